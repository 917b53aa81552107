/*
 * Runs clientAdmin.main with scripted standard input and captured standard output against a
 * StandInServer listening for SMS. It also runs GenerateFile.main with an address given by system
 * property. Both run with user.dir pointed at a temporary folder. The console test checks help
 * text, template writing, command replies and the prompt. The generator test checks the files
 * written under Server.
 */
package adminclient;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** The console (clientAdmin) and the template writer (GenerateFile), working in a temp folder. */
class ConsoleTest {
    @TempDir
    Path dir;

    @Test
    void consoleSendsCommandsAndShowsReplies() throws Exception {
        Files.copy(Paths.get("../../run/Server.xml"), dir.resolve("Server.xml"));
        // Server.xml is copied in and user.dir is set before the run, and the test expects load
        // sms to write Server/SMS.xml inside this folder.
        System.setProperty("user.dir", dir.toString());
        StandInServer server = new StandInServer();
        short sms = Client.listen(server, "SMS");
        String input = "help\nhelp load\nload sms\nhelp\nConnect 127.0.0.1:" + sms + "\nGetServerProperty\nNoSuchCommand\nadmin\nexit\n";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // Input and output both use ISO-8859-1, so the captured bytes decode back to the same
        // text. The finally block restores System.out and closes the server even if main throws.
        System.setIn(new ByteArrayInputStream(input.getBytes(StandardCharsets.ISO_8859_1)));
        System.setOut(new PrintStream(out, true, "ISO-8859-1"));
        try {
            clientAdmin.main(new String[0]);
        } finally {
            System.setOut(console);
            server.close();
        }
        String text = out.toString("ISO-8859-1");
        assertTrue(text.contains("jts\n\tload jts"), text);
        assertTrue(text.contains("load jts|sms: writes"), text);
        assertTrue(dir.resolve("Server/SMS.xml").toFile().exists());
        assertTrue(text.contains("SetServerProperty\n\tSetServerProperty"), text);
        assertTrue(text.contains("<ServiceType>SMS</ServiceType>"), text);
        assertTrue(text.contains("<ServerStatus><Status>Running</Status>"), text);
        assertTrue(text.contains("<Status>-8006</Status>"), text);
        // The expected text puts the SMS prompt, made of type, address and port joined by #,
        // directly before admin> and exit.
        assertTrue(text.contains("SMS#127.0.0.1#" + sms + "> admin>exit"), text);
    }

    @Test
    void generateFileWritesTemplatesForTheSetAddress() throws Exception {
        System.setProperty("user.dir", dir.toString());
        System.setProperty("generatefile.server", "127.0.0.1#9999");
        GenerateFile.main(new String[0]);
        assertTrue(dir.resolve("Server/JTS#.xml").toFile().exists());
        String template = new String(Files.readAllBytes(dir.resolve("Server/JTS#127.0.0.1#9999.xml")), StandardCharsets.ISO_8859_1);
        assertTrue(template.contains("<IP>127.0.0.1</IP>\n\t\t\t<Port>9999</Port>"), template);
    }
}

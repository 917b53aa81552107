package adminclient;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Random;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import standin.StandInServer;

/**
 * Test support: the client's working files, its start as MainFrame.main does it, and the answers to
 * its modal dialogs, given from a background thread once the dialog shows.
 */
final class Client {
    static final String HOST = "127.0.0.1";

    /** The shipped Admin.xml again, and no command templates (the tests run in a copy of run/). */
    static void freshFiles() throws IOException {
        Files.copy(Paths.get("../../run/Admin.xml"), Paths.get("Admin.xml"), StandardCopyOption.REPLACE_EXISTING);
        File[] templates = new File("Server").listFiles();
        if (templates != null)
            for (File f : templates) f.delete();
    }

    static String adminXml() throws IOException {
        return new String(Files.readAllBytes(Paths.get("Admin.xml")), StandardCharsets.ISO_8859_1);
    }

    /** Starts the client through MainFrame.main, logging in as the shipped user. */
    static MainFrame start() {
        answer(ValidateUser.class, v -> v.login("System", "admin"));
        MainFrame.main(new String[0]);
        return MainFrame.App;
    }

    /** Runs action on the event thread once a showing window of the type appears; the thread ends then. */
    static <T extends Window> Thread answer(Class<T> type, Consumer<T> action) {
        Thread t = new Thread(() -> {
            for (int i = 0; i < 400; i++) {
                for (Window w : Window.getWindows())
                    if (type.isInstance(w) && w.isShowing()) {
                        SwingUtilities.invokeLater(() -> action.accept(type.cast(w)));
                        return;
                    }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        t.setDaemon(true);
        t.start();
        return t;
    }

    /** Whether the answering thread met its dialog (it keeps looking for 20 s otherwise). */
    static boolean answered(Thread answer) throws InterruptedException {
        answer.join(2000);
        return !answer.isAlive();
    }

    /** Answers the next option pane with its first button (Yes / OK). */
    static Thread yes() {
        return answer(AdminOptionPane.class, d -> firstButton(d).doClick());
    }

    static AbstractButton firstButton(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton) return (AbstractButton) child;
            if (child instanceof Container) {
                AbstractButton b = firstButton((Container) child);
                if (b != null) return b;
            }
        }
        return null;
    }

    /** Listens for the role on a free port the client can take (it reads admin ports as short). */
    static short listen(StandInServer server, String role) throws IOException {
        Random random = new Random();
        while (true) {
            try {
                return (short) server.listen(20000 + random.nextInt(12000), role);
            } catch (BindException e) {
                // taken: try another
            }
        }
    }
}

/*
 * Writes an Admin.xml whose ServerInfo lists a FAX entry before a JTS entry and whose JTSEncodings
 * gains Cp1252. It then builds and disposes a MainFrame and checks the shared service model that
 * results.
 */
package adminclient;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** Reading Admin.xml at start: a bad server entry hides no later one, and every JTS encoding is kept. */
class AdminXmlTest {

    @Test
    void badEntrySkippedLaterOnesAndAllEncodingsKept() throws Exception {
        Client.freshFiles();
        String xml = Client.adminXml()
                .replace("<ServerInfo></ServerInfo>", "<ServerInfo>"
                        + "<Server><Type>FAX</Type><IPAddress>127.0.0.1</IPAddress><Port>2000</Port><Flag>00</Flag></Server>"
                        + "<Server><Type>JTS</Type><IPAddress>127.0.0.1</IPAddress><Port>2001</Port><Flag>00</Flag></Server></ServerInfo>")
                .replace("</JTSEncodings>", "<JTSEncoding>Cp1252</JTSEncoding></JTSEncodings>");
        Files.write(Paths.get("Admin.xml"), xml.getBytes(StandardCharsets.ISO_8859_1));
        // The model is read only after MainFrame is built and disposed, so building the frame is
        // what fills it from Admin.xml.
        new MainFrame().dispose();
        ServiceTableModel model = ServiceTableModel.getModel();
        // Only the JTS entry becomes a row, and column 1 joins its address and port with " : ".
        assertEquals(1, model.getRowCount());
        assertEquals("127.0.0.1 : 2001", model.getValueAt(0, 1));
        // The shipped encodings stay first and in order, with the added one last.
        assertEquals(Arrays.asList("UTF-8", "ISO8859_1", "Cp1252"), model.getJTSEncodings());
    }
}

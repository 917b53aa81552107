/*
 * Exercises the SMS and Listener panels of a frame connected to a StandInServer's SMS and LISTENER
 * admin ports. The setup writes both servers into Admin.xml before the frame starts and connects
 * to each one. The tests run in @Order sequence on that one frame: SMS label management, then the
 * SMS and Listener edit, start, stop and disconnect buttons. Last, the SMS is reconnected for an
 * update with an emptied log size. Dialogs are answered by Client helpers arranged before the
 * button that opens them.
 */
package adminclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** The SMS and Listener panels against the stand-in's SMS and LISTENER admin ports. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SmsListenerPanelTest {
    StandInServer server;
    short sms, listener;
    MainFrame frame;
    /**
     * JUnit provides a temporary directory here, which holds the label locations the SMS is asked
     * to create.
     */
    @TempDir
    Path dir;

    @BeforeAll
    void start() throws Exception {
        Client.freshFiles();
        server = new StandInServer();
        sms = Client.listen(server, "SMS");
        listener = Client.listen(server, "LISTENER");
        // The servers are put into the empty ServerInfo element of the fresh Admin.xml; the file
        // is written before Client.start so the frame loads both entries.
        String xml = Client.adminXml().replace("<ServerInfo></ServerInfo>", "<ServerInfo>"
                + "<Server><Type>SMS</Type><IPAddress>127.0.0.1</IPAddress><Port>" + sms + "</Port><Flag>00</Flag></Server>"
                + "<Server><Type>LISTENER</Type><IPAddress>127.0.0.1</IPAddress><Port>" + listener + "</Port><Flag>00</Flag></Server>"
                + "</ServerInfo>");
        Files.write(Paths.get("Admin.xml"), xml.getBytes(StandardCharsets.ISO_8859_1));
        frame = Client.start();
        // Both connections are made once here, so every test starts with the SMS and the Listener
        // connected.
        assertTrue(frame.connectSMS(Client.HOST, sms));
        assertTrue(frame.connectListener(Client.HOST, listener));
    }

    @AfterAll
    void stop() throws Exception {
        server.close();
    }

    /** Fills and confirms the label dialog the panel opens. */
    void label(String name, String path, boolean createDir) {
        Client.answer(CLabelAddDlg.class, d -> {
            d.txtLabelPath.setText(path);
            // The name field is disabled when an existing label is changed, so the name is set
            // only when the dialog allows it, and null is passed for a change.
            if (d.txtLabelName.isEnabled()) d.txtLabelName.setText(name);
            d.createDirBox.setSelected(createDir);
            d.btOK.doClick();
        });
    }

    @Test
    @Order(1)
    void smsLabelsAddChangeRemove() throws Exception {
        frame.changeView("SMS", Client.HOST, "" + sms);
        MainSMSPanel panel = frame.mainsmspanel;
        // The panel shows the SMS's own port, 4444, and an empty label list when the test starts.
        assertEquals("4444", panel.txtSMSPort.getText());
        assertEquals(0, panel.volList.table.getRowCount());

        File first = dir.resolve("vol1").toFile();
        // With createDir set, the server makes the missing vol1 directory and the label row shows
        // as Mounted.
        label("vol1", first.getPath(), true);
        panel.addLabelActionPerformed();
        assertEquals(1, panel.volList.table.getRowCount());
        assertEquals("vol1", panel.volList.table.getValueAt(0, 0));
        assertEquals(first.getPath(), panel.volList.table.getValueAt(0, 1));
        assertEquals("Mounted", panel.volList.table.getValueAt(0, 5));
        assertTrue(first.isDirectory());

        // a location that does not exist, without leave to make it: the server refuses; closing the window cancels
        AtomicReference<CLabelAddDlg> refused = new AtomicReference<>();
        // The refusal dialog is acknowledged first, then the label dialog reopens and is closed by
        // its window, which leaves it as CANCEL_OPTION with no label name.
        Thread error = Client.answer(AdminOptionPane.class, d -> {
            Client.firstButton(d).doClick();
            Client.answer(CLabelAddDlg.class, l -> {
                refused.set(l);
                l.dispatchEvent(new WindowEvent(l, WindowEvent.WINDOW_CLOSING));
            });
        });
        label("vol2", dir.resolve("missing").toString(), false);
        panel.addLabelActionPerformed();
        assertTrue(Client.answered(error));
        assertEquals(CLabelAddDlg.CANCEL_OPTION, refused.get().getSelectedOption());
        assertNull(refused.get().getLabelName());
        assertFalse(dir.resolve("missing").toFile().exists());
        assertEquals(1, panel.volList.table.getRowCount());

        // change: the selected label gets a new location (made, as the dialog asks)
        File moved = dir.resolve("vol1b").toFile();
        // Changing a label acts on the selected row, so row 0 is selected before the change and
        // again before the removal.
        panel.volList.table.setRowSelectionInterval(0, 0);
        label(null, moved.getPath(), true);
        panel.setLabelPropertyActionPerformed();
        assertEquals(moved.getPath(), panel.volList.table.getValueAt(0, 1));
        assertTrue(moved.isDirectory());

        panel.volList.table.setRowSelectionInterval(0, 0);
        Thread confirm = Client.yes();
        panel.removelabelActionPerformed();
        assertTrue(Client.answered(confirm));
        assertEquals(0, panel.volList.table.getRowCount());
    }

    @Test
    @Order(2)
    void smsEditUpdateStartStopDisconnect() throws Exception {
        MainSMSPanel panel = frame.mainsmspanel;
        panel.SMSVPStop.doClick();
        assertTrue(panel.SMSVPStart.isEnabled());
        assertEquals("Stopped", panel.SMSStatus);

        panel.EditUpdate.doClick();
        assertTrue(panel.txtSMSPort.isEnabled());
        panel.txtSMSPort.setText("50");
        // A port of 50 falls outside the accepted range, so the panel sends nothing and the text
        // stays as typed.
        panel.EditUpdate.doClick(); // out of range: nothing is sent
        assertEquals("50", panel.txtSMSPort.getText());
        panel.txtSMSPort.setText("4500");
        // The radio button turns the transaction log on, and the checkbox shows it once the update
        // is accepted.
        panel.rdTrue.doClick(); // transaction log on
        panel.EditUpdate.doClick();
        assertEquals("4500", panel.txtSMSPort.getText());
        assertFalse(panel.txtSMSPort.isEnabled());
        assertTrue(panel.SmsTransactionLogCheckBox.isSelected());

        panel.SMSVPStart.doClick();
        assertEquals("Running", panel.SMSStatus);
        assertTrue(panel.SMSVPStop.isEnabled());

        Thread confirm = Client.yes();
        // The disconnect click runs on the event dispatch thread and waits there, so the
        // confirmation is answered and the connection removed before the assertions run.
        javax.swing.SwingUtilities.invokeAndWait(panel.SMSVPDisconnect::doClick);
        assertTrue(Client.answered(confirm));
        assertFalse(frame.hashtable.containsKey("SMS#127.0.0.1#" + sms));
    }

    @Test
    @Order(3)
    void listenerPortStartStopDisconnect() throws Exception {
        frame.changeView("LISTENER", Client.HOST, "" + listener);
        MainListenerPanel panel = frame.mainlistenerpanel;
        assertEquals("5555", panel.TxtServerPort.getText());
        panel.BtnStop.doClick();
        assertTrue(panel.BtnStart.isEnabled());

        panel.EditUpdate.doClick();
        panel.TxtServerPort.setText("6000");
        panel.EditUpdate.doClick();
        assertEquals("6000", panel.TxtServerPort.getText());
        assertFalse(panel.TxtServerPort.isEnabled());
        // Repopulating the panel reloads the port, which still reads 6000, so the update took
        // effect and was not only left in the field.
        panel.populate();
        assertEquals("6000", panel.TxtServerPort.getText());

        panel.BtnStart.doClick();
        assertTrue(panel.BtnStop.isEnabled());
        Thread confirm = Client.yes();
        javax.swing.SwingUtilities.invokeAndWait(panel.BtnDisconnect::doClick);
        assertTrue(Client.answered(confirm));
        assertFalse(frame.hashtable.containsKey("LISTENER#127.0.0.1#" + listener));
    }

    @Test
    @Order(4)
    void smsUpdateWithAClearedLogSize() throws Exception {
        // The SMS was disconnected by the second test, so it is connected again before its panel
        // is shown.
        assertTrue(frame.connectSMS(Client.HOST, sms));
        frame.changeView("SMS", Client.HOST, "" + sms);
        MainSMSPanel panel = frame.mainsmspanel;
        assertEquals("5", panel.jtxtSize.getText());
        panel.jtxtSize.setText("");
        // The panel reacts to key releases, so a backspace release is sent after the field is
        // emptied, letting the panel see the cleared size.
        panel.jtxtSize.dispatchEvent(new KeyEvent(panel.jtxtSize, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
                KeyEvent.VK_BACK_SPACE, KeyEvent.CHAR_UNDEFINED));
        panel.EditUpdate.doClick();
        // The button reading Edit again shows that the update finished, with the size left empty
        // and the log count still at 3.
        assertEquals("Edit", panel.EditUpdate.getText());
        assertEquals("", panel.jtxtSize.getText());
        assertEquals("3", panel.jtxtLogCount.getText());
    }
}

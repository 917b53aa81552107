/*
 * Opens one client for the whole class, connected to a StandInServer's JTS port. It drives the JTS
 * panel (cabinets, categories, trace, scripts) and the Adminusers and Adminlocks windows by
 * calling their methods directly. A daemon thread clicks the first button of every option pane and
 * appends the pane's text to shown. Tests read the newest entry, or the entry at a counted index,
 * to see what the client reported. All tests share the server's store, the panel and the
 * connection, so changes such as the server port persist. Each test creates cabinets under its own
 * names.
 */
package adminclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/**
 * The JTS panel and the Users and Locks nodes, driven through their own calls against the stand-in
 * server's JTS admin port. Every option pane the client shows is answered with its first button
 * (Yes / OK) and its text kept in shown.
 */
class JtsPanelTest {
    static StandInServer server;
    static MainFrame frame;
    static mainJTSPanel panel;
    static ConnProperty conprop;
    static short port;
    /**
     * Uses CopyOnWriteArrayList because the answering thread appends to it while test threads read
     * it.
     */
    static final List<String> shown = new CopyOnWriteArrayList<>();

    @BeforeAll
    static void openPanel() throws Exception {
        Client.freshFiles();
        new File("conf/trace.ini").delete();
        server = new StandInServer();
        server.listen(0, null);
        port = Client.listen(server, "JTS");
        frame = Client.start();
        // The answerer is started before connectJTS and the panel calls, so any pane they raise is
        // clicked and does not leave a test waiting.
        Thread answerer = new Thread(JtsPanelTest::answerOptionPanes);
        answerer.setDaemon(true);
        answerer.start();
        assertTrue(frame.connectJTS(Client.HOST, port));
        // The connection is kept in frame.hashtable under the JTS service name, host and port
        // joined by #. Every dialog below takes this ConnProperty.
        conprop = (ConnProperty) frame.hashtable.get(ServiceTableModel.JTSServiceName + "#" + Client.HOST + "#" + port);
        panel = new mainJTSPanel(frame, Client.HOST, "" + port);
    }

    @AfterAll
    static void close() throws Exception {
        frame.dispose();
        server.close();
    }

    /**
     * Polls the open windows every 50 ms and records a pane's text before clicking it.
     * invokeAndWait holds the loop until the click has run, so the same pane is not recorded again
     * on the next pass. The loop ends only on interruption or when the click fails.
     */
    static void answerOptionPanes() {
        while (true) {
            for (Window w : Window.getWindows())
                if (w instanceof AdminOptionPane && w.isShowing()) {
                    shown.add(texts(w));
                    try {
                        SwingUtilities.invokeAndWait(() -> Client.firstButton((Container) w).doClick());
                    } catch (Exception e) {
                        return;
                    }
                }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Gathers label and text-component texts depth first, then squeezes every run of whitespace to
     * one space, so message checks ignore line breaks.
     */
    static String texts(Container c) {
        StringBuilder b = new StringBuilder();
        for (Component child : c.getComponents()) {
            if (child instanceof JLabel && ((JLabel) child).getText() != null) b.append(((JLabel) child).getText()).append(' ');
            if (child instanceof JTextComponent) b.append(((JTextComponent) child).getText()).append(' ');
            if (child instanceof Container) b.append(texts((Container) child));
        }
        return b.toString().replaceAll("\\s+", " ");
    }

    /**
     * Each call asks the server again through refreshCabList and fails the test if that returns
     * false. The names come from column 0.
     */
    static List<String> cabinets() {
        assertTrue(panel.refreshCabList());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < panel.cabinetTable.getRowCount(); i++) names.add((String) panel.cabinetTable.getValueAt(i, 0));
        return names;
    }

    /**
     * A name that is not listed gives indexOf -1, and setRowSelectionInterval(-1, -1) throws.
     */
    static void select(String cabinet) {
        int row = cabinets().indexOf(cabinet);
        panel.cabinetTable.setRowSelectionInterval(row, row);
    }

    /** Creates the cabinet through the Create dialog (MSSQL database, user dbo, password pw). */
    static void create(String cabinet, String cdKey) throws Exception {
        dlgCabinet dialog = new dlgCabinet(frame, conprop, false, "Create");
        dialog.txtCabinetName.setText(cabinet);
        dialog.txtServerName.setText("dbhost");
        dialog.txtUserName.setText("dbo");
        dialog.txtPassword.setText("pw");
        dialog.txtLocation.setText("/data/" + cabinet);
        dialog.txtCDKey.setText(cdKey);
        // Counts the panes before OK, then waits up to 10 s (200 × 50 ms) for a new one, because
        // okAction reports its outcome through a pane that the other thread answers.
        int before = shown.size();
        dialog.okAction();
        for (int i = 0; i < 200 && shown.size() == before; i++) Thread.sleep(50);
        dialog.dispose();
    }

    @Test
    void panelShowsPropertiesAndCabinetsAndUpdatesProperties() {
        // At first the panel shows the store's port value.
        assertEquals("" + server.store.port, panel.serverPortText.getText());
        assertTrue(cabinets().contains("cabinet1"));
        panel.serverPortText.setText("4444");
        panel.batchSizeText.setText("50");
        panel.debugXmlLogCheckBox.setSelected(true);
        assertTrue(panel.changeServerProperty());
        // Clearing the port and the tick first means the refresh must read 4444, 50 and the tick
        // back from the server.
        panel.serverPortText.setText("");
        panel.debugXmlLogCheckBox.setSelected(false);
        assertTrue(panel.refreshServerProperty());
        assertEquals("4444", panel.serverPortText.getText());
        assertEquals("50", panel.batchSizeText.getText());
        assertTrue(panel.debugXmlLogCheckBox.isSelected());
        panel.serverPortText.setText("99");
        assertFalse(panel.changeServerProperty());
    }

    @Test
    void cabinetIsCreatedDissociatedAssociatedChangedAndDeleted() throws Exception {
        create("claims", "");
        assertTrue(cabinets().contains("claims"));
        assertTrue(server.store.cabinets.contains("claims"));
        // Disassociating removes the cabinet from the listed cabinets, and the Associate dialog
        // below brings it back.
        assertTrue(panel.disassociateCabinet(conprop, "claims"));
        assertFalse(cabinets().contains("claims"));

        AddCabinetDlg add = new AddCabinetDlg(panel, "", conprop, false, "Associate", false, false);
        add.txtCabinetName.setText("claims");
        add.txtSystemName.setText("dbhost");
        add.txtLoginName.setText("dbo");
        add.txtPassword.setText("wrong");
        add.txtnoOfMaxConnection.setText("8");
        add.txtnoOfMinConnection.setText("2");
        add.txtConnRefresh.setText("120");
        // With the wrong password, the server's login error appears in a pane and the static
        // cancelled flag is set. The same dialog is then retried with pw.
        add.btnDone_ActionPerformed();
        assertTrue(AddCabinetDlg.cancelled);
        assertTrue(shown.get(shown.size() - 1).contains("Login failed for user dbo"));
        add.txtPassword.setText("pw");
        add.btnDone_ActionPerformed();
        assertFalse(AddCabinetDlg.cancelled);
        assertTrue(cabinets().contains("claims"));

        // The Properties dialog loads the max connections given at association, 8. After 12 is
        // saved, a fresh dialog reads 12 back.
        AddCabinetDlg properties = new AddCabinetDlg(panel, "claims", conprop, false, "Properties", false, false);
        assertEquals("8", properties.txtnoOfMaxConnection.getText());
        properties.txtnoOfMaxConnection.setText("12");
        properties.btnDone_ActionPerformed();
        assertEquals("12", new AddCabinetDlg(panel, "claims", conprop, false, "Properties", false, false).txtnoOfMaxConnection.getText());

        select("claims");
        // run is called on this thread, so the delete of the selected row finishes before the
        // checks.
        new DeleteCabinetThread(panel, conprop).run();
        assertFalse(cabinets().contains("claims"));
        assertFalse(server.store.cabinets.contains("claims"));
    }

    @Test
    void cdKeyIsRefusedAndLicenceUpgradeIsRefused() throws Exception {
        // With the CD key ABCD-1234 the server refuses the create, and the cabinet is not listed.
        create("licensed", "ABCD-1234");
        assertTrue(shown.get(shown.size() - 1).contains("The CD key is refused"));
        assertFalse(cabinets().contains("licensed"));

        UpgradeLicenseDlg licence = new UpgradeLicenseDlg(frame, conprop, "cabinet1");
        licence.valueField.setText("LICENCE-DATA");
        licence.okButton.doClick();
        assertTrue(shown.get(shown.size() - 1).contains("The licence upgrade is refused"));
    }

    @Test
    void proceduresAreCompiledAndCabinetUpgradedTestedAndUnlocked() throws Exception {
        create("motor", "");
        select("motor");
        CompileProceduresDialog compile = new CompileProceduresDialog(panel, conprop, "motor", true, "Compile", "mssql", "B");
        assertEquals(0, compile.CompiledCallsList.getModel().getSize());
        ((ListInfo) compile.hashtable.get("ADDDOCUMENT")).Dest = 2;
        compile.new CompileProceduresDialogThread().run();
        assertEquals(1, compile.CompiledCallsList.getModel().getSize());
        assertTrue(panel.upgradeCabinet(conprop, "motor"));
        compile.populateLists();
        assertEquals(1, ((ListInfo) compile.hashtable.get("ADDVOLUME")).Src);
        compile.dispose();

        new TestCabinetThread(panel, conprop, "motor", true).run();
        // The success text is the Cabinet_Test_Successful resource followed by a space and the
        // cabinet name.
        assertTrue(shown.get(shown.size() - 1).contains(MainFrame.rsb_Messages.getString("Cabinet_Test_Successful") + " motor"));
        assertFalse(panel.upgradeCabinet(conprop, "nosuch"));

        UnLockCabinetDlg unlock = new UnLockCabinetDlg(frame, conprop, "motor");
        unlock.valueField.setText("alice");
        // The unlock for alice runs first. Only the pane raised after the unknown user nobody is
        // checked, at the index counted just before that call.
        unlock.okButton.doClick();
        int before = shown.size();
        unlock.valueField.setText("nobody");
        unlock.okButton.doClick();
        assertTrue(shown.get(before).contains("No user nobody"));
    }

    @Test
    void scriptFileRunsOnTheCabinet() throws Exception {
        // The script lives under Scripts relative to the working folder, and the chooser is given
        // its absolute path.
        File script = new File("Scripts/fix.jts");
        script.getParentFile().mkdirs();
        Files.write(script.toPath(), "UPDATE PDBDocument SET Comment = 'x'".getBytes());
        select("cabinet1");
        // The chooser appears in a JDialog that compileScript waits on, so the answer is queued
        // first. The script then runs on the selected cabinet1.
        Thread chooser = Client.answer(javax.swing.JDialog.class, d -> {
            JFileChooser fc = find(d, JFileChooser.class);
            fc.setSelectedFile(script.getAbsoluteFile());
            fc.approveSelection();
        });
        int before = shown.size();
        panel.compileScript(conprop);
        assertTrue(Client.answered(chooser));
        // Waits up to 5 s (100 × 50 ms) for the result pane, then checks the first pane shown
        // after the call.
        for (int i = 0; i < 100 && shown.size() == before; i++) Thread.sleep(50);
        assertTrue(shown.get(before).contains(MainFrame.rsb_Messages.getString("Success_Script_Execution")));
    }

    /**
     * Searches the component tree depth first and returns the first component of the type, or
     * null.
     */
    static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) return type.cast(child);
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    void traceIsSwitchedOnAndOffWithItsIdInTraceIni() throws Exception {
        // The trace.ini key joins cabinet, host and port with $. Switching on writes a value other
        // than 0 and switching off writes 0. Each switch flips the button text between the
        // Enable_Trace and Disable_Traces resources.
        select("cabinet1");
        assertEquals(MainFrame.rsb_Gui.getString("Enable_Trace"), panel.traceButton.getText());
        panel.traceCabinet(conprop);
        Properties ini = new Properties();
        ini.load(new FileInputStream("conf/trace.ini"));
        String key = "cabinet1$" + Client.HOST + "$" + port;
        assertFalse(ini.getProperty(key).equals("0"));
        assertEquals(MainFrame.rsb_Gui.getString("Disable_Traces"), panel.traceButton.getText());
        panel.traceCabinet(conprop);
        // Loading into the same Properties object overwrites the key with the file's current
        // value.
        ini.load(new FileInputStream("conf/trace.ini"));
        assertEquals("0", ini.getProperty(key));
        assertEquals(MainFrame.rsb_Gui.getString("Enable_Trace"), panel.traceButton.getText());
    }

    @Test
    void categoriesAreCreatedFilledAndDeleted() throws Exception {
        // refreshPoolList reloads categoryList from the server. It is called after each change and
        // before each check.
        assertTrue(panel.refreshPoolList());
        CreateCategoryDlg create = new CreateCategoryDlg(frame, false, conprop);
        create.txtCatName.setText("Night");
        create.txtExpiryTime.setText("1000");
        create.txtMinObjects.setText("1");
        create.txtXnLimit.setText("5");
        create.btnOkActionPerformed();
        assertTrue(panel.refreshPoolList());
        assertTrue(panel.categoryList.containsKey("Night"));

        // Selects the second tab and row 0, then calls enableDisable before the move. The name in
        // column 1 of that row is the one later expected as Night's only transaction.
        panel.tabpane.setSelectedIndex(1);
        panel.categoryTable.setRowSelectionInterval(0, 0);
        panel.enableDisable();
        panel.moveToCombo.setSelectedItem("Night");
        String moved = (String) panel.categoryTable.getValueAt(0, 1);
        panel.moveTransactionsToCategory(conprop);
        assertEquals(1, ((CategoryInfo) panel.categoryList.get("Night")).TransactionList.size());
        assertEquals(moved, ((TransactionInfo) ((CategoryInfo) panel.categoryList.get("Night")).TransactionList.get(0)).Name);

        create.txtCatName.setText("Empty");
        create.btnOkActionPerformed();
        assertTrue(panel.refreshPoolList());
        DeleteCategoryDlg delete = new DeleteCategoryDlg(frame, false, conprop, new java.util.Vector<>(List.of("Empty")));
        delete.btnOkActionPerformed();
        assertTrue(panel.refreshPoolList());
        assertFalse(panel.categoryList.containsKey("Empty"));
        // Deleting Default is refused, and the refusal sets the dialog's cancelled flag.
        DeleteCategoryDlg notEmpty = new DeleteCategoryDlg(frame, false, conprop, new java.util.Vector<>(List.of("Default")));
        notEmpty.btnOkActionPerformed();
        assertTrue(notEmpty.cancelled);
        // Returns to the first tab, which the other tests' panel calls start from.
        panel.tabpane.setSelectedIndex(0);
    }

    @Test
    void supervisorSeesLoggedInUsersAndFreesOne() throws Exception {
        // Logs alice into cabinet1 directly through server.handle, so the supervisor has one
        // session to see. UserDBId in the reply is that session's id.
        String reply = server.handle("<NGOConnectCabinet_Input><Option>NGOConnectCabinet</Option><CabinetName>cabinet1</CabinetName>"
                + "<UserName>alice</UserName><UserPassword>alice123</UserPassword></NGOConnectCabinet_Input>", null);
        String session = standin.Call.first(reply, "UserDBId", 0);
        Adminusers users = new Adminusers(frame, Client.HOST, "" + port);
        users.cboCabinetList.setSelectedItem("cabinet1");
        users.passwordField.setText("wrong");
        // A wrong supervisor password leaves the users table unset.
        users.ok_Action();
        assertEquals(null, users.table);
        users.passwordField.setText("supervisor123");
        users.ok_Action();
        assertEquals(1, users.myModel.getRowCount());
        assertEquals("alice", users.myModel.getValueAt(0, 2));
        // Ticking column 0 marks the row, and cxnrel_Action releases the marked session, which
        // then disappears from the store.
        users.myModel.setValueAt(Boolean.TRUE, 0, 0);
        users.cxnrel_Action(null);
        assertFalse(server.store.sessions.containsKey(session));
    }

    @Test
    void supervisorFetchesLocksByUserAndReleasesThem() throws Exception {
        // Bob holds two locks, D:7 and F:3. Each fetch below lists one row. With the document
        // option and bob chosen, column 2 holds 7, and releasing that ticked row removes only D:7
        // from the store.
        server.store.locks.put("D:7", "bob");
        server.store.locks.put("F:3", "bob");
        Adminlocks locks = new Adminlocks(frame, Client.HOST, "" + port);
        locks.cabinetList.setSelectedItem("cabinet1");
        locks.passwordField.setText("supervisor123");
        locks.Ok.doClick();
        assertEquals(1, locks.myModel.getRowCount());
        locks.document.setSelected(true);
        locks.userList.setSelectedItem("bob");
        locks.refreshTableData();
        assertEquals(1, locks.myModel.getRowCount());
        assertEquals(Integer.valueOf(7), locks.myModel.getValueAt(0, 2));
        assertEquals(8, locks.table.getColumnCount());
        locks.myModel.setValueAt(Boolean.TRUE, 0, 0);
        locks.lockrel_Action(null);
        assertFalse(server.store.locks.containsKey("D:7"));
        assertTrue(server.store.locks.containsKey("F:3"));
        // other headers replace the shown columns
        locks.myModel.setDataVector(new Vector(), new Vector(Arrays.asList("", "User")));
        assertEquals(2, locks.table.getColumnCount());
    }
}

/*
 * Browser tests that click through the work-item operations in HtmlUnit and then check their
 * effect in the server's record store. Each test logs in through User, acts in the list, view and
 * pop-up windows, and reads records back by field value with record and workitem. Shared store
 * state such as locks and work-item fields is changed under the Store's monitor, both before a
 * test acts and when it reads results. Setup runs in a fixed order: the image directory property
 * is set first, then the server is started, then the ini is appended, and the sample records are
 * loaded last.
 */
package webdesktop;

import org.htmlunit.html.HtmlCheckBoxInput;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlRadioButtonInput;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Call;
import standin.Store;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The work-item operations in a browser (HtmlUnit), from log-in by clicking through the work-item list and
 * view, on the stand-in's sample records: refer, reassign, withdraw, priority, link, the user picker, mail,
 * generate response, reminders, out of office, properties and history. Each test takes work items of its own.
 */
class OperationsBrowserTest {
    /**
     * Directory in which generated documents' contents are written;
     * generateResponseFromTheToDoList reads the response text back from cabinet1 under it.
     */
    static Path images;

    @BeforeAll
    static void start() throws Exception {
        images = Files.createTempDirectory("images");
        // Set before Harness.start so the server started there can see the image directory.
        System.setProperty("ISPack.store", images.toString());
        Harness.start();
        // the properties window offers the graphical history
        Files.writeString(Harness.ini, "\nGraphicalDisplayFlag=Y\n", StandardOpenOption.APPEND);
        // Loaded last, after the ini line is added.
        Harness.loadSampleRecords();
    }

    @AfterAll
    static void stop() throws Exception {
        Harness.stop();
        // Cleared so test classes run later in the same JVM do not inherit this class's image
        // directory.
        System.clearProperty("ISPack.store");
    }

    static Store store() {
        return Harness.standIn.store;
    }

    static String val(String xml, String tag) {
        return Harness.val(xml, tag);
    }

    /**
     * Scans every record of the kind in turn and returns the first whose element tag equals value,
     * or null if none does. The store's lock is held while iterating, the same monitor that set
     * uses. value must not be null; a record without the tag only fails to match.
     */
    static String record(String kind, String tag, String value) {
        synchronized (store()) {
            for (String r : store().records(kind).values())
                if (value.equals(val(r, tag))) return r;
        }
        return null;
    }

    static String workitem(int n) {
        // Finds the sample work item by its process instance id, not by its store key.
        return record("workitem", "ProcessInstanceId", pid(n));
    }

    /** The process instance id of the sample work item n (1-4, 1701-1720). */
    static String pid(int n) {
        // Zero-pads to six digits, e.g. 7 gives Claims-000007-process and 1713 gives
        // Claims-001713-process.
        return String.format("Claims-%06d-process", n);
    }

    /** Sets fields of the sample work item n (e.g. "AssignedUser", "bob"). */
    static void set(int n, String... fieldValues) {
        // Rewrites only the record whose ProcessInstanceId is pid(n); every other record is
        // returned unchanged.
        synchronized (store()) {
            store().records("workitem").replaceAll((id, w) -> {
                if (!pid(n).equals(val(w, "ProcessInstanceId"))) return w;
                // fieldValues is read as name/value pairs, so an odd count throws
                // ArrayIndexOutOfBoundsException. For each pair, any existing element without
                // nested tags is removed, and Call.tag of the pair is appended at the end. For
                // example, set(3, "AssignedUser", "bob") drops the old AssignedUser element and
                // adds the new one last.
                for (int i = 0; i < fieldValues.length; i += 2)
                    w = w.replaceAll("<" + fieldValues[i] + ">[^<]*</" + fieldValues[i] + ">", "") + Call.tag(fieldValues[i], fieldValues[i + 1]);
                return w;
            });
        }
    }

    /** A browser logged in as the user (password USER123) that shows a queue's list. */
    static class User extends WorklistBrowserTest.Browser {
        User(String user, String queue) throws Exception {
            // The password is the user name followed by 123, e.g. alice123.
            login(user, user + "123");
            choose(worklist("wi_top"), "QueueList", queue);
            // Errors from log-in and queue choice are dropped, so each test's closing errors check
            // only counts what its own steps caused.
            errors.clear();
        }

        /** Ticks the list's rows of the work items. */
        HtmlPage tick(int... items) throws Exception {
            // Returns the same list page so the caller can choose the priority or click buttons on
            // the ticked rows.
            HtmlPage list = worklist("wi_center");
            for (int n : items) tick(list, n);
            return list;
        }

        /**
         * The XPath picks the row that has a link whose text is pid(n), and then that row's
         * checkbox. If no such row exists, the cast gives null and setChecked throws
         * NullPointerException.
         */
        static void tick(HtmlPage list, int n) {
            ((HtmlCheckBoxInput) list.getFirstByXPath("//tr[td/a[text()='" + pid(n) + "']]//input[@type='checkbox']")).setChecked(true);
        }

        static HtmlPage frame(HtmlPage page, String name) {
            return (HtmlPage) page.getFrameByName(name).getEnclosedPage();
        }

        /** Opens the work item n of the list; gives the view's frame "workitem". */
        HtmlPage open(int n) throws Exception {
            return open(pid(n));
        }

        /** Picks the user in the picker that the button of the page opens. */
        void pick(HtmlPage page, String button, String user) throws Exception {
            click(page, "//input[@name='" + button + "']");
            // The picker's users are links in the MiddleRight frame of the UserList window;
            // waitFor lets the page's script finish filling the caller's fields.
            page("UserList", "MiddleRight").getAnchorByText(user).click();
            waitFor();
        }
    }

    @Test
    void referTwoFromTheListThenOneFromTheView() throws Exception {
        synchronized (store()) {
            // The lock key has the form WI:pid:workitem-id. Holding item 2 for carol makes its
            // refer fail while item 1 succeeds, as the result table below shows.
            store().locks.put("WI:" + pid(2) + ":1", "carol");
        }
        try (User b = new User("alice", "Claims")) {
            HtmlPage list = b.click(b.tick(1, 2), "//input[@value='Refer']");
            // The first B3 is clicked before any user is picked, which gives the "Select a user."
            // alert.
            b.click(b.page("Refer"), "(//input[@name='B3'])[1]");
            assertEquals(List.of("Select a user."), b.alerts);
            b.pick(b.page("Refer"), "pickuser", "bob");
            b.click(b.page("Refer"), "(//input[@name='B3'])[1]");
            String table = b.page("Refer").getElementById("ResultTable").asNormalizedText();
            assertTrue(table.contains(pid(1) + "\tSuccess") && table.contains(pid(2) + "\tFailed\tWork item is locked by carol"), table);
            assertEquals("bob", val(workitem(1), "AssignedUser"));
            assertEquals("alice", val(workitem(1), "ReferredBy"));
            // The failed item keeps its empty AssignedUser.
            assertEquals("", val(workitem(2), "AssignedUser"));
            b.click(b.page("Refer"), "//input[@name='B3']");
            assertNull(b.window("Refer"));
            // Closing the window reloads the list, so wi_center now holds a different page object.
            assertNotSame(list, b.worklist("wi_center"));

            // from the view (refer_dummy, refer_view_process): the view shows the work item again
            HtmlPage view = b.open(1713);
            b.click(view, "//input[@value='Refer']");
            b.pick(b.page("Refer"), "pickuser", "dave");
            b.click(b.page("Refer"), "(//input[@name='B3'])[1]");
            assertEquals("dave", val(workitem(1713), "AssignedUser"));
            assertTrue(b.page("WorkitemView", "workitem").getTitleText().endsWith(pid(1713)));
            assertEquals(List.of(), b.errors);
        }
    }

    @Test
    void reassignFromTheView() throws Exception {
        set(3, "AssignedUser", "bob");
        try (User b = new User("bob", "Claims")) {
            b.click(b.open(3), "//input[@value='Reassign']");
            b.pick(b.page("Reassign"), "pickuser", "carol");
            b.click(b.page("Reassign"), "(//input[@name='B3'])[1]");
            assertEquals("carol", val(workitem(3), "AssignedUser"));
            assertNull(b.window("Reassign"));
            // A successful reassign closes both the picker window and the view.
            assertNull(b.window("WorkitemView"));
            assertEquals(List.of(), b.errors);
        }
    }

    @Test
    void withdrawFromTheViewAndShowTheOneThatCannotBe() throws Exception {
        set(1701, "AssignedUser", "bob", "ReferredBy", "alice");
        try (User b = new User("alice", "Claims")) {
            b.click(b.open(1701), "//input[@value='Withdraw']");
            assertNull(b.window("WorkitemView"));
            assertEquals("alice", val(workitem(1701), "AssignedUser"));
            assertEquals("", val(workitem(1701), "ReferredBy"));

            b.click(b.open(1702), "//input[@value='Withdraw']");
            // A failed withdraw shows the FailureList window and leaves the view open.
            String table = b.page("FailureList").getElementById("ResultTable").asNormalizedText();
            assertTrue(table.contains(pid(1702) + "\tFailed\tWork item was not referred by alice"), table);
            assertNotNull(b.window("WorkitemView"));
            assertEquals(List.of(), b.errors);
        }
    }

    @Test
    void changePriorityFromTheList() throws Exception {
        try (User b = new User("alice", "Claims")) {
            // Both rows are ticked first, so the single priority change applies to each of them.
            HtmlPage list = b.tick(1705, 1706);
            b.choose(list, "Priority", "4");
            b.click(list, "//input[@value='Change priority']");
            assertNull(b.window("ChangePriority"));
            assertEquals("4", val(workitem(1705), "PriorityLevel"));
            assertEquals("4", val(workitem(1706), "PriorityLevel"));
            assertTrue(b.worklist("wi_center").asNormalizedText().contains(pid(1706) + "\t4"));
            assertEquals(List.of(), b.errors);
        }
    }

    /** Links the work items to the one the view shows: Link, a query on the name, its results' Link. */
    static void link(User b, HtmlPage view, int... items) throws Exception {
        b.click(view, "//input[@value='Link']");
        // The fragment 00171 is part of pid(1710) through pid(1719), so the results include the
        // items to tick.
        b.page("Link", "query_center").getFormByName("genForm").getInputByName("WorkitemName").setValue("00171");
        b.page("Link", "query_bottom").getAnchorByText("Search").click();
        b.waitFor();
        for (int n : items) User.tick(b.page("SearchResults", "results_center"), n);
        b.click(b.page("SearchResults", "results_bottom"), "//input[contains(@value, 'Link')]");
    }

    @Test
    void linkTwoWorkitemsAndUnlinkOne() throws Exception {
        try (User b = new User("alice", "Claims")) {
            HtmlPage view = b.open(1707);
            link(b, view, 1711, 1712);
            assertNull(b.window("SearchResults"));
            // Each link is a wflink record: ProcessInstanceId holds the viewed item and
            // LinkedProcessInstanceId holds the linked one.
            assertEquals(pid(1707), val(record("wflink", "LinkedProcessInstanceId", pid(1711)), "ProcessInstanceId"));
            assertEquals(pid(1707), val(record("wflink", "LinkedProcessInstanceId", pid(1712)), "ProcessInstanceId"));

            b.click(view, "//input[@value='Linked items']");
            // Only 1711 is ticked for Delink, so 1712's link has to remain.
            User.tick(b.page("Linked", "link_center"), 1711);
            b.click(b.page("Linked", "link_bottom"), "//input[contains(@value, 'Delink')]");
            assertNull(b.window("Linked"));
            assertNull(record("wflink", "LinkedProcessInstanceId", pid(1711)));
            assertNotNull(record("wflink", "LinkedProcessInstanceId", pid(1712)));

            // linked already: the table and its Close
            link(b, view, 1712);
            assertTrue(b.page("SearchResults").getElementById("ResultTable").asNormalizedText().contains(pid(1712) + "\tFailed"));
            b.click(b.page("SearchResults"), "//input[@name='B3']");
            assertNull(b.window("SearchResults"));
            assertEquals(List.of(), b.errors);
        }
    }

    @Test
    void pickAUserForTheQueryAndLookUpOneWithoutFamilyName() throws Exception {
        try (User b = new User("alice", "Claims")) {
            b.click(b.frame("main_top"), "//a[text()='Query']");
            HtmlPage query = b.page("Query", "query_center");
            // The referred-user box is ticked before the ReferedUser button is clicked to open the
            // picker.
            query.getFormByName("genForm").getInputByName("refCheckBox").click();
            b.click(query, "//input[@name='ReferedUser']");
            HtmlPage top = b.page("UserList", "userlist_top");
            // A prefix that matches no user gives the "No user's name starts so." message instead
            // of links.
            top.getFormByName("searchForm").getInputByName("UserPref").setValue("nobody");
            b.click(top, "//input[@value='Search']");
            assertTrue(b.page("UserList", "MiddleRight").asNormalizedText().contains("No user's name starts so."));
            top.getFormByName("searchForm").getInputByName("UserPref").setValue("d");
            b.click(top, "//input[@value='Search']");
            b.page("UserList", "MiddleRight").getAnchorByText("dave").click();
            b.waitFor();
            assertNull(b.window("UserList"));
            // Picking dave fills three form fields: the name, the id 6 and the display name,
            // joined here with | for one comparison.
            assertEquals("dave|6|Dave", query.executeJavaScript("var f = document.forms.genForm; f.ReferedByUser.value + '|'"
                    + " + f.ReferedUsedId.value + '|' + f.ReferedByUserName.value").getJavaScriptResult());

            // the look-up (userprop.jsp, which no page links to): dave has no family name, the empty field is kept
            b.getPage(Harness.base + "/userlist/userprop.jsp?UserId=dave");
            // The family name is empty, so the alert ends in a space after Dave.
            assertEquals(List.of("UserName = Dave "), b.alerts);
            assertEquals(List.of(), b.errors);
        }
    }

    @Test
    void mailFromTheView() throws Exception {
        try (User b = new User("alice", "Claims")) {
            // The click returns the view page; its nested frames hold the to-do list checked
            // below.
            HtmlPage view = b.click(b.open(1708), "//input[@value='Mail']");
            assertNull(b.window("Mail"));
            String mail = record("mail", "ProcessInstanceId", pid(1708));
            assertEquals("claimant@example.com", val(mail, "ToMailId"));
            assertEquals("We have your claim of " + val(workitem(1708), "Amount") + ".", val(mail, "Message"));
            assertEquals("alice", val(mail, "QueuedBy"));
            HtmlPage todo = User.frame(User.frame(view, "right"), "todolist_center");
            assertEquals("Success", todo.getFormByName("todoListForm").getInputByName("text_2").getValue());
            assertEquals(List.of(), b.errors);
        }
    }

    @Test
    void generateResponseFromTheToDoList() throws Exception {
        set(1710, "ITEMINDEX", "2");
        try (User b = new User("alice", "Claims")) {
            HtmlPage todo = User.frame(User.frame(b.open(1710), "right"), "todolist_center");
            todo.getAnchorByText("Generate").click();
            b.waitFor();
            assertNull(b.window("GenResp"));
            String doc = record("document", "DocumentName", "Response");
            assertEquals("2", val(doc, "ParentFolderIndex"));
            // ISIndex is split at #. Element 0 is the file name and element 1 is the directory
            // under cabinet1, so for example 12#3 would be read from images/cabinet1/3/12.
            String[] isIndex = val(doc, "ISIndex").split("#");
            assertEquals("Dear claimant,\nyour claim of " + val(workitem(1710), "Amount") + " in the " + val(workitem(1710), "Region")
                    + " region is approved.\n", Files.readString(images.resolve("cabinet1/" + isIndex[1] + "/" + isIndex[0])));
            assertEquals(List.of(), b.errors);
        }
    }

    @Test
    void setTwoRemindersFromTheViewAndDeleteOneAtTheNextLogIn() throws Exception {
        try (User b = new User("carol", "Claims")) {
            b.click(b.open(1709), "//input[@value='Reminders']");
            HtmlPage mid = b.page("Reminder", "reminder_mid");
            // Each Add takes the comment typed just before it, giving two reminders under one OK.
            mid.getFormByName("textForm").getInputByName("Comment").type("Ask for the invoice");
            b.click(mid, "//input[@name='Add']");
            mid.getFormByName("textForm").getInputByName("Comment").type("Call the garage");
            b.click(mid, "//input[@name='Add']");
            b.click(b.page("Reminder", "reminder_bottom"), "//input[@name='OK']");
            assertNull(b.window("Reminder"));
            // Both reminders belong to carol and to pid(1709).
            assertEquals("carol", val(record("wfreminder", "Comment", "Call the garage"), "UserName"));
            assertEquals(pid(1709), val(record("wfreminder", "Comment", "Ask for the invoice"), "ProcessInstanceId"));
            assertEquals(List.of(), b.errors);
        }
        try (User b = new User("carol", "Claims")) {
            // Logging in again opens the ViewReminder window because carol has reminders.
            HtmlPage list = b.page("ViewReminder");
            String shown = list.getElementById("Reminders").asNormalizedText();
            assertTrue(shown.contains("Ask for the invoice") && shown.contains("Call the garage"), shown);
            b.click(list, "//input[@name='Delete']");
            // Delete with nothing ticked only alerts and removes nothing.
            assertEquals(List.of("Select a reminder."), b.alerts);
            ((HtmlCheckBoxInput) list.getElementsByName("RemIndex").get(0)).setChecked(true);
            b.click(list, "//input[@name='Delete']");
            shown = b.page("ViewReminder").getElementById("Reminders").asNormalizedText();
            // One header line plus one remaining reminder gives two lines, so the count minus one
            // is 1.
            assertEquals(1, shown.split("\n").length - 1, shown);
            synchronized (store()) {
                // The store has to hold exactly one reminder of carol's after the delete.
                assertEquals(1, store().records("wfreminder").values().stream().filter(r -> val(r, "UserName").equals("carol")).count());
            }
            assertEquals(List.of(), b.errors);
        }
    }

    @Test
    void setAndClearOutOfOffice() throws Exception {
        try (User b = new User("bob", "Claims")) {
            // Out of office is opened from the menu frame rather than from a work item.
            b.click(b.frame("main_top"), "//a[text()='Out of office']");
            HtmlPage top = b.page("Diversion", "setdiversion_top");
            // As with refer, confirming before a user is picked alerts "Select a user.".
            b.click(top, "(//input[@name='B3'])[1]");
            assertEquals(List.of("Select a user."), b.alerts);
            b.pick(top, "USER", "carol");
            b.click(top, "(//input[@name='B3'])[1]");
            int bob = store().userIndexes.get("bob");
            // Diversion records are keyed by the user's index, so bob's entry is looked up through
            // userIndexes.
            assertEquals("carol", val(store().records("diversion").get(bob), "AssignedToUserName"));
            // After it is saved, the window shows the setdiversionfromuserview page, which reports
            // the diversion's target.
            top = b.page("setdiversionfromuserview", "setdiversion_top");
            assertTrue(top.asNormalizedText().contains("Assigned to\tcarol"), top.asNormalizedText());

            b.click(top, "(//input[@name='B3'])[1]");   // Delete, confirmed
            // Once deleted, bob has no diversion record and the page shows None.
            assertNull(store().records("diversion").get(bob));
            top = b.page("setdiversionfromuserview", "setdiversion_top");
            assertTrue(top.asNormalizedText().contains("Assigned to\tNone"), top.asNormalizedText());
            assertEquals(List.of(), b.errors);
        }
    }

    @Test
    void propertiesHistoryAndSavedReport() throws Exception {
        try (User b = new User("alice", "Approvals")) {
            List<String> saved = new ArrayList<>();
            // Each download is collected as text, so the saved report can be checked without
            // files.
            b.setAttachmentHandler((page, file) -> saved.add(page.getWebResponse().getContentAsString()));
            // The priority change comes first so that the history has an attribute entry to show
            // and to save.
            b.choose(b.tick(4), "Priority", "2");
            b.click(b.worklist("wi_center"), "//input[@value='Change priority']");
            b.click(b.open(4), "//input[@value='Properties']");
            String shown = b.page("Properties", "wi_bottomfrm").getElementById("Properties").asNormalizedText();
            assertTrue(shown.contains("PriorityLevel\t2") && shown.contains("Region\tWest"), shown);

            // change('H') switches the bottom frame from properties to history.
            b.click(b.page("Properties", "wi_topfrm"), "//a[@href=\"javascript:change('H')\"]");
            shown = b.page("Properties", "wi_bottomfrm").getElementById("History").asNormalizedText();
            assertTrue(shown.contains("Attributes set\talice\tPriorityLevel = 2"), shown);

            b.click(b.page("Properties", "wi_topfrm"), "//img[@alt='Save']");
            HtmlPage save = b.page("SaveReport");
            // Only the radio button with value B is left checked.
            for (HtmlRadioButtonInput option : save.getForms().get(0).getRadioButtonsByName("saveOption"))
                option.setChecked(option.getValueAttribute().equals("B"));
            b.click(save, "//input[@name='OK']");
            // Exactly one report was downloaded.
            assertEquals(1, saved.size());
            assertTrue(saved.get(0).contains("<td class=\"EWLabel3\">West&nbsp;</td>") && saved.get(0).contains("PriorityLevel = 2"), saved.get(0));

            // The graphical view is only offered because of the ini flag added in start;
            // toggleView(true) shows it.
            b.click(b.page("Properties", "wi_topfrm"), "//a[starts-with(@onclick, 'toggleView(true)')]");
            shown = b.page("Properties", "wi_bottomfrm").getElementById("Graph").asNormalizedText();
            assertTrue(shown.contains(pid(4)) && shown.contains("Attributes set") && shown.contains("alice → PriorityLevel = 2"), shown);
            assertEquals(List.of(), b.errors);
        }
    }
}

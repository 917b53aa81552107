/*
 * Drives the worklist pages in HtmlUnit, clicking and selecting as a user would, and checks the
 * outcome on the page, in the captured alerts or in the Store's records and its locks map keyed
 * "WI:<process instance>:<work item id>". start() loads Harness's sample records and adds two
 * saved preferences and process 17 before any test runs. Each test opens and closes its own
 * Browser, but the static Store persists, so records written by one test stay visible to the next.
 * Browser adds window and frame lookups, a wait for background JavaScript after every click or
 * selection, and answers every confirm with true; most tests end by asserting that the relevant
 * script errors are absent.
 */
package webdesktop;

import org.htmlunit.HttpMethod;
import org.htmlunit.WebRequest;
import org.htmlunit.WebWindow;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlForm;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.htmlunit.html.HtmlTableRow;
import org.htmlunit.util.NameValuePair;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Call;
import standin.Store;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The worklist jobs in a browser (HtmlUnit), from log-in by clicking, on the stand-in's sample records:
 * the queue's list and its batches, the work-item view (attributes, exceptions, to-do list, HTML form,
 * save, next, close; opened from a mail link), saved queries and advanced filters run against the list, creating a work item.
 */
class WorklistBrowserTest {
    /**
     * Assigned in start() and shared by every test and helper here.
     */
    static Store store;

    @BeforeAll
    static void start() throws Exception {
        Harness.start();
        store = Harness.standIn.store;
        // The sample records are loaded first; the extra records below draw their ids after them.
        Harness.loadSampleRecords();
        synchronized (store) {
            // a saved query and filter of alice's: when she has none, workitem_top leaves its combo open, which HtmlUnit's
            // parser (unlike a browser's, which closes it at the cell's end) lets swallow the rest of the page
            String[][] saved = {{"Q", "Old claims", "<QueryFilter><Priority>3</Priority><QueryList></QueryList></QueryFilter>"},
                    {"A", "Urgent", "PriorityLevel = 4"}};
            for (String[] p : saved) {
                // The id is also written into the record as ObjectId, which is how the pages find
                // the preference again.
                int id = store.nextId("preference");
                store.records("preference").put(id, "<ObjectId>" + id + "</ObjectId><ObjectName>" + p[1] + "</ObjectName><ObjectType>" + p[0]
                        + "</ObjectType><UserName>alice</UserName><NotifyByEmail></NotifyByEmail><Data>" + p[2] + "</Data>");
            }
            // a process whose data class the document server lacks; its work items go to queue 3
            store.records("process").put(17, "<ProcessDefId>17</ProcessDefId><ProcessName>Audit</ProcessName><WorkFlowFolderId>2"
                    + "</WorkFlowFolderId><DataClass>DDT_Audit</DataClass><ActivityId>1</ActivityId><QueueId>3</QueueId>");
        }
    }

    @AfterAll
    static void stop() throws Exception {
        Harness.stop();
    }

    /** A browser that answers yes to questions and keeps the alerts. */
    static class Browser extends Harness.Browser {
        /**
         * Alerts are kept in the order shown; tests compare the whole list or read its last entry.
         */
        final List<String> alerts = new ArrayList<>();

        Browser() {
            setAlertHandler((page, message) -> alerts.add(message));
            // Every confirm is accepted, so dialogs that ask before acting always proceed.
            setConfirmHandler((page, message) -> true);
        }

        /** The main window's page (the log-in opens the reminders window over it). */
        @Override
        HtmlPage top() {
            // Index 0 is taken to be the main window even when the log-in has opened the reminders
            // window on top.
            return (HtmlPage) getTopLevelWindows().get(0).getEnclosedPage();
        }

        void waitFor() {
            // Gives background JavaScript up to 1500 ms to finish, so frames reloaded by a click
            // are in place before the next lookup.
            waitForBackgroundJavaScript(1500);
        }

        HtmlPage worklist(String frame) {
            // The worklist frames are nested inside the frame named bottom.
            return (HtmlPage) frame("bottom").getFrameByName(frame).getEnclosedPage();
        }

        /** The open window named name (or named name and a number). */
        WebWindow window(String name) {
            // The name is used as a regex prefix followed by optional digits, so "WorkitemView2"
            // is found for "WorkitemView"; null means no such window is open.
            for (WebWindow w : getTopLevelWindows())
                if (w.getName().matches(name + "\\d*")) return w;
            return null;
        }

        HtmlPage page(String window, String... frames) {
            HtmlPage page = (HtmlPage) window(window).getEnclosedPage();
            // Descends one named frame per argument; a missing window or frame fails with a null
            // reference.
            for (String f : frames) page = (HtmlPage) page.getFrameByName(f).getEnclosedPage();
            return page;
        }

        HtmlPage click(HtmlPage page, String xpath) throws Exception {
            ((HtmlElement) page.getFirstByXPath(xpath)).click();
            waitFor();
            return page;
        }

        void choose(HtmlPage page, String select, String option) {
            HtmlSelect combo = page.getElementByName(select);
            // Selecting by the visible text lets the page's own change handling run, then waits
            // for the reload it starts.
            combo.setSelectedAttribute(combo.getOptionByText(option), true);
            waitFor();
        }

        /** Logs in as alice and shows the queue's list. */
        HtmlPage queue(String name) throws Exception {
            login("alice", "alice123");
            // Choosing a queue in the top frame reloads the centre frame, which is then returned.
            choose(worklist("wi_top"), "QueueList", name);
            return worklist("wi_center");
        }

        /** The names of the list's rows. */
        List<String> names() {
            List<String> names = new ArrayList<>();
            // Skips the header row (position() > 1) and reads the second cell, which holds the
            // work item's name.
            for (Object row : worklist("wi_center").getByXPath("//form[@name='textform']//tr[position() > 1]"))
                names.add(((HtmlTableRow) row).getCell(1).asNormalizedText());
            return names;
        }

        /** Opens the work item of the list; gives the view's page. */
        HtmlPage open(String name) throws Exception {
            // The anchor text must equal the name exactly.
            worklist("wi_center").getAnchorByText(name).click();
            waitFor();
            // The view opens in a window named WorkitemView, with the item in its workitem frame.
            return page("WorkitemView", "workitem");
        }
    }

    static String workitem(String pid) {
        synchronized (store) {
            for (String w : store.records("workitem").values())
                if (pid.equals(Call.first(w, "ProcessInstanceId", 0))) return w;
        }
        return null;
    }

    static String val(String xml, String tag) {
        // Unlike a text search, the value is compared untrimmed, exactly as Call.first gives it.
        return xml == null ? null : Call.first(xml, tag, 0);
    }

    static String preference(String name) {
        synchronized (store) {
            for (String p : store.records("preference").values())
                if (name.equals(val(p, "ObjectName"))) return p;
        }
        return null;
    }

    /**
     * Counts saved queries (type Q) so a test can show that none was added.
     */
    static long queries() {
        synchronized (store) {
            return store.records("preference").values().stream().filter(p -> "Q".equals(val(p, "ObjectType"))).count();
        }
    }

    /** Script errors of the pages and scripts of these jobs. */
    static List<String> scriptErrors(Browser b) {
        List<String> found = new ArrayList<>();
        // Keeps only errors starting with "script" and 40x responses for the list, view and query
        // pages; anything else Harness records is ignored here.
        for (String e : b.errors) if (e.startsWith("script") || e.matches("40\\d .*/webdesktop/(workitem/list|workitem/view|query)/.*")) found.add(e);
        return found;
    }

    @Test
    void queueListPagesThroughItsWorkItems() throws Exception {
        try (Browser b = new Browser()) {
            HtmlPage list = b.queue("Claims");
            // A page holds 20 rows; the count line reports all 23 work items in the queue.
            assertEquals(20, b.names().size(), list.asXml());
            assertEquals("Claims-000001-process", b.names().get(0));
            assertTrue(list.getElementById("count").asNormalizedText().startsWith("23 work items"));
            b.click(list, "//a[@id='next']");
            // The second page holds the remaining three items, 23 minus 20.
            assertEquals(List.of("Claims-001718-process", "Claims-001719-process", "Claims-001720-process"), b.names());
            b.click(b.worklist("wi_center"), "//a[@id='previous']");
            assertEquals(20, b.names().size());
            assertEquals("Claims-000001-process", b.names().get(0));
            b.choose(b.worklist("wi_top"), "QueueList", "Approvals");
            // Switching queues shows only Approvals' single item.
            assertEquals(List.of("Claims-000004-process"), b.names());
            assertEquals(List.of(), scriptErrors(b));
        }
    }

    @Test
    void workItemViewSavesAttributesExceptionsToDoAndForm() throws Exception {
        try (Browser b = new Browser()) {
            b.queue("Claims");
            HtmlPage view = b.open("Claims-000002-process");
            HtmlPage attributes = (HtmlPage) view.getFrameByName("left").getEnclosedPage();
            // The value is only typed here; it reaches the Store once Save is clicked further
            // down.
            attributes.getFormByName("dataform").getInputByName("Amount").setValue("777");
            HtmlPage todo = (HtmlPage) ((HtmlPage) view.getFrameByName("right").getEnclosedPage()).getFrameByName("todolist_center").getEnclosedPage();
            // Ticking the first to-do item must be saved as the value Y.
            todo.getFormByName("todoListForm").getInputByName("text_0").click();

            b.click(view, "//input[@value='Exceptions']");
            b.click(b.page("Exceptions", "bottom"), "//input[@name='raise']");
            HtmlPage raise = b.page("ExceptionDialog");
            raise.getFormByName("textform").getTextAreaByName("comments").type("papers missing");
            // Only the first B1 button on the dialog is the one that confirms.
            b.click(raise, "(//input[@name='B1'])[1]");
            b.click(b.page("Exceptions", "bottom"), "//input[@name='ok']");
            HtmlPage status = (HtmlPage) view.getFrameByName("bottom").getEnclosedPage();
            // The view's status frame counts the raised exception before anything is saved.
            assertEquals("Raised exceptions: 1", status.getElementById("BView").asNormalizedText());

            b.click(view, "//input[@value='Form']");
            b.page("FormView", "htmlform_center").getFormByName("dataform").getInputByName("Region").setValue("Central");
            b.click(b.page("FormView", "htmlform_bottom"), "(//input[@name='B1'])[1]");
            b.click(view, "//input[@value='Save']");
            String wi = workitem("Claims-000002-process");
            // One Save must carry the attribute frame, the HTML form, the exception and the to-do
            // change together.
            assertEquals("777", val(wi, "Amount"));
            assertEquals("Central", val(wi, "Region"));
            assertEquals("R", val(val(wi, "Exceptions"), "Status"));
            assertEquals("papers missing", val(val(wi, "Exceptions"), "ExceptionComments"));
            assertEquals("Y", val(val(wi, "ToDoItems"), "Value"));

            b.click(view, "//input[@value='Exceptions']");
            b.click(b.page("Exceptions", "bottom"), "//input[@name='raise']");
            // Raising again while one is open is refused with an alert, the last one captured.
            assertEquals("The exception is raised already.", b.alerts.get(b.alerts.size() - 1));
            b.click(b.page("Exceptions", "bottom"), "//input[@name='clear']");
            HtmlPage clear = b.page("ExceptionDialog");
            clear.getFormByName("textform").getTextAreaByName("Clearcomments").type("papers came");
            b.click(clear, "(//input[@name='B1'])[1]");
            b.click(b.page("Exceptions", "bottom"), "//input[@name='ok']");
            b.click(view, "//input[@value='Save']");
            // After clearing and saving, the exception's status changes from R to C.
            assertEquals("C", val(val(workitem("Claims-000002-process"), "Exceptions"), "Status"));
            assertEquals(List.of(), scriptErrors(b));
        }
    }

    @Test
    void nextWorkItemThenCloseUnlocks() throws Exception {
        try (Browser b = new Browser()) {
            b.queue("Claims");
            HtmlPage view = b.open("Claims-001701-process");
            // Opening the view locks the item for the user who opened it.
            assertEquals("alice", store.locks.get("WI:Claims-001701-process:1"));
            b.click(view, "//input[@value='Next']");
            // Next must move on silently, with no alert.
            assertTrue(b.alerts.isEmpty(), b.alerts.toString());
            HtmlPage next = b.page("WorkitemView", "workitem");
            assertTrue(next.getTitleText().contains("Claims-001702-process"), next.getTitleText());
            // The lock moves from the previous item to the next one.
            assertNull(store.locks.get("WI:Claims-001701-process:1"));
            assertEquals("alice", store.locks.get("WI:Claims-001702-process:1"));
            b.click(next, "//input[@value='Close']");
            assertNull(b.window("WorkitemView"));
            assertNull(store.locks.get("WI:Claims-001702-process:1"));
            // Close also stores a preference named "1@1" of type W whose Data holds Right 4.
            assertEquals("W", val(preference("1@1"), "ObjectType"));
            assertEquals("4", val(val(preference("1@1"), "Data"), "Right"));
            assertEquals(List.of(), scriptErrors(b));
        }
    }

    @Test
    void closeOfAViewWhoseWorkItemCannotBeUnlockedSaysSoAndCloses() throws Exception {
        try (Browser b = new Browser()) {
            b.queue("Claims");
            HtmlPage view = b.open("Claims-001703-process");
            synchronized (store) {
                // the lock went elsewhere (another view of the work item closed first)
                store.locks.remove("WI:Claims-001703-process:1");
            }
            b.click(view, "//input[@value='Close']");
            // The failure is reported as exactly one alert and the window still closes.
            assertEquals(List.of("Work item is not locked by alice"), b.alerts);
            assertNull(b.window("WorkitemView"));
        }
    }

    /** A mail's form as a mail client posts it to mailclient.jsp. */
    static WebRequest mailForm(String user, String password, String pid) throws Exception {
        WebRequest form = new WebRequest(new URL(Harness.base + "/login/mailclient.jsp"), HttpMethod.POST);
        // CalledFrom M marks the post as coming from a mail, with the work item named by its
        // instance and work item id.
        form.setRequestParameters(List.of(new NameValuePair("EngineName", "cabinet1"), new NameValuePair("UserName", user),
                new NameValuePair("Password", password), new NameValuePair("CalledFrom", "M"),
                new NameValuePair("ProcessInstanceId", pid), new NameValuePair("WorkitemId", "1")));
        return form;
    }

    @Test
    void mailLinkAndMailFormOpenTheWorkItemAfterLogIn() throws Exception {
        try (Browser b = new Browser(); Browser other = new Browser()) {
            // a mail link: login.jsp with the work item; the log-in opens its view in the same window
            b.login("?CalledFrom=M&ProcessInstanceId=Claims-000003-process&WorkitemId=1", "bob", "bob123");
            HtmlPage view = b.frame("workitem");
            HtmlPage attributes = (HtmlPage) view.getFrameByName("left").getEnclosedPage();
            assertEquals("3000", attributes.getFormByName("dataform").getInputByName("Amount").getValue());
            assertEquals("bob", store.locks.get("WI:Claims-000003-process:1"));
            b.click(view, "//input[@value='Close']");
            assertNull(store.locks.get("WI:Claims-000003-process:1"));
            // Here every recorded error counts, not just the filtered script errors.
            assertEquals(List.of(), b.errors);
            // a mail's form posted to mailclient.jsp: refused with a wrong password; bob, logged in above, is asked, then the view
            assertTrue(((HtmlPage) other.getPage(mailForm("bob", "nothing", "Claims-000004-process"))).asNormalizedText()
                    .contains("Invalid user name or password"));
            List<String> asked = new ArrayList<>();
            // List.add returns true, so this handler both records the question and accepts it.
            other.setConfirmHandler((page, message) -> asked.add(message));
            other.getPage(mailForm("bob", "bob123", "Claims-000004-process"));
            other.waitFor();
            // Logging in a second session for the same user must ask exactly once before ending
            // the other session.
            assertEquals(List.of("This user is already logged in. Log in here and end the other session?"), asked);
            assertTrue(other.frame("workitem").getTitleText().contains("Claims-000004-process"), other.top().asXml());
            assertEquals("bob", store.locks.get("WI:Claims-000004-process:1"));
            assertEquals(List.of(), other.errors);
        }
    }

    @Test
    void savedQueryRunsAgainstTheList() throws Exception {
        try (Browser b = new Browser()) {
            b.queue("Claims");
            b.frame("main_top").getAnchorByText("Query").click();
            b.waitFor();
            HtmlPage top = b.page("Query", "query_top");
            // The query is set against process definition 1 before its process data is opened.
            top.getFormByName("textForm").getInputByName("ProcessDefId").setValue("1");
            top.getAnchorByText("Process data").click();
            b.waitFor();
            HtmlPage variables = (HtmlPage) ((HtmlPage) b.page("Query", "query_center")).getFrameByName("query_data").getEnclosedPage();
            HtmlForm form = variables.getFormByName("dataForm");
            // Picks operator value 5 for the first variable and compares it with 1000; the saved
            // Data must contain that value.
            form.getSelectByName("opr_0").setSelectedAttribute(form.getSelectByName("opr_0").getOptionByValue("5"), true);
            form.getInputByName("V_0").setValue("1000");
            b.page("Query", "query_bottom").getAnchorByText("Save").click();
            b.waitFor();
            HtmlPage save = b.page("SaveQuery");
            save.getFormByName("saveQueryForm").getInputByName("ObjectName").type("Big claims");
            b.click(save, "(//input[@name='B3'])[1]");
            assertTrue(val(preference("Big claims"), "Data").contains("<VarValue>1000</VarValue>"));
            // Running the saved query from the list's combo narrows the Claims list to the twelve
            // matching items.
            b.choose(b.worklist("wi_top"), "queries", "Big claims");
            assertEquals(List.of("Claims-000001-process", "Claims-000003-process", "Claims-001711-process", "Claims-001712-process",
                    "Claims-001713-process", "Claims-001714-process", "Claims-001715-process", "Claims-001716-process",
                    "Claims-001717-process", "Claims-001718-process", "Claims-001719-process", "Claims-001720-process"), b.names());
            assertEquals(List.of(), scriptErrors(b));
        }
    }

    @Test
    void savedAdvancedFilterRunsAgainstTheList() throws Exception {
        try (Browser b = new Browser()) {
            b.queue("Claims");
            b.worklist("wi_top").getAnchorByText("Set filter").click();
            b.waitFor();
            HtmlForm form = b.page("AdvancedFilter", "filter_top").getFormByName("filterForm");
            // The value is added as a condition; saved under the name Medium it becomes
            // "PriorityLevel = 2".
            form.getInputByName("Value").setValue("2");
            b.click(b.page("AdvancedFilter", "filter_top"), "//input[@value='Add']");
            form.getInputByName("ObjectName").setValue("Medium");
            b.click(b.page("AdvancedFilter", "filter_button"), "(//input[@name='B1'])[1]");
            assertEquals("PriorityLevel = 2", val(preference("Medium"), "Data"));
            // The second B1 button applies the filter to the list.
            b.click(b.page("AdvancedFilter", "filter_button"), "(//input[@name='B1'])[2]");
            List<String> medium = List.of("Claims-001702-process", "Claims-001705-process", "Claims-001708-process", "Claims-001711-process",
                    "Claims-001714-process", "Claims-001717-process", "Claims-001720-process");
            assertEquals(medium, b.names());
            // The preloaded Urgent filter (PriorityLevel = 4) matches nothing in this queue.
            b.choose(b.worklist("wi_top"), "advfilter", "Urgent");
            assertEquals(List.of(), b.names());
            b.choose(b.worklist("wi_top"), "advfilter", "Medium");
            // Choosing Medium again from the combo gives the same seven items as applying it
            // directly.
            assertEquals(medium, b.names());
            assertEquals(List.of(), scriptErrors(b));
        }
    }

    @Test
    void createFromMenuOpensTheWorkItem() throws Exception {
        try (Browser b = new Browser()) {
            b.login("alice", "alice123");
            // Runs twice so that the second create goes through the page's cached process data as
            // well.
            for (int i = 0; i < 2; i++) {
                b.frame("main_top").getFormByName("createForm").getInputByName("CreateProcessId").setValue("17");
                b.click(b.frame("main_top"), "//input[@value='Create work item']");
                HtmlPage view = b.page("CreateWorkitem", "workitem");
                assertTrue(view.getTitleText().matches("Work item Audit-\\d{6}-process"), view.getTitleText());
                // The process instance id is the title with its "Work item " prefix removed.
                String pid = view.getTitleText().substring("Work item ".length());
                assertEquals("alice", store.locks.get("WI:" + pid + ":1"));
                // the process has no data class: no data definition for the folder, the second time (cached) too
                String folder = val(workitem(pid), "ITEMINDEX");
                assertNotNull(folder);
                // The index is trimmed before parsing, since val here does not trim.
                assertNull(val(store.records("folder").get(Integer.parseInt(folder.trim())), "DataDefinition"));
                b.click(view, "//input[@value='Close']");
            }
            assertEquals(List.of(), scriptErrors(b));
        }
    }

    @Test
    void emptyQueryNameIsRefused() throws Exception {
        // Taken before the browser opens, so the count after the refusal can be compared.
        long saved = queries();
        try (Browser b = new Browser()) {
            b.login("alice", "alice123");
            b.frame("main_top").getAnchorByText("Query").click();
            b.waitFor();
            b.page("Query", "query_bottom").getAnchorByText("Save").click();
            b.waitFor();
            // Saving with the name left empty must be refused by the dialog.
            b.click(b.page("SaveQuery"), "(//input[@name='B3'])[1]");
            assertEquals(List.of("Enter a name for the query."), b.alerts);
            // The dialog stays open after the refusal and the number of saved queries is
            // unchanged.
            assertNotNull(b.window("SaveQuery"));
            assertEquals(saved, queries());
        }
    }
}

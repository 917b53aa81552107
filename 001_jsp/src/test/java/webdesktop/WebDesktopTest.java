package webdesktop;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import org.htmlunit.html.HtmlForm;
import org.htmlunit.html.HtmlPage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static webdesktop.Harness.sessionOf;
import static webdesktop.Harness.standIn;

/**
 * The web desktop's start jobs, in the Harness (the war in Jetty as the README starts it, the stand-in
 * server on a free port).
 */
class WebDesktopTest {
    @BeforeAll
    static void start() throws Exception {
        Harness.start();
        for (String user : new String[] {"carol", "dave", "erin", "frank"}) Harness.addUser(user);
    }

    @AfterAll
    static void stop() throws Exception {
        Harness.stop();
    }

    // ---- log in

    @Test
    void loginShowsMenuAndWorklist() throws Exception {
        try (Harness.Browser b = new Harness.Browser()) {
            HtmlPage main = b.login("alice", "alice123");
            assertTrue(main.getUrl().getPath().endsWith("/login/main_frameset.jsp"), main.asXml());
            assertNotNull(b.frame("main_top").getAnchorByText("Log out"));
            assertNotNull(b.frame("bottom").getFrameByName("wi_top"));
            assertTrue(sessionOf("alice") != null);
            assertEquals(List.of(), b.errors("main_top.html"), b.errors.toString());
            assertEquals(List.of(), b.errors("/webtop/html/"), b.errors.toString());
        }
    }

    @Test
    void wrongPasswordGivesInvalidLoginPageWhoseLoginWorks() throws Exception {
        try (Harness.Browser b = new Harness.Browser()) {
            HtmlPage invalid = b.login("carol", "nothing");
            assertTrue(invalid.asNormalizedText().contains("Invalid user name or password"), invalid.asXml());
            assertNull(sessionOf("carol"));
            HtmlForm form = invalid.getFormByName("main");
            form.getInputByName("UserName").setValue("carol");
            form.getInputByName("Password").setValue("carol123");
            form.getInputByName("B1").click();
            b.waitForBackgroundJavaScript(2000);
            assertNotNull(b.frame("main_top").getAnchorByText("Log out"), b.top().asXml());
            assertNotNull(sessionOf("carol"));
        }
    }

    @Test
    void userAlreadyLoggedInIsAskedAndCanForce() throws Exception {
        try (Harness.Browser first = new Harness.Browser(); Harness.Browser second = new Harness.Browser()) {
            first.login("supervisor", "supervisor123");
            String firstSession = sessionOf("supervisor");
            List<String> asked = new ArrayList<>();
            second.setConfirmHandler((page, message) -> asked.add(message) && false);
            assertTrue(second.login("supervisor", "supervisor123").getUrl().getPath().endsWith("/login/login.jsp"));
            assertEquals(List.of("This user is already logged in. Log in here and end the other session?"), asked);
            assertEquals(firstSession, sessionOf("supervisor"));
            second.setConfirmHandler((page, message) -> true);
            second.login("supervisor", "supervisor123");
            assertNotNull(second.frame("main_top").getAnchorByText("Log out"));
            assertNotEquals(firstSession, sessionOf("supervisor"));
        }
    }

    @Test
    void alreadyLoggedInPromptIsTheWholeAnswer() throws Exception {
        Harness.addUser("gina");
        new Harness.Http().login("gina", "gina123", "Y");
        String prompt = new Harness.Http().login("gina", "gina123", "Y");
        assertTrue(prompt.contains("<form name=\"ForceConnect\""), prompt);
        assertFalse(prompt.contains("worklist_frameset.jsp"), prompt);
    }

    // ---- log out

    @Test
    void logoutUnlocksOpenWorkitemsAndDisconnects() throws Exception {
        try (Harness.Browser b = new Harness.Browser()) {
            b.login("bob", "bob123");
            synchronized (standIn.store) {
                standIn.store.locks.put("WI:WF-1:1", "bob");
                standIn.store.locks.put("WI:WF-2:3", "bob");
            }
            // two work items open, as the work-item view keeps them in main_frameset's list
            b.top().executeJavaScript("workitemlist[0] = 'WF-1:1'; workitemlist[1] = 'WF-2:3';");
            b.frame("main_top").getAnchorByText("Log out").click();
            b.waitForBackgroundJavaScript(2000);
            assertTrue(b.top().getUrl().getPath().endsWith("/webtop/en_us/html/main/logout.html"), b.top().getUrl().toString());
            assertFalse(standIn.store.locks.containsKey("WI:WF-1:1"));
            assertFalse(standIn.store.locks.containsKey("WI:WF-2:3"));
            assertNull(sessionOf("bob"));
        }
    }

    /** Fills changepass.jsp in the ChangePassword window and gives the page it leads to. */
    static HtmlPage changePassword(Harness.Browser b, String old, String password) throws Exception {
        HtmlForm form = ((HtmlPage) b.getWebWindowByName("ChangePassword").getEnclosedPage()).getFormByName("changepass");
        form.getInputByName("txtOldPassword").type(old);
        form.getInputByName("txtPassword").type(password);
        form.getInputByName("txtConfirmPassword").type(password);
        form.getInputByValue("Change").click();
        b.waitForBackgroundJavaScript(2000);
        return (HtmlPage) b.getWebWindowByName("ChangePassword").getEnclosedPage();
    }

    @Test
    void changePasswordFromMenu() throws Exception {
        try (Harness.Browser b = new Harness.Browser()) {
            b.login("dave", "dave123");
            b.frame("main_top").getAnchorByText("Change password").click();
            HtmlPage refused = changePassword(b, "wrong", "x");
            assertTrue(refused.getUrl().toString().contains("Success=N"), refused.getUrl().toString());
            refused.getAnchorByName("logonLink").click();
            HtmlPage done = changePassword(b, "dave123", "dave456");
            assertTrue(done.getUrl().toString().contains("Success=Y"), done.getUrl().toString());
            b.frame("main_top").getAnchorByText("Log out").click();
        }
        assertTrue(new Harness.Http().login("dave", "dave456", "Y").contains("worklist_frameset.jsp"));
    }

    @Test
    void expiredPasswordIsChangedOnChangepassThenLoginWorks() throws Exception {
        synchronized (standIn.store) {
            standIn.store.expiredPasswords.add("erin");
        }
        try (Harness.Browser b = new Harness.Browser()) {
            HtmlPage change = b.login("erin", "erin123");
            assertTrue(change.getUrl().toString().endsWith("/preferences/password/changepass.jsp?Login=Y"), change.getUrl().toString());
            HtmlForm form = change.getFormByName("changepass");
            form.getInputByName("txtOldPassword").type("erin123");
            form.getInputByName("txtPassword").type("erin456");
            form.getInputByName("txtConfirmPassword").type("erin456");
            HtmlPage done = form.getInputByValue("Change").click();
            b.waitForBackgroundJavaScript(2000);
            done = b.top();
            assertTrue(done.getUrl().toString().contains("trychangepass.jsp?Login=Y&Success=Y"), done.getUrl().toString());
            done.getAnchorByName("logonLink").click();
            b.waitForBackgroundJavaScript(2000);
            HtmlForm again = b.top().getFormByName("login");
            assertEquals("erin", again.getInputByName("UserName").getValue());
            again.getInputByName("Password").type("erin456");
            again.getInputByValue("Log in").click();
            b.waitForBackgroundJavaScript(2000);
            assertNotNull(b.frame("main_top").getAnchorByText("Log out"));
        }
    }

    // ---- worklist top bar

    @Test
    void worklistTopShowsQueuesAndCountsWorkitems() throws Exception {
        synchronized (standIn.store) {
            Map<Integer, String> queues = standIn.store.records("queue");
            for (String name : new String[] {"Claims", "Approvals", "Bob's", "Car claims"}) {
                int id = standIn.store.nextId("queue");
                queues.put(id, "<ID>" + id + "</ID><Name>" + name + "</Name><Type>F</Type><AllowReassignment>Y</AllowReassignment>"
                        + "<OrderBy>2</OrderBy><FilterOption>1</FilterOption><FilterValue></FilterValue>");
            }
            for (int i = 0; i < 2; i++) {
                int id = standIn.store.nextId("workitem");
                standIn.store.records("workitem").put(id, "<ProcessInstanceId>WF-" + id + "</ProcessInstanceId><WorkItemId>1</WorkItemId>"
                        + "<QueueId>1</QueueId>");
            }
            // a saved query and filter of frank's whose data hold a quote
            for (String type : new String[] {"Q", "A"}) {
                int id = standIn.store.nextId("preference");
                standIn.store.records("preference").put(id, "<ObjectId>" + id + "</ObjectId><ObjectName>Mine</ObjectName><ObjectType>" + type
                        + "</ObjectType><UserName>frank</UserName><NotifyByEmail></NotifyByEmail><Data>Name = \"A\"</Data>");
            }
        }
        Harness.Http b = new Harness.Http();
        b.login("frank", "frank123", "Y");
        String top = b.get("/workitem/list/workitem_top.jsp");
        assertTrue(top.indexOf("Approvals") > 0 && top.indexOf("Approvals") < top.indexOf("Claims"), top);
        assertTrue(top.contains("<option value=\"1;Claims\">") && top.contains(";Bob\\u0026#39;s\">"), top);
        assertEquals(2, top.split("value=\"Name = &quot;A&quot;\"", -1).length - 1, top);
        // request values stay values in the page's script and form
        String echoed = b.get("/workitem/list/workitem_top.jsp?DisplayType=S'%3C&QueueType=%22%3E");
        assertTrue(echoed.contains("var displayType = 'S\\u0027\\u003c'") && echoed.contains("name=\"QueueType\" value=\"&quot;&gt;\""), echoed);
        // a bar that is not to call the queue list shows none
        String noCall = b.get("/workitem/list/workitem_top.jsp?QueueListCallFlag=N");
        assertTrue(noCall.contains("name=\"QueueListCallFlag\" value=\"N\"") && !noCall.contains("Claims"), noCall);
        assertEquals("<WiCount>2</WiCount>", b.get("/servlet/WICountServlet?QueueId=1"));
        assertEquals("<WiCount>0</WiCount>", b.get("/servlet/WICountServlet?QueueId=99"));
        try (Harness.Browser br = new Harness.Browser()) { // the combo's values as the browser has them
            br.setConfirmHandler((page, message) -> true);
            br.login("frank", "frank123");
            String queues = ((HtmlPage) br.frame("bottom").getFrameByName("wi_top").getEnclosedPage()).getElementByName("QueueList").asXml();
            assertTrue(queues.contains("value=\"4;Car claims\"") && queues.contains("value=\"3;Bob's\""), queues);
        }
    }
}

package webdesktop;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import org.htmlunit.html.HtmlPage;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static webdesktop.Harness.ini;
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
        for (String user : new String[] {"dave", "erin", "frank"}) Harness.addUser(user);
        synchronized (standIn.store) {
            standIn.store.passwords.put("mailuser", "mail123");
            standIn.store.userIndexes.put("mailuser", standIn.store.nextId("user"));
        }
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
    void wrongPasswordGivesInvalidLoginPage() throws Exception {
        String page = new Harness.Http().login("carol", "nothing", "Y");
        assertTrue(page.contains("Invalid user name or password"), page);
        assertTrue(page.contains("action=\"main_frameset.jsp\""));
        assertNull(sessionOf("carol"));
    }

    @Test
    void userAlreadyLoggedInIsAskedAndCanForce() throws Exception {
        new Harness.Http().login("supervisor", "supervisor123", "Y");
        String first = sessionOf("supervisor");
        Harness.Http second = new Harness.Http();
        String ask = second.login("supervisor", "supervisor123", "Y");
        assertTrue(ask.contains("<form name=\"ForceConnect\""), ask);
        assertTrue(ask.contains("name=\"UserExist\" value=\"N\""));
        assertEquals(first, sessionOf("supervisor"));
        String forced = second.login("supervisor", "supervisor123", "N");
        assertTrue(forced.contains("worklist_frameset.jsp"), forced);
        assertFalse(first.equals(sessionOf("supervisor")));
    }

    @Test
    void loginFromMailLinkOpensWorkitemView() throws Exception {
        String page = new Harness.Http().post("/login/mailclient.jsp", "EngineName", "cabinet1", "UserName", "mailuser",
                "Password", "mail123", "UserExist", "N", "CalledFrom", "M", "ProcessInstanceId", "WF-7", "WorkitemId", "1");
        assertTrue(page.contains("workitem_frameset.jsp"), page);
        assertTrue(page.contains("WF-7"));
    }

    // ---- log out

    @Test
    void logoutUnlocksListedWorkitemsAndDisconnects() throws Exception {
        Harness.Http b = new Harness.Http();
        b.login("bob", "bob123", "Y");
        synchronized (standIn.store) {
            standIn.store.locks.put("WI:WF-1:1", "bob");
            standIn.store.locks.put("WI:WF-2:3", "bob");
        }
        String page = b.post("/login/logout.jsp", "UnlockWorkitemList", "WF-1:1;WF-2:3", "DisconnectFlag", "Y");
        assertTrue(page.contains("html/main/logout.html"), page);
        assertFalse(standIn.store.locks.containsKey("WI:WF-1:1"));
        assertFalse(standIn.store.locks.containsKey("WI:WF-2:3"));
        assertNull(sessionOf("bob"));
    }

    // ---- change password

    @Test
    void changePasswordWhenLoggedIn() throws Exception {
        Harness.Http b = new Harness.Http();
        b.login("dave", "dave123", "Y");
        String refused = b.post("/preferences/password/changepassprocess.jsp", "txtOldPassword", "wrong", "txtPassword", "x");
        assertTrue(refused.contains("Success=N"), refused);
        String done = b.post("/preferences/password/changepassprocess.jsp", "txtOldPassword", "dave123", "txtPassword", "dave456");
        assertTrue(done.contains("Success=Y"), done);
        b.post("/login/logout.jsp");
        assertTrue(new Harness.Http().login("dave", "dave456", "Y").contains("worklist_frameset.jsp"));
    }

    @Test
    void expiredPasswordLeadsToChangeThenLogin() throws Exception {
        synchronized (standIn.store) {
            standIn.store.expiredPasswords.add("erin");
        }
        Harness.Http b = new Harness.Http();
        assertTrue(b.login("erin", "erin123", "Y").contains("/webdesktop/preferences/password/changepass.jsp?Login=Y"));
        String done = b.post("/preferences/password/changepassprocess.jsp", "txtOldPassword", "erin123",
                "txtPassword", "erin456", "Login", "Y");
        assertTrue(done.contains("Success=Y"), done);
        assertTrue(b.get("/preferences/password/trychangepass.jsp?Login=Y&Success=Y").contains("/webdesktop/login/login.jsp?UserName=erin"));
        assertTrue(new Harness.Http().login("erin", "erin456", "Y").contains("worklist_frameset.jsp"));
    }

    // ---- register and unregister cabinets

    @Test
    void unregisterRemovesCabinetFromIni() throws Exception {
        Files.writeString(ini, Files.readString(ini) + "cabinet2$JTS=127.0.0.1\\#4444\\#1\\#s\\#1\\#v\\#UTF-8\ncabinet2=mssql\n");
        Harness.Http b = new Harness.Http();
        assertTrue(b.get("/wdregistration/registration.jsp").contains("/webdesktop/wdregistration/register.jsp"));
        assertTrue(b.get("/wdregistration/register_top.jsp").contains("name=\"jtsip\""));
        assertTrue(b.get("/wdregistration/unregister.jsp").contains("cabinet2"));
        b.post("/wdregistration/unregister_process.jsp", "CabinetName", "cabinet2");
        String after = Files.readString(ini);
        assertFalse(after.contains("cabinet2"), after);
        assertTrue(after.contains("cabinet1$JTS"));
    }

    // ---- worklist top bar

    @Test
    void worklistTopShowsQueuesAndCountsWorkitems() throws Exception {
        synchronized (standIn.store) {
            Map<Integer, String> queues = standIn.store.records("queue");
            for (String name : new String[] {"Claims", "Approvals"}) {
                int id = standIn.store.nextId("queue");
                queues.put(id, "<ID>" + id + "</ID><Name>" + name + "</Name><Type>F</Type><AllowReassignment>Y</AllowReassignment>"
                        + "<OrderBy>2</OrderBy><FilterOption>1</FilterOption><FilterValue></FilterValue>");
            }
            for (int i = 0; i < 2; i++) {
                int id = standIn.store.nextId("workitem");
                standIn.store.records("workitem").put(id, "<ProcessInstanceId>WF-" + id + "</ProcessInstanceId><WorkItemId>1</WorkItemId>"
                        + "<QueueId>1</QueueId>");
            }
        }
        Harness.Http b = new Harness.Http();
        b.login("frank", "frank123", "Y");
        String top = b.get("/workitem/list/workitem_top.jsp");
        assertTrue(top.indexOf("Approvals") > 0 && top.indexOf("Approvals") < top.indexOf("Claims"), top);
        assertTrue(top.contains("<option value=1;Claims>"), top);
        assertEquals("<WiCount>2</WiCount>", b.get("/servlet/WICountServlet?QueueId=1"));
        assertEquals("<WiCount>0</WiCount>", b.get("/servlet/WICountServlet?QueueId=99"));
    }
}

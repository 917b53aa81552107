package webdesktop;

import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.StandInServer;

import java.io.File;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The web desktop's start jobs: the war in an embedded Jetty (context /webdesktop), the stand-in
 * server on a free port, the pages driven over HTTP as their forms post. The working directory
 * (target/test-run) holds a copy of webdesktopconf/ pointing at the stand-in.
 */
class WebDesktopTest {
    static StandInServer standIn;
    static Server jetty;
    static String base;
    static Path ini = Path.of("webdesktopconf", "webdesktop.ini");

    @BeforeAll
    static void start() throws Exception {
        standIn = new StandInServer();
        int port = standIn.listen(0, null);
        for (String user : new String[] {"dave", "erin", "frank", "mailuser"}) {
            standIn.store.passwords.put(user, user.equals("mailuser") ? "mail123" : user + "123");
            standIn.store.userIndexes.put(user, standIn.store.nextId("user"));
        }
        Path conf = Path.of(System.getProperty("webdesktop.conf"));
        Files.createDirectories(ini.getParent());
        Files.writeString(ini, Files.readString(conf.resolve("webdesktop.ini")).replace("#3333#", "#" + port + "#"));
        Files.copy(conf.resolve("preferences.xml"), ini.resolveSibling("preferences.xml"), java.nio.file.StandardCopyOption.REPLACE_EXISTING);

        jetty = new Server();
        ServerConnector connector = new ServerConnector(jetty);
        connector.setHost("127.0.0.1");
        connector.setPort(0);
        jetty.addConnector(connector);
        WebAppContext context = new WebAppContext();
        context.setContextPath("/webdesktop");
        context.setResourceBase(System.getProperty("webdesktop.webapp"));
        context.setParentLoaderPriority(true);
        context.setTempDirectory(new File("jetty-tmp"));
        context.setAttribute("org.eclipse.jetty.containerInitializers",
                Collections.singletonList(new ContainerInitializer(new JettyJasperInitializer(), null)));
        context.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
        context.addBean(new ServletContainerInitializersStarter(context), true);
        jetty.setHandler(context);
        jetty.start();
        base = "http://127.0.0.1:" + connector.getLocalPort() + "/webdesktop";
    }

    @AfterAll
    static void stop() throws Exception {
        jetty.stop();
        standIn.close();
    }

    /** One browser: its own cookies, so its own session. */
    static class Browser {
        final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

        String get(String path) throws Exception {
            return http.send(HttpRequest.newBuilder(URI.create(base + path)).build(), HttpResponse.BodyHandlers.ofString()).body();
        }

        String post(String path, String... nameValues) throws Exception {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < nameValues.length; i += 2)
                form.append(i == 0 ? "" : "&").append(nameValues[i]).append('=')
                        .append(URLEncoder.encode(nameValues[i + 1], StandardCharsets.UTF_8));
            HttpRequest request = HttpRequest.newBuilder(URI.create(base + path))
                    .header("Content-Type", "application/x-www-form-urlencoded")
                    .POST(HttpRequest.BodyPublishers.ofString(form.toString())).build();
            return http.send(request, HttpResponse.BodyHandlers.ofString()).body();
        }

        /** Posts the log-in form as login_top.jsp sends it. */
        String login(String user, String password, String userExist) throws Exception {
            return post("/login/main_frameset.jsp", "EngineName", "cabinet1", "UserName", user, "Password", password,
                    "UserExist", userExist, "CalledFrom", "", "TimeZone", "0", "CurrDateTime", "2026-01-05 10:30",
                    "Source", "Top", "DataFlag", "N");
        }
    }

    static String sessionOf(String user) {
        synchronized (standIn.store) {
            for (Map.Entry<String, String> s : standIn.store.workflowSessions.entrySet())
                if (s.getValue().equals(user)) return s.getKey();
        }
        return null;
    }

    // ---- log in

    @Test
    void loginFormPostsToMainFrameset() throws Exception {
        Browser b = new Browser();
        assertTrue(b.get("/login/login.jsp").contains("login_top.jsp?Locale="));
        String form = b.get("/login/login_top.jsp");
        assertTrue(form.contains("action=\"main_frameset.jsp\""));
        assertTrue(form.contains("<option value=\"cabinet1\">"));
    }

    @Test
    void goodLoginGivesMainFramesetWithWorklist() throws Exception {
        String page = new Browser().login("alice", "alice123", "Y");
        assertTrue(page.contains("src=\"../workitem/list/worklist_frameset.jsp?rid="), page);
        assertTrue(sessionOf("alice") != null);
    }

    @Test
    void wrongPasswordGivesInvalidLoginPage() throws Exception {
        String page = new Browser().login("carol", "nothing", "Y");
        assertTrue(page.contains("Invalid user name or password"), page);
        assertTrue(page.contains("action=\"main_frameset.jsp\""));
        assertNull(sessionOf("carol"));
    }

    @Test
    void userAlreadyLoggedInIsAskedAndCanForce() throws Exception {
        new Browser().login("supervisor", "supervisor123", "Y");
        String first = sessionOf("supervisor");
        Browser second = new Browser();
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
        String page = new Browser().post("/login/mailclient.jsp", "EngineName", "cabinet1", "UserName", "mailuser",
                "Password", "mail123", "UserExist", "N", "CalledFrom", "M", "ProcessInstanceId", "WF-7", "WorkitemId", "1");
        assertTrue(page.contains("workitem_frameset.jsp"), page);
        assertTrue(page.contains("WF-7"));
    }

    // ---- log out

    @Test
    void logoutUnlocksListedWorkitemsAndDisconnects() throws Exception {
        Browser b = new Browser();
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
        Browser b = new Browser();
        b.login("dave", "dave123", "Y");
        String refused = b.post("/preferences/password/changepassprocess.jsp", "txtOldPassword", "wrong", "txtPassword", "x");
        assertTrue(refused.contains("Success=N"), refused);
        String done = b.post("/preferences/password/changepassprocess.jsp", "txtOldPassword", "dave123", "txtPassword", "dave456");
        assertTrue(done.contains("Success=Y"), done);
        b.post("/login/logout.jsp");
        assertTrue(new Browser().login("dave", "dave456", "Y").contains("worklist_frameset.jsp"));
    }

    @Test
    void expiredPasswordLeadsToChangeThenLogin() throws Exception {
        synchronized (standIn.store) {
            standIn.store.expiredPasswords.add("erin");
        }
        Browser b = new Browser();
        assertTrue(b.login("erin", "erin123", "Y").contains("/webdesktop/preferences/password/changepass.jsp?Login=Y"));
        String done = b.post("/preferences/password/changepassprocess.jsp", "txtOldPassword", "erin123",
                "txtPassword", "erin456", "Login", "Y");
        assertTrue(done.contains("Success=Y"), done);
        assertTrue(b.get("/preferences/password/trychangepass.jsp?Login=Y&Success=Y").contains("/webdesktop/login/login.jsp?UserName=erin"));
        assertTrue(new Browser().login("erin", "erin456", "Y").contains("worklist_frameset.jsp"));
    }

    // ---- register and unregister cabinets

    @Test
    void unregisterRemovesCabinetFromIni() throws Exception {
        Files.writeString(ini, Files.readString(ini) + "cabinet2$JTS=127.0.0.1\\#4444\\#1\\#s\\#1\\#v\\#UTF-8\ncabinet2=mssql\n");
        Browser b = new Browser();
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
        Browser b = new Browser();
        b.login("frank", "frank123", "Y");
        String top = b.get("/workitem/list/workitem_top.jsp");
        assertTrue(top.indexOf("Approvals") > 0 && top.indexOf("Approvals") < top.indexOf("Claims"), top);
        assertTrue(top.contains("<option value=1;Claims>"), top);
        assertEquals("<WiCount>2</WiCount>", b.get("/servlet/WICountServlet?QueueId=1"));
        assertEquals("<WiCount>0</WiCount>", b.get("/servlet/WICountServlet?QueueId=99"));
    }
}

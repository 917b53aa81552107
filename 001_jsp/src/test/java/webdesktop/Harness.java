package webdesktop;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.ContextHandler;
import org.eclipse.jetty.server.handler.HandlerList;
import org.eclipse.jetty.server.handler.ResourceHandler;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.htmlunit.BrowserVersion;
import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlForm;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.javascript.DefaultJavaScriptErrorListener;
import standin.Call;
import standin.StandInServer;
import standin.Store;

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
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The web desktop as the README starts it, for the tests: the stand-in server on a free port, a copy of
 * webdesktopconf/ pointing at it in the working directory (target/test-run), and Jetty with the jetty
 * plugin's two contexts: the war's folder at /webdesktop (with jetty:run's configurations, so its servlet
 * classes are inspected as there; the pages' class path is the test class path, ordered in pom.xml as
 * jetty:run orders it) and src/main/webtop at /webtop.
 */
class Harness {
    static StandInServer standIn;
    static Server jetty;
    /** http://127.0.0.1:PORT/webdesktop */
    static String base;
    static Path ini = Path.of("webdesktopconf", "webdesktop.ini");

    static void start() throws Exception {
        standIn = new StandInServer();
        int port = standIn.listen(0, null);
        Path conf = Path.of(System.getProperty("webdesktop.conf"));
        Files.createDirectories(ini.getParent());
        // a log-in rewrites the ini (the pages' own behaviour), escaping '#' as "\#"
        Files.writeString(ini, Files.readString(conf.resolve("webdesktop.ini")).replaceAll("\\\\?#3333\\\\?#", "#" + port + "#"));
        Files.copy(conf.resolve("preferences.xml"), ini.resolveSibling("preferences.xml"), StandardCopyOption.REPLACE_EXISTING);

        jetty = new Server();
        ServerConnector connector = new ServerConnector(jetty);
        connector.setHost("127.0.0.1");
        connector.setPort(0);
        jetty.addConnector(connector);
        Configuration.ClassList.setServerDefault(jetty)
                .addBefore("org.eclipse.jetty.webapp.JettyWebXmlConfiguration", "org.eclipse.jetty.annotations.AnnotationConfiguration");
        WebAppContext webdesktop = new WebAppContext(System.getProperty("webdesktop.webapp"), "/webdesktop");
        webdesktop.setTempDirectory(new File("jetty-tmp"));
        ContextHandler webtop = new ContextHandler("/webtop");
        webtop.setResourceBase(System.getProperty("webdesktop.webtop"));
        webtop.setHandler(new ResourceHandler());
        jetty.setHandler(new HandlerList(webdesktop, webtop));
        jetty.start();
        base = "http://127.0.0.1:" + connector.getLocalPort() + "/webdesktop";
    }

    static void stop() throws Exception {
        jetty.stop();
        standIn.close();
    }

    /** Puts the stand-in's sample records (stubs' sample-records.txt, as the README's start names it) in its store. */
    static void loadSampleRecords() throws Exception {
        Path records = Files.createTempFile("sample-records", ".txt");
        Files.copy(Store.class.getResourceAsStream("sample-records.txt"), records, StandardCopyOption.REPLACE_EXISTING);
        synchronized (standIn.store) {
            standIn.store.load(records);
        }
    }

    /** The trimmed text of the record's first element tag, or null. */
    static String val(String xml, String tag) {
        String v = xml == null ? null : Call.first(xml, tag, 0);
        return v == null ? null : v.trim();
    }

    /** Adds a user to the stand-in (password USER123). */
    static void addUser(String user) {
        synchronized (standIn.store) {
            standIn.store.passwords.put(user, user + "123");
            standIn.store.userIndexes.put(user, standIn.store.nextId("user"));
        }
    }

    /** The user's workflow session id in the stand-in, or null. */
    static String sessionOf(String user) {
        synchronized (standIn.store) {
            for (Map.Entry<String, String> s : standIn.store.workflowSessions.entrySet())
                if (s.getValue().equals(user)) return s.getKey();
        }
        return null;
    }

    /**
     * A browser (HtmlUnit, scripts on, its own cookies). Missing files and script errors do not stop it:
     * they are kept in {@code errors} ("404 URL", "script URL: message") for the tests to read.
     */
    static class Browser extends WebClient {
        final List<String> errors = new ArrayList<>();
        org.htmlunit.WebWindow main;

        Browser() {
            super(BrowserVersion.CHROME);
            getOptions().setThrowExceptionOnFailingStatusCode(false);
            getOptions().setThrowExceptionOnScriptError(false);
            getOptions().setCssEnabled(false);
            getOptions().setPrintContentOnFailingStatusCode(false);
            setJavaScriptErrorListener(new DefaultJavaScriptErrorListener() {
                @Override
                public void scriptException(HtmlPage page, org.htmlunit.ScriptException e) {
                    errors.add("script " + page.getUrl() + ": " + e.getMessage());
                }

                @Override
                public void loadScriptError(HtmlPage page, java.net.URL url, Exception e) {
                    // kept by the connection below as "404 URL"
                }
            });
            setIncorrectnessListener((message, origin) -> { });
            new org.htmlunit.util.WebConnectionWrapper(this) {
                @Override
                public org.htmlunit.WebResponse getResponse(org.htmlunit.WebRequest request) throws java.io.IOException {
                    org.htmlunit.WebResponse r = super.getResponse(request);
                    if (r.getStatusCode() >= 400) errors.add(r.getStatusCode() + " " + request.getUrl());
                    return r;
                }
            };
        }

        /** The errors whose text holds {@code part}. */
        List<String> errors(String part) {
            List<String> found = new ArrayList<>();
            for (String e : errors) if (e.contains(part)) found.add(e);
            return found;
        }

        /** The page in the window where login.jsp was opened (the desktop's own window), whatever pop-ups opened since. */
        HtmlPage top() {
            return (HtmlPage) main.getEnclosedPage();
        }

        /** The page of the named frame of the top window. */
        HtmlPage frame(String name) {
            return (HtmlPage) top().getFrameByName(name).getEnclosedPage();
        }

        /** Opens login.jsp and logs in as a user does: fills the login_top frame's form and clicks Log in. */
        HtmlPage login(String user, String password) throws Exception {
            return login("", user, password);
        }

        /** The same from login.jsp with a query (a mail link's: CalledFrom=M, ProcessInstanceId, WorkitemId). */
        HtmlPage login(String query, String user, String password) throws Exception {
            HtmlPage start = getPage(base + "/login/login.jsp" + query);
            main = start.getEnclosingWindow();
            HtmlForm form = ((HtmlPage) start.getFrameByName("login_top").getEnclosedPage()).getFormByName("login");
            form.getInputByName("UserName").type(user);
            form.getInputByName("Password").type(password);
            form.getInputByValue("Log in").click();
            waitForBackgroundJavaScript(2000);
            return top();
        }
    }

    /** A browser without scripts that posts forms as the pages send them (java.net.http, own cookies). */
    static class Http {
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
}

package webdesktop;

import org.htmlunit.CollectingAlertHandler;
import org.htmlunit.TopLevelWindow;
import org.htmlunit.WebWindow;
import org.htmlunit.attachment.Attachment;
import org.htmlunit.attachment.CollectingAttachmentHandler;
import org.htmlunit.html.HtmlAnchor;
import org.htmlunit.html.HtmlFileInput;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.htmlunit.html.HtmlTextArea;
import org.htmlunit.html.HtmlTextInput;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Call;
import standin.Store;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The document jobs in a browser (HtmlUnit), from log-in by clicking: scan, view and download, check out
 * and in, versions, search, add, import and conversation, preferences, registration. The work-item view
 * (workitem_frameset) is not written yet: the main window gets the work item's documents (wi_object) as
 * the view will give them, and the documents' windows open from the menu frame as the view's links will
 * open them.
 */
class DocumentsBrowserTest {
    static Path images, files;

    @BeforeAll
    static void start() throws Exception {
        images = Files.createTempDirectory("images");
        files = Files.createTempDirectory("files");
        System.setProperty("ISPack.store", images.toString());
        Harness.start();
    }

    @AfterAll
    static void stop() throws Exception {
        Harness.stop();
        System.clearProperty("ISPack.store");
    }

    static Store store() {
        return Harness.standIn.store;
    }

    static String val(String xml, String tag) {
        String v = xml == null ? null : Call.first(xml, tag, 0);
        return v == null ? null : v.trim();
    }

    static String doc(String index) {
        synchronized (store()) {
            return store().records("document").get(Integer.parseInt(index));
        }
    }

    static File file(String name, String text) throws Exception {
        return Files.writeString(files.resolve(name), text).toFile();
    }

    /** The pages, scripts and servlet of the document jobs, as the errors name them. */
    static final String[] DOCUMENT_FILES = {"scandoc", "scanupload", "doctypes", "checkout", "checkin", "chekcindoc", "/version/",
        "/version.js", "docversion", "/search/", "search.js", "search_", "searchtext", "searchmain_", "keyword", "save_query", "savequery", "/adddoc/", "import_doc", "folderlist", "document.js", "conversation", "preference",
        "settings_", "closepref", "regist", "prefjts", "select_folder", "selfolder", "workitem_view", "getdocument"};

    /** The errors (missing files, script errors) of the document jobs' pages, scripts and servlet. */
    static List<String> errorsOfDocuments(Harness.Browser b) {
        List<String> found = new ArrayList<>();
        for (String e : b.errors)
            for (String file : DOCUMENT_FILES)
                if (e.contains(file) && !found.contains(e)) found.add(e);
        return found;
    }

    /** A user (new, unless known) logged in from login.jsp, with a work item of no documents (folder 1) in the main window. */
    static class User extends Harness.Browser {
        final List<String> alerts = new ArrayList<>();
        final List<Attachment> downloads = new ArrayList<>();
        WebWindow main;
        String user;

        User(String name) throws Exception {
            if (!store().passwords.containsKey(name)) Harness.addUser(name);
            setAlertHandler(new CollectingAlertHandler(alerts));
            setConfirmHandler((page, message) -> true);
            setAttachmentHandler(new CollectingAttachmentHandler(downloads));
            user = name;
            main = login(name, name + "123").getEnclosingWindow();
            workItem();
        }

        void workItem() {
            menu().executeJavaScript("window.wi_object = window.top.wi_object = {folder_id: '1', process_id: '1', activity_id: '1',"
                    + " doc_types_list: [], attachment_list: [], view_mode: 'W', lock_status: 'Y', assigned_user: '" + user + "',"
                    + " queue_type: 'F', wi_view_win: window.top};");
        }

        /** The work item's documents again, as documents() gave them. */
        void restore(String docs) {
            for (String d : docs.split(";")) {
                String[] f = d.split(" ");
                menu().executeJavaScript("window.top.wi_object.attachment_list.push({index: '" + f[0] + "', name: '" + f[1] + "', isindex: '"
                        + f[2] + "', versionno: '" + f[3] + "', checkoutstatus: '', checkoutby: '', created_by_appname: 'tif'});");
            }
        }

        HtmlPage menu() {
            return frame((HtmlPage) main.getEnclosedPage(), "main_top");
        }

        static HtmlPage frame(HtmlPage page, String name) {
            return (HtmlPage) page.getFrameByName(name).getEnclosedPage();
        }

        /** Opens url in a window of the name from the menu frame, as the work item view's link does. */
        HtmlPage open(String url, String name) {
            menu().executeJavaScript("window.open('" + url + "', '" + name + "');");
            return window(name);
        }

        HtmlPage window(String name) {
            waitForBackgroundJavaScript(2000);
            for (WebWindow w : getTopLevelWindows()) if (w.getName().equals(name)) return (HtmlPage) w.getEnclosedPage();
            return null;
        }

        /** The work item's documents: "index name isindex version checkout" each. */
        String documents() {
            return menu().executeJavaScript("window.top.wi_object.attachment_list.map(function (a) { return [a.index, a.name, a.isindex,"
                    + " a.versionno, a.checkoutstatus].join(' '); }).join(';')").getJavaScriptResult().toString();
        }

        /** Scans files (their content) through the scan window; gives the window's last answer. */
        String scan(File... scanned) throws Exception {
            HtmlPage window = open("/webdesktop/scan/scandoc_frameset.jsp?FolderId=1", "ScanDocument");
            HtmlPage center = (HtmlPage) window.getFrames().get(1).getEnclosedPage();
            for (File f : scanned) {
                center.getElementByName("scan").click();
                ((HtmlFileInput) center.getElementByName("ScanFile")).setFiles(f);
                waitForBackgroundJavaScript(2000);
            }
            return center.getElementById("ScanResult").asNormalizedText();
        }

        /** The documents window (ViewFlag N) of the work item. */
        HtmlPage documentsWindow() {
            return open("/webdesktop/workitem/view/wi_doctypes_frameset.jsp?ViewFlag=N&ProcessDefId=1&ActivityId=1", "Documents");
        }

        /** Checks the document shown out (the check-out window, closed again). */
        void checkOut(HtmlPage documents) throws Exception {
            HtmlPage checkout = click(documents, "checkout", 0, "CheckOut");
            ((HtmlInput) frame(checkout, "checkout").getFirstByXPath("//input[@type='button']")).click();
        }

        /** Clicks the link of the documents window's top frame and gives the window it opens. */
        HtmlPage click(HtmlPage documents, String span, int link, String window) throws Exception {
            frame(documents, "doctypes_center").getElementById(span).getElementsByTagName("a").get(link).click();
            return window(window);
        }
    }

    @Test
    void scanTwoDocumentsIntoTheFolderAndTheWorkItem() throws Exception {
        User u = new User("scanner");
        String answer = u.scan(file("first.txt", "first page"), file("second.txt", "second page"));
        assertTrue(answer.startsWith("Added: second"), answer);
        String[] docs = u.documents().split(";");
        assertEquals(2, docs.length, u.documents());
        String index = docs[1].split(" ")[0];
        assertEquals("second", val(doc(index), "DocumentName"));
        assertEquals("1", val(doc(index), "ParentFolderIndex"));
        assertEquals("second page", content(index));
        assertEquals(List.of(), errorsOfDocuments(u));
    }

    @Test
    void viewAndDownloadADocument() throws Exception {
        User u = new User("viewer");
        u.scan(file("memo.txt", "the memo"));
        HtmlPage documents = u.documentsWindow();
        HtmlPage bottom = User.frame(documents, "doctypes_bottom");
        assertEquals("the memo", bottom.getFrameByName("viewer").getEnclosedPage().getWebResponse().getContentAsString());
        User.frame(documents, "doctypes_center").getAnchorByText("Download").click();
        u.waitForBackgroundJavaScript(1000);
        assertEquals("memo.tif", u.downloads.get(0).getSuggestedFilename());
        assertEquals("the memo", u.downloads.get(0).getPage().getWebResponse().getContentAsString());
        assertEquals(List.of(), errorsOfDocuments(u));
    }

    @Test
    void checkOutAndInANewVersion() throws Exception {
        User u = new User("checker");
        u.scan(file("report.txt", "draft"));
        String index = u.documents().split(" ")[0];
        HtmlPage documents = u.documentsWindow();
        u.checkOut(documents);
        assertEquals("Y", val(doc(index), "CheckoutStatus"));
        HtmlPage checkin = u.click(documents, "checkout", 0, "CheckIn");
        HtmlPage form = User.frame(checkin, "checkin");
        ((HtmlFileInput) form.getElementByName("file")).setFiles(file("report2.txt", "final"));
        ((HtmlTextInput) form.getElementByName("txtVersionComment")).setValue("final text");
        ((HtmlInput) form.getFirstByXPath("//input[@type='button']")).click();
        u.waitForBackgroundJavaScript(2000);
        assertEquals("N", val(doc(index), "CheckoutStatus"));
        assertEquals("2.0", val(doc(index), "DocumentVersionNo"));
        assertEquals("final", content(index));
        assertTrue(u.documents().endsWith(" 2.0 N"), u.documents());
    }

    @Test
    void checkInWithoutAFileIsToldAndLeavesTheDocumentCheckedOut() throws Exception {
        User u = new User("forgetful");
        u.scan(file("note.txt", "note"));
        String index = u.documents().split(" ")[0];
        HtmlPage documents = u.documentsWindow();
        u.checkOut(documents);
        HtmlPage checkin = u.click(documents, "checkout", 0, "CheckIn");
        ((HtmlInput) User.frame(checkin, "checkin").getFirstByXPath("//input[@type='button']")).click();
        u.waitForBackgroundJavaScript(2000);
        assertEquals(List.of("The file was not found."), u.alerts);
        assertEquals("Y", val(doc(index), "CheckoutStatus"));
        assertEquals(null, val(doc(index), "DocumentVersionNo"));
    }

    /** Scans a document through the scan window and gives its index. */
    static String scanned(User u, String name, String text) throws Exception {
        u.scan(file(name, text));
        String[] docs = u.documents().split(";");
        return docs[docs.length - 1].split(" ")[0];
    }

    @Test
    void versionsListedAnOldOneSetAsLatestAndOneDeleted() throws Exception {
        User u = new User("versioner");
        String index = scanned(u, "plan.txt", "plan one");
        HtmlPage documents = u.documentsWindow();
        u.checkOut(documents);
        HtmlPage checkin = User.frame(u.click(documents, "checkout", 0, "CheckIn"), "checkin");
        ((HtmlFileInput) checkin.getElementByName("file")).setFiles(file("plan2.txt", "plan two"));
        ((HtmlInput) checkin.getFirstByXPath("//input[@type='button']")).click();
        u.waitForBackgroundJavaScript(2000);
        HtmlPage versions = u.click(documents, "version", 0, "Versions");
        HtmlPage list = User.frame(versions, "DocVersionList_Main");
        assertTrue(list.asNormalizedText().matches("(?s).*2\\.0.*1\\.0.*"), list.asNormalizedText());
        ((HtmlInput) list.getByXPath("//input[@name='version']").get(1)).click();
        ((HtmlInput) User.frame(versions, "DocVersionListOpt").getFirstByXPath("//input[@value='Set as latest']")).click();
        u.waitForBackgroundJavaScript(2000);
        assertEquals("3.0", val(doc(index), "DocumentVersionNo"));
        assertEquals("plan one", content(index));
        assertTrue(u.documents().contains(" 3.0 "), u.documents());
        list = User.frame(versions, "DocVersionList_Main");
        ((HtmlAnchor) list.getByXPath("//a[text()='Delete']").get(1)).click();
        u.waitForBackgroundJavaScript(2000);
        String left = User.frame(versions, "DocVersionList_Main").asNormalizedText();
        assertTrue(left.contains("checked\t3.0") && left.contains("checked\t2.0") && !left.contains("checked\t1.0"), left);
        assertEquals(List.of(), errorsOfDocuments(u));
    }

    @Test
    void searchByNameAndGlobalIndexOpenAResultSaveAndDeleteTheSearch() throws Exception {
        User u = new User("seeker");
        String index = scanned(u, "claimform.txt", "the claim");
        int id;
        synchronized (store()) {
            id = store().nextId("globalindex");
            store().records("globalindex").put(id, "<IndexId>" + id + "</IndexId><IndexName>ClaimNo</IndexName><IndexType>S</IndexType><IndexLength>20</IndexLength>");
            store().records("docindex").put(store().nextId("docindex"), "<DocumentIndex>" + index + "</DocumentIndex><IndexId>" + id
                    + "</IndexId><IndexValue>CL-77</IndexValue>");
        }
        HtmlPage window = u.open("/webdesktop/search/newsearch.jsp?FoldDocFlag=DS&Addable=N", "Search");
        HtmlPage search = User.frame(window, "frmSearch");
        ((HtmlTextInput) User.frame(search, "frmSearchMain").getElementByName("docName")).setValue("claim");
        User.frame(search, "frmSearchOpt").getElementByName("B1").click();
        u.waitForBackgroundJavaScript(1000);
        HtmlPage results = User.frame(search, "frmSearchResult");
        assertTrue(results.asNormalizedText().contains("claimform"), results.asNormalizedText());
        results.getAnchorByText("claimform").click();
        HtmlPage viewer = User.frame(u.window("ViewDocument"), "doctypes_bottom");
        assertEquals("the claim", viewer.getFrameByName("viewer").getEnclosedPage().getWebResponse().getContentAsString());

        ((HtmlTextInput) User.frame(search, "frmSearchMain").getElementByName("docName")).setValue("");
        ((HtmlAnchor) User.frame(search, "frmSearchToolbar").getByXPath("//a").get(3)).click();
        u.waitForBackgroundJavaScript(1000);
        HtmlPage indexes = User.frame(User.frame(search, "frmSearchMain"), "frmSearchMainDocClassDD");
        ((HtmlSelect) indexes.getElementByName("cboGlobalIndex")).setSelectedAttribute(String.valueOf(id), true);
        indexes.getElementByName("addBut").click();
        u.waitForBackgroundJavaScript(1000);
        HtmlPage fields = User.frame(User.frame(search, "frmSearchMain"), "frmSearchMainDocClassDDID");
        ((HtmlTextInput) fields.getElementByName("T1G" + id + "S")).setValue("CL-77");
        User.frame(search, "frmSearchOpt").getElementByName("B1").click();
        u.waitForBackgroundJavaScript(1000);
        results = User.frame(search, "frmSearchResult");
        assertTrue(results.asNormalizedText().contains("claimform"), results.asNormalizedText());
        ((HtmlTextInput) fields.getElementByName("T1G" + id + "S")).setValue("CL-78");
        User.frame(search, "frmSearchOpt").getElementByName("B1").click();
        u.waitForBackgroundJavaScript(1000);
        assertTrue(User.frame(search, "frmSearchResult").asNormalizedText().contains("Nothing found"));

        User.frame(search, "frmSearchOpt").getElementByName("B2").click();
        HtmlPage save = u.window("SaveQuery");
        ((HtmlTextInput) save.getElementByName("queryname")).setValue("Claim 78");
        save.getElementByName("OK").click();
        u.waitForBackgroundJavaScript(1000);
        String saved = store().records("preference").values().stream().filter(p -> p.contains("<ObjectName>Claim 78</ObjectName>")).findFirst().orElse("");
        assertTrue(saved.contains("CL-78") && saved.contains("<ObjectType>DS</ObjectType>"), saved);
        HtmlPage toolbar = User.frame(window, "frmtab");
        assertTrue(toolbar.getElementByName("Queries").asNormalizedText().contains("Claim 78"));
        ((HtmlSelect) toolbar.getElementByName("Queries")).setSelectedAttribute("0", true);
        User.frame(search, "frmSearchOpt").getElementByName("B3").click();
        u.waitForBackgroundJavaScript(1000);
        assertFalse(store().records("preference").values().stream().anyMatch(p -> p.contains("Claim 78")));
        assertFalse(toolbar.getElementByName("Queries").asNormalizedText().contains("Claim 78"));
        assertEquals(List.of(), errorsOfDocuments(u));
    }

    /** A folder under the root, for the work item. */
    static String folder(String name) {
        synchronized (store()) {
            int id = store().nextId("folder");
            store().records("folder").put(id, "<FolderIndex>" + id + "</FolderIndex><ParentFolderIndex>1</ParentFolderIndex><FolderName>" + name
                    + "</FolderName><FolderType>G</FolderType><Owner>supervisor</Owner>");
            return String.valueOf(id);
        }
    }

    static String content(String index) throws Exception {
        return Files.readString(images.resolve("cabinet1/1/" + val(doc(index), "ISIndex").split("#")[0]));
    }

    @Test
    void addADocumentOfALocatedFolderToTheWorkItemsFolder() throws Exception {
        User u = new User("adder");
        String source = scanned(u, "invoice.txt", "the invoice");
        String target = folder("Case 1");
        HtmlPage window = u.open("/webdesktop/adddoc/cabinetfolderfirst.jsp?FolderId=" + target, "AddDocument");
        User.frame(window, "adddoc_top").getAnchorByText("Locate folder").click();
        HtmlPage picker = u.window("SelectFolder");
        // selfolderopt's onload loads 'selfolderlist.jsp' into the list frame: HtmlUnit resolves it against the
        // window's opener (/adddoc/), a browser against selfolderopt (/search/); the list is loaded as a browser does
        u.errors.removeIf(e -> e.endsWith("/adddoc/selfolderlist.jsp"));
        picker.executeJavaScript("frames['frmfolderlist'].location = '/webdesktop/search/selfolderlist.jsp';");
        u.waitForBackgroundJavaScript(1000);
        User.frame(picker, "frmfolderlist").getAnchorByText("Root").click();
        u.waitForBackgroundJavaScript(1000);
        User.frame(picker, "frmseloption").getElementByName("selFolder").click();
        u.waitForBackgroundJavaScript(2000);
        HtmlPage list = User.frame(User.frame(window, "bottom"), "splitdocuments");
        ((HtmlInput) list.getFirstByXPath("//input[@name='Doc' and @value='" + source + "']")).click();
        list.getElementByName("attach").click();
        u.waitForBackgroundJavaScript(2000);
        String[] docs = u.documents().split(";");
        String added = docs[docs.length - 1].split(" ")[0];
        assertEquals(target, val(doc(added), "ParentFolderIndex"));
        assertEquals("invoice", val(doc(added), "DocumentName"));
        assertEquals("the invoice", content(added));
        assertEquals(List.of(), errorsOfDocuments(u));
    }

    @Test
    void importAFileAndAddAConversation() throws Exception {
        User u = new User("importer");
        String target = folder("Case 2");
        HtmlPage form = u.open("/webdesktop/adddoc/import_doc.jsp?FolderId=" + target, "ImportDocument");
        ((HtmlFileInput) form.getElementByName("file")).setFiles(file("letter.pdf", "a letter"));
        form.getElementByName("ok").click();
        u.waitForBackgroundJavaScript(2000);
        String imported = u.documents().split(" ")[0];
        assertEquals(target, val(doc(imported), "ParentFolderIndex"));
        assertEquals("letter", val(doc(imported), "DocumentName"));
        assertEquals("a letter", content(imported));

        HtmlPage conversation = u.open("/webdesktop/adddoc/conversation.jsp?FolderId=" + target + "&ActivityName=Review", "Conversation");
        ((HtmlTextArea) conversation.getElementByName("TextMessage")).setText("first note");
        ((HtmlInput) conversation.getFirstByXPath("//input[@type='button']")).click();
        u.waitForBackgroundJavaScript(2000);
        String[] docs = u.documents().split(";");
        String[] note = docs[1].split(" ");
        conversation = u.open("/webdesktop/adddoc/conversation.jsp?FolderId=" + target + "&ActivityName=Review&DocIndex=" + note[0]
                + "&ISIndex=" + note[2].replace("#", "%23"), "Conversation");
        ((HtmlTextArea) conversation.getElementByName("TextMessage")).setText("second note");
        ((HtmlInput) conversation.getFirstByXPath("//input[@type='button']")).click();
        u.waitForBackgroundJavaScript(2000);
        assertTrue(content(note[0]).matches("(?s)Review - importer - .*\\r\\nfirst note\\r\\n\\r\\nReview - importer - .*\\r\\nsecond note\\r\\n\\r\\n"), content(note[0]));
        assertEquals(2, u.documents().split(";").length, u.documents());
        assertEquals(List.of(), errorsOfDocuments(u));
    }

    @Test
    void preferencesAndTheDefaultDocumentTypeAreSeenAfterANewLogIn() throws Exception {
        User u = new User("settler");
        u.menu().getAnchorByText("Settings").click();
        HtmlPage settings = u.window("Preferences");
        List<HtmlAnchor> tabs = User.frame(settings, "top").getByXPath("//a[@href='#']");
        tabs.get(1).click();
        u.waitForBackgroundJavaScript(1000);
        HtmlPage worklist = User.frame(settings, "middle");
        // (<< displays a hidden field; >> calls remove(), which HtmlUnit takes for the button's own remove())
        ((HtmlSelect) worklist.getElementByName("hidden")).setSelectedAttribute("ValidTill", true);
        ((HtmlInput) worklist.getFirstByXPath("//input[contains(@value, '<<')]")).click();
        tabs.get(3).click();
        u.waitForBackgroundJavaScript(1000);

        HtmlPage document = User.frame(settings, "middle");
        ((HtmlSelect) document.getElementByName("displayed")).setSelectedAttribute("Name", true);
        document.getElementByName("Down").click();
        ((HtmlSelect) document.getElementByName("docorder")).setSelectedAttribute("2", true);
        User.frame(settings, "bottom").getElementByName("B3").click();
        u.waitForBackgroundJavaScript(1000);

        u.scan(file("photo.txt", "a photo"), file("form.txt", "a form"));
        HtmlPage documents = u.documentsWindow();
        HtmlPage center = User.frame(documents, "doctypes_center");
        ((HtmlSelect) center.getElementByName("doctype")).setSelectedAttribute("form", true);
        ((HtmlInput) center.getElementByName("setDefault")).click();
        ((TopLevelWindow) documents.getEnclosingWindow()).close();
        u.waitForBackgroundJavaScript(1000);

        String docs = u.documents();
        u = new User("settler");
        u.menu().getAnchorByText("Settings").click();
        settings = u.window("Preferences");
        assertEquals("ProcessedBy|ValidTill|Owner,Name|2", settings.executeJavaScript("wl_hide_fields.join(',') + '|' + wl_disp_fields.pop()"
                + " + '|' + doc_disp_fields.slice(0, 2).join(',') + '|' + docOrder").getJavaScriptResult().toString());
        u.restore(docs);
        center = User.frame(u.documentsWindow(), "doctypes_center");
        assertEquals("form", ((HtmlSelect) center.getElementByName("doctype")).getSelectedOptions().get(0).getValueAttribute());
        assertTrue(((HtmlInput) center.getElementByName("setDefault")).isChecked());
        u.errors.removeIf(e -> e.contains("settings_general.jsp"));
        assertEquals(List.of(), errorsOfDocuments(u));
    }

    @Test
    void registerASecondCabinetLogInToItAndUnregisterIt() throws Exception {
        synchronized (store()) {
            store().cabinets.add("cabinet2");
            store().records("volume").put(1, "<VolumeIndex>1</VolumeIndex><HomeSite>1</HomeSite><VolumeName>volume1</VolumeName><SiteName>site1</SiteName>");
        }
        User u = new User("registrar");
        u.menu().getAnchorByText("Registration").click();
        HtmlPage window = u.window("Registration");
        HtmlPage register = User.frame(User.frame(window, "mainright"), "top");
        ((HtmlTextInput) register.getElementByName("jtsip")).setValue("127.0.0.1");
        register.getElementByName("connect").click();
        assertEquals(List.of("Enter the server's IP address and port."), u.alerts);
        ((HtmlTextInput) register.getElementByName("jtsport")).setValue(String.valueOf(store().port));
        register.getElementByName("connect").click();
        u.waitForBackgroundJavaScript(1000);
        HtmlPage server = User.frame(User.frame(window, "mainright"), "bottom");
        ((HtmlInput) server.getFirstByXPath("//input[@name='CabinetName' and @value='cabinet2']")).click();
        ((HtmlInput) server.getFirstByXPath("//input[@type='submit']")).click();
        u.waitForBackgroundJavaScript(1000);
        Properties ini = new Properties();
        try (var in = Files.newInputStream(Harness.ini)) {
            ini.load(in);
        }
        assertEquals("127.0.0.1#" + store().port + "#1#site1#1#volume1#UTF-8", ini.getProperty("cabinet2$JTS"));
        String page = new Harness.Http().post("/login/main_frameset.jsp", "EngineName", "cabinet2", "UserName", "bob", "Password", "bob123",
                "UserExist", "N", "CalledFrom", "", "TimeZone", "0", "CurrDateTime", "2026-01-05 10:30", "Source", "Top", "DataFlag", "N");
        assertTrue(page.contains("worklist_frameset.jsp"), page);

        User.frame(window, "mainleft").getAnchorByText("Unregister cabinet").click();
        u.waitForBackgroundJavaScript(1000);
        // unregister.jsp leaves its cabinet combo unclosed (a browser closes it at the next </td>): HtmlUnit takes the
        // rest of the page into the combo, its button and UnregisterForm too; the choice is made by cabChange, and the
        // form that the button fills and posts is posted as a browser posts it
        User.frame(window, "mainright").executeJavaScript("cabChange({value: 'cabinet2'});");
        u.waitForBackgroundJavaScript(1000);
        User.frame(window, "mainright").executeJavaScript("var form = document.createElement('form'); form.method = 'post';"
                + " form.action = 'unregister_process.jsp'; form.innerHTML = '<input name=\"CabinetName\" value=\"cabinet2\">';"
                + " document.body.appendChild(form); form.submit();");
        u.waitForBackgroundJavaScript(1000);
        ini.clear();
        try (var in = Files.newInputStream(Harness.ini)) {
            ini.load(in);
        }
        assertEquals(null, ini.getProperty("cabinet2$JTS"));
        assertTrue(ini.getProperty("cabinet1$JTS") != null);
        assertEquals(List.of(), errorsOfDocuments(u));
    }
}

package webdesktop;

import org.htmlunit.TopLevelWindow;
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
import standin.Store;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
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
 * The document jobs in a browser (HtmlUnit), from log-in by clicking through the menu and the work-item
 * view, on the stand-in's sample records: scan, view and download, check out and in, versions, search,
 * add, import and conversation, preferences, registration. A test takes a sample work item of its own
 * (Claims-000001 to -000003 have folders) or creates one from the menu.
 */
class DocumentsBrowserTest {
    /**
     * images receives the stored document images; files holds the local files that the tests pick
     * for scan, import and check-in.
     */
    static Path images, files;

    @BeforeAll
    static void start() throws Exception {
        // Both folders are made in the system temporary directory.
        images = Files.createTempDirectory("images");
        files = Files.createTempDirectory("files");
        System.setProperty("ISPack.store", images.toString());
        Harness.start();
        // The store property is set before the Harness starts. The sample records, including the
        // Claims work items that view opens, are loaded after it has started.
        Harness.loadSampleRecords();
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
        return Harness.val(xml, tag);
    }

    static String doc(String index) {
        synchronized (store()) {
            return store().records("document").get(Integer.parseInt(index));
        }
    }

    /** The indexes of the documents of the folder, oldest first. */
    static List<String> documentsIn(String folder) {
        // A document belongs to the folder when its ParentFolderIndex equals the given one. The
        // order is that of the store's document records as values() returns them, so the last
        // entry is taken as the newest.
        List<String> found = new ArrayList<>();
        synchronized (store()) {
            for (String d : store().records("document").values())
                if (folder.equals(val(d, "ParentFolderIndex"))) found.add(val(d, "DocumentIndex"));
        }
        return found;
    }

    static String content(String index) throws Exception {
        // Reads the document's current image as text from volume folder 1 of cabinet1. The part of
        // the ISIndex before # names the file, so a new ISIndex after a check-in or a
        // set-as-latest is followed.
        return Files.readString(images.resolve("cabinet1/1/" + val(doc(index), "ISIndex").split("#")[0]));
    }

    static File file(String name, String text) throws Exception {
        // Writes the text to a file of that name in the files folder, replacing any earlier file
        // of the same name, and returns it.
        return Files.writeString(files.resolve(name), text).toFile();
    }

    static HtmlPage frame(HtmlPage page, String name) {
        // Casts the frame's content to HtmlPage, so it only suits frames that hold an HTML page.
        return (HtmlPage) page.getFrameByName(name).getEnclosedPage();
    }

    /** The pages, scripts and servlet of the document jobs, as the errors name them. */
    static final String[] DOCUMENT_FILES = {"scandoc", "scanupload", "doctypes", "checkout", "checkin", "chekcindoc", "/version/",
        "/version.js", "docversion", "/search/", "search.js", "search_", "searchtext", "searchmain_", "keyword", "save_query", "savequery", "/adddoc/", "import_doc", "folderlist", "document.js", "conversation", "preference",
        "settings_", "closepref", "regist", "prefjts", "select_folder", "selfolder", "workitem_view", "wi_view", "workitem_frameset", "getdocument", "save_transform", "SAVEImageOperations"};

    /** The errors (missing files, script errors) of the document jobs' pages, scripts and servlet. */
    static List<String> errorsOfDocuments(User u) {
        // An error is kept when it contains any listed fragment, and is kept once even when it
        // matches several. For example, an error naming /search/keyword_mid.jsp matches both
        // /search/ and keyword.
        List<String> found = new ArrayList<>();
        for (String e : u.errors)
            for (String file : DOCUMENT_FILES)
                if (e.contains(file) && !found.contains(e)) found.add(e);
        return found;
    }

    /** A user (new, unless known) logged in from login.jsp. */
    static class User extends WorklistBrowserTest.Browser {
        /**
         * The CollectingAttachmentHandler appends each download here in order, so tests read
         * downloads by their position.
         */
        final List<Attachment> downloads = new ArrayList<>();

        User(String name) throws Exception {
            // Unknown names are added with Harness.addUser before logging in. The password is the
            // name plus 123, for example scanner123. A second User of a known name, as in the
            // preferences test, logs in to the same account.
            if (!store().passwords.containsKey(name)) Harness.addUser(name);
            setAttachmentHandler(new CollectingAttachmentHandler(downloads));
            login(name, name + "123");
        }

        /** Opens the sample work item of the Claims list; gives the view's frame "workitem". */
        HtmlPage view(String pid) throws Exception {
            // Chooses the Claims queue in the worklist's wi_top frame first, then opens the given
            // process instance.
            choose(worklist("wi_top"), "QueueList", "Claims");
            return open(pid);
        }

        /** Creates a work item of process 1 from the menu (a folder of its own); gives its view's frame "workitem". */
        HtmlPage created() throws Exception {
            // Puts process id 1 into createForm, clicks Create work item, and takes the workitem
            // frame of the CreateWorkitem window.
            frame("main_top").getFormByName("createForm").getInputByName("CreateProcessId").setValue("1");
            click(frame("main_top"), "//input[@value='Create work item']");
            return page("CreateWorkitem", "workitem");
        }

        /** The folder of the work item a view shows. */
        static String folder(HtmlPage view) {
            // The view's title is Work item followed by the process instance id. That id is
            // matched against the store's work items, and the matching one's ITEMINDEX is
            // returned. No match gives null.
            String pid = view.getTitleText().substring("Work item ".length());
            synchronized (store()) {
                for (String w : store().records("workitem").values())
                    if (pid.equals(val(w, "ProcessInstanceId"))) return val(w, "ITEMINDEX");
            }
            return null;
        }

        /** Clicks the view's button and gives the window it opens. */
        HtmlPage button(HtmlPage view, String value, String window) throws Exception {
            // Clicks the input whose value is the button label, then looks up the opened window by
            // its name.
            click(view, "//input[@value='" + value + "']");
            return page(window);
        }

        /** Scans files (their content) through the scan window the frame's link or button opens; gives the window's last answer. */
        String scan(HtmlPage window, File... scanned) throws Exception {
            // The scan window's second frame holds the scan form.
            HtmlPage center = (HtmlPage) window.getFrames().get(1).getEnclosedPage();
            for (File f : scanned) {
                center.getElementByName("scan").click();
                ((HtmlFileInput) center.getElementByName("ScanFile")).setFiles(f);
                // Each file is set on ScanFile after scan is clicked, and up to 2000 ms is allowed
                // for background scripts before the next file. ScanResult therefore ends with the
                // answer for the last file.
                waitForBackgroundJavaScript(2000);
            }
            return center.getElementById("ScanResult").asNormalizedText();
        }

        /** Scans the file through the view's Scan; gives the new document's index. */
        String scanned(HtmlPage view, File file) throws Exception {
            scan(button(view, "Scan", "ScanDocument"), file);
            // The last document of the view's folder is taken as the one just scanned. A scan that
            // added nothing gives an older document, or fails on an empty folder.
            List<String> docs = documentsIn(folder(view));
            return docs.get(docs.size() - 1);
        }

        /** Imports the file through the view's Import. */
        void imported(HtmlPage view, File file) throws Exception {
            // The file goes into the import form's file input, and ok submits it.
            HtmlPage form = button(view, "Import", "ImportDocument");
            ((HtmlFileInput) form.getElementByName("file")).setFiles(file);
            click(form, "//input[@name='ok']");
        }

        /** Checks the document shown out (the check-out window, closed again). */
        void checkOut(HtmlPage documents) throws Exception {
            // Opens the CheckOut window from the first link of the checkout span, then clicks the
            // first button of its checkout frame.
            HtmlPage checkout = click(documents, "checkout", 0, "CheckOut");
            ((HtmlInput) DocumentsBrowserTest.frame(checkout, "checkout").getFirstByXPath("//input[@type='button']")).click();
            waitFor();
        }

        /** Checks the document shown in with the file (none: null). */
        void checkIn(HtmlPage documents, File file) throws Exception {
            HtmlPage form = DocumentsBrowserTest.frame(click(documents, "checkout", 0, "CheckIn"), "checkin");
            // When the file is null nothing is set on the file input, so the button runs with an
            // empty file field.
            if (file != null) ((HtmlFileInput) form.getElementByName("file")).setFiles(file);
            ((HtmlInput) form.getFirstByXPath("//input[@type='button']")).click();
            waitFor();
        }

        /** Clicks the link of the documents window's top frame and gives the window it opens. */
        HtmlPage click(HtmlPage documents, String span, int link, String window) throws Exception {
            // link is the position of the anchor inside the span. waitFor lets the window open
            // before page looks it up by name.
            DocumentsBrowserTest.frame(documents, "doctypes_center").getElementById(span).getElementsByTagName("a").get(link).click();
            waitFor();
            return page(window);
        }
    }

    @Test
    void scanTwoDocumentsIntoTheWorkItemsFolder() throws Exception {
        // User is AutoCloseable, so the browser is closed when the test ends, even on failure.
        try (User u = new User("scanner")) {
            HtmlPage view = u.view("Claims-000001-process");
            // Both files go through one scan window, and its last answer names the second file.
            String answer = u.scan(u.button(view, "Scan", "ScanDocument"), file("first.txt", "first page"), file("second.txt", "second page"));
            assertTrue(answer.startsWith("Added: second"), answer);
            List<String> docs = documentsIn(User.folder(view));
            assertEquals(2, docs.size(), docs.toString());
            assertEquals("second", val(doc(docs.get(1)), "DocumentName"));
            assertEquals("second page", content(docs.get(1)));
            HtmlSelect types = frame(u.button(view, "Documents", "Documents"), "doctypes_center").getElementByName("doctype");
            // The Documents window's type list must hold both scans by value, first then second.
            assertEquals("[first, second]", types.getOptions().stream().map(o -> o.getValueAttribute()).toList().toString());
            assertEquals(List.of(), errorsOfDocuments(u));
        }
    }

    @Test
    void viewAndDownloadADocument() throws Exception {
        try (User u = new User("viewer")) {
            HtmlPage view = u.created();
            u.scan(u.button(view, "Scan", "ScanDocument"), file("memo.txt", "the memo"));
            HtmlPage documents = u.button(view, "Documents", "Documents");
            // The viewer frame's response must hold exactly the scanned text.
            assertEquals("the memo", frame(documents, "doctypes_bottom").getFrameByName("viewer").getEnclosedPage().getWebResponse().getContentAsString());
            frame(documents, "doctypes_center").getAnchorByText("Download").click();
            u.waitFor();
            // The download is named after the document with the tif extension, although the
            // scanned file was text.
            assertEquals("memo.tif", u.downloads.get(0).getSuggestedFilename());
            assertEquals("the memo", u.downloads.get(0).getPage().getWebResponse().getContentAsString());
            assertEquals(List.of(), errorsOfDocuments(u));
        }
    }

    @Test
    void checkOutAndInANewVersion() throws Exception {
        try (User u = new User("checker")) {
            HtmlPage view = u.created();
            String index = u.scanned(view, file("report.txt", "draft"));
            HtmlPage documents = u.button(view, "Documents", "Documents");
            u.checkOut(documents);
            // Check-out sets CheckoutStatus to Y and turns the link label into Checkin.
            assertEquals("Y", val(doc(index), "CheckoutStatus"));
            assertEquals("Checkin", frame(documents, "doctypes_center").getElementById("checkout").asNormalizedText());
            // Check-in with a new file clears the status, makes version 2.0, replaces the stored
            // content, and turns the label back to Checkout.
            u.checkIn(documents, file("report2.txt", "final"));
            assertEquals("N", val(doc(index), "CheckoutStatus"));
            assertEquals("2.0", val(doc(index), "DocumentVersionNo"));
            assertEquals("final", content(index));
            assertEquals("Checkout", frame(documents, "doctypes_center").getElementById("checkout").asNormalizedText());
            assertEquals(List.of(), errorsOfDocuments(u));
        }
    }

    @Test
    void checkInWithoutAFileIsToldAndLeavesTheDocumentCheckedOut() throws Exception {
        try (User u = new User("forgetful")) {
            HtmlPage view = u.created();
            String index = u.scanned(view, file("note.txt", "note"));
            HtmlPage documents = u.button(view, "Documents", "Documents");
            u.checkOut(documents);
            u.checkIn(documents, null);
            // Without a file the page only alerts. The status stays Y and no version number
            // appears.
            assertEquals(List.of("The file was not found."), u.alerts);
            assertEquals("Y", val(doc(index), "CheckoutStatus"));
            assertEquals(null, val(doc(index), "DocumentVersionNo"));
        }
    }

    @Test
    void versionsListedAnOldOneSetAsLatestAndOneDeleted() throws Exception {
        try (User u = new User("versioner")) {
            HtmlPage view = u.created();
            String index = u.scanned(view, file("plan.txt", "plan one"));
            HtmlPage documents = u.button(view, "Documents", "Documents");
            u.checkOut(documents);
            u.checkIn(documents, file("plan2.txt", "plan two"));
            HtmlPage versions = u.click(documents, "version", 0, "Versions");
            HtmlPage list = frame(versions, "DocVersionList_Main");
            // The list shows 2.0 before 1.0. (?s) lets .* cross line breaks. The second version
            // radio is then chosen.
            assertTrue(list.asNormalizedText().matches("(?s).*2\\.0.*1\\.0.*"), list.asNormalizedText());
            ((HtmlInput) list.getByXPath("//input[@name='version']").get(1)).click();
            u.click(frame(versions, "DocVersionListOpt"), "//input[@value='Set as latest']");
            // Setting the chosen version as latest creates 3.0, whose content is the first one.
            assertEquals("3.0", val(doc(index), "DocumentVersionNo"));
            assertEquals("plan one", content(index));
            list = frame(versions, "DocVersionList_Main");
            ((HtmlAnchor) list.getByXPath("//a[text()='Delete']").get(1)).click();
            u.waitFor();
            String left = frame(versions, "DocVersionList_Main").asNormalizedText();
            // The rows left must show 3.0 and 2.0 after checked and a tab, and none shows 1.0.
            assertTrue(left.contains("checked\t3.0") && left.contains("checked\t2.0") && !left.contains("checked\t1.0"), left);
            assertEquals(List.of(), errorsOfDocuments(u));
        }
    }

    @Test
    void searchByNameAndGlobalIndexOpenAResultSaveAndDeleteTheSearch() throws Exception {
        try (User u = new User("seeker")) {
            HtmlPage view = u.created();
            String index = u.scanned(view, file("claimform.txt", "the claim"));
            int id;
            synchronized (store()) {
                // A global index ClaimNo of type S is added under the next id and given the value
                // CL-77 for the scanned document.
                id = store().nextId("globalindex");
                store().records("globalindex").put(id, "<IndexId>" + id + "</IndexId><IndexName>ClaimNo</IndexName><IndexType>S</IndexType><IndexLength>20</IndexLength>");
                store().records("docindex").put(store().nextId("docindex"), "<DocumentIndex>" + index + "</DocumentIndex><IndexId>" + id
                        + "</IndexId><IndexValue>CL-77</IndexValue>");
            }
            HtmlPage window = u.button(view, "Search", "Search");
            HtmlPage search = frame(window, "frmSearch");
            ((HtmlTextInput) frame(search, "frmSearchMain").getElementByName("docName")).setValue("claim");
            // B1 runs the name search for claim, and the result list must show claimform.
            u.click(frame(search, "frmSearchOpt"), "//input[@name='B1']");
            HtmlPage results = frame(search, "frmSearchResult");
            assertTrue(results.asNormalizedText().contains("claimform"), results.asNormalizedText());
            // Clicking the result opens ViewDocument, and its viewer must show the stored text.
            results.getAnchorByText("claimform").click();
            u.waitFor();
            HtmlPage viewer = frame(u.page("ViewDocument"), "doctypes_bottom");
            assertEquals("the claim", viewer.getFrameByName("viewer").getEnclosedPage().getWebResponse().getContentAsString());

            ((HtmlTextInput) frame(search, "frmSearchMain").getElementByName("docName")).setValue("");
            // The name is cleared first so later searches match by the global index alone. The
            // fourth toolbar link opens the pane whose cboGlobalIndex lists the global indexes.
            u.click(frame(search, "frmSearchToolbar"), "(//a)[4]");
            HtmlPage indexes = frame(frame(search, "frmSearchMain"), "frmSearchMainDocClassDD");
            ((HtmlSelect) indexes.getElementByName("cboGlobalIndex")).setSelectedAttribute(String.valueOf(id), true);
            // Adding the index creates its field in frmSearchMainDocClassDDID, named T1G plus the
            // id plus S. CL-77 then finds the document and CL-78 finds nothing.
            u.click(indexes, "//input[@name='addBut']");
            HtmlPage fields = frame(frame(search, "frmSearchMain"), "frmSearchMainDocClassDDID");
            ((HtmlTextInput) fields.getElementByName("T1G" + id + "S")).setValue("CL-77");
            u.click(frame(search, "frmSearchOpt"), "//input[@name='B1']");
            assertTrue(frame(search, "frmSearchResult").asNormalizedText().contains("claimform"));
            ((HtmlTextInput) fields.getElementByName("T1G" + id + "S")).setValue("CL-78");
            u.click(frame(search, "frmSearchOpt"), "//input[@name='B1']");
            assertTrue(frame(search, "frmSearchResult").asNormalizedText().contains("Nothing found"));

            // B2 saves the current query, which still holds CL-78, as a preference named Claim 78
            // with ObjectType DS.
            u.click(frame(search, "frmSearchOpt"), "//input[@name='B2']");
            HtmlPage save = u.page("SaveQuery");
            ((HtmlTextInput) save.getElementByName("queryname")).setValue("Claim 78");
            u.click(save, "//input[@name='OK']");
            String saved = store().records("preference").values().stream().filter(p -> p.contains("<ObjectName>Claim 78</ObjectName>")).findFirst().orElse("");
            assertTrue(saved.contains("CL-78") && saved.contains("<ObjectType>DS</ObjectType>"), saved);
            HtmlPage toolbar = frame(window, "frmtab");
            assertTrue(toolbar.getElementByName("Queries").asNormalizedText().contains("Claim 78"));
            ((HtmlSelect) toolbar.getElementByName("Queries")).setSelectedAttribute("0", true);
            // Choosing the saved query in the Queries list and pressing B3 removes it both from
            // the store and from that list.
            u.click(frame(search, "frmSearchOpt"), "//input[@name='B3']");
            assertFalse(store().records("preference").values().stream().anyMatch(p -> p.contains("Claim 78")));
            assertFalse(toolbar.getElementByName("Queries").asNormalizedText().contains("Claim 78"));
            assertEquals(List.of(), errorsOfDocuments(u));
        }
    }

    @Test
    void aGlobalIndexValueOfTwoWordsStaysWhenAnotherIndexIsAdded() throws Exception {
        try (User u = new User("regions")) {
            HtmlPage view = u.created();
            // Two string global indexes, City and Region, are added with consecutive ids.
            int city, region;
            synchronized (store()) {
                city = store().nextId("globalindex");
                store().records("globalindex").put(city, "<IndexId>" + city + "</IndexId><IndexName>City</IndexName><IndexType>S</IndexType><IndexLength>20</IndexLength>");
                region = store().nextId("globalindex");
                store().records("globalindex").put(region, "<IndexId>" + region + "</IndexId><IndexName>Region</IndexName><IndexType>S</IndexType><IndexLength>20</IndexLength>");
            }
            HtmlPage search = frame(u.button(view, "Search", "Search"), "frmSearch");
            u.click(frame(search, "frmSearchToolbar"), "(//a)[4]");
            HtmlPage indexes = frame(frame(search, "frmSearchMain"), "frmSearchMainDocClassDD");
            ((HtmlSelect) indexes.getElementByName("cboGlobalIndex")).setSelectedAttribute(String.valueOf(city), true);
            // Adding City creates T1G city S, where the two-word value New York is typed.
            u.click(indexes, "//input[@name='addBut']");
            ((HtmlTextInput) frame(frame(search, "frmSearchMain"), "frmSearchMainDocClassDDID").getElementByName("T1G" + city + "S")).setValue("New York");
            ((HtmlSelect) indexes.getElementByName("cboGlobalIndex")).setSelectedAttribute(String.valueOf(region), true);
            // Adding Region rebuilds the field frame. New York must survive in T1G city S, and the
            // new T2G region S starts empty.
            u.click(indexes, "//input[@name='addBut']");
            HtmlPage fields = frame(frame(search, "frmSearchMain"), "frmSearchMainDocClassDDID");
            assertEquals("New York", ((HtmlTextInput) fields.getElementByName("T1G" + city + "S")).getValue());
            assertEquals("", ((HtmlTextInput) fields.getElementByName("T2G" + region + "S")).getValue());
            assertEquals(List.of(), errorsOfDocuments(u));
        }
    }

    @Test
    void addADocumentOfALocatedFolderToTheWorkItemsFolder() throws Exception {
        try (User u = new User("adder")) {
            // Scanning from the menu, with no work item open, files the document in folder 1. The
            // newest document there is the source to add.
            u.frame("main_top").getAnchorByText("Scan").click();
            u.waitFor();
            u.scan(u.page("ScanDocument"), file("invoice.txt", "the invoice"));
            String source = documentsIn("1").get(documentsIn("1").size() - 1);
            HtmlPage view = u.created();
            HtmlPage window = u.button(view, "Add document", "AddDocument");
            u.click(frame(window, "adddoc_top"), "//a[text()='Locate folder']");
            HtmlPage picker = u.page("SelectFolder");
            // selfolderopt's onload loads 'selfolderlist.jsp' into the list frame: HtmlUnit resolves it against the
            // window's opener (/adddoc/), a browser against selfolderopt (/search/); the list is loaded as a browser does
            u.errors.removeIf(e -> e.endsWith("/adddoc/selfolderlist.jsp"));
            picker.executeJavaScript("frames['frmfolderlist'].location = '/webdesktop/search/selfolderlist.jsp';");
            u.waitFor();
            // Root is chosen in the folder list, and selFolder loads its documents into the
            // splitdocuments list of the add window's bottom frame.
            u.click(frame(picker, "frmfolderlist"), "//a[text()='Root']");
            u.click(frame(picker, "frmseloption"), "//input[@name='selFolder']");
            // The source document's Doc input is clicked, and attach adds it to the work item's
            // folder.
            HtmlPage list = frame(frame(window, "bottom"), "splitdocuments");
            ((HtmlInput) list.getFirstByXPath("//input[@name='Doc' and @value='" + source + "']")).click();
            u.click(list, "//input[@name='attach']");
            // The view's folder then holds exactly one document, named invoice, with the same
            // content as the source.
            List<String> added = documentsIn(User.folder(view));
            assertEquals(1, added.size(), added.toString());
            assertEquals("invoice", val(doc(added.get(0)), "DocumentName"));
            assertEquals("the invoice", content(added.get(0)));
            HtmlSelect types = frame(u.button(view, "Documents", "Documents"), "doctypes_center").getElementByName("doctype");
            assertEquals("invoice", types.asNormalizedText());
            assertEquals(List.of(), errorsOfDocuments(u));
        }
    }

    @Test
    void importAFileAndAddToTheConversation() throws Exception {
        try (User u = new User("importer")) {
            HtmlPage view = u.view("Claims-000002-process");
            String folder = User.folder(view);
            // Claims-000002 has its own folder, and the imported file is its first document, named
            // without the .pdf extension.
            u.imported(view, file("letter.pdf", "a letter"));
            String imported = documentsIn(folder).get(0);
            assertEquals("letter", val(doc(imported), "DocumentName"));
            assertEquals("a letter", content(imported));

            // Each note is sent from a fresh Conversation window.
            for (String note : new String[] {"first note", "second note"}) {
                HtmlPage conversation = u.button(view, "Conversation", "Conversation");
                ((HtmlTextArea) conversation.getElementByName("TextMessage")).setText(note);
                u.click(conversation, "//input[@type='button']");
            }
            // Both notes end up in one Conversation document, the second document of the folder.
            List<String> docs = documentsIn(folder);
            assertEquals(2, docs.size(), docs.toString());
            assertEquals("Conversation", val(doc(docs.get(1)), "DocumentName"));
            // Each entry is a line starting Review - importer - with any text after it, then CR
            // LF, the note, and a blank CR LF line.
            assertTrue(content(docs.get(1)).matches("(?s)Review - importer - .*\\r\\nfirst note\\r\\n\\r\\nReview - importer - .*\\r\\nsecond note\\r\\n\\r\\n"),
                    content(docs.get(1)));
            assertEquals(List.of(), errorsOfDocuments(u));
        }
    }

    @Test
    void preferencesAndTheDefaultDocumentTypeAreSeenAfterANewLogIn() throws Exception {
        try (User u = new User("settler")) {
            u.frame("main_top").getAnchorByText("Settings").click();
            u.waitFor();
            HtmlPage settings = u.page("Preferences");
            // The settings tabs are the top frame's # links. Index 1 opens the worklist fields and
            // index 3 opens the document fields, as the pages used below show.
            List<HtmlAnchor> tabs = frame(settings, "top").getByXPath("//a[@href='#']");
            tabs.get(1).click();
            u.waitFor();
            HtmlPage worklist = frame(settings, "middle");
            // (<< displays a hidden field; >> calls remove(), which HtmlUnit takes for the button's own remove())
            ((HtmlSelect) worklist.getElementByName("hidden")).setSelectedAttribute("ValidTill", true);
            ((HtmlInput) worklist.getFirstByXPath("//input[contains(@value, '<<')]")).click();
            tabs.get(3).click();
            u.waitFor();
            HtmlPage document = frame(settings, "middle");
            ((HtmlSelect) document.getElementByName("displayed")).setSelectedAttribute("Name", true);
            // Name is moved down among the displayed document fields and document order 2 is
            // chosen. B3 in the bottom frame then saves all settings.
            document.getElementByName("Down").click();
            ((HtmlSelect) document.getElementByName("docorder")).setSelectedAttribute("2", true);
            u.click(frame(settings, "bottom"), "//input[@name='B3']");

            HtmlPage view = u.view("Claims-000003-process");
            // Two scans in Claims-000003 give the types photo and form. form is set as the default
            // type, and then the windows are closed.
            u.scan(u.button(view, "Scan", "ScanDocument"), file("photo.txt", "a photo"), file("form.txt", "a form"));
            HtmlPage center = frame(u.button(view, "Documents", "Documents"), "doctypes_center");
            ((HtmlSelect) center.getElementByName("doctype")).setSelectedAttribute("form", true);
            ((HtmlInput) center.getElementByName("setDefault")).click();
            ((TopLevelWindow) u.window("Documents")).close();
            u.click(view, "//input[@value='Close']");
            // Errors naming settings_general.jsp are removed before the document errors are
            // checked.
            u.errors.removeIf(e -> e.contains("settings_general.jsp"));
            assertEquals(List.of(), errorsOfDocuments(u));
        }
        // A new log-in of the same user must find everything that was saved.
        try (User u = new User("settler")) {
            u.frame("main_top").getAnchorByText("Settings").click();
            u.waitFor();
            // The script joins the hidden worklist fields, the last displayed one, the first two
            // document fields and the order. ProcessedBy|ValidTill|Owner,Name|2 shows ValidTill
            // hidden, Name moved down after Owner, and order 2.
            assertEquals("ProcessedBy|ValidTill|Owner,Name|2", u.page("Preferences").executeJavaScript("wl_hide_fields.join(',') + '|'"
                    + " + wl_disp_fields.pop() + '|' + doc_disp_fields.slice(0, 2).join(',') + '|' + docOrder").getJavaScriptResult().toString());
            HtmlPage center = frame(u.button(u.view("Claims-000003-process"), "Documents", "Documents"), "doctypes_center");
            assertEquals("form", ((HtmlSelect) center.getElementByName("doctype")).getSelectedOptions().get(0).getValueAttribute());
            assertTrue(((HtmlInput) center.getElementByName("setDefault")).isChecked());
        }
    }

    @Test
    void generalSettingsOfADomainUserKeepTheBackslashOfTheName() throws Exception {
        // The Java literal is the name corp, one backslash, neil. The settings script must keep
        // the same string in userName.
        try (User u = new User("corp\\neil")) {
            u.frame("main_top").getAnchorByText("Settings").click();
            u.waitFor();
            HtmlPage settings = u.page("Preferences");
            ((HtmlAnchor) frame(settings, "top").getByXPath("//a[@href='#']").get(0)).click();
            u.waitFor();
            assertEquals("corp\\neil", frame(settings, "middle").executeJavaScript("userName").getJavaScriptResult());
        }
    }

    @Test
    void registerASecondCabinetLogInToItAndUnregisterIt() throws Exception {
        synchronized (store()) {
            store().cabinets.add("cabinet2");
        }
        try (User u = new User("registrar")) {
            u.frame("main_top").getAnchorByText("Registration").click();
            u.waitFor();
            HtmlPage window = u.page("Registration");
            HtmlPage register = frame(frame(window, "mainright"), "top");
            ((HtmlTextInput) register.getElementByName("jtsip")).setValue("127.0.0.1");
            // Connecting with no port only alerts and asks for the address and port.
            register.getElementByName("connect").click();
            assertEquals(List.of("Enter the server's IP address and port."), u.alerts);
            ((HtmlTextInput) register.getElementByName("jtsport")).setValue(String.valueOf(store().port));
            register.getElementByName("connect").click();
            u.waitFor();
            HtmlPage server = frame(frame(window, "mainright"), "bottom");
            ((HtmlInput) server.getFirstByXPath("//input[@name='CabinetName' and @value='cabinet2']")).click();
            u.click(server, "//input[@type='submit']");
            Properties ini = new Properties();
            try (var in = Files.newInputStream(Harness.ini)) {
                ini.load(in);
            }
            // The ini must gain a cabinet2$JTS entry starting with the IP and port given; the
            // whole value is compared as shown.
            assertEquals("127.0.0.1#" + store().port + "#1#site1#1#volume1#UTF-8", ini.getProperty("cabinet2$JTS"));
            // A fresh client logs in to cabinet2 as bob, showing that the new entry is used.
            String page = new Harness.Http().post("/login/main_frameset.jsp", "EngineName", "cabinet2", "UserName", "bob", "Password", "bob123",
                    "UserExist", "N", "CalledFrom", "", "TimeZone", "0", "CurrDateTime", "2026-01-05 10:30", "Source", "Top", "DataFlag", "N");
            assertTrue(page.contains("worklist_frameset.jsp"), page);

            u.click(frame(window, "mainleft"), "//a[normalize-space()='Unregister cabinet']");
            // unregister.jsp leaves its cabinet combo unclosed (a browser closes it at the next </td>): HtmlUnit takes the
            // rest of the page into the combo, its button and UnregisterForm too; the choice is made by cabChange, and the
            // form that the button fills and posts is posted as a browser posts it
            frame(window, "mainright").executeJavaScript("cabChange({value: 'cabinet2'});");
            u.waitFor();
            frame(window, "mainright").executeJavaScript("var form = document.createElement('form'); form.method = 'post';"
                    + " form.action = 'unregister_process.jsp'; form.innerHTML = '<input name=\"CabinetName\" value=\"cabinet2\">';"
                    + " document.body.appendChild(form); form.submit();");
            u.waitFor();
            ini.clear();
            try (var in = Files.newInputStream(Harness.ini)) {
                ini.load(in);
            }
            // Unregistering removes only cabinet2's entry and keeps cabinet1's.
            assertEquals(null, ini.getProperty("cabinet2$JTS"));
            assertTrue(ini.getProperty("cabinet1$JTS") != null);
            assertEquals(List.of(), errorsOfDocuments(u));
        }
    }

    @Test
    void unregisterLeavesAnIniThatItCannotReadAsItIs() throws Exception {
        Harness.Http b = new Harness.Http();
        // The unregister page lists cabinet1 before the ini is changed.
        assertTrue(b.get("/wdregistration/unregister.jsp").contains("cabinet1"));
        String kept = Files.readString(Harness.ini);
        // a Windows folder as TmpDir: "\\u" reads as a malformed escape, so the ini cannot be loaded
        String ini = kept + "TmpDir=C:\\users\\temp\n";
        Files.writeString(Harness.ini, ini);
        try {
            b.post("/wdregistration/unregister_process.jsp", "CabinetName", "cabinet2");
            // After the post the ini must be exactly the text that was written. The finally
            // restores the original ini for the tests that follow.
            assertEquals(ini, Files.readString(Harness.ini));
        } finally {
            Files.writeString(Harness.ini, kept);
        }
    }

    /** Each page of a TIFF of DocumentJobsTest.tiff: its size and where its white corner is. */
    static String pages(byte[] tiff) throws Exception {
        // Lists every white pixel with its page's size. For example, 20x40 at 19,0 is the 40x20
        // page turned a quarter clockwise, whose white corner moved from 0,0 to 19,0, and 30x10 at
        // 29,9 is that page turned twice.
        List<String> pages = new ArrayList<>();
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(tiff))) {
            ImageReader reader = ImageIO.getImageReaders(in).next();
            reader.setInput(in);
            for (int i = 0; i < reader.getNumImages(true); i++) {
                BufferedImage page = reader.read(i);
                for (int x = 0; x < page.getWidth(); x++)
                    for (int y = 0; y < page.getHeight(); y++)
                        if (page.getRGB(x, y) == -1) pages.add(page.getWidth() + "x" + page.getHeight() + " at " + x + "," + y);
            }
        }
        return String.join("; ", pages);
    }

    @Test
    void rotatePagesOfTheShownDocumentAndSaveThem() throws Exception {
        try (User u = new User("rotator")) {
            HtmlPage view = u.created();
            // The imported drawing is a two-page TIFF, 40x20 then 30x10, built by
            // DocumentJobsTest.tiff.
            u.imported(view, Files.write(files.resolve("drawing.tif"), DocumentJobsTest.tiff(40, 20, 30, 10)).toFile());
            HtmlPage center = frame(u.button(view, "Documents", "Documents"), "doctypes_center");
            // One Rotate on the first page, then Save.
            center.getAnchorByText("Rotate").click();
            center.getAnchorByText("Save").click();
            u.waitFor();
            ((HtmlSelect) center.getElementByName("page")).setSelectedAttribute("2", true);
            // Page 2 is turned twice, and the turns label must read 180° before the save.
            center.getAnchorByText("Rotate").click();
            center.getAnchorByText("Rotate").click();
            assertEquals("180\u00b0", center.getElementById("turns").asNormalizedText());
            center.getAnchorByText("Save").click();
            u.waitFor();
            // No SaveTransform window may remain after saving.
            assertEquals(null, u.window("SaveTransform"));
            center.getAnchorByText("Download").click();
            u.waitFor();
            // The download must hold page 1 turned a quarter and page 2 turned a half.
            assertEquals("20x40 at 19,0; 30x10 at 29,9", pages(u.downloads.get(0).getPage().getWebResponse().getContentAsStream().readAllBytes()));
            assertEquals(List.of(), errorsOfDocuments(u));
        }
    }

    @Test
    void searchByNameListsJustThatDocumentAndTheFullTextSearchStillFinds() throws Exception {
        try (User u = new User("finder")) {
            HtmlPage view = u.created();
            u.scan(u.button(view, "Scan", "ScanDocument"), file("needle.txt", "the needle"), file("haystack.txt", "the hay"));
            HtmlPage search = frame(u.button(view, "Search", "Search"), "frmSearch");
            List<String> found = new ArrayList<>();
            // Runs three searches: by the name needle, by an unknown name, and, with an empty
            // name, a full-text search for hay from the fifth toolbar link.
            for (String name : new String[] {"needle", "nosuchdoc", ""}) {
                ((HtmlTextInput) frame(search, "frmSearchMain").getElementByName("docName")).setValue(name);
                if (name.isEmpty()) {
                    u.click(frame(search, "frmSearchToolbar"), "(//a)[5]");
                    ((HtmlTextInput) frame(search, "frmSearchMain").getElementByName("ftsText")).setValue("hay");
                }
                u.click(frame(search, "frmSearchOpt"), "//input[@name='B1']");
                // Records the anchor texts of each result list, so the expected lists are needle,
                // nothing, and haystack.
                found.add(frame(search, "frmSearchResult").getAnchors().stream().map(a -> a.asNormalizedText()).toList().toString());
            }
            assertEquals("[[needle], [], [haystack]]", found.toString());
            assertEquals(List.of(), errorsOfDocuments(u));
        }
    }

    @Test
    void scannedAndImportedDocumentsCheckedInDownloadTheNewBytesWithTheirType() throws Exception {
        try (User u = new User("reviser")) {
            HtmlPage view = u.created();
            u.scanned(view, file("scan.txt", "old scan"));
            u.imported(view, file("letter.pdf", "old letter"));
            HtmlPage documents = u.button(view, "Documents", "Documents");
            // Each document is chosen by name, checked out, and checked in with a .txt file.
            String[] names = {"scan", "letter"}, downloads = {"scan2.tif", "letter2.pdf"};
            for (int i = 0; i < 2; i++) {
                ((HtmlSelect) frame(documents, "doctypes_center").getElementByName("doctype")).setSelectedAttribute(names[i], true);
                u.checkOut(documents);
                u.checkIn(documents, file(names[i] + "2.txt", "new " + names[i]));
                frame(documents, "doctypes_center").getAnchorByText("Download").click();
                u.waitFor();
                // The download keeps the stored extension, tif for the scan and pdf for the
                // import, while serving the new bytes.
                assertEquals(downloads[i], u.downloads.get(i).getSuggestedFilename());
                assertEquals("new " + names[i], u.downloads.get(i).getPage().getWebResponse().getContentAsString());
            }
            assertEquals(List.of(), errorsOfDocuments(u));
        }
    }

    @Test
    void aGeneratedResponseDocumentIsListedInTheOpenViewAndOpens() throws Exception {
        try (User u = new User("responder")) {
            HtmlPage view = u.created();
            // The Generate link of the to-do list in the view's right frame runs the response
            // trigger.
            frame(frame(view, "right"), "todolist_center").getAnchorByText("Generate").click();
            u.waitFor();
            HtmlPage documents = u.button(view, "Documents", "Documents");
            // The Documents window then lists a single Response document, and its viewer starts
            // with the letter text.
            assertEquals("Response", frame(documents, "doctypes_center").getElementByName("doctype").asNormalizedText());
            String shown = frame(documents, "doctypes_bottom").getFrameByName("viewer").getEnclosedPage().getWebResponse().getContentAsString();
            assertTrue(shown.startsWith("Dear claimant,"), shown);
            // Here every error of the user counts, not only those of the document pages.
            assertEquals(List.of(), u.errors);
        }
    }
}

package webdesktop;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Store;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The web desktop's document and search jobs' server side and error paths, in the Harness (the war
 * in Jetty, the stand-in server); the image-server folder (ISPack.store) is a fresh folder.
 * Documents are made by the scan-upload job itself.
 */
class DocumentJobsTest {
    /**
     * Root of the image store, shared by every test in the class and deleted in stop.
     */
    static Path images;

    @BeforeAll
    static void start() throws Exception {
        // Created under the current working directory with the prefix ispack.
        images = Files.createTempDirectory(Path.of("").toAbsolutePath(), "ispack");
        // The property has to be set before Harness.start so that the started server stores its
        // images in this folder.
        System.setProperty("ISPack.store", images.toString());
        Harness.start();
    }

    @AfterAll
    static void stop() throws Exception {
        // The Harness stops first, so nothing writes into the folder while it is being removed.
        Harness.stop();
        System.clearProperty("ISPack.store");
        // Paths are deleted in reverse sorted order, so every file and subfolder is removed before
        // its parent directory; a non-empty directory would refuse to be deleted.
        try (var files = Files.walk(images)) {
            files.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }

    static Harness.Http login(String user) throws Exception {
        Harness.Http b = new Harness.Http();
        // The password is the user name followed by 123. A successful log-in answers with a page
        // that loads worklist_frameset.jsp, and on failure the page itself becomes the assertion
        // message.
        String page = b.login(user, user + "123", "N");
        assertTrue(page.contains("worklist_frameset.jsp"), page);
        return b;
    }

    static Store store() {
        return Harness.standIn.store;
    }

    static String doc(String index) {
        // Reads lock the Store in the same way the tests lock it when they write records. Document
        // records are keyed by their integer index and hold XML text.
        synchronized (store()) {
            return store().records("document").get(Integer.parseInt(index));
        }
    }

    static String val(String xml, String tag) {
        String v = standin.Call.first(xml, tag, 0);
        return v == null ? null : v.trim();
    }

    static File image(String isIndex) {
        // An ISIndex of the form index#volume maps to cabinet1/volume/index under the store; for
        // example, 12#1 gives cabinet1/1/12. A trailing # yields no extra element, because split
        // drops trailing empty strings.
        String[] at = isIndex.split("#");
        return images.resolve("cabinet1").resolve(at[1]).resolve(at[0]).toFile();
    }

    static String send(Harness.Http b, String path, String type, byte[] body) throws Exception {
        // The raw body is posted through the user's own client with the given Content-Type, and
        // the reply body is returned as text.
        HttpRequest request = HttpRequest.newBuilder(URI.create(Harness.base + path)).header("Content-Type", type)
                .POST(HttpRequest.BodyPublishers.ofByteArray(body)).build();
        return b.http.send(request, HttpResponse.BodyHandlers.ofString()).body();
    }

    /** Posts a scanned document as the scan control does: header size and document size (low byte first), header, document. */
    static String scan(Harness.Http b, String name, byte[] document, String browser, String dbId) throws Exception {
        // The header is encoded as ISO-8859-1, so each character is one byte and header.length is
        // its byte count.
        byte[] header = ("<DocName>" + name + "</DocName><FolderID>1</FolderID><Browser>" + browser
                + "</Browser><CabinetName>cabinet1</CabinetName><DbId>" + dbId + "</DbId>").getBytes(StandardCharsets.ISO_8859_1);
        // Example: a 60-byte header and a 12-byte document give an 80-byte body. It holds the
        // little-endian ints 60 and 12, then the header, then the document.
        ByteBuffer body = ByteBuffer.allocate(8 + header.length + document.length).order(ByteOrder.LITTLE_ENDIAN);
        body.putInt(header.length).putInt(document.length).put(header).put(document);
        return send(b, "/scan/scanupload.jsp", "application/octet-stream", body.array());
    }

    /** Scans a document in and gives its DocumentIndex. */
    static String scan(Harness.Http b, String name, byte[] document) throws Exception {
        // Scans as IExplorer with an empty DbId. A Status other than 0 fails the test and shows
        // the whole reply.
        String reply = scan(b, name, document, "IExplorer", "");
        assertEquals("0", val(reply, "Status"), reply);
        return val(reply, "DocumentIndex");
    }

    /**
     * Takes one width,height pair per page; tiff(40, 20, 30, 10) gives a two-page TIFF of 40x20
     * and 30x10.
     */
    static byte[] tiff(int... sizes) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Uses the first ImageIO writer registered for the tif format name.
        ImageWriter writer = ImageIO.getImageWritersByFormatName("tif").next();
        try (ImageOutputStream ios = ImageIO.createImageOutputStream(out)) {
            writer.setOutput(ios);
            // A write sequence puts every image into the same file as its own page.
            writer.prepareWriteSequence(null);
            for (int i = 0; i < sizes.length; i += 2) {
                BufferedImage page = new BufferedImage(sizes[i], sizes[i + 1], BufferedImage.TYPE_INT_RGB);
                page.setRGB(0, 0, -1); // the top left corner white: a turn moves it
                writer.writeToSequence(new IIOImage(page, null, null), null);
            }
            writer.endWriteSequence();
        }
        return out.toByteArray();
    }

    /**
     * Reads back each page's width and height, for example 20x40,30x10. getNumImages(true) scans
     * the whole stream to count the pages.
     */
    static String sizes(byte[] tiff) throws Exception {
        StringBuilder s = new StringBuilder();
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(tiff))) {
            ImageReader reader = ImageIO.getImageReaders(in).next();
            reader.setInput(in);
            for (int i = 0; i < reader.getNumImages(true); i++)
                s.append(i == 0 ? "" : ",").append(reader.getWidth(i)).append('x').append(reader.getHeight(i));
        }
        return s.toString();
    }

    /**
     * Fails when the page shows the JSP error heading, and also when the expected text is absent;
     * the message names the path and shows the page.
     */
    static void assertOpens(Harness.Http b, String path, String expected) throws Exception {
        String page = b.get(path);
        assertFalse(page.contains("<h3>Error</h3>"), path + ": " + page);
        assertTrue(page.contains(expected), path + ": " + page);
    }

    // ---- scan

    @Test
    void scanUploadAddsDocumentAndItsImage() throws Exception {
        Harness.Http b = login("alice");
        byte[] data = "scanned page".getBytes(StandardCharsets.ISO_8859_1);
        // The temp folder is created first so its entries can be counted. The test then checks
        // that the upload leaves no file behind in it.
        Files.createDirectories(Path.of("webdesktop_tmp"));
        long before;
        try (var left = Files.list(Path.of("webdesktop_tmp"))) {
            before = left.count();
        }
        // The name goes in the header URL-encoded, with %20, and must be stored decoded as Invoice
        // 42 in folder 1.
        String reply = scan(b, "Invoice%2042", data, "IExplorer", "");
        String index = val(reply, "DocumentIndex");
        String doc = doc(index);
        assertEquals("Invoice 42", val(doc, "DocumentName"));
        assertEquals("1", val(doc, "ParentFolderIndex"));
        assertEquals(val(doc, "ISIndex"), val(reply, "ISIndex"));
        // The image store holds exactly the posted bytes, at the path that the reply's ISIndex
        // maps to.
        assertArrayEquals(data, Files.readAllBytes(image(val(reply, "ISIndex")).toPath()));
        try (var left = Files.list(Path.of("webdesktop_tmp"))) {
            assertEquals(before, left.count());
        }
    }

    @Test
    void scanUploadWithUnknownDbIdIsRefused() throws Exception {
        // An unknown DbId is refused with Status -1 and a not logged in message, even though the
        // user is logged in over HTTP.
        String reply = scan(login("bob"), "x", new byte[] {1}, "Netscape", "999999");
        assertEquals("-1", val(reply, "Status"), reply);
        assertTrue(reply.contains("not logged in"), reply);
    }

    // ---- check out, undo

    @Test
    void undoCheckOutAndUndoWhenNotCheckedOutIsRefused() throws Exception {
        Harness.Http b = login("bob");
        String index = scan(b, "Letter", "x".getBytes());
        // Opening the check-out page with these parameters checks the document out, so the undo
        // that follows has something to undo.
        b.get("/workitem/view/checkout/checkout_main.jsp?DocId=" + index + "&ISIndex=" + val(doc(index), "ISIndex")
                + "&DocName=Letter&Ext=txt&docCommnt=Letter&AttachmentIndex=0");
        // The undo posts AttachmentIndex 3, and its reply must set that attachment's
        // checkoutstatus to N and repeat the index as "3".
        String undo = b.post("/workitem/view/checkout/undocheckoutprocess.jsp", "DocId", index, "AttachmentIndex", "3");
        assertTrue(undo.contains("attachment_list[attachmentIndex].checkoutstatus='N'") && undo.contains("\"3\""), undo);
        assertEquals("N", val(doc(index), "CheckoutStatus"));
        // A second undo finds the document no longer checked out and shows the error page.
        String again = b.post("/workitem/view/checkout/undocheckoutprocess.jsp", "DocId", index, "AttachmentIndex", "3");
        assertTrue(again.contains("<h3>Error</h3>") && again.contains("not checked out"), again);
    }

    // ---- versions

    @Test
    void versionsCreateChangeCommentSetLatestDelete() throws Exception {
        Harness.Http b = login("alice");
        String index = scan(b, "Contract", "v1".getBytes());
        String first = val(doc(index), "ISIndex");
        // Each page of the version job must open without the error heading and contain the named
        // text, such as the page that the frameset loads or the one that the form posts to.
        assertOpens(b, "/workitem/view/version/docversionlist_frameset.jsp?DocName=Contract&DocId=" + index + "&AttachmentIndex=0", "docversionlist_top.jsp");
        assertOpens(b, "/workitem/view/version/docversionlist_top.jsp?DocName=Contract", "<html");
        assertOpens(b, "/workitem/view/version/docversionlist_bottom.jsp?DocName=Contract&DocId=" + index + "&AttachmentIndex=0", "changeversioncomments.jsp");
        assertOpens(b, "/workitem/view/version/createversion.jsp?DocIndex=" + index + "&AttachmentIndex=0", "var docIndex = \"" + index + "\"");
        assertOpens(b, "/workitem/view/version/changeversioncomments.jsp?DocIndex=" + index + "&VersionNo=1.0&VersionComment=c", "var versionNo = \"1.0\"");

        // The comment's CR LF is stored as one space, giving signed copy. The version number rises
        // to 2.0, and no lock on D: plus the index remains.
        assertTrue(b.post("/workitem/view/version/createversion_process.jsp", "DocIndex", index, "VersionComment", "signed\r\ncopy")
                .contains("loader()"));
        assertEquals("2.0", val(doc(index), "DocumentVersionNo"));
        assertNull(store().locks.get("D:" + index));
        assertTrue(store().records("version").values().stream().anyMatch(v -> v.contains("<VersionComment>signed copy</VersionComment>")));

        assertTrue(b.post("/workitem/view/version/changeversioncomments_process.jsp", "DocIndex", index, "VersionNo", "1.0",
                "VersionComment", "original").contains("reloadversionlist()"));
        assertTrue(store().records("version").values().stream().anyMatch(v -> v.contains("<VersionNo>1.0</VersionNo>")
                && v.contains("<VersionComment>original</VersionComment>")));

        // Setting 1.0 as latest creates version 3.0, which points back at the first image's
        // ISIndex.
        String latest = b.post("/workitem/view/version/setlatestversion.jsp", "DocIndex", index, "VersionNo", "1.0", "AttachmentIndex", "0");
        assertTrue(latest.contains("var version_no=\"3.0\""), latest);
        assertEquals(first, val(doc(index), "ISIndex"));

        // Deleting 2.0 removes its version record.
        assertTrue(b.post("/workitem/view/version/deleteversion.jsp", "DocIndex", index, "VersionNo", "2.0").contains("loader1()"));
        assertFalse(store().records("version").values().stream().anyMatch(v -> v.contains("<DocumentIndex>" + index + "</DocumentIndex>")
                && v.contains("<VersionNo>2.0</VersionNo>")));
        // Version 3.0 is now the latest, so its delete is refused.
        String refused = b.post("/workitem/view/version/deleteversion.jsp", "DocIndex", index, "VersionNo", "3.0");
        assertTrue(refused.contains("latest version cannot be deleted"), refused);
    }

    @Test
    void createVersionOfDocumentLockedByAnotherUserIsRefused() throws Exception {
        Harness.Http b = login("bob");
        String index = scan(b, "Memo", "m".getBytes());
        // The lock key is D: followed by the document index. Holding it for alice makes bob's
        // version creation fail and leaves the document without a version number.
        synchronized (store()) {
            store().locks.put("D:" + index, "alice");
        }
        String page = b.post("/workitem/view/version/createversion_process.jsp", "DocIndex", index, "VersionComment", "x");
        assertTrue(page.contains("<h3>Error</h3>") && page.contains("Locked by alice"), page);
        assertNull(val(doc(index), "DocumentVersionNo"));
    }

    // ---- rotate a page and save it

    @Test
    void rotatePageSavesNewImageAndKeepsOtherPagesAnnotations() throws Exception {
        Harness.Http b = login("alice");
        // A two-page TIFF of 40x20 and 30x10 is scanned, and one annotation group for each page is
        // written straight into the store.
        String index = scan(b, "Drawing", tiff(40, 20, 30, 10));
        String old = val(doc(index), "ISIndex");
        synchronized (store()) {
            for (int page = 1; page <= 2; page++)
                store().records("annotation").put(store().nextId("annotation"), "<DocumentIndex>" + index + "</DocumentIndex>"
                        + "<AnnotGroupIndex>0</AnnotGroupIndex><AnnotGroupName>note" + page + "</AnnotGroupName><PageNo>" + page
                        + "</PageNo><AnnotationBuffer>text</AnnotationBuffer>");
        }
        // The ISIndex is sent with its # as %23 and an extra trailing %23. With these values page
        // 1 of 2 is turned, as the sizes checked below show.
        String query = "DocIndex=" + index + "&ISIndex=" + old.replace("#", "%23") + "%23&ImgTransfrm=1&CurrentPage=1&NoOfPages=2"
                + "&versionno=1.0&ComboIndex=0&DocTypeVal=Plan&DocExt=tif&DocType=Plan&DocumentName=Drawing";
        assertOpens(b, "/workitem/view/save_transform_frameset.jsp?" + query, "save_transform_top.jsp");
        assertOpens(b, "/workitem/view/save_transform_top.jsp", "<html");
        assertOpens(b, "/workitem/view/save_transform_bottom.jsp", "<html");
        // The save gives the document a new ISIndex, and the reply script sets the first
        // attachment's isindex to that new value.
        String page = b.get("/servlet/SAVEImageOperations?" + query);
        String now = val(doc(index), "ISIndex");
        assertTrue(page.contains("attachment_list[0].isindex = '" + now + "'"), page);
        // The same request from a fresh client with no session must fail with status 500.
        HttpResponse<String> expired = new Harness.Http().http.send(HttpRequest.newBuilder(URI.create(Harness.base
                + "/servlet/SAVEImageOperations?" + query)).build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(500, expired.statusCode(), expired.body());
        assertFalse(now.equals(old));
        // The old image is gone. Page 1 is now 20x40 while page 2 keeps 30x10, and the turned
        // page's annotation group is dropped while page 2's stays.
        assertFalse(image(old).exists());
        assertEquals("20x40,30x10", sizes(Files.readAllBytes(image(now).toPath())));
        String annotations = String.join("", store().records("annotation").values());
        assertFalse(annotations.contains("note1"));
        assertTrue(annotations.contains("<AnnotGroupName>note2</AnnotGroupName><PageNo>2</PageNo>"), annotations);
    }

    @Test
    void savingARotatedPageLeavesNoImageInTheTempFolder() throws Exception {
        Harness.Http b = login("alice");
        String index = scan(b, "Sketch", tiff(40, 20));
        // The save works inside webdesktop_tmp/TmpWeb. Its listing is joined into one string, with
        // a missing folder read as empty, and must be the same after the save as before it.
        File temp = new File("webdesktop_tmp", "TmpWeb");
        String before = String.join(",", temp.list() == null ? new String[0] : temp.list());
        String page = b.get("/servlet/SAVEImageOperations?DocIndex=" + index + "&ISIndex=" + val(doc(index), "ISIndex").replace("#", "%23")
                + "%23&ImgTransfrm=1&CurrentPage=1&NoOfPages=1&versionno=1.0&ComboIndex=0&DocTypeVal=Plan&DocExt=tif");
        assertTrue(page.contains("attachment_list[0].isindex = '" + val(doc(index), "ISIndex") + "'"), page);
        assertEquals(before, String.join(",", temp.list()));
    }

    // ---- document search

    @Test
    void globalIndexesAndKeywordsAreListedForSearch() throws Exception {
        Harness.Http b = login("alice");
        synchronized (store()) {
            // Adds one global index with id 7 and four keywords. Each keyword's index is its
            // length followed by its first letter; for example, claim gets 5c.
            store().records("globalindex").put(store().nextId("globalindex"), "<IndexId>7</IndexId><IndexName>PolicyNumber</IndexName>"
                    + "<IndexType>S</IndexType><IndexLength>20</IndexLength><IndexFlag>G</IndexFlag>");
            for (String k : new String[] {"motor", "claim", "fire", "theft"})
                store().records("keyword").put(store().nextId("keyword"), "<KeywordIndex>" + k.length() + k.charAt(0) + "</KeywordIndex><Keyword>" + k + "</Keyword>");
        }
        String fields = b.get("/search/searchmain_globalindex_main.jsp");
        assertTrue(fields.contains("globalIndexList.globalIndexId\t= \"7\""), fields);
        assertTrue(fields.contains("globalIndexList.globalIndexType\t= \"S\""), fields);

        // Batches of two run in alphabetical order. The first batch holds claim and fire but not
        // motor, and its page calls nextPrevImages(false,true).
        String first = b.get("/search/keyword_mid.jsp?Keywords=-1&BatchSize=2");
        assertTrue(first.contains("value=\"claim#5c\"") && first.contains("value=\"fire#4f\"") && !first.contains("motor"), first);
        assertTrue(first.contains("nextPrevImages(false,true)"), first);
        // The next batch starts after PrevIndex 4f and LastSortFld fire, and so holds motor and
        // theft without claim.
        String next = b.get("/search/keyword_mid.jsp?Keywords=-1&BatchSize=2&BatchOption=Next&PrevIndex=4f&LastSortFld=fire");
        assertTrue(next.contains("value=\"motor#5m\"") && next.contains("value=\"theft#5t\"") && !next.contains("claim"), next);
    }

    @Test
    void searchFormsOpen() throws Exception {
        Harness.Http b = login("bob");
        // Each search page must open without the error heading. Framesets and forms must name the
        // page they load or post to.
        assertOpens(b, "/search/newsearch.jsp?FoldDocFlag=D&Addable=N", "<html");
        assertOpens(b, "/search/search.jsp?FoldDocFlag=D&DocListFolderId=1&CurrentFolderName=Root", "<html");
        assertOpens(b, "/search/tabsearch.jsp?FoldDocFlag=D", "<html");
        assertOpens(b, "/search/searchmain_gen.jsp?FoldDocFlag=D", "<html");
        assertOpens(b, "/search/searchmain_opt.jsp?FoldDocFlag=D&DocListFolderId=1&CurrentFolderName=Root", "searchresult.jsp");
        assertOpens(b, "/search/searchmain_docclass.jsp?Adv=N&DataDefId=0", "<html");
        assertOpens(b, "/search/advsearch_docclassddid.jsp", "<html");
        assertOpens(b, "/search/searchmain_globalindex.jsp", "searchmain_globalindex_main.jsp");
        assertOpens(b, "/search/searchmain_globalindex_fields.jsp", "<html");
        assertOpens(b, "/search/searchmain_globalindex_fieldsnet.jsp", "<html");
        assertOpens(b, "/search/docsearchdate.jsp?Date=01/05/2026&FoldDocFlag=D", "<html");
        assertOpens(b, "/search/searchresult_tab.jsp", "<html");
        assertOpens(b, "/search/keyword.jsp?Keywords=-1&KeywordsIds=-1", "keyword_top.jsp");
        assertOpens(b, "/search/keyword_top.jsp?Keywords=-1", "<html");
        assertOpens(b, "/search/keyword_bottom.jsp", "<html");
        assertOpens(b, "/search/selectfolder.jsp?Option=1", "<html");
        assertOpens(b, "/search/selfolderopt.jsp", "selfolderlist.jsp");
        assertOpens(b, "/search/savequery.jsp?FoldDocFlag=D", "savequery_process.jsp");
    }

    @Test
    void searchAfterLogoutIsRefused() throws Exception {
        Harness.Http b = login("bob");
        synchronized (store()) {
            store().sessions.values().removeIf("bob"::equals);
            store().workflowSessions.values().removeIf("bob"::equals);
        }
        String page = b.get("/search/searchmain_globalindex_main.jsp");
        assertTrue(page.contains("<h3>Error</h3>") && page.contains("not logged in"), page);
    }

    // ---- small pages

    @Test
    void fetchFormSendsTheFileLength() throws Exception {
        // A 300-byte form of zero bytes, placed in webdesktop_tmp/forms, which FormDir names.
        Path form = Path.of("webdesktop_tmp", "forms", "claim.ngf");
        Files.createDirectories(form.getParent());
        Files.write(form, new byte[300]);
        HttpResponse<byte[]> r = new Harness.Http().http.send(HttpRequest.newBuilder(
                URI.create(Harness.base + "/servlet/fetchForm?FormDir=forms&FormName=claim.ngf")).build(), HttpResponse.BodyHandlers.ofByteArray());
        // The file length goes in a header named CONTENT_LENGTH, and the body is 8 bytes longer
        // than the file, 308 for 300.
        assertEquals("300", r.headers().firstValue("CONTENT_LENGTH").orElse(""));
        assertEquals(308, r.body().length);
        Files.delete(form);
    }

    @Test
    void smallPagesOpen() throws Exception {
        Harness.Http b = login("alice");
        assertOpens(b, "/general/blank.jsp?InvokeInfo=N", "<html");
        assertOpens(b, "/general/header.jsp", "window.top.close()");
        assertOpens(b, "/general/odweb.jsp", "ExtendSession.jsp");
        // The query list is sent as URL-encoded XML, and the page must place it in its queryData
        // script string.
        assertOpens(b, "/workitem/list/showentrylist.jsp?Data=" + java.net.URLEncoder.encode(
                "<A><QueryList><QueryInfo><VarName>Amount</VarName><VarType>3</VarType><VarValue></VarValue></QueryInfo></QueryList></A>",
                StandardCharsets.UTF_8), "var queryData = '");
        // The message key LABEL_NO_DOCTYPES must appear on the page as its text, No doctypes.
        assertOpens(b, "/workitem/list/nowileft.jsp?CalledFrom=W&Message=LABEL_NO_DOCTYPES", "No doctypes");
    }
}

package standin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's document calls in the form the web desktop's library (WFDms) sends them,
 * where DocumentArea does not serve the call or serves it in another form: check-out/check-in,
 * document versions, locks with LockFlag, annotations of a page, the global index and keyword
 * lists, and the image-server add/delete that carry the document itself.
 *
 * State: DocumentArea's records ("document", "version", "annotation", "globalindex", "keyword")
 * and store.locks (key ObjectType:ObjectIndex, as DocumentArea keeps them). A document's bytes
 * go to the image-server folder: the setting "ISPack.store" (default ispack-store under
 * java.io.tmpdir), file <store>/<cabinet>/<volume id>/<index>, the layout the web desktop reads
 * back through ISPack; the document's ISIndex is "index#volume id".
 */
public class DmsArea implements Area {
    static final int NOT_FOUND = -50010;
    static final int LOCKED = -50031;
    static final int NOT_CHECKED_OUT = -50013;
    static final int CHECKED_OUT = -50014;
    static final int LATEST_VERSION = -50040;
    static final int STORE_ERROR = -50020;

    @Override
    public String serve(Call call) {
        String o = call.option;
        boolean imageCall = o.equals("NGOISAddDocument") && call.get("FileBuffer") != null
                || o.equals("NGOISDeleteDoc") && call.get("ISIndex") != null;
        boolean docCall = o.equals("NGOCheckInCheckOutExt") || o.equals("NGOSetAsLatestVersion")
                || o.equals("NGOModifyDocumentVersion") || o.equals("NGODeleteDocumentVersion")
                || o.equals("NGOCreateDocumentVersion")
                || o.equals("NGOProcessLocks") && call.get("LockFlag") != null
                || o.equals("NGOGetAnnotationGroupList") && call.get("AnnotationType") != null
                || o.equals("NGOSetAnnotations")
                || o.equals("NGOGetGlobalIndexList") && call.get("PreviousIndex") != null
                || o.equals("NGOGetKeyWordsListExt");
        if (!imageCall && !docCall) return null;
        String user = call.store.user(call.get("UserDBId"));
        if (user == null) return call.fail(DocumentArea.NOT_LOGGED_IN, "User not logged in");
        switch (o) {
            case "NGOISAddDocument": return addImage(call);
            case "NGOISDeleteDoc": return deleteImage(call);
            case "NGOCheckInCheckOutExt": return checkInOut(call, user);
            case "NGOProcessLocks": return lock(call, user);
            case "NGOCreateDocumentVersion": return createVersion(call, user);
            case "NGOSetAsLatestVersion": return setLatest(call, user);
            case "NGOModifyDocumentVersion": return modifyVersion(call);
            case "NGODeleteDocumentVersion": return deleteVersion(call);
            case "NGOGetAnnotationGroupList": return annotations(call);
            case "NGOSetAnnotations": return setAnnotations(call, user);
            case "NGOGetGlobalIndexList": return globalIndexes(call);
            default: return keywords(call);
        }
    }

    // ---- image server: the document's bytes in the store folder

    static File storeFolder() {
        return new File(System.getProperty("ISPack.store", new File(System.getProperty("java.io.tmpdir"), "ispack-store").getPath()));
    }

    private String addImage(Call call) {
        String volume = call.get("VolumeId", "").trim();
        File folder = new File(new File(storeFolder(), call.get("CabinetName", "").trim()), volume);
        byte[] data = Base64.getMimeDecoder().decode(call.get("FileBuffer").trim());
        int index = 1;
        String[] names = folder.list();
        if (names != null)
            for (String name : names) index = Math.max(index, Integer.parseInt(name) + 1);
        try {
            folder.mkdirs();
            Files.write(new File(folder, String.valueOf(index)).toPath(), data);
        } catch (IOException e) {
            return call.fail(STORE_ERROR, "Cannot store the document: " + e.getMessage());
        }
        return call.ok(Call.tag("ISIndex", index + "#" + volume) + Call.tag("DocumentSize", data.length));
    }

    private String deleteImage(Call call) {
        String[] isIndex = call.get("ISIndex").trim().split("#");
        File file = isIndex.length < 2 ? null : new File(new File(new File(storeFolder(), call.get("CabinetName", "").trim()), isIndex[1]), isIndex[0]);
        if (file == null || !file.delete()) return call.fail(NOT_FOUND, "Image " + call.get("ISIndex") + " not found");
        return call.ok("");
    }

    // ---- check-out, check-in, undo check-out

    /** Y checks the listed documents out to the user, U undoes that, N checks in NewISIndex as a new version. */
    private String checkInOut(Call call, String user) {
        String flag = call.get("CheckInOutFlag", "").trim();
        StringBuilder done = new StringBuilder();
        StringBuilder failed = new StringBuilder();
        String last = null;
        for (String listed : call.all("Document")) {
            String index = DocumentArea.val(listed, "DocumentIndex");
            String doc = document(call.store, index);
            String by = doc == null ? null : DocumentArea.val(doc, "CheckoutBy");
            boolean out = doc != null && "Y".equals(DocumentArea.val(doc, "CheckoutStatus"));
            String error = doc == null ? "Document not found"
                    : flag.equals("Y") && out ? "Document is already checked out by " + by
                    : !flag.equals("Y") && !out ? "Document is not checked out"
                    : !flag.equals("Y") && !user.equals(by) ? "Document is checked out by " + by : null;
            if (error != null) {
                int status = doc == null ? NOT_FOUND : flag.equals("Y") ? CHECKED_OUT : NOT_CHECKED_OUT;
                failed.append(Call.tag("FailedDocument", Call.tag("DocumentIndex", index) + Call.tag("Status", status)
                        + Call.tag("Error", error)));
                if (call.all("Document").size() == 1) return call.fail(status, error);
                continue;
            }
            if (flag.equals("Y")) {
                doc = DocumentArea.set(DocumentArea.set(doc, "CheckoutStatus", "Y"), "CheckoutBy", user);
            } else {
                doc = DocumentArea.set(DocumentArea.set(doc, "CheckoutStatus", "N"), "CheckoutBy", "");
                if (flag.equals("N")) {
                    base(call.store, doc);
                    doc = DocumentArea.set(DocumentArea.set(doc, "ISIndex", call.get("NewISIndex", "").trim()),
                            "DocumentSize", call.get("DocumentSize", "0").trim());
                    doc = newVersion(call.store, doc, DocumentArea.val(listed, "VersionComment"), user, "");
                }
            }
            doc = DocumentArea.set(doc, "AccessDateTime", DocumentArea.now());
            call.store.records("document").put(Integer.parseInt(index.trim()), doc);
            done.append(Call.tag("Document", doc));
            last = doc;
        }
        return call.ok((last == null ? "" : last) + Call.tag("Documents", done) + Call.tag("FailedDocuments", failed));
    }

    // ---- locks

    /** LockFlag Y locks the object for the user, N unlocks it; another user's lock refuses both. */
    private String lock(Call call, String user) {
        String object = call.get("ObjectType", "").trim() + ":" + call.get("ObjectIndex", "").trim();
        String holder = call.store.locks.get(object);
        if (holder != null && !holder.equals(user))
            return call.fail(LOCKED, "Document is in use. Locked by " + holder);
        if (call.get("LockFlag").trim().equals("Y")) call.store.locks.put(object, user);
        else call.store.locks.remove(object);
        return call.ok(Call.tag("LockMessage", ""));
    }

    /** The user holding a lock on the document other than user, or null. */
    private static String lockedBy(Call call, String index, String user) {
        String holder = call.store.locks.get("D:" + index.trim());
        return holder == null || holder.equals(user) ? null : holder;
    }

    // ---- versions: a "version" record per version of a document (DocumentIndex, VersionNo, ...)

    private String createVersion(Call call, String user) {
        String index = call.get("DocumentIndex", "").trim();
        String doc = document(call.store, index);
        if (doc == null) return call.fail(NOT_FOUND, "Document not found");
        if (lockedBy(call, index, user) != null) return inUse(call, lockedBy(call, index, user));
        base(call.store, doc);
        // a version of new content: the image the request names (uploadversion.jsp)
        if (!call.get("ISIndex", "").trim().isEmpty())
            doc = DocumentArea.set(DocumentArea.set(doc, "ISIndex", call.get("ISIndex").trim()), "DocumentSize", call.get("DocumentSize", "0").trim());
        doc = newVersion(call.store, doc, call.get("VersionComment", ""), user, call.get("VersionNo", ""));
        call.store.records("document").put(Integer.parseInt(index), doc);
        return call.ok(doc);
    }

    /** Makes the given version the document's content again, as a new latest version. */
    private String setLatest(Call call, String user) {
        String index = call.get("DocumentIndex", "").trim();
        String doc = document(call.store, index);
        if (doc == null) return call.fail(NOT_FOUND, "Document not found");
        if (lockedBy(call, index, user) != null) return inUse(call, lockedBy(call, index, user));
        base(call.store, doc);
        Map.Entry<Integer, String> version = version(call.store, index, call.get("VersionNo", ""));
        if (version == null) return call.fail(NOT_FOUND, "Version " + call.get("VersionNo") + " not found");
        for (String field : new String[] {"ISIndex", "DocumentSize", "NoOfPages"})
            doc = DocumentArea.set(doc, field, value(version.getValue(), field));
        doc = newVersion(call.store, doc, call.get("VersionComment", ""), user, "");
        call.store.records("document").put(Integer.parseInt(index), doc);
        return call.ok(doc + Call.tag("AnnotationFlag", "N"));
    }

    private String modifyVersion(Call call) {
        String index = call.get("DocumentIndex", "").trim();
        String doc = document(call.store, index);
        if (doc == null) return call.fail(NOT_FOUND, "Document not found");
        base(call.store, doc);
        Map.Entry<Integer, String> version = version(call.store, index, call.get("VersionNo", ""));
        if (version == null) return call.fail(NOT_FOUND, "Version " + call.get("VersionNo") + " not found");
        version.setValue(DocumentArea.set(version.getValue(), "VersionComment", call.get("VersionComment", "")));
        return call.ok("");
    }

    /**
     * Deletes a version other than the latest (with DeleteOlder Y, the older ones too); DeleteFromImageServer Y
     * removes its image too. The reply names the deleted version's ISIndex and its volume.
     */
    private String deleteVersion(Call call) {
        String index = call.get("DocumentIndex", "").trim();
        String doc = document(call.store, index);
        if (doc == null) return call.fail(NOT_FOUND, "Document not found");
        base(call.store, doc);
        Map.Entry<Integer, String> version = version(call.store, index, call.get("VersionNo", ""));
        if (version == null) return call.fail(NOT_FOUND, "Version " + call.get("VersionNo") + " not found");
        if (same(value(version.getValue(), "VersionNo"), versionNo(doc)))
            return call.fail(LATEST_VERSION, "The latest version cannot be deleted");
        call.store.records("version").remove(version.getKey());
        if (call.get("DeleteOlder", "N").trim().equals("Y"))
            call.store.records("version").values().removeIf(v -> index.equals(value(v, "DocumentIndex"))
                    && number(value(v, "VersionNo")) < number(value(version.getValue(), "VersionNo")));
        String[] is = (value(version.getValue(), "ISIndex") + "#").split("#");
        if (call.get("DeleteFromImageServer", "N").trim().equals("Y") && is.length == 2)
            new File(new File(new File(storeFolder(), call.get("CabinetName", "").trim()), is[1]), is[0]).delete();
        return call.ok(Call.tag("ISIndex", value(version.getValue(), "ISIndex")) + Call.tag("ImageVolumeIndex", is.length == 2 ? is[1] : ""));
    }

    private static String inUse(Call call, String holder) {
        return call.fail(LOCKED, "Document is in use.").replace("</Error>", "</Error>\n" + Call.tag("LockMessage", "Locked by " + holder));
    }

    /** Records the document's present content as its first version when it has no version yet. */
    static void base(Store store, String doc) {
        String index = value(doc, "DocumentIndex");
        for (String v : store.records("version").values())
            if (index.equals(value(v, "DocumentIndex"))) return;
        int id = store.nextId("version");
        store.records("version").put(id, versionRecord(doc, versionNo(doc), value(doc, "Comment"), value(doc, "Owner"), id));
    }

    /**
     * Adds a version holding the document's content, numbered no (when empty, the next one above the
     * highest); gives the document with that number.
     */
    private static String newVersion(Store store, String doc, String comment, String user, String no) {
        String index = value(doc, "DocumentIndex");
        double highest = 0;
        for (String v : store.records("version").values())
            if (index.equals(value(v, "DocumentIndex"))) highest = Math.max(highest, number(value(v, "VersionNo")));
        if (no.trim().isEmpty()) no = ((int) Math.floor(highest) + 1) + ".0";
        int id = store.nextId("version");
        store.records("version").put(id, versionRecord(doc, no, comment, user, id));
        return DocumentArea.set(doc, "DocumentVersionNo", no);
    }

    private static String versionRecord(String doc, String no, String comment, String user, int id) {
        return Call.tag("VersionNo", no) + Call.tag("DocumentIndex", value(doc, "DocumentIndex"))
                + Call.tag("ParentFolderIndex", orZero(value(doc, "ParentFolderIndex"))) + Call.tag("ISIndex", value(doc, "ISIndex"))
                + Call.tag("DocumentSize", orZero(value(doc, "DocumentSize"))) + Call.tag("NoOfPages", orZero(value(doc, "NoOfPages")))
                + Call.tag("LockByUser", 0) + Call.tag("LockFlag", "N") + Call.tag("VersionComment", comment == null ? "" : comment)
                + Call.tag("Name", value(doc, "DocumentName")) + Call.tag("CreatedByUser", user)
                + Call.tag("CreationDateTime", DocumentArea.now()) + Call.tag("VersionId", id);
    }

    private static Map.Entry<Integer, String> version(Store store, String index, String no) {
        for (Map.Entry<Integer, String> v : store.records("version").entrySet())
            if (index.equals(value(v.getValue(), "DocumentIndex")) && same(value(v.getValue(), "VersionNo"), no)) return v;
        return null;
    }

    private static String versionNo(String doc) {
        String no = value(doc, "DocumentVersionNo");
        return no.isEmpty() ? "1.0" : no;
    }

    private static boolean same(String a, String b) {
        return number(a) == number(b) && !a.trim().isEmpty();
    }

    // ---- annotations of a page

    /** The page's annotation groups, AnnotGroupIndex and AnnotGroupName first, inside AnnotationGroups. */
    private String annotations(Call call) {
        StringBuilder b = new StringBuilder();
        for (String rec : pageGroups(call)) {
            String rest = rec;
            for (String field : new String[] {"AnnotGroupIndex", "AnnotGroupName", "DocumentIndex"})
                rest = rest.replace(Call.tag(field, value(rec, field)), "");
            b.append(Call.tag("AnnotationGroup", Call.tag("AnnotGroupIndex", value(rec, "AnnotGroupIndex"))
                    + Call.tag("AnnotGroupName", value(rec, "AnnotGroupName")) + rest));
        }
        return call.ok(Call.tag("NoOfRecordsFetched", pageGroups(call).size()) + Call.tag("AnnotationGroups", b));
    }

    /**
     * Replaces the annotation groups of the pages named (the request's PageNo, and each group's own)
     * by those the request carries (none clears the page); the reply gives them back.
     */
    private String setAnnotations(Call call, String user) {
        String index = call.get("DocumentIndex", "").trim();
        if (document(call.store, index) == null) return call.fail(NOT_FOUND, "Document not found");
        List<String> groups = Call.all(call.xml, "AnnotationGroup"), pages = new ArrayList<>();
        for (String group : groups) pages.add(value(group, "PageNo"));
        pages.add(call.get("PageNo", "").trim());
        call.store.records("annotation").values().removeIf(rec -> index.equals(value(rec, "DocumentIndex")) && pages.contains(value(rec, "PageNo")));
        StringBuilder set = new StringBuilder();
        for (String group : groups) {
            int id = call.store.nextId("annotation");
            String page = value(group, "PageNo").isEmpty() ? call.get("PageNo", "").trim() : value(group, "PageNo");
            String rec = DocumentArea.set(DocumentArea.set(DocumentArea.set(group, "AnnotGroupIndex", String.valueOf(id)),
                    "PageNo", page), "DocumentIndex", index);
            if (value(rec, "Owner").isEmpty()) rec = DocumentArea.set(rec, "Owner", user);
            call.store.records("annotation").put(id, rec);
            set.append(Call.tag("AnnotationGroup", rec));
        }
        return call.ok(set.toString());
    }

    private static List<String> pageGroups(Call call) {
        String index = call.get("DocumentIndex", "").trim();
        String page = call.get("PageNo", "").trim();
        List<String> groups = new ArrayList<>();
        for (String rec : call.store.records("annotation").values())
            if (index.equals(value(rec, "DocumentIndex")) && page.equals(value(rec, "PageNo"))) groups.add(rec);
        return groups;
    }

    // ---- lists

    private String globalIndexes(Call call) {
        StringBuilder b = new StringBuilder();
        for (String rec : call.store.records("globalindex").values()) b.append(Call.tag("Field", rec));
        int n = call.store.records("globalindex").size();
        return call.ok(Call.tag("NoOfRecordsFetched", n) + Call.tag("TotalNoOfRecords", n) + Call.tag("GlobalIndexes", b));
    }

    /**
     * A batch of the keyword dictionary ordered by keyword: SortOrder A gives up to
     * NoOfRecordsToFetch keywords after LastSortField, D those before it, nearest first.
     */
    private String keywords(Call call) {
        boolean ascending = !call.get("SortOrder", "A").trim().equals("D");
        String after = call.get("LastSortField", "").trim();
        int batch = (int) number(call.get("NoOfRecordsToFetch", "0"));
        if (batch <= 0) batch = Integer.MAX_VALUE;
        List<String> all = new ArrayList<>(call.store.records("keyword").values());
        all.sort((a, b) -> value(a, "Keyword").compareToIgnoreCase(value(b, "Keyword")));
        if (!ascending) java.util.Collections.reverse(all);
        StringBuilder b = new StringBuilder();
        int n = 0;
        for (String rec : all) {
            int c = value(rec, "Keyword").compareToIgnoreCase(after);
            if (!after.isEmpty() && (ascending ? c <= 0 : c >= 0)) continue;
            if (n == batch) break;
            b.append(Call.tag("KeywordProperty", rec));
            n++;
        }
        return call.ok(Call.tag("NoOfRecordsFetched", n) + Call.tag("TotalNoOfRecords", all.size()) + b);
    }

    // ---- helpers

    private static String document(Store store, String index) {
        try {
            return store.records("document").get(Integer.parseInt(index.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The trimmed text of the field, "" when absent. */
    private static String value(String rec, String field) {
        String v = DocumentArea.val(rec, field);
        return v == null ? "" : v.trim();
    }

    private static String orZero(String s) {
        return s.isEmpty() ? "0" : s;
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}

package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's document calls (the NGO* calls of the document-server client library):
 * cabinet sessions, users and groups, folders, documents, versions, keywords, data classes and
 * global indexes, search, annotations, references, rights, locks, alarms and reminders, services and
 * applications, audit log and forms. An add call keeps the record block its request carried (with the new index, owner
 * and creation time set); get, list and search calls give those records back, change calls update
 * them, delete calls drop them.
 */
public class DocumentArea implements Area {
    static final int WRONG_PASSWORD = -50003;
    static final int NOT_LOGGED_IN = -50050;
    static final int NOT_FOUND = -50010;
    static final int LOCKED = -50031;

    /** kind -> {record tag, index tag, name tag} */
    private static final String[][] KINDS = {
        {"folder", "Folder", "FolderIndex", "FolderName"},
        {"document", "Document", "DocumentIndex", "DocumentName"},
        {"user", "User", "UserIndex", "Name"},
        {"group", "Group", "GroupIndex", "GroupName"},
        {"datadef", "DataDefinition", "DataDefIndex", "DataDefName"},
        {"globalindex", "Field", "IndexId", "IndexName"},
        {"docindex", "Field", "IndexId", "IndexName"},
        {"form", "Form", "FormIndex", "FormName"},
        {"service", "Service", "ServiceIndex", "HostName"},
        {"application", "Application", "CreatedByApp", "CreatedByAppName"},
        {"annotation", "AnnotationGroup", "AnnotGroupIndex", "AnnotGroupName"},
        {"alarm", "Alarm", "AlarmIndex", "ObjectName"},
        {"reminder", "Reminder", "ReminderIndex", "Comment"},
        {"keyword", "KeywordProperty", "KeywordIndex", "Keyword"},
        {"version", "Version", "VersionNo", "VersionComment"},
        {"acl", "UserGroupACL", "UserGroupIndex", "UserGroupName"},
        {"auditlog", "AuditLog", "ActionLogId", "ObjectName"},
    };

    @Override
    public String serve(Call call) {
        String o = call.option;
        if (!o.startsWith("NGO") || o.startsWith("NGOIS")) return null;
        Store store = call.store;
        seed(store);
        if (o.equals("NGOCloseConnection")) return call.ok("");
        if (o.equals("NGOGetListOfCabinets")) {
            StringBuilder b = new StringBuilder();
            for (String c : store.cabinets)
                b.append(Call.tag("CabinetStructure", Call.tag("CabinetName", c) + Call.tag("CabinetType", "N")
                        + Call.tag("ServerName", call.get("ServerName", "")) + Call.tag("DatabaseType", "H")));
            return call.ok(b.toString());
        }
        if (o.equals("NGOConnectCabinet")) return connect(call);
        String user = store.user(call.get("UserDBId"));
        if (user == null) return call.fail(NOT_LOGGED_IN, "User not logged in");
        switch (o) {
            case "NGODisconnectCabinet":
                store.sessions.remove(call.get("UserDBId").trim());
                return call.ok("");
            case "NGOGetCabinetProperty":
                return call.ok(cabinet(call));
            case "NGOAddUser": {
                String body = call.get("User");
                String name = val(body, "Name");
                if (store.passwords.containsKey(name)) return call.fail(-50011, "User already exists");
                int id = store.nextId("user");
                store.passwords.put(name, val(body, "Password"));
                store.userIndexes.put(name, id);
                return call.ok(add(call, "user", id, body, user));
            }
            case "NGOAddFolder": return call.ok(add(call, "folder", body(call, "Folder"), user));
            case "NGOAddDocument": return call.ok(add(call, "document", body(call, "Document"), user));
            case "NGOAddGroup": return call.ok(add(call, "group", body(call, "Group"), user));
            case "NGOAddDataDefinition": return call.ok(add(call, "datadef", body(call, "DataDefinition"), user));
            case "NGOAddGlobalIndex":
                return call.ok(Call.tag("IndexId", val(add(call, "globalindex", body(call, "Field"), user), "IndexId")));
            case "NGOAddGlobalIndexToDocument": return indexDocument(call);
            case "NGORegisterForm": return call.ok(add(call, "form", body(call, "Form"), user));
            case "NGORegisterServices": return call.ok(add(call, "service", body(call, "Service"), user));
            case "NGOAddApplicationInfo": return call.ok(add(call, "application", body(call, "Application"), user));
            case "NGOAddAnnotation":
                return call.ok(add(call, "annotation", set(body(call, "AnnotationGroup"), "DocumentIndex", call.get("DocumentIndex")), user));
            case "NGOSetAlarms": {
                StringBuilder b = new StringBuilder();
                for (String alarm : call.all("Alarm")) b.append(Call.tag("Alarm", add(call, "alarm", alarm, user)));
                return call.ok(b.toString());
            }
            case "NGOSetReminder": {
                String added = "";
                for (String reminder : call.all("Reminder")) added = add(call, "reminder", reminder, user);
                return call.ok(Call.tag("ReminderIndex", val(added, "ReminderIndex")));
            }
            case "NGOAddKeywords": {
                StringBuilder b = new StringBuilder();
                int n = 0;
                for (String k : call.get("Keyword", "").split("[#\u00ff]")) {
                    if (k.isEmpty()) continue;
                    String rec = Call.tag("GroupIndex", call.get("GroupIndex", "0")) + Call.tag("Keyword", k)
                            + Call.tag("AuthorizationFlag", call.get("AuthorizationFlag", "Y"));
                    b.append(Call.tag("KeywordProperty", add(call, "keyword", rec, user)));
                    n++;
                }
                return call.ok(Call.tag("NoOfKeywords", n) + b);
            }
            case "NGOGetFolderProperty": return get(call, "folder");
            case "NGOGetDocumentProperty": return get(call, "document");
            case "NGOGetUserProperty": return get(call, "user");
            case "NGOGetGroupProperty": return get(call, "group");
            case "NGOGetDataDefProperty": return get(call, "datadef");
            case "NGOChangeFolderProperty": return change(call, "folder");
            case "NGOChangeDocumentProperty": return change(call, "document");
            case "NGOChangeUserProperty": return change(call, "user");
            case "NGOChangeGroupProperty": return change(call, "group");
            case "NGODeleteFolder": return delete(call, "folder", Call.tag("ReferenceFlag", "N"));
            case "NGODeleteDocument": return delete(call, "document", Call.tag("ReferenceFlag", "N"));
            case "NGODeleteUser": return delete(call, "user", "");
            case "NGODeleteGroup": return delete(call, "group", "");
            case "NGOGetFolderList":
            case "NGOGetFolderListExt":
                return list(call, "folder", "ParentFolderIndex", call.get("FolderIndex"), "");
            case "NGOGetDocumentList":
            case "NGOGetDocumentListExt":
                return list(call, "document", "ParentFolderIndex", call.get("FolderIndex"), "");
            case "NGOGetUserList":
            case "NGOGetUserListExt":
                return list(call, "user", null, null, "");
            case "NGOGetGroupList":
            case "NGOGetGroupListExt":
                return list(call, "group", null, null, "");
            case "NGOGetDataDefList":
            case "NGOGetDataDefListExt":
                return list(call, "datadef", null, null, "");
            case "NGOGetFormList": return list(call, "form", null, null, "");
            case "NGOGetGlobalIndexList": return list(call, "globalindex", null, null, "");
            case "NGOGetGlobalIndexFromDocument": {
                String recs = records(store, "docindex", "DocumentIndex", call.get("DocumentIndex"));
                return call.ok(Call.tag("NoOfRecordsFetched", Call.all(recs, "Field").size()) + recs);
            }
            case "NGOGetAllKeyWordFromDict":
            case "NGOGetAllKeyWordFromDictExt":
                return list(call, "keyword", null, null, "");
            case "NGOGetVersionList": return list(call, "version", "DocumentIndex", call.get("DocumentIndex"), "");
            case "NGOGetAnnotationGroupList":
                return list(call, "annotation", "DocumentIndex", call.get("DocumentIndex"), "");
            case "NGOGetPendingReminders": return list(call, "reminder", null, null, "");
            case "NGOGetAlarms": return call.ok(records(store, "alarm", "UserIndex", call.get("UserIndex")));
            case "NGOGetServices":
                return call.ok(Call.tag("NoOfRecords", store.records("service").size()) + records(store, "service", null, null));
            case "NGOGetApplicationInfoList":
                return call.ok(Call.tag("NoOfRecords", store.records("application").size()) + records(store, "application", null, null));
            case "NGOFetchLog":
                return call.ok(Call.tag("NoOfEntries", store.records("auditlog").size()) + records(store, "auditlog", null, null));
            case "NGOCreateDocumentVersion": return version(call, user);
            case "NGOSearchDocument": return search(call);
            case "NGOSetRights": return setRights(call);
            case "NGOGetRights":
                return call.ok(records(store, "acl", "Object", call.get("ObjectType") + ":" + call.get("ObjectIndex")));
            case "NGOProcessLocks": return lock(call, user);
            case "NGOCreateReferences": return reference(call);
            default:
                return null;
        }
    }

    /** Seeds the users of the data file and the root folder once. */
    private static void seed(Store store) {
        Map<Integer, String> users = store.records("user");
        for (Map.Entry<String, Integer> u : store.userIndexes.entrySet())
            if (!users.containsKey(u.getValue()))
                users.put(u.getValue(), Call.tag("UserIndex", u.getValue()) + Call.tag("Name", u.getKey())
                        + Call.tag("UserAlive", "Y"));
        Map<Integer, String> folders = store.records("folder");
        if (folders.isEmpty()) {
            int id = store.nextId("folder");
            folders.put(id, Call.tag("FolderIndex", id) + Call.tag("ParentFolderIndex", 0) + Call.tag("FolderName", "Root")
                    + Call.tag("FolderType", "G") + Call.tag("Owner", "supervisor"));
        }
    }

    private String connect(Call call) {
        Store store = call.store;
        String cabinet = call.get("CabinetName", "").trim();
        if (!store.cabinets.contains(cabinet)) return call.fail(-50001, "Cabinet " + cabinet + " does not exist");
        String session = store.login(call.get("UserName"), call.get("UserPassword"));
        if (session == null) return call.fail(WRONG_PASSWORD, "Invalid user name or password");
        String user = store.user(session);
        return call.ok(Call.tag("UserDBId", session) + cabinet(call) + Call.tag("LoginUserIndex", store.userIndexes.get(user))
                + records(store, "folder", "ParentFolderIndex", "0"));
    }

    private static String cabinet(Call call) {
        return Call.tag("CabinetName", call.get("CabinetName", "").trim()) + Call.tag("CabinetType", "N")
                + Call.tag("VersionFlag", "Y") + Call.tag("ImageVolumeIndex", 1) + Call.tag("SecurityLevel", 1);
    }

    private static String body(Call call, String tag) {
        String body = call.get(tag);
        return body == null ? "" : body;
    }

    /** Stores a new record of the kind, under the next id, and gives its text. */
    private static String add(Call call, String kind, String body, String user) {
        return add(call, kind, call.store.nextId(kind), body, user);
    }

    private static String add(Call call, String kind, int id, String body, String user) {
        String[] k = kind(kind);
        String rec = set(body, k[2], String.valueOf(id));
        if (val(rec, "Owner") == null || val(rec, "Owner").isEmpty()) rec = set(rec, "Owner", user);
        if (val(rec, "CreationDateTime") == null || val(rec, "CreationDateTime").isEmpty()) rec = set(rec, "CreationDateTime", now());
        call.store.records(kind).put(id, rec);
        if (!kind.equals("auditlog")) {
            String log = Call.tag("ObjectType", kind) + Call.tag("ActionId", 1) + Call.tag("ObjectIndex", id)
                    + Call.tag("ObjectName", val(rec, k[3])) + Call.tag("UserIndex", call.store.userIndexes.get(user))
                    + Call.tag("UserName", user) + Call.tag("ActionDateTime", now());
            int logId = call.store.nextId("auditlog");
            call.store.records("auditlog").put(logId, set(log, "ActionLogId", String.valueOf(logId)));
        }
        return rec;
    }

    private String get(Call call, String kind) {
        String rec = find(call, kind);
        return rec == null ? call.fail(NOT_FOUND, kind + " not found") : call.ok(rec);
    }

    private static String find(Call call, String kind) {
        String index = call.get(kind(kind)[2]);
        if (index == null) index = val(call.get(kind(kind)[1]), kind(kind)[2]);
        try {
            return index == null ? null : call.store.records(kind).get(Integer.parseInt(index.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Puts every non-empty field of the request's record block into the stored record. */
    private String change(Call call, String kind) {
        String rec = find(call, kind);
        if (rec == null) return call.fail(NOT_FOUND, kind + " not found");
        String[] k = kind(kind);
        String block = call.get(k[1]);
        for (String field : fields(block))
            if (!field.equals(k[2]) && !val(block, field).isEmpty()) rec = set(rec, field, val(block, field));
        call.store.records(kind).put(Integer.parseInt(val(rec, k[2]).trim()), rec);
        return call.ok(rec);
    }

    private String delete(Call call, String kind, String extra) {
        String rec = find(call, kind);
        if (rec == null) return call.fail(NOT_FOUND, kind + " not found");
        call.store.records(kind).remove(Integer.parseInt(val(rec, kind(kind)[2]).trim()));
        return call.ok(extra);
    }

    private String list(Call call, String kind, String field, String value, String extra) {
        String recs = records(call.store, kind, field, value);
        int n = Call.all(recs, kind(kind)[1]).size();
        return call.ok(Call.tag("NoOfRecordsFetched", n) + Call.tag("TotalNoOfRecords", n) + extra + recs);
    }

    /** The records of a kind (those whose field holds value, when field is given), each in its record tag. */
    private static String records(Store store, String kind, String field, String value) {
        StringBuilder b = new StringBuilder();
        for (String rec : store.records(kind).values())
            if (field == null || String.valueOf(value).trim().equals(String.valueOf(val(rec, field)).trim()))
                b.append(Call.tag(kind(kind)[1], rec)).append('\n');
        return b.toString();
    }

    private String version(Call call, String user) {
        String doc = find(call, "document");
        if (doc == null) return call.fail(NOT_FOUND, "document not found");
        String docIndex = val(doc, "DocumentIndex");
        String no = call.get("VersionNo", "");
        if (no.isEmpty()) no = (Call.all(records(call.store, "version", "DocumentIndex", docIndex), "Version").size() + 2) + ".0";
        int id = call.store.nextId("version");
        String rec = Call.tag("DocumentIndex", docIndex) + Call.tag("ParentFolderIndex", val(doc, "ParentFolderIndex"))
                + Call.tag("ISIndex", val(doc, "ISIndex") == null ? "0#0" : val(doc, "ISIndex"))
                + Call.tag("DocumentSize", num(val(doc, "DocumentSize"))) + Call.tag("NoOfPages", num(val(doc, "NoOfPages")))
                + Call.tag("LockByUser", 0) + Call.tag("LockFlag", "N") + Call.tag("VersionComment", call.get("VersionComment", ""))
                + Call.tag("Name", val(doc, "DocumentName")) + Call.tag("CreatedByUser", user) + Call.tag("VersionId", id);
        call.store.records("version").put(id, add(call, "version", id, rec, user).replace(
                Call.tag("VersionNo", id), Call.tag("VersionNo", no)));
        doc = set(doc, "DocumentVersionNo", no);
        call.store.records("document").put(Integer.parseInt(docIndex.trim()), doc);
        return call.ok(doc);
    }

    /** Gives the document a value for each global index the request names: a docindex record per value. */
    private String indexDocument(Call call) {
        String docIndex = call.get("DocumentIndex", "").trim();
        if (find(call, "document") == null) return call.fail(NOT_FOUND, "document not found");
        for (String field : call.all("Field")) {
            String index = call.store.records("globalindex").get(Integer.parseInt(num(val(field, "IndexId"))));
            if (index == null) return call.fail(NOT_FOUND, "global index " + val(field, "IndexId") + " not found");
            call.store.records("docindex").put(call.store.nextId("docindex"), Call.tag("DocumentIndex", docIndex)
                    + set(index, "IndexValue", String.valueOf(val(field, "IndexValue"))));
        }
        return call.ok("");
    }

    /** Documents whose name holds the searched name (a * stands for any text). */
    private String search(Call call) {
        String name = call.get("Name", "").replace("*", "").trim().toUpperCase();
        StringBuilder b = new StringBuilder();
        int n = 0;
        for (String rec : call.store.records("document").values())
            if (String.valueOf(val(rec, "DocumentName")).toUpperCase().contains(name)) {
                b.append(Call.tag("Document", rec)).append('\n');
                n++;
            }
        return call.ok(Call.tag("NoOfRecordsFetched", n) + Call.tag("TotalNoOfRecords", n) + b);
    }

    private String setRights(Call call) {
        String object = call.get("ObjectType") + ":" + call.get("ObjectIndex");
        String index = call.get("UserGroupIndex", "").trim();
        Map<Integer, String> acls = call.store.records("acl");
        acls.values().removeIf(r -> object.equals(val(r, "Object")) && index.equals(val(r, "UserGroupIndex")));
        String name = index;
        for (Map.Entry<String, Integer> u : call.store.userIndexes.entrySet())
            if (String.valueOf(u.getValue()).equals(index)) name = u.getKey();
        acls.put(call.store.nextId("acl"), Call.tag("Object", object) + Call.tag("UserGroupIndex", index)
                + Call.tag("UserGroupName", name) + Call.tag("UserGroupType", call.get("UserGroupType", "U"))
                + Call.tag("Rights", call.get("Rights", "")));
        return call.ok("");
    }

    /** Type L locks the object for the user, U unlocks it; any other type asks who holds it. */
    private String lock(Call call, String user) {
        String object = call.get("ObjectType") + ":" + call.get("ObjectIndex");
        String type = call.get("Type", "").trim();
        String holder = call.store.locks.get(object);
        if (type.equals("L")) {
            if (holder != null && !holder.equals(user)) return call.fail(LOCKED, "Locked by " + holder);
            call.store.locks.put(object, user);
        } else if (type.equals("U")) {
            if (holder != null && !holder.equals(user)) return call.fail(LOCKED, "Locked by " + holder);
            call.store.locks.remove(object);
        } else {
            type = holder == null ? "U" : "L";
        }
        return call.ok(Call.tag("Type", type));
    }

    /** Files the documents in the destination folder as references: a reference record per document. */
    private String reference(Call call) {
        String folder = call.get("DestinationFolder", "").trim();
        String folderRec = call.store.records("folder").get(Integer.parseInt(folder));
        if (folderRec == null) return call.fail(NOT_FOUND, "folder not found");
        StringBuilder docs = new StringBuilder();
        int n = 0;
        for (String index : call.get("ObjectIndex", "").split("[#\u00ff]")) {
            if (index.trim().isEmpty()) continue;
            String doc = call.store.records("document").get(Integer.parseInt(index.trim()));
            if (doc == null) return call.fail(NOT_FOUND, "document " + index + " not found");
            call.store.records("reference").put(call.store.nextId("reference"), Call.tag("DocumentIndex", index.trim())
                    + Call.tag("FolderIndex", folder) + Call.tag("FolderName", val(folderRec, "FolderName")));
            docs.append(Call.tag("Document", set(doc, "ReferenceFlag", "R"))).append('\n');
            n++;
        }
        return call.ok(Call.tag("NoOfObjects", n) + docs);
    }

    private static String[] kind(String kind) {
        for (String[] k : KINDS) if (k[0].equals(kind)) return k;
        throw new IllegalArgumentException(kind);
    }

    /** The text of the first element named tag in body, or null. */
    static String val(String body, String tag) {
        return body == null ? null : Call.first(body, tag, 0);
    }

    /** body with the first element named tag set to value (added at the front when absent). */
    static String set(String body, String tag, String value) {
        String upper = body.toUpperCase();
        int start = upper.indexOf("<" + tag.toUpperCase() + ">");
        if (start >= 0) {
            int end = upper.indexOf("</" + tag.toUpperCase() + ">", start);
            if (end >= 0) return body.substring(0, start) + Call.tag(tag, value) + body.substring(end + tag.length() + 3);
        }
        return Call.tag(tag, value) + body;
    }

    /** The names of the top-level elements of a block. */
    private static List<String> fields(String block) {
        List<String> names = new ArrayList<>();
        int i = block == null ? -1 : block.indexOf('<');
        while (i >= 0) {
            int close = block.indexOf('>', i);
            if (close < 0 || block.charAt(i + 1) == '/') break;
            String name = block.substring(i + 1, close);
            names.add(name);
            int end = block.indexOf("</" + name + ">", close);
            if (end < 0) break;
            i = block.indexOf('<', end + name.length() + 3);
        }
        return names;
    }

    private static String num(String s) {
        return s == null || s.trim().isEmpty() ? "0" : s.trim();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}

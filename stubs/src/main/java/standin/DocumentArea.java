package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The stand-in server's document calls (the NGO* calls of the document-server client library):
 * cabinet sessions, users and groups, folders, documents, versions, keywords, data classes and
 * global indexes, search, annotations, references, rights, locks, alarms and reminders, services and
 * applications, audit log and forms. An add call keeps the record block its request carried (with the new index, owner
 * and creation time set); get, list and search calls give those records back, change, move and copy
 * calls update them, delete calls drop them. Besides the KINDS: "member" (GroupIndex, UserIndex),
 * "reference" (a document filed in another folder), "cabinet" (changed cabinet properties). A
 * document's keywords and data-class values sit in its record, as NGOAddDocument carries them;
 * its versions are DmsArea's.
 */
public class DocumentArea implements Area {
    static final int WRONG_PASSWORD = -50003;
    static final int NOT_LOGGED_IN = -50050;
    static final int NOT_FOUND = -50010;
    static final int LOCKED = -50031;
    static final int INVALID = -50012;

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
        {"attachment", "Attachment", "AttachmentIndex", "AttachmentName"},
        {"alias", "KeywordProperty", "KeywordIndex", "Keyword"},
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
            case "NGOChangeCabinetProperty":
                store.records("cabinet").put(store.cabinets.indexOf(call.get("CabinetName", "").trim()),
                        merge(cabinet(call), call.get("Cabinet"), "CabinetName"));
                return call.ok(cabinet(call));
            case "NGOGetCabinetReport": return report(call);
            case "NGOIsAdmin": return call.ok(Call.tag("IsAdmin", user.equalsIgnoreCase("supervisor") ? "Y" : "N"));
            case "NGOCheckVolume":
                return call.ok(Call.tag("Flag", store.records("volume").containsKey(number(call.get("ImageIndex"))) ? "Y" : "N"));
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
            case "NGOAddDocument": {
                // the file type comes as CreatedByAppName or only as AppName (a scan): the record keeps it where replies give it
                String doc = body(call, "Document");
                if ((val(doc, "CreatedByAppName") == null || val(doc, "CreatedByAppName").isEmpty()) && val(doc, "AppName") != null)
                    doc = set(doc, "CreatedByAppName", val(doc, "AppName"));
                return call.ok(add(call, "document", doc, user));
            }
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
                StringBuilder b = new StringBuilder();
                for (String reminder : call.all("Reminder")) b.append(Call.tag("ReminderIndex", val(add(call, "reminder", reminder, user), "ReminderIndex")));
                return call.ok(b.toString());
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
            case "NGOAddMemberToGroup":
            case "NGODeleteMemberFromGroup": {
                if (byId(call, "group", "GroupIndex") == null || byId(call, "user", "UserIndex") == null)
                    return call.fail(NOT_FOUND, "group or user not found");
                String member = Call.tag("GroupIndex", num(call.get("GroupIndex"))) + Call.tag("UserIndex", num(call.get("UserIndex")));
                boolean was = store.records("member").values().remove(member);
                if (o.equals("NGOAddMemberToGroup")) store.records("member").put(store.nextId("member"), member);
                else if (!was) return call.fail(NOT_FOUND, "user is not a member of the group");
                return call.ok("");
            }
            case "NGOGetUsersOfGroup": return members(call, "GroupIndex", "user", "UserIndex", "NoOfUsers");
            case "NGOGetGroupsOfUser": return members(call, "UserIndex", "group", "GroupIndex", "NoOfGroups");
            case "NGOGetListOfLogInUser": {
                StringBuilder b = new StringBuilder();
                for (Map.Entry<Integer, String> u : store.records("user").entrySet())
                    if (store.sessions.containsValue(val(u.getValue(), "Name").trim())) b.append(Call.tag("User", u.getValue()));
                return call.ok(counts(Call.all(b.toString(), "User").size()) + b);
            }
            case "NGOMoveFolder":
            case "NGOCopyFolder": return moveFolder(call, user);
            case "NGOGetAncestorList": {
                String folder = byId(call, "folder", "FolderIndex");
                if (folder == null) return call.fail(NOT_FOUND, "folder not found");
                StringBuilder b = new StringBuilder();
                while ((folder = store.records("folder").get(number(val(folder, "ParentFolderIndex")))) != null)
                    b.insert(0, Call.tag("Folder", folder) + "\n");
                return call.ok(b.toString());
            }
            case "NGOMoveDocument":
            case "NGOCopyDocument":
            case "NGOFileDocument": return moveDocument(call, user);
            case "NGOPostDocument":
            case "NGOPostMessage": return post(call, user);
            case "NGOChangeDocumentOrder": {
                StringBuilder b = new StringBuilder();
                for (String listed : call.all("Document")) {
                    String doc = store.records("document").get(number(val(listed, "DocumentIndex")));
                    if (doc == null) return call.fail(NOT_FOUND, "document " + val(listed, "DocumentIndex") + " not found");
                    doc = put(store, "document", set(doc, "DocOrderNo", num(val(listed, "DocOrderNo"))));
                    b.append(Call.tag("Document", doc));
                }
                return call.ok(b.toString());
            }
            case "NGOGetDocListForFts": {
                List<String> wanted = tokens(call, "FtsIndex");
                StringBuilder b = new StringBuilder();
                for (String doc : store.records("document").values())
                    if (wanted.contains(num(val(doc, "FTSDocumentIndex")))) b.append(Call.tag("Document", doc));
                return call.ok(b.toString());
            }
            case "NGOSearchText": return search(call, "document");
            case "NGOSearchFolder": return search(call, "folder");
            case "NGOMoveReferences":
            case "NGODeleteReferences": return moveReferences(call);
            case "NGOGetFolderList":
            case "NGOGetFolderListExt":
                return list(call, "folder", "ParentFolderIndex", call.get("FolderIndex"), "");
            case "NGOGetDocumentList":
            case "NGOGetDocumentListExt": {
                String docs = documents(store, num(call.get("FolderIndex")));
                StringBuilder refs = new StringBuilder();
                for (String ref : store.records("reference").values())
                    if (docs.contains(Call.tag("DocumentIndex", val(ref, "DocumentIndex"))) && !num(call.get("FolderIndex")).equals(val(ref, "FolderIndex")))
                        refs.append(Call.tag("Reference", ref));
                int n = Call.all(refs.toString(), "Reference").size();
                return call.ok(counts(Call.all(docs, "Document").size()) + Call.tag("NoOfReferenceFetched", n)
                        + Call.tag("TotalNoOfReference", n) + docs + refs);
            }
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
            case "NGOGetForm": return get(call, "form");
            case "NGOChangeFormProperty": return change(call, "form");
            case "NGODeleteForm":
                if (!store.records("form").values().removeIf(f -> num(call.get("ObjectIndex")).equals(num(val(f,
                        call.get("Flag", "").trim().equals("D") ? "DataDefIndex" : "FormIndex")))))
                    return call.fail(NOT_FOUND, "form not found");
                return call.ok("");
            case "NGOModifyServices": return change(call, "service");
            case "NGODeleteServices": return delete(call, "service", "");
            case "NGODeleteApplicationInfo":
                if (store.records("application").remove(number(call.get("ApplicationIndex"))) == null)
                    return call.fail(NOT_FOUND, "application not found");
                return call.ok("");
            case "NGOGetGlobalIndexList": return list(call, "globalindex", null, null, "");
            case "NGOGetGlobalIndexProperty": return get(call, "globalindex");
            case "NGOChangeGlobalIndex": return change(call, "globalindex");
            case "NGODeleteGlobalIndex": return delete(call, "globalindex", "");
            case "NGODeleteGlobalIndexFromDocument":
            case "NGOModifyGlobalIndexToDocument": return changeDocumentIndex(call);
            case "NGOAddFieldToDataDefinition": {
                String dataClass = byId(call, "datadef", "DataDefIndex");
                if (dataClass == null) return call.fail(NOT_FOUND, "data class not found");
                for (String field : call.all("Field"))
                    dataClass += Call.tag("Field", set(field, "IndexId", String.valueOf(number(val(field, "IndexId")) > 0
                            ? number(val(field, "IndexId")) : store.nextId("field"))));
                return call.ok(put(store, "datadef", dataClass));
            }
            case "NGODelFieldFromDataDefinition": {
                String dataClass = byId(call, "datadef", "DataDefIndex");
                if (dataClass == null) return call.fail(NOT_FOUND, "data class not found");
                return call.ok(put(store, "datadef", drop(dataClass, "Field", f -> num(val(f, "IndexId")).equals(num(call.get("IndexId"))))));
            }
            case "NGOChangeDataDefinition": return change(call, "datadef");
            case "NGODeleteDataDefinition": return delete(call, "datadef", "");
            case "NGOAddData":
            case "NGOModifyFoldDocData":
            case "NGODetachDDI": return data(call);
            case "NGOPickList": return pickList(call);
            case "NGOGetGlobalIndexFromDocument": {
                String recs = records(store, "docindex", "DocumentIndex", call.get("DocumentIndex"));
                return call.ok(Call.tag("NoOfRecordsFetched", Call.all(recs, "Field").size()) + recs);
            }
            case "NGOGetAllKeyWordFromDict":
            case "NGOGetAllKeyWordFromDictExt":
                return list(call, "keyword", null, null, "");
            case "NGOAddKeywordsToDoc":
            case "NGODeleteKeywordsFromDoc": {
                String doc = find(call, "document");
                if (doc == null) return call.fail(NOT_FOUND, "document not found");
                List<String> keywords = Call.all(doc, "Keyword");
                keywords.removeAll(tokens(call, "Keyword"));
                if (o.equals("NGOAddKeywordsToDoc")) keywords.addAll(tokens(call, "Keyword"));
                StringBuilder b = new StringBuilder();
                for (String k : keywords) b.append(Call.tag("KeywordProperty", Call.tag("Keyword", k)));
                put(store, "document", set(doc, "Keywords", b.toString()));
                return call.ok("");
            }
            case "NGODeleteKeywords":
                store.records("keyword").values().removeIf(k -> tokens(call, "Keyword").contains(val(k, "Keyword")));
                return call.ok("");
            case "NGOChangeKeywords": {
                String last = call.get("FinalKeyword", "");
                store.records("keyword").values().removeIf(k -> tokens(call, "Keyword").contains(val(k, "Keyword")) && !last.equals(val(k, "Keyword")));
                String kept = null;
                for (String k : store.records("keyword").values()) if (last.equals(val(k, "Keyword"))) kept = k;
                if (kept == null) kept = add(call, "keyword", Call.tag("GroupIndex", num(call.get("GroupIndex"))) + Call.tag("Keyword", last)
                        + Call.tag("AuthorizationFlag", call.get("AuthorizationFlag", "Y")), user);
                return call.ok(Call.tag("KeywordIndex", val(kept, "KeywordIndex")));
            }
            case "NGOAuthorizeKeyword": {
                for (Map.Entry<Integer, String> k : store.records("keyword").entrySet())
                    for (String listed : call.all("KeywordProperty"))
                        if (call.get("AuthorizeAllFlag", "N").trim().equals("Y") || k.getKey() == number(val(listed, "KeywordIndex"))
                                || val(k.getValue(), "Keyword").equals(val(listed, "Keyword")))
                            k.setValue(set(k.getValue(), "AuthorizationFlag", "Y"));
                return call.ok("");
            }
            case "NGODefineAliasForKeywords":
                for (String alias : tokens(call, "Alias")) alias(call, call.get("Keyword", ""), alias, user);
                return call.ok("");
            case "NGOAddKeywordsToAlias": {
                String alias = byId(call, "alias", "AliasIndex");
                if (alias == null) return call.fail(NOT_FOUND, "alias not found");
                for (String keyword : tokens(call, "Keyword")) alias(call, keyword, val(alias, "Keyword"), user);
                return call.ok("");
            }
            case "NGOGetAliasList": {
                String recs = records(store, "alias", "Of", call.get("Keyword", ""));
                return call.ok(counts(Call.all(recs, "KeywordProperty").size()) + recs);
            }
            case "NGODeleteAliasesFromKeyword":
                store.records("alias").values().removeIf(a -> call.get("Keyword", "").equals(val(a, "Of"))
                        && tokens(call, "Alias").contains(val(a, "Keyword")));
                return call.ok("");
            case "NGOGetAnnotationGroupList":
                return list(call, "annotation", "DocumentIndex", call.get("DocumentIndex"), "");
            case "NGOGetAnnotationGroupProperty":
                for (String a : store.records("annotation").values())
                    if (onPage(call, a)) return call.ok(a);
                return call.fail(NOT_FOUND, "no annotation on the page");
            case "NGOModifyAnnotation": return change(call, "annotation");
            case "NGODeleteAnnotation":
                if (!store.records("annotation").values().removeIf(a -> onPage(call, a)
                        && call.get("AnnotationGroupName", "").equals(val(a, "AnnotGroupName"))))
                    return call.fail(NOT_FOUND, "annotation not found");
                return call.ok("");
            case "NGOAddAttachment":
                if (find(call, "document") == null) return call.fail(NOT_FOUND, "document not found");
                add(call, "attachment", set(body(call, "Attachment"), "ObjectIndex", num(call.get("DocumentIndex"))), user);
                return call.ok("");
            case "NGOGetAttachment": {
                StringBuilder b = new StringBuilder();
                for (String a : attachments(call, call.get("DocumentIndex"), tokens(call, "AttachmentName"))) b.append(Call.tag("Attachment", a));
                return call.ok(b.toString());
            }
            case "NGOModifyAttachment": {
                String block = body(call, "Attachment");
                for (String a : attachments(call, val(block, "ObjectIndex"), tokens(call, "AttachmentName")))
                    return call.ok(put(store, "attachment", merge(a, block, "AttachmentIndex")));
                return call.fail(NOT_FOUND, "attachment not found");
            }
            case "NGODeleteAttachment": {
                List<String> gone = attachments(call, call.get("DocumentIndex"), tokens(call, "AttachmentName"));
                if (gone.isEmpty()) return call.fail(NOT_FOUND, "attachment not found");
                store.records("attachment").values().removeAll(gone);
                return call.ok("");
            }
            case "NGOGetPendingReminders": return list(call, "reminder", null, null, "");
            case "NGOGetAlarms": return call.ok(records(store, "alarm", "UserIndex", call.get("UserIndex")));
            case "NGOGetAlarmsForMail": {
                StringBuilder b = new StringBuilder();
                for (String a : store.records("alarm").values())
                    if (num(call.get("ObjectIndex")).equals(num(val(a, "ObjectId"))) && call.get("ObjectType", "").equals(val(a, "ObjectType"))
                            && num(call.get("ActionType")).equals(num(val(a, "ActionType"))))
                        b.append(Call.tag("Alarm", a));
                return call.ok(b.toString());
            }
            case "NGODeleteAlarms":
            case "NGOAcknowledgeAlarms": {
                StringBuilder b = new StringBuilder();
                for (String index : call.all("AlarmIndex")) {
                    String alarm = store.records("alarm").remove(number(index));
                    if (alarm == null) return call.fail(NOT_FOUND, "alarm " + index + " not found");
                    b.append(Call.tag("Alarm", alarm));
                }
                return call.ok(b.toString());
            }
            case "NGOModifyReminder": {
                StringBuilder b = new StringBuilder();
                for (String reminder : call.all("Reminder")) {
                    String rec = store.records("reminder").get(number(val(reminder, "ReminderIndex")));
                    if (rec == null) return call.fail(NOT_FOUND, "reminder " + val(reminder, "ReminderIndex") + " not found");
                    b.append(Call.tag("Reminder", put(store, "reminder", merge(rec, reminder, "ReminderIndex"))));
                }
                return call.ok(b.toString());
            }
            case "NGODeleteReminder":
            case "NGOGetRemindersForMail": {
                StringBuilder b = new StringBuilder();
                for (String index : tokens(call, "ReminderIndex")) {
                    String rec = store.records("reminder").get(number(index));
                    if (rec == null) return call.fail(NOT_FOUND, "reminder " + index + " not found");
                    if (o.equals("NGODeleteReminder")) store.records("reminder").remove(number(index));
                    b.append(Call.tag("Reminder", rec));
                }
                return call.ok(b.toString());
            }
            case "NGOGetServices":
                return call.ok(Call.tag("NoOfRecords", store.records("service").size()) + records(store, "service", null, null));
            case "NGOGetApplicationInfoList":
                return call.ok(Call.tag("NoOfRecords", store.records("application").size()) + records(store, "application", null, null));
            case "NGOFetchLog":
                return call.ok(Call.tag("NoOfEntries", store.records("auditlog").size()) + records(store, "auditlog", null, null));
            case "NGOPurgeLog":
                store.records("auditlog").values().removeIf(log -> purged(call, log));
                return call.ok("");
            case "NGOGetVersionList":
                if (find(call, "document") != null) DmsArea.base(store, find(call, "document"));
                return list(call, "version", "DocumentIndex", call.get("DocumentIndex"), "");
            case "NGOSearchDocument": return search(call, "document");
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
        if (!store.cabinets.contains(cabinet)) return call.fail(JtsPanelArea.NO_CABINET, "Cabinet " + cabinet + " does not exist");
        String session = store.login(call.get("UserName"), call.get("UserPassword"));
        if (session == null) return call.fail(WRONG_PASSWORD, "Invalid user name or password");
        String user = store.user(session);
        return call.ok(Call.tag("UserDBId", session) + cabinet(call) + Call.tag("LoginUserIndex", store.userIndexes.get(user))
                + records(store, "folder", "ParentFolderIndex", "0"));
    }

    /** The cabinet's properties: those NGOChangeCabinetProperty stored, else the stand-in's own. */
    private static String cabinet(Call call) {
        String name = call.get("CabinetName", "").trim();
        String stored = call.store.records("cabinet").get(call.store.cabinets.indexOf(name));
        return stored != null ? stored : Call.tag("CabinetName", name) + Call.tag("CabinetType", "N")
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
        return call.ok(put(call.store, kind, merge(rec, call.get(kind(kind)[1]), kind(kind)[2])));
    }

    /** rec with every non-empty top-level field of block put in, but the index tag. */
    private static String merge(String rec, String block, String index) {
        for (String field : fields(block))
            if (!field.equals(index) && !val(block, field).isEmpty()) rec = set(rec, field, val(block, field));
        return rec;
    }

    /** Stores the record under its index and gives it. */
    private static String put(Store store, String kind, String rec) {
        store.records(kind).put(number(val(rec, kind(kind)[2])), rec);
        return rec;
    }

    /** The record of the kind whose index the request's tag holds, or null. */
    private static String byId(Call call, String kind, String tag) {
        return call.store.records(kind).get(number(call.get(tag)));
    }

    /** The values of every element named tag in the request, each split at '#' and \u00ff. */
    private static List<String> tokens(Call call, String tag) {
        List<String> values = new ArrayList<>();
        for (String value : call.all(tag))
            for (String token : value.split("[#\u00ff]"))
                if (!token.trim().isEmpty()) values.add(token.trim());
        return values;
    }

    /** body without the elements named tag whose text gone accepts. */
    private static String drop(String body, String tag, Predicate<String> gone) {
        for (String element : Call.all(body, tag)) if (gone.test(element)) body = body.replace(Call.tag(tag, element), "");
        return body;
    }

    private static String counts(int n) {
        return Call.tag("NoOfRecordsFetched", n) + Call.tag("TotalNoOfRecords", n);
    }

    private String delete(Call call, String kind, String extra) {
        String rec = find(call, kind);
        if (rec == null) return call.fail(NOT_FOUND, kind + " not found");
        call.store.records(kind).remove(Integer.parseInt(val(rec, kind(kind)[2]).trim()));
        return call.ok(extra);
    }

    private String list(Call call, String kind, String field, String value, String extra) {
        String recs = records(call.store, kind, field, value);
        return call.ok(counts(Call.all(recs, kind(kind)[1]).size()) + extra + recs);
    }

    /** The records of a kind (those whose field holds value, when field is given), each in its record tag. */
    private static String records(Store store, String kind, String field, String value) {
        StringBuilder b = new StringBuilder();
        for (String rec : store.records(kind).values())
            if (field == null || String.valueOf(value).trim().equals(String.valueOf(val(rec, field)).trim()))
                b.append(Call.tag(kind(kind)[1], rec)).append('\n');
        return b.toString();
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

    /**
     * Documents or folders whose name holds the searched Name (a * stands for any text), whose name, comment,
     * author or keywords hold the searched SearchText (NGOSearchText, the full-text search) and that carry
     * every searched Keyword; an empty Name or SearchText asks for nothing. LookInFolder values other than 0
     * keep what lies in one of those folders (or below it, unless IncludeSubFolder is N).
     */
    private String search(Call call, String kind) {
        String name = call.get("Name", "").replace("*", "").trim().toUpperCase();
        String text = call.get("SearchText", "").replace("*", "").trim().toUpperCase();
        List<String> folders = tokens(call, "LookInFolder");
        folders.remove("0");
        boolean below = !call.get("IncludeSubFolder", "Y").trim().equals("N");
        StringBuilder b = new StringBuilder();
        for (String rec : call.store.records(kind).values()) {
            String where = "" + Call.all(rec, "DocumentName") + Call.all(rec, "Comment") + Call.all(rec, "Author") + Call.all(rec, "Keyword");
            boolean in = folders.isEmpty();
            for (String folder : folders)
                in |= below ? under(call.store, rec, folder) : folder.equals(num(val(rec, "ParentFolderIndex")));
            if (in && String.valueOf(val(rec, kind(kind)[3])).toUpperCase().contains(name) && where.toUpperCase().contains(text)
                    && Call.all(rec, "Keyword").containsAll(call.all("Keyword")) && criteria(call, rec))
                b.append(Call.tag(kind(kind)[1], rec)).append('\n');
        }
        return call.ok(counts(Call.all(b.toString(), kind(kind)[1]).size()) + b);
    }

    /**
     * The web desktop's further search criteria: Owner, Author, AppName (the file type, also matched
     * with CreatedByAppName), CheckoutStatus and CheckoutBy hold the text asked for; the record's DateField (yyyy-MM-dd
     * ...) lies from DateFrom to DateTo; its DocumentSize from MinSize to MaxSize; each Field (IndexId, Operator,
     * IndexValue, IndexValue2) of GlobalIndexCriterion is met by one of the record's global index values,
     * each of DataDefCriterion by its value of that field of the data class DataDefIndex.
     */
    private static boolean criteria(Call call, String rec) {
        for (String field : new String[] {"Owner", "Author", "AppName", "CheckoutStatus", "CheckoutBy"}) {
            String asked = call.get(field, "").trim().toUpperCase();
            String has = (java.util.Objects.toString(val(rec, field), "") + " "
                    + (field.equals("AppName") ? java.util.Objects.toString(val(rec, "CreatedByAppName"), "") : "")).toUpperCase();
            if (!asked.isEmpty() && !has.contains(asked)) return false;
        }
        String date = call.get("DateField");
        if (date != null) {
            String on = java.util.Objects.toString(val(rec, date.trim()), "").trim();
            if (on.isEmpty() || on.compareTo(call.get("DateFrom", "").trim()) < 0 || on.compareTo(call.get("DateTo", "").trim() + " 99") > 0) return false;
        }
        double size = number(java.util.Objects.toString(val(rec, "DocumentSize"), "0"));
        if (call.get("MinSize") != null && size < number(call.get("MinSize")) || call.get("MaxSize") != null && size > number(call.get("MaxSize")))
            return false;
        String index = num(val(rec, "DocumentIndex"));
        for (String field : Call.all(call.get("GlobalIndexCriterion", ""), "Field")) {
            boolean met = false;
            for (String value : call.store.records("docindex").values())
                met |= index.equals(num(val(value, "DocumentIndex"))) && num(val(field, "IndexId")).equals(num(val(value, "IndexId")))
                        && meets(val(value, "IndexValue"), field);
            if (!met) return false;
        }
        String dataClass = call.get("DataDefCriterion");
        if (dataClass == null) return true;
        String data = String.valueOf(val(rec, "DataDefinition"));
        if (!num(val(dataClass, "DataDefIndex")).equals(num(val(data, "DataDefIndex")))) return false;
        for (String field : Call.all(dataClass, "Field"))
            if (!meets(fieldValue(data, num(val(field, "IndexId"))), field)) return false;
        return true;
    }

    /** Whether value meets the Field's Operator (Equals, Contains, Less than, Greater than, Between) with its IndexValue(2). */
    private static boolean meets(String value, String field) {
        if (value == null) return false;
        String op = String.valueOf(val(field, "Operator")).trim();
        String a = String.valueOf(val(field, "IndexValue")).trim(), b = String.valueOf(val(field, "IndexValue2")).trim();
        value = value.trim();
        if (op.equalsIgnoreCase("Contains")) return value.toUpperCase().contains(a.toUpperCase());
        if (op.equalsIgnoreCase("Less than")) return compare(value, a) < 0;
        if (op.equalsIgnoreCase("Greater than")) return compare(value, a) > 0;
        if (op.equalsIgnoreCase("Between")) return compare(value, a) >= 0 && compare(value, b) <= 0;
        return value.equalsIgnoreCase(a);
    }

    /** Numbers compared as numbers, other texts as texts. */
    private static int compare(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareToIgnoreCase(b);
        }
    }

    /** Whether the folder or document rec lies in the folder or below it. */
    private static boolean under(Store store, String rec, String folder) {
        for (; rec != null; rec = store.records("folder").get(number(val(rec, "ParentFolderIndex"))))
            if (folder.equals(num(val(rec, "ParentFolderIndex")))) return true;
        return false;
    }

    /** NGOMoveFolder puts the folder under DestFolderIndex; NGOCopyFolder puts a copy there, with copies of what it holds. */
    private String moveFolder(Call call, String user) {
        String folder = byId(call, "folder", "FolderIndex");
        String dest = num(call.get("DestFolderIndex"));
        if (folder == null || call.store.records("folder").get(number(dest)) == null) return call.fail(NOT_FOUND, "folder not found");
        String index = num(val(folder, "FolderIndex"));
        if (dest.equals(index) || under(call.store, call.store.records("folder").get(number(dest)), index))
            return call.fail(INVALID, "A folder cannot go into itself");
        if (call.option.equals("NGOCopyFolder")) return call.ok(copyFolder(call, folder, dest, user));
        return call.ok(put(call.store, "folder", set(folder, "ParentFolderIndex", dest)));
    }

    private static String copyFolder(Call call, String folder, String dest, String user) {
        String index = num(val(folder, "FolderIndex"));
        List<String> docs = Call.all(records(call.store, "document", "ParentFolderIndex", index), "Document");
        List<String> folders = Call.all(records(call.store, "folder", "ParentFolderIndex", index), "Folder");
        String copy = add(call, "folder", set(folder, "ParentFolderIndex", dest), user);
        for (String doc : docs) add(call, "document", set(doc, "ParentFolderIndex", val(copy, "FolderIndex")), user);
        for (String sub : folders) copyFolder(call, sub, val(copy, "FolderIndex"), user);
        return copy;
    }

    /**
     * NGOMoveDocument and NGOFileDocument (with the Document block's fields) put the document in the
     * folder, NGOCopyDocument puts a copy there (a new document); ImageIndex values give the ISIndex.
     */
    private String moveDocument(Call call, String user) {
        boolean file = call.option.equals("NGOFileDocument");
        String doc = byId(call, "document", file ? "MoveDocumentIndex" : "DocumentIndex");
        String folder = num(call.get(file ? "FolderIndex" : "DestFolderIndex"));
        if (doc == null || call.store.records("folder").get(number(folder)) == null)
            return call.fail(NOT_FOUND, "document or folder not found");
        if (file) doc = set(merge(doc, call.get("Document"), "DocumentIndex"), "FiledDateTime", now());
        doc = set(doc, "ParentFolderIndex", folder);
        if (!call.all("ImageIndex").isEmpty()) doc = set(doc, "ISIndex", String.join("#", tokens(call, "ImageIndex")));
        return call.ok(call.option.equals("NGOCopyDocument") ? add(call, "document", doc, user) : put(call.store, "document", doc));
    }

    /**
     * NGOPostDocument files the documents in the user's inbox as references; NGOPostMessage puts the
     * message, as a new document, in the inbox of each user named. A user's inbox is the folder
     * UserInbox names, made (under no parent) at the first post.
     */
    private String post(Call call, String user) {
        boolean message = call.option.equals("NGOPostMessage");
        List<String> to = new ArrayList<>();
        if (!message) to.add(byId(call, "user", "UserIndex"));
        for (String name : message ? tokens(call, "UserName") : List.<String>of())
            to.add(call.store.records("user").get(call.store.userIndexes.get(name)));
        if (to.contains(null)) return call.fail(NOT_FOUND, "user not found");
        for (String target : to) {
            String inbox = call.store.records("folder").get(number(val(target, "UserInbox")));
            if (inbox == null) {
                inbox = add(call, "folder", Call.tag("FolderName", "Inbox") + Call.tag("ParentFolderIndex", 0)
                        + Call.tag("FolderType", "I") + Call.tag("Owner", val(target, "Name")), user);
                put(call.store, "user", set(target, "UserInbox", val(inbox, "FolderIndex")));
            }
            String folder = val(inbox, "FolderIndex");
            if (message)
                add(call, "document", Call.tag("DocumentName", String.valueOf(val(call.get("Message"), "Subject")))
                        + Call.tag("ParentFolderIndex", folder) + Call.tag("ISIndex", call.get("ISIndex", "").trim())
                        + Call.tag("DocumentSize", num(call.get("DocumentSize"))) + Call.tag("Message", call.get("Message", "")), user);
            for (String index : message ? List.<String>of() : tokens(call, "DocumentIndex")) {
                if (call.store.records("document").get(number(index)) == null) return call.fail(NOT_FOUND, "document " + index + " not found");
                call.store.records("reference").put(call.store.nextId("reference"), Call.tag("DocumentIndex", index)
                        + Call.tag("FolderIndex", folder) + Call.tag("FolderName", "Inbox"));
            }
        }
        return call.ok("");
    }

    /** The documents of a folder, then those referenced in it (ReferenceFlag R). */
    private static String documents(Store store, String folder) {
        StringBuilder b = new StringBuilder(records(store, "document", "ParentFolderIndex", folder));
        for (String ref : store.records("reference").values()) {
            String doc = store.records("document").get(number(val(ref, "DocumentIndex")));
            if (doc != null && folder.equals(val(ref, "FolderIndex"))) b.append(Call.tag("Document", set(doc, "ReferenceFlag", "R"))).append('\n');
        }
        return b.toString();
    }

    /**
     * NGOMoveReferences moves the listed documents' references from SourceFolder to
     * DestinationFolder; NGODeleteReferences drops the references of the document FolderIndex names
     * from the listed folders (ObjectIndex), or from every folder with DeleteAll Y.
     */
    private String moveReferences(Call call) {
        boolean move = call.option.equals("NGOMoveReferences");
        List<String> docs = move ? tokens(call, "ObjectIndex") : List.of(num(call.get("FolderIndex")));
        List<String> folders = move ? List.of(num(call.get("SourceFolder"))) : tokens(call, "ObjectIndex");
        String dest = call.store.records("folder").get(number(call.get("DestinationFolder")));
        if (move && dest == null) return call.fail(NOT_FOUND, "folder not found");
        StringBuilder moved = new StringBuilder();
        for (Iterator<Map.Entry<Integer, String>> i = call.store.records("reference").entrySet().iterator(); i.hasNext(); ) {
            Map.Entry<Integer, String> ref = i.next();
            if (!docs.contains(val(ref.getValue(), "DocumentIndex")) || !call.get("DeleteAll", "N").trim().equals("Y")
                    && !folders.contains(val(ref.getValue(), "FolderIndex"))) continue;
            if (!move) i.remove();
            else ref.setValue(set(set(ref.getValue(), "FolderIndex", val(dest, "FolderIndex")), "FolderName", val(dest, "FolderName")));
            moved.append(Call.tag("Document", set(call.store.records("document").get(number(val(ref.getValue(), "DocumentIndex"))), "ReferenceFlag", "R")));
        }
        if (moved.length() == 0) return call.fail(NOT_FOUND, "reference not found");
        return call.ok(move ? Call.tag("NoOfObjects", Call.all(moved.toString(), "Document").size()) + moved : "");
    }

    /** Users of a group (by GroupIndex) or groups of a user (by UserIndex), with their count under countTag. */
    private String members(Call call, String by, String kind, String other, String countTag) {
        StringBuilder b = new StringBuilder();
        for (String member : call.store.records("member").values()) {
            String rec = call.store.records(kind).get(number(val(member, other)));
            if (num(call.get(by)).equals(val(member, by)) && rec != null) b.append(Call.tag(kind(kind)[1], rec));
        }
        return call.ok(Call.tag(countTag, Call.all(b.toString(), kind(kind)[1]).size()) + b);
    }

    /** NGOGetCabinetReport: the counts of what the cabinet holds. */
    private String report(Call call) {
        Store store = call.store;
        int authorized = 0, fields = 0;
        long size = 0;
        for (String k : store.records("keyword").values()) if ("Y".equals(num(val(k, "AuthorizationFlag")))) authorized++;
        for (String d : store.records("datadef").values()) fields += Call.all(d, "Field").size();
        for (String d : store.records("document").values()) size += Math.max(0, number(val(d, "DocumentSize")));
        return call.ok(Call.tag("NoOfFolders", store.records("folder").size()) + Call.tag("NoOfDocuments", store.records("document").size())
                + Call.tag("NoOfDataDefinitions", store.records("datadef").size()) + Call.tag("NoOfAuthorizedKeywords", authorized)
                + Call.tag("NoOfUnauthorizedKeywords", store.records("keyword").size() - authorized)
                + Call.tag("NoOfGlobalIndexes", store.records("globalindex").size()) + Call.tag("NoOfDataTypeIndexes", fields)
                + Call.tag("NoOfUsers", store.records("user").size()) + Call.tag("NoOfGroups", store.records("group").size())
                + Call.tag("DataSize", size));
    }

    /**
     * NGODeleteGlobalIndexFromDocument drops the document's value of IndexId; NGOModifyGlobalIndexToDocument
     * gives each listed index a new IndexValue in place of OldValue.
     */
    private String changeDocumentIndex(Call call) {
        String doc = num(call.get("DocumentIndex"));
        boolean delete = call.option.equals("NGODeleteGlobalIndexFromDocument");
        for (String field : delete ? List.of(call.xml) : call.all("Field")) {
            String id = num(val(field, "IndexId")), old = String.valueOf(val(field, delete ? "IndexValue" : "OldValue"));
            Map.Entry<Integer, String> hit = null;
            for (Map.Entry<Integer, String> e : call.store.records("docindex").entrySet())
                if (doc.equals(num(val(e.getValue(), "DocumentIndex"))) && id.equals(num(val(e.getValue(), "IndexId")))
                        && (old.isEmpty() || old.equals("null") || old.equals(val(e.getValue(), "IndexValue")))) hit = e;
            if (hit == null) return call.fail(NOT_FOUND, "index " + id + " not on the document");
            if (delete) call.store.records("docindex").remove(hit.getKey());
            else hit.setValue(set(hit.getValue(), "IndexValue", String.valueOf(val(field, "IndexValue"))));
        }
        return call.ok("");
    }

    /**
     * Data-class values of a folder or document (ObjectType F or D): NGOAddData gives it the data class
     * DataDefIndex with the values the request carries, NGOModifyFoldDocData changes values, NGODetachDDI
     * takes the data class off. The values sit in the record's DataDefinition block, one Field each.
     */
    private String data(Call call) {
        String kind = call.get("ObjectType", "").trim().equals("F") ? "folder" : "document";
        String rec = byId(call, kind, "ObjectIndex");
        if (rec == null) return call.fail(NOT_FOUND, kind + " not found");
        String block = Call.tag("DataDefIndex", 0);
        if (!call.option.equals("NGODetachDDI")) {
            String had = String.valueOf(val(rec, "DataDefinition"));
            String dataClass = call.store.records("datadef").get(number(call.option.equals("NGOAddData") ? call.get("DataDefIndex") : val(had, "DataDefIndex")));
            if (dataClass == null) return call.fail(NOT_FOUND, "data class not found");
            StringBuilder fields = new StringBuilder();
            for (String field : Call.all(dataClass, "Field")) {
                String value = fieldValue(call.xml, num(val(field, "IndexId")));
                fields.append(Call.tag("Field", set(field, "IndexValue", value != null ? value
                        : String.valueOf(fieldValue(had, num(val(field, "IndexId")))).replace("null", ""))));
            }
            block = Call.tag("DataDefIndex", val(dataClass, "DataDefIndex")) + Call.tag("DataDefName", val(dataClass, "DataDefName"))
                    + Call.tag("Fields", fields);
        }
        return call.ok(put(call.store, kind, set(rec, "DataDefinition", block)));
    }

    /** The IndexValue of the Field whose IndexId is id in body, or null. */
    private static String fieldValue(String body, String id) {
        for (String field : Call.all(body, "Field")) if (id.equals(num(val(field, "IndexId")))) return val(field, "IndexValue");
        return null;
    }

    /** NGOPickList: the distinct values of field FieldIndex among the folders or documents of data class DataDefIndex, from PrefixString on. */
    private String pickList(Call call) {
        List<String> values = new ArrayList<>();
        for (String rec : call.store.records(call.get("ObjectType", "").trim().equals("F") ? "folder" : "document").values()) {
            String block = String.valueOf(val(rec, "DataDefinition"));
            String value = fieldValue(block, num(call.get("FieldIndex")));
            if (num(call.get("DataDefIndex")).equals(num(val(block, "DataDefIndex"))) && value != null
                    && value.startsWith(call.get("PrefixString", "")) && !values.contains(value)) values.add(value);
        }
        StringBuilder b = new StringBuilder();
        for (String value : values) b.append(Call.tag("FieldValue", value));
        return call.ok(counts(values.size()) + b);
    }

    /** Adds alias as an alias of keyword: an alias record, its text in Keyword and the keyword in Of. */
    private static void alias(Call call, String keyword, String alias, String user) {
        add(call, "alias", Call.tag("GroupIndex", num(call.get("GroupIndex"))) + Call.tag("Keyword", alias) + Call.tag("Of", keyword)
                + Call.tag("AuthorizationFlag", "Y"), user);
    }

    /** Whether the annotation is on the request's DocumentIndex and PageNo. */
    private static boolean onPage(Call call, String annotation) {
        return num(call.get("DocumentIndex")).equals(num(val(annotation, "DocumentIndex"))) && num(call.get("PageNo")).equals(num(val(annotation, "PageNo")));
    }

    /** The attachments of the document (on PageNo when the request gives one) whose name is in names, or all when names is empty. */
    private static List<String> attachments(Call call, String doc, List<String> names) {
        List<String> found = new ArrayList<>();
        for (String a : call.store.records("attachment").values())
            if (num(doc).equals(num(val(a, "ObjectIndex"))) && (call.get("PageNo") == null || num(call.get("PageNo")).equals(num(val(a, "PageNo"))))
                    && (names.isEmpty() || names.contains(val(a, "AttachmentName")))) found.add(a);
        return found;
    }

    /** Whether NGOPurgeLog takes the entry: each id list given holds its value, and its time lies from DateFrom to DateTo. */
    private static boolean purged(Call call, String log) {
        String[][] lists = {{"ActionId", "ActionId"}, {"ActionLogId", "ActionLogId"}, {"GroupUserIndex", "UserIndex"}, {"ObjectIndex", "ObjectIndex"}};
        for (String[] list : lists)
            if (!tokens(call, list[0]).isEmpty() && !tokens(call, list[0]).contains(num(val(log, list[1])))) return false;
        String at = String.valueOf(val(log, "ActionDateTime"));
        return at.compareTo(call.get("DateFrom", "").trim()) >= 0 && (call.get("DateTo", "").trim().isEmpty() || at.compareTo(call.get("DateTo").trim()) <= 0);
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
        String folderRec = call.store.records("folder").get(number(folder));
        if (folderRec == null) return call.fail(NOT_FOUND, "folder not found");
        StringBuilder docs = new StringBuilder();
        int n = 0;
        for (String index : tokens(call, "ObjectIndex")) {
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

    static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}

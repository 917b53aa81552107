package standin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's workflow calls (WM* and WF*: the web desktop's xmlapi calls and the
 * add-document wrapper's WMConnect). Replies are judged on MainCode: 0 success, 18 no data,
 * 11 invalid session, others errors with SubErrorCode, TypeOfError, Subject and Description.
 *
 * State (in Store): workflow sessions (store.workflowSessions, also in store.sessions);
 * preferences (records "preference": ObjectId, ObjectName, ObjectType, UserName, NotifyByEmail,
 * Data); queues (records "queue": ID, Name, Type, AllowReassignment, OrderBy, FilterOption,
 * FilterValue); work items (records "workitem": ProcessInstanceId, WorkItemId, QueueId, ...);
 * reminders (records "wfreminder": ReminderIndex, UserName, ReminderDateTime, Comment,
 * ProcessInstanceId, WorkitemId); work-item locks in store.locks under "WI:pid:wid".
 * Records are kept as the inner XML of the element, as DocumentArea keeps its records.
 * A new call: its name in the first switch of serve (the session check), its handler in the second.
 */
public class WorkflowArea implements Area {
    static final int NO_DATA = 18;
    static final int INVALID_SESSION = 11;
    static final int FAILED = 1;
    /** SubErrorCode: user already logged in (the client asks, then connects with UserExist N) */
    static final int ALREADY_LOGGED_IN = -50167;
    /** SubErrorCode with MainCode 1: the password has expired */
    static final int PASSWORD_EXPIRED = -50222;
    static final int WRONG_PASSWORD = -50003;
    static final int NOT_LOCKED = 16;

    @Override
    public String serve(Call call) {
        String o = call.option;
        if (o.equals("WMConnect")) return connect(call);
        if (o.equals("NGOChangeUserPassword")) return changePassword(call);
        if (!o.startsWith("WM") && !o.startsWith("WF")) return null;
        String user = call.store.workflowSessions.get(call.get("SessionId", "").trim());
        switch (o) {
            case "WMDisConnect":
            case "WFGetPreferences":
            case "WFSetPreferences":
            case "WFGetReminder":
            case "WMUnlockWorkItem":
            case "WMGetQueueList":
            case "WFFetchWorkItem":
                if (user == null) return error(call, INVALID_SESSION, 0, "Invalid session");
                break;
            default:
                return null;
        }
        switch (o) {
            case "WMDisConnect": return disconnect(call);
            case "WFGetPreferences": return getPreferences(call, user);
            case "WFSetPreferences": return setPreferences(call, user);
            case "WFGetReminder": return getReminders(call, user);
            case "WMUnlockWorkItem": return unlock(call, user);
            case "WMGetQueueList": return queues(call);
            case "WFFetchWorkItem": return workitemCount(call);
            default: return null;
        }
    }

    // ---- replies

    static String reply(Call call, int mainCode, String body) {
        return "<?xml version=\"1.0\"?>\n<" + call.option + "_Output>\n<Option>" + call.option + "</Option>\n<Exception>"
                + Call.tag("MainCode", mainCode) + "</Exception>\n" + body + "\n</" + call.option + "_Output>\n";
    }

    static String ok(Call call, String body) {
        return reply(call, 0, body);
    }

    static String error(Call call, int mainCode, int subErrorCode, String description) {
        return "<?xml version=\"1.0\"?>\n<" + call.option + "_Output>\n<Option>" + call.option + "</Option>\n<Exception>"
                + Call.tag("MainCode", mainCode) + Call.tag("SubErrorCode", subErrorCode) + Call.tag("TypeOfError", "TEMPORARY")
                + Call.tag("Subject", description) + Call.tag("Description", description) + "</Exception>\n</"
                + call.option + "_Output>\n";
    }

    static String val(String body, String tag) {
        String v = DocumentArea.val(body, tag);
        return v == null ? "" : v.trim();
    }

    // ---- sessions

    /** Participant/Name and Password; UserExist Y refuses a user who has a session, N ends it first. */
    private String connect(Call call) {
        Store store = call.store;
        String participant = call.get("Participant", "");
        String user = val(participant, "Name");
        String password = DocumentArea.val(participant, "Password");
        adoptChangedPassword(store, user);
        if (!store.passwords.containsKey(user) || password == null || !password.equals(store.passwords.get(user)))
            return error(call, FAILED, WRONG_PASSWORD, "Invalid user name or password");
        if (store.expiredPasswords.contains(user))
            return error(call, FAILED, PASSWORD_EXPIRED, "Password has expired");
        boolean loggedIn = store.workflowSessions.containsValue(user);
        if (loggedIn && !"N".equalsIgnoreCase(val(participant, "UserExist")))
            return error(call, FAILED, ALREADY_LOGGED_IN, "User " + user + " is already logged in");
        for (Iterator<Map.Entry<String, String>> it = store.workflowSessions.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> s = it.next();
            if (s.getValue().equals(user)) {
                store.sessions.remove(s.getKey());
                it.remove();
            }
        }
        String session = store.login(user, password);
        store.workflowSessions.put(session, user);
        keepPassword(store, user);
        return ok(call, Call.tag("SessionId", session) + Call.tag("ID", store.userIndexes.get(user))
                + "<Participant>" + Call.tag("Name", user) + Call.tag("ParticipantType", "U") + "</Participant>");
    }

    /*
     * The document calls keep the users as records "user" (DocumentArea): NGOGetUserProperty gives
     * the record back and NGOChangeUserProperty changes it, while log-ins check store.passwords.
     * The user's record carries the Password too, so a change made through the record takes
     * effect at the next WMConnect.
     */
    private static void adoptChangedPassword(Store store, String user) {
        Integer index = store.userIndexes.get(user);
        String rec = index == null ? null : store.records("user").get(index);
        String changed = rec == null ? null : DocumentArea.val(rec, "Password");
        if (changed != null && !changed.equals(store.passwords.get(user))) {
            store.passwords.put(user, changed);
            store.expiredPasswords.remove(user);
        }
    }

    private static void keepPassword(Store store, String user) {
        Integer index = store.userIndexes.get(user);
        Map<Integer, String> users = store.records("user");
        String rec = users.get(index);
        if (rec == null) rec = Call.tag("UserIndex", index) + Call.tag("Name", user) + Call.tag("UserAlive", "Y");
        users.put(index, DocumentArea.set(rec, "Password", store.passwords.get(user)));
    }

    private String disconnect(Call call) {
        String session = call.get("SessionId").trim();
        call.store.workflowSessions.remove(session);
        call.store.sessions.remove(session);
        return ok(call, "");
    }

    /** A user who is not logged in changes an (expired) password, giving the old one. */
    private String changePassword(Call call) {
        Store store = call.store;
        String user = call.get("UserName", "").trim();
        String old = call.get("OldPassword");
        if (!store.passwords.containsKey(user) || old == null || !old.equals(store.passwords.get(user)))
            return call.fail(WRONG_PASSWORD, "Invalid user name or password");
        String password = call.get("NewPassword", "");
        store.passwords.put(user, password);
        store.expiredPasswords.remove(user);
        keepPassword(store, user);
        return call.ok("");
    }

    // ---- preferences

    private static boolean given(String v) {
        return v != null && !v.trim().isEmpty() && !v.trim().equals("*");
    }

    /** The user's preferences of ObjectType (and ObjectId / ObjectName when given); 18 when none. */
    private String getPreferences(Call call, String user) {
        String type = call.get("ObjectType", "").trim();
        String id = call.get("ObjectId");
        String name = call.get("ObjectName");
        StringBuilder b = new StringBuilder();
        for (String rec : call.store.records("preference").values()) {
            if (!val(rec, "UserName").equals(user) || !val(rec, "ObjectType").equalsIgnoreCase(type)) continue;
            if (given(id) && !val(rec, "ObjectId").equals(id.trim())) continue;
            if (given(name) && !val(rec, "ObjectName").equals(name.trim())) continue;
            b.append(Call.tag("Preference", rec));
        }
        if (b.length() == 0) return error(call, NO_DATA, 0, "No preferences");
        return ok(call, Call.tag("Preferences", b));
    }

    /** Operation I adds a preference, U replaces the one of ObjectId, D deletes it. */
    private String setPreferences(Call call, String user) {
        Map<Integer, String> prefs = call.store.records("preference");
        String op = call.get("Operation", "").trim();
        int id;
        if (op.equalsIgnoreCase("I")) {
            id = call.store.nextId("preference");
        } else {
            try {
                id = Integer.parseInt(call.get("ObjectId", "").trim());
            } catch (NumberFormatException e) {
                return error(call, NO_DATA, 0, "No such preference");
            }
            String rec = prefs.get(id);
            if (rec == null || !val(rec, "UserName").equals(user)) return error(call, NO_DATA, 0, "No such preference");
            if (op.equalsIgnoreCase("D")) {
                prefs.remove(id);
                return ok(call, Call.tag("ObjectId", id));
            }
        }
        prefs.put(id, Call.tag("ObjectId", id) + Call.tag("ObjectName", call.get("ObjectName", ""))
                + Call.tag("ObjectType", call.get("ObjectType", "")) + Call.tag("UserName", user)
                + Call.tag("NotifyByEmail", call.get("NotifyByEmail", "")) + Call.tag("Data", call.get("Data", "")));
        return ok(call, Call.tag("ObjectId", id));
    }

    // ---- reminders

    /** The user's reminders due at CurrentDateTime (yyyy-MM-dd HH:mm; all when not given). */
    private String getReminders(Call call, String user) {
        String now = call.get("CurrentDateTime", "").trim();
        List<String> due = new ArrayList<>();
        for (String rec : call.store.records("wfreminder").values())
            if (val(rec, "UserName").equals(user) && (now.isEmpty() || val(rec, "ReminderDateTime").compareTo(now) <= 0))
                due.add(rec);
        if (due.isEmpty()) return error(call, NO_DATA, 0, "No reminders");
        StringBuilder b = new StringBuilder();
        for (String rec : due) b.append(Call.tag("Reminder", rec));
        return ok(call, Call.tag("TotalCount", due.size()) + Call.tag("RetrievedCount", due.size())
                + Call.tag("Count", due.size()) + Call.tag("Reminders", b));
    }

    // ---- work items and queues

    /** Releases the work item the user holds locked. */
    private String unlock(Call call, String user) {
        String key = "WI:" + call.get("ProcessInstanceId", "").trim() + ":" + call.get("WorkItemId", "").trim();
        if (!user.equals(call.store.locks.get(key))) return error(call, NOT_LOCKED, 0, "Work item is not locked by " + user);
        call.store.locks.remove(key);
        return ok(call, "");
    }

    private static final String[] QUEUE_ORDER = {null, "ID", "Name", "Type", "NoofWorkitems", "NoOfActiveUsers",
            "NoOfLoggedInActiveUsers", "NoOfDelayedWorkitems"};

    /**
     * The queues, ordered by OrderBy (2 Name, 3 Type, ...) in SortOrder (A/D), the batch of
     * NoOfRecordsToFetch after LastIndex; TotalCount counts all queues.
     */
    private String queues(Call call) {
        List<String> all = new ArrayList<>(call.store.records("queue").values());
        int orderBy;
        try {
            orderBy = Integer.parseInt(call.get("OrderBy", "2").trim());
        } catch (NumberFormatException e) {
            orderBy = 2;
        }
        String field = orderBy > 0 && orderBy < QUEUE_ORDER.length ? QUEUE_ORDER[orderBy] : "Name";
        boolean descending = call.get("SortOrder", "A").trim().equalsIgnoreCase("D");
        all.sort((a, b) -> {
            int c = val(a, field).compareToIgnoreCase(val(b, field));
            return descending ? -c : c;
        });
        String lastIndex = call.get("LastIndex", "").trim();
        int from = 0;
        for (int i = 0; i < all.size() && !lastIndex.isEmpty(); i++)
            if (val(all.get(i), "ID").equals(lastIndex)) from = i + 1;
        int batch = all.size();
        try {
            batch = Integer.parseInt(call.get("NoOfRecordsToFetch", "").trim());
        } catch (NumberFormatException e) {
            // no batch size: all
        }
        List<String> page = all.subList(from, Math.min(all.size(), from + batch));
        if (page.isEmpty()) return error(call, NO_DATA, 0, "No queues");
        StringBuilder b = new StringBuilder();
        for (String rec : page) b.append(Call.tag("QueueInfo", rec));
        return ok(call, Call.tag("TotalCount", all.size()) + Call.tag("RetrievedCount", page.size()) + Call.tag("QueueList", b));
    }

    /** The number of work items in the queue. */
    private String workitemCount(Call call) {
        String queue = call.get("QueueId", "").trim();
        if (!call.store.records("queue").containsKey(parse(queue))) return error(call, NO_DATA, 0, "No queue " + queue);
        int count = 0;
        for (String rec : call.store.records("workitem").values())
            if (val(rec, "QueueId").equals(queue)) count++;
        return ok(call, Call.tag("WorkitemCount", count));
    }

    static int parse(String number) {
        try {
            return Integer.parseInt(number.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}

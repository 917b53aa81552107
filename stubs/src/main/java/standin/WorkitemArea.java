package standin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the workflow server's work-item calls of the web desktop (xmlapi WFWorkitem,
 * WFProcess, WFUser and WFGeneral): create a process instance (with its DMS folder definition and
 * data class lookup), get (lock), refer, reassign, withdraw, set attributes and external data,
 * link, mail queue, reminders, out-of-office diversion, process variables, template files and the
 * custom query on the user table, a work item's fields with its instance's history. Replies as
 * WorkflowArea's (MainCode 0 success, 18 no data, 11 invalid session, others with Description).
 *
 * State (in Store, as inner XML like the other areas): process definitions (records "process":
 * ProcessDefId, ProcessName, WorkFlowFolderId, DataClass, ActivityId, QueueId, Attributes of the
 * process variables); work items (records "workitem", WorkflowArea's kind: ProcessInstanceId,
 * WorkItemId, ProcessDefId, QueueId, AssignedUser, ... plus each attribute set and the blocks
 * Exceptions, ToDoItems (the ToDoList items), Actions, DocumentTypes); locks in store.locks "WI:pid:wid" (as
 * WorkflowArea's WMUnlockWorkItem); links (records "wflink": ProcessInstanceId,
 * LinkedProcessInstanceId); queued mails (records "mail"); reminders (records "wfreminder", as
 * WorkflowArea's WFGetReminder reads them); diversions (records "diversion", keyed by the user
 * index); template files (records "template": TemplateFile, ProcessDefId, FileBuffer Base64); the
 * history of each instance (records "wfhistory": ProcessInstanceId, ActionDateTime, Action, UserName,
 * TargetUser), a step for each create, refer, reassign, withdraw and attribute change.
 * A process's exception definitions, to-do items and forms (records "exceptiondef", "todoitem", "form",
 * each with its ProcessDefId) come with its work items (WMGetWorkItem); WFFetchWorkList lists work items.
 */
public class WorkitemArea implements Area {
    static final int FAILED = WorkflowArea.FAILED;
    static final int NO_DATA = WorkflowArea.NO_DATA;
    /** WMGetWorkItem: the item is already locked by the caller (the pages go on without unlocking) */
    static final int ALREADY_LOCKED = 16;
    /** NGOAddFolder: the parent folder does not exist */
    static final int PARENT_NOT_FOUND = -50017;
    /** NGOGetDataDefIdForName: no data definition of that name */
    static final int DATADEF_NOT_FOUND = -50028;

    @Override
    public String serve(Call call) {
        String o = call.option;
        if (o.equals("NGOGetDataDefIdForName")) return dataDefId(call);
        if (o.equals("NGOAddFolder")) return missingParent(call);
        switch (o) {
            case "WMCreateProcessInstance":
            case "WFGetDMSFolderDefinition":
            case "WMAssignProcessInstanceAttribute":
            case "WMGetWorkItem":
            case "WFReferWorkItem":
            case "WMReassignWorkItem":
            case "WFWithdrawWorkitem":
            case "WFSetAttributes":
            case "WFSetExternalData":
            case "WFLinkWorkItems":
            case "WFAddToMailQueue":
            case "WFSetReminder":
            case "WFGetDiversionforUser":
            case "WFSetDiversionforUser":
            case "WFGetProcessVariables":
            case "WFGetTemplateFile":
            case "WFGetWorkitemHistory":
            case "WFCustomQuery":
            case "WFFetchWorkList":
                break;
            default:
                return null;
        }
        String user = call.store.workflowSessions.get(call.get("SessionId", "").trim());
        if (user == null) return WorkflowArea.error(call, WorkflowArea.INVALID_SESSION, 0, "Invalid session");
        switch (o) {
            case "WMCreateProcessInstance": return create(call, user);
            case "WFGetDMSFolderDefinition": return folderDefinition(call);
            case "WMAssignProcessInstanceAttribute": return assignAttribute(call);
            case "WMGetWorkItem": return getWorkitem(call, user);
            case "WFReferWorkItem": return refer(call, user);
            case "WMReassignWorkItem": return reassign(call, user);
            case "WFWithdrawWorkitem": return withdraw(call, user);
            case "WFSetAttributes": return setAttributes(call, user);
            case "WFSetExternalData": return setExternalData(call);
            case "WFLinkWorkItems": return link(call);
            case "WFAddToMailQueue": return mail(call, user);
            case "WFSetReminder": return setReminders(call, user);
            case "WFGetDiversionforUser": return getDiversion(call);
            case "WFSetDiversionforUser": return setDiversion(call);
            case "WFGetProcessVariables": return processVariables(call);
            case "WFGetTemplateFile": return template(call);
            case "WFGetWorkitemHistory": return history(call);
            case "WFFetchWorkList": return list(call);
            default: return customQuery(call);
        }
    }

    private static String val(String body, String tag) {
        return WorkflowArea.val(body, tag);
    }

    private static String fail(Call call, String description) {
        return WorkflowArea.error(call, FAILED, 0, description);
    }

    // ---- process instances

    private static Map.Entry<Integer, String> process(Call call) {
        String id = call.get("ProcessDefinitionId", "").trim();
        for (Map.Entry<Integer, String> p : call.store.records("process").entrySet())
            if (val(p.getValue(), "ProcessDefId").equals(id)) return p;
        return null;
    }

    /** A new instance of the process with its first work item (1) in the process's queue. */
    private String create(Call call, String user) {
        Map.Entry<Integer, String> p = process(call);
        if (p == null) return fail(call, "No process " + call.get("ProcessDefinitionId", "").trim());
        String def = p.getValue();
        int id = call.store.nextId("workitem");
        String pid = String.format("%s-%06d-process", val(def, "ProcessName"), id);
        call.store.records("workitem").put(id, Call.tag("ProcessInstanceId", pid) + Call.tag("WorkItemId", 1)
                + Call.tag("ProcessDefId", val(def, "ProcessDefId")) + Call.tag("ProcessName", val(def, "ProcessName"))
                + Call.tag("ActivityId", val(def, "ActivityId")) + Call.tag("QueueId", val(def, "QueueId"))
                + Call.tag("CreatedByName", user) + Call.tag("AssignedUser", "") + Call.tag("PriorityLevel", 1)
                + Call.tag("CreatedDateTime", DocumentArea.now()));
        record(call, pid, user, "Created", "");
        return WorkflowArea.ok(call, Call.tag("ProcessInstanceId", pid));
    }

    private String folderDefinition(Call call) {
        Map.Entry<Integer, String> p = process(call);
        if (p == null) return fail(call, "No process " + call.get("ProcessDefinitionId", "").trim());
        return WorkflowArea.ok(call, Call.tag("WorkFlowFolderId", val(p.getValue(), "WorkFlowFolderId"))
                + Call.tag("DataClass", val(p.getValue(), "DataClass")));
    }

    /** Sets the attribute on every work item of the instance. */
    private String assignAttribute(Call call) {
        String pid = call.get("ProcessInstanceId", "").trim();
        String attribute = call.get("Attribute", "");
        boolean found = false;
        for (Map.Entry<Integer, String> w : call.store.records("workitem").entrySet()) {
            if (!val(w.getValue(), "ProcessInstanceId").equals(pid)) continue;
            w.setValue(DocumentArea.set(w.getValue(), val(attribute, "Name"), val(attribute, "Value")));
            found = true;
        }
        return found ? WorkflowArea.ok(call, "") : fail(call, "No process instance " + pid);
    }

    /** The document server's data definition index of DataDefName. */
    private String dataDefId(Call call) {
        if (call.store.user(call.get("UserDBId")) == null) return null;
        String name = call.get("DataDefName", "").trim();
        for (String rec : call.store.records("datadef").values())
            if (val(rec, "DataDefName").equals(name)) return call.ok(Call.tag("DataDefIndex", val(rec, "DataDefIndex")));
        return call.fail(DATADEF_NOT_FOUND, "No data definition " + name);
    }

    /** A folder added under a parent that is gone is refused; every other NGOAddFolder is DocumentArea's. */
    private String missingParent(Call call) {
        String parent = val(call.get("Folder", ""), "ParentFolderIndex");
        if (call.store.user(call.get("UserDBId")) == null || parent.isEmpty()) return null;
        if (call.store.records("folder").containsKey(WorkflowArea.parse(parent))) return null;
        return call.fail(PARENT_NOT_FOUND, "Parent folder " + parent + " does not exist");
    }

    // ---- work items

    private static Map.Entry<Integer, String> workitem(Call call) {
        String pid = call.get("ProcessInstanceId", "").trim();
        String wid = call.get("WorkItemId", "").trim();
        for (Map.Entry<Integer, String> w : call.store.records("workitem").entrySet())
            if (val(w.getValue(), "ProcessInstanceId").equals(pid) && val(w.getValue(), "WorkItemId").equals(wid)) return w;
        return null;
    }

    private static String noWorkitem(Call call) {
        return fail(call, "No work item " + call.get("ProcessInstanceId", "").trim() + " " + call.get("WorkItemId", "").trim());
    }

    private static String lockKey(Call call) {
        return "WI:" + call.get("ProcessInstanceId", "").trim() + ":" + call.get("WorkItemId", "").trim();
    }

    /** Gives the work item and locks it for the user; refused when another user holds it. */
    private String getWorkitem(Call call, String user) {
        Map.Entry<Integer, String> w = workitem(call);
        if (w == null) return noWorkitem(call);
        String holder = call.store.locks.get(lockKey(call));
        if (user.equals(holder)) return WorkflowArea.error(call, ALREADY_LOCKED, 0, "Work item already locked by " + user);
        if (holder != null) return fail(call, "Work item is locked by " + holder);
        call.store.locks.put(lockKey(call), user);
        return WorkflowArea.ok(call, Call.tag("Workitem", w.getValue()) + definitions(call, val(w.getValue(), "ProcessDefId")));
    }

    /** The exception definitions, to-do items and forms of the process, as lists. */
    private static String definitions(Call call, String processDefId) {
        StringBuilder b = new StringBuilder();
        String[][] kinds = {{"exceptiondef", "ExceptionDefinition"}, {"todoitem", "ToDoDefinition"}, {"form", "Form"}};
        for (String[] k : kinds) {
            StringBuilder list = new StringBuilder();
            for (String rec : call.store.records(k[0]).values())
                if (val(rec, "ProcessDefId").equals(processDefId)) list.append(Call.tag(k[1], rec));
            b.append(Call.tag(k[1] + "s", list));
        }
        return b.toString();
    }

    private static boolean known(Call call, String user) {
        return call.store.passwords.containsKey(user);
    }

    private String refer(Call call, String user) {
        Map.Entry<Integer, String> w = workitem(call);
        if (w == null) return noWorkitem(call);
        String target = call.get("TargetUser", "").trim();
        if (!known(call, target)) return fail(call, "No user " + target);
        w.setValue(DocumentArea.set(DocumentArea.set(w.getValue(), "AssignedUser", target), "ReferredBy", user));
        record(call, call.get("ProcessInstanceId").trim(), user, "Referred", target);
        return WorkflowArea.ok(call, "");
    }

    /** Moves the work item from SourceUser (when given, it must hold it) to TargetUser. */
    private String reassign(Call call, String user) {
        Map.Entry<Integer, String> w = workitem(call);
        if (w == null) return noWorkitem(call);
        String source = call.get("SourceUser", "").trim();
        String target = call.get("TargetUser", "").trim();
        if (!known(call, target)) return fail(call, "No user " + target);
        if (!source.isEmpty() && !source.equals(val(w.getValue(), "AssignedUser")))
            return fail(call, "Work item is not assigned to " + source);
        w.setValue(DocumentArea.set(w.getValue(), "AssignedUser", target));
        record(call, call.get("ProcessInstanceId").trim(), user, "Reassigned", target);
        return WorkflowArea.ok(call, "");
    }

    /** Takes a referred work item back to the user who referred it. */
    private String withdraw(Call call, String user) {
        Map.Entry<Integer, String> w = workitem(call);
        if (w == null) return noWorkitem(call);
        if (!user.equals(val(w.getValue(), "ReferredBy"))) return fail(call, "Work item was not referred by " + user);
        w.setValue(DocumentArea.set(DocumentArea.set(w.getValue(), "AssignedUser", user), "ReferredBy", ""));
        record(call, call.get("ProcessInstanceId").trim(), user, "Withdrawn", "");
        return WorkflowArea.ok(call, "");
    }

    /** Each <Attribute><Name/><Type/><Value/></Attribute> becomes a field of the work item. */
    private String setAttributes(Call call, String user) {
        Map.Entry<Integer, String> w = workitem(call);
        if (w == null) return noWorkitem(call);
        String rec = w.getValue();
        StringBuilder set = new StringBuilder();
        for (String a : Call.all(call.get("Attributes", ""), "Attribute")) {
            rec = DocumentArea.set(rec, val(a, "Name"), val(a, "Value"));
            set.append(set.length() == 0 ? "" : ", ").append(val(a, "Name")).append(" = ").append(val(a, "Value"));
        }
        w.setValue(rec);
        record(call, call.get("ProcessInstanceId").trim(), user, "Attributes set", set.toString());
        return WorkflowArea.ok(call, "");
    }

    private String setExternalData(Call call) {
        Map.Entry<Integer, String> w = workitem(call);
        if (w == null) return noWorkitem(call);
        String rec = w.getValue();
        for (String block : new String[] {"Exceptions", "ToDoItems", "Actions", "DocumentTypes"})
            rec = DocumentArea.set(rec, block, call.get(block, ""));
        w.setValue(rec);
        return WorkflowArea.ok(call, "");
    }

    /** Operation A links the two instances, D unlinks them. */
    private String link(Call call) {
        String pid = call.get("ProcessInstanceId", "").trim();
        String linked = call.get("LinkedProcessInstanceId", "").trim();
        String op = call.get("Operation", "").trim();
        boolean exists = false;
        for (String w : call.store.records("workitem").values()) exists |= val(w, "ProcessInstanceId").equals(linked);
        if (!exists) return fail(call, "No process instance " + linked);
        Map<Integer, String> links = call.store.records("wflink");
        for (Iterator<String> it = links.values().iterator(); it.hasNext(); ) {
            String l = it.next();
            if (!val(l, "ProcessInstanceId").equals(pid) || !val(l, "LinkedProcessInstanceId").equals(linked)) continue;
            if (op.equalsIgnoreCase("A")) return fail(call, "Already linked");
            it.remove();
            return WorkflowArea.ok(call, "");
        }
        if (!op.equalsIgnoreCase("A")) return fail(call, "Not linked");
        links.put(call.store.nextId("wflink"), Call.tag("ProcessInstanceId", pid) + Call.tag("LinkedProcessInstanceId", linked)
                + Call.tag("WorkItemId", call.get("WorkItemId", "").trim()));
        return WorkflowArea.ok(call, "");
    }

    private String mail(Call call, String user) {
        if (call.get("ToMailId", "").trim().isEmpty()) return fail(call, "No recipient");
        int id = call.store.nextId("mail");
        StringBuilder rec = new StringBuilder(Call.tag("MailIndex", id));
        for (String t : new String[] {"ProcessDefinitionId", "ActivityId", "ProcessInstanceId", "WorkItemId", "FromMailId",
                "ToMailId", "CCMailId", "Subject", "Message", "MailType", "Source"})
            rec.append(Call.tag(t, call.get(t, "")));
        rec.append(Call.tag("QueuedBy", user));
        call.store.records("mail").put(id, rec.toString());
        return WorkflowArea.ok(call, "");
    }

    // ---- the work-item list

    /**
     * The work items of QueueId (0 or none: of every queue), or those linked with LinkedProcessInstanceId,
     * that meet Filter, each with LockedBy; ordered by the field OrderBy in SortOrder (A/D), the batch of
     * NoOfRecordsToFetch after the item LastIndex (pid:wid). TotalCount counts all that meet the filter,
     * MoreData tells whether more follow the batch.
     */
    private String list(Call call) {
        String queue = call.get("QueueId", "").trim();
        String linked = call.get("LinkedProcessInstanceId", "").trim();
        String filter = call.get("Filter", "");
        List<String> all = new ArrayList<>();
        try {
            for (String w : call.store.records("workitem").values()) {
                String pid = val(w, "ProcessInstanceId");
                if (!queue.isEmpty() && !queue.equals("0") && !val(w, "QueueId").equals(queue)) continue;
                if (!linked.isEmpty() && !linkedWith(call, linked, pid)) continue;
                if (!meets(w, filter)) continue;
                String holder = call.store.locks.get("WI:" + pid + ":" + val(w, "WorkItemId"));
                all.add(w + Call.tag("LockedBy", holder == null ? "" : holder));
            }
        } catch (IllegalArgumentException e) {
            return fail(call, e.getMessage());
        }
        String field = call.get("OrderBy", "").trim().isEmpty() ? "ProcessInstanceId" : call.get("OrderBy").trim();
        boolean descending = call.get("SortOrder", "A").trim().equalsIgnoreCase("D");
        all.sort((a, b) -> {
            int c = compare(val(a, field), val(b, field));
            if (c == 0) c = key(a).compareTo(key(b));
            return descending ? -c : c;
        });
        String last = call.get("LastIndex", "").trim();
        int from = 0;
        for (int i = 0; i < all.size() && !last.isEmpty(); i++)
            if (key(all.get(i)).equals(last)) from = i + 1;
        int batch = all.size();
        try {
            batch = Integer.parseInt(call.get("NoOfRecordsToFetch", "").trim());
        } catch (NumberFormatException e) {
            // no batch size: all
        }
        List<String> page = all.subList(Math.min(from, all.size()), Math.min(all.size(), from + batch));
        if (page.isEmpty()) return WorkflowArea.error(call, NO_DATA, 0, "No work items");
        StringBuilder b = new StringBuilder();
        for (String rec : page) b.append(Call.tag("Instrument", rec));
        return WorkflowArea.ok(call, Call.tag("TotalCount", all.size()) + Call.tag("RetrievedCount", page.size())
                + Call.tag("MoreData", from + page.size() < all.size() ? "Y" : "N") + Call.tag("Instruments", b));
    }

    private static String key(String workitem) {
        return val(workitem, "ProcessInstanceId") + ":" + val(workitem, "WorkItemId");
    }

    private static boolean linkedWith(Call call, String pid, String other) {
        for (String l : call.store.records("wflink").values()) {
            String a = val(l, "ProcessInstanceId"), b = val(l, "LinkedProcessInstanceId");
            if (a.equals(pid) && b.equals(other) || b.equals(pid) && a.equals(other)) return true;
        }
        return false;
    }

    private static final Pattern CONDITION = Pattern.compile(
            "\\s*(\\w+)\\s*(<=|>=|<>|=|<|>|like\\b)\\s*('(?:[^']|'')*'|[^\\s']+)\\s*(and\\b|or\\b)?\\s*", Pattern.CASE_INSENSITIVE);

    /**
     * Whether the work item meets the filter: conditions "Field op value" (op =, <>, <, <=, >, >= or LIKE
     * with % for any text; value plain or in quotes, '' for a quote) joined by AND / OR, read from left
     * to right; an empty filter is met by all. A filter of another form is refused.
     */
    static boolean meets(String workitem, String filter) {
        boolean result = true;
        String join = "and";
        Matcher m = CONDITION.matcher(filter);
        int at = 0;
        while (at < filter.length() && !filter.substring(at).trim().isEmpty()) {
            if (!m.find(at) || m.start() != at) throw new IllegalArgumentException("Filter not understood: " + filter);
            String value = m.group(3).startsWith("'") ? m.group(3).substring(1, m.group(3).length() - 1).replace("''", "'") : m.group(3);
            boolean holds = holds(val(workitem, m.group(1)), m.group(2).toLowerCase(), value);
            result = join.equals("and") ? result && holds : result || holds;
            join = m.group(4) == null ? "and" : m.group(4).toLowerCase();
            at = m.end();
        }
        return result;
    }

    private static boolean holds(String actual, String op, String value) {
        if (op.equals("like"))
            return actual.toLowerCase().matches(Pattern.quote(value.toLowerCase()).replace("%", "\\E.*\\Q"));
        int c = compare(actual, value);
        switch (op) {
            case "=": return c == 0;
            case "<>": return c != 0;
            case "<": return c < 0;
            case "<=": return c <= 0;
            case ">": return c > 0;
            default: return c >= 0;
        }
    }

    /** Numbers by their value, other text alphabetically (dates yyyy-MM-dd ... so in time order). */
    private static int compare(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareToIgnoreCase(b);
        }
    }

    // ---- reminders and diversions

    private static String userOfIndex(Call call, String index) {
        for (Map.Entry<String, Integer> u : call.store.userIndexes.entrySet())
            if (String.valueOf(u.getValue()).equals(index.trim())) return u.getKey();
        return null;
    }

    /** Adds each <Reminder> (for UserIndex, else the caller); one with Operation D deletes RemIndex. */
    private String setReminders(Call call, String user) {
        Map<Integer, String> reminders = call.store.records("wfreminder");
        for (String r : call.all("Reminder")) {
            if (val(r, "Operation").equalsIgnoreCase("D")) {
                String rec = reminders.get(WorkflowArea.parse(val(r, "RemIndex")));
                if (rec == null || !val(rec, "UserName").equals(user)) return fail(call, "No reminder " + val(r, "RemIndex"));
                reminders.remove(WorkflowArea.parse(val(r, "RemIndex")));
                continue;
            }
            String owner = val(r, "UserIndex").isEmpty() ? user : userOfIndex(call, val(r, "UserIndex"));
            if (owner == null) return fail(call, "No user index " + val(r, "UserIndex"));
            int id = call.store.nextId("wfreminder");
            reminders.put(id, Call.tag("ReminderIndex", id) + Call.tag("UserName", owner)
                    + Call.tag("ReminderDateTime", val(r, "ReminderDateTime")) + Call.tag("Comment", val(r, "Comment"))
                    + Call.tag("UserType", val(r, "UserType")) + Call.tag("ProcessInstanceId", val(r, "ProcessInstanceId"))
                    + Call.tag("WorkitemId", val(r, "WorkitemId")) + Call.tag("SetByUser", user));
        }
        return WorkflowArea.ok(call, "");
    }

    private String getDiversion(Call call) {
        String rec = call.store.records("diversion").get(WorkflowArea.parse(call.get("DivertUserIndex", "")));
        if (rec == null) return WorkflowArea.error(call, NO_DATA, 0, "No diversion");
        return WorkflowArea.ok(call, rec);
    }

    /** y-m-d h:m[:s] with each part zero-padded, as the server's date columns give them back. */
    private static String date(String text) {
        Matcher m = Pattern.compile("(\\d+)-(\\d+)-(\\d+)(?:\\s+(\\d+):(\\d+)(?::(\\d+))?)?").matcher(text.trim());
        if (!m.matches()) return text.trim();
        return String.format("%04d-%02d-%02d %02d:%02d:%02d", Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
                Integer.parseInt(m.group(3)), m.group(4) == null ? 0 : Integer.parseInt(m.group(4)),
                m.group(5) == null ? 0 : Integer.parseInt(m.group(5)), m.group(6) == null ? 0 : Integer.parseInt(m.group(6)));
    }

    /** Operation I sets the diversion (FailedInfo when the user already has one), D removes it. */
    private String setDiversion(Call call) {
        int index = WorkflowArea.parse(call.get("DivertUserIndex", ""));
        Map<Integer, String> diversions = call.store.records("diversion");
        if (call.get("Operation", "").trim().equalsIgnoreCase("D")) {
            if (diversions.remove(index) == null) return WorkflowArea.error(call, NO_DATA, 0, "No diversion");
            return WorkflowArea.ok(call, "");
        }
        if (diversions.containsKey(index))
            return WorkflowArea.ok(call, Call.tag("FailedInfo", Call.tag("DivertUserIndex", index)));
        String to = userOfIndex(call, call.get("DivertToUserIndex", ""));
        if (userOfIndex(call, String.valueOf(index)) == null || to == null) return fail(call, "No such user");
        diversions.put(index, Call.tag("DivertUserIndex", index) + Call.tag("DivertToUserIndex", call.get("DivertToUserIndex").trim())
                + Call.tag("AssignedToUserName", to) + Call.tag("From", date(call.get("FromDate", "")))
                + Call.tag("To", date(call.get("ToDate", ""))) + Call.tag("CurrentWorkItemsFlag", call.get("CurrentWorkItemsFlag", "")));
        return WorkflowArea.ok(call, "");
    }

    // ---- process variables, templates, custom query

    private String processVariables(Call call) {
        Map.Entry<Integer, String> p = process(call);
        if (p == null) return WorkflowArea.error(call, NO_DATA, 0, "No process " + call.get("ProcessDefinitionId", "").trim());
        return WorkflowArea.ok(call, Call.tag("Attributes", val(p.getValue(), "Attributes")));
    }

    private String template(Call call) {
        String file = call.get("TemplateFile", "").trim();
        String process = call.get("ProcessDefId", "").trim();
        for (String t : call.store.records("template").values())
            if (val(t, "TemplateFile").equals(file) && val(t, "ProcessDefId").equals(process))
                return WorkflowArea.ok(call, Call.tag("EncodedBinaryData", "Y") + Call.tag("FileBuffer", val(t, "FileBuffer")));
        return WorkflowArea.error(call, NO_DATA, 0, "No template " + file);
    }

    /** A step of the instance's history (records "wfhistory"), as the calls above make it. */
    private static void record(Call call, String pid, String user, String action, String target) {
        int id = call.store.nextId("wfhistory");
        call.store.records("wfhistory").put(id, Call.tag("ProcessInstanceId", pid) + Call.tag("ActionDateTime", DocumentArea.now())
                + Call.tag("Action", action) + Call.tag("UserName", user) + Call.tag("TargetUser", target));
    }

    /** The work item (WorkItemId, else the instance's first) and the instance's history, oldest first. */
    private String history(Call call) {
        String pid = call.get("ProcessInstanceId", "").trim();
        Map.Entry<Integer, String> w = workitem(call);
        for (Map.Entry<Integer, String> e : call.store.records("workitem").entrySet())
            if (w == null && val(e.getValue(), "ProcessInstanceId").equals(pid)) w = e;
        if (w == null) return noWorkitem(call);
        StringBuilder steps = new StringBuilder();
        for (String h : call.store.records("wfhistory").values())
            if (val(h, "ProcessInstanceId").equals(pid)) steps.append(Call.tag("Step", h));
        return WorkflowArea.ok(call, Call.tag("Workitem", w.getValue()) + Call.tag("History", steps));
    }

    private static final Pattern SELECT = Pattern.compile(
            "select\\s+(.+?)\\s+from\\s+(\\w+)(?:\\s+with\\s*\\(\\s*nolock\\s*\\))?(?:\\s+where\\s+(\\w+)\\s*=\\s*'((?:[^']|'')*)')?\\s*",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    /**
     * select col, ... from pdbuser [with (NOLOCK)] [where col = 'value']: the user records
     * (UserName is the record's Name), each row as <Record><Column>value</Column>...</Record>.
     */
    private String customQuery(Call call) {
        Matcher m = SELECT.matcher(call.get("Query", "").trim());
        if (!m.matches()) return fail(call, "Query not understood");
        if (!m.group(2).equalsIgnoreCase("pdbuser")) return fail(call, "No table " + m.group(2));
        String[] columns = m.group(1).split("\\s*,\\s*");
        StringBuilder rows = new StringBuilder();
        int n = 0;
        for (String rec : call.store.records("user").values()) {
            if (m.group(3) != null && !column(rec, m.group(3)).equals(m.group(4).replace("''", "'"))) continue;
            StringBuilder row = new StringBuilder();
            for (String c : columns) row.append(Call.tag("Column", column(rec, c)));
            rows.append(Call.tag("Record", row));
            n++;
        }
        if (n == 0) return WorkflowArea.error(call, NO_DATA, 0, "No rows");
        return WorkflowArea.ok(call, Call.tag("Records", rows) + Call.tag("RecordCount", n));
    }

    private static String column(String rec, String column) {
        return val(rec, column.trim().equalsIgnoreCase("UserName") ? "Name" : column.trim());
    }
}

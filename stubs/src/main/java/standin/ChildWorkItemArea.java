package standin;

/**
 * Stands in for the workflow server's child work-item call (WMCreateChildWorkItem, sent by the
 * claims handlers of 006 through NGEjbClient): for a workflow session (WMConnect) it adds a work item
 * to the process instance at the named activity, with the next free work-item id of that instance,
 * and answers that id. State: records "workitem" (WorkitemArea's kind: ProcessInstanceId, WorkItemId,
 * plus ParentWorkItemId, ActivityName, CreatedBy). Replies as WorkflowArea's (MainCode 0 success,
 * 11 invalid session).
 */
public class ChildWorkItemArea implements Area {
    @Override
    public String serve(Call call) {
        if (!call.option.equals("WMCreateChildWorkItem")) return null;
        String user = call.store.workflowSessions.get(call.get("SessionId", "").trim());
        if (user == null) return WorkflowArea.error(call, WorkflowArea.INVALID_SESSION, 0, "Invalid session");
        String instance = call.get("ProcessInstanceID", "").trim();
        int id = 1;
        for (String item : call.store.records("workitem").values()) {
            if (instance.equals(Call.first(item, "ProcessInstanceId", 0)))
                id = Math.max(id, Integer.parseInt(Call.first(item, "WorkItemId", 0).trim()) + 1);
        }
        String item = Call.tag("ProcessInstanceId", instance) + Call.tag("WorkItemId", id)
                + Call.tag("ParentWorkItemId", call.get("ParentWorkItemId", "").trim())
                + Call.tag("ActivityName", call.get("ActivityName", "").trim()) + Call.tag("CreatedBy", user);
        call.store.records("workitem").put(call.store.nextId("workitem"), item);
        return WorkflowArea.reply(call, 0, Call.tag("ProcessInstanceId", instance) + Call.tag("WorkItemId", id));
    }
}

/*
 * Builds request bodies for work-item and process-instance calls and sends each one through
 * WFInputXml.call, returning the reply XML as a string. Every public method takes the same leading
 * connection arguments (server address, port, debug value, engine name, session id), then passes a
 * call name and a body made by joining tag elements. The private helper item builds the
 * ProcessInstanceId and WorkItemId pair that most per-item calls include. No state is kept between
 * calls, so paging in the list calls relies on the caller passing back lastValue and lastIndex
 * inside BatchInfo.
 */
package com.garlevel.wfdesktop.xmlapi;

import com.garlevel.wfdesktop.exception.WFException;

import static com.garlevel.wfdesktop.xmlapi.WFInputXml.call;
import static com.garlevel.wfdesktop.xmlapi.WFInputXml.tag;

/** Work-item and process-instance calls. */
public class WFWorkitem
{
	/**
	 * Puts the instance id element first and the work-item id element second. WFLinkWorkItems does
	 * not use this helper because it needs LinkedProcessInstanceId placed between the two ids.
	 */
	private static String item(String processInstanceId, String workitemId)
	{
		return tag("ProcessInstanceId", processInstanceId) + tag("WorkItemId", workitemId);
	}

	/**
	 * The body holds only the QueueId element, with no work-item or instance ids.
	 */
	public static String WFFetchWorkItem(String jtsIp, int jtsPort, int debug, String engineName, String sessionId,
			String queueId) throws WFException
	{
		return call(jtsIp, jtsPort, debug, "WFFetchWorkItem", engineName, sessionId, tag("QueueId", queueId));
	}

	/**
	 * The work items of a queue (queueId 0 or empty: of every queue; with linkedTo, those linked with that
	 * process instance) that meet filter ("Field op value" conditions joined by AND / OR), ordered by the
	 * field orderBy in sortOrder A/D: the batch after the item lastIndex ("pid:wid", empty: from the first).
	 */
	public static String WFFetchWorkList(String jtsIp, int jtsPort, int debug, String engineName, String sessionId,
			String queueId, String linkedTo, String filter, String sortOrder, String orderBy, String lastValue,
			String lastIndex, String noOfRecordsToFetch) throws WFException
	{
		// The paging fields are nested inside BatchInfo, while the queue, link, filter and sort
		// fields stay at the top level. linkedTo goes out under the element name
		// LinkedProcessInstanceId.
		return call(jtsIp, jtsPort, debug, "WFFetchWorkList", engineName, sessionId,
				tag("QueueId", queueId) + tag("LinkedProcessInstanceId", linkedTo) + tag("Filter", filter)
				+ tag("SortOrder", sortOrder) + tag("OrderBy", orderBy)
				+ "<BatchInfo>" + tag("NoOfRecordsToFetch", noOfRecordsToFetch) + tag("LastValue", lastValue)
				+ tag("LastIndex", lastIndex) + "</BatchInfo>");
	}

	public static String WMUnlockWorkItem(String jtsIp, int jtsPort, int debug, String engineName, String sessionId,
			String processInstanceId, String workitemId) throws WFException
	{
		// Unlock, get and withdraw send the same body built by item, so the three differ only in
		// the call name.
		return call(jtsIp, jtsPort, debug, "WMUnlockWorkItem", engineName, sessionId, item(processInstanceId, workitemId));
	}

	public static String WMGetWorkItem(String jtsIp, int jtsPort, int debug, String engineName, String sessionId,
			String processInstanceId, String workitemId) throws WFException
	{
		return call(jtsIp, jtsPort, debug, "WMGetWorkItem", engineName, sessionId, item(processInstanceId, workitemId));
	}

	public static String WMReassignWorkItem(String jtsIp, int jtsPort, int debug, String engineName, String sessionId,
			String processInstanceId, String workitemId, String sourceUser, String targetUser) throws WFException
	{
		// Unlike WFReferWorkItem, this body names the source user as well as the target, after the
		// item pair.
		return call(jtsIp, jtsPort, debug, "WMReassignWorkItem", engineName, sessionId,
				item(processInstanceId, workitemId) + tag("SourceUser", sourceUser) + tag("TargetUser", targetUser));
	}

	public static String WFReferWorkItem(String jtsIp, int jtsPort, int debug, String engineName, String sessionId,
			String processInstanceId, String workitemId, String targetUser) throws WFException
	{
		// Only the target user is added after the item pair.
		return call(jtsIp, jtsPort, debug, "WFReferWorkItem", engineName, sessionId,
				item(processInstanceId, workitemId) + tag("TargetUser", targetUser));
	}

	public static String WFWithdrawWorkitem(String jtsIp, int jtsPort, int debug, String engineName, String sessionId,
			String processInstanceId, String workitemId) throws WFException
	{
		return call(jtsIp, jtsPort, debug, "WFWithdrawWorkitem", engineName, sessionId, item(processInstanceId, workitemId));
	}

	/** attributes: <Attribute><Name/><Type/><Value/></Attribute>... */
	public static String WFSetAttributes(String jtsIp, int jtsPort, int debug, String engineName, String sessionId,
			String processInstanceId, String workitemId, String attributes) throws WFException
	{
		// The attributes string is handed to tag as the value of Attributes, and this method adds
		// no Attribute entries of its own. WMAssignProcessInstanceAttribute, by contrast,
		// assembles its single Attribute here.
		return call(jtsIp, jtsPort, debug, "WFSetAttributes", engineName, sessionId,
				item(processInstanceId, workitemId) + tag("Attributes", attributes));
	}

	public static String WFLinkWorkItems(String jtsIp, int jtsPort, int debug, String engineName, String sessionId,
			String operation, String processInstanceId, String linkedProcessInstanceId, String workitemId) throws WFException
	{
		// Builds its own element order instead of calling item: operation first, then both
		// instance ids, then the work-item id.
		return call(jtsIp, jtsPort, debug, "WFLinkWorkItems", engineName, sessionId,
				tag("Operation", operation) + tag("ProcessInstanceId", processInstanceId)
				+ tag("LinkedProcessInstanceId", linkedProcessInstanceId) + tag("WorkItemId", workitemId));
	}

	public static String WFAddToMailQueue(String jtsIp, int jtsPort, int debug, String engineName, String sessionId,
			String processDefId, String activityId, String processInstanceId, String workitemId, String from, String to,
			String cc, String subject, String message, String mailType, String source) throws WFException
	{
		// The definition and activity ids come before the item pair, and the mail fields follow
		// it, each passed as given.
		return call(jtsIp, jtsPort, debug, "WFAddToMailQueue", engineName, sessionId,
				tag("ProcessDefinitionId", processDefId) + tag("ActivityId", activityId) + item(processInstanceId, workitemId)
				+ tag("FromMailId", from) + tag("ToMailId", to) + tag("CCMailId", cc) + tag("Subject", subject)
				+ tag("Message", message) + tag("MailType", mailType) + tag("Source", source));
	}

	/** Saves the work item's exceptions, to-do list, actions and document types (XML lists). */
	public static String WFSetExternalData(String jtsIp, int jtsPort, int debug, String engineName, String sessionId,
			String processDefId, String activityId, String processInstanceId, String workitemId, String exceptions,
			String toDoList, String actions, String documentTypes) throws WFException
	{
		return call(jtsIp, jtsPort, debug, "WFSetExternalData", engineName, sessionId,
				tag("ProcessDefinitionId", processDefId) + tag("ActivityId", activityId) + item(processInstanceId, workitemId)
				+ tag("Exceptions", exceptions) + tag("ToDoItems", toDoList) + tag("Actions", actions)
				+ tag("DocumentTypes", documentTypes));
	}

	public static String WFGetReminder(String jtsIp, int jtsPort, int debug, String engineName, String sessionId,
			String currentDateTime, String lastIndex, String sortOrder, String lastValue, String noOfRecordsToFetch,
			String dataFlag, String orderBy) throws WFException
	{
		// Unlike the other batched calls, this body has no queue or item id and is scoped only by
		// CurrentDateTime. DataFlag comes after the BatchInfo element rather than before it.
		return call(jtsIp, jtsPort, debug, "WFGetReminder", engineName, sessionId,
				tag("CurrentDateTime", currentDateTime) + tag("SortOrder", sortOrder) + tag("OrderBy", orderBy)
				+ "<BatchInfo>" + tag("NoOfRecordsToFetch", noOfRecordsToFetch) + tag("LastValue", lastValue)
				+ tag("LastIndex", lastIndex) + "</BatchInfo>" + tag("DataFlag", dataFlag));
	}

	/** reminders: <Reminder>...</Reminder>... */
	public static String WFSetReminder(String jtsIp, int jtsPort, int debug, String engineName, String sessionId,
			String reminders) throws WFException
	{
		// The whole reminder list travels as the single value of the Reminders element.
		return call(jtsIp, jtsPort, debug, "WFSetReminder", engineName, sessionId, tag("Reminders", reminders));
	}

	public static String WMCreateProcessInstance(String jtsIp, int jtsPort, int debug, String engineName, String sessionId,
			String processDefId) throws WFException
	{
		// The body holds only the process definition id.
		return call(jtsIp, jtsPort, debug, "WMCreateProcessInstance", engineName, sessionId, tag("ProcessDefinitionId", processDefId));
	}

	public static String WMAssignProcessInstanceAttribute(String jtsIp, int jtsPort, int debug, String engineName, String sessionId,
			String processInstanceId, String name, String type, String length, String value) throws WFException
	{
		// A single Attribute element is assembled here from name, type, length and value, in that
		// order. Setting several attributes therefore takes one call per attribute.
		return call(jtsIp, jtsPort, debug, "WMAssignProcessInstanceAttribute", engineName, sessionId,
				tag("ProcessInstanceId", processInstanceId) + "<Attribute>" + tag("Name", name) + tag("Type", type)
				+ tag("Length", length) + tag("Value", value) + "</Attribute>");
	}

	/**
	 * The work item's fields (Workitem; without a work item id, the instance's first) and the
	 * instance's history (History/Step{ActionDateTime,Action,UserName,TargetUser}), for the
	 * properties and history pages; nothing is locked.
	 */
	public static String WFGetWorkitemHistory(String jtsIp, int jtsPort, int debug, String engineName, String sessionId,
			String processInstanceId, String workitemId) throws WFException
	{
		// Sends the same body as WMGetWorkItem; only the call name the server receives differs.
		return call(jtsIp, jtsPort, debug, "WFGetWorkitemHistory", engineName, sessionId, item(processInstanceId, workitemId));
	}
}

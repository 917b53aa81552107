/*
 * The web desktop's work-item script: wi_object, the work item a view window shows, which
 * workitem/view/workitem_frameset.jsp builds (window.top.wi_object) and the frames and windows of the
 * view read and change: its attributes (attribute_list, by name: type, length, value, scope, rw), exceptions
 * (exception_list: index, name, description, status R raised / C cleared, comments, history_list), to-do
 * items (to_do_item_list: index, name, description, value Y/N; an item that sends a mail has the mail in
 * triggerObject, as mail_bottom.jsp reads it, and the outcome as its value), document types, its HTML form,
 * the windows.
 */

function WorkitemObject(processInstanceId, workitemId, processId, activityId, queueId, queueType, folderId, assignedUser, userName)
{
	this.process_inst_id = processInstanceId;
	this.workitem_id = workitemId;
	this.process_id = processId;
	this.activity_id = activityId;
	this.queue_id = queueId;
	this.queue_type = queueType;
	this.folder_id = folderId;
	this.assigned_user = assignedUser;
	this.user_name = userName;
	this.lock_status = "Y";
	this.view_mode = "";
	this.attribute_list = new Object();
	this.exception_list = new Array();
	this.to_do_item_list = new Array();
	this.doc_types_list = new Array();
	this.attachment_list = new Array();
	this.fields = new Array();
	this.form = null;
}

function addAttribute(wo, name, type, length, value)
{
	wo.attribute_list[name] = { type: type, length: length, value: value, scope: "U", rw: "W" };
}

/** An exception of the process; a raised or cleared one has one history entry, its last action. */
function addException(wo, index, name, description, status, comments)
{
	var history = status == "" ? [] : [{ action: status == "R" ? "9" : "10", user_name: "", activity_name: "", action_date_time: "", comments: comments }];
	wo.exception_list.push({ index: index, name: name, description: description, status: status, comments: comments, history_list: history });
}

function addToDoItem(wo, index, name, description, value, trigger)
{
	wo.to_do_item_list.push({ index: index, name: name, description: description, value: value, triggerObject: trigger });
}

function addDocumentType(wo, index, name, attribute)
{
	wo.doc_types_list.push({ doctype_index: index, doctype_name: name, attribute: attribute });
}

/** A field of the work item's HTML form: its label and the attribute it shows. */
function addFormField(wo, formIndex, formName, label, variable)
{
	if (wo.form == null)
		wo.form = { index: formIndex, name: formName, fields: [] };
	wo.form.fields.push({ label: label, variable: variable });
}

/** The number of the work item's raised exceptions. */
function raisedExceptions(wo)
{
	var count = 0;
	for (var i = 0; i < wo.exception_list.length; i++)
		if (wo.exception_list[i].status == "R")
			count++;
	return count;
}

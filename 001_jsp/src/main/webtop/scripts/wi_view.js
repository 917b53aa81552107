/*
 * The web desktop's work-item view script: the buttons of workitem/view/workitem_frameset.jsp (save,
 * exceptions, to-do list, form, documents, search, add document, import, scan, conversation, refer,
 * reassign, withdraw, link, linked items, reminders, mail, properties, previous/next, close) on the page's wi_object, releasing the work item when the view goes;
 * closewin for the close.jsp and wiclose.jsp dialogs.
 */
var released = false;

/** close.jsp, wiclose.jsp: the dialog answers value and closes. */
function closewin(value)
{
	window.returnValue = value;
	window.close();
}

/** Opens a window of the view and keeps it (closed with the view). */
function openViewWindow(url, name, width, height)
{
	var win = window.open(url, name, "resizable=yes,scrollbars=yes,width=" + (width || windowVW) + ",height=" + (height || windowVH));
	addwindow(winArray, win);
	return win;
}

/** The view is open: the work item is on the main window's list of open ones (unlocked at log-out). */
function openedWorkitem()
{
	try { window.top.opener.top.workitemlist.push(wi_object.process_inst_id + ":" + wi_object.workitem_id); } catch (e) {}
}

/** The view goes: the work item leaves the list of open ones and is unlocked (unless Close did it). */
function releaseWorkitem()
{
	closewindows(winArray);
	try
	{
		var list = window.top.opener.top.workitemlist;
		for (var i = list.length - 1; i >= 0; i--)
			if (list[i] == wi_object.process_inst_id + ":" + wi_object.workitem_id)
				list.splice(i, 1);
	}
	catch (e) {}
	if (released)
		return;
	var body = "strCallSetWin=N&Unlock=Y&ProcessInstanceId=" + encodeURIComponent(wi_object.process_inst_id) + "&WorkitemId="
		+ encodeURIComponent(wi_object.workitem_id);
	if (navigator.sendBeacon)
		navigator.sendBeacon("unlock.jsp", new Blob([body], { type: "application/x-www-form-urlencoded" }));
}

/** The values typed in the attributes frame (custom.jsp) into wi_object. */
function collectAttributes()
{
	var form = window.frames["left"].document.forms["dataform"];
	for (var name in wi_object.attribute_list)
		if (form && form.elements[name])
			wi_object.attribute_list[name].value = form.elements[name].value;
}

/** Rows of a list, their fields joined by SEPERATOR1, the rows by SEPERATOR2 (as save_wi_bottom reads them). */
function joinRows(rows)
{
	for (var i = 0; i < rows.length; i++)
		rows[i] = rows[i].join(SEPERATOR1);
	return rows.join(SEPERATOR2);
}

/** Saves the work item: exceptions, to-do items, document types and attributes (save_wi_frameset.jsp, a small window). */
function saveWorkitem()
{
	collectAttributes();
	var exceptions = [], todo = [], doctypes = [], attributes = [];
	for (var i = 0; i < wi_object.exception_list.length; i++)
	{
		var e = wi_object.exception_list[i];
		if (e.status != "")
			exceptions.push([e.index, e.name, e.status, e.comments]);
	}
	for (var t = 0; t < wi_object.to_do_item_list.length; t++)
		todo.push([wi_object.to_do_item_list[t].index, wi_object.to_do_item_list[t].value]);
	for (var d = 0; d < wi_object.doc_types_list.length; d++)
		doctypes.push([wi_object.doc_types_list[d].doctype_index, wi_object.doc_types_list[d].doctype_name, wi_object.doc_types_list[d].attribute]);
	for (var name in wi_object.attribute_list)
		attributes.push([name, wi_object.attribute_list[name].type, wi_object.attribute_list[name].value]);
	var form = document.forms["saveForm"];
	form.ExceptionData.value = joinRows(exceptions);
	form.ToDoListData.value = joinRows(todo);
	form.DocumentTypeData.value = joinRows(doctypes);
	form.AttributeData.value = joinRows(attributes);
	window.open("", "SaveWorkitem", "width=" + windowW + ",height=" + windowH);
	form.submit();
}

function showExceptions()
{
	wi_object.wi_view_win.exceptionsWin = openViewWindow("exception_frameset.jsp?Count=" + wi_object.exception_list.length
		+ "&Mode=W&ViewFlag=N", "Exceptions");
}

function showToDoList()
{
	wi_object.wi_view_win.todolistWin = openViewWindow("todolist.jsp?NoOfToDoItems=" + wi_object.to_do_item_list.length
		+ "&Mode=W&ToDoListViewFlag=N", "ToDoList");
}

function showForm()
{
	collectAttributes();
	wi_object.wi_view_win.formviewWin = openViewWindow("htmlform.jsp?FormViewFlag=N&Mode=W&Type=H", "FormView");
}

function showDocuments()
{
	openViewWindow("wi_doctypes_frameset.jsp?ViewFlag=N&ProcessDefId=" + encodeURIComponent(wi_object.process_id) + "&ActivityId="
		+ encodeURIComponent(wi_object.activity_id), "Documents");
}

/** The document windows of the work item's folder: search (its results can be added), add, import, scan. */
function searchDocuments()
{
	openViewWindow("/webdesktop/search/newsearch.jsp?FoldDocFlag=DS&Addable=Y", "Search");
}

function addDocuments()
{
	openViewWindow("/webdesktop/adddoc/cabinetfolderfirst.jsp?FolderId=" + encodeURIComponent(wi_object.folder_id), "AddDocument");
}

function importDocument()
{
	openViewWindow("/webdesktop/adddoc/import_doc.jsp?FolderId=" + encodeURIComponent(wi_object.folder_id), "ImportDocument", window2W, window2H);
}

function scanDocuments()
{
	openViewWindow("/webdesktop/scan/scandoc_frameset.jsp?FolderId=" + encodeURIComponent(wi_object.folder_id), "ScanDocument");
}

/** Adds to the work item's conversation (its document Conversation, the last one), or starts one. */
function addConversation()
{
	var url = "/webdesktop/adddoc/conversation.jsp?ForceNew=N&FolderId=" + encodeURIComponent(wi_object.folder_id) + "&ActivityName="
		+ encodeURIComponent(wi_object.activity_name);
	for (var i = wi_object.attachment_list.length - 1; i >= 0; i--)
		if (wi_object.attachment_list[i].name == "Conversation")
		{
			url += "&DocIndex=" + encodeURIComponent(wi_object.attachment_list[i].index) + "&ISIndex=" + encodeURIComponent(wi_object.attachment_list[i].isindex);
			break;
		}
	openViewWindow(url, "Conversation", window2W, window2H);
}

function referWorkitem()
{
	openViewWindow("../operations/refer/refer.jsp?ReferRegNo=" + encodeURIComponent(wi_object.process_inst_id) + "&ReferWorkitemId="
		+ encodeURIComponent(wi_object.workitem_id) + "&ReferAssignedTo=" + encodeURIComponent(wi_object.assigned_user) + "&ViewFlag=view",
		"Refer", window2W, window2H);
}

function reassignWorkitem()
{
	openViewWindow("../operations/reassign/reassign.jsp?RegNo=" + encodeURIComponent(wi_object.process_inst_id) + "&WorkitemId="
		+ encodeURIComponent(wi_object.workitem_id) + "&AssignedTo=" + encodeURIComponent(wi_object.assigned_user) + "&ViewFlag=view",
		"Reassign", window2W, window2H);
}

/** Sends the mail of the work item's first to-do item that sends one. */
function mailWorkitem()
{
	for (var i = 0; i < wi_object.to_do_item_list.length; i++)
		if (wi_object.to_do_item_list[i].triggerObject && wi_object.to_do_item_list[i].triggerObject.toType)
		{
			openViewWindow("../operations/mail/mail_frameset.jsp?a=" + encodeURIComponent("to_do_item_list[" + i + "]"), "Mail", windowW, windowH);
			return;
		}
	alert(ALERT_NO_MAIL_TRIGGER);
}

function showProperties()
{
	openViewWindow("wi_properties_frameset.jsp?ProcessName=" + encodeURIComponent(wi_object.process_name) + "&RegistrationNumber="
		+ encodeURIComponent(wi_object.process_inst_id) + "&WorkitemId=" + encodeURIComponent(wi_object.workitem_id) + "&TitleName="
		+ encodeURIComponent(wi_object.process_inst_id), "Properties");
}

/** The work item's ids as the operations' pages read them: name of the instance id, then WorkitemId. */
function workitemParams(name)
{
	return name + "=" + encodeURIComponent(wi_object.process_inst_id) + "&WorkitemId=" + encodeURIComponent(wi_object.workitem_id);
}

/** Takes back the work item this user referred (revoke_close.jsp closes the view once it is withdrawn). */
function withdrawWorkitem()
{
	openViewWindow("../operations/revoke/revoke_close.jsp?Option=S&RevokeWorkitemId=" + encodeURIComponent(wi_object.workitem_id)
		+ "&RevokeRegNo=" + encodeURIComponent(wi_object.process_inst_id), "Revoke", windowW, windowH);
}

/** Links work items found by a query (query_frameset.jsp for a work item: its results' Link) to this one. */
function linkWorkitems()
{
	openViewWindow("/webdesktop/query/query_frameset.jsp?Option=WI&" + workitemParams("ProcessInstanceId"), "Link");
}

/** The work items linked with this one (link_frameset.jsp, whose Delink unlinks the ticked ones). */
function showLinkedWorkitems()
{
	openViewWindow("../operations/link/link_frameset.jsp?Mode=L&" + workitemParams("ProcessInstanceId"), "Linked");
}

function setReminders()
{
	openViewWindow("../operations/reminder/setreminders_frameset.jsp?" + workitemParams("RegNo"), "Reminder");
}

/** The next (N) or previous (P) work item of the list that opened the view (intermediate.jsp asks first). */
function stepWorkitem(option)
{
	var list = window.top.opener;
	if (list && !list.closed && list.wi)
		window.top.frames["wi_dummy"].location = "/webdesktop/workitem/view/intermediate.jsp?BatchOption=" + option;
}

/** Closes the view: keeps its size as the process's window preference and unlocks the work item (unlock.jsp). */
function closeWorkitem()
{
	var form = document.forms["unlockForm"];
	form.Width.value = window.top.outerWidth || windowVW;
	form.Height.value = window.top.outerHeight || windowVH;
	form.Left.value = Math.max(0, window.top.screenX || 0);
	form.Right.value = Math.max(0, window.top.screenY || 0);
	released = true;
	form.submit();
}

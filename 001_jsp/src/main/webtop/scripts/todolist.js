/*
 * The web desktop's to-do list script (todolist_center.jsp, todolist_bottom.jsp): the work item's to-do
 * items (wi_object.to_do_item_list: index, name, description, value Y done / N) as a tick box each, named
 * text_<n> (mail_process.jsp sets a trigger's item through setToDoItemData); an item with a trigger sends
 * its mail or makes its response document. In the view's own frame
 * (ToDoListViewFlag S) a tick changes the work item at once; in a window of its own on OK.
 */

/** The name of the next item (with its description in the complete view, ToDoListFlag C). */
function displayToDoItem()
{
	var item = wi_object.to_do_item_list[workableToDoItemCount];
	return escapeHtml(item.name) + (toDoListFlag == "C" ? '<br><span class="EWLabel3">' + escapeHtml(item.description) + '</span>' : "");
}

/** The tick box of the next item; for an item that sends a mail, its outcome and a link that sends it. */
function displayToDoItemProperty()
{
	var n = workableToDoItemCount++;
	var trigger = wi_object.to_do_item_list[n].triggerObject;
	if (trigger)
		return '<input type="text" name="text_' + n + '" size="8" readonly value="' + escapeHtml(wi_object.to_do_item_list[n].value) + '"> '
			+ (trigger.templateFile ? '<a href="#" class="EWEnabledLink" onclick="return generateResponse(' + n + ');">Generate</a>'
			: '<a href="#" class="EWEnabledLink" onclick="return sendToDoMail(' + n + ');">Send</a>');
	return '<input type="checkbox" name="text_' + n + '" value="Y"' + (wi_object.to_do_item_list[n].value == "Y" ? " checked" : "")
		+ (wi_object.view_mode == READ_MODE ? " disabled" : "")
		+ (todolistViewFlag == "S" ? ' onclick="setToDoItemData(this, ' + n + ', this.checked ? \'Y\' : \'N\');"' : "") + '>';
}

/** Sends the mail of item index (mail_frameset.jsp; mail_process.jsp writes the outcome back here). */
function sendToDoMail(index)
{
	window.open("../operations/mail/mail_frameset.jsp?a=" + encodeURIComponent("to_do_item_list[" + index + "]"), "Mail",
		"resizable=yes,scrollbars=yes,width=" + windowW + ",height=" + windowH);
	return false;
}

/**
 * Makes the response document of item index: its template filled with the work item's attributes (ArgList
 * rows Name|Value joined by ~) goes to the work item's folder (the view's frame bottom, wi_view_bottom.jsp,
 * posts its genResp form to genresp_frameset.jsp in a window of its own).
 */
function generateResponse(index)
{
	var trigger = wi_object.to_do_item_list[index].triggerObject, args = [];
	for (var name in wi_object.attribute_list)
		args.push(name + "|" + wi_object.attribute_list[name].value);
	var form = wi_object.workitem_win.frames["bottom"].document.forms["genResp"];
	form.TemplateFile.value = trigger.templateFile;
	form.DocType.value = trigger.docType;
	form.ParentFolderId.value = wi_object.folder_id;
	form.ProcessDefId.value = wi_object.process_id;
	form.ArgList.value = args.join("~");
	form.target = "GenResp";
	window.open("", "GenResp", "resizable=yes,width=" + windowW + ",height=" + windowH);
	form.submit();
	return false;
}

/** Item index of the work item takes value. */
function setToDoItemData(element, index, value)
{
	wi_object.to_do_item_list[index].value = value;
}

/** The normal or the complete view of the list (the view's frame passes its flag, the window the one to show). */
function toggleToDoList(flag)
{
	var show = todolistViewFlag == "S" ? (flag == "N" ? "C" : "N") : flag;
	window.location = "todolist_center.jsp?NoOfToDoItems=" + wi_object.to_do_item_list.length + "&ToDoListFlag=" + show
		+ "&ToDoListViewFlag=" + todolistViewFlag;
}

/** The ticks of the window become the work item's; the view's list shows them. */
function todolistOk()
{
	var form = window.parent.frames["todolist_center"].document.forms["todoListForm"];
	for (var i = 0; form && i < wi_object.to_do_item_list.length; i++)
		if (!wi_object.to_do_item_list[i].triggerObject)
			setToDoItemData(form.elements["text_" + i], i, form.elements["text_" + i].checked ? "Y" : "N");
	try { wi_object.workitem_win.frames["right"].frames["todolist_center"].location.reload(); } catch (e) {}
	window.top.close();
}

function todolistClose()
{
	window.top.close();
}

/*
 * The web desktop's to-do list script (todolist_center.jsp, todolist_bottom.jsp): the work item's to-do
 * items (wi_object.todo_list: index, name, description, value Y done / N) as a tick box each, named
 * text_<n> (mail_process.jsp sets a trigger's item through setToDoItemData). In the view's own frame
 * (ToDoListViewFlag S) a tick changes the work item at once; in a window of its own on OK.
 */

/** The name of the next item (with its description in the complete view, ToDoListFlag C). */
function displayToDoItem()
{
	var item = wi_object.todo_list[workableToDoItemCount];
	return escapeHtml(item.name) + (toDoListFlag == "C" ? '<br><span class="EWLabel3">' + escapeHtml(item.description) + '</span>' : "");
}

/** The tick box of the next item. */
function displayToDoItemProperty()
{
	var n = workableToDoItemCount++;
	return '<input type="checkbox" name="text_' + n + '" value="Y"' + (wi_object.todo_list[n].value == "Y" ? " checked" : "")
		+ (wi_object.view_mode == READ_MODE ? " disabled" : "")
		+ (todolistViewFlag == "S" ? ' onclick="setToDoItemData(this, ' + n + ', this.checked ? \'Y\' : \'N\');"' : "") + '>';
}

/** Item index of the work item takes value. */
function setToDoItemData(element, index, value)
{
	wi_object.todo_list[index].value = value;
}

/** The normal or the complete view of the list (the view's frame passes its flag, the window the one to show). */
function toggleToDoList(flag)
{
	var show = todolistViewFlag == "S" ? (flag == "N" ? "C" : "N") : flag;
	window.location = "todolist_center.jsp?NoOfToDoItems=" + wi_object.todo_list.length + "&ToDoListFlag=" + show
		+ "&ToDoListViewFlag=" + todolistViewFlag;
}

/** The ticks of the window become the work item's; the view's list shows them. */
function todolistOk()
{
	var form = window.parent.frames["todolist_center"].document.forms["todoListForm"];
	for (var i = 0; form && i < wi_object.todo_list.length; i++)
		setToDoItemData(form.elements["text_" + i], i, form.elements["text_" + i].checked ? "Y" : "N");
	try { wi_object.workitem_win.frames["right"].frames["todolist_center"].location.reload(); } catch (e) {}
	window.top.close();
}

function todolistClose()
{
	window.top.close();
}

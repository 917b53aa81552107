/*
 * The web desktop's exception script, for the frames of exception_frameset.jsp (which holds
 * wi_object_New, the exceptions being edited: the work item's own, or a copy in a window of its own) and
 * the dialogs raise_exception.jsp, clear_exception.jsp and modify_exception.jsp that exception_bottom's
 * buttons open. An exception: index, name, description, status (R raised, C cleared, "" neither),
 * comments, history_list (action 9 raised, 10 cleared, user_name, action_date_time, comments).
 */

var EXCEPTION_STATUS = { R: "Raised", C: "Cleared" };

// ---- exception_center

/** The exceptions, one row each: a choice, the name, the status. */
function displayException()
{
	var list = window.parent.wi_object_New.exception_list;
	if (list.length == 0)
		return '<span class="EWLabel3">No exceptions are defined for this work item.</span>';
	var html = '<table border="0">';
	for (var i = 0; i < list.length; i++)
		html += '<tr><td><input type="radio" name="exp" value="' + i + '" onclick="showHistory(' + i + ');"></td><td class="EWLabel3">'
			+ escapeHtml(list[i].name) + '</td><td class="EWLabel3">' + (EXCEPTION_STATUS[list[i].status] || "") + '</td></tr>';
	return html + '</table>';
}

/** The first exception chosen, its history shown. */
function SetInitialSelection()
{
	var choices = document.getElementsByName("exp");
	if (choices.length > 0)
	{
		choices[0].checked = true;
		showHistory(0);
	}
}

/** The history of exception index in the frame right. */
function showHistory(index)
{
	window.parent.frames["right"].location = "/webdesktop/workitem/view/exception_history.jsp?HistoryCount="
		+ window.parent.wi_object_New.exception_list[index].history_list.length + "&SubScript=" + index;
}

// ---- exception_bottom

function EnableButtons()
{
	var none = window.parent.wi_object_New.exception_list.length == 0;
	var names = ["raise", "modify", "clear"];
	for (var i = 0; i < names.length; i++)
		if (document.forms["textform"].elements[names[i]])
			document.forms["textform"].elements[names[i]].disabled = none;
}

/** The index of the exception chosen in the frame center, or -1. */
function selectedException()
{
	var choices = window.parent.frames["center"].document.getElementsByName("exp");
	for (var i = 0; i < choices.length; i++)
		if (choices[i].checked)
			return parseInt(choices[i].value, 10);
	return -1;
}

/** Opens dialog for the chosen exception when its status is one of statuses, else says why not. */
function exceptionDialog(dialog, statuses, refusal)
{
	var index = selectedException();
	if (index == -1)
		return;
	if (statuses.indexOf(window.parent.wi_object_New.exception_list[index].status) == -1)
	{
		alert(refusal);
		return;
	}
	addwindow(window.parent.winArray, window.open(dialog + "?Selected=" + index, "ExceptionDialog",
		"resizable=yes,scrollbars=yes,width=" + windowW + ",height=" + windowH));
}

function raiseExcep()
{
	exceptionDialog("raise_exception.jsp", ["", "C"], "The exception is raised already.");
}

function clearExcep()
{
	exceptionDialog("clear_exception.jsp", ["R"], "The exception is not raised.");
}

function modifyExcep()
{
	exceptionDialog("modify_exception.jsp", ["R", "C"], "The exception is neither raised nor cleared.");
}

/** The exceptions edited become the work item's (saved with it); the view shows the count. */
function ExceptionOK()
{
	var top = window.parent;
	top.copyObject(top.wi_object_New.exception_list, top.wi_object.exception_list);
	try { top.wi_object.workitem_win.frames["bottom"].showExceptionCount(); } catch (e) {}
	window.top.close();
}

function CloseWin()
{
	window.top.close();
}

// ---- raise_exception, clear_exception, modify_exception

/** The comments field cut to max characters. */
function textareaLimiter(field, max)
{
	if (field.value.length > max)
		field.value = field.value.substring(0, max);
}

/** The exception the dialog is for; its description (and raising comments) for the page to write. */
function dialogException()
{
	var e = wi_object_New.exception_list[strSelected];
	strdesc = escapeHtml(e.description);
	if (typeof strRaisingComments != "undefined")
		strRaisingComments = escapeHtml(e.comments);
	return escapeHtml(e.name);
}

function displayRaiseExpCombo()
{
	return dialogException();
}

function displayClearExpCombo()
{
	return dialogException();
}

/** The exception takes status with the comments entered, as an entry of its history; the list is shown again. */
function changeException(status, comments)
{
	var e = wi_object_New.exception_list[strSelected];
	var now = new Date(), two = function (n) { return n < 10 ? "0" + n : "" + n; };
	e.status = status;
	e.comments = comments;
	e.history_list.push({ action: status == "R" ? "9" : "10", user_name: window.opener.parent.wi_object.user_name, activity_name: "",
		action_date_time: now.getFullYear() + "-" + two(now.getMonth() + 1) + "-" + two(now.getDate()) + " " + two(now.getHours()) + ":" + two(now.getMinutes()),
		comments: comments });
	window.opener.parent.frames["center"].location.reload();
	window.close();
}

function RaiseExp()
{
	changeException("R", document.forms["textform"].comments.value);
}

function ClearExp()
{
	changeException("C", document.forms["textform"].Clearcomments.value);
}

function setValue()
{
	document.forms["textform"].comments.value = window.opener.parent.wi_object_New.exception_list[strSelected].comments;
}

function ModifyException()
{
	window.opener.parent.wi_object_New.exception_list[strSelected].comments = document.forms["textform"].comments.value;
	window.opener.parent.frames["center"].location.reload();
	window.close();
}

/*
 * The web desktop's reminder script: the reminders window's frames setreminders_mid (a reminder's date,
 * time and comment: setNow, addClick) and setreminders_bottom (the reminders to set: addReminder,
 * removeReminder, sendReminders), and the list of due reminders getreminder.jsp (deleteReminders).
 */

/** Two digits. */
function twoDigits(n)
{
	return (n < 10 ? "0" : "") + n;
}

/** setreminders_mid's onload: now in the date and time combos. */
function setNow()
{
	var form = document.forms["textForm"];
	var now = new Date();
	selectValue(form.FromYear, now.getFullYear());
	selectValue(form.FromMonth, now.getMonth() + 1);
	refreshDays("from");
	selectValue(form.FromDay, now.getDate());
	selectValue(form.Hour, now.getHours());
	selectValue(form.Minute, now.getMinutes());
}

/** setreminders_mid's Add: the reminder of the combos and the comment goes to the list of the frame below. */
function addClick()
{
	var form = document.forms["textForm"];
	var value = function (name) { var combo = form.elements[name]; return parseInt(combo.options[combo.selectedIndex].value, 10); };
	var dateTime = value("FromYear") + "-" + twoDigits(value("FromMonth")) + "-" + twoDigits(value("FromDay")) + " "
		+ twoDigits(value("Hour")) + ":" + twoDigits(value("Minute"));
	window.parent.frames["reminder_bottom"].addReminder(dateTime, Trim(form.Comment.value));
	form.Comment.value = "";
}

// setreminders_bottom: the reminders to set, each [date and time, comment]
var reminders = [];

function addReminder(dateTime, comment)
{
	reminders[reminders.length] = [dateTime, comment];
	showReminders();
}

function removeReminder(i)
{
	reminders.splice(i, 1);
	showReminders();
}

/** Writes the reminders to set into the element ReminderList. */
function showReminders()
{
	var html = "<table border=1 cellspacing=0 cellpadding=2 width='100%'>";
	for (var i = 0; i < reminders.length; i++)
		html += "<tr><td class=EWLabel3>" + escapeHtml(reminders[i][0]) + "</td><td class=EWLabel3>" + escapeHtml(reminders[i][1])
			+ "</td><td><a href='#' class=EWEnabledLink onclick='removeReminder(" + i + ");return false;'>" + BUTTON_REMOVE_TEXT + "</a></td></tr>";
	document.getElementById("ReminderList").innerHTML = html + "</table>";
}

/**
 * setreminders_bottom's OK: posts the reminders to setreminderprocess.jsp as its ReminderData
 * (user index|date time|comment|U|process instance id|work item id, rows joined by SEPERATOR2) with
 * the browser's time zone; that page closes the window.
 */
function sendReminders()
{
	var form = document.forms["reminderForm"];
	var rows = [];
	for (var i = 0; i < reminders.length; i++)
		rows[i] = [form.UserIndex.value, reminders[i][0], reminders[i][1], "U", form.RegNo.value, form.WorkitemId.value].join(SEPERATOR1);
	if (rows.length == 0)
	{
		window.top.close();
		return;
	}
	form.ReminderData.value = rows.join(SEPERATOR2);
	form.TimeZone.value = new Date().getTimezoneOffset();
	form.submit();
}

/** getreminder's Delete: posts the ticked reminders' indexes (joined by SEPERATOR1) to setreminderprocess.jsp. */
function deleteReminders()
{
	var form = document.forms["reminderForm"];
	var list = [];
	for (var k = 0; k < form.elements.length; k++)
		if (form.elements[k].type == "checkbox" && form.elements[k].checked)
			list[list.length] = form.elements[k].value;
	if (list.length == 0)
	{
		alert(SELECT_REMINDER);
		return;
	}
	form.RemindersIdList.value = list.join(SEPERATOR1);
	form.submit();
}

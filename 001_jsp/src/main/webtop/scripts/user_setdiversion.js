/*
 * The web desktop's out-of-office script: setDefault for setdiversion_top, Reload for
 * setdiversion_process, and the general settings' links and values (settings_general: setValues,
 * setDiversion, changepassword).
 */

/** setdiversion_top's onload: today in the From and To date combos. */
function setDefault()
{
	var form = document.forms["textForm"];
	var today = new Date();
	var prefixes = ["From", "To"];
	for (var i = 0; i < prefixes.length; i++)
	{
		selectValue(form.elements[prefixes[i] + "Year"], today.getFullYear());
		selectValue(form.elements[prefixes[i] + "Month"], today.getMonth() + 1);
		refreshDays(prefixes[i].toLowerCase());
		selectValue(form.elements[prefixes[i] + "Day"], today.getDate());
	}
}

/**
 * setdiversion_process's onload, once the diversion is set or removed: shows setdiversion.jsp again
 * in the diversion's window (its form's target, the name this window takes).
 */
function Reload()
{
	window.top.name = "setdiversionfromuserview";
	document.forms["dataForm"].submit();
}

/** settings_general's onload: the batch size, notify-by-mail and reminder pop-up of settings_frameset. */
function setValues()
{
	var form = document.forms["dataForm"];
	form.batchsize.value = window.top.batchSize == null ? "" : window.top.batchSize;
	form.abc.checked = window.top.notify == "Y";
	form.reminderpopup.checked = window.top.reminderPopup == "Y";
}

/** Opens the user's out-of-office diversion (setdiversion.jsp) in the window setdiversion_process reloads. */
function setDiversion()
{
	addwindow(winArray, window.open("/webdesktop/preferences/diversion/setdiversion.jsp?DivertUserIndex=" + userIndex
		+ "&DivertUserName=" + encode_utf8(userName), "setdiversionfromuserview",
		"resizable=yes,scrollbars=yes,width=" + windowVW + ",height=" + windowVH));
}

/** Opens the change-password form. */
function changepassword()
{
	addwindow(winArray, window.open("/webdesktop/preferences/password/changepass.jsp", "ChangePassword",
		"resizable=yes,scrollbars=yes,width=" + windowVW + ",height=" + windowVH));
}

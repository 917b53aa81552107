/*
 * The web desktop's log-in script: SetFocus, LoginClick and handler for invalidlogin.jsp (the log-in
 * form shown after a failed log-in); login_bottom.jsp preloads it.
 */

/** Fills the form with the user name and cabinet that "remember" kept, and puts the cursor in it. */
function SetFocus()
{
	var form = document.forms["main"];
	var kept = /(?:^|;\s*)WebdesktopLogin=([^;]*)/.exec(document.cookie);
	if (kept)
	{
		var values = decodeURIComponent(kept[1]).split("\n");
		form.UserName.value = values[0];
		for (var i = 0; i < form.EngineName.options.length; i++)
			if (form.EngineName.options[i].value == values[1])
				form.EngineName.selectedIndex = i;
		form.CookieCheckBox.checked = true;
	}
	(form.UserName.value == "" ? form.UserName : form.Password).focus();
}

/** Logs in: this browser's time zone and time, the user name and cabinet kept or forgotten, the form posted. */
function LoginClick()
{
	var form = document.forms["main"];
	if (Trim(form.UserName.value) == "")
	{
		form.UserName.focus();
		return;
	}
	var dt = new Date();
	form.TimeZone.value = dt.getTimezoneOffset();
	form.CurrDateTime.value = dt.getFullYear() + "-" + (dt.getMonth() + 1) + "-" + dt.getDate() + " " + dt.getHours() + ":" + dt.getMinutes();
	var value = form.CookieCheckBox.checked ? encodeURIComponent(form.UserName.value + "\n" + form.EngineName.value) : "";
	document.cookie = "WebdesktopLogin=" + value + "; path=/; expires=" + new Date(dt.getTime() + (value ? 365 : -1) * 86400000).toGMTString();
	form.submit();
}

/** Enter in the form logs in. */
function handler(e)
{
	e = e || window.event;
	if (e.keyCode == 13)
	{
		LoginClick();
		return false;
	}
	return true;
}

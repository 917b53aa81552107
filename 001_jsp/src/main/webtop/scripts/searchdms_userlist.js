/*
 * The web desktop's user picker script (userlist_single and its top frame userlist_singletop): lists
 * the users whose name starts with the text searched for in the frame MiddleRight; a click on one fills
 * the page that opened the picker and closes it.
 */

// the users shown in MiddleRight, each [index, name, personal name, family name]
var shownUsers = [];

/**
 * Lists the users of the page's users (rows "index|name|personal name|family name" joined by "~")
 * whose name starts with searchForm's UserPref (any case), each a link to selectUser.
 */
function showUsers()
{
	var pref = Trim(document.forms["searchForm"].UserPref.value).toLowerCase();
	var rows = users == "" ? [] : users.split("~");
	var css = document.getElementsByTagName("link").length ? document.getElementsByTagName("link")[0].href : "";
	var html = "<html><head><link href='" + css + "' rel='stylesheet' type='text/css'></head><body><table border=0 width='100%'>";
	shownUsers = [];
	for (var i = 0; i < rows.length; i++)
	{
		var user = rows[i].split("|");
		if (user[1].toLowerCase().indexOf(pref) != 0)
			continue;
		html += "<tr><td class=EWLabel3><a href='#' class=EWEnabledLink onclick='window.parent.frames[\"userlist_top\"].selectUser("
			+ shownUsers.length + ");return false;'>" + escapeHtml(user[1]) + "</a></td><td class=EWLabel3>"
			+ escapeHtml(Trim(user[2] + " " + user[3])) + "</td></tr>";
		shownUsers[shownUsers.length] = user;
	}
	if (shownUsers.length == 0)
		html += "<tr><td class=EWLabel3>" + TEXT_NO_USERS + "</td></tr>";
	var doc = window.parent.frames["MiddleRight"].document;
	doc.open();
	doc.write(html + "</table></body></html>");
	doc.close();
	window.parent.loaded = true;
}

/**
 * Gives the user picked to the page that opened the picker: genForm's ReferedByUser, ReferedUsedId and
 * ReferedByUserName for Option ReferSearch (query_center1), else textForm's USERNAME, USERID and
 * PersonalName (refer, reassign, setdiversion_top); then closes the picker.
 */
function selectUser(n)
{
	var user = shownUsers[n];
	var shown = Trim(user[2] + " " + user[3]) || user[1];
	var page = window.top.opener.document;
	if (option == "ReferSearch")
	{
		var genForm = page.forms["genForm"];
		genForm.ReferedByUser.value = user[1];
		genForm.ReferedUsedId.value = user[0];
		genForm.ReferedByUserName.value = shown;
	}
	else
	{
		var textForm = page.forms["textForm"];
		textForm.USERNAME.value = user[1];
		textForm.USERID.value = user[0];
		textForm.PersonalName.value = shown;
	}
	window.top.close();
}

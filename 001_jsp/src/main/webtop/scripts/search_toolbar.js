/*
 * The document search's toolbar (search_toolbar.jsp): the folder searched in (chosen in selectfolder.jsp)
 * and the saved searches (preferences, each ObjectName, ObjectId and Data); choosing one puts its
 * criteria back in the search.
 */

/** A saved search's criteria, from its text "name=value&..." (queryText of search.js). */
function data(text)
{
	this.text = text;
	var pairs = text == "" ? [] : text.split("&");
	for (var i = 0; i < pairs.length; i++)
	{
		var at = pairs[i].indexOf("=");
		this[pairs[i].substring(0, at)] = decodeURIComponent(pairs[i].substring(at + 1));
	}
}

/** Lists the saved searches in the combo Queries, the one at place chosen selected. */
function fillQueries(chosen)
{
	var combo = document.forms["textForm"].Queries;
	combo.options.length = 0;
	combo.options[0] = preferences.length == 0 ? new Option("<No saved query>", "None") : new Option("<Select query>", "Select");
	for (var i = 0; i < preferences.length; i++)
		combo.options[i + 1] = new Option(getShortComboName(preferences[i]["ObjectName"], 25), String(i));
	combo.selectedIndex = chosen == null ? 0 : chosen + 1;
}

/** A saved search: its criteria are put back in the search (the general tab shows them). */
function showQuery()
{
	var i = parseInt(document.forms["textForm"].Queries.value, 10);
	if (isNaN(i))
		return;
	var saved = preferences[i]["Data"], form = searchFrame().frames["frmSearchOpt"].document.forms["docsearchform"];
	for (var j = 0; j < form.elements.length; j++)
		if (saved[form.elements[j].name] != null)
			form.elements[j].value = saved[form.elements[j].name];
	var bar = document.forms["textForm"];
	bar.selectedFolderId.value = form.LookInFolder.value || "0";
	bar.selectedFolder.value = form.LookInFolName.value || bar.selectedFolder.defaultValue;
	bar.CsubFolder.checked = form.incsubfolder.value != "N";
	bar.IncReference.checked = form.increferences.value != "N";
	restoreGlobalIndexes();
	searchFrame().loadedframe = "0";
	searchFrame().frames["frmSearchToolbar"].GeneralClick();
}

/** Search in: the folder picker (selectfolder.jsp), which gives its choice to setFolder. */
function viewFolders()
{
	addwindow(winArray, window.open("/webdesktop/search/selectfolder.jsp?Option=Search", "SelectFolder", "resizable=yes,scrollbars=yes,width=" + window2W + ",height=" + window2H));
}

/** The folder chosen in the folder picker (0: all folders). */
function setFolder(id, name)
{
	document.forms["textForm"].selectedFolderId.value = id;
	document.forms["textForm"].selectedFolder.value = name;
}

/** savequery_process: the search saved joins the list, chosen. */
function addQueryInList(id, name, text)
{
	preferences[preferences.length] = {ObjectName: name, ObjectId: id, Data: new data(text)};
	fillQueries(preferences.length - 1);
}

/** delete_query: the saved search deleted leaves the list. */
function remQry(id)
{
	for (var i = 0; i < preferences.length; i++)
		if (preferences[i]["ObjectId"] == id)
			preferences.splice(i--, 1);
	fillQueries(null);
}

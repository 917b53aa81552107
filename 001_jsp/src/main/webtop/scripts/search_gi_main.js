/*
 * The global-index tab of the document search, its upper frame (searchmain_globalindex_main.jsp): the
 * cabinet's global indexes (GlobalIndexArray) in a combo; Add puts the chosen one among the search's
 * global indexes, which the lower frame (searchmain_globalindex_fields) shows with their values.
 */

/** Shows the search's global indexes in the lower frame. */
function init()
{
	window.parent.frames["frmSearchMainDocClassDDID"].location = navigator.appName == "Netscape"
		? "/webdesktop/search/searchmain_globalindex_fieldsnet.jsp" : "/webdesktop/search/searchmain_globalindex_fields.jsp";
}

/** Add: the chosen global index joins the search's (once). */
function add()
{
	var id = document.forms["classform"].cboGlobalIndex.value;
	if (id == "")
		return;
	saveGlobalIndexes();
	var list = globalIndexes(), chosen = null;
	for (var i = 1; i < GlobalIndexArray.length; i++)
		if (GlobalIndexArray[i].globalIndexId == id)
			chosen = GlobalIndexArray[i];
	for (var j = 1; j < list.length; j++)
		if (list[j] != null && list[j].globalIndexId == id)
			return;
	list[Math.max(1, list.length)] = chosen;
	init();
}

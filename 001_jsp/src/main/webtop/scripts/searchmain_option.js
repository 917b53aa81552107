/*
 * The buttons of the document search (searchmain_opt.jsp): Search posts docsearchform to searchresult.jsp
 * (frame frmSearchResult); a search is saved under a name (savequery.jsp) or, when a saved search is
 * chosen in the toolbar, saved again under its name; Delete removes the chosen saved search
 * (delete_query.jsp); Clear starts a new search.
 */

// the toolbar frame (search_toolbar.jsp), which lists the saved searches
var staticframe = window.top.frames["frmtab"];

/** The toolbar's search-in folder, sub-folders and references in docsearchform. */
function toolbarValues()
{
	var bar = staticframe.document.forms["textForm"], form = document.forms["docsearchform"];
	form.LookInFolder.value = bar.selectedFolderId.value;
	form.LookInFolName.value = bar.selectedFolder.value;
	form.incsubfolder.value = bar.CsubFolder.checked ? "Y" : "N";
	form.increferences.value = bar.IncReference.checked ? "Y" : "N";
}

function Search()
{
	saveValues();
	toolbarValues();
	document.forms["docsearchform"].submit();
}

/** The saved search chosen in the toolbar, or null. */
function chosenQuery()
{
	var combo = staticframe.document.forms["textForm"].Queries;
	var i = parseInt(combo.value, 10);
	return isNaN(i) ? null : staticframe.preferences[i];
}

function SaveQuery()
{
	saveValues();
	toolbarValues();
	var chosen = chosenQuery();
	if (chosen == null)
	{
		addwindow(window.top.winArray, window.open("/webdesktop/search/savequery.jsp?FoldDocFlag=" + encodeURIComponent(folddocflag), "SaveQuery",
			"resizable=yes,width=" + windowW + ",height=" + windowH));
		return;
	}
	var form = document.forms["query"];
	form.QueryName.value = chosen["ObjectName"];
	form.QueryId.value = chosen["ObjectId"];
	form.QueryText.value = queryText();
	form.submit();
	chosen["Data"] = new staticframe.data(form.QueryText.value);
}

function DeleteQuery()
{
	var chosen = chosenQuery();
	if (chosen == null)
		return;
	searchFrame().frames["frmTemp"].location = "/webdesktop/search/delete_query.jsp?Id=" + encodeURIComponent(chosen["ObjectId"]) + "&Name="
		+ encodeURIComponent(chosen["ObjectName"]) + "&Type=" + encodeURIComponent(folddocflag);
}

/** Clear all: no criteria, the general tab, no results. */
function NewSearch()
{
	var form = document.forms["docsearchform"], fresh = {Option: "ExecuteDocSearch", AdvSearch: "N", DurationSelect: "V1",
		DateFrom: "0/0/0", DateTo: "0/0/0", SizeIndex: "0", incsubfolder: "N", increferences: "N", checkIndex: "0", SortBy: "2", CallerFlag: "1"};
	for (var i = 0; i < form.elements.length; i++)
	{
		var name = form.elements[i].name;
		if (name != "CurrentFolderName" && name != "DocListFolderId" && name != "FoldDocFlag")
			form.elements[i].value = fresh[name] || "";
	}
	globIdArr.length = 0;
	searchFrame().loadedframe = "0";
	searchFrame().frames["frmSearchToolbar"].GeneralClick();
	searchFrame().frames["frmSearchResult"].location = "/webtop/html/blank.htm";
}

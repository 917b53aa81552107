/*
 * The tabs of the document search (tabsearch.jsp): each keeps the open tab's values (saveValues) and
 * opens its criteria in the frame frmSearchMain: general, date, data class, global index (documents
 * only) and full text (documents only, a page written here).
 */

var TABS = ["generalgif", "dategif", "dataclassgif", "globalindexgif", "FTSgif"];
var TAB_IMAGES = ["tab_dms_general", "tab_dms_date", "tab_dms_dataclass", "tab_dms_global", "tab_dms_fulltext"];

/** Shows tab n as the chosen one and keeps the open tab's values; with a url, opens it in frmSearchMain. */
function openTab(n, url)
{
	for (var i = 0; i < TABS.length; i++)
		if (document.images[TABS[i]])
			document.images[TABS[i]].src = "/webtop/" + Path + "images/" + TAB_IMAGES[i] + (i == n ? "_bl.gif" : "_gr.gif");
	saveValues();
	if (url)
		searchFrame().frames["frmSearchMain"].location = url;
}

function GeneralClick()
{
	openTab(0, "/webdesktop/search/searchmain_gen.jsp?FoldDocFlag=" + cFoldDocFlag + "&randomid=" + MakeUniqueNumber());
}

function DateClick()
{
	var today = new Date();
	openTab(1, "/webdesktop/search/docsearchdate.jsp?FoldDocFlag=" + cFoldDocFlag + "&Date=" + today.getDate() + "/" + (today.getMonth() + 1) + "/" + today.getFullYear());
}

function DataClassClick()
{
	openTab(2, "/webdesktop/search/searchmain_docclass.jsp?Adv=N&DataDefId=" + optionForm().SelectedDataDefIndex.value);
}

function GlobalIndexClick()
{
	openTab(3, "/webdesktop/search/searchmain_globalindex.jsp");
}

/** Full text: a box for the text looked for in the documents' names, comments, authors and keywords. */
function FTSClick()
{
	openTab(4, null);
	var doc = searchFrame().frames["frmSearchMain"].document;
	doc.open();
	doc.write('<html><head><link href="/webtop/' + Path + 'css/docstyle.css" rel="stylesheet" type="text/css"></head><body>'
		+ '<form name="ftsForm" onsubmit="return false;"><table><tr><td class="EWLabel1">Text</td><td><input type="text" name="ftsText" size="40" value="'
		+ optionForm().QueryText.value.replace(/&/g, "&amp;").replace(/"/g, "&quot;") + '"></td></tr></table></form></body></html>');
	doc.close();
	searchFrame().loadedframe = "6";
}

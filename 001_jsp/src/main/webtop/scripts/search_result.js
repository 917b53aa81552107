/*
 * The result tabs of a search (searchresult_tab.jsp): folders (0) or documents (1). The results frame
 * shows the documents of the searched folders, or the folders again.
 */

function showDocList(kind)
{
	document.images["fold"].src = "/webtop/" + path + "images/" + (kind == 0 ? "tab_f1.gif" : "tab_f2.gif");
	document.images["doc"].src = "/webtop/" + path + "images/" + (kind == 1 ? "tab_d1.gif" : "tab_d2.gif");
	var form = window.top.frames["frmSearch"].frames["frmSearchOpt"].document.forms["docsearchform"];
	form.FoldDocFlag.value = kind == 1 ? "DS" : "F";
	form.submit();
	form.FoldDocFlag.value = window.top.frames["frmSearch"].frames["frmSearchOpt"].folddocflag;
}

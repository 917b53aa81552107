/*
 * The document search window (newsearch.jsp: frmtab search_toolbar, frmSearch search.jsp with the tabs
 * tabsearch, the criteria frmSearchMain, the buttons frmSearchOpt searchmain_opt and the results
 * frmSearchResult). The criteria of every tab are kept in searchmain_opt's form docsearchform (and the
 * chosen global indexes in its globIdArr); getValues shows a tab's kept values when the tab opens.
 */

/** The frame search.jsp (frmSearch). */
function searchFrame()
{
	return window.top.frames["frmSearch"];
}

/** searchmain_opt's form docsearchform, which keeps the criteria. */
function optionForm()
{
	return searchFrame().frames["frmSearchOpt"].document.forms["docsearchform"];
}

/**
 * Shows the kept values of the tab that opens (1 general, 2 date, 5 global index) and notes it as the
 * open tab; at the search's start (the buttons' frame not loaded yet) nothing is kept.
 */
function getValues(tab)
{
	searchFrame().loadedframe = String(tab);
	if (!searchFrame().isoptionloaded)
		return;
	var kept = optionForm();
	if (tab == 1)
	{
		var form = document.forms["genForm"];
		form.docName.value = kept.Name.value;
		form.docOwner.value = kept.Owner.value;
		if (form.docAuthor)
		{
			form.docType.value = kept.Type.value;
			form.docAuthor.value = kept.Author.value;
			form.kwlist.value = kept.KWList.value;
			form.docSize.selectedIndex = parseInt(kept.SizeIndex.value, 10) || 0;
			form.RcheckedOut.checked = kept.checkStatus.value == "Y";
			form.USERNAME.value = kept.checkOutBy.value;
			if (kept.checkOutBy.value != "")
				form.PersonalName.value = kept.checkOutBy.value;
			change();
		}
	}
	else if (tab == 2 && kept.DurationSelect.value != "V1")
	{
		var date = document.forms["dateform"];
		date.R1[1].checked = true;
		forDocs(date.R1[1]);
		date.R2[kept.DurationSelect.value == "V6" ? 0 : 1].checked = true;
		date.criteria.value = kept.dateCriteria.value;
		date.thisMany.value = kept.thisMany.value;
		date.MthWeekDay.value = kept.MthWeekDay.value;
		setDate(date, "From", kept.DateFrom.value, 1);
		setDate(date, "To", kept.DateTo.value, 1);
	}
}

/** Sets the combos dFrom/mFrom/yFrom (or To) to a date "d/m/y" (with months from monthBase). */
function setDate(form, which, text, monthBase)
{
	var part = String(text).split("/");
	if (part.length != 3 || part[2] == "0")
		return;
	form.elements["d" + which].value = String(parseInt(part[0], 10));
	form.elements["m" + which].value = String(parseInt(part[1], 10) + 1 - monthBase);
	form.elements["y" + which].value = String(parseInt(part[2], 10));
}

/** docsearchdate: Between is preset to the last three months; all documents are searched until another choice. */
function loader()
{
	var form = document.forms["dateform"];
	setDate(form, "From", tempFromDate, 0);
	setDate(form, "To", tempToDate, 1);
	form.R1[0].checked = true;
	allAI(form.R1[0]);
}

/** All documents: no date criterion. */
function allAI(radio)
{
	var form = radio.form;
	for (var i = 0; i < form.elements.length; i++)
		if (form.elements[i].name != "R1")
			form.elements[i].disabled = true;
}

/** For documents ...: the date criterion can be given (during the previous ..., or between two dates). */
function forDocs(radio)
{
	var form = radio.form;
	for (var i = 0; i < form.elements.length; i++)
		form.elements[i].disabled = false;
	if (!form.R2[0].checked && !form.R2[1].checked)
		form.R2[0].checked = true;
}

/** During the previous N months, weeks or days. */
function duringPrevious(radio)
{
	radio.checked = true;
}

/** Between two dates. */
function between(radio)
{
	radio.checked = true;
}

/** Checked out by: the user can be picked. */
function change()
{
	var form = document.forms["genForm"];
	form.pickuser.disabled = !form.RcheckedOut.checked;
	if (!form.RcheckedOut.checked)
		form.USERNAME.value = form.USERID.value = "";
}

/** The user picker (userlist_single.jsp), which gives the user to this form's USERNAME, USERID and PersonalName. */
function showUserList()
{
	addwindow(handle, window.open("/webdesktop/userlist/userlist_single.jsp?UserPref=", "UserList",
		"resizable=yes,scrollbars=yes,width=" + window2W + ",height=" + window2H + ",left=" + window2Y + ",top=" + window2X));
}

/** The keyword picker (keyword.jsp) with the keywords written so far. */
function SelectKeyword()
{
	var form = document.forms["KeywordForm"];
	form.Keywords.value = document.forms["genForm"].kwlist.value;
	form.target = "Keywords";
	addwindow(handle, window.open("", "Keywords", "resizable=yes,scrollbars=yes,width=" + window2W + ",height=" + window2H));
	form.submit();
}

/** Enter in a criterion searches. */
function handler(e)
{
	e = e || window.event;
	if (e.keyCode == 13)
	{
		searchFrame().frames["frmSearchOpt"].Search();
		return false;
	}
	return true;
}

/** The chosen global indexes (searchmain_opt's globIdArr, from place 1). */
function globalIndexes()
{
	return searchFrame().frames["frmSearchOpt"].globIdArr;
}

/**
 * Keeps the values of the global-index rows (searchmain_globalindex_fields: operator O<i>G<id>#<type>,
 * value T<i>G<id><type>, second value T2<i>G<id><type>) in the chosen global indexes, and the criteria
 * they make in docsearchform's GICriteria: id|type|operator|value|second value|name, joined by ~.
 */
function saveGlobalIndexes()
{
	var fields = searchFrame().frames["frmSearchMain"].frames["frmSearchMainDocClassDDID"];
	var form = fields && fields.document.forms[0], list = globalIndexes(), criteria = [];
	for (var i = 1; i < list.length; i++)
	{
		var gi = list[i];
		if (gi == null)
			continue;
		var key = i + "G" + gi.globalIndexId;
		if (form && form.elements["T" + key + gi.globalIndexType])
		{
			gi.globalIndexValue = form.elements["T" + key + gi.globalIndexType].value;
			gi.searchoperator = form.elements["O" + key + "#" + gi.globalIndexType].value;
			var second = form.elements["T2" + key + gi.globalIndexType];
			gi.globalIndexExtraVal = second ? second.value : "";
		}
		if (Trim(gi.globalIndexValue) != "")
			criteria[criteria.length] = [gi.globalIndexId, gi.globalIndexType, gi.searchoperator || "Equals", gi.globalIndexValue,
				gi.globalIndexExtraVal, gi.globalIndexName].join("|");
	}
	optionForm().GICriteria.value = criteria.join("~");
}

/** The chosen global indexes again from GICriteria (a saved search). */
function restoreGlobalIndexes()
{
	var list = globalIndexes(), criteria = optionForm().GICriteria.value;
	list.length = 1;
	if (criteria == "")
		return;
	criteria = criteria.split("~");
	for (var i = 0; i < criteria.length; i++)
	{
		var part = criteria[i].split("|"), gi = new (searchFrame().GlobalIndexField)();
		gi.globalIndexId = part[0];
		gi.globalIndexType = part[1];
		gi.searchoperator = part[2];
		gi.globalIndexValue = part[3];
		gi.globalIndexExtraVal = part[4];
		gi.globalIndexName = part[5];
		gi.globalIndexLength = "250";
		list[i + 1] = gi;
	}
}

/** Keeps the values of the open tab (searchFrame().loadedframe) in docsearchform. */
function saveValues()
{
	var kept = optionForm(), main = searchFrame().frames["frmSearchMain"], tab = searchFrame().loadedframe;
	if (tab == "1" && main.document.forms["genForm"])
	{
		var form = main.document.forms["genForm"];
		kept.Name.value = form.docName.value;
		kept.Owner.value = form.docOwner.value;
		if (form.docAuthor)
		{
			kept.Type.value = form.docType.value;
			kept.Author.value = form.docAuthor.value;
			kept.KWList.value = kept.KeyWords.value = form.kwlist.value;
			kept.SizeIndex.value = form.docSize.selectedIndex;
			kept.Size.value = form.docSize.value;
			kept.checkStatus.value = form.RcheckedOut.checked ? "Y" : "";
			kept.checkOutBy.value = form.RcheckedOut.checked ? form.USERNAME.value : "";
		}
	}
	else if (tab == "2" && main.document.forms["dateform"])
	{
		var date = main.document.forms["dateform"];
		kept.DurationSelect.value = date.R1[0].checked ? "V1" : date.R2[0].checked ? "V6" : "V5";
		kept.dateCriteria.value = date.criteria.value;
		kept.thisMany.value = date.thisMany.value;
		kept.MthWeekDay.value = date.MthWeekDay.value;
		kept.DateFrom.value = date.dFrom.value + "/" + date.mFrom.value + "/" + date.yFrom.value;
		kept.DateTo.value = date.dTo.value + "/" + date.mTo.value + "/" + date.yTo.value;
	}
	else if (tab == "3" && main.frames["frmSearchMainDocClassDD"])
		main.frames["frmSearchMainDocClassDD"].saveDataClass();
	else if (tab == "5")
		saveGlobalIndexes();
	else if (tab == "6" && main.document.forms["ftsForm"])
		kept.QueryText.value = main.document.forms["ftsForm"].ftsText.value;
}

/** The kept criteria and the search-in folder, as the text of a saved search (name=value&...). */
function queryText()
{
	var kept = optionForm(), text = [];
	for (var i = 0; i < kept.elements.length; i++)
		text[text.length] = kept.elements[i].name + "=" + encodeURIComponent(kept.elements[i].value);
	return text.join("&");
}

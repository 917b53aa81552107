/*
 * The documents window's top frame (doctypes_top.jsp): the work item's documents by document type
 * (combo "doctype", then the documents of that type), the chosen document shown in the frame
 * doctypes_bottom, and its links: check out or check in, versions, create version. The type set as
 * default is saved at the server (doctypes_setpref.jsp, type D) when the frame goes, and chosen
 * first next time.
 * Page, Rotate and Save (span savetransform) stand in for the viewer control's rotate and save, which
 * are not rebuilt: Rotate turns the chosen page of the shown document a quarter turn clockwise, Save
 * saves the turns of that page (form saveTransForm, save_transform_frameset.jsp, SAVEImageOperations).
 */

var currentAttachment = 0;
var turns = [];
var prefChanged = false;

/** The distinct document types of the work item's documents, in their order. */
function documentTypes()
{
	var types = [];
	for (var i = 0; i < wi_object.attachment_list.length; i++)
	{
		var type = findDocType(wi_object.attachment_list[i].name);
		if (types.indexOf(type) == -1)
			types[types.length] = type;
	}
	return types;
}

/** The combo of the document types that have documents; "" when the work item has none. */
function AddedDocsDoctypeCombo()
{
	if (!wi_object || wi_object.attachment_list.length == 0)
		return "";
	var types = documentTypes();
	var combo = '<select name="doctype" class="EWCombo" onchange="loadDocument(firstOfType(this.value));">';
	for (var i = 0; i < types.length; i++)
		combo += '<option value="' + htmlValue(types[i]) + '">' + htmlValue(getShortComboName(types[i], 30)) + '</option>';
	return combo + '</select>';
}

function htmlValue(text)
{
	return String(text).replace(/&/g, "&amp;").replace(/</g, "&lt;").replace(/>/g, "&gt;").replace(/"/g, "&quot;");
}

/** The place in the list of the first document of the type. */
function firstOfType(type)
{
	for (var i = 0; i < wi_object.attachment_list.length; i++)
		if (findDocType(wi_object.attachment_list[i].name) == type)
			return i;
	return 0;
}

/** Opens a page of the document in a window of its own. */
function openDocWindow(url, name)
{
	addwindow(winArray, window.open(url, name, "resizable=yes,scrollbars=yes,width=" + windowVW + ",height=" + windowVH));
	return false;
}

function link(text, url, name)
{
	return '<a href="#" class="EWTableContents" onclick="return openDocWindow(\'' + url.replace(/'/g, "%27") + '\', \'' + name + '\');">' + text + '</a>';
}

/**
 * Shows the document at place index of the work item's documents: its type and name, its links, and
 * the document itself in the frame doctypes_bottom.
 */
function loadDocument(index, name)
{
	if (!wi_object || wi_object.attachment_list.length == 0)
		return;
	index = parseInt(index, 10);
	if (isNaN(index) || index < 0 || index >= wi_object.attachment_list.length)
		index = 0;
	currentAttachment = index;
	var doc = wi_object.attachment_list[index], type = findDocType(doc.name), form = document.forms["textForm"];
	form.doctype.value = type;
	if (form.setDefault)
		form.setDefault.checked = type == window.parent.docTypeName;
	var docs = '<select name="document" class="EWCombo" onchange="loadDocument(this.value);">';
	for (var i = 0; i < wi_object.attachment_list.length; i++)
		if (findDocType(wi_object.attachment_list[i].name) == type)
			docs += '<option value="' + i + '"' + (i == index ? " selected" : "") + '>' + htmlValue(getShortComboName(wi_object.attachment_list[i].comment || wi_object.attachment_list[i].name, 30)) + '</option>';
	document.getElementById("DocNameOrg").innerHTML = docs + '</select>';
	var q = "DocName=" + encodeURIComponent(doc.name) + "&AttachmentIndex=" + index;
	var checkout;
	if (doc.checkoutstatus != "Y")
		checkout = link(checkOut, "/webdesktop/workitem/view/checkout/checkout_frameset.jsp?" + q + "&DocIndex=" + doc.index + "&ISIndex=" + encodeURIComponent(doc.isindex)
			+ "&Ext=" + encodeURIComponent(doc.created_by_appname) + "&docCommnt=" + encodeURIComponent(doc.comment || doc.name), "CheckOut");
	else if (Trim(doc.checkoutby).toLowerCase() == Trim(loggedinuser).toLowerCase())
		checkout = link(checkIn, "/webdesktop/workitem/view/checkout/checkin_frameset.jsp?" + q + "&DocId=" + doc.index + "&Extension=" + encodeURIComponent(doc.created_by_appname)
			+ "&VersionNo=" + encodeURIComponent(doc.versionno), "CheckIn");
	else
		checkout = htmlValue(checkOut + ": " + doc.checkoutby);
	document.getElementById("checkout").innerHTML = checkout;
	var readOnly = String(wi_object.view_mode).toLowerCase() == "r";
	document.getElementById("version").innerHTML = link(version, "/webdesktop/workitem/view/version/docversionlist_frameset.jsp?" + q + "&DocId=" + doc.index
		+ "&CheckoutBy=" + encodeURIComponent(doc.checkoutby) + "&DeleteFlag=" + !readOnly, "Versions")
		+ (readOnly ? "" : "&nbsp;&nbsp;&nbsp;&nbsp;" + link(LABEL_CREATE_VERSION, "/webdesktop/workitem/view/version/createversion.jsp?DocIndex=" + doc.index + "&AttachmentIndex=" + index, "CreateVersion"));
	turns = [];
	var pages = parseInt(doc.no_of_pages, 10), transform = "";
	if (!readOnly && pages > 0)
	{
		transform = LABEL_PAGE + ' <select name="page" class="EWCombo" onchange="showTurns();">';
		for (var p = 1; p <= pages; p++)
			transform += '<option value="' + p + '">' + p + '</option>';
		transform += '</select>&nbsp;<a href="#" class="EWTableContents" onclick="return rotatePage();">' + LABEL_ROTATE + '</a>&nbsp;<span id="turns"></span>'
			+ '&nbsp;&nbsp;<a href="#" class="EWTableContents" onclick="return saveTransform();">' + LABEL_SAVE + '</a>';
	}
	document.getElementById("savetransform").innerHTML = transform;
	parent.frames["doctypes_bottom"].location = "/webdesktop/workitem/view/doctypes_bottom.jsp?AttachmentIndex=" + index + "&ViewFlag=" + viewFlag + "&rid=" + MakeUniqueNumber();
}

/** Rotate: the chosen page turns a quarter turn clockwise more. */
function rotatePage()
{
	var page = document.forms["textForm"].page.value;
	turns[page] = (turns[page] || 0) + 1;
	showTurns();
	return false;
}

/** The chosen page's turn not yet saved, in degrees clockwise. */
function showTurns()
{
	var page = document.forms["textForm"].page.value;
	document.getElementById("turns").innerHTML = (turns[page] || 0) % 4 * 90 + "\u00b0";
}

/**
 * Save: the chosen page's turns (ImgTransfrm one "1" a quarter turn clockwise, CurrentPage the page)
 * go to save_transform_frameset.jsp in a window of its own, whose answer gives the document's new image
 * to this window's work item and shows the document again.
 */
function saveTransform()
{
	var doc = wi_object.attachment_list[currentAttachment], form = document.forms["saveTransForm"];
	var page = document.forms["textForm"].page.value, transform = [];
	for (var i = 0; i < (turns[page] || 0); i++)
		transform[i] = "1";
	form.ISIndex.value = doc.isindex;
	form.DocumentName.value = doc.comment || doc.name;
	form.DocType.value = doc.name;
	form.DocExt.value = doc.created_by_appname;
	form.DocIndex.value = doc.index;
	form.NoOfPages.value = doc.no_of_pages;
	form.ImgTransfrm.value = transform.join(",");
	form.CurrentPage.value = page;
	form.ComboIndex.value = currentAttachment;
	form.DocTypeVal.value = document.forms["textForm"].doctype.value;
	form.versionno.value = doc.versionno;
	form.target = "SaveTransform";
	addwindow(winArray, window.open("", "SaveTransform", "width=300,height=150"));
	form.submit();
	return false;
}

/** The type set as default is chosen first. */
function init()
{
	if (combo != "" && selDocTypeName != "" && findDocType(wi_object.attachment_list[currentAttachment].name) != selDocTypeName)
		for (var i = 0; i < wi_object.attachment_list.length; i++)
			if (findDocType(wi_object.attachment_list[i].name) == selDocTypeName)
				return loadDocument(i);
}

/** Set as default: the type shown is chosen first next time (or none, unticked). */
function setDefaultDocName()
{
	window.parent.docTypeName = document.forms["textForm"].setDefault.checked ? document.forms["textForm"].doctype.value : "";
	prefChanged = true;
}

/**
 * Saves a changed default type at the server (doctypes_setpref.jsp), as the frame goes: sent as a beacon
 * (no window may open then), else in a small window that closes itself.
 */
function setDocPref()
{
	if (!prefChanged || window.parent.ObjectId == "" && window.parent.docTypeName == "")
		return;
	prefChanged = false;
	var form = document.forms["PrefForm"];
	form.Operation.value = window.parent.ObjectId == "" ? "I" : (window.parent.docTypeName == "" ? "D" : "U");
	form.ObjectName.value = window.parent.ObjectName;
	form.ObjectId.value = window.parent.ObjectId;
	form.Data.value = window.parent.docTypeName;
	if (navigator.sendBeacon)
	{
		var fields = {};
		for (var i = 0; i < form.elements.length; i++)
			fields[form.elements[i].name] = form.elements[i].value;
		navigator.sendBeacon(form.action, new URLSearchParams(fields));
		return;
	}
	form.target = "DocPref";
	window.open("", "DocPref", "width=1,height=1");
	form.submit();
}

/** checkinprocess: the document of index docId is shown again (its new version). */
function refreshRightTopCombo(docId, docType)
{
	for (var i = 0; i < wi_object.attachment_list.length; i++)
		if (wi_object.attachment_list[i].index == docId)
			return loadDocument(i);
}

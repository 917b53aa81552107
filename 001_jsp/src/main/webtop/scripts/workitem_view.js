/*
 * The work-item view's document functions (for the pages that load /webtop/scripts/workitem_view.js:
 * checkinprocess, doctypes_top, cabinetfoldertop, scandoc, ...). A work item's documents are
 * wi_object.attachment_list, one object a document: index (DocumentIndex), name (its document type's
 * name), isindex ("index#volume" on the image server), no_of_pages, document_type (I image, N other),
 * comment, created_by_appname (the file type), created_time, version_flag, versionno, checkoutstatus
 * (Y when checked out), checkoutby; its document types are wi_object.doc_types_list (doctype_name).
 */

/** The document type of a document's name: the work item's type the name starts with, else the name. */
function findDocType(docName)
{
	var types = (typeof wi_object != "undefined" && wi_object && wi_object.doc_types_list) ? wi_object.doc_types_list : [];
	var name = docName == null ? "" : String(docName);
	for (var i = 0; i < types.length; i++)
		if (name.indexOf(types[i].doctype_name) == 0)
			return types[i].doctype_name;
	return name;
}

/**
 * Adds a document that workitem_frameset (those of the work item's folder), scanupload, close_add_doc,
 * close_import_doc or conversation_process gave (DocumentIndex, DocumentName, ISIndex, NoOfPages,
 * DocumentType, CreatedByAppName, Comment; DocumentVersionNo, CheckoutStatus, CheckoutBy if known) to the
 * work item's documents, or puts it in place of the one of the same index; gives its place in the list.
 */
function addAttachment(wi, doc)
{
	var list = wi.attachment_list, i = 0;
	while (i < list.length && list[i].index != doc.DocumentIndex)
		i++;
	var isindex = String(doc.ISIndex);
	list[i] = {index: doc.DocumentIndex, name: doc.DocumentName, isindex: isindex.charAt(isindex.length - 1) == "#" ? isindex.substring(0, isindex.length - 1) : isindex,
		no_of_pages: doc.NoOfPages, document_type: doc.DocumentType, comment: doc.Comment || doc.DocumentName,
		created_by_appname: doc.CreatedByAppName, created_time: new Date(), version_flag: "", versionno: doc.DocumentVersionNo || "1.0",
		checkoutstatus: doc.CheckoutStatus || "", checkoutby: doc.CheckoutBy || ""};
	refreshDocuments(wi);
	return i;
}

/** The work item's documents window, when open, shows the documents again. */
function refreshDocuments(wi)
{
	var win = wi.wi_view_win ? wi.wi_view_win.documenttypesWin : null;
	if (win != null && !win.closed && win.frames["doctypes_center"])
		win.frames["doctypes_center"].location = win.frames["doctypes_center"].url.replace(/&rid=[^&]*/, "") + "&rid=" + new Date().getTime();
}

/*
 * The check-out page (checkout_main.jsp): the server has checked the document out to the user when
 * the page shows, so the work item's document says so; the page offers the download of the document.
 */

if (typeof wi_object != "undefined" && wi_object && wi_object.attachment_list[attachmentIndex])
{
	wi_object.attachment_list[attachmentIndex].checkoutstatus = "Y";
	wi_object.attachment_list[attachmentIndex].checkoutby = username;
}

/** The document's file name (comment and extension) cut for the link. */
function getShortDownloadName()
{
	return getShortName(extension == "" || extension == "null" ? docCommnt : docCommnt + "." + extension, 40);
}

/** Close: the documents window shows the document as checked out, and this window goes. */
function cancel()
{
	refresh = "true";
	var opener = window.top.opener;
	if (opener && !opener.closed && opener.loadDocument)
		opener.loadDocument(attachmentIndex);
	window.top.close();
}

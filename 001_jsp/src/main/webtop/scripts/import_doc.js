/*
 * Importing a file as a document of the work item's folder (import_doc.jsp): OK posts the file and the
 * document type chosen to close_import_doc.jsp (which tells when no file came).
 */

function importDoc()
{
	if (okClicked)
		return;
	okClicked = true;
	document.forms["importForm"].submit();
}

/*
 * The check-in page (checkin.jsp) and the create-version dialog (createversion.jsp): check in a file as
 * the document's new version (checkinprocess.jsp) or undo the check-out; make a version of the
 * document as it is (createversion_process.jsp).
 */

/** The number the checked-in file gets: the next whole number after the document's version. */
function getNewVersionNo()
{
	var no = parseFloat(version);
	return isNaN(no) ? "" : (Math.floor(no) + 1) + ".0";
}

/** Check in: the chosen file and the comment go to checkinprocess.jsp (which tells when no file came). */
function Add()
{
	var form = document.forms[0];
	if (checkInClicked)
		return;
	checkInClicked = true;
	var file = form.file.value;
	form.Ext.value = file.lastIndexOf(".") == -1 ? "" : file.substring(file.lastIndexOf(".") + 1);
	form.VersionComments.value = form.txtVersionComment.value;
	form.submit();
}

/** Undo check-out: undocheckoutprocess.jsp gives the document back unchanged. */
function undoCheckout()
{
	location = "undocheckoutprocess.jsp?DocId=" + encodeURIComponent(DocId) + "&AttachmentIndex=" + encodeURIComponent(AttachmentIndex);
}

/** createversion.jsp: the comment box gets the cursor. */
function loader()
{
	document.forms[0].VComment.focus();
}

/** createversion.jsp's Create: a version of the document as it is, with the comment. */
function createVersion()
{
	location = "createversion_process.jsp?DocIndex=" + encodeURIComponent(docIndex) + "&VersionComment=" + encodeURIComponent(document.forms[0].VComment.value);
}

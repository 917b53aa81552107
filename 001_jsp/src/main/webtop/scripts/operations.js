/*
 * The web desktop's script of the work-item operations' result pages (refer_process, reassign_process,
 * changepriority_process, linkwi_process, revoke_close): the table of the work items and how each went
 * (genStartHtml, genHtml, genEndHtml) and closeWin; and fillValues for the add-document page dataform.
 * The pages keep the rows in their own strHtml and write genStartHtml() + strHtml + the end.
 */

/** The heading of the result page and the start of its table, up to the header row. */
function genStartHtml()
{
	return "<table border=0 width='100%'><tr><td class=EWSubHeader>" + TITLE_OPERATION_RESULT + "</td></tr></table><br>"
		+ "<table id=ResultTable border=1 cellspacing=0 cellpadding=2 width='100%'><tr>"
		+ "<th class=EWLabel1>" + TH_REGISTRATION_NO + "</th><th class=EWLabel1>" + TH_RESULT + "</th>"
		+ "<th class=EWLabel1>" + TH_MESSAGE + "</th></tr>";
}

/** Adds the row of one work item (its process instance id, Success or Failed, the server's message) to strHtml. */
function genHtml(processInstanceId, status, message)
{
	strHtml += "<tr><td class=EWLabel3>" + escapeHtml(processInstanceId) + "</td><td class=EWLabel3>" + escapeHtml(status)
		+ "</td><td class=EWLabel3>" + escapeHtml(message) + "</td></tr>";
}

/** The end of the table and the Close button (linkwi_process). */
function genEndHtml()
{
	return "</table><p align='center'><input type=button value='" + BUTTON_CLOSE_TEXT
		+ "' name=B3 class=EWButton onclick='closeWin();return false;'></p>";
}

/**
 * Closes the result window; when some work item went through (success 'true'), the work-item list
 * that opened the window shows the list again, as the pages do when all went through.
 */
function closeWin(success)
{
	try
	{
		if (success == 'true' && window.opener && !window.opener.closed && window.opener.document.forms['wilistform'])
		{
			var centerform = window.opener.document.forms['wilistform'];
			centerform.FormFlag.value = "T";
			centerform.submit();
		}
	}
	catch (e) {}
	window.close();
}

/**
 * dataform (add document): fills the form "data" with the documents chosen in the window that loaded
 * it (its array addedDocs of {DocId, ParentFolderId, DocName, DocType}) and posts it to close_add_doc.jsp.
 */
function fillValues()
{
	var form = document.forms["data"];
	var source = window.opener && !window.opener.closed ? window.opener : window.parent;
	var docs = source.addedDocs || [];
	for (var i = 0; i < docs.length && form.elements["DocId" + i]; i++)
	{
		form.elements["DocId" + i].value = docs[i].DocId;
		form.elements["ParentFolderId" + i].value = docs[i].ParentFolderId;
		form.elements["DocName" + i].value = docs[i].DocName;
		if (i == 0)
			form.DocType0.value = docs[i].DocType;
	}
	form.submit();
}

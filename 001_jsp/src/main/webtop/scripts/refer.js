/*
 * The web desktop's refer script: init for refer.jsp (temp.js holds its refer()), and WriteHtml for
 * revoke_failed, the window revoke_close opens with the table of the work items it could not withdraw.
 */

/** refer.jsp's onload: its dataForm is the form refer() posts. */
function init()
{
	dataFrm = document.forms["dataForm"];
}

/** Writes the result table (strHtml) of the window that opened this one. */
function WriteHtml()
{
	document.write(window.opener && window.opener.strHtml ? window.opener.strHtml : "");
}

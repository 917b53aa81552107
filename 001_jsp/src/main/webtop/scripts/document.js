/*
 * Adding a conversation (conversation.jsp): the text written goes to conversation_process.jsp, which adds
 * it to the work item's conversation document, or as a new document when "add as new" is ticked.
 */

/** Add as new document: ticked or not. */
function update()
{
	document.forms["textForm"].AddAsNew.value = document.forms["textForm"].abcd.checked ? "Y" : "N";
}

/** OK: the text is added (an empty text adds nothing). */
function ok()
{
	var form = document.forms["textForm"];
	if (Trim(form.TextMessage.value) == "")
	{
		form.TextMessage.focus();
		return;
	}
	form.submit();
}

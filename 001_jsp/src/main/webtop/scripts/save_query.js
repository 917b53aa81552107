/*
 * Saving a document search under a name (savequery.jsp, opened by searchmain_opt's Save query): the
 * name is checked against the saved searches of the search's toolbar, then savequery_process.jsp keeps
 * the search's criteria (queryText of the opener) under it.
 */

function SaveQueryEx()
{
	var name = Trim(document.forms[0].queryname.value), saved = window.opener.staticframe.preferences;
	if (name == "")
	{
		alert(ALERT_NO_QUERY_NAME);
		return;
	}
	if (ValidateQueryName(name) == 0)
	{
		alert(INVALID_CHARS_SRCH_QUERYNAME);
		return;
	}
	for (var i = 0; i < saved.length; i++)
		if (saved[i]["ObjectName"].toLowerCase() == name.toLowerCase())
		{
			alert(ALERT_QUERY_ALREADY_EXISTS);
			return;
		}
	var form = document.forms["query"];
	form.QueryName.value = name;
	form.QueryText.value = window.opener.queryText();
	form.submit();
}

/*
 * The web desktop's advanced filter script, for the frames of filter_frameset.jsp (opened from the
 * worklist bar, workitem_top.jsp): filter_top adds a condition, filter_bottom keeps the list
 * (conditions) and writes it as the list's filter text ("Field op value" joined by AND / OR),
 * filter_button runs it against the worklist (OK) or saves it under its name (closefilter.jsp puts it in
 * the worklist's combo of saved filters).
 */
var conditions = new Array();

/** filter_top: the condition entered joins filter_bottom's list. */
function addFilterRow()
{
	var form = document.forms["filterForm"];
	if (Trim(form.Value.value) == "")
	{
		form.Value.focus();
		return;
	}
	parent.frames["filter_bottom"].addCondition(form.Field.value, form.Operator.value, form.Value.value, form.Join.value);
	form.Value.value = "";
}

/** filter_bottom: a condition, joined to the next one by join (AND / OR). */
function addCondition(field, op, value, join)
{
	conditions[conditions.length] = { field: field, op: op, value: Trim(value), join: join };
	showConditions();
}

function showConditions()
{
	var html = '<table border="0" width="100%">';
	for (var i = 0; i < conditions.length; i++)
		html += '<tr><td width="5%"><input type="checkbox" name="c' + i + '"></td><td class="EWTableContents">'
			+ escapeHtml(conditions[i].field + " " + conditions[i].op + " " + filterValue(conditions[i].value))
			+ (i < conditions.length - 1 ? " " + conditions[i].join : "") + '</td></tr>';
	document.getElementById("conditions").innerHTML = html + '</table>';
}

/** filter_bottom: the ticked conditions leave the list. */
function removeConditions()
{
	var form = document.forms["conditionForm"], kept = [];
	for (var i = 0; i < conditions.length; i++)
		if (!form.elements["c" + i].checked)
			kept.push(conditions[i]);
	conditions = kept;
	showConditions();
}

/** filter_bottom: the list as the filter text, "" when it is empty. */
function filterText()
{
	var text = "";
	for (var i = 0; i < conditions.length; i++)
		text += (i == 0 ? "" : " " + conditions[i - 1].join + " ") + conditions[i].field + " " + conditions[i].op + " " + filterValue(conditions[i].value);
	return text;
}

/** filter_button: the worklist shows the chosen queue's work items that meet the filter. */
function filterOK()
{
	var text = parent.frames["filter_bottom"].filterText();
	if (text == "")
	{
		alert(ALERT_NO_FILTER_CONDITION);
		return;
	}
	window.top.opener.applyFilter(text);
	window.top.close();
}

/** filter_button: keeps the filter under the name entered (closefilter.jsp, in a small window). */
function saveQuery()
{
	var nameField = parent.frames["filter_top"].document.forms["filterForm"].ObjectName;
	var name = Trim(nameField.value);
	var text = parent.frames["filter_bottom"].filterText();
	if (name == "")
	{
		alert(ALERT_NO_QUERY_NAME);
		nameField.focus();
		return;
	}
	if (ValidateQueryName(name) == 0)
	{
		alert(INVALID_CHARS_SRCH_QUERYNAME);
		nameField.focus();
		return;
	}
	var combo = window.top.opener.document.forms["qpa"].advfilter;
	for (var i = 1; i < combo.options.length; i++)
		if (Trim(combo.options[i].text).toLowerCase() == name.toLowerCase())
		{
			alert(ALERT_QUERY_ALREADY_EXISTS);
			return;
		}
	if (text == "")
	{
		alert(ALERT_NO_FILTER_CONDITION);
		return;
	}
	var values = { Option: "new", Operation: "I", ObjectType: "A", ObjectName: name, Data: text };
	var form = document.createElement("form");
	form.method = "post";
	form.action = "closefilter.jsp";
	form.target = "SaveFilter";
	for (var field in values)
	{
		var input = document.createElement("input");
		input.type = "hidden";
		input.name = field;
		input.value = values[field];
		form.appendChild(input);
	}
	document.body.appendChild(form);
	addwindow(winArray, window.open("", "SaveFilter", "width=300,height=150"));
	form.submit();
}

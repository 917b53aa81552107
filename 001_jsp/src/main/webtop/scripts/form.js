/*
 * The web desktop's HTML form script (htmlform_center.jsp, whose OK and Cancel are in htmlform_bottom.jsp):
 * the work item's HTML form (wi_object.form, its fields each a label and an attribute; all the attributes
 * when the process has no form) with the attributes' values; OK puts the values entered into the work item
 * (saved with it) and shows them in the view. The ActiveX form of ngform.jsp is not rebuilt.
 */

/** The form's rows: a label and a field named after the attribute it shows. */
function htmlFormView()
{
	var fields = [];
	if (type != "T" && wi_object.form != null)
		fields = wi_object.form.fields;
	else
		for (var name in attrib_list)
			fields.push({ label: name, variable: name });
	var html = wi_object.form != null && type != "T" ? '<tr><td colspan="2" class="EWSubHeader">' + escapeHtml(wi_object.form.name) + '</td></tr>' : "";
	for (var i = 0; i < fields.length; i++)
	{
		var attribute = attrib_list[fields[i].variable];
		html += '<tr><td width="40%" class="EWLabel1">' + escapeHtml(fields[i].label) + '</td><td width="60%" class="EWLabel3">'
			+ '<input type="text" name="' + escapeHtml(fields[i].variable) + '" value="' + escapeHtml(attribute ? attribute.value : "") + '"'
			+ (wi_object.view_mode == READ_MODE ? " readonly" : "") + '></td></tr>';
	}
	return html;
}

/** OK: the values entered become the attributes' (the view's attributes frame shows them); the window closes. */
function htmlFormOk(operation)
{
	var form = document.forms["dataform"];
	for (var i = 0; i < form.elements.length; i++)
		if (attrib_list[form.elements[i].name])
			attrib_list[form.elements[i].name].value = form.elements[i].value;
	try { wi_object.workitem_win.frames["left"].location.reload(); } catch (e) {}
	window.top.close();
}

function htmlFormClose()
{
	window.top.close();
}

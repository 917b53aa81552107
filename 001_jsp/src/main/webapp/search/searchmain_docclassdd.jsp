<%@ page contentType="text/html;charset=UTF-8" errorPage="/general/errorpage.jsp" import="com.garlevel.wfdesktop.exception.WFException,com.garlevel.wfdesktop.util.WFUtility,com.garlevel.wfdesktop.xmlapi.*" %><%--
  The data-class tab of the document search (upper frame of searchmain_docclass.jsp): the cabinet's data
  classes (NGOGetDataDefListExt) in a combo; choosing one shows its fields in the lower frame
  (advsearch_docclassddid.jsp, whose onload calls fillAdvSrchList), each with an operator and a value.
  The class and the fields' criteria are kept in docsearchform's SelectedDataDefIndex and DDCriteria
  (id|type|operator|value||name, joined by ~).
--%><jsp:useBean id="wfsession" scope="session" class="com.garlevel.wfdesktop.session.WFSession"/><%
	WFXmlResponse reply = new WFXmlResponse(WFDms.NGOGetDataDefListExt(session, wfsession.getEngineName(), wfsession.getDMSSessionId()));
	if (!reply.getVal("Status").equals("0"))
		throw new WFException(reply.getVal("Status"), "", "", "", reply.getVal("Error"), "searchmain_docclassdd.jsp");
	String xml = reply.getXmlString();
%><html>
<head>
<link href="/webtop/en_us/css/docstyle.css" rel="stylesheet" type="text/css">
<script src="/webtop/scripts/wdgeneral.js"></script>
<script src="/webtop/scripts/search.js"></script>
<script>
// the data classes: id, name, fields (id, name, type)
var dataClasses = [];
<% for (int at = xml.indexOf("<DataDefinition>"); at >= 0; at = xml.indexOf("<DataDefinition>", at + 1)) {
	String record = xml.substring(at, xml.indexOf("</DataDefinition>", at));
	WFXmlResponse dataClass = new WFXmlResponse(record);
	WFXmlList fields = new WFXmlList(record, "Field"); %>
dataClasses[dataClasses.length] = {id: "<%= WFUtility.encode(dataClass.getVal("DataDefIndex")) %>", name: decode_utf8("<%= WFUtility.encode(dataClass.getVal("DataDefName")) %>"), fields: [
<% for (fields.reInitialize(); fields.hasMoreElements(); fields.skip()) { %>	{id: "<%= WFUtility.encode(fields.getVal("IndexId")) %>", name: decode_utf8("<%= WFUtility.encode(fields.getVal("IndexName")) %>"), type: "<%= WFUtility.encode(fields.getVal("IndexType")) %>"},
<% } %>	null]};
<% } %>

/** The class chosen (or null). */
function chosenClass()
{
	var id = document.forms["classform"].DataClass.value;
	for (var i = 0; i < dataClasses.length; i++)
		if (dataClasses[i].id == id)
			return dataClasses[i];
	return null;
}

/** A class is chosen: its fields show below (none: no data-class criterion). */
function chooseClass()
{
	saveDataClass();
	window.parent.frames["frmSearchMainDocClassDDID"].location = chosenClass() ? "/webdesktop/search/advsearch_docclassddid.jsp" : "/webtop/html/blank.htm";
}

/** advsearch_docclassddid's onload: a row a field of the class, its kept criterion shown. */
function fillAdvSrchList()
{
	var kept = {}, rows = optionForm().DDCriteria.value.split("~"), dataClass = chosenClass();
	for (var i = 0; i < rows.length; i++)
		kept[rows[i].split("|")[0]] = rows[i].split("|");
	var doc = window.parent.frames["frmSearchMainDocClassDDID"].document, table = doc.forms["dumForm"].getElementsByTagName("table")[0];
	for (var f = 0; dataClass && f < dataClass.fields.length; f++)
	{
		var field = dataClass.fields[f];
		if (field == null)
			continue;
		var row = table.insertRow(-1), was = kept[field.id] || [];
		row.insertCell(-1).innerHTML = "";
		row.insertCell(-1).innerHTML = '<span class="EWLabel1">' + field.name.replace(/</g, "&lt;") + '</span>';
		row.insertCell(-1).innerHTML = '<select class="EWCombo" name="O' + field.id + '"><option value="Equals">Equals</option><option value="Contains">Contains</option>'
			+ '<option value="Less than">Less than</option><option value="Greater than">Greater than</option></select>';
		row.insertCell(-1).innerHTML = '<input type="text" class="EWLabel3" size="20" name="T' + field.id + '">';
		row.insertCell(-1).innerHTML = '<span class="EWLabel1">AND</span>';
		doc.forms["dumForm"].elements["O" + field.id].value = was[2] || "Equals";
		doc.forms["dumForm"].elements["T" + field.id].value = was[3] || "";
	}
}

/** Keeps the class and its fields' criteria in docsearchform. */
function saveDataClass()
{
	var kept = optionForm(), dataClass = chosenClass(), rows = [];
	var form = window.parent.frames["frmSearchMainDocClassDDID"].document.forms["dumForm"];
	for (var f = 0; dataClass && form && f < dataClass.fields.length; f++)
	{
		var field = dataClass.fields[f];
		if (field != null && form.elements["T" + field.id] && Trim(form.elements["T" + field.id].value) != "")
			rows[rows.length] = [field.id, field.type, form.elements["O" + field.id].value, form.elements["T" + field.id].value, "", field.name].join("|");
	}
	if (dataClass == null || kept.SelectedDataDefIndex.value == dataClass.id)
		kept.DDCriteria.value = rows.join("~");
	else
		kept.DDCriteria.value = "";
	kept.SelectedDataDefIndex.value = dataClass ? dataClass.id : "";
}

function loaded()
{
	searchFrame().loadedframe = "3";
	var combo = document.forms["classform"].DataClass;
	combo.value = "<%= WFUtility.encode(request.getParameter("DataDefId")) %>";
	if (combo.value != "")
		window.parent.frames["frmSearchMainDocClassDDID"].location = "/webdesktop/search/advsearch_docclassddid.jsp";
}
</script>
</head>
<body class="EWGeneral1" onload="loaded();">
<form name="classform">
<table border="0" width="100%"><tr><td width="6%"></td><td class="EWLabel1" width="15%">Data class</td><td>
<select name="DataClass" class="EWCombo" onchange="chooseClass();"><option value="">&lt;None&gt;</option>
<script>
for (var i = 0; i < dataClasses.length; i++)
	document.write('<option value="' + dataClasses[i].id + '">' + getShortComboName(dataClasses[i].name, 30).replace(/</g, "&lt;") + '</option>');
</script>
</select></td></tr></table>
</form>
</body>
</html>

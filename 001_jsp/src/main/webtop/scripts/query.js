/*
 * The web desktop's worklist query script, for the pages of query_frameset.jsp: query_top.jsp (the saved
 * queries, QueryArray, and the query being edited, current), query_center1.jsp (general criteria),
 * query_data_frameset.jsp with query_data_top.jsp and query_center3.jsp (process variables, simple or
 * advanced), query_bottom.jsp (search, save, delete), closequery.jsp and deletequery.jsp (new data).
 * A query is kept as XML (GenerateSearchXml); workitem_list.js turns it into the list's filter.
 */

/** A query read from its XML: the general criteria and fields, one {VarName, VarType, Length, Operator, VarValue, JoinCondition} a variable. */
function data(xml)
{
	this.xml = xml || "";
	var doc = new DOMParser().parseFromString("<Q>" + this.xml + "</Q>", "text/xml");
	var text = function (node, tag) {
		var found = node.getElementsByTagName(tag);
		return found.length == 0 ? "" : found[0].textContent;
	};
	var names = ["ProcessDefId", "ProcessName", "AdvSearch", "WorkitemName", "Priority", "CreatedDateRange", "ReferredBy"];
	for (var i = 0; i < names.length; i++)
		this[names[i]] = text(doc, names[i]);
	this.fields = [];
	var infos = doc.getElementsByTagName("QueryInfo");
	var tags = ["VarName", "VarType", "Length", "Operator", "VarValue", "JoinCondition"];
	for (var n = 0; n < infos.length; n++)
	{
		var field = {};
		for (var t = 0; t < tags.length; t++)
			field[tags[t]] = text(infos[n], tags[t]);
		this.fields.push(field);
	}
}

// ---- query_top

/** closequery.jsp: a query just saved joins QueryArray (its option's value is its index). */
function addData(id, name, xml)
{
	QueryArray[QueryArray.length] = { QueryId: id, QueryName: name, Data: new data(xml) };
}

/** The general criteria or the variables shown in query_center, read into current. */
function harvest()
{
	var center = window.top.frames["query_center"];
	var general = center.document.forms["genForm"];
	if (general)
	{
		current.WorkitemName = Trim(general.WorkitemName.value);
		current.Priority = general.priorityCB.checked && general.priority.value != "-1" ? general.priority.value : "";
		current.CreatedDateRange = general.dateCB.checked ? "'" + comboDate(general, "From") + " 00:00:00','" + comboDate(general, "To") + " 23:59:59'" : "";
		current.ReferredBy = general.refCheckBox.checked ? Trim(general.ReferedByUser.value || general.ReferedByUserName.value) : "";
		return;
	}
	if (center.frames.length != 2)
		return;
	var list = center.frames[1].document.forms;
	if (list["dumForm"])
	{
		center.frames[0].readList();
		current.fields = [];
		var added = center.frames[0].AddedFields;
		for (var i = 0; i < added.length; i++)
			current.fields.push({ VarName: added[i].dataFieldName, VarType: added[i].dataFieldType, Length: added[i].dataFieldLength,
				Operator: added[i].oper || OP_EQUALTO, VarValue: added[i].dataFieldValue, JoinCondition: added[i].LogOper || "And" });
	}
	else if (list["dataForm"])
	{
		var form = list["dataForm"], vars = center.QueueVarArray;
		current.fields = [];
		for (var k = 0; k < vars.length; k++)
			if (Trim(form.elements["V_" + k].value) != "")
				current.fields.push({ VarName: vars[k]["Name"], VarType: vars[k]["Type"], Length: vars[k]["Length"],
					Operator: form.elements["opr_" + k].value, VarValue: Trim(form.elements["V_" + k].value), JoinCondition: form.elements["Logical_" + k].value });
	}
}

/** yyyy-MM-dd of the day, month and year combos From or To. */
function comboDate(form, which)
{
	var two = function (n) { return n < 10 ? "0" + n : "" + n; };
	return form.elements[which + "Year"].value + "-" + two(parseInt(form.elements[which + "Month"].value, 10)) + "-"
		+ two(parseInt(form.elements[which + "Day"].value, 10));
}

/** The query being edited, as the XML it is saved as. */
function GenerateSearchXml()
{
	harvest();
	current.ProcessDefId = Trim(document.forms["textForm"].ProcessDefId.value);
	var xml = "";
	var names = ["ProcessDefId", "ProcessName", "AdvSearch", "WorkitemName", "Priority", "CreatedDateRange", "ReferredBy"];
	for (var i = 0; i < names.length; i++)
		xml += "<" + names[i] + ">" + escapeHtml(current[names[i]]) + "</" + names[i] + ">";
	xml += "<QueryList>";
	for (var n = 0; n < current.fields.length; n++)
	{
		var f = current.fields[n];
		xml += "<QueryInfo><VarName>" + escapeHtml(f.VarName) + "</VarName><VarType>" + f.VarType + "</VarType><Length>" + f.Length
			+ "</Length><Operator>" + f.Operator + "</Operator><VarValue>" + escapeHtml(f.VarValue) + "</VarValue><JoinCondition>"
			+ f.JoinCondition + "</JoinCondition></QueryInfo>";
	}
	return "<QueryFilter>" + xml + "</QueryList></QueryFilter>";
}

/** query_center shows the general criteria of current. */
function showGeneral(keep)
{
	if (!keep)
		harvest();
	var range = current.CreatedDateRange;
	window.top.frames["query_center"].location = "/webdesktop/query/query_center1.jsp?Flag=Y&Priority=" + encodeURIComponent(current.Priority)
		+ "&RegNo=" + encodeURIComponent(current.WorkitemName) + "&CRDT=" + (range == "" ? "N" : "Y")
		+ "&CreatedDateRange=" + encodeURIComponent(range);
}

/** query_center shows the variables of the process entered (query_data_frameset.jsp), simple or advanced. */
function showData(keep)
{
	if (!keep)
		harvest();
	current.ProcessDefId = Trim(document.forms["textForm"].ProcessDefId.value);
	if (current.ProcessDefId == "")
	{
		document.forms["textForm"].ProcessDefId.focus();
		return;
	}
	var criteria = [];
	for (var i = 0; i < current.fields.length; i++)
	{
		var f = current.fields[i];
		criteria.push([f.VarName, f.VarValue, f.VarType, f.Length, f.Operator, f.JoinCondition].join(SEPERATOR1));
	}
	document.forms["customForm"].AdvVarCriteria.value = encode_utf8(criteria.join(SEPERATOR2));
	window.top.frames["query_center"].location = "/webdesktop/query/query_data_frameset.jsp?ProcessDefId=" + encodeURIComponent(current.ProcessDefId)
		+ "&ProcessName=" + encodeURIComponent(current.ProcessName) + "&AdvSearch=" + (current.AdvSearch == "Y" ? "Y" : "N");
}

/** The saved query chosen (or a new one) is the one edited. */
function loadQuery()
{
	var combo = document.forms["textForm"].QueryName;
	current = new data(combo.selectedIndex == 0 ? "" : QueryArray[combo.value].Data.xml);
	document.forms["textForm"].ProcessDefId.value = current.ProcessDefId;
	showGeneral(true);
}

/** A new, empty query. */
function clearQuery()
{
	document.forms["textForm"].QueryName.selectedIndex = 0;
	loadQuery();
}

// ---- query_center1

/** A Date of yyyy-MM-dd. */
function parseDate(text)
{
	var part = String(text).split("-");
	return part.length < 3 ? new Date() : new Date(parseInt(part[0], 10), parseInt(part[1], 10) - 1, parseInt(part[2], 10));
}

/** query_center1 shows the criteria it was given (and the query's referring user). */
function getValues(which)
{
	var form = document.forms["genForm"];
	form.WorkitemName.value = strRegNo;
	form.priorityCB.checked = strPriority != "";
	if (strPriority != "")
		form.priority.value = strPriority;
	form.dateCB.checked = strCRDT == "Y";
	var dates = { From: FromDate, To: ToDate };
	for (var part in dates)
	{
		form.elements[part + "Year"].value = dates[part].getFullYear();
		form.elements[part + "Month"].value = dates[part].getMonth() + 1;
		refreshDays(part.toLowerCase());
		form.elements[part + "Day"].value = dates[part].getDate();
	}
	var referred = window.top.frames["query_top"].current.ReferredBy;
	form.refCheckBox.checked = referred != "";
	form.ReferedByUserName.value = referred;
	selectPriority();
	selectDate();
	selectReferredByUser();
}

function selectPriority()
{
	var form = document.forms["genForm"];
	form.priority.disabled = !form.priorityCB.checked;
}

function selectDate()
{
	var form = document.forms["genForm"];
	var combos = ["FromDay", "FromMonth", "FromYear", "ToDay", "ToMonth", "ToYear"];
	for (var i = 0; i < combos.length; i++)
		form.elements[combos[i]].disabled = !form.dateCB.checked;
}

function selectReferredByUser()
{
	var form = document.forms["genForm"];
	form.ReferedByUserName.disabled = !form.refCheckBox.checked;
	form.ReferedUser.disabled = !form.refCheckBox.checked;
	return true;
}

/** Enter in a criterion does not submit its form. */
function handler(e)
{
	return handler1(e);
}

// ---- query_center3 and query_data_top

/** The operator combo name of a variable of type (LIKE for text, 10; the comparisons else). */
function operatorCombo(name, type, selected)
{
	var ops = parseInt(type, 10) == 10 ? [[OP_EQUALTO, "="], [OP_NOTEQUALTO, "&lt;&gt;"], [OP_LIKE, "Like"]]
		: [[OP_EQUALTO, "="], [OP_NOTEQUALTO, "&lt;&gt;"], [OP_LESSTHAN, "&lt;"], [OP_LESSTHANEQUALTO, "&lt;="], [OP_GREATERTHAN, "&gt;"], [OP_GREATERTHANEQUALTO, "&gt;="]];
	var html = '<select name="' + name + '" class="EWCombo">';
	for (var i = 0; i < ops.length; i++)
		html += '<option value="' + ops[i][0] + '"' + (ops[i][0] == selected ? " selected" : "") + '>' + ops[i][1] + '</option>';
	return html + '</select>';
}

/** query_center3: one row a process variable (query_data_frameset's QueueVarArray) with the query's operator and value. */
function generateVarHtml()
{
	var vars = window.parent.QueueVarArray, fields = window.top.frames["query_top"].current.fields, html = "";
	for (var k = 0; k < vars.length; k++)
	{
		elemTypes[k] = vars[k]["Type"];
		var field = { Operator: OP_EQUALTO, VarValue: "", JoinCondition: "And" };
		for (var i = 0; i < fields.length; i++)
			if (fields[i].VarName == vars[k]["Name"])
				field = fields[i];
		html += '<tr><td>&nbsp;</td><td class="EWLabel1">' + escapeHtml(vars[k]["Name"] + " " + isDateType(vars[k]["Type"])) + '</td><td class="EWLabel3">'
			+ operatorCombo("opr_" + k, vars[k]["Type"], field.Operator) + ' <input type="text" class="EWLabel3" name="V_' + k + '" maxlength="'
			+ vars[k]["Length"] + '" value="' + escapeHtml(field.VarValue) + '"> <select name="Logical_' + k + '" class="EWCombo"><option value="And">And</option><option value="Or"'
			+ (field.JoinCondition.toUpperCase() == "OR" ? " selected" : "") + '>Or</option></select></td></tr>';
	}
	return html;
}

/** A variable in the advanced list. */
function FieldForSearch(name, type, length)
{
	this.dataFieldName = name || "";
	this.dataFieldType = type || "";
	this.dataFieldLength = length || "";
	this.dataFieldValue = "";
	this.oper = "";
	this.LogOper = "";
}

/** A number as the list shows it (numbers are shown as stored). */
function DbToLocaleValue(value, locale)
{
	return value == null ? "" : String(value);
}

/** query_data_top: the values entered in the advanced list, read into AddedFields. */
function readList()
{
	var form = parent.frames[1].document.forms["dumForm"];
	for (var i = 0; form && i < AddedFields.length; i++)
	{
		AddedFields[i].dataFieldValue = form.elements["V_" + i].value;
		AddedFields[i].oper = form.elements["opr_" + i].value;
		AddedFields[i].LogOper = form.elements["Logical_" + i].value;
	}
}

/** query_data_top: the variable chosen in VarList joins the advanced list. */
function addToList()
{
	var def = document.forms["textForm"].VarList.value.split(SEPERATOR1);
	readList();
	AddedFields[AddedFields.length] = new FieldForSearch(def[0], def[1], def[2]);
	refreshList();
}

/** query_data_top: the ticked variables leave the advanced list. */
function removeFromList()
{
	readList();
	var form = parent.frames[1].document.forms["dumForm"], kept = [];
	for (var i = 0; i < AddedFields.length; i++)
		if (!form.elements["opt_" + i].checked)
			kept.push(AddedFields[i]);
	AddedFields = kept;
	refreshList();
}

/** query_data_top: the advanced list (any variable, a value left empty is asked when the query runs) or the simple one. */
function advSrchSel()
{
	var query = window.top.frames["query_top"];
	query.harvest();
	query.current.AdvSearch = document.forms["textForm"].chkAdvancedSearch.checked ? "Y" : "N";
	query.showData(true);
}

/** query_data_top: the value of a variable of the advanced list, entered in a prompt. */
function getPickList(index, name)
{
	var input = parent.frames[1].document.forms["dumForm"].elements["V_" + index];
	var value = window.prompt(name, input.value);
	if (value != null)
		input.value = value;
}

// ---- query_bottom

/** Runs the query over every queue: the results window (results_frameset.jsp) submits SearchForm into its list. */
function searchWin()
{
	var query = window.top.frames["query_top"];
	var form = document.forms["SearchForm"];
	form.FilterString.value = query.queryToFilter(query.GenerateSearchXml());
	form.target = "results_center";
	var win = window.open("../workitem/results/results_frameset.jsp?Mode=" + (opt == "WI" ? "L" : "R") + "&ProcessInstanceId="
		+ encodeURIComponent(pid) + "&WorkitemId=" + encodeURIComponent(wid), "SearchResults",
		"resizable=yes,scrollbars=yes,width=" + windowVW + ",height=" + windowVH);
	addwindow(window.top.winArray, win);
}

/** Saves the query: a new one under a name (save_query.jsp), a saved one again (closequery.jsp). */
function saveQuery()
{
	var query = window.top.frames["query_top"];
	var combo = query.document.forms["textForm"].QueryName;
	if (combo.selectedIndex == 0)
	{
		addwindow(window.top.winArray, window.open("save_query.jsp?Option=" + encodeURIComponent(opt), "SaveQuery",
			"resizable=yes,width=" + windowW + ",height=" + windowH));
		return;
	}
	var saved = query.QueryArray[combo.value];
	var form = document.forms["saveQueryForm"];
	form.ObjectId.value = saved.QueryId;
	form.ObjectName.value = saved.QueryName;
	form.Data.value = query.GenerateSearchXml();
	form.submit();
}

/** Deletes the saved query chosen (deletequery.jsp takes it out of both combos). */
function deleteQuery()
{
	var combo = window.top.frames["query_top"].document.forms["textForm"].QueryName;
	if (combo.selectedIndex == 0)
		return;
	var form = document.forms["deleteForm"];
	form.ObjectId.value = window.top.frames["query_top"].QueryArray[combo.value].QueryId;
	form.submit();
}

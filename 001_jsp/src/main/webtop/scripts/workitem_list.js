/*
 * The web desktop's saved-query script (workitem_top.jsp, showentrylist.jsp, query_top.jsp): a query's
 * XML (query.js's GenerateSearchXml: ProcessDefId, WorkitemName, Priority, CreatedDateRange, ReferredBy
 * and a QueryList of QueryInfo: VarName, VarType, Length, Operator, VarValue, JoinCondition) as the filter
 * of the work-item list, and showentrylist's form, which asks for the values a query leaves open.
 */

// the list filter's operator of each operator code (wdsysconstants.js' OP_LESSTHAN "1" ... OP_LIKE "7")
var QUERY_OPERATORS = [null, "<", "<=", "=", "<>", ">", ">=", "LIKE"];

/** The text of the first element tag in xml, or "". */
function getVal(xml, tag)
{
	var start = xml.indexOf("<" + tag + ">");
	var end = xml.indexOf("</" + tag + ">", start);
	return start == -1 || end == -1 ? "" : xml.substring(start + tag.length + 2, end);
}

/** A value of the list filter: a number as it is, other text in quotes. */
function filterValue(value)
{
	value = Trim(value);
	return /^-?\d+(\.\d+)?$/.test(value) ? value : "'" + value.replace(/'/g, "''") + "'";
}

/** The list filter of a query: its variable conditions (as joined), then its general criteria (AND). */
function queryToFilter(xml)
{
	var filter = "", join = "";
	var list = getVal(xml, "QueryList");
	while (list.indexOf("<QueryInfo>") != -1)
	{
		var info = getVal(list, "QueryInfo");
		list = list.substring(list.indexOf("</QueryInfo>") + "</QueryInfo>".length);
		if (Trim(getVal(info, "VarValue")) == "")
			continue;
		var op = QUERY_OPERATORS[parseInt(getVal(info, "Operator"), 10)] || "=";
		filter += join + getVal(info, "VarName") + " " + op + " " + filterValue(getVal(info, "VarValue"));
		join = " " + (getVal(info, "JoinCondition").toUpperCase() == "OR" ? "OR" : "AND") + " ";
	}
	var general = [];
	if (Trim(getVal(xml, "WorkitemName")) != "")
		general.push("ProcessInstanceId LIKE " + filterValue("%" + getVal(xml, "WorkitemName") + "%"));
	if (Trim(getVal(xml, "Priority")) != "")
		general.push("PriorityLevel = " + filterValue(getVal(xml, "Priority")));
	var range = getVal(xml, "CreatedDateRange").split(",");
	if (range.length == 2)
		general.push("CreatedDateTime >= " + Trim(range[0]) + " AND CreatedDateTime <= " + Trim(range[1]));
	if (Trim(getVal(xml, "ReferredBy")) != "")
		general.push("ReferredBy = " + filterValue(getVal(xml, "ReferredBy")));
	if (filter != "" && general.length > 0)
		filter += " AND ";
	return filter + general.join(" AND ");
}

/** showentrylist: the cursor in the first value. */
function SetFoc()
{
	var form = document.forms["dumForm"];
	if (form.elements["T_0"])
		form.elements["T_0"].focus();
}

/** showentrylist: the query with the values entered runs against the list of the worklist that opened it. */
function Search()
{
	var form = document.forms["dumForm"];
	var entered = "";
	for (var i = 0; document.getElementsByName(String(i)).length > 0; i++)
	{
		var def = document.getElementsByName(String(i))[0].value.split(SEPERATOR1);
		entered += "<QueryInfo><VarName>" + def[1] + "</VarName><VarType>" + def[0] + "</VarType><Operator>"
			+ form.elements["opr_" + i].value + "</Operator><VarValue>" + form.elements["T_" + i].value
			+ "</VarValue><JoinCondition>" + form.elements["Logical_" + i].value + "</JoinCondition></QueryInfo>";
	}
	window.opener.postList(queryToFilter(beforeQueryData + ActualQuery + entered + afterQueryData));
	window.close();
}

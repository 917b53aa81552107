/*
 * The web desktop's date script: DBToLocal, isDateType, replace and replaceVarsWithVals for custom,
 * exception_history, query_data_top, showentrylist, searchmain_globalindex_fields(net) and mail_bottom
 * (and the other pages that load /webtop/scripts/date.js).
 */

/**
 * A date of the server (yyyy-MM-dd, then perhaps a time) in the configured format (MM/DD/YYYY,
 * DD/MM/YYYY, YYYY/MM/DD, ...), the time kept after it; any other text is given back as it is.
 */
function DBToLocal(value, format)
{
	var text = value == null ? "" : String(value).replace(/^\s+|\s+$/g, "");
	var d = /^(\d{4})-(\d{1,2})-(\d{1,2})(.*)$/.exec(text);
	if (!d || !format)
		return text;
	var pad = function (n) { return n.length < 2 ? "0" + n : n; };
	return String(format).toUpperCase().replace("YYYY", d[1]).replace("MM", pad(d[2])).replace("DD", pad(d[3])) + d[4];
}

/** "(Date)" after the name of a date variable (type 8), else nothing. */
function isDateType(type)
{
	return parseInt(type, 10) == 8 ? "(Date)" : "";
}

/** str with every find replaced by repl. */
function replace(str, find, repl)
{
	return str == null ? "" : String(str).split(find).join(repl);
}

/**
 * A mail trigger's subject or message with each &Name& of an attribute of the page's work item
 * (wi_object.attribute_list) replaced by its value, a date (type 8) in the date format.
 */
function replaceVarsWithVals(text, dateFormat)
{
	var list = (typeof wi_object != "undefined" && wi_object) ? wi_object.attribute_list : null;
	return (text == null ? "" : String(text)).replace(/&([^&\s]+)&/g, function (all, name) {
		var attribute = list ? list[name] : null;
		if (attribute == null)
			return all;
		return parseInt(attribute.type, 10) == 8 ? DBToLocal(attribute.value, dateFormat) : attribute.value;
	});
}

/*
 * The web desktop's general script: the helpers that many pages call (decode_utf8/encode_utf8, Trim,
 * the window lists, help, short names, the date combos, the document-type combo), the browser flags
 * and the sizes of the windows the pages open. Loaded by main_frameset.jsp, main_top.html and most pages.
 */

// sizes of the windows the pages open: 1 reminders (main_frameset), 2 the user list (query_center1,
// reassign, refer, setdiversion_top), plain (revoke_close), V the work-item view (intermediate);
// X is the top edge, Y the left edge
var window1W = 600, window1H = 400, window1X = 100, window1Y = 100;
var window2W = 420, window2H = 450, window2X = 120, window2Y = 200;
var windowW = 500, windowH = 350, windowX = 150, windowY = 150;
var windowVW = 760, windowVH = 560;

var isNav = (navigator.appName.indexOf("Netscape") != -1);
var isIE = (navigator.appName.indexOf("Microsoft") != -1);

/** A number not given before on this page (the time in milliseconds). */
function MakeUniqueNumber()
{
	var now = new Date().getTime();
	MakeUniqueNumber.last = now > (MakeUniqueNumber.last || 0) ? now : MakeUniqueNumber.last + 1;
	return MakeUniqueNumber.last;
}

/** The text (or number) without leading and trailing blanks. */
function Trim(str)
{
	return str == null ? "" : String(str).replace(/^\s+|\s+$/g, "");
}

/** Text written by WFUtility.encode (UTF-8 bytes as %XX) back to text; text without %XX stays. */
function decode_utf8(str)
{
	if (str == null)
		return "";
	return String(str).replace(/(%[0-9A-Fa-f]{2})+/g, function (run) {
		try { return decodeURIComponent(run); } catch (e) { return run; }
	});
}

/** The text as WFUtility.encode writes it: every character but letters and digits as %XX of its UTF-8 bytes. */
function encode_utf8(str)
{
	if (str == null)
		return "";
	return encodeURIComponent(String(str)).replace(/[^%0-9A-Za-z]/g, function (c) {
		return "%" + c.charCodeAt(0).toString(16).toUpperCase();
	});
}

/** Keeps a window the page opened, so that closewindows can close it. */
function addwindow(list, win)
{
	if (list != null && win != null)
		list[list.length] = win;
}

/** Closes the windows of the list that are still open (a page's onunload). */
function closewindows(list)
{
	if (list == null)
		return;
	for (var i = 0; i < list.length; i++)
		try { if (list[i] && !list[i].closed) list[i].close(); } catch (e) {}
	list.length = 0;
}

/** Opens the help page in a window of its own and keeps it in the list; gives the window. */
function HelpClick(page, list)
{
	var win = window.open("/webtop/help/" + page, "Help", "resizable=yes,scrollbars=yes,width=" + window1W + ",height=" + window1H);
	addwindow(list, win);
	return win;
}

/** name cut to length characters, ending in "..." when it was longer (as WFUtility.getShortComboName). */
function getShortComboName(name, length)
{
	name = name == null ? "" : String(name);
	return name.length <= length ? name : name.substring(0, Math.max(0, length - 3)) + "...";
}

/** A name shortened for a table cell (20 characters when no length is given). */
function getShortName(name, length)
{
	return getShortComboName(name, length == null ? 20 : length);
}

/** A name shortened for the text of an option. */
function getShortNameWithoutImage(name, length)
{
	return getShortComboName(name, length);
}

/** The options from to to (inclusive), the number as value and text. */
function ComboGeneral(from, to)
{
	var options = "";
	for (var i = from; i <= to; i++)
		options += '<option value="' + i + '">' + i + '</option>';
	return options;
}

var MONTH_NAMES = ["Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"];

/** The twelve months as options, 1 to 12 as values. */
function ComboMonths()
{
	var options = "";
	for (var i = 1; i <= 12; i++)
		options += '<option value="' + i + '">' + MONTH_NAMES[i - 1] + '</option>';
	return options;
}

/** The days of a month (1-12) of a year (four digits, or Date.getYear()'s years since 1900). */
function getNoOfDays(month, year)
{
	year = parseInt(year, 10);
	if (year < 1000)
		year += 1900;
	return new Date(year, parseInt(month, 10), 0).getDate();
}

/** The last year the year combos offer: next year. */
function getNoOfYears()
{
	return new Date().getFullYear() + 1;
}

/** Fills the day combo FromDay ('from') or ToDay ('to') with the days of the month and year chosen beside it. */
function refreshDays(which)
{
	var prefix = which == "to" ? "To" : "From";
	for (var f = 0; f < document.forms.length; f++)
	{
		var form = document.forms[f], day = form.elements[prefix + "Day"];
		if (!day)
			continue;
		var month = form.elements[prefix + "Month"], year = form.elements[prefix + "Year"];
		var days = getNoOfDays(month.options[month.selectedIndex].value, year.options[year.selectedIndex].value);
		var selected = day.selectedIndex;
		day.options.length = 0;
		for (var d = 1; d <= days; d++)
			day.options[d - 1] = new Option(d, d);
		day.selectedIndex = Math.max(0, Math.min(selected, days - 1));
	}
}

/** The combo DocName of the work item's document types (wi_object.doc_types_list of the page). */
function doctypeCombo()
{
	var list = (typeof wi_object != "undefined" && wi_object && wi_object.doc_types_list) ? wi_object.doc_types_list : [];
	var combo = '<select name="DocName" class="EWCombo">';
	for (var i = 0; i < list.length; i++)
		combo += '<option value="' + list[i].doctype_name + '">' + list[i].doctype_name + '</option>';
	return combo + '</select>';
}

/** The text with & < > " ' as HTML entities, for writing it into a page or an attribute. */
function escapeHtml(text)
{
	return (text == null ? "" : String(text)).replace(/&/g, "&amp;").replace(/</g, "&lt;").replace(/>/g, "&gt;")
		.replace(/"/g, "&quot;").replace(/'/g, "&#39;");
}

/** Enter in a value field does not submit its form (showentrylist, query_data_top; query.js' handler). */
function handler1(e)
{
	e = e || window.event;
	return !(e && e.keyCode == 13);
}

/** The date format (the page's dateFormat) as the tip of the value field of a date variable (type 8). */
function GetTitles(input, type)
{
	input.title = parseInt(type, 10) == 8 ? (window.dateFormat || "") : "";
}

/*
 * Browsers no longer have window.showModalDialog, with which intermediate.jsp asks (close.jsp) whether to
 * open the next work item: this one shows the dialog page's message as a question when the page offers
 * Yes and No (closewin('2')), else as a notice, and gives what the page's closewin would: 1 yes or OK, 2 no.
 */
if (!window.showModalDialog)
	window.showModalDialog = function (url) {
		var req = new XMLHttpRequest();
		req.open("GET", url, false);
		req.send(null);
		var page = document.createElement("div");
		page.innerHTML = req.responseText.replace(/<script[\s\S]*?<\/script>/gi, "");
		var message = page.querySelector(".EWLabelBlue");
		var text = Trim(message ? message.textContent : "");
		if (req.responseText.indexOf("closewin('2')") == -1)
		{
			alert(text);
			return 1;
		}
		return confirm(text) ? 1 : 2;
	};

/** Selects the option of the combo whose value is value. */
function selectValue(combo, value)
{
	for (var k = 0; k < combo.options.length; k++)
		if (combo.options[k].value == String(value))
			combo.selectedIndex = k;
}

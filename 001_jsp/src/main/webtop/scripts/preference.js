/*
 * The user's settings (settings_frameset.jsp: tabs in settings_top, the open tab in the frame middle, OK
 * in settings_bottom). settings_frameset keeps the values (batchSize, notify, reminderPopup, docOrder,
 * docOrderBy, the hidden and displayed fields of the worklist, folder search, document search and
 * workdesk); each tab shows them and gives its changes back when another tab opens or OK is pressed,
 * and savepreferences posts them to closepref.jsp. The worklist tab has no page of its own: it is written
 * here, as the folder and document tabs show their fields.
 */

// the fields' names as the tabs show them (each field is shown as eval(its key))
var Name = "Name", Priority = "Priority", ProcessName = "Process name", ActivityName = "Activity name", EntryDateTime = "Entry date",
	LockedBy = "Locked by", ProcessedBy = "Processed by", ValidTill = "Valid till", Owner = "Owner", CreationDateTime = "Created",
	AccessDateTime = "Accessed", RevisedDateTime = "Modified", Size = "Size", Documents = "Documents", Exceptions = "Exceptions",
	ToDoList = "To-do list", Forms = "Forms";

// the orders of the document lists (docOrder) and the sort directions (docOrderBy)
var Doc_Order_Id = ["1", "2", "3", "4", "5"];
var Doc_Order_Name = ["Name", "Owner", "Created", "Size", "Order"];
var Sort_Order_Id = ["A", "D"];
var Sort_Order_Name = ["Ascending", "Descending"];

var TAB_PAGES = ["/webdesktop/preferences/settings_general.jsp", null, "/webdesktop/preferences/settings_folder.jsp",
	"/webdesktop/preferences/settings_document.jsp", "/webdesktop/preferences/settings_workdesk.jsp"];

/** settings_top's onload: the general tab. */
function loadMidFrame()
{
	change(0);
}

/** settings_top: the open tab gives its changes back, tab n opens. */
function change(n)
{
	var top = window.top;
	saveTab();
	for (var i = 0; i < imgs.length; i++)
		document.images[imgs[i]].src = imgPath + (i == n ? srcgrarray[i] : srcblarray[i]);
	if (TAB_PAGES[n] != null)
	{
		top.frames["middle"].location = TAB_PAGES[n];
		return;
	}
	var doc = top.frames["middle"].document;
	doc.open();
	doc.write('<html><head><link href="/webtop/en_us/css/docstyle.css" rel="stylesheet" type="text/css"><script src="/webtop/scripts/wdgeneral.js"></'
		+ 'script><script src="/webtop/scripts/preference.js"></' + 'script></head><body topmargin="0" leftmargin="30"><form name="textfrm"><table align="center"><tr>'
		+ '<td class="EWLabel">Hidden</td><td></td><td class="EWLabel">Displayed</td><td></td></tr><tr><td>' + fieldList("hidden", top.wl_hide_fields)
		+ '</td><td align="center"><input type="button" class="EWButton" value="  &lt;&lt;  " onclick="add(document.forms.textfrm.displayed, document.forms.textfrm.hidden);"><br><br>'
		+ '<input type="button" class="EWButton" value="  &gt;&gt;  " onclick="remove(document.forms.textfrm.displayed, document.forms.textfrm.hidden);"></td><td>'
		+ fieldList("displayed", top.wl_disp_fields) + '</td><td align="center"><input type="button" class="EWButton" value="  Up  " onclick="up(document.forms.textfrm.displayed);">'
		+ '<br><br><input type="button" class="EWButton" value="Down" onclick="down(document.forms.textfrm.displayed);"></td></tr></table></form></body></html>');
	doc.close();
	top.sel = 1;
}

/** A list box of the fields. */
function fieldList(name, fields)
{
	var list = '<select name="' + name + '" size="10" multiple style="width:150px">';
	for (var i = 0; i < fields.length; i++)
		list += '<option value="' + fields[i] + '">' + (window[fields[i]] || fields[i]) + '</option>';
	return list + '</select>';
}

/** The values of a list box, in order. */
function values(list)
{
	var all = [];
	for (var i = 0; i < list.options.length; i++)
		all[all.length] = list.options[i].value;
	return all;
}

/** The open tab (window.top.sel) gives its changes back to settings_frameset. */
function saveTab()
{
	var top = window.top, middle = top.frames["middle"], kind = ["", "wl", "fold", "doc"][top.sel];
	if (top.sel == 0)
	{
		var form = middle.document.forms["dataForm"];
		top.batchSize = form.batchsize.value;
		top.notify = form.abc.checked ? "Y" : "N";
		top.reminderPopup = form.reminderpopup.checked ? "Y" : "N";
	}
	else if (kind)
	{
		var lists = middle.document.forms["textfrm"];
		top[kind + "_hide_fields"] = values(lists.hidden);
		top[kind + "_disp_fields"] = values(lists.displayed);
		if (kind == "doc")
		{
			top.docOrder = lists.docorder.value;
			top.docOrderBy = lists.docorderby.value;
		}
	}
	else if (top.sel == 4)
		for (var field in top.wd_fields)
			top.wd_fields[field] = middle.document.forms["dataForm"].elements[field].checked ? "Y" : "N";
}

/** >>: the chosen displayed fields are hidden. */
function remove(displayed, hidden)
{
	move(displayed, hidden);
}

/** <<: the chosen hidden fields are displayed. */
function add(displayed, hidden)
{
	move(hidden, displayed);
}

function move(from, to)
{
	for (var i = 0; i < from.options.length; i++)
		if (from.options[i].selected)
		{
			to.options[to.options.length] = new Option(from.options[i].text, from.options[i].value);
			from.options[i--] = null;
		}
}

/** Up: the chosen displayed field comes one place earlier. */
function up(list)
{
	var i = list.selectedIndex;
	if (i > 0)
		swap(list, i, i - 1);
}

/** Down: the chosen displayed field comes one place later. */
function down(list)
{
	var i = list.selectedIndex;
	if (i != -1 && i < list.options.length - 1)
		swap(list, i, i + 1);
}

function swap(list, i, j)
{
	var a = list.options[i], b = list.options[j];
	var text = a.text, value = a.value;
	a.text = b.text;
	a.value = b.value;
	b.text = text;
	b.value = value;
	list.selectedIndex = j;
}

/** settings_bottom's OK: the values (and which field lists changed) go to closepref.jsp. */
function savepreferences(form)
{
	saveTab();
	form.batchsize.value = batchSize;
	form.docorder.value = docOrder;
	form.docorderby.value = docOrderBy;
	form.NotifyByEmail.value = notify;
	form.ReminderPopup.value = reminderPopup;
	var kinds = ["wl", "fold", "doc"];
	for (var k = 0; k < kinds.length; k++)
	{
		var hide = window[kinds[k] + "_hide_fields"], disp = window[kinds[k] + "_disp_fields"];
		form.elements[kinds[k] + "_hide_fields"].value = hide.join(",");
		form.elements[kinds[k] + "_disp_fields"].value = disp.join(",");
		form.elements[kinds[k] + "_modified"].value = hide.join(",") != window["o_" + kinds[k] + "_hide_fields"].join(",")
			|| disp.join(",") != window["o_" + kinds[k] + "_disp_fields"].join(",") ? "Y" : "N";
	}
	var wdHide = [], wdDisp = [];
	for (var field in wd_fields)
		(wd_fields[field] == "Y" ? wdDisp : wdHide).push(field);
	form.wd_hide_fields.value = wdHide.join(",");
	form.wd_disp_fields.value = wdDisp.join(",");
	form.wd_modified.value = wdHide.join(",") != o_wd_hide_fields.join(",") || wdDisp.join(",") != o_wd_disp_fields.join(",") ? "Y" : "N";
	form.submit();
}

/** settings_general: Enter saves. */
function handler(e)
{
	e = e || window.event;
	if (e.keyCode == 13)
	{
		window.top.savepreferences(window.top.frames["bottom"].document.forms["dataForm"]);
		return false;
	}
	return true;
}

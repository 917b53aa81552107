/*
 * The web desktop's work-item list script (workitem/list/workitem_center.jsp, whose page holds wi, the
 * rows' work items, and indexClicked): opening a work item (and the next or previous one from its view),
 * the next batch, refreshing, the details columns, referring the ticked work items and changing their
 * priority; WriteHtml for Failed.jsp (the failure list its opener
 * built in strHtml).
 */

/** Opens work item index of the list in a view window of its own; the view's next/previous come back here. */
function view_wi(index, batchOption)
{
	index = parseInt(index, 10);
	if (batchOption && wi[indexClicked])
		unlockWorkitem(wi[indexClicked]);
	indexClicked = index;
	var item = wi[index];
	var url = "/webdesktop/workitem/view/wi_view_frameset.jsp?ProcessInstanceId=" + encodeURIComponent(item.ProcessInstanceId)
		+ "&WorkitemId=" + encodeURIComponent(item.WorkitemId) + "&WICount=" + wi.length + "&QueueId=" + encodeURIComponent(item.QueueId)
		+ "&QueueType=" + encodeURIComponent(listQueueType);
	var win = window.open(url, "WorkitemView" + MakeUniqueNumber(), "resizable=yes,scrollbars=yes,width=" + windowVW + ",height=" + windowVH);
	addwindow(window.top.winArray, win);
	return false;
}

/** Unlocks a work item the list opened, whose view went on to the next one (unlock.jsp, keeping no window size). */
function unlockWorkitem(item)
{
	var req = new XMLHttpRequest();
	req.open("POST", "/webdesktop/workitem/view/unlock.jsp", true);
	req.setRequestHeader("Content-Type", "application/x-www-form-urlencoded");
	req.send("strCallSetWin=N&Unlock=Y&ProcessInstanceId=" + encodeURIComponent(item.ProcessInstanceId) + "&WorkitemId="
		+ encodeURIComponent(item.WorkitemId));
}

/** The wilistform field name set to value (added when the request did not carry it). */
function setListField(name, value)
{
	var form = document.forms["wilistform"];
	if (!form.elements[name])
	{
		var input = document.createElement("input");
		input.type = "hidden";
		input.name = name;
		form.appendChild(input);
	}
	form.elements[name].value = value;
}

/** Shows the batch after the last row (N) or before the first one (P). */
function batch(option)
{
	var item = wi[option == "P" ? 0 : wi.length - 1];
	setListField("InstrumentListBatchOption", option);
	setListField("InstrumnetListLastValue", item.OrderValue);
	setListField("InstrumnetListLastID", item.ProcessInstanceId + ":" + item.WorkitemId);
	document.forms["wilistform"].submit();
	return false;
}

/** Shows the list again (the same batch), e.g. after a work item was created or linked. */
function refreshself()
{
	document.forms["wilistform"].submit();
}

/** Ticks or clears every row. */
function selectAll(checked)
{
	var form = document.forms["textform"];
	for (var i = 0; i < form.elements.length; i++)
		if (form.elements[i].type == "checkbox")
			form.elements[i].checked = checked;
}

/** Hides (or shows) the columns after the name. */
function showDetails(display)
{
	var cells = document.getElementsByTagName("td");
	for (var i = 0; i < cells.length; i++)
		if (/\bdetail\b/.test(cells[i].className))
			cells[i].style.display = display;
}

function hide()
{
	showDetails("none");
}

function show()
{
	showDetails("");
}

/** The ticked rows' process instance ids and work item ids, each joined by SEPERATOR1; null (and an alert) when none is ticked. */
function selectedWorkitems()
{
	var form = document.forms["textform"], pids = [], wids = [];
	for (var i = 0; i < form.elements.length; i++)
		if (form.elements[i].type == "checkbox" && form.elements[i].name != "SelectAllCheckBox" && form.elements[i].checked)
		{
			pids.push(wi[form.elements[i].value].ProcessInstanceId);
			wids.push(wi[form.elements[i].value].WorkitemId);
		}
	if (pids.length == 0)
		alert(ALERT_SELECT_PROCESS_INSTANCE);
	return pids.length == 0 ? null : [pids.join(SEPERATOR1), wids.join(SEPERATOR1)];
}

/** Refers the ticked work items (refer.jsp in a window of its own). */
function referWorkitems()
{
	var items = selectedWorkitems();
	if (items)
		addwindow(window.top.winArray, window.open("/webdesktop/workitem/operations/refer/refer.jsp?ReferRegNo=" + encodeURIComponent(items[0])
			+ "&ReferWorkitemId=" + encodeURIComponent(items[1]), "Refer", "resizable=yes,scrollbars=yes,width=" + window2W + ",height=" + window2H));
}

/** Gives the ticked work items the priority chosen (changePriority of priority.js). */
function changeWorkitemsPriority()
{
	var items = selectedWorkitems();
	if (items)
		changePriority(items[0], items[1], document.forms["textform"].Priority.value, window.top.winArray);
}

/** Failed.jsp: the failure table its opener built. */
function WriteHtml()
{
	document.write(window.opener.strHtml);
}

/*
 * The web desktop's work-item list script (workitem/list/workitem_center.jsp, whose page holds wi, the
 * rows' work items, and indexClicked): opening a work item (and the next or previous one from its view),
 * the next batch, refreshing, the details columns; WriteHtml for Failed.jsp (the failure list its opener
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

/** The listForm field name set to value (added when the request did not carry it). */
function setListField(name, value)
{
	var form = document.forms["listForm"];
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
	document.forms["listForm"].submit();
	return false;
}

/** Shows the list again (the same batch), e.g. after a work item was created or linked. */
function refreshself()
{
	document.forms["listForm"].submit();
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

/** Failed.jsp: the failure table its opener built. */
function WriteHtml()
{
	document.write(window.opener.strHtml);
}

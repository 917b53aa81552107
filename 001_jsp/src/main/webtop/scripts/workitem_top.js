/*
 * The web desktop's worklist bar script (workitem_top.jsp): the queue shown again after the bar reloads,
 * the work-item count (WICountServlet), the saved queries and advanced filters run against the chosen
 * queue's list, the advanced filter window (filter_frameset.jsp) and deleting a saved filter.
 */

/** The bar is loaded: the queue the worklist shows stays chosen. */
function SetVal()
{
	window.parent.isTopLoaded = "true";
	var combo = document.forms["qpa"].QueueList;
	for (var i = 0; i < combo.options.length; i++)
		if (combo.options[i].value.split(";")[0] == window.parent.SelQueueId)
			combo.selectedIndex = i;
}

/** Shows the number of work items of the chosen queue. */
function MyFunc()
{
	req = new XMLHttpRequest();
	req.open("GET", "/webdesktop/servlet/WICountServlet?QueueId=" + encodeURIComponent(window.parent.SelQueueId) + "&rid=" + MakeUniqueNumber(), true);
	req.onreadystatechange = function () {
		if (req.readyState == 4)
		{
			var count = /<WiCount>([^<]*)<\/WiCount>/.exec(req.responseText);
			document.getElementById("WCount").innerHTML = (count ? count[1] : "0") + " work items";
		}
	};
	req.send(null);
}

/** The advanced filter window of the chosen queue. */
function openFilterWin()
{
	var win = window.open("filter_frameset.jsp?QueueId=" + encodeURIComponent(window.parent.SelQueueId) + "&ProcessQueueName="
		+ encodeURIComponent(window.parent.SelQueueName), "AdvancedFilter", "resizable=yes,scrollbars=yes,width=" + windowW + ",height=" + windowH);
	addwindow(allWindows, win);
}

/** Shows the chosen queue's work items that meet the advanced filter (a filter's text). */
function applyFilter(filter)
{
	document.forms["qpa"].queries.selectedIndex = 0;
	postList(filter);
}

/** The saved advanced filter chosen: the list shows what meets it, and it can be deleted. */
function savedAdvFilter()
{
	var combo = document.forms["qpa"].advfilter;
	var option = combo.options[combo.selectedIndex];
	document.getElementById("deletefilter").innerHTML = combo.selectedIndex == 0
		? '<a href="#" disabled class="EWTableContents">' + LABEL_DELETE_FILTER + '</a>'
		: '<a href="#" class="EWTableContents" onclick="return deleteAdvFilter();">' + LABEL_DELETE_FILTER + '</a>';
	applyFilter(option.value);
}

/** Deletes the chosen saved filter (delete_adv_filter.jsp takes it out of the combo). */
function deleteAdvFilter()
{
	var combo = document.forms["qpa"].advfilter;
	if (combo.selectedIndex > 0)
	{
		var form = document.forms["deleteadvfilter"];
		form.ObjectId.value = combo.options[combo.selectedIndex].id;
		form.submit();
	}
	return false;
}

/**
 * The saved query chosen: its criteria run against the chosen queue's list; a query that leaves values
 * open (a QueryInfo without VarValue) asks for them first (showentrylist.jsp, whose Search comes back to postList).
 */
function searchQueryDesktop()
{
	var combo = document.forms["qpa"].queries;
	var data = combo.options[combo.selectedIndex].value;
	document.forms["qpa"].advfilter.selectedIndex = 0;
	if (data != "" && /<VarValue>\s*<\/VarValue>/.test(data))
	{
		var form = document.forms["queryForm"];
		form.Data.value = data;
		form.submit();
		return;
	}
	postList(data == "" ? "" : queryToFilter(data));
}

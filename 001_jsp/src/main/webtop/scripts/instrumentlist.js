/*
 * The web desktop's queue and work-item list script for workitem_top.jsp: the arrays the page fills, one
 * entry an option of its queue combo, and changing the queue, which shows the queue's work items in the
 * frame wi_center (workitem_center.jsp through the page's wilistform). The chosen queue is kept in the
 * worklist frameset (worklist_frameset.jsp's SelQueueId, SelQueueName, SelQueueType, ...).
 */
var queueNames = new Array();
var queueTypes = new Array();
var queueReassign = new Array();
var queueFilter = new Array();
var instrumentListOrderBy = new Array();

/** The queue chosen in the combo: its id and the other values the worklist keeps; a batch of queues reloads the bar. */
function changeQueue()
{
	var combo = document.forms["qpa"].QueueList;
	var i = combo.selectedIndex;
	var value = combo.options[i].value;
	if (value == "P" || value == "N")
	{
		var form = document.forms["dataFrm"];
		form.QueueBatchOption.value = value;
		form.QueueLastValue.value = value == "N" ? LastQueueValue : StartQueueValue;
		form.QueueLastId.value = value == "N" ? LastQueueId : StartQueueId;
		form.submit();
		return;
	}
	var sep = value.indexOf(";");
	window.parent.SelQueueId = sep == -1 ? "0" : value.substring(0, sep);
	window.parent.SelQueueName = queueNames[i];
	window.parent.SelQueueType = queueTypes[i];
	window.parent.SelQueueReassignStatus = queueReassign[i];
	window.parent.SelQueueFilter = queueFilter[i];
	document.forms["qpa"].queries.selectedIndex = 0;
	document.forms["qpa"].advfilter.selectedIndex = 0;
	postList("");
}

/** filter, then the chosen queue's own filter (AND), as one filter. */
function joinFilters(filter, queueFilter)
{
	filter = Trim(filter);
	queueFilter = Trim(queueFilter);
	return filter == "" ? queueFilter : queueFilter == "" ? filter : filter + " AND " + queueFilter;
}

/** Shows the chosen queue's work items that meet filter ("" for all) in wi_center, from the first batch. */
function postList(filter)
{
	var form = document.forms["wilistform"];
	var combo = document.forms["qpa"].QueueList;
	form.QueueId.value = window.parent.SelQueueId;
	form.QueueType.value = window.parent.SelQueueType;
	form.QueueReassignStatus.value = window.parent.SelQueueReassignStatus;
	form.FilterString.value = joinFilters(filter, window.parent.SelQueueFilter);
	form.InstrumentListOrderBy.value = instrumentListOrderBy[combo.selectedIndex] || "";
	form.InstrumentListSortOrder.value = "A";
	form.InstrumentListBatchOption.value = "";
	form.InstrumnetListLastValue.value = "";
	form.InstrumnetListLastID.value = "";
	form.submit();
}

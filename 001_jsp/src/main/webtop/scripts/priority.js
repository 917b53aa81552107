/*
 * The web desktop's priority script: changePriority, for the work-item list's change of priority.
 * changepriority_process.jsp (which loads this script too) sets it and shows how each item went.
 */

/**
 * Opens changepriority_process.jsp for the work items (process instance ids and work item ids, each
 * list joined by SEPERATOR1) with the new priority; the list that calls it is the window's opener.
 */
function changePriority(regNos, workitemIds, priority, list)
{
	addwindow(list, window.open("/webdesktop/workitem/operations/priority/changepriority_process.jsp?PriorityRegNo="
		+ encodeURIComponent(regNos) + "&WorkitemId=" + encodeURIComponent(workitemIds) + "&Priority=" + encodeURIComponent(priority),
		"ChangePriority", "resizable=yes,scrollbars=yes,width=" + windowW + ",height=" + windowH + ",left=" + windowY + ",top=" + windowX));
}

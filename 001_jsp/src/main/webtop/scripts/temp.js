/*
 * The web desktop's script of refer.jsp's Refer button (refer) and of the linked work items' Delink
 * button (delinkWorkitem, link_bottom).
 */

/**
 * Refers the work items to the user picked (textForm.USERNAME). From the list (viewflag "list"):
 * refer_process.jsp in this window. From the work-item view: reassignForm goes to refer_dummy.jsp in
 * the view's frame "workitem" with the view's state, and this window closes.
 */
function refer()
{
	var target = Trim(document.forms["textForm"].USERNAME.value);
	if (target == "")
	{
		alert(SELECT_USER);
		return;
	}
	if (viewflag == "list")
	{
		dataFrm.TargetUser.value = target;
		dataFrm.action = "refer_process.jsp";
		dataFrm.submit();
		return;
	}
	var form = document.forms["reassignForm"];
	var view = window.opener ? window.opener.top : null;
	var wi = view && view.wi_object ? view.wi_object : {};
	form.TargetUser.value = target;
	form.OperationType.value = "Refer";
	form.ReferRegNo.value = form.ProcessInstanceId.value = dataFrm.ReferRegNo.value;
	form.ReferWorkitemId.value = form.WorkitemId.value = dataFrm.ReferWorkitemId.value;
	form.ReferAssignedTo.value = dataFrm.ReferAssignedTo.value;
	form.ReferQueueType.value = form.QueueType.value = dataFrm.ReferQueueType.value;
	form.ProcessDefId.value = wi.process_id || "";
	form.ActivityId.value = wi.activity_id || "";
	if (view)
	{
		form.FilterString.value = view.filterString || "";
		form.InstrumentListSortOrder.value = view.sortOrder || "";
		form.InstrumentListOrderBy.value = view.orderBy || "";
		form.BatchFlag.value = view.batchFlag || "";
	}
	form.submit();
	window.close();
}

/** Delinks the linked work items ticked in the list frame link_center from this work item. */
function delinkWorkitem()
{
	var center = window.top.frames["link_center"];
	var centerform = center.document.forms["textform"];
	var list = "";
	for (var k = 0; k < centerform.elements.length; k++)
	{
		var element = centerform.elements[k];
		if (element.type == "checkbox" && element.name != "SelectAllCheckBox" && element.checked)
			list += center.wi[element.value]["ProcessInstanceId"] + SEPERATOR1;
	}
	if (list == "")
	{
		alert(ALERT_SELECT_PROCESS_INSTANCE);
		return;
	}
	var thisform = document.forms["dataForm"];
	thisform.ProcessInstanceIdList.value = list.substring(0, list.length - 1);
	thisform.submit();
}

/*
 * The web desktop's reassign script: init and the Assign button (reassign) of reassign.jsp.
 */

/** reassign.jsp's onload: its dataForm is the form reassign() posts. */
function init()
{
	dataFrm = document.forms["dataForm"];
}

/**
 * Reassigns the work items to the user picked (textForm.USERNAME). From the list (viewflag "list"):
 * reassign_process.jsp in this window. From the work-item view: reassign_view_process.jsp in the
 * view's frame "workitem", and this window closes.
 */
function reassign()
{
	var target = Trim(document.forms["textForm"].USERNAME.value);
	if (target == "")
	{
		alert(SELECT_USER);
		return;
	}
	dataFrm.TargetUser.value = target;
	if (viewflag == "list")
	{
		dataFrm.action = "reassign_process.jsp";
		dataFrm.submit();
		return;
	}
	dataFrm.action = "reassign_view_process.jsp";
	dataFrm.target = "workitem";
	dataFrm.submit();
	window.close();
}

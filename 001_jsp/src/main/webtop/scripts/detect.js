/*
 * The web desktop's view status script (wi_view_bottom.jsp, the bottom frame of the work-item view):
 * showExceptionCount writes the number of the work item's raised exceptions.
 */

function showExceptionCount()
{
	document.getElementById("BView").innerHTML = '<span class="EWLabel">Raised exceptions: ' + raisedExceptions(wi_object) + '</span>';
}

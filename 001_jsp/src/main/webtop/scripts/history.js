/*
 * The web desktop's properties and history script: the tabs of wi_properties_top (change), its text or
 * graphical history (toggleView) and Save (the window savereport, whose OK is onSave).
 * wi_properties_frameset holds processName and the history view (viewFlag: G graphical, else text).
 */

/**
 * Shows the tab P (properties) or H (history: text, or graphical when the frameset's viewFlag is G) in
 * the frame wi_bottomfrm, and this frame again with the tab marked.
 */
function change(tab)
{
	var form = document.forms["TitleForm"];
	var page = tab != "H" ? "wi_properties_display.jsp" : window.top.viewFlag == "G" ? "wi_history_graphical_display.jsp" : "wi_history_display.jsp";
	window.top.frames["wi_bottomfrm"].location = page + "?RegistrationNumber=" + encodeURIComponent(form.RegistrationNumber.value)
		+ "&WorkitemId=" + encodeURIComponent(form.WorkitemId.value) + "&ProcessName=" + encodeURIComponent(window.top.processName);
	form.ImageFlag.value = tab;
	form.ReportFlag.value = window.top.viewFlag == "G" ? "G" : "T";
	form.submit();
}

/** The history in its graphical (true) or text (false) view. */
function toggleView(graphical)
{
	window.top.viewFlag = graphical ? "G" : "T";
	change("H");
}

/** Opens savereport.jsp, where the user picks what to save. */
function Save()
{
	reportWin = window.open("savereport.jsp", "SaveReport", "resizable=yes,width=" + windowW + ",height=" + windowH);
	addwindow(allWindows, reportWin);
}

/** savereport's OK: wi_properties_top's ProcessForm asks saveactivityreport.jsp for the report picked (P, H or B). */
function onSave()
{
	var options = document.forms["textForm"].saveOption;
	var option = "P";
	for (var i = 0; i < options.length; i++)
		if (options[i].checked)
			option = options[i].value;
	var form = window.opener.document.forms["ProcessForm"];
	form.ProcessName.value = window.opener.top.processName;
	form.action = "saveactivityreport.jsp?Option=" + option;
	form.submit();
	window.close();
}

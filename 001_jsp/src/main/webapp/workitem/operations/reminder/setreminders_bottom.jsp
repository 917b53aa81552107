<%@ page contentType="text/html;charset=UTF-8" errorPage="/general/errorpage.jsp" import="java.util.ResourceBundle,com.garlevel.wfdesktop.session.WFSession" %><%--
  The reminders window's bottom frame (setreminders_frameset.jsp): the reminders added in the middle
  frame, for the work item RegNo/WorkitemId; OK posts them to setreminderprocess.jsp (ReminderData,
  TimeZone), which closes the window.
--%><%!
	/** A request value as it may stand in a quoted attribute; none gives "". */
	static String attr(String value)
	{
		return value == null ? "" : value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
	}
%><%
	WFSession wfsession = (WFSession) session.getAttribute("wfsession");
	ResourceBundle genRSB = ResourceBundle.getBundle("wdgen");
%><html>
<head>
<link href="/webtop/<%= genRSB.getString("Path") %>css/docstyle.css" rel="stylesheet" type="text/css">
<script src="/webtop/<%= genRSB.getString("Path") %>scripts/wdconstants.js"></script>
<script src="/webtop/scripts/wdsysconstants.js"></script>
<script src="/webtop/scripts/wdgeneral.js"></script>
<script src="/webtop/scripts/reminder.js"></script>
</head>
<body topmargin="0" leftmargin="0">
<div id="ReminderList"></div>
<br>
<table border="0" width="30%" align="center">
<tr>
<td><input type="button" class="EWButton" name="OK" value="<%= genRSB.getString("BUTTON_OK") %>" onclick="sendReminders();"></td>
<td><input type="button" class="EWButton" name="Cancel" value="<%= genRSB.getString("BUTTON_CANCEL") %>" onclick="window.top.close();"></td>
</tr>
</table>
<form name="reminderForm" method="post" action="setreminderprocess.jsp" target="_top">
<input type="hidden" name="ReminderData">
<input type="hidden" name="TimeZone">
<input type="hidden" name="UserIndex" value="<%= wfsession.getUserIndex() %>">
<input type="hidden" name="RegNo" value="<%= attr(request.getParameter("RegNo")) %>">
<input type="hidden" name="WorkitemId" value="<%= attr(request.getParameter("WorkitemId")) %>">
</form>
</body>
</html>

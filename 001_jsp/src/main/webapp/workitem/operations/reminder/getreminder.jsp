<%@ page contentType="text/html;charset=UTF-8" errorPage="/general/errorpage.jsp" import="java.time.*,java.time.format.DateTimeFormatter,java.util.ResourceBundle,com.garlevel.wfdesktop.exception.WFException,com.garlevel.wfdesktop.session.WFSession,com.garlevel.wfdesktop.util.WFUtility,com.garlevel.wfdesktop.xmlapi.*" %><%--
  The user's due reminders (WFGetReminder up to CurrDateTime, the browser's time in its TimeZone, the
  minutes of getTimezoneOffset): main_frameset opens it at log-in, the menu's Reminders and
  setreminderprocess after a delete. Delete posts the ticked ones to setreminderprocess.jsp.
--%><%!
	/** Text as it may stand in HTML. */
	static String html(String value)
	{
		return value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
%><%
	WFSession wfsession = (WFSession) session.getAttribute("wfsession");
	ResourceBundle genRSB = ResourceBundle.getBundle("wdgen");
	String browserTime = request.getParameter("CurrDateTime");
	String zone = request.getParameter("TimeZone") == null ? "-330" : request.getParameter("TimeZone");
	String now = WFUtility.getCurrentDateTime().substring(0, 16);
	if (browserTime != null && browserTime.matches("\\d+-\\d+-\\d+ \\d+:\\d+"))
	{
		String[] part = browserTime.split("[- :]");
		now = LocalDateTime.of(Integer.parseInt(part[0]), Integer.parseInt(part[1]), Integer.parseInt(part[2]), Integer.parseInt(part[3]),
			Integer.parseInt(part[4])).atOffset(ZoneOffset.ofTotalSeconds(-60 * Integer.parseInt(zone)))
			.atZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
	}
	WFXmlResponse reply = new WFXmlResponse(WFWorkitem.WFGetReminder(wfsession.getJtsIp(), wfsession.getJtsPort(),
		wfsession.getDebugValue(), wfsession.getEngineName(), wfsession.getSessionId(), now, null, "A", null,
		wfsession.getPrefObject().getBatchSize(), request.getParameter("DataFlag"), "2"));
	int mainCode = Integer.parseInt(reply.getVal("MainCode"));
	if (mainCode > 0 && mainCode != 18)
		throw new WFException(reply.getVal("MainCode"), reply.getVal("SubErrorCode"), reply.getVal("TypeOfError"),
			reply.getVal("Subject"), reply.getVal("Description"), "getreminder.jsp");
	WFXmlList reminders = reply.createList("Reminders", "Reminder");
%><html>
<head>
<title><%= genRSB.getString("TITLE_REMINDER") %></title>
<link href="/webtop/<%= genRSB.getString("Path") %>css/docstyle.css" rel="stylesheet" type="text/css">
<script src="/webtop/<%= genRSB.getString("Path") %>scripts/wdconstants.js"></script>
<script src="/webtop/scripts/wdsysconstants.js"></script>
<script src="/webtop/scripts/wdgeneral.js"></script>
<script src="/webtop/scripts/reminder.js"></script>
</head>
<body topmargin="0" leftmargin="0" onload="window.self.focus();">
<table border="0" width="100%"><tr><td class="EWSubHeader"><%= genRSB.getString("TITLE_REMINDER") %></td></tr></table>
<form name="reminderForm" method="post" action="setreminderprocess.jsp">
<table id="Reminders" border="1" cellspacing="0" cellpadding="2" width="100%">
<tr><th class="EWLabel1">&nbsp;</th><th class="EWLabel1">Date and time</th><th class="EWLabel1">Comment</th>
<th class="EWLabel1">Work item</th><th class="EWLabel1">Set by</th></tr>
<% int count = 0;
	for (reminders.reInitialize(); reminders.hasMoreElements(); reminders.skip(), count++) { %>
<tr><td><input type="checkbox" name="RemIndex" value="<%= html(reminders.getVal("ReminderIndex")) %>"></td>
<td class="EWLabel3"><%= html(reminders.getVal("ReminderDateTime")) %></td>
<td class="EWLabel3"><%= html(reminders.getVal("Comment")) %></td>
<td class="EWLabel3"><%= html(reminders.getVal("ProcessInstanceId")) %></td>
<td class="EWLabel3"><%= html(reminders.getVal("SetByUser")) %></td></tr>
<% } if (count == 0) { %>
<tr><td colspan="5" class="EWLabel3">No reminders are due.</td></tr>
<% } %>
</table>
<input type="hidden" name="RemindersIdList">
<input type="hidden" name="TimeZone" value="<%= html(zone) %>">
<input type="hidden" name="CurrDateTime" value="<%= html(browserTime == null ? now : browserTime) %>">
<br>
<table border="0" width="30%" align="center">
<tr>
<td><input type="button" class="EWButton" name="Delete" value="<%= genRSB.getString("BUTTON_DELETE") %>" onclick="deleteReminders();"></td>
<td><input type="button" class="EWButton" name="Close" value="<%= genRSB.getString("BUTTON_CLOSE") %>" onclick="window.close();"></td>
</tr>
</table>
</form>
</body>
</html>

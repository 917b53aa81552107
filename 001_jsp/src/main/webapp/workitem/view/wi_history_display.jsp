<%@ page contentType="text/html;charset=UTF-8" errorPage="/general/errorpage.jsp" %><%@ include file="wi_report.jspf" %><%--
  The history tab of wi_properties_frameset (text view): each step of the process instance
  RegistrationNumber, oldest first.
--%><html>
<head>
<link href="/webtop/<%= genRSB.getString("Path") %>css/docstyle.css" rel="stylesheet" type="text/css">
</head>
<body>
<table id="History" border="1" cellspacing="0" cellpadding="2" width="100%">
<tr><th class="EWLabel1">Date and time</th><th class="EWLabel1">Action</th><th class="EWLabel1">By</th><th class="EWLabel1">To</th></tr>
<% WFXmlList steps = report.createList("History", "Step");
	for (steps.reInitialize(); steps.hasMoreElements(); steps.skip()) { %>
<tr><td class="EWLabel3"><%= html(steps.getVal("ActionDateTime")) %></td><td class="EWLabel3"><%= html(steps.getVal("Action")) %></td>
<td class="EWLabel3"><%= html(steps.getVal("UserName")) %></td><td class="EWLabel3"><%= html(steps.getVal("TargetUser")) %>&nbsp;</td></tr>
<% } %>
</table>
</body>
</html>

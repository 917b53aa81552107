<%@ page contentType="text/html;charset=UTF-8" errorPage="/general/errorpage.jsp" %><%@ include file="wi_report.jspf" %><%--
  The properties tab of wi_properties_frameset: each field of the work item RegistrationNumber
  (its attributes among them) with its value.
--%><html>
<head>
<link href="/webtop/<%= genRSB.getString("Path") %>css/docstyle.css" rel="stylesheet" type="text/css">
</head>
<body>
<table id="Properties" border="1" cellspacing="0" cellpadding="2" width="100%">
<tr><th class="EWLabel1"><%= genRSB.getString("TH_ATTRIBUTE") %></th><th class="EWLabel1"><%= genRSB.getString("TH_VALUE") %></th></tr>
<% List fields = fields(report.getVal("Workitem"));
	for (int i = 0; i < fields.size(); i += 2) { %>
<tr><td class="EWLabel1"><%= html((String) fields.get(i)) %></td><td class="EWLabel3"><%= html((String) fields.get(i + 1)) %>&nbsp;</td></tr>
<% } %>
</table>
</body>
</html>

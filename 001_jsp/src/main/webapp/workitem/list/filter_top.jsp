<%@ page contentType="text/html;charset=UTF-8" errorPage="/general/errorpage.jsp" import="java.util.ResourceBundle,com.garlevel.wfdesktop.session.WFSession,com.garlevel.wfdesktop.util.WFUtility,com.garlevel.wfdesktop.xmlapi.*,com.garlevel.wfdesktop.exception.WFException" %><%--
  The top frame of the advanced filter window (filter_frameset.jsp, opened from the worklist bar for the
  queue QueueId, ProcessQueueName): the filter's name and one condition at a time (a work item's field,
  an operator, a value), which Add puts in the list of filter_bottom.jsp. The fields are the work item's
  own; with ProcessDataFlag Y the variables of the process ProcessDefId (WFGetProcessVariables) too.
--%><%!
	static String param(HttpServletRequest request, String name)
	{
		String value = request.getParameter(name);
		return value == null || value.equals("null") ? "" : value;
	}

	static String html(String text)
	{
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
%><%
	WFSession wfsession = (WFSession) session.getAttribute("wfsession");
	String processDefId = param(request, "ProcessDefId");
	StringBuffer variables = new StringBuffer();
	if (param(request, "ProcessDataFlag").equals("Y") && !processDefId.equals(""))
	{
		WFXmlResponse reply = new WFXmlResponse(WFProcess.WFGetProcessVariables(wfsession.getJtsIp(), wfsession.getJtsPort(),
				wfsession.getDebugValue(), wfsession.getEngineName(), wfsession.getSessionId(), processDefId, null, null, "1"));
		int mainCode = Integer.parseInt(reply.getVal("MainCode"));
		if (mainCode > 0 && mainCode != 18)
			throw new WFException(reply.getVal("MainCode"), reply.getVal("SubErrorCode"), reply.getVal("TypeOfError"),
					reply.getVal("Subject"), reply.getVal("Description"), "filter_top.jsp");
		WFXmlList list = reply.createList("Attributes", "Attribute");
		for (list.reInitialize(); list.hasMoreElements(); list.skip())
			variables.append("<option value=\"").append(html(list.getVal("Name"))).append("\">").append(html(list.getVal("Name"))).append("</option>\n");
	}
	String path = ResourceBundle.getBundle("wdgen").getString("Path");
%><html>
<head>
<title>Advanced filter</title>
<link href="/webtop/<%= path %>css/docstyle.css" rel="stylesheet" type="text/css">
<script src="/webtop/<%= path %>scripts/wdconstants.js"></script>
<script src="/webtop/scripts/wdgeneral.js"></script>
<script src="/webtop/scripts/filter.js"></script>
</head>
<body topmargin="0" leftmargin="0">
<table border="0" width="100%"><tr><td class="EWSubHeader">&nbsp;Advanced filter of <%= html(param(request, "ProcessQueueName")) %></td></tr></table>
<form name="filterForm" method="get" action="filter_top.jsp" onsubmit="return false;">
<input type="hidden" name="QueueId" value="<%= html(param(request, "QueueId")) %>">
<input type="hidden" name="ProcessQueueName" value="<%= html(param(request, "ProcessQueueName")) %>">
<input type="hidden" name="ProcessDataFlag" value="Y">
<table border="0" width="100%">
<tr><td class="EWLabel1">Filter name</td><td colspan="4"><input type="text" name="ObjectName" size="30" maxlength="63" value="<%= html(param(request, "ObjectName")) %>"></td></tr>
<tr><td class="EWLabel1">Process</td><td colspan="4"><input type="text" name="ProcessDefId" size="6" value="<%= html(processDefId) %>">
<input type="button" class="EWButton" value="Variables" onclick="this.form.submit();"></td></tr>
<tr><td class="EWLabel1">Condition</td>
<td><select name="Field" class="EWCombo"><option value="PriorityLevel">Priority</option><option value="ProcessInstanceId">Name</option>
<option value="CreatedByName">Created by</option><option value="CreatedDateTime">Entry date</option><option value="AssignedUser">Assigned to</option>
<option value="ReferredBy">Referred by</option>
<%= variables %></select></td>
<td><select name="Operator" class="EWCombo"><option value="=">=</option><option value="&lt;&gt;">&lt;&gt;</option><option value="&lt;">&lt;</option>
<option value="&lt;=">&lt;=</option><option value="&gt;">&gt;</option><option value="&gt;=">&gt;=</option><option value="LIKE">Like</option></select></td>
<td><input type="text" name="Value" size="15"></td>
<td><select name="Join" class="EWCombo"><option value="AND">And</option><option value="OR">Or</option></select>
<input type="button" class="EWButton" value="Add" onclick="addFilterRow();"></td></tr>
</table>
</form>
</body>
</html>

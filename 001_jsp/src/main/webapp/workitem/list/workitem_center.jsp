<%@ page contentType="text/html;charset=UTF-8" errorPage="/general/errorpage.jsp" import="java.util.*,com.garlevel.wfdesktop.session.*,com.garlevel.wfdesktop.util.WFUtility,com.garlevel.wfdesktop.xmlapi.*,com.garlevel.wfdesktop.exception.WFException" %><%--
  The work-item list: frame wi_center of worklist_frameset (workitem_top's wilistform posts the queue,
  its filter and the batch), link_center of link_frameset (InstrumentListCallFlag L: the work items linked
  with ProcessInstanceId) and results_center of the search results (query_bottom's SearchForm,
  InstrumentListCallFlag S: FilterString and InstrumentFilterString over every queue). The work items come
  from WFFetchWorkList, a batch of the user's batch size, in the columns of the user's worklist preference.
  A row's name opens the work item (view_wi of wi_list.js); the checkboxes of textform hold the rows' indexes
  in wi, which link and delink read, and the worklist's Refer and Change priority; the result pages of these
  operations show the list again by posting its wilistform with FormFlag T.
--%><%!
	/** The work item's tag of a worklist column (the preference's field names). */
	static String tagOf(String column)
	{
		if (column.equals("Name")) return "ProcessInstanceId";
		if (column.equals("Priority")) return "PriorityLevel";
		if (column.equals("EntryDateTime")) return "CreatedDateTime";
		return column;
	}

	/** The list's order of a queue's OrderBy (1 priority, 2 name, 3 process, 4 entry time). */
	static final String[] ORDER = { "ProcessInstanceId", "PriorityLevel", "ProcessInstanceId", "ProcessName", "CreatedDateTime" };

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
	String callFlag = param(request, "InstrumentListCallFlag");
	String queueId = param(request, "QueueId");
	String linkedTo = callFlag.equals("L") ? param(request, "ProcessInstanceId") : "";
	String filter = param(request, "FilterString");
	String searchFilter = param(request, "InstrumentFilterString");
	if (!searchFilter.trim().equals(""))
		filter = filter.trim().equals("") ? searchFilter : filter + " AND " + searchFilter;
	String sortOrder = param(request, "InstrumentListSortOrder").equals("D") ? "D" : "A";
	String batchOption = param(request, "InstrumentListBatchOption");
	String orderBy = param(request, "InstrumentListOrderBy");
	String orderField = orderBy.matches("[0-4]") ? ORDER[Integer.parseInt(orderBy)] : orderBy.equals("") ? ORDER[0] : orderBy;
	boolean backwards = batchOption.equals("P");
	String reply = WFWorkitem.WFFetchWorkList(wfsession.getJtsIp(), wfsession.getJtsPort(), wfsession.getDebugValue(),
			wfsession.getEngineName(), wfsession.getSessionId(), queueId, linkedTo, filter,
			backwards ? (sortOrder.equals("A") ? "D" : "A") : sortOrder, orderField, param(request, "InstrumnetListLastValue"),
			param(request, "InstrumnetListLastID"), wfsession.getPrefObject().getBatchSize());
	WFXmlResponse response1 = new WFXmlResponse(reply);
	int mainCode = Integer.parseInt(response1.getVal("MainCode"));
	if (mainCode > 0 && mainCode != 18)
		throw new WFException(response1.getVal("MainCode"), response1.getVal("SubErrorCode"), response1.getVal("TypeOfError"),
				response1.getVal("Subject"), response1.getVal("Description"), "workitem_center.jsp");
	boolean more = response1.getVal("MoreData").equals("Y");
	boolean previous = batchOption.equals("N") || backwards && more;
	boolean next = backwards || more;
	String[] columns = wfsession.getPrefObject().getWorklistSettings(0);
	WFXmlList items = response1.createList("Instruments", "Instrument");
	String path = ResourceBundle.getBundle("wdgen").getString("Path");
%><html>
<head>
<title>Work items</title>
<link href="/webtop/<%= path %>css/docstyle.css" rel="stylesheet" type="text/css">
<script src="/webtop/<%= path %>scripts/wdconstants.js"></script>
<script src="/webtop/scripts/wdgeneral.js"></script>
<script src="/webtop/scripts/wdsysconstants.js"></script>
<script src="/webtop/scripts/wi_list.js"></script>
<script src="/webtop/scripts/priority.js"></script>
<script>
var indexClicked = -1;
var listQueueType = decode_utf8('<%= WFUtility.encode(param(request, "QueueType")) %>');
var wi = new Array();
<%
	StringBuffer rows = new StringBuffer();
	int n = 0;
	for (items.reInitialize(!backwards); items.hasMoreElements(!backwards); items.skip(!backwards), n++)
	{
		String pid = items.getVal("ProcessInstanceId");
%>wi[<%= n %>] = { ProcessInstanceId: decode_utf8('<%= WFUtility.encode(pid) %>'), WorkitemId: '<%= WFUtility.encode(items.getVal("WorkItemId")) %>',
	QueueId: '<%= WFUtility.encode(items.getVal("QueueId")) %>', OrderValue: decode_utf8('<%= WFUtility.encode(items.getVal(orderField)) %>') };
<%
		rows.append("<tr><td><input type=\"checkbox\" name=\"Select").append(n).append("\" value=\"").append(n).append("\"></td>");
		for (int c = 0; c < columns.length; c++)
		{
			String value = html(items.getVal(tagOf(columns[c])));
			rows.append(c == 0 ? "<td class=\"EWTableContents\">" : "<td class=\"EWTableContents detail\">");
			rows.append(c == 0 ? "<a href=\"#\" class=\"EWEnabledLink\" onclick=\"view_wi(" + n + ");return false;\">" + value + "</a>" : value);
			rows.append("</td>");
		}
		rows.append("</tr>\n");
	}
%></script>
</head>
<body topmargin="0" leftmargin="0">
<form name="textform">
<table border="0" width="100%" cellspacing="1">
<tr class="EWGreyHeader"><td width="3%"><input type="checkbox" name="SelectAllCheckBox" onclick="selectAll(this.checked);"></td>
<% for (int c = 0; c < columns.length; c++) { %><td class="EWLabel<%= c == 0 ? "" : " detail" %>"><%= html(columns[c]) %></td><% } %></tr>
<%= rows %></table>
<% if (!callFlag.equals("L") && !callFlag.equals("S")) { %><p class="EWLabel"><input type="button" class="EWButton" value="Refer" onclick="referWorkitems();">
&nbsp;Priority <select name="Priority" class="EWCombo"><% for (int p = 1; p <= 4; p++) { %><option><%= p %></option><% } %></select>
<input type="button" class="EWButton" value="Change priority" onclick="changeWorkitemsPriority();"></p><% } %>
</form>
<p class="EWLabel"><span id="count"><%= n == 0 ? "No work items" : html(response1.getVal("TotalCount")) + " work items" %></span>
<% if (previous) { %>&nbsp;<a href="#" id="previous" class="EWEnabledLink" onclick="return batch('P');">Previous batch</a><% } %>
<% if (next) { %>&nbsp;<a href="#" id="next" class="EWEnabledLink" onclick="return batch('N');">Next batch</a><% } %></p>
<form name="wilistform" method="post" action="workitem_center.jsp">
<input type="hidden" name="FormFlag">
<% for (Enumeration e = request.getParameterNames(); e.hasMoreElements();) { String name = (String) e.nextElement(); if (name.equals("FormFlag")) continue; %>
<input type="hidden" name="<%= html(name) %>" value="<%= html(request.getParameter(name)) %>"><% } %>
</form>
</body>
</html>

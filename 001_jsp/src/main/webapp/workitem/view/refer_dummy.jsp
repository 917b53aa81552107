<%@ page contentType="text/html;charset=UTF-8" import="java.util.Enumeration" %><%--
  The work-item view's refer (refer.jsp's reassignForm, posted into the view's frame "workitem"):
  posts what it got on to refer_view_process.jsp, which refers the work item and shows the view again.
--%><%!
	static String attr(String value)
	{
		return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
	}
%><% request.setCharacterEncoding("UTF-8"); %><html>
<body onload="document.forms['referForm'].submit();">
<form name="referForm" method="post" action="../operations/refer/refer_view_process.jsp">
<% for (Enumeration names = request.getParameterNames(); names.hasMoreElements();) {
	String name = (String) names.nextElement(); %>
<input type="hidden" name="<%= attr(name) %>" value="<%= attr(request.getParameter(name)) %>">
<% } %>
</form>
</body>
</html>

<%@ page contentType="text/html;charset=UTF-8" errorPage="/general/errorpage.jsp" %><%--
  Saves the report of the work item (wi_properties_top's ProcessForm, sent by savereport's OK): the
  properties (Option P), the history (H) or both (B), as an HTML file to download.
--%><%
	request.setCharacterEncoding("UTF-8");
	String option = request.getParameter("Option") == null ? "P" : request.getParameter("Option");
	String name = String.valueOf(request.getParameter("RegistrationNumber")).replaceAll("[^\\w.-]", "_");
	response.setHeader("Content-Disposition", "attachment; filename=\"" + name + ".htm\"");
	if (!option.equals("H")) { %><jsp:include page="wi_properties_display.jsp" /><% }
	if (!option.equals("P")) { %><jsp:include page="wi_history_display.jsp" /><% } %>

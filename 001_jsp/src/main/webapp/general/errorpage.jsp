<%@ page isErrorPage="true" contentType="text/html;charset=UTF-8" import="java.net.URLEncoder" %><%--
  The error page of every page: shows the message of the error (a WFException carries the
  server's Description, else its Subject). An error of a log-in page leads to the invalid-login
  page, which shows the message beside a new log-in form.
--%><%
	String message = exception == null ? "" : String.valueOf(exception.getMessage());
	String uri = (String) request.getAttribute("javax.servlet.error.request_uri");
	if (uri != null && (uri.endsWith("/login/main_frameset.jsp") || uri.endsWith("/login/mailclient.jsp")))
	{
		response.setStatus(HttpServletResponse.SC_OK);   // a refused log-in is answered by the invalid-login page, not as a server error
		pageContext.forward("/login/invalidlogin.jsp?Error=" + URLEncoder.encode(message, "UTF-8"));
		return;
	}
	String text = message.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
%><html>
<head><title>Error</title></head>
<body>
<h3>Error</h3>
<p id="message"><%= text %></p>
</body>
</html>

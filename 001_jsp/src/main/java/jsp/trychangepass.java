/*
 * Renders the result page of a password change attempt; the "Success" and "Login" request
 * parameters pick the message and the link or button shown. Each request first gets or creates the
 * session-scoped wfsession bean and the application-scoped wfapplication bean. It then resolves a
 * locale and loads the "wdgen" and "wderrorCodes" bundles, caching them in the application object
 * map under "genRSB_" and "errRSB_" keys. The configured encoding sets the request and response
 * charset before the result parameters are read. Errors clear the buffered output and go to the
 * page context's error handling.
 */
package jsp;

import com.garlevel.wfdesktop.util.WFUtility;

import java.io.File;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

public class trychangepass extends org.apache.jasper.runtime.HttpJspBase {

	/**
	 * Static flag checked before and inside the synchronized block in _jspService, so _jspx_init
	 * runs on the first request that finds it false.
	 */
	private static boolean _jspx_inited = false;

	public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
	}

	// Escapes request-supplied text before it is written into the HTML page
	private static String escapeHtml(String value) {
		// Null input gives null output, so the caller can still test whether the "Message"
		// parameter was missing after escaping it.
		if (value == null)
			return null;
		// Capacity starts at the input length because escaping only ever lengthens the text.
		StringBuilder sb = new StringBuilder(value.length());
		for (int n = 0; n < value.length(); n++) {
			char c = value.charAt(n);
			// Example: the input a<b"c becomes a&lt;b&quot;c, and characters outside these five
			// cases are copied unchanged.
			switch (c) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				// Each '&' is escaped on its own, so escaping twice is not harmless: "&lt;"
				// becomes "&amp;lt;".
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws java.io.IOException, ServletException {

		JspFactory _jspxFactory = null;
		javax.servlet.jsp.PageContext pageContext = null;
		HttpSession session = null;
		ServletContext application = null;
		ServletConfig config = null;
		JspWriter out = null;
		Object page = this;
		String _value = null;


		try {
			if (!_jspx_inited) {
				synchronized (this) {
					if (!_jspx_inited) {
						_jspx_init();
						_jspx_inited = true;
					}
				}
			}
			_jspxFactory = JspFactory.getDefaultFactory();
			response.setContentType("text/html;charset=ISO-8859-1");
			// Arguments are the error page URL, whether a session is needed (true), an
			// 8192-character buffer and autoflush (true). The buffer is what lets the catch block
			// discard partial output.
			pageContext = _jspxFactory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();

			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n\r\n");
	com.garlevel.wfdesktop.session.WFSession wfsession = null;
	boolean _jspx_specialwfsession = false;
	// Locking the session makes the null check and setAttribute one step, so concurrent requests
	// of one session create at most one bean.
	synchronized (session) {
		wfsession = (com.garlevel.wfdesktop.session.WFSession)pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
		if (wfsession == null){
			_jspx_specialwfsession = true;
			try {
				wfsession = (com.garlevel.wfdesktop.session.WFSession) java.beans.Beans.instantiate(getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
			} catch (ClassNotFoundException exc) {
				throw new InstantiationException(exc.getMessage());
			} catch (Exception exc) {
				throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
			}
			pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
		}
	}
			out.write("\r\n");
	com.garlevel.wfdesktop.application.WFApplication wfapplication = null;
	boolean _jspx_specialwfapplication = false;
	// Same get-or-create pattern, locked on the servlet context because this bean is shared by all
	// sessions.
	synchronized (application) {
		wfapplication = (com.garlevel.wfdesktop.application.WFApplication)pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
		if (wfapplication == null){
			_jspx_specialwfapplication = true;
			try {
				wfapplication = (com.garlevel.wfdesktop.application.WFApplication) java.beans.Beans.instantiate(getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
			} catch (ClassNotFoundException exc) {
				throw new InstantiationException(exc.getMessage());
			} catch (Exception exc) {
				throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
			}
			pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
		}
	}
			out.write("\r\n\r\n");

	// getRealPath can return null, so the separator is appended only to a non-null path.
	String strApplicationPath=pageContext.getServletContext().getRealPath("/");
	if   (strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
		strApplicationPath=strApplicationPath+File.separator;

	String strEncoding="";
	java.util.ResourceBundle gen_rsb =null;
	java.util.ResourceBundle err_rsb =null;
	String sLocale = wfsession.getLocale();
	// When the session has no locale yet, the key is "genRSB_null", which normally misses and
	// sends control into the block below.
	gen_rsb=(java.util.ResourceBundle)wfapplication.getAppObject().get("genRSB_"+sLocale);
	err_rsb=(java.util.ResourceBundle)wfapplication.getAppObject().get("errRSB_"+sLocale);

	if (sLocale==null || gen_rsb == null)
	{
		sLocale=(sLocale != null) ? sLocale : request.getParameter("Locale");
		// Fallback order: session locale, then the "Locale" parameter, then the Accept-Language
		// header, then the configured "Locale" with default "en-us". Empty values and the literal
		// text null are skipped at each step.
		sLocale = (sLocale!=null && !sLocale.equalsIgnoreCase("") && !sLocale.equalsIgnoreCase("null")) ? sLocale : request.getHeader("Accept-Language");
		sLocale = (sLocale!=null && !sLocale.equalsIgnoreCase("") && !sLocale.equalsIgnoreCase("null")) ? sLocale : com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Locale","en-us");
		java.util.Locale userLocale=null;
        // A header can list several tags. Only the first comma token is kept, so "en-US,en;q=0.9"
        // becomes "en-US".
        StringTokenizer st = new StringTokenizer(sLocale,",");
		if (st.hasMoreTokens())
			sLocale = st.nextToken();
		// The tag is split at the first hyphen: "en-US" gives Locale("en","US") and "fr" gives
		// Locale("fr","").
		int i = sLocale.indexOf("-");
		if (i == -1) userLocale = new Locale(sLocale,"");
		else userLocale = new Locale(sLocale.substring(0, i), sLocale.substring(i+1));
		// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
		// become cache keys.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// Example: a bundle found for en_US yields "en-us", and a bundle with no country yields
		// just "en". The lower case matches the form of the "en-us" default.
		sLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		// Storing the normalized tag in the session lets later requests find the cached bundles at
		// the first lookup and skip this block.
		wfsession.setLocale(sLocale);
		gen_rsb=(java.util.ResourceBundle)wfapplication.getAppObject().get("genRSB_"+sLocale);
		err_rsb=(java.util.ResourceBundle)wfapplication.getAppObject().get("errRSB_"+sLocale);
		// Both bundles are loaded and cached together under the same tag, and only when the
		// general one is not cached yet. They are then read back from the map so the page uses
		// whatever the map holds.
		if (gen_rsb==null)
		{
			gen_rsb = (PropertyResourceBundle) java.util.ResourceBundle.getBundle("wdgen", userLocale);
			wfapplication.getAppObject().put("genRSB_"+sLocale,gen_rsb);
			err_rsb = (PropertyResourceBundle) java.util.ResourceBundle.getBundle("wderrorCodes", userLocale);
			wfapplication.getAppObject().put("errRSB_"+sLocale,err_rsb);
			gen_rsb=(java.util.ResourceBundle)wfapplication.getAppObject().get("genRSB_"+sLocale);
			err_rsb=(java.util.ResourceBundle)wfapplication.getAppObject().get("errRSB_"+sLocale);
		}
	}

	// A configured "Encoding" value takes precedence over the bundle's "Encoding" entry. A missing
	// bundle key throws here and ends up in the catch block.
	strEncoding = com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Encoding",gen_rsb.getString("Encoding"));
	request.setCharacterEncoding(strEncoding);
	response.setContentType("text/html;charset=" + strEncoding);
	// These three headers keep the result page out of browser and proxy caches.
	response.setHeader("Cache-Control","no-store"); //HTTP 1.1
	response.setHeader("Pragma","no-cache"); //HTTP 1.0
	response.setDateHeader ("Expires",(long)0); //prevents caching at the proxy server
			// Exposes the chosen charset to page scripts as ENCODING.
			out.write("\r\n<script>\r\n\tvar ENCODING='");
			out.print(strEncoding);
			out.write("';\r\n</script>\r\n");
			out.write("\r\n");

	// A missing or empty parameter, or the text null, becomes "N". Later checks compare
	// case-sensitively with "Y", so any other value counts as no.
	String strLogin=request.getParameter("Login");
	if (strLogin==null || strLogin.equals("") || strLogin.equalsIgnoreCase("null"))
		strLogin="N";
	String sChnPassStatus=request.getParameter("Success");
	if(sChnPassStatus==null || sChnPassStatus.equalsIgnoreCase("null") || sChnPassStatus.equals(""))
		sChnPassStatus="N";

	String hRefMessage="",hRefUrl="",strMessage="";

	// Three outcomes follow. Success with Login=Y shows a link to the login page. Success
	// otherwise shows a close button. Failure shows a retry link to changepass.jsp that keeps the
	// Login value, with the message from the "Message" parameter.
	if(sChnPassStatus.equals("Y"))
	{
		strMessage = gen_rsb.getString("PASSWORD_CHANGE_SUCCESS");
		if(strLogin.equals("Y"))
		{
			hRefMessage = gen_rsb.getString("CLICK_HERE");
			if(strLogin.equals("Y"))
			{
				// The session's user name is passed through WFUtility.encode before it is appended
				// to the query string.
				hRefUrl = "/webdesktop/login/login.jsp?UserName="+WFUtility.encode(wfsession.getUserName());
			}
		}
	}
	else
	{
		 hRefMessage = gen_rsb.getString("TRY_AGAIN");
		 hRefUrl = "changepass.jsp?Login=" + escapeHtml(strLogin);
		 // The escaped value is null only when the parameter was absent, so the INVALID_PASSWORD
		 // default below covers absent, empty and literal null messages.
		 strMessage = escapeHtml(request.getParameter("Message"));
		if ( strMessage==null || strMessage.equalsIgnoreCase("null") || strMessage.equalsIgnoreCase(""))
			strMessage=gen_rsb.getString("INVALID_PASSWORD");
	}
			out.write("\r\n<html dir=");
			out.print(gen_rsb.getString("HTML_DIR"));
			out.write(">\r\n<head>\r\n<title>");
			out.print(gen_rsb.getString("Change_Password"));
			out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
			out.print(strEncoding);
			out.write("\">\r\n<link href=\"/webtop/");
			out.print(gen_rsb.getString("Path"));
			out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n</head>\r\n<body marginheight=\"0\" marginwidth=\"0\" topmargin=\"0\" leftmargin=\"0\">\r\n<form>\r\n<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\r\n  <tr><td width=\"100%\"><img src=\"/webtop/");
			out.print(gen_rsb.getString("Path"));
			out.write("images/logo.gif\" align=\"");
			out.print(gen_rsb.getString("BOTTOM"));
			out.write("\"></td></tr>\r\n  <tr><td width=\"100%\" colspan=\"2\"><hr class=\"EWHLine\"></td></tr>\r\n  <tr><td width=\"90%\" colspan=\"2\"></td></tr>\r\n</table>\r\n<p align=\"");
			out.print(gen_rsb.getString("CENTER"));
			out.write("\">&nbsp; </p>\r\n<p align=\"");
			out.print(gen_rsb.getString("CENTER"));
			out.write("\">&nbsp; </p>\r\n<p class=\"EWErrorMessage\">");
			// strMessage holds either a bundle string or request text already escaped by
			// escapeHtml.
			out.print(strMessage);
			out.write(" &nbsp;&nbsp;\r\n<p align=\"");
			out.print(gen_rsb.getString("CENTER"));
			out.write("\">&nbsp; </p>\r\n");
 // The link is shown for the login flow or after a failure; only a success outside the login flow
 // gets the close button instead.
 if(strLogin.equals("Y") || !sChnPassStatus.equals("Y")){
			out.write("\r\n<p align=\"");
			out.print(gen_rsb.getString("CENTER"));
			out.write("\" class=\"EWMessage\"><b>");
			out.print(gen_rsb.getString("SYMBOL1"));
			out.write("</b> <a href=\"");
			out.print(hRefUrl);
			out.write("\" name=\"logonLink\" class=\"EWEnabledLink\">");
			out.print(hRefMessage);
			out.write("</a><b>");
			out.print(gen_rsb.getString("SYMBOL2"));
			out.write("</b></p>\r\n");
 } else{
			out.write("\r\n\t\t<table border=\"0\" cellspacing=\"1\" width=\"100%\">\r\n\t\t<tr><td width=\"100%\" align=\"");
			out.print(gen_rsb.getString("CENTER"));
			out.write("\">\r\n\t\t<input type=\"button\" value=\"   ");
			out.print(gen_rsb.getString("BUTTON_CLOSE"));
			out.write("   \" name=\"B1\"  class=\"EWButton\" onclick=\"window.close();\" title=\"");
			out.print( gen_rsb.getString("BUTTON_CLOSE"));
			out.write("\"></td></tr>\r\n\t\t</table>\r\n");
}
			out.write("\r\n</form>\r\n</body>\r\n</html>");
		} catch (Throwable t) {
			// Discards output still in the buffer so the error page is not appended to half a
			// page; this only works while the 8192-character buffer has not been flushed.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null) pageContext.handlePageException(t);
		} finally {
			// Runs on every path, including after handlePageException, so the page context is
			// always returned to the factory.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}
}

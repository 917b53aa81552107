/*
 * Undoes the checkout of one document and answers with script that updates the opener window. The
 * setup is the same as on the password result page: it gets or creates the wfsession and
 * wfapplication beans, resolves and caches the locale bundles, and applies the configured encoding
 * and no-cache headers. It builds an index list from "DocId" and sends the check-in/checkout
 * request with the session's engine name and session id. It then reads "Status" from the XML
 * reply. Status 50013 or 0 marks the attachment as not checked out and reloads the doctypes frame,
 * and only 0 also closes the window. Any other status throws a WFException, which the catch block
 * hands to the error page.
 */
package jsp;

import com.garlevel.wfdesktop.exception.WFException;
import com.garlevel.wfdesktop.util.WFUtility;
import com.garlevel.wfdesktop.xmlapi.WFXmlResponse;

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

public class undocheckoutprocess extends org.apache.jasper.runtime.HttpJspBase {

	/**
	 * Static flag tested twice around the synchronized block in _jspService, so _jspx_init runs on
	 * the first request that finds it false.
	 */
	private static boolean _jspx_inited = false;

	public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
	}

	// Escapes request-supplied text before it is written into a double-quoted script string
	private static String escapeJs(String value) {
		// Null passes through, and JspWriter.print writes a null String as the text null, so a
		// missing AttachmentIndex reaches the script as "null".
		if (value == null)
			return null;
		StringBuilder sb = new StringBuilder(value.length());
		for (int n = 0; n < value.length(); n++) {
			char c = value.charAt(n);
			// Example: a"b becomes a\"b, and a line break becomes the two characters \n, so the
			// value stays inside one script string literal.
			switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '"': sb.append("\\\""); break;
				case '\'': sb.append("\\'"); break;
				case '<': sb.append("\\u003c"); break;
				case '>': sb.append("\\u003e"); break;
				case '\r': sb.append("\\r"); break;
				case '\n': sb.append("\\n"); break;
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
			// The arguments are the error page, a required session, an 8192-character buffer and
			// autoflush. The buffer is what the catch block clears.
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
	// The session lock makes the null check and setAttribute atomic, so concurrent requests of one
	// session share one bean.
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
	// Same pattern, locked on the servlet context because this bean is shared by all sessions.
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

	String strApplicationPath=pageContext.getServletContext().getRealPath("/");
	if   (strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
		strApplicationPath=strApplicationPath+File.separator;

	String strEncoding="";
	java.util.ResourceBundle gen_rsb =null;
	java.util.ResourceBundle err_rsb =null;
	String sLocale = wfsession.getLocale();
	gen_rsb=(java.util.ResourceBundle)wfapplication.getAppObject().get("genRSB_"+sLocale);
	err_rsb=(java.util.ResourceBundle)wfapplication.getAppObject().get("errRSB_"+sLocale);

	if (sLocale==null || gen_rsb == null)
	{
		sLocale=(sLocale != null) ? sLocale : request.getParameter("Locale");
		// Fallback order: session locale, then the "Locale" parameter, then Accept-Language, then
		// the configured "Locale" with default "en-us"; empty values and the literal text null are
		// skipped.
		sLocale = (sLocale!=null && !sLocale.equalsIgnoreCase("") && !sLocale.equalsIgnoreCase("null")) ? sLocale : request.getHeader("Accept-Language");
		sLocale = (sLocale!=null && !sLocale.equalsIgnoreCase("") && !sLocale.equalsIgnoreCase("null")) ? sLocale : com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Locale","en-us");
		java.util.Locale userLocale=null;
        // Only the first comma-separated tag is kept, and it is split at its first hyphen, so
        // "en-US,fr" gives Locale("en","US").
        StringTokenizer st = new StringTokenizer(sLocale,",");
		if (st.hasMoreTokens())
			sLocale = st.nextToken();
		int i = sLocale.indexOf("-");
		if (i == -1) userLocale = new Locale(sLocale,"");
		else userLocale = new Locale(sLocale.substring(0, i), sLocale.substring(i+1));
		Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// Example: a bundle for en_US gives "en-us", and one without a country gives "en". This is
		// the same key form the password result page builds, so both pages share cache entries.
		sLocale = bundleLocale.getCountry().equals("") ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry().toLowerCase();
		wfsession.setLocale(sLocale);
		gen_rsb=(java.util.ResourceBundle)wfapplication.getAppObject().get("genRSB_"+sLocale);
		err_rsb=(java.util.ResourceBundle)wfapplication.getAppObject().get("errRSB_"+sLocale);
		// Both bundles are loaded and cached under the same tag only when the general bundle is
		// not cached yet, then read back from the map.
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

	// A configured "Encoding" value takes precedence over the bundle's own "Encoding" entry.
	strEncoding = com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Encoding",gen_rsb.getString("Encoding"));
	request.setCharacterEncoding(strEncoding);
	response.setContentType("text/html;charset=" + strEncoding);
	// These headers keep the script response out of browser and proxy caches.
	response.setHeader("Cache-Control","no-store"); //HTTP 1.1
	response.setHeader("Pragma","no-cache"); //HTTP 1.0
	response.setDateHeader ("Expires",(long)0); //prevents caching at the proxy server
			out.write("\r\n<script>\r\n\tvar ENCODING='");
			out.print(strEncoding);
			out.write("';\r\n</script>\r\n");
			out.write("\r\n");
			out.write("\r\n<html dir=");
			out.print(gen_rsb.getString("HTML_DIR"));
			out.write(">\r\n<head><meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
			out.print(strEncoding);
			out.write("\">\r\n<title>");
			out.print(gen_rsb.getString("TEXT_CHECKIN_DOCUMENT"));
			out.write("</title>\r\n<link href=\"/webtop/");
			out.print(gen_rsb.getString("Path"));
			out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/");
			out.print(gen_rsb.getString("Path"));
			out.write("scripts/wdconstants.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wi_doctypes.js\"></script>\r\n");

			// DocId is the only non-null argument used to build the document list sent with the
			// request below.
			String DocIndex = request.getParameter("DocId");
			String limitCount = "1000";
			String documentList = com.garlevel.wfdesktop.xmlapi.WFDms.getCheckinCheckoutIndexList(DocIndex,null,null,null,null,null,null);
			// The request carries the session's engine name and session id, the current date and
			// time, the limit "1000", the flags "U" and "N", and the list built above.
			String strNGOCheckinCheckoutExt = com.garlevel.wfdesktop.xmlapi.WFDms.NGOCheckInCheckOutExt(session,wfsession.getEngineName(),wfsession.getSessionId(),WFUtility.getCurrentDateTime(),limitCount,"U","N",documentList);
			WFXmlResponse NGOCheckinCheckoutExt=new WFXmlResponse(strNGOCheckinCheckoutExt);

			// parseInt throws if Status is missing or not numeric, and the catch block below hands
			// that exception to the error page.
			int nWorkitemMainCode=Integer.parseInt(NGOCheckinCheckoutExt.getVal("Status"));
			// This status gets the same script as status 0 but returns before the window-closing
			// script.
			if(nWorkitemMainCode == 50013)
			{
			
			
			out.write("\r\n\t\t <script>\r\n\t\t var wi_object = window.top.wi_object;\r\n\t\t var attachmentIndex=\"");
			out.print(escapeJs(request.getParameter("AttachmentIndex")));
			// viewflag is the single character after "ViewFlag=" in the opener's url; for
			// "...ViewFlag=1&x" it is "1".
			out.write("\";\r\n\t\t wi_object.attachment_list[attachmentIndex].checkoutstatus='N';\r\n\t\t var url = new String(window.top.opener.url);\r\n\t\t var viewflag = url.substring(url.indexOf('ViewFlag=')+9,url.indexOf('ViewFlag=')+10);\r\n\t\t window.top.opener.parent.frames['doctypes_center'].location = \"../doctypes_top.jsp?ViewFlag=\"+viewflag + \"&rid=\" + \"");
			// MakeUniqueNumber supplies the rid value appended to the reload URL.
			out.print( WFUtility.MakeUniqueNumber());
			out.write("\";\r\n\t\t </script>\r\n\t");
			// Returning skips the rest of the page, while the finally block still releases the
			// page context.
			return;
			
			}
			// Any status other than 0 and 50013 ends here. The Status and Error values and the
			// page name go into the WFException.
			if (nWorkitemMainCode != 0 )
			{
				throw new WFException(NGOCheckinCheckoutExt.getVal("Status"),"","","",NGOCheckinCheckoutExt.getVal("Error"),"undocheckoutprocess.jsp");
			}
			out.write("\r\n<script>\r\n\tvar wi_object = window.top.wi_object;\r\n\tvar attachmentIndex=\"");
			out.print(escapeJs(request.getParameter("AttachmentIndex")));
			out.write("\";\r\n\twi_object.attachment_list[attachmentIndex].checkoutstatus='N';\r\n\tvar url = new String(window.top.opener.url);\r\n\tvar viewflag = url.substring(url.indexOf('ViewFlag=')+9,url.indexOf('ViewFlag=')+10);\r\n\twindow.top.opener.parent.frames['doctypes_center'].location = \"../doctypes_top.jsp?ViewFlag=\"+viewflag + \"&rid=\" + \"");
			out.print( WFUtility.MakeUniqueNumber());
			out.write("\";\r\n</script>\r\n");
			// The window is closed only after status 0; the 50013 branch has already returned.
			out.write("\r\n<script>\r\n\twindow.top.close();\r\n</script>");
		} catch (Throwable t) {
			// Clears buffered script so the error page does not follow partial output; this works
			// only while the buffer has not been flushed.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null) pageContext.handlePageException(t);
		} finally {
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}
}

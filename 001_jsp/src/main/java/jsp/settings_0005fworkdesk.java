/*
 * Renders the workdesk preferences panel: a title row and a form with one checkbox per entry of
 * window.top.wd_fields, ticked where the value is 'Y'. Each request first gets or creates the
 * session WFSession and the shared WFApplication beans, then settles a locale and its "wdgen" and
 * "wderrorCodes" bundles, cached in the application map. It then fixes the request and response
 * charset and no-cache headers, and fills the direction, path prefix, alignment and title text
 * from the bundle. On load it sets window.top.sel to 4, the same index the settings top frame
 * passes to change() for its workdesk tab, and on unload it sets it back to -1.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;

import java.beans.Beans;
import java.io.File;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.jsp.PageContext;

public class settings_0005fworkdesk extends org.apache.jasper.runtime.HttpJspBase {

	/**
	 * Static flag, so _jspx_init runs at most once for this class rather than once per request.
	 */
	private static boolean inited=false;

	public final void _jspx_init() throws org.apache.jasper.runtime.JspException {}

	public void _jspService(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
		throws java.io.IOException, javax.servlet.ServletException {

		javax.servlet.jsp.JspFactory jspxFactory = null;
		javax.servlet.jsp.PageContext pageContext = null;
		javax.servlet.http.HttpSession session = null;
		javax.servlet.ServletContext application = null;
		javax.servlet.ServletConfig config = null;
		javax.servlet.jsp.JspWriter out = null;
		Object page = this;
		String _value = null;
		try {

			// The unlocked check keeps the common path free of locking, and the check inside the
			// lock stops a waiting thread from repeating init.
			if (!inited) {
				synchronized (this) {
					if (!inited) {
						_jspx_init();
						inited = true;
					}
				}
			}
			jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
			// Placeholder charset, replaced once the real encoding is read from configuration or
			// the bundle.
			response.setContentType("text/html;charset=ISO-8859-1");
			pageContext = jspxFactory.getPageContext(this, request, response,
			"/general/errorpage.jsp", true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();

			
			out.write("\r\n\r\n");
out.write("\r\n");
out.write("\r\n\r\n");

	WFSession wfsession = null;
	boolean  _jspx_freshbean = false;
	// The session lock ensures concurrent requests of one session share a single WFSession rather
	// than each storing its own.
	synchronized (session) {
		wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
		if (wfsession == null){
			_jspx_freshbean = true;
			try {
				// A ClassNotFoundException turns into InstantiationException and any other failure
				// into a ServletException; the outer catch then forwards either one to the error
				// page.
				wfsession = (WFSession) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
			} catch (ClassNotFoundException exc) {
				throw new InstantiationException(exc.getMessage());
			} catch (Exception exc) {
				throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
			}
			pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
		}
	}
	
out.write("\r\n");
 
	WFApplication wfapplication = null;
	boolean  _jspx_freshbean1 = false;
	// The context lock gives every session the same WFApplication and its shared bundle map.
	synchronized (application) {
		wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
		if (wfapplication == null){
			_jspx_freshbean1 = true;
			try {
				wfapplication = (WFApplication) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
			} catch (ClassNotFoundException exc) {
				throw new InstantiationException(exc.getMessage());
			} catch (Exception exc) {
				throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
			}
			pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
		}
	}
	
out.write("\r\n\r\n");

		String strApplicationPath = pageContext.getServletContext().getRealPath("/");
		if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
			strApplicationPath = (new StringBuffer()).append(strApplicationPath).append(File.separator).toString();
		String strEncoding="";
		String strLocale=wfsession.getLocale();
		ResourceBundle genRSB = (ResourceBundle)wfapplication.getAppObject().get((new StringBuffer()).append("genRSB_").append(strLocale).toString());
		ResourceBundle errRSB = (ResourceBundle)wfapplication.getAppObject().get((new StringBuffer()).append("errRSB_").append(strLocale).toString());
		// Resolve again when the session has no locale or its bundle is not cached; the fallbacks
		// are the "Locale" parameter, then Accept-Language, then the configured default "en-us",
		// skipping empty values and the literal "null".
		if(strLocale == null || genRSB == null){
			 strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
			if(strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))
	            		strLocale = request.getHeader("Accept-Language");
			if(strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))
	            		strLocale = WFConfiguration.getConfValue("Locale","en-us");
			Locale userLocale=null;
			// Only the first comma-separated entry is used, e.g. "de-at,de" gives "de-at", split
			// into Locale("de","at").
			StringTokenizer st = new StringTokenizer(strLocale,",");
			if(st.hasMoreTokens()) strLocale = st.nextToken();
			int i=strLocale.indexOf("-");
			if(i==-1){
				userLocale = new Locale(strLocale,"");
			}
			else{
				userLocale = new Locale(strLocale.substring(0,i),strLocale.substring(i+1));
			}
			// The key uses the locale of the bundle actually loaded, so a request for de-at served
			// by a German bundle is stored as "de", and a country such as AT becomes "-at".
			Locale bundleLocale = ResourceBundle.getBundle("wdgen",userLocale).getLocale();
			strLocale = bundleLocale.getLanguage();
			if(bundleLocale.getCountry().length() > 0)
				strLocale = (new StringBuffer()).append(strLocale).append("-").append(bundleLocale.getCountry().toLowerCase()).toString();
			// Storing the normalised locale lets later requests take the cache path directly.
			wfsession.setLocale(strLocale);
			genRSB = (ResourceBundle)wfapplication.getAppObject().get((new StringBuffer()).append("genRSB_").append(strLocale).toString());
			errRSB = (ResourceBundle)wfapplication.getAppObject().get((new StringBuffer()).append("errRSB_").append(strLocale).toString());
			// On a miss, both bundles are loaded, put in the shared map under the normalised key
			// and read back.
			if(genRSB == null){
				PropertyResourceBundle pRSB = (PropertyResourceBundle)ResourceBundle.getBundle("wdgen",userLocale);
				wfapplication.getAppObject().put((new StringBuffer()).append("genRSB_").append(strLocale).toString(),pRSB);
				pRSB = (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes",userLocale);
				wfapplication.getAppObject().put((new StringBuffer()).append("errRSB_").append(strLocale).toString(),pRSB);
				genRSB = (ResourceBundle)wfapplication.getAppObject().get((new StringBuffer()).append("genRSB_").append(strLocale).toString());
				errRSB = (ResourceBundle)wfapplication.getAppObject().get((new StringBuffer()).append("errRSB_").append(strLocale).toString());
			}
		}
		// A configured encoding overrides the bundle's "Encoding" value, and that choice sets the
		// request decoding, the content type and the client ENCODING variable.
		strEncoding=WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
		request.setCharacterEncoding(strEncoding);
		response.setContentType((new StringBuffer("text/html;charset=")).append(strEncoding).toString());
		// These headers keep the panel from being cached, so every visit rebuilds it from the
		// current wd_fields.
		response.setHeader("Cache-Control", "no-store");
		response.setHeader("Pragma", "no-cache");
		response.setDateHeader("Expires", 0);
	
out.write("\r\n<script>\r\n\tvar ENCODING='");
out.print(strEncoding);
out.write("';\r\n</script>\r\n");
out.write("\r\n<html dir=");
out.print(genRSB.getString("HTML_DIR"));
out.write(">\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
out.print(strEncoding);
out.write("\">\r\n<link href=\"/webtop/");
out.print(genRSB.getString("Path"));
out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/preference.js\"></script>\r\n\r\n<script language=\"javascript\" src=\"/webtop/");
out.print(genRSB.getString("Path"));
out.write("scripts/wdconstants.js\"></script>\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\n\r\n</SCRIPT>\r\n</head>\r\n\r\n<body topmargin=\"0\" leftmargin=\"0\" marginheight=\"0\" marginwidth=\"0\" onload=\"window.top.sel=4;\" onunload=\"window.top.sel=-1;\">\r\n<form name=\"dataForm\">\r\n<table border=\"0\" width=\"97%\" height=\"28\">\r\n  <tr>\r\n    <td width=\"50%\" height=\"24\" valign=\"");
out.print(genRSB.getString("TOP"));
out.write("\" class=\"EWLabel3\">");
out.print(genRSB.getString("TEXT_WORKDESK_PREF"));
// The client script uses each key of wd_fields both as the checkbox name and, through eval, as the
// name of a script variable holding the row's label.
out.write("</td>\r\n  </tr>\r\n</table>\r\n\r\n<table border=\"0\" width=\"100%\">\r\n<script>\r\n  var count;\r\n  var tableText = '';\r\n\r\n  for(var i in window.top.wd_fields)\t\r\n  {\r\n\ttableText += '<tr><td class=\"EWTableContents\" width=\"1%\">';\r\n\ttableText += '<input type=\"checkbox\" name=\"'+i+'\"';\r\n\tif(window.top.wd_fields[i]=='Y')\r\n\t\ttableText += ' checked ';\r\n\ttableText += '></td>';\r\n\r\n\ttableText += '<td class=\"EWTableContents\" width=\"55%\">'+eval(i)+'</td></tr>';\r\n  }\t\r\n  document.write(tableText);\r\n</script>\r\n</table>\r\n</form>\r\n</body>\r\n\r\n</html>\r\n");
 	} catch (Throwable t) {
		// Buffered partial output is cleared before handing the error on, and the page context is
		// released on every path.
		if (out != null && out.getBufferSize() != 0)
			out.clearBuffer();
		if (pageContext != null) pageContext.handlePageException(t);
	} finally {
		if (jspxFactory != null) jspxFactory.releasePageContext(pageContext);
	}
}
}

/*
 * Renders the top frame of the settings screen: a header with logo, a help link and five tab
 * images whose clicks call change(0) to change(4). Before any HTML, each request fetches or
 * creates a WFSession bean in session scope and a WFApplication bean in application scope. It then
 * settles the user's locale and finds the "wdgen" and "wderrorCodes" bundles for it, cached in the
 * application's shared map under "genRSB_<locale>" and "errRSB_<locale>". Finally it sets the
 * charset and no-cache headers, and uses bundle strings for the page direction, the charset and
 * the path prefix of images, css and scripts.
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

public class settings_0005ftop extends org.apache.jasper.runtime.HttpJspBase {

	/**
	 * Static, so once one request has run _jspx_init the flag stays true for every later request
	 * served by this class.
	 */
	private static boolean inited=false;

	/**
	 * Empty hook; the inited guard still calls it once before the first request.
	 */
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

			// Checked twice: the outer test lets every request after the first skip the lock, and
			// the inner test stops a thread that waited on the lock from running init again.
			if (!inited) {
				synchronized (this) {
					if (!inited) {
						_jspx_init();
						inited = true;
					}
				}
			}
			jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
			// Placeholder charset; it is replaced further down once the bundle or configuration
			// encoding is known.
			response.setContentType("text/html;charset=ISO-8859-1");
			// Exceptions passed to handlePageException go to "/general/errorpage.jsp"; the page
			// takes part in a session and buffers 8192 bytes with autoflush on.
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
	// Locking on the session means two concurrent requests in one session cannot both find no bean
	// and each store their own WFSession.
	synchronized (session) {
		wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
		if (wfsession == null){
			_jspx_freshbean = true;
			try {
				// ClassNotFoundException is rethrown as InstantiationException and any other
				// failure is wrapped in a ServletException; either way the outer catch sends it to
				// the error page.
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
	// The same create-once pattern, locked on the servlet context so all sessions share a single
	// WFApplication.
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

		// A trailing separator is appended when missing, e.g. "/srv/app" becomes "/srv/app/"; a
		// null real path is left as null.
		String strApplicationPath = pageContext.getServletContext().getRealPath("/");
		if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
			strApplicationPath = (new StringBuffer()).append(strApplicationPath).append(File.separator).toString();
		String strEncoding="";
		String strLocale=wfsession.getLocale();
		// With a null session locale, appending null gives the key "genRSB_null".
		ResourceBundle genRSB = (ResourceBundle)wfapplication.getAppObject().get((new StringBuffer()).append("genRSB_").append(strLocale).toString());
		ResourceBundle errRSB = (ResourceBundle)wfapplication.getAppObject().get((new StringBuffer()).append("errRSB_").append(strLocale).toString());
		// Resolve again when the session has no locale or no bundle is cached for it, trying in
		// order the "Locale" parameter, the Accept-Language header and the configured default
		// "en-us"; an empty value or the literal "null" counts as absent.
		if(strLocale == null || genRSB == null){
			if(strLocale == null)
			 strLocale = request.getParameter("Locale");
			if(strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))
	            		strLocale = request.getHeader("Accept-Language");
			if(strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))
	            		strLocale = WFConfiguration.getConfValue("Locale","en-us");
			Locale userLocale=null;
			// Only the first comma-separated entry is kept, e.g. "fr-ca,en" gives "fr-ca", split
			// at the dash into Locale("fr","ca").
			StringTokenizer st = new StringTokenizer(strLocale,",");
			if(st.hasMoreTokens()) strLocale = st.nextToken();
			int i=strLocale.indexOf("-");
			if(i==-1){
				userLocale = new Locale(strLocale,"");
			}
			else{
				userLocale = new Locale(strLocale.substring(0,i),strLocale.substring(i+1));
			}
			// The locale of the bundle actually found replaces the requested one, and its country
			// is lower-cased: asking for fr-ca when only a French bundle exists yields "fr", while
			// en-US yields "en-us".
			Locale bundleLocale = ResourceBundle.getBundle("wdgen", userLocale).getLocale();
			strLocale = bundleLocale.getCountry().equals("") ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry().toLowerCase();
			// Saving the normalised locale in the session lets later requests go straight to the
			// cached bundles and skip this block.
			wfsession.setLocale(strLocale);
			genRSB = (ResourceBundle)wfapplication.getAppObject().get((new StringBuffer()).append("genRSB_").append(strLocale).toString());
			errRSB = (ResourceBundle)wfapplication.getAppObject().get((new StringBuffer()).append("errRSB_").append(strLocale).toString());
			// On a cache miss, both bundles are loaded for the user's locale, cast to
			// PropertyResourceBundle, stored in the shared map and then read back from it.
			if(genRSB == null){
				PropertyResourceBundle pRSB = (PropertyResourceBundle)ResourceBundle.getBundle("wdgen",userLocale);
				wfapplication.getAppObject().put((new StringBuffer()).append("genRSB_").append(strLocale).toString(),pRSB);
				pRSB = (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes",userLocale);
				wfapplication.getAppObject().put((new StringBuffer()).append("errRSB_").append(strLocale).toString(),pRSB);
				genRSB = (ResourceBundle)wfapplication.getAppObject().get((new StringBuffer()).append("genRSB_").append(strLocale).toString());
				errRSB = (ResourceBundle)wfapplication.getAppObject().get((new StringBuffer()).append("errRSB_").append(strLocale).toString());
			}
		}
		// A configured "Encoding" value wins; the bundle's own "Encoding" string is only the
		// default.
		strEncoding=WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
		request.setCharacterEncoding(strEncoding);
		response.setContentType((new StringBuffer("text/html;charset=")).append(strEncoding).toString());
		// These three headers keep browsers and proxies from storing the page; an Expires date of
		// 0 is the epoch, already past.
		response.setHeader("Cache-Control", "no-store");
		response.setHeader("Pragma", "no-cache");
		response.setDateHeader("Expires", 0);
	
out.write("\r\n<script>\r\n\tvar ENCODING='");
// The same charset is exposed to client scripts as ENCODING.
out.print(strEncoding);
out.write("';\r\n</script>\r\n");
out.write("\r\n\r\n<html dir=");
out.print(genRSB.getString("HTML_DIR"));
out.write(">\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
out.print(strEncoding);
out.write("\">\r\n<link href=\"/webtop/");
out.print(genRSB.getString("Path"));
out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/preference.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/");
out.print(genRSB.getString("Path"));
out.write("scripts/wdconstants.js\"></script>\r\n\r\n<script LANGUAGE=\"JavaScript\">\r\nvar imgPath = '/webtop/");
out.print(genRSB.getString("Path"));
// The imgs, srcblarray and srcgrarray arrays run in parallel: index n names the tab image that
// change(n) swaps between its two sources, and winArray collects the windows that closewindows
// closes on unload.
out.write("images/';\r\nvar imgs = new Array(\"tab_gen\",\"tab_attrib\",\"tab_folder\",\"tab_doc\",\"tab_workdesk\");\r\nvar srcblarray = new Array(\"tab_general_bl.gif\",\"tab_worklist_bl.gif\",\"tab_f2.gif\",\"tab_d2.gif\",\"tab_workdesk_bl.gif\");\r\nvar srcgrarray = new Array(\"tab_general_gr.gif\",\"tab_worklist_gr.gif\",\"tab_f1.gif\",\"tab_d1.gif\",\"tab_workdesk_gr.gif\");\r\nvar winArray = new Array();\r\n</script>\r\n\r\n</head>\r\n\r\n<body topmargin=\"0\" leftmargin=\"0\" onload=\"loadMidFrame();\" onunload=\"closewindows(winArray);\">\r\n\r\n<table border=\"0\" width=\"100%\" height=\"100\">\r\n  <tr>\r\n   <td width=\"90%\" height=\"52\"><img border=\"0\" src=\"/webtop/");
out.print(genRSB.getString("Path"));
// Returning false cancels the empty href, so the click only runs HelpClick.
out.write("images/logo.gif\" width=\"125\" height=\"50\"></td>\r\n   <td width=\"10%\" height=\"52\">&nbsp;<a href=\"\" onclick=\"HelpClick('Setting_Preferences.htm',winArray);return false;\" target=\"_top\"><img id=\"Help\" src=\"/webtop/");
out.print(genRSB.getString("Path"));
// Tab 0 starts with its "_gr" image and the other four with "_bl", "f2" or "d2" images, matching
// srcgrarray[0] and srcblarray[1..4].
out.write("images/help.gif\" border=\"0\" ></a></td>\r\n  </tr>\r\n  <tr>\r\n    <td width=\"100%\" colspan=\"2\">\r\n    <a href=\"#\" onclick=\"change(0);return false;\"><img border=\"0\" src=\"/webtop/");
out.print(genRSB.getString("Path"));
out.write("images/tab_general_gr.gif\"  name=\"tab_gen\" width=\"118\" height=\"19\"></a>\r\n    <a href=\"#\" onclick=\"change(1);return false;\"><img border=\"0\" src=\"/webtop/");
out.print(genRSB.getString("Path"));
out.write("images/tab_worklist_bl.gif\"   name=\"tab_attrib\" width=\"118\" height=\"19\"></a>\r\n    <a href=\"#\" onclick=\"change(2);return false;\"><img border=\"0\" src=\"/webtop/");
out.print(genRSB.getString("Path"));
out.write("images/tab_f2.gif\" name=\"tab_folder\" width=\"102\" height=\"19\"></a>\r\n    <a href=\"#\" onclick=\"change(3);return false;\"><img border=\"0\" src=\"/webtop/");
out.print(genRSB.getString("Path"));
out.write("images/tab_d2.gif\"  name=\"tab_doc\" width=\"102\" height=\"19\"></a>\r\n    <a href=\"#\" onclick=\"change(4);return false;\"><img border=\"0\" src=\"/webtop/");
out.print(genRSB.getString("Path"));
out.write("images/tab_workdesk_bl.gif\" name=\"tab_workdesk\" width=\"118\" height=\"19\"></a>\r\n    </td>\r\n  </tr>\r\n\r\n</table>\r\n</body>\r\n\r\n</html>\r\n");
 	} catch (Throwable t) {
		// Partial output is discarded before the error page is shown, and the finally block
		// releases the page context on every path.
		if (out != null && out.getBufferSize() != 0)
			out.clearBuffer();
		if (pageContext != null) pageContext.handlePageException(t);
	} finally {
		if (jspxFactory != null) jspxFactory.releasePageContext(pageContext);
	}
}
}

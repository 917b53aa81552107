/*
 * Emits a page that immediately posts the user's session details to /ExtendSession.jsp on the same
 * server through a hidden auto-submitting form. It fetches or creates the WFSession and
 * WFApplication beans, resolves a locale and caches the wdgen and wderrorCodes bundles per locale,
 * but uses the bundle here only for the response encoding. The form carries the engine name and
 * session id from the WFSession plus the server name and port of the current request. Failures
 * clear buffered output and go to /general/errorpage.jsp.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;

import java.beans.Beans;
import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class odweb extends HttpJspBase {

	/**
	 * Shared by all requests; set after the first pass through the double-checked block so later
	 * requests skip the lock.
	 */
	private static boolean _jspx_inited = false;

	public final void _jspx_init() throws JspException {
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {

		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		HttpSession session = null;
		ServletContext application = null;
		ServletConfig config = null;
		JspWriter out = null;
		Object page = this;
		String _value = null;
		try {
			
			if (_jspx_inited == false) {
			synchronized (this) {
				if (_jspx_inited == false) {
				   _jspx_init();
				   _jspx_inited = true;
				}
			}
	  	}
			_jspxFactory = JspFactory.getDefaultFactory();
			response.setContentType("text/html;charset=ISO-8859-1");
			// The 8192 buffer holds early output so the encoding and no-cache headers set further
			// down still take effect; page exceptions go to /general/errorpage.jsp.
			pageContext = _jspxFactory.getPageContext(this, request, response,
						"/general/errorpage.jsp", true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();

out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n");

    WFSession wfsession = null;
	boolean _jspx_specialWfsession = false;
    // The session lock keeps concurrent requests of one user from creating two WFSession beans;
    // whichever stores "wfsession" first is the one later requests see.
    synchronized (session) {
	wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
	if (wfsession == null){
	    _jspx_specialWfsession = true;
	    try {
			wfsession = (WFSession) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
		} catch (ClassNotFoundException exc) {
			throw new InstantiationException(exc.getMessage());
		} catch (Exception exc) {
			throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
		}
	    pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
	}
    }

	out.write("\r\n");

    WFApplication wfapplication = null;
	boolean _jspx_specialWfapplication = false;
    // The servlet context lock does the same for the single WFApplication shared across sessions.
    synchronized (application) {
	wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
	if (wfapplication == null){
	    _jspx_specialWfapplication = true;
	    try {
			wfapplication = (WFApplication) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
		} catch (ClassNotFoundException exc) {
			throw new InstantiationException(exc.getMessage());
		} catch (Exception exc) {
			throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc);
		}
	    pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
	}
    }

	out.write("\r\n\r\n");

	String strApplicationPath = pageContext.getServletContext().getRealPath("/");
	if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
	    strApplicationPath = strApplicationPath.concat(File.separator);
	/***************************************************************************
	*   Default encoding is set to "".
	****************************************************************************/
	String		strEncoding = "";
	// A session whose locale was resolved before normally finds both bundles cached here under
	// "genRSB_" or "errRSB_" plus that tag.
	String		strLocale = wfsession.getLocale();
    ResourceBundle	genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
    ResourceBundle	errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);

	if ( strLocale == null || genRSB == null ){
		/***************************************************************************
		*	1. Try to read request object for Locale parameter.
		*	2. If request does not have Locale parameter then try to read the Accept Language property.
		*	3. If Accept property not set then try to read from Configuration file.
		*	4. If Configuration file does not provide any details then asign en-us as default.
		****************************************************************************/
		strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");

		// Each fallback treats null, empty and the text "null" alike.
		if ((strLocale == null) ||(strLocale.equalsIgnoreCase("")) ||(strLocale.equalsIgnoreCase("null"))) {
			strLocale = request.getHeader("Accept-Language");
		}
		if ((strLocale == null) ||(strLocale.equalsIgnoreCase("")) ||(strLocale.equalsIgnoreCase("null"))) {
			strLocale = WFConfiguration.getConfValue("Locale", "en-us");
		}
		Locale userLocale = null;
		StringTokenizer st = new StringTokenizer(strLocale, ",");

		// From a list such as "de-DE,de;q=0.9" only "de-DE" is kept, which then splits at the
		// hyphen into language "de" and country "DE".
		if (st.hasMoreTokens()) {
			strLocale = st.nextToken();
		}

		int i = strLocale.indexOf("-");
		if (i == -1){
			userLocale = new  Locale(strLocale, "");
		} else {
			userLocale = new Locale (strLocale.substring(0, i), strLocale.substring(i + 1 ));
		}
		// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
		// become cache keys.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// The cache key follows the bundle actually found: a de_DE request served by a plain de
		// bundle is stored as "de", not "de-de".
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		wfsession.setLocale(strLocale);
	    genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
	    errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
		// A miss loads both bundles and caches them under the normalized tag before reading them
		// back.
		if (genRSB == null ){
			PropertyResourceBundle PRBar = (PropertyResourceBundle)ResourceBundle.getBundle("wdgen", userLocale);
			wfapplication.getAppObject().put("genRSB_" + strLocale , PRBar);
			PropertyResourceBundle PRBar1= (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes", userLocale);
			wfapplication.getAppObject().put("errRSB_" + strLocale , PRBar1);
		    genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
		    errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
		}
	}


    // Configuration overrides the bundle's Encoding entry; a missing entry throws and sends the
    // request to the error page.
    strEncoding	= WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));    // get via general language property
    request.setCharacterEncoding(strEncoding);
    response.setContentType("text/html;charset=" + strEncoding);
	// No-store, no-cache and an already past Expires keep the session-bearing form from being
	// cached.
	response.setHeader("Cache-Control", "no-store");
	response.setHeader("Pragma", "no-cache");
	response.setDateHeader("Expires", 0);

	out.write("\r\n<script>\r\n\tvar ENCODING='");
	out.print( strEncoding );
	out.write("';\r\n</script>\r\n");

	out.write("\r\n\r\n");
	// the form below auto-submits the session details to ExtendSession.jsp on this server
	String OdUrl = "/ExtendSession.jsp";

	// On load, LaunchOdWeb finds the form named odForm and submits it; target _self makes the
	// ExtendSession.jsp response replace this page in the same window.
	out.write("\r\n\r\n<script>\r\n\r\n\tfunction LaunchOdWeb()\r\n\t{  \r\n\t\tvar odForm = window.document.forms[\"odForm\"];\r\n\t\todForm.submit();\r\n\t}\r\n</script>\r\n\r\n<body topmargin=\"0\" leftmargin=\"0\" onload='LaunchOdWeb();'>\r\n<form name=\"odForm\" method=\"POST\" target=\"_self\" action=\"");
	// A root-relative path, so the post goes to the same host and port that served this page.
	out.print(OdUrl);
	out.write("\">\r\n<input type=\"hidden\" name=\"CabinetName\" value=\"");
	// CabinetName is filled from the engine name held by WFSession.
	out.print( wfsession.getEngineName() );
	out.write("\">\r\n<input type=\"hidden\" name=\"UserDbId\" value=\"");
	// UserDbId takes the session id held by the WFSession bean.
	out.print( wfsession.getSessionId() );
	out.write("\">\r\n<input type=\"hidden\" name=\"JtsIpAdd\" value=\"");
	// JtsIpAdd and JtsPort carry the host name and port the client addressed in this request, as
	// returned by getServerName and getServerPort.
	out.print( request.getServerName() );
	out.write("\">\r\n<input type=\"hidden\" name=\"JtsPort\" value=\"");
	out.print( request.getServerPort() );
	out.write("\">\r\n</form>\r\n</body>"
				);

		} catch (Throwable t) {
			// Clears any partial buffered page so the error page is not appended to it, then hands
			// the throwable to the page context.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null) pageContext.handlePageException(t);
		} finally {
			// Runs on success and failure alike, so the page context is always returned to the
			// factory.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}
}

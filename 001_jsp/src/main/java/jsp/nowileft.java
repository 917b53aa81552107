/*
 * Renders a localized HTML page that shows a message when no workitem remains, with the message
 * picked by the Message request parameter. Each request first fetches or creates a WFSession bean
 * in the HTTP session and a WFApplication bean in the servlet context. It then resolves a locale
 * and loads the wdgen and wderrorCodes bundles, caching them in the application object keyed by
 * locale. The general bundle's Encoding, which configuration can override, sets the response
 * charset before the page markup. Any failure clears buffered output and goes to
 * /general/errorpage.jsp.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;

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

/**
 * 
 *		This JSP shows a message page when no workitem is left.
 *		This JSP can be invoked by passing parameter Message=<Message Header Key>
 */

public class nowileft extends HttpJspBase {

	/**
	 * Static, so shared by every request to this class; the double-checked test in _jspService
	 * uses it to skip the synchronized block once the empty _jspx_init has been called.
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
			// Provisional charset, replaced once the bundle's encoding is known.
			response.setContentType("text/html;charset=ISO-8859-1");
			// Buffered at 8192 with autoflush on and an HTTP session required; since the little
			// written before the headers stays in the buffer, the later content type and header
			// calls still apply. Exceptions passed to handlePageException go to
			// /general/errorpage.jsp.
			pageContext = _jspxFactory.getPageContext(this, request, response,
						"/general/errorpage.jsp", true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();

out.write("\r\n\r\n");
out.write("\r\n");
out.write("\r\n\r\n");

    WFSession wfsession = null;
	boolean _jspx_specialWfsession = false;
    // Locking the session stops two concurrent requests of the same user from each creating a
    // WFSession; the first stores its bean under "wfsession" and the other then finds it.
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
    // Same pattern at application scope: one WFApplication shared by all sessions, created under
    // the servlet context lock.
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
	// Bundles are cached in the application object under "genRSB_" and "errRSB_" plus the locale
	// tag, so a session whose locale was set earlier normally finds them here and skips the
	// resolution block.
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

		// The literal string "null" counts as missing at each fallback step, the same as null or
		// empty.
		if ((strLocale == null) ||(strLocale.equalsIgnoreCase("")) ||(strLocale.equalsIgnoreCase("null"))) {
			strLocale = request.getHeader("Accept-Language");
		}
		if ((strLocale == null) ||(strLocale.equalsIgnoreCase("")) ||(strLocale.equalsIgnoreCase("null"))) {
			strLocale = WFConfiguration.getConfValue("Locale", "en-us");
		}
		Locale userLocale = null;
		StringTokenizer st = new StringTokenizer(strLocale, ",");

		// Only the first comma-separated entry is used; an Accept-Language of "fr-CA,fr;q=0.8"
		// yields "fr-CA".
		if (st.hasMoreTokens()) {
			strLocale = st.nextToken();
		}

		// Splits at the first hyphen: "fr-CA" gives Locale("fr", "CA"), and "en-us" gives language
		// "en" with country "us", which Locale stores upper-cased as "US".
		int i = strLocale.indexOf("-");
		if (i == -1){
			userLocale = new  Locale(strLocale, "");
		} else {
			userLocale = new Locale (strLocale.substring(0, i), strLocale.substring(i + 1 ));
		}
		// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
		// become cache keys.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// Rebuilds the tag from the matched bundle's locale with a lower-case country: a request
		// for fr_CA served by a plain fr bundle becomes "fr", one served by an fr_CA bundle
		// becomes "fr-ca".
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		// Storing the normalized tag on the session lets later requests hit the cache lookup above
		// without resolving again.
		wfsession.setLocale(strLocale);
	    genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
	    errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
		// On a cache miss both bundles are loaded for the user's locale, stored under the
		// normalized tag, then read back so the locals hold what is cached.
		if (genRSB == null ){
			PropertyResourceBundle PRBar = (PropertyResourceBundle)ResourceBundle.getBundle("wdgen", userLocale);
			wfapplication.getAppObject().put("genRSB_" + strLocale , PRBar);
			PropertyResourceBundle PRBar1= (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes", userLocale);
			wfapplication.getAppObject().put("errRSB_" + strLocale , PRBar1);
		    genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
		    errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
		}
	}


    // The configured Encoding wins and the bundle's Encoding entry is only the default; if that
    // key is absent getString throws MissingResourceException and the request goes to the error
    // page.
    strEncoding	= WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));    // get via general language property
    request.setCharacterEncoding(strEncoding);
    response.setContentType("text/html;charset=" + strEncoding);
	// Together these keep browsers and proxies from reusing the page; an Expires date of 0 is the
	// epoch, so already past.
	response.setHeader("Cache-Control", "no-store");
	response.setHeader("Pragma", "no-cache");
	response.setDateHeader("Expires", 0);

	// Exposes the encoding to page scripts as the JavaScript variable ENCODING.
	out.write("\r\n<script>\r\n\tvar ENCODING='");
	out.print( strEncoding );
	out.write("';\r\n</script>\r\n");

	out.write("\r\n");

		String sMessage="";
		String calledFrom="";
		calledFrom = (String) request.getParameter("CalledFrom");

		String onbeforeunload = "";
		// Only CalledFrom=M, in any case, adds an onunload handler calling the script function
		// freeWorkitem('M'); otherwise the body tag gets nothing extra.
		if("M".equalsIgnoreCase(calledFrom)){
			onbeforeunload = "onunload=\"freeWorkitem('M');\"";
		}

		// the Message parameter is a key into the general resource bundle
		sMessage = (String) request.getParameter("Message");
		// An absent, empty or "null" Message shows the default label; any other value must be a
		// key in the general bundle, e.g. Message=LABEL_X prints genRSB.getString("LABEL_X"), and
		// an unknown key throws and ends on the error page.
		if ( sMessage==null || sMessage.equals("null") || sMessage.equals("") ) {
			sMessage=genRSB.getString("LABEL_NO_WI_LEFT");
		} else {
			sMessage=genRSB.getString(sMessage);
		}

	out.write("\r\n<html>\r\n<head>\r\n<title>");
	// The title is always the default label, whatever Message selected.
	out.print( genRSB.getString("LABEL_NO_WI_LEFT") );
	out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
	out.print( strEncoding );
	out.write("\">\r\n<link href=\"/webtop/");
	// The bundle's Path entry prefixes the stylesheet and image locations under /webtop/, so
	// assets can differ per locale.
	out.print( genRSB.getString("Path") );
	out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=javascript src=\"/webtop/scripts/workitem.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/workitem_view.js\"></script>\r\n</head>\r\n<body topmargin=\"0\" leftmargin=\"0\" marginheight=\"0\" marginwidth=\"0\" ");
	out.print(onbeforeunload);
	out.write(">\r\n<table border=\"0\" cellpadding=\"0\" width=\"100%\" cellspacing=\"0\">\r\n  <tr>\r\n    <td align=\"");
	// Alignment values come from the bundle as well, so each locale can set its own.
	out.print( genRSB.getString("LEFT") );
	out.write("\" width=\"100%\"><img src=\"/webtop/");
	out.print( genRSB.getString("Path") );
	out.write("images/logo.gif\" alt=\"");
	out.print( genRSB.getString("ALT_LOGO") );
	out.write("\" width=\"125\" height=\"50\"></td>\r\n  </tr>\t\r\n  <tr><td>&nbsp;</td></tr>\r\n\r\n  <tr>\r\n<td width=\"100%\"><hr class=\"EWHLine\">\r\n</td>\r\n\r\n<tr>\r\n\t<td align=\"");
	out.print( genRSB.getString("CENTER") );
	out.write("\" width=\"100%\" class=\"EWErrorMessage\">\r\n\t\t<BR><BR><BR><BR><BR><BR><BR><BR>");
	out.print(sMessage);
	out.write("\r\n\t</td>\r\n</tr>\t\r\n</body>\r\n</html>"
				);

		} catch (Throwable t) {
			// Discards buffered output, when there is a buffer, so a partial page is not mixed
			// with the error page, then lets the page context forward the throwable to the error
			// page.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null) pageContext.handlePageException(t);
		} finally {
			// Releases the page context on every path, success or failure.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}
}

/*
 * Serves an HTML strip with two clickable tab images for a search-result view, styled and labelled
 * from a per-locale resource bundle. Each request first finds or creates a per-session WFSession
 * and a per-application WFApplication. It then settles the session's locale and takes the "wdgen"
 * and "wderrorCodes" bundles from the application object, where they are cached under keys built
 * from the locale tag so later requests and other sessions reuse them. The encoding, taken from
 * configuration or the bundle, sets the request and response character sets before the markup is
 * written. Any failure clears buffered output and is handed to the page context's error handling.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;

import java.io.File;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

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

public class searchresult_0005ftab extends HttpJspBase {


    /**
     * Set once the empty _jspx_init has run; the second check inside the synchronized block keeps
     * a thread that waited on the lock from running it again.
     */
    static private boolean jspxInited = false;

    public searchresult_0005ftab( ) {
    }

    public final void _jspx_init() throws JspException{
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        String  _value = null;
        try {

            if (jspxInited == false) {
                synchronized (this) {
                    if (jspxInited == false) {
                        _jspx_init();
                        jspxInited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // Names "/general/errorpage.jsp" as the error page, asks for a session, and gives an
            // 8192-character buffer with auto-flush, so headers can still change until that much
            // output is written.
            pageContext = _jspxFactory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
            
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

            out.write("\r\n                                                                     \r\n\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");

	WFSession wfsession = null;
	boolean _jspx_specialSession_created = false;
	// Locking on the session makes concurrent requests of one session look up and store a single
	// WFSession instead of each creating its own.
	synchronized (session) {
	    wfsession = (com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
	    if (wfsession == null){
		_jspx_specialSession_created = true;
		try {
		    wfsession = (com.garlevel.wfdesktop.session.WFSession) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
		}
		catch (ClassNotFoundException exc) {
		    // Both failure paths throw into the outer catch, which passes the error on to the
		    // configured error page.
		    throw new InstantiationException(exc.getMessage());
		} catch (Exception exc) {
                    throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
		}
                pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
	    }
	}
	out.write("\r\n");
	WFApplication wfapplication = null;
	boolean _jspx_specialApplication_created = false;
	// Same pattern at application scope: the servlet-context lock lets all sessions share one
	// WFApplication, whose application object is the bundle cache used below.
	synchronized (application) {
	    wfapplication = (com.garlevel.wfdesktop.application.WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
	    if (wfapplication == null){
		_jspx_specialApplication_created = true;
		try {
		    wfapplication = (com.garlevel.wfdesktop.application.WFApplication) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
		}
		catch (ClassNotFoundException exc) {
		    throw new InstantiationException(exc.getMessage());
		} catch (Exception exc) {
                    throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc);
		}
                pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
	    }
	}
	out.write("\r\n\r\n");

	//constants
	String strApplicationPath=pageContext.getServletContext().getRealPath("/");
	// getRealPath returns null when the content has no file-system path, so the separator is
	// appended only to a real path.
	if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
		strApplicationPath = strApplicationPath + File.separator;
	
	//variables
	String strEncoding	= "";
	String strLocale	= "";

	//resource bundles
	ResourceBundle genRSB		= null;
	ResourceBundle errRSB		= null;

	strLocale	= wfsession.getLocale();
	// Keys join a prefix with the locale tag, e.g. "genRSB_en-us"; with no session locale the key
	// ends in "null", but the null locale alone already sends control into the fallback below.
	genRSB		= (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
	errRSB		= (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
	// Fallback applies while the session has no locale or its bundles are not cached. A session
	// locale is kept; otherwise the order is the Locale parameter, then Accept-Language, then the
	// configured "Locale" (default "en-us"). An empty value or the text "null" counts as absent.
	if(strLocale==null || genRSB==null)
	{
		strLocale	= (strLocale != null) ? strLocale : request.getParameter("Locale");
		strLocale	= (strLocale==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))?request.getHeader("Accept-Language"):strLocale;
		strLocale	= (strLocale==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))?WFConfiguration.getConfValue("Locale","en-us"):strLocale;
		Locale userLocale = null;
		// Only the first comma-separated entry is kept, so an Accept-Language of "fr-CA,fr;q=0.9"
		// yields "fr-CA", which the hyphen splits into Locale("fr","CA").
		java.util.StringTokenizer st = new java.util.StringTokenizer(strLocale, ",");
		if (st.hasMoreTokens())
			strLocale = st.nextToken();
		int i = strLocale.indexOf("-");
		if(i==-1)
			userLocale = new Locale(strLocale,"");
		else
			userLocale = new Locale(strLocale.substring(0,i),strLocale.substring(i+1));
		// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
		// become cache keys.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// Example: for "en-us" the Locale constructor stores country "US"; if a "wdgen" bundle for
		// en_US is found the tag is "en-us", and if only the language bundle is found it is "en".
		// Saving the tag in the session lets later requests skip this block once the bundles are
		// cached.
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		wfsession.setLocale(strLocale);
		genRSB	= (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB	= (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
		if(genRSB == null)
		{
			// On a cache miss both bundles are loaded for the user's locale and stored under the
			// resolved tag, so one load serves every session that resolves to it.
			genRSB		= (PropertyResourceBundle) ResourceBundle.getBundle("wdgen",userLocale);
			wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB);
			errRSB		= (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes",userLocale);
			wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB);
			genRSB	= (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB	= (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
		}
	}
	//get encoding and content type
	strEncoding	= WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
	request.setCharacterEncoding(strEncoding);
	// Replaces the ISO-8859-1 type set at the start, possible because only whitespace has been
	// buffered and the response is not yet committed.
	response.setContentType("text/html;charset="+strEncoding);
	
	//Prevent the browser from caching this page
	response.setHeader("Cache-Control", "no-store");
	response.setHeader("Pragma", "no-cache");
	// An Expires date of zero is already past, so with the two headers above the page is treated
	// as stale at once.
	response.setDateHeader ("Expires", 0);

	out.write("\r\n<script>\r\n\tvar ENCODING='");
	out.print( strEncoding);
	out.write("';\r\n</script>\r\n");

	out.write("\r\n<html dir=");
	out.print( genRSB.getString("HTML_DIR"));
	out.write(">\r\n<head>\r\n<title>");
	out.print( genRSB.getString("TITLE_FILTER"));
	out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
	out.print( strEncoding);
	out.write("\">\r\n<link href=\"/webtop/");
	// The bundle's "Path" value is a prefix under /webtop/ for the style sheet, constants script
	// and tab images, letting each locale point at its own resources.
	out.print( genRSB.getString("Path"));
	out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/");
	out.print( genRSB.getString("Path"));
	out.write("scripts/wdconstants.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script>\r\n var path=decode_utf8(\"");
	// The same prefix is passed through WFUtility.encode and written into a script string that the
	// page hands to decode_utf8.
	out.print( WFUtility.encode(genRSB.getString("Path")));
	// Each tab's onclick calls showDocList with 0 or 1 and returns false so the "#" link does not
	// navigate.
	out.write("\");\r\n\r\n</script>\r\n<script language=javascript src=\"/webtop/scripts/search_result.js\"></script>\r\n\r\n</head>\r\n<body class=\"EWGeneral1\" bgproperties=\"fixed\" topmargin=\"0\" leftmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table border=\"0\">\r\n\t<tr>\r\n\t\t<td>\r\n\t\t\t<a href=\"#\" onclick=\"showDocList(0);return false;\">\r\n\t\t\t<img border=\"0\" name=\"fold\" src=\"/webtop/");
	out.print( genRSB.getString("Path"));
	out.write("images/tab_f1.gif\">\r\n\t\t\t</a>\r\n\t\t\t<a href=\"#\" onclick=\"showDocList(1);return false;\">\r\n\t\t\t\t<img border=\"0\" name=\"doc\" src=\"/webtop/");
	out.print( genRSB.getString("Path"));
	out.write("images/tab_d2.gif\">\r\n\t\t\t</a>\r\n\t\t</td>\r\n\t</tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
        } catch (Throwable t) {
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on every exit, so the page context is released after errors too.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}

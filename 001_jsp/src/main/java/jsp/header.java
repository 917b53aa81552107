/*
 * Serves a page that loads the session-scoped wfsession and application-scoped wfapplication
 * beans, creating each on first use. It settles on a locale tag and caches the "wdgen" and
 * "wderrorCodes" resource bundles in the shared object map from wfapplication.getAppObject(),
 * under keys "genRSB_" and "errRSB_" plus that tag. It then takes the output encoding from
 * configuration, with the bundle's Encoding entry as the default, and sends no-cache headers. Its
 * only output is a script that sets ENCODING and closes the top window. Any Throwable along the
 * way goes to "/general/errorpage.jsp" through handlePageException.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;

import java.beans.Beans;
import java.io.IOException;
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

public class header extends HttpJspBase {

    public header( ) {
    }

    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;


        try {
            // Double-checked flag, so that _jspx_init runs once before any request goes on; the
            // synchronized block stops two first requests from both running it.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // This is set before the page context, which supplies the writer, is created, and it
            // is replaced with the configured encoding further down.
            response.setContentType("text/html;charset=ISO-8859-1");
            // The arguments name the error page that handlePageException forwards to, ask for a
            // session, and set an 8192-character output buffer with autoflush.
            pageContext = _jspxFactory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();


            out.write("\r\n");
            out.write("\r\n\r\n");

com.garlevel.wfdesktop.session.WFSession wfsession = null;

// Locking the session means two concurrent requests from one session cannot each create a
// WFSession and overwrite the other's.
synchronized (session) {
    wfsession = (com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
    if (wfsession == null){
        try {
            // Beans.instantiate loads the class by name with this class's loader. A missing class
            // becomes InstantiationException and any other failure a ServletException; both end in
            // the outer catch and the error page.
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
com.garlevel.wfdesktop.application.WFApplication wfapplication = null;

// One WFApplication is shared by every session, so creation is locked on the servlet context.
synchronized (application) {
    wfapplication = (com.garlevel.wfdesktop.application.WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
    if (wfapplication == null){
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
out.write("\r\n");

pageContext.getServletContext().getRealPath("/");

request.getSession().setAttribute("UserName","UserName");


    String strEncoding = "";
	// The cache is tried first with the session's tag; with a null tag the keys become
	// "genRSB_null" and "errRSB_null", and the block below then runs.
	String strLocale = wfsession.getLocale();
	ResourceBundle genRSB 	   = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	ResourceBundle errRSB 	   = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

	// This runs when the session has no tag or no bundle is cached for it. The tag falls back from
	// the session to the Locale parameter, then the Accept-Language header, then the configured
	// Locale (default "en-us"), with empty or "null" text counting as missing.
	if (strLocale == null || genRSB == null) {
		strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
		strLocale = (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) ? request.getHeader("Accept-Language") : strLocale;
		strLocale = (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) ? com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Locale", "en-us") : strLocale;

		java.util.Locale userLocale = null;
		int i;
		// Only the first comma-separated entry is kept. For example, "fr-FR,fr;q=0.9" gives
		// "fr-FR", which splits at the hyphen into Locale("fr", "FR"), while "de" has no hyphen
		// and gives Locale("de", "").
		java.util.StringTokenizer st = new java.util.StringTokenizer(strLocale, ",");
		if(st.hasMoreTokens())  {
			strLocale = st.nextToken();
		}
		i = strLocale.indexOf("-");
		if (i == -1)  {
			userLocale = new Locale(strLocale, "");
		}
		else {
			userLocale = new Locale(strLocale.substring(0, i), strLocale.substring(i+1));
		}

	// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
	// become cache keys.
	java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
	// Locale fr_FR becomes "fr-fr", and a bundle found only for fr gives "fr".
	strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
	// Stored on the session so later requests skip detection; the tag is also the suffix of
	// the cache key.
	wfsession.setLocale(strLocale);

	// The cache is looked up again with the normalised tag, so differing raw inputs that resolve
	// to the same bundle share one entry.
	genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
		// getBundle throws MissingResourceException when no bundle exists, and the cast fails for
		// a bundle that is not property-based; either way the request goes to the error page.
		// Reading back from the map keeps genRSB and errRSB equal to what is cached.
		if (genRSB == null) {
			//Getting the resource bundle objects
			PropertyResourceBundle genRSB1 = (PropertyResourceBundle)ResourceBundle.getBundle("wdgen",userLocale);
			wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB1);

			PropertyResourceBundle errRSB1 = (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes",userLocale);
			wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB1);

			genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
		}

	}

	//Setting the HTML Encoding
	strEncoding = com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
	// genRSB is dereferenced above without a null check, so a page reaching here with a session
	// tag must already have its bundle cached.
	request.setCharacterEncoding(strEncoding);
	response.setContentType("text/html;charset=" + strEncoding);
	//Setting the Cache Headers
	response.setHeader("Cache-Control", "no-store");
	response.setHeader("Pragma", "no-cache");
	// An Expires value of 0 is the epoch, so together with no-store and no-cache, clients treat
	// the response as already stale.
	response.setDateHeader ("Expires", 0);

out.write("\r\n<script>\r\n\tvar ENCODING='");
out.print( strEncoding );
out.write("';\r\n\twindow.top.close();\r\n</script>");
        } catch (Throwable t) {
            // Buffered page output is dropped so that the error page is not appended to a partial
            // page.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // The page context is released on every path, including after handlePageException.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}

/*
 * Shows a waiting message while a mail trigger is carried out. It fetches or creates the
 * per-session WFSession and the per-application WFApplication, settles on a locale tag, and loads
 * or reuses the general and error-code resource bundles cached in the application object under
 * "genRSB_" and "errRSB_" keys. The encoding from configuration or from the general bundle is
 * applied to request and response. The page is then written with its direction, stylesheet path,
 * alignment and message text all taken from the general bundle.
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

public class mail_0005ftop extends HttpJspBase {

    /**
     * Shared by all instances of this class; once set, later requests skip the locked init step.
     */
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

        String value = null;

        try {
            // Checked both outside and inside the lock, so _jspx_init runs once even under
            // concurrent first requests.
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
            // Errors go to /general/errorpage.jsp; the page joins the HTTP session and uses an 8
            // KB auto-flushing buffer.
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
	boolean _jspx_special_wfsession = false;
	// Locking the session leaves one WFSession per user even when requests overlap.
	synchronized (session) {
		wfsession = (com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
		if (wfsession == null){
			_jspx_special_wfsession = true;
			try {
				wfsession = (com.garlevel.wfdesktop.session.WFSession) Beans.instantiate(getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
			} catch (java.lang.ClassNotFoundException exc) {
				throw new InstantiationException(exc.getMessage());
			} catch (Exception exc) {
				throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);}
			pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
		}
	}
			out.write("\r\n");

	WFApplication wfapplication = null;
	boolean _jspx_special_wfapplication = false;
	// Locking the servlet context leaves one shared WFApplication, whose app object holds the
	// bundle cache.
	synchronized (application) {
		wfapplication = (com.garlevel.wfdesktop.application.WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
		if (wfapplication == null){
			_jspx_special_wfapplication = true;
			try {
				wfapplication = (com.garlevel.wfdesktop.application.WFApplication) Beans.instantiate(getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
			} catch (java.lang.ClassNotFoundException exc) {
				throw new InstantiationException(exc.getMessage());
			} catch (Exception exc) {
				throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc);}
			pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
		}
	}
			out.write("\r\n\r\n");


	String strApplicationPath = pageContext.getServletContext().getRealPath("/");

	if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
		strApplicationPath += File.separator;

String strEncoding = "";
String               strLocale = wfsession.getLocale();
ResourceBundle genRSB, errRSB;

genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale) ;

 // No locale in the session yet, or its bundles are not cached: take it from the session, the request, the browser or the configuration
 if(strLocale == null || genRSB == null)
 {
	Locale userLocale = null;
	// The session's stored locale wins; only without one is the request's Locale parameter tried,
	// then, for an empty or "null" value, the Accept-Language header and finally the configured
	// Locale, with "en-us" as the default.
	if(strLocale == null)
		strLocale = request.getParameter("Locale");
	strLocale = (strLocale!=null && !(strLocale.equalsIgnoreCase("")) && !(strLocale.equalsIgnoreCase("null")))?strLocale:(request.getHeader("Accept-Language"));

	 strLocale = (strLocale!=null && !(strLocale.equalsIgnoreCase("")) && !(strLocale.equalsIgnoreCase("null")))?strLocale:WFConfiguration.getConfValue ("Locale", "en-us");
 	// Only the first comma-separated entry counts, split at its first dash; for example
 	// "en-GB,en;q=0.8" gives "en-GB" and so Locale("en", "GB").
 	StringTokenizer st = new StringTokenizer( strLocale , "," ) ;

	 if(st.hasMoreTokens())
	     strLocale = st.nextToken() ;

	 int dashIndex =strLocale.indexOf("-") ;

	 if(dashIndex==-1)
	     userLocale = new Locale(strLocale ,"" );
	 else
	     userLocale =new Locale(strLocale.substring(0,dashIndex) , strLocale.substring(dashIndex+1));


	Locale bundleLocale = ResourceBundle.getBundle("wdgen", userLocale).getLocale();
	// For example, a bundle found for en_GB gives "en-gb", and a language-only match gives "en";
	// the session stores the tag so later requests find the cached bundles directly.
	strLocale = bundleLocale.getCountry().length() == 0 ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry().toLowerCase();
	wfsession.setLocale(strLocale) ;

	genRSB =  (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale) ;
	errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

	// Nothing is cached for this tag yet, so both bundles are loaded and stored under it.
	if(genRSB == null)
	{
		//	Load the general and error code bundles for this locale and cache them in the application
		PropertyResourceBundle genResourceBundle =(PropertyResourceBundle)ResourceBundle.getBundle("wdgen",userLocale);
		wfapplication.getAppObject().put("genRSB_"+strLocale ,genResourceBundle) ;

		PropertyResourceBundle errResourceBundle =(PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes",userLocale);
		wfapplication.getAppObject().put("errRSB_"+strLocale ,errResourceBundle) ;

		genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
	}
 }

	// A configured Encoding overrides the bundle's; it sets request decoding, the response
	// charset, the meta tag and the ENCODING script variable.
	strEncoding = WFConfiguration.getConfValue("Encoding" , genRSB.getString("Encoding"));
	request.setCharacterEncoding(strEncoding);
	response.setContentType("text/html;charset="  + strEncoding);
	// These headers ask browsers and proxies not to keep or reuse this response.
	response.setHeader("Cache-Control", "no-store");
	response.setHeader("Pragma", "no-cache");
	response.setDateHeader("Expires", 0);

			out.write("\r\n<script>\r\n\tvar ENCODING='");
			out.print(strEncoding);
			out.write("';\r\n</script>\r\n");

			out.write("\r\n<html dir=");
			// HTML_DIR supplies the text direction, and Path is a prefix under /webtop/ for the
			// stylesheet.
			out.print(genRSB.getString("HTML_DIR"));
			out.write(">\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
			out.print(strEncoding);
			out.write("\">\r\n<link href=\"/webtop/");
			out.print(genRSB.getString("Path"));
			out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n</head>\r\n<body>\r\n<table border=\"0\">\r\n<tr height=\"130\">\r\n<td valign=\"");
			out.print(genRSB.getString("CENTER"));
			out.write("\" align=\"");
			out.print(genRSB.getString("CENTER"));
			out.write("\" class=\"EWLabelBlue\">\r\n\t");
			// The waiting text comes from the bundle, so it follows the tag chosen above.
			out.print(genRSB.getString("LABEL_WAIT_EXEC_MAIL_TRIG"));
			out.write("\r\n</td>\r\n</tr>\r\n</table>\r\n</body>");
        } catch (Throwable t) {
            // Drops whatever is still buffered so it does not precede the error page.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Returns the page context to the factory on every exit, including after an error.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}

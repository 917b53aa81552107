/*
 * Renders a static HTML page holding a logo and a short table of labels, with every label,
 * alignment, text direction and asset path taken from the locale's wdgen bundle. _jspService first
 * obtains the session's WFSession and the application's WFApplication, creating each under a lock
 * when it is missing. It then resolves the locale, reusing or loading the wdgen and wderrorCodes
 * bundles cached in the application object, and sets request and response encoding from wdgen. Any
 * throwable clears buffered output and is handed to the error page.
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

public class waitwin extends HttpJspBase {


    public waitwin( ) {
    }

    /**
     * Static and shared by all instances; once set, the check in _jspService no longer calls
     * _jspx_init.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init()
        throws org.apache.jasper.runtime.JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;


        String value = null;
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
            // Failures passed to handlePageException are shown by /general/errorpage.jsp; the
            // 8192-character auto-flushing buffer is what the catch block clears.
            pageContext = _jspxFactory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();


            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");


                WFSession wfsession  = null;
                boolean special_wfsession = false;


 
        // The session lock makes concurrent requests of one session share a single WFSession
        // instead of each storing its own.
        synchronized (session) {
            wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
            if (wfsession == null){
                special_wfsession = true;
                try {
                    // ClassNotFoundException is rethrown as InstantiationException and other
                    // failures as ServletException; the Throwable handler sends both to the error
                    // page.
                    wfsession = (WFSession) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
                }
                catch (ClassNotFoundException exc) {
                    throw new InstantiationException(exc.getMessage());
                }
                catch (Exception exc) {
                    throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
                }
               
        pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
            }
        }


            out.write("\r\n");

                WFApplication wfapplication = null;
                boolean special_wfapplication = false;

              
        // WFApplication is created once per servlet context, locked on that context since all
        // sessions read it.
        synchronized (application) {
            wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
            if (wfapplication == null){
                special_wfapplication = true;
                try {
                    wfapplication = (WFApplication) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
                }
                catch (ClassNotFoundException exc) {
                    throw new InstantiationException(exc.getMessage());
                }
                catch (Exception exc) {
                    throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc);
                }
               
        pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
            }
        }


            out.write("\r\n\r\n");


	String strApplicationPath = pageContext.getServletContext().getRealPath("/");
    if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator)){
        strApplicationPath = strApplicationPath + File.separator;
    }
    String strEncoding="";

    String strLocale = wfsession.getLocale();
    // When the session already has a locale, these come from the cache; the block below loads them
    // when the cache lacks them.
    ResourceBundle genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	ResourceBundle errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
    if (strLocale == null || genRSB == null) {


        // For example, a missing Locale parameter and Accept-Language "de,en;q=0.5" give the
        // header value, then the first token "de", which has no hyphen and becomes Locale("de",
        // "").
        strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
        strLocale = ((strLocale== null) || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) ? request.getHeader("Accept-Language") : strLocale;
        strLocale = ((strLocale== null) || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) ? WFConfiguration.getConfValue("Locale", "en-us") : strLocale;
        Locale userLocale = null;
        StringTokenizer st = new StringTokenizer(strLocale, ",");
        if (st.hasMoreTokens()) {
            strLocale = st.nextToken();
        }
        int i = strLocale.indexOf("-");
        if (i == -1) {
            userLocale = new Locale(strLocale, "");
        }
        else {
            userLocale = new Locale(strLocale.substring(0, i), strLocale.substring(i + 1));
        }

        // The tag becomes the locale of the bundle actually found, so only locales that have a bundle
        // become cache keys.
        java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
        // The country is lowercased with Locale.ENGLISH so the result does not depend on the
        // server's default locale: a wdgen_pt_BR bundle gives "pt-br", a wdgen_pt bundle gives
        // "pt".
        strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
        // Saved in the session so later requests find the cached bundles and skip this block.
        wfsession.setLocale(strLocale);
         genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
         errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);        
		// Both bundles go into the cache under the resolved tag, keeping the pair together; the
		// casts hold only for bundles backed by properties files.
		if(genRSB==null){
			PropertyResourceBundle genRSB1  = (PropertyResourceBundle) ResourceBundle.getBundle("wdgen", userLocale);
			wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB1);
			PropertyResourceBundle errRSB1  = (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes", userLocale);
			wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB1);
			genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
		}
    }
    // getString runs before the configuration lookup, so the bundle must contain Encoding even
    // when configured, or MissingResourceException reaches the error page.
    strEncoding = WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
    // Containers ignore this once a parameter has been read, as the locale lookup above may have
    // done.
    request.setCharacterEncoding(strEncoding);
    response.setContentType("text/html;charset="+strEncoding);
    // These headers keep browsers and proxies from caching the page; an Expires date of 0 is the
    // epoch.
    response.setHeader("Cache-Control", "no-store");
    response.setHeader("Pragma", "no-cache");
    response.setDateHeader("Expires", 0);




            // Exposes the chosen encoding to scripts as the ENCODING variable.
            out.write("\r\n<script>\r\n\tvar ENCODING='");
            out.print(strEncoding);
            out.write("';\r\n</script>\r\n");
            out.write("\r\n<html dir=");
            // The dir attribute is whatever the bundle's HTML_DIR holds.
            out.print(genRSB.getString("HTML_DIR"));
            out.write(">\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
            out.print(strEncoding);
            out.write("\">\r\n<title>");
            out.print(genRSB.getString("TITLE_INSTALL_WEBSCAN"));
            out.write("</title>\r\n<link href=\"/webtop/");
            // The bundle's Path value sits directly before "css/", "scripts/" and "images/", so it
            // must be empty or end with a slash for these URLs to form.
            out.print(genRSB.getString("Path"));
            out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script src=\"/webtop/");
            out.print(genRSB.getString("Path"));
            out.write("scripts/wdconstants.js\"></script>\r\n<script src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script src=\"/webtop/scripts/scandoc.js\"></script>\r\n<script>\r\n</script></head>\r\n");
            out.write("\r\n<body leftmargin=\"0\" onload=\"setSt();return false;\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\">\r\n<img src=\"/webtop/");
            out.print(genRSB.getString("Path"));
            out.write("images/logo.gif\"  alt=\"");
            out.print(genRSB.getString("ALT_LOGO"));
            out.write("\" border=\"0\">\r\n<tr><td width=\"100%\" align=\"");
            // Cell alignment also comes from the bundle, through its CENTER key.
            out.print(genRSB.getString("CENTER"));
            out.write("\" bgcolor=\"#DBEEDE\" colspan=\"2\"><font face=\"Arial\" size=\"2\" color=\"blue\"><b>");
            out.print(genRSB.getString("LABEL_WEBSCAN_INSTALLATION"));
            out.write("</b></font></td></tr>\r\n<tr><td class=\"EWLabel3\">");
            out.print(genRSB.getString("LABEL_DOWNLOAD_WEBSCAN"));
            out.write("<br>");
            out.print(genRSB.getString("LABEL_PLEASE_WAIT"));
            out.write("</td></tr>\r\n<tr><td class=\"EWLabel3\"><br>");
            out.print(genRSB.getString("LABEL_CLOSEWIN_AFTER_INSTALLATION"));
            out.write("</td></tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
        } catch (Throwable t) {
            // A size of 0 means an unbuffered writer with nothing to clear; otherwise output not
            // yet sent is dropped before the error page renders.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs whether the page succeeded or failed, returning the page context to the
            // factory.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}

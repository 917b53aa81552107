/*
 * Renders a localized HTML page shown while a browser web control downloads and installs. Each
 * request fetches or creates the per-user WFSession bean and the shared WFApplication bean. It
 * then resolves the user's locale, loads and caches the general and error-code bundles for it in
 * the application's object map, picks the output encoding and writes the page text from the
 * general bundle. The session bean keeps the resolved locale string, and the map keys bundles as
 * "genRSB_" or "errRSB_" plus that string, so later requests with a cached locale skip resolution.
 * Any failure goes to the error page set on the page context.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;

import java.beans.Beans;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * The HttpJspBase superclass dispatches each HTTP request to _jspService, so one instance serves
 * all requests concurrently.
 */
@SuppressWarnings("unused")
public class waitwin_0005fweb_0005fcontrol extends org.apache.jasper.runtime.HttpJspBase {

    /**
     * Static, so the check in _jspService runs the empty init hook at most once per loaded class
     * rather than per request.
     */
    private static boolean _jspx_init_done = false;
    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        JspFactory factory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        String _value = null;
        try {
            // Double-checked test: the flag is re-read under the lock so two first requests cannot
            // both run init.
            if (!_jspx_init_done) {
                synchronized (this) {
                    if (!_jspx_init_done) {
                        _jspx_init();
                        _jspx_init_done = true;
                    }
                }
            }
            factory = JspFactory.getDefaultFactory();
            ((ServletResponse) response).setContentType("text/html;charset=ISO-8859-1");
            // Arguments: error page for uncaught exceptions, a session is required, 8192-character
            // buffer, auto-flush on; the session and writer below come from this context.
            pageContext = factory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            ((Writer) out).write("\r\n");
            ((Writer) out).write("\r\n");
            ((Writer) out).write("\r\n\r\n");
            WFSession wfsession = null;
            boolean wfsessionCreated = false;
            // Locking the session keeps two concurrent requests from the same user from each
            // creating and storing their own WFSession.
            synchronized (session) {
                wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
                if (wfsession == null) {
                    wfsessionCreated = true;
                    try {
                        wfsession = (WFSession) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
                    } catch (ClassNotFoundException exc) {
                        // Both failures are thrown inside the outer try, so the catch below clears
                        // output and forwards them to the error page.
                        throw new InstantiationException(exc.getMessage());
                    } catch (Exception exc) {
                        throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
                    }
                    pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
                }
            }
            ((Writer) out).write("\r\n");
            WFApplication wfapplication = null;
            boolean wfapplicationCreated = false;
            // Same create-once pattern as the session bean, locked on the servlet context because
            // the bean is shared by all users.
            synchronized (application) {
                wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
                if (wfapplication == null) {
                    wfapplicationCreated = true;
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
            ((Writer) out).write("\r\n\r\n");
            // getRealPath may return null when the application is not on disk; a non-null path
            // gets a trailing separator for later concatenation.
            String strApplicationPath = pageContext.getServletContext().getRealPath("/");
            if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator)) {
                strApplicationPath = strApplicationPath + File.separator;
            }
            String strLocale = "";
            String strEncoding = "";
            ResourceBundle genRSB, errRSB;
            // A null session locale yields lookups under "genRSB_null", which normally miss and
            // force resolution below.
            strLocale = wfsession.getLocale();
            genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
            errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);
            // No locale in the session yet, or its bundles not cached: take it from the session, the request or configuration and cache its bundles
            if (strLocale == null || genRSB == null) {
                // Order of sources: session value, "Locale" request parameter, Accept-Language
                // header, then the configured Locale with en-us given as the default; empty or the
                // literal text "null" counts as absent at each step.
                strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
                strLocale = (strLocale != null) && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null") ? strLocale : request.getHeader("Accept-Language");
                strLocale = (strLocale != null) && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null") ? strLocale : WFConfiguration.getConfValue("Locale", "en-us");
                Locale userLocale = null;
                // Only the first comma-separated entry is kept, so a header such as
                // "fr-ca,fr;q=0.8" becomes "fr-ca" and any ;q part of a single entry stays
                // attached.
                StringTokenizer st = new StringTokenizer(strLocale, ",");
                if (st.hasMoreTokens()) {
                    strLocale = st.nextToken();
                }
                // Splits on the first hyphen: "fr-ca" gives Locale("fr","ca"), which Locale
                // normalizes to country CA; "de" gives language only.
                int separatorIndex = strLocale.indexOf("-");
                if (separatorIndex == -1) {
                    userLocale = new Locale(strLocale, "");
                } else {
                    userLocale = new Locale(strLocale.substring(0, separatorIndex), strLocale.substring(separatorIndex + 1));
                }
                // The bundle actually found may be less specific than requested; its locale, not
                // the request's, names the cache key.
                Locale bundleLocale = ResourceBundle.getBundle("wdgen", userLocale).getLocale();
                // Example: if the closest "wdgen" bundle found is for fr_CA the key becomes
                // "fr-ca"; if it is for fr alone, just "fr". Country is lowercased to match the
                // request format.
                strLocale = bundleLocale.getCountry().equals("") ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry().toLowerCase();
                genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
                errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);
                // Only the general bundle is tested; when it is missing both bundles are loaded
                // and stored as a pair under the same locale suffix.
                if (genRSB == null) {
                    PropertyResourceBundle genBundle = (PropertyResourceBundle) ResourceBundle.getBundle("wdgen", userLocale);
                    wfapplication.getAppObject().put("genRSB_" + strLocale, genBundle);
                    PropertyResourceBundle errBundle = (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes", userLocale);
                    wfapplication.getAppObject().put("errRSB_" + strLocale, errBundle);
                    genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
                    errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);
                }
                // Storing the normalized string lets the next request find both cached bundles
                // directly at the first lookup.
                wfsession.setLocale(strLocale);
            }
            // A configured Encoding value wins; the general bundle's Encoding entry is passed as
            // the fallback.
            strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
            ((ServletRequest) request).setCharacterEncoding(strEncoding);
            ((ServletResponse) response).setContentType("text/html;charset=" + strEncoding);
            // These three headers, with Expires set to the epoch, ask browsers and proxies not to
            // reuse a stored copy of this page.
            response.setHeader("Cache-Control", "no-store");
            response.setHeader("Pragma", "no-cache");
            response.setDateHeader("Expires", 0);
            ((Writer) out).write("\r\n<script>\r\n" + "\tvar ENCODING='");
            // Exposes the chosen encoding to page scripts as the global ENCODING.
            out.print(strEncoding);
            ((Writer) out).write("';\r\n" + "</script>\r\n");
            ((Writer) out).write("\r\n<html dir=");
            // HTML_DIR from the bundle sets the document's text direction for the locale.
            out.print(genRSB.getString("HTML_DIR"));
            ((Writer) out).write(">\r\n<head>\r\n" + "<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
            out.print(strEncoding);
            ((Writer) out).write("\">\r\n" + "<title>");
            out.print(genRSB.getString("TITLE_INSTALL_WEBCONTROL"));
            ((Writer) out).write("</title>\r\n" + "<link href=\"/webtop/");
            // The bundle's Path entry is a per-locale prefix under /webtop/ for the stylesheet,
            // constants script and logo; the other two scripts are shared.
            out.print(genRSB.getString("Path"));
            ((Writer) out).write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n" + "<script src=\"/webtop/");
            out.print(genRSB.getString("Path"));
            ((Writer) out).write("scripts/wdconstants.js\"></script>\r\n" + "<script src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n" + "<script src=\"/webtop/scripts/wi_view.js\"></script>\r\n" + "</head>\r\n" + "<body leftmargin=\"0\" onload=\"setSt();return false;\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n" + "<img src=\"/webtop/");
            out.print(genRSB.getString("Path"));
            ((Writer) out).write("images/logo.gif\" \r\n" + "\t  alt=\"");
            out.print(genRSB.getString("ALT_LOGO"));
            ((Writer) out).write("\" border=\"0\">\r\n\r\n" + "<table width=\"100%\">\r\n" + "\t\t<tr>\r\n" + "          <td width=\"100%\" align=\"");
            out.print(genRSB.getString("CENTER"));
            ((Writer) out).write("\" bgcolor=\"#DBEEDE\" colspan=\"2\"><font face=\"Arial\" size=\"2\"\r\n" + "          color=\"blue\"><b>");
            out.print(genRSB.getString("LABEL_WEBCONTROL_INSTALLATION"));
            ((Writer) out).write("</b></font></td>\r\n" + "        </tr>\r\n\r\n" + "<tr><td class=\"EWLabel3\">");
            out.print(genRSB.getString("LABEL_DOWNLOAD_WEBCONTROL"));
            ((Writer) out).write("<br>");
            out.print(genRSB.getString("LABEL_PLEASE_WAIT"));
            ((Writer) out).write("</td></tr>\r\n" + "<tr><td class=\"EWLabel3\"><br>");
            out.print(genRSB.getString("LABEL_CLOSEWIN_AFTER_INSTALLATION"));
            ((Writer) out).write("</td></tr>\r\n" + "</table>\r\n");
            // Browsers whose User-Agent contains MSIE get an ActiveX OBJECT whose CODEBASE points
            // at the cab to download; all others, including a missing header, get an embed of the
            // plugin MIME type.
            String userAgent = request.getHeader("User-Agent");
            if (userAgent != null && userAgent.indexOf("MSIE") != -1) {
                ((Writer) out).write("\r\n" + "\t\t<OBJECT ID=\"WDGC Control\" WIDTH=\"1\" name=\"wdgc\" HEIGHT=\"1\" CODEBASE=\"/webtop/webcontrol/wdgc.cab\" CLASSID=\"CLSID:4088F53A-CAF6-11D6-B313-0000E8001307\"></object>\r\n");
            } else {
                ((Writer) out).write("\r\n" + "\t\t<embed type=\"application/x-wdgc\" name=\"wdgc\" width=\"1\" height=\"1\"></embed>\r\n");
            }
            ((Writer) out).write("\r\n</body></html>\r\n\r\n");
        } catch (Throwable t) {
            // Discards buffered, unflushed page text so the error page is not appended to a
            // half-written page.
            if ((out != null) && (out.getBufferSize() != 0)) {
                out.clearBuffer();
            }
            if (pageContext != null) {
                // Forwards to the error page named when the context was created; without a context
                // the error is dropped silently.
                pageContext.handlePageException(t);
            }
        } finally {
            // Runs on success and failure so the pooled page context and its writer are always
            // returned.
            if (factory != null) {
                factory.releasePageContext(pageContext);
            }
        }
    }
}

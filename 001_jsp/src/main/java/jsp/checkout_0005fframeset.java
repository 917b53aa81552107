/*
 * Renders the checkout frameset page. It reuses or creates a session-scoped WFSession and an
 * application-scoped WFApplication, then picks a locale and looks up that locale's resource
 * bundles in a cache held by the application bean. From the bundles and configuration it sets the
 * character encoding and the no-cache headers, then writes an HTML frameset. The first frame loads
 * checkout_main.jsp with the document parameters copied from the request, and the second frame
 * starts blank. Any failure goes through the page context to the page's error page.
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

/**
 * Extends HttpJspBase, so the container routes each request to _jspService.
 */
public class checkout_0005fframeset extends HttpJspBase {

    /**
     * Has an empty body; _jspService calls it at most once per class load, guarded by the
     * initialized flag.
     */
    public final void _jspx_init() throws JspException {
    }

    /**
     * Static, so it is shared by every instance of this page class.
     */
    private static boolean initialized = false;

    /**
    @param request - HTTP request object from the client.
    @param response - HTTP response object from the Server.
    @exception IOException - if an input/output error occurs
    @exception ServletException - if a servlet-specific error occurs
     */

    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        JspFactory factory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        String value = null;


        try {
            // Checks, locks, then checks again, so requests that race here run _jspx_init only
            // once.
            if (!initialized) {
                synchronized (this) {
                    if (!initialized) {
                        _jspx_init();
                        initialized = true;
                    }
                }
            }
            factory = JspFactory.getDefaultFactory();
            // This content type is provisional; it is replaced once the encoding has been resolved
            // from the bundle or configuration.
            response.setContentType("text/html;charset=ISO-8859-1");
            // Sets /general/errorpage.jsp as the error page, joins the session, and uses an
            // 8192-byte auto-flushing buffer. Because of the buffer, the later header and
            // content-type changes still take effect after the first writes.
            pageContext = factory.getPageContext(this, request, response,
                    "/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();


            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");


// Declare and instantiate a new JavaBean

            WFSession wfsession = null;
            boolean wfsessionCreated = false;
            // Locks the session so two concurrent requests in one session cannot each create and
            // store their own WFSession.
            synchronized (session) {
                wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
                if (wfsession == null) {
                    wfsessionCreated = true;
                    try {
                        // Loads the bean through this page's class loader; the outer catch handles
                        // both exceptions thrown below.
                        wfsession = (WFSession) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");

                    } catch (ClassNotFoundException exc) {
                        throw new InstantiationException(exc.getMessage());
                    } catch (Exception exc) {
                        throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
                    }
// Save this bean into the pageContext.
                    pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
                }
            }


            out.write("\r\n");
            WFApplication wfapplication = null;
            boolean wfapplicationCreated = false;
            // Uses the same pattern under the application lock, so one WFApplication is shared by
            // every session.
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
// Save this bean into the pageContext.
                    pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
                }
            }


            out.write("\r\n\r\n");

            // getRealPath can return null, which is why the separator is appended only to a
            // non-null path.
            String strApplicationPath = pageContext.getServletContext().getRealPath("/");

            if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
                strApplicationPath = strApplicationPath + File.separator;

            String strEncoding = "";
            String strLocale = wfsession.getLocale();
            // Bundles are cached in the application object map under "genRSB_" or "errRSB_"
            // followed by the locale tag.
            ResourceBundle genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
            ResourceBundle errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);
            // Resolves the locale whenever the session has none or no bundle is cached for its
            // tag.
            if (strLocale == null || genRSB == null) {
                // Reading a parameter parses them all, so a configured encoding is applied first.
                String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
                if (strConfEncoding.length() > 0)
                    request.setCharacterEncoding(strConfEncoding);
                // Falls back in this order: session locale, Locale parameter, Accept-Language
                // header, configured Locale, then en-us. Empty strings and the text null count as
                // missing.
                strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
                strLocale = (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) ? request.getHeader("Accept-Language") : strLocale;
                strLocale = (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) ? WFConfiguration.getConfValue("Locale", "en-us") : strLocale;
                Locale userLocale = null;
                // Keeps only the first comma-separated entry; for example, "en-US,en;q=0.9"
                // becomes "en-US".
                StringTokenizer st = new StringTokenizer(strLocale, ",");
                if (st.hasMoreTokens())
                    strLocale = st.nextToken();

                // Splits at the first hyphen: "en-US" gives language en and country US, while "fr"
                // gives language fr with no country.
                int i = strLocale.indexOf("-");
                if (i == -1)
                    userLocale = new Locale(strLocale, "");
                else
                    userLocale = new Locale(strLocale.substring(0, i), strLocale.substring(i + 1));

                // The tag becomes the locale of the bundle actually found, so only locales that have a bundle
                // become cache keys.
                java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
                // Builds the tag as language plus lowercase country. For example, asking for de-AT
                // when only a German bundle exists yields "de", and an en-US bundle yields
                // "en-us".
                strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
                // Storing the tag in the session lets later requests skip this branch while its
                // bundles stay cached.
                wfsession.setLocale(strLocale);
                genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
                errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);
                if (genRSB == null) {
                    // Loads and caches both bundles for the tag; the casts require bundles backed
                    // by properties files.
                    PropertyResourceBundle genRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wdgen", userLocale);
                    wfapplication.getAppObject().put("genRSB_" + strLocale, genRSB1);
                    PropertyResourceBundle errRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes", userLocale);
                    wfapplication.getAppObject().put("errRSB_" + strLocale, errRSB1);
                    // Reads the bundles back from the map so both paths leave genRSB and errRSB
                    // taken from the cache.
                    genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
                    errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);
                }
            }

            // A configured Encoding value overrides the Encoding entry of the locale bundle.
            strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
            request.setCharacterEncoding(strEncoding);
            // Replaces the provisional charset; this works because the buffered output has not
            // been committed yet.
            response.setContentType("text/html;charset=" + strEncoding);
            // These three headers stop browsers and proxies from caching the page.
            response.setHeader("Cache-Control", "no-store");
            response.setHeader("Pragma", "no-cache");
            response.setDateHeader("Expires", 0);

            // Exposes the encoding to client scripts as the ENCODING variable.
            out.write("\r\n<script>\r\n\tvar ENCODING='");
            out.print(strEncoding);
            out.write("';\r\n</script>\r\n");
            out.write("\r\n<html dir=");
            out.print(genRSB.getString("HTML_DIR"));
            out.write(">\r\n<head><meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
            out.print(strEncoding);
            out.write("\">\r\n<link href=\"/webtop/");
            // The bundle's Path prefix picks the locale-specific stylesheet and constants script.
            out.print(genRSB.getString("Path"));
            out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/");
            out.print(genRSB.getString("Path"));
            out.write("scripts/wdconstants.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wi_doctypes.js\"></script>\r\n<title>");
            out.print(genRSB.getString("LABEL_CHECKOUT_DOCUMENT"));
            // The rows 99%,* give the checkout frame nearly the whole height; the
            // checkout_download frame below starts at a blank page.
            out.write("</title>\r\n</head>\r\n<frameset rows=\"99%,*\" border=\"0\">\r\n<frame name=\"checkout\" src=\"checkout_main.jsp?DocName=");
            out.print(WFUtility.encode(request.getParameter("DocName")));
            out.write("&Ext=");
            // encode request values before writing them into the frame URL
            String ext = request.getParameter("Ext");
            // JspWriter prints a null String as the text null, so a missing Ext appears in the URL
            // as Ext=null.
            out.print(ext == null ? ext : WFUtility.encode(ext));
            out.write("&ISIndex=");
            out.print(WFUtility.encode(request.getParameter("ISIndex")));
            // The DocIndex request parameter is passed on to the frame under the name DocId.
            out.write("&DocId=");
            String docIndex = request.getParameter("DocIndex");
            out.print(docIndex == null ? docIndex : WFUtility.encode(docIndex));
            out.write("&AttachmentIndex=");
            String attachmentIndex = request.getParameter("AttachmentIndex");
            out.print(attachmentIndex == null ? attachmentIndex : WFUtility.encode(attachmentIndex));
            out.write("&docCommnt=");
            out.print(WFUtility.encode(request.getParameter("docCommnt")));
            out.write("\" scrolling=\"no\">\r\n<frame name=\"checkout_download\" src=\"/webtop/html/blank.htm\" scrolling=\"no\">\r\n</frameset>\r\n</html>");
        }
        catch (Throwable t) {
            // Discards partly written output so the error page is not mixed with it; this is
            // skipped when the writer is unbuffered.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // Forwards the throwable to the error page set when the page context was created.
            if (pageContext != null) pageContext.handlePageException(t);
        }
        finally {
            // Runs on success and on failure, returning the page context and its writer to the
            // factory.
            if (factory != null) factory.releasePageContext(pageContext);
        }
    }
}

/*
 * Serves an HTML page that splits the window into two frames: the upper frame loads
 * searchmain_globalindex_main.jsp and the lower one a blank page. Before writing any markup, it
 * fetches a WFSession bean from session scope and a WFApplication bean from application scope,
 * creating either one if it is absent. It then resolves the user's locale and reads the general
 * and error resource bundles from a map held by the application bean, loading and storing them
 * when they are missing. The general bundle supplies the default encoding, the text direction and
 * a path prefix used in the output. Any Throwable clears the buffered output and is passed to the
 * page context, which was created with /general/errorpage.jsp as its error page.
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
 * Has no instance state apart from the static init flag; all the work happens per request in
 * _jspService.
 */
public class searchmain_0005fglobalindex
        extends HttpJspBase {

    public searchmain_0005fglobalindex() {
    }

    /**
     * Shared by every instance, so _jspx_init runs only on the first request the class serves.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty, so the run-once initialisation step does nothing here.
     */
    public final void _jspx_init()
            throws JspException { }

    public void _jspService(HttpServletRequest request,
            HttpServletResponse response)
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
            // Tested once without the lock as a fast path, then again inside it, so two concurrent
            // first requests cannot both run _jspx_init.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // Arguments are the error page, a session being required, an 8192-byte buffer and
            // autoflush. Requiring a session means session is non-null for the lock below.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                    "/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            out.write("\r\n\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");


            WFSession wfsession = null;
            boolean _jspx_wfsession__freshbean = false;

            // Locking the session keeps two concurrent requests in one session from each creating
            // a bean and overwriting the other's.
            synchronized (session) {
                wfsession = (WFSession) pageContext.getAttribute("wfsession",
                        PageContext.SESSION_SCOPE);
                if (wfsession == null) {
                    _jspx_wfsession__freshbean = true;
                    try {
                        wfsession = (WFSession) Beans.instantiate(this.getClass().
                                getClassLoader(),
                                "com.garlevel.wfdesktop.session.WFSession");
                    } catch (ClassNotFoundException exc) {
                        // Both failure paths throw out of the try, so the outer handler sends them
                        // to the error page.
                        throw new InstantiationException(exc.getMessage());
                    } catch (Exception exc) {
                        throw new ServletException(
                                " Cannot create bean of class com.garlevel.wfdesktop.session.WFSession",
                                exc);
                    }
                    pageContext.setAttribute("wfsession", wfsession,
                            PageContext.SESSION_SCOPE);
                }
            }
            out.write("\r\n");


            WFApplication wfapplication = null;
            boolean _jspx_wfapplication__freshbean = false;

            // The same create-once pattern, but locked on the servlet context, because one
            // WFApplication is shared by all sessions.
            synchronized (application) {
                wfapplication = (WFApplication) pageContext.getAttribute(
                        "wfapplication",
                        PageContext.APPLICATION_SCOPE);
                if (wfapplication == null) {
                    _jspx_wfapplication__freshbean = true;
                    try {
                        wfapplication = (WFApplication) Beans.instantiate(this.
                                getClass().getClassLoader(),
                                "com.garlevel.wfdesktop.application.WFApplication");
                    } catch (ClassNotFoundException exc) {
                        throw new InstantiationException(exc.getMessage());
                    } catch (Exception exc) {
                        throw new ServletException(
                                " Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication",
                                exc);
                    }
                    pageContext.setAttribute("wfapplication", wfapplication,
                            PageContext.APPLICATION_SCOPE);
                }
            }
            out.write("\r\n\r\n");

            String strApplicationPath = pageContext.getServletContext().getRealPath(
                    "/");
            // Ensures a trailing separator; for example, "/srv/app" becomes "/srv/app/" when the
            // separator is "/".
            if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator)) {
                strApplicationPath += File.separator;
            }

            String strLocale = new String(""), strEncoding =
                                           new String("");
            ResourceBundle genRSB = null, errRSB = null;
            strLocale = wfsession.getLocale();
              // Bundles are cached under the key prefix plus the locale, such as "genRSB_en-us". A
              // null locale gives "genRSB_null" through string concatenation, which is normally
              // absent and so leads into the fallback.
              genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" +
                    strLocale);
            errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" +
                    strLocale);
            // Runs when the session has no locale yet, or when no bundles are cached under the
            // session's locale.
            if (strLocale == null || genRSB == null) {

                // Locale falls back to request parameter, then Accept-Language header, then configured default
                if (strLocale == null) strLocale = request.getParameter("Locale");
                // Empty strings and the literal "null", in any case, count as missing in the same
                // way as null.
                strLocale = (strLocale == null || strLocale.equalsIgnoreCase("") ||
                             strLocale.equalsIgnoreCase("null")) ?
                            request.getHeader("Accept-Language") : strLocale;
                strLocale = (strLocale == null || strLocale.equalsIgnoreCase("") ||
                             strLocale.equalsIgnoreCase("null")) ? WFConfiguration.
                            getConfValue("Locale", "en-us") : strLocale;

                Locale userLocale = null;
                // An Accept-Language value such as "fr-ca,fr" keeps only "fr-ca", which splits at
                // the hyphen into Locale("fr", "ca"). A value without a hyphen, such as "de",
                // becomes Locale("de", "").
                StringTokenizer tokenizer = new StringTokenizer(strLocale, ",");
                if (tokenizer.hasMoreTokens()) {
                    strLocale = tokenizer.nextToken();
                }
                int index = strLocale.indexOf("-");
                if (index == -1) {
                    userLocale = new Locale(strLocale, "");
                } else {
                    userLocale = new Locale(strLocale.substring(0, index),
                                            strLocale.substring(index + 1));
                }



                // getBundle falls back to the nearest available bundle, and getLocale reports the
                // locale it was actually found for. If only wdgen_fr exists, a request for fr-CA
                // yields "fr". The cast requires a properties-file bundle. A missing base bundle
                // throws, and that exception goes to the error page.
                PropertyResourceBundle newGenRSB = (PropertyResourceBundle)
                        ResourceBundle.getBundle("wdgen", userLocale);
                Locale bundleLocale = newGenRSB.getLocale();
                // Locale stores the country in upper case, so lowering it gives keys in the same
                // "en-us" form as the configured default.
                strLocale = bundleLocale.getCountry().equals("") ?
                            bundleLocale.getLanguage() :
                            bundleLocale.getLanguage() + "-" +
                            bundleLocale.getCountry().toLowerCase();

                // Storing the locale in the session means later requests skip this fallback. The
                // locale of the resolved bundle, in hyphenated form, is the key for the bundle cache.
                wfsession.setLocale(strLocale);
                genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" +
                        strLocale);
                errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" +
                        strLocale);
                // Bundles are loaded and stored only when the resolved key is absent. If another
                // locale request already filled the key, both bundles simply come from the map.
                if (genRSB == null) {

                    wfapplication.getAppObject().put("genRSB_" + strLocale,
                            newGenRSB);



                    PropertyResourceBundle newErrRSB = (PropertyResourceBundle)
                            ResourceBundle.getBundle("wderrorCodes", userLocale);
                    wfapplication.getAppObject().put("errRSB_" + strLocale,
                            newErrRSB);
                    genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" +
                            strLocale);
                    errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" +
                            strLocale);
                }

            }

            // A configured "Encoding" value takes precedence; the bundle's Encoding entry is only
            // the default passed to getConfValue.
            strEncoding = WFConfiguration.getConfValue("Encoding",
                    genRSB.getString("Encoding"));

            // Affects how the request body is decoded for parameters read after this point.
            request.setCharacterEncoding(strEncoding);
            // Replaces the ISO-8859-1 content type set earlier. The 8192-byte buffer holds the few
            // newlines written so far, so the response is not yet committed.
            response.setContentType("text/html;charset=" + strEncoding);
            // Together with the two lines below, no-store, no-cache and an Expires value of 0 stop
            // browsers and proxies from reusing this page.
            response.setHeader("Cache-Control", "no-store");
            response.setHeader("Pragma", "no-cache");
            response.setDateHeader("Expires", 0);

            // Exposes the chosen encoding to page scripts as the JavaScript variable ENCODING.
            out.write("\r\n<script>\r\n\tvar ENCODING='");
            out.print(strEncoding);
            out.write("';\r\n</script>\r\n");
            out.write("\r\n\r\n<html dir=");
            out.print(genRSB.getString("HTML_DIR"));
            out.write(">\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
            out.print(strEncoding);
            out.write("\">\r\n<link href=\"/webtop/");
            // The bundle's Path value, inserted after /webtop/, selects a locale-specific
            // stylesheet and constants script, while wdgeneral.js is always loaded from a fixed
            // path.
            out.print(genRSB.getString("Path"));
            out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/");
            out.print(genRSB.getString("Path"));
            // The top frame takes 29% of the height and the bottom frame the rest. Script in the
            // top page can address the bottom frame by its name.
            out.write("scripts/wdconstants.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n</HEAD>\r\n<Frameset border=\"0\" rows=\"29%,*\">\r\n\t<Frame  noresize border=\"0\" Scrolling=no MARGINHEIGHT=0 MARGINWIDTH=0 name=\"frmSearchMainDocClassDD\" \r\n\t\tsrc=\"searchmain_globalindex_main.jsp\">\r\n\t<Frame noresize border=\"0\" Scrolling=auto MARGINHEIGHT=0 MARGINWIDTH=0 name=\"frmSearchMainDocClassDDID\" src=\"/webtop/html/blank.htm\">\r\n</Frameset>\r\n</HTML>");
        } catch (Throwable t) {
            // Discards any partial markup so the error page is not mixed with it.
            if (out != null && out.getBufferSize() != 0) {
                out.clearBuffer();
            }
            if (pageContext != null) {
                pageContext.handlePageException(t);
            }
        } finally {
            // Returns the page context to the factory. The guard covers a failure before the
            // factory was obtained.
            if (_jspxFactory != null) {
                _jspxFactory.releasePageContext(pageContext);
            }
        }
    }
}

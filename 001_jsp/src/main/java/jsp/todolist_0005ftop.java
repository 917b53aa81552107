package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;

import java.io.File;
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

/**
 * Servlet page built on `HttpJspBase`, so the container routes each request to `_jspService`.
 */
public class todolist_0005ftop
        extends org.apache.jasper.runtime.HttpJspBase {


    /**
     * Static and shared by every instance, so the one-time init is tracked per loaded class, not
     * per instance.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty one-time init hook; `_jspService` calls it at most once, guarded by `_jspx_inited`.
     */
    public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
    }

    /**
     * Runs on every request and holds no state between calls beyond the session and application
     * attributes it reads and writes. Output order matters: the header and content-type calls come
     * before any body text is flushed.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        String _value = null;
        String strApplicationPath = null;
        //  locale of the current user
        String locale = null;
        //  define string code resource bundle
        ResourceBundle genRSB = null;
        ResourceBundle errRSB = null;
        //  get the default encoding
        String encoding = "";

        try {
            // Double-checked test: the unlocked check skips the lock once init is done, and the
            // locked re-check stops two first requests from both running init.
            if (_jspx_inited == false) {
                synchronized (this) {
                    if (_jspx_inited == false) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();

            // Provisional content type; it is replaced once the real encoding is known from
            // configuration or the bundle.
            response.setContentType("text/html;charset=ISO-8859-1");

            // Passes the error page, session support on, an 8192-character buffer and autoflush
            // on. Errors handed to `handlePageException` are forwarded to that error page.
            pageContext = _jspxFactory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

            out.write("\r\n");

            out.write("\r\n");

            out.write("\r\n\r\n");

            //  declare bean for session
            WFSession wfsession = null;
            boolean _jspx_wfsession_bean_created = false;
            // Locks on the session so two concurrent requests of one user cannot each create and
            // store their own `WFSession`.
            synchronized (session) {
                wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
                if (wfsession == null) {
                    _jspx_wfsession_bean_created = true;
                    try {
                        wfsession = (WFSession) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
                    } catch (ClassNotFoundException exc) {
                        // Wraps a missing class as `java.lang.InstantiationException`; like every
                        // other throw here it lands in the outer `Throwable` catch.
                        throw new InstantiationException(exc.getMessage());
                    }
                    catch (Exception exc) {
                        throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
                    }
                    // Stored in session scope, so later requests from the same session reuse this
                    // bean and the locale saved on it.
                    pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
                }
            }

            out.write("\r\n");

            //  declare bean for application
            WFApplication wfapplication = null;
            boolean _jspx_wfapplication_bean_created = false;
            // Locks on the servlet context because the `WFApplication` bean and its object map are
            // shared by all sessions.
            synchronized (application) {
                wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
                if (wfapplication == null) {
                    _jspx_wfapplication_bean_created = true;
                    try {
                        wfapplication = (WFApplication) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
                    } catch (ClassNotFoundException exc) {
                        throw new InstantiationException(exc.getMessage());
                    }
                    catch (Exception exc) {
                        throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc);
                    }
                    pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
                }
            }

            out.write("\r\n\r\n");

            //  get the absolute path of the web application
            strApplicationPath = pageContext.getServletContext().getRealPath("/");
            // Ensures a trailing separator so file names can be appended directly; `getRealPath`
            // may return null, and then the path is left null.
            if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
                strApplicationPath = strApplicationPath + File.separator;

            //  set default encoding for string 
            encoding = "";
            //  get the locale from session bean
            locale = wfsession.getLocale();

            //  get resource bundle from application scope
            genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + locale);
            // Error bundle is read under the same locale suffix; the fallback below only checks
            // `genRSB`, so a cached `genRSB` with a missing `errRSB` is not reloaded.
            errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + locale);

            // The locale is resolved again when the session has none yet, or when its bundle was
            // never cached.
            if (locale == null || genRSB == null) {
                //  get the locale from client side - servlet request
                locale = (locale != null) ? locale : request.getParameter("Locale");
                //  check whether the locale is provided through the URL
                locale = (locale != null && !locale.equalsIgnoreCase("") && !locale.equalsIgnoreCase("null")) ? locale : request.getHeader("Accept-Language");
                //  if the locale is not provided then get it from properties file
                locale = (locale != null && !locale.equalsIgnoreCase("") && !locale.equalsIgnoreCase("null")) ? locale : WFConfiguration.getConfValue("Locale", "en-us");

                //  locale can be provided as en-US
                Locale userLocale = null;
                //  split the locale value
                StringTokenizer st = new StringTokenizer(locale, ",");
                // Keeps only the first comma-separated entry, so an `Accept-Language` value such
                // as `en-US,en;q=0.9` becomes `en-US`.
                if (st.hasMoreTokens())
                    locale = st.nextToken();
                // Splits at the first hyphen. For example, `en-US` gives language `en` and country
                // `US`, while `fr` gives a language-only locale.
                int i = locale.indexOf("-");
                if (i == -1) {
                    userLocale = new Locale(locale, "");
                } else {
                    userLocale = new Locale(locale.substring(0, i), locale.substring(i + 1));
                }

                // Asks which `wdgen` bundle would actually serve this locale, so the cache key
                // follows the bundle found and not the raw request value.
                Locale bundleLocale = ResourceBundle.getBundle("wdgen", userLocale).getLocale();
                // Normalizes to language, or language-hyphen-lowercase country. For example, a
                // bundle resolved for `en_US` yields `en-us`; if only a language-level bundle
                // exists, it yields just `en`.
                locale = bundleLocale.getCountry().equals("") ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry().toLowerCase();
                //  set the locale to the session bean
                wfsession.setLocale(locale);
                //  get the string code from resource bundle
                genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + locale);
                errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + locale);

                //  set the strings in application bean if its null
                if (genRSB == null) {
                    // `getBundle` throws `MissingResourceException` when no `wdgen` bundle
                    // matches; that goes to the error page.
                    genRSB = (PropertyResourceBundle) ResourceBundle.getBundle("wdgen", userLocale);
                    wfapplication.getAppObject().put("genRSB_" + locale, genRSB);
                    errRSB = (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes", userLocale);
                    wfapplication.getAppObject().put("errRSB_" + locale, errRSB);
                    // Reads back from the map, so the bundles used are the ones held under the
                    // key.
                    genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + locale);
                    errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + locale);
                }

            }

            //  get the encoding from configuration, defaulting to the resource bundle value
            encoding = WFConfiguration.getConfValue("\u0045\u006E\u0063\u006F\u0064\u0069\u006E\u0067", genRSB.getString("\u0045\u006E\u0063\u006F\u0064\u0069\u006E\u0067"));
            // Applies to parameters read after this call, so it must come before any
            // `getParameter` call that is still to come.
            request.setCharacterEncoding(encoding);
            // Overrides the ISO-8859-1 content type set at the start with the configured or bundle
            // encoding.
            response.setContentType("text/html;charset=" + encoding);

            //  setting to prevent browser from caching the page
            response.setHeader("Cache-Control", "no-store");
            //  Prevents caching at the proxy server
            response.setHeader("Pragma", "no-cache");

            // An expiry at epoch zero marks the response as already stale for older caches.
            response.setDateHeader("Expires", 0);

            // Exposes the chosen encoding to client scripts as the global `ENCODING`.
            out.write("\r\n<script>\r\n\tvar ENCODING='");
            out.print(encoding);
            out.write("';\r\n</script>\r\n");

            out.write("\r\n");

            //  get the view flag from the request
            String viewFlag = request.getParameter("ToDoListViewFlag");
            // A missing flag defaults to `S`; only `N`, in any case, selects the full header.
            viewFlag = (viewFlag == null) ? "S" : viewFlag;
            // The title cell style follows the same flag: `EWSubheader` for `N` and `EWGreyHeader`
            // otherwise.
            String titleClass = viewFlag.equalsIgnoreCase("N") ? "EWSubheader" : "EWGreyHeader";

            out.write("\r\n<html dir=");
            out.print(genRSB.getString("\u0048\u0054\u004D\u004C\u005F\u0044\u0049\u0052"));
            out.write(">\r\n<head>\r\n<title>");
            out.print(genRSB.getString("\u0054\u0049\u0054\u004C\u0045\u005F\u0044\u0041\u0054\u0041\u0045\u004E\u0054\u0052\u0059"));
            out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
            out.print(encoding);
            out.write("\">\r\n<link href=\"/webtop/");
            out.print(genRSB.getString("\u0050\u0061\u0074\u0068"));
            out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=javascript src=\"/webtop/scripts/workitem.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdsysconstants.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/");
            out.print(genRSB.getString("\u0050\u0061\u0074\u0068"));
            out.write("scripts/wdconstants.js\"></script>\r\n<script>\r\nvar winArray = new Array();\r\n//set workitem_frameset as the parent of form window and then close the interface window.\r\nvar wi_object= window.top.wi_object;\r\nvar myBrowser=navigator.appName;\r\n</script>\r\n</head>\r\n<BODY topmargin=\"0\" leftmargin=\"0\" onunload=\"closewindows(winArray);\">\r\n<form>\r\n<table border=\"0\" width=\"100%\">\r\n");
            // The `N` view adds a logo row and a help link, then opens a second row for the title.
            // Other views open a single 25-pixel row.
            if (viewFlag.equalsIgnoreCase("N")) {
                out.write("\r\n  <tr>\r\n    <td align=\"");
                out.print(genRSB.getString("\u004C\u0045\u0046\u0054"));
                out.write("\" width=\"60%\"><img src=\"/webtop/");
                out.print(genRSB.getString("\u0050\u0061\u0074\u0068"));
                out.write("images/logo.gif\" alt=\"");
                out.print(genRSB.getString("\u0041\u004C\u0054\u005F\u004C\u004F\u0047\u004F"));
                out.write("\" width=\"125\" height=\"50\"></td>\r\n\t<!-- Made changes for WCL_5.0.1_177-->\r\n\t<td width=\"40%\" align=\"");
                out.print(genRSB.getString("\u0052\u0049\u0047\u0048\u0054"));
                out.write("\"><a href=\"\" onclick=\"HelpClick('To_Dolist.htm', winArray);return false;\" target=\"_top\"><img id=\"Help\" src=\"/webtop/");
                out.print(genRSB.getString("\u0050\u0061\u0074\u0068"));
                out.write("images/help.gif\" border=\"0\" ></a></td>\r\n  </tr>\r\n  <tr>\r\n ");
            } else {
                out.write("\r\n  <tr height=\"25\">\r\n  ");
            }
            // Both branches leave an open row, which this title cell fills and closes.
            out.write("\r\n\t<td width=\"100%\" colspan=2 class=\"");
            out.print(titleClass);
            out.write("\">&nbsp; ");
            out.print(genRSB.getString("\u0054\u0049\u0054\u004C\u0045\u005F\u0054\u004F\u0044\u004F\u004C\u0049\u0053\u0054"));
            out.write("</td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</BODY>\r\n</HTML>");
        } catch (Throwable t) {
            // Drops unflushed output so the error page does not follow half a banner; output
            // already flushed by autoflush cannot be recalled.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // When the failure happens before the page context exists, nothing is forwarded here.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Always releases the page context back to the factory, after success or error.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}

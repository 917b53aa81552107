/*
 * Serves the popup page for raising an exception. It obtains a session-scoped WFSession and an
 * application-scoped WFApplication bean, creating and storing each one if it is absent. It then
 * resolves a locale with its general and error resource bundles, sets the response encoding and
 * no-cache headers, and writes an HTML form whose labels come from the general bundle. Bundles are
 * cached in the application object under the keys "genRSB_<locale>" and "errRSB_<locale>", so
 * later requests for the same locale reuse them. The Selected parameter is embedded in an inline
 * script only after escapeScriptString has escaped it. Any throwable goes to the page context's
 * error handling, and the context is released whenever the factory was obtained.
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
 *      PROGRAM               : Raise Exception
 *      MODULE                : Raise Exception
 *      TASK                  : Popup to Raise Exception
 *
 * <p>Description: JSP page to Raise Exception </p>
 */

public class raise_0005fexception extends HttpJspBase {

    /**
     * Records whether _jspx_init has run; it is shared by all instances and is checked and set in
     * _jspService.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty initialization hook, called once by _jspService under the _jspx_inited guard.
     */
    public final void _jspx_init() throws JspException {
    }

    /** Escapes a value for use inside a single-quoted script string. */
    private static String escapeScriptString(String value) {
        // Sized for the case with no escapes; each escaped character adds length, e.g. O'Neil (6
        // chars) becomes O\'Neil (7), and the buffer grows as needed.
        StringBuffer escaped = new StringBuffer(value.length());
        for (int index = 0; index < value.length(); index++) {
            char ch = value.charAt(index);
            switch (ch) {
                // Backslash is doubled so a literal backslash in the input cannot combine with the
                // following character into an escape inside the script string, e.g. a\b becomes
                // a\\b.
                case '\\': escaped.append("\\\\"); break;
                case '\'': escaped.append("\\'"); break;
                case '"': escaped.append("\\\""); break;
                // Angle brackets become hex escapes so a value such as </script> cannot close the
                // enclosing HTML script element.
                case '<': escaped.append("\\x3C"); break;
                case '>': escaped.append("\\x3E"); break;
                // CR and LF become escapes because a raw line break would end the single-quoted
                // JavaScript literal.
                case '\r': escaped.append("\\r"); break;
                case '\n': escaped.append("\\n"); break;
                default: escaped.append(ch);
            }
        }
        return escaped.toString();
    }

    /**
     * Per request it initializes once, builds the page context, resolves the beans and locale,
     * then writes the page; the catch discards partial output and delegates the error, and the
     * finally releases the context.
     */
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
            // The outer test avoids locking on every request; the inner test under the lock stops
            // two concurrent first requests from both running _jspx_init.
            if (_jspx_inited == false) {
                synchronized (this) {
                    if (_jspx_inited == false) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // Provisional content type, replaced further down once the encoding from configuration
            // or the bundle is known.
            response.setContentType("text/html;charset=ISO-8859-1");
            // Arguments are the error page /general/errorpage.jsp, session required, an 8192-byte
            // output buffer and autoflush on.
            pageContext = _jspxFactory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");

            WFSession wfsession =  null;
            boolean _jspx_specialWfsession = false;
            // Locking on the session makes lookup and creation one step, so concurrent requests in
            // the same session share a single WFSession rather than each storing its own.
            synchronized (session) {
                wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
                if (wfsession == null){
                    _jspx_specialWfsession = true;
                    try {
                        // Loaded through this servlet's class loader; ClassNotFoundException
                        // becomes InstantiationException and other failures become
                        // ServletException, and both reach the outer Throwable handler.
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

            WFApplication wfapplication =  null;
            boolean _jspx_specialWfapplication = false;
            // Same create-if-absent pattern, locked on the servlet context because this bean is
            // shared by every session of the application.
            synchronized (application) {
                wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
                if (wfapplication == null){
                    _jspx_specialWfapplication = true;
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
           
            // getRealPath can return null when the application has no file-system path; the
            // separator is appended only when a path exists.
            String strApplicationPath = pageContext.getServletContext().getRealPath("/");
            if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
                strApplicationPath = strApplicationPath + File.separator;
            String strEncoding = "";
            
            // With a null locale the keys become genRSB_null and errRSB_null; the branch below
            // still runs because it tests strLocale itself.
            String strLocale = wfsession.getLocale();
            ResourceBundle genRSB= (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
            ResourceBundle errRSB= (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
            
            // Locale is chosen in order from the session, the Locale parameter, the
            // Accept-Language header and the configured default en-us, skipping empty or literal
            // "null" values.
            if(strLocale == null || genRSB == null)
            {
                strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
                strLocale = strLocale != null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null")?strLocale:request.getHeader("Accept-Language");
                strLocale = strLocale != null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null")?strLocale:WFConfiguration.getConfValue("Locale","en-us");
                Locale userLocale = null;
                // Accept-Language can list several tags; only the first comma-separated one is
                // kept, e.g. "fr-ca,fr;q=0.8" gives "fr-ca".
                StringTokenizer st = new StringTokenizer(strLocale, ",");
                if (st.hasMoreTokens())
                    strLocale = st.nextToken();
                // Splits on the first hyphen into language and country: "en-us" gives
                // Locale("en","us"), while "de" gives Locale("de","").
                int i = strLocale.indexOf("-");
                if (i == -1)
                {
                    userLocale = new Locale(strLocale, "");
                } else
                {
                    userLocale = new Locale(strLocale.substring(0, i), strLocale.substring(i + 1));
                }
                // Storing the chosen locale in the session lets later requests skip this fallback
                // branch when its bundles are cached.
                wfsession.setLocale(strLocale); 
                // Retries the cache with the resolved key; this can hit when the session locale
                // was null but the chosen locale was cached by an earlier request.
                genRSB= (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale); 
                errRSB= (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale); 
                if(genRSB==null)
                {
                    // getBundle falls back through the locale chain to the base bundle; the casts
                    // expect properties-based bundles, and a missing bundle or failed cast reaches
                    // the outer handler.
                    PropertyResourceBundle genRSB1=(PropertyResourceBundle)PropertyResourceBundle.getBundle("wdgen", userLocale);
                    PropertyResourceBundle errRSB1 =(PropertyResourceBundle)PropertyResourceBundle.getBundle("wderrorCodes", userLocale);
                    genRSB = genRSB1;
                    errRSB = errRSB1;
                    // Only locales that match an existing bundle exactly are cached and kept in the
                    // session.
                    if (userLocale.equals(genRSB1.getLocale()))
                    {
                        wfapplication.getAppObject().put("genRSB_" + strLocale, genRSB1);
                        wfapplication.getAppObject().put("errRSB_" + strLocale, errRSB1);
                    }
                    else
                        wfsession.setLocale(null);
                }
            }
            
            // The bundle's Encoding entry is given as the fallback value, the way en-us is for
            // Locale above.
            strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
            // This must precede reading Selected below for that value to be decoded with this
            // charset.
            request.setCharacterEncoding(strEncoding);
            response.setContentType("text/html;charset="+strEncoding);
            // These three headers keep browsers and proxies from caching the popup, so each
            // opening renders fresh; an Expires of 0 is a date in the past.
            response.setHeader("Cache-Control", "no-store");
            response.setHeader("Pragma", "no-cache");
            response.setDateHeader("Expires", 0);

            // Exposes the chosen encoding to client scripts as the global ENCODING.
            out.write("\r\n<script>\r\n\tvar ENCODING='");
            out.print(strEncoding);
            out.write("';\r\n</script>\r\n");

            out.write("\r\n<html dir=");
            out.print(genRSB.getString("HTML_DIR"));
            out.write(">\r\n<head>\r\n<title>");
            out.print(genRSB.getString("TITLE_RAISE_EXCEPTION"));
            out.write("</title>\r\n<link href=\"/webtop/");
            out.print(genRSB.getString("Path"));
            out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
            out.print(strEncoding);
            out.write("\">\r\n<script language=\"javascript\" src=\"/webtop/");
            out.print(genRSB.getString("Path"));
            out.write("scripts/wdconstants.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/exception.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n");

            /* "Selected" request parameter, blank when absent */
            String strSelected = request.getParameter("Selected");
            // The literal text "null", in any letter case, is treated the same as an absent
            // parameter.
            if((strSelected==null) || (strSelected.equalsIgnoreCase("null")) || (strSelected.equalsIgnoreCase("")))
                strSelected="";
            
            // Reads wi_object_New and the center frame's nCount from the opener window, so the
            // page works only when opened as a popup from that frameset.
            out.write("\r\n<script>\r\n// changes for WCL_5.0.1_246 start\r\nvar wi_object_New = window.opener.parent.wi_object_New;\r\n// changes for WCL_5.0.1_246 end\r\nvar strdesc = \"\";\r\nvar strSelected = '");
            // The value lands inside a single-quoted script literal, so it is escaped first; e.g.
            // a'b is written as a\'b.
            out.print(escapeScriptString(strSelected));
            out.write("';\r\nvar count = window.opener.parent.frames['center'].nCount;\r\nvar winArray = new Array();\r\n</script>\r\n</head>\r\n<body onunload=\"closewindows(winArray);\">\r\n<form name = \"textform\" method=\"POST\">\r\n<table border=\"0\" width=\"100%\">\r\n  <tr>\r\n    <td width=\"60%\" ><img src=\"/webtop/");
            out.print(genRSB.getString("Path"));
            out.write("/images/logo.gif\" width=\"125\" height=\"50\"></td>\r\n\t<td width=\"40%\" align=\"");
            out.print(genRSB.getString("RIGHT"));
            out.write("\"><a href=\"\" onclick=\"HelpClick('Exceptions.htm',winArray);return false;\" target=\"_top\"><img id=\"Help\" src=\"/webtop/");
            out.print(genRSB.getString("Path"));
            out.write("images/help.gif\" border=\"0\" ></a></td>\r\n  </tr>\r\n  <tr><td width=\"100%\" colspan=2 class=\"EWSubHeader\">");
            out.print(genRSB.getString("TH_RAISE_EXCEPTION"));
            out.write("</td></tr>\r\n</table>\r\n<br>\r\n\r\n<table width=\"95%\">\r\n  <tr>\r\n    <td width=\"32%\" class=\"EWLabel1\" valign=\"");
            out.print(genRSB.getString("TOP"));
            out.write("\">");
            out.print(genRSB.getString("LABEL_EXCEPTION"));
            out.write("</td>\r\n    <td width=\"68%\" class=\"EWLabel1\" valign=\"");
            out.print(genRSB.getString("TOP"));
            // The exception list is built in the browser by displayRaiseExpCombo; the description
            // cell further down prints strdesc, declared empty above.
            out.write("\"><script>document.write(displayRaiseExpCombo());</script></td>   \r\n  </tr>\r\n  <tr></tr>\r\n  <tr>\r\n    <td width=\"32%\" class=\"EWLabel1\" valign=\"");
            out.print(genRSB.getString("TOP"));
            out.write("\">");
            out.print(genRSB.getString("LABEL_EXCEPTION_DESCRIPTION"));
            out.write("</td>\r\n    <td width=\"68%\" class=\"EWLabel1\" valign=\"");
            out.print(genRSB.getString("TOP"));
            out.write("\"><script>document.write(strdesc);</script></td>\r\n  </tr>\r\n<tr></tr>\r\n  <tr>\r\n    <td width=\"32%\" class=\"EWLabel1\" valign=\"");
            out.print(genRSB.getString("TOP"));
            out.write("\" >");
            out.print(genRSB.getString("LABEL_RAISING_COMMENTS"));
            out.write("</td>\r\n    <td width=\"68%\" class=\"EWLabel1\" valign=\"");
            out.print(genRSB.getString("TOP"));
            // textareaLimiter is called with the comments field and 150 on every key down and key
            // up.
            out.write("\" ><textarea name= \"comments\" rows=\"3\" name=\"S1\" cols=\"31\" onKeyDown=\"textareaLimiter(this.form.comments,150);\" onKeyUp=\"textareaLimiter(this.form.comments,150);\"></textarea> </td>\r\n  </tr>\r\n  </table>\r\n  <br>\r\n  <br>  \r\n<table align=\"");
            out.print(genRSB.getString("CENTER"));
            out.write("\">\r\n  <tr>\r\n    <td width=\"100%\" align=\"");
            out.print(genRSB.getString("CENTER"));
            out.write("\"><table border=\"0\" width=\"30%\">\r\n      <tr>\r\n        <td width=\"15%\"><p align=\"");
            out.print(genRSB.getString("CENTER"));
            out.write("\"><input type=\"button\" value=\"   ");
            out.print(genRSB.getString("BUTTON_OK"));
            // OK runs RaiseExp and returns false to suppress the default click action; Cancel only
            // closes the popup.
            out.write("   \" onclick =\"RaiseExp(); return false;\" name=\"B1\" class=\"EWButton\"></td>\r\n        <td width=\"15%\"><p align=\"");
            out.print(genRSB.getString("CENTER"));
            out.write("\"><input type=\"button\" value=\"");
            out.print(genRSB.getString("BUTTON_CANCEL"));
            out.write("\" onclick = \"window.close();\" name=\"B1\" class=\"EWButton\"></td>\r\n      </tr>\r\n    </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>");
        } catch (Throwable t) {
            // Buffered partial output is discarded so the error page is not preceded by half a
            // form; a zero buffer size means nothing is buffered to clear.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // Forwards to the error page registered when the page context was created,
            // /general/errorpage.jsp.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on success and on failure to return the page context to the factory; it is
            // skipped only if the factory was never obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}

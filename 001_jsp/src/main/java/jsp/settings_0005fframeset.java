/*
 * Renders the user-settings frameset page: it finds or creates the session and application beans,
 * settles on a locale and its resource bundles, then writes an HTML head whose script block seeds
 * JavaScript variables with the user's preferences, followed by a three-row frameset.
 * `_jspService` drives the whole request, while `getFieldList` and `escapeJsString` turn
 * preference values into JavaScript string and array literals. The resolved locale is stored back
 * in the session, and its bundles are cached in the shared application object, so later requests
 * reuse them. Missing document-order preferences are filled with configured defaults and saved
 * back as well.
 */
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

public class settings_0005fframeset extends org.apache.jasper.runtime.HttpJspBase {

    /**
     * Builds the argument list of a JavaScript `new Array(...)` by escaping and double-quoting
     * every element and following it with `delim`, then cutting the trailing delimiter when there
     * was at least one element. For example `{"a","b"}` with `','` gives `"a","b"`, and an empty
     * array gives an empty string. A null element becomes the quoted text `"null"`, and the
     * single-char trim relies on `delim` being one character.
     */
    public String getFieldList(String[] arr, char delim) {
        StringBuffer strResult = new StringBuffer();
        int count = 0;
        for (; count < arr.length; count++) {
            strResult.append("\"" + escapeJsString(arr[count]) + "\"" + delim);
        }
        if (count > 0) {
            strResult.setLength(strResult.length() - 1);
        }
        return strResult.toString();
    }

    private static String escapeJsString(String value) {
        if (value == null) {
            return "null";
        }
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c == '/'
                    || c < 0x20 || c == 0x2028 || c == 0x2029) {
                String hex = Integer.toHexString(c);
                sb.append('\\').append('u').append("0000".substring(hex.length())).append(hex);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
    /**
     * Static flag that guards the one-time call to the empty `_jspx_init`, checked again inside
     * the lock so only the first request runs it.
     */
    static private boolean _jspx_inited = false;

    public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
    }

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
        try {

            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // Provisional content type, replaced further down once the configured encoding is
            // known.
            response.setContentType("text/html;charset=ISO-8859-1");
            // Error page `/general/errorpage.jsp`, session enabled, 8192-byte buffer with
            // autoflush. The buffer is what lets the headers set further down still take effect
            // after the first writes, as long as less than a buffer's worth of output has been
            // produced.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                    "/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");

            WFSession wfsession = null;
            boolean _jspx_specialwfsession = false;
            // Locking on the session keeps two concurrent requests of one user from each creating
            // and storing their own `WFSession`.
            synchronized (session) {
                wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
                if (wfsession == null) {
                    _jspx_specialwfsession = true;
                    try {
                        wfsession = (WFSession) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
                    } catch (ClassNotFoundException exc) {
                        // Both creation failures propagate to the outer catch block and so end at
                        // the error page.
                        throw new InstantiationException(exc.getMessage());
                    } catch (Exception exc) {
                        throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
                    }
                    pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
                }
            }
            out.write("\r\n");

            WFApplication wfapplication = null;
            boolean _jspx_specialwfapplication = false;
            // Same lookup-or-create pattern for the application-wide bean, locked on the servlet
            // context because all sessions share it.
            synchronized (application) {
                wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
                if (wfapplication == null) {
                    _jspx_specialwfapplication = true;
                    try {
                        wfapplication = (WFApplication) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");

                    } catch (ClassNotFoundException exc) {
                        throw new InstantiationException(exc.getMessage());
                    } catch (Exception exc) {
                        throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc);
                    }
                    pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
                }
            }
            out.write("\r\n\r\n");
            // `getRealPath` can return null when the application is not unpacked on disk, in which
            // case no separator is appended.
            String strApplicationPath = pageContext.getServletContext().getRealPath("/");
            if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator)) {
                strApplicationPath += File.separator;
            }

            String strEncoding = "";

            String strLocale = wfsession.getLocale();
            // Bundles are cached under `genRSB_`/`errRSB_` plus the locale string; with a null
            // session locale the key ends in `null` and normally finds nothing.
            ResourceBundle genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
            ResourceBundle errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);
            if (strLocale == null || genRSB == null) {
                // Fallback order is session locale, then the `Locale` request parameter, then the
                // `Accept-Language` header, then the configured `Locale` default of `en-us`. Null,
                // empty or `null` values are skipped at each step.
                strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
                strLocale = ((strLocale != null) && !(strLocale.equalsIgnoreCase("")) && !(strLocale.equalsIgnoreCase("null"))) ? strLocale : request.getHeader("Accept-Language");
                strLocale = ((strLocale != null) && !(strLocale.equalsIgnoreCase("")) && !(strLocale.equalsIgnoreCase("null"))) ? strLocale : WFConfiguration.getConfValue("Locale", "en-us");
                Locale userLocale = null;
                // Only the first comma-separated entry is kept. For example, a header of
                // `fr-ca,fr` yields `fr-ca`, which the split on `-` turns into language `fr` and
                // country `ca`.
                StringTokenizer st = new StringTokenizer(strLocale, ",");

                if (st.hasMoreTokens()) {
                    strLocale = st.nextToken();
                }
                int i = strLocale.indexOf("-");
                if (i == -1) {
                    userLocale = new Locale(strLocale, "");
                } else {
                    userLocale = new Locale(strLocale.substring(0, i), strLocale.substring(i + 1));
                }
                PropertyResourceBundle genRSBcl = (PropertyResourceBundle) ResourceBundle.getBundle("wdgen", userLocale);
                Locale bundleLocale = genRSBcl.getLocale();
                // The key uses the locale of the bundle file actually found, not the one
                // requested. So a request for `fr-CA` served by a `wdgen_fr` file is stored as
                // `fr`.
                strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() > 0 ? "-" + bundleLocale.getCountry() : "");
                // Saving the resolved locale lets the next request in this session hit the cache
                // at the first lookup and skip this whole block.
                wfsession.setLocale(strLocale);

                // Bundles are cached application-wide under the locale of the loaded general
                // bundle, so only locales that have a bundle file get entries.
                genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
                errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);
                // The error-code bundle is loaded only when the general bundle is missing from the
                // cache, so both are cached together under the same key suffix.
                if (genRSB == null) {
                    wfapplication.getAppObject().put("genRSB_" + strLocale, genRSBcl);//set globley.
                    PropertyResourceBundle errRSBcl = (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes", userLocale);
                    wfapplication.getAppObject().put("errRSB_" + strLocale, errRSBcl);
                    genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
                    errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);
                }
            }
            // A configured `Encoding` value wins over the bundle's `Encoding` entry. `genRSB` is
            // non-null here on both paths, because the block above runs whenever it was null and
            // then loads it.
            strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
            request.setCharacterEncoding(strEncoding);
            response.setContentType("text/html;charset=" + strEncoding);
            // These three headers stop the browser from caching the page, so reopening settings
            // always shows the current stored preferences.
            response.setHeader("Cache-Control", "no-store");
            response.setHeader("Pragma", "no-cache");
            response.setDateHeader("Expires", 0);
            out.write("\r\n<script>\r\n\tvar ENCODING='");
            out.print(strEncoding);
            out.write("';\r\n</script>\r\n");
            out.write("\r\n");
            out.write("\r\n<html dir=");
            out.print(genRSB.getString("HTML_DIR"));
            out.write(">\r\n<head>\r\n<title>");
            out.print(genRSB.getString("TITLE_USER_SETTINGS"));
            out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
            out.print(strEncoding);
            out.write("\">\r\n<link href=\"/webtop/");
            out.print(genRSB.getString("Path"));
            out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=javascript src=\"/webtop/scripts/preference.js\"></script>\r\n<script language=javascript src=\"/webtop/");
            out.print(genRSB.getString("Path"));
            out.write("scripts/wdconstants.js\"></script>\r\n<script>\r\n\r\n\r\nvar sel = -1;\r\nvar i=0;\r\n");

            String strDocOrder = wfsession.getPrefObject().getDocOrder();
            String strDocOrderBy = wfsession.getPrefObject().getDocOrderBy();
            // A null, empty or `null` order falls back to the configured `DocOrder` (default `5`),
            // and a missing direction falls back to `SortOrder` (default `A`). Both are written
            // back so other pages read the same values.
            if ((strDocOrder == null) || (strDocOrder.equalsIgnoreCase("null")) || (strDocOrder.equalsIgnoreCase(""))) {
                strDocOrder = WFConfiguration.getConfValue("DocOrder", "5");
            }
            if ((strDocOrderBy == null) || (strDocOrderBy.equalsIgnoreCase("null")) || (strDocOrderBy.equalsIgnoreCase(""))) {
                strDocOrderBy = WFConfiguration.getConfValue("SortOrder", "A");

            }
            wfsession.getPrefObject().setDocOrder(strDocOrder);
            wfsession.getPrefObject().setDocOrderBy(strDocOrderBy);

            out.write("\r\nvar o_batchSize = '");
            // Scalar preferences are escaped and emitted inside single quotes, so the client
            // always receives them as strings, numbers and booleans included.
            out.print(escapeJsString(String.valueOf(wfsession.getPrefObject().getBatchSize())));
            out.write("';\r\nvar o_docOrder  = '");
            out.print(escapeJsString(strDocOrder));
            out.write("';\r\nvar o_docOrderBy  = '");
            out.print(escapeJsString(strDocOrderBy));
            out.write("';\r\n\r\nvar o_notify = '");
            out.print(escapeJsString(String.valueOf(wfsession.getNotifyByEmail())));
            out.write("';\r\nvar o_reminderPopup = '");
            out.print(escapeJsString(String.valueOf(wfsession.getPrefObject().getReminderPopup())));
            // For each settings getter, argument `1` feeds the `hide` arrays and `0` the `display`
            // arrays.
            out.write("';\r\nvar o_wl_hide_fields=new Array(");
            out.print(getFieldList(wfsession.getPrefObject().getWorklistSettings(1), ','));
            out.write(");\r\nvar o_wl_disp_fields=new Array(");
            out.print(getFieldList(wfsession.getPrefObject().getWorklistSettings(0), ','));
            out.write(");\r\nvar o_fold_hide_fields=new Array(");
            out.print(getFieldList(wfsession.getPrefObject().getFoldSearchSettings(1), ','));
            out.write(");\r\nvar o_fold_disp_fields=new Array(");
            out.print(getFieldList(wfsession.getPrefObject().getFoldSearchSettings(0), ','));
            out.write(");\r\nvar o_doc_hide_fields=new Array(");
            out.print(getFieldList(wfsession.getPrefObject().getDocSearchSettings(1), ','));
            out.write(");\r\nvar o_doc_disp_fields=new Array(");
            out.print(getFieldList(wfsession.getPrefObject().getDocSearchSettings(0), ','));
            out.write(");\r\nvar o_wd_hide_fields=new Array(");
            out.print(getFieldList(wfsession.getPrefObject().getWorkdeskSettings(1), ','));
            out.write(");\r\nvar o_wd_disp_fields=new Array(");
            out.print(getFieldList(wfsession.getPrefObject().getWorkdeskSettings(0), ','));
            // The `o_` variables and the unprefixed ones below come from the same getters, so they
            // start out equal. The `wd_fields` map assigns `N` for hidden and then `Y` for
            // displayed, so a field listed in both ends up as `Y`.
            out.write(");\r\nvar o_wd_fields = new Array();\r\n\r\nfor(i=0;i<o_wd_hide_fields.length;i++)\r\n\to_wd_fields[o_wd_hide_fields[i]] = 'N';\r\n\r\nfor(i=0;i<o_wd_disp_fields.length;i++)\r\n\to_wd_fields[o_wd_disp_fields[i]] = 'Y';\r\n\r\nvar batchSize = o_batchSize;\r\nvar docOrder = o_docOrder;\r\nvar docOrderBy = o_docOrderBy;\r\nvar reminderPopup = o_reminderPopup;\r\nvar notify = o_notify;\r\nvar wl_hide_fields=new Array(");
            out.print(getFieldList(wfsession.getPrefObject().getWorklistSettings(1), ','));
            out.write(");\r\nvar wl_disp_fields=new Array(");
            out.print(getFieldList(wfsession.getPrefObject().getWorklistSettings(0), ','));
            out.write(");\r\nvar fold_hide_fields=new Array(");
            out.print(getFieldList(wfsession.getPrefObject().getFoldSearchSettings(1), ','));
            out.write(");\r\nvar fold_disp_fields=new Array(");
            out.print(getFieldList(wfsession.getPrefObject().getFoldSearchSettings(0), ','));
            out.write(");\r\nvar doc_hide_fields=new Array(");
            out.print(getFieldList(wfsession.getPrefObject().getDocSearchSettings(1), ','));
            out.write(");\r\nvar doc_disp_fields=new Array(");
            out.print(getFieldList(wfsession.getPrefObject().getDocSearchSettings(0), ','));
            out.write(");\r\nvar wd_hide_fields=new Array(");
            out.print(getFieldList(wfsession.getPrefObject().getWorkdeskSettings(1), ','));
            out.write(");\r\nvar wd_disp_fields=new Array(");
            out.print(getFieldList(wfsession.getPrefObject().getWorkdeskSettings(0), ','));
            // The frameset gives 110 pixels to the top frame, 60 to the bottom and the rest to the
            // middle frame, which starts on a blank page.
            out.write(");\r\nvar wd_fields = new Array();\r\n\r\nfor(i=0;i<wd_hide_fields.length;i++)\r\n\twd_fields[wd_hide_fields[i]] = 'N';\r\n\r\nfor(i=0;i<wd_disp_fields.length;i++)\r\n\twd_fields[wd_disp_fields[i]] = 'Y';\r\n\r\n</script>\r\n</head>\r\n\r\n<frameset rows=\"110,*,60\" frameborder=\"0\" border=\"0\">\r\n  <frame name=\"top\" scrolling=\"no\" noresize src=\"settings_top.jsp\">\r\n  <frame name=\"middle\" src=\"/webtop/html/blank.htm\" scrolling=\"auto\">\r\n  <frame name=\"bottom\" src=\"settings_bottom.jsp\" scrolling=\"no\">\r\n</frameset>\r\n\r\n</html>\r\n");
        } catch (Throwable t) {
            // Discards any partly written HTML so it does not precede the error page's output.
            // This only works while nothing has been flushed yet.
            if (out != null && out.getBufferSize() != 0) {
                out.clearBuffer();
            }

            if (pageContext != null) {
                pageContext.handlePageException(t);
            }
        } finally {
            // Runs on success and failure alike, returning the page context obtained at the start
            // of the request.
            if (_jspxFactory != null) {
                _jspxFactory.releasePageContext(pageContext);
            }
        }
    }
}

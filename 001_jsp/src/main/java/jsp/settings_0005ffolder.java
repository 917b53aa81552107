/*
 * Serves an HTML page where the user moves folder fields between a hidden list and a displayed
 * list, and reorders the displayed ones. Each request gets or creates a per-session WFSession and
 * an application-wide WFApplication. It then settles on a locale tag and reads the general and
 * error resource bundles from the application's shared map, filling the map on a miss. Next it
 * sets the encoding and no-cache headers and writes the markup with localized labels. The browser
 * builds both lists from arrays on window.top, and any exception goes to the error page.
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

import org.apache.jasper.runtime.HttpJspBase;

public class settings_0005ffolder extends HttpJspBase {
    public settings_0005ffolder() {
    }

    private static boolean _jspx_inited = false;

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

        try {
            // Double-checked flag: only the first request to get past both checks runs _jspx_init,
            // and later requests skip the lock.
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
            // Arguments: errors go to /general/errorpage.jsp, a session is required, the buffer is
            // 8192 bytes, and it flushes itself when full.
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
            // Locking the session means two requests arriving together for one session create and
            // store a single WFSession instead of racing.
            synchronized (session) {
                wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
                if (wfsession == null) {
                    try {
                        wfsession = (WFSession) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
                    } catch (ClassNotFoundException exc) {
                        // The ClassNotFoundException is rethrown as
                        // java.lang.InstantiationException and, like any other exception here,
                        // ends up in the Throwable handler below.
                        throw new InstantiationException(exc.getMessage());
                    } catch (Exception exc) {
                        throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
                    }
                    pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
                }
            }
            out.write("\r\n");

            WFApplication wfapplication = null;
            // The same lookup-or-create pattern runs under the servlet context lock, so every
            // session shares one WFApplication.
            synchronized (application) {
                wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
                if (wfapplication == null) {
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

		String strApplicationPath = pageContext.getServletContext().getRealPath("/");
		
		if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
			strApplicationPath = strApplicationPath + File.separator;

        String strEncoding = "", strLocale;
        ResourceBundle genRSB;
        ResourceBundle errRSB;

		strLocale = wfsession.getLocale();
        // Cache keys join a prefix and the tag, e.g. "genRSB_en-us". A null locale gives
        // "genRSB_null", which normally misses and leads into the fallback below.
        genRSB = (ResourceBundle)  wfapplication.getAppObject().get("genRSB_" + strLocale);
        errRSB = (ResourceBundle)  wfapplication.getAppObject().get("errRSB_" + strLocale);

		// Runs the fallback when the session has no locale yet or nothing is cached under its tag.
		// The order is the stored locale, then the Locale parameter, then Accept-Language, then
		// the configured Locale value with "en-us" passed as the second argument.
		if(strLocale == null || genRSB == null)
		{
			strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
			// Empty values and the literal text "null" count as missing, just like a real null.
			strLocale = (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) ? request.getHeader("Accept-Language") : strLocale;
			strLocale = (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) ? WFConfiguration.getConfValue("Locale", "en-us") : strLocale;
            Locale userLocale = null;

			// Only the first comma-separated entry is kept. For example, Accept-Language
			// "fr-FR,fr;q=0.9" becomes "fr-FR".
			StringTokenizer st = new StringTokenizer(strLocale, ",");
			if(st.hasMoreTokens())
			{
				strLocale = st.nextToken();
            }

            // Splits at the first hyphen: "en-us" becomes language "en" and country "us", and a
            // tag without a hyphen gives a language-only Locale.
            int i= strLocale.indexOf("-");
            if(i == -1)
            {
                userLocale = new Locale(strLocale, "");
            }
            else
            {
			    userLocale = new Locale(strLocale.substring(0, i), strLocale.substring(i + 1));
            }
			// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
			// become cache keys.
			java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
			// The tag is rebuilt as language, then a hyphen and the lowercased country if there is
			// one. For example, if wdgen_fr is the closest bundle for fr-FR, the tag becomes "fr".
			strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
			// Storing the locale on the session means later requests skip this fallback. The cache
			// keys use the tag.
			wfsession.setLocale(strLocale);
			genRSB = (ResourceBundle)  wfapplication.getAppObject().get("genRSB_" + strLocale);
			errRSB = (ResourceBundle)  wfapplication.getAppObject().get("errRSB_" + strLocale);
			
			// On a miss both bundles are loaded for the user's Locale and stored under the new
			// tag. The casts need bundles backed by properties files; any other kind throws and
			// goes to the error page.
			if(genRSB == null)
			{
	            PropertyResourceBundle genRSB1=(PropertyResourceBundle)ResourceBundle.getBundle("wdgen", userLocale);
	            wfapplication.getAppObject().put("genRSB_" + strLocale, genRSB1);

	            PropertyResourceBundle errRSB1=(PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes", userLocale);
	            wfapplication.getAppObject().put("errRSB_" + strLocale, errRSB1);

				// Reading back from the shared map keeps the locals tied to whatever the map now
				// holds under these keys.
				genRSB = (ResourceBundle)  wfapplication.getAppObject().get("genRSB_" + strLocale);
				errRSB = (ResourceBundle)  wfapplication.getAppObject().get("errRSB_" + strLocale);
			}
		}
        // The bundle's own Encoding entry is passed as the second argument of the configuration
        // lookup, and the result names the charset for the request, the response and the page
        // script.
        strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
        request.setCharacterEncoding(strEncoding);
        // Nothing has been committed yet because output waits in the buffer, so this content type
        // replaces the ISO-8859-1 one set earlier, and the headers below still apply.
        response.setContentType("text/html;charset="+strEncoding);
        
		response.setHeader("Cache-Control", "no-store");
		response.setHeader("Pragma", "no-cache");
		response.setDateHeader("Expires", 0);
 // Exposes the chosen charset to client scripts as the global ENCODING.
 out.write("\r\n<script>\r\n\tvar ENCODING='");
 out.print(strEncoding);
 out.write("';\r\n</script>\r\n");
 out.write("\r\n<html dir=");
 // Text direction comes from the bundle, so languages written right to left can flip the layout.
 out.print(genRSB.getString("HTML_DIR"));
 out.write(">\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
 out.print(strEncoding);
 out.write("\">\r\n<link href=\"/webtop/");
 // The bundle's Path value is a prefix under /webtop/ for the localized stylesheet and constants
 // script.
 out.print(genRSB.getString("Path") );
 out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/");
 out.print(genRSB.getString("Path") );
 // While the page is loaded, window.top.sel is 2, and it goes back to -1 on unload.
 out.write("scripts/wdconstants.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/preference.js\"></script>\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\n</SCRIPT>\r\n</head>\r\n<body topmargin=\"0\" leftmargin=\"0\" onload=\"window.top.sel=2;\" onunload=\"window.top.sel=-1;\">\r\n<form name=\"textfrm\">\r\n<table border=\"0\" align=\"");
 out.print(genRSB.getString("CENTER"));
 out.write("\">\r\n  <tr>\r\n    <td class=\"EWLabel\">");
 out.print(genRSB.getString("LABEL_HIDDEN"));
 out.write("</td>\r\n    <td width=\"90\" class=\"EWLabel\"></td>\r\n    <td class=\"EWLabel\">");
 out.print(genRSB.getString("LABEL_DISPLAYED"));
 out.write("</td>\r\n    <td width=\"90\" class=\"EWLabel\" align=\"");
 out.print(genRSB.getString("CENTER"));
 // Each option's value is a field name from window.top.fold_hide_fields, and its label is whatever
 // that name evaluates to in the page's script scope.
 out.write("\"></td>\r\n  </tr>\r\n  <tr>\r\n    <td>\r\n\t\t<SCRIPT LANGUAGE=\"JavaScript\">\r\n\t\t\tvar combo = '<select name=\"hidden\" size=\"10\" multiple style=\"width:150px\">';\r\n\t\t\tfor(var i=0;i<window.top.fold_hide_fields.length;i++)\r\n\t\t\t\tcombo += '<option value=\"'+window.top.fold_hide_fields[i]+'\">'+eval(window.top.fold_hide_fields[i])+'</option>';\r\n\t\t\tcombo += '</select>';\r\n\t\t\t\r\n\t\t\tdocument.write(combo);\r\n\t\t</SCRIPT>\r\n\t</td>\r\n    <td width=\"90\" align=\"");
 out.print(genRSB.getString("CENTER"));
 out.write("\">\r\n      <input type=\"button\" class=\"EWButton\" value=\"   ");
 out.print(genRSB.getString("BUTTON_LEFT"));
 // Add and Remove both pass the displayed list first and the hidden list second; the two functions
 // tell the direction apart.
 out.write("   \" name=\"Add\" onclick=\"add(document.forms.textfrm.displayed,document.forms.textfrm.hidden);\">\r\n      <br><br>\r\n      <input type=\"button\" class=\"EWButton\" value=\"   ");
 out.print(genRSB.getString("BUTTON_RIGHT"));
 // The displayed list is built the same way from window.top.fold_disp_fields.
 out.write("   \" name=\"Remove\" onclick=\"remove(document.forms.textfrm.displayed,document.forms.textfrm.hidden);\">\r\n\t</td>    \r\n\t<td>\r\n    <SCRIPT LANGUAGE=\"JavaScript\">\r\n\t\tcombo = '<select name=\"displayed\" size=\"10\" multiple style=\"width:150px\">';\r\n\t\tfor(var i=0;i<window.top.fold_disp_fields.length;i++)\r\n\t\t\tcombo += '<option value=\"'+window.top.fold_disp_fields[i]+'\">'+eval(window.top.fold_disp_fields[i])+'</option>';\r\n\t\tcombo += '</select>';\r\n\t\t\r\n\t\tdocument.write(combo);\r\n\t</SCRIPT>\r\n\t  </td>\r\n    <td width=\"90\" align=\"");
 out.print(genRSB.getString("CENTER"));
 out.write("\"><input type=\"button\" class=\"EWButton\" value=\"    ");
 out.print(genRSB.getString("BUTTON_UP"));
 // Up and Down act only on the displayed list, since only its order matters.
 out.write(" \" name=\"Up\" onclick=\"up(document.forms.textfrm.displayed);\">\r\n      <br><br>\r\n      <input type=\"button\" class=\"EWButton\" value=\" ");
 out.print(genRSB.getString("BUTTON_DOWN"));
 out.write(" \" name=\"Down\" onclick=\"down(document.forms.textfrm.displayed);\">\r\n    </td>\r\n  </tr>\r\n</table>\r\n\r\n</form>\r\n</body>\r\n\r\n</html>\r\n");
        } catch (Throwable t) {
            // Clearing the buffer drops the partly written page, so the error page is not mixed
            // with it.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // The page context is released whether or not the request failed, as long as the
            // factory was obtained.
            if (_jspxFactory != null)
                _jspxFactory.releasePageContext(pageContext);
        }
    }
}

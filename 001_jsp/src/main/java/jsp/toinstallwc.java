/*
 * Renders an HTML page that asks the user to confirm installing a web control, with all visible
 * text taken from a locale-specific resource bundle. Each request first fetches or creates a
 * per-session bean and a per-application bean. The session bean holds the user's locale tag, and
 * the application bean's object map caches the general and error-code bundles under keys "genRSB_"
 * and "errRSB_" plus that tag. Once the locale, bundles and encoding are settled, the markup is
 * streamed to the buffered writer. Any throwable clears the buffer and is passed to
 * /general/errorpage.jsp.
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

public class toinstallwc extends HttpJspBase {

    public toinstallwc() {
    }

    /**
     * Static, so it is shared by every instance of this servlet class; once set, later requests
     * skip the init check.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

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

            // Checked once without the lock and again inside it, so a thread that waited on the
            // lock does not run the init a second time.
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
            // Arguments are the error page, session participation on, an 8192-byte buffer and
            // autoflush on; the buffer is what lets the catch block discard partial output.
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
            boolean wfsessionSpecial = false;
        // Locking the session makes the lookup-and-create one step, so two concurrent requests in
        // the same session do not each store their own bean.
        synchronized(session) {
            wfsession = (WFSession)pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
            if (wfsession == null){
                    wfsessionSpecial = true;
                    try {
                            wfsession = (WFSession) Beans.instantiate(
                                    getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
                } catch (ClassNotFoundException exc) {
                    // Rethrown as an exception type and caught by the outer Throwable handler,
                    // which forwards it to the error page.
                    throw new InstantiationException(exc.getMessage());
                } catch (Exception exc) {
                    throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
                }
                pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);

            }
        }
			out.write("\r\n");
        WFApplication wfapplication = null;
            boolean wfapplicationSpecial = false;
        // Same pattern as the session bean, but the lock and the scope are the servlet context, so
        // one bean serves every session.
        synchronized(application) {
            wfapplication = (WFApplication)pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
            if (wfapplication == null){
                    wfapplicationSpecial = true;
                    try {
                            wfapplication = (WFApplication) Beans.instantiate(
                                    getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
                } catch (ClassNotFoundException exc) {
                    throw new InstantiationException(exc.getMessage());
                } catch (Exception exc) {
                    throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
                }
                pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);

            }
        }
			out.write("\r\n\r\n");

	// A trailing separator is appended when missing; a null real path is left as null.
	String strApplicationPath	= pageContext.getServletContext().getRealPath("/");
	if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator)) strApplicationPath = strApplicationPath+File.separator;

	String 				strLocale	= "";
	String				strEncoding	= "";

	strLocale	= wfsession.getLocale();

	// Both lookups give null when no bundle has been cached yet for this tag, including when the
	// tag itself is null.
	ResourceBundle genRSB =  (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	ResourceBundle errRSB =  (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

	// The locale is resolved only when the session has no tag or the cache has no general bundle
	// for it.
	if (strLocale == null || genRSB == null) {
		strLocale= (strLocale != null) ? strLocale : request.getParameter("Locale");
	    // Fallback order is session tag, then the Locale parameter, then Accept-Language, then the
	    // configured default "en-us"; an empty value or "null" (any case) counts as missing.
	    strLocale= (strLocale == null	|| strLocale.equalsIgnoreCase("")	|| strLocale.equalsIgnoreCase("null"))	? request.getHeader("Accept-Language")	:strLocale;
	    strLocale= (strLocale == null	|| strLocale.equalsIgnoreCase("")	|| strLocale.equalsIgnoreCase("null"))	? WFConfiguration.getConfValue("Locale","en-us"): strLocale;
		Locale userLocale=null;
		// Only the first comma-separated token is kept, because the loop breaks after one pass.
		// For example, "fr-CA,fr;q=0.9" becomes "fr-CA".
		StringTokenizer st=new StringTokenizer(strLocale,",");

		while(st.hasMoreTokens())
		{
			strLocale=st.nextToken();
			break;
		}
		// The tag is split at its first hyphen into language and country. For example, "en-us"
		// gives Locale("en","us"), and "de" gives Locale("de","").
		int i=strLocale.indexOf("-");
		if(i==-1)
			userLocale=new Locale(strLocale,"");
		else
			userLocale=new Locale(strLocale.substring(0,i),strLocale.substring(i+1));
		// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
		// become cache keys.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// Builds the cache tag from the found bundle's language plus its country in lowercase. For
		// example, a request for fr-CA where only a wdgen_fr bundle exists yields "fr".
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		// Saved on the session so that later requests in this session find a cached bundle and
		// skip this block.
		wfsession.setLocale(strLocale);
		genRSB =  (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB =   (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
		// On a cache miss, both bundles are loaded for the user locale, stored under the
		// normalized tag, and read back. The casts require properties-file bundles; any other type
		// throws and goes to the error page.
		if(genRSB == null)
		{
			PropertyResourceBundle genRSBL= (PropertyResourceBundle)ResourceBundle.getBundle("wdgen",userLocale);
			wfapplication.getAppObject().put("genRSB_"+strLocale,genRSBL);
			PropertyResourceBundle errRSBL= (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes",userLocale);
			wfapplication.getAppObject().put("errRSB_"+strLocale,errRSBL);
			genRSB =  (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB =  (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
		}

	}
	// A configured "Encoding" value wins; otherwise the bundle's own Encoding entry is used.
	strEncoding= WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));

	request.setCharacterEncoding(strEncoding);
	// Replaces the ISO-8859-1 content type set earlier with the resolved encoding.
	response.setContentType("text/html;charset="+strEncoding);

	response.setHeader("Cache-Control","no-store"); //HTTP 1.1
    response.setHeader("Pragma", "no-cache"); //HTTP 1.0
    response.setDateHeader ("Expires", 0); //Prevents caching at the proxy server


			// Exposes the encoding to page scripts as the JavaScript variable ENCODING.
			out.write("\r\n<script>\r\n\tvar ENCODING='");
out.print(strEncoding);
			out.write("';\r\n</script>\r\n");
			out.write("\r\n<html dir=");
// HTML_DIR from the bundle sets the page's text direction for the locale.
out.print(genRSB.getString("HTML_DIR"));
			out.write(">\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
out.print(strEncoding);
			out.write("\">\r\n<title>");
out.print(genRSB.getString("TITLE_INSTALL_WEBCONTROL"));
			out.write("</title>\r\n<link href=\"/webtop/");
out.print(genRSB.getString("Path"));
			out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script src=\"/webtop/");
out.print(genRSB.getString("Path"));
			// The inline script takes the top window's URL up to "/webdesktop" as serverPath. When
			// that text is absent, indexOf returns -1 and substring yields an empty string.
			out.write("scripts/wdconstants.js\"></script>\r\n<script src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script src=\"/webtop/scripts/wi_view.js\"></script>\r\n\r\n<script>\r\nvar serverRef = window.top.location.href;\r\nvar serverPath = serverRef.substring(0, serverRef.indexOf(\"/webdesktop\"));\r\n</script>\r\n\r\n</head>\r\n<body topmargin=\"0\" leftmargin=\"4\" marginheight=\"0\" marginwidth=\"4\">\r\n<form>\r\n  <center><table width=\"100%\" cellspacing=\"0\" cellpading=\"0\">\r\n    <tr width=\"100%\">\r\n      <td width=\"100%\" align=\"");
out.print(genRSB.getString("CENTER"));
			out.write("\">\r\n\t  <table border=\"0\" cellspacing=\"0\" width=\"100%\"cellpadding=\"0\">\r\n        <tr><td width=\"100%\"><img src=\"/webtop/");
out.print(genRSB.getString("Path"));
			out.write("images/logo.gif\" alt=\"");
out.print(genRSB.getString("ALT_LOGO"));
			out.write("\" border=\"0\"></td></tr>\r\n\t\t<tr><td width=\"100%\" ><hr noshade color=\"#C0C0C0\"></td></tr>\r\n\t\t<tr><td width=\"100%\" align=\"");
out.print(genRSB.getString("CENTER"));
			out.write("\" bgcolor=\"#DBEEDE\" colspan=\"2\"><font face=\"Arial\" size=\"2\" color=\"blue\"><b>");
out.print(genRSB.getString("LABEL_WEBCONTROL_INSTALLATION"));
			out.write("</b></font></td></tr>\r\n        <tr>\r\n");
// The Option parameter picks the message, matched case-insensitively: "New" for a fresh install,
// "Ver" for a version update. Any other value, or none, leaves the row empty.
if(request.getParameter("Option") != null)
	{
		if(request.getParameter("Option").equalsIgnoreCase("New"))
		{
			out.write("\r\n            <td width=\"100%\" class=\"EWLabel3\" colspan=\"2\">\r\n\t\t\t\t<tr><td width=\"100%\" class=\"EWLabel3\">");
out.print(genRSB.getString("TEXT_INSTALL_NEW_WEBCONTROL"));
			out.write("</td></tr>\r\n\t\t\t\t<tr><td width=\"100%\" class=\"EWLabel3\"><br></td></tr>\r\n\t\t\t</td>\r\n\t");
		}
		else if(request.getParameter("Option").equalsIgnoreCase("Ver"))
		{
			out.write("\r\n            <td width=\"100%\" class=\"EWLabel3\" colspan=\"2\">\r\n\t\t\t\t<tr><td width=\"100%\" class=\"EWLabel3\">");
out.print(genRSB.getString("TEXT_INSTALL_VER_WEBCONTROL"));
			out.write("</td></tr>\r\n\t\t\t\t<tr><td width=\"100%\" class=\"EWLabel3\"><br></td></tr>\r\n\t\t\t</td>\r\n");
		}
	}
			out.write("\r\n\t\t</tr>\r\n      </table>\r\n      </td>\r\n    </tr>\r\n  </table>\r\n  </center>\r\n<table border=\"0\" cellspacing=\"1\" width=\"100%\">\r\n  <tr>\r\n    <td width=\"100%\" align=\"");
out.print(genRSB.getString("CENTER"));
			// The Yes button calls yes(), the Cancel button closes the window, and both return
			// false so the form is not submitted.
			out.write("\"><br>\r\n\t\t<input type=\"button\" value=\"   ");
out.print(genRSB.getString("BUTTON_YES"));
			out.write("   \" name=\"B1\"  class=\"EWButton\" onclick=\"yes();return false;\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;\r\n\t\t<input type=\"button\" value=\"");
out.print(genRSB.getString("BUTTON_CANCEL"));
			// The trailing script's handler treats Enter (key code 13) as Yes. It reads e.which
			// under Netscape and window.event.keyCode under Internet Explorer.
			out.write("\" name=\"B2\" class=\"EWButton\" onclick=\"window.close();return false;\">\r\n\t</td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</body>\r\n<script FOR=\"window\">\r\nvar isNav = (navigator.appName.indexOf(\"Netscape\") != -1);\r\nvar isIE  = (navigator.appName.indexOf(\"Microsoft\") != -1);\r\nvar thisForm = window.document.forms[0];\r\nfunction handler(e)\r\n{\r\n        if(isNav)\r\n        {\r\n               if(e.which == 13)\r\n               {\r\n\t\t\t     yes();\r\n     \t\t\t return false;\r\n               }\r\n        }\r\n        else if(isIE)\r\n        {\r\n                e=window.event;\r\n                if(e.keyCode == 13)\r\n                {\r\n                   yes();\r\n                  return false;\r\n                }\r\n       }\r\n return true;\r\n}\r\n</script>\r\n</html>\r\n\r\n\r\n");
        } catch (Throwable t) {
            // Partial output is discarded before the error page is shown; the check skips clearing
            // when the writer is unbuffered.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on success and on failure, so the page context goes back to the factory
            // whenever one was obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}

/*
 * Renders the header frame of the add-documents view: a logo, a help link, a sub-header, a link
 * that locates a folder and a document-type selector built in the browser. Each request gets or
 * creates a WFSession bean in session scope and a WFApplication bean in application scope. The
 * application object's map caches the general and error-code bundles under "genRSB_" and "errRSB_"
 * plus a locale tag. The tag comes from the session, or else from the Locale parameter, the
 * Accept-Language header or the configured default, and is saved back to the session. The encoding
 * and every visible label then come from configuration and the general bundle, and any throwable
 * goes to the error page.
 */
package jsp;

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

public class cabinetfoldertop extends org.apache.jasper.runtime.HttpJspBase {


  /**
   * Static, so all instances share it; it flips to true after the first _jspx_init call, which has
   * an empty body here.
   */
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
    String  value = null;
    try {

      // Double check around the lock: only the first concurrent requests synchronize, and
      // _jspx_init runs once.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // Temporary content type; the one set after encoding resolution replaces it while the
      // response is still uncommitted.
      response.setContentType("text/html;charset=ISO-8859-1");
      // Requests a session, routes uncaught throwables to /general/errorpage.jsp and buffers 8192
      // bytes with auto-flush, so the headers set later still apply.
      pageContext = _jspxFactory.getPageContext(this, request, response,
    					"/general/errorpage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();











      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

WFSession wfsession=null;
boolean specialWfsession=false;
com.garlevel.wfdesktop.application.WFApplication wfapplication = null;
boolean specialWfapplication=false;

      // The lock on the session makes lookup and creation atomic, so concurrent requests in one
      // session end up with one shared WFSession.
      synchronized (session) {
        wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
        if (wfsession == null){
          specialWfsession = true;
          try {
            wfsession = (WFSession) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
          } catch (ClassNotFoundException exc) {
              // This checked exception is thrown inside the outer try, so the Throwable handler
              // catches it and the error page shows it.
              throw new InstantiationException(exc.getMessage());
          } catch (Exception exc) {
            throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
          }
          pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
        }
      }


      out.write("\r\n");

      // The lock on the servlet context gives every user the same WFApplication and therefore the
      // same bundle cache.
      synchronized (application) {
        wfapplication = (com.garlevel.wfdesktop.application.WFApplication) pageContext.getAttribute("wfapplication", pageContext.APPLICATION_SCOPE);
        if (wfapplication == null) {
          specialWfapplication = true;
          try {
            wfapplication = (com.garlevel.wfdesktop.application.WFApplication) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
          } catch (ClassNotFoundException exc) {
            throw new InstantiationException(exc.getMessage());
          } catch (Exception exc) {
            throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
          }
          pageContext.setAttribute("wfapplication", wfapplication, pageContext.APPLICATION_SCOPE);
        }
      }


      out.write("\r\n\r\n");

// The Path Of the Application
String strApplicationPath = pageContext.getServletContext().getRealPath("/");
//Append the File Separator to the Application Path if not already appended to it
if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
	strApplicationPath += File.separator;


//Default Local Parameters
String strEncoding = "";
// Null for a session that has no locale yet; the lookups then use keys ending in "null" and
// normally miss, which leads into the block below.
String strLocale = wfsession.getLocale();

// Resource Bundle Initialization
ResourceBundle genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
ResourceBundle errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

// When the session already has a locale whose bundles are cached, this block is skipped and genRSB
// comes from the application cache.
if(strLocale == null || genRSB == null)
{
// Reading a parameter parses them all, so a configured encoding is applied first.
String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
if (strConfEncoding.length() > 0)
	request.setCharacterEncoding(strConfEncoding);
// A session locale takes precedence; it only arrives here when no bundle was cached for it.
strLocale = (strLocale != null) ? strLocale : (String)request.getParameter("Locale");

// 	Fall back to the Accept-Language header, then to the configured default locale.
   strLocale = ((strLocale == null||strLocale.equalsIgnoreCase("")||strLocale.equalsIgnoreCase("null"))?(request.getHeader("Accept-Language")):strLocale);
	// Empty strings and the text "null" count as absent at each step, so an empty header falls
	// through to the configured default "Locale", or "en-us".
	strLocale = ((strLocale == null||strLocale.equalsIgnoreCase("")||strLocale.equalsIgnoreCase("null"))?(WFConfiguration.getConfValue("Locale", "en-us")):strLocale);

	Locale userLocale = null;
	int i=-1;
	// Only the first comma-separated entry counts. Example: "de-AT,de;q=0.8" becomes "de-AT",
	// split at index 2 into language "de" and country "AT"; "de" alone yields a locale with no
	// country.
	StringTokenizer st = new StringTokenizer(strLocale, ",");

	if(st.hasMoreTokens())
		strLocale = (String)st.nextToken();
	i = strLocale.indexOf("-");

	if(i == -1)
		userLocale = new Locale(strLocale, "");
	else
		userLocale = new Locale((String)strLocale.substring(0, i), (String) strLocale.substring(i+1, strLocale.length()));

	// The cache key comes from the locale of the bundle actually found, so only locales that
	// have bundles produce distinct keys.
	Locale resolvedLocale = ResourceBundle.getBundle("wdgen", userLocale).getLocale();
	// Example: if the lookup for de_AT settles on a de bundle, the tag is "de"; an exact en_US
	// bundle gives "en-us". English case rules make the lowercase country independent of the
	// server's default locale.
	strLocale = resolvedLocale.getLanguage() + (resolvedLocale.getCountry().length() == 0 ? "" : "-" + resolvedLocale.getCountry().toLowerCase(Locale.ENGLISH));

	// Saved before loading, so once the bundles are cached, later requests in this session go
	// straight to the cache.
	wfsession.setLocale(strLocale);

	// Resource Bundle Initialization
	genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

	// Only the general bundle is tested, because both are stored together below. A bundle that is
	// not a PropertyResourceBundle makes the cast throw ClassCastException, which leads to the
	// error page.
	if(genRSB==null)
		{
		// Generic property file
		PropertyResourceBundle genRSB1=(PropertyResourceBundle)ResourceBundle.getBundle("wdgen", userLocale);
		wfapplication.getAppObject().put("genRSB_"+strLocale, genRSB1);

		// Error codes property file
		PropertyResourceBundle errRSB1=(PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes", userLocale);
		wfapplication.getAppObject().put("errRSB_"+strLocale, errRSB1);

		// Read back through the cache, so the rendered page uses the map's current entry for this
		// tag.
		genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
		}
	}

// Get the encoding from the configuration, defaulting to the resource bundle value
strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));

// Encoding setting
request.setCharacterEncoding(strEncoding);
// The configured Encoding takes priority. The bundle's "Encoding" key is evaluated first as the
// fallback argument, so its absence throws regardless of configuration. This call overrides the
// earlier ISO-8859-1 content type.
response.setContentType("text/html;charset="+strEncoding);
	// These three headers keep the page out of caches; Expires 0 is a date in the past, so any
	// stored copy counts as expired.
	response.setHeader("Cache-Control","no-store"); //HTTP 1.1
	response.setHeader("Pragma","no-cache"); //HTTP 1.0
	response.setDateHeader ("Expires", 0);


      // Publishes the encoding to client scripts as the global ENCODING.
      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print(strEncoding);
      out.write("';\r\n</script>\r\n");
      out.write("\r\n\r\n<html dir=");
      // Each genRSB.getString call throws MissingResourceException if the key is absent. The
      // output written so far is then discarded and the error page is shown instead.
      out.print(genRSB.getString("HTML_DIR"));
      out.write(">\r\n<head>\r\n<title>");
      out.print(genRSB.getString("TITLE_WORKITEMVIEW"));
      out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
      out.print(strEncoding);
      out.write("\">\r\n<link href=\"/webtop/");
      out.print(genRSB.getString("Path"));
      out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/");
      out.print(genRSB.getString("Path"));
      // The page takes wi_object from the top window and starts an empty winArray, which the
      // body's onunload passes to closewindows and the help link passes to HelpClick.
      out.write("scripts/wdconstants.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/workitem_view.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/adddoc.js\"></script>\r\n<script>\r\nvar wi_object = window.top.wi_object;\r\nvar winArray=new Array();\r\n</script>\r\n</head>\r\n<body class=\"EWGeneral1\" marginheight=\"0\" marginwidth=\"0\" onunload=\"closewindows(winArray);\">\r\n<form name=\"data\">\r\n<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\r\n  <tr>\r\n    <td width=\"60%\">\r\n      <img src=\"/webtop/");
      out.print(genRSB.getString("Path"));
      out.write("images/logo.gif\" alt=\"");
      out.print(genRSB.getString("ALT_LOGO"));
      out.write("\" align=\"");
      out.print(genRSB.getString("BOTTOM"));
      out.write("\">\r\n    </td>\r\n\t<td width=\"40%\" align=\"");
      out.print(genRSB.getString("RIGHT"));
      // The help link's onclick returns false, so the empty href is never followed; it hands the
      // page name and winArray to HelpClick.
      out.write("\"><a href=\"\" onclick=\"HelpClick('Add_Documents.htm',winArray);return false;\" target=\"_top\"><img id=\"Help\" src=\"/webtop/");
      out.print(genRSB.getString("Path"));
      out.write("images/help.gif\" border=\"0\" ></a></td>\r\n\t<tr>\r\n     <TD WIDTH=\"100%\" colspan=\"2\" height=16 valign=\"");
      out.print(genRSB.getString("MIDDLE"));
      out.write("\" class=\"EWSubHeader\">\r\n\t\t&nbsp;");
      out.print(genRSB.getString("LABEL_ADD_DOC"));
      // The Locate Folder link calls searchFolder and, by returning false, cancels navigation to
      // "#".
      out.write("</TD></tr>\r\n\t</table>\r\n\t<tr>\r\n\t<td>\r\n\t\t<a href=\"#\" class=\"EWTableContents\" onclick=\"searchFolder();return false;\">");
      out.print(genRSB.getString("LABEL_LOCATE_FOLDER"));
      out.write("</a>\r\n\t</td>\r\n\t<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\r\n\t<tr>\r\n\t<td width =\"20%\" class=\"EWLabel\">");
      out.print(genRSB.getString("LABEL_WIVIEW_DOCUMENTTYPES"));
      // doctypeCombo builds the document-type list in the browser. The separator row is written
      // only when navigator.appName contains "Netscape", after passing through encode_utf8 and
      // then decode_utf8.
      out.write("</td>\r\n\t<td width=\"80%\" class=\"EWLabel\">\r\n\t\t<script>document.write(doctypeCombo());</script>\r\n\t</td>\r\n\t</tr>\r\n\t<script>\r\n\tvar isNav = (navigator.appName.indexOf(\"Netscape\") != -1);\r\n    var isIE  = (navigator.appName.indexOf(\"Microsoft\") != -1);\r\n\tvar str =\"<tr><td width=\\\"100%\\\" colspan=\\\"3\\\"><hr class=\\\"EWHLine\\\"></td></tr>\";\r\n\tif(isNav) document.write(decode_utf8(encode_utf8(str)));\r\n    </script>\r\n</table>\r\n</form>\r\n</html>");
    } catch (Throwable t) {
      // Clears the partially rendered page held in the buffer before the error page is produced; a
      // buffer size of 0 means there is nothing to clear.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // Passes the throwable to the error page named when the page context was obtained.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Always returns the page context to the factory, whether the page rendered or failed.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}

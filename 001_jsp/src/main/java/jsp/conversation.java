/*
 * Renders an HTML form for adding a conversation text entry that posts to
 * conversation_process.jsp. Each request first finds or creates a WFSession bean in session scope
 * and a WFApplication bean in application scope. It then resolves a locale and takes the matching
 * "wdgen" and "wderrorCodes" bundles from a cache in the application object, loading and caching
 * them on a miss. From the "wdgen" bundle and configuration it sets the encoding and no-cache
 * headers, then writes the page with escaped request parameters echoed into hidden fields. Any
 * failure goes to the page context's error handling, and the page context is released in every
 * case.
 */
package jsp;

import com.garlevel.wfdesktop.util.WFConfiguration;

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

public class conversation extends HttpJspBase {

  public conversation( ) {
  }

  /**
   * Static, so one flag serves every instance of this class; it is checked again under
   * synchronized(this) so the init hook runs once.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  // Escapes a request value for output inside an HTML attribute; null stays null
  private static String escapeHtml(String value) {
    if (value == null) return null;
    // The length is only a starting capacity; each escaped character adds up to five more, e.g.
    // `a"b` becomes `a&quot;b`.
    StringBuffer sb = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        // Apostrophes are escaped as well, so a value cannot end a single-quoted attribute.
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Builds the whole response; output goes through the buffered JspWriter, so a failure before the
   * buffer flushes can still be replaced by the error page.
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
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // This first content type is replaced further down once the encoding has been resolved.
      response.setContentType("text/html;charset=ISO-8859-1");
      // Arguments give the error page for uncaught exceptions, a session (required because beans
      // are stored in it), an 8192-character buffer and autoflush.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/general/errorpage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      com.garlevel.wfdesktop.session.WFSession wfsession = null;
      boolean _jspx_specialSession = false;
      // Locking the session keeps two concurrent requests from each creating and storing a
      // separate WFSession.
      synchronized (session) {
        wfsession = (com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
        if (wfsession == null){
          _jspx_specialSession = true;
          try {
            wfsession = (com.garlevel.wfdesktop.session.WFSession) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
          } catch (ClassNotFoundException exc) {
            // This exception and the ServletException below are caught by the outer Throwable
            // handler and passed to the error page.
            throw new InstantiationException(exc.getMessage());
          } catch (Exception exc) {
            throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
          }
          pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\r\n");
      com.garlevel.wfdesktop.application.WFApplication wfapplication = null;
      boolean _jspx_specialApplication = false;
      // The same find-or-create step runs under the application lock so all sessions share one
      // WFApplication.
      synchronized (application) {
        wfapplication = (com.garlevel.wfdesktop.application.WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
        if (wfapplication == null){
          _jspx_specialApplication = true;
          try {
            wfapplication = (com.garlevel.wfdesktop.application.WFApplication) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
          } catch (ClassNotFoundException exc) {
            throw new InstantiationException(exc.getMessage());
          } catch (Exception exc) {
            throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc);
          }
          pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
        }
      }
      out.write("\r\n\r\n");

// getRealPath returns null when the context is not on a file system, so the separator is added
// only to a non-null path, e.g. "/srv/app" becomes "/srv/app/".
String strApplicationPath = pageContext.getServletContext().getRealPath("/");

if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
{
	strApplicationPath = strApplicationPath + File.separator;
}

String strEncoding = "" ;
String strLocale;
ResourceBundle genRSB;
ResourceBundle errRSB;

// Bundles are first looked up under the session's locale, and the fallback below runs only when
// the session has none or its bundles are not cached.
strLocale = wfsession.getLocale();
// Cache keys join a prefix and the locale tag, e.g. "genRSB_en-us"; a null session locale yields
// "genRSB_null".
genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
if(strLocale == null || genRSB == null){
	// Reading a parameter parses them all, so a configured encoding is applied first.
	String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
	if (strConfEncoding.length() > 0)
		request.setCharacterEncoding(strConfEncoding);
	// Order of precedence: session locale, then the Locale parameter, then the Accept-Language
	// header, then the configured default "en-us"; empty strings and "null" count as absent.
	strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
	if ((strLocale == null) || (strLocale.equalsIgnoreCase("")) || (strLocale.equalsIgnoreCase("null")))
        	strLocale = request.getHeader("Accept-Language");
	if ((strLocale == null) || (strLocale.equalsIgnoreCase("")) || (strLocale.equalsIgnoreCase("null")))
			strLocale = WFConfiguration.getConfValue("Locale","en-us");
	Locale userLocale= null;
	// Accept-Language can list several tags, e.g. "fr-ca,fr;q=0.8", of which only the first,
	// "fr-ca", is kept.
	StringTokenizer st = new StringTokenizer(strLocale,",");
	if(st.hasMoreTokens())
		strLocale=st.nextToken();
	// Splits at the first hyphen: "en-us" gives language "en" and country "us".
	int i = strLocale.indexOf("-");
	if(i == -1 )
		userLocale = new Locale(strLocale,"");
	else
		userLocale = new Locale(strLocale.substring(0,i),strLocale.substring(i+1));
	// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
	// become cache keys.
	java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
	// A bundle found for en_US gives "en-us", and one found only for "en" gives "en".
	strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
	// Storing the normalized tag lets later requests from this session take the cache lookup
	// without the fallback.
	wfsession.setLocale(strLocale);
	genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
	errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
	// On a miss both bundles are loaded for the same locale and stored together, then read back
	// from the map so the locals hold exactly what is cached.
	if(genRSB == null){
		genRSB = (PropertyResourceBundle) PropertyResourceBundle.getBundle("wdgen",userLocale);
		wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB);
		errRSB = (PropertyResourceBundle) PropertyResourceBundle.getBundle("wderrorCodes",userLocale);
		wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB);
		genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
	}
}
// A configured Encoding value takes precedence; the bundle's "Encoding" key is only the default.
strEncoding = (WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding")));
// This affects only parameters read afterwards, such as ForceNew and the hidden fields, and only
// if none were read earlier.
request.setCharacterEncoding(strEncoding);
response.setContentType("text/html;charset="+strEncoding);
// Together these three headers keep HTTP/1.1 and HTTP/1.0 clients and caches from storing the
// page; an Expires of 0 is already past.
response.setHeader("Cache-Control", "no-store");
response.setHeader("Pragma", "no-cache");
response.setDateHeader("Expires", 0);

      // Publishes the resolved encoding to page scripts as the ENCODING variable.
      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print( strEncoding );
      out.write("';\r\n</script>\r\n");
      out.write("\r\n");

// A missing ForceNew becomes "N"; "Y" in any case makes the checkbox checked and disabled, while
// the raw value is echoed in AddAsNew.
String forceNew=request.getParameter("ForceNew");
String disabled="";
if (forceNew== null) forceNew="N";
if ("Y".equalsIgnoreCase(forceNew)) disabled="checked disabled";

      // HTML_DIR lets each bundle set the text direction of the page.
      out.write("\r\n\r\n<html dir=");
      out.print( genRSB.getString("HTML_DIR"));
      out.write(">\r\n\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
      out.print( strEncoding );
      out.write("\">\r\n<title>");
      out.print( genRSB.getString("TITLE_ADDCONVERSATION"));
      out.write("</title>\r\n<link href=\"/webtop/");
      // The bundle's Path value is inserted after "/webtop/" to pick locale-specific styles,
      // scripts and images.
      out.print( genRSB.getString("Path"));
      out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script src=\"/webtop/");
      out.print( genRSB.getString("Path"));
      out.write("scripts/wdconstants.js\"></script>\r\n<script src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script src=\"/webtop/scripts/document.js\"></script>\r\n\r\n<script>\r\nvar winArray=new Array();\r\n</script>\r\n</head>\r\n");
      // Focus goes to the message box on load, and windows recorded in winArray are closed on
      // unload.
      out.write("\r\n<body topmargin=\"0\" leftmargin=\"0\" marginheight=\"0\" marginwidth=\"0\" onload=\"document.forms.textForm.TextMessage.focus();\" onunload=\"closewindows(winArray);\">\r\n");
      out.write("\r\n<form name=\"textForm\" action=\"conversation_process.jsp\" method=\"POST\">\r\n<input type=hidden name=\"FolderId\" value=\"");
      // A missing parameter makes escapeHtml return null, which JspWriter.print writes as the text
      // "null".
      out.print( escapeHtml(request.getParameter("FolderId")));
      out.write("\">\r\n<table border=\"0\" width=\"100%\">\r\n  <tr>\r\n    <td width=\"60%\"><img src=\"/webtop/");
      out.print( genRSB.getString("Path"));
      out.write("images/logo.gif\" alt=\"");
      out.print( genRSB.getString("ALT_LOGO"));
      out.write("\" width=\"125\" height=\"50\"></td>\r\n\t<td width=\"40%\" align=\"");
      out.print( genRSB.getString("RIGHT") );
      // Returning false stops the empty link from navigating; the help window is recorded in
      // winArray.
      out.write("\"><a href=\"\" onclick=\"HelpClick('Adding_Conversation.htm',winArray);return false;\" target=\"_top\"><img id=\"Help\" src=\"/webtop/");
      out.print( genRSB.getString("Path"));
      out.write("images/help.gif\" border=\"0\" ></a></td>\r\n  </tr>\r\n  <tr>\r\n    <td colspan=2 width=\"100%\" class=\"EWSubHeader\">");
      out.print( genRSB.getString("SCREENHEADER_CONVERSATION"));
      out.write("</td>\r\n  </tr>\r\n  <tr>\r\n    <td colspan=2  width=\"100%\">&nbsp;&nbsp;&nbsp; </td>\r\n  </tr>\r\n  <tr>\r\n    <td colspan=2  width=\"100%\"><p align=\"");
      out.print( genRSB.getString("CENTER") );
      out.write("\"><textarea rows=\"10\" name=\"TextMessage\" cols=\"50\"></textarea></td>\r\n  </tr>\r\n  \r\n  <tr>\r\n\t<td class=\"EWLabel\" width=\"100%\">&nbsp;&nbsp;&nbsp;&nbsp;<input type=\"checkbox\" onclick=\"update();\" name=\"abcd\" ");
      out.print(disabled);
      out.write(" value=\"on\">");
      out.print( genRSB.getString("LABEL_ADD_AS_NEW_DOC"));
      out.write("</td>\r\n  </tr>\r\n  \r\n  <tr>\r\n    <td colspan=2  width=\"100%\" align=\"");
      out.print( genRSB.getString("CENTER") );
      out.write("\"><table border=\"0\" width=\"30%\">\r\n      <tr>\r\n        <td width=\"15%\"><p align=\"");
      out.print( genRSB.getString("CENTER") );
      out.write("\"><input type=\"button\" value=\"   ");
      out.print( genRSB.getString("BUTTON_OK"));
      out.write("   \" name=\"B1\"  class=\"EWButton\" onClick=\"ok();\"></td>\r\n        <td width=\"15%\" align=\"");
      out.print( genRSB.getString("CENTER") );
      out.write("\"><input type=\"button\" value=\"");
      out.print( genRSB.getString("BUTTON_CANCEL"));
      // These hidden fields carry the request context on to conversation_process.jsp.
      out.write("\" onclick=\"window.close();\" name=\"B1\" class=\"EWButton\"></td>\r\n      </tr>\r\n    </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n<input type=\"hidden\" name=\"ISIndex\" value=\"");
      out.print( escapeHtml(request.getParameter("ISIndex")));
      out.write("\">\r\n<input type=\"hidden\" name=\"DocIndex\" value=\"");
      out.print( escapeHtml(request.getParameter("DocIndex")));
      out.write("\">\r\n<input type=\"hidden\" name=\"SiteId\" value=\"");
      out.print( escapeHtml(request.getParameter("SiteId")));
      out.write("\">\r\n<input type=\"hidden\" name=\"ActivityName\" value=\"");
      out.print( escapeHtml(request.getParameter("ActivityName")));
      out.write("\">\r\n<input type=\"hidden\" name=\"maxIndex\" value=\"");
      out.print( escapeHtml(request.getParameter("maxIndex")));
      out.write("\">\r\n<input type=\"hidden\" name=\"AddAsNew\" value=\"");
      out.print( escapeHtml(forceNew));
      out.write("\">\r\n</form>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Buffered partial output is discarded so the error page starts on a clean response; an
      // unbuffered writer has nothing to clear.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // The page context forwards to the error page given when it was created.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs after success or failure; the factory is null only if the failure came before it was
      // obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}

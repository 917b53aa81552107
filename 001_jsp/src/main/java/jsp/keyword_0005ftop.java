/*
 * Renders the top frame of a keyword-selection page. It gets or creates a per-session WFSession
 * and a shared WFApplication bean, then resolves the user's locale and the matching resource
 * bundles. It then sets the encoding and no-cache headers and writes HTML whose labels come from
 * the general bundle. Locale resolution runs only when the session has no locale or no general
 * bundle is cached for it. The result is stored back in the session, and the bundles are cached in
 * the application's object map under "genRSB_" and "errRSB_" keys for later requests. When the
 * page loads, its script points the sibling frame at keyword_mid.jsp and passes the encoded
 * Keywords parameter.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;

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
import org.apache.jasper.runtime.JspException;

public class keyword_0005ftop extends HttpJspBase {

  /**
   * Static, so it is shared by all instances of this page class. It guards the one-time call to
   * _jspx_init, whose body is empty.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {}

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
      // Double-checked: once the flag is set, the outer test skips the lock. The inner test stops
      // a thread that waited on the lock from running init a second time.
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
      // Error page "/general/errorpage.jsp", session enabled, an 8192-byte buffer and autoflush.
      // Because output is buffered, the content type and headers set further down still take
      // effect while the buffer has not been flushed.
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
			boolean _jspx_wfsession_init = false;
			// Holding the session's lock makes lookup-then-create atomic, so two concurrent
			// requests in one session cannot each create and store their own WFSession.
			synchronized (session) {
			wfsession = (com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
			if (wfsession == null){
				_jspx_wfsession_init = true;
				try {
					// A ClassNotFoundException is rethrown as InstantiationException and any other
					// failure as a ServletException. Both end in the Throwable handler at the
					// bottom.
					wfsession = (com.garlevel.wfdesktop.session.WFSession) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
				} catch (ClassNotFoundException exc) {
				    throw new InstantiationException(exc.getMessage());
				} catch (Exception exc) {
				    throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
				}
				pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
			}
			}
		out.write("\r\n");
		
			WFApplication wfapplication = null;
			boolean _jspx_wfapplication_init = false;
			// Same pattern at application scope, locked on the servlet context, so one
			// WFApplication is shared by every session.
			synchronized (application) {
			wfapplication = (com.garlevel.wfdesktop.application.WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
			if (wfapplication == null){
				_jspx_wfapplication_init = true;
				try {
					wfapplication = (com.garlevel.wfdesktop.application.WFApplication) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
				} catch (ClassNotFoundException exc) {
				    throw new InstantiationException(exc.getMessage());
				} catch (Exception exc) {
				    throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
				}
				pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
			}
			}
		out.write("\r\n\r\n");
		
	
	String strApplicationPath = pageContext.getServletContext().getRealPath("/");
	if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
		strApplicationPath = strApplicationPath+File.separator;

	String strEncoding="";
	String strLocale = wfsession.getLocale();
	// Bundles are cached per locale by string key, e.g. locale "fr-ca" gives "genRSB_fr-ca". A
	// null locale concatenates to "genRSB_null".
	ResourceBundle genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	ResourceBundle errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

	if (strLocale==null || genRSB==null){
		// The configured Encoding is applied before the Locale parameter is read, so that
		// parameter is decoded with it. A missing or empty setting leaves the request's encoding
		// alone.
		String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
		if(strConfEncoding != null && !strConfEncoding.equals(""))
			request.setCharacterEncoding(strConfEncoding);
		// Sources are tried in order: session locale, Locale parameter, Accept-Language header,
		// then the configured Locale (default "en-us"). An empty value or the text "null" in any
		// case counts as absent.
		strLocale=(strLocale != null) ? strLocale : (String)request.getParameter("Locale");
		strLocale=(strLocale==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))?request.getHeader("Accept-Language"):strLocale;
		strLocale=(strLocale==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))?WFConfiguration.getConfValue("Locale","en-us"):strLocale;

		Locale userLocale=null;
		// Only the first comma-separated token is kept, e.g. an Accept-Language of
		// "fr-CA,fr;q=0.8" becomes "fr-CA".
		StringTokenizer st= new StringTokenizer(strLocale,",");
		if(st.hasMoreTokens()){
			strLocale=st.nextToken();
		}
		// Splits at the first hyphen: "fr-CA" gives language "fr" and country "CA", while "de"
		// gives language "de" with no country.
		int i=strLocale.indexOf("-");
		if(i==-1){
				userLocale = new Locale(strLocale,"");
		}else{
				userLocale = new Locale(strLocale.substring(0,i),strLocale.substring(i+1));
		}

		// getBundle falls back to the closest bundle that exists, and that bundle's locale becomes
		// the key. If only a wdgen bundle for "fr" exists, a request for "fr-CA" is cached and
		// stored in the session as "fr".
		Locale bundleLocale = ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// The country is lowercased so keys keep one form, e.g. language "fr" and country "CA"
		// give "fr-ca".
		strLocale = bundleLocale.getCountry().length() == 0 ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry().toLowerCase();
		wfsession.setLocale(strLocale);
		genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

		// Bundles are loaded only when none is cached yet for this locale. The casts need
		// properties-file bundles; any other kind throws ClassCastException into the handler
		// below.
		if (genRSB==null)
		{
			PropertyResourceBundle appIRSB1  = (PropertyResourceBundle)ResourceBundle.getBundle("wdgen",userLocale);
			wfapplication.getAppObject().put("genRSB_"+strLocale, appIRSB1);
			PropertyResourceBundle appIRSB2  = (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes",userLocale);
			wfapplication.getAppObject().put("errRSB_"+strLocale, appIRSB2);
			genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
		}
	}

	// A configured Encoding wins, and the bundle's Encoding entry is only the default. genRSB is
	// evaluated either way, so it must be non-null and hold that key, or getString throws.
	strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
	request.setCharacterEncoding(strEncoding);
	response.setContentType("text/html;charset="+strEncoding); 
	// Three headers ask HTTP/1.1 clients, HTTP/1.0 clients and proxies not to cache the page.
	response.setHeader("Cache-Control", "no-store"); 
	response.setHeader("Pragma", "no-cache"); 
	response.setDateHeader("Expires", 0);
	
      out.write("\r\n<script>\r\n\tvar ENCODING='");
      // Exposes the chosen encoding to client scripts as the global ENCODING.
      out.print(strEncoding);
      out.write("';\r\n</script>\r\n");
      out.write("\r\n\r\n<html dir=");
      out.print(genRSB.getString("HTML_DIR"));
      out.write(">\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
      out.print(strEncoding);
      out.write("\">\r\n<link href=\"/webtop/");
      // The bundle's Path entry puts a locale-specific folder in front of the stylesheet and
      // constants script. wdgeneral.js and keyword.js use fixed paths.
      out.print(genRSB.getString("Path"));
      out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/");
      out.print(genRSB.getString("Path"));
      out.write("scripts/wdconstants.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/keyword.js\"></script>\r\n\r\n</head>\r\n<script>\r\nvar thisForm = \"\";\r\nvar yes =false;\r\n\r\nfunction init()\r\n{\r\n    window.parent.frames[1].location = \"keyword_mid.jsp?Keywords=");
      // Keywords goes through WFUtility.encode before it enters the URL. RanId from
      // MakeUniqueNumber makes each generated URL different.
      out.print( WFUtility.encode(request.getParameter("Keywords")));
      out.write("&RanId=");
      out.print(WFUtility.MakeUniqueNumber());
      // Loading calls the parent's setFlag1 before init, and unloading calls removeFlag1. The
      // parent frame must define both functions.
      out.write("\";\r\n}\r\n</script>\r\n\r\n<body bgcolor=\"#FFFFFF\" leftMargin=\"2\" onload=\"window.parent.setFlag1();init();\" topMargin=\"0\" marginwidth=\"2\" marginheight=\"0\" onunload=\"window.parent.removeFlag1();\">\r\n<form method=\"post\" target=\"Top\">\r\n<input type=\"hidden\" name=\"Option\">\r\n<br>\r\n<table>\r\n<tr width=\"100%\">\r\n\t<td nowrap width=\"43%\" align=\"");
      out.print(genRSB.getString("LEFT"));
      out.write("\" class=\"EWLabel\">&nbsp;&nbsp;");
      out.print(genRSB.getString("LABEL_SELECT_KEWORDS"));
      out.write("</td>\r\n\t<td nowrap width=\"57%\" align=\"");
      out.print(genRSB.getString("LEFT"));
      out.write("\"></td>\r\n</tr>\r\n</table>\r\n</table>\r\n      <center>\r\n      <table  border=\"0\" cellpadding=\"0\" cellspacing=\"1\" class=\"EWSubHeader\">\r\n        <tr>\r\n          <td nowrap width=\"4%\" class=\"EWSubHeader\">\r\n          <input type=\"checkbox\" name=\"SelectAllCheckBox\" onclick=\"selAll();\">\r\n          </td>\r\n          <td nowrap class=\"EWSubHeaderText\">&nbsp;&nbsp;");
      out.print(genRSB.getString("LABEL_KEYWORDS"));
      out.write("</td>\r\n        </tr>\r\n      </table>\r\n      </center>\r\n<layer id=\"nextPrevLayer\" bgcolor=\"#FFFFF2\" left=\"215\" position=\"absolute\" top=\"60\" width=\"20\" height=\"25\" visibility=\"show\">\r\n</layer>\r\n<div id=\"nextPrevDiv\" bgcolor='blue'style=\"position:absolute;top:50;left:215; width=20; height=20\">\r\n</div>\r\n</form>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Only unflushed output can be discarded. Anything already flushed stays in the response
      // before handlePageException sends the error to the error page.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
      return;
    } finally {
      // Runs after the handler's return as well, so the page context is released on every exit
      // once the factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}

/*
 * Renders the top frame of a form that asks for a server IP address and port, with all visible
 * text, alignment and text direction taken from a localized resource bundle. Each request first
 * gets a WFSession bean from session scope and a WFApplication bean from application scope,
 * creating and storing either one if it is missing. It then settles on a locale and loads the
 * "wdgen" and "wderrorCodes" bundles, caching them in the application object's map so later
 * requests reuse them. Before any page markup is written, the configured encoding is applied to
 * both the request and the response.
 */
package jsp;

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

public class register_0005ftop extends org.apache.jasper.runtime.HttpJspBase {

  /**
   * Static, so it is shared by every instance; it is checked again inside the lock so that
   * _jspx_init runs at most once, even when the first requests arrive together.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException, ServletException {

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
    response.setContentType("text/html;charset=ISO-8859-1");
    // Sets "/general/errorpage.jsp" as the error page, takes part in the session, and uses an
    // 8192-byte buffer with autoflush; the session, application and out objects below all come
    // from this page context.
    pageContext = _jspxFactory.getPageContext(this, request, response,
			"/general/errorpage.jsp", true, 8192, true);
    application = pageContext.getServletContext();
    config = pageContext.getServletConfig();
    session = pageContext.getSession();
    out = pageContext.getOut();

    out.write("<!--\r\n    Product\t\t\t:\tOmniflow\r\n    Application\t\t:\twebdesktop\r\n    Module\t\t\t:\tRegistration\r\n    File\t\t\t:\tregister_top.jsp\r\n    Written By\t\t:\tSam Taylor\r\n    Purpose\t\t\t:\tTo register the cabinet in webdesktop\r\n    Change History  :\r\n\t\t\r\n\t\tProblem No\t\t   Correction Date\t   Changed By     Comments\r\n\t\t---------\t\t   ---------------\t   ---------     ----------------------\r\n\t\tWCL_I_5.0.1_316\t   17/06/2004\t\t   Sam Taylor  \t  Made validations on IP and Port\r\n\t\tWCL_5.0.1.067\t\t8/11/2006\t\t   Sam Taylor\t  Parameters added for cabinet registration\r\n-->\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      com.garlevel.wfdesktop.session.WFSession wfsession = null;
      boolean _jspx_specialwfsession = false;
      // Locking the session makes the lookup and the creation one step, so two concurrent requests
      // in one session cannot each create their own bean; a newly made bean is stored back so
      // later pages share it.
      synchronized (session) {
        wfsession = (com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
        if (wfsession == null){
          _jspx_specialwfsession = true;
          try {
            wfsession = (com.garlevel.wfdesktop.session.WFSession) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
          } catch (ClassNotFoundException exc) {
            throw new InstantiationException(exc.getMessage());
          } catch (Exception exc) {
            throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
          }
          pageContext.setAttribute("wfsession", (Object) wfsession, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\r\n");
      com.garlevel.wfdesktop.application.WFApplication wfapplication = null;
      boolean _jspx_specialwfapplication = false;
      // Same lookup-or-create step as for the session bean, but locked on the servlet context,
      // because this bean and its cached bundles are shared across all sessions.
      synchronized (application) {
        wfapplication = (com.garlevel.wfdesktop.application.WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
        if (wfapplication == null){
          _jspx_specialwfapplication = true;
          try {
            wfapplication = (com.garlevel.wfdesktop.application.WFApplication) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
          } catch (ClassNotFoundException exc) {
            throw new InstantiationException(exc.getMessage());
          } catch (Exception exc) {
            throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
          }
          pageContext.setAttribute("wfapplication", (Object) wfapplication, PageContext.APPLICATION_SCOPE);
        }
      }
      out.write("\r\n\r\n");

/***********************************************************************
 * Variable Declaration Section
 ***********************************************************************/
	String strApplicationPath = pageContext.getServletContext().getRealPath("/");
	// getRealPath returns null when the container cannot map the path to a directory, so the
	// separator is appended only to a real path, letting file names be joined to it directly.
	if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
		strApplicationPath = strApplicationPath + File.separator;
	
	

	
	String strEncoding = "";
	ResourceBundle genRSB, errRSB;
	String strLocale = wfsession.getLocale();
	// Bundles are cached in the application object under the prefix plus the locale string of the
	// bundle found, e.g. "genRSB_en-us".
	genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
	errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);
	
	// This branch runs when the session has no locale yet, or when nothing is cached under its
	// key; otherwise the bundles read above are used as they are.
	if(strLocale == null || genRSB == null)
	{
		// Sources are tried in order: session, request parameter "Locale", the Accept-Language
		// header, then the configuration value with "en-us" as its default. An empty string or the
		// literal text "null" counts as missing.
		if(strLocale == null) strLocale = request.getParameter("Locale");
		strLocale = (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))? request.getHeader("Accept-Language") : strLocale;
		strLocale = (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))? WFConfiguration.getConfValue("Locale", "en-us") : strLocale;

		Locale userLocale = null;
		// Only the first comma-separated entry is kept, so a header value of "fr-ca,en" becomes
		// "fr-ca".
		StringTokenizer st = new StringTokenizer(strLocale, ",");
		if(st.hasMoreTokens())
		{
			strLocale = st.nextToken();
		}
		// The value is split at the first hyphen, so "fr-ca" gives language "fr" and country "ca",
		// while "de" gives a language-only locale.
		int i = strLocale.indexOf("-");
		if(i==-1)
			userLocale = new Locale(strLocale, "");
		else
            userLocale = new Locale(strLocale.substring(0, i), strLocale.substring(i + 1));

		// The key comes from the locale of the bundle actually found, so locales without their own
		// bundle share one entry.
		Locale bundleLocale = ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// This normalizes the key: a bundle found for en_US gives "en-us", and a language-only
		// bundle gives "en". Storing this value in the session lets the next request hit the cache
		// directly at the top.
		strLocale = bundleLocale.getCountry().length() == 0 ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry().toLowerCase();
		wfsession.setLocale(strLocale);
		genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
		errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);
		if(genRSB == null)	// Not initialized, then do it.
		{
			// The cast succeeds only for properties-file bundles; any other bundle type throws
			// ClassCastException, which is handled by the catch at the end.
			PropertyResourceBundle genRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wdgen", bundleLocale);
			wfapplication.getAppObject().put("genRSB_" + strLocale, genRSB1);
			PropertyResourceBundle errRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes", bundleLocale);
			wfapplication.getAppObject().put("errRSB_" + strLocale, errRSB1);
	
			// The bundles are read back from the shared map so that the page uses whatever the map
			// now holds under this key.
			genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
			errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);
		}
	}

	// A configured "Encoding" value takes precedence, and the general bundle's "Encoding" entry is
	// only the default. The same value sets the request charset, so parameters read afterwards are
	// decoded with it, and it replaces the fixed ISO-8859-1 content type.
	strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
	request.setCharacterEncoding(strEncoding);
	response.setContentType("text/html;charset=" + strEncoding);
	// These three headers stop browsers and proxies from caching the page; an Expires value of 0
	// marks it as already expired.
	response.setHeader("Cache-Control", "no-store");
	response.setHeader("Pragma", "no-cache");
	response.setDateHeader("Expires",0);


      // Exposes the chosen encoding to the page's scripts as the ENCODING variable.
      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print(strEncoding);
      out.write("';\r\n</script>\r\n");
      out.write("\r\n<html dir=");
      // Text direction and the CENTER and LEFT alignment values come from the bundle, so a
      // right-to-left locale can change the layout without changing this code.
      out.print(genRSB.getString("HTML_DIR"));
      out.write(">\r\n<head>\r\n<title>");
      out.print(genRSB.getString("TITLE_CAB_REGISTRATION"));
      out.write("</title>\r\n<link href=\"/webtop/");
      out.print(genRSB.getString("Path"));
      out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/");
      out.print(genRSB.getString("Path"));
      // Two of the script and style paths include the bundle's "Path" prefix, so a locale can have
      // its own copies. On load, focus goes to the jtsip field.
      out.write("scripts/wdconstants.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/register.js\"></script>\r\n</head>\r\n\r\n<body marginheight=0 marginwidth=0 topmargin=0 leftmargin=0 onload=\"document.forms['ConnectForm'].jtsip.focus(); return false;\">\r\n<form name=\"ConnectForm\">\r\n<table border=0 cellpadding=0 cellspacing=0 width=\"100%\">\r\n\t<tr>\r\n\t\t<td width=\"100%\" class=\"EWSubHeader\">");
      out.print(genRSB.getString("TITLE_CAB_REGISTRATION"));
      out.write("</td>\r\n\t</tr>\r\n</table>\r\n<br><br><br>\r\n<table border=0 cellspacing=0 cellpadding=0 width=\"100%\">\r\n\t<tr>\r\n\t\t<td width=\"20%\">&nbsp;</td>\r\n\t\t<td width=\"10%\" align=\"");
      out.print(genRSB.getString("CENTER"));
      out.write("\" class=EWLabel>");
      out.print(genRSB.getString("WFS_IP"));
      out.write("</td>\r\n\t\t<td width=\"25%\" align=\"");
      out.print(genRSB.getString("LEFT"));
      out.write("\"><input type=text name=\"jtsip\" size=20 maxlength=15 value=\"\"></td>\r\n\t\t<td width=\"10%\" align=\"");
      out.print(genRSB.getString("CENTER"));
      out.write("\" class=EWLabel>");
      out.print(genRSB.getString("WFS_PORT"));
      out.write("</td>\r\n\t\t<td width=\"25%\" align=\"");
      out.print(genRSB.getString("LEFT"));
      // maxlength 5 fits the highest port number, 65535. The Connect button calls connectFunc and
      // returns false, so clicking it does not submit the form.
      out.write("\"><input type=text name=\"jtsport\" size=5 maxlength=5 value=\"\"></td>\r\n\t\t<td width=\"10%\">&nbsp;</td>\r\n\t</tr>\r\n\t<tr>\r\n\t\t<td width=\"100%\" colspan=\"6\"><br><br></td>\r\n\t</tr>\r\n\t<tr>\r\n\t\t<td width=\"100%\" colspan=\"6\" align=\"");
      out.print(genRSB.getString("CENTER"));
      out.write("\"><input type=button name=connect value=\"");
      out.print(genRSB.getString("BUTTON_CONNECT"));
      out.write("\" class=EWButton onclick=\"connectFunc(); return false;\"></td>\r\n\t</tr>\r\n</table>\r\n</body>\r\n</html>");
    } catch (Throwable t) {
      // Output that is still buffered is discarded so the error page starts clean; anything
      // already flushed cannot be taken back.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on every path, including errors, so the page context taken from the factory is always
      // handed back.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

}

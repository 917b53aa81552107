/*
 * Renders the "create version" dialog for a document: a version-comment textarea plus Create and
 * Cancel buttons, with every label, alignment and path taken from a localized resource bundle.
 * _jspService gets or creates a session-scoped WFSession and an application-scoped WFApplication.
 * It then resolves the user's locale from the session, the "Locale" parameter, the Accept-Language
 * header or the configuration default. Next it loads the "wdgen" and "wderrorCodes" bundles, or
 * reuses them from the application object, which caches them under keys such as "genRSB_en-us".
 * Request parameters DocIndex and AttachmentIndex reach inline script only through escapeJs. Any
 * throwable clears buffered output and goes to the page context's error page.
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

public class createversion extends HttpJspBase {

    
      /**
       * Static, so one flag is shared by every instance of this page; it is checked once without
       * the lock and once inside it, so later requests skip synchronization.
       */
      private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {}

    // Escapes a value for use inside a quoted JavaScript string; null stays null.
    private static String escapeJs(String value) {
        // Because JspWriter.print writes the text "null" for a null String, a missing parameter
        // renders as the JavaScript string "null".
        if (value == null) return null;
        // The length is only the starting capacity; each escaped character appends two to six
        // characters.
        StringBuffer sb = new StringBuffer(value.length());
        for (int k = 0; k < value.length(); k++) {
            char c = value.charAt(k);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '<': sb.append("\\u003C"); break;
                case '>': sb.append("\\u003E"); break;
                // A raw CR or LF would end a JavaScript string literal early, so both become
                // two-character escapes.
                case '\r': sb.append("\\r"); break;
                case '\n': sb.append("\\n"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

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
    // This ISO-8859-1 content type is only provisional; it is replaced below once the configured
    // or bundle encoding is known.
    response.setContentType("text/html;charset=ISO-8859-1");
    // Arguments are the error page, session participation, an 8192-character buffer and autoflush;
    // the buffer is what lets the catch block discard partial output.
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
    // useBean
    boolean _jspx_specialwfsession = false;
    // Locking the session keeps two concurrent requests from the same user from each creating and
    // storing their own WFSession.
    synchronized (session) {
      wfsession = (com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
      if (wfsession == null) {
        _jspx_specialwfsession = true;
        try {
          wfsession = (com.garlevel.wfdesktop.session.WFSession) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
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

    WFApplication wfapplication = null;
    // useBean
    boolean _jspx_specialwfapplication = false;
    // Same get-or-create step for the application-wide bean, locked on the servlet context because
    // every session shares it.
    synchronized (application) {
      wfapplication = (com.garlevel.wfdesktop.application.WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
      if (wfapplication == null) {
        _jspx_specialwfapplication = true;
        try {
          wfapplication = (com.garlevel.wfdesktop.application.WFApplication) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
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

    // getRealPath may return null, so a trailing separator is added only to a non-null path that
    // lacks one.
    String strApplicationPath = pageContext.getServletContext().getRealPath("/");
	if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
		strApplicationPath = strApplicationPath + File.separator;

    int i;
    String strEncoding		="";
    ResourceBundle genRSB	=null;
	ResourceBundle errRSB	=null;
	String strLocale		=null;

	///////////////////////////////////////////////////////
	//					LOADS THE RB
	///////////////////////////////////////////////////////

	strLocale=wfsession.getLocale();
	// Cache lookup by locale tag; a session without a locale produces the key "genRSB_null", which
	// the check below treats as not loaded.
	genRSB = (ResourceBundle)		wfapplication.getAppObject().get("genRSB_"+strLocale);
	errRSB = (ResourceBundle)		wfapplication.getAppObject().get("errRSB_"+strLocale);
	// The locale-resolution branch runs when the session has no locale or its general bundle is
	// not cached yet.
	if(strLocale==null || genRSB == null)
	{
		//If Locale is not set in session, Locale is retrieved from request

		// Reading a parameter parses them all, so a configured encoding is applied first.
		String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
		if (strConfEncoding.length() > 0)
			request.setCharacterEncoding(strConfEncoding);
		//1. Get locale information from request
		strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
		if(strLocale==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))
		{

			//2. If request doesn't contain Locale, use browser Locale
			strLocale=request.getHeader("Accept-Language");
			if(strLocale==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))
			{

				//3. Default to parameter in configuration file
				strLocale=WFConfiguration.getConfValue("Locale","en-us");
			}
		}
		// Worked example: the header "fr-CA,fr;q=0.9" yields the first token "fr-CA", the dash at
		// index 2 splits it, and the result is Locale("fr","CA").
		Locale userLocale=null;
		//Locale information from request or browser can be comma separated.
    	//We will go for the first
    	StringTokenizer st=new StringTokenizer(strLocale,",");
    	if(st.hasMoreTokens())
    				strLocale=st.nextToken();
    	i=strLocale.indexOf("-");
		if(i==-1)
			userLocale=new Locale(strLocale,"");
		else
			userLocale=new Locale(strLocale.substring(0,i),strLocale.substring(i+1));

		// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
		// become cache keys.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// The key is built from the bundle's own locale: Locale("en","US") with a wdgen_en_US
		// bundle gives "en-us", while finding only wdgen_en gives "en". Many user locales
		// therefore share one cache entry.
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		//set this to session
		wfsession.setLocale(strLocale);

		// Second lookup with the normalized tag; another user's request with an equivalent locale
		// may already have filled the cache.
		genRSB = (ResourceBundle)		wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB = (ResourceBundle)		wfapplication.getAppObject().get("errRSB_"+strLocale);

		//if the object for specific locale is not available in Hashtable,
		//then only create objects for that locale
		//else Reuse the objects from Hashtable
		if(genRSB==null)
		{
		//Create appropriate Resourcebundle objects for this application
		PropertyResourceBundle rsb=null;
		// The casts assume properties-file bundles; a class-based bundle would throw
		// ClassCastException, which the outer catch handles like any other failure.
		rsb=(PropertyResourceBundle)ResourceBundle.getBundle("wdgen",userLocale);
		// Both bundles go into the shared application object, so every session reuses them
		// afterwards.
		wfapplication.getAppObject().put("genRSB_"+strLocale,rsb);

		PropertyResourceBundle rsb1=null;
		rsb1=(PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes",userLocale);
		wfapplication.getAppObject().put("errRSB_"+strLocale,rsb1);

		genRSB = (ResourceBundle)		wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB = (ResourceBundle)		wfapplication.getAppObject().get("errRSB_"+strLocale);
		}
	}

	//Retrieve encoding from configuration.
	strEncoding=WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));

	//set encoding for request parameters
	request.setCharacterEncoding(strEncoding);

	//set encoding information in response
	response.setContentType("text/html;charset="+strEncoding);



	//////////////// CODE TO REJECT THE FILE CACHING FOR ANY PARICULAR USER REQUEST///////////
	//These are set so that no cache is needed for user sessions.
    response.setHeader("Cache-Control","no-store");
	response.setHeader("Pragma","no-cache");
	response.setDateHeader ("Expires", 0);

    // Exposes the chosen encoding to the page scripts as the global ENCODING, written before the
    // html element.
    out.write("\r\n<script>\r\n\tvar ENCODING='");
    out.print( strEncoding );
    out.write("';\r\n</script>\r\n");
    out.write("\r\n");
    out.write("\r\n<html dir=");
    out.print( genRSB.getString("HTML_DIR") );
    out.write(">\r\n<head><meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
    out.print( strEncoding );
    out.write("\">\r\n<link href=\"/webtop/");
    out.print( genRSB.getString("Path") );
    out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/");
    out.print( genRSB.getString("Path") );
    out.write("scripts/wdconstants.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wi_doctypes.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdsysconstants.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/chekcindoc.js\"></script>\r\n<head>\r\n<title>");
    out.print( genRSB.getString("TITLE_CREATE_VERSION") );
    out.write("</title>\r\n<script>\r\nvar winArray = new Array();\r\nvar docIndex = \"");
    // docIndex sits in double quotes and AttachmentIndex in single quotes; escapeJs escapes both
    // quote characters, so either quoting is covered.
    out.print( escapeJs(request.getParameter("DocIndex")) );
    out.write("\";\r\nvar AttachmentIndex = '");
    out.print( escapeJs(request.getParameter("AttachmentIndex")) );
    out.write("';\r\n</script>\r\n</head>\r\n<body marginheight=\"0\" marginwidth=\"0\" topmargin=\"0\" leftmargin=\"2\" scroll=\"false\" onLoad=\"loader(); return false;\">\r\n<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\r\n  <tr>\r\n    <td align=\"");
    out.print(genRSB.getString("LEFT"));
    out.write("\" width=\"60%\"><img src=\"/webtop/");
    out.print(genRSB.getString("Path"));
    out.write("images/logo.gif\" alt=\"");
    out.print(genRSB.getString("ALT_LOGO"));
    out.write("\" width=\"125\" height=\"50\"></td>\r\n\t<td width=\"40%\" align=\"");
    out.print(genRSB.getString("RIGHT"));
    // The help link passes the page's winArray to HelpClick so that function can track the window
    // it opens; returning false stops the empty href from navigating.
    out.write("\"><a href=\"\" onclick=\"HelpClick('Creating_Versions.htm',winArray);return false;\" target=\"_top\"><img id=\"Help\" src=\"/webtop/");
    out.print( genRSB.getString("Path") );
    out.write("images/help.gif\" border=\"0\" ></a></td>\r\n  </tr>\r\n\t<tr><td width=\"100%\" colspan=2><hr class=EWHLine></td></tr>\r\n</table>\r\n<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\"><tr><td width=\"100%\" class=\"EWSubHeader\" align=\"");
    out.print(genRSB.getString("CENTER"));
    out.write("\">");
    out.print(genRSB.getString("LABEL_CREATE_VERSION"));
    out.write("</td></tr></table>\r\n<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\"><tr><td width=\"100%\" class=\"EWLabel3\" align=\"");
    out.print(genRSB.getString("CENTER"));
    out.write("\">");
    out.print(genRSB.getString("TEXT_DOCUMENT_VERSION_LABEL"));
    out.write("</td></tr></table>\r\n<form>\r\n<table border=\"0\" cellspacing=\"0\" width=\"100%\">\r\n  <tr>\r\n    <td width=\"30%\" class=\"EWLabel1\" align=\"");
    out.print(genRSB.getString("LEFT"));
    out.write("\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
    out.print(genRSB.getString("LABEL_VERSION_COMMENT"));
    out.write("</td>\r\n    <td width=\"70%\" align=\"");
    out.print(genRSB.getString("LEFT"));
    // The comment field is named and id'd VComment, and its maxlength of 255 is enforced only in
    // the browser.
    out.write("\"><textarea rows=\"3\" name=\"VComment\" id=\"VComment\" maxlength=\"255\" cols=\"30\"></textarea></td>\r\n  </tr>\r\n</table>\r\n<br>\r\n<table border=\"0\" cellspacing=\"0\" width=\"100%\">\r\n  <tr>\r\n    <td width=\"50%\" align=\"");
    out.print(genRSB.getString("RIGHT"));
    out.write("\" valign=\"");
    out.print(genRSB.getString("BOTTOM"));
    out.write("\"><input type=\"button\" value=\"");
    out.print(genRSB.getString("BUTTON_CREATE"));
    // Create calls the script function createVersion and returns false so the surrounding form is
    // not submitted.
    out.write("\" name=\"CV\" class=\"EWButton\" onclick=\"createVersion(); return false;\"></td>\r\n\t<td width=\"10%\" align=\"");
    out.print(genRSB.getString("CENTER"));
    out.write("\"></td>\r\n\t<td width=\"40%\" align=\"");
    out.print(genRSB.getString("LEFT"));
    out.write("\" valign=\"");
    out.print(genRSB.getString("BOTTOM"));
    out.write("\"><input type=\"button\" value=\"");
    out.print(genRSB.getString("BUTTON_CANCEL"));
    out.write("\" name=\"C\" class=\"EWButton\" onclick=\"self.close();\"></td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>");
  } catch( Throwable t ) {
  // Discards partially rendered HTML so the error page does not start in the middle of the dialog;
  // an unbuffered writer (size 0) has nothing to clear.
  if( out != null && out.getBufferSize() != 0 ) {
      out.clearBuffer();
  }
  // The page context forwards the throwable to /general/errorpage.jsp, the error page registered
  // when the context was created.
  if( pageContext != null ) pageContext.handlePageException( t );
} finally {
  // The page context is released only if the factory was obtained, which covers both normal and
  // failing requests.
  if( _jspxFactory != null ) _jspxFactory.releasePageContext(pageContext);
}
}
}

/*
 * Renders the center pane of an exception window. It uses the same WFSession and WFApplication
 * bean look-up, locale resolution and bundle caching as the bottom pane. It then writes a page
 * whose table is filled by script while the page loads. The Count request parameter is parsed as
 * an integer and handed to that script as nCount, together with counters and the work-item object
 * taken from the top window. Parse failures and any other exceptions clear the buffer and go to
 * the page context's error handling.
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

public class exception_0005fcenter extends HttpJspBase {

  /**
   * Static across instances, and flipped once the first request has called the empty _jspx_init.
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
    String  _value = null;
    try {

      if (_jspx_inited == false) {
        synchronized (this) {
          if (_jspx_inited == false) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // Opens a session-backed page context with an 8192-character autoflush buffer and
      // /general/errorpage.jsp as the target of handlePageException.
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
boolean __wfsessionSpecial = false;
// The session lock keeps concurrent requests of one session from creating two WFSession beans; the
// bean then stays in session scope for later pages.
synchronized (session) {
    wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
    if (wfsession == null ){
	__wfsessionSpecial = true;
	try {
	    wfsession = (WFSession) Beans.instantiate(getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
	} catch (ClassNotFoundException exc) {
	    // ClassNotFoundException becomes java.lang.InstantiationException, and any other creation
	    // failure becomes a ServletException with the cause attached.
	    throw new InstantiationException(exc.getMessage());
	} catch (Exception exc) {
	    throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
	}
	pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
    }
}

      out.write("\r\n");

WFApplication wfapplication = null;
boolean __wfapplicationSpecial = false;
// Application scope holds one WFApplication for all users, and its app object is the shared cache
// of locale bundles.
synchronized (application) {
    wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
    if (wfapplication == null ){
	__wfapplicationSpecial = true;
	try {
	    wfapplication = (WFApplication) Beans.instantiate(getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
	} catch (ClassNotFoundException exc) {
	    throw new InstantiationException(exc.getMessage());
	} catch (Exception exc) {
	    throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
	}
	pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
    }
}

      out.write("\r\n\r\n");

	// Making sure that Application Path ends with File Separator :This way Application Path can come with or without File Separator as the end character.
	String strApplicationPath = pageContext.getServletContext().getRealPath("/");
	if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
	{
		strApplicationPath = strApplicationPath + File.separator;
	}

	String strEncoding = "";
 	String strLocale = wfsession.getLocale();
	// The cache key is a prefix plus the session's locale tag, and a null tag yields genRSB_null.
	ResourceBundle genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
	ResourceBundle errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
	// Runs when the session has no locale yet or its bundles are not cached. The order is the
	// Locale parameter, then the Accept-Language header, then the configured Locale defaulting to
	// "en-us". An empty value or "null" counts as absent.
	if(strLocale == null || genRSB == null)
        {
		// Reading a parameter parses them all, so a configured encoding is applied first.
		String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
		if (strConfEncoding.length() > 0)
			request.setCharacterEncoding(strConfEncoding);
		//..first check the Locale in the URL parameters..
		strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
		strLocale = ((strLocale!=null)&&(!strLocale.equalsIgnoreCase(""))&&(!strLocale.equalsIgnoreCase("null")))?
				strLocale:
				request.getHeader("Accept-Language");

	        strLocale = ((strLocale!=null)&&(!strLocale.equalsIgnoreCase(""))&&(!strLocale.equalsIgnoreCase("null")))?
				strLocale:
				WFConfiguration.getConfValue("Locale", "en-us");
        	Locale userLocale = null;
		
		//..if Locale string contains multiple Locales take only the first one..
		StringTokenizer st = new StringTokenizer(strLocale,",");
		if(st.hasMoreTokens())
			strLocale = st.nextToken();

		// A tag like "pt-BR" splits at its first hyphen into language pt and country BR, while
		// "it" gives a Locale with an empty country.
		int i = strLocale.indexOf("-");
		if(i == -1)
			userLocale = new Locale(strLocale,"");
		else
		       	userLocale = new Locale(strLocale.substring(0,i),strLocale.substring(i + 1));

		// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
		// become cache keys.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// Uses the tag of the bundle actually found and lowers the country that Locale
		// upper-cased; Locale("en","us") is held as en_US and, with an en_US bundle present, comes
		// back as "en-us".
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		// After this, the session's next requests find the bundles in the cache and skip this
		// whole block.
		wfsession.setLocale( strLocale );

		genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
		// Loads the general and error-code bundles for a locale not yet cached; a bundle that is
		// not a PropertyResourceBundle fails the cast and goes to the outer catch.
		if( genRSB == null ) {
			PropertyResourceBundle genRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wdgen", userLocale);
			wfapplication.getAppObject().put("genRSB_"+strLocale, genRSB1);
			PropertyResourceBundle errRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes", userLocale);
			wfapplication.getAppObject().put("errRSB_"+strLocale, errRSB1);

			genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
		}
	 }

	 // The configured Encoding takes precedence; the bundle's own Encoding is used only when
	 // nothing is configured.
	 strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));

	request.setCharacterEncoding( strEncoding );
	// Overrides the ISO-8859-1 type set at the start with the resolved charset.
	response.setContentType("text/html;charset="+strEncoding);
	response.setHeader("Cache-Control", "no-store");
 	response.setHeader("Pragma", "no-cache");
 	response.setDateHeader ("Expires", 0);  

      out.write("\r\n<script>\r\n\tvar ENCODING='");
      		out.print( strEncoding );
      out.write("';\r\n</script>\r\n");
      out.write("\r\n<html dir=");
      		out.print( genRSB.getString("HTML_DIR") );
      out.write(">\r\n<head>\r\n<title></title>\r\n<link href=\"/webtop/");
      		out.print( genRSB.getString("Path"));
      out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
      		out.print( strEncoding);
      out.write("\">\r\n<script language=\"javascript\" src=\"/webtop/");
      		out.print( genRSB.getString("Path"));
      out.write("scripts/wdconstants.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/workitem.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/exception.js\"></script>\r\n<meta name=\"GENERATOR\" content=\"Microsoft FrontPage 4.0\">\r\n");
 
// Integer.parseInt throws NumberFormatException when Count is missing or not a whole number, such
// as "3a"; the outer catch then discards the buffer and hands the exception to the error page.
int nCount = Integer.parseInt(request.getParameter("Count"));

      // Because it is parsed first, only an integer reaches the script, yet it is written inside
      // double quotes, so nCount arrives as a string such as "3".
      out.write("\r\n<script>\r\nvar nCount = \"");
      out.print( nCount);
      // wi_object is read from window.top, so the pane expects to be loaded inside a window whose
      // top level defines that object.
      out.write("\";\r\nvar ExpItemCount=0;\r\nvar ExpCount = 0;\r\nvar wi_object = window.top.wi_object;\r\n</script>\r\n</head>\r\n<body>\r\n<form name = \"textform\" >\r\n<table border=\"0\" align=\"");
      		out.print( genRSB.getString("CENTER"));
      // Calls displayException() during loading, writes its returned markup into the cell, then
      // calls SetInitialSelection().
      out.write("\">\r\n  <tr>\r\n\t<td> \r\n\t<script>\r\n\t\tdocument.write(displayException());\r\n\t\tSetInitialSelection();\r\n\t</script></td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>");
    } catch( Throwable t ) {
      // Unflushed output is thrown away so the error page is not appended to partial markup.
      if( out != null && out.getBufferSize() != 0 )
        out.clearBuffer();
      if( pageContext != null ) pageContext.handlePageException( t );
    } finally {
      // Returns the page context to the factory whether rendering finished or failed.
      if( _jspxFactory != null ) _jspxFactory.releasePageContext(pageContext);
    }
  }
}

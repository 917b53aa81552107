/*
 * Renders the header frame of the exceptions view: either a logo row with a help link above the
 * title bar, or the title bar alone. Like the history page, it finds or creates the session
 * WFSession and application WFApplication beans and settles a locale tag. It then reads the wdgen
 * bundle from the application's app object, which supplies the charset, text direction, alignment
 * and all labels. The Logo request parameter chooses the layout. Errors of any kind clear the
 * buffer and forward to the configured error page.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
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

public class exception_0005ftop extends HttpJspBase
{

	
		/**
		 * Flag set once per class; the second test inside the lock stops a thread that waited on
		 * it from calling _jspx_init again.
		 */
		private static boolean inited = false;


		public final void _jspx_init() throws JspException
	{
	}


	public void _jspService (HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException 
	{
		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		HttpSession session = null;
		ServletContext application = null;
		ServletConfig config = null;
		JspWriter out = null;
		Object page = this;
		String value = null;

		try {

			if (!inited) {
				synchronized (this) {
					if (!inited) {
						_jspx_init();
						inited = true;
					}
				}
			}

			_jspxFactory = JspFactory.getDefaultFactory();
			response.setContentType("text/html;charset=ISO-8859-1");
			// The error page, session use and an 8192-character autoflush buffer are set here;
			// that buffer is what the catch block clears before forwarding.
			pageContext = _jspxFactory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();

			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n\r\n");

				/* Declarations of session and applications objects */
				WFSession wfsession = null;
				boolean wfsessionCreated = false;
				// Holding the session lock across the get and the set keeps concurrent requests of
				// one session from storing two different WFSession beans.
				synchronized ( session )  {
					wfsession = (WFSession) pageContext.getAttribute ( "wfsession", PageContext.SESSION_SCOPE );
					if ( wfsession == null ) {
						wfsessionCreated = true;
						try {
							wfsession = (WFSession) java.beans.Beans.instantiate ( getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession" );;
						} catch ( ClassNotFoundException exc ) {
							throw new InstantiationException ( exc.getMessage() ); 
						} catch ( Exception exc ) {
							throw new ServletException ( " Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc );
						}
						pageContext.setAttribute ( "wfsession", wfsession, PageContext.SESSION_SCOPE );
					}
				}

			out.write("\r\n");

				WFApplication wfapplication = null;
				boolean wfapplicationCreated = false;
				// The application lock does the same for WFApplication, whose app object holds the
				// per-locale bundle cache shared by all sessions.
				synchronized ( application )  {
					wfapplication = (WFApplication) pageContext.getAttribute ( "wfapplication", PageContext.APPLICATION_SCOPE );
					if ( wfapplication == null ) {
						wfapplicationCreated = true;
						try {
							wfapplication = (WFApplication) java.beans.Beans.instantiate ( getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication" );
						} catch ( ClassNotFoundException exc ) {
							throw new InstantiationException ( exc.getMessage() ); 
						} catch ( Exception exc ) {
							throw new ServletException ( " Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc );
						}
						pageContext.setAttribute ( "wfapplication", wfapplication, PageContext.APPLICATION_SCOPE );
					}
				}
			out.write("\r\n\r\n");
  
	String strApplicationPath=pageContext.getServletContext().getRealPath("/");
	if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
		strApplicationPath=strApplicationPath+File.separator;

	String strEncoding="";
	String strLocale=wfsession.getLocale();
	ResourceBundle errRSB;
	// With a null tag the key becomes "genRSB_null", but the block below runs anyway because
	// strLocale itself is null.
	ResourceBundle genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+ strLocale );
	errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+ strLocale);
	// Without a session locale (or its cached bundles), the Locale parameter, then Accept-Language,
	// then the configured Locale are tried. Empty text and "null" are skipped.
	if ( strLocale == null || genRSB == null ) {
		// Reading a parameter parses them all, so a configured encoding is applied first.
		String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
		if (strConfEncoding.length() > 0)
			request.setCharacterEncoding(strConfEncoding);
		strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
		strLocale = ( strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null") ) ? request.getHeader( "Accept-Language" ) : strLocale ;

		strLocale = ( strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null") ) ? WFConfiguration.getConfValue("Locale","en-us") : strLocale ;

		Locale userLocale=null;
		// For a header such as "de-at,de" only "de-at" is kept, giving language "de" and country
		// "at"; a value without a dash, such as "de", gives an empty country.
		StringTokenizer st=new StringTokenizer(strLocale,",");

		if ( st.hasMoreTokens() )
			strLocale=st.nextToken ();

		int i=strLocale.indexOf("-");

		if ( i == -1 ) {
 			userLocale=new Locale( strLocale , "");
		} else {
			userLocale=new Locale( strLocale.substring ( 0 , i ) , strLocale.substring ( i+1 ));
		}

		// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
		// become cache keys.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		// The normalized tag is saved on the session so the next request goes straight to the
		// cached bundles.
		wfsession.setLocale(strLocale);
		genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+ strLocale );
		errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+ strLocale );

		// A tag seen for the first time loads wdgen and wderrorCodes for the user's locale and
		// stores both in the shared cache.
		if ( genRSB == null ) {
			 PropertyResourceBundle tempRSB=(PropertyResourceBundle)ResourceBundle.getBundle ( "wdgen" , userLocale );
			 wfapplication.getAppObject().put("genRSB_" + strLocale,tempRSB);
			 tempRSB=(PropertyResourceBundle)ResourceBundle.getBundle ( "wderrorCodes" , userLocale );
			 wfapplication.getAppObject().put("errRSB_" + strLocale,tempRSB);
			 genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+ strLocale );
			 errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+ strLocale );
		}  
	} 

	// The configured Encoding overrides the bundle's Encoding entry, and the new content type
	// replaces the ISO-8859-1 one set at the start.
	strEncoding=WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
	request.setCharacterEncoding(strEncoding);
	response.setContentType("text/html;charset="+strEncoding);

	// sets no cache control for the response of JSP Page.
	response.setHeader("Cache-Control","no-store"); //HTTP 1.1
	response.setHeader("Pragma","no-cache"); //HTTP 1.0
	response.setDateHeader ("Expires", 0); //prevents caching at the proxy server

			out.write("\r\n<script>\r\n\tvar ENCODING='");
			out.print( strEncoding);
			out.write("';\r\n</script>\r\n");
			out.write("\r\n<html dir=");
			// HTML_DIR, LEFT and RIGHT come from the bundle, so text direction and alignment
			// follow the chosen locale.
			out.print( genRSB.getString("HTML_DIR") );
			out.write(">\r\n<head>\r\n<title></title>\r\n<link href=\"/webtop/");
			out.print( genRSB.getString("Path"));
			out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/");
			out.print( genRSB.getString("Path"));
			// The body's unload handler calls closewindows on the parent frame's winArray, not on
			// the array declared in this page.
			out.write("scripts/wdconstants.js\"></script>\r\n<script>\r\nvar winArray = new Array();\r\n</script>\r\n</head>\r\n<BODY topmargin=\"0\" leftmargin=\"0\" onunload=\"closewindows(window.parent.winArray);\">\r\n");
     
	String strTitleClass="EWSubHeader";
	// Logo is required: without it getParameter returns null and equalsIgnoreCase throws, which
	// ends on the error page. Any letter case of "yes" selects the logo layout.
	if ( request.getParameter("Logo").equalsIgnoreCase("yes")) {

			out.write("\r\n<table border=\"0\" cellpadding=\"0\" width=\"100%\" cellspacing=\"1\">\r\n  <tr>\r\n\t<td align=\"");
			out.print( genRSB.getString("LEFT"));
			out.write("\" width=\"60%\"><img src=\"/webtop/");
			out.print( genRSB.getString("Path"));
			out.write("images/logo.gif\" alt=\"");
			out.print( genRSB.getString("ALT_LOGO")); 
			out.write("\" width=\"125\" height=\"50\"></td>\r\n\t<td width=\"40%\" align=\"");
			out.print( genRSB.getString("RIGHT"));
			// The help link passes this page's winArray to HelpClick and returns false, so the
			// browser does not follow the empty href.
			out.write("\"><a href=\"\" onclick=\"HelpClick('Exceptions_Definition.htm',winArray);return false;\" target=\"_top\"><img id=\"Help\" src=\"/webtop/");
			out.print( genRSB.getString("Path"));
			out.write("images/help.gif\" border=\"0\" ></a></td>\r\n  </tr>\r\n</table>\r\n<table border=\"0\" width=\"100%\">\r\n  <tr height=\"25\"><td width=\"100%\" class=\"");
			out.print(strTitleClass);
			out.write("\">&nbsp; ");
			out.print( genRSB.getString("LABEL_EXCEPTION" ));
			out.write("</td></tr>\r\n</table>\r\n");
	} else {

		// Without the logo the title bar takes the EWGreyHeader style; the label text is the same
		// in both branches.
		strTitleClass="EWGreyHeader";

			out.write("\r\n<table border=\"0\" width=\"100%\">\r\n  <tr height=\"25\"><td width=\"100%\" class=\"");
			out.print(strTitleClass);
			out.write("\">&nbsp; ");
			out.print( genRSB.getString("LABEL_EXCEPTION" ));
			out.write("</td></tr>\r\n</table>\r\n");
	}

			out.write("\r\n</body>\r\n</html>");
		} catch( Throwable t ) {
		// Clearing buffered output before handlePageException keeps a half-written header out of
		// the error page response.
		if ( out != null && out.getBufferSize() != 0)
			out.clearBuffer();
		if ( pageContext != null )
			pageContext.handlePageException( t );
		} finally {
			// Releases the page context whether the page completed or failed.
			if ( _jspxFactory != null )
				_jspxFactory.releasePageContext (pageContext);
		}
	}


}

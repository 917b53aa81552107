/*
 * Renders the bottom frame of a query screen: a row of search, save, delete and clear-all links
 * plus hidden forms that post query data to other pages. _jspService gets a page context, then
 * fetches or creates the session-scoped WFSession and the application-scoped WFApplication, each
 * under a lock on its scope object. It then settles the user's locale tag and reads the resource
 * bundles cached under that tag in the application object. The configured or bundled encoding sets
 * the request and response character sets before the page markup. Request values echoed into
 * script or attribute text pass through escapeJs or escapeHtml, except ProcessInstanceId, which
 * goes through WFUtility.encode.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;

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

public class query_0005fbottom extends HttpJspBase
{
    /**
     * Static, so one flag is shared by every instance of this page; it lets _jspx_init run once.
     */
    static private boolean _jspx_inited = false;


    /**
     * Empty, so the once-only guard in _jspService only ends up setting the flag.
     */
    public final void _jspx_init() throws JspException
    {
    }

    // Escapes text for use inside a quoted HTML attribute.
    private static String escapeHtml(String value)
    {
	// Null input yields null, which JspWriter.print writes as the text "null".
	if (value == null) return null;
	StringBuffer sb = new StringBuffer(value.length());
	for (int i = 0; i < value.length(); i++) {
	    char c = value.charAt(i);
	    switch (c) {
		// Each input character is looked at once and entity output is never rescanned, so case
		// order does not matter; "<a&b>" becomes "&lt;a&amp;b&gt;".
		case '&': sb.append("&amp;"); break;
		case '<': sb.append("&lt;"); break;
		case '>': sb.append("&gt;"); break;
		// Both quote kinds are escaped so the result fits in either a single- or double-quoted
		// attribute. For example, a"b becomes a&quot;b.
		case '"': sb.append("&quot;"); break;
		case '\'': sb.append("&#39;"); break;
		default: sb.append(c);
	    }
	}
	return sb.toString();
    }

    // Escapes text for use inside a quoted JavaScript string literal.
    private static String escapeJs(String value)
    {
	// Null input yields null, which JspWriter.print writes as the text "null".
	if (value == null) return null;
	StringBuffer sb = new StringBuffer(value.length());
	for (int i = 0; i < value.length(); i++) {
	    char c = value.charAt(i);
	    switch (c) {
		// A backslash is doubled so it cannot join with the escapes added here; an input of \"
		// becomes \\\" and stays inside the literal.
		case '\\': sb.append("\\\\"); break;
		case '"': sb.append("\\\""); break;
		case '\'': sb.append("\\'"); break;
		case '<': sb.append("\\u003c"); break;
		case '>': sb.append("\\u003e"); break;
		// A literal line break would end the JavaScript string early, so CR and LF are written as
		// escape sequences.
		case '\n': sb.append("\\n"); break;
		case '\r': sb.append("\\r"); break;
		default: sb.append(c);
	    }
	}
	return sb.toString();
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException
    {
	// Declared outside the try so the catch and finally blocks can test them for null.
	JspFactory _jspxFactory = null;
	PageContext pageContext = null;
	HttpSession session = null;
	ServletContext application = null;
	ServletConfig config = null;
	JspWriter out = null;

		Object page = this;
		String _value = null;
    try {
      // The unsynchronized check skips the lock once the flag is set; the second check inside the
      // lock stops two first requests from both running init.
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
      // Uses /general/errorpage.jsp as the error page, joins the HTTP session, and buffers 8192
      // characters with autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"/general/errorpage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
	
//''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''
//		Bean 	: Session
//		Scope	: Session 
//..........................................................................................................

	WFSession wfsession = null;
	boolean _jspx_wfsessionCreated = false;


					// Locking the session keeps two concurrent requests from one session from each
					// creating a WFSession and one overwriting the other.
					synchronized ( session ) {

	 		     	wfsession = (WFSession) pageContext.getAttribute( "wfsession", PageContext.SESSION_SCOPE );


						if ( wfsession == null ) {

                                                    _jspx_wfsessionCreated = true;
                                                    
                                                    try {

							wfsession = (WFSession)Beans.instantiate
								(
								this.getClass().getClassLoader(),
								"com.garlevel.wfdesktop.session.WFSession" );


                                                    } catch (ClassNotFoundException exc) {

                                                        // This and the ServletException below are caught by
                                                        // the outer catch Throwable and passed to
                                                        // handlePageException.
                                                        throw new InstantiationException(exc.getMessage());

                                                    } catch (Exception exc) {

                                                        throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);

                                                    }
                                                    
														
							// Storing the new bean lets later requests in the same session find it
							// at the lookup above.
							pageContext.setAttribute( "wfsession", wfsession, PageContext.SESSION_SCOPE );

						}
					}

      


      out.write("\r\n");
	
//''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''
//		Bean 	: Application
//		Scope	: Application 
//..........................................................................................................

	WFApplication wfapplication = null;
	boolean _jspx_wfapplicationCreated = false;


					// Same fetch-or-create pattern, locked on the servlet context because the bean
					// is shared by every session.
					synchronized ( application ) {

	 		     	wfapplication = (WFApplication) pageContext.getAttribute( "wfapplication", PageContext.APPLICATION_SCOPE );


						if ( wfapplication == null ) {

                                                    _jspx_wfapplicationCreated = true;
                                                    
                                                    try {

							wfapplication = (WFApplication)Beans.instantiate
								(
								this.getClass().getClassLoader(),
								"com.garlevel.wfdesktop.application.WFApplication" );


                                                    } catch (ClassNotFoundException exc) {

                                                        throw new InstantiationException(exc.getMessage());

                                                    } catch (Exception exc) {

                                                        throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc);

                                                    }
                                                    
														
							pageContext.setAttribute( "wfapplication", wfapplication, PageContext.APPLICATION_SCOPE );

						}
					}

      out.write("\r\n\r\n");

	String strApplicationPath = pageContext.getServletContext().getRealPath( "/" );
	// The separator is added only when a real path exists and lacks one, so "/app" becomes "/app/"
	// on a Unix host.
	if ( strApplicationPath != null && !strApplicationPath.endsWith( File.separator ) )
			strApplicationPath = strApplicationPath + File.separator;

	String strLocale = "", strEncoding = "";
	ResourceBundle genRSB = null, errRSB = null;

	// Bundles are cached under "genRSB_" or "errRSB_" plus the tag, e.g. "genRSB_en-us"; once the
	// session holds a tag, these lookups are the only ones made.
	strLocale = wfsession.getLocale();
	genRSB = ( ResourceBundle ) wfapplication.getAppObject().get( "genRSB_" + strLocale );
	errRSB = ( ResourceBundle ) wfapplication.getAppObject().get( "errRSB_" + strLocale );

	// The tag is resolved once per session, in this order: Locale parameter, Accept-Language
	// header, then the configured "Locale" value with "en-us" as its default; "" and "null" count
	// as missing.
	if( strLocale == null ) {

		strLocale = request.getParameter( "Locale" );
		if ( strLocale== null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null") )
			strLocale = request.getHeader( "Accept-Language" );

		if ( strLocale== null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null") )
			strLocale = WFConfiguration.getConfValue( "Locale", "en-us" );

        Locale userLocale = null ;

        // Accept-Language may list several languages, so only the first comma-separated entry is
        // kept; "fr-ca,fr" gives "fr-ca".
        StringTokenizer st = new StringTokenizer( strLocale, "," ) ;
        if ( st.hasMoreTokens() )
			strLocale = st.nextToken() ;

		// Splits at the first hyphen: "fr-ca" gives Locale("fr","ca"), and "de" gives
		// Locale("de","") with no country.
		int i = strLocale.indexOf( "-" ) ;
		if ( i == -1 )
			userLocale = new Locale( strLocale, "" ) ;
		else
			userLocale = new Locale( strLocale.substring( 0, i ), strLocale.substring( i+1 ) ) ;

		// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
		// become cache keys.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// Rebuilds the tag as language plus lower-case country; if only a wdgen_fr bundle exists,
		// a request for fr-ca yields "fr", so that locale shares the "fr" cache entry.
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		// Saved in the session so later requests take the cached path and skip this branch.
		wfsession.setLocale( strLocale );

		genRSB = ( ResourceBundle ) wfapplication.getAppObject().get( "genRSB_" + strLocale );
		errRSB = ( ResourceBundle ) wfapplication.getAppObject().get( "errRSB_" + strLocale );

		// Check for Application Object
		if( genRSB == null ) {

			// Language specific resource bundles
			PropertyResourceBundle commonRSB1 = (PropertyResourceBundle)PropertyResourceBundle.getBundle( "wdgen", userLocale );
			wfapplication.getAppObject().put( "genRSB_" + strLocale , commonRSB1 );

			PropertyResourceBundle errRSB1 = (PropertyResourceBundle)PropertyResourceBundle.getBundle("wderrorCodes", userLocale);
			wfapplication.getAppObject().put( "errRSB_" + strLocale , errRSB1);

			// Both bundles are read back from the map, so the values used below are the ones that
			// are cached.
			genRSB = ( ResourceBundle ) wfapplication.getAppObject().get( "genRSB_" + strLocale );
			errRSB = ( ResourceBundle ) wfapplication.getAppObject().get( "errRSB_" + strLocale );

		}

	}

	//set encoding type 
	strEncoding = WFConfiguration.getConfValue( "Encoding", genRSB.getString( "Encoding" ) );
	// Parameters read after this call, such as Option and WorkitemId, are decoded with this
	// character set.
	request.setCharacterEncoding( strEncoding );
	response.setContentType( "text/html;charset=" + strEncoding );
	// These three headers stop browsers and proxies from storing or reusing the page.
	response.setHeader("Cache-Control", "no-store");
	response.setHeader("Pragma", "no-cache");
	response.setDateHeader("Expires", 0);

      // Exposes the encoding to the page scripts as a global ENCODING variable.
      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print(strEncoding);
      out.write("';\r\n</script>\r\n");
      out.write("\r\n");
String strOption = request.getParameter("Option");
      out.write("\r\n\r\n<html dir=\"");
      out.print(genRSB.getString("HTML_DIR") );
      out.write("\"><head>\r\n<title>");
      out.print( genRSB.getString("TITLE_QUERY") );
      out.write("</title>\r\n<link href=\"/webtop/");
      out.print(genRSB.getString("Path"));
      out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/");
      out.print(genRSB.getString("Path"));
      out.write("scripts/wdconstants.js\"></script>\r\n<script language=\"JavaScript\" src\t=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"JavaScript\" src\t=\"/webtop/scripts/query.js\"></script>\r\n\r\n<script language=\"javascript\">\r\n\tvar allWindows = new Array();\r\n\tvar opt = \"");
      // escapeJs keeps the Option value inside the double-quoted literal.
      out.print(escapeJs(strOption));
      out.write("\";\r\n\tvar pid = decode_utf8('");
      // ProcessInstanceId is encoded on the server and passed to decode_utf8 in the browser
      // instead of going through escapeJs.
      out.print( WFUtility.encode( request.getParameter("ProcessInstanceId") ) );
      out.write("');\r\n\tvar wid =\"");
      out.print(escapeJs(request.getParameter("WorkitemId")));
      // The body's onload and onunload set window.top.isoptionloaded, so the top window can tell
      // whether this frame is loaded.
      out.write("\";\r\n\r\n</script>\r\n</HEAD>\r\n\r\n<body topmargin=\"0\" leftmargin=\"0\" marginheight=\"0\" marginwidth=\"0\" onload=\"window.top.isoptionloaded=true;\" onunload=\"window.top.isoptionloaded=false;\">\r\n<form name=\"textForm\" method=POST action=\"\">\r\n<table border=\"0\" cellspacing=\"1\" width=\"100%\" align=\"");
      out.print(genRSB.getString("CENTER"));
      out.write("\">\r\n  <tr>\r\n    <td width=\"25%\" class=\"EWTableContents\" align=\"");
      out.print(genRSB.getString("CENTER"));
      // The four links call searchWin, saveQuery, deleteQuery and query_top.clearQuery; each
      // returns false or has no target so the # href does not navigate.
      out.write("\"><img src=\"/webtop/images/bullet.gif\" width=\"5\" height=\"10\"><a href=\"#\" class=\"EWEnabledLink\" onclick=\"searchWin(); return false;\"> ");
      out.print(genRSB.getString("OP_QUERY_SEARCH"));
      out.write("</a></td>\r\n    <td width=\"25%\" class=\"EWTableContents\" align=\"");
      out.print(genRSB.getString("CENTER"));
      out.write("\"><img src=\"/webtop/images/bullet.gif\" width=\"5\" height=\"10\"> <a  href=\"#\" class=\"EWEnabledLink\" onclick='saveQuery(); return false;'>");
      out.print(genRSB.getString("OP_QUERY_SAVE"));
      out.write(" </a></td>\r\n    <td width=\"25%\" class=\"EWTableContents\" align=\"");
      out.print(genRSB.getString("CENTER"));
      out.write("\"><img src=\"/webtop/images/bullet.gif\" width=\"5\" height=\"10\"> <a href=\"#\" class=\"EWEnabledLink\" onclick=\"deleteQuery(); return false;\">");
      out.print(genRSB.getString("OP_QUERY_DELETE"));
      out.write(" </a></td>\r\n\t<td width=\"25%\" class=\"EWTableContents\" align=\"");
      out.print(genRSB.getString("CENTER"));
      out.write("\"><img src=\"/webtop/images/bullet.gif\" width=\"5\" height=\"10\"> <a href=\"#\" class=\"EWEnabledLink\" onclick=\"window.top.frames.query_top.clearQuery();\">");
      out.print(genRSB.getString("OP_QUERY_CLEARALL"));
      // deleteForm posts Operation D for object type Q to deletequery.jsp; its ObjectId field has
      // no value here, so it must be set in the browser before submitting.
      out.write("</a></td>\r\n  </tr>\r\n</table>\r\n</form>\r\n\r\n<form name=deleteForm action='deletequery.jsp' method=post>\r\n\t<input type=hidden name=Operation value=\"D\" >\r\n\t<input type=hidden name=ObjectType value=\"Q\" >\r\n\t<input type=hidden name=ObjectId>\r\n\t<input type=hidden name=Option value=\"");
      out.print( escapeHtml( request.getParameter("Option") ) );
      // saveQueryForm posts Operation U to closequery.jsp, carrying the escaped ObjectId,
      // ObjectName and Option, with an empty Data field.
      out.write("\" >\r\n</form>\r\n\r\n<form name=\"saveQueryForm\" action=\"closequery.jsp\" method=post>\r\n\t<input type=hidden name=ObjectId value=\"");
      out.print( escapeHtml( request.getParameter("ObjectId") ) );
      out.write("\" >\r\n\t<input type=hidden name=ObjectName value=\"");
      out.print( escapeHtml( request.getParameter("ObjectName") ) );
      out.write("\" >\r\n\t<input type=hidden name=Operation value=\"U\" >\r\n\t<input type=hidden name=Data >\r\n\t<input type=hidden name=ObjectType value=\"Q\" >\r\n\t<input type=hidden name=Option value=\"");
      out.print( escapeHtml( request.getParameter("Option") ) );
      // SearchForm posts to the work item list with empty filter strings, queue 0 and call flag S.
      out.write("\" >\r\n\t<input type=hidden name=Type value=\"old\" >\r\n</form>\r\n\r\n<form name=\"SearchForm\" action='../workitem/list/workitem_center.jsp' method=\"post\">\r\n<input type=hidden name=\"InstrumentFilterString\" value>\r\n<input type=hidden name=\"FilterString\" value>\r\n<input type=hidden name=\"InstrumentListCallFlag\" value=\"S\">\r\n<input type=hidden name=\"QueueId\" value=\"0\">\r\n<input type=hidden name=\"WIOption\" value=\"Wi\">\r\n<input type=\"hidden\" name=\"Flag\" value=\"N\"> ");
      out.write("\r\n");
      out.write("\r\n<input type=\"hidden\" name=\"DisplayType\" value=\"\">\r\n");
      out.write("\r\n</form>\r\n\r\n</body>\r\n</html>");
    } catch (Throwable t) {
      // Drops any buffered output so the error handling starts from an empty buffer.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on success and on failure, so the page context always goes back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}

/*
 * Renders the history of one exception of a work item as an HTML table, for a frame whose parent
 * window already holds the data. Each request first finds or creates the session-scoped WFSession
 * and the application-scoped WFApplication beans. It then settles a locale tag and reuses or loads
 * the wdgen and wderrorCodes bundles, which are cached in the application's app object under keys
 * such as genRSB_fr-ca. The bundle and the configuration supply the charset and every label. The
 * server sends only the entry count, the exception index and the labels, and browser script reads
 * the entry values from window.parent.wi_object_New.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;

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

public class exception_0005fhistory extends HttpJspBase
{

	
		/**
		 * Set once per class after _jspx_init has run; the second test inside the lock stops a
		 * thread that waited on it from calling _jspx_init again.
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
			// Names /general/errorpage.jsp as the error page, joins the HTTP session and buffers
			// 8192 characters with autoflush, so output written before an exception can still be
			// cleared in the catch block below.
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
				// Locking the session makes the lookup and the store one step, so two concurrent
				// requests of one session share a single WFSession instead of each storing its
				// own.
				synchronized ( session )  {
					wfsession = (WFSession) pageContext.getAttribute ( "wfsession", PageContext.SESSION_SCOPE );
					if ( wfsession == null ) {
						wfsessionCreated = true;
						try {
							wfsession = (WFSession) java.beans.Beans.instantiate ( getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession" );;
						} catch ( ClassNotFoundException exc ) {
							// Like the ServletException below, this reaches the outer catch and so
							// ends on the error page.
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
				// Same pattern at application scope: one WFApplication serves every session, and
				// its app object is the bundle cache used below.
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
	// Bundles are cached per locale tag, so a session whose tag already has a cached genRSB skips
	// the whole resolution block below.
	ResourceBundle genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+ strLocale );
	errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+ strLocale);
	// If the session has no locale yet (or its bundles are not cached), it is resolved in this
	// order: the Locale parameter, then the Accept-Language header, then the configured Locale.
	// Empty text and the literal text "null" count as missing.
	if ( strLocale == null || genRSB == null ) {
		// Reading a parameter parses them all, so a configured encoding is applied first.
		String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
		if (strConfEncoding.length() > 0)
			request.setCharacterEncoding(strConfEncoding);
		strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
		strLocale = ( strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null") ) ? request.getHeader( "Accept-Language" ) : strLocale ;

		strLocale = ( strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null") ) ? WFConfiguration.getConfValue("Locale","en-us") : strLocale ;

		Locale userLocale=null;
		// Only the first comma-separated entry is used; for "fr-ca,en" the token is "fr-ca", and
		// the dash at index 2 gives language "fr" and country "ca".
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
		// Storing the normalized tag on the session lets later requests find the cached bundles
		// under the same key.
		wfsession.setLocale(strLocale);
		genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+ strLocale );
		errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+ strLocale );

		// The first request for a tag loads both bundles and caches them together; only genRSB is
		// tested, so errRSB is always stored alongside it.
		if ( genRSB == null ) {
			 PropertyResourceBundle tempRSB=(PropertyResourceBundle)ResourceBundle.getBundle ( "wdgen" , userLocale );
			 wfapplication.getAppObject().put("genRSB_" + strLocale,tempRSB);
			 tempRSB=(PropertyResourceBundle)ResourceBundle.getBundle ( "wderrorCodes" , userLocale );
			 wfapplication.getAppObject().put("errRSB_" + strLocale,tempRSB);
			 genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+ strLocale );
			 errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+ strLocale );
		}  
	} 

	// A configured Encoding wins and the bundle's own Encoding entry is only the fallback; the new
	// content type replaces the ISO-8859-1 one set when the page context was made.
	strEncoding=WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
	request.setCharacterEncoding(strEncoding);
	response.setContentType("text/html;charset="+strEncoding);

	// sets no cache control for the response of JSP Page.
	response.setHeader("Cache-Control","no-store"); //HTTP 1.1
	response.setHeader("Pragma","no-cache"); //HTTP 1.0
	response.setDateHeader ("Expires", 0); //prevents caching at the proxy server

			// The same charset is exposed to the page's scripts as ENCODING.
			out.write("\r\n<script>\r\n\tvar ENCODING='");
			out.print( strEncoding);
			out.write("';\r\n</script>\r\n");
	
			out.write("\r\n<html dir=");
			out.print( genRSB.getString("HTML_DIR") );
			out.write(">\r\n<head>\r\n<title>");
			out.print( genRSB.getString( "TITLE_HISTORY_EXCEPTION" ) );
			out.write("</title>\r\n<link href=\"/webtop/");
			out.print( genRSB.getString("Path"));
			out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
			out.print( strEncoding);
			out.write("\">\r\n<script language=\"javascript\" src=\"/webtop/");
			out.print( genRSB.getString("Path"));
			out.write("scripts/wdconstants.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/workitem.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/date.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n");
  
	// Both parameters are required: a missing or non-numeric value makes parseInt throw, and the
	// outer catch sends the request to the error page. A HistoryCount of 0 gives an empty table.
	int nCount = Integer.parseInt(request.getParameter("HistoryCount"));
	int n =Integer.parseInt(request.getParameter("SubScript"));

			out.write("\r\n<script>\r\nvar n = '");
			// Printed inside quotes, so the script gets n as a string such as '2', which still
			// works as an index into exception_list.
			out.print(n);
			out.write("';\r\nvar sDateFormat = decode_utf8('");
			// The DateFormat setting is passed through WFUtility.encode here and decoded in the
			// browser by decode_utf8, the same path the RAISED and CLEARED labels take below.
			out.print(WFUtility.encode(WFConfiguration.getConfValue("DateFormat")));
			out.write("');\r\nfunction toHTMLText(s){\r\n\treturn String(s).replace(/&/g,'&amp;').replace(/</g,'&lt;').replace(/>/g,'&gt;').replace(/\"/g,'&quot;');\r\n}\r\n</script>\r\n</head>\r\n<body>\r\n<table  border=\"0\">\r\n");

					// Each i emits one block of rows whose values are read in the browser from
					// exception_list[n].history_list[i] of the parent window's wi_object_New, so
					// the parent must hold at least nCount entries for that exception.
					for ( int i=0; i < nCount ; i++) {

			out.write("\r\n<tr>\r\n    <td  class=\"EWLabel1\"><script>var action = window.parent.wi_object_New.exception_list[n].history_list[");
			out.print(i);
			// An action of "9" shows the RAISED label; every other action shows CLEARED.
			out.write("].action;\r\n\tif(action==\"9\")\r\n\t\tdocument.write(decode_utf8('");
			out.print(WFUtility.encode( genRSB.getString("RAISED")));
			out.write("'));\r\n\telse\r\n\t\tdocument.write(decode_utf8('");
			out.print(WFUtility.encode( genRSB.getString("CLEARED")));
			out.write("'));\r\n\t</script>\r\n\t</td>\r\n</tr>\r\n<tr><td class=\"EWLabel3\"><b>");
			out.print( genRSB.getString("LABEL_EXCEPTION_BY"));
			// User name, activity name, date and comments pass through toHTMLText before
			// document.write, so &, <, > and double quotes in the data are shown as text rather
			// than parsed as markup.
			out.write("   </b><script>document.write(toHTMLText(window.parent.wi_object_New.exception_list[n].history_list[");
			out.print(i);
			out.write("].user_name));</script></td></tr>  \r\n<tr><td  class=\"EWLabel3\"><b>");
			out.print( genRSB.getString("LABEL_EXCEPTION_AT"));
			out.write("   </b><script>document.write(toHTMLText(window.parent.wi_object_New.exception_list[n].history_list[");
			out.print(i);
			out.write("].activity_name));</script></td></tr>\r\n<tr>\r\n\t<td class=\"EWLabel3\"><b>");
			out.print( genRSB.getString("LABEL_EXCEPTION_ON"));
			// The stored action_date_time is passed to DBToLocal with sDateFormat, and the result
			// is escaped before it is written.
			out.write("   </b><script>document.write(toHTMLText(DBToLocal(window.parent.wi_object_New.exception_list[n].history_list[");
			out.print(i);
			out.write("].action_date_time,sDateFormat)));</script></td>\r\n</tr>\r\n<tr>\r\n\t<td  class=\"EWLabel3\"><u><b><i>");
			out.print( genRSB.getString("LABEL_EXCEPTION_COMMENTS"));
			out.write("</i></b></u></td>\r\n</tr>\r\n<tr>\r\n\t<td  class=\"EWLabel3\"> <script> document.write(toHTMLText(window.parent.wi_object_New.exception_list[n].history_list[");
			out.print(i);
			out.write("].comments));</script> </td>\r\n</tr>\r\n");

	}

			out.write("  \r\n</table>\r\n</body>\r\n</html>");
		} catch( Throwable t ) {
		// Clearing the buffered output first lets handlePageException forward to the error page
		// without a partial table in front of it.
		if ( out != null && out.getBufferSize() != 0)
			out.clearBuffer();
		if ( pageContext != null )
			pageContext.handlePageException( t );
		} finally {
			// Runs on success and on failure alike and returns the page context to the factory.
			if ( _jspxFactory != null )
				_jspxFactory.releasePageContext (pageContext);
		}
	}


}

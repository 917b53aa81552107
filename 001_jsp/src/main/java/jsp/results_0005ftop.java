/*
 * Renders the top frame of the work item search results page: a logo, a refresh button, a
 * hide/show details toggle, a help link and a localized title bar. Each request first finds or
 * creates the user's WFSession bean and the shared WFApplication bean. The locale is then resolved
 * once per session, and the matching resource bundles are cached in the application object. The
 * bundle and the configured encoding then drive every localized string, path and alignment in the
 * HTML. Any failure is routed to the page context's error page.
 */
package jsp;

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

/**
 * Top frame of the work item search results page
 */
public class results_0005ftop extends HttpJspBase { 
	private static boolean _jspx_inited = false;
	public final void _jspx_init() throws JspException {
		
	}
	
	
	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException
	{
		JspFactory _jspxFactory = null;
		javax.servlet.jsp.PageContext pageContext = null;
		HttpSession session = null;
		ServletContext application = null;
		ServletConfig config = null;
		JspWriter out = null;
		Object page = this;
		String  _value = null;
		try {
		
			  // The static flag is checked again inside the lock so that only one thread runs the
			  // init hook, and later requests skip the lock entirely.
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
			  // The arguments route uncaught errors to /general/errorpage.jsp, require an HTTP
			  // session, and give the writer an 8192-byte buffer that flushes on its own when
			  // full.
			  pageContext = _jspxFactory.getPageContext(this, request, response,
			  			"/general/errorpage.jsp", true, 8192, true);
			  application = pageContext.getServletContext();
			  config = pageContext.getServletConfig();
			  session = pageContext.getSession();
			  out = pageContext.getOut();

			
			out.write("\r\n");
			out.write("\r\n\r\n");
			out.write("\r\n");
			out.write("\r\n\r\n");
			 com.garlevel.wfdesktop.session.WFSession wfsession = null; 
 			 boolean _jspx_th_jsp_useBean_1_jspx_create = false ;
			// Locking the session means two parallel requests from one user cannot both see no
			// bean and each store a different WFSession.
			synchronized (session)
			{
				wfsession = (com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
				if (wfsession == null) {
					_jspx_th_jsp_useBean_1_jspx_create = true;
					try {
						wfsession = (com.garlevel.wfdesktop.session.WFSession) Beans.instantiate(getClass().getClassLoader(),"com.garlevel.wfdesktop.session.WFSession");
					}
					catch (ClassNotFoundException exc) {
						throw new InstantiationException(exc.getMessage());
					}
					catch (Exception exc) {
						throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
					}
					pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
				}
			}
			out.write("\r\n");
			
			 	com.garlevel.wfdesktop.application.WFApplication wfapplication = null;
			 	boolean _jspx_th_jsp_useBean_2_jspx_create = false ;
			 	// The same find-or-create step as for the session bean, but locked on the servlet
			 	// context, because one WFApplication instance is shared by every user.
			 	synchronized (application)
 				{
 					wfapplication = (com.garlevel.wfdesktop.application.WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
 					if ( wfapplication == null) {
 					_jspx_th_jsp_useBean_2_jspx_create = true;
 					try {
 						wfapplication = (com.garlevel.wfdesktop.application.WFApplication) Beans.instantiate(getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
 					}
 					catch (ClassNotFoundException exc) {
 						throw new InstantiationException(exc.getMessage());
	 				}
 					catch (Exception exc) {
	 					throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
	 				}
	 				pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
  				}
  			}
  			out.write("\r\n\r\n");
  			
  							// variable declarations
							String strApplicationPath = pageContext.getServletContext().getRealPath("/");
							// getRealPath can return null, so the separator is only appended to a
							// real path.
							if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
								strApplicationPath = strApplicationPath + File.separator;
							String strLocale ;
							String strEncoding = ""; 
							ResourceBundle genRSB;
							ResourceBundle errRSB;
							strLocale = wfsession.getLocale();
							// Bundles are cached under keys built from the session's locale tag,
							// for example "genRSB_en-us" and "errRSB_en-us".
							genRSB = (ResourceBundle) wfapplication.getAppObject().get( "genRSB_" + strLocale);
							errRSB = (ResourceBundle) wfapplication.getAppObject().get( "errRSB_" + strLocale);
							// A null locale marks the first request in this session, so the tag is
							// worked out here and then kept in the session.
							if(strLocale == null){ // user has requested for this resource for the first time
								// Read the locale from the request parameter, the browser header or the configured default
								strLocale = request.getParameter("Locale");
								// The literal text "null", like an empty value, counts as absent,
								// so the fallback order is request parameter, then Accept-Language
								// header, then the configured Locale value with "en-us" as its
								// default.
								strLocale = ((strLocale == null) || (strLocale.equalsIgnoreCase("")) || (strLocale.equalsIgnoreCase("null")))? request.getHeader("Accept-Language"):strLocale;
								strLocale = ((strLocale == null) || (strLocale.equalsIgnoreCase("")) || (strLocale.equalsIgnoreCase("null")))? com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Locale","en-us"):strLocale;
								Locale userLocale = null;
		                        // Only the first comma-separated entry is used. For example,
		                        // "fr-CA,fr" gives "fr-CA", which is split at the dash into
		                        // Locale("fr", "CA").
		                        StringTokenizer st = new StringTokenizer(strLocale, ",");
								if (st.hasMoreTokens())
									strLocale = st.nextToken();
								int i = strLocale.indexOf("-");
								if (i == -1)
									userLocale = new Locale(strLocale, "");
								else
									userLocale = new Locale(strLocale.substring(0, i), strLocale.substring(i + 1));
                              
								 // The tag becomes the locale of the bundle actually found, so only locales that have a bundle
								 // become cache keys.
								 java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
								 // The tag is rebuilt from the found bundle's own locale. For
								 // example, if only a French wdgen bundle exists, Locale("fr",
								 // "CA") yields "fr"; if a Canadian French bundle exists, it
								 // yields "fr-ca".
								 strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
								 // set the locale to session
								 wfsession.setLocale(strLocale);
								 
								 genRSB = (ResourceBundle) wfapplication.getAppObject().get( "genRSB_" + strLocale);
								 errRSB = (ResourceBundle) wfapplication.getAppObject().get( "errRSB_" + strLocale);

 								 // Only the general bundle is tested, but both the general and
 								 // error bundles are loaded and stored together under the same
 								 // tag.
 								 if (genRSB == null){ //server cache does not have resource bundles as requested. We create resource and store in server cache
 								 	genRSB = (PropertyResourceBundle) ResourceBundle.getBundle("wdgen", userLocale);
                            		wfapplication.getAppObject().put( "genRSB_" + strLocale,genRSB);
	                                errRSB = (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes", userLocale);
	                                wfapplication.getAppObject().put( "errRSB_" + strLocale,errRSB);
 									
 									// Both bundles are read back from the application object, so
 									// the rest of the page uses whatever the cache holds under
 									// this tag.
 									genRSB = (ResourceBundle) wfapplication.getAppObject().get( "genRSB_" + strLocale);
								    errRSB = (ResourceBundle) wfapplication.getAppObject().get( "errRSB_" + strLocale);
								 }
							}
							strEncoding = com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
							
							
							request.setCharacterEncoding(strEncoding);
							// This replaces the ISO-8859-1 content type set at the start with the
							// resolved encoding. The same value is also written into the script
							// variable and the meta tag below.
							response.setContentType("text/html;charset=" + strEncoding);
			
							//this to avoid reuse of resources that are cached by browser
							response.setHeader("Cache-Control","no-store");
							response.setHeader("Pragma","no-cache");
							// An Expires date of 0 is the epoch, so the response counts as already
							// expired. Together with the two headers above, this keeps browsers
							// from reusing a stored copy.
							response.setDateHeader ("Expires", 0);
							
					
			
			
  		
			// Client scripts can read ENCODING to learn which character set the server chose.
			out.write("\r\n<script>\r\n\tvar ENCODING='");
			  out.print(strEncoding );
			out.write("';\r\n</script>\r\n");
			out.write("\r\n<html dir=");
			  // The dir attribute and the LEFT, RIGHT and BOTTOM alignments come from the bundle
			  // rather than literals, so each locale's bundle decides the layout direction.
			  out.print( genRSB.getString("HTML_DIR"));
			out.write(">\r\n<head>\r\n<title>");
			  out.print( genRSB.getString("OP_WI_SEARCH"));
			out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
			  out.print( strEncoding );
			out.write("\">\r\n<link href=\"/webtop/");
			  // The Path entry is joined directly before "css/", "images/" and "scripts/", so it
			  // must be empty or end with a slash.
			  out.print( genRSB.getString("Path"));
			out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=javascript src=\"/webtop/scripts/workitem.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdsysconstants.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/");
			  out.print( genRSB.getString("Path"));
			// changeHideShow flips HideFlag between 'S' and 'N'. It swaps the toggle image's
			// source between its _show and _hide attributes and calls hide() or show() on the
			// results_center frame. winArray collects opened windows so the unload handler can
			// close them.
			out.write("scripts/wdconstants.js\"></script>\r\n<script>\r\nvar winArray = new Array();\r\nvar HideFlag=\'S\';\r\nfunction changeHideShow()\r\n{\r\n\tif(HideFlag==\'S\')\r\n\t{\r\n\t\tvar obj=document.all[\"HideShow\"];\r\n\t\tobj.src=obj._show;\r\n\t\tHideFlag=\'N\';\r\n\t\twindow.top.frames.results_center.hide();\r\n\t}\r\n\telse\r\n\t{\r\n\t\tvar obj1=document.all[\"HideShow\"];\r\n\t\tobj1.src=obj1._hide;\r\n\t\tHideFlag=\'S\';\r\n\t\twindow.top.frames.results_center.show();\t\r\n\t}\r\n\r\n}\r\n\r\n</script>\r\n</head>\r\n\r\n<BODY topmargin=\"0\" leftmargin=\"0\" onunload=\"closewindows(winArray);\">\r\n<table border=\"0\" width=\"100%\">\r\n  <tr>\r\n    <td width=\"76%\" align=\"");
			  out.print( genRSB.getString("LEFT"));
			out.write("\"><img src=\"/webtop/");
			  out.print( genRSB.getString("Path"));
			out.write("images/logo.gif\" alt=\"");
			  out.print( genRSB.getString("ALT_LOGO"));
			out.write("\" width=\"125\" height=\"50\"></td>\r\n\t<td width=\"10%\" align=\"");
			  out.print( genRSB.getString("RIGHT"));
			out.write("\"><a href=\"#\"><img  src=\"/webtop/");
			  out.print( genRSB.getString("Path"));
			// The refresh button only asks the results_center frame to reload itself; this frame
			// is not redrawn.
			out.write("images/refresh.gif\" onclick=\"javascript:window.top.frames.results_center.refreshself();return false;\" alt=\"Refresh List\" border=\"0\" valign=\"");
			  out.print( genRSB.getString("BOTTOM"));
			out.write("\"></a>&nbsp;</td>\r\n\t<td width=\"10%\"  align=\"");
			  out.print( genRSB.getString("RIGHT"));
			out.write("\"><a href=\"#\"onclick=\"changeHideShow();return false;\"><span id=hideshow><img  id=\"HideShow\" src=\"/webtop/");
			  out.print( genRSB.getString("Path"));
			out.write("images/hide_details_link.gif\" _hide=\"/webtop/");
			  out.print( genRSB.getString("Path"));
			out.write("images/hide_details_link.gif\" _show=\"/webtop/");
			  out.print( genRSB.getString("Path"));
			out.write("images/show_details_link.gif\"border=\"0\" ></a></span></td>\r\n\t<td width=\"10%\" align=\"");
			  out.print( genRSB.getString("RIGHT"));
			// The help link passes winArray so the help window is tracked and closed when this
			// frame unloads.
			out.write("\"><a href=\"\" onclick=\"HelpClick(\'Searching_workitems.htm\',winArray);return false;\" target=\"_top\"><img id=\"Help\" src=\"/webtop/");
			  out.print( genRSB.getString("Path"));
			out.write("images/help.gif\" border=\"0\" ></a></td>\r\n  </tr>\r\n  <tr>\r\n\t<td colspan=4 width=\"100%\" class=\"EWSubHeader\">&nbsp; ");
			  out.print( genRSB.getString("OP_WI_SEARCH"));
			out.write("</td>\r\n  </tr>\r\n</table>\r\n</BODY>\r\n\r\n</HTML>\r\n");
		} catch( Throwable t ) {
			// Buffered output is discarded first so that the error page is not appended to a
			// half-written page.
			if (out != null && out.getBufferSize() != 0)
       		    out.clearBuffer();
       		if (pageContext != null) pageContext.handlePageException(t);
		} finally {
			// The page context is released on every path, including after an error has been
			// handled.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}
}

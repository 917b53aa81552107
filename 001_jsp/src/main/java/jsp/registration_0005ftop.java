/*
 * Renders the header frame of the registration screen, which is a logo and a rule whose direction
 * and alignment come from a locale resource bundle. Each request first gets the session-scoped
 * WFSession and the application-scoped WFApplication beans, creating and storing either one when
 * it is absent. It then settles a locale tag and uses it to find the general and error-code
 * bundles that are cached in the application object. Finally it takes the response encoding from
 * the configuration or the bundle, disables caching and writes the HTML.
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

import org.apache.jasper.runtime.JspException;

public class registration_0005ftop extends org.apache.jasper.runtime.HttpJspBase {
    
          /**
           * A per-class flag that makes _jspx_init run once, before the first request is served.
           */
          private static boolean _jspx_init_done = false;
    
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
		String _value = null;
		try {
		    
    	// The flag is checked again inside the lock so that two first requests arriving together
    	// still call _jspx_init only once.
    	if (!_jspx_init_done) {
      	  synchronized (this) {
        if (!_jspx_init_done) {
          _jspx_init();
          _jspx_init_done = true;
        }
      }
    }
          

			_jspxFactory = JspFactory.getDefaultFactory();
			response.setContentType("text/html;charset=ISO-8859-1");
			// Uncaught errors are forwarded to /general/errorpage.jsp, a session is required, and
			// output goes through an 8192-character buffer that flushes automatically.
			pageContext = _jspxFactory.getPageContext(this, request, response,
			"/general/errorpage.jsp", true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();

			// This HTML comment block reaches the client unchanged, ahead of the page markup.
			out.write("<!--\r\n    Product\t\t\t:\tOmniflow\r\n    Application\t\t:\t\r\n    Module\t\t\t:\tRegistration\r\n    File\t\t\t:\tregistration_top.jsp\r\n    Written By\t\t:\tJordan Reyes\r\n    Purpose\t\t\t:\tTo show the header frame of the OmniDocs Web Registration screen.\r\n    Change History  :\r\n\t\t\t\t\t\tProblem No\t\tCorrection Date\t\tChanged By\r\n\t\t\t\t\t\t----------\t\t---------------\t\t---------\r\n-->\r\n");

out.write("\r\n");

out.write("\r\n\r\n");


	WFSession wfsession = null; 
	 
	boolean _jspx_specialWfsession = false; 
	 
	// Locking on the HTTP session means that concurrent requests in the same session create and
	// store at most one WFSession.
	synchronized (session) { 
		wfsession = (WFSession) pageContext.getAttribute( 
    		     	    "wfsession", PageContext.SESSION_SCOPE); 
		if (wfsession == null){ 
			_jspx_specialWfsession = true;

			try { 
				wfsession = (com.garlevel.wfdesktop.session.WFSession) 
				java.beans.Beans.instantiate( 
				this.getClass().getClassLoader(), 
				"com.garlevel.wfdesktop.session.WFSession"); 
			} 
			catch (ClassNotFoundException exc) { 
				throw new InstantiationException(exc.getMessage()); 
			} 
			catch (Exception exc) { 
				throw new ServletException(" Cannot create bean of class "+"com.garlevel.wfdesktop.session.WFSession", exc);
			}

			pageContext.setAttribute( 
				"wfsession", wfsession, 
				PageContext.SESSION_SCOPE); 
		} 
	} 

out.write("\r\n");

	WFApplication wfapplication = null; 
	 
	boolean _jspx_specialWfapplication = false; 
	 
	// The same check-and-create step as for the session bean, locked on the servlet context so
	// that all sessions share one WFApplication.
	synchronized (application) { 
		wfapplication = (WFApplication) pageContext.getAttribute( 
    		     	    "wfapplication", PageContext.APPLICATION_SCOPE); 
		if (wfapplication == null){ 
			_jspx_specialWfapplication = true;

			try { 
				wfapplication = (com.garlevel.wfdesktop.application.WFApplication) 
				java.beans.Beans.instantiate( 
				this.getClass().getClassLoader(), 
				"com.garlevel.wfdesktop.application.WFApplication"); 
			} 
			catch (ClassNotFoundException exc) { 
				throw new InstantiationException(exc.getMessage()); 
			} 
			catch (Exception exc) { 
				throw new ServletException(" Cannot create bean of class "+"com.garlevel.wfdesktop.application.WFApplication", exc);
			}

			pageContext.setAttribute( 
				"wfapplication", wfapplication, 
				PageContext.APPLICATION_SCOPE); 
		} 
	} 

out.write("\r\n\r\n");

	// getRealPath can return null when the application is not unpacked on disk, so the separator
	// is appended only to a real path.
	String strApplicationPath = pageContext.getServletContext().getRealPath("/");
	if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
	strApplicationPath = strApplicationPath+File.separator;

    String strEncoding ="";
    String strLocale = wfsession.getLocale();
	
	// The cache keys join a prefix and the locale tag, so a session with no locale looks up
	// "genRSB_null" and misses.
	ResourceBundle genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale); 
	ResourceBundle errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale); 

	// No locale in the session yet, or its bundles are not cached: take it from the session, the request, the header or the configuration
	if(strLocale==null || genRSB==null)
	{
		// A locale already in the session wins over the request parameter. An empty parameter, or
		// one spelled "null" in any case, falls through to the next source.
		strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
		if(strLocale==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))
			strLocale = request.getHeader("Accept-Language");
		if(strLocale==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))
			strLocale = WFConfiguration.getConfValue("Locale", "en-us");

		Locale userLocale = null;
		// Only the first comma-separated entry is kept, so an Accept-Language value of
		// "en-US,en;q=0.9" becomes "en-US" and then Locale("en","US").
		StringTokenizer st = new StringTokenizer(strLocale , ",");
		if(st.hasMoreTokens())
			strLocale=st.nextToken();

		int i = strLocale.indexOf("-");
		if(i==-1)
			userLocale = new Locale(strLocale,"");
		else
			userLocale = new Locale(strLocale.substring(0,i),strLocale.substring(i+1));
		// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
		// become cache keys.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// The bundle that was actually found fixes the tag. A wdgen_en_US bundle gives "en-us",
		// but if only wdgen_en exists the tag becomes "en", so unsupported variants share one
		// cache entry.
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		// Once stored in the session, the tag makes later requests find the cached bundle and skip
		// this branch.
		wfsession.setLocale(strLocale);
		genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale); 
		errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale); 

		// Both bundles are loaded and cached together, and only when the general one is missing.
		if(genRSB==null)
		{
			// The casts require properties-file bundles. A class-based bundle raises
			// ClassCastException, and the catch below sends that to the error page.
			PropertyResourceBundle genRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wdgen",userLocale);
			wfapplication.getAppObject().put("genRSB_"+strLocale, genRSB1); 

			PropertyResourceBundle errRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes",userLocale);
			wfapplication.getAppObject().put("errRSB_"+strLocale, errRSB1); 
			
			genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale); 
			errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale); 
		}
	}

	// A configured Encoding value overrides the bundle's own Encoding entry. The result sets the
	// request decoding, the response charset and the script variable below.
	strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
	request.setCharacterEncoding(strEncoding);
	response.setContentType("text/html;charset="+strEncoding);
	// These three headers stop browsers and proxies from keeping a copy of the page. An Expires
	// value of 0 is a date already in the past.
	response.setHeader("Cache-Control", "no-store");
	response.setHeader("Pragma", "no-cache");
	response.setDateHeader ("Expires", 0);

out.write("\r\n<script>\r\n\tvar ENCODING='");
out.print( strEncoding );
out.write("';\r\n</script>\r\n");

out.write("\r\n<html dir=");
// The text direction and the LEFT and BOTTOM alignments come from the bundle, so a right-to-left
// locale mirrors the layout.
out.print( genRSB.getString("HTML_DIR") );
out.write(">\r\n<head>\r\n<title>");
out.print( genRSB.getString("TITLE_REGISTRATION") );
out.write("</title>\r\n<link href=\"/webtop/");
out.print( genRSB.getString("Path") );
out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n</head>\r\n<body marginheight=0 marginwidth=0 topmargin=0 leftmargin=0>\r\n<table border=0 cellpadding=0 cellspacing=0 width=\"100%\">\r\n\t<tr>\r\n\t\t<td width=\"50%\" align=\"");
out.print( genRSB.getString("LEFT") );
out.write("\"><img src=\"/webtop/");
out.print( genRSB.getString("Path") );
out.write("/images/logo.gif\" alt=\"\" align=\"");
out.print( genRSB.getString("BOTTOM") );
// The help cell is sent inside an HTML comment, so browsers do not display it.
out.write("\"></td>\r\n\t\t<!--td width=\"50%\" align=\"");
out.print( genRSB.getString("RIGHT") );
out.write("\"><a href=\"Help\" onclick=\"return false;\"><img src=\"/estyle/images/doccab/help.gif\" alt=\"Help\" border=\"0\"></a></td-->\r\n\t</tr>\r\n\t<tr><td width=\"100%\" colspan=\"2\"><hr class=\"EWHLine\"></td></tr>\r\n</table>\r\n</body>\r\n</html>");
} catch (Throwable t) {
				// Buffered partial output is discarded so that the error page is not mixed with
				// half a page.
				if (out != null && out.getBufferSize() != 0)
					out.clearBuffer();
				if (pageContext != null) pageContext.handlePageException(t);
			} finally {
				// The page context is returned to the factory on every path, including after an
				// error.
				if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
			}
		}
	}

/*
 * Writes the login frameset after preparing the same per-session WFSession, shared WFApplication,
 * locale and cached text bundles as the other pages. The locale is normalised to the locale of the
 * wdgen bundle actually found, and that form names both the session locale and the cache keys. The
 * CalledFrom and UserName parameters decide how the login_top frame is loaded: either directly as
 * its src, or by a script run on frameset load that replaces the whole window with login_top.jsp
 * plus the browser's time zone. A login_bottom frame is always added.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;

import java.io.File;
import java.net.URLEncoder;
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

public class login extends HttpJspBase {


	/**
	 * Static, so the locked init below runs once per class, not once per request.
	 */
	static private boolean inited=false;

	public final void _jspx_init()
		throws JspException {
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws java.io.IOException, ServletException {

		JspFactory _jspxFactory = null;
		javax.servlet.jsp.PageContext pageContext = null;
		HttpSession session = null;
		ServletContext application = null;
		ServletConfig config = null;
		JspWriter out = null;
		Object page = this;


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
			// The 8192-byte buffer is what the final catch clears. Throwables go to
			// handlePageException along with /general/errorpage.jsp.
			pageContext = _jspxFactory.getPageContext(this, request, response,
			"/general/errorpage.jsp", true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();

      out.write("\r\n");
      out.write("\r\n<html>\r\n");
 			
	// A missing CalledFrom becomes an empty string, so the case-insensitive comparisons below need
	// no null checks.
	String strCalledFrom = request.getParameter("CalledFrom") == null ? "" : request.getParameter("CalledFrom");
	String strUserName = request.getParameter("UserName");
	// For the callers M and E, a 1-by-1 window placed off-screen and loading header.jsp is opened
	// before the rest of the page.
	if (strCalledFrom.equalsIgnoreCase("M") || strCalledFrom.equalsIgnoreCase("E"))
	{
		
      out.write("\r\n\t\t<script>\r\n\t\t\tvar winProps = \"left=-200,top=-200,width=1,height=1,scrollbars=no,dependent=yes,resizable=no,toolbar=no\";\r\n\t\t\tvar w = window.open(\"../general/header.jsp\",'Header',winProps);\r\n\t\t</script>\r\n");
 
	}

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

WFSession wfsession = null;
boolean specialWfsession = false;
// Locked on the session so that concurrent requests from one user share a single WFSession.
synchronized (session) {
	wfsession = (WFSession) pageContext.getAttribute("wfsession",
			PageContext.SESSION_SCOPE);
	if (wfsession == null) {
		specialWfsession = true;
		try {
			wfsession = (com.garlevel.wfdesktop.session.WFSession) java.beans.Beans
					.instantiate(getClass().getClassLoader(),
							"com.garlevel.wfdesktop.session.WFSession");
		} catch (ClassNotFoundException exc) {
			throw new InstantiationException(exc.getMessage());
		} catch (Exception exc) {
			throw new ServletException(
					" Cannot create bean of class "
							+ "com.garlevel.wfdesktop.session.WFSession",
					exc);
		}
		pageContext.setAttribute("wfsession", wfsession,
				PageContext.SESSION_SCOPE);
	}
}

      out.write("\r\n");

WFApplication wfapplication = null;
boolean specialWfapplication = false;
// Locked on the servlet context because the WFApplication and its bundle cache are shared by all
// users.
synchronized (application) {
	wfapplication = (WFApplication) pageContext.getAttribute(
			"wfapplication", PageContext.APPLICATION_SCOPE);
	if (wfapplication == null) {
		specialWfapplication = true;
		try {
			wfapplication = (com.garlevel.wfdesktop.application.WFApplication) java.beans.Beans
					.instantiate(getClass().getClassLoader(),
							"com.garlevel.wfdesktop.application.WFApplication");
		} catch (ClassNotFoundException exc) {
			throw new InstantiationException(exc.getMessage());
		} catch (Exception exc) {
			throw new ServletException(
					" Cannot create bean of class "
							+ "com.garlevel.wfdesktop.application.WFApplication",
					exc);
		}
		pageContext.setAttribute("wfapplication", wfapplication,
				PageContext.APPLICATION_SCOPE);
	}
}

      out.write("\r\n\r\n");
 
	String strApplicationPath = pageContext.getServletContext().getRealPath("/");
    if(strApplicationPath != null && !strApplicationPath.endsWith( File.separator )){
    	strApplicationPath = strApplicationPath+File.separator;
    }
	String strEncoding="";
	String strLocale = wfsession.getLocale();
	ResourceBundle genRSB = (java.util.ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
	ResourceBundle errRSB = (java.util.ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
	
	if(strLocale == null || genRSB == null)
    {
		// The locale comes from the session, then the Locale parameter, then Accept-Language, then
		// the configured Locale with an en-us default. Empty values and the text null are skipped.
		strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
		strLocale = (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) ? request.getHeader("Accept-Language"):strLocale;
		strLocale = (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) ? WFConfiguration.getConfValue("Locale", "en-us"):strLocale;
		Locale userLocale = null;
		// Only the first comma-separated entry is used: en-US,en;q=0.9 becomes en-US, split into
		// language en and country US.
		StringTokenizer st = new StringTokenizer(strLocale, ",");
		if(st.hasMoreTokens()){
			strLocale = st.nextToken();
		}
		int i = strLocale.indexOf("-");
		if(i == -1){
			userLocale = new Locale(strLocale, ""); 
		}else {
			userLocale = new Locale(strLocale.substring(0,i), strLocale.substring(i+1));
		}
		// The name is rebuilt from the bundle that getBundle picks: the language plus a hyphen and
		// the lower-case country, or the language alone. If wdgen_en_US exists the result is
		// en-us; if only wdgen_en exists, it is en.
		Locale bundleLocale = ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		strLocale = bundleLocale.getCountry().length() == 0 ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry().toLowerCase();
		wfsession.setLocale(strLocale);
		// Because the cache keys use this normalised name, different spellings of the same locale
		// share one cache entry.
		genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
		
		if(genRSB == null){
			PropertyResourceBundle genRSB1 = (PropertyResourceBundle)ResourceBundle.getBundle("wdgen",userLocale);
			wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB1);
			
			PropertyResourceBundle errRSB1 = (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes",userLocale);
			wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB1);
			
			genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
		}
	}

  	// The configured Encoding wins over the bundle's Encoding entry. The value sets the request
  	// and response charsets and is exposed to the page script as ENCODING.
  	strEncoding = WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
	request.setCharacterEncoding(strEncoding);
	response.setContentType("text/html;charset="+strEncoding);
	response.setHeader("Cache-Control","no-store");
	response.setHeader("Pragma","no-cache");
	response.setDateHeader("Expires",0);

	
      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print(strEncoding);
      out.write("';\r\n</script>\r\n");
      out.write("\r\n<head>\r\n<title>");
      out.print(genRSB.getString("TITLE_WELCOME_OMNIFLOW"));
      // AssignName, run on frameset load, names the window after the current time in milliseconds
      // rounded to seconds. It stores that name in a cookie that expires one day later.
      out.write("</title>\r\n</head>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script>\r\n\r\nfunction MakeUniqueNumber()\r\n{\r\n\tvar tm = new Date();\r\n\tvar milisecs = Date.parse(tm.toGMTString());\r\n\treturn milisecs;\r\n}\r\n\r\nfunction timeZone()\r\n{\r\n\tvar dt = new Date();\r\n\tvar timeZone= dt.getTimezoneOffset();\r\n\treturn timeZone;\r\n}\r\n\r\nfunction AssignName()\r\n{\r\n\tvar today = new Date();\r\n    var expiry = new Date(today.getTime() + 1 * 24 * 60 * 60 * 1000);\r\n    var number = MakeUniqueNumber();\r\n    window.name='omniflowweb'+number;\r\n    var name = window.name;\r\n    document.cookie = \"WebdesktopWindowName=\" + name + \";path=/; expires=\" + expiry.toGMTString();\r\n\r\n\tif(");
      // Prints true or false into the script's if. The test matches the frame choice below, so the
      // top window is redirected exactly when the login_top frame is left empty.
      out.print(strCalledFrom.trim().equalsIgnoreCase("RD") || (strUserName != null && !strUserName.equalsIgnoreCase("null")) || strCalledFrom.trim().equalsIgnoreCase("EXT"));
      out.write(")\r\n\t{\r\n\t\twindow.top.location = \"login_top.jsp?Locale=");
      // The locale is URL-encoded with the page encoding and the request's query string is
      // appended. Only the first 16 characters of the current date-time are sent as CurrDateTime.
      out.print(URLEncoder.encode(strLocale, strEncoding));
      out.write('&');
      out.print(WFUtility.getQueryString(request));
      out.write("&CurrDateTime=");
      out.print(WFUtility.getCurrentDateTime().substring(0 , 16));
      out.write("&Source=Top&TimeZone=\"+timeZone();\r\n\t}\r\n}\r\n</script>\r\n<frameset framespacing=\"0\" border=\"false\" frameborder=\"0\" rows=\"99.9%,*\" onload=\"AssignName();return false;\">\r\n\t");

	// RD and EXT callers, and requests with a UserName other than the text null, get an empty
	// login_top frame, because the onload script loads the page into the top window instead.
	if( strCalledFrom.trim().equalsIgnoreCase("RD") || strCalledFrom.trim().equalsIgnoreCase("EXT") || (strUserName != null && !strUserName.equalsIgnoreCase("null")) ) 
	{
		
      out.write("\r\n\t\t<frame name=\"login_top\" src=\"\" scrolling=\"auto\">\r\n\t\t");
	}else{
		
      // Other callers load login_top.jsp straight into the frame, with the same parameters except
      // Source and TimeZone.
      out.write(" \r\n  <frame name=\"login_top\" src=\"login_top.jsp?Locale=");
      out.print(URLEncoder.encode(strLocale, strEncoding));
      out.write('&');
      out.print(WFUtility.getQueryString(request));
      out.write("&CurrDateTime=");
      out.print(WFUtility.getCurrentDateTime().substring(0 , 16));
      out.write("\" scrolling=\"auto\" style=\"border-bottom:solid 1px; border-color:rgb(192,192,192);\">\r\n  ");
}
 
      out.write("\r\n  <frame name=\"login_bottom\" src=\"login_bottom.jsp\" scrolling=\"auto\">\r\n  </frameset>\r\n</html>");
 	}

			catch( Throwable t ) {
				// Drops any partial output before the error page is produced.
				if( out != null && out.getBufferSize() != 0 )
					out.clearBuffer();
				if( pageContext != null ) pageContext.handlePageException( t );
			}
			finally {
				// Returns the page context to the factory whether the page completed or failed.
				if( _jspxFactory  != null ) _jspxFactory .releasePageContext(pageContext);
			}
		}
	}

/*
 * Serves the cabinet registration page as an HTML frameset whose top frame loads register_top.jsp
 * and whose bottom frame loads a blank page. Before the markup, it gets or creates the
 * session-scoped WFSession and the application-scoped WFApplication. It resolves the user's locale
 * and reuses or loads the "wdgen" and "wderrorCodes" bundles cached in the application object map
 * by locale tag. It sets the response encoding and no-cache headers. The page direction, title,
 * stylesheet folder and no-frames message all come from the general bundle, so each locale
 * supplies its own.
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

public class register extends HttpJspBase {
	public register( ) {
	}

	/**
	 * One flag per class, so the empty init step runs at most once.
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


		try {
			// Double-checked so that concurrent first requests enter _jspx_init only once.
			if (!_jspx_inited) {
				synchronized (this) {
					if (!_jspx_inited) {
						_jspx_init();
						_jspx_inited = true;
					}
				}
			}
			_jspxFactory = JspFactory.getDefaultFactory();
			// Temporary type; the encoding chosen below replaces it.
			response.setContentType("text/html;charset=ISO-8859-1");
			// Sets the error page, session use, an 8192-byte buffer and auto-flush.
			pageContext = _jspxFactory.getPageContext(this, request, response,
			"/general/errorpage.jsp", true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();


			// A fixed HTML comment header is sent ahead of the page markup.
			out.write("<!--\r\n    Product\t\t\t:\tOmniflow\r\n    Application\t\t:\t\r\n    Module\t\t\t:\tRegistration\r\n    File\t\t\t:\tregister.jsp\r\n    Written By\t\t:\tJane Doe\r\n    Purpose\t\t\t:\tTo register cabinet in Omniflow\r\n    Change History  :\r\n\t\t\t\t\t\tProblem No\t\tCorrection Date\t\tChanged By\r\n\t\t\t\t\t\t----------\t\t---------------\t\t--------- \r\n-->\r\n");
			out.write("\r\n");
			out.write("\r\n\r\n");
			//	WAPIL OBJECTS
			WFSession wfsession = null;
			boolean specialWfsession = false;
			// Session lock so that one session never ends up with two WFSession beans.
			synchronized(session)
			{
				wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
				if(wfsession == null)
				{
					specialWfsession = true;
					
					try {
							wfsession = (WFSession) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
						}
					catch (ClassNotFoundException exc) {
						throw new InstantiationException(exc.getMessage());
						}
					catch (Exception exc) {
						throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession" , exc);
						}

					pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
				}
			}	

			out.write("\r\n");
			
			WFApplication wfapplication = null;
			boolean specialWfapplication = false;
			// Application-wide lock for the shared WFApplication bean.
			synchronized(application)
			{
				wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
				if(wfapplication == null)
				{
				specialWfapplication = true;
					
				try {
					wfapplication = (WFApplication) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
				}
				catch (ClassNotFoundException exc) {
					throw new InstantiationException(exc.getMessage());
				}
				catch (Exception exc) {
					throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication" , exc);
				}

				pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
				}
			}	

			out.write("\r\n\r\n");
			

	// PATH TO APPLICATION	
	String strApplicationPath = pageContext.getServletContext().getRealPath("/");
	// Appends a separator unless the path is null or already ends with one.
	if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
		strApplicationPath += File.separator;
	
	// LOCALE, ENCODING 	
	String strEncoding = "";
	String strLocale = wfsession.getLocale();
	ResourceBundle genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
	ResourceBundle errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);

	// Runs when no session locale is set or its bundle is not yet cached.
	if(strLocale == null || genRSB == null)
	{
		// Checked in order: session value, "Locale" parameter, Accept-Language header, then the
		// configured default "en-us". Blank or "null" values are skipped.
		strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
		strLocale = (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) ? request.getHeader("Accept-Language") : strLocale;
		strLocale = (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) ? WFConfiguration.getConfValue("Locale", "en-us") : strLocale;
			
		Locale userLocale= null;
		// Only the first comma-separated entry is kept, for example "de-AT" from "de-AT,de".
		StringTokenizer st = new StringTokenizer( strLocale, "," );
		if(st.hasMoreTokens())
			strLocale = st.nextToken();
			
		// "de-AT" becomes Locale("de","AT"); a tag without a hyphen sets only the language.
		int i = strLocale.indexOf("-");
			
		if(i == -1)
			userLocale=new Locale(strLocale, "");
		else
			userLocale = new Locale(strLocale.substring(0, i), strLocale.substring(i+1)) ;

		// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
		// become cache keys.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// The cache key follows the bundle actually found, as in "de-at" for a bundle with locale
		// de_AT.
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		wfsession.setLocale(strLocale);
			
		genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
		errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);

		// Both bundles are loaded and cached together, keyed by the same tag.
		if(genRSB == null)
		{
			PropertyResourceBundle genRSB1 = (PropertyResourceBundle)ResourceBundle.getBundle("wdgen", userLocale);
			wfapplication.getAppObject().put("genRSB_" + strLocale, genRSB1);

			PropertyResourceBundle errRSB1 = (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes", userLocale);
			wfapplication.getAppObject().put("errRSB_" + strLocale, errRSB1);
			genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
			errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);
		}	
	}
	// The configured Encoding wins over the bundle's Encoding entry.
	strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
	
	request.setCharacterEncoding(strEncoding);
	response.setContentType("text/html;charset=" + strEncoding);


	// No-store, no-cache and an epoch Expires keep the page out of caches.
	response.setHeader("Cache-Control","no-store");
	response.setHeader("Pragma","no-cache");
	response.setDateHeader("Expires", 0);

	
			// Exposes the chosen encoding to the page's scripts as ENCODING.
			out.write("\r\n<script>\r\n\tvar ENCODING='");
			out.print(strEncoding);
			out.write("';\r\n</script>\r\n");
			out.write("\r\n<html dir=");
			out.print(genRSB.getString("HTML_DIR"));
			out.write(">\r\n<head>\r\n<title>");
			out.print(genRSB.getString("TITLE_CAB_REGISTRATION"));
			out.write("</title>\r\n<link href=\"/webtop/");
			// The bundle's Path sits between "/webtop/" and "css/docstyle.css", so a Path of "en/"
			// yields "/webtop/en/css/docstyle.css".
			out.print(genRSB.getString("Path"));
			out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n</head>\r\n\t<frameset border=\"false\" frameBorder=\"0\" frameSpacing=\"0\" rows=\"50%,*\">\r\n\t\t<frame frameBorder=\"0\" name=\"top\" scrolling=\"no\" src=\"register_top.jsp\" resize>\r\n\t\t<frame frameBorder=\"0\" name=\"bottom\" scrolling=\"no\" src=\"/webdesktop/general/blank.jsp\" resize>\r\n\t\t<noframes>\r\n\t\t<body bgcolor=\"#0f0f0f\">");
			out.print(genRSB.getString("FRAMES_UNSUPPORTED_BY_BROWSER"));
			out.write("</body>\r\n\t\t</noframes>\r\n\t</frameset>\r\n</html>");
		}
		catch (Throwable t) {
			// Any exception clears the buffered markup before the error page takes over.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null) pageContext.handlePageException(t);
		}
		finally {
			// Always returns the page context to the factory.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}
}

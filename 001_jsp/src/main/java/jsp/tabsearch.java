/*
 * Renders the tab strip of a search page as HTML: General, Date and Data class tabs always appear,
 * and Global index and Full text tabs appear only when the FoldDocFlag request parameter is "DS"
 * (the default). Each request gets or creates a per-session WFSession bean and a per-application
 * WFApplication bean, under locks on the session and the servlet context. It then settles the
 * user's locale, caches the matching resource bundles in the application object, and sets the
 * response encoding. Labels, paths and alignment come from the general bundle. Any failure goes to
 * the page context's error handling, and the page context is released in finally.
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

public class tabsearch extends HttpJspBase
{

	/**
	 * Static and shared by all instances; once set, later requests skip the init step.
	 */
	private static boolean inited = false;

	/**
	 * Has an empty body, and _jspService calls it at most once per class load.
	 */
	public final void _jspx_init() throws JspException
	{
	}

	// Escapes a value for use inside a quoted JavaScript string
	private static String escapeJs(String value)
	{
		StringBuffer sb = new StringBuffer();
		for (int k = 0; k < value.length(); k++) {
			char c = value.charAt(k);
			if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '\r' || c == '\n')
				sb.append(String.format("\\u%04x", (int) c));
			else
				sb.append(c);
		}
		return sb.toString();
	}
	
	public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
		JspFactory factory = null;
		PageContext pageContext = null;
		HttpSession session = null;
		ServletContext application = null;
		ServletConfig config = null;
		JspWriter out = null;
		Object page = this;
		String value = null;
	  
		try
		{
			if (!inited) {
				synchronized(this)
				{
					if (!inited)
					{
						_jspx_init();					
						inited = true;
					}
				}
			}

			factory = JspFactory.getDefaultFactory();
			response.setContentType("text/html;charset=ISO-8859-1");
			// Sets /general/errorpage.jsp as the error page, requires a session, and uses an
			// 8192-byte buffer that flushes automatically.
			pageContext = factory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
			application = pageContext.getServletContext();
			config  = pageContext.getServletConfig();
			session = pageContext.getSession();
			out     = pageContext.getOut();

			out.write("\r\n");


			// A missing parameter is treated as "DS", so the default page shows all five tabs.
			String cFoldDocFlag=request.getParameter("FoldDocFlag");
			if(cFoldDocFlag == null)
			cFoldDocFlag = "DS";
	
			out.write("\r\n\r\n");
			out.write("\r\n");
			out.write("\r\n\r\n");

			WFSession wfsession = null;
			boolean wfsessionCreated = false;
			// Locking on the session keeps two concurrent requests from the same session from each
			// creating and storing their own WFSession.
			synchronized( session )
			{
				wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
				if( wfsession == null ) {
					wfsessionCreated = true;
					try {
    					wfsession = (WFSession) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
					}catch (ClassNotFoundException exc) {
    					// This is thrown inside the outer try, so the catch-all below passes it to
    					// handlePageException like any other failure.
    					throw new InstantiationException(exc.getMessage());
    				}
    				catch (Exception exc) {
    				throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession" , exc);
    				}
					pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
				}
			}

	    	out.write("\r\n");
			WFApplication wfapplication = null;
			boolean wfapplicationCreated = false;
			// Same get-or-create pattern as above, but at application scope, so one WFApplication
			// is shared by every session.
			synchronized( application )
			{
				wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
				if( wfapplication == null ) {
					wfapplicationCreated = true;
					try {
    					wfapplication = (WFApplication) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
					}catch (ClassNotFoundException exc) {
    					throw new InstantiationException(exc.getMessage());
    				}
    				catch (Exception exc) {
    				throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication" , exc);
    				}
					pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
				}
			}
			out.write("\r\n\r\n");

			String strApplicationPath = pageContext.getServletContext().getRealPath("/");
			// Adds a trailing separator, for example /srv/app becomes /srv/app/. getRealPath gives
			// null when the context has no file-system path, and the null is kept.
			if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator)) {
				strApplicationPath = strApplicationPath + File.separator;
			}

			String strEncoding = "";
			String strLocale = wfsession.getLocale();
			
			// The bundles are looked up under the session's locale string; a null locale gives the
			// key genRSB_null, which leads into the fallback block below.
			ResourceBundle genRSB = (ResourceBundle)wfapplication.getAppObject().get( "genRSB_" + strLocale);
			ResourceBundle errRSB = (ResourceBundle)wfapplication.getAppObject().get( "errRSB_" + strLocale );

			
					// If either the locale or the cached general bundle is missing, the locale is
					// resolved in this order: session value, Locale request parameter,
					// Accept-Language header, then the configured Locale defaulting to en-us. An
					// empty string or the text "null" counts as missing at each step.
					if(strLocale == null || genRSB == null) {
					
						strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");

						strLocale = (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) ? 
							request.getHeader("Accept-Language") : strLocale;

						strLocale = (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) ? 
							WFConfiguration.getConfValue("Locale", "en-us") : strLocale;

						Locale userLocale = null;
						// Only the first comma-separated entry is kept, so an Accept-Language of
						// fr-ca,fr becomes fr-ca.
						StringTokenizer st = new StringTokenizer(strLocale, ",");
						if (st.hasMoreTokens())
							strLocale = st.nextToken();

						// The string is split at the first hyphen, so en-us gives language en and
						// country us, and de gives language de with no country.
						int i = strLocale.indexOf("-");
						if (i == -1) 
							userLocale = new Locale(strLocale, "");
						else 
							userLocale = new Locale(strLocale.substring(0, i), strLocale.substring(i + 1));
						
						// The key is taken from the locale of the bundle actually found, so it
						// always names one of the available bundle files.
						PropertyResourceBundle genRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wdgen", userLocale);
						userLocale = genRSB1.getLocale();
						// Example: a request for fr-ca when only a French wdgen bundle exists
						// resolves to the bundle locale fr, so the key becomes fr.
						strLocale = userLocale.getLanguage() + (userLocale.getCountry().length() == 0 ? "" : "-" + userLocale.getCountry().toLowerCase());

						// Saving the normalized locale in the session lets later requests find the
						// cached bundle directly and skip this block.
						wfsession.setLocale(strLocale);
				genRSB = (ResourceBundle)wfapplication.getAppObject().get( "genRSB_" + strLocale );
				errRSB = (ResourceBundle)wfapplication.getAppObject().get( "errRSB_" + strLocale );

						// Bundles are cached in the application object under "genRSB_" or
						// "errRSB_" plus the locale string. Both are stored only when the general
						// bundle is missing.
						if(genRSB == null) {
							wfapplication.getAppObject().put( "genRSB_" +strLocale, genRSB1);


							// The errors bundle is loaded for the locale of the general bundle
							// that was actually found, so both cache entries share one key.
							PropertyResourceBundle errRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes", userLocale);
							wfapplication.getAppObject().put( "errRSB_" +strLocale, errRSB1);
				genRSB = (ResourceBundle)wfapplication.getAppObject().get( "genRSB_" + strLocale );
				errRSB = (ResourceBundle)wfapplication.getAppObject().get( "errRSB_" + strLocale );

						}						

					}						

			// A configured Encoding wins over the bundle's Encoding entry, and the bundle must
			// contain that entry. The same value sets the request encoding and the response
			// charset.
			strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
			request.setCharacterEncoding(strEncoding);
			response.setContentType("text/html;charset=" + strEncoding);
			// These three headers keep browsers and proxies from reusing the page; an Expires date
			// of 0 marks it as already expired.
			response.setHeader("Cache-Control", "no-store");
			response.setHeader("Pragma", "no-cache");
			response.setDateHeader("Expires", 0);


			out.write("\r\n<script>\r\n\tvar ENCODING='");
			out.print(strEncoding);
			out.write("';\r\n</script>\r\n");
			out.write("\r\n\r\n<html dir=");
			out.print(genRSB.getString("HTML_DIR") );
			out.write(">\r\n<head>\r\n<title>");
			out.print(genRSB.getString("TITLE_FILTER") );
			out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
			out.print(strEncoding);
			out.write("\">\r\n<link href=\"/webtop/");
			out.print(genRSB.getString("Path") );
			out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/");
			out.print(genRSB.getString("Path") );
			out.write("scripts/wdconstants.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/search.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/searchtext.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/validation.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/date.js\"></script>\r\n\r\n<script>\r\nvar cFoldDocFlag = '");
			// Only the request-supplied flag is escaped; the other values come from the bundles
			// and configuration.
			out.print(escapeJs(cFoldDocFlag));
			out.write("';\r\nvar allFoldVar = \"");
			out.print(genRSB.getString("LABEL_ALL_FOLDERS") );
			out.write("\";\r\nvar Path       = \"");
			out.print(genRSB.getString("Path") );
			out.write("\";\r\nvar dateFormat = decode_utf8('");
			// The configured date format is written in encoded form and decoded in the browser by
			// decode_utf8.
			out.print(WFUtility.encode(WFConfiguration.getConfValue("DateFormat")));
			// onload and onunload set istoolbarloaded on the parent window, so the parent frame
			// can tell whether this strip is loaded.
			out.write("');\r\n</script>\r\n\r\n</head>\r\n\r\n<body topmargin=\"0\" leftmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" onunload=\"window.parent.istoolbarloaded=false;\" onload=\"window.parent.istoolbarloaded=true;\" >\r\n\t<form>\r\n\t\t<table border=\"0\" cellPadding=\"0\" cellSpacing=\"0\" width=\"100%\">\r\n\t\t\t<tr align=\"");
			out.print(genRSB.getString("LEFT"));
			out.write("\">\r\n\t\t\t\t<td>\r\n\t\t\t\t\t<table border=\"0\" cellPadding=\"0\" cellSpacing=\"0\">\r\n\t\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t\t<td><a href=\"#\" onclick=\"GeneralClick();return false;\"><img valign=\"");
			out.print(genRSB.getString("BOTTOM"));
			out.write("\" name=\"generalgif\" border=\"0\"  src=\"/webtop/");
			out.print(genRSB.getString("Path") );
			out.write("images/tab_dms_general_bl.gif\"></a></td>\r\n\t\t\t\t\t\t\t<td><a href=\"#\"  onclick=\"DateClick();return false;\"><img valign=\"");
			out.print(genRSB.getString("BOTTOM"));
			out.write("\" name=\"dategif\"  src=\"/webtop/");
			out.print(genRSB.getString("Path") );
			out.write("images/tab_dms_date_gr.gif\" border=\"0\"></a></td>\r\n\t\t\t\t\t\t\t<td><a href=\"#\"  onclick=\"DataClassClick();return false;\"><img valign=\"");
			out.print(genRSB.getString("BOTTOM"));
			out.write("\" name=\"dataclassgif\"  src=\"/webtop/");
			out.print(genRSB.getString("Path") );
			out.write("images/tab_dms_dataclass_gr.gif\" border=\"0\"></a></td>\r\n\r\n\t\t\t\t\t\t");

				// The check ignores case, so ds or Ds also adds the Global index and Full text
				// tabs.
				if (cFoldDocFlag.equalsIgnoreCase("DS"))
				{ 

							out.write("\r\n\t\t\t\t\t\t\t<td><a href=\"#\"  onclick=\"GlobalIndexClick();return false;\"><img valign=\"");
							out.print(genRSB.getString("BOTTOM"));
							out.write("\" name=\"globalindexgif\"  src=\"/webtop/");
							out.print(genRSB.getString("Path") );
							out.write("images/tab_dms_global_gr.gif\" border=\"0\"></a></td>\r\n\t\t\t\t\t\t\t<td><a href=\"#\" onclick=\"FTSClick();return false;\"><img valign=\"");
							out.print(genRSB.getString("BOTTOM"));
							out.write("\" name=\"FTSgif\" src=\"/webtop/");
							out.print(genRSB.getString("Path") );
							out.write("images/tab_dms_fulltext_gr.gif\" border=\"0\"></a></td>\r\n\t\t\t\t\t");
 
				} 

			out.write("\r\n\t\t\t\t\t\t</tr>\r\n\t\t\t\t\t</table>\r\n\t\t\t\t</td>\r\n\t\t</table>\r\n\t</form>\r\n</body>\r\n</html>");
		}
		catch (Throwable t)
		{
			// Discarding buffered output keeps partial HTML from being mixed into what the error
			// page writes.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null) pageContext.handlePageException(t);
		}
		finally
		{
			// Runs on success and on failure, so the page context always goes back to the factory
			// once it was obtained.
			if (factory  != null) factory.releasePageContext(pageContext);
		}
	}
}

/*
 * Renders the button bar of a filter window: script includes, a QueueId script variable taken from
 * the request, and localized Save, OK and Cancel buttons. Before rendering, it creates or reuses a
 * session-scoped WFSession bean and an application-scoped WFApplication bean. It resolves the
 * user's locale from the session, the Locale parameter, the Accept-Language header or the
 * configuration, and normalizes it to the locale of the bundle that is actually found. The general
 * and error resource bundles are cached in the application's object map under keys built from that
 * tag. Failures go to the page context's error handling.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;

import java.io.IOException;
import java.util.ResourceBundle;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

public class filter_0005fbutton extends org.apache.jasper.runtime.HttpJspBase {

	/**
	 * Static, so the flag is shared by every instance of this class in its class loader.
	 */
	private static boolean _jspx_inited = false;

	public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
	}

	// escapes a value for use inside a double-quoted script string
	private static String escapeJs(String value) {
		// A null input stays null, and out.print then writes the text null. A request without
		// QueueId therefore produces QueueId="null".
		if (value == null)
			return null;
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// Backslash and both quote characters get a backslash prefix so they cannot end the
			// string. <, > and & become hex escapes, so the printed text contains none of them;
			// for example "</b>" becomes "\x3c/b\x3e".
			switch (c) {
			case '\\':
				sb.append("\\\\");
				break;
			case '"':
				sb.append("\\\"");
				break;
			case '\'':
				sb.append("\\'");
				break;
			case '<':
				sb.append("\\x3c");
				break;
			case '>':
				sb.append("\\x3e");
				break;
			case '&':
				sb.append("\\x26");
				break;
			// A raw line break is not allowed inside a script string literal, so CR and LF are
			// written as escape sequences.
			case '\r':
				sb.append("\\r");
				break;
			case '\n':
				sb.append("\\n");
				break;
			// Every other character, including non-ASCII characters, passes through unchanged and
			// depends on the page encoding.
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

		javax.servlet.jsp.JspFactory _jspxFactory = null;
		javax.servlet.jsp.PageContext pageContext = null;
		HttpSession session = null;
		ServletContext application = null;
		ServletConfig config = null;
		javax.servlet.jsp.JspWriter out = null;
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
			_jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
			response.setContentType("text/html;charset=ISO-8859-1");
			// Arguments: error page /general/errorpage.jsp, session required, an 8192-character
			// buffer and autoflush. The provisional content type set just before can still be
			// replaced later because the response is not yet committed.
			pageContext = _jspxFactory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();

			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n\r\n");

			/************************************** INIT SESSION ***************************************/

			WFSession wfsession = null;
			boolean _jspx_resourceInjected = false;
			// Look-up and creation happen under the session lock, so concurrent requests in one
			// session end up sharing a single WFSession.
			synchronized (session) {
				wfsession = (com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
				if (wfsession == null) {

					_jspx_resourceInjected = true;
					try {
						// A missing class is rethrown as InstantiationException and any other
						// failure as a ServletException, and both end in the catch block.
						wfsession = (com.garlevel.wfdesktop.session.WFSession) java.beans.Beans
								.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
					} catch (java.lang.ClassNotFoundException exc) {
						throw new InstantiationException(exc.getMessage());
					} catch (Exception exc) {
						throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
					}
					pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
				}
			}

			out.write("\r\n");

			/********************************* INIT APPLICATION VARIABLES ******************************/

			WFApplication wfapplication = null;
			_jspx_resourceInjected = false;
			// Same pattern at application scope. Its app object map is the cache that holds the
			// bundles for every session.
			synchronized (application) {
				wfapplication = (com.garlevel.wfdesktop.application.WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
				if (wfapplication == null) {

					_jspx_resourceInjected = true;
					try {
						wfapplication = (com.garlevel.wfdesktop.application.WFApplication) java.beans.Beans
								.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
					} catch (java.lang.ClassNotFoundException exc) {
						throw new InstantiationException(exc.getMessage());
					} catch (Exception exc) {
						throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
					}
					pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
				}
			}

			out.write("\r\n\r\n");

			/************************************* GET APPLICATION PATH *******************************************/

			String strApplicationPath = pageContext.getServletContext().getRealPath("/");
			// Adds a trailing separator unless getRealPath returned null, which happens when the
			// application is not unpacked to disk.
			if (strApplicationPath != null && !strApplicationPath.endsWith(java.io.File.separator)) {
				strApplicationPath += java.io.File.separator;
			}

			String strEncoding = "";

			/************************************ GET BASIC PARAMETERS FROM SESSION ***************************************************/
			// get locale from session
			String strLocale = wfsession.getLocale();
			// get the resource bundles for the locale
			ResourceBundle genRSB = (java.util.ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
			ResourceBundle errRSB = (java.util.ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);

			// Entered when the session has no locale yet or when its bundles are not cached, as
			// happens after a restart that keeps sessions but not the map.
			if (strLocale == null || genRSB == null) {
				// Reading a parameter parses them all, so a configured encoding is applied first.
				String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
				if (strConfEncoding.length() > 0)
					request.setCharacterEncoding(strConfEncoding);
				// A session locale is kept as it is, and the request is read only when the session
				// has none.
				strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
				// An empty Locale parameter, or one that reads "null" in any case, falls through
				// to Accept-Language. That in turn falls through to the configured Locale, which
				// defaults to en-us.
				strLocale = (strLocale != null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null")) ? strLocale : request
						.getHeader("Accept-Language");
				strLocale = (strLocale != null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null")) ? strLocale : WFConfiguration
						.getConfValue("Locale", "en-us");

				java.util.Locale userLocale = null;
				// Only the first entry before a comma is used. For example, "en-GB,en;q=0.8" gives
				// "en-GB" and Locale("en", "GB").
				java.util.StringTokenizer st = new java.util.StringTokenizer(strLocale, ",");
				if (st.hasMoreTokens())
					strLocale = st.nextToken();
				// Only the first hyphen splits; for example, "de" gives Locale("de", "").
				int i = strLocale.indexOf("-");
				if (i == -1)
					userLocale = new java.util.Locale(strLocale, "");
				else
					userLocale = new java.util.Locale(strLocale.substring(0, i), strLocale.substring(i + 1));

				// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
				// become cache keys.
				java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
				// The country is lower-cased. For example, "en-GB" with an en_GB bundle gives
				// "en-gb", and with only an en bundle it gives "en".
				strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
				// Saved before the cache look-up so that later requests in this session go
				// straight to the cache with the normalized tag.
				wfsession.setLocale(strLocale);

				// get the resource bundles for the locale
				genRSB = (java.util.ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
				errRSB = (java.util.ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);

				// On a miss, both bundles are loaded for the requested locale and stored under the
				// normalized tag, so any later locale that normalizes to the same tag reuses them.
				// getBundle throws MissingResourceException when no base bundle exists.
				if (genRSB == null) {
					// add resource bundles to appObject
					java.util.PropertyResourceBundle genRSBPpty = (java.util.PropertyResourceBundle) java.util.ResourceBundle.getBundle(
							"wdgen", userLocale);
					// The cast assumes the bundle comes from a properties file; a class-based
					// bundle would raise ClassCastException and end on the error page.
					wfapplication.getAppObject().put("genRSB_" + strLocale, genRSBPpty);
					java.util.PropertyResourceBundle errRSBPpty = (java.util.PropertyResourceBundle) java.util.ResourceBundle.getBundle(
							"wderrorCodes", userLocale);
					wfapplication.getAppObject().put("errRSB_" + strLocale, errRSBPpty);

					// get the resource bundles for the locale
					genRSB = (java.util.ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
					errRSB = (java.util.ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);
				}
			}

			// A configured Encoding overrides the bundle's Encoding entry, and a bundle without
			// that key throws MissingResourceException.
			strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
			// If getParameter already ran in the locale block, parameters are already parsed.
			// QueueId below is then decoded with the encoding set before that call, or with the
			// container default, not with this one.
			request.setCharacterEncoding(strEncoding);
			response.setContentType("text/html;charset=" + strEncoding);
			// These three headers stop browsers and proxies from reusing a copy, so the
			// locale-dependent text is rendered for each request.
			response.setHeader("Cache-Control", "no-store");
			response.setHeader("Pragma", "no-cache");
			response.setDateHeader("Expires", 0);

			out.write("\r\n<script>\r\n\tvar ENCODING='");
			out.print(strEncoding);
			out.write("';\r\n</script>\r\n");
			out.write("\r\n<html dir=");
			out.print(genRSB.getString("HTML_DIR"));
			out.write(">\r\n<head>\r\n<title>");
			out.print(genRSB.getString("TITLE_FILTER"));
			out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
			out.print(strEncoding);
			out.write("\">\r\n<link href=\"/webtop/");
			out.print(genRSB.getString("Path"));
			out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdsysconstants.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/validation.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/filter.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/");
			out.print(genRSB.getString("Path"));
			out.write("scripts/wdconstants.js\"></script>\r\n\r\n<script>\r\nvar winArray = new Array();\r\nvar queryFilter;\r\nvar dataFilter;\r\nvar QueueId=\"");
			// The raw request value is escaped before it goes between the double quotes of the
			// QueueId assignment.
			out.print(escapeJs(request.getParameter("QueueId")));
			out.write("\";\r\n</script>\r\n\r\n<BODY topmargin=\"4\" leftmargin=\"0\" onunload='closewindows(winArray);'><!--WCL_5.0.1_279-->\r\n<form name=\"textForm\">\r\n<table width=\"50%\" align=\"");
			// The same CENTER bundle value sets the table alignment and each cell's alignment, so
			// a right-to-left bundle can change all of them together.
			out.print(genRSB.getString("CENTER"));
			out.write("\">\r\n<tr>\r\n<td width=\"50%\" align=\"");
			out.print(genRSB.getString("CENTER"));
			out.write("\"><input type=\"button\" value=\" ");
			out.print(genRSB.getString("BUTTON_SAVE"));
			out.write(" \" class=EWButton name=\"B1\"  onclick=\"saveQuery(); return false;\"></td>\r\n<td width=\"50%\" align=\"");
			out.print(genRSB.getString("CENTER"));
			out.write("\"><input type=\"button\" value=\" ");
			out.print(genRSB.getString("BUTTON_OK"));
			out.write("  \" class=EWButton name=\"B1\"  onclick=\"filterOK();\"></td>\r\n<td width=\"50%\" align=\"");
			out.print(genRSB.getString("CENTER"));
			out.write("\"><input type=\"button\" value=\"");
			out.print(genRSB.getString("BUTTON_CANCEL"));
			// Cancel closes the top-level window rather than a frame, so the whole filter window
			// goes away.
			out.write("\" class=EWButton name=\"B1\" onclick=\"window.top.close();\"></td>\r\n</tr>\r\n</table>\r\n</form>\r\n</BODY>\r\n</HTML>\r\n");
		} catch (Throwable t) {
			// The buffer is cleared only if a buffered writer exists. Content that has already
			// been flushed cannot be withdrawn and stays ahead of the error output.
			if ((out != null) && (out.getBufferSize() != 0))
				out.clearBuffer();
			if (pageContext != null)
				pageContext.handlePageException(t);
			return;
		} finally {
			// Runs on every path, including the return in the catch block, so an obtained page
			// context is always released.
			if (_jspxFactory != null)
				_jspxFactory.releasePageContext(pageContext);
		}
	}
}

/*
 * Renders a short waiting page whose label text comes from a locale-specific resource bundle.
 * First it makes sure a session-scoped WFSession bean and an application-scoped WFApplication bean
 * exist. It then takes the locale from the session or resolves one from the request or the
 * configuration, and it loads the general and error bundles and caches them in the application's
 * object map under "genRSB_" and "errRSB_" keys. The encoding is applied to the request and the
 * response before the markup is written, and a Throwable is handed to the page context's error
 * handling.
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

public class execute_0005ftop extends org.apache.jasper.runtime.HttpJspBase {

	/**
	 * Static, so one flag covers every instance of this class loaded by the same class loader.
	 */
	private static boolean _jspx_inited = false;

	public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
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
			// This content type is only provisional; it is replaced once the encoding is known,
			// which works because only buffered whitespace has been written by then.
			response.setContentType("text/html;charset=ISO-8859-1");
			// Arguments: error page /general/errorpage.jsp, session required, an 8192-character
			// buffer and autoflush. The catch block clears this buffer, so output that has not yet
			// been flushed when a failure happens is discarded.
			pageContext = _jspxFactory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();

			out.write("\r\n\r\n");
			out.write("\r\n");
			out.write("\r\n\r\n");

			/************************************** INIT SESSION ***************************************/

			WFSession wfsession = null;
			boolean _jspx_resourceInjected = false;
			// Locking the session makes the look-up and the creation of the bean one step, so two
			// concurrent requests in one session cannot each store their own WFSession.
			synchronized (session) {
				wfsession = (com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
				if (wfsession == null) {

					_jspx_resourceInjected = true;
					try {
						// The bean is built through this page's class loader. A missing class
						// becomes InstantiationException and any other failure becomes a
						// ServletException, and both reach the catch block.
						wfsession = (com.garlevel.wfdesktop.session.WFSession) java.beans.Beans
								.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
					} catch (java.lang.ClassNotFoundException exc) {
						throw new InstantiationException(exc.getMessage());
					} catch (Exception exc) {
						throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
					}
					pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
				}
			}

			out.write("\r\n");

			/********************************* INIT APPLICATION VARIABLES ******************************/

			WFApplication wfapplication = null;
			_jspx_resourceInjected = false;
			// Uses the same pattern with the ServletContext as the lock, so every session shares
			// one WFApplication, and its app object map is the bundle cache used below.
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
						throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication",
								exc);
					}
					pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
				}
			}

			out.write("\r\n\r\n");

			/************************************* GET APPLICATION PATH *******************************************/

			String strApplicationPath = pageContext.getServletContext().getRealPath("/");
			// Appends a separator when one is missing. getRealPath returns null when the
			// application is not unpacked to disk, and the value then stays null.
			if (strApplicationPath != null && !strApplicationPath.endsWith(java.io.File.separator)) {
				strApplicationPath += java.io.File.separator;
			}

			String strEncoding = "";

			/************************************ GET BASIC PARAMETERS FROM SESSION ***************************************************/
			// get locale from session
			String strLocale = wfsession.getLocale();
			// get the resource bundles for the locale
			ResourceBundle genRSB = (java.util.ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
			// When the session has no locale yet, both keys end in "null". The block below is
			// entered anyway because strLocale is null.
			ResourceBundle errRSB = (java.util.ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);

			// With no session locale (or its cached bundles), the order is the Locale parameter,
			// then Accept-Language, then the configured Locale, which defaults to en-us. An empty
			// value or "null" in any case counts as absent.
			if (strLocale == null || genRSB == null) {
				// Reading a parameter parses them all, so a configured encoding is applied first.
				String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
				if (strConfEncoding.length() > 0)
					request.setCharacterEncoding(strConfEncoding);
				// A locale already in the session wins even when only its bundles were missing,
				// and in that case the request is not consulted at all.
				strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
				strLocale = (strLocale != null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null")) ? strLocale : request
						.getHeader("Accept-Language");
				strLocale = (strLocale != null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null")) ? strLocale : WFConfiguration
						.getConfValue("Locale", "en-us");

				java.util.Locale userLocale = null;
				// Only the first comma-separated entry is kept. For example, "fr-CA,fr;q=0.9"
				// becomes "fr-CA", which gives Locale("fr", "CA") and, when a fr_CA bundle exists,
				// the keys genRSB_fr-CA and errRSB_fr-CA.
				java.util.StringTokenizer st = new java.util.StringTokenizer(strLocale, ",");
				if (st.hasMoreTokens())
					strLocale = st.nextToken();
				// Only the first hyphen splits. For example, "de" gives Locale("de", ""), and
				// "pt-BR" gives Locale("pt", "BR").
				int i = strLocale.indexOf("-");
				if (i == -1)
					userLocale = new java.util.Locale(strLocale, "");
				else
					userLocale = new java.util.Locale(strLocale.substring(0, i), strLocale.substring(i + 1));

				// Saved before the bundle look-up so that later requests in this session skip
				// parameter and header parsing. The value may be replaced below by the locale of
				// the bundle that was actually found.
				wfsession.setLocale(strLocale);

				// get the resource bundles for the locale
				genRSB = (java.util.ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
				errRSB = (java.util.ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);

				// Bundles are loaded once per locale they resolve to and then shared; a value with
				// no exact bundle is replaced by the resolved locale. getBundle throws
				// MissingResourceException when no base bundle exists, which ends on the error
				// page.
				if (genRSB == null) {
					// add resource bundles to appObject
					java.util.PropertyResourceBundle genRSBPpty = (java.util.PropertyResourceBundle) java.util.ResourceBundle.getBundle(
							"wdgen", userLocale);
					java.util.Locale bundleLocale = genRSBPpty.getLocale();
					if (!bundleLocale.equals(userLocale)) {
						// For example, a request for fr-CA that is served by a fr bundle gives
						// "fr", while a fr_CA bundle keeps "fr-CA".
						strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() > 0 ? "-" + bundleLocale.getCountry() : "");
						wfsession.setLocale(strLocale);
					}
					// Another request may already have cached the resolved tag. In that case the
					// bundle just loaded is dropped and the cached pair is used. The error bundle
					// uses bundleLocale, so both cached entries belong to one key.
					if (wfapplication.getAppObject().get("genRSB_" + strLocale) == null) {
						wfapplication.getAppObject().put("genRSB_" + strLocale, genRSBPpty);
						java.util.PropertyResourceBundle errRSBPpty = (java.util.PropertyResourceBundle) java.util.ResourceBundle.getBundle(
								"wderrorCodes", bundleLocale);
						wfapplication.getAppObject().put("errRSB_" + strLocale, errRSBPpty);
					}

					// get the resource bundles for the locale
					genRSB = (java.util.ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
					errRSB = (java.util.ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);
				}
			}

			// A configured Encoding overrides the bundle's Encoding entry. getString throws
			// MissingResourceException when the key is absent, and that ends on the error page.
			strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
			// This has no effect on parameters that are already parsed, such as after getParameter
			// in the block above.
			request.setCharacterEncoding(strEncoding);
			response.setContentType("text/html;charset=" + strEncoding);
			response.setHeader("Cache-Control", "no-store");
			response.setHeader("Pragma", "no-cache");
			response.setDateHeader("Expires", 0);

			out.write("\r\n<script>\r\n\tvar ENCODING='");
			out.print(strEncoding);
			out.write("';\r\n</script>\r\n");
			out.write("\r\n<html dir=");
			out.print(genRSB.getString("HTML_DIR"));
			out.write(">\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
			out.print(strEncoding);
			out.write("\">\r\n<link href=\"/webtop/");
			out.print(genRSB.getString("Path"));
			out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n</head>\r\n<body>\r\n<table border=\"0\">\r\n<tr height=\"130\">\r\n<td valign=\"");
			out.print(genRSB.getString("CENTER"));
			out.write("\" align=\"");
			out.print(genRSB.getString("CENTER"));
			out.write("\" class=\"EWLabelBlue\">\r\n\t");
			out.print(genRSB.getString("LABEL_WAIT_EXEC_TRIG"));
			out.write("\r\n</td>\r\n</tr>\r\n</table>\r\n</body>");
		} catch (Throwable t) {
			// The buffer is cleared only when a writer exists and is buffered, so a partial page
			// is not mixed into the error output. Output that has already been flushed stays sent.
			if ((out != null) && (out.getBufferSize() != 0))
				out.clearBuffer();
			if (pageContext != null)
				pageContext.handlePageException(t);
			return;
		} finally {
			// Runs on success, on failure and after the return in the catch block, so the page
			// context always goes back to the factory once it was requested.
			if (_jspxFactory != null)
				_jspxFactory.releasePageContext(pageContext);
		}
	}
}

/*
 * Renders the bottom pane of the preferences view: localized OK and Cancel buttons and a hidden
 * form that posts preference values to closepref.jsp in the top window. Each request finds or
 * creates a WFSession bean in the HTTP session and a WFApplication bean in the servlet context,
 * locking each scope while it does so. The session's locale tag selects the genRSB and errRSB
 * bundles from the application's shared map. When the tag or genRSB is absent, it derives the tag
 * from the request, loads and caches the bundles, and stores the tag in the session. The resulting
 * encoding sets the request, the headers and the page, and genRSB supplies every button label and
 * alignment.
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

public class settings_0005fbottom extends HttpJspBase  {

  /**
   * A class-wide flag, set true after the first call of the empty _jspx_init hook.
   */
  private static boolean initialized = false;

  public final void _jspx_init() throws JspException {
  }

    public void _jspService(HttpServletRequest request,
                            HttpServletResponse response)
            throws IOException, ServletException
    {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    String  _value = null;
    try {

      // The second test inside the lock stops a thread that waited from rerunning an init another
      // thread has just completed.
      if (!initialized) {
        synchronized (this) {
          if (!initialized) {
            _jspx_init();
            initialized = true;
          }
        }
      }

      _jspxFactory = JspFactory.getDefaultFactory();
      // A provisional content type, replaced once the locale's encoding is known.
      response.setContentType("text/html;charset=ISO-8859-1");
      // Sets the error page for anything thrown below, requires a session, and uses an
      // 8192-character buffer with auto-flush.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"/general/errorpage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

	WFSession wfsession = null;
	boolean specialWfsession = false;
	// Without this lock, two requests of one session could each see no bean and end up holding
	// different WFSession objects.
	synchronized (session) {
		wfsession = (com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
		if (wfsession == null) {
			specialWfsession = true;
			try {
				// Creates the bean by class name with this page's class loader. A missing class is
				// rethrown as InstantiationException and any other failure as ServletException.
				wfsession = (com.garlevel.wfdesktop.session.WFSession)java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
			}
			catch (java.lang.ClassNotFoundException exc) {
			throw new InstantiationException(exc.getMessage());
			}
			catch (Exception exc) {
			throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
			}
			pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
			
		}
	}
	out.write("\r\n");

	WFApplication wfapplication = null;
	boolean specialWfapplication = false;
	// Locked on the servlet context because WFApplication and its object map serve every session.
	synchronized (application) {
		wfapplication = (com.garlevel.wfdesktop.application.WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
		if (wfapplication == null) {
			specialWfapplication = true;
			try {
				wfapplication = (com.garlevel.wfdesktop.application.WFApplication)java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
			}
			catch (java.lang.ClassNotFoundException exc) {
			throw new InstantiationException(exc.getMessage());
			}
			catch (Exception exc) {
			throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
			}
			pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
			
		}
	}
	out.write("\r\n\r\n");


		String strApplicationPath = (String) pageContext.getServletContext().getRealPath("/");
		if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
			strApplicationPath += File.separator;

		String strEncoding = "";
		String strLocale = (String) wfsession.getLocale();

		// A cache key is the prefix plus the tag, such as 'errRSB_de'. Both lookups run before the
		// tag is checked, so a null tag just yields keys ending in 'null'.
		ResourceBundle genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
		ResourceBundle errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);


		// Only a missing tag or a missing cached genRSB leads to recomputing the tag; a missing
		// errRSB on its own is not tested.
		if(strLocale == null || genRSB == null) {

			// The fallback chain is the session tag, the Locale parameter, the Accept-Language
			// header, then the configured Locale with 'en-us' passed as the default. Empty strings
			// and 'null' in any letter case are skipped.
			strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
	                strLocale = ((strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) ? request.getHeader("Accept-Language") : strLocale);
			strLocale = ((strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) ? WFConfiguration.getConfValue("Locale", "en-us") : strLocale);
			Locale userLocale = null;

			// Only the first entry of a list such as 'de-DE,en;q=0.5' is used, which here is
			// 'de-DE'.
			StringTokenizer st = new StringTokenizer(strLocale, ",");

			if(st.hasMoreTokens())
				strLocale = st.nextToken();

			// The first hyphen separates language from country, so 'de-DE' becomes language 'de'
			// with country 'DE'; with no hyphen the country is empty.
			int i = strLocale.indexOf("-");

			if(i == -1)
				userLocale = new Locale(strLocale, "");
			else
				userLocale = new Locale(strLocale.substring(0, i), strLocale.substring(i + 1));

			// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
			// become cache keys.
			java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
			// For example, a user locale of de_DE served by a bundle for plain 'de' yields the tag
			// 'de', while a bundle for de_DE yields 'de-de', with the country lower-cased to match
			// the 'en-us' default form.
			strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
			// Saving the tag fixes the cache keys for the rest of the session, so this branch runs
			// again only when its bundles are not cached.
			wfsession.setLocale(strLocale);

			genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
			errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);

			// On a miss, both bundles are loaded for userLocale and filed under the tag. The casts
			// need property-file bundles; otherwise a ClassCastException reaches the error page.
			if(genRSB == null) {
				PropertyResourceBundle genRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wdgen", userLocale);
				wfapplication.getAppObject().put("genRSB_" + strLocale, genRSB1);

				PropertyResourceBundle errRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes", userLocale);
				wfapplication.getAppObject().put("errRSB_" + strLocale, errRSB1);

				// Read back from the map so the local variables match what is now cached.
				genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
				errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);
			}

		}

	    // A configured Encoding takes effect when set, with the bundle's Encoding entry passed as
	    // the fallback argument.
	    strEncoding = (String) WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
	    request.setCharacterEncoding(strEncoding);
	    // Overrides the ISO-8859-1 type set at the start of the method so the header matches the
	    // meta tag written below.
	    response.setContentType("text/html;charset=" + strEncoding);
	    // No-store, no-cache and an epoch Expires date stop browsers and proxies from reusing the
	    // page.
	    response.setHeader("Cache-Control", "no-store");
	    response.setHeader("Pragma","no-cache");
	    response.setDateHeader("Expires", 0);

	
      // Makes the chosen encoding available to page scripts as ENCODING.
      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print(strEncoding);
      out.write("';\r\n</script>\r\n");
      out.write("\r\n\r\n<html dir=");
      out.print( genRSB.getString("HTML_DIR"));
      out.write(">\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
      out.print(strEncoding);
      out.write("\">\r\n<link href=\"/webtop/");
      out.print( genRSB.getString("Path"));
      out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/");
      out.print( genRSB.getString("Path"));
      // The table and its cells take their align value from genRSB's CENTER entry rather than a
      // literal.
      out.write("scripts/wdconstants.js\"></script>\r\n</head>\r\n\r\n<body>\r\n\r\n<table border=\"0\" width=\"30%\" align=\"");
      out.print( genRSB.getString("CENTER") );
      out.write("\">\r\n    <tr>\r\n      <td width=\"50%\" align=\"");
      out.print( genRSB.getString("CENTER") );
      // OK passes this page's dataForm to a savepreferences function on the top window; neither
      // button sits inside a form.
      out.write("\"><input type=\"button\" onclick=\"window.top.savepreferences(document.forms.dataForm);\" value=\"     ");
      out.print( genRSB.getString("BUTTON_OK") );
      out.write("    \" name=\"B3\" class=\"EWButton\"></td>\r\n      <td width=\"50%\" align=\"");
      out.print( genRSB.getString("CENTER") );
      out.write("\"><input type=\"button\" value=\"");
      out.print( genRSB.getString("BUTTON_CANCEL") );
      // Cancel closes the top window. The hidden fields start empty, with each *_modified flag set
      // to 'N'. The form posts to closepref.jsp with target _top, so the response loads into the
      // top-level window.
      out.write("\" name=\"B3\" onclick=\"window.top.close();\" class=\"EWButton\"></td>\r\n    </tr>\r\n  </table>\r\n</body>\r\n<form name=\"dataForm\" method=\"POST\" target=\"_top\" action=\"closepref.jsp\">\r\n<input type=\"hidden\" name=\"batchsize\" value=\"\">\r\n<input type=\"hidden\" name=\"docorder\" value=\"\">\r\n<input type=\"hidden\" name=\"docorderby\" value=\"\">\r\n<input type=\"hidden\" name=\"reminderinterval\" value=\"\">\r\n<input type=\"hidden\" name=\"wl_modified\" value=\"N\">\r\n<input type=\"hidden\" name=\"wl_hide_fields\" value=\"\">\r\n<input type=\"hidden\" name=\"wl_disp_fields\" value=\"\">\r\n<input type=\"hidden\" name=\"fold_modified\" value=\"N\">\r\n<input type=\"hidden\" name=\"fold_hide_fields\" value=\"\">\r\n<input type=\"hidden\" name=\"fold_disp_fields\" value=\"\">\r\n<input type=\"hidden\" name=\"doc_modified\" value=\"N\">\r\n<input type=\"hidden\" name=\"doc_hide_fields\" value=\"\">\r\n<input type=\"hidden\" name=\"doc_disp_fields\" value=\"\">\r\n<input type=\"hidden\" name=\"wd_modified\" value=\"N\">\r\n<input type=\"hidden\" name=\"wd_hide_fields\" value=\"\">\r\n<input type=\"hidden\" name=\"wd_disp_fields\" value=\"\">\r\n<input type=\"hidden\" name=\"NotifyByEmail\" value=\"\">\r\n<input type=\"hidden\" name=\"ReminderPopup\" value=\"\">\r\n</form>\r\n\r\n</html>\r\n");
    } catch (Throwable t) {
	  // Clears unsent output so the error page starts clean, then forwards the Throwable to it.
	  if (out != null && out.getBufferSize() != 0)
	    out.clearBuffer();
	  if (pageContext != null) pageContext.handlePageException(t);
	} finally {
	  // Always returns the page context to the factory, on success or failure.
	  if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
	}
  }
}

/*
 * Renders the top pane of the reminder view: a logo, an alarm icon, a localized title, a help link
 * and one line of reminder text. Each request finds or creates a WFSession bean in the HTTP
 * session and a WFApplication bean in the servlet context. It then uses the session's locale tag
 * to look up the genRSB and errRSB bundles cached in the application's object map. When the tag or
 * its cached genRSB is missing, it works out the locale from the request, loads and caches the
 * bundles, and saves the tag in the session. The encoding then sets the request, the response
 * headers and the markup, and every visible string comes from genRSB.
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

public class setreminders_0005ftop extends HttpJspBase  {

  /**
   * Shared by every instance of this class and set true once _jspx_init has returned; that init
   * hook has an empty body.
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

      // The flag is tested again inside the lock so that a thread that waited there does not
      // repeat an init another thread has just finished.
      if (!initialized) {
        synchronized (this) {
          if (!initialized) {
            _jspx_init();
            initialized = true;
          }
        }
      }

      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments are the error page that receives anything thrown below, session required, an
      // 8192-character buffer and auto-flush on. Requiring a session is what gives the session
      // lock below an object to lock on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"/general/errorpage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

	WFSession wfsession = null;
	boolean specialWfsession = false;
	// Locks on the session so that two requests of the same session cannot both find no bean and
	// each store a different WFSession.
	synchronized (session) {
		wfsession = (com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
		if (wfsession == null) {
			specialWfsession = true;
			try {
				// Builds the bean by class name through this page's class loader. A missing class
				// becomes InstantiationException and any other failure a ServletException, and the
				// catch at the end passes either to the error page.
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
	// Same lookup-or-create as for the session, but locked on the servlet context, because the
	// WFApplication bean and its object map are shared by all sessions.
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

		// Bundles are cached under 'genRSB_' or 'errRSB_' plus the tag, for example
		// 'genRSB_fr-ca'. A null tag is joined as the text 'null', but the branch below runs
		// anyway because the tag is null.
		ResourceBundle genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
		ResourceBundle errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);


		if(strLocale == null || genRSB == null) {

			// Sources are tried in this order: the session tag, the Locale request parameter, the
			// Accept-Language header, then the configured Locale with 'en-us' as the fallback
			// argument. An empty value, or the text 'null' in any letter case, counts as missing.
			strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
	                strLocale = ((strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) ? request.getHeader("Accept-Language") : strLocale);
			strLocale = ((strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) ? WFConfiguration.getConfValue("Locale", "en-us") : strLocale);
			Locale userLocale = null;

			// Keeps only the first comma-separated entry, so an Accept-Language of
			// 'fr-CA,fr;q=0.9' becomes 'fr-CA'.
			StringTokenizer st = new StringTokenizer(strLocale, ",");

			if(st.hasMoreTokens())
				strLocale = st.nextToken();

			// Splits at the first hyphen: 'fr-CA' gives language 'fr' and country 'CA', while 'de'
			// gives language 'de' with an empty country.
			int i = strLocale.indexOf("-");

			if(i == -1)
				userLocale = new Locale(strLocale, "");
			else
				userLocale = new Locale(strLocale.substring(0, i), strLocale.substring(i + 1));

			// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
			// become cache keys.
			java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
			// The tag is the language plus the lower-cased country. A bundle locale of fr_CA gives
			// 'fr-ca' and a country-less bundle locale de gives 'de'. Lower-casing with the
			// English locale matches the form of the 'en-us' default, so header spellings 'en-US'
			// and 'en-us' share one key.
			strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
			// The tag is stored before the cache is filled, so later requests of this session
			// start from it.
			wfsession.setLocale(strLocale);

			genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
			errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);

			// On a miss, both bundles are loaded for userLocale but filed under the derived tag,
			// and this page writes both keys together. If a bundle is not property-file based, the
			// casts throw ClassCastException, which the catch sends to the error page.
			if(genRSB == null) {
				PropertyResourceBundle genRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wdgen", userLocale);
				wfapplication.getAppObject().put("genRSB_" + strLocale, genRSB1);

				PropertyResourceBundle errRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes", userLocale);
				wfapplication.getAppObject().put("errRSB_" + strLocale, errRSB1);

				genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
				errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);
			}

		}

	    // Uses the configured Encoding value, with genRSB's Encoding entry passed as the fallback
	    // argument.
	    strEncoding = (String) WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
	    request.setCharacterEncoding(strEncoding);
	    // Replaces the ISO-8859-1 content type set before the page context existed, so the header
	    // and the meta tag below name the same encoding.
	    response.setContentType("text/html;charset=" + strEncoding);
	    // These three headers ask browsers and proxies not to keep the page; an Expires of 0 is
	    // the epoch date, which is always in the past.
	    response.setHeader("Cache-Control", "no-store");
	    response.setHeader("Pragma","no-cache");
	    response.setDateHeader("Expires", 0);

	
      // Exposes the chosen encoding to page scripts as the global ENCODING.
      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print(strEncoding);
      out.write("';\r\n</script>\r\n");
      // winArray starts empty and the help link passes it to HelpClick; that link's onclick
      // returns false, so the browser does not follow its href.
      out.write("\r\n<script>\r\nvar winArray = new Array();\r\n</script>\r\n<html dir=");
      out.print( genRSB.getString("HTML_DIR"));
      out.write(">\r\n<head>\r\n<title>");
      out.print(genRSB.getString("TITLE_REMINDER"));
      // genRSB's Path entry sits between the fixed prefix and 'css/', so it must be empty or end
      // in a slash; for example, 'fr/' gives a URL ending in 'fr/css/docstyle.css'.
      out.write("</title>\r\n<link href=\"/webtop/");
      out.print( genRSB.getString("Path"));
      out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
      out.print(strEncoding);
      out.write("\">\r\n<script language=\"javascript\" src=\"/webtop/");
      out.print( genRSB.getString("Path"));
      out.write("scripts/wdconstants.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<body leftmargin=\"0\" topmargin=\"0\" marginheight=\"0\" marginwidth=\"0\">\r\n<form name=\"textForm\">\r\n<table border=\"0\" cellPadding=\"0\" cellSpacing=\"0\" width=\"100%\">\r\n\t<TR>\r\n\t  <td WIDTH=\"33%\"><img src=\"/webtop/");
      out.print(genRSB.getString("Path"));
      out.write("images/logo.gif\" title=\"\"></td>\r\n\t  <td width=\"18%\" align=\"");
      // Cell alignments come from genRSB's RIGHT and LEFT entries, so each locale's bundle sets
      // them, just as HTML_DIR sets the page direction.
      out.print( genRSB.getString("RIGHT") );
      out.write("\"><img src=\"/webtop/images/icon_alarms.gif\" width=\"22\">&nbsp;&nbsp;</td>\r\n\t  <td width=\"17%\" align=\"");
      out.print( genRSB.getString("LEFT") );
      out.write("\" class=\"EWLabel\">");
      out.print(genRSB.getString("TITLE_REMINDER"));
      out.write("</td>\r\n\t  <td WIDTH = \"32%\" align=\"");
      out.print( genRSB.getString("RIGHT") );
      out.write("\"><a href=\"Help\" onclick=\"HelpClick('Reminder.htm',winArray);return false;\"><img src=\"/webtop/");
      out.print( genRSB.getString("Path") );
      out.write("images/help.gif\" title=\"");
      out.print(genRSB.getString("ALT_HELP"));
      out.write("\" border=\"0\"></a></td>\r\n\t</tr>\r\n</table>\r\n    <table border=\"0\" cellspacing=\"0\" cellpadding=\"0\" width=\"100%\">\r\n\t<tr><td class=\"EWSubHeader\" colspan=\"2\">&nbsp;</td></tr>\r\n\t<tr>\r\n\t    <td width=\"1%\"></td>\r\n\t    <td width=\"99%\" class=\"EWLabel3\">");
      out.print(genRSB.getString("TEXT_REMINDER"));
      out.write(" </td>\r\n\t</tr>\r\n    </table>\r\n</body>\r\n</html>");
    } catch (Throwable t) {
	  // Discards buffered output that has not been sent, so the error page is not appended to a
	  // half-written page, then passes the Throwable to the error page set above.
	  if (out != null && out.getBufferSize() != 0)
	    out.clearBuffer();
	  if (pageContext != null) pageContext.handlePageException(t);
	} finally {
	  // Returns the page context to the factory whether the page succeeded or failed.
	  if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
	}
  }
}

/*
 * Renders the frameset page for a filter screen. It takes the session's WFSession and the
 * application's WFApplication, creating either one if it is absent. It then resolves the user's
 * locale and caches the general and error resource bundles in the application's object map under
 * "genRSB_"+tag and "errRSB_"+tag. Next it sets the response encoding and no-cache headers and
 * writes four frames whose URLs carry the encoded queue name and QueueId. The resolved tag is
 * stored in the session, so later requests skip resolution when that tag already has a cached
 * bundle.
 */
package jsp;

import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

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

public class filter_0005fframeset extends HttpJspBase {

  public filter_0005fframeset( ) {
  }

  /**
   * Static flag set once _jspx_init has run; the double check around the synchronized block keeps
   * later requests out of the lock.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;


    try {
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/general/errorpage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("\r\n\r\n\r\n");

	com.garlevel.wfdesktop.session.WFSession wfsession = null;
	boolean _jspx_specialwfsession = false;
	// The check and the creation happen under the same session lock, so concurrent requests of
	// this page in one session cannot each create and store their own WFSession.
	synchronized (session) {
		wfsession = (com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
		if ( wfsession == null ) {
			_jspx_specialwfsession = true;
			try {
				wfsession = (com.garlevel.wfdesktop.session.WFSession) java.beans.Beans.instantiate((((java.lang.Object)this).getClass()).getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
			} catch (ClassNotFoundException exc) {
				throw new InstantiationException(exc.getMessage());
			} catch (Exception exc) {
				throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
			}
			pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
		}
	}
      out.write("\r\n");

	com.garlevel.wfdesktop.application.WFApplication wfapplication = null;
	boolean _jspx_specialwfapplication = false;
	// Locks on the servlet context so that only one WFApplication, and with it one bundle cache,
	// is created for the whole application.
	synchronized (application) {
		wfapplication = (com.garlevel.wfdesktop.application.WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
		if ( wfapplication == null ) {
			_jspx_specialwfapplication = true;
			try {
				wfapplication = (com.garlevel.wfdesktop.application.WFApplication) java.beans.Beans.instantiate((((java.lang.Object)this).getClass()).getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
			} catch (ClassNotFoundException exc) {
				throw new InstantiationException(exc.getMessage());
			} catch (Exception exc) {
				throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
			}
			pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
		}
	}
      out.write("\r\n\r\n");

		String strApplicationPath = pageContext.getServletContext().getRealPath("/");
		if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
		{
			strApplicationPath = strApplicationPath + File.separator;
		}
		String strEncoding		= "";
		String strLocale		= (String) wfsession.getLocale();
		ResourceBundle genRSB	= (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
		ResourceBundle errRSB	= (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);

		// Runs when no tag is stored or when the stored tag has no cached general bundle.
		if(strLocale == null || genRSB == null)
		{
			// Reading a parameter parses them all, so a configured encoding is applied first.
			String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
			if (strConfEncoding.length() > 0)
				request.setCharacterEncoding(strConfEncoding);
			// Fallback order: stored tag, then the "Locale" parameter, then the Accept-Language
			// header, then the configured "Locale" with "en-us" as default; empty text and the
			// text "null" count as absent.
			strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
			strLocale						= (strLocale!= null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null") ) ? strLocale : request.getHeader("Accept-Language");
			strLocale						= (strLocale!= null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null") ) ? strLocale : WFConfiguration.getConfValue("Locale","en-us");
			java.util.Locale userLocale		= null;
			// Only the first comma-separated entry is kept. For example, "fr-CA,fr" gives "fr-CA",
			// which splits at its first hyphen into Locale("fr","CA"); "en-us" gives
			// Locale("en","us").
			java.util.StringTokenizer st	= new java.util.StringTokenizer(strLocale, ",");
			if (st.hasMoreTokens())
					strLocale	= st.nextToken();
			int i	= strLocale.indexOf("-");
			if (i == -1)
				userLocale	= new Locale(strLocale, "");
			else
				userLocale	= new Locale(strLocale.substring(0, i), strLocale.substring(i + 1));

			// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
			// become cache keys.
			java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
			// Builds language plus lowercased country, for example a bundle found for de_AT gives
			// "de-at" and a bundle for plain "de" gives "de"; getBundle can fall back to a less
			// specific or default-locale bundle, so the tag can differ from the request.
			strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
			wfsession.setLocale(strLocale);
			genRSB	= (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB	= (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
			// The two bundles are always cached together, so a missing general bundle means both
			// are loaded. The cache key is the tag text.
			if(genRSB == null)
			{
				PropertyResourceBundle genRSB1	= (PropertyResourceBundle) PropertyResourceBundle.getBundle("wdgen", userLocale);
				wfapplication.getAppObject().put("genRSB_"+strLocale, genRSB1);
				PropertyResourceBundle errRSB1	= (PropertyResourceBundle) PropertyResourceBundle.getBundle("wderrorCodes", userLocale);
				wfapplication.getAppObject().put("errRSB_"+strLocale, errRSB1);

				genRSB	= (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
				errRSB	= (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
			}
		}

		// A configured "Encoding" wins; otherwise the general bundle's "Encoding" entry is the
		// default, and a missing entry throws MissingResourceException to the error page.
		strEncoding = WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding") );
		// By the servlet rules this takes effect only while no parameter has been read in this
		// request, which holds when the resolution block above was skipped.
		request.setCharacterEncoding(strEncoding);
		response.setContentType("text/html;charset="+strEncoding);
		response.setHeader("Cache-Control","no-store"); //HTTP 1.1
		response.setHeader("Pragma","no-cache"); //HTTP 1.0
		response.setDateHeader ("Expires", 0); //Prevents caching at the proxy server

		// QueueId is echoed into the frame URLs, so it is encoded like ProcessQueueName
		String strQueueId	= request.getParameter("QueueId");
		// A missing QueueId stays null, and out.print then writes the text "null" into the three
		// frame URLs.
		strQueueId			= (strQueueId == null) ? null : WFUtility.encode(strQueueId);


      // Passes the chosen encoding to the page's scripts as the ENCODING variable.
      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print(strEncoding);
      out.write("';\r\n</script>\r\n");
      out.write("\r\n<html dir=");
      out.print(genRSB.getString("HTML_DIR"));
      out.write(">\r\n<head>\r\n<title>");
      out.print(genRSB.getString("TITLE_FILTER"));
      out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
      out.print(strEncoding);
      // Four rows: a 148-pixel top frame, a 70-pixel blank middle frame, a bottom frame that takes
      // the remaining height and a 30-pixel button frame.
      out.write("\">\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n</head>\r\n<!-- dataflag and parameters etc...randomid.. -->\r\n<frameset framespacing=\"0\" border=\"false\" frameborder=\"0\" rows=\"148,70,*,30\">\r\n<frame name=\"filter_top\" src=\"filter_top.jsp?ProcessDataFlag=N&ProcessQueueName=");
      out.print(WFUtility.encode(request.getParameter("ProcessQueueName")));
      out.write("&QueueId=");
      out.print( strQueueId );
      out.write("\"  scrolling=\"no\">\r\n<frame name=\"filter_middle\" src=\"/webtop/html/blank.htm\" scrolling=\"no\">\r\n<frame name=\"filter_bottom\" src=\"filter_bottom.jsp?&QueueId=");
      out.print( strQueueId );
      out.write("\" scrolling=\"yes\">\r\n<frame name=\"filter_button\" src=\"filter_button.jsp?&QueueId=");
      out.print( strQueueId );
      out.write("\" scrolling=\"no\">\r\n</frameset>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Discards the partial page so the error page is not appended after half-written frameset
      // markup.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on success and failure alike, returning the page context to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}

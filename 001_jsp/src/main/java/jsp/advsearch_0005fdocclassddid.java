/*
 * Renders the header row of an advanced-search criteria table inside a frame. It makes sure the
 * WFSession and WFApplication beans exist, resolves the user's locale tag, and loads or reuses the
 * general and error bundles cached in the application map under "genRSB_" or "errRSB_" plus that
 * tag. Column labels and alignments come from the general bundle. When the page loads it sets
 * isclassloaded on window.top.frames[1] and calls fillAdvSrchList() in the parent's first frame,
 * so it expects to be loaded in that frame layout. Errors go to /general/errorpage.jsp.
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

public class advsearch_0005fdocclassddid extends HttpJspBase {

  public advsearch_0005fdocclassddid( ) {
  }

  /**
   * Set once _jspx_init has run; because it is static, all instances of this page class share it.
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
    String _value = null;
    try {

      // The flag is checked outside and again inside the lock, so _jspx_init runs once and later
      // requests never wait on the lock.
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
      // Errors are forwarded to /general/errorpage.jsp, a session is always present, and up to
      // 8192 characters are buffered before an automatic flush.
      pageContext = _jspxFactory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();


      out.write("\r\n\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

      // initialize the wfsession bean
      WFSession wfsession = null;
      boolean _jspx_specialwfsession = false;
      // Locking the session means concurrent requests of one session end up sharing a single
      // stored WFSession instead of each creating their own.
      synchronized (session) {
        wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
        if (wfsession == null){
          _jspx_specialwfsession = true;
          try {
            wfsession = (WFSession) java.beans.Beans.instantiate(getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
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
      // initialize the wfapplication bean
      WFApplication wfapplication = null;
      boolean _jspx_specialwfapplication = false;
      // Locking the servlet context gives all sessions one WFApplication, whose getAppObject map
      // caches the resource bundles.
      synchronized (application) {
        wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
        if (wfapplication == null){
          _jspx_specialwfapplication = true;
          try {
            wfapplication = (WFApplication) java.beans.Beans.instantiate(getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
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

		// getRealPath may return null, and the trailing separator is added only when a path
		// exists.
		String strApplicationPath = pageContext.getServletContext().getRealPath("/");

		if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
			strApplicationPath += File.separator;

		String strEncoding = "";
		String strLocale = wfsession.getLocale();
		// The cache key is the prefix plus the session's tag, for example errRSB_en-us.
		ResourceBundle genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
		ResourceBundle errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);

		// Resolution runs when the session has no locale or its bundles are not cached. The order
		// is the session locale, then the Locale parameter, then Accept-Language, then the
		// configured Locale (default en-us). An empty string or "null" counts as absent at the
		// parameter and header steps.
		if(strLocale==null || genRSB==null)
		{
			// Reading a parameter parses them all, so a configured encoding is applied first.
			String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
			if (strConfEncoding.length() > 0)
				request.setCharacterEncoding(strConfEncoding);
			if(strLocale==null)
				strLocale=request.getParameter("Locale");
			if(strLocale!=null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null"))
			{
				// use the session or request locale
			}
			else if((strLocale= request.getHeader("Accept-Language"))==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) {
				// get the default system locale
				strLocale=WFConfiguration.getConfValue("Locale","en-us");
			}

			Locale userLocale = null;
			// Only the first comma-separated entry is used. "en-GB,en;q=0.7" gives "en-GB", which
			// splits at its first hyphen into Locale("en", "GB"); "it" alone becomes Locale("it",
			// "").
			StringTokenizer st=new StringTokenizer(strLocale, ",");

			if (st.hasMoreTokens())
			{
				strLocale=st.nextToken();
			}
			int _i=strLocale.indexOf("-");
			if (_i == -1) {
				userLocale = new Locale(strLocale, "");
			}else { 
				userLocale = new Locale(strLocale.substring(0,_i), strLocale.substring(_i+1));
			}

			// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
			// become cache keys.
			java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
			// If only a wdgen bundle for plain en exists, a request for en-GB resolves to the tag
			// "en". The country is lowercased, so en_US gives "en-us".
			strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
			wfsession.setLocale(strLocale);

			genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
			errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);

			// The casts require properties-based bundles; any other kind throws
			// ClassCastException, which ends at the error page.
			if(genRSB==null)
			{
				PropertyResourceBundle resourcebundle = (PropertyResourceBundle) ResourceBundle.getBundle("wdgen", userLocale);
				wfapplication.getAppObject().put("genRSB_" + strLocale,resourcebundle);
				resourcebundle = (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes", userLocale);
				wfapplication.getAppObject().put("errRSB_" + strLocale,resourcebundle);

				// The bundles are read back from the shared map so the locals hold exactly what
				// later requests will find under this tag.
				genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
				errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);
			}
		}

			// The configured Encoding wins over the bundle's Encoding entry, but the bundle entry
			// is always read as the default and must exist. After a parameter has been read,
			// setting the request encoding no longer changes how parameters were decoded.
			strEncoding=WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
			request.setCharacterEncoding(strEncoding);
			// This overrides the initial ISO-8859-1 content type. The headers that follow tell
			// HTTP/1.1 and HTTP/1.0 caches not to keep the page.
			response.setContentType("text/html;charset=" + strEncoding);
			response.setHeader("Cache-Control", "no-store");
			response.setHeader("Pragma", "no-cache");
			response.setDateHeader("Expires", 0);


      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print( strEncoding);
      out.write("';\r\n</script>\r\n");
      out.write("\r\n\r\n<html dir=");
      out.print( genRSB.getString("HTML_DIR"));
      out.write(">\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
      out.print( strEncoding);
      out.write("\">\r\n<link href=\"/webtop/");
      out.print( genRSB.getString("Path"));
      // The onload handler reaches into other frames, so loading this page outside that frameset
      // makes the handler fail in the browser.
      out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n</head>\r\n<body onload=\"window.top.frames[1].isclassloaded=true;window.parent.frames[0].fillAdvSrchList();\" marginheight=\"0\" marginwidth=\"2\" topmargin=\"0\" leftmargin=\"2\">\r\n<form id=\"dumForm\" name=\"dumForm\">\r\n<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"1\">\r\n<tr>\r\n\t<td align=\"");
      // Alignments are bundle values instead of fixed attributes, so each locale's bundle sets how
      // the header cells are aligned.
      out.print( genRSB.getString("LEFT"));
      out.write("\" width=\"5%\" class=\"EWSubHeaderText\" nowrap></td>\r\n\t<td align=\"");
      out.print( genRSB.getString("LEFT"));
      out.write("\" width=\"25%\" class=\"EWSubHeaderText\" nowrap>&nbsp;&nbsp;");
      out.print( genRSB.getString("LABEL_FIELD_NAME"));
      out.write("</font></td>\r\n\t<td align=\"");
      out.print( genRSB.getString("CENTER"));
      out.write("\" width=\"20%\" class=\"EWSubHeaderText\" nowrap>");
      out.print( genRSB.getString("LABEL_OPERATOR"));
      out.write("</font></td>\r\n\t<td align=\"");
      out.print( genRSB.getString("CENTER"));
      out.write("\" width=\"30%\" class=\"EWSubHeaderText\" nowrap>");
      out.print( genRSB.getString("LABEL_VALUE"));
      out.write("</font></td>\r\n\t<td align=\"");
      out.print( genRSB.getString("CENTER"));
      out.write("\"  width=\"20%\" class=\"EWSubHeaderText\" nowrap>");
      out.print( genRSB.getString("LABEL_LOGICAL_OPERATOR"));
      out.write("</font></td>\r\n</tr>\r\n</table></form></body></html>\r\n");

} 
	 catch (Throwable t) {
            // When output is buffered, partial output is dropped before the page context forwards
            // the error.
            if (out != null && out.getBufferSize() != 0)
		out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
       }
       finally {
            // This releases the context taken from getPageContext on both the normal and the error
            // path.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
       }

  }
}

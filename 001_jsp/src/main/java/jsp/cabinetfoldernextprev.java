/*
 * Renders the previous/next batch navigation strip for a folder listing as an HTML page. Each
 * request first finds or creates the session-scoped WFSession and application-scoped WFApplication
 * beans. It then resolves a locale tag and loads the wdgen and wderrorCodes bundles, caching them
 * in the application object under "genRSB_" and "errRSB_" plus the tag so later requests skip the
 * lookup. The encoding comes from configuration, falling back to the bundle, and is applied to the
 * request, the response and the page. Finally BatchOption, NoOfRecordsFetched and TotalNoOfRecords
 * decide which arrows are clickable links calling PrevClick or NextClick and which are disabled
 * images.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;

import java.beans.Beans;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class cabinetfoldernextprev extends HttpJspBase {


  /**
   * Static, so it is shared by every instance and _jspx_init runs once per loaded class rather
   * than once per request.
   */
  private static boolean _jspx_inited = false;


  /**
   * Empty one-time initialisation hook, called under the lock in _jspService before the flag is
   * set.
   */
  public final void _jspx_init()
            throws JspException {
  }


  /**
   * Builds the whole response in one pass: bean lookup, locale and bundle resolution, headers,
   * then the markup, with any Throwable routed to the error page.
   */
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

      // The flag is checked again inside the lock so two concurrent first requests cannot both run
      // the init hook.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }

      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType( "text/html;charset=ISO-8859-1" );

      // Errors go to /general/errorpage.jsp, the page joins an HTTP session so session below is
      // non-null, and output is buffered in 8192 characters with auto flush.
      pageContext = _jspxFactory.getPageContext(this, request, response,
        "/general/errorpage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config  = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();



        out.write("\r\n\r\n");
        out.write("\r\n");
        out.write("\r\n\r\n");
  WFSession wfsession = null;

  boolean _jspx_specialwfsession = false;
  // Locking on the session stops two concurrent requests of one user from each creating a
  // WFSession; the second sees the bean the first stored.
  synchronized (session) {
    wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
    if (wfsession == null){
      _jspx_specialwfsession = true;
      try {
        wfsession = (WFSession) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
      } catch (ClassNotFoundException exc) {
          throw new InstantiationException(exc.getMessage());
      } catch (Exception exc) {
          throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
      }
      pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
    }
  }
        out.write("\r\n");
  WFApplication wfapplication = null;

  boolean _jspx_specialwfapplication = false;
  // Same pattern at application scope, so all sessions share one WFApplication.
  synchronized (application) {
    wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
    if (wfapplication == null){
      _jspx_specialwfapplication = true;
      try {
        wfapplication = (WFApplication) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
      } catch (ClassNotFoundException exc) {
          throw new InstantiationException(exc.getMessage());
      } catch (Exception exc) {
          throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc);
      }
      pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
    }
  }
        out.write("\r\n\r\n");

	// A trailing separator is added so file names can be appended directly; the value stays null
	// when the container cannot map the path to disk.
	String strApplicationPath = pageContext.getServletContext().getRealPath("/");
	if(strApplicationPath != null && !(strApplicationPath.endsWith(File.separator))){
		strApplicationPath = strApplicationPath + File.separator;
	}

//Variables
	String strEncoding = "";

	// Null on a session's first request; afterwards holds the tag stored below, such as "en-gb".
	String strLocale = wfsession.getLocale();

	ResourceBundle genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	ResourceBundle errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
	// Runs on a session's first request or when the cache has no bundle for the stored tag; in the
	// second case the stored tag is kept and only the bundles are reloaded.
	if(strLocale == null || genRSB == null)
	{
		// Reading a parameter parses them all, so a configured encoding is applied first.
		String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
		if (strConfEncoding.length() > 0)
			request.setCharacterEncoding(strConfEncoding);
		//Get Locale from the request parameter, else the Accept-Language header
		//of the browser, else the configuration
		//Example format of Accept-Language Header is:
		//en-gb, en-us,... etc
		strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
		// A blank value or the literal text "null" counts as absent and falls through to the
		// header, then to the configured Locale with "en-us" as the last default.
		strLocale = (((strLocale != null) && (!(strLocale.equalsIgnoreCase("")))) && (!(strLocale.equalsIgnoreCase("null"))))?strLocale:request.getHeader("Accept-Language");
		strLocale = (((strLocale != null) && (!(strLocale.equalsIgnoreCase("")))) && (!(strLocale.equalsIgnoreCase("null"))))?strLocale:WFConfiguration.getConfValue("Locale","en-us");

		Locale userLocale=null;
		// Only the first comma-separated entry is used, e.g. "en-gb,en-us" gives "en-gb", which
		// splits at the hyphen into Locale("en","gb"); a tag without a hyphen such as "fr" becomes
		// a language-only locale.
		StringTokenizer st = new StringTokenizer(strLocale, ",");
		if (st.hasMoreTokens()) {
			strLocale = st.nextToken();
		}
		int i = strLocale.indexOf("-");
		if (i == -1)
		{
			userLocale=new Locale(strLocale,"");
		}
		else
		{
			userLocale=new Locale(strLocale.substring(0,i),strLocale.substring(i+1));
		}

		// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
		// become cache keys.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// Locale stores countries in upper case, so a bundle found for en_GB reports "GB";
		// lowercasing it rebuilds "en-gb" in the same form as the incoming tag.
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		// The tag, such as "en-gb", is stored as the session locale and used as the cache
		// key, so later requests read the cache without parsing it again.
		wfsession.setLocale(strLocale);
		genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
		// Both bundles are loaded and stored together here under the same tag, so the error bundle
		// is cached whenever the general one is.
		if (genRSB == null)
		{
			PropertyResourceBundle genRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wdgen", userLocale);
			wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB1);
			PropertyResourceBundle errRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes", userLocale);
			wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB1);
			genRSB =(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB =(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
		}
	}

	// A configured Encoding wins and the bundle's Encoding entry is only the default; genRSB is
	// non-null here because the block above loads it whenever it was missing.
	strEncoding = WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));

	//Set character encoding
	request.setCharacterEncoding(strEncoding);
	// Replaces the ISO-8859-1 content type set when the page context was created.
	response.setContentType("text/html;charset="+strEncoding);

	/* Disable caching of the page */
	response.setHeader("Cache-Control","no-store");
	response.setHeader("Pragma","no-cache");
	response.setDateHeader("Expires", 0);

        // Page scripts read the active encoding from the global ENCODING variable.
        out.write("\r\n<script>\r\n\tvar ENCODING='");
        out.print(strEncoding);
        out.write("';\r\n</script>\r\n");
        out.write("\r\n");
 // The two counts are compared as strings, not numbers, so "10" and "010" count as different.
 String noRecFetch=request.getParameter("NoOfRecordsFetched");
	String totRec=request.getParameter("TotalNoOfRecords");
	String prevOrNext=request.getParameter("BatchOption");
        out.write("\r\n<html dir=");
        // The bundle supplies the text direction, so right-to-left locales can flip the layout.
        out.print(genRSB.getString("HTML_DIR"));
        out.write(">\r\n<head>\r\n<title>");
        out.print(genRSB.getString("TITLE_WORKITEMVIEW"));
        out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
        out.print(strEncoding);
        // Asset URLs under /webtop/ are prefixed with the bundle's Path value, so each locale
        // bundle can point to its own stylesheet and image folders.
        out.write("\">\r\n<link href=\"/webtop/");
        out.print(genRSB.getString("Path"));
        out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/");
        out.print(genRSB.getString("Path"));
        out.write("scripts/wdconstants.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/webtop/scripts/folderlist.js\"></script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/webtop/scripts/operations.js\"></script>\r\n</head>\r\n<script>\r\nvar Path = \"\";\r\n");
        out.write("\r\n</script></head>\r\n<body marginheight = \"0\" marginwidth = \"0\">\r\n<form>\r\n<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" height=\"20\">\r\n   <tr>\r\n      <td align=\"");
        out.print(genRSB.getString("CENTER"));
        out.write("\" width=\"200\" valign=\"");
        out.print(genRSB.getString("BOTTOM"));
        out.write("\">&nbsp;\r\n\t    ");

			// An absent BatchOption or the literal text "null" means the first batch; a value
			// other than "Next" or "Prev" renders only the non-breaking space in the cell.
			if(prevOrNext!=null && !prevOrNext.equals("null")){
				// After moving forward the previous arrow is always clickable, while the next
				// arrow is disabled once the counts match, e.g. 50 fetched of 50.
				if(prevOrNext.equals("Next")){
					out.write("\r\n\t\t\t  <a href=\"");
                    // The onclick handler returns false, so the browser runs PrevClick instead of
                    // following the bundle's href.
                    out.print(genRSB.getString("LINK_PREV_BATCH"));
					out.write("\" onclick=\"PrevClick(); return false;\" >\r\n\t\t\t  <img src=\"/webtop/");
        out.print(genRSB.getString("Path"));
        out.write("images/prev.gif\" alt=\"");
        out.print(genRSB.getString("ALT_PREV_BATCH"));
        out.write("\" border=\"0\" align=\"");
        out.print(genRSB.getString("MIDDLE"));
        out.write("\"></a>\r\n");
					if (noRecFetch.equals(totRec)==false){//next link is disabled once all records have been fetched
						out.write("\r\n\t\t\t\t<a href=\"");
        out.print(genRSB.getString("LINK_NEXT_BATCH"));
						out.write("\" onclick=\"NextClick(); return false;\">\r\n   \t\t\t\t<img  src=\"/webtop/");
        out.print(genRSB.getString("Path"));
        out.write("images/next.gif\" alt=\"");
        out.print(genRSB.getString("ALT_NEXT_BATCH"));
        out.write("\" border=\"0\" align=\"");
        out.print(genRSB.getString("MIDDLE"));
        out.write("\"></a>\r\n");
					}
					else {
							out.write("\r\n\t\t\t\t<img  src=\"/webtop/");
        out.print(genRSB.getString("Path"));
        out.write("images/next_dis.gif\" alt=\"");
        out.print(genRSB.getString("ALT_NEXT_BATCH"));
        out.write("\" border=\"0\" align=\"");
        out.print(genRSB.getString("MIDDLE"));
        out.write("\">\r\n");
						}

					
				}
				else if(prevOrNext.equals("Prev")){
					if (noRecFetch.equals(totRec)==false){//previous link is disabled once all records have been fetched
							out.write("\r\n\t\t\t\t  <a href=\"");
        out.print(genRSB.getString("LINK_PREV_BATCH"));
							out.write("\" onclick=\"PrevClick(); return false;\" >\r\n\t\t\t\t  <img src=\"/webtop/");
        out.print(genRSB.getString("Path"));
        out.write("images/prev.gif\" alt=\"");
        out.print(genRSB.getString("ALT_PREV_BATCH"));
        out.write("\" border=\"0\" align=\"");
        out.print(genRSB.getString("MIDDLE"));
        out.write("\"></a>\r\n");
					}
					else {
							out.write("\r\n\t\t\t\t<img src=\"/webtop/");
        out.print(genRSB.getString("Path"));
        out.write("images/prev_dis.gif\" alt=\"");
        out.print(genRSB.getString("ALT_PREV_BATCH"));
        out.write("\" border=\"0\" align=\"");
        out.print(genRSB.getString("MIDDLE"));
        out.write("\">\r\n");
						}

					
					out.write("\r\n\t\t\t<a href=\"");
        out.print(genRSB.getString("LINK_NEXT_BATCH"));
					out.write("\" onclick=\"NextClick(); return false;\" >\r\n\t\t\t<img  src=\"/webtop/");
        out.print(genRSB.getString("Path"));
        out.write("images/next.gif\" alt=\"");
        out.print(genRSB.getString("ALT_NEXT_BATCH"));
        out.write("\" border=\"0\" align=\"");
        out.print(genRSB.getString("MIDDLE"));
        out.write("\" ></a>\r\n\r\n");
				}
			}
			else{
				// On the first batch there is nothing before it, so the previous arrow is always a
				// disabled image.
				out.write("\r\n\t\t\t<img  src=\"/webtop/");
        out.print(genRSB.getString("Path"));
        out.write("images/prev_dis.gif\" alt=\"");
        out.print(genRSB.getString("ALT_PREV_BATCH"));
        out.write("\" border=\"0\" align=\"");
        out.print(genRSB.getString("MIDDLE"));
        out.write("\" >\r\n");
				if (noRecFetch.equals(totRec)==false){//next link is disabled once all records have been fetched
					out.write("\r\n\t\t\t\t<a href=\"");
        out.print(genRSB.getString("LINK_NEXT_BATCH"));
					out.write("\" onclick=\"NextClick(); return false;\" >\t\t\t\r\n\t\t\t\t<img  src=\"/webtop/");
        out.print(genRSB.getString("Path"));
        out.write("images/next.gif\" alt=\"");
        out.print(genRSB.getString("ALT_NEXT_BATCH"));
        out.write("\" border=\"0\" align=\"");
        out.print(genRSB.getString("MIDDLE"));
        out.write("\" ></a>\r\n");
				}
				else {
						out.write("\r\n\t\t\t\t<img  src=\"/webtop/");
        out.print(genRSB.getString("Path"));
        out.write("images/next_dis.gif\" alt=\"");
        out.print(genRSB.getString("ALT_NEXT_BATCH"));
        out.write("\" border=\"0\" align=\"");
        out.print(genRSB.getString("MIDDLE"));
        out.write("\" >\r\n");
					}

				
			}
		
        out.write("\r\n\t  </td>\r\n   </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>");
      }
      catch (Throwable t) {
        // Clearing the buffer drops the partial HTML so the error page is not appended to half a
        // page; handlePageException then forwards to the error page set above.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      }
      finally {
        // The page context goes back to the factory even when an error was handled.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
      }
    }
}

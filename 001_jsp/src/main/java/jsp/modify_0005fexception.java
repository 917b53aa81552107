/*
 * Renders a localized popup form for editing one exception entry, whose data the browser reads
 * from the opener window's exception_list under the key given by the Selected request parameter.
 * Each request first finds or creates the session bean and the application bean, then works out
 * the user's locale. The message bundles for that locale are cached in the application bean's
 * object map, so later requests and other users skip loading them. It then sets the response
 * encoding and no-cache headers and writes HTML and script text filled with bundle strings. Any
 * failure is passed to the page context's error page.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;

import java.beans.Beans;
import java.io.File;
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

public class modify_0005fexception extends org.apache.jasper.runtime.HttpJspBase {
  /**
   * Static, so it is shared by every instance of this page; it turns true once _jspx_init has run.
   */
  private static boolean _jspx_inited = false;

  /**
   * Has no body, so the one-time init step only sets the flag.
   */
  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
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
    String _value = null;
    try {

      // The check is repeated inside the lock so two first requests cannot both run the init step.
      if (_jspx_inited == false) {
        synchronized (this) {
          if (_jspx_inited == false) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // This first content type only lasts until the configured encoding replaces it further down.
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments give the error page for uncaught failures, request a session, and set an
      // 8192-byte buffer that flushes itself when full.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"/general/errorpage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

		out.write("\r\n");
		out.write("\r\n");
		out.write("\r\n\r\n");
 // Locking on the session keeps two parallel requests from the same user from each creating a
 // bean. ClassNotFoundException is rethrown as InstantiationException, and the outer catch then
 // sends it to the error page.
 WFSession wfsession = null; boolean _jspx_wfsession_exists = true; synchronized (session) {  wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
 if (wfsession == null){   _jspx_wfsession_exists = false; 	 try { 	 	wfsession = (WFSession) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");	 } catch (ClassNotFoundException exc) {throw new InstantiationException(exc.getMessage());	 } catch (Exception exc) {throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);	 } 	 pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE); }}

		out.write("\r\n");
		// Same find-or-create step for the shared application bean, locked on the servlet context
		// because every session shares it.
		WFApplication wfapplication = null; boolean _jspx_wfapplication_exists = true; synchronized (application) {  wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
 if (wfapplication == null){   _jspx_wfapplication_exists = false; 	 try { 	 	wfapplication = (WFApplication) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");	 } catch (ClassNotFoundException exc) {throw new InstantiationException(exc.getMessage());	 } catch (Exception exc) {throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);	 } 	 pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE); }}

		out.write("\r\n\r\n");


	/*------------------------------------------------------------------------
	1. To get the localized resource bundles
	-------------------------------------------------------------------------*/

			String strApplicationPath = pageContext.getServletContext().getRealPath("/");


		// getRealPath can return null, for example when the application is not unpacked, so the
		// separator is added only to a real path.
		if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator)){
				
			strApplicationPath = strApplicationPath + File.separator;

		} 


		String strEncoding = "";

		String strLocale = wfsession.getLocale();
		// The keys are the prefix plus the session locale, such as "genRSB_en-us". A null locale
		// gives "genRSB_null", which matches nothing, so the branch below runs.
		ResourceBundle genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
		ResourceBundle errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
		// This branch runs only when the session has no locale yet or its bundles are not cached.
		// Otherwise the bundles looked up above are used as they are.
		if (strLocale == null || genRSB == null) {
			
				// The configured encoding is applied before getParameter is first called, so the
				// Locale parameter is decoded with it.
				String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
				if (strConfEncoding != null && !strConfEncoding.equals(""))
					request.setCharacterEncoding(strConfEncoding);
				strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
							
				// The fallback order is session, Locale parameter, Accept-Language header, then
				// the configured Locale, which defaults to "en-us". An empty string or the literal
				// "null" counts as missing at each step.
				strLocale = ((strLocale == null)  || (strLocale.equalsIgnoreCase(""))|| (strLocale.equalsIgnoreCase("null"))) ? request.getHeader("Accept-Language") : strLocale;

				strLocale = ((strLocale == null)  || (strLocale.equalsIgnoreCase(""))|| (strLocale.equalsIgnoreCase("null")))? WFConfiguration.getConfValue("Locale","en-us") : strLocale;

				Locale userLocale = null;

				StringTokenizer st =new StringTokenizer(strLocale,",");
			
				// Keeps only the first comma-separated entry, so a header of "fr-ca,fr" gives
				// "fr-ca".
				if (st.hasMoreTokens())strLocale=st.nextToken();

								
				// The string is split at its first hyphen: "fr-ca" becomes language "fr" with
				// country "ca", and "en" gives a locale with no country.
				int i=strLocale.indexOf("-");
				
				if(i==-1){
				userLocale = new Locale(strLocale,"");
				}else{
				userLocale = new Locale(strLocale.substring(0,i),strLocale.substring(i+1));
				}
				
				// getBundle falls back to the nearest bundle that exists. Taking that bundle's own
				// locale means "fr-ca" turns into "fr" when only a French bundle is present, and
				// into an empty string when only the base bundle exists.
				Locale bundleLocale = ResourceBundle.getBundle("wdgen", userLocale).getLocale();
				// The country is lower-cased, so a bundle locale of en_US is stored as "en-us",
				// which matches the cache key format.
				strLocale = bundleLocale.getCountry().length() == 0 ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry().toLowerCase();
				// Saving the normalized locale in the session lets later requests use the cached
				// lookup above instead of this branch.
				wfsession.setLocale(strLocale);
				genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
				errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
				if(genRSB == null){
					// The cast needs the bundles to come from .properties files; a class-based
					// bundle would throw, and that goes to the error page.
					PropertyResourceBundle PRbundle = (PropertyResourceBundle) ResourceBundle.getBundle("wdgen",userLocale);
					wfapplication.getAppObject().put("genRSB_" + strLocale, PRbundle);
					PropertyResourceBundle errPRbundle = (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes",userLocale);
					wfapplication.getAppObject().put("errRSB_" + strLocale, errPRbundle);
					// The bundles are read back from the map, so the local variables hold exactly
					// what was cached.
					genRSB =  (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
					errRSB= (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
				}

		}

		// A configured Encoding value wins; otherwise the bundle's own "Encoding" entry is used.
		strEncoding=WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
		request.setCharacterEncoding(strEncoding);
						
		// This replaces the earlier fixed charset with the chosen encoding.
		response.setContentType("text/html;charset=" + strEncoding);
		// These three headers stop browsers and proxies from caching the page. An Expires date of
		// 0 is the epoch, so the page counts as already expired.
		response.setHeader("Cache-Control", "no-store");
		response.setHeader("Pragma", "no-cache");
		response.setDateHeader ("Expires",0);

		
		// Exposes the encoding to the included scripts as a global.
		out.write("\r\n<script>\r\n\tvar ENCODING='");
		out.print(strEncoding);
		out.write("';\r\n</script>\r\n");
		out.write("\r\n<html dir=");
		out.print(genRSB.getString("HTML_DIR"));
		out.write(">\r\n<head>\r\n<title>");
		out.print(genRSB.getString("TITLE_MODIFY_EXCEPTION"));
		out.write("</title>\r\n<link href=\"/webtop/");
		out.print(genRSB.getString("Path"));
		out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/");
		out.print(genRSB.getString("Path"));
		out.write("scripts/wdconstants.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/exception.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
		out.print(strEncoding);
		out.write("\">\r\n<script>\r\nvar winArray = new Array();\r\n</script>\r\n</head>\r\n");

	String strSelected = request.getParameter("Selected"); 
	// A missing value, an empty value and the literal "null" all become an empty key.
	if(strSelected==null || strSelected.equalsIgnoreCase("null")|| strSelected.equalsIgnoreCase("")) strSelected = "";

	// escape the value for use inside a single-quoted JavaScript string
	StringBuffer sbSelected = new StringBuffer();
	for (int k = 0; k < strSelected.length(); k++) {
		char c = strSelected.charAt(k);
		// For example, it's becomes it\'s, and the < in "</script>" becomes \x3C, so the value
		// cannot end the single-quoted string or the script block it is printed into.
		if (c == '\\' || c == '\'' || c == '"') sbSelected.append('\\').append(c);
		else if (c == '<') sbSelected.append("\\x3C");
		else if (c == '\r') sbSelected.append("\\r");
		else if (c == '\n') sbSelected.append("\\n");
		else sbSelected.append(c);
	}
	strSelected = sbSelected.toString();
	
		out.write("\r\n<script>\r\nvar strSelected = '");
		out.print(strSelected);
		// The escaped value is the index into the opener's exception_list. histcount is the last
		// index of that entry's history_list, and it fails in the browser if the page was not
		// opened from that window.
		out.write("';\r\nvar histcount = window.opener.parent.wi_object_New.exception_list[strSelected].history_list.length-1;\r\nvar strComments=\"\";\r\n</script>\r\n<body topmargin=\"0\" leftmargin=\"0\" onLoad =\"setValue();\" onunload=\"closewindows(winArray);\">\r\n<form method=\"POST\" name=\"textform\">\r\n<table border=\"0\" width=\"100%\">\r\n  <tr>\r\n    ");
	
	out.write("<td width=\"60%\" ><img src=\"/webtop/");
	out.print(genRSB.getString("Path"));
	out.write("/images/logo.gif\" width=\"125\" height=\"50\"></td>\r\n\t<td width=\"40%\" align=\"");
	out.print(genRSB.getString("RIGHT"));
	// Help windows opened through HelpClick are tracked in winArray, and closewindows closes them
	// when this page unloads.
	out.write("\"><a href=\"\" onclick=\"HelpClick('Exceptions.htm',winArray);return false;\" target=\"_top\"><img id=\"Help\" src=\"/webtop/");
	out.print(genRSB.getString("Path"));
	out.write("images/help.gif\" border=\"0\" ></a></td>\r\n  </tr>\r\n  <tr><td colspan=2 width=\"100%\" class=\"EWSubHeader\">");
	out.print(genRSB.getString("TITLE_MODIFY_EXCEPTION"));
	out.write("</td></tr>\r\n</table>\r\n<br>\r\n\r\n<table width=\"95%\" align=\"");
	out.print(genRSB.getString("CENTER"));
	out.write("\">\r\n  <tr>\r\n    <td width=\"32%\" class=\"EWLabel1\" valign=\"");
	out.print(genRSB.getString("TOP"));
	out.write("\">");
	out.print(genRSB.getString("LABEL_EXCEPTION"));
	out.write("</td>\r\n    <td width=\"68%\" class=\"EWLabel3\" valign=\"");
	out.print(genRSB.getString("TOP"));
	// The name and description are read from wi_object, while the status and history are read from
	// wi_object_New.
	out.write("\"><script>document.write(window.opener.parent.wi_object.exception_list[strSelected].name);\r\n\t</script>\r\n     </td>   \r\n  </tr>\r\n  <tr><td>&nbsp;</td></tr>\r\n  <tr>\r\n    <td width=\"32%\" class=\"EWLabel1\" valign=\"");
	out.print(genRSB.getString("TOP"));
	out.write("\">");
	out.print(genRSB.getString("LABEL_EXCEPTION_DESCRIPTION"));
	out.write("</td>\r\n    <td width=\"68%\" class=\"EWLabel3\" valign=\"");
	out.print(genRSB.getString("TOP"));
	out.write("\">\r\n\t<script>\r\n\tdocument.write(decode_utf8(encode_utf8(window.opener.parent.wi_object.exception_list[strSelected].description)));\r\n\t</script></td>\r\n  </tr>\r\n  <tr><td>&nbsp;</td></tr>\r\n  <tr>\r\n    <td width=\"32%\" class=\"EWLabel1\" valign=\"");
	out.print(genRSB.getString("TOP"));
	// Status 'R' shows the raising text and 'C' shows the clear text; any other status shows
	// nothing before the comments label.
	out.write("\" >\r\n\t<script>\r\n\tif(window.opener.parent.wi_object_New.exception_list[strSelected].status == 'R' )\r\n\t\tdocument.write(\"");
	out.print(genRSB.getString("TEXT_RAISING"));
	out.write("\");\r\n\telse if(window.opener.parent.wi_object_New.exception_list[strSelected].status == 'C' )\r\n\t\tdocument.write(\"");
	out.print(genRSB.getString("TEXT_CLEAR"));
	out.write("\");\r\n\t</script>\r\n\t");
	out.print(genRSB.getString("LABEL_EXCEPTION_COMMENTS"));
	out.write("</td>\r\n    <td width=\"68%\" class=\"EWLabel1\" valign=\"");
	out.print(genRSB.getString("TOP"));
	// Both key events call textareaLimiter, so the comments are held to 150 characters as the user
	// types.
	out.write("\" ><textarea rows=\"3\" name=\"comments\" cols=\"31\"  onKeyDown=\"textareaLimiter(this.form.comments,150);\" onKeyUp=\"textareaLimiter(this.form.comments,150);\"></textarea> </td>\r\n  </tr>\r\n  </table>\r\n  <br>\r\n  <br>\r\n  \r\n<table align=\"");
	out.print(genRSB.getString("CENTER"));
	out.write("\">\r\n  <tr>\r\n    <td width=\"100%\" align=\"");
	out.print(genRSB.getString("CENTER"));
	out.write("\"><table border=\"0\" width=\"30%\">\r\n      <tr>\r\n        <td width=\"15%\"><p align=\"");
	out.print(genRSB.getString("CENTER"));
	out.write("\"><input type=\"button\" value=\"");
	out.print(genRSB.getString("BUTTON_OK"));
	// OK runs ModifyException from the included scripts and returns false so the form is not
	// posted; Cancel simply closes the popup.
	out.write("\" name=\"ok\"  onclick = \"ModifyException();return false;\" class=\"EWButton\"></td>\r\n        <td width=\"15%\"><p align=\"");
	out.print(genRSB.getString("CENTER"));
	out.write("\"><input type=\"button\" value=\"");
	out.print(genRSB.getString("BUTTON_CANCEL"));
	out.write("\" onClick =\"window.close();\" name=\"Cancel\" class=\"EWButton\"></td>\r\n      </tr>\r\n    </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n </form>\r\n</body>\r\n</html>");
    } catch (Throwable t) {
      // Clearing buffered output keeps a half-written page from appearing in front of the error
      // page.
      if( out != null && out.getBufferSize() != 0 )
        out.clearBuffer();
      // Hands the failure to the error page named when the page context was created.
      if( pageContext != null )
        pageContext.handlePageException( t );
      return;
    } finally {
      // Runs on success and on failure alike, so the page context is always given back to the
      // factory.
      if( _jspxFactory != null )
        _jspxFactory.releasePageContext(pageContext);
    }
  }
}

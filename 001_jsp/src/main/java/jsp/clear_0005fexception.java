/*
 * Renders the popup page for clearing an exception. It reuses or creates a per-session WFSession
 * bean and a shared WFApplication bean. It then settles the user's locale and caches the localized
 * text bundles in the application object. It sets the encoding and no-cache headers, then writes
 * markup whose labels all come from the general bundle. The only request value put into the page,
 * Selected, is embedded in a JavaScript string through escapeJs. Any Throwable goes to the page
 * context's error handling, with /general/errorpage.jsp registered as the error page.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;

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

public class clear_0005fexception extends HttpJspBase {

  public clear_0005fexception( ) {
  }

  /**
   * Set once _jspx_init has run, so later requests skip the locked initialization block.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty, so the one-time initialization only flips _jspx_inited.
   */
  public final void _jspx_init() throws JspException {
  }

  // Escapes a value for use inside a single-quoted JavaScript string literal.
  private static String escapeJs(String value) {
    StringBuffer sb = new StringBuffer();
    for (int k = 0; k < value.length(); k++) {
      char c = value.charAt(k);
      switch (c) {
        case '\\': sb.append("\\\\"); break;
        case '\'': sb.append("\\'"); break;
        case '"': sb.append("\\\""); break;
        case '<': sb.append("\\u003C"); break;
        case '>': sb.append("\\u003E"); break;
        case '\r': sb.append("\\r"); break;
        case '\n': sb.append("\\n"); break;
        // Every other character, including tabs and non-ASCII text, is copied unchanged.
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Builds the page context, resolves the beans and bundles, then streams the markup. All work
   * sits in one try block, so a failure at any step reaches the same error handling and release
   * code.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;


    try {
      // Checked again inside the lock so that two requests arriving together run _jspx_init only
      // once.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // Provisional content type, replaced further down once the configured or bundle encoding is
      // known.
      response.setContentType("text/html;charset=ISO-8859-1");
      // Registers errorpage.jsp, asks for a session and buffers 8192 characters with autoflush.
      // Because of the buffer, headers set later still apply while the short output written before
      // them stays unflushed.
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
		boolean wfsessionCreated = false;

		// Locking the session keeps two concurrent requests in one session from each creating a
		// WFSession and overwriting the other's.
		synchronized (session) {
			wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);

			if (wfsession == null){
				wfsessionCreated = true;
				try {
					// A ClassNotFoundException becomes an InstantiationException thrown from its
					// own catch block. The sibling Exception catch does not see it, so it reaches
					// the outer Throwable handler directly.
					wfsession = (WFSession) java.beans.Beans.instantiate( (getClass()).getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
				}
				catch (ClassNotFoundException exc) {
					throw new InstantiationException(exc.getMessage());
				}
				catch (Exception exc) {
					throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
				}
				pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
			}
		}
      out.write("\r\n");

    	WFApplication wfapplication = null;
		boolean wfapplicationCreated = false;

		// Locked on the servlet context because the WFApplication bean and its app-object map are
		// shared by every session.
		synchronized (application) {
			wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);

			if (wfapplication == null){
				wfapplicationCreated = true;
				try {
					wfapplication = (WFApplication) java.beans.Beans.instantiate( (getClass()).getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
				}
				catch (ClassNotFoundException exc) {
					throw new InstantiationException(exc.getMessage());
				}
				catch (Exception exc) {
					throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc);
				}
				pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
			}
		}
      out.write("\r\n");
      out.write("\r\n");

	String strApplicationPath = pageContext.getServletContext().getRealPath("/");
	if (strApplicationPath != null && !strApplicationPath.endsWith(System.getProperty("file.separator"))){
		strApplicationPath += System.getProperty("file.separator");
	}
	String strEncoding	=	"";
	String strLocale;
	ResourceBundle genRSB,errRSB;
	// Cache lookup keyed by prefix plus locale tag. When the session has no locale yet, the keys
	// become genRSB_null and errRSB_null.
	strLocale = wfsession.getLocale();
	genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
	// The locale is resolved when the session has none or its bundles are not cached: first the
	// Locale parameter, then the Accept-Language header, then the configured default "en-us". Empty
	// or "null" text counts as missing at each step.
	if(strLocale==null || genRSB == null)
	{
		// Reading a parameter parses them all, so a configured encoding is applied first.
		String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
		if (strConfEncoding.length() > 0)
			request.setCharacterEncoding(strConfEncoding);
		// A locale already held by the session is kept, and only its missing bundles are loaded.
		// The request parameter is consulted only when the session has none.
		strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
		if(strLocale==null || strLocale.equalsIgnoreCase("")|| strLocale.equalsIgnoreCase("null"))
		{
        	strLocale=request.getHeader("Accept-Language");
		}
		if(strLocale==null || strLocale.equalsIgnoreCase("")||strLocale.equalsIgnoreCase("null"))
		{
			strLocale=WFConfiguration.getConfValue("Locale", "en-us");
		}
		Locale userLocale=null;
		// Only the first comma-separated entry is used. Example: an Accept-Language of
		// fr-ca,en;q=0.5 yields fr-ca.
		StringTokenizer st=new StringTokenizer(strLocale, ",");
		if(st.hasMoreTokens())
		{
			strLocale=st.nextToken();
		}
		// Splits at the first hyphen. en-us gives Locale("en","US") because Locale upper-cases the
		// country, while fr alone gives Locale("fr","").
		int i=strLocale.indexOf("-");
		if(i==-1)
		{
			userLocale=new Locale(strLocale,"");
		}
		else
		{
			userLocale=new Locale(strLocale.substring(0,i), strLocale.substring(i+1));
		}	
		// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
		// become cache keys.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// The bundle's country is lowercased to match the configured form. Example: a match on
		// wdgen for fr_CA gives fr-ca, and a match on plain fr gives fr.
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		// Storing the tag on the session lets later requests skip this block once its bundles are
		// cached.
		wfsession.setLocale(strLocale);
		// The bundle cache is keyed by the locale text.
		genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
        // Loads both the general and the error-code bundle for a tag the first time it is seen.
        // The casts require properties-file bundles; any other kind throws ClassCastException,
        // which is handled like any other error.
        if(genRSB==null)
        {
              String gRsb = "wdgen";
              PropertyResourceBundle g = (PropertyResourceBundle)ResourceBundle.getBundle(gRsb,userLocale);
              wfapplication.getAppObject().put("genRSB_"+strLocale,g);
              String gerrRsb = "wderrorCodes";
              PropertyResourceBundle err = (PropertyResourceBundle)ResourceBundle.getBundle(gerrRsb,userLocale);
              wfapplication.getAppObject().put("errRSB_"+strLocale,err);
              genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
              errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);  
        }    
    }   
	// A configured Encoding wins over the bundle's. The bundle's Encoding key is still read every
	// time, so it must exist or getString throws MissingResourceException.
	strEncoding	=	WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
	// This only affects parameter decoding if no parameter has yet been read in this request. That
	// is the case for Selected below when the locale block was skipped.
	request.setCharacterEncoding(strEncoding);
	response.setContentType("text/html;charset="+strEncoding);
	response.setHeader("Cache-Control","no-store"); //HTTP 1.1
	response.setHeader("Pragma","no-cache"); //HTTP 1.0
	response.setDateHeader ("Expires", 0); //prevents caching at the proxy server

      // Publishes the chosen encoding to the page's scripts as the global ENCODING.
      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print(strEncoding);
      out.write("';\r\n</script>\r\n");
      // The direction and alignment words such as RIGHT, CENTER and TOP come from the bundle. This
      // lets a right-to-left locale flip the layout without changing this page.
      out.write("\r\n<html dir=");
      out.print(genRSB.getString("HTML_DIR"));
      out.write(">\r\n<head>\r\n<title>");
      out.print(genRSB.getString("TITLE_CLEAR_EXCEPTION"));
      out.write("</title>\r\n<link href=\"/webtop/");
      out.print(genRSB.getString("Path"));
      out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
      out.print(strEncoding);
      out.write("\">\r\n<script language=\"javascript\" src=\"/webtop/");
      out.print(genRSB.getString("Path"));
      out.write("scripts/wdconstants.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/exception.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n");

	// Null, empty or any-case "null" all become "", so escapeJs never receives null.
	String strSelected	= request.getParameter("Selected");
	if(strSelected == null || strSelected.equalsIgnoreCase("null") || strSelected.equalsIgnoreCase("")) strSelected="";

      // The head script reads wi_object_New and the center frame's nCount through
      // window.opener.parent. The page therefore works only when opened as a popup from that
      // framed window.
      out.write("\r\n<script>\r\n// changes for WCL_5.0.1_246 start\r\nvar wi_object_New = window.opener.parent.wi_object_New;\r\n// changes for WCL_5.0.1_246 end\r\nvar strdesc = \"\";\r\nvar strRaisingComments=\"\";\r\nvar strSelected = '");
      out.print(escapeJs(strSelected));
      out.write("';\r\nvar count = window.opener.parent.frames['center'].nCount;\r\nvar winArray = new Array();\r\n</script>\r\n</head>\r\n<body topmargin=\"0\" leftmargin=\"0\" onunload=\"closewindows(winArray);\">\r\n<form method=\"POST\" name=\"textform\" >\r\n<!--webbot bot=\"SaveResults\" U-File=\"fpweb:///_private/form_results.txt\" S-Format=\"TEXT/CSV\" S-Label-Fields=\"TRUE\" -->\r\n<table border=\"0\" width=\"100%\">\r\n  <tr>\r\n    <td width=\"60%\" ><img src=\"/webtop/");
      out.print(genRSB.getString("Path"));
      out.write("/images/logo.gif\" width=\"125\" height=\"50\"></td>\r\n\t<td width=\"40%\" align=\"");
      out.print(genRSB.getString("RIGHT"));
      out.write("\"><a href=\"\" onclick=\"HelpClick('Exceptions.htm',winArray);return false;\" target=\"_top\"><img id=\"Help\" src=\"/webtop/");
      out.print(genRSB.getString("Path"));
      out.write("images/help.gif\" border=\"0\" ></a></td>\r\n  </tr>\r\n  <tr><td colspan=2 width=\"100%\" class=\"EWSubHeader\">");
      out.print(genRSB.getString("TH_CLEAR_EXCEPTION"));
      out.write("</td></tr>\r\n</table>\r\n<br>\r\n\r\n<table width=\"95%\" align=\"");
      out.print(genRSB.getString("CENTER"));
      out.write("\">\r\n  <tr>\r\n    <td width=\"32%\" class=\"EWLabel1\" valign=\"");
      out.print(genRSB.getString("TOP"));
      out.write("\">");
      out.print(genRSB.getString("LABEL_EXCEPTION"));
      out.write("</td>\r\n    <td width=\"68%\" class=\"EWLabel3\" valign=\"");
      out.print(genRSB.getString("TOP"));
      // The exception dropdown is written on the client by displayClearExpCombo, which is not
      // defined in this page's own markup.
      out.write("\"><script>document.write(decode_utf8(encode_utf8(displayClearExpCombo())));</script></td>   \r\n  </tr>\r\n  <tr><td>&nbsp;</td></tr>\r\n  <tr>\r\n    <td width=\"32%\" class=\"EWLabel1\" valign=\"");
      out.print(genRSB.getString("TOP"));
      out.write("\">");
      out.print(genRSB.getString("LABEL_EXCEPTION_DESCRIPTION"));
      out.write("</td>\r\n    <td width=\"68%\" class=\"EWLabel3\" valign=\"");
      out.print(genRSB.getString("TOP"));
      // strdesc and strRaisingComments start empty in the head script. Each cell shows whatever
      // those variables hold when the body is parsed.
      out.write("\"><script>document.write(decode_utf8(encode_utf8(strdesc)));</script></td>\r\n  </tr>\r\n  <tr><td>&nbsp;</td></tr>\r\n  <tr>\r\n    <td width=\"32%\" class=\"EWLabel1\" valign=\"");
      out.print(genRSB.getString("TOP"));
      out.write("\" >");
      out.print(genRSB.getString("LABEL_RAISING_COMMENTS"));
      out.write("</td>\r\n    <td width=\"68%\" class=\"EWLabel3\" valign=\"");
      out.print(genRSB.getString("TOP"));
      out.write("\" ><script>document.write(decode_utf8(encode_utf8(strRaisingComments)));</script><p>&nbsp;</p></td>\r\n  </tr>\r\n  <tr>\r\n    <td width=\"32%\" class=\"EWLabel1\" valign=\"");
      out.print(genRSB.getString("TOP"));
      out.write("\" >");
      out.print(genRSB.getString("LABEL_CLEAR_COMMENTS"));
      out.write("</td>\r\n    <td width=\"68%\" class=\"EWLabel1\" valign=\"");
      out.print(genRSB.getString("TOP"));
      // Calls textareaLimiter on both key down and key up, passing 150 as the limit for the clear
      // comments.
      out.write("\" ><textarea rows=\"3\" name=\"Clearcomments\" cols=\"31\"  onKeyDown=\"textareaLimiter(this.form.Clearcomments,150);\" onKeyUp=\"textareaLimiter(this.form.Clearcomments,150);\"></textarea> </td>\r\n  </tr>\r\n  </table>\r\n  <br>\r\n  \r\n<table align=\"");
      out.print(genRSB.getString("CENTER"));
      out.write("\">\r\n  <tr>\r\n    <td width=\"100%\" align=\"");
      out.print(genRSB.getString("CENTER"));
      out.write("\"><table border=\"0\" width=\"30%\">\r\n      <tr>\r\n        <td width=\"15%\"><p align=\"");
      out.print(genRSB.getString("CENTER"));
      out.write("\"><input type=\"button\" value=\"");
      out.print(genRSB.getString("BUTTON_OK"));
      // The OK button calls ClearExp and returns false so the form is never submitted. Cancel just
      // closes the popup, and both buttons share the name B1.
      out.write("\" name=\"B1\"  class=\"EWButton\" onclick =\"ClearExp(); return false;\"></td>\r\n        <td width=\"15%\"><p align=\"");
      out.print(genRSB.getString("CENTER"));
      out.write("\"><input type=\"button\" value=\"");
      out.print(genRSB.getString("BUTTON_CANCEL"));
      out.write("\" onclick = \"window.close();\" name=\"B1\" class=\"EWButton\"></td>\r\n      </tr>\r\n    </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>");
    } catch (Throwable t) {
      // Discards any partly written page so the error output does not follow half-rendered markup.
      // A buffer size of 0 means output was unbuffered and there is nothing to clear.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // If the failure came before a page context existed, there is no error page to forward to
      // and the exception is swallowed here.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Returns the page context to the factory. This is skipped only when the failure came before
      // the factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}

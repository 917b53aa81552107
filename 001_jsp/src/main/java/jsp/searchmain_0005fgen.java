/*
 * Builds the HTML search-criteria page for one request. It first takes a per-user WFSession bean
 * from session scope and a shared WFApplication bean from application scope, creating and storing
 * each one if it is absent. It then settles on a locale code and fetches that locale's general and
 * error message bundles, which are cached in the application bean's object map. The general bundle
 * supplies the encoding, text direction, path prefix and every label written out. A FoldDocFlag
 * parameter equal to "DS" in any case selects the fuller document form; any other value gives the
 * folder form, and a failure at any step goes to the configured error page.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;

import java.beans.Beans;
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

public class searchmain_0005fgen extends HttpJspBase {


  public searchmain_0005fgen( ) {
  }

  /**
   * Static, so every instance shares it. It is tested once before the lock and again inside it, so
   * _jspx_init runs at most once per instance even when several requests arrive at the same
   * moment.
   */
  private static boolean _jspx_inited = false;

  /**
   * Has no work to do; _jspService calls it once, before the first request is served.
   */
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

      if (_jspx_inited == false) {
        synchronized (this) {
          if (_jspx_inited == false) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // This ISO-8859-1 type is only provisional; it is replaced further down once the encoding
      // has been looked up.
      response.setContentType("text/html;charset=ISO-8859-1");
      // Arguments: error page "/general/errorpage.jsp", a session is required, an 8192-byte
      // buffer, and autoflush. Because output is buffered, the headers set after the encoding
      // lookup still take effect, and the catch block can discard partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"/general/errorpage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("\r\n\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
 	WFSession wfsession=null;
	boolean __bean_isNew_wfsession = false;
	// Locking on the session stops two concurrent requests from the same user from each creating
	// and storing their own WFSession.
	synchronized ( session ) {
		wfsession = (WFSession) pageContext.getAttribute( "wfsession", PageContext.SESSION_SCOPE );
		if ( wfsession == null ){
			__bean_isNew_wfsession = true;
			try {
				// Any failure to create the bean ends up in the catch at the bottom of _jspService
				// and is sent to the error page.
				wfsession = (WFSession) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession" );}
			catch (ClassNotFoundException exc) {
			    throw new InstantiationException(exc.getMessage());
			} catch (Exception exc) {
			    throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
			} 
			pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
		}
	}
	// End of bean initialization

      out.write("\r\n");
      WFApplication wfapplication=null;
	boolean __bean_isNew_wfapplication = false;
	// Locking on the servlet context means all users end up sharing one WFApplication.
	synchronized ( application ) {
		wfapplication = (WFApplication) pageContext.getAttribute( "wfapplication", PageContext.APPLICATION_SCOPE );
		if ( wfapplication == null ){
			__bean_isNew_wfapplication = true;
			try {
				wfapplication = (WFApplication) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication" );}
			catch (ClassNotFoundException exc) {
			    throw new InstantiationException(exc.getMessage());
			} catch (Exception exc) {
			    throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc);
			} 
			pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
		}
	}
	// End of bean initialization

      out.write("\r\n\r\n");
	// Adds a trailing separator when one is missing, so "/srv/app" becomes "/srv/app/".
	// getRealPath returns null when the content is not on a file system, and a null is left as it
	// is.
	String strApplicationPath = pageContext.getServletContext().getRealPath("/"); 
	if (strApplicationPath != null && !(strApplicationPath.endsWith(File.separator)))
		strApplicationPath = strApplicationPath+File.separator;
	String strEncoding = "";
	String strLocale = wfsession.getLocale();
	// Bundles are cached under "genRSB_" or "errRSB_" plus the locale code; a null locale produces
	// the key "genRSB_null", which misses and falls into the block below.
	ResourceBundle genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	ResourceBundle errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
	// The locale is taken from the first usable source in this order: the session, the Locale
	// parameter, the Accept-Language header, then the configured "Locale" with "en-us" as the
	// default. An empty string or the text "null" counts as missing.
	if (strLocale == null || genRSB == null)
	{
		if (strLocale == null) strLocale = request.getParameter("Locale");
		strLocale = (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null") )?request.getHeader("Accept-Language"):strLocale;
		strLocale = (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null") )?WFConfiguration.getConfValue("Locale","en-us"):strLocale;
		//Accept-Language: en-us,en;q=0.50
		Locale userLocale = null;
		// Keeps only the first comma-separated entry, so "en-us,en;q=0.50" becomes "en-us".
		StringTokenizer tokenizer = new StringTokenizer(strLocale,",");
		if (tokenizer.hasMoreTokens())
		{
			strLocale = (String)tokenizer.nextToken();
		}
		// Splits at the first hyphen: "en-us" gives new Locale("en","us"), while "de" gives new
		// Locale("de","").
		int lenIndex = strLocale.indexOf("-");
		if (lenIndex == -1)
		{
			userLocale = new Locale(strLocale,"");
		}
		else
		{
			userLocale = new Locale(strLocale.substring(0, lenIndex),strLocale.substring(lenIndex + 1));
		}

		wfsession.setLocale(strLocale);
		genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
		
		if (genRSB == null)
		{
			// getBundle may return a less specific bundle than was asked for, for example wdgen_fr
			// when "fr-ca" is requested. The code is therefore rebuilt from the bundle's own
			// locale ("fr"), stored in the session, and used as the cache key. The cast requires a
			// properties-file bundle.
			PropertyResourceBundle nonGenRSB = (PropertyResourceBundle)ResourceBundle.getBundle("wdgen",userLocale);
			Locale bundleLocale = nonGenRSB.getLocale();
			strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase());
			wfsession.setLocale(strLocale);
			wfapplication.getAppObject().put("genRSB_"+strLocale,nonGenRSB);
			
			// The error bundle is looked up with the same requested locale but cached under the
			// general bundle's resolved code, so the two bundles are always stored in pairs.
			PropertyResourceBundle nonErrRSB = (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes",userLocale);
			wfapplication.getAppObject().put("errRSB_"+strLocale,nonErrRSB);

			genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
		}
	}
	// A configured "Encoding" overrides the bundle's value. The result is used for request
	// decoding, the Content-Type header, the meta tag and the script variable ENCODING.
	strEncoding = WFConfiguration.getConfValue("Encoding",  genRSB.getString("Encoding"));	
	request.setCharacterEncoding(strEncoding);
	// This replaces the provisional ISO-8859-1 type. It works only because the response is not yet
	// committed while output is still held in the buffer.
	response.setContentType("text/html;charset="+strEncoding);
	response.setHeader("Cache-Control","no-store"); //HTTP 1.1 
	response.setHeader("Pragma","no-cache"); //HTTP 1.0 
	response.setDateHeader ("Expires", 0); //Prevents caching at the proxy server
      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print(strEncoding);
      out.write("';\r\n</script>\r\n");
      out.write("\r\n\r\n<html dir=");
      // The bundle's HTML_DIR value becomes the html dir attribute, which sets the page's text
      // direction for the locale.
      out.print(genRSB.getString("HTML_DIR"));
      out.write(">\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
      out.print(strEncoding);
      out.write("\">\r\n<link href=\"/webtop/");
      // The bundle's Path value is inserted after "/webtop/" for the stylesheet and the constants
      // script, so each locale can point to its own copies. wdgeneral.js and search.js use fixed
      // paths.
      out.print(genRSB.getString("Path"));
      out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/");
      out.print(genRSB.getString("Path"));
      // On load, the body marks the parent frame as loaded and calls getValues(1). On unload it
      // passes the handle array declared in the head to closewindows and clears the parent flag.
      out.write("scripts/wdconstants.js\"></script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/webtop/scripts/search.js\"></script>\r\n\r\n<script LANGUAGE=\"JavaScript\">\r\nvar handle = new Array();\r\n</script>\r\n\r\n</head>\r\n\r\n<body topMargin=\"0\" vlink=\"#008000\" leftmargin=\"0\" onload=\"window.parent.ismainloaded=true; getValues(1);\" onunload=\"closewindows(handle);window.parent.ismainloaded=false;\">\r\n<form name=\"genForm\">\r\n\t<table border=\"0\" cellpadding=\"1\" cellspacing=\"1\" width=\"100%\">\r\n");
	// Calling equalsIgnoreCase on the literal means a missing FoldDocFlag gives false rather than
	// an exception, which selects the folder form.
	if("DS".equalsIgnoreCase(request.getParameter("FoldDocFlag")))
	{
      out.write("\r\n\t\t<tr>\r\n\t\t\t<td width=\"4%\">&nbsp;</td>\r\n\t\t\t<td width=\"20%\" class=\"EWLabel1\" nowrap>&nbsp;&nbsp;");
      out.print(genRSB.getString("LABEL_DOCUMENT_NAME"));
      out.write("</td>\r\n\t\t\t<td width=\"39%\" align=\"");
      out.print(genRSB.getString("LEFT"));
      out.write("\"><input type=\"text\" name=\"docName\" size=\"24\" maxlength=\"255\"></td>\r\n\t\t\t<td width=\"37%\" class=\"EWLabel1\" valign=\"");
      out.print(genRSB.getString("MIDDLE"));
      out.write("\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
      out.print(genRSB.getString("LABEL_TYPE"));
      out.write("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<input type=\"text\" name=\"docType\" size=\"15\" maxlength=\"200\"></td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t\t<td width=\"4%\">&nbsp;</td>\r\n\t\t\t<td width=\"20%\" class=\"EWLabel1\" nowrap>&nbsp;&nbsp;");
      out.print(genRSB.getString("LABEL_AUTHOR"));
      out.write("</td>\r\n\t\t\t<td width=\"39%\" align=\"");
      out.print(genRSB.getString("LEFT"));
      out.write("\"><input type=\"text\" name=\"docAuthor\" size=\"24\" maxlength=\"200\"></td>\r\n\t\t\t<td width=\"37%\" class=\"EWLabel1\">&nbsp;&nbsp;&nbsp;&nbsp;");
      out.print(genRSB.getString("LABEL_OWNER"));
      out.write("&nbsp;&nbsp;<input type=\"text\" name=\"docOwner\" size=\"15\" maxlength=\"50\"> </td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t\t<td width=\"4%\">&nbsp;</td>\r\n\t\t\t<td width=\"20%\" class=\"EWLabel1\">&nbsp;&nbsp;");
      out.print(genRSB.getString("LABEL_KEYWORDS"));
      out.write("</td>\r\n\t\t\t<td width=\"39%\" height=\"1\" align=\"");
      out.print(genRSB.getString("LEFT"));
      out.write("\"><input type=\"text\" name=\"kwlist\" size=\"21\" maxlength=\"255\">&nbsp;<input type=button name=selKey class=EWButton value='");
      out.print(genRSB.getString("DOTS"));
      out.write("' onclick='SelectKeyword(); return false;'></td>\r\n\t\t\t<td width=\"37%\" nowrap class=\"EWLabel1\">&nbsp;&nbsp;&nbsp;&nbsp;");
      out.print(genRSB.getString("LABEL_SIZE"));
      out.write(" &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;\r\n\t\t\t\t<select name=\"docSize\" size=\"1\">\r\n\t\t\t\t\t<option value=\"All\">");
      out.print(genRSB.getString("COMBO_ANY_SIZE"));
      out.write("</option>\r\n\t\t\t\t\t<option value=\"100\">");
      out.print(genRSB.getString("COMBO_LESS_100KB"));
      out.write("</option>\r\n\t\t\t\t\t<option value=\"500\">");
      out.print(genRSB.getString("COMBO_LESS_500KB"));
      out.write("</option>\r\n\t\t\t\t\t<option value=\"1000\">");
      out.print(genRSB.getString("COMBO_LESS_1MB"));
      out.write("</option>\r\n\t\t\t\t\t<option value=\"2000\">");
      out.print(genRSB.getString("COMBO_MORE_1MB"));
      // Ticking RcheckedOut calls change(). The PersonalName field and the pickuser button start
      // out disabled, showing the "any user" label.
      out.write("</option>\r\n\t\t\t\t</select>\r\n\t\t\t</td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t\t<td width=\"4%\">&nbsp;</td>\r\n\t\t\t<td width=\"20%\" class=\"EWLabel1\"><input type=\"checkbox\" onclick=\"change();\" value=\"2\" name=\"RcheckedOut\">");
      out.print(genRSB.getString("LABEL_CHECKEDOUT_BY"));
      // The hidden USERNAME and USERID fields hold the user chosen through showUserList.
      out.write("</td>\r\n\t\t\t<td width=\"39%\" nowrap class=\"EWLabel1\">\r\n\t\t\t<input type=text disabled name=PersonalName size=30 value=\"");
      out.print(genRSB.getString("LABEL_ANY_USER"));
      out.write("\" onfocus=\"if(navigator.appName=='Netscape') this.blur();\" size=\"21\" maxlength=\"255\">\r\n\t\t\t<input type=hidden name=USERNAME>\r\n\t\t\t&nbsp;&nbsp;<input type=\"Button\" name=\"pickuser\" disabled class=\"EWButton\" onclick=\"showUserList();\" value=\"");
      out.print(genRSB.getString("DOTS"));
      out.write("\">\r\n\t\t\t<input type=\"hidden\" name=\"USERID\"></td>\r\n\t\t</tr>\r\n");
	}
	else
	{
      // The folder form reuses the field names docName and docOwner, so the key handlers bound in
      // the script below work for both forms.
      out.write("\r\n\t\t<tr>\r\n\t\t\t<td width=\"4%\" height=\"40\">&nbsp;</td>\r\n\t\t\t<td width=\"20%\" class=\"EWLabel1\" nowrap>&nbsp;&nbsp;");
      out.print(genRSB.getString("LABEL_FOLDER_NAME"));
      out.write("</td>\r\n\t\t\t<td width=\"39%\" align=\"");
      out.print(genRSB.getString("LEFT"));
      out.write("\"><input type=\"text\" name=\"docName\" size=\"24\" maxlength=\"255\"></td>\r\n\t\t\t<td width=\"37%\" class=\"EWLabel1\">&nbsp;&nbsp;&nbsp;&nbsp;");
      out.print(genRSB.getString("LABEL_OWNER"));
      out.write("&nbsp;&nbsp;<input type=\"text\" name=\"docOwner\" size=\"15\" maxlength=\"50\"> </td>\r\n\t\t</tr>\r\n");
	}
      // KeywordForm posts to keyword.jsp with Keywords set to "General". The docName and docOwner
      // handlers are bound in every case, because both forms contain those fields.
      out.write("\r\n\t</table>\r\n</form>\r\n<form name=\"KeywordForm\" action=\"keyword.jsp\" method=\"POST\">\r\n<input type=\"hidden\" name=\"Keywords\" value=\"General\">\r\n<input type=\"hidden\" name=\"KeywordsIds\" value=\"\">\r\n</form>\r\n\r\n<script>\r\n\twindow.document.forms[\"genForm\"].docName.onkeydown=handler;\r\n\twindow.document.forms[\"genForm\"].docOwner.onkeydown=handler;\r\n\r\n");
	// The same test is repeated because docAuthor, kwlist and docType exist only in the "DS" form.
	// Binding them in the folder form would fail in the browser.
	if("DS".equalsIgnoreCase(request.getParameter("FoldDocFlag")))
	{
      out.write("\r\n\t\twindow.document.forms[\"genForm\"].docAuthor.onkeydown=handler;\r\n\t\twindow.document.forms[\"genForm\"].kwlist.onkeydown=handler;\r\n\t\twindow.document.forms[\"genForm\"].docType.onkeydown=handler;\r\n");
	}
      out.write("\r\n</script>\r\n\r\n</body>\r\n</html>");
    } catch (Throwable t) {
       // Discards any partly written page, so the error page's output is not mixed with it.
       // handlePageException then forwards to errorpage.jsp.
       if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
       if (pageContext != null) pageContext.handlePageException(t);
    } finally {
       // Runs on success and on failure to hand the page context back to the factory. The factory
       // is null only if an error happened before getDefaultFactory returned.
       if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}

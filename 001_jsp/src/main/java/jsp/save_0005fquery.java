/*
 * Renders the "save query" popup page. Each request first gets or creates the session's WFSession
 * and the application's WFApplication. It then settles on a locale and loads the two resource
 * bundles for it, caching them in the application's shared map. Next it sets the character
 * encoding and no-cache headers, and writes HTML whose labels come from the general bundle. Client
 * script in the page checks the typed name against the opener window's saved-query list, copies
 * the opener's search XML into a hidden field, and posts the form to closequery.jsp. Any exception
 * is passed to the page context's error handling.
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

public class save_0005fquery extends HttpJspBase {

  /**
   * Static, so every instance of this class shares it; the double-checked block in _jspService
   * sets it once, after the first call to _jspx_init.
   */
  private static boolean jspInited = false;

  public final void _jspx_init() throws JspException {
  }

  // Escapes text for use inside an HTML attribute value
  private static String escapeHtml(String text) {
    // A null input returns null, and JspWriter.print writes a null string as the text "null".
    if (text == null) return null;
    // Capacity starts at the input length, and escaping only makes the text longer, so the buffer
    // grows as characters are appended.
    StringBuffer sb = new StringBuffer(text.length());
    for (int k = 0; k < text.length(); k++) {
      char c = text.charAt(k);
      // Both quote kinds are escaped, so the result fits single- or double-quoted attributes;
      // a"b<c becomes a&quot;b&lt;c.
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Each request runs through one try block: set up the page context, resolve the beans, resolve
   * the locale and bundles, set headers, then write the page. The finally block releases the page
   * context even when an exception is handled.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory factory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    String  value = null;
    try {
      // The unsynchronized check skips the lock after the first request, and the second check
      // inside the lock stops two first requests from both running _jspx_init.
      if (!jspInited) {
        synchronized(this) {
          if (!jspInited) {
                        _jspx_init(); 
            jspInited = true;
          }
        }
      }
      factory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");

      // The arguments are the error page used by handlePageException, session use switched on, an
      // 8192-byte buffer and autoflush. Only a few line breaks are written before the header calls
      // further down, so the buffer still holds them and the response is not yet committed when
      // those headers are set.
      pageContext = factory.getPageContext(this, request, response,
      			"/general/errorpage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      
      out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n");

 WFSession wfsession = null;
boolean _jspx_specialWFSession = false;
// Locking the session keeps two concurrent requests in the same session from each creating a
// WFSession; whichever stores one first is the one both use.
synchronized (session) {
  wfsession = (com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
  if (wfsession == null){
     _jspx_specialWFSession = true;
    try {
      wfsession = (com.garlevel.wfdesktop.session.WFSession) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
    } catch (ClassNotFoundException exc) {
      throw new InstantiationException(exc.getMessage());
    } catch (Exception exc) {
      throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
    }
    pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
  }
}
out.write("\r\n");

 WFApplication wfapplication = null;
boolean _jspx_specialWFApplication = false;
// The same get-or-create step at application scope, locked on the servlet context. The resulting
// object's getAppObject map is the shared bundle cache used below.
synchronized (application) {
  wfapplication = (com.garlevel.wfdesktop.application.WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
  if (wfapplication == null){
     _jspx_specialWFApplication = true;
    try {
      wfapplication = (com.garlevel.wfdesktop.application.WFApplication) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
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
	// A trailing separator is added only when a real path exists; getRealPath can return null, and
	// then the value stays null.
	if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
		strApplicationPath=strApplicationPath+File.separator;


		//For Internationalization Of WebDesktop
	String strEncoding ="";
	ResourceBundle genRSB = null;
	ResourceBundle errRSB = null;
	String strLocale = wfsession.getLocale();


	// Cache keys are the locale tag with a prefix, for example "genRSB_en-us" and "errRSB_en-us".
	genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

	// The locale is resolved again when the session has none or the cache has no bundle for it. A
	// locale already in the session is kept; otherwise the order is the "Locale" request
	// parameter, then the Accept-Language header, then the configured "Locale" with default
	// "en-us". An empty value or the literal text "null" moves on to the next source.
	if(strLocale == null || genRSB == null){
		strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
		strLocale = ((strLocale != null)&&!(strLocale.equalsIgnoreCase(""))&&(!strLocale.equalsIgnoreCase("null")))?strLocale:request.getHeader("Accept-Language");
		strLocale = ((strLocale != null)&&!(strLocale.equalsIgnoreCase(""))&&(!strLocale.equalsIgnoreCase("null")))?strLocale:WFConfiguration.getConfValue("Locale","en-us"); 
		Locale userLocale = null;
		
		// Only the first comma-separated entry is kept, so the header "fr-ca,fr" yields "fr-ca".
		StringTokenizer st = new StringTokenizer(strLocale,",");
		
		if(st.hasMoreTokens())
		{
			strLocale=st.nextToken();
		}
		// The hyphen splits language from country: "fr-ca" becomes Locale("fr","ca"), and "de"
		// becomes Locale("de","") with no country.
		int i = strLocale.indexOf("-");

		if ( i == -1 ) {
			userLocale = new Locale(strLocale,"");
		}else{
			userLocale = new Locale(strLocale.substring(0,i),strLocale.substring(i+1));
		}
		// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
		// become cache keys.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// For example, a bundle found for fr_CA gives "fr-ca", and one found for plain fr gives
		// "fr".
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		// Once the tag is stored in the session, later requests that find its bundle in the cache
		// skip this whole block.
		wfsession.setLocale(strLocale);

		genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

		// On a cache miss, both bundles are loaded for the user's locale and stored under the
		// normalized tag. Each bundle must be a PropertyResourceBundle, or the cast throws and
		// control goes to the catch at the end.
		if(genRSB ==null){
		PropertyResourceBundle RSB = null;
		
			RSB = (java.util.PropertyResourceBundle) ResourceBundle.getBundle("wdgen", userLocale);
			wfapplication.getAppObject().put("genRSB_"+strLocale,RSB);

			 RSB = (java.util.PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes", userLocale);
			wfapplication.getAppObject().put("errRSB_"+strLocale,RSB);


			genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

		}

	}

	strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));

	// Request decoding and the response charset use the same encoding.
	request.setCharacterEncoding(strEncoding);
	response.setContentType("text/html;charset="+strEncoding);
	// The three headers together stop browsers and proxies from caching the page; Expires 0 is a
	// date in the past.
	response.setHeader("Cache-Control","no-store");
	response.setHeader("Pragma","no-cache");
	response.setDateHeader ("Expires", 0);


out.write("\r\n<script>\r\n\tvar ENCODING='");
// Page scripts can read the response encoding through the ENCODING global.
out.print(strEncoding);
out.write("';\r\n</script>\r\n");





out.write("\r\n\r\n<html dir=\"");
out.print(genRSB.getString("HTML_DIR"));
out.write("\"><head>\r\n<title>");
out.print(genRSB.getString("TITLE_SAVEQUERY"));
out.write("</title>\r\n<link href=\"/webtop/");
out.print(genRSB.getString("Path"));
out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/");
out.print(genRSB.getString("Path"));
// saveQuery takes its query list and search XML from the opener window. The name is lowercased and
// must be non-empty after Trim and pass ValidateQueryName. Duplicate checking starts at option 1,
// so the first option of the list is never compared. Only then is the XML copied into Data and the
// form submitted.
out.write("scripts/wdconstants.js\"></script>\r\n<script language=\"JavaScript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"JavaScript\" src=\"/webtop/scripts/validation.js\"></script>\r\n<script>\r\n\r\n\tvar isNav = (navigator.appName.indexOf(\"Netscape\") != -1);\r\n\tvar isIE  = (navigator.appName.indexOf(\"Microsoft\") != -1);\r\n\r\n\tfunction saveQuery()\r\n\t{\r\n\t\tvar savedQueryCombo = window.opener.top.frames.query_top.document.forms.textForm.QueryName;\r\n\t\tvar newQueryName = document.forms.saveQueryForm.ObjectName.value.toLowerCase();\r\n\r\n\t\tvar queryFilter = window.opener.top.frames[0].GenerateSearchXml();\r\n\t\tif(Trim(newQueryName) == '')\r\n\t\t{\r\n\t\t\talert(ALERT_NO_QUERY_NAME);\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\telse if(ValidateQueryName(Trim(newQueryName)) == 0)\r\n\t\t{\r\n\t\t\talert(INVALID_CHARS_SRCH_QUERYNAME);\r\n\t\t\tdocument.forms.saveQueryForm.ObjectName.focus();\r\n\t\t\treturn;\r\n\t\t}\r\n\r\n\t\tfor(var i=1;i<savedQueryCombo.options.length;i++)\r\n\t\t{\r\n\t\t\tif(savedQueryCombo.options[i].text.toLowerCase()==newQueryName)\r\n\t\t\t{\r\n\t\t\t\talert(ALERT_QUERY_ALREADY_EXISTS);\r\n\t\t\t\tsetFocus();\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t}\r\n\t\tdocument.forms[\"saveQueryForm\"].Data.value = queryFilter;\r\n\t\tdocument.forms[\"saveQueryForm\"].submit();\r\n\t}\r\n\r\n\tfunction setFocus()\r\n\t{\r\n\t\tdocument.forms[\"saveQueryForm\"].ObjectName.focus();\r\n\t}\r\n</script>\r\n</head>\r\n\r\n<body topmargin=\"0\" leftmargin=\"0\" onload=\"setFocus();\" >\r\n<form name=\"saveQueryForm\" action=\"closequery.jsp\" method=post>\r\n<table border=\"0\" cellspacing=\"0\" width=\"100%\" cellpadding=\"0\">\r\n  <tr>\r\n    <td width=\"20%\" valign=\"");
out.print(genRSB.getString("TOP"));
out.write("\" height=\"60\">&nbsp; <img src=\"/webtop/");
out.print(genRSB.getString("Path"));
out.write("images/logo.gif\" alt=\"");
out.print(genRSB.getString("ALT_LOGO"));
out.write("\" width=\"125\" height=\"50\"></td>\r\n    <td>&nbsp;</td>\r\n  </tr>\r\n  <tr>\r\n    <td width=\"100%\" colspan=\"2\" class=\"EWSubHeader\" align=\"");
out.print(genRSB.getString("CENTER"));
out.write("\">");
out.print(genRSB.getString("TITLE_SAVEQUERY"));
out.write("</td>\r\n  </tr>\r\n</table>\r\n\r\n<table border=\"0\" cellspacing=\"0\" width=\"95%\" align=\"");
out.print(genRSB.getString("CENTER"));
out.write("\" cellpadding=\"0\">\r\n  <tr>\r\n    <td align=\"");
out.print(genRSB.getString("LEFT"));
out.write("\" class=\"EWLabel3\" colspan=3>");
out.print(genRSB.getString("SAVE_ADV_FILTER"));
out.write("</td>\r\n  </tr>\r\n  <tr>\r\n    <td align=\"");
out.print(genRSB.getString("LEFT"));
out.write("\" class=\"EWLabel3\" colspan=3>&nbsp;&nbsp;</td>\r\n  </tr>\r\n  <tr>\r\n    <td width=\"10%\" class=\"EWLabel1\" align=\"");
out.print(genRSB.getString("LEFT"));
out.write("\">&nbsp;</td>\r\n    <td width=\"14%\" class=\"EWLabel1\" align=\"");
out.print(genRSB.getString("LEFT"));
out.write("\" >");
out.print(genRSB.getString("LABEL_QUERYNAME"));
// The browser caps the query name at 63 characters.
out.write("</td>\r\n    <td ><input type=\"text\" name=\"ObjectName\" size=\"30\" maxlength=\"63\"></td>\r\n  </tr>\r\n  <tr>\r\n    <td align=\"");
out.print(genRSB.getString("LEFT"));
out.write("\" class=\"EWLabel3\" colspan=3>&nbsp;&nbsp;</td>\r\n  </tr>\r\n\r\n  <tr>\r\n    <td width=\"10%\" class=\"EWLabel1\" align=\"");
out.print(genRSB.getString("LEFT"));
out.write("\">&nbsp;</td>\r\n    <td width=\"14%\" class=\"EWLabel1\" align=\"");
out.print(genRSB.getString("LEFT"));
out.write("\">");
out.print(genRSB.getString("LABEL_DESCRIPTION"));
out.write("</td>\r\n    <td ><textarea rows=\"6\" name=\"Descrip\" cols=\"34\" maxlength=\"255\"></textarea></td>\r\n  </tr>\r\n  </table>\r\n  <br>\r\n  <br>\r\n\t<table border=\"0\" width=\"40%\" align=\"");
out.print(genRSB.getString("CENTER"));
out.write("\">\r\n\t\t<tr>\r\n\t\t\t<td align=\"");
out.print(genRSB.getString("CENTER"));
out.write("\"><input type=\"button\" value=\"");
out.print(genRSB.getString("BUTTON_SAVE"));
out.write("\"  name=\"B3\" class=\"EWButton\" onclick='saveQuery();'></td>\r\n\t\t\t<td  align=\"");
out.print(genRSB.getString("CENTER"));
out.write("\"><input type=\"button\" value=\"");
out.print(genRSB.getString("BUTTON_CANCEL"));
// The fixed hidden values Operation "I", ObjectType "Q" and Type "new" are posted with each save,
// and Option carries the Option parameter this page was opened with.
out.write("\" name=\"B3\" class=\"EWButton\" onclick='window.top.close();return false;'></td>\r\n\t\t</tr>\r\n\t</table>\r\n\r\n<input type=hidden name=Data >\r\n<input type=hidden name=Operation value=\"I\" >\r\n<input type=hidden name=ObjectType value=\"Q\" >\r\n<input type=hidden name=Option value=\"");
// The value sits inside a double-quoted attribute, so it is escaped; a missing parameter is
// written as "null".
out.print(escapeHtml(request.getParameter("Option")));
// Pressing Enter outside a textarea calls saveQuery instead of submitting natively. Netscape needs
// captureEvents for the keydown handler to fire, while IE reads window.event and also ignores
// buttons and links.
out.write("\" >\r\n<input type=hidden name=Type value=\"new\" >\r\n</form>\r\n\r\n<script>\r\nfunction handler(e)\r\n{\r\n\tif(isNav)\r\n\t{\r\n\t\tif((e.which == 13) && (e.target.type != 'textarea'))\r\n\t\t{\r\n\t\t\tsaveQuery();\r\n\t\t\treturn false;\r\n\t\t}\r\n\t}\r\n\tif(isIE)\r\n\t{\r\n\t\te=window.event;\r\n\t\tif(e.keyCode == 13 && e.srcElement.type != 'reset' && e.srcElement.type != 'button' && e.srcElement.type != 'textarea' && e.srcElement.type != 'submit' && e.srcElement.tagName.toUpperCase() != 'A')\r\n\t\t{\r\n\t\t\tsaveQuery();\r\n\t\t\treturn false;\r\n\t\t}\r\n\t}\r\n\t return true;\r\n}\r\n\r\n\r\nif(isNav)\r\n{\r\n\tdocument.captureEvents(Event.KEYDOWN);\r\n}\r\nwindow.document.onkeydown=handler;\r\n</script>\r\n</body>\r\n</html>");

		
    } catch (Throwable t) {
      // Clearing unsent buffered output keeps a half-written page from appearing before the error
      // page output.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on success and on error, so the page context is always returned to the factory when
      // one was obtained.
      if (factory != null) factory.releasePageContext(pageContext);
    }
        
  }

}

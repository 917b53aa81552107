/*
 * Handles a request to delete a saved query. It fetches or creates the per-session and
 * per-application beans, then settles the user's locale and the resource bundles cached for it.
 * Next it calls WFSetPreferences with operation "D" and the Id, Name and Type request parameters.
 * The MainCode in the XML reply decides the output: a script that calls remQry on the frmtab
 * frame, or an alert carrying the localized error text. Any Throwable goes to the page context,
 * which forwards it to the error page.
 */
package jsp;

import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;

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

public class delete_0005fquery extends HttpJspBase {

  /**
   * Guards the one-time call to _jspx_init. _jspService checks it again inside synchronized(this),
   * so concurrent first requests run the init once.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  // Escapes a value for use inside a JavaScript string literal
  private static String escapeJs(String value) {
    // Null passes straight through. JspWriter.print then writes the text "null" for a missing
    // parameter.
    if (value == null) return null;
    StringBuffer sb = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      // Escapes three kinds of character: the backslash and quotes that would end the literal, the
      // HTML characters < > & so a value cannot close the script element, and control characters
      // below 0x20 together with U+2028 and U+2029, which JavaScript treats as line terminators.
      if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c < 0x20
          || c == '\u2028' || c == '\u2029') {
        String hex = Integer.toHexString(c);
        sb.append("\\u");
        for (int j = hex.length(); j < 4; j++) sb.append('0');
        sb.append(hex);
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Runs once per request. The page context it obtains has an 8 KB output buffer and names
   * /general/errorpage.jsp as the error page. It is released in finally on every path.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException
  {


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
      // This content type is provisional. It is replaced once the configured or bundle encoding is
      // known.
      response.setContentType("text/html;charset=ISO-8859-1");
      pageContext = _jspxFactory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      out.write("\r\n\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
    com.garlevel.wfdesktop.session.WFSession wfsession = null;
    // Locking on the session makes lookup and creation of the session bean one step. Two
    // concurrent requests in the same session therefore cannot each create and store their own
    // bean.
    synchronized (session) {
	wfsession = (com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
        if (wfsession == null){
	    try {
		wfsession = (com.garlevel.wfdesktop.session.WFSession) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
	     } catch (ClassNotFoundException exc) {
		throw new InstantiationException(exc.getMessage());
             } catch (Exception exc) {
		throw new ServletException (" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
             }
	    pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
         }
    }
    out.write("\r\n");
    com.garlevel.wfdesktop.application.WFApplication wfapplication = null;
    // The application bean is shared by all sessions. Its app object is the cache of bundles keyed
    // "genRSB_<tag>" and "errRSB_<tag>", so creation is locked on the servlet context.
    synchronized (application) {
	wfapplication = (com.garlevel.wfdesktop.application.WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
        if (wfapplication == null){
	    try {
		wfapplication = (com.garlevel.wfdesktop.application.WFApplication) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
	     } catch (ClassNotFoundException exc) {
		throw new InstantiationException(exc.getMessage());
             } catch (Exception exc) {
		throw new ServletException (" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
             }
	    pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
         }
    }
    out.write("\r\n\r\n");
      com.garlevel.wfdesktop.xmlapi.WFXmlResponse SetPrefXmlResponse;
	String strApplicationPath=pageContext.getServletContext().getRealPath("/");
		if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
			strApplicationPath = strApplicationPath + File.separator;

			
	String strEncoding="";
	String strLocale=wfsession.getLocale();
	// When the session locale is null, these keys become "genRSB_null" and "errRSB_null". The
	// block below runs anyway, because strLocale is null.
	ResourceBundle genRSB = (ResourceBundle)	wfapplication.getAppObject().get("genRSB_" + strLocale);
	ResourceBundle errRSB =	(ResourceBundle)	wfapplication.getAppObject().get("errRSB_" + strLocale);

	// When the session has no locale, or its bundles are not cached, the bundles fetched above are
	// replaced. The locale comes from the Locale parameter, then Accept-Language, then the
	// configured default "en-us". Null, empty and the literal "null" all count as absent.
	if (strLocale == null || genRSB == null)
	{
		// Reading a parameter parses them all, so a configured encoding is applied first.
		String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
		if (strConfEncoding.length() > 0)
			request.setCharacterEncoding(strConfEncoding);
		strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
		strLocale=((strLocale!=null&&!strLocale.equalsIgnoreCase("null")&&!strLocale.equalsIgnoreCase(""))?strLocale:request.getHeader("Accept-Language"));
		strLocale=((strLocale!=null&&!strLocale.equalsIgnoreCase("null")&&!strLocale.equalsIgnoreCase(""))?strLocale:WFConfiguration.getConfValue("Locale","en-us"));
		Locale userLocale=null;
		// Only the first comma-separated entry is used. An Accept-Language of "fr-ca,fr" yields
		// "fr-ca".
		StringTokenizer st = new StringTokenizer(strLocale,",");
		if(st.hasMoreTokens())
		{
			strLocale = st.nextToken();
		}
		// Splits at the first hyphen, so "pt-br" gives language "pt" and country "br". A tag
		// without a hyphen becomes a language-only locale.
		int i=strLocale.indexOf("-");
		if(i==-1)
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
		// Locale.getCountry is upper case, so it is lowered. A bundle for pt_BR gives "pt-br", and
		// a language-only bundle gives just "pt".
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		wfsession.setLocale(strLocale);
		genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
		errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);

		// On a cache miss, both bundles are loaded and stored under the same tag. They are then
		// read back, so genRSB and errRSB are exactly what the cache holds.
		if(genRSB==null)
		{
			PropertyResourceBundle genRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wdgen",userLocale);
			wfapplication.getAppObject().put("genRSB_" + strLocale,genRSB1);

			PropertyResourceBundle errRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes",userLocale);
			wfapplication.getAppObject().put("errRSB_" + strLocale,errRSB1);

			genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);	
			errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
		}

	}
	// A configured Encoding wins; the general bundle's Encoding entry is only the default. The
	// result is applied to the request and replaces the provisional content type.
	strEncoding		= WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));	
	request.setCharacterEncoding(strEncoding);
	response.setContentType("text/html;charset="+strEncoding);	
	// These three headers keep browsers and proxies from caching the response to this deletion
	// request.
	response.setHeader("Cache-Control", "no-store");
	response.setHeader("Pragma", "no-cache");
	response.setDateHeader("Expires", 0);

    // Exposes the chosen encoding to the page's scripts as the global ENCODING.
    out.write("\r\n<script>\r\n\tvar ENCODING='");
    out.print(strEncoding);
    out.write("';\r\n</script>\r\n");
    out.write("\r\n\r\n");

	// Sends the operation code "D" with the Id, Name and Type parameters as received. The call
	// also passes the server, port, debug, engine and session values held in the session bean. The
	// last two arguments are null.
	String strSetPrefOutputXml = com.garlevel.wfdesktop.xmlapi.WFGeneral.WFSetPreferences(wfsession.getJtsIp(), wfsession.getJtsPort(),
																		wfsession.getDebugValue(), wfsession.getEngineName(),
																		wfsession.getSessionId(),"D",request.getParameter("Id"),
																		request.getParameter("Name"),request.getParameter("Type"),null,null);																		
	SetPrefXmlResponse = new com.garlevel.wfdesktop.xmlapi.WFXmlResponse(strSetPrefOutputXml);
	// Only a positive code other than 18 sets msg. Its text is read from the error bundle under
	// the code string itself, so MainCode "15" reads key "15". Zero, negative codes and 18 leave
	// msg null.
	int nSetPrefMainCode = Integer.parseInt(SetPrefXmlResponse.getVal("MainCode"));
	String msg = null;
			if (nSetPrefMainCode > 0) {
				if(nSetPrefMainCode != 18){
					msg = (String) errRSB.getString((String) SetPrefXmlResponse.getVal("MainCode"));
					
				}
			}

    out.write("\r\n<html dir=");
    out.print(genRSB.getString("HTML_DIR"));
    out.write(">\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
    out.print(strEncoding);
    out.write("\">\r\n<link href=\"/webtop/");
    out.print(genRSB.getString("Path"));
    out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/");
    out.print(genRSB.getString("Path"));
    out.write("scripts/wdconstants.js\"></script>\r\n</head>\r\n\r\n<body>\r\n<script>\r\n\r\n");
// A null msg removes the query on the client by its escaped Id. Otherwise the alert prepends
// ALERT_QRY_NOT_DEL to the message. That message is encoded with WFUtility.encode and decoded in
// the browser by decode_utf8.
if(msg == null) {
    out.write("\r\n\twindow.top.frames[\"frmtab\"].remQry('");
    out.print( escapeJs(request.getParameter("Id")));
    out.write("');\r\n");
} else {
    out.write("\r\n\t\talert(ALERT_QRY_NOT_DEL+'\\n'+decode_utf8(\"");
    out.print( WFUtility.encode(msg));
    out.write("\"));\r\n");
 }
    out.write("\r\n</script>\r\n</body>\r\n</html>");
  } catch (Throwable t) {
    // Discards any partially buffered HTML, so the error page starts from an empty body.
    if (out != null && out.getBufferSize() != 0)
      out.clearBuffer();
    if (pageContext != null) pageContext.handlePageException(t);
  } finally {
    // The release runs after success and failure alike.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
}

/*
 * Sends a query or filter preference operation built from request parameters, then updates the
 * query lists in the calling windows. It first sets up the session and application beans and
 * resolves the locale bundles, in the same way as the delete page. It then calls WFSetPreferences
 * with Operation (default "I"), ObjectId, ObjectName, ObjectType and Data. A positive MainCode
 * other than 18 becomes a WFException, which reaches the error page through the catch block.
 * Otherwise, type "A" or "Q" resets the matching session preference. The emitted script removes
 * the ObjectId entry from the opener's query combo and from query_top, then loads
 * query_bottom.jsp.
 */
package jsp;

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

public class deletequery extends HttpJspBase {

  /**
   * Set once by the first request, after _jspx_init has run under the instance lock.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  // Escapes a value for use inside a JavaScript string literal
  private static String escapeJs(String value) {
    // A null value stays null, and JspWriter.print writes it as the text "null".
    if (value == null) return null;
    StringBuffer sb = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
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
   * Uses a page context with an 8 KB buffer and /general/errorpage.jsp as its error page. The
   * context is always released in finally.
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
      // A placeholder charset. It is overwritten once the real encoding has been chosen below.
      response.setContentType("text/html;charset=ISO-8859-1");
      pageContext = _jspxFactory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
    com.garlevel.wfdesktop.session.WFSession wfsession = null;
    // Holding the session lock keeps two concurrent requests from each creating a session bean and
    // overwriting the other's.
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
    // The application bean is locked on the servlet context because its app object is the bundle
    // cache that all sessions share.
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
	// With a null session locale, the keys concatenate to "genRSB_null" and "errRSB_null". The
	// resolution block below still runs, because strLocale is null.
	ResourceBundle genRSB = (ResourceBundle)	wfapplication.getAppObject().get("genRSB_" + strLocale);
	ResourceBundle errRSB =	(ResourceBundle)	wfapplication.getAppObject().get("errRSB_" + strLocale);

	// Without a session locale (or its cached bundles), the Locale parameter, then Accept-Language,
	// then the configured "en-us" decide. Null, empty and "null" count as absent.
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
		// Keeps only the part before the first comma. Accept-Language "de-at,de" becomes "de-at".
		StringTokenizer st = new StringTokenizer(strLocale,",");
		if(st.hasMoreTokens())
		{
			strLocale = st.nextToken();
		}
		// "de-at" splits into language "de" and country "at". Without a hyphen, the whole token is
		// the language.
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
		// The cache tag is taken from the bundle found, with the country lower-cased. A
		// German-only bundle makes the tag "de" even when "de-at" was asked for.
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		wfsession.setLocale(strLocale);
		genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
		errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);

		// On a miss, both the general and the error bundle are loaded for the user locale and
		// cached under the tag. They are then re-read from the cache.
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
	// The configured Encoding overrides the general bundle's Encoding entry. It is then set on the
	// request and in the real content type.
	strEncoding		= WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));	
	request.setCharacterEncoding(strEncoding);
	response.setContentType("text/html;charset="+strEncoding);	
	// Forbids caching, so each call reaches the server and its result is never replayed from a
	// cache.
	response.setHeader("Cache-Control", "no-store");
	response.setHeader("Pragma", "no-cache");
	response.setDateHeader("Expires", 0);

    // Publishes the encoding to client scripts as the global ENCODING.
    out.write("\r\n<script>\r\n\tvar ENCODING='");
    out.print(strEncoding);
    out.write("';\r\n</script>\r\n");
    out.write("\r\n");
    out.write("\r\n");
 
	String queryName = request.getParameter("ObjectName");	
	String queryText = request.getParameter("Data");	
	String strOperation = request.getParameter("Operation");
	// A missing Operation becomes "I". The other parameters may be null and are passed on
	// unchanged.
	strOperation = (strOperation==null ? "I" : strOperation);
	String strObjectId = request.getParameter("ObjectId");
	String strObjectType = request.getParameter("ObjectType");
	

	// After the session's connection values, the arguments are the operation, object id, name and
	// type, then null, and finally the Data text.
	String strSetPrefOutputXml = com.garlevel.wfdesktop.xmlapi.WFGeneral.WFSetPreferences(wfsession.getJtsIp(), wfsession.getJtsPort(),
																		wfsession.getDebugValue(), wfsession.getEngineName(),
																		wfsession.getSessionId(), strOperation, strObjectId,
																		queryName,strObjectType,null,queryText);																
									
	SetPrefXmlResponse = new com.garlevel.wfdesktop.xmlapi.WFXmlResponse(strSetPrefOutputXml);
	// MainCode is parsed as an int. Zero and 18 both count as success in the checks below.
	int nSetPrefMainCode = Integer.parseInt(SetPrefXmlResponse.getVal("MainCode"));

	// The exception carries MainCode, SubErrorCode, TypeOfError, Subject and Description from the
	// reply, plus a fixed context string. Because it is thrown inside the try, it goes to
	// handlePageException and none of the HTML below is written.
	if (nSetPrefMainCode > 0 && nSetPrefMainCode != 18) throw new com.garlevel.wfdesktop.exception.WFException(	
								SetPrefXmlResponse.getVal("MainCode"), 	SetPrefXmlResponse.getVal("SubErrorCode"),
								SetPrefXmlResponse.getVal("TypeOfError"), SetPrefXmlResponse.getVal("Subject"),
								SetPrefXmlResponse.getVal("Description"),"setpreferences_process.process");

	// trim and equalsIgnoreCase accept " a " as well as "A". After such a call, the filter
	// preference in the session becomes the empty string, and type "Q" does the same for the query
	// preference.
	if( strObjectType!= null && strObjectType.trim().equalsIgnoreCase("A") )
		wfsession.setFilterPref("");
	if( strObjectType!= null && strObjectType.trim().equalsIgnoreCase("Q") )
		wfsession.setQueryPref("");

    out.write("\r\n");
    out.write("\r\n<html dir=");
    out.print(genRSB.getString("HTML_DIR"));
    out.write(">\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
    out.print(strEncoding);
    out.write("\">\r\n<script language=\"JavaScript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"JavaScript\" src=\"/webtop/scripts/query.js\"></script>\r\n<script>  \r\n");
// A negative code passes the throw check but matches neither 0 nor 18. Only the closing tags are
// then written, with no script.
if(nSetPrefMainCode == 0 || nSetPrefMainCode == 18) {
	// Option sets how many opener hops reach the window holding the qpa form: "WI" climbs three,
	// "S" two, and anything else one.
	if(request.getParameter("Option").equals("WI")) {
    out.write("\r\n\t\t\tvar QueryCombo = window.top.opener.top.opener.top.opener.top.frames.bottom.frames.wi_top.document.forms.qpa.queries;\r\n\t");
} else if(request.getParameter("Option").equals("S")) {
    out.write("\r\n\t\t\tvar QueryCombo = window.top.opener.top.opener.top.frames.bottom.frames.wi_top.document.forms.qpa.queries;\r\n\t");
} else {
    out.write("\r\n\t\t\tvar QueryCombo = window.top.opener.top.frames.bottom.frames.wi_top.document.forms.qpa.queries;\r\n\t");
}
    // The loop starts at index 1, so the first option is never removed. On a match it breaks,
    // leaving i at that index, and i is then reused to drop the same position from query_top's
    // QueryName list.
    out.write("\r\n\t\tfor(var i=1;i<QueryCombo.length;i++)\r\n\t\t{\r\n\t\t\tif(QueryCombo.options[i].id=='");
    out.print(escapeJs(request.getParameter("ObjectId")));
    out.write("')\r\n\t\t\t{\r\n\t\t\t\tQueryCombo.options[i] = null;\r\n\t\t\t\tQueryCombo.selectedIndex=0;\r\n\t\t\t\tbreak;\r\n\t\t\t}\r\n\t\t}\r\n\t\twindow.top.frames.query_top.document.forms[0].QueryName.options[i] = null;\r\n\t\twindow.top.frames.query_top.document.forms[0].QueryName.selectedIndex = 0;\r\n\t\twindow.top.frames.query_top.clearQuery();\r\n\t\twindow.location = \"query_bottom.jsp?Option=");
    // Option is carried into query_bottom.jsp's query string, escaped for the JavaScript string
    // literal.
    out.print(escapeJs(request.getParameter("Option")));
    out.write("\";\r\n");
 }
    out.write("\r\n</script>    \r\n</head>  \r\n</html>");
  } catch (Throwable t) {
    // Clears partly written output, so the forwarded error page renders on its own.
    if (out != null && out.getBufferSize() != 0)
      out.clearBuffer();
    if (pageContext != null) pageContext.handlePageException(t);
  } finally {
    // Returns the page context to the factory on both the normal path and the exception path.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
}

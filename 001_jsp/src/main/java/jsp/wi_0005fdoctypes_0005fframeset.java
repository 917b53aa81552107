/*
 * Renders an HTML frameset page whose layout and frame URLs depend on the ViewFlag request
 * parameter. The request first gets or creates a WFSession bean in session scope and a
 * WFApplication bean in application scope. It then resolves a locale tag and loads the general and
 * error resource bundles for it, caching them in the application object map. The general bundle
 * supplies the response encoding and the page texts. A per-session table keyed by
 * ProcessDefId@ActivityId supplies a stored document type name and object id, which are written
 * into script variables that the page script links to a wi_object found in a window chosen by the
 * same flag.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;

import java.beans.Beans;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Hashtable;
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

public class wi_0005fdoctypes_0005fframeset extends HttpJspBase {


  // jsp initialization
  public final void _jspx_init() throws JspException {
  }

  // Escapes a value for use inside a single-quoted JavaScript string literal
  private static String escapeJs(String s) {
    // A null input returns null. Backslash and both quote characters get a leading backslash, so
    // "a'b" becomes a\'b. Angle brackets, ampersand and control characters become four-digit hex
    // escapes, so a value cannot close the surrounding script block or add markup.
    if (s == null) return null;
    StringBuilder sb = new StringBuilder(s.length());
    for (int k = 0; k < s.length(); k++) {
      char c = s.charAt(k);
      if (c == '\\' || c == '\'' || c == '"')
        sb.append('\\').append(c);
      else if (c == '<' || c == '>' || c == '&' || c < 0x20)
        sb.append(String.format("\\u%04x", (int) c));
      else
        sb.append(c);
    }
    return sb.toString();
  }

  // Encodes a value for use as a URL query parameter value
  private static String encodeParam(String s, String enc) throws IOException {
    // A null value yields the text "null" rather than an empty string. An encoding name the
    // platform does not know makes URLEncoder throw UnsupportedEncodingException, which is an
    // IOException.
    return s == null ? "null" : URLEncoder.encode(s, enc);
  }

  // Escapes a value for use inside a double-quoted HTML attribute
  private static String escapeHtml(String s) {
    // '&' is replaced first so the entities added afterwards are not escaped a second time. For
    // example, "a&b<" becomes "a&amp;b&lt;".
    if (s == null) return null;
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        .replace("\"", "&quot;").replace("'", "&#39;");
  }

  public void _jspService(HttpServletRequest request,
			 HttpServletResponse response)
	throws IOException, ServletException {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    String value = null;
    try {
      // The flag is checked again inside the lock, so _jspx_init runs once even when several
      // requests arrive together.
      if (_jspx_inited == false) {
        synchronized (this) {
          if (_jspx_inited == false) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // The page context uses /general/errorpage.jsp as the error page, joins the HTTP session,
      // and uses an 8192-byte buffer that flushes itself when full.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"/general/errorpage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");


	WFSession wfsession=null;
	boolean _jspx_specialwfsession = false;
	// Locking on the session keeps two parallel requests in one session from each creating a
	// WFSession and overwriting the other's.
	synchronized (session) {
		wfsession = (com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
		if (wfsession == null){
			_jspx_specialwfsession = true;
				try {
					wfsession = (com.garlevel.wfdesktop.session.WFSession) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
				} catch (ClassNotFoundException exc) {
					throw new InstantiationException(exc.getMessage());
				} catch (Exception exc) {
					throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
				}
			pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
		}
	}

      out.write("\r\n");


	WFApplication wfapplication=null;
	boolean _jspx_specialwfapplication = false;
	// Same get-or-create step as for the session bean, but shared by all sessions, so it locks on
	// the servlet context.
	synchronized (application){
		wfapplication = (com.garlevel.wfdesktop.application.WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
		if (wfapplication == null){
			_jspx_specialwfapplication = true;
				try {
					wfapplication = (com.garlevel.wfdesktop.application.WFApplication) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
				} catch (ClassNotFoundException exc) {
					throw new InstantiationException(exc.getMessage());
				} catch (Exception exc) {
					throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
				}
			pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
		}
	}

      out.write("\r\n\r\n");


	//Get current path
	String strApplicationPath = pageContext.getServletContext().getRealPath("/");
	if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator)) {
		strApplicationPath = strApplicationPath + File.separator;
	}

	
	String strEncoding = "";
	String strLocale = wfsession.getLocale();
	// Bundles are cached per locale tag, so "en-us" reads the key genRSB_en-us; a null session
	// locale gives the key genRSB_null, which is then resolved below.
	ResourceBundle genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale );
	ResourceBundle errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
	
	// The locale is resolved again when the session has none, or when no bundle is cached for its
	// tag yet.
	if(strLocale==null || genRSB == null){	
		
		strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
		// Each empty or "null" value falls through to the next source: the session value, then the
		// Locale parameter, then the Accept-Language header, then the configured Locale with en-us
		// as its default.
		strLocale=(strLocale==null||strLocale.equalsIgnoreCase("")||strLocale.equalsIgnoreCase("null"))?request.getHeader("Accept-Language"):strLocale;
		strLocale=(strLocale==null||strLocale.equalsIgnoreCase("")||strLocale.equalsIgnoreCase("null"))?WFConfiguration.getConfValue("Locale", "en-us"):strLocale;
		
		Locale userLocale= null;		
		// Only the text before the first comma is used, so a header such as "fr-FR,fr;q=0.9" gives
		// "fr-FR".
		StringTokenizer st=new StringTokenizer(strLocale, ",");
		if(st.hasMoreTokens())
			strLocale=st.nextToken();		
		// A hyphen splits language from country, so "fr-FR" gives Locale("fr", "FR") and "de"
		// gives a locale with no country.
		int i=strLocale.indexOf("-");
		if(i==-1)			
			userLocale = new Locale(strLocale, "");			
		else
			userLocale = new Locale(strLocale.substring(0, i), strLocale.substring(i+1));
			
		// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
		// become cache keys.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// If only a "fr" bundle exists for the request above, the tag becomes "fr"; if a fr_FR
		// bundle exists, it becomes "fr-fr", with the country in lower case.
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		//Save locale information in session object
		wfsession.setLocale(strLocale);

		genRSB =(ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale );
		errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
		
		// Both bundles are loaded and stored together, so later requests with the same tag find
		// both in the application map.
		if(genRSB == null){
			
			//Create the RSB object and set it in application scope
			PropertyResourceBundle newGenRSB = (PropertyResourceBundle)PropertyResourceBundle.getBundle("wdgen", userLocale);
			wfapplication.getAppObject().put("genRSB_" + strLocale , newGenRSB);

			PropertyResourceBundle newErrRSB = (PropertyResourceBundle)PropertyResourceBundle.getBundle("wderrorCodes", userLocale);
			wfapplication.getAppObject().put("errRSB_" + strLocale , newErrRSB);

			genRSB =(ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
			errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
			
		}
	}
	
	//Set the encoding for the current request. Read encoding from the configuration
	//if the property is specified, else consider the properties file value.
	strEncoding = WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
	// The encoding comes from the configured Encoding value, falling back to the bundle's Encoding
	// entry. It replaces the ISO-8859-1 content type set at the start and is also written into the
	// ENCODING script variable.
	request.setCharacterEncoding(strEncoding);
	response.setContentType("text/html;charset=" + strEncoding);
	
	//To stop caching on client browser, send the following as HTTP headers
	response.setHeader("Cache-Control", "no-store");
	// Together with no-store and an Expires date of zero, this header asks both newer and older
	// browsers not to cache the page.
	response.setHeader("Pragma", "no-cache");
	response.setDateHeader ("Expires", 0);

	
      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print(strEncoding);
      out.write("';\r\n</script>\r\n");
      out.write("\r\n");


	// A session without a table gets an empty one, so the lookup below returns null instead of
	// failing.
	Hashtable docPrefArray=wfsession.getdocPrefTable();
	if(docPrefArray == null)
		docPrefArray=new Hashtable();
	String strProcessDefId = request.getParameter("ProcessDefId"); 
	String strActivityId = request.getParameter("ActivityId");

	String strVal= strProcessDefId+"@"+strActivityId;
	// Appending "" turns a missing entry into the text "null", which is why the check below
	// compares with "null".
	String docTypeName=docPrefArray.get(strProcessDefId+"@"+strActivityId)+"";
	String objectId="";
	if(docTypeName!=null && !docTypeName.equalsIgnoreCase("")&&!docTypeName.equalsIgnoreCase("null"))
	{
		// A stored value such as "Invoice@42" splits into object id "42" and document type name
		// "Invoice".
		objectId=docTypeName.substring(docTypeName.indexOf("@")+1);
		docTypeName=docTypeName.substring(0,docTypeName.indexOf("@"));
	}
	else
		docTypeName="";

      out.write("\r\n<html dir=");
      out.print(genRSB.getString("HTML_DIR"));
      out.write(">\r\n<head>\r\n<title>");
      out.print(genRSB.getString("TITLE_DOCTYPES"));
      out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
      out.print(strEncoding);
      out.write("\">\r\n<link href=\"/webtop/");
      out.print(genRSB.getString("Path"));
      out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/");
      out.print(genRSB.getString("Path"));
      out.write("scripts/wdconstants.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/workitem.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wi_doctypes.js\"></script>\r\n");

String ViewFlag = request.getParameter("ViewFlag"); 
	
      out.write("\r\n<script>\r\n\tvar docTypeName = decode_utf8('");
      out.print(WFUtility.encode(docTypeName));
      out.write("');\r\n\tvar ObjectName = decode_utf8('");
      out.print(WFUtility.encode(strVal));
      out.write("');\r\n\tvar ObjectId = '");
      out.print(escapeJs(objectId));
      out.write("';\r\n\tvar viewFlag = '");
      out.print(escapeJs(ViewFlag));
      // The generated script chooses where wi_object lives from the flag: the top window for S,
      // the opener's top for N, the opener for P and the opener's top's opener for D. It also
      // stores this window as documenttypesWin on that same object.
      out.write("';\r\n\tvar wi_object;\r\n\tif(viewFlag.toUpperCase()=='S')\r\n\t{\r\n\t\twi_object = window.top.wi_object;\r\n\t\twindow.top.documenttypesWin = window;\r\n\t}\r\n\telse if(viewFlag.toUpperCase()=='N')\r\n\t{\r\n\t\twi_object= window.opener.top.wi_object;\r\n\t\twindow.opener.top.documenttypesWin = window;\r\n\t}\r\n\telse if(viewFlag.toUpperCase()=='P') \r\n\t{\r\n\t\twi_object= window.opener.wi_object;\r\n\t\twindow.opener.documenttypesWin = window;\r\n\t}\r\n\telse if(viewFlag.toUpperCase()=='D')\r\n\t{\r\n\t\twi_object= window.opener.top.opener.wi_object;\r\n\t\twindow.opener.top.opener.documenttypesWin = window;\r\n\t}\r\n</script>\r\n</HEAD>\r\n");


	String url="";
	// N and P share a four-row layout with a logo frame; the top frame receives only ViewFlag and
	// an rid value from WFUtility.MakeUniqueNumber().
	if (ViewFlag.equalsIgnoreCase("N") || ViewFlag.equalsIgnoreCase("P"))
	{

      out.write("\r\n\t<frameset rows=\"18%,12%,*,0%\" framespacing=\"0\" border=\"false\" frameborder=\"0\">\r\n\t\t<frame src=\"doctypes_logo.jsp\" name=\"doctypes_top\" scrolling=\"no\">\r\n        <frame src=\"doctypes_top.jsp?ViewFlag=");
      out.print(escapeHtml(ViewFlag));
      out.write("&rid=");
      out.print(WFUtility.MakeUniqueNumber());
      out.write("\" name=\"doctypes_center\" scrolling=\"no\">\r\n        <frame src=\"/webtop/html/blank.htm\" name=\"doctypes_bottom\" scrolling=\"auto\">\r\n        <frame src=\"/webtop/html/blank.htm\" name=\"doctypes_download\" scrolling=\"auto\">\r\n\t</frameset>\r\n");

	}

	// S leaves out the logo frame and passes ProcessDefId and ActivityId on to the top frame.
	if (ViewFlag.equalsIgnoreCase("S"))
	{

      out.write("\r\n\t<frameset rows=\"50,*,0%\" framespacing=\"0\" border=\"false\" frameborder=\"0\">\r\n\t\t<frame src=\"doctypes_top.jsp?ProcessDefId=");
      out.print(escapeHtml(strProcessDefId));
      out.write("&ActivityId=");
      out.print(escapeHtml(strActivityId));
      out.write("&ViewFlag=");
      out.print(escapeHtml(ViewFlag));
      out.write("&rid=");
      out.print(WFUtility.MakeUniqueNumber());
      out.write("\" name=\"doctypes_center\" scrolling=\"no\">\r\n\t\t<frame src=\"/webtop/html/blank.htm\" name=\"doctypes_bottom\" scrolling=\"auto\">\r\n\t\t<frame src=\"/webtop/html/blank.htm\" name=\"doctypes_download\" scrolling=\"auto\">\r\n\t</frameset>\r\n");

	}

	if (ViewFlag.equalsIgnoreCase("D"))
	{
		if(((request.getParameter("DocType"))).equalsIgnoreCase("I")){

			// ISIndex goes through WFUtility.encode, while the other values are URL-encoded in the
			// response encoding; PageNo is always 1.
			url = "doctypes_bottom.jsp?ISIndex="+WFUtility.encode(request.getParameter("ISIndex"))+"&DocExt="+encodeParam(request.getParameter("DocExt"), strEncoding)+"&DocIndex="+encodeParam(request.getParameter("DocIndex"), strEncoding)+"&NoOfPages="+encodeParam(request.getParameter("NoOfPages"), strEncoding)+"&PageNo=1&ViewFlag=D";
		}
		else if(((request.getParameter("DocType"))).equalsIgnoreCase("N")){
			url = "/webdesktop/servlet/getdocument?ISIndex="+WFUtility.encode(request.getParameter("ISIndex"))+"&DocExt="+encodeParam(request.getParameter("DocExt"), strEncoding)+"&DocIndex="+encodeParam(request.getParameter("DocIndex"), strEncoding)+"&NoOfPages="+encodeParam(request.getParameter("NoOfPages"), strEncoding)+"&PageNo=1";
		}

      out.write("\r\n<frameset rows=\"18%,*,0%\" framespacing=\"0\" border=\"false\" frameborder=\"0\">\r\n\t<frame src=\"doctypes_logo.jsp\" name=\"doctypes_top\" scrolling=\"no\">\r\n\t<frame src=\"");
      // The URL is escaped because it sits inside a double-quoted attribute. The browser turns
      // &amp; back into & before it requests the frame.
      out.print(escapeHtml(url));
      out.write("\" name=\"doctypes_bottom\" scrolling=\"auto\">\r\n    <frame src=\"/webtop/html/blank.htm\" name=\"doctypes_download\" scrolling=\"auto\">\r\n</frameset>\r\n");

	}

      out.write("\r\n</html>");
    } catch (Throwable t) {
      // Output already buffered is dropped so the error page is not mixed with a partial frameset;
      // handlePageException then forwards to the error page.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // The page context goes back to the factory on every path, including when an exception was
      // handled.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
    /**
     * The flag is static, so the initialization check is shared by every instance of this page
     * class.
     */
    private static boolean _jspx_inited = false;
}

/*
 * Renders the login page again after a failed login, showing an error message and a fresh login
 * form. Each request first gets or creates a session-scoped wfsession bean and an
 * application-scoped wfapplication bean. It then resolves a locale tag and loads the general and
 * error resource bundles, which are cached in the application's shared object map under "genRSB_"
 * and "errRSB_" plus that tag. Next it sets the encoding and no-cache headers and reads cabinet
 * entries from an ini file. Finally it writes the HTML, whose text comes from the general bundle.
 * Any Throwable discards the buffered output and is handed to the page context's error handling,
 * and the page context is always released at the end.
 */
package jsp;

import com.garlevel.wfdesktop.util.WFConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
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

// This page shows the login page.
// User can enter login credentials to login.

public class invalidlogin extends org.apache.jasper.runtime.HttpJspBase {

  /**
   * One-time init flag, shared by all instances and checked with double-checked locking at the
   * start of _jspService.
   */
  private static boolean _jspx_init_done = false;
    
  /**
   * Empty init hook; _jspService runs it at most once per flag reset, before the first page
   * context is built.
   */
  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  // Escapes HTML special characters; null stays null.
  private static String escapeHtml(String s) {
    // Returning null rather than "" keeps the caller's null test working, so a missing Error
    // parameter still falls back to ErrorCode.
    if (s == null) return null;
    // The input length is only an initial capacity, since each special character grows into four
    // to six characters; for example a<b'c becomes a&lt;b&#39;c.
    StringBuffer sb = new StringBuffer(s.length());
    for (int k = 0; k < s.length(); k++) {
      char c = s.charAt(k);
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      // The outer check skips the lock after the first request, and the inner check under the lock
      // stops two racing threads from both running _jspx_init.
      if (!_jspx_init_done) {
        synchronized (this) {
          if (!_jspx_init_done) {
            _jspx_init();
            _jspx_init_done = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // Provisional content type; it is replaced once the encoding is read from configuration or
      // the bundle.
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments name the error page used by handlePageException, request a session, and set
      // an 8192-character buffer with autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"/general/errorpage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
com.garlevel.wfdesktop.session.WFSession wfsession = null;
boolean _jspx_specified_wfsession = false;
// The lock makes the lookup-then-create atomic, so concurrent requests in one session share a
// single WFSession instead of each storing its own.
synchronized (session) {
        wfsession = (com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute("wfsession", javax.servlet.jsp.PageContext.SESSION_SCOPE);
        if (wfsession == null){
	    _jspx_specified_wfsession = true;
	    try {
	        // The bean is created through this page's class loader; a missing class becomes an
	        // InstantiationException and any other failure becomes a ServletException.
	        wfsession = (com.garlevel.wfdesktop.session.WFSession) java.beans.Beans.instantiate(
	getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
	    } catch (ClassNotFoundException exc) {
	        throw new InstantiationException(exc.getMessage());
	    } catch (Exception exc) {
	        throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc); 
	    }
	    pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
        }
}
      out.write("\r\n");
com.garlevel.wfdesktop.application.WFApplication wfapplication = null;
boolean _jspx_specified_wfapplication = false;
// The same get-or-create pattern as above, but locked on the servlet context because the bean is
// shared by every session.
synchronized (application) {
        wfapplication = (com.garlevel.wfdesktop.application.WFApplication) pageContext.getAttribute("wfapplication", javax.servlet.jsp.PageContext.APPLICATION_SCOPE);
        if (wfapplication == null){
	    _jspx_specified_wfapplication = true;
	    try {
	        wfapplication = (com.garlevel.wfdesktop.application.WFApplication) java.beans.Beans.instantiate(
	getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
	    } catch (ClassNotFoundException exc) {
	        throw new InstantiationException(exc.getMessage());
	    } catch (Exception exc) {
	        throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc); 
	    }
	    pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
        }
}
      out.write("\r\n\r\n");


// getRealPath may return null when the container cannot map the path; otherwise a separator is
// appended, so /srv/app becomes /srv/app/ on Unix.
String strApplicationPath = pageContext.getServletContext().getRealPath("/");

if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator)){
	strApplicationPath+=File.separator;
}

String strEncoding		= "";
String strLocale		= wfsession.getLocale();
ResourceBundle genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
ResourceBundle errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

// The locale is resolved only when the session has none or no bundle is cached for its tag;
// otherwise the cached bundles are used as they are.
if(strLocale == null || genRSB == null) {
	// The fallback order is session locale, then the Locale parameter, then the Accept-Language
	// header, then the configured "Locale" with "en-us" as default; empty values and the literal
	// text "null" in any case are skipped.
	strLocale	= (strLocale != null) ? strLocale : request.getParameter("Locale");
	strLocale	= ((strLocale!=null && !strLocale.equalsIgnoreCase("") && 
						!strLocale.equalsIgnoreCase("null"))?strLocale:
						request.getHeader("Accept-Language"));
	strLocale	= ((strLocale!=null && !strLocale.equalsIgnoreCase("") && 
						!strLocale.equalsIgnoreCase("null"))?strLocale:
						WFConfiguration.getConfValue("Locale", "en-us"));

	Locale userLocale=null;
	 // Accept-Language can hold a list such as fr-CA,fr;q=0.9, so only the first comma-separated
	 // token is kept, giving fr-CA.
	 StringTokenizer st = new StringTokenizer(strLocale,",");
	 
	 if(st.hasMoreTokens()) {
		  strLocale = st.nextToken();
	 }
	// The tag is split at the first hyphen, so fr-CA gives Locale("fr","CA") and en gives
	// Locale("en","").
	int i= strLocale.indexOf("-");
	if(i== -1){
		userLocale = new Locale(strLocale,"");
	} else {
		userLocale = new Locale(strLocale.substring(0,i),strLocale.substring(i+1));
	}
	
	// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
	// become cache keys.
	java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
	// When the lookup falls back to a less specific bundle, the tag follows it: asking for fr-CA
	// when only a fr bundle exists gives fr, and a fr_CA bundle gives fr-ca because the country is
	// lowercased.
	strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
	// The tag, not the Locale object, becomes the session locale and the cache key suffix.
	wfsession.setLocale(strLocale);
	
	// The cache is looked up again with the normalized tag, since another request may already have
	// stored bundles under it.
	genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
	// On a miss, both bundles are loaded for the user's locale and cached, then read back from the
	// map. The casts require both bundles to be properties-file bundles.
	if(genRSB == null) {
		PropertyResourceBundle genRSB1 = (PropertyResourceBundle)ResourceBundle.getBundle("wdgen",userLocale);
		wfapplication.getAppObject().put("genRSB_"+strLocale, genRSB1);
		PropertyResourceBundle errRSB1 = (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes",userLocale);
		wfapplication.getAppObject().put("errRSB_"+strLocale, errRSB1);
		genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
	}
}

// The configured "Encoding" wins over the bundle's Encoding key, and the chosen value sets both
// the request decoding and the response charset.
strEncoding 	= WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
request.setCharacterEncoding(strEncoding);
response.setContentType("text/html;charset="+strEncoding);
response.setHeader("Cache-Control", "no-store"); //HTTP 1.1
response.setHeader("Pragma", "no-cache"); //HTTP 1.0
response.setDateHeader ("Expires", 0); //Prevents caching at the proxy server

      // Exposes the chosen encoding to the page's scripts as the ENCODING variable.
      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print( strEncoding );
      out.write("';\r\n</script>\r\n");
      out.write("\r\n");

    String strIsPref			= "";
	// An optional CabinetName parameter picks which cabinet is preselected and whose ini value
	// goes into strJtsList.
	String strCabinet			= request.getParameter("CabinetName");
	Properties props = new Properties();
	// The relative path resolves against the JVM's working directory, not the webapp root. If the
	// file is absent or unreadable, only a stack trace is printed and props stays empty.
	File fIni = new File("webdesktopconf/webdesktop.ini");
	try {
		if(fIni.isFile() && fIni.exists()) {
			FileInputStream is = new FileInputStream(fIni);
			try {
			props.load( is );
			} finally {
			is.close();
			}
		} else {
			throw new Exception("webdesktop.ini file not present.");
		}
	} catch(Exception ex) {
		ex.printStackTrace();
	}
	
	String strJtsList			= "";
	String strCabList			= "";
	String strCabName			= "";
	String strTempName			= "";

	// Each key containing $JTS names a cabinet by the text before that marker. For keys Sales$JTS
	// and HR$JTS with no CabinetName, the first key enumerated becomes the cabinet, and strCabList
	// becomes "Sales$JTS#HR$JTS#" in Properties' hash order, not file order.
	for(Enumeration ePropNames = props.propertyNames(); ePropNames.hasMoreElements();) {
		 strCabName = (String)ePropNames.nextElement();
		 if(strCabName!=null && strCabName.indexOf("$JTS")!=-1) {
			if(strCabinet==null || strCabinet.equalsIgnoreCase("") ||
								   strCabinet.equalsIgnoreCase("null"))
			 {
				strCabinet=strCabName.substring(0,strCabName.indexOf("$JTS"));
			 }
			strCabList=strCabList+strCabName+"#";
			// The match is case-insensitive, so the value of the matching key is what ends up in
			// strJtsList.
			if(strCabinet.equalsIgnoreCase(strCabName.substring(0,strCabName.indexOf("$JTS")))) {
				strJtsList = props.getProperty( strCabName );
			}
		}
	}  

	// Error text is escaped before it is written into the page; the later comparison with "null"
	// is unaffected because that word has no special characters.
	String errorMessage = escapeHtml(request.getParameter("Error"));
	// With no usable Error text, the ErrorCode parameter is used as a key into the error bundle. A
	// code missing from the bundle makes getString throw, and the catch below sends it to the
	// error page.
	if( errorMessage==null || errorMessage.equalsIgnoreCase("null") || errorMessage.equalsIgnoreCase("") ) {
		String strErrorCode = null;
		int nErrorCode = 0;
		strErrorCode = request.getParameter("ErrorCode");
		errorMessage = errRSB.getString(strErrorCode);
	}

      // Direction, alignment words and paths all come from the general bundle, so a right-to-left
      // locale can flip the layout.
      out.write("\r\n\r\n<html dir=");
      out.print( genRSB.getString("HTML_DIR"));
      out.write(">\r\n<head>\r\n<title>");
      out.print( genRSB.getString("TITLE_GENERAL"));
      out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
      out.print( strEncoding );
      out.write("\">\r\n<link href=\"/webtop/");
      out.print( genRSB.getString("Path"));
      out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/");
      out.print( genRSB.getString("Path"));
      out.write("scripts/wdconstants.js\"></script>\r\n<script language=\"JavaScript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"JavaScript\" src=\"/webtop/scripts/login.js\"></script>\r\n</head>\r\n\r\n\r\n<body topmargin=\"5\" leftmargin=\"0\" marginheight=\"5\" marginwidth=\"0\" onload=\"SetFocus();return false;\">\r\n<div align=\"");
      out.print( genRSB.getString("CENTER"));
      out.write("\"><center>\r\n\r\n<form name=\"main\" method=POST action=\"main_frameset.jsp\">\r\n\r\n<table border=\"0\" cellspacing=\"1\" width=\"95%\">\r\n  <tr>\r\n    <td width=\"100%\"><img src=\"/webtop/");
      out.print( genRSB.getString("Path"));
      out.write("images/logo2.gif\" width=\"215\" height=\"78\"></td>\r\n  </tr>\r\n  <tr>\r\n    <td width=\"100%\"><div align=\"");
      out.print( genRSB.getString("LEFT"));
      out.write("\"><table border=\"0\" cellspacing=\"0\" width=\"100%\"\r\n    cellpadding=\"0\">\r\n      <tr>\r\n\t<td width=\"100%\" background=\"/webtop/images/grey.gif\"><img src=\"/webtop/images/grey.gif\" width=\"1\"\r\n\theight=\"1\"></td>\r\n      </tr>\r\n    </table>\r\n    </div></td>\r\n  </tr>\r\n  <tr>\r\n    <td width=\"100%\" style=\"text-align: justify\" class=\"EWCombo\" height=\"70\"><strong>");
      out.print( genRSB.getString("TEXT_OMNIFLOW_DESC_1"));
      out.write("</strong> ");
      out.print( genRSB.getString("TEXT_OMNIFLOW_DESC_2"));
      out.write("</td>\r\n  </tr>\r\n  <tr>\r\n  ");

  // The same null, "null" and empty test as above chooses between the error text and the bundle's
  // default TEXT_GENERAL_1 message.
  if( errorMessage!=null && (!errorMessage.equalsIgnoreCase("null")) && (!errorMessage.equalsIgnoreCase("")) ) {

      out.write("\r\n\t<td align =\"");
      out.print( genRSB.getString("MIDDLE"));
      out.write("\" class=\"EWMessage\">");
      out.print( errorMessage);
      out.write("</td>\r\n");

  }
  else {

      out.write("\r\n  <td align =\"");
      out.print( genRSB.getString("MIDDLE"));
      out.write("\" class=\"EWMessage\"> ");
      out.print( genRSB.getString("TEXT_GENERAL_1"));
      out.write("</td>\r\n");

 }

      out.write("\r\n  </tr>\r\n</table>\r\n<br>\r\n\r\n");

// The cabinet list is split by the bundle's SEPERATOR8 value. The user, password and database
// fields are written only when at least one cabinet token exists.
StringTokenizer strToken = new StringTokenizer(strCabList,genRSB.getString("SEPERATOR8"));
if(strToken.countTokens()!=0) {

      out.write("\r\n\r\n<table border=\"0\"\r\n\tcellspacing=\"0\" width=\"50%\" cellpadding=\"0\" bordercolorlight=\"#C0C0C0\"\r\n\tbordercolor=\"#C0C0C0\">\r\n\t  <tr>\r\n\t       <td  width=\"10%\" class=\"EWCombo\"><strong>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; ");
      out.print( genRSB.getString("TEXT_USER_NAME"));
      out.write("</strong></td>\r\n\t\t<td width=\"60%\" ><input type=\"text\" name=\"UserName\" size=\"20\" value = \"Supervisor\"class=\"EWCombo\"></td>\r\n\t   </tr>\r\n\t   <tr>\r\n\t\t<td  width=\"40%\" class=\"EWCombo\"><strong>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
      out.print( genRSB.getString("TEXT_PASSWORD") );
      out.write("</strong></td>\r\n\t\t<td width=\"60%\" ><input type=\"password\"  name=\"Password\" size=\"20\" class=\"EWCombo\"></td>\r\n\t   </tr>\r\n\t   <tr>\r\n\t\t<td width=\"40%\" class=\"EWCombo\"><strong>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
      out.print( genRSB.getString("TEXT_DATABASE"));
      out.write("</strong></td>\r\n\t\t<td width=\"60%\" ><select style=\"width:57%\" name=\"EngineName\" size=\"1\" class=\"EWCombo\">");

		  while(strToken.hasMoreElements()) {
			strTempName = (String)strToken.nextElement();
			// The $JTS suffix is stripped again for display. The option equal to strCabinet,
			// ignoring case, is marked selected, and because strCabinet defaults to the first
			// cabinet found, one option is selected even without a parameter.
			strTempName = strTempName.substring(0,strTempName.indexOf("$JTS"));
			if(strTempName.equalsIgnoreCase(strCabinet)) {

      out.write("<option value=\"");
      out.print( strTempName);
      out.write("\" selected>");
      out.print( strTempName);
      out.write("</option>");
				  
			} else{

      out.write("<option value=\"");
      out.print( strTempName);
      out.write("\">");
      out.print( strTempName);
      out.write("</option>");
			
			}
		}
	}

      // The rest of the form, including the remember checkbox, login button and hidden fields, is
      // written whether or not cabinets were listed.
      out.write("\t\t\t</select></td>\r\n\t   </tr>\r\n\t\t   <tr>\r\n\t\t\t  <td width=\"40%\" valign=\"");
      out.print( genRSB.getString("TOP"));
      out.write("\">&nbsp;&nbsp;&nbsp;<input type=\"checkbox\" name=\"CookieCheckBox\"\r\n\t\t\t  value=\"ON\" ></td>\r\n\t\t\t  <td width=\"60%\" valign=\"");
      out.print( genRSB.getString("TOP"));
      out.write("\" align=\"");
      out.print( genRSB.getString("LEFT"));
      out.write("\" class=\"EWLabel3\"><div align=\"");
      out.print( genRSB.getString("LEFT"));
      out.write("\"><p>");
      out.print( genRSB.getString("TEXT_REMEMBER_USERID_CABINET"));
      out.write("</td>\r\n\t\t\t</tr>\r\n\t   <tr>\r\n\t\t<td width=\"100%\" colspan=\"2\" align=\"");
      out.print( genRSB.getString("CENTER"));
      out.write("\" ><input type=\"button\" value=\"");
      out.print( genRSB.getString("BUTTON_LOGIN"));
      out.write("\" name=\"B1\" class=\"EWButton\" onclick=\"LoginClick()\"></td>\r\n\t      </tr>\r\n    </table>\r\n\r\n\r\n</center></div>\r\n<input type=\"hidden\" name=\"JtsList\" value=\"\">\r\n<input type=\"hidden\" name=\"Locale\" value=\"en-US\">\r\n<input type=\"hidden\" name=\"Source\" value=\"Top\">\r\n<input type=\"hidden\" name=\"DataFlag\" value=\"N\">\r\n<input type=\"hidden\" name=\"TimeZone\" value=\"\">\r\n<input type=\"hidden\" name=\"CurrDateTime\" value=\"\">\r\n</form>\r\n<script>\r\nif(isNav)\r\n{\r\n\tdocument.captureEvents(Event.KEYDOWN);\r\n\tdocument.forms[0].UserName.focus();\r\n}\r\nwindow.document.onkeydown=handler;\r\n</script>\r\n\r\n</body>\r\n</html>\r\n");

    }
    catch (Throwable t) {
        // The original writer is restored and its buffer cleared, so partial page output is not
        // sent before the error page that handlePageException forwards to.
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // The page context is released on both success and failure; it is skipped only if the
      // factory was never obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}

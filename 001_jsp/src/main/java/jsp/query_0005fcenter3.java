/*
 * Renders the query criteria page, an HTML table with attribute and value column headers whose
 * rows are written in the browser by generateVarHtml(). It first gets or creates a per-session
 * WFSession and an application-wide WFApplication. It then resolves the user's locale and loads
 * the "wdgen" and "wderrorCodes" bundles, which are cached in the application object map under
 * "genRSB_"/"errRSB_" plus the locale tag. The general bundle supplies the encoding, text
 * direction, labels and style path. Any failure is sent to /general/errorpage.jsp.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;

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

public class query_0005fcenter3 extends org.apache.jasper.runtime.HttpJspBase {


    /**
     * Static, so one flag is shared by every instance; it makes the empty _jspx_init run once.
     */
    private static boolean _jspx_inited = false;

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

	  if (!_jspx_inited) {
	    synchronized (this) {
	      if (!_jspx_inited) {
		_jspx_init();
		_jspx_inited = true;
	      }
	    }
	  }
	  _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
	  // This first content type is replaced once the configured encoding is known. The output is
	  // buffered with 8192 bytes, so the headers are not yet committed when that happens.
	  response.setContentType("text/html;charset=ISO-8859-1");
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
// The lookup and the store run under one session lock, so concurrent requests in the same session
// cannot each create their own WFSession.
synchronized (session) {
    wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
    if (wfsession == null){
	try {
	    // ClassNotFoundException is rethrown as InstantiationException. Every other failure is
	    // wrapped in a ServletException naming the class.
	    wfsession = (WFSession) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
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
// The same pattern at application scope yields one WFApplication for all sessions, which holds the
// shared bundle cache.
synchronized (application) {
    wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
    if (wfapplication == null){
	try {
	    wfapplication = (WFApplication) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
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


out.write("\r\n\r\n");

	// Variable Declaration
	String strLocale = "";
	String strEncoding = "";

	ResourceBundle genRSB = null;
	ResourceBundle errRSB = null;
	// Adds a trailing separator, for example "/opt/app" becomes "/opt/app/" on Unix. A null real
	// path is left null.
	String strApplicationPath = pageContext.getServletContext().getRealPath("/");

        if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator)){
		strApplicationPath = strApplicationPath+File.separator;
	}
	
	strLocale = wfsession.getLocale();
	
	// When the session has no locale yet, these keys end in "null".
	genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale );
	errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale );

	// The locale falls back in order to the "Locale" parameter, the Accept-Language header and the
	// configured "Locale" (default "en-us"). Empty or literal "null" values count as missing.
	if(strLocale==null || genRSB==null){	
		strLocale=(strLocale != null) ? strLocale : request.getParameter("Locale");
		strLocale=(strLocale==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) ? request.getHeader("Accept-Language") : strLocale;
		strLocale=(strLocale==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) ? WFConfiguration.getConfValue("Locale","en-us") : strLocale;

		Locale userLocale = null;
		// Only the text before the first comma is kept, for example "fr-CA,fr;q=0.9" gives
		// "fr-CA".
		StringTokenizer st = new StringTokenizer(strLocale,",");
		if(st.hasMoreTokens())
			strLocale = st.nextToken();

		// Splits at the first hyphen: "fr-CA" gives Locale("fr","CA"), while "de" gives
		// Locale("de","").
		int i=strLocale.indexOf("-");
		if(i==-1)
			userLocale = new Locale(strLocale,"");
		else
			userLocale = new Locale(strLocale.substring(0,i), strLocale.substring(i+1));

		// The tag is rebuilt from the bundle actually found, with the country lowercased. For
		// example, "fr-CA" becomes "fr" if only a French bundle exists, or "fr-ca" if a Canadian
		// one does.
		Locale bundleLocale = ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		strLocale = bundleLocale.getCountry().length() == 0 ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry().toLowerCase();
		// Storing the resolved tag lets later requests in this session hit the cache on the first
		// lookup.
		wfsession.setLocale(strLocale);

		genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale );
		errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale );

		// On a cache miss both bundles are loaded for userLocale and stored under the resolved
		// tag. The casts require properties-based bundles.
		if(genRSB==null){
			PropertyResourceBundle genRSBTemp = (PropertyResourceBundle) ResourceBundle.getBundle("wdgen",userLocale);
			wfapplication.getAppObject().put("genRSB_" + strLocale, genRSBTemp );
			PropertyResourceBundle errRSBTemp = (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes",userLocale);
			wfapplication.getAppObject().put("errRSB_" + strLocale, errRSBTemp );

			genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale );
			errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale );				
		}
	}
	
	// A configured "Encoding" value overrides the bundle's "Encoding" entry. genRSB must be
	// non-null by this point.
	strEncoding = WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));	

	request.setCharacterEncoding(strEncoding);        
	response.setContentType("text/html;charset=" + strEncoding);

	// These three headers keep browsers and proxies from caching the page. An Expires date of 0 is
	// already in the past.
	response.setHeader("Cache-Control","no-store");
	response.setHeader("Pragma","no-cache");
	response.setDateHeader ("Expires", 0);	
				
// ENCODING exposes the chosen charset to the page's scripts.
out.write("\r\n<script>\r\n\tvar ENCODING='");
out.print( strEncoding );
out.write("';\r\n</script>\r\n");
out.write("\r\n<html dir=\"");
out.print( genRSB.getString( "HTML_DIR" ));
out.write("\" >\r\n<head>\r\n\r\n<title>");
out.print( genRSB.getString( "TITLE_QUERY" ));
out.write("</title>\r\n<link href=\"/webtop/");
out.print( genRSB.getString( "Path" ));
out.write("/css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"JavaScript\" src=\"/webtop/");
out.print( genRSB.getString( "Path" ));
out.write("scripts/wdconstants.js\" > </script>\r\n<script language=\"JavaScript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"JavaScript\" src=\"/webtop/scripts/query.js\"></script>\r\n<script language=\"JavaScript\" src=\"/webtop/scripts/wdsysconstants.js\"></script>\r\n<script language=\"JavaScript\" src=\"/webtop/scripts/validation.js\"></script>\r\n<script language=\"JavaScript\" src=\"/webtop/scripts/date.js\"></script>\r\n<script language=\"javascript\">\r\n\r\nvar elemTypes = new Array();\r\nvar dateFormat = decode_utf8('");
// The date format passes through WFUtility.encode and is turned back into text in the browser by
// decode_utf8.
out.print(WFUtility.encode(WFConfiguration.getConfValue("DateFormat")));
out.write("');\r\nvar Locale = '");
// This is the language of the user's resolved locale.
out.print(new Locale(strLocale.split("-")[0]).getLanguage());
out.write("';\r\n\r\n</script>\r\n</head>\r\n\r\n<body topmargin=\"0\" leftmargin=\"0\" marginheight=\"0\" marginwidth=\"0\" >\r\n<form name=\"dataForm\" method=POST>\r\n\t<table border=\"0\" width=\"95%\" cellpadding=\"1\" cellspacing=\"1\">\r\n\t\t<tr>\r\n\t\t\t<td width=\"6%\" class=\"EWLabel1\" align=\"");
out.print( genRSB.getString( "LEFT" ));
out.write("\">&nbsp;</td>\r\n\t\t\t<td width=\"30%\" class=\"EWSubHeadertext\" align=\"");
out.print( genRSB.getString( "LEFT" ));
out.write("\">");
out.print( genRSB.getString( "TH_ATTRIBUTE" ));
out.write(" </td>\r\n\t\t\t<td width=\"49%\" class=\"EWSubHeadertext\" align=\"");
out.print( genRSB.getString( "LEFT" ));
out.write("\">");
out.print( genRSB.getString( "TH_VALUE" ));
// Keydown events go to handler. When isNav is true, they are first captured at document level.
out.write(" </td>\r\n\t\t</tr>\r\n\t <script>\r\n\t\tdocument.write(generateVarHtml());\r\n\t</script>\r\n</table>\r\n</form>\r\n\r\n<script>\r\nif(isNav)\r\n{\r\n\tdocument.captureEvents(Event.KEYDOWN);\r\n}\r\nwindow.document.onkeydown=handler;\r\n</script>\r\n</body>\r\n</html>");
        } catch( Throwable t ) {
		    // Buffered output is discarded so the error page starts clean, then the throwable is
		    // forwarded to the error page.
		    if( out != null && out.getBufferSize() != 0 ) {
			    out.clearBuffer();
		    }
		    if( pageContext != null ) pageContext.handlePageException( t );
	    } finally {
		    // Runs on success and on failure, returning the page context to the factory.
		    if( _jspxFactory != null ) _jspxFactory.releasePageContext( pageContext );
	    }
    }
}

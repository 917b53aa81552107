/*
 * Renders an HTML confirmation dialog whose texts come from locale-specific resource bundles, with
 * Yes and Cancel buttons and an optional message row chosen by the Option request parameter. Each
 * request first fetches or creates a session bean and an application bean. It then settles on a
 * locale tag and loads the general and error bundles, caching them in the application bean's map
 * under that tag. Finally it sets the character encoding and no-cache headers before streaming the
 * markup.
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

/**
 * Servlet form of a JSP page; the container calls _jspService for each request.
 */
public class toinstallws extends HttpJspBase {


    /**
     * Static flag, so the init hook runs once per loaded class rather than once per instance.
     */
    static private boolean jspxInited = false;
  
    /**
     * Empty hook; it is only called through the one-time check at the start of _jspService.
     */
    public final void _jspx_init() throws JspException {
    }  

    
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
	JspFactory       jspxF      = null;
        PageContext      jspxPC     = null;
        HttpSession      session    = null;
        ServletContext   application = null;
        ServletConfig    config     = null;
	JspWriter        out        = null;
        Object           page       = this;
        String _value = null;
      try {

        // Double-checked test: the unsynchronized read skips locking once initialised, and the
        // second check inside the lock stops two first requests from both running the hook.
        if (!jspxInited) {
          synchronized(this) {
             if (!jspxInited) {
    	        _jspx_init();
                jspxInited = true;
             }
          }
        }

        jspxF = JspFactory.getDefaultFactory();
	// Provisional content type; it is replaced once the configured encoding is known, which works
	// because nothing is committed before then.
	response.setContentType("text/html;charset=ISO-8859-1");
        // Page context with an error page, a session, an 8192-byte buffer and autoflush; any
        // Throwable below is routed to that error page.
        jspxPC=  jspxF.getPageContext(this, request, response, 
			"/general/errorpage.jsp", true, 8192, true);
	application = jspxPC.getServletContext();
	config = jspxPC.getServletConfig();
        session = jspxPC.getSession();
	out     = jspxPC.getOut();

	{out.write("\r\n");}
	{out.write("\r\n");}
	{out.write("\r\n\r\n");}

com.garlevel.wfdesktop.session.WFSession wfsession = null;
boolean wfsessionBeanCreated = false;

// Locking the session keeps two parallel requests of one session from each creating and storing a
// separate bean.
synchronized(session) {
	wfsession = (com.garlevel.wfdesktop.session.WFSession) jspxPC.getAttribute( "wfsession", PageContext.SESSION_SCOPE);
	if (wfsession == null){
		wfsessionBeanCreated = true;
		try {
			// The bean is created through the page's own class loader and stored only when no
			// instance was found.
			wfsession = ( com.garlevel.wfdesktop.session.WFSession ) Beans.instantiate(getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
		}
		catch ( ClassNotFoundException exc ) {
			throw new InstantiationException( exc.getMessage() );
		} 
                catch ( Exception exc ) {
			throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession" , exc );
                  } 
		jspxPC.setAttribute( "wfsession", wfsession, PageContext. SESSION_SCOPE);
	}
}
 	{out.write("\r\n");}

com.garlevel.wfdesktop.application.WFApplication wfapplication = null;
boolean wfapplicationBeanCreated = false;

// Same fetch-or-create pattern at application scope, locked on the context so all sessions share
// one instance.
synchronized(application){
	wfapplication = (com.garlevel.wfdesktop.application.WFApplication) jspxPC.getAttribute( "wfapplication", PageContext.APPLICATION_SCOPE);
	if (wfapplication == null) {
		wfapplicationBeanCreated = true;
		try {
			wfapplication = ( com.garlevel.wfdesktop.application.WFApplication ) Beans.instantiate(getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
		}
		catch ( ClassNotFoundException exc ) {
			throw new InstantiationException( exc.getMessage() );
		} 
                catch ( Exception exc ) {
			throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication" , exc );
                  } 
		jspxPC.setAttribute( "wfapplication", wfapplication, PageContext. APPLICATION_SCOPE);
	}
}
 	{out.write("\r\n\r\n");}

String strApplicationPath="";

// getRealPath may return null when the web application is not expanded on disk, so the separator
// is appended only to a non-null path.
strApplicationPath = jspxPC.getServletContext().getRealPath("/");
if(strApplicationPath != null && ! strApplicationPath.endsWith(File.separator))
		strApplicationPath += File.separator;

String strEncoding="";
String strLocale=wfsession.getLocale();

// Bundles are cached under keys like "genRSB_en-us"; a lookup with a null locale simply misses.
ResourceBundle genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
ResourceBundle errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

// Locale resolution runs when the session has no locale yet or its bundle is not cached.
if(strLocale==null || genRSB == null) {
	strLocale=(strLocale != null) ? strLocale : request.getParameter("Locale");
	// An empty value or the literal text "null", in any case, counts as missing, so the next
	// source is tried.
	strLocale=((strLocale==null) || (strLocale.equalsIgnoreCase("")) || (strLocale.equalsIgnoreCase("null")))? request.getHeader("Accept-Language") : strLocale;
	strLocale=((strLocale==null) || (strLocale.equalsIgnoreCase("")) || (strLocale.equalsIgnoreCase("null")))? WFConfiguration.getConfValue("Locale","en-us"):strLocale;
	Locale userLocale = null;
	// Accept-Language is a comma-separated list, so only the first entry is kept, e.g.
	// "fr-CA,fr;q=0.8" gives "fr-CA".
	StringTokenizer st = new StringTokenizer(strLocale, ",");
	
	if(st.hasMoreTokens()) {
		strLocale = st.nextToken();
	}
	// The text before the first dash becomes the language and the rest the country: "en-us" gives
	// Locale("en","us"), while "de" gives a language-only locale.
	int dashIndex = strLocale.indexOf("-");
	
	if (dashIndex == -1) {
		userLocale = new Locale(strLocale, "");
	} else {
		userLocale = new Locale(strLocale.substring(0,dashIndex), strLocale.substring(dashIndex+1));
	}
	
	// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
	// become cache keys.
	java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
	// The tag is rebuilt from the found bundle's locale as language plus lowercased country, e.g.
	// a bundle for fr_CA gives "fr-ca".
	strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
	// Stores the tag in the session, so later requests from this session skip this whole
	// block.
	wfsession.setLocale(strLocale);

	// The cache is read again under the normalised tag, since another request may already have
	// stored it.
	genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
	
	// Both bundles are loaded and stored together, but only when the general bundle is absent.
	if(genRSB==null) {
		PropertyResourceBundle newGenRSB=(PropertyResourceBundle)PropertyResourceBundle.getBundle("wdgen", userLocale);
  		wfapplication.getAppObject().put("genRSB_"+strLocale, newGenRSB);
		PropertyResourceBundle newErrRSB=(PropertyResourceBundle)PropertyResourceBundle.getBundle("wderrorCodes", userLocale);
		wfapplication.getAppObject().put("errRSB_"+strLocale, newErrRSB);
	
		genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
  	}

}

// The configured Encoding value wins; otherwise the bundle's Encoding entry is used.
strEncoding = WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));

// The request encoding is set before any output, and the content type is reset to the same
// charset.
request.setCharacterEncoding(strEncoding);
response.setContentType( "text/html;charset="+ strEncoding );
// These headers stop browsers and proxies from storing the dialog; an Expires date of 0 is already
// in the past.
response.setHeader( "Cache-Control","no-store" );
response.setHeader( "Pragma", "no-cache" );
response.setDateHeader( "Expires", 0 );

 	{out.write("\r\n<script>\r\n\tvar ENCODING='");
}

	// Exposes the encoding to client scripts as the ENCODING variable.
	out.print(strEncoding);

 	{out.write("';\r\n</script>\r\n");}
 	{out.write("\r\n<html dir=");
}

	// The bundle's HTML_DIR entry sets the page's text direction, so right-to-left locales render
	// correctly.
	out.print(genRSB.getString("HTML_DIR"));

 	{out.write(">\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
}

	out.print(strEncoding);

 	{out.write("\">\r\n<title>");
}

	out.print(genRSB.getString("TITLE_INSTALL_WEBSCAN"));

 	{out.write("</title>\r\n<link href=\"/webtop/");
}

	// The Path entry is prefixed to stylesheet, script and image URLs under /webtop/, so each
	// locale can point at its own resources.
	out.print(genRSB.getString("Path"));

 	{out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script src=\"/webtop/");
}

	out.print(genRSB.getString("Path"));

 	{out.write("scripts/wdconstants.js\"></script>\r\n<script src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script src=\"/webtop/scripts/scandoc.js\"></script>\r\n\r\n<script>\r\nvar serverRef = window.top.location.href;\r\nvar serverPath = serverRef.substring(0, serverRef.indexOf(\"/webdesktop\"));\r\n</script>\r\n\r\n</head>\r\n<body topmargin=\"0\" leftmargin=\"4\" marginheight=\"0\" marginwidth=\"4\">\r\n<form>\r\n  <center><table width=\"100%\" cellspacing=\"0\" cellpading=\"0\">\r\n    <tr width=\"100%\">\r\n      <td width=\"100%\" align=\"");
}

	out.print(genRSB.getString("CENTER"));

 	{out.write("\">\r\n\t  <table border=\"0\" cellspacing=\"0\" width=\"100%\"cellpadding=\"0\">\r\n        <tr><td width=\"100%\"><img src=\"/webtop/");
}

	out.print(genRSB.getString("Path"));

 	{out.write("images/logo.gif\"  alt=\"");
}

	out.print(genRSB.getString("ALT_LOGO"));

 	{out.write("\" border=\"0\"></td></tr>\r\n\t\t<tr><td width=\"100%\" ><hr noshade color=\"#C0C0C0\"></td></tr>\r\n\t\t<tr><td width=\"100%\" align=\"");
}

	out.print(genRSB.getString("CENTER"));

 	{out.write("\" bgcolor=\"#DBEEDE\" colspan=\"2\"><font face=\"Arial\" size=\"2\" color=\"blue\"><b>");
}

	out.print(genRSB.getString("LABEL_WEBSCAN_INSTALLATION"));

 	{out.write("</b></font></td></tr>\r\n        <tr>\r\n");
}

	// Option picks the message row: "New" or "Ver", in any case, each print their own text; any
	// other value, or no Option, prints no message.
	if(request.getParameter("Option") != null) {
		if(request.getParameter("Option").equalsIgnoreCase("New")) {

 	{out.write("\r\n            <td width=\"100%\" class=\"EWLabel3\" colspan=\"2\">\r\n\t\t\t\t<tr><td width=\"100%\" class=\"EWLabel3\">");
}

	out.print(genRSB.getString("TEXT_INSTALL_NEW_WEBSCAN"));

 	{out.write("</td></tr>\r\n\t\t\t\t<tr><td width=\"100%\" class=\"EWLabel3\"><br></td></tr>\r\n\t\t\t</td>\r\n\t");
}

		}
	
		if(request.getParameter("Option").equalsIgnoreCase("Ver")) {

 	{out.write("\r\n            <td width=\"100%\" class=\"EWLabel3\" colspan=\"2\">\r\n\t\t\t\t<tr><td width=\"100%\" class=\"EWLabel3\">");
}

	out.print(genRSB.getString("TEXT_INSTALL_VER_WEBSCAN"));

 	{out.write("</td></tr>\r\n\t\t\t\t<tr><td width=\"100%\" class=\"EWLabel3\"><br></td></tr>\r\n\t\t\t</td>\r\n");}

		}
	}

 	{out.write("\r\n\t\t</tr>\r\n      </table>\r\n      </td>\r\n    </tr>\r\n  </table>\r\n  </center>\r\n<table border=\"0\" cellspacing=\"1\" width=\"100%\">\r\n  <tr>\r\n    <td width=\"100%\" align=\"");
}

	out.print(genRSB.getString("CENTER"));

 	{out.write("\"><br>\r\n\t\t<input type=\"button\" value=\"   ");
}

	// Yes calls the page's script function yes(), as does the Enter key in the handler emitted
	// below; Cancel just closes the window.
	out.print(genRSB.getString("BUTTON_YES"));

 	{out.write("   \" name=\"B1\"  class=\"EWButton\" onclick=\"yes();return false;\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;\r\n\t\t<input type=\"button\" value=\"");
}

	out.print(genRSB.getString("BUTTON_CANCEL"));

 	{out.write("\" name=\"B2\" class=\"EWButton\" onclick=\"window.close();return false;\">\r\n\t</td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</body>\r\n<script FOR=\"window\">\r\nvar isNav = (navigator.appName.indexOf(\"Netscape\") != -1);\r\nvar isIE  = (navigator.appName.indexOf(\"Microsoft\") != -1);\r\nvar thisForm = window.document.forms[0];\r\nfunction handler(e)\r\n{\r\n        if(isNav)\r\n        {\r\n               if(e.which == 13)\r\n               {\r\n\t\t\t     yes();\r\n     \t\t\t return false;\r\n               }\r\n        }\r\n        else if(isIE)\r\n        {\r\n                e=window.event;\r\n                if(e.keyCode == 13)\r\n                {\r\n                   yes();\r\n                  return false;\r\n                }\r\n       }\r\n\r\n return true;\r\n}\r\n</script>\r\n</html>");}
       } catch (Throwable t) {       
	   	// Buffered partial output is discarded so the error page is not appended to half a dialog.
	   	if (out != null && out.getBufferSize() != 0) out.clearBuffer();
         if (jspxPC != null) jspxPC.handlePageException(t);
       } finally {
         // Runs on success and failure alike, returning the page context to the factory.
         if (jspxF != null) jspxF.releasePageContext(jspxPC);
       }
  }
}

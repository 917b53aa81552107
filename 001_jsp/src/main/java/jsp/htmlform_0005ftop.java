/*
 * Renders the title strip of a data-entry form page as localized HTML. Each request fetches or
 * creates a WFSession bean in session scope and a WFApplication bean in application scope. The
 * session supplies the locale, and the application's app object acts as a shared cache of bundles
 * keyed "genRSB_" or "errRSB_" plus the locale tag. Once the general bundle is known, its Encoding
 * entry sets the request and response character sets and caching is switched off. The title,
 * alignment, direction and path prefix of the markup are then read from that bundle, and the
 * FormViewFlag parameter picks between a logo-and-help header and a slim grey title row.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;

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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class htmlform_0005ftop extends HttpJspBase {
    public htmlform_0005ftop( ) {
    }
    /**
     * Static flag shared by all instances of the page; it is set after the first call to
     * _jspx_init, and the check is repeated inside the lock so requests arriving together do not
     * both run the hook.
     */
    private static boolean _jspx_inited = false;
    public final void _jspx_init() throws JspException {
    }
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {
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
            response.setContentType("text/html;charset=ISO-8859-1");
            // Registers /general/errorpage.jsp as the error page, requires an HTTP session, and
            // gives the writer an 8192-character buffer with auto-flush; session and out below
            // come from this context.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

  out.write("\r\n\r\n");
  out.write("\r\n");
  out.write("\r\n\r\n");

WFSession wfsession=null;
boolean specialWfsession = false;
// Locking the session stops two concurrent requests of one user from each creating a WFSession;
// scope 3 is PageContext.SESSION_SCOPE, so the bean is shared with the session's other pages.
synchronized (session) {
	wfsession = (WFSession) pageContext.getAttribute("wfsession", 3);
	if (wfsession == null){
		specialWfsession = true;
		try {
			wfsession =
				(WFSession) java.beans.Beans.instantiate((htmlform_0005ftop.this).getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
		}
		catch (ClassNotFoundException exc) {
			throw new InstantiationException(exc.getMessage());
		}
		catch (Exception exc) {
			throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
		}
		pageContext.setAttribute("wfsession", wfsession, 3);
	}
}
  out.write("\r\n");

WFApplication wfapplication=null;
boolean specialWfapplication = false;
// Same get-or-create step in application scope (4), locked on the servlet context so a single
// WFApplication is stored for the web application.
synchronized (application) {
	wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", 4);
	if (wfapplication == null){
		specialWfapplication = true;
	try {
		wfapplication =
			(WFApplication) java.beans.Beans.instantiate((htmlform_0005ftop.this).getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
	}
	catch (ClassNotFoundException exc) {
		throw new InstantiationException(exc.getMessage());
	}
	catch (Exception exc) {
		throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
	}
	pageContext.setAttribute("wfapplication", wfapplication, 4);
	}
}
  out.write("\r\n\r\n");
 
  String strApplicationPath = pageContext.getServletContext().getRealPath("/");
  if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
  	strApplicationPath = strApplicationPath+File.separator;
  String strEncoding = "";
  String strLocale=wfsession.getLocale();

  // When the session already has a locale whose bundles are cached, the bundles come from the
  // application cache only. Nothing in this page loads them on that path.
  ResourceBundle genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
  ResourceBundle errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);

  // Entered when the session has no locale yet or its locale has no cached bundle. A locale
  // already in the session wins; otherwise the Locale parameter is used, then Accept-Language,
  // then the configured default, with empty text and the literal text "null" treated as absent.
  if (strLocale == null || genRSB == null){
  	//get it from the request parameter, else from the Accept-Language header
  	strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
  	if (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))
		strLocale = request.getHeader("Accept-Language");
  	//fall back to the configured default locale
  	if (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))
		strLocale = WFConfiguration.getConfValue("Locale","en-us");
	
	Locale userLocale = null;		
	int i=0;
	StringTokenizer st = null;
	// Only the first comma-separated entry is kept: an Accept-Language of "fr-CA,fr;q=0.9" becomes
	// "fr-CA", which the split below turns into Locale("fr","CA"); a tag without a hyphen such as
	// "en" gives Locale("en","").
	st = new StringTokenizer((String)strLocale,",");
	if(st.hasMoreTokens())
		strLocale = st.nextToken();
	
	i = strLocale.indexOf("-");
	if (i==-1)
		userLocale = new Locale(strLocale,"");
	else
		userLocale = new Locale(strLocale.substring(0, i), strLocale.substring(i + 1));		
	// The locale string is taken from the bundle actually found, so only locales that have a bundle
	// get a cache entry.
	PropertyResourceBundle genRSB1 = (PropertyResourceBundle)PropertyResourceBundle.getBundle("wdgen", userLocale);
	Locale bundleLocale = genRSB1.getLocale();
	// Example: if the best wdgen bundle for fr-CA is the French one, its locale is fr and the key
	// becomes "fr"; an en_US bundle gives "en-us". The session stores this normalized tag for
	// later requests.
	strLocale = bundleLocale.getCountry().length() == 0 ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry().toLowerCase();
	wfsession.setLocale(strLocale);
	
	genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
	errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
	
	// The bundles are cached under the locale of the bundle found, so "en-US" and "en-us" share
	// one entry.
	if (genRSB == null){
		// Stores the general bundle loaded above, then loads wderrorCodes for the same requested
		// locale; both variables are read back from the cache so they refer to the stored objects.
		wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB1);		
		PropertyResourceBundle errRSB1 = (PropertyResourceBundle)PropertyResourceBundle.getBundle("wderrorCodes", userLocale);
		wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB1);		
		genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
	}			
  }
  // The configured Encoding value takes precedence, with the bundle's Encoding entry passed as the
  // fallback; the result replaces the ISO-8859-1 content type set at the start.
  strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
  request.setCharacterEncoding(strEncoding);
  response.setContentType("text/html;charset="+strEncoding);	
	
  response.setHeader("Cache-Control", "no-store");
  response.setHeader("Pragma", "no-cache");
  response.setDateHeader("Expires", 0);							
							
  out.write("\r\n<script>\r\n\tvar ENCODING='");
 // Exposes the chosen encoding to client scripts as the global ENCODING.
 out.print(strEncoding); 
  out.write("';\r\n</script>\r\n");
  out.write("\r\n");
 
  String strViewFlag = request.getParameter("FormViewFlag");
  // A missing FormViewFlag defaults to "S"; only "N" or "P", in any case, select EWSubheader, and
  // every other value gets EWGreyHeader.
  strViewFlag = (strViewFlag==null?"S":strViewFlag);
  String strTitleClass = (strViewFlag.equalsIgnoreCase("N") || strViewFlag.equalsIgnoreCase("P") ?"EWSubheader":"EWGreyHeader");


  out.write("\r\n<html dir=");
 out.print(genRSB.getString("HTML_DIR")); 
  out.write(">\r\n<head>\r\n<title>");
 out.print(genRSB.getString("TITLE_DATAENTRY")); 
  out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
 out.print(strEncoding); 
  out.write("\">\r\n<link href=\"/webtop/");
 out.print(genRSB.getString("Path")); 
  out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/");
 out.print(genRSB.getString("Path")); 
  out.write("scripts/wdconstants.js\"></script>\r\n</head>\r\n\r\n<BODY topmargin=\"0\" leftmargin=\"0\">\r\n<form>\r\n<table border=\"0\" width=\"100%\">\r\n");
 // The N/P branch writes a logo-and-help row and then opens a second row, while the other branch
 // opens one 25-pixel row; either way a row is left open for the title cell written after the
 // branch, which closes it.
 if(strViewFlag.equalsIgnoreCase("N") || strViewFlag.equalsIgnoreCase("P")){ 
  out.write("\r\n  <tr>\r\n\t<td align=\"");
 out.print(genRSB.getString("LEFT")); 
  out.write("\" width=\"60%\"><img src=\"/webtop/");
 out.print(genRSB.getString("Path")); 
  out.write("images/logo.gif\" alt=\"");
 out.print(genRSB.getString("ALT_LOGO")); 
  out.write("\" width=\"125\" height=\"50\"></td>\r\n\t<td width=\"40%\" align=\"");
 out.print(genRSB.getString("RIGHT")); 
  out.write("\"><a href=\"\" onclick=\"HelpClick('Form_View.htm',winArray);return false;\" target=\"_top\"><img id=\"Help\" src=\"/webtop/");
 out.print(genRSB.getString("Path")); 
  out.write("images/help.gif\" border=\"0\" ></a></td>\r\n  </tr>\r\n  <tr>\r\n ");
 }else{ 
  out.write("\r\n  <tr height=\"25\">\r\n  ");
 } 
  out.write("\r\n\t<td colspan=2 width=\"100%\" class=\"");
 out.print(strTitleClass); 
  out.write("\">&nbsp; ");
 out.print(genRSB.getString("TITLE_DATAENTRY")); 
  out.write("</td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</BODY>\r\n</HTML>");
        } catch( Throwable t ) {
            // Any failure, including a failed bean creation, discards unflushed buffered output
            // and passes the throwable to the registered error page; the finally block releases
            // the page context.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}

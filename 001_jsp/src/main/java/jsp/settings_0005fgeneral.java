/*
 * Renders the general user-settings page of a web desktop as HTML. On each request it takes a
 * per-session WFSession bean and an application-wide WFApplication bean from their scopes,
 * creating and storing them if absent. It then works out the user's locale and looks up resource
 * bundles for general text and error codes in a map held by the application bean, keyed by locale,
 * loading and caching them when missing. The encoding from configuration or bundle sets the
 * request and response character sets and no-cache headers before the form, labels and user values
 * are written. Any throwable clears buffered output and goes to the page context, which was given
 * an error page, and the page context is released in finally.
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

public class  settings_0005fgeneral
    extends HttpJspBase 
{

    /**
     * Static, so one flag is shared by every instance of this page class, even though the check
     * below locks only the instance.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, 
                            HttpServletResponse response)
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

	    // Double-checked so init runs once; since _jspx_init is empty, this only sets the flag.
	    if( _jspx_inited == false ) {
		synchronized( this ) {
		    if( _jspx_inited == false ) {
			_jspx_init();
			_jspx_inited = true;
		    }
		}
	    }
	    _jspxFactory = JspFactory.getDefaultFactory();
	    // Provisional content type; it is reset with the resolved encoding further down, before
	    // any body text beyond blank lines is written.
	    response.setContentType("text/html;charset=ISO-8859-1");
	    // Arguments: the error page for uncaught exceptions, session required, an 8192-byte output
	    // buffer, and auto-flush on.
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
	boolean z_newBeanInserted=false;
	
	// Locking the session stops two parallel requests of one user from each creating and storing a
	// separate WFSession.
	synchronized(session) {
	wfsession=(WFSession) pageContext.getAttribute("wfsession",PageContext.SESSION_SCOPE);
	if (wfsession==null) {
	    z_newBeanInserted=true;
	    try { wfsession=(WFSession) Beans.instantiate(this.getClass().getClassLoader(),"com.garlevel.wfdesktop.session.WFSession"); }
		catch (ClassNotFoundException __ex) { throw new InstantiationException(__ex.getMessage()); }
		catch (Exception _jspx_exception) { throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", _jspx_exception); }
 pageContext.setAttribute("wfsession", wfsession , PageContext.SESSION_SCOPE); 
	}
	}
    out.write("\r\n");
	WFApplication wfapplication=null;
	boolean z_newAppBeanInserted=false;
	// Same pattern at application scope, so all sessions share one WFApplication and its bundle
	// cache.
	synchronized(application) {
	wfapplication=(WFApplication) pageContext.getAttribute("wfapplication",PageContext.APPLICATION_SCOPE);
	if (wfapplication==null) {
	    z_newAppBeanInserted=true;
	    try { wfapplication=(WFApplication) Beans.instantiate(this.getClass().getClassLoader(),"com.garlevel.wfdesktop.application.WFApplication"); }
		catch (ClassNotFoundException __ex) { throw new InstantiationException(__ex.getMessage()); }
		catch (Exception _jspx_exception) { throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", _jspx_exception); }
 pageContext.setAttribute("wfapplication", wfapplication , PageContext.APPLICATION_SCOPE); 
	}
	}
    out.write("\r\n\r\n");
	String strEncoding="";
	String strLocale=null;
	ResourceBundle genRSB,errRSB;
	String strApplicationPath="";
    
	// getRealPath may return null, in which case no separator is appended.
	strApplicationPath = pageContext.getServletContext().getRealPath("/");
	if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
		strApplicationPath = strApplicationPath+File.separator;
    strEncoding="";
	strLocale=wfsession.getLocale();
    // Cache keys are the prefix plus the locale text, e.g. "genRSB_fr-ca"; with a null session
    // locale the key becomes "genRSB_null" and the slow path below runs.
    genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
    errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);

	// Locale fallback order: session value, the Locale request parameter, the Accept-Language
	// header, then the configured Locale with "en-us" as default; empty text or the literal "null"
	// counts as missing.
	if(strLocale==null || genRSB == null){
	    strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
	    if ((strLocale == null) || (strLocale.equalsIgnoreCase(""))|| (strLocale.equalsIgnoreCase("null"))) 
            strLocale = request.getHeader("Accept-Language");
	    if ((strLocale == null) || (strLocale.equalsIgnoreCase(""))|| (strLocale.equalsIgnoreCase("null")))
			strLocale = WFConfiguration.getConfValue("Locale", "en-us");	
	    Locale l=null;
		PropertyResourceBundle genPropertyBundle=null,errPropertyBundle=null;

	    // Only the first entry of a comma separated locale list is used
	    StringTokenizer st=new StringTokenizer(strLocale, ",");
        // For a header such as "fr-ca,fr" only "fr-ca" is kept.
        if(st.hasMoreTokens())
        	strLocale = ((String)st.nextToken());
		// "fr-ca" becomes Locale("fr","ca"); "de" becomes Locale("de","").
		int index = strLocale.indexOf("-");
		if(index == -1)
			l = new Locale(strLocale, "");
		else
			l = new Locale(strLocale.substring(0, index),strLocale.substring(index+1));
		// getBundle may fall back to a less specific bundle, so the key is normalised to the
		// bundle actually found; with only a French wdgen bundle, "fr-ca" becomes "fr".
		Locale bundleLocale = ResourceBundle.getBundle("wdgen", l).getLocale();
		// Locale stores countries in upper case, so the country is lowered to match keys such as
		// "fr-ca".
		strLocale = bundleLocale.getCountry().equals("") ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry().toLowerCase();
		// Saving the normalised locale lets later requests of this session skip this block once
		// the bundles are cached.
		wfsession.setLocale(strLocale);
	    genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
	    errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);

	    // Fills the cache once per normalised locale; the casts throw ClassCastException if a
	    // bundle is not properties-based.
	    if(genRSB==null) {
		    genPropertyBundle = (PropertyResourceBundle)ResourceBundle.getBundle("wdgen",l);
			wfapplication.getAppObject().put("genRSB_"+strLocale,genPropertyBundle);
		    errPropertyBundle = (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes",l);
			wfapplication.getAppObject().put("errRSB_"+strLocale,errPropertyBundle);
	    	// Re-read from the shared map, so genRSB and errRSB refer to the objects now stored
	    	// under the keys.
	    	genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
	    	errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
	    }
	}
	// A configured Encoding wins over the bundle's; getString throws MissingResourceException for
	// an absent key, which lands in the catch block.
	strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
    // Affects parameters parsed after this point; the response charset is replaced to match.
    request.setCharacterEncoding(strEncoding);
	response.setContentType("text/html;charset="+strEncoding);
	// These three headers, with Expires at time zero, keep browsers and proxies from storing or
	// reusing the page.
	response.setHeader("Cache-Control","no-store");
    response.setHeader("Pragma","no-cache");
    response.setDateHeader("Expires",0);
    // Exposes the encoding to the page's scripts as ENCODING.
    out.write("\r\n<script>\r\n\tvar ENCODING='");
    out.print(strEncoding);
    out.write("';\r\n</script>\r\n");
    out.write("\r\n\r\n<html dir=");
    out.print(genRSB.getString("HTML_DIR"));
    out.write(">\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
    out.print(strEncoding);
    out.write("\">\r\n<link href=\"/webtop/");
    out.print(genRSB.getString("Path"));
    out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/validation.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/");
    out.print(genRSB.getString("Path"));
    out.write("scripts/wdconstants.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/preference.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/user_setdiversion.js\"></script>\r\n<script>\r\nvar winArray = new Array();\r\nvar strConfBatchSize = '");
    // Empty text when no BatchSize is configured.
    out.print(WFConfiguration.getConfValue("BatchSize",""));
    out.write("';\r\nvar userName = decode_utf8('");
    // The name is passed through WFUtility.encode on the server and decoded in the browser by
    // decode_utf8.
    out.print(com.garlevel.wfdesktop.util.WFUtility.encode(wfsession.getUserName()));
    out.write("');\r\nvar userIndex = '");
    out.print(wfsession.getUserIndex());
    out.write("';\r\n\r\nif(isNav)\r\n{\r\n\tdocument.captureEvents(Event.KEYDOWN);\r\n\tdocument.forms[0].UserName.focus();\r\n}\r\nwindow.document.onkeydown=handler;\r\n\r\n</script>\r\n</head>\r\n\r\n<body topmargin=\"0\" leftmargin=\"0\" marginheight=\"0\" marginwidth=\"0\" onload=\"setValues();window.top.sel=0;\" onunload=\"window.top.sel=-1;closewindows(winArray);\">\r\n<form name=\"dataForm\">\r\n<table border=\"0\" width=\"100%\">\r\n  <tr>\r\n    <td width=\"25%\" class=\"EWLabel\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
    out.print(genRSB.getString("LABEL_BATCHSIZE"));
    out.write("</td>\r\n    <td width=\"75%\"><input type=\"text\" name=\"batchsize\" size=\"5\" value=\"\"></td>\r\n  </tr>\r\n </table>\r\n <table border=\"0\" width=\"100%\">\r\n   <tr>\r\n    <td width=\"5%\"><input type=\"checkbox\" name=\"abc\" value=\"Y\"></td>\r\n    <td width=\"95%\" class=\"EWLabel\">");
    out.print(genRSB.getString("LABEL_NOTIFY_EMAIL"));
    out.write("</td>\r\n  </tr>\r\n  <tr>\r\n    <td width=\"5%\"><input type=\"checkbox\" name=\"reminderpopup\" value=\"Y\"></td>\r\n    <td width=\"95%\" class=\"EWLabel\">");
    out.print(genRSB.getString("LABEL_REMINDER_POPUP"));
    out.write("</td>\r\n  </tr>\r\n  <tr>\r\n\t<td class=\"EWLabel\" colspan=2 align=\"");
    out.print(genRSB.getString("LEFT"));
    out.write("\">&nbsp;<img src=\"/webtop/images/big_bullet.gif\" width=\"12\" height=\"12\"\r\n        alt=\"big_bullet.gif (876 bytes)\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<a href=\"javascript:changepassword()\" class=\"EWEnabledLink\">");
    out.print(genRSB.getString("Change_Password"));
    out.write("</a></td>\r\n  </tr>\r\n  <tr>\r\n\t<td class=\"EWLabel\" colspan=2 align=\"");
    out.print(genRSB.getString("LEFT"));
    out.write("\">&nbsp;<img src=\"/webtop/images/big_bullet.gif\" width=\"12\" height=\"12\"\r\n        alt=\"big_bullet.gif (876 bytes)\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<a href=\"javascript:setDiversion()\" class=\"EWEnabledLink\">");
    out.print(genRSB.getString("SET_DIVERSION"));
    out.write("</a></td>\r\n  </tr>\r\n\r\n</table>\r\n</form>\r\n<FORM Name=dataForm1 METHOD=POST>\r\n<input type=\"hidden\" name=\"AuditUserName\" value>\r\n<input type=\"hidden\" name=\"AuditUserIndex\" value>\r\n<input type=\"hidden\" name=\"DivertUserName\" value>\r\n<input type=\"hidden\" name=\"DivertUserIndex\" value>\r\n</FORM>\r\n</body>\r\n\r\n</html>");
	} catch( Throwable t ) { 
	    // Drops partially written markup so the error output is not mixed with page content.
	    if(out != null && out.getBufferSize() != 0) 
		out.clearBuffer();
	    if( pageContext != null )
		pageContext.handlePageException( t );
	    return;
	} finally {
	    // Runs on success and after the error return alike, so the page context is always handed
	    // back to the factory once one was obtained.
	    if( _jspxFactory != null )
		_jspxFactory.releasePageContext( pageContext );
	}
    }
}

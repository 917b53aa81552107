/*
 * Renders a failure-window page using the same session, application and locale setup as the
 * withdraw page. The handler reuses or creates the session WFSession and the application
 * WFApplication beans, then settles a locale tag and its cached bundles and fixes the encoding;
 * only after that can it write the localized markup. The page takes its title from TITLE_FAILURE,
 * links the stylesheet under the bundle's Path, loads refer.js, defines closeWin, and has its body
 * call WriteHtml().
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;

import java.beans.Beans;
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

public class revoke_0005ffailed extends HttpJspBase {

    /**
     * Static guard shared by all instances; together with the synchronized double check, it runs
     * _jspx_init once even when first requests arrive in parallel.
     */
    private static boolean inited = false;

    public final void _jspx_init() throws JspException {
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


        try {
            if (!inited) {
                synchronized (this) {
                    if (!inited) {
                        _jspx_init();
                        inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // Asks for a session and an 8192-byte auto-flushing buffer; errors thrown in the body
            // go to /general/errorpage.jsp through handlePageException.
            pageContext = _jspxFactory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

 out.write("\r\n");
 out.write("\r\n"); out.write("\r\n\r\n");


WFSession wfsession=null;
// The lookup and the create-and-store run under the session lock, so parallel requests in one
// session share one WFSession.
synchronized(session){
	wfsession=(WFSession)pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
	if ( wfsession == null ){
		try {
				wfsession=(WFSession)Beans.instantiate(this.getClass().getClassLoader(),"com.garlevel.wfdesktop.session.WFSession");
		 	}
			catch(ClassNotFoundException exc) {              
                throw new InstantiationException(exc.getMessage());              
		    }
			catch(Exception exc) {              
                throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession",exc);              
		    }
		    
		pageContext.setAttribute("wfsession",wfsession, PageContext.SESSION_SCOPE);
	}
}
 out.write("\r\n"); 
WFApplication wfapplication=null;
// Same on the servlet context, whose WFApplication app object map caches the bundles per locale
// tag.
synchronized(application){
	wfapplication=(WFApplication)pageContext.getAttribute("wfapplication",PageContext.APPLICATION_SCOPE);
	if(wfapplication==null){
		try{
			wfapplication=(WFApplication)Beans.instantiate(this.getClass().getClassLoader(),"com.garlevel.wfdesktop.application.WFApplication");
		}
		catch(ClassNotFoundException exc){
			throw new InstantiationException(exc.getMessage());
		}
		catch(Exception exc){
			throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication",exc);
		}
		
		pageContext.setAttribute("wfapplication",wfapplication,PageContext.APPLICATION_SCOPE);
	}
}
 out.write("\r\n\r\n"); //LOCALIZATION SPECIFIC
String strApplicationPath = pageContext.getServletContext().getRealPath("/");
if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator) )
	strApplicationPath += File.separator;

//Set to browser Encoding
String strEncoding = "";

ResourceBundle genRSB;
ResourceBundle errRSB;
String strLocale = wfsession.getLocale();
genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
// Only a session without a stored locale, or whose bundles are not cached, reaches this block.
// Later requests reuse the stored value.
if(strLocale==null || genRSB==null)
{
	// Tag sources in order: the stored tag, the Locale parameter, the Accept-Language header, then
	// the configured Locale with default "en-us"; "" and "null" are skipped.
	strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
	strLocale = (strLocale!=null&&!strLocale.equalsIgnoreCase("")&& !strLocale.equalsIgnoreCase("null"))?strLocale:request.getHeader("Accept-Language");
	strLocale = (strLocale!=null&&!strLocale.equalsIgnoreCase("")&& !strLocale.equalsIgnoreCase("null"))?strLocale:WFConfiguration.getConfValue("Locale", "en-us");
	

	Locale userLocale=null;
	// Keeps the part before the first comma, e.g. "de-AT,de" gives "de-AT", so the split below
	// yields new Locale("de", "AT").
	StringTokenizer st = new StringTokenizer(strLocale,",");
	if (st.hasMoreTokens()) 
			strLocale=st.nextToken();

	int i = strLocale.indexOf("-");
	if (i == -1)
		userLocale = new Locale(strLocale, "");
	else
		userLocale = new Locale(strLocale.substring(0, i),strLocale.substring(i + 1));
	// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
	// become cache keys.
	java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
	// The country goes to lowercase in the tag, e.g. a bundle found for de_AT gives "de-at", the
	// same key form the other page builds.
	strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
	wfsession.setLocale(strLocale);

	genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
	if(genRSB == null)
	{
		// Loads both bundles, stores them under "genRSB_" and "errRSB_" plus the tag, then reads
		// them back so both variables come from the map.
		genRSB = (PropertyResourceBundle) ResourceBundle.getBundle("wdgen",userLocale);
		wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB);
		errRSB = (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes",userLocale);
		wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB);
		genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
	}

}

// The configured Encoding overrides the bundle's value; the content type then replaces the earlier
// ISO-8859-1 one.
strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
request.setCharacterEncoding(strEncoding);
response.setContentType("text/html;charset="+strEncoding);


	// No-store, no-cache and a zero expiry keep browsers and proxies from reusing this page.
	response.setHeader("Cache-Control", "no-store");
	response.setHeader("Pragma", "no-cache");
	response.setDateHeader ("Expires", 0);
  // All text on the page comes from genRSB, and the body has no markup of its own; its content
  // comes only from the WriteHtml() script call.
  out.write("\r\n"); out.write("<script>\r\n");  out.write("\tvar ENCODING='");  out.print(strEncoding);  out.write("';\r\n");  out.write("</script>\r\n");   out.write("\r\n<html dir=");  out.print( genRSB.getString("HTML_DIR")  );  out.write("><HEAD>\r\n<TITLE>");  out.print( genRSB.getString("TITLE_FAILURE")  );  out.write("</TITLE>\r\n<link href=\"");  out.print( "/webtop/"  );  out.print( genRSB.getString("Path")  );  out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n");  out.write("<script language=\"javascript\" src=\"/webtop/scripts/refer.js\"></script>\r\n");  out.write("<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");  out.print( strEncoding  );  out.write("\">\r\n<script>\r\nfunction closeWin()\r\n{\r\n\twindow.close();\r\n}\r\n</script>\r\n</HEAD>\r\n<BODY>\r\n<script>\r\nWriteHtml();\r\n</script>\r\n</BODY>\r\n</HTML>");
        } 
        catch(Throwable t) {
            // Clears any partial output before the error page takes over.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        }
        finally
        {
            // Always hands the page context back to the factory, after success or failure.
            if(_jspxFactory != null)_jspxFactory.releasePageContext(pageContext);
        }
    }
}

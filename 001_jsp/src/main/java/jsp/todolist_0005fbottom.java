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

public class todolist_0005fbottom extends HttpJspBase {
    static {
    }
    public todolist_0005fbottom( ) {
    }
    /**
     * Static once-per-class flag for the empty _jspx_init, checked twice in _jspService around a
     * lock on this instance.
     */
    private static boolean _jspx_inited = false;
    public final void _jspx_init() throws JspException {
    }
    public void _jspService(HttpServletRequest request,
                            HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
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
	boolean _jspx_specialwfsession = false;
	synchronized (session) {
	    wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
	    if (wfsession == null){
	        _jspx_specialwfsession = true;
	        try {
	            wfsession = (WFSession) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
	        }
	        catch (ClassNotFoundException exc) {
	            throw new InstantiationException(exc.getMessage());
	        } catch (Exception exc) {
	            throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
	        }
	        pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
	        }
	    }
	
            out.write("\r\n");
	
	WFApplication wfapplication = null;
	boolean _jspx_specialwfapplication = false;
	// Locked on the servlet context so all requests share one WFApplication, whose getAppObject()
	// map holds the cached bundles.
	synchronized (application) {
	    wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
	    if (wfapplication == null){
	        _jspx_specialwfapplication = true;
	        try {
	            wfapplication = (WFApplication) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
	        }
	        catch (ClassNotFoundException exc) {
	            throw new InstantiationException(exc.getMessage());
	        } catch (Exception exc) {
	            throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc);
	        }
	        pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
	        }
	    }
	
            out.write("\r\n\r\n");

	String strApplicationPath = pageContext.getServletContext().getRealPath("/");
	if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
		strApplicationPath += File.separator;



	String strEncoding = "";
	String strLocale =(String) wfsession.getLocale();
	ResourceBundle genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
	ResourceBundle errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);

	// With no session locale, no Locale parameter and an Accept-Language of "en-US,en", the first
	// token "en-US" becomes new Locale("en", "US"); an empty or "null" text moves on to the next
	// source, ending at the configured Locale or "en-us".
	if(strLocale == null || genRSB == null)	{
		strLocale = (strLocale != null) ? strLocale : (String) request.getParameter("Locale");
		strLocale = (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))?request.getHeader("Accept-Language"):strLocale;
		strLocale = (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))?WFConfiguration.getConfValue("Locale","en-us"):strLocale;

		
		Locale userLocale = null;
		StringTokenizer st = new StringTokenizer(strLocale, ",");
		if (st.hasMoreTokens())
		{
			strLocale = st.nextToken();
		}
		int i =  strLocale.indexOf("-");
		if(i == -1)
			userLocale = new Locale(strLocale,"");
		else
			userLocale = new Locale(strLocale.substring(0, i), strLocale.substring(i+1));
		
		// The cache key follows the bundle found, not the request: a found locale of en_US gives
		// "en-us", one with no country gives just the language.
		Locale bundleLocale = ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		strLocale = bundleLocale.getCountry().equals("") ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry().toLowerCase();
		wfsession.setLocale( strLocale );
		genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
		if(genRSB == null)
		{
			// Both bundles are stored under "genRSB_" and "errRSB_" plus that key and read back,
			// so this and the other pages reuse one load per locale.
			PropertyResourceBundle genRSB1 = (PropertyResourceBundle)ResourceBundle.getBundle("wdgen",userLocale);
			wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB1);	
			PropertyResourceBundle errRSB1 = (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes",userLocale);
			wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB1);	
			genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
		}
	}
		
	// A configured Encoding value wins over the bundle's Encoding key; it replaces the ISO-8859-1
	// charset set earlier.
	strEncoding = WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
	request.setCharacterEncoding(strEncoding);
	response.setContentType("text/html;charset=" + strEncoding);
	// These three headers keep browsers and proxies from storing the page; Expires 0 is a date at
	// the epoch, already past.
	response.setHeader("Cache-Control","no-store");
	response.setHeader("Pragma","no-cache");
	response.setDateHeader ("Expires", 0);

            out.write("\r\n<script>\r\n\tvar ENCODING='");
            out.print(strEncoding);
            out.write("';\r\n</script>\r\n");
            out.write("\r\n");

            // A missing Mode is null, and "R".equalsIgnoreCase(null) is false, so the OK and
            // Cancel pair is shown.
            String strMode = request.getParameter("Mode");

            out.write("\r\n<html dir=");
            out.print( genRSB.getString("HTML_DIR") );
            out.write(">\r\n<head>\r\n<title>");
            out.print( genRSB.getString("TITLE_DATAENTRY") );
            out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
            out.print(strEncoding);
            // The stylesheet URL is "/webtop/" plus the bundle's Path value plus
            // "css/docstyle.css", so a Path of "en/" would give /webtop/en/css/docstyle.css.
            out.write("\">\r\n<link href=\"/webtop/");
            out.print(genRSB.getString("Path"));
            out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=javascript src=\"/webtop/scripts/todolist.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdsysconstants.js\"></script>\r\n<script>\r\nvar wi_object= window.top.wi_object;\r\n</script>\r\n<BODY topmargin=\"0\" leftmargin=\"0\">\r\n<form>\r\n<table border=\"0\" width=\"30%\" align=\"");
            out.print(genRSB.getString("CENTER"));
            out.write("\">\r\n");
            if("R".equalsIgnoreCase(strMode))
            {
            	out.write("\r\n\t\t<td width=\"30%\" align=\"");
            	out.print(genRSB.getString("CENTER"));
            	out.write("\"><input type=\"button\" value=\" ");
            	out.print(genRSB.getString("BUTTON_CLOSE"));
            	out.write(" \" class=EWButton name=\"B1\"  onClick=\"todolistClose();\"></td>\t\r\n");
            }
            else
            {
            // Labels and alignment come from the locale bundle; the spaces around the OK label
            // widen that button.
            out.write("\r\n <tr>\r\n    <td width=\"15%\" align=\"");
            out.print(genRSB.getString("CENTER"));
            out.write("\"><input type=\"button\" value=\"   ");
            out.print(genRSB.getString("BUTTON_OK"));
            out.write("   \" class=EWButton name=\"B1\"  onClick=\"todolistOk();\"></td>\r\n    <td width=\"15%\" align=\"");
            out.print(genRSB.getString("CENTER"));
            out.write("\"><input type=\"button\" value=\"");
            out.print(genRSB.getString("BUTTON_CANCEL"));
            out.write("\" class=EWButton name=\"B1\" onclick=\"todolistClose();\"></td>\r\n </tr>\r\n");
            }
            out.write("\r\n</table>\r\n</form>\r\n</BODY>\r\n</HTML>");
        } catch( Throwable t ) {
            // Buffered partial output is dropped before handlePageException passes the error to
            // the page named in the page context; an unbuffered writer has nothing to clear.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on every exit, including after an error, so the factory always gets the page
            // context back.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}

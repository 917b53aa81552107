/*
 * Renders the button strip at the foot of a data-entry form. It first finds or creates the
 * per-session and per-application beans. It then settles the user's locale, loads and caches the
 * localized text bundles, and writes an HTML table whose buttons call ngFormOk or ngFormClose in
 * the sibling frame named form_center. The request parameters Mode and FormViewFlag decide which
 * buttons appear. Locale resolution must finish before anything is printed, because every label,
 * the text direction and the response encoding come from the general bundle.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;

import java.beans.Beans;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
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

public class ngform_0005fbottom extends HttpJspBase {

    public ngform_0005fbottom( ) {
    }

    /**
     * Shared by every instance; set once after _jspx_init runs so that later requests skip the
     * synchronized block.
     */
    private static boolean jspxInited = false;

    public final void _jspx_init()
        throws JspException
    {
    }

    /**
     * Handles each request. Any Throwable raised while rendering is caught, the buffered output is
     * discarded, and the error is passed to /general/errorpage.jsp through the page context.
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


        String strApplicationPath = null;
        String strEncoding = "";
        String strLocale = "";
        ResourceBundle genRSB=null;
        ResourceBundle errRSB=null;
        PropertyResourceBundle genRSBFile=null;
        PropertyResourceBundle errRSBFile=null;
        Locale userLocale=null;


        try {
            if (!jspxInited) {
                synchronized (this) {
                    if (!jspxInited) {
                        _jspx_init();
                        jspxInited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // Provisional content type, replaced further down once the configured encoding is
            // known.
            response.setContentType("text/html;charset=ISO-8859-1");
            // The arguments are the error page, session required, an 8192-character buffer and
            // auto-flush. The buffer is what lets the catch block throw away partial output before
            // the error page renders.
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
            boolean specialWfsession = false;
            // Locking the session makes the lookup and the create-and-store one step, so two
            // concurrent requests in one session never build two WFSession beans.
            synchronized (session) {
                wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
                if (wfsession == null){
                    specialWfsession = true;
                    try {
                        wfsession = (WFSession) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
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
            boolean specialWfapplication = false;
            // Same pattern at application scope: one WFApplication shared by all sessions, whose
            // app object map serves as the cache for the resource bundles below.
            synchronized (application) {
                wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
                if (wfapplication == null){
                    specialWfapplication = true;
                    try {
                        wfapplication = (WFApplication) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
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

	strApplicationPath=pageContext.getServletContext().getRealPath("/");
	if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
		strApplicationPath+=File.separator;

    	// Fast path: if the session already holds a locale and the cache has that locale's general
    	// bundle, the whole resolution block below is skipped.
    	strLocale = wfsession.getLocale();
		genRSB =(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB =(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
		

    // The locale is chosen in this order: the session value, the Locale request parameter, the
    // Accept-Language header, then the configured Locale with en-us as the default. An empty
    // string or the literal text null counts as absent.
    if (strLocale==null || genRSB==null)
    {
    strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
    if(strLocale ==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))
             strLocale = request.getHeader("Accept-Language");
		
       if (strLocale ==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))
            strLocale=WFConfiguration.getConfValue("Locale", "en-us");
						

	userLocale=null;
	// Keeps only the first comma-separated entry. For example, an Accept-Language of
	// en-US,en;q=0.9 leaves en-US, which splits at the dash into language en and country US.
	StringTokenizer tokenizer = new StringTokenizer( strLocale, "," );
	if(tokenizer.hasMoreTokens())
		strLocale = tokenizer.nextToken();
	int dashIndex=strLocale.indexOf("-");
	if(dashIndex==-1)
		userLocale=new Locale(strLocale,"");
	else
		userLocale=new Locale(strLocale.substring(0,dashIndex),strLocale.substring(dashIndex+1));
	// If the JVM offers no such locale, the configured default replaces both the string and the
	// Locale object, so an unrecognized tag never reaches the bundle lookup.
	if(!Arrays.asList(Locale.getAvailableLocales()).contains(userLocale))
	{
		strLocale=WFConfiguration.getConfValue("Locale", "en-us");
		dashIndex=strLocale.indexOf("-");
		if(dashIndex==-1)
			userLocale=new Locale(strLocale,"");
		else
			userLocale=new Locale(strLocale.substring(0,dashIndex),strLocale.substring(dashIndex+1));
	}
	// Stored in the session so that the fast path above hits on later requests.
	wfsession.setLocale(strLocale);
		

        genRSB =(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
        errRSB =(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

          // On a cache miss, both the general and the error-code bundles are loaded for
          // userLocale. They are stored under genRSB_ and errRSB_ plus the locale string, then
          // read back from the cache.
          if (genRSB==null)
                    {
                            genRSBFile=(PropertyResourceBundle)ResourceBundle.getBundle( "wdgen", userLocale );
                            wfapplication.getAppObject().put("genRSB_"+strLocale, genRSBFile);
							
                          	errRSBFile=(PropertyResourceBundle)ResourceBundle.getBundle( "wderrorCodes", userLocale );
                            wfapplication.getAppObject().put("errRSB_"+strLocale, errRSBFile);
							

                            genRSB =(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
                            errRSB =(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);	
                    }
    }

    // The configured Encoding wins; the bundle's Encoding entry is used only as the default.
    // genRSB is set here by either the fast path or the load block above.
    strEncoding = WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
    request.setCharacterEncoding(strEncoding);
	// Overrides the provisional ISO-8859-1 type. The three headers that follow tell browsers and
	// proxies not to store or reuse the page.
	response.setContentType("text/html;charset="+strEncoding);
    response.setHeader("Cache-Control", "no-store");
    response.setHeader("Pragma", "no-cache");
    response.setDateHeader("Expires", 0);
    // Exposes the chosen encoding to page scripts as the variable ENCODING.
    out.write("\r\n<script>\r\n\tvar ENCODING='");
    out.print(strEncoding);
    out.write("';\r\n</script>\r\n");
    out.write("\r\n");


	String strMode = request.getParameter("Mode");

    // Defaults to N, which falls through to the last branch below.
    String strFormViewFlag = request.getParameter("FormViewFlag");
    if(strFormViewFlag==null)
		strFormViewFlag="N";

    out.write("\r\n<html dir=");
    out.print( genRSB.getString("HTML_DIR"));
    out.write(">\r\n<head>\r\n<title>");
    out.print( genRSB.getString("TITLE_DATAENTRY"));
    out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
    out.print( strEncoding);
    out.write("\">\r\n<link href=\"/webtop/");
    out.print( genRSB.getString("Path"));
    out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<BODY topmargin=\"0\" leftmargin=\"0\" >\r\n<form>\r\n<table border=\"0\" width=\"30%\" align=\"");
    out.print( genRSB.getString("CENTER"));
    out.write("\">\r\n <tr>\r\n ");
// Branch order matters. Flag S with Mode R shows an empty cell, Mode R alone shows a Close button,
// and flag S alone shows an OK button. Anything else, such as Mode absent with flag N, shows both
// OK and Cancel. Calling equalsIgnoreCase on the constant "R" means a missing Mode compares as
// false instead of throwing.
if(strFormViewFlag.equalsIgnoreCase("S") && "R".equalsIgnoreCase(strMode))
{
    out.write("\r\n\t<td width=\"30%\" align=\"");
    out.print( genRSB.getString("CENTER"));
    out.write("\">&nbsp;</td>\t\r\n");
}
else if("R".equalsIgnoreCase(strMode))
{

    out.write("\r\n\t\t<td width=\"30%\" align=\"");
    out.print( genRSB.getString("CENTER"));
    out.write("\"><input type=\"button\" value=\" ");
    out.print( genRSB.getString("BUTTON_CLOSE"));
    // The buttons only call functions in the form_center frame, so the strip itself does no form
    // processing.
    out.write(" \" class=EWButton name=\"B1\"  onClick=\"window.parent.frames['form_center'].ngFormClose();\"></td>\t\r\n");
}
else if(strFormViewFlag.equalsIgnoreCase("S"))
{



    out.write("\r\n    <td width=\"100%\" align=\"");
    out.print( genRSB.getString("CENTER"));
    out.write("\"><input type=\"button\" value=\"   ");
    out.print( genRSB.getString("BUTTON_OK"));
    out.write("   \" class=EWButton name=\"B1\"  onClick=\"window.parent.frames['form_center'].ngFormOk();\"></td>\r\n");
}
else
{



    out.write("\r\n    <td width=\"15%\" align=\"");
    out.print( genRSB.getString("CENTER"));
    out.write("\"><input type=\"button\" value=\"   ");
    out.print( genRSB.getString("BUTTON_OK"));
    out.write("   \" class=EWButton name=\"B1\"  onClick=\"window.parent.frames['form_center'].ngFormOk();\"></td>\r\n    <td width=\"15%\" align=\"");
    out.print( genRSB.getString("CENTER"));
    out.write("\"><input type=\"button\" value=\"");
    out.print( genRSB.getString("BUTTON_CANCEL"));
    out.write("\" class=EWButton name=\"B1\" onclick=\"window.parent.frames['form_center'].ngFormClose();\"></td>\r\n");
}

    out.write("\r\n </tr>\r\n</table>\r\n</form>\r\n</BODY>\r\n</html>");
        } catch (Throwable t) {
            // Partial output is dropped before the error page renders, but only when the page is
            // buffered.
            if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on both success and failure, so the page context is always returned to the
            // factory.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}

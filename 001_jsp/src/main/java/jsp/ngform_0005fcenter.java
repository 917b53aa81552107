/*
 * Renders the central frame of a data-entry form. It sets up the session and application beans,
 * resolves the locale, and loads the cached text bundles. It then writes script variables
 * describing the user, session, engine and configuration. Next it places a component identified as
 * wdgc in the page as an ActiveX object, an applet or a plugin, depending on the browser and
 * configuration. Script blocks bound to wdgc events route ZoneGotFocus, ZoneLostFocus, WFGeneral,
 * WFDone and WFSave to page functions. Locale resolution must come first, since the encoding,
 * labels and text direction all come from the general bundle.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;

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

public class ngform_0005fcenter extends HttpJspBase {

    /**
     * Integer division, then plus one. For example, 0 and 14 both give 1, 15 gives 2 and 30 gives
     * 3; negative input truncates toward zero, so -20 gives 0.
     */
    int twispToPixel(int wData)
    {
        int nPixel=0;

        nPixel=(int) ((wData/ 15) + 1);
        return nPixel;
    }

    // Escapes quotes, backslashes, markup and control characters so a value can sit inside a JavaScript string literal
    static String escapeJsString(String value)
    {
        // Builds the result character by character. A null value fails at value.length() with a
        // NullPointerException.
        StringBuffer escaped = new StringBuffer();
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&' || c < 0x20)
                escaped.append(String.format("\\u%04x", (int) c));
            else
                escaped.append(c);
        }
        return escaped.toString();
    }

    public ngform_0005fcenter( ) {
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
     * cleared, and the error is sent to /general/errorpage.jsp through the page context.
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
		String strFormViewFlag=null;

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
            response.setContentType("text/html;charset=ISO-8859-1");
            // The 8192-character buffer lets the catch block discard partial output. Because the
            // session is required, the session lock below always has an object to lock on.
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
            // Locking the session makes the lookup and the create-and-store one step, so
            // concurrent requests in one session share one WFSession.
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
            // Same pattern at application scope; the WFApplication's app object map is the bundle
            // cache shared by all sessions.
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

    	// Fast path: a stored session locale with a cached general bundle skips the resolution
    	// block.
    	strLocale = wfsession.getLocale();
		genRSB =(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB =(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
		

   			 // The locale is taken from the session value, the Locale parameter, the
   			 // Accept-Language header, and then the configured Locale with en-us as the default,
   			 // in that order. An empty string or the text null counts as absent.
   			 if (strLocale==null || genRSB==null)
    		{
                 strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
                if(strLocale ==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))
                		strLocale = request.getHeader("Accept-Language");
		
              	if (strLocale ==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))
                    strLocale=WFConfiguration.getConfValue("Locale", "en-us");
						

				userLocale=null;
				// Keeps the first comma-separated entry, so en-US,en;q=0.9 becomes en-US, split
				// into language en and country US.
				StringTokenizer tokenizer = new StringTokenizer( strLocale, "," );
				if(tokenizer.hasMoreTokens())
					strLocale = tokenizer.nextToken();
				int dashIndex=strLocale.indexOf("-");
				if(dashIndex==-1)
					userLocale=new Locale(strLocale,"");
				else
					userLocale=new Locale(strLocale.substring(0,dashIndex),strLocale.substring(dashIndex+1));
				// The locale string is rebuilt from the bundle that getBundle actually finds, with
				// the country in lowercase. For example, fr-CA served by a French-only wdgen
				// bundle yields fr, and en-US served by an en_US bundle yields en-us. This ties
				// the session value and the cache keys to a bundle that exists.
				Locale bundleLocale = ResourceBundle.getBundle("wdgen", userLocale).getLocale();
				strLocale = bundleLocale.getCountry().length() == 0 ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry().toLowerCase();
				// Stored so that later requests take the fast path.
				wfsession.setLocale(strLocale);
		

                genRSB =(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
                errRSB =(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

                  // On a cache miss, both bundles are loaded for userLocale and stored under
                  // genRSB_ and errRSB_ plus the resolved locale string, then read back.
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

    // The configured Encoding overrides the bundle's Encoding entry, which serves only as the
    // default.
    strEncoding = WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
    request.setCharacterEncoding(strEncoding);
	// Replaces the provisional ISO-8859-1 type. The headers that follow stop browsers and proxies
	// from caching the page.
	response.setContentType("text/html;charset="+strEncoding);
    response.setHeader("Cache-Control", "no-store");
    response.setHeader("Pragma", "no-cache");
    response.setDateHeader("Expires", 0);
    out.write("\r\n<script>\r\n\tvar ENCODING='");
    out.print(strEncoding);
    out.write("';\r\n</script>\r\n");
    out.write("\r\n");
    out.write("\r\n");

    // Defaults to S here, whereas the button strip defaults to N. Because the value comes straight
    // from the request, it is escaped before being placed in a double-quoted script string.
    strFormViewFlag = request.getParameter("FormViewFlag");
    if(strFormViewFlag==null)
		strFormViewFlag="S";

	// True only when the configured isApplet value is Y in any letter case; it is printed below as
	// a bare JavaScript boolean.
	boolean isApplet = WFConfiguration.getConfValue("isApplet","N").equalsIgnoreCase("Y");

    out.write("\r\n<html dir=");
    out.print( genRSB.getString("HTML_DIR"));
    out.write(">\r\n<head>\r\n<title>");
    out.print( genRSB.getString("TITLE_DATAENTRY"));
    out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
    out.print( strEncoding);
    out.write("\">\r\n<link href=\"/webtop/");
    out.print( genRSB.getString("Path"));
    out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script src=\"/webtop/");
    out.print( genRSB.getString("Path"));
    out.write("scripts/wdconstants.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdsysconstants.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/form.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/client.js\"></script>\r\n\r\n<script>\r\n\tvar myBrowser=navigator.appName;\r\n\tvar wi_object= window.top.wi_object;\r\n\tvar formviewFlag=\"");
    out.print(escapeJsString(strFormViewFlag));
    out.write("\";\r\n\tvar UserIndex=\"");
    out.print(wfsession.getUserIndex());
    out.write("\";\r\n\tvar UserName=decode_utf8('");
    // The user and engine names pass through WFUtility.encode inside single-quoted literals and
    // are unwrapped in the browser by decode_utf8.
    out.print(WFUtility.encode(wfsession.getUserName()));
    out.write("');\r\n\tvar UserPasswd=decode_utf8('");
    out.write("');\r\n\tvar UserSessionId='");
    out.print(wfsession.getSessionId());
    out.write("';\r\n\tvar sEngineName = decode_utf8('");
    out.print(WFUtility.encode(wfsession.getEngineName()));
    // The browser derives wfCacheFile by joining the engine name with the process and activity
    // ids. servletPath keeps the part of the top window's address before /webdesktop and appends
    // /webdesktop/servlet.
    out.write("');\r\n\r\n\tvar wfCacheFile = sEngineName+'_'+wi_object.process_id+'_'+wi_object.activity_id;\r\n\tvar servletRef = window.top.location.href;\r\n\tvar servletPath = servletRef.substring(0, servletRef.indexOf(\"/webdesktop\")) + '/webdesktop/servlet';\r\n\tvar ctst = \" - Microsoft Internet Explorer\";\r\n\tvar isApplet = ");
    out.print(isApplet);
    out.write(";\r\n\tvar sDateFormat = decode_utf8('");
    out.print(WFUtility.encode(WFConfiguration.getConfValue("DateFormat")));
    out.write("');\r\n\tvar ZoneColor = parseInt('");
    // ZoneColor falls back to 170 when it is not configured, and the browser parses it to an
    // integer.
    out.print(WFConfiguration.getConfValue("ZoneColor", "170"));
    out.write("');\r\n\tvar strInfo = getWFGeneralData();\r\n</script>\r\n</head>\r\n\r\n<body topmargin=\"0\" leftmargin=\"0\" onload=\"setParameters();\"><center>\r\n\r\n");
// A User-Agent containing MSIE with applet mode off gets an OBJECT tag, applet mode defers to
// generateAppletText in the browser, and any other case gets an embed of type application/x-wdgc.
// The OBJECT and embed both identify the component as wdgc, which the event scripts below refer
// to.
if(request.getHeader("User-Agent") != null && request.getHeader("User-Agent").indexOf("MSIE") != -1 && !isApplet){
    out.write("\r\n\t<OBJECT ID=\"wdgc\" WIDTH=\"1\" HEIGHT=\"1\" CLASSID=\"CLSID:46FF54F7-E485-316F-A2A0-C425A4F3CB46\"></OBJECT>\r\n");
}else if(isApplet){
    out.write("\r\n\t<script>\r\n\t\tdocument.write(generateAppletText());\r\n\t</script>\r\n   ");
}else{
    out.write("\r\n\t<embed type=\"application/x-wdgc\" name=\"wdgc\" width=\"1\" height=\"1\"></embed>\r\n");
}
    // Each script bound with for="wdgc" forwards one component event to a page function. The
    // ZoneGotFocus handler also reads the current zone name from the component and passes it
    // along.
    out.write("\r\n</form>\r\n\r\n<script for=\"wdgc\" event=\"ZoneGotFocus(X1,Y1,X2,Y2)\">\r\n\tvar ZoneName = document.wdgc.CurrentZoneName();\r\n\tZoneGotFocus(X1,X2,Y1,Y2,ZoneName);\r\n</script>\r\n\r\n<script for=\"wdgc\" event=\"ZoneLostFocus()\">\r\n\tZoneLostFocus();\r\n</script>\r\n\r\n<script for=\"wdgc\" event=\"WFGeneral(sEventName,sXML)\">\r\n\tNGGeneral(sEventName,sXML);\r\n</script>\r\n\r\n\r\n<script for=\"wdgc\" event=\"WFDone(sXML)\">\r\n\tdone();\r\n</script>\r\n\r\n<script for=\"wdgc\" event=\"WFSave(sXML)\">\r\n\tsave(); \r\n</script>\r\n</body>\r\n</html>");
        } catch (Throwable t) {
            // Partial output is discarded before the error page renders, provided the page is
            // buffered.
            if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs whether rendering succeeded or failed, so the page context is always released.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}

/*
 * Renders a small script page that lets a popup step to the previous or next work item in its
 * opener's list. Each request first makes sure a WFSession bean exists in the session and a
 * WFApplication bean in the application. It then resolves the user's locale and caches the
 * matching resource bundles in the application's object map, keyed by locale. It sets the response
 * encoding and no-cache headers before writing the script. Any failure is cleared from the buffer
 * and handed to the page context, which routes it to the configured error page.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;

import java.beans.Beans;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Servlet built on Jasper's HttpJspBase; all request work happens in _jspService.
 */
public class intermediate extends HttpJspBase {


    /**
     * Empty one-time init hook, run at most once through the jspInited check in _jspService.
     */
    public final void _jspx_init() throws JspException {
    }

    /**
     * Static, so shared by every instance; tested twice and set only while holding the lock on
     * this.
     */
    private static boolean jspInited=false;

    // Escapes a value for use inside a single-quoted JavaScript string; null stays null
    private static String escapeJs(String value)
    {
        if (value == null)
            return null;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            switch (c)
            {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                // Angle brackets become hex escapes so a value such as "</script>" cannot end the
                // enclosing script element; for example O'Brien becomes O\'Brien.
                case '<': sb.append("\\x3C"); break;
                case '>': sb.append("\\x3E"); break;
                case '\r': sb.append("\\r"); break;
                case '\n': sb.append("\\n"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException 
    {
	JspFactory factory=null;
        PageContext pageContext=null;
        HttpSession session=null;
        ServletContext application=null;
        ServletConfig config=null;
        JspWriter out=null;
        Object page=this;
	String extraParams=null;




        try 
	{
	    // Double-checked test: the unlocked read skips locking once init has run, and the locked
	    // re-check stops two racing threads from both running init.
	    if (!jspInited) 
	    {
                synchronized(this) 
		{
                    if (!jspInited) 
		    {
                        _jspx_init();
                        jspInited=true;
                    }
                }
            }
 

            factory=JspFactory.getDefaultFactory();
            // Provisional content type; it is replaced further down once the configured encoding
            // is known.
            response.setContentType("text/html;charset=ISO-8859-1");
            // Arguments are the error page, session required, an 8192-byte buffer and autoflush
            // on, so output stays clearable until the buffer first fills.
            pageContext=factory.getPageContext(this,request,response,"/general/errorpage.jsp",true,8192,true);
            application=pageContext.getServletContext();
            config=pageContext.getServletConfig();
            session=pageContext.getSession();
            out=pageContext.getOut();
            out.write("\r\n\r\n\r\n\r\n");


    WFSession wfsession=null;
    boolean specialWfsession=false;

    // Locking the session stops two concurrent requests in one session from each creating and
    // storing a separate WFSession.
    synchronized(session)
    {
        wfsession=(WFSession)pageContext.getAttribute("wfsession",pageContext.SESSION_SCOPE);

        if(wfsession==null)
        {
            specialWfsession=true;

    	    try 
	    {
                wfsession=(WFSession)Beans.instantiate(this.getClass().getClassLoader(),"com.garlevel.wfdesktop.session.WFSession");
            }
    	    catch (ClassNotFoundException exc) 
	    {
                // Rethrown unchecked here and caught by the outer Throwable handler, so it still
                // reaches the error page.
                throw new InstantiationException(exc.getMessage());
            }
    	    catch (Exception exc) 
	    {
                throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
            }

            pageContext.setAttribute("wfsession",wfsession,pageContext.SESSION_SCOPE);
        }
    }

      out.write("\r\n");


    WFApplication wfapplication=null;
    boolean specialWfapplication=false;

    // Same create-once pattern as the session bean, but locked on the servlet context because the
    // bean is shared by all users.
    synchronized(application)
    {
        wfapplication=(WFApplication)pageContext.getAttribute("wfapplication",pageContext.APPLICATION_SCOPE);

        if(wfapplication==null)
        {
            specialWfapplication=true;

    	    try 
	    {
                wfapplication=(WFApplication)Beans.instantiate(this.getClass().getClassLoader(),"com.garlevel.wfdesktop.application.WFApplication");
            }
    	    catch (ClassNotFoundException exc) 
	    {
                throw new InstantiationException(exc.getMessage());
	    }
    	    catch (Exception exc) 
	    {
                throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
            }

            pageContext.setAttribute("wfapplication",wfapplication,pageContext.APPLICATION_SCOPE);
        }
    }

      out.write("\r\n\r\n");

// getRealPath can return null, for example when the app is not unpacked to disk; the separator is
// added only to a non-null path.
String strApplicationPath = pageContext.getServletContext().getRealPath("/");
if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
	strApplicationPath += File.separator;

String strEncoding="";
String strLocale = wfsession.getLocale();

// A null session locale gives the key "genRSB_null", which misses unless such an entry was stored,
// and so falls into the resolution below.
ResourceBundle genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
ResourceBundle errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);

// Fallback order is the session locale, then the Locale parameter, then the Accept-Language header,
// then the configured default "en-us"; empty strings and the text "null" count as absent.
if (strLocale == null || genRSB == null)
{
	strLocale = strLocale != null ? strLocale : request.getParameter("Locale");
	strLocale = strLocale != null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null") ? strLocale : request.getHeader("Accept-Language");
	strLocale = strLocale != null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null") ? strLocale : WFConfiguration.getConfValue("Locale", "en-us");
	
	Locale userLocale = null;
	// Only the first comma-separated entry is used; an Accept-Language of "fr-ca,en" yields
	// "fr-ca" and then Locale("fr","ca").
	StringTokenizer st = new StringTokenizer(strLocale, ",");
	if(st.hasMoreTokens())
		strLocale = st.nextToken();
	
	int i = strLocale.indexOf("-");
	if(i == -1)
		userLocale = new Locale(strLocale,"");
	else
		userLocale = new Locale(strLocale.substring(0,i),strLocale.substring(i+1));
	
	// Using the locale of the bundle actually found normalises the key; if only a French bundle
	// exists, "fr-ca" collapses to "fr", so the cache is keyed by available bundles.
	Locale bundleLocale = ResourceBundle.getBundle("wdgen", userLocale).getLocale();
	// The country is lower-cased to match keys like "fr-ca".
	strLocale = bundleLocale.getCountry().length() == 0 ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry().toLowerCase();
	wfsession.setLocale(strLocale);

	genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
	errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);
	// Cache miss: both bundles are loaded and stored together so genRSB and errRSB for one locale
	// always appear as a pair.
	if (genRSB == null)
	{
		PropertyResourceBundle genBundle = (PropertyResourceBundle) ResourceBundle.getBundle("wdgen", userLocale);
		wfapplication.getAppObject().put("genRSB_" + strLocale, genBundle);

		PropertyResourceBundle errBundle = (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes", userLocale);
		wfapplication.getAppObject().put("errRSB_" + strLocale, errBundle);

		genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
		errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);
	}


}

// The bundle's Encoding entry is only the default; a configured Encoding wins. A missing bundle
// key throws and goes to the error page.
strEncoding = WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
request.setCharacterEncoding(strEncoding);
response.setContentType("text/html;charset=" + strEncoding);

// Three headers disable caching across HTTP/1.1, HTTP/1.0 and expiry-based caches, so the back
// button never replays this navigation step.
response.setHeader("Cache-Control", "no-store"); 
response.setHeader("Pragma", "no-cache");  
response.setDateHeader ("Expires", 0);

      // Exposes the chosen encoding to client scripts as the global ENCODING.
      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print(strEncoding);
      out.write("';\r\n</script>\r\n");
      out.write("\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
      out.print(strEncoding);
      out.write("\">\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdsysconstants.js\"></script>\r\n<script src=\"/webtop/");
      // Bundle-supplied Path is placed directly into the script URL, so it must end with a slash
      // or be empty.
      out.print(genRSB.getString("Path"));
      out.write("scripts/wdconstants.js\"></script>\r\n</head>\r\n");
      // Script logic: BatchOption P steps back one item and anything else steps forward; with
      // indexClicked "3" and P the index becomes 2, and if the opener's wi array has 5 entries a
      // dialog opens whose return of 1 loads that item.
      out.write("\r\n\t\t<script>\r\n\t\tvar ret;\r\n\t\tvar indexClicked = window.top.opener.indexClicked;\r\n\t\t\r\n\t\tif('");
      // A missing parameter prints as the text null, which is not 'P', so the page steps forward.
      out.print(escapeJs(request.getParameter("BatchOption")));
      // Past either end of the list, ret is forced to 2 so the popup just closes after the
      // last-item dialog.
      out.write("' == 'P')\r\n\t\t\tindexClicked = parseInt(indexClicked)-1;\r\n\t\telse\r\n\t\t\tindexClicked = parseInt(indexClicked)+1;\t\t\r\n\r\n\t\tif(indexClicked >= 0 && indexClicked < window.top.opener.wi.length)\r\n\t\t{\r\n\t\t\turl = \"/webdesktop/workitem/view/close.jsp?flag=TEXT_PROCESSED_WORKITEM\";\r\n\t\t\tret = window.showModalDialog(url,'',\"dialogWidth:\"+(windowVW+75) +\"px;dialogHeight:\"+(windowVH)+\"px;center:yes;\");\r\n\t\t}\r\n\t\telse\r\n\t\t{\t\r\n\t\t\turl = \"/webdesktop/workitem/view/close.jsp?flag=TEXT_PROCESSED_WORKITEM_LAST\";\r\n\t\t\twindow.showModalDialog(url,'',\"dialogWidth:\"+(windowVW+10) +\"px;dialogHeight:\"+(windowVH-30)+\"px;center:yes;\");\r\n\t\t\tret = 2;\r\n\t\t}\r\n\r\n\t\tif(ret == 1)\r\n\t\t{\r\n\t\t\twindow.top.opener.view_wi(indexClicked,'");
      out.print(escapeJs(request.getParameter("BatchOption")));
      out.write("');\r\n\t\t\twindow.top.close();\r\n\t\t}\r\n\t\telse\r\n\t\t\twindow.top.close();\r\n\t\t</script>\r\n");

        } 
	catch (Throwable t) 
	{
            // Clearing buffered output keeps a half-written page from mixing with the error page;
            // with no buffer there is nothing to clear.
            if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
             
	    if (pageContext != null) 
            pageContext.handlePageException(t);
        } 
	finally 
	{
            // Always returns the page context to the factory, whether or not the request failed.
            if (factory != null) 
            factory.releasePageContext(pageContext);
        }
    }
}

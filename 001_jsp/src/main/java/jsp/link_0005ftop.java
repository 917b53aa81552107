/*
 * Renders the header frame of the linked work-item window: a logo, a refresh button, a hide/show
 * toggle, help and a title bar. It uses the same session and locale preparation as the frameset
 * page: find or create the session and application beans, resolve a locale tag, and load and cache
 * the "wdgen" and "wderrorCodes" bundles in the application object. The general bundle then
 * supplies the charset, text direction, alignment words, labels and the Path prefix for localized
 * assets. Its buttons call functions on the sibling frame named link_center through
 * window.top.frames.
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

public class link_0005ftop extends HttpJspBase {


    /**
     * Static, so one flag is shared by every instance of the class in this class loader, and
     * _jspx_init runs at most once.
     */
    private static boolean inited = false;


    public final void _jspx_init() throws JspException {
    }



/**
 * Handles every request. Any Throwable is passed to the error page set in getPageContext.
 */
public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

        JspFactory jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        String value = null;

        try {

            // The second check inside the lock keeps two first requests from both running
            // _jspx_init.
            if (!inited) {
                synchronized (this) {
                    if (!inited) {
                        _jspx_init();
                        inited = true;
                    }
                }
            }

            jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // The page asks for a session and an 8192-byte auto-flush buffer. Only whitespace is
            // written before the charset and headers are set, so the response is not yet
            // committed.
            pageContext = jspxFactory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();


            out.write("\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
	 
    WFSession wfsession = null;
    boolean beanCreated_wfsession = false;





    // Locking on the session makes concurrent requests in one session share a single WFSession
    // bean.
    synchronized (session) {
	wfsession = (com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
	if (wfsession == null){
	    beanCreated_wfsession = true;
	    try {
	        wfsession = (com.garlevel.wfdesktop.session.WFSession) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession" );
	    } catch (ClassNotFoundException exc) {
	        throw new InstantiationException(exc.getMessage());
	    } catch (Exception exc) {
		throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
	    }
		pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
	}
    }

    out.write("\r\n");
	 
    WFApplication wfapplication = null;
    boolean beanCreated_wfapplication = false;

    // The application-wide WFApplication holds the bundle cache shared by all sessions, so it is
    // created under a lock on the ServletContext.
    synchronized (application){
	wfapplication = (com.garlevel.wfdesktop.application.WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
   	if (wfapplication == null){
		beanCreated_wfapplication = true;
   		try {
     		     wfapplication = (com.garlevel.wfdesktop.application.WFApplication) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication" );
   	    	} catch (ClassNotFoundException exc) {
       	            throw new InstantiationException(exc.getMessage());  
   	    	} catch (Exception exc) {
       	            throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc);
   	    	}
            	pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
	}

    }

    out.write("\r\n\r\n");

	// Variable declarations
	String strApplicationPath	= pageContext.getServletContext().getRealPath("/");
	// getRealPath may return null, so the trailing separator is only added to a real path.
	if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
	strApplicationPath += File.separator;


 	String strEncoding		= "";

	String strLocale        = wfsession.getLocale();
    ResourceBundle genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
    ResourceBundle errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
    

    // Resolution runs when the session has no locale or no bundle is cached under "genRSB_" plus
    // that locale. The sources are tried in order: session value, Locale parameter,
    // Accept-Language header, then configuration with "en-us" passed alongside.
    if (strLocale == null || genRSB == null) {
	    strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
    	   	
	    // Empty strings and the literal "null" are treated as missing.
	    if (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))
    	    strLocale = request.getHeader("Accept-Language");

	    if (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))
	    	strLocale = WFConfiguration.getConfValue("Locale","en-us");

		Locale userLocale = null;

		// Keeps the first Accept-Language entry. For example, "en-GB,en;q=0.8" becomes "en-GB".
		StringTokenizer st = new StringTokenizer(strLocale,",");
		if (st.hasMoreTokens())
		{
			strLocale  = st.nextToken();
		}
		// "en-GB" splits at index 2 into new Locale("en","GB"). A tag without a hyphen becomes a
		// language-only locale.
		int i = strLocale.indexOf("-");
	
		if (i == -1)
		 	userLocale = new Locale(strLocale,"");
		else		
			userLocale = new Locale(strLocale.substring(0,i),strLocale.substring(i+1));
			
		// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
		// become cache keys.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// A resolved en_GB gives "en-gb" and a resolved de gives "de". Lower-casing with
		// Locale.ENGLISH keeps the result independent of the server's default locale.
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		wfsession.setLocale(strLocale);

	    genRSB	= (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
	    errRSB	= (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);

		// On a cache miss, both bundles are loaded for userLocale and stored under the resolved
		// tag, then read back. The casts require properties-based bundles.
		if (genRSB == null)
		{
			PropertyResourceBundle tmpRSB1	= (PropertyResourceBundle) ResourceBundle.getBundle("wdgen",userLocale);
			wfapplication.getAppObject().put("genRSB_"+strLocale,tmpRSB1);
			PropertyResourceBundle tmpRSB2	= (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes",userLocale);
			wfapplication.getAppObject().put("errRSB_"+strLocale,tmpRSB2);

	        genRSB	= (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
	    	errRSB	= (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
		}
	}

	// The bundle's own Encoding entry is the second argument to the configuration lookup. The
	// result sets both the request and the response charset.
	strEncoding = WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
	
	request.setCharacterEncoding(strEncoding);
	response.setContentType("text/html;charset=" + strEncoding );
	response.setHeader("Cache-Control", "no-store"); //HTTP 1.1
	response.setHeader("Pragma", "no-cache"); //HTTP 1.0
	response.setDateHeader ("Expires", 0);


    // Publishes the charset to client scripts as the global ENCODING.
    out.write("\r\n<script>\r\n\tvar ENCODING='");
    out.print(strEncoding);
    out.write("';\r\n</script>\r\n");
    out.write("\r\n<html dir=");
    out.print(genRSB.getString("HTML_DIR"));
    out.write(">\r\n<head>\r\n<title>");
    out.print(genRSB.getString("TITLE_LINKEDWI"));
    out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
    out.print(strEncoding);
    // The bundle's Path entry is put directly between "/webtop/" and the asset name, so it must
    // end with a slash (or be empty) for the URL to be well formed.
    out.write("\">\r\n<link href=\"/webtop/");
    out.print(genRSB.getString("Path"));
    out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=javascript src=\"/webtop/scripts/workitem.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdsysconstants.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/");
    out.print(genRSB.getString("Path"));
    // changeHideShow flips HideFlag between 'S' and 'N', swaps the icon's src between its custom
    // _show and _hide attributes, and calls hide() or show() on the link_center frame. winArray is
    // handed to closewindows when this frame unloads.
    out.write("scripts/wdconstants.js\"></script>\r\n<script>\r\nvar winArray = new Array();\r\nvar HideFlag='S';\r\nfunction changeHideShow()\r\n{\r\n\tif(HideFlag=='S')\r\n\t{\r\n\t\tvar obj=document.all[\"HideShow\"];\r\n\t\tobj.src=obj._show;\r\n\t\tHideFlag='N';\r\n\t\twindow.top.frames.link_center.hide();\r\n\t}\r\n\telse\r\n\t{\r\n\t\tvar obj1=document.all[\"HideShow\"];\r\n\t\tobj1.src=obj1._hide;\r\n\t\tHideFlag='S';\r\n\t\twindow.top.frames.link_center.show();\t\r\n\t}\r\n}\r\n</script>\r\n</head>\r\n<BODY topmargin=\"0\" leftmargin=\"0\" onunload=\"closewindows(winArray);\">\r\n<table border=\"0\" width=\"100%\">\r\n  <tr>\r\n    <td align=\"");
    out.print(genRSB.getString("LEFT"));
    // The LEFT and RIGHT bundle entries set the cell alignment, so the layout mirrors for
    // right-to-left locales along with HTML_DIR.
    out.write("\" width=\"60%\"><img src=\"/webtop/");
    out.print(genRSB.getString("Path"));
    out.write("images/logo.gif\" alt=\"");
    out.print(genRSB.getString("ALT_LOGO"));
    out.write("\" width=\"125\" height=\"50\"></td>\r\n\t<td width=\"76%\" align=\"");
    out.print(genRSB.getString("RIGHT"));
    out.write("\"><a href=\"#\"><img  src=\"/webtop/");
    out.print(genRSB.getString("Path"));
    // Refresh does not reload this frame; it calls refreshself() on link_center. Returning false
    // stops the "#" link from navigating.
    out.write("images/refresh.gif\" onclick=\"window.top.frames.link_center.refreshself();return false;\" alt=\"Refresh List\" border=\"0\" ></a>&nbsp;</td>\r\n\t<td width=\"10%\"  align=\"");
    out.print(genRSB.getString("RIGHT"));
    // The icon first shows the hide image, which matches the starting HideFlag of 'S'.
    out.write("\"><a href=\"#\"onclick=\"changeHideShow();return false;\"><span id=hideshow><img  id=\"HideShow\" src=\"/webtop/");
    out.print(genRSB.getString("Path"));
    out.write("images/hide_details_link.gif\" _hide=\"/webtop/");
    out.print(genRSB.getString("Path"));
    out.write("images/hide_details_link.gif\" _show=\"/webtop/");
    out.print(genRSB.getString("Path"));
    out.write("images/show_details_link.gif\"border=\"0\" ></a></span></td>\r\n\t<td width=\"10%\" align=\"");
    out.print(genRSB.getString("RIGHT"));
    // HelpClick is given the help page name and winArray, the same array closed on unload.
    // Returning false stops the empty href from navigating.
    out.write("\"><a href=\"\" onclick=\"HelpClick('Linked_Workitems.htm',winArray);return false;\" target=\"_top\"><img id=\"Help\" src=\"/webtop/");
    out.print(genRSB.getString("Path"));
    // The title bar spans all four cells and repeats the window title from TITLE_LINKEDWI.
    out.write("images/help.gif\" border=\"0\" ></a></td>\r\n  </tr>\r\n  <tr><td colspan=4 width=\"100%\" class=\"EWSubHeader\">&nbsp; ");
    out.print(genRSB.getString("TITLE_LINKEDWI"));
    out.write("</td></tr>\r\n</table>\r\n</BODY>\r\n</HTML>");

        } catch (Throwable t) {
            // Buffered output is discarded before the error page runs. The finally block then
            // releases the page context on every path.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            if (jspxFactory != null) jspxFactory.releasePageContext(pageContext);
        }
    }
}

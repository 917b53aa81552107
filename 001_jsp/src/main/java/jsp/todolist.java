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

public class todolist extends HttpJspBase {
    static {
    }
    public todolist( ) {
    }
    /**
     * Static, so the empty _jspx_init runs once per loaded class; _jspService guards it with a
     * second check inside a lock on this instance.
     */
    private static boolean _jspx_inited = false;
    public final void _jspx_init() throws JspException {
    }

    // Escapes request values before they are written into the page; null stays null.
    private static String escapeHtml(String value) {
        if (value == null)
            return null;
        // The buffer starts at the input length and grows as entities expand it, so "a<b" (3
        // chars) becomes "a&lt;b" (6 chars).
        StringBuffer sb = new StringBuffer(value.length());
        for (int k = 0; k < value.length(); k++) {
            char c = value.charAt(k);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                // Quotes and backslash are encoded as well because the results are written inside
                // quoted frame src attributes and a quoted script string below.
                case '\\': sb.append("&#92;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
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

            // The unlocked read lets later requests skip the lock; the repeat check inside it
            // stops two first requests from both running _jspx_init.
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
            // The context names "/general/errorpage.jsp" as error page, requires a session, and
            // uses an 8192-character autoflushing buffer; session and out below come from it, so
            // it must exist before anything is written.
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
	// Locking the session makes concurrent requests of one user share a single WFSession;
	// otherwise two could each create a bean and the later setAttribute would replace the first.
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
	// Same pattern at application scope, locked on the servlet context, so every request shares
	// one WFApplication and with it the bundle cache map.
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
	// Bundles are cached under "genRSB_" or "errRSB_" plus the locale key, e.g. "genRSB_en-us"; a
	// null session locale builds the key "genRSB_null", but the branch below is entered anyway
	// because strLocale is null.
	ResourceBundle genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
	ResourceBundle errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);

	// A locale is resolved when the session has none yet or its bundles are not cached. The order
	// is the session's locale, the Locale parameter,
	// then the Accept-Language header, then the configured Locale (default "en-us"). An empty
	// value or the text "null" counts as missing.
	if(strLocale == null || genRSB == null)	{
		strLocale = (strLocale != null) ? strLocale : (String) request.getParameter("Locale");
		strLocale = (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))?request.getHeader("Accept-Language"):strLocale;
		strLocale = (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))?WFConfiguration.getConfValue("Locale","en-us"):strLocale;

		
		Locale userLocale = null;
		// Only the first comma-separated entry counts, so an Accept-Language of
		// "fr-CA,fr;q=0.9,en" reduces to "fr-CA".
		StringTokenizer st = new StringTokenizer(strLocale, ",");
		if (st.hasMoreTokens())
		{
			strLocale = st.nextToken();
		}
		// Split at the first hyphen: "fr-CA" gives new Locale("fr", "CA"), while "en" gives a
		// locale with no country.
		int i =  strLocale.indexOf("-");
		if(i == -1)
			userLocale = new Locale(strLocale,"");
		else
			userLocale = new Locale(strLocale.substring(0, i), strLocale.substring(i+1));
		
		// The key comes from the bundle actually found, so requests falling back to one bundle
		// share a cache entry; "en-us" yields Locale country "US", lowered back to "en-us", and a
		// request that only finds a French bundle is keyed "fr".
		Locale bundleLocale = ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		strLocale = bundleLocale.getCountry().equals("") ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry().toLowerCase();
		wfsession.setLocale( strLocale );
		genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
		if(genRSB == null)
		{
			// Both bundles are cast to PropertyResourceBundle and read back from the map after
			// storing, so the locals match what the cache holds.
			PropertyResourceBundle genRSB1 = (PropertyResourceBundle)ResourceBundle.getBundle("wdgen",userLocale);
			wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB1);	
			PropertyResourceBundle errRSB1 = (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes",userLocale);
			wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB1);	
			genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
		}
	}
		
	// A configured Encoding value wins over the bundle's Encoding key, and it replaces the
	// ISO-8859-1 charset set when the page context was made.
	strEncoding = WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
	request.setCharacterEncoding(strEncoding);
	response.setContentType("text/html;charset=" + strEncoding);
	// Together these stop browsers and proxies from storing or reusing the page; Expires 0 is the
	// epoch, a date already past.
	response.setHeader("Cache-Control","no-store");
	response.setHeader("Pragma","no-cache");
	response.setDateHeader ("Expires", 0);

            out.write("\r\n<script>\r\n\tvar ENCODING='");
            out.print(strEncoding);
            out.write("';\r\n</script>\r\n");
            out.write("\r\n");

	String strWorkableToDoItemCount = request.getParameter("NoOfToDoItems");
	String strMode = request.getParameter("Mode");
	String strViewFlag= request.getParameter("ToDoListViewFlag");
	// A missing view flag defaults to "S", which selects the two-frame layout below.
	strViewFlag = (strViewFlag==null)? "S":strViewFlag;

            out.write("\r\n<html dir=");
            out.print(genRSB.getString("HTML_DIR") );
            out.write(">\r\n<head>\r\n<title>");
            out.print(genRSB.getString("TITLE_TODOLIST") );
            out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
            out.print(strEncoding );
            out.write("\">\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script>\r\n\tvar ViewFlag = \"");
            // Uses the raw parameter, not the defaulted flag: when it is absent escapeHtml returns
            // null and JspWriter prints "null", so the script reaches its last branch and takes
            // wi_object from window.top.
            out.print(escapeHtml(request.getParameter("ToDoListViewFlag")));
            out.write("\";\r\n\r\n\tif (ViewFlag == 'N')\r\n\t\tvar wi_object= window.opener.top.wi_object;\r\n\telse if (ViewFlag == 'P')\r\n\t\tvar wi_object= window.opener.wi_object;\r\n\telse\r\n\t\tvar wi_object= window.top.wi_object;\r\n</script>\r\n</head>\r\n\r\n");
            // N or P in either case gives three frames with a bottom button frame; any other flag,
            // including the default "S", gives a 25-pixel top bar over a center frame filling the
            // rest.
            if (!(strViewFlag.equalsIgnoreCase("N") || strViewFlag.equalsIgnoreCase("P")))
            {
            	out.write("\r\n<script>\r\n\tvar wi_object= window.top.wi_object;\r\n</script>\r\n<frameset framespacing=\"0\" border=\"false\" frameborder=\"0\" rows=\"25,*\" >\r\n  <frame name=\"todolist_top\" src=\"todolist_top.jsp?ToDoListViewFlag=");
            out.print(escapeHtml(strViewFlag));
            out.write("\" scrolling=\"no\">\r\n  <frame name=\"todolist_center\" src=\"todolist_center.jsp?NoOfToDoItems=");
            // A missing NoOfToDoItems or Mode appears as the text "null" in the query string,
            // since escapeHtml passes null through.
            out.print(escapeHtml(strWorkableToDoItemCount));
            out.write("&Mode=");
            out.print(escapeHtml(strMode));
            out.write("&ToDoListViewFlag=");
            out.print(escapeHtml(strViewFlag));
            out.write("\"  scrolling=\"auto\">\r\n</frameset>\r\n");
            }
            else
            {
            // Rows 18%, 67% and 10% hold the top, center and bottom frames; only the bottom frame
            // receives Mode.
            out.write("\r\n<frameset framespacing=\"0\" border=\"false\" frameborder=\"0\" rows=\"18%,67%,10%\" >\r\n  <frame name=\"todolist_top\" src=\"todolist_top.jsp?ToDoListViewFlag=");
            out.print(escapeHtml(strViewFlag));
            out.write("\" scrolling=\"no\">\r\n  <frame name=\"todolist_center\" src=\"todolist_center.jsp?NoOfToDoItems=");
            out.print(escapeHtml(strWorkableToDoItemCount));
            out.write("&Mode=");
            out.print(escapeHtml(strMode));
            out.write("&ToDoListViewFlag=");
            out.print(escapeHtml(strViewFlag));
            out.write("\"  scrolling=\"auto\">\r\n  <frame name=\"todolist_bottom\" src=\"todolist_bottom.jsp?Mode=");
            out.print(escapeHtml(strMode));
            out.write("\" scrolling=\"no\">\r\n</frameset>\r\n");
            }
            out.write("\r\n</html>\r\n");
        } catch( Throwable t ) {
            // Buffered partial output is dropped before handlePageException sends the error to the
            // page named when the context was created; a buffer size of 0 means nothing is held to
            // clear.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on every exit, including after an error, so the factory gets the page context
            // back.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}

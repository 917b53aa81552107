/*
 * Writes a two-frame page for running a mail trigger: a top message frame and a bottom frame whose
 * URL carries this request's query string plus an "rid" value. Before writing, it makes sure a
 * session bean and an application bean exist. It resolves a locale tag, caching the general and
 * error bundles for it in the application bean's object map, then sets the encoding and no-cache
 * headers. The session bean keeps the normalized tag, so later requests in the same session find
 * the cached bundles directly. The title text comes from the general bundle.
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

public class mail_0005fframeset extends HttpJspBase {

    /**
     * Shared by all instances and checked twice around a lock, so the empty _jspx_init runs once.
     */
    private static boolean inited = false;
    public final void _jspx_init()
        throws JspException
    {
    }

    // Escapes text written into an HTML attribute value.
    private static String escapeHtml(String text) {
        // Null input becomes the text "null"; each of & < > " ' is replaced by its entity.
        String value = String.valueOf(text);
        StringBuffer buffer = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': buffer.append("&amp;"); break;
                case '<': buffer.append("&lt;"); break;
                case '>': buffer.append("&gt;"); break;
                case '"': buffer.append("&quot;"); break;
                case '\'': buffer.append("&#39;"); break;
                default: buffer.append(c);
            }
        }
        return buffer.toString();
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException
    {
        JspFactory factory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        String value = null;
        try {
            if (inited == false) {
                synchronized(this) {
                    if (inited == false) {
                        _jspx_init();
                        inited = true;
                    }
                }
            }
            factory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // Errors go to the error page. The 8192-character buffer keeps the response
            // uncommitted until the headers set below.
            pageContext = factory.getPageContext(this, request, response,
            			"/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
                out.write("\r\n\r\n");
                out.write("\r\n");
                out.write("\r\n\r\n");

    // session-scoped bean "wfsession"
    WFSession wfsession = null;
    boolean specialWfsession = false;
    // The session lock ensures one WFSession bean per session even under concurrent requests.
    synchronized (session) {
        wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
        if (wfsession == null) {
            specialWfsession = true;
    try {
        wfsession = (WFSession) Beans.instantiate(getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
    }
    catch (ClassNotFoundException exc) {
        throw new InstantiationException(exc.getMessage());
    }
    catch (Exception exc) {
        throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
    }
            pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
        }
    }

                out.write("\r\n");

    // application-scoped bean "wfapplication"
    WFApplication wfapplication = null;
    boolean specialWfapplication = false;
    // One WFApplication bean is shared by every session; the context lock prevents two from being
    // created.
    synchronized (application) {
        wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
        if (wfapplication == null) {
            specialWfapplication = true;
    try {
        wfapplication = (WFApplication) Beans.instantiate(getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
    }
    catch (ClassNotFoundException exc) {
        throw new InstantiationException(exc.getMessage());
    }
    catch (Exception exc) {
        throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
    }
            pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
        }
    }

                out.write("\r\n\r\n");

    String strApplicationPath = pageContext.getServletContext().getRealPath("/");
    if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
    {
        strApplicationPath = strApplicationPath + File.separator;
    }

    String strEncoding = "";

    String strLocale = wfsession.getLocale();

    // The cache key is "genRSB_" plus the session's tag, for example "genRSB_en-us".
    ResourceBundle genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
    ResourceBundle errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

    if( strLocale == null || genRSB == null )
    {
        // The fallback order is the session value, the Locale parameter, the Accept-Language
        // header, then the configured "en-us". Empty values and the text "null" are skipped.
        strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
        if ( strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) {
            strLocale = request.getHeader("Accept-Language");
        }
        if ( strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) {
            strLocale = WFConfiguration.getConfValue("Locale","en-us");
        }
        Locale userLocale=null;
        // Only the first comma-separated entry of a header such as "fr-FR,fr" is kept.
        StringTokenizer st=new StringTokenizer(strLocale,",");
        if (st.hasMoreTokens()) {
            strLocale=st.nextToken();
        }
        // Splits at the first hyphen, so "fr-FR" becomes Locale("fr","FR").
        int i=(strLocale).indexOf("-");
        if(i==-1)
        {
            userLocale=new Locale(strLocale,"");
        }
        else
        {
            userLocale=new Locale(strLocale.substring(0,i),strLocale.substring(i+1));
        }
        // The session keeps the locale of the general bundle actually found, so the cache only
        // holds one entry per available bundle.
        PropertyResourceBundle propbundle= (PropertyResourceBundle) PropertyResourceBundle.getBundle("wdgen",userLocale);
        Locale bundleLocale = propbundle.getLocale();
        // A bundle found for fr_FR gives "fr-fr"; this toLowerCase call uses the server's default
        // locale.
        strLocale = bundleLocale.getCountry().length() == 0 ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry().toLowerCase();
        wfsession.setLocale(strLocale);

        genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
        errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

        // Both bundles are cached per locale in the application object and stored only when the
        // general one is absent.
        if( genRSB == null )
        {
            // The general bundle already loaded above is stored, so it is not looked up twice.
            wfapplication.getAppObject().put("genRSB_"+strLocale,propbundle);

            // The error bundle is looked up for the locale of the general bundle actually found,
            // so both bundles cached under one tag come from the same locale lookup.
            PropertyResourceBundle propbundle1= (PropertyResourceBundle) PropertyResourceBundle.getBundle("wderrorCodes",bundleLocale);
            wfapplication.getAppObject().put("errRSB_"+strLocale,propbundle1);

            genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
            errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
        }
    }

    // A configured Encoding value wins over the bundle's own "Encoding" entry.
    strEncoding = WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
    request.setCharacterEncoding(strEncoding);

    response.setContentType("text/html;charset="+strEncoding);
    // These headers prevent caching of the page.
    response.setHeader("Cache-Control", "no-store");
    response.setHeader("Pragma", "no-cache");
    response.setDateHeader ("Expires", 0);

                out.write("\r\n<script>\r\n\tvar ENCODING='");
            out.print(strEncoding);
                out.write("';\r\n</script>\r\n");
                out.write("\r\n<html>\r\n<head>\r\n<title>");
            out.print(genRSB.getString("TITLE_EXECUTE_MAILTRIGGER"));
                out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
            out.print(strEncoding);
                out.write("\">\r\n</head>\r\n<frameset framespacing=\"0\" border=\"false\" frameborder=\"0\" rows=\"99%,*\" >\r\n<frame name=\"message\" src=\"mail_top.jsp\" scrolling=\"no\">\r\n<frame name=\"bottom\" src=\"mail_bottom.jsp?");
            // The query string is forwarded unchanged apart from HTML escaping. With no query
            // string, String.valueOf makes it "null", so the URL reads
            // "mail_bottom.jsp?null&rid=...".
            out.print(escapeHtml(request.getQueryString()));
                out.write("&rid=");
            // The value of WFUtility.MakeUniqueNumber is appended as the rid parameter of the
            // bottom frame's URL.
            out.print( WFUtility.MakeUniqueNumber());
                out.write("\" scrolling=\"no\">\r\n</frameset>\r\n</html>");
        } catch( Throwable t ) {
            // Partial output is cleared before the error page writes its response.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // The page context is released whether the page succeeded or failed.
            if (factory != null) factory.releasePageContext(pageContext);
        }
    }
}

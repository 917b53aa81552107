/*
 * Looks up one user by the UserId request parameter, shows that user's personal and family name in
 * a browser alert, then closes the top window. _jspService first gets the per-session WFSession
 * and the application-wide WFApplication beans, creating and storing each under a lock when
 * absent. It then settles the locale, reusing or loading the wdgen and wderrorCodes bundles cached
 * in the application object, and takes the encoding from them. The user row comes from
 * WFGeneral.WFCustomQuery with the session's connection values. Any throwable clears buffered
 * output and goes to the error page.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.exception.WFException;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;
import com.garlevel.wfdesktop.xmlapi.WFGeneral;
import com.garlevel.wfdesktop.xmlapi.WFXmlResponse;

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

public class userprop extends HttpJspBase {


    public userprop( ) {
    }

    private static boolean _jspx_inited = false;

    public final void _jspx_init()
        throws org.apache.jasper.runtime.JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;


        String value = null;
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
            // Exceptions passed to handlePageException go to /general/errorpage.jsp; the page
            // joins the session and buffers 8192 characters with auto-flush, which lets the catch
            // block drop unsent output.
            pageContext = _jspxFactory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();


            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");


                WFSession wfsession  = null;
                boolean special_wfsession = false;


 
        // Locking the session keeps two concurrent requests of one session from each creating and
        // storing its own WFSession.
        synchronized (session) {
            wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
            if (wfsession == null){
                special_wfsession = true;
                try {
                    // A ClassNotFoundException becomes InstantiationException and any other
                    // failure a ServletException; both fall to the Throwable handler and reach the
                    // error page.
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
                boolean special_wfapplication = false;

              
        // The same create-once step for WFApplication, locked on the servlet context because every
        // session of the application shares it.
        synchronized (application) {
            wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
            if (wfapplication == null){
                special_wfapplication = true;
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


    String strApplicationPath = pageContext.getServletContext().getRealPath("/");
    if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator)){
        strApplicationPath = strApplicationPath + File.separator;
    }
    String strEncoding="";

    String strLocale = wfsession.getLocale();
    // These lookups use the locale already stored in the session. When it is not set or its bundles
    // are not cached, the branch below loads them.
    ResourceBundle genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	ResourceBundle errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
    if (strLocale == null || genRSB == null) {


        // The locale comes from the Locale parameter, then Accept-Language, then the configured
        // default "en-us"; empty or "null" counts as missing at each step.
        // Reading a parameter parses them all, so a configured encoding is applied first.
        String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
        if (strConfEncoding.length() > 0)
            request.setCharacterEncoding(strConfEncoding);
        // For example, with no Locale parameter and Accept-Language "fr-CA,fr;q=0.8", the header
        // is used, the first comma token "fr-CA" is kept and split at the hyphen into Locale("fr",
        // "CA"); "fr" alone gives a language-only locale.
        strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
        strLocale = ((strLocale== null) || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) ? request.getHeader("Accept-Language") : strLocale;
        strLocale = ((strLocale== null) || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) ? WFConfiguration.getConfValue("Locale", "en-us") : strLocale;
        Locale userLocale = null;
        StringTokenizer st = new StringTokenizer(strLocale, ",");
        if (st.hasMoreTokens()) {
            strLocale = st.nextToken();
        }
        int i = strLocale.indexOf("-");
        if (i == -1) {
            userLocale = new Locale(strLocale, "");
        }
        else {
            userLocale = new Locale(strLocale.substring(0, i), strLocale.substring(i + 1));
        }

        // getBundle falls back to the nearest bundle that exists and the tag is rebuilt from its
        // locale: with only wdgen_fr present the tag is "fr", with wdgen_fr_CA it is "fr-ca".
        Locale bundleLocale = ResourceBundle.getBundle("wdgen", userLocale).getLocale();
        strLocale = bundleLocale.getCountry().equals("") ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry().toLowerCase();
        // Kept in the session so later requests find the cached bundles and skip this block.
        wfsession.setLocale(strLocale);
         genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
         errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);        
		// Both bundles are cached together under the resolved tag so lookups by that tag find the
		// pair; the casts hold only for bundles backed by properties files.
		if(genRSB==null){
			PropertyResourceBundle genRSB1  = (PropertyResourceBundle) ResourceBundle.getBundle("wdgen", userLocale);
			wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB1);
			PropertyResourceBundle errRSB1  = (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes", userLocale);
			wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB1);
			genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
		}
    }
    // The argument is evaluated first, so the bundle must define Encoding even when the
    // configuration overrides it, or MissingResourceException sends the request to the error page.
    strEncoding = WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
    // Containers ignore this once parameters have been read, so it decides how UserId decodes only
    // when nothing above read a parameter.
    request.setCharacterEncoding(strEncoding);
    response.setContentType("text/html;charset="+strEncoding);
    // These three headers keep browsers and proxies from storing the page; an Expires date of 0 is
    // the epoch, already past.
    response.setHeader("Cache-Control", "no-store");
    response.setHeader("Pragma", "no-cache");
    response.setDateHeader("Expires", 0);




            out.write("\r\n<script>\r\n\tvar ENCODING='");
            out.print(strEncoding);
            out.write("';\r\n</script>\r\n");



	String sUserName 		=	"";
	String strUserOutputXml = "";

	// When UserId is absent, the concatenation below puts the text null into the literal, so the
	// query looks for UserName 'null'.
	String sUserId 		 = 		request.getParameter("UserId");

    // quotes in the user id are doubled so they stay inside the SQL literal
    String queryUserSt = "Select UserIndex, PersonalName, FamilyName from pdbuser "+ ((wfsession.getCabType().equals("mssql")) ?" with (NOLOCK) " : "")+" Where UserName = '" + (sUserId == null ? null : sUserId.replace("'", "''")) + "'";
    // The query runs with the session's server address, port, debug value, engine name and session
    // id; when getCabType() is "mssql" a NOLOCK table hint is added.
    strUserOutputXml = WFGeneral.WFCustomQuery(wfsession.getJtsIp(), wfsession.getJtsPort(),wfsession.getDebugValue(), wfsession.getEngineName(),wfsession.getSessionId(),queryUserSt);
    WFXmlResponse userPropOutputXml = new WFXmlResponse("");
    userPropOutputXml.setXmlString(strUserOutputXml);

    // A MainCode that is not an integer makes parseInt throw, which also ends at the error page.
    // Codes of zero or below, and 18, go on to the parsing below; any other positive code becomes
    // a WFException built from the reply's error fields.
    int nMainCode = Integer.parseInt(userPropOutputXml.getVal("MainCode"));
    if ((nMainCode > 0) && (nMainCode != 18))
    {
        throw new WFException(userPropOutputXml.getVal("MainCode"), userPropOutputXml.getVal("SubErrorCode"), userPropOutputXml.getVal("TypeOfError"), userPropOutputXml.getVal("Subject"), userPropOutputXml.getVal("Description"), "WMCustomQuery");
    }

    strUserOutputXml = WFUtility.GetXMLDataInString(strUserOutputXml);
    // Rows are separated by "~" and columns by "|". For example, "7|A|B" gives the name "A B".
    // An empty column (no personal or family name) stays an empty field.
    StringTokenizer stRowQueryResult = new StringTokenizer(strUserOutputXml, "~");

    while(stRowQueryResult.hasMoreElements())
    {
        // The -1 limit keeps trailing empty columns: "7|A|" gives three fields rather than two, so
        // index 2 exists; a row with fewer than three columns still throws
        // ArrayIndexOutOfBoundsException.
        String[] stColQueryResult = ((String)stRowQueryResult.nextElement()).split("\\|", -1);

        String sUserIndex 		= stColQueryResult[0];
    	String sPersonalName 	= stColQueryResult[1];
    	String sFamilyName 		= stColQueryResult[2];

    	// Each row overwrites the name, so the last row wins; with no rows the alert shows an
    	// empty name.
    	sUserName = sPersonalName + " " + sFamilyName;
	}
    
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n<script>\r\n\talert(\"UserName = \" +'");
            // escaped for a single-quoted JavaScript string
            out.print(sUserName.replace("\\", "\\\\").replace("'", "\\'").replace("<", "\\x3C"));
            out.write("');\r\n\twindow.top.close();\r\n</script>\r\n");
        } catch (Throwable t) {
            // An unbuffered writer reports size 0 and has nothing to clear; otherwise partial
            // output is dropped before the error page renders.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on success and failure alike, returning the page context to the factory.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}

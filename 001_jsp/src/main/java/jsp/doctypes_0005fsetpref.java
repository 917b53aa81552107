/*
 * Saves one preference object through WFGeneral.WFSetPreferences, then sends a page that closes
 * the browser's top window. Each request first finds or creates the per-session WFSession and the
 * shared WFApplication beans. It then resolves the user's locale, caches the matching wdgen and
 * wderrorCodes bundles in the application object, and sets the request and response encoding. The
 * session supplies the address, port, engine and session id for the call, and the XML reply
 * decides the outcome. An error MainCode throws WFException; otherwise the cached filter or query
 * preference is cleared and the session's document preference table is updated.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.exception.WFException;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.xmlapi.WFGeneral;
import com.garlevel.wfdesktop.xmlapi.WFXmlResponse;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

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

public class doctypes_0005fsetpref extends HttpJspBase {

    /**
     * Static, so one flag covers every instance of this page; it turns true once _jspx_init has
     * run.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        

        // These start as null so the catch and finally blocks can tell how far setup got before a
        // failure.
        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;


        try {
            // The inner check stops a second thread that waited on the lock from running
            // _jspx_init again.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // Passing the error page URL here makes handlePageException in the catch block forward
            // there. The arguments also ask for a session and an 8192-byte auto-flushing buffer,
            // so session below is not null.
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
			String wfsessionClassName = "com.garlevel.wfdesktop.session.WFSession";

	synchronized (session) {
			// The bean is created once per HTTP session and reused by later requests, since it is
			// stored back under the same name.
			wfsession = (com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
			if (wfsession  == null){
			try {
				wfsession = (com.garlevel.wfdesktop.session.WFSession) java.beans.Beans.instantiate(getClass().getClassLoader(), wfsessionClassName);
			}
			catch (java.lang.ClassNotFoundException exc) {
				throw new InstantiationException(exc.getMessage());
			}
			catch (Exception exc) {
				throw new ServletException(" Cannot create bean of class " + wfsessionClassName, exc);
			}
			pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
			}
	}


            out.write("\r\n");


			WFApplication wfapplication = null;
			String wfapplicationClassName = "com.garlevel.wfdesktop.application.WFApplication";

	synchronized (application) {
			// Locking on the servlet context ensures only one WFApplication is created for all
			// sessions sharing it.
			wfapplication = (com.garlevel.wfdesktop.application.WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
			if (wfapplication == null){
			try {
				wfapplication = (com.garlevel.wfdesktop.application.WFApplication) java.beans.Beans.instantiate(getClass().getClassLoader(), wfapplicationClassName);
			}
			catch (java.lang.ClassNotFoundException exc) {
				throw new InstantiationException(exc.getMessage());
			}
			catch (Exception exc) {
				throw new ServletException(" Cannot create bean of class " + wfapplicationClassName, exc);
			}

			pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
			}
	}


            out.write("\r\n\r\n");


	String strApplicationPath = pageContext.getServletContext().getRealPath("/");
	if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
		strApplicationPath = strApplicationPath + File.separator;

	String strLocale	= "";
	String strEncoding	= "";
	strLocale		= wfsession.getLocale();
	// Bundles are cached per locale tag in the application object, for example under
	// "genRSB_en-us", so every session with that locale shares them.
	java.util.ResourceBundle genRSB = (java.util.ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
	java.util.ResourceBundle errRSB = (java.util.ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
	// The bundle lookup runs when the session has no locale yet or no bundle is cached for it.
	if(strLocale == null || genRSB == null)
	{
		// Reading a parameter parses them all, so a configured encoding is applied first.
		String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
		if(strConfEncoding.length() > 0)
			request.setCharacterEncoding(strConfEncoding);
		strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
		// The fallback order is session locale, Locale parameter, Accept-Language header, then the
		// configured Locale (default "en-us"); the text "null" counts as missing.
		strLocale = (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) ? request.getHeader("Accept-Language") : strLocale;
		strLocale = (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) ? WFConfiguration.getConfValue("Locale" ,"en-us") : strLocale;

		java.util.Locale userLocale = null;
		java.util.StringTokenizer st = new java.util.StringTokenizer(strLocale,",");
		// Only the first comma-separated entry is kept, so "en-US,fr;q=0.8" becomes "en-US".
		if(st.hasMoreTokens()) strLocale = st.nextToken();
		// The tag is split at the first hyphen: "pt-BR" gives Locale("pt","BR"), and "fr" gives
		// Locale("fr","").
		int i = strLocale.indexOf("-");
		if(i == -1) userLocale = new java.util.Locale(strLocale,"");
		else userLocale = new java.util.Locale(strLocale.substring(0,i),strLocale.substring(i+1));
		// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
		// become cache keys.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// The country is lowercased, so a bundle locale of en_US yields the tag "en-us", matching
		// the configured default's form.
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		wfsession.setLocale(strLocale);

		genRSB = (java.util.ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
		errRSB = (java.util.ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
		if(genRSB == null)
		{
			java.util.PropertyResourceBundle genBundle = null;
			// The casts require both bundles to be properties-file bundles; a class-based bundle
			// would throw ClassCastException here.
			genBundle = (java.util.PropertyResourceBundle)java.util.ResourceBundle.getBundle("wdgen",userLocale);
			wfapplication.getAppObject().put("genRSB_" + strLocale,genBundle);
			java.util.PropertyResourceBundle errBundle = null;
			errBundle = (java.util.PropertyResourceBundle)java.util.ResourceBundle.getBundle("wderrorCodes",userLocale);
			wfapplication.getAppObject().put("errRSB_" + strLocale,errBundle);
			genRSB = (java.util.ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
			errRSB = (java.util.ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
		}
	}
	// The bundle's Encoding entry is passed as the fallback, so a configured Encoding wins over
	// the locale's.
	strEncoding = WFConfiguration.getConfValue("Encoding" ,genRSB.getString("Encoding"));
	// This only affects the parameter reads below if no parameter has been read yet; the Locale
	// lookup above may already have read one.
	request.setCharacterEncoding(strEncoding);
	// This replaces the ISO-8859-1 type set at the start, which still works because little output
	// has been written and the 8192-byte buffer is not yet committed.
	response.setContentType("text/html;charset=" + strEncoding);
	response.setHeader("Cache-Control","no-store");
	response.setHeader("Pragma","no-cache");
	response.setDateHeader ("Expires", 0);

            // The chosen encoding is handed to page scripts as ENCODING.
            out.write("\r\n<script>\r\n\tvar ENCODING='");
            out.print(strEncoding);
            out.write("';\r\n</script>\r\n");
            out.write("\r\n");
            out.write("\r\n");


	//This variable stores the name of pref set
	String queryName = request.getParameter("ObjectName");
	//This variable stores the value of pref
	String queryText = request.getParameter("Data");

	//Operation passed to the set preferences call
	String strOperation = request.getParameter("Operation");

	//Defaults to I when no operation is supplied
	strOperation = strOperation == null ? "I" : strOperation;

	//Id of the preference object
	String strObjectId = request.getParameter("ObjectId");

	//Type of the preference object
	String strObjectType = request.getParameter("ObjectType");


	//Calling the method WFSetPreferences of WFGeneral class
	String strSetPrefOutputXml = WFGeneral.WFSetPreferences(wfsession.getJtsIp(),wfsession.getJtsPort(),wfsession.getDebugValue(),wfsession.getEngineName(),wfsession.getSessionId(), strOperation,strObjectId, queryName, strObjectType, null, queryText);

	//Creating an object of WFXmlResponse by passing the strSetPrefOutputXml
	WFXmlResponse setPrefXmlResponse = new WFXmlResponse(strSetPrefOutputXml);

	//Getting the MainCode value of strSetPrefOutputXml through the object of WFXmlResponse
	int nSetPrefMainCode = Integer.parseInt(setPrefXmlResponse.getVal("MainCode"));

	// Any positive MainCode other than 18 aborts the page, while 0, negatives and 18 fall through
	// to the updates below. A missing or non-numeric MainCode already made parseInt throw, which
	// also ends in the catch block.
	if(nSetPrefMainCode > 0 && nSetPrefMainCode != 18)
	{
		//Here We are throwing the exception with the MainCode,SubErrorCode,TypeOfError,Subject,Description and Method_Description
		throw new WFException(setPrefXmlResponse.getVal("MainCode"),setPrefXmlResponse.getVal("SubErrorCode"),setPrefXmlResponse.getVal("TypeOfError"),setPrefXmlResponse.getVal("Subject"),setPrefXmlResponse.getVal("Description"),"setpreferences_process.process");
	}

	//Clear the cached filter or query preference for the saved object type
	if (strObjectType != null && strObjectType.trim().equalsIgnoreCase("A"))
		wfsession.setFilterPref("");
	// The A and Q checks are independent; an object type matches at most one of them.
	if (strObjectType != null && strObjectType.trim().equalsIgnoreCase("Q"))
		wfsession.setQueryPref("");

            out.write("\r\n");
            out.write("\r\n");

    	// The ObjectId stored is the one in the reply, not the request's ObjectId parameter.
    	String objectId = setPrefXmlResponse.getVal("ObjectId");
	Hashtable docPrefArray = wfsession.getdocPrefTable();
	if(docPrefArray == null)
		docPrefArray = new Hashtable();

	// The value has the form Data@ObjectId, so Data "abc" with reply ObjectId "12" stores
	// "abc@12". A repeated ObjectName overwrites its earlier entry, and a missing ObjectName makes
	// the Hashtable put throw.
	docPrefArray.put(queryName, queryText+"@"+objectId);
	// Storing the table back is needed when a new Hashtable was just created.
	wfsession.setDocPrefTable(docPrefArray);

            out.write("\r\n<html dir=");
            // The dir attribute comes from the locale bundle's HTML_DIR entry.
            out.print(genRSB.getString("HTML_DIR") );
            out.write(">\r\n<script>\r\n\twindow.top.close();\r\n</script>\r\n</html>");
        } catch (Throwable t) {
            // Clearing the buffer keeps partial output from being sent ahead of the error page.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // This runs on success and on failure alike, returning the page context to the
            // factory.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}

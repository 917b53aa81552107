/*
 * Records a filter or query preference on the workflow server for the current user and, when a new
 * one was saved, adds it to a list in the opener window. Each request first makes sure a
 * session-scoped WFSession and an application-scoped WFApplication bean exist. It then resolves
 * the locale and loads the "wdgen" and "wderrorCodes" bundles, caching them in the application
 * object map under "genRSB_" or "errRSB_" plus the locale tag. With these bundles it sets the
 * encoding and the no-cache headers, then calls WFGeneral.WFSetPreferences. Any Throwable is sent
 * to the error page named in the page context.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.exception.WFException;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;
import com.garlevel.wfdesktop.xmlapi.WFGeneral;
import com.garlevel.wfdesktop.xmlapi.WFXmlResponse;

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

public class closefilter extends HttpJspBase {


    /**
     * Static, so it is shared by every instance of this page; it is set only once, inside the
     * double-checked block in _jspService.
     */
    static private boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    String value = null;
    try {
      // Double-checked locking ensures _jspx_init runs once, even when the first requests arrive
      // at the same time.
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
      // The page context gets "/general/errorpage.jsp" as its error page, needs a session, and
      // uses an 8192-byte buffer with autoflush on.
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
	boolean bCreate = false;
			// Locking on the session stops two concurrent requests in the same session from each
			// creating and storing a separate WFSession.
			synchronized (session) {
		wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
		if (wfsession == null ){
			bCreate = true;
			try {
				wfsession = (WFSession) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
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
	bCreate = false;
	// The lock on the servlet context does the same for the one WFApplication shared by all
	// sessions.
	synchronized (application) {
		wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
		if( wfapplication == null ){
			bCreate = true;
			try {
				wfapplication = (WFApplication) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
			} catch (ClassNotFoundException exc) {
				throw new InstantiationException(exc.getMessage());
			} catch (Exception exc) {
				throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc);
			}
			pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
		}
	}
     out.write("\r\n\r\n");
	
	
	String strApplicationPath = pageContext.getServletContext().getRealPath("/");
	if(strApplicationPath != null && !strApplicationPath.endsWith( File.separator ) )
	{
		strApplicationPath = ( new StringBuffer()).append(strApplicationPath).append(File.separator).toString();
	}
	
	String strEncoding = "";
	
	String strLocale = wfsession.getLocale();
	
	// If the session has no locale yet, the key becomes "genRSB_null", which finds nothing and
	// sends control into the resolution branch below.
	ResourceBundle genRSB = ( ResourceBundle )wfapplication.getAppObject().get("genRSB_"+strLocale);
	ResourceBundle errRSB = ( ResourceBundle )wfapplication.getAppObject().get("errRSB_"+strLocale);
	// The locale is taken from the first of these that is non-empty and not "null": the session
	// value, the Locale parameter, the Accept-Language header, and finally the configured Locale,
	// which defaults to "en-us".
	if( strLocale == null || genRSB == null ){
	
		// Reading a parameter parses them all, so a configured encoding is applied first.
		String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
		if (strConfEncoding.length() > 0)
			request.setCharacterEncoding(strConfEncoding);
		strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
		
		strLocale = (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null") )? request.getHeader("Accept-Language") : strLocale;
		
		//Get Configuration Default Locale
		strLocale = (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null") )? WFConfiguration.getConfValue("Locale", "en-us") : strLocale;
		
		Locale userLocale = null;
		// Use only the first entry of a comma-separated locale list
		StringTokenizer st = new StringTokenizer(strLocale,",");
		// For example, a header "fr-CA,fr;q=0.8" leaves "fr-CA", which the hyphen split below
		// turns into Locale("fr", "CA").
		if ( st.hasMoreTokens() ){
			strLocale = st.nextToken();
		}
		
		int i = strLocale.indexOf("-");
		if( i == -1 ){
			userLocale = new Locale( strLocale, "" );
		}
		else{
			userLocale = new Locale( strLocale.substring(0, i ), strLocale.substring( i + 1 ) );
		}
		
		// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
		// become cache keys.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// A bundle found for fr_CA gives the tag "fr-ca", while a bundle with no country gives
		// just its language, such as "fr".
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		wfsession.setLocale(strLocale);
		
		genRSB = ( ResourceBundle )wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB = ( ResourceBundle )wfapplication.getAppObject().get("errRSB_"+strLocale);

		// On a cache miss both bundles are loaded and stored, then read back from the map, so
		// later requests in any session reuse them.
		if( genRSB == null ){
		
			PropertyResourceBundle genRSB1 = (PropertyResourceBundle) PropertyResourceBundle.getBundle("wdgen", userLocale );
			wfapplication.getAppObject().put("genRSB_"+strLocale , genRSB1 );
		
			PropertyResourceBundle errRSB1 = (PropertyResourceBundle) PropertyResourceBundle.getBundle("wderrorCodes", userLocale );
			wfapplication.getAppObject().put("errRSB_"+strLocale , errRSB1 );
		
			genRSB = ( ResourceBundle )wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB = ( ResourceBundle )wfapplication.getAppObject().get("errRSB_"+strLocale);
		}
	}

	// A configured Encoding takes precedence over the bundle's own Encoding entry.
	strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding") );
    
    request.setCharacterEncoding( strEncoding );

    response.setContentType( (new StringBuffer()).append("text/html;charset=").append(strEncoding).toString() );

    // Together these three headers stop browsers and proxies from caching the response; an Expires
    // value of 0 is the epoch.
    response.setHeader("Cache-Control", "no-store");
	response.setHeader("Pragma", "no-cache");
	response.setDateHeader ("Expires", 0);
     // This exposes the chosen encoding to the page's scripts as the ENCODING variable.
     out.write("\r\n<script>\r\n\tvar ENCODING='");
    out.print( strEncoding );
    out.write("';\r\n</script>\r\n");
     out.write("\r\n");
     out.write("\r\n");
	
	String queryName =request.getParameter("ObjectName");
    String queryText=request.getParameter("Data");
    String strOperation=request.getParameter("Operation");
	// When no Operation is given, "I" is sent.
	strOperation = (strOperation == null)? "I":strOperation;
    String strObjectId = request.getParameter("ObjectId");
    String strObjectType = request.getParameter("ObjectType");
    
	// The call passes the session's connection values (JTS address, port, debug flag, engine,
	// session id) along with the request's object fields, and uses the Data text as the preference
	// body.
	String strSetPrefOutputXml=WFGeneral.WFSetPreferences(wfsession.getJtsIp(),wfsession.getJtsPort(),wfsession.getDebugValue(),wfsession.getEngineName(),wfsession.getSessionId(),strOperation,strObjectId,queryName,strObjectType,null,queryText);
	WFXmlResponse SetPrefXmlResponse =new WFXmlResponse(strSetPrefOutputXml);
	// A missing or non-numeric MainCode makes parseInt throw; the catch below then routes that to
	// the error page.
	int nSetPrefMainCode=Integer.parseInt(SetPrefXmlResponse.getVal("MainCode"));

	// A MainCode of 0 or 18 counts as success; any other positive code becomes a WFException that
	// carries the server's error fields.
	if(nSetPrefMainCode>0 && nSetPrefMainCode!=18 )
	{
		throw new WFException(SetPrefXmlResponse.getVal("MainCode"),SetPrefXmlResponse.getVal("SubErrorCode"),SetPrefXmlResponse.getVal("TypeOfError"),SetPrefXmlResponse.getVal("Subject"),SetPrefXmlResponse.getVal("Description"),"setpreferences_process.process");
	}
	// ObjectType is trimmed and compared without case: "A" clears the session's filter preference
	// and "Q" clears its query preference.
	if(strObjectType !=null && strObjectType.trim().equalsIgnoreCase("A"))
	{
		wfsession.setFilterPref("");
	}
	if(strObjectType !=null && strObjectType.trim().equalsIgnoreCase("Q"))
	{
		wfsession.setQueryPref("");
	}

     out.write("\r\n");
 
     out.write("\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<html dir=");
    out.print( genRSB.getString("HTML_DIR"));
    out.write(">\r\n<head>\r\n<script>\r\n");

	WFXmlResponse advFilterList = new WFXmlResponse("");
	advFilterList.setXmlString( request.getParameter("Data") );
	String queryFilter = request.getParameter("Data");

	// The script is written only for a new save that succeeded; otherwise the page sends back an
	// empty script block.
	if( request.getParameter("Option").equals("new") && (nSetPrefMainCode == 0 || nSetPrefMainCode == 18) )
	{
		// The script reaches the advfilter combo in form qpa of the opener's top opener window. It
		// adds an option whose text is the name shortened to 21 characters and then closes this
		// window.
		out.write("\t\t\t\r\n\t\t\tvar savedQueryCombo = window.opener.top.opener.document.forms.qpa.advfilter;\r\n\t\t\tvar opt = window.opener.top.opener.document.createElement(\"OPTION\");\r\n\r\n\t\t\t//For WCL_5.0.1_271\r\n\t\t\tvar newQueryName = decode_utf8('");
    // The name and filter data go through WFUtility.encode and are decoded in the browser by
    // decode_utf8 before use.
    out.print(WFUtility.encode(request.getParameter("ObjectName")));
    out.write("');\r\n\t\t\t//For WCL_5.0.1_271\r\n\t\t\topt.text = getShortNameWithoutImage(newQueryName,21);\r\n\t\t\topt.value = decode_utf8('");
    out.print(WFUtility.encode(queryFilter));
    out.write("');\r\n\t\t\topt.id = '");
    // The option id is the ObjectId that the server returned, not the one in the request.
    out.print(SetPrefXmlResponse.getVal("ObjectId"));
    out.write("';\r\n\t\t\tsavedQueryCombo.add(opt);\r\n\t\t\twindow.close();\r\n");
	}


     out.write("\r\n</script>\r\n</head>\r\n<body>\r\n</body>\r\n</html>");


    } catch( Throwable t ) {
      // Partial output is dropped so the error page does not render after half-written HTML.
      if(out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if( pageContext != null ) pageContext.handlePageException( t );
    }
	finally {
      // The page context is released whether or not an exception occurred.
      if( _jspxFactory != null ) _jspxFactory.releasePageContext(pageContext);
    }
}
}

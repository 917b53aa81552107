/*
 * Builds the two-frame query screen for one process. It sets up the session, the application and
 * the locale bundles as query_center3 does, then calls WFProcess.WFGetProcessVariables with the
 * session's connection details and the ProcessDefId and ProcessName parameters. A positive
 * MainCode other than 18 raises a WFException. Otherwise each returned Attribute is written into
 * the JavaScript array QueueVarArray with its Name, Type and Length. Finally it emits a frameset:
 * query_data_top.jsp on top and, depending on AdvSearch, either a blank page or query_center3.jsp
 * below.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.exception.WFException;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;
import com.garlevel.wfdesktop.xmlapi.WFProcess;
import com.garlevel.wfdesktop.xmlapi.WFXmlList;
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

public class query_0005fdata_0005fframeset extends org.apache.jasper.runtime.HttpJspBase {


    /**
     * Static, so it is shared across instances; with the locked check below, the empty _jspx_init
     * runs once.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
    }

    // Escapes a value for use inside an HTML attribute; null prints as "null" like out.print
    private static String escapeHtml(String value) {
	if (value == null) return "null";
	// The capacity is the input length and grows as entities expand. For example, "a<b&c" becomes
	// "a&lt;b&amp;c".
	StringBuffer sb = new StringBuffer(value.length());
	for (int i = 0; i < value.length(); i++) {
	    char c = value.charAt(i);
	    switch (c) {
		case '&': sb.append("&amp;"); break;
		case '<': sb.append("&lt;"); break;
		case '>': sb.append("&gt;"); break;
		case '"': sb.append("&quot;"); break;
		case '\'': sb.append("&#39;"); break;
		default: sb.append(c);
	    }
	}
	return sb.toString();
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws java.io.IOException, ServletException {

	JspFactory _jspxFactory = null;
	javax.servlet.jsp.PageContext pageContext = null;
	HttpSession session = null;
	ServletContext application = null;
	ServletConfig config = null;
	JspWriter out = null;
	Object page = this;
	String _value = null;
	try {

	  if (!_jspx_inited) {
	    synchronized (this) {
	      if (!_jspx_inited) {
		_jspx_init();
		_jspx_inited = true;
	      }
	    }
	  }
	  _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
	  // The response is buffered (8192 bytes), so this charset can still be replaced after the
	  // encoding is resolved.
	  response.setContentType("text/html;charset=ISO-8859-1");
	  pageContext = _jspxFactory.getPageContext(this, request, response,
			"/general/errorpage.jsp", true, 8192, true);
	  application = pageContext.getServletContext();
	  config = pageContext.getServletConfig();
	  session = pageContext.getSession();
	  out = pageContext.getOut();

out.write("\r\n\r\n");
out.write("\r\n");
out.write("\r\n\r\n");
WFSession wfsession = null;
// The check and the creation run under the session lock, so only one WFSession is stored per
// session.
synchronized (session) {
    wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
    if (wfsession == null){
	try {
	    wfsession = (WFSession) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
	}
	catch (ClassNotFoundException exc) {
	    // A missing class becomes InstantiationException; every other failure is wrapped in a
	    // ServletException.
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
// This is locked on the servlet context because the WFApplication and its bundle cache are shared
// by all users.
synchronized (application) {
    wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
    if (wfapplication == null){
	try {
	    wfapplication = (WFApplication) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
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

	// Variable Declaration
	String strLocale = "";
	String strEncoding = "";

	ResourceBundle genRSB = null;
	ResourceBundle errRSB = null;
	// Appends a separator when one is missing, for example "/srv/app" becomes "/srv/app/". A null
	// stays null.
	String strApplicationPath = pageContext.getServletContext().getRealPath("/");

        if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator)){
		strApplicationPath = strApplicationPath+File.separator;
	}
	
	strLocale = wfsession.getLocale();
	
	genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale );
	errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale );

	// The chain is session locale, "Locale" parameter, Accept-Language header, configured default
	// "en-us". Blank or "null" values fall through.
	if(strLocale==null || genRSB==null){	
		strLocale=(strLocale != null) ? strLocale : request.getParameter("Locale");
		strLocale=(strLocale==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) ? request.getHeader("Accept-Language") : strLocale;
		strLocale=(strLocale==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) ? WFConfiguration.getConfValue("Locale","en-us") : strLocale;

		Locale userLocale = null;
		// Keeps the first comma-separated entry, for example "de-DE,de;q=0.8" gives "de-DE".
		StringTokenizer st = new StringTokenizer(strLocale,",");
		if(st.hasMoreTokens())
			strLocale = st.nextToken();

		// "de-DE" gives Locale("de","DE"); a tag with no hyphen gets an empty country.
		int i=strLocale.indexOf("-");
		if(i==-1)
			userLocale = new Locale(strLocale,"");
		else
			userLocale = new Locale(strLocale.substring(0,i), strLocale.substring(i+1));

		// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
		// become cache keys.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		// Later requests from this session reuse the resolved tag and so hit the cache directly.
		wfsession.setLocale(strLocale);

		genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale );
		errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale );

		// On a miss both bundles are loaded for userLocale and cached under the resolved tag. Both
		// must be PropertyResourceBundle for the casts to hold.
		if(genRSB==null){
			PropertyResourceBundle genRSBTemp = (PropertyResourceBundle) ResourceBundle.getBundle("wdgen",userLocale);
			wfapplication.getAppObject().put("genRSB_" + strLocale, genRSBTemp );
			PropertyResourceBundle errRSBTemp = (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes",userLocale);
			wfapplication.getAppObject().put("errRSB_" + strLocale, errRSBTemp );

			genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale );
			errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale );				
		}
	}
	
	// A configured "Encoding" takes precedence over the bundle's own "Encoding" entry.
	strEncoding = WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));	

	request.setCharacterEncoding(strEncoding);        
	response.setContentType("text/html;charset=" + strEncoding);

	// No-store, no-cache and a zero Expires date together prevent cached copies.
	response.setHeader("Cache-Control","no-store");
	response.setHeader("Pragma","no-cache");
	response.setDateHeader ("Expires", 0);	
				
out.write("\r\n<script>\r\n\tvar ENCODING='");
out.print( strEncoding );
out.write("';\r\n</script>\r\n");
out.write("\r\n");
out.write("\r\n");

	String strOutputXml = "";
	WFXmlResponse strQueryXmlResponse = new WFXmlResponse(); 	
	
	String strProcessVarProcessName=request.getParameter("ProcessName");
	String strProcessDefId=request.getParameter("ProcessDefId");
	request.getParameter("Data");
	// The first five arguments come from the session (server address, port, debug value, engine
	// name, session id). The process definition id and name come from the request.
	strOutputXml = WFProcess.WFGetProcessVariables(wfsession.getJtsIp(),wfsession.getJtsPort(),wfsession.getDebugValue(),wfsession.getEngineName(),wfsession.getSessionId(),strProcessDefId,strProcessVarProcessName,null,"1");
	strQueryXmlResponse.setXmlString(strOutputXml);

	// A missing or non-numeric MainCode throws NumberFormatException, which ends at the error
	// page.
	int nQueryMainCode = Integer.parseInt(strQueryXmlResponse.getVal("MainCode"));
				
	// 0 and 18 both let the page continue. Any other positive code throws a WFException built from
	// the response's error fields and tagged "WFGetProcessVariables". Negative codes are not
	// thrown.
	if( (nQueryMainCode > 0) && (nQueryMainCode!=18) ) {
		throw new WFException( strQueryXmlResponse.getVal("MainCode"),strQueryXmlResponse.getVal("SubErrorCode") , strQueryXmlResponse.getVal("TypeOfError"), strQueryXmlResponse.getVal("Subject"), strQueryXmlResponse.getVal("Description"),"WFGetProcessVariables");
	}
	// Iterates the Attribute children of Attributes in the response XML.
	WFXmlList attributeList = strQueryXmlResponse.createList( "Attributes", "Attribute" );

out.write("\r\n\r\n<html dir=\"");
out.print( genRSB.getString( "HTML_DIR" ));
out.write("\">\r\n<head>\r\n</head>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script>\r\nvar QueueVarArray = new Array();\r\n");

	// Resets the cursor before walking. skip(true) at the end of each pass moves the loop to the
	// next Attribute.
	attributeList.reInitialize(true);
	while(attributeList.hasMoreElements(true)){
out.write("\r\n\t\tQueueVarArray[QueueVarArray.length]=new Array();\r\n\t\tQueueVarArray[QueueVarArray.length-1]['Name'] = decode_utf8('");
// The name is encoded here and decoded in the browser by decode_utf8 before it is stored in the
// array.
out.print(WFUtility.encode(attributeList.getVal( "Name" )));
out.write("');\r\n\t\tQueueVarArray[QueueVarArray.length-1]['Type'] = '");
// substring(2) drops the first two characters of Type. A value shorter than two characters throws
// StringIndexOutOfBoundsException.
out.print( attributeList.getVal("Type").substring(2) );
out.write("';\r\n\t\tQueueVarArray[QueueVarArray.length-1]['Length'] = '");
out.print( attributeList.getVal( "Length" ));
out.write("';\r\n");

		attributeList.skip(true);
	}

// The top frame takes 14% of the height and the data frame gets the rest.
out.write("\r\n\r\n</script>\r\n\r\n<frameset framespacing=\"0\" border=\"false\" frameborder=\"0\" rows=\"14%,*\">\r\n  <frame name=\"query_data_criteria\" src=\"query_data_top.jsp?AdvSearch=");
// This is HTML attribute escaping, not URL encoding. The browser turns "&amp;" back into "&"
// before it requests the URL.
out.print( escapeHtml(request.getParameter("AdvSearch")));
out.write("\" scrolling=\"no\">\r\n");
 // Case-insensitively, "N" or an empty AdvSearch loads query_center3.jsp. Any other value, such as
 // "Y", shows the blank page in the lower frame.
 if( !request.getParameter("AdvSearch").equalsIgnoreCase("N") && !request.getParameter("AdvSearch").equalsIgnoreCase("") ){ 
out.write("\r\n  <frame name=\"query_data\" src=\"/webtop/html/blank.htm\" scrolling=\"yes\">\r\n");
 }else{ 
out.write("\r\n  <frame name=\"query_data\" src=\"query_center3.jsp?AdvSearch=");
// The same escaped AdvSearch value is passed on to the lower frame.
out.print( escapeHtml(request.getParameter("AdvSearch")));
out.write("\" scrolling=\"yes\">\r\n");
 } 
out.write("\r\n</frameset>\r\n</html>\r\n");
        } catch( Throwable t ) {
		    // Clears partial output so the error page is not mixed with a half-written frameset.
		    if( out != null && out.getBufferSize() != 0 ) {
			    out.clearBuffer();
		    }
		    if( pageContext != null ) pageContext.handlePageException( t );
	    } finally {
		    // Always releases the page context, whether the page completed or failed.
		    if( _jspxFactory != null ) _jspxFactory.releasePageContext( pageContext );
	    }
    }
}

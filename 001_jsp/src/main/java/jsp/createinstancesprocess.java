/*
 * Runs as a compiled JSP page that creates a workflow process instance for the definition given in
 * the CreateProcessId parameter, attaches a document folder to it and answers with a
 * self-submitting form that opens the new work item. Each request first gets the session-scoped
 * WFSession and application-scoped WFApplication beans, resolves a locale and its resource
 * bundles, caching them in the application object table, and sets the response encoding. It then
 * creates the instance, reads or fills a per-process cache of the workflow folder id and
 * data-definition fragment, adds the folder and stores the folder index and item type as instance
 * attributes. Any Throwable clears the buffer and goes to the page context's exception handling,
 * which targets the configured error page.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.exception.WFException;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.xmlapi.WFDms;
import com.garlevel.wfdesktop.xmlapi.WFProcess;
import com.garlevel.wfdesktop.xmlapi.WFWorkitem;
import com.garlevel.wfdesktop.xmlapi.WFXmlResponse;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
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

public class createinstancesprocess extends HttpJspBase {

    /**
     * Static flag read once before and once inside the lock in _jspService, so _jspx_init runs
     * only until the first request sets it.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty hook; _jspService calls it once before setting _jspx_inited.
     */
    public final void _jspx_init() throws JspException {
    }

    /**
     *	Escapes a value for output inside an HTML attribute
     */
    private static String escapeHtml(String value) {
	// A null value stays null; JspWriter.print then writes the text "null".
	if (value == null)
		return null;
	StringBuffer sb = new StringBuffer();
	// Each character is handled once, so an existing entity such as &amp; is encoded again to
	// &amp;amp; rather than kept.
	for (int i = 0; i < value.length(); i++) {
		char c = value.charAt(i);
		// Both quote characters are encoded so the result holds in single- or double-quoted
		// attributes, e.g. a"b gives a&quot;b.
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

    /**
     * The steps run in a fixed order: beans, locale and encoding, instance creation, folder lookup
     * and creation, attribute updates, then the HTML. Every exception, including WFException built
     * from server replies, is caught below.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {

	JspFactory _jspxFactory = null;
	javax.servlet.jsp.PageContext pageContext = null;
	HttpSession session = null;
	ServletContext application = null;
	ServletConfig config = null;
	JspWriter out = null;
	Object page = this;

	/**	Start Of Local Variable Declaration
	**/
 String _value = null;
	/**	End Of Local Variable Declaration
	**/
	try {

	  // Double check: the unlocked test skips the lock once init has run, and the locked test
	  // stops two first requests from both running init.
	  if (_jspx_inited == false) {
		synchronized (this) {
			if (_jspx_inited == false) {
				_jspx_init();
				_jspx_inited = true;
			}
		}
	  }
	  _jspxFactory = JspFactory.getDefaultFactory();
	  // Provisional content type; it is replaced once the configured or bundle encoding is known.
	  response.setContentType("text/html;charset=ISO-8859-1"); 
	  // Error page "/general/errorpage.jsp", session enabled, 8192-byte buffer with autoflush, so
	  // output is held until the buffer fills or the page ends.
	  pageContext = _jspxFactory.getPageContext(this, request, response,
				"/general/errorpage.jsp", true, 8192, true);
	  application = pageContext.getServletContext();
	  config = pageContext.getServletConfig();
	  session = pageContext.getSession();
	  out = pageContext.getOut();

	  out.write("\r\n");
	  out.write("\r\n");
	  out.write("\r\n\r\n");

/**
 *  This page takes input as 
 *		CreateProcessId
 **/	

 /**
 *	WFSession is used to store the WebForm Portal session data
 */	
WFSession wfsession = null;
 boolean _jspx_specialwfsession = false;
	 // Locking the session keeps two concurrent requests of one user from each creating and
	 // storing their own WFSession.
	 synchronized (session) {
				wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
				if (wfsession == null){	
					_jspx_specialwfsession = true;
					try {
						// Created through the page's own class loader, then stored in session
						// scope so later requests reuse it.
						wfsession = (WFSession) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
					} catch (ClassNotFoundException exc) {
						throw new InstantiationException(exc.getMessage());
					} catch (Exception exc) {
						throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
					}
					pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
				}
			}

	  out.write("\r\n");

/**
 *	WFApplication is used to maintain Context level data
 */	
WFApplication wfapplication = null;
 boolean _jspx_specialwfapplication = false;
	 // Same create-once pattern, locked on the servlet context because one WFApplication is shared
	 // by all users.
	 synchronized (application) {
				wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
				if (wfapplication == null){	
					_jspx_specialwfapplication = true;
					try {
						wfapplication = (WFApplication) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
					} catch (ClassNotFoundException exc) {
						throw new InstantiationException(exc.getMessage());
					} catch (Exception exc) {
						throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
					}
					pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
				}
			}

	  out.write("\r\n\r\n");

    /**
     * GetApplicationPath is used to get physical path of the application on the server
     */
	 String strApplicationPath = pageContext.getServletContext().getRealPath("/");
	 // Adds a trailing separator when missing; getRealPath returns null when the application has
	 // no file-system path, and null is left as is.
	 if (strApplicationPath != null && strApplicationPath. endsWith(File.separator) == false)
		 strApplicationPath = strApplicationPath + File.separator;

	String strEncoding = "";
	// The session locale is null until resolved once below; it then selects the cached bundles.
	String strLocale = wfsession.getLocale();

	// Bundles are cached in the shared application object table under a prefix plus locale tag,
	// e.g. "genRSB_en-us".
	ResourceBundle genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	ResourceBundle errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
	  



	// Resolution runs only when the session has no locale or the table has no general bundle for
	// it.
	if(strLocale==null || genRSB == null)
	{
		// Reading a parameter parses them all, so a configured encoding is applied first.
		String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
		if (strConfEncoding.length() > 0)
			request.setCharacterEncoding(strConfEncoding);
		// Priority: session locale, then the Locale parameter, then the Accept-Language header,
		// then the configured "Locale" value with "en-us" as default; "" and "null" in any case
		// count as missing.
		strLocale = (strLocale != null) ? strLocale : pageContext.getRequest().getParameter("Locale");

		strLocale = (strLocale==null || strLocale.equalsIgnoreCase("") ||  
		strLocale.equalsIgnoreCase("null")) ? 
		request.getHeader("Accept-Language") : strLocale;

		strLocale = (strLocale==null || strLocale.equalsIgnoreCase("") ||  
		strLocale.equalsIgnoreCase("null")) ? 
		WFConfiguration.getConfValue("Locale","en-us") : strLocale;

		Locale userLocale = null;
		// Only the first comma-separated entry is kept, e.g. "fr-ca,fr" gives "fr-ca".
		StringTokenizer st = new StringTokenizer(strLocale,",");
	
		if(st.hasMoreTokens())
		strLocale = st.nextToken();

		// Splits at the first hyphen: "fr-ca" gives Locale("fr","ca"), "en" gives Locale("en","").
		int i = strLocale.indexOf("-");
		if(i==-1)
		{
			userLocale = new Locale(strLocale,"");
		}
		else
		{
			userLocale = new Locale( strLocale.substring(0,i),strLocale.substring(i+1));  	
		}

		// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
		// become cache keys.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// Builds the tag as language plus lowercased country, e.g. a bundle locale fr_CA gives
		// "fr-ca".
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		// Stored on the session so later requests go straight to the cached bundles.
		wfsession.setLocale(strLocale);
		genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);



		// The casts need both bundles to be backed by properties files; any other bundle type
		// throws ClassCastException.
		if(genRSB==null)
		{
			PropertyResourceBundle genRSB1 = (PropertyResourceBundle)
			PropertyResourceBundle.getBundle("wdgen",userLocale);
			
			wfapplication.getAppObject().put("genRSB_"+strLocale, genRSB1);

			PropertyResourceBundle errRSB1 = (PropertyResourceBundle) 
			PropertyResourceBundle.getBundle("wderrorCodes",userLocale);

			wfapplication.getAppObject().put("errRSB_"+strLocale, errRSB1);
			genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
		}
	}
	// A configured Encoding overrides the bundle's "Encoding" entry; genRSB is non-null here,
	// whichever branch ran.
	strEncoding=WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
	pageContext.getRequest().setCharacterEncoding(strEncoding);
	// Replaces the provisional ISO-8859-1 type while the output is still buffered.
	pageContext.getResponse().setContentType("text/html;charset="+strEncoding);

	// No-store, no-cache and an Expires at the epoch keep the browser from reusing this page.
	response.setHeader("Cache-Control", "no-store");
	response.setHeader("Pragma", "no-cache");
	response.setDateHeader("Expires", 0);

	  // Publishes the encoding to client scripts as the global ENCODING.
	  out.write("\r\n<script>\r\n\tvar ENCODING='");
	  out.print(strEncoding);
	  out.write("';\r\n</script>\r\n");

	  out.write("\r\n\r\n");
 
	String strCreateProcessDefId = (String)pageContext.getRequest().getParameter("CreateProcessId");
	// Missing, empty or "null" (any case) all become null, which is then passed on to the workflow
	// server.
	if(strCreateProcessDefId == null || strCreateProcessDefId.equalsIgnoreCase("null") || strCreateProcessDefId.equalsIgnoreCase("")) 
		strCreateProcessDefId = null;											



	String strPIAttributeValueXml = "";
	String strFolderId = "";


	String strGetDataDefIdFromNameXml = "";
	String strDMSFolderDefXml = "";
	String strCreatPIValueXml = "";
	String strAddFolderXml = "";
	String strDataDefPropXml = "";
	String strChangeFolderPropXml = "";
	String strSetAttributeValueXml = "";
	boolean boolExternalTable = false;	
	int nStatus = 0;
	// Cache key per engine and process, e.g. engine "eng1" and id "12" give "eng1_12"; a null id
	// gives "eng1_null".
	String sKey=wfsession.getEngineName()+"_"+strCreateProcessDefId;
	WFXmlResponse ProcessInstanceXmlResponse	= new WFXmlResponse("");

	strCreatPIValueXml =
		WFWorkitem.WMCreateProcessInstance(
			wfsession.getJtsIp(),
			wfsession.getJtsPort(),
			wfsession.getDebugValue(),
			wfsession.getEngineName(),
			wfsession.getSessionId(),
			strCreateProcessDefId);

	ProcessInstanceXmlResponse.setXmlString(strCreatPIValueXml);
	// A non-numeric MainCode throws NumberFormatException, handled like any other error; only a
	// positive code other than 18 raises WFException with the server's error fields.
	int nPIStartMainCode = Integer.parseInt(ProcessInstanceXmlResponse.getVal("MainCode"));
	if (nPIStartMainCode > 0 && nPIStartMainCode!= 18)
	{
		throw new WFException(
			ProcessInstanceXmlResponse.getVal("MainCode"), 
			ProcessInstanceXmlResponse.getVal("SubErrorCode"),
			ProcessInstanceXmlResponse.getVal("TypeOfError"),
			ProcessInstanceXmlResponse.getVal("Subject"),
			ProcessInstanceXmlResponse.getVal("Description"),"");
	}

	String strProcessInstanceId = ProcessInstanceXmlResponse.getVal("ProcessInstanceId");	

	// An empty ProcessInstanceId counts as failure even when MainCode passed, using the localized
	// message.
	if (strProcessInstanceId.equals(""))
		throw new WFException("5001", "1002", "", "", genRSB.getString("FAILED_CREATING_PROCESS_INSTANCE"), "yyy");

	String datadefXml ="";
	String strWorkflowFolderId="";//WorkFlow Folder ID

	String ProcessPrefXml="";
	// The same shared table holds the cached bundles and these process entries; a new Hashtable is
	// used only while it is empty and is stored back at the end of the cache-miss branch.
	Hashtable ProcessPrefTable =wfapplication.getAppObject();
	if(ProcessPrefTable.isEmpty())
	{
		ProcessPrefTable=new Hashtable();
	}

		// Cache hit: the stored fragment is parsed with the same response object, so no server
		// calls are made for the folder definition.
		if(ProcessPrefTable.containsKey(sKey))
		{
			ProcessPrefXml=ProcessPrefTable.get(sKey)+"";
			ProcessInstanceXmlResponse.setXmlString(ProcessPrefXml);
			strWorkflowFolderId = ProcessInstanceXmlResponse.getVal("WorkFlowFolderId");																		    
			datadefXml				= ProcessInstanceXmlResponse.getVal("DataDefXml");
			// a process without a data class was cached as the text "null": no data definition
			if (datadefXml.equals("null"))
				datadefXml = null;
		
		}
		else
	        {
		
		  out.write("\r\n\t\t");
	  out.write("\r\n");

				// Cache miss: the folder definition is fetched from the workflow server.
				strDMSFolderDefXml =
					WFProcess.WFGetDMSFolderDefinition(
						wfsession.getJtsIp(),
						wfsession.getJtsPort(),
						wfsession.getDebugValue(),
						wfsession.getEngineName(),
						wfsession.getSessionId(),
						strCreateProcessDefId);

				ProcessInstanceXmlResponse.setXmlString(strDMSFolderDefXml);
				int nPIDMSFolderDefCode = Integer.parseInt(ProcessInstanceXmlResponse.getVal("MainCode"));
				if (nPIDMSFolderDefCode > 0 && nPIDMSFolderDefCode!= 18)
				{
					throw new WFException(
						ProcessInstanceXmlResponse.getVal("MainCode"), 
						ProcessInstanceXmlResponse.getVal("SubErrorCode"),
						ProcessInstanceXmlResponse.getVal("TypeOfError"),
						ProcessInstanceXmlResponse.getVal("Subject"),
						ProcessInstanceXmlResponse.getVal("Description"),"mm");
				}
	
				strWorkflowFolderId = ProcessInstanceXmlResponse.getVal("WorkFlowFolderId");
				String strDataClassViewName = ProcessInstanceXmlResponse.getVal("DataClass");
				String strDataClassName="";
	
				// View names under four characters are ignored; a "DDT_" prefix in any case is
				// stripped, e.g. "DDT_Invoice" gives "Invoice", while "DDT_" alone throws; other
				// names leave strDataClassName empty.
				if (strDataClassViewName.equals("") || strDataClassViewName.length()<Integer.parseInt("4"))
				{
					//Do Nothing;
				}
				else if ((strDataClassViewName.substring(0,4)).equalsIgnoreCase("DDT_"))
				{
					strDataClassName=strDataClassViewName.substring(4,strDataClassViewName.length());
					if(strDataClassName.equals(""))
						throw new WFException("5001", "1002", "", "", genRSB.getString("UNABLE_FIND_DATACLASS"), "yyy");
				}
				
												
				if (strWorkflowFolderId.equals(""))
					throw new WFException("5001", "1002", "", "", genRSB.getString("UNABLE_FETCH_PROCESS_FOLDER"), "yyy");
			// The data definition lookup runs whenever the view name is non-empty, even when no
			// DDT_ name was stripped.
			if(!strDataClassViewName.equals("") )
			{	
				strGetDataDefIdFromNameXml = WFDms.NGOgetDataDefIdForName(session,wfsession.getEngineName(),wfsession.getSessionId(),strDataClassName);
				ProcessInstanceXmlResponse.setXmlString(strGetDataDefIdFromNameXml);
				nStatus = Integer.parseInt(ProcessInstanceXmlResponse.getVal("Status"));
			
				if (nStatus < 0 && nStatus != 18)
				{
					// Status -50028 is not raised as an error; it sets boolExternalTable, which
					// makes datadefXml null below.
					if(nStatus == -50028)
					{
						boolExternalTable = true;
					}
					else
					{
						throw new WFException(ProcessInstanceXmlResponse.getVal("Status"),"","","",ProcessInstanceXmlResponse.getVal("Error"),"");
					}
				}
	
												 
				String strDataDefId = ProcessInstanceXmlResponse.getVal("DataDefIndex");
	
				if(boolExternalTable == false)
				{
					// Fragment passed to NGOAddFolder, e.g. index 7 and name Invoice give
					// "<DataDefIndex>7</DataDefIndex><DataDefName>Invoice</DataDefName>".
					datadefXml = "<DataDefIndex>"+strDataDefId+"</DataDefIndex>"+"<DataDefName>"+strDataClassName+"</DataDefName>";
				}
				else
				{
					datadefXml = null;
				}
	
			}
			
			ProcessPrefXml="<WorkFlowFolderId>"+strWorkflowFolderId+"</WorkFlowFolderId>";
			// A null datadefXml is concatenated as the text "null", which the cache-hit branch
			// turns back into null.
			ProcessPrefXml=ProcessPrefXml+"<DataDefXml>"+datadefXml+"</DataDefXml>";
			ProcessPrefTable.put(sKey,ProcessPrefXml);
			wfapplication.setAppObject(ProcessPrefTable);
	    

	  out.write("\r\n");
}

				// Adds the instance's folder under the workflow folder with the data definition,
				// or with null when there is none.
				strAddFolderXml = WFDms.NGOAddFolder(session,wfsession.getEngineName(),wfsession.getSessionId(),strProcessInstanceId,strWorkflowFolderId,datadefXml);
				ProcessInstanceXmlResponse.setXmlString(strAddFolderXml);
				nStatus = Integer.parseInt(ProcessInstanceXmlResponse.getVal("Status"));
				// Cached folder definition is stale: fetch it again and retry once
				if(nStatus==-50017){
				
		  // The retry repeats the cache-miss steps, overwrites the cache entry and calls
		  // NGOAddFolder a second time; a second failure is not retried.
		  out.write("\r\n\t\t");
		  out.write("\r\n");

				strDMSFolderDefXml =
					WFProcess.WFGetDMSFolderDefinition(
						wfsession.getJtsIp(),
						wfsession.getJtsPort(),
						wfsession.getDebugValue(),
						wfsession.getEngineName(),
						wfsession.getSessionId(),
						strCreateProcessDefId);

				ProcessInstanceXmlResponse.setXmlString(strDMSFolderDefXml);
				int nPIDMSFolderDefCode = Integer.parseInt(ProcessInstanceXmlResponse.getVal("MainCode"));
				if (nPIDMSFolderDefCode > 0 && nPIDMSFolderDefCode!= 18)
				{
					throw new WFException(
						ProcessInstanceXmlResponse.getVal("MainCode"), 
						ProcessInstanceXmlResponse.getVal("SubErrorCode"),
						ProcessInstanceXmlResponse.getVal("TypeOfError"),
						ProcessInstanceXmlResponse.getVal("Subject"),
						ProcessInstanceXmlResponse.getVal("Description"),"mm");
				}
	
				strWorkflowFolderId = ProcessInstanceXmlResponse.getVal("WorkFlowFolderId");
				String strDataClassViewName = ProcessInstanceXmlResponse.getVal("DataClass");
				String strDataClassName="";
	
				if (strDataClassViewName.equals("") || strDataClassViewName.length()<Integer.parseInt("4"))
				{
					//Do Nothing;
				}
				else if ((strDataClassViewName.substring(0,4)).equalsIgnoreCase("DDT_"))
				{
					strDataClassName=strDataClassViewName.substring(4,strDataClassViewName.length());
					if(strDataClassName.equals(""))
						throw new WFException("5001", "1002", "", "", genRSB.getString("UNABLE_FIND_DATACLASS"), "yyy");
				}
				
												
				if (strWorkflowFolderId.equals(""))
					throw new WFException("5001", "1002", "", "", genRSB.getString("UNABLE_FETCH_PROCESS_FOLDER"), "yyy");
			if(!strDataClassViewName.equals("") )
			{	
				strGetDataDefIdFromNameXml = WFDms.NGOgetDataDefIdForName(session,wfsession.getEngineName(),wfsession.getSessionId(),strDataClassName);
				ProcessInstanceXmlResponse.setXmlString(strGetDataDefIdFromNameXml);
				nStatus = Integer.parseInt(ProcessInstanceXmlResponse.getVal("Status"));
			
				if (nStatus < 0 && nStatus != 18)
				{
					if(nStatus == -50028)
					{
						boolExternalTable = true;
					}
					else
					{
						throw new WFException(ProcessInstanceXmlResponse.getVal("Status"),"","","",ProcessInstanceXmlResponse.getVal("Error"),"");
					}
				}
	
												 
				String strDataDefId = ProcessInstanceXmlResponse.getVal("DataDefIndex");
	
				if(boolExternalTable == false)
				{
					datadefXml = "<DataDefIndex>"+strDataDefId+"</DataDefIndex>"+"<DataDefName>"+strDataClassName+"</DataDefName>";
				}
				else
				{
					datadefXml = null;
				}
	
			}
			
			ProcessPrefXml="<WorkFlowFolderId>"+strWorkflowFolderId+"</WorkFlowFolderId>";
			ProcessPrefXml=ProcessPrefXml+"<DataDefXml>"+datadefXml+"</DataDefXml>";
			ProcessPrefTable.put(sKey,ProcessPrefXml);
			wfapplication.setAppObject(ProcessPrefTable);
	    

	  out.write("\r\n");

				strAddFolderXml = WFDms.NGOAddFolder(session,wfsession.getEngineName(),wfsession.getSessionId(),strProcessInstanceId,strWorkflowFolderId,datadefXml);
				ProcessInstanceXmlResponse.setXmlString(strAddFolderXml);
				nStatus = Integer.parseInt(ProcessInstanceXmlResponse.getVal("Status"));
			}

		// Checked after the first or retried add; any negative status aborts with the server's
		// error text.
		if(nStatus < 0 && nStatus != 18)
		{
			throw new WFException(ProcessInstanceXmlResponse.getVal("Status"),"","","",ProcessInstanceXmlResponse.getVal("Error"),"");
		}

		// The new folder's index is recorded on the instance as the ITEMINDEX attribute.
		String strProcessFolderId = ProcessInstanceXmlResponse.getVal("FolderIndex");



	strSetAttributeValueXml = WFWorkitem.WMAssignProcessInstanceAttribute(
			wfsession.getJtsIp(),
			wfsession.getJtsPort(),
			wfsession.getDebugValue(),
			wfsession.getEngineName(),
			wfsession.getSessionId(),
			strProcessInstanceId,
			"ITEMINDEX",
			"10",
			"0",
			strProcessFolderId);


	ProcessInstanceXmlResponse.setXmlString(strSetAttributeValueXml);
	int nSetAttribMainCode = Integer.parseInt(ProcessInstanceXmlResponse.getVal("MainCode"));
	if (nSetAttribMainCode > 0 && nSetAttribMainCode!= 18)
	{
		throw new WFException(
			ProcessInstanceXmlResponse.getVal("MainCode"), 
			ProcessInstanceXmlResponse.getVal("SubErrorCode"),
			ProcessInstanceXmlResponse.getVal("TypeOfError"),
			ProcessInstanceXmlResponse.getVal("Subject"),
			ProcessInstanceXmlResponse.getVal("Description"),"");
	}
	
	// The item type is set to "F" with the same argument pattern, and its MainCode is checked the
	// same way.
	strSetAttributeValueXml = WFWorkitem.WMAssignProcessInstanceAttribute(
			wfsession.getJtsIp(),
			wfsession.getJtsPort(),
			wfsession.getDebugValue(),
			wfsession.getEngineName(),
			wfsession.getSessionId(),
			strProcessInstanceId,
			"ITEMTYPE",
			"10",
			"0",
			"F");

	ProcessInstanceXmlResponse.setXmlString(strSetAttributeValueXml);
	nSetAttribMainCode = Integer.parseInt(ProcessInstanceXmlResponse.getVal("MainCode"));
	if (nSetAttribMainCode > 0 && nSetAttribMainCode!= 18)
	{
		throw new WFException(
			ProcessInstanceXmlResponse.getVal("MainCode"), 
			ProcessInstanceXmlResponse.getVal("SubErrorCode"),
			ProcessInstanceXmlResponse.getVal("TypeOfError"),
			ProcessInstanceXmlResponse.getVal("Subject"),
			ProcessInstanceXmlResponse.getVal("Description"),"");
	}
	
	  out.write("\r\n\r\n<html>\r\n<head>\r\n<script>\r\n\twindow.opener.refreshself();\r\n\tfunction submitData()\r\n\t{\r\n\t\tvar myBrowser= navigator.appName;\r\n\t\tvar winH = window.screen.availHeight;\r\n\t\tvar winW = window.screen.availWidth;\r\n\r\n\t\twindow.top.moveTo(0,0);\r\n\t\twindow.top.resizeTo(winW,winH);\r\n\t\tdocument.forms[\"dataForm\"].submit();\r\n\t}\r\n</script>\r\n\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wi_list.js\"></script>\r\n</head>\r\n<body onload=\"submitData()\">\r\n<form name=\"dataForm\" method=\"POST\" action=\"../view/wi_view_frameset.jsp\" target=\"_top\">\r\n<input type=\"hidden\" name=\"ProcessInstanceId\" value=\"");
	  out.print(strProcessInstanceId);
	  out.write("\">\r\n<input type=\"hidden\" name=\"WorkitemId\" value=\"1\">\r\n<input type=\"hidden\" name=\"QueueType\" value=\"I\">\r\n<input type=\"hidden\" name=\"QueueId\" value=\"");
	  // QueueId is echoed escaped; when absent the field value becomes the text "null".
	  out.print(escapeHtml((String)pageContext.getRequest().getParameter("QueueId")));
	  out.write("\">\r\n<input type=\"hidden\" name=\"Option\" value=\"OPENWI\">\r\n</form>\r\n</body>\r\n</html>");
	} catch( Throwable t ) {
	    // Discards buffered output not yet flushed, so a partial page does not precede the error
	    // page.
	    if( (out != null) && (out.getBufferSize() != 0) ) {
		out.clearBuffer();
	    }
	    if (pageContext != null) {
		pageContext.handlePageException(t);
	    }
	} finally {
	    // Releases the page context on every path, success or failure, once the factory was
	    // obtained.
	    if( _jspxFactory != null ) {
		_jspxFactory.releasePageContext(pageContext);
	    }
	}
    }
}

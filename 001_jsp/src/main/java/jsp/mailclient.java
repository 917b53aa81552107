/*
 * Logs a user into a workflow engine for the cabinet named in the request and fills the
 * session-scoped WFSession for later pages. Each request first resolves a locale and its resource
 * bundles, caching them in the application-scoped WFApplication. It then reads the cabinet's
 * server entry from webdesktop.ini, rewrites that file and reloads the configuration. Next it
 * connects, unless a SessionId is supplied, and loads user properties, preferences and a
 * document-store login into the session. Depending on the outcome it redirects to password change,
 * forwards to the work item view, shows a force-connect confirmation, or passes the error to the
 * error page.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.exception.WFException;
import com.garlevel.wfdesktop.session.WFPreferences;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.xmlapi.WFDms;
import com.garlevel.wfdesktop.xmlapi.WFGeneral;
import com.garlevel.wfdesktop.xmlapi.WFXmlList;
import com.garlevel.wfdesktop.xmlapi.WFXmlResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Properties;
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

public class mailclient  extends org.apache.jasper.runtime.HttpJspBase {

    /**
     * Records whether _jspx_init has run. It is checked once without a lock and again under a lock
     * on this servlet, so the init body runs at most once per class.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty init hook, called once from _jspService before the first request is served.
     */
    public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
    }

    // Escapes text written into HTML attribute values and script strings.
    private static String escapeHtml(String value) {
        // A null input returns null rather than an empty string. For example, the input a<"b>
        // becomes a&lt;&quot;b&gt;.
        if (value == null)
            return null;
        StringBuffer sb = new StringBuffer(value.length());
        for (int k = 0; k < value.length(); k++) {
            char c = value.charAt(k);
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
     * Handles one request from start to finish. Any Throwable, including WFException, parse errors
     * and missing-token errors, ends in the outer catch, which hands it to the error page.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;


        try {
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
            // Uses /general/errorpage.jsp as the error page and takes part in the session. It uses
            // an 8192-byte autoflushing buffer, which is what lets out.clear() and clearBuffer()
            // below discard output that has not yet been sent.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        "/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();


            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
 WFSession  wfsession  = null; 
 boolean __wfsession =  false; 
            // Locks the HTTP session so that two concurrent requests from one user cannot each
            // create and store a separate WFSession.
            synchronized (session) {
                wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
                if (wfsession == null){
                    __wfsession = true; 
	    			try {
	        			wfsession = (WFSession) java.beans.Beans.instantiate(
                            this.getClass().getClassLoader(),
                            "com.garlevel.wfdesktop.session.WFSession");
	    			} catch (ClassNotFoundException exc) {
	        			throw new InstantiationException(exc.getMessage());
	    			} catch (Exception exc) {
	        			throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
			   		}
					pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
	            }
 	        }
             out.write("\r\n");
 WFApplication  wfapplication  = null; 
 boolean  __wfapplication  = false; 
             // Locks the servlet context so that only one WFApplication is created and shared by
             // all users. Its app object is the cache for the resource bundles.
             synchronized (application) {
                 wfapplication = (WFApplication)pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
                 if (wfapplication == null){
                      __wfapplication = true; 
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

			String strApplicationPath=pageContext.getServletContext().getRealPath("/");
			// Makes sure the real path ends with a separator; getRealPath may return null, and
			// that case is left unchanged.
			if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
				strApplicationPath=strApplicationPath+File.separator;
			String strEncoding="";
			String  strLocale = wfsession.getLocale();
			// Bundles are cached under keys such as genRSB_en-us, so both lookups find nothing
			// until a locale has been resolved and loaded once.
			ResourceBundle genRSB	=	(ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
			ResourceBundle errRSB	=	(ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
			if( strLocale	==	null || genRSB	==	null )
			{
				String strConfEncoding = WFConfiguration.getConfValue("Encoding","");
				if(strConfEncoding!=null && !strConfEncoding.equals(""))
					request.setCharacterEncoding(strConfEncoding);
				// Locale fallback order is the session locale, then the Locale parameter, then the
				// Accept-Language header, then the configured Locale, which defaults to en-us. An
				// empty string or the text null counts as missing at each step.
				strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
				
				strLocale = ((strLocale==null||strLocale.equalsIgnoreCase("")
					||strLocale.equalsIgnoreCase("null"))?request.getHeader("Accept-Language"):strLocale);
				strLocale = ((strLocale==null||strLocale.equalsIgnoreCase("")
					||strLocale.equalsIgnoreCase("null"))?WFConfiguration.getConfValue("Locale","en-us"):strLocale);
		  		java.util.Locale	userLocale	=	null;
				// Only the first comma-separated entry is kept. For example, the header
				// en-US,fr;q=0.8 gives en-US, which is split at the dash into Locale("en","US").
				java.util.StringTokenizer st = new java.util.StringTokenizer(strLocale,",");
				if (st.hasMoreTokens())
					strLocale=st.nextToken();
		  		int i = strLocale.indexOf("-");
		  		if (i==-1)
					userLocale	=	new java.util.Locale(strLocale,"");
		  		else 
					userLocale	=	new java.util.Locale(strLocale.substring(0,i),strLocale.substring(i+1));
				// If the JVM does not list the requested locale, the configured locale is used
				// instead. The session still stores the locale string, which is also the cache
				// key.
				if(!java.util.Arrays.asList(java.util.Locale.getAvailableLocales()).contains(userLocale))
				{
					strLocale = WFConfiguration.getConfValue("Locale","en-us");
					i = strLocale.indexOf("-");
					userLocale	=	(i==-1)?new java.util.Locale(strLocale,""):new java.util.Locale(strLocale.substring(0,i),strLocale.substring(i+1));
				}
				// Storing the locale in the session means later requests from this user take the
				// fast path and skip this block.
				wfsession.setLocale(strLocale);
				genRSB	=	(ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
				errRSB	=	(ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
				// Loads the wdgen and wderrorCodes bundles on a cache miss. The cast assumes both
				// are backed by properties files. They are re-read from the cache so the local and
				// cached references match.
				if ( genRSB	==	null )
				{
					java.util.PropertyResourceBundle prb=	(java.util.PropertyResourceBundle)
									ResourceBundle.getBundle("wdgen",userLocale);
					wfapplication.getAppObject().put("genRSB_"+strLocale,prb);

					java.util.PropertyResourceBundle prbErr=	(java.util.PropertyResourceBundle)
									ResourceBundle.getBundle("wderrorCodes",userLocale);
					wfapplication.getAppObject().put("errRSB_"+strLocale,prbErr);

					genRSB	=	(ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
					errRSB	=	(ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
				}
			}
			// A configured Encoding wins over the bundle's Encoding. The result is used for the
			// request, for the response charset and for the ENCODING script variable below.
			strEncoding=WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
			request.setCharacterEncoding(strEncoding);
		    response.setContentType("text/html;charset="+strEncoding);
			// These three headers stop browsers and proxies from caching the page, because it
			// carries login data.
			response.setHeader("Cache-Control","no-store");
			response.setHeader("Pragma","no-cache");
			response.setDateHeader ("Expires", 0);

            out.write("\r\n<script>\r\n\tvar ENCODING='");
            out.print(strEncoding);
            out.write("';\r\n</script>\r\n");
            out.write("\r\n");
            out.write("\t");
            out.write("\r\n");

		// The client address is passed to WMConnect with the login.
		String strClientId			=	request.getRemoteAddr();
		String strLaunchFlag		=	request.getParameter("LaunchFlag");
		String strUserExist			=	request.getParameter("UserExist");
		// A missing UserExist defaults to Y. The force-connect form below resends the login with
		// N.
		if(strUserExist==null)
			strUserExist = "Y";
		String strCabinet			=	request.getParameter("EngineName");
		String strCalledFrom = request.getParameter("CalledFrom");
		if(strCalledFrom == null)
			strCalledFrom = "";
		Properties props = new Properties();
		// A relative path, resolved against the server process's working directory. The same file
		// is rewritten further down.
		File fIni = new File("webdesktopconf/webdesktop.ini");
		try{
			if(! fIni.isFile() || !fIni.exists())
				throw new Exception("webdesktop.ini file not present.");
			// Reads and writes of the ini file both lock WFConfiguration.class, so a read cannot
			// see a write that is only partly done.
			synchronized (WFConfiguration.class) {
			FileInputStream is = new FileInputStream(fIni);
			props.load(is);
			is.close();
			}
		}
		catch(Exception ex){
			ex.printStackTrace();
			throw ex;
		}
		String strJtsList="",strCabList="",strTempName="",strCabType="",strJtsSite="",strSiteId="";
		String strVolId="", strVolName="";
		// Server lists are stored under keys shaped like cabinet$JTS. The part before $JTS is
		// compared to EngineName without regard to case, so the key sales$JTS matches SALES, and
		// the first match ends the scan.
		Enumeration ePropNames = props.propertyNames();
		while(ePropNames.hasMoreElements()){
			String strCabName = (String)ePropNames.nextElement();
			if(strCabName != null && strCabName.indexOf("$JTS") != -1 ){
				if(strCabinet != null && strCabinet.equalsIgnoreCase(strCabName.substring(0,strCabName.indexOf("$JTS")))){
					strJtsList = props.getProperty(strCabName);
					break;
				}				
			}
		}
		// No matching key means the cabinet is not registered, and the error message is built from
		// the bundle.
		if(strJtsList == null || strJtsList == "")
			throw new WFException("-1","","","",strCabinet+" "+genRSB.getString("SPECIFIED_CAB_NOT_REGISTERED_ON_WEB_SERVER")," ");
			
		// Each comma-separated entry is split by the bundle's SEPERATOR9 string into seven fields
		// in order: IP, port, site id, site name, volume id, volume name and encoding. Every entry
		// overwrites the previous values, so the last entry is the one used for login. An entry
		// with fewer fields throws when a token is missing.
		StringTokenizer strToken = new StringTokenizer(strJtsList,",");
		String strJts = "";
		String strJtsIp = "";
		String strJtsPort = "";
		StringTokenizer inTok = null;
		int i=0 ;
		while(strToken.hasMoreElements()){
			strJts = (String) strToken.nextElement();
			inTok = new StringTokenizer(strJts,genRSB.getString("SEPERATOR9"));
			strJtsIp = inTok.nextToken();
			strJtsPort =inTok.nextToken();
			strSiteId = inTok.nextToken();
			strJtsSite = inTok.nextToken();
			strVolId = inTok.nextToken();
			strVolName = inTok.nextToken();
			// The cabinet type is read from a property whose key is the cabinet name itself.
			strCabType = props.getProperty(strCabinet);
		//setting the encoding parameters into the properties file, to be used in webdesktop
			String strPropEncoding = props.getProperty("Encoding");
			String strBeanEncoding = inTok.nextToken();
			// Both branches end with Encoding set to the entry's encoding field, whether or not
			// the property was present.
			if(strPropEncoding!= null && !strPropEncoding.equalsIgnoreCase("null")){
				props.remove("Encoding");
				props.setProperty("Encoding",strBeanEncoding);// set the Encoding property of bean to properties.
			}
			else
				props.setProperty("Encoding",strBeanEncoding);
			// Writes the updated properties back for each entry and reloads the configuration
			// while still holding the lock. After this, getConfValue("Encoding") reflects the new
			// value.
			synchronized (WFConfiguration.class) {
			FileOutputStream fOut = new FileOutputStream("webdesktopconf/webdesktop.ini");
			props.store(fOut,genRSB.getString("INI_FILE_DO_NOT_DELETE"));
			fOut.close();
			WFConfiguration.loadConfigurationFile();
			}
			
		}
		String strUserName			=	request.getParameter("UserName");
		String strPassword			=	request.getParameter("Password");
		String strEngineName		=	request.getParameter("EngineName");
		String strUserIndex			=	request.getParameter("UserIndex");
		String strSessionId			=	request.getParameter("SessionId");
		String hasPwdChanged = "Y";
		String strPopupReminder="";
		boolean boolCheck			=	true;
		WFException wfe				=	null;
		try
		{
			wfsession.setJtsIp(strJtsIp);
			// Port and site id must be numeric. A NumberFormatException is not a WFException, so
			// it skips the handling below and goes straight to the error page.
			wfsession.setJtsPort(Integer.parseInt(strJtsPort));
			wfsession.setEngineName(strEngineName);
			wfsession.setSiteName(strJtsSite);
			wfsession.setSiteId(Integer.parseInt(strSiteId));
			wfsession.setVolumeName(strVolName);
			wfsession.setVolumeId(strVolId);
			wfsession.setCabType(strCabType);
			wfsession.setUserName(strUserName);
			wfsession.setUserPassword(strPassword);
			try
			{
				// A missing or non-numeric Debug setting falls back to 0.
				wfsession.setDebugValue(Integer.parseInt(WFConfiguration.getConfValue("Debug","0")));
			}
			catch (Exception e)
			{
				wfsession.setDebugValue(0);
			}
			WFXmlResponse xmlResponse = new WFXmlResponse("");
			// A supplied SessionId means the caller is already connected. WMConnect is skipped,
			// and the request's SessionId and UserIndex are reused.
			if ( strSessionId!=null && !strSessionId.equals("") && !strSessionId.equalsIgnoreCase("null"))
				strLaunchFlag = "Y";
			else
			{
				String strOutputXml = WFGeneral.WMConnect(wfsession.getJtsIp(), wfsession.getJtsPort(), wfsession.getDebugValue(), wfsession.getEngineName(),strUserName,strPassword, "","U",strUserExist,strClientId);
				xmlResponse = new WFXmlResponse(strOutputXml);
				String  strStatus	= xmlResponse.getVal("MainCode");
				int nMainCode=0,nSubErrorCode=0;
				// An empty MainCode means the call failed before the engine answered, so the error
				// is built from Status and Error instead.
				if(strStatus!=null && !strStatus.equalsIgnoreCase("null") && !strStatus.equals(""))
				{
					nMainCode = Integer.parseInt(xmlResponse.getVal("MainCode"));
				}
				else
					throw new WFException(xmlResponse.getVal("Status"),"","","",xmlResponse.getVal("Error"),"Login");

				if( nMainCode == 1)
					nSubErrorCode = Integer.parseInt(xmlResponse.getVal("SubErrorCode"));

				// Three results count as a successful login: code 0, code 18, and code 1 with sub
				// code -50222. The last one also marks the password as needing a change. Any other
				// result throws with the server's error details.
				if ( (nMainCode ==0 ) || ( (nMainCode ==1) && (nSubErrorCode == -50222 ) ) || (nMainCode ==18) )
				{
					strSessionId			=	xmlResponse.getVal("SessionId");
					strUserIndex			=	xmlResponse.getVal("ID");
					strLaunchFlag			=	"N";
					if((nMainCode ==1) && (nSubErrorCode == -50222 ))
						hasPwdChanged = "N";
				}
				else
					throw new WFException(xmlResponse.getVal("MainCode"),xmlResponse.getVal("SubErrorCode"),xmlResponse.getVal("TypeOfError"),xmlResponse.getVal("Subject"),xmlResponse.getVal("Description"),"Login");
			}
			// A password that must change sends the whole window to the change page, and the rest
			// of the session setup is skipped.
			if(hasPwdChanged.equals("N"))
			{

            out.write("\r\n\t\t\t<script>\r\n\t\t\t\twindow.top.location = \"/webdesktop/preferences/password/changepass.jsp?Login=Y\";\r\n\t\t\t</script>\r\n\t\t\t");
			}
			else
			{
			try
			{
				// The user index comes either from the connect reply or from the request. A value
				// that is not a number becomes error 26.
				wfsession.setUserIndex(Integer.parseInt(strUserIndex));
			}
			catch ( NumberFormatException numex )
			{
				throw new WFException("26","","","","","main.process/Integer.parseInt(userid)");
			}
			wfsession.setSessionId(strSessionId);
			wfsession.setCalleePage(false);
			wfsession.setLoggedIn(true);
			String inXml = "";
			String outXml = "";

			// Loads the user's names from the document store, and any non-zero Status becomes an
			// error. The personal name is the personal name plus a space plus the family name.
			inXml = WFDms.NGOGetUserProperty(session,wfsession.getEngineName(),wfsession.getSessionId(),strUserIndex);
	 
			xmlResponse = new WFXmlResponse(inXml);
			int nStatus = Integer.parseInt(xmlResponse.getVal("Status"));
			if(nStatus != 0)
				throw new WFException(xmlResponse.getVal("Status"),"","","",xmlResponse.getVal("Error"),"NGOGetUserProperty");
			String strFamilyName= xmlResponse.getVal("FamilyName");
			wfsession.setUserFamilyName(strFamilyName);
			String personalName = xmlResponse.getVal("PersonalName")+" "+xmlResponse.getVal("FamilyName");
 			wfsession.setPersonalName(personalName);
			
			// Fetches the stored preferences. An empty ObjectId means the user has none, so
			// defaults are read from webdesktopconf/preferences.xml, and error 4019 is raised if
			// that file is absent.
			String strPrefOutputXml 	= WFGeneral.WFGetPreferences(wfsession.getJtsIp(),wfsession.getJtsPort(),wfsession.getDebugValue(),
										  wfsession.getEngineName(),wfsession.getSessionId(),null,"U","U");
			xmlResponse 	= new WFXmlResponse(strPrefOutputXml);
			WFXmlList prefList = xmlResponse.createList("Preferences","Preference");
			String strObjectId=xmlResponse.getVal("ObjectId");
			WFPreferences wfpref = null;
			if(!strObjectId.equalsIgnoreCase(""))
				wfpref = new WFPreferences(xmlResponse.getVal("Data"),strObjectId);
			else
			{
				File f = new File ("webdesktopconf/preferences.xml");
				if (! f.exists())
				{
					throw new WFException("4019","","","","","");
				}
				java.io.FileInputStream fis = new java.io.FileInputStream(f);
				// The whole file is read into one array sized from its length and decoded with the
				// platform default charset.
				byte[] input = new byte[(int)f.length()];
				fis.read(input);
				fis.close();
				String xml = (String)(new String(input));
				strPrefOutputXml		= xml; 
				wfpref = new WFPreferences(strPrefOutputXml);
				xmlResponse 	= new WFXmlResponse(strPrefOutputXml);
				prefList = xmlResponse.createList("Preferences","Preference");
			}
			// NotifyByEmail comes from whichever preferences reply is current, and an empty value
			// means N.
			String strNotifyByEmail = xmlResponse.getVal("NotifyByEmail");
			strPopupReminder = xmlResponse.getVal("ReminderPopup");
			if(!strNotifyByEmail.equals(""))
				wfsession.setNotifyByEmail(strNotifyByEmail);
			else
				wfsession.setNotifyByEmail("N");
			wfsession.setPrefObject(wfpref);
			// Logs into the document store. When no UserDBId is returned, the workflow session id
			// is reused as the document-store session id.
			WFXmlResponse loginResponse = new WFXmlResponse(WFDms.login(session,strEngineName,strUserName,strPassword,"Y"));
			if(loginResponse.getVal("UserDBId").equals(""))
				wfsession.setDMSSessionId(wfsession.getSessionId());
			else
				wfsession.setDMSSessionId(loginResponse.getVal("UserDBId"));
	
			if(hasPwdChanged.equals("N"))
			{	

            out.write("\r\n\t\t\t\t<script>\r\n\t\t\t\t\twindow.top.location = \"/webdesktop/preferences/password/changepass.jsp?Login=Y\";\r\n\t\t\t\t</script>\r\n\t\t\t\t");
			}
			else if("M".equalsIgnoreCase(request.getParameter("CalledFrom")))
			{

            out.write("\r\n\t\t\t\t\t");

					// Discards the buffered output so the forwarded work item view starts clean.
					// The return skips the trailing output and the error handling.
					out.clear();
					String queryString = "";
					pageContext.forward("/workitem/view/wi_view_frameset.jsp"+queryString);
					return;
			}
			}
		}
		catch(WFException e)
		{
			// Only WFException is held here for the force-connect check below. Any other exception
			// propagates to the outer catch.
			wfe = e;
		}
			
		if( wfe != null )
		{
			boolCheck			=	false;
			// Sub code -50167 renders a page that asks whether to log in anyway. If the user
			// confirms, the form reposts the login with UserExist=N and the browser's timezone
			// offset and local time. Otherwise the browser returns to login.jsp, or closes the
			// window when CalledFrom is M. Request values are escaped before they are written into
			// attributes and script.
			if(wfe.getSubErrorCode().equals("-50167"))
			{

            out.write("\t\t\t\r\n\t\t\t<html dir=");
            out.print(genRSB.getString("HTML_DIR"));
            out.write(">\r\n\t\t\t<head>\r\n\t\t\t<script language=\"javascript\" src=\"/webtop/");
            out.print(genRSB.getString("Path"));
            out.write("scripts/wdconstants.js\"></script>\r\n\t\t\t<script>\r\n\t\t\tfunction confirmLogin()\r\n\t\t\t{\t\r\n\t\t\t\tvar confirmFlag=confirm(CONFIRM_LOGIN);\r\n\t\t\t\tvar dt = new Date();\r\n\t\t\t\tvar timeZone= dt.getTimezoneOffset();\r\n\t\t\t\tvar currDateTime = dt.getFullYear()+\"-\"+(dt.getMonth()+1)+\"-\"+dt.getDate()+\" \" +dt.getHours()+\":\"+dt.getMinutes();\r\n\t\t\t\tif (confirmFlag)\r\n\t\t\t\t{\r\n\t\t\t\t\tdocument.forms[\"ForceConnect\"].TimeZone.value=timeZone;\r\n\t\t\t\t\tdocument.forms[\"ForceConnect\"].CurrDateTime.value=currDateTime;\r\n\t\t\t\t\tdocument.forms[\"ForceConnect\"].UserExist.value=\"N\";\r\n\t\t\t\t\tdocument.forms[\"ForceConnect\"].submit();\r\n\t\t\t\t}\r\n\t\t\t\telse if(\"");
            out.print(escapeHtml(strCalledFrom));
            out.write("\" !='M')\r\n\t\t\t\t\twindow.top.location=\"login.jsp\";\r\n\t\t\t\telse\r\n\t\t\t\t\twindow.top.close();\r\n\t\t\t}\r\n\t\t\t</script>\r\n\t\t\t</head>\r\n\r\n\t\t\t<body onload=\"confirmLogin();\">\t\t\r\n\t\t\t<form name=\"ForceConnect\" method=\"post\" target=\"_top\">\r\n\t\t\t<input type=\"hidden\" name=\"EngineName\" value=\"");
            out.print(escapeHtml(strEngineName));
            out.write("\">\r\n\t\t\t<input type=\"hidden\" name=\"UserName\" value=\"");
            out.print(escapeHtml(strUserName));
            out.write("\">\r\n\t\t\t<input type=\"hidden\" name=\"Password\" value=\"");
            out.print(strPassword==null?"":escapeHtml(strPassword));
            out.write("\">\r\n\t\t\t<input type=\"hidden\" name=\"UserExist\" value=\"N\">\r\n\t\t\t<input type=\"hidden\" name=\"CalledFrom\" value=\"");
            out.print(escapeHtml(strCalledFrom));
            out.write("\">\r\n\t\t\t<input type=\"hidden\" name=\"Source\" value=\"Top\">\r\n\t\t\t<input type=\"hidden\" name=\"DataFlag\" value=\"N\">\r\n\t\t\t<input type=\"hidden\" name=\"TimeZone\" value=\"\">\r\n\t\t\t<input type=\"hidden\" name=\"CurrDateTime\" value=\"\">\r\n\t\t\t");
	
							// When called with M, the work item identifiers are carried along so
							// the repost can open the same item.
							if(strCalledFrom.equalsIgnoreCase("M"))
							{
								

            out.write("\r\n\t\t\t\t<input type='hidden' name='ProcessInstanceId' value='");
            out.print(escapeHtml(request.getParameter("ProcessInstanceId")));
            out.write("'>\r\n\t\t\t\t<input type='hidden' name='WorkitemId' value='");
            out.print(escapeHtml(request.getParameter("WorkitemId")));
            out.write("'>\r\n\t\t\t");

							}

            out.write("\r\n\t\t\t</form>\t\t\t\t\t\t\r\n\t\t\t</body>\r\n\t\t\t</html>\r\n");
						
			}
			else
			{
				// Any other login error is rethrown to the outer catch, which shows it on the
				// error page.
				throw wfe;
			}
		}

            out.write("\r\n");

        } catch (Throwable t) {
            // Clears output still in the buffer so the error page does not follow a half-written
            // page.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Releases the page context on every path, including the forward and any exception.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}

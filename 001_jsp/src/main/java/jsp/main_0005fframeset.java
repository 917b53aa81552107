/*
 * Builds the main desktop frameset for a workflow user and logs that user in on the way. It finds
 * or creates the per-session WFSession and per-application WFApplication beans, resolves locale,
 * resource bundles and encoding, and reads the cabinet's server list from webdesktop.ini. It then
 * connects to the workflow engine, loads the user's properties and preferences, and logs into the
 * document service. The page ends in one of four ways: a password-change redirect, a forward to
 * the work-item viewer, a confirm page that re-posts the login with UserExist=N, or the frameset
 * itself, which may also open a reminder window. CheckDate converts the browser's date-time into
 * the server's zone for the reminder query, and escapeHtml escapes every request value echoed into
 * markup.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.exception.WFException;
import com.garlevel.wfdesktop.session.WFPreferences;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;
import com.garlevel.wfdesktop.xmlapi.WFDms;
import com.garlevel.wfdesktop.xmlapi.WFGeneral;
import com.garlevel.wfdesktop.xmlapi.WFWorkitem;
import com.garlevel.wfdesktop.xmlapi.WFXmlList;
import com.garlevel.wfdesktop.xmlapi.WFXmlResponse;

import java.beans.Beans;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Properties;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.SimpleTimeZone;
import java.util.StringTokenizer;
import java.util.TimeZone;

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

public class main_0005fframeset extends HttpJspBase {

	/**
	 * Converts a date-time in the given offset (minutes east of UTC) to the server's default raw
	 * offset and returns it in the same layout. Both zones get daylight time from the first Sunday
	 * of April to the last Sunday of October at 02:00. For example, outside both daylight windows,
	 * 10:05 at +60 minutes becomes 09:05 on a server whose raw offset is 0.
	 */
	String CheckDate(String date,int timeZone, ResourceBundle genRSB)
	{
		// Date and time must be separated by one space; a third space-separated token would
		// overrun this two-slot array and throw.
		String dateParts[]=new String[2]; 
		StringTokenizer dateSt = new StringTokenizer(date," ");
		int loop=0;
		while(dateSt.hasMoreTokens())
		{
			dateParts[loop++]=dateSt.nextToken();
		}
	
		// The date part is split on the bundle's SEP_HYPHEN into year, month and day; any
		// non-numeric piece throws NumberFormatException.
		StringTokenizer dateSt1 = new StringTokenizer((String)dateParts[0],(String)genRSB.getString("SEP_HYPHEN"));
		int dateParts1[]= new int[3]; 
		loop=0;
		while(dateSt1.hasMoreTokens())
		{
			dateParts1[loop++]=Integer.parseInt(dateSt1.nextToken());
		}
	
		// The time part is split on the bundle's COLON into hour and minute; seconds would overrun
		// the two-slot array.
		StringTokenizer dateSt2 = new StringTokenizer((String)dateParts[1],(String)genRSB.getString("COLON"));
		int dateParts2[]=new int[2]; 
		loop=0;
		while(dateSt2.hasMoreTokens())
		{
			dateParts2[loop++]=Integer.parseInt(dateSt2.nextToken());
		}
		TimeZone tz = TimeZone.getDefault();

		int tk;

		// Picks the first zone ID with the requested raw offset only to name the custom zone; the
		// offset and daylight rules set below are what drive the conversion.
		String ids[] = TimeZone.getAvailableIDs(timeZone*60*1000);
		SimpleTimeZone pdt1 = new SimpleTimeZone(timeZone*60*1000, ids[0]);
		pdt1.setStartRule(Calendar.APRIL, 1, Calendar.SUNDAY,2*60*60*1000);
		pdt1.setEndRule(Calendar.OCTOBER, -1, Calendar.SUNDAY,2*60*60*1000);
		
		Calendar cl=new GregorianCalendar(pdt1);
		// Calendar months are zero-based, so the parsed month is reduced by one here and increased
		// by one again when formatting.
		cl.set(dateParts1[0],(dateParts1[1]-1),dateParts1[2],dateParts2[0],dateParts2[1]);
		Date dt=cl.getTime();
		
		// Only the raw offset of the server's default zone is kept; its own daylight rules are
		// replaced by the fixed April–October rules below.
		tk=tz.getRawOffset();
		ids = TimeZone.getAvailableIDs(tk);
		SimpleTimeZone pdt = new SimpleTimeZone(tk, ids[0]);
		pdt.setStartRule(Calendar.APRIL, 1, Calendar.SUNDAY,2*60*60*1000);
		pdt.setEndRule(Calendar.OCTOBER, -1, Calendar.SUNDAY,2*60*60*1000);
		
		GregorianCalendar calendar= new GregorianCalendar(pdt);
		calendar.setTime(dt);
		
		// Each single-digit field is prefixed with the bundle's NUM_0 text so that day, hour,
		// minute and month all come out as two characters.
		String day=calendar.get(Calendar.DAY_OF_MONTH)+"";
		if(day.length()==1) day=genRSB.getString("NUM_0")+day;
			
		String hour=calendar.get(Calendar.HOUR_OF_DAY)+"";
		if(hour.length()==1) hour=genRSB.getString("NUM_0")+hour;
	
		String minute=calendar.get(Calendar.MINUTE)+"";
		if(minute.length()==1) minute=genRSB.getString("NUM_0")+minute;
	
		String month=(calendar.get(Calendar.MONTH)+1)+"";
		if(month.length()==1) month=genRSB.getString("NUM_0")+month;
	
		int year=calendar.get(Calendar.YEAR);
		// Rebuilds the string in the input's order, year, month and day joined by SEP_HYPHEN, then
		// the time joined by COLON, so the result can be parsed again by CheckDate.
		String changedDate=year+genRSB.getString("SEP_HYPHEN")+month+genRSB.getString("SEP_HYPHEN")+day+" "+hour+genRSB.getString("COLON")+minute;
	
		return changedDate;
	}

	// Escapes request-supplied text before it is written into the page.
	private static String escapeHtml(String value)
	{
		if(value == null)
			return null;
		// Apostrophes and double quotes are both encoded, so a value can be placed inside either a
		// single-quoted or a double-quoted attribute or script string.
		StringBuffer sb = new StringBuffer(value.length());
		for(int k = 0; k < value.length(); k++)
		{
			char ch = value.charAt(k);
			switch(ch)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(ch);
			}
		}
		return sb.toString();
	}
  /**
   * Set once under the servlet's lock in _jspService so _jspx_init runs only on the first request.
   */
  static private boolean _jspx_inited = false;
  public final void _jspx_init() throws JspException {
  }
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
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

      if (_jspx_inited == false) {
        synchronized(this) {
          if (_jspx_inited == false) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // Uncaught throwables are routed to /general/errorpage.jsp; the page uses the session and an
      // 8 KB auto-flushing buffer, which is what lets later code clear output before a forward.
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
	// Locking on the session makes the lookup and create one step, so two concurrent requests in
	// one session end up sharing a single WFSession.
	synchronized (session) {


		wfsession = (WFSession) pageContext.getAttribute("wfsession", javax.servlet.jsp.PageContext.SESSION_SCOPE);
		if (wfsession == null){
			_jspx_specialwfsession = true;

			try {

				wfsession = (WFSession) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
			} catch (ClassNotFoundException exc) {throw new InstantiationException(exc.getMessage());
			} catch (Exception exc) {throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);}
			pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
		}
	}
      out.write("\r\n");
      WFApplication wfapplication = null;

	boolean _jspx_specialwfapplication = false;
	// Same lookup-or-create pattern for the application-wide bean, locked on the servlet context
	// so only one WFApplication is stored.
	synchronized (application) {


		wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", javax.servlet.jsp.PageContext.APPLICATION_SCOPE);
		if (wfapplication == null){
			_jspx_specialwfapplication = true;

			try {

				wfapplication = (WFApplication) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
			} catch (ClassNotFoundException exc) {throw new InstantiationException(exc.getMessage());
			} catch (Exception exc) {throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);}
			pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
		}
	}
      out.write("\r\n\r\n");
      String strApplicationPath  = pageContext.getServletContext().getRealPath("/");
		if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
		{
			strApplicationPath = strApplicationPath + File.separator;
		}
		String strEncoding = "";
		// Bundles are cached in the application object under "genRSB_" or "errRSB_" plus the
		// session's locale key, so a known locale skips the loading branch below.
		String strLocale = wfsession.getLocale();
		ResourceBundle genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
		ResourceBundle errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
		
		if(strLocale==null || genRSB==null)
		{
			// A configured encoding is applied to the request before any parameter is read,
			// because the servlet API only decodes parameters read after the encoding is set.
			String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
			if(strConfEncoding != null && !strConfEncoding.equals(""))
				request.setCharacterEncoding(strConfEncoding);
			strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
			// Fallback order is session locale, then the Locale parameter, then Accept-Language,
			// then the configured Locale with "en-us" as last resort; the literal text "null"
			// counts as missing.
			strLocale = strLocale==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null") ? request.getHeader("Accept-Language") : strLocale;
			strLocale = strLocale==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null") ? WFConfiguration.getConfValue("Locale", "en-us") : strLocale;				
			Locale userLocale = null;
			// Only the first comma-separated entry is used, so "fr-ca,en" gives "fr-ca", which is
			// split at the hyphen into Locale("fr","ca").
			StringTokenizer st = new StringTokenizer(strLocale, ",");
			if(st.hasMoreTokens())
			{
				strLocale  = st.nextToken();
			}
			int i = strLocale.indexOf("-");		
			if(i == -1)
			{
				userLocale = new Locale(strLocale,"");
			}
			else
			{
				userLocale = new Locale(strLocale.substring(0, i),strLocale.substring(i+1));
			}	
			// The key is taken from the bundle actually found rather than from the request, so if
			// only a language-level wdgen bundle matches "fr-ca", the key becomes "fr" and all
			// such requests share one cache entry.
			Locale bundleLocale = ResourceBundle.getBundle("wdgen", userLocale).getLocale();
			strLocale = bundleLocale.getCountry().length() == 0 ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry().toLowerCase();
			wfsession.setLocale(strLocale);	
			genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
			
			if(genRSB ==	null)
			{
				// Both bundles must be property-file bundles; a class-based bundle would fail this
				// cast with ClassCastException.
				PropertyResourceBundle genRSB1 = (PropertyResourceBundle )java.util.ResourceBundle.getBundle("wdgen",userLocale);
				wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB1);
				PropertyResourceBundle errRSB1 = (PropertyResourceBundle )java.util.ResourceBundle.getBundle("wderrorCodes",userLocale);
				wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB1);
				genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
				errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
			}
		}			
		// The configured Encoding wins, and the bundle's Encoding entry is the default; the same
		// value is used for request decoding, the response content type and the ENCODING script
		// variable.
		strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
		request.setCharacterEncoding(strEncoding);
		response.setContentType("text/html;charset=" + strEncoding);
		// These three headers keep the browser from storing or reusing the frameset, so each visit
		// runs the login again.
		response.setHeader("Cache-Control","no-store"); 
		response.setHeader("Pragma","no-cache"); 
		response.setDateHeader ("Expires", 0); 
      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print(strEncoding);
      out.write("';\r\n</script>\r\n");
      out.write("\r\n");


		// Unless the session is flagged as a callee page, this waits up to about ten seconds,
		// polling every 10 ms, for the session's logged-in flag to clear; it carries on after the
		// timeout either way.
		if(!wfsession.getcalleePage())
		{
			long s = System.currentTimeMillis();			
			
			do{
				if(!wfsession.getLoggedIn())
				{
					break;
				}
				Thread.sleep(10);								
			}
			while(System.currentTimeMillis()-s <= 10 * 1000);		
		}
		
	
      out.write("\r\n");
      out.write("\t");
      out.write("\r\n");

	String strClientId =request.getRemoteAddr();
	String strLaunchFlag = request.getParameter("LaunchFlag");
	String strUserExist = request.getParameter("UserExist");
	strUserExist = strUserExist == null ? "Y" : strUserExist;
	String strCabinet= request.getParameter("EngineName");
	String strCalledFrom = request.getParameter("CalledFrom");	
	strCalledFrom = strCalledFrom == null ? "" : strCalledFrom;

	// The ini file is read relative to the process's working directory; if it is missing, the
	// exception is printed and rethrown, so the request goes to the error page.
	Properties props = new Properties();
	File fIni = new File("webdesktopconf/webdesktop.ini");
	try
	{
		if(fIni.isFile() && fIni.exists())
		{
			// Reads and writes of the ini file below both lock on WFConfiguration.class, so a
			// reload never sees a half-written file.
			synchronized(WFConfiguration.class)
			{
				FileInputStream is = new FileInputStream(fIni);
				props.load(is);
				is.close();
			}
		}
		else
			throw new Exception("webdesktop.ini file not present.");	
	}
	catch(Exception ex)
	{
		ex.printStackTrace();
		throw ex;
	}
	String strJtsList = "";
	String strCabList="";
	String strTempName = "";
	String strCabType = "";
	String strJtsSite = "";
	String strSiteId = "";
	String strVolId =  "";
	String strVolName = "";
	// Keys of the form "<cabinet>$JTS" hold the server list; the cabinet part is compared
	// case-insensitively with EngineName, and the first match ends the search.
	Enumeration ePropNames = props.propertyNames();
	//pick up all the key in .ini file
	while(ePropNames.hasMoreElements())
	{
		String strCabName = (String)ePropNames.nextElement();
		if((strCabName != null) && (strCabName.indexOf("$JTS") != -1))
		{
			//extract cabinet name from ini file.
			if((strCabinet != null) && (strCabinet.equalsIgnoreCase(strCabName.substring(0,strCabName.indexOf("$JTS")))))
			{
				strJtsList = props.getProperty(strCabName);
				break;
			}
		}
	}

	// A null EngineName or an unregistered cabinet leaves the list empty, and the request fails
	// here with the cabinet name in the message.
	if(strJtsList == null || strJtsList.equals(""))
	{
		throw new WFException("-1","","","",strCabinet+" "+genRSB.getString("SPECIFIED_CAB_NOT_REGISTERED_ON_WEB_SERVER"), " ");
	}

	// Each comma-separated entry is walked in turn and overwrites the previous values, so the last
	// entry's server, site and volume are the ones used for login.
	StringTokenizer strToken = new StringTokenizer(strJtsList,",");
	String strJts="", strJtsIp="", strJtsPort="";
	StringTokenizer inTok= null;
	int			i =			0;
	while(strToken.hasMoreElements())
	{
		strJts = (String)strToken.nextElement();
		// An entry must hold seven SEPERATOR9-separated fields in the order ip, port, site id,
		// site name, volume id, volume name and encoding; fewer throws NoSuchElementException.
		inTok= new StringTokenizer(strJts,genRSB.getString("SEPERATOR9"));		
		strJtsIp = inTok.nextToken();
		strJtsPort = inTok.nextToken();
		strSiteId = inTok.nextToken();
		strJtsSite = inTok.nextToken();
		strVolId= inTok.nextToken();
		strVolName=inTok.nextToken();
		// The cabinet type is stored under a key equal to the EngineName parameter exactly as
		// sent, so this lookup is case-sensitive, unlike the $JTS match above.
		strCabType=props.getProperty(strCabinet);
		String strPropEncoding = props.getProperty("Encoding");
		String strBeanEncoding = inTok.nextToken();
		if(strPropEncoding == null || strPropEncoding.equalsIgnoreCase("null"))
		 {
			props.setProperty("Encoding", strBeanEncoding);
		  }
		else
		 {
			props.remove("Encoding");
			props.setProperty("Encoding", strBeanEncoding);
		 }
		// Properties.store rewrites the whole file from props, with INI_FILE_DO_NOT_DELETE as its
		// header comment, and WFConfiguration is reloaded so later getConfValue("Encoding") calls
		// see the entry's encoding.
		synchronized(WFConfiguration.class)
		{
			FileOutputStream fOut = new FileOutputStream("webdesktopconf/webdesktop.ini");
			props.store(fOut, genRSB.getString("INI_FILE_DO_NOT_DELETE"));
			fOut.close();
			WFConfiguration.loadConfigurationFile();			
		}
     }
	
	String strUserName = request.getParameter("UserName");
	String strPassword = request.getParameter("Password");
	String strEngineName= request.getParameter("EngineName");
	String strUserIndex = request.getParameter("UserIndex");
	String strSessionId = request.getParameter("SessionId");
	
	String hasPwdChanged = "Y";
	String strPopupReminder = "";
	// Stays true unless the forced-login confirm page is produced; that path returns before the
	// value is read.
	boolean boolCheck = true; 
	// The label lets the password-change branch break out of the try, skipping session setup while
	// the frameset below still renders.
	loginBlock:
	try
	{
	    wfsession.setJtsIp(strJtsIp);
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
			wfsession.setDebugValue(Integer.parseInt(WFConfiguration.getConfValue("Debug","0")));
		}
		catch(Exception debugEx)
		{
			wfsession.setDebugValue(0);			
		}
		
		String strOutputXml = "";
		WFXmlResponse xmlResponse = new WFXmlResponse("");
		// A SessionId parameter means an existing engine session is reused: no connect call is
		// made, and UserIndex must come from the request as well.
		if(strSessionId != null && !strSessionId.equals("") && !strSessionId.equalsIgnoreCase("null"))
		{
			strLaunchFlag="Y";
		}
		else
		{
			// UserExist defaults to "Y"; the confirm page below re-posts it as "N" so the engine
			// can accept a second login for a user already connected.
			strOutputXml = WFGeneral.WMConnect(wfsession.getJtsIp(), wfsession.getJtsPort(), wfsession.getDebugValue(), wfsession.getEngineName(),  strUserName, strPassword, "", "U", strUserExist, strClientId);		
			
			xmlResponse = new WFXmlResponse(strOutputXml);				
			String strStatus = xmlResponse.getVal("MainCode");
			int nMainCode = 0;
			long nSubErrorCode = 0;
			if(strStatus==null || strStatus.equalsIgnoreCase("null") || strStatus.equals(""))
			{
				throw new WFException((xmlResponse.getVal("Status")),"","","",xmlResponse.getVal("Error"),"Login");
			}
			nMainCode = Integer.parseInt(xmlResponse.getVal("MainCode"));
			
			if(nMainCode == 1)
			{
				nSubErrorCode = Integer.parseInt(xmlResponse.getVal("SubErrorCode"));
			}
			// Only main code 0, main code 18, or main code 1 with sub error -50222 go on; -50222
			// then sets hasPwdChanged to "N", and every other code is thrown.
			if(nMainCode != 0 &&  nMainCode != 18 && !(nMainCode == 1 && nSubErrorCode == -50222))
			{
				throw new WFException(xmlResponse.getVal("MainCode"),xmlResponse.getVal("SubErrorCode"),xmlResponse.getVal("TypeOfError"),xmlResponse.getVal("Subject"),xmlResponse.getVal("Description"),"Login");					
			}
			strSessionId = xmlResponse.getVal("SessionId");			
			strUserIndex = xmlResponse.getVal("ID");
			strLaunchFlag ="N";
			
			if(nMainCode == 1 && nSubErrorCode == -50222)
			{				
				hasPwdChanged = "N";
			}			
		}	
		if(hasPwdChanged.equals("N"))
		{
			
      // Sends the browser to the password-change page; the user is not marked logged in on this
      // path.
      out.write("\r\n\t\t\t<script>\r\n\t\t\t\twindow.top.location = \"/webdesktop/preferences/password/changepass.jsp?Login=Y\";\r\n\t\t\t</script>\r\n\t\t\t");

			break loginBlock;

		}
		
		try
		{
			// A UserIndex that is missing or not numeric becomes WFException code 26 rather than a
			// raw NumberFormatException.
			wfsession.setUserIndex(Integer.parseInt(strUserIndex));			
		}
		catch(NumberFormatException ex	)
		{
			throw new WFException("26","","","","","main.process/Integer.parseInt(userid)");
		}

		wfsession.setSessionId(strSessionId);
		wfsession.setCalleePage(false);
		// From here the session counts as logged in, which is the flag the wait loop near the top
		// of the page polls on later requests.
		wfsession.setLoggedIn(true);		
		
		String inXml = "";
		String outXml = "";
		inXml = WFDms.NGOGetUserProperty(session,wfsession.getEngineName(),wfsession.getSessionId(),strUserIndex) ;
		xmlResponse = new WFXmlResponse(inXml);
		// Status 0 is the only accepted result; a missing or non-numeric Status throws
		// NumberFormatException.
		int nStatus = Integer.parseInt(xmlResponse.getVal("Status"));
		if(nStatus != 0)
		{
			throw new WFException(xmlResponse.getVal("Status"),"","","",xmlResponse.getVal("Error"),"NGOGetUserProperty");
		}
		String strFamilyName = xmlResponse.getVal("FamilyName");
		wfsession.setUserFamilyName(strFamilyName);
		// The display name is personal name, a space, then family name; it is also used in the
		// window title and the sUserName script variable.
		String personalName = xmlResponse.getVal("PersonalName") + " " + xmlResponse.getVal("FamilyName");
		wfsession.setPersonalName(personalName);
		
		
		String strPrefOutputXml = WFGeneral.WFGetPreferences(wfsession.getJtsIp(), wfsession.getJtsPort(), wfsession.getDebugValue(),  wfsession.getEngineName(), wfsession.getSessionId(), null, "U", "U");
		xmlResponse = new WFXmlResponse(strPrefOutputXml);		
		WFXmlList prefList = xmlResponse.createList("Preferences","Preference");
		String strObjectId = xmlResponse.getVal("ObjectId");
		WFPreferences wfpref = null;
		// An empty ObjectId means the user has no stored preferences, so
		// webdesktopconf/preferences.xml supplies defaults; its absence raises code 4019.
		if (!strObjectId.equalsIgnoreCase(""))
		{
			wfpref = new WFPreferences(xmlResponse.getVal("Data"),strObjectId);			
		}
		else
		{
			File f = new File("webdesktopconf/preferences.xml");
			if(!f.exists())
			{				
				throw new WFException("4019","","","","","");
			}

			FileInputStream fis = new FileInputStream(f);
			byte[] input = new byte[(int)f.length()];
			fis.read(input);
			fis.close();
			// The file bytes are decoded with the platform default charset.
			strPrefOutputXml = new String(input);
			wfpref = new WFPreferences(strPrefOutputXml);
			xmlResponse = new WFXmlResponse(strPrefOutputXml);					
			prefList = xmlResponse.createList("Preferences","Preference");
		}
		// NotifyByEmail and ReminderPopup come from whichever response was last parsed, the
		// server's or the defaults file, and an empty NotifyByEmail is stored as "N".
		String strNotifyByEmail = xmlResponse.getVal("NotifyByEmail");
		strPopupReminder = xmlResponse.getVal("ReminderPopup");
		if(!strNotifyByEmail.equals(""))
		{
			wfsession.setNotifyByEmail(strNotifyByEmail);
		}	
		else
		{
			wfsession.setNotifyByEmail("N");
		}
		wfsession.setPrefObject(wfpref);			
		// the document-type view preferences doctypes_setpref saved (type D): ProcessDefId@ActivityId -> type@ObjectId
		WFXmlList docPrefList = new WFXmlResponse(WFGeneral.WFGetPreferences(wfsession.getJtsIp(), wfsession.getJtsPort(), wfsession.getDebugValue(), wfsession.getEngineName(), wfsession.getSessionId(), null, null, "D")).createList("Preferences", "Preference");
		java.util.Hashtable docPrefTable = new java.util.Hashtable();
		// Walks the list with reInitialize, hasMoreElements and skip; when an ObjectName repeats,
		// Hashtable.put keeps the last value.
		for (docPrefList.reInitialize(); docPrefList.hasMoreElements(); docPrefList.skip())
			docPrefTable.put(docPrefList.getVal("ObjectName"), docPrefList.getVal("Data") + "@" + docPrefList.getVal("ObjectId"));
		wfsession.setDocPrefTable(docPrefTable);
		WFXmlResponse loginResponse  = new WFXmlResponse(WFDms.login(session,strEngineName,strUserName,strPassword, "Y"));
		// When the document-service login returns no UserDBId, the workflow session id is used as
		// the document-service session id.
		if(loginResponse.getVal("UserDBId").equals(""))
		{			
			wfsession.setDMSSessionId(wfsession.getSessionId());
		}
		else
		{			
			wfsession.setDMSSessionId(loginResponse.getVal("UserDBId"));
		}
		
		//Check for Password Change
		if(hasPwdChanged.equals("N"))
		{
			
      out.write("\r\n\t\t\t\t<script>\r\n\t\t\t\t\twindow.top.location = \"/webdesktop/preferences/password/changepass.jsp?Login=Y\";\r\n\t\t\t\t</script>\r\n\t\t\t\t");

		}
		else if("M".equalsIgnoreCase(request.getParameter("CalledFrom")))
		{
			
      out.write("\r\n\t\t\t\t\t");

			// The buffered output is discarded before forwarding, because a forward cannot follow
			// output that has already been sent.
			out.clear();
			String _jspx_qfStr = ""; 

      pageContext.forward("/workitem/view/wi_view_frameset.jsp"+
                			_jspx_qfStr);

			return;

		}
	}
	catch(WFException wfe)
	{
		// Only sub error -50167 is handled here, by offering a forced login; every other
		// WFException goes back up to the page's error handling.
		if(!wfe.getSubErrorCode().equals("-50167"))
		{
			throw wfe;
		}	
		
		boolCheck=false;
		
      out.write("\t\t\t\r\n\t\t\t<html dir=");
      out.print(genRSB.getString("HTML_DIR"));
      out.write(">\r\n\t\t\t<head>\r\n\t\t\t<script language=\"javascript\" src=\"/webtop/");
      out.print(genRSB.getString("Path"));
      // The generated script asks the user to confirm. On yes it fills TimeZone and CurrDateTime
      // from the browser clock and posts the form back to this same URL with UserExist=N. On no it
      // returns to login.jsp, or closes the window when CalledFrom is M.
      out.write("scripts/wdconstants.js\"></script>\r\n\t\t\t<script>\r\n\t\t\tfunction confirmLogin()\r\n\t\t\t{\t\r\n\t\t\t\tvar confirmFlag=confirm(CONFIRM_LOGIN);\r\n\t\t\t\tvar dt = new Date();\r\n\t\t\t\tvar timeZone= dt.getTimezoneOffset();\r\n\t\t\t\tvar currDateTime = dt.getFullYear()+\"-\"+(dt.getMonth()+1)+\"-\"+dt.getDate()+\" \" +dt.getHours()+\":\"+dt.getMinutes();\r\n\t\t\t\tif (confirmFlag)\r\n\t\t\t\t{\r\n\t\t\t\t\tdocument.forms[\"ForceConnect\"].TimeZone.value=timeZone;\r\n\t\t\t\t\tdocument.forms[\"ForceConnect\"].CurrDateTime.value=currDateTime;\r\n\t\t\t\t\tdocument.forms[\"ForceConnect\"].UserExist.value=\"N\";\r\n\t\t\t\t\tdocument.forms[\"ForceConnect\"].submit();\r\n\t\t\t\t}\r\n\t\t\t\telse if(\"");
      out.print(escapeHtml(strCalledFrom));
      out.write("\" !='M')\r\n\t\t\t\t\twindow.top.location=\"login.jsp\";\r\n\t\t\t\telse\r\n\t\t\t\t\twindow.top.close();\r\n\t\t\t}\r\n\t\t\t</script>\r\n\t\t\t</head>\r\n\r\n\t\t\t<body onload=\"confirmLogin();\">\t\t\r\n\t\t\t<form name=\"ForceConnect\" method=\"post\" target=\"_top\">\r\n\t\t\t<input type=\"hidden\" name=\"EngineName\" value=\"");
      out.print(escapeHtml(strEngineName));
      out.write("\">\r\n\t\t\t<input type=\"hidden\" name=\"UserName\" value=\"");
      out.print(escapeHtml(strUserName));
      out.write("\">\r\n\t\t\t<input type=\"hidden\" name=\"Password\" value=\"");
      // The entered credentials travel back in hidden fields so the re-post can repeat the connect
      // call without asking again.
      out.print(escapeHtml(strPassword == null ? "" : strPassword));
      out.write("\">\r\n\t\t\t<input type=\"hidden\" name=\"UserExist\" value=\"N\">\r\n\t\t\t<input type=\"hidden\" name=\"CalledFrom\" value=\"");
      out.print(escapeHtml(strCalledFrom));
      out.write("\">\r\n\t\t\t<input type=\"hidden\" name=\"Source\" value=\"Top\">\r\n\t\t\t<input type=\"hidden\" name=\"DataFlag\" value=\"N\">\r\n\t\t\t<input type=\"hidden\" name=\"TimeZone\" value=\"\">\r\n\t\t\t<input type=\"hidden\" name=\"CurrDateTime\" value=\"\">\r\n\t\t\t");
      // For CalledFrom M the work-item identifiers are carried along, so the re-posted login can
      // forward to the viewer again.
      if(strCalledFrom.equalsIgnoreCase("M")){
      out.write("\r\n\t\t\t\t<input type='hidden' name='ProcessInstanceId' value='");
      out.print(escapeHtml(request.getParameter("ProcessInstanceId")));
      out.write("'>\r\n\t\t\t\t<input type='hidden' name='WorkitemId' value='");
      out.print(escapeHtml(request.getParameter("WorkitemId")));
      out.write("'>\r\n\t\t\t");
      }//end if
      out.write("\r\n\t\t\t</form>\t\t\t\t\t\t\r\n\t\t\t</body>\r\n\t\t\t</html>\r\n");
		return;
	}
	
      out.write("\r\n");

 	String wintitle = genRSB.getString("TITLE_GENERAL") + wfsession.getPersonalName();
	// The unique rid value makes each worklist frame URL distinct, so the browser fetches it
	// fresh.
	String queryString = "rid=" + WFUtility.MakeUniqueNumber();
	String strPopUp="";
	String strLaunchUrl = props.getProperty("LaunchUrl");
    if(strLaunchUrl == null || strLaunchUrl.equalsIgnoreCase("null") || strLaunchUrl.equalsIgnoreCase(""))
		strLaunchUrl = "";
	// Each backslash is doubled, so a\b becomes a\\b before it is encoded into the strLaunchUrl
	// script variable.
	strLaunchUrl = WFUtility.Replace(strLaunchUrl,"\\","\\\\");
	int nReminderCount = 0;
		
	if(boolCheck)
	{
		
		wfsession.setCalleePage(false);
		// For CalledFrom RD, the string from WFUtility.getQueryString(request) is placed ahead of
		// the rid value and passed to the worklist frame.
		if("RD".equalsIgnoreCase(request.getParameter("CalledFrom")))
		{
			String qryString = WFUtility.getQueryString(request);
			queryString = qryString+ queryString;
		}		
	}

   // Reminders are fetched only when the session is not a callee page and the user's ReminderPopup
   // preference is Y.
   if(!wfsession.getcalleePage() && strPopupReminder.equalsIgnoreCase("Y"))
   {	
   	  out.write("\r\n\t\t");
      out.write("\r\n\r\n");
      out.write("\r\n");

	    // Without a browser time, the server's current date-time is cut to its first 16 characters
	    // before CheckDate parses it.
	    String strCurrDateTime		= request.getParameter("CurrDateTime");
		if(strCurrDateTime == null || strCurrDateTime.equalsIgnoreCase("null"))
		{
			strCurrDateTime = WFUtility.getCurrentDateTime();
			strCurrDateTime = strCurrDateTime.substring(0,16);
		}
		String timeZone = request.getParameter("TimeZone");
		if(timeZone == null || timeZone.equalsIgnoreCase("null"))
		{
			timeZone = "-330";
		}
		// The sign is flipped to get minutes east of UTC for CheckDate: the default "-330" gives
		// 330, and both "720" and "-720" end up as +720.
		int browserTimeZone = -Integer.parseInt(timeZone);
		if(browserTimeZone == -720)
		  {
			browserTimeZone=-browserTimeZone;
		  }
		strCurrDateTime =CheckDate(strCurrDateTime,browserTimeZone,genRSB);
		
		String strDataFlag			= request.getParameter("DataFlag");
		String strSortOrder			= request.getParameter("SortOrder");
		String strOrderBy			= request.getParameter("OrderBy");
		String strBatchOption		= request.getParameter("BatchOption");
		String strBatchSize			= request.getParameter("BatchSize");
		String strLastReminderIndex = request.getParameter("LastReminderIndex");
		String strLastReminderValue = request.getParameter("LastReminderValue");
		String strPrevOrNext		= "A";
		
		int nMainCode					= 0;
		
		if(strCurrDateTime == null || strCurrDateTime.equalsIgnoreCase("null") || strCurrDateTime.equalsIgnoreCase(""))
		{
			strCurrDateTime = null;
		}
		// A missing BatchSize falls back to the preference value, while "N" sends no batch size at
		// all.
		if(strBatchSize == null || strBatchSize.equalsIgnoreCase("null") || strBatchSize.equalsIgnoreCase(""))
		{
			strBatchSize = wfsession.getPrefObject().getBatchSize();
		}
		else if(strBatchSize.equalsIgnoreCase("N"))
		{
			strBatchSize = null;
		}
		if(strDataFlag == null || strDataFlag.equalsIgnoreCase("null") || strDataFlag.equalsIgnoreCase(""))
		{
			strDataFlag = "N";
		}
		if(strSortOrder == null || strSortOrder.equalsIgnoreCase("null") || strSortOrder.trim().equals(""))
		{
			strSortOrder = "A";
		}
		if(strOrderBy == null || strOrderBy.equalsIgnoreCase("null") || strOrderBy.trim().equals(""))
		{
			strOrderBy = "2";
		}
		if(strLastReminderIndex != null && strLastReminderIndex.equalsIgnoreCase("null"))
		{
			strLastReminderIndex = null;
		}
		if(strLastReminderValue != null && strLastReminderValue.equalsIgnoreCase("null"))
		{
			strLastReminderValue = null;
		}
		
		// Paging backwards reverses the fetch direction: with SortOrder A and BatchOption P, the
		// request goes out as D; with no option or N, it follows the sort order.
		if(strBatchOption == null || strBatchOption.equals("") || strBatchOption.equals("N"))
		{
			strPrevOrNext = strSortOrder;
		}
		else
		{
			strPrevOrNext = strSortOrder.equals("A") ? "D" : "A";		
		}
		
		WFXmlResponse GetPrefXmlResponse = new WFXmlResponse("");
		String strGetPrefOutputXml = WFWorkitem.WFGetReminder(wfsession.getJtsIp(), wfsession.getJtsPort(),wfsession.getDebugValue(),wfsession.getEngineName(),wfsession.getSessionId( ),strCurrDateTime,strLastReminderIndex,strPrevOrNext,strLastReminderValue,strBatchSize,strDataFlag,strOrderBy);
		GetPrefXmlResponse.setXmlString(strGetPrefOutputXml);
		// Main codes above 0 other than 18 are errors; 18 is accepted and treated as an empty
		// result, with all three counts forced to "0".
		int nGetPrefMainCode = Integer.parseInt(GetPrefXmlResponse.getVal("MainCode"));
		
		if(nGetPrefMainCode > 0 && nGetPrefMainCode != 18)
		{
			throw new WFException(GetPrefXmlResponse.getVal("MainCode"),GetPrefXmlResponse.getVal("SubErrorCode"),GetPrefXmlResponse.getVal("TypeOfError"),GetPrefXmlResponse.getVal("Subject"),GetPrefXmlResponse.getVal("Description"),"processlist_process.jsp");
		}

		String strTotalCount = GetPrefXmlResponse.getVal("TotalCount");
		String strRetrievedCount = GetPrefXmlResponse.getVal("RetrievedCount");
		String strCount =	GetPrefXmlResponse.getVal("Count");
		if(nGetPrefMainCode == 18)
		{
			strTotalCount = "0";
			strRetrievedCount =	 "0";
			strCount = "0";
		}
		

		boolean boolNextBatch = false;
		boolean boolPrevBatch = false;
		// With option N, the previous-batch flag is set and next is set only while RetrievedCount
		// differs from TotalCount; P mirrors this, and with no option only next can be set.
		if(strBatchOption != null && !strBatchOption.equals(""))
		{
			if(strBatchOption.equals("N"))
			{
				boolPrevBatch = true;
				if(!strRetrievedCount.equals(strTotalCount))
				{
					boolNextBatch = true;
				}
			}
			else if(strBatchOption.equals("P"))
			{
				boolNextBatch = true;
				if(!strRetrievedCount.equals(strTotalCount))
				{
					boolPrevBatch = true;
				}
			}
		}
		else
		{
			if(!strRetrievedCount.equals(strTotalCount))
			{
				boolNextBatch = true;
			}
		}	
		boolean isAscending = true;
		if(strBatchOption != null && strBatchOption.equals("P"))
		{
	    	isAscending = false;
		}
	
		if(strRetrievedCount == null || strRetrievedCount.equals(""))
		{
			boolNextBatch = false;
			boolPrevBatch = false;
		}
		
		if(strBatchOption!=null && strBatchOption.equals("P"))
		{
	    	isAscending = false;
		}
		
		strOrderBy = strOrderBy == null ? "2" : strOrderBy;
		// OrderBy "2" selects Time; "1" and any other value leave Index.
		String strOrderByFld = "Index";
		if(strOrderBy.equals("1"))
			strOrderByFld = "Index";
		if(strOrderBy.equals("2"))
			strOrderByFld = "Time";
		GetPrefXmlResponse.createList("Reminders","Reminder");				
	
	
      out.write("\r\n\t");
		
		// Count must be numeric here; this count and the popup preference decide below whether
		// update() opens the reminder window.
		nReminderCount = Integer.parseInt(strCount);
		strPopUp = wfsession.getPrefObject().getReminderPopup();
   }
	

      out.write("\r\n\r\n<html dir=");
      out.print(genRSB.getString("HTML_DIR"));
      out.write(">\r\n<head>\r\n<title>");
      out.print(wintitle);
      out.write("</title>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n\r\n<script>\r\n\tvar winArray = new Array();\r\n\tvar workitemlist = new Array();\r\n\tvar bCheckForQueueChange=false;\t//For WCL_5.0.1_273\r\n\tvar createWIWindow=\"\";\r\n\tvar LaunchFlag = '");
      out.print(escapeHtml(strLaunchFlag));
      out.write("';\r\n\tvar strLaunchUrl = decode_utf8(Trim('");
      out.print(WFUtility.encode(strLaunchUrl));
      out.write("'));\r\n\tvar sUserName = decode_utf8(Trim('");
      out.print(WFUtility.encode(wfsession.getPersonalName() ));
      out.write("'));\r\n\tvar sCabName = decode_utf8(Trim('");
      out.print(WFUtility.encode(wfsession.getEngineName() ));
      out.write("'));\r\n\r\nfunction update()\r\n{\r\n\t");

	// The reminder window opens only for a popup preference of Y, Source=Top (which the
	// forced-login form sends) and at least one reminder.
	if(strPopUp.equalsIgnoreCase("Y") && "Top".equals(request.getParameter("Source")) && nReminderCount>0)
	{		
		
      out.write("\r\n\t\tvar dt = new Date();\r\n\t\tvar timeZone= dt.getTimezoneOffset();\r\n\t\tvar currDateTime = dt.getFullYear()+\"-\"+(dt.getMonth()+1)+\"-\"+dt.getDate()+\" \" +dt.getHours()+\":\"+dt.getMinutes();\r\n\t\tvar win = window.open('../workitem/operations/reminder/getreminder.jsp?DataFlag=Y&TimeZone='+timeZone+'&CurrDateTime='+currDateTime+'&rid='+ MakeUniqueNumber(),'ViewReminder','resizable=yes,scrollbars=yes,width='+window1W+',height='+window1H+',left='+window1Y+',top='+window1X);\r\n\t\taddwindow(window.top.winArray,win);\r\n\t");
}	
	
      // Rows of 80 pixels, the remainder and 1 pixel hold the top bar, the worklist and a blank
      // frame; unloading the frameset calls logout("N") in the top frame.
      out.write("\r\n}\r\n</script>\r\n</head>\r\n<frameset framespacing=\"0\" border=\"false\" frameborder=\"0\" rows=\"80,*,1\" onunload='window.top.frames[\"main_top\"].logout(\"N\");' onload='update();return false;'>\r\n  <frame name=\"main_top\" src=\"/webtop/");
      out.print(genRSB.getString("Path"));
      out.write("html/main/main_top.html\" target=\"bottom\" scrolling=\"no\" noresize style=\"border-bottom:solid 1px; border-color:rgb(192,192,192);\">\r\n  <frame name=\"bottom\" src=\"../workitem/list/worklist_frameset.jsp?");
      out.print(escapeHtml(queryString));
      out.write("\" target=\"main\" scrolling=\"auto\">\r\n  <frame name=\"blank\" src=\"/webtop/html/blank.htm\" scrolling=\"no\">\r\n</frameset>\r\n</html>");
    } catch (Throwable t) {
      // Buffered partial output is dropped so that the error page set in getPageContext renders on
      // its own.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // The page context is released on every path, including the early returns after the forward
      // and after the confirm page.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}

/*
 * Takes reminder data posted from a browser, turns it into an XML list of reminders and sends it
 * to the workflow server through WFWorkitem.WFSetReminder. _jspService first gets or creates the
 * session and application beans. It then settles on a locale and its resource bundles, which are
 * cached in the application object. Next it builds either insert reminders from ReminderData, with
 * each date moved from the browser's offset to the server's zone by CheckDate, or delete reminders
 * from RemindersIdList. A server MainCode above 0 other than 18 is thrown as a WFException;
 * otherwise the page closes the window after an insert or reloads getreminder.jsp after a delete.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.exception.WFException;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;
import com.garlevel.wfdesktop.xmlapi.WFWorkitem;
import com.garlevel.wfdesktop.xmlapi.WFXmlResponse;

import java.beans.Beans;
import java.io.File;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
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

public class setreminderprocess extends org.apache.jasper.runtime.HttpJspBase  {
	/**
	 * Expects a date part and a time part split by one space, with the date as year, month
	 * (1-based) and day split by the SEP_HYPHEN string, and the time as hour and minute split by
	 * the COLON string. timeZone is in minutes east of UTC. The result has the same shape but is
	 * given in the server's default zone.
	 */
	String CheckDate(String ReminderDate, int timeZone, ResourceBundle genRSB)
	{	
		String[] ReminderDate1 = new String[2];
		StringTokenizer st = new StringTokenizer(ReminderDate," ");
		int loop = 0;
 		// Input must have exactly two space-separated parts: a third overflows the two-slot array,
 		// and a missing time part leaves slot 1 null for the tokenizer at the next step.
 		while(st.hasMoreTokens())
		{
			ReminderDate1[loop++] = st.nextToken();
		}

 
		StringTokenizer StreminderDate = new StringTokenizer(ReminderDate1[0],genRSB.getString("SEP_HYPHEN"));		
		int[] RDate = new int[3];
		loop = 0;
		
		while (StreminderDate.hasMoreTokens())
		{
			// Non-numeric parts throw NumberFormatException, which reaches the page's error
			// handling.
			RDate[loop++] = Integer.parseInt(StreminderDate.nextToken());
		}

		StringTokenizer sit = new StringTokenizer(ReminderDate1[1],genRSB.getString("COLON"));
		int[] RTime = new int[2];
		loop = 0;
		while (sit.hasMoreTokens())
			RTime[loop++] = Integer.parseInt(sit.nextToken());
		
		TimeZone tz = TimeZone.getDefault();

		// Minutes become a raw offset in milliseconds, so 330 gives 19,800,000. The first matching
		// zone ID only names the fixed-offset zone; an offset with no IDs makes index 0 throw.
		String[] ArayStrTimeZone= TimeZone.getAvailableIDs(timeZone*60* 1000);
		SimpleTimeZone stz = new SimpleTimeZone(timeZone*60* 1000, ArayStrTimeZone[0]);
		// The browser's offset already includes any daylight shift, so the time is read at that
		// fixed offset and given in the server's own zone.
		Calendar localCal = new GregorianCalendar(stz);
		// Calendar months are 0-based, hence the minus one. Seconds and milliseconds keep the
		// calendar's construction-time values, but they never reach the output.
		localCal.set(RDate[0], RDate[1]-1, RDate[2], RTime[0], RTime[1]);
		Date dt = localCal.getTime();
		
		// Re-reading the same instant in the server zone does the conversion: 10:00 at offset 330
		// on a UTC server gives 04:30, and the day rolls back when the shift crosses midnight.
		GregorianCalendar gc = new GregorianCalendar(tz);
		gc.setTime(dt);
				
		String strCurrentReminderData;
		String strCurrentReminderTemp;
		// Day, hour, minute and month are each padded to two digits with the NUM_0 string; the
		// year is left unpadded.
		strCurrentReminderTemp = gc.get(Calendar.DATE)+"";
		if(strCurrentReminderTemp.length() == 1)
			strCurrentReminderTemp = genRSB.getString("NUM_0")+strCurrentReminderTemp;
		strCurrentReminderData = strCurrentReminderTemp + " ";
		
		strCurrentReminderTemp = gc.get(Calendar.HOUR_OF_DAY)+"";
		if(strCurrentReminderTemp.length() == 1)
			strCurrentReminderTemp = genRSB.getString("NUM_0")+strCurrentReminderTemp;
		strCurrentReminderData += strCurrentReminderTemp + genRSB.getString("COLON");
		
		strCurrentReminderTemp = gc.get(Calendar.MINUTE)+"";
		if(strCurrentReminderTemp.length() == 1)
			strCurrentReminderTemp = genRSB.getString("NUM_0")+strCurrentReminderTemp;
		strCurrentReminderData += strCurrentReminderTemp;
		
		// MONTH is 0-based, so 1 is added before padding. Day 5, 09:07 in March gives
		// "<year>-03-05 09:07".
		strCurrentReminderTemp = (gc.get(Calendar.MONTH)+1)+"";
		if(strCurrentReminderTemp.length() == 1)
			strCurrentReminderTemp = genRSB.getString("NUM_0")+strCurrentReminderTemp;
		int nYear = gc.get(Calendar.YEAR);
		strCurrentReminderData = nYear + genRSB.getString("SEP_HYPHEN") + strCurrentReminderTemp + genRSB.getString("SEP_HYPHEN")  + strCurrentReminderData;
		return strCurrentReminderData;
	}
	
    /**
     * Only &, < and > are replaced, and null comes back as null. Every value escaped here is
     * placed in element text, never in an attribute.
     */
    private static String escapeXml(String value)
    {
        if (value == null)
            return value;
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Static, so the empty _jspx_init runs once per class, guarded by the double-checked lock in
     * _jspService.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init()
        throws org.apache.jasper.runtime.JspException
    {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException
    {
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
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // Registers /general/errorpage.jsp as the error page, with a session and an 8192-byte
            // auto-flushing buffer; exceptions from the body reach it through handlePageException
            // in the catch block.
            pageContext = _jspxFactory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");

WFSession wfsession = null;
boolean _jspx_specialwfsession = false;
// Locking the session means concurrent requests in one session create at most one WFSession bean;
// the application block below does the same for WFApplication.
synchronized (session) {
	wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
	if (wfsession == null){
		_jspx_specialwfsession = true;
		try {
			wfsession = (WFSession) Beans.instantiate(getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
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
boolean _jspx_specialwfapplication = false;
synchronized (application) {
	wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
	if (wfapplication == null){
		_jspx_specialwfapplication = true;
		try {
			wfapplication = (WFApplication) Beans.instantiate(getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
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
	if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
	{
		strApplicationPath+=File.separator;
	}

	String strEncoding = "";

	// Bundles are cached in the application object under "genRSB_" or "errRSB_" plus the locale
	// key.
	String strLocale = (String)wfsession.getLocale();
	ResourceBundle genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB"+"_"+strLocale);
	ResourceBundle errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB"+"_"+strLocale);

	// Locale resolution runs when the session has no locale or no cached bundle. The fallback
	// order is the Locale parameter, then the Accept-Language header, then the configured Locale
	// with a default of "en-us".
	if ( strLocale == null || genRSB == null )
	{
		String strConfEncoding = (String)WFConfiguration.getConfValue("Encoding","");
		if (strConfEncoding != null && !strConfEncoding.equals(""))
			request.setCharacterEncoding(strConfEncoding);
		if ( strLocale == null ) strLocale =	request.getParameter("Locale");
		strLocale=(strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))?(String)request.getHeader("Accept-Language"):strLocale;
		strLocale=(strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))?(String)WFConfiguration.getConfValue("Locale","en-us"):strLocale;
		Locale userLocale =null;
		// Only the first comma-separated entry is used, so "fr-CA,fr" gives Locale("fr","CA").
		StringTokenizer stLocale=new StringTokenizer(strLocale,",");
		if(stLocale.hasMoreTokens())
		{
			strLocale=stLocale.nextToken();
		}

		int index=strLocale.indexOf("-");

		if(index==-1)
		{
			userLocale = new Locale(strLocale,"");
		}
		else
		{
			userLocale = new Locale(strLocale.substring(0,index),strLocale.substring(index+1));
		}
		// The key is the locale of the bundle actually found, so only locales with a bundle of
		// their own become keys.
		Locale bundleLocale = ResourceBundle.getBundle("wdgen",userLocale).getLocale();
		// A request for de-AT where only a German bundle exists resolves to the key "de".
		strLocale = bundleLocale.getCountry().length() == 0 ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry();
		wfsession.setLocale(strLocale);

		genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB"+"_"+strLocale);
		errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB"+"_"+strLocale);

		if ( genRSB == null )
		{
			// Both bundles are loaded for the user locale and stored, then read back from the map.
			// The casts assume properties-file bundles.
			PropertyResourceBundle genRSB1 =(PropertyResourceBundle) ResourceBundle.getBundle("wdgen",userLocale);
			wfapplication.getAppObject().put("genRSB"+"_"+strLocale,genRSB1);
			PropertyResourceBundle errRSB1 =(PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes",userLocale);
			wfapplication.getAppObject().put("errRSB"+"_"+strLocale,errRSB1);
			genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB"+"_"+strLocale);
			errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB"+"_"+strLocale);
		}
	}

	// A configured Encoding overrides the bundle's own Encoding value.
	strEncoding = (String)WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
	request.setCharacterEncoding(strEncoding);
	// Replaces the content type set at the top. The three headers after it stop the browser from
	// caching the result.
	response.setContentType("text/html;charset="+strEncoding);
	response.setHeader("Cache-Control", "no-store");
	response.setHeader("Pragma", "no-cache");
	response.setDateHeader("Expires", 0);
	// Exposes the encoding to client-side script as ENCODING.
	out.write("\r\n<script>\r\n\tvar ENCODING='");
out.print( strEncoding );
out.write("';\r\n</script>\r\n");
out.write("\r\n ");
out.write("\r\n");
  /*Variable Declaration */
	String reminderData, remindersIdList, strSource="", strRemXML="", strMainCode,strSeperator1, strSeperator2;
	StringTokenizer stReminder, stReminderData;

	reminderData = request.getParameter("ReminderData");
	remindersIdList = request.getParameter("RemindersIdList");
	// SEPERATOR2 divides the reminders from each other, and SEPERATOR1 divides the fields within
	// one reminder.
	strSeperator1 = genRSB.getString("SEPERATOR1"); 
	strSeperator2 = genRSB.getString("SEPERATOR2");
	int nCounter = 0, nReminderMainCode = 0 ; 	
	
	int Start=0, Loop=0;	
	
	// ReminderData wins over RemindersIdList, and empty or "null" strings count as absent. With
	// neither present, strSource stays "" and an empty reminder XML is still sent.
	if( (reminderData != null) && (!reminderData.equalsIgnoreCase("null") && !reminderData.equalsIgnoreCase("")) )
	{
		strSource = "I";
		String strBrowserTimeZone = request.getParameter("TimeZone");
		// Negating the parameter gives minutes east of UTC for CheckDate, so -330 becomes 330. A
		// missing parameter throws NumberFormatException.
		int nBrowserTimeZone = -1 * Integer.parseInt(strBrowserTimeZone) ;

		// A parameter of 720 would give -720, which is flipped to +720, so it is treated as
		// UTC+12.
		if(nBrowserTimeZone == -720)
			nBrowserTimeZone = -1 * nBrowserTimeZone ;

			stReminderData = new StringTokenizer(reminderData, strSeperator2);
			nCounter = 0;
			while(stReminderData.hasMoreTokens())
			{
				strRemXML = strRemXML + "<Reminder>";
				strMainCode =  stReminderData.nextToken() ;
				Start = 0;
				Loop = 0;
				// A trailing separator gives the last field an end that indexOf can find. Fields
				// keep their position even when empty, unlike the reminder split above, where
				// StringTokenizer drops empty tokens.
				strMainCode = strMainCode + strSeperator1;
				while(strMainCode.indexOf(strSeperator1,Start) != -1)
				{
					// Field positions 0 to 5 map to the six elements; any fields after the sixth
					// are skipped.
					switch(Loop)
					{
						case 0:
							strRemXML = strRemXML + "<UserIndex>" + escapeXml(strMainCode.substring(Start, strMainCode.indexOf(strSeperator1,Start))) + "</UserIndex>";
							break;

						case 1:
							strRemXML = strRemXML + "<ReminderDateTime>" + CheckDate(strMainCode.substring(Start, strMainCode.indexOf(strSeperator1,Start)),nBrowserTimeZone, genRSB) + "</ReminderDateTime>";
							break;

						case 2:
							String tempStr = strMainCode.substring(Start, strMainCode.indexOf(strSeperator1,Start));
							// Only the comment has its single quotes doubled, and this happens
							// before the XML escaping.
							tempStr = WFUtility.Replace(tempStr, "'", "''");
							strRemXML = strRemXML + "<Comment>" + escapeXml(tempStr) + "</Comment>";
						break;

						case 3:
							strRemXML = strRemXML + "<UserType>" + escapeXml(strMainCode.substring(Start, strMainCode.indexOf(strSeperator1,Start))) + "</UserType>";
						break;

						case 4:
							strRemXML = strRemXML + "<ProcessInstanceId>" + escapeXml(strMainCode.substring(Start, strMainCode.indexOf(strSeperator1,Start))) + "</ProcessInstanceId>";
						break;

						case 5:
							strRemXML = strRemXML + "<WorkitemId>" + escapeXml(strMainCode.substring(Start, strMainCode.indexOf(strSeperator1,Start))) + "</WorkitemId>";
							break;
					}
					Start = strMainCode.indexOf(strSeperator1,Start);

					// The loop ends here when the separator found is the last character, or at the
					// while test once no separator follows Start.
					if(Start == -1 || Start==strMainCode.length()-1)
						break;

					Start++;
					Loop++;
				}
				strRemXML = strRemXML + "</Reminder>";
			}
	}else if(	(remindersIdList != null) && (!remindersIdList.equalsIgnoreCase("null") && !remindersIdList.equalsIgnoreCase(""))		)
	{
		strSource="D";
		remindersIdList = remindersIdList + strSeperator1;
		// StringTokenizer skips empty IDs, and each remaining ID becomes a delete entry with
		// operation D.
		stReminder = new StringTokenizer(remindersIdList, strSeperator1);
		while(stReminder.hasMoreTokens())
		{
			strRemXML = strRemXML + "<Reminder>" + 
											"<RemIndex>" + escapeXml(stReminder.nextToken()) + "</RemIndex>" +
											"<Operation>D</Operation>" + 
									"</Reminder>";
		}	
	}

	String strRem = "";
	WFXmlResponse ReminderXmlResponse = new WFXmlResponse("");
	// Connection details and the session ID come from the session bean; strRemXML holds only
	// Reminder elements, with no enclosing root.
	strRem = WFWorkitem.WFSetReminder(wfsession.getJtsIp(), wfsession.getJtsPort(), wfsession.getDebugValue(), wfsession.getEngineName(), wfsession.getSessionId(), strRemXML);
	ReminderXmlResponse.setXmlString(strRem);
	nReminderMainCode = Integer.parseInt(ReminderXmlResponse.getVal("MainCode"));
			
	// Zero, negative codes and code 18 all count as success. Any other positive code becomes a
	// WFException, which goes to the error page.
	if(nReminderMainCode > 0 && nReminderMainCode != 18)
		throw new WFException(ReminderXmlResponse.getVal("MainCode"),ReminderXmlResponse.getVal("SubErrorCode"),ReminderXmlResponse.getVal("TypeOfError"),ReminderXmlResponse.getVal("Subject"),ReminderXmlResponse.getVal("Description"),"");

out.write("\r\n<html dir=");
out.print(genRSB.getString("HTML_DIR"));
out.write(">\r\n<head>\r\n<title>");
out.print(genRSB.getString("TITLE_REMINDER"));
out.write("</title>\r\n<link href=\"/webtop/");
out.print(genRSB.getString("Path"));
out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
out.print(strEncoding);
out.write("\">\r\n<script language=\"JavaScript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script src=\"/webtop/");
out.print(genRSB.getString("Path"));
out.write("scripts/wdconstants.js\"></script>\r\n\r\n</head>\r\n\r\n");
 // After an insert the window closes. After a delete, getreminder.jsp reloads with DataFlag=Y and
 // the caller's TimeZone and CurrDateTime.
 if(strSource.equals("I")){
out.write("\r\n<script>\r\n\twindow.close();\r\n</script>\r\n");
 }else{
out.write("\r\n<script>\r\n\twindow.location= \"getreminder.jsp?DataFlag=Y&TimeZone=");
// request values are URL-encoded so they cannot break out of the script string
out.print(URLEncoder.encode(String.valueOf(request.getParameter("TimeZone")), strEncoding));
out.write("&CurrDateTime=");
// A missing parameter is sent as the text "null", because String.valueOf turns null into that
// string.
out.print(URLEncoder.encode(String.valueOf(request.getParameter("CurrDateTime")), strEncoding));
out.write("\";\r\n</script>\r\n");
 }
        } catch( Throwable t ) {
            // Clearing the buffer drops any partial page before the error page is rendered.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if( pageContext != null ) pageContext.handlePageException( t );
        } finally {
            // The page context is released on every path, including errors.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}

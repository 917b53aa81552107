/*
 * Serves the page that shows and changes a user's work diversion. Each request runs through
 * _jspService once: it gets or creates the session-scoped wfsession and the application-scoped
 * wfapplication beans, resolves a locale, and loads the label and error bundles, caching them in
 * the application object under "genRSB_" and "errRSB_" plus the locale. It then asks the server
 * for the diversion of the user index in the request. Finally it writes HTML whose script sends
 * Set, Update or Delete requests to setdiversion_process.jsp. The bundles must be resolved before
 * any label is printed, and any throwable clears the buffer and goes to the error page.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.exception.WFException;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;
import com.garlevel.wfdesktop.xmlapi.WFUser;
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
import org.apache.jasper.runtime.JspException;

public class setdiversion_0005ftop extends HttpJspBase {


    public setdiversion_0005ftop( ) {
    }

    /**
     * Static, so it is shared by every instance of the class; it is set to true only after
     * _jspx_init returns, and is tested both outside and inside the lock on this so that init runs
     * once.
     */
    private static boolean _jspx_inited = false;

    /**
     * The body is empty, so the one-time init step in _jspService does no work beyond setting the
     * flag.
     */
    public final void _jspx_init()
        throws JspException {
    }

    // Escapes a value for use inside an HTML attribute
    private static String escapeHtml(String s) {
        // A null input returns null, and JspWriter.print writes a null String as the text "null".
        if (s == null) return null;
        StringBuffer sb = new StringBuffer(s.length());
        // Replaces each of the five characters that can end or open an attribute or tag and copies
        // the rest, so <x & 'y'> becomes &lt;x &amp; &#39;y&#39;&gt;.
        for (int k = 0; k < s.length(); k++) {
            char c = s.charAt(k);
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

    // Escapes a value for use inside a JavaScript string literal in a script block
    private static String escapeJs(String s) {
        if (s == null) return null;
        StringBuffer sb = new StringBuffer(s.length());
        for (int k = 0; k < s.length(); k++) {
            char c = s.charAt(k);
            if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&' || c < 0x20) {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int p = hex.length(); p < 4; p++) sb.append('0');
                sb.append(hex);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public void  _jspService(HttpServletRequest request, HttpServletResponse  response)
        throws IOException, ServletException {

        JspFactory      _jspxFactory    = null;
        javax.servlet.jsp.PageContext pageContext     = null;
        HttpSession     session         = null;
        ServletContext  application     = null;
        ServletConfig   config          = null;
        JspWriter       out             = null;
        Object          page            = this;
        String          _value          = null;
        try {

            // Double-checked test, so the lock on this is taken only until the first request has
            // run _jspx_init.
            if (_jspx_inited == false) {
                synchronized (this) {
                    if (_jspx_inited == false) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // This first content type is replaced once the real encoding is known, after the
            // bundles are loaded.
            response.setContentType("text/html;charset=ISO-8859-1");
            // Arguments are the error page "/general/errorpage.jsp", a required session, an
            // 8192-byte buffer and autoflush on. Because of the buffer, the catch at the end can
            // only discard output that has not yet been flushed.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config      = pageContext.getServletConfig();
            session     = pageContext.getSession();
            out         = pageContext.getOut();

// HTML // begin
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

  // useBean

      WFSession wfsession = null;
      boolean _jspx_createdwfsession = false;
      // The lock on the session stops two concurrent requests in the same session from each
      // creating a bean. The bean is stored under "wfsession" so that later requests reuse it.
      synchronized (session) {
        wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
        if (wfsession == null){
          _jspx_createdwfsession = true;
          try {
	    wfsession = (WFSession) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
          } catch (ClassNotFoundException exc) {
            // A missing class is rethrown as InstantiationException; like any other failure here,
            // the outer catch passes it to the error page.
            throw new InstantiationException(exc.getMessage());
          } catch (Exception exc) {
            throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
          }
          pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\r\n");

  // useBean

      WFApplication wfapplication = null;
      boolean _jspx_createdwfapplication = false;
      // This follows the same pattern as the session bean, but it locks the servlet context
      // because the bean is shared by all sessions.
      synchronized (application) {
        wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
        if (wfapplication == null){
          _jspx_createdwfapplication = true;
          try {
	    wfapplication = (WFApplication) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
          } catch (ClassNotFoundException exc) {
            throw new InstantiationException(exc.getMessage());
          } catch (Exception exc) {
            throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
          }
          pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
        }
      }
      out.write("\r\n\r\n");
//  resolve locale and resource bundles
	String strApplicationPath		= pageContext.getServletContext().getRealPath("/");
	// getRealPath can return null when the context has no file-system path. Otherwise a separator
	// is appended, so "/srv/app" becomes "/srv/app/".
	if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
		strApplicationPath			= strApplicationPath+File.separator;
	
	String strEncoding				= "";
	ResourceBundle genRSB, errRSB;
	
	// Cache keys are "genRSB_"/"errRSB_" plus the session locale. On the first request in a
	// session the locale is null, the key becomes "genRSB_null", and the lookup finds nothing.
	String strLocale				= wfsession.getLocale();
	genRSB							= (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	errRSB							= (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

	// Entered on the first request of a session, or when the session's locale has no cached
	// bundle; afterwards the bundles are always looked up again under the resolved key.
	if(strLocale==null || genRSB==null)
	{
		// The configured encoding is set before the first parameter is read, so that the
		// parameters read below are decoded with it.
		String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
		// The servlet API ignores setCharacterEncoding once parameters have been read, so this
		// call must come before the Locale parameter is read.
		if(strConfEncoding != null && !strConfEncoding.equals(""))
			request.setCharacterEncoding(strConfEncoding);
		// The locale sources are tried in order: the session, the "Locale" parameter, the
		// Accept-Language header, and then the configured "Locale" with "en-us" as the default. An
		// empty value or the text "null" counts as missing at each step.
		if(strLocale==null) strLocale					= request.getParameter("Locale");			
		strLocale					= strLocale==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")?request.getHeader( "Accept-Language"):strLocale;			
		strLocale					= strLocale==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")?WFConfiguration.getConfValue("Locale", "en-us"):strLocale;
		
		Locale userLocale		=	null;
		// Accept-Language can list several languages, and only the first is kept, so "fr-FR,en"
		// gives "fr-FR". A value with no commas passes through unchanged.
		StringTokenizer st = new StringTokenizer(strLocale,",");
		if(st.hasMoreTokens())
			strLocale = st.nextToken();

		// Splits at the first hyphen: "en-us" gives Locale("en","us"), which Locale normalises to
		// en_US, and "de" gives Locale("de","").
		int i = strLocale.indexOf("-");
		if( i == -1)
			userLocale = new Locale(strLocale,"");
		else
			userLocale = new Locale(strLocale.substring(0,i),strLocale.substring(i+1));
			
		// The key is the locale of the bundle actually found, so only locales with a bundle of
		// their own become keys.
		Locale bundleLocale = ResourceBundle.getBundle("wdgen",userLocale).getLocale();
		// The key uses the locale of the bundle actually loaded. If user locale fr_FR finds only a
		// wdgen_fr bundle, the key is "fr"; if it finds wdgen_en_US, the key is "en-US". Users
		// whose locales fall back to the same bundle therefore share one cache entry.
		strLocale = bundleLocale.getCountry().length() == 0 ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry();
		// Storing the resolved locale in the session lets later requests in the session find the
		// cached bundles without entering this branch.
		wfsession.setLocale(strLocale);
		
		genRSB						= (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB						= (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

		// Both bundles are loaded and cached together, so only genRSB is tested. The casts assume
		// property-file bundles, and another bundle type raises a ClassCastException that reaches
		// the error page.
		if(genRSB==null)
		{
			PropertyResourceBundle prop1	=(PropertyResourceBundle) ResourceBundle.getBundle("wdgen",userLocale);
			wfapplication.getAppObject().put("genRSB_"+strLocale, prop1);
			prop1						=(PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes",userLocale);
			wfapplication.getAppObject().put("errRSB_"+strLocale, prop1);

			// The references are read back from the map so that genRSB and errRSB hold exactly
			// what is now cached under the new keys.
			genRSB	=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB	=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
		}
	}
	
	
	// A configured "Encoding" takes precedence; otherwise the bundle's own "Encoding" entry is
	// used. genRSB is non-null here, because a missing wdgen bundle would already have thrown
	// MissingResourceException.
	strEncoding							= WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
	// On the path that skipped the locale branch, no parameter has been read yet, so this encoding
	// decodes all the parameters below. The response content type is switched to match.
	request.setCharacterEncoding( strEncoding );
	response.setContentType("text/html;charset="+strEncoding);
	// These three headers keep browsers and proxies from storing the page; an Expires of 0 is the
	// epoch, so the current diversion is fetched again on every visit.
	response.setHeader ("Cache-Control", "no-store");
        response.setHeader ("Pragma", "no-cache");
        response.setDateHeader ("Expires", 0);      
      // Exposes the chosen encoding to client scripts as the global ENCODING.
      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print(strEncoding);
      out.write("';\r\n</script>\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

			String strDivertUserIndex = request.getParameter("DivertUserIndex");
			WFXmlResponse DivertOutputXml = new WFXmlResponse("");
			// Sends the session's server address, port, debug flag, engine name and session id
			// with the requested user index, and gets back an XML string that WFXmlResponse parses
			// for getVal.
			String strDivertOutputXml = WFUser.WFGetDiversionforUser(	wfsession.getJtsIp(), wfsession.getJtsPort(), wfsession.getDebugValue(),
			wfsession.getEngineName(), wfsession.getSessionId(), strDivertUserIndex);
			DivertOutputXml.setXmlString(strDivertOutputXml);
			
			// parseInt throws NumberFormatException when MainCode is absent or not numeric, and
			// the catch then sends the request to the error page.
			int nDivertMainCode = Integer.parseInt(DivertOutputXml.getVal("MainCode"));
	
			// Zero and negative codes pass, and so does 18. Any other positive code becomes a
			// WFException carrying the response's error fields, labelled "Get User Diversion".
			if(nDivertMainCode>0 && nDivertMainCode!=18)
				throw new WFException(DivertOutputXml.getVal("MainCode"),DivertOutputXml.getVal("SubErrorCode"),DivertOutputXml.getVal("TypeOfError"),DivertOutputXml.getVal("Subject"),DivertOutputXml.getVal("Description"),"Get User Diversion");
		
      out.write("\r\n");
//  Add unique random number
	String rid						= WFUtility.MakeUniqueNumber();
	String	strStreamProcessDefName	= WFUtility.encode(request.getParameter("StreamProcessDefName"));
	String	strParent				= WFUtility.encode(request.getParameter("Parent"));

      out.write("\r\n\r\n");

	// Taken raw from the request; it is escaped only where it is written into the hidden form
	// field.
	String strDivertUserName		= request.getParameter("DivertUserName");
	String strDivertToUserName		= DivertOutputXml.getVal("AssignedToUserName");
	String strFromDate				= DivertOutputXml.getVal("From");
	String strToDate				= DivertOutputXml.getVal("To");
	String strDate					= "";

	// An empty assignee means there is no diversion: the name shows as LABEL_NONE and strDate
	// stays empty. Otherwise the first ten characters of From and To are formatted by reverseDate,
	// so both values must be at least ten characters long or substring throws.
	if(strDivertToUserName.equals(""))
		strDivertToUserName = genRSB.getString("LABEL_NONE");
	else
		strDate						= "  "+genRSB.getString("LABEL_FROM")+"  "+WFUtility.reverseDate(strFromDate.substring(0,10),genRSB)+"  "+genRSB.getString("LABEL_TO")+"  "+WFUtility.reverseDate(strToDate.substring(0,10),genRSB);

      out.write("\r\n\r\n<html dir=");
      out.print(genRSB.getString("HTML_DIR"));
      out.write(">\r\n\r\n<head>\r\n<link href=\"/webtop/");
      out.print(genRSB.getString("Path"));
      out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
      out.print(strEncoding);
      out.write("\">\r\n<title>");
      out.print(genRSB.getString("TITLE_SET_DIVERSION_FOR_USER"));
      out.write("</title>\r\n<script language=\"javascript\" src=\"/webtop/");
      out.print(genRSB.getString("Path"));
      // The script below validates the chosen dates and user. The end must not be before the
      // start, the start must not be before today, USERID must not be its default -1, and the
      // target must differ from the diverted user. The script then navigates to
      // setdiversion_process.jsp.
      out.write("scripts/wdconstants.js\"></script>\r\n<script src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script src=\"/webtop/scripts/user_setdiversion.js\"></script>\r\n\r\n<script>\r\n\t\r\n\tvar FromDate = new Date();\r\n\tvar ToDate = new Date();\r\n\tvar allWindows = new Array();\r\n\tvar winArray=new Array();\r\n\tvar StartUserValue = \"\";\r\n\tvar StartUserId = \"\";\r\n\tvar LastUserValue = \"\";\r\n\tvar LastUserId = \"\";\r\n\r\n\tfunction HelpOnClick()\r\n\t{\r\n\t\tvar w = HelpClick(\"set_diversion.htm\", winArray);\r\n\t}\r\n\r\n\tfunction init()\r\n\t{\r\n\t\tdataFrm = document.forms[\"dataForm\"];\r\n\t\twindow.parent.DivertUserName = decode_utf8('");
      // Names go into the script through WFUtility.encode and are turned back in the browser by
      // decode_utf8.
      out.print(WFUtility.encode(request.getParameter("DivertUserName")));
      out.write("');\r\n\t\tvar thisFrm = document.forms[\"textForm\"];\r\n\t}\r\n\r\n\tfunction setDiversion(val)\r\n\t{\r\n\t\tvar divertUserIndex=\"");
      out.print(escapeJs(strDivertUserIndex));
      out.write("\";\r\n\t\tvar thisForm = window.document.forms[\"textForm\"];\r\n\t\tif(val == 'Set')\r\n\t\t{\r\n\t\t\tfromDay = thisForm.FromDay.options[thisForm.FromDay.selectedIndex].value;\r\n\t\t\tfromMonth = thisForm.FromMonth.options[thisForm.FromMonth.selectedIndex].value;\r\n\t\t\tfromYear = thisForm.FromYear.options[thisForm.FromYear.selectedIndex].value;\r\n\r\n\t\t\ttoDay = thisForm.ToDay.options[thisForm.ToDay.selectedIndex].value;\r\n\t\t\ttoMonth = thisForm.ToMonth.options[thisForm.ToMonth.selectedIndex].value;\r\n\t\t\ttoYear = thisForm.ToYear.options[thisForm.ToYear.selectedIndex].value;\r\n\r\n\t\t\tvar startDate = new Date(fromYear,fromMonth-1,fromDay);\r\n\t\t\tvar endDate = new Date(toYear,toMonth-1,toDay);\r\n\r\n\t\t\tif(endDate<startDate)\r\n\t\t\t{\r\n\t\t\t\talert(INVALID_DATE_RANGE);\r\n\t\t\t\treturn;\r\n\t\t\t}\r\n\r\n\t\t\tvar currentDate = new Date();\r\n\t\t\tif(startDate< new Date(currentDate.getYear(),currentDate.getMonth(),currentDate.getDate()))\r\n\t\t\t{\r\n\t\t\t\talert(START_DATE_GREATER_CURR_DATE);\r\n\t\t\t\treturn;\r\n\t\t\t}\r\n\r\n\t\t\tFromDate = fromYear + \"-\" + (startDate.getMonth()+1) +\"-\" + fromDay + \" 00:00:00\";\r\n\t\t\tToDate = toYear + \"-\" + (endDate.getMonth()+1) +\"-\" + toDay + \" 23:59:00\";\r\n\t\t\t\r\n\t\t\tcurrentWorkitemFlag = \t\"N\";\r\n\r\n\t\t\tvar divertToUserIndex= thisForm.USERID.value;\r\n\t\t\tif(divertToUserIndex == \"-1\")\r\n\t\t\t{\r\n\t\t\t\talert(SELECT_USER);\r\n\t\t\t\treturn;\r\n\t\t\t}\r\n\t\t\tif(divertUserIndex == divertToUserIndex)\r\n\t\t\t{\r\n\t\t\t\talert(SAME_USER_DIVERSION);\r\n\t\t\t\treturn;\r\n\t\t\t}\r\n\r\n\t\t\tif(decode_utf8('");
      out.print(WFUtility.encode(strDivertToUserName));
      out.write("') == decode_utf8('");
      out.print(WFUtility.encode(genRSB.getString("LABEL_NONE")));
      // If the current assignee equals the LABEL_NONE text, Option=Set is used; otherwise the user
      // must confirm and Option=Update is sent. FromDate starts at 00:00:00 and ToDate ends at
      // 23:59:00, so the last day is included.
      out.write("'))\r\n\t\t\t{\r\n\t\t\t\turl = \"setdiversion_process.jsp?Option=Set&DivertUserIndex=\"+divertUserIndex+\"&DivertToUserIndex=\"+divertToUserIndex+\"&DivertFromDate=\"+encode_utf8(FromDate)+\"&DivertToDate=\"+encode_utf8(ToDate)+\"&DivertCurrentWorkitemFlag=\"+currentWorkitemFlag+\"&rno=");
      out.print(rid);
      out.write("\";\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\tvar flag = confirm(CONFIRM_DIVERSION_DELETE);\r\n\t\t\t\tif(flag == false)\r\n\t\t\t\t\treturn;\r\n\t\t\t\turl = \"setdiversion_process.jsp?Option=Update&DivertUserIndex=\"+divertUserIndex+\"&DivertToUserIndex=\"+divertToUserIndex+\"&DivertFromDate=\"+encode_utf8(FromDate)+\"&DivertToDate=\"+encode_utf8(ToDate)+\"&DivertCurrentWorkitemFlag=\"+currentWorkitemFlag+\"&rno=");
      out.print(rid);
      // Delete sends only the user index and rno, after a confirm prompt.
      out.write("\";\r\n\t\t\t}\r\n\t\t}\r\n\t\telse if(val == 'Delete')\r\n\t\t{\r\n\t\t\tvar flag = confirm(CONFIRM_DIVERSION_DELETE);\r\n\t\t\tif(flag == false)\r\n\t\t\t\treturn;\r\n\t\t\turl = \"setdiversion_process.jsp?Option=Delete&DivertUserIndex=\"+divertUserIndex+\"&rno=");
      out.print(rid);
      // showUserList opens the single-user picker with the typed prefix and records the window in
      // winArray, so that onunload can close it.
      out.write("\";\r\n\t\t}\r\n\t\t\r\n\t\twindow.location = url;\r\n\t}\r\n\r\n\r\n\tfunction showUserList()\r\n\t{\r\n\t\tUserPref = document.forms[\"textForm\"].USERNAME.value;\r\n\t\tvar url = \"/webdesktop/userlist/userlist_single.jsp?UserPref=\"+encode_utf8(UserPref);\r\n\t\tvar win = window.open(url,'UserList','toolbar=false,location=false,directories=false,status=false,menubar=false,scrollbars=yes,resizable=false,top='+window2X+',left='+window2Y+',width='+window2W+',height='+window2H);\r\n\t\taddwindow(winArray,win);\r\n\t}\r\n</script>\r\n</head>\r\n\r\n<body topmargin=\"0\" leftmargin=\"0\" onload=\"init();setDefault();\" onunload='closewindows(winArray);return false'>\r\n\r\n<form name=\"textForm\">\r\n<table border=\"0\" cellspacing=\"0\" width=\"100%\" cellpadding=\"0\">\r\n  <tr>\r\n    <td width=\"20%\"><img src=\"/webtop/");
      out.print(genRSB.getString("Path"));
      out.write("images/logo.gif\" width=\"125\" height=\"50\"\r\n    alt=\"");
      out.print(genRSB.getString("ALT_LOGO"));
      out.write("\"></td>\r\n    <td width=\"60%\" align=\"");
      out.print(genRSB.getString("CENTER"));
      out.write("\"></td>\r\n    <td width=\"10%\" align=\"");
      out.print(genRSB.getString("CENTER"));
      out.write("\"><a href=\"Help\" onclick=\"HelpOnClick();return false;\"><img src=\"/webtop/");
      out.print(genRSB.getString("Path"));
      out.write("images/help.gif\"  alt=\"");
      out.print(genRSB.getString("ALT_HELP"));
      out.write("\" border=\"0\"></a></td>\r\n  </tr>\r\n\r\n  <tr>\r\n\t<td width=\"90%\" colspan=\"3\" class=\"EWSubHeader\"><span class=\"EWLabel1\"><b>");
      out.print(genRSB.getString("SET_DIVERSION_FOR"));
      out.write("&nbsp;");
      out.print(genRSB.getString("SINGLE_QUOTE"));
      out.write("<script>document.write(getShortName(decode_utf8('");
      out.print(WFUtility.encode(wfsession.getPersonalName()));
      out.write("'),15));</script>");
      out.print(genRSB.getString("SINGLE_QUOTE"));
      out.write("</b></span></td>\r\n  </tr>\r\n</table>\r\n\r\n<table border=\"0\" width=\"90%\" cellspacing=\"3\">\r\n  <tr>\r\n    <td width=\"25%\" class=\"EWLabel1\"></td>\r\n    <td width=\"21%\" class=\"EWLabel3\"></td>\r\n    <td width=\"86%\" class=\"EWLabel3\"></td>\r\n  </tr>\r\n  <tr>\r\n    <td width=\"25%\" class=\"EWLabel1\">");
      out.print(genRSB.getString("LABEL_USER"));
      out.write("</td>\r\n  <td width=\"21%\" class=\"EWLabel3\"><script>document.write(getShortName(decode_utf8(\"");
      out.print(WFUtility.encode(wfsession.getPersonalName()));
      out.write("\"),15));</script></td>\r\n    \r\n  </tr>\r\n  <tr>\r\n    <td width=\"30%\" class=\"EWLabel\"></td>\r\n    <td width=\"21%\" class=\"EWLabel1\"></td>\r\n    <td width=\"86%\"></td>\r\n  </tr>\r\n  <tr>\r\n    <td width=\"30%\" class=\"EWLabel1\">");
      out.print(genRSB.getString("TH_ASSIGNED_TO"));
      out.write("</td>\r\n    <td class=\"EWLabel3\" colspan=2><script>document.write(getShortName(decode_utf8('");
      out.print(WFUtility.encode(strDivertToUserName));
      out.write("'),15));</script>");
      out.print(strDate);
      out.write("</td>\r\n  </tr>\r\n \t\r\n  <tr>\r\n    <td width=\"30%\" class=\"EWLabel\">");
      out.print(genRSB.getString("NEW_ASSIGNMENT"));
      out.write("</td>\r\n    <td width=\"21%\" class=\"EWLabel1\"></td>\r\n    <td width=\"86%\"></td>\r\n  </tr>\r\n </table>\r\n \r\n\t<table border=\"0\" cellpadding=\"0\" cellspacing=\"3\"  width=\"100%\">\r\n      <tr>\r\n        <td width=\"10%\" height=\"21\"></td>\r\n        <td width=\"24%\" height=\"21\" class=\"EWLabel1\">");
      out.print(genRSB.getString("TH_ASSIGNED_TO"));
      out.write("</td>\r\n\t\t<td width=\"60%\">\r\n\t\t\t<input type=text disabled name=PersonalName size=35 maxlength=255>\r\n\t\t\t<input type=hidden name=USERNAME>\r\n\t\t\t<input type=hidden name=USERID value=-1>&nbsp;&nbsp;\r\n\t\t\t<input type=\"Button\" name=\"USER\" class=\"EWButton\" onclick=\"showUserList('Diversion');\" value=\"");
      out.print(genRSB.getString("DOTS"));
      out.write("\">\r\n\t\t</td>\r\n\t </tr>\r\n     <tr>\r\n        <td width=\"10%\" height=\"21\"></td>\r\n        <td width=\"24%\" height=\"18\" class=\"EWLabel1\">");
      out.print(genRSB.getString("FROM_DATE"));
      // The day list is sized by getNoOfDays for the current month and rebuilt by refreshDays when
      // the month or year changes; the year list starts at 2000.
      out.write("</td>\r\n        <td width=\"56%\" height=\"18\" class=\"EWLabel3\">&nbsp;<select size=\"1\" name=\"FromDay\">\r\n\t\t<script>\r\n\t\tdocument.write(ComboGeneral(1,getNoOfDays(FromDate.getMonth()+1,FromDate.getYear())));\r\n\t\t</script></select> \r\n\t\t<select size=\"1\" name=\"FromMonth\" onchange=\"refreshDays('from');\"><script>document.write(ComboMonths());</script></select> \r\n\t\t<select size=\"1\" name=\"FromYear\" onchange=\"refreshDays('from');\"><script>document.write(ComboGeneral(2000,getNoOfYears()));</script></select> \r\n\t\t</td>\r\n      </tr>\r\n      <tr>\r\n        <td width=\"10%\" height=\"21\"></td>\r\n        <td width=\"24%\" height=\"21\" class=\"EWLabel1\">");
      out.print(genRSB.getString("TO_DATE"));
      out.write("</td>\r\n        <td width=\"56%\" height=\"21\" class=\"EWLabel3\">&nbsp;<select size=\"1\" name=\"ToDay\"><script>document.write(ComboGeneral(1,getNoOfDays(ToDate.getMonth()+1,ToDate.getYear())));</script> </select> \r\n\t\t<select size=\"1\" name=\"ToMonth\" onchange=\"refreshDays('to');\"><script>document.write(ComboMonths());</script></select> \r\n\t\t<select size=\"1\" name=\"ToYear\" onchange=\"refreshDays('to');\"><script>document.write(ComboGeneral(2000,getNoOfYears()));\r\n\t</script></select>\r\n\t\t</td>\r\n      </tr>\r\n    </table>\r\n\r\n<br>\r\n<br>\r\n<table border=\"0\" width=\"25%\" align=\"");
      out.print(genRSB.getString("CENTER"));
      out.write("\">\r\n  <tr>\r\n");

				// With no current diversion only Assign and Close are offered; otherwise Delete is
				// added before them. The test uses the same LABEL_NONE text set when the assignee
				// was read.
				if(strDivertToUserName.equals(genRSB.getString("LABEL_NONE")))
				{
      out.write("\r\n    <td width=\"50%\"><input type=\"button\" value=\"");
      out.print(genRSB.getString("BUTTON_ASSIGN"));
      out.write("\" name=\"B3\" class=\"EWButton\" onclick=\"setDiversion('Set');return false;\">&nbsp; </td>\r\n    <td width=\"50%\"><p align=\"");
      out.print(genRSB.getString("CENTER"));
      out.write("\">&nbsp; <input type=\"button\" value=\"");
      out.print(genRSB.getString("BUTTON_CLOSE"));
      out.write("\" name=\"B3\" class=\"EWButton\" onclick=\"window.top.close();\"></td>\r\n");

				}
				else
				{
      out.write("\r\n\t<td width=\"34%\"><input type=\"button\" value=\"");
      out.print(genRSB.getString("BUTTON_DELETE"));
      out.write("\" name=\"B3\" class=\"EWButton\" onclick=\"setDiversion('Delete');return false;\">&nbsp; </td>\r\n    <td width=\"33%\"><input type=\"button\" value=\"");
      out.print(genRSB.getString("BUTTON_ASSIGN"));
      out.write("\" name=\"B3\" class=\"EWButton\" onclick=\"setDiversion('Set');return false;\">&nbsp; </td>\r\n    <td width=\"33%\"><p align=\"");
      out.print(genRSB.getString("CENTER"));
      out.write("\">&nbsp; <input type=\"button\" value=\"");
      out.print(genRSB.getString("BUTTON_CLOSE"));
      out.write("\" name=\"B3\" class=\"EWButton\" onclick=\"window.top.close();\"></td>\r\n");

				}
			
      // dataForm posts the user name and index back to this page; both values are HTML-escaped
      // because they sit in double-quoted attributes.
      out.write("\r\n\t</tr>\r\n</table>\r\n</form>\r\n<form name=\"dataForm\" action=\"setdiversion_top.jsp\" target=\"_self\" method=\"post\" >\r\n<input type=\"hidden\" name=\"DivertUserName\" value=\"");
      out.print(escapeHtml(strDivertUserName));
      out.write("\">\r\n<input type=\"hidden\" name=\"DivertUserIndex\" value=\"");
      out.print(escapeHtml(request.getParameter("DivertUserIndex")));
      out.write("\">\r\n</form> \r\n</body>\r\n</html>");
// HTML // end
        } catch (Throwable t) {
            // clearBuffer discards only output still in the buffer. Once autoflush has sent part
            // of the page, that part stays, and handlePageException then forwards to the error
            // page.
            if ( out != null && out.getBufferSize() != 0 )
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on success and on failure, returning the page context to the factory it came
            // from.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}

/*
 * Builds the HTML page on which a user picks another user to refer a work item to. Each request
 * runs through _jspService, which fetches or creates a per-session WFSession and an
 * application-wide WFApplication, then settles the user's locale. It loads the matching wdgen and
 * wderrorCodes resource bundles into the application's shared object map, sets the encoding and
 * no-cache headers, and writes the page. Labels come from the general bundle, and request
 * parameters are echoed into script variables and hidden form fields through escapeHtml. Any
 * failure clears buffered output and hands the error to the page context, whose error page is
 * fixed when the context is created.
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

public class refer extends HttpJspBase {

    /**
     * Static, so one flag is shared by every instance of this class; once set, _jspx_init is not
     * run again while the class stays loaded.
     */
    private static boolean jspInited = false;

    /**
     * Empty init hook, called once from _jspService under the jspInited check.
     */
    public final void _jspx_init() throws JspException {
    }

    // Escapes markup characters so request values cannot break out of the page's HTML or script
    private static String escapeHtml(String text) {
        // A null input gives null back; JspWriter.print then writes the four characters null, not
        // an empty string.
        if (text == null) {
            return null;
        }
        // Escaping only makes the text longer, so the input length is a lower bound for the
        // buffer. For example, a<b becomes a&lt;b.
        StringBuffer sb = new StringBuffer(text.length());
        // Each character is copied as is unless it is one of the five markup characters, which
        // become entity references.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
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

    public void _jspService(HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {

        // These start as null so that the catch and finally blocks can tell which objects were
        // created before a failure.
        JspFactory factory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        String value = null;
        try {
            // The flag is checked once without the lock and again inside it, so _jspx_init runs
            // once even when the first requests arrive together.
            if (!jspInited) {
                synchronized (this) {
                    if (!jspInited) {
                        _jspx_init();
                        jspInited = true;
                            }
                }
            }
            factory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // Arguments after the response: the error page for uncaught exceptions, a session is
            // required, an 8192-byte output buffer, and autoflush on.
            pageContext = factory.getPageContext(this, request, response,
        			"/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");


	WFSession wfsession = null;
	boolean specialWfsession = false;
	// Locking the session makes get-or-create atomic, so two concurrent requests in one session
	// cannot each create and store a different WFSession.
	synchronized (session) {
	    wfsession = (WFSession) pageContext.getAttribute(
        		"wfsession", PageContext.SESSION_SCOPE);

	    if (wfsession == null) {
		specialWfsession = true;
		try {
		    wfsession = (WFSession) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
		} catch (ClassNotFoundException exc) {
		    // Both thrown exceptions fall into the Throwable catch at the end and reach the error
		    // page.
		    throw new InstantiationException(exc.getMessage());
		} catch (Exception exc) {
		    throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
		}
		pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
	    }
	}
            out.write("\r\n");


	WFApplication wfapplication = null;
	boolean specialWfapplication = false;
	// Same get-or-create as for the session, but under the servlet context lock, because a single
	// WFApplication is shared by all users and holds the bundle cache read below.
	synchronized (application) {
	    wfapplication = (WFApplication) pageContext.getAttribute(
        		"wfapplication", PageContext.APPLICATION_SCOPE);

	    if (wfapplication == null) {
		specialWfapplication = true;
		try {
		    wfapplication = (WFApplication) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
		} catch (ClassNotFoundException exc) {
		    throw new InstantiationException(exc.getMessage());
		} catch (Exception exc) {
		    throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc);
		}
		pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
	    }
	}
            out.write("\r\n\r\n");

	String strApplicationPath=pageContext.getServletContext().getRealPath("/");
	// getRealPath can return null when the context has no file-system path, so the separator is
	// appended only to a real path.
	if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
	{
		strApplicationPath=strApplicationPath+File.separator;
	}
	String strEncoding = "";
    
	String strLocale = wfsession.getLocale();
	// Bundles are cached in the application map under prefix plus locale, for example genRSB_en-us
	// and errRSB_en-us.
	ResourceBundle genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	ResourceBundle errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
	
	if(strLocale == null || genRSB == null)
	{
		// When the session has no locale, it is taken from the Locale parameter first, then the Accept-Language header,
		// then the configured "Locale" value, which defaults to "en-us". An empty value, or the
		// literal text "null" in any case, counts as absent.
		// The configured encoding is set before the first parameter is read, so that the
		// parameters read below are decoded with it.
		String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
		if(strConfEncoding != null && !strConfEncoding.equals(""))
			request.setCharacterEncoding(strConfEncoding);
		if(strLocale == null)
			strLocale = request.getParameter("Locale");					// If locale is null in GET/POST req obj
		strLocale = (strLocale == null ||strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))?request.getHeader("Accept-Language"):strLocale;
																	// If locale is null in Accept-Language hdr
		strLocale = (strLocale == null ||strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))?WFConfiguration.getConfValue( "Locale", "en-us"):strLocale;
		Locale userLocale=null;
		// Only the first comma-separated entry is kept, so a header of fr-CA,fr becomes fr-CA.
		StringTokenizer st = new StringTokenizer(strLocale,",");
		if(st.hasMoreTokens())
			strLocale = st.nextToken();
		// Text before the first hyphen is the language and the rest the country: en-us gives new
		// Locale("en","us"), which Locale stores as en_US, while de gives a language-only locale.
		int i = strLocale.indexOf("-");
		if(i==-1)
			userLocale=new Locale(strLocale,"");
		else
			userLocale=new Locale(strLocale.substring(0,i),strLocale.substring(i+1));

		// The key is the locale of the bundle actually found, so only locales with a bundle of
		// their own become keys.
		Locale bundleLocale = ResourceBundle.getBundle("wdgen",userLocale).getLocale();
		// If en-us is requested but only an English wdgen bundle exists, the bundle's locale is en
		// and the key becomes en rather than en-us.
		strLocale = bundleLocale.getCountry().length() == 0 ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry();

		// Storing the settled locale on the session lets later requests find the cached bundles
		// directly and skip this block.
		wfsession.setLocale(strLocale);
		
		genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

		if(genRSB==null)
		{
			// The casts require the bundles to be property-file bundles; a ClassCastException here
			// goes to the error page.
			PropertyResourceBundle genRSB1 =(PropertyResourceBundle)ResourceBundle.getBundle("wdgen",userLocale);
			wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB1);
			PropertyResourceBundle errRSB1 =(PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes",userLocale);
			wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB1);
			genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
		}
	}

	//Set encoding
	strEncoding = WFConfiguration.getConfValue( "Encoding", genRSB.getString("Encoding"));
	// Under servlet rules this only changes decoding if no request parameter has been read yet on
	// this request.
	request.setCharacterEncoding( strEncoding );
	// Replaces the ISO-8859-1 content type set at the start; it still applies because only a few
	// line breaks are buffered so far and nothing has been flushed.
	response.setContentType( "text/html;charset=" + strEncoding );

	//Set expiry time for this response.
	response.setHeader( "Cache-Control", "no-store" );
	response.setHeader( "Pragma", "no-cache" );
	response.setDateHeader( "Expires", 0);
            out.write("\r\n<script>\r\n\tvar ENCODING='");
            out.print( strEncoding );
            out.write("';\r\n</script>\r\n");
            out.write("\r\n");

// A missing, empty, or literal null ReferUser means the page is shown for the logged-in user's own
// name.
String strUser = request.getParameter("ReferUser");
if (strUser == null || strUser.equalsIgnoreCase("null") || strUser.equals(""))
{
	strUser = wfsession.getUserName();

}
String strViewFlag = request.getParameter("ViewFlag");
// Without these parameters the view flag defaults to list and Flag to O for the script variables
// below.
if(strViewFlag==null)
{
	strViewFlag="list";
}
String strFlag = request.getParameter("Flag");
if(strFlag==null)
{
	strFlag = "O";
}
            out.write("\r\n\r\n<html dir=");
            out.print(genRSB.getString("HTML_DIR"));
            out.write(">\r\n<head>\r\n<title>");
            out.print(genRSB.getString("TITLE_REFER"));
            out.write("</title>\r\n<link href=\"/webtop/");
            out.print(genRSB.getString("Path"));
            out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
            out.print( strEncoding);
            out.write("\">\r\n<script src=\"/webtop/");
            out.print(genRSB.getString("Path"));
            out.write("scripts/wdconstants.js\"></script>\r\n<script src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/temp.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/refer.js\"></script>\r\n<script>\r\nvar dataFrm ;\r\nvar viewflag=\"");
            // The value sits inside a double-quoted script string, so escaping the quote keeps it
            // from ending the string early.
            out.print(escapeHtml(strViewFlag));
            out.write("\";\r\nvar winArray=new Array();\r\nvar currentUser = decode_utf8('");
            // The user name is printed through WFUtility.encode and then handed to the page
            // script's decode_utf8 function.
            out.print(WFUtility.encode(strUser));
            out.write("');\r\nvar Flag = '");
            out.print(escapeHtml(strFlag));
            // Each popup opened by showUserList is added to winArray, and the body's onunload
            // passes that array to closewindows.
            out.write("';\r\n\r\nfunction showUserList()\r\n{\r\n\tUserPref = document.forms[\"textForm\"].USERNAME.value;\r\n\tvar url = \"/webdesktop/userlist/userlist_single.jsp?UserPref=\"+encode_utf8(UserPref);\r\n\tvar win = window.open(url,'UserList','toolbar=false,location=false,directories=false,status=false,menubar=false,scrollbars=yes,resizable=false,top='+window2X+',left='+window2Y+',width='+window2W+',height='+window2H);\r\n\taddwindow(winArray,win);\r\n}\r\n</script>\r\n</head>\r\n<body topmargin=\"0\" leftmargin=\"0\" onload=\"window.self.focus();init();\" onunload=\"closewindows(winArray);\">\r\n<form name=\"textForm\">\r\n<table border=\"0\" width=\"100%\">\r\n  <tr>\r\n    <td width=\"60%\" ><img src=\"/webtop/");
            out.print(genRSB.getString("Path"));
            out.write("images/logo.gif\" width=\"125\" height=\"50\"></td>\r\n\t<td width=\"40%\" align=");
            out.print(genRSB.getString("RIGHT"));
            out.write("><a href=\"\" onclick=\"HelpClick('Refer_workitem.htm',winArray);return false;\" target=\"_top\"><img id=\"Help\" src=\"/webtop/");
            out.print(genRSB.getString("Path"));
            out.write("images/help.gif\" border=\"0\" ></a></td>\r\n  </tr>\r\n  <tr><td width=\"100%\" colspan=\"2\" class=\"EWSubHeader\">");
            out.print(genRSB.getString("TITLE_REFER"));
            out.write("</td></tr>\r\n</table>\r\n\r\n<table border=\"0\" width=\"100%\" cellspacing=2 align=\"");
            out.print(genRSB.getString("CENTER"));
            out.write("\">\r\n\t<tr><td class=\"EWLabel3\" colspan=3>&nbsp;</td></tr>\r\n\t<tr><td class=\"EWLabel3\" colspan=3>&nbsp;</td></tr>\r\n\t<tr><td class=\"EWLabel3\" colspan=3>&nbsp;</td></tr>\r\n\t");

String sAssignedUser = "";
// strUser can still be null here if the session has no user name, in which case the
// current-assignee row is left out.
if(strUser!=null)
{

	sAssignedUser = strUser;
	// The comparison ignores case, so ADMIN and admin both count as the current user, whose
	// personal name is shown instead of the login name.
	if(sAssignedUser.equalsIgnoreCase(wfsession.getUserName()))
		sAssignedUser = wfsession.getPersonalName();

            out.write("\r\n  <tr>\r\n    <td width=\"5%\" class=\"EWLabel1\" >&nbsp;</td>\r\n    <td width=\"25%\" class=\"EWLabel1\" >");
            out.print(genRSB.getString("TITLE_CURASSIGN"));
            out.write("</td>\r\n   <td width=\"60%\" class= \"EWLabel3\" >");
            out.print(escapeHtml(sAssignedUser));
            out.write(" </td>\r\n  </tr>\r\n  ");

}

            out.write("\r\n  <tr>\r\n    <td width=\"5%\" class=\"EWLabel1\" >&nbsp;</td>\r\n    <td width=\"25%\" class=\"EWLabel1\" >");
            out.print(genRSB.getString("LABEL_REFERTO"));
            out.write("</td>\r\n    <td width=\"60%\">\r\n\t\t<input type=text disabled name=PersonalName size=35 maxlength=255>\r\n\t\t<input type=hidden name=USERNAME>\r\n\t\t<input type=hidden name=USERID>\r\n\t\t&nbsp;&nbsp;<input type=\"Button\" name=\"pickuser\" class=\"EWButton\" onclick=\"showUserList();\" value=\"");
            out.print(genRSB.getString("DOTS"));
            out.write("\">\r\n</td>\r\n  </tr>\r\n</table>\r\n\r\n<br>\r\n<br>\r\n<br>\r\n<br>\r\n\r\n<table border=\"0\" width=\"38%\" align=\"");
            out.print(genRSB.getString("CENTER"));
            out.write("\">\r\n  <tr>\r\n    <td width=\"50%\"><p align=\"");
            out.print(genRSB.getString("CENTER"));
            out.write("\"><input type=\"button\" value=\" ");
            out.print(genRSB.getString("BUTTON_REFER"));
            out.write(" \" name=\"B3\"  class=\"EWButton\" onclick=\"refer();return false;\">&nbsp; </td>\r\n    <td width=\"50%\"><p align=\"");
            out.print(genRSB.getString("CENTER"));
            out.write("\">&nbsp; <input type=\"button\" value=\" ");
            out.print(genRSB.getString("BUTTON_CLOSE"));
            // dataForm posts back to this page and carries the original request parameters forward
            // as hidden fields.
            out.write(" \" name=\"B3\" class=\"EWButton\" onclick=\"window.top.close();\"></td>\r\n  </tr>\r\n</table>\r\n</form>\r\n<form name=\"dataForm\" action=\"refer.jsp\" target=\"_self\" method=\"post\">\r\n<input type=\"hidden\" name=\"ReferRegNo\" value=\"");
            out.print(escapeHtml(request.getParameter("ReferRegNo")));
            out.write("\">\r\n<input type=\"hidden\" name=\"ReferWorkitemId\" value=\"");
            out.print(escapeHtml(request.getParameter("ReferWorkitemId")));
            out.write("\">\r\n<input type=\"hidden\" name=\"ReferAssignedTo\" value=\"");
            out.print(escapeHtml(request.getParameter("ReferAssignedTo")));
            out.write("\">\r\n<input type=\"hidden\" name=\"ReferQueueType\" value=\"");
            // The incoming QueueType parameter is echoed under the name ReferQueueType.
            out.print(escapeHtml(request.getParameter("QueueType")));
            out.write("\"> \r\n<input type=\"hidden\" name=\"ReferUser\" value=\"");
            // The raw ReferUser parameter is echoed, not the resolved strUser; when absent it
            // prints as null, which the check at the top treats as no value on the next post.
            out.print(escapeHtml(request.getParameter("ReferUser")));
            out.write("\">\r\n<input type=\"hidden\" name=\"ViewFlag\" value=\"");
            // ViewFlag is echoed after defaulting, while Flag below is echoed raw, so a missing
            // Flag posts back the text null.
            out.print(escapeHtml(strViewFlag));
            out.write("\">\r\n<input type=\"hidden\" name=\"TargetUser\">\r\n<input type=\"hidden\" name=\"Flag\" value=\"");
            out.print(escapeHtml(request.getParameter("Flag")));
            // reassignForm posts into the frame named workitem; its fields start empty and are
            // filled on the client before it is sent.
            out.write("\">\r\n</form>\r\n\r\n<form name=\"reassignForm\" action=\"../../view/refer_dummy.jsp\" method=\"POST\" target=\"workitem\">\r\n<input type=\"hidden\" name=\"SaveFlag\" value>\r\n<input type=\"hidden\" name=\"TargetUser\" value=\"\">\r\n<input type=\"hidden\" name=\"OperationType\" value=\"\">\r\n<input type=\"hidden\" name=\"ReferRegNo\" value=\"\">\r\n<input type=\"hidden\" name=\"ReferWorkitemId\" value=\"\">\r\n<input type=\"hidden\" name=\"ReferAssignedTo\" value=\"\">\r\n<input type=\"hidden\" name=\"ReferQueueType\" value=\"\">\r\n<input type=\"hidden\" name=\"ProcessInstanceId\" value=\"\">\r\n<input type=\"hidden\" name=\"WorkitemId\" value=\"\">\r\n<input type=\"hidden\" name=\"FilterString\" value=\"\">\r\n<input type=\"hidden\" name=\"InstrumentListSortOrder\" value=\"\">\r\n<input type=\"hidden\" name=\"LastValue\" value=\"\">\r\n<input type=\"hidden\" name=\"InstrumentListOrderBy\" value=\"\">\r\n<input type=\"hidden\" name=\"QueueType\" value=\"\">\r\n<input type=\"hidden\" name=\"QueueId\" value=\"\">\r\n<input type=\"hidden\" name=\"ProcessDefId\" value=\"\">\r\n<input type=\"hidden\" name=\"RouteId\" value=\"\">\r\n<input type=\"hidden\" name=\"ActivityId\" value=\"\">\r\n<input type=\"hidden\" name=\"Option\" value=\"\">\r\n<input type=\"hidden\" name=\"BatchFlag\" value=\"\">\r\n<input type=\"hidden\" name=\"QueueReassignStatus\" value=\"\">\r\n<input type=\"hidden\" name=\"GetExtData\" value=\"\">\r\n<input type=\"hidden\" name=\"FormIndex\" value=\"\">\r\n<input type=\"hidden\" name=\"WorkableToDoItemCount\" value=\"\">\r\n<input type=\"hidden\" name=\"ActionCount\" value=\"\">\r\n<input type=\"hidden\" name=\"Flag\" value=\"");
            out.print(escapeHtml(request.getParameter("Flag")));
            // The key handler is attached only when isIE is true; it opens the user list on Enter
            // (key code 13) and returns false to stop the default action.
            out.write("\">\r\n</form>\r\n</body>\r\n\r\n<script FOR=\"window\">\r\nvar isIE  = (navigator.appName.indexOf(\"Microsoft\") != -1);\r\nvar isNav = (navigator.appName.indexOf(\"Netscape\") != -1);\r\n\r\nfunction handler(e)\r\n{\r\n\tif(isNav)\r\n\t{\r\n\t   if(e.which == 13)\r\n\t   {\r\n\t\t showUserList();\r\n\t\t return false;\r\n\t   }\r\n\t}\r\n\telse if(isIE)\r\n\t{\r\n\t\te=window.event;\r\n\t\tif(e.keyCode == 13)\r\n\t\t{\r\n\t\t   showUserList();\r\n\t\t  return false;\r\n\t\t}\r\n   }\r\n\r\n return true;\r\n}\r\nif(isIE)\r\n\twindow.document.forms[\"textForm\"].USERNAME.onkeydown=handler;\r\n</script>\r\n</html>");
        } catch (Throwable t) {
            // Clearing the buffer drops any half-written page so that the error page output does
            // not follow it.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // The page context is returned to the factory whether the page finished normally or
            // failed.
            if (factory != null) factory.releasePageContext(pageContext);
        }
    }
}

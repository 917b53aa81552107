/*
 * Renders the pop-up page used to reassign a work item to another user. It first obtains or
 * creates the session-scoped WFSession and application-scoped WFApplication beans. It then
 * resolves the user's locale and caches the matching resource bundles in the application object,
 * and takes the output encoding from configuration. It writes an HTML form whose script variables,
 * hidden fields and labels come from request parameters and bundle strings. The second form posts
 * back to reassign.jsp with the same identifiers. Any Throwable clears the buffer and goes to the
 * page's error page, and the page context is released in every case.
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

/**
 * A JSP page servlet; the container calls _jspService once per request, possibly from several
 * threads at once.
 */
public class reassign extends HttpJspBase {
	/**
	 * Static, so a single flag is shared by every instance of this page class in the class loader.
	 */
	private static boolean jspInited = false;
	public final void _jspx_init() throws JspException { }

	//Escapes a value written into HTML text or an attribute value
	private static String escapeHtml(String s) {
		// A null input returns null, not an empty string; JspWriter.print then writes the text
		// "null".
		if (s == null)
			return null;
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Only these five characters are replaced, so a value cannot close a quoted attribute
			// or open a tag; for example a"<b becomes a&quot;&lt;b.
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

	//Escapes a value written into a quoted JavaScript string
	private static String escapeJs(String s) {
		// Null is passed through unchanged, as in escapeHtml.
		if (s == null)
			return null;
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '"': sb.append("\\\""); break;
				// Writing angle brackets as \x3C and \x3E keeps a value such as </script> from
				// ending the inline script block early.
				case '<': sb.append("\\x3C"); break;
				case '>': sb.append("\\x3E"); break;
				// Raw line breaks would end a JavaScript string literal, so they are written as
				// escape sequences.
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {
		JspFactory factory = null;
		PageContext pageContext = null;
		HttpSession session = null;
		ServletContext application = null;
		ServletConfig config = null;
		JspWriter out = null;
		Object page = this;
		String value = null;

		try {
			// Double-checked: the flag is tested again inside the lock so that concurrent requests
			// on this instance do not both run the init hook.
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
			// Error page /general/errorpage.jsp, session required, 8192-character buffer with
			// autoflush; output beyond the buffer is flushed and can no longer be cleared when an
			// error occurs.
			pageContext = factory.getPageContext(this, request, response,"/general/errorpage.jsp", true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			out.write("\r\n\r\n");
			out.write("\r\n");
			out.write("\r\n\r\n");

	WFSession wfsession = null;

	boolean specialWfsession = false;

	// The lock on the session makes the lookup and the creation one step, so two concurrent
	// requests from one user cannot each store a different WFSession.
	synchronized (session) {
		wfsession = (WFSession) pageContext.getAttribute("wfsession",PageContext.SESSION_SCOPE); 

		if (wfsession == null) { 
			specialWfsession = true; //Beans.instantiate can throw ClassNotFoundException 

			try { 
				wfsession =  (com.garlevel.wfdesktop.session.WFSession) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession"); 
			} catch (ClassNotFoundException exc) { 
				// Thrown inside the outer try, so it reaches the catch Throwable below and is
				// passed to the error page like any other failure.
				throw new InstantiationException(exc.getMessage()); 
			} catch (Exception exc) {
				throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
			}
			pageContext.setAttribute("wfsession",wfsession, PageContext.SESSION_SCOPE);
			} 

		} // synchronized 


		
			out.write("\r\n");


	WFApplication wfapplication = null;

	boolean specialWfapplication = false;

	// Same get-or-create pattern as for the session bean, but locked on the servlet context
	// because the bean is shared by all users.
	synchronized (application) {
		wfapplication = (WFApplication) pageContext.getAttribute("wfapplication",PageContext.APPLICATION_SCOPE); 

		if (wfapplication == null) { 
			specialWfapplication = true; //Beans.instantiate can throw ClassNotFoundException 

			try { 
				wfapplication =  (com.garlevel.wfdesktop.application.WFApplication) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication"); 
			} catch (ClassNotFoundException exc) { 
				throw new InstantiationException(exc.getMessage()); 
			} catch (Exception exc) {
				throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
			}
			pageContext.setAttribute("wfapplication",wfapplication, PageContext.APPLICATION_SCOPE);
			} 

		} // synchronized 


		
			out.write("\r\n\r\n");


	// getRealPath can return null, so the separator is appended only to a non-null path; for
	// example /opt/app becomes /opt/app/ on Unix.
	String strApplicationPath = pageContext.getServletContext().getRealPath("/");

	if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator)) {	//Add separator at the end to the path
		strApplicationPath = strApplicationPath + File.separator;
	}

	String strEncoding = "";
	// Null when no locale has yet been stored for this session.
	String strLocale = wfsession.getLocale();

	// Bundles are cached in the application object under keys such as genRSB_en-us; with a null
	// locale the key becomes genRSB_null, which forces the branch below.
	ResourceBundle genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
	ResourceBundle errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);

	if (strLocale == null || genRSB == null) {
		// A session locale is kept when only its bundle is missing; otherwise the Locale request
		// parameter is tried first.
		strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");

		// An empty value or the literal text null counts as missing at each fallback step.
		strLocale = (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) ? request.getHeader("Accept-Language") : strLocale;
		strLocale = (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) ? WFConfiguration.getConfValue("Locale", "en-us") : strLocale;

		Locale userLocale = null;

		// Accept-Language may list several tags; only the first is used, so fr-CA,fr;q=0.9 yields
		// fr-CA.
		StringTokenizer st = new StringTokenizer(strLocale, ",");

		if (st.hasMoreTokens()) {
			strLocale = st.nextToken();
		}

		// A tag with no hyphen is treated as a bare language, for example de gives Locale("de",
		// "").
		int i = strLocale.indexOf("-");

		if (i == -1) {
			userLocale = new Locale(strLocale, "");
		} else {
			userLocale = new Locale(strLocale.substring(0, i), strLocale.substring(i + 1));
		}

		// The locale of the bundle actually found is used rather than the requested one, so that
		// the cache key matches the bundle that was loaded.
		Locale bundleLocale = ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// Lowercasing the country gives keys like en-us; a bundle with no country gives just the
		// language, for example fr.
		strLocale = bundleLocale.getCountry().length() == 0 ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry().toLowerCase();
		// Storing the normalised locale in the session lets later requests skip this branch once
		// the bundle is cached.
		wfsession.setLocale(strLocale);

		genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
		errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);

		// The two bundles are loaded only when no other request has cached this locale yet.
		if (genRSB == null) {

			//Load the resourcebundle
			PropertyResourceBundle genRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wdgen", userLocale);
			// The bundle is looked up with the user's locale but stored under the normalised key,
			// so requests for fr-CA and for fr can share one entry.
			wfapplication.getAppObject().put("genRSB_" + strLocale, genRSB1);

			PropertyResourceBundle errRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes", userLocale);
			wfapplication.getAppObject().put("errRSB_" + strLocale, errRSB1);

			// Both bundles are read back from the cache so that the locals refer to the entries
			// that were just stored.
			genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
			errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
		}
	}

	// The bundle's Encoding entry is given as the second argument to the configuration lookup.
	strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));

	request.setCharacterEncoding(strEncoding);
	// Replaces the ISO-8859-1 content type set before the page context was created.
	response.setContentType("text/html;charset=" + strEncoding);
	
	//Prevent the page from being cached
	response.setHeader("Cache-Control","no-store");
	response.setHeader("Pragma","no-cache");
	// A date header of 0 is the epoch, so the response is already expired.
	response.setDateHeader ("Expires", 0);
	
			// Exposes the chosen encoding to scripts on the page as the global ENCODING.
			out.write("\r\n<script>\r\n\tvar ENCODING='");
			out.print(strEncoding );
			out.write("';\r\n</script>\r\n");
			out.write("\r\n");


/*** Variables */

	String strProcessInstanceId = request.getParameter("RegNo");
	// Any of these parameters may be null; fields written through escapeHtml then contain the text
	// null.
	String strWorkitemId = request.getParameter("WorkitemId");
	String strAssignedTo = request.getParameter("AssignedTo");
	String strQueueType = request.getParameter("QueueType");
	String strSameUser = request.getParameter("SameUser");
	String strUserName = wfsession.getUserName();
	String strViewFlag = request.getParameter("ViewFlag");

	// Defaults used when the caller passes no ViewFlag or Flag.
	if (strViewFlag == null) {
		strViewFlag = "list";
	}

	String strFlag = request.getParameter("Flag");

	if (strFlag == null) {
		strFlag = "O";
	}

				out.write("\r\n\r\n<html dir=");
				out.print(genRSB.getString("HTML_DIR"));
				out.write(">\r\n<head>\r\n<title>");
				out.print(genRSB.getString("OP_WI_REASSIGNWI"));
				out.write("</title>\r\n<link href=\"/webtop/");
				out.print(genRSB.getString("Path"));
				out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
				out.print(strEncoding );
				out.write("\">\r\n<script src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script src=\"/webtop/");
				out.print(genRSB.getString("Path"));
				out.write("scripts/wdconstants.js\"></script>\r\n<script src=\"/webtop/scripts/reassign.js\"></script>\r\n\r\n<script>\r\n\tvar dataFrm ;\r\n\tvar viewflag=\"");
				// Values inside quoted script strings go through escapeJs; those wrapped in
				// decode_utf8 go through WFUtility.encode instead.
				out.print(escapeJs(strViewFlag) );
				out.write("\";\r\n\tvar winArray=new Array();\r\n\tvar currentUser = decode_utf8('");
				out.print(WFUtility.encode(strAssignedTo));
				out.write("');\r\n\tvar sRegNo=decode_utf8('");
				out.print(WFUtility.encode(request.getParameter("RegNo")));
				out.write("');\r\n\tvar sWorkitemId=\"");
				out.print(escapeJs(strWorkitemId) );
				out.write("\";\r\n\tvar sAssignedTo=decode_utf8('");
				out.print(WFUtility.encode(request.getParameter("AssignedTo")));
				out.write("');\r\n\tvar Flag = '");
				out.print(escapeJs(strFlag)	);
				out.write("';\r\n\r\n\tfunction showUserList()\r\n\t{\r\n\t\tUserPref = document.forms[\"textForm\"].USERNAME.value;\r\n\t\tvar url = \"/webdesktop/userlist/userlist_single.jsp?UserQueueId=");
				// UserQueueId sits inside a double-quoted script literal, hence escapeJs; the
				// user's typed preference is appended in the browser through encode_utf8.
				out.print(escapeJs(request.getParameter("UserQueueId")));
				out.write("&UserPref=\"+encode_utf8(UserPref);\r\n\t\tvar win = window.open(url,'UserList','toolbar=false,location=false,directories=false,status=false,menubar=false,scrollbars=yes,resizable=false,top='+window2X+',left='+window2Y+',width='+window2W+',height='+window2H);\r\n\t\taddwindow(winArray,win);\r\n\t}\r\n</script>\r\n</head>\r\n<body topmargin=\"0\" leftmargin=\"0\" onload=\"window.self.focus();init();\" onunload=\"closewindows(winArray);\">\r\n<form name=\"textForm\">\r\n<input type=\"hidden\" name=\"SaveFlag\" value>\r\n<input type=\"hidden\" name=\"Flag\" value>\r\n<input type=\"hidden\" name=\"Option\">\r\n<input type=\"hidden\" name=\"RegNo\" value=\"");
				// The same identifiers are repeated in both forms; textForm holds the on-screen
				// controls and dataForm is the one that posts.
				out.print(escapeHtml(request.getParameter("RegNo")));
				out.write("\">\r\n<input type=\"hidden\" name=\"WorkitemId\" value=\"");
				out.print(escapeHtml(strWorkitemId) );
				out.write("\">\r\n<input type=\"hidden\" name=\"AssignedTo\" value=\"");
				out.print(escapeHtml(request.getParameter("AssignedTo")));
				out.write("\">\r\n<input type=\"hidden\" name=\"TargetUser\" value=\"\">\r\n<table border=\"0\" width=\"100%\">\r\n  <tr>\r\n    <td width=\"60%\" ><img src=\"/webtop/");
				out.print(genRSB.getString("Path"));
				out.write("images/logo.gif\" width=\"125\" height=\"50\"></td>\r\n\t<td width=\"40%\" align=\"");
				out.print(genRSB.getString("RIGHT"));
				out.write("\"><a href=\"\" onclick=\"HelpClick('Re-assign.htm',winArray);return false;\" target=\"_top\"><img id=\"Help\" src=\"/webtop/");
				out.print(genRSB.getString("Path"));
				out.write("images/help.gif\" border=\"0\" ></a></td>\r\n  </tr>\r\n  <tr><td width=\"100%\" colspan=\"2\" class=\"EWSubHeader\">");
				out.print(genRSB.getString("TITLE_REASSIGN"));
				out.write("</td></tr>\r\n</table>\r\n\r\n<table border=\"0\" width=\"100%\" cellspacing=2 align=\"");
				out.print(genRSB.getString("CENTER"));
				out.write("\">\r\n  <tr><td class=\"EWLabel3\" colspan=3>");
				out.print(genRSB.getString("TEXT_REASSIGN"));
				out.write("</td></tr>\r\n  <tr><td class=\"EWLabel3\" colspan=3>&nbsp;</td></tr>\r\n  <tr><td class=\"EWLabel3\" colspan=3>&nbsp;</td></tr>\r\n  <tr><td class=\"EWLabel3\" colspan=3>&nbsp;</td></tr>\r\n  <!-- Changed for WCL_I_5.0.1_637 -->\r\n  ");

		// The current-assignee row is shown only when RegNo does not contain the bundle's
		// SEPERATOR1 text and AssignedTo is non-blank and not the literal null.
		if ((strProcessInstanceId.indexOf(genRSB.getString("SEPERATOR1")) == -1) && strAssignedTo != null && !(strAssignedTo.trim().equalsIgnoreCase("")) && !(strAssignedTo.equalsIgnoreCase("null"))) {
			String sAssignedUser = strAssignedTo;
			// The match ignores case; when the assignee is the logged-in user, their personal name
			// is shown instead of the login name.
			if (sAssignedUser.equalsIgnoreCase(wfsession.getUserName()))
				sAssignedUser = wfsession.getPersonalName();
		
	
				out.write("\r\n  <tr>\r\n    <td width=\"5%\" class=\"EWLabel1\" >&nbsp;</td>\r\n    <td width=\"25%\" class=\"EWLabel1\" >");
				out.print(genRSB.getString("TITLE_CURASSIGN"));
				out.write("</td>\r\n    <td width=\"60%\" class= \"EWLabel3\" >");
				out.print( escapeHtml(sAssignedUser));
				out.write(" </td>\r\n  </tr>\r\n  ");
		
		}
		
				// The reassign-to row has a disabled PersonalName box, hidden USERNAME and USERID
				// fields, and a button that opens the user list.
				out.write("\r\n  <tr>\r\n\t<td width=\"5%\" class=\"EWLabel1\" >&nbsp;</td>\r\n    <td width=\"25%\" class=\"EWLabel1\" >");
				out.print(genRSB.getString("TITLE_REASSIGNTO"));
				out.write("</td>\r\n    <td width=\"60%\">\r\n\t\t<input type=text disabled name=PersonalName size=35 maxlength=255>\r\n\t\t<input type=hidden name=USERNAME>\r\n\t\t<input type=hidden name=USERID>\r\n\t\t&nbsp;&nbsp;<input type=\"Button\" name=\"pickuser\" class=\"EWButton\" onclick=\"showUserList();\" value=\"");
				out.print(genRSB.getString("DOTS") );
				out.write("\">\r\n</td>\r\n  </tr>\r\n</table>\r\n\r\n<br>\r\n<br>\r\n<br>\r\n<br>\r\n\r\n<table border=\"0\" width=\"38%\" align=\"");
				out.print(genRSB.getString("CENTER") );
				out.write("\">\r\n  <tr>\r\n    <td width=\"50%\"><p align=\"");
				out.print(genRSB.getString("CENTER") );
				out.write("\"><input type=\"button\" value=\" ");
				out.print(genRSB.getString("BUTTON_ASSIGN") );
				out.write(" \" name=\"B3\"  class=\"EWButton\" onclick=\"reassign();return false;\">&nbsp; </td>\r\n    <td width=\"50%\"><p align=\"");
				out.print(genRSB.getString("CENTER") );
				out.write("\">&nbsp; <input type=\"button\" value=\" ");
				out.print(genRSB.getString("BUTTON_CLOSE") );
				// dataForm posts back to reassign.jsp; TargetUser, FormFlag, Option and SaveFlag
				// are left empty here for the page's scripts to fill in.
				out.write(" \" name=\"B3\" class=\"EWButton\" onclick=\"window.top.close();\"></td>\r\n  </tr>\r\n</table>\r\n</form>\r\n\r\n<form name=\"dataForm\" action=\"reassign.jsp\" target=\"_self\" method=\"post\">\r\n<input type=\"hidden\" name=\"RegNo\" value=\"");
				out.print(escapeHtml(request.getParameter("RegNo")));
				out.write("\">\r\n<input type=\"hidden\" name=\"WorkitemId\" value=\"");
				out.print(escapeHtml(strWorkitemId) );
				out.write("\">\r\n<input type=\"hidden\" name=\"AssignedTo\" value=\"");
				out.print(escapeHtml(strAssignedTo)	);
				out.write("\">\r\n<!-- Paramter removed for WCL_3.1.6.003 -->\r\n<input type=\"hidden\" name=\"SameUser\" value=\"");
				out.print(escapeHtml(request.getParameter("SameUser")));
				out.write("\">\r\n<input type=\"hidden\" name=\"QueueType\" value=\"");
				out.print(escapeHtml(request.getParameter("QueueType")));
				out.write("\"><!-- Paramter added for WCL_3.1.6.003 -->\r\n<input type=\"hidden\" name=\"ViewFlag\" value=\"");
				out.print(escapeHtml(strViewFlag) );
				out.write("\">\r\n<input type=\"hidden\" name=\"TargetUser\">\r\n<input type=\"hidden\" name=\"FormFlag\">\r\n<input type=\"hidden\" name=\"Option\">\r\n<input type=\"hidden\" name=\"SaveFlag\" value>\r\n<input type=\"hidden\" name=\"Flag\" value=\"");
				out.print(escapeHtml(strFlag));
				// The Enter-key handler is attached to USERNAME only in IE, and there it opens the
				// user list instead of submitting; forms[0] is textForm.
				out.write("\">\r\n</form>\r\n</body>\r\n\r\n<script FOR=\"window\">\r\nvar isIE  = (navigator.appName.indexOf(\"Microsoft\") != -1);\r\nvar isNav = (navigator.appName.indexOf(\"Netscape\") != -1);\r\n\r\nfunction handler(e)\r\n{\r\n\t\tif(isNav)\r\n        {\r\n               if(e.which == 13)\r\n               {\r\n\t\t\t     showUserList();\r\n     \t\t\t return false;\r\n               }\r\n        }\r\n        else if(isIE)\r\n        {\r\n                e=window.event;\r\n                if(e.keyCode == 13)\r\n                {\r\n                   showUserList();\r\n                  return false;\r\n                }\r\n       }\r\n\r\n return true;\r\n}\r\nif(isIE)\r\n\twindow.document.forms[0].USERNAME.onkeydown=handler;\r\n</script>\r\n\r\n</html>\r\n\r\n\r\n");
		} catch (Throwable t) {
			// Discards output that has not yet been flushed so that the error page is not appended
			// to a half-written form; a buffer size of 0 means there is nothing to clear.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			// Forwards to the error page given when the page context was created; if the context
			// itself failed to be created, the Throwable is dropped here.
			if (pageContext != null)
				pageContext.handlePageException(t);
		} finally {
			// Runs on every path, including errors, so each page context obtained from the factory
			// is returned to it.
			if (factory != null)
				factory.releasePageContext(pageContext);
		}
	}

}

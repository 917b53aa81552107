/*
 * Renders a page where the user fills in the blank conditions of a posted query. The request's
 * Data parameter is split around its <QueryList> element into three script strings. Browser script
 * then walks each QueryInfo entry. Entries with an empty VarValue get a row with a label, an
 * operator list, a value box and an And/Or list, and the others are gathered into ActualQuery.
 * Before any output, the session and application beans are fetched or created, the user's locale
 * is resolved, its message bundles are cached in the application object, and the character
 * encoding is set from configuration or the bundle.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFUtility;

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

public class showentrylist extends HttpJspBase {

    /**
     * Static, so it is shared by all instances; set once by the first request that passes the
     * double-checked block in _jspService.
     */
    private static boolean _jspx_inited = false;

    /**
     * Runs once before the first request is served; it does nothing here.
     */
    public final void _jspx_init() throws JspException {
    }

    // Escapes a value so it stays inside a single-quoted script string literal.
    private static String escapeForScript(String value) {
        // Backslash and single quote get a leading backslash. '<' becomes \x3c, so a "</script>"
        // in the data cannot end the script block. CR and LF become \r and \n, since a raw line
        // break would end the literal. For example a'<b becomes a\'\x3cb.
        StringBuffer escaped = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == '\'') {
                escaped.append('\\').append(c);
            } else if (c == '<') {
                escaped.append("\\x3c");
            } else if (c == '\r') {
                escaped.append("\\r");
            } else if (c == '\n') {
                escaped.append("\\n");
            } else {
                escaped.append(c);
            }
        }
        return escaped.toString();
    }

    /**
     * Steps run in a fixed order: page context, beans, locale and bundles, encoding and headers,
     * then the body. Any Throwable clears buffered output and is handed to the error page.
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


        try {
            // Only callers that see false enter the lock. The inner check stops a thread that
            // waited on the lock from running init a second time.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // A provisional content type; it is replaced below once the configured encoding is
            // known.
            response.setContentType("text/html;charset=ISO-8859-1");
            // Arguments: the error page, a session is created if needed, an 8192-byte buffer and
            // auto-flush on.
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
// Locking the session makes lookup and create one step, so two concurrent requests of one session
// cannot each create a WFSession and overwrite each other.
synchronized (session) {
	wfsession = (com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
	if (wfsession == null){
		try {
			wfsession = (com.garlevel.wfdesktop.session.WFSession) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
		} catch (ClassNotFoundException exc) {
			// Either failure escapes to the outer catch, which forwards the request to the error
			// page.
			throw new InstantiationException(exc.getMessage());
		} catch (Exception exc) {
			throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
		}
		pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
	}
}
out.write("\r\n");
 WFApplication wfapplication = null;
// The same lookup-or-create at application scope, locked on the servlet context, so all sessions
// share one WFApplication.
synchronized (application) {
	wfapplication = (com.garlevel.wfdesktop.application.WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
	if (wfapplication == null){
		try {
			wfapplication = (com.garlevel.wfdesktop.application.WFApplication) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
		} catch (ClassNotFoundException exc) {
			throw new InstantiationException(exc.getMessage());
		} catch (Exception exc) {
			throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
		}
		pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
	}
}
out.write("\r\n\r\n");

	
	// Filesystem path of the web root, with a trailing separator added; getRealPath returns null
	// when the content is not served from a directory.
	String strApplicationPath=pageContext.getServletContext().getRealPath("/");
	if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
		strApplicationPath = strApplicationPath + File.separator;
	
	String strEncoding = "";
	ResourceBundle genRSB=null;
	ResourceBundle errRSB = null;
	// Bundles are cached in the application object under "genRSB_" and "errRSB_" plus the locale
	// string. When the session's locale already has a cached general bundle, the whole resolution
	// block below is skipped.
	String strLocale = wfsession.getLocale();
	genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
	errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
	if(strLocale == null || genRSB == null) {	 		
		// Reading a parameter parses them all, so a configured encoding is applied first.
		String strConfEncoding = com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Encoding", "");
		if (strConfEncoding.length() > 0)
			request.setCharacterEncoding(strConfEncoding);
		// Fallback chain: the session locale, then the Locale parameter, then the Accept-Language
		// header, then the configured Locale with "en-us" as default. From the parameter on, an
		// empty value or the text "null" counts as missing.
		strLocale= (strLocale != null) ? strLocale : request.getParameter("Locale");
		strLocale = ((strLocale == null || strLocale.equalsIgnoreCase("")  || strLocale.equalsIgnoreCase("null"))?request.getHeader("Accept-Language"):strLocale);
		strLocale = ((strLocale == null || strLocale.equalsIgnoreCase("")  || strLocale.equalsIgnoreCase("null"))?com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Locale", "en-us"):strLocale);		
		Locale userLocale = null;
		// Only the first comma-separated item is kept, so "fr-CA,fr;q=0.9" gives "fr-CA".
		StringTokenizer tokenizer = new StringTokenizer(strLocale, ",");
		if (tokenizer.hasMoreTokens()) {
			strLocale = tokenizer.nextToken();
		}	
		// Splits at the first hyphen: "fr-CA" gives language fr and country CA; "en" gives
		// language en with no country.
		int separatorIndex = strLocale.indexOf("-");
		if (separatorIndex == -1) {
			userLocale = new Locale(strLocale,"");
		} else {
			userLocale = new Locale(strLocale.substring(0, separatorIndex),strLocale.substring(separatorIndex+1));
		}			
				
		// The locale string kept in the session, such as "fr-CA", is also the key suffix for the
		// cached bundles. It is taken from the locale of the bundle actually found.
		Locale bundleLocale = ResourceBundle.getBundle("wdgen",userLocale).getLocale();
		// Taking the string from the bundle found lets requests that fall back to the same file
		// share one cache entry. For example, a request for fr-CA served by a plain French bundle
		// stores "fr" in the session and uses the keys genRSB_fr and errRSB_fr.
		strLocale = bundleLocale.getCountry().equals("") ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry();
		wfsession.setLocale(strLocale);
		genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
		// Runs only on a cache miss. The casts expect both bundles to be backed by properties
		// files.
		if(genRSB == null){
			PropertyResourceBundle prsb = (PropertyResourceBundle)ResourceBundle.getBundle("wdgen",userLocale);	
			wfapplication.getAppObject().put("genRSB_"+strLocale,prsb);
			prsb = (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes",userLocale);	
			wfapplication.getAppObject().put("errRSB_"+strLocale,prsb);
			// Reads back from the cache so that genRSB and errRSB are the stored instances.
			genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
		}
	}
	
	
	// A configured Encoding wins, and the bundle's Encoding entry is the default. This must come
	// before Data is read, because the servlet API ignores setCharacterEncoding once parameters
	// have been parsed.
	strEncoding = com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
	request.setCharacterEncoding(strEncoding);
	
	// Replacing the content type works because the 8 KB buffer has not yet been committed. The
	// three headers stop browsers and proxies from storing or reusing the page; Expires 0 is a
	// date already past.
	response.setContentType("text/html;charset="+strEncoding);	
	response.setHeader ("Cache-Control", "no-store");
	response.setHeader ("Pragma", "no-cache");
	response.setDateHeader ("Expires", 0L);
	
out.write("\r\n<script>\r\n\tvar ENCODING='");
out.print(strEncoding);
out.write("';\r\n</script>\r\n");
out.write("\r\n");

	// Data carries the whole query XML. CRLF pairs are dropped here, and any lone CR or LF left
	// over is escaped when written into script.
	String sData = request.getParameter("Data");	
	sData = WFUtility.Replace(sData,"\r\n","");		
	

out.write("\r\n<html dir=");
out.print(genRSB.getString("HTML_DIR"));
out.write(">\r\n<head>\r\n<title>");
out.print(genRSB.getString("LABEL_SHOW_QUERY"));
out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
out.print(strEncoding);
out.write("\">\r\n<link href=\"/webtop/");
out.print(genRSB.getString("Path"));
out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/date.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/workitem_list.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wi_list.js\"></script>\r\n<script language=\"JavaScript\" src=\"/webtop/scripts/wdsysconstants.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/");
out.print(genRSB.getString("Path"));
out.write("scripts/wdconstants.js\"></script>\r\n<script>\r\nwindow.returnValue='';\r\nvar winArray = new Array();\r\nvar beforeQueryData = '");
// The three pieces: beforeQueryData ends with the opening <QueryList> tag, queryData is the text
// between the tags, and afterQueryData starts at </QueryList>. For example
// "<Q><QueryList><QueryInfo>x</QueryInfo></QueryList></Q>" gives "<Q><QueryList>",
// "<QueryInfo>x</QueryInfo>" and "</QueryList></Q>". Data is expected to hold both tags, opening
// before closing.
out.print(escapeForScript(sData.substring(0, sData.indexOf("<QueryList>")+"<QueryList>".length())));
out.write("';\r\nvar queryData = '");
out.print(escapeForScript(sData.substring(sData.indexOf("<QueryList>")+"<QueryList>".length(), sData.indexOf("</QueryList>") )));
out.write("';\r\nvar afterQueryData = '");
out.print(escapeForScript(sData.substring(sData.indexOf("</QueryList>") )));
// toHtmlText escapes <, >, " and ' so that entry values taken from the XML can sit safely inside
// HTML attributes and text built by script.
out.write("';\r\nvar ActualQuery = '';\r\nfunction toHtmlText(value)\r\n{\r\n\treturn String(value).replace(/</g,'&lt;').replace(/>/g,'&gt;').replace(/\"/g,'&quot;').replace(/'/g,'&#39;');\r\n}\r\nwindow.returnValue='2';\r\nvar dateFormat=decode_utf8('");
// DateFormat is passed through WFUtility.encode and turned back into text in the browser by
// decode_utf8.
out.print(WFUtility.encode(com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("DateFormat")));
out.write("');\r\nvar Locale = '");
// This is the server JVM's default language, not the locale resolved for the user above.
out.print(java.util.Locale.getDefault().getLanguage());
out.write("';\r\n</script>\r\n<body marginheight=\"0\" marginwidth=\"2\" topmargin=\"0\" leftmargin=\"2\" onload=\"SetFoc();\" onunload=\"closewindows(winArray);\">\r\n<table border=\"0\" width=\"100%\">\r\n <tr>\r\n\t<td align=\"");
out.print(genRSB.getString("LEFT"));
out.write("\" width=\"60%\"><img src=\"/webtop/");
out.print(genRSB.getString("Path"));
out.write("images/logo.gif\" alt=\"");
out.print(genRSB.getString("ALT_LOGO"));
out.write("\" width=\"125\" height=\"50\"></td>\r\n\t<td width=\"40%\" align=\"");
out.print(genRSB.getString("RIGHT"));
out.write("\">\r\n\t<a href=\"\" onclick=\"HelpClick('Searching_workitems.htm',winArray);return false;\" target=\"_top\"><img id=\"Help\" src=\"/webtop/");
out.print(genRSB.getString("Path"));
out.write("images/help.gif\" border=\"0\" ></a>\r\n\t</td>\r\n</tr>\r\n</table>\r\n<form id=\"dumForm\" name=\"dumForm\">\r\n<script>\r\n\tvar textToWrite='';\r\n\ttextToWrite+='<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"1\">';\r\n\ttextToWrite+='<tr><td align=\"");
out.print(genRSB.getString("LEFT"));
out.write("\" width=\"25%\" class=\"EWLabel\" nowrap>&nbsp;&nbsp;");
out.print(genRSB.getString("LABEL_DATA_ENTRY"));
out.write("</font></td></tr>';\r\n\ttextToWrite+='<tr>';\r\n\ttextToWrite+='<td align=\"");
out.print(genRSB.getString("LEFT"));
out.write("\" width=\"25%\" class=\"EWSubHeaderText\" nowrap>&nbsp;&nbsp;");
out.print(genRSB.getString("LABEL_FIELD_NAME"));
out.write("</font></td>';\r\n\ttextToWrite+='<td align=\"");
out.print(genRSB.getString("CENTER"));
out.write("\" width=\"20%\" class=\"EWSubHeaderText\" nowrap>");
out.print(genRSB.getString("LABEL_OPERATOR"));
out.write("</font></td>';\r\n\ttextToWrite+='<td align=\"");
out.print(genRSB.getString("CENTER"));
out.write("\" width=\"30%\" class=\"EWSubHeaderText\" nowrap>");
out.print(genRSB.getString("LABEL_VALUE"));
out.write("</font></td>';\r\n\ttextToWrite+='<td align=\"");
out.print(genRSB.getString("CENTER"));
out.write("\" width=\"20%\" class=\"EWSubHeaderText\" nowrap>");
out.print(genRSB.getString("LABEL_LOGICAL_OPERATOR"));
// In the browser, each pass reads the first QueryInfo with getVal, then cuts queryData just past
// the first </QueryInfo>. The loop stops when the text "QueryInfo" no longer appears. Rows are
// built only for entries whose trimmed VarValue is empty, and count numbers them, so the hidden
// input, opr_, T_ and Logical_ fields of one index belong to one entry. The hidden value is
// VarType, SEPERATOR1 and VarName. Entries that already have a value are copied unchanged into
// ActualQuery.
out.write("</font></td>';\r\n\ttextToWrite+='</tr>';\r\n\r\n\tif(queryData !='')\r\n\t{\r\n\t\tcount=0;\r\n\t\twhile(queryData.indexOf(\"QueryInfo\") != -1)\r\n\t\t{\r\n\t\t\tvar local = getVal(queryData,'QueryInfo');\r\n\t\t\tif(Trim(getVal(local,'VarValue')) =='')\r\n\t\t\t{\r\n\t\t\t\ttemp=\"\";\r\n\t\t\t\ttextToWrite+='<input type=hidden name='+count+' value=\"'+toHtmlText(getVal(local,'VarType')+SEPERATOR1+getVal(local,'VarName'))+'\"><tr>';\r\n\t\t\t\ttemp=getShortName(getVal(local,'VarName')+ ' ' + isDateType(getVal(local,'VarType')), 15);\r\n\t\t\t\ttextToWrite+='<td align=\"");
out.print(genRSB.getString("LEFT"));
out.write("\" class=\"EWTableContentsText\" width=\"25%\" nowrap >&nbsp;&nbsp;' + toHtmlText(temp) + '&nbsp;</td>';\r\n\t\t\t\tsel1=\"\", sel2=\"\", sel3=\"\",sel4=\"\", sel5=\"\", sel6=\"\", sel7=\"\";\r\n\t\t\t\tif (getVal(local,'Operator')==\"\" || getVal(local,'Operator')== OP_EQUALTO)\r\n\t\t\t\t\tsel1=\" selected \";\r\n\t\t\t\telse if (getVal(local,'Operator')== OP_NOTEQUALTO)\r\n\t\t\t\t\tsel2=\" selected \";\r\n\t\t\t\telse if (getVal(local,'Operator').toUpperCase()== OP_LIKE)\r\n\t\t\t\t\tsel3=\" selected \";\r\n\t\t\t\telse if (getVal(local,'Operator').toLowerCase()== OP_LESSTHAN)\r\n\t\t\t\t\tsel4=\" selected \";\r\n\t\t\t\telse if (getVal(local,'Operator').toUpperCase()== OP_LESSTHANEQUALTO)\r\n\t\t\t\t\tsel5=\" selected \";\r\n\t\t\t\telse if (getVal(local,'Operator').toLowerCase()== OP_GREATERTHAN)\r\n\t\t\t\t\tsel6=\" selected \";\r\n\t\t\t\telse if (getVal(local,'Operator').toUpperCase()==OP_GREATERTHANEQUALTO)\r\n\t\t\t\t\tsel7=\" selected \";\r\n\r\n\t\t\t\ttextToWrite+='<td class=\"EWTableContentsText\" align=\"");
out.print(genRSB.getString("CENTER"));
// Option values sent back: "=" is 3 and "<>" is 4. VarType 10 adds LIKE as 7; any other type gets
// <, <=, > and >= as 1, 2, 5 and 6. An empty Operator preselects "=".
out.write("\" width=\"20%\" nowrap>&nbsp;&nbsp;';\r\n\t\t\t\ttextToWrite+='<select name=\"opr_'+ count +'\" size=\"1\" class=\"EWCombo\"><option '+ sel1 +' value=\"3\">=</option><option '+ sel2 +'value=\"4\">&lt; &gt;</option>';\r\n\t\t\t\tif (parseInt(getVal(local,'VarType'))==10)\r\n\t\t\t\t\ttextToWrite+='<option '+ sel3 +'value=\"7\">'+LIKE+'</option>';\r\n\t\t\t\telse\r\n\t\t\t\t\ttextToWrite+='<option '+ sel4 +' value=\"1\">&lt;</option><option '+ sel5 +'value=\"2\">&lt; =</option><option '+ sel6 +'value=\"5\">&gt;</option><option '+ sel7 +'value=\"6\">&gt; =</option>';\r\n\t\t\t\ttextToWrite+='</select>';\r\n\t\t\t\ttextToWrite+='</td>';\r\n\t\t\t\ttemp=\"\";\r\n\t\t\t\tmaxL=getVal(local,'Length');\r\n\t\t\t\tif (parseInt(getVal(local,'VarType'))==8)\r\n\t\t\t\t\tmaxL=\"");
// For VarType 8 the value box's maxlength is the length of the configured DateFormat, so
// "dd/MM/yyyy" gives 10; other types use the entry's Length.
out.print(com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("DateFormat").length());
out.write("\";\r\n\t\t\t\t\r\n\t\t\t\ttextToWrite+='<td align=\"");
out.print(genRSB.getString("CENTER"));
// An empty or AND JoinCondition preselects And, and OR preselects Or.
out.write("\" class=\"EWTableContentsText\" width=\"30%\" nowrap>&nbsp;&nbsp;<input onkeydown=\"return handler1();\" type=\"text\" maxlength=\"'+toHtmlText(maxL)+'\" size=\"20\" class=\"EWLabel3\" name=\"T_'+count +'\" onmouseover=\"GetTitles(this ,\\''+parseInt(getVal(local,'VarType'))+'\\');\"></td>';\r\n\t\t\t\tsel1=\"\", sel2=\"\", sel3=\"\";\r\n\t\t\t\tif (getVal(local,'JoinCondition')==\"\" || getVal(local,'JoinCondition').toUpperCase()==\"AND\")\r\n\t\t\t\t\tsel1=\" selected \";\r\n\t\t\t\telse if (getVal(local,'JoinCondition').toUpperCase()==\"OR\")\r\n\t\t\t\t\tsel2=\" selected \";\r\n\r\n\t\t\t\ttextToWrite+='<td align=\"");
out.print(genRSB.getString("CENTER"));
// Post-increment: this row's Logical_ select uses the current count, and the next row gets the
// next index.
out.write("\" class=\"EWTableContentsText\" width=\"20%\" nowrap>&nbsp;&nbsp;';\r\n\t\t\t\ttextToWrite+='<select name=\"Logical_'+ count++ +'\" size=\"1\" class=\"EWCombo\"><option '+ sel1 +' value=\"And\">");
out.print(genRSB.getString("LABEL_AND"));
out.write("</option><option '+ sel2 +'value=\"Or\">");
out.print(genRSB.getString("LABEL_OR"));
out.write("</option></select>';\r\n\t\t\t\ttextToWrite+='</td>';\r\n\t\t\t\ttextToWrite+='</tr>';\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t\tActualQuery += \"<QueryInfo>\"+local+\"</QueryInfo>\";\r\n\t\t\tindex = queryData.indexOf('</QueryInfo>')+'</QueryInfo>'.length;\r\n\t\t\tqueryData = queryData.substring(index);\r\n\t\t\t\t\t\t\r\n\t\t}\r\n\t}\r\n\tdocument.write(textToWrite);\r\n</script>\r\n</table>\r\n<table width=\"100%\">\r\n<tr width=\"100%\">\r\n<td width=\"100%\" align=\"");
out.print(genRSB.getString("CENTER"));
out.write("\"><input type=\"button\" class=\"EWButton\" value=\"");
out.print(genRSB.getString("BUTTON_OK"));
out.write("\" onclick=\"Search(); return false;\"></td>\r\n</tr>\r\n</table>\r\n</form>\r\n</body>\r\n</HTML>\r\n");
        }
        catch( Throwable t ) {
            // Buffered output is discarded so that the error page starts clean;
            // handlePageException then forwards the Throwable to it.
            if( out != null && out.getBufferSize() != 0 )
               out.clearBuffer();
            if( pageContext != null )
                pageContext.handlePageException( t );
        }
        finally {
            // The page context is released back to its factory whether or not the request failed.
            if( _jspxFactory != null )
                _jspxFactory.releasePageContext(pageContext);
        }
    }
}

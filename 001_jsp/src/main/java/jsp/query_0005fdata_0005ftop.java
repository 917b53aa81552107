/*
 * Renders the top frame of a query page as HTML and JavaScript in a single service method. The
 * method fetches or creates a per-session WFSession and an application-wide WFApplication, settles
 * the user's locale, and reads two resource bundles cached in the application object under keys
 * built from that locale. The general bundle supplies the encoding, text direction, alignment
 * words, labels and a style path that are spliced into the markup. The AdvSearch parameter decides
 * whether the page also emits script that rebuilds a list of search fields from another frame,
 * plus a selector of queue variables. Failures go to an error page through the page context, which
 * is released in a finally block once the factory has been obtained.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;

import java.beans.Beans;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Keeps no state between requests apart from the static init flag; every per-request object is a
 * local of the service method.
 */
public class query_0005fdata_0005ftop extends HttpJspBase {

	/**
	 * Shared by all instances of this class and set once the first request has run the init hook;
	 * it is read without a lock first and checked again inside the lock.
	 */
	static private boolean inited = false;

	/**
	 * Hook that runs once before the first request is served; its body is empty.
	 */
	public final void _jspx_init() throws JspException {
	}

	/**
	 * Builds the whole response in one pass: page context, beans, locale and bundles, encoding and
	 * no-cache headers, then markup whose visible text comes from the general bundle.
	 */
	public void _jspService(HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {

		JspFactory factory = null;
		PageContext pageContext = null;
		HttpSession session = null;
		ServletContext application = null;
		ServletConfig config = null;
		JspWriter out = null;
		Object page = this;
		String value = null;
		try {
			// The second check inside the lock means only the first thread to take the lock runs
			// the init hook, and later requests skip the lock entirely.
			if (inited == false) {
				synchronized (this) {
					if (inited == false) {
						_jspx_init();
						inited = true;
					}
				}
			}
			factory = JspFactory.getDefaultFactory();
			// A first content type, replaced further down by one that names the encoding taken
			// from configuration or from the bundle.
			response.setContentType("text/html;charset=ISO-8859-1");
			// The arguments request a session, an 8192-byte buffer with autoflush, and name the
			// error page that handlePageException forwards to.
			pageContext = factory.getPageContext(this, request, response,
					"/general/errorpage.jsp", true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();

			out.write("\r\n\r\n");
			out.write("\r\n");
			out.write("\r\n\r\n");

			WFSession wfsession = null;

			boolean specialWfsession = false;
			// Locking the session makes lookup-then-create atomic, so two concurrent requests in
			// one session cannot each create and store their own WFSession.
			synchronized (session) {
				wfsession = (WFSession) pageContext.getAttribute(
						"wfsession", PageContext.SESSION_SCOPE);
				if (wfsession == null) {
					specialWfsession = true;
					try {
						wfsession = (WFSession) Beans.instantiate(
								getClass().getClassLoader(),
								"com.garlevel.wfdesktop.session.WFSession");
					} catch (ClassNotFoundException exc) {
						// A missing class is rethrown as InstantiationException, and any other
						// creation failure becomes a ServletException naming the class; both reach
						// the outer catch and so the error page.
						throw new InstantiationException(exc.getMessage());
					} catch (Exception exc) {
						throw new ServletException(
								" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession",
								exc);
					}
					pageContext.setAttribute("wfsession", wfsession,
							PageContext.SESSION_SCOPE);
				}
			}
			out.write("\r\n");

			WFApplication wfapplication = null;

			boolean specialWfapplication = false;
			// Same lookup-or-create pattern, but locked on the servlet context because one
			// WFApplication is shared by all sessions.
			synchronized (application) {
				wfapplication = (WFApplication) pageContext
						.getAttribute("wfapplication",
								PageContext.APPLICATION_SCOPE);
				if (wfapplication == null) {
					specialWfapplication = true;
					try {
						wfapplication = (WFApplication) Beans
								.instantiate(
										getClass().getClassLoader(),
										"com.garlevel.wfdesktop.application.WFApplication");
					} catch (ClassNotFoundException exc) {
						throw new InstantiationException(exc.getMessage());
					} catch (Exception exc) {
						throw new ServletException(
								" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication",
								exc);
					}
					pageContext.setAttribute("wfapplication",
							wfapplication, PageContext.APPLICATION_SCOPE);
				}
			}
			out.write("\r\n\r\n");

			// getRealPath can return null, so the separator is appended only to a non-null path
			// that lacks one; a path ending in the separator is left as it is.
			String strApplicationPath = pageContext.getServletContext()
					.getRealPath("/");
			if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator)) {
				strApplicationPath = (new StringBuffer().append(
						strApplicationPath).append(File.separator)).toString();
			}

			String strEncoding = "";
			// Bundle keys join a prefix and the locale string, e.g. "genRSB_en-us"; when the
			// session already holds a locale, these keys are the only lookup done.
			String strLocale = wfsession.getLocale();
			ResourceBundle genRSB = (ResourceBundle) wfapplication
					.getAppObject().get(
							(new StringBuffer().append("genRSB_").append(
									strLocale)).toString());
			ResourceBundle errRSB = (ResourceBundle) wfapplication
					.getAppObject().get(
							(new StringBuffer().append("errRSB_").append(
									strLocale)).toString());

			// No locale in the session yet: take it from the request, the
			// Accept-Language header or the configuration, and cache its bundles
			if (strLocale == null) {
				// Each fallback step treats null, the empty string and the text "null" in any case
				// as absent, moving on to the header and then to the configured default "en-us".
				strLocale = request.getParameter("Locale");
				strLocale = (strLocale == null
						|| strLocale.equalsIgnoreCase("") || strLocale
						.equalsIgnoreCase("null")) ? request
						.getHeader("Accept-Language") : strLocale;
				strLocale = (strLocale == null
						|| strLocale.equalsIgnoreCase("") || strLocale
						.equalsIgnoreCase("null")) ? WFConfiguration
						.getConfValue("Locale", "en-us") : strLocale;
				Locale userLocale = null;
				// A header such as "fr-ca,fr;q=0.8" is cut at the first comma, leaving "fr-ca"; a
				// value without commas is kept whole.
				StringTokenizer st = new StringTokenizer(strLocale, ",");
				if (st.hasMoreTokens()) {
					strLocale = st.nextToken();
				}
				// A hyphen separates language from country: "fr-ca" becomes Locale("fr", "ca"),
				// while "de" has no hyphen and becomes a language-only locale.
				int i = strLocale.indexOf("-");
				if (i == -1) {
					userLocale = new Locale(strLocale, "");
				} else {
					userLocale = new Locale(strLocale.substring(0, i),
							strLocale.substring(i + 1));
				}
				// The string is normalised to the locale of the wdgen bundle actually found. If
				// only a French bundle exists, "fr-ca" becomes "fr"; on a country match the
				// uppercase country is lowered, giving "fr-ca" rather than "fr-CA".
				Locale bundleLocale = ResourceBundle.getBundle("wdgen", userLocale).getLocale();
				strLocale = bundleLocale.getCountry().length() == 0 ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry().toLowerCase();
				// Storing the normalised locale in the session makes later requests skip this
				// resolution and go straight to the cached bundles.
				wfsession.setLocale(strLocale);
				genRSB = (ResourceBundle) wfapplication.getAppObject().get(
						(new StringBuffer().append("genRSB_").append(strLocale))
								.toString());
				errRSB = (ResourceBundle) wfapplication.getAppObject().get(
						(new StringBuffer().append("errRSB_").append(strLocale))
								.toString());
				// Both bundles are loaded only when the general bundle is not yet cached under
				// this key, then stored and read back. The casts require property-file bundles;
				// any other kind throws ClassCastException into the outer catch.
				if (genRSB == null) {
					PropertyResourceBundle genRSB1 = (PropertyResourceBundle) ResourceBundle
							.getBundle("wdgen", userLocale);
					wfapplication.getAppObject().put(
							(new StringBuffer().append("genRSB_").append(
									strLocale)).toString(), genRSB1);
					PropertyResourceBundle errRSB1 = (PropertyResourceBundle) ResourceBundle
							.getBundle("wderrorCodes", userLocale);
					wfapplication.getAppObject().put(
							(new StringBuffer().append("errRSB_").append(
									strLocale)).toString(), errRSB1);
					genRSB = (ResourceBundle) wfapplication.getAppObject().get(
							(new StringBuffer().append("genRSB_").append(
									strLocale)).toString());
					errRSB = (ResourceBundle) wfapplication.getAppObject().get(
							(new StringBuffer().append("errRSB_").append(
									strLocale)).toString());
				}
			}

			// A configured Encoding wins, and the bundle's Encoding entry serves as the default.
			strEncoding = WFConfiguration.getConfValue("Encoding", genRSB
					.getString("Encoding"));
			request.setCharacterEncoding(strEncoding);
			response.setContentType((new StringBuffer()).append(
					"text/html;charset=").append(strEncoding).toString());
			response.setHeader("Cache-Control", "no-store");
			response.setHeader("Pragma", "no-cache");
			response.setDateHeader("Expires", 0);
			// Exposes the chosen encoding to the page's scripts as the global ENCODING.
			out.write("\r\n<script>\r\n\tvar ENCODING='");
			out.print(strEncoding);
			out.write("';\r\n</script>\r\n");
			out.write("\r\n");

			// Only "N", in any case, turns advanced search off; a missing or any other value
			// leaves it on. The resulting text, "checked" or empty, is later printed straight into
			// the checkbox tag.
			String strAdvSearch = request.getParameter("AdvSearch");
			if ("N".equalsIgnoreCase(strAdvSearch))
				strAdvSearch = "";
			else
				strAdvSearch = "checked";

			out.write("\r\n<html dir=\"");
			out.print(genRSB.getString("HTML_DIR"));
			out.write("\" >\r\n<head>\r\n\r\n<title>");
			out.print(genRSB.getString("TITLE_QUERY"));
			out.write("</title>\r\n<link href=\"/webtop/");
			out.print(genRSB.getString("Path"));
			out.write("/css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"JavaScript\" src=\"/webtop/");
			out.print(genRSB.getString("Path"));
			out.write("scripts/wdconstants.js\" > </script>\r\n<script language=\"JavaScript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"JavaScript\" src=\"/webtop/scripts/date.js\"></script>\r\n<script language=\"JavaScript\" src=\"/webtop/scripts/query.js\"></script>\r\n<script language=\"JavaScript\" src=\"/webtop/scripts/wdsysconstants.js\"></script>\r\n</HEAD>\r\n\r\n<script language=\"javascript\">\r\nvar dateFormat = decode_utf8('");
			// The date format is emitted through WFUtility.encode and turned back in the browser
			// by decode_utf8, so the script string holds the encoded form rather than the raw
			// pattern.
			out.print(WFUtility.encode(WFConfiguration
					.getConfValue("DateFormat")));
			out.write("');\r\nvar isNav = (navigator.appName.indexOf(\"Netscape\") != -1);\r\nvar AddedFields = new Array();\r\nvar Locale = '");
			// This is the language of the user's locale chosen above.
			out.print(new Locale(strLocale.split("-")[0]).getLanguage());
			// encodeMarkup escapes ampersand, angle brackets and both quote characters, so field
			// names and values can be written into HTML text and attributes.
			out.write("';\r\n\r\nfunction encodeMarkup(s)\r\n{\r\n\treturn String(s).replace(/&/g,'&amp;').replace(/</g,'&lt;').replace(/>/g,'&gt;').replace(/\"/g,'&quot;').replace(/'/g,'&#39;');\r\n}\r\n");
			// encodeScriptArg escapes backslashes, single quotes and line breaks for a quoted
			// script argument, then applies encodeMarkup because that argument also sits inside an
			// HTML attribute.
			out.write("\r\nfunction encodeScriptArg(s)\r\n{\r\n\treturn encodeMarkup(String(s).replace(/\\\\/g,'\\\\\\\\').replace(/'/g,'\\\\\\'').replace(/\\r/g,'\\\\r').replace(/\\n/g,'\\\\n'));\r\n}\r\n");
			// init runs on body load and sets the loaded-frame marker; in advanced mode it also
			// rebuilds the field list.
			out.write("\r\nfunction init()\r\n{\r\nwindow.top.loadedframe='2';\r\n");

			// In advanced mode, init reads AdvVarCriteria from customForm in the query_top frame;
			// the value "true" counts as empty. Entries split on SEPERATOR2 and parts on
			// SEPERATOR1 in the order name, value, type, length, operator, logical operator, and
			// each one becomes a FieldForSearch in AddedFields before refreshList draws them.
			if (strAdvSearch.equalsIgnoreCase("checked")) {

				out
						.write("\t\r\n\tvar customFrm = window.top.frames['query_top'].document.forms[\"customForm\"];\r\n\tvar data = \t decode_utf8(customFrm.AdvVarCriteria.value);\r\n\tif(data == 'true')\r\n\t\tdata='';\r\n\tif(data != '')\r\n\t{\r\n\t\tvar fldList = data.split(SEPERATOR2);\r\n\t\tvar fldDef=\"\", idValue=\"\";\r\n\t\tfor (var i=0;i< fldList.length;i++)\r\n\t\t{\r\n\t\t\tfldDef=fldList[i].split(SEPERATOR1);\r\n\t\t\tvar fldSrch = new FieldForSearch();\r\n\t\t\tfldSrch.dataFieldName\t= fldDef[0];\r\n\t\t\tfldSrch.dataFieldType\t= fldDef[2];\r\n\t\t\tfldSrch.dataFieldValue\t= fldDef[1];\r\n\t\t\tfldSrch.dataFieldLength\t= fldDef[3];\r\n\t\t\tfldSrch.oper\t= fldDef[4];\r\n\t\t\tfldSrch.LogOper\t= fldDef[5];\r\n\t\t\tAddedFields[AddedFields.length]=fldSrch;\r\n\t\t}\r\n\t}\r\n\trefreshList();\r\n");

			}

			// refreshList rewrites the parent's second frame from scratch with open and close,
			// writing a header row and then one row per AddedFields entry.
			out
					.write("\t\r\n}\r\n\r\nfunction refreshList()\r\n{\r\n\twith (parent.frames[1].document)\r\n\t{\r\n\t\topen();\r\n\t\twriteln('<html dir=\"");
			out.print(genRSB.getString("HTML_DIR"));
			out
					.write("\"><head><meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
			out.print(strEncoding);
			out
					.write("\"><link type=\"text/css\" href=\"/webtop/");
			out.print(genRSB.getString("Path"));
			out
					.write("css/docstyle.css\" rel=\"stylesheet\"></head>');\r\n\t\twriteln('<body onload=\"window.top.loadedframe=\\'2\\';\" marginheight=\"0\" marginwidth=\"2\" topmargin=\"0\" leftmargin=\"2\">');\r\n\t\twriteln('<form id=\"dumForm\" name=\"dumForm\">');\r\n\t\twriteln('<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"1\">');\r\n\t\twriteln('<tr>');\r\n\t\twriteln('<td align=\"");
			out.print(genRSB.getString("LEFT"));
			out
					.write("\" width=\"5%\" class=\"EWSubHeaderText\" nowrap>&nbsp;</td>');\r\n\t\twriteln('<td align=\"");
			out.print(genRSB.getString("LEFT"));
			out
					.write("\" width=\"25%\" class=\"EWSubHeaderText\" nowrap>&nbsp;&nbsp;");
			out.print(genRSB.getString("LABEL_FIELD_NAME"));
			out
					.write("</font></td>');\r\n\t\twriteln('<td align=\"");
			out.print(genRSB.getString("CENTER"));
			out
					.write("\" width=\"20%\" class=\"EWSubHeaderText\" nowrap>");
			out.print(genRSB.getString("LABEL_OPERATOR"));
			out
					.write("</font></td>');\r\n\t\twriteln('<td align=\"");
			out.print(genRSB.getString("CENTER"));
			out
					.write("\" width=\"30%\" class=\"EWSubHeaderText\" nowrap>");
			out.print(genRSB.getString("LABEL_VALUE"));
			out
					.write("</font></td>');\r\n\t\twriteln('<td align=\"");
			out.print(genRSB.getString("CENTER"));
			out
					.write("\" width=\"20%\" class=\"EWSubHeaderText\" nowrap>");
			out.print(genRSB.getString("LABEL_LOGICAL_OPERATOR"));
			out
					.write("</font></td>');\r\n\t\twriteln('</tr>');\r\n\t\tvar maxL=\"255\", temp=\"\";\r\n\t\tvar sel1=\"\", sel2=\"\", sel3=\"\";\r\n\t\t\r\n\t\tfor(var iCount=0;iCount< AddedFields.length;iCount++)\r\n\t\t{\r\n\t\t\ttemp=\"\";\r\n\t\t\twriteln('<tr>');\r\n\t\t\twriteln('<td align=\"");
			out.print(genRSB.getString("LEFT"));
			out
					.write("\" width=\"5%\" nowrap class=\"EWTableContentsText\"><input type=\"checkbox\" value=\"' + iCount + '\" name=\"opt_' + iCount + '\" id=opt_' + iCount + '></td>');\r\n\t\t\ttemp=encodeMarkup(getShortName(AddedFields[iCount].dataFieldName+ ' ' + isDateType(AddedFields[iCount].dataFieldType), 15));\r\n\t\t\twriteln('<td align=\"");
			out.print(genRSB.getString("LEFT"));
			// A checkbox named opt_ plus the row index lets a row be picked for removal. An empty
			// operator or the equals constant preselects "=", and the later branches compare
			// against the other operator constants, some after changing case.
			out
					.write("\" class=\"EWTableContentsText\" width=\"25%\" nowrap >&nbsp;&nbsp;' + temp + '&nbsp;</td>');\r\n\t\t\t\r\n\t\t\tsel1=\"\", sel2=\"\", sel3=\"\",sel4=\"\", sel5=\"\", sel6=\"\", sel7=\"\";\r\n\t\t\tif (AddedFields[iCount].oper==\"\" || AddedFields[iCount].oper== OP_EQUALTO)\r\n\t\t\t{\r\n\t\t\t\tsel1=\" selected \";\r\n\t\t\t}\r\n\t\t\telse if (AddedFields[iCount].oper== OP_NOTEQUALTO)\r\n\t\t\t{\r\n\t\t\t\tsel2=\" selected \";\r\n\t\t\t}\r\n\t\t\telse if (AddedFields[iCount].oper.toUpperCase()== OP_LIKE)\r\n\t\t\t{\r\n\t\t\t\tsel3=\" selected \";\r\n\t\t\t}\r\n\t\t\telse if (AddedFields[iCount].oper.toLowerCase()== OP_LESSTHAN)\r\n\t\t\t{\r\n\t\t\t\tsel4=\" selected \";\r\n\t\t\t}\r\n\t\t\telse if (AddedFields[iCount].oper.toUpperCase()== OP_LESSTHANEQUALTO)\r\n\t\t\t{\r\n\t\t\t\tsel5=\" selected \";\r\n\t\t\t}\r\n\t\t\telse if (AddedFields[iCount].oper.toLowerCase()== OP_GREATERTHAN)\r\n\t\t\t{\r\n\t\t\t\tsel6=\" selected \";\r\n\t\t\t}\r\n\t\t\telse if (AddedFields[iCount].oper.toUpperCase()==OP_GREATERTHANEQUALTO)\r\n\t\t\t{\r\n\t\t\t\tsel7=\" selected \";\r\n\t\t\t}\r\n\t\t\twriteln('<td class=\"EWTableContentsText\" align=\"");
			out.print(genRSB.getString("CENTER"));
			// Type 10 fields get "=", "<>" and "Like"; every other type gets "=", "<>" and the
			// four ordering comparisons. Option values run 1 "<", 2 "<=", 3 "=", 4 "<>", 5 ">", 6
			// ">=", 7 "Like".
			out
					.write("\" width=\"20%\" nowrap>&nbsp;&nbsp;');\r\n\t\t\twriteln('<select name=\"opr_'+ iCount +'\" size=\"1\" class=\"EWCombo\"><option '+ sel1 +' value=\"3\">=</option><option '+ sel2 +'value=\"4\">&lt; &gt;</option>');\r\n\t\t\tif (parseInt(AddedFields[iCount].dataFieldType.toUpperCase())==10)\r\n\t\t\t\twriteln('<option '+ sel3 +'value=\"7\">Like</option>');\r\n\t\t\telse\r\n\t\t\t\twriteln('<option '+ sel4 +' value=\"1\">&lt;</option><option '+ sel5 +'value=\"2\">&lt; =</option><option '+ sel6 +'value=\"5\">&gt;</option><option '+ sel7 +'value=\"6\">&gt; =</option>');\r\n\t\t\twriteln('</select>');\r\n\r\n\r\n\t\t\twriteln('</td>');\r\n\t\t\r\n\t\t\ttemp=\"\";\r\n\t\t\tmaxL=encodeMarkup(AddedFields[iCount].dataFieldLength);\r\n\t\t\tif (AddedFields[iCount].dataFieldType.toUpperCase()==\"8\")\r\n\t\t\t\tmaxL=\"");
			// For type 8 fields the input's maxlength becomes the length of the configured
			// DateFormat, e.g. 10 for a ten-character pattern; other types keep the field's own
			// length.
			out.print(WFConfiguration.getConfValue("DateFormat").length());
			out
					.write("\";\r\n\t\t\t\r\n\t\t\tif (AddedFields[iCount].dataFieldType.toUpperCase()==\"8\")\r\n\t\t\t\ttemp='<input onkeydown=\"return parent.frames[0].handler1();\" type=\"text\" maxlength=\"'+maxL+'\" size=\"20\" class=\"EWLabel3\" name=\"V_' + iCount +'\"  value=\"'+encodeMarkup(Trim(DBToLocal(AddedFields[iCount].dataFieldValue,decode_utf8('");
			// Type 8 values are converted with DBToLocal and the date format, type 6 values with
			// DbToLocaleValue and the page Locale, and other types are shown as stored; every
			// value then passes through encodeMarkup before going into the attribute.
			out.print(WFUtility.encode(WFConfiguration
					.getConfValue("DateFormat")));
			out
					.write("')))) +'\" onmouseover=\"parent.frames[0].GetTitles(this ,\\''+encodeScriptArg(AddedFields[iCount].dataFieldType)+'\\');\">&nbsp;&nbsp;<input type=\"button\" class=\"EWButton\" value=\"...\" onclick=\"window.parent.frames[0].getPickList(\\'' + iCount +'\\',\\''+encodeScriptArg(AddedFields[iCount].dataFieldName)+'\\'); return false;\">';\r\n\t\t\telse if(AddedFields[iCount].dataFieldType.toUpperCase()==\"6\")\r\n\t\t\t\ttemp='<input onkeydown=\"return parent.frames[0].handler1();\" type=\"text\" maxlength=\"'+maxL+'\" size=\"20\" class=\"EWLabel3\" name=\"V_' + iCount +'\"  value=\"'+encodeMarkup(DbToLocaleValue(AddedFields[iCount].dataFieldValue,Locale)) +'\" onmouseover=\"parent.frames[0].GetTitles(this ,\\''+encodeScriptArg(AddedFields[iCount].dataFieldType)+'\\');\">&nbsp;&nbsp;<input type=\"button\" class=\"EWButton\" value=\"...\" onclick=\"window.parent.frames[0].getPickList(\\'' + iCount +'\\',\\''+encodeScriptArg(AddedFields[iCount].dataFieldName)+'\\'); return false;\">';\r\n\t\t\telse\r\n\t\t\t\ttemp='<input onkeydown=\"return parent.frames[0].handler1();\" type=\"text\" maxlength=\"'+maxL+'\" size=\"20\" class=\"EWLabel3\" name=\"V_' + iCount +'\"  value=\"'+encodeMarkup(AddedFields[iCount].dataFieldValue) +'\" onmouseover=\"parent.frames[0].GetTitles(this ,\\''+encodeScriptArg(AddedFields[iCount].dataFieldType)+'\\');\">&nbsp;&nbsp;<input type=\"button\" class=\"EWButton\" value=\"...\" onclick=\"window.parent.frames[0].getPickList(\\'' + iCount +'\\',\\''+encodeScriptArg(AddedFields[iCount].dataFieldName)+'\\'); return false;\">';\r\n\t\t\twriteln('<td align=\"");
			out.print(genRSB.getString("CENTER"));
			// An empty or AND logical operator preselects And and OR preselects Or, comparing in
			// uppercase; any other value leaves neither option marked.
			out
					.write("\" class=\"EWTableContentsText\" width=\"30%\" nowrap>&nbsp;&nbsp;' + temp + '</td>');\r\n\r\n\t\t\tsel1=\"\", sel2=\"\", sel3=\"\";\r\n\t\t\tif (AddedFields[iCount].LogOper.toUpperCase()==\"\" || AddedFields[iCount].LogOper.toUpperCase()==\"AND\")\r\n\t\t\t{\r\n\t\t\t\tsel1=\" selected \"; sel2=\"\";\r\n\t\t\t}\r\n\t\t\telse if (AddedFields[iCount].LogOper.toUpperCase()==\"OR\")\r\n\t\t\t{\r\n\t\t\t\tsel1=\"\"; sel2=\" selected \";\r\n\t\t\t}\r\n\t\t\twriteln('<td align=\"");
			out.print(genRSB.getString("CENTER"));
			out
					.write("\" class=\"EWTableContentsText\" width=\"20%\" nowrap>&nbsp;&nbsp;');\r\n\t\t\twriteln('<select name=\"Logical_'+ iCount +'\" size=\"1\" class=\"EWCombo\"><option '+ sel1 +' value=\"And\">");
			out.print(genRSB.getString("LABEL_AND"));
			out.write("</option><option '+ sel2 +'value=\"Or\">");
			out.print(genRSB.getString("LABEL_OR"));
			// The Remove button is written only when at least one field is listed, and its click
			// calls removeFromList in the first frame.
			out
					.write("</option></select>');\r\n\t\t\twriteln('</td>');\r\n\r\n\t\t\twriteln('</tr>');\r\n\t\t}\r\n\t\tif(AddedFields.length>0)\r\n\t\t\twriteln('<tr><td colspan=\"5\"><input onclick=\"parent.frames[0].removeFromList(); return false;\" type=\"button\" class=\"EWButton\" value=\"");
			out.print(genRSB.getString("LABEL_REMOVE"));
			out
					.write("\"></td></tr>');\r\n\t\twriteln('</table></form></body></html>');\r\n\t\tclose();\r\n\t}\r\n\treturn false;\r\n}\r\n\r\n</script>\r\n\r\n<body topmargin=\"0\" leftmargin=\"0\" marginheight=\"0\" marginwidth=\"0\" onload='init();return false;'>\r\n<form name=\"textForm\" method=POST>\r\n\t<table border=\"0\" cellspacing=0 width=\"100%\">\r\n\t\t<tr>\r\n\t\t\t<td width=\"6%\" class=\"EWLabel1\" align=\"");
			out.print(genRSB.getString("LEFT"));
			out
					.write("\">&nbsp;</td>\r\n\t\t\t<td class=\"EWLabel1\" align=\"");
			out.print(genRSB.getString("LEFT"));
			out.write("\">&nbsp;<B>");
			out.print(genRSB.getString("LABEL_DATA"));
			out
					.write("</B>      &nbsp;<input type=\"checkbox\" ");
			// Prints "checked" or nothing, so the checkbox's starting state follows the AdvSearch
			// parameter.
			out.print(strAdvSearch);
			out
					.write(" onClick=\"advSrchSel(); return false;\" name=\"chkAdvancedSearch\"><span class=\"EWLabel1\">");
			out.print(genRSB.getString("LABEL_ADVANCED_SEARCH"));
			out.write("</span>\r\n\t\t\t\r\n");

			// The variable selector and Add button appear only in advanced mode. Options are built
			// in the browser from the parent's QueueVarArray, and each option value joins name,
			// type and length with SEPERATOR1.
			if (strAdvSearch.equalsIgnoreCase("checked")) {

				out
						.write("\t\t\t\r\n\t\t&nbsp;&nbsp;&nbsp;<select class=\"EWCombo\" name=\"VarList\" size=\"1\">\r\n\t <script>\r\n\tvar textToWrite=\"\";\r\n\tfor(var num=0;num<window.parent.QueueVarArray.length;++num)\r\n\t\ttextToWrite += \"<option value=\"+window.parent.QueueVarArray[num]['Name']+SEPERATOR1+window.parent.QueueVarArray[num]['Type']+SEPERATOR1+window.parent.QueueVarArray[num]['Length']+\">\"+window.parent.QueueVarArray[num]['Name']+\"</option>\";\r\n\t\r\n\tdocument.write(textToWrite);\r\n\t</script>\r\n\t</select>&nbsp;\r\n\t\t<input class=\"EWButton\" type=\"button\" onclick=\"addToList();\" value=\"");
				out.print(genRSB.getString("LABEL_ADD"));
				out.write("\">\r\n");

			}

			// Keydown events in this frame go to handler1, which the text inputs of the lower
			// frame also call through parent.frames[0].
			out
					.write("\t\t\t\r\n\t\t\t</td>\r\n\t\t</tr>\r\n\t</table>\r\n</form>\r\n<script>\r\nif(isNav)\r\n{\r\n\tdocument.captureEvents(Event.KEYDOWN);\r\n}\r\nwindow.document.onkeydown=handler1;\r\n</script>\r\n\r\n</BODY>\r\n</HTML>\r\n");
		} catch (Throwable t) {
			// Buffered output is discarded before the error page is shown, so partial markup is
			// not sent ahead of it; with autoflush on, anything already flushed stays sent.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null)
				pageContext.handlePageException(t);
		} finally {
			// Returning the page context to the factory here runs on success and on error alike,
			// as long as the factory was obtained.
			if (factory != null)
				factory.releasePageContext(pageContext);
		}
	}
}

/*
 * Renders the frame that lists the DMS global indexes for search. It finds or creates the per-user
 * WFSession and the shared WFApplication beans, settles the user's locale, and caches that
 * locale's resource bundles in the application object. It then sets the response encoding and
 * no-cache headers and fetches up to 2500 global index fields. Each field is written as a
 * JavaScript object into GlobalIndexArray, and client script builds the index dropdown from that
 * array. The steps must run in this order because the locale bundle supplies the encoding and
 * every label.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.exception.WFException;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;
import com.garlevel.wfdesktop.xmlapi.WFDms;
import com.garlevel.wfdesktop.xmlapi.WFXmlList;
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

public class searchmain_0005fglobalindex_0005fmain extends HttpJspBase {
	private static boolean _jspx_inited = false;

	public final void _jspx_init() throws JspException {
	}

	public void _jspService(final HttpServletRequest request, final HttpServletResponse response)
			throws IOException, ServletException {

		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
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
			// Failures are sent to "/general/errorpage.jsp"; the page joins the session and uses
			// an 8192-byte auto-flushing buffer.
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
			// Locking the session lets only one of two concurrent requests create and store the
			// WFSession bean.
			synchronized (session) {
				wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
				if (wfsession == null) {
					_jspx_specialwfsession = true;
					try {
						wfsession = (WFSession) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
					} catch (ClassNotFoundException exc) {
						// Turns a missing class into a checked InstantiationException; the
						// catch-all at the end passes it to the error page.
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
			// Same check-then-create as the session bean, but locked on the ServletContext because
			// the bean is shared by all users.
			synchronized (application) {
				wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
				if (wfapplication == null) {
					_jspx_specialwfapplication = true;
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

			String strApplicationPath;
			strApplicationPath = (pageContext.getServletContext()).getRealPath("/");
			// getRealPath returns null when the app is not deployed as a directory, so the
			// separator is only added to a real path.
			if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator)) {
				strApplicationPath = strApplicationPath + File.separator;
			}
			String strEncoding = "";
			String strLocale = wfsession.getLocale();
			// Bundles are cached per locale tag, e.g. "genRSB_fr-ca". When the session has no
			// locale yet, the key becomes "genRSB_null" and is not found.
			ResourceBundle genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
			ResourceBundle errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);
			// No locale in the session yet, or its bundles are not cached: take it from the session, the request, the browser or the configuration
			if (strLocale == null || genRSB == null) {
				strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
				// An empty value or the literal text "null" counts as absent, so the lookup falls
				// through to the browser header and then to the configured default "en-us".
				strLocale = ((strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) ? request.getHeader("Accept-Language") : strLocale);
				strLocale = ((strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) ? WFConfiguration.getConfValue("Locale", "en-us") : strLocale);
				Locale userLocale = null;
				// Accept-Language can list several tags, and only the first is used, e.g.
				// "fr-ca,en" gives "fr-ca".
				StringTokenizer st = new StringTokenizer(strLocale, ",");
				if (st.hasMoreTokens()) {
					strLocale = st.nextToken();
				}
				// Splits at the first hyphen: "fr-ca" becomes Locale("fr","ca"), while "de"
				// becomes Locale("de","").
				int i = strLocale.indexOf("-");
				if (i == -1) {
					userLocale = new Locale(strLocale, "");
				} else {
					userLocale = new Locale(strLocale.substring(0, i), strLocale.substring(i + 1));
				}

				// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
				// become cache keys.
				java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
				// Rebuilds the tag in lower-case "lang-country" form from the bundle's locale,
				// e.g. fr_CA gives "fr-ca" and a language-only bundle gives "fr".
				strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
				wfsession.setLocale(strLocale);
				genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
				errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);
				// The two bundles are loaded and cached together only on a cache miss, so later
				// requests with the same tag reuse them from the application object.
				if (genRSB == null) {
					PropertyResourceBundle genRsbNew = (PropertyResourceBundle) PropertyResourceBundle.getBundle("wdgen", userLocale);
					wfapplication.getAppObject().put("genRSB_" + strLocale, genRsbNew);
					PropertyResourceBundle errRsbNew = (PropertyResourceBundle) PropertyResourceBundle.getBundle("wderrorCodes", userLocale);
					wfapplication.getAppObject().put("errRSB_" + strLocale, errRsbNew);
					genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
					errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);
				}
			}
			// A configured "Encoding" value takes precedence over the bundle's own "Encoding"
			// entry, which is the default.
			strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
			request.setCharacterEncoding(strEncoding);
			response.setContentType("text/html;charset=" + strEncoding);
			// These three headers keep browsers and proxies from storing or reusing the page, so
			// each visit fetches a fresh index list.
			response.setHeader("Cache-Control", "no-store");
			response.setHeader("Pragma", "no-cache");
			response.setDateHeader("Expires", 0);
			out.write("\r\n<script>\r\n\tvar ENCODING='");
			out.print(strEncoding);
			out.write("';\r\n</script>\r\n");

			out.write("\r\n");
			out.write("\r\n\r\n");
			// The returned XML string is parsed by WFXmlResponse, and its "Status" element decides
			// success.
			String retXml = WFDms.NGOGetGlobalIndexList(session, wfsession.getEngineName(), wfsession.getDMSSessionId(), "G", null, "0", "2500");
			WFXmlResponse xmlResponse = new WFXmlResponse(retXml);
			// Any status other than "0" becomes a WFException carrying the server's Status and
			// Error, which the catch block hands to the error page.
			if (!xmlResponse.getVal("Status").equals("0")) {
				throw new WFException(xmlResponse.getVal("Status"), "", "", "", xmlResponse.getVal("Error"), "GetGlobalIndexLis");
			}
			xmlResponse.getVal("NoOfRecordsFetched");
			// Iterates the "Field" elements under "GlobalIndexes"; each carries the IndexType,
			// indexId, IndexName, IndexLength, IndexValue and IndexFlag values read below.
			WFXmlList fieldList = xmlResponse.createList("GlobalIndexes", "Field");
			out.write("\t");
			out.write("\r\n");
			int globalIndexCount = 0;
			String strIndexType = "";
			String strIndexId = "";
			String strIndexName = "";
			String strIndexNameTrunc = "";
			String strIndexLength = "";
			String strIndexValue = "";
			String strIndexFlag = "";

			out.write("\r\n<html dir=");
			out.print(genRSB.getString("HTML_DIR"));
			out.write(">\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
			out.print(strEncoding);
			out.write("\">\r\n<link href=\"/webtop/");
			out.print(genRSB.getString("Path"));
			out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/");
			out.print(genRSB.getString("Path"));
			// dateFormat is passed through WFUtility.encode and decoded in the browser by
			// decode_utf8.
			out.write("scripts/wdconstants.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/webtop/scripts/search_gi_main.js\"></script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/webtop/scripts/search.js\"></script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/webtop/scripts/date.js\"></script>\r\n<script>\r\nvar dateFormat = decode_utf8('");
			out.print(WFUtility.encode(WFConfiguration.getConfValue("DateFormat")));
			// The closing tag is split as "</"+"script>" so the HTML parser does not end the outer
			// script early. Netscape gets search_gi_net.js and other browsers get
			// search_globalindex.js.
			out.write("');\r\nvar str=\"\";\r\nif(navigator.appName == \"Netscape\")\r\n\tstr = \"<script LANGUAGE=\\\"JavaScript\\\" SRC=\\\"/webtop/scripts/search_gi_net.js\\\"></\"+\"script>\";\r\nelse str = \"<script LANGUAGE=\\\"JavaScript\\\" SRC=\\\"/webtop/scripts/search_globalindex.js\\\"></\"+\"script>\";\r\ndocument.write(str);\r\n</script>\r\n<script>\r\nvar GlobalIndexArray = new Array();\r\n\r\n</script>\r\n");

			// Rewinds the list before the walk; each pass ends with skip() to move to the next
			// Field.
			fieldList.reInitialize();
			for (; fieldList.hasMoreElements();) {
				// Incremented before use, so entries start at GlobalIndexArray[1] and slot 0 stays
				// empty, matching the client loop that starts at i=1.
				globalIndexCount++;
				strIndexType = fieldList.getVal("IndexType");
				strIndexId = fieldList.getVal("indexId");
				strIndexName = fieldList.getVal("IndexName");
				strIndexNameTrunc = strIndexName;
				// Names longer than 18 characters are cut to 15 plus the bundle's DOTS text, e.g.
				// a 20-character name keeps its first 15.
				if (strIndexName.length() > 18) {
					strIndexNameTrunc = strIndexName.substring(0, 15) + genRSB.getString("DOTS");
				}
				strIndexLength = fieldList.getVal("IndexLength");
				strIndexValue = fieldList.getVal("IndexValue");
				strIndexFlag = fieldList.getVal("IndexFlag");

				// The constructor comes from window.top.frames[1], so that frame must already
				// define GlobalIndexField. Name and value are encoded to survive quoting, while
				// id, type and length are printed as they are.
				out.write("\r\n\t\t\t\r\n\t\t\t<script>\r\n\t\t\t\r\n\t\t\tvar globalIndexList = new window.top.frames[1].GlobalIndexField();\r\n\t\t\tglobalIndexList.globalIndexName\t= decode_utf8(\"");
				out.print(WFUtility.encode(strIndexName));
				out.write("\");\r\n\t\t\tglobalIndexList.globalIndexId\t= \"");
				out.print(strIndexId);
				out.write("\";\r\n\t\t\tglobalIndexList.globalIndexType\t= \"");
				out.print(strIndexType);
				out.write("\";\r\n\t\t\tglobalIndexList.globalIndexValue= decode_utf8('");
				out.print(WFUtility.encode(strIndexValue));
				out.write("');\r\n\t\t\r\n\t\t\tglobalIndexList.globalIndexLength= \"");
				out.print(strIndexLength);
				// Every entry starts with search operator 0 and an empty extra value.
				out.write("\";\r\n\t\t\tglobalIndexList.searchoperator= 0;\r\n\t\t\tglobalIndexList.globalIndexExtraVal=\"\";\r\n\t\t\r\n\t\t\tGlobalIndexArray[");
				out.print(globalIndexCount);
				out.write("] = globalIndexList;\r\n\t\t\t\r\n\t\t\t</script>\r\n\t");

				fieldList.skip();
			}
			// onload marks the grandparent window as loaded and calls getValues(5) and init() from
			// the included scripts, and onunload clears the flag again.
			out.write("\r\n\t\t\r\n</head>\r\n<body class=\"EWGeneral1\" bgproperties=\"fixed\" topmargin=\"0\" leftmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" onload=\"window.parent.parent.ismainloaded=true; getValues(5);init();\" onunload=\"window.parent.parent.ismainloaded=false;\">\r\n<form name=\"classform\">\r\n<table border=\"0\" width=\"100%\" cellpadding=\"0\" cellspacing=\"0\">\r\n    <tr>\r\n      <td width=\"6%\" align=\"");
			out.print(genRSB.getString("LEFT"));
			out.write("\"  class=\"EWLabel\">&nbsp;</td>\r\n      <td width=\"13%\" align=\"");
			out.print(genRSB.getString("LEFT"));
			out.write("\"  class=\"EWLabel1\">");
			out.print(genRSB.getString("LABEL_GLOBAL_INDEX"));
			out.write("</td>\r\n      <td width=\"18%\" align=\"");
			out.print(genRSB.getString("LEFT"));
			out.write("\">\r\n\t  <script>\r\n\t  var str =\"<select name=\\\"cboGlobalIndex\\\" size=\\\"1\\\" class=\\\"EWCombo\\\">\";\r\n\t  str+=\"<option value=''>&lt;");
			out.print(genRSB.getString("LABEL_NONE"));
			// The dropdown starts with an empty-valued "none" option, then adds one option per
			// array entry whose value is the index id and whose text is the name shortened to 20
			// by getShortNameWithoutImage.
			out.write("&gt;</option>\";\r\n\t  for(var i=1;i<GlobalIndexArray.length;i++)\r\n\t  {\r\n \t    str+=\"<option value=\\\"\"+GlobalIndexArray[i].globalIndexId+\"\\\">\"+getShortNameWithoutImage(GlobalIndexArray[i].globalIndexName,20)+\"</option>\";\r\n\t  }\r\n\t  str+=\"</select>\";\r\n\t  document.write(decode_utf8(encode_utf8(str)));\r\n\t  </script>\r\n\t  </td>\r\n\t\t<td >\r\n\t\t<input type=\"button\" class=\"EWButton\" name=\"addBut\" value=\"  ");
			out.print(genRSB.getString("LABEL_ADD"));
			out.write("  \" onclick=\"add();\">\r\n\t  </td>\r\n\t  </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>");
		} catch (Throwable t) {

			// Discards buffered partial HTML so the error page does not appear after half a page;
			// a zero buffer size means nothing was buffered.
			if (out != null && out.getBufferSize() != 0) {
				out.clearBuffer();
			}
			if (pageContext != null) {
				pageContext.handlePageException(t);
			}
		} finally {
			if (_jspxFactory != null) {
				// Runs on every path, success or error, so the page context returns to the factory
				// once the factory was obtained.
				_jspxFactory.releasePageContext(pageContext);
			}
		}
	}
}

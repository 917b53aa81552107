/*
 * Servlet page that sets the priority of one or more workitems and writes a script reporting the
 * outcome. Each request first finds or creates a WFSession bean in the session and a WFApplication
 * bean in the application. It then resolves the user's locale and loads the wdgen and wderrorCodes
 * bundles, caching them in the application object so later requests reuse them. The Priority
 * parameter is applied to each pair of ids from the PriorityRegNo and WorkitemId lists, and each
 * reply's MainCode decides whether a failure or a success row is written. Any throwable is handed
 * to the error page.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;
import com.garlevel.wfdesktop.xmlapi.WFWorkitem;
import com.garlevel.wfdesktop.xmlapi.WFXmlResponse;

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

public class changepriority_0005fprocess extends HttpJspBase {


	/**
	 * Static, so one-time initialisation is shared by every instance of this page class.
	 */
	private static boolean inited = false;

	public final void _jspx_init() throws JspException {
	}

	// Escapes XML special characters; null stays null.
	private static String escapeXml(String text) {
		if (text == null)
			return null;
		// Only these three characters are replaced. The ampersand goes first so the entities added
		// for < and > are not escaped a second time.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException
	{

		JspFactory factory = null;
		PageContext pageContext = null;
		HttpSession session = null;
		ServletContext application = null;
		ServletConfig config = null;
		JspWriter out = null;
		Object page = this;
		String value= null;
		try {
			// Double-checked under a lock on this instance, so concurrent first requests run
			// _jspx_init only once.
			if (!inited) {
				synchronized (this) {
					if (!inited) {
						_jspx_init();
						inited = true;
					}
				}
			}
			factory = JspFactory.getDefaultFactory();
			response.setContentType("text/html;charset=ISO-8859-1");
			// Errors are routed to /general/errorpage.jsp, a session is required, and output is
			// buffered in 8 KB with autoflush.
			pageContext = factory.getPageContext(this, request, response,
			"/general/errorpage.jsp", true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();


// html tags...
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n\r\n");

//wfdesktop bean added ...


			WFSession wfsession = null;
			boolean wfsessionCreated = false;
			// Locking the session keeps two parallel requests from each creating their own
			// WFSession and one overwriting the other.
			synchronized (session) {
				wfsession = (WFSession) pageContext.getAttribute(
					"wfsession", PageContext.SESSION_SCOPE);
				if (wfsession == null){
					wfsessionCreated = true;
					try {
						wfsession = (WFSession) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
					}
					catch (ClassNotFoundException exc) {
						throw new InstantiationException(exc.getMessage());
					}
					catch (Exception exc) {
						throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
					}
					pageContext.setAttribute(
						"wfsession", wfsession, PageContext.SESSION_SCOPE);
				}
			}

			out.write("\r\n");
			WFApplication wfapplication = null;
			boolean wfapplicationCreated = false;
			// Same lookup-or-create pattern, but locked on the servlet context because the
			// WFApplication is shared by all users.
			synchronized(application) {
				wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
				if (wfapplication == null){
					wfapplicationCreated = true;
					try {
						wfapplication = (WFApplication) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
					}
					catch (ClassNotFoundException exc) {
						throw new InstantiationException(exc.getMessage());
					}
					catch (Exception exc) {
						throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
					}
					pageContext.setAttribute("wfapplication", wfapplication,PageContext.APPLICATION_SCOPE);
				}
			}

//wfdesktop beans end...

			out.write("\r\n\r\n");

//general local variables

			String strApplicationPath = pageContext.getServletContext().getRealPath("/");
			// Guarantees a trailing separator so file names can be appended directly. getRealPath
			// may return null, which is left as is.
			if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
				strApplicationPath = strApplicationPath + File.separator;

//session variables
			String strEncoding = "";
			// A locale already stored in the session is reused only if its bundle is also cached.
			// Otherwise the block below rebuilds both.
			String strLocale = wfsession.getLocale();
			ResourceBundle genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
			ResourceBundle errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);

			if(strLocale == null || genRSB == null) {
// Step 1. Check if Locale already set by application(taken up as a parameter)
				// Reading a parameter parses them all, so a configured encoding is applied first.
				String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
				if (strConfEncoding != null && strConfEncoding.length() > 0)
					request.setCharacterEncoding(strConfEncoding);
				// Precedence: session locale, then the Locale parameter, then the Accept-Language
				// header, then the configured Locale with en-us as the default. Empty or literal
				// "null" values fall through to the next source.
				strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
				strLocale = ((strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))?request.getHeader("Accept-Language"):strLocale);
				strLocale = ((strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))?WFConfiguration.getConfValue("Locale", "en-us"):strLocale);
				Locale userLocale = null;
				// Accept-Language may list several tags, so only the first is kept. For example,
				// "en-US,en;q=0.9" yields "en-US".
				StringTokenizer st = new StringTokenizer(strLocale, ",");
				if (st.hasMoreTokens()) {
					strLocale = st.nextToken();
				}

				// "en-US" splits into language "en" and country "US". A tag without a dash becomes
				// a language-only Locale.
				int i = strLocale.indexOf("-");
				if(i==-1){
					userLocale = new Locale(strLocale, "");
				} else {
					userLocale = new Locale(strLocale.substring(0, i), strLocale.substring(i+1));
				}
				// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
				// become cache keys.
				java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
				// The tag is rebuilt as language plus a lower-cased country. For example, a bundle
				// found for en_US gives "en-us", which is then saved in the session.
				strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
				wfsession.setLocale(strLocale);

				genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
				errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);

				// On a cache miss, both bundles are loaded for the same user locale and stored
				// under matching keys, so genRSB and errRSB stay in step.
				if(genRSB==null) {
					PropertyResourceBundle genRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wdgen", userLocale);
					wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB1);
					PropertyResourceBundle errRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes", userLocale);
					wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB1);
					genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
					errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
				}
			}

			/* Encoding is taken from the configuration, defaulting to wdgen, and set dynamically.*/
			strEncoding = WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
			// The configured Encoding wins over the bundle's own Encoding entry. The same value is
			// used for the response content type and the meta tag below.
			request.setCharacterEncoding(strEncoding);
			response.setContentType("text/html;charset=" + strEncoding);
			// These three headers keep the browser from caching the result page.
			response.setHeader("Cache-Control", "no-store");
			response.setHeader("Pragma", "no-cache");
			response.setDateHeader ("Expires", 0);

			out.write("\r\n");
			// Exposes the encoding to the client scripts as a global ENCODING variable.
			out.write("<script>\r\n\tvar ENCODING='");
			out.print(strEncoding);
			out.write("';\r\n");
			out.write("</script>\r\n");
			out.write("\r\n");
			out.write("<html dir=");
			out.print(genRSB.getString("HTML_DIR"));
			out.write(">\r\n");
			out.write("<head>\r\n");
			out.write("<title>");
			out.print(genRSB.getString("TITLE_CHANGEPRIORITY"));
			out.write("</title>\r\n");
			out.write("<link href=\"");
			out.print("/webtop/");
			out.print(genRSB.getString("Path"));
			out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n");
			out.write("<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
			out.print(strEncoding);
			out.write("\">\r\n");
			out.write("<script language=\"javascript\" src=\"");
			out.print("/webtop/");
			out.print(genRSB.getString("Path"));
			out.write("scripts/wdconstants.js\"></script>\r\n");
			out.write("<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n");
			out.write("<script language=\"javascript\" src=\"/webtop/scripts/operations.js\"></script>\r\n");
			out.write("<script language=\"javascript\" src=\"/webtop/scripts/priority.js\"></script>\r\n");
			out.write("<script>\r\n\tvar\tstrHtml = \"\";\r\n");

//priority main code starts

			String strProcessInstanceIdList = (String)request.getParameter("PriorityRegNo");
			// The WorkitemId list is read in step with PriorityRegNo: the n-th token of each names
			// one workitem.
			String strWorkitemIdList = (String)request.getParameter("WorkitemId");

			// The attribute to change is always PriorityLevel with type code 3. Only its value
			// comes from the request.
			String strName = "PriorityLevel";
			String strType = "3";
			String strValue = (String)request.getParameter("Priority");

			// Set once any pair fails, this chooses between writing the result table and quietly
			// refreshing the opener.
			boolean bStatusFlag2 = false;

			boolean success=false;

			// Separator for the id lists.
			String	strSeperator2 = genRSB.getString("SEPERATOR1");

			// One response parser is reused across the loop. Each reply replaces its XML before
			// MainCode is read.
			WFXmlResponse PriorityOutputXml = new WFXmlResponse("");
			if (strProcessInstanceIdList != null){
				{
					StringTokenizer stProcessInstanceId = new StringTokenizer(strProcessInstanceIdList, strSeperator2);
					// If WorkitemId is absent while PriorityRegNo is present, this constructor
					// throws, and the request goes to the error page.
					StringTokenizer stWorkitemId = new StringTokenizer(strWorkitemIdList, strSeperator2);
					String strProcessInstanceId = "";
					String strWorkitemId = "";
					String attributeData = "";
					String strPriorityOutputXml = "";
					int u=0;
					// The loop is driven by the process instance list. If the workitem list has
					// fewer tokens, nextElement throws.
					while (stProcessInstanceId.hasMoreElements()){
						strProcessInstanceId = (String) stProcessInstanceId.nextElement();
						strWorkitemId = (String) stWorkitemId.nextElement();

						attributeData = "<Attribute>" + "<Name>" + strName + "</Name>" + "<Type>" + strType + "</Type>";
						// A null Priority is escaped to null and is concatenated as the text
						// "null".
						attributeData += "<Value>" + escapeXml(strValue) + "</Value></Attribute>";

						// Connection details and the session id come from the WFSession. Both ids
						// are XML-escaped, while attributeData is passed as already built.
						strPriorityOutputXml = WFWorkitem.WFSetAttributes(wfsession.getJtsIp() , wfsession.getJtsPort(), wfsession.getDebugValue() , wfsession.getEngineName() , wfsession.getSessionId() , escapeXml(strProcessInstanceId) , escapeXml(strWorkitemId) , attributeData);
						PriorityOutputXml.setXmlString(strPriorityOutputXml);

						// A MainCode that is missing or not numeric makes parseInt throw, which
						// ends the request on the error page.
						int nPriorityMainCode = Integer.parseInt(PriorityOutputXml.getVal("MainCode"));

						// Only positive codes other than 18 count as failures. Zero, negatives and
						// 18 all take the success branch.
						if (nPriorityMainCode > 0 && (nPriorityMainCode != 18)){

							bStatusFlag2 = true;
							out.write("\r\ngenHtml(decode_utf8('");
							// Ids and the server's Subject are encoded here and decoded by
							// decode_utf8 in the browser, keeping quotes out of the script
							// literals.
							out.print(WFUtility.encode(strProcessInstanceId));
							out.write("'),\"");
							out.print(genRSB.getString("FAILED"));
							out.write("\",decode_utf8('");
							out.print(WFUtility.encode(PriorityOutputXml.getVal("Subject")));
							out.write("'));\r\n");
						}
						else{
							success = true;
							out.write("\r\n\t\tgenHtml(decode_utf8('");
							out.print(WFUtility.encode(strProcessInstanceId));
							out.write("'),\"");
							out.print(genRSB.getString("SUCCESS"));
							out.write("\",'None');\r\n");
						}
					}
					// Any failure in the batch produces the full report, even if other pairs
					// succeeded.
					if(bStatusFlag2)
					{
						out.write("\r\n\t\tvar endHtml = \"\";\r\n\t\tendHtml = \"</table>\";\r\n\t\tendHtml += \"<p align='");
						out.print(genRSB.getString("CENTER"));
						out.write("'><input type=button value='");
						out.print(genRSB.getString("BUTTON_CLOSE"));
						out.write("' name=B3 class=EWButton onclick=\\\"closeWin(\\'");
						// Prints "true" or "false", telling closeWin whether at least one pair
						// succeeded.
						out.print(success);
						out.write("\\');return false;\\\"></p>\";\r\n\t\tstrHtml = genStartHtml() + strHtml+ endHtml;\r\n\t\tdocument.write(decode_utf8(encode_utf8(strHtml)));\r\n");
					}
					else
					{
						// With no failures, the popup resubmits the opener's wilistform with
						// FormFlag set to "T" and then closes.
						out.write("\r\n\tvar centerform = window.opener.document.forms['wilistform'];\r\n\tcenterform.FormFlag.value=\"T\";\r\n\tcenterform.submit();\r\n\twindow.close();\r\n\t");
					}
				}
			}



			// The script block is closed even when PriorityRegNo is absent and nothing was
			// processed.
			out.write("\r\n</script>");
		} catch (Throwable t) {
			// Discards partial output so the error page is written into a clean buffer.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
				if (pageContext != null) pageContext.handlePageException(t);
		} finally {
			// Always returns the page context to the factory, whether the page finished or failed.
			if (factory != null) factory.releasePageContext(pageContext);
		}
	}
}

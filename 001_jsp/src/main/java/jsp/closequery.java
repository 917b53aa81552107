/*
 * Saves a query or filter preference on the workflow server and replies with a small HTML page
 * whose script updates the query lists in the opener windows, then moves on to query_bottom.jsp.
 * Each request fetches or creates the shared WFSession and WFApplication beans, works out the
 * locale and its cached resource bundles, and sets the encoding and no-cache headers. It then
 * calls WFGeneral.WFSetPreferences, reads MainCode from the XML reply and throws on an error code.
 * Finally it writes script chosen by the Type and Option parameters. Any exception clears the
 * buffered output and goes to the configured error page.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.exception.WFException;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;
import com.garlevel.wfdesktop.xmlapi.WFGeneral;
import com.garlevel.wfdesktop.xmlapi.WFXmlResponse;

import java.beans.Beans;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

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
 * Servlet form of a JSP page; the container calls _jspService once per request.
 */
public class closequery extends HttpJspBase
{

	/**
	 * Set once _jspx_init has run so the init hook is not repeated on later requests.
	 */
	private static boolean _jspx_inited = false;

	public final void _jspx_init() throws JspException {}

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
		String KeyField = null;

		try
		{
			// The outer check skips the lock after the first request; the inner check stops two
			// threads that both passed it from running init twice.
			if (!_jspx_inited)
			{
				synchronized (this)
				{
					if (!_jspx_inited)
					{
						_jspx_init();
						_jspx_inited = true;
					}
				}
			}
			_jspxFactory = JspFactory.getDefaultFactory();
			response.setContentType("text/html;charset=ISO-8859-1");
			// Error page /general/errorpage.jsp, session required, 8192-byte buffer with
			// autoflush; buffering lets the catch block discard partial output before the error
			// page is shown.
			pageContext = _jspxFactory.getPageContext(this, request, response,"/general/errorpage.jsp", true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
				out.write("\r\n");
				out.write("\r\n");
				out.write("\r\n\r\n");;
				WFSession wfsession=null;
				boolean uSess=false;
				// Locking the session stops two concurrent requests of one user from each creating
				// a WFSession and one overwriting the other.
				synchronized(session)
				{
					wfsession=(WFSession)pageContext.getAttribute("wfsession",PageContext.SESSION_SCOPE);
					if(wfsession==null)
					{
						try
						{
							uSess=true;
							wfsession=(WFSession)Beans.instantiate(this.getClass().getClassLoader(),"com.garlevel.wfdesktop.session.WFSession");
						}
						catch(ClassNotFoundException exc)
						{
							// Like every exception here, this ends in the outer catch and is
							// forwarded to the error page.
							throw new InstantiationException(exc.getMessage());
						}catch(Exception exc)
						{
							throw new ServletException(" Cannot create bean of class "+"com.garlevel.wfdesktop.session.WFSession",exc);
						}
						pageContext.setAttribute("wfsession",wfsession,PageContext.SESSION_SCOPE);
					}
				}
			out.write("\r\n");
				WFApplication wfapplication=null;
				boolean uApp=false;
				// Same get-or-create pattern in application scope, locked on the servlet context
				// so all users share one WFApplication.
				synchronized(application)
				{
					wfapplication=(WFApplication)pageContext.getAttribute("wfapplication",PageContext.APPLICATION_SCOPE);
					if(wfapplication==null)
					{
						try
						{
							uApp=true;
							wfapplication=(WFApplication)Beans.instantiate(this.getClass().getClassLoader(),"com.garlevel.wfdesktop.application.WFApplication");
						}
						catch(ClassNotFoundException exc)
						{
							throw new InstantiationException(exc.getMessage());
						}catch(Exception exc)
						{
							throw new ServletException(" Cannot create bean of class "+"com.garlevel.wfdesktop.application.WFApplication",exc);
						}
						pageContext.setAttribute("wfapplication",wfapplication,PageContext.APPLICATION_SCOPE);
					}
				}
			out.write("\r\n\r\n");
				// getRealPath can return null, so the separator is only appended to a real path.
				String strApplicationPath = pageContext.getServletContext().getRealPath("/");

				if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
					strApplicationPath = strApplicationPath + File.separator;
				String strEncoding = "";
				String strLocale = wfsession.getLocale();
				java.util.ResourceBundle genRSB = null;
				java.util.ResourceBundle errRSB = null;
				// Bundles are cached in the application object under "genRSB_" or "errRSB_" plus
				// the locale tag; the block below runs when the session has no locale or the
				// general bundle is not cached.
				genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
				errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
				if(strLocale == null || genRSB == null)
				{
					// Reading a parameter parses them all, so a configured encoding is applied first.
					String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
					if (strConfEncoding.length() > 0)
						request.setCharacterEncoding(strConfEncoding);
					// Locale source order: session value, then the Locale parameter, then the
					// Accept-Language header, then the configured Locale (default "en-us"); an
					// empty value or the text "null" counts as missing.
					strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");

					strLocale = (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")?request.getHeader("Accept-Language"):strLocale);
					strLocale = (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")?WFConfiguration.getConfValue("Locale","en-us"):strLocale);

					java.util.Locale userLocale = null;
					// Only the first comma-separated entry is kept, so a header "fr-FR,fr;q=0.9"
					// gives "fr-FR", which the dash split turns into language "fr" and country
					// "FR".
					java.util.StringTokenizer  st = new java.util.StringTokenizer(strLocale, ",");
			
					if (st.hasMoreTokens()) 
						strLocale = st.nextToken();

					int i = strLocale.indexOf("-");

					if(i == -1)
						userLocale = new Locale(strLocale, "");
					else
						userLocale = new Locale(strLocale.substring(0, i),strLocale.substring(i+1));

					// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
					// become cache keys.
					java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
					// Example: a request for en_US served by an en_US bundle yields "en-us";
					// served only by a language bundle it yields "en". The country is lower-cased
					// with the English locale so the result does not depend on the server's
					// default locale.
					strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
					// The tag, such as "en-us", is the cache key for both bundles.
					wfsession.setLocale(strLocale);
					genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
					errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
					if(genRSB == null)
					{
						// Both bundles are loaded and stored under the same tag, so later requests
						// with that session locale skip this block.
						PropertyResourceBundle genRSB1 = (PropertyResourceBundle)ResourceBundle.getBundle("wdgen", userLocale);
						wfapplication.getAppObject().put("genRSB_" + strLocale, genRSB1);

						PropertyResourceBundle errRSB1 = (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes", userLocale);
						wfapplication.getAppObject().put("errRSB_" + strLocale, errRSB1);

						genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
						errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
					}
				}
				// A configured Encoding overrides the bundle's Encoding entry; per the servlet
				// rules the request encoding only takes effect if no parameter has been read yet.
				strEncoding = WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
				request.setCharacterEncoding(strEncoding);
				response.setContentType("text/html;charset=" + strEncoding);
				// HTTP/1.1 and HTTP/1.0 cache headers; Expires 0 is the epoch, so the page is
				// already stale.
				response.setHeader("Cache-Control", "no-store");
				response.setHeader("Pragma", "no-cache");
				response.setDateHeader("Expires", 0);
				// Exposes the chosen encoding to the client scripts as ENCODING.
				out.write("\r\n<script>\r\n\tvar ENCODING='");
				out.print(strEncoding );
				out.write("';\r\n</script>\r\n");;
			out.write("\r\n");
			out.write("\r\n");
				String queryName = request.getParameter("ObjectName");
				String queryText = request.getParameter("Data");
				String strOperation = request.getParameter("Operation");
				// Operation defaults to "I" when the parameter is absent.
				strOperation = (strOperation==null)?"I":strOperation;
				String strObjectId = request.getParameter("ObjectId");
				String strObjectType = request.getParameter("ObjectType");
				String strSetPrefOutputXml = null;
				WFXmlResponse SetPrefXmlResponse = null;
				int nSetPrefMainCode = 0;
				// Sends the session's server address, port, debug value, engine and session id
				// together with the operation, object id, name, type and Data text; the reply is
				// XML.
				strSetPrefOutputXml = WFGeneral.WFSetPreferences(wfsession.getJtsIp(),wfsession.getJtsPort(),wfsession.getDebugValue(),wfsession.getEngineName(),wfsession.getSessionId(),strOperation,strObjectId,queryName,strObjectType,null,queryText);
				SetPrefXmlResponse = new WFXmlResponse(strSetPrefOutputXml);
				// A missing or non-numeric MainCode makes parseInt throw, which ends at the error
				// page.
				nSetPrefMainCode = Integer.parseInt(SetPrefXmlResponse.getVal("MainCode"));
				// main code 18 is accepted alongside success
				if(nSetPrefMainCode > 0 && nSetPrefMainCode !=18)
				{
					// Positive codes other than 18 raise a WFException carrying the reply's error
					// fields. Negative codes pass this check but fail the 0/18 tests below, so no
					// list is updated and only the redirect runs.
					throw new WFException(SetPrefXmlResponse.getVal("MainCode"),SetPrefXmlResponse.getVal("SubErrorCode"),SetPrefXmlResponse.getVal("TypeOfError"),SetPrefXmlResponse.getVal("Subject"),SetPrefXmlResponse.getVal("Description"),"setpreferences_process.process");
				}
				// Type "A" clears the session filter preference and "Q" the query preference;
				// other types clear neither.
				if(strObjectType!=null && strObjectType.trim().equalsIgnoreCase("A"))
					wfsession.setFilterPref("");
				if(strObjectType!=null && strObjectType.trim().equalsIgnoreCase("Q"))
					wfsession.setQueryPref("");
			out.write("\r\n");
				out.write( "\r\n<html dir=" );
				out.print(genRSB.getString("HTML_DIR"));
				out.write(">\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
				out.print(strEncoding);
				out.write("\">\r\n<script language=\"javascript\" src=\"/webtop/");
				out.print(genRSB.getString("Path"));
				out.write("scripts/wdconstants.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/query.js\"></script>\r\n<script>   \r\n");;
				// Type "new" adds a new option; any other value updates the selected query. An
				// absent Type or Option is null here, so the equals call throws and the request
				// ends at the error page.
				if(request.getParameter("Type").equals("new"))
				{
					if(nSetPrefMainCode ==0|| nSetPrefMainCode ==18)
						{
				// Option sets how many opener hops reach the window holding wi_top's query list:
				// four for WI, three for S, two otherwise.
				if(request.getParameter("Option").equals("WI"))
						{
						
							out.write("\r\n\t\t\t\tvar QueryCombo = window.opener.top.opener.top.opener.top.opener.top.frames.bottom.frames.wi_top.document.forms.qpa.queries;\r\n\t\t\t\tvar opt = window.opener.top.opener.top.opener.top.opener.top.frames.bottom.frames.wi_top.document.createElement(\"OPTION\");\r\n\t");
						}
				else if (request.getParameter("Option").equals("S")) {

							out.write("\r\n\t\t\t\tvar QueryCombo = window.opener.top.opener.top.opener.top.frames.bottom.frames.wi_top.document.forms.qpa.queries;\r\n\t\t\t\tvar opt = window.opener.top.opener.top.opener.top.frames.bottom.frames.wi_top.document.createElement(\"OPTION\");\r\n"); } else {
				out.write("\r\n\t\t\t\tvar QueryCombo = window.opener.top.opener.top.frames.bottom.frames.wi_top.document.forms.qpa.queries;\r\n\t\t\t\tvar opt = window.opener.top.opener.top.frames.bottom.frames.wi_top.document.createElement(\"OPTION\");\r\n\t\t");
				}
				// Name and Data go through WFUtility.encode and are decoded in the browser by
				// decode_utf8; the name gets a length argument of 19 here and 25 for the dialog's
				// own list.
				out.write("\r\n\r\n\t\t\topt.text = getShortNameWithoutImage(decode_utf8('");
				out.print(WFUtility.encode(request.getParameter("ObjectName")));
				out.write("'),19);\r\n\t\t\topt.value = decode_utf8('");
				out.print(WFUtility.encode(request.getParameter("Data")));
				out.write("');\r\n\t\t\topt.id = '");
				// The option id is the ObjectId returned by the server, which the update branch
				// later matches against QueryId.
				out.print(SetPrefXmlResponse.getVal("ObjectId"));
				// The new option's value is QueryArray's length, read before addData is called.
				out.write("';\r\n\t\t\tQueryCombo.add(opt);\r\n\t\t\t\r\n\t\t\tvar QueryCombo = window.opener.top.frames[0].document.forms.textForm.QueryName;\r\n\t\t\tvar opt = window.opener.top.frames[0].document.createElement(\"OPTION\");\r\n\t\t\tvar val = window.opener.top.frames[0].QueryArray.length;\r\n\t\t\topt.text = getShortNameWithoutImage(decode_utf8('");
				out.print(WFUtility.encode(request.getParameter("ObjectName")));
				out.write("'),25);\r\n\t\t\topt.value = val;\r\n\t\t\twindow.opener.top.frames[0].document.forms.textForm.QueryName.add(opt);\r\n\t\t\twindow.opener.top.frames[0].addData('");
				out.print(SetPrefXmlResponse.getVal("ObjectId"));
				out.write("', decode_utf8('");
				out.print(WFUtility.encode(request.getParameter("ObjectName")));
				out.write("'), decode_utf8('");
				out.print(WFUtility.encode(request.getParameter("Data")));
				// Selects the option just appended at the end of the list, then closes the popup.
				out.write("'));\r\n\t\t\tQueryCombo.selectedIndex=QueryCombo.options.length-1;\r\n\t\t\twindow.close();\r\n");;
				}
				}
				else
				{
				if(nSetPrefMainCode ==0|| nSetPrefMainCode ==18){
								
								
				// Replaces the Data of the query selected in textForm, then rewrites the value of
				// the matching option in the work-item list.
				out.write("\t\t\t\r\n\t\t\tvar topDataForm = window.top.frames[0].document.forms[\"textForm\"];\r\n\t\t\ttempId =  topDataForm.QueryName.options[topDataForm.QueryName.selectedIndex].value;\r\n\t\t\twindow.top.frames[0].QueryArray[tempId]['Data'] = new data(decode_utf8('");
				out.print(WFUtility.encode(request.getParameter("Data")));
				out.write("'));\r\n");;
				// Hop counts start from window.top here: three openers for WI, two for S, one
				// otherwise.
				if(request.getParameter("Option").equals("WI"))
								{
								
								out.write("\r\n\t\t\t\tvar QueryCombo = window.top.opener.top.opener.top.opener.top.frames.bottom.frames.wi_top.document.forms.qpa.queries;\r\n");
								}
				else if (request.getParameter("Option").equals("S")) {

						out.write("\r\n\t\t\t\tvar QueryCombo = window.top.opener.top.opener.top.frames.bottom.frames.wi_top.document.forms.qpa.queries;\r\n"); } else {
				out.write("\r\n\t\t\t\tvar QueryCombo = window.top.opener.top.frames.bottom.frames.wi_top.document.forms.qpa.queries;\r\n");
				}
				// Options are matched by id against the selected entry's QueryId, so every option
				// with that id gets the new Data.
				out.write("\r\n\t\t\tfor(var cnt=0;cnt<QueryCombo.length;++cnt)\r\n\t\t\t{\r\n\t\t\t\tif(QueryCombo.options[cnt].id == window.top.frames[0].QueryArray[tempId]['QueryId'])\r\n\t\t\t\t\tQueryCombo.options[cnt].value = decode_utf8('");
				out.print(WFUtility.encode(request.getParameter("Data")));
				out.write("');\r\n\t\t\t}\r\n\r\n");;
				}
				}
				// Runs after either branch, and also when a negative MainCode skipped the list
				// updates.
				out.write("\r\n\twindow.location=\"query_bottom.jsp?Option="); 	 
				// Option can still be null here when Type is "new" and MainCode is negative, since
				// that path never reads Option.
				String strOption = request.getParameter("Option");
				// URL-encoded so the value cannot break out of the script string
				out.print(strOption == null ? null : URLEncoder.encode(strOption, strEncoding));
				out.write("\";\r\n</script>    \r\n</head>  \r\n<body>\r\n</body>\r\n</html>");;
		}
		catch (Throwable t)
		{
			// Discards buffered page output so the error page starts from an empty response; with
			// no buffer there is nothing to clear.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null)
				pageContext.handlePageException(t);
		}
		finally
		{
			// Releases the page context on both success and failure.
			if (_jspxFactory != null)
				_jspxFactory.releasePageContext(pageContext);
		}
	}
}

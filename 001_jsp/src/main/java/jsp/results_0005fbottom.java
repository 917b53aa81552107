/*
 * Renders the bottom frame of a results window, which holds the buttons and a hidden form that
 * links selected process instances to a workitem. The request setup matches the header page: it
 * gets or creates the session and application beans, settles a locale tag, loads or reuses cached
 * bundles, and applies the encoding and no-cache headers. The parameters Mode and Disable choose
 * which buttons appear. The embedded script collects the ticked rows of the sibling results_center
 * frame and posts them, together with the echoed ProcessInstanceId and WorkitemId, to
 * linkwi_process.jsp in the top window.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;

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

import org.apache.jasper.runtime.JspException;

public class results_0005fbottom extends org.apache.jasper.runtime.HttpJspBase {
    
          private static boolean _jspx_init_done = false;
    
      public final void _jspx_init() throws JspException {
      }

	// Escapes a request value for use inside an HTML attribute; null stays null
	private static String escapeHtml(String value) {
		// A null parameter is returned unchanged, and JspWriter.print then writes it as the text
		// null.
		if (value == null) return null;
		StringBuffer sb = new StringBuffer(value.length());
		// Each character is mapped on its own: a"b<c becomes a&quot;b&lt;c, and an existing
		// "&amp;" becomes "&amp;amp;".
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// Each character is replaced on its own, so the output never grows by more than six
			// characters per input character (the length of &quot;).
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

	public void _jspService(HttpServletRequest request, HttpServletResponse response)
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
		    
    	if (!_jspx_init_done) {
      	  // Double-checked under the instance lock so that _jspx_init runs once even when the
      	  // first requests arrive in parallel.
      	  synchronized (this) {
        if (!_jspx_init_done) {
          _jspx_init();
          _jspx_init_done = true;
        }
      }
    }
          

			_jspxFactory = JspFactory.getDefaultFactory();
			response.setContentType("text/html;charset=ISO-8859-1");
			// The last three arguments require a session, size the output buffer at 8192
			// characters and flush it automatically. Failures go to /general/errorpage.jsp.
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
	 
	boolean _jspx_specialWfsession = false; 
	 
	// The lock on the session serialises the lookup and creation, so parallel requests in one
	// session end up sharing a single WFSession.
	synchronized (session) { 
		wfsession = (WFSession) pageContext.getAttribute( 
    		     	    "wfsession", PageContext.SESSION_SCOPE); 
		if (wfsession == null){ 
			_jspx_specialWfsession = true;

			try { 
				wfsession = (com.garlevel.wfdesktop.session.WFSession) 
				java.beans.Beans.instantiate( 
				this.getClass().getClassLoader(), 
				"com.garlevel.wfdesktop.session.WFSession"); 
			} 
			catch (ClassNotFoundException exc) { 
				throw new InstantiationException(exc.getMessage()); 
			} 
			catch (Exception exc) { 
				throw new ServletException(" Cannot create bean of class "+"com.garlevel.wfdesktop.session.WFSession", exc);
			}

			pageContext.setAttribute( 
				"wfsession", wfsession, 
				PageContext.SESSION_SCOPE); 
		} 
	} 

out.write("\r\n");

	WFApplication wfapplication = null; 
	 
	boolean _jspx_specialWfapplication = false; 
	 
	// Locked on the servlet context because the WFApplication and its bundle cache are shared
	// across all sessions.
	synchronized (application) { 
		wfapplication = (WFApplication) pageContext.getAttribute( 
    		     	    "wfapplication", PageContext.APPLICATION_SCOPE); 
		if (wfapplication == null){ 
			_jspx_specialWfapplication = true;

			try { 
				wfapplication = (com.garlevel.wfdesktop.application.WFApplication) 
				java.beans.Beans.instantiate( 
				this.getClass().getClassLoader(), 
				"com.garlevel.wfdesktop.application.WFApplication"); 
			} 
			catch (ClassNotFoundException exc) { 
				throw new InstantiationException(exc.getMessage()); 
			} 
			catch (Exception exc) { 
				throw new ServletException(" Cannot create bean of class "+"com.garlevel.wfdesktop.application.WFApplication", exc);
			}

			pageContext.setAttribute( 
				"wfapplication", wfapplication, 
				PageContext.APPLICATION_SCOPE); 
		} 
	} 

out.write("\r\n\r\n");

	String strApplicationPath = pageContext.getServletContext().getRealPath("/");
	if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
	strApplicationPath = strApplicationPath+File.separator;

    String strEncoding ="";
    String strLocale = wfsession.getLocale();
	
	// The bundles are cached in the application object under "genRSB_" or "errRSB_" plus the
	// locale tag. Bundles that are already loaded skip the whole block below.
	ResourceBundle genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale); 
	ResourceBundle errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale); 

	// No locale in the session yet: take it from the request, the header or the configuration
	if(strLocale==null || genRSB==null)
	{
		// The session value is kept when present, and the request parameter is read only when
		// there is none. Empty or "null" values move on to the header and then to the configured
		// default "en-us".
		if(strLocale==null) strLocale = request.getParameter("Locale");
		if(strLocale==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))
			strLocale = request.getHeader("Accept-Language");
		if(strLocale==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))
			strLocale = WFConfiguration.getConfValue("Locale", "en-us");

		Locale userLocale = null;
		// Accept-Language may list several languages, and only the first is used. For example,
		// "fr-CA,fr;q=0.8" yields "fr-CA" and then Locale("fr","CA").
		StringTokenizer st = new StringTokenizer(strLocale , ",");
		if(st.hasMoreTokens())
			strLocale=st.nextToken();

		int i = strLocale.indexOf("-");
		if(i==-1)
			userLocale = new Locale(strLocale,"");
		else
			userLocale = new Locale(strLocale.substring(0,i),strLocale.substring(i+1));
		// The key is the locale of the bundle actually found, so only locales with a bundle of
		// their own become keys.
		Locale bundleLocale = ResourceBundle.getBundle("wdgen",userLocale).getLocale();
		// The tag is built from the locale of the bundle that was found, keeping the country as
		// getCountry returns it. A wdgen_fr_CA bundle gives "fr-CA", while a match on wdgen_fr
		// alone gives "fr".
		strLocale = bundleLocale.getCountry().length() == 0 ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry();
		// Saving the tag means that the next request in this session goes straight to the cache
		// lookup.
		wfsession.setLocale(strLocale);
		genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale); 
		errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale); 

		// Both bundles are loaded and cached together under the same key.
		if(genRSB==null)
		{
			// Both casts assume properties-file bundles. The error-code bundle is looked up with
			// the same user locale and stored under the same tag.
			PropertyResourceBundle genRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wdgen",userLocale);
			wfapplication.getAppObject().put("genRSB_"+strLocale, genRSB1); 

			PropertyResourceBundle errRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes",userLocale);
			wfapplication.getAppObject().put("errRSB_"+strLocale, errRSB1); 
			
			genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale); 
			errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale); 
		}
	}

	// The configured Encoding takes priority, with the bundle's Encoding entry as the fallback.
	// The value is applied to the request, the response header, the meta tag and the script
	// variable.
	strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
	request.setCharacterEncoding(strEncoding);
	response.setContentType("text/html;charset="+strEncoding);
	// No-store, no-cache and an expiry in the past keep the buttons and form from being served
	// from a cache.
	response.setHeader("Cache-Control", "no-store");
	response.setHeader("Pragma", "no-cache");
	response.setDateHeader ("Expires", 0);

out.write("\r\n<script>\r\n\tvar ENCODING='");
out.print( strEncoding );
out.write("';\r\n</script>\r\n");

out.write("\r\n");


	String strMode = request.getParameter("Mode");
	// Any value of Disable, even an empty one, disables the Link button. Only a missing parameter
	// leaves it enabled.
	String strDisabled = request.getParameter("Disable");
	if(strDisabled ==null)
		strDisabled ="";
	else
		strDisabled ="disabled";

out.write("\r\n<html dir=");
out.print( genRSB.getString("HTML_DIR") );
out.write(">\r\n<head>\r\n<title>");
out.print( genRSB.getString("TITLE_DATAENTRY") );
out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
out.print( strEncoding );
out.write("\">\r\n<link href=\"/webtop/");
out.print( genRSB.getString("Path") );
out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdsysconstants.js\"></script>\r\n<script language=javascript src=\"/webtop//");
out.print( genRSB.getString("Path") );
// The script walks the checkboxes of results_center's textform, skipping SelectAllCheckBox, and
// joins the ProcessInstanceId of each ticked row with SEPERATOR1. It then cuts the trailing
// separator and alerts instead of submitting if nothing was ticked.
out.write("scripts/wdconstants.js\"></script>\r\n\r\n<script>\r\n//var wi_object= window.top.wi_object;\r\nfunction linkWorkitem()\r\n{\r\n\t\r\n\tvar ProcessInstanceIdList = \"\";\r\n\tvar centerform = window.parent.frames[\"results_center\"].document.forms[\"textform\"]; \r\n\tvar thisform = document.forms[\"dataForm\"];\r\n\r\n\tfor(k=0; k<centerform.elements.length;k++)\r\n\t{\r\n\t\tstrValue = centerform.elements[k].value;\r\n\t\t\r\n\t\tif((centerform.elements[k].type == \"checkbox\") && (centerform.elements[k].name !=\"SelectAllCheckBox\"))\r\n\t\t{\r\n\t\t\t\r\n\t\t\tif(centerform.elements[k].checked == true)\r\n\t\t\t{\r\n\t\t\t\t\r\n\t\t\t\tstrPId = window.parent.frames[\"results_center\"].wi[strValue][\"ProcessInstanceId\"];\r\n\t\t\t\tProcessInstanceIdList += (strPId + SEPERATOR1);\r\n\t\t\t}\r\n\t\t}\t\t\r\n\t}\r\n\tProcessInstanceIdList = ProcessInstanceIdList.substring(0,ProcessInstanceIdList.length -1);\r\n\tif (ProcessInstanceIdList == \"\")\r\n\t{\r\n\t\talert(ALERT_SELECT_PROCESS_INSTANCE);\r\n\t\treturn false;\r\n\t}\r\n\tthisform.ProcessInstanceIdList.value = ProcessInstanceIdList;\r\n\t\r\n\tthisform.submit();\r\n\r\n}\r\n</script>\r\n\r\n<BODY topmargin=\"0\" leftmargin=\"0\">\r\n<form name=dataForm method=\"POST\" target=\"_top\" action=\"../../processjsp/linkwi_process.jsp\">\r\n<input type=hidden name=ProcessInstanceId value=\"");
// The echoed identifiers pass through escapeHtml so that quotes or angle brackets cannot close the
// value attribute.
out.print( escapeHtml(request.getParameter("ProcessInstanceId")) );
out.write("\" >\r\n<input type=hidden name=WorkitemId value=\"");
out.print( escapeHtml(request.getParameter("WorkitemId")) );
out.write("\" >\r\n<input type=hidden name=Operation value=\"A\" >\r\n<input type=hidden name=ProcessInstanceIdList value=\"\" >\r\n<table border=\"0\" width=\"30%\" align=\" ");
out.print( genRSB.getString("CENTER") );
out.write("\">\r\n");
 // Mode "R", in any letter case, shows only a Close button. Every other mode, including a missing
 // one, shows Link and Cancel.
 if ("R".equalsIgnoreCase(strMode)) {
out.write("\r\n\t\t<td width=\"30%\" align=\" ");
out.print( genRSB.getString("CENTER") );
out.write("\"><input type=\"button\" value=\" ");
out.print( genRSB.getString("BUTTON_CLOSE") );
out.write(" \" class=EWButton name=\"B1\"  onclick=\"window.top.close();\"></td>\t\r\n");
 } else {
out.write("\r\n <tr>\r\n    <td width=\"15%\" align=\" ");
out.print( genRSB.getString("CENTER") );
out.write("\"><input type=\"button\" ");
// An empty string leaves the button enabled, while "disabled" adds the bare HTML disabled
// attribute.
out.print( strDisabled );
out.write(" value=\"   ");
out.print( genRSB.getString("BUTTON_LINK") );
out.write("   \" class=EWButton name=\"B1\"  onclick=\"linkWorkitem();\"></td>\r\n    <td width=\"15%\" align=\" ");
out.print( genRSB.getString("CENTER") );
out.write("\"><input type=\"button\" value=\"");
out.print( genRSB.getString("BUTTON_CANCEL") );
out.write("\" class=EWButton name=\"B1\" onclick=\"window.top.close();\"></td>\r\n </tr>\r\n");
 }
out.write("\r\n</table>\r\n\r\n</form>\r\n</BODY>\r\n\r\n</HTML>\r\n\t");
} catch (Throwable t) {
				// Output already buffered is dropped before the error is handed on, so the error
				// page starts clean.
				if (out != null && out.getBufferSize() != 0)
					out.clearBuffer();
				if (pageContext != null) pageContext.handlePageException(t);
			} finally {
				// Runs after both success and failure, so the page context is always released back
				// to the factory.
				if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
			}
		}
	}

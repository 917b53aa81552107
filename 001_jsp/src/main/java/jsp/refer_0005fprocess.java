/*
 * Handles a batch refer of workitems: it reads paired process-instance and workitem id lists and a
 * target user from the request, then for each pair it may fetch the workitem, refers it and may
 * unlock it through WFWorkitem calls. A WFSession bean in session scope and a WFApplication bean
 * in application scope are created on first use and shared by later requests. The session supplies
 * the locale and the connection values, and the application's object map caches resource bundles
 * per locale tag. The response is a script that either builds a result table listing each item's
 * outcome, or, when no item failed, resubmits the opener window's list form and closes itself.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;
import com.garlevel.wfdesktop.xmlapi.WFWorkitem;
import com.garlevel.wfdesktop.xmlapi.WFXmlResponse;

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

public class refer_0005fprocess extends HttpJspBase {


    /**
     * Static, so the double-checked block in _jspService runs _jspx_init at most once per loaded
     * class, not once per instance.
     */
    private static boolean _jspx_inited = false;
    /**
     * Empty one-time initialisation hook, called under the lock in _jspService before the first
     * request is served.
     */
    public final void _jspx_init() throws JspException {
    }

    /**
     * Each request gets its own page context, writer and local variables; only the session and
     * application beans are shared between requests.
     */
    public void _jspService(HttpServletRequest request,HttpServletResponse response) throws java.io.IOException, ServletException{
        JspFactory jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;


        String _value = null;
        try {

            if (!_jspx_inited) {
                synchronized(this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // Binds the error page, joins the HTTP session, and uses an 8192-byte auto-flushing
            // buffer; the catch block below relies on the error page to report failures.
            pageContext = jspxFactory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();



            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");

	WFSession wfsession = null;
	boolean wfsessionInstantiate = false;
	// Locking on the session stops two concurrent requests of one user from each creating a
	// WFSession and overwriting the other's bean.
	synchronized (session)
	{
 		wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
  		if (wfsession == null)
  		{
    			wfsessionInstantiate = true;

   			try
   			{
    				wfsession = (com.garlevel.wfdesktop.session.WFSession) java.beans.Beans.instantiate(getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
   			}
   			catch (ClassNotFoundException exc)
   			{
  				throw new InstantiationException(exc.getMessage());
   			}
   			catch (Exception exc)
   			{
  				throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
   			}

            		pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE); 
  		}
	}
	out.write("\r\n");

	WFApplication wfapplication = null;
	boolean wfapplicationInstantiate = false;
	// Same pattern at application scope, so all sessions share one WFApplication and its bundle
	// cache.
	synchronized (application)
	{
 		wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
  		if (wfapplication == null)
  		{
    			wfapplicationInstantiate = true;

   			try
   			{
    				wfapplication = (com.garlevel.wfdesktop.application.WFApplication) java.beans.Beans.instantiate(getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
   			}
   			catch (ClassNotFoundException exc)
   			{
  				throw new InstantiationException(exc.getMessage());
   			}
   			catch (Exception exc)
   			{
  				throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc);
   			}

            		pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE); 
  		}
	}
	out.write("\r\n\r\n");

  	String strApplicationPath = pageContext.getServletContext().getRealPath("/"); //get the application path
  	if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
  		strApplicationPath = strApplicationPath+File.separator;
	String strEncoding = "";
	String strLocale =  wfsession.getLocale();
	// Bundles are cached under keys such as "genRSB_en-us"; a miss on either the session locale or
	// the general bundle sends control into the lookup below.
	ResourceBundle genRSB =  (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
	ResourceBundle errRSB =  (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
	if(strLocale==null || genRSB==null)
	{
		// Fallback order: the session locale, then the Locale parameter, then the Accept-Language
		// header, then the configured Locale with "en-us" as its default; an empty string or the
		// text "null" counts as missing at each step.
		strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
 	  	strLocale = (strLocale==null||strLocale.equalsIgnoreCase("")||strLocale.equalsIgnoreCase("null"))?request.getHeader("Accept-Language"):strLocale;
		strLocale = (strLocale==null||strLocale.equalsIgnoreCase("")||strLocale.equalsIgnoreCase("null"))?WFConfiguration.getConfValue("Locale","en-us"):strLocale ;
		Locale userLocale = null;
		// Only the first comma-separated entry is kept, so a header "fr-FR,en;q=0.8" yields
		// "fr-FR", which is then split at the hyphen into Locale("fr", "FR").
		StringTokenizer st = new StringTokenizer(strLocale, ",");
		if (st.hasMoreTokens())
		{
			strLocale = st.nextToken();
		}
		int i = strLocale.indexOf("-");
		if (i == -1)
			userLocale = new java.util.Locale(strLocale, "");
		else
			userLocale = new java.util.Locale(strLocale.substring(0, i),
						strLocale.substring(i + 1));
		
		// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
		// become cache keys.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// Country is lowercased with the English locale so the tag takes the same lowercase form
		// as the "en-us" default, e.g. a found fr_FR bundle gives "fr-fr".
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		wfsession.setLocale(strLocale);
		genRSB =  (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB =  (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
		if(genRSB==null)
		{
			// Both bundles are cast to PropertyResourceBundle, so they must be properties-file
			// bundles; another bundle type makes the cast throw and the page goes to its error
			// page.
			PropertyResourceBundle genRSB1 = (PropertyResourceBundle)ResourceBundle.getBundle("wdgen", userLocale); 
			wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB1);
			PropertyResourceBundle errRSB1 = (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes", userLocale); 
			wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB1);
			genRSB =  (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB =  (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
		}
	 }
	
	// A configured Encoding wins; otherwise the general bundle's Encoding entry is used, and the
	// same value drives the request decoding, the response content type and the script's ENCODING
	// variable.
	strEncoding = WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding")); 
        request.setCharacterEncoding(strEncoding);
	response.setContentType("text/html;charset="+strEncoding); 
 	// These three headers keep browsers and proxies from caching a page whose content reflects a
 	// one-time refer result.
 	response.setHeader("Cache-Control","no-store");//HTTP 1.1
	response.setHeader("Pragma","no-cache"); //HTTP 1.0
	response.setDateHeader("Expires",0);

	out.write("\r\n<script>\r\n\tvar ENCODING='");
	out.print(strEncoding);
	out.write("';\r\n</script>\r\n");
	out.write("\r\n<html dir=");
	out.print(genRSB.getString("HTML_DIR"));
	out.write(">\r\n<head>\r\n<title>");
	out.print(genRSB.getString("TITLE_REFER"));
	out.write("</title>\r\n<link href=\"/webtop/");
	out.print(genRSB.getString("Path"));
	out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
	out.print(strEncoding);
	out.write("\">\r\n<script language=\"javascript\" src=\"/webtop/");
	out.print(genRSB.getString("Path"));
	out.write("scripts/wdconstants.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/operations.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/refer.js\"></script>\r\n<script>\r\n\tvar\tstrHtml = \"\";\r\n");

	// Both id lists use the bundle's SEPERATOR1 as delimiter; if either list is absent, only the
	// script opening and closing are written and nothing is referred.
	String strReferProcessInstanceList = request.getParameter("ReferRegNo") ;
	String strReferWorkItemIdList = request.getParameter("ReferWorkitemId") ;
	String strReferTargetUser =  request.getParameter("TargetUser") ;
	boolean bReferFlag  = false;
	boolean bContinueFlag = false ;
	boolean success = false ;
	boolean bGetWorkitem = false ;  
	String strReferTempSeperator = genRSB.getString("SEPERATOR1") ;
	StringTokenizer stProcessInstance = null;
	StringTokenizer stWorkitemId = null;
	String strReferProcessInstanceId = "";
	String strReferWorkitemId = "";
	String strReferOutputXml = "" ;
	String strGetWorkitemOutputXml = "" ;
	String strReferErrorMessage = "" ;
	int nReferSubCode  = 0 ;
	int nReferMainCode = 0 ;
	if ((strReferProcessInstanceList != null) && (strReferWorkItemIdList != null))
	{
		stProcessInstance = new  StringTokenizer(strReferProcessInstanceList, strReferTempSeperator);
		stWorkitemId = new  StringTokenizer(strReferWorkItemIdList, strReferTempSeperator);
		// The i-th process instance is paired with the i-th workitem id, so the workitem list
		// needs at least as many tokens as the process list or nextElement throws and the error
		// page is shown.
		while (stProcessInstance.hasMoreElements())	
		{
			bContinueFlag = false ;
			// Flags are reset per item so one item's failure does not skip or alter the next
			// item's refer and unlock.
			bGetWorkitem = false ;
			strReferProcessInstanceId = ((String) stProcessInstance.nextElement()).trim();
			strReferWorkitemId = ((String) stWorkitemId.nextElement()).trim();								
	
			// Unless ReferQueueType is "F" (case ignored; a missing parameter counts as not "F"),
			// the workitem is fetched first and a failing fetch skips the refer.
			if (!"F".equalsIgnoreCase(request.getParameter("ReferQueueType")))
			{
				strGetWorkitemOutputXml =	WFWorkitem.WMGetWorkItem(	wfsession.getJtsIp(), wfsession.getJtsPort(),wfsession.getDebugValue(), wfsession.getEngineName(), 
					wfsession.getSessionId(),strReferProcessInstanceId,strReferWorkitemId  );
				WFXmlResponse getWorkitemOutputXml = new WFXmlResponse(strGetWorkitemOutputXml);
				// A missing or non-numeric MainCode makes parseInt throw, ending the request in
				// the error page; 0 means the fetch succeeded.
				nReferMainCode = Integer.parseInt(getWorkitemOutputXml.getVal("MainCode"));
				if (nReferMainCode > 0)
				{
					bGetWorkitem = true ;
					// A MainCode of 16 is not reported as a failure: the refer still runs, but
					// bGetWorkitem stays true so the unlock below is skipped for that item.
					if (nReferMainCode != 16)
					{
						bReferFlag = true;
						bContinueFlag = true;
						strReferErrorMessage = getWorkitemOutputXml.getVal("Description");
						// Message fallback is Description, then Subject, then the error bundle
						// keyed by SubErrorCode, or by MainCode when SubErrorCode is 0; e.g.
						// MainCode 18 with SubErrorCode 0 looks up key "18".
						if(strReferErrorMessage==null || strReferErrorMessage.equalsIgnoreCase("null")||strReferErrorMessage.equalsIgnoreCase(""))
						{
							strReferErrorMessage = getWorkitemOutputXml.getVal("Subject");
							if(strReferErrorMessage==null || strReferErrorMessage.equalsIgnoreCase("null")||strReferErrorMessage.equalsIgnoreCase(""))
							{
								nReferSubCode = Integer.parseInt(getWorkitemOutputXml.getVal("SubErrorCode"));
								nReferSubCode = (nReferSubCode == 0) ? nReferMainCode : nReferSubCode;
								strReferErrorMessage = errRSB.getString(nReferSubCode+"");
							}
						}
						// Values are passed through WFUtility.encode before being placed inside
						// JavaScript string literals and wrapped in decode_utf8 on the page.
						out.write("\r\n\t\t\t\t\t\tgenHtml(decode_utf8('");
						out.print(WFUtility.encode(strReferProcessInstanceId));
						out.write("'),'");
						out.print(genRSB.getString("FAILED"));
						out.write("',decode_utf8('");
						out.print(WFUtility.encode(strReferErrorMessage));
						out.write("'));\r\n\t\t\t\t\t");
					}
				}					
			}
			if (!bContinueFlag)
			{
				// The empty-string construction is replaced at once by setXmlString with the refer
				// output.
				WFXmlResponse ReferOutputXml = new WFXmlResponse("");
				strReferOutputXml =	WFWorkitem.WFReferWorkItem(	wfsession.getJtsIp(), wfsession.getJtsPort(),wfsession.getDebugValue(), wfsession.getEngineName(), wfsession.getSessionId(),strReferProcessInstanceId,strReferWorkitemId ,strReferTargetUser );
				ReferOutputXml.setXmlString(strReferOutputXml);
				nReferMainCode = Integer.parseInt(ReferOutputXml.getVal("MainCode"));
				if (nReferMainCode > 0)
				{
					bReferFlag = true;
					strReferErrorMessage = ReferOutputXml.getVal("Description");
					if(strReferErrorMessage==null || strReferErrorMessage.equalsIgnoreCase("null") ||strReferErrorMessage.equalsIgnoreCase(""))
					{
						strReferErrorMessage = ReferOutputXml.getVal("Subject");
						if(strReferErrorMessage==null || strReferErrorMessage.equalsIgnoreCase("null") || strReferErrorMessage.equalsIgnoreCase(""))
						{
							nReferSubCode = Integer.parseInt(ReferOutputXml.getVal("SubErrorCode"));
							nReferSubCode = (nReferSubCode == 0) ? nReferMainCode : nReferSubCode;
							strReferErrorMessage = errRSB.getString(nReferSubCode+"");
						}
					}
					out.write("\r\n\t\t\t\t\tgenHtml(decode_utf8('");
					out.print(WFUtility.encode(strReferProcessInstanceId));
					out.write("'),'");
					out.print(genRSB.getString("FAILED"));
					out.write("',decode_utf8('");
					out.print(WFUtility.encode(strReferErrorMessage));
					out.write("'));\r\n\t\t\t\t");
				}
				else
				{  
					// True once any item is referred; it is later printed into the close button's
					// closeWin argument.
					success = true ;
					out.write("\r\n\t\t\t\t\tgenHtml(decode_utf8('");
					out.print(WFUtility.encode(strReferProcessInstanceId));
					out.write("'),'");
					out.print(genRSB.getString("SUCCESS"));
					out.write("',\"None\");\r\n\t\t\t\t");
				}
				// The unlock is sent when the fetch step was skipped or returned MainCode 0,
				// whatever the refer outcome; a fetch that returned a nonzero MainCode means no
				// unlock.
				if(!bGetWorkitem)
					WFWorkitem.WMUnlockWorkItem(	wfsession.getJtsIp(), wfsession.getJtsPort(),
					   				wfsession.getDebugValue(), wfsession.getEngineName(), wfsession.getSessionId(),
					   				strReferProcessInstanceId,strReferWorkitemId );
			}
		}
		// Any failed item, whether from the fetch or the refer, makes the page show the full
		// result table instead of closing silently.
		if (bReferFlag)
		{
			out.write("\r\n\t\t\tvar endHtml = \"\";\r\n\t\t\tendHtml = \"</table>\";\r\n\t\t\tendHtml += \"<p align='");
			out.print(genRSB.getString("CENTER"));
			out.write("'><input type=button value='");
			out.print(genRSB.getString("BUTTON_CLOSE"));
			// The nested escapes are needed because this markup sits inside a double-quoted
			// JavaScript string that is itself inside an onclick attribute.
			out.write("' name=B3 class=EWButton onclick=\\\"closeWin(\\'");
			out.print(success);
			out.write("\\');return false;\\\"></p>\";\r\n\t\t\tstrHtml = genStartHtml() + strHtml+ endHtml;\r\n\t\t\tdocument.write(decode_utf8(encode_utf8(strHtml)));\r\n\t");
		}else
		{
			// With no failures the opener's wilistform is resubmitted with FormFlag "T" and the
			// popup closes, so its item list is rebuilt without the referred items being shown
			// here.
			out.write("\r\n\t\tvar centerform = window.opener.document.forms['wilistform'];\r\n\t\tcenterform.FormFlag.value=\"T\";\r\n\t\tcenterform.submit();\r\n\t\twindow.close();\r\n\t\t");
		}				
	}

	out.write("\r\n</script>");
        }
        catch (java.lang.Throwable t) {
            // Buffered output is discarded first, so the error page is not mixed with a
            // half-written script.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        }
        finally {

            // Runs on success and failure alike, returning the page context to the factory.
            if (jspxFactory != null) jspxFactory.releasePageContext(pageContext);
	}
    }
}

/*
 * Reassigns one or more workitems to a target user and writes an HTML page whose script reports
 * the outcome for each item. It first finds or creates a per-session bean and a per-application
 * bean, resolves the user's locale to cached resource bundles, and sets the encoding and no-cache
 * headers. It then walks three separator-delimited request lists (process instance, workitem id,
 * source user) in step. For each item, unless the queue type is "F", it fetches the workitem: a
 * positive result code other than 16 is reported and skips the reassign. Otherwise the item is
 * reassigned, the result is reported, and the item is unlocked when the fetch returned no positive
 * code. If any step failed, a results table is drawn; if not, the opener's work list is
 * resubmitted and the window closes.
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

public class reassign_0005fprocess extends HttpJspBase {
    /**
     * Shared by every request to this class, so the empty init hook runs once per class load.
     */
    static private boolean jspxInited = false;

    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        JspFactory jspxFactory = null ; PageContext pageContext = null ;
        HttpSession session = null ;
        ServletContext application = null ;
        ServletConfig config = null ;
        JspWriter out = null ;
        Object page = this ;
        String value = null ;
        try {
            // The outer test avoids taking the lock on every request; the inner test stops a
            // thread that waited on the lock from running init a second time.
            if (!jspxInited) {
            synchronized(this) {
            if (!jspxInited) {
            _jspx_init();
            jspxInited = true;
            }}}
            jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // Errors go to /general/errorpage.jsp, the session is enabled, and output uses an
            // 8192-byte auto-flushing buffer, which is what the error path can clear.
            pageContext = jspxFactory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n");

//bReassignFlag indicates whether reassign operation has been performed or not for any workitem
//success will indicate wheather operation was a success or not for any of the workitems
String strProcessInstanceList;	
String strWorkItemIdList;
String strSourceUserList;
String strTargetUser;
// Set only when an item fails, at either the fetch or the reassign step, and never reset; it
// decides between the results page and a silent refresh of the opener.
boolean bReassignFlag = false;
// Per-item flag: true means the fetch already failed, so this item is not reassigned.
boolean bContinueFlag = false;
boolean success = false;
// Per-item flag: true when the fetch returned any positive code, including 16, and that suppresses
// the unlock call.
boolean	bGetWorkitem = false;

String strtempSeperator = "";
String strProcessInstanceId = "";
String strWorkitemId = "";
String strSourceUser = "";
String strErrorMessage = "";
int nReassignMainCode;
int nReassignSubCode;
WFXmlResponse ReassignOutputXml;
WFXmlResponse getWorkitemOutputXml;
StringTokenizer stProcessInstance;
StringTokenizer stWorkitemId;
StringTokenizer stSourceUser;
StringTokenizer st;
String strLocale;

//Create a WFSession bean. if the bean is already there in the session.
// it is returned if not a new bean is created
WFSession wfsession = null;
boolean specialWfSession = false;
// synchronize on the session
synchronized(session) {
  /* Check object in session scope */
  wfsession = (WFSession)pageContext.getAttribute("wfsession", pageContext.SESSION_SCOPE);
  // The lookup runs under the session lock, so two concurrent requests in one session cannot each
  // create and store a separate bean.
  if (wfsession == null){
    specialWfSession = true;
    try {
      /* WFSession object is initially not found in any scope. Create it */
      Object instance = Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
      if (instance instanceof WFSession) {
        wfsession = (WFSession)instance;
      } else {
        /* Bean created, but not of specified type */
        throw new InstantiationException(" Object of class com.garlevel.wfdesktop.session.WFSession cannot be created");
      }
    } catch (ClassNotFoundException exc) {
      // A missing class becomes an InstantiationException, which goes to the outer handler. A
      // wrong-typed instance also throws InstantiationException, but from inside the try, so the
      // catch below wraps it in a ServletException.
      throw new InstantiationException(exc.getMessage());
    } catch (Exception exc) {
      throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
    }
    /* Save the Bean object in the current scope */
    pageContext.setAttribute("wfsession", wfsession, pageContext.SESSION_SCOPE);
  }
}
out.write("\r\n");


//Create a WFApplication bean. if the bean is already there in the application.
// it is returned if not a new bean is created
WFApplication wfapplication = null;
boolean specialWfApplication = false;
// synchronize on the application
synchronized(application) {
  /* Check object in application scope */
  wfapplication = (WFApplication)pageContext.getAttribute("wfapplication", pageContext.APPLICATION_SCOPE);
  // This uses the same create-once pattern, locked on the servlet context, so all sessions share
  // one application bean and its bundle cache.
  if (wfapplication == null){
    specialWfApplication = true;
    try {
      /* WFApplication object is initially not found in any scope. Create it */
      Object instance = Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
      if (instance instanceof WFApplication) {
        wfapplication = (WFApplication)instance;
      } else {
        /* Bean created, but not of specified type */
        throw new InstantiationException(" Object of class com.garlevel.wfdesktop.application.WFApplication cannot be created");
      }
    } catch (ClassNotFoundException exc) {
      throw new InstantiationException(exc.getMessage());
    } catch (Exception exc) {
      throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
    }
    /* Save the Bean object in the current scope */
    pageContext.setAttribute("wfapplication", wfapplication, pageContext.APPLICATION_SCOPE);
  }
}
out.write("\r\n\r\n");

/* pickup application folder */
String strApplicationPath = pageContext.getServletContext().getRealPath("/");
// Make sure that the folder name ends with a slash
if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator)) {
    strApplicationPath += File.separator;
}

String strEncoding = "";
// A null session locale, or no cached bundle for it, means a new login or a session that timed
// out, so the locale is resolved again.
strLocale = wfsession.getLocale();
ResourceBundle genRSB=null;
ResourceBundle errRSB=null;

// Bundles are cached in the application object under "genRSB_" or "errRSB_" plus the locale tag,
// for example "genRSB_en-us".
genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+ strLocale);
errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+ strLocale);

//check if locale is still valid (i.e. session is not timedout)
if (strLocale == null || genRSB == null) {
	// first check for the locale specified in request. This is usefull if their 
	// is a new login or a reload of homepage	
	strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
	// Fallback order: the session locale, then the Locale parameter, then the Accept-Language
	// header, then the configured default "en-us". Empty and "null" strings count as missing.
	strLocale=(((strLocale == null) || (strLocale.equalsIgnoreCase(""))
		|| (strLocale.equalsIgnoreCase("null"))) ? (request.getHeader("Accept-Language")):(strLocale));
	strLocale=(((strLocale == null) || (strLocale.equalsIgnoreCase(""))
		|| (strLocale.equalsIgnoreCase("null"))) ? (WFConfiguration.getConfValue("Locale", "en-us")):(strLocale));
	Locale userLocale = null;	
	
	// locate the proper locale
	st = new StringTokenizer(strLocale, ",");
	// A header such as "fr-CA,fr;q=0.8" has only its first entry, "fr-CA", kept.
	if(st.hasMoreTokens()) {
	    strLocale = st.nextToken();
	}

	// The tag is split at the first hyphen: "fr-CA" gives Locale("fr","CA") and "en" gives
	// Locale("en","").
	int i = strLocale.indexOf("-");
	if(i == -1){
	    userLocale = new Locale(strLocale,"");
	} else {
	    userLocale = new Locale(strLocale.substring(0,i), strLocale.substring(i+1));
	}

	// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
	// become cache keys.
	java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
	// For example, if a request for fr-CA finds only a French bundle, the tag becomes "fr". If it
	// finds an en_US bundle, the tag becomes "en-us", with the country lowercased.
	strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
	wfsession.setLocale(strLocale);
	// The cache is read again under the normalized tag, since another request may already have
	// stored it.
	genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+ strLocale);
	errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+ strLocale);
	
	//setup the resource bundle and cache them in the application
	if(genRSB == null) {

		// On a miss, both the general and error-code bundles are loaded for the requested locale
		// and cached under the normalized tag. They are then read back from the map so that later
		// code uses the cached instances.
		genRSB = (PropertyResourceBundle)PropertyResourceBundle.getBundle("wdgen", userLocale);	
		wfapplication.getAppObject().put("genRSB_"+ strLocale, genRSB);		
		errRSB = (PropertyResourceBundle)PropertyResourceBundle.getBundle("wderrorCodes", userLocale);
		wfapplication.getAppObject().put("errRSB_"+ strLocale, errRSB);

		genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+ strLocale);
		errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+ strLocale);
	}
}
//below code is common for both
//setup the encoding and content accordingly
strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));			
// A configured Encoding value overrides the bundle's default. The content type set here replaces
// the ISO-8859-1 type set at the start.
request.setCharacterEncoding(strEncoding);
// Set the content type with the correct character set encoding	
response.setContentType("text/html;charset=" + strEncoding);
// Set Document to NO CACHE
response.setHeader("Cache-Control", "no-store");
response.setHeader("Pragma", "no-cache");
response.setDateHeader("Expires", 0);

out.write("\r\n<script>\r\n\tvar ENCODING='");
// The resolved encoding is exposed to page scripts as ENCODING.
out.print(strEncoding);
out.write("';\r\n</script>\r\n");

out.write("\r\n<html dir=");
out.print(genRSB.getString("HTML_DIR"));
out.write(">\r\n<head>\r\n<title>");
out.print(genRSB.getString("OP_WI_REASSIGNWI"));
out.write("</title>\r\n<link href=\"/webtop/");
out.print(genRSB.getString("Path"));
out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
out.print(strEncoding);
out.write("\">\r\n<script language=\"javascript\" src=\"/webtop/");
out.print(genRSB.getString("Path"));
// The script variable strHtml declared here is what the closing block wraps with genStartHtml()
// and the table end.
out.write("scripts/wdconstants.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/operations.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/reassign.js\"></script>\r\n<script>\r\n\tvar\tstrHtml = \"\";\r\n");

//get the values passed from the work list
strProcessInstanceList = (String)request.getParameter("RegNo");
// The lists are matched by position: the nth RegNo goes with the nth WorkitemId and the nth
// AssignedTo.
strWorkItemIdList = (String)request.getParameter("WorkitemId");
strSourceUserList = (String)request.getParameter("AssignedTo");
strTargetUser = (String)request.getParameter("TargetUser");

// StringTokenizer treats each character of this separator as a delimiter and skips empty tokens
// between them.
strtempSeperator = genRSB.getString("SEPERATOR1");

	// Without RegNo no item is processed, and the page emits only the script close.
	if(strProcessInstanceList != null){

			stProcessInstance = new StringTokenizer(strProcessInstanceList,strtempSeperator);
			stWorkitemId = new StringTokenizer(strWorkItemIdList,strtempSeperator);
			stSourceUser = new StringTokenizer(strSourceUserList,strtempSeperator);

			String strReassignErrorMessage = "";
			while(stProcessInstance.hasMoreElements()){
				// The per-item flags are reset here, while bReassignFlag and success build up
				// across all items.
				bContinueFlag = false;
				bGetWorkitem = false;
				strProcessInstanceId = ((String)stProcessInstance.nextElement()).trim();

				// A WorkitemId list shorter than RegNo makes nextElement throw
				// NoSuchElementException, and the request goes to the error page.
				strWorkitemId = ((String)stWorkitemId.nextElement()).trim();

				// A shorter AssignedTo list is allowed; missing source users become "". Unlike the
				// other two values, this one is not trimmed.
				if (stSourceUser.hasMoreElements())
					strSourceUser = ((String)stSourceUser.nextElement());
				else
					strSourceUser = "";
			
				// A QueueType of "F" (any case) skips the fetch, so bGetWorkitem stays false and
				// the item is still unlocked later.
				if (!"F".equalsIgnoreCase(request.getParameter("QueueType")))
				{
					String strWorkitemOutputXml = WFWorkitem.WMGetWorkItem(wfsession.getJtsIp(), wfsession.getJtsPort(), wfsession.getDebugValue(),wfsession.getEngineName(), wfsession.getSessionId(), strProcessInstanceId, strWorkitemId);

					//create wfxml object
					getWorkitemOutputXml = new WFXmlResponse(strWorkitemOutputXml);

					// MainCode 0 lets the item go on to reassign. A MainCode that is not numeric
					// throws NumberFormatException and sends the request to the error page.
					nReassignMainCode = Integer.parseInt(getWorkitemOutputXml.getVal("MainCode"));
					if (nReassignMainCode > 0)
					{
						bGetWorkitem = true;
						// Code 16 is positive, so it suppresses the unlock but still allows the
						// reassign. Every other positive code reports a failure and skips the
						// item.
						if(nReassignMainCode != 16)
						{
							bReassignFlag = true;
							bContinueFlag = true;
							strReassignErrorMessage = getWorkitemOutputXml.getVal("Description");
                            // The message falls back from Description to Subject, then to the
                            // error bundle keyed by SubErrorCode, or by MainCode when SubErrorCode
                            // is 0. For example, MainCode 11 with SubErrorCode 0 and no text looks
                            // up key "11"; a missing key throws MissingResourceException.
                            if(strReassignErrorMessage==null || strReassignErrorMessage.equalsIgnoreCase("null") || strReassignErrorMessage.equalsIgnoreCase("")){
								strReassignErrorMessage = getWorkitemOutputXml.getVal("Subject");
                                if(strReassignErrorMessage==null || strReassignErrorMessage.equalsIgnoreCase("null") || strReassignErrorMessage.equalsIgnoreCase("")){
									nReassignSubCode = Integer.parseInt(getWorkitemOutputXml.getVal("SubErrorCode"));
                                    if(nReassignSubCode == 0) nReassignSubCode = nReassignMainCode;
									strReassignErrorMessage = errRSB.getString(nReassignSubCode+"");
                                }
                            }

							out.write("\r\n\t\t\t\t\t\tgenHtml(decode_utf8('");
							// The id and the message pass through WFUtility.encode here and are
							// decoded in the browser with decode_utf8 inside the genHtml call.
							out.print( WFUtility.encode(strProcessInstanceId));
							out.write("'),'");
							out.print( genRSB.getString("FAILED") );
							out.write("',decode_utf8('");
							out.print( WFUtility.encode(strReassignErrorMessage));
							out.write("'));\r\n\t\t\t\t\t");
						}
					}
				}
				

				if(!bContinueFlag){
					// The response object starts empty and is filled below through setXmlString.
					ReassignOutputXml = new WFXmlResponse("");

					String strReassignOutputXml = WFWorkitem.WMReassignWorkItem(wfsession.getJtsIp(), wfsession.getJtsPort(), wfsession.getDebugValue(), wfsession.getEngineName(),
												wfsession.getSessionId(), strProcessInstanceId, strWorkitemId, strSourceUser, strTargetUser);
					// get the xml output
					// parse it to look for values
					ReassignOutputXml.setXmlString(strReassignOutputXml);
					
					// parse it
					nReassignMainCode = Integer.parseInt(ReassignOutputXml.getVal("MainCode"));

					// MainCode 0 and 18 both count as success, as does any negative code.
					if (nReassignMainCode > 0 && nReassignMainCode !=18)
					{
                        // operation failed
						bReassignFlag = true;
						strErrorMessage = ReassignOutputXml.getVal("Description");
						if(strErrorMessage==null || strErrorMessage.equalsIgnoreCase("null") || strErrorMessage.equalsIgnoreCase("")){
							strErrorMessage = ReassignOutputXml.getVal("Subject");
							if(strErrorMessage==null || strErrorMessage.equalsIgnoreCase("null") || strErrorMessage.equalsIgnoreCase("")){
								nReassignSubCode = Integer.parseInt(ReassignOutputXml.getVal("SubErrorCode"));
								// This uses the same Description, Subject, then error-bundle
								// fallback as the fetch failure above.
								if(nReassignSubCode == 0) nReassignSubCode = nReassignMainCode;
								strErrorMessage = errRSB.getString(nReassignSubCode+"");
							}
						}

						// report the failure
						out.write("\r\n\t\t\t\t\tgenHtml(decode_utf8('");
						out.print( WFUtility.encode(strProcessInstanceId));
						out.write("'),'");
						out.print( genRSB.getString("FAILED") );
						out.write("',decode_utf8('");
						out.print( WFUtility.encode(strErrorMessage));
						out.write("'));\r\n\t\t");

					}
					else
					{//if success
						// This becomes true if any single item succeeds, and it is passed to
						// closeWin by the close button.
						success = true;
						out.write("\r\n\t\t\t\t\tgenHtml(decode_utf8('");
						out.print( WFUtility.encode(strProcessInstanceId));
						out.write("'),'");
						out.print( genRSB.getString("SUCCESS") );
						out.write("',\"None\");\r\n\t\t");

					}

					//do not unlock when GetWorkitem failed
					if (!bGetWorkitem)
					{
						// The unlock follows every reassign attempt, whether it succeeded or
						// failed, unless the fetch returned a positive code; its result is
						// ignored.
						WFWorkitem.WMUnlockWorkItem(wfsession.getJtsIp(),wfsession.getJtsPort(),wfsession.getDebugValue(),
											wfsession.getEngineName(),wfsession.getSessionId(),strProcessInstanceId,
											strWorkitemId);
					}
				}
			}

			// Any failure shows the results table. If every item succeeded, or there were none,
			// the opener is refreshed and the window closes.
			if(bReassignFlag){

				// The button markup sits inside a script string, hence the escaped quotes around
				// the closeWin argument.
				out.write("\r\n\t\t\tvar endHtml = \"\";\r\n\t\t\tendHtml = \"</table>\";\r\n\t\t\tendHtml += \"<p align='");
				out.print(genRSB.getString("CENTER"));
				out.write("'><input type=button value='");
				out.print(genRSB.getString("BUTTON_CLOSE"));
				out.write("' name=B3 class=EWButton onclick=\\\"closeWin(\\'");
				out.print(success);
				out.write("\\');return false;\\\"></p>\";\r\n\t\t\tstrHtml = genStartHtml() + strHtml+ endHtml;\r\n\t\t\tdocument.write(strHtml);\r\n\r\n\t");

			}else{
				// This needs a window.opener with a form named wilistform; its FormFlag is set to
				// "T" before the form is resubmitted.
				out.write("\r\n\t\tvar centerform = window.opener.document.forms['wilistform'];\r\n\t\tcenterform.FormFlag.value=\"T\";\r\n\t\tcenterform.submit();\r\n\t\twindow.close();\r\n\t\t");

			}
		}
out.write("\r\n</script>\r\n\r\n\r\n");
} catch( Throwable t ) {
	// Buffered output is discarded so the error page does not render after a half-written page.
	if( out != null && out.getBufferSize() != 0 )
		out.clearBuffer();
	if( pageContext != null ) pageContext.handlePageException( t );
	} finally {
	// The page context is released on every path, including after an error.
	if( jspxFactory != null ) jspxFactory.releasePageContext( pageContext );}
}}

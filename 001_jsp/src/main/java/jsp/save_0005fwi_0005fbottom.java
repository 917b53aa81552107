/*
 * Saves a work item's exceptions, to-do list, actions and document types, then its attributes, and
 * finally closes the top browser window. Each request first finds or creates the session and
 * application beans and resolves the locale bundles through the application's cache. It then reads
 * the form fields, turns each separator-joined field into XML with WFInputXml.generateXmlList, and
 * sends that XML through WFWorkitem calls that use the session's connection details. Each reply is
 * parsed by WFXmlResponse. A main code of 11 is thrown as a WFException to the error page, while
 * other failures appear in a browser alert. The attribute save runs only when the first save
 * succeeded.
 */
package jsp;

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

public class save_0005fwi_0005fbottom extends HttpJspBase {

    
  /**
   * Static, so once any instance has run the empty _jspx_init, no instance runs it again; the
   * second check inside the lock keeps two first requests from both running it.
   */
  private static boolean _jspx_inited = false;
  
  
  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request,
                          HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    String  value = null;
    try {
      if (_jspx_inited == false) {
        synchronized (this) {
          if (_jspx_inited == false) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // Any throwable passed to handlePageException below goes to /general/errorpage.jsp; true
      // requests a session, so session is non-null for the lock below; output is buffered in 8192
      // characters with automatic flushing.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/general/errorpage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

	String strApplicationPath = null;
	String strEncoding = "";
	String strLocale = "";
	java.util.ResourceBundle genRSB = null;
	java.util.ResourceBundle errRSB = null;

      com.garlevel.wfdesktop.session.WFSession wfsession = null;
      // The session lock makes look-up-or-create atomic, so concurrent requests from one session
      // share a single WFSession.
      synchronized (session) {
        wfsession = (com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
        if (wfsession == null){
          try {
            wfsession = (com.garlevel.wfdesktop.session.WFSession) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
          } catch (ClassNotFoundException exc) {
            // Thrown as a java.lang.InstantiationException and sent to the error page by the outer
            // catch.
            throw new InstantiationException(exc.getMessage());
          } catch (Exception exc) {
            throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
          }
          pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\r\n");
      com.garlevel.wfdesktop.application.WFApplication wfapplication = null;
      // The same find-or-create under the context lock, so all requests share one WFApplication,
      // whose app object map caches the bundles.
      synchronized (application) {
        wfapplication = (com.garlevel.wfdesktop.application.WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
        if (wfapplication == null){
          try {
            wfapplication = (com.garlevel.wfdesktop.application.WFApplication) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
          } catch (ClassNotFoundException exc) {
            throw new InstantiationException(exc.getMessage());
          } catch (Exception exc) {
            throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc);
          }
          pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
        }
      }
      out.write("\r\n\r\n");

		strApplicationPath = pageContext.getServletContext().getRealPath( "/" );
		if( strApplicationPath != null && !strApplicationPath.endsWith( java.io.File.separator ) )
			strApplicationPath = strApplicationPath + java.io.File.separator;

		//Look up the resource bundles cached for the session locale
		if(wfsession!=null) {
			strLocale	= wfsession.getLocale();
			// Keys are the bundle kind followed by the locale tag, e.g. "genRSB_fr"; a null
			// session locale gives "genRSB_null", which is normally absent, so the branch below
			// runs.
			genRSB = ((java.util.ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale));
			errRSB = ((java.util.ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale));
		}

		//No session locale: take it from the request, the browser or the configuration
		if(strLocale==null || genRSB==null){
			// The configured encoding is set before the first parameter is read, so that the form
			// fields read below are decoded with it.
			String strConfEncoding = com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Encoding","");
			// An unset or empty configured Encoding leaves the container's default request
			// encoding in place.
			if(strConfEncoding!=null && !strConfEncoding.equals(""))
				request.setCharacterEncoding(strConfEncoding);
			// A session locale is kept even when its bundles were missing; only a null one falls
			// back to the Locale parameter. Each later step replaces null, empty or literal "null"
			// with the next source: Accept-Language, then the configured Locale, defaulting to
			// "en-us".
			if(strLocale==null) strLocale	= request.getParameter("Locale");
			strLocale	= (strLocale!=null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null")?strLocale:request.getHeader("Accept-Language"));
			strLocale	= (strLocale!=null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null")?strLocale:com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Locale","en-us"));
			java.util.Locale	userLocale	= null;
			// Only the first comma-separated entry is used, e.g. "de-AT,de;q=0.8" gives "de-AT",
			// which is split at the dash into Locale("de","AT").
			java.util.StringTokenizer st	= new java.util.StringTokenizer(strLocale,",");
			if(st.hasMoreTokens())
				strLocale = st.nextToken();
			int i = strLocale.indexOf("-");
			if (i == -1)
				userLocale = new java.util.Locale(strLocale, "");
			else
				userLocale = new java.util.Locale(strLocale.substring(0, i), strLocale.substring(i + 1));
			// The key is the locale of the bundle actually found, so only locales with a bundle of
			// their own become keys.
			java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen",userLocale).getLocale();
			// The country keeps the upper case java.util.Locale gives it, so a bundle found for
			// en_US yields "en-US"; a request for de-AT served by wdgen_de yields "de".
			strLocale = bundleLocale.getCountry().length() == 0 ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry();
			// Storing the resolved tag lets later requests in this session hit the cache in the
			// first lookup.
			wfsession.setLocale(strLocale);
			genRSB = ((java.util.ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale));
			errRSB = ((java.util.ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale));
			if(genRSB==null)
			{
				// The cast requires a properties-file bundle, and any other kind throws
				// ClassCastException, which ends at the error page; both bundles are looked up
				// with userLocale but stored under the wdgen-derived tag.
				genRSB = (java.util.PropertyResourceBundle)java.util.ResourceBundle.getBundle("wdgen",userLocale);
				wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB);
				errRSB = (java.util.PropertyResourceBundle)java.util.ResourceBundle.getBundle("wderrorCodes",userLocale);
				wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB);
				genRSB = ((java.util.ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale));
				errRSB = ((java.util.ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale));
			}
		}
		// The configured Encoding wins, with the wdgen Encoding entry as its default; if that
		// entry is missing, MissingResourceException is thrown.
		strEncoding	= com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));

		// This call must come before the first request parameter is read for the form fields below
		// to be decoded with it; when the locale branch has already read Locale, the encoding set
		// in that branch is the one applied.
		request.setCharacterEncoding(strEncoding);
		// Replaces the ISO-8859-1 type set at the start while the buffered response is still
		// uncommitted.
		response.setContentType("text/html;charset=" +strEncoding);
		// These headers stop browsers and proxies from caching the page; an Expires date of 0 is
		// the epoch, already past.
		response.setHeader("Cache-Control", "no-store");
		response.setHeader("Pragma", "no-cache");
		response.setDateHeader ("Expires", 0);

      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print(strEncoding);
      out.write("';\r\n</script>\r\n");
      out.write("\r\n<html dir=");
      out.print(genRSB.getString("HTML_DIR"));
      out.write(">\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
      out.print(strEncoding);
      out.write("\">\r\n<link href=\"/webtop/");
      out.print(genRSB.getString("Path"));
      out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script src=\"/webtop/");
      out.print(genRSB.getString("Path"));
      out.write("scripts/wdconstants.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n</head>\r\n<body>\r\n");

	// Absent fields are null; only AttributeData is tested before use, and the others go straight
	// to the XML builders and the save call.
	String strProcessInstanceId			=	request.getParameter("ProcessInstanceId"); //Process Instance Id
	String strWorkitemId					=	request.getParameter("WorkitemId"); //workitem or workstep Id
	String strToDoListData					=	request.getParameter("ToDoListData");
	String strDocumentTypeData	=	request.getParameter("DocumentTypeData");
	String strExceptionData	=	request.getParameter("ExceptionData");
	String strActionData		=	request.getParameter("ActionData");
	String strAttributeData	=	request.getParameter("AttributeData");

	String strProcessDefId		=	request.getParameter("ProcessDefId");
	String strActivityId			=	request.getParameter("ActivityId");

	String strSeperator = "";
	String strErrorMessage = "";

	int nMainCode = 0;
	int nSubCode = 0;

	strSeperator = genRSB.getString("SEPERATOR1");

	//ToDo List
	StringBuffer todoListTag = new StringBuffer();
	todoListTag.append("ToDoIndex");
	todoListTag.append(strSeperator);
	todoListTag.append("Value");

	//Document types
	StringBuffer docTypeTag = new StringBuffer();
	docTypeTag.append("DocumentTypeDefIndex");
	docTypeTag.append(strSeperator);
	docTypeTag.append("DocumentTypeDefName");
	docTypeTag.append(strSeperator);
	docTypeTag.append("Attribute");

	//Attribute Data
	StringBuffer attributeTag = new StringBuffer();
	attributeTag.append("Name");
	attributeTag.append(strSeperator);
	attributeTag.append("Type");
	attributeTag.append(strSeperator);
	attributeTag.append("Value");


	StringBuffer actionDataTag = new StringBuffer();
	actionDataTag.append("ActionIndex");
	actionDataTag.append(strSeperator);
	actionDataTag.append("OperatorIndex");
	actionDataTag.append(strSeperator);
	actionDataTag.append("ActionName");
	actionDataTag.append(strSeperator);
	actionDataTag.append("Operand1");

	StringBuffer exceptionDataTag = new StringBuffer();
	exceptionDataTag.append("ExceptionDefIndex");
	exceptionDataTag.append(strSeperator);
	exceptionDataTag.append("ExceptionDefName");
	exceptionDataTag.append(strSeperator);
	exceptionDataTag.append("Status");
	exceptionDataTag.append(strSeperator);
	exceptionDataTag.append("ExceptionComments");

	//Generate exception and todoList XML
	String strExceptionXML	= com.garlevel.wfdesktop.xmlapi.WFInputXml.generateXmlList("Exception",exceptionDataTag.toString(),strExceptionData,genRSB);
	String strToDoListXML	= com.garlevel.wfdesktop.xmlapi.WFInputXml.generateXmlList("ToDoList",todoListTag.toString(),strToDoListData,genRSB);

	//Generate Document Type List XML
	String strDocTypesXML	= com.garlevel.wfdesktop.xmlapi.WFInputXml.generateXmlList("DocumentTypeDefinition",docTypeTag.toString(),strDocumentTypeData,genRSB);
	//Generate Action XML
	String strActionDataXML	= com.garlevel.wfdesktop.xmlapi.WFInputXml.generateXmlList("Action",actionDataTag.toString(),strActionData,genRSB);

	//Save exceptions, todo list, actions and document types
	String strExternalDataXML = com.garlevel.wfdesktop.xmlapi.WFWorkitem.
		WFSetExternalData(  wfsession.getJtsIp(),
											wfsession.getJtsPort(),
											wfsession.getDebugValue(),
											wfsession.getEngineName(),
											wfsession.getSessionId(),
											strProcessDefId,
											strActivityId,
											strProcessInstanceId,
											strWorkitemId,
											strExceptionXML,
											strToDoListXML,
											strActionDataXML,
											strDocTypesXML);
	// The reply string is wrapped so fields can be looked up by tag; MainCode must be present and
	// numeric, otherwise parseInt throws NumberFormatException and the request ends at the error
	// page.
	com.garlevel.wfdesktop.xmlapi.WFXmlResponse externalDataXML	= new com.garlevel.wfdesktop.xmlapi.WFXmlResponse(strExternalDataXML);
	nMainCode													= Integer.parseInt(externalDataXML.getVal("MainCode"));

	// A positive main code is a failure; zero or below leads to the attribute save in the else
	// branch.
	if(nMainCode > 0){
		//If its session expired error then we have to throw WFexception
		if(nMainCode==11){
			// The page name is passed along with the reply's code, sub-code, type, subject and
			// description; throwing here skips the close script, and handlePageException takes the
			// request to the error page.
			throw new com.garlevel.wfdesktop.exception.WFException( externalDataXML.getVal("MainCode"),
																	externalDataXML.getVal("SubErrorCode"),
																	externalDataXML.getVal("TypeOfError"),
																	externalDataXML.getVal("Subject"),
																	externalDataXML.getVal("Description"),
																	"save_wi_bottom.jsp");
		}
		// Message fallback: Description, then Subject, each rejected when null, empty or the
		// literal "null"; after that comes the wderrorCodes entry keyed by SubErrorCode, or by
		// MainCode when SubErrorCode is 0. Example: MainCode 5, an empty Description, Subject
		// "null" and SubErrorCode 0 give the key "5".
		strErrorMessage		= externalDataXML.getVal("Description");
		if(strErrorMessage==null || strErrorMessage.equalsIgnoreCase("null")|| strErrorMessage.equalsIgnoreCase("")) {
			strErrorMessage	= externalDataXML.getVal("Subject");
			if(strErrorMessage==null || strErrorMessage.equalsIgnoreCase("null")|| strErrorMessage.equalsIgnoreCase("")){
				nSubCode			= Integer.parseInt(externalDataXML.getVal("SubErrorCode"));
				if (nSubCode == 0) nSubCode	= nMainCode;
				// A missing key throws MissingResourceException, so every code that can reach this
				// line needs an entry in wderrorCodes.
				strErrorMessage		= errRSB.getString(nSubCode + "");
			}
		}

      out.write("\r\n\t\t\t<script>\r\n\t\t\t\talert(decode_utf8('");
      // The message goes through WFUtility.encode and is decoded in the browser by decode_utf8
      // before alert shows it.
      out.print(com.garlevel.wfdesktop.util.WFUtility.encode(strErrorMessage));
      out.write("'));\r\n\t\t\t</script>\r\n\t\t\t");

		}
		else
		{
			// Attributes are saved only after the first save succeeded and only when AttributeData
			// is non-empty and not the literal "null"; otherwise control goes straight to the
			// close script.
			if(strAttributeData!=null && !strAttributeData.equalsIgnoreCase("null") && !strAttributeData.equalsIgnoreCase(""))
			{
				String strAttributeDataXml	= com.garlevel.wfdesktop.xmlapi.WFInputXml.generateXmlList("Attribute",attributeTag.toString(),strAttributeData,genRSB);

				// Unlike the first call, this one carries no process definition or activity id,
				// only the instance and the work item.
				String strAttributeXML = com.garlevel.wfdesktop.xmlapi.WFWorkitem.WFSetAttributes(wfsession.getJtsIp(), wfsession.getJtsPort(),
									wfsession.getDebugValue(), wfsession.getEngineName(), wfsession.getSessionId(), strProcessInstanceId,
									strWorkitemId, strAttributeDataXml);

				com.garlevel.wfdesktop.xmlapi.WFXmlResponse attributeDataXML	= new com.garlevel.wfdesktop.xmlapi.WFXmlResponse(strAttributeXML);
				nMainCode													= Integer.parseInt(attributeDataXML.getVal("MainCode"));
				// Main code 400 is not reported to the user; like success, it falls through to the
				// close script.
				if(nMainCode > 0 && nMainCode!=400){
					//If its session expired error then we have to throw WFexception
					if(nMainCode==11){
						throw new com.garlevel.wfdesktop.exception.WFException( attributeDataXML.getVal("MainCode"),
																				attributeDataXML.getVal("SubErrorCode"),
																				attributeDataXML.getVal("TypeOfError"),
																				attributeDataXML.getVal("Subject"),
																				attributeDataXML.getVal("Description"),
																				"save_wi_bottom.jsp");
					}
					// The same Description, Subject and error-bundle fallback as for the first
					// reply.
					strErrorMessage		= attributeDataXML.getVal("Description");
					if(strErrorMessage==null || strErrorMessage.equalsIgnoreCase("null")|| strErrorMessage.equalsIgnoreCase("")) {
						strErrorMessage	= attributeDataXML.getVal("Subject");
						if(strErrorMessage==null || strErrorMessage.equalsIgnoreCase("null")|| strErrorMessage.equalsIgnoreCase("")){
							nSubCode			= Integer.parseInt(attributeDataXML.getVal("SubErrorCode"));
							if (nSubCode == 0) nSubCode	= nMainCode;
							strErrorMessage		= errRSB.getString(nSubCode + "");
						}
					}

      out.write("\r\n\t\t\t\t\t<script>\r\n\t\t\t\t\t\talert(decode_utf8('");
      out.print(com.garlevel.wfdesktop.util.WFUtility.encode(strErrorMessage));
      out.write("'));\r\n\t\t\t\t\t</script>\r\n\t\t\t\t\t");

				}
			}
		}

      // Written on every path that doesn't throw, including after an error alert; because alert
      // blocks, the window closes once the user dismisses the message.
      out.write("\r\n\t<script>\r\n\t\twindow.top.close();\r\n\t</script>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Discards unflushed partial markup so the error page is not appended to it.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on success and on failure, returning the page context; the null check covers a
      // failure before the factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}

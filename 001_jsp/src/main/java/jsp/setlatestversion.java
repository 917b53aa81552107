/*
 * Makes a chosen document version the latest one and tells the browser window about the change. A
 * request first finds or creates the session-wide WFSession and application-wide WFApplication
 * beans, works out the user's locale and its cached resource bundles, and sets the encoding and
 * no-cache headers. It then locks the document through WFDms.NGOProcessLocks, calls
 * NGOSetAsLatestVersion, and on success writes a script that copies the returned document fields
 * into the matching entry of the top window's attachment list. The lock is released in a finally
 * block. Any Throwable is passed to the page context, which uses the error page given when the
 * context was created.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.exception.WFException;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;
import com.garlevel.wfdesktop.xmlapi.WFDms;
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

public class setlatestversion extends HttpJspBase {

    public final void _jspx_init() throws JspException {
    }

    /**
     * Static, so one flag serves every instance of this class; the double check below lets later
     * requests skip the lock once _jspx_init has run.
     */
    private static boolean initialized = false;

    // Escapes a value for use inside a double-quoted JavaScript string literal.
    private static String escapeJs(String s) {
        if (s == null) return null;
        StringBuffer sb = new StringBuffer();
        for (int k = 0; k < s.length(); k++) {
            char c = s.charAt(k);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\'': sb.append("\\'"); break;
                case '<': sb.append("\\u003C"); break;
                case '>': sb.append("\\u003E"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;

        	String value = null;


        try {
        	if (!initialized) {
        		synchronized (this) {
        			if (!initialized) {
        				_jspx_init();
        				initialized = true;
        			}
        		}
        	}



            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // Asks for a session-enabled context because the session is locked and read just
            // below; output goes to an 8192-character auto-flushing buffer.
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
            boolean specialWfsession = false;
            // Locking on the session stops two parallel requests in one session from each creating
            // and storing a different WFSession. A ClassNotFoundException is rethrown as
            // InstantiationException, and any other failure as ServletException; both reach the
            // Throwable handler at the end.
            synchronized (session) {
		        wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
		        if (wfsession == null){
		            specialWfsession = true;
                            try {
                                wfsession = (WFSession) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
                            }
			    catch (ClassNotFoundException exc) {
				    throw new InstantiationException(exc.getMessage());
                            }
			    catch (Exception exc) {
				    throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
                            }
		            pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
                        }
                    }
            out.write("\r\n");
            WFApplication wfapplication = null;
            boolean specialWfapplication = false;
            // Same find-or-create pattern at application scope, locked on the servlet context so
            // only one WFApplication is stored for all users.
            synchronized (application) {
		        wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
		        if (wfapplication == null){
		            specialWfapplication = true;
                            try {
                                wfapplication = (WFApplication) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
                            }
			    catch (ClassNotFoundException exc) {
				    throw new InstantiationException(exc.getMessage());
                            }
			    catch (Exception exc) {
				    throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
                            }
		            pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
                        }
                    }
            out.write("\r\n\r\n");

	// getRealPath can return null, for example when the web application is not unpacked, so the
	// separator is added only to a real path.
	String strApplicationPath= pageContext.getServletContext().getRealPath( "/" );
	if( strApplicationPath != null && !strApplicationPath.endsWith(File.separator) ) {
		strApplicationPath=	strApplicationPath+File.separator;
	}

	String strEncoding = "";
	// Bundles are cached in the application object under keys such as genRSB_en-us, so each locale
	// tag is loaded once per application.
	String strLocale = wfsession.getLocale();
	ResourceBundle genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	ResourceBundle errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

	// The fallback order is: session locale, then the Locale parameter, then the Accept-Language
	// header, then the configured Locale with a default of en-us. Empty values and the literal
	// text null are skipped. A non-null session locale is kept even when its bundle is not cached.
	if( strLocale == null || genRSB == null ) {
		strLocale = (strLocale != null) ? strLocale : request.getParameter( "Locale" );
		strLocale = (strLocale != null && (!strLocale.equalsIgnoreCase("")) && (!strLocale.equalsIgnoreCase("null")))?strLocale:request.getHeader("Accept-Language");
		strLocale = (strLocale != null && (!strLocale.equalsIgnoreCase("")) && (!strLocale.equalsIgnoreCase("null")))?strLocale:WFConfiguration.getConfValue("Locale","en-us");
		java.util.Locale userLocale =null;
		// Only the first comma-separated entry is used, split at the first hyphen. Example:
		// fr-CA,fr;q=0.9 gives fr-CA, which gives Locale("fr","CA").
		StringTokenizer st = new StringTokenizer(strLocale,",");
		if (st.hasMoreTokens()){
			strLocale = st.nextToken();
		}
		int i = strLocale.indexOf("-");
        if(i == -1){
            userLocale = new Locale(strLocale,"");
        } else {
            userLocale = new Locale(strLocale.substring(0,i),strLocale.substring(i+1));
        }
		// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
		// become cache keys.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// Example: if wdgen_fr_CA exists the tag is fr-ca; if only wdgen_fr exists it is fr. The
		// country is lowercased so tags match the en-us style used for cache keys.
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		wfsession.setLocale( strLocale );
		genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
		if( genRSB == null ) {
			// Both bundles are loaded and cached together, so this branch assumes a missing genRSB
			// entry means errRSB is missing too. The casts require both bundles to be
			// properties-file bundles.
			java.util.PropertyResourceBundle for_genRSB = (java.util.PropertyResourceBundle)ResourceBundle.getBundle("wdgen", userLocale );
			wfapplication.getAppObject().put("genRSB_"+strLocale,for_genRSB);
			java.util.PropertyResourceBundle err_genRSB = (java.util.PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes", userLocale);
			wfapplication.getAppObject().put("errRSB_"+strLocale,err_genRSB);
			genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
		}
	}

	// A configured Encoding overrides the bundle's value. genRSB is non-null here, either found in
	// the cache or just loaded. A missing key throws MissingResourceException, which goes to the
	// error page.
	strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding") );

    // This comes before DocIndex and VersionNo are read because the container ignores the call
    // once it has parsed parameters.
    request.setCharacterEncoding(strEncoding);
	// Replaces the ISO-8859-1 type set at the start; the page text written so far is still in the
	// buffer.
	response.setContentType("text/html;charset="+strEncoding);

    // Every request changes the document on the server, so these three headers stop the browser
    // from showing a cached page instead of running the update again.
    response.setHeader("Cache-Control", "no-store");
    response.setHeader("Pragma", "no-cache");
    response.setDateHeader("Expires", 0);

            out.write("\r\n<script>\r\n\tvar ENCODING='");
            out.print(strEncoding);
            out.write("';\r\n</script>\r\n");
            out.write("\r\n\r\n<html dir=");
            out.print(genRSB.getString("HTML_DIR"));
            out.write(">\r\n<head><meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
            out.print(strEncoding);
            out.write("\">\r\n<link href=\"/webtop/");
            // The bundle's Path prefix chooses locale-specific copies of the stylesheet and
            // constants script; the other scripts are shared by all locales.
            out.print(genRSB.getString("Path"));
            out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/");
            out.print(genRSB.getString("Path"));
            out.write("scripts/wdconstants.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wi_doctypes.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/version.js\"></script>\r\n<html><head><title></title>\r\n");
            out.write("\r\n");
            out.write("\r\n");


				// Both values may be null if the parameters are absent; they are passed to the
				// document calls unchanged.
				String docId				= request.getParameter("DocIndex");
				String versionNo 			= request.getParameter("VersionNo");


                String cabinetName = wfsession.getEngineName();
				String sessionid = wfsession.getSessionId();
				String userName = wfsession.getUserName();


				// Y requests the lock on docId. This call is outside the try below, so if locking
				// fails nothing tries to release it. Integer.parseInt throws if Status is missing
				// or not numeric, which also goes to the error page.
				String strProcessLock = WFDms.NGOProcessLocks(session, cabinetName, sessionid,WFUtility.getCurrentDateTime(), "Y", "0.0", "D", docId, "");
				WFXmlResponse NGOProcessLock = new WFXmlResponse(strProcessLock);
	            int nWorkitemMainCode =  Integer.parseInt(NGOProcessLock.getVal("Status"));
				if (nWorkitemMainCode != 0) {
					throw new WFException(NGOProcessLock.getVal("Status"), "", "", "",NGOProcessLock.getVal("Error") + NGOProcessLock.getVal("LockMessage"), "setlatestversion.jsp");
				}

				// Example: VersionNo 2.0 gives the comment "Version No : 2.0 set as latest".
				String versionComment="Version No : "+versionNo+" set as latest";

				boolean bVersionSet = false;
				try
				{
					String strSetAsLatestVersion= WFDms.NGOSetAsLatestVersion(session, cabinetName, sessionid, WFUtility.getCurrentDateTime(), docId ,
																			   versionNo,"255","",versionComment,"N");
					WFXmlResponse NGOSetAsLatestVersion = new WFXmlResponse(strSetAsLatestVersion);

					// A non-zero Status aborts with the server's Error text. The finally block
					// still releases the lock, but its own error is suppressed because bVersionSet
					// is still false.
					nWorkitemMainCode =  Integer.parseInt(NGOSetAsLatestVersion.getVal("Status"));
					if (nWorkitemMainCode != 0) {
						throw new WFException(NGOSetAsLatestVersion.getVal("Status"), "", "", "",NGOSetAsLatestVersion.getVal("Error"), "setlatestversion.jsp");
					}

					String actionId = "309";

					// Even with Status 0, a non-empty Error counts as failure. For the exact text
					// "Document is in use." the lock holder's LockMessage is shown instead, if one
					// was returned.
					String strError=NGOSetAsLatestVersion.getVal("Error");
					strError = (strError == null ? "" : strError);
					if (!(strError.equalsIgnoreCase(""))) {
						String strMsg 	  = "";
						if (strError.equalsIgnoreCase("Document is in use.")){
							strMsg = NGOSetAsLatestVersion.getVal("LockMessage");
						}
						strMsg = (strMsg.equalsIgnoreCase("") ? strError : strMsg);
						throw new Exception(strMsg);
					}



		            // attachmentIndex starts as the request parameter and is replaced by the
		            // position of the list entry whose index equals docId. Every server value goes
		            // through escapeJs so a quote in document data cannot end the string literal.
		            out.write("\r\n    <script>\r\n\r\n    var wi_object = window.top.wi_object;\r\n    var attachmentIndex=\"");
		            out.print(escapeJs(request.getParameter("AttachmentIndex")));
		            out.write("\";\r\n\tvar attachementList = wi_object.attachment_list;\r\n    var docId = \"");
		            out.print(escapeJs(docId));
		            out.write("\";\r\n\tvar i = 0;\r\n    for (i=0; i <attachementList.length;i++){\r\n\t    if (attachementList[i].index == docId)\r\n\t\t\tattachmentIndex = i;\r\n    }\r\n\r\n    var index=\"");
		            out.print(escapeJs(NGOSetAsLatestVersion.getVal("DocumentIndex")));
		            out.write("\";\r\n    var name=\"");
		            out.print(escapeJs(NGOSetAsLatestVersion.getVal("DocumentName")));
		            out.write("\";\r\n    var isindex=\"");
		            out.print(escapeJs(NGOSetAsLatestVersion.getVal("ISIndex")));
		            out.write("\";\r\n    var no_of_pages=\"");
		            out.print(escapeJs(NGOSetAsLatestVersion.getVal("NoOfPages")));
		            out.write("\";\r\n    var annotation_flag=\"");
		            out.print(escapeJs(NGOSetAsLatestVersion.getVal("AnnotationFlag")));
		            out.write("\";\r\n    var document_type=\"");
		            out.print(escapeJs(NGOSetAsLatestVersion.getVal("DocumentType")));
		            out.write("\";\r\n    var created_by_appname=\"");
		            out.print(escapeJs(NGOSetAsLatestVersion.getVal("CreatedByAppName")));
		            out.write("\";\r\n    var created_time=\"");
		            out.print(escapeJs(NGOSetAsLatestVersion.getVal("CreationDateTime")));
		            out.write("\";\r\n    var version_flag=\"");
		            out.print(escapeJs(NGOSetAsLatestVersion.getVal("VersionFlag")));
		            out.write("\";\r\n    var version_no=\"");
		            out.print(escapeJs(NGOSetAsLatestVersion.getVal("DocumentVersionNo")));
		            out.write("\";\r\n    var checkout_status=\"");
		            out.print(escapeJs(NGOSetAsLatestVersion.getVal("CheckoutStatus")));
		            out.write("\";\r\n    var checkout_by=\"");
		            out.print(escapeJs(NGOSetAsLatestVersion.getVal("CheckoutBy")));
		            // The script strips one trailing # from isindex, so 12# becomes 12, and turns
		            // the text null in the checkout fields into an empty string.
		            out.write("\";\r\n\r\n    attachementList[attachmentIndex].index=index;\r\n    attachementList[attachmentIndex].name=name;\r\n    attachementList[attachmentIndex].isindex=(isindex.charAt(isindex.length-1) == '#') ? isindex.substring(0,isindex.length-1) : isindex;\r\n    attachementList[attachmentIndex].no_of_pages=no_of_pages;\r\n    attachementList[attachmentIndex].document_type=document_type;\r\n    attachementList[attachmentIndex].created_by_appname=created_by_appname;\r\n    attachementList[attachmentIndex].created_time=new Date(Date.parse(created_time));\r\n    attachementList[attachmentIndex].version_flag=(version_flag==null)?'':version_flag;\r\n    attachementList[attachmentIndex].versionno=(version_no==null)?'1.0':version_no;\r\n    attachementList[attachmentIndex].checkoutstatus=(checkout_status==null || Trim(checkout_status.toLowerCase())=='null')?'':checkout_status;\r\n    attachementList[attachmentIndex].checkoutby=(checkout_by==null || Trim(checkout_by.toLowerCase())=='null' )? '':checkout_by;\r\n    </script>\r\n    ");

					// Set only after the whole success script is buffered, so the finally block
					// reports an unlock failure only when the update itself succeeded.
					bVersionSet = true;
				}
				catch (Exception e)
				{
					throw e;
				}
				finally
				{
					// Runs whether or not the update succeeded, so the lock taken above is always
					// released once acquired. A non-zero status here throws only after a
					// successful update, so it never replaces an error from the try block.
					strProcessLock = WFDms.NGOProcessLocks(session,cabinetName,sessionid,WFUtility.getCurrentDateTime(), "N", "0.0", "D", docId, null);
					NGOProcessLock = new WFXmlResponse(strProcessLock);
					nWorkitemMainCode =  Integer.parseInt(NGOProcessLock.getVal("Status"));
					if (nWorkitemMainCode != 0 && bVersionSet) {
						throw new WFException(NGOProcessLock.getVal("Status"), "", "", "",NGOProcessLock.getVal("Error") + NGOProcessLock.getVal("LockMessage"), "setlatestversion.jsp");
					}
				}



            // Reached only when nothing above threw. It reloads the version list, then asks the
            // doctypes_center frame of the opening window to load the document again.
            out.write("\r\n<script>\r\nreloadversionlist1();\r\n// Added for WCL_5.0.1_335\r\nwindow.top.opener.parent.frames['doctypes_center'].loadDocument(window.top.attachmentIndex,window.top.docName);\r\n</script>\r\n</head><body>\r\n</body>\r\n</html>");
        } catch (Throwable t) {
            // Discards buffered partial output so the error page is not mixed with half of this
            // page. This works only while output has not yet filled the buffer and been flushed.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
            return;
        } finally {
            // Runs on every path, including after the error page is handled, so the page context
            // is always returned to the factory that created it.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}

/*
 * Checks in an uploaded file as a new version of an existing document and updates the calling
 * window's attachment list. The session and application beans are fetched or created first, then a
 * locale is resolved and its resource bundles are cached. The upload is parsed into a directory
 * made for this request. For each uploaded file the code calls WFDms to check in the version and
 * to set the document comment, then writes script that copies the returned fields into the
 * opener's attachment entry and finally closes the window. Failures are raised as WFException and
 * handed to the page context, which routes them to the configured error page.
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
import com.oreilly.servlet.MultipartRequest;

import java.beans.Beans;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.UUID;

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
 * Page class whose _jspService runs once per request; its only state beyond locals is the static
 * init flag.
 */
public class checkinprocess extends HttpJspBase {

  /**
   * Static, so it is shared by every instance of the page; it is set once, after _jspx_init has
   * run under the double-checked lock in _jspService.
   */
  private static boolean _jspx_inited = false;

  /**
   * Escapes a value for use inside a JavaScript string literal delimited by either quote, because
   * the page prints it into both double- and single-quoted literals; a null argument becomes the
   * text null through String.valueOf.
   */
  private static String jsString(String s) {
    String str = String.valueOf(s);
    StringBuffer sb = new StringBuffer(str.length() + 16);
    for (int i = 0; i < str.length(); i++) {
      char c = str.charAt(i);
      // Backslash and both quote characters get a backslash prefix, so a value such as O'Neil
      // cannot end a single-quoted literal early.
      if (c == '\\' || c == '"' || c == '\'') {
        sb.append('\\').append(c);
      } else if (c < 0x20 || c == '<' || c == '>' || c == '&' || c == '\u2028' || c == '\u2029') {
        String hex = Integer.toHexString(c);
        sb.append("\\u");
        for (int k = hex.length(); k < 4; k++) sb.append('0');
        sb.append(hex);
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Removes the direct children of dir, then dir itself. It does not recurse: File.delete returns
   * false for a non-empty subdirectory, and the final delete then fails too, with both results
   * ignored.
   */
  private static void deleteDir(File dir) {
    File[] files = dir.listFiles();
    if (files != null) {
      for (int i = 0; i < files.length; i++) files[i].delete();
    }
    dir.delete();
  }

  /**
   * Empty init hook, run at most once by the guarded block in _jspService.
   */
  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    String _value = null;


    try {
      // The unlocked check skips the lock on every request after the first; the second check
      // inside the lock stops two concurrent first requests from both running init.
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
      // Binds the error page, joins the HTTP session, and uses an 8192-byte buffer with autoflush
      // on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
				"/general/errorpage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
  		
			WFSession wfsession = null;
			boolean _jspx_specialbean_wfsession_1_0_wfsession = false;
			// Locking on the session means concurrent requests of one user create at most one
			// WFSession.
			synchronized (session)
			{
				wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
				if (wfsession == null)
				{
					_jspx_specialbean_wfsession_1_0_wfsession = true;
					try
					{
						// Beans.instantiate uses this page's class loader; any failure goes to the
						// outer Throwable handler and then to the error page.
						wfsession = (WFSession) java.beans.Beans.instantiate((this.getClass().getClassLoader()), "com.garlevel.wfdesktop.session.WFSession");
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
			boolean _jspx_specialbean_wfapplication_1_0_wfapplication = false;
			// Same lookup-or-create pattern at application scope, locked on the servlet context so
			// that all users share one WFApplication.
			synchronized (application)
			{
				wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
				if (wfapplication == null)
				{
					_jspx_specialbean_wfapplication_1_0_wfapplication = true;
					try
					{
						wfapplication = (WFApplication) java.beans.Beans.instantiate((this.getClass().getClassLoader()), "com.garlevel.wfdesktop.application.WFApplication");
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

  String strApplicationPath = pageContext.getServletContext().getRealPath("/");
  if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
	strApplicationPath += File.separator;
  String strEncoding = "";
  
  String strLocale = wfsession.getLocale();
  // Bundles are cached in the application object map under keys such as genRSB_en-us and
  // errRSB_en-us.
  ResourceBundle genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
  ResourceBundle errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
  
	
	// Resolution runs only when the session has no locale yet or nothing is cached for it; later
	// requests use the cached bundles directly.
	if (strLocale == null || genRSB == null) {
		// Reading a parameter parses them all, so a configured encoding is applied first.
		String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
		if (strConfEncoding.length() > 0)
			request.setCharacterEncoding(strConfEncoding);
		// Fallback chain: session locale, then the Locale request parameter, then the
		// Accept-Language header, then the configured Locale with a default of en-us. An empty
		// value or the text "null" counts as missing.
		strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
		strLocale = ((strLocale != null) && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null"))? strLocale : request.getHeader("Accept-Language");
		strLocale = (strLocale != null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null"))? strLocale : WFConfiguration.getConfValue("Locale","en-us");
		
		Locale userLocale = null;
		
		// Only the first comma-separated entry is kept; for example "fr-CA,fr;q=0.9" becomes
		// "fr-CA".
		StringTokenizer st = new StringTokenizer(strLocale,",");
		if ( st.hasMoreTokens() ) {
			strLocale = st.nextToken();
		}
		
		// Splits at the first hyphen into language and country: "fr-CA" gives Locale("fr","CA"),
		// while "de" gives a locale with an empty country.
		int i = strLocale.indexOf("-");
		
		if (i == -1) {
			userLocale = new Locale(strLocale, "");
		} else {
			userLocale = new java.util.Locale(strLocale.substring(0,i), strLocale.substring(i+1));
		}
		// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
		// become cache keys.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// Country is lower-cased, so a match on wdgen_en_US yields the tag "en-us". A match on a
		// language-only bundle such as wdgen_fr yields "fr".
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		wfsession.setLocale(strLocale);
		
		genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
		
		// The first request for a tag loads and caches both bundles. The casts require
		// properties-file bundles and throw ClassCastException for any other kind.
		if (genRSB == null) {
			PropertyResourceBundle genRSB2 = (PropertyResourceBundle)ResourceBundle.getBundle("wdgen",userLocale);
			wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB2);
			
			PropertyResourceBundle errRSB2 = (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes",userLocale);
			wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB2);
			
			genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
		}
	}
  
  // A configured Encoding wins over the bundle's Encoding value. The chosen charset applies to the
  // request, to the response content type and to the multipart parser below.
  strEncoding = WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
  request.setCharacterEncoding(strEncoding);
  
  response.setContentType("text/html;charset=" + strEncoding);
  // The three headers stop HTTP/1.1 clients, HTTP/1.0 clients and proxies from caching the result
  // page.
  response.setHeader("Cache-Control", "no-store"); //HTTP 1.1
  response.setHeader("Pragma", "no-cache"); //HTTP 1.0
  response.setDateHeader ("Expires", 0); //prevents caching at the proxy server	

  // ENCODING is declared before the html element so that scripts loaded afterwards can read it.
  out.write("\r\n<script>\r\n\tvar ENCODING='");
  out.print(strEncoding);
  out.write("';\r\n</script>\r\n");

  out.write("\r\n<html dir=");
  out.print(genRSB.getString("HTML_DIR"));
  // The bundle's Path value is inserted after /webtop/, so it selects the locale-specific scripts
  // folder for wdconstants.js.
  out.write(">\r\n<head>\r\n<script language=\"javascript\" src=\"/webtop/");
  out.print(genRSB.getString("Path"));
  out.write("scripts/wdconstants.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/workitem_view.js\"></script>\r\n</head>\r\n");
  out.write("\r\n");
  out.write("\r\n");
String curDir=System.getProperty("user.dir");
String tmpPath=WFConfiguration.getConfValue("TmpDir");

// Each request gets its own directory under the working directory plus the TmpDir setting, named
// by the current millisecond and a random suffix, so uploads in the same millisecond do not share
// a directory. mkdirs returns false when the directory cannot be created, giving 4013.
String path=curDir+File.separator+tmpPath+File.separator+System.currentTimeMillis()+"_"+UUID.randomUUID();
  
 // mkdirs also creates any missing parents, such as the TmpDir folder itself.
 File tempDir = new File (path);
 
 String option = "";
 
 boolean success=tempDir.mkdirs();
  if (!success) {
      throw new WFException("4013","","",genRSB.getString("UNABLE_TO_CREATE_DIRECTORY")+path,"","checking_process.process");
  }

MultipartRequest multiReq=null;
try{
	// The 40 MB cap (1024*1024*40 = 41,943,040 bytes) limits the whole request. Each file is
	// limited separately to 10 MB below.
	multiReq=new MultipartRequest(request,tempDir.getAbsolutePath(),1024*1024*40,strEncoding);
	
   }catch(Exception e){
   	// The parser's message text selects the error code: "(Filename too long)" gives 4014, "exceeds
   	// limit of" gives 4015, and anything else gives 4016 with the original message.
   	String exceptionMessage = e.getMessage();
   	if(exceptionMessage.indexOf("(Filename too long)")>-1) {
   		throw new WFException("4014","","","","","checkin Document");
   	}
   	if (exceptionMessage.indexOf("exceeds limit of") > -1 ) {
   		throw new WFException("4015","","","","","checkin Document");
   	}
   	throw new WFException("4016","","","",e.getMessage(),"CheckIn Document");
   }

 
// DocId is read once and reused for every uploaded file.
String  docId= multiReq.getParameter("DocId"); 

String docFirstName="";
String docName="";

// Each element is a form field name of an uploaded file; the loop handles one file per pass.
Enumeration en = multiReq.getFileNames();
File f = null;
boolean bool = false;
long len = 0;
int noOfFilesUploaded = 0;
	
	while(en.hasMoreElements())
	{

		String ext = null;
		 docFirstName = (String)en.nextElement();
		  docName = multiReq.getParameter("DocName");
		  
		// The comment is cut at the first dot of the client's file name, so "report.v2.pdf" gives
		// "report" and not "report.v2".
		String Comments = multiReq.getOriginalFileName(docFirstName);
		// the file name without its extension becomes the document comment
		if (Comments != null && Comments.indexOf(".") > -1)
			Comments = Comments.substring(0,Comments.indexOf("."));

		try
		{
			// getFile returns null for a field that carried no file, which leads to the not-found
			// alert and the next field.
			f = multiReq.getFile(docFirstName);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		len = 0;
		if(f==null)
		{

  out.write("\r\n<script>\r\nalert(ALERT_FILE_NOT_FOUND);\r\n</script>\r\n");

			continue;
		}
		// An empty file is removed, and its saved name replaces the <filename> placeholder of the
		// alert text. jsString is needed because the name sits inside a single-quoted literal.
		if(f.length() <= 0)
		{
			f.delete();

  out.write("\r\n<script>\r\nvar a = new RegExp('<filename>');\r\nvar msg = ALERT_FILE_NOT_EXIST;\r\n  msg = msg.replace(a,'");
  out.print(jsString(f.getName()));
  out.write("');\r\nalert(msg);\r\n</script>\r\n");

			continue;
		}

		len = f.length();
		// 10485760 is 10*1024*1024 bytes; a larger file is skipped with an alert and does not
		// abort the other files.
		if(len > 10485760)
		{
  out.write("\r\n <script>\r\n alert(ALERT_LENGTH_EXCEEDED_MAX);\r\n </script>\r\n");
			f.delete();

			continue;
		}
		noOfFilesUploaded++;

		ext = f.getName().substring(f.getName().lastIndexOf(".") + 1);

String  volume  = wfsession.getVolumeId();
String  ISIndex = multiReq.getParameter("ISIndex");
String versionComment = multiReq.getParameter("VersionComments");

// The index list is built from DocId, ISIndex and VersionComments, which are the same for every
// file in the request.
String documentList=com.garlevel.wfdesktop.xmlapi.WFDms.getCheckinCheckoutIndexList(docId,ISIndex,versionComment,null,null,null,null);
// Passes the saved file's absolute path together with the engine name and session id from the
// WFSession bean.
String strCheckInNewVersion = WFDms.CheckInNewVersion(session,wfsession.getEngineName(),wfsession.getSessionId(), WFUtility.getCurrentDateTime() , "1000", "N", "N", documentList , volume, f.getAbsolutePath());
WFXmlResponse CheckInNewVersion = new WFXmlResponse(strCheckInNewVersion);
	// A non-zero Status deletes this file and the whole request directory, then rethrows the
	// server's Status and Error. A non-numeric Status throws NumberFormatException, which also
	// reaches the error page.
	int nWorkitemMainCode = Integer.parseInt(CheckInNewVersion.getVal("Status"));
		if (nWorkitemMainCode != 0){
			f.delete();
			deleteDir(tempDir);
			throw new WFException(CheckInNewVersion.getVal("Status"),"","","",CheckInNewVersion.getVal("Error"),"checkinprocess.jsp");
			
		}
		WFXmlResponse changeDocProp = null;
		
		// Each Document returned by the check-in gets its properties rewritten with the DMS
		// session id, carrying the server's values through and adding the comment taken from the
		// file name.
		WFXmlList successList = CheckInNewVersion.createList("Documents", "Document");
			successList.reInitialize();
			while(successList.hasMoreElements())
			{
				String retXml = WFDms.changeDocumentProperty(session,wfsession.getEngineName(),wfsession.getDMSSessionId(),null,successList.getVal("DocumentIndex"),successList.getVal("NoOfPages"),successList.getVal("DocumentName"),null,successList.getVal("AccessDateTime"),null,null,null,successList.getVal("DocumentType"),null,successList.getVal("DocumentSize"),null,successList.getVal("ISIndex"),null,null,null,null,Comments,null,null,null,null,null,null,null,null,null,null,null);
				// Only the last response is kept, and the script below reads its Comment, so the
				// check-in must return at least one Document for the page to reach that script.
				changeDocProp = new WFXmlResponse(retXml);
				int nWorkitemMainCode1 = Integer.parseInt(changeDocProp.getVal("Status"));
					if (nWorkitemMainCode1 != 0)
					{
						// deleteDir also removes the current file f, since it lives inside
						// tempDir.
						deleteDir(tempDir);
						throw new WFException(nWorkitemMainCode1+"","","","",changeDocProp.getVal("Error"),"Copy Documents");
					}
					
					// skip advances the list cursor; without it the loop would repeat the same
					// entry forever.
					successList.skip();
			}

// Writes script that marks the opener's attachment at AttachmentIndex as checked in and copies the
// check-in results into it. Every value goes through jsString because it is printed inside a
// quoted literal.
out.write("\r\n<script>\r\n\r\n\tvar wi_object = window.top.wi_object;\r\n\tvar attachmentIndex=\"");
out.print( jsString(multiReq.getParameter("AttachmentIndex")) );
out.write("\";\r\n\tvar attachementList = wi_object.attachment_list;\r\n\twi_object.attachment_list[attachmentIndex].checkoutstatus='N';\r\n\r\n    var index=\"");
out.print(jsString(CheckInNewVersion.getVal("DocumentIndex")));
out.write("\";\r\n    var name=\"");
out.print(jsString(CheckInNewVersion.getVal("DocumentName")));
out.write("\";\r\n    var isindex=\"");
out.print(jsString(CheckInNewVersion.getVal("ISIndex")));
out.write("\";\r\n    var no_of_pages=\"");
out.print(jsString(CheckInNewVersion.getVal("NoOfPages")));
out.write("\";\r\n    var annotation_flag=\"");
out.print(jsString(CheckInNewVersion.getVal("Status")));
out.write("\";\r\n    var document_type=\"");
out.print(jsString(CheckInNewVersion.getVal("DocumentType")));
out.write("\";\r\n    var created_by_appname=\"");
out.print(jsString(CheckInNewVersion.getVal("CreatedByAppName")));
out.write("\";\r\n    var created_time=\"");
out.print(jsString(CheckInNewVersion.getVal("CreationDateTime")));
out.write("\";\r\n    var version_flag=\"");
out.print(jsString(CheckInNewVersion.getVal("VersionFlag")));
out.write("\";\r\n    var version_no=\"");
out.print(jsString(CheckInNewVersion.getVal("DocumentVersionNo")));
out.write("\";\r\n    var checkout_status=\"");
out.print(jsString(CheckInNewVersion.getVal("CheckoutStatus")));
out.write("\";\r\n    var checkout_by=\"");
out.print(jsString(CheckInNewVersion.getVal("CheckoutBy")));
out.write("\";\r\n\tvar comment = \"");
out.print(jsString(changeDocProp.getVal("Comment")));
// In the script a trailing '#' is removed from isindex, so "123#" becomes "123", and viewflag is
// the single character after 'ViewFlag=' in the opener's URL.
out.write("\";\r\n\r\n\r\n    attachementList[attachmentIndex].index=index;\r\n    attachementList[attachmentIndex].name=name;\r\n    attachementList[attachmentIndex].isindex=(isindex.charAt(isindex.length-1) == '#') ? isindex.substring(0,isindex.length-1) : isindex;\r\n    attachementList[attachmentIndex].no_of_pages=no_of_pages;\r\n    attachementList[attachmentIndex].document_type=document_type;\r\n\tattachementList[attachmentIndex].comment=comment;\r\n    attachementList[attachmentIndex].created_by_appname=created_by_appname;\r\n    attachementList[attachmentIndex].created_time=new Date(Date.parse(created_time));\r\n    attachementList[attachmentIndex].version_flag=(version_flag==null)?'':version_flag;\r\n    attachementList[attachmentIndex].versionno=(version_no==null)?'1.0':version_no;\r\n    attachementList[attachmentIndex].checkoutstatus=(checkout_status==null)?'':checkout_status;\r\n    attachementList[attachmentIndex].checkoutby=(checkout_by==null)? '':checkout_by;\r\n\r\n\r\n\tvar url = new String(window.top.opener.url);\r\n\tvar viewflag = url.substring(url.indexOf('ViewFlag=')+9,url.indexOf('ViewFlag=')+10);\r\n\r\n\t// Made changes for WCL_5.0.1_297                  \r\n\tif(wi_object.wi_view_win.documenttypesWin!=null && !wi_object.wi_view_win.documenttypesWin.closed)\r\n\t{\r\n\t\tif(typeof wi_object.wi_view_win.documenttypesWin.frames[\"doctypes_center\"].document.forms[0].doctype == 'undefined')\r\n\t\t\twi_object.wi_view_win.documenttypesWin.frames[\"doctypes_center\"].location = wi_object.wi_view_win.documenttypesWin.frames[\"doctypes_center\"].url+'&rid='+MakeUniqueNumber();\r\n\t\telse\r\n\t\t\twi_object.wi_view_win.documenttypesWin.frames[\"doctypes_center\"].refreshRightTopCombo('");
out.print(jsString(docId) );
out.write("', findDocType('");
out.print( jsString(docName) );
out.write("'));\r\n\t}\r\n\t</script>\r\n");
    
			// Any FailedDocument entry with a non-zero Status deletes the current file and aborts
			// the request with that entry's Status and Error.
			WFXmlList list = CheckInNewVersion.createList("FailedDocuments", "FailedDocument");
			list.reInitialize();
			
			
			while (list.hasMoreElements())
			{
				nWorkitemMainCode = Integer.parseInt(list.getVal("Status"));
				if (nWorkitemMainCode != 0){
					f.delete();
					throw new WFException(list.getVal("Status"),"","","",list.getVal("Error"),"checkinprocess.jsp");
				}
		
				list.skip();
			}
			// The saved file is removed after a successful pass, so the request directory can be
			// emptied.
			f.delete();
	}

	// File.delete removes only an empty directory; each pass that found a file has deleted it by
	// this point.
	tempDir.delete();

  out.write("\r\n");
  // Closes the popup once every file is processed; any alerts written earlier run before this
  // script.
  out.write("\r\n<script>window.top.close();</script>\r\n</html>");
} catch (Throwable t) {
	// Output already buffered is dropped, so the error page does not follow a half-written page.
	if (out != null && out.getBufferSize() != 0) out.clearBuffer();
	if (pageContext != null) pageContext.handlePageException(t);
  } finally {
    // Runs on success and failure alike, releasing the page context obtained at the top.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
}

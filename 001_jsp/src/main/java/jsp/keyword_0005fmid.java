/*
 * Builds one batch of a keyword picker as an HTML page, with a checkbox per keyword, for use
 * inside a frameset. Each request first gets or creates a session-scoped WFSession and an
 * application-scoped WFApplication. It then resolves the user's locale and resource bundles,
 * caching the bundles in the application object, and sets the encoding and no-cache headers. Next
 * it asks WFDms for one sorted batch of keywords, using a cursor of PrevIndex and LastSortFld from
 * the request. Last, it writes the rows, the next and previous flags, the new cursor values and a
 * hidden form that posts back to keyword_mid.jsp. Any Throwable is passed to
 * pageContext.handlePageException, with /general/errorpage.jsp set as the error page.
 */
package jsp;

import com.garlevel.wfdesktop.exception.WFException;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;
import com.garlevel.wfdesktop.xmlapi.WFDms;
import com.garlevel.wfdesktop.xmlapi.WFInputXml;
import com.garlevel.wfdesktop.xmlapi.WFXmlList;
import com.garlevel.wfdesktop.xmlapi.WFXmlResponse;

import java.io.File;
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

/**
 * Each request is handled in _jspService; beyond the container's scopes, the only state kept
 * between calls is the static init flag.
 */
public class keyword_0005fmid extends org.apache.jasper.runtime.HttpJspBase {


  /**
   * Checked twice in _jspService, once without a lock and again while holding the page's monitor,
   * so _jspx_init normally runs once.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  // Escapes text for use inside a quoted HTML attribute
  private static String escapeHtmlAttr(String s) {
    if (s == null)
      return null;
    // The length is only a starting capacity; escaped output grows past it, for example one &
    // becomes five characters.
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        // Each character is looked at once, so nothing is escaped twice. For example, a"b&c
        // becomes a&quot;b&amp;c.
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

  // Escapes text for use inside a quoted JavaScript string literal
  private static String escapeJsString(String s) {
    if (s == null)
      return null;
    // Each character is mapped on its own, so a'b<c becomes a\'b\x3cc; encoding < and > means a
    // value such as </script> cannot end the enclosing script block.
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '\\': sb.append("\\\\"); break;
        case '"': sb.append("\\\""); break;
        case '\'': sb.append("\\'"); break;
        case '<': sb.append("\\x3c"); break;
        case '>': sb.append("\\x3e"); break;
        // Raw line breaks are escaped because a literal CR or LF inside a quoted JavaScript string
        // is a syntax error.
        case '\r': sb.append("\\r"); break;
        case '\n': sb.append("\\n"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse  response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    com.garlevel.wfdesktop.session.WFSession wfsession = null;
    boolean _jspx_specialwfsession = false;
    com.garlevel.wfdesktop.application.WFApplication wfapplication = null;
    boolean _jspx_specialwfapplication = false;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;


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
      // This is a starting charset; it is replaced below by the configured or bundle encoding once
      // the bundles are known.
      response.setContentType("text/html;charset=ISO-8859-1");
      // Sessions are enabled and output goes to an 8192-byte auto-flushing buffer, which the catch
      // block clears before showing the error page.
      pageContext = _jspxFactory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();


out.write("\r\n\r\n\r\n");
out.write("\r\n");
out.write("\r\n\r\n");

// Locking the session stops two concurrent requests of the same user from each creating and
// storing a separate WFSession.
synchronized(session) {
          wfsession = (com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
          if (wfsession == null){
            _jspx_specialwfsession = true;
            try {
	    	wfsession = (com.garlevel.wfdesktop.session.WFSession) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
	    }
            catch (ClassNotFoundException exc) {
	      throw new InstantiationException(exc.getMessage());
	    }
	    catch (Exception exc) {
              throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
            }
            pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
	  }
        }
out.write("\r\n");

// The same get-or-create step at application scope, locked on the ServletContext, because all
// users share this bean.
synchronized(application) {
	      wfapplication = (com.garlevel.wfdesktop.application.WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
	      if (wfapplication == null){
	        _jspx_specialwfapplication = true;
	        try {
		    wfapplication = (com.garlevel.wfdesktop.application.WFApplication) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
		}
	        catch (ClassNotFoundException exc) {
		    throw new InstantiationException(exc.getMessage());
		}
	        catch (Exception exc) {
	          throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc);
	        }
		pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
	      }
	    }
out.write("\r\n\r\n");


	String strApplicationPath=null;
	// getRealPath can return null, in which case the path stays null; otherwise a separator is
	// added, so /srv/app becomes /srv/app/.
	strApplicationPath = pageContext.getServletContext().getRealPath("/");
	if (strApplicationPath != null && !(strApplicationPath.endsWith(File.separator)))
        strApplicationPath = strApplicationPath + File.separator;
	String strEncoding = "";
	String strLocale =wfsession.getLocale();
	// Bundles are cached in the application object under "genRSB_" and "errRSB_" plus the locale
	// tag, for example genRSB_en-us.
	ResourceBundle genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	ResourceBundle errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
	// The locale is worked out again when the session has none or when no bundle is cached for it.
	if( strLocale == null || genRSB == null)
	{
		// get the locale either from the request object
		// or the "Accept-Language" in the header 
		// or from the configuration or defaulted to "en-us"
		// Reading a parameter parses them all, so a configured encoding is applied first.
		String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
		if (strConfEncoding.length() > 0)
			request.setCharacterEncoding(strConfEncoding);
		// Fallback order: the session locale, then the Locale parameter, then Accept-Language,
		// then the configured Locale, then en-us. An empty value or the text "null" counts as
		// missing at each step.
		strLocale =(strLocale != null) ? strLocale : request.getParameter("Locale");
		strLocale = ((strLocale!=null)&&!(strLocale.equalsIgnoreCase(""))&&!(strLocale.equalsIgnoreCase("null")))? strLocale:request.getHeader("Accept-Language");
		strLocale = ((strLocale!=null)&&!(strLocale.equalsIgnoreCase(""))&&!(strLocale.equalsIgnoreCase("null")))?strLocale : WFConfiguration.getConfValue("Locale","en-us");
		Locale userLocale = null;
		int i;
		// Only the first comma-separated entry is used, so an Accept-Language of fr-ca,fr gives
		// fr-ca, which splits at the hyphen into language fr and country ca.
		StringTokenizer st = new StringTokenizer(strLocale,",");
		if( st.hasMoreTokens())
			strLocale = st.nextToken();
		i = strLocale.indexOf("-");
		if( i == -1 )
			userLocale = new Locale(strLocale,"");
		else
			userLocale = new Locale(strLocale.substring(0,i),strLocale.substring(i+1));
		// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
		// become cache keys.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// Builds a lower-case tag from the bundle's locale: a bundle for fr_CA gives fr-ca, and a
		// language-only bundle gives fr.
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		wfsession.setLocale(strLocale);
		genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
		// On a cache miss both bundles are loaded and stored under the new tag, then read back.
		// The casts require both bundles to be backed by properties files.
		if(genRSB == null)
		{
			PropertyResourceBundle rsb1;
			rsb1 = (PropertyResourceBundle)ResourceBundle.getBundle("wdgen",userLocale);
			wfapplication.getAppObject().put("genRSB_"+strLocale,rsb1);
			rsb1 = (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes",userLocale); 
			wfapplication.getAppObject().put("errRSB_"+strLocale,rsb1);
			genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
		}
	}

	// A configured Encoding takes precedence; the bundle's Encoding entry is only the default. The
	// same value is applied to the request, the response and the page markup.
	strEncoding = WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
	request.setCharacterEncoding(strEncoding);
	response.setContentType("text/html;charset="+strEncoding);
	// These three headers stop the browser from reusing a cached batch, so every next or previous
	// request reaches the server.
	response.setHeader("Cache-Control","no-store");
	response.setHeader("Pragma","no-cache");
	response.setDateHeader("Expires",0);

out.write("\r\n<script>\r\n\tvar ENCODING='");
out.print(strEncoding);
out.write("';\r\n</script>\r\n");
out.write("\r\n");

	String noOfRecordsFetched="0";
	String sBatchOption = request.getParameter("BatchOption");
	if(sBatchOption  == null)
		sBatchOption = "";

	boolean boolPrevBatch = false;
	boolean boolNextBatch = false;

	// A (ascending) is the default; a Prev request asks for D so the service returns the rows
	// before the cursor.
	String sortOrder	= "A";
	if(sBatchOption.equalsIgnoreCase("Prev"))
		sortOrder 		= "D";

	String sortBy		= "2";					
	boolean isAscending	= true;

	// PrevIndex and LastSortFld together form the paging cursor; the defaults 0 and "" start from
	// the beginning of the list.
	String	prevIndex	= request.getParameter("PrevIndex");
	if(prevIndex == null)
		prevIndex 		= "0";

	String lastSortFld	= request.getParameter("LastSortFld");
	if(lastSortFld == null)
		lastSortFld		= "";

	// A missing or empty BatchSize falls back to the user's preference value.
	String batchSize 	= request.getParameter("BatchSize");
	if(batchSize == null || batchSize.equals(""))
		batchSize		= wfsession.getPrefObject().getBatchSize();

	String uNFirst="";
	String uIndexFirst="";

	WFInputXml objWFInputXml = new WFInputXml();	

	// Fetches one batch using the sort order, cursor and size computed above, with the engine and
	// DMS session id taken from the user's WFSession.
	String retXml		= WFDms.NGOGetKeyWordsListExt(session,wfsession.getEngineName(),wfsession.getDMSSessionId(),null,"*","","2",sortOrder,prevIndex,lastSortFld,batchSize);

	WFXmlResponse xmlResponse = new WFXmlResponse(retXml);
	// Status "0" means success. Any other status becomes a WFException that carries the service's
	// Error text, which the outer catch sends to the error page.
	if(xmlResponse.getVal("Status").equals("0"))
		noOfRecordsFetched = xmlResponse.getVal("NoOfRecordsFetched");
	else
		throw new WFException(xmlResponse.getVal("Status"),"","","",xmlResponse.getVal("Error"),"GetKeyWordsList");
	
	WFXmlList keywordList=xmlResponse.createList("NGOGetKeywordsListExt_Output","KeywordProperty");

	StringTokenizer nameTokens=null;
	int selUsesrCount = 0;
	// Any value other than "-1" is split on commas, so "a,b,c" gives a count of 3.
	if(!request.getParameter("Keywords").equals("-1"))
	{
		nameTokens = new StringTokenizer(request.getParameter("Keywords"),",");
		selUsesrCount = nameTokens.countTokens();
	}

	String	keywordRecords	= noOfRecordsFetched;
	// Coming by Next means a previous batch exists, and coming by Prev means a next batch exists.
	// The flag for the other direction is set below from the totals.
	if((sBatchOption.equals("") || sBatchOption.equalsIgnoreCase("Next")))
	{
		sortOrder 	= "A";
		if( sBatchOption.equalsIgnoreCase("Next"))
			boolPrevBatch = true;
	}
	else if(sBatchOption.equalsIgnoreCase("Prev"))
	{
		sortOrder			= "D";
		boolNextBatch		= true;
	}

	// isAscending is passed to every walk of keywordList below, so the list is read in the order
	// that matches the sort requested.
	if(sortOrder.equals("D"))
		isAscending = false;

	String totalNoOfRecords = xmlResponse.getVal("TotalNoOfRecords");
	// For example, TotalNoOfRecords 120 and NoOfRecordsFetched 50 gives true, so the matching
	// arrow is enabled.
	if( sBatchOption.equals("") || sBatchOption.equals("Next"))
		boolNextBatch = (Integer.parseInt(totalNoOfRecords) > Integer.parseInt(noOfRecordsFetched));
	else if(sBatchOption.equals("Prev"))
		boolPrevBatch = (Integer.parseInt(totalNoOfRecords) > Integer.parseInt(noOfRecordsFetched));


out.write("\r\n<html dir=");
out.print(genRSB.getString("HTML_DIR"));
out.write(">\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
out.print( strEncoding );
out.write("\">\r\n<link href=\"/webtop/");
out.print(genRSB.getString("Path"));
out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/");
out.print(genRSB.getString("Path"));
out.write("scripts/wdconstants.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/keyword.js\"></script>\r\n\r\n<script>\r\nvar userCount = \"");
out.print(noOfRecordsFetched);
// init turns off the parent's Select All box, disables it when the count is "0", then passes the
// two batch flags to nextPrevImages.
out.write("\";\r\n\r\nvar usersSelected = new Number(0);\r\n\r\nfunction init(users)\r\n{\r\n\t\r\n\twindow.parent.frames[0].document.forms[0].SelectAllCheckBox.checked=false;\r\n\tif(users==\"0\")\r\n\t\twindow.parent.frames[0].document.forms[0].SelectAllCheckBox.disabled=true;\r\n\telse\r\n\t\twindow.parent.frames[0].document.forms[0].SelectAllCheckBox.disabled=false;\r\n    showSelected();\r\n    window.parent.frames[0].nextPrevImages(");
out.print(boolPrevBatch);
out.write(',');
out.print(boolNextBatch);
out.write(");\r\n}\r\nvar nameString=\"\";\r\nvar batchflag = 0;\r\n\r\n//Invoked when user selects the members of meeting\r\nfunction doneClick()\r\n{\r\n\tvar loggedUser = decode_utf8('");
// The user name is encoded on the server and decoded in the browser by decode_utf8 before being
// passed to adddelvalue.
out.print(WFUtility.encode(wfsession.getUserName()));
out.write("');\r\n    adddelvalue(loggedUser, \"true\");\r\n\treturn window.parent.selKeywords;\r\n}\r\n\r\nfunction AllSelected(val)\r\n{\r\n\t\r\n\tvar selectForm = window.document.forms[0];\r\n//\tvar topFrame = window.top.frames[1];\r\n\t");
	// Writes one assignment per fetched row; for 3 rows it emits chkIncludeUser0 to
	// chkIncludeUser2, matching the checkbox names the row loop below gives.
	for (int i=0; i <Integer.parseInt(noOfRecordsFetched);i++) {

out.write("\r\n\t\tselectForm.chkIncludeUser");
out.print(i);
out.write(".checked=val;\r\n\t");
		}

// The page's onload handler passes keywordRecords, the fetched count, to init.
out.write("\r\n\tvar allElements= selectForm.elements;\r\n\tvar topFrame = window.top;\r\n\t// get all elements in the form , the get all checkboxes , then get the ones which are checked .\r\n\tfor(var i=0;i < allElements.length;i++)\r\n\t{\r\n\t\tif(allElements[i].type==\"checkbox\")\r\n\t\t{\r\n\t\t\tif(allElements[i].name!=\"SelectAllCheckBox\")\r\n\t\t\t{\r\n\t\t\t\tif(allElements[i].checked)\r\n\t\t\t\t{\r\n\t\t\t\t\tvar value = allElements[i].value;\r\n\t\t\t\t\tvar data = value.split(\"#\");\r\n\t\t\t\t\tvar names = topFrame.UNs.split(\",\");\r\n\t\t\t\t\tvar ind = topFrame.UNs.indexOf(\",\"+data[0]+\",\");\r\n\t\t\t\t\tif(ind == -1)\r\n\t\t\t\t\ttopFrame.UNs = topFrame.UNs + data[0] + \",\";\r\n\t\t\t\t\tvar ind = topFrame.UIs.indexOf(\",\"+data[1]+\",\");\r\n\t\t\t\t\tif(ind == -1)\r\n\t\t\t\t\t\ttopFrame.UIs = topFrame.UIs + data[1] + \",\";\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\t// remove the last ,\r\n\tnameString=nameString.substring(0,nameString.length-1);\r\n\r\n\t//begin of WCL_5.0.1_227 -jdoe \r\n\tif (val==false)\r\n\t\tusersSelected=0;\r\n\telse\r\n\t\tusersSelected=userCount;\r\n\t//end of WCL_5.0.1_227\r\n}\r\n</script>\r\n<body leftMargin=\"1\" onload=\"window.parent.usersLoaded();init(");
out.print(keywordRecords);
out.write(");\" topMargin=\"0\" marginwidth=2 marginheight=0 onunload=\"window.parent.removeFlag();\">\r\n<form>\r\n");
 String userObjName = wfsession.getUserName();
	// With no rows, only the bundle's no-keyword message is shown and the cursor values keep their
	// request values.
	if( keywordRecords.equals( "0" ) )
	{
		
		
out.write("\r\n\t\t<br>\r\n\t\t<br> \r\n\t\t<p align=\"");
out.print(genRSB.getString("CENTER"));
out.write("\" class=\"EWMessage\">");
out.print( genRSB.getString("LABEL_NO_KEYWORD"));
out.write("</p>\r\n");

	}
	else if( !keywordRecords.equals( "0" ) )
	{
	 	
out.write("\r\n\t  <table border=\"0\" cellpadding=\"0\" width=\"100%\" cellspacing=\"2\">\r\n");
int count=0;
		// The list is reset before the walk; count numbers the checkboxes from 0.
		keywordList.reInitialize(isAscending);
		while(keywordList.hasMoreElements(isAscending))
		{
			String userName = keywordList.getVal("Keyword");
			String sUserIndex = keywordList.getVal("KeywordIndex");
			// The first row is kept as uNFirst and uIndexFirst, and every row overwrites
			// lastSortFld and prevIndex. After the loop these mark both edges of the batch.
			if(count==0)
			{
				uNFirst=userName;
				uIndexFirst=sUserIndex;
			}
			
			String ownerName = "";
			lastSortFld = userName;
			prevIndex = sUserIndex;
			
out.write("\r\n\t\t<tr width='100%'>\r\n\t\t<td class=\"EWTableContents\"  width=\"4%\" align='");
out.print(genRSB.getString("LEFT"));
out.write("'>\r\n    \t\t<input type=\"checkbox\" name=\"chkIncludeUser");
out.print(count);
out.write("\" value=\"");
// The value is "name#index", escaped for the attribute; the script in AllSelected splits it on #
// to get the name and the index.
out.print(escapeHtmlAttr(userName+"#"+sUserIndex));
out.write("\" onclick=\"window.top.allSelected=true; setSelection(this, true); \"></td>\r\n\t\t\t  <td class=\"EWTableContents\" align=\"");
out.print(genRSB.getString("LEFT"));
out.write("\" width='96%'>&nbsp;&nbsp;\r\n\t\t\t  <script>");
out.write("\r\n\t\t\t   document.write(getShortName(decode_utf8('");
// The keyword is encoded here, then decoded and cut to 30 characters by getShortName in the
// browser.
out.print(WFUtility.encode(userName));
out.write("'), 30));</script></td>");
out.write("\r\n        </tr>\r\n");

			count++;
			keywordList.skip(isAscending);
		}
	}

// The cursor values go into page variables: the indexes through escapeJsString, and the names
// through WFUtility.encode with decode_utf8 in the browser.
out.write("\r\n    <script>\r\n\t\tprevIndex\t= \"");
out.print( escapeJsString(prevIndex) );
out.write("\";\r\n\t\tlastSortFld\t= decode_utf8('");
out.print(WFUtility.encode(lastSortFld));
out.write("');\r\n\t\tuNFirst\t\t= decode_utf8('");
out.print(WFUtility.encode(uNFirst));
out.write("');\r\n\t\tuIndexFirst\t= \"");
out.print( escapeJsString(uIndexFirst) );
// The hidden form posts back to this page and carries the Keywords parameter again; BatchOption,
// PrevIndex and LastSortFld are left empty here.
out.write("\";\r\n\t</script>\r\n</table>\r\n</form>\r\n</form>\r\n<form name='keywordlist' method='post' action='keyword_mid.jsp'>\r\n<input type=\"hidden\" name=\"Keywords\" value='");
out.print(escapeHtmlAttr(request.getParameter("Keywords")));
out.write("'>\r\n<input type=\"hidden\" name=\"BatchOption\" value=''>\r\n<input type=\"hidden\" name=\"PrevIndex\" value=''>\r\n<input type=\"hidden\" name=\"LastSortFld\" value=''>\r\n</form>\r\n\r\n</body>\r\n</html>\r\n");
  } catch( Throwable t ) {
    // Drops any buffered page output so the error page is not mixed into a partly written page.
    if (out != null && out.getBufferSize() != 0)
      out.clearBuffer();
    if (pageContext != null) pageContext.handlePageException(t);
  } finally {
    // Runs on success and on failure alike, so the page context is always handed back to the
    // factory.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
}

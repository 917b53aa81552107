/*
 * Serves the worklist frameset page. It first finds or creates a WFSession bean in session scope
 * and a WFApplication bean in application scope. It then works out the user's locale and loads the
 * general and error-code resource bundles, caching them in the application object. Next it sets
 * the character encoding and no-cache headers. Finally it writes a four-row frameset whose frame
 * URLs carry query strings, adding the incoming process, activity and user values when the page is
 * called with CalledFrom=RD. Any failure goes to the page context's exception handler, and the
 * page context is released in the finally block on every path.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class worklist_0005fframeset extends HttpJspBase {


  /**
   * Checked once before the lock on this instance and again inside it, so _jspx_init is skipped
   * after the first request sets the flag.
   */
  private static boolean _jspx_inited = false;

  /**
   * Has an empty body, so the one-time step in _jspService only sets the flag.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Escapes the five HTML-special characters so the result can sit inside a single- or
   * double-quoted attribute. A null input gives "". For example, a&b"c becomes a&amp;b&quot;c.
   */
  private static String escapeAttribute(String s) {
    if (s == null) return "";
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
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



  /**
   * Builds the page in one pass: page context, beans, locale and bundles, headers, then HTML; the
   * bundle lookups below need the beans created first.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    String _value = null;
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
      // Sets /general/errorpage.jsp as the error page, asks for a session, and uses an 8192-byte
      // buffer with autoflush; that buffer is what the catch block clears.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/general/errorpage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();


      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
 		WFSession  wfsession = null;
		boolean createdSession = false;
		// Scope 3 is session scope. Looking up and creating under the session lock means two
		// requests in one session do not each put a new bean.
		synchronized(session) {
		    wfsession = (WFSession) pageContext.getAttribute("wfsession", 3);

			if (wfsession  == null) {
			    createdSession = true;
			    
			    try {
				wfsession = (WFSession) java.beans.Beans.instantiate(getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
			    } catch (ClassNotFoundException exc) {
				// Like every other failure here, this lands in the outer Throwable catch.
				throw new InstantiationException(exc.getMessage());
			    } catch (Exception exc) {
				throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
			    }
				pageContext.setAttribute("wfsession", wfsession, 3);
		    }
		}
	
      out.write("\r\n");
 		WFApplication  wfapplication = null;
		boolean createdApplication = false;
		// Scope 4 is application scope, and the lock is the ServletContext that every session
		// shares.
		synchronized(application) {
		    wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", 4);

			if (wfapplication  == null) {
			    createdApplication = true;
			    
			    try {
				wfapplication = (WFApplication) java.beans.Beans.instantiate(getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
			    } catch (ClassNotFoundException exc) {
				throw new InstantiationException(exc.getMessage());
			    } catch (Exception exc) {
				throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc);
			    }
				pageContext.setAttribute("wfapplication", wfapplication, 4);
		    }
		}
	
      out.write("\r\n\r\n");

	String strApplicationPath = null;
	// getRealPath can return null; only a non-null path gets the separator, so /srv/app becomes
	// /srv/app/ on Unix.
	strApplicationPath = pageContext.getServletContext().getRealPath("/");
	if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
	{
		strApplicationPath = strApplicationPath + File.separator;
	}

	String strEncoding= "";
	ResourceBundle genRSB = null,errRSB=null;
	// With no locale stored yet, the keys become genRSB_null and errRSB_null, which normally miss
	// and send control into the resolving block.
	String strLocale =  wfsession.getLocale();
	genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
	// The locale is resolved once per session, then stored by setLocale, and again when its bundles
	// are not cached. The order is the session's locale, the Locale parameter, then the Accept-Language header, then the configured "Locale" (default
	// "en-us"). An empty value or the text "null" counts as missing.
	if(strLocale == null || genRSB == null)
	{
		strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale") ;
		strLocale=(strLocale==null||strLocale.equalsIgnoreCase("")||strLocale.equalsIgnoreCase("null")) ? 
			request.getHeader("Accept-Language") : strLocale;
		strLocale=(strLocale==null||strLocale.equalsIgnoreCase("")||strLocale.equalsIgnoreCase("null")) ? 
			WFConfiguration.getConfValue("Locale","en-us"):strLocale;

		Locale userLocale=null;
		// Only the part before the first comma is kept, so an Accept-Language value of en-US,en
		// becomes en-US and then Locale("en","US").
		StringTokenizer st = new StringTokenizer(strLocale, ",");
		if (st.hasMoreTokens()) 
		{ 
			strLocale = st.nextToken();
		}
		int i = strLocale.indexOf("-");
		if(i == -1)
			userLocale = new Locale(strLocale,"");
		else
			userLocale = new Locale(strLocale.substring(0,i),strLocale.substring(i+1));

		// Uses the locale of the bundle actually found rather than the one asked for. For example,
		// asking for en_US when only an en bundle exists gives "en", and de_AT gives "de-at".
		Locale bundleLocale = ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		strLocale = bundleLocale.getCountry().equals("") ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry().toLowerCase();
		// Once stored, later requests take the cached path as long as genRSB_ for this value is
		// present.
		wfsession.setLocale(strLocale);
		genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
		// Both bundles are cached in the application object under the locale of the bundle found. They are
		// loaded together, and only when the general bundle is absent.
		if(genRSB == null)
		{
			// The cast assumes a properties-file bundle; any other bundle type throws
			// ClassCastException into the outer catch.
			PropertyResourceBundle genRSB1 = (PropertyResourceBundle)ResourceBundle.getBundle("wdgen",userLocale);
			wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB1);

			PropertyResourceBundle errRSB1 = (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes",userLocale);
			wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB1);

			genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
		}
	}
	
	
	// The configured Encoding wins over the bundle's Encoding key. The result sets the request
	// encoding, the response content type, the ENCODING script variable and the meta tag.
	strEncoding = WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
	request.setCharacterEncoding(strEncoding);
	response.setContentType("text/html;charset="+strEncoding);

	response.setHeader("Cache-Control", "no-store"); //HTTP 1.1 
	response.setHeader("Pragma", "no-cache"); 		//HTTP 1.0
	response.setDateHeader ("Expires", 0);			// Prevents caching at the proxy server 
    
  
      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print(strEncoding);
      out.write("';\r\n</script>\r\n");
      out.write("\r\n");
 
	
	String framePercentage="";
	// String.valueOf turns a missing User-Agent into "null" instead of throwing. MSIE gets pixel
	// row heights and other browsers get percentages, with four values for the four frames either
	// way.
	if(String.valueOf(request.getHeader("User-Agent")).indexOf("MSIE") != -1)
		framePercentage = "55,*,22,1";
	else
		framePercentage = "18%,74%,7%,1%";

	// The rid value from WFUtility.MakeUniqueNumber goes into both frame URLs, and queryString
	// keeps it at its end.
	String queryString = "rid=" + WFUtility.MakeUniqueNumber();
	String topQueryString="ActivityListCallFlag=N&QueueAssociation=2";
	
	// Without CalledFrom=RD, the top frame gets only the fixed flags plus rid, and the center
	// frame gets only rid.
	if("RD".equalsIgnoreCase(request.getParameter("CalledFrom")))
	{
		// The incoming query string is put directly in front of rid=..., with nothing added
		// between them.
		String qryString=WFUtility.getQueryString(request);
		queryString = qryString + queryString; 
		 
		topQueryString = topQueryString + "&CalledFrom=RD";
		// request values are URL-encoded before being written into the frame URL
		topQueryString = topQueryString + "&QueueProcessDefId="+URLEncoder.encode(String.valueOf(request.getParameter("ProcessDefId")), "UTF-8");
		// A missing parameter becomes the text "null" through String.valueOf, so the URL carries
		// QueueActivityId=null.
		topQueryString = topQueryString + "&QueueActivityId="+URLEncoder.encode(String.valueOf(request.getParameter("WorkStageId")), "UTF-8");
			
		// The user index is appended as is, without URL encoding.
		topQueryString = topQueryString + "&QueueUserId="+wfsession.getUserIndex();
	 
			
	}
	topQueryString = topQueryString + "&rid=" + WFUtility.MakeUniqueNumber();
 

      out.write("\r\n<html dir=");
      out.print(genRSB.getString("HTML_DIR"));
      out.write(">\r\n<head>\r\n");
		
		String strHeaders="",strDataType="";
		
      // Script globals for the frameset start with GEN_ALL as both process and activity name and
      // -1 as both ids, with My Queue selected.
      out.write("\r\n\r\n<script>\r\nvar controlString = \"00000000\";\r\nvar SelQueueType = 'My Queue';\r\nvar SelQueueName = \"\";\r\nvar SelQueueId = \"0\";\r\nvar SelQueueReassignStatus = \"\";\r\nvar SelQueueFilter = \"\";\r\nvar strHtml = \"\";\r\nvar strProcessName = '");
      out.print(genRSB.getString("GEN_ALL"));
      out.write("';\r\nvar strProcessDefId = '-1';\r\nvar strActivityName = '");
      out.print(genRSB.getString("GEN_ALL"));
      out.write("';\r\nvar strActivityId = '-1';\r\n\r\n// Variables added for WCL_5.0.1_235 \r\nvar strPrevBatch = 'false';\r\nvar strNextBatch = 'false';\r\nvar isTopLoaded = 'false';\r\nvar isbottomloaded='false';\r\n</script>\r\n\r\n<title>");
      out.print(genRSB.getString("TITLE_GENERAL"));
      out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
      out.print(strEncoding);
      // The rows value must list one size per frame; four frames follow.
      out.write("\">\r\n</head>\r\n<frameset framespacing=\"0\" border=\"false\" frameborder=\"0\" rows=\"");
      out.print(framePercentage);
      out.write("\">\r\n");
      out.write("\r\n\t");
      out.write("\r\n  <frame name=\"wi_top\" src=\"workitem_top.jsp?");
      out.print(topQueryString);
      out.write("\" target=\"bottom\" scrolling=\"no\" ");
      out.write(" >\r\n ");
      out.write("\r\n  <frame name=\"wi_center\" src=\"workitem_center.jsp?Flag=Y&");
      // queryString is escaped because in the RD case it holds the raw incoming query string
      // inside a double-quoted attribute.
      out.print(escapeAttribute(queryString));
      out.write("\" target=\"main\" scrolling=\"auto\">\r\n");
      out.write("\r\n    <frame name=\"wi_bottom\" src=\"/webtop/");
      // The bundle's Path value is placed between /webtop/ and html/main/, so each locale can
      // point at its own bottom page.
      out.print(genRSB.getString("Path"));
      out.write("html/main/workitem_bottom.html\" scrolling=\"no\" noresize>\r\n    <frame name=\"wi_savereport\" src=\"/webtop/html/blank.htm\" scrolling=\"no\" noresize>\r\n</frameset>\r\n</html>\r\n");
    } catch (Throwable t) {
    	// Clearing drops any partial page buffered so far, so the error output is not mixed with
    	// half a frameset.
    	if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
        // Passes the failure to the page context, which handles it using the error page set when
        // the context was created.
        if (pageContext != null) pageContext.handlePageException(t);
    } finally {
    	// Runs on success and failure alike, returning the page context to the factory.
    	if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}

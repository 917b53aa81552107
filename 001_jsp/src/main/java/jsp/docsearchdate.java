/*
 * Renders the date-criteria part of a search form as HTML, after resolving the user's locale,
 * resource bundles and character encoding. Each request gets a session-scoped WFSession and an
 * application-scoped WFApplication, creating either one if it is absent. The session keeps the
 * resolved locale tag, and the application's object map caches the "wdgen" and "wderrorCodes"
 * bundles under keys built from that tag. The general bundle then supplies the encoding, text
 * direction, paths and the labels. The Date parameter, given as day/month/year, sets the default
 * range: it and a date three months earlier are written into script variables.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;

import java.beans.Beans;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.GregorianCalendar;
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

public class docsearchdate extends HttpJspBase {
    /**
     * Static, so one-time initialisation is shared by every instance of this class in the class
     * loader, not per instance.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
	    String value = null;
	    try {
            // The flag is checked outside and again inside the lock, so only the first request
            // pays for synchronisation and _jspx_init runs once even when requests arrive
            // together.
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
            // The page context names "/general/errorpage.jsp" as the error page, requires a
            // session (so session below is non-null), and uses an 8192-character auto-flushing
            // buffer; the buffer size matters to the catch block at the end.
            pageContext = _jspxFactory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
WFSession wfsession = null;
boolean _jspx_specialwfsession = false;
// Locking the session means two concurrent requests from one user cannot each create and store a
// different WFSession.
synchronized (session) {
  wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
  if (wfsession == null){
	_jspx_specialwfsession = true;
	try {
            // Beans.instantiate creates the bean through this class's loader; any failure other
            // than a missing class is wrapped in a ServletException, which the outer catch passes
            // to the error page.
            wfsession = (WFSession) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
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
  WFApplication wfapplication = null;
  boolean _jspx_specialwfapplication = false;
// WFApplication is shared by all users, so creation is locked on the servlet context; its object
// map is the cache that later bundle lookups read and fill.
synchronized (application) {
  wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
  if (wfapplication == null){
    _jspx_specialwfapplication = true;
    try {
            wfapplication = (WFApplication) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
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
// getRealPath returns null when the application is not served from a directory.
String strApplicationPath = pageContext.getServletContext().getRealPath("/");

// A trailing separator is appended only when a path exists, so a null result stays null instead of
// becoming the string "null" plus a separator.
if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
	strApplicationPath = strApplicationPath + File.separator;

String strEncoding = "";
// A session that has been through the block below already holds a tag such as "fr-ca" whose
// bundles are cached, so both lookups succeed and the block is skipped.
String strLocale  = (String)wfsession.getLocale();
ResourceBundle genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" +strLocale );
ResourceBundle errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" +strLocale );

// Runs on a new session, or when the session has a tag but the application cache has no general
// bundle for it.
if( strLocale == null || genRSB == null)
{
	// Reading a parameter parses them all, so a configured encoding is applied first.
	String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
	if (strConfEncoding.length() > 0)
		request.setCharacterEncoding(strConfEncoding);
	// A locale already held by the session wins over the request's Locale parameter.
	strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
	
	// An empty value or the literal text "null" counts as absent, so resolution falls back to
	// Accept-Language and then to the configured Locale with default "en-us".
	strLocale = (strLocale==null || strLocale.equalsIgnoreCase("")|| strLocale.equalsIgnoreCase("null"))?request.getHeader("Accept-Language"):strLocale;
	strLocale = (strLocale==null || strLocale.equalsIgnoreCase("")|| strLocale.equalsIgnoreCase("null"))?WFConfiguration.getConfValue("Locale","en-us"):strLocale;

	Locale userLocale = null;
	StringTokenizer st = new StringTokenizer(strLocale,",");
	
	// The loop keeps only the first comma-separated token, so an Accept-Language of
	// "fr-CA,fr;q=0.9" yields "fr-CA".
	while (st.hasMoreTokens())
	{
		strLocale=st.nextToken();
		break;
	}
	
	// The text before the first dash is the language and the rest is the country: "fr-CA" gives
	// Locale("fr","CA"), while "de" gives Locale("de","").
	int dashIndex = strLocale.indexOf("-");
	if (dashIndex==-1)
		userLocale = new Locale(strLocale,"");
	else
		userLocale = new Locale(strLocale.substring(0,dashIndex),strLocale.substring(dashIndex+1));
	
	// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
	// become cache keys.
	java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
	// The country is lowercased and joined with a dash: a bundle found for fr_CA gives "fr-ca",
	// and one found only for fr gives "fr".
	strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
	// The tag is stored, so later requests in this session skip this block, and it
	// forms the cache keys, for example "genRSB_fr-ca".
	wfsession.setLocale(strLocale);
	
	genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" +strLocale );
	errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" +strLocale );
	
	// On a cache miss both bundles are loaded and stored under the new tag; the casts require them
	// to be properties-file bundles, otherwise a ClassCastException reaches the error page.
	if(genRSB == null )
	{
		PropertyResourceBundle genBundle =  (PropertyResourceBundle) ResourceBundle.getBundle("wdgen",userLocale );
		wfapplication.getAppObject().put("genRSB_"+strLocale,genBundle);
	
		PropertyResourceBundle errBundle =  (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes",userLocale );
		wfapplication.getAppObject().put("errRSB_"+strLocale,errBundle);	
		
 		// The bundles are read back from the application map, so this request uses whatever the
 		// map holds under that key.
 		genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" +strLocale );
		errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" +strLocale );
	}
}

// A configured Encoding overrides the bundle's, but genRSB.getString is evaluated in any case, so
// a general bundle without an "Encoding" key throws MissingResourceException.
strEncoding = WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
request.setCharacterEncoding(strEncoding);
// This replaces the ISO-8859-1 content type set before the page context was created.
response.setContentType("text/html;charset="+strEncoding);
// Together these headers stop browsers and proxies from caching the page; an Expires date of 0 is
// the epoch, which is already past.
response.setHeader("Cache-Control","no-store");
response.setHeader("Pragma", "no-cache");
response.setDateHeader("Expires", 0);
            out.write("\r\n<script>\r\n\tvar ENCODING='");
            out.print( strEncoding );
            out.write("';\r\n</script>\r\n");
            out.write("\r\n");


								
	String cFoldDocFlag=request.getParameter("FoldDocFlag");		//DS shows document labels, anything else folder labels
	if(cFoldDocFlag==null)cFoldDocFlag ="DS";
											
	// Date arrives as day/month/year; the start date offered is three months earlier
	int fromDate = 0, toDate = 0, fromMonth = 0, toMonth = 0, fromYear = 0, toYear = 0;
	// Date is required: if it is absent, indexOf throws NullPointerException; a missing slash
	// gives an index of -1 and a StringIndexOutOfBoundsException; a non-numeric part gives
	// NumberFormatException. Each ends on the error page.
	String tempDate = request.getParameter("Date");
	int i = tempDate.indexOf('/');
	fromDate = Integer.parseInt(tempDate.substring(0,i));
	int j = tempDate.indexOf('/',i + 1);
	// One is subtracted because GregorianCalendar months start at zero, so "15/05/2024" gives day
	// 15, month 4, year 2024.
	fromMonth = Integer.parseInt(tempDate.substring(i + 1,j))-1;
	fromYear = Integer.parseInt(tempDate.substring(j+1,tempDate.length()));
	// The calendar is lenient, so an input such as "31/02/2024" rolls forward to 2 March instead
	// of failing.
	GregorianCalendar gt = new GregorianCalendar(fromYear, fromMonth, fromDate);            
	// Subtracting months clamps the day to the target month's length: 31 May 2024 becomes 29
	// February 2024, and 15 May 2024 becomes 15 February 2024.
	gt.add(GregorianCalendar.MONTH, -3) ;
	toDate = gt.get(GregorianCalendar.DAY_OF_MONTH);
	// The month read back is the calendar's zero-based value; it is written into tempToDate
	// without adding one.
	toMonth = gt.get(GregorianCalendar.MONTH);
	toYear = gt.get(GregorianCalendar.YEAR);
	String tempToDate = toDate + "/" + toMonth + "/" + toYear;
	
	
            out.write("\r\n\r\n<html dir=");
            out.print( genRSB.getString("HTML_DIR") );
            out.write(">\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
            out.print( strEncoding );
            out.write("\">\r\n<link href=\"/webtop/");
            out.print( genRSB.getString("Path") );
            out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/");
            out.print( genRSB.getString("Path") );
            out.write("scripts/wdconstants.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/search.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/validation.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/date.js\"></script>\r\n\r\n<script>\r\n\tvar tempFromDate = decode_utf8('");
            // The earlier date fills the script variable tempFromDate, and the request's own Date
            // string fills tempToDate. Both pass through WFUtility.encode and are decoded in the
            // browser by decode_utf8.
            out.print( WFUtility.encode(tempToDate) );
            out.write("');\r\n\tvar tempToDate = decode_utf8('");
            out.print( WFUtility.encode(tempDate) );
            // In the emitted script, getYear is corrected by 1900 only for Netscape, and one is
            // added so the year combos run from 2000 through next year.
            out.write("');\r\n\tvar curyear = new Date().getYear();\r\n\tvar myBrowser = navigator.appName;\r\n\tif(navigator.appName == \"Netscape\")\r\n\t\tcuryear = curyear + 1900;\r\n\tcuryear = curyear + 1;\r\n</script>\r\n</head>\r\n\r\n<body leftMargin=\"0\"  topMargin=\"0\" marginheight=\"0\" marginwidth=\"0\" onload=\"window.parent.ismainloaded=true; loader(); getValues(2); \" onunload=\"window.parent.ismainloaded=false;\">\r\n<form name=\"dateform\">\r\n<table border=\"0\" width=\"100%\"  cellpadding=\"0\" cellspacing=\"0\">\r\n  <tr>\r\n    <td width=\"21%\" align=\"");
            out.print( genRSB.getString("RIGHT") );
            out.write("\" height=\"3\"><input type=\"radio\" selected name=\"R1\" value=\"V1\" onclick=\"allAI(this);\"></td>\r\n");
	// Matching ignores case, so "ds" also selects the document labels.
	if (cFoldDocFlag.equalsIgnoreCase("DS")) {
            out.write("\r\n\t<td align=\"");
            out.print( genRSB.getString("LEFT") );
            out.write("\" class=\"EWLabel1\" width=\"20%\" height=\"3\">");
            out.print( genRSB.getString("LABEL_ALL_DOCUMENTS") );
            out.write("</td>\r\n");
	} else {
            out.write("\r\n\t<td align=\"");
            out.print( genRSB.getString("LEFT") );
            out.write("\" class=\"EWLabel1\" width=\"20%\" height=\"3\">");
            out.print( genRSB.getString("LABEL_ALL_FOLDERS") );
            out.write("</td>\r\n");
	}
            // The column widths of 21, 20, 28, 5 and 28 percent repeat in every row so that the
            // radio buttons, labels and combos line up.
            out.write("\r\n    <td  class=\"EWLabel1\" width=\"28%\" height=\"3\"></td>\r\n    <td  class=\"EWLabel1\" width=\"5%\" height=\"3\"></td>\r\n    <td class=\"EWLabel1\" width=\"28%\" height=\"3\"></td>\r\n  </tr>\r\n  <tr>\r\n    <td width=\"21%\" align=\"");
            out.print( genRSB.getString("RIGHT") );
            out.write("\" height=\"26\"><input type=\"radio\" value=\"V2\" onclick=\"forDocs(this);\" name=\"R1\"></td>\r\n");
	if (cFoldDocFlag.equalsIgnoreCase("DS")) {
            out.write("\r\n    <td align=\"");
            out.print( genRSB.getString("LEFT") );
            out.write("\" class=\"EWLabel1\" width=\"20%\" height=\"26\">");
            out.print( genRSB.getString("LABEL_FOR_DOCUMENTS") );
            out.write("</td>\r\n");
	} else {
            out.write("\r\n\t<td align=\"");
            out.print( genRSB.getString("LEFT") );
            out.write("\" class=\"EWLabel1\" width=\"20%\" height=\"26\">");
            out.print( genRSB.getString("LABEL_FOR_FOLDERS") );
            out.write("</td>\r\n");
	}
            out.write("\r\n    <td   align=\"");
            out.print( genRSB.getString("LEFT") );
            // "Modified" is preselected; the option values stay fixed English words, and only the
            // visible text comes from the bundle.
            out.write("\" class=\"EWLabel1\" width=\"28%\" height=\"26\">\r\n\t\t<select name=\"criteria\" size=\"1\">\r\n\t\t  <option value=\"Creation\">");
            out.print( genRSB.getString("LABEL_CREATED") );
            out.write("</option>\r\n\t\t  <option value=\"Modified\" selected>");
            out.print( genRSB.getString("LABEL_MODIFIED") );
            out.write("</option>\r\n\t\t  <option value=\"Accessed\">");
            out.print( genRSB.getString("LABEL_ACCESSED") );
            out.write("</option>\r\n\t\t</select>\r\n\t</td>\r\n    <td  class=\"EWLabel1\" width=\"5%\" height=\"26\"></td>\r\n    <td  class=\"EWLabel1\" width=\"28%\" height=\"26\"></td>\r\n  </tr>\r\n  <tr >\r\n    <td width=\"21%\" height=\"26\"></td>\r\n    <td align=\"");
            out.print( genRSB.getString("LEFT") );
            // Both range choices belong to radio group R2, so "during previous" and "between"
            // exclude each other, while group R1 chooses between all items and the criteria below.
            out.write("\" class=\"EWLabel1\" width=\"20%\" height=\"26\"><input type=\"radio\" value=\"V6\" onclick=\"duringPrevious(this); \" name=\"R2\">");
            out.print( genRSB.getString("LABEL_DURING_PREV") );
            out.write("</td>\r\n    <td align=\"");
            out.print( genRSB.getString("LEFT") );
            out.write("\" class=\"EWLabel1\" width=\"28%\" height=\"26\">\r\n\t\t<select name=\"thisMany\" size=\"1\">\r\n\t\t  <option value=\"1\"> ");
            out.print( genRSB.getString("GEN_1") );
            out.write(" </option>\r\n\t\t  <option value=\"2\"> ");
            out.print( genRSB.getString("GEN_2") );
            out.write(" </option>\r\n\t\t  <option value=\"3\"> ");
            out.print( genRSB.getString("GEN_3") );
            out.write(" </option>\r\n\t    </select>&nbsp;&nbsp; \r\n\t\t<select name=\"MthWeekDay\" size=\"1\">\r\n\t\t  <option value=\"1\">");
            out.print( genRSB.getString("COMBO_MONTHS") );
            out.write("</option>\r\n\t\t  <option value=\"2\">");
            out.print( genRSB.getString("COMBO_WEEKS") );
            out.write("</option>\r\n\t\t  <option value=\"3\">");
            out.print( genRSB.getString("COMBO_DAYS") );
            out.write("</option>\r\n\t\t</select>\r\n\t</td>\r\n    <td align=\"");
            out.print( genRSB.getString("LEFT") );
            out.write("\" width=\"5%\" height=\"26\" class=\"EWLabel1\"></td>\r\n    <td align=\"");
            out.print( genRSB.getString("LEFT") );
            out.write("\" width=\"28%\" height=\"26\"></td>\r\n  </tr>\r\n  <tr >\r\n    <td width=\"21%\" height=\"1\"></td>\r\n    <td align=\"");
            out.print( genRSB.getString("LEFT") );
            out.write("\" class=\"EWLabel1\" width=\"20%\" height=\"1\"><input type=\"radio\" value=\"V5\" onclick=\"between(this);\" name=\"R2\">");
            out.print( genRSB.getString("LABEL_BETWEEN") );
            out.write("</td>\r\n    <td align=\"");
            out.print( genRSB.getString("LEFT") );
            // Day, month and year options are written in the browser by script functions; the year
            // lists depend on curyear computed earlier.
            out.write("\" class=\"EWLabel1\" width=\"28%\" height=\"1\">\r\n\t\t<select name=\"dFrom\" size=\"1\">\r\n\t\t\t<script>document.write(ComboGeneral(1,31));</script>\r\n\t\t</select>\r\n\t\t<select name=\"mFrom\" size=\"1\">\r\n\t\t\t<script>document.write(ComboMonths());</script>\r\n\t\t</select>\r\n\t\t<select name=\"yFrom\" size=\"1\">\r\n\t\t\t<script>document.write(ComboGeneral(2000,curyear));</script>\r\n\t\t</select>\r\n\t</td>\r\n\t<td align=\"");
            out.print( genRSB.getString("LEFT") );
            out.write("\" width=\"5%\" height=\"1\" class=\"EWLabel1\">");
            out.print( genRSB.getString("LABEL_AND") );
            out.write("</td>\r\n\t<td align=\"");
            out.print( genRSB.getString("LEFT") );
            out.write("\" class=\"EWLabel1\" width=\"28%\" height=\"1\">\r\n\t\t<select name=\"dTo\" size=\"1\">\r\n\t\t\t<script>document.write(ComboGeneral(1,31));</script>\r\n\t\t</select>\r\n\t\t<select name=\"mTo\" size=\"1\">\r\n\t\t\t<script>document.write(ComboMonths());</script>\r\n\t\t</select>\r\n\t\t<select name=\"yTo\" size=\"1\">\r\n\t\t\t<script>document.write(ComboGeneral(2000,curyear));</script>\r\n\t\t</select>\r\n\t</td>\r\n</tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>\r\n");
        } catch (Throwable t) {
            // Buffered output is discarded so the error page is not appended to a half-written
            // form; with a zero-size buffer nothing is cleared.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // The page context is released whether the page succeeded or failed, so it goes back
            // to the factory on every request.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}

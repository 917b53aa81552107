/*
 * Renders a localized HTML page that lists the cabinets recorded in an INI properties file,
 * together with the JTS entries of one selected cabinet and a button to unregister them. Each
 * request first fetches or creates the session-scoped WFSession and application-scoped
 * WFApplication beans. It then settles the user's locale and loads the "wdgen" and "wderrorCodes"
 * bundles, caching them in the application object under locale-based keys so later requests reuse
 * them. Keys containing "$JTS" name cabinets; the selected cabinet's value is split into entries
 * and fields shown as table rows. Any throwable goes to the page context's error handling.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;

import java.beans.Beans;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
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

public class unregister extends HttpJspBase {

    /**
     * Static flag, shared by every instance of this page class, that makes _jspx_init run once.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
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


        try {
            // The outer read skips locking once the flag is set; the re-check inside the lock
            // stops two first requests from both running _jspx_init.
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
            // The arguments name the error page used by handlePageException, require a session so
            // getSession below returns one, and ask for an 8192-byte autoflushing buffer.
            pageContext = _jspxFactory.getPageContext(this, request, response,
        			"/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            
						
String _value = null;

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");


 WFSession wfsession = null;
 boolean _jspx_specialwfsession = false;
   // Locking on the session makes lookup plus creation atomic, so concurrent requests of one user
   // share a single WFSession.
   synchronized (session) {
     wfsession = (com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
     if (wfsession == null){
         _jspx_specialwfsession = true;
         try {
             // A missing class becomes InstantiationException and any other failure a
             // ServletException; both end in the outer catch and the error page.
             wfsession = (com.garlevel.wfdesktop.session.WFSession) Beans.instantiate(this.getClass().getClassLoader(),  "com.garlevel.wfdesktop.session.WFSession");
         } catch (ClassNotFoundException exc) {
            throw new InstantiationException(exc.getMessage());
	} catch (Exception exc) {
	    throw new ServletException(" Cannot create bean of class " +  "com.garlevel.wfdesktop.session.WFSession", exc);
	}
         pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
     }
   }

      out.write("\r\n");


WFApplication wfapplication = null;
boolean _jspx_specialwfapplication = false;
 // Same get-or-create step in application scope, locked on the ServletContext so all users share
 // one WFApplication.
 synchronized (application) {
   wfapplication = (com.garlevel.wfdesktop.application.WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
   if (wfapplication == null){
       _jspx_specialwfapplication = true;
       try {
           wfapplication = (com.garlevel.wfdesktop.application.WFApplication) Beans.instantiate(this.getClass().getClassLoader(),  "com.garlevel.wfdesktop.application.WFApplication");
       } catch (ClassNotFoundException exc) {
          throw new InstantiationException(exc.getMessage());
	 } catch (Exception exc) {
          throw new ServletException(" Cannot create bean of class " +  "com.garlevel.wfdesktop.application.WFApplication", exc);
       }
       pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
   }
 }

      out.write("\r\n\r\n");


// getRealPath may return null when the application has no file-system path; a separator is only
// appended to a non-null path, e.g. "/srv/app" becomes "/srv/app/".
String strApplicationPath = pageContext.getServletContext().getRealPath("/");
if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
	strApplicationPath =strApplicationPath+  File.separator;


String strEncoding = "";
// The session's locale string forms the cache keys, e.g. "fr" looks up "genRSB_fr" and
// "errRSB_fr".
String strLocale= wfsession.getLocale();

ResourceBundle genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
ResourceBundle errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);


//Get Locale from the request when it is null
if(strLocale==null || genRSB == null)
{
	// Reading a parameter parses them all, so a configured encoding is applied first.
	String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
	if (strConfEncoding.length() > 0)
		request.setCharacterEncoding(strConfEncoding);
	// Sources are tried in order: session value, "Locale" parameter, Accept-Language header, then
	// the configured "Locale" value defaulting to "en-us"; an empty string or the text "null"
	// counts as missing.
	strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
	strLocale = (strLocale==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))?request.getHeader("Accept-Language"):strLocale;
	strLocale = (strLocale==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))?WFConfiguration.getConfValue("Locale","en-us"):strLocale;

	Locale userLocale=null;
	// Only the first comma-separated item is kept, so "fr-ca,fr" yields "fr-ca", which is split at
	// the hyphen into language "fr" and country "ca".
	StringTokenizer st =new StringTokenizer(strLocale,",");
	if(st.hasMoreTokens())
		strLocale = st.nextToken();

	int i = strLocale.indexOf("-");
	if(i==-1)
		userLocale = new Locale(strLocale,"");
	else
		userLocale = new Locale(strLocale.substring(0,i),strLocale.substring(i+1));

	// The locale of the bundle actually found is used, so a request for fr-ca served by a
	// French-only bundle becomes "fr"; a country is lowercased, giving strings like "en-us" that
	// match the cache keys.
	Locale bundleLocale = ResourceBundle.getBundle("wdgen", userLocale).getLocale();
	strLocale = bundleLocale.getCountry().equals("") ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry().toLowerCase();
	// Storing the normalized value lets later requests in this session skip this block once the
	// bundles are cached.
	wfsession.setLocale(strLocale);

	genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

	// The first request for a locale loads both bundles and stores them in the application-wide
	// cache, where other sessions with the same locale find them.
	if(genRSB==null)
	{
		PropertyResourceBundle genRSB1 = (PropertyResourceBundle)ResourceBundle.getBundle("wdgen", userLocale);
		wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB1);
		PropertyResourceBundle errRSB1 = (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes", userLocale);
		wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB1);

		genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
   	}
}


// genRSB is non-null here: a session locale whose bundles are not cached goes through the block
// above too.
strEncoding = WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
// Set before CabinetName is read below, so that parameter is decoded with this encoding unless the
// fallback block already parsed the parameters.
request.setCharacterEncoding(strEncoding);
response.setContentType("text/html;charset=" + strEncoding);
// These headers tell browsers and proxies not to store or reuse the page, so each load reflects
// the INI file as it stands.
response.setHeader("Cache-Control", "no-store");
response.setHeader("Pragma", "no-cache");
response.setDateHeader("Expires", 0);

      // Exposes the chosen encoding to page scripts as the global ENCODING.
      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print(strEncoding);
      out.write("';\r\n</script>\r\n");
      out.write("\r\n");

/******************************************************************* Flow of code

				From this page user unregisters the JTS/Cabinet.

*******************************************************************************/
	String strCabinet = request.getParameter("CabinetName");
	String strJts		  = "";

	Properties props = new Properties();
	// A relative path, resolved against the JVM's working directory rather than the web
	// application root.
	File fIni = new File("webdesktopconf/webdesktop.ini");
	try
	{
		// A missing file raises an exception whose message the catch below recognizes and rethrows
		// as "Ini File not found.", reaching the error page; other load failures are only printed,
		// leaving props possibly empty.
		if (fIni.isFile() && fIni.exists())
		{
			FileInputStream is = new FileInputStream(fIni);
			try {
		 	props.load(is);
			} finally {
	   	is.close();
			}
		}
		else
			throw new Exception("webdesktop.ini file not present.");
	}
	catch(Exception ex)
	{
		if(ex.getMessage().indexOf("file not present") !=-1) 
			throw new Exception("Ini File not found.");
		else
			ex.printStackTrace();
	}
	

	//Collect the registered cabinets and the JTS list of the selected cabinet
	String strJtsList = "";
	String strCabList = "";
	String strTempName= "";
	// Properties gives no defined name order, so the default cabinet and the listing order follow
	// its hash table, not the file.
	Enumeration ePropNames = props.propertyNames();

	while(ePropNames.hasMoreElements())
	{
		String strCabName = (String)ePropNames.nextElement();
		// Keys such as "Sales$JTS" mark cabinets; the text before "$JTS" is the cabinet name.
		if(strCabName != null && strCabName.indexOf("$JTS")!=-1)
		{
			// With no usable CabinetName the first such key seen becomes the selection, so
			// strCabinet is non-null for the equals test below.
			if(strCabinet==null || strCabinet.equalsIgnoreCase("") || strCabinet.equalsIgnoreCase("null"))
				strCabinet = strCabName.substring(0,strCabName.indexOf("$JTS"));

			// Full keys, still ending in "$JTS", are joined with the SEPERATOR8 text; the listing
			// loop strips the suffix again.
			strCabList = strCabList+strCabName+genRSB.getString("SEPERATOR8");
			if(strCabinet.equals(strCabName.substring(0,strCabName.indexOf("$JTS"))))
			{
				strJtsList = props.getProperty(strCabName);
		 	}
	 	}
	}

 	

      out.write("\r\n<html dir=");
      out.print( genRSB.getString("HTML_DIR") );
      out.write(">\r\n<head>\r\n<title>");
      out.print( genRSB.getString("UNREGISTER_CABINET") );
      out.write("</title>\r\n<link href=\"/webtop/");
      out.print( genRSB.getString("Path") );
      out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"JavaScript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/register.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/");
      out.print( genRSB.getString("Path") );
      out.write("scripts/wdconstants.js\"></script>\r\n<script>\r\n\tvar selected = new Number(0);\r\n\tvar totalCount = new Number(0);\r\n</script>\r\n\r\n</head>\r\n<body marginheight=0 marginwidth=0 topmargin=0 leftmargin=0 onload=\"init();return false;\">\r\n<form name=\"textForm\">\r\n<table border=0 cellpadding=0 cellspacing=0 width=\"100%\">\r\n\t<tr>\r\n\t\t<td width=\"100%\" class=\"EWSubHeader\">");
      out.print( genRSB.getString("UNREGISTER_CABINET") );
      out.write("</td>\r\n\t</tr>\r\n</table>\r\n<br><br><br>\r\n");

 // StringTokenizer treats each character of the SEPERATOR8 text as a delimiter and skips empty
 // tokens, so an empty list gives zero tokens and the no-cabinet message.
 StringTokenizer strToken = new StringTokenizer(strCabList, genRSB.getString("SEPERATOR8"));
 if(strToken.countTokens()!=0){

      out.write("\r\n<table border=0 cellspacing=0 cellpadding=0 width=\"100%\">\r\n\t<tr>\r\n\t\t<td width=\"10%\">&nbsp;</td>\r\n\t\t<td width=\"30%\" valign=\"");
      out.print( genRSB.getString("TOP") );
      out.write("\" align=\"");
      out.print( genRSB.getString("LEFT") );
      out.write("\" class=EWLabel>");
      out.print( genRSB.getString("REGISTERED_CABINETS") );
      out.write("</td>\r\n\t\t<td width=\"10%\">&nbsp;</td>\r\n\t\t<td width=\"40%\" align=\"");
      out.print( genRSB.getString("LEFT") );
      out.write("\" class=EWLabel>");
      out.print( genRSB.getString("ASSOCIATED_WFS_LIST") );
      out.write("</td>\r\n\t\t<td width=\"10%\">&nbsp;</td>\r\n\t</tr>\r\n</table>\r\n<br>\r\n<table border=0 cellspacing=0 cellpadding=0 width=\"100%\">\r\n\t<tr>\r\n\t\t<td width=\"10%\">&nbsp;</td>\r\n\t\t<td width=\"30%\" valign=\"");
      out.print( genRSB.getString("TOP") );
      out.write("\" align=\"");
      out.print( genRSB.getString("LEFT") );
      out.write("\"><select class=EWCombo name=\"cabinetList\" onchange=\"cabChange(this); return false;\">");


				while(strToken.hasMoreElements())
				{
			  	strTempName = (String)strToken.nextElement();
			  	strTempName	= strTempName.substring(0,strTempName.indexOf("$JTS"));
          // Marking the matching option selected keeps the dropdown in step with the cabinet whose
          // JTS entries are shown.
          if(strTempName.equals(strCabinet)){

            out.write("<option value=\"");
            out.print(strTempName);
            out.write("\" selected>");
            out.print(strTempName);
            out.write("</option>");
}else{

            out.write("<option value=\"");
            out.print(strTempName);
            out.write("\">");
            out.print(strTempName);
            out.write("</option>");
}
				}

      out.write("</td>\r\n\t\t<td width=\"2%\">&nbsp;</td>\r\n\t\t<td width=\"58%\" align=\"");
      out.print( genRSB.getString("LEFT") );
      out.write("\"><table border=0 cellspacing=1 cellpadding=0 width=\"100%\">");


				// Each SEPERATOR_COMMA-delimited item of the selected cabinet's value is one JTS
				// entry and one table row; an empty value gives no rows.
				strToken = new StringTokenizer(strJtsList, genRSB.getString("SEPERATOR_COMMA"));
				String strJtsIp   = "";
				String strJtsPort = "";
				String strJtsSite = "";
				String strVolName = "";
				StringTokenizer inTok = null;
				int i = 0;

				while(strToken.hasMoreElements())
				{
					// i counts rows written so far, so the column header appears only before the
					// first entry and not at all when there are none.
					if(i==0){

      out.write("<tr>\r\n\t\t<td width=\"10%\" nowrap class=EWSubHeaderText>&nbsp;");
      out.print( genRSB.getString("WFS_IP") );
      out.write("</td>\r\n\t\t<td width=\"8%\" nowrap class=EWSubHeaderText>");
      out.print( genRSB.getString("WFS_PORT") );
      out.write("&nbsp;&nbsp;</td>\r\n\t\t<td width=\"10%\" nowrap class=EWSubHeaderText>");
      out.print( genRSB.getString("JTS_Site") );
      out.write("&nbsp;&nbsp;</td>\r\n\t\t<td width=\"10%\" nowrap class=EWSubHeaderText>");
      out.print( genRSB.getString("VOL_NAME") );
      out.write("&nbsp;&nbsp;</td>\r\n\t</tr>");
}

					strJts = (String)strToken.nextElement();
						//1 for Jts Ip
                                                //2 for port
                                                //4 Site Name
                                                //6 Vol Name
                                                //3 and 5 are skipped
					inTok  = new StringTokenizer(strJts, genRSB.getString("SEPERATOR9"));
					// An entry needs at least six SEPERATOR9-delimited fields; with fewer,
					// nextToken throws NoSuchElementException and the request goes to the error
					// page.
					strJtsIp   = inTok.nextToken();
                    strJtsPort = inTok.nextToken();
                    strJtsSite = inTok.nextToken();
                    strJtsSite = inTok.nextToken();
                    strVolName = inTok.nextToken();
                    strVolName = inTok.nextToken();

					i++;

      out.write("<tr>\r\n\t\t\t\r\n\t\t<td width=\"10%\" align=\"");
      out.print( genRSB.getString("LEFT") );
      out.write("\" class=EWTableContents>&nbsp;&nbsp;&nbsp;  ");
      out.print( strJtsIp );
      out.write("</td>\r\n\t\t<td width=\"8%\" align=\"");
      out.print( genRSB.getString("LEFT") );
      out.write("\" class=EWTableContents>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
      out.print( strJtsPort );
      out.write("&nbsp; &nbsp;</td>\r\n\t\t<td width=\"10%\" align=\"");
      out.print( genRSB.getString("LEFT") );
      out.write("\" class=EWTableContents>&nbsp;&nbsp;&nbsp;&nbsp;");
      out.print( strJtsSite );
      out.write("</td>\r\n\t\t<td width=\"10%\" align=\"");
      out.print( genRSB.getString("LEFT") );
      out.write("\" class=EWTableContents>&nbsp;&nbsp;&nbsp;&nbsp;");
      out.print( strVolName );
      out.write("</td>\r\n\t</tr>");

				}

      out.write("</table></td>\r\n\t</tr>\r\n</table>\r\n<br><br><br>\r\n<table border=0 cellspacing=0 cellpadding=0 width=\"100%\">\r\n\t<tr>\r\n\t\t<td width=\"10%\" align=\"");
      out.print( genRSB.getString("RIGHT") );
      out.write("\" class=EWLabel>&nbsp;</td>\r\n\t\t<td width=\"40%\" align=\"");
      out.print( genRSB.getString("CENTER") );
      out.write("\" class=EWLabel><input class=EWButton type=button name=\"unregjts\" value=\"");
      out.print( genRSB.getString("BUTTON_UNREGISTER_WFS") );
      // The button calls the page-script function unregcabinet with 'jts'; the UnregisterForm
      // below has no action, so its hidden CabinetName posts back to this page's URL.
      out.write("\" onclick=\"unregcabinet('jts'); return false;\"></td>\r\n\t\t<td width=\"10%\" align=\"");
      out.print( genRSB.getString("RIGHT") );
      out.write("\" class=EWLabel>&nbsp;</td>\r\n\t</tr>\r\n</table>\r\n</form>\r\n\r\n<form name=\"UnregisterForm\" method=\"post\">\r\n<input type=hidden name=CabinetName value=\"\">\r\n</form>\r\n");
}else{

      // Reached when the INI file has no "$JTS" keys, so no tables or forms are rendered.
      out.write("<table cellspacing=0 cellpadding=0 border=0 align=\"");
      out.print( genRSB.getString("CENTER") );
      out.write("\" width=\"70%\"><tr><td align=\"");
      out.print( genRSB.getString("CENTER") );
      out.write("\" class=EWLabel>");
      out.print( genRSB.getString("NO_CAB_CURRENTLY_REGISTERED") );
      out.write("</td></tr></table>");
}
      out.write("\r\n</body>\r\n</html>");
        }
        catch( Throwable t ) {
            // Drops buffered, unsent output so the error page is not mixed with partial markup;
            // content already flushed cannot be withdrawn.
            if( out != null && out.getBufferSize() != 0 )
                out.clearBuffer();

            // With no page context, created above, the throwable is not reported here.
            if( pageContext != null ) pageContext.handlePageException( t );
        }
        finally {
            // Returns the page context to the factory on every path, success or failure.
            if( _jspxFactory != null ) _jspxFactory.releasePageContext(pageContext);
        }
    }
}

/*
 * Handles a request that deletes one cabinet's settings from the shared webdesktop.ini file and
 * then sends the browser back to unregister.jsp. It first fetches or creates a session-scoped
 * WFSession and an application-scoped WFApplication. It then works out the user's locale and loads
 * that locale's resource bundles, which are cached in the application object map. Next it sets the
 * response encoding and no-cache headers. Under a class-wide lock it loads the ini file, removes
 * the CabinetName key and its "$JTS" companion, writes the redirect script and saves the file. Any
 * Throwable clears the buffered output and is passed to /general/errorpage.jsp.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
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

public class unregister_0005fprocess extends org.apache.jasper.runtime.HttpJspBase {
    public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
    }
    private static boolean initialized = false;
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
            // Runs the empty init hook on the first request; the second check inside the lock
            // stops a thread that was waiting from running it again.
            if (!initialized) {
                synchronized (this) {
                    if( !initialized) {
                        _jspx_init();
                        initialized = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // The page uses /general/errorpage.jsp as its error page, joins the HTTP session, and
            // buffers 8192 bytes of output with autoflush on, so nothing reaches the client until
            // the buffer fills or the page ends.
            pageContext = _jspxFactory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");

		
			WFSession wfsession = null;
			boolean wfsessionCreated = false;
			// Locking the session stops two parallel requests in one session from each creating
			// and storing their own WFSession.
			synchronized ( session ){
				
					wfsession=(WFSession)pageContext.getAttribute( "wfsession", PageContext.SESSION_SCOPE);
					if ( wfsession == null ) {
						wfsessionCreated = true;
						try {
							wfsession = (com.garlevel.wfdesktop.session.WFSession) java.beans.Beans.instantiate(
								this.getClass().getClassLoader(),"com.garlevel.wfdesktop.session.WFSession");
						
							}
      					catch (ClassNotFoundException exc) {
        		
        			// The class-not-found case is rethrown as java.lang.InstantiationException;
        			// the outer catch of Throwable sends it to the error page.
        			throw new InstantiationException(exc.getMessage());
      					 }
      						catch (Exception exc) {
        		
        			throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
						}
					pageContext.setAttribute( "wfsession" ,wfsession, PageContext.SESSION_SCOPE);
					}
		}
		out.write("\r\n");

		
			WFApplication wfapplication = null;
			boolean wfapplicationCreated = false;
			// This lock is held on the ServletContext, so it briefly serialises first-time
			// creation of the shared WFApplication across all users.
			synchronized ( application ){
				
					wfapplication=(WFApplication)pageContext.getAttribute( "wfapplication", PageContext.APPLICATION_SCOPE);
					if ( wfapplication == null ) {
						wfapplicationCreated = true;
						try {
							wfapplication = (com.garlevel.wfdesktop.application.WFApplication) java.beans.Beans.instantiate(
								this.getClass().getClassLoader(),"com.garlevel.wfdesktop.application.WFApplication");
						
							}
      					catch (ClassNotFoundException exc) {
        		
        			throw new InstantiationException(exc.getMessage());
      					 }
      						catch (Exception exc) {
        		
        			throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc);
						}
					pageContext.setAttribute( "wfapplication" ,wfapplication, PageContext.APPLICATION_SCOPE);
					}
		}
out.write("\r\n");
out.write("\r\n");

		/* Initializing the Application Root Path */
		String strApplicationPath = pageContext.getServletContext().getRealPath("/") ;
		// getRealPath returns null when the web root is not a directory on disk, so the separator
		// is only appended to a real path.
		if ( strApplicationPath != null && !strApplicationPath.endsWith( File.separator ) )
			strApplicationPath = strApplicationPath + File.separator ;
		String strEncoding="";	

		/* Code for Localization */
		String			strLocale	= wfsession.getLocale();
		// Bundles are cached in the application object under "genRSB_" or "errRSB_" plus the
		// locale string; a null locale gives the key "genRSB_null", which normally misses.
		ResourceBundle	genRSB		= (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
		ResourceBundle	errRSB		= (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
		// The locale is resolved again when the session has none or the bundle for it is not
		// cached yet.
		if(strLocale==null || genRSB == null)
		{
			// Reading a parameter parses them all, so a configured encoding is applied first.
			String strConfEncoding = com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Encoding", "");
			if (strConfEncoding.length() > 0)
				request.setCharacterEncoding(strConfEncoding);
			strLocale					= (strLocale != null) ? strLocale : request.getParameter("Locale");
			// The fallback order is: the session locale, then the Locale parameter, then the
			// Accept-Language header, then the configured Locale, then "en-us". Empty values and
			// the literal "null" are skipped.
			strLocale					= (strLocale!=null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null"))?strLocale: request.getHeader("Accept-Language");
			strLocale					= (strLocale!=null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null"))?strLocale:com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Locale","en-us");
			Locale	userLocale			=null;
			
			// Only the first comma-separated entry is kept, so the header "fr-CA,fr;q=0.9" gives
			// "fr-CA".
			StringTokenizer st			= new StringTokenizer(strLocale,",");
			if(st.hasMoreTokens())
			{
				strLocale =st.nextToken();
			}			
			// The string is split at the first hyphen: "fr-CA" becomes Locale("fr","CA") and "de"
			// becomes Locale("de","").
			int i						= strLocale.indexOf("-");
			if(i==-1)
				userLocale				= new Locale(strLocale,"");
			else
				userLocale				= new Locale(strLocale.substring(0,i),strLocale.substring(i+1));
			Locale bundleLocale = ResourceBundle.getBundle("wdgen", userLocale).getLocale();
			// The cache key is taken from the bundle actually found, not from the request. If only
			// a French wdgen bundle exists, "fr-CA" becomes "fr". With a fr_CA bundle it becomes
			// "fr-ca", because the country is lowercased. Many requested variants therefore share
			// one cache entry.
			strLocale = bundleLocale.getCountry().equals("") ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry().toLowerCase();
			// The normalised locale is stored, so later requests in this session find the bundle
			// on the first lookup and skip this block.
			wfsession.setLocale(strLocale);
			genRSB						= (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB						= (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
			// On a cache miss both the wdgen and wderrorCodes bundles are loaded for the user
			// locale and cached under the normalised key. The casts expect bundles backed by
			// properties files.
			if(genRSB==null)
			{
				PropertyResourceBundle genRSB1= (PropertyResourceBundle)ResourceBundle.getBundle("wdgen",userLocale);
				wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB1);
					
				PropertyResourceBundle errRSB1= (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes",userLocale);
				wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB1);
				
				genRSB						= (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
				errRSB						= (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
			}
		}
		// A configured Encoding wins over the bundle's "Encoding" entry. The bundle value is read
		// either way, so it must exist or getString throws MissingResourceException.
		strEncoding = com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
		request.setCharacterEncoding(strEncoding);

		response.setContentType("text/html;charset="+strEncoding);

		// The three headers cover HTTP/1.1 caches, HTTP/1.0 caches, and an expiry at the epoch, so
		// browsers always re-request this page.
		response.setHeader("Cache-Control", "no-store");	
		response.setHeader("Pragma", "no-cache");
		response.setDateHeader ("Expires", 0);
// Exposes the chosen encoding to client scripts as the global ENCODING.
out.write("\r\n<script>\r\n\tvar ENCODING='");
out.print(strEncoding);
out.write("';\r\n</script>\r\n");
out.write("\r\n");
 

String strCabName=(String)request.getParameter("CabinetName");
 
// The ini file is loaded, edited and saved inside this lock, so two requests running this block
// cannot both load it and then overwrite each other's removal.
synchronized (com.garlevel.wfdesktop.util.WFConfiguration.class) {
Properties props = new Properties();
// The relative path is resolved against the server process's working directory, not the web root.
File fIni=new File("webdesktopconf/webdesktop.ini");

 try {
  if (fIni.isFile() && fIni.exists()) {
  FileInputStream is=new FileInputStream(fIni);
  try {
 props.load(is);
  } finally {
  is.close();
  }
 } else { //no ini file
  throw new Exception("webdesktop.ini file not present.");
 }
 } catch(Exception ex) {
 // A missing file reaches the catch through the message of the exception thrown above and is
 // rethrown with a different message. Any other load error has its stack trace printed and is
 // rethrown as is.
 if(ex.getMessage().indexOf("file not present")!=-1)
 throw new Exception("Ini File was not Found.");
 ex.printStackTrace();
 throw ex;
 } 

	
			// Removing a key that is absent changes nothing, but the file is still rewritten. A
			// missing CabinetName parameter makes remove(null) throw NullPointerException, which
			// goes to the error page.
			props.remove(strCabName);
			props.remove(strCabName+"$JTS");
			
 
// The redirect script sits in the page buffer until the page ends. If saving below fails, the
// catch clears it before the error page is shown.
out.write("<script>\r\n\t\twindow.self.location = \"unregister.jsp\";\r\n\t</script>");



				FileOutputStream fOut=new FileOutputStream("webdesktopconf/webdesktop.ini");
				try {
				// store writes every remaining entry, with the bundle's INI_FILE_DO_NOT_DELETE
				// text and a timestamp as header comments. Comments and key order from the old
				// file are not kept.
				props.store(fOut,genRSB.getString("INI_FILE_DO_NOT_DELETE"));
				} finally {
				fOut.close();
				}
}

 
out.write("\r\n");
        } catch (Throwable t) {
            // Clears any buffered output so the error page starts with an empty body.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // The page context is returned to the factory on every path, including after an error.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}

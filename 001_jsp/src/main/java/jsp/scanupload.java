/*
 * Receives one scanned document from the plugin as a raw binary body and adds it to the DMS. After
 * the same bean lookup, locale and encoding steps as the scan page, it reads two little-endian
 * sizes, an XML header and the document bytes. It writes the bytes to a file in a fresh temporary
 * folder and passes that file to WFDms.AddDocument. The reply is a bare XML fragment: Status 0
 * with the new document's fields, or Status -1 with the exception message. Failures before the
 * upload step go to the error page instead.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.exception.WFException;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;
import com.garlevel.wfdesktop.xmlapi.WFDms;
import com.garlevel.wfdesktop.xmlapi.WFXmlResponse;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.Random;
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

public class scanupload extends org.apache.jasper.runtime.HttpJspBase {

    /**
     * Shared by all requests; it is set once, after _jspx_init has run, under the double-checked
     * lock in _jspService.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
    }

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

            // Checked once without the lock and again inside it, so concurrent first requests run
            // the empty _jspx_init only once.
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
            // The page context is bound to the error page and buffers 8192 chars; the final catch
            // relies on this buffer to discard partial output.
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
	boolean special_wfsession = false;
	// Scope 3 is session scope; locking the session keeps parallel requests from the same user
	// from creating two beans.
	synchronized(session) {
		wfsession = (WFSession)pageContext.getAttribute("wfsession", 3);
		if(wfsession == null) {
			special_wfsession = true;
			try {
				wfsession = (WFSession)java.beans.Beans.instantiate( 
					(ClassLoader)(this.getClass()).getClassLoader(), 
					"com.garlevel.wfdesktop.session.WFSession" );
			} catch(ClassNotFoundException exc) {
				throw new InstantiationException(exc.getMessage());
			} catch(Exception exc) {
				throw new ServletException(
					" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
			}
			pageContext.setAttribute("wfsession", wfsession,3);
		}
	}

            out.write("\r\n");

	WFApplication wfapplication = null;
	boolean special_wfapplication = false;
	// Scope 4 is application scope: one WFApplication, holding the bundle cache, is shared by all
	// users.
	synchronized(application) {
		wfapplication = (WFApplication)pageContext.getAttribute("wfapplication", 4);
		if(wfapplication == null) {
			special_wfapplication = true;
			try {
				wfapplication = (WFApplication)java.beans.Beans.instantiate( 
					(ClassLoader)(this.getClass()).getClassLoader(), 
					"com.garlevel.wfdesktop.application.WFApplication" );
			} catch(ClassNotFoundException exc) {
				throw new InstantiationException(exc.getMessage());
			} catch(Exception exc) {
				throw new ServletException(
					" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
			}
			pageContext.setAttribute("wfapplication", wfapplication,4);
		}
	}

            out.write("\r\n\r\n");

	String strApplicationPath = pageContext.getServletContext().getRealPath("/");
	
	if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
		strApplicationPath += File.separator;

	String strEncoding = "";
	String strLocale = wfsession.getLocale();

	/* get the resource bundles for the locale from the application object */
	
	ResourceBundle genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
	ResourceBundle errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);
			
	// Unlike the scan page, no configured encoding is applied before the Locale parameter is read.
	if (strLocale == null || genRSB == null) {

		if (strLocale == null) strLocale = request.getParameter("Locale");
		
		// Sources are tried in order: session, the Locale parameter, the Accept-Language header,
		// then the configured default en-us; an empty value or the text null counts as missing.
		strLocale = (strLocale!=null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null"))? strLocale : request.getHeader("Accept-Language");
		strLocale = (strLocale!=null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null"))? strLocale : WFConfiguration.getConfValue("Locale", "en-us");

		Locale userLocale = null;

		/* 'Accept-Language' may hold a list of language names. 
				The first one on the list is used. */

		StringTokenizer st = new StringTokenizer(strLocale, ",");
	
		if (st.hasMoreTokens())
			strLocale = st.nextToken();

		// en-us splits into language en and country us; a value without a hyphen gives no country.
		int i = strLocale.indexOf("-");
		if (i == -1)
			userLocale = new Locale(strLocale, "");
		else
			userLocale = new Locale(strLocale.substring(0, i), strLocale.substring(i+1));
		
		//put the user Locale in WFSession object

		// The key is the locale of the bundle actually found, so only locales with a bundle of
		// their own become keys.
		Locale bundleLocale = ResourceBundle.getBundle("wdgen",userLocale).getLocale();
		// The key follows the bundle actually found, so a fallback from fr-CA to fr stores and
		// reads the fr entries.
		strLocale = bundleLocale.getCountry().length() == 0 ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry();
		wfsession.setLocale(strLocale);
		
		genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
		errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);

		// First user of this bundle locale loads both property bundles into the shared map and
		// reads them back.
		if (genRSB == null) {

			PropertyResourceBundle genRSBRef = (PropertyResourceBundle) ResourceBundle.getBundle("wdgen", userLocale);
			wfapplication.getAppObject().put("genRSB_" + strLocale , genRSBRef);
			
			PropertyResourceBundle errRSBRef = (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes", userLocale);
			wfapplication.getAppObject().put("errRSB_" + strLocale, errRSBRef);

			genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
			errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);
		}
	}

	// A configured Encoding overrides the general bundle's Encoding entry.
	strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
	request.setCharacterEncoding(strEncoding); 

	response.setContentType("text/html;charset=" + strEncoding); 

	// Keeps HTTP/1.1 and HTTP/1.0 caches from storing the reply.
	response.setHeader("Cache-Control","no-store");
	response.setHeader("Pragma","no-cache");
	response.setDateHeader ("Expires", 0);

            out.write("\r\n<script>\r\n");
            out.write("\tvar ENCODING='");
            out.print(strEncoding);
            out.write("';\r\n");
            out.write("</script>\r\n");
            out.write("\r\n");

	String outstr = "";
	
	// The body is read directly as bytes, not as form parameters; the layout is eight size bytes,
	// then the header, then the document.
	DataInputStream fp = new DataInputStream(request.getInputStream());
	byte arr[] = new byte[4];
	
	/* the body starts with the header size and the document size, 4 bytes each, low byte first */

	fp.readFully(arr);
	// Assembled from the highest byte down: bytes 10 00 00 00 give 16 and bytes 00 01 00 00 give
	// 256. A set top bit in arr[3] makes the int negative, which the check below rejects.
	int nHeaderBytes = arr[3] & 0xff;
	nHeaderBytes <<= 8;
	nHeaderBytes |= arr[2] & 0xff;
	nHeaderBytes <<= 8;
	nHeaderBytes |= arr[1] & 0xff;
	nHeaderBytes <<= 8;
	nHeaderBytes |= arr[0] & 0xff;
	
	fp.readFully(arr);
	int nDocumentBytes = arr[3] & 0xff;
	nDocumentBytes <<= 8;
	nDocumentBytes |= arr[2] & 0xff;
	nDocumentBytes <<= 8;
	nDocumentBytes |= arr[1] & 0xff;
	nDocumentBytes <<= 8;
	nDocumentBytes |= arr[0] & 0xff;
	
	// neither size may be negative or claim more than the request body holds
	if (nHeaderBytes < 0 || nDocumentBytes < 0 || (request.getContentLength() >= 0 && 8L + nHeaderBytes + nDocumentBytes > request.getContentLength()))
		throw new EOFException();
	// Both arrays are allocated only after the sizes pass the check, and readFully throws
	// EOFException if the body ends early. The header bytes are decoded with the platform default
	// charset.
	byte headerAry[] = new byte[nHeaderBytes];
	fp.readFully(headerAry);
	String headerStr = new String(headerAry);

	byte documentAry[] = new byte[nDocumentBytes];
	fp.readFully(documentAry);
	// Closes the request input stream; nothing more is read from it.
	fp.close();


	WFXmlResponse xmlRes 	= new WFXmlResponse(headerStr);
	// DocName arrives URL-encoded, so a+b%20c decodes to a b c; this becomes the document name and
	// is echoed back as DocType.
	String strDocumentName = URLDecoder.decode(xmlRes.getVal("DocName"));
	String strFolderID = xmlRes.getVal("FolderID");	
	String strBrowser = xmlRes.getVal("Browser");	

	String 	curDir 		= 	System.getProperty("user.dir");
	String	tmpPath		=	WFConfiguration.getConfValue("TmpDir");

	// One folder per upload: the current directory, the configured TmpDir, then the time in ms and
	// a random long with its sign bit cleared, so that part never contains a minus sign.
	String path = curDir+File.separator+tmpPath+File.separator+System.currentTimeMillis()+Long.toString(new Random().nextLong() & Long.MAX_VALUE);
	File tempDir = new File(path);

	boolean success = tempDir.mkdirs();
	
	// mkdirs also returns false when the folder already exists, so a name clash aborts the upload;
	// this throw is outside the inner try and goes to the error page.
	if (!success) 
	{
		throw new WFException("4013","", "", genRSB.getString("UNABLE_UPLOAD_SCAN_DOC") + path,"","Scan Document");
	}

/* DocumentData */	
	
	long lTime = System.currentTimeMillis();
	Random rnd = new Random();
	long lRandom = rnd.nextLong();
	// Time plus a raw random long, which may be negative, so the name holds digits and possibly a
	// minus sign.
	String docName = Long.toString(lTime)+Long.toString(lRandom);

	String docFileName = path+File.separator+docName;
	File docFile = new File(docFileName);
	// The finally closes the stream even if the write fails; exactly nDocumentBytes are written.
	FileOutputStream fpd = new FileOutputStream(docFile);
	try {
		fpd.write(documentAry,0,nDocumentBytes);
		fpd.flush();
	} finally {
		fpd.close();
	}

	boolean bDocAdded = true;

// add the document to the DMS

	String docPrimaryName = docName;
	int dotId = docName.lastIndexOf(".");
	if(dotId != -1)
		docPrimaryName = docName.substring(0, dotId);

	try
	{
		String engineName = null;
		String strDbId = null;

		// For the browser value compared here, the engine and DMS session come from this user's
		// session; for any other value the header supplies CabinetName and DbId, the elements the
		// scan page puts into DocumentInfo.
		if(strBrowser.equalsIgnoreCase("IExplorer")) //if IE
		{
			engineName = wfsession.getEngineName();
			strDbId = wfsession.getDMSSessionId();
		}
		else
		{
			engineName = xmlRes.getVal("CabinetName");
			strDbId = xmlRes.getVal("DbId");
		}

		String strVolumeIndex = wfsession.getVolumeId();

		// The volume comes from the session in both cases; the saved file's absolute path is
		// handed over as the document content.
		String retXml = WFDms.AddDocument(session,engineName,strDbId, "0", strFolderID, null, null, strDocumentName, null, null, null, "I", null, null, "tif", null, null, null, null, null, null, null, null, null, null, strVolumeIndex, docFile.getAbsolutePath());
		
		WFXmlResponse addDocumentXml = new WFXmlResponse(retXml);

		// A non-numeric Status makes parseInt throw, which lands in the catch below with Status
		// -1.
		int     nWorkitemMainCode1  =   Integer.parseInt(addDocumentXml.getVal("Status"));

		// The folder is removed only when empty, so the uploaded file goes first.
		docFile.delete();
		// Cleanup happens before the status check, so a rejected add still removes the temporary
		// file and folder.
		tempDir.delete();

		// Thrown inside the try, so the catch below turns it into a -1 reply instead of sending it
		// to the error page.
		if(nWorkitemMainCode1 != 0)
			throw new WFException(addDocumentXml.getVal("Status"),"","","",addDocumentXml.getVal("Error"),"scanupload.jsp");
		
		String strISIndex = addDocumentXml.getVal("ISIndex");
		// A single trailing # is dropped: 12#3# becomes 12#3.
		if(strISIndex.substring(strISIndex.length()-1, strISIndex.length()).equals("#"))
			strISIndex = strISIndex.substring(0, strISIndex.length() - 1);
		
		// The document name and DocType pass through WFUtility.encode; the index, page count and
		// type values are inserted as returned.
		outstr = "<Status>0</Status><DocumentName>" +
				WFUtility.encode(addDocumentXml.getVal("DocumentName")) + 
				"</DocumentName><DocumentIndex>"+addDocumentXml.getVal("DocumentIndex") +
				"</DocumentIndex><DocType>"+
				WFUtility.encode(strDocumentName) +
				"</DocType><ISIndex>"+strISIndex +
				"</ISIndex><NoOfPages>"+addDocumentXml.getVal("NoOfPages") +
				"</NoOfPages><AnnotationFlag></AnnotationFlag><DocumentType>"+addDocumentXml.getVal("DocumentType")+"</DocumentType><CreatedByAppName>tif</CreatedByAppName>";
	}
	catch(Exception eObject)
	{
		// Deleting again is harmless when the files are already gone, because delete then just
		// returns false.
		bDocAdded = false;
		docFile.delete();
		tempDir.delete();
		// A null exception message appears as the text null.
		outstr = "<Status>-1</Status><Error>" + eObject.getMessage() + "</Error>";
	}

            // The reply consists only of this fragment and the earlier ENCODING script.
            out.println(outstr );
        } catch (Throwable t) {
            // Partial output is dropped before handlePageException forwards to the error page.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) 
                pageContext.handlePageException(t);
        } finally {
            if (_jspxFactory != null) 
                _jspxFactory.releasePageContext(pageContext);
        }
    }
}

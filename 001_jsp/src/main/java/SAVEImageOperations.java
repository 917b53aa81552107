/*
 * Replaces one page of a stored image document with a rotated copy and keeps the other pages'
 * annotations. service sets the charset and writes back the HTML that saveTransformation builds.
 * saveTransformation downloads the document into a temp TIFF and rotates the current page by the
 * net angle of the ImgTransfrm tokens. It adds the file as a new image, reads every other page's
 * annotations, and points the document at the new image. It then deletes the old image and writes
 * the saved annotations back. The returned script stores the new IS index in the opener window and
 * closes the popup.
 */
import ISPack.CPISDocumentTxn;
import ISPack.ISUtil.JPISException;

import Jdts.DataObject.JPDBString;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.exception.WFException;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.NIPLJImageOperations;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.xmlapi.WFDms;
import com.garlevel.wfdesktop.xmlapi.WFXmlResponse;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class SAVEImageOperations extends HttpServlet
{
	/**
	 * Runs the whole save in one request and sends back the script text from saveTransformation,
	 * encoded with the configured charset.
	 */
	public void service(HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException
	{
		/*Set the response message's MIME type*/
		try
		{
			String encoding = "";
			try
			{
				encoding = WFConfiguration.getConfValue("Encoding", "UTF-8");
			}
			catch (WFException ex){}
			// The request charset has to be set here, before saveTransformation reads any
			// parameter, or the parameters are decoded with the container default.
			request.setCharacterEncoding(encoding);
			response.setContentType("text/html;charset=" + encoding);

			String strHtml = "";
			strHtml = saveTransformation(request, response);

			/*Allocate a output writer to write the response message into the network socket*/
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(response.getOutputStream(), encoding));
			// The writer encodes with the same charset named in the Content-Type header. Any
			// exception from saveTransformation goes to the container, which answers with an error.
			writer.write(strHtml, 0, strHtml.length());
			writer.close();
			writer = null;
		}
		catch(Exception exp)
		{
			// Any failure is wrapped so that the container, not this servlet, produces the error
			// response.
			throw new ServletException(exp.getMessage(), exp);
		}
	}

	/*Escapes a value for use inside a single-quoted javascript string literal*/
	private static String escapeJs(String value)
	{
		// A null value comes back as null, so concatenating it into the script writes the text
		// null.
		if(value == null)
		{
			return value;
		}
		// Backslashes are doubled first so the backslashes added by the later replacements are not
		// doubled again. For example, O'Brien becomes O\'Brien, and a closing script tag becomes
		// \x3C/script\x3E.
		return value.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"")
				.replace("<", "\\x3C").replace(">", "\\x3E").replace("\n", "\\n").replace("\r", "\\r");
	}

	/**
	 * The steps run in a fixed order. The new image is added first, annotations are read while the
	 * old image still backs the document, and the document is repointed. Only then are the old
	 * image deleted and the annotations restored. A failed status at any step throws, and the
	 * later steps are not run.
	 */
	private String saveTransformation(HttpServletRequest request, HttpServletResponse response) throws IOException,WFException, Exception
	{
		HttpSession session = request.getSession(true);
		WFSession wfsession = (WFSession) session.getAttribute("wfsession");
		WFApplication wfapp = (WFApplication)this.getServletContext().getAttribute("wfapplication");
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		JPDBString jdts = new JPDBString();
		String strDocExt = request.getParameter("DocExt");
		int iImageVolId =0;
		String arrOutBuff[] = null;
		String strPartNo = "";
		String strISIndex = "";
		StringBuffer resulttostore = new StringBuffer();
		StringBuffer reqXmlBuffer = new StringBuffer();
		String ReqXml = "";
		int lastindx =0;
		int oldIndx = 0;

		// Without a logged-in session nothing can be fetched, so a SESSION_TIMEOUT error is
		// thrown.
		if (wfsession == null)
		{
			throw(new WFException("11",null,null,null,null,"SESSION_TIMEOUT"));
		}
		String strLocale = wfsession.getLocale();
		// The bundle is looked up per locale as genRSB_ plus the locale, and its Path entry goes
		// into the first script URL of the returned HTML.
		ResourceBundle wdresourcebundle =(ResourceBundle)( wfapp.getAppObject().get("genRSB_"+strLocale));
		//Get the image transformation string
		String strTransfrm = request.getParameter("ImgTransfrm");
		String containerIdentifier = request.getParameter("ISIndex");
		String docIndex = request.getParameter("DocIndex");
			int currPage = 0;
			int TotalPages = Integer.parseInt(request.getParameter("NoOfPages"));
			String strVersionNo = request.getParameter("versionno");
			// ISIndex holds an index and a part number joined by '#', sometimes with a trailing
			// '#'. For example, 123#4# is trimmed to 123#4, giving IS index 123 and part 4.
			if(containerIdentifier.charAt(containerIdentifier.length()-1)=='#')
			{
				containerIdentifier = containerIdentifier.substring(0,containerIdentifier.length()-1);
			}
			if(containerIdentifier!=null)
			{
				if(containerIdentifier.indexOf("#") != -1)
				{
					strISIndex = containerIdentifier.substring(0,containerIdentifier.indexOf("#"));
					strPartNo = containerIdentifier.substring(containerIdentifier.indexOf("#")+1);
				}
			}
			String strSiteId = wfsession.getSiteId() + "";
			try
			{
				// Downloads the whole stored document into bout, using the session's JTS address,
				// engine name and site id.
				CPISDocumentTxn.GetDocInFile_MT(null, wfsession.getJtsIp(), (short)wfsession.getJtsPort(), wfsession.getEngineName(), Short.parseShort(strSiteId), Short.parseShort(strPartNo), Integer.parseInt(strISIndex), null, bout,  jdts);
			}
			catch(JPISException ipexp)
			{
				throw(new WFException("4005","0","","",ipexp.m_strMsg,"Add Document"));
			}
			byte[] data1 = bout.toByteArray();
			String strBaseDir = System.getProperty("user.dir");
			String strDirPath =WFConfiguration.getConfValue("TmpDir");
			// Temp images go under the working directory, in TmpDir/TmpWeb, and the folder is
			// created if it is missing.
			String strTifWeb = strBaseDir + File.separator + strDirPath+ File.separator + "TmpWeb";
			File fileTifWeb = new File(strTifWeb);
			boolean bWebMkdir = false;
			if(fileTifWeb.exists())
			{
				bWebMkdir = true;
			}
			else if(fileTifWeb.mkdirs())
			{
				bWebMkdir = true;
			}
			String strImgFile = "";
			// Prefixing the temp file with the session id keeps concurrent users' files apart
			// inside the shared folder.
			File fileRotated = File.createTempFile(wfsession.getSessionId(),".tif",fileTifWeb);
			strImgFile = fileRotated.getAbsolutePath();

			/*Write the image file*/
			FileOutputStream fout = new FileOutputStream(fileRotated.getAbsolutePath());
			fout.write(data1);
			fout.close();

			//creates save parameters for document
			//get the imageTransformation String
			String strImageTrans = request.getParameter("ImgTransfrm");
			//get the current page in the document
			currPage = Integer.parseInt(request.getParameter("CurrentPage"));
			int iRotCount = 0 ;
			int iFlipCount = 0;
			int iNetRotation = 0;
			int iRotationAngle = 0;
			// ImgTransfrm is a comma-separated list. Each "1" adds one quarter turn, each "2"
			// takes one away, and any other token is ignored.
			StringTokenizer tokens = new StringTokenizer(strImageTrans,",");
			String strToken = null;
			while(tokens.hasMoreTokens())
			{
				strToken = tokens.nextToken();
				if(strToken.equals("1"))
				{
					iRotCount++;
				}
				else if(strToken.equals("2"))
				{
					iFlipCount++;
				}
			}
			// Java's % keeps the sign, so the net count lies between -3 and 3. For example,
			// "1,1,1,2" gives 3 - 1 = 2, which is 180 degrees.
			iNetRotation = (iRotCount - iFlipCount)%4;
			if(iNetRotation == 0)
			{
				iRotationAngle = 0;
			}
			else if(iNetRotation > 0)
			{
				iRotationAngle = 90 * iNetRotation ;
			}
			else
			{
				// A negative count is turned into the same position measured the other way, 360 -
				// 90*|n|. For example, -1 gives 270 - 0 = 270, and -3 gives 810 - 720 = 90.
				iRotationAngle = (270 * Math.abs(iNetRotation)) - (360 * (Math.abs(iNetRotation) - 1));
			}

			/*
			Rotate the current page if the net rotation angle is not zero.*/
			if(iRotationAngle != 0)
			{
				NIPLJImageOperations objNIPLJImageOperations = new NIPLJImageOperations();
				// The rotation reads and writes the same file, and only page currPage is turned.
				objNIPLJImageOperations.RotateAnyFile(strImgFile,strImgFile,currPage,iRotationAngle);
			}

			/*1) addDocument current Page in Repository
			  2) get IS Index and set it to the document
			*/
			String strInputXml = WFDms.addDocumentToImageServer(session,wfsession.getEngineName(),wfsession.getDMSSessionId(),wfsession.getVolumeId(),strDocExt,strImgFile);
			// The temp file is not needed once the add has returned, so it is removed here.
			fileRotated.delete();
			// The add response carries the status, the new ISIndex and the DocumentSize that are
			// used below.
			WFXmlResponse resAddDoc = new WFXmlResponse(strInputXml);
			int iStatus = Integer.parseInt(resAddDoc.getVal("Status"));
			if(iStatus != 0)
			{
				fileRotated.delete();
				throw new WFException(resAddDoc.getVal("Status"),"","","",resAddDoc.getVal("Error"),"Rotated tif Adding");
			}

			String strGetAnnot = "";
			// Collects annotations for every page except the current one. Each such page adds
			// exactly one AnnotationGroups block, even when empty, so the restore loop can consume
			// the blocks in the same page order.
			for(int iPageNo = 1;iPageNo <= TotalPages;iPageNo++)
			{
				if(iPageNo != currPage)
				{
					strInputXml ="";
					strInputXml = WFDms.getAnnotations(session,wfsession.getEngineName(),wfsession.getDMSSessionId(),docIndex,String.valueOf(iPageNo),"0",strVersionNo,"255","A","A");
					WFXmlResponse resAnnotations = new WFXmlResponse(strInputXml);
					if (!resAnnotations.getVal("Status").equals("0"))
					{
						throw new WFException (resAnnotations.getVal("Status"),"","","",resAnnotations.getVal("Error"),"Get Image Annotations");
					}
					strGetAnnot = resAnnotations.getVal("AnnotationGroups");
					resulttostore.append("<AnnotationGroups>");
					if(!strGetAnnot.equals(""))
					{
						// The text between the start and AnnotGroupIndex is kept, the group index
						// is forced to 0, and the text from AnnotGroupName on is kept. Data
						// between those two tags is dropped.
						resulttostore.append(strGetAnnot.substring(0,strGetAnnot.indexOf("<AnnotGroupIndex>")));
						resulttostore.append("<AnnotGroupIndex>0</AnnotGroupIndex>");
						resulttostore.append(strGetAnnot.substring(strGetAnnot.indexOf("<AnnotGroupName>")));
					}
					resulttostore.append("</AnnotationGroups>");
				}
			}

			//Getting the ISIndex from the AddDocument XML String
			String strIsIndex = resAddDoc.getVal("ISIndex");
			// The new ISIndex can end with '#', which is removed before it is stored on the
			// document and in the opener window.
			if(strIsIndex.substring(strIsIndex.length()-1,strIsIndex.length()).equals("#"))
			{
				strIsIndex = strIsIndex.substring(0,strIsIndex.length()-1);
			}

			//changing the DocSize and ISIndex of the Document
			strInputXml = WFDms.changeDocumentProperty(session,wfsession.getEngineName(),wfsession.getDMSSessionId(),null,docIndex,null,null,null,null,null,null,null,null,null,resAddDoc.getVal("DocumentSize"),null,strIsIndex,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
			// The document's size and IS index now refer to the newly added image.
			WFXmlResponse resChangeProp = new WFXmlResponse(strInputXml);
			iStatus = Integer.parseInt(resChangeProp.getVal("Status"));
			if( iStatus != 0)
			{
				fileRotated.delete();
				throw new WFException(resChangeProp.getVal("Status"),"","","",resChangeProp.getVal("Error"),"conversation_process.jsp");
			}
			//deleting the Doc from the IS Server
			strInputXml = "";
			// The old image is deleted using the raw ISIndex parameter, with its '#' part intact,
			// not the parsed pieces.
			strInputXml = WFDms.DeleteDocumentFromImageServer(session,wfsession.getEngineName(),wfsession.getDMSSessionId(),docIndex,null,request.getParameter("ISIndex"),null);
			WFXmlResponse resDeleteDoc = new WFXmlResponse(strInputXml);
			iStatus = Integer.parseInt(resDeleteDoc.getVal("Status"));
			if( iStatus != 0)
			{
				throw new WFException(resDeleteDoc.getVal("Status"),"","","",resDeleteDoc.getVal("Error"),"DeleteDoc");
			}
			//Now set all annotations saved before DeleteDoc to document
			String strAnns = resulttostore.toString();
			strAnns = strAnns.trim();
			// Walks the pages in the same order as the collection loop, cutting one
			// AnnotationGroups block off the front of strAnns on each page except currPage.
			for(int iPageNo = 1;iPageNo <= TotalPages;iPageNo++)
			{
				if(iPageNo != currPage)
				{
					String strResultXml = "";
  					String strXML = "";
					int startIndx = strAnns.indexOf("<AnnotationGroups>");
                    int endIndx = strAnns.indexOf("</AnnotationGroups>") + ("</AnnotationGroups>").length();
					strXML = strAnns.substring(startIndx,endIndx);
					strAnns = strAnns.substring(endIndx);
					// Blocks that contain no PageNo, such as pages that had no annotations, are
					// not sent back.
					if(strXML.indexOf("PageNo")!=-1){
						strInputXml ="";
						strInputXml = WFDms.setAnnotations(session,wfsession.getEngineName(),wfsession.getDMSSessionId(),docIndex,String.valueOf(iPageNo),strXML);
						WFXmlResponse resPageAnnot = new WFXmlResponse(strInputXml);
						if (!resPageAnnot.getVal("Status").equals("0"))
						{
							throw new WFException (resPageAnnot.getVal("Status"),"","","",resPageAnnot.getVal("Error"),"Set Image Annotaitons");
						}
					}
				}
			}
			strGetAnnot = "";
			strInputXml ="";

			// The rotated page gets a set request carrying only its page number, a limit of 100
			// and version 0.01, and none of the saved groups.
			reqXmlBuffer.append("<PageNo>" + currPage + "</PageNo>");
			reqXmlBuffer.append("<LimitCount>" + 100 + "</LimitCount>");
			reqXmlBuffer.append("<VersionNo>" + 0.01 + "</VersionNo>");
			String strPageAnnotations = reqXmlBuffer.toString().trim();
			String inputXml = WFDms.setAnnotations( session, wfsession.getEngineName(), wfsession.getDMSSessionId(), docIndex, String.valueOf(currPage), strPageAnnotations);
			WFXmlResponse resSetAnnot = new WFXmlResponse(inputXml);
			if (!resSetAnnot.getVal("Status").equals("0"))
			{
				throw new WFException (resSetAnnot.getVal("Status"),"","","",resSetAnnot.getVal("Error"),"Set Image Annotaitons");
			}
			strInputXml = null;


			// ComboIndex picks the entry of the opener's attachment list whose isindex is updated
			// to the new value.
			int iComboIndex = Integer.parseInt(request.getParameter("ComboIndex"));
			String strDocTypeVal = request.getParameter("DocTypeVal");
			String strWC = "<script language='javascript' src='/webtop/"+wdresourcebundle.getString("Path")+"scripts/wdconstants.js'></script>";
			strWC = strWC + "<script language='javascript' src='/webtop/scripts/wdgeneral.js'></script>";
			strWC = strWC + "<script language='javascript' src='/webtop/scripts/wdsysconstants.js'></script>";
			strWC = strWC + "<script language='javascript' src='/webtop/scripts/date.js'></script>";
			strWC = strWC + "<script language='javascript' src='/webtop/scripts/validation.js'></script>";
			strWC = strWC + "<script language='javascript' src='/webtop/scripts/wi_doctypes.js'></script>";
			strWC = strWC + "<script language='javascript' src='/webtop/scripts/workitem.js'></script>";
			// The new IS index is written into the opener's attachment entry. If the document
			// types window is still open, its combo is refreshed with the escaped document index
			// and type, and the popup then closes itself.
			strWC = strWC + "<script> window.top.opener.top.wi_object.attachment_list["+iComboIndex+"].isindex = '"+strIsIndex+"' ; ";
			strWC = strWC + "if(window.top.opener.top.wi_object.wi_view_win.documenttypesWin != null && !window.top.opener.top.wi_object.wi_view_win.documenttypesWin.closed) ";
			strWC = strWC + "window.top.opener.top.wi_object.wi_view_win.documenttypesWin.frames['doctypes_center'].refreshRightTopCombo('"+escapeJs(docIndex)+"', '"+escapeJs(strDocTypeVal)+"');";
			strWC = strWC + " window.top.close(); </script>";

			return(strWC);

		}

}

/*
 * Sends a process template file to a logged-in client. service sets the charset and calls
 * sendTemplate only when a session exists and both TemplateFile and ProcessDefId are given;
 * otherwise the response is left empty. sendTemplate fetches the template XML and cuts the
 * EncodedBinaryData flag and the FileBuffer contents out of it by string search. It decodes or
 * byte-encodes the buffer and streams it, with a 4-byte length prefix for MSIE user agents. A
 * WFException leaves the response unwritten.
 */
import com.garlevel.wfdesktop.exception.WFException;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.EncodeImage;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.xmlapi.WFGeneral;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class fetchTemplate extends HttpServlet
{
    WFSession wfsession;
    public fetchTemplate()
    {

    }
    public void service(HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException
    {
        HttpSession session = request.getSession(true);
        WFSession wfsession = (WFSession) session.getAttribute("wfsession");
	String encoding = "";
	try
	{
		encoding = WFConfiguration.getConfValue("Encoding", "UTF-8");
	}
	catch (WFException ex){}
	request.setCharacterEncoding(encoding);

        String strTemplateFile = request.getParameter("TemplateFile");
        String strProcessDefId = request.getParameter("ProcessDefId");

        if(wfsession != null)
        {
            if(strTemplateFile != null && strProcessDefId != null )
            {
                sendTemplate(request, response, strTemplateFile, strProcessDefId, encoding);
            }
        }
        
    }

    private void sendTemplate(HttpServletRequest request, HttpServletResponse response, String strTemplateFile, String strProcessDefId, String encoding) throws IOException
    {
        // The session is read again from the request instead of being passed in from service.
        WFSession wfsession = (WFSession) request.getSession(true).getAttribute("wfsession");
        byte[] data = null;
        String strEncodedFlag = "N";
        String strUserAgent = request.getHeader("User-Agent");
        boolean bIE = false;
        // Only a User-Agent containing "MSIE" counts as Internet Explorer, and only that client
        // receives the length prefix below.
        if(strUserAgent != null && strUserAgent.indexOf("MSIE") != -1)
        {
            bIE = true;
        }
        try
        {
            String strResult = WFGeneral.WFGetTemplateFile(wfsession.getJtsIp(), wfsession.getJtsPort(), wfsession.getDebugValue(),wfsession.getEngineName(), wfsession.getSessionId(),strTemplateFile,strProcessDefId);
	    		    int encoded = 0;
	    		    // 19 is the length of the opening tag, so a missing tag gives -1 + 19 = 18.
	    		    // That is why 18 marks "not found" in the check below.
	    		    int iBinary = strResult.indexOf("<EncodedBinaryData>") + 19;
            int oBinary = strResult.indexOf("</EncodedBinaryData>");
            if(iBinary != 18 && oBinary != -1)
            {
                strEncodedFlag = strResult.substring(iBinary, oBinary);
            }
	    // A flag of Y, in any case, means FileBuffer holds encoded binary that must be decoded.
	    // Otherwise the text is sent as bytes in the request charset.
	    if( strEncodedFlag.equalsIgnoreCase("Y"))
		      encoded = 1;
            // The same offset trick applies here: the tag is 12 characters long, so 11 means the
            // tag was not found.
            int index1 = strResult.indexOf("<FileBuffer>") + 12;
            int index2 = strResult.indexOf("</FileBuffer>");
            String strFileBuffer = "";
            if(index1 != 11 && index2 != -1)
            {
                strFileBuffer = strResult.substring(index1, index2);
                if(encoded ==1)
                   data = EncodeImage.decodeImageData(strFileBuffer);
		else
		   data = strFileBuffer.getBytes(encoding);
            }else{
		// Without a FileBuffer the client still gets a response, with zero data bytes.
		data = new byte[0];
	    }

            response.setIntHeader("CONTENT_LENGTH",data.length);
            response.setContentType("Application/Unknown");
            DataOutputStream dos = null;
            ServletOutputStream sout = response.getOutputStream();
            dos = new DataOutputStream(new BufferedOutputStream(sout));
            // For MSIE the data is preceded by its length as a 4-byte big-endian int.
            if(bIE)
                dos.writeInt(data.length);

            dos.write(data,0,data.length);
            dos.flush();
            dos.close();
            dos = null;
        }
        catch(WFException pwfe)
        {

        }
    }

}

/*
 * Streams a form file from the configured temp folder to the client. service passes the FormDir
 * and FormName parameters to sendForm. sendForm resolves the file, accepts it only if its
 * canonical path lies under the canonical TmpDir, and writes an 8-byte length followed by the raw
 * bytes. Every error is swallowed, leaving the response empty or cut short.
 */
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class fetchForm extends HttpServlet
{
    WFSession wfsession;
    public fetchForm()
    {

    }
    public void service(HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException
    {
        String strFormDir = request.getParameter("FormDir");
        String strFormName = request.getParameter("FormName");


        sendForm(request, response, strFormDir, strFormName);
    }

    private void sendForm(HttpServletRequest request, HttpServletResponse response, String FormDir, String FormName) throws IOException
    {
        File fileForm;
        FileInputStream fin = null;
        DataOutputStream dos = null;
        int buf = 0;
        byte[] data = new byte[1024];
        response.setContentType("Application/Unknown");
        try
        {
            String strTmpDir = WFConfiguration.getConfValue("TmpDir");
            // FormDir is a folder under TmpDir, and FormName is the file inside it.
            fileForm = new File(strTmpDir + File.separator + FormDir, FormName);
            // only serve files that lie inside the temp directory
            String strBasePath = new File(strTmpDir).getCanonicalPath() + File.separator;

            // Comparing canonical paths resolves any ".." in FormDir or FormName, so a path that
            // climbs out of TmpDir fails the prefix test. The trailing separator on the base stops
            // a sibling folder such as TmpDir2 from matching.
            if(fileForm.getCanonicalPath().startsWith(strBasePath) && fileForm.exists())
            {
                fin = new FileInputStream(fileForm);
                ServletOutputStream sout = response.getOutputStream();

                dos = new DataOutputStream(new BufferedOutputStream(sout));
                long lSize = fileForm.length();
                // The header named CONTENT_LENGTH carries the size cast to int, so files of 2 GB
                // or more give a wrong value there.
                response.setIntHeader("CONTENT_LENGTH",(int)lSize);
                // The body starts with the size as an 8-byte big-endian long, so a client must
                // read those 8 bytes before the file content.
                dos.writeLong(lSize);
                int size = 0;
                int read = 0;

                while((size=fin.read(data))!=-1 && (read += size) >= 0)
                {
                    // Each chunk of up to 1024 bytes is copied as read, and only the first size
                    // bytes of the buffer are valid.
                    dos.write(data,0,size);
                }
            }
        }
        catch(Exception ir)
        {
        }
        finally
        {
            try
            {
                // The stream is flushed before closing so the buffered tail of the file reaches
                // the client.
                if(dos != null)
                {
                    dos.flush();
                    dos.close();
                }
                if(fin != null)
                {
                    fin.close();
                }
                fin = null;
            }
            catch(Exception ex){}
        }
    }
}

/*
 * Builds XML message text by string concatenation and saves it to disk. A caller opens a message
 * with createOutputFile or createInputFile, which emit the prolog, a root element named after the
 * transaction with an _Output or _Input suffix, and an Option or AdminOption element. It then
 * appends one writeValueOf element per field and finishes with the matching close method.
 * writeFile stores the assembled text. The output builders add no line breaks, while the input
 * builders end each piece with a newline.
 */
package adminclient;

import java.io.File;
import java.io.FileWriter;

public class XMLGenerator 
{
	public String createOutputFile(String transName)
	{
		StringBuffer pString = new StringBuffer(50);

		pString.append("<?xml version=\"1.0\"?>");
		pString.append("<"+transName+"_Output>");
		pString.append("<Option>"+transName+"</Option>");

		return pString.toString();
	}
	/**
	 * Only chr 'A' produces a header, with AdminOption in place of Option; for example
	 * ("Login",'A') gives the prolog, then <Login_Output><AdminOption>Login</AdminOption>. Any
	 * other character returns an empty string, so the caller gets no header.
	 */
	public String createOutputFile(String transName,char chr)
	{
		StringBuffer pString = new StringBuffer(50);

		if(chr == 'A')
		{
			pString.append("<?xml version=\"1.0\"?>");
			pString.append("<"+transName+"_Output>");
			pString.append("<AdminOption>"+transName+"</AdminOption>");

			return pString.toString();
		}
		else
		{
			return "";
		}
		
	}
	public String closeOutputFile(String transName)
	{
		StringBuffer pString = new StringBuffer(15);

		pString.append("</"+transName+"_Output>");

		return pString.toString();
	}
	/**
	 * The path is user.dir/Temp/<transName>_o.XML, and the Temp directory is created with a
	 * single-level mkdir if absent. FileWriter replaces any existing file of that name. Every
	 * exception is caught and ignored, so the method returns normally whether or not the file was
	 * written.
	 */
	public void writeFile(String ProcessString,String transName)
	{
	  try
	  { 
		StringBuffer strFilePath = new StringBuffer();
		strFilePath.append(System.getProperty("user.dir"));

		File dir = new File(strFilePath.toString(),"Temp");
	    if(!dir.exists())
		{
			dir.mkdir();
		}
		strFilePath.append(File.separatorChar);		
		strFilePath.append("Temp");
		strFilePath.append(File.separatorChar);
		strFilePath.append(transName);
		strFilePath.append("_o.XML");	
	
		FileWriter fileWriter = new FileWriter(strFilePath.toString());
		
		fileWriter.write(ProcessString);
		fileWriter.flush();
		fileWriter.close();
		fileWriter=null;
	  }
	  catch(Exception e)
	  {
	
	  }
		
	}   
	/**
	 * A null value yields an empty string, so optional fields simply drop out of the message;
	 * ("UserName","admin") gives <UserName>admin</UserName>, and an empty value gives an empty
	 * element pair.
	 */
	public String writeValueOf(String valueOf,String value)
	{
		StringBuffer pString = new StringBuffer();

		if(value != null)
		{
			pString.append("<");
			pString.append(valueOf);
			pString.append(">");
			pString.append(value);
			pString.append("</");
			pString.append(valueOf);
			pString.append(">");
		}

		return pString.toString();
	}
	
	/**
	 * Same layout as createOutputFile but with an _Input root, and each element is followed by a
	 * newline.
	 */
	public String createInputFile(String transName)
	{
		StringBuffer pString = new StringBuffer(50);

		pString.append("<?xml version=\"1.0\"?>\n");
		pString.append("<"+transName+"_Input>\n");
		pString.append("<Option>"+transName+"</Option>\n");

		return pString.toString();
	}
	public String createInputFile(String transName,char chr)
	{
		StringBuffer pString = new StringBuffer(50);

		if(chr == 'A')
		{
			pString.append("<?xml version=\"1.0\"?>\n");
			pString.append("<"+transName+"_Input>\n");
			pString.append("<AdminOption>"+transName+"</AdminOption>\n");	

			return pString.toString();
		}
		else
		  return "";
		
	}
	public String closeInputFile(String transName)
	{
		StringBuffer pString = new StringBuffer(15);

		pString.append("</"+transName+"_Input>\n");	
		
		return pString.toString();
	}
}

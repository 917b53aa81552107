/*
 * Runs administration commands against a server over a socket, exchanging XML messages that are
 * each preceded by a four-byte length. The single-argument invokeCommand dispatches on the
 * AdminOption value. Connect opens the connection and sends a connect request, Disconnect closes
 * the streams, ValidateUser checks credentials in Admin.xml, and any other option is written to
 * the server and its reply read back. The three-argument invokeCommand first builds the request
 * from a named command template in a server XML file and decodes stored password values. After the
 * call it rewrites that file's Output section with the reply. The socket and its two streams are
 * shared by writeXML, getXML and Disconnect, and most failures come back as an output XML carrying
 * a negative Status and a message rather than as exceptions.
 */
package adminclient;

import com.garlevel.wfdesktop.util.EncodeImage;

import Jdts.Parser.XMLParser;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Locale;

public class ServerAdmin implements AdminConstants{
    /**
     * Socket to the server. invokeCommand sets its read timeout after a successful connect reply,
     * and Disconnect closes it and sets it back to null.
     */
    Socket client = null;
            
    /**
     * Source of replies: getXML reads a four-byte length from it, then that many bytes.
     */
    DataInputStream in;
    /**
     * Destination of requests: writeXML writes the byte length with writeInt, then the encoded
     * bytes.
     */
    DataOutputStream out;

    //Error Constants
 	public final int JTSE_SYS_ERR              		= -8000;
	/**
	 * All codes are negative, so they stay apart from the Status 0 that generateXML writes for
	 * success. generalError sends them back as the Status value, and getMessage maps each one to a
	 * resource message.
	 */
	public final int JTSE_FILE_NOT_FOUND       		= -8001;
    public final int JTSE_UNKNOWN_HOST         		= -8002;
    public final int JTSE_IO_EXCEPITON         		= -8003;
    public final int JTSE_NULL_POINTER_EXCEPTION    = -8004;
    public final int JTSE_NUMBER_FORMAT_EXCEPTION   = -8005;
    public final int JTSE_COMMAND_DOES_NOT_EXIST 	= -8006;
    public final int JTSE_EOF_EXCEPITON         	= -8007;
    public final int JTSE_CONNECTION_EXCEPITON         	= -8008;
    public final int JTSE_NO_ROUTE_EXCEPITON         	= -8009;    
	public final int JTSE_INVALID_USER_OR_PASSWORD	= -8010;


    /**
     * Dispatches on the trimmed AdminOption value. Connect, Disconnect and ValidateUser are
     * handled here; any other option sends the whole input XML unchanged and returns the server's
     * reply, or an error XML when the write fails.
     */
    public String invokeCommand(String strInputXML) {

        XMLParser parser = null;
        parser = new XMLParser(strInputXML);
        String strCommandName = parser.getValueOf("AdminOption").trim();

        if (strCommandName.equals("Connect")) {

            int adminError = 0;
            StringBuffer ConnectXML = new StringBuffer();
            XMLGenerator generator = new XMLGenerator();
            //                  build the input for connection
            ConnectXML.append(generator.createInputFile(strCommandName,'A'));
            // The connect request carries only the caller's ForcefulLogin value; the rest of the
            // connection details reach Connect through the parser.
            ConnectXML.append(generator.writeValueOf("ForcefulLogin", parser.getValueOf("ForcefulLogin")));
            ConnectXML.append(generator.closeInputFile(strCommandName));

            try {
                Connect(parser);  //if connectivity problem.. will throw exception which will get catched in catch block below.
                adminError = writeXML(ConnectXML.toString());  //taking care of exception
                if (adminError != 0)
                {
                    return generalError(strCommandName, adminError, getMessage(adminError));
                }

                String tmpStr = getXML(strCommandName); //output XML will contain <Status>0</Status> if connected successfully

                try {
                    // This timeout is set only after the connect reply has been read by getXML
                    // above. A failure here becomes a JTSE_SYS_ERR AdminException, caught by the
                    // outer catch below.
                    client.setSoTimeout((int) ServiceTableModel.SocketTimeout);
                    return tmpStr;
                } catch (Exception exp) {
                    throw new AdminException(JTSE_SYS_ERR, MainFrame.rsb_Messages.getString("Err_Initializing_Connection"));
				}
			}catch(AdminException e){

				// Failures from Connect and from setting the timeout both end here, as an output
				// XML built from the exception's code and message.
				return generalError(strCommandName, e.ErrorCode, e.ErrorMsg);
			}
        } else if (strCommandName.equals("Disconnect")) {
            return Disconnect();

        } else if (strCommandName.equals("ValidateUser")) {
            return ValidateUser(parser);

        } else {
            int adminError = writeXML(strInputXML); //admin error is non-zero if sending xml to server fails
			if (adminError != 0)
			{
				return generalError(strCommandName, adminError, getMessage(adminError));
			}

			// The reply is read only after a successful write; getXML returns its own error XML if
			// reading fails.
			return getXML(strCommandName);
		}

	}

    /**
     * Builds a request from a command template and runs it. The template is
     * Server/<XMLfilename>.xml under the working directory, except that a Connect whose name has a
     * '#' takes its text from GenerateFile. The Input of the matching Command is wrapped in the
     * command's input envelope, password values are decoded, and the result goes through
     * invokeCommand(String). The reply is then saved into the template's Output section, or the
     * file is deleted after a successful Disconnect of a '#' name.
     */
    public String invokeCommand(String strInputXML, String strCommand, String XMLfilename) {
		int adminError = 0;
		int startIndex = 0;
		XMLParser toParse = null;
		String strPath = null;
		StringBuffer svrXml = new StringBuffer();  //for XMLFileName
        String strOutputXML;
		try
		{
			XMLGenerator inputGeneratedXml = new XMLGenerator();
			StringBuffer inputXML = new StringBuffer();
			strPath = System.getProperty("user.dir");
			// strPath is built even when the text comes from GenerateFile, because the write-back
			// or delete step below uses this path.
			strPath = strPath + File.separatorChar + "Server" + File.separatorChar + XMLfilename.trim() + ".xml";

			//getting input <Command></Command> from XML file
            if ((strCommand.equals("Connect")) && (XMLfilename.indexOf("#") > 0)) {
				//svrXml. needs to be provided with connection details...

				GenerateFile genFile = new GenerateFile(XMLfilename);
				svrXml.append(genFile.getFileData());
			} else {

				// Each line read gets its newline back, so svrXml keeps the file's layout; the
				// same text is spliced again when the Output section is replaced.
				BufferedReader br = new BufferedReader(new FileReader(strPath));
				int ch = 0;
				String str;
				do {
					str = br.readLine();
					if (str != null) {
						svrXml.append(str);
						svrXml.append("\n");
					}
				} while (str != null);
				br.close();
				br = null;
			}


			toParse = new XMLParser(svrXml.toString());

			String existingCommand;
			do
			{
				// Scans Command elements, stopping at the first whose trimmed Name equals
				// strCommand or when the parser reports -1.
				startIndex = toParse.getStartIndex("Command", startIndex, 0, "Binary");
				existingCommand = toParse.getValueOf("Name", startIndex, 0, "Binary").trim();
			}while (!(strCommand.equals(existingCommand)) && (startIndex != -1));

			// No matching Command: reply with JTSE_COMMAND_DOES_NOT_EXIST without contacting the
			// server or touching the file.
			if (startIndex == -1)
			{
				adminError = JTSE_COMMAND_DOES_NOT_EXIST;
				return generalError(strCommand, adminError, getMessage(adminError));
			}

			// endIndex bounds the Input lookup to the matched Command, so an Input belonging to a
			// later command is not picked up.
			int endIndex = toParse.getEndIndex("Command", startIndex, 0, "Binary");
			inputXML.append(inputGeneratedXml.createInputFile(strCommand, 'A'));

			inputXML.append(toParse.getValueOf("Input", startIndex, endIndex, "Binary"));

			// Only Connect appends the caller's XML after the template Input; for any other
			// command strInputXML is not used.
			if (strCommand.equals("Connect")) {
				inputXML.append(strInputXML);
			}

			inputXML.append(inputGeneratedXml.closeInputFile(strCommand));

			String XMLInputData = inputXML.toString();

			// Decodes each PASSWORD value in place before sending. Tags are searched in an
			// upper-cased copy so their case does not matter, while text is cut from the original
			// so values keep their case. Locale.ENGLISH keeps upper-casing of ASCII tag letters
			// the same under every default locale.
			String strTag = "PASSWORD";
			String strUpperXMLInputData = XMLInputData.toUpperCase(Locale.ENGLISH);
			int mnStartPosition = 0, mnEndPosition = 0;

			// Decrypt the tag values
			while(mnStartPosition != -1)
			{
				mnStartPosition = strUpperXMLInputData.indexOf("<" + strTag + ">", mnStartPosition);

				if(mnStartPosition != - 1)
				{
					// The closing tag is searched from just after the opening tag, so it pairs
					// with this element.
					mnEndPosition = strUpperXMLInputData.indexOf("</" + strTag + ">", mnStartPosition + 1);
					// Length of "<" and ">" = 2
					// Length of strtag = strtag.length
					String strEncryptValue = XMLInputData.substring(mnStartPosition + strTag.length() + 2, mnEndPosition);
					// Get Decryted Data
					String strDecryptValue = new String(OSASecurity.decode(EncodeImage.decodeImageData(strEncryptValue)), "UTF-8");
					// Rebuilds the text with the decoded value between the tags and resumes the
					// search just after it. Example: a tag at 10 with a 5-character decoded value
					// gives a next start of 10 + 8 + 2 + 5 = 25, where the closing tag now sits.
					XMLInputData = XMLInputData.substring(0, mnStartPosition + strTag.length() + 2) + strDecryptValue + XMLInputData.substring(mnEndPosition);
					mnStartPosition = mnStartPosition + strTag.length() + 2 + strDecryptValue.length();
					// The upper-cased copy is rebuilt because the decoded value can differ in
					// length from the encoded one, which shifts every later offset.
					strUpperXMLInputData = XMLInputData.toUpperCase(Locale.ENGLISH);
				}
			}

			// A separate pass is needed because "<PASSWORD>" never occurs inside "<USERPASSWORD>",
			// since the '<' must come right before P.
			strTag = "USERPASSWORD";
			strUpperXMLInputData = XMLInputData.toUpperCase(Locale.ENGLISH);
			mnStartPosition = 0;
			mnEndPosition = 0;

			// Decrypt the tag values
			while(mnStartPosition != -1)
			{
				mnStartPosition = strUpperXMLInputData.indexOf("<" + strTag + ">", mnStartPosition);

				if(mnStartPosition != - 1)
				{
					mnEndPosition = strUpperXMLInputData.indexOf("</" + strTag + ">", mnStartPosition + 1);
					// Length of "<" and ">" = 2
					// Length of strtag = strtag.length
					String strEncryptValue = XMLInputData.substring(mnStartPosition + strTag.length() + 2, mnEndPosition);
					// Get Decryted Data
					String strDecryptValue = new String(OSASecurity.decode(EncodeImage.decodeImageData(strEncryptValue)), "UTF-8");
					XMLInputData = XMLInputData.substring(0, mnStartPosition + strTag.length() + 2) + strDecryptValue + XMLInputData.substring(mnEndPosition);
					mnStartPosition = mnStartPosition + strTag.length() + 2 + strDecryptValue.length();
					strUpperXMLInputData = XMLInputData.toUpperCase(Locale.ENGLISH);
				}
			}

			// Third pass, for the tag the first two searches cannot match for the same reason.
			strTag = "CABINETUSERPASSWORD";
			strUpperXMLInputData = XMLInputData.toUpperCase(Locale.ENGLISH);
			mnStartPosition = 0;
			mnEndPosition = 0;

			// Decrypt the tag values
			while(mnStartPosition != -1)
			{
				mnStartPosition = strUpperXMLInputData.indexOf("<" + strTag + ">", mnStartPosition);

				if(mnStartPosition != - 1)
				{
					mnEndPosition = strUpperXMLInputData.indexOf("</" + strTag + ">", mnStartPosition + 1);
					// Length of "<" and ">" = 2
					// Length of strtag = strtag.length
					String strEncryptValue = XMLInputData.substring(mnStartPosition + strTag.length() + 2, mnEndPosition);
					// Get Decryted Data
					String strDecryptValue = new String(OSASecurity.decode(EncodeImage.decodeImageData(strEncryptValue)), "UTF-8");
					XMLInputData = XMLInputData.substring(0, mnStartPosition + strTag.length() + 2) + strDecryptValue + XMLInputData.substring(mnEndPosition);
					mnStartPosition = mnStartPosition + strTag.length() + 2 + strDecryptValue.length();
					strUpperXMLInputData = XMLInputData.toUpperCase(Locale.ENGLISH);
				}
			}



            // The decoded request goes through the dispatching invokeCommand, so a Connect here
            // opens the connection and other commands are sent to the server.
            strOutputXML = invokeCommand(XMLInputData);

		} catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing template returns at once and skips the write-back below.
            return generalError(strCommand, JTSE_FILE_NOT_FOUND, MainFrame.rsb_Messages.getString("File_Not_Found"));
		} catch (IOException e) {
            e.printStackTrace();
            // The remaining handlers fall through with an error XML as the result, which the block
            // below then tries to store in the template.
            strOutputXML = generalError(strCommand, JTSE_IO_EXCEPITON, MainFrame.rsb_Messages.getString("IO_Error"));
		} catch (NumberFormatException e) {
            e.printStackTrace();
            strOutputXML = generalError(strCommand, JTSE_NUMBER_FORMAT_EXCEPTION, MainFrame.rsb_Messages.getString("Number_Format_Exception")  );
		} catch (NullPointerException e) {
            e.printStackTrace();
            strOutputXML = generalError(strCommand, JTSE_NULL_POINTER_EXCEPTION, MainFrame.rsb_Messages.getString("Null_Pointer_Exception"));
        } catch (Exception e) {
            e.printStackTrace();
            strOutputXML = generalError(strCommand, JTSE_SYS_ERR, e.getMessage());
        }
        //Removes the generated file after a successful disconnect, otherwise stores the output in the file
        try {
			XMLParser outParser = new XMLParser(strOutputXML);
            // Status is parsed as an integer, so a non-numeric Status ends in the
            // NumberFormatException handler and the file is neither deleted nor rewritten.
            if ((strCommand.equals("Disconnect")) && (XMLfilename.indexOf("#") > 0) && Integer.parseInt(outParser.getValueOf("Status").trim()) == 0) {
				File delFile = new File(strPath);

				delFile.delete();
				delFile = null;
			} else {
                String strFileOutputXML = strOutputXML;

				// startIndex still points at the matched Command, so the first Output from there
				// is the one replaced.
				startIndex = toParse.getStartIndex("Output", startIndex, 0, "Binary");

                int endIndex = toParse. getEndIndex("Output", startIndex, 0, "Binary");
				// Keeps the file text before the Output start and after its end index and puts the
				// reply between them, indented with a newline and tabs.
				strFileOutputXML = svrXml.toString().substring(0, startIndex) +  "\n\t\t\t" + strFileOutputXML + "\n\t\t" +svrXml.toString().substring(endIndex);

				FileWriter fileWriter = new FileWriter(strPath);

				// removePasswordTag matches only the exact-case tag Password, and strips those
				// elements before saving.
				fileWriter.write(removePasswordTag(strFileOutputXML, "Password"));

                fileWriter.flush();
				fileWriter.close();
				fileWriter = null;
			}
            return strOutputXML;

		} catch (FileNotFoundException e) {
            e.printStackTrace();
			adminError = JTSE_FILE_NOT_FOUND;
            return generalError(strCommand, adminError, getMessage(adminError));
		} catch (IOException e) {
            e.printStackTrace();
            adminError = JTSE_IO_EXCEPITON;
            return generalError(strCommand, adminError, getMessage(adminError));
		} catch (NumberFormatException e) {
            e.printStackTrace();
            return generalError(strCommand, JTSE_NUMBER_FORMAT_EXCEPTION, MainFrame.rsb_Messages.getString("Number format exception.") );
		} catch (NullPointerException e) {
            e.printStackTrace();
            return generalError(strCommand, JTSE_NULL_POINTER_EXCEPTION, MainFrame.rsb_Messages.getString("Null pointer exception."));
		} catch (Exception e) {
            e.printStackTrace();
            return generalError(strCommand, JTSE_SYS_ERR, e.getMessage());
		}
    }//invoke with command name


    /**
     * Delegates to MakeConnection. A connection failure surfaces as an AdminException, which
     * invokeCommand turns into an error XML.
     */
    public void Connect(XMLParser parser) throws AdminException {
         MakeConnection.ConnectToServer(this, parser);
    }

	/**
	 * Closes the socket and both streams only when a socket exists, yet reports success either
	 * way. The finally block clears all three fields even after a failed close.
	 */
	public String Disconnect() {
		int adminError = 0;
		try {
            if(client != null){
                client.close();
                in.close();
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            adminError = JTSE_IO_EXCEPITON;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            adminError = JTSE_NUMBER_FORMAT_EXCEPTION;
        } catch (NullPointerException e) {
            e.printStackTrace();
            adminError = JTSE_NULL_POINTER_EXCEPTION;
        } catch (Exception e) {
            e.printStackTrace();
            adminError = JTSE_SYS_ERR;
            return generalError("Disconnect", JTSE_SYS_ERR, e.getMessage());
        } finally {
            client = null;
            in = null;
            out = null;

            // JTSE_SYS_ERR is excluded because its catch already returned an error XML with the
            // exception message, and a return here would replace it.
            if (adminError != 0 && adminError != JTSE_SYS_ERR) {
                return generalError("Disconnect", adminError, getMessage(adminError));
            }
        }

        return generateXML("Disconnect");
    }





	/**
	* Validates the user name and password against the entries
	* stored in Admin.xml.
	*/
	public String ValidateUser(XMLParser parser)
	{
		// adminError stays 0 only when the user is found and the password matches. Any other code
		// except JTSE_SYS_ERR is turned into an error XML by the finally block.
		int adminError = 0;
        int startIndex = 0;
        int endIndex = 0;
        XMLParser toParse = null;
        String strPath = null;
        String strLoginUser = null;
        String strExistingUser = null;
        FileInputStream FIS= null;

        try
        {
            strLoginUser = parser.getValueOf("UserName");

            strPath = System.getProperty("user.dir");
            strPath = strPath + File.separatorChar + "Admin.xml";

            // Reads Admin.xml from the working directory into a buffer sized from the file length
            // and decodes it as ISO-8859-1.
            FIS = new FileInputStream(strPath);
            int FileLen = (int)new File(strPath).length();
            byte[] arr= new byte[FileLen];
            FIS.read(arr);
            FIS.close();
            FIS = null;
			toParse = new XMLParser(new String(arr, "8859_1"));

            // Narrows the parser to the LoginInfo content so that User lookups stay inside it.
            toParse.setInputXML(toParse.getValueOf("LoginInfo"));

            do
            {
                // The first User whose trimmed UserName equals the login name wins; the login name
                // itself is not trimmed before the comparison.
                startIndex = toParse.getStartIndex("User", startIndex, 0);
                strExistingUser = toParse.getValueOf("UserName", startIndex, 0).trim();
            }while (!(strLoginUser.equals(strExistingUser)) && (startIndex != -1));

            if (startIndex == -1)
            {
                adminError = JTSE_INVALID_USER_OR_PASSWORD;
            }
            else
            {
                endIndex = toParse.getEndIndex("User", startIndex, 0);

                String InputPassword = parser.getValueOf("Password").trim();
                String EncodedFilePassword = toParse.getValueOf("Password", startIndex, endIndex);

                // Stored passwords are kept encoded; they are decoded through decodeImageData,
                // then OSASecurity.decode, then read as UTF-8 before comparing.
                String FilePassword = new String(OSASecurity.decode(EncodeImage.decodeImageData(EncodedFilePassword)), "UTF-8");

                // User names and passwords must both match exactly. The
                // input password is trimmed and the stored one is not. An unknown user and a wrong
                // password give the same error.
                if (!(FilePassword).equals(InputPassword))
                {
                    adminError = JTSE_INVALID_USER_OR_PASSWORD;
                }
            }

		}catch(UnknownHostException e){
            // Each exception type sets its own code, and the finally block turns that code into a
            // message through getMessage.
            e.printStackTrace();
            adminError = JTSE_UNKNOWN_HOST;
        } catch (EOFException e) {
            e.printStackTrace();
            adminError = JTSE_EOF_EXCEPITON;
        } catch (ConnectException e) {
            e.printStackTrace();
            adminError = JTSE_CONNECTION_EXCEPITON;
        } catch (NoRouteToHostException e) {
            e.printStackTrace();
            adminError = JTSE_NO_ROUTE_EXCEPITON;
        } catch (IOException e) {
            e.printStackTrace();
            adminError = JTSE_IO_EXCEPITON;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            adminError = JTSE_NUMBER_FORMAT_EXCEPTION;
        } catch (NullPointerException e) {
            e.printStackTrace();
            adminError = JTSE_NULL_POINTER_EXCEPTION;
        } catch (Exception e) {
            e.printStackTrace();
            adminError = JTSE_SYS_ERR;
            return generalError("ValidateUser", JTSE_SYS_ERR, e.getMessage());
        } finally {
            if (adminError != 0 && adminError != JTSE_SYS_ERR) {
                return generalError("ValidateUser", adminError, getMessage(adminError));
            }
        }

        return generateXML("ValidateUser");
    }

   /**
     * For generating the XML stream for success case
     * @param serviceName
     * @return
     */
    public String generateXML(String serviceName)  {

        // Status 0 marks success; generalError writes the same envelope with the error code as
        // Status plus an Error element.
        StringBuffer outputXML = new StringBuffer();
        try {
            XMLGenerator generator =  new XMLGenerator();

            outputXML.append(generator.createOutputFile(serviceName,'A'));
            outputXML.append(generator.writeValueOf("Status", String.valueOf(0)));
            outputXML.append(generator.closeOutputFile(serviceName));
        } catch (Exception e) {
            return generalError(serviceName, JTSE_SYS_ERR, e.getMessage());
        }
        return outputXML.toString();
    }


    /** This method will send the input XML to the server
     * @param xmlInput
     */
    int writeXML(String xmlInput) {
        // Returns 0 on success, JTSE_IO_EXCEPITON on an IO failure (an unsupported encoding name
        // included), and JTSE_SYS_ERR on anything else.
        int adminError = 0;

        try
        {
            // The length prefix counts encoded bytes, which can exceed the string's character
            // count, so the receiver reads exactly the bytes sent.
            byte send[] = xmlInput.getBytes(ServiceTableModel.OSAEncoding);
            int len = send.length;
            out.writeInt(len);
            out.write(send, 0, len);
            // Flushing pushes the whole message out before the caller waits in getXML for the
            // reply.
            out.flush();

        } catch (IOException e) {
            e.printStackTrace();
            adminError = JTSE_IO_EXCEPITON;
        } catch (Exception e) {
            e.printStackTrace();
            adminError = JTSE_SYS_ERR;
        }

        return adminError;
    }
     /** method will return the read bytes as a string
     * @return
     */
    String getXML(String strCommandName)  {

        // Returns the reply text or an error XML. IO failures become JTSE_IO_EXCEPITON in finally,
        // and other failures become JTSE_SYS_ERR with the exception message.
        int adminError = 0;
        StringBuffer strBuff = new StringBuffer();
        int len = 0;
        String output = null;

        try {
            len = in.readInt();
            int DataLength = len;
            int DefaultReadSize = 1024;
            byte[] ReadArr = null;
            int LoopReadSize = 0;
            // A negative length is refused as an IO error; a zero length gives an empty string.
            if (DataLength < 0) {
                throw new IOException("Invalid data length: " + DataLength);
            }
            // The initial buffer is capped at 1024 bytes, so a large announced length does not
            // allocate everything up front.
            ByteArrayOutputStream received = new ByteArrayOutputStream(Math.min(DataLength, DefaultReadSize));
            if (DataLength > 0) {
                int bytes_received = -1;
                ReadArr = new byte[DefaultReadSize];
                do {
                    // Reading no more than the bytes still owed keeps this loop from consuming the
                    // start of the next message. For a length of 2500, the reads ask for 1024,
                    // 1024 and then 452 bytes. An early end of stream is an IO error; the part
                    // received is not returned.
                    LoopReadSize = Math.min(DataLength, DefaultReadSize);
                    bytes_received = in.read(ReadArr, 0, LoopReadSize);
                    if (bytes_received == -1) {
                        throw new IOException("Stream ended before message was complete");
                    }
                    received.write(ReadArr, 0, bytes_received);
                    DataLength -= bytes_received;
                } while (DataLength > 0);
            }
            // The reply is decoded with the same encoding writeXML uses for requests.
            output = new String(received.toByteArray(),ServiceTableModel.OSAEncoding);
        } catch (IOException e) {
            e.printStackTrace();
            adminError = JTSE_IO_EXCEPITON;
            // This null is not what the caller sees: the finally block returns the
            // JTSE_IO_EXCEPITON error XML in its place.
            return output;
        } catch (Exception e) {
            e.printStackTrace();
            adminError = JTSE_SYS_ERR;
            return generalError(strCommandName, JTSE_SYS_ERR, e.getMessage());
        } finally {
            if (adminError != 0 && adminError != JTSE_SYS_ERR) {
                return generalError(strCommandName, adminError, getMessage(adminError));
            }
        }


        return output;
    }


    /** generates the failure xml stream
     * @param serviceName
     * @param error
     * @param errorMessage
     * @return
     */
    String generalError(String serviceName, int error, String errorMessage) {
        // An exception from the generator is swallowed, and the result is whatever was appended
        // before it.
        StringBuffer strOutputBuffer = new StringBuffer();
        XMLGenerator generator = new XMLGenerator();
        try {
            strOutputBuffer.append(generator.createOutputFile(serviceName, 'A'));
            strOutputBuffer.append(generator.writeValueOf("Status", String.valueOf(error)));
            strOutputBuffer.append(generator.writeValueOf("Error", errorMessage));
            strOutputBuffer.append(generator.closeOutputFile(serviceName));
        } catch (Exception e) {

        }
        generator = null;
        return strOutputBuffer.toString();
    }

    /** It will provide the text message on basis of errore code
     * @param errCode
     * @return
     */
    String getMessage(int errCode) {

        // The IO and EOF codes share the Connection_Closed message, 0 gives an empty string, and
        // codes not listed get Unknown_Error.
        String str = new String();

        switch (errCode) {
            case JTSE_FILE_NOT_FOUND:
                str = MainFrame.rsb_Messages.getString("File_Not_Found");
                break;

            case JTSE_IO_EXCEPITON:
                str = MainFrame.rsb_Messages.getString("Connection_Closed");
                break;

            case JTSE_UNKNOWN_HOST:
                str = MainFrame.rsb_Messages.getString("Host_Not_Found");
                break;

            case JTSE_SYS_ERR:
                str = MainFrame.rsb_Messages.getString("System_Error");
                break;

            case JTSE_NULL_POINTER_EXCEPTION:
                str = MainFrame.rsb_Messages.getString("Null_Pointer_Exception");
                break;

            case JTSE_NUMBER_FORMAT_EXCEPTION:
                str = MainFrame.rsb_Messages.getString("Number_Format_Exception");
                break;
            case JTSE_COMMAND_DOES_NOT_EXIST:
                str = MainFrame.rsb_Messages.getString("Command_Not_Found");
                break;
            case JTSE_EOF_EXCEPITON:
                str = MainFrame.rsb_Messages.getString("Connection_Closed");
                break;
            case JTSE_CONNECTION_EXCEPITON:
                str = MainFrame.rsb_Messages.getString("Connection_Failure");
                break;
            case JTSE_NO_ROUTE_EXCEPITON:
                str = MainFrame.rsb_Messages.getString("No_Route_To_Host_Found");
                break;
			case JTSE_INVALID_USER_OR_PASSWORD:
                str = MainFrame.rsb_Messages.getString("Invalid_Credentials");
                break;            
            case 0:
                str ="";
                break;



            default:
                str = MainFrame.rsb_Messages.getString("Unknown_Error");
                break;
        }

        return str;

    }//getMessage


    /**
     * Removes each <tag>...</tag> element, tags included, matching the exact case of removeTag.
     * Each pass cuts from the first opening tag to the end of the first closing tag, then searches
     * again. Example: "a<P>x</P>b" with tag P gives "ab".
     */
    public static String removePasswordTag(String xmlLog, String removeTag)
    {
        String initialString = null;
        String finalString = null;
        int startIndex = 0;
        int endIndex = 0;
        String startRemoveTag = "<" + removeTag + ">";
        String endRemoveTag = "</" + removeTag + ">";

        startIndex = xmlLog.indexOf(startRemoveTag);

        while(startIndex > -1)
        {

            initialString = xmlLog.substring(0,startIndex);
            endIndex = xmlLog.indexOf(endRemoveTag);
            finalString = xmlLog.substring(endIndex+endRemoveTag.length());
            xmlLog = initialString + finalString;
            startIndex = xmlLog.indexOf(startRemoveTag);
        }

        return xmlLog;
    }

}

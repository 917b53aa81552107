package Jdts.Client;
import Jdts.DataObject.JPDBChar;
import Jdts.DataObject.JPDBDocumentProperty;
import Jdts.DataObject.JPDBFolderProperty;
import Jdts.DataObject.JPDBInteger;
import Jdts.DataObject.JPDBString;
import Jdts.Parser.XMLFileProcessor;
import Jdts.Parser.XMLParser;
import Jdts.excp.JtsException;

import java.util.StringTokenizer;

// Service methods that build an XML request for a named server call, send it over the
// connection, parse the reply, and copy the results into the output parameters.
public class Jts {
    /**
     * Must be set and connected before any service method is called. Each call opens a new
     * InputOutputStream over this connection's streams, and an IOException during a call sets its
     * connectStatus to false.
     */
    public JtsConnection jtsConnect;

    /**
     * Adds the aliases in AliasList to Keyword in the given group. Results and server errors are
     * reported through Status.
     */
    public void NGODefineAliasForKeywords(String CabinetName, int UserDBId, short GroupIndex, 
    		String Keyword, String AliasList, JPDBInteger Status) throws JtsException {
        String ServiceName = new String("NGODefineAliasForKeywords");
        XMLFileProcessor FileProcess = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(FileProcess.CreateInputFile(ServiceName));
        int internalReturnCode = 0;
        String errMessage = new String();
        try {
            XMLInput.append(FileProcess.WriteConnectInfo(CabinetName, UserDBId));
            XMLInput.append(FileProcess.WriteValueOf("GroupIndex", String.valueOf(GroupIndex)));
            XMLInput.append(FileProcess.WriteValueOf("Keyword", Keyword));

            // Aliases are separated by (char) 255, and each non-empty token becomes one Alias
            // element. Adjacent or leading delimiters produce no element, and an empty list sends
            // no Alias at all.
            StringTokenizer st = (new StringTokenizer(AliasList, "" + (char) 255));
            while (st.hasMoreTokens()) {
                String str = st.nextToken();
                XMLInput.append(FileProcess.WriteValueOf("Alias", str));
            }

            XMLInput.append(FileProcess.CloseInputFile());
            // The text passed to WriteFile is exactly the request sent next. The input file must
            // be closed first so that the full request goes out.
            FileProcess.WriteFile(XMLInput.toString());
            
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();

            // One request gets exactly one reply, read back as a String. A reply of any other type
            // fails the cast and becomes -1000.
            String RecieveBuffer = (String) inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            internalReturnCode = ParseThis.getErrorCode();
            errMessage = ParseThis.getErrorMessage();
            // Status is written only for success (0) or when |code| >= 50000. Example: a reply
            // code of -50002 is copied into Status with its message and no exception follows.
            if (internalReturnCode == 0 || Math.abs(internalReturnCode) >= 50000) {
                Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMessage));
            }

        } catch (java.io.IOException e) {
        	// -1006 is inside the thrown range, so the caller always sees a lost connection as a
        	// JtsException. connectStatus is cleared so the connection is marked down.
        	internalReturnCode = -1006;
            errMessage = "Connection Lost.";
            jtsConnect.connectStatus = false;
        } catch (Exception e) {
            // Any other failure maps to -1000, with the exception text as the message. This
            // includes a parse error, a cast failure on the reply, or a null argument reaching
            // StringTokenizer. -1000 is always thrown.
            internalReturnCode = -1000;
            errMessage = e.toString();
        }
        finally {
        // Codes with 0 < |code| < 1100 become a JtsException. The local -1000 and -1006 always
        // fall in this range, so lost connections and local failures always throw. A server code
        // of 0, or one with |code| >= 50000, is reported only through Status.
        if ((java.lang.Math.abs(internalReturnCode) < 1100) && (java.lang.Math.abs(internalReturnCode) > 0)) 
        	throw (new JtsException(internalReturnCode, errMessage));
        }
    }
    
    /**
     * Deletes a document. On status 0 it returns the ISIndex and ReferenceFlag from the reply
     * through imgVolIndex and refFlag.
     */
    public void NGODeleteDocument(String CabinetName, int UserDBId, int DeleteDocIndex,
            JPDBChar refFlag, JPDBString imgVolIndex,
            JPDBInteger Status) throws JtsException {
        String ServiceName = new String("NGODeleteDocument");
        XMLFileProcessor FileProcess = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(FileProcess.CreateInputFile(ServiceName));
        int internalReturnCode = 0;
        String errMessage = new String();
        try {
            XMLInput.append(FileProcess.WriteConnectInfo(CabinetName, UserDBId));
            XMLInput.append(FileProcess.WriteValueOf("DocumentIndex", String.valueOf(DeleteDocIndex)));
            // The caller's refFlag is both sent in the request and overwritten with the server's
            // ReferenceFlag on success.
            XMLInput.append(FileProcess.WriteValueOf("ReferenceFlag", String.valueOf(refFlag.value)));
            XMLInput.append(FileProcess.CloseInputFile());
            FileProcess.WriteFile(XMLInput.toString());
            

	          InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
	            inoutStream.writeObject(XMLInput.toString());
	            inoutStream.flush();
	            String RecieveBuffer = (String)inoutStream.readObject(); 
	            XMLParser ParseThis = new XMLParser(RecieveBuffer);

            internalReturnCode = ParseThis.getErrorCode();
            errMessage = ParseThis.getErrorMessage();
            if (internalReturnCode == 0 || Math.abs(internalReturnCode) >= 50000) {
                Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMessage));
                // The output parameters are filled only when the copied Status is 0. On any other
                // status, imgVolIndex and refFlag keep the values the caller passed in.
                if (Status.value == 0) {
                    // imgVolIndex is copied before refFlag is read. An empty ReferenceFlag in the
                    // reply makes charAt(0) throw, which leaves imgVolIndex already updated and
                    // raises -1000.
                    imgVolIndex.copy(new JPDBString(ParseThis.getValueOf("ISIndex")));
                    refFlag.copy(new JPDBChar(ParseThis.getValueOf("ReferenceFlag").charAt(0)));
                }
            } 
            
        } catch (java.io.IOException e) {
        	internalReturnCode = -1006;
            errMessage = "Connection Lost.";
            jtsConnect.connectStatus = false;
        } catch (Exception e) {
            internalReturnCode = -1000;
            errMessage = e.toString();
        }
        finally {
        if ((java.lang.Math.abs(internalReturnCode) < 1100) && (java.lang.Math.abs(internalReturnCode) > 0)) 
        	throw (new JtsException(internalReturnCode, errMessage));
        }
    }
    
    /**
     * Removes one global index value, identified by IndexId and IndexValue, from a document.
     */
    public void NGODeleteGlobalIndexFromDocument(String CabinetName, int UserDBId, int 
        		DocumentIndex, int IndexId, String IndexValue, JPDBInteger Status) throws JtsException {
        String ServiceName = new String("NGODeleteGlobalIndexFromDocument");
        XMLFileProcessor FileProcess = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(FileProcess.CreateInputFile(ServiceName));
        int internalReturnCode = 0;
        String errMessage = new String();
        try {
            XMLInput.append(FileProcess.WriteConnectInfo(CabinetName, UserDBId));
            XMLInput.append(FileProcess.WriteValueOf("DocumentIndex", String.valueOf(DocumentIndex)));
            XMLInput.append(FileProcess.WriteValueOf("IndexId", String.valueOf(IndexId)));
            XMLInput.append(FileProcess.WriteValueOf("IndexValue", IndexValue));
            XMLInput.append(FileProcess.CloseInputFile());
            FileProcess.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();
            String RecieveBuffer = (String) inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            internalReturnCode = ParseThis.getErrorCode();
            errMessage = ParseThis.getErrorMessage();
            if (internalReturnCode == 0 || Math.abs(internalReturnCode) >= 50000) {
                Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMessage));
            }
        } catch (java.io.IOException e) {
        	internalReturnCode = -1006;
            errMessage = "Connection Lost.";
            jtsConnect.connectStatus = false;
        } catch (Exception e) {
            internalReturnCode = -1000;
            errMessage = e.toString();
        }
        finally {
        if ((java.lang.Math.abs(internalReturnCode) < 1100) && (java.lang.Math.abs(internalReturnCode) > 0)) 
        	throw (new JtsException(internalReturnCode, errMessage));
        }
    }

    /**
     * Deletes the listed keywords from a keyword group.
     */
    public void NGODeleteKeywords(String CabinetName, int UserDBId, short GroupIndex, 
        	String KeywordIndexList, JPDBInteger Status) throws JtsException {
        String ServiceName = new String("NGODeleteKeywords");
        XMLFileProcessor FileProcess = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(FileProcess.CreateInputFile(ServiceName));
        int internalReturnCode = 0;
        String errMessage = new String();
        try {
            XMLInput.append(FileProcess.WriteConnectInfo(CabinetName, UserDBId));
            XMLInput.append(FileProcess.WriteValueOf("GroupIndex", String.valueOf(GroupIndex)));

            // Keyword indexes are separated by (char) 255, and each non-empty token becomes one
            // Keyword element. An empty list sends none.
            StringTokenizer st = (new StringTokenizer(KeywordIndexList, "" + (char) 255));
            while (st.hasMoreTokens()) {
                String str = (String) st.nextToken();
                XMLInput.append(FileProcess.WriteValueOf("Keyword", str));
            }
            XMLInput.append(FileProcess.CloseInputFile());
            FileProcess.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();
            String RecieveBuffer = (String) inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            internalReturnCode = ParseThis.getErrorCode();
            errMessage = ParseThis.getErrorMessage();
            if (internalReturnCode == 0 || Math.abs(internalReturnCode) >= 50000) {
                Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMessage));
            }
        } catch (java.io.IOException e) {
        	internalReturnCode = -1006;
            errMessage = "Connection Lost.";
            jtsConnect.connectStatus = false;
        } catch (Exception e) {
            internalReturnCode = -1000;
            errMessage = e.toString();
        }
        finally {
        if ((java.lang.Math.abs(internalReturnCode) < 1100) && (java.lang.Math.abs(internalReturnCode) > 0)) 
        	throw (new JtsException(internalReturnCode, errMessage));
        }
    }

    /**
     * Removes the listed keywords of one group from a document.
     */
    public void NGODeleteKeywordsFromDoc(String CabinetName, int UserDBId, int DocIndex, short GroupIndex, String KeywordIndexList, JPDBInteger Status) throws JtsException {
        String ServiceName = new String("NGODeleteKeywordsFromDoc");
        XMLFileProcessor FileProcess = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(FileProcess.CreateInputFile(ServiceName));
        int internalReturnCode = 0;
        String errMessage = new String();
        try {
            XMLInput.append(FileProcess.WriteConnectInfo(CabinetName, UserDBId));
            XMLInput.append(FileProcess.WriteValueOf("DocumentIndex", String.valueOf(DocIndex)));
            XMLInput.append(FileProcess.WriteValueOf("GroupIndex", String.valueOf(GroupIndex)));

            // Same splitting as in NGODeleteKeywords: each non-empty (char) 255-separated token is
            // sent as a Keyword for this document and group.
            StringTokenizer st = (new StringTokenizer(KeywordIndexList, "" + (char) 255));
            while (st.hasMoreTokens()) {
                String str = (String) st.nextToken();
                XMLInput.append(FileProcess.WriteValueOf("Keyword", str));
            }

            XMLInput.append(FileProcess.CloseInputFile());
            FileProcess.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();
            String RecieveBuffer = (String) inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            internalReturnCode = ParseThis.getErrorCode();
            errMessage = ParseThis.getErrorMessage();
            if (internalReturnCode == 0 || Math.abs(internalReturnCode) >= 50000) {
                Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMessage));
            }
        } catch (java.io.IOException e) {
        	internalReturnCode = -1006;
            errMessage = "Connection Lost.";
            jtsConnect.connectStatus = false;
        } catch (Exception e) {
            internalReturnCode = -1000;
            errMessage = e.toString();
        }
        finally {
        if ((java.lang.Math.abs(internalReturnCode) < 1100) && (java.lang.Math.abs(internalReturnCode) > 0)) 
        	throw (new JtsException(internalReturnCode, errMessage));
        }
    }

    /**
     * Removes the listed aliases from one keyword.
     */
    public void NGODeleteAliasesFromKeyword(String CabinetName, int UserDBId, short GroupIndex, String KeywordIndex, String KeywordAliasIndexList, JPDBInteger Status) throws JtsException {
        String ServiceName = new String("NGODeleteAliasesFromKeyword");
        XMLFileProcessor FileProcess = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(FileProcess.CreateInputFile(ServiceName));
        int internalReturnCode = 0;
        String errMessage = new String();
        try {
            XMLInput.append(FileProcess.WriteConnectInfo(CabinetName, UserDBId));
            XMLInput.append(FileProcess.WriteValueOf("GroupIndex", String.valueOf(GroupIndex)));
            // KeywordIndex is already a String, so String.valueOf sends it unchanged, except that
            // null becomes the text "null".
            XMLInput.append(FileProcess.WriteValueOf("Keyword", String.valueOf(KeywordIndex)));

            // Each non-empty (char) 255-separated token is sent as one Alias to delete from this
            // keyword.
            StringTokenizer st = (new StringTokenizer(KeywordAliasIndexList, "" + (char) 255));
            while (st.hasMoreTokens()) {
                String str = (String) st.nextToken();
                XMLInput.append(FileProcess.WriteValueOf("Alias", str));
            }

            XMLInput.append(FileProcess.CloseInputFile());

            FileProcess.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();
            String RecieveBuffer = (String) inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            internalReturnCode = ParseThis.getErrorCode();
            errMessage = ParseThis.getErrorMessage();
            if (internalReturnCode == 0 || Math.abs(internalReturnCode) >= 50000) {
                Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMessage));
            }
        } catch (java.io.IOException e) {
        	internalReturnCode = -1006;
            errMessage = "Connection Lost.";
            jtsConnect.connectStatus = false;
        } catch (Exception e) {
            internalReturnCode = -1000;
            errMessage = e.toString();
        }
        finally {
        if ((java.lang.Math.abs(internalReturnCode) < 1100) && (java.lang.Math.abs(internalReturnCode) > 0)) 
        	throw (new JtsException(internalReturnCode, errMessage));
        }
    }

    /**
     * Fetches a document's properties into document. DataAlso is sent as a single-character flag.
     */
    public void NGOGetDocumentProperty(String CabinetName, int UserDBId, String CurrentDateTime, int DocumentIndex, JPDBInteger Status, char DataAlso, JPDBDocumentProperty document) throws JtsException {
        String ServiceName = new String("NGOGetDocumentProperty");
        XMLFileProcessor FileProcess = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(FileProcess.CreateInputFile(ServiceName));
        int internalReturnCode = 0;
        String errMessage = new String();

        try {
            XMLInput.append(FileProcess.WriteConnectInfo(CabinetName, UserDBId));
            XMLInput.append(FileProcess.WriteValueOf("CurrentDateTime", CurrentDateTime));
            XMLInput.append(FileProcess.WriteValueOf("DocumentIndex", String.valueOf(DocumentIndex)));
            XMLInput.append(FileProcess.WriteValueOf("DataAlsoFlag", String.valueOf(DataAlso)));
            XMLInput.append(FileProcess.CloseInputFile());
            FileProcess.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();
            String RecieveBuffer = (String) inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            internalReturnCode = ParseThis.getErrorCode();
            errMessage = ParseThis.getErrorMessage();
            if (internalReturnCode == 0 || Math.abs(internalReturnCode) >= 50000) {
                Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMessage));
                // The document property is copied only on status 0, so on failure the caller's
                // object is left unchanged.
                if (Status.value == 0)
                    document.copy(ParseThis.getDocumentProperty());
            }

        } catch (java.io.IOException e) {
        	internalReturnCode = -1006;
            errMessage = "Connection Lost.";
            jtsConnect.connectStatus = false;
        } catch (Exception e) {
            internalReturnCode = -1000;
            errMessage = e.toString();
        }
        finally {
        if ((java.lang.Math.abs(internalReturnCode) < 1100) && (java.lang.Math.abs(internalReturnCode) > 0)) 
        	throw (new JtsException(internalReturnCode, errMessage));
        }
    }

    /**
     * Fetches a folder's properties into returnFolder. DataAlso is sent as a single-character
     * flag.
     */
    public void NGOGetFolderProperty(String CabinetName, int UserDBId, String CurrentDateTime,
    		int FolderIndex, char DataAlso, JPDBFolderProperty returnFolder,
    		JPDBInteger Status) throws JtsException {
        String ServiceName = new String("NGOGetFolderProperty");
        XMLFileProcessor FileProcess = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(FileProcess.CreateInputFile(ServiceName));
        int internalReturnCode = 0;
        String errMessage = new String();

        try {
            XMLInput.append(FileProcess.WriteConnectInfo(CabinetName, UserDBId));
            XMLInput.append(FileProcess.WriteValueOf("CurrentDateTime", (String.valueOf(CurrentDateTime))));
            XMLInput.append(FileProcess.WriteValueOf("FolderIndex", String.valueOf(FolderIndex)));
            XMLInput.append(FileProcess.WriteValueOf("DataAlsoFlag", (String.valueOf(DataAlso))));
            XMLInput.append(FileProcess.CloseInputFile());

            FileProcess.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();
            String RecieveBuffer = (String) inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            internalReturnCode = ParseThis.getErrorCode();
            errMessage = ParseThis.getErrorMessage();
            if (internalReturnCode == 0 || Math.abs(internalReturnCode) >= 50000) {
                Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMessage));
                // The folder property is copied only on status 0, so on failure returnFolder is
                // left unchanged.
                if (Status.value == 0)
                    returnFolder.copy(ParseThis.getFolderProperty());
            }

        } catch (java.io.IOException e) {
        	internalReturnCode = -1006;
            errMessage = "Connection Lost.";
            jtsConnect.connectStatus = false;
        } catch (Exception e) {
            internalReturnCode = -1000;
            errMessage = e.toString();
        }
        finally {
        if ((java.lang.Math.abs(internalReturnCode) < 1100) && (java.lang.Math.abs(internalReturnCode) > 0)) 
        	throw (new JtsException(internalReturnCode, errMessage));
        }
    }
    
    /**
     * Replaces a document's global index values. Each field carries its ID, the new value and the
     * old value.
     */
    public void NGOModifyGlobalIndexToDocument(String CabinetName, int UserDBId, int
            DocumentIndex, String IndexIdList, String IndexValueList, String OldIndexValueList, JPDBInteger Status) throws JtsException {
        String ServiceName = new String("NGOModifyGlobalIndexToDocument");
        XMLFileProcessor FileProcess = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();
        XMLInput.append(FileProcess.CreateInputFile(ServiceName));
        int internalReturnCode = 0;
        String errMessage = new String();
        try {
            XMLInput.append(FileProcess.WriteConnectInfo(CabinetName, UserDBId));
            XMLInput.append(FileProcess.WriteValueOf("DocumentIndex", String.valueOf(DocumentIndex)));
            // The Field elements must be written between the GlobalIndexes start and end tags.
            // EndTag is appended only after the loop finishes.
            XMLInput.append(FileProcess.StartTag("GlobalIndexes"));

            // IDs are split on '#', but the new and old values are split on (char) 255. All three
            // lists are paired by position, so the i-th ID goes with the i-th new value and the
            // i-th old value. Example: "3#7", "a" + (char)255 + "b" and "x" + (char)255 + "y" give
            // Field(3, a, x) and Field(7, b, y).
            StringTokenizer st1 = (new StringTokenizer(IndexIdList, "#"));
            // StringTokenizer skips empty tokens, so an empty value between two delimiters is
            // dropped. The values after it then pair with the wrong IDs.
            StringTokenizer st2 = (new StringTokenizer(IndexValueList, "" + (char) 255));
            StringTokenizer st3 = (new StringTokenizer(OldIndexValueList, "" + (char) 255));

            // The loop runs once per ID token. Each of the two value lists must have at least as
            // many tokens as there are IDs. If one runs short, nextToken throws
            // NoSuchElementException, which becomes code -1000. Extra value tokens are ignored.
            while (st1.hasMoreTokens()) {
                XMLInput.append(FileProcess.StartTag("Field"));
                String str1 = (String) st1.nextToken();
                XMLInput.append(FileProcess.WriteValueOf("IndexId", str1));
                String str2 = (String) st2.nextToken();
                XMLInput.append(FileProcess.WriteValueOf("IndexValue", str2));
                String str3 = (String) st3.nextToken();
                XMLInput.append(FileProcess.WriteValueOf("OldValue", str3));
                XMLInput.append(FileProcess.EndTag("Field"));
            }
            XMLInput.append(FileProcess.EndTag("GlobalIndexes"));
            XMLInput.append(FileProcess.CloseInputFile());
            FileProcess.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();
            String RecieveBuffer = (String) inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);
            internalReturnCode = ParseThis.getErrorCode();
            errMessage = ParseThis.getErrorMessage();
            if (internalReturnCode == 0 || Math.abs(internalReturnCode) >= 50000) {
                Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMessage));
            }
        } catch (java.io.IOException e) {
        	internalReturnCode = -1006;
            errMessage = "Connection Lost.";
            jtsConnect.connectStatus = false;
        } catch (Exception e) {
            internalReturnCode = -1000;
            errMessage = e.toString();
        }
        finally {
        // Only codes with 0 < |code| < 1100 are thrown. This covers the local -1000 and -1006 as
        // well as any server code in that range. Example: -1006 gives 1006, which is thrown;
        // -50010 gives 50010, which is not thrown and was already copied into Status.
        if ((java.lang.Math.abs(internalReturnCode) < 1100) && (java.lang.Math.abs(internalReturnCode) > 0)) 
        	throw (new JtsException(internalReturnCode, errMessage));
        }
    }

}

package Jdts.Client;

import Jdts.DataObject.JPDBChar;
import Jdts.DataObject.JPDBForm;
import Jdts.DataObject.JPDBInteger;
import Jdts.DataObject.JPDBShort;
import Jdts.Parser.XMLFileProcessor;
import Jdts.Parser.XMLParser;
import Jdts.excp.JtsException;

import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * NGO service methods: each builds an XML request, sends it over the connection,
 * and copies the status and returned values back into the caller's objects.
 */
public class Jts {
    /**
     * Every service method writes one request to this connection's streams and then reads the next
     * reply. Calls on one instance must not overlap, or a reply could be paired with the wrong
     * request. The field must be set before any call; if it is null, the call is thrown as -1000.
     */
    public JtsConnection jtsConnect;

    /**
     * NGOChangeKeywords() method used to change the keywords of a group.
     *
     * @param cabinetName      Name of the cabinet.
     * @param userDBId        User database id.
     * @param groupId     Group index.
     * @param keywordList List of keywords separated by the character \u00ff.
     * @param finalKeyword Final keyword.
     * @param authorizationFlag Authorization flag.
     * @param keywordIndex Returned keyword index.
     * @param Status     Status of operation.
     * @exception JtsException JtsException is thrown if the error code has a magnitude between 1 and 1099.
     */
    public void NGOChangeKeywords(String cabinetName, int userDBId,
                                  short groupId, String keywordList, String finalKeyword, char authorizationFlag,
                                  JPDBInteger keywordIndex, JPDBInteger Status)
            throws JtsException {
        // Name of the service to be called.
        String serviceName = new String("NGOChangeKeywords");

        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();

        // The request header must come first and CloseInputFile must come last. Everything
        // appended between them makes up the body of the request.
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));

        /* start Connection specific set up */

        // The following is the error code
        // returned by the method .
        int errorCode = 0;
        // This stays empty unless the reply or a caught exception supplies a message.
        String errMsg = new String();

        /* End Connection specific set up */
        try {

            // Connection info goes before any service-specific value in every request.
            XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));

            XMLInput.append(fileProcessor.WriteValueOf
                    ((/// Start input specific set up
                            "GroupIndex"), String.valueOf(groupId)));
            // The Keyword elements must sit between this start tag and the matching end tag.
            XMLInput.append(fileProcessor.StartTag("Keywords"));

            StringTokenizer st = new StringTokenizer(keywordList, (char) 255 + "");
            while (st.hasMoreElements()) {
                XMLInput.append(fileProcessor.WriteValueOf("Keyword", st.nextToken()));
            }

            XMLInput.append(fileProcessor.EndTag("Keywords"));

            XMLInput.append(fileProcessor.WriteValueOf("FinalKeyword", finalKeyword));
            // The flag is sent as a one-character string.
            XMLInput.append(fileProcessor.WriteValueOf("AuthorizationFlag",
                    String.valueOf(authorizationFlag)));

            /// End input specific set up

            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
            // A new wrapper is built on each call, but it uses the connection's streams, so these
            // are shared by all calls.
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            // Flushing before the read makes sure the request has been fully sent before this
            // thread waits for the reply.
            inoutStream.flush();

            // This reads exactly one reply for the one request written above.
            String RecieveBuffer = inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);

            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();

            // This check and the one in finally together sort the reply code into four cases. A
            // code of 0 goes on to read outputs. A magnitude of 1 to 1099 returns here, and
            // finally then throws JtsException. A magnitude of 1100 to 49999 returns here with no
            // exception, leaving Status as the caller passed it. A magnitude of 50000 or more is
            // copied into Status and stops just below. For example, -1200 returns quietly, -500
            // throws, and 60000 lands in Status.
            if (errorCode != 0 && Math.abs(errorCode) < 50000) {
                return;
            }

            /* Get Status */
            Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));

            // A nonzero status returns before any output is read, so the output objects keep
            // whatever values they held before the call.
            if (Status.value != 0) {
                return;
            }

            /* Get values specific to output */
            // Start output specific set up

            keywordIndex.copy(new JPDBInteger(
                    ParseThis.getValueOf("KeywordIndex")));


            /* end output specific set up */

        } catch (IOException e) {
            // The magnitude 1006 is under 1100, so a lost connection always ends in JtsException.
            // Clearing connectStatus marks the shared connection as down for every later call.
            errorCode = -1006;
            errMsg = ("Connection Lost.");
            jtsConnect.connectStatus = false;
        } catch (Exception e) {
            // Any other failure is thrown as -1000. This includes a failure while reading outputs
            // after Status was already set to 0, such as an empty or unparsable returned value.
            errorCode = -1000;
            errMsg = e.toString();
        } finally {
            // This also runs after the early returns in the try block, so a reply code such as
            // -500 is thrown even though the try already returned. A code of 0, or a magnitude of
            // 1100 or more, never throws.
            if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0)) {
                throw new JtsException(errorCode, errMsg);
            }
        }
    }


    /**
     * NGOCheckVolume() method used to check the volume of an image.
     *
     * @param cabinetName      Name of the cabinet.
     * @param userDBId        User database id.
     * @param imageIndex       Image index of a document.
     * @param flag             Returned flag.
     * @param Status     Status of operation.
     * @exception JtsException JtsException is thrown if the error code has a magnitude between 1 and 1099.
     */
    public void NGOCheckVolume(String cabinetName, int userDBId, int imageIndex, JPDBChar flag, JPDBInteger Status)
            throws JtsException {
        // Name of the service to be called.
        String serviceName = new String("NGOCheckVolume");

        // Each call builds its own request, so no request state is carried over between calls.
        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();

        // The service name goes into the request header, so it must match a service the server
        // knows.
        XMLInput.append(fileProcessor.CreateInputFile(serviceName));

        /* start Connection specific set up */

        // The following is the error code
        // returned by the method .
        int errorCode = 0;
        String errMsg = new String();

        /* End Connection specific set up */
        try {

            XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));

            // The image index is sent as a decimal string.
            XMLInput.append(fileProcessor.WriteValueOf
                    ((/// Start input specific set up
                            "ImageIndex"), String.valueOf(imageIndex)));


            /// End input specific set up

            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
            // This uses the same shared streams as every other call on this connection.
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();

            String RecieveBuffer = inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);

            // The error code and message are read before any output, so a failed reply never
            // reaches the output fields.
            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();

            // This follows the same code ranges as NGOChangeKeywords: magnitudes 1 to 1099 throw,
            // 1100 to 49999 return silently, and 50000 or more go into Status.
            if (errorCode != 0 && Math.abs(errorCode) < 50000) {
                return;
            }

            /* Get Status */
            Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));

            // A nonzero status leaves flag unchanged.
            if (Status.value != 0) {
                return;
            }

            /* Get values specific to output */
            // Start output specific set up

            flag.copy(new JPDBChar(
                    ParseThis.getValueOf("Flag").charAt(0)
            ));


            /* end output specific set up */

        } catch (IOException e) {
            errorCode = -1006;
            errMsg = ("Connection Lost.");
            jtsConnect.connectStatus = false;
        } catch (Exception e) {
            errorCode = -1000;
            errMsg = e.toString();
        } finally {
            if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0)) {
                throw new JtsException(errorCode, errMsg);
            }
        }
    }


    /**
     * NGOIsAdmin() method used to check administrator privileges.
     *
     * @param cabinetName      Name of the cabinet.
     * @param userDBId        User database id.
     * @param flag             Returned flag.
     * @param Status     Status of operation.
     * @exception JtsException JtsException is thrown if the error code has a magnitude between 1 and 1099.
     */
    public void NGOIsAdmin(String cabinetName, int userDBId, JPDBChar flag, JPDBInteger Status)
            throws JtsException {
        // Name of the service to be called.
        String serviceName = new String("NGOIsAdmin");

        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();

        XMLInput.append(fileProcessor.CreateInputFile(serviceName));

        /* start Connection specific set up */

        // The following is the error code
        // returned by the method .
        int errorCode = 0;
        String errMsg = new String();

        /* End Connection specific set up */
        try {

            // This service sends connection info only and no other values.
            XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));

            // No additional data required

            /// End input specific set up

            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();

            String RecieveBuffer = inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);

            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();

            // This follows the same code ranges as the other services in this class.
            if (errorCode != 0 && Math.abs(errorCode) < 50000) {
                return;
            }

            /* Get Status */
            Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));

            // On success, only the first character of the IsAdmin value is returned. An empty
            // value is thrown as -1000.
            if (Status.value != 0) {
                return;
            }

            /* Get values specific to output */
            // Start output specific set up

            flag.copy(new JPDBChar(
                    ParseThis.getValueOf("IsAdmin").charAt(0)
                    ));

            /* end output specific set up */

        } catch (IOException e) {
            errorCode = -1006;
            errMsg = ("Connection Lost.");
            jtsConnect.connectStatus = false;
        } catch (Exception e) {
            errorCode = -1000;
            errMsg = e.toString();
        } finally {
            if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0)) {
                throw new JtsException(errorCode, errMsg);
            }
        }
    }


    /**
     * NGOPickList() method used to get the values of a field.
     *
     * @param cabinetName      Name of the cabinet.
     * @param userDBId        User database id.
     * @param dataDefIndex     Data definition index.
     * @param objectType       Object type.
     * @param fieldIndex       Index of field.
     * @param prefixString     Initial Prefix Char/String.
     * @param startPos         Row from where it starts fetching the data.
     * @param noOfRecordsToFetch No of Records to Fetch.
     * @param noOfRecordsFetched No of Records Fetched.
     * @param totalNoOfRecords   Total No Of Records.
     * @param Status     Status of operation.
     * @param retList          Vector for storing values of fields.
     * @exception JtsException JtsException is thrown if the error code has a magnitude between 1 and 1099.
     */
    public void NGOPickList(String cabinetName, int userDBId, int dataDefIndex, char objectType, int fieldIndex,
                            String prefixString, short startPos, short noOfRecordsToFetch, JPDBShort noOfRecordsFetched,
                            JPDBShort totalNoOfRecords, JPDBInteger Status, Vector retList)
            throws JtsException {
        // Name of the service to be called.
        String serviceName = new String("NGOPickList");

        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();

        XMLInput.append(fileProcessor.CreateInputFile(serviceName));

        /* start Connection specific set up */

        // The following is the error code
        // returned by the method .
        int errorCode = 0;
        String errMsg = new String();

        /* End Connection specific set up */
        try {

            XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));

            // Numeric inputs are sent as decimal strings, and objectType as a one-character
            // string.
            XMLInput.append(fileProcessor.WriteValueOf
                    ((/// Start input specific set up
                            "DataDefIndex"), String.valueOf(dataDefIndex)));
            XMLInput.append(fileProcessor.WriteValueOf
                    ((
                            "ObjectType"), String.valueOf(objectType)));
            XMLInput.append(fileProcessor.WriteValueOf
                    ((
                            "FieldIndex"), String.valueOf(fieldIndex)));
            XMLInput.append(fileProcessor.WriteValueOf
                    ((
                            "PrefixString"), (prefixString)));
            // The start position is sent under the tag StartFrom, not under the parameter's name.
            XMLInput.append(fileProcessor.WriteValueOf
                    ((
                            "StartFrom"), String.valueOf(startPos)));
            XMLInput.append(fileProcessor.WriteValueOf
                    ((
                            "NoOfRecordsToFetch"), String.valueOf(noOfRecordsToFetch)));


            /// End input specific set up

            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();

            String RecieveBuffer = inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);

            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();

            // This follows the same code ranges as the other services in this class.
            if (errorCode != 0 && Math.abs(errorCode) < 50000) {
                return;
            }

            /* Get Status */
            Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));

            // A nonzero status returns before retList is cleared, so the caller's list keeps its
            // old contents.
            if (Status.value != 0) {
                return;
            }

            /* Get values specific to output */
            // Start output specific set up

            noOfRecordsFetched.copy(new JPDBShort(
                    ParseThis.getValueOf("NoOfRecordsFetched")));

            totalNoOfRecords.copy(new JPDBShort(
                    ParseThis.getValueOf("TotalNoOfRecords")));
            // The list is cleared only after a successful reply, and it is filled with exactly
            // fieldCount values.
            retList.removeAllElements();
            // The count comes from the reply itself, not from noOfRecordsToFetch.
            int fieldCount = ParseThis.getNoOfFields("FieldValue");
            // A count of zero leaves retList empty.
            if (fieldCount != 0) {
                String fieldValue = null;
                // The first value must be read with getFirstValueOf before any getNextValueOf
                // call. With fieldCount 3, there is one first read and then two next reads, which
                // the loop from 1 provides.
                fieldValue = ParseThis.getFirstValueOf("FieldValue");
                retList.addElement(fieldValue);
                for (int i = 1; i < fieldCount; i++) {
                    fieldValue = ParseThis.getNextValueOf("FieldValue");
                    retList.addElement(fieldValue);
                }
            }

            /* end output specific set up */

        } catch (IOException e) {
            errorCode = -1006;
            errMsg = ("Connection Lost.");
            jtsConnect.connectStatus = false;
        } catch (Exception e) {
            errorCode = -1000;
            errMsg = e.toString();
        } finally {
            if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0)) {
                throw new JtsException(errorCode, errMsg);
            }
        }
    }


    /**
     * NGORegisterForm method registers a form.
     *
     * @param cabinetName      Name of the cabinet.
     * @param userDBId        User database id.
     * @param Status     Status of operation.
     * @param inoutForm         Form sent to the server, replaced by the returned form.
     * @exception JtsException JtsException is thrown if the error code has a magnitude between 1 and 1099.
     */
    public void NGORegisterForm(String cabinetName, int userDBId, JPDBInteger Status, JPDBForm inoutForm)
            throws JtsException {
        // Name of the service to be called.
        String serviceName = new String("NGORegisterForm");

        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();

        XMLInput.append(fileProcessor.CreateInputFile(serviceName));

        /* start Connection specific set up */

        // The following is the error code
        // returned by the method .
        int errorCode = 0;
        String errMsg = new String();

        /* End Connection specific set up */
        try {

            XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
            // The caller's form is written into the request. On success, the same object is
            // overwritten with the form the server returns.
            XMLInput.append(fileProcessor.WriteForm(inoutForm));

            /// End input specific set up

            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();

            String RecieveBuffer = inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);

            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();

            // This follows the same code ranges as the other services in this class.
            if (errorCode != 0 && Math.abs(errorCode) < 50000) {
                return;
            }

            /* Get Status */
            Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));

            // On a nonzero status, inoutForm still holds what the caller sent.
            if (Status.value != 0) {
                return;
            }

            /* Get values specific to output */
            // Start output specific set up

            inoutForm.copy(ParseThis.getForm());

            /* end output specific set up */

        } catch (IOException e) {
            errorCode = -1006;
            errMsg = ("Connection Lost.");
            jtsConnect.connectStatus = false;
        } catch (Exception e) {
            errorCode = -1000;
            errMsg = e.toString();
        } finally {
            if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0)) {
                throw new JtsException(errorCode, errMsg);
            }
        }
    }

    /**
     * NGODeleteForm() method is used to delete a form.
     *
     * @param cabinetName      Name of the cabinet.
     * @param userDBId        User database id.
     * @param currentDate      Datetime string.
     * @param flag             Flag.
     * @param objectIndex      Object index.
     * @param Status     Status of Deleting a form.
     * @exception JtsException JtsException is thrown if the error code has a magnitude between 1 and 1099.
     */
    public void NGODeleteForm(String cabinetName, int userDBId, String currentDate,
                              char flag, int objectIndex, JPDBInteger Status)
            throws JtsException {
        // Name of the service to be called.
        String serviceName = new String("NGODeleteForm");

        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();

        XMLInput.append(fileProcessor.CreateInputFile(serviceName));

        /* start Connection specific set up */

        // The following is the error code
        // returned by the method .
        int errorCode = 0;
        String errMsg = new String();

        /* End Connection specific set up */
        try {

            // The date string is sent unchanged as CurrentDateTime, with no formatting applied
            // here.
            XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));

            XMLInput.append(fileProcessor.WriteValueOf
                    ((/// Start input specific set up
                            "CurrentDateTime"), currentDate));
            XMLInput.append(fileProcessor.WriteValueOf
                    ((
                            "Flag"), String.valueOf(flag)));
            XMLInput.append(fileProcessor.WriteValueOf
                    ((
                            "ObjectIndex"), String.valueOf(objectIndex)));


            /// End input specific set up

            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();

            String RecieveBuffer = inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);

            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();

            // This follows the same code ranges as the other services in this class.
            if (errorCode != 0 && Math.abs(errorCode) < 50000) {
                return;
            }

            /* Get Status */
            Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));

            // Status is the only result of this service, so nothing more is read on success.
            if (Status.value != 0) {
                return;
            }

        } catch (IOException e) {
            errorCode = -1006;
            errMsg = ("Connection Lost.");
            jtsConnect.connectStatus = false;
        } catch (Exception e) {
            errorCode = -1000;
            errMsg = e.toString();
        } finally {
            if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0)) {
                throw new JtsException(errorCode, errMsg);
            }
        }
    }


    /**
     * NGOChangeFormProperty method changes the properties of a form.
     *
     * @param cabinetName      Name of the cabinet.
     * @param userDBId        User database id.
     * @param Status     Status of operation.
     * @param inoutForm         Form sent to the server, replaced by the returned form.
     * @exception JtsException JtsException is thrown if the error code has a magnitude between 1 and 1099.
     */
    public void NGOChangeFormProperty(String cabinetName, int userDBId, JPDBInteger Status, JPDBForm inoutForm)
            throws JtsException {
        // Name of the service to be called.
        String serviceName = new String("NGOChangeFormProperty");

        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();

        XMLInput.append(fileProcessor.CreateInputFile(serviceName));

        /* start Connection specific set up */

        // The following is the error code
        // returned by the method .
        int errorCode = 0;
        String errMsg = new String();

        /* End Connection specific set up */
        try {

            XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));
            // The caller's form is sent, and on success it is replaced by the returned form.
            XMLInput.append(fileProcessor.WriteForm(inoutForm));

            /// End input specific set up

            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();

            String RecieveBuffer = inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);

            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();

            // This follows the same code ranges as the other services in this class.
            if (errorCode != 0 && Math.abs(errorCode) < 50000) {
                return;
            }

            /* Get Status */
            Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));

            // A nonzero status leaves inoutForm as the caller sent it.
            if (Status.value != 0) {
                return;
            }

            /* Get values specific to output */
            // Start output specific set up
            inoutForm.copy(ParseThis.getForm());

            /* end output specific set up */

        } catch (IOException e) {
            errorCode = -1006;
            errMsg = ("Connection Lost.");
            jtsConnect.connectStatus = false;
        } catch (Exception e) {
            errorCode = -1000;
            errMsg = e.toString();
        } finally {
            if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0)) {
                throw new JtsException(errorCode, errMsg);
            }
        }
    }


    /**
     * NGOGetForm method is used to get properties of a particular form.
     *
     * @param cabinetName      Name of the cabinet.
     * @param userDBId        User database id.
     * @param currentDate      Current date.
     * @param formIndex        Index of the form whose properties are to be fetched.
     * @param Status     Status of operation.
     * @param formProp         Return properties of form.
     * @exception JtsException JtsException is thrown if the error code has a magnitude between 1 and 1099.
     */
    public void NGOGetForm(String cabinetName, int userDBId, String currentDate, int formIndex,
                           JPDBInteger Status, JPDBForm formProp)
            throws JtsException {
        // Name of the service to be called.
        String serviceName = new String("NGOGetForm");

        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();

        XMLInput.append(fileProcessor.CreateInputFile(serviceName));

        /* start Connection specific set up */

        // The following is the error code
        // returned by the method .
        int errorCode = 0;
        String errMsg = new String();

        /* End Connection specific set up */
        try {

            XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));

            // The date string is sent unchanged as CurrentDateTime.
            XMLInput.append(fileProcessor.WriteValueOf
                    ((/// Start input specific set up
                            "CurrentDateTime"), currentDate));
            XMLInput.append(fileProcessor.WriteValueOf
                    ((
                            "FormIndex"), String.valueOf(formIndex)));


            /// End input specific set up

            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();

            String RecieveBuffer = inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);

            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();

            // This follows the same code ranges as the other services in this class.
            if (errorCode != 0 && Math.abs(errorCode) < 50000) {
                return;
            }

            /* Get Status */
            Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));

            // A nonzero status leaves formProp unchanged.
            if (Status.value != 0) {
                return;
            }

            /* Get values specific to output */
            // Start output specific set up

            formProp.copy(ParseThis.getForm());

            /* end output specific set up */

        } catch (IOException e) {
            errorCode = -1006;
            errMsg = ("Connection Lost.");
            jtsConnect.connectStatus = false;
        } catch (Exception e) {
            errorCode = -1000;
            errMsg = e.toString();
        } finally {
            if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0)) {
                throw new JtsException(errorCode, errMsg);
            }
        }
    }

    /**
     * NGOGetFormList() Get Different Forms
     *
     * @param cabinetName      Name of the cabinet.
     * @param userDBId        User database id.
     * @param dataDefIndex     Data definition index against which forms are retrieved.
     * @param startFrom        From which record Number to Start Fetching.
     * @param noOfRecordsToFetch No of records to Fetch
     * @param noOfRecordsFetched No. of records fetched.
     * @param totalNoOfRecords Total No of records.
     * @param Status     Status of operation.
     * @param formList         Vector returning JPDBForm Objects.
     * @exception JtsException JtsException is thrown if the error code has a magnitude between 1 and 1099.
     */
    public void NGOGetFormList(String cabinetName, int userDBId, int dataDefIndex, short startFrom,
                               short noOfRecordsToFetch, JPDBShort noOfRecordsFetched, JPDBShort totalNoOfRecords,
                               JPDBInteger Status, Vector formList)
            throws JtsException {
        // Name of the service to be called.
        String serviceName = new String("NGOGetFormList");

        XMLFileProcessor fileProcessor = new XMLFileProcessor();
        StringBuffer XMLInput = new StringBuffer();

        XMLInput.append(fileProcessor.CreateInputFile(serviceName));

        /* start Connection specific set up */

        // The following is the error code
        // returned by the method .
        int errorCode = 0;
        String errMsg = new String();

        /* End Connection specific set up */
        try {

            XMLInput.append(fileProcessor.WriteConnectInfo(cabinetName, userDBId));

            XMLInput.append(fileProcessor.WriteValueOf
                    ((/// Start input specific set up
                            "DataDefIndex"), String.valueOf(dataDefIndex)));
            // The start position is sent under the tag StartFrom.
            XMLInput.append(fileProcessor.WriteValueOf
                    ((
                            "StartFrom"), String.valueOf(startFrom)));
            XMLInput.append(fileProcessor.WriteValueOf
                    ((
                            "NoOfRecordsToFetch"), String.valueOf(noOfRecordsToFetch)));


            /// End input specific set up

            XMLInput.append(fileProcessor.CloseInputFile());
            fileProcessor.WriteFile(XMLInput.toString());
            InputOutputStream inoutStream = new InputOutputStream(jtsConnect.getInputStream(), jtsConnect.getOutputStream());
            inoutStream.writeObject(XMLInput.toString());
            inoutStream.flush();

            String RecieveBuffer = inoutStream.readObject();
            XMLParser ParseThis = new XMLParser(RecieveBuffer);

            errorCode = ParseThis.getErrorCode();
            errMsg = ParseThis.getErrorMessage();

            // This follows the same code ranges as the other services in this class.
            if (errorCode != 0 && Math.abs(errorCode) < 50000) {
                return;
            }

            /* Get Status */
            Status.copy(new JPDBInteger(ParseThis.getErrorCode(), errMsg));

            // A nonzero status returns before formList is cleared, so the caller's list keeps its
            // old contents.
            if (Status.value != 0) {
                return;
            }

            /* Get values specific to output */
            // Start output specific set up

            noOfRecordsFetched.copy(new JPDBShort(
                    ParseThis.getValueOf("NoOfRecordsFetched")));

            // The total is read from the reply independently of the fetched count.
            totalNoOfRecords.copy(new JPDBShort(
                    ParseThis.getValueOf("TotalNoOfRecords")));
            // The list is emptied only after a successful reply.
            formList.removeAllElements();
            // This call depends on noOfRecordsFetched having been filled from the reply just
            // above. Moving it earlier would pass the caller's old count.
            Vector temp = ParseThis.getFormList(noOfRecordsFetched.value);
            Enumeration en = temp.elements();
            formList.removeAllElements();
            while (en.hasMoreElements()) {
                // Each element is cast to JPDBForm. Any other element type is thrown as -1000.
                formList.addElement((JPDBForm) en.nextElement());
            }

            /* end output specific set up */

        } catch (IOException e) {
            errorCode = -1006;
            errMsg = ("Connection Lost.");
            jtsConnect.connectStatus = false;
        } catch (Exception e) {
            errorCode = -1000;
            errMsg = e.toString();
        } finally {
            if ((Math.abs(errorCode) < 1100) && (Math.abs(errorCode) > 0)) {
                throw new JtsException(errorCode, errMsg);
            }
        }

    }

}

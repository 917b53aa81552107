/*
 * Serves one accepted socket connection: it reads a single JSON request, checks its "Option"
 * against the listener's allowed list and its connection limit, and sends back a fixed JSON reply
 * or an XML error. run builds one reply string, sOutput, across all branches, and the finally
 * block writes it, lowers the shared per-listener counter, and closes the streams and socket. The
 * listener ID indexes both CommonUtil.LISTENERDETAILS and CommonUtil.LISTENERHANDLE. In a
 * LISTENERDETAILS row, column 0 is the label used in log lines, column 2 the connection limit, and
 * column 4 the allowed options. LISTENERHANDLE is shared with other workers, so updates to it are
 * synchronized.
 */
package com.garlevel.wsclient.handler.listener;

import com.garlevel.wsclient.common.Common;
import com.garlevel.wsclient.util.CommonUtil;
import com.garlevel.wsclient.util.LoggerUtil;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListenerWorker implements Runnable
{
	/**
	 * Row index into CommonUtil.LISTENERDETAILS and CommonUtil.LISTENERHANDLE; it must be a valid
	 * index in both arrays.
	 */
	private int iListenerID;
	/**
	 * The accepted client connection; this worker closes it when run ends.
	 */
	private Socket objSocket;

	/**
	 * Only stores the ID and socket; nothing is read until run is called, usually on a separate
	 * thread.
	 */
	public ListenerWorker(int iListenerID, Socket objSocket) {
		this.iListenerID = iListenerID;
		this.objSocket = objSocket;
	}

	/**
	 * Handles exactly one request and one reply per connection, then closes the connection. Every
	 * path inside the try leaves a reply in sOutput: JSON on success, XML with Status 1, 2 or 3 on
	 * error. If an option passes both checks but matches no branch, sOutput stays the empty string
	 * from its initializer and that is what gets written.
	 */
	@Override
	public void run() 
	{
		Common objCommon = new Common();
		DataInputStream dIn = null;
		DataOutputStream dOut = null;
		// Starts as empty strings so the finally block always has something to log and write, even
		// when reading fails early.
		String sInput = "";
		String sOutput = "";
		// Holds the result of writeDataToSocket; it is used only to decide whether to log a
		// success line.
		boolean bFlag = false;
		
		System.out.println("Processing Request Received on " + CommonUtil.LISTENERDETAILS[iListenerID][0]);
		LoggerUtil.LCLogger.info("Processing Request Received on " + CommonUtil.LISTENERDETAILS[iListenerID][0]);
		try
		{
			dIn = new DataInputStream(new BufferedInputStream(objSocket.getInputStream()));
			dOut = new DataOutputStream(new DataOutputStream(objSocket.getOutputStream()));
			
			sInput = objCommon.readDataFromSocket(dIn,LoggerUtil.LCLogger,LoggerUtil.LELogger,LoggerUtil.LXLogger);
			LoggerUtil.LXLogger.info(sInput);
			System.out.println("Input:"+sInput);
			JSONObject obj = new JSONObject(sInput);
			// getString throws if the "Option" key is absent or not a string, so such requests
			// also end in the Status 3 reply.
			String sOption = obj.getString("Option");

			// The option passes if its upper-cased form equals one of the names in the column-4 string.
			// Because of the upper-casing, column 4 must hold upper-case names.
			if(Arrays.asList(CommonUtil.LISTENERDETAILS[iListenerID][4].split("\\W+")).contains(sOption.toUpperCase()))
			{
				// Lets the request through while this listener's counter is at or below the limit
				// in column 2. For example, with a limit of "5", a counter of 5 passes and 6 gets
				// Status 1. This line reads the counter without the lock that guards the
				// decrement. A non-numeric column 2 makes parseInt throw, which gives Status 3.
				if(CommonUtil.LISTENERHANDLE[iListenerID]<=Integer.parseInt(CommonUtil.LISTENERDETAILS[iListenerID][2]))
					{
					System.out.println("Tracer111::");
					// Each option answers with fixed sample data
							if(sOption.equalsIgnoreCase("fetchPolicy"))
							{
									// Each branch clears sOutput before building, so the reply
									// holds only that option's data.
									sOutput= "";
									JSONObject searchObj = new JSONObject();
									searchObj.put("Policy Number", "010201010088870");
									searchObj.put("Policy Year", "2018");
									searchObj.put("Effective Date", "17/10/2018");
									searchObj.put("Expiry Date", "16/11/2019");
									searchObj.put("Insured Name", "JANE SAMPLE PERSON");
									searchObj.put("Policy Type", "Comprehensive Gold");
									searchObj.put("Policy Id", "");
									searchObj.put("Brnch Code", "");
								    JSONArray searchArray = new JSONArray();
									searchArray.put(searchObj);
									// Wraps the single record in a one-element JSON array, so the
									// client receives text of the form [{...}].
									sOutput = searchArray.toString();
							}
							else if(sOption.equalsIgnoreCase("fetchVehicle"))
							{
								sOutput= "";
								JSONObject vehicleObj = new JSONObject();
								vehicleObj.put("Plate No", "PL8790");
								vehicleObj.put("Model", "Alfa Romeo");
								vehicleObj.put("Chassis Number", "WXF4544545452");
								vehicleObj.put("Vehicle Manufacturing Year", "2018");
								JSONArray vehicleArray = new JSONArray();
								vehicleArray.put(vehicleObj);
								sOutput = vehicleArray.toString();
							}
							else if(sOption.equalsIgnoreCase("fetchODdriverDetails"))
							{
								sOutput= "";
								JSONObject ODdriverObj = new JSONObject();
								ODdriverObj.put("Q_OD_DRIVER_DETAILS_Nationality", "Islamic");
								ODdriverObj.put("Q_OD_DRIVER_DETAILS_NationalID", "88211221");
								ODdriverObj.put("Q_OD_DRIVER_DETAILS_Driver_Date_Of_Birth", "23/05/1988");
								ODdriverObj.put("Q_OD_DRIVER_DETAILS_Driver_Age", "21");
								ODdriverObj.put("Q_OD_DRIVER_DETAILS_Gender", "Male");
								ODdriverObj.put("Q_OD_DRIVER_DETAILS_Driver_License_No", "DL120721");
								ODdriverObj.put("Q_OD_DRIVER_DETAILS_Driver_License_Place_Of_Issue", "Dubai");
								ODdriverObj.put("Q_OD_DRIVER_DETAILS_License_Expiry_Date", "23/05/2018");
								
								
								// Unlike the array replies, this option returns the bare JSON
								// object with no enclosing array.
								sOutput = ODdriverObj.toString();
							}
						else if(sOption.equalsIgnoreCase("fetchClaimHistory"))
							{
								sOutput= "";
								String datatobeconverted = "{\"Claim Above Notification Threshold\":\"false\","
										+ "\"Date of Intimation\":\"23/05/2018\","+
										"\"Processing Branch\":\"DUBAI\","+
										"\"Cause Of Loss\":\"Vehicle Damage\","+
										"\"Date of Loss\":\"23/05/2018\","+
										"\"Time of Loss\":\"23:30\","+
										"\"Police Report No\":\"12345\","+
										"\"Date of Reporting\":\"23/05/2018\","+
										"\"Third Party Insurance Recovery\":\"true\","+
										"\"Third Party Insurance\":\"1\","+
										"\"Accident Type\":\"5\","+
										"\"Accident Cause\":\"6\","+
										"\"Accident Location\":\"DUBAI\","+
										"\"Responsibility\":\"50\","+
										"\"Claimant isInsured\":\"true\"}";
							
									// Parsing the literal string gives the same kind of JSONObject
									// as building it with put calls. The result is then wrapped in
									// a one-element array like the other list replies.
									JSONObject claimObj = new JSONObject(datatobeconverted);
								    JSONArray claimHistoryArray = new JSONArray();
								    claimHistoryArray.put(claimObj);
								    sOutput = claimHistoryArray.toString();
							}
						
							
							else if(sOption.equalsIgnoreCase("FetchPartyID"))
							{
								sOutput= "";
									JSONObject partyObj = new JSONObject();
									partyObj.put("partyid", "12345");
									JSONArray partyIDArray = new JSONArray();
									partyIDArray.put(partyObj);
									// Returns a one-element array whose only object has the single
									// key "partyid".
									sOutput = partyIDArray.toString();
							}
							
							else if(sOption.equalsIgnoreCase("FetchClaimantDetail"))
							{
								sOutput= "";
								JSONObject ClaimantDetailObj = new JSONObject();
								ClaimantDetailObj.put("Q_CLAIMANT_DETAILS_Claimant_Name", "Claimant Sample");
								ClaimantDetailObj.put("Q_CLAIMANT_DETAILS_ClaimantNationalID", "88211221");
								ClaimantDetailObj.put("Q_CLAIMANT_DETAILS_Claimant_Email_ID", "claimant@mail.example");
								ClaimantDetailObj.put("Q_CLAIMANT_DETAILS_Claimant_Mobile_no", "5550100");
								ClaimantDetailObj.put("Q_CLAIMANT_DETAILS_IBAN_Details", "ZXWE123");
								// Returns a bare object, like the OD driver option, not an array.
								sOutput = ClaimantDetailObj.toString();
							
							}
						else if(sOption.equalsIgnoreCase("fetchPolicyDetails"))
						{
									sOutput= "";
									JSONObject policyObj = new JSONObject();
									policyObj.put("PNo", "010201010088870");
									policyObj.put("PType", "Comprehensive Gold");
									policyObj.put("TheInsured", "JANE SAMPLE PERSON");
									policyObj.put("Address", "Dubai");
									policyObj.put("Premium", "1000.00");
									policyObj.put("OutStandingPremium", "250.00");
									policyObj.put("textbox1125", "Alfa Romeo");
									policyObj.put("textbox1124", "Toyota");
									policyObj.put("ChassisNo", "WXF4544545452");
									policyObj.put("YearofManufac", "2018");
									policyObj.put("textbox1137", "4-wheeler");
									policyObj.put("Color", "Green");
									policyObj.put("CC", "1000");
									policyObj.put("textbox1138", "26");
									policyObj.put("RepairCondition", "Agency");
									policyObj.put("SeatingCapacity", "4");
									policyObj.put("BrokerName", "SAMPLE BROKER");
									policyObj.put("Tonnage", "500");
									policyObj.put("RegnText", "REGN5743");
									policyObj.put("textbox1133", "5641235");
									policyObj.put("EngineNo", "3423423");
									policyObj.put("SumInsured", "3002");
									policyObj.put("PolicyExcess", "15000.00");
									policyObj.put("OptionalCover", "Rent A Car");
									policyObj.put("ClauseList", "ABC");
									policyObj.put("Period of Insurance", "10");
									policyObj.put("Risk Type", "Medical");
									
									String datatobeconverted = "{\"EDescription\":\"ABC\","
											+ "\"TEXT\":\"ABC\","+
											"\"Create Date\":\"12/01/2018\","+
											"\"Modify Date\":\"18/09/2018\"}";
							
									JSONObject clauseObj = new JSONObject(datatobeconverted);
								    JSONArray clauseArray = new JSONArray();
								    clauseArray.put(clauseObj);
								    // Nests the clause list inside the policy object, so the reply
								    // is a single object with array-valued fields, not a top-level
								    // array.
								    policyObj.put("clauseArray", clauseArray);
								    
								    String datatobeconverted1 = "{\"Endorsement No\":\"424\","
											+ "\"Endorsement Date\":\"23/05/2018\","+
											"\"Endorsement Text\":\"PQR\","+
											"\"Endorsement Type\":\"ABC\","+
											"\"Old Premium\":\"233.00\","+
											"\"New Premium\":\"1234.00\"}";
							
									JSONObject endorseObj = new JSONObject(datatobeconverted1);
								    JSONArray endorseArray = new JSONArray();
								    endorseArray.put(endorseObj);
								    // The endorsement, outstanding-premium and driver lists are
								    // each nested the same way, as one-element arrays under their
								    // own keys.
								    policyObj.put("EndorseArray", endorseArray);
								    String datatobeconverted2 = "{\"Outstanding premium amount\":\"679\"}";
									JSONObject outstandObj = new JSONObject(datatobeconverted2);
								    JSONArray outstandArray = new JSONArray();
								    outstandArray.put(outstandObj);
								    policyObj.put("outstandArray", outstandArray);

								    String datatobeconverted3 = "{\"Main Driver\":\"ABC\", "
								    		+ "\"Name\":\"ABC\", "+
								    		"\"Date of Birth\":\"23/05/1992\", "
								    		+"\"Driving Experience\":\"ABC\"}";
									JSONObject driverObj = new JSONObject(datatobeconverted3);
								    JSONArray driverArray = new JSONArray();
								    driverArray.put(driverObj);
								    policyObj.put("driverArray", driverArray);
								    
								    
								    
									// Parses a 25-element cover list from a literal string. The
									// "\r\n" between elements is whitespace, which the JSON parser
									// skips. Benefit amounts run from 121 up to 145, one per entry
									// in order.
									JSONArray coverArray = new JSONArray("[{\"Cover Code\":\"CMOT1\",\"Benefit Amount\":\"121\",\"Cover Description\":\"Loss or Damage of Vehicle\"},\r\n" + 
								    		"{\"Cover Code\":\"CMOT10\",\"Benefit Amount\":\"122\",\"Cover Description\":\"Personal Belongings\"},\r\n" + 
								    		"{\"Cover Code\":\"CMOT11\",\"Benefit Amount\":\"123\",\"Cover Description\":\"Windscreen Damage\"},\r\n" + 
								    		"{\"Cover Code\":\"CMOT12\",\"Benefit Amount\":\"124\",\"Cover Description\":\"Replacement of Locks\"},\r\n" + 
								    		"{\"Cover Code\":\"CMOT13\",\"Benefit Amount\":\"125\",\"Cover Description\":\"Valet Parking Theft\"},\r\n" + 
								    		"{\"Cover Code\":\"CMOT15\",\"Benefit Amount\":\"126\",\"Cover Description\":\"Auto Gap Insurance\"},\r\n" + 
								    		"{\"Cover Code\":\"CMOT16\",\"Benefit Amount\":\"127\",\"Cover Description\":\"Road Side Assistance\"},\r\n" + 
								    		"{\"Cover Code\":\"CMOT17\",\"Benefit Amount\":\"128\",\"Cover Description\":\"Accessories Enhancements cover\"},\r\n" + 
								    		"{\"Cover Code\":\"CMOT18\",\"Benefit Amount\":\"129\",\"Cover Description\":\"Theft by Hirer\"},\r\n" + 
								    		"{\"Cover Code\":\"CMOT19\",\"Benefit Amount\":\"130\",\"Cover Description\":\"Tool Of Trade\"},\r\n" + 
								    		"{\"Cover Code\":\"CMOT20\",\"Benefit Amount\":\"131\",\"Cover Description\":\"Orange Card\"},\r\n" + 
								    		"{\"Cover Code\":\"CMOT21\",\"Benefit Amount\":\"132\",\"Cover Description\":\"Personal Accident\"},\r\n" + 
								    		"{\"Cover Code\":\"CMOT23\",\"Benefit Amount\":\"133\",\"Cover Description\":\"Third Party Property Damage\"},\r\n" + 
								    		"{\"Cover Code\":\"CMOT24\",\"Benefit Amount\":\"134\",\"Cover Description\":\"Geographical Expansion Cover\"},\r\n" + 
								    		"{\"Cover Code\":\"CMOT25\",\"Benefit Amount\":\"135\",\"Cover Description\":\"Track Day\"},\r\n" + 
								    		"{\"Cover Code\":\"CMOT26\",\"Benefit Amount\":\"136\",\"Cover Description\":\"Third Party Bodily Injury\"},\r\n" + 
								    		"{\"Cover Code\":\"CMOT27\",\"Benefit Amount\":\"137\",\"Cover Description\":\"Loading and Unloading\"},\r\n" + 
								    		"{\"Cover Code\":\"CMOT28\",\"Benefit Amount\":\"138\",\"Cover Description\":\"Vehicle Graphics\"},\r\n" + 
								    		"{\"Cover Code\":\"CMOT29\",\"Benefit Amount\":\"139\",\"Cover Description\":\"Ambulance Cover\"},\r\n" + 
								    		"{\"Cover Code\":\"CMOT4\",\"Benefit Amount\":\"140\",\"Cover Description\":\"Courtesy Car Cash Benefit\"},\r\n" + 
								    		"{\"Cover Code\":\"CMOT6\",\"Benefit Amount\":\"141\",\"Cover Description\":\"Off Road Coverage\"},\r\n" + 
								    		"{\"Cover Code\":\"CMOT7\",\"Benefit Amount\":\"142\",\"Cover Description\":\"Emergency Medical Expenses\"},\r\n" + 
								    		"{\"Cover Code\":\"CMOT8\",\"Benefit Amount\":\"143\",\"Cover Description\":\"Personal Injury\"},\r\n" + 
								    		"{\"Cover Code\":\"CMOT9\",\"Benefit Amount\":\"144\",\"Cover Description\":\"Natural Disaster Strm Fld SRCC\"},\r\n" + 
								    		"{\"Cover Code\":\"4\",\"Benefit Amount\":\"145\",\"Cover Description\":\"Rent A Car\"}]");
									policyObj.put("coverArray", coverArray);
								    
								    // Serializing here includes all the nested arrays added above
								    // in the one reply string.
								    sOutput = policyObj.toString();
							}
						
					}
						else
					{
						// Status 1 means the listener's connection counter is above the column 2
						// limit.
						sOutput = "<NGWebServiceClient_Output>";
						sOutput = sOutput + "<Status>1</Status>";
						sOutput = sOutput + "<Error>Maximum Connection Reached. Please Try Again in Few Second.</Error>";
						sOutput = sOutput + "</NGWebServiceClient_Output>";
					}
				}
			else
			{
				// Status 2 means the option is not in the column 4 list. Parsing still happens
				// first, so a malformed request gets Status 3 instead.
				sOutput = "<NGWebServiceClient_Output>";
				sOutput = sOutput + "<Status>2</Status>";
				sOutput = sOutput + "<Error>Request is Not Allowed by Listener. Please Contact Administrator.</Error>";
				sOutput = sOutput + "</NGWebServiceClient_Output>";
			}
		}
		catch(Exception e)
		{
			// Any exception in reading, parsing or building replaces sOutput with a Status 3
			// reply. The Error text comes from e.getMessage(), and string concatenation turns a
			// null message into the text "null".
			LoggerUtil.LELogger.error("Error:", e);
			e.printStackTrace();
			
			sOutput = "<NGWebServiceClient_Output>";
			sOutput = sOutput + "<Status>3</Status>";
			sOutput = sOutput + "<Error>"+e.getMessage()+"</Error>";
			sOutput = sOutput + "</NGWebServiceClient_Output>";
		}
		finally
		{
			LoggerUtil.LXLogger.info(sOutput);
			// Runs whether the try finished normally or went through the catch, so the client gets
			// exactly one reply on either path.
			bFlag = objCommon.writeDataToSocket(dOut,sOutput,LoggerUtil.LCLogger,LoggerUtil.LELogger,LoggerUtil.LXLogger);
			if(bFlag){LoggerUtil.LCLogger.info("Data Write to Socket Successfully.");}
			
			// This line is logged even when bFlag is false; the write's own outcome is shown only
			// by the separate success line above.
			System.out.println("Request Received on " + CommonUtil.LISTENERDETAILS[iListenerID][0] + " Processed Successfully.");
			LoggerUtil.LCLogger.info("Request Received on " + CommonUtil.LISTENERDETAILS[iListenerID][0] + " Processed Successfully.");
			
			/*******************************
				DECREMENT THE COUNTER
			*******************************/
			synchronized (CommonUtil.LISTENERHANDLE) {
				CommonUtil.LISTENERHANDLE[iListenerID] --;
			}

			// Each close has its own try, so a failure closing one stream still lets the next
			// stream and the socket be closed. The null checks cover the case where getting a
			// stream failed before it was assigned.
			if(dIn != null){try{dIn.close();}catch(IOException e){LoggerUtil.LELogger.error("Error:", e);}}
			if(dOut != null){try{dOut.close();}catch(IOException e){LoggerUtil.LELogger.error("Error:", e);}}
			// The socket is closed last, after both streams that wrap its input and output.
			if(objSocket != null){try{objSocket.close();}catch(IOException e){LoggerUtil.LELogger.error("Error:", e);}}
		}
	}
}

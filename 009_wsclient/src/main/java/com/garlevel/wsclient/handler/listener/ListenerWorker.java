/*
 * Serves one accepted connection. It reads a length-framed JSON request through Common, checks the
 * option against the listener's allowed names and the live count against its limit, builds a
 * reply, then writes it back with the same framing. Every path ends in the finally block, which
 * sends the reply, lowers the LISTENERHANDLE count that ListenerHandler raised, and closes the
 * streams and socket. A rejection or error comes back as XML with Status 1 (limit), 2 (option not
 * allowed) or 3 (exception).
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

public class ListenerWorker implements Runnable {

	private int iListenerID;
	private Socket objSocket;
	
	public ListenerWorker(int iListenerID, Socket objSocket) {
		this.iListenerID = iListenerID;
		this.objSocket = objSocket;
	}

	@Override
	public void run() {
		Common objCommon = new Common();
		System.out.println("Processing Request Received on " +  CommonUtil.LISTENERDETAILS[iListenerID][0]);
		LoggerUtil.LCLogger.info("Processing Request Received on " +  CommonUtil.LISTENERDETAILS[iListenerID][0]);
		String sOutput = "";
		String sInput = "";
		DataInputStream dIn = null; 
        DataOutputStream dOut = null;
		try
		{
			dIn = new DataInputStream(new BufferedInputStream(objSocket.getInputStream())); 
            dOut = new DataOutputStream(new DataOutputStream(objSocket.getOutputStream())); 

            //read request input from socket.
            sInput = objCommon.readDataFromSocket(dIn, LoggerUtil.LCLogger, LoggerUtil.LELogger, LoggerUtil.LXLogger); 
          
			LoggerUtil.LXLogger.info(sInput);
			System.out.println("Input:" + sInput);
			JSONObject obj = new JSONObject(sInput);
			// The request must be a JSON object whose "Option" member is an object holding a
			// string "Option". Otherwise org.json throws and the reply is Status 3 with the
			// exception message.
			String sOption = (obj.getJSONObject("Option")).getString("Option");
			// The upper-cased option must equal one of the names in column 4 of the listener
			// details.
			if (Arrays.asList(CommonUtil.LISTENERDETAILS[iListenerID][4].split("\\W+")).contains(sOption.toUpperCase())){
				// The count already includes this connection, so with a limit of 5 the sixth
				// concurrent request sees 6 and gets Status 1.
				if (CommonUtil.LISTENERHANDLE[iListenerID] <= Integer.parseInt(CommonUtil.LISTENERDETAILS[iListenerID][2])) {
					System.out.println("Trace111::");
					
					// extract request type from input.
					String sRequestType = objCommon.getValueByTag(sInput, "RequestType"); 
					
					// The value comes from a search of the raw request text for
					// <RequestType>...</RequestType>. When that tag is absent, or its value is not
					// fetchPolicy, sOutput stays empty.
					if (sRequestType.equalsIgnoreCase("fetchPolicy")) {
						sOutput = "";
						System.out.println("Trace1113423::" + sOutput);
						
						// Builds a fixed one-record JSON array; only the request type decides
						// whether it is sent.
						JSONObject jo = new JSONObject();
						jo.put("Policy #", "010201010088870");
						jo.put("Year", "2018");
						jo.put("Effective Date", "17/10/2018");
						jo.put("Expiry Date", "16/11/2019");
						jo.put("Insured Name", "JANE SAMPLE DOE");
						jo.put("Policy Type", "Comprehensive Gold");
						
						JSONArray ja = new JSONArray();
						ja.put(jo);
						sOutput = ja.toString();
						System.out.println("Trace::" + sOutput);
					}
				} else {
					sOutput = "<" + CommonUtil.UTILITYNAME + "_Output><Status>1</Status><Error>Maximum Connection Reached. Please Try Again in Few Second.</Error></"+CommonUtil.UTILITYNAME+"_Output>";
				}
			} else {
				sOutput = "<" + CommonUtil.UTILITYNAME + "_Output><Status>2</Status><Error>Request is Not Allowed by Listener. Please Contact Administrator.</Error></"+CommonUtil.UTILITYNAME+"_Output>";
			}
		}
		catch (Exception e)
		{
			LoggerUtil.LELogger.error("Error:", e);
			e.printStackTrace();
			sOutput = "<" + CommonUtil.UTILITYNAME + "_Output><Status>3</Status><Error>" + e.getMessage() + "</Error></"+CommonUtil.UTILITYNAME+"_Output>";
		}
		finally
		{
			// An empty sOutput makes the writer send nothing and return false, so the client gets
			// no reply before the socket closes. If dOut was never created, the writer catches and
			// logs the resulting exception.
			LoggerUtil.LXLogger.info(sOutput);
            //write response output to socket
            boolean bFlag = objCommon.writeDataToSocket(dOut, sOutput, LoggerUtil.LCLogger, LoggerUtil.LELogger, LoggerUtil.LXLogger);
            if (bFlag)
            {
                LoggerUtil.LCLogger.info("Data Write to Socket Successfully.");
            }
			System.out.println("Request Received on " +  CommonUtil.LISTENERDETAILS[iListenerID][0] + " Processed Successfully.");
			LoggerUtil.LCLogger.info("Request Received on " +  CommonUtil.LISTENERDETAILS[iListenerID][0] + " Processed Successfully.");
			synchronized (CommonUtil.LISTENERHANDLE) {
				// Runs on every path, balancing the increment made in ListenerHandler at accept.
				CommonUtil.LISTENERHANDLE[iListenerID] = CommonUtil.LISTENERHANDLE[iListenerID] - 1;
			}
			
        	//close connection.
            if (dIn != null)
            {
                try
                {
                    dIn.close();
                }
                catch (IOException e)
                {
                	LoggerUtil.LELogger.error("Error:", e);
                }
            }
            if (dOut != null)
            {
                try
                {
                    dOut.close();
                }
                catch (IOException e)
                {
                	LoggerUtil.LELogger.error("Error:", e);
                }
            }
            if (objSocket != null)
            {
                try
                {
                	objSocket.close();
                }
                catch (IOException e)
                {
                	LoggerUtil.LELogger.error("Error:", e);
                }
            }
		}
	}
}

/*
 * Runs the fraud ruleset over SOAP and reduces the reply to a small JSON result. getFraudResponse
 * builds the envelope through GenerateSOAPXML, using column 11 of the listener's
 * CommonUtil.LISTENERDETAILS row as the version. It sends the envelope with NGWebServiceClient and
 * converts the XML reply to JSON with org.json XML. It then reads the rule outputs along Envelope,
 * Body, executeRulesetResponse, return and fraudindicatorentityobj. The returned JSON text carries
 * Message and status, plus data on success or errorCode ERRCLM01 otherwise.
 */
package com.garlevel.wsclient.main;

import com.garlevel.webserviceclient.NGWebServiceClient;
import com.garlevel.wsclient.util.CommonUtil;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

public class SOAPClient {
	
	/**
	 * Shared by all calls on this instance; GenerateSOAPXML keeps no fields, so sharing it carries
	 * no state between calls.
	 */
	GenerateSOAPXML objGenerateSOAPXML = new GenerateSOAPXML();
	

	/**
	 * Failures inside the try, from bad request JSON to an unexpected reply, end as the fail
	 * result instead of an exception.
	 */
	public String getFraudResponse(Logger lCLogger, Logger LXLogger, Logger lELogger, Logger lTLogger, int iListenerID, String sEndPoint, String sWSDL, String sRequestString) {
		
		String sResponseString = "";
		String sInputXML = "";
		lCLogger.debug("inside get soap response method ");
		long lStartTime = System.currentTimeMillis();
		JSONObject finalResponseJson= new JSONObject();
		JSONObject ruleOutputJson=new JSONObject();
		try {
			
			lCLogger.debug("before calling generate xml method");

			
			// A JSONException from a missing request key lands in the catch below and yields the
			// fail result.
			sInputXML = objGenerateSOAPXML.getFraudXML(lCLogger, LXLogger, lELogger, sRequestString, CommonUtil.LISTENERDETAILS[iListenerID][11]);
			
			LXLogger.debug("SOAP sInputXML: " + sInputXML);

			NGWebServiceClient ngwsclnt = new NGWebServiceClient(true);
			String sOutputXML = ngwsclnt.ExecuteWs(1, sInputXML, sEndPoint, "", sWSDL);
		
			LXLogger.debug("SOAP sOutputXML: " + sOutputXML);
			
			// Element names keep their prefixes in the converted JSON, so the lookups below must
			// use soapenv: and ns: exactly as the reply spells them.
			JSONObject json= XML.toJSONObject(sOutputXML);
			
			JSONObject responseJson=new JSONObject();
			
			// getJSONObject throws when Envelope or Body is missing, which the catch turns into
			// the fail result. Only a missing executeRulesetResponse reaches the else branch.
			if(json.getJSONObject("soapenv:Envelope").getJSONObject("soapenv:Body").has("ns:executeRulesetResponse")) {
				
				// If the response element lacks return or fraudindicatorentityobj, the fail
				// response is returned.
				if(json.getJSONObject("soapenv:Envelope").getJSONObject("soapenv:Body").getJSONObject("ns:executeRulesetResponse").has("return")
						&& json.getJSONObject("soapenv:Envelope").getJSONObject("soapenv:Body").getJSONObject("ns:executeRulesetResponse").getJSONObject("return").has("fraudindicatorentityobj")) {
					
					ruleOutputJson=json.getJSONObject("soapenv:Envelope").getJSONObject("soapenv:Body").getJSONObject("ns:executeRulesetResponse").getJSONObject("return").getJSONObject("fraudindicatorentityobj");
					
					
					// Each get throws if its output element is absent. Message and status are set
					// only after all fifteen reads, so a partial reply leaves finalResponseJson
					// empty until the catch adds the fail fields. Output keys are renamed:
					// rule_01_output becomes rule_01 and topthreefraud becomes rule_TT.
					responseJson.put("rule_01", ruleOutputJson.get("rule_01_output"));
					responseJson.put("rule_02", ruleOutputJson.get("rule_02_output"));
					responseJson.put("rule_03", ruleOutputJson.get("rule_03_output"));
					responseJson.put("rule_04", ruleOutputJson.get("rule_04_output"));
					responseJson.put("rule_05", ruleOutputJson.get("rule_05_output"));
					responseJson.put("rule_06", ruleOutputJson.get("rule_06_output"));
					responseJson.put("rule_07", ruleOutputJson.get("rule_07_output"));
					responseJson.put("rule_08", ruleOutputJson.get("rule_08_output"));
					responseJson.put("rule_09", ruleOutputJson.get("rule_09_output"));
					responseJson.put("rule_10", ruleOutputJson.get("rule_10_output"));
					responseJson.put("rule_11", ruleOutputJson.get("rule_11_output"));
					responseJson.put("rule_12", ruleOutputJson.get("rule_12_output"));
					responseJson.put("rule_13", ruleOutputJson.get("rule_13_output"));
					responseJson.put("rule_14", ruleOutputJson.get("rule_14_output"));
					responseJson.put("rule_TT", ruleOutputJson.get("topthreefraud"));
					finalResponseJson.put("Message", "Rule Executed Successfully");
					finalResponseJson.put("status", "Pass");
					finalResponseJson.put("data", responseJson);
					
					lCLogger.debug("finalresponse json"+finalResponseJson.toString());
					
				} else {
					finalResponseJson.put("Message", "Rule Not Executed Successfully");
					finalResponseJson.put("status", "fail");
					finalResponseJson.put("errorCode", "ERRCLM01");
				}
				
			}else {
				
				finalResponseJson.put("Message", "Rule Not Executed Successfully");
				finalResponseJson.put("status", "fail");
				finalResponseJson.put("errorCode", "ERRCLM01");
				lCLogger.debug("finalresponse json in else condition "+finalResponseJson.toString());
				
			}
			
			lCLogger.debug("response from generate xml method" + sResponseString);
		} catch (Exception ex) {
			
			lELogger.error("Error:", ex);
			// put can itself throw JSONException, so it needs its own try; if it fails, the
			// returned JSON may lack some of these fields.
			try {
				finalResponseJson.put("Message", "Rule Not Executed Successfully");
				finalResponseJson.put("status", "fail");
				finalResponseJson.put("errorCode", "ERRCLM01");
			} catch (JSONException e) {
				lELogger.error("Error:", e);
			}

		}
		
		lCLogger.debug("finalresponse return json "+finalResponseJson.toString());
		
		// The measured time covers XML building, the service call and the conversion, and it is
		// logged for failures too.
		long lEndTime = System.currentTimeMillis();
		long difference = lEndTime - lStartTime;
		lTLogger.info("Time in Process Request-"  + sEndPoint + " " + difference + " ms.");
		
		return finalResponseJson.toString();
		
	}
}

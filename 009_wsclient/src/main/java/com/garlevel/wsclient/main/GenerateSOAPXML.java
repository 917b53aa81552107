/*
 * Turns a JSON request string into the SOAP envelope text for an executeRuleset call. getFraudXML
 * parses the JSON and reads fifteen distinct keys into sixteen fixed elements inside
 * fraudindicatorentityobj, then closes the envelope. Each value is passed through escapeXml before
 * it is wrapped in its element. The caller supplies the version string that is spliced into the
 * target namespace. Neither method keeps state, so one instance can be shared freely.
 */
package com.garlevel.wsclient.main;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class GenerateSOAPXML {

	/**
	 * Returns the whole envelope as one string. A malformed request or a missing key raises
	 * JSONException, which is logged and rethrown, so a partial XML string is never returned.
	 */
	public String getFraudXML(Logger lCLogger, Logger LXLogger, Logger lELogger, String sRequestString, String sVersion)
			throws JSONException {

		StringBuffer sbInputXML = null;
		
		try {
			JSONObject inputJson= new JSONObject(sRequestString);
			sbInputXML = new StringBuffer();
			sbInputXML.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:fra=\"http://fraudindicatorgroup.V").append(sVersion).append(".Fraud_IndicatorRepository/\">");
			sbInputXML.append("<soapenv:Header/><soapenv:Body><fra:executeRuleset><args0>");
			sbInputXML.append("<cabinetName>rsame</cabinetName>");
			sbInputXML.append("<fraudindicatorentityobj>");
			// JSONObject.get throws JSONException when the key is absent, so every key read here
			// must be present in the request. A JSON null arrives as JSONObject.NULL and is
			// written as the text null.
			sbInputXML.append("<vehicle_loss_date>").append(escapeXml(inputJson.get("vehicleLossDate"))).append("</vehicle_loss_date>");
			sbInputXML.append("<policy_inception_date>").append(escapeXml(inputJson.get("policyInceptionDate"))).append("</policy_inception_date>");	
			sbInputXML.append("<policy_expiry_date>").append(escapeXml(inputJson.get("policyExpiryDate"))).append("</policy_expiry_date>");
			sbInputXML.append("<claim_notice_date>").append(escapeXml(inputJson.get("claimNoticeDate"))).append("</claim_notice_date>");
			sbInputXML.append("<police_report_date>").append(escapeXml(inputJson.get("policeReportDate"))).append("</police_report_date>");
			sbInputXML.append("<no_of_claims>").append(escapeXml(inputJson.get("noOfClaims"))).append("</no_of_claims>");
			sbInputXML.append("<driver_name>").append(escapeXml(inputJson.get("driverName"))).append("</driver_name>");
			sbInputXML.append("<policy_holder_name>").append(escapeXml(inputJson.get("policyHolderName"))).append("</policy_holder_name>");
			// The same endorsemenetDate key fills both this element and the next one.
			sbInputXML.append("<endorsement_effectivedate>").append(escapeXml(inputJson.get("endorsemenetDate"))).append("</endorsement_effectivedate>");
			sbInputXML.append("<siendorsmnt_effectivedate>").append(escapeXml(inputJson.get("endorsemenetDate"))).append("</siendorsmnt_effectivedate>");
			sbInputXML.append("<blacklisted_flag>").append(escapeXml(inputJson.get("blackListFlag"))).append("</blacklisted_flag>");
			sbInputXML.append("<previous_suspected_claim>").append(escapeXml(inputJson.get("previousSuspectedClm"))).append("</previous_suspected_claim>");
			sbInputXML.append("<previous_fraud_claim>").append(escapeXml(inputJson.get("previousFraudClm"))).append("</previous_fraud_claim>");
			sbInputXML.append("<vehicle_model_id>").append(escapeXml(inputJson.get("vehicleModel"))).append("</vehicle_model_id>");
			sbInputXML.append("<vehicle_loss_time>").append(escapeXml(inputJson.get("vehicleLossTime"))).append("</vehicle_loss_time>");
			sbInputXML.append("<tpi_case>").append(escapeXml(inputJson.get("tpiCase"))).append("</tpi_case>");
			
			sbInputXML.append("</fraudindicatorentityobj>");
			sbInputXML.append("</args0>");
			sbInputXML.append("</fra:executeRuleset></soapenv:Body></soapenv:Envelope>");
			
		} catch (JSONException e) {
			lELogger.error("Error:", e);
			throw e;
		}
		
		// Reached only when parsing succeeded, because the catch rethrows, so the buffer is never
		// null here.
		return sbInputXML.toString();
	}

	// Escapes XML special characters so request values cannot alter the SOAP structure
	private static String escapeXml(Object value) {
		// String.valueOf turns numbers and booleans into their usual text, so 3 becomes "3" and
		// true becomes "true".
		String sValue = String.valueOf(value);
		// Sized to the input length; the builder grows when an entity replaces a character, so
		// "A&B" (3 chars) becomes "A&amp;B" (7 chars).
		StringBuilder sbEscaped = new StringBuilder(sValue.length());
		for (int i = 0; i < sValue.length(); i++) {
			char c = sValue.charAt(i);
			switch (c) {
			case '&':
				sbEscaped.append("&amp;");
				break;
			case '<':
				sbEscaped.append("&lt;");
				break;
			case '>':
				sbEscaped.append("&gt;");
				break;
			case '"':
				sbEscaped.append("&quot;");
				break;
			case '\'':
				sbEscaped.append("&apos;");
				break;
			// Every other character, including non-ASCII ones, is copied unchanged.
			default:
				sbEscaped.append(c);
			}
		}
		return sbEscaped.toString();
	}
}

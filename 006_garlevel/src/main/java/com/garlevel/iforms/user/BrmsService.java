/*
 * Calls a remote rules service over SOAP to get a margin value and hands it back to the form as a
 * small XML fragment. The form framework calls these overrides; only executeCustomService does
 * work, and the others return null or do nothing. That method prints its inputs, posts a fixed
 * request envelope to an endpoint on a configurable host, reads the margin element from the reply
 * and wraps it in data and margin tags.
 */
package com.garlevel.iforms.user;

import com.garlevel.iforms.FormDef;
import com.garlevel.iforms.custom.IFormReference;
import com.garlevel.iforms.custom.IFormServerEventHandler;
import com.garlevel.webserviceclient.NGWebServiceClient;
import Jdts.Parser.XMLParser;

import org.json.simple.JSONArray;

/**
 * Each override has the signature the handler interface requires, so the form framework can call
 * it for the matching form or server event.
 */
public class BrmsService implements IFormServerEventHandler {

	@Override
	public JSONArray executeEvent(FormDef formDef, IFormReference formRef, String control, String event) {
		return null;
	}

	@Override
	public JSONArray validateSubmittedForm(FormDef formDef, IFormReference formRef, String object) {
		return null;
	}

	@Override
	public void beforeFormLoad(FormDef formDef, IFormReference formRef) {

	}

	@Override
	public String executeServerEvent(IFormReference formRef, String control, String event, String object) {
		return null;
	}

	@Override
	public String executeCustomService(FormDef formDef, IFormReference formRef, String control, String event, String object) {
		// The control string is parsed as XML and its InParams value is printed; the envelope
		// below does not use what is read here.
		System.out.println(control + " " + event + " " + object);
		XMLParser xl = new XMLParser(control);
		System.out.println(xl.getValueOf("InParams"));
		xl.getValueOf("value1");
		
		// Every field in the request is fixed in this literal, so the same envelope is sent
		// whatever control, event or object the caller passes.
		String myvar ="<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:mar=\"http://MarginEntities.V1_0.Margin/\">"
				+"   <soap:Header/>"
				+"   <soap:Body>"
				+"      <mar:executeRuleset>"
				+"         <param0>"
				+"            <cabinetName>democabinet</cabinetName>"
				+"            <loginReqd>Y</loginReqd>"
				+"            <marginFieldsobj>"
				+"               <planCode>NGT02</planCode> " 
				+"				<policyTerm>10</policyTerm> " 
				+"				<proposalDate>2-12-2018 0:0:0</proposalDate> " 
				+"				<postalCode>11056</postalCode> " 
				+"				<modeOfPayment></modeOfPayment> " 
				+"				<frequency>1</frequency> " 
				+"				<Quotation_Number></Quotation_Number> " 
				+"				<premiumpaymentTerm>10</premiumpaymentTerm> " 
				+"				<hosptReimbursementFlag>I</hosptReimbursementFlag> " 
				+"				<CashorReimbursment>null</CashorReimbursment> " 
				+"				<Hosptbenifitavail>N</Hosptbenifitavail> " 
				+"				<isRiderIncluded>N</isRiderIncluded>, " 
				+"				<isclIncluded>Y</isclIncluded> " 
				+"				<clFamilyFlag>I</clFamilyFlag> " 
				+"				<nooflifecashless>0</nooflifecashless>, " 
				+"				<contributionAmt></contributionAmt> " 
				+"			<mainInsured>" 
				+"				<age>28</age>" 
				+"				<gender>M</gender>" 
				+"				<occupationCode>2</occupationCode>" 
				+"				<monthlyIncome>170000</monthlyIncome>" 
				+"				<basicCover>" 
				+"		<basicSumAssured>1000000</basicSumAssured> " 
				+"		</basicCover> " 
				+"		<riderLevel> " 
				+"			<riderCode>HRCL</riderCode>" 
				+"			<minSumAssured></minSumAssured>" 
				+"			<maxSumAssured></maxSumAssured>" 
				+"			<sumAssured>400000</sumAssured>" 
				+"		</riderLevel>" 
				
				+"		</mainInsured>" 
				
				+"               <typeOfSecurity>NA</typeOfSecurity>"
				+"               <workstepName>NA</workstepName>"
				+"            </marginFieldsobj>"
				+"            <password>PASSWORD_PLACEHOLDER</password>"
				+"            <userName>demo_user</userName>"
				+"         </param0>"
				+"      </mar:executeRuleset>"
				+"   </soap:Body>"
				+"</soap:Envelope>";
		
		NGWebServiceClient ngwsclnt = new NGWebServiceClient(false);

		// The host comes from the garlevel.brmsHost system property and falls back to the built-in
		// default when it is unset; the endpoint and WSDL URLs both use it, so one setting moves
		// both.
		String brmsHost = System.getProperty("garlevel.brmsHost", "203.0.113.10:8090");
		String EndPointurl = "http://" + brmsHost + "/ngrestapi/LifeNB/Margin_V1_0WebService.Margin_V1_0WebServiceHttpSoap12Endpoint/";
		// The envelope, the endpoint, the operation name executeRuleset and the WSDL URL on the
		// same host are passed together; the raw reply is printed before parsing.
		String SOAPResponse_xml=ngwsclnt.ExecuteWs(2, myvar, EndPointurl, "executeRuleset","http://" + brmsHost + "/ngrestapi/LifeNB/premium?wsdl");
		System.out.println(SOAPResponse_xml);	
		XMLParser xp = new XMLParser(SOAPResponse_xml);
		String data = xp.getValueOf("margin");
		System.out.println(data);
		
		// The margin text goes in as it is, for example 1234 becomes
		// <data><margin>1234</margin></data>; a null from the parser becomes the text null through
		// string concatenation.
		return "<data>" + "<margin>" + data + "</margin>" + "</data>";

	}

	@Override
	public String getCustomFilterXML(FormDef formDef, IFormReference formRef, String control) {
		return null;
	}

	@Override
	public String setMaskedValue(String str, String pattern) {
		return null;
	}

}

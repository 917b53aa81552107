/*
 * Handles server events for the settlement team step by comparing the second argument against
 * fixed names and calling Settlement_Service or FNOL_Service. Settlement names that position
 * controlName; here it is named event_type. Most checks are independent ifs rather than an else-if
 * chain, so several branches can run for one call. Branches that do not return fall through to the
 * end, where the incoming data string is returned unchanged. The third argument selects a
 * sub-action for ReservesSettlement and Decision.
 */
package com.garlevel.workstep;

import com.garlevel.iforms.EControl;
import com.garlevel.iforms.FormDef;
import com.garlevel.iforms.custom.IFormReference;
import com.garlevel.iforms.custom.IFormServerEventHandler;
import com.garlevel.iforms.logger.CustomLogger;
import com.garlevel.mvcbeans.model.WorkdeskModel;
import com.garlevel.services.FNOL_Service;
import com.garlevel.services.Settlement_Service;

import java.text.ParseException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.simple.JSONArray;

/*#######################################################################################################################################
NAME of event handler- Settlement Team
########################################################################################################################################*/
public class Settlement_Team implements IFormServerEventHandler{

	
	CustomLogger consoleLogger = new CustomLogger();
	
	public final String className = this.getClass().getSimpleName();
	
	public Settlement_Team(){
		
	}
	
	@Override
	public void beforeFormLoad(FormDef formdef, IFormReference ifr) {
		
	}

	@Override
	public String executeCustomService(FormDef arg0, IFormReference arg1, String arg2, String arg3, String arg4) {
		return null;
	}

	@Override
	public JSONArray executeEvent(FormDef arg0, IFormReference arg1, String arg2, String arg3) {
		
		return null;
	}

	@Override
	public String executeServerEvent(IFormReference ifr, String event_type, String controlname, String data) {
		// Built per call with no form reference; its methods receive ifr explicitly.
		Settlement_Service settleServiceObj = new Settlement_Service();
		if (event_type.equalsIgnoreCase("FillChildWI")) {
			
			return (settleServiceObj.childWorkItemHandeling(ifr));
		}
		if (event_type.equalsIgnoreCase("settlement_status")) {
			consoleLogger.generateLog("before update settlement_status", "CLAIMS", "CLAIMS");
			// Marks the row Processed by direct SQL, doubling single quotes in WI_Name so that
			// AB'12 becomes AB''12 inside the literal. Execution then continues through the
			// remaining checks.
			ifr.getDataFromDB("update NG_OIC_MC_EXT_TABLE set settlement_status='Processed' where WI_Name='"+ String.valueOf(ifr.getValue("WI_Name")).replace("'", "''") +"'");
			consoleLogger.generateLog("after update settlement_status", "CLAIMS", "CLAIMS");

		}
		
			if (event_type.equalsIgnoreCase("button30")){
				FNOL_Service fnol= new FNOL_Service();
				return (fnol.systemCheck(ifr));
			}
			// The results of invoiceValidation and setpurpose are not returned; later checks still
			// run and data comes back at the end.
			if (event_type.equalsIgnoreCase("invoiceValidation")){
				settleServiceObj.invoiceValidation(ifr);
			}

			
			if (event_type.equalsIgnoreCase("setpurpose")){
				settleServiceObj.setpurpose(ifr);
			}
			
			// If validation throws, the exception is logged and the method goes on, ending by
			// returning data.
			if (event_type.equalsIgnoreCase("ReserveAndExpenses")){
			
				consoleLogger.generateLog("ReserveAndExpenses validations", className, className);
				try {
				return settleServiceObj.reserveDetailValidation(ifr);
				} catch (Exception e) {
					consoleLogger.generateLog("reserveDetailValidation failed: " + e, className, className);
				}
			}
			
			// Matches Decision in any case and runs decisionFunc. If the name is exactly Decision
			// and the third argument is change, the later check also runs setSettleDecision, in
			// that order.
			if (event_type.equalsIgnoreCase("Decision")){
				FNOL_Service fnol= new FNOL_Service();
			fnol.decisionFunc(ifr);
		}
			// Matched case-sensitively with equals, unlike most names here. Click or Load, in any
			// case, selects the sub-action, and any other value does nothing. Failures are logged
			// and control falls through to return data.
			if(event_type.equals("ReservesSettlement")){
				if(controlname.equalsIgnoreCase("Click")){
					try {
						settleServiceObj.setReserveDetail(ifr);
						} catch (Exception e) {
							consoleLogger.generateLog("setReserveDetail failed: " + e, className, className);
			
						}
				}else if(controlname.equalsIgnoreCase("Load")){
					try {
					settleServiceObj.setLVPurpose(ifr);
						} catch (Exception e) {
							consoleLogger.generateLog("setLVPurpose failed: " + e, className, className);

						}
				}
			}
			// Also matched case-sensitively; the result is not returned.
			if(event_type.equals("LoadSettleLV")){
				settleServiceObj.setTotalReserve(ifr);	
			}
			
			if(event_type.equals("Decision") && controlname.equalsIgnoreCase("change")){
				settleServiceObj.setSettleDecision(ifr);	
			}
			
		if (event_type.equalsIgnoreCase("api")){
		
			// Stub response with a random, zero-padded voucher number
			Double rnd = 100 + Math.random()*999999900;
			// rnd lies from 100 up to just under 1,000,000,000. Double.toString gives plain form
			// such as 5000.5 below 10,000,000 and scientific form such as 1.234E8 from there up.
			String rndstr = rnd.toString();
			// Right-aligns the string in 22 characters and turns the padding spaces into zeros, so
			// 5000.5 becomes 16 zeros followed by 5000.5.
			rndstr = String.format("%1$22s", rndstr).replace(' ','0');
			String procOut = "{\"status\":\"pass\",\"voucherNumber\":\""+rndstr+"\",\"damageId\":\"6146560403022020\",\"data\":\"6146560403022020\"}";
			consoleLogger.generateLog("voucherNumber api...." + procOut , "CLAIMS", "CLAIMS");
			return procOut;
		}
		
		
		else if(event_type.equalsIgnoreCase("uploadDoc")){
			return new FNOL_Service(ifr).checkUploadDoc();
			}
		else if(event_type.equalsIgnoreCase("Decision_History")){
			// Only ParseException is caught; on it the original data is returned, the same as the
			// method's default.
			try {
				return new FNOL_Service(ifr).decisionHistoryTable(ifr,data);
				} catch (ParseException e) {
				consoleLogger.generateLog("Decision_History failed: " + e,className, className);
				return data;
			}
	
		}
		
		// Default for unmatched names and for branches that act only for side effects: the input
		// data goes back unchanged.
		return data;
	}
	
	@Override
	public String generateHTML(EControl arg0) {
		
		return null;
	}

	@Override
	public String getCustomFilterXML(FormDef arg0, IFormReference arg1, String arg2) {
		
		return null;
	}

	@Override
	public String introduceWorkItemInWorkFlow(IFormReference arg0, HttpServletRequest arg1, HttpServletResponse arg2) {
		
		return null;
	}

	@Override
	public String introduceWorkItemInWorkFlow(IFormReference arg0, HttpServletRequest arg1, HttpServletResponse arg2,
			WorkdeskModel arg3) {
		
		return null;
	}

	@Override
	public String setMaskedValue(String arg0, String arg1) {
		
		// Returns the second argument unchanged, so no value is altered by masking.
		return arg1;
	}

	@Override
	public JSONArray validateSubmittedForm(FormDef arg0, IFormReference arg1, String arg2) {
		
		return null;
	}		
}

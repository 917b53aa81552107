/*
 * Handles server-side events raised by a claim-intake form and hands each one to service objects,
 * mostly FNOL_Service, with some going to CommonService, Survey_Service or Salvage_Service.
 * executeServerEvent chooses a branch by comparing the control name with fixed strings. It then
 * either returns the service's string result or falls through to return the incoming data
 * unchanged. Failures in most branches are logged through CustomLogger and turned into "error", an
 * empty string or the original data. The other IFormServerEventHandler methods are stubs that
 * return null or echo one of their arguments. No state is shared between calls apart from the
 * logger fields and the inherited form reference.
 */
package com.garlevel.workstep;

import com.garlevel.iforms.EControl;
import com.garlevel.iforms.FormDef;
import com.garlevel.iforms.custom.IFormReference;
import com.garlevel.iforms.custom.IFormServerEventHandler;
import com.garlevel.iforms.logger.CustomLogger;
import com.garlevel.mvcbeans.model.WorkdeskModel;
import com.garlevel.services.CommonService;
import com.garlevel.services.FNOL_Service;
import com.garlevel.services.Salvage_Service;
import com.garlevel.services.Survey_Service;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.ParseException;

/**
 * Extends CommonService, so it inherits the iFormReference field that later branches pass to
 * FNOL_Service as this.iFormReference, and also any helpers CommonService provides.
 */
public class FNOL_Team extends CommonService implements IFormServerEventHandler {
	
	/**
	 * log4j logger, used only by the submitCheck branch; every other branch writes through
	 * consoleLogger.
	 */
	Logger logger = Logger.getLogger(FNOL_Team.class);

	CustomLogger consoleLogger = new CustomLogger();
	/**
	 * Resolved at runtime from the actual class, so a subclass would log under its own simple
	 * name. Most generateLog calls pass this value as both of their last two arguments.
	 */
	public final String className = this.getClass().getSimpleName();

	public FNOL_Team() {
		System.out.println("FNOL_Team Cons...........");
	}

	/**
	 * Hands the form reference to CommonService; that reference is what this.iFormReference refers
	 * to in the dispatch branches.
	 */
	public FNOL_Team(IFormReference iFormReference) {
		super(iFormReference);
		System.out.println("FNOL_Team Cons...........");
	}

	public void beforeFormLoad(FormDef arg0, IFormReference arg1) {
		
	}

	/**
	 * Stub that returns its last argument unchanged.
	 */
	public String executeCustomService(FormDef arg0, IFormReference arg1, String arg2, String arg3, String arg4) {
		return arg4;
	}

	/**
	 * Stub that returns null, so this handler produces no event result through this entry point.
	 */
	public JSONArray executeEvent(FormDef arg0, IFormReference arg1, String arg2, String arg3) {
		return null;
	}

	public void executeService(String arg0) {
		
	}

	/**
	 * Dispatches on the control name. Every comparison ignores case except the ones for
	 * "SendComplaint" and "Settle". Within the else-if chain, only the first matching branch runs.
	 * A branch that does not return explicitly ends at the final return, which echoes data back to
	 * the caller.
	 */
	public String executeServerEvent(IFormReference iFormReference, String controls, String eventType, String data) {
		System.out.println("executeServerEvent --> ");
		System.out.println("controlName --> "+controls);
		System.out.println("eventType --> "+eventType);
		
		// Shared by the branches that call serviceObj. Other branches build a fresh FNOL_Service,
		// using either the no-arg constructor or a form reference.
		FNOL_Service serviceObj = new FNOL_Service();
		CommonService cmnObj = new CommonService();

		// The country of loss is set before the currency. The two calls run on separate
		// FNOL_Service instances, so nothing passes between them except through the form
		// reference.
		if (controls.equalsIgnoreCase("set_country_of_loss")) {
			new FNOL_Service().setCountryOfLoss(iFormReference);
			new FNOL_Service().setCurrency(iFormReference);
		} if (controls.equalsIgnoreCase("save_insured_name")) {
			new FNOL_Service().setInsuredName(iFormReference);
		} else if (controls.equalsIgnoreCase("form_load")) {
			formLoadAtFnolTeam(iFormReference);
		} else if (controls.equalsIgnoreCase("ProcedureCall")) {
			// The callProcedure result is returned directly, and eventType is passed along as one
			// of its arguments.
			CommonService obj = new CommonService();
			return obj.callProcedure(iFormReference, eventType, data);
		} else if (controls.equalsIgnoreCase("ProcedureCallExistingClaim")) {
			consoleLogger.generateLog("ProcedureCallExistingClaim" + data, className, className);
			try {
				// Uses the inherited field, not the iFormReference argument of this call. Any
				// exception becomes the literal "error", which the caller must treat as a failure
				// marker.
				return new FNOL_Service(this.iFormReference).ExistingProcedureCall();
			} catch (Exception e) {
				consoleLogger.generateLog("ProcedureCallExistingClaim  : " + consoleLogger.stackTraceToString(e),
						className, className);
				return "error";
			}
		} else if(controls.equalsIgnoreCase("Repair_Condition")) {
			try {
				return new FNOL_Service(this.iFormReference).getRepairCond();
			} catch (Exception e) {
				consoleLogger.generateLog("GetRepairCondition  : " + consoleLogger.stackTraceToString(e),
						className, className);
				return "error";
			}
		} else if(controls.equalsIgnoreCase("FetchCount")) {
			try {
				return new FNOL_Service(this.iFormReference).getFetchCount();
			} catch (Exception e) {
				consoleLogger.generateLog("GetFetchCount  : " + consoleLogger.stackTraceToString(e),
						className, className);
				return "error";
			}
		}  else if(controls.equalsIgnoreCase("calculateAgeFormDOB")) {
			try {
				// The raw data string goes to the age calculation unchanged. Failures are logged
				// with the FetchCount label and return "error".
				return new FNOL_Service(this.iFormReference).MG_getAgeFromDOB(data);
			} catch (Exception e) {
				consoleLogger.generateLog("GetFetchCount  : " + consoleLogger.stackTraceToString(e),
						className, className);
				return "error";
			}
		} else if (controls.equalsIgnoreCase("ProcedureCallDuplicateClaim")) {
			consoleLogger.generateLog("ProcedureCallDuplicateClaim" + data, className, className);
			try {
				return new FNOL_Service(this.iFormReference).DuplicateProcedureCall();
			} catch (Exception e) {
				// Exceptions are caught first. The Throwable clause below handles only what is
				// left, such as Errors, so that those also produce "error" instead of propagating.
				consoleLogger.generateLog("Exception ProcedureCallDuplicateClaim  : "	+ consoleLogger.stackTraceToString(e), className, className);
				return "error";
			} catch (Throwable e) {
				// Writes the Throwable's stack trace into an in-memory buffer so it can be logged
				// as a single string.
				StringWriter sw = new StringWriter();
				 e.printStackTrace(new PrintWriter(sw));
				 
				consoleLogger.generateLog("Throwable ProcedureCallDuplicateClaim  : "	+ sw.toString(), className, className);
				return "error";
			}
		}else if (controls.equals("SendComplaint")) {
			consoleLogger.generateLog("Inside complaint execute Server Event Method started...." + data, className,className);
			String dat = "";
			try {
				CommonService obj = new CommonService();
				dat = obj.createComplaintChild(iFormReference, data);
			} catch (Exception e) {
				consoleLogger.generateLog("SendComplaint  : " + consoleLogger.stackTraceToString(e), className, className);
			}
			return dat;
		}else if (controls.equalsIgnoreCase("api")) {
			consoleLogger.generateLog("api...." + data, "CLAIMS","CLAIMS");
			// Picks a pseudo-random value in [100, 999999999+100). For example, 4523.5 becomes
			// "4523.5". Very large values come out in Double.toString's scientific form, such as
			// "5.0E8".
			Double rnd = (Math.random() * 999999900)+100 ;
			String rndstr = rnd.toString();
			// Left-pads the text to 22 characters with spaces and then turns every space into '0'.
			// For example, "4523.5" becomes sixteen zeros followed by "4523.5". A space inside the
			// text would also become '0'.
			rndstr = String.format("%1$22s", rndstr).replace(' ', '0');

			// Builds the JSON reply by concatenating strings. Only claimNumber varies; the status
			// and the two other fields are fixed literals. The incoming data is used for logging
			// only.
			String procOut = "{\"status\":\"pass\",\"claimNumber\":\""+rndstr+"\",\"damageId\":\"6146560403022020\",\"data\":\"6146560403022020\"}";
			consoleLogger.generateLog("api...." + procOut, "CLAIMS","CLAIMS");
			return procOut;
		} else if (controls.equalsIgnoreCase("checkClaim")) {
			return serviceObj.checkClaim(iFormReference, data);
		}
		else if (controls.equalsIgnoreCase("SP_SearchPolicy")) {
			System.out.println("SP_SearchPolicy --> ");
			String dat = "";
			consoleLogger.generateLog("SearchPolicy execute Server Event Method started...." + data, className,className);
			// Only json-simple's ParseException is caught here. Other exceptions from searchPolicy
			// propagate out of this method. After a ParseException, the empty string is returned.
			try {dat = new FNOL_Service(this.iFormReference).searchPolicy(iFormReference);
			consoleLogger.generateLog("SearchPolicy response ...." + dat, className,className);
			} catch (ParseException e) {
				consoleLogger.generateLog("SearchPolicy  : " + consoleLogger.stackTraceToString(e), className, className);
			}
			return dat;
		} 
		else if (controls.equalsIgnoreCase("PD_Grid")) {
			String dat = "";
			consoleLogger.generateLog("SearchVehicle execute Server Event Method started...." + data, className,className);
			// The control name is passed so that populatePolicyDetails can tell this caller apart
			// from button29, which calls the same method.
			dat = new FNOL_Service(this.iFormReference).populatePolicyDetails(controls, data);
			return dat;
		}
		else if (controls.equalsIgnoreCase("VD_Grid")) {
			// Logs and returns an empty string without calling any service.
			String dat = "";
			consoleLogger.generateLog("Vehicle execute Server Event Method started...." + data, className,className);
			
			return dat;
		}
		else if (controls.equalsIgnoreCase("button29")) {
			String dat = "";
			consoleLogger.generateLog("Policy execute Server Event Method started...." + data, className,className);
			dat = new FNOL_Service(this.iFormReference).populatePolicyDetails(controls, data);
			consoleLogger.generateLog("Policy execute Server Event Method started...." + data, className,className);
			return dat;
		}
		else if (controls.equalsIgnoreCase("ClaimHistory")) {
			consoleLogger.generateLog("ClaimHistory execute Server Event Method started...." + data, className,className);	
			// Neither this branch nor the ClaimSummary, fetchReserve and fetchOnBase branches
			// below catch anything. Any exception from the service propagates to the caller.
			String dat = new FNOL_Service(this.iFormReference).fetchClaimHistory(data);
			consoleLogger.generateLog("ClaimHistory execute Server Event Method end response -> " + dat, className,className);
			return dat;
		} 
		else if (controls.equalsIgnoreCase("ClaimSummary")) {
			consoleLogger.generateLog("ClaimHistory execute Server Event Method started...." + data, className,className);	
			String dat = new FNOL_Service(this.iFormReference).fetchClaimSummary(data);
			consoleLogger.generateLog("ClaimHistory execute Server Event Method end response -> " + dat, className,className);
			return dat;
		}else if (controls.equalsIgnoreCase("fetchReserve")) {
			consoleLogger.generateLog("createReserve execute Server Event Method started...." + data, className,className);	
			String dat = new FNOL_Service(this.iFormReference).fetchReserve();
			consoleLogger.generateLog("createReserve execute Server Event Method end response -> " + dat, className,className);
			return dat;
		}
		else if (controls.equalsIgnoreCase("fetchOnBase")) {
			consoleLogger.generateLog("fetchDocumentOnBase execute Server Event Method started...." + data, className,className);	
			String dat = new FNOL_Service(this.iFormReference).callFetchOnBaseAPI();
			consoleLogger.generateLog("fetchDocumentOnBase execute Server Event Method end response -> " + dat, className,className);
			return dat;
		}
		else if (controls.equalsIgnoreCase("uploadDoc")) {
			// A caught exception is logged with only its message, and control then falls through
			// to the final return data.
			try {
				consoleLogger.generateLog("uploadDoc execute Server Event Method started...." + data, className,className);	
				String dat = new FNOL_Service(this.iFormReference).checkUploadDoc();
				consoleLogger.generateLog("uploadDoc execute Server Event Method end response -> " + dat, className,className);
				return dat;
			} catch(Exception e) {
				consoleLogger.generateLog("uploadDoc error " + e.getMessage(), className, className);
			}
		}
		else if (controls.equalsIgnoreCase("checkParty")) {
			consoleLogger.generateLog("check Party." + data, className, className);
			return serviceObj.checkParty(iFormReference);

		} else if (controls.equalsIgnoreCase("button30")) {
			consoleLogger.generateLog("System Check" + data, className, className);
			consoleLogger.generateLog("Duplicacy check" + data, className, className);
			// The service's systemCheck result becomes the reply. The data argument appears only
			// in the two log lines.
			return serviceObj.systemCheck(iFormReference);
		}
		else if (controls.equalsIgnoreCase("Q_CLAIM_DETAILS_Claimant_is_Insured")) {
			consoleLogger.generateLog("Insured customer checked" + data, className, className);
			serviceObj.clickInsCust(iFormReference);
			
		} else if (controls.equalsIgnoreCase("checkbox187")) {
			consoleLogger.generateLog("Privilege customer checked" + data, className, className);
			try {
				serviceObj.clickPrivCust(iFormReference);
			} catch (ParseException e) {
				consoleLogger.generateLog("Privilege customer  : " + consoleLogger.stackTraceToString(e), className, className);
				}
		} else if (controls.equalsIgnoreCase("Q_OD_DRIVER_DETAILS_Is_DriveSameasInsured")) {
			consoleLogger.generateLog("Is_DriveSameasInsured clicked" + data, className, className);
			consoleLogger.generateLog("execute Server Event Method started....Q_OD_DRIVER_DETAILS_Is_DriveSameasInsured " + data, className, className);
			try {
				// A fresh FNOL_Service built on the inherited reference does the work. Failures
				// are only logged.
				new FNOL_Service(this.iFormReference).fetchDriverDetails();
			} catch (Exception e) {
				consoleLogger.generateLog("Ex in Is_DriveSameasInsured clicked : " + consoleLogger.stackTraceToString(e), className, className);
			}
		} else if (controls.equalsIgnoreCase("Q_CLAIM_DETAILS_Responsibility")) {
			consoleLogger.generateLog("Responsibility if its less than 100% Its will be checked" + data, className, className);
			consoleLogger.generateLog("Third Party Insurance will be displayed if Third party Insurance recovery Flag is checked", className, className);
			consoleLogger.generateLog("Replacement Vehicle will be displayed if Third party Insurance recovery Flag is checked", className, className);
			serviceObj.onChangeResponsibility(iFormReference);
		} else if (controls.equalsIgnoreCase("Q_CLAIM_DETAILS_Third_Party_Insurance_Recovery")) {
			consoleLogger.generateLog("CBX Third Party Insurance will be displayed if Third party Insurance recovery Flag is checked", className, className);
			consoleLogger.generateLog("CBX Replacement Vehicle will be displayed if Third party Insurance recovery Flag is checked", className, className);
			serviceObj.onClickTPIR(iFormReference);
		} else if (controls.equalsIgnoreCase("VehicalDetails")) {
			consoleLogger.generateLog("Applied validations on vehical details", className, className);
			serviceObj.vehicleDetailValidations(iFormReference);
		} else if (controls.equalsIgnoreCase("repairer_condition_custom")) {
			consoleLogger.generateLog("Update TPI details", className, className);
			serviceObj.repairerConditionChange(iFormReference);
		} else if (controls.equalsIgnoreCase("Q_CLAIM_DETAILS_Is_Legal")) {
			consoleLogger.generateLog("set isLegal", className, className);
			serviceObj.setIsLegal(iFormReference);
		}  else if (controls.equalsIgnoreCase("RecoveryDetails")) {
			consoleLogger.generateLog("Initial validations on recovery details section", className, className);
			serviceObj.recoveryDetailsVaidations(iFormReference);
		} else if (controls.equalsIgnoreCase("Q_Third_Party_Vehicle_Individual_Recovery")) {
			consoleLogger.generateLog("IndividualRecovery click on recovery details section", className, className);
			serviceObj.onClickIndvRecovery(iFormReference);
		} else if (controls.equalsIgnoreCase("Q_SearchDtl_Date_Of_Loss")) {
			consoleLogger.generateLog("Autofill Date of loss", className, className);
			serviceObj.onChangeFocusDOL(iFormReference);
		}  else if (controls.equalsIgnoreCase("Q_CLAIM_DETAILS_Replacement_Vehicle")|| controls.equalsIgnoreCase("Q_TPI_DETAILS_Rent_A_Car_Notification_Received")) {
			consoleLogger.generateLog("update isRAC flag", className, className);
			serviceObj.checkRAC(iFormReference);
		} else if (controls.equalsIgnoreCase("button64")) {
			consoleLogger.generateLog("fill FraudRules", className, className);
			serviceObj.fillFraudRules(iFormReference);
		}
		else if (controls.equalsIgnoreCase("ReserveAndExpenses")) {
			consoleLogger.generateLog("ReserveAndExpenses validations", className, className);
			try {
				// On failure, this branch and the three that follow return the original data, so
				// the caller gets back what it sent.
				return serviceObj.reserveDetailValidation(iFormReference);
			} catch(Exception e) {
				consoleLogger.generateLog("ReserveAndExpenses ex : " + consoleLogger.stackTraceToString(e), className, className);
				return data;
			}
			
		}  else if (controls.equalsIgnoreCase("ReserveTable1")) {
			consoleLogger.generateLog("reserveHandling", className, className);
			try {
				return serviceObj.reserveHandling(iFormReference, data);
			} catch (Exception e) {
				consoleLogger.generateLog("ReserveTable1  : " + consoleLogger.stackTraceToString(e),
						className, className);
				return data;
			}
		} else if (controls.equalsIgnoreCase("ReserveHistoryDetails")) {
			consoleLogger.generateLog("ReserveHistoryDetails",	className, className);
			try {
				return serviceObj.modifiedReserveHistoryTable(iFormReference, data);
			} catch (Exception e) {
				consoleLogger.generateLog("ReserveHistoryDetails  : " + consoleLogger.stackTraceToString(e),
						className, className);
				return data;
			}
		} else if (controls.equalsIgnoreCase("Decision_History")) {
			consoleLogger.generateLog("Decision_History",	className, className);
			try {
				return serviceObj.decisionHistoryTable(iFormReference, data);
			} catch (Exception e) {
				consoleLogger.generateLog("Decision_History  : " + consoleLogger.stackTraceToString(e),
						className, className);
				return data;
			}
		}else if (controls.equalsIgnoreCase("ExpenseDetails")) {
			consoleLogger.generateLog("add row in excess", className, className);
			consoleLogger.generateLog("Duplicacy check", className, className);
			// No exception handling here; errors from addExpenseRow propagate.
			return serviceObj.addExpenseRow(iFormReference, data);
		} else if (controls.equalsIgnoreCase("Decision")) {
			consoleLogger.generateLog("Decision validations", className, className);
			serviceObj.decisionFunc(iFormReference);
		} else if (controls.equalsIgnoreCase("button57")) {
			consoleLogger.generateLog("Claim summary clicked", className, className);
			try {
				// A null map would make hm.toString throw. That exception is caught below, and the
				// original data is returned.
				HashMap<String, String> hm = serviceObj.clickClaimSummary(iFormReference);
				consoleLogger.generateLog("Hash map = " + hm.toString(), className, className);
				consoleLogger.generateLog("Claim summary loaded", className, className);
				// json-simple's JSONObject is a Map, so it wraps the map's entries directly, and
				// toString renders them as JSON text.
				JSONObject jsonData = new JSONObject(hm);
				return jsonData.toString();
			} catch(Exception e) {
				consoleLogger.generateLog("Claim summary  : " + consoleLogger.stackTraceToString(e), className, className);
				return data;}
		}  else if (controls.equalsIgnoreCase("loadSummary")) {
			consoleLogger.generateLog("loadSummary called", className, className);
			try {
				// Parses with org.json rather than json-simple. A malformed payload raises
				// JSONException, which is logged, and control then falls to return data.
				org.json.JSONObject jObject  = new org.json.JSONObject(data);
				HashMap<String, String> hm  = new HashMap<String, String>();
				Iterator keys = jObject.keys();
				 while(keys.hasNext()){
			         String key = (String) keys.next();
			         // Drops entries whose value is the string "null". For example,
			         // {"a":"1","b":"null"} gives the map {a=1}, which is then handed to
			         // claimSummaryLoad.
			         if (jObject.get(key) != null && !jObject.get(key).equals("null")) {
			        	 String value = jObject.getString(key);
			        	 hm.put(key, value);
			         }
				 }
				 consoleLogger.generateLog(hm.toString(), className, className);
				 serviceObj.claimSummaryLoad(iFormReference, hm);
			} catch (JSONException e) {
				consoleLogger.generateLog("loadSummary  : " + consoleLogger.stackTraceToString(e), className, className);
			}
		} else if (controls.equalsIgnoreCase("chassisExt")) {
			consoleLogger.generateLog("ChassisNo set", className, className);
			return serviceObj.setChassisNoExt(iFormReference, data);
		} else if (controls.equalsIgnoreCase("changeClaim")) {
			consoleLogger.generateLog("Show/hide tabs/sections." + data, className, className);
			serviceObj.showHideOnChange(iFormReference);
			
		} else if (controls.equalsIgnoreCase("Q_REPAIRER_DETAILS_Repair_Condition")) {
			consoleLogger.generateLog("Repairer type value setting up" + data, className, className);
			serviceObj.repCondition(iFormReference);
		} else if (controls.equalsIgnoreCase("Q_CLAIM_DETAILS_Towing_Requested")) {
			consoleLogger.generateLog("update isTowing flag", className, className);
			serviceObj.Is_Towing(iFormReference);
		} else if (controls.equalsIgnoreCase("button62")) {
			consoleLogger.generateLog("Submit button in Decission workstep", className, className);
			try {
				// fetchPartID runs before thresholdOfRepairType. A ParseException from the first
				// call skips the second, and both are reported under the button62 label.
				serviceObj.fetchPartID(iFormReference);
				serviceObj.thresholdOfRepairType(iFormReference);
			} catch (ParseException e) {
				consoleLogger.generateLog("button62  : " + consoleLogger.stackTraceToString(e), className, className);
			}
		} else if (controls.equalsIgnoreCase("Q_CLAIM_DETAILS_Case_Notified_By")) {
			consoleLogger.generateLog("Case Notified by NON-TP ", className, className);
			serviceObj.caseNotifiedByNonTp(iFormReference);
		} else if (controls.equalsIgnoreCase("frame 93 set")) {
			consoleLogger.generateLog("Set repair condition", className, className);
			serviceObj.setRepairCond(iFormReference);
		} else if (controls.equalsIgnoreCase("Q_REPAIRER_DETAILS_Repairer_Name")) {
			consoleLogger.generateLog("Daily thershold of garage  ", className, className);
			consoleLogger.generateLog("Setting repairer id in team class.", className, className);
			// The three calls run in order on the shared serviceObj: set the repairer, allocate
			// the survey, then return the garage threshold result as the reply.
			serviceObj.setQRepairer(iFormReference);
			serviceObj.surveyAllocation(iFormReference);
			return serviceObj.thresholdOfGarage(iFormReference);
			
		} else if (controls.equalsIgnoreCase("priviliged")) {
			serviceObj.priviliged(iFormReference);
			
			
		} else if (controls.equalsIgnoreCase("button82")) {
			consoleLogger.generateLog("submit generateClaim execute Server Event Method started...." + data, className, className);
			// generateClaim's result is serialised with toJSONString. A null result or any
			// exception propagates out of the handler.
			String dat = new FNOL_Service(this.iFormReference).generateClaim().toJSONString();
			consoleLogger.generateLog("submit generateClaim execute Server Event Method end response -> " + dat, className, className);
			return dat;
		} else if (controls.equalsIgnoreCase("submitCheck")) {
			// The only branch that logs through log4j instead of consoleLogger.
			logger.info("submit generateClaim execute Server Event Method started....");
			String dat = new FNOL_Service(this.iFormReference).submitCheck().toJSONString();
			logger.info("submit generateClaim execute Server Event Method end response -> " + dat);
			return dat;
		} else if (controls.equalsIgnoreCase("status")) {
			String  dat = "";
			// statusFun runs for its effect on the form, and the reply is always the empty string.
			cmnObj.statusFun(iFormReference);
			return dat;
		} else if (controls.equalsIgnoreCase("SelectPolicy")) {
			String dat = "";
			dat = serviceObj.policyCount(iFormReference);
			return dat;
		} else if(controls.equalsIgnoreCase("damages_below5000")) {
			serviceObj.damagesBelow5000(iFormReference);
		}else if (controls.equals("Settle")) {
			consoleLogger.generateLog("Inside Settle Expense execute Server Event Method started...." + data, className,className);
			String dat = "";
			try {
				Survey_Service surveyorObj = new Survey_Service();
				dat = surveyorObj.createChildWI(iFormReference, data);
			} catch (Exception e) {
				consoleLogger.generateLog("Settle  : " + consoleLogger.stackTraceToString(e), className, className);
			}
			return dat;
		} else if(controls.equalsIgnoreCase("sendtoportal")) {
			Salvage_Service salvageObj = new Salvage_Service();
			// Salvage_Service is created on the spot. This branch returns nothing of its own, so
			// the caller gets data back.
			salvageObj.sendDataToAdnicPortal(iFormReference);
		} else if (controls.equalsIgnoreCase("createrecovery")) {
			// This branch and the next build FNOL_Service from the call's iFormReference argument
			// rather than the inherited field, and pass the same reference to the method.
			new FNOL_Service(iFormReference).sendCreateRecoveryRequest(iFormReference);
		} else if (controls.equalsIgnoreCase("intimationdatetime")) {
			new FNOL_Service(iFormReference).setIntimationDateTime(iFormReference);
		} else {
			// Tested only after every earlier branch has failed to match. Any other unknown
			// control name leaves this block and reaches return data.
			if(controls.equalsIgnoreCase("reverseclaim")) {
				return new FNOL_Service(iFormReference).reverseClaim(iFormReference,data);
			} 
		}
		// The default reply for all branches that do not return themselves: the incoming data
		// string, unchanged.
		return data;
	}

	/**
	 * The two steps run on separate no-arg FNOL_Service instances. Sections are loaded first and
	 * the workstep name is set second, and each works only through the reference passed in.
	 */
	private void formLoadAtFnolTeam(IFormReference iFormReference) {
		new FNOL_Service().loadSectionsConditionallyInClaimDetailsTab(iFormReference);
		new FNOL_Service().setWorkstepName(iFormReference);
	}

	/**
	 * Returns null, so this handler reports no validation results for a submitted form.
	 */
	public JSONArray validateSubmittedForm(FormDef arg0, IFormReference arg1, String arg2) {
		return null;
	}

	/**
	 * Stub that returns its third argument unchanged.
	 */
	public String getCustomFilterXML(FormDef arg0, IFormReference arg1, String arg2) {
		return arg2;
	}

	/**
	 * Returns the second argument as is, so no masking is applied.
	 */
	public String setMaskedValue(String arg0, String arg1) {
		return arg1;
	}

	/**
	 * No HTML is generated; the stub returns null.
	 */
	public String generateHTML(EControl arg0) {
		return null;
	}

	/**
	 * Both overloads are stubs that return null without using the request, the response or the
	 * model.
	 */
	public String introduceWorkItemInWorkFlow(IFormReference arg0, HttpServletRequest arg1, HttpServletResponse arg2) {
		return null;
	}

	public String introduceWorkItemInWorkFlow(IFormReference arg0, HttpServletRequest arg1, HttpServletResponse arg2,
			WorkdeskModel arg3) {
		return null;
	}
}

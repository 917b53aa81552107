/*
 * Picks the server event handler for an iform from the name of its current activity. It logs the
 * process and activity names and compares the activity name, ignoring case, against fixed groups
 * of names. It then returns a new handler of the matching workstep type. A name that matches no
 * group, or any exception thrown while matching or building the handler, results in null. Routine
 * and failure messages go to CustomLogger files, and log4j is set up once through LogUtility when
 * the class loads.
 */
package com.garlevel.iforms.user;

import com.garlevel.iforms.custom.IFormListenerFactory;
import com.garlevel.iforms.custom.IFormReference;
import com.garlevel.iforms.custom.IFormServerEventHandler;
import com.garlevel.iforms.logger.CustomLogger;
import com.garlevel.util.LogUtility;
import com.garlevel.workstep.ClaimsHandler;
import com.garlevel.workstep.ClaimsManager;
import com.garlevel.workstep.FNOL_Team;
import com.garlevel.workstep.Garager;
import com.garlevel.workstep.MotorLegal;
import com.garlevel.workstep.RecoveryInward;
import com.garlevel.workstep.RecoverySubmission;
import com.garlevel.workstep.Repairer_Surveyor_Allocation;
import com.garlevel.workstep.ReviewAndAction;
import com.garlevel.workstep.Salvage;
import com.garlevel.workstep.SalvageTPIInwards;
import com.garlevel.workstep.Settlement;
import com.garlevel.workstep.Settlement_Team;
import com.garlevel.workstep.Surveyor;
import com.garlevel.workstep.TPIInwards;

import org.apache.log4j.Logger;

public class IFormListener implements IFormListenerFactory {
	/**
	 * className and logPath both hold "IFormListener", so routine entries go to
	 * IformCustomCoding_OIC_Logs/IFormListener_log/IFormListener.log, relative to the working
	 * directory.
	 */
	CustomLogger consoleLogger = new CustomLogger();
	public final String className = this.getClass().getSimpleName();
	public final String logPath = this.getClass().getSimpleName();
	/**
	 * This log4j logger is written to only in the RecoveryInward branch; the other branches write
	 * through consoleLogger.
	 */
	Logger logger = Logger.getLogger(IFormListener.class);
	public IFormServerEventHandler getClassInstance(IFormReference iform){
		
	// These two calls run outside the try block, so a null iform or a failure in these getters
	// reaches the caller instead of producing a null result.
	String processName = iform.getProcessName();
	String activityName = iform.getActivityName();	
	consoleLogger.generateLog("processName" + processName, className, logPath);
	consoleLogger.generateLog("activityName" + activityName, className, logPath);
		try{
		consoleLogger.generateLog("PROCESS1 Class Instance",className, logPath);
        // A null activity name throws a NullPointerException at this first comparison, and the
        // catch block below turns that into a logged message and a null return.
        if(activityName.equalsIgnoreCase("FNOL_Team") || activityName.equalsIgnoreCase("FNOL_TPI_Intimation") || activityName.equalsIgnoreCase("FNOL_TPI_Inwards") 
        		|| activityName.equalsIgnoreCase("FNOL_Legal") || activityName.equalsIgnoreCase("FNOL_Ambulance") || activityName.equalsIgnoreCase("FNOLLegal") 
        		|| activityName.equalsIgnoreCase("FNOLAmbulance") || activityName.equalsIgnoreCase("FNOLTPIIntimation") || activityName.equalsIgnoreCase("FNOLTPIInward")
        		|| activityName.equalsIgnoreCase("FNOL") || activityName.equalsIgnoreCase("Hold_wait_for_doc") || activityName.equalsIgnoreCase("Garage_Initiate")
        		|| activityName.equalsIgnoreCase("Hold") || activityName.equalsIgnoreCase("DiscrepancyHandler") || activityName.equalsIgnoreCase("Medical_Team") 
        		|| activityName.equalsIgnoreCase("Property_Team") || activityName.equalsIgnoreCase("FNOL") || activityName.equalsIgnoreCase("Claims_Head") 
        		|| activityName.equalsIgnoreCase("FNOL_TPI_Team")){
        	// Only FNOL_Team, RecoveryInward and ClaimsHandler receive the form reference; every
        	// other handler is built with no arguments.
        	return new FNOL_Team(iform);
        }else if(activityName.equalsIgnoreCase("TPI_Inwards")){
        	return new TPIInwards();
        }else if(activityName.equalsIgnoreCase("Recovery_Individual") || activityName.equalsIgnoreCase("Recovery_Submission")){
        	return new RecoverySubmission();
        }else if(activityName.equalsIgnoreCase("Motor_Legal")){
        	return new MotorLegal();
        }else if(activityName.equalsIgnoreCase("KPG_Garage") || activityName.equalsIgnoreCase("Agency") || activityName.equalsIgnoreCase("NonKPG_Garage")){
        	 consoleLogger.generateLog("PROCESS1 Class Garage", className, logPath);
        	return new Garager();
        }else if(activityName.equalsIgnoreCase("Surveyor") || activityName.equalsIgnoreCase("Update_Invoice")){
        	consoleLogger.generateLog("PROCESS1 Class Surveyor", className, logPath);
        	return new Surveyor();
        }else if(activityName.equalsIgnoreCase("Settlement_Team")){
        	consoleLogger.generateLog("PROCESS1 Class Garage", className, logPath);
        	return new Settlement_Team();
        }else if(activityName.equalsIgnoreCase("Salvage")){
        	consoleLogger.generateLog("PROCESS1 Class SalvageDetails", className, logPath);
        	return new Salvage();
        }else if(activityName.equalsIgnoreCase("Recovery_Submission")){
        	consoleLogger.generateLog("PROCESS1 Class Recovery_Submission", className, logPath);
        	return new RecoverySubmission();
        }else if(activityName.equalsIgnoreCase("RecoveryInward")){
        	logger.debug("activityName RecoveryInward : ");
        	return new RecoveryInward(iform);
        }else if(activityName.equalsIgnoreCase("Repairer_Surveyor_Allocation")){
        	consoleLogger.generateLog("PROCESS1 Class Repair & Surveyor Allocation", className, logPath);
        	return new Repairer_Surveyor_Allocation();
        }else if(activityName.equalsIgnoreCase("Claims_Handler")){
        	consoleLogger.generateLog("PROCESS1 Class Claim Handler", className, logPath);
        	return new ClaimsHandler(iform);
        }else if(activityName.equalsIgnoreCase("Review_and_action")){
        	consoleLogger.generateLog("PROCESS1 Class Review And Action", className, logPath);
        	return new ReviewAndAction();
        }else if(activityName.equalsIgnoreCase("Settlement_Non_TL") || activityName.equalsIgnoreCase("Settlement_TL")){
        	consoleLogger.generateLog("PROCESS1 Class Settlement_Non_TL or Settlement_TL", className, logPath);
        	return new Settlement();
        }
        else if(activityName.equalsIgnoreCase("Salvage_TPI_Inwards")){
        	consoleLogger.generateLog("PROCESS1 Class Salvage TPI Details", className, logPath);
        	return new SalvageTPIInwards();
        }
        else if(activityName.equalsIgnoreCase("Claims_Manager")){
        	consoleLogger.generateLog("PROCESS1 Class Claims Manager", className, logPath);
        	return new ClaimsManager();
        }
        }catch(Exception e){
        	// Here the process name is used as the file name and the activity name as the folder,
        	// so failures are kept apart from routine entries; for example, process "Claims" with
        	// activity "Surveyor" logs to IformCustomCoding_OIC_Logs/Surveyor_log/Claims.log.
        	consoleLogger.generateLog("exception in listner" + e.getMessage(), processName, activityName);
        }
        // Reached for any activity name that matches no branch and after any caught exception, so
        // callers must allow for a null handler.
        return null;
	}
	static {
	    LogUtility.initializeLogger(); // called once when class is loaded
	}
}

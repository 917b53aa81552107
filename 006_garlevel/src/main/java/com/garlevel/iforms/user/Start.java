/*
 * Logs the process and activity names of the current form reference and creates the five service
 * objects in a fixed order. It then compares the activity name against two groups of workstep
 * names.
 */
package com.garlevel.iforms.user;

import com.garlevel.iforms.custom.IFormReference;
import com.garlevel.iforms.logger.CustomLogger;
import com.garlevel.services.CommonService;
import com.garlevel.services.FNOL_Service;
import com.garlevel.services.Garager_Service;
import com.garlevel.services.Settlement_Service;
import com.garlevel.services.Survey_Service;

public class Start {
	CustomLogger consoleLogger = new CustomLogger();
	/**
	 * The logger path is the simple class name, so a subclass logs under its own name.
	 */
	public final String className = this.getClass().getSimpleName();
	public final String Logpath = className;

	public Start(IFormReference ifr) {
		String processName = ifr.getProcessName();
		String activity_Name = ifr.getActivityName();
		System.out.println("processName" + processName);
		System.out.println("activity_Name" + activity_Name);
		
		new CommonService();
		new FNOL_Service();
		new Garager_Service();
		new Survey_Service();
		new Settlement_Service();
		
		// Names are compared with equalsIgnoreCase, so FNOL and fnol match the same branch; a null
		// activity name throws NullPointerException here.
		if ((activity_Name.equalsIgnoreCase("FNOL_Team")) || activity_Name.equalsIgnoreCase("Garage_Initiate")
				|| (activity_Name.equalsIgnoreCase("Hold")) || (activity_Name.equalsIgnoreCase("DiscrepancyHandler"))
				|| (activity_Name.equalsIgnoreCase("Medical_Team")) || (activity_Name.equalsIgnoreCase("Property_Team"))
				|| (activity_Name.equalsIgnoreCase("FNOL")) || (activity_Name.equalsIgnoreCase("Claims_Head"))) {

		}
		
		else if ((activity_Name.equalsIgnoreCase("Surveyor"))) {

		}
	}

}

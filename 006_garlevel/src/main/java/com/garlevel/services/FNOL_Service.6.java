package com.garlevel.services;

import com.garlevel.iforms.custom.IFormReference;
import com.garlevel.iforms.logger.CustomLogger;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Form-side reserve, excess and history handling for the FNOL process.
 */
public class FNOL_Service extends CommonService
{
	CustomLogger consoleLogger = new CustomLogger();
	public final String className = this.getClass().getSimpleName();
	
	
	/**
	 * Returns "dobError" when an under age row has a percentage but no date of birth can be found,
	 * and "valid" otherwise. Throws ParseException when the date of birth is not dd/MM/yyyy, and
	 * NumberFormatException when an excess field or a percentage is not numeric.
	 */
	public String reserveHandling(IFormReference formRef,String stdReserve) throws ParseException {
		consoleLogger.generateLog("reserveHandling called", className, className);
		
		consoleLogger.generateLog("stdReserve-"+stdReserve, className, className);
		// Thousands separators are stripped before parsing, so "12,500.50" becomes 12500.5. An
		// empty or non-numeric string throws NumberFormatException.
		float stdRes = Float.valueOf(stdReserve.replace(",", ""));
		consoleLogger.generateLog("stdReserve-"+stdRes, className, className);
		JSONArray reserveTableData = formRef.getDataFromGrid("ReserveTable1");
		// All excess and net reserve work is skipped when ReserveTable1 has no rows, and "valid"
		// is still returned.
		if (!reserveTableData.isEmpty()) {
			consoleLogger.generateLog("excess reserve table starts ", className, className);
			String addEx="0";
			JSONArray excessReserveData = formRef.getDataFromGrid("ExcessReserveTable");
			consoleLogger.generateLog("excess reserve table JOSN "+excessReserveData, className, className);
			boolean ageF=false;
			boolean ancillaryF=false;
			boolean falseUnderAge=false;
			float resvAge=stdRes;
			float resAncillary=stdRes;
			float maxAdditionalExcess = 0;
			// With no excess rows yet, only the under age row can be added here, and no net
			// reserve is computed.
			if(excessReserveData.isEmpty()){
					// no excess rows yet: add the under age row when the driver is younger than 25
					String dob = "";
					// Which date of birth field is read depends on who notified the case. Any
					// other notifier leaves dob empty, so no under age row is added.
					if(((String) formRef.getValue("CaseNotifiedBy")).equals("Insured")){
						
						dob =(String) formRef.getValue("Q_OD_DRIVER_DETAILS_Driver_Date_Of_Birth");
					}else if(((String) formRef.getValue("CaseNotifiedBy")).equals("Claimant TP")){
						
						dob =(String) formRef.getValue("Q_TP_DRIVER_DETAILS_Date_Of_Birth");
					}else if(((String) formRef.getValue("CaseNotifiedBy")).equals("TP Insurance Co")){
					
						dob =(String) formRef.getValue("Q_TP_DRIVER_DETAILS_Date_Of_Birth");
					}	
					if(!dob.equals("")){
						consoleLogger.generateLog("dob"+dob, className, className);
						// The date must be dd/MM/yyyy; anything else throws ParseException out of
						// this method.
						Date dateOfBirth = new SimpleDateFormat("dd/MM/yyyy").parse(dob);  
						Date date = new Date();
						// Math.abs makes a future date of birth count as a positive age. Age is
						// days divided by 365, so 25 is reached after 9125 days, about six days
						// before the 25th birthday, since leap days count as ordinary days.
						long diffInMillies = Math.abs(date.getTime() - dateOfBirth.getTime());
					    long diff = TimeUnit.DAYS.convert(diffInMillies, TimeUnit.MILLISECONDS);
					    consoleLogger.generateLog("Age "+(diff/365.0), className, className);
					    float age = (float) (diff/365.0);
					// The new row carries only the label. Its percentage and amount stay blank
					// until a later call goes through the non-empty branch.
					if(age<25){
						JSONArray arrER = new JSONArray();
						JSONObject objER = new JSONObject();
						objER.put("Additional Excess", "Under Age Excess");
						arrER.add(objER);
						
						formRef.addDataToGrid("ExcessReserveTable",arrER);
						float policyExess=0;
						float additionalExcess=0;
						
						// An empty excess field counts as zero.
						if(!((String) formRef.getValue("Q_Reserve_Details_Policy_Excess")).equals(""))
							policyExess=Float.parseFloat((String) formRef.getValue("Q_Reserve_Details_Policy_Excess"));
						
						if(!((String) formRef.getValue("Q_Reserve_Details_Additional_Excess")).equals(""))
							additionalExcess=Float.parseFloat((String) formRef.getValue("Q_Reserve_Details_Additional_Excess"));
						
						float totalExcess=additionalExcess+policyExess;
						formRef.setValue("Q_Reserve_Details_Total_Excess", Float.toString(totalExcess));
						
					}else{
						falseUnderAge=true;
					}
					
					}
					
				
			}
			else{
				consoleLogger.generateLog("JSONString"+excessReserveData.toJSONString(), className, className);
				float additionalExcess=0;
				float amtUA=0;
				float amtAC=0;
				float percAC=0;
				// Each labelled row with a percentage gets amount = stdRes * percentage / 100. For
				// example, 20000 at 5% gives 1000.00.
				for (int i = 0; i <excessReserveData.size(); i++) {
					JSONObject obj2 = (JSONObject) excessReserveData.get(i);
					
					//***for Under Age Excess one row in table
					if (((String) obj2.get("Additional Excess")).equals("Under Age Excess")) 
					{
						// A row with an empty percentage is skipped and keeps whatever amount it
						// already showed.
						if(!((String) obj2.get("Percentage")).equals("")) 
						{
								float percentage = Float.parseFloat((String) obj2.get("Percentage"));
								
								consoleLogger.generateLog("Under Age Excess", className, className);
								String dob = "";
								if(((String) formRef.getValue("CaseNotifiedBy")).equals("Insured")){
									
									dob =(String) formRef.getValue("Q_OD_DRIVER_DETAILS_Driver_Date_Of_Birth");
								}else if(((String) formRef.getValue("CaseNotifiedBy")).equals("Claimant TP")){
									
									dob =(String) formRef.getValue("Q_TP_DRIVER_DETAILS_Date_Of_Birth");
								}else if(((String) formRef.getValue("CaseNotifiedBy")).equals("TP Insurance Co")){
								
									dob =(String) formRef.getValue("Q_TP_DRIVER_DETAILS_Date_Of_Birth");
								}
								
								// Returning here leaves the total and net fields untouched, but
								// cells of rows earlier in the loop have already been rewritten.
								if(dob.equals("")){
									 consoleLogger.generateLog("DOB error", className, className);
			                            return "dobError";
								}else{
									consoleLogger.generateLog("ExcessReserveTable clearTable ", className, className);
									consoleLogger.generateLog("dob"+dob, className, className);
									Date dateOfBirth = new SimpleDateFormat("dd/MM/yyyy").parse(dob);  
									Date date = new Date();
									long diffInMillies = Math.abs(date.getTime() - dateOfBirth.getTime());
								    long diff = TimeUnit.DAYS.convert(diffInMillies, TimeUnit.MILLISECONDS);
								    consoleLogger.generateLog("Age "+(diff/365.0), className, className);
								   if((diff/365.0)<25)
								    {
								    resvAge += resvAge*0.10f;
								    ageF=true;
								  }else{
									  falseUnderAge=true;
										  consoleLogger.generateLog("Age excess not applicable", className, className);
								  }
								    
								    	 // The amount is computed and written whether or not the
								    	 // driver is under 25; the age test only sets the flags.
								    	 float amt=(stdRes*(percentage/100));
								    	 amtUA=amt;
								    	 consoleLogger.generateLog("amt "+amt, className, className);
								    	// Columns 0, 1 and 2 hold label, percentage and amount.
								    	// Only the under age row rewrites all three; the other
								    	// labels rewrite column 2 alone.
								    	formRef.setTableCellValue("ExcessReserveTable", i, 0, "Under Age Excess");
								    	 formRef.setTableCellValue("ExcessReserveTable", i, 1, Float.toString(percentage));
								    	 formRef.setTableCellValue("ExcessReserveTable", i, 2, String.format("%.2f",amt));
								    	 consoleLogger.generateLog("final amt set in field "+amt, className, className);
								    	 consoleLogger.generateLog("final formatted amount"+String.format("%.2f",amt), className, className);
									
								}
						}
					}
					//***for Ancillary Excess one row in table
					if (((String) obj2.get("Additional Excess")).equals("Ancillary Excess")) 
					{
							consoleLogger.generateLog("percentage "+(String) obj2.get("Percentage"), className, className);
						// This and each following label block share the same rule. Rows of these
						// types overwrite amtAC and percAC in turn, so only the last one seen is
						// carried into the maximum below.
						if(!((String) obj2.get("Percentage")).equals("")) 
						{
							float percentage = Float.parseFloat((String) obj2.get("Percentage"));
							consoleLogger.generateLog("percentage "+Float.toString(percentage), className, className);
							
								 float amt=(stdRes*(percentage/100));
								 percAC=percentage;
							   	 amtAC=amt;
							   	 formRef.setTableCellValue("ExcessReserveTable", i, 2, String.format("%.2f",amt));
									
									 consoleLogger.generateLog("Ancillary Excess", className, className);
									
									 consoleLogger.generateLog("disputed amount "+String.format("%.2f",amt), className, className);
							   	 consoleLogger.generateLog("Amount ancillary = "+amt, className, className);
							   		
							   	  resAncillary += resAncillary*(percAC/100);
							   	  ancillaryF=true;
							   	 consoleLogger.generateLog("Ancillary Excess finished", className, className);
						}
					}
					
					//***for Off Road Excess one row in table
					if (((String) obj2.get("Additional Excess")).equals("Off Road Excess")) 
					{
							consoleLogger.generateLog("percentage "+(String) obj2.get("Percentage"), className, className);
						if(!((String) obj2.get("Percentage")).equals("")) 
						{
							float percentage = Float.parseFloat((String) obj2.get("Percentage"));
							consoleLogger.generateLog("percentage "+Float.toString(percentage), className, className);
							
								 float amt=(stdRes*(percentage/100));
								 percAC=percentage;
							   	 amtAC=amt;
							   	 formRef.setTableCellValue("ExcessReserveTable", i, 2, String.format("%.2f",amt));
									
									 consoleLogger.generateLog("Off Road Excess", className, className);
									
									 consoleLogger.generateLog("disputed amount "+String.format("%.2f",amt), className, className);
							   	 consoleLogger.generateLog("Amount Off Road Excess = "+amt, className, className);
							   		
							   	  resAncillary += resAncillary*(percAC/100);
							   	  ancillaryF=true;
							   	 consoleLogger.generateLog("Off Road Excess finished", className, className);
						}
					}
					
					//***for Sport Car Excess one row in table
					if (((String) obj2.get("Additional Excess")).equals("Sport Car Excess")) 
					{
							consoleLogger.generateLog("percentage "+(String) obj2.get("Percentage"), className, className);
						if(!((String) obj2.get("Percentage")).equals("")) 
						{
							float percentage = Float.parseFloat((String) obj2.get("Percentage"));
							consoleLogger.generateLog("percentage "+Float.toString(percentage), className, className);
							
								 float amt=(stdRes*(percentage/100));
								 percAC=percentage;
							   	 amtAC=amt;
							   	 formRef.setTableCellValue("ExcessReserveTable", i, 2, String.format("%.2f",amt));
									
									 consoleLogger.generateLog("Sport Car Excess", className, className);
									
									 consoleLogger.generateLog("disputed amount "+String.format("%.2f",amt), className, className);
							   	 consoleLogger.generateLog("Amount Sport Car Excess = "+amt, className, className);
							   		
							   	  resAncillary += resAncillary*(percAC/100);
							   	  ancillaryF=true;
							   	 consoleLogger.generateLog("Sport Car Excessfinished", className, className);
						}
					}
					
					//***for Taxi Excess one row in table
					if (((String) obj2.get("Additional Excess")).equals("Taxi Excess")) 
					{
							consoleLogger.generateLog("percentage "+(String) obj2.get("Percentage"), className, className);
						if(!((String) obj2.get("Percentage")).equals("")) 
						{
							float percentage = Float.parseFloat((String) obj2.get("Percentage"));
							consoleLogger.generateLog("percentage "+Float.toString(percentage), className, className);
							
								 float amt=(stdRes*(percentage/100));
								 percAC=percentage;
							   	 amtAC=amt;
							   	 formRef.setTableCellValue("ExcessReserveTable", i, 2, String.format("%.2f",amt));
									
									 consoleLogger.generateLog("Taxi Excess", className, className);
									
									 consoleLogger.generateLog("disputed amount "+String.format("%.2f",amt), className, className);
							   	 consoleLogger.generateLog("Amount Taxi Excess = "+amt, className, className);
							   		
							   	  resAncillary += resAncillary*(percAC/100);
							   	  ancillaryF=true;
							   	 consoleLogger.generateLog("Taxi Excessfinished", className, className);
						}
					}
					
					//***for Windshield Excess one row in table
					if (((String) obj2.get("Additional Excess")).equals("Windshield Excess")) 
					{
							consoleLogger.generateLog("percentage "+(String) obj2.get("Percentage"), className, className);
						if(!((String) obj2.get("Percentage")).equals("")) 
						{
							float percentage = Float.parseFloat((String) obj2.get("Percentage"));
							consoleLogger.generateLog("percentage "+Float.toString(percentage), className, className);
							
								 float amt=(stdRes*(percentage/100));
								 percAC=percentage;
							   	 amtAC=amt;
							   	 formRef.setTableCellValue("ExcessReserveTable", i, 2, String.format("%.2f",amt));
									
									 consoleLogger.generateLog("Windshield Excess", className, className);
									
									 consoleLogger.generateLog("disputed amount "+String.format("%.2f",amt), className, className);
							   	 consoleLogger.generateLog("Amount Windshield Excess = "+amt, className, className);
							   		
							   	  resAncillary += resAncillary*(percAC/100);
							   	  ancillaryF=true;
							   	 consoleLogger.generateLog("Windshield Excessfinished", className, className);
						}
					}
					
					//***for Rent A Car Excess one row in table
					if (((String) obj2.get("Additional Excess")).equals("Rent A Car Excess")) 
					{
							consoleLogger.generateLog("percentage "+(String) obj2.get("Percentage"), className, className);
						if(!((String) obj2.get("Percentage")).equals("")) 
						{
							float percentage = Float.parseFloat((String) obj2.get("Percentage"));
							consoleLogger.generateLog("percentage "+Float.toString(percentage), className, className);
							
								 float amt=(stdRes*(percentage/100));
								 percAC=percentage;
							   	 amtAC=amt;
							   	 formRef.setTableCellValue("ExcessReserveTable", i, 2, String.format("%.2f",amt));
									
									 consoleLogger.generateLog("Rent A Car Excess", className, className);
									
									 consoleLogger.generateLog("disputed amount "+String.format("%.2f",amt), className, className);
							   	 consoleLogger.generateLog("Amount Rent A Car Excess = "+amt, className, className);
							   		
							   	  resAncillary += resAncillary*(percAC/100);
							   	  ancillaryF=true;
							   	 consoleLogger.generateLog("Rent A Car Excess finished", className, className);
						}
					}
					
					//***for Other Excess one row in table
					if (((String) obj2.get("Additional Excess")).equals("Other Excess")) 
					{
							consoleLogger.generateLog("percentage "+(String) obj2.get("Percentage"), className, className);
						if(!((String) obj2.get("Percentage")).equals("")) 
						{
							float percentage = Float.parseFloat((String) obj2.get("Percentage"));
							consoleLogger.generateLog("percentage "+Float.toString(percentage), className, className);
							
								 float amt=(stdRes*(percentage/100));
								 percAC=percentage;
							   	 amtAC=amt;
							   	 formRef.setTableCellValue("ExcessReserveTable", i, 2, String.format("%.2f",amt));
									
									 consoleLogger.generateLog("Other Excess", className, className);
									
									 consoleLogger.generateLog("disputed amount "+String.format("%.2f",amt), className, className);
							   	 consoleLogger.generateLog("Amount Other Excess = "+amt, className, className);
							   		
							   	  resAncillary += resAncillary*(percAC/100);
							   	  ancillaryF=true;
							   	 consoleLogger.generateLog("Other Excess finished", className, className);
						}
					}
					
					consoleLogger.generateLog("JSONObject "+(String) obj2.get("Amount"), className, className);
					// The additional excess is the largest single amount computed across all rows,
					// not their sum. amtAC holds only the most recent non-under-age row, so the
					// running maximum has to be taken on every pass. For example, Under Age 1000
					// and Taxi 1500 give 1500. A row with an unknown label or an empty percentage
					// leaves earlier amounts in play unchanged.
					additionalExcess = Math.max(amtAC, amtUA);
					if(additionalExcess > maxAdditionalExcess)
						maxAdditionalExcess = additionalExcess;
				}
				consoleLogger.generateLog("additionalExcess converted "+Float.toString(maxAdditionalExcess), className, className);
				
			// Float.toString stores the unrounded value, for example "1500.0", while the grid cell
			// shows two decimals.
			formRef.setValue("Q_Reserve_Details_Additional_Excess", Float.toString(maxAdditionalExcess));
			float policyExess=0;
			float deprec=0;
			additionalExcess=maxAdditionalExcess;
			if(!((String) formRef.getValue("Q_Reserve_Details_Policy_Excess")).equals(""))
				policyExess=Float.parseFloat((String) formRef.getValue("Q_Reserve_Details_Policy_Excess"));
			
			if(!((String) formRef.getValue("Q_Reserve_Details_depreciation")).equals(""))
				deprec=Float.parseFloat((String) formRef.getValue("Q_Reserve_Details_depreciation"));
			
				addEx= Float.toString(additionalExcess);
			float totalExcess=additionalExcess+policyExess;
			formRef.setValue("Q_Reserve_Details_Total_Excess", Float.toString(totalExcess));
			// Net reserve is the standard reserve minus total excess and depreciation, with no
			// floor at zero. For example, 20000 - (1500 + 500 + 1000) = 17000.
			float netReserve=stdRes-(totalExcess+deprec);
			formRef.setValue("Q_Reserve_Details_net_resrv_amnt", Float.toString(netReserve));
			}
			consoleLogger.generateLog("excess reserve table updated JOSN "+formRef.getDataFromGrid("ExcessReserveTable"), className, className);
			}
		return "valid";
	}
	
	 /**
	  * Writes the reserve into row 0, column 7 of ReserveTable1 with one decimal. It then appends
	  * a history row with two decimals, locks the history grid, and recomputes the net reserve.
	  */
	 public String modifiedReserveHistoryTable(IFormReference formRef,String stdReserve) throws ParseException{
		 consoleLogger.generateLog("stdReserve-"+stdReserve, className, className);
			float stdRes = Float.valueOf(stdReserve.replace(",", ""));
			consoleLogger.generateLog("stdReserve-"+stdRes, className, className);
		    consoleLogger.generateLog("ReserveHistoryDetails update Start",className,className);
		    String userName = formRef.getUserName();
		    consoleLogger.generateLog("userName : " + userName, className, className);
		    DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		    Date date = new Date();
		    String today = dateFormat.format(date);
		    consoleLogger.generateLog("today : " + today, className, className);
		    
		    consoleLogger.generateLog("cleared ReserveHistoryDetails grid", className, className);
		    formRef.setTableCellValue("ReserveTable1", 0, 7, String.format("%.1f", stdRes));
		    consoleLogger.generateLog("stdReserve-"+stdRes, className, className);
		    consoleLogger.generateLog("reserve updated value changd in os amount", className, className);
		      JSONArray jsonArray = new JSONArray();
		      JSONObject obj = new JSONObject();
		      obj.put("Modified by", userName);
		      obj.put("Modified Date", today);
		      obj.put("Reserve Amount Final", String.format("%.2f", stdRes));
		      jsonArray.add(obj);
		      consoleLogger.generateLog("jsonArray : " + jsonArray, className, className);
		      // Each call appends a new history row; earlier rows are kept.
		      formRef.addDataToGrid("ReserveHistoryDetails", jsonArray);
		      formRef.setStyle("ReserveHistoryDetails", "disable", "true"); 
		      consoleLogger.generateLog("ReserveHistoryDetails filled : ", className, className);
		      float policyExess=0;
				float deprec=0;
				if(!((String) formRef.getValue("Q_Reserve_Details_Policy_Excess")).equals(""))
					policyExess=Float.parseFloat((String) formRef.getValue("Q_Reserve_Details_Policy_Excess"));
				
				if(!((String) formRef.getValue("Q_Reserve_Details_depreciation")).equals(""))
					deprec=Float.parseFloat((String) formRef.getValue("Q_Reserve_Details_depreciation"));
				
				
				// This net reserve subtracts only the policy excess and depreciation, not the
				// additional excess used in reserveHandling. For example, 20000 - (500 + 1000) =
				// 18500.
				float netReserve=stdRes-(policyExess+deprec);
				formRef.setValue("Q_Reserve_Details_net_resrv_amnt", Float.toString(netReserve));
				consoleLogger.generateLog("net reserve amount filled : ", className, className);
		     return "valid";
	 }
	 
	 /**
	  * Appends one decision history row per call, stamped to the second in the server's default
	  * time zone. The step passed in is recorded as the previous workstep.
	  */
	 public String decisionHistoryTable(IFormReference formRef,String currWorkstep) throws ParseException{
		    consoleLogger.generateLog("decisionHistoryTable update Start",className,className);
		    String userName = formRef.getUserName();
		    String decision = (String)formRef.getValue("Decision");
		    String remarks = (String)formRef.getValue("Q_Decision_Remarks");
		    consoleLogger.generateLog("userName : " + userName, className, className);
		    DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		    Date date = new Date();
		    String today = dateFormat.format(date);
		    consoleLogger.generateLog("today : " + today, className, className);
		    JSONArray jsonArray = new JSONArray();
		    JSONObject obj = new JSONObject();
		    obj.put("Decision", decision);
		    obj.put("Remarks", remarks);
		    obj.put("Previous Workstep", currWorkstep);
		    obj.put("Processed By", userName);
		    obj.put("Processed Date", today);
		    jsonArray.add(obj);
		    consoleLogger.generateLog("jsonArray : " + jsonArray, className, className);
		    formRef.addDataToGrid("Decision_History", jsonArray);
		    consoleLogger.generateLog("decisionHistoryTable filled : ", className, className);
		     return "valid";
	 }
	 
	 
	 
	 /**
	  * Runs the expense procedure with the work item name as its only parameter. The returned data
	  * is not used here, and "valid" is always returned.
	  */
	 public String addExpenseRow(IFormReference formRef,String wiName){
			consoleLogger.generateLog("WIName: "+wiName, className, className);
			List<String> paramlist = new ArrayList<String>();
			paramlist.add("Text:"+wiName);
			consoleLogger.generateLog("param - "+paramlist.toString(), className, className);
			formRef.getDataFromStoredProcedure("NG_OIC_POPULATE_EXPENSE", paramlist);
			consoleLogger.generateLog("procedure has executed.", className, className);
			return "valid";
		}
	
	
	
}

/*
 * Handles events for a complaint workstep, where the only action is that the ComplaintFilter
 * control calls applyGroup with its own name. Every server event echoes its data back. The other
 * callbacks pass their XML or masked value through unchanged or return null.
 */
package com.garlevel.workstep;

import com.garlevel.iforms.EControl;
import com.garlevel.iforms.FormDef;
import com.garlevel.iforms.custom.IFormReference;
import com.garlevel.iforms.custom.IFormServerEventHandler;
import com.garlevel.iforms.logger.CustomLogger;
import com.garlevel.mvcbeans.model.WorkdeskModel;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.simple.JSONArray;

public class Complaint implements IFormServerEventHandler {
    CustomLogger consoleLogger = new CustomLogger();
    public final String className = this.getClass().getSimpleName();
    
	@Override
	public void beforeFormLoad(FormDef formDef, IFormReference formObject) {
		
	}

	@Override
	public String executeCustomService(FormDef formDef, IFormReference formObject, String methodname, String arguments,
			String finalXml) {
		// Echoes finalXml back without running anything for methodname or arguments.
		return finalXml;
	}

	@Override
	public JSONArray executeEvent(FormDef arg0, IFormReference arg1, String arg2, String arg3) {
		return null;
	}

	public void executeService(String arg0) {
	}

	@Override
	public String executeServerEvent(IFormReference iFormReference, String controlName, String eventType, String data) {
		
		if(controlName.equalsIgnoreCase("ComplaintFilter"))
		{
			// The control name doubles as the group name, so renaming the control changes which
			// group is applied.
			iFormReference.applyGroup(controlName);
		}
		
		// The incoming data is returned as received for every control, ComplaintFilter included.
		return data;
	}

	@Override
	public JSONArray validateSubmittedForm(FormDef formDef, IFormReference iFormReference, String controlName) {
		
		return null;
	}

	@Override
	public String getCustomFilterXML(FormDef formDef, IFormReference iFormReference, String xml) {
		
		return xml;
	}

	@Override
	public String setMaskedValue(String arg0, String arg1) {
		// The value comes back unmasked.
		return arg1;
	}

	@Override
	public String generateHTML(EControl control) {
		return null;
	}

	@Override
	public String introduceWorkItemInWorkFlow(IFormReference arg0, HttpServletRequest arg1,
			HttpServletResponse arg2) {
		return null;
	}

	@Override
	public String introduceWorkItemInWorkFlow(IFormReference arg0, HttpServletRequest arg1, HttpServletResponse arg2,
			WorkdeskModel arg3) {
		return null;
	}
	
}

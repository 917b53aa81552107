/*
 * Handles server events for a recovery-inward form step and reuses RecoveryInward_Service by
 * extending it rather than holding a separate instance. executeServerEvent switches on the
 * lower-cased eventType first and checks the control name second, so a known control does nothing
 * under a different event type. Form load and document validation run inherited methods. Upload
 * checks and decision changes go through a new FNOL_Service built on the reference passed with the
 * event. Every case that does not return ends with an empty string.
 */
package com.garlevel.workstep;

import com.garlevel.iforms.EControl;
import com.garlevel.iforms.FormDef;
import com.garlevel.iforms.custom.IFormReference;
import com.garlevel.iforms.custom.IFormServerEventHandler;
import com.garlevel.mvcbeans.model.WorkdeskModel;
import com.garlevel.services.FNOL_Service;
import com.garlevel.services.RecoveryInward_Service;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.json.simple.JSONArray;

public class RecoveryInward extends RecoveryInward_Service implements IFormServerEventHandler {
    Logger logger = Logger.getLogger(RecoveryInward.class);
    
    /**
     * The form reference given here is handed to the superclass; the inherited no-argument calls
     * below are not given a reference of their own.
     */
    public RecoveryInward(IFormReference iFormReference) {
        super(iFormReference);
        logger.debug("RecoveryInward (IFormReference iFormReference) " + iFormReference);
    }

    @Override
    public void beforeFormLoad(FormDef formDef, IFormReference iFormReference) {

    }

    @Override
    public String executeCustomService(FormDef formDef, IFormReference iFormReference, String serviceName, String eventType, String data) {
        return null;
    }

    @Override
    public JSONArray executeEvent(FormDef formDef, IFormReference iFormReference, String controlName, String eventType) {
        return null;
    }
    
    @Override
    public String executeServerEvent(IFormReference iFormReference, String controlName, String eventType, String stringData) {
        logger.debug("RecoveryInward : executeEvent() ");
        // Event names match case-insensitively because eventType is lower-cased before the switch;
        // "load", "click" and "onchange" are the only cases handled.
        switch (eventType.toLowerCase()) {
            case "load":
                if(controlName.equalsIgnoreCase("RecoveryInwardForm")) {
                    // Takes no argument, so it works with state set up through the constructor
                    // rather than with this call's iFormReference.
                    onRecoveryInwardFormLoad();
                }
                break;
            case "click":
                if (controlName.equalsIgnoreCase("button75")) {
                    validateDocuments();
                } else if (controlName.equalsIgnoreCase("uploadDoc")) {
                	FNOL_Service fnolService = new FNOL_Service(iFormReference);
                    // This is the only branch whose result can differ from the empty string.
                    return fnolService.checkUploadDoc();
                }
                break;
            case "onchange":
                if (controlName.equalsIgnoreCase("Decision")) {
                	FNOL_Service fnolService = new FNOL_Service(iFormReference);
                	fnolService.decisionFunc(iFormReference);
                }
                break;
        }
        return "";
    }
    @Override
    public String getCustomFilterXML(FormDef formDef, IFormReference iFormReference, String controlName) {
    	return null;
    }
    @Override
    public String setMaskedValue(String controlName, String value) {
    	return value;
    }
    @Override
    public JSONArray validateSubmittedForm(FormDef formDef, IFormReference iFormReference, String data) {
    	return null;
    }
    @Override
    public String generateHTML(EControl control) {
    	return null;
    }
    @Override
    public String introduceWorkItemInWorkFlow(IFormReference iFormReference, HttpServletRequest request, HttpServletResponse response) {
    	return null;
    }
    @Override
    public String introduceWorkItemInWorkFlow(IFormReference iFormReference, HttpServletRequest request, HttpServletResponse response, WorkdeskModel workdeskModel) {
    	return null;
    }



}

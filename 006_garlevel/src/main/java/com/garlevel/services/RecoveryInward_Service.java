/*
 * Handles the recovery inward form. On load it reuses FNOL_Service's section-visibility logic on
 * the form reference inherited from CommonService. It delegates document validation to the
 * inherited mandatory-document check.
 */
package com.garlevel.services;

import com.garlevel.iforms.custom.IFormReference;

import org.apache.log4j.Logger;

public class RecoveryInward_Service extends CommonService {

	Logger logger = Logger.getLogger(RecoveryInward_Service.class);

	public RecoveryInward_Service(IFormReference iFormReference) {
		super(iFormReference);
		logger.debug("RecoveryInward_Service(IFormReference iFormReference) " + iFormReference);

	}

	public void onRecoveryInwardFormLoad() {
		logger.debug("onRecoveryInwardFormLoad() ");
		FNOL_Service fnolservice = new FNOL_Service();
		fnolservice.loadSectionsConditionallyInClaimDetailsTab(iFormReference);
		logger.debug("section loaded dynamically() ");
	}

	public void validateDocuments() {
		// Passes an empty work-step name to the inherited check.
		this.validateManadatoryDocByWorkStep("");
	}

}

package com.garlevel.util;

public class Constants {
	/** The value of NG_ADNIC_Document_MASTER.Mandatory for a mandatory document. */
	public static final String DOCUMENT_MANDATORY_FLAG = "Y";
}

/*
 * Declares the one operation that stores a base64 document together with its data-class index
 * values and encoded credentials.
 */
package com.garlevel.Delegate;

import com.garlevel.Beans.CustomAddDocumentBean;

public interface ChargeCalDelegate {
	
	
	public CustomAddDocumentBean addDocument(String base64_image, String Doc_Ext,String documentName,String dataClassName,String DataClassIndexNames,String DataFieldIndexValue,String username,String password);

}

package com.garlevel.Beans;

/**
 * The result of CustomAddDocument.addDocument: the operation code, status and message, the error
 * description of a failure and the index of the document added.
 */
public class CustomAddDocumentBean {

	private String operationCode="";
	private String operationStatus="";
	private String operationMessage="";
	private String errorDescreption="";
	private String documentIndex="";

	public String getOperationCode() {
		return operationCode;
	}

	public void setOperationCode(String operationCode) {
		this.operationCode = operationCode;
	}

	public String getOperationStatus() {
		return operationStatus;
	}

	public void setOperationStatus(String operationStatus) {
		this.operationStatus = operationStatus;
	}

	public String getOperationMessage() {
		return operationMessage;
	}

	public void setOperationMessage(String operationMessage) {
		this.operationMessage = operationMessage;
	}

	public String getErrorDescreption() {
		return errorDescreption;
	}

	public void setErrorDescreption(String errorDescreption) {
		this.errorDescreption = errorDescreption;
	}

	public String getDocumentIndex() {
		return documentIndex;
	}

	public void setDocumentIndex(String documentIndex) {
		this.documentIndex = documentIndex;
	}
}

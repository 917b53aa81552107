package com.garlevel.wfdesktop.exception;

/**
 * An error of the web desktop, made from the server's MainCode (or Status), SubErrorCode,
 * TypeOfError, Subject and Description and the source that raised it. The message is the
 * description, else the subject, else the code.
 */
public class WFException extends Exception
{
	private String subErrorCode;

	public WFException(String mainCode, String subErrorCode, String typeOfError, String subject, String description, String source)
	{
		super(description != null && description.length() > 0 ? description
				: subject != null && subject.length() > 0 ? subject : "Error " + mainCode);
		this.subErrorCode = subErrorCode == null ? "" : subErrorCode;
	}

	public String getSubErrorCode()
	{
		return subErrorCode;
	}
}

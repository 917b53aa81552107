package com.garlevel.wfdesktop.exception;

/**
 * An error of the web desktop: the server's MainCode (or Status), its SubErrorCode, TypeOfError,
 * Subject and Description, and the source that raised it. The message is the description, else the
 * subject, else the code.
 */
public class WFException extends Exception
{
	private String mainCode;
	private String subErrorCode;
	private String typeOfError;
	private String subject;
	private String description;
	private String source;

	public WFException(String mainCode, String subErrorCode, String typeOfError, String subject, String description, String source)
	{
		super(description != null && description.length() > 0 ? description
				: subject != null && subject.length() > 0 ? subject : "Error " + mainCode);
		this.mainCode = mainCode == null ? "" : mainCode;
		this.subErrorCode = subErrorCode == null ? "" : subErrorCode;
		this.typeOfError = typeOfError == null ? "" : typeOfError;
		this.subject = subject == null ? "" : subject;
		this.description = description == null ? "" : description;
		this.source = source == null ? "" : source;
	}

	public String getMainCode()
	{
		return mainCode;
	}

	public String getSubErrorCode()
	{
		return subErrorCode;
	}

	public String getTypeOfError()
	{
		return typeOfError;
	}

	public String getSubject()
	{
		return subject;
	}

	public String getDescription()
	{
		return description;
	}

	public String getSource()
	{
		return source;
	}
}

package Jdts.Parser;

import Jdts.DataObject.JPDBForm;
import java.util.Vector;

/*
 * Reads form records from XML text, either a single form or a list of
 * forms, into JPDBForm objects.
 */
public class XMLParser
{
	/**
	 * Tag positions are searched for in this string with upper-case tag names, so it must hold its
	 * tags in upper case.
	 */
	private String ParseString = null;
	/**
	 * Values are cut from this string at positions found in ParseString. Both strings must have
	 * the same length, with characters at matching positions, or values come out shifted.
	 */
	private String CopyString = null;

	// Get A Form From An XML Document
	public JPDBForm getForm()
	{
		// Create The Form Object
		JPDBForm form = new JPDBForm();

		// Each field is read in its own try so a missing tag leaves only that field at its
		// JPDBForm default. A missing closing tag gives an end index of -1, which makes substring
		// throw. For "<FORMINDEX>42</FORMINDEX>" at position 0, the value runs from 0 + 11 to 13,
		// giving "42". A value that is not a number throws NumberFormatException, which is not
		// caught here and leaves the method.
		try
		{
			//Get the form index/primary key
			form.m_nFormIndex = Integer.parseInt(CopyString.substring(
				ParseString.indexOf("<FormIndex>".toUpperCase()) + 
					(new String("<FormIndex>".toUpperCase())).length(),
						ParseString.indexOf("</FormIndex>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sioobe)
		{
			// Do nothing
		}

		try
		{
			//Get the form name
			form.m_strFormName = new String(CopyString.substring(
				ParseString.indexOf("<FormName>".toUpperCase()) + 
					(new String("<FormName>".toUpperCase())).length(),
						ParseString.indexOf("</FormName>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sioobe)
		{
			// Do nothing
		}

		// An empty value makes charAt(0) throw, so the form type keeps its default. Only the first
		// character of a longer value is kept.
		try
		{
			//Get the form type
			form.m_cFormType = (new String(CopyString.substring(
				ParseString.indexOf("<FormType>".toUpperCase()) + 
					(new String("<FormType>".toUpperCase())).length(),
						ParseString.indexOf("</FormType>".toUpperCase())))).charAt(0);
		}
		catch(StringIndexOutOfBoundsException sioobe)
		{
			// Do nothing
		}

		// Values outside the short range -32768 to 32767 throw NumberFormatException, which
		// reaches the caller.
		try
		{
			//Get the form owner
			form.m_nOwner = Short.parseShort(CopyString.substring(
				ParseString.indexOf("<Owner>".toUpperCase()) +
					(new String("<Owner>".toUpperCase())).length(),
						ParseString.indexOf("</Owner>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sioobe)
		{
			// Do nothing
		}

		try
		{
			//Get the form's creation date / time
			form.m_strCreatedDateTime = new String(CopyString.substring(
				ParseString.indexOf("<CreationDateTime>".toUpperCase()) + 
					(new String("<CreationDateTime>".toUpperCase())).length(),
						ParseString.indexOf("</CreationDateTime>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sioobe)
		{
			// Do nothing
		}

		try
		{
			//Get the form's revision date / time
			form.m_strRevisedDateTime = new String(CopyString.substring(
				ParseString.indexOf("<RevisedDateTime>".toUpperCase()) + 
				(new String("<RevisedDateTime>".toUpperCase())).length(),
				ParseString.indexOf("</RevisedDateTime>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sioobe)
		{
			// Do nothing
		}

		try
		{
			//Get the form's accessed date / time
			form.m_strAccessedDateTime = new String(CopyString.substring(
				ParseString.indexOf("<AccessedDateTime>".toUpperCase()) + 
					(new String("<AccessedDateTime>".toUpperCase())).length(),
						ParseString.indexOf("</AccessedDateTime>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sioobe)
		{
			// Do nothing
		}

		try
		{
			//Get the forms data definition index/primary key
			form.m_nDataDefIndex = Integer.parseInt(CopyString.substring(
				ParseString.indexOf("<DataDefIndex>".toUpperCase()) + 
					(new String("<DataDefIndex>".toUpperCase())).length(),
						ParseString.indexOf("</DataDefIndex>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sioobe)
		{
			// Do nothing
		}

		try
		{
			//Get the forms data definition name
			form.m_strDataDefName = new String(CopyString.substring(
				ParseString.indexOf("<DataDefName>".toUpperCase()) + 
					(new String("<DataDefName>".toUpperCase())).length(),
						ParseString.indexOf("</DataDefName>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sioobe)
		{
			// Do nothing
		}

		try
		{
			//Get the form's comment
			form.m_strComment = CopyString.substring(
				ParseString.indexOf("<Comment>".toUpperCase()) + 
					(new String("<Comment>".toUpperCase())).length(),
						ParseString.indexOf("</Comment>".toUpperCase()));
		}
		catch(StringIndexOutOfBoundsException sioobe)
		{
			// Do nothing
		}

		try
		{
			//Get the form's buffer text
			form.m_strFormBuffer = CopyString.substring(
				ParseString.indexOf("<FormBuffer>".toUpperCase()) + 
					(new String("<FormBuffer>".toUpperCase())).length(),
						ParseString.indexOf("</FormBuffer>".toUpperCase()));
		}
		catch(StringIndexOutOfBoundsException sioobe)
		{
			// Do nothing
		}

		// The form is returned even when no field was found.
		return(form);
	}


	// Return A List Of Forms Parsed From An XML Document
	public Vector getFormList(int noOfForms)
	{
		// Create the form list
		Vector formList = new Vector<JPDBForm>(noOfForms);

		// Initialize begin position
		int BeginPos = 0;

		// Move past the header XML
		BeginPos = ParseString.indexOf("<Form>".toUpperCase()) + 
			(new String("<Form>".toUpperCase())).length();

		// Loop through the data set parsing out the information for
		// each form object
		for(int i = 0; i<noOfForms; i++)
		{
			// Create the form object
			JPDBForm form = new JPDBForm();

			// Searches start at BeginPos, so each field comes from the first matching tag at or
			// after the current record's start. A record lacking a tag takes that value from a
			// later record, so every record should carry every tag. The loop runs noOfForms times
			// whatever the number of records in the text.
			try
			{	
				//Get the form index/primary key
				form.m_nFormIndex = Integer.parseInt(CopyString.substring(
					ParseString.indexOf("<FormIndex>".toUpperCase(), 
						BeginPos) + (new String("<FormIndex>".toUpperCase())).length(),
							ParseString.indexOf("</FormIndex>".toUpperCase(), 
								BeginPos)));
			}
			catch(StringIndexOutOfBoundsException sioobe)
			{
				// Do nothing
			}

			try
			{	
				//Get the form name
				form.m_strFormName = new String(CopyString.substring(
					ParseString.indexOf("<FormName>".toUpperCase(), 
						BeginPos) + (new String("<FormName>".toUpperCase())).length(),
							ParseString.indexOf("</FormName>".toUpperCase(), 
								BeginPos)));
			}
			catch(StringIndexOutOfBoundsException sioobe)
			{
				// Do nothing
			}

			// As in getForm, an empty value leaves the form type at its default.
			try
			{
				//Get the form type
				form.m_cFormType = (new String(CopyString.substring(
					ParseString.indexOf("<FormType>".toUpperCase(), 
						BeginPos) + (new String("<FormType>".toUpperCase())).length(),
							ParseString.indexOf("</FormType>".toUpperCase(), 
								BeginPos)))).charAt(0);
			}
			catch(StringIndexOutOfBoundsException sioobe)
			{
				// Do nothing
			}

			try
			{
				//Get the form owner
				form.m_nOwner = Short.parseShort(CopyString.substring(
					ParseString.indexOf("<Owner>".toUpperCase(), 
						BeginPos) + (new String("<Owner>".toUpperCase())).length(),
							ParseString.indexOf("</Owner>".toUpperCase(), 
								BeginPos)));
			}
			catch(StringIndexOutOfBoundsException sioobe)
			{
				// Do nothing
			}

			try
			{
				//Get the form's creation date / time
				form.m_strCreatedDateTime = new String(CopyString.substring(
					ParseString.indexOf("<CreationDateTime>".toUpperCase(), 
						BeginPos) + (new String("<CreationDateTime>".toUpperCase())).length(),
							ParseString.indexOf("</CreationDateTime>".toUpperCase(), 
								BeginPos)));
			}
			catch(StringIndexOutOfBoundsException sioobe)
			{
				// Do nothing
			}

			try
			{
				//Get the form's revision date / time
				form.m_strRevisedDateTime = new String(CopyString.substring(
					ParseString.indexOf("<RevisedDateTime>".toUpperCase(), 
						BeginPos) + (new String("<RevisedDateTime>".toUpperCase())).length(),
							ParseString.indexOf("</RevisedDateTime>".toUpperCase(), 
								BeginPos)));
			}
			catch(StringIndexOutOfBoundsException sioobe)
			{
				// Do nothing
			}

			try
			{
				//Get the form's accessed date / time
				form.m_strAccessedDateTime = new String(CopyString.substring(
					ParseString.indexOf("<AccessedDateTime>".toUpperCase(), 
						BeginPos) + (new String("<AccessedDateTime>".toUpperCase())).length(),
							ParseString.indexOf("</AccessedDateTime>".toUpperCase(), 
								BeginPos)));
			}
			catch(StringIndexOutOfBoundsException sioobe)
			{
				// Do nothing
			}

			try
			{
				//Get the forms data definition index/primary key
				form.m_nDataDefIndex = Integer.parseInt(CopyString.substring(
					ParseString.indexOf("<DataDefIndex>".toUpperCase(), 
						BeginPos) + (new String("<DataDefIndex>".toUpperCase())).length(),
							ParseString.indexOf("</DataDefIndex>".toUpperCase(), 
								BeginPos)));
			}
			catch(StringIndexOutOfBoundsException sioobe)
			{
				// Do nothing
			}

			try
			{
				//Get the forms data definition name
				form.m_strDataDefName = new String(CopyString.substring(
					ParseString.indexOf("<DataDefName>".toUpperCase(), 
						BeginPos) + (new String("<DataDefName>".toUpperCase())).length(),
							ParseString.indexOf("</DataDefName>".toUpperCase(), 
								BeginPos)));
			}
			catch(StringIndexOutOfBoundsException sioobe)
			{
				// Do nothing
			}

			try
			{
				//Get the form's comment
				form.m_strComment = CopyString.substring(
					ParseString.indexOf("<Comment>".toUpperCase(), 
						BeginPos) + (new String("<Comment>".toUpperCase())).length(),
							ParseString.indexOf("</Comment>".toUpperCase(), 
								BeginPos));
			}
			catch(StringIndexOutOfBoundsException sioobe)
			{
				// Do nothing
			}

			try
			{
				//Get the form's buffer text
				form.m_strFormBuffer = CopyString.substring(
					ParseString.indexOf("<FormBuffer>".toUpperCase(), 
						BeginPos) + (new String("<FormBuffer>".toUpperCase())).length(),
							ParseString.indexOf("</FormBuffer>".toUpperCase(), 
								BeginPos));
			}
			catch(StringIndexOutOfBoundsException sioobe)
			{
				// Do nothing
			}

			// Move past the end of this form record
			BeginPos = ParseString.indexOf("</Form>".toUpperCase(), BeginPos) + 
				(new String("</Form>".toUpperCase())).length();

			// Add the form object to the list
			formList.addElement(form);
		}

		// The list holds exactly noOfForms forms in document order, one per pass, even when their
		// fields were not found. A count of zero gives an empty list.
		return(formList);
	}

}  // End of file

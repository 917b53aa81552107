package Jdts.Parser;
import Jdts.DataObject.JPDBFolderProperty;
import Jdts.DataObject.JPDBIdValues;

public class XMLParser
{
	/**
	 * ParseString is searched for tag positions and CopyString is cut at those same positions, so
	 * the two must have matching character positions. Values therefore come back in the input's
	 * original case even though the search runs on upper-case text.
	 */
	private String ParseString		= null;
	private String CopyString		= null;
	private String TransactionName	= null;

	/**
	 * This is the single search cursor shared by getFirstValueOf and getNextValueOf. Walking two
	 * different tag names in turn moves the same position.
	 */
	private int  IndexOfPrevSrch;


	/* First Constructor - To initialise the object with string to us in parsing */
	public XMLParser(String ParseThisString)
    {
		CopyString = new String(ParseThisString);
		ParseString = CopyString.toUpperCase();
    }
	
	/* Second Constructor - Keeps the case of the string, so tag lookups are case sensitive */
	public XMLParser(String ParseThisString,boolean IgnoreCase)
    {
        CopyString = new String(ParseThisString);
		ParseString = CopyString;
    }

	/* return type - int(error code)/methodname
	   Returns the error code, present within the xml string.
	   If the error code is not available an exception is thrown. 
	 */
	public int getErrorCode()
	{
		// Nothing is caught here. A missing Status tag, or text that is not a plain integer
		// (surrounding spaces included), throws to the caller.
		int ErrCode = Integer.parseInt(CopyString.substring(ParseString.indexOf(new String("<Status>").toUpperCase())+new String("<Status>").toUpperCase().length(),ParseString.indexOf(new String("</Status>").toUpperCase())));	
	
		return ErrCode;
	}

	/* return type - String(error message)/methodname
	   Returns the error message, present within the xml string.
	   If the error message is not available it returns an empty string. 
	 */
	public String getErrorMessage()
	{
		try
		{
			// Any exception, whatever its kind, gives "".
			String ErrMsg = new String(CopyString.substring(ParseString.indexOf(new String("<Error>").toUpperCase())+new String("<Error>").toUpperCase().length(),ParseString.indexOf(new String("</Error>").toUpperCase())));
		
			return ErrMsg;
		}
		catch(Exception e)
		{
			return "";
		}
	}

	/* return type - String(service name)/methodname
	 * Returns the value of the Option tag and keeps it as the transaction name. 
	 */
	public String getServiceName()
	{
		try
		{
			String serviceName = new String(CopyString.substring(ParseString.indexOf(new String("<Option>").toUpperCase())+new String("<Option>").toUpperCase().length(),ParseString.indexOf(new String("</Option>").toUpperCase())));

			// TransactionName is set only here and only on success. When the Option tag is
			// missing, the exception is rethrown and TransactionName keeps its earlier value.
			TransactionName = new String(serviceName);

			return serviceName;
		}
		catch(StringIndexOutOfBoundsException e)
		{
			throw e;		
		}
	}

	/* return type - boolean/methodname
	   Checks if the string([xml version="1.0"?]) is available within the xml string.If yes returns true else false. 
	 */
	public boolean validateXML()
	{
		try
		{
			// Matches only this exact spelling, with one space and double quotes. The search text
			// is upper case, so it matches only where ParseString holds the declaration in upper
			// case.
			String str = ("<?xml version=\"1.0\"?>").toUpperCase();

			int index = ParseString.indexOf(str);
			
			if(index != -1)
				return true;
			else
				return false;
		}
		catch(StringIndexOutOfBoundsException e)
		{
			return false;
		}
	}

	/* return type - String(Name of the value to be returned)/methodname
	   Returns a value of the name specified in the string. 
	 */
	public String getValueOf(String ValueOf)
	{
		try
		{
			// The tag name is upper-cased, so with the case-keeping constructor only tags written
			// in upper case in the input are found.
			ValueOf = ValueOf.toUpperCase();

			// For the input "<NAME>Ab</NAME>", the open tag is at 0 with length 6 and the close
			// tag is at 8, so substring(6, 8) gives "Ab".
			String ValueName = new String(CopyString.substring(ParseString.indexOf("<"+ValueOf+">")+new String("<"+ValueOf+">").length(),ParseString.indexOf("</"+ValueOf+">")));

			return ValueName;
		}
		catch(StringIndexOutOfBoundsException e)
		{
			return "";
		}
	}

	
	/* 
	   Returns a value of the name specified in the string,
	   or the default value if the tag is missing or empty. 
	 */
	public String getValueOf(String ValueOf,String strDefaultValue)
	{
		try
		{
			String ValueName;		
			
			ValueOf = ValueOf.toUpperCase();

			// The default is returned when the opening tag is missing, when the content is empty,
			// or when the cut fails.
			int startIndex = ParseString.indexOf("<"+ValueOf+">");

			if ( startIndex == -1 )
			{
				return strDefaultValue;
			}

			ValueName = new String(CopyString.substring(startIndex+new String("<"+ValueOf+">").length(),ParseString.indexOf("</"+ValueOf+">")));

			if ( ValueName.equals("") )
			{
				ValueName = strDefaultValue;
			}

			return ValueName;
		}
		catch(StringIndexOutOfBoundsException e)
		{
			return strDefaultValue;
		}
	}


	/* return type - String(Name of the value to be returned)/methodname
	   Returns a value of the name specified in the string. 
	 */
	public String getValueOf(String ValueOf,boolean IgnoreCase)
	{
		// The tag name is used as given, with no upper-casing. With the first constructor the name
		// must already be in upper case to match.
		try
		{
			String ValueName = new String(CopyString.substring(ParseString.indexOf("<"+ValueOf+">")+new String("<"+ValueOf+">").length(),ParseString.indexOf("</"+ValueOf+">")));

			return ValueName;
		}
		catch(StringIndexOutOfBoundsException e)
		{
			return "";
		}
	}

	/* return type - String(Name of the value to be returned)/methodname
	   Returns the first value of the name specified in the string.  
	 */
	public String getFirstValueOf(String ValueOf)
	{
		try
		{
			ValueOf = ValueOf.toUpperCase();

			/* Initialising the first tag position */
			IndexOfPrevSrch = ParseString.indexOf(new String("<"+ValueOf+">"));

			String ValueName = new String(CopyString.substring(IndexOfPrevSrch+new String("<"+ValueOf+">").length(),ParseString.indexOf("</"+ValueOf+">")));

			return ValueName;
		}
		catch(StringIndexOutOfBoundsException e)
		{
			return "";
		}
	}


	/* return type - String(Name of the value to be returned)/methodname
	   Returns the next occurence of the value of the name specified in the string.  
	 */
	public String getNextValueOf(String ValueOf)
	{
		try
		{
			ValueOf = ValueOf.toUpperCase();

			/* Initialising the tag position from where to start searching the next occurence */
			IndexOfPrevSrch = ParseString.indexOf(new String("<"+ValueOf+">"),IndexOfPrevSrch+new String("<"+ValueOf+">").length());

			// The closing tag is searched from the opening tag just found, so it pairs with the
			// current occurrence rather than the first one.
			String ValueName = new String(CopyString.substring(IndexOfPrevSrch+new String("<"+ValueOf+">").length(),ParseString.indexOf("</"+ValueOf+">",IndexOfPrevSrch)));

			return ValueName;
		}
		catch(StringIndexOutOfBoundsException e)
		{
			return "";
		}
	}

	public JPDBFolderProperty getFolderProperty()
	{
		JPDBFolderProperty folderProp = new JPDBFolderProperty();

		/* Getting the FolderIndex */
		try
		{
			// Each field has its own try block, so a missing tag leaves only that field unchanged
			// and the rest are still read. If neither tag is present, the end index is -1 and
			// substring throws. Only StringIndexOutOfBoundsException is caught here.
			folderProp.m_nFolderIndex = Integer.parseInt(CopyString.substring(ParseString.indexOf(new String("<FolderIndex>").toUpperCase())+new String("<FolderIndex>").toUpperCase().length(),ParseString.indexOf(new String("</FolderIndex>").toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException e){}

		/* Getting the Parent FolderIndex */
		try
		{
			folderProp.m_nParentFolderIndex = Integer.parseInt(CopyString.substring(ParseString.indexOf(new String("<ParentFolderIndex>").toUpperCase())+new String("<ParentFolderIndex>").toUpperCase().length(),ParseString.indexOf(new String("</ParentFolderIndex>").toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException e){}

		/* Getting the Number of Sub Folders */
		try
		{
			folderProp.m_nNoOfSubFolders = Integer.parseInt(CopyString.substring(ParseString.indexOf(new String("<NoOfSubFolders>").toUpperCase())+new String("<NoOfSubFolders>").toUpperCase().length(),ParseString.indexOf(new String("</NoOfSubFolders>").toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException e){}

		/* Getting the Number of Documents */
		try
		{
			folderProp.m_nNoOfDocs = Integer.parseInt(CopyString.substring(ParseString.indexOf(new String("<NoOfDocuments>").toUpperCase())+new String("<NoOfDocuments>").toUpperCase().length(),ParseString.indexOf(new String("</NoOfDocuments>").toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException e){}

		/* Getting the Folder Name */
		try
		{
			folderProp.m_strFolderName = CopyString.substring(ParseString.indexOf(new String("<FolderName>").toUpperCase())+new String("<FolderName>").toUpperCase().length(),ParseString.indexOf(new String("</FolderName>").toUpperCase()));
		}
		catch(StringIndexOutOfBoundsException e){}

		/* Getting the Folder Owner */
		try
		{
			folderProp.m_strOwner = CopyString.substring(ParseString.indexOf(new String("<Owner>").toUpperCase())+new String("<Owner>").toUpperCase().length(),ParseString.indexOf(new String("</Owner>").toUpperCase()));
		}
		catch(StringIndexOutOfBoundsException e){}

		/* Getting the Folder OwnerIndex */
		try
		{
			// Short.parseShort accepts only -32768 to 32767.
			folderProp.m_nOwnerId = Short.parseShort(CopyString.substring(ParseString.indexOf(new String("<OwnerIndex>").toUpperCase())+new String("<OwnerIndex>").toUpperCase().length(),ParseString.indexOf(new String("</OwnerIndex>").toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException e){}

		/* Getting the Folder Creation Date and Time */
		try
		{
			folderProp.m_strCreatedDateTime = CopyString.substring(ParseString.indexOf(new String("<CreationDateTime>").toUpperCase())+new String("<CreationDateTime>").toUpperCase().length(),ParseString.indexOf(new String("</CreationDateTime>").toUpperCase()));
		}
		catch(StringIndexOutOfBoundsException e){}

		/* Getting the Folder Revised Date and Time */
		try
		{
			folderProp.m_strRevisedDateTime = CopyString.substring(ParseString.indexOf(new String("<RevisedDateTime>").toUpperCase())+new String("<RevisedDateTime>").toUpperCase().length(),ParseString.indexOf(new String("</RevisedDateTime>").toUpperCase()));
		}
		catch(StringIndexOutOfBoundsException e){}

		/* Getting the Folder Access Date and Time */
		try
		{
			folderProp.m_strAccessDateTime = CopyString.substring(ParseString.indexOf(new String("<AccessDateTime>").toUpperCase())+new String("<AccessDateTime>").toUpperCase().length(),ParseString.indexOf(new String("</AccessDateTime>").toUpperCase()));
		}
		catch(StringIndexOutOfBoundsException e){}

		/* Getting the Folder Delete Date and Time */
		try
		{
			folderProp.m_strDeletedDateTime = CopyString.substring(ParseString.indexOf(new String("<DeletedDateTime>").toUpperCase())+new String("<DeletedDateTime>").toUpperCase().length(),ParseString.indexOf(new String("</DeletedDateTime>").toUpperCase()));
		}
		catch(StringIndexOutOfBoundsException e){}

		/* Getting the Folder ReferenceFlag */
		try
		{
			// The flag fields keep only the first character of the tag's text. Empty text makes
			// charAt(0) throw, which leaves the field unchanged.
			folderProp.m_cReferenceFlag = new String(CopyString.substring(ParseString.indexOf(new String("<ReferenceFlag>").toUpperCase())+new String("<ReferenceFlag>").toUpperCase().length(),ParseString.indexOf(new String("</ReferenceFlag>").toUpperCase()))).charAt(0);
		}
		catch(StringIndexOutOfBoundsException e){}

		/* Getting the Data Definition Index */
		try
		{
			folderProp.m_nDataDefinitionIndex = Integer.parseInt(CopyString.substring(ParseString.indexOf(new String("<DataDefIndex>").toUpperCase())+new String("<DataDefIndex>").toUpperCase().length(),ParseString.indexOf(new String("</DataDefIndex>").toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException e){}

		/* Getting the Folder Data Definition Name */
		try
		{
			folderProp.m_strDataDefName = CopyString.substring(ParseString.indexOf(new String("<DataDefName>").toUpperCase())+new String("<DataDefName>").toUpperCase().length(),ParseString.indexOf(new String("</DataDefName>").toUpperCase()));
		}
		catch(StringIndexOutOfBoundsException e){}

		/* Getting the Access Type for the Folder */
		try
		{
			folderProp.m_cAccessType = new String(CopyString.substring(ParseString.indexOf(new String("<AccessType>").toUpperCase())+new String("<AccessType>").toUpperCase().length(),ParseString.indexOf(new String("</AccessType>").toUpperCase()))).charAt(0);
		}
		catch(StringIndexOutOfBoundsException e){}

		/* Getting the Image Volume Index */
		try
		{
			folderProp.m_nImageVolIndex = Integer.parseInt(CopyString.substring(ParseString.indexOf(new String("<ImageVolumeIndex>").toUpperCase())+new String("<ImageVolumeIndex>").toUpperCase().length(),ParseString.indexOf(new String("</ImageVolumeIndex>").toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException e){}

		/* Getting the Folder Type */
		try
		{
			folderProp.m_cFolderType = new String(CopyString.substring(ParseString.indexOf(new String("<FolderType>").toUpperCase())+new String("<FolderType>").toUpperCase().length(),ParseString.indexOf(new String("</FolderType>").toUpperCase()))).charAt(0);
		}
		catch(StringIndexOutOfBoundsException e){}

		/* Getting the Folder Lock Status */
		try
		{
			folderProp.m_cFolderLock = new String(CopyString.substring(ParseString.indexOf(new String("<FolderLock>").toUpperCase())+new String("<FolderLock>").toUpperCase().length(),ParseString.indexOf(new String("</FolderLock>").toUpperCase()))).charAt(0);
		}
		catch(StringIndexOutOfBoundsException e){}

		/* Getting the User Name Locked the Folder */
		try
		{
			folderProp.m_strLockByUser = CopyString.substring(ParseString.indexOf(new String("<LockByUser>").toUpperCase())+new String("<LockByUser>").toUpperCase().length(),ParseString.indexOf(new String("</LockByUser>").toUpperCase()));
		}
		catch(StringIndexOutOfBoundsException e){}

		/* Getting the Mapped Directory Location */
		try
		{
			folderProp.m_strMappedDirectory = CopyString.substring(ParseString.indexOf(new String("<MappedDirectory>").toUpperCase())+new String("<MappedDirectory>").toUpperCase().length(),ParseString.indexOf(new String("</MappedDirectory>").toUpperCase()));
		}
		catch(StringIndexOutOfBoundsException e){}

		/* Getting the Location the Folder */
		try
		{
			folderProp.m_cLocation = new String(CopyString.substring(ParseString.indexOf(new String("<Location>").toUpperCase())+new String("<Location>").toUpperCase().length(),ParseString.indexOf(new String("</Location>").toUpperCase()))).charAt(0);
		}
		catch(StringIndexOutOfBoundsException e){}

		/* Getting the Folder Expiry Date and Time */
		try
		{
			folderProp.m_strExpiryDateTime = CopyString.substring(ParseString.indexOf(new String("<ExpiryDateTime>").toUpperCase())+new String("<ExpiryDateTime>").toUpperCase().length(),ParseString.indexOf(new String("</ExpiryDateTime>").toUpperCase()));
		}
		catch(StringIndexOutOfBoundsException e){}

		/* Getting the Folder Version Flag */
		try
		{
			folderProp.m_cVersionFlag = new String(CopyString.substring(ParseString.indexOf(new String("<VersionFlag>").toUpperCase())+new String("<VersionFlag>").toUpperCase().length(),ParseString.indexOf(new String("</VersionFlag>").toUpperCase()))).charAt(0);
		}
		catch(StringIndexOutOfBoundsException e){}

		/* Getting the Folder Comment */
		try
		{
			folderProp.m_strComment = CopyString.substring(ParseString.indexOf(new String("<Comment>").toUpperCase())+new String("<Comment>").toUpperCase().length(),ParseString.indexOf(new String("</Comment>").toUpperCase()));
		}
		catch(StringIndexOutOfBoundsException e){}

		/* Getting the Folder Finalized Flag */
		try
		{
			folderProp.m_cFinalizedFlag = new String(CopyString.substring(ParseString.indexOf(new String("<FinalizedFlag>").toUpperCase())+new String("<FinalizedFlag>").toUpperCase().length(),ParseString.indexOf(new String("</FinalizedFlag>").toUpperCase()))).charAt(0);
		}
		catch(StringIndexOutOfBoundsException e){}

		/* Getting the Folder Finalized By User */
		try
		{
			folderProp.m_strFinalizedBy = CopyString.substring(ParseString.indexOf(new String("<FinalizedBy>").toUpperCase())+new String("<FinalizedBy>").toUpperCase().length(),ParseString.indexOf(new String("</FinalizedBy>").toUpperCase()));
		}
		catch(StringIndexOutOfBoundsException e){}

		/* Getting the Folder Finalized Date and Time */
		try
		{
			folderProp.m_strFinalizedDateTime = CopyString.substring(ParseString.indexOf(new String("<FinalizedDateTime>").toUpperCase())+new String("<FinalizedDateTime>").toUpperCase().length(),ParseString.indexOf(new String("</FinalizedDateTime>").toUpperCase()));
		}
		catch(StringIndexOutOfBoundsException e){}

		/* Getting the Folder Login User Rights */
		try
		{
			folderProp.m_strLoginUserRights = CopyString.substring(ParseString.indexOf(new String("<LoginUserRights>").toUpperCase())+new String("<LoginUserRights>").toUpperCase().length(),ParseString.indexOf(new String("</LoginUserRights>").toUpperCase()));
		}
		catch(StringIndexOutOfBoundsException e){}

		/* Getting the Folder FillDataAlsoFlag */
		try
		{
			folderProp.m_cFillDataAlsoFlag = new String(CopyString.substring(ParseString.indexOf(new String("<FillDataAlsoFlag>").toUpperCase())+new String("<FillDataAlsoFlag>").toUpperCase().length(),ParseString.indexOf(new String("</FillDataAlsoFlag>").toUpperCase()))).charAt(0);
		}
		catch(StringIndexOutOfBoundsException e){}

		/* Getting the Folder ACL */
		try
		{
			folderProp.m_strACL = CopyString.substring(ParseString.indexOf(new String("<ACL>").toUpperCase())+new String("<ACL>").toUpperCase().length(),ParseString.indexOf(new String("</ACL>").toUpperCase()));
		}
		catch(StringIndexOutOfBoundsException e){}

		/* Getting the Folder ACL Flag */
		try
		{
			folderProp.m_cACLMoreFlag = new String(CopyString.substring(ParseString.indexOf(new String("<ACLMoreFlag>").toUpperCase())+new String("<ACLMoreFlag>").toUpperCase().length(),ParseString.indexOf(new String("</ACLMoreFlag>").toUpperCase()))).charAt(0);
		}
		catch(StringIndexOutOfBoundsException e){}

		/* Getting the Document Data Information ... */

		int NoOfFields = getNoOfFields("Field");

		// The Field loop is skipped entirely when the count is zero or less.
		if(NoOfFields > 0)
		{
			int BeginPos  = 0;
			int EndPos    = 0;

			for(int i=0;i<NoOfFields;i++)
			{
				StringBuffer value = new StringBuffer();
                                
				// EndPos is the position just past this Field's closing tag. Each sub-tag is taken
				// only if its opening tag starts before EndPos, so a sub-tag from the next Field
				// is never read into this one.
				EndPos = ParseString.indexOf(new String("</Field>").toUpperCase(),BeginPos) + new String("</Field>").toUpperCase().length() ;

				// IndexId is required in every Field. Unlike the other sub-tags, a missing or
				// non-numeric IndexId is not caught here, so it ends the whole call with an
				// exception.
				int id = Integer.parseInt(CopyString.substring(ParseString.indexOf(new String("<IndexId>").toUpperCase(),BeginPos)+new String("<IndexId>").toUpperCase().length(),ParseString.indexOf(new String("</IndexId>").toUpperCase(),BeginPos)));

				try
				{
					int startPos = ParseString.indexOf(new String("<IndexName>").toUpperCase(),BeginPos);

					if ( startPos < EndPos )
					{
						value.append(CopyString.substring(ParseString.indexOf(new String("<IndexName>").toUpperCase(),BeginPos)+new String("<IndexName>").toUpperCase().length(),ParseString.indexOf(new String("</IndexName>").toUpperCase(),BeginPos)));
					}
				}
				catch(StringIndexOutOfBoundsException e)
				{
					// If the name cannot be cut out, its slot is " ". The other slots use their
					// own fillers: type '\0', length "0", attribute "0" and value "".
					value.append(" ");
				}
                                value.append('\u00FF');                        
				try
				{
					int startPos = ParseString.indexOf(new String("<IndexType>").toUpperCase(),BeginPos);

					if ( startPos < EndPos )
					{
						String str = CopyString.substring(ParseString.indexOf(new String("<IndexType>").toUpperCase(),BeginPos)+new String("<IndexType>").toUpperCase().length(),ParseString.indexOf(new String("</IndexType>").toUpperCase(),BeginPos));

						// An empty IndexType is stored as " " so its slot is never empty.
						if ( str.equals("") )
						{
							value.append(" ");
						}
						else
						{
							value.append(str);
						}
					}
				}
				catch(StringIndexOutOfBoundsException e)
				{					
					value.append('\0');
				}
                                value.append('\u00FF');

				try
				{
					int startPos = ParseString.indexOf(new String("<IndexLength>").toUpperCase(),BeginPos);

					if ( startPos < EndPos )
					{

						value.append(CopyString.substring(ParseString.indexOf(new String("<IndexLength>").toUpperCase(),BeginPos)+new String("<IndexLength>").toUpperCase().length(),ParseString.indexOf(new String("</IndexLength>").toUpperCase(),BeginPos)));
					}
				}
				catch(StringIndexOutOfBoundsException e)
				{	
					value.append(0);
				}
                                value.append('\u00FF');
				try
				{
					int startPos = ParseString.indexOf(new String("<IndexAttribute>").toUpperCase(),BeginPos);

					if ( startPos < EndPos )
					{
						value.append(CopyString.substring(ParseString.indexOf(new String("<IndexAttribute>").toUpperCase(),BeginPos)+new String("<IndexAttribute>").toUpperCase().length(),ParseString.indexOf(new String("</IndexAttribute>").toUpperCase(),BeginPos)));
					}
				}
				catch(StringIndexOutOfBoundsException e)
				{	
					value.append(0);
				}
                                value.append('\u00FF');
				try
				{
					int startPos = ParseString.indexOf(new String("<IndexValue>").toUpperCase(),BeginPos);

					if ( startPos < EndPos )
					{
						value.append(CopyString.substring(ParseString.indexOf(new String("<IndexValue>").toUpperCase(),BeginPos)+new String("<IndexValue>").toUpperCase().length(),ParseString.indexOf(new String("</IndexValue>").toUpperCase(),BeginPos)));
					}else
						value.append("");
				}
				catch(StringIndexOutOfBoundsException e)
				{
					value.append("");
				}
				BeginPos = ParseString.indexOf(new String("</Field>").toUpperCase(),BeginPos)+new String("</Field>").toUpperCase().length();

				// The next Field search starts just past this Field's closing tag, so the loop
				// consumes one Field per pass.
				BeginPos = EndPos;
				folderProp.m_vFolderData.addElement(new JPDBIdValues(id, value.toString()));

			}
		}

		return folderProp;
	}

}

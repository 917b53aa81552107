package Jdts.Parser;
import Jdts.DataObject.JPDBFolderProperty;
import Jdts.DataObject.JPDBIdValues;
import Jdts.DataObject.JPDBGroupProperty;
import Jdts.DataObject.JPDBUserProperty;
import java.util.Vector;
import Jdts.DataObject.JPDBCabinetProperty;
import Jdts.DataObject.JPDBKeywordProperty;
import Jdts.DataObject.JPDBVersionProperty;
import java.math.BigDecimal;
import java.util.StringTokenizer;
import Jdts.DataObject.JPDBDataDefProperty;
import Jdts.DataObject.JPDBDataDefFieldProperty;
import Jdts.DataObject.JPDBGlobalIndexProperty;
import Jdts.DataObject.JPDBSearchProperty;
import Jdts.DataObject.JPDBServiceProperty;
import Jdts.DataObject.JPDBAnnotationGroupProperty;
import Jdts.DataObject.JPDBAttachment;
import java.io.UnsupportedEncodingException;
import Jdts.DataObject.JPDBForm;
import Jdts.DataObject.JPDBDocumentProperty;
import Jdts.DataObject.JPDBApplicationProperty;
import Jdts.DataObject.JPDBAuditLog;
import Jdts.DataObject.JPDBISAddress;
import Jdts.DataObject.JPDBISIdPath;
import Jdts.DataObject.JPDBISSite;
import Jdts.DataObject.JPDBUserGroupACL;
import Jdts.DataObject.JPDBISDoc;
import Jdts.DataObject.JPDBISReplicate;
import Jdts.DataObject.JPDBISVolume;
import Jdts.DataObject.JPDBISVolumeForSite;
import Jdts.DataObject.JPDBInteger;
import Jdts.DataObject.JPDBCabinetStructure;
import Jdts.DataObject.JPDBFTSDocument;
import Jdts.DataObject.JPDBFragment;
import Jdts.DataObject.JPDBFragmentComp;
import Jdts.DataObject.JPDBISVolReplica;
import Jdts.DataObject.JPDBMessage;
import Jdts.DataObject.JPDBReference;
import Jdts.DataObject.JPDBAlarm;
import Jdts.DataObject.JPDBReminder;
import Jdts.DataObject.JPDBISReplicateDoc;
import Jdts.DataObject.JPDBISVolBlockList;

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
		ParseString = upperCase(CopyString);
    }
	
	/* Empty parser: the text to parse is given later with setInputXML */
	public XMLParser()
    {
    }

	/* Sets the string to use in parsing, as the first constructor does */
	public void setInputXML(String ParseThisString)
    {
		CopyString = new String(ParseThisString);
		ParseString = upperCase(CopyString);
    }

	/* The text upper-cased character by character, so it keeps the length and positions of text
	   even where a character's upper case is longer (the German sharp s). */
	public static String upperCase(String text)
	{
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++)
			chars[i] = Character.toUpperCase(chars[i]);
		return new String(chars);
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

	/* The text searched by the range methods: the upper-case copy, or with mode "Binary" the text
	   as given, so that the tag must match in case too. */
	private String searchText(String mode)
	{
		return "Binary".equalsIgnoreCase(mode) ? CopyString : ParseString;
	}

	private String searchTag(String tag, String mode)
	{
		return "Binary".equalsIgnoreCase(mode) ? tag : tag.toUpperCase();
	}

	/* Returns the index just after the first <tag> found from start, or -1. endPos 0 means the end
	   of the text; a tag opening at or after endPos is not found. */
	public int getStartIndex(String tag, int start, int endPos)
	{
		return getStartIndex(tag, start, endPos, null);
	}

	public int getStartIndex(String tag, int start, int endPos, String mode)
	{
		if(start < 0)
			return -1;
		String open = "<" + searchTag(tag, mode) + ">";
		int index = searchText(mode).indexOf(open, start);
		if(index == -1 || (endPos != 0 && index >= endPos))
			return -1;
		return index + open.length();
	}

	/* Returns the index of the first </tag> found from start, or -1. endPos 0 means the end of the
	   text. */
	public int getEndIndex(String tag, int start, int endPos)
	{
		return getEndIndex(tag, start, endPos, null);
	}

	public int getEndIndex(String tag, int start, int endPos, String mode)
	{
		if(start < 0)
			return -1;
		int index = searchText(mode).indexOf("</" + searchTag(tag, mode) + ">", start);
		if(index == -1 || (endPos != 0 && index >= endPos))
			return -1;
		return index;
	}

	/* Returns the value of the first <tag> between start and endPos (0: the end of the text), or ""
	   when there is none. */
	public String getValueOf(String tag, int start, int endPos)
	{
		return getValueOf(tag, start, endPos, null);
	}

	public String getValueOf(String tag, int start, int endPos, String mode)
	{
		int valueStart = getStartIndex(tag, start, endPos, mode);
		if(valueStart == -1)
			return "";
		int valueEnd = getEndIndex(tag, valueStart, endPos, mode);
		if(valueEnd == -1)
			return "";
		return CopyString.substring(valueStart, valueEnd);
	}

	/* As getFirstValueOf(ValueOf), searching from index from; getNextValueOf continues from there. */
	public String getFirstValueOf(String ValueOf, int from)
	{
		try
		{
			ValueOf = ValueOf.toUpperCase();

			IndexOfPrevSrch = ParseString.indexOf("<"+ValueOf+">", from);

			return CopyString.substring(IndexOfPrevSrch+("<"+ValueOf+">").length(),ParseString.indexOf("</"+ValueOf+">",IndexOfPrevSrch));
		}
		catch(StringIndexOutOfBoundsException e)
		{
			return "";
		}
	}

	/* Returns text with the value of its first <tag> (any case) replaced by newValue; text is
	   returned unchanged when it has no such element. */
	public String changeValue(String text, String tag, String newValue)
	{
		String upper = upperCase(text);
		String open = "<" + tag.toUpperCase() + ">";
		int start = upper.indexOf(open);
		if(start == -1)
			return text;
		int end = upper.indexOf("</" + tag.toUpperCase() + ">", start);
		if(end == -1)
			return text;
		return text.substring(0, start + open.length()) + newValue + text.substring(end);
	}

	/* As changeValue(text, tag, newValue) for the first <tag> inside the first <section>. */
	public String changeValue(String text, String section, String tag, String newValue)
	{
		String upper = upperCase(text);
		String open = "<" + section.toUpperCase() + ">";
		int start = upper.indexOf(open);
		if(start == -1)
			return text;
		int end = upper.indexOf("</" + section.toUpperCase() + ">", start);
		if(end == -1)
			return text;
		start += open.length();
		return text.substring(0, start) + changeValue(text.substring(start, end), tag, newValue) + text.substring(end);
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


    /**
     * Both strings must be set before any getter runs, or the first indexOf throws
     * NullPointerException. They must have equal length and line up char for char, because every
     * index found here is used to cut the other string.
     */

    /**
     * Reads one user from the whole string. Each tag is taken at its first occurrence, so the
     * string is expected to hold a single record. A field whose cut fails with an index error
     * keeps its initial value.
     */
    public JPDBUserProperty getUserProperty() {
        JPDBUserProperty userProp = new JPDBUserProperty();

        try {
            // The value starts right after the open tag. "<USERINDEX>" is 11 characters, so in
            // "<USERINDEX>42</USERINDEX>" the cut runs from 11 to 13 and gives "42". Only index
            // errors are caught, so a non-numeric value throws NumberFormatException out of the
            // whole method and later fields are not read.
            userProp.m_nUserIndex = Short.parseShort(CopyString.substring(ParseString.indexOf("<UserIndex>".toUpperCase()) + (new String("<UserIndex>".toUpperCase())).length(), ParseString.indexOf("</UserIndex>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            userProp.m_strUserName = new String(CopyString.substring(ParseString.indexOf("<Name>".toUpperCase()) + (new String("<Name>".toUpperCase())).length(), ParseString.indexOf("</Name>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            userProp.m_strPassword = new String(CopyString.substring(ParseString.indexOf("<Password>".toUpperCase()) + (new String("<Password>".toUpperCase())).length(), ParseString.indexOf("</Password>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            userProp.m_strPersonalName = new String(CopyString.substring(ParseString.indexOf("<PersonalName>".toUpperCase()) + (new String("<PersonalName>".toUpperCase())).length(), ParseString.indexOf("</PersonalName>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            userProp.m_strFamilyName = new String(CopyString.substring(ParseString.indexOf("<FamilyName>".toUpperCase()) + (new String("<FamilyName>".toUpperCase())).length(), ParseString.indexOf("</FamilyName>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            userProp.m_strCreatedDateTime = new String(CopyString.substring(ParseString.indexOf("<CreationDateTime>".toUpperCase()) + (new String("<CreationDateTime>".toUpperCase())).length(), ParseString.indexOf("</CreationDateTime>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            userProp.m_strExpiryDateTime = new String(CopyString.substring(ParseString.indexOf("<ExpiryDateTime>".toUpperCase()) + (new String("<ExpiryDateTime>".toUpperCase())).length(), ParseString.indexOf("</ExpiryDateTime>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            userProp.m_strPrivileges = new String(CopyString.substring(ParseString.indexOf("<Privileges>".toUpperCase()) + (new String("<Privileges>".toUpperCase())).length(), ParseString.indexOf("</Privileges>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            userProp.m_strComment = new String(CopyString.substring(ParseString.indexOf("<Comment>".toUpperCase()) + (new String("<Comment>".toUpperCase())).length(), ParseString.indexOf("</Comment>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            // Like every numeric field, a value outside int range or with surrounding spaces
            // throws NumberFormatException past this catch.
            userProp.m_nAccount = Integer.parseInt(CopyString.substring(ParseString.indexOf("<Account>".toUpperCase()) + (new String("<Account>".toUpperCase())).length(), ParseString.indexOf("</Account>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            userProp.m_strDeletedDateTime = new String(CopyString.substring(ParseString.indexOf("<DeletedDateTime>".toUpperCase()) + (new String("<DeletedDateTime>".toUpperCase())).length(), ParseString.indexOf("</DeletedDateTime>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            // Only the first character is kept. An empty value makes charAt(0) throw
            // StringIndexOutOfBoundsException, which is caught here, so the field keeps its
            // initial value.
            userProp.m_cUserAlive = (new String(CopyString.substring(ParseString.indexOf("<UserAlive>".toUpperCase()) + (new String("<UserAlive>".toUpperCase())).length(), ParseString.indexOf("</UserAlive>".toUpperCase())))).charAt(0);
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            userProp.m_nUserInbox = Integer.parseInt(CopyString.substring(ParseString.indexOf("<UserInbox>".toUpperCase()) + (new String("<UserInbox>".toUpperCase())).length(), ParseString.indexOf("</UserInbox>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            userProp.m_nUserSentItem = Integer.parseInt(CopyString.substring(ParseString.indexOf("<UserSentItem>".toUpperCase()) + (new String("<UserSentItem>".toUpperCase())).length(), ParseString.indexOf("</UserSentItem>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            userProp.m_nUserTrash = Integer.parseInt(CopyString.substring(ParseString.indexOf("<UserTrash>".toUpperCase()) + (new String("<UserTrash>".toUpperCase())).length(), ParseString.indexOf("</UserTrash>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        // The returned object may be only partly filled, since each field is set only when its own
        // cut succeeded.
        return userProp;
    }

    /**
     * Returns exactly NoOfUsers entries, one per pass, whether or not that many user blocks exist.
     * Zero gives an empty Vector, and a negative count makes the Vector constructor throw
     * IllegalArgumentException.
     */
    public Vector getUserList(short NoOfUsers) {
        Vector userList = new Vector(NoOfUsers);
        int BeginPos = 0;
        int EndPos = 0;

        // Records are read in order from the first "<USER>". If there is none, BeginPos is -1,
        // which indexOf treats like 0.
        BeginPos = ParseString.indexOf("<User>".toUpperCase(), BeginPos);

        for (int i = 0; i < NoOfUsers; i++) {
            int startPos;
            JPDBUserProperty userProp = new JPDBUserProperty();

            // "</User>" is 7 characters, so EndPos is the index just past this record's close tag.
            // A close tag found at 120 gives EndPos 127, where the next record's search begins.
            EndPos = ParseString.indexOf("</User>".toUpperCase(), BeginPos) + (new String("</User>".toUpperCase())).length();

            try {
                // Numeric fields have no EndPos test, so their tags are searched from BeginPos to
                // the end of the string.
                userProp.m_nUserIndex = Short.parseShort(CopyString.substring(ParseString.indexOf("<UserIndex>".toUpperCase(), BeginPos) + (new String("<UserIndex>".toUpperCase())).length(), ParseString.indexOf("</UserIndex>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            try {
                startPos = ParseString.indexOf("<Name>".toUpperCase(), BeginPos);
                // A string field is read only if its open tag starts before this record's EndPos,
                // so it is not taken from a later record. Only the open tag is tested; the close
                // tag is searched from BeginPos.
                if (startPos < EndPos)
                    userProp.m_strUserName = new String(CopyString.substring(ParseString.indexOf("<Name>".toUpperCase(), BeginPos) + (new String("<Name>".toUpperCase())).length(), ParseString.indexOf("</Name>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            try {
                startPos = ParseString.indexOf("<Password>".toUpperCase(), BeginPos);
                if (startPos < EndPos)
                    userProp.m_strPassword = new String(CopyString.substring(ParseString.indexOf("<Password>".toUpperCase(), BeginPos) + (new String("<Password>".toUpperCase())).length(), ParseString.indexOf("</Password>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            try {
                startPos = ParseString.indexOf("<PersonalName>".toUpperCase(), BeginPos);
                if (startPos < EndPos)
                    userProp.m_strPersonalName = new String(CopyString.substring(ParseString.indexOf("<PersonalName>".toUpperCase(), BeginPos) + (new String("<PersonalName>".toUpperCase())).length(), ParseString.indexOf("</PersonalName>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            try {
                startPos = ParseString.indexOf("<FamilyName>".toUpperCase(), BeginPos);
                if (startPos < EndPos)
                    userProp.m_strFamilyName = new String(CopyString.substring(ParseString.indexOf("<FamilyName>".toUpperCase(), BeginPos) + (new String("<FamilyName>".toUpperCase())).length(), ParseString.indexOf("</FamilyName>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            try {
                startPos = ParseString.indexOf("<CreationDateTime>".toUpperCase(), BeginPos);
                if (startPos < EndPos)
                    userProp.m_strCreatedDateTime = new String(CopyString.substring(ParseString.indexOf("<CreationDateTime>".toUpperCase(), BeginPos) + (new String("<CreationDateTime>".toUpperCase())).length(), ParseString.indexOf("</CreationDateTime>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            try {
                startPos = ParseString.indexOf("<ExpiryDateTime>".toUpperCase(), BeginPos);
                if (startPos < EndPos)
                    userProp.m_strExpiryDateTime = new String(CopyString.substring(ParseString.indexOf("<ExpiryDateTime>".toUpperCase(), BeginPos) + (new String("<ExpiryDateTime>".toUpperCase())).length(), ParseString.indexOf("</ExpiryDateTime>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            try {
                startPos = ParseString.indexOf("<Privileges>".toUpperCase(), BeginPos);
                if (startPos < EndPos)
                    userProp.m_strPrivileges = new String(CopyString.substring(ParseString.indexOf("<Privileges>".toUpperCase(), BeginPos) + (new String("<Privileges>".toUpperCase())).length(), ParseString.indexOf("</Privileges>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            try {
                startPos = ParseString.indexOf("<Comment>".toUpperCase(), BeginPos);
                if (startPos < EndPos)
                    userProp.m_strComment = new String(CopyString.substring(ParseString.indexOf("<Comment>".toUpperCase(), BeginPos) + (new String("<Comment>".toUpperCase())).length(), ParseString.indexOf("</Comment>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            try {
                userProp.m_nAccount = Integer.parseInt(CopyString.substring(ParseString.indexOf("<Account>".toUpperCase(), BeginPos) + (new String("<Account>".toUpperCase())).length(), ParseString.indexOf("</Account>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            try {
                startPos = ParseString.indexOf("<DeletedDateTime>".toUpperCase(), BeginPos);
                if (startPos < EndPos)
                    userProp.m_strDeletedDateTime = new String(CopyString.substring(ParseString.indexOf("<DeletedDateTime>".toUpperCase(), BeginPos) + (new String("<DeletedDateTime>".toUpperCase())).length(), ParseString.indexOf("</DeletedDateTime>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            try {
                startPos = ParseString.indexOf("<UserAlive>".toUpperCase(), BeginPos);
                if (startPos < EndPos)
                    userProp.m_cUserAlive = (new String(CopyString.substring(ParseString.indexOf("<UserAlive>".toUpperCase(), BeginPos) + (new String("<UserAlive>".toUpperCase())).length(), ParseString.indexOf("</UserAlive>".toUpperCase(), BeginPos)))).charAt(0);
            } catch (StringIndexOutOfBoundsException e) {
            }

            try {
                userProp.m_nUserInbox = Integer.parseInt(CopyString.substring(ParseString.indexOf("<UserInbox>".toUpperCase(), BeginPos) + (new String("<UserInbox>".toUpperCase())).length(), ParseString.indexOf("</UserInbox>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            try {
                userProp.m_nUserSentItem = Integer.parseInt(CopyString.substring(ParseString.indexOf("<UserSentItem>".toUpperCase(), BeginPos) + (new String("<UserSentItem>".toUpperCase())).length(), ParseString.indexOf("</UserSentItem>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            try {
                userProp.m_nUserTrash = Integer.parseInt(CopyString.substring(ParseString.indexOf("<UserTrash>".toUpperCase(), BeginPos) + (new String("<UserTrash>".toUpperCase())).length(), ParseString.indexOf("</UserTrash>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            // Moving BeginPos past this record before the next pass makes each indexOf(...,
            // BeginPos) find the next record's tags rather than this one's.
            BeginPos = EndPos;
            userList.addElement(userProp);
        }
        return userList;
    }

    /**
     * Follows the same rules as getUserProperty: the first occurrence of each tag anywhere in the
     * string, and index errors leave a field unset.
     */
    public JPDBGroupProperty getGroupProperty() {
        JPDBGroupProperty groupProp = new JPDBGroupProperty();

        try {
            // Short.parseShort accepts only -32768 to 32767. Anything else, or a non-numeric
            // value, throws NumberFormatException out of the method.
            groupProp.m_nGroupIndex = Short.parseShort(CopyString.substring(ParseString.indexOf("<GroupIndex>".toUpperCase()) + (new String("<GroupIndex>".toUpperCase())).length(), ParseString.indexOf("</GroupIndex>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            groupProp.m_nMainGroupIndex = Short.parseShort(CopyString.substring(ParseString.indexOf("<MainGroupIndex>".toUpperCase()) + (new String("<MainGroupIndex>".toUpperCase())).length(), ParseString.indexOf("</MainGroupIndex>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            groupProp.m_strGroupName = new String(CopyString.substring(ParseString.indexOf("<GroupName>".toUpperCase()) + (new String("<GroupName>".toUpperCase())).length(), ParseString.indexOf("</GroupName>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            groupProp.m_strCreatedDateTime = new String(CopyString.substring(ParseString.indexOf("<CreationDateTime>".toUpperCase()) + (new String("<CreationDateTime>".toUpperCase())).length(), ParseString.indexOf("</CreationDateTime>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            groupProp.m_strExpiryDateTime = new String(CopyString.substring(ParseString.indexOf("<ExpiryDateTime>".toUpperCase()) + (new String("<ExpiryDateTime>".toUpperCase())).length(), ParseString.indexOf("</ExpiryDateTime>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            groupProp.m_strPrivileges = new String(CopyString.substring(ParseString.indexOf("<Privileges>".toUpperCase()) + (new String("<Privileges>".toUpperCase())).length(), ParseString.indexOf("</Privileges>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            groupProp.m_nOwnerIndex = Short.parseShort(CopyString.substring(ParseString.indexOf("<OwnerIndex>".toUpperCase()) + (new String("<OwnerIndex>".toUpperCase())).length(), ParseString.indexOf("</OwnerIndex>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            groupProp.m_strOwnerName = new String(CopyString.substring(ParseString.indexOf("<OwnerName>".toUpperCase()) + (new String("<OwnerName>".toUpperCase())).length(), ParseString.indexOf("</OwnerName>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            groupProp.m_strComment = new String(CopyString.substring(ParseString.indexOf("<Comment>".toUpperCase()) + (new String("<Comment>".toUpperCase())).length(), ParseString.indexOf("</Comment>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        return groupProp;
    }

    /**
     * Walks "<GROUP>" blocks the same way getUserList walks user blocks and returns exactly
     * NoOfGroups entries.
     */
    public Vector getGroupList(short NoOfGroups) {
        Vector groupList = new Vector(NoOfGroups);
        int BeginPos = 0, pos = 0;
        int EndPos = 0;

        // If there is no "<GROUP>", BeginPos is -1, and indexOf treats that like 0.
        BeginPos = ParseString.indexOf("<Group>".toUpperCase(), BeginPos);

        for (int i = 0; i < NoOfGroups; i++) {
            JPDBGroupProperty groupProp = new JPDBGroupProperty();

            // "</Group>" is 8 characters, so EndPos lies 8 past the close tag's index and marks
            // where the next group's search starts.
            EndPos = ParseString.indexOf("</Group>".toUpperCase(), BeginPos) + (new String("</Group>".toUpperCase())).length();

            try {
                groupProp.m_nGroupIndex = Short.parseShort(CopyString.substring(ParseString.indexOf("<GroupIndex>".toUpperCase(), BeginPos) + (new String("<GroupIndex>".toUpperCase())).length(), ParseString.indexOf("</GroupIndex>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            try {
                groupProp.m_nMainGroupIndex = Short.parseShort(CopyString.substring(ParseString.indexOf("<MainGroupIndex>".toUpperCase(), BeginPos) + (new String("<MainGroupIndex>".toUpperCase())).length(), ParseString.indexOf("</MainGroupIndex>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            try {
                // Only string fields are bounded by EndPos. pos holds the open tag's index for
                // this test alone.
                if ((pos = ParseString.indexOf("<GroupName>".toUpperCase(), BeginPos)) < EndPos)
                    groupProp.m_strGroupName = new String(CopyString.substring(ParseString.indexOf("<GroupName>".toUpperCase(), BeginPos) + (new String("<GroupName>".toUpperCase())).length(), ParseString.indexOf("</GroupName>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }


            try {
                if ((pos = ParseString.indexOf("<CreationDateTime>".toUpperCase(), BeginPos)) < EndPos)
                    groupProp.m_strCreatedDateTime = new String(CopyString.substring(ParseString.indexOf("<CreationDateTime>".toUpperCase(), BeginPos) + (new String("<CreationDateTime>".toUpperCase())).length(), ParseString.indexOf("</CreationDateTime>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            try {
                if ((pos = ParseString.indexOf("<ExpiryDateTime>".toUpperCase(), BeginPos)) < EndPos)
                    groupProp.m_strExpiryDateTime = new String(CopyString.substring(ParseString.indexOf("<ExpiryDateTime>".toUpperCase(), BeginPos) + (new String("<ExpiryDateTime>".toUpperCase())).length(), ParseString.indexOf("</ExpiryDateTime>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            try {
                if ((pos = ParseString.indexOf("<Privileges>".toUpperCase(), BeginPos)) < EndPos)
                    groupProp.m_strPrivileges = new String(CopyString.substring(ParseString.indexOf("<Privileges>".toUpperCase(), BeginPos) + (new String("<Privileges>".toUpperCase())).length(), ParseString.indexOf("</Privileges>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            try {
                // OwnerIndex, like GroupIndex and MainGroupIndex, is searched without the EndPos
                // bound.
                groupProp.m_nOwnerIndex = Short.parseShort(CopyString.substring(ParseString.indexOf("<OwnerIndex>".toUpperCase(), BeginPos) + (new String("<OwnerIndex>".toUpperCase())).length(), ParseString.indexOf("</OwnerIndex>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            try {
                if ((pos = ParseString.indexOf("<OwnerName>".toUpperCase(), BeginPos)) < EndPos)
                    groupProp.m_strOwnerName = new String(CopyString.substring(ParseString.indexOf("<OwnerName>".toUpperCase(), BeginPos) + (new String("<OwnerName>".toUpperCase())).length(), ParseString.indexOf("</OwnerName>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            try {
                if ((pos = ParseString.indexOf("<Comment>".toUpperCase(), BeginPos)) < EndPos)
                    groupProp.m_strComment = new String(CopyString.substring(ParseString.indexOf("<Comment>".toUpperCase(), BeginPos) + (new String("<Comment>".toUpperCase())).length(), ParseString.indexOf("</Comment>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            // Each pass must advance BeginPos, or every entry would repeat the first group's
            // values.
            BeginPos = EndPos;
            groupList.addElement(groupProp);
        }
        return groupList;
    }

	/**
	 * Indices found in ParseString are used to cut values out of CopyString, so the two strings
	 * must have the same length and line up character for character. Tags are matched in upper
	 * case on ParseString, while values keep CopyString's case. Both must be set before any getter
	 * runs, or the first indexOf throws NullPointerException.
	 */

	/**
	 * Builds cabinet properties from the first occurrence of each tag, and every field is
	 * optional.
	 */
	public JPDBCabinetProperty getCabinetProperty()
	{
		JPDBCabinetProperty	cabinetProp	= new JPDBCabinetProperty();

		try
		{
			// Each value lies between its opening and closing tag. For example, in
			// "<CABINETNAME>Docs</CABINETNAME>" the start is 0 + 13 = 13 and the end is 17, which
			// gives "Docs". If the closing tag is missing, indexOf returns -1, substring throws,
			// and the field keeps the value it was constructed with.
			cabinetProp.m_strCabinetName				= new String(this.CopyString.substring(this.ParseString.indexOf("<CabinetName>".toUpperCase()) + new String("<CabinetName>".toUpperCase()).length() ,this.ParseString.indexOf("</CabinetName>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}

		try
		{
			// Only the first character is kept. An empty value makes charAt throw, which is caught
			// and leaves the default.
			cabinetProp.m_cCabinetType					= (new String(this.CopyString.substring(this.ParseString.indexOf("<CabinetType>".toUpperCase()) + new String("<CabinetType>".toUpperCase()).length() ,this.ParseString.indexOf("</CabinetType>".toUpperCase())))).charAt(0);
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			// Only StringIndexOutOfBoundsException is caught, so an empty or non-numeric
			// SecurityLevel throws NumberFormatException out of the method. ImageVolumeIndex and
			// LoginUserIndex behave the same way.
			cabinetProp.m_nSecurityLevel				= Integer.parseInt(this.CopyString.substring(this.ParseString.indexOf("<SecurityLevel>".toUpperCase()) + new String("<SecurityLevel>".toUpperCase()).length() ,this.ParseString.indexOf("</SecurityLevel>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{

			cabinetProp.m_cVersionFlag					= (new String(this.CopyString.substring(this.ParseString.indexOf("<VersionFlag>".toUpperCase()) + new String("<VersionFlag>".toUpperCase()).length() ,this.ParseString.indexOf("</VersionFlag>".toUpperCase())))).charAt(0);
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			cabinetProp.m_nImageVolumeIndex				= Integer.parseInt(this.CopyString.substring(this.ParseString.indexOf("<ImageVolumeIndex>".toUpperCase()) + new String("<ImageVolumeIndex>".toUpperCase()).length(),this.ParseString.indexOf("</ImageVolumeIndex>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			cabinetProp.m_strCreatedDateTime			= new String(this.CopyString.substring(this.ParseString.indexOf("<CreationDateTime>".toUpperCase()) + new String("<CreationDateTime>".toUpperCase()).length() ,this.ParseString.indexOf("</CreationDateTime>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			cabinetProp.m_strLoginUserRights			= new String(this.CopyString.substring(this.ParseString.indexOf("<LoginUserRights>".toUpperCase()) + new String("<LoginUserRights>".toUpperCase()).length() ,this.ParseString.indexOf("</LoginUserRights>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			cabinetProp.m_strFTSDatabasePath			= new String(this.CopyString.substring(this.ParseString.indexOf("<FTSDatabasePath>".toUpperCase()) + new String("<FTSDatabasePath>".toUpperCase()).length() ,this.ParseString.indexOf("</FTSDatabasePath>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			cabinetProp.m_cCabinetLockFlag				= (new String(this.CopyString.substring(this.ParseString.indexOf("<CabinetLockFlag>".toUpperCase()) + new String("<CabinetLockFlag>".toUpperCase()).length() ,this.ParseString.indexOf("</CabinetLockFlag>".toUpperCase())))).charAt(0);
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			cabinetProp.m_strLockByUser					= new String(this.CopyString.substring(this.ParseString.indexOf("<LockByUser>".toUpperCase()) + new String("<LockByUser>".toUpperCase()).length() ,this.ParseString.indexOf("</LockByUser>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}

		try
		{
			// Short.parseShort rejects values outside -32768..32767 with a NumberFormatException
			// that is not caught.
			cabinetProp.m_nLoginUserIndex				= Short.parseShort(this.CopyString.substring(this.ParseString.indexOf("<LoginUserIndex>".toUpperCase()) + new String("<LoginUserIndex>".toUpperCase()).length() ,this.ParseString.indexOf("</LoginUserIndex>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			cabinetProp.m_strPrivileges					= new String(this.CopyString.substring(this.ParseString.indexOf("<Privileges>".toUpperCase()) + new String("<Privileges>".toUpperCase()).length() ,this.ParseString.indexOf("</Privileges>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}

	return cabinetProp;

	}

	/**
	 * Builds one version from the first occurrence of each tag in the text, then reads its
	 * annotation groups and attachments.
	 */
	public JPDBVersionProperty getVersionProperty()
	{

		JPDBVersionProperty	versionProp	= new JPDBVersionProperty();

		// DocumentIndex and ParentFolderIndex have no catch, so text lacking either closing tag
		// throws StringIndexOutOfBoundsException to the caller.
		versionProp.m_nDocIndex 			= Integer.parseInt(this.CopyString.substring(this.ParseString.indexOf("<DocumentIndex>".toUpperCase()) + new String("<DocumentIndex>".toUpperCase()).length()
			 ,this.ParseString.indexOf("</DocumentIndex>".toUpperCase())));

		versionProp.m_nParentFolderIndex	= Integer.parseInt(this.CopyString.substring(this.ParseString.indexOf("<ParentFolderIndex>".toUpperCase()) + new String("<ParentFolderIndex>".toUpperCase()).length()
			 ,this.ParseString.indexOf("</ParentFolderIndex>".toUpperCase())));
		try
		{
			// BigDecimal throws NumberFormatException for non-numeric text, and that exception is
			// not caught here.
			versionProp.m_bdVersionNo 			= new BigDecimal(this.CopyString.substring(this.ParseString.indexOf("<VersionNo>".toUpperCase()) + new String("<VersionNo>".toUpperCase()).length()
			 ,this.ParseString.indexOf("</VersionNo>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sio )
		{
		}
		try
		{
			versionProp.m_strVersionComment		= new String(this.CopyString.substring(this.ParseString.indexOf("<VersionComment>".toUpperCase()) + new String("<VersionComment>".toUpperCase()).length()
				,this.ParseString.indexOf("</VersionComment>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			versionProp.m_strCreationDateTime 	= new String(this.CopyString.substring(this.ParseString.indexOf("<CreationDateTime>".toUpperCase()) + new String("<CreationDateTime>".toUpperCase()).length()
				,this.ParseString.indexOf("</CreationDateTime>".toUpperCase())));

		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			versionProp.m_strName				= new String(this.CopyString.substring(this.ParseString.indexOf("<Name>".toUpperCase()) + new String("<Name>".toUpperCase()).length()
				,this.ParseString.indexOf("</Name>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
        try
        {
			versionProp.m_strOwner				= new String(this.CopyString.substring(this.ParseString.indexOf("<Owner>".toUpperCase()) + new String("<Owner>".toUpperCase()).length()
				,this.ParseString.indexOf("</Owner>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			versionProp.m_strCreatedByUser		= new String(this.CopyString.substring(this.ParseString.indexOf("<CreatedByUser>".toUpperCase()) + new String("<CreatedByUser>".toUpperCase()).length()
				,this.ParseString.indexOf("</CreatedByUser>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}

		// This starts empty so that a missing ISIndex gives the tokenizer no tokens and leaves
		// both indexes unchanged.
		String	isIndex	= "";
		try
		{
			 isIndex					= this.CopyString.substring(this.ParseString.indexOf("<ISIndex>".toUpperCase()) + new String("<ISIndex>".toUpperCase()).length()
				 ,this.ParseString.indexOf("</ISIndex>".toUpperCase()));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		// ISIndex holds the image and volume indexes separated by '#'. "12#3" gives image 12 and
		// volume 3, while "12" sets only the image index. A non-numeric image token stops parsing,
		// so the volume stays unchanged as well.
		try
		{
			StringTokenizer st 	= new StringTokenizer(isIndex,"#");
			if(st.hasMoreTokens())
				versionProp.m_nImageIndex   	= Integer.parseInt(st.nextToken());
			if(st.hasMoreTokens())
				versionProp.m_nVolumeIndex  	= Integer.parseInt(st.nextToken());
		}
		catch(NumberFormatException nfe)
		{
		}

		try
		{
			versionProp.m_strCreatedByAppName	= new String(this.CopyString.substring(this.ParseString.indexOf("<CreatedByAppName>".toUpperCase()) + new String("<CreatedByAppName>".toUpperCase()).length()
				,this.ParseString.indexOf("</CreatedByAppName>".toUpperCase())));

		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
		// A non-numeric DocumentSize or NoOfPages throws NumberFormatException past this catch.
		versionProp.m_nDocumentSize			= Integer.parseInt(this.CopyString.substring(this.ParseString.indexOf("<DocumentSize>".toUpperCase()) + new String("<DocumentSize>".toUpperCase()).length()
			 ,this.ParseString.indexOf("</DocumentSize>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			versionProp.m_nNoOfPages			= Integer.parseInt(this.CopyString.substring(this.ParseString.indexOf("<NoOfPages>".toUpperCase()) + new String("<NoOfPages>".toUpperCase()).length()
				 ,this.ParseString.indexOf("</NoOfPages>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			// Here LockByUser is parsed as a short, while getCabinetProperty keeps it as text.
			versionProp.m_nLockByUser			= Short.parseShort(this.CopyString.substring(this.ParseString.indexOf("<LockByUser>".toUpperCase()) + new String("<LockByUser>".toUpperCase()).length()
				 ,this.ParseString.indexOf("</LockByUser>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
		versionProp.m_cLockFlag				= (new String(this.CopyString.substring(this.ParseString.indexOf("<LockFlag>".toUpperCase()) + new String("<LockFlag>".toUpperCase()).length()
			 ,this.ParseString.indexOf("</LockFlag>".toUpperCase())))).charAt(0);
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		short	count					= (short)getNoOfFields("AnnotationGroup");
		versionProp.m_vAnnotationList	= this.getAnnotationGroupList(count , 0);

		count					= (short)getNoOfFields("Attachment");
		versionProp.m_vAttachmentList	= this.getAttachment(count , 0);

	return versionProp;


	}

	/**
	 * Reads noOfRecords consecutive Version blocks in order. Zero gives an empty Vector, and a
	 * negative count makes the Vector constructor throw IllegalArgumentException. noOfRecords must
	 * not exceed the number of blocks present.
	 */
	public Vector getVersionList(short noOfRecords)
	{
		Vector		versionList	= new Vector(noOfRecords);
        int			BeginPos 	= 0;
        int			EndPos		= 0;
		// BeginPos starts at the first Version tag, and every later search runs forward from it.
		BeginPos 	= this.ParseString.indexOf("<Version>".toUpperCase(),BeginPos);

		for(int i = 0;i < noOfRecords;i++)
		{

			// EndPos points just past this block's closing Version tag and marks where the block
			// ends.
			EndPos	= this.ParseString.indexOf("</Version>".toUpperCase(),BeginPos) + new String("</Version>".toUpperCase()).length();



		JPDBVersionProperty	versionProp	= new JPDBVersionProperty();

		// These fields are not bounded by EndPos and have no catch, so every block must carry
		// DocumentIndex and ParentFolderIndex.
		versionProp.m_nDocIndex 				= Integer.parseInt(this.CopyString.substring(this.ParseString.indexOf("<DocumentIndex>".toUpperCase(),BeginPos) + new String("<DocumentIndex>".toUpperCase()).length()
			 ,this.ParseString.indexOf("</DocumentIndex>".toUpperCase(),BeginPos)));

		versionProp.m_nParentFolderIndex		= Integer.parseInt(this.CopyString.substring(this.ParseString.indexOf("<ParentFolderIndex>".toUpperCase(),BeginPos) + new String("<ParentFolderIndex>".toUpperCase()).length()
			 ,this.ParseString.indexOf("</ParentFolderIndex>".toUpperCase(),BeginPos)));
		try
		{
			versionProp.m_bdVersionNo 			= new BigDecimal(this.CopyString.substring(this.ParseString.indexOf("<VersionNo>".toUpperCase(),BeginPos) + new String("<VersionNo>".toUpperCase()).length()
					,this.ParseString.indexOf("</VersionNo>".toUpperCase(),BeginPos)));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			int	startPos	= this.ParseString.indexOf("<VersionComment>".toUpperCase(),BeginPos);
			// Optional fields are read only when their tag starts before EndPos, so a tag from a
			// later version is not taken into this one.
			if(startPos < EndPos)
			{
			versionProp.m_strVersionComment		= new String(this.CopyString.substring(this.ParseString.indexOf("<VersionComment>".toUpperCase(),BeginPos) + new String("<VersionComment>".toUpperCase()).length()
				,this.ParseString.indexOf("</VersionComment>".toUpperCase(),BeginPos)));
			}
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			int	startPos	= this.ParseString.indexOf("<CreationDateTime>".toUpperCase(),BeginPos);
			if(startPos < EndPos)
			{
			versionProp.m_strCreationDateTime 	= new String(this.CopyString.substring(this.ParseString.indexOf("<CreationDateTime>".toUpperCase(),BeginPos) + new String("<CreationDateTime>".toUpperCase()).length()
				,this.ParseString.indexOf("</CreationDateTime>".toUpperCase(),BeginPos)));
			}
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			int	startPos	= this.ParseString.indexOf("<Name>".toUpperCase(),BeginPos);
			if(startPos < EndPos)
			{
			versionProp.m_strName					= new String(this.CopyString.substring(this.ParseString.indexOf("<Name>".toUpperCase(),BeginPos) + new String("<Name>".toUpperCase()).length()
				,this.ParseString.indexOf("</Name>".toUpperCase(),BeginPos)));
			}
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			int	startPos	= this.ParseString.indexOf("<Owner>".toUpperCase(),BeginPos);
			if(startPos < EndPos)
			{
			versionProp.m_strOwner					= new String(this.CopyString.substring(this.ParseString.indexOf("<Owner>".toUpperCase(),BeginPos) + new String("<Owner>".toUpperCase()).length()
				,this.ParseString.indexOf("</Owner>".toUpperCase(),BeginPos)));
			}
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			int	startPos	= this.ParseString.indexOf("<CreatedByUser>".toUpperCase(),BeginPos);
			if(startPos < EndPos)
			{
			versionProp.m_strCreatedByUser		= new String(this.CopyString.substring(this.ParseString.indexOf("<CreatedByUser>".toUpperCase(),BeginPos) + new String("<CreatedByUser>".toUpperCase()).length()
				,this.ParseString.indexOf("</CreatedByUser>".toUpperCase(),BeginPos)));
			}
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}

		// This is reset for each version so that an ISIndex from the previous block is never
		// reused.
		String	isIndex	= "";
		try
		{
			int	startPos	= this.ParseString.indexOf("<ISIndex>".toUpperCase(),BeginPos);
			if(startPos < EndPos)
			{
			isIndex					= this.CopyString.substring(this.ParseString.indexOf("<ISIndex>".toUpperCase(),BeginPos) + new String("<ISIndex>".toUpperCase()).length()
				 ,this.ParseString.indexOf("</ISIndex>".toUpperCase(),BeginPos));
			}

		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			StringTokenizer st 	= new StringTokenizer(isIndex,"#");
			if(st.hasMoreTokens())
				versionProp.m_nImageIndex   	= Integer.parseInt(st.nextToken());
			if(st.hasMoreTokens())
				versionProp.m_nVolumeIndex  	= Integer.parseInt(st.nextToken());
		}
		catch(NumberFormatException nfe)
		{
		}

		try
		{
			int	startPos	= this.ParseString.indexOf("<CreatedByAppName>".toUpperCase(),BeginPos);
			if(startPos < EndPos)
			{
			versionProp.m_strCreatedByAppName	= new String(this.CopyString.substring(this.ParseString.indexOf("<CreatedByAppName>".toUpperCase(),BeginPos) + new String("<CreatedByAppName>".toUpperCase()).length()
				,this.ParseString.indexOf("</CreatedByAppName>".toUpperCase(),BeginPos)));
			}
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
		versionProp.m_nDocumentSize			= Integer.parseInt(this.CopyString.substring(this.ParseString.indexOf("<DocumentSize>".toUpperCase(),BeginPos) + new String("<DocumentSize>".toUpperCase()).length()
			 ,this.ParseString.indexOf("</DocumentSize>".toUpperCase(),BeginPos)));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			versionProp.m_nNoOfPages			= Integer.parseInt(this.CopyString.substring(this.ParseString.indexOf("<NoOfPages>".toUpperCase(),BeginPos) + new String("<NoOfPages>".toUpperCase()).length()
				 ,this.ParseString.indexOf("</NoOfPages>".toUpperCase(),BeginPos)));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			versionProp.m_nLockByUser			= Short.parseShort(this.CopyString.substring(this.ParseString.indexOf("<LockByUser>".toUpperCase(),BeginPos) + new String("<LockByUser>".toUpperCase()).length()
				 ,this.ParseString.indexOf("</LockByUser>".toUpperCase(),BeginPos)));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
		versionProp.m_cLockFlag				= (new String(this.CopyString.substring(this.ParseString.indexOf("<LockFlag>".toUpperCase(),BeginPos) + new String("<LockFlag>".toUpperCase()).length()
			 ,this.ParseString.indexOf("</LockFlag>".toUpperCase(),BeginPos)))).charAt(0);
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		// startPos keeps this block's start and BeginPos moves past its closing tag. The
		// annotation and attachment counts therefore cover only this block, and the next iteration
		// searches after it.
		int	startPos	= BeginPos;
		BeginPos		= EndPos;
		short	count					= (short)getNoOfFields("AnnotationGroup",startPos,BeginPos);
		versionProp.m_vAnnotationList	= this.getAnnotationGroupList(count , startPos);

		count					= (short)getNoOfFields("Attachment",startPos,BeginPos);
		versionProp.m_vAttachmentList	= this.getAttachment(count , startPos);

		versionList.addElement(versionProp);

		}

		return versionList;
	}

	/**
	 * Builds keyword properties from the first occurrence of each tag, followed by its aliases.
	 */
	public JPDBKeywordProperty getKeywordProperty()
	{
		JPDBKeywordProperty keywordProp	= new JPDBKeywordProperty();

		try
		{
			keywordProp.m_nKeywordIndex 	= Integer.parseInt(this.CopyString.substring(this.ParseString.indexOf("<KeywordIndex>".toUpperCase()) + new String("<KeywordIndex>".toUpperCase()).length() ,this.ParseString.indexOf("</KeywordIndex>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			// GroupIndex is parsed as a short, so values outside -32768..32767 throw
			// NumberFormatException that is not caught.
			keywordProp.m_nGroupId			= Short.parseShort(this.CopyString.substring(this.ParseString.indexOf("<GroupIndex>".toUpperCase()) + new String("<GroupIndex>".toUpperCase()).length() ,this.ParseString.indexOf("</GroupIndex>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			keywordProp.m_strKeywordValue	= new String(this.CopyString.substring(this.ParseString.indexOf("<KeywordValue>".toUpperCase()) + new String("<KeywordValue>".toUpperCase()).length() ,this.ParseString.indexOf("</KeywordValue>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}

		try
		{
			keywordProp.m_cAuthorizationFlag= (new String(this.CopyString.substring(this.ParseString.indexOf("<AuthorizationFlag>".toUpperCase()) + new String("<AuthorizationFlag>".toUpperCase()).length() ,this.ParseString.indexOf("</AuthorizationFlag>".toUpperCase())))).charAt(0);
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		// When there are no Alias tags nothing is added. Otherwise the first alias is read with
		// getFirstValueOf before any call to getNextValueOf.
		int	noOfAlias	= getNoOfFields("Alias");
		if(noOfAlias > 0)
		{
			keywordProp.m_vAliases.addElement(this.getFirstValueOf("Alias"));
			for(int i=1;i<noOfAlias;i++)
			{
				keywordProp.m_vAliases.addElement(this.getNextValueOf("Alias"));
			}
		}
		return keywordProp;
	}


	/**
	 * Searched with upper-cased tag names, so the tags in it must be upper case; positions found
	 * here are applied to CopyString, so both must hold the same text at the same offsets.
	 */

	//
	// Function for Parsing Folder tag
	//
	public Vector getFolderList(short	NoOfFolders)
	{
		// Builds exactly NoOfFolders entries whether or not that many FOLDER blocks exist; zero
		// returns an empty Vector, and a negative count makes the Vector constructor throw
		// IllegalArgumentException.
		Vector	folderList		= new Vector(NoOfFolders);
		int		BeginPos		= 0;
		int		EndPos			= 0;

		// If no FOLDER tag is present this is -1, and each tag search below then starts from the
		// beginning of the text.
		BeginPos	 = ParseString.indexOf("<Folder>".toUpperCase(), BeginPos);
		for (int i = 0; i < NoOfFolders; i++)
		{
			JPDBFolderProperty folderProp = new JPDBFolderProperty();
			
			// EndPos is just past the closing tag, e.g. a closing tag at 100 gives 100 + 9 = 109;
			// it marks where this block ends and where the next search starts.
			EndPos = ParseString.indexOf("</Folder>".toUpperCase(), BeginPos) + new String("</Folder>".toUpperCase()).length();

			// Parsing folder Index
			try
			{
                                // Only StringIndexOutOfBoundsException is caught, so a missing or
                                // misordered tag leaves the field at its default, but a
                                // non-numeric value throws NumberFormatException out of the whole
                                // call.
                                folderProp.m_nFolderIndex = Integer.parseInt(CopyString.substring(
                                                ParseString.indexOf("<FolderIndex>".toUpperCase(), BeginPos) +
                                                new String("<FolderIndex>".toUpperCase()).length(),
                                                ParseString.indexOf("</FolderIndex>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException e)
			{
			}

			// Parsing  Parent folder Index
			folderProp.m_nParentFolderIndex = Integer.parseInt(CopyString.substring(
					ParseString.indexOf("<ParentFolderIndex>".toUpperCase(), BeginPos) + 
					new String("<ParentFolderIndex>".toUpperCase()).length(),
					ParseString.indexOf("</ParentFolderIndex>".toUpperCase(), BeginPos)));

			// Parsing No Of Sub folders
			try
			{
				folderProp.m_nNoOfSubFolders = Integer.parseInt(CopyString.substring(
					ParseString.indexOf("<NoOfSubFolders>".toUpperCase(), BeginPos) + 
					new String("<NoOfSubFolders>".toUpperCase()).length(),
					ParseString.indexOf("</NoOfSubFolders>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException e)
			{
			}

			// Parsing No Docs
			try
			{
				folderProp.m_nNoOfDocs = Integer.parseInt(CopyString.substring(
					ParseString.indexOf("<NoOfDocuments>".toUpperCase(), BeginPos) + 
					new String("<NoOfDocuments>".toUpperCase()).length(),
					ParseString.indexOf("</NoOfDocuments>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException e)
			{
			}

			// Parsing Folder Name
			try
			{
				// Tag searches are not bounded by EndPos; this check keeps a tag found in a later
				// block from being read into this folder.
				int startPos = ParseString.indexOf("<FolderName>".toUpperCase(), BeginPos);
				if (startPos < EndPos)
				{
					folderProp.m_strFolderName = CopyString.substring(
						ParseString.indexOf("<FolderName>".toUpperCase(), BeginPos) + 
						new String("<FolderName>".toUpperCase()).length(),
						ParseString.indexOf("</FolderName>".toUpperCase(), BeginPos));
				}
			}
			catch(StringIndexOutOfBoundsException e)
			{
			}

			// Parsing Owner
			try
			{
				int startPos = ParseString.indexOf("<Owner>".toUpperCase(), BeginPos);
				if (startPos < EndPos)
				{
					folderProp.m_strOwner = CopyString.substring(
						ParseString.indexOf("<Owner>".toUpperCase(), BeginPos) + 
						new String("<Owner>".toUpperCase()).length(),
						ParseString.indexOf("</Owner>".toUpperCase(), BeginPos));
				}
			}
			catch(StringIndexOutOfBoundsException e)
			{
			}

			// Parsing Owner Id
			try
			{
				// Parsed as a short, so values outside -32768..32767 throw NumberFormatException,
				// which is not caught.
				folderProp.m_nOwnerId = Short.parseShort(CopyString.substring(
					ParseString.indexOf("<OwnerIndex>".toUpperCase(), BeginPos) + 
					new String("<OwnerIndex>".toUpperCase()).length(),
					ParseString.indexOf("</OwnerIndex>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException e)
			{
			}

			// Parsing Created Date time
			try
			{
				int startPos = ParseString.indexOf("<CreationDateTime>".toUpperCase(), BeginPos);
				if (startPos < EndPos)
				{
					folderProp.m_strCreatedDateTime = CopyString.substring(
						ParseString.indexOf("<CreationDateTime>".toUpperCase(), BeginPos) + 
						new String("<CreationDateTime>".toUpperCase()).length(),
						ParseString.indexOf("</CreationDateTime>".toUpperCase(), BeginPos));
				}
			}
			catch(StringIndexOutOfBoundsException e)
			{
			}

			// Parsing Revised Date time
			try
			{
				int startPos = ParseString.indexOf("<RevisedDateTime>".toUpperCase(), BeginPos);
				if (startPos < EndPos)
				{
					folderProp.m_strRevisedDateTime = CopyString.substring(
						ParseString.indexOf("<RevisedDateTime>".toUpperCase(), BeginPos) + 
						new String("<RevisedDateTime>".toUpperCase()).length(),
						ParseString.indexOf("</RevisedDateTime>".toUpperCase(), BeginPos));
				}
			}
			catch(StringIndexOutOfBoundsException e)
			{
			}

			// Parsing Access Date time
			try
			{
				int startPos = ParseString.indexOf("<AccessDateTime>".toUpperCase(), BeginPos);
				if (startPos < EndPos)
				{
					folderProp.m_strAccessDateTime = CopyString.substring(
						ParseString.indexOf("<AccessDateTime>".toUpperCase(), BeginPos) + 
						new String("<AccessDateTime>".toUpperCase()).length(),
						ParseString.indexOf("</AccessDateTime>".toUpperCase(), BeginPos));
				}
			}
			catch(StringIndexOutOfBoundsException e)
			{
			}

			// Parsing Deleted Date time
			try
			{
				int startPos = ParseString.indexOf("<DeletedDateTime>".toUpperCase(), BeginPos);
				if (startPos < EndPos)
				{
					folderProp.m_strDeletedDateTime = CopyString.substring(
						ParseString.indexOf("<DeletedDateTime>".toUpperCase(), BeginPos) + 
						new String("<DeletedDateTime>".toUpperCase()).length(),
						ParseString.indexOf("</DeletedDateTime>".toUpperCase(), BeginPos));
				}
			}
			catch(StringIndexOutOfBoundsException e)
			{
			}

			// Parsing Reference Flag
			try
			{
				int startPos = ParseString.indexOf("<ReferenceFlag>".toUpperCase(), BeginPos);
				if (startPos < EndPos)
				{
					// Only the first character of the value is kept; an empty element makes charAt
					// throw StringIndexOutOfBoundsException, which leaves the field at its
					// default.
					folderProp.m_cReferenceFlag = (new String(CopyString.substring(
						ParseString.indexOf("<ReferenceFlag>".toUpperCase(), BeginPos) + 
						new String("<ReferenceFlag>".toUpperCase()).length(),
						ParseString.indexOf("</ReferenceFlag>".toUpperCase(), BeginPos)))
						).charAt(0);
				}
			}
			catch(StringIndexOutOfBoundsException e)
			{
			}

			// Parsing Data Definition Index
			try
			{
				folderProp.m_nDataDefinitionIndex = Integer.parseInt(CopyString.substring(
					ParseString.indexOf("<DataDefIndex>".toUpperCase(), BeginPos) + 
					new String("<DataDefIndex>".toUpperCase()).length(),
					ParseString.indexOf("</DataDefIndex>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException e)
			{
			}

			// Parsing Data Definition Name
			try
			{
				int startPos = ParseString.indexOf("<DataDefName>".toUpperCase(), BeginPos);
				if (startPos < EndPos)
				{
					folderProp.m_strDataDefName = CopyString.substring(
						ParseString.indexOf("<DataDefName>".toUpperCase(), BeginPos) + 
						new String("<DataDefName>".toUpperCase()).length(),
						ParseString.indexOf("</DataDefName>".toUpperCase(), BeginPos));
				}
			}
			catch(StringIndexOutOfBoundsException e)
			{
			}

			// Parsing Access Type
			try
			{
				int startPos = ParseString.indexOf("<AccessType>".toUpperCase(), BeginPos);
				if (startPos < EndPos)
				{
					folderProp.m_cAccessType = (new String(CopyString.substring(
						ParseString.indexOf("<AccessType>".toUpperCase(), BeginPos) + 
						new String("<AccessType>".toUpperCase()).length(),
						ParseString.indexOf("</AccessType>".toUpperCase(), BeginPos)))
						).charAt(0);
				}
			}
			catch(StringIndexOutOfBoundsException e)
			{
			}

			// Parsing Image Volume Index
			try
			{
				folderProp.m_nImageVolIndex = Integer.parseInt(CopyString.substring(
					ParseString.indexOf("<ImageVolumeIndex>".toUpperCase(), BeginPos) + 
					new String("<ImageVolumeIndex>".toUpperCase()).length(),
					ParseString.indexOf("</ImageVolumeIndex>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException e)
			{
			}

			// Parsing Folder Type
			try
			{
				int startPos = ParseString.indexOf("<FolderType>".toUpperCase(), BeginPos);
				if (startPos < EndPos)
				{
					folderProp.m_cFolderType = (new String(CopyString.substring(
						ParseString.indexOf("<FolderType>".toUpperCase(), BeginPos) + 
						new String("<FolderType>".toUpperCase()).length(),
						ParseString.indexOf("</FolderType>".toUpperCase(), BeginPos)))
						).charAt(0);
				}
			}
			catch(StringIndexOutOfBoundsException e)
			{
			}

			// Parsing Folder Lock
			try
			{
				int startPos = ParseString.indexOf("<FolderLock>".toUpperCase(), BeginPos);
				if (startPos < EndPos)
				{
					folderProp.m_cFolderLock = (new String(CopyString.substring(
						ParseString.indexOf("<FolderLock>".toUpperCase(), BeginPos) + 
						new String("<FolderLock>".toUpperCase()).length(),
						ParseString.indexOf("</FolderLock>".toUpperCase(), BeginPos)))
						).charAt(0);
				}
			}
			catch(StringIndexOutOfBoundsException e)
			{
			}

			// Parsing Folder Locked by
			try
			{
				int startPos = ParseString.indexOf("<LockByUser>".toUpperCase(), BeginPos);
				if (startPos < EndPos)
				{
					folderProp.m_strLockByUser = CopyString.substring(
						ParseString.indexOf("<LockByUser>".toUpperCase(), BeginPos) + 
						new String("<LockByUser>".toUpperCase()).length(),
						ParseString.indexOf("</LockByUser>".toUpperCase(), BeginPos));
				}
			}
			catch(StringIndexOutOfBoundsException e)
			{
			}

			// Parsing Mapped Directory
			try
			{
				int startPos = ParseString.indexOf("<MappedDirectory>".toUpperCase(), BeginPos);
				if (startPos < EndPos)
				{
					folderProp.m_strMappedDirectory = CopyString.substring(
						ParseString.indexOf("<MappedDirectory>".toUpperCase(), BeginPos) + 
						new String("<MappedDirectory>".toUpperCase()).length(),
						ParseString.indexOf("</MappedDirectory>".toUpperCase(), BeginPos));
				}
			}
			catch(StringIndexOutOfBoundsException e)
			{
			}

			// Parsing Location
			try
			{
				int startPos = ParseString.indexOf("<Location>".toUpperCase(), BeginPos);
				if (startPos < EndPos)
				{
					folderProp.m_cLocation = (new String(CopyString.substring(
						ParseString.indexOf("<Location>".toUpperCase(), BeginPos) + 
						new String("<Location>".toUpperCase()).length(),
						ParseString.indexOf("</Location>".toUpperCase(), BeginPos)))
						).charAt(0);
				}
			}
			catch(StringIndexOutOfBoundsException e)
			{
			}

			// Parsing Expiry Date
			try
			{
				int startPos = ParseString.indexOf("<ExpiryDateTime>".toUpperCase(), BeginPos);
				if (startPos < EndPos)
				{
					folderProp.m_strExpiryDateTime = CopyString.substring(
						ParseString.indexOf("<ExpiryDateTime>".toUpperCase(), BeginPos) + 
						new String("<ExpiryDateTime>".toUpperCase()).length(),
						ParseString.indexOf("</ExpiryDateTime>".toUpperCase(), BeginPos));
				}
			}
			catch(StringIndexOutOfBoundsException e)
			{
			}

			// Parsing Version Flag
			try
			{
				int startPos = ParseString.indexOf("<VersionFlag>".toUpperCase(), BeginPos);
				if (startPos < EndPos)
				{
					folderProp.m_cVersionFlag = (new String(CopyString.substring(
						ParseString.indexOf("<VersionFlag>".toUpperCase(), BeginPos) + 
						new String("<VersionFlag>".toUpperCase()).length(),
						ParseString.indexOf("</VersionFlag>".toUpperCase(), BeginPos)))
						).charAt(0);
				}
			}
			catch(StringIndexOutOfBoundsException e)
			{
			}

			// Parsing Comment
			try
			{
				int startPos = ParseString.indexOf("<Comment>".toUpperCase(), BeginPos);
				if (startPos < EndPos)
				{
					folderProp.m_strComment = CopyString.substring(
						ParseString.indexOf("<Comment>".toUpperCase(), BeginPos) + 
						new String("<Comment>".toUpperCase()).length(),
						ParseString.indexOf("</Comment>".toUpperCase(), BeginPos));
				}
			}
			catch(StringIndexOutOfBoundsException e)
			{
			}

			// Parsing Finalized Flag
			try
			{
				int startPos = ParseString.indexOf("<FinalizedFlag>".toUpperCase(), BeginPos);
				if (startPos < EndPos)
				{
					folderProp.m_cFinalizedFlag = (new String(CopyString.substring(
						ParseString.indexOf("<FinalizedFlag>".toUpperCase(), BeginPos) + 
						new String("<FinalizedFlag>".toUpperCase()).length(),
						ParseString.indexOf("</FinalizedFlag>".toUpperCase(), BeginPos)))
						).charAt(0);
				}
			}
			catch(StringIndexOutOfBoundsException e)
			{
			}

			// Parsing Finalized By
			try
			{
				int startPos = ParseString.indexOf("<FinalizedBy>".toUpperCase(), BeginPos);
				if (startPos < EndPos)
				{
					folderProp.m_strFinalizedBy = CopyString.substring(
						ParseString.indexOf("<FinalizedBy>".toUpperCase(), BeginPos) + 
						new String("<FinalizedBy>".toUpperCase()).length(),
						ParseString.indexOf("</FinalizedBy>".toUpperCase(), BeginPos));
				}
			}
			catch(StringIndexOutOfBoundsException e)
			{
			}

			// Parsing Finalized Date time
			try
			{
				int startPos = ParseString.indexOf("<FinalizedDateTime>".toUpperCase(), BeginPos);
				if (startPos < EndPos)
				{
					folderProp.m_strFinalizedDateTime = CopyString.substring(
						ParseString.indexOf("<FinalizedDateTime>".toUpperCase(), BeginPos) + 
						new String("<FinalizedDateTime>".toUpperCase()).length(),
						ParseString.indexOf("</FinalizedDateTime>".toUpperCase(), BeginPos));
				}
			}
			catch(StringIndexOutOfBoundsException e)
			{
			}

			// Parsing Login User Rights
			try
			{
				int startPos = ParseString.indexOf("<LoginUserRights>".toUpperCase(), BeginPos);
				if (startPos < EndPos)
				{
					folderProp.m_strLoginUserRights = CopyString.substring(
						ParseString.indexOf("<LoginUserRights>".toUpperCase(), BeginPos) + 
						new String("<LoginUserRights>".toUpperCase()).length(),
						ParseString.indexOf("</LoginUserRights>".toUpperCase(), BeginPos));
				}
			}
			catch(StringIndexOutOfBoundsException e)
			{
			}

			// Parsing Fill Data Also Flag
			try
			{
				int startPos = ParseString.indexOf("<FillDataAlsoFlag>".toUpperCase(), BeginPos);
				if (startPos < EndPos)
				{
					folderProp.m_cFillDataAlsoFlag = (new String(CopyString.substring(
						ParseString.indexOf("<FillDataAlsoFlag>".toUpperCase(), BeginPos) + 
						new String("<FillDataAlsoFlag>".toUpperCase()).length(),
						ParseString.indexOf("</FillDataAlsoFlag>".toUpperCase(), BeginPos)))
						).charAt(0);
				}
			}
			catch(StringIndexOutOfBoundsException e)
			{
			}

			// Parsing ACL 
			try
			{
				int startPos = ParseString.indexOf("<ACL>".toUpperCase(), BeginPos);
				if (startPos < EndPos)
				{
					folderProp.m_strACL = CopyString.substring(
						ParseString.indexOf("<ACL>".toUpperCase(), BeginPos) + 
						new String("<ACL>".toUpperCase()).length(),
						ParseString.indexOf("</ACL>".toUpperCase(), BeginPos));
				}
			}
			catch(StringIndexOutOfBoundsException e)
			{
			}

			// Parsing ACL More Flag
			try
			{
				int startPos = ParseString.indexOf("<ACLMoreFlag>".toUpperCase(), BeginPos);
				if (startPos < EndPos)
				{
					folderProp.m_cACLMoreFlag = (new String(CopyString.substring(
						ParseString.indexOf("<ACLMoreFlag>".toUpperCase(), BeginPos) + 
						new String("<ACLMoreFlag>".toUpperCase()).length(),
						ParseString.indexOf("</ACLMoreFlag>".toUpperCase(), BeginPos)))
						).charAt(0);
				}
			}
			catch(StringIndexOutOfBoundsException e)
			{
			}

			// Parsing Field Properties 
			short NoOfFields = (short) getNoOfFields("Field", BeginPos, EndPos);
			// Nested field data is read only when the block holds at least one Field tag;
			// otherwise m_vFolderData keeps whatever JPDBFolderProperty gives it.
			if (NoOfFields > 0)
			{
				// Field tags are counted only between BeginPos and EndPos, so fields of the next
				// folder are not included.
				folderProp.m_vFolderData = getDataList(BeginPos, NoOfFields);
				// Shrinks the Vector's capacity to the number of fields read.
				folderProp.m_vFolderData.trimToSize();
			}

			// Adding to Folder list
			folderList.addElement(folderProp);

			// The next folder is searched for after this block's closing tag, which makes blocks
			// be read strictly in order.
			BeginPos	 = EndPos;
		}

		return folderList;
	}



	//
	// Function for Parsing DatadefList
	//
	public Vector getDataDefList(short NoOfDataDefs)
	{
		// Same scheme as getFolderList: exactly NoOfDataDefs entries, one per DATADEFINITION block
		// taken in text order, with values cut from CopyString at positions found in ParseString.
		Vector	dataDefList		= new Vector(NoOfDataDefs);
		int		BeginPos		= 0;
		int		EndPos			= 0;

		BeginPos = ParseString.indexOf("<DataDefinition>".toUpperCase(), BeginPos);
		for (int i = 0; i < NoOfDataDefs; i++)
		{
			JPDBDataDefProperty datadefProp = new JPDBDataDefProperty();

			// For example, a closing tag at 200 gives EndPos 200 + 17 = 217.
			EndPos = ParseString.indexOf("</DataDefinition>".toUpperCase(), BeginPos) + new String("</DataDefinition>".toUpperCase()).length();

			// Parsing Data Definition Index
			try
			{
				// No EndPos check here, so the first DataDefIndex at or after BeginPos is used,
				// even if it lies beyond this block.
				datadefProp.m_nDataDefIndex = Integer.parseInt(CopyString.substring(
					ParseString.indexOf("<DataDefIndex>".toUpperCase(), BeginPos) + 
					new String("<DataDefIndex>".toUpperCase()).length(),
						ParseString.indexOf("</DataDefIndex>".toUpperCase(), BeginPos)));

			}
			catch(StringIndexOutOfBoundsException e)
			{
			}

			// Parsing DataDefinition Name
			try
			{
				int startPos = ParseString.indexOf("<DataDefName>".toUpperCase(), BeginPos);
				if (startPos < EndPos)
				{
					// Only a tag starting before EndPos is read, so a tag from a later definition
					// is not used for this one.
					datadefProp.m_strDataDefName = new String(CopyString.substring(
						ParseString.indexOf("<DataDefName>".toUpperCase(), BeginPos) + 
						new String("<DataDefName>".toUpperCase()).length(),
						ParseString.indexOf("</DataDefName>".toUpperCase(), BeginPos)));
				}
			}
			catch(StringIndexOutOfBoundsException e)
			{
			}

			// Parsing Login User Rights
			try
			{
				int startPos = ParseString.indexOf("<LoginUserRights>".toUpperCase(), BeginPos);
				if (startPos < EndPos)
				{
					datadefProp.m_strLoginUserRights = new String(CopyString.substring(
						ParseString.indexOf("<LoginUserRights>".toUpperCase(), BeginPos) + 
						new String("<LoginUserRights>".toUpperCase()).length(),
						ParseString.indexOf("</LoginUserRights>".toUpperCase(), BeginPos)));
				}
			}
			catch(StringIndexOutOfBoundsException e)
			{
			}

			// Parsing Comment
			try
			{
				int startPos = ParseString.indexOf("<Comment>".toUpperCase(), BeginPos);
				if (startPos < EndPos)
				{
					datadefProp.m_strComment = new String(CopyString.substring(
						ParseString.indexOf("<Comment>".toUpperCase(), BeginPos) + 
						new String("<Comment>".toUpperCase()).length(),
						ParseString.indexOf("</Comment>".toUpperCase(), BeginPos)));
				}
			}
			catch(StringIndexOutOfBoundsException e)
			{
			}

			// Parsing Log Flag
			try
			{
				int startPos = ParseString.indexOf("<EnableLogFlag>".toUpperCase(), BeginPos);
				if (startPos < EndPos)
				{
					datadefProp.m_cEnableLogFlag = (new String(CopyString.substring(
						ParseString.indexOf("<EnableLogFlag>".toUpperCase(), BeginPos) + 
						new String("<EnableLogFlag>".toUpperCase()).length(),
						ParseString.indexOf("</EnableLogFlag>".toUpperCase(), BeginPos)))
						).charAt(0);
				}
			}
			catch(StringIndexOutOfBoundsException e)
			{
			}

			// Parsing DataDefinition Type
			try
			{
				int startPos = ParseString.indexOf("<Type>".toUpperCase(), BeginPos);
				if (startPos < EndPos)
				{
					datadefProp.m_strType = new String(CopyString.substring(
						ParseString.indexOf("<Type>".toUpperCase(), BeginPos) + 
						new String("<Type>".toUpperCase()).length(),
						ParseString.indexOf("</Type>".toUpperCase(), BeginPos)));
				}
			}
			catch(StringIndexOutOfBoundsException e)
			{
			}

			// Parsing Group Id
			try
			{
				int startPos = ParseString.indexOf("<GroupId>".toUpperCase(), BeginPos);
				if (startPos < EndPos)
				{
					// A non-numeric GroupId throws NumberFormatException, which this catch does
					// not handle.
					datadefProp.m_nGroupId = Integer.parseInt(CopyString.substring(
						ParseString.indexOf("<GroupId>".toUpperCase(), BeginPos) + 
						new String("<GroupId>".toUpperCase()).length(),
						ParseString.indexOf("</GroupId>".toUpperCase(), BeginPos)));
				}
			}
			catch(StringIndexOutOfBoundsException e)
			{
			}

			// Parsing Extra
			try
			{
				int startPos = ParseString.indexOf("<Extra>".toUpperCase(), BeginPos);
				if (startPos < EndPos)
				{
					datadefProp.m_strExtra = new String(CopyString.substring(
						ParseString.indexOf("<Extra>".toUpperCase(), BeginPos) + 
						new String("<Extra>".toUpperCase()).length(),
						ParseString.indexOf("</Extra>".toUpperCase(), BeginPos)));
				}
			}
			catch(StringIndexOutOfBoundsException e)
			{
			}

			// Parsing Field Properties 
			short NoOfFields = (short) getNoOfFields("Field", BeginPos, EndPos);
			// Unlike the folder case, this runs even when no Field tags are counted, so the field
			// list is always replaced.
			datadefProp.m_vFieldList = getDataDefFieldList(BeginPos, NoOfFields);

			// Advancing before adding is harmless, since datadefProp is already fully filled in.
			BeginPos	 = EndPos;
			dataDefList.addElement(datadefProp);
		}

		return dataDefList;
	}



    /**
     * Indexes are always looked up in ParseString and then applied to CopyString, so the two
     * strings must be the same length with every tag at the same offset. The tags searched for are
     * upper case, so ParseString must hold them in upper case. A call while ParseString is null
     * throws NullPointerException, which no catch here handles.
     */

    /**
     * Reads the top-level data def values, then the field list from offset 0. Each missing or
     * malformed element is skipped independently, so a partly filled object is still returned.
     */
    public JPDBDataDefProperty getDataDefProperty()
    {
        JPDBDataDefProperty datadefProp = new JPDBDataDefProperty();

        //Data Def Index Under consideration
        try
        {
            // Each block takes the text between the first opening tag and the first closing tag in
            // the whole string. If the closing tag is missing, indexOf gives -1, substring throws
            // StringIndexOutOfBoundsException, and the field keeps the value set by the
            // constructor. Non-numeric text makes parseInt throw NumberFormatException, which is
            // not caught here.
            datadefProp.m_nDataDefIndex = Integer.parseInt(CopyString.substring
                (ParseString.indexOf("<DataDefIndex>".toUpperCase()) + (new String("<DataDefIndex>".toUpperCase())).length(),
                ParseString.indexOf("</DataDefIndex>".toUpperCase())));
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }

        //Data Def Name Under consideration
        try
        {
            datadefProp.m_strDataDefName = new String(CopyString.substring
                (ParseString.indexOf("<DataDefName>".toUpperCase()) + (new String("<DataDefName>".toUpperCase())).length(),
                ParseString.indexOf("</DataDefName>".toUpperCase())));
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }

        //LoginUserRights Under consideration
        try
        {
            datadefProp.m_strLoginUserRights = new String(CopyString.substring
                (ParseString.indexOf("<LoginUserRights>".toUpperCase()) + (new String("<LoginUserRights>".toUpperCase())).length(),
                ParseString.indexOf("</LoginUserRights>".toUpperCase())));
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }


        //Comment Under consideration
        try
        {
            datadefProp.m_strComment = new String(CopyString.substring
                (ParseString.indexOf("<Comment>".toUpperCase()) + (new String("<Comment>".toUpperCase())).length(),
                ParseString.indexOf("</Comment>".toUpperCase())));
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }

        //dataDefProperty EnableLogFlag Under consideration
        try
        {
            // Only the first character of the element text is kept. An empty element makes
            // charAt(0) throw StringIndexOutOfBoundsException, so the flag keeps its default.
            datadefProp.m_cEnableLogFlag = new String(CopyString.substring
                (ParseString.indexOf("<EnableLogFlag>".toUpperCase()) + (new String("<EnableLogFlag>".toUpperCase())).length(),
                ParseString.indexOf("</EnableLogFlag>".toUpperCase()))).charAt(0);
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }

        //Type Under consideration

        try
        {
            datadefProp.m_strType = new String(CopyString.substring
                (ParseString.indexOf("<Type>".toUpperCase()) + (new String("<Type>".toUpperCase())).length(),
                ParseString.indexOf("</Type>".toUpperCase())));
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }
        //GroupId Under consideration
        try
        {
            datadefProp.m_nGroupId = Integer.parseInt(CopyString.substring(ParseString.indexOf("<GroupId>".toUpperCase()) + (new String("<GroupId>".toUpperCase())).length(),
                ParseString.indexOf("</GroupId>".toUpperCase())));
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }

        //Extra Under consideration
        try
        {
            datadefProp.m_strExtra = new String(CopyString.substring(ParseString.indexOf("<Extra>".toUpperCase()) + (new String("<Extra>".toUpperCase())).length(),
                ParseString.indexOf("</Extra>".toUpperCase())));
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }

        int NoOfFields = getNoOfFields("Field");
        // The count is narrowed to short. A value above 32767 wraps negative, for example 40000
        // becomes -25536, and Vector rejects a negative capacity.
        datadefProp.m_vFieldList = getDataDefFieldList(0, (short) NoOfFields);

        return datadefProp;
    } //End of DataDef Property Function

    public JPDBDataDefFieldProperty getDataDefFieldProperty()
    {
        // Reads a single field's values from the whole string. When there are several <FIELD>
        // elements, every value comes from the first match of its tag; getDataDefFieldList walks
        // them one by one.
        JPDBDataDefFieldProperty datadefFieldProp = new JPDBDataDefFieldProperty();

        //Data Def Field List Index Under consideration
        try
        {
            // This is the first <INDEXID> anywhere in the string, even if it lies inside a later
            // element.
            datadefFieldProp.m_nIndexId = Integer.parseInt(CopyString.substring
                (ParseString.indexOf("<IndexId>".toUpperCase()) + (new String("<IndexId>".toUpperCase())).length(),
                ParseString.indexOf("</IndexId>".toUpperCase())));
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }

        //Data Def Field List Field Name Under consideration
        try
        {
            datadefFieldProp.m_strIndexName = new String(CopyString.substring
                (ParseString.indexOf("<IndexName>".toUpperCase()) + (new String("<IndexName>".toUpperCase())).length(),
                ParseString.indexOf("</IndexName>".toUpperCase())));
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }

        //Data Def Field List Field Type Under consideration
        try
        {
            // An empty <INDEXTYPE> element leaves the type at its default, because charAt(0)
            // throws and the exception is caught.
            datadefFieldProp.m_cIndexType = new String(CopyString.substring
                (ParseString.indexOf("<IndexType>".toUpperCase()) + (new String("<IndexType>".toUpperCase())).length(),
                ParseString.indexOf("</IndexType>".toUpperCase()))).charAt(0);
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }

        //Data Def Field List Field Length Under consideration
        try
        {
            // As with the other numeric values in this method, non-numeric text throws
            // NumberFormatException out of the method.
            datadefFieldProp.m_nIndexLength = Integer.parseInt(CopyString.substring
                (ParseString.indexOf("<IndexLength>".toUpperCase()) + (new String("<IndexLength>".toUpperCase())).length(),
                ParseString.indexOf("</IndexLength>".toUpperCase())));
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }

        //Data Def Field List Field Attribute Under consideration
        try
        {
            datadefFieldProp.m_nIndexAttribute = Integer.parseInt(CopyString.substring
                (ParseString.indexOf("<IndexAttribute>".toUpperCase()) + (new String("<IndexAttribute>".toUpperCase())).length(),
                ParseString.indexOf("</IndexAttribute>".toUpperCase())));
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }

        //Data Def Field List Field Useful Info Flag Under consideration
        try
        {
            datadefFieldProp.m_cUsefulInfoFlag = new String(CopyString.substring
                (ParseString.indexOf("<UsefulInfoFlag>".toUpperCase()) + (new String("<UsefulInfoFlag>".toUpperCase())).length(),
                ParseString.indexOf("</UsefulInfoFlag>".toUpperCase()))).charAt(0);
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }

        //Data Def Field List Field Useful Info Size Under consideration
        try
        {
            // Short.parseShort rejects text outside -32768 to 32767 with NumberFormatException,
            // which is not caught here.
            datadefFieldProp.m_nUsefulInfoSize = Short.parseShort(CopyString.substring
                (ParseString.indexOf("<UsefulInfoSize>".toUpperCase()) + (new String("<UsefulInfoSize>".toUpperCase())).length(),
                ParseString.indexOf("</UsefulInfoSize>".toUpperCase())));
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }

        //Data Def Field List Field flag Under consideration
        try
        {
            datadefFieldProp.m_cGlobalOrDataFlag = new String(CopyString.substring
                (ParseString.indexOf("<IndexFlag>".toUpperCase()) + (new String("<IndexFlag>".toUpperCase())).length(),
                ParseString.indexOf("</IndexFlag>".toUpperCase()))).charAt(0);
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }

        return datadefFieldProp;
    }

    //get the data def field list. Start from startPosition. Number of data def fields is NoOfFields
    public Vector getDataDefFieldList(int startPosition, short NoOfFields)
    {
        // NoOfFields only sets the initial capacity. A negative value makes the Vector constructor
        // throw IllegalArgumentException.
        Vector fieldList = new Vector(NoOfFields);
        int BeginPos = startPosition;
        int EndPos = 0;
        int startPos = 0;
        // BeginPos is the first <FIELD> at or after startPosition. If there is none it is -1, and
        // String.indexOf treats a negative start as 0.
        BeginPos = ParseString.indexOf("<Field>".toUpperCase(), BeginPos);

        // One element is appended on every pass, whether or not any tag parsed, so the result
        // always has exactly NoOfFields entries. Zero gives an empty Vector.
        for (int i = 0; i < NoOfFields; i++)
        {
            JPDBDataDefFieldProperty datadefFieldProp = new JPDBDataDefFieldProperty();
            // "</FIELD>" is 8 characters long. A closing tag at offset 120 gives EndPos 128, the
            // first offset after this element, and the next pass starts there. If no closing tag
            // follows, indexOf gives -1 and EndPos becomes 7.
            EndPos = ParseString.indexOf("</Field>".toUpperCase(), BeginPos) + (new String("</Field>".toUpperCase())).length();

            //Data Def Field List Index Under consideration
            try
            {
                startPos = ParseString.indexOf("<IndexId>".toUpperCase(), BeginPos);
                // Only a tag that starts before EndPos belongs to the current element. A match
                // past EndPos belongs to a following element and is left for that element's pass.
                if ( startPos < EndPos)
                {
                    datadefFieldProp.m_nIndexId = Integer.parseInt(CopyString.substring(
                        ParseString.indexOf("<IndexId>".toUpperCase(), BeginPos) + (new String("<IndexId>".toUpperCase())).length(),
                        ParseString.indexOf("</IndexId>".toUpperCase(), BeginPos)));
                }
            }
            catch(StringIndexOutOfBoundsException e)
            {
                //do nothing
            }

            //Data Def Field List Field Name Under consideration
            try
            {
                startPos = ParseString.indexOf("<IndexName>".toUpperCase(), BeginPos);
                if ( startPos < EndPos)
                {
                    datadefFieldProp.m_strIndexName = new String(CopyString.substring(
                        ParseString.indexOf("<IndexName>".toUpperCase(), BeginPos) + (new String("<IndexName>".toUpperCase())).length(),
                        ParseString.indexOf("</IndexName>".toUpperCase(), BeginPos)));
                }
            }
            catch(StringIndexOutOfBoundsException e)
            {
                //do nothing
            }

            //Data Def Field List Field Type Under consideration
            try
            {
                startPos = ParseString.indexOf("<IndexType>".toUpperCase(), BeginPos);
                if ( startPos < EndPos)
                {
                    datadefFieldProp.m_cIndexType = new String(CopyString.substring(
                        ParseString.indexOf("<IndexType>".toUpperCase(), BeginPos) + (new String("<IndexType>".toUpperCase())).length(),
                        ParseString.indexOf("</IndexType>".toUpperCase(), BeginPos))).charAt(0);
                }
            }
            catch(StringIndexOutOfBoundsException e)
            {
                //do nothing
            }

            //Data Def Field List Field Length Under consideration
            try
            {
                // This search is not limited by EndPos. It takes the first <INDEXLENGTH> at or
                // after BeginPos.
                datadefFieldProp.m_nIndexLength = Integer.parseInt(CopyString.substring(
                    ParseString.indexOf("<IndexLength>".toUpperCase(), BeginPos) + (new String("<IndexLength>".toUpperCase())).length(),
                    ParseString.indexOf("</IndexLength>".toUpperCase(), BeginPos)));
            }
            catch(NumberFormatException e)
            {
                // Only this numeric value turns empty or non-numeric text into 0. In the other
                // numeric blocks a NumberFormatException leaves the method.
                datadefFieldProp.m_nIndexLength = 0;
            }
            catch(StringIndexOutOfBoundsException e)
            {
                //do nothing
            }

            //Data Def Field List Field Attribute Under consideration
            try
            {
                datadefFieldProp.m_nIndexAttribute = Integer.parseInt(CopyString.substring(
                    ParseString.indexOf("<IndexAttribute>".toUpperCase(), BeginPos) + (new String("<IndexAttribute>".toUpperCase())).length(),
                    ParseString.indexOf("</IndexAttribute>".toUpperCase(), BeginPos)));
            }
            catch(StringIndexOutOfBoundsException e)
            {
                //do nothing
            }

            //Data Def Field List Field Useful Info Flag Under consideration
            try
            {
                startPos = ParseString.indexOf("<UsefulInfoFlag>".toUpperCase(), BeginPos);
                if ( startPos < EndPos)
                {
                    datadefFieldProp.m_cUsefulInfoFlag = new String(CopyString.substring(ParseString.indexOf("<UsefulInfoFlag>".toUpperCase(), BeginPos) +
                        (new String("<UsefulInfoFlag>".toUpperCase())).length(),
                        ParseString.indexOf("</UsefulInfoFlag>".toUpperCase(), BeginPos))).charAt(0);
                }
            }
            catch(StringIndexOutOfBoundsException e)
            {
                //do nothing
            }

            //Data Def Field List Field Useful Info Size Under consideration
            try
            {
                datadefFieldProp.m_nUsefulInfoSize = Short.parseShort(CopyString.substring(
                    ParseString.indexOf("<UsefulInfoSize>".toUpperCase(), BeginPos) + (new String("<UsefulInfoSize>".toUpperCase())).length(),
                    ParseString.indexOf("</UsefulInfoSize>".toUpperCase(), BeginPos)));
            }
            catch(StringIndexOutOfBoundsException e)
            {
                //do nothing
            }

            //Data Def Field List Field Type Flag Under consideration
            try
            {
                startPos = ParseString.indexOf("<IndexFlag>".toUpperCase(), BeginPos);
                if ( startPos < EndPos)
                {
                    datadefFieldProp.m_cGlobalOrDataFlag = new String(CopyString.substring(
                        ParseString.indexOf("<IndexFlag>".toUpperCase(), BeginPos) + (new String("<IndexFlag>".toUpperCase())).length(),
                        ParseString.indexOf("</IndexFlag>".toUpperCase(), BeginPos))).charAt(0);
                }
            }
            catch(StringIndexOutOfBoundsException e)
            {
                //do nothing
            }
            // The element is added even if every block above failed, keeping the list position
            // aligned with the element count.
            fieldList.addElement(datadefFieldProp);
            BeginPos = EndPos;
        }

        return fieldList;
    }

    //parse a single global index property.
    public JPDBGlobalIndexProperty getGlobalIndexProperty()
    {
        // Like getDataDefFieldProperty, every value is the first match in the whole string, so
        // only one global index can be read this way.
        JPDBGlobalIndexProperty globalIndexProp = new JPDBGlobalIndexProperty();
        //Global Index Id Under consideration
        try
        {
            globalIndexProp.m_nIndexId = Integer.parseInt(CopyString.substring(
                ParseString.indexOf("<IndexId>".toUpperCase()) + (new String("<IndexId>".toUpperCase())).length(),
                ParseString.indexOf("</IndexId>".toUpperCase())));
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }

        //Global Index Name Under consideration
        try
        {
            globalIndexProp.m_strIndexName = new String(CopyString.substring(
                ParseString.indexOf("<IndexName>".toUpperCase()) + (new String("<IndexName>".toUpperCase())).length(),
                ParseString.indexOf("</IndexName>".toUpperCase())));
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }

        //Global Index Type Under consideration
        try
        {
            globalIndexProp.m_cIndexType = new String(CopyString.substring(
                ParseString.indexOf("<IndexType>".toUpperCase()) + (new String("<IndexType>".toUpperCase())).length(),
                ParseString.indexOf("</IndexType>".toUpperCase()))).charAt(0);
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }

        //Global Index Length Under consideration
        try
        {
            globalIndexProp.m_nIndexLength = Integer.parseInt(CopyString.substring(
                ParseString.indexOf("<IndexLength>".toUpperCase()) + (new String("<IndexLength>".toUpperCase())).length(),
                ParseString.indexOf("</IndexLength>".toUpperCase())));
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }

        //Global Index Value Under consideration
        try
        {
            globalIndexProp.m_strIndexValue = new String(CopyString.substring(
                ParseString.indexOf("<IndexValue>".toUpperCase()) + (new String("<IndexValue>".toUpperCase())).length(),
                ParseString.indexOf("</IndexValue>".toUpperCase())));
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }

        //Global Index Flag Under consideration
        try
        {
            globalIndexProp.m_cGlobalOrDataFlag = new String(CopyString.substring(
                ParseString.indexOf("<IndexFlag>".toUpperCase()) + (new String("<IndexFlag>".toUpperCase())).length(),
                ParseString.indexOf("</IndexFlag>".toUpperCase()))).charAt(0);
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }

        return globalIndexProp;
    }

    //start from startFrom. Loop NoOfIndexes times and get the global index property
    public Vector getGlobalIndexList(int startFrom, short NoOfIndexes)
    {
        Vector globalIndexList = new Vector(NoOfIndexes);
        int BeginPos = startFrom;
        int EndPos = 0;
        int startPos = 0;

        // Global indexes are framed by the same <FIELD> tags as data def fields, so startFrom must
        // point at or before the first element to read.
        BeginPos = ParseString.indexOf("<Field>".toUpperCase(), BeginPos);

        for (int i = 0; i < NoOfIndexes; i++)
        {
            JPDBGlobalIndexProperty globalIndexProp = new JPDBGlobalIndexProperty();
            // The value is computed the same way as in getDataDefFieldList: the closing-tag offset
            // plus 8, or 7 when no closing tag follows.
            EndPos = ParseString.indexOf("</Field>".toUpperCase(), BeginPos) + (new String("</Field>".toUpperCase())).length();

            //Global Index Id Under consideration
            try
            {
                // The closing-tag search starts at BeginPos, not after the opening tag. A closing
                // tag left over from an earlier element would end the value too soon, so each pass
                // must start after the previous </FIELD>.
                globalIndexProp.m_nIndexId = Integer.parseInt(CopyString.substring(
                    ParseString.indexOf("<IndexId>".toUpperCase(), BeginPos) + (new String("<IndexId>".toUpperCase())).length(),
                    ParseString.indexOf("</IndexId>".toUpperCase(), BeginPos)));
            }
            catch(StringIndexOutOfBoundsException e)
            {
                //do nothing
            }

            //Global Index Name Under consideration
            try
            {
                startPos = ParseString.indexOf("<IndexName>".toUpperCase(), BeginPos);
                if ( startPos < EndPos)
                {
                    globalIndexProp.m_strIndexName = new String(CopyString.substring(
                        ParseString.indexOf("<IndexName>".toUpperCase(), BeginPos) + (new String("<IndexName>".toUpperCase())).length(),
                        ParseString.indexOf("</IndexName>".toUpperCase(), BeginPos)));
                }
            }
            catch(StringIndexOutOfBoundsException e)
            {
                //do nothing
            }

            //Global Index Type Under consideration
            try
            {
                startPos = ParseString.indexOf("<IndexType>".toUpperCase(), BeginPos);
                if ( startPos < EndPos)
                {
                    globalIndexProp.m_cIndexType = new String(CopyString.substring(
                        ParseString.indexOf("<IndexType>".toUpperCase(), BeginPos) + (new String("<IndexType>".toUpperCase())).length(),
                        ParseString.indexOf("</IndexType>".toUpperCase(), BeginPos))).charAt(0);
                }
            }
            catch(StringIndexOutOfBoundsException e)
            {
                //do nothing
            }

            //Global Index Length Under consideration
            try
            {
                globalIndexProp.m_nIndexLength = Integer.parseInt(CopyString.substring(
                    ParseString.indexOf("<IndexLength>".toUpperCase(), BeginPos) + (new String("<IndexLength>".toUpperCase())).length(),
                    ParseString.indexOf("</IndexLength>".toUpperCase(), BeginPos)));
            }
            catch(StringIndexOutOfBoundsException e)
            {
                //do nothing
            }

            //Global Index Value Under consideration
            try
            {
                startPos = ParseString.indexOf("<IndexValue>".toUpperCase(), BeginPos);
                if ( startPos < EndPos)
                {
                    globalIndexProp.m_strIndexValue = new String(CopyString.substring(
                        ParseString.indexOf("<IndexValue>".toUpperCase(), BeginPos) + (new String("<IndexValue>".toUpperCase())).length(),
                        ParseString.indexOf("</IndexValue>".toUpperCase(), BeginPos)));
                }
            }
            catch(StringIndexOutOfBoundsException e)
            {
                //do nothing
            }

            //Global Index Flag Under consideration
            try
            {
                startPos = ParseString.indexOf("<IndexFlag>".toUpperCase(), BeginPos);
                if ( startPos < EndPos)
                {
                    globalIndexProp.m_cGlobalOrDataFlag = new String(CopyString.substring(
                        ParseString.indexOf("<IndexFlag>".toUpperCase(), BeginPos) + (new String("<IndexFlag>".toUpperCase())).length(),
                        ParseString.indexOf("</IndexFlag>".toUpperCase(), BeginPos))).charAt(0);
                }
            }
            catch(StringIndexOutOfBoundsException e)
            {
                //do nothing
            }

            // The next pass starts right after this element's closing tag, so elements are read in
            // document order.
            BeginPos = EndPos;
            globalIndexList.addElement(globalIndexProp);
        }

        return globalIndexList;
    }



	public JPDBSearchProperty getSearchProperty() {
		JPDBSearchProperty searchProp = new JPDBSearchProperty();

		try { // Get the folder Id list

			int noOfFolders = getNoOfFields("LookInFolder");
			if (noOfFolders != 0) {
				StringBuffer strBuffer = new StringBuffer();
				strBuffer.append(getFirstValueOf("LookInFolder"));
				strBuffer.append("#");
				for (int i = 1; i < noOfFolders; i++) {
					strBuffer.append(getNextValueOf("LookInFolder"));
					strBuffer.append("#");
				}
				searchProp.m_strFolderIdList = strBuffer.toString();
			} else {
				searchProp.m_strFolderIdList = "";
			}

		} catch (StringIndexOutOfBoundsException e) {
		}

		try { // Get Add Sub Folder Flag
			searchProp.m_cAddSubFolderFlag = new String(CopyString.substring(
					ParseString.indexOf("<IncludeSubFolder>".toUpperCase())
							+ new String("<IncludeSubFolder>".toUpperCase())
									.length(), ParseString.indexOf("</IncludeSubFolder>"
					.toUpperCase()))).charAt(0);
		} catch (StringIndexOutOfBoundsException e) {
		}

		try { // Get Name Criteria
			String strName = new String(CopyString.substring(ParseString
					.indexOf("<Name>".toUpperCase())
					+ new String("<Name>".toUpperCase()).length(), ParseString
					.indexOf("</Name>".toUpperCase())));
			searchProp.m_strName = convertToSQLString(strName);
		} catch (StringIndexOutOfBoundsException e) {
		}

		try { // Get Owner Criteria
			String strOwner = new String(CopyString.substring(ParseString
					.indexOf("<Owner>".toUpperCase())
					+ new String("<Owner>".toUpperCase()).length(), ParseString
					.indexOf("</Owner>".toUpperCase())));
			searchProp.m_strOwner = convertToSQLString(strOwner);
		} catch (StringIndexOutOfBoundsException e) {
		}

		try { // Get Date Created Criteria
			searchProp.m_strCreatedDateTimeCriteria = new String(
					CopyString.substring(ParseString.indexOf("<CreationDateRange>"
							.toUpperCase())
							+ new String("<CreationDateRange>".toUpperCase())
									.length(), ParseString.indexOf("</CreationDateRange>"
							.toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}

		try { // Get Expiry Date Criteria
			searchProp.m_strExpiryDateTimeCriteria = new String(
					CopyString.substring(ParseString.indexOf("<ExpiryDateRange>"
							.toUpperCase())
							+ new String("<ExpiryDateRange>".toUpperCase())
									.length(), ParseString.indexOf("</ExpiryDateRange>"
							.toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}

		try { // Get Last Accessed Date Criteria
			searchProp.m_strAccessDateTimeCriteria = new String(
					CopyString.substring(ParseString.indexOf("<AccessDateRange>"
							.toUpperCase())
							+ new String("<AccessDateRange>".toUpperCase())
									.length(), ParseString.indexOf("</AccessDateRange>"
							.toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}

		try { // Get Date Revised Criteria
			searchProp.m_strRevisedDateTimeCriteria = new String(
					CopyString.substring(ParseString.indexOf("<RevisedDateRange>"
							.toUpperCase())
							+ new String("<RevisedDateRange>".toUpperCase())
									.length(), ParseString.indexOf("</RevisedDateRange>"
							.toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}

		try { // Get Selected DDIs

			int start = ParseString.indexOf("<DataDefinitions>".toUpperCase());
			int end = ParseString.indexOf("</DataDefinitions>".toUpperCase());
			int noOfDataDefIndex = getNoOfFields("DataDefIndex", start, end);
			if (noOfDataDefIndex != 0) {
				StringBuffer strBuffer = new StringBuffer();
				strBuffer.append(getFirstValueOf("DataDefIndex"));
				strBuffer.append(",");

				for (int i = 1; i < noOfDataDefIndex; i++) {
					strBuffer.append(getNextValueOf("DataDefIndex"));
					strBuffer.append(",");
				}
				searchProp.m_strDDIList = strBuffer.toString();
			} else {
				searchProp.m_strDDIList = "";
			}

		} catch (StringIndexOutOfBoundsException e) {
		}

		try { // Get DD Criteria

			int noOfDef = getNoOfFields("DataDefCriteria");
			int BeginPos = ParseString.indexOf("<DataDefCriterion>".toUpperCase())
					+ new String("<DataDefCriterion>".toUpperCase()).length();
			searchProp.m_nSearchOnDDI = Integer.parseInt(CopyString.substring(ParseString
					.indexOf("<DataDefIndex>".toUpperCase(), BeginPos)
					+ new String("<DataDefIndex>".toUpperCase()).length(), ParseString
					.indexOf("</DataDefIndex>".toUpperCase(), BeginPos)));
			if (noOfDef > 0) {
				StringBuffer strBuffer = new StringBuffer();
				for (int i = 0; i < noOfDef; i++) {
					strBuffer.append(searchProp.m_nSearchOnDDI);
					strBuffer.append("ÿ");
					strBuffer.append(Integer.parseInt(CopyString.substring(ParseString
							.indexOf("<IndexId>".toUpperCase(), BeginPos)
							+ new String("<IndexId>".toUpperCase()).length(), ParseString
							.indexOf("</IndexId>".toUpperCase(), BeginPos))));
					strBuffer.append("ÿ");
					strBuffer.append(CopyString.substring(ParseString.indexOf(
							"<Operator>".toUpperCase(), BeginPos)
							+ new String("<Operator>".toUpperCase()).length(), ParseString
							.indexOf("</Operator>".toUpperCase(), BeginPos)));
					strBuffer.append("ÿ");
					String value = CopyString.substring(ParseString.indexOf(
							"<IndexValue>".toUpperCase(), BeginPos)
							+ new String("<IndexValue>".toUpperCase()).length(), ParseString
							.indexOf("</IndexValue>".toUpperCase(), BeginPos));
					// replace * wildcards by %
					strBuffer.append(value.replace('*','%'));
					strBuffer.append("ÿ");
					strBuffer.append(CopyString.substring(ParseString.indexOf(
							"<JoinCondition>".toUpperCase(), BeginPos)
							+ new String("<JoinCondition>".toUpperCase())
									.length(), ParseString.indexOf("</JoinCondition>"
							.toUpperCase(), BeginPos)));
					strBuffer.append(",");
					BeginPos = ParseString.indexOf("</DataDefCriteria>".toUpperCase(),
							BeginPos)
							+ new String("</DataDefCriteria>".toUpperCase())
									.length();
				}
				searchProp.m_strDDSearchCriteria = strBuffer.toString();
			} else {
				searchProp.m_strDDSearchCriteria = "";
			}

		} catch (StringIndexOutOfBoundsException e) {
		}

		try { // Get Search Scope
			searchProp.m_nSearchScope = Short.parseShort(CopyString.substring(ParseString
					.indexOf("<SearchScope>".toUpperCase())
					+ new String("<SearchScope>".toUpperCase()).length(), ParseString
					.indexOf("</SearchScope>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}

		try {
			int BeginPos = ParseString.indexOf("<PreviousList>".toUpperCase());
			int EndPos = ParseString.indexOf("</PreviousList>".toUpperCase());
			int noOfDoc = getNoOfFields("Document", BeginPos, EndPos);
			if (noOfDoc > 0) {
				StringBuffer previousList = new StringBuffer();
				for (int i = 0; i < noOfDoc; i++) {
					EndPos = ParseString.indexOf("</Document>".toUpperCase(),
							BeginPos)
							+ new String("</Document>".toUpperCase())
									.length();
					previousList.append(CopyString.substring(ParseString
							.indexOf("<Index>".toUpperCase(), BeginPos)
							+ new String("<Index>".toUpperCase()).length(), ParseString
							.indexOf("</Index>".toUpperCase(), BeginPos)));
					previousList.append("#");
					previousList.append(CopyString.substring(ParseString.indexOf(
							"<ParentFolderIndex>".toUpperCase(), BeginPos)
							+ new String("<ParentFolderIndex>".toUpperCase())
									.length(), ParseString.indexOf(
							"</ParentFolderIndex>".toUpperCase(), BeginPos)));
					previousList.append("#");
					previousList.append(CopyString.substring(ParseString.indexOf(
							"<ReferenceFlag>".toUpperCase(), BeginPos)
							+ new String("<ReferenceFlag>".toUpperCase())
									.length(), ParseString.indexOf(
							"</ReferenceFlag>".toUpperCase(), BeginPos)));
					previousList.append(",");
					BeginPos = EndPos;
				}
				searchProp.m_strPrevFolderList = previousList.toString();
			} else {
				searchProp.m_strPrevFolderList = "";
			}
		} catch (StringIndexOutOfBoundsException e) {
		}

		try { // Get Order By Criteria
			searchProp.m_nOrderBy = Integer.parseInt(CopyString.substring(ParseString
					.indexOf("<OrderBy>".toUpperCase())
					+ new String("<OrderBy>".toUpperCase()).length(), ParseString
					.indexOf("</OrderBy>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}

		try { // Get Search On Alias Flag
			searchProp.m_cAliasFlag = new String(CopyString.substring(ParseString
					.indexOf("<SearchOnAlias>".toUpperCase())
					+ new String("<SearchOnAlias>".toUpperCase()).length(),
					ParseString.indexOf("</SearchOnAlias>".toUpperCase())))
					.charAt(0);
		} catch (StringIndexOutOfBoundsException e) {
		}

		try { // Get the selected Keywords list

			StringBuffer strBuffer = new StringBuffer();
			int noOfKeywords = getNoOfFields("Keyword");
			if (noOfKeywords != 0) {
				strBuffer.append("(");
				strBuffer.append("'" + convertToSQLString(getFirstValueOf("Keyword")).replace("'", "''") + "'");
				for (int i = 1; i < noOfKeywords; i++) {
					strBuffer.append(",");
					strBuffer.append("'" + convertToSQLString(getNextValueOf("Keyword")).replace("'", "''") + "'");
				}
				strBuffer.append(")");
				searchProp.m_strKeywordList = strBuffer.toString();
			} else {
				searchProp.m_strKeywordList = "";
			}
		} catch (StringIndexOutOfBoundsException e) {
		}

		try { // Get Global Index Criteria
			StringBuffer strBuffer = new StringBuffer();
			int noOfIndexes = getNoOfFields("GlobalIndexCriteria");
			int BeginPos = ParseString.indexOf("<GlobalIndexCriteria>".toUpperCase())
					+ new String("<GlobalIndexCriteria>".toUpperCase()).length();
			char type = CopyString.substring(ParseString.indexOf(
					"<IndexType>".toUpperCase(), BeginPos)
					+ new String("<IndexType>".toUpperCase()).length(), ParseString
					.indexOf("</IndexType>".toUpperCase(), BeginPos)).charAt(0);

			strBuffer.append(type);
			strBuffer.append("=");
			strBuffer.append(Integer.parseInt(CopyString.substring(ParseString
					.indexOf("<IndexId>".toUpperCase(), BeginPos)
					+ new String("<IndexId>".toUpperCase()).length(), ParseString
					.indexOf("</IndexId>".toUpperCase(), BeginPos))));
			strBuffer.append("ÿ");
			strBuffer.append(CopyString.substring(ParseString.indexOf(
					"<Operator>".toUpperCase(), BeginPos)
					+ new String("<Operator>".toUpperCase()).length(), ParseString
					.indexOf("</Operator>".toUpperCase(), BeginPos)));
			strBuffer.append("ÿ");
			String value;
			value = CopyString.substring(ParseString.indexOf("<IndexValue>".toUpperCase(),
					BeginPos)
					+ new String("<IndexValue>".toUpperCase()).length(), ParseString
					.indexOf("</IndexValue>".toUpperCase(), BeginPos));
			strBuffer.append(convertToSQLString(value).replace('*','%'));

			try {
				strBuffer.append("ø");
				value = CopyString.substring(ParseString.indexOf("<JoinCondition>"
						.toUpperCase(), BeginPos)
						+ new String("<JoinCondition>".toUpperCase()).length(),
						ParseString.indexOf("</JoinCondition>".toUpperCase(), BeginPos));

				if (value.equals("")) {
					value = "OR";
				}

				strBuffer.append(value);
			} catch (StringIndexOutOfBoundsException e) {
				value = "OR";
				strBuffer.append(value);
			}
			strBuffer.append("ü");

			for (int i = 1; i < noOfIndexes; i++) {
				BeginPos = ParseString.indexOf("</GlobalIndexCriteria>".toUpperCase(),
						BeginPos)
						+ new String("</GlobalIndexCriteria>".toUpperCase()).length();
				type = CopyString.substring(ParseString.indexOf(
						"<IndexType>".toUpperCase(), BeginPos)
						+ new String("<IndexType>".toUpperCase()).length(), ParseString
						.indexOf("</IndexType>".toUpperCase(), BeginPos)).charAt(0);

				strBuffer.append(type);
				strBuffer.append("=");
				strBuffer.append(Integer.parseInt(CopyString.substring(ParseString
						.indexOf("<IndexId>".toUpperCase(), BeginPos)
						+ new String("<IndexId>".toUpperCase()).length(), ParseString
						.indexOf("</IndexId>".toUpperCase(), BeginPos))));
				strBuffer.append("ÿ");
				strBuffer.append(CopyString.substring(ParseString.indexOf(
						"<Operator>".toUpperCase(), BeginPos)
						+ new String("<Operator>".toUpperCase()).length(), ParseString
						.indexOf("</Operator>".toUpperCase(), BeginPos)));
				strBuffer.append("ÿ");
				value = CopyString.substring(ParseString.indexOf(
						"<IndexValue>".toUpperCase(), BeginPos)
						+ new String("<IndexValue>".toUpperCase()).length(), ParseString
						.indexOf("</IndexValue>".toUpperCase(), BeginPos));
				strBuffer.append(convertToSQLString(value).replace('*','%'));

				try {
					strBuffer.append("ø");
					value = CopyString.substring(ParseString.indexOf(
							"<JoinCondition>".toUpperCase(), BeginPos)
							+ new String("<JoinCondition>".toUpperCase()).length(),
							ParseString.indexOf("</JoinCondition>".toUpperCase(),
									BeginPos));
					if (value.equals("")) {
						value = "OR";
					}

					strBuffer.append(value);
				} catch (StringIndexOutOfBoundsException e) {
					value = "OR";
					strBuffer.append(value);
				}
				strBuffer.append("ü");
			}
			searchProp.m_strGlobalIndexList = strBuffer.toString();
		} catch (StringIndexOutOfBoundsException e) {
		}

		return searchProp;
	}

	public Vector getKeywordsList(short NoOfKeywords) {
		Vector keywordList = new Vector(NoOfKeywords);
		JPDBKeywordProperty keywordProp;
		int BeginPos = 0;
		int EndPos = 0;

		BeginPos = ParseString.indexOf("<KeywordProperty>".toUpperCase(), BeginPos);
		for (int i = 0; i < NoOfKeywords; i++) {
			keywordProp = new JPDBKeywordProperty();
			EndPos = ParseString.indexOf("</KeywordProperty>".toUpperCase(), BeginPos)
					+ new String("</KeywordProperty>".toUpperCase()).length();

			try {
				keywordProp.m_nKeywordIndex = Integer.parseInt(CopyString.substring(
						ParseString.indexOf("<KeywordIndex>".toUpperCase(), BeginPos)
								+ new String("<KeywordIndex>".toUpperCase()).length(),
						ParseString.indexOf("</KeywordIndex>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException e) {
			}

			try {
				keywordProp.m_nGroupId = Short.parseShort(CopyString.substring(
						ParseString.indexOf("<GroupIndex>".toUpperCase(), BeginPos)
								+ new String("<GroupIndex>".toUpperCase()).length(),
						ParseString.indexOf("</GroupIndex>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException e) {
			}

			try {
				int startPos = ParseString.indexOf("<Keyword>".toUpperCase(), BeginPos);
				if (startPos < EndPos) {

					keywordProp.m_strKeywordValue = new String(CopyString.substring(
							ParseString.indexOf("<Keyword>".toUpperCase(), BeginPos)
									+ new String("<Keyword>".toUpperCase()).length(),
							ParseString.indexOf("</Keyword>".toUpperCase(), BeginPos)));
				}
			} catch (StringIndexOutOfBoundsException e) {
			}

			try {
				int startPos = ParseString.indexOf(
						"<AuthorizationFlag>".toUpperCase(), BeginPos);
				if (startPos < EndPos) {
					keywordProp.m_cAuthorizationFlag = new String(CopyString.substring(
							ParseString.indexOf("<AuthorizationFlag>".toUpperCase(),
									BeginPos)
									+ new String("<AuthorizationFlag>".toUpperCase())
											.length(), ParseString.indexOf(
									"</AuthorizationFlag>".toUpperCase(), BeginPos)))
							.charAt(0);
				}

			} catch (StringIndexOutOfBoundsException e) {
			}

			int noOfAlias = getNoOfFields("Alias", BeginPos, EndPos);
			if (noOfAlias > 0) {
				keywordProp.m_vAliases.addElement(getFirstValueOf("Alias", BeginPos));
				for (int j = 1; j < noOfAlias; j++) {
					keywordProp.m_vAliases.addElement(getNextValueOf("Alias"));
				}
			}
			BeginPos = EndPos;
			keywordList.addElement(keywordProp);
		}

		return keywordList;
	}

	public Vector getAliasListForAllKeywordsInDict(short NoOfKeywords) {
		Vector AliasList = new Vector(NoOfKeywords);
		int BeginPos = 0;

		BeginPos = ParseString.indexOf("<Aliases>".toUpperCase(), BeginPos);
		for (int i = 0; i < NoOfKeywords; i++) {
			String Aliases = new String(CopyString.substring(ParseString.indexOf(
					"<Aliases>".toUpperCase(), BeginPos)
					+ new String("<Aliases>".toUpperCase()).length(), ParseString
					.indexOf("</Aliases>".toUpperCase(), BeginPos)));
			BeginPos = ParseString.indexOf("</Aliases>".toUpperCase(), BeginPos)
					+ new String("</Aliases>".toUpperCase()).length();

			AliasList.addElement(Aliases);
		}

		return AliasList;

	}

	public JPDBServiceProperty getServiceProperty() {
		JPDBServiceProperty serviceProp = new JPDBServiceProperty();

		try {
			serviceProp.m_nServiceIndex = Short.parseShort(CopyString.substring(
					ParseString.indexOf("<ServiceIndex>".toUpperCase())
							+ new String("<ServiceIndex>".toUpperCase()).length(),
					ParseString.indexOf("</ServiceIndex>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}

		try {
			serviceProp.m_strServiceType = new String(CopyString.substring(ParseString
					.indexOf("<ServiceType>".toUpperCase())
					+ new String("<ServiceType>".toUpperCase()).length(), ParseString
					.indexOf("</ServiceType>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}

		try {
			serviceProp.m_strHostName = new String(CopyString.substring(ParseString
					.indexOf("<HostName>".toUpperCase())
					+ new String("<HostName>".toUpperCase()).length(), ParseString
					.indexOf("</HostName>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}
		try {
			serviceProp.m_strDBName = new String(CopyString.substring(ParseString
					.indexOf("<DBName>".toUpperCase())
					+ new String("<DBName>".toUpperCase()).length(), ParseString
					.indexOf("</DBName>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}
		try {
			serviceProp.m_strComment = new String(CopyString.substring(ParseString
					.indexOf("<Comment>".toUpperCase())
					+ new String("<Comment>".toUpperCase()).length(), ParseString
					.indexOf("</Comment>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}

		return serviceProp;
	}


	// member variable of XMLParser
	/**
	 * Values are cut from CopyString at indices found in ParseString, so both strings must hold
	 * the same text at the same positions, differing at most in letter case. ParseString is where
	 * the upper-case tag names are searched.
	 */

	/**
	 * returns the service properties of the XML.
	 */
	public Vector getServiceList(short NoOfServices) {
		// One element is added per pass whatever is found, so the result always has NoOfServices
		// elements. A negative count makes the Vector constructor throw IllegalArgumentException.
		Vector serviceList = new Vector(NoOfServices);
		int BeginPos = 0, EndPos = 0;

		// find the index of <service>
		BeginPos = ParseString.indexOf("<Service>".toUpperCase(), BeginPos);
		for (int i = 0; i < NoOfServices; i++) {
			JPDBServiceProperty serviceProp = new JPDBServiceProperty();
			// EndPos is just past this service's closing tag. The closing tag is 10 characters, so
			// a closing tag at 200 gives EndPos 210, which also becomes the next BeginPos.
			EndPos = ParseString.indexOf("</Service>".toUpperCase(), BeginPos)
					+ new String("</Service>".toUpperCase()).length();
			// Only index errors are caught, here and in the other numeric fields. A value that is
			// not a number throws NumberFormatException out of the method.
			try {
				serviceProp.m_nServiceIndex = Short
						.parseShort(CopyString.substring(ParseString.indexOf(
								"<ServiceIndex>".toUpperCase(), BeginPos)
								+ new String("<ServiceIndex>".toUpperCase())
										.length(), ParseString.indexOf(
								"</ServiceIndex>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException e) {
			}
			try {
				int startPos = ParseString.indexOf("<ServiceType>"
						.toUpperCase(), BeginPos);
				// Skips the field when its tag starts past this service's closing tag, so an
				// absent tag is not filled from the following service. If the tag is absent from
				// the rest of the string, startPos is -1, the substring below throws, and the
				// default is kept as well.
				if (startPos < EndPos) {
					serviceProp.m_strServiceType = new String(CopyString
							.substring(ParseString.indexOf("<ServiceType>"
									.toUpperCase(), BeginPos)
									+ new String("<ServiceType>".toUpperCase())
											.length(), ParseString.indexOf(
									"</ServiceType>".toUpperCase(), BeginPos)));
				}
			} catch (StringIndexOutOfBoundsException e) {
			}
			try {
				int startPos = ParseString.indexOf("<HostName>".toUpperCase(),
						BeginPos);
				if (startPos < EndPos) {
					serviceProp.m_strHostName = new String(CopyString
							.substring(ParseString.indexOf("<HostName>"
									.toUpperCase(), BeginPos)
									+ new String("<HostName>".toUpperCase())
											.length(), ParseString.indexOf(
									"</HostName>".toUpperCase(), BeginPos)));
				}
			} catch (StringIndexOutOfBoundsException e) {
			}
			try {
				int startPos = ParseString.indexOf("<DBName>".toUpperCase(),
						BeginPos);
				if (startPos < EndPos) {
					serviceProp.m_strDBName = new String(CopyString.substring(
							ParseString.indexOf("<DBName>".toUpperCase(),
									BeginPos)
									+ new String("<DBName>".toUpperCase())
											.length(), ParseString.indexOf(
									"</DBName>".toUpperCase(), BeginPos)));
				}
			} catch (StringIndexOutOfBoundsException e) {
			}
			try {
				int startPos = ParseString.indexOf("<Comment>".toUpperCase(),
						BeginPos);
				if (startPos < EndPos) {
					serviceProp.m_strComment = new String(CopyString.substring(
							ParseString.indexOf("<Comment>".toUpperCase(),
									BeginPos)
									+ new String("<Comment>".toUpperCase())
											.length(), ParseString.indexOf(
									"</Comment>".toUpperCase(), BeginPos)));
				}
			} catch (StringIndexOutOfBoundsException e) {
			}
			// assigning the next begin poistion
			BeginPos = EndPos;
			serviceList.addElement(serviceProp);
		}// end for
		return serviceList;
	}

	/**
	 * Each tag is found at its first occurrence anywhere in the string, so this reads a single
	 * annotation group. Any later groups are ignored.
	 */
	public JPDBAnnotationGroupProperty getAnnotationGroupProperty() {

		JPDBAnnotationGroupProperty annotGrpProp = new JPDBAnnotationGroupProperty();
		try {
			// An empty value makes charAt(0) throw, which is caught, so the field keeps its
			// default. Only the first character of a longer value is kept.
			annotGrpProp.m_cAccessType = (new String(CopyString
					.substring(ParseString.indexOf("<AccessType>"
							.toUpperCase())
							+ new String("<AccessType>".toUpperCase())
									.length(), ParseString
							.indexOf("</AccessType>".toUpperCase()))))
					.charAt(0);
		} catch (StringIndexOutOfBoundsException e) {
		}
		try {
			annotGrpProp.m_nAnnotGroupIndex = Integer.parseInt(CopyString
					.substring(ParseString.indexOf("<AnnotGroupIndex>"
							.toUpperCase())
							+ new String("<AnnotGroupIndex>".toUpperCase())
									.length(), ParseString
							.indexOf("</AnnotGroupIndex>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}
		try {
			annotGrpProp.m_cAnnotationType = (new String(CopyString
					.substring(ParseString.indexOf("<AnnotationType>"
							.toUpperCase())
							+ new String("<AnnotationType>".toUpperCase())
									.length(), ParseString
							.indexOf("</AnnotationType>".toUpperCase()))))
					.charAt(0);
		} catch (StringIndexOutOfBoundsException e) {
		}
		try {
			annotGrpProp.m_nPageNo = Integer.parseInt(CopyString.substring(
					ParseString.indexOf("<PageNo>".toUpperCase())
							+ new String("<PageNo>".toUpperCase()).length(),
					ParseString.indexOf("</PageNo>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}
		try {
			annotGrpProp.m_strAnnotGroupName = new String(CopyString.substring(
					ParseString.indexOf("<AnnotGroupName>".toUpperCase())
							+ new String("<AnnotGroupName>".toUpperCase())
									.length(), ParseString
							.indexOf("</AnnotGroupName>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}
		try {
			annotGrpProp.m_strCreationDateTime = new String(CopyString
					.substring(ParseString.indexOf("<CreationDateTime>"
							.toUpperCase())
							+ new String("<CreationDateTime>".toUpperCase())
									.length(), ParseString
							.indexOf("</CreationDateTime>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}
		try {
			annotGrpProp.m_strAnnotationBuffer = new String(CopyString
					.substring(ParseString.indexOf("<AnnotationBuffer>"
							.toUpperCase())
							+ new String("<AnnotationBuffer>".toUpperCase())
									.length(), ParseString
							.indexOf("</AnnotationBuffer>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}
		try {
			annotGrpProp.m_strLoginUserRights = new String(CopyString
					.substring(ParseString.indexOf("<LoginUserRights>"
							.toUpperCase())
							+ new String("<LoginUserRights>".toUpperCase())
									.length(), ParseString
							.indexOf("</LoginUserRights>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}
		try {
			String str = CopyString.substring(ParseString
					.indexOf("<AnnotationData>".toUpperCase())
					+ new String("<AnnotationData>".toUpperCase()).length(),
					ParseString.indexOf("</AnnotationData>".toUpperCase()));

			annotGrpProp.m_bAnnotationData = new byte[str.length()];
			try {
				// ISO-8859-1 maps each char up to 255 to one byte, so the array holds one byte per
				// character of the value. The platform default charset is the fallback.
				annotGrpProp.m_bAnnotationData = str.getBytes("8859_1");
			} catch (UnsupportedEncodingException ex) {
				annotGrpProp.m_bAnnotationData = str.getBytes();
			}
		} catch (StringIndexOutOfBoundsException e) {
			// A missing tag yields an empty array rather than a null one.
			annotGrpProp.m_bAnnotationData = new byte[0];
		}
		try {
			annotGrpProp.m_strOwner = new String(CopyString.substring(
					ParseString.indexOf("<Owner>".toUpperCase())
							+ new String("<Owner>".toUpperCase()).length(),
					ParseString.indexOf("</Owner>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}
		try {
			annotGrpProp.m_nOwnerId = Short.parseShort(CopyString.substring(
					ParseString.indexOf("<OwnerIndex>".toUpperCase())
							+ new String("<OwnerIndex>".toUpperCase())
									.length(), ParseString
							.indexOf("</OwnerIndex>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}
		return annotGrpProp;
	}

	/**
	 * Searching starts at the first opening AnnotationGroup tag at or after startPosition. The
	 * result always holds one element per pass, NoOfAnnotationGroups in all.
	 */
	public Vector getAnnotationGroupList(short NoOfAnnotationGroups,
			int startPosition) {
		Vector annotGrpList = new Vector(NoOfAnnotationGroups);
		int BeginPos = startPosition, EndPos = 0;

		// find the index of < Annotation Groups >
		BeginPos = ParseString.indexOf("<AnnotationGroup>".toUpperCase(),
				BeginPos);
		for (int i = 0; i < NoOfAnnotationGroups; i++) {
			JPDBAnnotationGroupProperty annotGrpProp = new JPDBAnnotationGroupProperty();
			EndPos = ParseString.indexOf("</AnnotationGroup>".toUpperCase(),
					BeginPos)
					+ new String("</AnnotatioGroup>".toUpperCase()).length();
			try {
				annotGrpProp.m_nAnnotGroupIndex = Integer
						.parseInt(CopyString.substring(ParseString.indexOf(
								"<AnnotGroupIndex>".toUpperCase(), BeginPos)
								+ new String("<AnnotGroupIndex>"
										.toUpperCase()).length(),
								ParseString.indexOf("</AnnotGroupIndex>"
										.toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException e) {
			}
			try {
				int startPos = ParseString.indexOf("<AccessType>"
						.toUpperCase(), BeginPos);
				// Same guard as in getServiceList: a tag starting past this group's closing tag is
				// left to the next group.
				if (startPos < EndPos) {
					annotGrpProp.m_cAccessType = (new String(CopyString
							.substring(ParseString.indexOf("<AccessType>"
									.toUpperCase(), BeginPos)
									+ new String("<AccessType>".toUpperCase())
											.length(), ParseString.indexOf(
									"</AccessType>".toUpperCase(), BeginPos))))
							.charAt(0);
				}
			} catch (StringIndexOutOfBoundsException e) {
			}
			try {
				annotGrpProp.m_nPageNo = Integer.parseInt(CopyString.substring(
						ParseString.indexOf("<PageNo>".toUpperCase(), BeginPos)
								+ new String("<PageNo>".toUpperCase())
										.length(), ParseString.indexOf(
								"</PageNo>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException e) {
			}
			try {
				int startPos = ParseString.indexOf("<AnnotationType>"
						.toUpperCase(), BeginPos);
				if (startPos < EndPos) {
					annotGrpProp.m_cAnnotationType = (new String(CopyString
							.substring(ParseString.indexOf("<AnnotationType>"
									.toUpperCase(), BeginPos)
									+ new String("<AnnotationType>"
											.toUpperCase()).length(),
									ParseString.indexOf("</AnnotationType>"
											.toUpperCase(), BeginPos))))
							.charAt(0);
				}
			} catch (StringIndexOutOfBoundsException e) {
			}
			try {
				int startPos = ParseString.indexOf("<AnnotGroupName>"
						.toUpperCase(), BeginPos);
				if (startPos < EndPos) {
					annotGrpProp.m_strAnnotGroupName = new String(CopyString
							.substring(ParseString.indexOf("<AnnotGroupName>"
									.toUpperCase(), BeginPos)
									+ new String("<AnnotGroupName>"
											.toUpperCase()).length(),
									ParseString.indexOf("</AnnotGroupName>"
											.toUpperCase(), BeginPos)));
				}
			} catch (StringIndexOutOfBoundsException e) {
			}
			try {
				int startPos = ParseString.indexOf("<CreationDateTime>"
						.toUpperCase(), BeginPos);
				if (startPos < EndPos) {
					annotGrpProp.m_strCreationDateTime = new String(CopyString
							.substring(ParseString.indexOf("<CreationDateTime>"
									.toUpperCase(), BeginPos)
									+ new String("<CreationDateTime>"
											.toUpperCase()).length(),
									ParseString.indexOf(
											"</CreationDateTime>".toUpperCase(),
											BeginPos)));
				}
			} catch (StringIndexOutOfBoundsException e) {
			}
			try {
				int startPos = ParseString.indexOf("<AnnotationBuffer>"
						.toUpperCase(), BeginPos);
				if (startPos < EndPos) {
					annotGrpProp.m_strAnnotationBuffer = new String(CopyString
							.substring(ParseString.indexOf(
									"<AnnotationBuffer>".toUpperCase(),
									BeginPos)
									+ new String("<AnnotationBuffer>"
											.toUpperCase()).length(),
									ParseString.indexOf(
											"</AnnotationBuffer>".toUpperCase(),
											BeginPos)));
				}
			} catch (StringIndexOutOfBoundsException e) {
			}
			try {
				int startPos = ParseString.indexOf("<LoginUserRights>"
						.toUpperCase(), BeginPos);
				if (startPos < EndPos) {
					annotGrpProp.m_strLoginUserRights = new String(CopyString
							.substring(ParseString.indexOf("<LoginUserRights>"
									.toUpperCase(), BeginPos)
									+ new String("<LoginUserRights>"
											.toUpperCase()).length(),
									ParseString
											.indexOf("</LoginUserRights>"
													.toUpperCase(), BeginPos)));
				}
			} catch (StringIndexOutOfBoundsException e) {
			}
			try {
				int startPos = ParseString.indexOf("<ObjectInfo>".toUpperCase(),
						BeginPos);
				// The guard tests where the ObjectInfo tag starts, not where AnnotationData does.
				// The value is trimmed of surrounding whitespace before it is turned into bytes.
				if (startPos < EndPos) {

					String str = CopyString.substring(ParseString
							.indexOf("<AnnotationData>".toUpperCase(), BeginPos)
							+ new String("<AnnotationData>".toUpperCase())
									.length(), ParseString
							.indexOf("</AnnotationData>".toUpperCase(), BeginPos));

					annotGrpProp.m_bAnnotationData = new byte[str.length()];
					try {
						annotGrpProp.m_bAnnotationData = str.trim().getBytes(
								"8859_1");
					} catch (UnsupportedEncodingException ex) {
						annotGrpProp.m_bAnnotationData = str.trim().getBytes();
					}
				}
			} catch (StringIndexOutOfBoundsException e) {
			}
			try {
				int startPos = ParseString.indexOf("<Owner>".toUpperCase(),
						BeginPos);
				if (startPos < EndPos) {
					annotGrpProp.m_strOwner = new String(CopyString.substring(
							ParseString.indexOf("<Owner>".toUpperCase(),
									BeginPos)
									+ new String("<Owner>".toUpperCase())
											.length(), ParseString.indexOf(
									"</Owner>".toUpperCase(), BeginPos)));
				}
			} catch (StringIndexOutOfBoundsException e) {
			}
			try {
				annotGrpProp.m_nOwnerId = Short.parseShort(CopyString.substring(
						ParseString.indexOf("<OwnerIndex>".toUpperCase(),
								BeginPos)
								+ new String("<OwnerIndex>".toUpperCase())
										.length(), ParseString.indexOf(
								"</OwnerIndex>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException e) {
			}
			annotGrpList.addElement(annotGrpProp);
			BeginPos = EndPos;
		}// end for
		return annotGrpList;
	}

	/**
	 * Each tag is found at its first occurrence anywhere in the string, so this reads a single
	 * attachment. Any later attachments are ignored.
	 */
	public JPDBAttachment getAttachment() {
		JPDBAttachment attach = new JPDBAttachment();
		try {
			attach.m_nObjectId = Integer.parseInt(CopyString.substring(
					ParseString.indexOf("<ObjectIndex>".toUpperCase())
							+ new String("<ObjectIndex>".toUpperCase())
									.length(), ParseString
							.indexOf("</ObjectIndex>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}
		try {
			attach.m_cObjectType = (new String(CopyString.substring(ParseString
					.indexOf("<ObjectType>".toUpperCase())
					+ new String("<ObjectType>".toUpperCase()).length(),
					ParseString.indexOf("</ObjectType>".toUpperCase()))))
					.charAt(0);
		} catch (StringIndexOutOfBoundsException e) {
		}
		try {
			attach.m_nPageNo = Integer.parseInt(CopyString.substring(
					ParseString.indexOf("<PageNo>".toUpperCase())
							+ new String("<PageNo>".toUpperCase()).length(),
					ParseString.indexOf("</PageNo>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}
		String isIndex = "";
		try {
			isIndex = CopyString.substring(ParseString
					.indexOf("<ISIndex>".toUpperCase())
					+ new String("<ISIndex>".toUpperCase()).length(),
					ParseString.indexOf("</ISIndex>".toUpperCase()));
		} catch (StringIndexOutOfBoundsException e) {
		}
		try {
			// The value has the form image#volume, so "12#3" gives image index 12 and volume index
			// 3. StringTokenizer drops empty tokens, so "#3" sets the image index to 3 and leaves
			// the volume index as it was, and an empty value sets neither. A non-numeric part
			// throws NumberFormatException, which is caught here and leaves that field and any
			// after it unchanged.
			StringTokenizer st = new StringTokenizer(isIndex, "#");
			if (st.hasMoreTokens())
				attach.m_nImageIndex = Integer.parseInt(st.nextToken());
			if (st.hasMoreTokens())
				attach.m_nVolumeIndex = Integer.parseInt(st.nextToken());
		} catch (NumberFormatException e) {
		}
		try {
			attach.m_strNotes = CopyString.substring(ParseString
					.indexOf("<AttachmentName>".toUpperCase())
					+ new String("<AttachmentName>".toUpperCase()).length(),
					ParseString.indexOf("</AttachmentName>".toUpperCase()));
		} catch (StringIndexOutOfBoundsException e) {
		}
		try {
			attach.m_strOwner = CopyString.substring(ParseString
					.indexOf("<Owner>".toUpperCase())
					+ new String("<Owner>".toUpperCase()).length(),
					ParseString.indexOf("</Owner>".toUpperCase()));
		} catch (StringIndexOutOfBoundsException e) {
		}
		try {
			attach.m_nNoOfObjects = Integer.parseInt(CopyString.substring(
					ParseString.indexOf("<NoOfObjects>".toUpperCase())
							+ new String("<NoOfObjects>".toUpperCase())
									.length(), ParseString
							.indexOf("</NoOfObjects>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}
		try {
			attach.m_strLoginUserRights = CopyString.substring(ParseString
					.indexOf("<LoginUserRights>".toUpperCase())
					+ new String("<LoginUserRights>".toUpperCase()).length(),
					ParseString.indexOf("</LoginUserRights>".toUpperCase()));
		} catch (StringIndexOutOfBoundsException e) {
		}
		return attach;
	}

	// member function of XMLParser
	/** returns the vector of attachments of the xml, read from its first <Attachment> at or after beginPos */
	public Vector getAttachment(short noOfFields, int beginPos) {
		Vector attachment = new Vector(noOfFields);
		// BeginPos starts just past the first opening Attachment tag at or after beginPos.
		// Each pass then moves it past the next closing Attachment tag, so the following pass
		// searches from there.
		int BeginPos = beginPos;

		// find the index of <Attachment>
		BeginPos = ParseString.indexOf("<Attachment>".toUpperCase(), BeginPos)
				+ new String("<Attachment>".toUpperCase()).length();

		// One element is added per pass whatever is found, so the result always has noOfFields
		// elements.
		for (int i = 0; i < noOfFields; i++) {
			JPDBAttachment attach = new JPDBAttachment();
			try {
				attach.m_nObjectId = Integer.parseInt(CopyString.substring(
						ParseString.indexOf("<ObjectIndex>".toUpperCase(),
								BeginPos)
								+ new String("<ObjectIndex>".toUpperCase())
										.length(), ParseString.indexOf(
								"</ObjectIndex>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException e) {
			}

			try {
				attach.m_cObjectType = (new String(CopyString.substring(
						ParseString.indexOf("<ObjectType>".toUpperCase(),
								BeginPos)
								+ new String("<ObjectType>".toUpperCase())
										.length(), ParseString.indexOf(
								"</ObjectType>".toUpperCase(), BeginPos))))
						.charAt(0);
			} catch (StringIndexOutOfBoundsException e) {
			}
			try {
				attach.m_nPageNo = Integer.parseInt(CopyString.substring(
						ParseString.indexOf("<PageNo>".toUpperCase(), BeginPos)
								+ new String("<PageNo>".toUpperCase())
										.length(), ParseString.indexOf(
								"</PageNo>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException e) {
			}
			String isIndex = "";
			try {
				isIndex = CopyString.substring(ParseString.indexOf(
						"<ISIndex>".toUpperCase(), BeginPos)
						+ new String("<ISIndex>".toUpperCase()).length(),
						ParseString.indexOf("</ISIndex>".toUpperCase(),
								BeginPos));
			} catch (StringIndexOutOfBoundsException e) {
			}
			try {
				StringTokenizer st = new StringTokenizer(isIndex, "#");
				if (st.hasMoreTokens())
					attach.m_nImageIndex = Integer.parseInt(st.nextToken());
				if (st.hasMoreTokens())
					attach.m_nVolumeIndex = Integer.parseInt(st.nextToken());
			} catch (NumberFormatException e) {
			}
			try {
				attach.m_strNotes = CopyString.substring(ParseString.indexOf(
						"<AttachmentName>".toUpperCase(), BeginPos)
						+ new String("<AttachmentName>".toUpperCase())
								.length(), ParseString.indexOf(
						"</AttachmentName>".toUpperCase(), BeginPos));
			} catch (StringIndexOutOfBoundsException e) {
			}
			try {
				attach.m_strOwner = CopyString.substring(ParseString.indexOf(
						"<Owner>".toUpperCase(), BeginPos)
						+ new String("<Owner>".toUpperCase()).length(),
						ParseString.indexOf("</Owner>".toUpperCase(), BeginPos));
			} catch (StringIndexOutOfBoundsException e) {
			}
			try {
				attach.m_nNoOfObjects = Integer.parseInt(CopyString.substring(
						ParseString.indexOf("<NoOfObjects>".toUpperCase(),
								BeginPos)
								+ new String("<NoOfObjects>".toUpperCase())
										.length(), ParseString.indexOf(
								"</NoOfObjects>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException e) {
			}
			try {
				attach.m_strLoginUserRights = CopyString.substring(
						ParseString.indexOf("<LoginUserRights>".toUpperCase(),
								BeginPos)
								+ new String("<LoginUserRights>".toUpperCase())
										.length(), ParseString.indexOf(
								"</LoginUserRights>".toUpperCase(), BeginPos));
			} catch (StringIndexOutOfBoundsException e) {
			}

			// assigning the next begin poistion
			BeginPos = ParseString.indexOf("</Attachment>".toUpperCase(),
					BeginPos)
					+ new String("</Attachment>".toUpperCase()).length();
			attachment.addElement(attach);
		}
		return attachment;
	}

	/** returns the vector of attachments starting from the beginpos = 0 of the xml */
	public Vector getAttachment(short noOfFields) {
		return getAttachment(noOfFields, 0);
	}

	/**
	 * Tag positions are searched for in this string with upper-case tag names, so it must hold its
	 * tags in upper case.
	 */
	/**
	 * Values are cut from this string at positions found in ParseString. Both strings must have
	 * the same length, with characters at matching positions, or values come out shifted.
	 */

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

	/**
	 * Every tag position is searched for here, so this text must be in upper case to match the
	 * upper-cased tag names. Must be set before getDocumentProperty runs; while it is null the
	 * first search throws NullPointerException, and no catch here handles it.
	 */
	
	/**
	 * Values are cut from this string at positions found in ParseString, so both strings must hold
	 * the same text at the same indices.
	 */
	
	
	/**
     * This function gets the Document Property into JPDBDocumentProperty object
     * 
     * @return JPDBDocumentProperty obj: a JPDBDocumentProperty containing the values 
     * from the XML String
     */
    public JPDBDocumentProperty getDocumentProperty()
    {
	    // Each property is read in its own try block, so a missing tag leaves only that member at
	    // its default and the rest are still filled.
	    JPDBDocumentProperty         documentProp = new JPDBDocumentProperty();

	    try
	    {
	    	// The value starts right after the opening tag: if "<DOCUMENTINDEX>" (15 chars) starts
	    	// at 10, the value starts at 25. With the closing tag absent, indexOf gives -1,
	    	// substring throws StringIndexOutOfBoundsException, and that is swallowed. A
	    	// non-numeric value throws NumberFormatException instead, which is not caught here.
	    	documentProp.m_nDocumentIndex = Integer.parseInt(CopyString.substring(ParseString.indexOf("<DocumentIndex>".toUpperCase()) + new String("<DocumentIndex>".toUpperCase()).length(),ParseString.indexOf("</DocumentIndex>".toUpperCase())));
	    }
	    catch(StringIndexOutOfBoundsException err)
	    {
	    }

	    try
	    {
	    	documentProp.m_nFolderIndex = Integer.parseInt(CopyString.substring(ParseString.indexOf("<ParentFolderIndex>".toUpperCase()) + new String("<ParentFolderIndex>".toUpperCase()).length(),ParseString.indexOf("</ParentFolderIndex>".toUpperCase())));
	    }
	    catch(StringIndexOutOfBoundsException err)
	    {
	    }

	    try
	    {
	    	// A malformed number throws NumberFormatException, which escapes this method.
	    	documentProp.m_fDocumentVersionNo = Float.valueOf(CopyString.substring(ParseString.indexOf("<DocumentVersionNo>".toUpperCase()) + new String("<DocumentVersionNo>".toUpperCase()).length(),ParseString.indexOf("</DocumentVersionNo>".toUpperCase())));
	    }
	    catch(StringIndexOutOfBoundsException err)
	    {
	    }

	    try
	    {
	    	documentProp.m_nNoOfPages = Integer.parseInt(CopyString.substring(ParseString.indexOf("<NoOfPages>".toUpperCase()) + new String("<NoOfPages>".toUpperCase()).length(),ParseString.indexOf("</NoOfPages>".toUpperCase())));
	    }
	    catch(StringIndexOutOfBoundsException err)
	    {
	    }

	    try
	    {
	    	documentProp.m_strDocumentName = CopyString.substring(ParseString.indexOf("<DocumentName>".toUpperCase()) + new String("<DocumentName>".toUpperCase()).length(),ParseString.indexOf("</DocumentName>".toUpperCase()));
	    }
	    catch(StringIndexOutOfBoundsException err)
	    {
	    }

	    try
	    {
	    	documentProp.m_strOwner = CopyString.substring(ParseString.indexOf("<Owner>".toUpperCase()) + new String("<Owner>".toUpperCase()).length(),ParseString.indexOf("</Owner>".toUpperCase()));
	    }
	    catch(StringIndexOutOfBoundsException err)
	    {
	    }

	    try
	    {
	    	// Values outside -32768..32767 make parseShort throw NumberFormatException, which
	    	// escapes this method.
	    	documentProp.m_nOwnerId = Short.parseShort(CopyString.substring(ParseString.indexOf("<OwnerIndex>".toUpperCase()) + new String("<OwnerIndex>".toUpperCase()).length(),ParseString.indexOf("</OwnerIndex>".toUpperCase())));	   
	    } 
	    catch(StringIndexOutOfBoundsException err)
	    {
	    }

	    try
	    {
	    	documentProp.m_strCreatedDateTime = CopyString.substring(ParseString.indexOf("<CreationDateTime>".toUpperCase()) + new String("<CreationDateTime>".toUpperCase()).length(),ParseString.indexOf("</CreationDateTime>".toUpperCase()));
	    }
	    catch(StringIndexOutOfBoundsException err)
	    {
	    }

	    try
	    {
	    	documentProp.m_strRevisedDateTime = CopyString.substring(ParseString.indexOf("<RevisedDateTime>".toUpperCase()) + new String("<RevisedDateTime>".toUpperCase()).length(),ParseString.indexOf("</RevisedDateTime>".toUpperCase()));
	    }
	    catch(StringIndexOutOfBoundsException err)
	    {
	    }

	    try
	    {
	    	documentProp.m_strAccessDateTime = CopyString.substring(ParseString.indexOf("<AccessDateTime>".toUpperCase()) + new String("<AccessDateTime>".toUpperCase()).length(),ParseString.indexOf("</AccessDateTime>".toUpperCase()));
	    }
	    catch(StringIndexOutOfBoundsException err)
	    {
	    }

	    try
	    {
	    	documentProp.m_strDeletedDateTime = CopyString.substring(ParseString.indexOf("<DeletedDateTime>".toUpperCase()) + new String("<DeletedDateTime>".toUpperCase()).length(),ParseString.indexOf("</DeletedDateTime>".toUpperCase()));
	    }
	    catch(StringIndexOutOfBoundsException err)
	    {
	    }

	    try
	    {
	    	documentProp.m_strExpiryDateTime = CopyString.substring(ParseString.indexOf("<ExpiryDateTime>".toUpperCase()) + new String("<ExpiryDateTime>".toUpperCase()).length(),ParseString.indexOf("</ExpiryDateTime>".toUpperCase()));
	    }
	    catch(StringIndexOutOfBoundsException err)
	    {
	    }
	    
	    try
	    {
	    	// Only the first character is kept ("YES" gives 'Y'). An empty element makes charAt(0)
	    	// throw StringIndexOutOfBoundsException, so the flag keeps its default.
	    	documentProp.m_cReferenceFlag = new String(CopyString.substring(ParseString.indexOf("<ReferenceFlag>".toUpperCase()) + new String("<ReferenceFlag>".toUpperCase()).length(),ParseString.indexOf("</ReferenceFlag>".toUpperCase()))).charAt(0);
	    }
	    catch(StringIndexOutOfBoundsException err)
	    {
	    }

	    try
	    {
	    	documentProp.m_nDataDefinitionIndex = Integer.parseInt(CopyString.substring(ParseString.indexOf("<DataDefIndex>".toUpperCase()) + new String("<DataDefIndex>".toUpperCase()).length(),ParseString.indexOf("</DataDefIndex>".toUpperCase())));
	    }
	    catch(StringIndexOutOfBoundsException err)
	    {
	    }

	    try
	    {
	    	documentProp.m_strDataDefName = CopyString.substring(ParseString.indexOf("<DataDefName>".toUpperCase()) + new String("<DataDefName>".toUpperCase()).length(),ParseString.indexOf("</DataDefName>".toUpperCase()));
	    }
	    catch(StringIndexOutOfBoundsException err)
	    {
	    }

	    try
	    {
	    	documentProp.m_cVersionFlag = new String(CopyString.substring(ParseString.indexOf("<VersionFlag>".toUpperCase()) + new String("<VersionFlag>".toUpperCase()).length(),ParseString.indexOf("</VersionFlag>".toUpperCase()))).charAt(0);
	    }
	    catch(StringIndexOutOfBoundsException err)
	    {
	    }

	    try
	    {
	    	documentProp.m_cAccessType = new String(CopyString.substring(ParseString.indexOf("<AccessType>".toUpperCase()) + new String("<AccessType>".toUpperCase()).length(),ParseString.indexOf("</AccessType>".toUpperCase()))).charAt(0);
	    }
	    catch(StringIndexOutOfBoundsException err)
	    {
	    }

	    try
	    {
	    	documentProp.m_cDocumentType = new String(CopyString.substring(ParseString.indexOf("<DocumentType>".toUpperCase()) + new String("<DocumentType>".toUpperCase()).length(),ParseString.indexOf("</DocumentType>".toUpperCase()))).charAt(0);
	    }
	    catch(StringIndexOutOfBoundsException err)
	    {
	    }

	    try
	    {
	    	documentProp.m_nCreatedByApp = Integer.parseInt(CopyString.substring(ParseString.indexOf("<CreatedByApp>".toUpperCase()) + new String("<CreatedByApp>".toUpperCase()).length(),ParseString.indexOf("</CreatedByApp>".toUpperCase())));
	    }
	    catch(StringIndexOutOfBoundsException err)
	    {
	    }

	    try
	    {
	    	documentProp.m_strCreatedByAppName = CopyString.substring(ParseString.indexOf("<CreatedByAppName>".toUpperCase()) + new String("<CreatedByAppName>".toUpperCase()).length(),ParseString.indexOf("</CreatedByAppName>".toUpperCase()));
	    }
	    catch(StringIndexOutOfBoundsException err)
	    {
	    }

	    try
	    {
	    	documentProp.m_strDocImageIndex = CopyString.substring(ParseString.indexOf("<ISIndex>".toUpperCase()) + new String("<ISIndex>".toUpperCase()).length(),ParseString.indexOf("</ISIndex>".toUpperCase()));
	    }
	    catch(StringIndexOutOfBoundsException err)
	    {
	    }

	    try
	    {
	    	documentProp.m_strTextImageIndex = CopyString.substring(ParseString.indexOf("<TextISIndex>".toUpperCase()) + new String("<TextISIndex>".toUpperCase()).length(),ParseString.indexOf("</TextISIndex>".toUpperCase()));
	    }
	    catch(StringIndexOutOfBoundsException err)
	    {
	    }

	    try
	    {
	    	documentProp.m_nDocumentSize = Integer.parseInt(CopyString.substring(ParseString.indexOf("<DocumentSize>".toUpperCase()) + new String("<DocumentSize>".toUpperCase()).length(),ParseString.indexOf("</DocumentSize>".toUpperCase())));
	    }
	    catch(StringIndexOutOfBoundsException err)
	    {
	    }

	    try
	    {
	    	documentProp.m_nDocOrderNo = Integer.parseInt(CopyString.substring(ParseString.indexOf("<DocOrderNo>".toUpperCase()) + new String("<DocOrderNo>".toUpperCase()).length(),ParseString.indexOf("</DocOrderNo>".toUpperCase())));
	    }
	    catch(StringIndexOutOfBoundsException err)
	    {
	    }

	    try
	    {
	    	documentProp.m_strFileDateTime = CopyString.substring(ParseString.indexOf("<FiledDateTime>".toUpperCase()) + new String("<FiledDateTime>".toUpperCase()).length(),ParseString.indexOf("</FiledDateTime>".toUpperCase()));
	    }
	    catch(StringIndexOutOfBoundsException err)
	    {
	    }

	    try
	    {
	    	documentProp.m_nFTSDocumentIndex = Integer.parseInt(CopyString.substring(ParseString.indexOf("<FTSDocumentIndex>".toUpperCase()) + new String("<FTSDocumentIndex>".toUpperCase()).length(),ParseString.indexOf("</FTSDocumentIndex>".toUpperCase())));
	    }
	    catch(StringIndexOutOfBoundsException err)
	    {
	    }

	    try
	    {
	    	documentProp.m_strODMADocumentIndex = CopyString.substring(ParseString.indexOf("<ODMADocumentIndex>".toUpperCase()) + new String("<ODMADocumentIndex>".toUpperCase()).length(),ParseString.indexOf("</ODMADocumentIndex>".toUpperCase()));
	    }
	    catch(StringIndexOutOfBoundsException err)
	    {
	    }

	    try
	    {
	    	documentProp.m_cEnableLog = new String(CopyString.substring(ParseString.indexOf("<EnableLog>".toUpperCase()) + new String("<EnableLog>".toUpperCase()).length(),ParseString.indexOf("</EnableLog>".toUpperCase()))).charAt(0);
	    }
	    catch(StringIndexOutOfBoundsException err)
	    {
	    }

	    try
	    {
	    	documentProp.m_cDocumentLock = new String(CopyString.substring(ParseString.indexOf("<DocumentLock>".toUpperCase()) + new String("<DocumentLock>".toUpperCase()).length(),ParseString.indexOf("</DocumentLock>".toUpperCase()))).charAt(0);
	    }
	    catch(StringIndexOutOfBoundsException err)
	    {
	    }

	    try
	    {
	    	documentProp.m_strLockByUser = CopyString.substring(ParseString.indexOf("<LockByUser>".toUpperCase()) + new String("<LockByUser>".toUpperCase()).length(),ParseString.indexOf("</LockByUser>".toUpperCase()));
	    }
	    catch(StringIndexOutOfBoundsException err)
	    {
	    }

	    try
	    {
	    	documentProp.m_strComment = CopyString.substring(ParseString.indexOf("<Comment>".toUpperCase()) + new String("<Comment>".toUpperCase()).length(),ParseString.indexOf("</Comment>".toUpperCase()));
	    }
	    catch(StringIndexOutOfBoundsException err)
	    {
	    }

	    try
	    {
	    	documentProp.m_strDocumentAuthor = CopyString.substring(ParseString.indexOf("<Author>".toUpperCase()) + new String("<Author>".toUpperCase()).length(),ParseString.indexOf("</Author>".toUpperCase()));
	    }
	    catch(StringIndexOutOfBoundsException err)
	    {
	    }

	    try
	    {
	    	documentProp.m_cFTSFlag = new String(CopyString.substring(ParseString.indexOf("<FTSFlag>".toUpperCase()) + new String("<FTSFlag>".toUpperCase()).length(),ParseString.indexOf("</FTSFlag>".toUpperCase()))).charAt(0);
	    }
	    catch(StringIndexOutOfBoundsException err)
	    {
	    }

	    try
	    {
	    	documentProp.m_cDocStatus = new String(CopyString.substring(ParseString.indexOf("<DocStatus>".toUpperCase()) + new String("<DocStatus>".toUpperCase()).length(),ParseString.indexOf("</DocStatus>".toUpperCase()))).charAt(0);
	    }
	    catch(StringIndexOutOfBoundsException err)
	    {
	    }

	    try
	    {
	    	documentProp.m_strCheckoutBy = CopyString.substring(ParseString.indexOf("<CheckoutBy>".toUpperCase()) + new String("<CheckoutBy>".toUpperCase()).length(),ParseString.indexOf("</CheckoutBy>".toUpperCase()));
	    }
	    catch(StringIndexOutOfBoundsException err)
	    {
	    }

	    try
	    {
	    	documentProp.m_cFinalizedFlag = new String(CopyString.substring(ParseString.indexOf("<FinalizedFlag>".toUpperCase()) + new String("<FinalizedFlag>".toUpperCase()).length(),ParseString.indexOf("</FinalizedFlag>".toUpperCase()))).charAt(0);
	    }
	    catch(StringIndexOutOfBoundsException err)
	    {
	    }

	    try
	    {
	    	documentProp.m_strFinalizedBy = CopyString.substring(ParseString.indexOf("<FinalizedBy>".toUpperCase()) + new String("<FinalizedBy>".toUpperCase()).length(),ParseString.indexOf("</FinalizedBy>".toUpperCase()));
	    }
	    catch(StringIndexOutOfBoundsException err)
	    {
	    }

	    try
	    {
	    	documentProp.m_strFinalizedDateTime = CopyString.substring(ParseString.indexOf("<FinalizedDateTime>".toUpperCase()) + new String("<FinalizedDateTime>".toUpperCase()).length(),ParseString.indexOf("</FinalizedDateTime>".toUpperCase()));
	    }
	    catch(StringIndexOutOfBoundsException err)
	    {
	    }

	    try
	    {
	    	documentProp.m_strLoginUserRights = CopyString.substring(ParseString.indexOf("<LoginUserRights>".toUpperCase()) + new String("<LoginUserRights>".toUpperCase()).length(),ParseString.indexOf("</LoginUserRights>".toUpperCase()));
	    }
	    catch(StringIndexOutOfBoundsException err)
	    {
	    }
	    
	    try
	    {
	    	// The list is built only when at least one Keyword is counted. Otherwise
	    	// m_strKeywordsList is left untouched.
	    	int noOfKeywords = getNoOfFields("Keyword");
	    	if(noOfKeywords > 0)
	    	{
	    		StringBuffer strBuffer = new StringBuffer();
	    		strBuffer.append(getFirstValueOf("Keyword"));
	    		// Every keyword is followed by '#', including the last, so two keywords A and B
	    		// give "A#B#".
	    		strBuffer.append("#");	    		
	    		for(int i = 1;i < noOfKeywords;i++)
	    		{
	    			strBuffer.append(getNextValueOf("Keyword"));
	    			strBuffer.append("#");
	    		}
	    		documentProp.m_strKeywordsList = strBuffer.toString();
	    	}
	    }
	    catch(StringIndexOutOfBoundsException err)
	    {
	    	//No Keywords in the list
	    }

	    /* Check for FillDataAlso flag */
	  
	    try
	    {
	    	documentProp.m_cFillDataAlsoFlag = new String(CopyString.substring(ParseString.indexOf("<FillDataAlsoFlag>".toUpperCase()) + new String("<FillDataAlsoFlag>".toUpperCase()).length(),ParseString.indexOf("</FillDataAlsoFlag>".toUpperCase()))).charAt(0);
	    } 
	    catch(StringIndexOutOfBoundsException err)
	    {
	    }


	    /* Get the ACLMore Flag if exists */
	    try
	    {
	    	documentProp.m_cACLMoreFlag = new String(CopyString.substring(ParseString.indexOf("<ACLMoreFlag>".toUpperCase()) + new String("<ACLMoreFlag>".toUpperCase()).length(),ParseString.indexOf("</ACLMoreFlag>".toUpperCase()))).charAt(0);
	    } 
	    catch(StringIndexOutOfBoundsException err)
	    {
	    }

	    /* Get the CheckOutStatus Flag if exists */
	    try
	    {
	    	documentProp.m_cCheckOutStatus = new String(CopyString.substring(ParseString.indexOf("<CheckoutStatus>".toUpperCase()) + new String("<CheckoutStatus>".toUpperCase()).length(),ParseString.indexOf("</CheckoutStatus>".toUpperCase()))).charAt(0);
	    }
	    catch(StringIndexOutOfBoundsException err)
	    {
	    	
	    }
	    
	    
	    // If DataDefinition is absent, start is -1 and end is only the closing tag's length minus
	    // one.
	    int start = ParseString.indexOf("<DataDefinition>".toUpperCase());
	    // Adding the tag length puts end just past the closing tag: if "</DATADEFINITION>" (17
	    // chars) is at 500, end is 517.
	    int end = ParseString.indexOf("</DataDefinition>".toUpperCase()) + new String("</DataDefinition>".toUpperCase()).length();
	    
	    int NoOfFields = getNoOfFields("Field", start, end);
	    
	    if(NoOfFields > 0)
	    {
	    	// BeginPos moves from field to field, so each search below finds the next occurrence
	    	// of its tag.
	    	int BeginPos = start;
	    	int EndPos = 0;
	    	for(int i = 0;i < NoOfFields;i++)
	    	{
	    		StringBuffer value = new StringBuffer();
	    		// EndPos is the index just past this field's closing tag. It bounds the optional
	    		// tags that follow, which must start before it to belong to this field.
	    		EndPos = ParseString.indexOf("</Field>".toUpperCase(),BeginPos) + new String("</Field>".toUpperCase()).length();
	    		
	    		// IndexId is required. This parse has no catch, so a missing or non-numeric id
	    		// ends the whole call with an exception.
	    		int id = Integer.parseInt(CopyString.substring(ParseString.indexOf("<IndexId>".toUpperCase(),BeginPos) + new String("<IndexId>".toUpperCase()).length(),ParseString.indexOf("</IndexId>".toUpperCase(),BeginPos)));

	    		try
				{
					int startPos = ParseString.indexOf("<IndexName>".toUpperCase(),BeginPos);
					// A tag that is missing entirely gives -1, which passes this check; the
					// substring then throws and the catch appends a blank. A tag found only in a
					// later field fails the check, so this segment stays empty.
					if(startPos < EndPos)
					{
						value.append(CopyString.substring(ParseString.indexOf("<IndexName>".toUpperCase(),BeginPos) + new String("<IndexName>".toUpperCase()).length(),ParseString.indexOf("</IndexName>".toUpperCase(),BeginPos)));//Index Name, only if it lies within the current field
					}
				}
				catch(StringIndexOutOfBoundsException err)
				{
					/* Field may not be there */
					value.append(" ");/* append blank */
				}

	    		value.append("\u00ff");
	    		
	    		try
				{
					int startPos = ParseString.indexOf("<IndexType>".toUpperCase(),BeginPos);
					if(startPos < EndPos)
					{
						String str = CopyString.substring(ParseString.indexOf("<IndexType>".toUpperCase(),BeginPos) + new String("<IndexType>".toUpperCase()).length(),ParseString.indexOf("</IndexType>".toUpperCase(),BeginPos));//Index Type, only if it lies within the current field
						// An empty IndexType is stored as a single blank, so this segment is never
						// empty when the tag is present.
						if(str.equals(""))
						{
							value.append(" ");
						}
						else
						{
							value.append(str);
						}
					}
				}
				catch(StringIndexOutOfBoundsException err)
				{
					/* Field may not be there */
					value.append(" ");/* append blank */
				}

	    		value.append("\u00ff");
				
				try
				{
					int startPos = ParseString.indexOf("<IndexLength>".toUpperCase(),BeginPos);
					if(startPos < EndPos)
					{
						value.append(CopyString.substring(ParseString.indexOf("<IndexLength>".toUpperCase(),BeginPos) + new String("<IndexLength>".toUpperCase()).length(),ParseString.indexOf("</IndexLength>".toUpperCase(),BeginPos)));//Index Length, only if it lies within the current field
					}
				}
				catch(StringIndexOutOfBoundsException err)
				{
					/* Field may not be there */
					value.append(0);
				}
				
				value.append("\u00ff");
				
				try
				{
					int startPos = ParseString.indexOf("<IndexAttribute>".toUpperCase(),BeginPos);
					if(startPos < EndPos)
					{
						value.append(CopyString.substring(ParseString.indexOf("<IndexAttribute>".toUpperCase(),BeginPos) + new String("<IndexAttribute>".toUpperCase()).length(),ParseString.indexOf("</IndexAttribute>".toUpperCase(),BeginPos)));//Index Attribute, only if it lies within the current field
					}
				}
				catch(StringIndexOutOfBoundsException err)
				{
					/* Field may not be there */
					value.append(0);
				}
				
				value.append("\u00ff");
				
				try
				{
					int startPos = ParseString.indexOf("<IndexValue>".toUpperCase(),BeginPos);
					if(startPos < EndPos)
					{
						value.append(CopyString.substring(ParseString.indexOf("<IndexValue>".toUpperCase(),BeginPos) + new String("<IndexValue>".toUpperCase()).length(),ParseString.indexOf("</IndexValue>".toUpperCase(),BeginPos)));//Index Value, only if it lies within the current field
					}
					else
					{
						value.append(" ");/* set it to blank */
					}
				}
				catch(StringIndexOutOfBoundsException err)
				{
					/* Field may not be there or may be null */
					value.append(" ");/* set it to blank */
				}
				
				value.append("\u00ff");
				
				// The next field's search starts after this field's closing tag.
				BeginPos = EndPos;
	    		// Entries are appended in the order the fields appear in the text.
	    		documentProp.m_vDocumentData.addElement(new JPDBIdValues(id,value.toString()));
	    	}
	    }

	    // Same span calculation as DataDefinition, reused for the global index section.
	    start = ParseString.indexOf("<GlobalIndexes>".toUpperCase());
	    end = ParseString.indexOf("</GlobalIndexes>".toUpperCase()) + new String("</GlobalIndexes>".toUpperCase()).length();
	    
	    NoOfFields = getNoOfFields("Field", start, end);
	    if(NoOfFields > 0)
	    {
	    	// The count is narrowed to short, so counts above 32767 wrap.
	    	documentProp.m_vGlobalIndexData = getGlobalIndexList(start,(short)NoOfFields);
	    }
	    return documentProp;
    }



	/**
	 * Text searched for tag positions; it must contain upper-case tags.
	 */
    /**
     * Text the values are cut from, using positions found in ParseString.
     */
    

    /*
     * Reads NoOfDocuments document entries from the parsed text and returns
     * them as JPDBDocumentProperty objects. Missing tags are skipped.
     */
    public Vector getDocumentList(short NoOfDocuments) {
        // The count only sets the initial capacity. A negative count makes the Vector constructor
        // throw IllegalArgumentException; zero returns an empty list.
        Vector documentList = new Vector(NoOfDocuments);
        JPDBDocumentProperty documentProp = null;

        int BeginPos=0;
        int EndPos=0;
        // Holds where the current optional tag opens, so it can be checked against EndPos before
        // the value is read.
        int nTempBeginPos=0;

        // Positions found in ParseString are used to cut values out of CopyString, so the two
        // strings must line up character for character; only the case of the text may differ. Tags
        // are searched in upper case, so ParseString must hold them that way. Both fields start
        // null and must be assigned before this runs.
        BeginPos = ParseString.indexOf("<Document>".toUpperCase(), BeginPos);
        // The loop always runs NoOfDocuments times and adds one object per pass, even when the
        // text holds fewer entries. The extra objects keep whatever values a new
        // JPDBDocumentProperty starts with.
        for(int i=0;i<NoOfDocuments;i++) {
            documentProp = new JPDBDocumentProperty();
                // EndPos points just past this entry's closing tag. "</DOCUMENT>" is 11
                // characters, so a closing tag found at 500 gives 511. The guarded lookups below
                // compare against EndPos so that tags from a later entry are not read into this
                // one.
                EndPos = ParseString.indexOf("</Document>".toUpperCase(), BeginPos) + new String("</Document>".toUpperCase()).length();
                try {
                    // Numeric lookups have no EndPos check, so the first tag at or after BeginPos
                    // is used, wherever it lies. Non-numeric text throws NumberFormatException,
                    // which is not caught here and leaves the whole method.
                    documentProp.m_nDocumentIndex =Integer.parseInt( CopyString.substring(ParseString.indexOf("<DocumentIndex>".toUpperCase(), BeginPos) + new String("<DocumentIndex>".toUpperCase()).length(), ParseString.indexOf("</DocumentIndex>".toUpperCase(), BeginPos) ));
                }catch ( StringIndexOutOfBoundsException e ) {
                }
                try {
                    documentProp.m_nFolderIndex = Integer.parseInt(CopyString.substring(ParseString.indexOf("<ParentFolderIndex>".toUpperCase(), BeginPos) + new String("<ParentFolderIndex>".toUpperCase()).length(), ParseString.indexOf("</ParentFolderIndex>".toUpperCase(), BeginPos) ));
                }catch ( StringIndexOutOfBoundsException e ) {
                }
                try {
                    // new Float accepts text such as "1.5" or "2". Anything else throws
                    // NumberFormatException, which is not caught here.
                    documentProp.m_fDocumentVersionNo = new Float (CopyString.substring(ParseString.indexOf("<DocumentVersionNo>".toUpperCase(), BeginPos) + new String("<DocumentVersionNo>".toUpperCase()).length(), ParseString.indexOf("</DocumentVersionNo>".toUpperCase(), BeginPos) )).floatValue();
                }catch ( StringIndexOutOfBoundsException e ) {
                }
                try {
                    documentProp.m_nNoOfPages = Integer.parseInt(CopyString.substring(ParseString.indexOf("<NoOfPages>".toUpperCase(), BeginPos) + new String("<NoOfPages>".toUpperCase()).length(), ParseString.indexOf("</NoOfPages>".toUpperCase(), BeginPos) ));
                }catch ( StringIndexOutOfBoundsException e ) {
                }
                try {
                    nTempBeginPos = ParseString.indexOf("<DocumentName>".toUpperCase(), BeginPos);
                    // A missing tag makes indexOf return -1, which also passes this test. The
                    // substring then runs from 13 to -1 for "<DOCUMENTNAME>" and throws
                    // StringIndexOutOfBoundsException, which is caught, so the field keeps its
                    // initial value. Each guarded string and flag lookup below follows the same
                    // rule.
                    if (nTempBeginPos < EndPos) {
                        documentProp.m_strDocumentName = CopyString.substring(ParseString.indexOf("<DocumentName>".toUpperCase(), BeginPos) + new String("<DocumentName>".toUpperCase()).length(), ParseString.indexOf("</DocumentName>".toUpperCase(), BeginPos) );
                    }
                }catch ( StringIndexOutOfBoundsException e ) {
                }
                try {
                    nTempBeginPos = ParseString.indexOf("<Owner>".toUpperCase(), BeginPos);
                    if (nTempBeginPos < EndPos) {
                        documentProp.m_strOwner = CopyString.substring(ParseString.indexOf("<Owner>".toUpperCase(), BeginPos) + new String("<Owner>".toUpperCase()).length(), ParseString.indexOf("</Owner>".toUpperCase(), BeginPos) );
                    }
                }catch ( StringIndexOutOfBoundsException e ) {
                }
                try {
                    // parseShort accepts only -32768 to 32767. A larger owner index throws
                    // NumberFormatException, which also leaves the method.
                    documentProp.m_nOwnerId = Short.parseShort(CopyString.substring(ParseString.indexOf("<OwnerIndex>".toUpperCase(), BeginPos) + new String("<OwnerIndex>".toUpperCase()).length(), ParseString.indexOf("</OwnerIndex>".toUpperCase(), BeginPos) ));
                }catch ( StringIndexOutOfBoundsException e ) {
                }
                try {
                    nTempBeginPos = ParseString.indexOf("<CreationDateTime>".toUpperCase(), BeginPos);
                    if (nTempBeginPos < EndPos) {
                        documentProp.m_strCreatedDateTime = CopyString.substring(ParseString.indexOf("<CreationDateTime>".toUpperCase(), BeginPos) + new String("<CreationDateTime>".toUpperCase()).length(), ParseString.indexOf("</CreationDateTime>".toUpperCase(), BeginPos) );
                    }
                }catch ( StringIndexOutOfBoundsException e ) {
                }
                try {
                    nTempBeginPos = ParseString.indexOf("<RevisedDateTime>".toUpperCase(), BeginPos);
                    if (nTempBeginPos < EndPos) {
                        documentProp.m_strRevisedDateTime = CopyString.substring(ParseString.indexOf("<RevisedDateTime>".toUpperCase(), BeginPos) + new String("<RevisedDateTime>".toUpperCase()).length(), ParseString.indexOf("</RevisedDateTime>".toUpperCase(), BeginPos) );
                    }
                }catch ( StringIndexOutOfBoundsException e ) {
                }
                try {
                    nTempBeginPos = ParseString.indexOf("<AccessDateTime>".toUpperCase(), BeginPos);
                    if (nTempBeginPos < EndPos) {
                        documentProp.m_strAccessDateTime = CopyString.substring(ParseString.indexOf("<AccessDateTime>".toUpperCase(), BeginPos) + new String("<AccessDateTime>".toUpperCase()).length(), ParseString.indexOf("</AccessDateTime>".toUpperCase(), BeginPos) );
                    }
                }catch ( StringIndexOutOfBoundsException e ) {
                }
                try {
                    nTempBeginPos = ParseString.indexOf("<DeletedDateTime>".toUpperCase(), BeginPos);
                    if (nTempBeginPos < EndPos) {
                        documentProp.m_strDeletedDateTime = CopyString.substring(ParseString.indexOf("<DeletedDateTime>".toUpperCase(), BeginPos) + new String("<DeletedDateTime>".toUpperCase()).length(), ParseString.indexOf("</DeletedDateTime>".toUpperCase(), BeginPos) );
                    }
                }catch ( StringIndexOutOfBoundsException e ) {
                }
                try {
                    nTempBeginPos = ParseString.indexOf("<ExpiryDateTime>".toUpperCase(), BeginPos);
                    if (nTempBeginPos < EndPos) {
                        documentProp.m_strExpiryDateTime = CopyString.substring(ParseString.indexOf("<ExpiryDateTime>".toUpperCase(), BeginPos) + new String("<ExpiryDateTime>".toUpperCase()).length(), ParseString.indexOf("</ExpiryDateTime>".toUpperCase(), BeginPos) );
                    }
                }catch ( StringIndexOutOfBoundsException e ) {
                }
                try {
                    nTempBeginPos = ParseString.indexOf("<ReferenceFlag>".toUpperCase(), BeginPos);
                    if (nTempBeginPos < EndPos) {
                        // Only the first character of the value is kept, so "YES" is stored as
                        // 'Y'. An empty value makes charAt(0) throw; the exception is caught and
                        // the field keeps its initial value. The other flag fields follow the same
                        // rule.
                        documentProp.m_cReferenceFlag =(new String(CopyString.substring(ParseString.indexOf("<ReferenceFlag>".toUpperCase(), BeginPos) + new String("<ReferenceFlag>".toUpperCase()).length(), ParseString.indexOf("</ReferenceFlag>".toUpperCase(), BeginPos) ))).charAt(0);
                    }
                }catch ( StringIndexOutOfBoundsException e ) {
                }
                try {
                    documentProp.m_nDataDefinitionIndex = Integer.parseInt(CopyString.substring(ParseString.indexOf("<DataDefIndex>".toUpperCase(), BeginPos) + new String("<DataDefIndex>".toUpperCase()).length(), ParseString.indexOf("</DataDefIndex>".toUpperCase(), BeginPos) ));
                }catch ( StringIndexOutOfBoundsException e ) {
                }
                try {
                    nTempBeginPos = ParseString.indexOf("<DataDefName>".toUpperCase(), BeginPos);
                    if (nTempBeginPos < EndPos) {
                        documentProp.m_strDataDefName = CopyString.substring(ParseString.indexOf("<DataDefName>".toUpperCase(), BeginPos) + new String("<DataDefName>".toUpperCase()).length(), ParseString.indexOf("</DataDefName>".toUpperCase(), BeginPos) );
                    }
                }catch ( StringIndexOutOfBoundsException e ) {
                }
                try {
                    nTempBeginPos = ParseString.indexOf("<VersionFlag>".toUpperCase(), BeginPos);
                    if (nTempBeginPos < EndPos) {
                        documentProp.m_cVersionFlag =(new String(CopyString.substring(ParseString.indexOf("<VersionFlag>".toUpperCase(), BeginPos) + new String("<VersionFlag>".toUpperCase()).length(), ParseString.indexOf("</VersionFlag>".toUpperCase(), BeginPos) ))).charAt(0);
                    }
                }catch ( StringIndexOutOfBoundsException e ) {
                }
                try {
                    nTempBeginPos = ParseString.indexOf("<AccessType>".toUpperCase(), BeginPos);
                    if (nTempBeginPos < EndPos) {
                        documentProp.m_cAccessType =(new String(CopyString.substring(ParseString.indexOf("<AccessType>".toUpperCase(), BeginPos) + new String("<AccessType>".toUpperCase()).length(), ParseString.indexOf("</AccessType>".toUpperCase(), BeginPos) ))).charAt(0);
                    }
                }catch ( StringIndexOutOfBoundsException e ) {
                }
                try {
                    nTempBeginPos = ParseString.indexOf("<DocumentType>".toUpperCase(), BeginPos);
                    if (nTempBeginPos < EndPos) {
                        documentProp.m_cDocumentType = (new String(CopyString.substring(ParseString.indexOf("<DocumentType>".toUpperCase(), BeginPos) + new String("<DocumentType>".toUpperCase()).length(), ParseString.indexOf("</DocumentType>".toUpperCase(), BeginPos) ))).charAt(0);
                    }
                }catch ( StringIndexOutOfBoundsException e ) {
                }
                try {
                    documentProp.m_nCreatedByApp = Integer.parseInt(CopyString.substring(ParseString.indexOf("<CreatedByApp>".toUpperCase(), BeginPos) + new String("<CreatedByApp>".toUpperCase()).length(), ParseString.indexOf("</CreatedByApp>".toUpperCase(), BeginPos) ));
                }catch ( StringIndexOutOfBoundsException e ) {
                }
                try {
                    nTempBeginPos = ParseString.indexOf("<CreatedByAppName>".toUpperCase(), BeginPos);
                    if (nTempBeginPos < EndPos) {
                        documentProp.m_strCreatedByAppName = CopyString.substring(ParseString.indexOf("<CreatedByAppName>".toUpperCase(), BeginPos) + new String("<CreatedByAppName>".toUpperCase()).length(), ParseString.indexOf("</CreatedByAppName>".toUpperCase(), BeginPos) );
                    }
                }catch ( StringIndexOutOfBoundsException e ) {
                }
                try {
                    nTempBeginPos = ParseString.indexOf("<ISIndex>".toUpperCase(), BeginPos);
                    if (nTempBeginPos < EndPos) {
                        documentProp.m_strDocImageIndex = CopyString.substring(ParseString.indexOf("<ISIndex>".toUpperCase(), BeginPos) + new String("<ISIndex>".toUpperCase()).length(), ParseString.indexOf("</ISIndex>".toUpperCase(), BeginPos) );
                    }
                }catch ( StringIndexOutOfBoundsException e ) {
                }
                try {
                    nTempBeginPos = ParseString.indexOf("<TextISIndex>".toUpperCase(), BeginPos);
                    if (nTempBeginPos < EndPos) {
                        documentProp.m_strTextImageIndex = CopyString.substring(ParseString.indexOf("<TextISIndex>".toUpperCase(), BeginPos) + new String("<TextISIndex>".toUpperCase()).length(), ParseString.indexOf("</TextISIndex>".toUpperCase(), BeginPos) );
                    }
                }catch ( StringIndexOutOfBoundsException e ) {
                }
                try {
                    documentProp.m_nDocumentSize = Integer.parseInt(CopyString.substring(ParseString.indexOf("<DocumentSize>".toUpperCase(), BeginPos) + new String("<DocumentSize>".toUpperCase()).length(), ParseString.indexOf("</DocumentSize>".toUpperCase(), BeginPos) ));
                }catch ( StringIndexOutOfBoundsException e ) {
                }
                try {
                    documentProp.m_nDocOrderNo = Integer.parseInt(CopyString.substring(ParseString.indexOf("<DocOrderNo>".toUpperCase(), BeginPos) + new String("<DocOrderNo>".toUpperCase()).length(), ParseString.indexOf("</DocOrderNo>".toUpperCase(), BeginPos) ));
                }catch ( StringIndexOutOfBoundsException e ) {
                }
                try {
                    nTempBeginPos = ParseString.indexOf("<FiledDateTime>".toUpperCase(), BeginPos);
                    if (nTempBeginPos < EndPos) {
                        documentProp.m_strFileDateTime = CopyString.substring(ParseString.indexOf("<FiledDateTime>".toUpperCase(), BeginPos) + new String("<FiledDateTime>".toUpperCase()).length(), ParseString.indexOf("</FiledDateTime>".toUpperCase(), BeginPos) );
                    }
                }catch ( StringIndexOutOfBoundsException e ) {
                }
                try {
                    documentProp.m_nFTSDocumentIndex= Integer.parseInt(CopyString.substring(ParseString.indexOf("<FTSDocumentIndex>".toUpperCase(), BeginPos) + new String("<FTSDocumentIndex>".toUpperCase()).length(), ParseString.indexOf("</FTSDocumentIndex>".toUpperCase(), BeginPos) ));
                }catch ( StringIndexOutOfBoundsException e ) {
                }
                try {
                    nTempBeginPos = ParseString.indexOf("<ODMADocumentIndex>".toUpperCase(), BeginPos);
                    if (nTempBeginPos < EndPos) {
                        documentProp.m_strODMADocumentIndex = CopyString.substring(ParseString.indexOf("<ODMADocumentIndex>".toUpperCase(), BeginPos) + new String("<ODMADocumentIndex>".toUpperCase()).length(), ParseString.indexOf("</ODMADocumentIndex>".toUpperCase(), BeginPos) );
                    }
                }catch ( StringIndexOutOfBoundsException e ) {
                }
                try {
                    nTempBeginPos = ParseString.indexOf("<EnableLog>".toUpperCase(), BeginPos);
                    if (nTempBeginPos < EndPos) {
                        documentProp.m_cEnableLog = (new String(CopyString.substring(ParseString.indexOf("<EnableLog>".toUpperCase(), BeginPos) + new String("<EnableLog>".toUpperCase()).length(), ParseString.indexOf("</EnableLog>".toUpperCase(), BeginPos) ))).charAt(0);
                    }
                }catch ( StringIndexOutOfBoundsException e ) {
                }
                try {
                    nTempBeginPos = ParseString.indexOf("<DocumentLock>".toUpperCase(), BeginPos);
                    if (nTempBeginPos < EndPos) {
                        documentProp.m_cDocumentLock = (new String(CopyString.substring(ParseString.indexOf("<DocumentLock>".toUpperCase(), BeginPos) + new String("<DocumentLock>".toUpperCase()).length(), ParseString.indexOf("</DocumentLock>".toUpperCase(), BeginPos) ))).charAt(0);
                    }
                }catch ( StringIndexOutOfBoundsException e ) {
                }
                try {
                    nTempBeginPos = ParseString.indexOf("<LockByUser>".toUpperCase(), BeginPos);
                    if (nTempBeginPos < EndPos) {
                        documentProp.m_strLockByUser = CopyString.substring(ParseString.indexOf("<LockByUser>".toUpperCase(), BeginPos) + new String("<LockByUser>".toUpperCase()).length(), ParseString.indexOf("</LockByUser>".toUpperCase(), BeginPos) );
                    }
                }catch ( StringIndexOutOfBoundsException e ) {
                }
                try {
                    nTempBeginPos = ParseString.indexOf("<Comment>".toUpperCase(), BeginPos);
                    if (nTempBeginPos < EndPos) {
                        documentProp.m_strComment = CopyString.substring(ParseString.indexOf("<Comment>".toUpperCase(), BeginPos) + new String("<Comment>".toUpperCase()).length(), ParseString.indexOf("</Comment>".toUpperCase(), BeginPos) );
                    }
                }catch ( StringIndexOutOfBoundsException e ) {
                }
                try {
                    nTempBeginPos = ParseString.indexOf("<Author>".toUpperCase(), BeginPos);
                    if (nTempBeginPos < EndPos) {
                        documentProp.m_strDocumentAuthor = CopyString.substring(ParseString.indexOf("<Author>".toUpperCase(), BeginPos) + new String("<Author>".toUpperCase()).length(), ParseString.indexOf("</Author>".toUpperCase(), BeginPos) );
                    }
                }catch ( StringIndexOutOfBoundsException e ) {
                }
                try {
                    nTempBeginPos = ParseString.indexOf("<FTSFlag>".toUpperCase(), BeginPos);
                    if (nTempBeginPos < EndPos) {
                        documentProp.m_cFTSFlag = (new String(CopyString.substring(ParseString.indexOf("<FTSFlag>".toUpperCase(), BeginPos) + new String("<FTSFlag>".toUpperCase()).length(), ParseString.indexOf("</FTSFlag>".toUpperCase(), BeginPos) ))).charAt(0);
                    }
                }catch ( StringIndexOutOfBoundsException e ) {
                }
                try {
                    nTempBeginPos = ParseString.indexOf("<DocStatus>".toUpperCase(), BeginPos);
                    if (nTempBeginPos < EndPos) {
                        documentProp.m_cDocStatus = 
                                (new String(CopyString.substring(ParseString.indexOf("<DocStatus>".toUpperCase(), BeginPos) + new String("<DocStatus>".toUpperCase()).length(), ParseString.indexOf("</DocStatus>".toUpperCase(), BeginPos) ))).charAt(0);
                    }
                }catch ( StringIndexOutOfBoundsException e ) {
                }
                try {
                    nTempBeginPos = ParseString.indexOf("<CheckoutBy>".toUpperCase(), BeginPos);
                    if (nTempBeginPos < EndPos) {
                        documentProp.m_strCheckoutBy = CopyString.substring(ParseString.indexOf("<CheckoutBy>".toUpperCase(), BeginPos) + new String("<CheckoutBy>".toUpperCase()).length(), ParseString.indexOf("</CheckoutBy>".toUpperCase(), BeginPos) );
                    }
                }catch ( StringIndexOutOfBoundsException e ) {
                }
                try {
                    nTempBeginPos = ParseString.indexOf("<FinalizedFlag>".toUpperCase(), BeginPos);
                    if (nTempBeginPos < EndPos) {
                        documentProp.m_cFinalizedFlag = (new String(CopyString.substring(ParseString.indexOf("<FinalizedFlag>".toUpperCase(), BeginPos) + new String("<FinalizedFlag>".toUpperCase()).length(), ParseString.indexOf("</FinalizedFlag>".toUpperCase(), BeginPos) ))).charAt(0);
                    }
                }catch ( StringIndexOutOfBoundsException e ) {
                }
                try {
                    nTempBeginPos = ParseString.indexOf("<FinalizedBy>".toUpperCase(), BeginPos);
                    if (nTempBeginPos < EndPos) {
                        documentProp.m_strFinalizedBy = CopyString.substring(ParseString.indexOf("<FinalizedBy>".toUpperCase(), BeginPos) + new String("<FinalizedBy>".toUpperCase()).length(), ParseString.indexOf("</FinalizedBy>".toUpperCase(), BeginPos) );
                    }
                }catch ( StringIndexOutOfBoundsException e ) {
                }
                try {
                    nTempBeginPos = ParseString.indexOf("<FinalizedDateTime>".toUpperCase(), BeginPos);
                    if (nTempBeginPos < EndPos) {
                        documentProp.m_strFinalizedDateTime = CopyString.substring(ParseString.indexOf("<FinalizedDateTime>".toUpperCase(), BeginPos) + 
                                new String("<FinalizedDateTime>".toUpperCase()).length(), ParseString.indexOf("</FinalizedDateTime>".toUpperCase(), BeginPos) );
                    }
                }catch ( StringIndexOutOfBoundsException e ) {
                }
                try {
                    nTempBeginPos = ParseString.indexOf("<LoginUserRights>".toUpperCase(), BeginPos);
                    if (nTempBeginPos < EndPos) {
                        documentProp.m_strLoginUserRights = CopyString.substring(ParseString.indexOf("<LoginUserRights>".toUpperCase(), BeginPos) + new String("<LoginUserRights>".toUpperCase()).length(), ParseString.indexOf("</LoginUserRights>".toUpperCase(), BeginPos) );
                    }
                }catch ( StringIndexOutOfBoundsException e ) {
                }
                try {
                    int nKeywordNo = 0;
                    // Keywords are counted only between BeginPos and EndPos. Each value is
                    // followed by "#", so two keywords "A" and "B" give "A#B#". With no keywords,
                    // m_strKeywordsList is left untouched.
                    int noOfKeywords = getNoOfFields("Keyword", BeginPos, EndPos);
                    if (noOfKeywords > 0) {
                        StringBuffer strBuffer = new StringBuffer();
                        strBuffer.append(getFirstValueOf("Keyword", BeginPos));
                        strBuffer.append("#");
                        // The first keyword was appended above, so counting starts at 1 to append
                        // the remaining ones.
                        for (nKeywordNo = 1; nKeywordNo < noOfKeywords; nKeywordNo++) {
                            strBuffer.append(getNextValueOf("Keyword"));
                            strBuffer.append("#");
                        }
                        documentProp.m_strKeywordsList= strBuffer.toString();
                    }
                }catch ( StringIndexOutOfBoundsException e ) {
                }
                try {
                    nTempBeginPos = ParseString.indexOf("<FillDataAlsoFlag>".toUpperCase(), BeginPos);
                    if (nTempBeginPos < EndPos) {
                        documentProp.m_cFillDataAlsoFlag = (new String(CopyString.substring(ParseString.indexOf("<FillDataAlsoFlag>".toUpperCase(), BeginPos) + 
                        		(new String("<FillDataAlsoFlag>".toUpperCase()).length()), ParseString.indexOf("</FillDataAlsoFlag>".toUpperCase(), BeginPos) ))).charAt(0);
                    }
                }catch ( StringIndexOutOfBoundsException e ) {
                }
                try {
                    nTempBeginPos = ParseString.indexOf("<ACLMoreFlag>".toUpperCase(), BeginPos);
                    if (nTempBeginPos < EndPos) {
                        documentProp.m_cACLMoreFlag = (new String(CopyString.substring(ParseString.indexOf("<ACLMoreFlag>".toUpperCase(), BeginPos) +
                        		new String("<ACLMoreFlag>".toUpperCase()).length(), ParseString.indexOf("</ACLMoreFlag>".toUpperCase(), BeginPos) ))).charAt(0);
                    }
                }catch ( StringIndexOutOfBoundsException e ) {
                }
                try {
                    nTempBeginPos = ParseString.indexOf("<CheckoutStatus>".toUpperCase(), BeginPos);
                    if (nTempBeginPos < EndPos) {
                        documentProp.m_cCheckOutStatus = (new String(CopyString.substring(ParseString.indexOf("<CheckoutStatus>".toUpperCase(), BeginPos) + 
                        		(new String("<CheckoutStatus>".toUpperCase()).length()), ParseString.indexOf("</CheckoutStatus>".toUpperCase(), BeginPos) ))).charAt(0);
                    }
               }catch ( StringIndexOutOfBoundsException e ) {
               }
                
                // Both tags are searched from BeginPos with no upper bound, so they may belong to
                // a later entry. The check below discards that case.
                int start = ParseString.indexOf("<DataDefinition>".toUpperCase(), BeginPos);
                int end = ParseString.indexOf("</DataDefinition>".toUpperCase(), BeginPos);
                short NoOfFields = 0;
                // Fields are counted only when the closing DataDefinition tag comes before this
                // entry's end. Otherwise NoOfFields stays 0 and m_vDocumentData is not set.
                if (end < EndPos) {
                    NoOfFields = (short) getNoOfFields("Field", start,end);
                }
                if (NoOfFields > 0) {
                    documentProp.m_vDocumentData =  getDataList(start, NoOfFields);
                }
                // The object is added before its global indexes are filled in. The Vector holds
                // the same reference, so the assignment below is still seen through the list.
                documentList.addElement(documentProp);
                // Same bounding rule as the data definition: global index fields are read only
                // when the closing tag falls inside this entry.
                start = ParseString.indexOf("<GlobalIndexes>".toUpperCase(), BeginPos);
                end = ParseString.indexOf("</GlobalIndexes>".toUpperCase(), BeginPos);
                NoOfFields = 0;
                if (end < EndPos) {
                    NoOfFields = (short) getNoOfFields("Field", start,end);
                }
                if (NoOfFields > 0) {
                    documentProp.m_vGlobalIndexData = getGlobalIndexList(start, NoOfFields);
                }
                // The next entry's searches begin right after this closing tag. "<DOCUMENT>" is
                // not searched again, so entries must follow one another in order.
                BeginPos = EndPos;
            }
            return documentList;
    }
    


	/**
	 * Reads the field id/value pairs, starting the search at StartPos.
	 */
	public Vector getDataList(int StartPos, short NoOfFields) {
		// Capacity is the expected count. A negative count makes the Vector constructor throw
		// IllegalArgumentException, and zero returns an empty list.
		Vector dataList = new Vector(NoOfFields);
		int BeginPos = StartPos;
		int EndPos = 0;
		// With no FIELD tag at or after StartPos, BeginPos is -1, which indexOf treats as 0, so
		// the search runs from the start of the text.
		BeginPos = ParseString.indexOf("<Field>".toUpperCase(), BeginPos);

		for (int i = 0; i < NoOfFields; i++) {
			JPDBIdValues dataProp = new JPDBIdValues();

			// EndPos is just past this record's closing tag and becomes the next record's
			// BeginPos. If the closing tag is missing, indexOf returns -1 and EndPos is 7 (-1 +
			// 8), so the next record is searched again from near the start of the text.
			EndPos = ParseString.indexOf("</Field>".toUpperCase(), BeginPos) + (new String("</Field>".toUpperCase()).length());

			try {
				// Only StringIndexOutOfBoundsException is caught. Empty or non-numeric text throws
				// NumberFormatException out of the method. This numeric field has no EndPos check,
				// so it takes the first IndexId tag at or after BeginPos, even one past this
				// record.
				dataProp.Id = Integer.parseInt(CopyString.substring(ParseString.indexOf("<IndexId>".toUpperCase(), BeginPos) + (new String("<IndexId>".toUpperCase()).length()), ParseString
						.indexOf("</IndexId>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				// The start tag must come before EndPos, so a record without IndexValue does not
				// take the next record's value. The field then keeps the value the new object
				// starts with.
				int E = ParseString.indexOf("<IndexValue>".toUpperCase(), BeginPos);
				if (E < EndPos)
					dataProp.Value = new String(CopyString.substring(ParseString.indexOf("<IndexValue>".toUpperCase(), BeginPos) + (new String("<IndexValue>".toUpperCase()).length()),
							ParseString.indexOf("</IndexValue>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}

			// One element is added per pass even if none of its fields were found, so the list
			// size always equals NoOfFields.
			dataList.addElement(dataProp);

			// Records are read strictly in order, and each one's fields are searched from its own
			// start.
			BeginPos = EndPos;
		}
		return dataList;
	}

	/**
	 * Reads the audit log entries.
	 */

	public Vector getAuditLog(short noOfEntries) {
		// A negative noOfEntries throws IllegalArgumentException here, and zero returns an empty
		// list.
		Vector auditList = new Vector(noOfEntries);
		int BeginPos = 0;
		int EndPos = 0;
		BeginPos = ParseString.indexOf("<AuditLog>".toUpperCase(), BeginPos);

		for (int i = 0; i < noOfEntries; i++) {
			JPDBAuditLog auditLog = new JPDBAuditLog();

			EndPos = ParseString.indexOf("</AuditLog>".toUpperCase(), BeginPos) + (new String("</AuditLog>".toUpperCase()).length());

			try {
				int E = ParseString.indexOf("<ObjectType>".toUpperCase(), BeginPos);
				// Only the first character of ObjectType is kept. Empty content makes charAt(0)
				// throw StringIndexOutOfBoundsException, which is caught, so the field is left as
				// the object starts.
				if (E < EndPos)
					auditLog.m_cObjectType = CopyString.substring(ParseString.indexOf("<ObjectType>".toUpperCase(), BeginPos) + (new String("<ObjectType>".toUpperCase()).length()), ParseString.indexOf("</ObjectType>"
							.toUpperCase(), BeginPos)).charAt(0);
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				// ActionId, ActionLogId and ObjectIndex are not checked against EndPos. Each reads
				// the first matching tag at or after BeginPos.
				auditLog.m_nActionId = Integer.parseInt(CopyString.substring(ParseString.indexOf("<ActionId>".toUpperCase(), BeginPos) + (new String("<ActionId>".toUpperCase()).length()), ParseString
						.indexOf("</ActionId>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				auditLog.m_nActionLogId = Integer.parseInt(CopyString.substring(ParseString.indexOf("<ActionLogId>".toUpperCase(), BeginPos) + (new String("<ActionLogId>".toUpperCase()).length()), ParseString
						.indexOf("</ActionLogId>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				auditLog.m_nObjectIndex = Integer.parseInt(CopyString.substring(ParseString.indexOf("<ObjectIndex>".toUpperCase(), BeginPos) + (new String("<ObjectIndex>".toUpperCase()).length()), ParseString
						.indexOf("</ObjectIndex>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				int E = ParseString.indexOf("<ActionDateTime>".toUpperCase(), BeginPos);
				if (E < EndPos)
					auditLog.m_strActionDateTime = CopyString.substring(ParseString.indexOf("<ActionDateTime>".toUpperCase(), BeginPos) + (new String("<ActionDateTime>".toUpperCase()).length()), ParseString
							.indexOf("</ActionDateTime>".toUpperCase(), BeginPos));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				int E = ParseString.indexOf("<NewValue>".toUpperCase(), BeginPos);
				if (E < EndPos)
					auditLog.m_strNewValue = CopyString.substring(ParseString.indexOf("<NewValue>".toUpperCase(), BeginPos) + (new String("<NewValue>".toUpperCase()).length()), ParseString
							.indexOf("</NewValue>".toUpperCase(), BeginPos));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				int E = ParseString.indexOf("<ObjectName>".toUpperCase(), BeginPos);
				if (E < EndPos)
					auditLog.m_strObjectName = CopyString.substring(ParseString.indexOf("<ObjectName>".toUpperCase(), BeginPos) + (new String("<ObjectName>".toUpperCase()).length()), ParseString
							.indexOf("</ObjectName>".toUpperCase(), BeginPos));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				int E = ParseString.indexOf("<OldValue>".toUpperCase(), BeginPos);
				if (E < EndPos)
					auditLog.m_strOldValue = CopyString.substring(ParseString.indexOf("<OldValue>".toUpperCase(), BeginPos) + (new String("<OldValue>".toUpperCase()).length()), ParseString
							.indexOf("</OldValue>".toUpperCase(), BeginPos));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				// Short.parseShort accepts only -32768 to 32767. Anything else throws
				// NumberFormatException out of the method.
				auditLog.m_nUserIndex = Short.parseShort(CopyString.substring(ParseString.indexOf("<UserIndex>".toUpperCase(), BeginPos) + (new String("<UserIndex>".toUpperCase()).length()), ParseString
						.indexOf("</UserIndex>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				int E = ParseString.indexOf("<UserName>".toUpperCase(), BeginPos);
				if (E < EndPos)
					auditLog.m_strUserName = CopyString.substring(ParseString.indexOf("<UserName>".toUpperCase(), BeginPos) + (new String("<UserName>".toUpperCase()).length()),
							ParseString.indexOf("</UserName>".toUpperCase(), BeginPos));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				int E = ParseString.indexOf("<ObjectName>".toUpperCase(), BeginPos);
				if (E < EndPos)
					auditLog.m_strObjectName = CopyString.substring(ParseString.indexOf("<ObjectName>".toUpperCase(), BeginPos) + (new String("<ObjectName>".toUpperCase()).length()), ParseString
							.indexOf("</ObjectName>".toUpperCase(), BeginPos));
			} catch (StringIndexOutOfBoundsException E) {
			}

			// BeginPos moves past this entry's closing tag before the next pass.
			BeginPos = EndPos;

			auditList.addElement(auditLog);
		}
		return auditList;
	}

	/**
	 * Reads a single application property.
	 */

	public JPDBApplicationProperty getApplicationProperty() {
		JPDBApplicationProperty applProp = new JPDBApplicationProperty();
		int NoOfBytesInIcon = 0;
		try {
			NoOfBytesInIcon = Integer.parseInt(CopyString.substring(ParseString.indexOf("<NoOfBytesInIcon>".toUpperCase()) + (new String("<NoOfBytesInIcon>".toUpperCase()).length()), ParseString
					.indexOf("</NoOfBytesInIcon>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException E) {
		}
		try {
			applProp.m_strApplicationIcon = new String(CopyString.substring(ParseString.indexOf("<ApplicationIcon>".toUpperCase()) + (new String("<ApplicationIcon>".toUpperCase()).length()),
					ParseString.indexOf("</ApplicationIcon>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException E) {
		}
		try {
			applProp.m_nCreatedByApp = Integer.parseInt(CopyString.substring(ParseString.indexOf("<CreatedByApp>".toUpperCase()) + (new String("<CreatedByApp>".toUpperCase()).length()), ParseString
					.indexOf("</CreatedByApp>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException E) {
		}
		try {
			applProp.m_strCreatedByAppName = new String(CopyString.substring(ParseString.indexOf("<CreatedByAppName>".toUpperCase()) + (new String("<CreatedByAppName>".toUpperCase()).length()),
					ParseString.indexOf("</CreatedByAppName>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException E) {
		}
		return applProp;
	}

	/**
	 * Reads the application properties.
	 */

	public Vector getApplicationList(short NoOfApplications) {
		// A negative NoOfApplications throws IllegalArgumentException here, and zero returns an
		// empty list.
		Vector applList = new Vector(NoOfApplications);
		int BeginPos = 0;
		int EndPos = 0;
		BeginPos = ParseString.indexOf("<Application>".toUpperCase(), BeginPos);

		for (int i = 0; i < NoOfApplications; i++) {
			JPDBApplicationProperty applProp = new JPDBApplicationProperty();

			EndPos = ParseString.indexOf("</Application>".toUpperCase(), BeginPos) + (new String("</Application>".toUpperCase()).length());

			int NoOfBytesInIcon = 0;
			try {
				NoOfBytesInIcon = Integer.parseInt(CopyString.substring(ParseString.indexOf("<NoOfBytesInIcon>".toUpperCase(), BeginPos) + (new String("<NoOfBytesInIcon>".toUpperCase()).length()),
						ParseString.indexOf("</NoOfBytesInIcon>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				applProp.m_strApplicationIcon = new String(CopyString.substring(ParseString.indexOf("<ApplicationIcon>".toUpperCase(), BeginPos) + (new String("<ApplicationIcon>".toUpperCase())
						.length()), ParseString.indexOf("</ApplicationIcon>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				applProp.m_nCreatedByApp = Integer
						.parseInt(CopyString.substring(ParseString.indexOf("<CreatedByApp>".toUpperCase(), BeginPos) + (new String("<CreatedByApp>".toUpperCase()).length()), ParseString.indexOf(
								"</CreatedByApp>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}
			// Only CreatedByAppName is bounded by EndPos in this record. The icon and CreatedByApp
			// fields take the next matching tag from BeginPos.
			try {
				int E = ParseString.indexOf("<CreatedByAppName>".toUpperCase(), BeginPos);
				if (E < EndPos)
					applProp.m_strCreatedByAppName = new String(CopyString.substring(ParseString.indexOf("<CreatedByAppName>".toUpperCase(), BeginPos)
							+ (new String("<CreatedByAppName>".toUpperCase()).length()), ParseString.indexOf("</CreatedByAppName>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}

			BeginPos = EndPos;

			applList.addElement(applProp);
		}
		return applList;
	}

	/**
	 * Reads the user/group access control entries.
	 */

	public Vector getUserGroupACLList(short NoOfACLs) {
		Vector UserGroupList = new Vector(NoOfACLs);
		int BeginPos = 0;
		int EndPos = 0;
		BeginPos = ParseString.indexOf("<UserGroupACL>".toUpperCase(), BeginPos);

		for (int i = 0; i < NoOfACLs; i++) {
			JPDBUserGroupACL ugAclProp = new JPDBUserGroupACL();

			EndPos = ParseString.indexOf("</UserGroupACL>".toUpperCase(), BeginPos) + (new String("</UserGroupACL>".toUpperCase()).length());

			try {
				// The UserGroupIndex value is stored in m_nObjectIndex, and its range is that of a
				// short.
				ugAclProp.m_nObjectIndex = Short.parseShort(CopyString.substring(ParseString.indexOf("<UserGroupIndex>".toUpperCase(), BeginPos)
						+ (new String("<UserGroupIndex>".toUpperCase()).length()), ParseString.indexOf("</UserGroupIndex>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				int E = ParseString.indexOf("<UserGroupName>".toUpperCase(), BeginPos);
				if (E < EndPos)
					ugAclProp.m_strObjectName = new String(CopyString.substring(ParseString.indexOf("<UserGroupName>".toUpperCase(), BeginPos)
							+ (new String("<UserGroupName>".toUpperCase()).length()), ParseString.indexOf("</UserGroupName>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				// As with ObjectType, only the first character of UserGroupType is stored.
				int E = ParseString.indexOf("<UserGroupType>".toUpperCase(), BeginPos);
				if (E < EndPos)
					ugAclProp.m_cObjectType = new String(CopyString.substring(ParseString.indexOf("<UserGroupType>".toUpperCase(), BeginPos)
							+ (new String("<UserGroupType>".toUpperCase()).length()), ParseString.indexOf("</UserGroupType>".toUpperCase(), BeginPos))).charAt(0);
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				int E = ParseString.indexOf("<Rights>".toUpperCase(), BeginPos);
				if (E < EndPos)
					ugAclProp.m_strRights = new String(CopyString.substring(ParseString.indexOf("<Rights>".toUpperCase(), BeginPos) + (new String("<Rights>".toUpperCase()).length()), ParseString
							.indexOf("</Rights>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}
			UserGroupList.addElement(ugAclProp);

			BeginPos = EndPos;
		}
		return UserGroupList;
	}

	/**
	 * Reads the site properties.
	 */

	public Vector getISSiteList(short NoOfSites) {
		Vector siteList = new Vector(NoOfSites);
		int BeginPos = 0;
		int EndPos = 0;
		BeginPos = ParseString.indexOf("<ISSite>".toUpperCase(), BeginPos);

		for (int i = 0; i < NoOfSites; i++) {
			JPDBISSite siteProp = new JPDBISSite();

			EndPos = ParseString.indexOf("</ISSite>".toUpperCase(), BeginPos) + (new String("</ISSite>".toUpperCase()).length());

			try {
				// A site Id is parsed as a short, while an ISIdPath Id below is parsed as an int.
				siteProp.m_nId = Short.parseShort(CopyString.substring(ParseString.indexOf("<Id>".toUpperCase(), BeginPos) + (new String("<Id>".toUpperCase()).length()), ParseString.indexOf("</Id>"
						.toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				int E = ParseString.indexOf("<Path>".toUpperCase(), BeginPos);
				if (E < EndPos)
					siteProp.m_strPath = new String(CopyString.substring(ParseString.indexOf("<Path>".toUpperCase(), BeginPos) + (new String("<Path>".toUpperCase()).length()), ParseString.indexOf(
							"</Path>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				siteProp.m_nPortId = Short.parseShort(CopyString.substring(ParseString.indexOf("<PortId>".toUpperCase(), BeginPos) + (new String("<PortId>".toUpperCase()).length()), ParseString.indexOf(
						"</PortId>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				int E = ParseString.indexOf("<DefaultVolPath>".toUpperCase(), BeginPos);
				if (E < EndPos)
					siteProp.m_strDefaultVolPath = new String(CopyString.substring(ParseString.indexOf("<DefaultVolPath>".toUpperCase(), BeginPos)
							+ (new String("<DefaultVolPath>".toUpperCase()).length()), ParseString.indexOf("</DefaultVolPath>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}

			BeginPos = EndPos;

			siteList.addElement(siteProp);
		}
		return siteList;
	}

	/**
	 * Reads the id/path pairs.
	 */

	public Vector getISIdPathList(int NoOfVolBlocks) {
		Vector volBlockList = new Vector(NoOfVolBlocks);
		int BeginPos = 0;
		int EndPos = 0;
		BeginPos = ParseString.indexOf("<ISIdPath>".toUpperCase(), BeginPos);

		for (int i = 0; i < NoOfVolBlocks; i++) {
			JPDBISIdPath volBlockProp = new JPDBISIdPath();

			EndPos = ParseString.indexOf("</ISIdPath>".toUpperCase(), BeginPos) + (new String("</ISIdPath>".toUpperCase()).length());

			try {
				// The Id is parsed with Integer.parseInt, so values beyond the short range are
				// accepted here.
				volBlockProp.m_nId = Integer.parseInt(CopyString.substring(ParseString.indexOf("<Id>".toUpperCase(), BeginPos) + (new String("<Id>".toUpperCase()).length()), ParseString.indexOf("</Id>"
						.toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				int E = ParseString.indexOf("<Path>".toUpperCase(), BeginPos);
				if (E < EndPos)
					volBlockProp.m_strPath = new String(CopyString.substring(ParseString.indexOf("<Path>".toUpperCase(), BeginPos) + (new String("<Path>".toUpperCase()).length()), ParseString.indexOf(
							"</Path>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}

			BeginPos = EndPos;

			volBlockList.addElement(volBlockProp);
		}
		return volBlockList;
	}

	/**
	 * Reads the address entries.
	 */

	public Vector getISAddressList(short NoOfAddresss) {
		Vector addressList = new Vector(NoOfAddresss);
		int BeginPos = 0;
		int EndPos = 0;
		BeginPos = ParseString.indexOf("<ISAddress>".toUpperCase(), BeginPos);

		for (int i = 0; i < NoOfAddresss; i++) {
			JPDBISAddress addressProp = new JPDBISAddress();

			EndPos = ParseString.indexOf("</ISAddress>".toUpperCase(), BeginPos) + (new String("</ISAddress>".toUpperCase()).length());

			try {
				addressProp.m_nId = Short.parseShort(CopyString.substring(ParseString.indexOf("<Id>".toUpperCase(), BeginPos) + (new String("<Id>".toUpperCase()).length()), ParseString.indexOf("</Id>"
						.toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				int E = ParseString.indexOf("<Path>".toUpperCase(), BeginPos);
				if (E < EndPos)
					addressProp.m_strPath = new String(CopyString.substring(ParseString.indexOf("<Path>".toUpperCase(), BeginPos) + (new String("<Path>".toUpperCase()).length()), ParseString.indexOf(
							"</Path>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				int E = ParseString.indexOf("<Address>".toUpperCase(), BeginPos);
				if (E < EndPos)
					addressProp.m_strAddress = new String(CopyString.substring(ParseString.indexOf("<Address>".toUpperCase(), BeginPos) + (new String("<Address>".toUpperCase()).length()), ParseString
							.indexOf("</Address>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				// PortId is kept as text here, while getISSiteList parses it as a short.
				int E = ParseString.indexOf("<PortId>".toUpperCase(), BeginPos);
				if (E < EndPos)
					addressProp.m_strPort = new String(CopyString.substring(ParseString.indexOf("<PortId>".toUpperCase(), BeginPos) + (new String("<PortId>".toUpperCase()).length()), ParseString.indexOf(
							"</PortId>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				// The EndPos check only bounds where SMSType is looked for. Non-numeric text still
				// throws NumberFormatException.
				int E = ParseString.indexOf("<SMSType>".toUpperCase(), BeginPos);
				if (E < EndPos)
					addressProp.m_strType = Short.parseShort(CopyString.substring(ParseString.indexOf("<SMSType>".toUpperCase(), BeginPos) + (new String("<SMSType>".toUpperCase()).length()),
							ParseString.indexOf("</SMSType>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}

			BeginPos = EndPos;

			addressList.addElement(addressProp);
		}
		return addressList;
	}


	/**
	 * Tags are searched here only in upper case, so tags in this text must be upper case to be
	 * found.
	 */
    /**
     * Must line up with ParseString character for character, because every index found in
     * ParseString is used to cut a value from this string.
     */

	// Tags are located in ParseString; the values are cut from CopyString at the same positions.
	public  Vector getISAddressList( short NoOfAddresss, int status, int error )
	{
		Vector 				addressList = new Vector( NoOfAddresss );
		int 				BeginPos = 0, i, EndPos = 0, startPos;
	
		// If there is no ISAddress tag this is -1, which indexOf treats as 0 in the searches that
		// follow.
		BeginPos = ParseString.indexOf("<ISAddress>".toUpperCase(), BeginPos);

		for(i = 0; i < NoOfAddresss; i++)
		{
			JPDBISAddress addressProp = new JPDBISAddress();

			// EndPos is the index just past this element's closing tag. "</ISADDRESS>" adds 12, so
			// a closing tag at 40 gives 52.
			EndPos = ParseString.indexOf("</ISAddress>".toUpperCase(), BeginPos) +
				(new String("</ISAddress>".toUpperCase()).length());

			try
			{
				// Unlike the fields below, Id is not checked against EndPos. Only
				// StringIndexOutOfBoundsException is caught, so a value that is not a number in
				// short range throws NumberFormatException out of the whole call.
				addressProp.m_nId = Short.parseShort(CopyString.substring(ParseString.indexOf("<Id>".toUpperCase(), BeginPos) +
						(new String("<Id>".toUpperCase()).length()), ParseString.indexOf("</Id>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				startPos = ParseString.indexOf("<Path>".toUpperCase(), BeginPos);
				
				// The value is taken only when the opening tag comes before the end of this
				// ISAddress. A tag found only in a later element is skipped, and the field keeps
				// the value the new object was created with.
				if(startPos < EndPos) {
					addressProp.m_strPath = new String(CopyString.substring(ParseString.indexOf("<Path>".toUpperCase(), BeginPos) +
						(new String("<Path>".toUpperCase()).length()), ParseString.indexOf("</Path>".toUpperCase(), BeginPos)));
				}
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				startPos = ParseString.indexOf("<Address>".toUpperCase(), BeginPos);

				if(startPos < EndPos) {
					addressProp.m_strAddress = new String(CopyString.substring(ParseString.indexOf("<Address>".toUpperCase(), BeginPos) +
						(new String("<Address>".toUpperCase()).length()), ParseString.indexOf("</Address>".toUpperCase(), BeginPos)));
				}
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				startPos = ParseString.indexOf("<PortId>".toUpperCase(), BeginPos);

				if(startPos < EndPos) {
					addressProp.m_strPort = new String(CopyString.substring(ParseString.indexOf("<PortId>".toUpperCase(), BeginPos) +
						(new String("<PortId>".toUpperCase()).length()), ParseString.indexOf("</PortId>".toUpperCase(), BeginPos)));
				}
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				startPos = ParseString.indexOf("<SMSType>".toUpperCase(), BeginPos);
				
				if(startPos < EndPos) {
					addressProp.m_strType = Short.parseShort(CopyString.substring(ParseString.indexOf("<SMSType>".toUpperCase(), BeginPos) +
						(new String("<SMSType>".toUpperCase()).length()), ParseString.indexOf("</SMSType>".toUpperCase(), BeginPos)));
				}
			}
			catch(StringIndexOutOfBoundsException exc){}

			// The next element's searches start where this one ended, so elements are read in
			// document order.
			BeginPos = EndPos;
			addressList.addElement(addressProp);
		}

		return addressList;

	}

	// Reads a single site address from the lower-cased XML.
	public Vector getISAddressList(short NoOfAddresss, int errorCode)
	{
		Vector 				addressList = new Vector();
		int 				BeginPos = 0, EndPos = 0;
		
		JPDBISAddress addressProp = new JPDBISAddress();
		// This overload both searches and cuts in a lower-cased copy of ParseString, so the
		// returned address, port and name come back in lower case and CopyString is not used.
		String strTempXml = ParseString.toLowerCase() ;
		String xmlString = strTempXml ;

		String tag = "SITEID" ;
		String strTempTag = tag.toLowerCase() ;
		
		int idTag = strTempXml.indexOf("<" + strTempTag + ">", 0) ;

		// The value starts tag.length() + 2 after the opening tag to skip the angle brackets, so
		// "<siteid>" is 6 + 2 = 8 characters. Only the first occurrence of each tag is read. A
		// missing tag or a non-numeric value throws out of this method, since nothing here is
		// caught.
		addressProp.m_nId = 
			Short.parseShort ( xmlString.substring(idTag + tag.length() + 2  , 
												   strTempXml.indexOf("</" + strTempTag + ">", 0))) ;

		tag = "SITEADDRESS" ;
		strTempTag = tag.toLowerCase() ;
		idTag = strTempXml.indexOf("<" + strTempTag + ">", 0) ;
		addressProp.m_strAddress = 
				xmlString.substring(idTag + tag.length() + 2  , 
									strTempXml.indexOf("</" + strTempTag + ">", 0)) ;

		tag = "PORTID" ;
		strTempTag = tag.toLowerCase() ;
		idTag = strTempXml.indexOf("<" + strTempTag + ">", 0) ;
		addressProp.m_strPort = 
				xmlString.substring(idTag + tag.length() + 2  , 
									strTempXml.indexOf("</" + strTempTag + ">", 0)) ;

		tag = "SITENAME" ;
		strTempTag = tag.toLowerCase() ;
		idTag = strTempXml.indexOf("<" + strTempTag + ">", 0) ;
		addressProp.m_strPath = 
				xmlString.substring(idTag + tag.length() + 2  , 
									strTempXml.indexOf("</" + strTempTag + ">", 0)) ;

		tag = "SMSTYPE" ;
		strTempTag = tag.toLowerCase() ;
		idTag = strTempXml.indexOf("<" + strTempTag + ">", 0) ;
		addressProp.m_strType = 
			Short.parseShort(xmlString.substring(idTag + tag.length() + 2  , 
								strTempXml.indexOf("</" + strTempTag + ">", 0)));
		addressList.add(addressProp) ;		
		return addressList ;
	}

	/**
	 * Reads NoOfDocs ISDoc elements in order, starting at the first ISDoc tag. A tag absent from
	 * the text makes substring throw, which is caught, so that field stays unset.
	 */
	public Vector getISDocList(int NoOfDocs)
	{
		Vector 				docList = new Vector(NoOfDocs);
		int 				BeginPos = 0, i;
		String 				strFileType, strDocFlag;
		
		BeginPos = ParseString.indexOf("<ISDoc>".toUpperCase(), BeginPos);
		for(i = 0; i < NoOfDocs; i++)
		{
			JPDBISDoc docProp = new JPDBISDoc();

			try
			{
				docProp.m_nDocIndex = Integer.parseInt( 
					CopyString.substring(ParseString.indexOf("<DocIndex>".toUpperCase(), BeginPos) +
						(new String("<DocIndex>".toUpperCase()).length()), 
						ParseString.indexOf("</DocIndex>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				docProp.m_nDocSize = Integer.parseInt(CopyString.substring(ParseString.indexOf("<DocSize>".toUpperCase(), BeginPos) +
						(new String("<DocSize>".toUpperCase()).length()), ParseString.indexOf("</DocSize>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				docProp.m_nVolBlockOffset = Integer.parseInt(CopyString.substring(
					ParseString.indexOf("<VolBlockOffset>".toUpperCase(), BeginPos) +
					(new String("<VolBlockOffset>".toUpperCase()).length()), 
					ParseString.indexOf("</VolBlockOffset>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				docProp.m_strFileExt = new String(CopyString.substring(
					ParseString.indexOf("<FileExt>".toUpperCase(), BeginPos) +
					(new String("<FileExt>".toUpperCase()).length()), 
					ParseString.indexOf("</FileExt>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				strFileType = new String(CopyString.substring(ParseString.indexOf("<FileType>".toUpperCase(), BeginPos) +
					(new String("<FileType>".toUpperCase()).length()), ParseString.indexOf("</FileType>".toUpperCase(), BeginPos)));
					
				// A blank value leaves m_cFileType unchanged.
				if(strFileType.trim().length() > 0)
				{
					docProp.m_cFileType = strFileType.charAt(0); 
				}
			}
			catch(StringIndexOutOfBoundsException exc){}


			try
			{
				strDocFlag = new String(CopyString.substring(ParseString.indexOf("<DocFlag>".toUpperCase(), BeginPos) +
					(new String("<DocFlag>".toUpperCase()).length()), ParseString.indexOf("</DocFlag>".toUpperCase(), BeginPos))); 
				
				if(strDocFlag.trim().length() > 0)
				{
					docProp.m_cDocFlag = strDocFlag.charAt(0); 
				}
			}
			catch(StringIndexOutOfBoundsException exc){}

			// Moves past this element's closing tag so the next pass reads the following ISDoc.
			BeginPos = ParseString.indexOf("</ISDoc>".toUpperCase(), BeginPos) + 
						(new String("</ISDoc>".toUpperCase()).length());
			docList.addElement(docProp);
		}

		return docList;
	}

	/**
	 * Reads the same fields as getISDocList, from DeletedISDoc elements.
	 */
	public Vector getDeletedISDocList(int NoOfDocs)
	{
		Vector 				docList = new Vector(NoOfDocs);
		int 				BeginPos = 0, i;
		String 				strFileType, strDocFlag;
		
		BeginPos = ParseString.indexOf("<DeletedISDoc>".toUpperCase(), BeginPos);
		for(i = 0; i < NoOfDocs; i++)
		{
			JPDBISDoc docProp = new JPDBISDoc();

			try
			{
				docProp.m_nDocIndex = Integer.parseInt( 
					CopyString.substring(ParseString.indexOf("<DocIndex>".toUpperCase(), BeginPos) +
						(new String("<DocIndex>".toUpperCase()).length()), 
						ParseString.indexOf("</DocIndex>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				docProp.m_nDocSize = Integer.parseInt(CopyString.substring(ParseString.indexOf("<DocSize>".toUpperCase(), BeginPos) +
						(new String("<DocSize>".toUpperCase()).length()), ParseString.indexOf("</DocSize>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				docProp.m_nVolBlockOffset = Integer.parseInt(CopyString.substring(
					ParseString.indexOf("<VolBlockOffset>".toUpperCase(), BeginPos) +
					(new String("<VolBlockOffset>".toUpperCase()).length()), 
					ParseString.indexOf("</VolBlockOffset>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				docProp.m_strFileExt = new String(CopyString.substring(
					ParseString.indexOf("<FileExt>".toUpperCase(), BeginPos) +
					(new String("<FileExt>".toUpperCase()).length()), 
					ParseString.indexOf("</FileExt>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				strFileType = new String(CopyString.substring(ParseString.indexOf("<FileType>".toUpperCase(), BeginPos) +
					(new String("<FileType>".toUpperCase()).length()), ParseString.indexOf("</FileType>".toUpperCase(), BeginPos)));
					
				if(strFileType.trim().length() > 0)
				{
					docProp.m_cFileType = strFileType.charAt(0); 
				}
			}
			catch(StringIndexOutOfBoundsException exc){}


			try
			{
				strDocFlag = new String(CopyString.substring(ParseString.indexOf("<DocFlag>".toUpperCase(), BeginPos) +
					(new String("<DocFlag>".toUpperCase()).length()), ParseString.indexOf("</DocFlag>".toUpperCase(), BeginPos))); 
				
				if(strDocFlag.trim().length() > 0)
				{
					docProp.m_cDocFlag = strDocFlag.charAt(0); 
				}
			}
			catch(StringIndexOutOfBoundsException exc){}

			BeginPos = ParseString.indexOf("</DeletedISDoc>".toUpperCase(), BeginPos) + 
						(new String("</ISDoc>".toUpperCase()).length());
			docList.addElement(docProp);
		}

		return docList;
	}

	/**
	 * Reads NoOfReplicates ISReplicate elements in order, taking the replicated document count and
	 * site id from each.
	 */
	public Vector getISReplicateList(short NoOfReplicates)
	{
		Vector 				replicateList = new Vector(NoOfReplicates);
		int 					BeginPos = 0, i;

		BeginPos = ParseString.indexOf("<ISReplicate>".toUpperCase(), BeginPos);
		for(i = 0; i < NoOfReplicates; i++)
		{
			JPDBISReplicate replicateProp = new JPDBISReplicate();

			try
			{
				replicateProp.m_nDocsReplicated = Integer.parseInt(
					CopyString.substring(ParseString.indexOf("<DocsReplicated>".toUpperCase(), BeginPos) +
					(new String("<DocsReplicated>".toUpperCase()).length()), 
					ParseString.indexOf("</DocsReplicated>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				replicateProp.m_nSiteId = Short.parseShort(
					CopyString.substring(ParseString.indexOf("<SiteId>".toUpperCase(), BeginPos) +
					(new String("<SiteId>".toUpperCase()).length()), 
					ParseString.indexOf("</SiteId>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			BeginPos = ParseString.indexOf("</ISReplicate>".toUpperCase(), BeginPos) + 
						(new String("</ISReplicate>".toUpperCase()).length());
			replicateList.addElement(replicateProp);
		}

		return replicateList;
	}

	/**
	 * Reads NoOfVolumes Volume elements in order. Each tag absent from the text leaves its field
	 * unset.
	 */
	public Vector getVolumeList(int NoOfVolumes)
	{
		Vector 						volumeList = new Vector(NoOfVolumes);
		int 						BeginPos = 0, i;

		BeginPos = ParseString.indexOf("<Volume>".toUpperCase(), BeginPos);
		for(i = 0; i < NoOfVolumes; i++)
		{
			JPDBISVolume isVolume = new JPDBISVolume();

			try
			{
				isVolume.m_nVolumeId = Short.parseShort( 
					CopyString.substring(ParseString.indexOf("<VolumeIndex>".toUpperCase(), BeginPos) +
					(new String("<VolumeIndex>".toUpperCase()).length()), 
					ParseString.indexOf("</VolumeIndex>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				isVolume.m_nHomeSite = Short.parseShort( 
					CopyString.substring(ParseString.indexOf("<HomeSite>".toUpperCase(), BeginPos) +
					(new String("<HomeSite>".toUpperCase()).length()), 
					ParseString.indexOf("</HomeSite>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				isVolume.m_strVolumeName = 
					new String( CopyString.substring(ParseString.indexOf("<VolumeName>".toUpperCase(), BeginPos) +
					(new String("<VolumeName>".toUpperCase()).length()), 
					ParseString.indexOf("</VolumeName>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				// An empty value makes charAt(0) throw StringIndexOutOfBoundsException, which is
				// caught, so m_cReplicateType keeps its initial value.
				isVolume.m_cReplicateType = (new String(
					CopyString.substring(ParseString.indexOf("<ReplicateType>".toUpperCase(), BeginPos) +
					(new String("<ReplicateType>".toUpperCase()).length()), 
					ParseString.indexOf("</ReplicateType>".toUpperCase(), BeginPos)))).charAt(0);
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				// Parsed as a short, so a block size above 32767 throws NumberFormatException,
				// which is not caught.
				isVolume.m_nVolBlockSize = Short.parseShort( 
					CopyString.substring(ParseString.indexOf("<VolumeBlockSize>".toUpperCase(), BeginPos) +
					(new String("<VolumeBlockSize>".toUpperCase()).length()), 
					ParseString.indexOf("</VolumeBlockSize>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				isVolume.m_strDefVolumePath = 
					new String(CopyString.substring(ParseString.indexOf("<DefaultVolumePath>".toUpperCase(), BeginPos) +
					(new String("<DefaultVolumePath>".toUpperCase()).length()), 
					ParseString.indexOf("</DefaultVolumePath>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				isVolume.m_strSiteName =  new String(
					CopyString.substring(ParseString.indexOf("<SiteName>".toUpperCase(), BeginPos) +
					(new String("<SiteName>".toUpperCase()).length()), 
					ParseString.indexOf("</SiteName>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			BeginPos = ParseString.indexOf("</Volume>".toUpperCase(), BeginPos) + 
						(new String("</Volume>".toUpperCase()).length());
			volumeList.addElement(isVolume);
		}

		return volumeList;
	}

	/**
	 * Reads NoOfVolumes Fragment elements in order, each giving one volume's index, name, block
	 * size, current block and default path.
	 */
	public Vector getVolumesListforSite(int NoOfVolumes)
	{
		Vector 						volumeList = new Vector(NoOfVolumes);
		int 						BeginPos = 0, i;

		BeginPos = ParseString.indexOf("<Fragment>".toUpperCase(), BeginPos);
		for(i = 0; i < NoOfVolumes; i++)
		{
			JPDBISVolumeForSite isVolume = new JPDBISVolumeForSite();

			try
			{
				isVolume.m_nVolumeId = Short.parseShort( 
					CopyString.substring(ParseString.indexOf("<VolumeIndex>".toUpperCase(), BeginPos) +
					(new String("<VolumeIndex>".toUpperCase()).length()), 
					ParseString.indexOf("</VolumeIndex>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				isVolume.m_strVolumeName = 
					new String( CopyString.substring(ParseString.indexOf("<VolumeName>".toUpperCase(), BeginPos) +
					(new String("<VolumeName>".toUpperCase()).length()), 
					ParseString.indexOf("</VolumeName>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				isVolume.m_nVolBlockSize = Short.parseShort( 
					CopyString.substring(ParseString.indexOf("<VolumeBlockSize>".toUpperCase(), BeginPos) +
					(new String("<VolumeBlockSize>".toUpperCase()).length()), 
					ParseString.indexOf("</VolumeBlockSize>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				isVolume.m_nCurrentVolBlock = Integer.parseInt(CopyString.substring(ParseString.indexOf("<CurrVolBlock>".toUpperCase(), BeginPos) +
					(new String("<CurrVolBlock>".toUpperCase()).length()), ParseString.indexOf("</CurrVolBlock>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				isVolume.m_strDefVolumePath = 
					new String(CopyString.substring(ParseString.indexOf("<DefaultVolumePath>".toUpperCase(), BeginPos) +
					(new String("<DefaultVolumePath>".toUpperCase()).length()), 
					ParseString.indexOf("</DefaultVolumePath>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			BeginPos = ParseString.indexOf("</Fragment>".toUpperCase(), BeginPos) + 
						(new String("</Fragment>".toUpperCase()).length());
			volumeList.addElement(isVolume);
		}

		return volumeList;
	}

	/**
	 * Returns one entry per ReplicatedDoc element, built from its DocumentISIndex value.
	 */
	public Vector getReplicatedDocsList(int NoOfDocs)
	{
		Vector 				docList = new Vector(NoOfDocs);
		JPDBInteger 		docIndex;
		int 						BeginPos = 0, i;

		BeginPos = ParseString.indexOf("<ReplicatedDoc>".toUpperCase(), BeginPos);
		for(i = 0; i < NoOfDocs; i++)
		{
			// Reset on each pass so that a failed extraction adds null, not the previous entry's
			// index.
			docIndex = null;

			try
			{
				docIndex = new JPDBInteger(
					CopyString.substring(ParseString.indexOf("<DocumentISIndex>".toUpperCase(), BeginPos) +
					(new String("<DocumentISIndex>".toUpperCase()).length()), 
					ParseString.indexOf("</DocumentISIndex>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			BeginPos = ParseString.indexOf("</ReplicatedDoc>".toUpperCase(), BeginPos)
						+ (new String("</ReplicatedDoc>".toUpperCase()).length());
			docList.addElement(docIndex);
		}

		return docList;
	}

	/**
	 * Counts elements of the given tag across the whole text. The tag is upper-cased here, so any
	 * case may be passed. Each opening tag needs its closing tag, because the count moves from one
	 * closing tag to the next.
	 */
	public int getNoOfFields(String tag)
	{
		int noOfFields = 0;
		int	BeginPos = 0;

		try
		{
			tag = tag.toUpperCase();
			while(ParseString.indexOf("<" + tag + ">", BeginPos) != -1)
			{
				noOfFields++;
				BeginPos = ParseString.indexOf("</" + tag + ">", BeginPos) + 
					(new String("</" + tag + ">").length());
			}
		}
		catch(StringIndexOutOfBoundsException exc){}

		return noOfFields;
	}

	/**
	 * Counts elements of the given tag from startPos, stopping at endPos.
	 */
	public int getNoOfFields(String tag, int startPos, int endPos)
	{
		int			noOfFields = 0;
		int 		BeginPos = startPos;
		
		try
		{
			tag = tag.toUpperCase();
			while((ParseString.indexOf("<" + tag + ">", BeginPos) != -1) && (BeginPos < endPos))
			{
				BeginPos = ParseString.indexOf("</" + tag + ">", BeginPos) + 
					(new String("</" + tag + ">").length());

				// Only elements whose closing tag ends before endPos are counted. For "<A>1</A>"
				// searched from 0, the element ends at 8, so endPos 8 gives 0 and endPos 9 gives
				// 1.
				if(BeginPos < endPos)
				{
					noOfFields++;
				}
			}
		}
		catch(StringIndexOutOfBoundsException exc){}

		return noOfFields;
	}

   
    /**
     * Holds the text searched for upper-case tags; must be non-null before any getter is called.
     */
    /**
     * Holds the text values are cut from; must line up index for index with ParseString.
     */

    public Vector getISVolReplicaList(int NoOfVolumes) {
        // Exactly NoOfVolumes entries are added whatever the text holds. A count of 0 returns an
        // empty Vector, and a negative count makes the Vector constructor throw
        // IllegalArgumentException.
        Vector volumeList = new Vector(NoOfVolumes);
        int BeginPos = 0;
        // If no record tag is found, BeginPos is -1, which indexOf treats as 0, so the field
        // searches start at the beginning of the text.
        BeginPos = ParseString.indexOf("<ISVolReplica>".toUpperCase(), BeginPos);
        // Field searches start at BeginPos and are not bounded by this record's closing tag. Each
        // record is expected to carry every tag; otherwise the value comes from a later record.
        for (int i = 0; i < NoOfVolumes; i++) {
            JPDBISVolReplica isVolume = new JPDBISVolReplica();
           // Value bounds example: with "<VOLUMEINDEX>" (13 chars) at 10 and "</VOLUMEINDEX>" at
           // 24, substring(23, 24) is a one-character value. A missing closing tag gives an end of
           // -1, so substring throws StringIndexOutOfBoundsException and the field keeps its
           // default. A non-numeric value throws NumberFormatException, which is not caught and
           // leaves the method.
           try{ isVolume.m_nVolumeId = Short.parseShort(CopyString.substring(ParseString.indexOf("<VolumeIndex>".toUpperCase(), BeginPos) + new String("<VolumeIndex>".toUpperCase()).length(), ParseString.indexOf("</VolumeIndex>".toUpperCase(), BeginPos)));
           }catch(StringIndexOutOfBoundsException e){}
           try{ isVolume.m_nId = Short.parseShort(CopyString.substring(ParseString.indexOf("<SiteId>".toUpperCase(), BeginPos) + new String("<SiteId>".toUpperCase()).length(), ParseString.indexOf("</SiteId>".toUpperCase(), BeginPos)));
           }catch(StringIndexOutOfBoundsException e){}
           try{ isVolume.m_strPath = new String(CopyString.substring(ParseString.indexOf("<SiteAddress>".toUpperCase(), BeginPos) + new String("<SiteAddress>".toUpperCase()).length(), ParseString.indexOf("</SiteAddress>".toUpperCase(), BeginPos)));
           }catch(StringIndexOutOfBoundsException e){}
           try{ isVolume.m_nPortId = Short.parseShort(CopyString.substring(ParseString.indexOf("<PortId>".toUpperCase(), BeginPos) + new String("<PortId>".toUpperCase()).length(), ParseString.indexOf("</PortId>".toUpperCase(), BeginPos)));
           }catch(StringIndexOutOfBoundsException e){}
           try{ isVolume.m_strDefaultVolPath = new String(CopyString.substring(ParseString.indexOf("<DefaultVolumePath>".toUpperCase(), BeginPos) + new String("<DefaultVolumePath>".toUpperCase()).length(), ParseString.indexOf("</DefaultVolumePath>".toUpperCase(), BeginPos)));
           }catch(StringIndexOutOfBoundsException e){}
            // Moves past this record's closing tag so the next pass reads the next record. With
            // "</ISVOLREPLICA>" (15 chars) at 100, BeginPos becomes 115.
            BeginPos = ParseString.indexOf("</ISVolReplica>".toUpperCase(), BeginPos) + new String("</ISVolReplica>".toUpperCase()).length();
        volumeList.addElement(isVolume);
        }
        return volumeList;
    }

    /**
     * Reads NoOfVolumes fragment records. Field lookup and record advance follow
     * getISVolReplicaList.
     */
    public Vector getFragmentList(int NoOfVolumes) {
        Vector fragmentList = new Vector(NoOfVolumes);
        int BeginPos = 0;
        BeginPos = ParseString.indexOf("<Fragment>".toUpperCase(), BeginPos);
        for (int i = 0; i < NoOfVolumes; i++) {
            JPDBFragment isFrag = new JPDBFragment();
           
           // "<ID>" needs '<' directly before ID, so it does not match inside longer tags such as
           // "<VOLUMEID>".
           try{ isFrag.m_nId = Integer.parseInt(CopyString.substring(ParseString.indexOf("<Id>".toUpperCase(), BeginPos) + new String("<Id>".toUpperCase()).length(), ParseString.indexOf("</Id>".toUpperCase(), BeginPos)));
           }catch(StringIndexOutOfBoundsException e){}
           try{ isFrag.m_strPath = new String(CopyString.substring(ParseString.indexOf("<Path>".toUpperCase(), BeginPos) + new String("<Path>".toUpperCase() ).length(), ParseString.indexOf("</Path>".toUpperCase(), BeginPos)));
           }catch(StringIndexOutOfBoundsException e){}
           try{ isFrag.m_nFragment = Integer.parseInt(CopyString.substring(ParseString.indexOf("<SpaceFragment>".toUpperCase(), BeginPos) + new String("<SpaceFragment>".toUpperCase() ).length(), ParseString.indexOf("</SpaceFragment>".toUpperCase(), BeginPos)));
           }catch(StringIndexOutOfBoundsException e){}
           try{ isFrag.m_nCurrentOffset = Integer.parseInt(CopyString.substring(ParseString.indexOf("<CurrentOffset>".toUpperCase(), BeginPos) + new String("<CurrentOffset>".toUpperCase() ).length(), ParseString.indexOf("</CurrentOffset>".toUpperCase(), BeginPos)));
           }catch(StringIndexOutOfBoundsException e){}
            BeginPos = ParseString.indexOf("</Fragment>".toUpperCase(), BeginPos) + new String("</Fragment>".toUpperCase()).length();
           fragmentList.addElement(isFrag);
        }
        return fragmentList;
    }

    /**
     * The record tag is "<Fragment>", the same as in getFragmentList, but a different set of
     * fields is read. Field lookup and record advance follow getISVolReplicaList.
     */
    public Vector getCompFragmentList(int NoOfRecords) {
        Vector compFragmentList = new Vector(NoOfRecords);
        int BeginPos = 0;
        BeginPos = ParseString.indexOf("<Fragment>".toUpperCase(), BeginPos);
        for (int i = 0; i < NoOfRecords; i++) {
            JPDBFragmentComp isFrag = new JPDBFragmentComp();
           try{ isFrag.m_nVolumeId = Short.parseShort(CopyString.substring(ParseString.indexOf("<VolumeId>".toUpperCase(), BeginPos) + new String("<VolumeId>".toUpperCase()).length(), ParseString.indexOf("</VolumeId>".toUpperCase(), BeginPos)));
           }catch(StringIndexOutOfBoundsException e){}
           // The record's SiteId is stored as the home site.
           try{ isFrag.m_nHomeSite = Short.parseShort(CopyString.substring(ParseString.indexOf("<SiteId>".toUpperCase(), BeginPos) + new String("<SiteId>".toUpperCase()).length(), ParseString.indexOf("</SiteId>".toUpperCase(), BeginPos)));
           }catch(StringIndexOutOfBoundsException e){}
           try{ isFrag.m_nAvBlocks = Integer.parseInt(CopyString.substring(ParseString.indexOf("<AvBlocks>".toUpperCase(), BeginPos) + new String("<AvBlocks>".toUpperCase()).length(), ParseString.indexOf("</AvBlocks>".toUpperCase(), BeginPos)));
           }catch(StringIndexOutOfBoundsException e){}
           // FreeSpace and FreedSpace are parsed as long; the block counts are parsed as int.
           try{ isFrag.m_nAvSpace = Long.parseLong(CopyString.substring(ParseString.indexOf("<FreeSpace>".toUpperCase(), BeginPos) + new String("<FreeSpace>".toUpperCase()).length(), ParseString.indexOf("</FreeSpace>".toUpperCase(), BeginPos)));
           }catch(StringIndexOutOfBoundsException e){}
           try{ isFrag.m_nCompBlocks =Integer.parseInt(CopyString.substring(ParseString.indexOf("<CompBlocks>".toUpperCase(), BeginPos) + new String("<CompBlocks>".toUpperCase() ).length(), ParseString.indexOf("</CompBlocks>".toUpperCase(), BeginPos)));
           }catch(StringIndexOutOfBoundsException e){}
           try{ isFrag.m_nFreedSpace = Long.parseLong(CopyString.substring(ParseString.indexOf("<FreedSpace>".toUpperCase(), BeginPos) + new String("<FreedSpace>".toUpperCase() ).length(), ParseString.indexOf("</FreedSpace>".toUpperCase(), BeginPos)));
           }catch(StringIndexOutOfBoundsException e){}
            BeginPos = ParseString.indexOf("</Fragment>".toUpperCase(), BeginPos) + new String("</Fragment>".toUpperCase()).length();
           compFragmentList.addElement(isFrag);
        }
        return compFragmentList;
    }

    /**
     * Reads one document. With no start position, each tag's first occurrence anywhere in the text
     * is used.
     */
    public JPDBFTSDocument getFTSDocument() {
        JPDBFTSDocument ftsDocument = new JPDBFTSDocument();
       try{ ftsDocument.m_nFtsIndex = Integer.parseInt(CopyString.substring(ParseString.indexOf("<FTSIndex>".toUpperCase()) + new String("<FTSIndex>".toUpperCase()).length(), ParseString.indexOf("</FTSIndex>".toUpperCase())));
       }catch(StringIndexOutOfBoundsException e){}
       try{ ftsDocument.m_nDocIndex = Integer.parseInt(CopyString.substring(ParseString.indexOf("<DocumentIndex>".toUpperCase()) + new String("<DocumentIndex>".toUpperCase()).length(), ParseString.indexOf("</DocumentIndex>".toUpperCase())));
	   }catch(StringIndexOutOfBoundsException e){}	
       try{ ftsDocument.m_strDocumentName = new String(CopyString.substring(ParseString.indexOf("<DocumentName>".toUpperCase()) + new String("<DocumentName>".toUpperCase()).length(), ParseString.indexOf("</DocumentName>".toUpperCase())));
	   }catch(StringIndexOutOfBoundsException e){}
       // Only the first character is kept. An empty value makes charAt(0) throw
       // StringIndexOutOfBoundsException, which is caught, so the type keeps its default.
       try{ ftsDocument.m_cDocType = (new String(CopyString.substring(ParseString.indexOf("<DocumentType>".toUpperCase()) + new String("<DocumentType>".toUpperCase()).length(), ParseString.indexOf("</DocumentType>".toUpperCase())))).charAt(0);
	   }catch(StringIndexOutOfBoundsException e){}
       try{ ftsDocument.m_strCreatedByAppName = new String(CopyString.substring(ParseString.indexOf("<CreatedByAppName>".toUpperCase()) + new String("<CreatedByAppName>".toUpperCase()).length(), ParseString.indexOf("</CreatedByAppName>".toUpperCase())));
	   }catch(StringIndexOutOfBoundsException e){}
       try{ ftsDocument.m_strFtsDBPath = new String(CopyString.substring(ParseString.indexOf("<FTSDatabasePath>".toUpperCase()) + new String("<FTSDatabasePath>".toUpperCase()).length(), ParseString.indexOf("</FTSDatabasePath>".toUpperCase())));
	   }catch(StringIndexOutOfBoundsException e){}
       try{ ftsDocument.m_cFtsFlag = (new String(CopyString.substring(ParseString.indexOf("<FTSFlag>".toUpperCase()) + new String("<FTSFlag>".toUpperCase()).length(), ParseString.indexOf("</FTSFlag>".toUpperCase())))).charAt(0);
	    }catch(StringIndexOutOfBoundsException e){}
       String isIndex = "";
       try{ isIndex = CopyString.substring(ParseString.indexOf("<ISIndex>".toUpperCase()) + new String("<ISIndex>".toUpperCase()).length(), ParseString.indexOf("</ISIndex>".toUpperCase()));
	   }catch(StringIndexOutOfBoundsException e){}
       // ISIndex holds "imageIndex#volumeIndex"
       try{
			// StringTokenizer drops empty tokens, so "#5" yields the single token "5", which goes
			// to the image index. An empty or absent ISIndex leaves both indexes unchanged.
			StringTokenizer st = new StringTokenizer(isIndex,"#");
            if (st.hasMoreTokens())
                ftsDocument.m_nImageIndex=Integer.parseInt(st.nextToken());
            if (st.hasMoreTokens())
                ftsDocument.m_nVolumeIndex=Integer.parseInt(st.nextToken());
	   }catch(StringIndexOutOfBoundsException e){}
        return ftsDocument;
    }

    // Escapes the SQL LIKE wildcards [, _ and % in brackets and turns '?' into the single-character wildcard.
    private String convertToSQLString(String strName) {
        try {
            // Brackets are escaped first. If they were escaped later, the '[' added by "[_]" and
            // "[%]" would be escaped again. Example: "a_b" becomes "a[_]b" and "x[y" becomes
            // "x[[]y".
            int count = strName.indexOf("[");
            while (count != -1) {
                strName = strName.substring(0, count) + "[[]" + strName.substring(count + 1, strName.length());
                // Resuming at count + 2 steps over the two '[' just written, so they are not
                // matched again.
                count = strName.indexOf("[", count + 2);
            }
        } catch (Exception e) {
        }
        try {
            int count = strName.indexOf("_");
            while (count != -1) {
                strName = strName.substring(0, count) + "[_]" + strName.substring(count + 1, strName.length());
                // count + 2 skips the '_' just written inside "[_]"; rescanning from count would
                // find it forever.
                count = strName.indexOf("_", count + 2);
            }
        } catch (Exception e) {
        }
        try {
            int count = strName.indexOf("%");
            while (count != -1) {
                strName = strName.substring(0, count) + "[%]" + strName.substring(count + 1, strName.length());
                count = strName.indexOf("%", count + 2);
            }
        } catch (Exception e) {
        }
        // Runs after the escapes so the '_' produced here stays a wildcard: "a?_" becomes "a_[_]".
        strName = strName.replace('?', '_');

        return (strName);
    }

    /**
     * Reads noOfRef reference records the same way as getISVolReplicaList.
     */
    public Vector getReferenceList(short noOfRef) {
        Vector refList = new Vector(noOfRef);
        int BeginPos = 0;
        BeginPos = ParseString.indexOf("<Reference>".toUpperCase(), BeginPos);
        for (int i = 0; i < noOfRef; i++) {
            JPDBReference ref = new JPDBReference();

           try{ ref.m_nFolderIndex = Short.parseShort (CopyString.substring(ParseString.indexOf("<FolderIndex>".toUpperCase(), BeginPos) + new String("<FolderIndex>".toUpperCase() ).length(), ParseString.indexOf("</FolderIndex>".toUpperCase(), BeginPos)));
		   }catch(StringIndexOutOfBoundsException e){}
           try{ ref.m_strFolderName = new String(CopyString.substring(ParseString.indexOf("<FolderName>".toUpperCase(), BeginPos) + new String("<FolderName>".toUpperCase() ).length(), ParseString.indexOf("</FolderName>".toUpperCase(), BeginPos)));
	   	   }catch(StringIndexOutOfBoundsException e){}    
           try{ ref.m_strRights = new String (CopyString.substring(ParseString.indexOf("<Rights>".toUpperCase(), BeginPos) + new String("<Rights>".toUpperCase() ).length(), ParseString.indexOf("</Rights>".toUpperCase(), BeginPos)));
	   	   }catch(StringIndexOutOfBoundsException e){}         
           try{ ref.m_strFiledDatetime = new String(CopyString.substring(ParseString.indexOf("<FileDatetime>".toUpperCase(), BeginPos) + new String("<FileDatetime>".toUpperCase() ).length(), ParseString.indexOf("</FileDatetime>".toUpperCase(), BeginPos)));
	   	   }catch(StringIndexOutOfBoundsException e){}                    
           try{ ref.m_strFiledByUser = new String(CopyString.substring(ParseString.indexOf("<FiledByUser>".toUpperCase(), BeginPos) + new String("<FiledByUser>".toUpperCase() ).length(), ParseString.indexOf("</FiledByUser>".toUpperCase(), BeginPos)));
           
	   	   }catch(StringIndexOutOfBoundsException e){}         
            BeginPos = ParseString.indexOf("</Reference>".toUpperCase(), BeginPos) + new String("</Reference>".toUpperCase()).length();
        refList.addElement(ref);
        }
        return refList;
    }

    /**
     * Reads noOfRef cabinet records the same way as getISVolReplicaList.
     */
    public Vector getCabinetList(short noOfRef) {
        Vector refList = new Vector(noOfRef);
        int BeginPos = 0;
        BeginPos = ParseString.indexOf("<CabinetStructure>".toUpperCase(), BeginPos);
        for (int i = 0; i < noOfRef; i++) {
            JPDBCabinetStructure ref = new JPDBCabinetStructure();
           try{ ref.m_strCabinetName  = new String(CopyString.substring(ParseString.indexOf("<CabinetName>".toUpperCase(), BeginPos) + new String("<CabinetName>".toUpperCase()).length(), ParseString.indexOf("</CabinetName>".toUpperCase(), BeginPos)));
           }catch(StringIndexOutOfBoundsException e){}
           try{ ref.m_strDSNName  = new String(CopyString.substring(ParseString.indexOf("<DSNName>".toUpperCase(), BeginPos) + new String("<DSNName>".toUpperCase()).length(), ParseString.indexOf("</DSNName>".toUpperCase(), BeginPos)));
           }catch(StringIndexOutOfBoundsException e){}
           // An empty CabinetType makes charAt(0) throw; the exception is caught and the type
           // keeps its default.
           try{ ref.m_cCabinetType  = (CopyString.substring(ParseString.indexOf("<CabinetType>".toUpperCase(), BeginPos) + new String("<CabinetType>".toUpperCase()).length(), ParseString.indexOf("</CabinetType>".toUpperCase(), BeginPos))).charAt(0);
           }catch(StringIndexOutOfBoundsException e){}
           try{ ref.m_strServerName  = new String(CopyString.substring(ParseString.indexOf("<ServerName>".toUpperCase(), BeginPos) + new String("<ServerName>".toUpperCase()).length(), ParseString.indexOf("</ServerName>".toUpperCase(), BeginPos)));
           }catch(StringIndexOutOfBoundsException e){}
           try{ ref.m_strDatabaseType  = new String(CopyString.substring(ParseString.indexOf("<DatabaseType>".toUpperCase(), BeginPos) + new String("<DatabaseType>".toUpperCase()).length(), ParseString.indexOf("</DatabaseType>".toUpperCase(), BeginPos)));
           }catch(StringIndexOutOfBoundsException e){}
            BeginPos = ParseString.indexOf("</CabinetStructure>".toUpperCase(), BeginPos) + new String("</CabinetStructure>".toUpperCase()).length();
        refList.addElement(ref);
        }
        return refList;
    }

    /**
     * Reads one message. Each tag's first occurrence anywhere in the text is used.
     */
    public JPDBMessage getMessage() {
        JPDBMessage message = new JPDBMessage();
        try{ message.m_strImportance  = CopyString.substring(ParseString.indexOf("<Importance>".toUpperCase()) + new String("<Importance>".toUpperCase()).length(), ParseString.indexOf("</Importance>".toUpperCase()));
        }catch(StringIndexOutOfBoundsException e){}            
        // The tag is matched as spelled here, so the text must use the same spelling.
        try{ message.m_strSenstivity  = CopyString.substring(ParseString.indexOf("<Senstivity>".toUpperCase()) + new String("<Senstivity>".toUpperCase()).length(), ParseString.indexOf("</Senstivity>".toUpperCase()));
        }catch(StringIndexOutOfBoundsException e){}        
        // A non-numeric size throws NumberFormatException, which is not caught here.
        try{ message.m_nSize  = Integer.parseInt(CopyString.substring(ParseString.indexOf("<Size>".toUpperCase()) + new String("<Size>".toUpperCase()).length(), ParseString.indexOf("</Size>".toUpperCase())));
        }catch(StringIndexOutOfBoundsException e){}
        try{ message.m_strReplyDatetime = CopyString.substring(ParseString.indexOf("<ReplyDateTime>".toUpperCase()) + new String("<ReplyDateTime>".toUpperCase()).length(), ParseString.indexOf("</ReplyDateTime>".toUpperCase()));
        }catch(StringIndexOutOfBoundsException e){}            
        try{ message.m_strSentOn = CopyString.substring(ParseString.indexOf("<SentOn>".toUpperCase()) + new String("<SentOn>".toUpperCase()).length(), ParseString.indexOf("</SentOn>".toUpperCase()));
        }catch(StringIndexOutOfBoundsException e){}        
        try{ message.m_strDeferredDatetime  = CopyString.substring(ParseString.indexOf("<DeferredUntil>".toUpperCase()) + new String("<DeferredUntil>".toUpperCase()).length(), ParseString.indexOf("</DeferredUntil>".toUpperCase()));
        }catch(StringIndexOutOfBoundsException e){}        
        try{ message.m_strExpiryDatetime = CopyString.substring(ParseString.indexOf("<ExpiryDateTime>".toUpperCase()) + new String("<ExpiryDateTime>".toUpperCase()).length(), ParseString.indexOf("</ExpiryDateTime>".toUpperCase()));
        }catch(StringIndexOutOfBoundsException e){}        
        try{ message.m_strFromUser = CopyString.substring(ParseString.indexOf("<FromUser>".toUpperCase()) + new String("<FromUser>".toUpperCase()).length(), ParseString.indexOf("</FromUser>".toUpperCase()));
        }catch(StringIndexOutOfBoundsException e){}        
        try{ message.m_strToUser = CopyString.substring(ParseString.indexOf("<ToUser>".toUpperCase()) + new String("<ToUser>".toUpperCase()).length(), ParseString.indexOf("</ToUser>".toUpperCase()));
        }catch(StringIndexOutOfBoundsException e){}        
        try{ message.m_strRepliesSentTo = CopyString.substring(ParseString.indexOf("<RepliesSentTo>".toUpperCase()) + new String("<RepliesSentTo>".toUpperCase()).length(), ParseString.indexOf("</RepliesSentTo>".toUpperCase()));
        }catch(StringIndexOutOfBoundsException e){}        
        try{ message.m_strSubject=CopyString.substring(ParseString.indexOf("<Subject>".toUpperCase()) + new String("<Subject>".toUpperCase()).length(), ParseString.indexOf("</Subject>".toUpperCase()));
        }catch(StringIndexOutOfBoundsException e){}        
        try{ message.m_strCC = CopyString.substring(ParseString.indexOf("<Cc>".toUpperCase()) + new String("<Cc>".toUpperCase()).length(), ParseString.indexOf("</Cc>".toUpperCase()));
        }catch(StringIndexOutOfBoundsException e){}        
        try{ message.m_cReplyAwaited  = (CopyString.substring(ParseString.indexOf("<ReplyAwaited>".toUpperCase()) + new String("<ReplyAwaited>".toUpperCase()).length(), ParseString.indexOf("</ReplyAwaited>".toUpperCase()))).charAt(0);
        }catch(StringIndexOutOfBoundsException e){}        
        try{ message.m_nMessageFolderId  = Integer.parseInt(CopyString.substring(ParseString.indexOf("<MessageFolderId>".toUpperCase()) + new String("<MessageFolderId>".toUpperCase()).length(), ParseString.indexOf("</MessageFolderId>".toUpperCase())));
        }catch(StringIndexOutOfBoundsException e){}        
        try{ message.m_nRelationFolderId  = Integer.parseInt(CopyString.substring(ParseString.indexOf("<RelationFolderId>".toUpperCase()) + new String("<RelationFolderId>".toUpperCase()).length(), ParseString.indexOf("</RelationFolderId>".toUpperCase())));
        }catch(StringIndexOutOfBoundsException e){}
        try{
	        int sysAttach=getNoOfFields("SystemAttachment");
			// The first value is appended whatever the count, and the loop starts at 1 because
			// that value is already taken. Any exception here is caught, so the message is
			// returned with the attachments added so far.
			message.m_vSysAttachment.addElement(getFirstValueOf("SystemAttachment"));
		    for (int i=1;i<sysAttach;i++)
			  message.m_vSysAttachment.addElement(getNextValueOf("SystemAttachment"));	
        }catch(Exception e){}
        return message;
    }
   

    /**
     * Tags are searched here only in upper case, and the positions found are then used to cut
     * CopyString. Both strings must therefore have the same length, with each character at the
     * same index. A null value makes every getter fail with a NullPointerException, which is not
     * caught.
     */

    /**
     * Values are cut from this string, not from ParseString, so the field text keeps whatever case
     * it has here.
     */

    /**
     * method to get one JPDBAlarm object from XML string
     * @return JPDBAlarm
     */
    public JPDBAlarm getAlarm() {
        // Each field comes from the first occurrence of its tag anywhere in the string, so with
        // several records present only the first is seen. Fields whose tags cannot be cut out keep
        // the values the constructor gave them.
        JPDBAlarm dataObject = new JPDBAlarm();
        try {
            // Worked example: for "<ALARMINDEX>12</ALARMINDEX>" the opening tag is at 0 and is 12
            // long, and the closing tag is at 14, so substring(12, 14) gives "12". If the closing
            // tag is absent its index is -1, substring throws, and the catch leaves the field
            // unchanged. Only index errors are caught. Text that is not a number ends the whole
            // call with NumberFormatException.
            dataObject.m_nAlarmIndex = Integer.parseInt(CopyString.substring(ParseString
                    .indexOf("<AlarmIndex>".toUpperCase())
                    + new String("<AlarmIndex>".toUpperCase()).length(), ParseString
                    .indexOf("</AlarmIndex>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            // Only the first character between the tags is kept, so "AB" yields 'A'. Empty content
            // makes charAt(0) throw, and the field stays unchanged.
            dataObject.m_cAlarmType = CopyString.substring(
                    ParseString.indexOf("<AlarmType>".toUpperCase())
                            + new String("<AlarmType>".toUpperCase()).length(), ParseString
                            .indexOf("</AlarmType>".toUpperCase())).charAt(0);
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_cObjectType = CopyString.substring(
                    ParseString.indexOf("<ObjectType>".toUpperCase())
                            + new String("<ObjectType>".toUpperCase()).length(), ParseString
                            .indexOf("</ObjectType>".toUpperCase())).charAt(0);
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_nObjectId = Integer.parseInt(CopyString.substring(ParseString
                    .indexOf("<ObjectId>".toUpperCase())
                    + new String("<ObjectId>".toUpperCase()).length(), ParseString
                    .indexOf("</ObjectId>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            // parseShort accepts only -32768 to 32767. A value outside that range throws
            // NumberFormatException, which is not caught here.
            dataObject.m_nUserIndex = Short.parseShort(CopyString.substring(ParseString
                    .indexOf("<UserIndex>".toUpperCase())
                    + new String("<UserIndex>".toUpperCase()).length(), ParseString
                    .indexOf("</UserIndex>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_nActionType = Integer.parseInt(CopyString.substring(ParseString
                    .indexOf("<ActionType>".toUpperCase())
                    + new String("<ActionType>".toUpperCase()).length(), ParseString
                    .indexOf("</ActionType>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_cAlarmGenerated = CopyString.substring(
                    ParseString.indexOf("<AlarmGenerated>".toUpperCase())
                            + new String("<AlarmGenerated>".toUpperCase()).length(),
                    ParseString.indexOf("</AlarmGenerated>".toUpperCase()))
                    .charAt(0);
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            // Text between the tags is kept exactly as written, with no trimming and no unescaping
            // of entities. For the numeric fields this means surrounding spaces, as in " 12",
            // reach the parser and make it fail.
            dataObject.m_strAlarmDateTime = CopyString.substring(
                    ParseString.indexOf("<AlarmDateTime>".toUpperCase())
                            + new String("<AlarmDateTime>".toUpperCase()).length(),
                    ParseString.indexOf("</AlarmDateTime>".toUpperCase()));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_strUserName = CopyString.substring(ParseString
                    .indexOf("<UserName>".toUpperCase())
                    + new String("<UserName>".toUpperCase()).length(), ParseString
                    .indexOf("</UserName>".toUpperCase()));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_strObjectName = CopyString.substring(ParseString
                    .indexOf("<ObjectName>".toUpperCase())
                    + new String("<ObjectName>".toUpperCase()).length(), ParseString
                    .indexOf("</ObjectName>".toUpperCase()));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_nSetByUser = Short.parseShort(CopyString.substring(ParseString
                    .indexOf("<SetByUser>".toUpperCase())
                    + new String("<SetByUser>".toUpperCase()).length(), ParseString
                    .indexOf("</SetByUser>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_cDocumentType = CopyString.substring(
                    ParseString.indexOf("<DocumentType>".toUpperCase())
                            + new String("<DocumentType>".toUpperCase()).length(), ParseString
                            .indexOf("</DocumentType>".toUpperCase())).charAt(0);
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            // parseInt accepts only values that fit in an int. A size above 2147483647 throws
            // NumberFormatException and ends the call.
            dataObject.m_nDocumentSize = Integer.parseInt(CopyString.substring(ParseString
                    .indexOf("<DocumentSize>".toUpperCase())
                    + new String("<DocumentSize>".toUpperCase()).length(), ParseString
                    .indexOf("</DocumentSize>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_nNoOfPages = Integer.parseInt(CopyString.substring(ParseString
                    .indexOf("<NoOfPages>".toUpperCase())
                    + new String("<NoOfPages>".toUpperCase()).length(), ParseString
                    .indexOf("</NoOfPages>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_strDocImageIndex = CopyString.substring(ParseString
                    .indexOf("<ISIndex>".toUpperCase())
                    + new String("<ISIndex>".toUpperCase()).length(), ParseString
                    .indexOf("</ISIndex>".toUpperCase()));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_strCreatedByAppName = CopyString.substring(ParseString
                    .indexOf("<CreatedByAppName>".toUpperCase())
                    + new String("<CreatedByAppName>".toUpperCase()).length(), ParseString
                    .indexOf("</CreatedByAppName>".toUpperCase()));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_cInformMode = CopyString.substring(
                    ParseString.indexOf("<InformMode>".toUpperCase())
                            + new String("<InformMode>".toUpperCase()).length(),
                    ParseString.indexOf("</InformMode>".toUpperCase())).charAt(0);
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_strComment = CopyString.substring(ParseString
                    .indexOf("<Comment>".toUpperCase())
                    + new String("<Comment>".toUpperCase()).length(), ParseString
                    .indexOf("</Comment>".toUpperCase()));
        } catch (StringIndexOutOfBoundsException e) {
        }
        return dataObject;
    }

    /**
     * method to get JPDBAlarm objects from XML string
     * @return Vector
     */
    public Vector getAlarm( short noOfAlarms ) {
        // A negative count makes this constructor throw IllegalArgumentException. The loop adds
        // exactly noOfAlarms entries, one per pass, whether or not the string holds that many
        // records.
        Vector dataObject = new Vector( noOfAlarms );

        int BeginPos = 0, EndPos = 0;
        // Only the first "<ALARM>" is located up front. Each later record is found from where the
        // previous one ended.
        BeginPos = ParseString.indexOf( "<Alarm>".toUpperCase(), BeginPos );
        // Each pass builds a fresh JPDBAlarm, so a field missing from one record is never carried
        // over from the record before it.
        for( int i = 0; i < noOfAlarms; ++i ) {
            JPDBAlarm alarmTemp = new JPDBAlarm();
            // EndPos points one past the closing tag of the current record. With "</ALARM>" at 200
            // it is 208, and every field in this pass must start before it.
            EndPos = ParseString.indexOf( "</Alarm>".toUpperCase(), BeginPos ) + new String( "</Alarm>".toUpperCase() ).length();
            try {
                int startPos = ParseString.indexOf( "<AlarmIndex>".toUpperCase(), BeginPos );
                // A tag found at or after EndPos belongs to a later record, so this field is left
                // unset rather than taking that record's value.
                if( startPos < EndPos ) {
                    alarmTemp.m_nAlarmIndex = Integer.parseInt(CopyString.substring(ParseString.indexOf( "<AlarmIndex>".toUpperCase(),
                            BeginPos )
                            + new String("<AlarmIndex>".toUpperCase()).length(), ParseString.indexOf( "</AlarmIndex>".toUpperCase(),
                            BeginPos )));
                }
            } catch (StringIndexOutOfBoundsException e) {
            }
            try {
                int startPos = ParseString.indexOf( "<AlarmType>".toUpperCase(), BeginPos );
                if( startPos < EndPos ) {
                    alarmTemp.m_cAlarmType = CopyString.substring(ParseString.indexOf( "<AlarmType>".toUpperCase(), BeginPos )
                            + new String("<AlarmType>".toUpperCase()).length(), ParseString.indexOf( "</AlarmType>".toUpperCase(), BeginPos))
                            .charAt(0);
                }
            } catch (StringIndexOutOfBoundsException e) {
            }
            try {
                int startPos = ParseString.indexOf( "<ObjectType>".toUpperCase(), BeginPos );
                if( startPos < EndPos ) {
                    alarmTemp.m_cObjectType = CopyString.substring(ParseString.indexOf( "<ObjectType>".toUpperCase(), BeginPos )
                            + new String("<ObjectType>".toUpperCase()).length(), ParseString.indexOf( "</ObjectType>".toUpperCase(), BeginPos))
                            .charAt(0);
                }
            } catch (StringIndexOutOfBoundsException e) {
            }
            try {
                int startPos = ParseString.indexOf( "<ObjectId>".toUpperCase(), BeginPos );
                if( startPos < EndPos ) {
                    alarmTemp.m_nObjectId = Integer.parseInt(CopyString.substring(ParseString.indexOf( "<ObjectId>".toUpperCase(), BeginPos )
                            + new String("<ObjectId>".toUpperCase()).length(), ParseString.indexOf( "</ObjectId>".toUpperCase(), BeginPos )));
                }
            } catch (StringIndexOutOfBoundsException e) {
            }
            try {
                int startPos = ParseString.indexOf( "<UserIndex>".toUpperCase(), BeginPos );
                if( startPos < EndPos ) {
                    alarmTemp.m_nUserIndex = Short.parseShort(CopyString.substring(ParseString.indexOf( "<UserIndex>".toUpperCase(), BeginPos )
                            + new String("<UserIndex>".toUpperCase()).length(), ParseString.indexOf( "</UserIndex>".toUpperCase(), BeginPos)));
                }
            } catch (StringIndexOutOfBoundsException e) {
            }
            try {
                int startPos = ParseString.indexOf( "<ActionType>".toUpperCase(), BeginPos );
                if( startPos < EndPos ) {
                    alarmTemp.m_nActionType = Integer.parseInt(CopyString.substring(ParseString.indexOf( "<ActionType>".toUpperCase(), BeginPos )
                            + new String("<ActionType>".toUpperCase()).length(), ParseString.indexOf( "</ActionType>".toUpperCase(), BeginPos)));
                }
            } catch (StringIndexOutOfBoundsException e) {
            }
            try {
                int startPos = ParseString.indexOf( "<AlarmGenerated>".toUpperCase(), BeginPos );
                if( startPos < EndPos ) {
                    alarmTemp.m_cAlarmGenerated = CopyString.substring(ParseString.indexOf( "<AlarmGenerated>".toUpperCase(), BeginPos )
                            + new String("<AlarmGenerated>".toUpperCase()).length(), ParseString.indexOf( "</AlarmGenerated>".toUpperCase(),
                            BeginPos )).charAt(0);
                }
            } catch (StringIndexOutOfBoundsException e) {
            }
            try {
                int startPos = ParseString.indexOf( "<AlarmDateTime>".toUpperCase(), BeginPos );
                if( startPos < EndPos ) {
                    alarmTemp.m_strAlarmDateTime = CopyString.substring(ParseString.indexOf( "<AlarmDateTime>".toUpperCase(), BeginPos )
                            + new String("<AlarmDateTime>".toUpperCase()).length(), ParseString.indexOf( "</AlarmDateTime>".toUpperCase(),
                            BeginPos ));
                }
            } catch (StringIndexOutOfBoundsException e) {
            }
            try {
                int startPos = ParseString.indexOf( "<UserName>".toUpperCase(), BeginPos );
                if( startPos < EndPos ) {
                    alarmTemp.m_strUserName = CopyString.substring(ParseString.indexOf( "<UserName>".toUpperCase(), BeginPos )
                            + new String("<UserName>".toUpperCase()).length(), ParseString.indexOf( "</UserName>".toUpperCase(), BeginPos));
                }
            } catch (StringIndexOutOfBoundsException e) {
            }
            try {
                int startPos = ParseString.indexOf( "<ObjectName>".toUpperCase(), BeginPos );
                if( startPos < EndPos ) {
                    alarmTemp.m_strObjectName = CopyString.substring(ParseString.indexOf( "<ObjectName>".toUpperCase(), BeginPos )
                            + new String("<ObjectName>".toUpperCase()).length(), ParseString.indexOf( "</ObjectName>".toUpperCase(), BeginPos));
                }
            } catch (StringIndexOutOfBoundsException e) {
            }
            try {
                int startPos = ParseString.indexOf( "<SetByUser>".toUpperCase(), BeginPos );
                if( startPos < EndPos ) {
                    alarmTemp.m_nSetByUser = Short.parseShort(CopyString.substring(ParseString.indexOf( "<SetByUser>".toUpperCase(), BeginPos )
                            + new String("<SetByUser>".toUpperCase()).length(), ParseString.indexOf( "</SetByUser>".toUpperCase(), BeginPos)));
                }
            } catch (StringIndexOutOfBoundsException e) {
            }
            try {
                int startPos = ParseString.indexOf( "<DocumentType>".toUpperCase(), BeginPos );
                if( startPos < EndPos ) {
                    alarmTemp.m_cDocumentType = CopyString.substring(ParseString.indexOf( "<DocumentType>".toUpperCase(), BeginPos )
                            + new String("<DocumentType>".toUpperCase()).length(), ParseString.indexOf( "</DocumentType>".toUpperCase(), BeginPos))
                            .charAt(0);
                }
            } catch (StringIndexOutOfBoundsException e) {
            }
            // Pages are read before DocumentSize here, the reverse of the single-record method.
            // Each field searches from BeginPos on its own, so the order does not change the
            // result.
            try {
                int startPos = ParseString.indexOf( "<NoOfPages>".toUpperCase(), BeginPos );
                if( startPos < EndPos ) {
                    alarmTemp.m_nNoOfPages = Integer.parseInt(CopyString.substring(ParseString.indexOf( "<NoOfPages>".toUpperCase(), BeginPos )
                            + new String("<NoOfPages>".toUpperCase()).length(), ParseString.indexOf( "</NoOfPages>".toUpperCase(), BeginPos)));
                }
            } catch (StringIndexOutOfBoundsException e) {
            }
            try {
                int startPos = ParseString.indexOf( "<DocumentSize>".toUpperCase(), BeginPos );
                if( startPos < EndPos ) {
                    alarmTemp.m_nDocumentSize = Integer.parseInt(CopyString.substring(ParseString.indexOf( "<DocumentSize>".toUpperCase(),
                            BeginPos )
                            + new String("<DocumentSize>".toUpperCase()).length(), ParseString.indexOf( "</DocumentSize>".toUpperCase(),
                            BeginPos )));
                }
            } catch (StringIndexOutOfBoundsException e) {
            }
            try {
                int startPos = ParseString.indexOf( "<ISIndex>".toUpperCase(), BeginPos );
                if( startPos < EndPos ) {
                    alarmTemp.m_strDocImageIndex = CopyString.substring(ParseString.indexOf( "<ISIndex>".toUpperCase(), BeginPos )
                            + new String("<ISIndex>".toUpperCase()).length(), ParseString.indexOf( "</ISIndex>".toUpperCase(), BeginPos));
                }
            } catch (StringIndexOutOfBoundsException e) {
            }
            try {
                int startPos = ParseString.indexOf( "<CreatedByAppName>".toUpperCase(), BeginPos );
                if( startPos < EndPos ) {
                    alarmTemp.m_strCreatedByAppName = CopyString.substring(ParseString.indexOf( "<CreatedByAppName>".toUpperCase(),
                            BeginPos )
                            + new String("<CreatedByAppName>".toUpperCase()).length(), ParseString.indexOf( "</CreatedByAppName>".toUpperCase(),
                            BeginPos ));
                }
            } catch (StringIndexOutOfBoundsException e) {
            }
            try {
                int startPos = ParseString.indexOf( "<InformMode>".toUpperCase(), BeginPos );
                if( startPos < EndPos ) {
                    alarmTemp.m_cInformMode = CopyString.substring(ParseString.indexOf( "<InformMode>".toUpperCase(), BeginPos )
                            + new String("<InformMode>".toUpperCase()).length(), ParseString.indexOf( "</InformMode>".toUpperCase(), BeginPos))
                            .charAt(0);
                }
            } catch (StringIndexOutOfBoundsException e) {
            }
            try {
                int startPos = ParseString.indexOf( "<Comment>".toUpperCase(), BeginPos );
                if( startPos < EndPos ) {
                    alarmTemp.m_strComment = CopyString.substring(ParseString.indexOf( "<Comment>".toUpperCase(), BeginPos )
                            + new String("<Comment>".toUpperCase()).length(), ParseString.indexOf( "</Comment>".toUpperCase(), BeginPos));
                }
            } catch (StringIndexOutOfBoundsException e) {
            }
            // The next search begins just after this record's closing tag, so records are read
            // strictly in order.
            BeginPos = EndPos;

            // Entries keep the order in which the records appear in the string.
            dataObject.addElement( alarmTemp );
        } // end of for( i )

        return dataObject;
    }

    /**
     * method to get JPDBReminder object from XML string
     * @return JPDBReminder
     */
    public JPDBReminder getReminder() {
        // The same first-occurrence rule as the single getAlarm applies. Every tag is looked up in
        // the whole string, so a tag such as Comment or UserName is taken from wherever it first
        // appears.
        JPDBReminder dataObject = new JPDBReminder();
        try {
            dataObject.m_nReminderIndex = Integer.parseInt(CopyString.substring(ParseString.indexOf( "<ReminderIndex>".toUpperCase() )
                    + new String("<ReminderIndex>".toUpperCase()).length(), ParseString.indexOf( "</ReminderIndex>".toUpperCase() )));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            // The same short range applies as for alarms: outside -32768 to 32767, parsing throws
            // and the call ends.
            dataObject.m_nUserIndex = Short.parseShort(CopyString.substring(ParseString.indexOf( "<UserIndex>".toUpperCase() )
                    + new String("<UserIndex>".toUpperCase()).length(), ParseString.indexOf( "</UserIndex>".toUpperCase() )));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_nDocIndex = Integer.parseInt(CopyString.substring(ParseString.indexOf( "<DocumentIndex>".toUpperCase() )
                    + new String("<DocumentIndex>".toUpperCase()).length(), ParseString.indexOf( "</DocumentIndex>".toUpperCase() )));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_strReminderDateTime = CopyString.substring(ParseString.indexOf( "<ReminderDateTime>".toUpperCase() )
                    + new String("<ReminderDateTime>".toUpperCase()).length(), ParseString.indexOf( "</ReminderDateTime>".toUpperCase() ));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_strComment = CopyString.substring(ParseString.indexOf( "<Comment>".toUpperCase() )
                    + new String("<Comment>".toUpperCase()).length(), ParseString.indexOf( "</Comment>".toUpperCase() ));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_strDocName = CopyString.substring(ParseString.indexOf( "<DocumentName>".toUpperCase() )
                    + new String("<DocumentName>".toUpperCase()).length(), ParseString.indexOf( "</DocumentName>".toUpperCase() ));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_nSetByUser = Short.parseShort(CopyString.substring(ParseString.indexOf( "<SetByUser>".toUpperCase() )
                    + new String("<SetByUser>".toUpperCase()).length(), ParseString.indexOf( "</SetByUser>".toUpperCase() )));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_strUserName = CopyString.substring(ParseString.indexOf( "<UserName>".toUpperCase() )
                    + new String("<UserName>".toUpperCase()).length(), ParseString.indexOf( "</UserName>".toUpperCase() ));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            // As with alarms, empty DocumentType content makes charAt(0) throw, and the field
            // keeps its constructor value.
            dataObject.m_cDocumentType = CopyString.substring(ParseString.indexOf( "<DocumentType>".toUpperCase() )
                    + new String("<DocumentType>".toUpperCase()).length(), ParseString.indexOf( "</DocumentType>".toUpperCase() ))
                    .charAt(0);
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_nDocumentSize = Integer.parseInt(CopyString.substring(ParseString.indexOf( "<DocumentSize>".toUpperCase() )
                    + new String("<DocumentSize>".toUpperCase()).length(), ParseString.indexOf( "</DocumentSize>".toUpperCase() )));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_nNoOfPages = Integer.parseInt(CopyString.substring(ParseString.indexOf( "<NoOfPages>".toUpperCase() )
                    + new String("<NoOfPages>".toUpperCase()).length(), ParseString.indexOf( "</NoOfPages>".toUpperCase() )));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_strDocImageIndex = CopyString.substring(ParseString.indexOf( "<ISIndex>".toUpperCase() )
                    + new String("<ISIndex>".toUpperCase()).length(), ParseString.indexOf( "</ISIndex>".toUpperCase() ));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_strCreatedByAppName = CopyString.substring(ParseString.indexOf( "<CreatedByAppName>".toUpperCase() )
                    + new String("<CreatedByAppName>".toUpperCase()).length(), ParseString.indexOf( "</CreatedByAppName>".toUpperCase() ));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_cInformMode = CopyString.substring(ParseString.indexOf( "<InformMode>".toUpperCase() )
                    + new String("<InformMode>".toUpperCase()).length(), ParseString.indexOf( "</InformMode>".toUpperCase() )).charAt(0);
        } catch (StringIndexOutOfBoundsException e) {
        }
        return dataObject;
    }


    /**
     * Tags are always searched for in ParseString, and always in upper case. Values are cut from
     * CopyString at the same offsets. So CopyString must hold the same text at the same length as
     * ParseString, differing at most in letter case, and values keep their own case. Both must be
     * set before any get method runs, since a null field makes indexOf throw NullPointerException.
     */

   
    /** This method is used to get all Details of a reminder from the available XMLWriter datafile.
        A reminder is referenced here as a JPDBReminder Object. The function will take input
        as the number of reminders that are currently available in the file. */
    public Vector getReminder(short noOfReminders)
    {                                                                                                       
        // A negative count makes the Vector constructor throw IllegalArgumentException before any
        // parsing, and zero returns an empty list. The loop always adds exactly noOfReminders
        // objects, whether or not the text holds that many reminders.
        Vector   ReminderList   =   new Vector(noOfReminders);                                                                
        // If no <REMINDER> tag is found, indexOf gives -1. indexOf treats a negative start as 0,
        // so the later searches then scan from the start of the text.
        int BeginPos    =   0;                                                                                           
        // EndPos is one past this reminder's closing tag, and the next reminder is searched from
        // there. For "<REMINDER><COMMENT>HI</COMMENT></REMINDER>" at offset 0, the closing tag
        // sits at 31, so EndPos is 31 + 11 = 42, and the comment is cut from 10 + 9 = 19 to 21,
        // giving "HI". With no closing tag left, EndPos becomes -1 + 11 = 10.
        int EndPos      =   0;      
                                                            
                    /*  Begin with the first <Reminder> occuring in the XMLWriter Datafile */                
                                                             
        BeginPos  = ParseString.indexOf((new String("<Reminder>").toUpperCase()),BeginPos);                 
                                                             
        /*  Enter the loop for each of the reminders contained in the file */                        
        for(int i = 0 ;i < noOfReminders ;i++)                                                             
        {                                                    
            /* Allocate a reminder object and assign it to the Jpdb reminder object */              
            JPDBReminder   reminder         =   new JPDBReminder();                 
                        
            /* Each Reminder starts from '<Reminder>' and ends with '</Reminder>'.The maximum 
                        length of a reminder can be found by locating the end tag of a reminder */
            EndPos  =   ParseString.indexOf((new String("</Reminder>").toUpperCase()),BeginPos)
                                  +(new String("</Reminder>").toUpperCase()).length();
                                
            /*this block is to parse the <ReminderIndex> information for a particular reminder*/               
            try {
                // Each field has its own try, so a missing or broken tag leaves only that field
                // unassigned and the rest of the reminder is still read. The closing tag is
                // searched from BeginPos, not from the opening tag.
                int startPos = ParseString.indexOf((new String("<ReminderIndex>").toUpperCase()),BeginPos);
                // This check keeps a tag from a later reminder out of this one. If this reminder
                // lacks <REMINDERINDEX> but the next has it, startPos lies past EndPos and the
                // field is skipped. If the tag is absent from the rest of the text, startPos is
                // -1, the check passes, and substring(-1 + 15, -1) throws into the empty catch.
                if (startPos < EndPos)
                   reminder.m_nReminderIndex    =   Integer.parseInt(CopyString.substring(ParseString.indexOf((new String("<ReminderIndex>").toUpperCase()),BeginPos)+                
                         (new String("<ReminderIndex>").toUpperCase()).length(),                                
                        ParseString.indexOf((new String("</ReminderIndex>").toUpperCase()),BeginPos)));            
                }
            catch ( StringIndexOutOfBoundsException e )
                {
                }
                  
                        /*this block is to parse the <UserIndex> information for a particular reminder*/
            try {
                // Only StringIndexOutOfBoundsException is caught. Text that is not a number,
                // including spaces around the digits, makes parseShort throw
                // NumberFormatException, which leaves the whole method. A value outside -32768 to
                // 32767, such as 40000, fails the same way.
                int startPos = ParseString.indexOf((new String("<UserIndex>").toUpperCase()),BeginPos);
                if (startPos < EndPos)
                    reminder.m_nUserIndex       =   Short.parseShort(CopyString.substring( ParseString.indexOf((new String("<UserIndex>").toUpperCase()),BeginPos)+
                         (new String("<UserIndex>").toUpperCase()).length(),                             
                        ParseString.indexOf((new String("</UserIndex>").toUpperCase()),BeginPos)));     
            }
		    catch ( StringIndexOutOfBoundsException e )
		    {
            }           
                          
                        /*this block is to parse the <DocumentIndex> information for a particular reminder*/
             try {
                int startPos = ParseString.indexOf((new String("<DocumentIndex>").toUpperCase()),BeginPos);
            if (startPos < EndPos)
                    reminder.m_nDocIndex        =   Integer.parseInt(CopyString.substring( ParseString.indexOf((new String("<DocumentIndex>").toUpperCase()),BeginPos)+   
                         (new String("<DocumentIndex>").toUpperCase()).length(),                             
                            ParseString.indexOf((new String("</DocumentIndex>").toUpperCase()),BeginPos))); 
                }
		    catch ( StringIndexOutOfBoundsException e )
		    {
            }             
                        
                        /*this block is to parse the <ReminderDateTime> information for a particular reminder*/
            try {
                int startPos = ParseString.indexOf((new String("<ReminderDateTime>").toUpperCase()),BeginPos);
            if (startPos < EndPos)
                    reminder.m_strReminderDateTime  =   CopyString.substring( ParseString.indexOf((new String("<ReminderDateTime>").toUpperCase()),BeginPos)+  
                         (new String("<ReminderDateTime>").toUpperCase()).length(),                             
                          ParseString.indexOf((new String("</ReminderDateTime>").toUpperCase()),BeginPos));  
                }
		    catch ( StringIndexOutOfBoundsException e )
		    {
            }             
                        
                       
            /*this block is to parse the <Comment> information for a particular reminder*/
            try {
                int startPos = ParseString.indexOf((new String("<Comment>").toUpperCase()),BeginPos);
            if (startPos < EndPos)
                    reminder.m_strComment           =   CopyString.substring(ParseString.indexOf((new String("<Comment>").toUpperCase()),BeginPos)+
                         (new String("<Comment>").toUpperCase()).length(),                             
                        ParseString.indexOf((new String("</Comment>").toUpperCase()),BeginPos));    
                }
		    catch ( StringIndexOutOfBoundsException e )
		    {
            }           
                        
            /*this block is to parse the <DocumentName> information for a particular reminder*/
            try {
                    int startPos = ParseString.indexOf((new String("<DocumentName>").toUpperCase()),BeginPos);
            if (startPos < EndPos)
                    reminder.m_strDocName           =   CopyString.substring( ParseString.indexOf((new String("<DocumentName>").toUpperCase()),BeginPos)+
                         (new String("<DocumentName>").toUpperCase()).length(),                             
                        ParseString.indexOf((new String("</DocumentName>").toUpperCase()),BeginPos));              
                }
		    catch ( StringIndexOutOfBoundsException e )
		    {
            }            
                        
            /*this block is to parse the <SetByUser> information for a particular reminder*/              
            try{ 
                int startPos = ParseString.indexOf((new String("<SetByUser>").toUpperCase()),BeginPos);
            if (startPos < EndPos)
                    reminder.m_nSetByUser           =   Short.parseShort(CopyString.substring( ParseString.indexOf((new String("<SetByUser>").toUpperCase()),BeginPos)+
                         (new String("<SetByUser>").toUpperCase()).length(),                             
                        ParseString.indexOf((new String("</SetByUser>").toUpperCase()),BeginPos)));
                        }
		    catch ( StringIndexOutOfBoundsException e )
		    {
            }           
                        
           /*this block is to parse the <UserName> information for a particular reminder*/   
            try {
                int startPos = ParseString.indexOf((new String("<UserName>").toUpperCase()),BeginPos);
            if (startPos < EndPos)
                    reminder.m_strUserName          =   CopyString.substring( ParseString.indexOf((new String("<UserName>").toUpperCase()),BeginPos)+
                         (new String("<UserName>").toUpperCase()).length(),                             
                        ParseString.indexOf((new String("</UserName>").toUpperCase()),BeginPos));    
                }
		    catch ( StringIndexOutOfBoundsException e )
		    {
            }           
                        
            /*this block is to parse the <DocumentType> information for a particular reminder*/
            try {
                int startPos  = ParseString.indexOf((new String("<DocumentType>").toUpperCase()),BeginPos);
            // Only the first character of the value is kept. An empty element such as
            // "<DOCUMENTTYPE></DOCUMENTTYPE>" makes charAt(0) throw
            // StringIndexOutOfBoundsException, and the field is not assigned.
            if (startPos < EndPos)
                    reminder.m_cDocumentType        =   CopyString.substring( ParseString.indexOf((new String("<DocumentType>").toUpperCase()),BeginPos)+   
                         (new String("<DocumentType>").toUpperCase()).length(),                             
                        ParseString.indexOf((new String("</DocumentType>").toUpperCase()),BeginPos)).charAt(0);  
                }
		    catch ( StringIndexOutOfBoundsException e )
		    {
            }           
                        
                        /*this block is to parse the <NoOfPages> information for a particular reminder*/
            try {
                int startPos  = ParseString.indexOf((new String("<NoOfPages>").toUpperCase()),BeginPos);
            if (startPos < EndPos)
                    reminder.m_nNoOfPages           =   Integer.parseInt(CopyString.substring( ParseString.indexOf((new String("<NoOfPages>").toUpperCase()),BeginPos)+
                         (new String("<NoOfPages>").toUpperCase()).length(),                             
                        ParseString.indexOf((new String("</NoOfPages>").toUpperCase()),BeginPos)));   
                }
		    catch ( StringIndexOutOfBoundsException e )
		    {
            }           
                        
                        /*this block is to parse the <DocumentSize> information for a particular reminder*/
             try {
                int startPos = ParseString.indexOf((new String("<DocumentSize>").toUpperCase()),BeginPos);
            if (startPos < EndPos)
                    reminder.m_nDocumentSize        =   Integer.parseInt(CopyString.substring( ParseString.indexOf((new String("<DocumentSize>").toUpperCase()),BeginPos)+
                         (new String("<DocumentSize>").toUpperCase()).length(),                             
                        ParseString.indexOf((new String("</DocumentSize>").toUpperCase()),BeginPos)));   
                }
			catch ( StringIndexOutOfBoundsException e )
			{
            }
                        
                        /*this block is to parse the <ISIndex> information for a particular reminder*/
            try {
                  int startPos = ParseString.indexOf((new String("<ISIndex>").toUpperCase()),BeginPos);
            if (startPos < EndPos)
                    reminder.m_strDocImageIndex     =   CopyString.substring( ParseString.indexOf((new String("<ISIndex>").toUpperCase()),BeginPos)+
                         (new String("<ISIndex>").toUpperCase()).length(),                             
                        ParseString.indexOf((new String("</ISIndex>").toUpperCase()),BeginPos));     
                }
		    catch ( StringIndexOutOfBoundsException e )
		    {
            }        
                        
                        /*this block is to parse the <CreatedByAppName> information for a particular reminder*/
            try {
                int startPos = ParseString.indexOf((new String("<CreatedByAppName>").toUpperCase()),BeginPos);
            if (startPos < EndPos)
                    reminder.m_strCreatedByAppName  =   CopyString.substring( ParseString.indexOf((new String("<CreatedByAppName>").toUpperCase()),BeginPos)+
                         (new String("<CreatedByAppName>").toUpperCase()).length(),                             
                        ParseString.indexOf((new String("</CreatedByAppName>").toUpperCase()),BeginPos));    
                }
		    catch ( StringIndexOutOfBoundsException e )
		    {
            }         
                        
                        /*this block is to parse the <InformMode> information for a particular reminder*/
            try {
                   int startPos = ParseString.indexOf((new String("<InformMode>").toUpperCase()),BeginPos);
            // Same rule as the document type: the first character only, and an empty value leaves
            // the field unassigned.
            if (startPos < EndPos)
                    reminder.m_cInformMode          =   CopyString.substring( ParseString.indexOf((new String("<InformMode>").toUpperCase()),BeginPos)+
                         (new String("<InformMode>").toUpperCase()).length(),                             
                        ParseString.indexOf((new String("</InformMode>").toUpperCase()),BeginPos)).charAt(0);
                }
			catch ( StringIndexOutOfBoundsException e )
		    {
            }         
                        
            /* At the end of each reminder go to next block using this offset */
            BeginPos        =   EndPos;                          
                    
            /* Add the reminder object to the vector list */
            ReminderList.addElement(reminder);
          }

          return(ReminderList);
    }

          
    /**
     * Reads NoOfVolBlocks <VOLBLOCK> blocks and keeps only the <ID> value of each, in m_nId. A
     * negative count throws from the Vector constructor.
     */
    public Vector getRepBlockList(int NoOfVolBlocks)
    {
        Vector BlockList= new Vector(NoOfVolBlocks);
       
       int BeginPos    =   0;  
       BeginPos = ParseString.indexOf((new String("<VolBlock>").toUpperCase()),BeginPos);
       
       for(int i = 0 ;i < NoOfVolBlocks ;i++)
       {
         JPDBFragment   isFrag   =   new JPDBFragment();
           
         // Unlike getReminder, searches here have no end bound. <ID> is the first one at or after
         // BeginPos, so a block without it takes the value of a later block. If none remains,
         // substring throws and the object is still added with m_nId unassigned.
         try {
				isFrag.m_nId   =    Integer.parseInt(CopyString.substring( ParseString.indexOf((new String("<Id>").toUpperCase()),BeginPos)+   
                         (new String("<Id>").toUpperCase()).length(),                             
                    	ParseString.indexOf((new String("</Id>").toUpperCase()),BeginPos)));    
                    	  
           }
			catch ( StringIndexOutOfBoundsException e )
			{
            }			    
           
         // Moves past this block's closing tag. With "</VOLBLOCK>" found at 50, the next search
         // starts at 50 + 11 = 61. With no closing tag left, BeginPos becomes -1 + 11 = 10, and
         // later objects are read from near the start of the text.
         BeginPos=ParseString.indexOf((new String("</VolBlock>").toUpperCase()),BeginPos)
                                  +(new String("</VolBlock>").toUpperCase()).length();
           
         BlockList.addElement(isFrag);
       }
       return(BlockList);
    }
    
    
    /**
     * Reads DocPerVol <DOCSPERVOLUMEPERSITE> blocks into JPDBISReplicateDoc, storing the
     * <DOCSEXISTING> value in m_nDocsReplicated. The tag is searched with its closing '>', so it
     * never matches the <DOCSPERVOLUMEPERSITEBTWDATES> tag.
     */
    public Vector getDocListPerVolPerSite(int DocPerVol)
    {
       Vector BlockList= new Vector(DocPerVol);
       
       int BeginPos    =   0;  
       BeginPos = ParseString.indexOf((new String("<DocsPerVolumePerSite>").toUpperCase()),BeginPos);
       
       for(int i = 0 ;i < DocPerVol ;i++)
       {
         JPDBISReplicateDoc     isVolDoc   =   new JPDBISReplicateDoc();
           
         // All four fields share one try. The first missing tag skips every assignment after it,
         // while those before it keep their values. Without <VOLUMEID>, for example, the object
         // has m_nDocsReplicated and m_nSiteId but no m_nVolumeId or m_nSumDocSize.
         try {
                    isVolDoc.m_nDocsReplicated    =    Integer.parseInt(CopyString.substring( ParseString.indexOf((new String("<DocsExisting>").toUpperCase()),BeginPos)+   
                         (new String("<DocsExisting>").toUpperCase()).length(),                             
                    	ParseString.indexOf((new String("</DocsExisting>").toUpperCase()),BeginPos)));    
                    	 isVolDoc.m_nSiteId  =    Short.parseShort(CopyString.substring( ParseString.indexOf((new String("<SiteId>").toUpperCase()),BeginPos)+   
                         (new String("<SiteId>").toUpperCase()).length(),                             
                    	ParseString.indexOf((new String("</SiteId>").toUpperCase()),BeginPos)));    
                    	 isVolDoc.m_nVolumeId=    Short.parseShort(CopyString.substring( ParseString.indexOf((new String("<VolumeId>").toUpperCase()),BeginPos)+   
                         (new String("<VolumeId>").toUpperCase()).length(),                             
                    	ParseString.indexOf((new String("</VolumeId>").toUpperCase()),BeginPos)));    
                                
				// The size sum is parsed as a long, so values above 2147483647 are accepted. Text
				// outside the long range throws NumberFormatException, which is not caught.
				isVolDoc.m_nSumDocSize=    Long.parseLong(CopyString.substring( ParseString.indexOf((new String("<DocSizeSum>").toUpperCase()),BeginPos)+   
                         (new String("<DocSizeSum>").toUpperCase()).length(),                             
                    	ParseString.indexOf((new String("</DocSizeSum>").toUpperCase()),BeginPos)));
				
				}
			catch ( StringIndexOutOfBoundsException e )
			{
            }			    
           
         BeginPos=ParseString.indexOf((new String("</DocsPerVolumePerSite>").toUpperCase()),BeginPos)
                                  +(new String("</DocsPerVolumePerSite>").toUpperCase()).length();
           
         BlockList.addElement(isVolDoc);
       }
       return(BlockList);
    }
    
    
    
    /**
     * Same fields and rules as getDocListPerVolPerSite, but read from
     * <DOCSPERVOLUMEPERSITEBTWDATES> blocks. The closing tag used to advance must match this
     * wrapper, or the next block would start at the wrong place.
     */
    public Vector getDocListPerVolPerSiteBtwDates(int DocPerVol)
    {
       Vector BlockList= new Vector(DocPerVol);
       
       int BeginPos    =   0;  
       BeginPos = ParseString.indexOf((new String("<DocsPerVolumePerSiteBtwDates>").toUpperCase()),BeginPos);
       
       for(int i = 0 ;i < DocPerVol ;i++)
       {
         JPDBISReplicateDoc     isVolDoc   =   new JPDBISReplicateDoc();
           
         try {
                    isVolDoc.m_nDocsReplicated    =    Integer.parseInt(CopyString.substring( ParseString.indexOf((new String("<DocsExisting>").toUpperCase()),BeginPos)+   
                         (new String("<DocsExisting>").toUpperCase()).length(),                             
                    	ParseString.indexOf((new String("</DocsExisting>").toUpperCase()),BeginPos)));    
                    	 isVolDoc.m_nSiteId  =    Short.parseShort(CopyString.substring( ParseString.indexOf((new String("<SiteId>").toUpperCase()),BeginPos)+   
                         (new String("<SiteId>").toUpperCase()).length(),                             
                    	ParseString.indexOf((new String("</SiteId>").toUpperCase()),BeginPos)));    
                    	 isVolDoc.m_nVolumeId=    Short.parseShort(CopyString.substring( ParseString.indexOf((new String("<VolumeId>").toUpperCase()),BeginPos)+   
                         (new String("<VolumeId>").toUpperCase()).length(),                             
                    	ParseString.indexOf((new String("</VolumeId>").toUpperCase()),BeginPos))); 
                    	 isVolDoc.m_nSumDocSize=    Long.parseLong(CopyString.substring( ParseString.indexOf((new String("<DocSizeSum>").toUpperCase()),BeginPos)+   
                         (new String("<DocSizeSum>").toUpperCase()).length(),                             
                    	ParseString.indexOf((new String("</DocSizeSum>").toUpperCase()),BeginPos)));
				
				}
			catch ( StringIndexOutOfBoundsException e )
			{
            }			    
           
         BeginPos=ParseString.indexOf((new String("</DocsPerVolumePerSiteBtwDates>").toUpperCase()),BeginPos)
                                  +(new String("</DocsPerVolumePerSiteBtwDates>").toUpperCase()).length();
           
         BlockList.addElement(isVolDoc);
       }
       return(BlockList);
    }
    
    
    
    /**
     * Reads NoOfVolumes <VOLUMEINFO> blocks into JPDBISVolume, with the volume id and home site
     * both parsed as short.
     */
    public Vector getVolumeHomesite(int NoOfVolumes)
    {
       Vector BlockList= new Vector(NoOfVolumes);
       
       int BeginPos    =   0;  
       BeginPos = ParseString.indexOf((new String("<VolumeInfo>").toUpperCase()),BeginPos);
      
       for(int i = 0 ;i < NoOfVolumes ;i++)
       {
         JPDBISVolume   isVol   =   new JPDBISVolume();
           
         // If <VOLUMEID> is missing, the home site is skipped too, since both share one try.
         try {
				    isVol.m_nVolumeId=    Short.parseShort(CopyString.substring( ParseString.indexOf((new String("<VolumeId>").toUpperCase()),BeginPos)+   
                         (new String("<VolumeId>").toUpperCase()).length(),                             
                    	ParseString.indexOf((new String("</VolumeId>").toUpperCase()),BeginPos)));
				    isVol.m_nHomeSite=    Short.parseShort(CopyString.substring( ParseString.indexOf((new String("<HomeSite>").toUpperCase()),BeginPos)+   
                         (new String("<HomeSite>").toUpperCase()).length(),                             
                    	ParseString.indexOf((new String("</HomeSite>").toUpperCase()),BeginPos)));  
			}
			catch ( StringIndexOutOfBoundsException e )
			{
            }  
           
                         
           
         BeginPos=ParseString.indexOf((new String("</VolumeInfo>").toUpperCase()),BeginPos)
                                  +(new String("</VolumeInfo>").toUpperCase()).length();
           
         BlockList.addElement(isVol);
       }
       return(BlockList);
    }
    
    
    
    
    
    /**
     * Reads NumberOfRep <VOLUMEREPSITE> blocks. The <SITEID> value of each is stored in m_nId.
     */
    public Vector getVolRepList(int NumberOfRep)
    {
       Vector BlockList= new Vector(NumberOfRep);
       
       int BeginPos    =   0;  
       BeginPos = ParseString.indexOf((new String("<VolumeRepsite>").toUpperCase()),BeginPos);
       
       for(int i = 0 ;i < NumberOfRep ;i++)
       {
         JPDBISVolReplica   isVol    =   new JPDBISVolReplica();
           
         try {
				    isVol.m_nVolumeId   =    Short.parseShort(CopyString.substring( ParseString.indexOf((new String("<VolumeId>").toUpperCase()),BeginPos)+   
                         (new String("<VolumeId>").toUpperCase()).length(),                             
                    	ParseString.indexOf((new String("</VolumeId>").toUpperCase()),BeginPos)));
				    isVol.m_nId         =    Short.parseShort(CopyString.substring( ParseString.indexOf((new String("<SiteId>").toUpperCase()),BeginPos)+   
                         (new String("<SiteId>").toUpperCase()).length(),                             
                    	ParseString.indexOf((new String("</SiteId>").toUpperCase()),BeginPos)));      
			
			}
			catch ( StringIndexOutOfBoundsException e )
			{
            }
                         
           
         BeginPos=ParseString.indexOf((new String("</VolumeRepsite>").toUpperCase()),BeginPos)
                                  +(new String("</VolumeRepsite>").toUpperCase()).length();
           
         BlockList.addElement(isVol);
       }
       return(BlockList);
    }
    
    /**
     * Reads NumberOfRep <LOCKEDVOLUMEBLOCK> blocks. <LOCKBYUSER> goes into m_nUserId and
     * <FORPROCESSID> into m_nProcId.
     */
    public Vector getlockVolBlockList(int NumberOfRep)
    {
       Vector BlockList= new Vector(NumberOfRep);
       
       int BeginPos    =   0;  
       BeginPos = ParseString.indexOf((new String("<LockedVolumeBlock>").toUpperCase()),BeginPos);
       
       for(int i = 0 ;i < NumberOfRep ;i++)
       {
         JPDBISVolBlockList     isVolBlock   =   new JPDBISVolBlockList();
           
         // Fields are assigned in tag order inside one try. A missing <VOLBLOCKID> keeps the site
         // and volume ids but leaves m_nVolBlockId, m_nUserId and m_nProcId unassigned.
         try {
				    isVolBlock.m_nSiteId            =    Short.parseShort(CopyString.substring( ParseString.indexOf((new String("<SiteId>").toUpperCase()),BeginPos)+   
                         (new String("<SiteId>").toUpperCase()).length(),                             
                    	ParseString.indexOf((new String("</SiteId>").toUpperCase()),BeginPos)));
				    isVolBlock.m_nVolumeId          =    Short.parseShort(CopyString.substring( ParseString.indexOf((new String("<VolumeId>").toUpperCase()),BeginPos)+   
                         (new String("<VolumeId>").toUpperCase()).length(),                             
                    	ParseString.indexOf((new String("</VolumeId>").toUpperCase()),BeginPos))); 
				    isVolBlock.m_nVolBlockId        =    Integer.parseInt(CopyString.substring( ParseString.indexOf((new String("<VolBlockId>").toUpperCase()),BeginPos)+   
                         (new String("<VolBlockId>").toUpperCase()).length(),                             
                    	ParseString.indexOf((new String("</VolBlockId>").toUpperCase()),BeginPos))); 
				    isVolBlock.m_nUserId            =    Integer.parseInt(CopyString.substring( ParseString.indexOf((new String("<LockByUser>").toUpperCase()),BeginPos)+ 
                         (new String("<LockByUser>").toUpperCase()).length(),                             
                    	ParseString.indexOf((new String("</LockByUser>").toUpperCase()),BeginPos))); 
				    // The process id is parsed as short, so a value above 32767 throws
				    // NumberFormatException out of the method.
				    isVolBlock.m_nProcId            =    Short.parseShort(CopyString.substring( ParseString.indexOf((new String("<ForProcessId>").toUpperCase()),BeginPos)+   
                         (new String("<ForProcessId>").toUpperCase()).length(),                             
                     ParseString.indexOf((new String("</ForProcessId>").toUpperCase()),BeginPos)));       
			
			}
			catch ( StringIndexOutOfBoundsException e )
			{
            }
                         
           
         BeginPos=ParseString.indexOf((new String("</LockedVolumeBlock>").toUpperCase()),BeginPos)
                                  +(new String("</LockedVolumeBlock>").toUpperCase()).length();
           
         BlockList.addElement(isVolBlock);
       }
       return(BlockList);
    }
    
    
    
	/** This method is used to get the Site Volume Total Size from the available 
XMLWriter datafile. */
    public Vector getSiteVolumeTotalSize(int RecordsforTotalSize)
    {
       // Reuses JPDBISReplicateDoc and stores <TOTALSIZE> in m_nSumDocSize. m_nDocsReplicated is
       // never assigned here.
       Vector BlockList= new Vector(RecordsforTotalSize);
       
       int BeginPos    =   0;  
       BeginPos = ParseString.indexOf((new String("<VolTotalSizeInfo>").toUpperCase()),BeginPos);
       
       for(int i = 0 ;i < RecordsforTotalSize ;i++)
       {
         JPDBISReplicateDoc     isVolDoc   =   new JPDBISReplicateDoc();
           
         try {
						isVolDoc.m_nSiteId=    Short.parseShort(CopyString.substring( ParseString.indexOf((new String("<SiteId>").toUpperCase()),BeginPos)+   
                         (new String("<SiteId>").toUpperCase()).length(),                             
                    	ParseString.indexOf((new String("</SiteId>").toUpperCase()),BeginPos)));
				    isVolDoc.m_nVolumeId=    Short.parseShort(CopyString.substring( ParseString.indexOf((new String("<VolumeId>").toUpperCase()),BeginPos)+   
                         (new String("<VolumeId>").toUpperCase()).length(),                             
                    	ParseString.indexOf((new String("</VolumeId>").toUpperCase()),BeginPos)));
         	isVolDoc.m_nSumDocSize=    Long.parseLong(CopyString.substring( ParseString.indexOf((new String("<TotalSize>").toUpperCase()),BeginPos)+   
                         (new String("<TotalSize>").toUpperCase()).length(),                             
                    	ParseString.indexOf((new String("</TotalSize>").toUpperCase()),BeginPos)));
				}
			catch ( StringIndexOutOfBoundsException e )
			{
            }
                         
           
         BeginPos=ParseString.indexOf((new String("</VolTotalSizeInfo>").toUpperCase()),BeginPos)
                                  +(new String("</VolTotalSizeInfo>").toUpperCase()).length();
           
         BlockList.addElement(isVolDoc);
       }
       return(BlockList);
    }   
    
    
    
    /** This method is used to get the Site Volume Free Sizes from the available 
XMLWriter datafile. */
    public Vector getSiteVolumeFreeSize(int RecordsforFreeSize)
    {
       // Reuses JPDBISReplicateDoc and stores <FREESIZE> in m_nSumDocSize, so callers must know
       // which method filled a list to read that field. m_nDocsReplicated is never assigned here.
       Vector BlockList= new Vector(RecordsforFreeSize);
       
       int BeginPos    =   0;  
       BeginPos = ParseString.indexOf((new String("<VolFreeSizeInfo>").toUpperCase()),BeginPos);
       
       for(int i = 0 ;i < RecordsforFreeSize ;i++)
       {
         JPDBISReplicateDoc     isVolDoc    =   new JPDBISReplicateDoc();
           
         try {
				    isVolDoc.m_nSiteId  =    Short.parseShort(CopyString.substring( ParseString.indexOf((new String("<SiteId>").toUpperCase()),BeginPos)+   
                         (new String("<SiteId>").toUpperCase()).length(),                             
                    	ParseString.indexOf((new String("</SiteId>").toUpperCase()),BeginPos)));
				    isVolDoc.m_nVolumeId=    Short.parseShort(CopyString.substring( ParseString.indexOf((new String("<VolumeId>").toUpperCase()),BeginPos)+   
                         (new String("<VolumeId>").toUpperCase()).length(),                             
                    	ParseString.indexOf((new String("</VolumeId>").toUpperCase()),BeginPos))); 
                      	isVolDoc.m_nSumDocSize=    Long.parseLong(CopyString.substring( ParseString.indexOf((new String("<FreeSize>").toUpperCase()),BeginPos)+   
                         (new String("<FreeSize>").toUpperCase()).length(),                             
                    	ParseString.indexOf((new String("</FreeSize>").toUpperCase()),BeginPos)));
				}
			catch ( StringIndexOutOfBoundsException e )
			{
            }          
         BeginPos=ParseString.indexOf((new String("</VolFreeSizeInfo>").toUpperCase()),BeginPos)
                                  +(new String("</VolFreeSizeInfo>").toUpperCase()).length();
           
         BlockList.addElement(isVolDoc);
       }
       return(BlockList);
    }
    
    
}

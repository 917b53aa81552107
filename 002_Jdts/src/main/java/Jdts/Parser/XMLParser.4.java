package Jdts.Parser;
import Jdts.DataObject.JPDBDataDefProperty;
import Jdts.DataObject.JPDBFolderProperty;
import java.util.Vector;

/**
 * Pulls folder and data definition records out of tagged text by locating start and end tags by
 * position rather than through an XML parser, so attributes, nesting and entities are not
 * interpreted.
 */
public class XMLParser {

	/**
	 * Searched with upper-cased tag names, so the tags in it must be upper case; positions found
	 * here are applied to CopyString, so both must hold the same text at the same offsets.
	 */
	private String ParseString	= null;	
        private String CopyString	= null; //Copy of ParseString which is not converted into UpperCase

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

}

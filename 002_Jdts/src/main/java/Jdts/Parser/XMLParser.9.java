package Jdts.Parser;

import Jdts.DataObject.JPDBDocumentProperty;
import Jdts.DataObject.JPDBIdValues;

/**
 * Reads values by finding upper-cased tag names with indexOf rather than with an XML parser. An
 * opening tag that carries attributes or inner whitespace is never found, and only the first
 * occurrence of each tag counts.
 */
public class XMLParser
{
	/**
	 * Every tag position is searched for here, so this text must be in upper case to match the
	 * upper-cased tag names. Must be set before getDocumentProperty runs; while it is null the
	 * first search throws NullPointerException, and no catch here handles it.
	 */
	private String ParseString = null;
	
	/**
	 * Values are cut from this string at positions found in ParseString, so both strings must hold
	 * the same text at the same indices.
	 */
	private String CopyString = null;
	
	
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

}

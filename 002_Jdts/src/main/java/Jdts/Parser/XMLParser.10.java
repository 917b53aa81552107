package Jdts.Parser;
import Jdts.DataObject.JPDBDocumentProperty;
import java.util.Vector;

/**
 * Pulls document entries out of tag-delimited text by plain string search, not by an XML parser.
 * Tags are matched only in the exact form "<NAME>", so a tag carrying attributes or extra spaces
 * is not found.
 */
public class XMLParser {

	/**
	 * Text searched for tag positions; it must contain upper-case tags.
	 */
	private String ParseString = null;
    /**
     * Text the values are cut from, using positions found in ParseString.
     */
    private String CopyString = null;
    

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
                        strBuffer.append(getFirstValueOf("Keyword"));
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
    
}

package Jdts.Parser;

import Jdts.DataObject.JPDBCabinetStructure;
import Jdts.DataObject.JPDBFTSDocument;
import Jdts.DataObject.JPDBFragment;
import Jdts.DataObject.JPDBFragmentComp;
import Jdts.DataObject.JPDBISVolReplica;
import Jdts.DataObject.JPDBMessage;
import Jdts.DataObject.JPDBReference;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Reads tag-delimited text by plain string search, not an XML parser. Tags are looked up in
 * ParseString in upper case, and each value is cut from CopyString at the positions found there.
 * The two strings must therefore hold the same text at the same indexes, and values come out as
 * CopyString holds them.
 */
public class XMLParser {
   
    /**
     * Holds the text searched for upper-case tags; must be non-null before any getter is called.
     */
    private String ParseString = null;
    /**
     * Holds the text values are cut from; must line up index for index with ParseString.
     */
    private String CopyString = null;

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
   
}

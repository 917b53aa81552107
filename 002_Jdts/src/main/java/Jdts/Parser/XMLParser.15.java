package Jdts.Parser;
import Jdts.DataObject.JPDBFragment;
import Jdts.DataObject.JPDBISReplicateDoc;
import Jdts.DataObject.JPDBISVolBlockList;
import Jdts.DataObject.JPDBISVolReplica;
import Jdts.DataObject.JPDBISVolume;
import Jdts.DataObject.JPDBReminder;
import java.util.Vector;

public class XMLParser 
{

    /**
     * Tags are always searched for in ParseString, and always in upper case. Values are cut from
     * CopyString at the same offsets. So CopyString must hold the same text at the same length as
     * ParseString, differing at most in letter case, and values keep their own case. Both must be
     * set before any get method runs, since a null field makes indexOf throw NullPointerException.
     */
    private String  ParseString                 =   null;
    private String  CopyString                  =   null;

   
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

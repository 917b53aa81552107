/*
 * Builds the XML text of a transaction request as plain strings, with one writer for each kind of
 * repository object. CreateInputFile starts the document with an XML declaration, a root element
 * named after the transaction with an _Input suffix, and an Option element. It also records the
 * transaction name in the single instance field, which CloseInputFile reads back to close the same
 * root, so the two must be called in that order on one instance. In between, each Write method
 * turns one data object, or a Vector of them, into indented child elements and returns the text
 * without writing it anywhere. Most writers leave an element out when its field holds an unset
 * marker: null for strings, zero for flags, and a negative or sometimes zero number for indexes
 * and counts.
 */
package Jdts.Parser;

import Jdts.DataObject.JPDBAlarm;
import Jdts.DataObject.JPDBAnnotationGroupProperty;
import Jdts.DataObject.JPDBApplicationProperty;
import Jdts.DataObject.JPDBAttachment;
import Jdts.DataObject.JPDBAuditLog;
import Jdts.DataObject.JPDBCabinetProperty;
import Jdts.DataObject.JPDBCabinetStructure;
import Jdts.DataObject.JPDBDataDefFieldProperty;
import Jdts.DataObject.JPDBDataDefProperty;
import Jdts.DataObject.JPDBDocumentProperty;
import Jdts.DataObject.JPDBFTSDocument;
import Jdts.DataObject.JPDBFolderProperty;
import Jdts.DataObject.JPDBForm;
import Jdts.DataObject.JPDBFragment;
import Jdts.DataObject.JPDBGlobalIndexProperty;
import Jdts.DataObject.JPDBGroupProperty;
import Jdts.DataObject.JPDBISAddress;
import Jdts.DataObject.JPDBISDoc;
import Jdts.DataObject.JPDBISIdPath;
import Jdts.DataObject.JPDBISReplicate;
import Jdts.DataObject.JPDBISSite;
import Jdts.DataObject.JPDBISVolReplica;
import Jdts.DataObject.JPDBISVolume;
import Jdts.DataObject.JPDBIdValues;
import Jdts.DataObject.JPDBInteger;
import Jdts.DataObject.JPDBKeywordProperty;
import Jdts.DataObject.JPDBMessage;
import Jdts.DataObject.JPDBReference;
import Jdts.DataObject.JPDBReminder;
import Jdts.DataObject.JPDBSearchProperty;
import Jdts.DataObject.JPDBServiceProperty;
import Jdts.DataObject.JPDBUserGroupACL;
import Jdts.DataObject.JPDBUserProperty;
import Jdts.DataObject.JPDBVersionProperty;

import java.io.UnsupportedEncodingException;
import java.util.StringTokenizer;
import java.util.Vector;

public class XMLFileProcessor
{

	/**
	 * Transaction name recorded by CreateInputFile so that CloseInputFile can emit the matching
	 * root end tag. It stays null until CreateInputFile runs, and each new CreateInputFile call
	 * replaces it, so one instance tracks only one open document at a time.
	 */
	private String TransactionName = null;
	
    /**
     * No setup is needed; the only state is filled in later by CreateInputFile.
     */
    public XMLFileProcessor()
    {
    }

    /**
     * Returns the opening of a request document and stores transName for CloseInputFile. For a
     * name of Fetch, the result is the XML declaration line, an opening Fetch_Input tag and an
     * Option element holding Fetch, each on its own line.
     */
    public String CreateInputFile(String transName)
    {
        // Saved before anything is built so that a later CloseInputFile on this instance can
        // rebuild the same root name.
        TransactionName = transName;
        // A fresh buffer is used on each call; only the stored name persists, so several documents
        // can be built one after another on one instance.
        StringBuffer pString = new StringBuffer();
        pString.append("<?xml version=\"1.0\"?>\n");
        pString.append("<" + transName + "_Input>\n");
        // Option repeats the transaction name as text, so the root name and the Option value
        // always match.
        pString.append("  <Option>" + transName + "</Option>\n");		
        return pString.toString();
    }

    /**
     * Closes the root opened by CreateInputFile by appending _Input to the stored name. If called
     * before any CreateInputFile, string concatenation turns the null name into the text null,
     * giving a closing tag named null_Input.
     */
    public String CloseInputFile()     
    {
        StringBuffer pString = new StringBuffer();
        pString.append("</" + TransactionName + "_Input>\n");
        return pString.toString(); 
    }
    
    public void WriteFile(String ProcessString)
    {
        String XmlFileName = null;

    }
 
    /**
     * Wraps one value in an element named ValueOf, indented two spaces and followed by a newline.
     * For example, ValueOf Count and Value 5 give a Count element holding 5. A null Value yields
     * an empty string, so the result can be appended unconditionally to leave the element out.
     */
    public String WriteValueOf(String ValueOf, String Value)
    {
        StringBuffer pString = new StringBuffer();
        // Only null is tested, so an empty Value still produces an element with no text between
        // its tags.
        if(Value!=null)
        {		
            pString.append("  <");
            pString.append(ValueOf);
            pString.append(">");
            pString.append(Value);
            pString.append("</");
            pString.append(ValueOf);
            pString.append(">\n");
        }
        return pString.toString();
    }

    /**
     * Emits CabinetName and UserDBId with no presence test. A null cabinetName appears as the text
     * null, and userDbId is written whatever its value, including zero or a negative number.
     */
    public String WriteConnectInfo(String cabinetName, int userDbId)
    {
        StringBuffer pString = new StringBuffer();
        pString.append("  <CabinetName>");
        pString.append(cabinetName);
        pString.append("</CabinetName>\n");
        pString.append("  <UserDBId>" );
        pString.append(userDbId);
        pString.append("</UserDBId>\n");

        return pString.toString();
    }

    /**
     * Serializes one user inside a User element. Strings are written when non-null, UserIndex and
     * Account when zero or more, and UserAlive when non-zero. The inbox, sent-item and trash
     * values are written only when strictly positive, so a zero inbox value is left out while a
     * zero user index is kept.
     */
    public String WriteUserProperty(JPDBUserProperty userProp)
    {
        StringBuffer pString = new StringBuffer();
        // The User element is opened and closed unconditionally, so a user with every field unset
        // still yields an empty User pair on two lines.
        pString.append("  <User>\n");
        // A negative index marks the user index as unset; zero counts as a real index and is
        // written.
        if(userProp.m_nUserIndex>=0)
        {		
            pString.append("    <UserIndex>");
            pString.append(userProp.m_nUserIndex);
            pString.append("</UserIndex>\n");
        }
        if(userProp.m_strUserName!=null)
        {		
            pString.append("    <Name>");
            pString.append(userProp.m_strUserName);
            pString.append("</Name>\n");
        }

        if(userProp.m_strPassword!=null)
        {		
            pString.append("    <Password>");
            pString.append(userProp.m_strPassword);
            pString.append("</Password>\n");
        }

        if(userProp.m_strPersonalName!=null)
        {		
            pString.append("    <PersonalName>");
            pString.append(userProp.m_strPersonalName);
            pString.append("</PersonalName>\n");
        }

        if(userProp.m_strFamilyName!=null)
        {		
            pString.append("    <FamilyName>");
            pString.append(userProp.m_strFamilyName);
            pString.append("</FamilyName>\n");
        }

        // The created-time field is written under the tag CreationDateTime, the same tag the
        // group, cabinet and folder writers use.
        if(userProp.m_strCreatedDateTime!=null)
        {		
            pString.append("    <CreationDateTime>");
            pString.append(userProp.m_strCreatedDateTime);
            pString.append("</CreationDateTime>\n");
        }

        if(userProp.m_strExpiryDateTime!=null)
        {		
            pString.append("    <ExpiryDateTime>");
            pString.append(userProp.m_strExpiryDateTime);
            pString.append("</ExpiryDateTime>\n");
        }

        if(userProp.m_strPrivileges!=null)
        {		
            pString.append("    <Privileges>");
            pString.append(userProp.m_strPrivileges);
            pString.append("</Privileges>\n");
        }

        if(userProp.m_strComment!=null)
        {		
            pString.append("    <Comment>");
            pString.append(userProp.m_strComment);
            pString.append("</Comment>\n");
        }

        // Account zero is kept; only a negative account is dropped.
        if(userProp.m_nAccount>=0)
        {		
            pString.append("    <Account>");
            pString.append(userProp.m_nAccount);
            pString.append("</Account>\n");
        }

        if(userProp.m_strDeletedDateTime!=null)
        {		
            pString.append("    <DeletedDateTime>");
            pString.append(userProp.m_strDeletedDateTime);
            pString.append("</DeletedDateTime>\n");
        }

        // Written only when the alive marker is non-zero, so a zero marker drops the element
        // entirely rather than writing 0.
        if(userProp.m_cUserAlive!=0)
        {		
            pString.append("    <UserAlive>");
            pString.append(userProp.m_cUserAlive);
            pString.append("</UserAlive>\n");
        }

        // The inbox, sent-item and trash values use a strictly positive test, unlike UserIndex and
        // Account, so zero counts as unset for these three.
        if(userProp.m_nUserInbox>0)
        {		
            pString.append("    <UserInbox>");
            pString.append(userProp.m_nUserInbox);
            pString.append("</UserInbox>\n");
        }

        if(userProp.m_nUserSentItem>0)
        {		
            pString.append("    <UserSentItem>");
            pString.append(userProp.m_nUserSentItem);
            pString.append("</UserSentItem>\n");
        }

        if(userProp.m_nUserTrash>0)
        {		
            pString.append("    <UserTrash>");
            pString.append(userProp.m_nUserTrash);
            pString.append("</UserTrash>\n");
        }


        pString.append("  </User>\n");

        return pString.toString();
    }

    /**
     * Serializes every user in the Vector with the same element rules as WriteUserProperty, inside
     * a Users wrapper that appears only when the Vector has at least one element. An empty Vector
     * gives an empty string, a null Vector throws NullPointerException at size(), and a non-user
     * element makes the cast throw ClassCastException.
     */
    public String WriteUserList(Vector userList)
    {
        int NoOfUsers = userList.size();
        JPDBUserProperty userProp=null;

        StringBuffer pString = new StringBuffer();

        // The opening and closing wrappers share the same count test, so they appear together or
        // not at all.
        if(NoOfUsers>0)
            pString.append("<Users>\n");

        for(int i=0;i<NoOfUsers;i++)
        {
            // The per-user body below matches WriteUserProperty line for line, so a change to the
            // user element layout has to be made in both places.
            userProp=(JPDBUserProperty)userList.elementAt(i);

            pString.append("  <User>\n");

            if(userProp.m_nUserIndex>=0)
            {		
                pString.append("    <UserIndex>");
                pString.append(userProp.m_nUserIndex);
                pString.append("</UserIndex>\n");
            }

            if(userProp.m_strUserName!=null)
            {		
                pString.append("    <Name>");
                pString.append(userProp.m_strUserName);
                pString.append("</Name>\n");
            }

            if(userProp.m_strPassword!=null)
            {		
                pString.append("    <Password>");
                pString.append(userProp.m_strPassword);
                pString.append("</Password>\n");
            }

            if(userProp.m_strPersonalName!=null)
            {		
                pString.append("    <PersonalName>");
                pString.append(userProp.m_strPersonalName);
                pString.append("</PersonalName>\n");
            }

            if(userProp.m_strFamilyName!=null)
            {		
                pString.append("    <FamilyName>");
                pString.append(userProp.m_strFamilyName);
                pString.append("</FamilyName>\n");
            }

            if(userProp.m_strCreatedDateTime!=null)
            {		
                pString.append("    <CreationDateTime>");
                pString.append(userProp.m_strCreatedDateTime);
                pString.append("</CreationDateTime>\n");
            }

            if(userProp.m_strExpiryDateTime!=null)
            {		
                pString.append("    <ExpiryDateTime>");
                pString.append(userProp.m_strExpiryDateTime);
                pString.append("</ExpiryDateTime>\n");
            }

            if(userProp.m_strPrivileges!=null)
            {		
                pString.append("    <Privileges>");
                pString.append(userProp.m_strPrivileges);
                pString.append("</Privileges>\n");
            }

            if(userProp.m_strComment!=null)
            {		
                pString.append("    <Comment>");
                pString.append(userProp.m_strComment);
                pString.append("</Comment>\n");
            }

            if(userProp.m_nAccount>=0)
            {		
                pString.append("    <Account>");
                pString.append(userProp.m_nAccount);
                pString.append("</Account>\n");
            }

            if(userProp.m_strDeletedDateTime!=null)
            {		
                pString.append("    <DeletedDateTime>");
                pString.append(userProp.m_strDeletedDateTime);
                pString.append("</DeletedDateTime>\n");
            }

            if(userProp.m_cUserAlive!=0)
            {		
                pString.append("    <UserAlive>");
                pString.append(userProp.m_cUserAlive);
                pString.append("</UserAlive>\n");
            }

            if(userProp.m_nUserInbox>0)
            {		
                pString.append("    <UserInbox>");
                pString.append(userProp.m_nUserInbox);
                pString.append("</UserInbox>\n");
            }

            if(userProp.m_nUserSentItem>0)
            {		
                pString.append("    <UserSentItem>");
                pString.append(userProp.m_nUserSentItem);
                pString.append("</UserSentItem>\n");
            }

            if(userProp.m_nUserTrash>0)
            {		
                pString.append("    <UserTrash>");
                pString.append(userProp.m_nUserTrash);
                pString.append("</UserTrash>\n");
            }

            pString.append("  </User>\n");
        }
        if(NoOfUsers>0)
            pString.append("</Users>\n");

        return pString.toString();
    }

    /**
     * Serializes one group inside a Group element. GroupIndex, MainGroupIndex and OwnerIndex are
     * written when zero or more, so a negative value marks each as unset; the string fields are
     * written when non-null.
     */
    public String WriteGroupProperty(JPDBGroupProperty groupProp)
    {
        StringBuffer pString = new StringBuffer();
        // The Group element is always written, so a group with every field unset still produces an
        // empty pair.
        pString.append("  <Group>\n");
        if(groupProp.m_nGroupIndex>=0)
        {		
            pString.append("    <GroupIndex>");
            pString.append(groupProp.m_nGroupIndex);
            pString.append("</GroupIndex>\n");
        }

        // MainGroupIndex is tested on its own, so it can appear even when the group's own
        // GroupIndex is negative and left out.
        if(groupProp.m_nMainGroupIndex>=0)
        {		
            pString.append("    <MainGroupIndex>");
            pString.append(groupProp.m_nMainGroupIndex);
            pString.append("</MainGroupIndex>\n");
        }

        if(groupProp.m_strGroupName!=null)
        {		
            pString.append("    <GroupName>");
            pString.append(groupProp.m_strGroupName);
            pString.append("</GroupName>\n");
        }

        if(groupProp.m_strCreatedDateTime!=null)
        {		
            pString.append("    <CreationDateTime>");
            pString.append(groupProp.m_strCreatedDateTime);
            pString.append("</CreationDateTime>\n");
        }

        if(groupProp.m_strExpiryDateTime!=null)
        {		
            pString.append("    <ExpiryDateTime>");
            pString.append(groupProp.m_strExpiryDateTime);
            pString.append("</ExpiryDateTime>\n");
        }

        if(groupProp.m_strPrivileges!=null)
        {		
            pString.append("    <Privileges>");
            pString.append(groupProp.m_strPrivileges);
            pString.append("</Privileges>\n");
        }

        // The owner index and owner name are checked separately, and neither depends on the other.
        if(groupProp.m_nOwnerIndex>=0)
        {		
            pString.append("    <OwnerIndex>");
            pString.append(groupProp.m_nOwnerIndex);
            pString.append("</OwnerIndex>\n");
        }

        if(groupProp.m_strOwnerName!=null)
        {		
            pString.append("    <OwnerName>");
            pString.append(groupProp.m_strOwnerName);
            pString.append("</OwnerName>\n");
        }
        
        if(groupProp.m_strComment!=null)
        {		
            pString.append("    <Comment>");
            pString.append(groupProp.m_strComment);
            pString.append("</Comment>\n");
        }

        pString.append("  </Group>\n");

        return pString.toString();
    }

    /**
     * Writes a Groups wrapper holding one Group element per Vector element, using the same field
     * tests as WriteGroupProperty. An empty Vector produces neither wrapper nor content.
     */
    public String WriteGroupList(Vector groupList)
    {
        int NoOfGroups = groupList.size();
        JPDBGroupProperty groupProp=null;;

        StringBuffer pString = new StringBuffer();

        if(NoOfGroups>0)
            pString.append("<Groups>\n");

        for(int i=0;i<NoOfGroups;i++)
        {
            // Any element that is not a JPDBGroupProperty makes this cast throw
            // ClassCastException, and since nothing is returned, the groups already built are lost
            // with it.
            groupProp=(JPDBGroupProperty)groupList.elementAt(i);
            pString.append("  <Group>\n");
            if(groupProp.m_nGroupIndex>=0)
            {		
                pString.append("    <GroupIndex>");
                pString.append(groupProp.m_nGroupIndex);
                pString.append("</GroupIndex>\n");
            }

            if(groupProp.m_nMainGroupIndex>=0)
            {		
                pString.append("    <MainGroupIndex>");
                pString.append(groupProp.m_nMainGroupIndex);
                pString.append("</MainGroupIndex>\n");
            }

            if(groupProp.m_strGroupName!=null)
            {		
                pString.append("    <GroupName>");
                pString.append(groupProp.m_strGroupName);
                pString.append("</GroupName>\n");
            }

            if(groupProp.m_strCreatedDateTime!=null)
            {		
                pString.append("    <CreationDateTime>");
                pString.append(groupProp.m_strCreatedDateTime);
                pString.append("</CreationDateTime>\n");
            }

            if(groupProp.m_strExpiryDateTime!=null)
            {		
                pString.append("    <ExpiryDateTime>");
                pString.append(groupProp.m_strExpiryDateTime);
                pString.append("</ExpiryDateTime>\n");
            }

            if(groupProp.m_strPrivileges!=null)
            {		
                pString.append("    <Privileges>");
                pString.append(groupProp.m_strPrivileges);
                pString.append("</Privileges>\n");
            }

            if(groupProp.m_nOwnerIndex>=0)
            {		
                pString.append("    <OwnerIndex>");
                pString.append(groupProp.m_nOwnerIndex);
                pString.append("</OwnerIndex>\n");
            }

            if(groupProp.m_strOwnerName!=null)
            {		
                pString.append("    <OwnerName>");
                pString.append(groupProp.m_strOwnerName);
                pString.append("</OwnerName>\n");
            }
        
            if(groupProp.m_strComment!=null)
            {		
                pString.append("    <Comment>");
                pString.append(groupProp.m_strComment);
                pString.append("</Comment>\n");
            }

            pString.append("  </Group>\n");
        }

        if(NoOfGroups>0)
            pString.append("</Groups>\n");

        return pString.toString();
    }

    /**
     * Serializes one cabinet inside a Cabinet element. SecurityLevel, ImageVolumeIndex and
     * LoginUserIndex use the zero-or-more test; CabinetType, VersionFlag and CabinetLockFlag are
     * written only when non-zero; the string fields are written when non-null.
     */
    public String WriteCabinetProperty(JPDBCabinetProperty cabinetProp)
    {
        StringBuffer pString = new StringBuffer();
        // The Cabinet element wraps whatever children pass their tests; none of them is required.
        pString.append("  <Cabinet>\n");

        if(cabinetProp.m_strCabinetName!=null)
        {		
            pString.append("    <CabinetName>");
            pString.append(cabinetProp.m_strCabinetName);
            pString.append("</CabinetName>\n");
        }

        // Type, version flag and lock flag all use the non-zero test, so a zero value for any of
        // them never reaches the output through this writer.
        if(cabinetProp.m_cCabinetType!=0)
        {		
            pString.append("    <CabinetType>");
            pString.append(cabinetProp.m_cCabinetType);
            pString.append("</CabinetType>\n");
        }

        // Security level zero is written; only a negative level is dropped.
        if(cabinetProp.m_nSecurityLevel>=0)
        {		
            pString.append("    <SecurityLevel>");
            pString.append(cabinetProp.m_nSecurityLevel);
            pString.append("</SecurityLevel>\n");
        }

        if(cabinetProp.m_cVersionFlag!=0)
        {		
            pString.append("    <VersionFlag>");
            pString.append(cabinetProp.m_cVersionFlag);
            pString.append("</VersionFlag>\n");
        }

        if(cabinetProp.m_nImageVolumeIndex>=0)
        {		
            pString.append("    <ImageVolumeIndex>");
            pString.append(cabinetProp.m_nImageVolumeIndex);
            pString.append("</ImageVolumeIndex>\n");
        }

        if(cabinetProp.m_strCreatedDateTime!=null)
        {		
            pString.append("    <CreationDateTime>");
            pString.append(cabinetProp.m_strCreatedDateTime);
            pString.append("</CreationDateTime>\n");
        }

        // The rights text is copied as one opaque string, and nothing here parses it.
        if(cabinetProp.m_strLoginUserRights!=null)
        {		
            pString.append("    <LoginUserRights>");
            pString.append(cabinetProp.m_strLoginUserRights);
            pString.append("</LoginUserRights>\n");
        }

        if(cabinetProp.m_strFTSDatabasePath!=null)
        {		
            pString.append("    <FTSDatabasePath>");
            pString.append(cabinetProp.m_strFTSDatabasePath);
            pString.append("</FTSDatabasePath>\n");
        }

        // The lock flag and LockByUser are checked independently, so a lock owner name can be
        // written even when the flag is zero.
        if(cabinetProp.m_cCabinetLockFlag!=0)
        {		
            pString.append("    <CabinetLockFlag>");
            pString.append(cabinetProp.m_cCabinetLockFlag);
            pString.append("</CabinetLockFlag>\n");
        }

        if(cabinetProp.m_strLockByUser!=null)
        {		
            pString.append("    <LockByUser>");
            pString.append(cabinetProp.m_strLockByUser);
            pString.append("</LockByUser>\n");
        }

        if(cabinetProp.m_nLoginUserIndex>=0)
        {		
            pString.append("    <LoginUserIndex>");
            pString.append(cabinetProp.m_nLoginUserIndex);
            pString.append("</LoginUserIndex>\n");
        }

        if(cabinetProp.m_strPrivileges!=null)
        {		
            pString.append("    <Privileges>");
            pString.append(cabinetProp.m_strPrivileges);
            pString.append("</Privileges>\n");
        }

        pString.append("  </Cabinet>\n");

        return pString.toString();
    }


    /**
     * Serializes one folder inside a Folder element, followed by a DataDefinition block that is
     * written even when the folder has no data definition or fields. Each entry of m_vFolderData
     * packs several field attributes into its Value, separated by the character U+00FF, and is
     * unpacked here into up to five child elements. m_vFolderData must be non-null because its
     * size is read with no check.
     */
    public String WriteFolderProperty(JPDBFolderProperty folderProp)
    {
        StringBuffer pString = new StringBuffer();
        pString.append("  <Folder>\n");
        if(folderProp.m_nFolderIndex>=0)
        {		
            pString.append("    <FolderIndex>");
            pString.append(folderProp.m_nFolderIndex);
            pString.append("</FolderIndex>\n");
        }

        // ParentFolderIndex has no presence test, so every folder element carries it, including a
        // zero or negative parent.
        pString.append("    <ParentFolderIndex>");
        pString.append(folderProp.m_nParentFolderIndex);
        pString.append("</ParentFolderIndex>\n");

        // Sub-folder and document counts are written when zero, so an empty folder reports 0 for
        // both instead of leaving them out.
        if(folderProp.m_nNoOfSubFolders>=0)
        {		
            pString.append("    <NoOfSubFolders>");
            pString.append(folderProp.m_nNoOfSubFolders);
            pString.append("</NoOfSubFolders>\n");
        }

        if(folderProp.m_nNoOfDocs>=0)
        {		
            pString.append("    <NoOfDocuments>");
            pString.append(folderProp.m_nNoOfDocs);
            pString.append("</NoOfDocuments>\n");
        }

        if(folderProp.m_strFolderName!=null)
        {		
            pString.append("    <FolderName>");
            pString.append(folderProp.m_strFolderName);
            pString.append("</FolderName>\n");
        }

        if(folderProp.m_strOwner!=null)
        {		
            pString.append("    <Owner>");
            pString.append(folderProp.m_strOwner);
            pString.append("</Owner>\n");
        }

        // OwnerIndex needs a strictly positive id, so an owner id of zero is left out even though
        // the owner name above may still be written.
        if(folderProp.m_nOwnerId>0)
        {		
            pString.append("    <OwnerIndex>");
            pString.append(folderProp.m_nOwnerId);
            pString.append("</OwnerIndex>\n");
        }

        if(folderProp.m_strCreatedDateTime!=null)
        {		
            pString.append("    <CreationDateTime>");
            pString.append(folderProp.m_strCreatedDateTime);
            pString.append("</CreationDateTime>\n");
        }

        if(folderProp.m_strRevisedDateTime!=null)
        {		
            pString.append("    <RevisedDateTime>");
            pString.append(folderProp.m_strRevisedDateTime);
            pString.append("</RevisedDateTime>\n");
        }

        if(folderProp.m_strAccessDateTime!=null)
        {		
            pString.append("    <AccessDateTime>");
            pString.append(folderProp.m_strAccessDateTime);
            pString.append("</AccessDateTime>\n");
        }

        if(folderProp.m_strDeletedDateTime!=null)
        {		
            pString.append("    <DeletedDateTime>");
            pString.append(folderProp.m_strDeletedDateTime);
            pString.append("</DeletedDateTime>\n");
        }

        // ReferenceFlag, AccessType, FolderType, FolderLock, Location, VersionFlag, FinalizedFlag,
        // FillDataAlsoFlag and ACLMoreFlag in this method all use the same non-zero test.
        if(folderProp.m_cReferenceFlag!=0)
        {		
            pString.append("    <ReferenceFlag>");
            pString.append(folderProp.m_cReferenceFlag);
            pString.append("</ReferenceFlag>\n");
        }

        if(folderProp.m_cAccessType!=0)
        {		
            pString.append("    <AccessType>");
            pString.append(folderProp.m_cAccessType);
            pString.append("</AccessType>\n");
        }

        // Image volume index zero is written; only a negative index is dropped.
        if(folderProp.m_nImageVolIndex>=0)
        {		
            pString.append("    <ImageVolumeIndex>");
            pString.append(folderProp.m_nImageVolIndex);
            pString.append("</ImageVolumeIndex>\n");
        }

        if(folderProp.m_cFolderType!=0)
        {		
            pString.append("    <FolderType>");
            pString.append(folderProp.m_cFolderType);
            pString.append("</FolderType>\n");
        }

        if(folderProp.m_cFolderLock!=0)
        {		
            pString.append("    <FolderLock>");
            pString.append(folderProp.m_cFolderLock);
            pString.append("</FolderLock>\n");
        }

        if(folderProp.m_strLockByUser!=null)
        {		
            pString.append("    <LockByUser>");
            pString.append(folderProp.m_strLockByUser);
            pString.append("</LockByUser>\n");
        }

        if(folderProp.m_strMappedDirectory!=null)
        {		
            pString.append("    <MappedDirectory>");
            pString.append(folderProp.m_strMappedDirectory);
            pString.append("</MappedDirectory>\n");
        }

        if(folderProp.m_cLocation!=0)
        {		
            pString.append("    <Location>");
            pString.append(folderProp.m_cLocation);
            pString.append("</Location>\n");
        }

        if(folderProp.m_strExpiryDateTime!=null)
        {		
            pString.append("    <ExpiryDateTime>");
            pString.append(folderProp.m_strExpiryDateTime);
            pString.append("</ExpiryDateTime>\n");
        }

        if(folderProp.m_cVersionFlag!=0)
        {		
            pString.append("    <VersionFlag>");
            pString.append(folderProp.m_cVersionFlag);
            pString.append("</VersionFlag>\n");
        }

        if(folderProp.m_strComment!=null)
        {		
            pString.append("    <Comment>");
            pString.append(folderProp.m_strComment);
            pString.append("</Comment>\n");
        }

        if(folderProp.m_cFinalizedFlag!=0)
        {		
            pString.append("    <FinalizedFlag>");
            pString.append(folderProp.m_cFinalizedFlag);
            pString.append("</FinalizedFlag>\n");
        }

        if(folderProp.m_strFinalizedBy!=null)
        {		
            pString.append("    <FinalizedBy>");
            pString.append(folderProp.m_strFinalizedBy);
            pString.append("</FinalizedBy>\n");
        }

        if(folderProp.m_strFinalizedDateTime!=null)
        {		
            pString.append("    <FinalizedDateTime>");
            pString.append(folderProp.m_strFinalizedDateTime);
            pString.append("</FinalizedDateTime>\n");
        }

        if(folderProp.m_strLoginUserRights!=null)
        {		
            pString.append("    <LoginUserRights>");
            pString.append(folderProp.m_strLoginUserRights);
            pString.append("</LoginUserRights>\n");
        }

        if(folderProp.m_cFillDataAlsoFlag!=0)
        {		
            pString.append("    <FillDataAlsoFlag>");
            pString.append(folderProp.m_cFillDataAlsoFlag);
            pString.append("</FillDataAlsoFlag>\n");
        }

        // The ACL text is written as one string, and ACLMoreFlag is tested separately after it.
        if(folderProp.m_strACL!=null)
        {		
            pString.append("    <ACL>");
            pString.append(folderProp.m_strACL);
            pString.append("</ACL>\n");
        }

        if(folderProp.m_cACLMoreFlag!=0)
        {		
            pString.append("    <ACLMoreFlag>");
            pString.append(folderProp.m_cACLMoreFlag);
            pString.append("</ACLMoreFlag>\n");
        }

        // The count is taken once and decides only whether the Fields wrapper appears; the loop
        // below reads the size again.
        int NoOfFields = folderProp.m_vFolderData.size();
        // The DataDefinition wrapper sits inside Folder and is written unconditionally, so a
        // folder without a data definition still gets an empty DataDefinition pair on two lines.
        pString.append("<DataDefinition>\n");
        // A data definition index of zero is accepted here; only a negative value suppresses
        // DataDefIndex.
        if(folderProp.m_nDataDefinitionIndex>=0)
        {			
            pString.append("    <DataDefIndex>");
            pString.append(folderProp.m_nDataDefinitionIndex);
            pString.append("</DataDefIndex>\n");
        }
            
        if(folderProp.m_strDataDefName!=null)
        {		
            pString.append("    <DataDefName>");
            pString.append(folderProp.m_strDataDefName);
            pString.append("</DataDefName>\n");
        }

        // The Fields wrapper appears only when there is at least one id/value pair, while the
        // DataDefinition wrapper around it is written either way.
        if(NoOfFields>0)
            pString.append("<Fields>\n");
        for (int i=0; i<folderProp.m_vFolderData.size(); i++) {
            // for each id/value pair in the folder data,
            // split the value into name, type, length, attribute and value
            JPDBIdValues idValue = (JPDBIdValues)
                folderProp.m_vFolderData.elementAt(i);

            // IndexId is written for every entry with no test, unlike the optional elements that
            // follow it.
            pString.append("<Field>\n");
            pString.append("    <IndexId>");
            pString.append(idValue.Id);
            pString.append("</IndexId>\n");

            // StringTokenizer treats U+00FF as the only delimiter and skips empty tokens, so parts
            // are matched by the position of the non-empty ones. If a middle part is empty, later
            // parts shift left. For example, a Value of Name, an empty part and then 10 gives
            // IndexName Name and IndexType 10, with no IndexLength.
            StringTokenizer st = new StringTokenizer(idValue.Value,"\u00ff");

            // Each of the five steps first checks for a remaining token, so a Value with fewer
            // parts just ends the list early, and any parts beyond the fifth are ignored.
            if (st.hasMoreElements())
            {
                String str=st.nextToken();
                pString.append("    <IndexName>");
                pString.append(str);
                pString.append("</IndexName>\n");
            }

            if (st.hasMoreElements())
            {
                String str=st.nextToken();
                pString.append("    <IndexType>");
                pString.append(str);
                pString.append("</IndexType>\n");
            }

            if (st.hasMoreElements())
            {
                String str=st.nextToken();
                pString.append("    <IndexLength>");
                pString.append(str);
                pString.append("</IndexLength>\n");
            }

            if (st.hasMoreElements())
            {
                String str=st.nextToken();
                pString.append("    <IndexAttribute>");
                pString.append(str);
                pString.append("</IndexAttribute>\n");
            }

            if (st.hasMoreElements())
            {
                String str=st.nextToken();
                pString.append("    <IndexValue>");
                pString.append(str);
                pString.append("</IndexValue>\n");
            }

            pString.append("</Field>\n");
        }
        if(NoOfFields>0)
            pString.append("</Fields>\n");

        pString.append("</DataDefinition>\n");
        pString.append("  </Folder>\n");

        return pString.toString();
    }

    /**
     * Writes a Folders wrapper with one Folder element per Vector element, and leaves the wrapper
     * out for an empty Vector. Unlike WriteFolderProperty, the data definition index and name are
     * written as plain children of Folder. Field data goes through WriteData, which writes each
     * Value whole as one IndexValue, without splitting on U+00FF.
     */
    public String WriteFolderList(Vector folderList)
    {
        int NoOfFolders = folderList.size();
        JPDBFolderProperty folderProp=null;

        StringBuffer pString = new StringBuffer();

        if(NoOfFolders>0)
            pString.append("<Folders>\n");

        for(int i=0;i<NoOfFolders;i++)
        {
            folderProp=(JPDBFolderProperty)folderList.elementAt(i);
    		
            pString.append("  <Folder>\n");

            if(folderProp.m_nFolderIndex>=0)
            {		
                pString.append("    <FolderIndex>");
                pString.append(folderProp.m_nFolderIndex);
                pString.append("</FolderIndex>\n");
            }

            // As in the single-folder writer, ParentFolderIndex is always written.
            pString.append("    <ParentFolderIndex>");
            pString.append(folderProp.m_nParentFolderIndex);
            pString.append("</ParentFolderIndex>\n");

            if(folderProp.m_nNoOfSubFolders>=0)
            {		
                pString.append("    <NoOfSubFolders>");
                pString.append(folderProp.m_nNoOfSubFolders);
                pString.append("</NoOfSubFolders>\n");
            }

            if(folderProp.m_nNoOfDocs>=0)
            {		
                pString.append("    <NoOfDocuments>");
                pString.append(folderProp.m_nNoOfDocs);
                pString.append("</NoOfDocuments>\n");
            }

            if(folderProp.m_strFolderName!=null)
            {		
                pString.append("    <FolderName>");
                pString.append(folderProp.m_strFolderName);
                pString.append("</FolderName>\n");
            }

            if(folderProp.m_strOwner!=null)
            {		
                pString.append("    <Owner>");
                pString.append(folderProp.m_strOwner);
                pString.append("</Owner>\n");
            }

            if(folderProp.m_nOwnerId>0)
            {		
                pString.append("    <OwnerIndex>");
                pString.append(folderProp.m_nOwnerId);
                pString.append("</OwnerIndex>\n");
            }

            if(folderProp.m_strCreatedDateTime!=null)
            {		
                pString.append("    <CreationDateTime>");
                pString.append(folderProp.m_strCreatedDateTime);
                pString.append("</CreationDateTime>\n");
            }

            if(folderProp.m_strRevisedDateTime!=null)
            {		
                pString.append("    <RevisedDateTime>");
                pString.append(folderProp.m_strRevisedDateTime);
                pString.append("</RevisedDateTime>\n");
            }

            if(folderProp.m_strAccessDateTime!=null)
            {		
                pString.append("    <AccessDateTime>");
                pString.append(folderProp.m_strAccessDateTime);
                pString.append("</AccessDateTime>\n");
            }

            if(folderProp.m_strDeletedDateTime!=null)
            {		
                pString.append("    <DeletedDateTime>");
                pString.append(folderProp.m_strDeletedDateTime);
                pString.append("</DeletedDateTime>\n");
            }

            if(folderProp.m_cReferenceFlag!=0)
            {		
                pString.append("    <ReferenceFlag>");
                pString.append(folderProp.m_cReferenceFlag);
                pString.append("</ReferenceFlag>\n");
            }

            // DataDefIndex and DataDefName appear here directly under Folder, between
            // ReferenceFlag and AccessType, rather than inside a DataDefinition block.
            if(folderProp.m_nDataDefinitionIndex>=0)
            {		
                pString.append("    <DataDefIndex>");
                pString.append(folderProp.m_nDataDefinitionIndex);
                pString.append("</DataDefIndex>\n");
            }

            if(folderProp.m_strDataDefName!=null)
            {		
                pString.append("    <DataDefName>");
                pString.append(folderProp.m_strDataDefName);
                pString.append("</DataDefName>\n");
            }

            if(folderProp.m_cAccessType!=0)
            {		
                pString.append("    <AccessType>");
                pString.append(folderProp.m_cAccessType);
                pString.append("</AccessType>\n");
            }

            if(folderProp.m_nImageVolIndex>=0)
            {		
                pString.append("    <ImageVolumeIndex>");
                pString.append(folderProp.m_nImageVolIndex);
                pString.append("</ImageVolumeIndex>\n");
            }

            if(folderProp.m_cFolderType!=0)
            {		
                pString.append("    <FolderType>");
                pString.append(folderProp.m_cFolderType);
                pString.append("</FolderType>\n");
            }

            if(folderProp.m_cFolderLock!=0)
            {		
                pString.append("    <FolderLock>");
                pString.append(folderProp.m_cFolderLock);
                pString.append("</FolderLock>\n");
            }

            if(folderProp.m_strLockByUser!=null)
            {		
                pString.append("    <LockByUser>");
                pString.append(folderProp.m_strLockByUser);
                pString.append("</LockByUser>\n");
            }

            if(folderProp.m_strMappedDirectory!=null)
            {		
                pString.append("    <MappedDirectory>");
                pString.append(folderProp.m_strMappedDirectory);
                pString.append("</MappedDirectory>\n");
            }

            if(folderProp.m_cLocation!=0)
            {		
                pString.append("    <Location>");
                pString.append(folderProp.m_cLocation);
                pString.append("</Location>\n");
            }

            if(folderProp.m_strExpiryDateTime!=null)
            {		
                pString.append("    <ExpiryDateTime>");
                pString.append(folderProp.m_strExpiryDateTime);
                pString.append("</ExpiryDateTime>\n");
            }

            if(folderProp.m_cVersionFlag!=0)
            {		
                pString.append("    <VersionFlag>");
                pString.append(folderProp.m_cVersionFlag);
                pString.append("</VersionFlag>\n");
            }

            if(folderProp.m_strComment!=null)
            {		
                pString.append("    <Comment>");
                pString.append(folderProp.m_strComment);
                pString.append("</Comment>\n");
            }

            if(folderProp.m_cFinalizedFlag!=0)
            {		
                pString.append("    <FinalizedFlag>");
                pString.append(folderProp.m_cFinalizedFlag);
                pString.append("</FinalizedFlag>\n");
            }

            if(folderProp.m_strFinalizedBy!=null)
            {		
                pString.append("    <FinalizedBy>");
                pString.append(folderProp.m_strFinalizedBy);
                pString.append("</FinalizedBy>\n");
            }

            if(folderProp.m_strFinalizedDateTime!=null)
            {		
                pString.append("    <FinalizedDateTime>");
                pString.append(folderProp.m_strFinalizedDateTime);
                pString.append("</FinalizedDateTime>\n");
            }

            if(folderProp.m_strLoginUserRights!=null)
            {		
                pString.append("    <LoginUserRights>");
                pString.append(folderProp.m_strLoginUserRights);
                pString.append("</LoginUserRights>\n");
            }

            if(folderProp.m_cFillDataAlsoFlag!=0)
            {		
                pString.append("    <FillDataAlsoFlag>");
                pString.append(folderProp.m_cFillDataAlsoFlag);
                pString.append("</FillDataAlsoFlag>\n");
            }

            if(folderProp.m_strACL!=null)
            {		
                pString.append("    <ACL>");
                pString.append(folderProp.m_strACL);
                pString.append("</ACL>\n");
            }

            if(folderProp.m_cACLMoreFlag!=0)
            {		
                pString.append("    <ACLMoreFlag>");
                pString.append(folderProp.m_cACLMoreFlag);
                pString.append("</ACLMoreFlag>\n");
            }

            int NoOfFields = folderProp.m_vFolderData.size();
            if(NoOfFields>=0)
            {
                // trimToSize only shrinks the Vector's spare capacity to its current size;
                // elements and their order stay the same, although the caller's folder object is
                // touched.
                folderProp.m_vFolderData.trimToSize();		
                // WriteData emits nothing for an empty Vector, so a folder without field data ends
                // right after its last property element.
                pString.append(WriteData(folderProp.m_vFolderData)); 
            }
	    pString.append("  </Folder>\n");
        }

        if(NoOfFolders>0)
            pString.append("</Folders>\n");

        return pString.toString();
    }

    /**
     * Writes id/value pairs as Field elements inside a Fields wrapper, which is left out when
     * DataList is empty. Each element must be a JPDBIdValues. IndexId is written when zero or more
     * and IndexValue when non-null, so a pair with a negative id and a null value still produces
     * an empty Field pair.
     */
    public String WriteData(Vector DataList)
    {
        int FieldCount =  DataList.size();
        JPDBIdValues dataValue = null;
        StringBuffer pString = new StringBuffer();

        // An empty list returns an empty string, so callers can append the result unconditionally.
        if (FieldCount>0) {
            pString.append("  <Fields>\n");
        }
        for(int i=0;i<FieldCount;i++)	
        {
            dataValue = (JPDBIdValues)DataList.elementAt(i);
            pString.append("    <Field>\n");
            // Id zero is written; only a negative id is dropped.
            if(dataValue.Id>=0)
            {		
                pString.append("      <IndexId>");
                pString.append(dataValue.Id);
                pString.append("</IndexId>\n");
            }
            // A null value leaves out IndexValue but keeps the surrounding Field element.
            if(dataValue.Value!=null)
            {		
                pString.append("      <IndexValue>");
                pString.append(dataValue.Value);
                pString.append("</IndexValue>\n");
            }
            pString.append("    </Field>\n");
        }

        if (FieldCount>0) {
            pString.append("  </Fields>\n");
        }

        return pString.toString();
    }

    /**
     * Serializes one keyword inside a KeywordProperty element, followed by its aliases. The
     * keyword text goes under Keyword and the group id under GroupIndex; KeywordIndex and
     * GroupIndex are written when zero or more.
     */
    public String WriteKeywordProperty(JPDBKeywordProperty keywordProp)
    {
	StringBuffer pString = new StringBuffer();
	// KeywordProperty is always opened and closed around whatever children pass their tests.
	pString.append("  <KeywordProperty>\n");
	if(keywordProp.m_nKeywordIndex>=0)
        {		
            pString.append("    <KeywordIndex>");
            pString.append(keywordProp.m_nKeywordIndex);
            pString.append("</KeywordIndex>\n");
        }


	if(keywordProp.m_nGroupId>=0)
        {		
            pString.append("    <GroupIndex>");
            pString.append(keywordProp.m_nGroupId);
            pString.append("</GroupIndex>\n");
        }

	if(keywordProp.m_strKeywordValue!=null)
        {		
            pString.append("    <Keyword>");
            pString.append(keywordProp.m_strKeywordValue);
            pString.append("</Keyword>\n");
        }

	if(keywordProp.m_cAuthorizationFlag!=0)
        {		
            pString.append("    <AuthorizationFlag>");
            pString.append(keywordProp.m_cAuthorizationFlag);
            pString.append("</AuthorizationFlag>\n");
        }
	
	// The Aliases block appears only when the alias Vector exists and is non-empty. Each element
	// is cast to String, so any other type throws ClassCastException.
	if (keywordProp.m_vAliases!=null && keywordProp.m_vAliases.size()>0) 	
	{
            pString.append("  <Aliases>\n");
            for(int i=0;i<keywordProp.m_vAliases.size();i++)
            {		
                pString.append("    <Alias>");
                pString.append((String)keywordProp.m_vAliases.elementAt(i));
                pString.append("</Alias>\n");
            }
            pString.append("  </Aliases>\n");
	}

	pString.append("  </KeywordProperty>\n");

	return pString.toString();
    }
    
    /**
     * Serializes one data definition inside a DataDefinition element, then its field list through
     * WriteDataDefFieldList, which writes nothing for an empty list. DataDefIndex is suppressed
     * only when it equals zero, so a negative index is written, unlike most index fields in this
     * class. GroupId uses the zero-or-more test.
     */
    public String WriteDataDefProperty(JPDBDataDefProperty dataDefProp)
    {
        StringBuffer pString = new StringBuffer();
        pString.append("  <DataDefinition>\n");

        // Zero is the only unset marker for this index.
        if(dataDefProp.m_nDataDefIndex!=0)
        {		
            pString.append("    <DataDefIndex>");
            pString.append(dataDefProp.m_nDataDefIndex);
            pString.append("</DataDefIndex>\n");
        }

        if(dataDefProp.m_strDataDefName!=null)
        {		
            pString.append("    <DataDefName>");
            pString.append(dataDefProp.m_strDataDefName);
            pString.append("</DataDefName>\n");
        }

        if(dataDefProp.m_strLoginUserRights!=null)
        {		
            pString.append("    <LoginUserRights>");
            pString.append(dataDefProp.m_strLoginUserRights);
            pString.append("</LoginUserRights>\n");
        }

        if(dataDefProp.m_strComment!=null)
        {		
            pString.append("    <Comment>");
            pString.append(dataDefProp.m_strComment);
            pString.append("</Comment>\n");
        }

        if(dataDefProp.m_cEnableLogFlag!=0)
        {		
            pString.append("    <EnableLogFlag>");
            pString.append(dataDefProp.m_cEnableLogFlag);
            pString.append("</EnableLogFlag>\n");
        }

        if(dataDefProp.m_strType!=null)
        {		
            pString.append("    <Type>");
            pString.append(dataDefProp.m_strType);
            pString.append("</Type>\n");
        }

        // GroupId zero is written; only a negative id is dropped.
        if(dataDefProp.m_nGroupId>=0)
        {		
            pString.append("    <GroupId>");
            pString.append(dataDefProp.m_nGroupId);
            pString.append("</GroupId>\n");
        }

        if(dataDefProp.m_strExtra!=null)
        {		
            pString.append("    <Extra>");
            pString.append(dataDefProp.m_strExtra);
            pString.append("</Extra>\n");
        }

        // m_vFieldList must be non-null, because WriteDataDefFieldList reads its size straight
        // away.
        pString.append(WriteDataDefFieldList(dataDefProp.m_vFieldList)); 

        pString.append("  </DataDefinition>\n");

        return pString.toString();
    }

    /**
     * Writes a DataDefinitions wrapper with one DataDefinition element per Vector element, each
     * followed by its own nested field list, using the same tests as WriteDataDefProperty. An
     * empty Vector yields an empty string.
     */
    public String WriteDataDefList(Vector dataDefList)
    {
        int NoOfDataDefs = dataDefList.size();
        JPDBDataDefProperty dataDefProp=null;

        StringBuffer pString = new StringBuffer();

        if(NoOfDataDefs>0)
            pString.append("<DataDefinitions>\n");

        for(int i=0;i<NoOfDataDefs;i++)
        {
            dataDefProp=(JPDBDataDefProperty)dataDefList.elementAt(i);
            pString.append("  <DataDefinition>\n");
            // Same zero-only unset test as in WriteDataDefProperty.
            if(dataDefProp.m_nDataDefIndex!=0)
            {		
                pString.append("    <DataDefIndex>");
                pString.append(dataDefProp.m_nDataDefIndex);
                pString.append("</DataDefIndex>\n");
            }

            if(dataDefProp.m_strDataDefName!=null)
            {		
                pString.append("    <DataDefName>");
                pString.append(dataDefProp.m_strDataDefName);
                pString.append("</DataDefName>\n");
            }

            if(dataDefProp.m_strLoginUserRights!=null)
            {		
                pString.append("    <LoginUserRights>");
                pString.append(dataDefProp.m_strLoginUserRights);
                pString.append("</LoginUserRights>\n");
            }

            if(dataDefProp.m_strComment!=null)
            {		
                pString.append("    <Comment>");
                pString.append(dataDefProp.m_strComment);
                pString.append("</Comment>\n");
            }

            if(dataDefProp.m_cEnableLogFlag!=0)
            {		
                pString.append("    <EnableLogFlag>");
                pString.append(dataDefProp.m_cEnableLogFlag);
                pString.append("</EnableLogFlag>\n");
            }

            if(dataDefProp.m_strType!=null)
            {		
                pString.append("    <Type>");
                pString.append(dataDefProp.m_strType);
                pString.append("</Type>\n");
            }

            if(dataDefProp.m_nGroupId>=0)
            {		
                pString.append("    <GroupId>");
                pString.append(dataDefProp.m_nGroupId);
                pString.append("</GroupId>\n");
            }

            if(dataDefProp.m_strExtra!=null)
            {		
                pString.append("    <Extra>");
                pString.append(dataDefProp.m_strExtra);
                pString.append("</Extra>\n");
            }

            // Each DataDefinition carries its own Fields block when it has fields, nested the same
            // way as in the single-definition writer.
            pString.append(WriteDataDefFieldList(dataDefProp.m_vFieldList)); 

            pString.append("  </DataDefinition>\n");
        }

        if(NoOfDataDefs>0)
            pString.append("</DataDefinitions>\n");

        return pString.toString();
    }

    /**
     * Serializes one data definition field inside a Field element. IndexId is written unless it is
     * zero, and IndexType and IndexFlag are written when zero or more. WriteDataDefFieldList
     * writes those two only when non-zero, so the same field can produce different children
     * through the two paths.
     */
    public String WriteDataFieldProperty(JPDBDataDefFieldProperty fieldProp)
    {
        StringBuffer pString = new StringBuffer();
        pString.append("    <Field>\n");
        // IndexId zero is treated as unset, while a negative id is written.
        if(fieldProp.m_nIndexId!=0)
        {		
            pString.append("      <IndexId>");
            pString.append(fieldProp.m_nIndexId);
            pString.append("</IndexId>\n");
        }

        if(fieldProp.m_strIndexName!=null)
        {		
            pString.append("      <IndexName>");
            pString.append(fieldProp.m_strIndexName);
            pString.append("</IndexName>\n");
        }

        // The test is zero or more, so a type of zero is written as a child here.
        if(fieldProp.m_cIndexType>=0)
        {		
            pString.append("      <IndexType>");
            pString.append(fieldProp.m_cIndexType);
            pString.append("</IndexType>\n");
        }

        if(fieldProp.m_nIndexLength>=0)
        {		
            pString.append("      <IndexLength>");
            pString.append(fieldProp.m_nIndexLength);
            pString.append("</IndexLength>\n");
        }

        if(fieldProp.m_nIndexAttribute>=0)
        {		
            pString.append("      <IndexAttribute>");
            pString.append(fieldProp.m_nIndexAttribute);
            pString.append("</IndexAttribute>\n");
        }

        if(fieldProp.m_cUsefulInfoFlag!=0)
        {		
            pString.append("      <UsefulInfoFlag>");
            pString.append(fieldProp.m_cUsefulInfoFlag);
            pString.append("</UsefulInfoFlag>\n");
        }

        // UsefulInfoSize is also written at zero, and UsefulInfoFlag is tested separately, so the
        // size can appear without the flag.
        if(fieldProp.m_nUsefulInfoSize>=0 )
        {		
            pString.append("      <UsefulInfoSize>");
            pString.append(fieldProp.m_nUsefulInfoSize);
            pString.append("</UsefulInfoSize>\n");
        }

        if(fieldProp.m_cGlobalOrDataFlag>=0)
        {		
            pString.append("      <IndexFlag>");
            pString.append(fieldProp.m_cGlobalOrDataFlag);
            pString.append("</IndexFlag>\n");
        }
        pString.append("    </Field>\n");

        return pString.toString();
    }

    /**
     * Writes a Fields wrapper with one Field element per JPDBDataDefFieldProperty, and leaves the
     * wrapper out when the Vector is empty. IndexId, IndexType, UsefulInfoFlag and IndexFlag are
     * suppressed when zero; IndexLength, IndexAttribute and UsefulInfoSize are suppressed when
     * negative.
     */
    public String WriteDataDefFieldList(Vector FieldList)
    {
        int fieldCount = FieldList.size();
        JPDBDataDefFieldProperty fieldProp=null;

        StringBuffer pString = new StringBuffer();

        if (fieldCount>0) {
            pString.append("<Fields>\n");
        }

        for (int i=0;i<fieldCount;i++) {
            fieldProp=(JPDBDataDefFieldProperty)FieldList.elementAt(i);
            pString.append("    <Field>\n");
            if(fieldProp.m_nIndexId!=0)
            {		
                pString.append("      <IndexId>");
                pString.append(fieldProp.m_nIndexId);
                pString.append("</IndexId>\n");
            }

            if(fieldProp.m_strIndexName!=null)
            {		
                pString.append("      <IndexName>");
                pString.append(fieldProp.m_strIndexName);
                pString.append("</IndexName>\n");
            }

            // This is a non-zero test, so a type of zero is left out here, whereas
            // WriteDataFieldProperty keeps it.
            if(fieldProp.m_cIndexType!=0)
            {		
                pString.append("      <IndexType>");
                pString.append(fieldProp.m_cIndexType);
                pString.append("</IndexType>\n");
            }

            if(fieldProp.m_nIndexLength>=0)
            {		
                pString.append("      <IndexLength>");
                pString.append(fieldProp.m_nIndexLength);
                pString.append("</IndexLength>\n");
            }

            if(fieldProp.m_nIndexAttribute>=0)
            {		
                pString.append("      <IndexAttribute>");
                pString.append(fieldProp.m_nIndexAttribute);
                pString.append("</IndexAttribute>\n");
            }

            if(fieldProp.m_cUsefulInfoFlag!=0)
            {		
                pString.append("      <UsefulInfoFlag>");
                pString.append(fieldProp.m_cUsefulInfoFlag);
                pString.append("</UsefulInfoFlag>\n");
            }

            if(fieldProp.m_nUsefulInfoSize>=0 )
            {		
                pString.append("      <UsefulInfoSize>");
                pString.append(fieldProp.m_nUsefulInfoSize);
                pString.append("</UsefulInfoSize>\n");
            }

            // IndexFlag is written only when non-zero in this list form.
            if(fieldProp.m_cGlobalOrDataFlag!=0)
            {		
                pString.append("      <IndexFlag>");
                pString.append(fieldProp.m_cGlobalOrDataFlag);
                pString.append("</IndexFlag>\n");
            }
            pString.append("    </Field>\n");
        }
        if (fieldCount>0) {
            pString.append("</Fields>\n");
        }

        return pString.toString();
    }

    /**
     * Serializes one service inside a Service element: ServiceIndex when zero or more, and the
     * type, host, database name and comment strings when non-null.
     */
    public String WriteServiceProperty(JPDBServiceProperty serviceProp)
    {
        StringBuffer pString = new StringBuffer();
        pString.append("  <Service>\n");
        if(serviceProp.m_nServiceIndex >= 0)
        {		
            pString.append("    <ServiceIndex>");
            pString.append(serviceProp.m_nServiceIndex);
            pString.append("</ServiceIndex>\n");
        }
        if(serviceProp.m_strServiceType != null)
        {		
            pString.append("    <ServiceType>");
            pString.append(serviceProp.m_strServiceType);
            pString.append("</ServiceType>\n");
        }		
        if(serviceProp.m_strHostName != null)
        {		
            pString.append("    <HostName>");
            pString.append(serviceProp.m_strHostName);
            pString.append("</HostName>\n");
        }
        if(serviceProp.m_strDBName != null)
        {		
            pString.append("    <DBName>");
            pString.append(serviceProp.m_strDBName);
            pString.append("</DBName>\n");
        }		
        if(serviceProp.m_strComment != null)
        {		
            pString.append("    <Comment>");
            pString.append(serviceProp.m_strComment);
            pString.append("</Comment>\n");
        }
        pString.append("  </Service>\n");
        return pString.toString();
    }
 
    /**
     * Serializes one version inside a Version element, then two nested blocks built by
     * WriteAnnotationGroupProperty and WriteAttachment. The AnnotationGroups and Attachments
     * wrappers are written even when their lists are empty, so both Vector fields must be
     * non-null.
     */
    public String WriteVersionProperty(JPDBVersionProperty versionProp)
    {
        StringBuffer pString = new StringBuffer();
        pString.append("  <Version>\n");
        // DocumentIndex and ParentFolderIndex have no presence test, so they appear for every
        // version, including zero or negative indexes.
        pString.append("    <DocumentIndex>");
        pString.append(versionProp.m_nDocIndex);
        pString.append("</DocumentIndex>\n");
        pString.append("    <ParentFolderIndex>");
        pString.append(versionProp.m_nParentFolderIndex);
        pString.append("</ParentFolderIndex>\n");
        // VersionNo is tested against null rather than against a number, and its text comes from
        // String.valueOf of the object.
        if(versionProp.m_bdVersionNo != null)
        {		
            pString.append("    <VersionNo>");
            pString.append(versionProp.m_bdVersionNo);
            pString.append("</VersionNo>\n");
        }
        if(versionProp.m_strVersionComment != null)
        {		
            pString.append("    <VersionComment>");
            pString.append(versionProp.m_strVersionComment);
            pString.append("</VersionComment>\n");
        }
        if(versionProp.m_strCreationDateTime != null)
        {		
            pString.append("    <CreationDateTime>");
            pString.append(versionProp.m_strCreationDateTime);
            pString.append("</CreationDateTime>\n");
        }
        if(versionProp.m_strName != null)
        {		
            pString.append("    <Name>");
            pString.append(versionProp.m_strName);
            pString.append("</Name>\n");
        }
        if(versionProp.m_strOwner != null)
        {		
            pString.append("    <Owner>");
            pString.append(versionProp.m_strOwner);
            pString.append("</Owner>\n");
        }
        if(versionProp.m_strCreatedByUser != null)
        {		
            pString.append("    <CreatedByUser>");
            pString.append(versionProp.m_strCreatedByUser);
            pString.append("</CreatedByUser>\n");
        }
        // ISIndex joins the image and volume indexes with '#': image 12 and volume 3 give 12#3.
        // Only the image index is tested, so a negative volume index is still written, for example
        // 12#-1.
        if(versionProp.m_nImageIndex>=0)
        {		
            pString.append("    <ISIndex>");
            pString.append(versionProp.m_nImageIndex +"#"+ versionProp.m_nVolumeIndex);
            pString.append("</ISIndex>\n");
        }
        if(versionProp.m_strCreatedByAppName != null)
        {		
            pString.append("    <CreatedByAppName>");
            pString.append(versionProp.m_strCreatedByAppName);
            pString.append("</CreatedByAppName>\n");
        }
        // Size and page count are written at zero, so an empty version reports 0 for each.
        if(versionProp.m_nDocumentSize>=0)
        {		
            pString.append("    <DocumentSize>");
            pString.append(versionProp.m_nDocumentSize);
            pString.append("</DocumentSize>\n");
        }
        if(versionProp.m_nNoOfPages>=0)
        {		
            pString.append("    <NoOfPages>");
            pString.append(versionProp.m_nNoOfPages);
            pString.append("</NoOfPages>\n");
        }
        // LockByUser here is a number with a zero-or-more test, whereas the document and folder
        // writers hold the lock owner as a string.
        if(versionProp.m_nLockByUser>=0)
        {		
            pString.append("    <LockByUser>");
            pString.append(versionProp.m_nLockByUser);
            pString.append("</LockByUser>\n");
        }
        if(versionProp.m_cLockFlag!=0)
        {		
            pString.append("    <LockFlag>");
            pString.append(versionProp.m_cLockFlag);
            pString.append("</LockFlag>\n");
        }

        // count is reused for both nested lists and read fresh from each Vector before its loop.
        int count = 0;
        count = versionProp.m_vAnnotationList.size();
        JPDBAnnotationGroupProperty annotGroupProp = null;
        // The wrapper opens before the loop and closes after it, so a version with no annotation
        // groups still gets an empty AnnotationGroups pair.
        pString.append("<AnnotationGroups>\n");
        for (int i=0; i<count ; i++) {
            // Each element is cast to JPDBAnnotationGroupProperty and handed on, so the nested
            // layout is whatever WriteAnnotationGroupProperty produces.
            annotGroupProp = (JPDBAnnotationGroupProperty)versionProp.m_vAnnotationList.elementAt(i);
            pString.append(WriteAnnotationGroupProperty(annotGroupProp));
        }
        pString.append("</AnnotationGroups>\n");

        count = versionProp.m_vAttachmentList.size();
        JPDBAttachment attachment = null;
        // The attachments wrapper is likewise always present, and each element must be a
        // JPDBAttachment.
        pString.append("<Attachments>\n");
        for (int i=0; i<count; i++) {
            attachment = (JPDBAttachment)versionProp.m_vAttachmentList.elementAt(i);
            pString.append(WriteAttachment(attachment));
        }
        pString.append("</Attachments>\n");

        pString.append("  </Version>\n");

        return pString.toString();
    }

    /**
     * Serializes one annotation group inside an AnnotationGroup element. AnnotGroupIndex, PageNo
     * and OwnerIndex use the zero-or-more test, so page 0 is written, while AccessType and
     * AnnotationType need a non-zero value. The raw annotation bytes are turned into text before
     * they are written.
     */
    public String WriteAnnotationGroupProperty(JPDBAnnotationGroupProperty annotGroupProp)
    {
        StringBuffer pString = new StringBuffer();
        pString.append("  <AnnotationGroup>\n");
        if(annotGroupProp.m_cAccessType != 0) {
            pString.append("    <AccessType>");
            pString.append(annotGroupProp.m_cAccessType);
            pString.append("</AccessType>\n");
        }
        if(annotGroupProp.m_nAnnotGroupIndex>=0) {
            pString.append("    <AnnotGroupIndex>");
            pString.append(annotGroupProp.m_nAnnotGroupIndex);
            pString.append("</AnnotGroupIndex>\n");
        }
        if(annotGroupProp.m_cAnnotationType != 0) {
            pString.append("    <AnnotationType>");
            pString.append(annotGroupProp.m_cAnnotationType);
            pString.append("</AnnotationType>\n");
        }
        // Page number zero is written; only a negative page is dropped.
        if(annotGroupProp.m_nPageNo>=0) {
            pString.append("    <PageNo>");
            pString.append(annotGroupProp.m_nPageNo);
            pString.append("</PageNo>\n");
        }
        if(annotGroupProp.m_strAnnotGroupName != null) {
            pString.append("    <AnnotGroupName>");
            pString.append(annotGroupProp.m_strAnnotGroupName);
            pString.append("</AnnotGroupName>\n");
        }
        if(annotGroupProp.m_strCreationDateTime != null) {
            pString.append("    <CreationDateTime>");
            pString.append(annotGroupProp.m_strCreationDateTime);
            pString.append("</CreationDateTime>\n");
        }
        if(annotGroupProp.m_strAnnotationBuffer != null) {
            pString.append("    <AnnotationBuffer>");
            pString.append(annotGroupProp.m_strAnnotationBuffer);
            pString.append("</AnnotationBuffer>\n");
        }
        if(annotGroupProp.m_strLoginUserRights != null) {
            pString.append("    <LoginUserRights>");
            pString.append(annotGroupProp.m_strLoginUserRights);
            pString.append("</LoginUserRights>\n");
        }		
        // m_bAnnotationData must be a non-null array because its length is read directly; an empty
        // array leaves out AnnotationData.
        if(annotGroupProp.m_bAnnotationData.length != 0) {
            pString.append("    <AnnotationData>");
	    
            try {
                // ISO-8859-1, named 8859_1 here, maps every byte to the character with the same
                // code, so no byte is lost; for example, bytes 0x41 0x0A give A and a newline.
                // trim() then drops leading and trailing characters at or below a space, including
                // trailing zero bytes.
                pString.append(new String(annotGroupProp.m_bAnnotationData,"8859_1").trim());
            } catch(UnsupportedEncodingException ex) {
                // Runs only when the charset name is not supported. It decodes with the platform
                // default charset, which may map bytes differently, and still trims.
                pString.append(new String(annotGroupProp.m_bAnnotationData).trim());
            }
            pString.append("</AnnotationData>\n");
        }		
        if(annotGroupProp.m_strOwner != null) {
            pString.append("    <Owner>");
            pString.append(annotGroupProp.m_strOwner);
            pString.append("</Owner>\n");
        }		
        // OwnerIndex zero is written, after the owner name.
        if(annotGroupProp.m_nOwnerId >= 0) {
            pString.append("    <OwnerIndex>");
            pString.append(annotGroupProp.m_nOwnerId);
            pString.append("</OwnerIndex>\n");
        }		
        pString.append("  </AnnotationGroup>\n");
        return pString.toString();
    }
 
    /**
     * Serializes one application inside an Application element. m_strApplicationIcon must be
     * non-null because its length is read without a check. The icon text is written only when it
     * is non-empty, and CreatedByApp only when it is strictly positive.
     */
    public String WriteApplicationProperty(JPDBApplicationProperty applProp)
    {
        StringBuffer pString = new StringBuffer();
        pString.append("  <Application>\n");
        if(applProp.m_strApplicationIcon.length()>=0)
        {		
            pString.append("    <NoOfBytesInIcon>");
            pString.append(applProp.m_strApplicationIcon.length());
            pString.append("</NoOfBytesInIcon>\n");
        }
        if(applProp.m_strApplicationIcon.length()>0)
        {		
            pString.append("    <ApplicationIcon>");
            pString.append(applProp.m_strApplicationIcon);
            pString.append("</ApplicationIcon>\n");
        }
        if(applProp.m_nCreatedByApp>0)
        {		
            pString.append("    <CreatedByApp>");
            pString.append(applProp.m_nCreatedByApp);
            pString.append("</CreatedByApp>\n");
        }
        if(applProp.m_strCreatedByAppName != null)
        {		
            pString.append("    <CreatedByAppName>");
            pString.append(applProp.m_strCreatedByAppName);
            pString.append("</CreatedByAppName>\n");
        }
        pString.append("  </Application>\n");
        return pString.toString();
    }

    /**
     * Serializes one audit entry inside an AuditLog element. ActionId, ActionLogId and ObjectIndex
     * are written when zero or more, UserIndex only when strictly positive, and ObjectType when
     * non-zero. The name, time and new and old value strings are written when non-null.
     */
    public String WriteAuditLogProperty(JPDBAuditLog auditLogProp)
    {
        StringBuffer pString = new StringBuffer();
        pString.append("  <AuditLog>\n");
        if(auditLogProp.m_nActionId>=0)
        {		
            pString.append("    <ActionId>");
            pString.append(auditLogProp.m_nActionId);
            pString.append("</ActionId>\n");
        }
        if(auditLogProp.m_nActionLogId>=0)
        {		
            pString.append("    <ActionLogId>");
            pString.append(auditLogProp.m_nActionLogId);
            pString.append("</ActionLogId>\n");
        }
        if(auditLogProp.m_nObjectIndex>=0)
        {		
            pString.append("    <ObjectIndex>");
            pString.append(auditLogProp.m_nObjectIndex);
            pString.append("</ObjectIndex>\n");
        }
        if(auditLogProp.m_strObjectName != null)
        {		
            pString.append("    <ObjectName>");
            pString.append(auditLogProp.m_strObjectName);
            pString.append("</ObjectName>\n");
        }
        if(auditLogProp.m_cObjectType!=0)
        {		
            pString.append("    <ObjectType>");
            pString.append(auditLogProp.m_cObjectType);
            pString.append("</ObjectType>\n");
        }
        if(auditLogProp.m_nUserIndex>0)
        {		
            pString.append("    <UserIndex>");
            pString.append(auditLogProp.m_nUserIndex);
            pString.append("</UserIndex>\n");
        }
        if(auditLogProp.m_strUserName != null)
        {		
            pString.append("    <UserName>");
            pString.append(auditLogProp.m_strUserName);
            pString.append("</UserName>\n");
        }
        if(auditLogProp.m_strActionDateTime != null)
        {		
            pString.append("    <ActionDateTime>");
            pString.append(auditLogProp.m_strActionDateTime);
            pString.append("</ActionDateTime>\n");
        }
        // NewValue comes before OldValue; the order of the children is fixed by the order of these
        // blocks.
        if(auditLogProp.m_strNewValue != null)
        {		
            pString.append("    <NewValue>");
            pString.append(auditLogProp.m_strNewValue);
            pString.append("</NewValue>\n");
        }
        if(auditLogProp.m_strOldValue != null)
        {		
            pString.append("    <OldValue>");
            pString.append(auditLogProp.m_strOldValue);
            pString.append("</OldValue>\n");
        }
        pString.append("  </AuditLog>\n");
        return pString.toString();
    }

    /**
     * Serializes one document inside a Document element in this order: its properties, keywords
     * split from a '#'-separated list, a DataDefinition block, and finally the global index list.
     * The DataDefinition block unpacks each data value on U+00FF as WriteFolderProperty does and
     * is always written. m_vDocumentData and m_vGlobalIndexData must be non-null because their
     * sizes are read directly.
     */
    public String WriteDocumentProperty(JPDBDocumentProperty docProp)
    {
        StringBuffer pString = new StringBuffer();
        pString.append("  <Document>\n");
        if(docProp.m_nDocumentIndex>=0)
        {
            pString.append("    <DocumentIndex>");
            // String.valueOf gives the same text as appending the number directly; every numeric
            // field in this method goes through it.
            pString.append(String.valueOf(docProp.m_nDocumentIndex));
            pString.append("</DocumentIndex>\n");
        }
        // ParentFolderIndex is always written and takes its value from m_nFolderIndex.
        pString.append("    <ParentFolderIndex>");
        pString.append(String.valueOf(docProp.m_nFolderIndex));
        pString.append("</ParentFolderIndex>\n");
        // A version number of zero counts as unset; any other value, including a negative one, is
        // written in its String.valueOf form.
        if(docProp.m_fDocumentVersionNo != 0)
        {
            pString.append("    <DocumentVersionNo>");
            pString.append(String.valueOf(docProp.m_fDocumentVersionNo));
            pString.append("</DocumentVersionNo>\n");
        }
        if(docProp.m_nNoOfPages>=0)
        {
            pString.append("    <NoOfPages>");
            pString.append(String.valueOf(docProp.m_nNoOfPages));
            pString.append("</NoOfPages>\n");
        }
        if(docProp.m_strDocumentName != null)
        {
            pString.append("    <DocumentName>");
            pString.append(docProp.m_strDocumentName);
            pString.append("</DocumentName>\n");
        }
        if(docProp.m_strOwner != null)
        {
            pString.append("    <Owner>");
            pString.append(docProp.m_strOwner);
            pString.append("</Owner>\n");
        }
        // OwnerIndex zero is kept; only a negative owner id is dropped.
        if(docProp.m_nOwnerId >= 0)
        {
            pString.append("    <OwnerIndex>");
            pString.append(String.valueOf(docProp.m_nOwnerId));
            pString.append("</OwnerIndex>\n");
        }
        if(docProp.m_strCreatedDateTime != null)
        {
            pString.append("    <CreationDateTime>");
            pString.append(docProp.m_strCreatedDateTime);
            pString.append("</CreationDateTime>\n");
        }
        if(docProp.m_strRevisedDateTime != null)
        {
            pString.append("    <RevisedDateTime>");
            pString.append(docProp.m_strRevisedDateTime);
            pString.append("</RevisedDateTime>\n");
        }
        if(docProp.m_strAccessDateTime != null)
        {
            pString.append("    <AccessDateTime>");
            pString.append(docProp.m_strAccessDateTime);
            pString.append("</AccessDateTime>\n");
        }
        if(docProp.m_strDeletedDateTime != null)
        {
            pString.append("    <DeletedDateTime>");
            pString.append(docProp.m_strDeletedDateTime);
            pString.append("</DeletedDateTime>\n");
        }
        if(docProp.m_strExpiryDateTime != null)
        {
            pString.append("    <ExpiryDateTime>");
            pString.append(docProp.m_strExpiryDateTime);
            pString.append("</ExpiryDateTime>\n");
        }
        if(docProp.m_cReferenceFlag != 0)
        {
            pString.append("    <ReferenceFlag>");
            pString.append(String.valueOf(docProp.m_cReferenceFlag));
            pString.append("</ReferenceFlag>\n");
        }
        if(docProp.m_cVersionFlag != 0)
        {
            pString.append("    <VersionFlag>");
            pString.append(String.valueOf(docProp.m_cVersionFlag));
            pString.append("</VersionFlag>\n");
        }
        if(docProp.m_cAccessType != 0)
        {
            pString.append("    <AccessType>");
            pString.append(String.valueOf(docProp.m_cAccessType));
            pString.append("</AccessType>\n");
        }
        if(docProp.m_cDocumentType != 0)
        {
            pString.append("    <DocumentType>");
            pString.append(String.valueOf(docProp.m_cDocumentType));
            pString.append("</DocumentType>\n");
        }
        // CreatedByApp uses the zero-or-more test here, while WriteDocumentList requires it to be
        // strictly positive.
        if(docProp.m_nCreatedByApp >= 0)
        {
            pString.append("    <CreatedByApp>");
            pString.append(String.valueOf(docProp.m_nCreatedByApp));
            pString.append("</CreatedByApp>\n");
        }
        if(docProp.m_strCreatedByAppName != null)
        {
            pString.append("    <CreatedByAppName>");
            pString.append(docProp.m_strCreatedByAppName);
            pString.append("</CreatedByAppName>\n");
        }
        // The image index strings are passed through as held, as ready-made text, unlike the
        // image#volume pair that WriteVersionProperty builds from two numbers.
        if(docProp.m_strDocImageIndex != null)
        {
            pString.append("    <ISIndex>");
            pString.append(docProp.m_strDocImageIndex);
            pString.append("</ISIndex>\n");
        }
        if(docProp.m_strTextImageIndex != null)
        {
            pString.append("    <TextISIndex>");
            pString.append(docProp.m_strTextImageIndex);
            pString.append("</TextISIndex>\n");
        }
        if(docProp.m_nDocumentSize >= 0)
        {
            pString.append("    <DocumentSize>");
            pString.append(String.valueOf(docProp.m_nDocumentSize));
            pString.append("</DocumentSize>\n");
        }
        // DocOrderNo is written at zero here, while WriteDocumentList requires it to be above
        // zero.
        if(docProp.m_nDocOrderNo >= 0)
        {
            pString.append("    <DocOrderNo>");
            pString.append(String.valueOf(docProp.m_nDocOrderNo));
            pString.append("</DocOrderNo>\n");
        }
        // The file-time field is written under the tag FiledDateTime.
        if(docProp.m_strFileDateTime != null)
        {
            pString.append("    <FiledDateTime>");
            pString.append(docProp.m_strFileDateTime);
            pString.append("</FiledDateTime>\n");
        }
        // Zero is treated as unset for this index, so only a positive value is written.
        if(docProp.m_nFTSDocumentIndex > 0)
        {
            pString.append("    <FTSDocumentIndex>");
            pString.append(String.valueOf(docProp.m_nFTSDocumentIndex));
            pString.append("</FTSDocumentIndex>\n");
        }
        if(docProp.m_strODMADocumentIndex != null)
        {
            pString.append("    <ODMADocumentIndex>");
            pString.append(docProp.m_strODMADocumentIndex);
            pString.append("</ODMADocumentIndex>\n");
        }
        if(docProp.m_cEnableLog != 0)
        {
            pString.append("    <EnableLog>");
            pString.append(String.valueOf(docProp.m_cEnableLog));
            pString.append("</EnableLog>\n");
        }
        if(docProp.m_cDocumentLock != 0)
        {
            pString.append("    <DocumentLock>");
            pString.append(String.valueOf(docProp.m_cDocumentLock));
            pString.append("</DocumentLock>\n");
        }
        if(docProp.m_strLockByUser != null)
        {
            pString.append("    <LockByUser>");
            pString.append(docProp.m_strLockByUser);
            pString.append("</LockByUser>\n");
        }
        if(docProp.m_strComment != null)
        {
            pString.append("    <Comment>");
            pString.append(docProp.m_strComment);
            pString.append("</Comment>\n");
        }
        if(docProp.m_strDocumentAuthor != null)
        {
            pString.append("    <Author>");
            pString.append(docProp.m_strDocumentAuthor);
            pString.append("</Author>\n");
        }
        if(docProp.m_cFTSFlag != 0)
        {
            pString.append("    <FTSFlag>");
            pString.append(String.valueOf(docProp.m_cFTSFlag));
            pString.append("</FTSFlag>\n");
        }
        if(docProp.m_cDocStatus != 0)
        {
            pString.append("    <DocStatus>");
            pString.append(String.valueOf(docProp.m_cDocStatus));
            pString.append("</DocStatus>\n");
        }
        if(docProp.m_strCheckoutBy != null)
        {
            pString.append("    <CheckoutBy>");
            pString.append(docProp.m_strCheckoutBy);
            pString.append("</CheckoutBy>\n");
        }
        if(docProp.m_cFinalizedFlag != 0)
        {
            pString.append("    <FinalizedFlag>");
            pString.append(String.valueOf(docProp.m_cFinalizedFlag));
            pString.append("</FinalizedFlag>\n");
        }
        if(docProp.m_strFinalizedBy != null)
        {
            pString.append("    <FinalizedBy>");
            pString.append(docProp.m_strFinalizedBy);
            pString.append("</FinalizedBy>\n");
        }
        if(docProp.m_strFinalizedDateTime != null)
        {
            pString.append("    <FinalizedDateTime>");
            pString.append(docProp.m_strFinalizedDateTime);
            pString.append("</FinalizedDateTime>\n");
        }
        if(docProp.m_strLoginUserRights != null)
        {
            pString.append("    <LoginUserRights>");
            pString.append(docProp.m_strLoginUserRights);
            pString.append("</LoginUserRights>\n");
        }
        // Keywords are packed into one string separated by '#', and each non-empty piece becomes
        // its own KeywordProperty. For example, red#blue gives two entries, and red##blue also
        // gives two, because StringTokenizer skips empty tokens.
        if(docProp.m_strKeywordsList != null)
        {
            StringTokenizer st = new StringTokenizer(docProp.m_strKeywordsList,"#");
            // The wrapper depends on the raw string length, so a list made only of '#' characters,
            // such as ##, still writes an empty Keywords pair.
            if (docProp.m_strKeywordsList.length()!=0)
                pString.append("    <Keywords>\n");
            while (st.hasMoreElements())
            {
                pString.append("    <KeywordProperty>\n");
                pString.append("      <Keyword>");
                pString.append(st.nextToken());
                pString.append("</Keyword>\n");
                pString.append("    </KeywordProperty>\n");
            }
            if (docProp.m_strKeywordsList.length()!=0)
                pString.append("    </Keywords>\n");
        }
        if(docProp.m_cFillDataAlsoFlag != 0)
        {
            pString.append("    <FillDataAlsoFlag>");
            pString.append(String.valueOf(docProp.m_cFillDataAlsoFlag));
            pString.append("</FillDataAlsoFlag>\n");
        }
        // The ACL text comes before ACLMoreFlag, and each has its own test.
        if(docProp.m_strACL != null)
        {
            pString.append("    <ACL>");
            pString.append(docProp.m_strACL);
            pString.append("</ACL>\n");
        }
        if(docProp.m_cACLMoreFlag != 0)
        {
            pString.append("    <ACLMoreFlag>");
            pString.append(String.valueOf(docProp.m_cACLMoreFlag));
            pString.append("</ACLMoreFlag>\n");
        }
        if(docProp.m_cCheckOutStatus != 0)
        {
            pString.append("    <CheckoutStatus>");
            pString.append(String.valueOf(docProp.m_cCheckOutStatus));
            pString.append("</CheckoutStatus>\n");
        }    
        // The field count only decides the Fields wrapper; the DataDefinition wrapper opened next
        // is always written.
        int NoOfFields = docProp.m_vDocumentData.size();
        pString.append("<DataDefinition>\n");
        // Unlike the folder writer, the data definition index must be strictly positive to be
        // written.
        if(docProp.m_nDataDefinitionIndex>0)
        {			
            pString.append("    <DataDefIndex>");
            pString.append(String.valueOf(docProp.m_nDataDefinitionIndex));
            pString.append("</DataDefIndex>\n");
        }
        if(docProp.m_strDataDefName!=null)
        {		
            pString.append("    <DataDefName>");
            pString.append(docProp.m_strDataDefName);
            pString.append("</DataDefName>\n");
        }
        if(NoOfFields>0)
            pString.append("<Fields>\n");
        for (int i=0; i<docProp.m_vDocumentData.size(); i++) {
            // for each id/value pair in the document data,
            // split the value into name, type, length, attribute and value
            JPDBIdValues idValue = (JPDBIdValues)
                docProp.m_vDocumentData.elementAt(i);

            // IndexId is written for every pair, including a negative id, because no test guards
            // it.
            pString.append("<Field>\n");
            pString.append("    <IndexId>");
            pString.append(idValue.Id);
            pString.append("</IndexId>\n");
    
            // Same U+00FF unpacking as in WriteFolderProperty: up to five parts fill IndexName,
            // IndexType, IndexLength, IndexAttribute and IndexValue in order. Empty parts are
            // skipped, which shifts later parts forward.
            StringTokenizer st = new StringTokenizer(idValue.Value,"\u00ff");
    
            if (st.hasMoreElements())
            {
                String str=st.nextToken();
                pString.append("    <IndexName>");
                pString.append(str);
                pString.append("</IndexName>\n");
            }
    
            if (st.hasMoreElements())
            {
                String str=st.nextToken();
                pString.append("    <IndexType>");
                pString.append(str);
                pString.append("</IndexType>\n");
            }
    
            if (st.hasMoreElements())
            {
                String str=st.nextToken();
                pString.append("    <IndexLength>");
                pString.append(str);
                pString.append("</IndexLength>\n");
            }
    
            if (st.hasMoreElements())
            {
                String str=st.nextToken();
                pString.append("    <IndexAttribute>");
                pString.append(str);
                pString.append("</IndexAttribute>\n");
            }
    
            if (st.hasMoreElements())
            {
                String str=st.nextToken();
                pString.append("    <IndexValue>");
                pString.append(str);
                pString.append("</IndexValue>\n");
            }
    
            pString.append("</Field>\n");
        }
        if(NoOfFields>0)
            pString.append("</Fields>\n");
    
        pString.append("</DataDefinition>\n");
        // WriteGlobalIndexList returns an empty string for an empty Vector, so a document without
        // global indexes ends after its DataDefinition block.
        int NoOfIndexes = docProp.m_vGlobalIndexData.size();
        if (NoOfIndexes>=0)
            pString.append(WriteGlobalIndexList(docProp.m_vGlobalIndexData));
    
        pString.append("  </Document>\n");
        return pString.toString();
    }
    
    /**
     * Writes a Documents wrapper with one Document element per Vector element, and leaves the
     * wrapper out for an empty Vector. Field data goes through WriteData, so each data Value is
     * written whole as one IndexValue instead of being split on U+00FF. Author follows the
     * keywords here rather than coming before them.
     */
    public String WriteDocumentList(Vector docList)
    {
        int NoOfDocs = docList.size();
        JPDBDocumentProperty docProp=null;
    
        StringBuffer pString = new StringBuffer();
    
        if(NoOfDocs>0)
            pString.append("<Documents>\n");
    
        for(int i=0;i<NoOfDocs;i++)
        {
            docProp=(JPDBDocumentProperty)docList.elementAt(i);
            pString.append("  <Document>\n");
            if(docProp.m_nDocumentIndex>=0)
            {		
                pString.append("    <DocumentIndex>");
                pString.append(String.valueOf(docProp.m_nDocumentIndex));
                pString.append("</DocumentIndex>\n");
            }
    
            // ParentFolderIndex is always written, as in the single-document form.
            pString.append("    <ParentFolderIndex>");
            pString.append(String.valueOf(docProp.m_nFolderIndex));
            pString.append("</ParentFolderIndex>\n");
    
            // Version number zero is the unset marker.
            if(docProp.m_fDocumentVersionNo!=0)
            {		
                pString.append("    <DocumentVersionNo>");
                pString.append(String.valueOf(docProp.m_fDocumentVersionNo));
                pString.append("</DocumentVersionNo>\n");
            }
    
            if(docProp.m_nNoOfPages>=0)
            {		
                pString.append("    <NoOfPages>");
                pString.append(String.valueOf(docProp.m_nNoOfPages));
                pString.append("</NoOfPages>\n");
            }
    
            if(docProp.m_strDocumentName!=null)
            {		
                pString.append("    <DocumentName>");
                pString.append(docProp.m_strDocumentName);
                pString.append("</DocumentName>\n");
            }
    
            if(docProp.m_strOwner!=null)
            {		
                pString.append("    <Owner>");
                pString.append(docProp.m_strOwner);
                pString.append("</Owner>\n");
            }
    
            if(docProp.m_nOwnerId >= 0)
            {		
                pString.append("    <OwnerIndex>");
                pString.append(String.valueOf(docProp.m_nOwnerId));
                pString.append("</OwnerIndex>\n");
            }
    
            if(docProp.m_strCreatedDateTime!=null)
            {		
                pString.append("    <CreationDateTime>");
                pString.append(docProp.m_strCreatedDateTime);
                pString.append("</CreationDateTime>\n");
            }
    
            if(docProp.m_strRevisedDateTime!=null)
            {		
                pString.append("    <RevisedDateTime>");
                pString.append(docProp.m_strRevisedDateTime);
                pString.append("</RevisedDateTime>\n");
            }
    
            if(docProp.m_strAccessDateTime!=null)
            {		
                pString.append("    <AccessDateTime>");
                pString.append(docProp.m_strAccessDateTime);
                pString.append("</AccessDateTime>\n");
            }
    
            if(docProp.m_strDeletedDateTime!=null)
            {		
                pString.append("    <DeletedDateTime>");
                pString.append(docProp.m_strDeletedDateTime);
                pString.append("</DeletedDateTime>\n");
            }
    
            if(docProp.m_strExpiryDateTime!=null)
            {		
                pString.append("    <ExpiryDateTime>");
                pString.append(docProp.m_strExpiryDateTime);
                pString.append("</ExpiryDateTime>\n");
            }
    
            if(docProp.m_cReferenceFlag!=0)
            {		
                pString.append("    <ReferenceFlag>");
                pString.append(String.valueOf(docProp.m_cReferenceFlag));
                pString.append("</ReferenceFlag>\n");
            }
    
            if(docProp.m_cVersionFlag!=0)
            {		
                pString.append("    <VersionFlag>");
                pString.append(String.valueOf(docProp.m_cVersionFlag));
                pString.append("</VersionFlag>\n");
            }
    
            if(docProp.m_cAccessType!=0)
            {		
                pString.append("    <AccessType>");
                pString.append(String.valueOf(docProp.m_cAccessType));
                pString.append("</AccessType>\n");
            }
    
            if(docProp.m_cDocumentType!=0)
            {		
                pString.append("    <DocumentType>");
                pString.append(String.valueOf(docProp.m_cDocumentType));
                pString.append("</DocumentType>\n");
            }
    
            // This test is strictly positive, so a CreatedByApp of zero is left out of list
            // output, though the single-document writer keeps it.
            if(docProp.m_nCreatedByApp>0)
            {		
                pString.append("    <CreatedByApp>");
                pString.append(String.valueOf(docProp.m_nCreatedByApp));
                pString.append("</CreatedByApp>\n");
            }
    
            if(docProp.m_strCreatedByAppName!=null)
            {		
                pString.append("    <CreatedByAppName>");
                pString.append(docProp.m_strCreatedByAppName);
                pString.append("</CreatedByAppName>\n");
            }
    
            if(docProp.m_strDocImageIndex!=null)
            {		
                pString.append("    <ISIndex>");
                pString.append(docProp.m_strDocImageIndex);
                pString.append("</ISIndex>\n");
            }
    
            if(docProp.m_strTextImageIndex!=null)
            {		
                pString.append("    <TextISIndex>");
                pString.append(docProp.m_strTextImageIndex);
                pString.append("</TextISIndex>\n");
            }
    
            if(docProp.m_nDocumentSize >= 0)
            {		
                pString.append("    <DocumentSize>");
                pString.append(String.valueOf(docProp.m_nDocumentSize));
                pString.append("</DocumentSize>\n");
            }
    
            // An order number of zero is left out of list output.
            if(docProp.m_nDocOrderNo > 0)
            {		
                pString.append("    <DocOrderNo>");
                pString.append(String.valueOf(docProp.m_nDocOrderNo));
                pString.append("</DocOrderNo>\n");
            }
    
            if(docProp.m_strFileDateTime!=null)
            {		
                pString.append("    <FiledDateTime>");
                pString.append(docProp.m_strFileDateTime);
                pString.append("</FiledDateTime>\n");
            }	
	
            if(docProp.m_nFTSDocumentIndex > 0)
            {		
                pString.append("    <FTSDocumentIndex>");
                pString.append(String.valueOf(docProp.m_nFTSDocumentIndex));
                pString.append("</FTSDocumentIndex>\n");
            }
    
            if(docProp.m_strODMADocumentIndex != null)
            {		
                pString.append("    <ODMADocumentIndex>");
                pString.append(docProp.m_strODMADocumentIndex);
                pString.append("</ODMADocumentIndex>\n");
            }
	
            if(docProp.m_cEnableLog!=0)
            {		
                pString.append("    <EnableLog>");
                pString.append(String.valueOf(docProp.m_cEnableLog));
                pString.append("</EnableLog>\n");
            }
    
            if(docProp.m_cDocumentLock!=0)
            {		
                pString.append("    <DocumentLock>");
                pString.append(String.valueOf(docProp.m_cDocumentLock));
                pString.append("</DocumentLock>\n");
            }
    
            if(docProp.m_strLockByUser!=null)
            {		
                pString.append("    <LockByUser>");
                pString.append(docProp.m_strLockByUser);
                pString.append("</LockByUser>\n");
            }
    
            if(docProp.m_strComment!=null)
            {		
                pString.append("    <Comment>");
                pString.append(docProp.m_strComment);
                pString.append("</Comment>\n");
            }
	    
            if(docProp.m_cFTSFlag!=0)
            {		
                pString.append("    <FTSFlag>");
                pString.append(String.valueOf(docProp.m_cFTSFlag));
                pString.append("</FTSFlag>\n");
            }
	
            if(docProp.m_cDocStatus!=0)
            {		
                pString.append("    <DocStatus>");
                pString.append(String.valueOf(docProp.m_cDocStatus));
                pString.append("</DocStatus>\n");
            }
	
            if(docProp.m_strCheckoutBy!=null)
            {		
                pString.append("    <CheckoutBy>");
                pString.append(docProp.m_strCheckoutBy);
                pString.append("</CheckoutBy>\n");
            }
	
            if(docProp.m_cFinalizedFlag!=0)
            {		
                pString.append("    <FinalizedFlag>");
                pString.append(String.valueOf(docProp.m_cFinalizedFlag));
                pString.append("</FinalizedFlag>\n");
            }
	
            if(docProp.m_strFinalizedBy!=null)
            {		
                pString.append("    <FinalizedBy>");
                pString.append(docProp.m_strFinalizedBy);
                pString.append("</FinalizedBy>\n");
            }
    
            if(docProp.m_strFinalizedDateTime!=null)
            {		
                pString.append("    <FinalizedDateTime>");
                pString.append(docProp.m_strFinalizedDateTime);
                pString.append("</FinalizedDateTime>\n");
            }
    
            if(docProp.m_strLoginUserRights!=null)
            {		
                pString.append("    <LoginUserRights>");
                pString.append(docProp.m_strLoginUserRights);
                pString.append("</LoginUserRights>\n");
            }
	    
            // Same '#' keyword split as in the single-document writer, with empty pieces skipped.
            if(docProp.m_strKeywordsList != null)
            {
                StringTokenizer st = new StringTokenizer(docProp.m_strKeywordsList,"#");
                if (docProp.m_strKeywordsList.length()!=0)
                    pString.append("    <Keywords>\n");
                while (st.hasMoreElements())
                {
                    pString.append("    <KeywordProperty>\n");
                    pString.append("      <Keyword>");
                    pString.append(st.nextToken());
                    pString.append("</Keyword>\n");
                    pString.append("    </KeywordProperty>\n");
                }
                if (docProp.m_strKeywordsList.length()!=0)
                    pString.append("    </Keywords>\n");
            }
    
            if(docProp.m_strDocumentAuthor!=null)  
            {		
                pString.append("    <Author>");
                pString.append(docProp.m_strDocumentAuthor);
                pString.append("</Author>\n");
            }
    
            if(docProp.m_cFillDataAlsoFlag!=0)
            {		
                pString.append("    <FillDataAlsoFlag>");
                pString.append(String.valueOf(docProp.m_cFillDataAlsoFlag));
                pString.append("</FillDataAlsoFlag>\n");
            }
    
            if(docProp.m_cACLMoreFlag!=0)
            {		
                pString.append("    <ACLMoreFlag>");
                pString.append(String.valueOf(docProp.m_cACLMoreFlag));
                pString.append("</ACLMoreFlag>\n");
            }
    
            if(docProp.m_cCheckOutStatus!=0)
            {		
                pString.append("    <CheckoutStatus>");
                pString.append(String.valueOf(docProp.m_cCheckOutStatus));
                pString.append("</CheckoutStatus>\n");
            }
    
            // Each document gets a DataDefinition block, wrapping the WriteData output, which is
            // empty when the document has no data.
            pString.append("<DataDefinition>\n");
            if(docProp.m_nDataDefinitionIndex>0)
            {			
                pString.append("    <DataDefIndex>");
                pString.append(String.valueOf(docProp.m_nDataDefinitionIndex));
                pString.append("</DataDefIndex>\n");
            }
        
            if(docProp.m_strDataDefName!=null)
            {		
                pString.append("    <DataDefName>");
                pString.append(docProp.m_strDataDefName);
                pString.append("</DataDefName>\n");
            }
    
            int NoOfFields = docProp.m_vDocumentData.size();
	    
            if(NoOfFields>=0)
            {		
                pString.append(WriteData(docProp.m_vDocumentData)); 
            }
    
            pString.append("</DataDefinition>\n");
            // Global indexes follow the DataDefinition block, with one GlobalIndexes wrapper per
            // document that has any.
            int NoOfIndexes = docProp.m_vGlobalIndexData.size();
    
            if (NoOfIndexes>=0)
                pString.append(WriteGlobalIndexList(docProp.m_vGlobalIndexData));
    
            pString.append("  </Document>\n");
        }
    
        if(NoOfDocs>0)
            pString.append("</Documents>\n");
    
        return pString.toString();
    }

    /**
     * Serializes one access entry inside a UserGroupACL element. The object index, name and type
     * fields are written under UserGroupIndex, UserGroupName and UserGroupType, and the rights
     * string under Rights.
     */
    public String WriteUserGroupACLProperty(JPDBUserGroupACL ugAclProp)
    {
        StringBuffer pString = new StringBuffer();
        pString.append("  <UserGroupACL>\n");
        // Object index zero is written; a negative one is dropped.
        if(ugAclProp.m_nObjectIndex>=0)
        {		
            pString.append("    <UserGroupIndex>");
            pString.append(ugAclProp.m_nObjectIndex);
            pString.append("</UserGroupIndex>\n");
        }
        if(ugAclProp.m_strObjectName != null)
        {		
            pString.append("    <UserGroupName>");
            pString.append(ugAclProp.m_strObjectName);
            pString.append("</UserGroupName>\n");
        }
        if(ugAclProp.m_cObjectType!=0)
        {		
            pString.append("    <UserGroupType>");
            pString.append(ugAclProp.m_cObjectType);
            pString.append("</UserGroupType>\n");
        }
        if(ugAclProp.m_strRights != null)
        {		
            pString.append("    <Rights>");
            pString.append(ugAclProp.m_strRights);
            pString.append("</Rights>\n");
        }
        pString.append("  </UserGroupACL>\n");
        return pString.toString();
    }

    /**
     * Serializes one global index field inside a Field element: IndexId and IndexType when
     * non-zero, IndexLength when zero or more, IndexValue when non-null, and IndexFlag when
     * non-zero.
     */
    public String WriteGlobalIndexProperty(JPDBGlobalIndexProperty globalIndexProp)
    {
        StringBuffer pString = new StringBuffer();
        // The Field element is always written, even when every child is left out.
        pString.append("  <Field>\n");
        if(globalIndexProp.m_nIndexId !=0)
        {		
            pString.append("    <IndexId>");
            pString.append(globalIndexProp.m_nIndexId);
            pString.append("</IndexId>\n");
        }	
        if(globalIndexProp.m_strIndexName!=null)
        {		
            pString.append("    <IndexName>");
            pString.append(globalIndexProp.m_strIndexName);
            pString.append("</IndexName>\n");
        }
        if(globalIndexProp.m_cIndexType!=0)  
        {		
            pString.append("    <IndexType>");
            pString.append(globalIndexProp.m_cIndexType);
            pString.append("</IndexType>\n");
        }	
        // IndexLength zero is kept; only a negative length is dropped.
        if (globalIndexProp.m_nIndexLength>=0)
        {		
            pString.append("    <IndexLength>");
            pString.append(globalIndexProp.m_nIndexLength);
            pString.append("</IndexLength>\n");
        }	
        if(globalIndexProp.m_strIndexValue != null)
        {		
            pString.append("    <IndexValue>");
            pString.append(globalIndexProp.m_strIndexValue);
            pString.append("</IndexValue>\n");
        }	
        if(globalIndexProp.m_cGlobalOrDataFlag!=0)
        {		
            pString.append("    <IndexFlag>");
            pString.append(globalIndexProp.m_cGlobalOrDataFlag);
            pString.append("</IndexFlag>\n");
        }
        pString.append("  </Field>\n");
        return pString.toString();
    }

    /**
     * Writes a GlobalIndexes wrapper with one Field element per JPDBGlobalIndexProperty, using the
     * same tests as WriteGlobalIndexProperty. An empty Vector gives an empty string, and a null
     * one throws NullPointerException.
     */
    public String WriteGlobalIndexList(Vector globalIndexList)
    {
        StringBuffer pString = new StringBuffer();
        int i = 0;
        // All output, including the wrapper, sits inside this size test.
        if(globalIndexList.size()>0) {
            pString.append("<GlobalIndexes>\n");

            JPDBGlobalIndexProperty globalIndexProp=null;
    
            for (i=0; i<globalIndexList.size(); i++)
            {
                globalIndexProp = (JPDBGlobalIndexProperty)globalIndexList.elementAt(i);
                // The per-field body matches WriteGlobalIndexProperty, so a change to the field
                // layout has to be made in both.
                pString.append("  <Field>\n");
                if(globalIndexProp.m_nIndexId !=0)
                {		
                    pString.append("    <IndexId>");
                    pString.append(globalIndexProp.m_nIndexId);
                    pString.append("</IndexId>\n");
                }	
                if(globalIndexProp.m_strIndexName!=null)
                {		
                    pString.append("    <IndexName>");
                    pString.append(globalIndexProp.m_strIndexName);
                    pString.append("</IndexName>\n");
                }
                if(globalIndexProp.m_cIndexType!=0)  
                {		
                    pString.append("    <IndexType>");
                    pString.append(globalIndexProp.m_cIndexType);
                    pString.append("</IndexType>\n");
                }	
                if (globalIndexProp.m_nIndexLength>=0)
                {		
                    pString.append("    <IndexLength>");
                    pString.append(globalIndexProp.m_nIndexLength);
                    pString.append("</IndexLength>\n");
                }	
                if(globalIndexProp.m_strIndexValue != null)
                {		
                    pString.append("    <IndexValue>");
                    pString.append(globalIndexProp.m_strIndexValue);
                    pString.append("</IndexValue>\n");
                }	
                if(globalIndexProp.m_cGlobalOrDataFlag!=0)
                {		
                    pString.append("    <IndexFlag>");
                    pString.append(globalIndexProp.m_cGlobalOrDataFlag);
                    pString.append("</IndexFlag>\n");
                }
    	    
                pString.append("  </Field>\n");
            }
            pString.append("</GlobalIndexes>\n");
        }
        return pString.toString();
    }

    /**
     * Builds the criteria children of a search request and, unlike the other writers, adds no
     * enclosing element, so the result must be placed inside a parent by the caller. Multi-valued
     * inputs arrive as delimited strings: folder ids, data definition ids and keywords use '#',
     * while criteria lists use ',' between criteria and '#' between the parts of each. SearchScope
     * is the only element written unconditionally.
     */
    public String WriteSearchProperty(JPDBSearchProperty searchProp)
    {
        StringBuffer pString = new StringBuffer();

// Criteria Fields SECTION Starts
        if(!searchProp.m_strFolderIdList.equals(""))
        {
            // m_strFolderIdList must be non-null because equals is called on it. Each
            // '#'-separated id becomes a LookInFolder element, so 10#20 gives two of them, and
            // empty pieces are skipped.
            StringTokenizer st = new StringTokenizer(searchProp.m_strFolderIdList,"#");
            while(st.hasMoreElements())
            {
                pString.append("  <LookInFolder>");
                pString.append(st.nextToken());
                pString.append("</LookInFolder>\n");
            }
        }

	// The include-subfolder flag is written only when non-zero.
	if(searchProp.m_cAddSubFolderFlag != 0)
        {		
            pString.append("  <IncludeSubFolder>");
            pString.append(searchProp.m_cAddSubFolderFlag);
            pString.append("</IncludeSubFolder>\n");
        }
	
        if(searchProp.m_strName != null)
        {		
            pString.append("  <Name>");
            pString.append(searchProp.m_strName);
            pString.append("</Name>\n");
        }

        if(searchProp.m_strOwner != null)
        {		
            pString.append("  <Owner>");
            pString.append(searchProp.m_strOwner);
            pString.append("</Owner>\n");
        }	

	// Date criteria are passed through as single opaque range strings; nothing here parses the
	// range.
	if(searchProp.m_strCreatedDateTimeCriteria !=null)
        {		
            pString.append("  <CreationDateRange>");
            pString.append(searchProp.m_strCreatedDateTimeCriteria);
            pString.append("</CreationDateRange>\n");
        }
		
	if(searchProp.m_strExpiryDateTimeCriteria != null)
        {		
            pString.append("  <ExpiryDateRange>");
            pString.append(searchProp.m_strExpiryDateTimeCriteria);
            pString.append("</ExpiryDateRange>\n");
        }		

	if(searchProp.m_strAccessDateTimeCriteria != null)
        {		
            pString.append("  <AccessDateRange>");
            pString.append(searchProp.m_strAccessDateTimeCriteria);
            pString.append("</AccessDateRange>\n");
        }

	if(searchProp.m_strRevisedDateTimeCriteria != null)
        {		
            pString.append("  <RevisedDateRange>");
            pString.append(searchProp.m_strRevisedDateTimeCriteria);
            pString.append("</RevisedDateRange>\n");
        }

// Criteria Fields SECTION Ends

// Data Definition List Here
	if(searchProp.m_strDDIList != null)
        {		// List of Data Definition Indexes.
            pString.append("  <DataDefinitions>\n");

            // Each '#'-separated index becomes a DataDefIndex. An empty list string still writes
            // an empty DataDefinitions pair, because only null suppresses the block.
            StringTokenizer st = new StringTokenizer(searchProp.m_strDDIList,"#");
            while (st.hasMoreTokens()){
                pString.append("    <DataDefIndex>");
                pString.append(st.nextToken());
                pString.append("</DataDefIndex>\n");
            }

            pString.append("  </DataDefinitions>\n");
        }

	// A non-zero data definition index turns on this block, and m_strDDSearchCriteria must then be
	// non-null because it is tokenized without a check.
	if(searchProp.m_nSearchOnDDI != 0)
        {		// Single Data Definition Index with its criteria,
		        // each criterion given as IndexId#Operator#IndexValue#JoinCondition.
            pString.append("  <DataDefCriterion>\n");

            if(searchProp.m_nSearchOnDDI != 0)
            {		
                pString.append("  <DataDefIndex>");
                pString.append(searchProp.m_nSearchOnDDI);
                pString.append("</DataDefIndex>\n");
            }

            // Criteria are separated by ','; each criterion is split into its parts inside the
            // loop.
            StringTokenizer st = new StringTokenizer(searchProp.m_strDDSearchCriteria,",");
            while(st.hasMoreElements())
            {
                String str=st.nextToken();
                // split with limit -1 keeps empty parts, including trailing ones, so positions
                // stay fixed: 5#=##AND gives IndexId 5, Operator =, an empty IndexValue and
                // JoinCondition AND. Parts missing off the end become empty elements through
                // criteriaPart, so 5#= gives an empty IndexValue and an empty JoinCondition.
                String[] strParts = str.split("#", -1);
                pString.append("  <DataDefCriteria>\n");

                pString.append("    <IndexId>");
                String strTemp = criteriaPart(strParts, 0);
                pString.append(strTemp);
                pString.append("</IndexId>\n");

                pString.append("    <Operator>");
                pString.append(criteriaPart(strParts, 1));
                pString.append("</Operator>\n");

                pString.append("    <IndexValue>");
                pString.append(criteriaPart(strParts, 2));
                pString.append("</IndexValue>\n");

                pString.append("    <JoinCondition>");
                pString.append(criteriaPart(strParts, 3));
                pString.append("</JoinCondition>\n");

                pString.append("  </DataDefCriteria>\n");
            }

            pString.append("  </DataDefCriterion>\n");
        }

	// SearchScope is always written, whatever its value, including zero.
	pString.append("  <SearchScope>"+searchProp.m_nSearchScope);
	pString.append("</SearchScope>\n");

	// Previous results arrive as ','-separated entries of the form
	// Index#ParentFolderIndex#ReferenceFlag, and each becomes a Document element. Every entry
	// needs at least three non-empty '#' parts, or nextToken throws NoSuchElementException; any
	// extra parts are ignored.
	if(searchProp.m_strPrevFolderList != null)
        {		
            pString.append("  <PreviousList>\n");

            StringTokenizer st = new StringTokenizer(searchProp.m_strPrevFolderList,",");
            while(st.hasMoreElements())
            {
                String str=st.nextToken();
                StringTokenizer strToken = new StringTokenizer(str,"#");
                // The Document element is written for each entry, and its three parts are read in
                // order with no presence checks.
                pString.append("  <Document>\n");

                pString.append("    <Index>");
                pString.append(strToken.nextToken());
                pString.append("</Index>\n");

                pString.append("    <ParentFolderIndex>");
                pString.append(strToken.nextToken());
                pString.append("</ParentFolderIndex>\n");

                pString.append("    <ReferenceFlag>");
                pString.append(strToken.nextToken());
                pString.append("</ReferenceFlag>\n");

                pString.append("  </Document>\n");
            }
            pString.append("  </PreviousList>");
        }
	
	// Sort order is written only when strictly positive.
	if(searchProp.m_nOrderBy > 0) 
	{			// Sort Order
            pString.append("  <OrderBy>");
            pString.append(searchProp.m_nOrderBy);
            pString.append("</OrderBy>\n");
        }
	
	if(searchProp.m_cAliasFlag != 0)
        {		
            pString.append("  <SearchOnAlias>");
            pString.append(searchProp.m_cAliasFlag);
            pString.append("</SearchOnAlias>\n");
        }

	if(searchProp.m_strKeywordList != null)
        {		
            pString.append("  <Keywords>\n");

            // Keywords are split on '#' the same way as folder ids, with empty pieces skipped.
            StringTokenizer st = new StringTokenizer(searchProp.m_strKeywordList,"#");
            while (st.hasMoreElements()){
                pString.append("    <Keyword>");
                pString.append(st.nextToken());
                pString.append("</Keyword>\n");
            }

            pString.append("  </Keywords>\n");
        }
	
	// Global index criteria are ','-separated entries whose '#' parts map in order to IndexType,
	// IndexId, Operator, IndexValue and JoinCondition. This path uses StringTokenizer, which skips
	// empty parts, so an empty value shifts later parts forward: C#7#=##AND writes AND as
	// IndexValue and no JoinCondition. Missing trailing parts are left out.
	if(searchProp.m_strGlobalIndexList != null)
        {
            pString.append("  <GlobalIndexCriterion>\n");

            StringTokenizer st = new StringTokenizer(searchProp.m_strGlobalIndexList,",");
            String str;
            while(st.hasMoreElements())
            {
                // A GlobalIndexCriteria wrapper is written for every entry, even one such as a
                // lone '#' that yields no parts after tokenizing.
                pString.append("  <GlobalIndexCriteria>\n");
	
                str=st.nextToken();
                StringTokenizer st1 = new StringTokenizer(str,"#");
                if (st1.hasMoreElements())
                {
                    pString.append("    <IndexType>");
                    pString.append(st1.nextToken());
                    pString.append("</IndexType>\n");
                }

                if (st1.hasMoreElements())
                {
                    pString.append("    <IndexId>");
                    pString.append(st1.nextToken());
                    pString.append("</IndexId>\n");
                }
	
                if (st1.hasMoreElements())
                {
                    pString.append("    <Operator>");
                    pString.append(st1.nextToken());
                    pString.append("</Operator>\n");
                }	
	
                if (st1.hasMoreElements())
                {
                    pString.append("    <IndexValue>");
                    pString.append(st1.nextToken());
                    pString.append("</IndexValue>\n");
                }
	
                if (st1.hasMoreElements())
                {
                    pString.append("    <JoinCondition>");
                    pString.append(st1.nextToken());
                    pString.append("</JoinCondition>\n");
                }

                pString.append("  </GlobalIndexCriteria>\n");
            }
            pString.append("  </GlobalIndexCriterion>\n");
	}

        return pString.toString();
    }

    /**
     * Returns the part at position i, or an empty string when the array is too short, so a short
     * criterion yields empty elements instead of ArrayIndexOutOfBoundsException. For example, an
     * array of length 2 with i of 3 gives an empty string.
     */
    private static String criteriaPart(String[] parts, int i)
    {
        return i < parts.length ? parts[i] : "";
    }

    /**
     * Serializes one address entry inside an ISAddress element: Id when zero or more, and Path and
     * Address when non-null.
     */
    public String WriteISAddressProperty(JPDBISAddress isAddress)
    {
        StringBuffer pString = new StringBuffer();
        pString.append("  <ISAddress>\n");
        if(isAddress.m_nId >= 0)
        {		
            pString.append("    <Id>");
            pString.append(isAddress.m_nId);
            pString.append("</Id>\n");
        }
        if(isAddress.m_strPath != null)
        {		
            pString.append("    <Path>");
            pString.append(isAddress.m_strPath);
            pString.append("</Path>\n");
        }	
        if(isAddress.m_strAddress != null)
        {		
            pString.append("    <Address>");
            pString.append(isAddress.m_strAddress);
            pString.append("</Address>\n");
        }
        pString.append("  </ISAddress>\n");
        return pString.toString();
    }

    /**
     * Writes Id unconditionally and Path only when non-null, inside an ISIdPath element.
     */
    public String WriteISIdPathProperty(JPDBISIdPath isIdPath)
    {
        StringBuffer pString = new StringBuffer();
        pString.append("  <ISIdPath>\n");
        pString.append("    <Id>");
        pString.append(isIdPath.m_nId);
        pString.append("</Id>\n");
        if(isIdPath.m_strPath != null)
        {		
            pString.append("    <Path>");
            pString.append(isIdPath.m_strPath);
            pString.append("</Path>\n");
        }
        pString.append("  </ISIdPath>\n");
        return pString.toString();
    }

    /**
     * DocsReplicated is always written, including zero; SiteId only when zero or more.
     */
    public String WriteISReplicateProperty(JPDBISReplicate isReplicate)
    {
        StringBuffer pString = new StringBuffer();
        pString.append("  <ISReplicate>\n");
        pString.append("    <DocsReplicated>");
        pString.append(isReplicate.m_nDocsReplicated);
        pString.append("</DocsReplicated>\n");
        if(isReplicate.m_nSiteId >= 0)
        {		
            pString.append("    <SiteId>");
            pString.append(isReplicate.m_nSiteId);
            pString.append("</SiteId>\n");
        }	
        pString.append("  </ISReplicate>\n");
        return pString.toString();
    }

    /**
     * Id needs a strictly positive value while PortId accepts zero; Path and DefaultVolPath are
     * written when non-null.
     */
    public String WriteISSiteProperty(JPDBISSite isSite)
    {
        StringBuffer pString = new StringBuffer();
        pString.append("  <ISSite>\n");
        if(isSite.m_nId>0)
        {		
            pString.append("    <Id>");
            pString.append(isSite.m_nId);
            pString.append("</Id>\n");
        }
        if(isSite.m_strPath != null)
        {		
            pString.append("    <Path>");
            pString.append(isSite.m_strPath);
            pString.append("</Path>\n");
        }
        if(isSite.m_nPortId >= 0)
        {		
            pString.append("    <PortId>");
            pString.append(isSite.m_nPortId);
            pString.append("</PortId>\n");
        }	
        if(isSite.m_strDefaultVolPath != null)
        {		
            pString.append("    <DefaultVolPath>");
            pString.append(isSite.m_strDefaultVolPath);
            pString.append("</DefaultVolPath>\n");
        }
        pString.append("  </ISSite>\n");
        return pString.toString();
    }

    /**
     * DocIndex is always written; DocSize and VolBlockOffset only when zero or more, so an offset
     * of zero is kept.
     */
    public String WriteISDocProperty(JPDBISDoc isDoc)
    {
        StringBuffer pString = new StringBuffer();
        pString.append("  <ISDoc>\n");
        pString.append("    <DocIndex>");
        pString.append(isDoc.m_nDocIndex);
        pString.append("</DocIndex>\n");
        if(isDoc.m_nDocSize >= 0)
        {		
            pString.append("    <DocSize>");
            pString.append(isDoc.m_nDocSize);
            pString.append("</DocSize>\n");
        }	
        if(isDoc.m_nVolBlockOffset >= 0)
        {		
            pString.append("    <VolBlockOffset>");
            pString.append(isDoc.m_nVolBlockOffset);
            pString.append("</VolBlockOffset>\n");
        }
        pString.append("  </ISDoc>\n");
        return pString.toString();
    }

    /**
     * Writes a Volumes wrapper with one Volume element per JPDBISVolume, and leaves the wrapper
     * out when the Vector is empty. m_nVolumeId is written under the tag VolumeIndex and
     * m_strDefVolumePath under DefaultVolumePath.
     */
    public String WriteVolumeList(Vector volumeList)
    {
        int noOfVolume = 0;
        JPDBISVolume isVolume = null;
        StringBuffer pString = new StringBuffer();
        noOfVolume = volumeList.size();
        if(noOfVolume>0) 
        {
            pString.append("<Volumes>\n");
        }

        for (int i=0;i<noOfVolume;i++) {
            isVolume = (JPDBISVolume)volumeList.elementAt(i);
            pString.append("  <Volume>\n");
            // Volume id zero is written as VolumeIndex; only a negative id is dropped.
            if(isVolume.m_nVolumeId >= 0)
            {				
                pString.append("    <VolumeIndex>");
                pString.append(isVolume.m_nVolumeId);
                pString.append("</VolumeIndex>\n");
            }			
            if(isVolume.m_nHomeSite >= 0)
            {				
                pString.append("    <HomeSite>");
                pString.append(isVolume.m_nHomeSite);
                pString.append("</HomeSite>\n");
            }			
            if(isVolume.m_strVolumeName != null)
            {				
                pString.append("    <VolumeName>");
                pString.append(isVolume.m_strVolumeName);
                pString.append("</VolumeName>\n");
            }			
            // ReplicateType is written only when non-zero.
            if(isVolume.m_cReplicateType != 0)
            {				
                pString.append("    <ReplicateType>");
                pString.append(isVolume.m_cReplicateType);
                pString.append("</ReplicateType>\n");
            }			
            // Block size zero is written.
            if(isVolume.m_nVolBlockSize >= 0)
            {				
                pString.append("    <VolumeBlockSize>");
                pString.append(isVolume.m_nVolBlockSize);
                pString.append("</VolumeBlockSize>\n");
            }	
            if(isVolume.m_strDefVolumePath != null)
            {				
                pString.append("    <DefaultVolumePath>");
                pString.append(isVolume.m_strDefVolumePath);
                pString.append("</DefaultVolumePath>\n");
            }
            if(isVolume.m_strSiteName != null)
            {				
                pString.append("    <SiteName>");
                pString.append(isVolume.m_strSiteName);
                pString.append("</SiteName>\n");
            }	
            pString.append("  </Volume>\n");
        }// for loop
    
        if(noOfVolume>0)
        {
            pString.append("</Volumes>\n");
        }
        return pString.toString();
    }

    /**
     * Wraps the value held by the JPDBInteger in ReplicatedDoc and DocumentISIndex with no test,
     * so any value, including zero or a negative one, is written; docIndex itself must be
     * non-null.
     */
    public String WriteReplicatedDoc(JPDBInteger docIndex)
    {
        StringBuffer pString = new StringBuffer();
        pString.append("  <ReplicatedDoc>\n");
        pString.append("    <DocumentISIndex>");
        pString.append(docIndex.value);
        pString.append("</DocumentISIndex>\n");
        pString.append("  </ReplicatedDoc>\n");
        return pString.toString();
    }

    /**
     * Writes all five replica fields unconditionally, so null strings appear as the text null.
     * m_nId goes to SiteId and m_strPath goes to SiteAddress.
     */
    public String WriteISVolReplica(JPDBISVolReplica isVol)
    {
        StringBuffer pString = new StringBuffer();
        pString.append("  <ISVolReplica>\n");
        pString.append("    <VolumeIndex>");
	pString.append(isVol.m_nVolumeId);
	pString.append("</VolumeIndex>\n");
	pString.append("    <SiteId>");
	pString.append(isVol.m_nId);
	pString.append("</SiteId>\n");
	pString.append("    <SiteAddress>");
	pString.append(isVol.m_strPath);
	pString.append("</SiteAddress>\n");
	pString.append("    <PortId>");
	pString.append(isVol.m_nPortId);
	pString.append("</PortId>\n");
	pString.append("    <DefaultVolumePath>");
	pString.append(isVol.m_strDefaultVolPath);
	pString.append("</DefaultVolumePath>\n");
        pString.append("  </ISVolReplica>\n");
        return pString.toString();
    }

    /**
     * Id, SpaceFragment and CurrentOffset are always written; only Path is optional.
     */
    public String WriteFragmentProperty(JPDBFragment isFrag)
    {
        StringBuffer pString = new StringBuffer();
        pString.append("  <Fragment>\n");
        pString.append("    <Id>");
        pString.append(isFrag.m_nId);
	pString.append("</Id>\n");
	if(isFrag.m_strPath != null)
        {		
            pString.append("    <Path>");
            pString.append(isFrag.m_strPath);
            pString.append("</Path>\n");
        }
	pString.append("    <SpaceFragment>");
        pString.append(isFrag.m_nFragment);
	pString.append("</SpaceFragment>\n");
	pString.append("    <CurrentOffset>");
        pString.append(isFrag.m_nCurrentOffset);
	pString.append("</CurrentOffset>\n");
        pString.append("  </Fragment>\n");
        return pString.toString();
    }

    /**
     * Writes every attachment field unconditionally, so null strings appear as the text null.
     * m_strNotes is written under AttachmentName.
     */
    public String WriteAttachment(JPDBAttachment attachment)
    {
        StringBuffer pString = new StringBuffer();
        pString.append("  <Attachment>\n");

        // ObjectIndex, ObjectType and PageNo are always written, including zero values.
        pString.append("    <ObjectIndex>");
        pString.append(attachment.m_nObjectId);
	pString.append("</ObjectIndex>\n");

	pString.append("    <ObjectType>");
	pString.append(attachment.m_cObjectType);
	pString.append("</ObjectType>\n");
	
	pString.append("    <PageNo>");
	pString.append(attachment.m_nPageNo);
	pString.append("</PageNo>\n");

	pString.append("    <ISIndex>");
	// ISIndex joins the image and volume indexes with '#', with no test on either, so image 4 and
	// volume 2 give 4#2.
	pString.append(attachment.m_nImageIndex +"#"+ attachment.m_nVolumeIndex);
	pString.append("</ISIndex>\n");

	pString.append("    <AttachmentName>");
	pString.append(attachment.m_strNotes);
	pString.append("</AttachmentName>\n");

	pString.append("    <Owner>");
	pString.append(attachment.m_strOwner);
	pString.append("</Owner>\n");
	
	pString.append("    <NoOfObjects>");
	pString.append(attachment.m_nNoOfObjects);
	pString.append("</NoOfObjects>\n");

	pString.append("    <LoginUserRights>");
	pString.append(attachment.m_strLoginUserRights);
	pString.append("</LoginUserRights>\n");
	
        pString.append("  </Attachment>\n");
        return pString.toString();
    }

    /**
     * Serializes one form inside a Form element. FormIndex and DataDefIndex need a strictly
     * positive value, Owner is a number written when zero or more, FormType is written when
     * non-zero, and the strings, including the form buffer, are written when non-null.
     */
    public String WriteForm(JPDBForm Form)
    {
        StringBuffer pString = new StringBuffer();
        pString.append("  <Form>\n");
        if(Form.m_nFormIndex > 0)
        {
            pString.append("    <FormIndex>");
            pString.append(Form.m_nFormIndex);
            pString.append("</FormIndex>\n");
        }

        if(Form.m_strFormName  != null)
        {
            pString.append("    <FormName>");
            pString.append(Form.m_strFormName);
            pString.append("</FormName>\n");
        }

        if(Form.m_cFormType  != 0)
        {
            pString.append("    <FormType>");
            pString.append(Form.m_cFormType);
            pString.append("</FormType>\n");
        }

        // Owner here is a numeric index, so zero is kept and only a negative owner is dropped.
        if(Form.m_nOwner >= 0)
        {
            pString.append("    <Owner>");
            pString.append(Form.m_nOwner);
            pString.append("</Owner>\n");
        }

        if(Form.m_strCreatedDateTime  != null)
        {
            pString.append("    <CreationDateTime>");
            pString.append(Form.m_strCreatedDateTime);
            pString.append("</CreationDateTime>\n");
        }

        if(Form.m_strRevisedDateTime != null)
        {
            pString.append("    <RevisedDateTime>");
            pString.append(Form.m_strRevisedDateTime);
            pString.append("</RevisedDateTime>\n");
        }

        if(Form.m_strAccessedDateTime  != null)
        {
            pString.append("    <AccessedDateTime>");
            pString.append(Form.m_strAccessedDateTime);
            pString.append("</AccessedDateTime>\n");
        }

        if(Form.m_nDataDefIndex > 0)
        {
            pString.append("    <DataDefIndex>");
            pString.append(Form.m_nDataDefIndex);
            pString.append("</DataDefIndex>\n");
        }

        if(Form.m_strDataDefName  != null)
        {
            pString.append("    <DataDefName>");
            pString.append(Form.m_strDataDefName);
            pString.append("</DataDefName>\n");
        }

        if(Form.m_strComment  != null)
        {
            pString.append("    <Comment>");
            pString.append(Form.m_strComment);
            pString.append("</Comment>\n");
        }

        // The form buffer goes into the element as one string, with no further handling.
        if(Form.m_strFormBuffer  != null)
        {
            pString.append("    <FormBuffer>");
            pString.append(Form.m_strFormBuffer);
            pString.append("</FormBuffer>\n");
        }
        pString.append("  </Form>\n");
        return pString.toString();
    }

    /**
     * Serializes one JPDBFTSDocument inside an FTSDocument element. FTSIndex and DocumentIndex
     * need strictly positive values. ISIndex is written when the image index is zero or more and
     * combines it with the volume index as image#volume, so 0 and 5 give 0#5.
     */
    public String WriteFTSDocument(JPDBFTSDocument ftsDocument)
    {
        StringBuffer pString = new StringBuffer();

        pString.append("  <FTSDocument>\n");
        if(ftsDocument.m_nFtsIndex > 0)
        {
            pString.append("    <FTSIndex>");
            pString.append(ftsDocument.m_nFtsIndex);
            pString.append("</FTSIndex>\n");
        }
        if(ftsDocument.m_nDocIndex > 0)
        {
            pString.append("    <DocumentIndex>");
            pString.append(ftsDocument.m_nDocIndex);
            pString.append("</DocumentIndex>\n");
        }
        if(ftsDocument.m_strDocumentName  != null)
        {
            pString.append("    <DocumentName>");
            pString.append(ftsDocument.m_strDocumentName);
            pString.append("</DocumentName>\n");
        }
        if(ftsDocument.m_cDocType   != 0)
        {
            pString.append("    <DocumentType>");
            pString.append(ftsDocument.m_cDocType);
            pString.append("</DocumentType>\n");
        }
        if(ftsDocument.m_strCreatedByAppName  != null)
        {
            pString.append("    <CreatedByAppName>");
            pString.append(ftsDocument.m_strCreatedByAppName);
            pString.append("</CreatedByAppName>\n");
        }
        if(ftsDocument.m_strFtsDBPath  != null)
        {
            pString.append("    <FTSDatabasePath>");
            pString.append(ftsDocument.m_strFtsDBPath);
            pString.append("</FTSDatabasePath>\n");
        }
        if(ftsDocument.m_cFtsFlag  != 0)
        {
            pString.append("    <FTSFlag>");
            pString.append(ftsDocument.m_cFtsFlag);
            pString.append("</FTSFlag>\n");
        }
        if(ftsDocument.m_nImageIndex >= 0)
        {
            pString.append("    <ISIndex>");
            pString.append(ftsDocument.m_nImageIndex +"#"+ ftsDocument.m_nVolumeIndex);
            pString.append("</ISIndex>\n");
        }
        pString.append("  </FTSDocument>\n");
        return pString.toString();
    }

    /**
     * Returns an opening tag indented two spaces and followed by a newline; for example, Documents
     * gives two spaces and an opening Documents tag. Pair it with EndTag to wrap custom content at
     * the same indent.
     */
    public String StartTag(String tag)
    {	
        StringBuffer pString = new StringBuffer();
        pString.append("  "); 
        pString.append("<");
        pString.append(tag); 
        pString.append(">\n");
        return pString.toString();
    }

    /**
     * Closing counterpart of StartTag, with the same two-space indent and trailing newline.
     */
    public String EndTag(String tag)
    {	
        StringBuffer pString = new StringBuffer();
        pString.append("  "); 
        pString.append("</");
        pString.append(tag); 
        pString.append(">\n");
        return pString.toString();
    }

    // To Write Documents References
    public String WriteReferenceList(Vector refList)
    {
        // The FolderReferences wrapper is written even for an empty Vector, unlike the list
        // writers that leave theirs out. FolderName, Rights and FiledDatetime must be non-null
        // because equals is called on them; each is skipped when empty and otherwise trimmed.
        // FiledByUser is only checked for null before trimming, so a blank name gives an empty
        // element.
        StringBuffer pString = new StringBuffer();
        pString.append("  <FolderReferences>\n");
        for (int i=0;i<refList.size();i++) {
            JPDBReference ref =(JPDBReference)refList.elementAt(i);

            pString.append("  <Reference>\n");
            // FolderIndex needs a strictly positive value.
            if(ref.m_nFolderIndex > 0)
            {
                pString.append("    <FolderIndex>");
                pString.append(ref.m_nFolderIndex);
                pString.append("</FolderIndex>\n");
            }
            if(!ref.m_strFolderName.equals(""))
            {
                pString.append("    <FolderName>");
                // trim removes surrounding whitespace from the written value, so a name made only
                // of spaces passes the empty test and is written as an empty FolderName element.
                pString.append(ref.m_strFolderName.trim());
                pString.append("</FolderName>\n");
            }
            if(!ref.m_strRights.equals(""))
            {
                pString.append("    <Rights>");
                pString.append(ref.m_strRights.trim());
                pString.append("</Rights>\n");
            }
            if(!ref.m_strFiledDatetime.equals(""))
            {
                pString.append("    <FileDatetime>");
                pString.append(ref.m_strFiledDatetime.trim());
                pString.append("</FileDatetime>\n");
            }
            if(ref.m_strFiledByUser  != null)
            {
                pString.append("    <FiledByUser>");
                pString.append(ref.m_strFiledByUser.trim());
                pString.append("</FiledByUser>\n");
            }
	
            pString.append("  </Reference>\n");
        }
        pString.append("  </FolderReferences>\n");
        return pString.toString();
    }

    // To Write Cabinet List
    public String WriteCabinetList(Vector refList)
    {
        // The Cabinets wrapper is always written, even when refList is empty. CabinetName,
        // DSNName, ServerName and DatabaseType are written when non-empty and must be non-null
        // because equals is called on them; written values are trimmed. CabinetType is written
        // when non-zero.
        StringBuffer pString = new StringBuffer();
        pString.append("  <Cabinets>\n");
        for (int i=0;i<refList.size();i++) {
            JPDBCabinetStructure ref =(JPDBCabinetStructure)refList.elementAt(i);
            pString.append("  <CabinetStructure>\n");
            if(!ref.m_strCabinetName.equals(""))
            {		
                pString.append("    <CabinetName>");
                pString.append(ref.m_strCabinetName.trim());
                pString.append("</CabinetName>\n");
            }
            if(!ref.m_strDSNName.equals(""))
            {		
                pString.append("    <DSNName>");
                pString.append(ref.m_strDSNName.trim());
                pString.append("</DSNName>\n");
            }
            // CabinetType uses the non-zero test.
            if(ref.m_cCabinetType != 0)
            {		
                pString.append("    <CabinetType>");
                pString.append(ref.m_cCabinetType);
                pString.append("</CabinetType>\n");
            }
            if(!ref.m_strServerName.equals(""))
            {		
                pString.append("    <ServerName>");
                pString.append(ref.m_strServerName.trim());
                pString.append("</ServerName>\n");
            }
	    if(!ref.m_strDatabaseType.equals(""))
            {		
                pString.append("    <DatabaseType>");
                pString.append(ref.m_strDatabaseType.trim());
                pString.append("</DatabaseType>\n");
            }
            pString.append("  </CabinetStructure>\n");
        }
        pString.append("  </Cabinets>\n");
        return pString.toString();
    }

    // To Write message
    public String WriteMessage(JPDBMessage message)
    {
        // Builds a Message element in which each header string is written when non-null, size and
        // folder ids when strictly positive, and ReplyAwaited when non-zero. System attachments,
        // when present, are written inside an Attachments element.
        StringBuffer pString = new StringBuffer();
	int i = 0;
        pString.append("  <Message>\n");
        if (message.m_strImportance != null)
        {
            pString.append("    <Importance>");
	    pString.append(message.m_strImportance);
	    pString.append("</Importance>\n");		
        }

        if (message.m_strSenstivity != null)
        {
            pString.append("    <Senstivity>");
	    pString.append(message.m_strSenstivity);
	    pString.append("</Senstivity>\n");		
        }
	
        // Size zero counts as unset.
        if (message.m_nSize > 0)
        {
            pString.append("    <Size>");
	    pString.append(message.m_nSize);
	    pString.append("</Size>\n");		
        }

        if (message.m_strReplyDatetime != null)
        {		
            pString.append("    <ReplyDateTime>");
	    pString.append(message.m_strReplyDatetime);
	    pString.append("</ReplyDateTime>\n");		
        }
	
        if (message.m_strSentOn != null)
        {
            pString.append("    <SentOn>");
	    pString.append(message.m_strSentOn);
	    pString.append("</SentOn>\n");		
        }

        if (message.m_strDeferredDatetime != null)
        {
            pString.append("    <DeferredUntil>");
	    pString.append(message.m_strDeferredDatetime);
	    pString.append("</DeferredUntil>\n");		
        }

        if (message.m_strExpiryDatetime != null)       
        {
            pString.append("    <ExpiryDateTime>");
	    pString.append(message.m_strExpiryDatetime);
	    pString.append("</ExpiryDateTime>\n");		
        }

        if (message.m_strFromUser != null)  
        {
            pString.append("    <FromUser>");
            pString.append(message.m_strFromUser);
            pString.append("</FromUser>\n");		
        }

        if (message.m_strToUser != null)
        {
            pString.append("    <ToUser>");
            pString.append(message.m_strToUser);
            pString.append("</ToUser>\n");		
        }

        if (message.m_strSubject != null)
        {
            pString.append("    <Subject>");
            pString.append(message.m_strSubject);
            pString.append("</Subject>\n");		
        }

        if (message.m_strRepliesSentTo != null) 
        {
            pString.append("    <RepliesSentTo>");
            pString.append(message.m_strRepliesSentTo);
            pString.append("</RepliesSentTo>\n");		
        }

        if (message.m_strCC != null) 
        {
            pString.append("    <Cc>");
            pString.append(message.m_strCC);
            pString.append("</Cc>\n");		
        }
  
        // Folder ids need to be strictly positive to be written.
        if (message.m_nMessageFolderId > 0) 
        {	
            pString.append("    <MessageFolderId>");				
            pString.append(message.m_nMessageFolderId);
            pString.append("</MessageFolderId>\n");		
        }

        if (message.m_nRelationFolderId > 0) 
        {
            pString.append("    <RelationFolderId>");
            pString.append(message.m_nRelationFolderId);
            pString.append("</RelationFolderId>\n");		
        }	

        if (message.m_cReplyAwaited != 0) 
        {
            pString.append("    <ReplyAwaited>");
            pString.append(message.m_cReplyAwaited);
            pString.append("</ReplyAwaited>\n");		
        }

	// The Attachments block appears only when the Vector exists and has elements. Each element's
	// text comes from String.valueOf, so the elements need not be strings.
	if (message.m_vSysAttachment!=null && message.m_vSysAttachment.size()>0) 
        {
	    pString.append("<Attachments>");
            for (i=0; i<message.m_vSysAttachment.size(); i++) {
    	        pString.append("    <SystemAttachment>");
	        pString.append(message.m_vSysAttachment.elementAt(i));
	        pString.append("</SystemAttachment>\n");
            }
	    pString.append("</Attachments>");
	}
	
        pString.append("  </Message>\n");

        return pString.toString();
    }

    // To Write Alarm
    public String WriteAlarm(JPDBAlarm alarm)
    {
        // Serializes one alarm inside an Alarm element. AlarmIndex, ObjectId, UserIndex,
        // DocumentSize and NoOfPages are written when zero or more; ActionType, SetByUser and
        // InformMode only when strictly positive; the type and generated flags when non-zero; and
        // strings when non-null.
        StringBuffer pString = new StringBuffer();
        pString.append("  <Alarm>\n");
        if(alarm.m_nAlarmIndex>=0)
        {		
            pString.append("    <AlarmIndex>");
            pString.append(alarm.m_nAlarmIndex);
            pString.append("</AlarmIndex>\n");
        }
        if(alarm.m_cAlarmType!=0)
        {		
            pString.append("    <AlarmType>");
            pString.append(alarm.m_cAlarmType);
            pString.append("</AlarmType>\n");
        }
        if(alarm.m_cObjectType!=0)
        {		
            pString.append("    <ObjectType>");
            pString.append(alarm.m_cObjectType);
            pString.append("</ObjectType>\n");
        }
        if(alarm.m_nObjectId>=0)
        {		
            pString.append("    <ObjectId>");
            pString.append(alarm.m_nObjectId);
            pString.append("</ObjectId>\n");
        }
        if(alarm.m_nUserIndex >= 0)
        {		
            pString.append("    <UserIndex>");
            pString.append(alarm.m_nUserIndex);
            pString.append("</UserIndex>\n");
        }
        if(alarm.m_strSetForUser != null)
        { 
            pString.append("    <SetForUser>");
            pString.append(alarm.m_strSetForUser);
            pString.append("</SetForUser>\n");
        }
        if(alarm.m_nActionType>0)
        { 
            pString.append("    <ActionType>");
            pString.append(alarm.m_nActionType);
            pString.append("</ActionType>\n");
        }
        if(alarm.m_cAlarmGenerated!=0)
        {		
            pString.append("    <AlarmGenerated>");
            pString.append(alarm.m_cAlarmGenerated);
            pString.append("</AlarmGenerated>\n");
        }
        if(alarm.m_strAlarmDateTime!=null)
        {		
            pString.append("    <AlarmDateTime>");
            pString.append(alarm.m_strAlarmDateTime);
            pString.append("</AlarmDateTime>\n");
        }
	
        if(alarm.m_strUserName !=null)
        {		
            pString.append("    <UserName>");
            pString.append(alarm.m_strUserName);
            pString.append("</UserName>\n");
        }
        if(alarm.m_strObjectName !=null)
        {		
            pString.append("    <ObjectName>");
            pString.append(alarm.m_strObjectName);
            pString.append("</ObjectName>\n");
        }
        if(alarm.m_nSetByUser > 0)
        {		
            pString.append("    <SetByUser>");
            pString.append(alarm.m_nSetByUser);
            pString.append("</SetByUser>\n");
        }
        if(alarm.m_cDocumentType != 0)
        {		
            pString.append("    <DocumentType>");
            pString.append(alarm.m_cDocumentType);
            pString.append("</DocumentType>\n");
        }
        if(alarm.m_nDocumentSize >= 0)
        {		
            pString.append("    <DocumentSize>");
            pString.append(alarm.m_nDocumentSize);
            pString.append("</DocumentSize>\n");
        }
        if(alarm.m_nNoOfPages >= 0)
        {		
            pString.append("    <NoOfPages>");
            pString.append(alarm.m_nNoOfPages);
            pString.append("</NoOfPages>\n");
        }
        if(alarm.m_strDocImageIndex !=null)
        {		
            pString.append("    <ISIndex>");
            pString.append(alarm.m_strDocImageIndex);
            pString.append("</ISIndex>\n");
        }
        if(alarm.m_strCreatedByAppName !=null)
        {		
            pString.append("    <CreatedByAppName>");
            pString.append(alarm.m_strCreatedByAppName);
            pString.append("</CreatedByAppName>\n");
        }
        // InformMode uses a greater-than-zero test rather than the non-zero test used for the
        // other flags.
        if(alarm.m_cInformMode > 0)
        {		
            pString.append("    <InformMode>");
            pString.append(alarm.m_cInformMode);
            pString.append("</InformMode>\n");
        }
        if(alarm.m_strComment !=null)
        {		
            pString.append("    <Comment>");
            pString.append(alarm.m_strComment);
            pString.append("</Comment>\n");
        }
        pString.append("  </Alarm>\n");
        return pString.toString();
    }

    // To Write Reminder
    public String WriteReminder(JPDBReminder reminder)
    {
        // Serializes one reminder inside a Reminder element. ReminderIndex, UserIndex,
        // DocumentIndex, SetByUser, DocumentSize and NoOfPages are written when zero or more;
        // DocumentType and InformMode only when greater than zero; and strings when non-null.
        StringBuffer pString = new StringBuffer();
        pString.append("  <Reminder>\n");
        if(reminder.m_nReminderIndex>=0)
        {		
            pString.append("    <ReminderIndex>");
            pString.append(reminder.m_nReminderIndex);
            pString.append("</ReminderIndex>\n");
        }
        if(reminder.m_nUserIndex>=0)
        {		
            pString.append("    <UserIndex>");
            pString.append(reminder.m_nUserIndex);
            pString.append("</UserIndex>\n");
        }
        if(reminder.m_nDocIndex>=0)
        {		
            pString.append("    <DocumentIndex>");
            pString.append(reminder.m_nDocIndex);
            pString.append("</DocumentIndex>\n");
        }
        if(reminder.m_strReminderDateTime!=null)
        {		
            pString.append("    <ReminderDateTime>");
            pString.append(reminder.m_strReminderDateTime);
            pString.append("</ReminderDateTime>\n");
        }
        if(reminder.m_strComment!=null)
        {		
            pString.append("    <Comment>");
            pString.append(reminder.m_strComment);
            pString.append("</Comment>\n");
        }
        if(reminder.m_strDocName!=null)
        {		
            pString.append("    <DocumentName>");
            pString.append(reminder.m_strDocName);
            pString.append("</DocumentName>\n");
        }
        if(reminder.m_nSetByUser>=0)
        {		
            pString.append("    <SetByUser>");
            pString.append(reminder.m_nSetByUser);
            pString.append("</SetByUser>\n");
        }
        if(reminder.m_strUserName!=null)
        {		
            pString.append("    <UserName>");
            pString.append(reminder.m_strUserName);
            pString.append("</UserName>\n");
        }
        if(reminder.m_cDocumentType>0)
        {		
            pString.append("    <DocumentType>");
            pString.append(reminder.m_cDocumentType);
            pString.append("</DocumentType>\n");
        }
        if(reminder.m_nDocumentSize>=0)
        {		
            pString.append("    <DocumentSize>");
            pString.append(reminder.m_nDocumentSize);
            pString.append("</DocumentSize>\n");
        }
        if(reminder.m_nNoOfPages>=0)
        {		
            pString.append("    <NoOfPages>");
            pString.append(reminder.m_nNoOfPages);
            pString.append("</NoOfPages>\n");
        }
        if(reminder.m_strDocImageIndex!=null)
        {		
            pString.append("    <ISIndex>");
            pString.append(reminder.m_strDocImageIndex);
            pString.append("</ISIndex>\n");
        }
        if(reminder.m_strCreatedByAppName !=null)
        {		
            pString.append("    <CreatedByAppName>");
            pString.append(reminder.m_strCreatedByAppName);
            pString.append("</CreatedByAppName>\n");
        }
        if(reminder.m_cInformMode >0)
        {		
            pString.append("    <InformMode>");
            pString.append(reminder.m_cInformMode);
            pString.append("</InformMode>\n");
        }	
        pString.append("  </Reminder>\n");
        return pString.toString();
    }

}

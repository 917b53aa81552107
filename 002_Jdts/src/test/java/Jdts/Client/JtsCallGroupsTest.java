/*
 * Exercises the Jts and JtsImgSrvr client calls against a StandInServer, started fresh for each
 * test and logged into cabinet1 as alice. Most tests create objects with one call, change them
 * with another, and read the result back with a list or property call. Each test therefore depends
 * on the order of its own calls, but not on other tests. The helpers folder, doc, property,
 * docNames, folderNames and user wrap the repeated add, read and lookup calls and share the status
 * and paging holders kept as fields.
 */
package Jdts.Client;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import Jdts.DataObject.*;
import standin.StandInServer;

/**
 * The remaining document call groups and the image-server groups against the stand-in server; in the
 * later groups what one call changes, a later call reads back.
 */
class JtsCallGroupsTest {
    static final String CAB = "cabinet1";
    StandInServer server;
    Jts jts;
    int session;
    /**
     * Every call in a test writes into this one holder, so it keeps only the latest call's status.
     * An assertion on it must come right after the call it checks.
     */
    final JPDBInteger status = new JPDBInteger();
    /**
     * Every list call reuses these as paging outputs, so fetched and total describe only the most
     * recent list.
     */
    final JPDBShort fetched = new JPDBShort(), total = new JPDBShort();

    @BeforeEach
    void connect() throws Exception {
        server = new StandInServer();
        jts = new Jts();
        // listen(0, null) returns the port the server actually bound, which the client then
        // connects to.
        jts.NGOConnectToServer("127.0.0.1", server.listen(0, null), 10);
        JPDBInteger id = new JPDBInteger();
        // Logs in as alice; later in this class NGOIsAdmin reports 'N' for this session.
        jts.NGOConnectCabinet(CAB, "alice", "alice123", "", 'Y', (short) 0, 'U', status, id, new Vector(),
                new JPDBCabinetProperty(), new Vector());
        // Every call in the tests uses this session id, unless a test opens its own second login.
        session = id.value;
    }

    @AfterEach
    void close() throws Exception {
        // The server is closed after each test, and connect builds a new one, so no test sees
        // objects left by another.
        server.close();
    }

    @Test
    void keywordsDataClassesFormsServicesAndAuditLog() throws Exception {
        Vector keywords = new Vector();
        // The '#'-separated string adds two keywords, returned in input order, so index 1 is
        // 'marine'.
        jts.NGOAddKeywords(CAB, session, (short) 0, "motor#marine", 'Y', status, keywords);
        assertEquals(2, keywords.size());
        assertEquals("marine", ((JPDBKeywordProperty) keywords.get(1)).m_strKeywordValue);

        JPDBDataDefProperty dataClass = new JPDBDataDefProperty();
        dataClass.m_strDataDefName = "Claim";
        jts.NGOAddDataDefinition(CAB, session, status, dataClass);
        Vector classes = new Vector();
        jts.NGOGetDataDefList(CAB, session, 0, (short) 10, fetched, total, status, classes);
        assertEquals("Claim", ((JPDBDataDefProperty) classes.get(0)).m_strDataDefName);

        JPDBForm form = new JPDBForm();
        form.m_strFormName = "FNOL";
        jts.NGORegisterForm(CAB, session, status, form);
        Vector forms = new Vector();
        jts.NGOGetFormList(CAB, session, 0, (short) 0, (short) 10, fetched, total, status, forms);
        assertEquals("FNOL", ((JPDBForm) forms.get(0)).m_strFormName);

        JPDBServiceProperty service = new JPDBServiceProperty();
        service.m_strHostName = "scanhost";
        jts.NGORegisterServices(CAB, session, service, status);
        JPDBShort count = new JPDBShort();
        Vector services = new Vector();
        jts.NGOGetServices(CAB, session, count, status, services);
        assertEquals("scanhost", ((JPDBServiceProperty) services.get(0)).m_strHostName);

        JPDBInteger entries = new JPDBInteger();
        Vector log = new Vector();
        // Five entries are expected, one for each object added above: two keywords, a data class,
        // a form and a service. 'motor' is listed first.
        jts.NGOFetchLog(CAB, session, "", "", 'U', "", 'D', entries, status, log);
        assertEquals(5, entries.value);
        assertEquals("motor", ((JPDBAuditLog) log.get(0)).m_strObjectName);
    }

    @Test
    void annotationsRightsLocksAndReminders() throws Exception {
        JPDBDocumentProperty doc = new JPDBDocumentProperty();
        doc.m_strDocumentName = "photo";
        doc.m_nFolderIndex = 1;
        jts.NGOAddDocument(CAB, session, (short) 0, status, doc);

        JPDBAnnotationGroupProperty annotation = new JPDBAnnotationGroupProperty();
        annotation.m_strAnnotGroupName = "stamp";
        annotation.m_nPageNo = 1;
        jts.NGOAddAnnotation(CAB, session, doc.m_nDocumentIndex, status, annotation);
        Vector annotations = new Vector();
        jts.NGOGetAnnotationGroupList(CAB, session, doc.m_nDocumentIndex, 1, 0, (short) 10, new BigDecimal("1.0"), fetched, total, status, annotations);
        assertEquals("stamp", ((JPDBAnnotationGroupProperty) annotations.get(0)).m_strAnnotGroupName);

        // Grants 'RW' on the document, and NGOGetRights must return that same string.
        jts.NGOSetRights(CAB, session, (short) 3, 'U', 'D', doc.m_nDocumentIndex, 'A', "RW", status);
        Vector acl = new Vector();
        jts.NGOGetRights(CAB, session, 'D', doc.m_nDocumentIndex, status, acl);
        assertEquals("RW", ((JPDBUserGroupACL) acl.get(0)).m_strRights);

        JPDBChar type = new JPDBChar('L');
        // The lock made in alice's session is expected to leave status at 0.
        jts.NGOProcessLocks(CAB, session, "", new BigDecimal("1.0"), type, 'D', doc.m_nDocumentIndex, status);
        assertEquals(0, status.value);
        JPDBInteger bobId = new JPDBInteger(), bobStatus = new JPDBInteger();
        // bob gets his own session and status holder, so the check on his lock does not read
        // alice's status.
        jts.NGOConnectCabinet(CAB, "bob", "bob123", "", 'Y', (short) 0, 'U', bobStatus, bobId, new Vector(),
                new JPDBCabinetProperty(), new Vector());
        jts.NGOProcessLocks(CAB, bobId.value, "", new BigDecimal("1.0"), new JPDBChar('L'), 'D', doc.m_nDocumentIndex, bobStatus);
        // The same document, already locked in alice's session, is locked again from bob's session
        // and must be refused with this code.
        assertEquals(-50031, bobStatus.value, "a document locked by alice is refused to bob");

        JPDBReminder reminder = new JPDBReminder();
        reminder.m_nDocIndex = doc.m_nDocumentIndex;
        reminder.m_strComment = "call back";
        Vector reminders = new Vector(), indexes = new Vector();
        reminders.add(reminder);
        // NGOSetReminder fills indexes with one new index for each reminder sent, here exactly
        // one.
        jts.NGOSetReminder(CAB, session, status, reminders, indexes);
        assertEquals(1, indexes.size());
        Vector pending = new Vector();
        jts.NGOGetPendingReminders(CAB, session, "", 0, 'A', (short) 10, fetched, total, status, pending);
        assertEquals("call back", ((JPDBReminder) pending.get(0)).m_strComment);
    }

    @Test
    void globalIndexesApplicationsAndAlarms() throws Exception {
        JPDBGlobalIndexProperty index = new JPDBGlobalIndexProperty();
        index.m_strIndexName = "PolicyNo";
        index.m_cIndexType = 'S';
        index.m_nIndexLength = 20;
        index.m_cGlobalOrDataFlag = 'G';
        JPDBInteger indexId = new JPDBInteger();
        // NGOAddGlobalIndex returns the new id in indexId, and the list and document checks below
        // compare against it.
        jts.NGOAddGlobalIndex(CAB, session, indexId, index, status);
        Vector indexes = new Vector();
        jts.NGOGetGlobalIndexList(CAB, session, 'S', 'G', (short) 0, (short) 10, fetched, total, status, indexes);
        assertEquals(indexId.value, ((JPDBGlobalIndexProperty) indexes.get(0)).m_nIndexId);
        assertEquals("PolicyNo", ((JPDBGlobalIndexProperty) indexes.get(0)).m_strIndexName);

        JPDBDocumentProperty doc = new JPDBDocumentProperty();
        doc.m_strDocumentName = "policy";
        doc.m_nFolderIndex = 1;
        jts.NGOAddDocument(CAB, session, (short) 0, status, doc);
        Vector values = new Vector();
        // JPDBIdValues pairs the global index id with the value stored on the document.
        values.add(new JPDBIdValues(indexId.value, "P-1001"));
        jts.NGOAddGlobalIndexToDocument(CAB, session, doc.m_nDocumentIndex, values, status);
        Vector onDocument = new Vector();
        jts.NGOGetGlobalIndexFromDocument(CAB, session, doc.m_nDocumentIndex, status, onDocument);
        assertEquals("PolicyNo", ((JPDBGlobalIndexProperty) onDocument.get(0)).m_strIndexName);
        assertEquals("P-1001", ((JPDBGlobalIndexProperty) onDocument.get(0)).m_strIndexValue);
        // Document 999 was never created on this fresh server, so the same values are refused.
        jts.NGOAddGlobalIndexToDocument(CAB, session, 999, values, status);
        assertEquals(-50010, status.value, "an unknown document is refused");

        JPDBApplicationProperty app = new JPDBApplicationProperty();
        app.m_strCreatedByAppName = "Scanner";
        jts.NGOAddApplicationInfo(CAB, session, app, status);
        Vector apps = new Vector();
        jts.NGOGetApplicationInfoList(CAB, session, 'N', 0, status, apps);
        assertEquals("Scanner", ((JPDBApplicationProperty) apps.get(0)).m_strCreatedByAppName);

        JPDBAlarm alarm = new JPDBAlarm();
        alarm.m_cObjectType = 'D';
        alarm.m_nObjectId = doc.m_nDocumentIndex;
        alarm.m_nUserIndex = 2;
        alarm.m_strComment = "policy filed";
        Vector alarms = new Vector();
        alarms.add(alarm);
        jts.NGOSetAlarms(CAB, session, status, alarms);
        // The alarm index is written back into the JPDBAlarm held by the Vector. As the first
        // alarm on a new server it is 1.
        assertEquals(1, ((JPDBAlarm) alarms.get(0)).m_nAlarmIndex);
        Vector userAlarms = new Vector();
        // The alarms are read for user index 2, the same index set on the alarm above.
        jts.NGOGetAlarms(CAB, session, (short) 2, 'N', status, userAlarms);
        assertEquals("policy filed", ((JPDBAlarm) userAlarms.get(0)).m_strComment);
        assertEquals(doc.m_nDocumentIndex, ((JPDBAlarm) userAlarms.get(0)).m_nObjectId);
    }

    @Test
    void imageServerSitesVolumesBlocksPlacementReplicationAndCompaction() throws Exception {
        // The image-server client shares alice's connection.
        JtsImgSrvr is = new JtsImgSrvr(jts.jtsConnect);
        JPDBShort site = new JPDBShort(), replica = new JPDBShort();
        is.NGOISRegisterSite(CAB, "127.0.0.1", (short) 4000, "home", site, status);
        // A second site, on port 4001, becomes the replication target further down.
        is.NGOISRegisterSite(CAB, "127.0.0.1", (short) 4001, "mirror", replica, status);
        JPDBInteger count = new JPDBInteger();
        Vector sites = new Vector();
        is.NGOISGetSitesList(CAB, count, status, sites);
        assertEquals(2, count.value);
        assertEquals("mirror", ((JPDBISAddress) sites.get(1)).m_strPath);

        JPDBShort volume = new JPDBShort(), port = new JPDBShort();
        // Creates a 100-byte volume on the home site; the port output is expected to echo that
        // site's port, 4000.
        is.NGOISCreateVolume(CAB, site.value, "vol1", (short) 100, "/data/vol1", 'N', volume, new JPDBString(), port, status);
        assertEquals(4000, port.value);
        Vector volumes = new Vector();
        is.NGOISGetVolumesList(CAB, count, status, volumes);
        assertEquals("vol1", ((JPDBISVolume) volumes.get(0)).m_strVolumeName);

        JPDBInteger docIndex = new JPDBInteger(), block = new JPDBInteger(), offset = new JPDBInteger();
        JPDBString path = new JPDBString();
        // With 60 + 30 = 90, only 10 bytes remain in the first block, so the 20-byte document
        // starts a new block at offset 0. The holders keep only this last add's results, hence
        // offset 0 and the path ending in /2.
        for (int size : new int[] {60, 30, 20}) // the third does not fit in the first 100-byte block
            is.NGOISAddDocument(CAB, volume.value, size, "1", docIndex, block, path, offset, new JPDBString(), new JPDBShort(),
                    new JPDBChar(), new JPDBShort(), new JPDBString(), new JPDBShort(), status);
        assertEquals(0, offset.value);
        assertEquals("/data/vol1/2", path.value);
        JPDBInteger docSize = new JPDBInteger();
        // Document 2 is the 30-byte one, placed right after the 60-byte first document, so its
        // offset is 60 and its size 30.
        is.NGOISGetDocForAccess(CAB, volume.value, site.value, 2, "1", new JPDBInteger(), block, path, offset, docSize, new JPDBString(), status);
        assertEquals(60, offset.value);
        assertEquals(30, docSize.value);

        JPDBInteger blocks = new JPDBInteger();
        Vector fragments = new Vector();
        is.NGOISGetVolBlocksList(CAB, volume.value, site.value, blocks, status, fragments);
        // Two blocks are in use: the first holds documents 1 and 2, the second document 3.
        assertEquals(2, blocks.value);

        JPDBInteger toReplicate = new JPDBInteger(), replicated = new JPDBInteger();
        Vector docs = new Vector();
        // Replicating the volume from the home site to the mirror must count and list all three
        // documents added above.
        is.NGOISReplicateVolume(CAB, volume.value, replica.value, 1, (short) 1, new JPDBString(), new JPDBShort(), new JPDBChar(),
                new JPDBInteger(), replicated, toReplicate, new JPDBString(), new JPDBString(), new JPDBShort(), new JPDBShort(),
                status, docs, new JPDBInteger(), new JPDBShort(), new JPDBShort());
        assertEquals(3, toReplicate.value);
        assertEquals(3, docs.size());

        // compaction starts at -9, so reading 0 afterwards proves the call wrote into it rather
        // than leaving the initial value.
        JPDBInteger compaction = new JPDBInteger(-9), totals = new JPDBInteger(), frees = new JPDBInteger();
        Vector totalSize = new Vector(), freeSize = new Vector();
        is.NGOISGetPreCompactionInfo(CAB, compaction, totalSize, freeSize, totals, frees);
        assertEquals(0, compaction.value);
        assertEquals(1, frees.value);
    }

    /**
     * Adds a folder and returns the index the server wrote into the property object. status is
     * left for the caller to check.
     */
    int folder(String name, int parent) throws Exception {
        JPDBFolderProperty folder = new JPDBFolderProperty();
        folder.m_strFolderName = name;
        folder.m_nParentFolderIndex = parent;
        jts.NGOAddFolder(CAB, session, folder, status);
        return folder.m_nFolderIndex;
    }

    /**
     * Adds a document to the given folder and returns its new index, just as folder does for
     * folders.
     */
    int doc(String name, int folder) throws Exception {
        JPDBDocumentProperty doc = new JPDBDocumentProperty();
        doc.m_strDocumentName = name;
        doc.m_nFolderIndex = folder;
        jts.NGOAddDocument(CAB, session, (short) 0, status, doc);
        return doc.m_nDocumentIndex;
    }

    /**
     * Reads into a new object on each call, so no value from an earlier read can survive into the
     * result.
     */
    JPDBDocumentProperty property(int doc) throws Exception {
        JPDBDocumentProperty read = new JPDBDocumentProperty();
        jts.NGOGetDocumentProperty(CAB, session, "", doc, status, 'N', read);
        return read;
    }

    /**
     * Lists only the first ten documents of the folder. Tests compare whole lists, so both order
     * and count matter.
     */
    List<String> docNames(int folder) throws Exception {
        Vector docs = new Vector();
        jts.NGOGetDocumentList(CAB, session, "", folder, (short) 0, (short) 10, fetched, total, (short) 2, 'N', 'A', status, docs);
        List<String> names = new ArrayList<>();
        for (Object d : docs) names.add(((JPDBDocumentProperty) d).m_strDocumentName);
        return names;
    }

    /**
     * Turns a Vector filled by a folder list call into folder names, keeping their order.
     */
    List<String> folderNames(Vector folders) {
        List<String> names = new ArrayList<>();
        for (Object f : folders) names.add(((JPDBFolderProperty) f).m_strFolderName);
        return names;
    }

    /**
     * Searches only the first ten users and fails the test with the missing name. It returns a
     * short because the group calls take user indexes as short.
     */
    short user(String name) throws Exception {
        Vector users = new Vector();
        jts.NGOGetUserList(CAB, session, (short) 0, (short) 10, fetched, total, status, users);
        for (Object u : users) if (((JPDBUserProperty) u).m_strUserName.equals(name)) return ((JPDBUserProperty) u).m_nUserIndex;
        throw new AssertionError(name);
    }

    @Test
    void groupMembersAndLoggedInUsers() throws Exception {
        // alice and bob already exist on the server; this test creates no users.
        short alice = user("alice"), bob = user("bob");
        JPDBGroupProperty claims = new JPDBGroupProperty(), audit = new JPDBGroupProperty();
        claims.m_strGroupName = "claims";
        audit.m_strGroupName = "audit";
        jts.NGOAddGroup(CAB, session, status, claims);
        jts.NGOAddGroup(CAB, session, status, audit);
        jts.NGOAddMemberToGroup(CAB, session, claims.m_nGroupIndex, alice, status);
        jts.NGOAddMemberToGroup(CAB, session, claims.m_nGroupIndex, bob, status);
        // alice joins claims and then audit, so audit is at index 1 of her group list.
        jts.NGOAddMemberToGroup(CAB, session, audit.m_nGroupIndex, alice, status);
        Vector users = new Vector(), groups = new Vector();
        jts.NGOGetUsersOfGroup(CAB, session, claims.m_nGroupIndex, status, users);
        assertEquals(2, users.size());
        jts.NGOGetGroupsOfUser(CAB, session, alice, status, groups);
        assertEquals("audit", ((JPDBGroupProperty) groups.get(1)).m_strGroupName);
        jts.NGODeleteMemberFromGroup(CAB, session, claims.m_nGroupIndex, bob, status);
        // The same Vector is reused as output; after bob is removed only alice remains.
        jts.NGOGetUsersOfGroup(CAB, session, claims.m_nGroupIndex, status, users);
        assertEquals("alice", ((JPDBUserProperty) users.get(0)).m_strUserName);
        assertEquals(1, users.size());

        // No other session is opened in this test, so alice is expected first among logged-in
        // users.
        jts.NGOGetListOfLogInUser(CAB, session, (short) 0, (short) 0, 'A', (short) 0, "", (short) 10, fetched, total, status, users);
        assertEquals("alice", ((JPDBUserProperty) users.get(0)).m_strUserName);
        JPDBChar admin = new JPDBChar();
        jts.NGOIsAdmin(CAB, session, admin, status);
        assertEquals('N', admin.value, "only the supervisor administers the cabinet");
    }

    @Test
    void foldersMovedCopiedAndSearched() throws Exception {
        // Both folders start under root folder 1.
        int claims = folder("Claims", 1), motor = folder("Motor", 1);
        doc("policy", motor);
        JPDBFolderProperty moved = new JPDBFolderProperty(), copy = new JPDBFolderProperty();
        // Motor moves under Claims, taking its policy document with it.
        jts.NGOMoveFolder(CAB, session, "", motor, claims, status, moved);
        Vector folders = new Vector();
        jts.NGOGetFolderList(CAB, session, "", claims, (short) 0, (short) 10, fetched, total, (short) 2, 'N', 'N', 'A', status, folders);
        assertEquals(List.of("Motor"), folderNames(folders));
        // Motor's ancestors run from Root down to Claims and leave out Motor itself.
        jts.NGOGetAncestorList(CAB, session, motor, status, folders);
        assertEquals(List.of("Root", "Claims"), folderNames(folders));
        // This tries to move Claims under its own child Motor.
        jts.NGOMoveFolder(CAB, session, "", claims, motor, status, moved);
        assertEquals(-50012, status.value, "a folder cannot go under itself");

        // Copying Claims to root copies its whole subtree: the copy holds a Motor copy, which
        // holds a copy of policy.
        jts.NGOCopyFolder(CAB, session, "", claims, 1, status, copy);
        jts.NGOGetFolderList(CAB, session, "", copy.m_nFolderIndex, (short) 0, (short) 10, fetched, total, (short) 2, 'N', 'N', 'A', status, folders);
        assertEquals(List.of("Motor"), folderNames(folders));
        assertEquals(List.of("policy"), docNames(((JPDBFolderProperty) folders.get(0)).m_nFolderIndex));
        JPDBSearchProperty search = new JPDBSearchProperty();
        search.m_strName = "Mot*";
        // The pattern Mot* matches both the original Motor and its copy, hence a count of two.
        jts.NGOSearchFolder(CAB, session, 'N', 'A', (short) 0, (short) 10, fetched, total, search, status, folders);
        assertEquals(2, fetched.value);
    }

    @Test
    void documentsMovedCopiedFiledOrderedAndPosted() throws Exception {
        int claims = folder("Claims", 1), archive = folder("Archive", 1);
        int survey = doc("survey", claims), invoice = doc("invoice", claims);
        JPDBDocumentProperty out = new JPDBDocumentProperty();
        jts.NGOMoveDocument(CAB, session, "", survey, archive, "", status, out);
        assertEquals(List.of("invoice"), docNames(claims));
        // The copy leaves invoice in Claims and puts a new document with image index '7#1' into
        // Archive, listed after survey.
        jts.NGOCopyDocument(CAB, session, "", invoice, archive, "7#1", status, out);
        assertEquals(List.of("survey", "invoice"), docNames(archive));
        assertEquals("7#1", property(out.m_nDocumentIndex).m_strDocImageIndex);
        assertEquals(List.of("invoice"), docNames(claims));

        // Starts from invoice's current properties, so filing changes the folder and the comment
        // and keeps the rest.
        JPDBDocumentProperty filed = property(invoice);
        filed.m_strComment = "paid";
        jts.NGOFileDocument(CAB, session, invoice, archive, status, filed);
        assertEquals(archive, property(invoice).m_nFolderIndex);
        assertEquals("paid", property(invoice).m_strComment);
        Vector docs = new Vector();
        // Each entry pairs a document index with an order number using '#', and entries are
        // separated by ','. Here invoice gets order 1.
        jts.NGOChangeDocumentOrder(CAB, session, archive, survey + "#2," + invoice + "#1", status, docs);
        assertEquals(1, property(invoice).m_nDocOrderNo);
        // 'PAID' finds invoice through the comment 'paid' set when filing, so the match here does
        // not depend on case.
        jts.NGOSearchText(CAB, session, "PAID", 0, 'N', fetched, total, status, docs);
        assertEquals("invoice", ((JPDBDocumentProperty) docs.get(0)).m_strDocumentName);

        short alice = user("alice");
        // Both documents are posted to alice by index, joined with '#'. They then appear in the
        // folder named by her m_nUserInbox.
        jts.NGOPostDocument(CAB, session, "", alice, survey + "#" + invoice, status);
        JPDBUserProperty read = new JPDBUserProperty();
        jts.NGOGetUserProperty(CAB, session, alice, status, read);
        assertEquals(List.of("survey", "invoice"), docNames(read.m_nUserInbox));
    }

    @Test
    void versionsMadeThroughJtsAndSetAsLatest() throws Exception {
        int doc = doc("contract", 1);
        JPDBDocumentProperty read = new JPDBDocumentProperty();
        jts.NGOCreateDocumentVersion(CAB, session, "", doc, new BigDecimal("2.0"), "signed", status, read);
        jts.NGOCreateDocumentVersion(CAB, session, "", doc, new BigDecimal("3.0"), "stamped", status, read);
        // Versions 2.0 and 3.0 already exist, and setting 1.0 as latest adds another version, so
        // the document's version number becomes 4.0.
        jts.NGOSetAsLatestVersion(CAB, session, "", doc, "back to the draft", new BigDecimal("1.0"), status, read);
        assertEquals(0, status.value);
        assertEquals(4.0f, property(doc).m_fDocumentVersionNo);
        jts.NGOModifyDocumentVersion(CAB, session, doc, new BigDecimal("2.0"), "signed twice", status);
        // After 3.0 is deleted, three versions remain: 1.0, then 2.0 with its changed comment,
        // then the one NGOSetAsLatestVersion created.
        jts.NGODeleteDocumentVersion(CAB, session, doc, 'N', new BigDecimal("3.0"), new JPDBString(), new JPDBString(), status);
        Vector versions = new Vector();
        jts.NGOGetVersionList(CAB, session, doc, new BigDecimal("1.0"), (short) 10, fetched, total, status, versions);
        assertEquals(3, versions.size());
        assertEquals("signed twice", ((JPDBVersionProperty) versions.get(1)).m_strVersionComment);
        assertEquals("back to the draft", ((JPDBVersionProperty) versions.get(2)).m_strVersionComment);
    }

    @Test
    void referencesMovedAndDeleted() throws Exception {
        int claims = folder("Claims", 1), open = folder("Open", 1), closed = folder("Closed", 1);
        int survey = doc("survey", claims), invoice = doc("invoice", claims);
        JPDBInteger objects = new JPDBInteger();
        // References to both documents go into Open, while the originals stay in Claims, as the
        // last assertion checks.
        jts.NGOCreateReferences(CAB, session, "", survey + "#" + invoice, 'D', open, objects, status, new Vector());
        assertEquals(List.of("survey", "invoice"), docNames(open));
        // Moving survey's reference from Open to Closed leaves only invoice in Open.
        jts.NGOMoveReferences(CAB, session, "", String.valueOf(survey), 'D', open, closed, objects, status, new Vector());
        assertEquals(List.of("invoice"), docNames(open));
        assertEquals(List.of("survey"), docNames(closed));
        // Deleting invoice's reference from Open empties that folder without touching the
        // documents in Claims.
        jts.NGODeleteReferences(CAB, session, "", invoice, 'D', 'N', String.valueOf(open), status);
        assertEquals(List.of(), docNames(open));
        assertEquals(List.of("survey", "invoice"), docNames(claims));
    }

    @Test
    void annotationsAndAttachments() throws Exception {
        int doc = doc("photo", 1);
        for (String name : new String[] {"stamp", "note"}) {
            JPDBAnnotationGroupProperty group = new JPDBAnnotationGroupProperty();
            group.m_strAnnotGroupName = name;
            group.m_nPageNo = 1;
            jts.NGOAddAnnotation(CAB, session, doc, status, group);
        }
        // Deletes the 'stamp' group on page 1, so the group read next is 'note'.
        jts.NGODeleteAnnotation(CAB, session, doc, 1, new BigDecimal("1.0"), "stamp", 0, "", status);
        JPDBAnnotationGroupProperty left = new JPDBAnnotationGroupProperty();
        jts.NGOGetAnnotationGroupProperty(CAB, session, doc, 1, status, left);
        assertEquals("note", left.m_strAnnotGroupName);
        left.m_strAnnotationBuffer = "circle";
        // The group is read back after the change to confirm the new buffer was stored.
        jts.NGOModifyAnnotation(CAB, session, doc, new BigDecimal("1.0"), (short) 1, status, left);
        jts.NGOGetAnnotationGroupProperty(CAB, session, doc, 1, status, left);
        assertEquals("circle", left.m_strAnnotationBuffer);
        Vector groups = new Vector();
        groups.add(left);
        jts.NGOSetAnnotations(CAB, session, doc, status, groups);
        // After NGOSetAnnotations the first entry of the Vector is still 'note'.
        assertEquals("note", ((JPDBAnnotationGroupProperty) groups.get(0)).m_strAnnotGroupName);

        // Both attachments get 5 as the fourth constructor argument. The changed letter below uses
        // 6 there, and 6 is what the final read returns as m_nImageIndex.
        for (String name : new String[] {"receipt", "letter"})
            jts.NGOAddAttachment(CAB, session, doc, status, new JPDBAttachment(doc, 'D', 1, 5, 1, "", name, "supervisor", 1, ""));
        // Removing receipt leaves letter as the only attachment.
        jts.NGODeleteAttachment(CAB, session, doc, 1, "receipt", status);
        JPDBAttachment letter = new JPDBAttachment(doc, 'D', 1, 6, 1, "", "letter", "supervisor", 2, "");
        jts.NGOModifyAttachment(CAB, session, status, letter);
        Vector attachments = new Vector();
        jts.NGOGetAttachment(CAB, session, doc, 1, null, new BigDecimal("1.0"), status, attachments);
        assertEquals(1, attachments.size());
        assertEquals(6, ((JPDBAttachment) attachments.get(0)).m_nImageIndex);
    }

    @Test
    void dataClassesFieldsValuesAndGlobalIndexes() throws Exception {
        JPDBDataDefProperty claim = new JPDBDataDefProperty();
        claim.m_strDataDefName = "Claim";
        jts.NGOAddDataDefinition(CAB, session, status, claim);
        Vector fields = new Vector();
        // New fields carry index 0. The ids the server assigns are read from read.m_vFieldList in
        // the order the fields were sent.
        fields.add(new JPDBDataDefFieldProperty(0, "PolicyNo", 'S', 20, 0, 'N', (short) 0, 'D'));
        fields.add(new JPDBDataDefFieldProperty(0, "Amount", 'I', 10, 0, 'N', (short) 0, 'D'));
        JPDBDataDefProperty read = new JPDBDataDefProperty();
        jts.NGOAddFieldToDataDefinition(CAB, session, claim.m_nDataDefIndex, fields, status, read);
        int policyNo = ((JPDBDataDefFieldProperty) read.m_vFieldList.get(0)).m_nIndexId;
        int amount = ((JPDBDataDefFieldProperty) read.m_vFieldList.get(1)).m_nIndexId;
        claim.m_strDataDefName = "Motor claim";
        jts.NGOChangeDataDefinition(CAB, session, status, claim);
        // Amount is dropped by its assigned id, leaving the class with one field.
        jts.NGODelFieldFromDataDefinition(CAB, session, claim.m_nDataDefIndex, amount, status);
        jts.NGOGetDataDefProperty(CAB, session, claim.m_nDataDefIndex, status, read);
        assertEquals("Motor claim", read.m_strDataDefName);
        assertEquals(1, read.m_vFieldList.size());

        int first = doc("claim 1", 1), second = doc("claim 2", 1);
        for (int doc : new int[] {first, second}) {
            Vector values = new Vector();
            values.add(new JPDBIdValues(policyNo, "P-" + doc));
            // Each document gets a PolicyNo value of 'P-' followed by its own index.
            jts.NGOAddData(CAB, session, 'D', doc, claim.m_nDataDefIndex, values, status);
        }
        Vector values = new Vector();
        values.add(new JPDBIdValues(policyNo, "Q-9"));
        jts.NGOModifyFoldDocData(CAB, session, 'D', second, values, status);
        // The check only needs the stored value to contain 'Q-9', not to equal it.
        assertTrue(((JPDBIdValues) property(second).m_vDocumentData.get(0)).Value.contains("Q-9"));
        Vector picked = new Vector();
        // The PolicyNo pick list holds one value per document: first's original value and second's
        // changed one.
        jts.NGOPickList(CAB, session, claim.m_nDataDefIndex, 'D', policyNo, "", (short) 0, (short) 10, fetched, total, status, picked);
        assertEquals(List.of("P-" + first, "Q-9"), picked);
        // Detaching first from the data class sets its data definition index to 0.
        jts.NGODetachDDI(CAB, session, 'D', first, status);
        assertEquals(0, property(first).m_nDataDefinitionIndex);
        jts.NGODeleteDataDefinition(CAB, session, claim.m_nDataDefIndex, 0, status);
        Vector classes = new Vector();
        jts.NGOGetDataDefList(CAB, session, 0, (short) 10, fetched, total, status, classes);
        assertEquals(0, classes.size());

        JPDBGlobalIndexProperty index = new JPDBGlobalIndexProperty();
        index.m_strIndexName = "Region";
        index.m_cIndexType = 'S';
        JPDBInteger indexId = new JPDBInteger();
        jts.NGOAddGlobalIndex(CAB, session, indexId, index, status);
        index.m_nIndexId = indexId.value;
        index.m_strIndexName = "Area";
        jts.NGOChangeGlobalIndex(CAB, session, status, index);
        jts.NGOGetGlobalIndexProperty(CAB, session, indexId.value, status, index);
        assertEquals("Area", index.m_strIndexName);
        for (int doc : new int[] {first, second}) {
            values = new Vector();
            values.add(new JPDBIdValues(indexId.value, "North"));
            jts.NGOAddGlobalIndexToDocument(CAB, session, doc, values, status);
        }
        // Only first changes from North to South; the new value is passed before the old one.
        jts.NGOModifyGlobalIndexToDocument(CAB, session, first, String.valueOf(indexId.value), "South", "North", status);
        // second loses its North value and is left with no global index values.
        jts.NGODeleteGlobalIndexFromDocument(CAB, session, second, indexId.value, "North", status);
        Vector onDoc = new Vector();
        jts.NGOGetGlobalIndexFromDocument(CAB, session, first, status, onDoc);
        assertEquals("South", ((JPDBGlobalIndexProperty) onDoc.get(0)).m_strIndexValue);
        jts.NGOGetGlobalIndexFromDocument(CAB, session, second, status, onDoc);
        assertEquals(0, onDoc.size());
        jts.NGODeleteGlobalIndex(CAB, session, indexId.value, status);
        jts.NGOGetGlobalIndexProperty(CAB, session, indexId.value, status, index);
        // Once the index is deleted, reading its property fails with the same code the earlier
        // test got for an unknown document.
        assertEquals(-50010, status.value);
    }

    @Test
    void keywordsOnDocumentsAndAliases() throws Exception {
        Vector keywords = new Vector();
        jts.NGOAddKeywords(CAB, session, (short) 0, "motor#marine", 'N', status, keywords);
        int doc = doc("claim", 1);
        jts.NGOAddKeywordsToDoc(CAB, session, doc, (short) 0, "motor\u00ffmarine", status);
        assertEquals("motor#marine#", property(doc).m_strKeywordsList);
        jts.NGODeleteKeywordsFromDoc(CAB, session, doc, (short) 0, "motor", status);
        assertEquals("marine#", property(doc).m_strKeywordsList);

        Vector authorize = new Vector();
        // Picks marine, the second keyword returned by the add above, to authorize.
        authorize.add(keywords.get(1));
        jts.NGOAuthorizeKeyword(CAB, session, (short) 0, authorize, 'N', status);
        JPDBInteger kept = new JPDBInteger();
        // motor is renamed to vehicle and then deleted, so only the authorized marine remains in
        // the dictionary.
        jts.NGOChangeKeywords(CAB, session, (short) 0, "motor", "vehicle", 'Y', kept, status);
        jts.NGODeleteKeywords(CAB, session, (short) 0, "vehicle", status);
        jts.NGOGetAllKeyWordFromDict(CAB, session, (short) 0, "", 'Y', (short) 0, (short) 10, fetched, total, status, keywords = new Vector());
        assertEquals(1, keywords.size());
        assertEquals('Y', ((JPDBKeywordProperty) keywords.get(0)).m_cAuthorizationFlag);

        // Defines sea and ship as aliases of marine.
        jts.NGODefineAliasForKeywords(CAB, session, (short) 0, "marine", "sea#ship", status);
        Vector aliases = new Vector();
        jts.NGOGetAliasList(CAB, session, (short) 0, "marine", (short) 0, (short) 10, fetched, total, status, aliases);
        int sea = ((JPDBKeywordProperty) aliases.get(0)).m_nKeywordIndex;
        // Adds cargo to the alias sea, so listing cargo's aliases later returns sea.
        jts.NGOAddKeywordsToAlias(CAB, session, "cargo", sea, status);
        // Removing ship leaves sea as marine's only alias.
        jts.NGODeleteAliasesFromKeyword(CAB, session, (short) 0, "marine", "ship", status);
        jts.NGOGetAliasList(CAB, session, (short) 0, "marine", (short) 0, (short) 10, fetched, total, status, aliases);
        assertEquals(1, aliases.size());
        jts.NGOGetAliasList(CAB, session, (short) 0, "cargo", (short) 0, (short) 10, fetched, total, status, aliases);
        assertEquals("sea", ((JPDBKeywordProperty) aliases.get(0)).m_strKeywordValue);
    }

    @Test
    void everyListedDocumentHasItsOwnKeywords() throws Exception {
        jts.NGOAddKeywords(CAB, session, (short) 0, "motor#marine", 'N', status, new Vector());
        int folder = folder("claims", 1);
        // doc runs first as an argument, so each document is created right before its keyword is
        // added.
        jts.NGOAddKeywordsToDoc(CAB, session, doc("car", folder), (short) 0, "motor", status);
        jts.NGOAddKeywordsToDoc(CAB, session, doc("boat", folder), (short) 0, "marine", status);
        Vector docs = new Vector();
        jts.NGOGetDocumentList(CAB, session, "", folder, (short) 0, (short) 10, fetched, total, (short) 2, 'N', 'A', status, docs);
        assertEquals(2, docs.size());
        for (Object d : docs) {
            JPDBDocumentProperty listed = (JPDBDocumentProperty) d;
            // Each listed document must carry only its own keyword in the properties that the list
            // call returns.
            assertEquals(listed.m_strDocumentName.equals("car") ? "motor#" : "marine#", listed.m_strKeywordsList);
        }
    }

    @Test
    void formsServicesApplicationsAndCabinet() throws Exception {
        JPDBForm fnol = new JPDBForm(), survey = new JPDBForm();
        fnol.m_strFormName = "FNOL";
        survey.m_strFormName = "Survey";
        jts.NGORegisterForm(CAB, session, status, fnol);
        jts.NGORegisterForm(CAB, session, status, survey);
        fnol.m_strComment = "first notice";
        jts.NGOChangeFormProperty(CAB, session, status, fnol);
        // Survey is deleted, leaving only FNOL with its changed comment.
        jts.NGODeleteForm(CAB, session, "", 'F', survey.m_nFormIndex, status);
        JPDBForm read = new JPDBForm();
        jts.NGOGetForm(CAB, session, "", fnol.m_nFormIndex, status, read);
        assertEquals("first notice", read.m_strComment);
        Vector forms = new Vector();
        jts.NGOGetFormList(CAB, session, 0, (short) 0, (short) 10, fetched, total, status, forms);
        assertEquals(1, forms.size());

        JPDBServiceProperty scan = new JPDBServiceProperty(), print = new JPDBServiceProperty();
        scan.m_strHostName = "scanhost";
        print.m_strHostName = "printhost";
        jts.NGORegisterServices(CAB, session, scan, status);
        jts.NGORegisterServices(CAB, session, print, status);
        scan.m_strHostName = "scanhost2";
        // scan is modified through the index filled at registration, and print is deleted through
        // its own index.
        jts.NGOModifyServices(CAB, session, scan, status);
        jts.NGODeleteServices(CAB, session, print.m_nServiceIndex, status);
        Vector services = new Vector();
        jts.NGOGetServices(CAB, session, new JPDBShort(), status, services);
        assertEquals(1, services.size());
        assertEquals("scanhost2", ((JPDBServiceProperty) services.get(0)).m_strHostName);

        JPDBApplicationProperty app = new JPDBApplicationProperty();
        app.m_strCreatedByAppName = "Scanner";
        jts.NGOAddApplicationInfo(CAB, session, app, status);
        // The application is deleted by the index filled when it was added, so the list afterwards
        // is empty.
        jts.NGODeleteApplicationInfo(CAB, session, app.m_nCreatedByApp, status);
        Vector apps = new Vector();
        jts.NGOGetApplicationInfoList(CAB, session, 'N', 0, status, apps);
        assertEquals(0, apps.size());

        JPDBCabinetProperty cabinet = new JPDBCabinetProperty();
        // Reads the current properties first, so the change rewrites only the full-text search
        // path.
        jts.NGOGetCabinetProperty(CAB, session, status, cabinet);
        cabinet.m_strFTSDatabasePath = "/fts";
        jts.NGOChangeCabinetProperty(CAB, session, status, cabinet);
        jts.NGOGetCabinetProperty(CAB, session, status, cabinet);
        assertEquals("/fts", cabinet.m_strFTSDatabasePath);
        JPDBString report = new JPDBString();
        jts.NGOGetCabinetReport(CAB, session, 'N', status, report);
        // The whole report string is printed when the check fails.
        assertTrue(report.value.startsWith("1#0#0#"), report.value);
        JPDBChar flag = new JPDBChar();
        jts.NGOCheckVolume(CAB, session, 1, flag, status);
        assertEquals('N', flag.value);
    }

    @Test
    void alarmsRemindersMessagesAndAuditLog() throws Exception {
        int doc = doc("policy", 1);
        short alice = user("alice");
        Vector alarms = new Vector();
        // Two alarms on the same document for alice, with action types 1 and 2.
        for (int action : new int[] {1, 2}) {
            JPDBAlarm alarm = new JPDBAlarm();
            alarm.m_cObjectType = 'D';
            alarm.m_nObjectId = doc;
            alarm.m_nUserIndex = alice;
            alarm.m_nActionType = action;
            alarms.add(alarm);
        }
        jts.NGOSetAlarms(CAB, session, status, alarms);
        Vector forMail = new Vector();
        // Asks only for action type 2, so one of the two alarms comes back.
        jts.NGOGetAlarmsForMail(CAB, session, doc, 'D', 2, status, forMail);
        assertEquals(1, forMail.size());
        // Acknowledging that alarm leaves one alarm listed for alice.
        jts.NGOAcknowledgeAlarms(CAB, session, String.valueOf(((JPDBAlarm) forMail.get(0)).m_nAlarmIndex), status, forMail);
        jts.NGOGetAlarms(CAB, session, alice, 'N', status, alarms);
        assertEquals(1, alarms.size());
        // Deleting the listed alarms leaves alice with none.
        jts.NGODeleteAlarms(CAB, session, status, alarms);
        jts.NGOGetAlarms(CAB, session, alice, 'N', status, alarms);
        assertEquals(0, alarms.size());

        Vector reminders = new Vector(), indexes = new Vector();
        for (String comment : new String[] {"call back", "send form"}) {
            JPDBReminder reminder = new JPDBReminder();
            reminder.m_nDocIndex = doc;
            reminder.m_strComment = comment;
            reminders.add(reminder);
        }
        jts.NGOSetReminder(CAB, session, status, reminders, indexes);
        JPDBReminder changed = (JPDBReminder) reminders.get(0);
        // The reminder's index comes from indexes, which NGOSetReminder filled in the order the
        // reminders were sent.
        changed.m_nReminderIndex = (Integer) indexes.get(0);
        changed.m_strComment = "call at noon";
        Vector modify = new Vector();
        modify.add(changed);
        jts.NGOModifyReminder(CAB, session, status, modify);
        // Deleting the second reminder leaves one pending reminder.
        jts.NGODeleteReminder(CAB, session, String.valueOf(indexes.get(1)), status);
        jts.NGOGetRemindersForMail(CAB, session, String.valueOf(indexes.get(0)), status, reminders);
        assertEquals("call at noon", ((JPDBReminder) reminders.get(0)).m_strComment);
        jts.NGOGetPendingReminders(CAB, session, "", 0, 'A', (short) 10, fetched, total, status, reminders);
        assertEquals(1, reminders.size());

        JPDBMessage message = new JPDBMessage();
        message.m_strSubject = "renewal due";
        // The message is addressed to alice and bob, joined with '#'. bob's inbox folder then
        // lists it by its subject.
        jts.NGOPostMessage(CAB, session, "", message, "alice#bob", 9, 1, 120, status);
        JPDBUserProperty bob = new JPDBUserProperty();
        jts.NGOGetUserProperty(CAB, session, user("bob"), status, bob);
        assertEquals(List.of("renewal due"), docNames(bob.m_nUserInbox));

        JPDBInteger entries = new JPDBInteger();
        Vector log = new Vector();
        jts.NGOFetchLog(CAB, session, "", "", 'U', "", 'D', entries, status, log);
        // Keeps the count so the purge can be checked to remove some entries but not all.
        int before = entries.value;
        // The purge receives this document's index with 'D'; entries are still expected
        // afterwards, fewer than before.
        jts.NGOPurgeLog(CAB, session, "", "", "", String.valueOf(doc), 'D', 'U', "", "", status);
        jts.NGOFetchLog(CAB, session, "", "", 'U', "", 'D', entries, status, log);
        assertTrue(entries.value > 0 && entries.value < before);
    }
}

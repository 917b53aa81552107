package Jdts.Client;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import Jdts.DataObject.*;
import standin.StandInServer;

/** The remaining document call groups and the image-server groups against the stand-in server. */
class JtsCallGroupsTest {
    static final String CAB = "cabinet1";
    StandInServer server;
    Jts jts;
    int session;
    final JPDBInteger status = new JPDBInteger();
    final JPDBShort fetched = new JPDBShort(), total = new JPDBShort();

    @BeforeEach
    void connect() throws Exception {
        server = new StandInServer();
        jts = new Jts();
        jts.NGOConnectToServer("127.0.0.1", server.listen(0, null), 10);
        JPDBInteger id = new JPDBInteger();
        jts.NGOConnectCabinet(CAB, "alice", "alice123", "", 'Y', (short) 0, 'U', status, id, new Vector(),
                new JPDBCabinetProperty(), new Vector());
        session = id.value;
    }

    @AfterEach
    void close() throws Exception {
        server.close();
    }

    @Test
    void keywordsDataClassesFormsServicesAndAuditLog() throws Exception {
        Vector keywords = new Vector();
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

        jts.NGOSetRights(CAB, session, (short) 3, 'U', 'D', doc.m_nDocumentIndex, 'A', "RW", status);
        Vector acl = new Vector();
        jts.NGOGetRights(CAB, session, 'D', doc.m_nDocumentIndex, status, acl);
        assertEquals("RW", ((JPDBUserGroupACL) acl.get(0)).m_strRights);

        JPDBChar type = new JPDBChar('L');
        jts.NGOProcessLocks(CAB, session, "", new BigDecimal("1.0"), type, 'D', doc.m_nDocumentIndex, status);
        assertEquals(0, status.value);
        JPDBInteger bobId = new JPDBInteger(), bobStatus = new JPDBInteger();
        jts.NGOConnectCabinet(CAB, "bob", "bob123", "", 'Y', (short) 0, 'U', bobStatus, bobId, new Vector(),
                new JPDBCabinetProperty(), new Vector());
        jts.NGOProcessLocks(CAB, bobId.value, "", new BigDecimal("1.0"), new JPDBChar('L'), 'D', doc.m_nDocumentIndex, bobStatus);
        assertEquals(-50031, bobStatus.value, "a document locked by alice is refused to bob");

        JPDBReminder reminder = new JPDBReminder();
        reminder.m_nDocIndex = doc.m_nDocumentIndex;
        reminder.m_strComment = "call back";
        Vector reminders = new Vector(), indexes = new Vector();
        reminders.add(reminder);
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
        values.add(new JPDBIdValues(indexId.value, "P-1001"));
        jts.NGOAddGlobalIndexToDocument(CAB, session, doc.m_nDocumentIndex, values, status);
        Vector onDocument = new Vector();
        jts.NGOGetGlobalIndexFromDocument(CAB, session, doc.m_nDocumentIndex, status, onDocument);
        assertEquals("PolicyNo", ((JPDBGlobalIndexProperty) onDocument.get(0)).m_strIndexName);
        assertEquals("P-1001", ((JPDBGlobalIndexProperty) onDocument.get(0)).m_strIndexValue);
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
        assertEquals(1, ((JPDBAlarm) alarms.get(0)).m_nAlarmIndex);
        Vector userAlarms = new Vector();
        jts.NGOGetAlarms(CAB, session, (short) 2, 'N', status, userAlarms);
        assertEquals("policy filed", ((JPDBAlarm) userAlarms.get(0)).m_strComment);
        assertEquals(doc.m_nDocumentIndex, ((JPDBAlarm) userAlarms.get(0)).m_nObjectId);
    }

    @Test
    void imageServerSitesVolumesBlocksPlacementReplicationAndCompaction() throws Exception {
        JtsImgSrvr is = new JtsImgSrvr(jts.jtsConnect);
        JPDBShort site = new JPDBShort(), replica = new JPDBShort();
        is.NGOISRegisterSite(CAB, "127.0.0.1", (short) 4000, "home", site, status);
        is.NGOISRegisterSite(CAB, "127.0.0.1", (short) 4001, "mirror", replica, status);
        JPDBInteger count = new JPDBInteger();
        Vector sites = new Vector();
        is.NGOISGetSitesList(CAB, count, status, sites);
        assertEquals(2, count.value);
        assertEquals("mirror", ((JPDBISAddress) sites.get(1)).m_strPath);

        JPDBShort volume = new JPDBShort(), port = new JPDBShort();
        is.NGOISCreateVolume(CAB, site.value, "vol1", (short) 100, "/data/vol1", 'N', volume, new JPDBString(), port, status);
        assertEquals(4000, port.value);
        Vector volumes = new Vector();
        is.NGOISGetVolumesList(CAB, count, status, volumes);
        assertEquals("vol1", ((JPDBISVolume) volumes.get(0)).m_strVolumeName);

        JPDBInteger docIndex = new JPDBInteger(), block = new JPDBInteger(), offset = new JPDBInteger();
        JPDBString path = new JPDBString();
        for (int size : new int[] {60, 30, 20}) // the third does not fit in the first 100-byte block
            is.NGOISAddDocument(CAB, volume.value, size, "1", docIndex, block, path, offset, new JPDBString(), new JPDBShort(),
                    new JPDBChar(), new JPDBShort(), new JPDBString(), new JPDBShort(), status);
        assertEquals(0, offset.value);
        assertEquals("/data/vol1/2", path.value);
        JPDBInteger docSize = new JPDBInteger();
        is.NGOISGetDocForAccess(CAB, volume.value, site.value, 2, "1", new JPDBInteger(), block, path, offset, docSize, new JPDBString(), status);
        assertEquals(60, offset.value);
        assertEquals(30, docSize.value);

        JPDBInteger blocks = new JPDBInteger();
        Vector fragments = new Vector();
        is.NGOISGetVolBlocksList(CAB, volume.value, site.value, blocks, status, fragments);
        assertEquals(2, blocks.value);

        JPDBInteger toReplicate = new JPDBInteger(), replicated = new JPDBInteger();
        Vector docs = new Vector();
        is.NGOISReplicateVolume(CAB, volume.value, replica.value, 1, (short) 1, new JPDBString(), new JPDBShort(), new JPDBChar(),
                new JPDBInteger(), replicated, toReplicate, new JPDBString(), new JPDBString(), new JPDBShort(), new JPDBShort(),
                status, docs, new JPDBInteger(), new JPDBShort(), new JPDBShort());
        assertEquals(3, toReplicate.value);
        assertEquals(3, docs.size());

        JPDBInteger compaction = new JPDBInteger(-9), totals = new JPDBInteger(), frees = new JPDBInteger();
        Vector totalSize = new Vector(), freeSize = new Vector();
        is.NGOISGetPreCompactionInfo(CAB, compaction, totalSize, freeSize, totals, frees);
        assertEquals(0, compaction.value);
        assertEquals(1, frees.value);
    }
}

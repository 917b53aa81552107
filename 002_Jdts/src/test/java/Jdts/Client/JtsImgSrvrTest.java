/*
 * Runs JtsImgSrvr's image-server calls over a connection to a StandInServer that is started fresh
 * for each test, and checks each call's effect through a later read call. Before each test,
 * connect() links the client, registers two sites and creates one volume with 100-byte blocks. The
 * short ids those calls return are kept in fields that every test passes back as arguments. The
 * status and count holders are shared, and each call overwrites them, so an assertion reads only
 * the most recent call's result. The helpers add and size wrap the long output-parameter lists of
 * document placement and retrieval.
 */
package Jdts.Client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import Jdts.DataObject.*;
import standin.StandInServer;

/** Image-server call groups through JtsImgSrvr against the stand-in server: what one call changes, a later call reads back. */
class JtsImgSrvrTest {
    /**
     * Cabinet name given as the first argument of every call, so all sites, volumes and documents
     * in a test sit under it.
     */
    static final String CAB = "cabinet1";
    StandInServer server;
    JtsImgSrvr is;
    /**
     * Shared output holders; every call that takes them writes over them, so read them right after
     * the call whose result is wanted.
     */
    final JPDBInteger status = new JPDBInteger(), count = new JPDBInteger();
    /**
     * Ids handed back by the server during setup; home is registered first on port 4000, mirror on
     * 4001, and the volume is homed on home.
     */
    short home, mirror, volume;

    @BeforeEach
    void connect() throws Exception {
        server = new StandInServer();
        is = new JtsImgSrvr();
        // The value returned by listen(0, null) is used as the port to connect to, so the client
        // reaches whichever port this test's server opened.
        is.NGOConnectToServer("127.0.0.1", server.listen(0, null), 10);
        home = site("home", 4000);
        mirror = site("mirror", 4001);
        // The volume is created after the sites because volume() passes the home id that site()
        // has just filled in.
        volume = volume("vol1", 100);
    }

    @AfterEach
    void close() throws Exception {
        server.close();
    }

    /**
     * Derives the credentials from the name, so "home" is registered with "home-key",
     * "home-secret" and namespace "home-ns"; the credential checks later expect these strings
     * back.
     */
    short site(String name, int port) throws Exception {
        // The id comes back through the JPDBShort holder rather than as a return value, so it is
        // read from id.value after the call.
        JPDBShort id = new JPDBShort();
        is.NGOISRegisterSite(CAB, "127.0.0.1", (short) port, name, id, status, (short) 1, name + "-key", name + "-secret", name + "-ns");
        return id.value;
    }

    short volume(String name, int blockSize) throws Exception {
        JPDBShort id = new JPDBShort();
        // Uses "/data/" plus the name as the default path and 'N' as the replicate type, and
        // discards the other outputs; the block size must fit in a short.
        is.NGOISCreateVolume(CAB, home, name, (short) blockSize, "/data/" + name, 'N', id, new JPDBString(), new JPDBShort(), status);
        return id.value;
    }

    /** Places a document of the size on the volume; gives {index, block, offset}. */
    int[] add(int size) throws Exception {
        JPDBInteger doc = new JPDBInteger(), block = new JPDBInteger(), offset = new JPDBInteger();
        is.NGOISAddDocument(CAB, volume, size, "1", doc, block, new JPDBString(), offset, new JPDBString(), new JPDBShort(),
                new JPDBChar(), new JPDBShort(), new JPDBString(), new JPDBShort(), status);
        // Index 0 is the document index and index 1 its block, which tests pass as block
        // arguments, for example first[1] to compaction.
        return new int[] {doc.value, block.value, offset.value};
    }

    /** The size NGOISGetDocument reads for the document, or the refusal's status. */
    int size(int doc) throws Exception {
        JPDBInteger size = new JPDBInteger();
        is.NGOISGetDocument(CAB, volume, home, doc, "1", new JPDBInteger(), new JPDBInteger(), new JPDBString(), new JPDBInteger(), size,
                new JPDBString(), new JPDBShort(), new JPDBString(), new JPDBShort(), new JPDBString(), new JPDBShort(), new JPDBShort(),
                new JPDBShort(), new JPDBShort(), status);
        // Folds a refusal into the same int, so callers compare against either a size such as 60
        // or a status such as -50010.
        return status.value == 0 ? size.value : status.value;
    }

    @Test
    void sitesChangedCheckedUnregisteredAndRecovered() throws Exception {
        Vector changed = new Vector(), sites = new Vector();
        is.NGOISChangeSiteProperty(CAB, "10.0.0.7", (short) 4100, "backup", mirror, status, changed, (short) 2, "key2", "secret2");
        JPDBString address = new JPDBString(), user = new JPDBString(), secret = new JPDBString(), space = new JPDBString();
        JPDBShort port = new JPDBShort(), type = new JPDBShort();
        is.NGOISCheckSite(CAB, mirror, address, port, status, type, user);
        assertEquals("10.0.0.7", address.value);
        assertEquals(4100, port.value);
        is.NGOISGetAS3Credentials(CAB, mirror, user, secret, status);
        assertEquals("secret2", secret.value);
        // Home was not changed, so its namespace is still the "home-ns" that site() registered.
        is.NGOISGetHCPCredentials(CAB, home, space, user, secret, status);
        assertEquals("home-ns", space.value);
        JPDBShort webPort = new JPDBShort();
        is.NGOISWebProcessForSite(CAB, home, "10.0.0.9", (short) 8080, (short) 1, address, webPort, status);
        assertEquals(8080, webPort.value);

        // After mirror is unregistered, only home is expected in the site list, giving count 1.
        is.NGOISUnRegisterSite(CAB, mirror, status);
        is.NGOISGetSitesList(CAB, count, status, sites);
        assertEquals(1, count.value);
        is.NGOISRecoverSite(CAB, mirror, "10.0.0.8", (short) 4200, "restored", status);
        // A fresh Vector is passed, so index 1 cannot hold an entry left over from the first
        // listing; the recovered site is expected second, carrying its new name in m_strPath.
        is.NGOISGetSitesList(CAB, count, status, sites = new Vector());
        assertEquals("restored", ((JPDBISAddress) sites.get(1)).m_strPath);
    }

    @Test
    void volumesRenamedChangedFinalisedAndDeleted() throws Exception {
        short vol2 = volume("vol2", 200);
        JPDBShort id = new JPDBShort(), homeSite = new JPDBShort(), port = new JPDBShort(), size = new JPDBShort();
        JPDBString path = new JPDBString(), old = new JPDBString(), address = new JPDBString(), name = new JPDBString();
        JPDBInteger block = new JPDBInteger();
        JPDBChar type = new JPDBChar();
        // Renaming reports the previous name through old, which must read "vol2".
        is.NGOISRenameVolume(CAB, vol2, "archive", block, path, old, homeSite, address, port, status);
        assertEquals("vol2", old.value);
        is.NGOISGetVolumeId(CAB, "archive", id, status);
        assertEquals(vol2, id.value);
        is.NGOISChangeReplicateType(CAB, vol2, 'R', block, path, type, homeSite, address, port, status);
        // Changing the block size from 200 to 300 returns the old size in size, so 200 is asserted
        // here and 300 after the attribute read.
        is.NGOISChangeVolBlockSize(CAB, vol2, (short) 300, 0, block, path, size, homeSite, address, port, status);
        assertEquals(200, size.value);
        is.NGOISChangeCommitType(CAB, vol2, home, 'I', block, path, type, new JPDBString(), status);
        // Two commit-type changes in a row: type holds the value before the second change, so
        // after 'I' then 'D' it reads 'I'.
        is.NGOISChangeCommitType(CAB, vol2, home, 'D', block, path, type, new JPDBString(), status);
        assertEquals('I', type.value);
        // block.value comes from the earlier calls' block output and names the block whose path is
        // changed.
        is.NGOISChangeDefVolumePath(CAB, vol2, home, block.value, "/mnt/archive", status);
        // The same name holder is given for both string outputs.
        is.NGOISGetVolumeAttributes(CAB, vol2, homeSite, name, name, size, type, path, status);
        assertEquals("archive", name.value);
        assertEquals(300, size.value);
        assertEquals('R', type.value);
        assertEquals("/mnt/archive", path.value);
        is.NGOISChangeDefVolumePathExt(CAB, vol2, home, "/mnt/archive2", name, size, type, block, address, port, homeSite, status);
        JPDBInteger current = new JPDBInteger();
        is.NGOISGetVolumeInfo(CAB, vol2, home, path, current, address, port, status);
        assertEquals("/mnt/archive2", path.value);
        // The current block reported by GetVolumeInfo must equal the block returned by the
        // extended path change.
        assertEquals(block.value, current.value);
        Vector volumes = new Vector();
        is.NGOISGetVolumesInfoForSite(CAB, home, status, count, volumes);
        // Both vol1 and vol2 are homed on home, so the count is 2.
        assertEquals(2, count.value);

        is.NGOISFinaliseVolume(CAB, volume, status);
        // add() writes status, which is why the refusal code can be read right after it.
        add(10);
        assertEquals(-50061, status.value, "a finalised volume takes no document");
        is.NGOISDeleteVolume(CAB, volume, status);
        is.NGOISGetVolumesList(CAB, count, status, volumes = new Vector());
        assertEquals("archive", ((JPDBISVolume) volumes.get(0)).m_strVolumeName);
        // Deleting vol1 leaves only the renamed vol2, so the list holds exactly one volume named
        // "archive".
        assertEquals(1, volumes.size());
    }

    @Test
    void volumeBlocksLockedMovedDeletedAndRecovered() throws Exception {
        JPDBString path = new JPDBString(), version = new JPDBString();
        JPDBInteger block = new JPDBInteger(), lockBy = new JPDBInteger();
        JPDBShort process = new JPDBShort(), header = new JPDBShort(), oldVolume = new JPDBShort(), disk = new JPDBShort();
        is.NGOISCreateVolBlock(CAB, volume, home, path, new JPDBString(), new JPDBShort(), new JPDBChar(), block, new JPDBString(),
                new JPDBShort(), new JPDBShort(), status);
        // The expected path is the volume's default path "/data/vol1" with "/2" appended.
        assertEquals("/data/vol1/2", path.value);
        is.NGOISGetVolBlockInfo(CAB, volume, home, block.value, version, header, oldVolume, disk, status);
        assertEquals(volume, oldVolume.value);

        is.NGOISLockObject(CAB, home, volume, block.value, 7, (short) 1, lockBy, process, status);
        // User 8 asks for the block that user 7 already holds; the refusal is the positive 60053,
        // and lockBy names the holder, 7.
        is.NGOISLockObject(CAB, home, volume, block.value, 8, (short) 1, lockBy, process, status);
        assertEquals(60053, status.value, "another user's lock refuses");
        assertEquals(7, lockBy.value);
        Vector locked = new Vector();
        is.NGOISGetLockedVolBlockList(CAB, count, locked);
        assertEquals(1, count.value);
        // A move by user 8 is refused while user 7's lock stands; only after the unlock on the
        // next line does the same move go through.
        is.NGOISMoveVolumeBlock(CAB, volume, home, block.value, 8, (short) 1, "/mnt/b2", status, lockBy, process);
        assertEquals(60053, status.value);
        is.NGOISUNLockObject(CAB, home, volume, block.value, status);
        is.NGOISMoveVolumeBlock(CAB, volume, home, block.value, 8, (short) 1, "/mnt/b2", status, lockBy, process);
        Vector blocks = new Vector();
        is.NGOISGetDeleteVolumeInfo(CAB, volume, new JPDBShort(), new JPDBString(), new JPDBShort(), count, status, blocks);
        // Entry 1 of the delete-volume info is expected to be the moved block, carrying its new
        // path "/mnt/b2".
        assertEquals("/mnt/b2", ((JPDBISIdPath) blocks.get(1)).m_strPath);

        is.NGOISDeleteVolBlock(CAB, volume, home, block.value, version, disk, oldVolume, status);
        is.NGOISGetVolBlocksList(CAB, volume, home, count, status, blocks);
        assertEquals(1, count.value);
        // Recovers block 9 with current offset 40; the listing that follows expects that offset in
        // entry 1.
        is.NGOISRecoverVolBlock(CAB, volume, "vol1", home, "/data/vol1", 'N', home, (short) 100, "/data/vol1/9", 9, 40, status);
        is.NGOISGetVolBlocksList(CAB, volume, home, count, status, blocks = new Vector());
        assertEquals(40, ((JPDBFragment) blocks.get(1)).m_nCurrentOffset);
    }

    @Test
    void documentsPlacedDeletedSalvagedAndRemoved() throws Exception {
        // The first document takes 60 of the 100-byte block; 60 + 50 = 110 exceeds 100, so the
        // second placement must report a newly created block (created = 1).
        int[] first = add(60);
        JPDBInteger doc = new JPDBInteger(), created = new JPDBInteger(), block = new JPDBInteger(), offset = new JPDBInteger();
        is.NGOISAddDoc(CAB, volume, 50, "1", doc, created, block, new JPDBString(), offset, new JPDBString(), new JPDBShort(),
                new JPDBChar(), new JPDBShort(), new JPDBString(), new JPDBShort(), status);
        assertEquals(1, created.value, "the second does not fit in the first 100-byte block");
        JPDBString path = new JPDBString(), site = new JPDBString();
        is.NGOISGetDocForRemoteAccess(CAB, volume, doc.value, "1", new JPDBShort(), new JPDBString(), new JPDBShort(), block, path,
                offset, new JPDBInteger(), site, status);
        assertEquals("home", site.value);
        // size() reads the second document back at its 50 bytes.
        assertEquals(50, size(doc.value));

        is.NGOISDeleteDoc(CAB, volume, first[0], status);
        // A deleted document reads as status -50010; salvaging restores its 60-byte size.
        assertEquals(-50010, size(first[0]));
        is.NGOISSalvageDoc(CAB, volume, first[0], status);
        assertEquals(60, size(first[0]));
        is.NGOISFinaliseDoc(CAB, volume, home, first[0], 'F', (short) 1, 1, (short) 1, new JPDBInteger(), new JPDBShort(), status);
        Vector list = new Vector();
        // The list entry pairs the volume with the document index; deleting by list must make the
        // document unreadable again.
        list.add(new JPDBISReplicate(volume, first[0]));
        is.NGOISDeleteDocumentList(CAB, list);
        assertEquals(-50010, size(first[0]));

        // Removal passes the created flag and block from NGOISAddDoc, so the block made for this
        // document is expected to go with it.
        is.NGOISRemoveDoc(CAB, volume, home, doc.value, created.value, block.value, status);
        assertEquals(-50010, size(doc.value));
        Vector blocks = new Vector();
        is.NGOISGetVolBlocksList(CAB, volume, home, count, status, blocks);
        assertEquals(1, count.value, "the block made for the removed document goes too");
        is.NGOISAddDocWithVolBlockCreation(CAB, volume, 30, "1", first[1], doc, block, path, offset, new JPDBString(), new JPDBShort(),
                new JPDBChar(), new JPDBShort(), new JPDBString(), new JPDBShort(), status);
        // The new 30-byte document joins block first[1], where the first document fills bytes 0 to
        // 59, so it starts at offset 60.
        assertEquals(60, offset.value);
    }

    @Test
    void volumeReplicatedToASecondSite() throws Exception {
        // 40 + 30 = 70 fits in one 100-byte block, so both documents share the block first[1].
        int[] first = add(40), second = add(30);
        JPDBString address = new JPDBString();
        JPDBShort port = new JPDBShort();
        is.NGOISCreateVolumeReplica(CAB, volume, mirror, "/copy/vol1", address, port, status);
        // The replica is placed on mirror, so the returned port is mirror's 4001.
        assertEquals(4001, port.value);
        Vector sites = new Vector();
        is.NGOISGetSitesForVolume(CAB, volume, count, status, sites);
        // Entry 1 of the volume's sites is the mirror, carrying the replica path.
        assertEquals("/copy/vol1", ((JPDBISSite) sites.get(1)).m_strDefaultVolPath);
        JPDBInteger created = new JPDBInteger(), block = new JPDBInteger(), at = new JPDBInteger(), size = new JPDBInteger();
        JPDBChar flag = new JPDBChar();
        is.NGOISReplicateDoc(CAB, volume, first[0], mirror, created, block, new JPDBString(), at, size, flag, address, port,
                new JPDBString(), new JPDBShort(), new JPDBChar(), new JPDBString(), status);
        assertEquals(40, size.value);
        JPDBShort prefSite = new JPDBShort();
        JPDBInteger onHome = new JPDBInteger(), replicas = new JPDBInteger();
        Vector status1 = new Vector();
        is.NGOISGetVolumeReplicationStatus(CAB, volume, prefSite, onHome, replicas, status, status1);
        assertEquals(1, ((JPDBISReplicate) status1.get(0)).m_nDocsReplicated);
        Vector pending = new Vector();
        is.NGOISGetVolBlockListForReplication(CAB, volume, home, mirror, count, status, pending);
        // One block on home is still pending replication to mirror, and after the block is
        // replicated none is.
        assertEquals(1, count.value);
        JPDBInteger done = new JPDBInteger(), toDo = new JPDBInteger();
        Vector docs = new Vector();
        is.NGOISReplicateVolBlock(CAB, volume, first[1], mirror, 1, (short) 1, new JPDBString(), new JPDBShort(), new JPDBChar(),
                new JPDBInteger(), done, toDo, new JPDBString(), new JPDBString(), new JPDBShort(), new JPDBShort(), status, docs,
                new JPDBInteger(), new JPDBShort(), new JPDBShort());
        assertEquals(2, toDo.value);
        is.NGOISGetVolBlockListForReplication(CAB, volume, home, mirror, count, status, pending = new Vector());
        assertEquals(0, count.value);

        is.NGOISDeleteDocFromRemoteSite(CAB, volume, second[0], mirror, status);
        is.NGOISGetVolumeReplicationStatus(CAB, volume, prefSite, onHome, replicas, status, status1 = new Vector());
        // Deleting the second document from mirror leaves the first one replicated, so the count
        // stays 1.
        assertEquals(1, ((JPDBISReplicate) status1.get(0)).m_nDocsReplicated);
        Vector homes = new Vector(), repSites = new Vector(), perSite = new Vector(), dated = new Vector();
        is.NGOISReplicationReport(CAB, "", "", homes, repSites, perSite, dated);
        assertEquals(1, repSites.size());
        // Only mirror is a replication site, but the per-site list is expected to hold two
        // entries.
        assertEquals(2, perSite.size());
        is.NGOISDeleteSiteForVolReplication(CAB, volume, mirror, status);
        Vector all = new Vector();
        is.NGOISGetSitesForAllVolumes(CAB, all, status);
        // After mirror is dropped from the volume's replication, one entry remains across all
        // volumes.
        assertEquals(1, all.size());
    }

    @Test
    void blockCompactedAndReported() throws Exception {
        int[] first = add(40), second = add(30);
        // Deleting the first document leaves a 40-byte gap ahead of the live 30-byte one, so the
        // block is listed as fragmented.
        is.NGOISDeleteDoc(CAB, volume, first[0], status);
        Vector blocks = new Vector();
        is.NGOISGetVolBlockFragmentedList(CAB, volume, home, count, status, blocks);
        assertEquals(1, count.value);
        JPDBInteger docs = new JPDBInteger(), deletedDocs = new JPDBInteger(), lockBy = new JPDBInteger();
        JPDBShort process = new JPDBShort();
        Vector live = new Vector(), deleted = new Vector();
        // The report for block first[1] lists live and deleted documents separately: one live
        // document, and the deleted first document in deleted.
        is.NGOISGetCompactionReport(CAB, volume, home, first[1], 5, (short) 2, new JPDBString(), docs, new JPDBString(), new JPDBShort(),
                new JPDBString(), new JPDBShort(), new JPDBShort(), new JPDBShort(), new JPDBShort(), status, live, lockBy, process,
                new JPDBShort(), deletedDocs, deleted);
        assertEquals(1, docs.value);
        assertEquals(first[0], ((JPDBISDoc) deleted.get(0)).m_nDocIndex);
        JPDBISDoc kept = (JPDBISDoc) live.get(0), gone = (JPDBISDoc) deleted.get(0);
        // The "" prefix makes + join the two char fields as text; char + char alone would add
        // their numeric values.
        assertEquals("FN", "" + kept.m_cFileType + kept.m_cDocFlag, "file type and doc flag each in its own field");
        assertEquals("FD", "" + gone.m_cFileType + gone.m_cDocFlag);
        // The compaction call takes the same 5 and 2 arguments as the report, and the block is
        // unlocked right after it.
        is.NGOISCompactVolumeBlock(CAB, volume, home, first[1], 5, (short) 2, status, lockBy, process);
        is.NGOISUNLockObject(CAB, home, volume, first[1], status);
        JPDBInteger offset = new JPDBInteger();
        is.NGOISGetDocForAccess(CAB, volume, home, second[0], "1", new JPDBInteger(), new JPDBInteger(), new JPDBString(), offset,
                new JPDBInteger(), new JPDBString(), status);
        // After compaction the live document is expected at offset 0, where the deleted one began.
        assertEquals(0, offset.value, "the live document moved into the gap");
        is.NGOISGetVolBlockFragmentedList(CAB, volume, home, count, status, blocks = new Vector());
        assertEquals(0, count.value);
        Vector audit = new Vector();
        is.NGOISFetchAuditReport(CAB, volume, home, "", "", status, count, audit);
        // The audit entry records 40 bytes freed, the size of the deleted first document.
        assertEquals(40, ((JPDBFragmentComp) audit.get(0)).m_nFreedSpace);
        JPDBInteger sum = new JPDBInteger();
        is.NGOISGetDataReport(CAB, volume, home, sum, status);
        // Only the live 30-byte document remains, so the data report sums to 30; the period report
        // for 2000 sums to 0.
        assertEquals(30, sum.value);
        is.NGOISGetPeriodicDataReport(CAB, volume, home, "2000-01-01", "2000-12-31", sum, status);
        assertEquals(0, sum.value);
        is.NGOISGetVersion(CAB, sum, status);
        assertEquals(0, status.value);
        // A document recovery given the strings "a" and "b" is expected to be refused with -50099.
        is.NGOISRecoverDoc(CAB, volume, home, home, first[1], "a", "b", status);
        assertEquals(-50099, status.value, "the stand-in cannot rebuild a document from the server's strings");
    }
}

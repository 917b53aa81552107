/*
 * Answers image-server calls from stored tag-string records, with no document bytes behind them:
 * serve returns null for any option not starting with NGOIS, and for NGOIS options it does not
 * know, so another area can answer; otherwise it looks up the volume named by VolumeIndex or
 * VolumeId once, before the switch, and hands it to the branch or helper for that option. Records
 * are read through v, n and number, so a missing record or field gives "", "0" or -1 instead of
 * failing, and are changed with DocumentArea.set and put back under their number. A volume's
 * current block is simply its last block in the store's iteration order. Block locks live in
 * store.locks, where lock takes and checks them and locked names the holder in a refusal.
 */
package standin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's image-server calls (NGOIS*): sites, volumes, volume blocks, document
 * placement, replication and compaction. It keeps where documents are placed (volume, block,
 * offset, size), not their bytes: those go to the storage site (ISPack's folder store here).
 *
 * Records: "site" (Id, Path = site name, Address, PortId, SMSType, credentials, web process),
 * "volume", "block" (Id, Path, SpaceFragment = bytes of deleted documents, CurrentOffset,
 * VolumeIndex), "isdoc" (a placed document; DocFlag D once deleted, ReplicatedTo "#site#..."),
 * "replica" (VolumeId, SiteId, Path: a replication site of a volume). A block lock is
 * store.locks "VB:volume:block" -> "user#process#site". The stand-in's blocks have no headers
 * (header sizes 0), are of format version 1 on disk 0, and keep the volume they were made for.
 * NGOISRecoverDoc is refused: its document strings are the image server's own record of a
 * document, whose layout is not known here.
 */
public class ImageArea implements Area {
    static final int NOT_FOUND = -50010;
    static final int FINALISED = -50061;
    static final int BLOCK_LOCKED = 60053;
    static final int NOT_SERVED = -50099;
    /** The stand-in's own build number, given by NGOISGetVersion. */
    static final int BUILD = 1;

    /** Request tag -> site record field. */
    private static final String[][] SITE = {{"SiteName", "Path"}, {"SiteAddress", "Address"}, {"PortId", "PortId"},
        {"SMSType", "SMSType"}, {"UserName", "UserName"}, {"Password", "Password"}, {"HCPNameSpace", "HCPNameSpace"}};

    @Override
    public String serve(Call call) {
        if (!call.option.startsWith("NGOIS")) return null;
        Store store = call.store;
        String volume = store.records("volume").get(number(call.get("VolumeIndex", call.get("VolumeId"))));
        String volumeIndex = v(volume, "VolumeIndex");
        switch (call.option) {
            case "NGOISRegisterSite":
            case "NGOISRecoverSite": {
                int id = call.option.equals("NGOISRegisterSite") ? store.nextId("site") : number(call.get("SiteId"));
                store.records("site").put(id, fill(call, Call.tag("Id", id) + Call.tag("Path", "") + Call.tag("Address", "")
                        + Call.tag("PortId", 0) + Call.tag("SMSType", 0)));
                return call.ok(Call.tag("SiteId", id));
            }
            case "NGOISChangeSiteProperty": {
                String site = site(call, call.get("SiteId"));
                if (site == null) return call.fail(NOT_FOUND, "Site not found");
                store.records("site").put(number(v(site, "Id")), site = fill(call, site));
                return call.ok(Call.tag("SiteId", v(site, "Id")) + Call.tag("SiteName", v(site, "Path")) + address(site));
            }
            case "NGOISUnRegisterSite":
                if (store.records("site").remove(number(call.get("SiteId"))) == null) return call.fail(NOT_FOUND, "Site not found");
                return call.ok("");
            case "NGOISCheckSite":
            case "NGOISGetAS3Credentials":
            case "NGOISGetHCPCredentials": {
                String site = site(call, call.get("SiteId"));
                if (site == null) return call.fail(NOT_FOUND, "Site not found");
                return call.ok((call.option.equals("NGOISCheckSite") ? address(site) : Call.tag("AccessKey", v(site, "UserName"))
                        + Call.tag("Password", v(site, "Password"))) + Call.tag("UserName", v(site, "UserName"))
                        + Call.tag("HCPNameSpace", v(site, "HCPNameSpace")));
            }
            case "NGOISWebProcessForSite": {
                String site = site(call, call.get("Siteid"));
                if (site == null) return call.fail(NOT_FOUND, "Site not found");
                site = DocumentArea.set(DocumentArea.set(site, "WebAddress", call.get("WebAddress", "").trim()), "WebPort", n(call.get("WebPort")));
                store.records("site").put(number(v(site, "Id")), site);
                return call.ok(Call.tag("WebAddress", v(site, "WebAddress")) + Call.tag("WebPort", v(site, "WebPort")));
            }
            case "NGOISGetSitesList": {
                StringBuilder b = new StringBuilder();
                for (String site : store.records("site").values())
                    b.append(Call.tag("ISAddress", Call.tag("Id", v(site, "Id")) + Call.tag("Path", v(site, "Path"))
                            + Call.tag("Address", v(site, "Address")) + Call.tag("PortId", n(v(site, "PortId"))) + Call.tag("SMSType", n(v(site, "SMSType")))));
                return call.ok(Call.tag("NoOfSites", store.records("site").size()) + b);
            }
            case "NGOISGetSitesForVolume": {
                if (volume == null) return call.fail(NOT_FOUND, "Volume not found");
                StringBuilder b = new StringBuilder();
                for (Map.Entry<String, String> s : sites(store, volume).entrySet())
                    b.append(Call.tag("ISSite", Call.tag("Id", s.getKey()) + Call.tag("Path", v(site(call, s.getKey()), "Path"))
                            + Call.tag("PortId", n(v(site(call, s.getKey()), "PortId"))) + Call.tag("DefaultVolPath", s.getValue())));
                return call.ok(Call.tag("NoOfSites", Call.all(b.toString(), "ISSite").size()) + b);
            }
            case "NGOISGetSitesForAllVolumes": {
                StringBuilder b = new StringBuilder();
                for (String vol : store.records("volume").values())
                    for (Map.Entry<String, String> s : sites(store, vol).entrySet())
                        b.append(Call.tag("ISVolReplica", Call.tag("VolumeIndex", v(vol, "VolumeIndex")) + Call.tag("SiteId", s.getKey())
                                + Call.tag("SiteAddress", v(site(call, s.getKey()), "Address"))
                                + Call.tag("PortId", n(v(site(call, s.getKey()), "PortId"))) + Call.tag("DefaultVolumePath", s.getValue())));
                return call.ok(b.toString());
            }
            case "NGOISCreateVolume": {
                String site = site(call, call.get("ClientSite"));
                if (site == null) return call.fail(NOT_FOUND, "Site not found");
                int id = store.nextId("volume");
                store.records("volume").put(id, Call.tag("VolumeIndex", id) + Call.tag("HomeSite", v(site, "Id"))
                        + Call.tag("VolumeName", call.get("VolumeName", "")) + Call.tag("ReplicateType", call.get("ReplicationType", "N"))
                        + Call.tag("VolumeBlockSize", call.get("VolBlockSize", "0"))
                        + Call.tag("DefaultVolumePath", call.get("VolBlockPath", "")) + Call.tag("SiteName", v(site, "Path"))
                        + Call.tag("CommitType", "N") + Call.tag("VolEncryptionFlag", call.get("VolEncryptionFlag", "N"))
                        + Call.tag("PasswordAlgorithm", call.get("PasswordAlgorithm", "")) + Call.tag("VolEncryptionKey", call.get("VolEncryptionKey", "")));
                block(store, id);
                return call.ok(Call.tag("NewVolumeId", id) + address(site));
            }
            case "NGOISGetVolumesList":
                return call.ok(each(store, "volume", "Volume", null, null));
            case "NGOISGetVolumeId":
                for (String vol : store.records("volume").values())
                    if (v(vol, "VolumeName").equals(call.get("VolumeName", "").trim())) return call.ok(Call.tag("VolumeIndex", v(vol, "VolumeIndex")));
                return call.fail(NOT_FOUND, "Volume not found");
            case "NGOISGetVolumesInfoForSite": {
                StringBuilder b = new StringBuilder();
                for (String vol : store.records("volume").values())
                    if (sites(store, vol).containsKey(n(call.get("ClientSite"))))
                        b.append(Call.tag("Fragment", Call.tag("VolumeIndex", v(vol, "VolumeIndex")) + Call.tag("VolumeName", v(vol, "VolumeName"))
                                + Call.tag("VolumeBlockSize", v(vol, "VolumeBlockSize")) + Call.tag("CurrVolBlock", current(store, v(vol, "VolumeIndex")))
                                + Call.tag("DefaultVolumePath", sites(store, vol).get(n(call.get("ClientSite"))))));
                return call.ok(Call.tag("TotalNoOfRecords", Call.all(b.toString(), "Fragment").size()) + b);
            }
            case "NGOISRenameVolume": return change(call, volume, "VolumeName", "NewVolumeName", "OldVolumeName");
            case "NGOISChangeReplicateType": return change(call, volume, "ReplicateType", "NewReplicateType", "OldReplicateType");
            case "NGOISChangeVolBlockSize": return change(call, volume, "VolumeBlockSize", "NewVolumeBlockSize", "OldVolBlockSize");
            case "NGOISChangeCommitType": return change(call, volume, "CommitType", "NewCommitType", "OldCommitType");
            case "NGOISChangeDefVolumePath": return change(call, volume, "DefaultVolumePath", "NewDefVolumePath", "OldVolumePath");
            case "NGOISChangeDefVolumePathExt": {
                if (volume == null) return call.fail(NOT_FOUND, "Volume not found");
                store.records("volume").put(number(volumeIndex), volume = DocumentArea.set(volume, "DefaultVolumePath", call.get("NewBlockPath", "").trim()));
                block(store, number(volumeIndex));
                return call.ok(context(store, volume));
            }
            case "NGOISFinaliseVolume":
                if (volume == null) return call.fail(NOT_FOUND, "Volume not found");
                store.records("volume").put(number(volumeIndex), DocumentArea.set(volume, "Finalised", "Y"));
                return call.ok("");
            case "NGOISGetVolumeAttributes":
            case "NGOISGetVolumeInfo":
            case "NGOISGetDeleteVolumeInfo":
            case "NGOISGetDeleteVolumeReplicaInfo": {
                if (volume == null) return call.fail(NOT_FOUND, "Volume not found");
                String site = site(call, call.get("ReplicationSite", call.get("SiteIndex")));
                String blocks = "";
                for (String block : blocks(store, volumeIndex)) blocks += Call.tag("ISIdPath", Call.tag("Id", v(block, "Id")) + Call.tag("Path", v(block, "Path")));
                if (site != null && !sites(store, volume).containsKey(v(site, "Id"))) site = null;
                return call.ok((site == null ? "" : Call.tag("RemoteSiteAddress", v(site, "Address")) + address(site)
                        + Call.tag("DefVolumePath", sites(store, volume).get(v(site, "Id")))) + context(store, volume)
                        + Call.tag("NoOfBlocks", blocks(store, volumeIndex).size()) + blocks);
            }
            case "NGOISDeleteVolume":
            case "NGOISDeleteVolumeFromDB":
                if (volume == null) return call.fail(NOT_FOUND, "Volume not found");
                store.records("volume").remove(number(volumeIndex));
                for (String kind : new String[] {"block", "isdoc"}) store.records(kind).values().removeIf(r -> volumeIndex.equals(v(r, "VolumeIndex")));
                store.records("replica").values().removeIf(r -> volumeIndex.equals(v(r, "VolumeId")));
                return call.ok("");
            case "NGOISCreateVolumeReplica":
            case "NGOISAddSiteForVolReplication": {
                String site = site(call, call.get("RemoteSite"));
                if (volume == null || site == null) return call.fail(NOT_FOUND, "Volume or site not found");
                replica(store, volume, site, call.get("RemotePath", call.get("ReplicatePath", v(volume, "DefaultVolumePath"))).trim());
                return call.ok(Call.tag("RemoteSiteAddress", v(site, "Address")) + Call.tag("PortId", v(site, "PortId")));
            }
            case "NGOISDeleteSiteForVolReplication":
            case "NGOISDeleteVolumeReplicaFromDB":
                if (!store.records("replica").values().removeIf(r -> volumeIndex.equals(v(r, "VolumeId")) && n(call.get("RemoteSite")).equals(v(r, "SiteId"))))
                    return call.fail(NOT_FOUND, "Replication site not found");
                return call.ok("");
            case "NGOISGetVolumeReplicationStatus": {
                if (volume == null) return call.fail(NOT_FOUND, "Volume not found");
                StringBuilder b = new StringBuilder();
                for (String site : sites(store, volume).keySet())
                    if (!site.equals(v(volume, "HomeSite")))
                        b.append(Call.tag("ISReplicate", Call.tag("DocsReplicated", docs(store, volumeIndex, site, null, null).size()) + Call.tag("SiteId", site)));
                int replicas = Call.all(b.toString(), "ISReplicate").size();
                return call.ok(Call.tag("VolPrefSite", v(volume, "HomeSite")) + Call.tag("NoOfDocsOnPrefSite", docs(store, volumeIndex, null, null, null).size())
                        + Call.tag("NoOfReplicationSite", replicas) + b);
            }
            case "NGOISReplicationReport": return report(call);
            case "NGOISGetDataReport":
            case "NGOISGetPeriodicDataReport": {
                if (volume == null) return call.fail(NOT_FOUND, "Volume not found");
                long sum = 0;
                for (String doc : docs(store, volumeIndex, n(call.get("ClientSite")), call.get("StartDate"), call.get("EndDate")))
                    sum += number(v(doc, "DocumentSize"));
                return call.ok(Call.tag("DocSum", sum));
            }
            case "NGOISGetVersion": return call.ok(Call.tag("BuildVersion", BUILD));
            case "NGOISGetPreCompactionInfo": {
                StringBuilder total = new StringBuilder();
                StringBuilder free = new StringBuilder();
                int n = 0;
                for (String vol : store.records("volume").values()) {
                    int size = number(v(vol, "VolumeBlockSize"));
                    String index = v(vol, "VolumeIndex");
                    int used = 0;
                    for (String b : blocks(store, index)) used += number(v(b, "CurrentOffset"));
                    int count = blocks(store, index).size();
                    String ids = Call.tag("SiteId", v(vol, "HomeSite")) + Call.tag("VolumeId", index);
                    total.append(Call.tag("VolTotalSizeInfo", ids + Call.tag("TotalSize", (long) size * count)));
                    free.append(Call.tag("VolFreeSizeInfo", ids + Call.tag("FreeSize", (long) size * count - used)));
                    n++;
                }
                return call.ok(Call.tag("NoOfRecordsforTotalSize", n) + Call.tag("NoOfRecordsforFreeSize", n) + total + free);
            }
            case "NGOISCreateVolBlock": {
                if (volume == null) return call.fail(NOT_FOUND, "Volume not found");
                block(store, number(volumeIndex));
                return call.ok(context(store, volume));
            }
            case "NGOISRecoverVolBlock": {
                if (volume == null)
                    store.records("volume").put(number(call.get("VolumeIndex")), Call.tag("VolumeIndex", n(call.get("VolumeIndex")))
                            + Call.tag("HomeSite", n(call.get("PreferredSiteId"))) + Call.tag("VolumeName", call.get("VolumeName", "").trim())
                            + Call.tag("ReplicateType", call.get("ReplicateType", "N").trim()) + Call.tag("VolumeBlockSize", n(call.get("VolBlockSize")))
                            + Call.tag("DefaultVolumePath", call.get("VolumePath", "").trim()) + Call.tag("CommitType", "N")
                            + Call.tag("VolEncryptionFlag", "N"));
                store.records("block").put(number(call.get("VolBlockIndex")), Call.tag("Id", n(call.get("VolBlockIndex")))
                        + Call.tag("Path", call.get("VolBlockPath", "").trim()) + Call.tag("SpaceFragment", 0)
                        + Call.tag("CurrentOffset", n(call.get("CurrentOffset"))) + Call.tag("VolumeIndex", n(call.get("VolumeIndex"))));
                return call.ok("");
            }
            case "NGOISRecoverDoc":
                return call.fail(NOT_SERVED, "The stand-in cannot read the image server's document strings");
            case "NGOISGetVolBlocksList":
            case "NGOISGetVolBlockFragmentedList":
            case "NGOISGetVolBlockListForCompaction": {
                StringBuilder b = new StringBuilder();
                for (String block : blocks(store, volumeIndex))
                    if (call.option.equals("NGOISGetVolBlocksList") || number(v(block, "SpaceFragment")) > 0) b.append(Call.tag("Fragment", block));
                int count = Call.all(b.toString(), "Fragment").size();
                return call.ok(Call.tag("NoOfBlocks", count) + Call.tag("NoOfRecordsFetched", count) + Call.tag("TotalNoOfRecords", count) + b);
            }
            case "NGOISGetVolBlockListForReplication": {
                StringBuilder b = new StringBuilder();
                for (String block : blocks(store, volumeIndex))
                    for (String doc : docs(store, volumeIndex, null, null, null))
                        if (v(doc, "VolBlockIndex").equals(v(block, "Id")) && !v(doc, "ReplicatedTo").contains("#" + n(call.get("ReplicaSite")) + "#")
                                && !b.toString().contains(Call.tag("Id", v(block, "Id")))) b.append(Call.tag("VolBlock", Call.tag("Id", v(block, "Id"))));
                String next = Call.all(b.toString(), "Id").isEmpty() ? "0" : Call.all(b.toString(), "Id").get(0);
                return call.ok(Call.tag("NoOfBlocks", Call.all(b.toString(), "VolBlock").size()) + Call.tag("CurrentVolBlock", current(store, volumeIndex))
                        + b + Call.tag("Id", next));
            }
            case "NGOISDeleteVolBlock":
            case "NGOISDeleteCreatedVolBlock": {
                String block = block(call, volumeIndex);
                if (block == null) return call.fail(NOT_FOUND, "Volume block not found");
                store.records("block").remove(number(v(block, "Id")));
                store.records("isdoc").values().removeIf(d -> v(d, "VolBlockIndex").equals(v(block, "Id")));
                return call.ok(facts(block));
            }
            case "NGOISGetVolBlockInfo": {
                String block = block(call, volumeIndex);
                return block == null ? call.fail(NOT_FOUND, "Volume block not found") : call.ok(facts(block));
            }
            case "NGOISLockObject":
            case "NGOISUNLockObject":
            case "NGOISMoveVolumeBlock":
            case "NGOISGetMoveVolBlockInfo":
            case "NGOISGetCompactionReport":
            case "NGOISCompactVolumeBlock":
                return blockJob(call, volume);
            case "NGOISGetLockedVolBlockList": {
                StringBuilder b = new StringBuilder();
                for (Map.Entry<String, String> lock : store.locks.entrySet()) {
                    if (!lock.getKey().startsWith("VB:")) continue;
                    String[] at = lock.getKey().split(":"), by = lock.getValue().split("#");
                    b.append(Call.tag("LockedVolumeBlock", Call.tag("SiteId", by[2]) + Call.tag("VolumeId", at[1]) + Call.tag("VolBlockId", at[2])
                            + Call.tag("LockByUser", by[0]) + Call.tag("ForProcessId", by[1])));
                }
                return call.ok(Call.tag("NoOfVolumeBlocks", Call.all(b.toString(), "LockedVolumeBlock").size()) + b);
            }
            case "NGOISFetchAuditReport": {
                StringBuilder b = new StringBuilder();
                for (String vol : store.records("volume").values()) {
                    if (volume != null && !v(vol, "VolumeIndex").equals(volumeIndex)) continue;
                    long free = 0, freed = 0;
                    int compacted = 0;
                    for (String block : blocks(store, v(vol, "VolumeIndex"))) {
                        free += number(v(vol, "VolumeBlockSize")) - number(v(block, "CurrentOffset"));
                        freed += Math.max(0, number(v(block, "Freed")));
                        if (number(v(block, "Freed")) >= 0) compacted++;
                    }
                    b.append(Call.tag("Fragment", Call.tag("VolumeId", v(vol, "VolumeIndex")) + Call.tag("SiteId", v(vol, "HomeSite"))
                            + Call.tag("AvBlocks", blocks(store, v(vol, "VolumeIndex")).size()) + Call.tag("FreeSpace", free)
                            + Call.tag("CompBlocks", compacted) + Call.tag("FreedSpace", freed)));
                }
                return call.ok(Call.tag("countFragment", Call.all(b.toString(), "Fragment").size()) + b);
            }
            case "NGOISAddDocument":
            case "NGOISAddDoc":
            case "NGOISAddDocWithVolBlockCreation":
                return addDocument(call, volume);
            case "NGOISGetDocument":
            case "NGOISGetDocForAccess":
            case "NGOISGetDocForRemoteAccess":
            case "NGOISGetDocSize": {
                String doc = document(call);
                if (doc == null || v(doc, "DocFlag").equals("D")) return call.fail(NOT_FOUND, "Document not found");
                return call.ok(located(store, doc, call.get("ClientSite")));
            }
            case "NGOISDeleteDoc":
            case "NGOISSalvageDoc":
            case "NGOISDeleteDocFromRemoteSite":
            case "NGOISFinaliseDoc":
            case "NGOISRemoveDoc":
                return changeDocument(call, document(call));
            case "NGOISDeleteDocumentList":
                for (String listed : call.all("Document")) {
                    String doc = store.records("isdoc").get(number(DocumentArea.val(listed, "DocumentIndex")));
                    if (doc == null || !v(doc, "VolumeIndex").equals(n(DocumentArea.val(listed, "VolumeIndex"))))
                        return call.fail(NOT_FOUND, "Document " + DocumentArea.val(listed, "DocumentIndex") + " not found");
                    changeDocument(call, doc);
                }
                return call.ok("");
            case "NGOISReplicateDoc":
            case "NGOISReplicateDocument":
            case "NGOISReplicateDocWithVolBlockCreation": {
                String doc = document(call);
                String site = site(call, call.get("ReplicationSite"));
                if (doc == null || site == null) return call.fail(NOT_FOUND, "Document or site not found");
                String lock = lock(call, volumeIndex, v(doc, "VolBlockIndex"), false);
                if (lock == null) return locked(call, volumeIndex, v(doc, "VolBlockIndex"));
                store.records("isdoc").put(number(v(doc, "DocumentIndex")), doc = replicated(doc, v(site, "Id")));
                return call.ok(address(site) + Call.tag("ReplicateSiteAddress", v(site, "Address")) + Call.tag("ReplicatePortId", v(site, "PortId"))
                        + Call.tag("VolBlockCreated", 0) + Call.tag("DocumentFlag", v(doc, "DocFlag")) + lock + located(store, doc, null));
            }
            case "NGOISReplicateVolume":
            case "NGOISReplicateVolBlock":
                return replicate(call, volume);
            default:
                return null;
        }
    }

    /** Sets a volume field to the request's value; the reply gives the old value under oldTag, then the volume. */
    private String change(Call call, String volume, String field, String newTag, String oldTag) {
        if (volume == null) return call.fail(NOT_FOUND, "Volume not found");
        String old = v(volume, field);
        volume = DocumentArea.set(volume, field, call.get(newTag, "").trim());
        call.store.records("volume").put(number(v(volume, "VolumeIndex")), volume);
        return call.ok(Call.tag(oldTag, old) + context(call.store, volume));
    }

    /** Places the document at the current offset of the volume's last block (a new block when it is full, or when asked for). */
    private String addDocument(Call call, String volume) {
        Store store = call.store;
        if (volume == null) return call.fail(NOT_FOUND, "Volume not found");
        if (v(volume, "Finalised").equals("Y")) return call.fail(FINALISED, "The volume is finalised");
        int volumeIndex = number(v(volume, "VolumeIndex"));
        int size = number(call.get("DocumentSize"));
        int blockSize = number(v(volume, "VolumeBlockSize"));
        String block = call.option.equals("NGOISAddDocWithVolBlockCreation") ? block(call, v(volume, "VolumeIndex"))
                : store.records("block").get(number(current(store, v(volume, "VolumeIndex"))));
        int offset = number(v(block, "CurrentOffset"));
        boolean created = block == null || blockSize > 0 && offset > 0 && offset + size > blockSize;
        if (created) {
            block = block(store, volumeIndex);
            offset = 0;
        }
        store.records("block").put(number(v(block, "Id")), DocumentArea.set(block, "CurrentOffset", String.valueOf(offset + size)));
        String site = store.records("site").get(number(v(volume, "HomeSite")));
        int id = store.nextId("isdoc");
        String placed = Call.tag("DocumentIndex", id) + Call.tag("VolBlockIndex", v(block, "Id")) + Call.tag("VolBlockId", v(block, "Id"))
                + Call.tag("VolBlockPath", v(block, "Path")) + Call.tag("DocumentOffset", offset)
                + Call.tag("DocumentSize", size) + Call.tag("SiteName", v(site, "Path"))
                + Call.tag("VolumeIndex", volumeIndex) + Call.tag("FileExt", call.get("FileExt", "")) + Call.tag("FileType", "F")
                + Call.tag("ActualDocumentSize", call.get("ActualDocumentSize", String.valueOf(size)).trim())
                + Call.tag("IsDocumentEncrypted", call.get("IsDocumentEncrypted", "N").trim()) + Call.tag("DocFlag", "N")
                + Call.tag("UserIndex", call.get("UserIndex", "").trim()) + Call.tag("ReplicatedTo", "#")
                + Call.tag("CreationDateTime", DocumentArea.now());
        store.records("isdoc").put(id, placed);
        return call.ok(placed + Call.tag("VolBlockCreated", created ? 1 : 0) + context(store, volume));
    }

    /**
     * NGOISDeleteDoc marks the document deleted (its bytes count as the block's SpaceFragment until
     * compaction), NGOISSalvageDoc takes the mark off again, NGOISDeleteDocFromRemoteSite drops the
     * copy on ClientSite, NGOISFinaliseDoc sets DocumentFlag, NGOISRemoveDoc takes back an add (and
     * the block it made, with VolBlockCreated 1).
     */
    private String changeDocument(Call call, String doc) {
        Store store = call.store;
        if (doc == null) return call.fail(NOT_FOUND, "Document not found");
        String blockId = v(doc, "VolBlockIndex"), block = store.records("block").get(number(blockId));
        int size = number(v(doc, "DocumentSize")), change = 0;
        switch (call.option) {
            case "NGOISDeleteDoc":
            case "NGOISDeleteDocumentList":
                if (v(doc, "DocFlag").equals("D")) return call.fail(NOT_FOUND, "Document already deleted");
                doc = DocumentArea.set(doc, "DocFlag", "D");
                change = size;
                break;
            case "NGOISSalvageDoc":
                if (!v(doc, "DocFlag").equals("D")) return call.fail(NOT_FOUND, "Document is not deleted");
                doc = DocumentArea.set(doc, "DocFlag", "N");
                change = -size;
                break;
            case "NGOISDeleteDocFromRemoteSite":
                doc = DocumentArea.set(doc, "ReplicatedTo", v(doc, "ReplicatedTo").replace("#" + n(call.get("ClientSite")) + "#", "#"));
                break;
            case "NGOISFinaliseDoc": {
                String lock = lock(call, v(doc, "VolumeIndex"), blockId, false);
                if (lock == null) return locked(call, v(doc, "VolumeIndex"), blockId);
                store.records("isdoc").put(number(v(doc, "DocumentIndex")), DocumentArea.set(doc, "DocFlag", call.get("DocumentFlag", "N").trim()));
                return call.ok(lock);
            }
            default: // NGOISRemoveDoc
                store.records("isdoc").remove(number(v(doc, "DocumentIndex")));
                if (number(v(block, "CurrentOffset")) == number(v(doc, "DocumentOffset")) + size)
                    store.records("block").put(number(blockId), block = DocumentArea.set(block, "CurrentOffset", v(doc, "DocumentOffset")));
                if (n(call.get("VolBlockCreated")).equals("1") && number(v(block, "CurrentOffset")) == 0) store.records("block").remove(number(blockId));
                return call.ok("");
        }
        store.records("isdoc").put(number(v(doc, "DocumentIndex")), doc);
        if (block != null)
            store.records("block").put(number(blockId), DocumentArea.set(block, "SpaceFragment", String.valueOf(number(v(block, "SpaceFragment")) + change)));
        return call.ok("");
    }

    /**
     * Block jobs with the block's lock: NGOISLockObject / NGOISUNLockObject take and free it;
     * moving and compacting a block take it for UserId/ProcessId unless another holds it (then the
     * refusal names the holder). NGOISCompactVolumeBlock drops the deleted documents and closes
     * their gaps.
     */
    private String blockJob(Call call, String volume) {
        Store store = call.store;
        String volumeIndex = v(volume, "VolumeIndex");
        String block = block(call, volumeIndex);
        if (block == null) return call.fail(NOT_FOUND, "Volume block not found");
        String blockId = v(block, "Id"), key = "VB:" + volumeIndex + ":" + blockId;
        if (call.option.equals("NGOISUNLockObject")) {
            if (store.locks.remove(key) == null) return call.fail(NOT_FOUND, "Volume block is not locked");
            return call.ok("");
        }
        String lock = lock(call, volumeIndex, blockId, call.option.equals("NGOISLockObject") || call.option.startsWith("NGOISGet"));
        if (lock == null) return locked(call, volumeIndex, blockId);
        List<String> live = new ArrayList<>(), deleted = new ArrayList<>();
        for (String doc : store.records("isdoc").values())
            if (v(doc, "VolBlockIndex").equals(blockId)) (v(doc, "DocFlag").equals("D") ? deleted : live).add(doc);
        switch (call.option) {
            case "NGOISMoveVolumeBlock":
                store.records("block").put(number(blockId), DocumentArea.set(block, "Path", call.get("NewVolBlockPath", "").trim()));
                return call.ok(lock);
            case "NGOISCompactVolumeBlock": {
                live.sort((a, b) -> number(v(a, "DocumentOffset")) - number(v(b, "DocumentOffset")));
                int offset = 0;
                for (String doc : live) {
                    store.records("isdoc").put(number(v(doc, "DocumentIndex")), DocumentArea.set(doc, "DocumentOffset", String.valueOf(offset)));
                    offset += number(v(doc, "DocumentSize"));
                }
                for (String doc : deleted) store.records("isdoc").remove(number(v(doc, "DocumentIndex")));
                int freed = number(v(block, "CurrentOffset")) - offset + Math.max(0, number(v(block, "Freed")));
                store.records("block").put(number(blockId), DocumentArea.set(DocumentArea.set(DocumentArea.set(block, "CurrentOffset",
                        String.valueOf(offset)), "SpaceFragment", "0"), "Freed", String.valueOf(freed)));
                return call.ok(lock);
            }
            case "NGOISLockObject": return call.ok(lock);
            default: { // the move and compaction reports: the block's documents
                StringBuilder docs = new StringBuilder();
                for (String doc : live) docs.append(Call.tag("ISDoc", isDoc(doc)));
                for (String doc : deleted) docs.append(Call.tag("DeletedISDoc", isDoc(doc)));
                String site = store.records("site").get(number(v(volume, "HomeSite")));
                return call.ok(lock + Call.tag("VolBlockPath", v(block, "Path")) + Call.tag("OldVolumeBlockPath", v(block, "Path"))
                        + Call.tag("TotalDocs", live.size()) + Call.tag("TotalDeletedDocs", deleted.size()) + address(site) + facts(block) + docs);
            }
        }
    }

    /** Copies the documents of the volume (of block VolBlockIndex only, when given) to the replication site. */
    private String replicate(Call call, String volume) {
        Store store = call.store;
        String site = site(call, call.get("ReplicationSite"));
        if (volume == null || site == null) return call.fail(NOT_FOUND, "Volume or site not found");
        String volumeIndex = v(volume, "VolumeIndex");
        String blockId = call.get("VolBlockIndex") != null ? n(call.get("VolBlockIndex")) : current(store, volumeIndex);
        String lock = lock(call, volumeIndex, blockId, false);
        if (lock == null) return locked(call, volumeIndex, blockId);
        replica(store, volume, site, v(volume, "DefaultVolumePath"));
        StringBuilder docs = new StringBuilder();
        int n = 0;
        for (String doc : docs(store, volumeIndex, null, null, null))
            if (call.get("VolBlockIndex") == null || blockId.equals(v(doc, "VolBlockIndex"))) {
                store.records("isdoc").put(number(v(doc, "DocumentIndex")), replicated(doc, v(site, "Id")));
                docs.append(Call.tag("ReplicatedDoc", Call.tag("DocumentISIndex", v(doc, "DocumentIndex"))));
                n++;
            }
        return call.ok(volumeTags(volume) + Call.tag("NewVolumeBlockId", blockId) + Call.tag("DocsReplicated", n)
                + Call.tag("ReplicatePath", sites(store, volume).get(v(site, "Id")))
                + Call.tag("ReplicateSiteAddress", v(site, "Address")) + Call.tag("ReplicatePortId", v(site, "PortId"))
                + Call.tag("HomeSite", v(volume, "HomeSite")) + Call.tag("NoOfDocuments", n) + lock + Call.tag("CreateVolBlock", 0) + docs);
    }

    /** NGOISReplicationReport: each volume's home site and replication sites, and the documents on each site (in all, and added from StartDate to EndDate). */
    private String report(Call call) {
        Store store = call.store;
        StringBuilder homes = new StringBuilder(), replicas = new StringBuilder(), all = new StringBuilder(), dated = new StringBuilder();
        for (String volume : store.records("volume").values()) {
            String index = v(volume, "VolumeIndex");
            homes.append(Call.tag("VolumeInfo", Call.tag("VolumeId", index) + Call.tag("HomeSite", v(volume, "HomeSite"))));
            for (String site : sites(store, volume).keySet()) {
                if (!site.equals(v(volume, "HomeSite")))
                    replicas.append(Call.tag("VolumeRepsite", Call.tag("VolumeId", index) + Call.tag("SiteId", site)));
                all.append(Call.tag("DocsPerVolumePerSite", docsOnSite(store, index, site, null, null)));
                dated.append(Call.tag("DocsPerVolumePerSiteBtwDates", docsOnSite(store, index, site, call.get("StartDate"), call.get("EndDate"))));
            }
        }
        return call.ok(Call.tag("NoOfVolumes", Call.all(homes.toString(), "VolumeInfo").size()) + homes
                + Call.tag("NoOfVolRepSites", Call.all(replicas.toString(), "VolumeRepsite").size()) + replicas
                + Call.tag("NoOfDocsPerVol", Call.all(all.toString(), "DocsPerVolumePerSite").size()) + all
                + Call.tag("NoOfDocsPerVolBtwDates", Call.all(dated.toString(), "DocsPerVolumePerSiteBtwDates").size()) + dated);
    }

    private static String docsOnSite(Store store, String volume, String site, String from, String to) {
        long size = 0;
        List<String> docs = docs(store, volume, site, from, to);
        for (String doc : docs) size += number(v(doc, "DocumentSize"));
        return Call.tag("DocsExisting", docs.size()) + Call.tag("SiteId", site) + Call.tag("VolumeId", volume) + Call.tag("DocSizeSum", size);
    }

    /** The volume's documents not deleted (those on site, when given; added from..to, when given). */
    private static List<String> docs(Store store, String volume, String site, String from, String to) {
        String home = v(store.records("volume").get(number(volume)), "HomeSite");
        List<String> docs = new ArrayList<>();
        for (String doc : store.records("isdoc").values()) {
            String at = v(doc, "CreationDateTime");
            if (v(doc, "VolumeIndex").equals(volume) && !v(doc, "DocFlag").equals("D")
                    && (site == null || site.equals(home) || v(doc, "ReplicatedTo").contains("#" + site + "#"))
                    && (from == null || at.compareTo(from.trim()) >= 0) && (to == null || to.trim().isEmpty() || at.compareTo(to.trim()) <= 0))
                docs.add(doc);
        }
        return docs;
    }

    /** A placed document as the get and replicate calls read it: its record, where its block is now, the home site as the remote one, then its volume. */
    private static String located(Store store, String doc, String client) {
        String volume = store.records("volume").get(number(v(doc, "VolumeIndex")));
        String home = v(volume, "HomeSite"), site = store.records("site").get(number(home));
        String block = store.records("block").get(number(v(doc, "VolBlockIndex")));
        boolean here = client == null || n(client).equals(home) || v(doc, "ReplicatedTo").contains("#" + n(client) + "#");
        return DocumentArea.set(doc, "VolBlockPath", v(block, "Path")) + Call.tag("DocOnRemoteSite", here ? 0 : 1)
                + Call.tag("RemoteSiteId", home) + Call.tag("RemoteSiteName", v(site, "Path")) + Call.tag("RemoteSiteAddress", v(site, "Address"))
                + Call.tag("RemotePortId", n(v(site, "PortId"))) + Call.tag("RemoteVolBlockId", v(doc, "VolBlockIndex"))
                + Call.tag("RemoteVolBlockPath", v(block, "Path")) + Call.tag("AppName", v(doc, "FileExt").isEmpty() ? "tif" : v(doc, "FileExt"))
                + facts(block) + context(store, volume);
    }

    /** All the tags the calls read of a volume: its fields, its home site and its current (last) block. */
    private static String context(Store store, String volume) {
        String index = v(volume, "VolumeIndex"), home = v(volume, "HomeSite"), path = v(volume, "DefaultVolumePath");
        String site = store.records("site").get(number(home));
        String block = store.records("block").get(number(current(store, index)));
        return Call.tag("VolumeIndex", index) + volumeTags(volume) + Call.tag("ReplicationType", v(volume, "ReplicateType"))
                + Call.tag("HomeSite", home) + Call.tag("PreferredSiteId", home) + Call.tag("SiteId", home) + Call.tag("SiteName", v(site, "Path"))
                + Call.tag("DefaultVolumePath", path) + Call.tag("DefVolumePath", path) + Call.tag("VolEncryptionFlag", v(volume, "VolEncryptionFlag"))
                + Call.tag("PasswordAlgorithm", v(volume, "PasswordAlgorithm")) + Call.tag("VolEncryptionKey", v(volume, "VolEncryptionKey"))
                + address(site) + Call.tag("SiteAdd", v(site, "Address")) + Call.tag("VolBlockId", current(store, index))
                + Call.tag("VolBlockIndex", current(store, index)) + Call.tag("CurrentVolumeBlock", current(store, index))
                + Call.tag("NewBlockId", current(store, index)) + Call.tag("VolBlockPath", v(block, "Path")) + facts(block);
    }

    /** What the stand-in knows of a block's make-up. */
    private static String facts(String block) {
        return Call.tag("Version", 1) + Call.tag("OldVolumeId", n(v(block, "VolumeIndex"))) + Call.tag("DiskId", 0)
                + Call.tag("VolBlockHeader", 0) + Call.tag("DocHeader", 0);
    }

    private static String isDoc(String doc) {
        return Call.tag("DocIndex", v(doc, "DocumentIndex")) + Call.tag("DocSize", v(doc, "DocumentSize"))
                + Call.tag("VolBlockOffset", v(doc, "DocumentOffset")) + Call.tag("FileExt", v(doc, "FileExt"))
                + Call.tag("FileType", v(doc, "FileType")) + Call.tag("DocFlag", v(doc, "DocFlag"));
    }

    /**
     * The lock tags of the volume block for the caller (UserId or UserIndex, ProcessId), or null when
     * another holds the lock; with take, the caller takes the free lock.
     */
    private static String lock(Call call, String volume, String block, boolean take) {
        String key = "VB:" + volume + ":" + block, holder = call.store.locks.get(key);
        String mine = n(call.get("UserId", call.get("UserIndex"))) + "#" + n(call.get("ProcessId")) + "#"
                + n(call.get("SiteId", call.get("ClientSite")));
        if (holder != null && !holder.startsWith(mine.substring(0, mine.lastIndexOf('#') + 1))) return null;
        if (take && holder == null) call.store.locks.put(key, mine);
        String[] by = (holder == null ? mine : holder).split("#");
        return Call.tag("LockByUser", by[0]) + Call.tag("ProcessId", by[1]) + Call.tag("ForProcessId", by[1]);
    }

    private static String locked(Call call, String volume, String block) {
        String[] by = call.store.locks.get("VB:" + volume + ":" + block).split("#");
        return call.fail(BLOCK_LOCKED, "Volume block is locked").replace("</Error>", "</Error>\n" + Call.tag("LockByUser", by[0])
                + Call.tag("ProcessId", by[1]) + Call.tag("ForProcessId", by[1]));
    }

    private static String replicated(String doc, String site) {
        return v(doc, "ReplicatedTo").contains("#" + site + "#") ? doc : DocumentArea.set(doc, "ReplicatedTo", v(doc, "ReplicatedTo") + site + "#");
    }

    /** Makes the site a replication site of the volume (path: where the copies go) unless it is one. */
    private static void replica(Store store, String volume, String site, String path) {
        if (!sites(store, volume).containsKey(v(site, "Id")))
            store.records("replica").put(store.nextId("replica"), Call.tag("VolumeId", v(volume, "VolumeIndex")) + Call.tag("SiteId", v(site, "Id"))
                    + Call.tag("Path", path));
    }

    /** The sites holding the volume, home site first: site id -> the volume's path there. */
    private static Map<String, String> sites(Store store, String volume) {
        Map<String, String> sites = new java.util.LinkedHashMap<>();
        sites.put(v(volume, "HomeSite"), v(volume, "DefaultVolumePath"));
        for (String r : store.records("replica").values())
            if (v(r, "VolumeId").equals(v(volume, "VolumeIndex"))) sites.put(v(r, "SiteId"), v(r, "Path"));
        return sites;
    }

    private static List<String> blocks(Store store, String volume) {
        List<String> blocks = new ArrayList<>();
        for (String block : store.records("block").values()) if (v(block, "VolumeIndex").equals(volume)) blocks.add(block);
        return blocks;
    }

    /** The id of the volume's last block ("0" when it has none). */
    private static String current(Store store, String volume) {
        List<String> blocks = blocks(store, volume);
        return blocks.isEmpty() ? "0" : v(blocks.get(blocks.size() - 1), "Id");
    }

    /** The volume's block the request names (VolBlockIndex or VolBlockId), or null. */
    private static String block(Call call, String volume) {
        String block = call.store.records("block").get(number(call.get("VolBlockIndex", call.get("VolBlockId"))));
        return volume.equals(v(block, "VolumeIndex")) ? block : null;
    }

    private static String document(Call call) {
        String doc = call.store.records("isdoc").get(number(call.get("DocumentIndex")));
        return doc != null && String.valueOf(number(call.get("VolumeIndex"))).equals(DocumentArea.val(doc, "VolumeIndex")) ? doc : null;
    }

    /** Adds a new empty block to the volume and gives it. */
    private static String block(Store store, int volumeIndex) {
        String volume = store.records("volume").get(volumeIndex);
        int id = store.nextId("block");
        String block = Call.tag("Id", id) + Call.tag("Path", DocumentArea.val(volume, "DefaultVolumePath") + "/" + id)
                + Call.tag("SpaceFragment", 0) + Call.tag("CurrentOffset", 0) + Call.tag("VolumeIndex", volumeIndex) + Call.tag("Freed", -1);
        store.records("block").put(id, block);
        return block;
    }

    private static String volumeTags(String volume) {
        return Call.tag("VolumeName", v(volume, "VolumeName")) + Call.tag("VolBlockSize", v(volume, "VolumeBlockSize"))
                + Call.tag("ReplicateType", v(volume, "ReplicateType"));
    }

    private static String address(String site) {
        return Call.tag("SiteAddress", v(site, "Address")) + Call.tag("PortId", n(v(site, "PortId"))) + Call.tag("SMSType", n(v(site, "SMSType")));
    }

    /** The site whose id is given, or null. */
    private static String site(Call call, String id) {
        return call.store.records("site").get(number(id));
    }

    /** The site record with the request's site fields put in. */
    private static String fill(Call call, String site) {
        for (String[] field : SITE) if (call.get(field[0]) != null) site = DocumentArea.set(site, field[1], call.get(field[0]).trim());
        return site;
    }

    private static String each(Store store, String kind, String tag, String field, String value) {
        StringBuilder b = new StringBuilder();
        for (String rec : store.records(kind).values())
            if (field == null || String.valueOf(value).trim().equals(DocumentArea.val(rec, field)))
                b.append(Call.tag(tag, rec)).append('\n');
        return b.toString();
    }

    /** The trimmed text of the field, "" when the record or the field is absent. */
    private static String v(String rec, String field) {
        String value = rec == null ? null : DocumentArea.val(rec, field);
        return value == null ? "" : value.trim();
    }

    /** The number as text, "0" when absent or empty. */
    private static String n(String s) {
        return s == null || s.trim().isEmpty() ? "0" : s.trim();
    }

    private static int number(String s) {
        try {
            return s == null ? -1 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}

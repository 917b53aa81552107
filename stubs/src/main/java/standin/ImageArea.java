package standin;

import java.util.Map;

/**
 * The stand-in server's image-server calls (NGOIS*): sites, volumes, volume blocks, document
 * placement, replication and compaction. It keeps where documents are placed (volume, block,
 * offset, size), not their bytes: those go to the storage site (ISPack's folder store here).
 */
public class ImageArea implements Area {
    static final int NOT_FOUND = -50010;

    @Override
    public String serve(Call call) {
        if (!call.option.startsWith("NGOIS")) return null;
        Store store = call.store;
        switch (call.option) {
            case "NGOISRegisterSite": {
                int id = store.nextId("site");
                store.records("site").put(id, Call.tag("Id", id) + Call.tag("Path", call.get("SiteName", ""))
                        + Call.tag("Address", call.get("SiteAddress", "")) + Call.tag("PortId", call.get("PortId", "0"))
                        + Call.tag("SMSType", call.get("SMSType", "0")));
                return call.ok(Call.tag("SiteId", id));
            }
            case "NGOISGetSitesList":
                return call.ok(Call.tag("NoOfSites", store.records("site").size()) + each(store, "site", "ISAddress", null, null));
            case "NGOISCreateVolume": {
                String site = site(call, call.get("ClientSite"));
                if (site == null) return call.fail(NOT_FOUND, "Site not found");
                int id = store.nextId("volume");
                store.records("volume").put(id, Call.tag("VolumeIndex", id) + Call.tag("HomeSite", DocumentArea.val(site, "Id"))
                        + Call.tag("VolumeName", call.get("VolumeName", "")) + Call.tag("ReplicateType", call.get("ReplicationType", "N"))
                        + Call.tag("VolumeBlockSize", call.get("VolBlockSize", "0"))
                        + Call.tag("DefaultVolumePath", call.get("VolBlockPath", "")) + Call.tag("SiteName", DocumentArea.val(site, "Path")));
                block(store, id);
                return call.ok(Call.tag("NewVolumeId", id) + address(site));
            }
            case "NGOISGetVolumesList":
                return call.ok(each(store, "volume", "Volume", null, null));
            case "NGOISCreateVolBlock": {
                String volume = store.records("volume").get(number(call.get("VolumeIndex")));
                if (volume == null) return call.fail(NOT_FOUND, "Volume not found");
                String block = block(store, number(call.get("VolumeIndex")));
                String site = site(call, DocumentArea.val(volume, "HomeSite"));
                return call.ok(Call.tag("VolBlockPath", DocumentArea.val(block, "Path")) + volumeTags(volume)
                        + Call.tag("NewBlockId", DocumentArea.val(block, "Id")) + Call.tag("SiteAdd", DocumentArea.val(site, "Address"))
                        + Call.tag("PortId", DocumentArea.val(site, "PortId")) + Call.tag("HomeSite", DocumentArea.val(volume, "HomeSite"))
                        + Call.tag("SMSType", DocumentArea.val(site, "SMSType")));
            }
            case "NGOISGetVolBlocksList": {
                String blocks = each(store, "block", "Fragment", "VolumeIndex", call.get("VolumeIndex"));
                return call.ok(Call.tag("NoOfBlocks", Call.all(blocks, "Fragment").size()) + blocks);
            }
            case "NGOISAddDocument":
                return addDocument(call);
            case "NGOISGetDocForAccess":
            case "NGOISGetDocSize": {
                String doc = document(call);
                if (doc == null) return call.fail(NOT_FOUND, "Document not found");
                return call.ok(doc + Call.tag("DocOnRemoteSite", 0));
            }
            case "NGOISReplicateVolume":
                return replicate(call);
            case "NGOISGetPreCompactionInfo": {
                StringBuilder total = new StringBuilder();
                StringBuilder free = new StringBuilder();
                int n = 0;
                for (String volume : store.records("volume").values()) {
                    int size = number(DocumentArea.val(volume, "VolumeBlockSize"));
                    String index = DocumentArea.val(volume, "VolumeIndex");
                    String blocks = each(store, "block", "Fragment", "VolumeIndex", index);
                    int used = 0;
                    for (String b : Call.all(blocks, "Fragment")) used += number(DocumentArea.val(b, "CurrentOffset"));
                    int count = Call.all(blocks, "Fragment").size();
                    String ids = Call.tag("SiteId", DocumentArea.val(volume, "HomeSite")) + Call.tag("VolumeId", index);
                    total.append(Call.tag("VolTotalSizeInfo", ids + Call.tag("TotalSize", (long) size * count)));
                    free.append(Call.tag("VolFreeSizeInfo", ids + Call.tag("FreeSize", (long) size * count - used)));
                    n++;
                }
                return call.ok(Call.tag("NoOfRecordsforTotalSize", n) + Call.tag("NoOfRecordsforFreeSize", n) + total + free);
            }
            default:
                return null;
        }
    }

    /** Places the document at the current offset of the volume's last block (a new block when it is full). */
    private String addDocument(Call call) {
        Store store = call.store;
        int volumeIndex = number(call.get("VolumeIndex"));
        String volume = store.records("volume").get(volumeIndex);
        if (volume == null) return call.fail(NOT_FOUND, "Volume not found");
        int size = number(call.get("DocumentSize"));
        int blockSize = number(DocumentArea.val(volume, "VolumeBlockSize"));
        Map.Entry<Integer, String> block = null;
        for (Map.Entry<Integer, String> b : store.records("block").entrySet())
            if (String.valueOf(volumeIndex).equals(DocumentArea.val(b.getValue(), "VolumeIndex"))) block = b;
        int offset = number(DocumentArea.val(block.getValue(), "CurrentOffset"));
        if (blockSize > 0 && offset > 0 && offset + size > blockSize) {
            String fresh = block(store, volumeIndex);
            block = Map.entry(number(DocumentArea.val(fresh, "Id")), fresh);
            offset = 0;
        }
        store.records("block").put(block.getKey(), DocumentArea.set(block.getValue(), "CurrentOffset", String.valueOf(offset + size)));
        String site = site(call, DocumentArea.val(volume, "HomeSite"));
        int id = store.nextId("isdoc");
        String placed = Call.tag("DocumentIndex", id) + Call.tag("VolBlockIndex", block.getKey()) + Call.tag("VolBlockId", block.getKey())
                + Call.tag("VolBlockPath", DocumentArea.val(block.getValue(), "Path")) + Call.tag("DocumentOffset", offset)
                + Call.tag("DocumentSize", size) + Call.tag("SiteName", DocumentArea.val(site, "Path"))
                + Call.tag("VolumeIndex", volumeIndex) + Call.tag("FileExt", call.get("FileExt", "")) + Call.tag("FileType", "F");
        store.records("isdoc").put(id, placed);
        return call.ok(placed + volumeTags(volume) + Call.tag("SiteId", DocumentArea.val(site, "Id")) + address(site));
    }

    /** Copies every document of the volume to the replication site. */
    private String replicate(Call call) {
        Store store = call.store;
        String index = call.get("VolumeIndex", "").trim();
        String volume = store.records("volume").get(number(index));
        String site = site(call, call.get("ReplicationSite"));
        if (volume == null || site == null) return call.fail(NOT_FOUND, "Volume or site not found");
        StringBuilder docs = new StringBuilder();
        int n = 0;
        for (String doc : store.records("isdoc").values())
            if (index.equals(DocumentArea.val(doc, "VolumeIndex"))) {
                docs.append(Call.tag("ReplicatedDoc", Call.tag("DocumentISIndex", DocumentArea.val(doc, "DocumentIndex"))));
                n++;
            }
        store.records("replica").put(store.nextId("replica"), Call.tag("VolumeId", index) + Call.tag("SiteId", DocumentArea.val(site, "Id")));
        return call.ok(volumeTags(volume) + Call.tag("NewVolumeBlockId", 0) + Call.tag("DocsReplicated", n)
                + Call.tag("ReplicatePath", DocumentArea.val(volume, "DefaultVolumePath"))
                + Call.tag("ReplicateSiteAddress", DocumentArea.val(site, "Address")) + Call.tag("ReplicatePortId", DocumentArea.val(site, "PortId"))
                + Call.tag("HomeSite", DocumentArea.val(volume, "HomeSite")) + Call.tag("NoOfDocuments", n)
                + Call.tag("CreateVolBlock", 0) + docs);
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
                + Call.tag("SpaceFragment", 0) + Call.tag("CurrentOffset", 0) + Call.tag("VolumeIndex", volumeIndex);
        store.records("block").put(id, block);
        return block;
    }

    private static String volumeTags(String volume) {
        return Call.tag("VolumeName", DocumentArea.val(volume, "VolumeName")) + Call.tag("VolBlockSize", DocumentArea.val(volume, "VolumeBlockSize"))
                + Call.tag("ReplicateType", DocumentArea.val(volume, "ReplicateType"));
    }

    private static String address(String site) {
        return Call.tag("SiteAddress", DocumentArea.val(site, "Address")) + Call.tag("PortId", DocumentArea.val(site, "PortId"))
                + Call.tag("SMSType", DocumentArea.val(site, "SMSType"));
    }

    private static String site(Call call, String id) {
        return call.store.records("site").get(number(id));
    }

    private static String each(Store store, String kind, String tag, String field, String value) {
        StringBuilder b = new StringBuilder();
        for (String rec : store.records(kind).values())
            if (field == null || String.valueOf(value).trim().equals(DocumentArea.val(rec, field)))
                b.append(Call.tag(tag, rec)).append('\n');
        return b.toString();
    }

    private static int number(String s) {
        try {
            return s == null ? -1 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}

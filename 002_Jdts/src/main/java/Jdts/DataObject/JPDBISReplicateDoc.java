/*
 * Adds a volume id to the replication record; the inherited copy leaves m_nVolumeId unchanged, and
 * the three-argument constructor leaves the summed size at 0.
 */
package Jdts.DataObject;

//Volume or document replication data

public class JPDBISReplicateDoc extends JPDBISReplicate{
  public short            m_nVolumeId;
  
  public  JPDBISReplicateDoc()
{
  m_nVolumeId = 0;
}

  public  JPDBISReplicateDoc( short VolumeId, short siteId, int docsReplicated )
{
  super(siteId, docsReplicated);
  m_nVolumeId=VolumeId;
}
  
}

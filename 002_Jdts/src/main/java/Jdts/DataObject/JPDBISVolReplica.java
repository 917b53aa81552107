/*
 * Extends the site record with a volume id.
 */
package Jdts.DataObject;

public class JPDBISVolReplica extends JPDBISSite {
  public short  m_nVolumeId;

  
  public  JPDBISVolReplica()
  {
    m_nVolumeId = 0;
  }

  public  JPDBISVolReplica(short Id, String path, short portId, String defVolPath, short volumeId)
  {
    super(Id, path, portId, defVolPath);
    m_nVolumeId = volumeId;
  }
  
  /**
   * This overloads rather than overrides the inherited copy, so a call through a JPDBISSite
   * reference copies only the four site fields and not m_nVolumeId.
   */
  public void copy (JPDBISVolReplica isVol)
  {
    m_nId = isVol.m_nId;
    m_strPath = isVol.m_strPath;
    m_nPortId = isVol.m_nPortId;
    m_strDefaultVolPath = isVol.m_strDefaultVolPath;
    m_nVolumeId = isVol.m_nVolumeId;
  }
  
}

/*
 * Holds site, volume, volume block, user and ProcId values for one entry; there is no copy method,
 * so a duplicate must be built through the five-argument constructor.
 */
package Jdts.DataObject;

//Class for storing  volumeblocks locked for writing 
public class JPDBISVolBlockList
{
  public short    m_nSiteId;
  public short    m_nVolumeId;
  public int  m_nVolBlockId;
  public int  m_nUserId;
  public short    m_nProcId;

  public JPDBISVolBlockList()
  {
      m_nSiteId = 0;
      m_nVolumeId = 0;
      m_nVolBlockId = 0;
      m_nUserId = 0;
      m_nProcId = 0;
  }
  
public JPDBISVolBlockList( short SiteId, short VolId, int VolBlockId, int UserId, short ProcId )
  {
    m_nSiteId = SiteId;
    m_nVolumeId = VolId;
    m_nVolBlockId = VolBlockId;
    m_nUserId = UserId;
    m_nProcId = ProcId;
  }
  
}

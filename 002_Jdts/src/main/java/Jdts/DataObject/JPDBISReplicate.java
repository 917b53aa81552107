/*
 * Holds a site id, a count of replicated documents and a summed document size, set through a
 * constructor or copied from another instance.
 */
package Jdts.DataObject;

//Volume or document replication data

public class JPDBISReplicate {
  public short            m_nSiteId;
  public int              m_nDocsReplicated;
  public long               m_nSumDocSize; 
  
  /**
   * The summed size is assigned neither here nor in the two-argument form, so it stays 0L.
   */
  public  JPDBISReplicate()
{
  m_nSiteId = 0;
  m_nDocsReplicated = 0;
}

  public  JPDBISReplicate( short siteId, int docsReplicated )
{
  m_nSiteId = siteId;
  m_nDocsReplicated = docsReplicated;
}

  public  JPDBISReplicate( short siteId, int docsReplicated, long nSumDocSize )
{
  m_nSiteId = siteId;
  m_nDocsReplicated = docsReplicated;
  m_nSumDocSize = nSumDocSize;
}

   public void copy (JPDBISReplicate isRepl)
  {
    m_nSiteId = isRepl.m_nSiteId;
    m_nDocsReplicated = isRepl.m_nDocsReplicated;    
    m_nSumDocSize = isRepl.m_nSumDocSize;
  }
  
}

package Jdts.DataObject;

/*
 * Description: This class holds the fragment compaction values of a volume
 */
public class JPDBFragmentComp{
	
	/**
	 * Volume and home site are shorts, the block counts are ints and the space values are longs.
	 */
	public short m_nVolumeId;
    public short m_nHomeSite;
    public int m_nAvBlocks;
    public long m_nAvSpace;
    public int m_nCompBlocks;
    public long m_nFreedSpace;
    
    /*
     * Description: To initialize the values of the Member variables
     */
    public JPDBFragmentComp() {
            // Delegates to the full constructor so every field starts at zero.
            this((short) 0, (short) 0, 0, 0L, 0, 0L);
    }

    /*
     * Parameters:  short volId,short homeSite,int AvBlocks,long AvSpace, int CompBlocks, long FreedSpace
     */
    public JPDBFragmentComp(short volId, short homeSite, int AvBlocks, long AvSpace, int CompBlocks, long FreedSpace) {
            m_nVolumeId = volId;
            m_nHomeSite = homeSite;
            m_nAvBlocks = AvBlocks;
            m_nAvSpace = AvSpace;
            m_nCompBlocks = CompBlocks;
            m_nFreedSpace = FreedSpace;
    }

    /*
     * Description: To copy the values from the given object.
     */
    public void copy(JPDBFragmentComp isFragmentComp) {
            // All fields are primitives, so the copy is fully independent. A null argument throws
            // NullPointerException.
            m_nVolumeId = isFragmentComp.m_nVolumeId;
            m_nHomeSite = isFragmentComp.m_nHomeSite;
            m_nAvBlocks = isFragmentComp.m_nAvBlocks;
            m_nAvSpace = isFragmentComp.m_nAvSpace;
            m_nCompBlocks = isFragmentComp.m_nCompBlocks;
            m_nFreedSpace = isFragmentComp.m_nFreedSpace;
    }

};

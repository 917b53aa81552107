package Jdts.DataObject;

/*
 * Description: This class holds a fragment with its current offset
 */
public class JPDBFragment extends JPDBISIdPath {
	
	public int m_nFragment; // Index of the Fragment.
	public int m_nCurrentOffset; //Current Offset
	
	/*
	 * Description: Initializing the values of the Member variables
	 */
	public JPDBFragment() {
		m_nFragment = 0;
		m_nCurrentOffset = 0;
	}
    
	/*
	 * Description: Passing the values through the Member variables
	 */
	public JPDBFragment(int Id, String path, int fragment, int currOffset) {
		// m_nId and m_strPath are inherited from JPDBISIdPath and are set directly after its
		// no-argument constructor has run.
		m_nId = Id;
		m_strPath = path;
		m_nFragment = fragment;
		m_nCurrentOffset = currOffset;
	}
    
	/*
	 * Description: Copying the values of the member variables.
	 */
	public void copy(JPDBFragment isVol) {
		m_nId = isVol.m_nId;
		m_strPath = isVol.m_strPath;
		m_nFragment = isVol.m_nFragment;
		m_nCurrentOffset = isVol.m_nCurrentOffset;
	}
};

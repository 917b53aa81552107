package Jdts.DataObject;

/*
 * Description :This class holds the properties of a global index
 */
public class JPDBGlobalIndexProperty {
    
	public int m_nIndexId; //id of the Index.
	public String m_strIndexName; //Name of the Index.
	public char m_cIndexType; //Index type.
	/**
	 * The length is stored separately and is not checked against the length of m_strIndexValue.
	 */
	public int m_nIndexLength; // length of the Index.
	public String m_strIndexValue; // Value of the Index.
	public char m_cGlobalOrDataFlag; // Global or data flag.
    
	/*
	 * Description: To assign default values to the member variables.
	 */
	public JPDBGlobalIndexProperty() {
		// Delegates to the full constructor: id and length 0, name and value empty, and both flags
		// (char) 0.
		this(0, "", (char) 0, 0, "", (char) 0);
	}
    
	/*
	 * Description: To initialize the values of the member variables.
	 */
	public JPDBGlobalIndexProperty(int indexId, String indexName, char indexType,
			int indexLength, String indexValue, char gdFlag) {
		m_nIndexId = indexId;
		m_strIndexName = indexName;
		m_cIndexType = indexType;
		m_nIndexLength = indexLength;
		m_strIndexValue = indexValue;
		m_cGlobalOrDataFlag = gdFlag;
	}

	/*
	 * Description: To make copy of the values.
	 */
	public void copy(JPDBGlobalIndexProperty globalId) {
		// Only primitives and Strings are copied, so no changeable state is shared. A null
		// argument throws NullPointerException.
		m_nIndexId = globalId.m_nIndexId;
		m_strIndexName = globalId.m_strIndexName;
		m_cIndexType = globalId.m_cIndexType;
		m_nIndexLength = globalId.m_nIndexLength;
		m_strIndexValue = globalId.m_strIndexValue;
		m_cGlobalOrDataFlag = globalId.m_cGlobalOrDataFlag;
	}
};

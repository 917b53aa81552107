package Jdts.DataObject;

/*
 * Description:  this class holds the properties of an FTS document
 */

public class JPDBFTSDocument {

	/*
	 * Description: Declaring the Member variables of JPDBFTSDocument class
	 */
	public int m_nFtsIndex; //FTS Index.
	public int m_nDocIndex; //Index of the Document. 
	public String m_strDocumentName; //Name of the Document.
	public char m_cDocType; // Type of the Document.
	public String m_strCreatedByAppName; //Name of the application which it is Created.
	public String m_strFtsDBPath; //Path of the FTS Database .
	public char m_cFtsFlag; //FTS Flag.
	public int m_nImageIndex; // Index of a Image.
	public int m_nVolumeIndex; //Index of a Volume.

	/*
	 * Description: Initializing the Member variables of
	 * JPDBFTSDocument class
	 */
	public JPDBFTSDocument() {
		// Strings start as "" and flags as (char) 0, not the digit '0', so a default object holds
		// no nulls.
		m_nFtsIndex = 0;
		m_nDocIndex = 0;
		m_strDocumentName = "";
		m_cDocType = (char) 0;
		m_strCreatedByAppName = "";
		m_strFtsDBPath = "";
		m_cFtsFlag = (char) 0;
		m_nImageIndex = 0;
		m_nVolumeIndex = 0;
	}

	/*
	 * Description: Passing the values through the member variables of
	 * JPDBFTSDocument Class are parameters (int ftsindex, int
	 * docindex,String docName,char doctype,String appname,String
	 * dbpathName,char ftsflag,int imgindex,int volindex)
	 */
	public JPDBFTSDocument(int ftsindex, int docindex, String docName,
			char doctype, String appname, String dbpathName, char ftsflag,
			int imgindex, int volindex) {
		// Values are stored as given, so a null name or path passed here stays null.
		m_nFtsIndex = ftsindex;
		m_nDocIndex = docindex;
		m_strDocumentName = docName;
		m_cDocType = doctype;
		m_strCreatedByAppName = appname;
		m_strFtsDBPath = dbpathName;
		m_cFtsFlag = ftsflag;
		m_nImageIndex = imgindex;
		m_nVolumeIndex = volindex;
	}

	/*
	 * Description: copying the Member variables of JPDBFTSDocument
	 * class
	 */
	public void copy(JPDBFTSDocument ftsdoc) {
		// All fields are primitives or Strings, so afterwards the two objects share no changeable
		// state. A null argument throws NullPointerException.
		m_nFtsIndex = ftsdoc.m_nFtsIndex;
		m_nDocIndex = ftsdoc.m_nDocIndex;
		m_strDocumentName = ftsdoc.m_strDocumentName;
		m_cDocType = ftsdoc.m_cDocType;
		m_strCreatedByAppName = ftsdoc.m_strCreatedByAppName;
		m_strFtsDBPath = ftsdoc.m_strFtsDBPath;
		m_cFtsFlag = ftsdoc.m_cFtsFlag;
		m_nImageIndex = ftsdoc.m_nImageIndex;
		m_nVolumeIndex = ftsdoc.m_nVolumeIndex;
	}

};

package Jdts.DataObject;

/*
 * Description: This class holds the properties of a form
 */
public class JPDBForm {
	
	public int m_nFormIndex; //index of the form.
	public String m_strFormName; //Name of the Form.
	public char m_cFormType; //Type of the Form.
	/**
	 * The owner is held as a short index, so values outside -32768 to 32767 cannot be stored.
	 */
	public short m_nOwner; //The index of the Owner.
	public String m_strCreatedDateTime; //The created date and time of the Form.
	public String m_strRevisedDateTime; //The revised date and time of the Form.
	public String m_strAccessedDateTime; //The Accessed date and time of the Form.
	public int m_nDataDefIndex; //Data Definition Index of the Form.
	public String m_strDataDefName; //DataDefinition Name of the Form.
	public String m_strComment; // Comment of the Form.
	public String m_strFormBuffer; // Buffer of the Form.
	
	/*
	 * Description: Initializing the Member variables of
	 * JPDBForm class
	 */
	public JPDBForm() {
		// Delegates to the full constructor so the defaults are set in one place: indexes 0, all
		// strings empty and form type (char) 0.
		this(0, "", (char) 0, (short) 0, "", "", "", 0, "", "", "");
	}
	
	/*
	 * Description: Passing all the values through the
	 * member variables.
	 */
	public JPDBForm(int formIndex, String formName, char formType, short owner,
			String createdDateTime, String revisedDateTime,
			String accessedDateTime, int dataDefIndex, String dataDefName,
			String comment, String buffer) {
		m_nFormIndex = formIndex;
		m_strFormName = formName;
		m_cFormType = formType;
		m_nOwner = owner;
		m_strCreatedDateTime = createdDateTime;
		m_strRevisedDateTime = revisedDateTime;
		m_strAccessedDateTime = accessedDateTime;
		m_nDataDefIndex = dataDefIndex;
		m_strDataDefName = dataDefName;
		m_strComment = comment;
		m_strFormBuffer = buffer;
	}

	/*
	 * Description: This function is used for copying the values from
	 * JPDBForm class.
	 */
	public void copy(JPDBForm form) {
		// All fields are primitives or Strings, so afterwards the two forms share nothing that can
		// change. A null form throws NullPointerException.
		m_nFormIndex = form.m_nFormIndex;
		m_strFormName = form.m_strFormName;
		m_cFormType = form.m_cFormType;
		m_nOwner = form.m_nOwner;
		m_strCreatedDateTime = form.m_strCreatedDateTime;
		m_strRevisedDateTime = form.m_strRevisedDateTime;
		m_strAccessedDateTime = form.m_strAccessedDateTime;
		m_nDataDefIndex = form.m_nDataDefIndex;
		m_strDataDefName = form.m_strDataDefName;
		m_strComment = form.m_strComment;
		m_strFormBuffer = form.m_strFormBuffer;
	}

};

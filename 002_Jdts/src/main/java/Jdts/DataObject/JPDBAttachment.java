/*
 * Describes one attachment tied to an object and page: its image and volume indexes, notes, owner,
 * a count of objects and the login user's rights, all as public fields. The no-argument
 * constructor sets numbers and the type to zero and strings to empty. The full constructor and
 * copy assign the fields directly.
 */
package Jdts.DataObject;

public class JPDBAttachment {

  public int m_nObjectId;
  public char m_cObjectType;
  public int m_nPageNo;
  public int m_nImageIndex;
  public int m_nVolumeIndex;
  public String m_strNotes;

  public String m_strOwner;
  public int m_nNoOfObjects;
  public String m_strLoginUserRights;

  public JPDBAttachment() {
    this.m_nObjectId = 0;
    // The int literal 0 is accepted for a char field because it is a constant within char range,
    // and it gives code point zero.
    this.m_cObjectType = 0;
    this.m_nPageNo = 0;
    this.m_nImageIndex = 0;
    this.m_nVolumeIndex = 0;
    this.m_strNotes = new String();
    this.m_strOwner = new String();
    this.m_nNoOfObjects = 0;
    this.m_strLoginUserRights = new String();
  }

  /**
   * Each stored argument is kept exactly as passed, with no checks, so a null string stays null.
   */
  public JPDBAttachment(int objectId, char objectType, int nPageNo, int nImageIndex, int nVolIndex, String strImageIndex, String strNotes,
                        String strOwner, int nNoOfObjects,
                        String strLoginUserRights) {
    this.m_nObjectId = objectId;
    this.m_cObjectType = objectType;
    this.m_nPageNo = nPageNo;
    this.m_nImageIndex = nImageIndex;
    this.m_nVolumeIndex = nVolIndex;
    this.m_strNotes = strNotes;
    this.m_strOwner = strOwner;
    this.m_nNoOfObjects = nNoOfObjects;
    this.m_strLoginUserRights = strLoginUserRights;
  }

  /**
   * attach must not be null. The strings are shared by reference, which is harmless since String
   * is immutable.
   */
  public void copy(JPDBAttachment attach) {
    this.m_nObjectId = attach.m_nObjectId;
    this.m_cObjectType = attach.m_cObjectType;
    this.m_nPageNo = attach.m_nPageNo;
    this.m_nImageIndex = attach.m_nImageIndex;
    this.m_nVolumeIndex = attach.m_nVolumeIndex;
    this.m_strNotes = attach.m_strNotes;
    this.m_strOwner = attach.m_strOwner;
    this.m_nNoOfObjects = attach.m_nNoOfObjects;
    this.m_strLoginUserRights = attach.m_strLoginUserRights;
  }
}

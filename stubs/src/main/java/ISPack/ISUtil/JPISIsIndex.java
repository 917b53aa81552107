/* Stand-in for the image-server client library's index holder (outside code): the document's index and volume after an add. */
package ISPack.ISUtil;

public class JPISIsIndex {
    public int m_nDocIndex;
    public short m_sVolumeId;
}

/*
 * Stand-in for the image-server client library's document address (outside code): the index of a
 * stored document and the volume that holds it.
 */
package ISPack.ISUtil;

public class JPISIsIndex
{
	public int m_nDocIndex;
	public short m_sVolumeId;
}

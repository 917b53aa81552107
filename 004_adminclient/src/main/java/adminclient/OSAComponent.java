package adminclient;

/**
 * A service panel whose buttons follow the selection of its tables.
 */
public interface OSAComponent
{
	public void enableDisable();
}

package adminclient;

/**
 * Marker interface of the admin client's classes; no constant of it is read.
 */
public interface AdminConstants
{
}

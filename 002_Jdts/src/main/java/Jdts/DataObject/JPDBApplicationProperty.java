/*
 * Pairs an application's numeric id with its name and icon string in public fields. It offers an
 * empty default, a full constructor, and copy for refilling an existing instance from another.
 */
package Jdts.DataObject;

public class JPDBApplicationProperty {

    public int m_nCreatedByApp;
    public String m_strCreatedByAppName;
    public String m_strApplicationIcon;

    public JPDBApplicationProperty() {
        this.m_nCreatedByApp = 0;
        this.m_strCreatedByAppName = new String();
        // Both strings start out empty rather than null.
        this.m_strApplicationIcon = new String();
    }

    public JPDBApplicationProperty( int nCreatedByApp, String strCreatedByAppName, String strApplicationIcon ) {
        m_nCreatedByApp = nCreatedByApp;
        m_strCreatedByAppName = strCreatedByAppName;
        m_strApplicationIcon = strApplicationIcon;
    }

    public void copy( JPDBApplicationProperty appli ) {
        this.m_nCreatedByApp = appli.m_nCreatedByApp;
        this.m_strCreatedByAppName = appli.m_strCreatedByAppName;
        this.m_strApplicationIcon = appli.m_strApplicationIcon;
    }
}

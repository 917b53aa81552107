package Jdts.Client;

import java.util.Vector;

import Jdts.DataObject.*;

/**
 * The README example of the library (section "002_Jdts"): run against a document server (the
 * stand-in) on 127.0.0.1 at the port given as the argument. JtsTest runs it.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        // The port must be passed as the first argument; without it the run fails here.
        int port = Integer.parseInt(args[0]);
        Jts jts = new Jts();
        jts.NGOConnectToServer("127.0.0.1", port, 10);
        JPDBInteger status = new JPDBInteger(), session = new JPDBInteger();
        Vector cabinets = new Vector();
        jts.NGOGetListOfCabinets("server1", status, cabinets);
        System.out.println("cabinet: " + ((JPDBCabinetStructure) cabinets.get(0)).m_strCabinetName);
        jts.NGOConnectCabinet("cabinet1", "supervisor", "supervisor123", "", 'Y', (short) 0, 'S', status, session,
                new Vector(), new JPDBCabinetProperty(), new Vector());
        JPDBFolderProperty folder = new JPDBFolderProperty();
        folder.m_strFolderName = "Claims";
        folder.m_nParentFolderIndex = 1;
        // NGOAddFolder fills folder.m_nFolderIndex, and the document added below uses that value
        // as its folder.
        jts.NGOAddFolder("cabinet1", session.value, folder, status);
        JPDBShort fetched = new JPDBShort(), total = new JPDBShort();
        Vector folders = new Vector();
        jts.NGOGetFolderList("cabinet1", session.value, "", 1, (short) 0, (short) 10, fetched, total, (short) 2,
                'N', 'N', 'A', status, folders);
        System.out.println("folder: " + ((JPDBFolderProperty) folders.get(0)).m_strFolderName);
        JPDBDocumentProperty doc = new JPDBDocumentProperty();
        doc.m_strDocumentName = "survey report";
        doc.m_nFolderIndex = folder.m_nFolderIndex;
        // The add fills doc.m_nDocumentIndex, which the property read and the move both need to
        // find the document.
        jts.NGOAddDocument("cabinet1", session.value, (short) 0, status, doc);
        JPDBDocumentProperty read = new JPDBDocumentProperty();
        jts.NGOGetDocumentProperty("cabinet1", session.value, "", doc.m_nDocumentIndex, status, 'N', read);
        System.out.println("document: " + read.m_strDocumentName + " in folder " + read.m_nFolderIndex);
        JPDBUserProperty user = new JPDBUserProperty();
        user.m_strUserName = "carol";
        user.m_strPassword = "carol123";
        jts.NGOAddUser("cabinet1", session.value, status, user);
        Vector users = new Vector();
        jts.NGOGetUserList("cabinet1", session.value, (short) 0, (short) 10, fetched, total, status, users);
        System.out.println("users: " + fetched.value + ", last " + ((JPDBUserProperty) users.lastElement()).m_strUserName);
        // The image-server client is built on the document client's jtsConnect, so no second
        // connection is opened.
        JtsImgSrvr is = new JtsImgSrvr(jts.jtsConnect);
        JPDBShort site = new JPDBShort();
        is.NGOISRegisterSite("cabinet1", "127.0.0.1", (short) 4000, "home", site, status);
        JPDBInteger noOfSites = new JPDBInteger();
        Vector sites = new Vector();
        is.NGOISGetSitesList("cabinet1", noOfSites, status, sites);
        System.out.println("site " + site.value + ": " + ((JPDBISAddress) sites.get(0)).m_strPath);
        // Moves the document to folder 1 and reuses the read object to receive its new properties.
        jts.NGOMoveDocument("cabinet1", session.value, "", doc.m_nDocumentIndex, 1, "", status, read);
        System.out.println("moved to folder " + read.m_nFolderIndex);
        is.NGOISUnRegisterSite("cabinet1", site.value, status);
        // The sites list is read again after unregistering, so the count printed reflects the
        // removal.
        is.NGOISGetSitesList("cabinet1", noOfSites, status, sites);
        System.out.println("sites left: " + noOfSites.value);
        System.out.println("closed: " + jts.NGOCloseConnection());
    }
}

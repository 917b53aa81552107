/*
 * Runs each call group of the Jts client against a StandInServer that connect() starts fresh
 * before every test, then opens a supervisor cabinet session whose id the test reuses; close()
 * stops the server afterwards. Calls fill in-out holders (JPDBInteger, JPDBShort, property
 * objects, Vectors), and the tests assert on the status and the filled fields. Within a test the
 * order of calls matters, because later calls use indexes that earlier calls wrote back, such as
 * the folder and document indexes.
 */
package Jdts.Client;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import Jdts.DataObject.*;
import Jdts.excp.JtsException;
import standin.StandInServer;

/** The library's call groups against the stand-in server, through Jts and JtsImgSrvr. */
class JtsTest {
    static final String CAB = "cabinet1";
    StandInServer server;
    Jts jts;
    int session;

    @BeforeEach
    void connect() throws Exception {
        server = new StandInServer();
        // The client dials the port that listen returns, so the test never depends on a fixed
        // port.
        int port = server.listen(0, null);
        jts = new Jts();
        assertEquals(0, jts.NGOConnectToServer("127.0.0.1", port, 10));
        JPDBInteger status = new JPDBInteger(), id = new JPDBInteger();
        JPDBCabinetProperty cabinet = new JPDBCabinetProperty();
        Vector folders = new Vector();
        // The session id comes back in id and the cabinet's folders in folders, and the first of
        // these is expected to be Root.
        jts.NGOConnectCabinet(CAB, "supervisor", "supervisor123", "", 'Y', (short) 0, 'S', status, id, new Vector(), cabinet, folders);
        assertEquals(0, status.value);
        assertEquals(CAB, cabinet.m_strCabinetName);
        assertEquals("Root", ((JPDBFolderProperty) folders.get(0)).m_strFolderName);
        // Every call in the test uses this session, and connect runs before each test, so each
        // test gets its own session.
        session = id.value;
    }

    @AfterEach
    void close() throws Exception {
        // Pairs with connect, which creates a new server for each test.
        server.close();
    }

    @Test
    void connectionAndCabinetSession() throws Exception {
        assertTrue(jts.getConnectionStatus());
        JPDBInteger status = new JPDBInteger();
        Vector cabinets = new Vector();
        jts.NGOGetListOfCabinets("server1", status, cabinets);
        assertEquals(CAB, ((JPDBCabinetStructure) cabinets.get(0)).m_strCabinetName);
        JPDBCabinetProperty property = new JPDBCabinetProperty();
        jts.NGOGetCabinetProperty(CAB, session, status, property);
        assertEquals('Y', property.m_cVersionFlag);
        // After the disconnect the same session id must be refused, which shows the disconnect
        // reached the server and not only the client.
        jts.NGODisconnectCabinet(CAB, session, status);
        jts.NGOGetCabinetProperty(CAB, session, status, property);
        assertEquals(-50050, status.value, "the closed session is refused");
        assertTrue(jts.NGOCloseConnection());
    }

    @Test
    void readmeExampleRuns() throws Exception {
        // System.out is swapped for a buffer so that Example's output can be compared, and the
        // finally restores it even if main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // Example gets only a port, from a second listen on the same server, and opens its own
            // connection.
            Example.main(new String[] {String.valueOf(server.listen(0, null))});
        } finally {
            System.setOut(out);
        }
        // Each printed line ends with the platform separator, so the trailing empty string makes
        // join put one after the last line as well.
        assertEquals(String.join(System.lineSeparator(), "cabinet: cabinet1", "folder: Claims", "document: survey report in folder 2",
                "users: 4, last carol", "site 1: home", "moved to folder 1", "sites left: 0", "closed: true", ""), printed.toString());
    }

    @Test
    void wrongPasswordIsRefused() throws Exception {
        // id starts at -7 so that the test can show a refused login leaves it untouched.
        JPDBInteger status = new JPDBInteger(), id = new JPDBInteger(-7);
        jts.NGOConnectCabinet(CAB, "supervisor", "wrong", "", 'Y', (short) 0, 'S', status, id, new Vector(),
                new JPDBCabinetProperty(), new Vector());
        assertEquals(-50003, status.value);
        assertEquals(-7, id.value);
    }

    @Test
    void usersAndNewUserLogsIn() throws Exception {
        JPDBInteger status = new JPDBInteger();
        JPDBUserProperty user = new JPDBUserProperty();
        user.m_strUserName = "carol";
        user.m_strPassword = "carol123";
        // The user is added through the supervisor session. The list then holds four users with
        // carol at index 3, so three users were there before.
        jts.NGOAddUser(CAB, session, status, user);
        assertEquals(0, status.value);
        JPDBShort fetched = new JPDBShort(), total = new JPDBShort();
        Vector users = new Vector();
        jts.NGOGetUserList(CAB, session, (short) 0, (short) 10, fetched, total, status, users);
        assertEquals(4, fetched.value);
        assertEquals("carol", ((JPDBUserProperty) users.get(3)).m_strUserName);
        JPDBInteger id = new JPDBInteger();
        // Logging in as carol with her new password shows the password was stored; 'U' is passed
        // where connect passed 'S'.
        jts.NGOConnectCabinet(CAB, "carol", "carol123", "", 'Y', (short) 0, 'U', status, id, new Vector(),
                new JPDBCabinetProperty(), new Vector());
        assertEquals(0, status.value);
    }

    @Test
    void foldersDocumentsVersionsReferencesAndSearch() throws Exception {
        JPDBInteger status = new JPDBInteger();
        JPDBFolderProperty folder = new JPDBFolderProperty();
        folder.m_strFolderName = "Claims";
        folder.m_nParentFolderIndex = 1;
        jts.NGOAddFolder(CAB, session, folder, status);
        assertEquals(0, status.value);
        // NGOAddFolder writes the new folder's index back into folder, and that index becomes the
        // parent of the document below.
        int claims = folder.m_nFolderIndex;
        JPDBShort fetched = new JPDBShort(), total = new JPDBShort();
        Vector folders = new Vector();
        // Lists the children of folder 1, the parent given to Claims, and Claims is expected as
        // the first entry.
        jts.NGOGetFolderList(CAB, session, "", 1, (short) 0, (short) 10, fetched, total, (short) 2, 'N', 'N', 'A', status, folders);
        assertEquals("Claims", ((JPDBFolderProperty) folders.get(0)).m_strFolderName);

        JPDBDocumentProperty doc = new JPDBDocumentProperty();
        doc.m_strDocumentName = "survey report";
        doc.m_nFolderIndex = claims;
        doc.m_nNoOfPages = 3;
        // doc gets its new index written back, and every later call on the document uses that
        // index.
        jts.NGOAddDocument(CAB, session, (short) 0, status, doc);
        JPDBDocumentProperty read = new JPDBDocumentProperty();
        jts.NGOGetDocumentProperty(CAB, session, "", doc.m_nDocumentIndex, status, 'N', read);
        assertEquals("survey report", read.m_strDocumentName);
        assertEquals(3, read.m_nNoOfPages);
        // The owner was never set on doc, so the server takes it from the session's user,
        // supervisor.
        assertEquals("supervisor", read.m_strOwner);

        jts.NGOCreateDocumentVersion(CAB, session, "", doc.m_nDocumentIndex, new BigDecimal("2.0"), "signed", status, read);
        Vector versions = new Vector();
        // The list is read from version 1.0, so the new version 2.0 with its comment is expected
        // as the second entry.
        jts.NGOGetVersionList(CAB, session, doc.m_nDocumentIndex, new BigDecimal("1.0"), (short) 10, fetched, total, status, versions);
        assertEquals("signed", ((JPDBVersionProperty) versions.get(1)).m_strVersionComment);

        JPDBInteger objects = new JPDBInteger();
        // The document index is passed as a string with type 'D', and objects reports that one
        // object was referenced.
        jts.NGOCreateReferences(CAB, session, "", String.valueOf(doc.m_nDocumentIndex), 'D', 1, objects, status, new Vector());
        assertEquals(1, objects.value);

        JPDBSearchProperty search = new JPDBSearchProperty();
        // The trailing * lets the pattern match "survey report", and exactly one hit is expected.
        search.m_strName = "survey*";
        Vector found = new Vector();
        jts.NGOSearchDocument(CAB, session, 'A', (short) 0, null, null, null, null, search, 'N', (short) 0, (short) 10, fetched, total, status, found);
        assertEquals(1, fetched.value);
    }
}

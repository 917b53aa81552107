/*
 * Exercises the work-item JSP pages end to end over plain HTTP: each test logs in through
 * Harness.Http, posts a form or fetches a frame, and checks either the returned markup or the
 * records the server left in the shared Store. start() runs once before all tests: it starts
 * Harness, registers three users whose password is the user name plus "123", and seeds a data
 * definition and process 7 with two attributes; stop() shuts Harness down after the last test.
 * Every read or write of the Store here holds the Store's own monitor. The helpers val, workitem
 * and record look up tag values and records in the Store's XML-like strings, and create and page
 * wrap the create post and a checked GET.
 */
package webdesktop;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Call;
import standin.Store;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.TimeZone;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The web desktop's work-item jobs, in the Harness (the war in Jetty, the stand-in
 * server): each page posted as its form or frame posts it, the result read from the page or from
 * the stand-in's memory. Process 7 (Claims) is defined in the stand-in; work items are made by the
 * create job itself.
 */
class WorkitemJobsTest {
    /**
     * User indexes handed out in start(); the reminder and diversion tests address users by these
     * numbers, not by name.
     */
    static int wia, wib, wic;

    @BeforeAll
    static void start() throws Exception {
        Harness.start();
        // nextId and the record maps are only touched while holding this lock, so the ids and
        // entries are written as one step.
        Store s = store();
        synchronized (s) {
            for (String user : new String[] {"wia", "wib", "wic"}) {
                // login() relies on this rule: the password is always the user name followed by
                // "123".
                s.passwords.put(user, user + "123");
                // Each user draws the next id from the "user" sequence, so the three indexes
                // differ.
                s.userIndexes.put(user, s.nextId("user"));
            }
            wia = s.userIndexes.get("wia");
            wib = s.userIndexes.get("wib");
            wic = s.userIndexes.get("wic");
            // The create test expects the new folder's data definition to carry DataDefIndex 5
            // from this record.
            s.records("datadef").put(s.nextId("datadef"), "<DataDefIndex>5</DataDefIndex><DataDefName>Claim</DataDefName>");
            // Process 7 is stored under key 1, in workflow folder 1 and queue 3; the create test
            // later rewrites this record's WorkFlowFolderId in place.
            s.records("process").put(1, "<ProcessDefId>7</ProcessDefId><ProcessName>Claims</ProcessName>"
                    + "<WorkFlowFolderId>1</WorkFlowFolderId><DataClass>DDT_Claim</DataClass><ActivityId>1</ActivityId>"
                    + "<QueueId>3</QueueId><Attributes><Attribute><Name>Amount</Name><Type>VT6</Type><Length>8</Length></Attribute>"
                    + "<Attribute><Name>Region</Name><Type>VT10</Type><Length>20</Length></Attribute></Attributes>");
        }
    }

    @AfterAll
    static void stop() throws Exception {
        Harness.stop();
    }

    static Store store() {
        return Harness.standIn.store;
    }

    /**
     * The third argument "N" is passed through as is; a successful log-in is recognised by the
     * response pointing at worklist_frameset.jsp.
     */
    static Harness.Http login(String user) throws Exception {
        Harness.Http b = new Harness.Http();
        assertTrue(b.login(user, user + "123", "N").contains("worklist_frameset.jsp"));
        return b;
    }

    /**
     * Null-tolerant: a null document or a missing tag gives null, and the value is trimmed so
     * padded content such as " 5 " compares equal to "5".
     */
    static String val(String xml, String tag) {
        String v = xml == null ? null : Call.first(xml, tag, 0);
        return v == null ? null : v.trim();
    }

    /** The stand-in's record of the work item (pid, 1). */
    static String workitem(String pid) {
        synchronized (store()) {
            for (String w : store().records("workitem").values())
                if (pid.equals(val(w, "ProcessInstanceId"))) return w;
        }
        return null;
    }

    /**
     * Same scan for any record kind and tag; value must not be null, and records lacking the tag
     * never match.
     */
    static String record(String kind, String tag, String value) {
        synchronized (store()) {
            for (String r : store().records(kind).values())
                if (value.equals(val(r, tag))) return r;
        }
        return null;
    }

    /** Creates a work item of process 7 the way the create dialog posts; gives its process instance id. */
    static String create(Harness.Http b) throws Exception {
        // Posts the create dialog's fields; a successful create answers with a form that targets
        // the view frameset.
        String page = b.post("/workitem/create/createinstancesprocess.jsp", "CreateProcessId", "7", "QueueId", "3");
        assertTrue(page.contains("action=\"../view/wi_view_frameset.jsp\""), page);
        // (?s) lets .* span line breaks so the hidden ProcessInstanceId input is found anywhere in
        // the page; if it is absent, replaceAll returns the whole page, which then fails the pid
        // pattern check.
        return page.replaceAll("(?s).*name=\"ProcessInstanceId\" value=\"([^\"]*)\".*", "$1");
    }

    static HttpResponse<byte[]> bytes(Harness.Http b, String path) throws Exception {
        // Sends a raw GET through the session's own client and keeps the body as bytes, for binary
        // answers or pages whose status is not checked.
        return b.http.send(HttpRequest.newBuilder(URI.create(Harness.base + path)).build(), HttpResponse.BodyHandlers.ofByteArray());
    }

    /** Gets a page (frame, dialog) and checks it is served and holds marker. */
    static void page(Harness.Http b, String path, String marker) throws Exception {
        HttpResponse<String> r = b.http.send(HttpRequest.newBuilder(URI.create(Harness.base + path)).build(),
                HttpResponse.BodyHandlers.ofString());
        // Both assertions put the path and body in the failure message, so a broken frame shows
        // what was served.
        assertEquals(200, r.statusCode(), path + "\n" + r.body());
        assertTrue(r.body().contains(marker), path + "\n" + r.body());
    }

    // ---- create, view

    @Test
    void createWorkitemAddsFolderAndAttributes() throws Exception {
        Harness.Http b = login("wia");
        String pid = create(b);
        // Expected shape: the process name, six digits, then "process".
        assertTrue(pid.matches("Claims-\\d{6}-process"), pid);
        String wi = workitem(pid);
        String folder = record("folder", "FolderName", pid);
        // The folder lands under folder 1, the WorkFlowFolderId seeded in start(), and the work
        // item points at it through ITEMINDEX.
        assertEquals("1", val(folder, "ParentFolderIndex"));
        assertEquals("5", val(val(folder, "DataDefinition"), "DataDefIndex"));
        assertEquals(val(folder, "FolderIndex"), val(wi, "ITEMINDEX"));
        assertEquals("F", val(wi, "ITEMTYPE"));

        // the cached workflow folder is gone: NGOAddFolder refuses (-50017), the page fetches the definition again
        synchronized (store()) {
            // A new folder takes the moved workflow folder's place; folder 1 is then deleted, so
            // the id the page cached no longer exists.
            int moved = store().nextId("folder");
            store().records("folder").put(moved, "<FolderIndex>" + moved + "</FolderIndex><ParentFolderIndex>0</ParentFolderIndex>"
                    + "<FolderName>Claims2</FolderName>");
            // Replacing "<WorkFlowFolderId>1<" with the "<" kept means only the exact value 1
            // matches, never a value such as 10.
            store().records("process").put(1, store().records("process").get(1).replace("<WorkFlowFolderId>1<",
                    "<WorkFlowFolderId>" + moved + "<"));
            store().records("folder").remove(1);
        }
        String second = create(b);
        // The second item's folder must sit under whatever folder the process record now names,
        // that is the moved one.
        assertEquals(val(record("process", "ProcessDefId", "7"), "WorkFlowFolderId"),
                val(record("folder", "FolderName", second), "ParentFolderIndex"));

        // No process 99 is seeded, so the page must answer with a refusal instead of creating
        // anything.
        String refused = b.post("/workitem/create/createinstancesprocess.jsp", "CreateProcessId", "99");
        assertTrue(refused.contains("No process 99"), refused);
    }

    @Test
    void viewFramesAndNextPrevious() throws Exception {
        Harness.Http b = login("wia");
        // WICount from the query string must reach the frameset's script unchanged.
        page(b, "/workitem/view/wi_view_frameset.jsp?ProcessInstanceId=P-1&WorkitemId=1&WICount=4",
                "var WICount = '4'");
        // Without WICount the frameset must still build its workitem frame.
        page(b, "/workitem/view/wi_view_frameset.jsp?ProcessInstanceId=P-1&WorkitemId=1", "<frame name=\"workitem\" src=\"workitem_frameset.jsp?");
        page(b, "/workitem/view/wi_view_bottom.jsp?CustomInterfaceCount=0&DisableInterface=false&FormIndex=3",
                "var strFormIndex = \"3\"");
        page(b, "/workitem/view/wi_view_bottom.jsp?CustomInterfaceCount=0&DisableInterface=false&FormIndex=3", "var UserPasswd=decode_utf8('');");
        // BatchOption=P makes the page step back one item by decrementing the clicked index.
        page(b, "/workitem/view/intermediate.jsp?BatchOption=P", "indexClicked = parseInt(indexClicked)-1");
        page(b, "/workitem/view/close.jsp?flag=TEXT_PROCESSED_WORKITEM", "closewin('2')");
        // Read as bytes with no status check; only the absence of the close call matters for the
        // last processed item.
        String last = new String(bytes(b, "/workitem/view/close.jsp?flag=TEXT_PROCESSED_WORKITEM_LAST").body(), StandardCharsets.UTF_8);
        assertFalse(last.contains("closewin('2')"), last);
        // With Option=S the close call carries the process name given in PName.
        page(b, "/workitem/view/wiclose.jsp?Option=S&PName=Claims&Message=OP_WI_CLOSEWI_DONE_INTRO", "closewin('2', 'Claims')");
    }

    // ---- save (exceptions, to-do list, attributes)

    @Test
    void saveOfAMissingWorkitemIsRefused() throws Exception {
        Harness.Http b = login("wia");
        // No work item has ProcessInstanceId "none", so the save must be refused with a decoded
        // alert.
        String refused = b.post("/workitem/view/save_wi_bottom.jsp", "ProcessInstanceId", "none", "WorkitemId", "1",
                "ProcessDefId", "7", "ActivityId", "1", "AttributeData", "Amount|6|1");
        assertTrue(refused.contains("alert(decode_utf8('No"), refused);
    }

    // ---- forms and templates

    @Test
    void formPagesAndFetchServlets() throws Exception {
        Harness.Http b = login("wia");
        page(b, "/workitem/view/htmlform.jsp?FormViewFlag=Y&Mode=R&Type=H&SourceObject=x", "htmlform_center.jsp?");
        page(b, "/workitem/view/ngform.jsp?FormViewFlag=Y&Mode=R", "ngform_center.jsp?");
        page(b, "/workitem/view/ngform_center.jsp?FormViewFlag=Y&Mode=R", "var UserPasswd=decode_utf8('');");
        page(b, "/workitem/view/custom.jsp?FormViewFlag=Y", "<html");
        page(b, "/workitem/view/downloadNGF.jsp", "var ENCODING=");

        // The file is created relative to the working directory under webdesktop_tmp/forms, where
        // fetchForm is expected to read FormDir from.
        Path form = Path.of("webdesktop_tmp", "forms", "claim.ngf");
        Files.createDirectories(form.getParent());
        Files.write(form, "form bytes".getBytes(StandardCharsets.UTF_8));
        // fetchForm answers with a length as an 8-byte long, then the file; ByteBuffer reads
        // big-endian by default, and "form bytes" is 10 UTF-8 bytes, so getLong gives 10 and the
        // rest decodes back to the text.
        ByteBuffer sent = ByteBuffer.wrap(bytes(b, "/servlet/fetchForm?FormDir=forms&FormName=claim.ngf").body());
        assertEquals(10, sent.getLong());
        assertEquals("form bytes", StandardCharsets.UTF_8.decode(sent).toString());
        // A FormDir of ".." that would reach outside the forms tree yields an empty body.
        assertEquals(0, bytes(b, "/servlet/fetchForm?FormDir=..&FormName=webdesktopconf/webdesktop.ini").body().length);

        // The value 200 does not fit a signed byte (it is stored as -56), so the check covers
        // bytes outside the ASCII range surviving the round trip.
        byte[] template = {0, 1, 2, (byte) 200, 'T'};
        synchronized (store()) {
            // The template is kept Base64-encoded in FileBuffer; fetchTemplate must return the
            // decoded bytes.
            store().records("template").put(1, "<TemplateFile>letter.doc</TemplateFile><ProcessDefId>7</ProcessDefId><FileBuffer>"
                    + Base64.getEncoder().encodeToString(template) + "</FileBuffer>");
        }
        assertArrayEquals(template, bytes(b, "/servlet/fetchTemplate?TemplateFile=letter.doc&ProcessDefId=7").body());
        // A template name with no stored record gives an empty body.
        assertEquals(0, bytes(b, "/servlet/fetchTemplate?TemplateFile=other.doc&ProcessDefId=7").body().length);
    }

    // ---- reminders, diversion

    @Test
    void setAndDeleteReminder() throws Exception {
        Harness.Http b = login("wia");
        page(b, "/workitem/operations/reminder/setreminders_frameset.jsp?RegNo=P-5&WorkitemId=1", "setreminders_top.jsp");
        // Mirrors a browser's offset: minutes to add to local time to reach UTC, so the raw offset
        // in milliseconds is negated and divided by 60000; at UTC+1 it gives "-60". The raw offset
        // ignores summer time.
        String zone = String.valueOf(-TimeZone.getDefault().getRawOffset() / 60000);
        // ReminderData fields are pipe-separated: target user index, date and time with unpadded
        // fields, comment, "U", process instance and work item id.
        b.post("/workitem/operations/reminder/setreminderprocess.jsp", "TimeZone", zone,
                "ReminderData", wib + "|2026-3-5 9:07|Call the client|U|P-5|1");
        String rem = record("wfreminder", "Comment", "Call the client");
        // The stored time comes back with single-digit month, day and hour zero-padded, in the
        // server's own zone, which is the zone the offset was computed from.
        assertEquals("2026-03-05 09:07", val(rem, "ReminderDateTime"));
        // The target index sent in ReminderData is resolved back to the user name.
        assertEquals("wib", val(rem, "UserName"));
        String deleted = b.post("/workitem/operations/reminder/setreminderprocess.jsp", "RemindersIdList",
                val(rem, "ReminderIndex"), "TimeZone", zone, "CurrDateTime", "2026-03-05 10:00");
        // the reminder is wib's: wia cannot delete it
        assertTrue(deleted.contains("No reminder"), deleted);
        // A second session as wib, the reminder's owner, is needed for the delete to succeed.
        Harness.Http owner = login("wib");
        deleted = owner.post("/workitem/operations/reminder/setreminderprocess.jsp", "RemindersIdList", val(rem, "ReminderIndex"),
                "TimeZone", zone, "CurrDateTime", "2026-03-05 10:00");
        assertTrue(deleted.contains("getreminder.jsp?DataFlag=Y"), deleted);
        // After the owner's delete, no reminder with this comment is left in the Store.
        assertNull(record("wfreminder", "Comment", "Call the client"));
    }

    @Test
    void summerReminderIsKeptAtTheTimeTheUserChose() throws Exception {
        // a browser at UTC+2 in July sends its offset (-120) with 9:07: that is 07:07 UTC, 09:07 in Berlin
        Harness.Http b = login("wia");
        // The JVM default zone is changed below, so it is saved first and put back in finally for
        // every other test.
        TimeZone server = TimeZone.getDefault();
        try {
            for (String zone : new String[] {"Europe/Berlin", "UTC"}) {
                TimeZone.setDefault(TimeZone.getTimeZone(zone));
                b.post("/workitem/operations/reminder/setreminderprocess.jsp", "TimeZone", "-120",
                        "ReminderData", wib + "|2026-7-5 9:07|Summer call " + zone + "|U|P-6|1");
                // With the server in Berlin the offset matches its own summer offset, so 9:07 is
                // kept; with the server at UTC the same input is stored as 07:07.
                assertEquals(zone.equals("UTC") ? "2026-07-05 07:07" : "2026-07-05 09:07",
                        val(record("wfreminder", "Comment", "Summer call " + zone), "ReminderDateTime"), zone);
            }
        } finally {
            TimeZone.setDefault(server);
        }
    }

    @Test
    void outOfOfficeDiversion() throws Exception {
        Harness.Http b = login("wic");
        page(b, "/preferences/diversion/setdiversion.jsp?DivertUserIndex=" + wic + "&DivertUserName=wic", "setdiversion_top.jsp");
        page(b, "/preferences/diversion/setdiversion_top.jsp?DivertUserIndex=" + wic, "setDiversion('Set')");
        // Diverts wic's work to wib over a range of days, leaving current work items where they
        // are (flag N).
        String set = "/preferences/diversion/setdiversion_process.jsp?Option=Set&DivertUserIndex=" + wic + "&DivertToUserIndex=" + wib
                + "&DivertFromDate=2026-1-5%2000:00:00&DivertToDate=2026-1-9%2023:59:00&DivertCurrentWorkitemFlag=N";
        page(b, set, "ACTION=\"setdiversion.jsp\"");
        // Once set, the top page shows the stored start date in month/day/year form.
        page(b, "/preferences/diversion/setdiversion_top.jsp?DivertUserIndex=" + wic, "01/05/2026");
        // Repeating the identical set must be answered as already present rather than stored
        // twice.
        page(b, set, "already");
        page(b, "/preferences/diversion/setdiversion_process.jsp?Option=Delete&DivertUserIndex=" + wic, "setdiversion.jsp");
        synchronized (store()) {
            // Diversions are keyed by the diverting user's index, so after the delete no entry for
            // wic remains.
            assertFalse(store().records("diversion").containsKey(wic));
        }
    }

    // ---- worklist queries and advanced filters

    @Test
    void queriesAndFilters() throws Exception {
        Harness.Http b = login("wia");
        page(b, "/query/query_frameset.jsp?Option=WI", "query_top.jsp?Option=");
        // The query data page lists process 7's attributes, here Region, from the seeded process
        // record.
        page(b, "/query/query_data_frameset.jsp?ProcessDefId=7&ProcessName=Claims&AdvSearch=N", "['Name'] = decode_utf8('Region')");
        page(b, "/query/save_query.jsp?Option=WI", "name=ObjectType value=\"Q\"");
        String saved = b.post("/query/closequery.jsp", "Type", "new", "Option", "WI", "Operation", "I", "ObjectType", "Q",
                "ObjectName", "Big claims", "Data", "<Query>Amount&gt;1000</Query>");
        String query = record("preference", "ObjectName", "Big claims");
        // The saved query must appear as an option whose id is the ObjectId the Store assigned.
        assertTrue(saved.contains("opt.id = '" + val(query, "ObjectId") + "'"), saved);
        b.post("/query/deletequery.jsp", "Operation", "D", "ObjectId", val(query, "ObjectId"), "ObjectType", "Q", "Option", "WI",
                "ObjectName", "Big claims", "Data", "");
        // Deleting by that ObjectId removes the preference entirely.
        assertNull(record("preference", "ObjectName", "Big claims"));

        page(b, "/workitem/list/filter_frameset.jsp?QueueId=3&ProcessQueueName=Claims", "filter_bottom.jsp?&QueueId=3");
        b.post("/workitem/list/closefilter.jsp", "Option", "new", "Operation", "I", "ObjectType", "A", "ObjectName", "North",
                "Data", "<Filter>Region=North</Filter>");
        String filter = record("preference", "ObjectName", "North");
        // Advanced filters are stored as preferences too, told apart from queries by ObjectType A.
        assertEquals("A", val(filter, "ObjectType"));
        b.post("/workitem/list/delete_adv_filter.jsp", "Operation", "D", "ObjectId", val(filter, "ObjectId"), "ObjectType", "A",
                "ObjectName", "North", "Data", "");
        assertNull(record("preference", "ObjectName", "North"));
    }
}

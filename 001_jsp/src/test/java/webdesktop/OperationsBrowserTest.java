package webdesktop;

import org.htmlunit.WebWindow;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlTextInput;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Call;
import standin.Store;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The work-item operations in a browser (HtmlUnit), from log-in, on the stand-in's sample records:
 * refer, reassign, withdraw, priority, link, the user picker, mail, generate response, reminders, out of
 * office, properties and history. The work-item list and view (workitem_center, workitem_frameset) are
 * not written yet: the list's frame gets the form the result pages refresh (wilistform) and opens the
 * operations' windows as the list will; a blank window stands for the view.
 */
class OperationsBrowserTest {
    static final String ONE = "Claims-000001-process", TWO = "Claims-000002-process", THREE = "Claims-000003-process",
            FOUR = "Claims-000004-process";

    static Path images;

    @BeforeAll
    static void start() throws Exception {
        images = Files.createTempDirectory("images");
        System.setProperty("ISPack.store", images.toString());
        Harness.start();
        Path records = Files.createTempFile("sample-records", ".txt");
        Files.copy(Store.class.getResourceAsStream("sample-records.txt"), records, StandardCopyOption.REPLACE_EXISTING);
        synchronized (store()) {
            store().load(records);
        }
    }

    @AfterAll
    static void stop() throws Exception {
        Harness.stop();
        System.clearProperty("ISPack.store");
    }

    static Store store() {
        return Harness.standIn.store;
    }

    static String val(String xml, String tag) {
        String v = xml == null ? null : Call.first(xml, tag, 0);
        return v == null ? null : v.trim();
    }

    static String record(String kind, String tag, String value) {
        synchronized (store()) {
            for (String r : store().records(kind).values())
                if (value.equals(val(r, tag))) return r;
        }
        return null;
    }

    static String workitem(String pid) {
        return record("workitem", "ProcessInstanceId", pid);
    }

    /** A browser logged in as the user (password USER123), its alerts kept in alerts. */
    static class User extends Harness.Browser {
        final List<String> alerts = new ArrayList<>();
        /** main_frameset's window (a reminder pop-up may be the current window after log-in) */
        final WebWindow main = getCurrentWindow();

        User(String user) throws Exception {
            setAlertHandler((page, message) -> alerts.add(message));
            setConfirmHandler((page, message) -> true);
            login(user, user + "123");
            errors.clear();
        }

        @Override
        HtmlPage frame(String name) {
            return frame((HtmlPage) main.getEnclosedPage(), name);
        }

        HtmlPage window(String name) {
            waitForBackgroundJavaScript(1000);
            return (HtmlPage) getWebWindowByName(name).getEnclosedPage();
        }

        boolean open(String name) {
            waitForBackgroundJavaScript(1000);
            for (WebWindow w : getTopLevelWindows()) if (w.getName().equals(name)) return true;
            return false;
        }

        static HtmlPage frame(HtmlPage page, String name) {
            return (HtmlPage) page.getFrameByName(name).getEnclosedPage();
        }

        /** The list's frame as the work-item list will be: its form wilistform and the scripts the list's operations use. */
        HtmlPage list() {
            HtmlPage center = frame(frame("bottom"), "wi_center");
            center.executeJavaScript("document.body.innerHTML = '<form name=\"wilistform\" action=\"/webtop/html/blank.htm\">"
                    + "<input type=\"hidden\" name=\"FormFlag\"></form>'; window.winArray = [];"
                    + "['/webtop/scripts/wdgeneral.js', '/webtop/scripts/priority.js'].forEach(function (src) {"
                    + " var s = document.createElement('script'); s.src = src; document.body.appendChild(s); });");
            waitForBackgroundJavaScript(1000);
            return center;
        }

        /** Opens url in a window of the name from page, as a click there does; gives the window's page (null once closed). */
        HtmlPage open(HtmlPage page, String url, String name) {
            page.executeJavaScript("window.open('" + url + "', '" + name + "')");
            return open(name) ? window(name) : null;
        }

        /** Picks the user in the picker that the page's button pickuser opens. */
        void pick(HtmlPage page, String user) throws Exception {
            pick(page, "pickuser", user);
        }

        void pick(HtmlPage page, String button, String user) throws Exception {
            page.getElementByName(button).click();
            frame(window("UserList"), "MiddleRight").getAnchorByText(user).click();
        }

        /** The errors of the pages (missing files, script errors) other than those of the list and view not written yet. */
        List<String> errorsOfJob() {
            List<String> found = new ArrayList<>();
            for (String e : errors)
                if (!e.matches(".*/(workitem_center|workitem_frameset)\\.jsp.*|.*/webtop/scripts/(workitem|wi_list|client|detect|wi_view|workitem_view)\\.js.*"))
                    found.add(e);
            return found;
        }
    }

    @Test
    void referTwoAndReassignShowTheResultTable() throws Exception {
        try (User b = new User("alice")) {
            HtmlPage refer = b.open(b.list(), "/webdesktop/workitem/operations/refer/refer.jsp?ReferRegNo=" + ONE + "%7C" + THREE
                    + "&ReferWorkitemId=1%7C1", "Refer");
            refer.getElementByName("B3").click();
            assertEquals(List.of("Select a user."), b.alerts);
            b.pick(refer, "bob");
            refer.getElementByName("B3").click();
            assertFalse(b.open("Refer"));
            assertTrue(b.frame(b.frame("bottom"), "wi_center").getUrl().toString().contains("FormFlag=T"));
            assertEquals("bob", val(workitem(ONE), "AssignedUser"));
            assertEquals("alice", val(workitem(THREE), "ReferredBy"));

            // one of two is locked by another user: the table shows how each went
            synchronized (store()) {
                store().locks.put("WI:" + FOUR + ":1", "carol");
            }
            refer = b.open(b.list(), "/webdesktop/workitem/operations/refer/refer.jsp?ReferRegNo=" + TWO + "%7C" + FOUR
                    + "&ReferWorkitemId=1%7C1", "Refer");
            b.pick(refer, "dave");
            refer.getElementByName("B3").click();
            String table = b.window("Refer").getElementById("ResultTable").asNormalizedText();
            assertTrue(table.contains(TWO + "\tSuccess") && table.contains(FOUR + "\tFailed\tWork item is locked by carol"), table);
            assertEquals("dave", val(workitem(TWO), "AssignedUser"));

            HtmlPage reassign = b.open(b.list(), "/webdesktop/workitem/operations/reassign/reassign.jsp?RegNo=" + ONE
                    + "&WorkitemId=1&AssignedTo=bob", "Reassign");
            b.pick(reassign, "carol");
            reassign.getElementByName("B3").click();
            assertFalse(b.open("Reassign"));
            assertEquals("carol", val(workitem(ONE), "AssignedUser"));
            assertEquals(List.of(), b.errorsOfJob());
        }
    }

    @Test
    void withdrawReferredWorkitemAndShowTheOneThatCannotBe() throws Exception {
        try (User b = new User("bob")) {
            synchronized (store()) {
                store().records("workitem").put(9, "<ProcessInstanceId>Claims-000009-process</ProcessInstanceId><WorkItemId>1</WorkItemId>"
                        + "<AssignedUser>carol</AssignedUser><ReferredBy>bob</ReferredBy>");
            }
            HtmlPage view = b.open(b.list(), "/webtop/html/blank.htm", "View");
            b.open(view, "/webdesktop/workitem/operations/revoke/revoke_close.jsp?Option=S&RevokeRegNo=Claims-000009-process"
                    + "&RevokeWorkitemId=1", "Revoke");
            assertFalse(b.open("View"));
            assertEquals("bob", val(workitem("Claims-000009-process"), "AssignedUser"));

            view = b.open(b.list(), "/webtop/html/blank.htm", "View");
            b.open(view, "/webdesktop/workitem/operations/revoke/revoke_close.jsp?Option=S&RevokeRegNo=Claims-000009-process"
                    + "&RevokeWorkitemId=1", "Revoke");
            String table = b.window("FailureList").getElementById("ResultTable").asNormalizedText();
            assertTrue(table.contains("Claims-000009-process\tFailed\tWork item was not referred by bob"), table);
            assertTrue(b.open("View"));
            assertEquals(List.of(), b.errorsOfJob());
        }
    }

    @Test
    void changePriorityFromTheList() throws Exception {
        try (User b = new User("alice")) {
            b.list().executeJavaScript("changePriority('" + THREE + "', '1', '4', winArray)");
            assertFalse(b.open("ChangePriority"));
            assertEquals("4", val(workitem(THREE), "PriorityLevel"));
            assertEquals(List.of(), b.errorsOfJob());
        }
    }

    /** The list workitem_center writes into a frame: textform, a checkbox a row, wi[value].ProcessInstanceId. */
    static void items(HtmlPage frame, String... pids) {
        StringBuilder js = new StringBuilder("window.wi = []; var h = '<form name=\"textform\"><input type=\"checkbox\" name=\"SelectAllCheckBox\">';");
        for (int i = 0; i < pids.length; i++)
            js.append("wi[").append(i).append("] = {ProcessInstanceId: '").append(pids[i]).append("'};")
                    .append("h += '<input type=\"checkbox\" name=\"C").append(i).append("\" value=\"").append(i).append("\" checked>';");
        frame.executeJavaScript(js + "document.body.innerHTML = h + '</form>';");
    }

    /** Links the work items to ONE as the search results' Link button does. */
    static void link(User b, HtmlPage view, String... pids) throws Exception {
        HtmlPage results = b.open(view, "/webdesktop/workitem/results/results_frameset.jsp?Mode=L&ProcessInstanceId=" + ONE
                + "&WorkitemId=1", "Link");
        items(User.frame(results, "results_center"), pids);
        User.frame(results, "results_bottom").getElementByName("B1").click();
    }

    @Test
    void linkTwoWorkitemsAndUnlinkOne() throws Exception {
        try (User b = new User("alice")) {
            HtmlPage view = b.open(b.list(), "/webtop/html/blank.htm", "View");
            view.executeJavaScript("window.wi_object = {}; document.body.innerHTML = '<form name=\"SearchForm\" target=\"results_center\""
                    + " action=\"/webtop/html/blank.htm\"></form>';");
            link(b, view, TWO, THREE);
            assertFalse(b.open("Link"));
            assertEquals(ONE, val(record("wflink", "LinkedProcessInstanceId", TWO), "ProcessInstanceId"));
            assertEquals(ONE, val(record("wflink", "LinkedProcessInstanceId", THREE), "ProcessInstanceId"));

            HtmlPage linked = b.open(view, "/webdesktop/workitem/operations/link/link_frameset.jsp?Mode=L&ProcessInstanceId=" + ONE
                    + "&WorkitemId=1", "Linked");
            items(User.frame(linked, "link_center"), THREE);
            User.frame(linked, "link_bottom").getElementByName("B1").click();
            assertFalse(b.open("Linked"));
            assertNull(record("wflink", "LinkedProcessInstanceId", THREE));
            assertEquals(ONE, val(record("wflink", "LinkedProcessInstanceId", TWO), "ProcessInstanceId"));

            // linked already: the table and its Close
            link(b, view, TWO);
            HtmlPage table = b.window("Link");
            assertTrue(table.getElementById("ResultTable").asNormalizedText().contains(TWO + "\tFailed"), table.asXml());
            table.getElementByName("B3").click();
            assertFalse(b.open("Link"));
            assertEquals(List.of(), b.errorsOfJob());
        }
    }

    @Test
    void pickAUserAndLookUpOneWithoutFamilyName() throws Exception {
        try (User b = new User("alice")) {
            HtmlPage query = b.open(b.list(), "/webtop/html/blank.htm", "Query");
            query.executeJavaScript("document.body.innerHTML = '<form name=\"genForm\"><input name=\"ReferedByUser\">"
                    + "<input name=\"ReferedUsedId\"><input name=\"ReferedByUserName\"></form>';");
            HtmlPage picker = b.open(query, "/webdesktop/userlist/userlist_single.jsp?Option=ReferSearch&UserPref=c", "UserList");
            HtmlPage users = User.frame(picker, "MiddleRight");
            assertEquals("carol\tCarol Clark", users.getBody().asNormalizedText().trim());
            HtmlPage top = User.frame(picker, "userlist_top");
            HtmlTextInput name = top.getElementByName("UserPref");
            name.setValue("nobody");
            top.getForms().get(0).getInputByValue("Search").click();
            assertTrue(User.frame(picker, "MiddleRight").asNormalizedText().contains("No user's name starts so."));
            name.setValue("");
            top.getForms().get(0).getInputByValue("Search").click();
            User.frame(picker, "MiddleRight").getAnchorByText("dave").click();
            assertFalse(b.open("UserList"));
            assertEquals("dave|6|Dave", query.executeJavaScript("var f = document.forms.genForm; f.ReferedByUser.value + '|'"
                    + " + f.ReferedUsedId.value + '|' + f.ReferedByUserName.value").getJavaScriptResult());

            // dave has no family name: the look-up keeps the empty field
            b.getPage(Harness.base + "/userlist/userprop.jsp?UserId=dave");
            assertEquals(List.of("UserName = Dave "), b.alerts);
            assertEquals(List.of(), b.errorsOfJob());
        }
    }

    /** A window standing for the work-item view: its wi_object with a mail trigger to the address to. */
    static HtmlPage view(User b, String to) {
        HtmlPage view = b.open(b.list(), "/webtop/html/blank.htm", "View");
        view.executeJavaScript("window.wi_object = {process_id: '1', activity_id: '1', process_inst_id: '" + TWO + "', workitem_id: '1',"
                + " attribute_list: {Amount: {value: '450', type: '6'}}, action_list: [{triggerObject: {fromType: 'C',"
                + " fromUser: 'alice@example.com', toType: 'C', toUser: '" + to + "', ccType: 'C', ccUser: '', subject: 'Your claim',"
                + " message: 'Your claim of &Amount& is received.'}}]};");
        return view;
    }

    @Test
    void mailTriggerQueuesMailButNotWithoutRecipient() throws Exception {
        Path old = Files.createTempFile("mail", ".txt");
        Files.writeString(old, "mail\t1\t<MailIndex>1</MailIndex><Subject>Loaded</Subject>\n");
        synchronized (store()) {
            store().load(old);
        }
        try (User b = new User("alice")) {
            b.open(view(b, "client@example.com"), "/webdesktop/workitem/operations/mail/mail_frameset.jsp?a=action_list[0]", "Mail");
            assertFalse(b.open("Mail"));
            String mail = record("mail", "ToMailId", "client@example.com");
            assertEquals("Your claim of 450 is received.", val(mail, "Message"));
            assertEquals(TWO, val(mail, "ProcessInstanceId"));
            assertEquals("Loaded", val(store().records("mail").get(1), "Subject"));
            assertEquals(List.of(), b.errorsOfJob());

            HtmlPage empty = b.open(view(b, ""), "/webdesktop/workitem/operations/mail/mail_frameset.jsp?a=action_list[0]", "Mail");
            assertTrue(User.frame(empty, "bottom").asNormalizedText().endsWith("No recipient"));
            assertEquals(2, store().records("mail").size());
        }
    }

    @Test
    void generateResponseFromTemplate() throws Exception {
        try (User b = new User("alice")) {
            b.open(view(b, ""), "/webdesktop/workitem/misc/genresponse/genresp_frameset.jsp?TemplateFile=reply.txt&ProcessDefId=1"
                    + "&DocType=Reply&ParentFolderId=2&ArgList=Name%7CAnn%20Lee~Amount%7C450", "GenResp");
            assertFalse(b.open("GenResp"));
            String doc = record("document", "DocumentName", "Reply");
            assertEquals("2", val(doc, "ParentFolderIndex"));
            assertEquals("txt", val(doc, "AppName"));
            String[] isIndex = val(doc, "ISIndex").split("#");
            assertEquals("Dear Ann Lee,\nyour claim of 450 is approved.\n", Files.readString(images.resolve("cabinet1/" + isIndex[1] + "/" + isIndex[0])));
            assertEquals(List.of(), b.errorsOfJob());

            b.open(view(b, ""), "/webdesktop/workitem/misc/genresponse/genresp_frameset.jsp?TemplateFile=none.txt&ProcessDefId=1"
                    + "&DocType=None&ParentFolderId=2&ArgList=", "GenResp");
            assertEquals(List.of("No template none.txt"), b.alerts);
            assertNull(record("document", "DocumentName", "None"));
        }
    }

    @Test
    void setTwoRemindersAndDeleteOneAtTheNextLogIn() throws Exception {
        try (User b = new User("carol")) {
            HtmlPage reminders = b.open(b.list(), "/webdesktop/workitem/operations/reminder/setreminders_frameset.jsp?RegNo=" + TWO
                    + "&WorkitemId=1", "Reminder");
            HtmlPage mid = User.frame(reminders, "reminder_mid");
            ((HtmlTextInput) mid.getElementByName("Comment")).type("Ask for the invoice");
            mid.getElementByName("Add").click();
            mid.executeJavaScript("var m = document.forms.textForm.Minute; if (m.selectedIndex > 0) m.selectedIndex--;");
            ((HtmlTextInput) mid.getElementByName("Comment")).type("Call the garage");
            mid.getElementByName("Add").click();
            User.frame(reminders, "reminder_bottom").getElementByName("OK").click();
            assertFalse(b.open("Reminder"));
            assertEquals("carol", val(record("wfreminder", "Comment", "Call the garage"), "UserName"));
            assertEquals(TWO, val(record("wfreminder", "Comment", "Ask for the invoice"), "ProcessInstanceId"));
            assertEquals(List.of(), b.errorsOfJob());
        }
        try (User b = new User("carol")) {
            HtmlPage list = b.window("ViewReminder");
            String shown = list.getElementById("Reminders").asNormalizedText();
            assertTrue(shown.contains("Ask for the invoice") && shown.contains("Call the garage"), shown);
            list.getElementByName("Delete").click();
            assertEquals(List.of("Select a reminder."), b.alerts);
            ((org.htmlunit.html.HtmlCheckBoxInput) list.getElementsByName("RemIndex").get(0)).setChecked(true);
            list.getElementByName("Delete").click();
            shown = b.window("ViewReminder").getElementById("Reminders").asNormalizedText();
            assertEquals(1, shown.split("\n").length - 1, shown);
            synchronized (store()) {
                assertEquals(1, store().records("wfreminder").values().stream().filter(r -> val(r, "UserName").equals("carol")).count());
            }
            assertEquals(List.of(), b.errorsOfJob());
        }
    }

    @Test
    void setAndClearOutOfOffice() throws Exception {
        try (User b = new User("bob")) {
            b.frame("main_top").getAnchorByText("Out of office").click();
            HtmlPage top = User.frame(b.window("Diversion"), "setdiversion_top");
            top.getElementByName("B3").click();
            assertEquals(List.of("Select a user."), b.alerts);
            b.pick(top, "USER", "carol");
            top.getElementByName("B3").click();
            int bob = store().userIndexes.get("bob");
            assertEquals("carol", val(store().records("diversion").get(bob), "AssignedToUserName"));
            top = User.frame(b.window("setdiversionfromuserview"), "setdiversion_top");
            assertTrue(top.asNormalizedText().contains("Assigned to\tcarol"), top.asNormalizedText());

            top.getElementByName("B3").click();   // Delete, confirmed
            assertNull(store().records("diversion").get(bob));
            top = User.frame(b.window("setdiversionfromuserview"), "setdiversion_top");
            assertTrue(top.asNormalizedText().contains("Assigned to\tNone"), top.asNormalizedText());
            assertEquals(List.of(), b.errorsOfJob());
        }
    }

    @Test
    void propertiesHistoryAndSavedReport() throws Exception {
        try (User b = new User("alice")) {
            List<String> saved = new ArrayList<>();
            b.setAttachmentHandler((page, file) -> saved.add(page.getWebResponse().getContentAsString()));
            b.list().executeJavaScript("changePriority('" + FOUR + "', '1', '2', winArray)");
            HtmlPage props = b.open(b.list(), "/webdesktop/workitem/view/wi_properties_frameset.jsp?ProcessName=Claims&RegistrationNumber="
                    + FOUR + "&WorkitemId=1&TitleName=Claims", "Properties");
            String shown = User.frame(props, "wi_bottomfrm").getElementById("Properties").asNormalizedText();
            assertTrue(shown.contains("PriorityLevel\t2") && shown.contains("Region\tWest"), shown);

            HtmlPage top = User.frame(props, "wi_topfrm");
            top.getAnchorByHref("javascript:change('H')").click();
            b.waitForBackgroundJavaScript(1000);
            shown = User.frame(props, "wi_bottomfrm").getElementById("History").asNormalizedText();
            assertTrue(shown.contains("Attributes set\talice\tPriorityLevel = 2"), shown);

            User.frame(props, "wi_topfrm").getElementsByTagName("img").stream().filter(i -> "Save".equals(i.getAttribute("alt")))
                    .findFirst().get().click();
            HtmlPage save = b.window("SaveReport");
            for (org.htmlunit.html.HtmlRadioButtonInput option : save.getForms().get(0).getRadioButtonsByName("saveOption"))
                option.setChecked(option.getValueAttribute().equals("B"));
            save.getElementByName("OK").click();
            b.waitForBackgroundJavaScript(1000);
            assertEquals(1, saved.size());
            assertTrue(saved.get(0).contains("<td class=\"EWLabel3\">West&nbsp;</td>") && saved.get(0).contains("PriorityLevel = 2"), saved.get(0));

            User.frame(props, "wi_topfrm").executeJavaScript("toggleView(true)");
            b.waitForBackgroundJavaScript(1000);
            shown = User.frame(props, "wi_bottomfrm").getElementById("Graph").asNormalizedText();
            assertTrue(shown.contains(FOUR) && shown.contains("Attributes set") && shown.contains("alice → PriorityLevel = 2"), shown);
            assertEquals(List.of(), b.errorsOfJob());
        }
    }
}

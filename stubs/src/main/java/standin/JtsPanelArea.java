/*
 * Stand-in for the JTS admin port's own calls behind the admin client's JTS panel and its Users and
 * Locks nodes (the JTS server itself cannot be had here): server properties, cabinets and their
 * databases, stored procedures and scripts, traces, the transaction pool's categories, logged-in
 * users and locks. Consulted before AdminArea, whose admin login it asks for each call; a
 * connection AdminArea has not let in gets its refusal. State lives here, except what other areas
 * share through the Store: the cabinets the document server serves (an associated cabinet is one),
 * the sessions (logged-in users) and the object locks.
 * A licence upgrade (UpgradeLicense) is always refused, and so is a CD key given to CreateCabinet:
 * this stand-in accepts no licence key.
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JtsPanelArea implements Area {
    static final int NO_CABINET = -50001, EXISTS = -50002, LOGIN_FAILED = -50003, NOT_FOUND = -50004,
            LICENCE_REFUSED = -50010;
    /** Procedures the server installs in a cabinet database, in the order it numbers them. */
    static final List<String> DOCDB_PROCEDURES = Arrays.asList("AddFolder.sql", "AddDocument.sql", "GetDocumentList.sql");
    static final List<String> ISRVR_PROCEDURES = Arrays.asList("AddVolume.sql", "AddVolBlock.sql");
    /** The client numbers DocDB procedures from 4, image-server ones from 2 (cabinet type B) or 3 (I). */
    static final int DOCDB_FIRST = 4;

    private final List<Area> areas;
    /** GetServerProperty's values, as ChangeServerProperty and EnableDisableXML last stored them */
    private final Map<String, String> serverInfo = new LinkedHashMap<>();
    /** cabinet databases: name -> their fields (IP, Port, UserName, UserPassword, DataBaseType, ...) */
    private final Map<String, Map<String, String>> databases = new LinkedHashMap<>();
    /** associated cabinets: name -> the CabinetInfo fields AssociateCabinet or ChangeCabinetProperty sent */
    private final Map<String, Map<String, String>> associated = new LinkedHashMap<>();
    /** database name -> compiled procedure names (without extension) */
    private final Map<String, Set<String>> compiled = new LinkedHashMap<>();
    /** database name -> scripts RunScript ran on it */
    private final Map<String, List<String>> scripts = new LinkedHashMap<>();
    /** cabinet name -> trace id of its running trace */
    private final Map<String, String> traces = new LinkedHashMap<>();
    /** transaction pool: category name -> ExpiryTime, MinObjects, LimitOnTransactions */
    private final Map<String, String[]> categories = new LinkedHashMap<>();
    /** category name -> its transactions: name -> Path */
    private final Map<String, Map<String, String>> transactions = new LinkedHashMap<>();
    private boolean started;

    public JtsPanelArea(List<Area> areas) {
        this.areas = areas;
        String[][] info = {{"SocketTimeout", "0"}, {"BatchSize", "100"}, {"ErrorLogSize", "1024"},
            {"LogCount", "5"}, {"CharacterSet", "UTF-8"}, {"ConnectionLog", "false"}, {"TransactionLog", "false"},
            {"XmlLog", "false"}, {"ErrorLog", "true"}, {"SocketLog", "false"}};
        for (String[] i : info) serverInfo.put(i[0], i[1]);
        categories.put("Default", new String[] {"600000", "1", "100"});
        Map<String, String> pool = new LinkedHashMap<>();
        for (String name : new String[] {"NGOConnectCabinet", "NGOAddFolder", "NGOAddDocument", "NGOGetDocumentListExt"})
            pool.put(name, "mssql#" + name + ".sql#oracle#" + name + ".sql#postgres#" + name + ".sql#");
        transactions.put("Default", pool);
    }

    @Override
    public String serve(Call call) {
        if (!"JTS".equals(call.role)) return null;
        String command = call.option;
        switch (command) {
            case "GetServerProperty": case "ChangeServerProperty": case "EnableDisableXML": case "GetCabinetList":
            case "CreateCabinet": case "AssociateCabinet": case "DissociateCabinet": case "GetCabinetProperty":
            case "ChangeCabinetProperty": case "DeleteCabinet": case "UpgradeCabinet": case "RunScript":
            case "GetGlobalProcedureList": case "GetExistingProcedureList": case "Compile": case "TestCabinet":
            case "UnlockUser": case "UpgradeLicense": case "EnableDisableTrace": case "GetCategoryList":
            case "AssociateCategory": case "DissociateCategory": case "MoveTransactions": case "AuthenticateUser":
            case "GetListOfLoginUsers": case "DisconnectUsers": case "GetUserList": case "FetchLocks": case "ProcessLocks":
                break;
            default:
                return null;
        }
        String refused = refusal(call);
        if (refused != null)
            return AdminArea.fail(command, Integer.parseInt(Call.first(refused, "Status", 0).trim()), Call.first(refused, "Error", 0));
        startUp(call.store);
        switch (command) {
            case "GetServerProperty": return serverProperty(command);
            case "ChangeServerProperty":
                for (String tag : serverInfo.keySet()) {
                    String value = Call.first(String.valueOf(call.get("ServerInfo")), tag, 0);
                    if (value != null && !tag.equals("XmlLog")) serverInfo.put(tag, value.trim());
                }
                return AdminArea.ok(command, "");
            case "EnableDisableXML": {
                String flag = call.get("EnableDisableFlag", "").trim();
                if (!flag.equals("Y") && !flag.equals("N")) return AdminArea.fail(command, -1000, "EnableDisableFlag must be Y or N");
                serverInfo.put("XmlLog", String.valueOf(flag.equals("Y")));
                return AdminArea.ok(command, "");
            }
            case "GetCabinetList": {
                StringBuilder list = new StringBuilder("<CabinetList>");
                for (Map<String, String> c : associated.values())
                    list.append("<CabinetInfo>").append(tags(c, "CabinetName", "MinDBConnections", "MaxDBConnections", "CabinetType", "Comment"))
                        .append("</CabinetInfo>");
                return AdminArea.ok(command, list + "</CabinetList>");
            }
            case "CreateCabinet": return createCabinet(call, command);
            case "AssociateCabinet": return associate(call, command);
            case "DissociateCabinet": {
                String name = cabinetName(call);
                if (associated.remove(name) == null) return noCabinet(command, name);
                call.store.cabinets.remove(name);
                traces.remove(name);
                return AdminArea.ok(command, "");
            }
            case "GetCabinetProperty": {
                Map<String, String> c = associated.get(cabinetName(call));
                if (c == null) return noCabinet(command, cabinetName(call));
                return AdminArea.ok(command, "<CabinetInfo>" + tags(c, c.keySet().toArray(new String[0])) + "</CabinetInfo>");
            }
            case "ChangeCabinetProperty": {
                String name = cabinetName(call);
                Map<String, String> c = associated.get(name);
                if (c == null) return noCabinet(command, name);
                Map<String, String> changed = fields(call.get("CabinetInfo"));
                // -1: the dialog hid the refresh interval (none held); the value held stays
                if ("-1".equals(changed.get("ExpirationAge"))) changed.remove("ExpirationAge");
                String failed = login(command, name, changed);
                if (failed != null) return failed;
                c.putAll(changed);
                return AdminArea.ok(command, "");
            }
            case "DeleteCabinet": {
                String name = cabinetName(call);
                String failed = login(command, name, fields(call.xml));
                if (failed != null) return failed;
                databases.remove(name);
                compiled.remove(name);
                scripts.remove(name);
                return AdminArea.ok(command, "");
            }
            case "UpgradeCabinet": {
                String name = cabinetName(call);
                if (!associated.containsKey(name) || !databases.containsKey(name)) return noCabinet(command, name);
                for (String p : procedures(associated.get(name))) compiled.get(name).add(p);
                return AdminArea.ok(command, "");
            }
            case "RunScript": {
                String name = cabinetName(call);
                if (!associated.containsKey(name) || !databases.containsKey(name)) return noCabinet(command, name);
                String script = call.get("Script", "").trim();
                if (script.isEmpty()) return AdminArea.fail(command, -1000, "The script is empty");
                scripts.get(name).add(script);
                return AdminArea.ok(command, "");
            }
            case "GetGlobalProcedureList": {
                if (!associated.containsKey(cabinetName(call))) return noCabinet(command, cabinetName(call));
                return AdminArea.ok(command, "<Procedures><DocDB>" + names(DOCDB_PROCEDURES, ".sql") + "</DocDB><ISRVR>"
                        + names(ISRVR_PROCEDURES, ".sql") + "</ISRVR></Procedures>");
            }
            case "GetExistingProcedureList": {
                String name = cabinetName(call);
                if (!associated.containsKey(name) || !databases.containsKey(name)) return noCabinet(command, name);
                return AdminArea.ok(command, "<Procedures>" + names(compiled.get(name), "") + "</Procedures>");
            }
            case "Compile": return compile(call, command);
            case "TestCabinet": {
                String name = cabinetName(call);
                if (!associated.containsKey(name)) return noCabinet(command, name);
                String failed = login(command, name, associated.get(name));
                return failed != null ? failed : AdminArea.ok(command, "");
            }
            case "UnlockUser": {
                if (!associated.containsKey(cabinetName(call))) return noCabinet(command, cabinetName(call));
                if (user(call.store, call.get("UserName", "")) == null)
                    return AdminArea.fail(command, NOT_FOUND, "No user " + call.get("UserName", "").trim());
                return AdminArea.ok(command, "");
            }
            case "UpgradeLicense":
                return AdminArea.fail(command, LICENCE_REFUSED, "The licence upgrade is refused: this server accepts no licence data");
            case "EnableDisableTrace": return trace(call, command);
            case "GetCategoryList": return categoryList(command);
            case "AssociateCategory": {
                String category = String.valueOf(call.get("Category"));
                String name = String.valueOf(Call.first(category, "CategoryName", 0)).trim();
                if (name.isEmpty() || categories.containsKey(name)) return AdminArea.fail(command, EXISTS, "Category " + name + " exists");
                String[] limits = {Call.first(category, "ExpiryTime", 0), Call.first(category, "MinObjects", 0),
                    Call.first(category, "LimitOnTransactions", 0)};
                for (int i = 0; i < limits.length; i++) limits[i] = Long.parseLong(String.valueOf(limits[i]).trim()) + "";
                categories.put(name, limits);
                transactions.put(name, new LinkedHashMap<>());
                return AdminArea.ok(command, "");
            }
            case "DissociateCategory": {
                String name = String.valueOf(Call.first(String.valueOf(call.get("Category")), "CategoryName", 0)).trim();
                if (!categories.containsKey(name)) return AdminArea.fail(command, NOT_FOUND, "No category " + name);
                if (!transactions.get(name).isEmpty()) return AdminArea.fail(command, -1000, "Category " + name + " has transactions");
                categories.remove(name);
                transactions.remove(name);
                return AdminArea.ok(command, "");
            }
            case "MoveTransactions": return move(call, command);
            case "AuthenticateUser": {
                String failed = supervisor(call, command);
                return failed != null ? failed : AdminArea.ok(command, "");
            }
            case "GetListOfLoginUsers": return loginUsers(call, command);
            case "DisconnectUsers": {
                String failed = supervisor(call, command);
                if (failed != null) return failed;
                List<String> ids = new ArrayList<>();
                for (String u : call.all("User")) ids.add(String.valueOf(Call.first(u, "UserDBId", 0)).trim());
                for (String id : ids)
                    if (!call.store.sessions.containsKey(id)) return AdminArea.fail(command, NOT_FOUND, "No user connected with id " + id);
                for (String id : ids) {
                    call.store.sessions.remove(id);
                    call.store.workflowSessions.remove(id);
                    call.store.loginTimes.remove(id);
                }
                return AdminArea.ok(command, "");
            }
            case "GetUserList": {
                String failed = supervisor(call, command);
                if (failed != null) return failed;
                StringBuilder users = new StringBuilder();
                for (String u : call.store.passwords.keySet()) users.append("<User>").append(Call.tag("Username", u)).append("</User>");
                return AdminArea.ok(command, users.toString());
            }
            case "FetchLocks": return fetchLocks(call, command);
            case "ProcessLocks": {
                String failed = supervisor(call, command);
                if (failed != null) return failed;
                List<String> keys = new ArrayList<>();
                for (String l : call.all("Lock"))
                    keys.add(String.valueOf(Call.first(l, "ObjectType", 0)).trim() + ":" + String.valueOf(Call.first(l, "ObjectIndex", 0)).trim());
                for (String key : keys)
                    if (!call.store.locks.containsKey(key)) return AdminArea.fail(command, NOT_FOUND, "Object " + key + " is not locked");
                for (String key : keys) call.store.locks.remove(key);
                return AdminArea.ok(command, "");
            }
            default:
                return null;
        }
    }

    /** AdminArea's refusal of this connection, or null when it holds the JTS admin login. */
    private String refusal(Call call) {
        for (Area area : areas)
            if (area instanceof AdminArea)
                return area.serve(new Call("<AdminOption>JtsPanelLoginCheck</AdminOption>", call.role, call.store));
        return null;
    }

    /**
     * The server port is the one the stand-in serves documents on; the cabinets the document server
     * already serves are associated, on databases of their own.
     */
    private void startUp(Store store) {
        if (started) return;
        started = true;
        serverInfo.put("ServerPort", String.valueOf(store.port));
        for (String name : store.cabinets) {
            Map<String, String> database = new LinkedHashMap<>();
            database.put("IP", "127.0.0.1");
            database.put("UserName", "sa");
            database.put("UserPassword", "");
            database.put("DataBaseType", "mssql");
            databases.put(name, database);
            compiled.put(name, new LinkedHashSet<>(procedures(null)));
            scripts.put(name, new ArrayList<>());
            Map<String, String> cabinet = new LinkedHashMap<>();
            cabinet.put("CabinetName", name);
            cabinet.put("UserName", "sa");
            cabinet.put("UserPassword", "");
            cabinet.put("MinDBConnections", "1");
            cabinet.put("MaxDBConnections", "10");
            cabinet.put("Querytimeout", "0");
            cabinet.put("CabinetType", "B");
            cabinet.put("Comment", "mssql");
            cabinet.put("IP", "127.0.0.1");
            associated.put(name, cabinet);
        }
    }

    private String serverProperty(String command) {
        StringBuilder info = new StringBuilder("<ServerInfo>");
        for (String tag : new String[] {"ServerPort", "SocketTimeout", "BatchSize", "ErrorLogSize", "LogCount", "CharacterSet"})
            info.append(Call.tag(tag, serverInfo.get(tag)));
        info.append("<Debug>");
        for (String tag : new String[] {"ConnectionLog", "TransactionLog", "XmlLog", "ErrorLog", "SocketLog"})
            info.append(Call.tag(tag, serverInfo.get(tag)));
        return AdminArea.ok(command, info + "</Debug></ServerInfo>");
    }

    /** Creates the cabinet's database (no procedures compiled yet) and associates the cabinet. */
    private String createCabinet(Call call, String command) {
        String name = call.get("CabinetName", "").trim();
        if (!call.get("CDKey", "").trim().isEmpty())
            return AdminArea.fail(command, LICENCE_REFUSED, "The CD key is refused: this server accepts no licence key");
        if (name.isEmpty() || databases.containsKey(name) || associated.containsKey(name))
            return AdminArea.fail(command, EXISTS, "Cabinet " + name + " exists");
        Map<String, String> database = fields(call.get("Database"));
        databases.put(name, database);
        compiled.put(name, new LinkedHashSet<>());
        scripts.put(name, new ArrayList<>());
        Map<String, String> cabinet = new LinkedHashMap<>();
        cabinet.put("CabinetName", name);
        cabinet.put("UserName", database.get("UserName"));
        cabinet.put("UserPassword", database.get("UserPassword"));
        cabinet.put("MinDBConnections", "1");
        cabinet.put("MaxDBConnections", "10");
        cabinet.put("Querytimeout", "0");
        cabinet.put("CabinetType", call.get("CabinetType", "B").trim());
        cabinet.put("Comment", database.getOrDefault("Comment", ""));
        cabinet.put("IP", database.get("IP"));
        cabinet.put("Port", database.get("Port"));
        cabinet.put("PasswordAlgorithm", database.getOrDefault("PasswordAlgorithm", ""));
        associated.put(name, cabinet);
        call.store.cabinets.add(name);
        return AdminArea.ok(command, "");
    }

    /** Associates a cabinet whose database exists, when the user and password given open it. */
    private String associate(Call call, String command) {
        Map<String, String> cabinet = fields(call.get("CabinetInfo"));
        String name = String.valueOf(cabinet.get("CabinetName"));
        if (associated.containsKey(name)) return AdminArea.fail(command, EXISTS, "Cabinet " + name + " is associated");
        String failed = login(command, name, cabinet);
        if (failed != null) return failed;
        associated.put(name, cabinet);
        call.store.cabinets.add(name);
        return AdminArea.ok(command, "");
    }

    /** Null when the cabinet's database exists and takes the user and password in given, else the refusal. */
    private String login(String command, String name, Map<String, String> given) {
        Map<String, String> database = databases.get(name);
        if (database == null) return AdminArea.fail(command, NO_CABINET, "No database for cabinet " + name);
        if (!String.valueOf(database.get("UserName")).equalsIgnoreCase(String.valueOf(given.get("UserName")))
                || !String.valueOf(database.get("UserPassword")).equals(String.valueOf(given.get("UserPassword"))))
            return AdminArea.fail(command, LOGIN_FAILED, "Login failed for user " + given.get("UserName"));
        return null;
    }

    /** Compiles the procedures ProcedureList names: "all", or the client's indexes "docdb#isrvr". */
    private String compile(Call call, String command) {
        String name = cabinetName(call);
        Map<String, String> cabinet = associated.get(name);
        if (cabinet == null || !databases.containsKey(name)) return noCabinet(command, name);
        String list = call.get("ProcedureList", "").trim();
        List<String> chosen = new ArrayList<>();
        if (list.equalsIgnoreCase("all")) {
            chosen.addAll(procedures(cabinet));
        } else {
            String type = cabinet.get("CabinetType");
            String docdb = type.equals("I") ? "" : list.contains("#") ? list.substring(0, list.indexOf('#')) : list;
            String isrvr = type.equals("R") ? "" : type.equals("I") ? list : list.contains("#") ? list.substring(list.indexOf('#') + 1) : "";
            try {
                for (String i : docdb.split(",")) if (!i.isEmpty()) chosen.add(strip(DOCDB_PROCEDURES.get(Integer.parseInt(i.trim()) - DOCDB_FIRST)));
                int first = type.equals("I") ? 3 : 2;
                for (String i : isrvr.split(",")) if (!i.isEmpty()) chosen.add(strip(ISRVR_PROCEDURES.get(Integer.parseInt(i.trim()) - first)));
            } catch (RuntimeException e) {
                return AdminArea.fail(command, NOT_FOUND, "No procedure " + list);
            }
        }
        compiled.get(name).addAll(chosen);
        return AdminArea.ok(command, "");
    }

    /** Y starts a trace of the cabinet and gives its id; N stops the trace with the id given. */
    private String trace(Call call, String command) {
        String name = call.get("CabinetName", "").trim();
        if (!associated.containsKey(name)) return noCabinet(command, name);
        String flag = call.get("EnableDisableFlag", "").trim();
        if (flag.equals("Y")) {
            String id = String.valueOf(call.store.nextId("trace"));
            traces.put(name, id);
            return AdminArea.ok(command, Call.tag("TraceId", id));
        }
        String id = call.get("TraceId", "").trim();
        if (!flag.equals("N") || !id.equals(traces.get(name)))
            return AdminArea.fail(command, NOT_FOUND, "No trace " + id + " on cabinet " + name);
        traces.remove(name);
        return AdminArea.ok(command, "");
    }

    private String categoryList(String command) {
        StringBuilder list = new StringBuilder("<CategoryList>");
        for (Map.Entry<String, String[]> c : categories.entrySet()) {
            list.append("<Category>").append(Call.tag("CategoryName", c.getKey())).append(Call.tag("ExpiryTime", c.getValue()[0]))
                .append(Call.tag("MinObjects", c.getValue()[1])).append(Call.tag("LimitOnTransactions", c.getValue()[2])).append("<Transactions>");
            for (Map.Entry<String, String> t : transactions.get(c.getKey()).entrySet())
                list.append("<Transaction>").append(Call.tag("Name", t.getKey())).append(Call.tag("Path", t.getValue())).append("</Transaction>");
            list.append("</Transactions></Category>");
        }
        return AdminArea.ok(command, list + "</CategoryList>");
    }

    /** Moves each named transaction of each source category into the target category. */
    private String move(Call call, String command) {
        String target = call.get("TargetCategoryName", "").trim();
        if (!categories.containsKey(target)) return AdminArea.fail(command, NOT_FOUND, "No category " + target);
        List<String[]> moves = new ArrayList<>();
        for (String category : call.all("Category")) {
            String source = String.valueOf(Call.first(category, "CategoryName", 0)).trim();
            for (String t : Call.all(category, "Transaction")) {
                String name = String.valueOf(Call.first(t, "Name", 0)).trim();
                if (!transactions.containsKey(source) || !transactions.get(source).containsKey(name))
                    return AdminArea.fail(command, NOT_FOUND, "No transaction " + name + " in category " + source);
                moves.add(new String[] {source, name});
            }
        }
        for (String[] m : moves) transactions.get(target).put(m[1], transactions.get(m[0]).remove(m[1]));
        return AdminArea.ok(command, "");
    }

    /** Lists the open sessions; UserType S keeps the supervisor's, U the other users'. */
    private String loginUsers(Call call, String command) {
        String failed = supervisor(call, command);
        if (failed != null) return failed;
        String type = call.get("UserType", "All").trim();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        StringBuilder users = new StringBuilder();
        for (Map.Entry<String, String> s : call.store.sessions.entrySet()) {
            String userType = s.getValue().equalsIgnoreCase("supervisor") ? "S" : "U";
            if (!type.equalsIgnoreCase("All") && !type.equalsIgnoreCase(userType)) continue;
            Long time = call.store.loginTimes.get(s.getKey());
            String at = time == null ? "" : format.format(new Date(time));
            users.append("<User>").append(Call.tag("UserName", s.getValue())).append(Call.tag("HostName", "127.0.0.1"))
                .append(Call.tag("UserDBId", s.getKey())).append(Call.tag("UserLoginTime", at)).append(Call.tag("AccessDateTime", at))
                .append(Call.tag("UserType", userType)).append(Call.tag("ApplicationName", "")).append(Call.tag("ApplicationInfo", ""))
                .append("</User>");
        }
        return AdminArea.ok(command, users.toString());
    }

    /** The locks of the Store of the kind Flag asks (folders, documents, forms; no version locks are kept). */
    private String fetchLocks(Call call, String command) {
        String failed = supervisor(call, command);
        if (failed != null) return failed;
        String flag = call.get("Flag", "").trim();
        String type = flag.equals("1000") ? "F" : flag.equals("0100") ? "D" : flag.equals("0010") ? "M" : null;
        String target = call.get("TargetUserName");
        StringBuilder locks = new StringBuilder();
        for (Map.Entry<String, String> l : call.store.locks.entrySet()) {
            String[] key = l.getKey().split(":");
            if (type == null || key.length != 2 || !key[0].equals(type)) continue;
            if (target != null && !target.trim().equalsIgnoreCase(l.getValue())) continue;
            String kind = type.equals("F") ? "folder" : type.equals("D") ? "document" : "form";
            String body = call.store.records(kind).get(Integer.valueOf(key[1].trim()));
            String record = body == null ? "" : String.valueOf(Call.first(body, type.equals("F") ? "FolderName" : type.equals("D") ? "DocumentName" : "FormName", 0));
            String parent = body == null ? null : Call.first(body, "ParentFolderIndex", 0);
            String folder = parent == null ? null : call.store.records("folder").get(Integer.valueOf(parent.trim()));
            locks.append("<Lock>").append(Call.tag("UserName", l.getValue())).append(Call.tag("ObjectIndex", key[1]))
                .append(Call.tag("Type", type)).append(Call.tag("VersionNo", "1.0")).append(Call.tag("Name", record))
                .append(Call.tag("FolderPath", folder == null ? "" : String.valueOf(Call.first(folder, "FolderName", 0))))
                .append(Call.tag("LockedDateTime", "")).append("</Lock>");
        }
        return AdminArea.ok(command, locks.toString());
    }

    /** Null when UserName and Password open the associated cabinet CabinetName, else the refusal. */
    private String supervisor(Call call, String command) {
        String cabinet = call.get("CabinetName", "").trim();
        if (!associated.containsKey(cabinet)) return noCabinet(command, cabinet);
        String user = user(call.store, call.get("UserName", ""));
        if (user == null || !call.store.passwords.get(user).equals(call.get("Password", "")))
            return AdminArea.fail(command, LOGIN_FAILED, "Invalid user name or password");
        return null;
    }

    /** The Store's name of the user (names match in any case), or null. */
    private static String user(Store store, String name) {
        for (String u : store.passwords.keySet()) if (u.equalsIgnoreCase(name.trim())) return u;
        return null;
    }

    private static String cabinetName(Call call) {
        return call.get("CabinetName", "").trim();
    }

    private static String noCabinet(String command, String name) {
        return AdminArea.fail(command, NO_CABINET, "No cabinet " + name);
    }

    /** The procedures of the cabinet's type (all of them when cabinet is null), without extension. */
    private static List<String> procedures(Map<String, String> cabinet) {
        String type = cabinet == null ? "B" : cabinet.get("CabinetType");
        List<String> all = new ArrayList<>();
        if (!type.equals("I")) for (String p : DOCDB_PROCEDURES) all.add(strip(p));
        if (!type.equals("R")) for (String p : ISRVR_PROCEDURES) all.add(strip(p));
        return all;
    }

    private static String strip(String file) {
        return file.substring(0, file.indexOf('.'));
    }

    private static String names(Iterable<String> names, String extension) {
        StringBuilder b = new StringBuilder();
        for (String n : names) b.append(Call.tag("Name", n + extension));
        return b.toString();
    }

    /** The simple child elements of text: tag -> trimmed value. */
    private static Map<String, String> fields(String text) {
        Map<String, String> fields = new LinkedHashMap<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<(\\w+)>([^<]*)</\\1>").matcher(String.valueOf(text));
        while (m.find()) fields.putIfAbsent(m.group(1), m.group(2).trim());
        return fields;
    }

    private static String tags(Map<String, String> fields, String... names) {
        StringBuilder b = new StringBuilder();
        for (String n : names) b.append(Call.tag(n, fields.get(n) == null ? "" : fields.get(n)));
        return b.toString();
    }
}

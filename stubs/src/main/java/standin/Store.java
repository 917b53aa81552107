package standin;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The stand-in server's memory: users and their passwords (read from users.properties beside this
 * class), sessions issued at connect, counters for new ids, and what each area stored; starting
 * records may come from a file (load).
 */
public class Store {
    /** user name -> password */
    public final Map<String, String> passwords = new LinkedHashMap<>();
    /** user name -> user index */
    public final Map<String, Integer> userIndexes = new LinkedHashMap<>();
    /** session id (UserDBId or workflow SessionId) -> user name */
    public final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();
    /** cabinet names the document server serves (setting standin.cabinets, comma separated) */
    public final java.util.List<String> cabinets = new java.util.ArrayList<>(
            java.util.Arrays.asList(System.getProperty("standin.cabinets", "cabinet1").split(",")));
    /** document and image-server records: kind -> id -> the record's inner XML, as the add call carried it */
    public final Map<String, Map<Integer, String>> records = new HashMap<>();
    /** locked objects (ObjectType:ObjectIndex) -> user name */
    public final Map<String, String> locks = new HashMap<>();
    /** workflow sessions (WMConnect's SessionId) -> user name; each is in sessions too */
    public final Map<String, String> workflowSessions = new HashMap<>();
    /** users whose password has expired: WMConnect refuses them until the password is changed */
    public final java.util.Set<String> expiredPasswords = new java.util.HashSet<>();
    /** session id -> when login opened it (milliseconds) */
    public final Map<String, Long> loginTimes = new HashMap<>();
    /** the document (Option) port the server listens on; 0 until it listens */
    public int port;

    /** The records of a kind, in the order they were added. */
    public Map<Integer, String> records(String kind) {
        return records.computeIfAbsent(kind, k -> new LinkedHashMap<>());
    }

    public Store() {
        Properties users = new Properties();
        try (InputStream in = Store.class.getResourceAsStream("users.properties")) {
            users.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (String name : users.stringPropertyNames()) {
            passwords.put(name, users.getProperty(name));
            userIndexes.put(name, nextId("user"));
        }
    }

    /** The next id of a kind: 1, 2, 3, ... */
    public int nextId(String kind) {
        int id = counters.getOrDefault(kind, 0) + 1;
        counters.put(kind, id);
        return id;
    }

    /**
     * Reads starting records, one a line: kind TAB id TAB the record's inner XML, as the areas keep
     * it (records(kind) gets id -> XML; the kind's next id comes after it). A user record also
     * enters its Name and Password among the users. A line "expired TAB name" marks the user's
     * password expired. Empty lines and lines starting with # are skipped.
     */
    public void load(Path file) throws IOException {
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] part = line.split("\t", 3);
            if (part[0].equals("expired")) {
                expiredPasswords.add(part[1].trim());
                continue;
            }
            int id = Integer.parseInt(part[1].trim());
            records(part[0]).put(id, part[2]);
            counters.put(part[0], Math.max(id, counters.getOrDefault(part[0], 0)));
            if (part[0].equals("user")) {
                String name = Call.first(part[2], "Name", 0).trim();
                passwords.put(name, Call.first(part[2], "Password", 0));
                userIndexes.put(name, id);
            }
        }
    }

    /** Opens a session for the user when the password is right; gives its id, or null. */
    public String login(String user, String password) {
        if (user == null || password == null || !password.equals(passwords.get(user.trim()))) return null;
        String id = String.valueOf(1000 + nextId("session"));
        sessions.put(id, user.trim());
        loginTimes.put(id, System.currentTimeMillis());
        return id;
    }

    /** The user of a session id, or null when the id is unknown. */
    public String user(String sessionId) {
        return sessionId == null ? null : sessions.get(sessionId.trim());
    }
}

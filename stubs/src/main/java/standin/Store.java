package standin;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The stand-in server's memory: users and their passwords (read from users.properties beside this
 * class), sessions issued at connect, counters for new ids, and what each area stored.
 */
public class Store {
    /** user name -> password */
    public final Map<String, String> passwords = new LinkedHashMap<>();
    /** user name -> user index */
    public final Map<String, Integer> userIndexes = new LinkedHashMap<>();
    /** session id (UserDBId or workflow SessionId) -> user name */
    public final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();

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

    /** Opens a session for the user when the password is right; gives its id, or null. */
    public String login(String user, String password) {
        if (user == null || password == null || !password.equals(passwords.get(user.trim()))) return null;
        String id = String.valueOf(1000 + nextId("session"));
        sessions.put(id, user.trim());
        return id;
    }

    /** The user of a session id, or null when the id is unknown. */
    public String user(String sessionId) {
        return sessionId == null ? null : sessions.get(sessionId.trim());
    }
}

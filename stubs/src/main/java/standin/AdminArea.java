/*
 * Stand-in for the admin ports of the JTS, SMS and Listener servers (the <AdminOption> calls of the
 * admin client). Call.role tells the port's role. Each role has one admin login at a time (held by
 * the connection's thread: the admin client's Disconnect just closes its socket) and a running
 * state, which StartServer/StopServer set and the status calls report.
 * Calls are grouped by role below; a later panel's calls go into its role's method.
 */
package standin;

import java.util.HashMap;
import java.util.Map;

public class AdminArea implements Area {
    /** role -> the thread of the connection holding the admin login */
    private final Map<String, Thread> logins = new HashMap<>();
    /** role -> running */
    private final Map<String, Boolean> running = new HashMap<>();
    /** role -> server port reported by GetServerProperty */
    private final Map<String, String> serverPorts = new HashMap<>();

    @Override
    public String serve(Call call) {
        if (call.role == null) return null;
        String command = String.valueOf(call.get("AdminOption")).trim();
        if (command.equals("Connect")) return connect(call, command);
        Thread holder = logins.get(call.role);
        if (holder != Thread.currentThread())
            return fail(command, -1000, "Not connected as admin");
        switch (call.role) {
            case "JTS": return jts(call, command);
            case "SMS": return sms(call, command);
            case "LISTENER": return listener(call, command);
            default: return null;
        }
    }

    private String connect(Call call, String command) {
        Thread holder = logins.get(call.role);
        boolean forced = "Y".equalsIgnoreCase(call.get("ForcefulLogin", "N").trim());
        if (holder != null && holder != Thread.currentThread() && holder.isAlive() && !forced) {
            int code = call.role.equals("JTS") ? -1032 : call.role.equals("SMS") ? -20010 : -25001;
            return fail(command, code, "Another administrator is connected");
        }
        logins.put(call.role, Thread.currentThread());
        return ok(command, Call.tag("ServiceType", call.role) + Call.tag("Port", "Admin")
                + (call.role.equals("JTS") ? Call.tag("ServiceVersion", "1.0") + Call.tag("WorkFlowEnabled", "False") : ""));
    }

    private boolean isRunning(Call call) {
        return running.getOrDefault(call.role, true);
    }

    /** StartServer and StopServer (the stop is refused with code until resent with Y when stopCheck says so). */
    private String startStop(Call call, String command, boolean stopCheck, int code) {
        if (command.equals("StartServer")) {
            running.put(call.role, true);
            return ok(command, "");
        }
        if (stopCheck) return fail(command, code, "Users are connected to the server");
        running.put(call.role, false);
        return ok(command, "");
    }

    // ---- JTS admin port
    private String jts(Call call, String command) {
        switch (command) {
            case "TestClientSocket":
                return isRunning(call) ? ok(command, "") : fail(command, -1001, "Server is stopped");
            case "StartServer":
            case "StopServer":
                boolean usersOn = !call.store.sessions.isEmpty()
                        && !"Y".equalsIgnoreCase(call.get("StopForcefully", "N").trim());
                return startStop(call, command, usersOn, -1032);
            default:
                return null;
        }
    }

    // ---- SMS admin port: GetServerProperty starts with the server state, whose <Status> the client reads first
    private String sms(Call call, String command) {
        switch (command) {
            case "StartServer":
            case "StopServer":
                return startStop(call, command, false, -15003);
            case "GetServerProperty":
                return "<?xml version=\"1.0\"?>\n<" + command + "_Output>\n<ServerStatus>"
                        + Call.tag("Status", isRunning(call) ? "Running" : "Stopped")
                        + Call.tag("Port", serverPorts.getOrDefault("SMS", "4444")) + "</ServerStatus>\n"
                        + "<LabelList></LabelList>\n<Error></Error>\n</" + command + "_Output>\n";
            default:
                return null;
        }
    }

    // ---- LISTENER admin port
    private String listener(Call call, String command) {
        switch (command) {
            case "StartServer":
            case "StopServer":
                return startStop(call, command, false, -25012);
            case "GetServerProperty":
                return ok(command, Call.tag("ServerStatus", isRunning(call) ? 1 : 0)
                        + Call.tag("ServerPort", serverPorts.getOrDefault("LISTENER", "5555")));
            default:
                return null;
        }
    }

    static String ok(String command, String body) {
        return "<?xml version=\"1.0\"?>\n<" + command + "_Output>\n<AdminOption>" + command + "</AdminOption>\n<Status>0</Status>\n"
                + body + "\n</" + command + "_Output>\n";
    }

    static String fail(String command, int status, String error) {
        return "<?xml version=\"1.0\"?>\n<" + command + "_Output>\n<AdminOption>" + command + "</AdminOption>\n<Status>" + status
                + "</Status>\n<Error>" + error + "</Error>\n</" + command + "_Output>\n";
    }
}

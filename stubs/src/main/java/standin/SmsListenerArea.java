/*
 * Stand-in for the panel calls of the storage management server's and the listener's admin ports
 * (roles SMS and LISTENER): the server properties and the SMS volume labels, which
 * GetServerProperty returns and SetServerProperty changes, kept in memory. A label's location is a
 * folder on this machine (made when the call asks for it); its space used is the size of the files
 * in it. Login and the running state stay AdminArea's: each call is first put to it, and its refusal
 * or its server state is what this area answers with.
 */
package standin;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SmsListenerArea implements Area {
    /** The SMS log properties (the PropertyFile tags of SetServerProperty) and their first values. */
    private static final String[][] SMS_PROPERTIES = {
        {"SmsTransactionlog", "OFF"}, {"SMSTransactionLogSize", "5"}, {"SMSTransactionLogCount", "3"},
        {"ServerLogStatus", "INFO"}, {"ServerLogSize", "5"}, {"ServerLogCount", "3"},
        {"ThresholdLogSize", "5"}, {"ThresholdLogCount", "3"}, {"ConThresholdLogSize", "5"},
        {"ConThresholdLogCount", "3"}, {"ErrorLogSize", "5"}, {"ErrorLogCount", "3"}};

    private final List<Area> areas;
    /** role -> server port set by SetServerProperty */
    private final Map<String, String> ports = new LinkedHashMap<>();
    private final Map<String, String> smsProperties = new LinkedHashMap<>();
    /** label name -> {location, created on, last accessed on} */
    private final Map<String, String[]> labels = new LinkedHashMap<>();

    /** areas: the server's areas, where AdminArea is found. */
    public SmsListenerArea(List<Area> areas) {
        this.areas = areas;
        for (String[] p : SMS_PROPERTIES) smsProperties.put(p[0], p[1]);
    }

    @Override
    public String serve(Call call) {
        if (!"SMS".equals(call.role) && !"LISTENER".equals(call.role)) return null;
        String command = String.valueOf(call.get("AdminOption")).trim();
        if (!command.equals("GetServerProperty") && !command.equals("SetServerProperty")) return null;
        String state = null;
        for (Area area : areas)
            if (area instanceof AdminArea) state = area.serve(call);
        String status = state == null ? "0" : String.valueOf(Call.first(state, "Status", 0)).trim();
        String error = state == null ? null : Call.first(state, "Error", 0);
        if (status.matches("-\\d+") || error != null && !error.trim().isEmpty())
            return state; // refused (not logged in)
        if (command.equals("SetServerProperty"))
            return call.role.equals("SMS") ? setSms(call, command) : setListener(call, command);
        return call.role.equals("SMS") ? getSms(call, command, status, state) : getListener(command, state);
    }

    // ---- SMS: the reply starts with the server state, whose <Status> the client reads first
    private String getSms(Call call, String command, String running, String state) {
        StringBuilder body = new StringBuilder("<ServerStatus>").append(Call.tag("Status", running))
                .append(Call.tag("Port", ports.getOrDefault("SMS", Call.first(state, "Port", 0))));
        for (Map.Entry<String, String> p : smsProperties.entrySet()) {
            String value = p.getValue();
            if (p.getKey().equals("SmsTransactionlog")) value = String.valueOf(value.equalsIgnoreCase("DEBUG"));
            body.append(Call.tag(p.getKey(), value));
        }
        body.append(Call.tag("ThresholdLogStatus", true)).append(Call.tag("ConThresholdLogStatus", true))
                .append(Call.tag("ErrorLogStatus", true)).append("</ServerStatus>\n<LabelList>");
        if ("1001".equals(call.get("Flag", "").trim()))
            for (Map.Entry<String, String[]> label : labels.entrySet()) {
                File location = new File(label.getValue()[0]);
                body.append("<Label>").append(Call.tag("LabelName", label.getKey()))
                        .append(Call.tag("Location", label.getValue()[0])).append(Call.tag("Createdon", label.getValue()[1]))
                        .append(Call.tag("Lastaccessedon", label.getValue()[2])).append(Call.tag("SpaceUsed", size(location)))
                        .append(Call.tag("Status", location.isDirectory() ? "Mounted" : "Not Mounted")).append("</Label>");
            }
        return "<?xml version=\"1.0\"?>\n<" + command + "_Output>\n" + body + "</LabelList>\n<Error></Error>\n</"
                + command + "_Output>\n";
    }

    private String setSms(Call call, String command) {
        String ini = call.get("ServerIni");
        if (ini != null) {
            String port = String.valueOf(Call.first(ini, "Port", 0)).trim();
            if (!port.matches("\\d+")) return AdminArea.fail(command, -15001, "Invalid port " + port);
            ports.put("SMS", port);
            for (String key : smsProperties.keySet()) {
                String value = call.get(key);
                if (value != null) smsProperties.put(key, value.trim());
            }
        }
        for (String label : call.all("Label")) {
            String refused = label(command, label);
            if (refused != null) return refused;
        }
        return AdminArea.ok(command, "");
    }

    /** Operation A (add, or replace with OverWrite Y), M (new location) or R (remove) of one label; null when done. */
    private String label(String command, String label) {
        String operation = String.valueOf(Call.first(label, "Operation", 0)).trim();
        String name = String.valueOf(Call.first(label, "LabelName", 0)).trim();
        boolean known = labels.containsKey(name);
        if (operation.equals("R")) {
            if (!known) return AdminArea.fail(command, -20014, "Label " + name + " does not exist");
            labels.remove(name);
            return null;
        }
        boolean overwrite = "Y".equalsIgnoreCase(String.valueOf(Call.first(label, "OverWrite", 0)).trim());
        if (operation.equals("A") && known && !overwrite)
            return AdminArea.fail(command, -20012, "Label " + name + " already exists");
        if (operation.equals("M") && !known) return AdminArea.fail(command, -20014, "Label " + name + " does not exist");
        String path = String.valueOf(Call.first(label, "LabelPath", 0)).trim();
        File location = new File(path);
        if (path.isEmpty()) return AdminArea.fail(command, -20013, "No location given");
        if (!location.isDirectory()) {
            if (!"Y".equalsIgnoreCase(String.valueOf(Call.first(label, "CreateDirFlag", 0)).trim()))
                return AdminArea.fail(command, -20013, "Location " + path + " does not exist");
            if (!location.mkdirs()) return AdminArea.fail(command, -20013, "Location " + path + " cannot be made");
        }
        for (Map.Entry<String, String[]> other : labels.entrySet())
            if (!other.getKey().equals(name) && new File(other.getValue()[0]).getAbsoluteFile().equals(location.getAbsoluteFile())) {
                if (!overwrite)
                    return AdminArea.fail(command, -20011, "Location " + path + " holds label " + other.getKey() + ".");
                labels.remove(other.getKey());
                break;
            }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String[] old = labels.get(name);
        labels.put(name, new String[] {path, old == null ? now : old[1], now});
        return null;
    }

    private static long size(File f) {
        File[] children = f.listFiles();
        if (children == null) return f.isFile() ? f.length() : 0;
        long total = 0;
        for (File child : children) total += size(child);
        return total;
    }

    // ---- LISTENER
    private String getListener(String command, String state) {
        return AdminArea.ok(command, Call.tag("ServerStatus", Call.first(state, "ServerStatus", 0))
                + Call.tag("ServerPort", ports.getOrDefault("LISTENER", Call.first(state, "ServerPort", 0))));
    }

    private String setListener(Call call, String command) {
        String port = call.get("ServerPort", "").trim();
        if (!port.matches("\\d+") || Integer.parseInt(port) < 1 || Integer.parseInt(port) > 65535)
            return AdminArea.fail(command, -25010, "Invalid server port " + port);
        ports.put("LISTENER", port);
        return AdminArea.ok(command, "");
    }
}

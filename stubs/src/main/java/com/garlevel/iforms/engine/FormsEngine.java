/*
 * Stand-in for the forms engine's part in running 006_garlevel's handlers: it creates the project's
 * listener (com.garlevel.iforms.user.IFormListener), asks it for the handler of the form's activity
 * (getClassInstance) and hands the server events to that handler (executeServerEvent).
 *
 * The handlers' server addresses (settings garlevel.jtsIp, garlevel.jtsPort, garlevel.brmsHost) point at
 * 127.0.0.1 unless set.
 *
 * Run: java com.garlevel.iforms.engine.FormsEngine ACTIVITY CONTROL EVENT [DATA] [control=value ...]
 *          [-- CONTROL EVENT [DATA] [control=value ...] ...]
 * (the class path holds 006_garlevel, its dependencies and its schema file). The events after "--" go
 * to the same form and handler, in order; each sets its values first. A value "TABLE[ROW].COLUMN=value" sets a grid
 * cell. DATA is an argument without "=". Prints each handler's answer, then the form's values, styles,
 * grids and combos. Settings (system properties) give the logged-in user (iforms.user), the process
 * (iforms.process), the work item's general data (iforms.workitem, iforms.cabinet, iforms.folder,
 * iforms.session, iforms.jtsIp, iforms.jtsPort) and a file of statements (INSERTs) run on the form's
 * database after the schema (iforms.rows).
 */
package com.garlevel.iforms.engine;

import com.garlevel.iforms.custom.IFormListenerFactory;
import com.garlevel.iforms.custom.IFormReference;
import com.garlevel.iforms.custom.IFormServerEventHandler;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormsEngine {
    public static final String LISTENER = System.getProperty("iforms.listener", "com.garlevel.iforms.user.IFormListener");
    public static final String SCHEMA = System.getProperty("iforms.schema", "iforms/schema.sql");
    private static final Pattern CELL = Pattern.compile("(.+)\\[(\\d+)\\]\\.(.+)");

    static {
        // The server addresses the handlers take from settings point at this machine unless set.
        System.getProperties().putIfAbsent("garlevel.jtsIp", "127.0.0.1");
        System.getProperties().putIfAbsent("garlevel.brmsHost", "127.0.0.1:8090");
    }

    /** The handler the project's listener gives for the form's activity (null for an unknown one). */
    public static IFormServerEventHandler handler(IFormReference ifr) throws ReflectiveOperationException {
        IFormListenerFactory listener = (IFormListenerFactory) Class.forName(LISTENER).getDeclaredConstructor().newInstance();
        return listener.getClassInstance(ifr);
    }

    /** One server event of the form, as the engine sends it. */
    public static String serverEvent(IFormReference ifr, String control, String event, String data)
            throws ReflectiveOperationException {
        return handler(ifr).executeServerEvent(ifr, control, event, data);
    }

    public static void main(String[] args) throws Exception {
        MemoryFormReference ifr = new MemoryFormReference(args[0], System.getProperty("iforms.workitem", "WI-1"));
        ifr.userName = System.getProperty("iforms.user", ifr.userName);
        ifr.processName = System.getProperty("iforms.process", ifr.processName);
        ifr.generalData.engineName = System.getProperty("iforms.cabinet", ifr.generalData.engineName);
        ifr.generalData.folderId = System.getProperty("iforms.folder", ifr.generalData.folderId);
        ifr.generalData.dmsSessionId = System.getProperty("iforms.session", ifr.generalData.dmsSessionId);
        ifr.generalData.jtsIp = System.getProperty("iforms.jtsIp", ifr.generalData.jtsIp);
        ifr.generalData.jtsPort = System.getProperty("iforms.jtsPort", ifr.generalData.jtsPort);
        if (System.getProperty("iforms.rows") != null) ifr.execute(Files.readString(Path.of(System.getProperty("iforms.rows"))));
        IFormServerEventHandler handler = handler(ifr);
        if (handler == null) {
            System.out.println("no handler for activity " + args[0]);
            return;
        }
        for (int i = 1; i < args.length; i++) {
            String control = args[i], event = args[++i];
            String data = i + 1 < args.length && !args[i + 1].contains("=") && !args[i + 1].equals("--") ? args[++i] : "";
            for (; i + 1 < args.length && !args[i + 1].equals("--"); i++) {
                String[] nameValue = args[i + 1].split("=", 2);
                Matcher cell = CELL.matcher(nameValue[0]);
                if (cell.matches()) ifr.setTableCellValue(cell.group(1), Integer.parseInt(cell.group(2)), cell.group(3), nameValue[1]);
                else ifr.setValue(nameValue[0], nameValue[1]);
            }
            i++;
            System.out.println("result of " + control + ": " + handler.executeServerEvent(ifr, control, event, data));
        }
        System.out.println("values: " + new TreeMap<>(ifr.values));
        System.out.println("styles: " + new TreeMap<>(ifr.styles));
        for (Map.Entry<String, ?> grid : new TreeMap<>(ifr.grids).entrySet()) System.out.println("grid " + grid.getKey() + ": " + grid.getValue());
        System.out.println("combos: " + new TreeMap<>(ifr.combos));
    }
}

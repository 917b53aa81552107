/*
 * Stand-in for the forms engine's part in running 006_garlevel's handlers: it creates the project's
 * listener (com.garlevel.iforms.user.IFormListener), asks it for the handler of the form's activity
 * (getClassInstance) and hands the server event to that handler (executeServerEvent).
 *
 * The handlers' server addresses (settings garlevel.jtsIp, garlevel.jtsPort, garlevel.brmsHost) point at
 * 127.0.0.1 unless set.
 *
 * Run: java com.garlevel.iforms.engine.FormsEngine ACTIVITY CONTROL EVENT [DATA] [control=value ...]
 * (the class path holds 006_garlevel, its dependencies and its schema file). Prints the handler's
 * answer and the form's values and styles afterwards.
 */
package com.garlevel.iforms.engine;

import com.garlevel.iforms.custom.IFormListenerFactory;
import com.garlevel.iforms.custom.IFormReference;
import com.garlevel.iforms.custom.IFormServerEventHandler;

public class FormsEngine {
    public static final String LISTENER = System.getProperty("iforms.listener", "com.garlevel.iforms.user.IFormListener");
    public static final String SCHEMA = System.getProperty("iforms.schema", "iforms/schema.sql");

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
        int i = 3;
        String data = args.length > 3 && !args[3].contains("=") ? args[i++] : "";
        for (; i < args.length; i++) {
            String[] nameValue = args[i].split("=", 2);
            ifr.setValue(nameValue[0], nameValue[1]);
        }
        System.out.println("result: " + serverEvent(ifr, args[1], args[2], data));
        System.out.println("values: " + ifr.values);
        System.out.println("styles: " + ifr.styles);
    }
}

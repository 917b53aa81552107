package com.garlevel.workstep;

import com.garlevel.iforms.engine.FormsEngine;
import com.garlevel.iforms.engine.MemoryFormReference;

/** The forms engine's stand-in as the tests drive it: a fresh form of an activity, rows put in, one event. */
class Forms {
    static final String WI = "WI-1";

    static MemoryFormReference form(String activity, String... sql) throws Exception {
        MemoryFormReference ifr = new MemoryFormReference(activity, WI);
        for (String s : sql) {
            if (ifr.saveDataInDB(s) < 0) throw new IllegalArgumentException(s);
        }
        return ifr;
    }

    static String event(MemoryFormReference ifr, String control, String event, String data) throws Exception {
        return FormsEngine.serverEvent(ifr, control, event, data);
    }
}

/*
 * Points BrmsService at a BrmsStandIn through the garlevel.brmsHost property and checks the margin
 * returned for the same input, first with no rate stored and then after a rate is put for NGT02.
 */
package com.garlevel.iforms.user;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garlevel.iforms.engine.MemoryFormReference;
import org.junit.jupiter.api.Test;
import standin.brms.BrmsStandIn;

/** The rules call: BrmsService.executeCustomService sends the margin ruleset to the rules service. */
public class RulesCallTest {
    @Test
    void marginComesFromTheRuleOfThePlanAndAnUnknownPlanGivesNone() throws Exception {
        BrmsStandIn rules = new BrmsStandIn(0);
        // The host and port the service reads; cleared in finally so later tests do not reach a
        // stopped service.
        System.setProperty("garlevel.brmsHost", "127.0.0.1:" + rules.port());
        try {
            MemoryFormReference ifr = new MemoryFormReference("Underwriting", "WI-1");
            String control = "<InParams><value1>1</value1></InParams>";
            // With no rate stored, the margin element is present but empty.
            assertEquals("<data><margin></margin></data>", new BrmsService().executeCustomService(null, ifr, control, "", ""));

            rules.putRate("NGT02", "2.5");
            // After putRate, the margin comes back with two decimals.
            assertEquals("<data><margin>25000.00</margin></data>", new BrmsService().executeCustomService(null, ifr, control, "", ""));
        } finally {
            rules.stop();
            System.clearProperty("garlevel.brmsHost");
        }
    }
}

package com.garlevel.workstep;

import static com.garlevel.workstep.Forms.WI;
import static com.garlevel.workstep.Forms.event;
import static com.garlevel.workstep.Forms.form;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garlevel.iforms.engine.MemoryFormReference;
import org.junit.jupiter.api.Test;

/** Recovery submission: the recoverable depreciation by the vehicle's age in months. */
public class RecoveryTest {
    static String depreciation(int daysSinceRegistration) throws Exception {
        MemoryFormReference ifr = form("Recovery_Submission",
                "INSERT INTO NG_OIC_VEHICLE_DETAILS (wiName, Vehicle_Registration_Date) VALUES ('" + WI + "', DATEADD(DAY, -"
                        + daysSinceRegistration + ", CURRENT_DATE))");
        event(ifr, "setDepreciationPer", "change", WI);
        return (String) ifr.getValue("Q_Recoverable_Settlement_Depericiation_Per");
    }

    @Test
    void depreciationIsNoneInTheFirstYearThen15Then30() throws Exception {
        assertEquals("0", depreciation(100));
        assertEquals("15", depreciation(400));
        assertEquals("30", depreciation(800));
        assertEquals("", depreciation(1200));
    }
}

/*
 * Fires salvage form events against seeded master and work-item tables and checks the settlement
 * fields they fill. The tests cover commission and VAT from this year's rates, the third-party
 * insurer case, the inwards form's vehicle and insurer data, and the buyer lookup.
 */
package com.garlevel.workstep;

import static com.garlevel.workstep.Forms.WI;
import static com.garlevel.workstep.Forms.event;
import static com.garlevel.workstep.Forms.form;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garlevel.iforms.engine.MemoryFormReference;
import org.junit.jupiter.api.Test;

/** The salvage form: the salvage settlement of the own vehicle and the buyer lookup. */
public class SalvageTest {
    @Test
    void salvageSettlementTakesThisYearsCopartCommissionAndVat() throws Exception {
        // The rate row is keyed by the current year so it matches whenever the test runs. 10 acts
        // as the commission percentage and 0.05 as the VAT rate in the numbers below.
        MemoryFormReference ifr = form("Salvage", "INSERT INTO NG_OIC_Salvage_Copart_Master VALUES (YEAR(GETDATE()), '10', '0.05')",
                "INSERT INTO NG_OIC_Total_Loss (winame, Total_Loss_Calculation_Type, Net_Amount, Agreed_Amount) VALUES ('" + WI
                        + "', 'Net', '5000', '')");
        ifr.setValue("WI_Name", WI);
        ifr.setValue("Q_SALVAGE_DETAILS_Actual_Salvage_Amount", "20000");
        event(ifr, "setODDetails", "change", "");
        // Worked numbers on a salvage of 20000: commission at 10% is 2000, VAT on the commission
        // is 0.05 × 2000 = 100, and VAT on the salvage is 0.05 × 20000 = 1000.
        assertEquals("2000.0", ifr.getValue("Q_SALVAGE_SETTLEMENT_Copart_Commission"));
        assertEquals("100.0", ifr.getValue("Q_SALVAGE_SETTLEMENT_Copart_Vat"));
        assertEquals("1000.0", ifr.getValue("Q_SALVAGE_SETTLEMENT_VAT_Amount"));
        // Recovered is the salvage less the commission and its VAT: 20000 − 2000 − 100 = 17900.
        // The 1000 VAT amount is not taken off.
        assertEquals("17900.0", ifr.getValue("Q_SALVAGE_SETTLEMENT_Amount_Recovered"));
        // With the Net calculation type, the net amount 5000 is set against the salvage: 5000 /
        // 20000 × 100 = 25.
        assertEquals("25.0", ifr.getValue("Q_SALVAGE_SETTLEMENT_Salvage_Recovery_Percentage"));
    }

    @Test
    void salvageOfAThirdPartyInsurerCaseIsPayableToThatInsurer() throws Exception {
        // A case notified by TPI makes the salvage payable to the insurer named in the work item's
        // TPI details row.
        MemoryFormReference ifr = form("Salvage",
                "INSERT INTO NG_OIC_CLAIM_DETAILS (wiName, Case_Notified_By, Date_Of_Loss) VALUES ('" + WI + "', 'TPI', '02/03/2024')",
                "INSERT INTO NG_OIC_TPI_DETAILS VALUES ('" + WI + "', 'Gulf Insurance', '01/01/2024', '80000')");
        ifr.setValue("WI_Name", WI);
        ifr.setValue("Q_SALVAGE_DETAILS_Actual_Salvage_Amount", "20000");
        event(ifr, "setTPIDetails", "change", "");
        assertEquals("TPI Payable", ifr.getValue("Q_SALVAGE_SETTLEMENT_TPI_Case_Type"));
        assertEquals("Gulf Insurance", ifr.getValue("Q_SALVAGE_SETTLEMENT_TPI_TPI_Company_Name"));
        assertEquals("80000", ifr.getValue("Q_SALVAGE_SETTLEMENT_TPI_TPI_Sum_Insured"));
        assertEquals("02/03/2024", ifr.getValue("Q_SALVAGE_SETTLEMENT_TPI_Date_of_Loss"));
        // Indemnity is the actual salvage amount, and no commission is filled for this case type.
        assertEquals("20000", ifr.getValue("Q_SALVAGE_SETTLEMENT_TPI_Indemnity_Amount"));
        assertEquals("", ifr.getValue("Q_SALVAGE_SETTLEMENT_TPI_Copart_Commission"));
    }

    @Test
    void thirdPartyInsurerSalvageIsFilledFromTheVehicleSurveyAndInsurerOfTheWorkItem() throws Exception {
        // Each of the four rows is keyed by the work item. populate_data reads chassis, usage,
        // location and insurer name from them without any form field being set first.
        MemoryFormReference ifr = form("Salvage_TPI_Inwards",
                "INSERT INTO NG_ADNIC_MC_EXT_TABLE (WI_Name, make, model, ChassisNo) VALUES ('" + WI + "', 'MK1', 'MD1', 'CH-77')",
                "INSERT INTO NG_ADNIC_Vehicle_Details (wiName, Manufacturing_Year, VEHICLE_USG) VALUES ('" + WI + "', '2021', 'Private')",
                "INSERT INTO NG_ADNIC_SURVEY_DETAILS VALUES ('" + WI + "', 'Yard 4')",
                "INSERT INTO NG_ADNIC_TPI_DETAILS (wiName, Company_Name) VALUES ('" + WI + "', 'Gulf Insurance')");
        event(ifr, "populate_data", "", "");
        assertEquals("CH-77", ifr.getValue("Q_SALVAGE_SETTLEMENT_TPI_chassis_number"));
        assertEquals("Private", ifr.getValue("Q_SALVAGE_SETTLEMENT_TPI_vehicle_usage"));
        assertEquals("Yard 4", ifr.getValue("Q_SALVAGE_SETTLEMENT_TPI_vehicle_location"));
        assertEquals("Gulf Insurance", ifr.getValue("Q_SALVAGE_SETTLEMENT_TPI_TPI_Company_Name"));
    }

    @Test
    void buyerCodeAndNameAreLookedUpInTheBuyersList() throws Exception {
        MemoryFormReference ifr = form("Salvage", "INSERT INTO NG_OIC_SalvageBuyersList VALUES ('Gulf Auctions', 'B-7')",
                "INSERT INTO NG_OIC_SalvageBuyersList VALUES ('Desert Salvage', 'B-8')");
        // Code and name start out pointing at different buyers. The event keeps the name and
        // replaces the code with that buyer's code, B-7.
        ifr.setValue("Q_SALVAGE_DETAILS_C_OIC_SALVAGE_DETAILS_BUYER_DETAILS_Buyercode", "B-8");
        ifr.setValue("Q_SALVAGE_DETAILS_C_OIC_SALVAGE_DETAILS_BUYER_DETAILS_Buyername", "Gulf Auctions");
        event(ifr, "setBuyerDetails", "change", "");
        assertEquals("B-7", ifr.getValue("Q_SALVAGE_DETAILS_C_OIC_SALVAGE_DETAILS_BUYER_DETAILS_Buyercode"));
        assertEquals("Gulf Auctions", ifr.getValue("Q_SALVAGE_DETAILS_C_OIC_SALVAGE_DETAILS_BUYER_DETAILS_Buyername"));
    }
}

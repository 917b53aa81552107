/*
 * Stand-in for stored procedures of the forms engine's database that the claims handlers call and the
 * tree does not hold. Registered as H2 aliases by the schema file (FormsEngine.SCHEMA). Those that
 * give rows read the tables of that schema; H2 first calls them to learn their columns (with a
 * connection whose URL is jdbc:columnlist:connection), when they change nothing.
 */
package com.garlevel.iforms.engine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;

public class StoredProcedures {
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy/MM/dd");
    private static final DateTimeFormatter US_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    /** The rows of both claim checks: other work items of the same policy and chassis, with the same date of loss and police report. */
    private static final String CLAIMS = "SELECT e.CaseNotifiedBy, w.ActivityName, e.WI_Name, e.ClaimNo, d.TypeofLoss, d.Accident_Type,"
            + " e.DateOfLoss, e.policereportNo, s.chassis_no, s.Insured, s.plate_number FROM NG_ADNIC_MC_EXT_TABLE e"
            + " JOIN NG_ADNIC_SEARCH_POLICY_SUBFORM s ON s.wiName = e.WI_Name"
            + " LEFT JOIN NG_ADNIC_CLAIM_DETAILS d ON d.wiName = e.WI_Name"
            + " LEFT JOIN WFINSTRUMENTTABLE w ON w.ProcessInstanceID = e.WI_Name"
            + " WHERE e.WI_Name <> ? AND s.policy_no = ? AND s.chassis_no = ? AND LEFT(e.DateOfLoss, 10) = ?"
            + " AND COALESCE(e.policereportNo, '') = ?";

    /** NG_ADNIC_Calculate_AGE(date of birth, date of loss), both yyyy/MM/dd: the age in whole years on the date of loss. */
    public static int calculateAge(String dateOfBirth, String dateOfLoss) {
        return Period.between(LocalDate.parse(dateOfBirth, DATE), LocalDate.parse(dateOfLoss, DATE)).getYears();
    }

    /**
     * NG_ADNIC_Existing_CHECK_2(work item, policy, police report, chassis, date of loss MM/dd/yyyy, time of loss): the
     * claims of other work items on the same policy and chassis with the same date of loss (stored yyyy-MM-dd) and
     * police report. Columns: notified by, current workstep, work item, claim, damage type, cover, date of loss,
     * police report, chassis, insured name, plate.
     */
    public static ResultSet existingCheck(Connection c, String workItem, String policyNo, String policeReportNo, String chassisNo,
            String dateOfLoss, String timeOfLoss) throws SQLException {
        return query(c, CLAIMS, workItem, policyNo, chassisNo, isoDate(dateOfLoss), policeReportNo);
    }

    /**
     * NG_ADNIC_Duplicate_CHECK_2(work item, policy, chassis, police report, date of loss MM/dd/yyyy, time of loss,
     * notified by, accident type, type of loss, the form's chassis, plate, type of recovery): the existing claims
     * (as above) that also have the same time of loss, notifier, accident type and type of loss. The form's chassis,
     * plate and type of recovery are not compared (the chassis is the policy's).
     */
    public static ResultSet duplicateCheck(Connection c, String workItem, String policyNo, String chassisNo, String policeReportNo,
            String dateOfLoss, String timeOfLoss, String caseNotifiedBy, String accidentType, String typeOfLoss,
            String formChassisNo, String plateNumber, String typeOfRecovery) throws SQLException {
        return query(c, CLAIMS + " AND COALESCE(e.TIME_OF_LOSS, '') = ? AND e.CaseNotifiedBy = ? AND d.Accident_Type = ?"
                + " AND d.TypeofLoss = ?", workItem, policyNo, chassisNo, isoDate(dateOfLoss), policeReportNo, timeOfLoss,
                caseNotifiedBy, accidentType, typeOfLoss);
    }

    /**
     * NG_OIC_POPULATE_EXPENSE(work item): gives the work item its expense details (parent mapping = the work item)
     * and one expense line of amount 0 for each garage expense of the master that it does not hold yet. Gives the
     * work item's expense lines.
     */
    public static ResultSet populateExpense(Connection c, String workItem) throws SQLException {
        if (!columnsOnly(c)) {
            update(c, "INSERT INTO NG_OIC_EXPENSE_DETAILS (winame, parentmapping) SELECT ?, ? WHERE NOT EXISTS"
                    + " (SELECT 1 FROM NG_OIC_EXPENSE_DETAILS WHERE winame = ?)", workItem, workItem, workItem);
            update(c, "INSERT INTO NG_OIC_EXPENSE_DETAILS_GRID (ChildMapping, Expense_Type, Invoice_Amount)"
                    + " SELECT d.parentmapping, m.EstimateDetails, '0' FROM NG_OIC_EXPENSE_DETAILS d, NG_OIC_Garage_Expense_Master m"
                    + " WHERE d.winame = ? AND NOT EXISTS (SELECT 1 FROM NG_OIC_EXPENSE_DETAILS_GRID g"
                    + " WHERE g.ChildMapping = d.parentmapping AND g.Expense_Type = m.EstimateDetails)", workItem);
        }
        return query(c, "SELECT g.Expense_Type, g.Invoice_Amount FROM NG_OIC_EXPENSE_DETAILS_GRID g"
                + " JOIN NG_OIC_EXPENSE_DETAILS d ON g.ChildMapping = d.parentmapping WHERE d.winame = ?", workItem);
    }

    /**
     * NG_ADNIC_AGENCY_EMAIL(work item, source system, -, -): queues the e-mail to the work item's agency (its repairer,
     * in the agency master of the source system) carrying the one-time password last issued to it for the work item.
     * Gives the queued mails of the work item: agency code, agency name, status.
     */
    public static ResultSet agencyEmail(Connection c, String workItem, String sourceSystem, String unused1, String unused2)
            throws SQLException {
        if (!columnsOnly(c)) {
            update(c, "INSERT INTO NG_ADNIC_AGENCY_MAIL_QUEUE (winame, agency_code, agency_name, source_system, otp, queued_time, status)"
                    + " SELECT r.winame, a.CUSTOMER_CODE, a.CUSTOMERNAME, a.SOURCE_SYSTEM, (SELECT TOP 1 u.OTP FROM UserTxnInfoTable u"
                    + " WHERE u.WorkItem = r.winame AND u.Reference = a.CUSTOMER_CODE ORDER BY u.CreatedTime DESC), ?, 'Queued'"
                    + " FROM NG_ADNIC_REPAIRER_DETAILS r JOIN NG_ADNIC_AGENCY_MASTER a ON a.CUSTOMER_CODE = r.repairer_name"
                    + " WHERE r.winame = ? AND a.SOURCE_SYSTEM = ?", LocalDateTime.now().toString(), workItem, sourceSystem);
        }
        return query(c, "SELECT agency_code, agency_name, status FROM NG_ADNIC_AGENCY_MAIL_QUEUE WHERE winame = ?", workItem);
    }

    private static boolean columnsOnly(Connection c) throws SQLException {
        return c.getMetaData().getURL().equals("jdbc:columnlist:connection");
    }

    private static String isoDate(String usDate) {
        return usDate == null || usDate.isBlank() ? "" : LocalDate.parse(usDate, US_DATE).toString();
    }

    private static PreparedStatement prepare(Connection c, String sql, Object... values) throws SQLException {
        PreparedStatement st = c.prepareStatement(sql);
        for (int i = 0; i < values.length; i++) st.setObject(i + 1, values[i]);
        return st;
    }

    private static ResultSet query(Connection c, String sql, Object... values) throws SQLException {
        return prepare(c, sql, values).executeQuery();
    }

    private static void update(Connection c, String sql, Object... values) throws SQLException {
        try (PreparedStatement st = prepare(c, sql, values)) {
            st.executeUpdate();
        }
    }
}

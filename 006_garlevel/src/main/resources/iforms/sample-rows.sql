-- Sample rows for the forms engine's runner (setting iforms.rows): the work item WI-1 of policy MOT-100
-- (chassis CH-77, as standin/integration/records.json holds it) as its form saved them, and an earlier
-- work item WI-0 that reported a loss of the same day and police report (2 March 2024, PR-5) at 09:40;
-- WI-1's is at 10:15.
INSERT INTO NG_ADNIC_USER_MASTER VALUES ('claims1', 'INS_CLAIMS1', 'CIMS_CLAIMS1');
INSERT INTO NG_ADNIC_MAKE_MODEL_MASTER VALUES ('Toyota', 'Corolla', 'MK1', 'MD1', 'INSIS', 'SED', 'Sedan');
INSERT INTO NG_ADNIC_COLOR VALUES ('White', 'C1', 'INSIS');
INSERT INTO NG_ADNIC_CLAIM_DETAILS_CONDITION_MASTER (Request_notified_by, COVER_DESCRIPTION, Damage_Type, SOURCE_SYSTEM,
  COVER_TYPE, RISK_TYPE, Type_of_Loss, Type_of_Loss_code) VALUES ('OD', 'Collision', 'Own Damage', 'INSIS', 'CMOT1', 'OD', 'OWN', 'L1');
INSERT INTO NG_ADNIC_JSON_GenerateClaim VALUES ('ClaimDetails', 'false', 'OD', 'OWN');
INSERT INTO NG_ADNIC_CASE_NOTIFIED_BY_MASTER VALUES ('11', 'FNOL_Team', 'INSIS', 'OD');
INSERT INTO NG_OIC_CLAIM_STATUS_MASTER VALUES ('FNOL_Team', 'N', 'Open', 'Intimated');
INSERT INTO NG_OIC_CLAIM_STATUS_MASTER VALUES ('FNOL_Team', 'Y', 'Open', 'Registered');

INSERT INTO NG_ADNIC_MC_EXT_TABLE (WI_Name, CaseNotifiedBy, SOURCE_SYSTEM, IsDuplicate, PolicyNo, policereportNo, DateOfLoss,
  TIME_OF_LOSS) VALUES ('WI-1', 'OD', 'INSIS', 'false', 'MOT-100', 'PR-5', '2024-03-02', '10:15');
INSERT INTO NG_ADNIC_SEARCH_POLICY_SUBFORM (wiName, policy_id, vehicle_sequence_no, policy_no, chassis_no, plate_number, ChildMapping,
  expiry_date, Insured) VALUES ('WI-1', '9001', '1', 'MOT-100', 'CH-77', 'P-1', 'M1', '31/12/2024', 'Sam Driver');
INSERT INTO NG_ADNIC_Cover_Details (SubChildMapping, Cover_Code, COVERDESCRIPTION) VALUES ('M1', 'CMOT1', 'Own Damage');
INSERT INTO NG_ADNIC_FETCHPOLICY_DRIVER (SubChildMapping, insertionOrderId, Name, gender, licenseNo, expiryDate, emiratesId,
  tc_number, nationality, Date_Of_Birth) VALUES ('M1', '1', 'Sam Driver', 'Male', 'L-5521', '01-Jun-27', '784-1985-0000001-1',
  'TC-1', 'UAE', '15/04/1985');
INSERT INTO NG_ADNIC_CLAIM_DETAILS (wiName, Accident_Type, TypeofLoss, RECOVERY, INTIMATION_REC_DATE) VALUES ('WI-1', 'Collision',
  'Own Damage', 'false', '2024-03-03');
INSERT INTO WFINSTRUMENTTABLE VALUES ('WI-1', '1', 'FNOL_Team', TIMESTAMP '2024-03-03 09:00:00');

INSERT INTO NG_ADNIC_MC_EXT_TABLE (WI_Name, ClaimNo, CaseNotifiedBy, SOURCE_SYSTEM, PolicyNo, policereportNo, DateOfLoss,
  TIME_OF_LOSS) VALUES ('WI-0', 'CLM-2024-0007', 'OD', 'INSIS', 'MOT-100', 'PR-5', '2024-03-02', '09:40');
INSERT INTO NG_ADNIC_SEARCH_POLICY_SUBFORM (wiName, policy_id, policy_no, chassis_no, plate_number, Insured)
  VALUES ('WI-0', '9001', 'MOT-100', 'CH-77', 'P-1', 'Sam Driver');
INSERT INTO NG_ADNIC_CLAIM_DETAILS (wiName, Accident_Type, TypeofLoss) VALUES ('WI-0', 'Collision', 'Own Damage');
INSERT INTO WFINSTRUMENTTABLE VALUES ('WI-0', '1', 'Surveyor', TIMESTAMP '2024-03-02 12:00:00');

-- The tables the claims handlers' jobs read, in their plainest form (every column text), for the
-- forms engine's stand-in database (H2 in MSSQLServer mode). Names as the handlers' SQL writes them;
-- the dbo schema is the default, as on the server.
CREATE SCHEMA IF NOT EXISTS dbo;
SET SCHEMA dbo;

-- the work item's case data and its sections
CREATE TABLE NG_ADNIC_MC_EXT_TABLE (WI_Name VARCHAR, ItemIndex VARCHAR, ClaimNo VARCHAR, claimReferenceNo VARCHAR,
  CaseNotifiedBy VARCHAR, SOURCE_SYSTEM VARCHAR, SurveyorName VARCHAR, CH_Recovery_type VARCHAR,
  Recovery_Total_Loss_Approval VARCHAR, Recovery_Response_From_TPI VARCHAR, Recovery_Reason_For_Rejection VARCHAR,
  LOU_TPI_Response VARCHAR, LOU_Recov_reject_reason VARCHAR,
  TPI_Total_Loss_Approval VARCHAR, TPI_Reason_For_Rejection VARCHAR, TPI_Response_TO_TPI VARCHAR);
CREATE TABLE NG_ADNIC_CLAIM_DETAILS_CONDITION_MASTER (Request_notified_by VARCHAR, COVER_DESCRIPTION VARCHAR,
  Damage_Type VARCHAR, Recovery_Selected VARCHAR, SOURCE_SYSTEM VARCHAR, Section_names VARCHAR);
CREATE TABLE NG_ADNIC_SEARCH_POLICY_SUBFORM (wiName VARCHAR, Period_of_Insurance VARCHAR, Sum_Insured VARCHAR,
  policy_id VARCHAR, vehicle_sequence_no VARCHAR, policy_no VARCHAR, plate_number VARCHAR,
  year_of_manufacture VARCHAR, chassis_no VARCHAR, ChildMapping VARCHAR);
CREATE TABLE NG_ADNIC_Vehicle_Details (wiName VARCHAR, INSURED_VAL VARCHAR, Vehicle_Registration_Date VARCHAR);

-- recovery (Recovery_Submission)
CREATE TABLE NG_ADNIC_Recovery_RecovDtl (InsertionOrderID VARCHAR, WIName VARCHAR, RecoveryCase VARCHAR,
  SendToRecovery VARCHAR, RepairRespTPI VARCHAR, RepairRespDate VARCHAR, RepairAmtApprov VARCHAR, LOURespTPI VARCHAR,
  LOURespDate VARCHAR, LOUAmtApprov VARCHAR, NumberOfDays VARCHAR, AmtApprovedByADNIC VARCHAR, TotalLoss VARCHAR,
  TotalLossAppRes VARCHAR, ReasonOfRejection VARCHAR, Legal_Action VARCHAR, Dispute VARCHAR, NoOfDays VARCHAR,
  LOUReasonForRejection VARCHAR, TPI_NOTES VARCHAR, TPI_Claim_no VARCHAR);
CREATE TABLE NG_ADNIC_Recovery_TPRecovDtl (InsCompanyName VARCHAR, PolicyNo VARCHAR, TPClaimNo VARCHAR,
  NotifTPIDate VARCHAR, IndiviRecov VARCHAR, Name VARCHAR, MobileNo VARCHAR, Address VARCHAR, VehPlateNo VARCHAR,
  Make VARCHAR, Modle VARCHAR, ManufYear VARCHAR, InsertionOrderID VARCHAR, WIName VARCHAR, year_date VARCHAR,
  Model_of_the_Vehicle VARCHAR, COMPANY_CODE VARCHAR, OUTSTNDING_RECOVERY VARCHAR, XPECTED_RECOVERY VARCHAR,
  CHASIS_NUMBER VARCHAR, Recovery_type VARCHAR, Company_Branch VARCHAR, First_name VARCHAR, Last_name VARCHAR,
  CC_EMAIL VARCHAR);

-- third-party insurer inwards (TPI_Inwards)
CREATE TABLE NG_ADNIC_Inward_TPIApprovDtl (RecovCase VARCHAR, SendtoRecovery VARCHAR, NotifTPIDate VARCHAR,
  RepairRespTPI VARCHAR, RepairRespDate VARCHAR, RepairAmtApprov VARCHAR, LOURespTPI VARCHAR, LOURespDate VARCHAR,
  LOUAmtApprov VARCHAR, LOUNoDays VARCHAR, InsertionOrderID VARCHAR, WIName VARCHAR, InsuranceCompany VARCHAR,
  Total_loss VARCHAR, ReasonForRejection VARCHAR, TotalLossApprovalResponse VARCHAR, ReasonForRejection1 VARCHAR,
  Legal_Dispute VARCHAR, TPI_REMARKS VARCHAR, Company_code VARCHAR, Company_Branch VARCHAR, Market_value VARCHAR,
  TPI_Salvage_amount VARCHAR, Depreciation VARCHAR, Depreciation_amount VARCHAR, Net_amount VARCHAR,
  TPI_Claim_no VARCHAR);
CREATE TABLE NG_ADNIC_TPI_DETAILS (wiName VARCHAR, Claim_Above_Notification_Threshold VARCHAR,
  Claim_Notification_Received VARCHAR, Notification_Date VARCHAR, Rent_A_Car_Notification_Received VARCHAR,
  Claim_Final_Document_Received VARCHAR, Repairer_Type VARCHAR, Claim_Type VARCHAR, Company_Name VARCHAR,
  Company_EMail_Id VARCHAR, Claim_No VARCHAR, Policy_No VARCHAR, Insured_Name VARCHAR, Sum_Insured VARCHAR,
  Policy_Inception_Date VARCHAR, Policy_Expiry_Date VARCHAR, Policy_Depreciation VARCHAR, Vehicle_Location VARCHAR,
  Vehicle_Registration_No VARCHAR, Chassis_No VARCHAR, TPI_Estimated_Amount VARCHAR, TPI_Claim_Amount VARCHAR,
  Documents_Arranged VARCHAR, insertionOrderId VARCHAR, Depreciation_Percentage VARCHAR, Depreciation_Amt VARCHAR,
  ADNIC_Approved_amount VARCHAR, Repairer_Condition VARCHAR, Surveyor VARCHAR, RepairerName VARCHAR, CODE VARCHAR,
  COMPANY_CODE VARCHAR, Policy_Type VARCHAR, ACCOUNT_BRANCH VARCHAR);

-- estimates (Review_and_action)
CREATE TABLE NG_ADNIC_PORTAL_ESTIMATE_EXT (Workitem_Name VARCHAR, Estimate_Number VARCHAR, Estimate_Date VARCHAR,
  Repairer_Name VARCHAR, Repair_Condition VARCHAR, Repair_Type VARCHAR, First_Visit_Date VARCHAR,
  First_Visit_Time VARCHAR, Parts_Available VARCHAR, Days_Needed_Parts VARCHAR, Est_Repair_Start_Date VARCHAR,
  Est_Repair_Completion_Date VARCHAR, Notes VARCHAR, Lumpsum VARCHAR, Lumpsum_Est_Amount VARCHAR,
  Lumpsum_Discount VARCHAR, Lumpsum_Final_Est_Amount VARCHAR, Repairer_Location VARCHAR, UNIQUE_ID VARCHAR);
CREATE TABLE NG_ADNIC_Survey_Estimate (winame VARCHAR, notes VARCHAR, Lumpsum_discount VARCHAR,
  Lumpsum_estimate_amount VARCHAR, FINAL_ESTIMATE_LUMPSUM VARCHAR, ParentMapping VARCHAR);
CREATE TABLE NG_ADNIC_PORTAL_EST_PART_EST (FOREIGN_KEY VARCHAR, Part_Type VARCHAR, Part_Name VARCHAR, Repair VARCHAR,
  Replace VARCHAR, Cost VARCHAR, Discount VARCHAR, Estimate_Amount VARCHAR);
CREATE TABLE NG_ADNIC_PORTAL_EST_OTH_EST (FOREIGN_KEY VARCHAR, Item VARCHAR, Estimate_Amount VARCHAR, Discount VARCHAR,
  Final_Estimate_Amount VARCHAR);
CREATE TABLE NG_ADNIC_PART_ESTIMATE_GRID (ChildMapping VARCHAR, PART_Type VARCHAR, PART_Name VARCHAR, REPAIR VARCHAR,
  REPLACE VARCHAR, COST VARCHAR, DISCOUNT VARCHAR, ESTIMATE_Amount VARCHAR);
CREATE TABLE NG_ADNIC_ITEM_ESTIMATE_DTLS (Child_Mapping VARCHAR, Item VARCHAR, Estimate_Amount VARCHAR, Discount VARCHAR,
  Final_Estimate VARCHAR);

-- repairers: agencies, KPG garages and non-KPG garage groups
CREATE TABLE NG_ADNIC_AGENCY_MASTER (CUSTOMERNAME VARCHAR, CUSTOMER_CODE VARCHAR);
CREATE TABLE NG_ADNIC_KPG_GARAGE (garage VARCHAR, Garage_code VARCHAR);
CREATE TABLE NG_ADNIC_NON_KPG_GARAGE (GARAGE_NAME VARCHAR, GARAGE_CODE VARCHAR);
CREATE TABLE NG_ADNIC_NON_KPG_GROUP (GROUP_ID VARCHAR);
CREATE TABLE NG_ADNIC_NON_KPG_GROUP_MEMBER (GARAGE_CODE VARCHAR, GROUP_ID VARCHAR);

-- claim status by activity
CREATE TABLE NG_OIC_CLAIM_STATUS_MASTER (ActivityName VARCHAR, Condition VARCHAR, Claim_Status VARCHAR,
  Sub_Claim_Status VARCHAR);

-- documents of the work item (the server's own tables) and the mandatory-document master
CREATE TABLE PDBDocument (DocumentIndex VARCHAR, Name VARCHAR, Owner VARCHAR, CreatedDateTime VARCHAR,
  ImageIndex VARCHAR, VolumeId VARCHAR);
CREATE TABLE PDBDocumentContent (ParentFolderIndex VARCHAR, DocumentIndex VARCHAR);
CREATE TABLE PDBFolder (FolderIndex VARCHAR, Name VARCHAR);
CREATE TABLE pdbuser (UserIndex VARCHAR, UserName VARCHAR);
CREATE TABLE NG_ADNIC_Document_MASTER (DocumentName VARCHAR, Mandatory VARCHAR, WorkStep VARCHAR);
CREATE TABLE WFINSTRUMENTTABLE (ProcessInstanceID VARCHAR, WorkItemId VARCHAR, ActivityName VARCHAR);

-- core users and the integration calls' log
CREATE TABLE NG_ADNIC_USER_MASTER (newgen_user_id VARCHAR, INSIS_USER_ID VARCHAR, CIMS_USER_ID VARCHAR);
CREATE TABLE NG_ADNIC_API_DETAILS (winame VARCHAR, api VARCHAR, request VARCHAR, response VARCHAR, timeTaken VARCHAR,
  request_time VARCHAR, response_time VARCHAR);
CREATE TABLE NG_ADNIC_RECOVERY_DETAILS (winame VARCHAR, referenceNo VARCHAR, claimNo VARCHAR, claimReferenceNo VARCHAR);

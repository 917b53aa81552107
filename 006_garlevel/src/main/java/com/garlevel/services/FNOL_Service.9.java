package com.garlevel.services;

import ISPack.CPISDocumentTxn;
import ISPack.ISUtil.JPDBRecoverDocData;
import ISPack.ISUtil.JPISException;
import ISPack.ISUtil.JPISIsIndex;

import com.garlevel.exception.CustomException;
import com.garlevel.exception.UserNotAuthorizedException;
import com.garlevel.iforms.logger.CustomLogger;
import com.garlevel.iforms.user.XMLParser;
import com.garlevel.iforms.xmlapi.IFormCallBroker;
import com.garlevel.util.CommonUtils;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class FNOL_Service extends CommonService {

    static Logger logger = Logger.getLogger(FNOL_Service.class);

    CustomLogger consoleLogger = new CustomLogger();
    public final String className = this.getClass().getSimpleName();

    public String callAddDocumentServiceOfProduct(byte[] bytes, String productSpecificDocName, String productSpecificDocExt, String productSpecificDocType, long productSpecificDocSize, String sessionIdOfProduct, String fileLocation) {
        try {

            JPISIsIndex m_objISIndex = new JPISIsIndex();
            JPDBRecoverDocData m_DBDataRes = new JPDBRecoverDocData();
            String jtsCabName = iFormReference.getObjGeneralData().getM_strEngineName();
            // store the file on the image server; the filled ISIndex is then referenced in NGOAddDocument
            CPISDocumentTxn.AddDocument_MT(null,iFormReference.getObjGeneralData().getM_strJTSIP() , (short) Short.parseShort(iFormReference.getObjGeneralData().getM_strJTSPORT()),jtsCabName,(short)Short.parseShort("1"),fileLocation,m_DBDataRes,"", m_objISIndex);
            String strInputXML = "<?xml version=\"1.0\"?>" +
                    "<NGOAddDocument_Input>" +
                    "<Option>NGOAddDocument</Option>" +
                    "<CabinetName>" + iFormReference.getObjGeneralData().getM_strEngineName() + "</CabinetName>" +
                    "<UserDBId>" + sessionIdOfProduct + "</UserDBId>" +
                    "<GroupIndex>0</GroupIndex>" +
                    "<Document>" +
                    "<VersionFlag>Y</VersionFlag>" +
                    "<ParentFolderIndex>" + iFormReference.getObjGeneralData().getM_strFolderId() + "</ParentFolderIndex>" +
                    "<DocumentName>" + productSpecificDocName + "</DocumentName>" +
                    "<CreatedByAppName>" + productSpecificDocExt + "</CreatedByAppName>" +
                    "<Comment></Comment>" +
                    "<VolumeIndex>" + iFormReference.getObjGeneralData().getM_iVolId() + "</VolumeIndex>" +
                    "<ISIndex>" + m_objISIndex.m_nDocIndex + "#" + m_objISIndex.m_sVolumeId + "#</ISIndex>" +
                    "<NoOfPages>1</NoOfPages>" +
                    "<DocumentType>" + productSpecificDocType + "</DocumentType>" +
                    "<DocumentSize>" + productSpecificDocSize + "</DocumentSize>" +
                    "<DataDefinition>" +
                    "<DataDefIndex></DataDefIndex>" +
                    "<Fields></Fields>" +
                    "</DataDefinition>" +
                    "</Document>" +
                    "</NGOAddDocument_Input>";
            // the session id is masked in the log
            consoleLogger.generateLog("inputXML : " + strInputXML.replace("<UserDBId>" + sessionIdOfProduct + "</UserDBId>", "<UserDBId>****</UserDBId>"), "ADNIC", "ADNIC");
            consoleLogger.generateLog("i : " + iFormReference.getObjGeneralData().getM_strJTSIP(), "ADNIC", "ADNIC");
            consoleLogger.generateLog("p : " + iFormReference.getObjGeneralData().getM_strJTSPORT(), "ADNIC", "ADNIC");
            consoleLogger.generateLog("s : " + iFormReference.getObjGeneralData().getM_strAppServerType(), "ADNIC", "ADNIC");

            String strOutputXML = IFormCallBroker.execute(strInputXML, iFormReference.getObjGeneralData().getM_strJTSIP(), Integer.valueOf(iFormReference.getObjGeneralData().getM_strJTSPORT()));
            consoleLogger.generateLog("outputXml : " + strOutputXML, "ADNIC", "ADNIC");
            XMLParser xmlParserLocal = new XMLParser();
            xmlParserLocal.setInputXML(strOutputXML);
            String lstrMainCode = xmlParserLocal.getValueOf("Status");
            consoleLogger.generateLog("lstrMainCode : " + lstrMainCode, "ADNIC", "ADNIC");

            if (Integer.parseInt(lstrMainCode) == 0) {
                consoleLogger.generateLog("Success : IFormCallBroker.execute call success", "ADNIC", "ADNIC");
            } else {
                consoleLogger.generateLog("Failure : IFormCallBroker.execute call fail", "ADNIC", "ADNIC");
                throw new CustomException("Error occurred while adding document to Work Item");
            }
            return strOutputXML;
        } catch (Exception e) {
            consoleLogger.generateLog("Exception : " + consoleLogger.stackTraceToString(e), "ADNIC", "ADNIC");
            throw new CustomException("Error occurred while adding doc to WI");
        } catch (JPISException e) {
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            consoleLogger.generateLog("JTS Exception " + errors.toString(), "ADNIC", "ADNIC");
            throw new CustomException("JPISException occurred while adding doc to WI");
        } catch (Throwable e) {
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            consoleLogger.generateLog("Exception " + errors.toString(), "ADNIC", "ADNIC");
            throw new CustomException("Exception occurred while adding doc to WI");
        }

    }
    public String checkUploadDoc() {

        String wiName=(String) iFormReference.getValue("WI_Name");
        String strQuery="SELECT a.Name,d.username,a.CreatedDateTime,a.DocumentIndex  FROM PDBDocument a,PDBFolder b, PDBDocumentContent c,pdbuser d WITH(NOLOCK) WHERE  a.DocumentIndex=c.DocumentIndex AND c.ParentFolderIndex=b.FolderIndex  and b.name  ='"+ String.valueOf(wiName).replace("'", "''")+"' and d.userindex=a.owner";
        consoleLogger.generateLog("checkUploadDoc Query : " + strQuery, className, className);
        iFormReference.clearTable("DocumentGrid");
        loadListView(iFormReference,strQuery, "Name,author,CreatedDateTime,DocumentIndex","DocumentGrid","Document Name,Processed By,Processed On,DocIndex");
        return "";

    }

    public JSONObject submitCheck(){
        logger.info("inside generate claim number " );
        JSONObject finalResponseJSON = new JSONObject();
        try {
            String decision = getControlValue("Decision");
            // select claimNo, isDuplicate for current wi
            String query = "SELECT claimNo,isduplicate FROM NG_ADNIC_MC_EXT_TABLE WHERE wi_name = '" + iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "'";
            List<List<String>> resultList = getDataFromDataBase(query);
            logger.info(" duplicate check query : " + query + " , result : " + resultList);

            if (!resultList.isEmpty() && resultList.get(0).get(1) != null && resultList.get(0).get(1).equalsIgnoreCase("true")){
                if (!decision.equalsIgnoreCase("Submit") && !iFormReference.getActivityName().equalsIgnoreCase("DiscrepancyHandler")) {
                    throw new CustomException("Duplicate Case. Decision must only be submit.");
                }else{
                    finalResponseJSON.put("status", "success");
                    finalResponseJSON.put("message", "valid");
                    return  finalResponseJSON;
                }
            }else if (decision.equalsIgnoreCase("Submit")){
                String claimNo = resultList.get(0).get(0);
                if (claimNo == null || claimNo.equals("")){
                    throw new CustomException("Click Generate Claim before submitting.");
                } else if (checkDocumentAttachedInWI(iFormReference,"Claim Acknowledgement Letter").equalsIgnoreCase("false")) {
                    throw new CustomException("Please generate <b>Claim Acknowledgement Letter</b> before submitting.");
                }else if (checkDocumentAttachedInWI(iFormReference,"Policy Schedule").equalsIgnoreCase("false")) {
                    throw new CustomException("Please generate <b>Policy Schedule</b> before submitting.");
                }
            }

            if(!decision.equalsIgnoreCase("Send for Claims Manager Approval")){
                String reserve = iFormReference.getValue("Q_Reserve_Details_net_resrv_amnt").toString();

                if(reserve.equals("") || Float.valueOf(reserve) == 0 ){
                    throw new CustomException("Please Enter Net Reserve amount.");
                }
            }

            finalResponseJSON.put("status", "success");
            finalResponseJSON.put("message", "valid");

        }catch (CustomException ex) {
            finalResponseJSON.put("status", "fail");
            finalResponseJSON.put("message", ex.getMessage());
            return finalResponseJSON;
        }  catch (Exception ex) {
            logger.error("Error occurred in submitCheck()", ex);
            finalResponseJSON.put("status", "fail");
            finalResponseJSON.put("message", "Some Error Occurred.");
        }
        return finalResponseJSON;
    }

    public JSONObject generateClaim(){
        consoleLogger.generateLog("inside generate claim number " ,"ADNIC","ADNIC");
        JSONObject finalResponseJSON = new JSONObject();
        String claimNo = "";
        String claimReferenceNo = "";
        try {
            consoleLogger.generateLog( iFormReference.getValue("Q_CLAIM_DETAILS_Government_Vehicle").toString(),"ADNIC","ADNIC");

            consoleLogger.generateLog( iFormReference.getValue("Q_CLAIMANT_DETAILS_VIP").toString(),"ADNIC","ADNIC");

            // government vehicles and VIP claimants skip the document checks
            if ( iFormReference.getValue("Q_CLAIM_DETAILS_Government_Vehicle").toString().equalsIgnoreCase("true") || iFormReference.getValue("Q_CLAIMANT_DETAILS_VIP").toString().equalsIgnoreCase("true")){

            }else {
                if (checkDocumentAttachedInWI(iFormReference,"Policy Schedule").equalsIgnoreCase("false")) {
                    throw new CustomException("Please generate <b>Policy Schedule</b> before generating claim.");
                }else {
                    JSONObject validateJSONObject = validateManadatoryDocByWorkStep("FNOL");
                    if ( validateJSONObject.get("status").equals("fail")) {
                        throw new CustomException(validateJSONObject.get("message").toString());
                    }
                }
            }

            String reserve = iFormReference.getValue("Q_Reserve_Details_net_resrv_amnt").toString();

            if(reserve.equals("") || Float.valueOf(reserve) == 0 ){
                throw new CustomException("Please Enter Net Reserve amount.");
            }

            // check duplicate case
            String query = "SELECT IsDuplicate FROM NG_ADNIC_MC_EXT_TABLE WHERE wi_name='" + iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "'";

            List<List<String>> duplicateCheckResultList = getDataFromDataBase(query);

            if (!duplicateCheckResultList.isEmpty() && String.valueOf(duplicateCheckResultList.get(0).get(0)).equalsIgnoreCase("true")) {
                throw new CustomException("Duplicate Case! Claim no. can't be generated.");
            }

            JSONObject inputObject = new JSONObject();
            inputObject.put("option", "GenerateClaim");

            JSONObject request = new JSONObject();

            String queryForJSONSections = " SELECT DISTINCT c.JSON_SECTION ,b.COVER_TYPE , b.RISK_TYPE , b.Type_of_Loss_code FROM " +
                    " NG_ADNIC_CLAIM_DETAILS a , NG_ADNIC_CLAIM_DETAILS_CONDITION_MASTER b ," +
                    "NG_ADNIC_JSON_GenerateClaim c , NG_ADNIC_MC_EXT_TABLE d " +
                    " WHERE a.Accident_Type=b.COVER_DESCRIPTION  AND a.TypeofLoss=b.Damage_Type  AND d.CaseNotifiedBy=b.Request_notified_by " +
                    " AND a.RECOVERY=c.RECOVERY  AND d.CaseNotifiedBy=c.Request_notified_by  AND b.Type_of_Loss = c.TYPE_OF_LOSS " +
                    " AND b.Request_notified_by=c.Request_notified_by  AND b.SOURCE_SYSTEM = d.SOURCE_SYSTEM " +
                    " AND a.wiName = '" + iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "' " +
                    " AND a.Accident_Type = '" + String.valueOf(iFormReference.getValue("Q_CLAIM_DETAILS_Accident_Type")).replace("'", "''") + "' " +
                    " AND a.TypeofLoss = '" + String.valueOf(iFormReference.getValue("Q_CLAIM_DETAILS_TypeofLoss")).replace("'", "''") + "' " +
                    " AND d.CaseNotifiedBy= '" + String.valueOf(iFormReference.getValue("CaseNotifiedBy")).replace("'", "''") + "' " +
                    "   AND c.RECOVERY = '" + String.valueOf(iFormReference.getValue("Q_CLAIM_DETAILS_recovery")).replace("'", "''") + "' "+
                    "  AND d.SOURCE_SYSTEM='"+ String.valueOf(getControlValue("SOURCE_SYSTEM")).replace("'", "''") + "' " ;


            List<List<String>> resultList = iFormReference.getDataFromDB(queryForJSONSections);
            consoleLogger.generateLog(queryForJSONSections + " query res :> " + resultList + " size : "+ resultList.size(), "ADNIC", "ADNIC");

            if (resultList.isEmpty()) {
                consoleLogger.generateLog(" throwing ex on empty result :> " + resultList, "ADNIC", "ADNIC");
                throw new CustomException("Invalid Data Entry");
            }

            String coverCode = resultList.get(0).get(1);
            String riskType = resultList.get(0).get(2);
            String typeOfLossCode = resultList.get(0).get(3);

            String[] jsonSectionList = resultList.get(0).get(0).split("##");
            for (String sectionName : jsonSectionList) {

                switch (sectionName) {
                    case "ClaimDetails":
                        request.put("ClaimDetails", getClaimDetailsSectionDataAsJSON(coverCode, riskType, typeOfLossCode));
                        break;
                    case "ClaimantDetails":
                        request.put("ClaimantDetails", getClaimantDetailsSectionDataAsJSON());
                        break;
                    case "BodilyInjuryDetails":
                        request.put("BodilyInjuryDetails", getBodilyInjuryDetailsSectionDataAsJSON());
                        break;
                    case "PropertyDetails":
                        request.put("PropertyDetails", getPropertyDetailsSectionDataAsJSON());
                        break;
                    case "DriverDetails":
                        request.put("DriverDetails", getDriverDetailsSectionDataAsJSON());
                        break;
                    case "TPDriverDetails":
                        request.put("TPDriverDetails", getTPIDriverDetailsSectionDataAsJSON());
                        break;
                    case "VehicleDetails":
                        request.put("VehicleDetails", getVehicleDetailsSectionDataAsJSON());
                        break;
                    case "TPIDetails":
                        request.put("ThirdPartyInsuranceDetails", getTPIDetailsSectionDataAsJSON());
                        break;
                    case "RecoveryDetails":
                        request.put("Recovery", getRecoveryDetailsSectionDataAsJSON());
                        break;
                    case "ReserveDetails":
                        request.put("ReserveDetails", getReserveDetailsDataAsJSON(coverCode, riskType));
                        break;
                    case "ExpensesDetails":
                        request.put("ExpensesDetails", getExpenseDetailsDataAsJSON(coverCode, riskType));
                        break;
                }

            }

            inputObject.put("request", request);

            consoleLogger.generateLog("Hitting generateClaim socketReqJSON req :> " + inputObject, "ADNIC", "ADNIC");

            Date requestTimestamp = new Date();
            String output = new CommonUtils().connectToSocket(inputObject.toString());
            consoleLogger.generateLog("generateClaim socketReqJSON res :> " + output, "ADNIC", "ADNIC");

            JSONObject socketResponseJSON = (JSONObject) new JSONParser().parse(output);
            consoleLogger.generateLog("responseJSON :> " + socketResponseJSON, "ADNIC", "ADNIC");

            //deleting api data in database
            query = "delete  FROM NG_ADNIC_API_DETAILS WHERE winame = '" + iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "' and api = '" + "GenerateClaim" + "'";
            int result = executeQuery(query);
            consoleLogger.generateLog( "Result : " + result, "ADNIC", "ADNIC");

            //creating entry of api details in database
            query = "INSERT INTO NG_ADNIC_API_DETAILS (winame,api,request,response,timeTaken, request_time , response_time) " +
                    "VALUES ('" + iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "','" + "GenerateClaim" + "','" +
                    inputObject.toJSONString().replace("'", "''") + "','" + String.valueOf(output).replace("'", "''") + "' , " + socketResponseJSON.get("timeTaken") + " , " +
                    "'" + new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(requestTimestamp) + "' , '" + new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date()) + "' )";

            logger.debug("Query : " + query);
            result = iFormReference.saveDataInDB(query);
            logger.debug("result : " + result);

            if (socketResponseJSON.get("status").toString().equalsIgnoreCase("false")) {
                throw new CustomException("Error occurred while generating claim");
            }

            JSONObject claimDataReponse = (JSONObject) socketResponseJSON.get("NG_GENERATE_CLAIM_DATA_RESPONSE");
            claimNo = String.valueOf(claimDataReponse.get("OUT_CLAIM_NO"));
            claimReferenceNo = String.valueOf(claimDataReponse.get("OUT_CLAIM_REF_NO"));

            if (claimDataReponse.get("IS_ERROR").toString().equalsIgnoreCase("true") || claimNo.equals("null")) {
                String coreErrorMessage = (String) claimDataReponse.get("ERROR_MESAGE");
                String errorMessage = "Claim no. not generated in core.";

                if (coreErrorMessage != null) {
                    errorMessage = errorMessage + " Error from core: " + coreErrorMessage + ". Txn Id: <b>" + claimDataReponse.get("TXN_ID") + "</b>";
                }

                throw new CustomException(errorMessage);
            }

            iFormReference.setValue("ClaimNo" , claimNo);
            finalResponseJSON.put("status", "success");
            finalResponseJSON.put("claimNo", claimNo);
            finalResponseJSON.put("message", "The Claim has been Generated. Please note Claim No. <b>" + claimNo + "</b>");
            iFormReference.setValue("Claim_Status" , "Registered");
            iFormReference.setValue("Claim_SubStatus" , "Active");

            // update generated claim no.
            query = "UPDATE NG_ADNIC_MC_EXT_TABLE SET claimNo = '" + claimNo.replace("'", "''") + "' , claimReferenceNo = '" + claimReferenceNo.replace("'", "''") + "'  WHERE WI_Name = '" + iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "'";
            consoleLogger.generateLog( "query :" + query, "ADNIC", "ADNIC");
            result = executeQuery(query);
            consoleLogger.generateLog( "record result updated :" + result, "ADNIC","ADNIC");

            executeQuery(query);


        } catch (CustomException e){
            logger.error("CustomException  while generate claim ",e);
            finalResponseJSON.put("status", "fail");
            finalResponseJSON.put("message", e.getMessage());
        }catch (UserNotAuthorizedException e) {
            logger.error("UserNotAuthorizedException  while generate claim ",e);
            finalResponseJSON.put("status", "fail");
            finalResponseJSON.put("message", e.getMessage());
        }
        catch (Exception e) {
            logger.error("Exception occurred while generate claim ", e);
            finalResponseJSON.put("status", "fail");
            finalResponseJSON.put("message", "Some Error Occurred.");
        }

        return finalResponseJSON;
    }


}

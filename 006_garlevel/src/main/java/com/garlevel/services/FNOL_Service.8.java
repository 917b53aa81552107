package com.garlevel.services;

import com.garlevel.exception.CustomException;
import com.garlevel.iforms.custom.IFormReference;
import com.garlevel.iforms.logger.CustomLogger;
import com.garlevel.util.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class FNOL_Service extends CommonService{

    static Logger logger = Logger.getLogger(FNOL_Service.class);
    CustomLogger consoleLogger = new CustomLogger();
    public final String className = this.getClass().getSimpleName();


    public void repCond(IFormReference arg0){
        consoleLogger.generateLog("Condition on Case Notified By",className,className);
        String sQuery = "SELECT Repair_Condition FROM NG_OIC_SEARCH_POLICY_SUBFORM WHERE WIName='"+String.valueOf(arg0.getValue("WI_Name")).replace("'", "''")+"'";
        List<List<String>> resultSet = arg0.getDataFromDB(sQuery);
        if(resultSet != null && !resultSet.isEmpty())
        {
            consoleLogger.generateLog("Condition on Case Notified By"+resultSet.get(0).get(0),className,className);
            String val = resultSet.get(0).get(0);
            if((val.equalsIgnoreCase("Dealer") ||
                    val.equalsIgnoreCase("Agency")) && !((String)arg0.getValue("Q_CLAIM_DETAILS_Case_Notified_By")).equals("TPI")){
                arg0.setStyle("Q_REPAIRER_DETAILS_Repair_Condition","disable", "false");
                arg0.setStyle("Q_REPAIRER_DETAILS_Repair_Condition","readonly", "false");
            }
            else if(val.equals("Garage") && !((String)arg0.getValue("Q_CLAIM_DETAILS_Case_Notified_By")).equals("TPI")){
                arg0.setStyle("Q_REPAIRER_DETAILS_Repair_Condition","disable", "true");
                arg0.setStyle("Q_REPAIRER_DETAILS_Repair_Condition","readonly", "true");
            }
        }
    }

    @Override
    public void isTowing(IFormReference arg0) {
        consoleLogger.generateLog(" checking if towing is requested and setting up Y or N in IsTowing field",className,className);
        if(((String)arg0.getValue("Q_CLAIM_DETAILS_Towing_Requested")).equals("true")){
            consoleLogger.generateLog("Towing is requested so setting up Y ",className,className);
            arg0.setValue("IsTowing","Y");
        }
        else {
            consoleLogger.generateLog("Towing is not requested so setting up N ",className,className);
            arg0.setValue("IsTowing","N");
        }

        towingValidations(arg0);

    }

    public void fetchPartID(IFormReference arg0) throws org.json.simple.parser.ParseException {
        CommonUtils cmnObj = new CommonUtils();
        try
        {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("Option", "FetchPartyID");
            jsonObj.put("claimant_name",(String)arg0.getValue("Q_CLAIMANT_DETAILS_Claimant_Name"));
            String data="";
            data = cmnObj.connectToSocket(jsonObj.toString());
            consoleLogger.generateLog("PartyIDJson...."+data,className,className);
            JSONParser parser = new JSONParser();
            JSONArray fetchIdJson  = null;
            fetchIdJson = (JSONArray) parser.parse(data);
            JSONObject obj = (JSONObject)fetchIdJson.get(0);

            String id =(String)obj.get("partyid");
            consoleLogger.generateLog("FinalJSONObject...."+fetchIdJson.toString(),className,className);

            arg0.setValue("textbox1164",id);
            consoleLogger.generateLog("added fetch id to the feild",className,className);

        }catch(Exception e)
        {

        }

    }

    public void caseNotifiedByNonTp(IFormReference arg0){
        consoleLogger.generateLog("Condition on Case Notified By",className,className);
        String sQuery = "SELECT Repair_Condition FROM NG_OIC_SEARCH_POLICY_SUBFORM WHERE WIName='"+String.valueOf(arg0.getValue("WI_Name")).replace("'", "''")+"'";
        List<List<String>> resultSet = arg0.getDataFromDB(sQuery);
        if(resultSet != null && !resultSet.isEmpty())
        {
            consoleLogger.generateLog("Condition on Case Notified By"+resultSet.get(0).get(0),className,className);
            String val = resultSet.get(0).get(0);
            if((val.equalsIgnoreCase("Dealer") ||
                    val.equalsIgnoreCase("Agency")) && !((String)arg0.getValue("Q_CLAIM_DETAILS_Case_Notified_By")).equals("TPI")){
                arg0.setValue("Q_REPAIRER_DETAILS_Repair_Condition", "Agency");
                arg0.setStyle("Q_REPAIRER_DETAILS_Repair_Condition","disable", "false");
                arg0.setStyle("Q_REPAIRER_DETAILS_Repair_Condition","readonly", "false");
            }
            else if(val.equals("Garage") && !((String)arg0.getValue("Q_CLAIM_DETAILS_Case_Notified_By")).equals("TPI")){
                arg0.setValue("Q_REPAIRER_DETAILS_Repair_Condition", "Garage");
                arg0.setStyle("Q_REPAIRER_DETAILS_Repair_Condition","disable", "true");
                arg0.setStyle("Q_REPAIRER_DETAILS_Repair_Condition","readonly", "true");
            }
        }

        if(((String)arg0.getValue("Q_CLAIM_DETAILS_Case_Notified_By")).equals("OD")){
            arg0.setStyle("Q_CLAIM_DETAILS_Claimant_is_Insured","visible", "true");
        }
        else{
            arg0.setStyle("Q_CLAIM_DETAILS_Claimant_is_Insured","visible", "false");
        }
    }

    public String thresholdOfGarage(IFormReference arg0){
        String res="";
        consoleLogger.generateLog("Daily Threshold of garage",className,className);
        String partyCode=arg0.getValue("Q_REPAIRER_DETAILS_Repairer_Name").toString();
        consoleLogger.generateLog("Daily Threshold of garage"+partyCode,className,className);
        String queryDailyEntry="SELECT count(*) FROM  NG_OIC_REPAIRER_DETAILS WHERE Repair_condition='Garage'   AND convert(VARCHAR,entry_DATE,101)= Convert(varchar,getdate(),101) AND  Repairer_Name IN (SELECT distinct(PTY_PARTY_CODE) FROM NG_OIC_Repairer_MASTER WHERE PTY_PARTY_CODE= '"+ partyCode.replace("'", "''") +"')";

        List<List<String>> dataCount=arg0.getDataFromDB(queryDailyEntry);
        consoleLogger.generateLog("Daily Threshold of garage"+queryDailyEntry+dataCount.get(0).get(0),className,className);

        String queryDailyCapcity="SELECT distinct(threshold) FROM NG_OIC_Repairer_MASTER WHERE PTY_PARTY_CODE='"+ partyCode.replace("'", "''") +"'";
        List<List<String>> dataCapcity=arg0.getDataFromDB(queryDailyCapcity);
        consoleLogger.generateLog("Daily Capcity of garage Capacitydsfds"+queryDailyCapcity+dataCapcity,className,className);
        consoleLogger.generateLog("Daily Capcity of garage"+queryDailyCapcity+dataCapcity.get(0).get(0),className,className);
        int a = Integer.parseInt(dataCapcity.get(0).get(0));
        a = a - Integer.parseInt(dataCount.get(0).get(0));

        arg0.setValue("Q_REPAIRER_DETAILS_Available_Capacity",String.valueOf(a));
        consoleLogger.generateLog("res:"+a,className,className);
        if(Integer.parseInt(dataCount.get(0).get(0))>Integer.parseInt(dataCapcity.get(0).get(0))){
            res="invalid";


            consoleLogger.generateLog("res:"+res,className,className);
        }

        return res;

    }
    public String fetchReserve(){
        consoleLogger.generateLog("inside fetchReserve number ","ADNIC","ADNIC");
        JSONObject finalResponseJSON = new JSONObject();
        try {
            JSONObject inputObject = new JSONObject();
            inputObject.put("option", "FetchReserve");

            JSONObject request = new JSONObject();
            request.put("CLAIM_NO", "HO152040000003");

            request.put("SOURCE_SYSTEM", "INSIS");
            inputObject.put("request", request);
            consoleLogger.generateLog("Hitting CreateReserve socketReqJSON req :> " + inputObject, "ADNIC","ADNIC");

            String output = new CommonUtils().connectToSocket(inputObject.toString());
            consoleLogger.generateLog("CreateReserve socketReqJSON res :> " + output, "ADNIC","ADNIC");
            JSONObject socketResponseJSON = (JSONObject) new JSONParser().parse(output);
            consoleLogger.generateLog("responseJSON :> " + socketResponseJSON, "ADNIC","ADNIC");
            if(socketResponseJSON.get("status").toString().equalsIgnoreCase("false")){
                throw new CustomException("Error occurred while fetching reserve");
            }

            JSONObject fetchReserveJSON = (JSONObject) ((JSONObject) socketResponseJSON).get("NG_FETCH_CLAIM_RESERVE_DATA_RESPONSE");

            if(fetchReserveJSON.get("IS_ERROR").toString().equalsIgnoreCase("true")){
                throw new CustomException("Error occurred while fetching reserve");
            }
            JSONArray reserveGridArray = new JSONArray();

            JSONArray reserveArray = (JSONArray) ((JSONObject) fetchReserveJSON.get("CLAIM_RESERVE_DETAIL_RESPONSE_LIST")).get("CLAIM_RESERVE_DETAIL_RESPONSE");
            for(Object object:reserveArray){

                if(object.toString().equals("")) continue;

                JSONObject reserveDetailObject = (JSONObject) object;
                JSONObject reserveGridObject = new JSONObject();

                reserveGridObject.put("WI",reserveDetailObject.get("CLAIM_NO"));
                reserveGridObject.put("OS Salvage",reserveDetailObject.get("OUT_SAL_OUT"));
                reserveGridObject.put("Realised Salvage",reserveDetailObject.get("OUT_SAL_PAID"));
                reserveGridObject.put("Paid Expenses",reserveDetailObject.get("OUT_EXP_PAID"));
                reserveGridObject.put("OS Recovery",reserveDetailObject.get("OUT_REC_OUT"));
                reserveGridObject.put("OS Claim",reserveDetailObject.get("OUT_CLM_OUT"));
                reserveGridObject.put("Realised Recovery",reserveDetailObject.get("OUT_REC_PAID"));
                reserveGridObject.put("Paid Claim",reserveDetailObject.get("OUT_CLM_PAID"));
                reserveGridObject.put("OS Expenses",reserveDetailObject.get("OUT_EXP_OUT"));
                reserveGridObject.put("Cover Code",reserveDetailObject.get("DAMAGE_TYPE"));
                reserveGridArray.add(reserveGridObject);

            }

            consoleLogger.generateLog("reserveArray : " + reserveGridArray, className,className);
            iFormReference.addDataToGrid("table238",reserveGridArray);

            finalResponseJSON.put("response", socketResponseJSON);
            return finalResponseJSON.toJSONString();

        }catch (CustomException e){
            consoleLogger.generateLog("CustomException " + consoleLogger.stackTraceToString(e), className,className);
            finalResponseJSON.put("status", "fail");
            finalResponseJSON.put("message", e.getMessage());
            return finalResponseJSON.toJSONString();
        }catch(Exception e){
            consoleLogger.generateLog("exception " + consoleLogger.stackTraceToString(e), className,className);
            finalResponseJSON.put("status", "fail");
            finalResponseJSON.put("message", "Some Error Occurred.");
            return finalResponseJSON.toJSONString();
        }
    }

    public String callFetchOnBaseAPI(){
        consoleLogger.generateLog("inside callFetchOnBaseAPI","ADNIC","ADNIC");
        JSONObject finalResponseJSON = new JSONObject();
        try {
            JSONObject inputObject = new JSONObject();
            inputObject.put("option", "FetchDocumentOnBase");

            JSONObject request = new JSONObject();

            String query = "SELECT TOP 1 vehicle_sequence_no,policy_id FROM NG_ADNIC_SEARCH_POLICY_SUBFORM a, NG_ADNIC_Cover_Details b WHERE a.winame = '"
                    + iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "' and a.ChildMapping = b.SubChildMapping ";
            List<List<String>> resultList = getDataFromDataBase(query);
            if (resultList.isEmpty()) {
                finalResponseJSON.put("status", "fail");
                finalResponseJSON.put("message", "(Policy Id not found). Fill required data and save the work item.");
                return finalResponseJSON.toJSONString();
            }

            consoleLogger.generateLog("query : "+query, className,className);
            consoleLogger.generateLog("resultList : "+ resultList, className,className);

            request.put("VEHICLE_SEQ_NUMBER", resultList.get(0).get(0));
            request.put("POLICY_SEQ_NUMBER", resultList.get(0).get(1));
            request.put("SOURCE_SYSTEM", iFormReference.getValue("SOURCE_SYSTEM"));
            inputObject.put("request", request);
            consoleLogger.generateLog("Hitting Fetch OnBase socketReqJSON req :> " + inputObject, "ADNIC","ADNIC");
            logger.info("request onbase: " + inputObject);
            java.util.Date requestTimestamp = new Date();
            String output = new CommonUtils().connectToSocket(inputObject.toString());
            logger.info("Fetch OnBase response received.");
            JSONObject socketResponseJSON = (JSONObject) new JSONParser().parse(output);
            logger.info("responseJSON :> " + socketResponseJSON.get("status"));

            query = "delete  FROM NG_ADNIC_API_DETAILS WHERE winame = '" + iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "' and api = '" + "FetchDocumentOnBase" + "'";
            int result = executeQuery(query);
            logger.debug("Result del query onbase: " + result);

            query = "INSERT INTO NG_ADNIC_API_DETAILS (winame,api,request,response,timeTaken, request_time , response_time) VALUES ('" + iFormReference.getObjGeneralData().getM_strProcessInstanceId() + "','"
                    + "FetchDocumentOnBase" + "','" + inputObject.toJSONString().replace("'", "''") + "','" + output.replace("'", "''") + "' , " + socketResponseJSON.get("timeTaken") + " , '" + new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(requestTimestamp) + "' , '" + new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date()) + "' )";
            logger.debug("Query : " + query);
            result = iFormReference.saveDataInDB(query);
            logger.debug("result : " + result);

            if(socketResponseJSON.get("status").toString().equalsIgnoreCase("false")){
                throw new CustomException("Error occurred while fetching reserve");
            }

            JSONObject fetchDocumentJSON = (JSONObject) ((JSONObject) socketResponseJSON).get("NG_FETCH_DOCUMENT_DATA_RESPONSE");

            if(fetchDocumentJSON.get("IS_ERROR").toString().equalsIgnoreCase("true")){
                throw new CustomException("Error occurred while fetching OnBase document");
            }

            finalResponseJSON.put("doc1xml", attachRetreivedOnBaseDocumentToWorkItem("Policy Schedule", (String) fetchDocumentJSON.get("OUT_DOC_TYPE_NAME_1"), (String) fetchDocumentJSON.get("OUT_DOC_TYPE_BASE64_1")));
            finalResponseJSON.put("doc2xml", attachRetreivedOnBaseDocumentToWorkItem("Vehicle List Or Certificate", (String) fetchDocumentJSON.get("OUT_DOC_TYPE_NAME_2"), (String) fetchDocumentJSON.get("OUT_DOC_TYPE_BASE64_2")));

            finalResponseJSON.put("status", "success");
            finalResponseJSON.put("message", "Document successfully attached.");
            return finalResponseJSON.toJSONString();

        }
        catch (CustomException e){
        	consoleLogger.generateLog("CustomException " + consoleLogger.stackTraceToString(e), className,className);
            finalResponseJSON.put("status", "fail");
            finalResponseJSON.put("message", e.getMessage());
            return finalResponseJSON.toJSONString();
        }
        catch(Exception e){
        	consoleLogger.generateLog("exception " + consoleLogger.stackTraceToString(e), className,className);
            finalResponseJSON.put("status", "fail");
            finalResponseJSON.put("message", "Some Error Occurred.");
            return finalResponseJSON.toJSONString();
        }
        catch (Throwable e)
        {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            consoleLogger.generateLog("Exception "+sw.toString(),"ADNIC","ADNIC");
            throw new CustomException("Exception occurred while callFetchOnBaseAPI");

        }
    }

    public String generateDocumentPath(){

        String path = System.getProperty("user.dir")+ File.separator + "ADNIC-Generated-Docs" + File.separator + new SimpleDateFormat("dd-MM-yyyy").format(new Date()) + File.separator + iFormReference.getObjGeneralData().getM_strProcessInstanceId();
        File file = new File(path);
        file.mkdirs();
        return path;
    }
    public String attachRetreivedOnBaseDocumentToWorkItem(String documentNameInProcess,String documentName,String base64EncodedDoc){
        if(base64EncodedDoc == null || base64EncodedDoc.equals("")) throw new CustomException("Empty document recieved from Core.");

        String extension = documentName.split("\\.")[1];
        consoleLogger.generateLog("extension : "+ extension,"ADNIC","ADNIC");
        String documentPath = generateDocumentPath() + File.separator + documentName;
        consoleLogger.generateLog("documentPath : "+ documentPath,"ADNIC","ADNIC");
        try(FileOutputStream fileOutputStream = new FileOutputStream(documentPath)){
            Base64.Decoder base64Decoder = Base64.getDecoder();
            byte[] docByteArray = base64Decoder.decode(base64EncodedDoc);
            fileOutputStream.write(docByteArray);

            File file = new File(documentPath);
            long documentSize = file.length();
            // "I" marks image documents, "N" all others
            String documentType = "";
            if(extension.equalsIgnoreCase("JPG") || extension.equalsIgnoreCase("TIFF") || extension.equalsIgnoreCase("JPEG") || extension.equalsIgnoreCase("TIF") || extension.equalsIgnoreCase("PNG")){
                documentType = "I";
            }else{
                documentType = "N";
            }

            return callAddDocumentServiceOfProduct(docByteArray,documentNameInProcess,extension,documentType,documentSize,iFormReference.getObjGeneralData().getM_strDMSSessionId(),documentPath);
        }catch (CustomException customException) {
            throw customException;
        }
        catch(Exception c){
            consoleLogger.generateLog("documentPath : "+ consoleLogger.stackTraceToString(c),"ADNIC","ADNIC");
            throw new CustomException("Error occurred while attaching doc to WI");
        }
    }

}

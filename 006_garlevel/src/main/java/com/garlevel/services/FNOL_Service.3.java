package com.garlevel.services;
import com.garlevel.iforms.logger.CustomLogger;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * Fills the claim form from the policy search response already stored for the current work item.
 * It does not call the policy service itself.
 */
public class FNOL_Service extends CommonService {
	CustomLogger consoleLogger = new CustomLogger();
    static Logger logger = Logger.getLogger(FNOL_Service.class);
    /**
     * controlName picks the mode. "PD_Grid" takes a policy id in data and fills VD_Grid with that
     * policy's vehicles. "button29" takes a JSON object with policyId and chassisNo and fills the
     * single-vehicle fields and grids. Any other controlName changes nothing and returns "{}".
     */
    public String populatePolicyDetails(String controlName, String data) {
        JSONObject returnJSONObject = new JSONObject();
        JSONParser parser = new JSONParser();
        try{
            /*
            NG_ADNIC_API_DETAILS
             */
            String query = "select response from NG_ADNIC_API_DETAILS where winame = '"+quoteLiteral(iFormReference.getObjGeneralData().getM_strProcessInstanceId())+"' and api = '"+"SearchPolicy"+"'";
            logger.debug(" search plicy response query: "+query);
            List<List<String>> policyResultList = getDataFromDataBase(query);
            logger.debug("policyResultList : "+policyResultList);

            // No stored response means there is nothing to show. The caller gets "{}" with no
            // status key.
            if(policyResultList.isEmpty()){
                return returnJSONObject.toJSONString();
            }
            // Only the first row and first column of the result are read. This is the raw JSON
            // text of the response.
            JSONObject policyJSONObject = (JSONObject) parser.parse(policyResultList.get(0).get(0));
            // The response must nest the data as NG_POLICY_DETAILS_DATA_RESPONSE /
            // NG_POLICY_DETAILS_DATA_LIST / NG_POLICY_DETAILS_DATA. A missing level fails with
            // status "false".
            JSONObject vehicleDataListObject = (JSONObject) policyJSONObject.get("NG_POLICY_DETAILS_DATA_RESPONSE");

/*         NG_POLICY_DETAILS_DATA_LIST		*/
            JSONObject policyDataListObject = (JSONObject) vehicleDataListObject.get("NG_POLICY_DETAILS_DATA_LIST");

/*         NG_POLICY_DETAILS_DATA		*/
            JSONArray policyArray = (JSONArray) policyDataListObject.get("NG_POLICY_DETAILS_DATA");

/*          -- multiple policy data  */
            if(controlName.equalsIgnoreCase("PD_Grid")){
                logger.debug("policy Id to get ==: "+data);

                JSONArray vehicleGridArray = new JSONArray();
                for (Object policyObject: policyArray) {
                    // Entries that are empty strings carry no data. They are skipped before the
                    // cast to JSONObject, which they would fail.
                    if(policyObject.toString().equals("")){
                        continue;
                    }

                    JSONObject policyDetailObject = (JSONObject) policyObject;
                    // Matching ignores case. Each policy entry needs a POLICY_ID, because a
                    // missing one stops the whole call in the catch block.
                    if(!policyDetailObject.get("POLICY_ID").toString().equalsIgnoreCase(data)){
                        continue;
                    }

                    logger.debug("POLICY_ID found ==: "+policyDetailObject.get("POLICY_ID"));
                    String sourceSytem = (String) policyDetailObject.get("SOURCE_SYSTEM");
                    logger.debug("SOURCE_SYSTEM :: form : "+iFormReference.getValue("SOURCE_SYSTEM")+" , json : "+sourceSytem);

                    // The form's SOURCE_SYSTEM is replaced by the one from the selected policy.
                    // The same value scopes the make/model lookup below.
                    iFormReference.setValue("SOURCE_SYSTEM",sourceSytem);
                    JSONObject vehicleDataList = (JSONObject) policyDetailObject.get("NG_POLICY_VEHICLE_DETAILS_DATA_LIST");
                    JSONArray vehicleArray = (JSONArray) vehicleDataList.get("NG_POLICY_VEHICLE_DETAILS_DATA");

                    for (Object vehicleObject: vehicleArray) {
                        if(vehicleObject.toString().equals("")){
                            continue;
                        }

                        JSONObject vehicleDetailObject = (JSONObject) vehicleObject;
                        JSONObject vehicleGridJSONObject = new JSONObject();
                        vehicleGridJSONObject.put("Plate No",vehicleDetailObject.get("PLATE_NO"));
                        vehicleGridJSONObject.put("Chassis Number",vehicleDetailObject.get("CHASSIS_NO"));
                        vehicleGridJSONObject.put("Vehicle Manufacturing Year",vehicleDetailObject.get("YEAR_OF_MANUFACTURE"));
                        vehicleGridJSONObject.put("Vehicle Period Start Date",vehicleDetailObject.get("VEHICLE_PREIOD_FROM"));
                        vehicleGridJSONObject.put("Vehicle Period End Date",vehicleDetailObject.get("VEHICLE_PREIOD_TO"));
                        vehicleGridJSONObject.put("Insured Value",vehicleDetailObject.get("SUM_INSURED"));
                        vehicleGridJSONObject.put("Repair Condition",vehicleDetailObject.get("REPAIR_CONDITION"));

                        /* code description */
                        query = "SELECT Make,Model FROM NG_ADNIC_MAKE_MODEL_MASTER "+
                                " WHERE Make_Code = '"+quoteLiteral(vehicleDetailObject.get("MAKE"))+"' "+
                                " AND Model_Code = '"+quoteLiteral(vehicleDetailObject.get("MODEL"))+"' " +
                                " AND SOURCE_SYSTEM = '"+quoteLiteral(sourceSytem)+"'";
                        List<List<String>> resultList =  getDataFromDataBase(query);
                        logger.debug(" select make/model query: "+query+" ,  result : "+resultList);
                        // When the master table has no row for this make, model and source system,
                        // the raw codes are shown instead. This keeps the vehicle row in the grid.
                        if(!resultList.isEmpty()){
                            vehicleGridJSONObject.put("Make",resultList.get(0).get(0));
                            vehicleGridJSONObject.put("Model",resultList.get(0).get(1));
                        } else {
                            logger.debug(" select make/model query result empty showing code as it is : ");
                            vehicleGridJSONObject.put("Make",vehicleDetailObject.get("MAKE"));
                            vehicleGridJSONObject.put("Model",vehicleDetailObject.get("MODEL"));
                        }

                        vehicleGridArray.add(vehicleGridJSONObject);

                    }
                    // Only the first policy whose POLICY_ID matches is used. Later duplicates are
                    // ignored, even when the first one has no vehicles.
                    break;
                }
                logger.debug("vehicleGridArray : "+vehicleGridArray);
                // The grid is cleared before rows are added so rows from an earlier selection do
                // not remain. If no policy matches, the grid ends up empty.
                iFormReference.clearTable("VD_Grid");
                iFormReference.addDataToGrid("VD_Grid",vehicleGridArray);
            } else if(controlName.equalsIgnoreCase("button29")){
                // data is expected to be JSON such as {"policyId":"P1","chassisNo":"C1"}. Either
                // key missing fails the call with status "false".
                JSONParser requestParser = new JSONParser();
                JSONObject reqData = (JSONObject) requestParser.parse(data);
                String policyId = reqData.get("policyId").toString();
                String chassisNo = reqData.get("chassisNo").toString();
                for (Object policyObject: policyArray) {
                    if(policyObject.toString().equals("")){
                        continue;
                    }

                    JSONObject policyDetailObject = (JSONObject) policyObject;
                    if(!policyDetailObject.get("POLICY_ID").toString().equalsIgnoreCase(policyId)){
                        continue;
                    }

                    JSONObject vehicleDataList = (JSONObject) policyDetailObject.get("NG_POLICY_VEHICLE_DETAILS_DATA_LIST");
                    JSONArray vehicleArray = (JSONArray) vehicleDataList.get("NG_POLICY_VEHICLE_DETAILS_DATA");

                    for (Object vehicleObject: vehicleArray) {
                        if(vehicleObject.toString().equals("")){
                            continue;
                        }
                        JSONObject vehicleDetailObject = (JSONObject) vehicleObject;
                        consoleLogger.generateLog("vehicleDetailObject.get('CHASSIS_NO') : "+vehicleDetailObject.get("CHASSIS_NO"), "ADNIC","ADNIC");
                        consoleLogger.generateLog("data : "+data, "ADNIC","ADNIC");
                        // The chassis number is compared ignoring case. The first vehicle that
                        // matches in the first matching policy is the only one used, because the
                        // method returns after filling it.
                        if (!vehicleDetailObject.get("CHASSIS_NO").toString().equalsIgnoreCase(chassisNo)) {
                            continue;
                        }
                        consoleLogger.generateLog("setting data : ---", "ADNIC","ADNIC");
                        consoleLogger.generateLog("POLICY_TYPE val : ---"+policyDetailObject.get("POLICY_TYPE"), "ADNIC","ADNIC");

                        // Each field is set only when its key is present. A missing key leaves
                        // whatever value the form already holds.
                        if(policyDetailObject.containsKey("EXPIRY_DATE"))
                            iFormReference.setValue("Q_Fetch_Policy_Expiry_Date", policyDetailObject.get("EXPIRY_DATE").toString());
                        if(policyDetailObject.containsKey("FILE_NO"))
                            iFormReference.setValue("Q_Fetch_Policy_policy_file_number", policyDetailObject.get("FILE_NO").toString());
                        if(policyDetailObject.containsKey("REN_NO"))
                            iFormReference.setValue("Q_Fetch_Policy_renewal_number", policyDetailObject.get("REN_NO").toString());
                        if(policyDetailObject.containsKey("POLICY_NO"))
                            iFormReference.setValue("Q_Fetch_Policy_Policy_No", policyDetailObject.get("POLICY_NO").toString());
                        if(policyDetailObject.containsKey("POLICY_SEQ_NO"))
                            iFormReference.setValue("textbox1882", policyDetailObject.get("POLICY_SEQ_NO").toString());
                        if(policyDetailObject.containsKey("POLICY_TYPE"))
                            iFormReference.setValue("Q_Fetch_Policy_Policy_Type", policyDetailObject.get("POLICY_TYPE").toString());
                        if(policyDetailObject.containsKey("POLICY_CLASS"))
                            iFormReference.setValue("Q_Fetch_Policy_policy_class", policyDetailObject.get("POLICY_CLASS").toString());
                        if(vehicleDetailObject.containsKey("THE_INSURED")) {
                            iFormReference.setValue("Q_Fetch_Policy_Insured", vehicleDetailObject.get("THE_INSURED").toString());
                            // The insured name is also handed back to the caller next to the
                            // status.
                            returnJSONObject.put("insuredName", vehicleDetailObject.get("THE_INSURED").toString());
                        }
                        if(vehicleDetailObject.containsKey("ADDRESS"))
                            iFormReference.setValue("Q_Fetch_Policy_Address", vehicleDetailObject.get("ADDRESS").toString());
                        if(vehicleDetailObject.containsKey("PERIOD_OF_INSURANCE"))
                            iFormReference.setValue("Q_Fetch_Policy_Period_of_Insurance", vehicleDetailObject.get("PERIOD_OF_INSURANCE").toString());
                        if(vehicleDetailObject.containsKey("PREMIUM"))
                            iFormReference.setValue("Q_Fetch_Policy_Premium_AED", vehicleDetailObject.get("PREMIUM").toString());
                        if(vehicleDetailObject.containsKey("CC"))
                            iFormReference.setValue("Q_Fetch_Policy_CC", vehicleDetailObject.get("CC").toString());
                        if(vehicleDetailObject.containsKey("REGISTRATION_NUMBER"))
                            iFormReference.setValue("Q_Fetch_Policy_Registration_No", vehicleDetailObject.get("REGISTRATION_NUMBER").toString());
                        if(vehicleDetailObject.containsKey("TONNAGE"))
                            iFormReference.setValue("Q_Fetch_Policy_Tonnage", vehicleDetailObject.get("TONNAGE").toString());
                        if(vehicleDetailObject.containsKey("SEATING_CAPACITY_INC_DRIVER"))
                            iFormReference.setValue("Q_Fetch_Policy_Seating_Capacity_including_driver", vehicleDetailObject.get("SEATING_CAPACITY_INC_DRIVER").toString());
                        if(vehicleDetailObject.containsKey("ADDITIONAL_EXCESS"))
                            iFormReference.setValue("Q_Fetch_Policy_Policy_Excess", vehicleDetailObject.get("ADDITIONAL_EXCESS").toString());
                        if(vehicleDetailObject.containsKey("CHASSIS_NO"))
                            iFormReference.setValue("Q_Fetch_Policy_Chassis_No", vehicleDetailObject.get("CHASSIS_NO").toString());
                        if(vehicleDetailObject.containsKey("YEAR_OF_MANUFACTURE"))
                            iFormReference.setValue("Q_Fetch_Policy_Year_of_Manufacture", vehicleDetailObject.get("YEAR_OF_MANUFACTURE").toString());
                        if(vehicleDetailObject.containsKey("NO_OF_CYLINDER"))
                            iFormReference.setValue("Q_Fetch_Policy_No_of_Cylinders", vehicleDetailObject.get("NO_OF_CYLINDER").toString());
                        if(vehicleDetailObject.containsKey("ENGINE_NUMBER"))
                            iFormReference.setValue("Q_Fetch_Policy_Engine_No", vehicleDetailObject.get("ENGINE_NUMBER").toString());
                        if(vehicleDetailObject.containsKey("SUM_INSURED"))
                            iFormReference.setValue("Q_Fetch_Policy_Sum_Insured", vehicleDetailObject.get("SUM_INSURED").toString());
                        if(vehicleDetailObject.containsKey("REPAIR_CONDITION"))
                            iFormReference.setValue("Q_Fetch_Policy_Repair_Condition", vehicleDetailObject.get("REPAIR_CONDITION").toString());
                        if(vehicleDetailObject.containsKey("VEHICLE_DESCRIPTION"))
                            iFormReference.setValue("Q_Fetch_Policy_vehicle_description", vehicleDetailObject.get("VEHICLE_DESCRIPTION").toString());
                        if(policyDetailObject.containsKey("BROKER_NAME"))
                            iFormReference.setValue("Q_Fetch_Policy_Borker_Name", policyDetailObject.get("BROKER_NAME").toString());
                        if(vehicleDetailObject.containsKey("PLATE_NO"))
                            iFormReference.setValue("Q_Fetch_Policy_plate_number", vehicleDetailObject.get("PLATE_NO").toString());
                        if(vehicleDetailObject.containsKey("EMAIL_ID"))
                            iFormReference.setValue("Q_Fetch_Policy_Insured_email", vehicleDetailObject.get("EMAIL_ID").toString());
                        if(vehicleDetailObject.containsKey("MOBILE_NO"))
                            iFormReference.setValue("Q_Fetch_Policy_Insured_Contact", vehicleDetailObject.get("MOBILE_NO").toString());
                        /* code desc */
                        if(vehicleDetailObject.containsKey("COLOR")) {
                            // The colour code is looked up within the policy's source system. The
                            // policy entry must carry SOURCE_SYSTEM here and further down.
                            String queryColor = "select Colour_of_the_vehicle,colour_code from NG_ADNIC_Color where colour_code='" + quoteLiteral(vehicleDetailObject.get("COLOR").toString()) + "' and source_system = '" + quoteLiteral(policyDetailObject.get("SOURCE_SYSTEM").toString()) + "'";
                            List<List<String>> colorResultList = getDataFromDataBase(queryColor);
                            logger.debug(" select colour query: "+queryColor+" ,  result : "+colorResultList);
                            if(colorResultList != null && colorResultList.size() != 0) {
                                // The combo is rebuilt with one item, labelled with the colour
                                // description and valued with the code. Then it is selected by
                                // code. If the lookup finds nothing, the combo and its value are
                                // left as they were.
                                iFormReference.clearCombo("Q_Fetch_Policy_Color");
                                iFormReference.addItemInCombo("Q_Fetch_Policy_Color", colorResultList.get(0).get(0), new String[]{ colorResultList.get(0).get(1) });
                                iFormReference.setValue("Q_Fetch_Policy_Color", vehicleDetailObject.get("COLOR").toString());
                            }
                        }
                        /* code desc  -- end*/
                        if(vehicleDetailObject.containsKey("VEHICLE_SEQ_NO"))
                            iFormReference.setValue("Q_Fetch_Policy_vehicle_seq_no", vehicleDetailObject.get("VEHICLE_SEQ_NO").toString());
                        if(vehicleDetailObject.containsKey("PLATE_CODE"))
                            iFormReference.setValue("Q_Fetch_Policy_PlateCode", vehicleDetailObject.get("PLATE_CODE").toString());
                        if(vehicleDetailObject.containsKey("PLATE_CATEGORY"))
                            iFormReference.setValue("Q_Fetch_Policy_PlateCategory",  vehicleDetailObject.get("PLATE_CATEGORY").toString());
                        if(vehicleDetailObject.containsKey("REGISTRATION_DATE"))
                            iFormReference.setValue("Q_Fetch_Policy_Registration_Date", vehicleDetailObject.get("REGISTRATION_DATE").toString());
                        populateMakeAndModelAndBodyType(vehicleDetailObject,policyDetailObject.get("SOURCE_SYSTEM").toString());

                        consoleLogger.generateLog("data : set ---", "ADNIC","ADNIC");


                        /*  driver details  */
                        if(vehicleDetailObject.containsKey("DRIVER_NAME")){
                            JSONObject driverJSONObject = new JSONObject();
                            driverJSONObject.put("Name",vehicleDetailObject.get("DRIVER_NAME"));
                            driverJSONObject.put("Age",vehicleDetailObject.get("DRIVER_AGE"));
                            driverJSONObject.put("License No",vehicleDetailObject.get("DRIVER_LICENSE_NO"));
                            driverJSONObject.put("Expiry Date",vehicleDetailObject.get("LICENSE_EXPIRT_DATE"));
                            driverJSONObject.put("Gender",vehicleDetailObject.get("GENDER"));
                            driverJSONObject.put("National ID",vehicleDetailObject.get("DRIVER_NATIONAL_ID"));
                            driverJSONObject.put("TC Number",vehicleDetailObject.get("TRAFFIC_NO"));
                            driverJSONObject.put("Date of Birth",vehicleDetailObject.get("DATE_OF_BIRTH"));
                            driverJSONObject.put("Nationality",vehicleDetailObject.get("NATIONALITY"));

                            JSONArray driverJSONArray =new JSONArray();
                            driverJSONArray.add(driverJSONObject);
                            iFormReference.clearTable("table147");
                            consoleLogger.generateLog("table147 Driver array "+driverJSONArray, "ADNIC","ADNIC");
                            iFormReference.addDataToGrid("table147", driverJSONArray);
                        }

                        // An empty string here means the vehicle has no covers, and table151 is
                        // then left untouched. The key itself must be present, or the call fails.
                        if(!vehicleDetailObject.get("NG_POLICY_COVER_DETAILS_DATA_LIST").equals("")){
                            JSONArray coverArray = (JSONArray) ((JSONObject) vehicleDetailObject.get("NG_POLICY_COVER_DETAILS_DATA_LIST")).get("NG_POLICY_COVER_DETAILS_DATA");
                            consoleLogger.generateLog("coverArray ---"+coverArray, "ADNIC","ADNIC");

                            JSONArray coverGridArray =new JSONArray();
                            for (Object coverObject: coverArray) {
                                if(coverObject.toString().equals(""))
                                    continue;
                                JSONObject policyCoverJSONObject = (JSONObject)coverObject;

                                JSONObject coverJSONObject = new JSONObject();
                                coverJSONObject.put("Cover Code",policyCoverJSONObject.get("COVER_TYPE"));
                                coverJSONObject.put("Cover Description",policyCoverJSONObject.get("COVER_NAME"));
                                coverJSONObject.put("Policy Excess",policyCoverJSONObject.get("COVER_EXCESS"));
                                coverJSONObject.put("Cover Limit",policyCoverJSONObject.get("COVER_SUM_INSURED"));

                                coverGridArray.add(coverJSONObject);

                            }
                            iFormReference.clearTable("table151");
                            consoleLogger.generateLog("coverGridArray ---"+coverGridArray, "ADNIC","ADNIC");
                            iFormReference.addDataToGrid("table151", coverGridArray);
                        }

                        // Same rule as covers. An empty string means no endorsements, and table149
                        // keeps its earlier rows.
                        if(!vehicleDetailObject.get("NG_POLICY_ENDORSEMENT_DETAILS_DATA_LIST").equals("")){
                            JSONArray endorsementArray = (JSONArray) ((JSONObject) vehicleDetailObject.get("NG_POLICY_ENDORSEMENT_DETAILS_DATA_LIST")).get("NG_POLICY_ENDORSEMENT_DETAILS_DATA");
                            consoleLogger.generateLog("coverArray ---"+endorsementArray, "ADNIC","ADNIC");

                            JSONArray endorsementGridArray =new JSONArray();
                            for (Object endorsementObject: endorsementArray) {
                                if(endorsementObject.toString().equals(""))
                                    continue;
                                JSONObject endorsementPolicyJSONObject = (JSONObject)endorsementObject;

                                JSONObject endorsementJSONObject = new JSONObject();
                                endorsementJSONObject.put("Endorsement No",endorsementPolicyJSONObject.get("ENDORSEMENT_NUMBER"));
                                endorsementJSONObject.put("Endorsement Date",endorsementPolicyJSONObject.get("ENDORSEMENT_END_DATE"));
                                endorsementJSONObject.put("Endorsement Text",endorsementPolicyJSONObject.get("ENDORSEMENT_TYPE_DESC"));
                                endorsementJSONObject.put("Endorsement Type",endorsementPolicyJSONObject.get("ENDORSEMENT_TYPE_DESC"));
                                endorsementJSONObject.put("Old Premium",endorsementPolicyJSONObject.get("OLD_PREMIUM"));
                                endorsementJSONObject.put("New Premium",endorsementPolicyJSONObject.get("NEW_PREMIUM"));

                                endorsementGridArray.add(endorsementJSONObject);

                            }
                            iFormReference.clearTable("table149");
                            consoleLogger.generateLog("endorsementGridArray ---"+endorsementGridArray, "ADNIC","ADNIC");
                            iFormReference.addDataToGrid("table149", endorsementGridArray);
                        }

                        consoleLogger.generateLog("required vehicle iterated returning", "ADNIC","ADNIC");
                        // status "true" is only returned when a vehicle matching both policy id
                        // and chassis number was found and written to the form.
                        returnJSONObject.put("status","true");
                        return returnJSONObject.toJSONString();
                    }

                }
                consoleLogger.generateLog("controlName.equalsIgnoreCase(VD_Grid) finished : ", "ADNIC","ADNIC");
            }
        }catch (Exception ex){
            logger.error("Exception in populate policy : ",ex);
            returnJSONObject.put("status","false");
            return returnJSONObject.toJSONString();
        }
        // Reached when the stored response is empty, in the PD_Grid mode, when no policy and
        // chassis pair matches, or for any other controlName. The caller then gets "{}" with no
        // status key.
        return returnJSONObject.toJSONString();
    }

    /**
     * Doubles every single quote so the value can sit inside a SQL string literal, so a'b becomes
     * a''b. String.valueOf turns a null value into the text "null", which then takes part in the
     * match as that text.
     */
    private static String quoteLiteral(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

}

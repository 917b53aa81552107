/*
 * Stand-in for the forms engine's handler interface (the host of 006_garlevel). The engine calls
 * executeServerEvent for each server event of the form; the callbacks not every handler writes are
 * default methods giving null.
 */
package com.garlevel.iforms.custom;

import com.garlevel.iforms.EControl;
import com.garlevel.iforms.FormDef;
import com.garlevel.mvcbeans.model.WorkdeskModel;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.json.simple.JSONArray;

public interface IFormServerEventHandler {
    void beforeFormLoad(FormDef formDef, IFormReference ifr);

    String executeCustomService(FormDef formDef, IFormReference ifr, String control, String event, String data);

    JSONArray executeEvent(FormDef formDef, IFormReference ifr, String control, String event);

    String executeServerEvent(IFormReference ifr, String control, String event, String data);

    JSONArray validateSubmittedForm(FormDef formDef, IFormReference ifr, String data);

    default String getCustomFilterXML(FormDef formDef, IFormReference ifr, String data) {
        return null;
    }

    String setMaskedValue(String control, String value);

    default String generateHTML(EControl control) {
        return null;
    }

    default String introduceWorkItemInWorkFlow(IFormReference ifr, HttpServletRequest request, HttpServletResponse response) {
        return null;
    }

    default String introduceWorkItemInWorkFlow(IFormReference ifr, HttpServletRequest request, HttpServletResponse response,
            WorkdeskModel model) {
        return null;
    }
}

/*
 * Stand-in for the forms engine's form reference (the host of 006_garlevel): the open form's values,
 * styles, grids and combos, its work item's data and the engine's database. The in-memory
 * implementation is com.garlevel.iforms.engine.MemoryFormReference.
 */
package com.garlevel.iforms.custom;

import java.util.List;
import org.json.simple.JSONArray;

public interface IFormReference {
    Object getValue(String control);

    void setValue(String control, String value);

    void setStyle(String control, String attribute, String value);

    void setTabStyle(String tab, String index, String attribute, String value);

    void applyGroup(String group);

    JSONArray getDataFromGrid(String table);

    void addDataToGrid(String table, JSONArray rows);

    void clearTable(String table);

    String getTableCellValue(String table, int row, int column);

    String getTableCellValue(String table, int row, String column);

    void setTableCellValue(String table, int row, int column, String value);

    void setTableCellValue(String table, int row, String column, String value);

    void addItemInCombo(String control, String label, String... values);

    void clearCombo(String control);

    void addItemInTableCellCombo(String table, int row, int column, String item);

    void clearTableCellCombo(String table, int row, int column);

    /** Rows of the query, each a list of column texts (raw List: some callers take it as other lists). */
    @SuppressWarnings("rawtypes")
    List getDataFromDB(String query);

    int saveDataInDB(String query);

    /** As getDataFromDB, with the values put in the query's ? marks in order. */
    List<List<String>> getDataFromDB(String query, Object... values);

    /** As saveDataInDB, with the values put in the query's ? marks in order. */
    int saveDataInDB(String query, Object... values);

    /** Runs the procedure with "Type:value" parameters; gives its rows. */
    @SuppressWarnings("rawtypes")
    List getDataFromStoredProcedure(String procedure, List<String> params);

    String getActivityName();

    String getProcessName();

    String getUserName();

    String getCabinetName();

    GeneralData getObjGeneralData();
}

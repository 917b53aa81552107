/*
 * Stand-in for the forms engine's form reference (the host of 006_garlevel). It keeps the open form
 * in memory: control values (an unset control reads ""), styles ("control.attribute" -> value), tab
 * styles, grids (rows of caption -> text, columns in order of first use or as set), combos; and it
 * runs the handlers' SQL on an embedded H2 database in MSSQLServer mode, made fresh for each form
 * from the schema file FormsEngine.SCHEMA on the class path; the server dialect's CONVERT(type, value,
 * 101|103) becomes H2's FORMATDATETIME/PARSEDATETIME. Stored procedures are H2 aliases, called with
 * the values of the "Type:value" parameters (a parameter without a type prefix as it is).
 */
package com.garlevel.iforms.engine;

import com.garlevel.iforms.custom.GeneralData;
import com.garlevel.iforms.custom.IFormReference;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class MemoryFormReference implements IFormReference {
    private static final AtomicInteger DATABASES = new AtomicInteger();

    public final Map<String, String> values = new HashMap<>();
    public final Map<String, String> styles = new HashMap<>();
    public final Map<String, List<String>> combos = new HashMap<>();
    public final Map<String, List<String>> columns = new HashMap<>();
    public final Map<String, List<Map<String, String>>> grids = new HashMap<>();
    public final List<String> groups = new ArrayList<>();
    public final GeneralData generalData = new GeneralData();
    public String activityName;
    public String processName = "";
    public String userName = "";
    public final Connection connection;

    public MemoryFormReference(String activityName, String processInstanceId) throws SQLException, IOException {
        this.activityName = activityName;
        generalData.processInstanceId = processInstanceId;
        connection = DriverManager.getConnection("jdbc:h2:mem:iforms" + DATABASES.incrementAndGet()
                + ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE");
        try (InputStream in = MemoryFormReference.class.getClassLoader().getResourceAsStream(FormsEngine.SCHEMA)) {
            if (in == null) throw new IOException("schema " + FormsEngine.SCHEMA + " not on the class path");
            execute(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Runs a script of statements on the form's database, each ending with ";" at the end of a line. */
    public void execute(String script) throws SQLException {
        try (Statement st = connection.createStatement()) {
            for (String sql : script.split(";\\s*(\\r?\\n|$)")) {
                if (!sql.replaceAll("(?m)^\\s*--.*$", "").isBlank()) st.execute(sql);
            }
        }
    }

    /** The style attribute last set on the control, or null. */
    public String style(String control, String attribute) {
        return styles.get(control + "." + attribute);
    }

    /** Names the grid's columns in order, for the calls that address cells by index. */
    public void setColumns(String table, String... captions) {
        columns.put(table, new ArrayList<>(List.of(captions)));
    }

    private List<Map<String, String>> rows(String table) {
        return grids.computeIfAbsent(table, t -> new ArrayList<>());
    }

    private String column(String table, int column) {
        List<String> captions = columns.computeIfAbsent(table, t -> new ArrayList<>());
        return column < captions.size() ? captions.get(column) : String.valueOf(column);
    }

    private Map<String, String> row(String table, int row) {
        List<Map<String, String>> rows = rows(table);
        while (rows.size() <= row) rows.add(new LinkedHashMap<>());
        return rows.get(row);
    }

    @Override
    public Object getValue(String control) {
        return values.getOrDefault(control, "");
    }

    @Override
    public void setValue(String control, String value) {
        values.put(control, value);
    }

    @Override
    public void setStyle(String control, String attribute, String value) {
        styles.put(control + "." + attribute, value);
    }

    @Override
    public void setTabStyle(String tab, String index, String attribute, String value) {
        styles.put(tab + "[" + index + "]." + attribute, value);
    }

    @Override
    public void applyGroup(String group) {
        groups.add(group);
    }

    @SuppressWarnings("unchecked")
    @Override
    public JSONArray getDataFromGrid(String table) {
        JSONArray array = new JSONArray();
        for (Map<String, String> row : rows(table)) {
            JSONObject object = new JSONObject();
            object.putAll(row);
            array.add(object);
        }
        return array;
    }

    @Override
    public void addDataToGrid(String table, JSONArray rows) {
        List<String> captions = columns.computeIfAbsent(table, t -> new ArrayList<>());
        for (Object o : rows) {
            Map<String, String> row = new LinkedHashMap<>();
            for (Object e : ((Map<?, ?>) o).entrySet()) {
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) e;
                String caption = String.valueOf(entry.getKey());
                if (!captions.contains(caption)) captions.add(caption);
                row.put(caption, entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
            rows(table).add(row);
        }
    }

    @Override
    public void clearTable(String table) {
        rows(table).clear();
    }

    @Override
    public String getTableCellValue(String table, int row, int column) {
        return getTableCellValue(table, row, column(table, column));
    }

    @Override
    public String getTableCellValue(String table, int row, String column) {
        List<Map<String, String>> rows = rows(table);
        return row < rows.size() ? rows.get(row).getOrDefault(column, "") : "";
    }

    @Override
    public void setTableCellValue(String table, int row, int column, String value) {
        row(table, row).put(column(table, column), value);
    }

    @Override
    public void setTableCellValue(String table, int row, String column, String value) {
        List<String> captions = columns.computeIfAbsent(table, t -> new ArrayList<>());
        if (!captions.contains(column)) captions.add(column);
        row(table, row).put(column, value);
    }

    @Override
    public void addItemInCombo(String control, String label, String... values) {
        combos.computeIfAbsent(control, c -> new ArrayList<>()).add(label);
    }

    @Override
    public void clearCombo(String control) {
        combos.remove(control);
    }

    @Override
    public void addItemInTableCellCombo(String table, int row, int column, String item) {
        addItemInCombo(table + "[" + row + "][" + column + "]", item);
    }

    @Override
    public void clearTableCellCombo(String table, int row, int column) {
        clearCombo(table + "[" + row + "][" + column + "]");
    }

    @Override
    public List<List<String>> getDataFromDB(String query) {
        try (Statement st = connection.createStatement()) {
            return st.execute(dialect(query)) ? rows(st.getResultSet()) : new ArrayList<>();
        } catch (SQLException e) {
            System.err.println("getDataFromDB: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    @Override
    public int saveDataInDB(String query) {
        try (Statement st = connection.createStatement()) {
            return st.executeUpdate(dialect(query));
        } catch (SQLException e) {
            System.err.println("saveDataInDB: " + e.getMessage());
            return -1;
        }
    }

    @Override
    public List<List<String>> getDataFromDB(String query, Object... values) {
        try (PreparedStatement st = prepare(query, values)) {
            return st.execute() ? rows(st.getResultSet()) : new ArrayList<>();
        } catch (SQLException e) {
            System.err.println("getDataFromDB: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    @Override
    public int saveDataInDB(String query, Object... values) {
        try (PreparedStatement st = prepare(query, values)) {
            return st.executeUpdate();
        } catch (SQLException e) {
            System.err.println("saveDataInDB: " + e.getMessage());
            return -1;
        }
    }

    private PreparedStatement prepare(String query, Object... values) throws SQLException {
        PreparedStatement st = connection.prepareStatement(dialect(query));
        for (int i = 0; i < values.length; i++) st.setObject(i + 1, values[i]);
        return st;
    }

    @Override
    public List<List<String>> getDataFromStoredProcedure(String procedure, List<String> params) {
        StringBuilder sql = new StringBuilder("CALL " + procedure + "(");
        for (int i = 0; i < params.size(); i++) sql.append(i == 0 ? "?" : ", ?");
        try (PreparedStatement st = connection.prepareStatement(sql.append(")").toString())) {
            for (int i = 0; i < params.size(); i++) {
                String p = params.get(i);
                st.setString(i + 1, p.matches("[A-Za-z]+:.*") ? p.substring(p.indexOf(':') + 1) : p);
            }
            return st.execute() ? rows(st.getResultSet()) : new ArrayList<>();
        } catch (SQLException e) {
            System.err.println("getDataFromStoredProcedure: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    /** CONVERT(type, value, 101|103) of the server's dialect, which H2 lacks, as H2's date formatting and parsing. */
    private static final Pattern CONVERT = Pattern.compile(
            "convert\\s*\\(\\s*(\\w+)(?:\\s*\\(\\s*\\d+\\s*\\))?\\s*,\\s*('(?:[^']|'')*'|[\\w.]+(?:\\s*\\(\\s*\\))?)\\s*,\\s*(101|103)\\s*\\)",
            Pattern.CASE_INSENSITIVE);

    private static String dialect(String sql) {
        Matcher m = CONVERT.matcher(sql);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            String pattern = m.group(3).equals("101") ? "'MM/dd/yyyy'" : "'dd/MM/yyyy'";
            String call = m.group(1).equalsIgnoreCase("datetime") ? "PARSEDATETIME(" + m.group(2)
                    : "FORMATDATETIME(CAST(" + m.group(2) + " AS TIMESTAMP)";
            m.appendReplacement(out, Matcher.quoteReplacement(call + ", " + pattern + ")"));
        }
        return m.appendTail(out).toString();
    }

    private static List<List<String>> rows(ResultSet rs) throws SQLException {
        List<List<String>> rows = new ArrayList<>();
        int n = rs.getMetaData().getColumnCount();
        while (rs.next()) {
            List<String> row = new ArrayList<>();
            for (int i = 1; i <= n; i++) {
                String v = rs.getString(i);
                row.add(v == null ? "" : v);
            }
            rows.add(row);
        }
        return rows;
    }

    @Override
    public String getActivityName() {
        return activityName;
    }

    @Override
    public String getProcessName() {
        return processName;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public String getCabinetName() {
        return generalData.engineName;
    }

    @Override
    public GeneralData getObjGeneralData() {
        return generalData;
    }
}

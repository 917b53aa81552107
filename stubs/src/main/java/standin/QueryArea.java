package standin;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in server's query calls (APSelectWithColumnNames). It answers the one query the
 * add-document wrapper sends, the session lookup "select randomnumber FROM pdbconnection where
 * userindex = (select userindex from pdbuser where Upper(username) = 'X')", from the users and the
 * open sessions in the Store: one Record per open session of that user. Other queries are refused.
 */
public class QueryArea implements Area {
    private static final Pattern SESSION_LOOKUP = Pattern.compile(
            "\\s*select\\s+randomnumber\\s+from\\s+pdbconnection\\s+where\\s+userindex\\s*=\\s*\\(\\s*select\\s+userindex"
                    + "\\s+from\\s+pdbuser\\s+where\\s+upper\\s*\\(\\s*username\\s*\\)\\s*=\\s*'((?:[^']|'')*)'\\s*\\)\\s*",
            Pattern.CASE_INSENSITIVE);

    @Override
    public String serve(Call call) {
        if (!"APSelectWithColumnNames".equalsIgnoreCase(call.option)) return null;
        Matcher m = SESSION_LOOKUP.matcher(call.get("Query", ""));
        if (!m.matches()) return reply(call, -1, Call.tag("Error", "Query not served by the stand-in"));
        String name = m.group(1).replace("''", "'");
        StringBuilder records = new StringBuilder();
        int count = 0;
        for (Map.Entry<String, String> session : call.store.sessions.entrySet()) {
            if (session.getValue().toUpperCase().equals(name) && call.store.userIndexes.containsKey(session.getValue())) {
                records.append(Call.tag("Record", Call.tag("randomnumber", session.getKey())));
                count++;
            }
        }
        return reply(call, 0, Call.tag("TotalRetrieved", count) + "\n" + Call.tag("Records", records));
    }

    private static String reply(Call call, int mainCode, String body) {
        return "<?xml version=\"1.0\"?>\n<" + call.option + "_Output>\n<Option>" + call.option + "</Option>\n"
                + Call.tag("MainCode", mainCode) + "\n" + body + "\n</" + call.option + "_Output>\n";
    }
}

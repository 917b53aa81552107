package standin;

import java.util.ArrayList;
import java.util.List;

/** One request to the stand-in server: its option, its text, and the reply builders. */
public class Call {
    public final String xml;
    /** null on the Option port, else the admin role of the port (JTS, SMS or LISTENER). */
    public final String role;
    public final Store store;
    /** The value of Option, or of AdminOption on an admin port. */
    public final String option;

    public Call(String xml, String role, Store store) {
        this.xml = xml;
        this.role = role;
        this.store = store;
        String o = get("Option");
        this.option = o != null ? o.trim() : String.valueOf(get("AdminOption")).trim();
    }

    /** The text of the first element named tag (any case) in the request, or null. */
    public String get(String tag) {
        return first(xml, tag, 0);
    }

    public String get(String tag, String otherwise) {
        String v = get(tag);
        return v == null ? otherwise : v;
    }

    /** The texts of every element named tag in the request, in order. */
    public List<String> all(String tag) {
        return all(xml, tag);
    }

    public static String first(String text, String tag, int from) {
        String upper = text.toUpperCase();
        String open = "<" + tag.toUpperCase() + ">";
        int start = upper.indexOf(open, from);
        if (start < 0) return null;
        int end = upper.indexOf("</" + tag.toUpperCase() + ">", start);
        if (end < 0) return null;
        return text.substring(start + open.length(), end);
    }

    public static List<String> all(String text, String tag) {
        List<String> values = new ArrayList<>();
        String upper = text.toUpperCase();
        String open = "<" + tag.toUpperCase() + ">";
        String close = "</" + tag.toUpperCase() + ">";
        int start = upper.indexOf(open);
        while (start >= 0) {
            int end = upper.indexOf(close, start);
            if (end < 0) break;
            values.add(text.substring(start + open.length(), end));
            start = upper.indexOf(open, end);
        }
        return values;
    }

    /** A success reply holding body. */
    public String ok(String body) {
        return "<?xml version=\"1.0\"?>\n<" + option + "_Output>\n<Option>" + option + "</Option>\n<Status>0</Status>\n"
                + body + "\n</" + option + "_Output>\n";
    }

    /** A refusal with the given (negative) status and error text. */
    public String fail(int status, String error) {
        return "<?xml version=\"1.0\"?>\n<" + option + "_Output>\n<Option>" + option + "</Option>\n<Status>" + status
                + "</Status>\n<Error>" + error + "</Error>\n</" + option + "_Output>\n";
    }

    /** <tag>value</tag> */
    public static String tag(String tag, Object value) {
        return "<" + tag + ">" + value + "</" + tag + ">";
    }
}

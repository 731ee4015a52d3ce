/*
 * Splits the text on ';' into name/value pairs kept in order; toString returns the unsplit text
 * for display.
 */
import java.util.StringTokenizer;
import java.util.Vector;

/** VarBindList: the Others field of a record, name=value pairs separated by ';'
  */
public class VarBindList {
    String text;
    Vector pairs = new Vector();

    public VarBindList(String text) {
        this.text = text;
        StringTokenizer st = new StringTokenizer(text, ";");
        while (st.hasMoreTokens()) {
            String pair = st.nextToken();
            // Only the first '=' splits, so "a=b=c" gives ("a","b=c"). A token without '=' gets an
            // empty value, and StringTokenizer skips the empty tokens in ";;".
            int equal = pair.indexOf('=');
            if (equal < 0)
                pairs.addElement(new String[] {pair.trim(), ""});
            else
                pairs.addElement(new String[] {pair.substring(0, equal).trim(), pair.substring(equal + 1).trim()});
        }
    }
    public Vector getPairs() {
        return pairs;
    }
    public String toString() {
        return text;
    }
}

// Stand-in for the host gateway framework's matching rules: a statement row's fields as JSON, and a
// receipt number derived from account, date and that JSON.
package kd.ebg.aqap.common.framework.match;

import java.util.StringJoiner;

import org.jdom2.Element;

public class MatchRule {

    private static final MatchRule INSTANCE = new MatchRule();

    public static MatchRule getInstance() {
        return INSTANCE;
    }

    public String getDetailJsonWithStructuredData(Element row) {
        StringJoiner json = new StringJoiner(",", "{", "}");
        for (Element field : row.getChildren()) {
            json.add(quote(field.getName()) + ":" + quote(field.getTextTrim()));
        }
        return json.toString();
    }

    public String getReceiptNo(String accNo, String date, String json) {
        return accNo + "_" + date + "_" + String.format("%08x", json.hashCode());
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}

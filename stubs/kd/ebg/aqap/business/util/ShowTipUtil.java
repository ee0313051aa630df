// Stand-in for the host gateway framework's error tips: it holds no tip table, so the default tip
// passed in is the one returned.
package kd.ebg.aqap.business.util;

public class ShowTipUtil {

    public static String getResponseErrorTips(String code, String defaultTip) {
        return defaultTip;
    }
}

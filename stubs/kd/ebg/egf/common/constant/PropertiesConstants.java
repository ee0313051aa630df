// Stand-in for the host gateway framework's constant texts: COLLECTION (an up transfer) and DOWN.
package kd.ebg.egf.common.constant;

import java.util.Map;

public class PropertiesConstants {

    private static final Map<String, String> VALUES = Map.of("COLLECTION", "归集", "DOWN", "下拨");

    public static String getValue(String key) {
        return VALUES.get(key);
    }
}

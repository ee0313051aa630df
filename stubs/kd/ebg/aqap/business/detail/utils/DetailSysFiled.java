// Stand-in for the host gateway framework: stores a system field on a statement record.
package kd.ebg.aqap.business.detail.utils;

import kd.ebg.aqap.common.model.DetailInfo;

public class DetailSysFiled {

    public static void set(DetailInfo detail, String name, String value) {
        detail.getSysFields().put(name, value);
    }
}

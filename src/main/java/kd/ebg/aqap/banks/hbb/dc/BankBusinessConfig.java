/*
 * Reads the isAddKDFlagToPay bank parameter of the current request context as an on/off switch.
 */
package kd.ebg.aqap.banks.hbb.dc;

import kd.ebg.egf.common.context.RequestContextUtils;

/**
 * @Description: 银行业务配置
 */
public class BankBusinessConfig {

    /**
     * 付款时是否在转账用途中追加KD标识，银行参数isAddKDFlagToPay为true时开启，默认关闭
     *
     * @return
     */
    public static boolean isAddKDFlagToPay() {
        // A missing value, "yes" or "1" all give false.
        return "true".equalsIgnoreCase(RequestContextUtils.getBankParameterValue("isAddKDFlagToPay"));
    }
}

// Stand-in for the host gateway framework: sets the state of payments.
package kd.ebg.aqap.business.payment.utils;

import java.util.List;

import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;

public class EBGBusinessUtils {

    public static void setPaymentState(List<PaymentInfo> payments, PaymentState state, String text, String bankCode, String bankMessage) {
        for (PaymentInfo payment : payments) {
            payment.setState(state);
            payment.setStateText(text);
            payment.setBankCode(bankCode);
            payment.setBankMessage(bankMessage);
        }
    }
}

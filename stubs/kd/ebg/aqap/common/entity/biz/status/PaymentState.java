// Stand-in for the host gateway framework: the states of a payment.
package kd.ebg.aqap.common.entity.biz.status;

public enum PaymentState {
    UNKNOWN, FAIL, SUBMITED, SUCCESS
}

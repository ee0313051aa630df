// Stand-in for the host gateway framework: a payment status query, run once as configFactory, pack,
// send and parse.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;

public interface IQueryPay {

    void configFactory(ConnectionFactory factory);

    String pack(BankPayRequest bankPayRequest);

    EBBankPayResponse parse(BankPayRequest bankPayRequest, String rspStr);

    String getBizCode();

    String getBizDesc();

    String getDeveloper();

    default EBBankPayResponse query(BankPayRequest bankPayRequest) {
        ConnectionFactory factory = new ConnectionFactory();
        configFactory(factory);
        return parse(bankPayRequest, factory.send(pack(bankPayRequest)));
    }
}

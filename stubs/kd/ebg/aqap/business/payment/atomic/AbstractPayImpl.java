// Stand-in for the host gateway framework's payment base: a payment runs configFactory, pack, send
// and parse once.
package kd.ebg.aqap.business.payment.atomic;

import java.io.OutputStream;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;

public abstract class AbstractPayImpl {

    // the host's own settings for payment connections: this stand-in adds none
    public void configFactory(ConnectionFactory factory) {
    }

    public abstract String getDeveloper();

    public abstract void closeOutputStreamQuietly(OutputStream outputStream);

    public abstract int getBatchSize();

    public abstract Class<? extends IQueryPay> defaultQueryClass();

    public abstract String pack(BankPayRequest bankPayRequest);

    public abstract EBBankPayResponse parse(BankPayRequest bankPayRequest, String rspStr);

    public abstract String getBizCode();

    public abstract String getBizDesc();

    public abstract boolean match(PaymentInfo paymentInfo);

    public EBBankPayResponse pay(BankPayRequest bankPayRequest) {
        ConnectionFactory factory = new ConnectionFactory();
        configFactory(factory);
        return parse(bankPayRequest, factory.send(pack(bankPayRequest)));
    }
}

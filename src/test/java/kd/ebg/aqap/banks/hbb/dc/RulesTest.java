/*
 * Checks the plug-in's rules on hand-written XML with no server: return codes and row mapping in
 * DetailImpl.parse, single-payment and payee-bank rules in PaymentImpl.pack, and state mapping in
 * both payment parsers.
 */
package kd.ebg.aqap.banks.hbb.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.time.LocalTime;
import java.util.List;
import java.util.function.BiFunction;

import kd.ebg.aqap.banks.hbb.dc.service.detail.DetailImpl;
import kd.ebg.aqap.banks.hbb.dc.service.payment.single.PaymentImpl;
import kd.ebg.aqap.banks.hbb.dc.service.payment.single.QueryPayImpl;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;
import org.junit.jupiter.api.Test;

/**
 * DetailImpl.parse、PaymentImpl.pack、parse 与 QueryPayImpl.parse 的规则
 */
class RulesTest {
    /**
     * Every reply claims recordNumber 5 and places the given rows in the Body unchanged.
     */
    static List<DetailInfo> parse(String code, String rows) {
        DetailImpl detailImpl = new DetailImpl();
        detailImpl.setCurrentPage("1");
        return detailImpl.parse(JobsTest.request("A"), "<Message><Head><_ReturnCode>" + code
                + "</_ReturnCode></Head><Body><recordNumber>5</recordNumber>" + rows + "</Body></Message>").getDetails();
    }

    static String row(String amount, String dcFlag, String remark) {
        return "<list><transDate>20261201</transDate><transTime>93015</transTime><jnlNo>J1</jnlNo><amount>" + amount
                + "</amount><dcFlag>" + dcFlag + "</dcFlag><remark>" + remark + "</remark></list>";
    }

    @Test
    void replyCodes() {
        // SEC0001 is an error, and its code must appear in the exception message.
        assertTrue(assertThrows(EBServiceException.class, () -> parse("SEC0001", "")).getMessage().contains("SEC0001"));
        // BDP0538 (no matching records) gives an empty list, not an error.
        assertTrue(parse("BDP0538", "").isEmpty());
    }

    @Test
    void rowsMapped() {
        // Five rows go in and three come out: the row with dcFlag X and the row with amount "bad"
        // are dropped, and the repeated debit row is kept with a changed receipt number.
        List<DetailInfo> details = parse("00000000", row("5", "D", "房租KD@77") + row("6", "C", "") + row("7", "X", "")
                + row("bad", "C", "") + row("5", "D", "房租KD@77"));
        assertEquals(3, details.size());
        DetailInfo debit = details.get(0);
        assertEquals(LocalTime.of(9, 30, 15), debit.getTransTime().toLocalTime());
        // "房租KD@77" splits at KD@ into the explanation 房租 and the KDRetFlag 77.
        assertEquals("房租", debit.getExplanation());
        assertEquals("77", debit.getSysFields().get("KDRetFlag"));
        assertEquals(new BigDecimal("5"), debit.getDebitAmount());
        // The unused side of each row is ZERO, not null.
        assertEquals(BigDecimal.ZERO, debit.getCreditAmount());
        assertEquals(new BigDecimal("6"), details.get(1).getCreditAmount());
        assertEquals(BigDecimal.ZERO, details.get(1).getDebitAmount());
        // The repeat of the first row gets the first row's receipt number with the suffix -0001.
        assertEquals(debit.getReceiptNo() + "-0001", details.get(2).getReceiptNo());
    }

    /**
     * A null CNAPS marks a same-bank payment; any other value, even an empty one, marks another
     * bank.
     */
    static PaymentInfo payment(String cnaps, String explanation) {
        PaymentInfo payment = new PaymentInfo();
        payment.setAmount(BigDecimal.TEN);
        payment.set2SameBank(cnaps == null);
        payment.setIncomeCnaps(cnaps);
        payment.setExplanation(explanation);
        return payment;
    }

    static Element pack(PaymentInfo... payments) {
        return JDomUtils.string2Root(new PaymentImpl().pack(new BankPayRequest(List.of(payments))), "UTF-8").getChild("Body");
    }

    static PaymentState state(BiFunction<BankPayRequest, String, EBBankPayResponse> parse, String code, String head, String body) {
        PaymentInfo payment = new PaymentInfo();
        parse.apply(new BankPayRequest(List.of(payment)), "<Message><Head><_ReturnCode>" + code + "</_ReturnCode>" + head
                + "</Head><Body>" + body + "</Body></Message>");
        return payment.getState();
    }

    @Test
    void pack() {
        // A request with two payments is refused, because pack handles a single transfer only.
        assertThrows(EBServiceException.class, () -> pack(payment(null, "a"), payment(null, "b")));
        // A payment to another bank with an empty CNAPS is refused.
        assertThrows(EBServiceException.class, () -> pack(payment("", "a")));
        Element body = pack(payment("313100000013", "货款"));
        assertEquals("313100000013", body.getChildText("payeeBankDeptId"));
        // The payee bank code is the first three digits of the CNAPS, 313 from 313100000013.
        assertEquals("313", body.getChildText("payeeBankCode"));
        assertEquals("货款", body.getChildText("transferUsage"));
        // An empty explanation is replaced by the default usage 银企付款.
        assertEquals("银企付款", pack(payment(null, "")).getChildText("transferUsage"));
    }

    @Test
    void payParse() {
        PaymentImpl paymentImpl = new PaymentImpl();
        assertEquals(PaymentState.UNKNOWN, state(paymentImpl::parse, "SEC0001", "", ""));
        // PaymentImpl.parse reads the state from Head/_ProcessState, whereas QueryPayImpl.parse
        // reads Body/processState.
        assertEquals(PaymentState.FAIL, state(paymentImpl::parse, "00000000", "<_ProcessState>FL</_ProcessState>", ""));
    }

    @Test
    void queryParse() {
        QueryPayImpl queryPayImpl = new QueryPayImpl();
        assertEquals(PaymentState.UNKNOWN, state(queryPayImpl::parse, "BDP0404", "", ""));
        assertEquals(PaymentState.FAIL, state(queryPayImpl::parse, "00000000", "", "<processState>FL</processState>"));
        assertEquals(PaymentState.SUCCESS, state(queryPayImpl::parse, "00000000", "", "<processState>SC</processState>"));
        // Any processState other than FL or SC, such as PR, maps to SUBMITED.
        assertEquals(PaymentState.SUBMITED, state(queryPayImpl::parse, "00000000", "", "<processState>PR</processState>"));
    }
}

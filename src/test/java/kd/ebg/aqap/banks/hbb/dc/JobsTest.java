/*
 * Runs the plug-in's detail, history detail, pay and query jobs end to end against BankServer on
 * loopback. Setup books 101 one-unit payments from A to B before any test, and the results are
 * shared through the static fields. The C-to-D pair is kept apart so that
 * payShowsInBothStatementsWithKdFlag sees statements holding only its own row.
 */
package kd.ebg.aqap.banks.hbb.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

import bankserver.BankServer;
import kd.ebg.aqap.banks.hbb.dc.service.detail.DetailImpl;
import kd.ebg.aqap.banks.hbb.dc.service.payment.single.PaymentImpl;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.model.bank.BankAcnt;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * 四个业务对银行替身运行：A 向 B 付款 101 笔，明细需翻页
 */
class JobsTest {

    static HttpServer bank;
    /**
     * The last setup payment; queryGivesSuccessOrUnknown expects the bank to report it as
     * successful.
     */
    static PaymentInfo last;

    @BeforeAll
    static void startBank() throws Exception {
        File ledger = File.createTempFile("ledger", ".xml");
        Files.writeString(ledger.toPath(), "<ledger><account acNo='A' acName='甲' balance='500'/><account acNo='B' acName='乙' balance='0'/>"
                + "<account acNo='C' acName='丙' balance='9'/><account acNo='D' acName='丁' balance='0'/></ledger>");
        bank = BankServer.start(0, "pw", ledger);
        ledger.delete();
        RequestContextUtils.getParameter().setBankAddress("http://localhost:" + bank.getAddress().getPort());
        // This must match the "pw" given to start, or every reply is SEC0001.
        RequestContextUtils.getParameter().setBankParameter("userPassword", "pw");
        // Gives A a statement of 101 rows, which detailFetchesEveryPage expects to receive in full
        // across pages.
        for (int i = 0; i < 101; i++) {
            last = pay("A", "B");
        }
    }

    @AfterAll
    static void stopBank() {
        bank.stop(0);
    }

    /**
     * Same-bank payment of 1 with usage 房租 and no names or currency; PaymentImpl.pay writes the
     * resulting state into the returned payment.
     */
    static PaymentInfo pay(String payer, String payee) {
        PaymentInfo payment = new PaymentInfo();
        payment.setBankBatchSeqId(Sequence.gen18Sequence());
        payment.setBankDetailSeqId(Sequence.gen18Sequence());
        payment.setAccNo(payer);
        payment.setIncomeAccNo(payee);
        payment.setAmount(BigDecimal.ONE);
        payment.setExplanation("房租");
        payment.set2SameBank(true);
        new PaymentImpl().pay(new BankPayRequest(List.of(payment)));
        return payment;
    }

    static BankDetailRequest request(String acc) {
        // BankServer stamps each booked row with the current date, so a range of today alone finds
        // the rows booked in setup.
        return new BankDetailRequest(new BankAcnt(acc, acc), LocalDate.now(), LocalDate.now(), "CNY");
    }

    static List<String> receiptNos(EBBankDetailResponse response) {
        return response.getDetails().stream().map(DetailInfo::getReceiptNo).toList();
    }

    @Test
    void detailFetchesEveryPage() {
        assertEquals(101, new DetailImpl().detail(request("A")).getDetails().size());
    }

    @Test
    void hisDetailGivesTheSameRows() {
        assertEquals(receiptNos(new DetailImpl().detail(request("A"))), receiptNos(new DetailImpl().hisDetail(request("A"))));
    }

    @Test
    void payShowsInBothStatementsWithKdFlag() {
        // The flag is on only for this payment and is set back to false at once, so the shared
        // context returns to its default.
        RequestContextUtils.getParameter().setBankParameter("isAddKDFlagToPay", "true");
        PaymentInfo payment = pay("C", "D");
        RequestContextUtils.getParameter().setBankParameter("isAddKDFlagToPay", "false");
        assertEquals(PaymentState.SUBMITED, payment.getState());
        // C had no movements before, so its first row is this payment.
        DetailInfo payerRow = new DetailImpl().detail(request("C")).getDetails().get(0);
        assertEquals(payment.getBankDetailSeqId(), payerRow.getSysFields().get("KDRetFlag"));
        assertEquals("房租", payerRow.getExplanation());
        // BigDecimal.equals compares scale, so the credit must read 1.00 and not 1.
        assertEquals(new BigDecimal("1.00"), new DetailImpl().detail(request("D")).getDetails().get(0).getCreditAmount());
    }

    @Test
    void queryGivesSuccessOrUnknown() throws Exception {
        assertEquals(PaymentState.SUCCESS, query(last.getBankBatchSeqId()));
        assertEquals(PaymentState.UNKNOWN, query("none"));
    }

    static PaymentState query(String seq) throws Exception {
        PaymentInfo payment = new PaymentInfo();
        payment.setBankBatchSeqId(seq);
        new PaymentImpl().defaultQueryClass().getDeclaredConstructor().newInstance().query(new BankPayRequest(List.of(payment)));
        return payment.getState();
    }
}

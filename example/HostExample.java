/*
 * The host's part: sets the request context, builds the request and runs one job of the plug-in,
 * printing the outcome (see README.md).
 */
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import kd.ebg.aqap.banks.hbb.dc.service.detail.DetailImpl;
import kd.ebg.aqap.banks.hbb.dc.service.payment.single.PaymentImpl;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.model.bank.BankAcnt;

public class HostExample {

    public static void main(String[] args) {
        // Every job reads these context values when it is called, so all three must be set first;
        // each comes from a system property, and the defaults are a loopback bank address and
        // placeholder values.
        RequestContextUtils.getParameter().setBankAddress(System.getProperty("bank.address", "http://localhost:8099"));
        // QueryPayImpl.configFactory copies this value into the request URI as the userPassword
        // query parameter.
        RequestContextUtils.getParameter().setBankParameter("userPassword", System.getProperty("bank.userPassword", "secret"));
        // BankBusinessConfig turns this on only for "true" in any letter case, so the default
        // "false" leaves the KD flag off.
        RequestContextUtils.getParameter().setBankParameter("isAddKDFlagToPay", System.getProperty("bank.isAddKDFlagToPay", "false"));
        try {
            PaymentInfo payment = new PaymentInfo();
            // A missing argument throws ArrayIndexOutOfBoundsException, which the catch below
            // turns into an "error:" line and exit status 1.
            switch (args[0]) {
                case "detail", "his" -> {
                    // Arguments are account number, account name, and start and end dates as
                    // yyyyMMdd (for example 20261201); the currency is always CNY.
                    BankDetailRequest request = new BankDetailRequest(new BankAcnt(args[1], args[2]), date(args[3]), date(args[4]), "CNY");
                    DetailImpl detailImpl = new DetailImpl();
                    // "his" runs hisDetail and "detail" runs detail, with the same request.
                    List<DetailInfo> details = ("his".equals(args[0]) ? detailImpl.hisDetail(request) : detailImpl.detail(request)).getDetails();
                    for (DetailInfo d : details) {
                        // Null fields print as "null" in the joined line, so columns stay in place
                        // when the bank leaves a field out.
                        System.out.println(String.join(" | ", String.valueOf(d.getTransTime()), d.getAccNo(), d.getAccName(),
                                d.getOppAccNo(), d.getOppAccName(), d.getOppBankName(), d.getCurrency(), "D " + d.getDebitAmount(),
                                "C " + d.getCreditAmount(), "balance " + d.getBalance(), d.getExplanation(), d.getTransDirection(),
                                d.getReceiptNo(), d.getBankDetailNo(), "KDRetFlag " + d.getSysFields().get("KDRetFlag")));
                    }
                    System.out.println(details.size() + " rows");
                    return;
                }
                case "pay" -> {
                    payment.setBankBatchSeqId(Sequence.gen18Sequence());
                    payment.setBankDetailSeqId(Sequence.gen18Sequence());
                    payment.setAccNo(args[1]);
                    payment.setAccName(args[2]);
                    payment.setIncomeAccNo(args[3]);
                    payment.setIncomeAccName(args[4]);
                    // A non-numeric amount throws NumberFormatException and ends in the error
                    // branch.
                    payment.setAmount(new BigDecimal(args[5]));
                    payment.setExplanation(args[6]);
                    payment.setCurrency("CNY");
                    // The argument count picks the route: 7 arguments give a same-bank payment
                    // with no CNAPS and no bank name; 8 give another bank named by args[7] with no
                    // CNAPS; 9 give CNAPS args[7] and bank name args[8].
                    payment.set2SameBank(args.length < 8);
                    payment.setIncomeCnaps(args.length > 8 ? args[7] : null);
                    payment.setIncomeBankName(args.length < 8 ? null : args[args.length - 1]);
                    System.out.println("bankBatchSeqId " + payment.getBankBatchSeqId() + ", bankDetailSeqId " + payment.getBankDetailSeqId());
                    new PaymentImpl().pay(new BankPayRequest(List.of(payment)));
                }
                case "query" -> {
                    payment.setBankBatchSeqId(args[1]);
                    // The query class is created by reflection through its no-argument
                    // constructor, and query writes the state into payment; reflection failures
                    // end in the catch below.
                    new PaymentImpl().defaultQueryClass().getDeclaredConstructor().newInstance().query(new BankPayRequest(List.of(payment)));
                }
                default -> throw new IllegalArgumentException("unknown job " + args[0]);
            }
            System.out.println(payment.getState() + " " + payment.getStateText() + " (" + payment.getBankCode() + " " + payment.getBankMessage() + ")");
        } catch (Exception e) {
            System.out.println("error: " + e.getMessage());
            System.exit(1);
        }
    }

    /**
     * BASIC_ISO_DATE expects yyyyMMdd, so "2026-12-01" throws DateTimeParseException.
     */
    private static LocalDate date(String text) {
        return LocalDate.parse(text, DateTimeFormatter.BASIC_ISO_DATE);
    }
}

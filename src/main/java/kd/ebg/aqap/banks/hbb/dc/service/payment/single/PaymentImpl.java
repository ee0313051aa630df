/*
 * Submits one bank transfer and records the first status the bank returns. pack accepts exactly
 * one PaymentInfo and writes payer, payee, amount, currency and usage into the Body, adding the
 * clearing code, bank name and bank code only for cross-bank payments. parse maps the reply header
 * code and processing state to UNKNOWN, FAIL or SUBMITED. The final outcome is left to
 * QueryPayImpl, which defaultQueryClass names.
 */
package kd.ebg.aqap.banks.hbb.dc.service.payment.single;

import java.io.OutputStream;
import java.math.RoundingMode;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.hbb.dc.BankBusinessConfig;
import kd.ebg.aqap.banks.hbb.dc.util.HeadPacker;
import kd.ebg.aqap.banks.hbb.dc.util.HeadParser;
import kd.ebg.aqap.business.payment.atomic.AbstractPayImpl;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.business.payment.utils.PaymentUtil;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * @Description: 单笔转账
 */
public class PaymentImpl extends AbstractPayImpl {
    //api名
    private static final String TRANCODE = "eb2e-transfer.Transfer";

    /**
     * The URI adds the userPassword bank parameter, SIGDATA=1 and a zh_CN locale. The base class
     * then applies its own settings to the factory.
     */
    @Override
    public void configFactory(ConnectionFactory factory) {
        // url协议内置参数
        String uri = "/eb2e/" + TRANCODE + ".do?";
        uri += "userPassword=" + RequestContextUtils.getParameter().getBankParameter("userPassword") + "&SIGDATA=1&_locale=zh_CN";
        factory.setUri(uri);
        factory.setHttpHeader("content-type", "text/xml; charset=UTF-8");
        super.configFactory(factory);
    }

    @Override
    public String getDeveloper() {
        return "dev_user";
    }

    @Override
    public void closeOutputStreamQuietly(OutputStream outputStream) {

    }

    /**
     * A batch size of 1 keeps the framework handing over one payment at a time, matching the
     * single-payment check in pack.
     */
    @Override
    public int getBatchSize() {
        return 1;
    }

    /**
     * 查询必须指定查询类
     *
     * @return
     */
    @Override
    public Class<? extends IQueryPay> defaultQueryClass() {
        // Later status checks for payments sent here go through QueryPayImpl.
        return QueryPayImpl.class;
    }

    /**
     * 打包转账交易。
     *
     * @param bankPayRequest: 转账信息的一些参数
     * @return
     */
    @Override
    public String pack(BankPayRequest bankPayRequest) {
        // The head's sequence number is taken from the payment's bank batch sequence id.
        PaymentInfo[] paymentInfos = bankPayRequest.getPaymentInfoAsArray();  //可以获取单笔和多笔
        // More than one payment is rejected with an exception before any XML is built.
        if (paymentInfos.length > 1) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("不支持多笔付款", "PaymentImpl_5", "ebg-aqap-banks-hbb-dc", new Object[0]));
        }

        // 请求根节点：Message
        Element ebank_root = new Element("Message");
        // 报文头
        JDomUtils.addChild(ebank_root, HeadPacker.buildHead(TRANCODE, paymentInfos[0].getBankBatchSeqId()));
        // 报文体请求对象
        Element body = JDomUtils.addChild(ebank_root, "Body");
        // 付款人账号
        JDomUtils.addChild(body, "payerAcNo", paymentInfos[0].getAccNo());
        // 付款人账户名称
        JDomUtils.addChild(body, "payerAcName", paymentInfos[0].getAccName());
        // 付款人子账号  可选
        JDomUtils.addChild(body, "payerSubAcNo", "");
        // 收款人账号
        JDomUtils.addChild(body, "payeeAcNo", paymentInfos[0].getIncomeAccNo());
        // 收款人子账号 可选
        JDomUtils.addChild(body, "payeeSubAcNo", "");
        // 收款人账号名称
        JDomUtils.addChild(body, "payeeAcName", paymentInfos[0].getIncomeAccName());
        // 交易金额
        JDomUtils.addChild(body, "amount", paymentInfos[0].getAmount().setScale(2, RoundingMode.HALF_UP).toString());
        // 币种
        JDomUtils.addChild(body, "currencyCode", paymentInfos[0].getCurrency());

        // Only cross-bank transfers carry the receiving bank's clearing code and name.
        if (!paymentInfos[0].is2SameBank()) {
            // 收款行行号
            JDomUtils.addChild(body, "payeeBankDeptId", paymentInfos[0].getIncomeCnaps());
            // 收款行名称
            JDomUtils.addChild(body, "payeeBankDeptName", paymentInfos[0].getIncomeBankName());
        }
        //业务摘要
        JDomUtils.addChild(body, "postscript", paymentInfos[0].getExplanation());
        //转账用途
        String transferUsage = paymentInfos[0].getExplanation();
        // An empty explanation is replaced by a default usage text, so transferUsage always has
        // content.
        if (StringUtils.isEmpty(transferUsage)) {
            transferUsage = ResManager.loadKDString("银企付款", "PaymentImpl_6", "ebg-aqap-banks-hbb-dc", new Object[0]);
        }
        if (BankBusinessConfig.isAddKDFlagToPay()) {
            //根据BankDetailSeqId设置KD标识
            PaymentUtil.setKdFlagIDByBankDetailSeqID(paymentInfos[0]);
            // Appends "KD@" plus the bank detail sequence id, the same marker DetailImpl splits
            // remarks on. This only happens when the bank config flag is on, after
            // setKdFlagIDByBankDetailSeqID has run.
            transferUsage += "KD@" + paymentInfos[0].getBankDetailSeqId();
        }
        JDomUtils.addChild(body, "transferUsage", transferUsage);

        // The remit model is always sent as "1".
        String remitModel = "1";

        //交易类型 当付款人与收款人为同一家银行时为0；当不是同一家银行时为1
        JDomUtils.addChild(body, "trsType", paymentInfos[0].is2SameBank() ? "0" : "1");

        //汇款模式  填 1
        JDomUtils.addChild(body, "remitModel", remitModel);

        //付款人与转账银行签约的绑定收款人的手机号码
        JDomUtils.addChild(body, "payeePhoneNo", "");

        //是否通知收款人 填 0
        JDomUtils.addChild(body, "notifyPayee", "0");

        // Both values stay empty for same-bank payments, so empty payeeBankCode and payeeBankName
        // elements are still sent.
        String bankcode = "";
        String bankName = "";
        if (!paymentInfos[0].is2SameBank()) {
            //目标银行编号取联行号前三位
            String cnaps = paymentInfos[0].getIncomeCnaps();
            // A cross-bank payment without a clearing code fails here.
            if (StringUtils.isEmpty(cnaps)) {
                throw EBExceiptionUtil.serviceException(ResManager.loadKDString("跨行支付联行号不能为空。", "PaymentImpl_7", "ebg-aqap-banks-hbb-dc", new Object[0]));
            }
            // Takes the first three characters of the clearing code, so "123456789012" gives
            // "123". A code shorter than three characters throws.
            bankcode = cnaps.substring(0, 3);
            bankName = paymentInfos[0].getIncomeBankName();
        }

        //目标银行编号
        JDomUtils.addChild(body, "payeeBankCode", bankcode);
        //目标银行名称
        JDomUtils.addChild(body, "payeeBankName", bankName);
        // 生成请求报文
        String requestXml = JDomUtils.root2String(ebank_root, RequestContextUtils.getCharset());
        return requestXml;
    }

    /**
     * 解析交易返回
     *
     * @param bankPayRequest: 转账信息的一些参数
     * @param rspStr：        转账结果 文本
     * @return
     */
    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String rspStr) {
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();  //付款信息

        // root为返回报文体 这里返回的是String 使用JDomUtils.string2Root 转成Element
        Element root = JDomUtils.string2Root(rspStr, RequestContextUtils.getCharset());
        // 解析报文头
        BankResponse bankResponse = HeadParser.parserCommonInfo(root);

        // Any header code other than "00000000" marks every payment UNKNOWN rather than failed,
        // leaving the outcome to the query step.
        if (!"00000000".equalsIgnoreCase(bankResponse.getResponseCode())) {
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN, ResManager.loadKDString("交易未确认", "PaymentImpl_1", "ebg-aqap-banks-hbb-dc", new Object[0]), bankResponse.getResponseCode(), bankResponse.getResponseMessage());
            return new EBBankPayResponse(paymentInfos);
        }

        Element resBody = JDomUtils.getChildElement(root, "Body");
        Element resHead = JDomUtils.getChildElement(root, "Head");

        // The Body's processState is preferred; when it is empty, the Head's _ProcessState is used
        // instead.
        String processState = StringUtils.isEmpty(JDomUtils.getChildText(resBody, "processState")) ?
                JDomUtils.getChildTextTrim(resHead, "_ProcessState") : JDomUtils.getChildText(resBody, "processState");

        // Only "FL" marks failure; any other state, including an empty one, is treated as
        // submitted and still in progress.
        if ("FL".equalsIgnoreCase(processState)) {
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.FAIL, ResManager.loadKDString("交易失败", "PaymentImpl_9", "ebg-aqap-banks-hbb-dc", new Object[0]), bankResponse.getResponseCode(), bankResponse.getResponseMessage());
        } else {
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.SUBMITED, ResManager.loadKDString("交易处理中", "PaymentImpl_2", "ebg-aqap-banks-hbb-dc", new Object[0]), bankResponse.getResponseCode(), bankResponse.getResponseMessage());
        }


        return new EBBankPayResponse(paymentInfos);
    }

    /**
     * 获取当前接口的交易码，用于校验配置，界面显示
     *
     * @return
     */
    @Override
    public String getBizCode() {
        // Returns the short name "Transfer" rather than the full TRANCODE used in the URI and the
        // head.
        return "Transfer";
    }

    /**
     * 业务描述，用于向业务人员展示。
     *
     * @return
     */
    @Override
    public String getBizDesc() {

        return ResManager.loadKDString("单笔转账（" + TRANCODE + "）。", "PaymentImpl_10", "ebg-aqap-banks-hbb-dc", new Object[0]);
    }


    /**
     * 判断当前接口是否能处理该转账
     *
     * @param paymentInfo ：待转账信息
     * @return
     */
    @Override
    public boolean match(PaymentInfo paymentInfo) {
        // Returns false for every payment.
        return false;
    }


}

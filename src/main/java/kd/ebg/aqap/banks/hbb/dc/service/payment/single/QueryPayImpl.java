/*
 * Asks the bank for the state of the transfer PaymentImpl sent under the payment's bank batch
 * sequence id, and maps the reply to UNKNOWN, FAIL, SUCCESS or SUBMITED.
 */
package kd.ebg.aqap.banks.hbb.dc.service.payment.single;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.hbb.dc.util.HeadPacker;
import kd.ebg.aqap.banks.hbb.dc.util.HeadParser;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * @Description: 单笔转账状态查询
 */
public class QueryPayImpl implements IQueryPay {
    //api名
    private static final String TRANCODE = "eb2e-transfer.TransferQry";

    /**
     * Builds the request path from TRANCODE, so a password "pw" gives
     * /eb2e/eb2e-transfer.TransferQry.do?userPassword=pw&SIGDATA=1&_locale=zh_CN.
     */
    @Override
    public void configFactory(ConnectionFactory factory) {
        // url协议内置参数
        String uri = "/eb2e/" + TRANCODE + ".do?";
        // The password is read from the context on every call and inserted as-is into the query
        // string.
        uri += "userPassword=" + RequestContextUtils.getParameter().getBankParameter("userPassword") + "&SIGDATA=1&_locale=zh_CN";
        factory.setUri(uri);
        factory.setHttpHeader("content-type", "text/xml; charset=UTF-8");
    }

    /**
     * 打包转账状态查询。
     *
     * @param bankPayRequest: 待查询的转账
     * @return
     */
    @Override
    public String pack(BankPayRequest bankPayRequest) {
        // 请求根节点：Message
        Element ebank_root = new Element("Message");
        // 报文头
        JDomUtils.addChild(ebank_root, HeadPacker.buildHead(TRANCODE, Sequence.gen18Sequence()));
        // 报文体：原转账流水号
        Element body = JDomUtils.addChild(ebank_root, "Body");
        // Only the first payment's batch id is sent, so the request needs at least one payment; an
        // empty array fails here. The head carries a new sequence number for this query, not the
        // transfer's.
        JDomUtils.addChild(body, "orgSeqNo", bankPayRequest.getPaymentInfoAsArray()[0].getBankBatchSeqId());
        return JDomUtils.root2String(ebank_root, RequestContextUtils.getCharset());
    }

    /**
     * 解析查询返回
     *
     * @param bankPayRequest: 待查询的转账
     * @param rspStr：        查询结果 文本
     * @return
     */
    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String rspStr) {
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();  //付款信息
        // The same context charset is used for packing and for parsing, so the request and the
        // reply are decoded alike.
        Element root = JDomUtils.string2Root(rspStr, RequestContextUtils.getCharset());
        // The return code and message come from the reply's Head; the Body is read only when the
        // code is success.
        BankResponse bankResponse = HeadParser.parserCommonInfo(root);

        // 非 "00000000" 时状态未知；其后 FL 失败，SC 成功，其余处理中
        if (!"00000000".equalsIgnoreCase(bankResponse.getResponseCode())) {
            // Any code other than "00000000", such as BDP0404 for an unknown sequence id or
            // SEC0001 for a wrong password, leaves the outcome unknown rather than failed, and the
            // bank's code and message are kept.
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN, ResManager.loadKDString("交易未确认", "QueryPayImpl_1", "ebg-aqap-banks-hbb-dc", new Object[0]), bankResponse.getResponseCode(), bankResponse.getResponseMessage());
            // Returns early so that a reply that may lack processState is never read.
            return new EBBankPayResponse(paymentInfos);
        }

        // Body/processState decides the final state; only FL and SC in any letter case are final.
        String processState = JDomUtils.getChildTextTrim(JDomUtils.getChildElement(root, "Body"), "processState");
        if ("FL".equalsIgnoreCase(processState)) {
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.FAIL, ResManager.loadKDString("交易失败", "QueryPayImpl_2", "ebg-aqap-banks-hbb-dc", new Object[0]), bankResponse.getResponseCode(), bankResponse.getResponseMessage());
        } else if ("SC".equalsIgnoreCase(processState)) {
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.SUCCESS, ResManager.loadKDString("交易成功", "QueryPayImpl_3", "ebg-aqap-banks-hbb-dc", new Object[0]), bankResponse.getResponseCode(), bankResponse.getResponseMessage());
        } else {
            // Any other value, for example "PR" or an empty string, means the bank is still
            // processing.
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.SUBMITED, ResManager.loadKDString("交易处理中", "QueryPayImpl_4", "ebg-aqap-banks-hbb-dc", new Object[0]), bankResponse.getResponseCode(), bankResponse.getResponseMessage());
        }
        return new EBBankPayResponse(paymentInfos);
    }

    @Override
    public String getBizCode() {
        // The part of TRANCODE after the dot.
        return "TransferQry";
    }

    @Override
    public String getBizDesc() {
        // The transaction code is joined into the default text before lookup, so the returned
        // description names the code.
        return ResManager.loadKDString("单笔转账状态查询（" + TRANCODE + "）。", "QueryPayImpl_5", "ebg-aqap-banks-hbb-dc", new Object[0]);
    }

    @Override
    public String getDeveloper() {
        return "dev_user";
    }
}

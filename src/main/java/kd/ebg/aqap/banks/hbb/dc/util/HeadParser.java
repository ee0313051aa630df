/*
 * Reads _ReturnCode and _ReturnMsg from the reply's Head into a BankResponse; QueryPayImpl.parse
 * checks that code before it reads the Body.
 */
package kd.ebg.aqap.banks.hbb.dc.util;

import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * @Description: 返回报文头解析
 */
public class HeadParser {

    /**
     * 解析报文头中的返回码和返回信息
     *
     * @param root: 返回报文根节点 Message
     * @return
     */
    public static BankResponse parserCommonInfo(Element root) {
        Element head = JDomUtils.getChildElement(root, "Head");
        BankResponse bankResponse = new BankResponse();
        bankResponse.setResponseCode(JDomUtils.getChildTextTrim(head, "_ReturnCode")); // 返回码
        bankResponse.setResponseMessage(JDomUtils.getChildTextTrim(head, "_ReturnMsg")); // 返回信息
        return bankResponse;
    }
}

package kd.ebg.aqap.banks.hbb.dc.util;

import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * @Description: 请求报文头构造
 */
public class HeadPacker {

    /**
     * 构造报文头
     *
     * @param tranCode: 交易码
     * @param seq:      交易流水号
     * @return Head节点
     */
    public static Element buildHead(String tranCode, String seq) {
        Element head = new Element("Head");
        JDomUtils.addChild(head, "_TransCode", tranCode); // 交易码
        JDomUtils.addChild(head, "_SeqNo", seq); // 交易流水号
        return head;
    }
}

/*
 * Runs a paged account-statement query against the bank and turns its XML reply into DetailInfo
 * records. pack builds a Message with a generated head and a Body holding account, date range,
 * page index and a fixed page size of 100, and it stores the page it asked for. parse reads that
 * stored page back, checks the reply code, and compares the record total with the rows seen so far
 * to decide whether another page follows. Each row is mapped to one DetailInfo, and rows that fail
 * to map are logged and dropped.
 */
package kd.ebg.aqap.banks.hbb.dc.service.detail;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.hbb.dc.util.DateUtils;
import kd.ebg.aqap.banks.hbb.dc.util.HeadPacker;
import kd.ebg.aqap.banks.hbb.dc.util.HeadParser;
import kd.ebg.aqap.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.atomic.IHisDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.business.detail.utils.DetailSysFiled;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.framework.match.MatchRule;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.constant.PropertiesConstants;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.collect.CollectionUtil;
import kd.ebg.egf.common.utils.datetime.DateUtil;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * @Description: 账户明细查询
 */
public class DetailImpl extends AbstractDetailImpl implements IDetail, IHisDetail {

    // api名
    private final String TRANCODE = "eb2e-acmgmt.AcctDetailQry";

    /**
     * Shared by all instances; it is used only to record rows that fail to map in parse.
     */
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(DetailImpl.class);

    // 凭证号 -> 本次查询中的重复次数
    private final Map<String, Integer> countMap = new HashMap<>(16);


    /**
     * The URI carries the transaction code plus the userPassword bank parameter and SIGDATA=1 as
     * query parameters, so every request of this type is posted to the same address.
     */
    @Override
    public void configFactory(ConnectionFactory factory) {
        // url协议内置参数
        String uri = "/eb2e/" + TRANCODE + ".do?";
        uri += "userPassword=" + RequestContextUtils.getBankParameterValue("userPassword") + "&SIGDATA=1";
        factory.setUri(uri);
        factory.setHttpHeader("content-type", "text/xml; charset=UTF-8");
    }

    /**
     * Delegates to the IHisDetail default, so history queries go through the same pack and parse
     * as current ones.
     */
    @Override
    public EBBankDetailResponse hisDetail(BankDetailRequest request) {
        return IHisDetail.super.hisDetail(request);
    }

    /**
     * 报文打包
     *
     * @param request: 查询条件对象
     * @return
     */
    @Override
    public String pack(BankDetailRequest request) {
        // 请求根节点：Message
        Element ebank_root = new Element("Message");
        // 报文头
        JDomUtils.addChild(ebank_root, HeadPacker.buildHead(TRANCODE, Sequence.gen18Sequence()));
        // 报文体
        String curPage = "0".equals(this.getCurrentPage()) ? "1" : this.getCurrentPage();
        // Stores the normalised page so parse reads the same number when it works out paging; a
        // stored "0" becomes page 1 here.
        setCurrentPage(curPage);
        // The page size "100" must stay equal to the 100 used in the paging check in parse, or the
        // next-page decision will be wrong.
        JDomUtils.addChild(ebank_root, getDetailRequestBody(request, curPage, "100"));
        return JDomUtils.root2String(ebank_root, RequestContextUtils.getCharset());
    }

    /**
     * 账户明细信息报文体构造
     *
     * @param request:   查询条件对象
     * @param pageIndex: 第几页
     * @param pageSize:  每页多少明细
     * @return
     */
    private Element getDetailRequestBody(BankDetailRequest request, String pageIndex, String pageSize) throws EBServiceException {
        Element body = new Element("Body");
        JDomUtils.addChild(body, "acNo", request.getAcnt().getAccNo()); // 查询账号
        JDomUtils.addChild(body, "startDate", DateUtil.formatDate(request.getStartDate(), "yyyyMMdd"));  // 开始日期
        JDomUtils.addChild(body, "endDate", DateUtil.formatDate(request.getEndDate(), "yyyyMMdd"));     // 结束日期
        JDomUtils.addChild(body, "pageIndex", pageIndex); // 第几页
        JDomUtils.addChild(body, "pageSize", pageSize); // 每页多少条交易
        return body;
    }

    /**
     * 解析返回报文，返回EBBankDetailResponse对象。
     *
     * @param request
     * @param detailXml：账户明细报文
     * @return
     */
    @Override
    public EBBankDetailResponse parse(BankDetailRequest request, String detailXml) {

        // 设置默认值为 true
        setLastPage(true);

        // 明细列表
        List<DetailInfo> detailList = new ArrayList<>(16);

        // The local account supplies the own-side number and name for every record, because rows
        // carry only counterparty data.
        BankAcnt acnt = request.getAcnt();

        String encoding = RequestContextUtils.getCharset();
        // 返回报文
        Element root = JDomUtils.string2Root(detailXml, encoding);
        BankResponse bankResponse = HeadParser.parserCommonInfo(root);
        Element body = root.getChild("Body");

        // Only "00000000" counts as success; BDP0538 gives an empty list, and any other code
        // throws with a tip looked up from the code.
        if (!"00000000".equalsIgnoreCase(bankResponse.getResponseCode())) { //非 "00000000" 这个为成功
            if ("BDP0538".equalsIgnoreCase(bankResponse.getResponseCode())) {  //未找到匹配的数据记录
                return new EBBankDetailResponse(detailList);
            }
            // 适配互联转返错码
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(bankResponse.getResponseCode(),
                    bankResponse.getResponseCode()));
        }

        // 明细总条数
        String recordNumber = body.getChildText("recordNumber");
        // A missing or non-numeric recordNumber becomes 0 through parseInt, which ends the query
        // with an empty list.
        int total = parseInt(recordNumber);

        if (total == 0) {
            return new EBBankDetailResponse(detailList);
        }

        // 判断分页
        List<Element> list = body.getChildren("list");    //tag名称
        // This is the page pack sent; it throws if the stored value is not numeric.
        int pageNo = Integer.parseInt(this.getCurrentPage());  // 当前页
        // 超出页面
        if (CollectionUtil.isEmpty(list)) {
            return new EBBankDetailResponse(detailList);
        }
        // 还有下一页
        if (((pageNo - 1) * 100 + list.size() < total)) {
            // Sets the next page only when rows before this page plus this page's rows fall short
            // of the total. For example, with a total of 250, page 1 with 100 rows gives
            // 0+100<250, so page 2 follows; page 3 with 50 rows gives 200+50=250, which stays the
            // last page.
            setLastPage(false);
            setCurrentPage(pageNo + 1);
        }

        // Counts repeated receipt numbers over all pages of one query, so page 1 starts it anew.
        if (pageNo == 1) {
            countMap.clear();
        }
        for (Element row : list) {
            DetailInfo detail = new DetailInfo();
            try {

                // JDOM returns null for a missing child, so absent counterparty fields are stored
                // as null.
                String oppAcNo = row.getChildTextTrim("oppAcNo"); // 对方账号
                String oppAcName = row.getChildTextTrim("oppAcName");// 对方账户名称
                String otherBankName = row.getChildTextTrim("otherBankName");// 对方开户行
                String currency = row.getChildTextTrim("currency");

                //币种
                detail.setCurrency(StringUtils.isEmpty(currency) ? request.getBankCurrency() : currency);
                //对方账户
                detail.setOppAccNo(oppAcNo);
                //对方户名
                detail.setOppAccName(oppAcName);
                //本方户名
                detail.setAccName(acnt.getAccName());
                //本方银行账号
                detail.setAccNo(acnt.getAccNo());
                //对方开户行
                detail.setOppBankName(otherBankName);

                String transferDate = row.getChildTextTrim("transDate");//交易日期
                String transferTime = row.getChildTextTrim("transTime");//交易时间
                String jnlNo = row.getChildTextTrim("jnlNo");


                // Left-pads the time to six digits. For example, "93015" becomes "093015", an
                // empty value becomes "000000", and anything longer is cut to its first six
                // characters.
                if (StringUtils.isEmpty(transferTime)) {
                    transferTime = "000000";
                } else {
                    if (transferTime.length() == 5) {
                        transferTime = "0" + transferTime;
                    } else if (transferTime.length() == 4) {
                        transferTime = "00" + transferTime;
                    } else if (transferTime.length() == 3) {
                        transferTime = "000" + transferTime;
                    } else if (transferTime.length() == 2) {
                        transferTime = "0000" + transferTime;
                    } else if (transferTime.length() == 1) {
                        transferTime = "00000" + transferTime;
                    } else if (transferTime.length() > 6) {
                        transferTime = transferTime.substring(0, 6);
                    }
                }

                // Date and padded time are joined with a space and parsed into one timestamp.
                Date transTime = DateUtils.parseGLBTransTime(transferDate + " " + transferTime);
                // The conversion uses the JVM's default zone, so the stored local time depends on
                // the server's zone setting.
                detail.setTransTime(LocalDateTime.ofInstant(transTime.toInstant(), ZoneId.systemDefault()));
                // A transDate that is not yyyyMMdd throws here, and the whole row is skipped by
                // the catch below.
                detail.setTransDate(LocalDate.parse(transferDate, DateTimeFormatter.ofPattern("yyyyMMdd")));


                String payAmount = row.getChildTextTrim("amount"); //金额
                // The same amount element feeds both sides; dcFlag decides whether it is recorded
                // as debit or credit.
                String recAmount = row.getChildTextTrim("amount"); //金额


                // A blank or malformed amount throws NumberFormatException, which drops the row.
                BigDecimal payAmountD = new BigDecimal(payAmount);
                BigDecimal recAmountD = new BigDecimal(recAmount);

                String CDFlag = row.getChildTextTrim("dcFlag");  //借贷标记
                // A missing dcFlag gives a null that throws and drops the row; a flag other than D
                // or C skips the row silently through continue.
                if (CDFlag.equalsIgnoreCase("D")) {
                    detail.setDebitAmount(payAmountD);
                    detail.setCreditAmount(BigDecimal.ZERO);
                } else if (CDFlag.equalsIgnoreCase("C")) {
                    detail.setDebitAmount(BigDecimal.ZERO);
                    detail.setCreditAmount(recAmountD);
                } else {
                    continue;
                }
                String AcctBal = row.getChildTextTrim("balance");  //可用余额
                // The balance is set only when present, so it stays unset otherwise.
                if (StringUtils.isNotEmpty(AcctBal)) {
                    BigDecimal balance = new BigDecimal(AcctBal);
                    detail.setBalance(balance);
                }

                String summary = "";
                // Guards against a missing remark, so the contains check below never sees null.
                if (row.getChildTextTrim("remark") != null) {
                    summary = row.getChildTextTrim("remark"); //摘要 备注
                }

                // Separates a marker suffix from the remark. For example, "rent KD@77" splits into
                // "rent " and "77": the explanation becomes "rent " and KDRetFlag becomes "77".
                // When the split gives a number of parts other than two, the full remark is kept
                // as the explanation, but the last part is still stored as KDRetFlag.
                if (summary.contains("KD@")) {
                    String[] summaries = summary.split("KD@");
                    if (summaries.length == 2) {
                        summary = summaries[0];
                    }
                    DetailSysFiled.set(detail, "KDRetFlag", summaries[summaries.length - 1]);
                }
                detail.setExplanation(summary);


                summary = row.getChildTextTrim("summary"); //摘要
                String summaryMsg = row.getChildTextTrim("summaryMsg"); //摘要信息

                // Direction is marked only when both summary and summaryMsg are present. Code
                // 000221 or a message containing the COLLECTION text marks it as up; 000222 or the
                // DOWN text marks it as down.
                if (!StringUtils.isEmpty(summary) && !StringUtils.isEmpty(summaryMsg)) {
                    if ("000221".equals(summary) || summaryMsg.contains(PropertiesConstants.getValue("COLLECTION"))) {
                        detail.markTransUp();
                    } else if ("000222".equals(summary) || summaryMsg.contains(PropertiesConstants.getValue("DOWN"))) {
                        detail.markTransDown();
                    }
                }


                //结构化字段摘要
                String jsonStr = MatchRule.getInstance().getDetailJsonWithStructuredData(row);

                // The receipt number comes from the account, the date and the structured JSON of
                // the row. For repeats in this query, the first stays plain, the second gets
                // "-0001" and the third gets "-0002".
                String receiptNo = MatchRule.getInstance().getReceiptNo(acnt.getAccNo(), transferDate, jsonStr);
                if (countMap.containsKey(receiptNo)) {
                    int countInt = countMap.get(receiptNo) + 1;
                    countMap.put(receiptNo, countInt);
                    receiptNo += "-" + String.format("%04d", countInt);
                } else {
                    countMap.put(receiptNo, 0);
                }
                //唯一标识，银行凭证号,不能重复,同一个账号的一天的流水不能重复
                detail.setReceiptNo(receiptNo);


                // 交易流水，必须不能为空
                detail.setBankDetailNo(jnlNo);
                // Keeps the structured JSON of the row alongside the record for later matching.
                detail.setJsonMap(jsonStr);

                detailList.add(detail);

            } catch (Exception e) {
                // A failure maps only this row: it is logged and left out, and the remaining rows
                // are still processed.
                logger.error("明细数据有误", e);
            }
        }

        return new EBBankDetailResponse(detailList);
    }

    /**
     * Returns 0 for null or non-numeric input instead of throwing.
     */
    private int parseInt(String recordNumber) {
        try {
            return Integer.parseInt(recordNumber);
        } catch (Exception e) {
            return 0;
        }

    }


    /**
     * 获取当前接口的交易码，用于校验配置，界面显示
     *
     * @return
     */
    @Override
    public String getBizCode() {
        // Reports the full API name, which is also the one used in the URI and the message head.
        return TRANCODE;
    }

    /**
     * 业务描述，用于向业务人员展示。
     *
     * @return
     */
    @Override
    public String getBizDesc() {
        // The text is loaded under key DetailImpl_1 with the transaction code embedded.
        return ResManager.loadKDString("账户明细查询（" + TRANCODE + "）", "DetailImpl_1", "ebg-aqap-banks-hbb-dc", new Object[0]);
    }

    @Override
    public String getDeveloper() {
        return "dev_user";
    }

    /**
     * 是否支持分页调用，若实现分页调用，则调用parse方法前，先调用该方法判断是否支持
     * 若支持分页调用，则需要设置setLastPage(),更新下一页的CurrentPage
     *
     * @return
     */
    @Override
    public boolean isSupportPage() {
        // Returning true makes the framework rely on the setLastPage and setCurrentPage updates
        // done in parse.
        return true;
    }


}

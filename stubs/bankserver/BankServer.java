// Stand-in for the bank's server: an HTTP server on loopback over an in-memory ledger loaded from
// an XML file (stubs/ledger.xml). It serves POST /eb2e/<code>.do for the statement query, the
// transfer and its status query, and refuses a userPassword other than its own.
// Start: BankServer PORT USER_PASSWORD LEDGER_FILE
package bankserver;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.XMLOutputter;

public class BankServer {

    private static final Map<String, String> MESSAGES = Map.of("00000000", "交易成功", "BDP0538", "未找到匹配的数据记录",
            "SEC0001", "密码错误", "BDP0404", "交易不存在", "BDP9999", "请求有误");

    private final String userPassword;
    // 账号 -> account 节点（户名、余额属性，明细为 list 子节点）
    private final Map<String, Element> accounts = new HashMap<>();
    // 转账流水号 -> 处理状态
    private final Map<String, String> states = new HashMap<>();

    private BankServer(String userPassword) {
        this.userPassword = userPassword;
    }

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]), args[1], new File(args[2]));
        System.out.println("bank stand-in listening on 127.0.0.1:" + args[0]);
    }

    public static HttpServer start(int port, String userPassword, File ledger) throws Exception {
        BankServer bank = new BankServer(userPassword);
        for (Element account : new SAXBuilder().build(ledger).getRootElement().getChildren("account")) {
            bank.accounts.put(account.getAttributeValue("acNo"), account);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/eb2e/", bank::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Element reply = new Element("Body");
        String code;
        try {
            Element request = new SAXBuilder().build(exchange.getRequestBody()).getRootElement();
            code = answer(exchange.getRequestURI(), request.getChild("Head").getChildText("_SeqNo"), request.getChild("Body"), reply);
        } catch (Exception e) {
            code = "BDP9999";
        }
        Element head = new Element("Head").addContent(new Element("_ReturnCode").setText(code))
                .addContent(new Element("_ReturnMsg").setText(MESSAGES.get(code)));
        byte[] bytes = new XMLOutputter().outputString(new Document(new Element("Message").addContent(head).addContent(reply)))
                .getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private String answer(URI uri, String seq, Element body, Element reply) {
        if (!Arrays.asList(String.valueOf(uri.getQuery()).split("&")).contains("userPassword=" + userPassword)) {
            return "SEC0001";
        }
        String state;
        switch (uri.getPath()) {
            case "/eb2e/eb2e-acmgmt.AcctDetailQry.do":
                return detail(body, reply);
            case "/eb2e/eb2e-transfer.Transfer.do":
                state = transfer(body, seq);
                break;
            case "/eb2e/eb2e-transfer.TransferQry.do":
                state = states.get(body.getChildText("orgSeqNo"));
                break;
            default:
                return "BDP9999";
        }
        if (state == null) {
            return "BDP0404";
        }
        reply.addContent(new Element("processState").setText(state));
        return "00000000";
    }

    // 账户明细：按起止日期筛选，再按页码（从 1 起）与每页条数分页
    private String detail(Element body, Element reply) {
        List<Element> rows = accounts.getOrDefault(body.getChildText("acNo"), new Element("account")).getChildren("list").stream()
                .filter(row -> row.getChildText("transDate").compareTo(body.getChildText("startDate")) >= 0
                        && row.getChildText("transDate").compareTo(body.getChildText("endDate")) <= 0)
                .collect(Collectors.toList());
        if (rows.isEmpty()) {
            return "BDP0538";
        }
        int size = Integer.parseInt(body.getChildText("pageSize"));
        int from = Math.min((Integer.parseInt(body.getChildText("pageIndex")) - 1) * size, rows.size());
        reply.addContent(new Element("recordNumber").setText(String.valueOf(rows.size())));
        rows.subList(from, Math.min(from + size, rows.size())).forEach(row -> reply.addContent(row.clone()));
        return "00000000";
    }

    // 转账：付款账户在本行且余额足够时记账（收款账户在本行时一并入账），否则 FL
    private String transfer(Element body, String seq) {
        Element payer = accounts.get(body.getChildText("payerAcNo"));
        Element payee = accounts.get(body.getChildText("payeeAcNo"));
        BigDecimal amount = new BigDecimal(body.getChildText("amount"));
        String state = "FL";
        if (payer != null && new BigDecimal(payer.getAttributeValue("balance")).compareTo(amount) >= 0) {
            book(payer, amount.negate(), seq, body, "payee", body.getChildText("transferUsage"));
            if (payee != null) {
                book(payee, amount, seq, body, "payer", body.getChildText("postscript"));
            }
            state = "SC";
        }
        states.put(seq, state);
        return state;
    }

    private void book(Element account, BigDecimal amount, String seq, Element body, String opp, String remark) {
        BigDecimal balance = new BigDecimal(account.getAttributeValue("balance")).add(amount);
        account.setAttribute("balance", balance.toPlainString());
        String dcFlag = amount.signum() < 0 ? "D" : "C";
        LocalDateTime now = LocalDateTime.now();
        String[] fields = {"oppAcNo", body.getChildText(opp + "AcNo"), "oppAcName", body.getChildText(opp + "AcName"),
                "otherBankName", body.getChildText(opp + "BankName"), "currency", body.getChildText("currencyCode"),
                "transDate", now.format(DateTimeFormatter.BASIC_ISO_DATE), "transTime", now.format(DateTimeFormatter.ofPattern("HHmmss")),
                "jnlNo", seq + dcFlag, "amount", amount.abs().toPlainString(), "dcFlag", dcFlag,
                "balance", balance.toPlainString(), "remark", remark};
        Element row = new Element("list");
        for (int i = 0; i < fields.length; i += 2) {
            row.addContent(new Element(fields[i]).setText(fields[i + 1]));
        }
        account.addContent(row);
    }
}

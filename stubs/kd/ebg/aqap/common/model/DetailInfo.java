// Stand-in for the host gateway framework: one statement record.
package kd.ebg.aqap.common.model;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

public class DetailInfo {

    private String accNo, accName, oppAccNo, oppAccName, oppBankName, currency, explanation;
    private String receiptNo, bankDetailNo, jsonMap, transDirection;
    private LocalDate transDate;
    private LocalDateTime transTime;
    private BigDecimal debitAmount, creditAmount, balance;
    private final Map<String, String> sysFields = new HashMap<>();

    public void markTransUp() {
        transDirection = "UP";
    }

    public void markTransDown() {
        transDirection = "DOWN";
    }

    public void setAccNo(String accNo) { this.accNo = accNo; }
    public void setAccName(String accName) { this.accName = accName; }
    public void setOppAccNo(String oppAccNo) { this.oppAccNo = oppAccNo; }
    public void setOppAccName(String oppAccName) { this.oppAccName = oppAccName; }
    public void setOppBankName(String oppBankName) { this.oppBankName = oppBankName; }
    public void setCurrency(String currency) { this.currency = currency; }
    public void setExplanation(String explanation) { this.explanation = explanation; }
    public void setReceiptNo(String receiptNo) { this.receiptNo = receiptNo; }
    public void setBankDetailNo(String bankDetailNo) { this.bankDetailNo = bankDetailNo; }
    public void setJsonMap(String jsonMap) { this.jsonMap = jsonMap; }
    public void setTransDate(LocalDate transDate) { this.transDate = transDate; }
    public void setTransTime(LocalDateTime transTime) { this.transTime = transTime; }
    public void setDebitAmount(BigDecimal debitAmount) { this.debitAmount = debitAmount; }
    public void setCreditAmount(BigDecimal creditAmount) { this.creditAmount = creditAmount; }
    public void setBalance(BigDecimal balance) { this.balance = balance; }

    public String getAccNo() { return accNo; }
    public String getAccName() { return accName; }
    public String getOppAccNo() { return oppAccNo; }
    public String getOppAccName() { return oppAccName; }
    public String getOppBankName() { return oppBankName; }
    public String getCurrency() { return currency; }
    public String getExplanation() { return explanation; }
    public String getReceiptNo() { return receiptNo; }
    public String getBankDetailNo() { return bankDetailNo; }
    public String getTransDirection() { return transDirection; }
    public LocalDateTime getTransTime() { return transTime; }
    public BigDecimal getDebitAmount() { return debitAmount; }
    public BigDecimal getCreditAmount() { return creditAmount; }
    public BigDecimal getBalance() { return balance; }
    public Map<String, String> getSysFields() { return sysFields; }
}

// Stand-in for the host gateway framework: one payment, as the host fills it, with the state the
// plug-in sets.
package kd.ebg.aqap.common.model;

import java.math.BigDecimal;

import kd.ebg.aqap.common.entity.biz.status.PaymentState;

public class PaymentInfo {

    private String bankBatchSeqId, bankDetailSeqId, kdFlagID, accNo, accName, incomeAccNo, incomeAccName;
    private String currency, incomeCnaps, incomeBankName, explanation, stateText, bankCode, bankMessage;
    private BigDecimal amount;
    private boolean sameBank;
    private PaymentState state;

    public String getBankBatchSeqId() { return bankBatchSeqId; }
    public String getBankDetailSeqId() { return bankDetailSeqId; }
    public String getAccNo() { return accNo; }
    public String getAccName() { return accName; }
    public String getIncomeAccNo() { return incomeAccNo; }
    public String getIncomeAccName() { return incomeAccName; }
    public String getCurrency() { return currency; }
    public String getIncomeCnaps() { return incomeCnaps; }
    public String getIncomeBankName() { return incomeBankName; }
    public String getExplanation() { return explanation; }
    public BigDecimal getAmount() { return amount; }
    public boolean is2SameBank() { return sameBank; }
    public PaymentState getState() { return state; }
    public String getStateText() { return stateText; }
    public String getBankCode() { return bankCode; }
    public String getBankMessage() { return bankMessage; }

    public void setBankBatchSeqId(String bankBatchSeqId) { this.bankBatchSeqId = bankBatchSeqId; }
    public void setBankDetailSeqId(String bankDetailSeqId) { this.bankDetailSeqId = bankDetailSeqId; }
    public void setKdFlagID(String kdFlagID) { this.kdFlagID = kdFlagID; }
    public void setAccNo(String accNo) { this.accNo = accNo; }
    public void setAccName(String accName) { this.accName = accName; }
    public void setIncomeAccNo(String incomeAccNo) { this.incomeAccNo = incomeAccNo; }
    public void setIncomeAccName(String incomeAccName) { this.incomeAccName = incomeAccName; }
    public void setCurrency(String currency) { this.currency = currency; }
    public void setIncomeCnaps(String incomeCnaps) { this.incomeCnaps = incomeCnaps; }
    public void setIncomeBankName(String incomeBankName) { this.incomeBankName = incomeBankName; }
    public void setExplanation(String explanation) { this.explanation = explanation; }
    public void setAmount(BigDecimal amount) { this.amount = amount; }
    public void set2SameBank(boolean sameBank) { this.sameBank = sameBank; }
    public void setState(PaymentState state) { this.state = state; }
    public void setStateText(String stateText) { this.stateText = stateText; }
    public void setBankCode(String bankCode) { this.bankCode = bankCode; }
    public void setBankMessage(String bankMessage) { this.bankMessage = bankMessage; }
}

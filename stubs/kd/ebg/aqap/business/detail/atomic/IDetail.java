// Stand-in for the host gateway framework: the current statement query a bank plug-in offers.
package kd.ebg.aqap.business.detail.atomic;

import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;

public interface IDetail {

    EBBankDetailResponse detail(BankDetailRequest request);
}

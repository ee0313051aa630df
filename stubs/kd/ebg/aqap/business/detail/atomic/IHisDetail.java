// Stand-in for the host gateway framework: the history statement query, which by default runs the
// same pack and parse as the current query.
package kd.ebg.aqap.business.detail.atomic;

import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;

public interface IHisDetail extends IDetail {

    default EBBankDetailResponse hisDetail(BankDetailRequest request) {
        return detail(request);
    }
}

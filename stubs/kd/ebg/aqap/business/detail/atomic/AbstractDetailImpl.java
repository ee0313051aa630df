// Stand-in for the host gateway framework's statement query: from page "0", configFactory, pack,
// send and parse while the plug-in pages and the last page is not reached, gathering every page.
package kd.ebg.aqap.business.detail.atomic;

import java.util.ArrayList;
import java.util.List;

import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;

public abstract class AbstractDetailImpl {

    private String currentPage;
    private boolean lastPage = true;

    public abstract void configFactory(ConnectionFactory factory);

    public abstract String pack(BankDetailRequest request);

    public abstract EBBankDetailResponse parse(BankDetailRequest request, String detailXml);

    public abstract String getBizCode();

    public abstract String getBizDesc();

    public abstract String getDeveloper();

    public abstract boolean isSupportPage();

    public EBBankDetailResponse detail(BankDetailRequest request) {
        List<DetailInfo> details = new ArrayList<>();
        setCurrentPage("0");
        do {
            ConnectionFactory factory = new ConnectionFactory();
            configFactory(factory);
            details.addAll(parse(request, factory.send(pack(request))).getDetails());
        } while (isSupportPage() && !lastPage);
        return new EBBankDetailResponse(details);
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = String.valueOf(currentPage);
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }
}

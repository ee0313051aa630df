// Stand-in for the host gateway framework: the current request's bank parameters, charset and the
// bank's address, set by the host.
package kd.ebg.egf.common.context;

import java.util.HashMap;
import java.util.Map;

public class RequestParameter {

    private final Map<String, String> bankParameters = new HashMap<>();
    private final String charset = "UTF-8";
    private String bankAddress;

    public String getBankParameter(String name) {
        return bankParameters.get(name);
    }

    public void setBankParameter(String name, String value) {
        bankParameters.put(name, value);
    }

    public String getCharset() {
        return charset;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }
}

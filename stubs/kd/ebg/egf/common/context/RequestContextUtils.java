// Stand-in for the host gateway framework: access to the current request's parameters.
package kd.ebg.egf.common.context;

public class RequestContextUtils {

    private static final RequestParameter PARAMETER = new RequestParameter();

    public static RequestParameter getParameter() {
        return PARAMETER;
    }

    public static String getBankParameterValue(String name) {
        return PARAMETER.getBankParameter(name);
    }

    public static String getCharset() {
        return PARAMETER.getCharset();
    }
}

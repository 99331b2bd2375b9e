// Stand-in for the gateway host's API: holds the context that the host sets for the request it runs.
package kd.ebg.egf.common.context;

public class RequestContextUtils {
    private static volatile RequestContext current;

    public static void setRequestContext(RequestContext context) {
        current = context;
    }

    public static RequestContext getParameter() {
        return current;
    }

    public static String getBankParameterValue(String key) {
        return current.getBankParameter(key);
    }
}

// Stand-in for the gateway host's API.
package kd.ebg.egf.common.framework.conf;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class BankLoginConfigUtil {

    /** The two flags are host options of the login page that this stand-in does not show. */
    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, String defaultValue,
            boolean hostOption1, boolean hostOption2) {
        return new BankLoginConfig(key, name, defaultValue);
    }
}

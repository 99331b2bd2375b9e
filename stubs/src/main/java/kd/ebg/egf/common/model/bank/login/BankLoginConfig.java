// Stand-in for the gateway host's API: one field of the bank login page.
package kd.ebg.egf.common.model.bank.login;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public class BankLoginConfig {
    private final String key;
    private final MultiLangEnumBridge name;
    private String desc;

    /** The default value is a host option that this stand-in does not keep. */
    public BankLoginConfig(String key, MultiLangEnumBridge name, String defaultValue) {
        this.key = key;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public MultiLangEnumBridge getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public BankLoginConfig setDesc(String desc) {
        this.desc = desc;
        return this;
    }
}

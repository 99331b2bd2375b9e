// Stand-in for the gateway host's API: a text with its resource key; without resource bundles it is the default text.
package kd.ebg.egf.common.framework.lang;

public class MultiLangEnumBridge {
    private final String description;

    public MultiLangEnumBridge(String description, String key, String project) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}

// Stand-in for the gateway host's API: one business setting of a bank version, built by its own builder.
package kd.ebg.aqap.common.framework.properties;

import java.util.Collections;
import java.util.List;

import kd.ebg.egf.common.context.RequestContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public class PropertyConfigItem {
    private String key;
    private MultiLangEnumBridge mlName;
    private List<MultiLangEnumBridge> mlDesc = Collections.emptyList();
    private List<MultiLangEnumBridge> mlSourceNames = Collections.emptyList();
    private List<String> sourceValues = Collections.emptyList();
    private List<String> defaultValues = Collections.emptyList();
    private boolean mustInput;
    private boolean readonly;
    private boolean hide;
    private String type;

    public static PropertyConfigItem builder() {
        return new PropertyConfigItem();
    }

    public PropertyConfigItem key(String key) {
        this.key = key;
        return this;
    }

    public PropertyConfigItem mlName(MultiLangEnumBridge mlName) {
        this.mlName = mlName;
        return this;
    }

    public PropertyConfigItem mlDesc(List<MultiLangEnumBridge> mlDesc) {
        this.mlDesc = mlDesc;
        return this;
    }

    public PropertyConfigItem mlSourceNames(List<MultiLangEnumBridge> mlSourceNames) {
        this.mlSourceNames = mlSourceNames;
        return this;
    }

    public PropertyConfigItem sourceValues(List<String> sourceValues) {
        this.sourceValues = sourceValues;
        return this;
    }

    public PropertyConfigItem defaultValues(List<String> defaultValues) {
        this.defaultValues = defaultValues;
        return this;
    }

    public PropertyConfigItem mustInput(boolean mustInput) {
        this.mustInput = mustInput;
        return this;
    }

    public PropertyConfigItem readonly(boolean readonly) {
        this.readonly = readonly;
        return this;
    }

    public PropertyConfigItem isHide(boolean hide) {
        this.hide = hide;
        return this;
    }

    public PropertyConfigItem type(String type) {
        this.type = type;
        return this;
    }

    public PropertyConfigItem build() {
        return this;
    }

    public String getKey() {
        return key;
    }

    public MultiLangEnumBridge getMlName() {
        return mlName;
    }

    public List<MultiLangEnumBridge> getMlSourceNames() {
        return mlSourceNames;
    }

    public List<String> getSourceValues() {
        return sourceValues;
    }

    /** The value configured for this key in the host's settings, else the first default. */
    public String getCurrentValue() {
        RequestContext context = RequestContextUtils.getParameter();
        String value = context == null ? null : context.getSettings().getProperty(key);
        if (value != null) {
            return value;
        }
        return defaultValues.isEmpty() ? null : defaultValues.get(0);
    }
}

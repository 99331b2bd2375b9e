// Stand-in for the gateway host's API: the business settings of a bank version, with the host's base item.
package kd.ebg.aqap.common.framework.properties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public abstract class BankPropertyConfig {
    /** The labels of the values "1" and "0", in that order. */
    public static final List<MultiLangEnumBridge> mlTrueFalseCN = Collections.unmodifiableList(Arrays.asList(
            new MultiLangEnumBridge("是", "BankPropertyConfig_0", "ebg-aqap-common"),
            new MultiLangEnumBridge("否", "BankPropertyConfig_1", "ebg-aqap-common")));

    private static final String SPECIAL_ACC_NO_TYPE = "specialAccNoType";

    public abstract String getBankVersionID();

    public abstract List<PropertyConfigItem> getAllPropertyConfigItems();

    /** A new list holding the host's one base item, the special-account type. The flags are host options not kept here. */
    public List<PropertyConfigItem> getBankAddtionalPropertyConfigItems(boolean hostOption1, boolean hostOption2) {
        List<PropertyConfigItem> items = new ArrayList<>();
        items.add(PropertyConfigItem.builder().key(SPECIAL_ACC_NO_TYPE)
                .mlName(new MultiLangEnumBridge("特殊账户类型", "BankPropertyConfig_2", "ebg-aqap-common")).build());
        return items;
    }

    public void specialAccNoTypeMl(List<PropertyConfigItem> items, List<MultiLangEnumBridge> labels, List<String> values) {
        for (PropertyConfigItem item : items) {
            if (SPECIAL_ACC_NO_TYPE.equals(item.getKey())) {
                item.mlSourceNames(labels).sourceValues(values);
            }
        }
    }
}

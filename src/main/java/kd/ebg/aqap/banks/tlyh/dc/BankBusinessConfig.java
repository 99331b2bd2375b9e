/*
 * Declares the business settings for the "TLYH_DC" bank version. These are two required approval
 * switches and a group of pay-for-salary parameters, each built once as a static
 * PropertyConfigItem. getAllPropertyConfigItems starts from the base class's additional items,
 * appends all eight items in a fixed order, then adds a special account-number type whose only
 * choice is "normal". The two static accessors read the current value of the approval switches, so
 * payment code can decide at run time whether approval is needed.
 */
package kd.ebg.aqap.banks.tlyh.dc;

import com.google.common.collect.Lists;

import java.util.List;

import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfigType;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

/**
 * 业务配置项
 * 泰隆银行直联版的审批及代发相关配置
 *
 */
public class BankBusinessConfig extends BankPropertyConfig {

    /**
     * Required switch for whether a single transfer needs approval. The allowed values are "1" and
     * "0", labelled through the inherited mlTrueFalseCN list, and the default "0" means no
     * approval unless someone changes it.
     */
    private static final PropertyConfigItem TLYH_isSinglePayApproval = PropertyConfigItem.builder()
            .key("TLYH_isSinglePayApproval")
            .mlName(new MultiLangEnumBridge("单笔转账是否需要审批。","BankBusinessConfig_0","ebg-aqap-banks-tlyh-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("单笔转账是否需要审批:","BankBusinessConfig_1","ebg-aqap-banks-tlyh-dc"),new MultiLangEnumBridge("1)是 ：需要","BankBusinessConfig_2","ebg-aqap-banks-tlyh-dc"),new MultiLangEnumBridge("2)否 ：不需要，默认方式","BankBusinessConfig_3","ebg-aqap-banks-tlyh-dc")))
            .mlSourceNames(Lists.newArrayList(mlTrueFalseCN))
            .sourceValues(Lists.newArrayList("1", "0"))
            .defaultValues(Lists.newArrayList("0"))
            .mustInput(true)
            .build();

    /**
     * Same shape as the single-transfer switch but for salary payment. It reuses description keys
     * BankBusinessConfig_2 and BankBusinessConfig_3, so both switches show the same yes/no
     * explanation text.
     */
    private static final PropertyConfigItem TLYH_isSalaryApproval = PropertyConfigItem.builder()
            .key("TLYH_isSalaryApproval")
            .mlName(new MultiLangEnumBridge("代发工资是否需要审批","BankBusinessConfig_4","ebg-aqap-banks-tlyh-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("代发工资是否需要审批:","BankBusinessConfig_5","ebg-aqap-banks-tlyh-dc"),new MultiLangEnumBridge("1)是 ：需要","BankBusinessConfig_2","ebg-aqap-banks-tlyh-dc"),new MultiLangEnumBridge("2)否 ：不需要，默认方式","BankBusinessConfig_3","ebg-aqap-banks-tlyh-dc")))
            .mlSourceNames(Lists.newArrayList(mlTrueFalseCN))
            .sourceValues(Lists.newArrayList("1", "0"))
            .defaultValues(Lists.newArrayList("0"))
            .mustInput(true)
            .build();
    /**
     * Chooses the salary interface. batchSalaryReleaseBCDC is both the only choice and the
     * default, so this required field always holds a value. The PAY_FOR_SALARY_PARAM type groups
     * it with the salary items below.
     */
    private static final PropertyConfigItem TLYH_DC_SALARY_SELECT = PropertyConfigItem.builder()
            .key("SALARY_SELECT")
            .mlName(new MultiLangEnumBridge("关联接口","BankBusinessConfig_6","ebg-aqap-banks-tlyh-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("已对接的代发业务接口:","BankBusinessConfig_7","ebg-aqap-banks-tlyh-dc"), new MultiLangEnumBridge("1)batchSalaryReleaseBCDC批量代发;","BankBusinessConfig_8","ebg-aqap-banks-tlyh-dc")))
            .mlSourceNames(Lists.newArrayList(new MultiLangEnumBridge("batchSalaryReleaseBCDC批量代发","BankBusinessConfig_9","ebg-aqap-banks-tlyh-dc")))
            .sourceValues(Lists.newArrayList("batchSalaryReleaseBCDC"))
            .defaultValues(Lists.newArrayList("batchSalaryReleaseBCDC"))
            .mustInput(true)
            .type(BankPropertyConfigType.PAY_FOR_SALARY_PARAM.getName())
            .build();

    /**
     * Same-bank salary support, marked read-only and hidden. Its only choice and default are both
     * "toBeAdd", so users can neither see nor change it.
     */
    private static final PropertyConfigItem TLYH_DC_SALARY_SAME_BANK = PropertyConfigItem.builder()
            .key("SALARY_SAME_BANK")
            .mlName(new MultiLangEnumBridge("是否支持同行代发工资","BankBusinessConfig_10","ebg-aqap-banks-tlyh-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("是否支持同行代发工资:","BankBusinessConfig_11","ebg-aqap-banks-tlyh-dc"),new MultiLangEnumBridge("1)是;","BankBusinessConfig_12","ebg-aqap-banks-tlyh-dc"), new MultiLangEnumBridge("2)否;","BankBusinessConfig_13","ebg-aqap-banks-tlyh-dc")))
            .mlSourceNames(Lists.newArrayList(new MultiLangEnumBridge("待补充","BankBusinessConfig_14","ebg-aqap-banks-tlyh-dc")))
            .sourceValues(Lists.newArrayList("toBeAdd"))
            .defaultValues(Lists.newArrayList("toBeAdd"))
            .readonly(true)
            .type(BankPropertyConfigType.PAY_FOR_SALARY_PARAM.getName())
            .isHide(true)
            .build();

    /**
     * Cross-bank counterpart of the same-bank item, with the same read-only, hidden, single-value
     * setup.
     */
    private static final PropertyConfigItem TLYH_DC_SALARY_OTHER_BANK = PropertyConfigItem.builder()
            .key("SALARY_OTHER_BANK")
            .mlName(new MultiLangEnumBridge("是否支持跨行代发工资","BankBusinessConfig_15","ebg-aqap-banks-tlyh-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("是否支持跨行代发工资:","BankBusinessConfig_16","ebg-aqap-banks-tlyh-dc"),new MultiLangEnumBridge("1)是;","BankBusinessConfig_12","ebg-aqap-banks-tlyh-dc"), new MultiLangEnumBridge("2)否;","BankBusinessConfig_13","ebg-aqap-banks-tlyh-dc")))
            .mlSourceNames(Lists.newArrayList(new MultiLangEnumBridge("待补充","BankBusinessConfig_14","ebg-aqap-banks-tlyh-dc")))
            .sourceValues(Lists.newArrayList("toBeAdd"))
            .defaultValues(Lists.newArrayList("toBeAdd"))
            .readonly(true)
            .type(BankPropertyConfigType.PAY_FOR_SALARY_PARAM.getName())
            .isHide(true)
            .build();
    /**
     * Number of records per salary batch. Like the two items above it is read-only and hidden, and
     * its only value is the text "toBeAdd", not a number.
     */
    private static final PropertyConfigItem TLYH_DC_SALARY_BATCH_SIZE = PropertyConfigItem.builder()
            .key("SALARY_BATCH_SIZE")
            .mlName(new MultiLangEnumBridge("每批笔数","BankBusinessConfig_17","ebg-aqap-banks-tlyh-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("代发接口每个批次支持的笔数。","BankBusinessConfig_18","ebg-aqap-banks-tlyh-dc")))
            .mlSourceNames(Lists.newArrayList(new MultiLangEnumBridge("待补充","BankBusinessConfig_14","ebg-aqap-banks-tlyh-dc")))
            .sourceValues(Lists.newArrayList("toBeAdd"))
            .defaultValues(Lists.newArrayList("toBeAdd"))
            .readonly(true)
            .type(BankPropertyConfigType.PAY_FOR_SALARY_PARAM.getName())
            .isHide(true)
            .build();

    /**
     * Whether enterprise-side transaction details are merged into one record. It is read-only but,
     * unlike the three items above, not hidden, so it is shown with its fixed value.
     */
    private static final PropertyConfigItem TLYH_DC_SALARY_DETAIL = PropertyConfigItem.builder()
            .key("SALARY_DETAIL")
            .mlName(new MultiLangEnumBridge("银企交易明细是否汇总一条明细","BankBusinessConfig_19","ebg-aqap-banks-tlyh-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("银企交易明细是否汇总一条明细:","BankBusinessConfig_20","ebg-aqap-banks-tlyh-dc")))
            .mlSourceNames(Lists.newArrayList(new MultiLangEnumBridge("待补充","BankBusinessConfig_14","ebg-aqap-banks-tlyh-dc")))
            .sourceValues(Lists.newArrayList("toBeAdd"))
            .defaultValues(Lists.newArrayList("toBeAdd"))
            .readonly(true)
            .type(BankPropertyConfigType.PAY_FOR_SALARY_PARAM.getName())
            .build();

    /**
     * The online-banking counterpart of the previous item; it is also visible but read-only.
     */
    private static final PropertyConfigItem TLYH_DC_SALARY_DETAIL_BANK = PropertyConfigItem.builder()
            .key("SALARY_DETAIL_BANK")
            .mlName(new MultiLangEnumBridge("网银交易明细是否汇总一条明细","BankBusinessConfig_21","ebg-aqap-banks-tlyh-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("网银交易明细是否汇总一条明细:","BankBusinessConfig_22","ebg-aqap-banks-tlyh-dc")))
            .mlSourceNames(Lists.newArrayList(new MultiLangEnumBridge("待补充","BankBusinessConfig_14","ebg-aqap-banks-tlyh-dc")))
            .sourceValues(Lists.newArrayList("toBeAdd"))
            .defaultValues(Lists.newArrayList("toBeAdd"))
            .readonly(true)
            .type(BankPropertyConfigType.PAY_FOR_SALARY_PARAM.getName())
            .build();

    public BankBusinessConfig(){

    }

    /**
     * Returns whatever is currently configured for the single-transfer switch. Callers compare it
     * with "1" for yes; it is "0" when left at the default.
     */
    public static String isSinglePayApproval(){
        return TLYH_isSinglePayApproval.getCurrentValue();
    }

    /**
     * Returns the current salary-approval switch value, which is "1" or "0" under the same rules
     * as the single-transfer switch.
     */
    public static String isSalaryApproval(){
        return TLYH_isSalaryApproval.getCurrentValue();
    }



    @Override
    public String getBankVersionID() {
        // Matches the version ID that TlyhDcMetadataImpl sets in metaDataInit, which links these
        // settings to that bank version.
        return "TLYH_DC";
    }

    @Override
    public List<PropertyConfigItem> getAllPropertyConfigItems() {
        // Starts from the items the base class supplies for these two flags. The returned list
        // must accept additions, because the bank items are appended to it next.
        List<PropertyConfigItem> allPropertyConfigItems = getBankAddtionalPropertyConfigItems(true, false);
        //追加审批及代发业务配置项
        List<PropertyConfigItem> propertyConfigItems = Lists.newArrayList(TLYH_isSinglePayApproval, TLYH_isSalaryApproval,TLYH_DC_SALARY_SELECT,TLYH_DC_SALARY_SAME_BANK,
                TLYH_DC_SALARY_OTHER_BANK,TLYH_DC_SALARY_BATCH_SIZE,TLYH_DC_SALARY_DETAIL,TLYH_DC_SALARY_DETAIL_BANK
              );

        // Appending after the base items keeps the base entries first, followed by the eight bank
        // items in the order listed above.
        allPropertyConfigItems.addAll(propertyConfigItems);
        // Runs on the complete list and supplies exactly one label/value pair, "普通类"/"normal", for
        // the special account-number type.
        specialAccNoTypeMl(
                allPropertyConfigItems,
                Lists.newArrayList(new MultiLangEnumBridge("普通类","BankBusinessConfig_23","ebg-aqap-banks-tlyh-dc")),
                Lists.newArrayList("normal"));

        return allPropertyConfigItems;
    }




}

/*
 * Describes the "TLYH_DC" bank version to the framework: transport settings, names, login fields,
 * the service classes, the business settings object and the rules for identifying and numbering
 * transaction details. baseConfigInit and metaDataInit store values through setters inherited from
 * FBEMetaDataTemplate. The other overrides build and return new lists, maps or objects each time
 * they run. The clientNo and clientName constants are the keys of the two login parameters, so
 * other classes can read those values by the same names.
 */
package kd.ebg.aqap.banks.tlyh.dc;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.tlyh.dc.services.balance.BalanceImpl;
import kd.ebg.aqap.banks.tlyh.dc.services.detail.DetailImpl;
import kd.ebg.aqap.banks.tlyh.dc.services.payment.salary.PayImpl;
import kd.ebg.aqap.banks.tlyh.dc.services.payment.salary.QueryPayImpl;
import kd.ebg.aqap.common.constant.DetailUniqueTypeEnum;
import kd.ebg.aqap.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.aqap.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class TlyhDcMetadataImpl extends FBEMetaDataTemplate implements BankMetaDataCollector {

    /**
     * Keys of the two login parameters built in getBankLoginBanksConfig. They are public so other
     * classes can look up the entered values with the same strings.
     */
    public static final String clientNo = "clientNo";
    public static final String clientName = "clientName";


    /**
     * 初始化银行的基础配置信息
     */
    @Override
    public void baseConfigInit() {
        setExchangeProtocol("HTTP");
        setTimeOut(3);//设置超时时间
        setCharSet("UTF-8");
    }

    /**
     * 初始化银行的默认基础信息，此处配置的银行名称及版本相应配置项
     */
    @Override
    public void metaDataInit() {
        setBankName(ResManager.loadKDString("浙江泰隆银行","TlyhDcMetadataImpl_0","ebg-aqap-banks-tlyh-dc",new Object[0]));
        // Same ID that BankBusinessConfig.getBankVersionID returns, which ties the metadata and
        // the business settings to one version.
        setBankVersionID("TLYH_DC");
        setBankShortName("TLYH");
        setBankVersionName(ResManager.loadKDString("浙江泰隆银行直联版","TlyhDcMetadataImpl_1","ebg-aqap-banks-tlyh-dc",new Object[0]));
        setDescription(ResManager.loadKDString("浙江泰隆银行","TlyhDcMetadataImpl_0","ebg-aqap-banks-tlyh-dc",new Object[0]));
        setKeyNames(Lists.newArrayList());
    }

    /**
     * 返回登录页面需要展示的参数：客户号、客户名称
     */
    @Override
    public List<BankLoginConfig> getBankLoginBanksConfig() {
        // Builds two login fields, customer number and customer name. Each gets an empty default
        // "", the same two false flags, and a description saying the value is provided by the
        // bank.
        return Lists.newArrayList(
                BankLoginConfigUtil.getMlBankLoginConfig(
                        clientNo,
                        new MultiLangEnumBridge("客户号","TlyhDcMetadataImpl_2","ebg-aqap-banks-tlyh-dc"),
                        "",
                        false,
                        false
                        ).setDesc(ResManager.loadKDString("由银行提供","TlyhDcMetadataImpl_3","ebg-aqap-banks-tlyh-dc",new Object[0])),

                BankLoginConfigUtil.getMlBankLoginConfig(
                        clientName,
                        new MultiLangEnumBridge("客户名称","TlyhDcMetadataImpl_4","ebg-aqap-banks-tlyh-dc"),
                        "",
                        false,
                        false
        ).setDesc(ResManager.loadKDString("由银行提供","TlyhDcMetadataImpl_3","ebg-aqap-banks-tlyh-dc",new Object[0]))

        );
    }

    /**
     * 各个接口的实现类
     */
    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {

        // Two classes are named PayImpl and two are named QueryPayImpl. The salary pair is
        // imported, and the company pair is written with full package names so the names do not
        // clash.
        return Lists.newArrayList(
                BalanceImpl.class,
                DetailImpl.class,
                PayImpl.class,
                QueryPayImpl.class,
                kd.ebg.aqap.banks.tlyh.dc.services.payment.company.PayImpl.class,
                kd.ebg.aqap.banks.tlyh.dc.services.payment.company.QueryPayImpl.class
        );
    }

    /**
     * 各个业务配置需要的自定义属性配置
     */
    @Override
    public BankPropertyConfig getPropertyConfig() {
        // Returns a new settings object on every call; its items are static, so every instance
        // shares the same configuration items.
        return new BankBusinessConfig();
    }

    /**
     * 交易明细的唯一标识，由以下字段组合生成
     */
    @Override
    public Map<String, String> getDetailUniqueRule() {
        // LinkedHashMap keeps insertion order, so the key fields come out as accNo, oriTranDate,
        // oriTellerSeqNo, drAmt, crAmt, and each is typed as STRING. Debit and credit amounts are
        // both included, so two entries that differ only in direction get different keys.
        Map<String, String> result = new LinkedHashMap<>(16);
        result.put("accNo", DetailUniqueTypeEnum.STRING.getType());
        result.put("oriTranDate", DetailUniqueTypeEnum.STRING.getType());
        result.put("oriTellerSeqNo", DetailUniqueTypeEnum.STRING.getType());
        result.put("drAmt", DetailUniqueTypeEnum.STRING.getType());
        result.put("crAmt", DetailUniqueTypeEnum.STRING.getType());
        return result;
    }

    @Override
    public Map<String, Map<String, String>> getDetailNoRule() {
        // Holds a single rule set under the key "default". Each entry pairs a name with a detail
        // field, for example serialNo with oriTellerSeqNo, cdFlag with drCrFlag and Amount with
        // oriTranAmt.
        Map<String, Map<String, String>> result = Maps.newHashMapWithExpectedSize(16);
        Map<String, String> ruleMap = Maps.newHashMapWithExpectedSize(16);
        ruleMap.put("accNo", "accNo");
        ruleMap.put("oppAccNo", "e");
        ruleMap.put("transDate", "transDate");
        ruleMap.put("Amount", "oriTranAmt");
        ruleMap.put("cdFlag", "drCrFlag");
        ruleMap.put("serialNo", "oriTellerSeqNo");
        result.put("default", ruleMap);
        return result;
    }
}

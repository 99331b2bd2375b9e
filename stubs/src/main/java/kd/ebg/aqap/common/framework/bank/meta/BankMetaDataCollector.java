// Stand-in for the gateway host's API: what the host calls on a bank plug-in's collector.
package kd.ebg.aqap.common.framework.bank.meta;

import java.util.List;
import java.util.Map;

import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public interface BankMetaDataCollector {

    void baseConfigInit();

    void metaDataInit();

    List<BankLoginConfig> getBankLoginBanksConfig();

    List<Class<? extends IBankService>> getBizImplClasses();

    BankPropertyConfig getPropertyConfig();

    Map<String, String> getDetailUniqueRule();

    Map<String, Map<String, String>> getDetailNoRule();

    String getBankName();

    String getBankVersionID();

    String getBankVersionName();

    String getBankShortName();

    String getDescription();

    String getExchangeProtocol();

    String getCharSet();

    /** In seconds. */
    int getTimeOut();
}

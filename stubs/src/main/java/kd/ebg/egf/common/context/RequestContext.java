// Stand-in for the gateway host's API: the current request's context, that is the loaded
// collector and the host's settings (login parameters, business settings, bank address).
package kd.ebg.egf.common.context;

import java.util.Properties;

import kd.ebg.aqap.common.framework.bank.meta.BankMetaDataCollector;

public class RequestContext {
    private final BankMetaDataCollector collector;
    private final Properties settings;

    public RequestContext(BankMetaDataCollector collector, Properties settings) {
        this.collector = collector;
        this.settings = settings;
    }

    public BankMetaDataCollector getCollector() {
        return collector;
    }

    public Properties getSettings() {
        return settings;
    }

    public String getBankParameter(String key) {
        return settings.getProperty(key);
    }
}

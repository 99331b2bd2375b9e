// Stand-in for the gateway host: its plain part that runs one bank service,
// configFactory -> pack -> HTTP POST to the bank's server -> parse.
package kd.ebg.egf.common.framework.bank.api;

import java.util.Properties;

import kd.ebg.aqap.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.egf.common.context.RequestContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;

public abstract class AbstractBankServiceImpl<Q, R> implements IBankService {

    public abstract String pack(Q request);

    public abstract R parse(Q request, String response);

    /** Sets the bank server's address from the host's settings, and the collector's charset and timeout. */
    public void configFactory(ConnectionFactory factory) {
        RequestContext context = RequestContextUtils.getParameter();
        Properties settings = context.getSettings();
        BankMetaDataCollector collector = context.getCollector();
        factory.setAddress(settings.getProperty("bank.host"), Integer.parseInt(settings.getProperty("bank.port")));
        factory.setCharset(collector.getCharSet());
        factory.setTimeOut(collector.getTimeOut());
    }

    public R doBiz(Q request) {
        ConnectionFactory factory = new ConnectionFactory();
        configFactory(factory);
        return parse(request, factory.post(pack(request)));
    }
}

/*
 * Base for the service tests: one BankServer per test class is started with port 0 and the account
 * list in stubs/accounts.csv. Before each test, a freshly initialised metadata collector and a new
 * Properties pointing at that server are put in the request context. The helpers build requests
 * and call the services directly. Tests change settings after setContext and before a call, as the
 * payment tests do for approval.
 */
package kd.ebg.aqap.banks.tlyh.dc;

import com.google.common.collect.Lists;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Paths;
import java.util.List;
import java.util.Properties;

import kd.ebg.aqap.banks.tlyh.dc.services.balance.BalanceImpl;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.model.bank.BankAcnt;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import stub.BankServer;

/** Runs the plug-in's services as the host does, against a BankServer of the test's own on a free port. */
public abstract class BankServerTestSupport {
    /**
     * Account numbers the tests pay between; payment() marks every payee other than OUTSIDE as
     * same-bank.
     */
    protected static final String A1 = "6228000000000001";
    protected static final String A2 = "6228000000000002";
    protected static final String B1 = "6228000000000003";
    protected static final String OUTSIDE = "6217999900001111";
    private static BankServer bank;
    protected Properties settings;

    @BeforeClass
    public static void startBank() throws IOException {
        bank = new BankServer(0, Paths.get("stubs/accounts.csv"));
    }

    @AfterClass
    public static void stopBank() {
        bank.stop();
        // Clears the context so a later test class does not run with this class's collector and
        // settings.
        RequestContextUtils.setRequestContext(null);
    }

    @Before
    public void setContext() {
        TlyhDcMetadataImpl collector = new TlyhDcMetadataImpl();
        collector.baseConfigInit();
        collector.metaDataInit();
        settings = new Properties();
        settings.setProperty("bank.host", "localhost");
        // The server was created with port 0, so the port it actually listens on is read back for
        // each test.
        settings.setProperty("bank.port", String.valueOf(bank.getPort()));
        settings.setProperty("clientNo", "C0001");
        settings.setProperty("clientName", "甲贸易有限公司");
        RequestContextUtils.setRequestContext(new RequestContext(collector, settings));
    }

    protected static BalanceInfo balance(String accNo) {
        BankBalanceRequest request = new BankBalanceRequest(new BankAcnt(accNo, "甲贸易有限公司"), "CNY");
        // Only the first balance of the response is returned; an empty list throws
        // IndexOutOfBoundsException.
        return new BalanceImpl().doBiz(request).getBalances().get(0);
    }

    protected static PaymentInfo payment(String packageId, String accNo, String incomeAccNo, String amount) {
        PaymentInfo payment = new PaymentInfo();
        payment.setPackageId(packageId);
        // The sequence id joins package, payee and amount, e.g. "CP1-6228000000000002-300.00". Two
        // payments of one package to the same payee with the same amount get equal ids, which is
        // why DetailImplTest renames one.
        payment.setBankDetailSeqID(packageId + "-" + incomeAccNo + "-" + amount);
        payment.setAccNo(accNo);
        payment.setIncomeAccNo(incomeAccNo);
        payment.setIncomeAccName("收款人");
        payment.setCurrency("CNY");
        payment.setAmount(new BigDecimal(amount));
        payment.setExplanation("货款");
        payment.set2SameBank(!OUTSIDE.equals(incomeAccNo));
        return payment;
    }

    protected static List<PaymentInfo> pay(IPay service, PaymentInfo... payments) {
        return service.doBiz(new BankPayRequest(Lists.newArrayList(payments))).getPaymentInfos();
    }

    protected static List<PaymentInfo> query(IPay service, List<PaymentInfo> payments) throws ReflectiveOperationException {
        // The query service is made through the no-argument constructor of defaultQueryClass; if
        // that fails, the ReflectiveOperationException reaches the test.
        IQueryPay query = service.defaultQueryClass().getDeclaredConstructor().newInstance();
        return query.doBiz(new BankPayRequest(payments)).getPaymentInfos();
    }
}

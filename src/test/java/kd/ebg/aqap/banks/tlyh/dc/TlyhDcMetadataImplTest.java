/*
 * Checks what the metadata collector registers for the host after its two init calls. It also
 * checks that business settings read through the request context end up in a packed payment
 * request. No bank server is involved, and clearContext removes the context after each test so a
 * setting given here does not reach other tests.
 */
package kd.ebg.aqap.banks.tlyh.dc;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import kd.ebg.aqap.banks.tlyh.dc.services.payment.company.PayImpl;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

import org.junit.After;
import org.junit.Test;

public class TlyhDcMetadataImplTest {

    @After
    public void clearContext() {
        RequestContextUtils.setRequestContext(null);
    }

    /** What the host reads after baseConfigInit and metaDataInit. */
    @Test
    public void registersTheBankVersion() {
        TlyhDcMetadataImpl collector = new TlyhDcMetadataImpl();
        collector.baseConfigInit();
        collector.metaDataInit();
        assertEquals("TLYH_DC", collector.getBankVersionID());
        assertEquals(collector.getBankVersionID(), collector.getPropertyConfig().getBankVersionID());
        // The protocol, charset and timeout are joined into one string so a mismatch shows all
        // three at once.
        assertEquals("HTTP UTF-8 3", collector.getExchangeProtocol() + " " + collector.getCharSet() + " " + collector.getTimeOut());
        List<String> keys = new ArrayList<>();
        for (BankLoginConfig config : collector.getBankLoginBanksConfig()) {
            keys.add(config.getKey());
        }
        // List equality also fixes the order in which the login keys are offered.
        assertEquals(Lists.newArrayList("clientNo", "clientName"), keys);
        List<String> services = new ArrayList<>();
        for (Class<? extends IBankService> type : collector.getBizImplClasses()) {
            // Dropping the common package prefix leaves names such as "balance.BalanceImpl"; the
            // expected list fixes the order of all six services as well as their names.
            services.add(type.getName().replace("kd.ebg.aqap.banks.tlyh.dc.services.", ""));
        }
        assertEquals(Lists.newArrayList("balance.BalanceImpl", "detail.DetailImpl", "payment.salary.PayImpl",
                "payment.salary.QueryPayImpl", "payment.company.PayImpl", "payment.company.QueryPayImpl"), services);
        // Comparing keySet().toString() pins both the fields of the unique rule and their order.
        assertEquals("[accNo, oriTranDate, oriTellerSeqNo, drAmt, crAmt]", collector.getDetailUniqueRule().keySet().toString());
        assertEquals("oriTellerSeqNo", collector.getDetailNoRule().get("default").get("serialNo"));
    }

    /** The items in order, and a setting of the host that reaches aprvOprtFlg. */
    @Test
    public void businessSettingsReachTheRequests() {
        List<String> keys = new ArrayList<>();
        for (PropertyConfigItem item : new BankBusinessConfig().getAllPropertyConfigItems()) {
            keys.add(item.getKey());
        }
        assertEquals(Lists.newArrayList("specialAccNoType", "TLYH_isSinglePayApproval", "TLYH_isSalaryApproval",
                "SALARY_SELECT", "SALARY_SAME_BANK", "SALARY_OTHER_BANK", "SALARY_BATCH_SIZE", "SALARY_DETAIL",
                "SALARY_DETAIL_BANK"), keys);
        // No context has been set in this test yet, and the setting reads "0".
        assertEquals("0", BankBusinessConfig.isSinglePayApproval());

        Properties settings = new Properties();
        settings.setProperty("TLYH_isSinglePayApproval", "1");
        // Only the single-payment approval setting is given, so the salary approval read next
        // stays at "0".
        RequestContextUtils.setRequestContext(new RequestContext(new TlyhDcMetadataImpl(), settings));
        assertEquals("1", BankBusinessConfig.isSinglePayApproval());
        assertEquals("0", BankBusinessConfig.isSalaryApproval());
        PaymentInfo payment = new PaymentInfo();
        payment.setAmount(new BigDecimal("1.00"));
        payment.setPackageId("P1");
        // A payment with only an amount and a package id is enough for pack, whose JSON carries
        // the flag under reqData, then body.
        String request = new PayImpl().pack(new BankPayRequest(Lists.newArrayList(payment)));
        assertEquals("1", JSONObject.parseObject(request).getJSONObject("reqData").getJSONObject("body").getString("aprvOprtFlg"));
    }
}

// Stand-in for the gateway host, which cannot be had here: its part that loads a bank plug-in's
// collector named in its settings and runs one job of it from the command line, no more.
package stub;

import com.alibaba.fastjson.JSON;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.atomic.IHisDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class Host {
    private static final String USAGE = "usage: Host SETTINGS info | balance ACCNO ACCNAME CCY"
            + " | detail ACCNO ACCNAME CCY FROM TO (yyyy-MM-dd) | pay FILE | querypay FILE";

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println(USAGE);
            System.exit(2);
        }
        Properties settings = new Properties();
        try (Reader reader = Files.newBufferedReader(Paths.get(args[0]), StandardCharsets.UTF_8)) {
            settings.load(reader);
        }
        BankMetaDataCollector collector = (BankMetaDataCollector) Class.forName(settings.getProperty("collector"))
                .getDeclaredConstructor().newInstance();
        collector.baseConfigInit();
        collector.metaDataInit();
        RequestContextUtils.setRequestContext(new RequestContext(collector, settings));
        try {
            switch (args[1]) {
                case "info":
                    info(collector);
                    break;
                case "balance":
                    balance(collector, new BankAcnt(args[2], args[3]), args[4]);
                    break;
                case "detail":
                    detail(collector, new BankAcnt(args[2], args[3]), args[4], LocalDate.parse(args[5]), LocalDate.parse(args[6]));
                    break;
                case "pay":
                case "querypay":
                    pay(collector, args[2], "querypay".equals(args[1]));
                    break;
                default:
                    System.err.println(USAGE);
                    System.exit(2);
            }
        } catch (RuntimeException e) {
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }

    private static void info(BankMetaDataCollector collector) {
        System.out.println("bank: " + collector.getBankName() + " (" + collector.getBankShortName() + ")");
        System.out.println("version: " + collector.getBankVersionID() + " " + collector.getBankVersionName());
        System.out.println("description: " + collector.getDescription());
        System.out.println("exchange: " + collector.getExchangeProtocol() + " " + collector.getCharSet()
                + ", timeout " + collector.getTimeOut() + " s");
        for (BankLoginConfig field : collector.getBankLoginBanksConfig()) {
            System.out.println("login field: " + field.getKey() + " " + field.getName().getDescription() + " - " + field.getDesc());
        }
        for (PropertyConfigItem item : collector.getPropertyConfig().getAllPropertyConfigItems()) {
            List<String> choices = new ArrayList<>();
            for (int i = 0; i < item.getSourceValues().size(); i++) {
                choices.add(item.getSourceValues().get(i) + "=" + item.getMlSourceNames().get(i).getDescription());
            }
            System.out.println("property: " + item.getKey() + " " + item.getMlName().getDescription() + " = "
                    + item.getCurrentValue() + " " + choices);
        }
        for (Class<? extends IBankService> type : collector.getBizImplClasses()) {
            System.out.println("service: " + type.getName());
        }
        System.out.println("detail unique rule: " + collector.getDetailUniqueRule());
        System.out.println("detail no rule: " + collector.getDetailNoRule());
    }

    private static void balance(BankMetaDataCollector collector, BankAcnt account, String currency) throws Exception {
        for (BalanceInfo info : service(collector, IBalance.class).doBiz(new BankBalanceRequest(account, currency)).getBalances()) {
            System.out.println(info.getBankAcnt().getAccNo() + " " + info.getBankCurrency() + " current "
                    + info.getCurrentBalance() + " available " + info.getAvailableBalance() + " last day "
                    + info.getLastDayAvlBalance() + " at " + info.getBalanceDateTime());
        }
    }

    /** History detail when TO lies before today, else today's detail. */
    private static void detail(BankMetaDataCollector collector, BankAcnt account, String currency, LocalDate from,
            LocalDate to) throws Exception {
        BankDetailRequest request = new BankDetailRequest(account, currency, from, to);
        List<DetailInfo> details = to.isBefore(LocalDate.now())
                ? service(collector, IHisDetail.class).hisDetail(request).getDetails()
                : service(collector, IDetail.class).detail(request).getDetails();
        for (DetailInfo info : details) {
            System.out.println(info.getTransDate() + " " + info.getTransTime().toLocalTime() + " debit "
                    + info.getDebitAmount() + " credit " + info.getCreditAmount() + " balance " + info.getBalance()
                    + " | " + info.getOppAccNo() + " " + info.getOppAccName() + " | " + info.getExplanation()
                    + " | " + info.getReceiptNo());
        }
    }

    /** Each payment goes to the pay service that takes it, in batches of that service and packageId. */
    private static void pay(BankMetaDataCollector collector, String file, boolean query) throws Exception {
        List<IPay> services = new ArrayList<>();
        for (Class<? extends IBankService> type : collector.getBizImplClasses()) {
            if (IPay.class.isAssignableFrom(type)) {
                services.add((IPay) type.getDeclaredConstructor().newInstance());
            }
        }
        Map<String, List<PaymentInfo>> groups = new LinkedHashMap<>();
        Map<String, IPay> groupServices = new LinkedHashMap<>();
        String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        for (PaymentInfo payment : JSON.parseArray(text, PaymentInfo.class)) {
            IPay service = services.stream().filter(pay -> pay.match(payment)).findFirst().orElse(null);
            if (service == null) {
                System.out.println(payment.getBankDetailSeqID() + " no service takes this payment");
                continue;
            }
            String group = service.getClass().getName() + " " + payment.getPackageId();
            groups.computeIfAbsent(group, key -> new ArrayList<>()).add(payment);
            groupServices.put(group, service);
        }
        for (Map.Entry<String, List<PaymentInfo>> group : groups.entrySet()) {
            IPay service = groupServices.get(group.getKey());
            List<PaymentInfo> payments = group.getValue();
            for (int from = 0; from < payments.size(); from += service.getBatchSize()) {
                BankPayRequest request = new BankPayRequest(
                        new ArrayList<>(payments.subList(from, Math.min(from + service.getBatchSize(), payments.size()))));
                List<PaymentInfo> results = query
                        ? service.defaultQueryClass().getDeclaredConstructor().newInstance().doBiz(request).getPaymentInfos()
                        : service.doBiz(request).getPaymentInfos();
                for (PaymentInfo payment : results) {
                    System.out.println(payment.getBankDetailSeqID() + " " + payment.getPaymentState() + " "
                            + payment.getStateMessage() + " | " + payment.getBankRespCode() + " " + payment.getBankRespMsg());
                }
            }
        }
    }

    private static <T> T service(BankMetaDataCollector collector, Class<T> type) throws Exception {
        for (Class<? extends IBankService> implementation : collector.getBizImplClasses()) {
            if (type.isAssignableFrom(implementation)) {
                return type.cast(implementation.getDeclaredConstructor().newInstance());
            }
        }
        throw new IllegalStateException("no service implements " + type.getName());
    }
}

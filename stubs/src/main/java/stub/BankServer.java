// Stand-in for the bank's front-end server, which cannot be had here: answers the plug-in's six
// services at /preSfpPOST on loopback, from a ledger kept in memory over the accounts of a data file.
package stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankServer {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final String SAME_BANK = "本行";

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Order> transfers = new HashMap<>();
    private final Map<String, Order> batches = new HashMap<>();
    private final HttpServer server;
    private long lastSeqNo;

    /** Usage: BankServer PORT ACCOUNTS_FILE (port 0: any free port). */
    public static void main(String[] args) throws IOException {
        BankServer bank = new BankServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("BankServer listening on port " + bank.getPort());
    }

    public BankServer(int port, Path accountsFile) throws IOException {
        for (String line : Files.readAllLines(accountsFile, StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                String[] fields = line.split(",");
                accounts.put(fields[0], new Account(fields[0], fields[1], fields[2], fields[3], new BigDecimal(fields[4])));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/preSfpPOST", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                request.write(buffer, 0, n);
            }
        }
        byte[] answer = answer(new String(request.toByteArray(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    synchronized String answer(String requestText) {
        JSONObject reqData = JSONObject.parseObject(requestText).getJSONObject("reqData");
        JSONObject head = reqData.getJSONObject("head");
        JSONObject rspHead = new JSONObject(true);
        rspHead.put("bussSeqNo", head.getString("bussSeqNo"));
        rspHead.put("txSno", head.getString("txSno"));
        JSONObject rspBody;
        try {
            rspBody = serve(head.getString("serviceId"), reqData.getJSONObject("body"));
            rspHead.put("errorCode", "000000");
            rspHead.put("errorMsg", "处理成功");
        } catch (BankError e) {
            rspBody = new JSONObject();
            rspHead.put("errorCode", e.code);
            rspHead.put("errorMsg", e.getMessage());
        }
        JSONObject rspData = new JSONObject(true);
        rspData.put("head", rspHead);
        rspData.put("body", rspBody);
        JSONObject answer = new JSONObject();
        answer.put("rspData", rspData);
        return answer.toJSONString();
    }

    private JSONObject serve(String serviceId, JSONObject body) {
        switch (String.valueOf(serviceId)) {
            case "dpstAcctQueryBCDC":
                return balance(body);
            case "dpstAcctTranQryBCDC":
                return detail(body);
            case "singleTransferBCDC":
                return transfer(body);
            case "singleTranQryBCDC":
                return transferQuery(body);
            case "batchSalaryReleaseBCDC":
                return salary(body);
            case "agentSDTranQryBCDC":
                return salaryQuery(body);
            default:
                throw new BankError("E9001", "未知的服务：" + serviceId);
        }
    }

    /** The account named by the field, which the request's clientNo must hold. */
    private Account account(JSONObject body, String field) {
        Account account = accounts.get(body.getString(field));
        if (account == null) {
            throw new BankError("E1001", "账户不存在：" + body.getString(field));
        }
        if (!account.clientNo.equals(body.getString("clientNo"))) {
            throw new BankError("E1002", "账户不属于该客户：" + body.getString("clientNo"));
        }
        return account;
    }

    private JSONObject balance(JSONObject body) {
        Account account = account(body, "acctNo");
        String today = LocalDate.now().format(DAY);
        BigDecimal todayNet = BigDecimal.ZERO;
        for (JSONObject entry : account.entries) {
            if (today.equals(entry.getString("oriTranDate"))) {
                todayNet = todayNet.add(entry.getBigDecimal("crAmt")).subtract(entry.getBigDecimal("drAmt"));
            }
        }
        JSONObject rsp = new JSONObject(true);
        rsp.put("olAcctBal", amount(account.balance));
        rsp.put("avlblBal", amount(account.balance));
        rsp.put("lastDayBal", amount(account.balance.subtract(todayNet)));
        rsp.put("ccy", account.currency);
        return rsp;
    }

    /** The entries dated startDate to endDate, oldest first, from the 1-based offset currentNum, at most totalNum. */
    private JSONObject detail(JSONObject body) {
        Account account = account(body, "cardNo");
        String start = body.getString("startDate");
        String end = body.getString("endDate");
        List<JSONObject> inRange = new ArrayList<>();
        for (JSONObject entry : account.entries) {
            String date = entry.getString("oriTranDate");
            if (date.compareTo(start) >= 0 && date.compareTo(end) <= 0) {
                inRange.add(entry);
            }
        }
        inRange.sort(Comparator.comparing(entry -> entry.getString("oriTranDate")));
        int from = Math.min(Integer.parseInt(body.getString("currentNum")) - 1, inRange.size());
        int to = Math.min(from + Integer.parseInt(body.getString("totalNum")), inRange.size());
        JSONObject rsp = new JSONObject(true);
        rsp.put("totalNum", String.valueOf(to - from));
        rsp.put("lbyAcctDtlArray", new JSONArray(new ArrayList<>(inRange.subList(from, to))));
        return rsp;
    }

    private JSONObject transfer(JSONObject body) {
        Account payer = account(body, "extPymtAcctNo");
        Order order = newOrder(transfers, body);
        BigDecimal amount = new BigDecimal(body.getString("tranAmt"));
        if ("1".equals(body.getString("aprvOprtFlg"))) {
            order.setResult("4", "支付已受理，等待审批");
        } else if (payer.balance.compareTo(amount) < 0) {
            order.setResult("1", "余额不足");
        } else if ("1".equals(body.getString("realTmFlg"))) {
            settle(order);
        } else {
            order.setResult("3", "系统处理中，稍后进行查询");
        }
        JSONObject rsp = order.result();
        rsp.put("thirdSeqNo", body.getString("thirdSeqNo"));
        return rsp;
    }

    /** A cross-bank order still processing settles, or fails, when it is queried. */
    private JSONObject transferQuery(JSONObject body) {
        account(body, "extPymtAcctNo");
        Order order = order(transfers, body);
        if ("3".equals(order.code)) {
            settle(order);
        }
        return order.result();
    }

    private void settle(Order order) {
        JSONObject request = order.request;
        Account payer = accounts.get(request.getString("extPymtAcctNo"));
        BigDecimal amount = new BigDecimal(request.getString("tranAmt"));
        if (payer.balance.compareTo(amount) < 0) {
            order.setResult("1", "余额不足");
            return;
        }
        move(payer, request.getString("pyeeCstmrAcct"), request.getString("pyeeAcctNm"),
                request.getString("payeeOpenBankInterbankNo"), amount, request.getString("payDate"), nextSeqNo("T"),
                "转账", request.getString("purpose"));
        order.setResult("0", "交易成功");
    }

    /** Each item settles on its own unless the batch waits for approval. */
    private JSONObject salary(JSONObject body) {
        Account payer = account(body, "pyrCstmrAcctNo");
        JSONArray items = body.getJSONArray("payeeInfoArray");
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < items.size(); i++) {
            total = total.add(new BigDecimal(items.getJSONObject(i).getString("tranAmt")));
        }
        if (total.compareTo(new BigDecimal(body.getString("totalAmnt"))) != 0) {
            throw new BankError("E2003", "总金额与明细合计不符：" + total);
        }
        Order order = newOrder(batches, body);
        boolean waits = "1".equals(body.getString("aprvOprtFlg"));
        String tellerSeqNo = nextSeqNo("T");
        String summary = "1".equals(body.getString("operationType")) ? "报销" : "代发工资";
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            BigDecimal amount = new BigDecimal(item.getString("tranAmt"));
            JSONObject result = new JSONObject(true);
            result.put("srlNo", item.getString("srlNo"));
            if (waits) {
                result.put("txnRsltCd", "4");
                result.put("dsc", "等待审批");
            } else if (payer.balance.compareTo(amount) < 0) {
                result.put("txnRsltCd", "1");
                result.put("dsc", "余额不足");
            } else {
                move(payer, item.getString("pyeeCstmrAcct"), item.getString("payeeAcctName"),
                        item.getString("payeeOpenBankInterbankNo"), amount, body.getString("payDate"), tellerSeqNo,
                        summary, item.getString("purpose"));
                result.put("txnRsltCd", "0");
                result.put("dsc", "交易成功");
            }
            order.items.add(result);
        }
        JSONObject rsp = new JSONObject(true);
        rsp.put("orderStatus", waits ? "4" : "3");
        rsp.put("thirdSeqNo", body.getString("thirdSeqNo"));
        return rsp;
    }

    private JSONObject salaryQuery(JSONObject body) {
        account(body, "pyrCstmrAcctNo");
        JSONObject rsp = new JSONObject(true);
        rsp.put("payeeInfoArray", order(batches, body).items);
        return rsp;
    }

    private Order newOrder(Map<String, Order> orders, JSONObject body) {
        String thirdSeqNo = body.getString("thirdSeqNo");
        if (orders.containsKey(thirdSeqNo)) {
            throw new BankError("E2001", "请求方流水号已使用：" + thirdSeqNo);
        }
        Order order = new Order(body);
        orders.put(thirdSeqNo, order);
        return order;
    }

    private Order order(Map<String, Order> orders, JSONObject body) {
        Order order = orders.get(body.getString("thirdSeqNo"));
        if (order == null) {
            throw new BankError("E2002", "请求方流水号不存在：" + body.getString("thirdSeqNo"));
        }
        return order;
    }

    /** Debits the payer and credits the payee where its account is held here; both entries share the teller's number. */
    private void move(Account payer, String payeeNo, String payeeName, String payeeBank, BigDecimal amount,
            String payDate, String tellerSeqNo, String summary, String purpose) {
        Account payee = accounts.get(payeeNo);
        post(payer, amount.negate(), payDate, tellerSeqNo, summary, purpose, payeeNo, payeeName,
                payee == null ? payeeBank : SAME_BANK);
        if (payee != null) {
            post(payee, amount, payDate, tellerSeqNo, summary, purpose, payer.accountNo, payer.name, SAME_BANK);
        }
    }

    private void post(Account account, BigDecimal signedAmount, String date, String tellerSeqNo, String summary,
            String purpose, String oppNo, String oppName, String oppBank) {
        account.balance = account.balance.add(signedAmount);
        JSONObject entry = new JSONObject(true);
        entry.put("oriTranDate", date);
        entry.put("oriTxnTime", LocalTime.now().format(DateTimeFormatter.ofPattern("HHmmssSSS")));
        entry.put("ccy", account.currency);
        entry.put("oriTellerSeqNo", tellerSeqNo);
        entry.put("oriTranSeqNo", nextSeqNo("S"));
        entry.put("drAmt", amount(signedAmount.signum() < 0 ? signedAmount.negate() : BigDecimal.ZERO));
        entry.put("crAmt", amount(signedAmount.signum() > 0 ? signedAmount : BigDecimal.ZERO));
        entry.put("olAcctBal", amount(account.balance));
        entry.put("smmryMsg", summary);
        entry.put("postscript", purpose);
        entry.put("acctNo", oppNo);
        entry.put("acctName", oppName);
        entry.put("openBankName", oppBank);
        account.entries.add(entry);
    }

    private String nextSeqNo(String prefix) {
        return prefix + String.format("%010d", ++lastSeqNo);
    }

    private static String amount(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static class Account {
        final String accountNo;
        final String clientNo;
        final String name;
        final String currency;
        BigDecimal balance;
        final List<JSONObject> entries = new ArrayList<>();

        Account(String accountNo, String clientNo, String name, String currency, BigDecimal balance) {
            this.accountNo = accountNo;
            this.clientNo = clientNo;
            this.name = name;
            this.currency = currency;
            this.balance = balance;
        }
    }

    /** A company transfer (its result code and message) or a salary batch (its items' results). */
    private static class Order {
        final JSONObject request;
        final JSONArray items = new JSONArray();
        String code;
        String message;

        Order(JSONObject request) {
            this.request = request;
        }

        void setResult(String code, String message) {
            this.code = code;
            this.message = message;
        }

        JSONObject result() {
            JSONObject result = new JSONObject(true);
            result.put("oriRetCode", code);
            result.put("oriRetMsg", message);
            return result;
        }
    }

    private static class BankError extends RuntimeException {
        final String code;

        BankError(String code, String message) {
            super(message);
            this.code = code;
        }
    }
}

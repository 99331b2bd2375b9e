/*
 * Builds and sends one batch salary or reimbursement payment request to the bank and turns the
 * bank's acceptance reply into payment states. pack takes header and payer fields from the first
 * payment in the batch and adds one payeeInfoArray entry per payment. It builds the message as a
 * JDOM tree and converts it to a JSON string, which is posted to /preSfpPOST as set in
 * configFactory. parse only ever marks payments SUBMITED or UNKNOWN. The final per-payment outcome
 * comes from QueryPayImpl, which defaultQueryClass names as the follow-up query.
 */
package kd.ebg.aqap.banks.tlyh.dc.services.payment.salary;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.tlyh.dc.BankBusinessConfig;
import kd.ebg.aqap.banks.tlyh.dc.services.utils.Helper;
import kd.ebg.aqap.business.payment.atomic.AbstractPayImpl;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.business.payment.utils.PaymentUtil;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.framework.utils.UseConvertor;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class PayImpl extends AbstractPayImpl implements IPay {

    /**
     * Caps how many payments go into one request, so a single pack call writes at most 100
     * payeeInfoArray entries.
     */
    @Override
    public int getBatchSize() {
        return 100;
    }

    @Override
    public Class<? extends IQueryPay> defaultQueryClass() {
        return QueryPayImpl.class;
    }

    @Override
    public String pack(BankPayRequest bankPayRequest) {
        // The batch must not be empty: get(0) throws IndexOutOfBoundsException on an empty list.
        // Every payer-side field below is read from the first payment only, so the batch is
        // assumed to share one payer account, currency and package.
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();
        PaymentInfo paymentInfo = paymentInfos.get(0);
        Element root = JDomUtils.createRoot("reqData");
        Element head = JDomUtils.addChild(root, "head");
        JDomUtils.addChild(head, "serviceId", "batchSalaryReleaseBCDC");
        JDomUtils.addChild(head, "bussSeqNo", "123413241");
        JDomUtils.addChild(head, "txSno", Sequence.gen16Sequence());
        Element body = JDomUtils.addChild(root, "body");
        JDomUtils.addChild(body, "pyrCstmrAcctNo", paymentInfo.getAccNo());
        JDomUtils.addChild(body, "feeAcctNm", paymentInfo.getAccName());
        JDomUtils.addChild(body, "payerOpenBankCode", paymentInfo.getPayeeBankCode());
        JDomUtils.addChild(body, "ccy", paymentInfo.getCurrency());
        // Uses the booking time when one is set and today's date otherwise, both formatted as
        // eight digits, for example 20240105.
        String payDate = paymentInfo.getBookingTime() != null ? paymentInfo.getBookingTime().format(DateTimeFormatter.ofPattern("yyyyMMdd")) : LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"));

        PaymentUtil.setBookPayFlag(paymentInfos);


        JDomUtils.addChild(body, "payDate", payDate);
        // clientNo comes from the per-request bank parameters rather than from any payment, so it
        // must be configured for this bank connection.
        JDomUtils.addChild(body, "clientNo", RequestContextUtils.getParameter().getBankParameter("clientNo"));
        // The total is the sum of all amounts in the batch, matching the sum of the tranAmt values
        // written in the loop below.
        JDomUtils.addChild(body, "totalAmnt", getTotalAmount(paymentInfos));
        // The package id is the batch key. QueryPayImpl sends the same value as thirdSeqNo to look
        // up this batch later.
        JDomUtils.addChild(body, "thirdSeqNo", paymentInfo.getPackageId());
        JDomUtils.addChild(body, "aprvOprtFlg", BankBusinessConfig.isSalaryApproval());
        // 0 marks a salary payment and 1 a reimbursement. The check uses the first payment only,
        // and QueryPayImpl sets its queryType the same way.
        String operationType = "0";
        if (UseConvertor.isReim(paymentInfo)) {
            operationType = "1";
        }
        JDomUtils.addChild(body, "operationType", operationType);
        for (int i = 0; i < paymentInfos.size(); i++) {
            Element payeeInfoArray = JDomUtils.addChild(body, "payeeInfoArray");
            PaymentInfo payInfo = paymentInfos.get(i);
            // srlNo carries each payment's detail sequence id. QueryPayImpl matches the bank's
            // result rows back to payments by this value.
            JDomUtils.addChild(payeeInfoArray, "srlNo", payInfo.getBankDetailSeqID());
            JDomUtils.addChild(payeeInfoArray, "pyeeCstmrAcct", payInfo.getIncomeAccNo());
            JDomUtils.addChild(payeeInfoArray, "payeeAcctName", payInfo.getIncomeAccName());
            JDomUtils.addChild(payeeInfoArray, "payeeOpenBankInterbankNo", payInfo.getIncomeCnaps());
            JDomUtils.addChild(payeeInfoArray, "thirdSeqNo", "");
            // A null amount throws a NullPointerException here, and the same null would also fail
            // earlier in getTotalAmount.
            JDomUtils.addChild(payeeInfoArray, "tranAmt", payInfo.getAmount().toString());
            JDomUtils.addChild(payeeInfoArray, "ccy", payInfo.getCurrency());
            JDomUtils.addChild(payeeInfoArray, "purpose", payInfo.getExplanation());


        }

        return Helper.element2jsonStr(root);
    }

    /**
     * Starting from 0.00 keeps at least two decimal places, because BigDecimal.add uses the larger
     * scale. For example, 0.00 + 100.00 + 25.5 gives "125.50". An empty list returns "0.00".
     */
    private String getTotalAmount(List<PaymentInfo> paymentInfos) {
        BigDecimal bigDecimal = new BigDecimal("0.00");
        for (int i = 0; i < paymentInfos.size(); i++) {
            bigDecimal = bigDecimal.add(paymentInfos.get(i).getAmount());
        }
        return bigDecimal.toString();
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String rspStr) {
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();

        // Expects a top-level rspData object containing head. If either is missing, the next calls
        // throw a NullPointerException rather than setting a state.
        JSONObject jsonObject = JSONObject.parseObject(rspStr);
        JSONObject rspData = jsonObject.getJSONObject("rspData");
        JSONObject head = rspData.getJSONObject("head");
        String errorCode = head.getString("errorCode");
        String errorMsg = head.getString("errorMsg");
        BankResponse bankResponse = new BankResponse();
        bankResponse.setResponseCode(errorCode);
        bankResponse.setResponseMessage(errorMsg);
        // Any code other than 000000, including a missing one, marks the whole batch UNKNOWN
        // rather than FAIL, so the payments stay open for the query step.
        if (!"000000".equalsIgnoreCase(errorCode)) {
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN, ResManager.loadKDString("银行返回错误代码。", "PayImpl_0", "ebg-aqap-banks-tlyh-dc", new Object[0]),
                    errorCode, errorMsg);
            return new EBBankPayResponse(paymentInfos);
        }

        //银行成功后才来解析Body的信息
        JSONObject body = rspData.getJSONObject("body");
        String orderStatus = body.getString("orderStatus");
        // Both 3 (processing) and 4 (awaiting approval) count as SUBMITED and differ only in the
        // message. Any other orderStatus, or none, leaves the batch UNKNOWN.
        if ("3".equals(orderStatus)) {
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.SUBMITED, ResManager.loadKDString("银行处理中", "PayImpl_3", "ebg-aqap-banks-tlyh-dc", new Object[0]),
                    orderStatus, ResManager.loadKDString("处理中", "PayImpl_5", "ebg-aqap-banks-tlyh-dc", new Object[0]));
        } else if ("4".equals(orderStatus)) {
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.SUBMITED, ResManager.loadKDString("银行处理中", "PayImpl_3", "ebg-aqap-banks-tlyh-dc", new Object[0]),
                    orderStatus, ResManager.loadKDString("等待审批", "PayImpl_6", "ebg-aqap-banks-tlyh-dc", new Object[0]));
        } else {
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN, ResManager.loadKDString("交易结果未知", "PayImpl_7", "ebg-aqap-banks-tlyh-dc", new Object[0]),
                    orderStatus, "");
        }

        return new EBBankPayResponse(paymentInfos);
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return null;
    }

    @Override
    public String getBizDesc() {
        return null;
    }

    @Override
    public boolean match(PaymentInfo info) {
        return "pay_for_salary".equalsIgnoreCase(info.getSubBizType());
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        // Keeps the base connection settings, then points at the shared /preSfpPOST endpoint with
        // a JSON body. QueryPayImpl uses the same endpoint and tells the two calls apart by
        // serviceId.
        super.configFactory(factory);
        factory.setUri("/preSfpPOST");
        factory.setHttpHeader("Content-Type", "application/json");
    }
}

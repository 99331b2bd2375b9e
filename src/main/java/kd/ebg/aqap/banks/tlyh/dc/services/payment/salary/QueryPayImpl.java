/*
 * Queries the bank for the results of a batch salary or reimbursement payment and sets each
 * payment's final state. pack identifies the batch by the payer account and the package id, which
 * is the same thirdSeqNo that PayImpl sent. It sends the date, serial and paging fields empty, so
 * the query covers the whole batch. parse first checks the head code, then walks the returned
 * payeeInfoArray, matching each row to a payment by srlNo and mapping its result code to FAIL,
 * SUCCESS, SUBMITED or UNKNOWN. It posts to the same endpoint as PayImpl, distinguished by
 * serviceId.
 */
package kd.ebg.aqap.banks.tlyh.dc.services.payment.salary;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.tlyh.dc.services.utils.Helper;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.framework.utils.UseConvertor;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class QueryPayImpl extends AbstractQueryPayImpl implements IQueryPay {

    @Override
    public int getBatchSize() {
        return 100;
    }

    @Override
    public String pack(BankPayRequest bankPayRequest) {
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();
        // As in PayImpl, payer account, name, currency and package id are read from the first
        // payment only. An empty list throws IndexOutOfBoundsException.
        PaymentInfo paymentInfo = paymentInfos.get(0);
        Element root = JDomUtils.createRoot("reqData");
        Element head = JDomUtils.addChild(root, "head");
        JDomUtils.addChild(head, "serviceId", "agentSDTranQryBCDC");
        JDomUtils.addChild(head, "bussSeqNo", "123413241");
        JDomUtils.addChild(head, "txSno", Sequence.gen16Sequence());
        Element body = JDomUtils.addChild(root, "body");

        String extPymtAcctNo = paymentInfo.getAccNo();
        String payerAcctNm = paymentInfo.getAccName();
        String clientNo = RequestContextUtils.getParameter().getBankParameter("clientNo");

        JDomUtils.addChild(body, "pyrCstmrAcctNo", extPymtAcctNo);
        JDomUtils.addChild(body, "feeAcctNm", payerAcctNm);
        JDomUtils.addChild(body, "ccy", paymentInfo.getCurrency());
        JDomUtils.addChild(body, "startDate", "");
        JDomUtils.addChild(body, "endDate", "");
        JDomUtils.addChild(body, "srlNo", "");
        // Must match PayImpl's operationType: 1 for reimbursement and 0 for salary, decided by the
        // first payment.
        String queryType = "0";
        if (UseConvertor.isReim(paymentInfo)) {
            queryType = "1";
        }

        JDomUtils.addChild(body, "queryType", queryType);
        JDomUtils.addChild(body, "totalNum", "");
        JDomUtils.addChild(body, "currentNum", "");
        JDomUtils.addChild(body, "clientNo", clientNo);
        // This package id is the link to the original payment request, whose thirdSeqNo was set
        // from the same getPackageId value.
        JDomUtils.addChild(body, "thirdSeqNo", paymentInfo.getPackageId());
        return Helper.element2jsonStr(root);
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String rspStr) {
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();
        JSONObject jsonObject = JSONObject.parseObject(rspStr);
        JSONObject rspData = jsonObject.getJSONObject("rspData");
        JSONObject head = rspData.getJSONObject("head");
        String errorCode = head.getString("errorCode");
        String errorMsg = head.getString("errorMsg");
        BankResponse bankResponse = new BankResponse();
        bankResponse.setResponseCode(errorCode);
        bankResponse.setResponseMessage(errorMsg);

        // A non-000000 or missing head code marks every payment in the batch UNKNOWN, not FAIL. A
        // failed query therefore never closes a payment.
        if (!"000000".equalsIgnoreCase(bankResponse.getResponseCode())) {
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN,
                    ResManager.loadKDString("银行返回错误代码。", "QueryPayImpl_0",
                            "ebg-aqap-banks-tlyh-dc", new Object[0]),
                    errorCode, errorMsg);
            return new EBBankPayResponse(paymentInfos);
        }
        JSONObject body = rspData.getJSONObject("body");
        JSONArray payeeInfoArray = body.getJSONArray("payeeInfoArray");
        // An accepted reply with no detail rows is treated as an error. It throws a service
        // exception instead of returning, so no payment states are changed.
        if (payeeInfoArray == null || payeeInfoArray.size() == 0) {
            String error = ResManager.loadKDString("银行返回错误代码，没有返回明细信息。",
                    "QueryPayImpl_5", "ebg-aqap-banks-tlyh-dc", new Object[0]);
            throw EBExceiptionUtil.serviceException(error);
        }
        // 明细结果码：1、6 失败，0 成功，3 处理中，4 等待审批，5 可疑及其余未确认
        for (int i = 0; i < payeeInfoArray.size(); i++) {
            JSONObject payeeInfo = payeeInfoArray.getJSONObject(i);
            String srlNo = payeeInfo.getString("srlNo");
            // srlNo is matched against the payments in this request, which PayImpl sent as each
            // payment's detail sequence id. Rows with no matching payment are skipped. Payments
            // that get no row keep whatever state they had.
            PaymentInfo paymentInfo = EBGBusinessUtils.selectPaymentInfo(paymentInfos, srlNo);
            if (paymentInfo != null) {
                String txnRsltCd = payeeInfo.getString("txnRsltCd");
                String dsc = payeeInfo.getString("dsc");
                BankResponse bankResp = new BankResponse();
                bankResp.setResponseCode(txnRsltCd);
                bankResp.setResponseMessage(dsc);
                // A missing txnRsltCd, or 5 (suspicious), matches none of these branches and ends
                // as UNKNOWN.
                if ("1".equals(bankResp.getResponseCode()) || "6".equals(bankResp.getResponseCode())) {
                    EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.FAIL,
                            ResManager.loadKDString("交易失败", "QueryPayImpl_1",
                                    "ebg-aqap-banks-tlyh-dc", new Object[0]),
                            bankResp.getResponseCode(), bankResp.getResponseMessage());
                } else if ("0".equals(bankResp.getResponseCode())) {
                    EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.SUCCESS,
                            ResManager.loadKDString("交易成功", "QueryPayImpl_2",
                                    "ebg-aqap-banks-tlyh-dc", new Object[0]),
                            bankResp.getResponseCode(), bankResp.getResponseMessage());
                } else if ("3".equals(bankResp.getResponseCode())) {
                    // 3 and 4 both stay SUBMITED, differing only in the message. A batch waiting
                    // for approval is therefore queried again, just like one still in processing.
                    EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.SUBMITED,
                            ResManager.loadKDString("处理中", "QueryPayImpl_6",
                                    "ebg-aqap-banks-tlyh-dc", new Object[0]),
                            bankResp.getResponseCode(), bankResp.getResponseMessage());
                } else if ("4".equals(bankResp.getResponseCode())) {
                    EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.SUBMITED,
                            ResManager.loadKDString("等待审批", "QueryPayImpl_7",
                                    "ebg-aqap-banks-tlyh-dc", new Object[0]),
                            bankResp.getResponseCode(), bankResp.getResponseMessage());
                } else {
                    EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.UNKNOWN,
                            ResManager.loadKDString("交易未确认", "QueryPayImpl_4",
                                    "ebg-aqap-banks-tlyh-dc", new Object[0]),
                            bankResp.getResponseCode(), bankResp.getResponseMessage());
                }
            }
        }
        // Returns the whole request list, including any payments whose state was not changed by
        // this reply.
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
    public void configFactory(ConnectionFactory factory) {
        super.configFactory(factory);
        factory.setUri("/preSfpPOST");
        factory.setHttpHeader("Content-Type", "application/json");
    }


}

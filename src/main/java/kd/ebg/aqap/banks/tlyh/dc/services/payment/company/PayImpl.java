/*
 * Sends one payment to the bank and turns the bank's reply into a payment state. pack reads the
 * first PaymentInfo of the request into a reqData tree with a head and a body, and returns it as a
 * JSON string through Helper.element2jsonStr; configFactory posts that string to /preSfpPOST as
 * JSON. parse checks rspData.head.errorCode first, then checks that body.thirdSeqNo matches the
 * payment's package id, and only then maps oriRetCode to FAIL, SUBMITED or UNKNOWN on the
 * request's payments. Even success code 0 is recorded as SUBMITED, so a SUCCESS state can only
 * come from QueryPayImpl, which defaultQueryClass names.
 */
package kd.ebg.aqap.banks.tlyh.dc.services.payment.company;

import com.alibaba.fastjson.JSONObject;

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
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class PayImpl extends AbstractPayImpl implements IPay {

    /**
     * pack and parse read only index 0 of the payment list, so a batch size of 1 keeps each
     * request to the one payment that is actually packed.
     */
    @Override
    public int getBatchSize() {
        // 单笔支付
        return 1;
    }


    @Override
    public Class<? extends IQueryPay> defaultQueryClass() {
        // The query class sends this payment's package id as thirdSeqNo again, so the bank can
        // find the payment that pack submitted.
        return QueryPayImpl.class;
    }

    @Override
    public String pack(BankPayRequest bankPayRequest) {
        //创建 报文根元素
        Element root = JDomUtils.createRoot("reqData");
        //1.加入报文头
        Element head = JDomUtils.addChild(root, "head");
        JDomUtils.addChild(head, "serviceId", "singleTransferBCDC");
        JDomUtils.addChild(head, "bussSeqNo", "123413241");
        // txSno is produced by Sequence.gen16Sequence on each call to pack, while serviceId is
        // what tells this request apart from the status query that posts to the same URI.
        JDomUtils.addChild(head, "txSno", Sequence.gen16Sequence());

        //2.加入请求数据
        Element body = JDomUtils.addChild(root, "body");

        //payDate -- 支付时间
        PaymentInfo paymentInfo = bankPayRequest.getPaymentInfos().get(0);
        // A booking time sends the booked day as the pay date. Both branches use the same yyyyMMdd
        // pattern: four-digit year, then two-digit month and day, with no separators.
        String payDate;
        if (paymentInfo.getBookingTime() != null) {
            payDate = paymentInfo.getBookingTime().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        } else {
            // With no booking time, the current date is taken from the JVM's default clock and
            // time zone.
            payDate = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        }
        //realTmFlg -- 同行为1，跨行为2
        PaymentUtil.setBookPayFlag(bankPayRequest.getPaymentInfos());
        String realTmFlg;
        if (paymentInfo.is2SameBank()) {
            realTmFlg = "1";
        } else {
            realTmFlg = "2";
        }
        //extPymtAcctNo  付款账号
        String extPymtAcctNo = paymentInfo.getAccNo();
        //payerAcctNm 付款户名
        String payerAcctNm = paymentInfo.getAccName();
        //tranAmt    交易金额
        String tranAmt = paymentInfo.getAmount().toString();
        //abstract 交易附言
        String remark = paymentInfo.getExplanation();
        //ccy 币种
        String ccy = paymentInfo.getCurrency();
        //pyeeCstmrAcct 收款账号
        String pyeeCstmrAcct = paymentInfo.getIncomeAccNo();
        //pyeeAcctNm 收款户名
        String pyeeAcctNm = paymentInfo.getIncomeAccName();
        //payeeOpenBankInterbankNo 收方行号
        String payeeOpenBankInterbankNo = paymentInfo.getIncomeCnaps();
        //aprvOprtFlg -- 直接复核标志 配置项
        String aprvOprtFlg = BankBusinessConfig.isSinglePayApproval();
        //clientNo -- 客户号
        String clientNo = RequestContextUtils.getParameter().getBankParameter("clientNo");
        JDomUtils.addChild(body, "payDate", payDate);
        JDomUtils.addChild(body, "realTmFlg", realTmFlg);
        JDomUtils.addChild(body, "extPymtAcctNo", extPymtAcctNo);
        JDomUtils.addChild(body, "payerAcctNm", payerAcctNm);
        JDomUtils.addChild(body, "tranAmt", tranAmt);
        JDomUtils.addChild(body, "abstract", remark);
        JDomUtils.addChild(body, "ccy", ccy);
        JDomUtils.addChild(body, "pyeeCstmrAcct", pyeeCstmrAcct);
        JDomUtils.addChild(body, "pyeeAcctNm", pyeeAcctNm);
        JDomUtils.addChild(body, "payeeOpenBankInterbankNo", payeeOpenBankInterbankNo);
        JDomUtils.addChild(body, "clientNo", clientNo);
        //thirdSeqNo -- 请求方流水号
        JDomUtils.addChild(body, "thirdSeqNo", paymentInfo.getPackageId());
        JDomUtils.addChild(body, "aprvOprtFlg", aprvOprtFlg);
        // The same explanation text is sent twice, once as abstract and once as purpose.
        JDomUtils.addChild(body, "purpose", remark);
        // The request is built as a JDom tree but sent as a JSON string, which matches the
        // Content-Type header set in configFactory.
        return Helper.element2jsonStr(root);
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String rspStr) {
        //1.获取原始待转账信息
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();
        /** 返回示例
         * {
         "rspData": {
         "head": {
         "bussSeqNo": "20191120100053870",
         "errorCode": "000000",
         "errorMsg": "处理成功",
         "txSno": "17E626700EFFB8E1"
         },
         "body": {
         "oriRetCode": "3",
         "oriRetMsg": "系统处理中，稍后进行查询",
         "thirdSeqNo": "ZF2019112014575878035490"
         }
         }
         }**/
        // 2.解析响应报文
        JSONObject result = JSONObject.parseObject(rspStr);
        // fastjson's getJSONObject returns null for an absent key, so a reply without rspData or
        // head fails on the next call with a NullPointerException.
        JSONObject rspData = result.getJSONObject("rspData");
        JSONObject head = rspData.getJSONObject("head");
        String errorCode = head.getString("errorCode");
        String errorMsg = head.getString("errorMsg");
        //判断请求是否处理成功 errorCode = 000000 处理成功
        if (!"000000".equalsIgnoreCase(errorCode)) {
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN, ResManager.loadKDString(
                    "银行返回错误代码。",
                    "PayImpl_0",
                    "ebg-aqap-banks-tlyh-dc",
                    new Object[0]), errorCode, errorMsg);
            return new EBBankPayResponse(paymentInfos);
        }

        //3.获取合作方流水号，判断是否一致
        PaymentInfo paymentInfo = paymentInfos.get(0);
        String seqId = paymentInfo.getPackageId();
        //内联body body中有 对方流水 以及订单信息
        JSONObject body = rspData.getJSONObject("body");
        //thirdSeqNo -- 合作方流水号
        String seqNo = body.getString("thirdSeqNo");
        // The echoed sequence number is compared without regard to case. A missing thirdSeqNo
        // gives false and so UNKNOWN. The state then carries the head's errorCode and errorMsg,
        // which at this point are the success values.
        if (!seqId.equalsIgnoreCase(seqNo)) {
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN, ResManager.loadKDString(
                    "客户流水号与银行返回流水号不一致。",
                    "PayImpl_1",
                    "ebg-aqap-banks-tlyh-dc",
                    new Object[0]), errorCode, errorMsg);
            return new EBBankPayResponse(paymentInfos);
        }

        /*oriRetCode 原交易返回状态 1：原交易支付失败 5：支付已可疑
        6：原交易支付已冲正 0：原交易支付成功 3：系统处理中，稍后进行查询
        4：支付已受理*/

        String oriRetCode = body.getString("oriRetCode");
        String oriRetMsg = body.getString("oriRetMsg");
        // Codes 1 and 6 are recorded as FAIL. Code 5 (suspicious) is left UNKNOWN below, so the
        // payment is not taken as failed and sent again.
        if ("1".equalsIgnoreCase(oriRetCode) ||//失败
                "6".equalsIgnoreCase(oriRetCode)//冲正
        ) {
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.FAIL, ResManager.loadKDString(
                    "交易失败",
                    "PayImpl_2",
                    "ebg-aqap-banks-tlyh-dc",
                    new Object[0]), oriRetCode, oriRetMsg);
        } else if ("0".equalsIgnoreCase(oriRetCode) || //交易成功
                "3".equalsIgnoreCase(oriRetCode) ||//处理中
                "4".equalsIgnoreCase(oriRetCode)//已受理
        ) {
            // Code 0 is grouped with 3 and 4, so a payment the bank reports as paid is still only
            // SUBMITED until QueryPayImpl confirms it.
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.SUBMITED, ResManager.loadKDString(
                    "银行处理中",
                    "PayImpl_3",
                    "ebg-aqap-banks-tlyh-dc",
                    new Object[0]), oriRetCode, oriRetMsg);
        } else {//超出以上字段均置为交易未确认
            // Any other code, including 5 (可疑) and a missing oriRetCode, becomes UNKNOWN.
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN, ResManager.loadKDString(
                    "交易未确认",
                    "PayImpl_4",
                    "ebg-aqap-banks-tlyh-dc",
                    new Object[0]), oriRetCode, oriRetMsg);
        }
        // The same list whose states were set above is returned, whichever branch ran.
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

    // 代发工资与境外支付不走此实现
    @Override
    public boolean match(PaymentInfo paymentInfo) {
        // pay_for_salary is matched without regard to case, but overseaPay only in exact case. A
        // subtype such as OVERSEAPAY would therefore still be sent through this class.
        return !("pay_for_salary".equalsIgnoreCase(paymentInfo.getSubBizType())
                || "overseaPay".equals(paymentInfo.getSubBizType()));
    }

    //更改配置项
    @Override
    public void configFactory(ConnectionFactory factory) {
        // super runs first, so the URI and header set after it replace any the parent set.
        super.configFactory(factory);
        factory.setUri("/preSfpPOST");
        factory.setHttpHeader("Content-Type","application/json");
    }
}

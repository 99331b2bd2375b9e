/*
 * Asks the bank for the status of one payment that PayImpl submitted, and records that status on
 * the request's payments. pack sends serviceId singleTranQryBCDC with the payer account, the payer
 * name, clientNo and the payment's package id as thirdSeqNo. parse checks errorCode, then maps
 * oriRetCode to FAIL, SUCCESS, SUBMITED or UNKNOWN. Unlike PayImpl, parse does not compare a
 * returned thirdSeqNo, and code 0 becomes SUCCESS here. configFactory posts JSON to the same URI
 * that PayImpl uses.
 */
package kd.ebg.aqap.banks.tlyh.dc.services.payment.company;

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
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class QueryPayImpl extends AbstractQueryPayImpl implements IQueryPay {

    /**
     * Only index 0 is packed, so each query carries exactly one payment.
     */
    @Override
    public int getBatchSize() {
        // 单笔查询
        return 1;
    }

    @Override
    public String pack(BankPayRequest bankPayRequest) {
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();
        // An empty payment list throws IndexOutOfBoundsException here.
        PaymentInfo paymentInfo = paymentInfos.get(0);
        // 创建 报文根元素
        Element root = JDomUtils.createRoot("reqData");
        //1.加入报文头
        Element head = JDomUtils.addChild(root, "head");
        // Both this query and PayImpl post to /preSfpPOST, so serviceId is what makes this request
        // a status query.
        JDomUtils.addChild(head,"serviceId","singleTranQryBCDC");
        JDomUtils.addChild(head,"bussSeqNo","123413241");
        JDomUtils.addChild(head,"txSno", Sequence.gen16Sequence());
        //2.加入请求数据
        Element body = JDomUtils.addChild(root,"body");
        //extPymtAcctNo -- 签约账号 银企联关系下的公司方帐号
        String extPymtAcctNo = paymentInfo.getAccNo();
        //payerAcctNm -- 签约账号户名 银企联关系下的公司账号户名
        String payerAcctNm = paymentInfo.getAccName();
        //clientNo -- 客户号
        String clientNo = RequestContextUtils.getParameter().getBankParameter("clientNo");
        // These are the same payer account and name that PayImpl put in extPymtAcctNo and
        // payerAcctNm when it submitted the payment.
        JDomUtils.addChild(body,"extPymtAcctNo",extPymtAcctNo);
        JDomUtils.addChild(body,"payerAcctNm",payerAcctNm);
        JDomUtils.addChild(body,"clientNo",clientNo);
        //thirdSeqNo -- 请求方流水号  与付款时的流水号一致
        JDomUtils.addChild(body,"thirdSeqNo",paymentInfo.getPackageId());
        // The JDom tree is sent as a JSON string, which matches the Content-Type header set in
        // configFactory.
        return Helper.element2jsonStr(root);
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String rspStr) {
        //1.获取原始待支付数据
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();

        /**
         * {
         "rspData": {
         "head": {
         "bussSeqNo": "20191122170118576",
         "errorCode": "000000",
         "errorMsg": "处理成功",
         "txSno": "17E81FDC9A3DF857"
         },
         "body": {
         "oriRetCode": "1",
         "oriRetMsg": "扣账失败，请稍后重试。"
         }
         }
         }
         */
        // 2.解析响应报文
        JSONObject result = JSONObject.parseObject(rspStr);
        JSONObject rspData = result.getJSONObject("rspData");
        JSONObject head = rspData.getJSONObject("head");
        String errorCode = head.getString("errorCode");
        String errorMsg = head.getString("errorMsg");

        //判断请求是否处理成功 errorCode = 000000 处理成功
        if (!"000000".equalsIgnoreCase(errorCode)) {
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN, ResManager.loadKDString(
                    "银行返回错误代码。",
                    "QueryPayImpl_0",
                    "ebg-aqap-banks-tlyh-dc",
                    new Object[0]), errorCode, errorMsg);
            return new EBBankPayResponse(paymentInfos);
        }
        // No thirdSeqNo check is made here, and the sample reply has none. A missing body gives
        // null and a NullPointerException on the next call.
        JSONObject body = rspData.getJSONObject("body");
        //oriRetCode && oriRetMsg
        /*oriRetCode 原交易返回状态 1：原交易支付失败 5：支付已可疑
        6：原交易支付已冲正 0：原交易支付成功 3：系统处理中，稍后进行查询
        4：支付已受理*/
        String oriRetCode = body.getString("oriRetCode");
        String oriRetMsg = body.getString("oriRetMsg");
        if ("1".equalsIgnoreCase(oriRetCode) ||//失败
                "6".equalsIgnoreCase(oriRetCode)//冲正
        ) {
            // Codes 1 and 6 map to FAIL, the same as in PayImpl. Code 5 (suspicious) is UNKNOWN.
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.FAIL, ResManager.loadKDString(
                    "交易失败",
                    "QueryPayImpl_1",
                    "ebg-aqap-banks-tlyh-dc",
                    new Object[0]), oriRetCode, oriRetMsg);
        } else if ( "0".equalsIgnoreCase(oriRetCode) //交易成功
        ) {
            // Only this query path records SUCCESS. PayImpl stops at SUBMITED for the same code.
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.SUCCESS, ResManager.loadKDString(
                    "交易成功",
                    "QueryPayImpl_2",
                    "ebg-aqap-banks-tlyh-dc",
                    new Object[0]), oriRetCode, oriRetMsg);
        } else if ("3".equalsIgnoreCase(oriRetCode) ||//处理中
                "4".equalsIgnoreCase(oriRetCode)//已受理
        ) {
            // Codes 3 and 4 leave the payment SUBMITED, so a later query has to settle it.
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.SUBMITED, ResManager.loadKDString(
                    "银行处理中",
                    "QueryPayImpl_3",
                    "ebg-aqap-banks-tlyh-dc",
                    new Object[0]), oriRetCode, oriRetMsg);
        } else {//超出以上字段均置为交易未确认
            // 5 (可疑) and an unlisted or missing oriRetCode become UNKNOWN.
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN, ResManager.loadKDString(
                    "交易未确认",
                    "QueryPayImpl_4",
                    "ebg-aqap-banks-tlyh-dc",
                    new Object[0]), oriRetCode, oriRetMsg);
        }
        // The updated request list is returned.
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

    //更改配置项
    @Override
    public void configFactory(ConnectionFactory factory) {
        // The call order matches PayImpl: super first, then the URI and header set here replace
        // any the parent set.
        super.configFactory(factory);
        factory.setUri("/preSfpPOST");
        factory.setHttpHeader("Content-Type","application/json");
    }
}

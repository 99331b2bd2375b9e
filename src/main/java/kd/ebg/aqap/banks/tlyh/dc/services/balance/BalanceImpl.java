/*
 * Queries one account's balance: pack builds a reqData tree with a head (service id and sequence
 * numbers) and a body (account, currency and client parameters), then turns it into a string with
 * Helper.element2jsonStr. parse reads the JSON reply back into a single BalanceInfo. An empty
 * reply, or any head errorCode other than 000000, is rejected before the body is read, so the
 * balance setters only see a successful reply. configFactory points the connection at /preSfpPOST
 * with a JSON content type.
 */
package kd.ebg.aqap.banks.tlyh.dc.services.balance;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;

import java.time.LocalDateTime;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.tlyh.dc.services.utils.Helper;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 余额查询实现类
 *
 */
public class BalanceImpl extends AbstractBalanceImpl implements IBalance {
    private EBGLogger logger = EBGLogger.getInstance().getLogger(BalanceImpl.class);
    /**
     * Sent as head/serviceId on every balance request; the detail query uses a different id in the
     * same envelope.
     */
    private static final String serviceId = "dpstAcctQueryBCDC";

    @Override
    public String pack(BankBalanceRequest bankBalanceRequest) {
        // 1、公共参数
        BankAcnt bankAcnt = bankBalanceRequest.getAcnt();
        // 根节点
        Element req = JDomUtils.createRoot("reqData");

        // 头报文
        Element head = JDomUtils.addChild(req, "head");
        JDomUtils.addChild(head, "serviceId", serviceId);
        JDomUtils.addChild(head, "bussSeqNo", "123413241");
        // txSno gets a new value from Sequence.gen16Sequence on each pack call.
        JDomUtils.addChild(head, "txSno", Sequence.gen16Sequence());
        // 体报文
        Element body = JDomUtils.addChild(req, "body");
        JDomUtils.addChild(body, "acctName", bankAcnt.getAccName());
        // clientName and clientNo come from the bank parameters of the current request context,
        // not from the account object.
        JDomUtils.addChild(body, "clientName", RequestContextUtils.getBankParameterValue("clientName"));
        JDomUtils.addChild(body, "ccy", bankBalanceRequest.getBankCurrency());
        JDomUtils.addChild(body, "clientNo", RequestContextUtils.getBankParameterValue("clientNo"));
        JDomUtils.addChild(body, "acctNo", bankAcnt.getAccNo());

        // The JDOM tree only serves as a builder; what is sent is the string
        // Helper.element2jsonStr produces, to match the JSON content type set in configFactory.
        return Helper.element2jsonStr(req);
    }

    @Override
    public EBBankBalanceResponse parse(BankBalanceRequest bankBalanceRequest, String respStr) {
        // An empty reply is logged and raised as a service exception, since there is nothing to
        // parse.
        if (StringUtils.isEmpty(respStr)) {
            logger.info("银行响应内容为空");
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("银行响应内容为空。", "BalanceImpl_0",
                    "ebg-aqap-banks-tlyh-dc", new Object[0]));
        }

        BalanceInfo balanceInfo = new BalanceInfo();
        balanceInfo.setBankAcnt(bankBalanceRequest.getAcnt());

        // 2、解析响应参数
        JSONObject jo = JSONObject.parseObject(respStr);
        JSONObject rspData = jo.getJSONObject("rspData");

        JSONObject head = rspData.getJSONObject("head");
        BankResponse response = new BankResponse();
        response.setResponseCode(head.getString("errorCode"));
        response.setResponseMessage(head.getString("errorMsg"));

        // The comparison ignores case. Any other code, including a missing one, aborts with the
        // bank's code and message placed into the exception text.
        if (!"000000".equalsIgnoreCase(response.getResponseCode())) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString(
                    "本次查询返回了非正常的返回码：%1$s;返回码描述：%2$s。", "BalanceImpl_3",
                    "ebg-aqap-banks-tlyh-dc", new Object[0]),
                    response.getResponseCode(), response.getResponseMessage()));
        }

        JSONObject body = rspData.getJSONObject("body");
        // Each body value is handed to the inherited setters as a string; a missing field arrives
        // as null.
        String lastDayBal = body.getString("lastDayBal");// 日终余额
        String olAcctBal = body.getString("olAcctBal");// 当前余额
        String availBal = body.getString("avlblBal");// 可用余额
        String ccy = body.getString("ccy");// 币种

        this.setLastDayAvlBalance(balanceInfo, lastDayBal);
        this.setAvailableBalance(balanceInfo, availBal);
        this.setCurrentBalance(balanceInfo, olAcctBal);
        this.setBankCurrency(balanceInfo, ccy);
        // The balance time is the local clock at parse time, not a time taken from the bank reply.
        setBalanceDateTime(balanceInfo, LocalDateTime.now());
        // The response always holds exactly one BalanceInfo, for the requested account.
        return new EBBankBalanceResponse(Lists.newArrayList(balanceInfo));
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
        // Both the balance and the detail service post to this same path with a JSON Content-Type
        // header.
        factory.setUri("/preSfpPOST");
        factory.setHttpHeader("Content-Type", "application/json");
    }
}

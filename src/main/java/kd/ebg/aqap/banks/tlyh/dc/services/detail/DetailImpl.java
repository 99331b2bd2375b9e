/*
 * Fetches an account's transaction details page by page and turns each entry into a DetailInfo.
 * detail resets the inherited page state and keeps calling doBiz until the last-page flag is set.
 * In each round, pack writes the current page tag into currentNum, and parse advances the tag and
 * sets the flag from the raw reply before reading it. parse checks the head errorCode, then maps
 * every element of lbyAcctDtlArray. It derives a debit/credit flag and a total amount, writes them
 * back into the entry, and builds a receipt number that is made unique within the page.
 */
package kd.ebg.aqap.banks.tlyh.dc.services.detail;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Joiner;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.orm.util.CollectionUtils;
import kd.ebg.aqap.banks.tlyh.dc.services.utils.Helper;
import kd.ebg.aqap.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.atomic.IHisDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.framework.match.MatchRule;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 交易明细查询实现类
 *
 */
public class DetailImpl extends AbstractDetailImpl implements IDetail, IHisDetail {

    private EBGLogger logger = EBGLogger.getInstance().getLogger(DetailImpl.class);

    @Override
    public EBBankDetailResponse detail(BankDetailRequest request) {

        List<DetailInfo> detailInfos = new ArrayList<>(100);
        // The page state is reset on every call, so a reused instance starts again from the first
        // page.
        setCurrentPage(DetailPage.getFirstPageTag());
        setLastPage(false);
        // The loop ends only once parse has set the last-page flag, which happens when a reply
        // carries fewer than PAGESIZE records or a code other than 000000.
        while (!isLastPage()) {
            EBBankDetailResponse ebBankDetailResponse = this.doBiz(request);
            logger.info("details的数量{}", ebBankDetailResponse.getDetails().size());
            if (ebBankDetailResponse != null && !CollectionUtils.isEmpty(ebBankDetailResponse.getDetails())) {
                // Each page's entries are appended after those of the previous page.
                detailInfos.addAll(ebBankDetailResponse.getDetails());
            }
        }
        logger.info("分页查询结束,总的detailInfos的数量{}", detailInfos.size());
        return new EBBankDetailResponse(detailInfos);

    }

    @Override
    public EBBankDetailResponse hisDetail(BankDetailRequest request) {
        // History queries use the same paged loop, with the request's own date range.
        return detail(request);
    }

    @Override
    public String pack(BankDetailRequest bankDetailRequest) {
        // 1、公共参数
        // 根节点
        Element req = JDomUtils.createRoot("reqData");

        // 头报文
        Element head = JDomUtils.addChild(req, "head");
        JDomUtils.addChild(head, "serviceId", "dpstAcctTranQryBCDC");
        JDomUtils.addChild(head, "bussSeqNo", "123413241");
        JDomUtils.addChild(head, "txSno", Sequence.gen16Sequence());
        // 体报文
        Element body = JDomUtils.addChild(req, "body");
        JDomUtils.addChild(body, "cardNo", bankDetailRequest.getAcnt().getAccNo());
        JDomUtils.addChild(body, "ccy", bankDetailRequest.getBankCurrency());
        // Dates are sent as yyyyMMdd, the same pattern parse uses to read oriTranDate.
        JDomUtils.addChild(body, "startDate",
                bankDetailRequest.getStartDate().format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        JDomUtils.addChild(body, "endDate",
                bankDetailRequest.getEndDate().format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        JDomUtils.addChild(body, "acctName", bankDetailRequest.getAcnt().getAccName());
        JDomUtils.addChild(body, "clientNo", RequestContextUtils.getBankParameterValue("clientNo"));

        // Last-page detection compares the returned count with the same DetailPage.PAGESIZE.
        JDomUtils.addChild(body, "totalNum", String.valueOf(DetailPage.PAGESIZE));// 查询条数。
        // currentNum carries the page tag, which starts at "1" and grows by PAGESIZE after each
        // parse, so successive requests send 1, 51, 101.
        JDomUtils.addChild(body, "currentNum", getCurrentPage());// 当前查询页数。

        return Helper.element2jsonStr(req);

    }

    @Override
    public EBBankDetailResponse parse(BankDetailRequest bankDetailRequest, String responseStr) {
        // The tag advances and the last-page flag is set before the code check below, so both
        // updates take effect even when the reply is then rejected with an exception.
        setCurrentPage(DetailPage.getNextPageTag(getCurrentPage()));
        setLastPage(DetailPage.isLastPage(responseStr));
        // 2、解析响应参数
        JSONObject jo = JSONObject.parseObject(responseStr);
        JSONObject rspData = jo.getJSONObject("rspData");

        JSONObject head = rspData.getJSONObject("head");
        BankResponse response = new BankResponse();
        response.setResponseCode(head.getString("errorCode"));
        response.setResponseMessage(head.getString("errorMsg"));

        if (!"000000".equalsIgnoreCase(response.getResponseCode())) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString(
                    "本次查询返回了非正常的返回码：%1$s;返回码描述：%2$s。", "DetailImpl_3",
                    "ebg-aqap-banks-tlyh-dc", new Object[0]), response.getResponseCode(),
                    response.getResponseMessage()));
        }

        List<DetailInfo> detailInfos = new ArrayList<>(16);
        JSONObject body = rspData.getJSONObject("body");

        // A null or empty array yields an empty list for this page rather than an error.
        JSONArray lbyAcctDtlArray = body.getJSONArray("lbyAcctDtlArray");// 交易明细列表

        Map<String, Integer> countMap = Maps.newHashMapWithExpectedSize(16);
        if (lbyAcctDtlArray != null && lbyAcctDtlArray.size() != 0) {
            for (int i = 0; i < lbyAcctDtlArray.size(); i++) {
                JSONObject entry = lbyAcctDtlArray.getJSONObject(i);
                DetailInfo info = new DetailInfo();
                String oriTranDate = entry.getString("oriTranDate");// 原交易日期
                String oriTxnTime = entry.getString("oriTxnTime");// 原交易时间
                String ccy = entry.getString("ccy"); // 币种
                String oriTellerSeqNo = entry.getString("oriTellerSeqNo"); // 原柜员流水号
                String drAmt = entry.getString("drAmt"); // 借方发生额
                String crAmt = entry.getString("crAmt");// 贷方发生额
                String balance = entry.getString("olAcctBal"); // 在线余额
                String summary = entry.getString("smmryMsg");// 摘要信息
                String postscript = entry.getString("postscript"); // 附言
                String acctNo = entry.getString("acctNo"); // 账号
                String acctName = entry.getString("acctName"); // 户名
                String openBankName = entry.getString("openBankName");// 开户行名称
                String oriTranSeqNo = entry.getString("oriTranSeqNo"); // 原交易流水

                // The account fields of each entry describe the counterparty; the own account is
                // filled from the request further down.
                info.setOppAccNo(acctNo);//对方账号信息
                info.setOppAccName(acctName);//对方账号名称
                info.setOppBankName(openBankName);//对方开户行信息

                // drAmt is required: an empty value aborts the whole page, and the debit/credit
                // flag below is derived from it.
                if (StringUtils.isEmpty(drAmt)) {// 发生额【标准】
                    throw EBExceiptionUtil.serviceException(ResManager.loadKDString(
                            "银行返回的交易金额为空。", "DetailImpl_2",
                            "ebg-aqap-banks-tlyh-dc", new Object[0]));
                }
                info.setDebitAmount(new BigDecimal(drAmt));

                // A missing or empty credit amount, as on a pure debit entry, counts as zero.
                info.setCreditAmount(StringUtils.isEmpty(crAmt) ? BigDecimal.ZERO : new BigDecimal(crAmt));
                // A missing balance leaves the DetailInfo balance unset.
                if (!StringUtils.isEmpty(balance)) {
                    info.setBalance(new BigDecimal(balance));// 余额
                }

                info.setCurrency(ccy);// 币种
                // The summary and the postscript are joined with a comma; a missing one is left out.
                info.setExplanation(Joiner.on(",").skipNulls().join(summary, postscript));// 摘要+附言

                // Date and time are joined with a space so that one parse with pattern yyyyMMdd
                // HHmmssSSS yields the full timestamp; oriTxnTime must therefore hold hours,
                // minutes, seconds and milliseconds as nine digits.
                String time = oriTranDate + " " + oriTxnTime;
                info.setTransDate(LocalDate.parse(oriTranDate, DateTimeFormatter.ofPattern("yyyyMMdd")));
                info.setTransTime(
                        LocalDateTime.parse(time,
                                DateTimeFormatter.ofPattern("yyyyMMdd HHmmssSSS")));
                info.setBankDetailNo(oriTellerSeqNo); // 原柜员流水号

                // 借方发生额为0视为贷方，否则为借方
                String dcFlag;
                // compareTo counts any zero scale as zero, for example drAmt "0.00" gives C,
                // whereas equals would treat 0 and 0.00 as different.
                if (info.getDebitAmount().compareTo(BigDecimal.ZERO) == 0) {
                    dcFlag = "C";
                } else {
                    dcFlag = "D";
                }
                // Both fields are written into the entry before getReceiptNo and setJsonMap, because
                // both of those read entry.toString(). For example, crAmt 120.50 with drAmt 0 gives
                // oriTranAmt "120.50".
                entry.put("drCrFlag", dcFlag);
                entry.put("oriTranAmt", info.getCreditAmount().add(info.getDebitAmount()).toPlainString());
                // match回单所需字段
                String receiptNo = MatchRule.getInstance().getReceiptNo(bankDetailRequest.getAcnt().getAccNo(), oriTranDate, entry.toString());
                // Repeated receipt numbers get a four-digit suffix: the first keeps the base
                // value, the second becomes base-0001, the third base-0002. countMap lives only
                // for this parse call, so the numbering restarts on every page.
                if (countMap.containsKey(receiptNo)) {
                    int count = countMap.get(receiptNo) + 1;
                    countMap.put(receiptNo, count);
                    receiptNo = receiptNo + "-" + String.format("%04d", count);
                } else {
                    countMap.put(receiptNo, 0);
                }
                info.setReceiptNo(receiptNo);// 唯一的回单号
                // The stored JSON includes the added drCrFlag and oriTranAmt fields.
                info.setJsonMap(entry.toString());//用于自定义回单要素，方便回单匹配

                // 预留信息，方便排查问题
                info.setAccNo(bankDetailRequest.getAcnt().getAccNo());
                info.setAccName(bankDetailRequest.getAcnt().getAccName());
                detailInfos.add(info);
            }
        }

        return new EBBankDetailResponse(detailInfos);

    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        // Returns the same service id that pack writes into the request head.
        return "dpstAcctTranQryBCDC";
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

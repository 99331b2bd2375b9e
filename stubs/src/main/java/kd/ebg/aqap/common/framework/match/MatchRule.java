// Stand-in for the gateway host's API: composes a detail's receipt number from the collector's detail-no rule.
package kd.ebg.aqap.common.framework.match;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.StringJoiner;

import kd.ebg.egf.common.context.RequestContextUtils;

public class MatchRule {
    private static final MatchRule INSTANCE = new MatchRule();
    private static final String[] KEYS = {"accNo", "oppAccNo", "transDate", "Amount", "cdFlag", "serialNo"};

    public static MatchRule getInstance() {
        return INSTANCE;
    }

    /**
     * The standard keys in order, joined with "_": accNo and transDate from the arguments, every
     * other from the JSON field that the "default" rule names, empty where absent.
     */
    public String getReceiptNo(String accNo, String transDate, String json) {
        Map<String, String> rule = RequestContextUtils.getParameter().getCollector().getDetailNoRule().get("default");
        JSONObject fields = JSONObject.parseObject(json);
        StringJoiner receiptNo = new StringJoiner("_");
        for (String key : KEYS) {
            String value;
            if ("accNo".equals(key)) {
                value = accNo;
            } else if ("transDate".equals(key)) {
                value = transDate;
            } else {
                value = rule.containsKey(key) ? fields.getString(rule.get(key)) : null;
            }
            receiptNo.add(value == null ? "" : value);
        }
        return receiptNo.toString();
    }
}

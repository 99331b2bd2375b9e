/*
 * Holds the paging rules for the detail query: the page size, the tag sequence sent as currentNum,
 * and the last-page test run on each raw reply.
 */
package kd.ebg.aqap.banks.tlyh.dc.services.detail;

import com.alibaba.fastjson.JSONObject;

import kd.ebg.egf.common.utils.string.StringUtils;

public class DetailPage {
    public static final int PAGESIZE = 50; // 每页查询条数

    public static String getFirstPageTag(){
        return "1";// 第一页
    }

    public static String getNextPageTag(String pageTag){
        // The tag grows by PAGESIZE, not by one: "1" becomes "51", then "101". A non-numeric tag
        // throws NumberFormatException.
        return String.valueOf(Integer.parseInt(pageTag)+PAGESIZE);// 当前页码+每页条数
    }


    /**
     * 返回码不是000000，或本次返回条数小于每页条数时，视为最后一页
     * @param rspStr
     * @return
     */
    public static boolean isLastPage(String rspStr){
        JSONObject jo = JSONObject.parseObject(rspStr);
        JSONObject rspData = jo.getJSONObject("rspData");
        JSONObject head = rspData.getJSONObject("head");
        // 判断银行返回结果是否是000000
        if (!"000000".equalsIgnoreCase(head.getString("errorCode"))) {
            return true;
        }
        JSONObject body = rspData.getJSONObject("body");
        String num = body.getString("totalNum");
        // A missing or empty totalNum counts as 0, which ends paging.
        int retRecords = Integer.parseInt(StringUtils.isEmpty(num) ? "0" : num);
        if (retRecords < PAGESIZE) {
            return true;
        }

        return false;
    }



}

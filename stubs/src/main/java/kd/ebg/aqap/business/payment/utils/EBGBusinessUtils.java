// Stand-in for the gateway host's API.
package kd.ebg.aqap.business.payment.utils;

import java.util.List;

import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;

public class EBGBusinessUtils {

    public static void setPaymentState(List<PaymentInfo> paymentInfos, PaymentState state, String message,
            String bankCode, String bankMessage) {
        for (PaymentInfo paymentInfo : paymentInfos) {
            setPaymentState(paymentInfo, state, message, bankCode, bankMessage);
        }
    }

    public static void setPaymentState(PaymentInfo paymentInfo, PaymentState state, String message,
            String bankCode, String bankMessage) {
        paymentInfo.setPaymentState(state);
        paymentInfo.setStateMessage(message);
        paymentInfo.setBankRespCode(bankCode);
        paymentInfo.setBankRespMsg(bankMessage);
    }

    /** The payment whose bankDetailSeqID equals srlNo, else null. */
    public static PaymentInfo selectPaymentInfo(List<PaymentInfo> paymentInfos, String srlNo) {
        for (PaymentInfo paymentInfo : paymentInfos) {
            if (paymentInfo.getBankDetailSeqID() != null && paymentInfo.getBankDetailSeqID().equals(srlNo)) {
                return paymentInfo;
            }
        }
        return null;
    }
}

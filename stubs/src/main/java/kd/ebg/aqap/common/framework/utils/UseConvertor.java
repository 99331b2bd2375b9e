// Stand-in for the gateway host's API.
package kd.ebg.aqap.common.framework.utils;

import kd.ebg.aqap.common.model.PaymentInfo;

public class UseConvertor {

    /** Whether the payment's use, its explanation, is a reimbursement. */
    public static boolean isReim(PaymentInfo paymentInfo) {
        return paymentInfo.getExplanation() != null && paymentInfo.getExplanation().contains("报销");
    }
}

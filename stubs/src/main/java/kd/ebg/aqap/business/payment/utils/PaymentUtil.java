// Stand-in for the gateway host's API.
package kd.ebg.aqap.business.payment.utils;

import java.time.LocalDateTime;
import java.util.List;

import kd.ebg.aqap.common.model.PaymentInfo;

public class PaymentUtil {

    /** Marks each payment whose booking time lies ahead as a booked payment. */
    public static void setBookPayFlag(List<PaymentInfo> paymentInfos) {
        LocalDateTime now = LocalDateTime.now();
        for (PaymentInfo paymentInfo : paymentInfos) {
            if (paymentInfo.getBookingTime() != null && paymentInfo.getBookingTime().isAfter(now)) {
                paymentInfo.setBookPay(true);
            }
        }
    }
}

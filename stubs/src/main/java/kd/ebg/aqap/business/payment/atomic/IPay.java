// Stand-in for the gateway host's API: a payment service as the host calls it.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IPay extends IBankService {

    /** The most payments that go into one request. */
    int getBatchSize();

    /** The service that follows up this service's payments. */
    Class<? extends IQueryPay> defaultQueryClass();

    /** Whether this service takes the payment. */
    boolean match(PaymentInfo paymentInfo);

    EBBankPayResponse doBiz(BankPayRequest request);
}

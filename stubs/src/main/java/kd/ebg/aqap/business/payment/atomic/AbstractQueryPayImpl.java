// Stand-in for the gateway host's API: base of a payment status query.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.egf.common.framework.bank.api.AbstractBankServiceImpl;

public abstract class AbstractQueryPayImpl extends AbstractBankServiceImpl<BankPayRequest, EBBankPayResponse> {
}

/*
 * Runs company transfers through the stub bank and follows each up with the service's own query
 * class. It checks payment state and bank code together through state(). The last two tests feed
 * parse a hand-written answer or call match directly, without the bank.
 */
package kd.ebg.aqap.banks.tlyh.dc.services.payment.company;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.List;

import kd.ebg.aqap.banks.tlyh.dc.BankServerTestSupport;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.model.PaymentInfo;

import org.junit.Test;

public class PayImplTest extends BankServerTestSupport {

    /**
     * Only the first payment is read; each test here sends one at a time.
     */
    private static String state(List<PaymentInfo> payments) {
        PaymentInfo payment = payments.get(0);
        return payment.getPaymentState() + " " + payment.getBankRespCode();
    }

    /** Same-bank and cross-bank transfers are taken, then settle when queried. */
    @Test
    public void transfersSettle() throws ReflectiveOperationException {
        PayImpl pay = new PayImpl();
        List<PaymentInfo> sameBank = pay(pay, payment("CP1", A1, A2, "300.00"));
        // Same-bank is answered with code 0 and cross-bank with 3; both stay SUBMITED until the
        // query reports SUCCESS 0.
        assertEquals("SUBMITED 0", state(sameBank));
        assertEquals("SUCCESS 0", state(query(pay, sameBank)));
        List<PaymentInfo> crossBank = pay(pay, payment("CP2", A1, OUTSIDE, "200.00"));
        assertEquals("SUBMITED 3", state(crossBank));
        assertEquals("SUCCESS 0", state(query(pay, crossBank)));
        // Transfers of 300.00 and 200.00 from an opening 1000000.00.
        assertEquals("999500.00", balance(A1).getCurrentBalance().toPlainString());
    }

    /** Not covered fails, approval waits and the query keeps it, a reused thirdSeqNo is unknown. */
    @Test
    public void refusedWaitingAndReused() throws ReflectiveOperationException {
        PayImpl pay = new PayImpl();
        // Far above the payer's balance, so the bank refuses with code 1, and the query keeps
        // FAIL.
        List<PaymentInfo> notCovered = pay(pay, payment("CP3", A2, A1, "999999.00"));
        assertEquals("FAIL 1", state(notCovered));
        assertEquals("FAIL 1", state(query(pay, notCovered)));
        // Set after setContext, this reaches the next pay through the request context.
        settings.setProperty("TLYH_isSinglePayApproval", "1");
        List<PaymentInfo> waiting = pay(pay, payment("CP4", A2, A1, "1.00"));
        // Code 4 while approval waits; the query leaves the payment SUBMITED.
        assertEquals("SUBMITED 4", state(waiting));
        assertEquals("SUBMITED 4", state(query(pay, waiting)));
        // Reusing package CP4 sends the same thirdSeqNo again; the bank answers E2001 and the
        // payment is UNKNOWN.
        assertEquals("UNKNOWN E2001", state(pay(pay, payment("CP4", A2, A1, "1.00"))));
        // CP5 was never sent, so the query gets E2002.
        assertEquals("UNKNOWN E2002", state(query(pay, Collections.singletonList(payment("CP5", A2, A1, "1.00")))));
    }

    /** Code 5 (suspicious) leaves the payment UNKNOWN, not FAIL, in the answer and the query. */
    @Test
    public void suspiciousStaysUnknown() {
        String answer = "{\"rspData\":{\"head\":{\"errorCode\":\"000000\"},\"body\":{\"oriRetCode\":\"5\",\"thirdSeqNo\":\"CP6\"}}}";
        List<PaymentInfo> payments = Collections.singletonList(payment("CP6", A1, A2, "1.00"));
        assertEquals("UNKNOWN 5", state(new PayImpl().parse(new BankPayRequest(payments), answer).getPaymentInfos()));
        // Clears the state set by the pay parse so that the query parse is checked on its own.
        payments.get(0).setPaymentState(null);
        assertEquals("UNKNOWN 5", state(new QueryPayImpl().parse(new BankPayRequest(payments), answer).getPaymentInfos()));
    }

    /** The company transfer takes all but salary and overseas payments, the salary batch only salary. */
    @Test
    public void matchSplitsByBusinessType() {
        kd.ebg.aqap.banks.tlyh.dc.services.payment.salary.PayImpl salary =
                new kd.ebg.aqap.banks.tlyh.dc.services.payment.salary.PayImpl();
        StringBuilder taken = new StringBuilder();
        // null stands for a plain transfer; "PAY_FOR_SALARY" goes only to the salary service and
        // "overseaPay" to neither, giving "company salary ".
        for (String type : new String[] {null, "PAY_FOR_SALARY", "overseaPay"}) {
            PaymentInfo payment = new PaymentInfo();
            payment.setSubBizType(type);
            taken.append(new PayImpl().match(payment) ? "company " : "").append(salary.match(payment) ? "salary " : "");
        }
        assertEquals("company salary ", taken.toString());
    }
}

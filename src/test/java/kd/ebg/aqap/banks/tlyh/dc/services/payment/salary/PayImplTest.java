/*
 * Sends salary batches through the stub bank and checks each item's state and bank code, in order,
 * after the pay and after the query. Items share the batch's state after the pay and get their own
 * results from the query.
 */
package kd.ebg.aqap.banks.tlyh.dc.services.payment.salary;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.List;

import kd.ebg.aqap.banks.tlyh.dc.BankServerTestSupport;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.model.PaymentInfo;

import org.junit.Test;

public class PayImplTest extends BankServerTestSupport {

    private static String states(List<PaymentInfo> payments) {
        StringBuilder states = new StringBuilder();
        for (PaymentInfo payment : payments) {
            states.append(payment.getPaymentState()).append(' ').append(payment.getBankRespCode()).append(';');
        }
        return states.toString();
    }

    /** The batch is taken, then each item has its own result; the second is not covered. */
    @Test
    public void batchItemsSettleOnTheirOwn() throws ReflectiveOperationException {
        PayImpl pay = new PayImpl();
        // Both items are paid from A2, which starts at 5000.00: the first 3000.00 goes through,
        // the second is then not covered, leaving 2000.00.
        List<PaymentInfo> batch = pay(pay, payment("SP1", A2, A1, "3000.00"), payment("SP1", A2, OUTSIDE, "3000.00"));
        assertEquals("SUBMITED 3;SUBMITED 3;", states(batch));
        assertEquals("SUCCESS 0;FAIL 1;", states(query(pay, batch)));
        assertEquals("2000.00", balance(A2).getCurrentBalance().toPlainString());
    }

    /** With approval the batch waits and its items too; another client's account is refused. */
    @Test
    public void approvalWaitsAndWrongClientIsUnknown() throws ReflectiveOperationException {
        PayImpl pay = new PayImpl();
        settings.setProperty("TLYH_isSalaryApproval", "1");
        List<PaymentInfo> batch = pay(pay, payment("SP2", A1, B1, "1.00"));
        assertEquals("SUBMITED 4;", states(batch));
        assertEquals("SUBMITED 4;", states(query(pay, batch)));
        // B1 belongs to a client other than C0001, so the bank answers E1002 and the item is
        // UNKNOWN.
        assertEquals("UNKNOWN E1002;", states(pay(pay, payment("SP3", B1, A1, "1.00"))));
    }

    /** An item whose result is 5 (suspicious) is UNKNOWN, not FAIL. */
    @Test
    public void suspiciousItemStaysUnknown() {
        PaymentInfo payment = payment("SP4", A1, B1, "1.00");
        // srlNo ties the item result to the payment by its bankDetailSeqID.
        String answer = "{\"rspData\":{\"head\":{\"errorCode\":\"000000\"},\"body\":{\"payeeInfoArray\":"
                + "[{\"srlNo\":\"" + payment.getBankDetailSeqID() + "\",\"txnRsltCd\":\"5\"}]}}}";
        assertEquals("UNKNOWN 5;", states(new QueryPayImpl().parse(new BankPayRequest(Collections.singletonList(payment)), answer)
                .getPaymentInfos()));
    }
}

/*
 * Checks today's and past detail queries against the stub bank after payments made through the pay
 * services, and the parsing of a hand-written answer. detail() runs the service's query for today.
 * The second test calls parse directly, so it sets the paging state first.
 */
package kd.ebg.aqap.banks.tlyh.dc.services.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kd.ebg.aqap.banks.tlyh.dc.BankServerTestSupport;
import kd.ebg.aqap.banks.tlyh.dc.services.payment.company.PayImpl;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.model.bank.BankAcnt;

import org.junit.Test;

public class DetailImplTest extends BankServerTestSupport {

    private static List<DetailInfo> detail(String accNo, LocalDate from, LocalDate to) {
        BankDetailRequest request = new BankDetailRequest(new BankAcnt(accNo, "甲贸易有限公司"), "CNY", from, to);
        return new DetailImpl().detail(request).getDetails();
    }

    /** Over 50 entries come back whole across pages; equal items of one batch get "-0001". */
    @Test
    public void everyEntryComesBackAcrossPages() {
        List<PaymentInfo> batch = new ArrayList<>();
        // Payments of 1.00 to 54.00 plus a second 54.00 give 55 entries, more than the 50 of one
        // page.
        for (int i = 1; i <= 54; i++) {
            batch.add(payment("DTL1", A1, OUTSIDE, i + ".00"));
        }
        batch.add(payment("DTL1", A1, OUTSIDE, "54.00"));
        // Without this, both 54.00 items would share the sequence id "DTL1-6217999900001111-54.00"
        // from payment().
        batch.get(54).setBankDetailSeqID("DTL1-55");
        batch.forEach(payment -> payment.setSubBizType("pay_for_salary"));
        // The batch goes through the salary service; the first entry's expected explanation puts a
        // salary text before the payment's own "货款".
        pay(new kd.ebg.aqap.banks.tlyh.dc.services.payment.salary.PayImpl(), batch.toArray(new PaymentInfo[0]));

        List<DetailInfo> details = detail(A1, LocalDate.now(), LocalDate.now());
        assertEquals(55, details.size());
        DetailInfo first = details.get(0);
        // The fifth "_"-separated part of the receipt number is the direction, D for a debit.
        assertEquals("1.00 D 代发工资,货款 " + OUTSIDE, first.getDebitAmount() + " " + first.getReceiptNo().split("_")[4]
                + " " + first.getExplanation() + " " + first.getOppAccNo());
        // The two equal 54.00 entries would get the same receipt number, so the second carries the
        // suffix "-0001".
        assertEquals(details.get(53).getReceiptNo() + "-0001", details.get(54).getReceiptNo());
        Set<String> receiptNos = new HashSet<>();
        details.forEach(detail -> receiptNos.add(detail.getReceiptNo()));
        // A set of 55 shows that no receipt number repeats.
        assertEquals(55, receiptNos.size());
    }

    /** An entry without crAmt counts as a zero credit instead of aborting the page. */
    @Test
    public void missingCreditAmountIsZero() {
        String answer = "{\"rspData\":{\"head\":{\"errorCode\":\"000000\"},\"body\":{\"totalNum\":\"1\",\"lbyAcctDtlArray\":[{"
                + "\"oriTranDate\":\"20260105\",\"oriTxnTime\":\"101500000\",\"oriTellerSeqNo\":\"T1\",\"drAmt\":\"8.00\"}]}}}";
        DetailImpl service = new DetailImpl();
        // parse reads the current page, so it is set to the first-page tag before the call.
        service.setCurrentPage(DetailPage.getFirstPageTag());
        DetailInfo info = service.parse(new BankDetailRequest(new BankAcnt(A1, "甲贸易有限公司"), "CNY", LocalDate.now(), LocalDate.now()),
                answer).getDetails().get(0);
        // The missing crAmt reads as 0 and the entry stays a debit.
        assertEquals("0 D", info.getCreditAmount() + " " + info.getReceiptNo().split("_")[4]);
    }

    /** A history range holds only the entries booked in it; a bank error throws. */
    @Test
    public void historyRangeAndBankError() {
        PaymentInfo old = payment("DTL2", A2, A1, "10.00");
        // Booking times of 3 and 10 days ago fall on different days; the range from 5 days ago to
        // 1 day ago holds only the first.
        old.setBookingTime(LocalDate.now().minusDays(3).atStartOfDay());
        PaymentInfo older = payment("DTL3", A2, A1, "20.00");
        older.setBookingTime(LocalDate.now().minusDays(10).atStartOfDay());
        pay(new PayImpl(), old);
        pay(new PayImpl(), older);
        List<DetailInfo> details = new DetailImpl().hisDetail(new BankDetailRequest(new BankAcnt(A2, "甲贸易有限公司"), "CNY",
                LocalDate.now().minusDays(5), LocalDate.now().minusDays(1))).getDetails();
        assertEquals(1, details.size());
        assertEquals(LocalDate.now().minusDays(3), details.get(0).getTransDate());
        assertEquals("10.00", details.get(0).getDebitAmount().toPlainString());
        try {
            // An account not in the bank's list makes today's query fail with E1001, as in the
            // balance test.
            detail("6228000000009999", LocalDate.now(), LocalDate.now());
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("E1001"));
        }
    }
}

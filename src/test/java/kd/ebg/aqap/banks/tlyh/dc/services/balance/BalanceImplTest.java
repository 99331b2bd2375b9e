/*
 * Checks the balances read back after a transfer through the stub bank, and that an unknown
 * account makes the balance service throw with the bank's error code.
 */
package kd.ebg.aqap.banks.tlyh.dc.services.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;

import kd.ebg.aqap.banks.tlyh.dc.BankServerTestSupport;
import kd.ebg.aqap.banks.tlyh.dc.services.payment.company.PayImpl;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;

import org.junit.Test;

public class BalanceImplTest extends BankServerTestSupport {

    /** The balances after a transfer, and the bank's error code for an unknown account. */
    @Test
    public void balancesAfterATransfer() {
        pay(new PayImpl(), payment("BAL1", A1, A2, "100.25"));
        BalanceInfo payer = balance(A1);
        // 1000000.00 minus 100.25 gives 999899.75 for current and available, while last day's
        // available keeps the opening 1000000.00.
        assertEquals(new BigDecimal("999899.75"), payer.getCurrentBalance());
        assertEquals(new BigDecimal("999899.75"), payer.getAvailableBalance());
        assertEquals(new BigDecimal("1000000.00"), payer.getLastDayAvlBalance());
        assertEquals("CNY", payer.getBankCurrency());
        // The payee's 5000.00 plus the 100.25 received.
        assertEquals(new BigDecimal("5100.25"), balance(A2).getCurrentBalance());
        try {
            balance("6228000000009999");
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("E1001"));
        }
    }
}

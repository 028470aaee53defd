/*
 * Checks pretreatment, payment, link pay and payment query on a batch of two CNY payments, one to
 * the same bank for an individual and one to another bank for a company; a USD company payment
 * stands for one that routes to no implementation. The payment placed in EBContext with
 * setReDevResult picks the implementation that serves the whole batch. The states helper reduces
 * each payment to its bank ref ID and flag, and expected builds "REF-<detail seq ID>-<type>
 * <flag>" for both payments in batch order, so each check shows that the answers went back to the
 * right payments.
 */
package kd.ebg.aqap.banks.cus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.ebg.aqap.banks.cus.example.Example;
import kd.ebg.aqap.business.payment.atomic.ILinkPay;
import kd.ebg.aqap.business.payment.atomic.IPayment;
import kd.ebg.aqap.business.payment.atomic.IPretreatment;
import kd.ebg.aqap.business.payment.atomic.IQueryPayment;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil.EBServiceException;

class PaymentTest extends HostTest {
    /**
     * Instance fields, so JUnit builds a new batch for each test and the USD payment added by one
     * test does not leak into another.
     */
    final PaymentInfo sameBank = Example.payment(true, "CNY", "individual");
    final PaymentInfo otherBank = Example.payment(false, "CNY", "company");
    final BankPayRequest batch = Example.payBatch(metaData, sameBank, otherBank);

    private static List<String> states(List<PaymentInfo> payments) {
        return payments.stream().map(p -> p.getBankRefID() + " " + p.getKdFlagID()).collect(Collectors.toList());
    }

    private List<String> expected(String flag) {
        return Arrays.asList("REF-" + sameBank.getDetailSeqID() + "-individual " + flag,
                "REF-" + otherBank.getDetailSeqID() + "-company " + flag);
    }

    @Test
    void pretreatmentPassesOnlyBatchesWhosePaymentsAllRoute() {
        service(IPretreatment.class).process(batch);
        // Adding one payment that routes nowhere fails the whole batch, though the first two still
        // route.
        batch.getPaymentInfos().add(Example.payment(false, "USD", "company"));
        EBServiceException e = assertThrows(EBServiceException.class,
                () -> service(IPretreatment.class).process(batch));
        assertTrue(e.getMessage().contains("ISDKPay"));
    }

    @Test
    void paymentWritesTheBankAnswerBackOntoTheBatch() {
        EBContext.getContext().setReDevResult(sameBank);
        EBBankPayResponse response = service(IPayment.class).process(batch);
        // The batch's own payments hold the bank's answer after the call, not only the returned
        // response.
        assertEquals(expected("SUBMITTED"), states(batch.getPaymentInfos()));
        assertEquals(expected("SUBMITTED"), states(response.getPaymentInfos()));
        // The response carries the request's header object itself.
        assertSame(batch.getHeader(), response.getHeader());
        assertEquals(batch.getBankBatchSeqID(), response.getBankBatchSeqID());
    }

    @Test
    void linkPayPaysThroughTheBankConnection() {
        EBContext.getContext().setReDevResult(otherBank);
        service(ILinkPay.class).process(batch);
        assertEquals(expected("SUBMITTED"), states(batch.getPaymentInfos()));
        // The other-bank payment in the context picks the implementation that posts to
        // /demo/OtherBankPay.
        assertTrue(bank.getHttpLog().get(bank.getHttpLog().size() - 1).startsWith("/demo/OtherBankPay "));
    }

    @Test
    void queryWritesTheStateBackByDetailSequenceId() {
        EBContext.getContext().setReDevResult(otherBank);
        service(IQueryPayment.class).process(batch);
        // A query moves both payments to PAID, matched by detail sequence ID.
        assertEquals(expected("PAID"), states(batch.getPaymentInfos()));

        // With a USD payment in the context, no query implementation is found, so the call throws.
        EBContext.getContext().setReDevResult(Example.payment(false, "USD", "company"));
        assertThrows(EBServiceException.class, () -> service(IQueryPayment.class).process(batch));
    }
}

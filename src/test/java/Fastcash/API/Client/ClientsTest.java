/*
 * Starts one StubServer for the whole class and drives TransactionClient, ConfirmationClient and
 * RefundClient against it. The tests check both successful results and the path where a refused
 * call gives null with the details in CurrentError. Helpers build requests whose Tid comes from a
 * counter plus the clock, so tests sharing the server's one in-memory store do not collide on its
 * Tid-and-Pid key. The server checks the key and secret from Settings, and one test overrides the
 * secret on a single client's context. The last test only serializes a confirmation and sends
 * nothing.
 */
package Fastcash.API.Client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Fastcash.API.Stub.StubServer;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Each job of the library through its clients, against the stand-in server on the configured port.
 */
public class ClientsTest {

    /**
     * The server is started once before all tests and stopped after them, so transactions created
     * by one test remain visible to the others.
     */
    private static StubServer server;

    /**
     * Counter shared by every request built here; it keeps two Tids distinct even when they are
     * made within the same millisecond.
     */
    private static int count;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static TransactionRequest request(int paymentMethod, int subPaymentMethod, double price) {
        TransactionRequest request = new TransactionRequest();
        // For example, the third request built gets "T3-" followed by the current millisecond
        // count.
        request.Transaction.Tid = "T" + (++count) + "-" + System.currentTimeMillis();
        request.Transaction.Pid = Settings.getInstance().Pid;
        request.Transaction.ProdId = Settings.getInstance().ProdId;
        request.Transaction.Price = price;
        request.Transaction.PaymentMethod = paymentMethod;
        request.Transaction.SubPaymentMethod = subPaymentMethod;
        return request;
    }

    private static TransactionData created(double price) {
        // This assumes Send succeeds; if it gave null, reading Transaction would throw and the
        // calling test would error rather than fail an assertion.
        return new TransactionClient().Send(request(PaymentMethods.Deposit, PaymentMethodsOptions.Deposit.get("Itau"), price)).Transaction;
    }

    /**
     * The refund is always partial, so any value up to what is left is accepted; the full-refund
     * rule is not exercised here.
     */
    private static RefundResponse refund(TransactionData transaction, double value) {
        RefundRequest refund = new RefundRequest();
        refund.Tid = transaction.Tid;
        refund.Pid = transaction.Pid;
        refund.PartialRefund = true;
        refund.RefundValue = value;
        return new RefundClient().Send(refund);
    }

    @Test
    public void sendCreatesAPendingTransaction() {
        TransactionRequest request = request(PaymentMethods.Deposit, PaymentMethodsOptions.Deposit.get("Itau"), 150);
        // The non-ASCII character checks that the description survives UTF-8 JSON encoding in both
        // directions.
        request.Transaction.ItemDescription = "P\u00e3o de queijo";
        TransactionResponse response = new TransactionClient().Send(request);

        assertEquals(request.Transaction.Tid, response.Transaction.Tid);
        assertEquals("P\u00e3o de queijo", response.Transaction.ItemDescription);
        // Status is cast to byte so both sides compare as the same type as the byte constant.
        assertEquals(StubServer.PENDING, (byte) response.Transaction.Status);
        assertEquals("Itau", response.Parameters.get(0).Value);
        // Deposits need confirmation because their requirement lists two fields, one of them
        // mandatory.
        assertTrue(response.Confirmation.Required);
    }

    @Test
    public void consultFindsTheTransaction() {
        TransactionData sent = created(80);
        TransactionResponse found = new TransactionClient().Consult(sent.Tid, sent.Pid);

        assertEquals(sent.Tid, found.Transaction.Tid);
        // A delta of 0 demands that the stored price come back exactly.
        assertEquals(80, found.Transaction.Price, 0);
    }

    @Test
    public void confirmationConsultNamesTheRequiredFields() {
        TransactionData sent = new TransactionClient().Send(
                request(PaymentMethods.Transference, PaymentMethodsOptions.Transference.get("Bradesco"), 90)).Transaction;
        ConfirmationRequirementData requirement = new ConfirmationClient().Consult(sent.Tid, sent.Pid);

        assertTrue(requirement.Required);
        // A transference requirement has three fields, with BankAgency in F1.
        assertEquals(3, requirement.FieldsCount);
        assertEquals("BankAgency", requirement.F1.Name);
    }

    @Test
    public void confirmationSendConfirmsTheTransaction() {
        TransactionData sent = created(150);
        ConfirmationRequest confirmation = new ConfirmationRequest();
        confirmation.Confirmation.Tid = sent.Tid;
        confirmation.Confirmation.Pid = sent.Pid;
        // Only F1 is filled because, for a deposit, F1 is the only mandatory field. Value must
        // equal the price of 150, or the server answers 400.
        confirmation.Confirmation.F1 = "123456";
        confirmation.Confirmation.Value = 150;

        assertTrue(new ConfirmationClient().Send(confirmation));
        // The status is read back through Consult to show that the confirmation changed the state
        // kept on the server.
        assertEquals(StubServer.CONFIRMED, (byte) new TransactionClient().Consult(sent.Tid, sent.Pid).Transaction.Status);
    }

    @Test
    public void refundSendRefundsPartOfTheTransaction() {
        RefundResponse response = refund(created(150), 50);

        assertTrue(response.Success);
        // 150 minus 50 leaves 100. BigDecimal.valueOf on the doubles prints "50.0" and "100.0",
        // which is why the text has decimals.
        assertEquals("Refunded 50.0; 100.0 left to refund", response.Description);
    }

    @Test
    public void refusedTransactionGivesNullAndTheMessage() {
        TransactionClient client = new TransactionClient();

        // A price of 0 fails the above-zero check with status 400; the client returns null and
        // keeps the reason phrase and the body text.
        assertNull(client.Send(request(PaymentMethods.Deposit, PaymentMethodsOptions.Deposit.get("Itau"), 0)));
        assertEquals("Bad Request", client.CurrentError.Error);
        assertEquals("Price must be above 0", client.CurrentError.ErrorBody);
    }

    @Test
    public void unknownTidOnLookupGivesNotFound() {
        TransactionClient client = new TransactionClient();

        // No transaction is stored under this Tid, so the server answers 404.
        assertNull(client.Consult("unknown", Settings.getInstance().Pid));
        assertEquals("Not Found", client.CurrentError.Error);
    }

    @Test
    public void refundAboveWhatIsLeftFails() {
        TransactionData sent = created(100);
        // The first refund leaves 100 − 60 = 40.0, so a second refund of 60 exceeds what is left.
        refund(sent, 60);
        RefundResponse response = refund(sent, 60);

        // A refusal is expected to come back as a RefundResponse with Success false and the
        // server's message, not as null.
        assertFalse(response.Success);
        assertEquals("RefundValue 60.0 is above the 40.0 left to refund", response.Description);
    }

    @Test
    public void wrongSecretIsUnauthorized() {
        TransactionClient client = new TransactionClient();
        // The attribute is set on this client's context only, so the interceptor sends a header
        // that does not match and the server answers 401 before it reads the body.
        client.Context.setAttribute("APIKeySecret", "wrong");

        assertNull(client.Send(request(PaymentMethods.Telephone, PaymentMethodsOptions.Telephone.get("Itau"), 10)));
        assertEquals("Unauthorized", client.CurrentError.Error);
    }

    @Test
    public void paidDateIsSentOnTheTwentyFourHourClock() throws Exception {
        Calendar paid = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() zeroes milliseconds and every other field before set, so the instant is exact.
        paid.clear();
        paid.set(2026, Calendar.DECEMBER, 12, 14, 30, 0);
        ConfirmationRequest confirmation = new ConfirmationRequest();
        confirmation.Confirmation.PaidDate = paid.getTime();

        // The expected text uses a 24-hour "yyyy-MM-dd HH:mm:ss" pattern. Since the instant was
        // built in UTC, it passes only if the client's mapper writes the time in UTC.
        assertTrue(new ConfirmationClient().Serializer.writeValueAsString(confirmation).contains("\"PaidDate\":\"2026-12-12 14:30:00\""));
    }
}

/*
 * Runs one pass over the clients: it creates a deposit transaction under a time-based Tid, looks
 * it up, asks which confirmation fields it needs, confirms it with placeholder values built from
 * those field names, then refunds part of it. Each step reuses the same Tid and the Pid from
 * Settings, so each step after the first depends on the server holding the transaction that was
 * created first. A failed send or failed requirement lookup ends the run. A failed lookup,
 * confirmation or refund is only printed.
 */
import Fastcash.API.Client.BaseAPIClient;
import Fastcash.API.Client.ConfirmationClient;
import Fastcash.API.Client.ConfirmationRequest;
import Fastcash.API.Client.ConfirmationRequirementData;
import Fastcash.API.Client.PaymentMethods;
import Fastcash.API.Client.PaymentMethodsOptions;
import Fastcash.API.Client.RefundClient;
import Fastcash.API.Client.RefundRequest;
import Fastcash.API.Client.RefundResponse;
import Fastcash.API.Client.Settings;
import Fastcash.API.Client.TransactionClient;
import Fastcash.API.Client.TransactionRequest;
import Fastcash.API.Client.TransactionResponse;

import java.util.Date;

/**
 * Runs each job of the library once against the API server that fastcash.properties names.
 */
public class Example {

    public static void main(String[] args) {
        Settings settings = Settings.getInstance();
        // The millisecond clock makes the Tid differ between runs, so a rerun does not try to
        // create a transaction under a Tid that already exists.
        String tid = "EX" + System.currentTimeMillis();

        TransactionRequest request = new TransactionRequest();
        request.Transaction.Tid = tid;
        request.Transaction.Pid = settings.Pid;
        request.Transaction.ProdId = settings.ProdId;
        request.Transaction.Price = 150.0;
        request.Transaction.ItemDescription = "Example order";
        request.Transaction.PaymentMethod = PaymentMethods.Deposit;
        // The sub-method is the number stored under a bank name in the Deposit options map; a name
        // missing from that map gives null.
        request.Transaction.SubPaymentMethod = PaymentMethodsOptions.Deposit.get("Itau");
        request.Client.Name = "Maria Silva";
        request.Client.Email = "maria@example.com";

        TransactionClient transactions = new TransactionClient();
        TransactionResponse created = transactions.Send(request);
        // Send gives null when the call fails and leaves the details in CurrentError; every later
        // step needs this transaction, so the run stops.
        if (created == null) {
            System.out.println("Send transaction failed: " + error(transactions));
            return;
        }
        // This reads the first parameter and so assumes the response carries at least one.
        System.out.println("Created transaction " + created.Transaction.Tid + ", status " + created.Transaction.Status
                + ", bank " + created.Parameters.get(0).Value);

        // A failed lookup is only reported, because the later steps use the Tid directly rather
        // than the looked-up data.
        TransactionResponse found = transactions.Consult(tid, settings.Pid);
        System.out.println(found == null ? "Consult failed: " + error(transactions)
                : "Transaction " + found.Transaction.Tid + " looked up, status " + found.Transaction.Status);

        ConfirmationClient confirmations = new ConfirmationClient();
        // The requirement can name up to four fields, F1 to F4; the confirmation below is built
        // from it, so a null answer ends the run.
        ConfirmationRequirementData requirement = confirmations.Consult(tid, settings.Pid);
        if (requirement == null) {
            System.out.println("Confirmation requirement failed: " + error(confirmations));
            return;
        }
        System.out.println("Confirmation required: " + requirement.Required + ", fields: " + requirement.FieldsCount);

        ConfirmationRequest confirmation = new ConfirmationRequest();
        confirmation.Confirmation.Tid = tid;
        confirmation.Confirmation.Pid = settings.Pid;
        confirmation.Confirmation.ProdId = settings.ProdId;
        // A slot the server named gets placeholder text made from the field name; for example, a
        // field named BankAgency gives "Value of BankAgency". A slot with no field stays null.
        confirmation.Confirmation.F1 = requirement.F1 == null ? null : "Value of " + requirement.F1.Name;
        confirmation.Confirmation.F2 = requirement.F2 == null ? null : "Value of " + requirement.F2.Name;
        confirmation.Confirmation.F3 = requirement.F3 == null ? null : "Value of " + requirement.F3.Name;
        confirmation.Confirmation.F4 = requirement.F4 == null ? null : "Value of " + requirement.F4.Name;
        confirmation.Confirmation.PaidDate = new Date();
        // The paid value is copied from the price sent earlier (150.0), so it matches what was
        // charged.
        confirmation.Confirmation.Value = request.Transaction.Price;
        System.out.println(confirmations.Send(confirmation) ? "Confirmation sent" : "Confirmation failed: " + error(confirmations));

        RefundRequest refund = new RefundRequest();
        refund.Tid = tid;
        refund.Pid = settings.Pid;
        // This is a partial refund of 50.0 out of 150.0, so 100.0 is left that could still be
        // refunded.
        refund.PartialRefund = true;
        refund.RefundValue = 50.0;
        refund.Reason = "Item returned";
        RefundClient refunds = new RefundClient();
        RefundResponse refunded = refunds.Send(refund);
        System.out.println(refunded == null ? "Refund failed: " + error(refunds)
                : "Refund success: " + refunded.Success + ", " + refunded.Description);
    }

    /**
     * A null CurrentError is printed as no answer. Otherwise the reason phrase and the body are
     * joined by one space, for example "Bad Request Price must be above 0".
     */
    private static String error(BaseAPIClient client) {
        return client.CurrentError == null ? "no answer from the server" : client.CurrentError.Error + " " + client.CurrentError.ErrorBody;
    }
}

/*
 * Stand-in for the payment API server that the library talks to; it is not that server. It serves
 * the endpoints the clients call on the port of APIUrl in fastcash.properties, checks the
 * configured key and secret, and keeps transactions in memory until it is stopped.
 */
package Fastcash.API.Stub;

import Fastcash.API.Client.ConfirmationData;
import Fastcash.API.Client.ConfirmationRequest;
import Fastcash.API.Client.ConfirmationRequirementData;
import Fastcash.API.Client.ConfirmationRequirementField;
import Fastcash.API.Client.ParameterData;
import Fastcash.API.Client.PaymentMethods;
import Fastcash.API.Client.PaymentMethodsOptions;
import Fastcash.API.Client.RefundRequest;
import Fastcash.API.Client.Settings;
import Fastcash.API.Client.TransactionData;
import Fastcash.API.Client.TransactionRequest;
import Fastcash.API.Client.TransactionResponse;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    public static final byte PENDING = 1, CONFIRMED = 2, PARTIALLY_REFUNDED = 3, REFUNDED = 4;

    private static class Stored {
        TransactionData Transaction;
        List<ParameterData> Parameters;
        BigDecimal Refunded = BigDecimal.ZERO;
    }

    private static class Answer extends Exception {
        final int Code;

        Answer(int code, String body) {
            super(body);
            Code = code;
        }
    }

    private final ObjectMapper json = new ObjectMapper();
    private final Map<String, Stored> transactions = new HashMap<>();
    private final String authorization;
    private final HttpServer server;

    public StubServer() throws IOException {
        Settings settings = Settings.getInstance();
        URI url = URI.create(settings.APIUrl);
        authorization = "Basic " + Base64.getEncoder().encodeToString(
                (settings.APIKey + ":" + settings.APIKeySecret).getBytes(StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        server.createContext(url.getPath(), exchange -> handle(exchange, url.getPath()));
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new StubServer().start();
        System.out.println("Stand-in API server at " + Settings.getInstance().APIUrl + "; Ctrl+C stops it.");
    }

    private void handle(HttpExchange exchange, String base) throws IOException {
        int code;
        String body;
        try {
            if (!authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                throw new Answer(401, "Unknown API key or secret");
            }
            String route = exchange.getRequestMethod() + " "
                    + exchange.getRequestURI().getPath().substring(base.length()).replaceAll("/$", "");
            switch (route) {
                case "POST Transaction":
                    body = json.writeValueAsString(create(json.readValue(exchange.getRequestBody(), TransactionRequest.class)));
                    code = 201;
                    break;
                case "GET Transaction":
                    body = json.writeValueAsString(response(find(exchange)));
                    code = 200;
                    break;
                case "GET Confirmation":
                    body = json.writeValueAsString(requirement(find(exchange).Transaction));
                    code = 200;
                    break;
                case "POST Confirmation":
                    body = confirm(json.readValue(exchange.getRequestBody(), ConfirmationRequest.class).Confirmation);
                    code = 202;
                    break;
                case "POST Refund":
                    body = refund(json.readValue(exchange.getRequestBody(), RefundRequest.class));
                    code = 202;
                    break;
                default:
                    throw new Answer(404, "No such endpoint: " + route);
            }
        }
        catch (Answer answer) {
            code = answer.Code;
            body = answer.getMessage();
        }
        catch (Exception ex) {
            code = 400;
            body = "Malformed request: " + ex.getMessage();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", code == 200 || code == 201 ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private TransactionResponse create(TransactionRequest request) throws Answer {
        TransactionData transaction = request.Transaction;
        if (transaction.Tid == null || transaction.Tid.isEmpty()) {
            throw new Answer(400, "Tid is required");
        }
        if (transaction.Price <= 0) {
            throw new Answer(400, "Price must be above 0");
        }
        Map<String, Integer> options = Map.of(
                PaymentMethods.Deposit, PaymentMethodsOptions.Deposit,
                PaymentMethods.Transference, PaymentMethodsOptions.Transference,
                PaymentMethods.Telephone, PaymentMethodsOptions.Telephone).get(transaction.PaymentMethod);
        if (options == null) {
            throw new Answer(400, "Unknown PaymentMethod " + transaction.PaymentMethod);
        }
        String bank = options.entrySet().stream().filter(option -> option.getValue() == transaction.SubPaymentMethod)
                .map(Map.Entry::getKey).findFirst()
                .orElseThrow(() -> new Answer(400, "Unknown SubPaymentMethod " + transaction.SubPaymentMethod + " for this PaymentMethod"));
        String key = transaction.Tid + "|" + transaction.Pid;
        if (transactions.containsKey(key)) {
            throw new Answer(409, "Transaction " + transaction.Tid + " already exists");
        }
        Stored stored = new Stored();
        stored.Transaction = transaction;
        stored.Parameters = List.of(parameter("Bank", bank), parameter("Price", String.valueOf(transaction.Price)));
        transaction.Status = PENDING;
        transactions.put(key, stored);
        return response(stored);
    }

    private static ParameterData parameter(String name, String value) {
        ParameterData parameter = new ParameterData();
        parameter.Id = name;
        parameter.Name = name;
        parameter.Value = value;
        return parameter;
    }

    private TransactionResponse response(Stored stored) {
        TransactionResponse response = new TransactionResponse();
        response.Transaction = stored.Transaction;
        response.Confirmation = requirement(stored.Transaction);
        response.Parameters = stored.Parameters;
        return response;
    }

    private Stored find(HttpExchange exchange) throws Answer {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return find(query.get("tid"), query.get("pid"));
    }

    private Stored find(String tid, Object pid) throws Answer {
        Stored stored = transactions.get(tid + "|" + pid);
        if (stored == null) {
            throw new Answer(404, "Transaction " + tid + " not found for Pid " + pid);
        }
        return stored;
    }

    private static ConfirmationRequirementData requirement(TransactionData transaction) {
        ConfirmationRequirementData requirement = new ConfirmationRequirementData();
        if (transaction.PaymentMethod == PaymentMethods.Deposit) {
            requirement.F1 = field("DepositEnvelope", true, "String");
            requirement.F2 = field("DepositTerminal", false, "String");
            requirement.FieldsCount = 2;
        }
        else if (transaction.PaymentMethod == PaymentMethods.Transference) {
            requirement.F1 = field("BankAgency", true, "String");
            requirement.F2 = field("BankAccountNumber", true, "String");
            requirement.F3 = field("TransferenceCode", true, "String");
            requirement.FieldsCount = 3;
        }
        requirement.Required = requirement.FieldsCount > 0;
        return requirement;
    }

    private static ConfirmationRequirementField field(String name, boolean required, String dataType) {
        ConfirmationRequirementField field = new ConfirmationRequirementField();
        field.Name = name;
        field.Required = required;
        field.DataType = dataType;
        return field;
    }

    private String confirm(ConfirmationData confirmation) throws Answer {
        TransactionData transaction = find(confirmation.Tid, confirmation.Pid).Transaction;
        ConfirmationRequirementData requirement = requirement(transaction);
        ConfirmationRequirementField[] fields = {requirement.F1, requirement.F2, requirement.F3, requirement.F4};
        String[] values = {confirmation.F1, confirmation.F2, confirmation.F3, confirmation.F4};
        for (int i = 0; i < fields.length; i++) {
            if (fields[i] != null && fields[i].Required && (values[i] == null || values[i].isEmpty())) {
                throw new Answer(400, "F" + (i + 1) + " (" + fields[i].Name + ") is required");
            }
        }
        if (confirmation.Value != transaction.Price) {
            throw new Answer(400, "Value " + confirmation.Value + " differs from the Price " + transaction.Price);
        }
        transaction.Status = CONFIRMED;
        return "Transaction " + transaction.Tid + " confirmed";
    }

    private String refund(RefundRequest refund) throws Answer {
        Stored stored = find(refund.Tid, refund.Pid);
        BigDecimal value = BigDecimal.valueOf(refund.RefundValue);
        BigDecimal left = BigDecimal.valueOf(stored.Transaction.Price).subtract(stored.Refunded);
        if (value.signum() <= 0) {
            throw new Answer(406, "RefundValue must be above 0");
        }
        if (value.compareTo(left) > 0) {
            throw new Answer(406, "RefundValue " + value + " is above the " + left + " left to refund");
        }
        if (!refund.PartialRefund && value.compareTo(left) != 0) {
            throw new Answer(406, "A full refund must be of the " + left + " left to refund");
        }
        stored.Refunded = stored.Refunded.add(value);
        left = left.subtract(value);
        stored.Transaction.Status = left.signum() == 0 ? REFUNDED : PARTIALLY_REFUNDED;
        return "Refunded " + value + "; " + left + " left to refund";
    }
}

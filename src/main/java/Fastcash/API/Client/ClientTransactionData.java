/*
 * Bank account details that a TransactionRequest carries only when the caller assigns them.
 */
package Fastcash.API.Client;

public class ClientTransactionData {
    
    public String BankAgency;
    
    public String BankAccountNumber;
    
    public String BankAccountHolder;
    
    public String BankAccountDocument;
    
}

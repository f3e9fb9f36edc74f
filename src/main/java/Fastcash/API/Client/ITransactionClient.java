/*
 * Implemented by TransactionClient, where both methods return null on any failure.
 */
package Fastcash.API.Client;

public interface ITransactionClient {
    
    public TransactionResponse Send(TransactionRequest transactionRequest); 
    
    public TransactionResponse Consult(String tid, int pid); 
}

/*
 * Transaction and Client are created up front, and ClientTransactionData stays null unless
 * assigned.
 */
package Fastcash.API.Client;

public class TransactionRequest {
   
    public TransactionData Transaction = new TransactionData();
    
    public ClientData Client = new ClientData();
    
    public ClientTransactionData ClientTransactionData;
}

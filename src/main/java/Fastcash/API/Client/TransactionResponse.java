/*
 * Parsed reply of both Send and Consult: the transaction, its confirmation requirements and a
 * parameter list.
 */
package Fastcash.API.Client;

import java.util.List;

public class TransactionResponse {
   
    public TransactionData Transaction;
    
    public ConfirmationRequirementData Confirmation;
    
    public List<ParameterData> Parameters;
}

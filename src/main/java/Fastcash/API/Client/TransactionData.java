/*
 * Transaction fields, sent in a TransactionRequest and returned in a TransactionResponse. Price is
 * written as a JSON number. Mode and Status are boxed, so when unset they are written as JSON
 * null.
 */
package Fastcash.API.Client;

import com.fasterxml.jackson.annotation.JsonFormat;

public class TransactionData {
    
    public String Tid;
    
    public int Pid;
    
    public int ProdId;
    
    public String Custom;
    
    @JsonFormat(shape = JsonFormat.Shape.NUMBER_FLOAT, locale="us")
    public double Price;
    
    public String ItemDescription;
    
    public int PaymentMethod;
    
    public int SubPaymentMethod;
    
    public Byte Mode;
    
    public Byte Status;
    
}

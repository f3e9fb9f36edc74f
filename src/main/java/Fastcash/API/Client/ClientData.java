/*
 * Customer identity fields sent as the Client part of a TransactionRequest.
 */
package Fastcash.API.Client;

public class ClientData {
   
    public String Name;
    
    public String Email;
    
    public String MobilePhoneNumber;
    
    public String Cpf;
}

/*
 * Payment method codes 1 to 3. The fields are static but not final, so any code can reassign them.
 */
package Fastcash.API.Client;

public class PaymentMethods {
    
    public static int Deposit = 1;
    
    public static int Transference = 2;
    
    public static int Telephone = 3;
}

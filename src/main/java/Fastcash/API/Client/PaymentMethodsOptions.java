/*
 * Per-method maps from a bank or outlet name to a sub-method code, one map for each PaymentMethods
 * field. The codes differ between maps: Itau is 4 for Deposit and Transference but 3 for
 * Telephone. Deposit skips codes 7 and 9, and Transference skips 7. Lookups need the exact name
 * string, and an unknown name gives null from get.
 */
package Fastcash.API.Client;

import java.util.HashMap;
import java.util.Map;

public class PaymentMethodsOptions {
    
    public static Map<String, Integer> Deposit = new HashMap<String, Integer>(){{
        put("Banco do Brasil", 1);
        put("Bradesco", 2);
        put("Caixa", 3);
        put("Itau", 4);
        put("Santander", 5);
        put("HSBC", 6);
        put("Banrisul", 8);
        put("Correios", 10);
        put("Loterica", 11);
    }};
    
    public static Map<String, Integer> Transference = new HashMap<String, Integer>(){{
        put("Banco do Brasil", 1);
        put("Bradesco", 2);
        put("Caixa", 3);
        put("Itau", 4);
        put("Santander", 5);
        put("HSBC", 6);
        put("Banrisul", 8);
    }};
    
    public static Map<String, Integer> Telephone = new HashMap<String, Integer>(){{
        put("Banco do Brasil", 1);
        put("Bradesco", 2);
        put("Itau", 3);
        put("Santander", 4);
        put("HSBC", 5);
    }};
}

/*
 * An id, name and value entry carried in the TransactionResponse.Parameters list.
 */
package Fastcash.API.Client;

import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName("Parameter")
public class ParameterData {
    
    public String Id;
    
    public String Name;
    
    public String Value;
}

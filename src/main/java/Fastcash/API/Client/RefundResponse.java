/*
 * Outcome of RefundClient.Send. Description holds the raw response body text.
 */
package Fastcash.API.Client;

public class RefundResponse {
    public Boolean Success;
    
    public String Description;
}

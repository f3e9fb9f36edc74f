/*
 * Wraps ConfirmationData under a Confirmation key, created up front so callers can fill its fields
 * directly.
 */
package Fastcash.API.Client;

public class ConfirmationRequest {
    
    public ConfirmationData Confirmation = new ConfirmationData();
}

/*
 * Implemented by ConfirmationClient, which returns false or null when a call fails.
 */
package Fastcash.API.Client;

public interface IConfirmationClient {
    
    public Boolean Send(ConfirmationRequest confirmationRequest);
    
    public ConfirmationRequirementData Consult(String tid, int pid);
    
}

/*
 * Answer returned by Consult: a Required flag, a FieldsCount, and up to four field descriptors
 * named F1 to F4.
 */
package Fastcash.API.Client;

public class ConfirmationRequirementData {
    
    public boolean Required;
    
    public int FieldsCount;
    
    public ConfirmationRequirementField F1;
    
    public ConfirmationRequirementField F2;
    
    public ConfirmationRequirementField F3;
    
    public ConfirmationRequirementField F4;
    
    
}

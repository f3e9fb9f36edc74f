/*
 * Describes one confirmation field: its name, a required flag and its data type as text.
 */
package Fastcash.API.Client;

public class ConfirmationRequirementField {
    
    public String Name;
    
    public boolean Required;
    
    public String DataType;
}

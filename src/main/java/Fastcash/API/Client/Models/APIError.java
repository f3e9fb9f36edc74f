package Fastcash.API.Client.Models;

/**
 * The last failed call: the HTTP reason phrase and the raw response body.
 */
public class APIError {
    
    /**
     * Reason phrase of the failed response, such as "Not Found".
     */
    public String Error;
    
    public String ErrorBody;
}

/*
 * Sends payment confirmations and asks whether a transaction needs one, through the Confirmation
 * endpoint. Send posts the request as UTF-8 JSON and returns true only on 202 Accepted. Consult
 * issues a GET with tid and pid and returns parsed ConfirmationRequirementData only on 200 OK. Any
 * other status fills CurrentError. Exceptions are logged and lead to false or null. Each call
 * closes its own HTTP client in finally.
 */
package Fastcash.API.Client;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.utils.HttpClientUtils;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.util.EntityUtils;

public class ConfirmationClient extends BaseAPIClient implements IConfirmationClient  {

    @Override
    public Boolean Send(ConfirmationRequest confirmationRequest) {
        CloseableHttpClient client = super.GetClient();
        
        try{
            StringEntity entity = new StringEntity(Serializer.writeValueAsString(confirmationRequest), "UTF-8");
            entity.setContentType("application/json; charset=UTF-8");
            
            HttpResponse response = client.execute(super.GetHttpPost("Confirmation", entity), Context);
            
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_ACCEPTED) {
                return true;
            }    
            
            super.ReadErrorFromResponse(response);
        }
        catch(Exception ex){
            Logger.getLogger(ConfirmationClient.class.getName()).log(Level.SEVERE, null, ex);
        }
        finally{
            HttpClientUtils.closeQuietly(client);
        }
        
        return false;
    }

    @Override
    public ConfirmationRequirementData Consult(String tid, int pid) {
        CloseableHttpClient client = super.GetClient();
        
        try{    
            // tid goes into the query as given, without URL encoding, and pid is written in
            // decimal; for example, tid abc and pid 7 give Confirmation/?tid=abc&pid=7.
            HttpResponse response = client.execute(super.GetHttpGet("Confirmation/?tid=" + tid + "&pid=" + pid), Context);
            
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                // If parsing throws, the catch returns null without updating CurrentError.
                return Serializer.readValue(EntityUtils.toString(response.getEntity()), ConfirmationRequirementData.class);
            }    
            
            super.ReadErrorFromResponse(response);
        }
        catch(Exception ex){
            Logger.getLogger(ConfirmationClient.class.getName()).log(Level.SEVERE, null, ex);
        }
        finally{
            HttpClientUtils.closeQuietly(client);
        }
        
        return null;
    }
    
}

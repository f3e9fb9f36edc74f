/*
 * Creates and looks up transactions through the Transaction endpoint, each call on its own client
 * closed in finally. Send posts the request as UTF-8 JSON and parses a TransactionResponse only on
 * 201 Created. Consult sends a GET with tid and pid and parses only on 200 OK. Other statuses fill
 * CurrentError, exceptions are logged, and either way null is returned, so callers check for null
 * and then read CurrentError.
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

public class TransactionClient extends BaseAPIClient implements ITransactionClient  {

    @Override
    public TransactionResponse Send(TransactionRequest transactionRequest) {
        CloseableHttpClient client = super.GetClient();
        
        try{
            StringEntity entity = new StringEntity(Serializer.writeValueAsString(transactionRequest), "UTF-8");
            entity.setContentType("application/json; charset=UTF-8");
            
            HttpResponse response = client.execute(super.GetHttpPost("Transaction", entity), Context);
            
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_CREATED) {
                // Field names in the body must match TransactionResponse. With default
                // ObjectMapper settings, an unknown property makes readValue throw, the catch
                // returns null, and CurrentError is left as it was.
                return Serializer.readValue(EntityUtils.toString(response.getEntity()), TransactionResponse.class);
            }    
            
            super.ReadErrorFromResponse(response);
        }
        catch(Exception ex){
            Logger.getLogger(TransactionClient.class.getName()).log(Level.SEVERE, null, ex);
        }
        finally{
            HttpClientUtils.closeQuietly(client);
        }
        
        return null;
    }

    @Override
    public TransactionResponse Consult(String tid, int pid) {
        CloseableHttpClient client = super.GetClient();
        
        try{    
            // tid is placed into the query without URL encoding, so a tid containing & or spaces
            // changes the query string.
            HttpResponse response = client.execute(super.GetHttpGet("Transaction/?tid=" + tid + "&pid=" + pid), Context);
            
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                return Serializer.readValue(EntityUtils.toString(response.getEntity()), TransactionResponse.class);
            }    
            
            super.ReadErrorFromResponse(response);
        }
        catch(Exception ex){
            Logger.getLogger(TransactionClient.class.getName()).log(Level.SEVERE, null, ex);
        }
        finally{
            HttpClientUtils.closeQuietly(client);
        }
        
        return null;
    }
    
}

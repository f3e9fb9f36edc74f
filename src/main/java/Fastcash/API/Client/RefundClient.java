/*
 * Posts a RefundRequest as UTF-8 JSON to the Refund endpoint and maps the status to a
 * RefundResponse. A 202 Accepted gives Success true and a 406 Not Acceptable gives Success false,
 * each with the raw body text as Description. Any other status fills CurrentError and returns
 * null. Exceptions are logged and also return null. The per-call client is closed in finally on
 * every path.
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

public class RefundClient extends BaseAPIClient implements IRefundClient {

    @Override
    public RefundResponse Send(RefundRequest refundRequest) {
        CloseableHttpClient client = super.GetClient();
        // Created up front but returned only from the two recognized statuses.
        RefundResponse refundResponse = new RefundResponse();
        
        try{
            StringEntity entity = new StringEntity(Serializer.writeValueAsString(refundRequest), "UTF-8");
            entity.setContentType("application/json; charset=UTF-8");
            
            HttpResponse response = client.execute(super.GetHttpPost("Refund", entity), Context);
            
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_ACCEPTED) {
                
                refundResponse.Success = true;
                refundResponse.Description = EntityUtils.toString(response.getEntity());
                
                return refundResponse;
                
            }
            else if (response.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_ACCEPTABLE) {
                
                refundResponse.Success = false;
                refundResponse.Description = EntityUtils.toString(response.getEntity());
                
                return refundResponse;
                
            }
            else{
                // Every status other than 202 and 406 ends here and then falls through to the
                // final null.
                super.ReadErrorFromResponse(response);
            }
        }
        catch(Exception ex){
            // Logs under the TransactionClient logger name, so refund failures appear in that
            // logger's output.
            Logger.getLogger(TransactionClient.class.getName()).log(Level.SEVERE, null, ex);
        }
        finally{
            HttpClientUtils.closeQuietly(client);
        }
        
        return null;
    }
    
}

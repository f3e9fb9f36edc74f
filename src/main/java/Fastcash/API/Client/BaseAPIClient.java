/*
 * Shared plumbing for the endpoint clients: it builds a fresh HTTP client for each call, forms
 * requests against the configured base URL and records failed responses. The constructor copies
 * the API key and secret from the Settings singleton into one HttpContext as attributes named
 * APIKey and APIKeySecret, and subclasses pass that context to every execute call. When a subclass
 * sees a status it does not handle, it calls ReadErrorFromResponse before returning its failure
 * value.
 */
package Fastcash.API.Client;

import Fastcash.API.Client.Models.APIError;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URI;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public abstract class BaseAPIClient {
    
    protected HttpContext Context;
    
    protected ObjectMapper Serializer = new ObjectMapper();
    
    /**
     * Holds the last failure recorded by ReadErrorFromResponse. Nothing clears it, so after a
     * later successful call it still shows the older error.
     */
    public APIError CurrentError;
    
    public BaseAPIClient(){
        Context = new BasicHttpContext();
        // Settings.getInstance reads the properties file on first use, so constructing any client
        // can trigger that load.
        Context.setAttribute("APIKey", Settings.getInstance().APIKey);
        Context.setAttribute("APIKeySecret", Settings.getInstance().APIKeySecret);
    }
    
    /**
     * Builds a new HTTP client on every call; callers close it when the call is done.
     */
    protected CloseableHttpClient GetClient(){
        
        // Interceptors run in the order they are added. Redirects are followed, Expect:
        // 100-continue is off, and every request carries Accept: application/json as a default
        // header.
        return HttpClients
                .custom()
                .addInterceptorLast(new APIAuthInterceptor())
                .addInterceptorLast(new APIErrorInterceptor())
                .setDefaultRequestConfig(RequestConfig
                .custom()
                .setExpectContinueEnabled(false)
                .setRedirectsEnabled(true)
                .build())
                .disableAuthCaching()
                .setDefaultHeaders(new ArrayList<Header>(){{
                    add(new BasicHeader("Accept", "application/json"));
                }})
                .build();
    }
    
    protected HttpPost GetHttpPost(String endPoint, HttpEntity entity){
        // The endpoint is appended as plain text, so APIUrl needs a trailing slash: a base of
        // .../api/ plus Transaction gives .../api/Transaction.
        HttpPost post =  new HttpPost(URI.create(Settings.getInstance().APIUrl + endPoint));
        post.setEntity(entity);
         
        return post;
    }
    
    protected HttpGet GetHttpGet(String endPoint){
        return new HttpGet(URI.create(Settings.getInstance().APIUrl + endPoint));
    }
    
    /**
     * Stores the status reason phrase as Error and the body text as ErrorBody. If the body cannot
     * be read, the exception is logged and the error keeps only the reason phrase.
     */
    protected void ReadErrorFromResponse(HttpResponse response){
        CurrentError = new APIError();
        CurrentError.Error = response.getStatusLine().getReasonPhrase();
        
        try{
        CurrentError.ErrorBody = EntityUtils.toString(response.getEntity());
        }
        catch(Exception ex){
            Logger.getLogger(BaseAPIClient.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
}

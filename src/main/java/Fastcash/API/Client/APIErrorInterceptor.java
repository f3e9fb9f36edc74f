/*
 * Registered by BaseAPIClient.GetClient on every client it builds; process fetches the response
 * entity and returns without changing the response.
 */
package Fastcash.API.Client;

import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

public class APIErrorInterceptor implements HttpResponseInterceptor {

    @Override
    public void process(final HttpResponse response, final HttpContext context) throws HttpException, IOException {
        response.getEntity();
    }

}

/*
 * Puts an HTTP Basic Authorization header on each request, taking the key and secret from the
 * HttpContext, so a client can change them by setting context attributes.
 */
package Fastcash.API.Client;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Request interceptor that sends the context attributes "APIKey" and "APIKeySecret" as HTTP Basic
 * credentials.
 */
public class APIAuthInterceptor implements HttpRequestInterceptor {

    @Override
    public void process(final HttpRequest request, final HttpContext context) throws HttpException, IOException {
        // A missing attribute is concatenated as the text "null" rather than failing. setHeader
        // then replaces any earlier Authorization header.
        String credentials = context.getAttribute("APIKey") + ":" + context.getAttribute("APIKeySecret");
        
        request.setHeader("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
    }

}

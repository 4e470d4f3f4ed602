/*
 * Gets a healthy connection from the chain's StreamAllocation, creates a codec on it, and passes
 * the request on with both. The codec is stored on streamAllocation while holding the
 * connectionPool lock. An IOException from finding the connection or creating the codec is
 * rethrown wrapped in RouteException.
 */
package net.jalvovia.connection;

import net.jalvovia.HttpClient;
import net.jalvovia.Interceptor;
import net.jalvovia.Request;
import net.jalvovia.Response;
import net.jalvovia.internal.HttpCodec;
import net.jalvovia.internal.InterceptorChain;

import java.io.IOException;
import java.util.Objects;

public final class ConnectInterceptor implements Interceptor {
    public final HttpClient client;

    public ConnectInterceptor(HttpClient client) {
        this.client = client;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        InterceptorChain realChain = (InterceptorChain) chain;
        Request request = realChain.request;
        StreamAllocation streamAllocation = realChain.streamAllocation;
        // Any method other than GET sets this flag, which is passed as the last argument to
        // findHealthyConnection.
        boolean nonGetRequest = !request.method.equals("GET");
        HttpClient httpClient = this.client;
        Objects.requireNonNull(streamAllocation);
        int connectTimeout = realChain.connectTimeout;
        int readTimeout = realChain.readTimeout;
        int writeTimeout = realChain.writeTimeout;
        Objects.requireNonNull(httpClient);
        // The three timeouts come from the chain, but the retry flag comes from the client.
        boolean retryOnConnectionFailure = httpClient.retryOnConnectionFailure;
        HttpCodec codec;
        try {
            codec = streamAllocation.findHealthyConnection(connectTimeout, readTimeout, writeTimeout, 0, retryOnConnectionFailure, nonGetRequest).newCodec(httpClient, chain, streamAllocation);
            // The codec is written while holding connectionPool, the same object other code may
            // lock when reading it.
            synchronized (streamAllocation.connectionPool) {
                streamAllocation.codec = codec;
            }
        } catch (IOException e) {
            throw new RouteException(e);
        }
        // The request continues with the new codec and the allocation's current connection.
        return realChain.proceed(request, streamAllocation, codec, streamAllocation.connection());
    }
}

package app.net;

import connection.Connection;
import connection.StreamAllocation;

import http.Address;
import http.Call;
import http.ConnectionPool;
import http.Headers;
import http.Route;

import java.io.IOException;
import java.net.Socket;

import javax.annotation.Nullable;

/**
 * Abstract hooks reached through the static instance, which must be assigned before use.
 */
public abstract class ConnectionBridge {
    public static ConnectionBridge instance;

    public abstract void addHeaderLine(Headers.Builder builder, String name, String value);

    public abstract Socket openSocket(ConnectionPool pool, Address address, StreamAllocation allocation);

    public abstract Connection newCodec(ConnectionPool pool, Address address, StreamAllocation allocation, Route route);

    /**
     * May return null, and receives a possibly null exception.
     */
    @Nullable
    public abstract IOException processFailure(Call call, @Nullable IOException e);
}

/*
 * Abstract bridge to OkHttp internals, reached through the static instance field, which must be
 * set to a concrete subclass before any call. Its methods add a header line, obtain a socket or
 * connection from a pool for an address and stream allocation, and process a call's I/O failure.
 */
package app.net;

import okhttp3.Connection;
import okhttp3.internal.connection.StreamAllocation;

import okhttp3.Address;
import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.Headers;
import okhttp3.Route;

import java.io.IOException;
import java.net.Socket;

import javax.annotation.Nullable;

public abstract class ConnectionBridge {
    public static ConnectionBridge instance;

    public abstract void addHeaderLine(Headers.Builder builder, String name, String value);

    public abstract Socket openSocket(ConnectionPool pool, Address address, StreamAllocation allocation);

    public abstract Connection newCodec(ConnectionPool pool, Address address, StreamAllocation allocation, Route route);

    /**
     * Takes a possibly null exception and may return null.
     */
    @Nullable
    public abstract IOException processFailure(Call call, @Nullable IOException e);
}

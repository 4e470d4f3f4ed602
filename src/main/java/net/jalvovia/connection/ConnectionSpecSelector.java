/*
 * Picks which ConnectionSpec to apply to a TLS socket, scanning the list from nextModeIndex so
 * that each call resumes after the spec chosen last time. configureSecureSocket takes the first
 * compatible spec and records in isFallbackPossible whether any later spec is also compatible. It
 * then narrows the socket's cipher suites and protocols to those shared by the spec and the
 * socket, adding TLS_FALLBACK_SCSV when isFallback is set. If no spec from nextModeIndex onward
 * fits, it throws UnknownServiceException. isFallback is read here but never assigned.
 */
package net.jalvovia.connection;

import app.net.ConnectionBridge;
import app.net.NetUtils;
import net.jalvovia.CipherSuite;
import net.jalvovia.ConnectionSpec;
import net.jalvovia.HttpClient;

import java.io.IOException;
import java.net.UnknownServiceException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import javax.net.ssl.SSLSocket;

public final class ConnectionSpecSelector {
    public final List<ConnectionSpec> connectionSpecs;

    /**
     * Set by configureSecureSocket: true when a compatible spec remains after the one just chosen.
     */
    public boolean isFallbackPossible;

    public boolean isFallback;

    /**
     * Index of the first spec to try; it moves past each chosen spec, so repeated calls never
     * reuse an earlier one.
     */
    public int nextModeIndex = 0;

    public ConnectionSpecSelector(List<ConnectionSpec> list) {
        this.connectionSpecs = list;
    }

    public ConnectionSpec configureSecureSocket(SSLSocket sslSocket) throws IOException {
        ConnectionSpec spec;
        int startIndex = this.nextModeIndex;
        int size = this.connectionSpecs.size();
        int index = startIndex;
        // For specs [A, B, C] with index 0, where A is incompatible and B is compatible, B is
        // chosen and nextModeIndex becomes 2.
        while (true) {
            if (index >= size) {
                spec = null;
                break;
            }
            spec = this.connectionSpecs.get(index);
            if (spec.isCompatible(sslSocket)) {
                this.nextModeIndex = index + 1;
                break;
            }
            index++;
        }
        if (spec != null) {
            int nextIndex = this.nextModeIndex;
            boolean fallbackPossible;
            // Continuing that example, only C is checked here, and isFallbackPossible is true if C
            // fits the socket.
            while (true) {
                if (nextIndex >= this.connectionSpecs.size()) {
                    fallbackPossible = false;
                    break;
                } else if (this.connectionSpecs.get(nextIndex).isCompatible(sslSocket)) {
                    fallbackPossible = true;
                    break;
                } else {
                    nextIndex++;
                }
            }
            this.isFallbackPossible = fallbackPossible;
            ConnectionBridge bridge = ConnectionBridge.instance;
            boolean isFallback = this.isFallback;
            Objects.requireNonNull((HttpClient.BridgeImpl) bridge);
            String[] enabledCipherSuites;
            // A null cipher suite list in the spec means the socket's enabled suites are kept as
            // they are.
            if (spec.cipherSuites != null) {
                enabledCipherSuites = NetUtils.intersect(CipherSuite.ORDER_BY_NAME, sslSocket.getEnabledCipherSuites(), spec.cipherSuites);
            } else {
                enabledCipherSuites = sslSocket.getEnabledCipherSuites();
            }
            String[] enabledProtocols = spec.tlsVersions != null ? NetUtils.intersect(NetUtils.NATURAL_ORDER, sslSocket.getEnabledProtocols(), spec.tlsVersions) : sslSocket.getEnabledProtocols();
            String[] supportedCipherSuites = sslSocket.getSupportedCipherSuites();
            Comparator<String> orderByName = CipherSuite.ORDER_BY_NAME;
            byte[] emptyBytes = NetUtils.EMPTY_BYTE_ARRAY;
            int length = supportedCipherSuites.length;
            int scsvIndex = 0;
            // A linear search over the supported suites using the name comparator; scsvIndex ends
            // as -1 when TLS_FALLBACK_SCSV is absent.
            while (true) {
                if (scsvIndex < length) {
                    if (((CipherSuite.NameComparator) orderByName).compare(supportedCipherSuites[scsvIndex], "TLS_FALLBACK_SCSV") == 0) {
                        break;
                    }
                    scsvIndex++;
                } else {
                    scsvIndex = -1;
                    break;
                }
            }
            // On a fallback attempt, append TLS_FALLBACK_SCSV when the socket supports it
            if (isFallback && scsvIndex != -1) {
                int newLength = enabledCipherSuites.length + 1;
                String[] withScsv = new String[newLength];
                System.arraycopy(enabledCipherSuites, 0, withScsv, 0, enabledCipherSuites.length);
                // The signalling suite goes last, so the order of the intersected list is kept.
                withScsv[newLength - 1] = supportedCipherSuites[scsvIndex];
                enabledCipherSuites = withScsv;
            }
            ConnectionSpec.Builder builder = new ConnectionSpec.Builder(spec);
            builder.cipherSuites(enabledCipherSuites);
            builder.tlsVersions(enabledProtocols);
            ConnectionSpec specs = new ConnectionSpec(builder);
            // Each setting is applied only when the rebuilt spec has a non-null list, leaving the
            // socket's defaults otherwise.
            if (specs.tlsVersions != null) {
                sslSocket.setEnabledProtocols(specs.tlsVersions);
            }
            if (specs.cipherSuites != null) {
                sslSocket.setEnabledCipherSuites(specs.cipherSuites);
            }
            // The caller gets the chosen spec from the list, not the narrowed copy applied to the
            // socket.
            return spec;
        }
        // Reached when no spec from nextModeIndex onward is compatible; the message lists
        // isFallback, all specs and the socket's enabled protocols.
        StringBuilder message = new StringBuilder("Unable to find acceptable protocols. isFallback=");
        message.append(this.isFallback);
        message.append(", modes=");
        message.append(this.connectionSpecs);
        message.append(", supported protocols=");
        message.append(Arrays.toString(sslSocket.getEnabledProtocols()));
        throw new UnknownServiceException(message.toString());
    }
}

/*
 * Stand-in, not the game's servers: the one HTTPS listener that the server stand-ins of the
 * three SDKs share. The code names its hosts (https://<name>.example/); the build maps those
 * names to 127.0.0.1 (-Djdk.net.hosts.file) and makes a certificate for them
 * (-Dstandin.keystore, trusted through -Djavax.net.ssl.trustStore). Each stand-in registers
 * the host names it answers for; a request goes to the handler of its Host header.
 */
package io.fennemex.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInHttps {

    private static final char[] PASSWORD = "standin".toCharArray();
    private static final Map<String, HttpHandler> HOSTS = new ConcurrentHashMap<>();
    private static HttpsServer server;

    private StandInHttps() {
    }

    /** Answers every request for these host names with the handler; starts the listener once. */
    public static synchronized void register(HttpHandler handler, String... hosts) {
        for (String host : hosts) {
            HOSTS.put(host, handler);
        }
        if (server == null) {
            server = start();
        }
    }

    private static HttpsServer start() {
        int port = Integer.getInteger("standin.https.port", 443);
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore"))) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, PASSWORD);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, PASSWORD);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            https.createContext("/", StandInHttps::dispatch);
            https.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-https");
                t.setDaemon(true);
                return t;
            }));
            https.start();
            return https;
        } catch (Exception e) {
            throw new IllegalStateException("server stand-in could not listen on 127.0.0.1:" + port, e);
        }
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host != null && host.indexOf(':') > 0) {
            host = host.substring(0, host.indexOf(':'));
        }
        HttpHandler handler = host == null ? null : HOSTS.get(host);
        if (handler == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        handler.handle(exchange);
    }
}

// Stand-in for the cloud services' servers: one HTTPS server on 127.0.0.1:443 over a local folder.
package cloudstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The shared core: the HTTPS listener, the folder the services' files live in, the Bearer check
 * and JSON helpers. The clients reach it at the services' own addresses through the JVM settings
 * in pom.xml's argLine (a hosts file and a trust store made by scripts/cloud-stub.sh). Each
 * service's API is one HttpHandler registered in start() under its path prefix.
 */
public final class CloudServer {
    /** The token the sign-in stand-ins hand out for their one account, user@local. */
    public static final String TOKEN = "token-user@local";
    private static HttpsServer server;

    private CloudServer() {
    }

    /**
     * Starts the server unless it runs in this process already (the flag is a system property
     * because each Robolectric sandbox loads its own copy of this class). While another process
     * holds the port, it waits for it up to three minutes.
     */
    public static synchronized void start() throws IOException {
        if (Boolean.getBoolean("cloudstub.started")) {
            return;
        }
        server = HttpsServer.create();
        for (int tries = 0; ; tries++) {
            try {
                server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
                break;
            } catch (BindException e) {
                if (tries == 360) {
                    throw e;
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException interrupted) {
                    throw new IOException(interrupted);
                }
            }
        }
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "cloudstub");
            thread.setDaemon(true);
            return thread;
        }));
        // Every context is chosen by path prefix alone, and the Host header is never checked, so
        // each service's routes answer on every host name the clients resolve here; the real
        // services each serve only their own hosts.
        register(server, "/2/", new DropboxApi(), DropboxApi.UNAUTHORIZED);
        for (String path : DriveApi.PATHS) register(server, path, new DriveApi(), DriveApi.UNAUTHORIZED);
        for (String path : MicrosoftGraphApi.PATHS) register(server, path, new MicrosoftGraphApi(), MicrosoftGraphApi.UNAUTHORIZED);
        server.start();
        root().mkdirs();
        System.setProperty("cloudstub.started", "true");
    }

    /** Stops the server if this copy of the class started it, freeing the port. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            System.clearProperty("cloudstub.started");
        }
    }

    private static SSLContext sslContext() throws IOException {
        char[] password = "changeit".toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("cloudstub.keystore"))) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, password);
            KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            keys.init(keyStore, password);
            SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /**
     * Requests under path go to api once they carry "Bearer TOKEN"; others get 401 with the
     * service's body. A null body skips the check (pre-authenticated transfer addresses).
     */
    private static void register(HttpsServer server, String path, HttpHandler api, String unauthorized) {
        server.createContext(path, exchange -> {
            try (exchange) {
                if (unauthorized != null && !("Bearer " + TOKEN).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                    send(exchange, 401, "application/json", unauthorized.getBytes(StandardCharsets.UTF_8));
                } else {
                    api.handle(exchange);
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
        });
    }

    /** The folder the services' files live in (-Dcloudstub.root; tests point it elsewhere). */
    public static File root() {
        return new File(System.getProperty("cloudstub.root", System.getProperty("java.io.tmpdir") + "/cloudstub"));
    }

    public static void setRoot(File folder) {
        System.setProperty("cloudstub.root", folder.getAbsolutePath());
    }

    /**
     * The file at a service path such as "/Docs/a.pdf" ("" is the root). Each part matches a
     * child's name in any case, as the services do; a part not found is taken as written.
     */
    public static File file(String path) {
        File file = root();
        for (String part : path.split("/")) {
            if (part.isEmpty()) {
                continue;
            }
            File next = new File(file, part);
            String[] names = file.list();
            for (int i = 0; names != null && !next.exists() && i < names.length; i++) {
                if (names[i].equalsIgnoreCase(part)) {
                    next = new File(file, names[i]);
                }
            }
            file = next;
        }
        return file;
    }

    /** The service path of a file under the root, "/Docs/a.pdf"; "" for the root. */
    public static String path(File file) {
        return file.getAbsolutePath().substring(root().getAbsolutePath().length()).replace(File.separatorChar, '/');
    }

    public static JsonObject readJson(HttpExchange exchange) throws IOException {
        return JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public static void sendJson(HttpExchange exchange, int status, JsonElement json) throws IOException {
        send(exchange, status, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        // No kept-alive connections: a client's pooled one would be dead once a test restarts us.
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
    }

    /**
     * Sets a response header under exactly this name. Headers capitalises names, and some clients
     * look theirs up in one case only (needs --add-opens jdk.httpserver/com.sun.net.httpserver).
     */
    @SuppressWarnings("unchecked")
    public static void rawHeader(HttpExchange exchange, String name, String value) {
        try {
            Field map = Headers.class.getDeclaredField("map");
            map.setAccessible(true);
            ((Map<String, List<String>>) map.get(exchange.getResponseHeaders())).put(name, Collections.singletonList(value));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

// Replacement for the recharge portal and the plan service that the app calls: one small server with
// no dependencies, http on 127.0.0.1:80 and https on 127.0.0.1:443, for every host name (see hosts).
package portal;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Starts the portal: {@code java portal.PortalServer <seed file> <sms log> <keystore.p12> <password>
 * [--until-stdin-closes]}.
 * Every request goes to {@link Portal}; paths are matched ignoring case and doubled slashes.
 */
public class PortalServer {

    public static void main(String[] args) throws Exception {
        Portal portal = new Portal(args[0], args[1]);
        InetAddress loopback = InetAddress.getByName(System.getProperty("portal.address", "127.0.0.1"));
        ServerSocket http = new ServerSocket(80, 50, loopback);
        ServerSocket https = sslContext(args[2], args[3].toCharArray()).getServerSocketFactory()
                .createServerSocket(443, 50, loopback);
        for (ServerSocket server : new ServerSocket[]{http, https}) {
            Thread accept = new Thread(() -> {
                while (true) {
                    try {
                        Socket socket = server.accept();
                        new Thread(() -> serve(portal, socket)).start();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            accept.start();
        }
        System.out.println("portal: listening on " + loopback.getHostAddress() + ":80 and :443");
        // Started by a test run, the server ends with it: its standard input closes then.
        if (args.length > 4 && args[4].equals("--until-stdin-closes")) {
            while (System.in.read() != -1) {
                // nothing to read but the end
            }
            System.exit(0);
        }
    }

    private static SSLContext sslContext(String keystore, char[] password) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    /**
     * Answers one HTTP/1.1 request a connection (the app's paths may start with "//", which
     * the JDK's own HTTP server refuses).
     */
    private static void serve(Portal portal, Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            String[] request = readLine(in).split(" ");
            int length = 0;
            String line;
            while (!(line = readLine(in)).isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                    length = Integer.parseInt(line.substring(colon + 1).trim());
                }
            }
            byte[] body = new byte[length];
            for (int read = 0; read < length; ) {
                int n = in.read(body, read, length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            String target = request[1];
            int q = target.indexOf('?');
            String path = (q < 0 ? target : target.substring(0, q)).replaceAll("/+", "/").toLowerCase(Locale.ROOT);
            Map<String, String> params = new LinkedHashMap<>();
            parse(q < 0 ? null : target.substring(q + 1), params);
            if (request[0].equalsIgnoreCase("POST")) {
                parse(new String(body, StandardCharsets.UTF_8), params);
            }
            Portal.Reply reply;
            try {
                reply = portal.handle(path, params);
            } catch (Exception e) {
                e.printStackTrace();
                reply = new Portal.Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.1 " + reply.status + (reply.status == 200 ? " OK" : " Error") + "\r\nContent-Type: "
                    + reply.contentType + "\r\nContent-Length: " + reply.body.length + "\r\nConnection: close\r\n\r\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
            out.write(reply.body);
            out.flush();
        } catch (Exception e) {
            // a client that went away; nothing to answer
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    /** Form-decodes a query or form body into lower-case keys; "+" is a space. */
    static void parse(String raw, Map<String, String> into) {
        if (raw == null) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(key).toLowerCase(Locale.ROOT), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | IOException e) {
            return s.replace('+', ' ');
        }
    }
}

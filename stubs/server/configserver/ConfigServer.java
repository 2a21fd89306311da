// Stand-in for the app's config server: serves the server lists and the ad config from the JSON files in stubs/data,
// encrypted as AppHelper.decrypt decodes them (AES/CBC/PKCS5Padding with the stand-in test key and IV, then Base64), and
// records the connection-report and feedback POSTs. Runs on 127.0.0.1.
// java configserver.ConfigServer [port [dataDir]]    serves (port 0 = any free port; dataDir defaults to stubs/data)
// java configserver.ConfigServer encrypt <in> <out>  writes <in> encrypted, one Base64 line (for the assets a and c)
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ConfigServer {

    private static final byte[] KEY = "StandInTestKey16".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] IV = "StandInTestIV_16".getBytes(StandardCharsets.US_ASCII);

    // GET path -> data file
    private static final Map<String, String> FILES = new HashMap<>();

    static {
        FILES.put("/list1.txt", "servers.json");
        FILES.put("/list2.txt", "servers.json");
        FILES.put("/example-user/config-repo/main/akf.txt", "ads.json");
        FILES.put("/akf3.txt", "ads.json");
    }

    private final File dataDir;
    private final HttpServer server;
    // POST path -> bodies received, in order
    private final Map<String, List<String>> posts = new HashMap<>();

    public ConfigServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        posts.put("/report.php", new ArrayList<String>());
        posts.put("/review.php", new ArrayList<String>());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public List<String> posts(String path) {
        synchronized (posts) {
            return new ArrayList<>(posts.get(path));
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String file = FILES.get(path);
        int code = 404;
        String answer = "not found";
        if ("GET".equals(exchange.getRequestMethod()) && file != null) {
            code = 200;
            answer = encrypt(Files.readAllBytes(new File(dataDir, file).toPath()));
        } else if ("POST".equals(exchange.getRequestMethod()) && posts.containsKey(path)) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (posts) {
                posts.get(path).add(body);
            }
            code = 200;
            answer = "ok";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String encrypt(byte[] plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length == 3 && "encrypt".equals(args[0])) {
            String text = encrypt(Files.readAllBytes(new File(args[1]).toPath())) + "\n";
            Files.write(new File(args[2]).toPath(), text.getBytes(StandardCharsets.US_ASCII));
            return;
        }
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        ConfigServer server = new ConfigServer(new File(args.length > 1 ? args[1] : "stubs/data"), port);
        server.start();
        System.out.println(server.baseUrl());
    }
}

// Stand-in for the update server at https://update.example (port 443, TLS of Tls) that UpdateService asks.
// /release/getver.php answers the release it serves as JSON; /getgfile.php?...&CodeVer=..&css=1 (or js=1, png=1)
// serves that release's app.css, big.js or png (as base64). A release is a folder holding app.css, big.js, a .png
// (optional) and release.properties (CodeVer, ver, updateDescription, updateSet); sizes are measured from the files.
// The path and query of every request are kept in requests.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

public class UpdateServer {
    public static final List<String> requests = new CopyOnWriteArrayList<String>();

    private static HttpsServer server;
    private static volatile File release;

    // Serves the release in the given folder; when running already, serves that folder from now on.
    public static synchronized void start(File releaseFolder) throws IOException {
        release = releaseFolder;
        requests.clear();
        if (server == null) {
            server = HttpsServer.create(new InetSocketAddress("update.example", 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(Tls.context()));
            server.createContext("/", UpdateServer::handle);
            server.start();
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    // java -Djdk.net.hosts.file=stubs/hosts -cp target/classes standin.UpdateServer [release folder]
    public static void main(String[] args) throws IOException {
        start(new File(args.length > 0 ? args[0] : "stubs/release"));
        System.out.println("update.example:443 serves the release in " + release.getAbsolutePath());
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = "&" + exchange.getRequestURI().getQuery() + "&";
        requests.add(exchange.getRequestURI().toString());

        File dir = release;
        Properties p = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(new File(dir, "release.properties")),
                StandardCharsets.UTF_8)) {
            p.load(in);
        }
        String codeVer = p.getProperty("CodeVer");
        File css = new File(dir, "app.css");
        File js = new File(dir, "big.js");
        File png = null;
        for (File f : dir.listFiles()) {
            if (f.getName().endsWith(".png")) {
                png = f;
            }
        }

        byte[] body = null;
        String type = "text/plain; charset=utf-8";
        if (path.equals("/release/getver.php")) {
            body = ("{\"CodeVer\":" + str(codeVer) + ",\"downloadUrl\":"
                    + str("https://update.example/getgfile.php?CodeVer=" + codeVer)
                    + ",\"updateDescription\":" + str(p.getProperty("updateDescription", ""))
                    + ",\"ver\":" + str(p.getProperty("ver")) + ",\"bigjsSize\":" + js.length()
                    + ",\"mycssSize\":" + css.length() + ",\"mypngSize\":" + (png == null ? 0 : png.length())
                    + ",\"updateSet\":" + str(p.getProperty("updateSet", "")) + "}").getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        } else if (path.equals("/getgfile.php") && query.contains("&CodeVer=" + codeVer + "&")) {
            if (query.contains("&css=1&")) {
                body = Files.readAllBytes(css.toPath());
                type = "text/css; charset=utf-8";
            } else if (query.contains("&js=1&")) {
                body = Files.readAllBytes(js.toPath());
                type = "application/javascript; charset=utf-8";
            } else if (query.contains("&png=1&") && png != null) {
                body = Base64.getEncoder().encode(Files.readAllBytes(png.toPath()));
            }
        }

        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    private static String str(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}

/*
 * Stand-in for the forum's API server at https://forum-api.example (port 443, TLS of Tls; not reachable here).
 * It takes the multipart posts that PublishActivity sends to /I/?method=mc.forum.user.ajaxuploadimg and keeps each
 * in a numbered folder (1, 2, ...) of its own folder: every text field as a UTF-8 file named after the field, every
 * file under its field's name plus the sent file's extension (upload_img[0].jpg).
 * It answers {"code":0,"msg":"发布成功","tid":<folder number>}.
 * Start: java -Djdk.net.hosts.file=stubs/hosts -cp target/classes standin.ForumServer [folder, default forum-posts]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForumServer {
    private final HttpsServer server;
    private final File dir;

    private ForumServer(File dir) throws IOException {
        this.dir = dir;
        server = HttpsServer.create(new InetSocketAddress("forum-api.example", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(Tls.context()));
        server.createContext("/I/", this::handle);
        server.start();
    }

    public static ForumServer start(File dir) throws IOException {
        return new ForumServer(dir);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start(new File(args.length > 0 ? args[0] : "forum-posts"));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        int status = 400;
        String answer = "{\"code\":1,\"msg\":\"multipart POST expected\"}";
        if ("POST".equals(exchange.getRequestMethod()) && at >= 0) {
            byte[] boundary = ("--" + type.substring(at + 9)).getBytes(StandardCharsets.ISO_8859_1);
            File post = store(exchange.getRequestBody().readAllBytes(), boundary);
            status = 200;
            answer = "{\"code\":0,\"msg\":\"发布成功\",\"tid\":" + post.getName() + "}";
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private synchronized File store(byte[] body, byte[] boundary) throws IOException {
        int n = 1;
        while (new File(dir, String.valueOf(n)).exists()) {
            n++;
        }
        File post = new File(dir, String.valueOf(n));
        post.mkdirs();
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, boundary, 0);
        int next;
        while (at >= 0 && (next = indexOf(body, boundary, at + boundary.length)) >= 0) {
            int head = indexOf(body, blank, at);
            if (head < 0 || head > next) {
                break;
            }
            String headers = new String(body, at, head - at, StandardCharsets.UTF_8);
            String name = attribute(headers, "name");
            String file = attribute(headers, "filename");
            if (file != null && file.lastIndexOf('.') >= 0) {
                name += file.substring(file.lastIndexOf('.'));
            }
            Files.write(new File(post, new File(name).getName()).toPath(),
                    Arrays.copyOfRange(body, head + blank.length, next - 2));
            at = next;
        }
        return post;
    }

    private static String attribute(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}

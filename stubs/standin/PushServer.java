/*
 * Stand-in for the push server that WsService talks to (wss://mcws01.push.example:7070/websocket and
 * mcws02), which can't be had here: a Java-WebSocket WebSocketServer on port 7070, over the TLS of Tls (or plain).
 * A client registers its token with feedbackinit::<token>::msg; push(token, json) sends that client a push; every
 * text a client sends (feedbackinit, the acknowledgements feedbackmsg::<token>::<msgId>, rm::<token>::no) is recorded in
 * received, and rm also takes the token off.
 * main([port]): starts it and sends each line of standard input to every registered client as a push.
 */
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLSocket;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

public class PushServer extends WebSocketServer {
    public static final int PORT = 7070;

    public final List<String> received = new CopyOnWriteArrayList<String>();
    private final Map<String, WebSocket> clients = new ConcurrentHashMap<String, WebSocket>();
    private volatile Selector selector;
    private final boolean tls;

    public PushServer(int port) {
        this(port, true);
    }

    public PushServer(int port, boolean tls) {
        super(new InetSocketAddress(port), DECODERS, null, ConcurrentHashMap.<WebSocket>newKeySet());
        this.tls = tls;
        if (tls) {
            setWebSocketFactory(new DefaultSSLWebSocketServerFactory(Tls.context()));
        }
    }

    /** Starts the server; returns once it takes connections (a probe of ours has reached it). */
    @Override
    public void start() {
        super.start();
        long deadline = System.currentTimeMillis() + 10000;
        while (selector == null) {
            if (System.currentTimeMillis() > deadline) {
                throw new IllegalStateException("push server did not start on port " + getAddress().getPort());
            }
            // over TLS the probe shakes hands: 1.3.0 closes its server socket when a client leaves before that
            int port = getAddress().getPort();
            try (Socket probe = tls ? Tls.context().getSocketFactory().createSocket("127.0.0.1", port)
                    : new Socket("127.0.0.1", port)) {
                if (tls) {
                    ((SSLSocket) probe).startHandshake();
                }
                // reached: onConnect has run or soon will
            } catch (IOException e) {
                // not listening yet
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    protected boolean onConnect(SelectionKey key) {
        selector = key.selector();
        return super.onConnect(key);
    }

    /** Stops the server; it also lets go of the port (1.3.0 leaves it bound while its selector is open). */
    @Override
    public void stop() throws IOException, InterruptedException {
        super.stop();
        if (selector != null) {
            selector.close();
        }
    }

    // 1.3.0 adds and removes connections under the set's lock, which stop() holds while it closes them:
    // a connection closing during stop() deadlocks. The set is a concurrent one, so no lock is needed.
    @Override
    protected boolean addConnection(WebSocket conn) {
        return connections().add(conn);
    }

    @Override
    protected boolean removeConnection(WebSocket conn) {
        return connections().remove(conn);
    }

    /** Sends json to the client registered for token; false when there is none. */
    public boolean push(String token, String json) {
        WebSocket conn = clients.get(token);
        if (conn == null || !conn.isOpen()) {
            return false;
        }
        conn.send(json);
        return true;
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        String[] parts = message.split("::");
        if (parts.length == 3 && "feedbackinit".equals(parts[0])) {
            clients.put(parts[1], conn);
        } else if (parts.length == 3 && "rm".equals(parts[0])) {
            clients.remove(parts[1], conn);
        }
        received.add(message);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        clients.values().removeIf(c -> c == conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.err.println("push server: " + ex);
    }

    public static void main(String[] args) throws Exception {
        PushServer server = new PushServer(args.length > 0 ? Integer.parseInt(args[0]) : PORT) {
            @Override
            public void onMessage(WebSocket conn, String message) {
                super.onMessage(conn, message);
                System.out.println("< " + message);
            }
        };
        server.start();
        System.out.println("push server on port " + server.getAddress().getPort() + "; a line of JSON is a push");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            for (String token : server.clients.keySet()) {
                System.out.println((server.push(token, line) ? "> " : "not sent to ") + token);
            }
        }
        server.stop();
    }
}

package standin.server;

import java.io.IOException;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the app's own servers on one loopback port: the HTTP API (uc/, platform/, self/,
 * push/, quotation/, the trade route), the quote probe POST /http/sv and the quote WebSocket
 * /socket. Start with {@link #start(int)} or as a main class: java standin.server.StandInServer [port]
 */
public class StandInServer {

    public static final int DEFAULT_PORT = 18080;

    private final MockWebServer mServer = new MockWebServer();
    private final Store mStore;
    private final Market mMarket;
    private final java.util.List<QuoteSocket> mSockets = new java.util.concurrent.CopyOnWriteArrayList<>();

    private StandInServer() {
        mStore = Store.load();
        mMarket = new Market(mStore.data());
        final TradeGateway trade = new TradeGateway(mStore, mMarket);
        final HttpApi api = new HttpApi(mStore, mMarket, trade);
        final String tradePath = "/" + mStore.data().get("tradeRoute").getAsString();
        mServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The legacy calls join a base ending in "/" with "/customer/…", so "//" is read as "/".
                String path = request.getRequestUrl().encodedPath().replaceAll("/+", "/");
                if (path.equals("/socket")) {
                    String token = request.getRequestUrl().queryParameter("token");
                    QuoteSocket socket = new QuoteSocket(mStore, mMarket, token);
                    mSockets.add(socket);
                    return new MockResponse().withWebSocketUpgrade(socket);
                }
                if (path.equals("/http/sv")) {
                    return HttpApi.json(QuoteSocket.probe(mStore, request.getBody().readUtf8()));
                }
                if (path.equals(tradePath) && "GET".equals(request.getMethod())) {
                    return trade.statement(request);
                }
                if (path.equals(tradePath)) {
                    return HttpApi.json(trade.handle(request));
                }
                if (path.startsWith("/customer/headImg/")) return api.headImage(path);
                if (path.endsWith(".html")) return api.page(path);
                return HttpApi.json(api.handle(request, path));
            }
        });
    }

    /** Starts a server on 127.0.0.1:port; port 0 picks a free one. */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer();
        server.mServer.start(java.net.InetAddress.getByName("127.0.0.1"), port);
        server.mMarket.startTicking();
        return server;
    }

    /** Base URL with a trailing slash, as the app's *_base_server strings are written. */
    public String baseUrl() {
        return "http://127.0.0.1:" + mServer.getPort() + "/";
    }

    public Store store() {
        return mStore;
    }

    public Market market() {
        return mMarket;
    }

    /** Closes every quote socket from the server side (code 1001), as a server restart would. */
    public void dropQuoteSockets() {
        for (QuoteSocket s : mSockets) s.drop();
        mSockets.clear();
    }

    public void stop() throws IOException {
        mMarket.stopTicking();
        mServer.shutdown();
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("stand-in server on " + server.baseUrl());
        Thread.currentThread().join();
    }
}

// Stand-in for the app's backend and its Supabase auth/REST, for local runs and tests: HTTP server, start/stop and routing.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One server for the app's own api/... endpoints and the Supabase-style auth/v1/... and rest/v1/...
 * endpoints. Data comes from the JSON files of the data folder; writes stay in memory.
 */
public final class StubServer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final Auth auth;
    private final Rest rest;
    private final Catalog catalog;
    private final AppApi app;
    private final Object lock = new Object();

    private StubServer(int port, Path dataDir) throws IOException {
        catalog = new Catalog(dataDir);
        auth = new Auth();
        rest = new Rest(auth);
        app = new AppApi(catalog, auth, rest);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 64);
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks any free port. */
    public static StubServer start(int port) {
        String dir = System.getProperty("stubserver.data", "stubs/server/data");
        try {
            return new StubServer(port, Paths.get(dir).toAbsolutePath());
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the stub server (data " + dir + "): " + e.getMessage(), e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8787;
        StubServer s = start(port);
        System.out.println("Stub server listening on http://127.0.0.1:" + s.port() + "/");
    }

    private void exchange(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod().toUpperCase();
        String rawPath = utf8(ex.getRequestURI().getRawPath());
        String rawQuery = utf8(ex.getRequestURI().getRawQuery());
        Resp resp;
        try (InputStream in = ex.getRequestBody()) {
            byte[] body = in.readAllBytes();
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null || host.isBlank()) host = "127.0.0.1:" + port();
            String path = Req.decode(rawPath == null ? "" : rawPath).replaceFirst("^/+", "");
            Req req = new Req(method, path, Req.parseQuery(rawQuery), ex.getRequestHeaders(), body, "http://" + host + "/");
            // Every request is routed under this one lock, so the in-memory state of auth, rest
            // and the app handlers is reached by only one request at a time. Supabase serves
            // requests concurrently, so a slow handler here holds up all other clients.
            synchronized (lock) {
                resp = route(req);
            }
        } catch (ApiError e) {
            resp = Resp.json(e.status, e.body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            resp = Resp.json(500, Json.map("error", "Erro interno: " + e));
        }
        System.out.println(method + " " + rawPath + (rawQuery == null ? "" : "?" + rawQuery) + " " + resp.status);
        if (resp.contentType != null) ex.getResponseHeaders().set("Content-Type", resp.contentType);
        boolean noBody = resp.status == 204 || resp.status == 304 || method.equals("HEAD");
        if (method.equals("HEAD")) ex.getResponseHeaders().set("Content-Length", String.valueOf(resp.body.length));
        ex.sendResponseHeaders(resp.status, noBody ? -1 : resp.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!noBody) out.write(resp.body);
        }
    }

    /** The request line arrives as ISO-8859-1 chars; unencoded UTF-8 bytes in it are turned back into text. */
    private static String utf8(String s) {
        if (s == null || s.chars().allMatch(c -> c < 128)) return s;
        return new String(s.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private Resp route(Req r) {
        String p = r.path.endsWith("/") ? r.path.substring(0, r.path.length() - 1) : r.path;
        if (p.equals("outbox")) return only(r, "GET") ? auth.outbox(r) : null;
        if (p.startsWith("auth/v1/")) return auth.handle(r, p.substring(8));
        if (p.startsWith("rest/v1/")) return rest.handle(r, p.substring(8));
        if (p.equals("api/tmdb")) return only(r, "GET") ? catalog.tmdb(r) : null;
        if (p.equals("v4/media")) return only(r, "GET") ? IntroApi.media(catalog, r) : null;
        if (p.equals("api/subtitles")) return only(r, "GET") ? SubtitleApi.handle(catalog, r) : null;
        Resp a = app.handle(r, p);
        if (a != null) return a;
        throw new ApiError(404, Json.map("error", "Not found", "path", "/" + r.path));
    }

    /** True when the method is one of the allowed ones (HEAD counts as GET); otherwise a 405. */
    static boolean only(Req r, String... methods) {
        for (String m : methods) if (m.equals(r.method) || (m.equals("GET") && r.method.equals("HEAD"))) return true;
        throw new ApiError(405, Json.map("error", "Método não permitido", "allowed", String.join(",", methods)));
    }
}

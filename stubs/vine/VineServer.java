// Stand-in for Vine's site, which is gone. Serves a folder: for each <id>.mp4 with its caption in
// <id>.txt beside it, a post page at /v/<id> whose twitter:title meta holds the caption and whose
// twitter:player:stream meta holds the address of /videos/<id>.mp4 on this server, which serves
// the video's bytes. Anything else is 404. Start: java stubs/vine/VineServer.java FOLDER PORT
package vine;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class VineServer {

    public static HttpServer start(File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String id = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.mp4$", "");
            File video = new File(folder, id + ".mp4");
            File caption = new File(folder, id + ".txt");
            byte[] body = null;
            if (path.equals("/v/" + id) && video.isFile() && caption.isFile()) {
                String title = new String(Files.readAllBytes(caption.toPath()), StandardCharsets.UTF_8).trim()
                        .replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
                String stream = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/videos/" + id + ".mp4";
                body = ("<html><head><meta property=\"twitter:title\" content=\"" + title + "\">"
                        + "<meta property=\"twitter:player:stream\" content=\"" + stream + "\"></head></html>")
                        .getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/videos/" + id + ".mp4") && video.isFile()) {
                body = Files.readAllBytes(video.toPath());
            }
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Vine stand-in at http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/v/<id>");
    }
}

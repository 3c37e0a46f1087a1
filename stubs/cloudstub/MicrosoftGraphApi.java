// Stand-in for Microsoft Graph's OneDrive calls (graph.microsoft.com, v1.0 and beta) over a local folder.
package cloudstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.apache.commons.io.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The signed-in user's drive ("me/drive"). An item's id is its path
 * under the root in URL-safe Base64, the root's is "root"; "items/{id}:/{name}:" addresses a
 * child by name. Routes: children (list, new folder), content (download with Range, upload by
 * path), the item (get with @microsoft.graph.downloadUrl, rename, delete), createUploadSession and
 * the session's chunk PUTs (Content-Range, in order) and delete. Errors are Graph's error object.
 */
class MicrosoftGraphApi implements HttpHandler {
    static final String UNAUTHORIZED = "{\"error\": {\"code\": \"InvalidAuthenticationToken\", \"message\": \"Access token is empty.\"}}";
    static final String[] PATHS = {"/v1.0/", "/beta/"};
    private static final String DRIVE = "https://graph.microsoft.com/v1.0/me/drive/";
    private static final Pattern ITEM = Pattern.compile("/me/drive/(?:root|items/([^/:]+))(?::/(.+?):)?(/\\w+)?");
    private static final Pattern SESSION = Pattern.compile("/me/drive/uploadSessions/(.+)");
    /** Open upload sessions: the target file and the bytes received so far. */
    private static final Map<String, Object[]> sessions = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String route = exchange.getRequestURI().getPath().replaceFirst("^/(v1\\.0|beta)", "");
        Matcher item = ITEM.matcher(route);
        Matcher upload = SESSION.matcher(route);
        if (upload.matches()) {
            session(exchange, method, upload.group(1));
            return;
        } else if (!item.matches()) {
            error(exchange, 400, "invalidRequest", "Invalid request");
            return;
        }
        String id = item.group(1) == null ? "root" : item.group(1);
        File file = id.equals("root") ? CloudServer.root() : CloudServer.file(new String(Base64.getUrlDecoder().decode(id), StandardCharsets.UTF_8));
        if (item.group(2) != null) {
            file = CloudServer.file(CloudServer.path(file) + "/" + item.group(2));
        }
        String action = method + " " + (item.group(3) == null ? "" : item.group(3));
        if (action.equals("POST /createUploadSession")) {
            String session = UUID.randomUUID().toString();
            sessions.put(session, new Object[]{file, new ByteArrayOutputStream()});
            JsonObject json = new JsonObject();
            // This uploadUrl lies under /v1.0/, so its chunk PUTs need the Bearer header, and the
            // session never expires despite expirationDateTime. Graph's upload URLs take no
            // Authorization header.
            json.addProperty("uploadUrl", DRIVE + "uploadSessions/" + session);
            json.addProperty("expirationDateTime", Instant.now().plus(1, ChronoUnit.DAYS).toString());
            json.add("nextExpectedRanges", ranges(0));
            CloudServer.sendJson(exchange, 200, json);
        } else if (action.equals("PUT /content")) {
            boolean created = !file.exists();
            file.getParentFile().mkdirs();
            Files.copy(exchange.getRequestBody(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            CloudServer.sendJson(exchange, created ? 201 : 200, item(file));
        } else if (!file.exists()) {
            error(exchange, 404, "itemNotFound", "The resource could not be found.");
        } else if (action.equals("GET /children")) {
            // There is no paging: every child comes back at once with no @odata.nextLink, and
            // query options such as $top or $select are ignored.
            File[] children = file.listFiles();
            Arrays.sort(children);
            JsonArray value = new JsonArray();
            for (File child : children) {
                value.add(item(child));
            }
            JsonObject json = new JsonObject();
            json.add("value", value);
            CloudServer.sendJson(exchange, 200, json);
        } else if (action.equals("POST /children")) {
            File folder = new File(file, CloudServer.readJson(exchange).get("name").getAsString());
            if (CloudServer.file(CloudServer.path(folder)).exists() || !folder.mkdir()) {
                error(exchange, 409, "nameAlreadyExists", "The specified item name already exists.");
            } else {
                CloudServer.sendJson(exchange, 201, item(folder));
            }
        } else if (action.equals("GET /content")) {
            byte[] bytes = Files.readAllBytes(file.toPath());
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (range == null) {
                CloudServer.send(exchange, 200, "application/octet-stream", bytes);
                return;
            }
            String[] ends = range.substring("bytes=".length()).split("-");
            int from = Integer.parseInt(ends[0]);
            int to = Math.min(bytes.length - 1, Integer.parseInt(ends[1]));
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            CloudServer.send(exchange, 206, "application/octet-stream", Arrays.copyOfRange(bytes, from, to + 1));
        } else if (action.equals("GET ")) {
            CloudServer.sendJson(exchange, 200, item(file));
        } else if (action.equals("PATCH ")) {
            // Only name is read from the PATCH body, so a parentReference that would move the item
            // in Graph is ignored. The renamed item also gets a new id, because ids are the Base64
            // of the path, where Graph keeps them.
            File renamed = new File(file.getParentFile(), CloudServer.readJson(exchange).get("name").getAsString());
            File taken = CloudServer.file(CloudServer.path(renamed));
            if (taken.exists() && !taken.equals(file)) {
                error(exchange, 409, "nameAlreadyExists", "The specified item name already exists.");
            } else {
                Files.move(file.toPath(), renamed.toPath());
                CloudServer.sendJson(exchange, 200, item(renamed));
            }
        } else if (action.equals("DELETE ")) {
            FileUtils.forceDelete(file);
            CloudServer.send(exchange, 204, "text/plain", new byte[0]);
        } else {
            error(exchange, 400, "invalidRequest", "Invalid request");
        }
    }

    /** A chunk PUT ("Content-Range: bytes 0-9/25", starting where the last one ended) or a DELETE. */
    private void session(HttpExchange exchange, String method, String id) throws IOException {
        Object[] session = method.equals("DELETE") ? sessions.remove(id) : sessions.get(id);
        if (session == null) {
            error(exchange, 404, "itemNotFound", "The upload session was not found.");
            return;
        } else if (method.equals("DELETE")) {
            CloudServer.send(exchange, 204, "text/plain", new byte[0]);
            return;
        }
        ByteArrayOutputStream received = (ByteArrayOutputStream) session[1];
        String[] range = exchange.getRequestHeaders().getFirst("Content-Range").split("[ -/]");
        byte[] chunk = exchange.getRequestBody().readAllBytes();
        if (Long.parseLong(range[1]) != received.size() || Long.parseLong(range[2]) - Long.parseLong(range[1]) + 1 != chunk.length) {
            error(exchange, 416, "invalidRange", "The uploaded fragment overlaps data that has already been received.");
            return;
        }
        received.write(chunk);
        if (received.size() < Long.parseLong(range[3])) {
            JsonObject json = new JsonObject();
            json.add("nextExpectedRanges", ranges(received.size()));
            CloudServer.sendJson(exchange, 202, json);
        } else {
            File file = (File) session[0];
            boolean created = !file.exists();
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), received.toByteArray());
            sessions.remove(id);
            CloudServer.sendJson(exchange, created ? 201 : 200, item(file));
        }
    }

    private static JsonArray ranges(long from) {
        JsonArray ranges = new JsonArray();
        ranges.add(from + "-");
        return ranges;
    }

    /** A driveItem: a folder facet with its child count, or a file facet and the download address. */
    private static JsonObject item(File file) {
        String path = CloudServer.path(file);
        String id = path.isEmpty() ? "root" : Base64.getUrlEncoder().withoutPadding().encodeToString(path.getBytes(StandardCharsets.UTF_8));
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("name", path.isEmpty() ? "root" : file.getName());
        json.addProperty("size", FileUtils.sizeOf(file));
        json.addProperty("lastModifiedDateTime", Instant.ofEpochMilli(file.lastModified()).truncatedTo(ChronoUnit.SECONDS).toString());
        JsonObject facet = new JsonObject();
        if (file.isDirectory()) {
            facet.addProperty("childCount", file.list().length);
            json.add("folder", facet);
        } else {
            json.add("file", facet);
            // This address needs the Bearer token like any other route here, whereas Graph's
            // downloadUrl is pre-authenticated and is fetched without one.
            json.addProperty("@microsoft.graph.downloadUrl", DRIVE + "items/" + id + "/content");
        }
        return json;
    }

    private static void error(HttpExchange exchange, int status, String code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject json = new JsonObject();
        json.add("error", error);
        CloudServer.sendJson(exchange, status, json);
    }
}

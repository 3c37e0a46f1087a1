// Stand-in for Google Drive's API v3 server (www.googleapis.com/drive/v3 and /upload/drive/v3) over a local folder.
package cloudstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * The files calls the Drive client makes, in v3's JSON: list (q "'id' in parents", paged),
 * get (metadata, or alt=media in byte ranges), create (metadata only, or a resumable upload),
 * update (PATCH, or POST with X-HTTP-Method-Override) and delete. A file's id is its path,
 * base64url; the top folder is "root". A folder holds no two entries of one name, so a name
 * taken is a 409 here (Drive itself would keep both) and an upload replaces the file.
 */
class DriveApi implements HttpHandler {
    static final String[] PATHS = {"/drive/v3/", "/upload/drive/v3/"};
    static final String UNAUTHORIZED = "{\"error\": {\"code\": 401, \"message\": \"Invalid Credentials\", \"errors\": "
            + "[{\"domain\": \"global\", \"reason\": \"authError\", \"message\": \"Invalid Credentials\"}], \"status\": \"UNAUTHENTICATED\"}}";
    private static final String FOLDER = "application/vnd.google-apps.folder";
    /** Resumable uploads by upload_id: where the file goes and the part received so far. */
    private final Map<String, File[]> sessions = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        String method = override != null ? override : exchange.getRequestMethod();
        String route = exchange.getRequestURI().getPath();
        String id = route.replaceFirst("^(/upload)?/drive/v3/files/?", "");
        if (route.equals(id)) {
            error(exchange, 404, "notFound", "Not Found");
        } else if (route.startsWith("/upload/") && query.containsKey("upload_id")) {
            receive(exchange, sessions.get(query.get("upload_id")));
        } else if (route.startsWith("/upload/")) {
            JsonObject meta = body(exchange);
            File target = child(exchange, meta);
            if (target != null) {
                String uploadId = UUID.randomUUID().toString();
                sessions.put(uploadId, new File[]{target, Files.createTempFile("drive-upload", null).toFile()});
                exchange.getResponseHeaders().set("Location", "https://" + exchange.getRequestHeaders().getFirst("Host")
                        + "/upload/drive/v3/files?uploadType=resumable&upload_id=" + uploadId);
                CloudServer.send(exchange, 200, "text/plain", new byte[0]);
            }
        } else if (id.isEmpty() && method.equals("GET")) {
            list(exchange, query);
        } else if (id.isEmpty() && method.equals("POST")) {
            JsonObject meta = body(exchange);
            File target = child(exchange, meta);
            if (target != null) {
                boolean folder = meta.has("mimeType") && FOLDER.equals(meta.get("mimeType").getAsString());
                if (folder ? target.mkdir() : target.createNewFile()) {
                    CloudServer.sendJson(exchange, 200, metadata(target));
                } else {
                    error(exchange, 409, "conflict", "A file named " + target.getName() + " is already there.");
                }
            }
        } else {
            File file = file(id);
            if (file == null || !file.exists()) {
                error(exchange, 404, "notFound", "File not found: " + id + ".");
            } else if (method.equals("GET") && "media".equals(query.get("alt"))) {
                download(exchange, file);
            } else if (method.equals("GET")) {
                CloudServer.sendJson(exchange, 200, metadata(file));
            } else if (method.equals("DELETE")) {
                FileUtils.forceDelete(file);
                CloudServer.send(exchange, 204, "application/json", new byte[0]);
            } else if (method.equals("PATCH")) {
                JsonObject meta = body(exchange);
                // PATCH here only renames. The addParents and removeParents query parameters that
                // Drive uses to move a file are ignored, so the file stays in its folder.
                File target = meta.has("name") ? new File(file.getParentFile(), meta.get("name").getAsString()) : file;
                if (target.exists() && !target.equals(file)) {
                    error(exchange, 409, "conflict", "A file named " + target.getName() + " is already there.");
                } else {
                    // An id is the base64url of the path, so after a rename the metadata sent back
                    // carries a new id and the old id no longer resolves. Drive keeps a file's id
                    // for its whole life.
                    Files.move(file.toPath(), target.toPath());
                    CloudServer.sendJson(exchange, 200, metadata(target));
                }
            } else {
                error(exchange, 405, "methodNotAllowed", method + " is not allowed here.");
            }
        }
    }

    /** The children of the folder named in q, pageSize (default 100) at a time from pageToken. */
    private void list(HttpExchange exchange, Map<String, String> query) throws IOException {
        // Only the first "'id' in parents" clause of q is read, and other terms such as a name or
        // trashed test are ignored. A q without such a clause gives a 404 here, where Drive would
        // search all the user's files.
        Matcher parent = Pattern.compile("'([^']*)' in parents").matcher(query.getOrDefault("q", ""));
        File folder = parent.find() ? file(parent.group(1)) : null;
        if (folder == null || !folder.isDirectory()) {
            error(exchange, 404, "notFound", "File not found: " + (folder == null ? "" : parent.group(1)) + ".");
            return;
        }
        File[] children = folder.listFiles();
        Arrays.sort(children);
        int from = Integer.parseInt(query.getOrDefault("pageToken", "0"));
        int to = Math.min(children.length, from + Integer.parseInt(query.getOrDefault("pageSize", "100")));
        JsonArray files = new JsonArray();
        for (int i = from; i < to; i++) {
            files.add(metadata(children[i]));
        }
        JsonObject result = new JsonObject();
        result.addProperty("kind", "drive#fileList");
        if (to < children.length) {
            result.addProperty("nextPageToken", String.valueOf(to));
        }
        result.addProperty("incompleteSearch", false);
        result.add("files", files);
        CloudServer.sendJson(exchange, 200, result);
    }

    /** The whole file, or the asked byte range of it as a 206. */
    private static void download(HttpExchange exchange, File file) throws IOException {
        byte[] data = Files.readAllBytes(file.toPath());
        Matcher range = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Range")));
        if (data.length == 0 || !range.find()) {
            CloudServer.send(exchange, 200, mimeType(file), data);
            return;
        }
        int from = Integer.parseInt(range.group(1));
        int to = range.group(2).isEmpty() ? data.length - 1 : (int) Math.min(data.length - 1, Long.parseLong(range.group(2)));
        exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        CloudServer.send(exchange, 206, mimeType(file), Arrays.copyOfRange(data, from, to + 1));
    }

    /**
     * One part of a resumable upload (Content-Range "bytes a-b/total", or a star for the range of
     * a last, empty part): 308 with the range held while parts are missing, then the new file.
     */
    private void receive(HttpExchange exchange, File[] session) throws IOException {
        if (session == null) {
            error(exchange, 404, "notFound", "No such upload session.");
            return;
        }
        try (InputStream in = exchange.getRequestBody(); OutputStream out = Files.newOutputStream(session[1].toPath(), StandardOpenOption.APPEND)) {
            in.transferTo(out);
        }
        String total = exchange.getRequestHeaders().getFirst("Content-Range").replaceFirst(".*/", "");
        if (!total.equals("*") && session[1].length() < Long.parseLong(total)) {
            exchange.getResponseHeaders().set("Range", "bytes=0-" + (session[1].length() - 1));
            CloudServer.send(exchange, 308, "text/plain", new byte[0]);
            return;
        }
        sessions.values().remove(session);
        Files.move(session[1].toPath(), session[0].toPath(), StandardCopyOption.REPLACE_EXISTING);
        CloudServer.sendJson(exchange, 200, metadata(session[0]));
    }

    /** The file a create names: its name in its first parent (the top folder when none). */
    private static File child(HttpExchange exchange, JsonObject meta) throws IOException {
        String parentId = meta.has("parents") ? meta.getAsJsonArray("parents").get(0).getAsString() : "root";
        File parent = file(parentId);
        if (parent == null || !parent.isDirectory()) {
            error(exchange, 404, "notFound", "File not found: " + parentId + ".");
            return null;
        }
        return new File(parent, meta.has("name") ? meta.get("name").getAsString() : "Untitled");
    }

    /** The request's JSON, which the client may send gzipped. */
    private static JsonObject body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String id(File file) {
        String path = CloudServer.path(file);
        return path.isEmpty() ? "root" : Base64.getUrlEncoder().withoutPadding().encodeToString(path.getBytes(StandardCharsets.UTF_8));
    }

    /** The file of an id; null for one that is no id of ours. */
    private static File file(String id) {
        try {
            return CloudServer.file(id.equals("root") ? "" : new String(Base64.getUrlDecoder().decode(id), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String mimeType(File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return file.isDirectory() ? FOLDER : type != null ? type : "application/octet-stream";
    }

    /**
     * The fields parameter is ignored, so every answer carries parents, modifiedTime and, for
     * files, size. Drive sends only kind, id, name and mimeType unless fields asks for more.
     */
    private static JsonObject metadata(File file) {
        JsonObject json = new JsonObject();
        json.addProperty("kind", "drive#file");
        json.addProperty("id", id(file));
        json.addProperty("name", file.getName());
        json.addProperty("mimeType", mimeType(file));
        if (!file.equals(CloudServer.root())) {
            JsonArray parents = new JsonArray();
            parents.add(id(file.getParentFile()));
            json.add("parents", parents);
        }
        json.addProperty("modifiedTime", Instant.ofEpochMilli(file.lastModified()).truncatedTo(ChronoUnit.MILLIS).toString());
        if (file.isFile()) {
            json.addProperty("size", String.valueOf(file.length()));
        }
        return json;
    }

    private static void error(HttpExchange exchange, int code, String reason, String message) throws IOException {
        JsonObject item = new JsonObject();
        item.addProperty("domain", "global");
        item.addProperty("reason", reason);
        item.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(item);
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        error.add("errors", errors);
        JsonObject json = new JsonObject();
        json.add("error", error);
        CloudServer.sendJson(exchange, code, json);
    }
}

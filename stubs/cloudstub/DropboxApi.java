// Stand-in for Dropbox's API v2 servers (api.dropboxapi.com, content.dropboxapi.com) over a local folder.
package cloudstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Locale;

/**
 * The files routes the Dropbox SDK calls, in API v2's JSON: list_folder, download, upload
 * (always overwrites), delete_v2, move_v2 and create_folder_v2. Errors are 409s with the route's
 * error union, as Dropbox sends them.
 */
class DropboxApi implements HttpHandler {
    static final String UNAUTHORIZED = "{\"error_summary\": \"invalid_access_token/\", \"error\": {\".tag\": \"invalid_access_token\"}}";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String route = exchange.getRequestURI().getPath();
        // Content routes take their argument in a header, RPC routes in the body.
        String header = exchange.getRequestHeaders().getFirst("Dropbox-API-Arg");
        JsonObject arg = header != null ? JsonParser.parseString(header).getAsJsonObject() : CloudServer.readJson(exchange);
        if (route.equals("/2/files/list_folder")) {
            File folder = CloudServer.file(arg.get("path").getAsString());
            if (!folder.isDirectory()) {
                error(exchange, "path", folder.exists() ? "not_folder" : "not_found");
                return;
            }
            JsonArray entries = new JsonArray();
            File[] children = folder.listFiles();
            Arrays.sort(children);
            for (File child : children) {
                entries.add(metadata(child));
            }
            JsonObject result = new JsonObject();
            result.add("entries", entries);
            result.addProperty("cursor", "cursor:" + CloudServer.path(folder));
            // The whole folder goes in one answer, so has_more is always false and the cursor is
            // never honoured: list_folder/continue falls to the 400 branch. The recursive argument
            // is ignored as well, where Dropbox pages large listings and can list subfolders.
            result.addProperty("has_more", false);
            CloudServer.sendJson(exchange, 200, result);
        } else if (route.equals("/2/files/download")) {
            File file = CloudServer.file(arg.get("path").getAsString());
            if (!file.isFile()) {
                error(exchange, "path", "not_found");
                return;
            }
            // The SDK reads this header by its lower-case name only; it must be ASCII.
            StringBuilder result = new StringBuilder();
            for (char c : metadata(file).toString().toCharArray()) {
                result.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
            }
            CloudServer.rawHeader(exchange, "dropbox-api-result", result.toString());
            CloudServer.send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
        } else if (route.equals("/2/files/upload")) {
            File file = CloudServer.file(arg.get("path").getAsString());
            file.getParentFile().mkdirs();
            // The mode argument is ignored. Dropbox's default mode, add, fails on a taken name
            // instead of overwriting.
            Files.copy(exchange.getRequestBody(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            CloudServer.sendJson(exchange, 200, metadata(file));
        } else if (route.equals("/2/files/delete_v2")) {
            File file = CloudServer.file(arg.get("path").getAsString());
            if (!file.exists()) {
                error(exchange, "path_lookup", "not_found");
                return;
            }
            JsonObject result = result(file);
            FileUtils.forceDelete(file);
            CloudServer.sendJson(exchange, 200, result);
        } else if (route.equals("/2/files/move_v2")) {
            File from = CloudServer.file(arg.get("from_path").getAsString());
            String toPath = arg.get("to_path").getAsString();
            File to = CloudServer.file(toPath);
            if (!from.exists()) {
                error(exchange, "from_lookup", "not_found");
            } else if (to.exists() && !to.equals(from)) {
                error(exchange, "to", "conflict", to.isDirectory() ? "folder" : "file");
            } else {
                // The name as asked for, so a move may change only the case.
                File target = new File(to.getParentFile(), toPath.substring(toPath.lastIndexOf('/') + 1));
                Files.move(from.toPath(), target.toPath());
                CloudServer.sendJson(exchange, 200, result(target));
            }
        } else if (route.equals("/2/files/create_folder_v2")) {
            File folder = CloudServer.file(arg.get("path").getAsString());
            if (folder.exists() || !folder.mkdirs()) {
                error(exchange, "path", "conflict", "folder");
                return;
            }
            CloudServer.sendJson(exchange, 200, result(folder));
        } else {
            CloudServer.send(exchange, 400, "text/plain", ("Unknown API function: " + route).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A file's or folder's metadata, its ".tag" first as the SDK needs. */
    private static JsonObject metadata(File file) {
        String path = CloudServer.path(file);
        JsonObject json = new JsonObject();
        json.addProperty(".tag", file.isDirectory() ? "folder" : "file");
        json.addProperty("name", file.getName());
        // The id is a hash of the lower-case path, so it changes on a move and two paths may share
        // one; Dropbox keeps an item's id across moves.
        json.addProperty("id", "id:" + Integer.toHexString(path.toLowerCase(Locale.ROOT).hashCode()));
        json.addProperty("path_lower", path.toLowerCase(Locale.ROOT));
        json.addProperty("path_display", path);
        if (file.isFile()) {
            String time = Instant.ofEpochMilli(file.lastModified()).truncatedTo(ChronoUnit.SECONDS).toString();
            json.addProperty("client_modified", time);
            json.addProperty("server_modified", time);
            json.addProperty("rev", String.format("%015x", file.lastModified()));
            json.addProperty("size", file.length());
        }
        return json;
    }

    private static JsonObject result(File file) {
        JsonObject json = new JsonObject();
        json.add("metadata", metadata(file));
        return json;
    }

    /** A 409 whose error is the given chain of union tags, outermost first. */
    private static void error(HttpExchange exchange, String... tags) throws IOException {
        JsonObject error = null;
        for (int i = tags.length - 1; i >= 0; i--) {
            JsonObject outer = new JsonObject();
            outer.addProperty(".tag", tags[i]);
            if (error != null) {
                outer.add(tags[i], error);
            }
            error = outer;
        }
        JsonObject json = new JsonObject();
        json.addProperty("error_summary", String.join("/", tags) + "/");
        json.add("error", error);
        CloudServer.sendJson(exchange, 409, json);
    }
}

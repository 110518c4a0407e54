// Stand-in content servers: images and uploads (see StandInServer).
package stubs.server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The images the data file names ("img/<name>.png"): a small solid PNG whose colour comes from the
 * name, so different images look different. Uploads (raw or the first multipart file) are kept and
 * served back at the URL the answer gives.
 */
final class UploadPart implements StandInServer.Part {
    private static final Pattern PART_NAME = Pattern.compile("(?i)content-disposition:[^\r\n]*?;\\s*name=\"([^\"]*)\"");

    @Override
    public void register(StandInServer.Routes routes) {
        routes.add("GET", "img/{name}", call -> new StandInServer.Reply(200, "image/png", png(call.param("name"))));
        routes.add("GET", "upload/{id}", this::download);
        routes.add("POST", "upload", this::upload);
        routes.add("POST", "v1/app/upload", this::upload);
    }

    private Object upload(StandInServer.Call call) {
        byte[] file = fileOf(call);
        if (file.length == 0) {
            return Answers.error(400, "empty upload");
        }
        String path = call.store.addUpload(file);
        JsonObject data = new JsonObject();
        data.addProperty("url", call.store.url(path));
        data.addProperty("id", path.substring(path.lastIndexOf('/') + 1));
        data.addProperty("size", file.length);
        return Answers.ok(data);
    }

    private Object download(StandInServer.Call call) {
        byte[] file = call.store.upload(call.param("id"));
        return file == null ? Answers.error(404, "no such upload") : new StandInServer.Reply(200, "application/octet-stream", file);
    }

    /** The body, or its first file part (else its first part) when it is multipart/form-data. */
    static byte[] fileOf(StandInServer.Call call) {
        Map<String, byte[]> files = new LinkedHashMap<>();
        Map<String, byte[]> parts = formParts(call, files);
        if (parts == null) {
            return call.body;
        }
        Map<String, byte[]> from = files.isEmpty() ? parts : files;
        return from.isEmpty() ? new byte[0] : from.values().iterator().next();
    }

    /**
     * The parts of a multipart/form-data body by their names, in order; null when the body is not
     * multipart. The text parts (those without a file name) also join the request's params.
     */
    static Map<String, byte[]> formParts(StandInServer.Call call) {
        return formParts(call, new LinkedHashMap<>());
    }

    /** As {@link #formParts(StandInServer.Call)}, also putting the parts that carry a file name into files. */
    private static Map<String, byte[]> formParts(StandInServer.Call call, Map<String, byte[]> files) {
        String type = call.contentType == null ? "" : call.contentType;
        int b = type.indexOf("boundary=");
        if (!type.startsWith("multipart/") || b < 0) {
            return null;
        }
        String text = new String(call.body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(b + 9).replaceAll(";.*", "").replace("\"", "");
        Map<String, byte[]> parts = new LinkedHashMap<>();
        for (int at = text.indexOf(boundary); at >= 0; ) {
            int start = text.indexOf("\r\n\r\n", at);
            int end = text.indexOf("\r\n" + boundary, start);
            if (start < 0 || end < 0) {
                break;
            }
            String head = text.substring(at, start);
            Matcher matcher = PART_NAME.matcher(head);
            String name = matcher.find() ? matcher.group(1) : "";
            byte[] content = Arrays.copyOfRange(call.body, start + 4, end);
            parts.put(name, content);
            if (head.toLowerCase(Locale.ROOT).contains("filename=")) {
                files.put(name, content);
            } else {
                call.params.putIfAbsent(name, new String(content, StandardCharsets.UTF_8));
            }
            at = end + 2;
        }
        return parts;
    }

    static byte[] png(String name) {
        int rgb = name.hashCode() & 0xFFFFFF;
        int size = 32;
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < size; y++) {
                    z.write(0);
                    for (int x = 0; x < size; x++) {
                        z.write(rgb >> 16);
                        z.write(rgb >> 8);
                        z.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2)
                    .put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] head = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(head);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(head);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}

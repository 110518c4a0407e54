// Stand-in content servers: the upload token service and Qiniu's form upload (see StandInServer).
package stubs.server;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;

/**
 * The upload token answer that QiNiuUploadForSingleFile reads (QiniuConfigBean.data: zone, domain,
 * token, key, maxImageSide, maxFileSize), for GET or POST of v1/upload/token (uploadToken) and
 * v2/upload/token (uploadTokenV2) with app_id, file_type, time, sign, scene, source, file_size;
 * the sign is md5("UGC_Upload_Token." + app_id + file_type + scene + ":" + time), as the app makes
 * it. The zone is this server's form upload endpoint (qiniu/upload: multipart token, key, crc32,
 * file), which takes a token it gave out once, stores the file under the token's key and answers
 * Qiniu's {"key", "hash"}; the file is then served at domain + key. Limits come from the data
 * file's "upload" object (max_file_size, max_image_side).
 */
final class QiniuPart implements StandInServer.Part {
    private static final int BLOCK = 4 * 1024 * 1024;

    @Override
    public void register(StandInServer.Routes routes) {
        routes.add("*", "v1/upload/token", this::token);
        routes.add("*", "v2/upload/token", this::token);
        routes.add("POST", "qiniu/upload", this::upload);
        routes.add("GET", "qiniu/file/{key}", this::download);
    }

    private Object token(StandInServer.Call call) {
        String appId = call.param("app_id");
        String fileType = call.param("file_type");
        String scene = call.param("scene");
        String time = call.param("time");
        String sign = call.param("sign");
        if (appId == null || fileType == null || scene == null || time == null
                || !md5("UGC_Upload_Token." + appId + fileType + scene + ":" + time).equalsIgnoreCase(String.valueOf(sign))) {
            return Answers.error(403, "bad upload sign");
        }
        JsonObject limits = call.store.upload();
        long size = call.intParam(0, "file_size");
        if (limits.has("max_file_size") && !"image".equals(fileType) && size > limits.get("max_file_size").getAsLong()) {
            return Answers.error(413, "file too large");
        }
        String token = UUID.randomUUID().toString();
        String key = scene + "-" + fileType + "-" + token.substring(0, 8);
        call.store.addUploadToken(token, key);
        JsonObject data = new JsonObject();
        data.addProperty("zone", call.store.url("qiniu/upload"));
        data.addProperty("domain", call.store.url("qiniu/file/"));
        data.addProperty("token", token);
        data.addProperty("key", key);
        if (limits.has("max_file_size")) {
            data.addProperty("maxFileSize", limits.get("max_file_size").getAsLong());
        }
        if (limits.has("max_image_side")) {
            data.addProperty("maxImageSide", limits.get("max_image_side").getAsInt());
        }
        return Answers.ok(data);
    }

    /** Qiniu's form upload: errors are {"error": ...} with the HTTP status, as Qiniu answers them. */
    private Object upload(StandInServer.Call call) {
        Map<String, byte[]> parts = UploadPart.formParts(call);
        if (parts == null || !parts.containsKey("file") || !parts.containsKey("token")) {
            return qiniuError(400, "file or token not specified");
        }
        String key = call.store.takeUploadToken(new String(parts.get("token"), StandardCharsets.UTF_8));
        if (key == null) {
            return qiniuError(401, "bad token");
        }
        if (parts.containsKey("key") && !key.equals(new String(parts.get("key"), StandardCharsets.UTF_8))) {
            return qiniuError(403, "key doesn't match with scope");
        }
        byte[] file = parts.get("file");
        if (parts.containsKey("crc32")) {
            CRC32 crc = new CRC32();
            crc.update(file);
            if (!String.valueOf(crc.getValue()).equals(new String(parts.get("crc32"), StandardCharsets.UTF_8).trim())) {
                return qiniuError(406, "crc32 not match");
            }
        }
        call.store.putQiniuFile(key, file);
        JsonObject answer = new JsonObject();
        answer.addProperty("key", key);
        answer.addProperty("hash", etag(file));
        return answer;
    }

    private Object download(StandInServer.Call call) {
        byte[] file = call.store.qiniuFile(call.param("key"));
        return file == null ? qiniuError(404, "no such file or directory")
                : new StandInServer.Reply(200, "application/octet-stream", file);
    }

    private static StandInServer.Reply qiniuError(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return StandInServer.Reply.json(code, o.toString());
    }

    /** Qiniu's file hash: url-safe base64 of 0x16 + sha1 (one 4 MB block) or 0x96 + sha1 of the blocks' sha1s. */
    static String etag(byte[] file) {
        byte[] digest;
        byte prefix;
        if (file.length <= BLOCK) {
            digest = sha1(file);
            prefix = 0x16;
        } else {
            byte[] all = new byte[0];
            for (int from = 0; from < file.length; from += BLOCK) {
                byte[] one = sha1(Arrays.copyOfRange(file, from, Math.min(from + BLOCK, file.length)));
                all = Arrays.copyOf(all, all.length + one.length);
                System.arraycopy(one, 0, all, all.length - one.length, one.length);
            }
            digest = sha1(all);
            prefix = (byte) 0x96;
        }
        byte[] out = new byte[digest.length + 1];
        out[0] = prefix;
        System.arraycopy(digest, 0, out, 1, digest.length);
        return Base64.getUrlEncoder().encodeToString(out);
    }

    private static byte[] sha1(byte[] bytes) {
        return digest("SHA-1", bytes);
    }

    static String md5(String text) {
        return String.format("%032x", new BigInteger(1, digest("MD5", text.getBytes(StandardCharsets.UTF_8))));
    }

    private static byte[] digest(String algorithm, byte[] bytes) {
        try {
            return MessageDigest.getInstance(algorithm).digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

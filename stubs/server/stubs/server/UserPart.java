// Stand-in for the app's user-center server (login, SMS codes, register, profile, bind state):
// accounts are the data file's "users" plus those registered while the server runs.
package stubs.server;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import javax.crypto.Cipher;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The user endpoints of LoginApiInterface. A session token ("oauth_token") is handed out at login
 * and names the user in later requests. SMS codes are not sent anywhere: the last code issued for
 * a number is kept and {@link #sentCode} reads it, as a phone would show it.
 */
final class UserPart implements StandInServer.Part {
    private static final Map<String, String> SENT_CODES = new LinkedHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Accounts by mobile; filled from the data file on first use, then changed by requests. */
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    /**
     * At each start a new RSA key pair: the private key stays here, the public key (Base64 of its
     * X.509 encoding) goes to a temp file named by the property "wxhn.server.rsakey.file", which the
     * app's RSAUtilsV2 reads to encrypt the credentials the login screens send.
     */
    private final KeyPair rsa;

    UserPart() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048, RANDOM);
            rsa = generator.generateKeyPair();
            File file = File.createTempFile("wxhn-rsa-", ".pub");
            file.deleteOnExit();
            Files.write(file.toPath(), Base64.getEncoder().encode(rsa.getPublic().getEncoded()));
            System.setProperty("wxhn.server.rsakey.file", file.getPath());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * A credential parameter as the user typed it: builds that encrypt send the Base64 of the
     * RSA/ECB/PKCS1 ciphertext under this server's public key, which is decrypted here; a value that
     * is no such ciphertext (the Xhn build sends the typed text) is taken as it is.
     */
    private String plain(StandInServer.Call call, String name) {
        String value = call.param(name);
        if (value == null || value.length() < 300) {
            return value;
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return value;
        }
    }

    /** The last SMS code issued for the number, or null. */
    static synchronized String sentCode(String mobile) {
        return SENT_CODES.get(mobile);
    }

    @Override
    public void register(StandInServer.Routes routes) {
        routes.add("POST", "user/login", this::login);
        routes.add("POST", "user/sms", this::sendCode);
        routes.add("POST", "user/smslogin", this::smsLogin);
        routes.add("POST", "user/register", this::registerUser);
        routes.add("POST", "user/findpwd", this::findPassword);
        routes.add("POST", "user/bindphone", this::bindPhone);
        routes.add("POST", "user/verifymobile", this::verifyMobile);
        routes.add("POST", "user/sociallogin", this::socialLogin);
        // No operator gateway answers here, so no token names a number.
        routes.add("POST", "user/onekeylogin", call -> Answers.error(20010, "本机号码校验失败"));
        routes.add("GET", "user/info", call -> withUser(call, user -> Answers.ok(profile(user))));
        routes.add("GET", "user/sections", call -> {
            com.google.gson.JsonArray sections = new com.google.gson.JsonArray();
            call.store.list("personal_sections").forEach(section -> {
                JsonObject shown = call.store.absolute(section).getAsJsonObject();
                shown.getAsJsonArray("items").forEach(item -> item.getAsJsonObject()
                        .addProperty("url", call.store.url(ContentStore.str(item.getAsJsonObject(), "url"))));
                sections.add(shown);
            });
            JsonObject data = new JsonObject();
            data.add("sections", sections);
            return Answers.ok(data);
        });
        routes.add("GET", "user/bindinfo", call -> withUser(call, user -> Answers.ok(profile(user))));
        routes.add("POST", "user/modifypwd", call -> withUser(call, user -> {
            if (!ContentStore.str(user, "password").equals(plain(call, "oldpwd"))) {
                return Answers.error(20004, "原密码错误");
            }
            user.addProperty("password", plain(call, "newpwd"));
            return done("密码修改成功");
        }));
        routes.add("POST", "user/nickname", call -> withUser(call, user -> {
            user.addProperty("uname", call.param("uname"));
            return done("昵称修改成功");
        }));
        routes.add("POST", "user/avatar", call -> withUser(call, user -> {
            user.addProperty("photo", call.param("url"));
            JsonObject o = done("头像修改成功");
            o.addProperty("url", call.param("url"));
            o.addProperty("old_state_code", 1);
            return o;
        }));
        routes.add("POST", "user/logout", call -> withUser(call, user -> {
            call.store.addSession(call.param("oauth_token"), null);
            return done("已退出登录");
        }));
        routes.add("POST", "user/logoff", call -> withUser(call, user -> {
            users.values().remove(user);
            call.store.addSession(call.param("oauth_token"), null);
            return done("账号已注销");
        }));
        routes.add("POST", "user/checkbind", call -> withUser(call, user -> {
            JsonObject data = new JsonObject();
            data.addProperty("isBind", findBy("openid", call.param("uid")) != null ? 1 : 0);
            JsonObject o = Answers.ok(data);
            o.addProperty("message", "该账号已关联其他用户");
            return o;
        }));
        routes.add("POST", "user/bindaccount", call -> withUser(call, user -> {
            user.addProperty("openid", call.param("logintype"));
            return done("绑定成功");
        }));
        routes.add("GET", "user/home", this::homeInfo);
        routes.add("GET", "message/list", call -> withUser(call, user -> messages(call, user)));
        routes.add("GET", "message/my", call -> withUser(call, user -> myMessages(call, user)));
        routes.add("GET", "message/detail", call -> withUser(call, user -> myMessageDetail(call, user)));
        routes.add("POST", "message/read", call -> withUser(call, user -> {
            readMessages(call, user, call.param("id"));
            return done("已读");
        }));
        routes.add("GET", "v1/app/version", this::newestVersion);
        routes.add("POST", "user/unbind", call -> withUser(call, user -> {
            String type = call.param("logintype");
            user.addProperty("3".equals(type) ? "wechat" : "2".equals(type) ? "qq" : "sina", "0");
            return done("解绑成功");
        }));
    }

    private static JsonObject done(String message) {
        JsonObject o = Answers.ok(null);
        o.addProperty("message", message);
        return o;
    }

    private synchronized Map<String, JsonObject> users(ContentStore store) {
        if (users.isEmpty()) {
            for (JsonObject user : store.list("users")) {
                JsonObject copy = user.deepCopy();
                if (!copy.has("uname")) {
                    copy.addProperty("uname", ContentStore.str(user, "nickname"));
                }
                if (!copy.has("photo")) {
                    copy.addProperty("photo", store.url(ContentStore.str(user, "avatar")));
                }
                users.put(ContentStore.str(user, "mobile"), copy);
            }
        }
        return users;
    }

    private synchronized JsonObject findBy(String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject user : users.values()) {
            if (value.equals(ContentStore.str(user, key))) {
                return user;
            }
        }
        return null;
    }

    /** A known phone number or user name with its password gets a session. */
    private Object login(StandInServer.Call call) {
        String name = plain(call, "username");
        JsonObject user = users(call.store).get(name);
        if (user == null) {
            user = findBy("username", name);
        }
        if (user == null || !ContentStore.str(user, "password").equals(plain(call, "password"))) {
            return Answers.error(20005, "用户名或密码错误");
        }
        return session(call, user, "登录成功");
    }

    private static synchronized boolean takeCode(String mobile, String code) {
        if (mobile == null || code == null || !code.equals(SENT_CODES.get(mobile))) {
            return false;
        }
        SENT_CODES.remove(mobile);
        return true;
    }

    private Object sendCode(StandInServer.Call call) {
        String mobile = call.param("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return Answers.error(20006, "手机号格式不正确");
        }
        boolean taken = users(call.store).containsKey(mobile);
        if ("1".equals(call.param("type")) && taken) {
            return Answers.error(20007, "该手机号已注册");
        }
        if ("2".equals(call.param("type")) && !taken) {
            return Answers.error(20008, "该手机号未注册");
        }
        synchronized (UserPart.class) {
            SENT_CODES.put(mobile, String.format("%06d", RANDOM.nextInt(1000000)));
        }
        return done("验证码已发送");
    }

    /** A right code logs the number in, creating its account on first use. */
    private Object smsLogin(StandInServer.Call call) {
        String mobile = plain(call, "mobile");
        if (!takeCode(mobile, plain(call, "code"))) {
            return Answers.error(20009, "验证码错误");
        }
        JsonObject user = users(call.store).get(mobile);
        if (user == null) {
            user = newUser(mobile, "");
        }
        return session(call, user, "登录成功");
    }

    private Object registerUser(StandInServer.Call call) {
        String mobile = plain(call, "mobile");
        if (users(call.store).containsKey(mobile)) {
            return Answers.error(20007, "该手机号已注册");
        }
        if (!takeCode(mobile, plain(call, "code"))) {
            return Answers.error(20009, "验证码错误");
        }
        return session(call, newUser(mobile, plain(call, "password")), "注册成功");
    }

    private Object findPassword(StandInServer.Call call) {
        String mobile = plain(call, "mobile");
        JsonObject user = users(call.store).get(mobile);
        if (user == null) {
            return Answers.error(20008, "该手机号未注册");
        }
        if (!takeCode(mobile, plain(call, "code"))) {
            return Answers.error(20009, "验证码错误");
        }
        user.addProperty("password", plain(call, "password"));
        return done("密码重置成功");
    }

    private Object verifyMobile(StandInServer.Call call) {
        JsonObject data = new JsonObject();
        data.addProperty("state", users(call.store).containsKey(call.param("mobile")) ? 1 : 0);
        return Answers.ok(data);
    }

    /** A platform account logs in when a user is tied to its openid; else it must bind a phone. */
    private Object socialLogin(StandInServer.Call call) {
        users(call.store);
        JsonObject user = findBy("openid", call.param("openid"));
        if (user == null) {
            return Answers.error(20003, "请先绑定手机号");
        }
        return session(call, user, "登录成功");
    }

    private Object bindPhone(StandInServer.Call call) {
        String mobile = call.param("mobile");
        if (!takeCode(mobile, call.param("code"))) {
            return Answers.error(20009, "验证码错误");
        }
        JsonObject user = users(call.store).get(mobile);
        JsonObject self = call.store.session(call.param("oauth_token"));
        if (user == null && self != null) {
            // a signed-in user without a phone (the account page's 绑定手机号) binds it to that account
            users.remove(ContentStore.str(self, "mobile"));
            self.addProperty("mobile", mobile);
            users.put(mobile, self);
            user = self;
        }
        if (user == null) {
            user = newUser(mobile, "");
            user.addProperty("uname", call.param("screen_name"));
            user.addProperty("photo", call.param("profile_image_url"));
        }
        user.addProperty("openid", call.param("openid"));
        return session(call, user, "绑定成功");
    }

    private synchronized JsonObject newUser(String mobile, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("uid", String.valueOf(100000 + users.size() + 1));
        user.addProperty("username", mobile);
        user.addProperty("uname", "用户" + mobile.substring(mobile.length() - 4));
        user.addProperty("mobile", mobile);
        user.addProperty("password", password);
        user.addProperty("photo", "");
        user.addProperty("regtime", String.valueOf(System.currentTimeMillis() / 1000));
        users.put(mobile, user);
        return user;
    }

    private Object session(StandInServer.Call call, JsonObject user, String message) {
        String token = UUID.randomUUID().toString();
        call.store.addSession(token, user);
        JsonObject data = profile(user);
        // the login answer's "username" is the name shown for the user (the app keeps it as nickname)
        data.addProperty("username", ContentStore.str(user, "uname"));
        data.addProperty("auth", token);
        JsonObject o = Answers.ok(data);
        o.addProperty("message", message);
        return o;
    }

    /** The user as the app reads it (never the password); bind flags "1" = bound. */
    private static JsonObject profile(JsonObject user) {
        JsonObject data = new JsonObject();
        for (String key : new String[]{"uid", "username", "uname", "mobile", "photo", "regtime"}) {
            data.addProperty(key, ContentStore.str(user, key));
        }
        data.addProperty("nickname", ContentStore.str(user, "uname"));
        data.addProperty("dateline", ContentStore.str(user, "regtime"));
        for (String key : new String[]{"wechat", "qq", "sina"}) {
            data.addProperty(key, "1".equals(ContentStore.str(user, key)) ? "1" : "0");
        }
        return data;
    }

    /** The home-page header of the user uid (the session's user without one). */
    private Object homeInfo(StandInServer.Call call) {
        users(call.store);
        JsonObject user = call.param("uid") != null ? findBy("uid", call.param("uid"))
                : call.store.session(call.param("oauth_token"));
        if (user == null) {
            return Answers.error(20002, "用户不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("uid", ContentStore.str(user, "uid"));
        data.addProperty("avatar", ContentStore.str(user, "photo"));
        data.addProperty("nickname", ContentStore.str(user, "uname"));
        data.addProperty("info", ContentStore.str(user, "info"));
        data.addProperty("signature", ContentStore.str(user, "signature"));
        return Answers.ok(data);
    }

    /** The newest of the released versions of the data file ("app_versions", by version_code). */
    private Object newestVersion(StandInServer.Call call) {
        JsonObject newest = null;
        for (JsonObject v : call.store.list("app_versions")) {
            if (newest == null || v.get("version_code").getAsLong() > newest.get("version_code").getAsLong()) {
                newest = v;
            }
        }
        if (newest == null) {
            return Answers.error(20012, "暂无版本信息");
        }
        JsonObject data = newest.deepCopy();
        data.addProperty("download_url", call.store.url(ContentStore.str(newest, "download_url")));
        return Answers.ok(data);
    }

    /** Read message ids of each user, by uid. */
    private final Map<String, java.util.Set<String>> readIds = new LinkedHashMap<>();

    private boolean isRead(JsonObject user, String id) {
        return readIds.getOrDefault(ContentStore.str(user, "uid"), java.util.Set.of()).contains(id);
    }

    /** Marks the message id, or every message of the type id, read for the user. */
    private void readMessages(StandInServer.Call call, JsonObject user, String id) {
        java.util.Set<String> ids = readIds.computeIfAbsent(ContentStore.str(user, "uid"), k -> new java.util.HashSet<>());
        for (JsonObject m : call.store.list("messages")) {
            if (ContentStore.str(m, "id").equals(id) || ContentStore.str(m, "type_id").equals(id)) {
                ids.add(ContentStore.str(m, "id"));
            }
        }
    }

    /** The messages of the kind for the user (uid "" = everyone), newest first, 20 a page. */
    private java.util.List<JsonObject> messagesOf(StandInServer.Call call, JsonObject user, String kind) {
        String uid = ContentStore.str(user, "uid");
        return ContentStore.filter(call.store.list("messages"), m -> ContentStore.str(m, "kind").equals(kind)
                && (ContentStore.str(m, "uid").isEmpty() || ContentStore.str(m, "uid").equals(uid)));
    }

    private Object messages(StandInServer.Call call, JsonObject user) {
        String typeId = call.param("type_id");
        com.google.gson.JsonArray data = new com.google.gson.JsonArray();
        java.util.List<JsonObject> all = ContentStore.filter(messagesOf(call, user, call.param("kind")),
                m -> typeId == null || typeId.equals(ContentStore.str(m, "type_id")));
        for (JsonObject m : ContentStore.page(all, call.intParam(1, "page"), 20)) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id", "title", "content", "type_name", "create_time", "jump_url"}) {
                item.addProperty(key, ContentStore.str(m, key));
            }
            item.addProperty("pic", call.store.url(ContentStore.str(m, "pic")));
            item.addProperty("status", isRead(user, ContentStore.str(m, "id")) ? "1" : "0");
            data.add(item);
        }
        return Answers.ok(data);
    }

    /** A message as the old "my messages" list reads it; Content only with the detail. */
    private JsonObject myMessage(JsonObject user, JsonObject m, boolean withContent) {
        JsonObject item = new JsonObject();
        item.addProperty("ID", ContentStore.str(m, "id"));
        item.addProperty("Title", ContentStore.str(m, "title"));
        item.addProperty("Content", withContent ? ContentStore.str(m, "content") : "");
        item.addProperty("Addtime", m.has("addtime") ? m.get("addtime").getAsLong() : 0);
        item.addProperty("IsRead", isRead(user, ContentStore.str(m, "id")) ? 1 : 0);
        item.addProperty("Type", m.has("type") ? m.get("type").getAsInt() : 0);
        item.addProperty("NewsID", m.has("news_id") ? m.get("news_id").getAsInt() : 0);
        item.addProperty("PostID", m.has("post_id") ? m.get("post_id").getAsInt() : 0);
        return item;
    }

    private Object myMessages(StandInServer.Call call, JsonObject user) {
        com.google.gson.JsonArray data = new com.google.gson.JsonArray();
        for (JsonObject m : ContentStore.page(messagesOf(call, user, "my"), call.intParam(0, "page") + 1, call.intParam(20, "size"))) {
            data.add(myMessage(user, m, false));
        }
        return Answers.ok(data);
    }

    /** One message with its content; reading it marks it read. */
    private Object myMessageDetail(StandInServer.Call call, JsonObject user) {
        for (JsonObject m : messagesOf(call, user, "my")) {
            if (ContentStore.str(m, "id").equals(call.param("id"))) {
                readMessages(call, user, call.param("id"));
                JsonObject o = Answers.ok(null);
                o.add("detail", myMessage(user, m, true));
                return o;
            }
        }
        return Answers.error(20011, "消息不存在");
    }

    private interface UserRoute {
        Object handle(JsonObject user);
    }

    /** The session's user, or error 20001 (user no longer valid) without one. */
    private Object withUser(StandInServer.Call call, UserRoute route) {
        JsonObject user = call.store.session(call.param("oauth_token"));
        if (user == null) {
            return Answers.error(20001, "用户信息已失效，请重新登录");
        }
        synchronized (this) {
            return route.handle(user);
        }
    }
}

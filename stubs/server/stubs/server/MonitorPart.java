// Stand-in content servers: the receiver of the app's SM2-encrypted monitor events, logs and error
// reports (see StandInServer).
package stubs.server;

import cn.hutool.crypto.SmUtil;
import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.crypto.asymmetric.SM2;

import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.util.encoders.Hex;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * At each start a new SM2 key pair: the private key stays here, the public key (the uncompressed
 * point as hex, which hutool's SmUtil.sm2(null, key) reads) goes to a temp file that the native
 * library's stand-in (Jni.pKeyFromJNI) reads. The app sends its events (MonitorActionUtil.addAction),
 * log batches (ZhongXuanBuDataInstance.uploadLog) and API error reports (ApiErrorService) as the
 * hex of the C1C3C2 ciphertext; they are decrypted and stored as the JSON the app encrypted.
 * Routes: POST {version}/monitor/action, {version}/monitor/log, feedback/error.
 */
final class MonitorPart implements StandInServer.Part {
    private final SM2 sm2 = SmUtil.sm2().setMode(SM2Engine.Mode.C1C3C2);
    final File publicKeyFile;

    MonitorPart() throws IOException {
        publicKeyFile = File.createTempFile("wxhn-sm2-", ".pub");
        publicKeyFile.deleteOnExit();
        Files.write(publicKeyFile.toPath(), Hex.toHexString(sm2.getQ(false)).getBytes(StandardCharsets.US_ASCII));
    }

    @Override
    public void register(StandInServer.Routes routes) {
        routes.add("POST", "{version}/monitor/action", this::receive);
        routes.add("POST", "{version}/monitor/log", this::receive);
        routes.add("POST", "feedback/error", this::receive);
    }

    private Object receive(StandInServer.Call call) {
        String json;
        try {
            byte[] cipher = Hex.decode(new String(call.body, StandardCharsets.US_ASCII).trim());
            json = new String(sm2.decrypt(cipher, KeyType.PrivateKey), StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            return Answers.error(400, "undecryptable report");
        }
        call.store.addEvent(json);
        return Answers.ok(null);
    }
}

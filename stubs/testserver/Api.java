// Stand-in for the transport of the app's middleware and VOD servers (test server, PROTOCOL.md §1-2): framing and identities.
package testserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import quavebex.sk.apicomunication.hash.MD5;
import quavebex.sk.apicomunication.hash.SHA_256;
import sk.quavebex.tvklan.io.RequestHandler;

/**
 * POST .../api.php?id=ID, request and reply framed as io/RequestHandler frames them (IV,
 * AES-256-CBC, zlib) under the key of one of the identities known for that ID.
 */
class Api {

    /** One key the server knows for a request ID; kind is register, device, user, vod_master or vod. */
    record Identity(String kind, String name, SecretKeySpec key) { }

    /** A decrypted request and the identity it came under. */
    record Call(Identity who, JSONObject req) {
        /** Whose entitlements and addons apply: "user:<login>" for a user, else kind:name. */
        String principal() {
            return who.kind + ":" + who.name;
        }

        boolean anonymous() {
            return !principal().startsWith("user:");
        }
    }

    interface Fn {
        JSONObject apply(Call c) throws Exception;
    }

    record Reply(int status, String type, byte[] body) { }

    // The app's salts and register credentials, read from the app's class so both always agree.
    static final String HP = constant("HASH_SALT_PREFIX"), HS = constant("HASH_SALT_SUFFIX"), MP = constant("MD5_SALT_PREFIX");
    private static final SecureRandom RANDOM = new SecureRandom();

    final Map<String, List<Identity>> identities = new ConcurrentHashMap<>();
    final Map<String, Fn> functions = new HashMap<>();

    Api() {
        add("register", "#register", constant("LOGIN"), constant("PASSWORD"));
    }

    private static String constant(String field) {
        try {
            Field f = RequestHandler.class.getDeclaredField(field);
            f.setAccessible(true);
            return (String) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static String id(String idKey) {
        return SHA_256.getHashString(HP + idKey + HS);
    }

    static SecretKeySpec key(String password) {
        try {
            byte[] seed = SHA_256.getHashString(HP + password + HS).getBytes(StandardCharsets.US_ASCII);
            return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(seed), "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The key of a device as RequestHandler(url, deviceId, tag) derives it. */
    static SecretKeySpec deviceKey(String deviceId) {
        return key(MD5.getHashString(MP + deviceId));
    }

    /** Accepts requests under (idKey, password) from now on; the same key is not added twice. */
    void add(String kind, String name, String idKey, String password) {
        Identity identity = new Identity(kind, name, key(password));
        List<Identity> list = identities.computeIfAbsent(id(idKey), k -> new CopyOnWriteArrayList<>());
        if (!list.contains(identity)) {
            list.add(identity);
        }
    }

    void addDevice(String deviceId) {
        add("device", deviceId, deviceId, MD5.getHashString(MP + deviceId));
    }

    /** IV ‖ AES-CBC(zlib(plain)). */
    static byte[] seal(SecretKeySpec key, byte[] plain) throws GeneralSecurityException, IOException {
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(zipped)) {
            deflater.write(plain);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(iv);
        out.write(cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(zipped.toByteArray()));
        return out.toByteArray();
    }

    static byte[] open(SecretKeySpec key, byte[] body) throws GeneralSecurityException, IOException {
        byte[] zipped = cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(body, 16)).doFinal(body, 16, body.length - 16);
        return new InflaterInputStream(new ByteArrayInputStream(zipped)).readAllBytes();
    }

    private static Cipher cipher(int mode, SecretKeySpec key, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, key, new IvParameterSpec(iv));
        return cipher;
    }

    /**
     * Tries each key known for the ID; the first that yields a JSON object wins, a VOD identity for
     * Vod* functions only. 404 for an unknown ID or function, 400 when no key opens the body.
     */
    Reply handle(String id, byte[] body, TestServer server) throws Exception {
        List<Identity> candidates = identities.getOrDefault(id, List.of());
        for (Identity who : candidates) {
            JSONObject req;
            try {
                req = new JSONObject(new String(open(who.key, body), StandardCharsets.UTF_8));
            } catch (Exception wrongKey) {
                continue;
            }
            String function = req.optString("function");
            if (who.kind.startsWith("vod") && !function.startsWith("Vod")) {
                continue;
            }
            server.log(function, req);
            Fn fn = functions.get(function);
            if (fn == null) {
                return new Reply(404, "text/plain", new byte[0]);
            }
            JSONObject reply;
            synchronized (server.store) {
                reply = fn.apply(new Call(who, req));
            }
            return new Reply(200, "application/octet-stream", seal(who.key, reply.toString().getBytes(StandardCharsets.UTF_8)));
        }
        return new Reply(candidates.isEmpty() ? 404 : 400, "text/plain", new byte[0]);
    }
}

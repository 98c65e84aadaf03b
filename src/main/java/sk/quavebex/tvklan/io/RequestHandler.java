/*
 * Sends a JSON request to the server's api.php endpoint and returns the decoded JSON reply,
 * deflated and AES/CBC encrypted in both directions. The constructors derive two values once and
 * reuse them for every call. The first is the endpoint URL, whose id parameter is a salted SHA-256
 * hash of an identification key. The second is the AES key, taken from a salted hash of a
 * password. handleRequest writes a random 16-byte IV followed by the compressed, encrypted JSON,
 * and getDataInputStream undoes the same layering on the reply. handleRequestResponseData wraps
 * the result with the URL and HTTP status.
 */
package sk.quavebex.tvklan.io;

import android.util.Log;

import quavebex.sk.apicomunication.hash.MD5;
import quavebex.sk.apicomunication.hash.SHA_256;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import sk.quavebex.tvklan.data.ResponseData;

public class RequestHandler {

	private static final String HASH_SALT_PREFIX = "YOUR_HASH_SALT_PREFIX";
	private static final String HASH_SALT_SUFFIX = "YOUR_HASH_SALT_SUFFIX";

	private static final String MD5_SALT_PREFIX = "YOUR_MD5_SALT_PREFIX";

	private static final String LOGIN = "#register";
	private static final String PASSWORD = "YOUR_REGISTER_PASSWORD";
	private String TAG;

	private boolean isHttps = false;

	private URL apiUrl;
	private SecretKeySpec key;

	private String debugUrlApi = "";
	private int debugResponseCode = 0;

	private int urlResponseCode = -1;
	private boolean debug = false;

	/**
	 * The MAC address serves as the identification key, and the password is the MD5 hash of the
	 * salted MAC.
	 */
	public RequestHandler(String aServerURL, String macAddress, String tag) {
		this(aServerURL, macAddress, MD5.getHashString(MD5_SALT_PREFIX + macAddress), tag);
	}

	public RequestHandler(String aServerURL, String anIdentificationKey, String aPassword, String tag) {
		TAG = tag;
		try {
			if (aServerURL.contains("http://")) {
				apiUrl = new URL(aServerURL + "/api.php?id=" + SHA_256.getHashString(HASH_SALT_PREFIX + anIdentificationKey + HASH_SALT_SUFFIX));
			} else if (aServerURL.contains("https://")){
				isHttps = true;
				apiUrl = new URL(aServerURL + "/api.php?id=" + SHA_256.getHashString(HASH_SALT_PREFIX + anIdentificationKey + HASH_SALT_SUFFIX));
			} else {
				apiUrl = new URL("http://" + aServerURL + "/api.php?id=" + SHA_256.getHashString(HASH_SALT_PREFIX + anIdentificationKey + HASH_SALT_SUFFIX));
			}
			// The key is the 32-byte SHA-256 digest of the hex-style hash string, so the cipher
			// runs AES with a 256-bit key.
			String encryptionKeyString = SHA_256.getHashString(HASH_SALT_PREFIX + aPassword + HASH_SALT_SUFFIX);
			MessageDigest sha_256 = MessageDigest.getInstance("SHA256");
			byte[] key32 = sha_256.digest(encryptionKeyString.getBytes());
			key = new SecretKeySpec(key32, "AES");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the class's fixed register login and password.
	 */
	public RequestHandler(String aServerURL, String tag) {
		this(aServerURL, LOGIN, PASSWORD, tag);
	}

	private SecretKeySpec getKey() {
		return key;
	}

	public JSONObject handleRequest(JSONObject jsonObject) throws IOException {

		HttpURLConnection conn = null;
		try {
			if (isHttps) {
				conn = (HttpsURLConnection) apiUrl.openConnection();
			} else {
				conn = (HttpURLConnection) apiUrl.openConnection();
			}
			debugUrlApi = apiUrl.toString();
			conn.setDoOutput(true);
			conn.setConnectTimeout(8000);
			conn.setReadTimeout(8000);
			// An object without a device key raises IllegalArgumentException. This is not caught
			// here and reaches the caller.
			if (!jsonObject.has("device")) throw new IllegalArgumentException();

			if (debug)
				Log.d(TAG, "Request Json: " + apiUrl.toString() + jsonObject.toString());
			// Each request gets a new random IV, written unencrypted ahead of the ciphertext so
			// the receiver can start decryption with it.
			byte[] IV = new byte[16];
			SecureRandom random = new SecureRandom();
			random.nextBytes(IV);

			BufferedOutputStream bos = new BufferedOutputStream(conn.getOutputStream());

			bos.write(IV);

			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, getKey(), new IvParameterSpec(IV));
			// The layers run in this order: JSON bytes are deflated, then encrypted, then
			// buffered. Closing the deflater finishes compression and writes the final padded
			// cipher block. It also closes the connection's output stream, and all of this must
			// happen before the response is requested.
			CipherOutputStream cipherOutputStream = new CipherOutputStream(bos, cipher);
			DeflaterOutputStream deflaterOutputStream = new DeflaterOutputStream(cipherOutputStream);

			deflaterOutputStream.write(jsonObject.toString().getBytes());
			deflaterOutputStream.close();

			// Sends the request and waits for the HTTP status. For an error status, getInputStream
			// then throws IOException, which this method passes on.
			debugResponseCode = conn.getResponseCode();

			InputStream inp = getDataInputStream(conn.getInputStream());

			// If the reply cannot be decrypted or parsed, convertStreamToString yields "" or bad
			// text. The JSONException that follows is caught below, and the method returns null.
			return new JSONObject(convertStreamToString(inp, conn));

		} catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException | JSONException | InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		} finally {
			if (conn != null) conn.disconnect();
		}
		return null;
	}

	/**
	 * The debug fields are cleared first, so a failure before the connection opens reports an
	 * empty URL and code 0. Any exception, including IOException, becomes a ResponseData with null
	 * JSON.
	 */
	public ResponseData handleRequestResponseData(JSONObject jsonObject) throws IOException {
		try {
			debugUrlApi = "";
			debugResponseCode = 0;

			JSONObject json = handleRequest(jsonObject);
			return new ResponseData(debugUrlApi, debugResponseCode, json);
		} catch (Exception e) {
			return new ResponseData(debugUrlApi, debugResponseCode, null);
		}
	}

	/**
	 * Lines are appended with no separator, dropping line breaks. Any read failure is logged and
	 * returns an empty string.
	 */
	private String convertStreamToString(InputStream is, HttpURLConnection conn) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));

			StringBuilder sb = new StringBuilder();

			String line;

			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}

			is.close();
			conn.disconnect();
			if (debug)
				Log.i(TAG, "Response Json: " + sb.toString());

			return sb.toString();
		} catch (Exception e) {
			Log.e(TAG, "Failed to read response", e);
			return "";
		}
	}

	/**
	 * Reads exactly 16 IV bytes from the start of the reply and returns a stream that decrypts and
	 * then inflates the rest. Returns null if the IV cannot be read or the cipher cannot be set
	 * up.
	 */
	InputStream getDataInputStream(InputStream inStream) {
		byte[] inputIv = new byte[16];
		try {
			new DataInputStream(inStream).readFully(inputIv);

			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, getKey(), new IvParameterSpec(inputIv));
			CipherInputStream cs = new CipherInputStream(inStream, cipher);
			InflaterInputStream inflaterInputStream = new InflaterInputStream(cs);

			return inflaterInputStream;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * When enabled, the request URL and JSON and the response text are logged under TAG.
	 */
	public void setDebug(boolean aDebug) {
		debug = aDebug;
	}
}

package quavebex.sk.apicomunication.hash;

/** MD5 of the UTF-8 text, as lowercase hex (the device's API password). */
public class MD5 {

    public static String getHashString(String text) {
        return SHA_256.hex("MD5", text);
    }
}

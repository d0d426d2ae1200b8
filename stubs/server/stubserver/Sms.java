// Part of the server stand-in (stubs/server): the SMS gateway's stand-in (codes are printed, not sent).
package stubserver;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/** One code per phone and type ("register", "forgetpass"...), printed as "[sms] <phone> <type> <code>". */
public final class Sms {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String> CODES = new HashMap<>();
    private static final Map<String, String> LAST = new HashMap<>();

    private Sms() {
    }

    /** Makes a new 6-digit code for phone+type (replacing the old one), prints it and returns it. */
    public static synchronized String send(String phone, String type) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.put(phone + "|" + type, code);
        LAST.put(phone, code);
        System.out.println("[sms] " + phone + " " + type + " " + code);
        return code;
    }

    /** Whether code is the one last sent to phone for type. */
    public static synchronized boolean check(String phone, String type, String code) {
        String sent = CODES.get(phone + "|" + type);
        return sent != null && code != null && sent.equals(code.trim());
    }

    /** Forgets the code for phone+type (call it once the code has been used). */
    public static synchronized void clear(String phone, String type) {
        CODES.remove(phone + "|" + type);
    }

    /** The last code sent to phone, whatever its type (for tests), or null. */
    public static synchronized String last(String phone) {
        return LAST.get(phone);
    }
}

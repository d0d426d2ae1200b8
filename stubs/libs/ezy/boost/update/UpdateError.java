// Stand-in for the update checker ezy.boost.update (UpdateError): why a check offered no update.
package ezy.boost.update;

public class UpdateError extends Throwable {

    /** The server's version is not newer (the parser said hasUpdate = false). */
    public static final int UPDATE_NO_NEWER = 1001;
    /** setWifiOnly(true) and the device is not on Wi-Fi. */
    public static final int CHECK_NO_WIFI = 2002;
    /** The request failed: no connection, timeout. */
    public static final int CHECK_NETWORK_IO = 2004;
    /** The server answered with a status other than 2xx. */
    public static final int CHECK_HTTP_STATUS = 2005;
    /** The caller's parser threw. */
    public static final int CHECK_PARSE = 2006;

    public final int code;

    public UpdateError(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    @Override
    public String toString() {
        return "UpdateError " + code + ": " + getMessage();
    }
}

// Stand-in for the update checker ezy.boost.update (UpdateAgent, a fork with IPer): runs one check.
// The URL is fetched with an empty form POST through okhttp3 on a background thread; the answer is
// parsed by the caller's parser on the main thread; a newer version shows an AlertDialog with the
// caller's view, and its confirm button calls IPer.permission(), where the caller installs.
package ezy.boost.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateAgent {

    public interface InfoParser {
        UpdateInfo parse(String source) throws Exception;
    }

    /** The fork's hook: permission() is called to install, getAlertDialogView() gives the dialog body. */
    public interface IPer {
        void permission();

        View getAlertDialogView();
    }

    public interface OnFailureListener {
        void onFailure(UpdateError error);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    /** The update last offered to the user, for UpdateManager.install. */
    static volatile UpdateInfo lastOffered;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    String url;
    boolean manual;
    boolean wifiOnly;
    InfoParser parser;
    IPer per;
    OnFailureListener onFailure;

    UpdateAgent(Context context) {
        this.context = context;
    }

    @SuppressWarnings("deprecation")
    void check() {
        if (wifiOnly) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
            if (network == null || network.getType() != ConnectivityManager.TYPE_WIFI) {
                fail(UpdateError.CHECK_NO_WIFI, "not on Wi-Fi", null);
                return;
            }
        }
        Request request = new Request.Builder().url(url)
                .header("Accept", "application/json")
                .post(new FormBody.Builder().build())
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> fail(UpdateError.CHECK_NETWORK_IO, e.toString(), e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    final int status = response.code();
                    final String body = response.body() == null ? "" : response.body().string();
                    main.post(() -> {
                        if (status < 200 || status >= 300) {
                            fail(UpdateError.CHECK_HTTP_STATUS, "HTTP " + status, null);
                        } else {
                            onAnswer(body);
                        }
                    });
                } catch (IOException e) {
                    main.post(() -> fail(UpdateError.CHECK_NETWORK_IO, e.toString(), e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private void onAnswer(String body) {
        UpdateInfo info;
        try {
            info = parser.parse(body);
        } catch (Exception e) {
            fail(UpdateError.CHECK_PARSE, e.toString(), e);
            return;
        }
        if (info == null || !info.hasUpdate) {
            fail(UpdateError.UPDATE_NO_NEWER, "no newer version", null);
            return;
        }
        lastOffered = info;
        if (info.isSilent) {
            if (per != null) per.permission();
        } else {
            prompt(info);
        }
    }

    private void prompt(UpdateInfo info) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + (info.versionName == null ? "" : info.versionName))
                .setMessage(info.updateContent)
                .setCancelable(!info.isForce)
                .setPositiveButton("立即更新", (dialog, which) -> {
                    if (per != null) per.permission();
                });
        View view = per == null ? null : per.getAlertDialogView();
        if (view != null) builder.setView(view);
        if (!info.isForce) builder.setNegativeButton("以后再说", null);
        builder.show();
    }

    private void fail(int code, String message, Throwable cause) {
        if (manual && onFailure != null) onFailure.onFailure(new UpdateError(code, message, cause));
    }
}

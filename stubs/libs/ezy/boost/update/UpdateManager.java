// Stand-in for the update checker ezy.boost.update (UpdateManager): builds a check from the
// caller's settings, and install() hands the last offered update's URL to the system.
package ezy.boost.update;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UpdateManager {

    private UpdateManager() {
    }

    public static Builder create(Context context) {
        return new Builder(context);
    }

    /**
     * Nothing is downloaded here, so installing means opening the URL of the update last offered
     * (UpdateInfo.url) with ACTION_VIEW, for the browser or download manager to fetch.
     */
    public static void install(Context context) {
        UpdateInfo info = UpdateAgent.lastOffered;
        if (info == null || info.url == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app can open it.
        }
    }

    public static class Builder {
        private final UpdateAgent agent;

        Builder(Context context) {
            agent = new UpdateAgent(context);
        }

        public Builder setUrl(String url) {
            agent.url = url;
            return this;
        }

        /** A manual check (the user asked) reports every failure; an automatic one stays silent. */
        public Builder setManual(boolean manual) {
            agent.manual = manual;
            return this;
        }

        /** Id of the download notification; nothing is downloaded here, so it is not needed. */
        public Builder setNotifyId(int notifyId) {
            return this;
        }

        public Builder setWifiOnly(boolean wifiOnly) {
            agent.wifiOnly = wifiOnly;
            return this;
        }

        public Builder setParser(UpdateAgent.InfoParser parser) {
            agent.parser = parser;
            return this;
        }

        public Builder setPer(UpdateAgent.IPer per) {
            agent.per = per;
            return this;
        }

        public Builder setOnFailure(UpdateAgent.OnFailureListener onFailure) {
            agent.onFailure = onFailure;
            return this;
        }

        public void check() {
            agent.check();
        }
    }
}

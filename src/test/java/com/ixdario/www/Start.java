package com.ixdario.www;

import android.app.Activity;
import android.content.Intent;

import com.ixdario.www.module.login.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: `mvn -q test -Dtest=Start` runs the server stand-in, then the launcher under
 * Robolectric, and prints the screen that shows. -Dscreen=CLASS starts that screen by its class
 * instead, as the host does for screens no other screen opens; -Dextras=k=v,k=v gives its extras.
 */
public class Start extends AppTestBase {

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen", "");
        Activity a;
        if (screen.isEmpty()) {
            Activity splash = start(SplashActivity.class);
            Intent next = nextStarted(splash);
            a = next == null ? splash : follow(next);
        } else {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), Class.forName(screen));
            for (String kv : System.getProperty("extras", "").split(",")) {
                if (kv.contains("=")) i.putExtra(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
            }
            a = follow(i);
        }
        waitFor(() -> true);
        Thread.sleep(500);
        waitFor(() -> true);
        System.out.println("== screen: " + a.getClass().getName());
        System.out.print(texts(a.getWindow().getDecorView()));
    }
}

package com.belmerel.kdating;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

import stubserver.StubServer;

/** Starts the stub servers once for the test JVM and gives the app what a device would. */
public abstract class AppTestBase {
    protected static StubServer server;

    @Before
    public void setUpHost() throws IOException {
        synchronized (AppTestBase.class) {
            if (server == null) server = StubServer.start();
        }
        Application app = RuntimeEnvironment.getApplication();
        // A device's package has its signing certificate; Robolectric's has none.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3, 4})};
    }

    /** Runs the main looper until the app's network answers and posted work have arrived. */
    protected static void waitForApp(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }
}

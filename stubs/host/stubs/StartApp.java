/*
 * Host-side start of the app as its users start it: the launcher activity that the manifest names,
 * under Robolectric (the app's Android host), with the stand-ins of stubs/ running. Prints how the
 * start ended. Run `mvn -q test-compile exec:exec@start`.
 */
package stubs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    // A system property, as the test runs in Robolectric's own class loader while the hook runs outside it.
    private static final String STAGE = "hypersonic.start.stage";

    public static void main(String[] args) {
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            String stage = System.getProperty(STAGE, "before the launcher started");
            if (!stage.equals("done")) {
                System.out.println("The app ended itself (System.exit) " + stage + ".");
            }
        }));
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(failure -> System.out.println("The start failed: " + failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Stubs stubs = Stubs.start();
        AndroidKeyStoreProvider.install();
        ContentProviders.install();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        String launcher = launch.getComponent().getClassName();
        System.out.println("Stand-ins at " + stubs.base() + "; starting the launcher " + launcher);
        System.setProperty(STAGE, "while " + launcher + " started (its integrity check refused: the hashes and keys it checks are hidden)");
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(launcher), launch).setup().get();
        ShadowLooper.idleMainLooper();
        System.setProperty(STAGE, "done");
        System.out.println(launcher + " is running; finishing: " + activity.isFinishing());
        stubs.stop();
    }
}

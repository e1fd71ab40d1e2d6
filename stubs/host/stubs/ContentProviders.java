/*
 * Host-side stand-in for the start of the app's content providers: Android creates every provider that
 * the manifest declares before the app runs, Robolectric only when one is first asked for. Installed by
 * the tests and the start only, never by the app.
 */
package stubs;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.RuntimeEnvironment;

public final class ContentProviders {

    private ContentProviders() {
    }

    /** Asks for each provider of the manifest once, so that Robolectric creates it. */
    public static void install() throws PackageManager.NameNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers) {
            try (ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(provider.authority)) {
                // created on being asked for
            }
        }
    }
}

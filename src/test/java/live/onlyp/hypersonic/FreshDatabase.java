/*
 * Clears DatabaseClient's static mInstance through reflection, so the next getInstance builds a
 * database for the current test's application; open does both steps and returns that database.
 */
package live.onlyp.hypersonic;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import live.onlyp.hypersonic.db.AppDatabase;
import live.onlyp.hypersonic.db.DatabaseClient;

/** DatabaseClient keeps one instance per JVM, but each test has a new application: each test opens its own. */
public final class FreshDatabase {

    private FreshDatabase() {
    }

    public static void forget() throws Exception {
        Field instance = DatabaseClient.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // The field is static, so the target object is null, and setting it to null drops the old
        // client.
        instance.set(null, null);
    }

    public static AppDatabase open() throws Exception {
        forget();
        return DatabaseClient.getInstance(RuntimeEnvironment.getApplication()).getAppDatabase();
    }
}

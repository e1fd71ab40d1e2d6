/*
 * Builds the version page through setup, which runs create, start and resume, and checks that its
 * version label reads 2.3.
 */
package live.onlyp.hypersonic;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import live.onlyp.atmpsdt.R;

@RunWith(RobolectricTestRunner.class)
public class UserPageTest {

    @Test
    public void versionPageShowsTheVersion() {
        UserPage page = Robolectric.buildActivity(UserPage.class).setup().get();
        assertEquals("2.3", ((TextView) page.findViewById(R.id.app_version)).getText().toString());
    }
}

/*
 * Robolectric tests of LoadingActivity's failure screen: setUp wires the views by hand, then each
 * test drives one error path and checks which views show, where focus lands and whether the
 * activity relaunches itself. LoadingUiRunnable shows the error views and also starts
 * LoadingActivity in a fresh task and finishes. LoadingResultCallback, given a failed config
 * request, shows the same views but leaves the activity waiting for the try-again button.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.LoadingActivity;

/**
 * LoadingActivity exits at its integrity check here, so the activity is built without onCreate and
 * given the views onCreate sets; the try-again button gets its listener as verifyIntegrityAndStart does.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingErrorViewsTest {

    private LoadingActivity activity;

    @Before
    public void setUp() {
        // The focus assertions depend on non-touch mode, because a plain button takes focus
        // outside touch mode but not inside it.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false); // a TV box, driven by D-pad
        ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class);
        activity = controller.get();
        activity.setContentView(R.layout.loading);
        // visible() attaches the window so that findViewById and focus work; create() is never
        // called, so onCreate does not run.
        controller.visible();
        activity.loadingErrorImage = activity.findViewById(R.id.loadingErrorImage);
        activity.loadingIndicator = activity.findViewById(R.id.loadingIndicator);
        activity.loadingMessage = activity.findViewById(R.id.loadingMessage);
        activity.tryAgainButton = activity.findViewById(R.id.loadingTryAgain);
        activity.tryAgainButton.setOnClickListener(new RestartClickListener(activity));
    }

    @Test
    public void errorShowsTheErrorViewsAndRestartsTheLauncher() {
        new LoadingUiRunnable(activity).run();

        assertEquals(View.GONE, activity.loadingIndicator.getVisibility());
        assertEquals(View.VISIBLE, activity.loadingErrorImage.getVisibility());
        assertEquals(View.VISIBLE, activity.tryAgainButton.getVisibility());
        assertTrue(activity.tryAgainButton.hasFocus());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), restart.getComponent().getClassName());
        // The two flags together start a new task and clear the old one, so the relaunched
        // LoadingActivity is left alone on its back stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedConfigRequestShowsTheErrorAndWaitsForTryAgain() {
        // A 404 with an empty body and no headers is wrapped in a VolleyError, in the shape a
        // failed HTTP request arrives.
        NetworkResponse notFound = new NetworkResponse(404, new byte[0], false, 0, null);
        new LoadingResultCallback(activity).onErrorResponse(new VolleyError(notFound));

        assertEquals(View.GONE, activity.loadingIndicator.getVisibility());
        assertEquals(View.VISIBLE, activity.loadingErrorImage.getVisibility());
        assertEquals(View.VISIBLE, activity.tryAgainButton.getVisibility());
        assertTrue(activity.tryAgainButton.hasFocus());
        // Nothing is started and the activity is not finishing: on this path the restart is left
        // to the try-again listener that setUp attached.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}

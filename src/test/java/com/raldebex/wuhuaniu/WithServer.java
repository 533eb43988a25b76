/*
 * Shared base for Robolectric tests that reach the stub CMS server. The static field starts the
 * server once, when the class initialises, and publishes its root as the wuhuaniu.root system
 * property. Each test then runs in touch mode. The helpers pump the main looper while they wait,
 * open pages through FlowActivity, take the next started activity and log in through the login
 * page.
 */
package com.raldebex.wuhuaniu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.raldebex.wuhuaniu.activity.FlowActivity;
import com.raldebex.wuhuaniu.framelayout.LoginFrame;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cms.CmsServer;

/**
 * Base of the tests that reach the server: starts the replacement in stubs/cms once and points
 * UrlConfig.root at it before the app's classes load.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WithServer {
    /**
     * A static initialiser, so it runs before any test, and every subclass shares the one server.
     */
    protected static final CmsServer cms = start();

    private static CmsServer start() {
        try {
            CmsServer server = new CmsServer(new File("stubs/cms/seed.json"));
            System.setProperty("wuhuaniu.root", server.root());
            return server;
        } catch (IOException e) {
            // A failed start fails class initialisation, so no test runs without a server.
            throw new IllegalStateException(e);
        }
    }

    /**
     * A finger on the screen puts the windows in touch mode, where a list keeps no selection.
     */
    @Before
    public void touchMode() {
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
    }

    /**
     * Runs the main looper until the condition holds, as replies arrive on it.
     */
    protected static void waitFor(BooleanSupplier condition) {
        // At most 1000 rounds of 10 ms looper time plus 10 ms of real sleep, about ten seconds of
        // wall clock, giving background threads time to deliver replies.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Checked once more, so a condition that turned true in the last round passes and a miss
        // fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Opens a page the way the app does: FlowActivity with the fragment's class name.
     */
    protected static FlowActivity open(String title, Class<?> frame) {
        // FlowActivity reads the page title and the fragment class name from these extras.
        return open(new Intent(RuntimeEnvironment.getApplication(), FlowActivity.class).putExtra("title", title)
                .putExtra("fragmentClassName", frame.getName()));
    }

    protected static FlowActivity open(Intent intent) {
        return Robolectric.buildActivity(FlowActivity.class, intent).setup().get();
    }

    protected static Intent nextStarted() {
        // Each call takes one intent from the queue, and the result is null when nothing more was
        // started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Logs in through LoginFrame, as a user does, and waits until it has kept the token.
     */
    protected static void logIn(String name, String password) {
        FlowActivity login = open("登录", LoginFrame.class);
        ((EditText) login.findViewById(R.id.login_user)).setText(name);
        ((EditText) login.findViewById(R.id.login_paw)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        // Finishing is the sign of success, so a failed login ends in a timeout.
        waitFor(login::isFinishing);
    }
}

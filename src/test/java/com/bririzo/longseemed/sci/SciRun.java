package com.bririzo.longseemed.sci;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.bririzo.longseemed.AppRun;
import com.bririzo.longseemed.ui.MainActivity;

/** Research screens: the old-system doctor (Stack B) signed in, then a screen opened as the app opens it. */
public abstract class SciRun extends AppRun {
    static final String DOCTOR = "13900000001";

    /** Signs in the old-system doctor; the app lands on the Stack B home. */
    static Activity signIn() throws Exception {
        Activity main = loginToMain(DOCTOR);
        assertEquals(MainActivity.class, main.getClass());
        return main;
    }

    /** Starts the screen that the given launch call asked for. */
    static Activity open(Runnable launch) throws Exception {
        launch.run();
        return follow();
    }

    static Activity open(Activity from, Intent intent) throws Exception {
        return open(() -> from.startActivity(intent));
    }
}

package com.belmerel.kdating.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.belmerel.kdating.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest extends AppTestBase {
    @Test
    public void coldStartShowsLogin() throws Exception {
        CInitialActivity a = Robolectric.buildActivity(CInitialActivity.class).setup().get();
        waitForApp(500);
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        System.out.println("NEXT: " + next);
        assertEquals(CLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}

/*
 * Robolectric test used as the app's start command. It starts the local backend server, resolves
 * the launcher activity from the package manager's launch intent, builds it through setup, then
 * prints the application class, the activity class and the text of every visible TextView. print
 * walks the decor view tree depth first, so texts come out in layout order.
 */
package com.galbevel.expert.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): starts the backend stand-in, launches the manifest's launcher
 * intent with the manifest's Application and prints the visible texts of the first screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        TestSupport.startServer();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent names the launcher class; asSubclass throws if that class is not an
        // Activity.
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        TestSupport.await(() -> true);
        System.out.println("Application: " + activity.getApplication().getClass().getName());
        System.out.println("Screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view, or one with no area on screen, is skipped along with its whole subtree,
        // because the recursion stops here.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = "(no id)";
            // Views without an id print as "(no id)", the others by their resource entry name.
            if (view.getId() != View.NO_ID) {
                id = view.getResources().getResourceEntryName(view.getId());
            }
            System.out.println("  " + id + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

/*
 * Finds the launcher activity through the package manager instead of naming it, runs it through
 * Robolectric's full start-up and draws its decor view into a bitmap. Native graphics mode makes
 * the drawing produce real pixels, so the PNG shows the screen as rendered.
 */
package com.solmeza.user.admin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the phone's launcher would and saves its screen as target/launch.png.
 * Run with: mvn -B -ntp test -Dtest=LaunchApp (the default test run skips it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws if the class behind the launcher entry is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume until it is visible, so the
        // decor view has been laid out before it is drawn.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        System.out.println("Launched " + activity.getClass().getName());

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the laid-out size of the decor view; createBitmap throws if either size
        // is 0.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, so target must exist there;
        // try-with-resources closes the file even when compress throws.
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            // The quality argument has no effect on the lossless PNG format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved its screen to target/launch.png");
    }
}

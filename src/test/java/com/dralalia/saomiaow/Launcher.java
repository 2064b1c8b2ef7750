/*
 * Test helper and screenshot test for the launcher screen. start finds the activity the manifest
 * declares as launcher for this package and builds it through every setup stage, using the same
 * launch intent. screenshot draws that activity's decor view into a bitmap using native graphics
 * and writes it as a PNG.
 */
package com.dralalia.saomiaow;

import android.app.Activity;
import android.content.*;
import android.graphics.*;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** mvn test -Dtest=Launcher writes the launcher activity's screen to target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    public static Activity start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() drives create, start, resume and visible; asSubclass fails if the launcher class
        // is not an Activity.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void screenshot() throws Exception {
        View screen = start().getWindow().getDecorView();
        // The decor view has a real size only after setup; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target folder must exist there.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screen.png"));
    }
}

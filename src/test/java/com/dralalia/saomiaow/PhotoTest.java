/*
 * Robolectric tests with native graphics for the two photo screens. The first test opens
 * IntelligentImageCutoutActivity with a CutoutServer standing behind the HTTP proxy settings. It
 * checks upload, display and saving, plus the toasts for a missing photo and for a stopped server.
 * The second test gives PublicCameraActivity a made-up camera bitmap, drags one crop corner, and
 * checks pixels of the saved image. Results arrive from background threads, so idleUntil polls a
 * condition while draining the main looper.
 */
package com.dralalia.saomiaow;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.dralalia.saomiaow.activity.*;
import com.dralalia.saomiaow.model.ImageData;
import com.dralalia.saomiaow.view.CropImageView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.file.*;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import cutout.CutoutServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {

    private final CutoutServer server = new CutoutServer(0);

    public PhotoTest() throws IOException {
        // http.proxyHost and http.proxyPort feed the JVM default ProxySelector, which OkHttp uses
        // by default, so plain HTTP calls from the app reach this server. JUnit builds a new
        // instance per test, so each test gets its own server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getPort());
    }

    @After
    public void stopServer() {
        // Runs after every test; the first test also stops the server partway through to force a
        // failed upload.
        server.stop();
    }

    private static ImageView[] open(String... paths) {
        ImageData data = new ImageData();
        data.setPathList(Arrays.asList(paths));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntelligentImageCutoutActivity.class).putExtra("data", data);
        FragmentActivity activity = Robolectric.buildActivity(IntelligentImageCutoutActivity.class, intent).setup().get();
        // Returns one img_photo per path, in fragment-manager order. Every fragment has a view
        // because the activity keeps all pages attached.
        return activity.getSupportFragmentManager().getFragments().stream().map(f -> f.requireView().findViewById(R.id.img_photo)).toArray(ImageView[]::new);
    }

    private static String photo(int color) throws IOException {
        File file = File.createTempFile("photo", ".png");
        // A 2x1 image of one colour, so pixel (1,0) shows whether the picture arrived intact.
        Bitmap.createBitmap(new int[]{color, color}, 2, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
        return file.getPath();
    }

    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 200 polls of 50 ms, about 10 seconds, without failing; the assertions
        // that follow report any miss.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private static boolean dialogsClosed() {
        return ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing);
    }

    @Test
    public void uploadsShowsAndSavesEachPhotoAndReportsFailures() throws Exception {
        String red = photo(Color.RED);
        // Four pages: red, blue, a path that does not exist, and an empty file.
        ImageView[] images = open(red, photo(Color.BLUE), "/no/photo.png", File.createTempFile("empty", ".png").getPath());
        assertEquals("照片不存在", ShadowToast.getTextOfLatestToast());
        // The upload shows a progress dialog while it runs.
        assertEquals("抠图中...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
        idleUntil(() -> images[1].getDrawable() != null && PhotoTest.dialogsClosed());
        assertEquals(Color.BLUE, ((BitmapDrawable) images[1].getDrawable()).getBitmap().getPixel(1, 0));
        // The empty file leaves its page blank, and the toast count shows it adds no toast of its
        // own.
        assertNull(images[3].getDrawable());
        assertEquals(1, ShadowToast.shownToastCount());

        // Page 0 is visible, so the red photo is the one saved.
        images[0].getRootView().findViewById(R.id.btn_save).performClick();
        idleUntil(() -> ShadowToast.shownToastCount() > 1);
        String saved = ShadowToast.getTextOfLatestToast().replace("已保存到 ", "");
        assertTrue(saved.matches(".*/Download/photo/\\d+\\.png"));
        // The saved file must match the red input byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get(red)), Files.readAllBytes(Paths.get(saved)));

        server.stop();
        open(red);
        idleUntil(PhotoTest::dialogsClosed);
        // With the server stopped, the upload fails with a conversion-failed toast once the
        // dialogs close.
        assertEquals("转换失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cropsTheDraggedCornersWithWhiteOutside() throws Exception {
        Activity activity = Robolectric.buildActivity(PublicCameraActivity.class).setup().get();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        Bitmap photo = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // A default Paint is opaque black, so the right half, x 50 to 100, turns black and the
        // left half stays red.
        new Canvas(photo).drawRect(50, 0, 100, 80, new Paint());
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // Idling commits the fragment transaction that adds the crop view.
        ShadowLooper.idleMainLooper();

        CropImageView view = activity.findViewById(R.id.cimg_photo);
        float[] corners = {0, 0, 40, 32};
        // Maps bitmap points (0,0) and (40,32) into view coordinates for the touch events.
        view.getImageMatrix().mapPoints(corners);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, corners[0], corners[1], 0));
        // DOWN at (0,0) selects corner 0 and MOVE puts it at (40,32). The outline becomes (40,32),
        // (100,0), (100,80), (0,80).
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, corners[2], corners[3], 0));

        activity.findViewById(R.id.btn_save).performClick();
        Bitmap saved = BitmapFactory.decodeFile(ShadowToast.getTextOfLatestToast().replace("已保存到 ", ""));
        // The output keeps the full 100x80 area rather than the outline's bounding box.
        assertEquals(100 * 80, saved.getWidth() * saved.getHeight());
        // The edge from (0,80) to (40,32) crosses x=30 at y=44, so (30,10) lies outside and turns
        // white, while (30,60) lies inside and stays red.
        assertEquals(Color.WHITE, saved.getPixel(30, 10));
        assertEquals(Color.RED, saved.getPixel(30, 60));
        // The top edge from (40,32) to (100,0) crosses x=90 at about y=5.3, so (90,10) is inside,
        // on the black half.
        assertEquals(Color.BLACK, saved.getPixel(90, 10));
    }
}

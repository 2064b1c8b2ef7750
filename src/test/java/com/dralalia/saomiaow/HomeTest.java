/*
 * Robolectric tests of the screen opened by Launcher.start: the two entry grids, the native ad
 * slot, the VIP buttons, the reward-video gate in front of entries, and the storage-permission
 * flow of the cutout entry. Ad outcomes are steered by static switches on ATNative and
 * ATRewardVideoAd and by writing false for a slot in the "ad" preferences that
 * CApplication.isShowAd reads. reset clears the switches and the shared top dialog after each test
 * so tests do not leak into each other. tap turns a started intent into a short label to compare.
 */
package com.dralalia.saomiaow;

import static com.dralalia.saomiaow.Launcher.start;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.nativead.api.ATNative;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.dralalia.saomiaow.model.ImageData;
import com.hfd.common.dialog.TopDialogUtil;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.*;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @After
    public void reset() {
        // These flags are static and survive between tests in the same JVM, so each test starts
        // from all false.
        ATNative.failLoad = ATRewardVideoAd.failLoad = ATRewardVideoAd.closeUnrewarded = false;
        TopDialogUtil.getInstance().dimissTopDialog();
    }

    private static void adOff(String slot) {
        // commit writes synchronously, so the switch applies to the next start() or tap.
        RuntimeEnvironment.getApplication().getSharedPreferences("ad", 0).edit().putBoolean(slot, false).commit();
    }

    private static ViewGroup view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Taps entry 0-7 of the bottom grid or 8-11 of the top one; returns the page opened and its "type". */
    private static String tap(Activity activity, int entry) {
        // Entries 0-7 map to children of rv_list2 and 8-11 to rv_list1 children 0-3; entry 10 taps
        // rv_list1 child 2.
        view(activity, entry < 8 ? R.id.rv_list2 : R.id.rv_list1).getChildAt(entry % 8).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The regex drops the package and the word Activity, and a missing "type" reads as -1. For
        // example, ...activity.PDFConversionActivity with no type gives "PDFConversion-1". A tap
        // that starts nothing gives null.
        return intent == null ? null : intent.getComponent().getClassName().replaceAll(".*\\.|Activity", "") + intent.getIntExtra("type", -1);
    }

    private static boolean topNoticeShows() {
        // The permission prompt is an AlertDialog, so any other visible dialog is taken as the top
        // notice.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && !(d instanceof AlertDialog));
    }

    @Test
    public void startShowsGridsAdAndVipButtons() throws Exception {
        Activity activity = start();
        assertEquals(4, view(activity, R.id.rv_list1).getChildCount());
        assertEquals("拍照翻译", ((TextView) view(activity, R.id.rv_list2).getChildAt(7).findViewById(R.id.tv_name)).getText());
        // A loaded native ad puts one child into native_ad_view.
        assertEquals(1, view(activity, R.id.native_ad_view).getChildCount());
        ATNative.failLoad = true;
        // A failed load leaves the slot empty and writes to the AdError log tag.
        assertEquals(0, view(start(), R.id.native_ad_view).getChildCount());
        assertFalse(ShadowLog.getLogsForTag("AdError").isEmpty());
        ATNative.failLoad = false;
        adOff("原生");
        // With the native slot switched off, no ad is added, even though loading would succeed.
        assertEquals(0, view(start(), R.id.native_ad_view).getChildCount());
    }

    @Test
    public void eachEntryAndVipButtonOpensItsPage() throws Exception {
        adOff("激励视频");
        Activity activity = start();
        // Index 3 is the cutout entry, covered by its own test because it asks for permissions
        // first. Entries 4 and 5 open the same page, with type 0 and 1.
        String[] pages = {"PDFConversion-1", "EertificateCamera-1", "ImageStitching-1", null, "PaperErasureCamera0", "PaperErasureCamera1",
                "ChangeBackground-1", "TranslateCamera-1", "PublicCamera-1", "IdCardCamera-1", "ConversionNotice2", "TextExtractionCamera-1"};
        for (int i = 0; i < 12; i++) {
            if (i != 3) {
                assertEquals(pages[i], tap(activity, i));
            }
        }
        for (int vip : new int[]{R.id.img_to_vip_1, R.id.img_to_vip_2}) {
            activity.findViewById(vip).performClick();
            assertEquals("com.hfd.common.activity.VipActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void rewardAdGatesEachEntry() throws Exception {
        Activity activity = start();
        // With the reward slot on, the first tap still opens the page after the ad, leaves its
        // dialog closed, and shows the reward toast.
        assertEquals("PDFConversion-1", tap(activity, 0));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("观看完激励视频开始扫描", ShadowToast.getTextOfLatestToast());
        ATRewardVideoAd.closeUnrewarded = true;
        // Closing the video without the reward opens the VIP page instead.
        assertEquals("Vip-1", tap(activity, 0));
        ATRewardVideoAd.failLoad = true;
        // A reward ad that fails to load lets the entry open anyway.
        assertEquals("PDFConversion-1", tap(activity, 0));
        adOff("激励视频");
        assertEquals("PDFConversion-1", tap(activity, 0));
        assertEquals(3, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void cutoutEntryAsksForPermissionsThenHandsOnPickedPhotos() throws Exception {
        adOff("激励视频");
        Activity activity = start();
        // First round denies the second permission (-1), the second round grants it (0).
        for (int result : new int[]{-1, 0}) {
            // The cutout tap starts nothing directly; it shows an explanation dialog together with
            // the top notice.
            assertNull(tap(activity, 3));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("此功能需要存储权限是否同意(权限用于文件扫描功能)", shadowOf(dialog).getMessage());
            assertTrue(topNoticeShows());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Idling the main looper lets the permission request posted by the positive button
            // run.
            ShadowLooper.idleMainLooper();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // Clears earlier starts so only intents from the permission result are seen next.
            shadowOf(activity).clearNextStartedActivities();
            if (result == 0) {
                shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            }
            // Result codes follow PackageManager: 0 is granted and -1 denied; the first permission
            // is always granted here.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, result});
            if (result != 0) {
                assertEquals("请在设置中打开摄像头和存储权限", ShadowToast.getTextOfLatestToast());
                // A denial toasts and opens the app's settings page through a package: URI.
                assertEquals("package:com.dralalia.saomiaow", shadowOf(activity).getNextStartedActivity().getDataString());
            }
        }
        // The top notice is gone once both permission rounds are done.
        assertFalse(topNoticeShows());

        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[]{1});
        Intent picked = new Intent();
        picked.setClipData(ClipData.newRawUri("", Uri.fromFile(photo)));
        // The same temp file is picked twice, so two items come back.
        picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(photo)));
        // A cancelled pick comes first; only the later RESULT_OK pick leads to the single cutout
        // start checked below.
        for (int resultCode : new int[]{Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            view(activity, R.id.rv_list2).getChildAt(3).performClick();
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), resultCode, picked);
        }
        Intent cutout = shadowOf(activity).getNextStartedActivity();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("com.dralalia.saomiaow.activity.IntelligentImageCutoutActivity", cutout.getComponent().getClassName());
        ImageData data = (ImageData) cutout.getSerializableExtra("data");
        assertEquals(2, data.getPathList().size());
        // The second handed-over path must hold the picked file's bytes.
        assertArrayEquals(new byte[]{1}, Files.readAllBytes(Paths.get(data.getPathList().get(1))));
    }
}

/*
 * Drives the identity and driving-licence verification screens under Robolectric against the
 * backend that AppTestCase provides, starting from the home screen's side menu. Each test opens
 * the hub through openVerification, which stores the home screen in the shared home field so the
 * menu's status label can be checked again once a flow ends. Camera captures are answered by
 * takePhoto, which copies a generated PNG to the file the screen named and then delivers
 * RESULT_OK. fillSlots repeats that for the three document slots. Outcomes are checked through
 * toasts, button labels and the backend user's private verified field, read by reflection.
 */
package com.garsanex.xinjuchuxing;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garsanex.xinjuchuxing.activity.AuthenticationActivity;
import com.garsanex.xinjuchuxing.activity.AuthenticationAutoActivity;
import com.garsanex.xinjuchuxing.activity.AuthenticationManualActivity;
import com.garsanex.xinjuchuxing.activity.AuthenticationNewActivity;
import com.garsanex.xinjuchuxing.activity.MainActivity;
import com.garsanex.xinjuchuxing.net.api.ServerApi;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ID and driving-licence verification, from the side menu of the home screen. */
public class VerificationTest extends AppTestCase {

    /**
     * Runs before every test, so each test starts with an empty provider cache and with the camera
     * and storage permissions already granted.
     */
    @Before
    public void grantCameraAndStorage() throws Exception {
        // FileProvider keeps its roots across tests, and each test has its own external storage
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // The cache field is static, so get(null) reads it without an instance; setAccessible is
        // needed because the library keeps it private.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Covers two users. The one whose menu reads 认证中 gets the waiting message and no liveness
     * button. The unverified one gets no message, and its two buttons lead to the manual screen
     * and to a camera request.
     */
    @Test
    public void statusIsShownAndTheButtonsOpenTheReviews() throws Exception {
        AuthenticationNewActivity underReview = openVerification("11002", "认证中");
        assertTrue(underReview.findViewById(R.id.tv_msg).isShown());
        assertEquals("人工审核中,请耐心等待", ((TextView) underReview.findViewById(R.id.tv_msg)).getText().toString());
        assertFalse(underReview.findViewById(R.id.btn_liveness).isShown());

        AuthenticationNewActivity unverified = openVerification("11000", "未认证");
        assertFalse(unverified.findViewById(R.id.tv_msg).isShown());
        unverified.findViewById(R.id.btn_manual_audit).performClick();
        assertEquals(AuthenticationManualActivity.class.getName(), nextStarted().getComponent().getClassName());
        unverified.findViewById(R.id.btn_liveness).performClick();
        // Only peeks, so the capture request stays queued.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(unverified).peekNextStartedActivityForResult().intent.getAction());
    }

    /**
     * The full automatic path: a face photo from the hub, then three distinct document photos. The
     * review passes, both the automatic screen and the hub finish, and the backend field reads 2.
     */
    @Test
    public void automaticReviewWithFacePhotoPassesAndMenuShowsVerified() throws Exception {
        deviceAt(39.9087, 116.3975);
        AuthenticationNewActivity hub = openVerification("11000", "未认证");
        hub.findViewById(R.id.btn_liveness).performClick();
        takePhoto(hub, picture(Color.YELLOW));
        Intent next = nextStarted();
        assertEquals(AuthenticationAutoActivity.class.getName(), next.getComponent().getClassName());
        AuthenticationAutoActivity auto = Robolectric.buildActivity(AuthenticationAutoActivity.class, next).setup().get();

        // Three colours give three different files. The last test shows that one file in all slots
        // is refused as a duplicate.
        fillSlots(auto, picture(Color.RED), picture(Color.GREEN), picture(Color.BLUE));
        auto.findViewById(R.id.btn_next).performClick();
        // Polls because the upload and the review answer asynchronously; the finishing screen is
        // the only sign of success here.
        waitFor(auto::isFinishing);
        assertEquals("自动审核通过", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertTrue(hub.isFinishing());
        // 2 is also the value the last test reaches after its automatic pass.
        assertEquals(2, verifiedOf("11000"));
        menuShows(home, "已认证");
        // and 立即用车 proceeds to the car screen
        RentalTest.useCarFromHourMap(home);
    }

    /**
     * The manual path. The first submit goes to an unreachable host and fails without touching the
     * backend. After the host is restored, the same button resends the photos still on the form,
     * and the user is left under review with the field at 1.
     */
    @Test
    public void manualReviewFailsOfflineThenPutsTheUserUnderReview() throws Exception {
        AuthenticationNewActivity hub = openVerification("11001", "未认证");
        hub.findViewById(R.id.btn_manual_audit).performClick();
        AuthenticationManualActivity manual = Robolectric.buildActivity(AuthenticationManualActivity.class, nextStarted()).setup().get();
        fillSlots(manual, picture(Color.RED), picture(Color.GREEN), picture(Color.BLUE));

        // HOST is a static field, and changing it redirects the requests that follow. The saved
        // value has to be put back before the retry, or the retry fails too.
        String online = ServerApi.HOST;
        // The test expects nothing to answer here, so the upload fails.
        ServerApi.HOST = "http://127.0.0.1:9/";
        manual.findViewById(R.id.btn_next).performClick();
        waitFor(() -> "图片上传失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("重新认证", ((TextView) manual.findViewById(R.id.btn_next)).getText().toString());
        // Nothing reached the backend, so the field keeps its starting value of 0.
        assertEquals(0, verifiedOf("11001"));

        ServerApi.HOST = online;
        manual.findViewById(R.id.btn_next).performClick();
        waitFor(manual::isFinishing);
        assertEquals("人工审核中,请耐心等待", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, verifiedOf("11001"));
        menuShows(home, "认证中");
    }

    /**
     * With no camera activity for the face, the hub starts AuthenticationActivity instead. One
     * file in all three slots is refused with 3 recorded. Distinct photos fail while offline and
     * then pass on resend, reaching 2.
     */
    @Test
    public void withoutACameraForTheFaceSameDocumentsAreRefusedOfflineFailsThenRetakenOnesPass() throws Exception {
        AuthenticationNewActivity hub = openVerification("11000", "未认证");
        // With activity checks on, Robolectric refuses an intent that no installed activity
        // resolves, so the capture request cannot start. The next line expects
        // AuthenticationActivity to be opened instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        hub.findViewById(R.id.btn_liveness).performClick();
        // Checks are turned off again so the later screen starts go through.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        AuthenticationActivity photos = Robolectric.buildActivity(AuthenticationActivity.class, nextStarted()).setup().get();

        File same = picture(Color.RED);
        fillSlots(photos, same, same, same);
        photos.findViewById(R.id.btn_next).performClick();
        waitFor(() -> "重新认证".contentEquals(((TextView) photos.findViewById(R.id.btn_next)).getText()));
        assertEquals("证件照片重复,请分别拍摄身份证正反面和驾驶证", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // The duplicate refusal still reaches the backend, which records 3 for this user.
        assertEquals(3, verifiedOf("11000"));

        // offline, the retaken photos don't get through; they stay on the form, and 重新认证 sends them again
        String online = ServerApi.HOST;
        ServerApi.HOST = "http://127.0.0.1:9/";
        // Replaces all three slots while offline; the screen keeps these photos for the resend
        // below.
        fillSlots(photos, picture(Color.RED), picture(Color.GREEN), picture(Color.BLUE));
        photos.findViewById(R.id.btn_next).performClick();
        waitFor(() -> "图片上传失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        ServerApi.HOST = online;
        // Back online, the same button resends the photos already on the form without retaking
        // them.
        photos.findViewById(R.id.btn_next).performClick();
        waitFor(photos::isFinishing);
        assertEquals("自动审核通过", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, verifiedOf("11000"));
    }

    /**
     * Set by openVerification and read after a flow ends to recheck the menu; null until
     * openVerification has run in the test.
     */
    private MainActivity home;

    /** Starts the app signed in, opens the side menu and its verification entry. */
    private AuthenticationNewActivity openVerification(String userId, String menuStatus) throws Exception {
        // Signing in comes first so the home screen starts as this user.
        signedIn(userId);
        home = startHome();
        menuShows(home, menuStatus);
        home.findViewById(R.id.ll_authenticate).performClick();
        // nextStarted hands over the intent the menu entry fired; setup drives the hub through
        // create, start and resume.
        return Robolectric.buildActivity(AuthenticationNewActivity.class, nextStarted()).setup().get();
    }

    /**
     * Polls until the label matches, because the status is filled in after the menu opens, not at
     * the moment of the click.
     */
    private static void menuShows(MainActivity main, String status) throws InterruptedException {
        main.findViewById(R.id.iv_menu).performClick();
        TextView label = main.findViewById(R.id.tv_ID_certification);
        waitFor(() -> status.contentEquals(label.getText()));
    }

    private int verifiedOf(String userId) throws Exception {
        // The backend's user object is read through reflection on its declared verified field; the
        // field is made accessible before getInt.
        java.lang.reflect.Field verified = backend.state.user(userId).getClass().getDeclaredField("verified");
        verified.setAccessible(true);
        return verified.getInt(backend.state.user(userId));
    }

    /** Taps each photo slot, chooses the camera in the sheet and answers with the picture. */
    private static void fillSlots(Activity screen, File idFront, File idBack, File licence) throws Exception {
        // The slot ids pair by index with the pictures: ID front, ID back, then licence.
        int[] slots = {R.id.iv_upload_idcard, R.id.iv_upload_idcard2, R.id.iv_upload_driving};
        File[] pictures = {idFront, idBack, licence};
        for (int i = 0; i < 3; i++) {
            ImageView slot = screen.findViewById(slots[i]);
            // Kept by identity so the wait below ends only once the slot holds a new drawable
            // object.
            Drawable before = slot.getDrawable();
            slot.performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            // The sheet's list is found by walking the dialog's view tree, and its first item is
            // tapped.
            shadowOf(find(sheet.getWindow().getDecorView(), ListView.class)).performItemClick(0);
            takePhoto(screen, pictures[i]);
            // the compressed photo is shown in its slot
            waitFor(() -> slot.getDrawable() != before);
        }
        // The next button is clickable only after all three slots are filled, as this check
        // expects.
        assertTrue(screen.findViewById(R.id.btn_next).isClickable());
    }

    /** Answers the camera Intent that the screen started: the picture is written where it asked. */
    private static void takePhoto(Activity screen, File picture) throws Exception {
        // getNext removes the request from the queue, so the next slot's call sees that slot's own
        // capture.
        org.robolectric.shadows.ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Only the URI's last path segment is used, so the picture is placed at the top of
        // external storage under that name, where the screen is expected to read it.
        Files.copy(picture.toPath(), new File(Environment.getExternalStorageDirectory(), output.getLastPathSegment()).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // The result intent is empty; the screen reads the photo from the file it named, not from
        // the result.
        shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
    }

    private static File picture(Color color) throws Exception {
        // A 160×100 solid-colour image. Each call writes a new temp file, so two calls with
        // different colours give different contents.
        BufferedImage image = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 160, 100);
        g.dispose();
        File file = File.createTempFile("photo", ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    /**
     * Depth-first in child order: returns the first view of the type, the root itself included, or
     * null when none is found.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

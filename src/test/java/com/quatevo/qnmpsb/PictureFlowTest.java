/*
 * Drives the picture flow through Robolectric. SelectPictureActivity offers camera or gallery in a
 * dialog and sends the chosen file either back to its caller or on to CropperImageActivity, which
 * writes a JPEG and opens ResultScanActivity. Pictures come from redCard, a solid red JPEG, so
 * pixel checks can tell a colour crop from a greyed one. The camera path registers
 * MediaStoreProvider under the media authority, so each inserted entry maps to a real temporary
 * file. The static flags App.isShowAd and MainActivity.hasGotToken are reset after each test.
 */
package com.quatevo.qnmpsb;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.quatevo.qnmpsb.base.App;
import com.quatevo.qnmpsb.frg.FrgBasePicture;
import com.quatevo.qnmpsb.ui.CropperImageActivity;
import com.quatevo.qnmpsb.ui.MainActivity;
import com.quatevo.qnmpsb.ui.ResultScanActivity;
import com.quatevo.qnmpsb.ui.SelectPictureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Native graphics, so that pictures keep their real pixels. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class PictureFlowTest {

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void resetFlags() {
        // Both are static fields, so a value one test sets, such as isShowAd in cloudButton, would
        // otherwise carry into the next test in the same process.
        App.isShowAd = false;
        MainActivity.hasGotToken = false;
    }

    /** A red picture of a card, as a camera or gallery leaves it. */
    public static File redCard() throws Exception {
        // The fill is RGB (200, 30, 30), so red stays far above blue even after JPEG compression.
        // The crop tests rely on red above 150 and blue below 80, or on red and blue within 10 of
        // each other once greyed.
        BufferedImage image = new BufferedImage(400, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(200, 30, 30));
        g.fillRect(0, 0, 400, 240);
        File file = File.createTempFile("card", ".jpg");
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** Opens the picture choice and picks item 0 (camera) or 1 (gallery). */
    private static SelectPictureActivity choose(boolean needCrop, int item) {
        // need_crop decides whether a chosen picture goes on to the cropper or back to the caller
        // as a result.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SelectPictureActivity.class).putExtra("need_crop", needCrop);
        SelectPictureActivity select = Robolectric.buildActivity(SelectPictureActivity.class, start).setup().get();
        // The choice dialog is already showing when setup() returns. Clicking an item starts the
        // camera or gallery intent for result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        return select;
    }

    private static SelectPictureActivity pickFromGallery(boolean needCrop, File picture) {
        SelectPictureActivity select = choose(needCrop, 1);
        Intent gallery = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The gallery result hands the picture back as a file Uri in the Intent data.
        shadowOf(select).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return select;
    }

    @Test
    public void galleryPickGoesToCropperOrBackToCaller() throws Exception {
        File card = redCard();
        SelectPictureActivity select = pickFromGallery(true, card);
        // With need_crop true, the activity starts the cropper instead of setting a result. It
        // passes the file path under IMAGE_PATH, also records it as ResultScanActivity's original
        // image, and then finishes.
        Intent crop = shadowOf(select).getNextStartedActivity();
        assertEquals(CropperImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(card.getPath(), crop.getStringExtra(CropperImageActivity.IMAGE_PATH));
        assertEquals(card.getPath(), ResultScanActivity.getOriginalImage());
        assertTrue(select.isFinishing());

        select = pickFromGallery(false, card);
        // With need_crop false, the path goes back to the caller under selected_picture_path with
        // RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals(card.getPath(), shadowOf(select).getResultIntent().getStringExtra("selected_picture_path"));
        assertTrue(select.isFinishing());
    }

    /** The host's media store: each new entry gets a file path for the camera to write to. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Indexed by entry id minus one: the first insert returns id 1, and its path is
         * paths.get(0).
         */
        final List<String> paths = new ArrayList<String>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Each insert makes a unique file name under the JVM temp directory. The file is not
            // created here; the test later copies a picture there, as a camera would.
            paths.add(new File(System.getProperty("java.io.tmpdir"), "camera" + System.nanoTime() + ".jpg").getPath());
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // Returns only the DATA column, holding the path for the id at the end of the Uri. An
            // id that insert never returned is out of range.
            cursor.addRow(new Object[]{paths.get((int) ContentUris.parseId(uri) - 1)});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void cameraPictureGoesToCropperOrToastsWithoutCameraApp() throws Exception {
        // Registered under the authority "media", so MediaStore Uris used by the activity reach
        // this provider.
        MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        SelectPictureActivity select = choose(true, 0);
        // While no activity resolves ACTION_IMAGE_CAPTURE, choosing the camera only shows a toast
        // and starts nothing.
        assertEquals("没有可用的相机应用", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(select).getNextStartedActivityForResult());

        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        select = choose(true, 0);
        Intent capture = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The last inserted path is where the activity expects the photo. Copying the red card
        // there does the camera's part.
        String path = media.paths.get(media.paths.size() - 1);
        Files.copy(redCard().toPath(), new File(path).toPath());
        // The system recreates the activity while the camera runs.
        Bundle state = new Bundle();
        new Instrumentation().callActivityOnSaveInstanceState(select, state);
        // The rebuilt activity gets only the saved Bundle, and the capture result below carries no
        // data Intent. The path therefore has to survive through onSaveInstanceState for the
        // cropper to receive it.
        select = Robolectric.buildActivity(SelectPictureActivity.class, select.getIntent()).setup(state).get();
        shadowOf(select).receiveResult(capture, Activity.RESULT_OK, null);
        Intent crop = shadowOf(select).getNextStartedActivity();
        assertEquals(CropperImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(path, crop.getStringExtra(CropperImageActivity.IMAGE_PATH));
        assertTrue(select.isFinishing());
    }

    @Test
    public void cancellingTheChoiceOrThePickFinishes() {
        SelectPictureActivity select = Robolectric.buildActivity(SelectPictureActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        Scans.idle();
        assertTrue(select.isFinishing());

        select = Robolectric.buildActivity(SelectPictureActivity.class).setup().get();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // A cancelled gallery pick also finishes the activity.
        shadowOf(select).receiveResult(shadowOf(select).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(select.isFinishing());
    }

    private static CropperImageActivity cropper(File picture) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CropperImageActivity.class)
                .putExtra(CropperImageActivity.IMAGE_PATH, picture.getPath());
        CropperImageActivity cropper = Robolectric.buildActivity(CropperImageActivity.class, start).setup().get();
        // Scans.idle() runs before the cropper is returned, so each test starts from the activity
        // after that step.
        Scans.idle();
        return cropper;
    }

    @Test
    public void cropSavesJpgInDownloadFolderAndOpensResult() throws Exception {
        CropperImageActivity cropper = cropper(redCard());
        cropper.findViewById(R.id.btn_crop).performClick();
        Intent result = shadowOf(cropper).getNextStartedActivity();
        assertEquals(ResultScanActivity.class.getName(), result.getComponent().getClassName());
        File jpg = new File(result.getStringExtra(CropperImageActivity.IMAGE_PATH));
        assertTrue(jpg.exists());
        // The crop is saved as a .jpg in App.getDownloadDir() and handed to ResultScanActivity
        // with IS_BD false. The lookup's default of true means a missing extra would fail the
        // test.
        assertEquals(App.getDownloadDir(), jpg.getParent());
        assertTrue(jpg.getName().endsWith(".jpg"));
        assertFalse(result.getBooleanExtra(CropperImageActivity.IS_BD, true));
        assertTrue(cropper.isFinishing());
        Bitmap saved = BitmapFactory.decodeFile(jpg.getPath());
        int pixel = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        // Bits 16 to 23 hold red and bits 0 to 7 hold blue. The centre of a colour crop of the
        // (200, 30, 30) card keeps red above 150 and blue below 80.
        assertTrue((pixel >> 16 & 0xff) > 150 && (pixel & 0xff) < 80);
    }

    @Test
    public void greySettingIsKeptAndGreysTheCrop() throws Exception {
        CheckBox grey = (CheckBox) cropper(redCard()).findViewById(R.id.cb_huidu);
        assertFalse(grey.isChecked());
        grey.setChecked(true);
        // Ticking the box stores the setting at once, as App.getHuiduImg shows, and the next
        // cropper starts with the box checked.
        assertTrue(App.getHuiduImg(RuntimeEnvironment.getApplication()));

        CropperImageActivity cropper = cropper(redCard());
        assertTrue(((CheckBox) cropper.findViewById(R.id.cb_huidu)).isChecked());
        cropper.findViewById(R.id.btn_crop).performClick();
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(cropper).getNextStartedActivity().getStringExtra(CropperImageActivity.IMAGE_PATH));
        int pixel = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        // The source has red 200 and blue 30. A grey pixel has equal channels, so a difference
        // under 10 allows for JPEG rounding.
        assertTrue(Math.abs((pixel >> 16 & 0xff) - (pixel & 0xff)) < 10);
    }

    private Button cloudButton(String openparm, String supportVersion) throws Exception {
        // isShowAd and the settings are in place before the cropper is built, because the button
        // state is read when the activity sets up.
        App.isShowAd = true;
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
                .putString("openparm", openparm).putString("bd_remind", "额度已用完:明天再试")
                .putString("support_version", supportVersion).commit();
        return (Button) cropper(redCard()).findViewById(R.id.btn_bd_crop);
    }

    @Test
    public void cloudButtonFollowsAdsSettingsAndToken() throws Exception {
        // With isShowAd false after the reset, the cloud button is hidden.
        assertEquals(View.GONE, cropper(redCard()).findViewById(R.id.btn_bd_crop).getVisibility());
        MainActivity.hasGotToken = true;
        Button on = cloudButton("1", "1.0,1.1");
        assertEquals(View.VISIBLE, on.getVisibility());
        assertTrue(on.isEnabled());
        Button reminded = cloudButton("2", null);
        assertEquals(View.VISIBLE, reminded.getVisibility());
        assertFalse(reminded.isEnabled());
        // openparm "2" shows the button disabled, labelled with bd_remind with its ':' turned into
        // a line break.
        assertEquals("额度已用完\r\n明天再试", reminded.getText().toString());
        assertEquals(View.GONE, cloudButton("0", null).getVisibility());
        Button unsupported = cloudButton("1", "2.0");
        // A support_version list holding only "2.0" disables the button and gives it the
        // unsupported label.
        assertFalse(unsupported.isEnabled());
        assertEquals("云端识别\r\n当前版本不支持", unsupported.getText().toString());
        MainActivity.hasGotToken = false;
        // Without a token the button is hidden even with openparm "1".
        assertEquals(View.GONE, cloudButton("1", null).getVisibility());
    }
}

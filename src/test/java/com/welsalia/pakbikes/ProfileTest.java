package com.welsalia.pakbikes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.welsalia.pakbikes.activity.HomeActivity;
import com.welsalia.pakbikes.activity.LoginActivity;
import com.welsalia.pakbikes.activity.Main2Activity;
import com.welsalia.pakbikes.activity.ProfileActivity;
import com.welsalia.pakbikes.activity.ProfileActivity2;
import com.welsalia.pakbikes.app.SessionManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends Backend {

    private SessionManager session;

    @Before
    public void setUp() throws Exception {
        session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
        api("my_register_user.php", "id", "1700000000000", "username", "Ali Khan", "email", "03001234567",
                "pass", "secret1", "userimage", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email_et)).setText("03001234567");
        ((EditText) login.findViewById(R.id.password_et)).setText("secret1");
        login.findViewById(R.id.login_button_bn).performClick();
        await(session::isLoggedIn);
    }

    private static String api(String endpoint, String... pairs) {
        return post("https://bikes-api.example/bikers/" + endpoint, pairs);
    }

    private JSONObject storedUser() throws Exception {
        return new JSONObject(api("get_user_by_id.php", "id", "" + session.getUserId()));
    }

    private static ProfileActivity profile() {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        await(() -> "secret1".equals(((TextView) profile.findViewById(R.id.password)).getText().toString()));
        return profile;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens a row's edit dialog, types the value and presses Update; returns the dialog. */
    private static AlertDialog edit(ProfileActivity profile, int row, String value) {
        profile.findViewById(row).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.text_to_update)).setText(value);
        dialog.findViewById(R.id.update_button).performClick();
        return dialog;
    }

    @Test
    public void profileLoadsEditsAndUploadsTheUser() throws Exception {
        ProfileActivity profile = profile();
        assertEquals("Ali Khan", text(profile, R.id.user_name));
        assertEquals("03001234567", text(profile, R.id.phone_number));

        AlertDialog empty = edit(profile, R.id.user_name_layout, "");
        assertNotNull(((EditText) empty.findViewById(R.id.text_to_update)).getError());
        assertTrue(empty.isShowing());
        empty.findViewById(R.id.cancel_button).performClick();
        edit(profile, R.id.user_name_layout, "Ali Raza");
        assertEquals("Ali Raza", text(profile, R.id.user_name));
        // Without a new password the upload keeps the one the log-in stored.
        profile.findViewById(R.id.uploaded_btn).performClick();
        await(() -> {
            try {
                return storedUser().getString("username").equals("Ali Raza");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(1, new JSONObject(api("user_login_with_athun.php", "email", "03001234567", "pass", "secret1")).getInt("status"));

        ((CheckBox) profile.findViewById(R.id.checkbox)).setChecked(true);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.new_password_layout).getVisibility());
        AlertDialog shortPassword = edit(profile, R.id.new_password_lay, "abc");
        assertNotNull(((EditText) shortPassword.findViewById(R.id.text_to_update)).getError());
        shortPassword.dismiss();
        edit(profile, R.id.new_password_lay, "newpass1");
        edit(profile, R.id.confirm_password_layout, "newpass2");
        profile.findViewById(R.id.uploaded_btn).performClick();
        assertEquals(profile.getString(R.string.password_mathc), ShadowToast.getTextOfLatestToast());
        edit(profile, R.id.confirm_password_layout, "newpass1");
        profile.findViewById(R.id.uploaded_btn).performClick();

        await(() -> {
            try {
                return storedUser().getString("pass").equals("newpass1");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("Ali Raza", storedUser().getString("username"));
        assertEquals(1, new JSONObject(api("user_login_with_athun.php", "email", "03001234567", "pass", "newpass1")).getInt("status"));
        assertEquals("newpass1", text(profile, R.id.password));

        // On the same visit a name-only upload keeps the new password; Home's pane shows the new name on return.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup().pause().stop();
        ((CheckBox) profile.findViewById(R.id.checkbox)).setChecked(false);
        edit(profile, R.id.user_name_layout, "Ali Hassan");
        profile.findViewById(R.id.uploaded_btn).performClick();
        await(() -> "Ali Hassan".equals(session.getUserName()));
        assertEquals("newpass1", storedUser().getString("pass"));
        home.restart().start().resume();
        assertEquals("Ali Hassan", text(home.get(), R.id.textView2));
    }

    @Test
    public void uploadRefusesAShortNewPassword() {
        ProfileActivity profile = profile();
        ((CheckBox) profile.findViewById(R.id.checkbox)).setChecked(true);
        ((TextView) profile.findViewById(R.id.new_password)).setText("abcde");
        profile.findViewById(R.id.uploaded_btn).performClick();
        assertEquals(profile.getString(R.string.password_lenght), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureIsPickedWithStoragePermissionAndSentEncoded() throws Exception {
        ProfileActivity profile = profile();
        profile.findViewById(R.id.user_image).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(profile).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        profile.findViewById(R.id.user_image).performClick();
        Intent chooser = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // The picked picture, as the gallery and the media store would hand it over.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            red.eraseColor(Color.RED);
            red.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Uri picked = Uri.fromFile(picture);
        File missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.jpg");
        PickedMedia.file = missing;
        Robolectric.setupContentProvider(PickedMedia.class, "media");
        shadowOf(profile.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), new java.io.ByteArrayOutputStream());
        // A picture whose copy cannot be read back uploads no new picture.
        shadowOf(profile).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        profile.findViewById(R.id.uploaded_btn).performClick();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", storedUser().getString("userimage"));

        PickedMedia.file = picture;
        shadowOf(profile).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));

        profile.findViewById(R.id.uploaded_btn).performClick();
        await(() -> {
            try {
                return storedUser().getString("userimage").startsWith("images/users/");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The profile screen shows the uploaded picture that the stand-in serves back.
        ImageView shown = profile().findViewById(R.id.user_image);
        await(() -> shown.getDrawable() instanceof BitmapDrawable
                && Color.red(((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(4, 4)) > 200
                && Color.green(((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(4, 4)) < 60);
    }

    /** The media store as a device's holds the copied picture: its rows give the file's path. */
    public static class PickedMedia extends ContentProvider {
        static File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, 1);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{file.getPath()});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }

    @Test
    public void headerShrinksAndTitleShowsWhenCollapsedThenBackCloses() {
        ProfileActivity profile = profile();
        AppBarLayout bar = profile.findViewById(R.id.app_bar_layout);
        bar.setExpanded(false, false);
        shadowOf(Looper.getMainLooper()).idle();
        profile.findViewById(R.id.image).getRootView().measure(0, 0);
        await(() -> profile.findViewById(R.id.toolbar_title).getVisibility() == View.VISIBLE);
        assertEquals(0f, profile.findViewById(R.id.image).getScaleX(), 0.01f);

        profile.onBackPressed();
        assertTrue(profile.isFinishing());
        ProfileActivity up = profile();
        up.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(up.isFinishing());
    }

    /** Lets the slide's frames run for this long; it measures wall-clock time between frames. */
    private static void frames(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        }
    }

    @Test
    public void otherScreensOpenAndSlide() throws InterruptedException {
        ProfileActivity2 header = Robolectric.buildActivity(ProfileActivity2.class).setup().get();
        assertNotNull(header.findViewById(R.id.collapsing_toolbar));

        Main2Activity slide = Robolectric.buildActivity(Main2Activity.class).setup().get();
        LinearLayout.LayoutParams left = (LinearLayout.LayoutParams) slide.findViewById(R.id.left).getLayoutParams();
        // It starts at the smaller weight, so the first press widens the left view.
        float[] expected = {100f, 30f, 100f};
        for (float weight : expected) {
            slide.findViewById(R.id.button).performClick();
            frames(500);
            assertEquals(weight, left.weight, 0.01f);
        }
    }
}

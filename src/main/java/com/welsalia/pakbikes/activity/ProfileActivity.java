/*
 * Shows and edits the signed-in user's profile. It fills the rows from SessionManager first, then
 * fetchUserProfile overwrites them with the server's copy and loads the avatar through Glide.
 * Tapping a row opens showEditDialog, which validates the input and writes it back into that row's
 * TextView only. Tapping the avatar checks the storage permission and opens a picker, and
 * onActivityResult turns the chosen picture into Base64 in imageBase64. The upload button checks
 * the optional new password and calls updateProfile, which posts the current values and, on status
 * 1, saves them into the session.
 */
package com.welsalia.pakbikes.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.welsalia.pakbikes.R;
import com.welsalia.pakbikes.ToastUtils;
import com.welsalia.pakbikes.app.AppControler;
import com.welsalia.pakbikes.app.SessionManager;
import com.welsalia.pakbikes.model.UserData;
import com.welsalia.pakbikes.network.ApiClient;
import com.welsalia.pakbikes.network.ResponseCallback;
import com.welsalia.pakbikes.util.ProgressDialogHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnRequestPermissionsResultCallback so that the storage request made with code 101
 * comes back to onRequestPermissionsResult.
 */
public class ProfileActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private TextView userNameText, passwordText, phoneText, newPasswordText, confirmPasswordText;
    private CheckBox passwordToggle;
    private LinearLayout newPasswordLayout;
    private TextView toolbarTitle;
    /**
     * Holds the new password once it has passed the upload button's length and match checks.
     */
    private String newPasswordValue;

    /**
     * Holds only WRITE_EXTERNAL_STORAGE. Both hasStoragePermissions and requestStoragePermissions
     * iterate this array, so an entry added here is checked and requested by both.
     */
    String permissions[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private CircleImageView userImage;
    private Bitmap photoBitmap;
    private Uri photoUri;
    private String photoPath;
    private Button uploadButton;
    /**
     * The value "na" means no new picture was chosen. updateProfile switches need_im on this exact
     * string, and a successful pick replaces it with the encoded JPEG.
     */
    private String imageBase64;
    private ProgressDialog progressDialog;
    private ApiClient apiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must be "na" before any pick, so that an upload without a new picture sends the stored
        // image name instead of image data.
        imageBase64 = "na";
        progressDialog = new ProgressDialog(ProfileActivity.this);
        progressDialog.setTitle(getResources().getString(R.string.uploading));
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);

        apiClient = new ApiClient(getApplicationContext());
        setupToolbarScrollEffect();
        passwordToggle = findViewById(R.id.checkbox);
        toolbarTitle = findViewById(R.id.toolbar_title);
        userImage = findViewById(R.id.user_image);
        newPasswordLayout = findViewById(R.id.new_password_layout);
        passwordToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Ticking the box reveals the new and confirm password fields. Unticking hides
                // them with GONE, and the upload button then skips password validation.
                newPasswordLayout.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });
        userNameText = findViewById(R.id.user_name);
        passwordText = findViewById(R.id.password);
        phoneText = findViewById(R.id.phone_number);
        newPasswordText = findViewById(R.id.new_password);
        confirmPasswordText = findViewById(R.id.confirm_password);
        // Session values fill the rows at once, so text shows while fetchUserProfile is in flight.
        // Its reply overwrites them.
        passwordText.setText(SessionManager.getInstance(getApplicationContext()).getPassword());
        userNameText.setText(SessionManager.getInstance(getApplicationContext()).getUserName());
        // The phone row is filled from the stored email. The "" concatenation turns a null into
        // the text "null" instead of passing null to setText.
        phoneText.setText("" + SessionManager.getInstance(getApplicationContext()).getUserEmail());
        uploadButton = findViewById(R.id.uploaded_btn);
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Password checks run only when the box is ticked. For example, "abc12" (5
                // characters) fails the length check, and "abc123" with confirm "abc124" fails the
                // match check. Both cases show a toast and return without calling updateProfile.
                if (passwordToggle.isChecked()) {
                    if (newPasswordText.getText().toString().length() < 6) {
                        ToastUtils.show(getApplicationContext(), getResources().getString(R.string.password_lenght));
                        return;
                    } else if (!newPasswordText.getText().toString().equals(confirmPasswordText.getText().toString())) {
                        ToastUtils.show(getApplicationContext(), getResources().getString(R.string.password_mathc));
                        return;
                    }
                    newPasswordValue = newPasswordText.getText().toString();
                }
                updateProfile();
            }
        });
        // Runs on every onCreate, so a recreated activity fetches the profile from the server
        // again.
        fetchUserProfile();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the Up arrow, closes the screen with the same slide-out
        // animation as onBackPressed.
        finish();
        overridePendingTransition(R.anim.stay, R.anim.slide_to_right);
        return super.onOptionsItemSelected(item);
    }

    /**
     * Dispatches on the clicked view's id. The mobile and password rows return early, so they open
     * no editor. The avatar starts the permission check and picker. User name, new password and
     * confirm password open showEditDialog bound to their own TextView.
     */
    public void onProfileClick(View view) {
        String title = "";
        TextView appearanceTextView = null;

        if (view.getId() == R.id.user_name_layout) {
            title = getResources().getString(R.string.user_name);
            appearanceTextView = userNameText;
        } else if (view.getId() == R.id.mobile_layout) {
            return;
        } else if (view.getId() == R.id.password_layout) {
            return;
        } else if (view.getId() == R.id.new_password_lay) {
            title = getResources().getString(R.string.new_password);
            appearanceTextView = newPasswordText;
        } else if (view.getId() == R.id.confirm_password_layout) {
            title = getResources().getString(R.string.confirm_password);
            appearanceTextView = confirmPasswordText;
        } else if (view.getId() == R.id.user_image) {
            // Below Android M an avatar tap does nothing, because checkSelfPermission and
            // requestPermissions on the activity exist only from M onward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (hasStoragePermissions()) openImagePicker();
                else requestStoragePermissions();
            }
            return;
        } else {
            return;
        }
        showEditDialog(title, appearanceTextView);
    }


    /**
     * Edits one row in a dialog and writes only into the passed TextView. Nothing reaches the
     * server until the upload button calls updateProfile. The branch is chosen by comparing the
     * title with string resources, so a title that matches none of them leaves the update button
     * doing nothing.
     */
    private void showEditDialog(final String title, final TextView textView) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.update_dialog, null);
        dialogBuilder.setView(dialogView);
        final EditText updateText = dialogView.findViewById(R.id.text_to_update);
        Button updateBtn = dialogView.findViewById(R.id.update_button);
        Button cancelBtn = dialogView.findViewById(R.id.cancel_button);
        dialogBuilder.setTitle(title);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        updateText.setText(textView.getText().toString());
        updateText.setSelection(updateText.getText().length());
        // Password titles clear the prefilled text, so the old value is not shown for editing. The
        // user name keeps its text, with the cursor placed at the end.
        if (title.equals(getResources().getString(R.string.password)) ||
                (title.equals(getResources().getString(R.string.new_password))) ||
                (title.equals(getResources().getString(R.string.confirm_password))))
            updateText.setText("");
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (title.equals(getResources().getString(R.string.user_name))) {
                    // An empty name keeps the dialog open with an error on the field instead of
                    // writing a blank name.
                    if (!updateText.getText().toString().isEmpty()) {
                        textView.setText(updateText.getText().toString());
                        alertDialog.dismiss();
                    } else updateText.setError(getResources().getString(R.string.enter_user_name));
                } else if (title.equals(getResources().getString(R.string.mobile_number))) {
                    // A mobile number must be exactly 11 characters. For example, 10 or 12 digits
                    // show the number_length error and keep the dialog open.
                    if (updateText.getText().toString().length() == 11) {
                        textView.setText(updateText.getText().toString());
                        alertDialog.dismiss();
                    } else {
                        updateText.setError(getResources().getString(R.string.number_length));
                    }
                } else if (title.equals(getResources().getString(R.string.password))) {
                    // All three password branches share the 6-character minimum that the upload
                    // button also enforces.
                    if (updateText.getText().toString().length() >= 6) {
                        textView.setText(updateText.getText().toString());
                        alertDialog.dismiss();
                    } else updateText.setError(getResources().getString(R.string.password_lenght));
                } else if (title.equals(getResources().getString(R.string.new_password))) {
                    if (updateText.getText().toString().length() >= 6) {
                        textView.setText(updateText.getText().toString());
                        alertDialog.dismiss();
                    } else updateText.setError(getResources().getString(R.string.password_lenght));
                } else if (title.equals(getResources().getString(R.string.confirm_password))) {
                    if (updateText.getText().toString().length() >= 6) {
                        textView.setText(updateText.getText().toString());
                        alertDialog.dismiss();
                    } else updateText.setError(getResources().getString(R.string.password_lenght));

                }
            }

        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling leaves the row's TextView unchanged.
                alertDialog.cancel();
            }
        });
    }

    /**
     * Requests the profile by the session's user id and fills the rows from the reply. In this
     * callback, onResponse shows its argument as a toast, while onError receives the reply that is
     * parsed into UserData. Both paths dismiss the progress shown at the start.
     */
    private void fetchUserProfile() {
        ProgressDialogHelper.getInstance().showProgress(ProfileActivity.this, false);
        Map<String, String> keyValues = new HashMap<>();
        // The id is sent as text. Appending "" converts whatever getUserId returns.
        keyValues.put("id", SessionManager.getInstance(getApplicationContext()).getUserId() + "");
        apiClient.sendRequest(keyValues, "https://bikes-api.example/bikers/get_user_by_id.php", new ResponseCallback() {
            @Override
            public void onResponse(String error) {
                ProgressDialogHelper.getInstance().dismissProgress();
                ToastUtils.show(getApplicationContext(), error);
            }

            @Override
            public void onError(String response) {
                // The response carries the user's password, so it is not logged
                Log.d("adfadf", "User profile received");
                ProgressDialogHelper.getInstance().dismissProgress();
                UserData user = AppControler.getInstance().parseUserData(response);
                // The image name is saved in the session before anything else, because
                // updateProfile sends it back when no new picture was picked.
                SessionManager.getInstance(getApplicationContext()).setUserImage(user.getImage());
                userNameText.setText(user.getUserName());
                phoneText.setText(user.getPhone());
                passwordText.setText(user.getPassword());
                loadProfileImage(user.getImage());
            }
        });
    }

    /**
     * Loads the avatar into userImage with Glide. The URL is the image name appended to a fixed
     * base path and passed through ApiClient.serverUrl.
     */
    private void loadProfileImage(String imageName) {
        Log.d("adfadf", imageName);
        RequestBuilder<Drawable> requestBuilder = Glide.with(getApplicationContext()).load(ApiClient.serverUrl(getApplicationContext(), "https://bikes-api.example/bikers/" + imageName));
        requestBuilder.listener(new RequestListener<Drawable>() {

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                // Returning false lets Glide put the drawable into userImage itself.
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model,
                                        Target<Drawable> target, boolean isFirstResource) {
                // Fall back to the default user icon
                userImage.setBackground(getResources().getDrawable(R.drawable.ic_user));
                // Returning false keeps Glide's own failure handling. The default icon is set as
                // the view's background, not as its image content.
                return false;
            }


        });
        requestBuilder.into(userImage);


    }

    /**
     * Returns true only when every entry of permissions is granted, so an empty array would count
     * as granted.
     */
    private boolean hasStoragePermissions() {
        for (String perm : permissions) {
            if (checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks only for the entries still missing, under request code 101, which
     * onRequestPermissionsResult matches.
     */
    private void requestStoragePermissions() {
        List<String> stringList = new ArrayList<String>();
        for (String perm : permissions) {
            if (checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                stringList.add(perm);
            }
        }
        requestPermissions(stringList.toArray(new String[stringList.size()]),
                101);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Stops at the first denied entry. The rationale dialog appears only while the system
        // still allows asking again, and its Allow button requests again. When every entry is
        // granted nothing happens here, so the user must tap the avatar again to open the picker.
        if (requestCode == 101) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(permissions[i])) {
                        AlertDialog dialog = new AlertDialog.Builder(this)
                                .setMessage(getResources().getString(R.string.permissions_need))
                                .setPositiveButton(getResources().getText(R.string.allow), (dialog1, which) -> requestStoragePermissions())
                                .setNegativeButton(getResources().getText(R.string.cancel), (dialog2, which) -> dialog2.dismiss()).create();
                        dialog.show();
                    }
                    return;
                }
            }
        }

    }

    /**
     * Posts id, username, email, pass, need_im and userimage in one request. The email is always
     * the session value. pass is the new password when the box is ticked and the two fields match,
     * and otherwise the stored password.
     */
    private void updateProfile() {
        ProgressDialogHelper.getInstance().showProgress(ProfileActivity.this, false);
        Map<String, String> keyValues = new HashMap<>();
        keyValues.put("id", SessionManager.getInstance(getApplicationContext()).getUserId() + "");
        keyValues.put("username", userNameText.getText().toString());
        keyValues.put("email", SessionManager.getInstance(getApplicationContext()).getUserEmail());

        if (passwordToggle.isChecked()) {
            if (!newPasswordText.getText().toString().equals(confirmPasswordText.getText().toString())) {
                ToastUtils.show(getApplicationContext(), "Your Password does't matched");
            } else {
                keyValues.put("pass", newPasswordText.getText().toString());
            }
        } else {
            keyValues.put("pass", SessionManager.getInstance(getApplicationContext()).getPassword());
        }

        // need_im tells the receiver whether userimage holds new Base64 data ("yes") or the
        // current image name ("na"). For example, before any pick it carries the name saved by
        // fetchUserProfile.
        if (imageBase64.equals("na")) {
            keyValues.put("need_im", "na");
            keyValues.put("userimage", SessionManager.getInstance(getApplicationContext()).getUserImage());
        } else {
            keyValues.put("need_im", "yes");
            keyValues.put("userimage", imageBase64);
        }

        // As in fetchUserProfile, onError receives the server reply, and onResponse only logs its
        // argument and hides the progress.
        apiClient.sendRequest(keyValues, "https://bikes-api.example/bikers/update_user.php", new ResponseCallback() {
            @Override
            public void onResponse(String error) {
                Log.d("fsda", error);
                ProgressDialogHelper.getInstance().dismissProgress();
            }

            @Override
            public void onError(String response) {
                Log.d("fsda", response);
                ProgressDialogHelper.getInstance().dismissProgress();
                // Only status 1 touches the session. It stores the values taken from keyValues, so
                // the session holds what was submitted, and the reply's userimage field gives the
                // new image name.
                if (AppControler.getInstance().getResponseStatus(response) == 1) {
                    SessionManager session = SessionManager.getInstance(getApplicationContext());
                    session.setUserName(keyValues.get("username"));
                    session.setPassword(keyValues.get("pass"));
                    passwordText.setText(keyValues.get("pass"));
                    try {
                        session.setUserImage(new JSONObject(response).getString("userimage"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Ties the avatar header's scale to how far the app bar has collapsed, and shows the toolbar
     * title once the header is gone.
     */
    private void setupToolbarScrollEffect() {
        final RelativeLayout imageLayout = findViewById(R.id.image);
        final CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        final AppBarLayout layout = findViewById(R.id.app_bar_layout);
        layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The scale falls from 1 to 0 over twice the collapsing toolbar's minimum height.
                // With a 56px minimum, alphaOffset is 112, and offsets 0, -56 and -112 give scales
                // 1, 0.5 and 0. Lower values are clamped to 0.
                float alphaOffset = (float) (ViewCompat.getMinimumHeight(collapsingToolbar) * 2);
                float alpha = (verticalOffset + alphaOffset) / alphaOffset;
                imageLayout.setScaleX((alpha >= 0) ? alpha : 0);
                imageLayout.setScaleY((alpha >= 0) ? alpha : 0);
                ViewCompat.getMinimumHeight(collapsingToolbar);
                // The title is hidden while any header scale remains and is visible only once
                // alpha reaches 0 or less.
                toolbarTitle.setVisibility((alpha > 0) ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 2 is the gallery pick from openImagePicker. The picture is shown at once,
        // then read as a bitmap, saved through MediaStore, resolved to a file path and encoded for
        // upload. A failed read returns before imageBase64 changes, so the previous value stays.
        if (requestCode == 2 && resultCode == RESULT_OK && intent != null
                && intent.getData() != null) {
            Uri filePath = intent.getData();
            userImage.setImageURI(filePath);
            try {
                photoBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            photoBitmap.compress(Bitmap.CompressFormat.JPEG, 0, bytes);

            // insertImage saves the bitmap through MediaStore and returns a content URI as text,
            // which is then resolved to a file path for encoding.
            String path = MediaStore.Images.Media.insertImage(getContentResolver(), photoBitmap, filePath.getPath(), null);
            photoUri = Uri.parse(path);

            photoPath = getRealPathFromUri(photoUri);
            uploadButton.setTag(photoPath);
             // encodeImageToBase64 returns "na" when the file cannot be read, so updateProfile
             // then falls back to the stored image name.
             imageBase64 = encodeImageToBase64(photoPath);
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            Bitmap imageBitmap = (Bitmap) intent.getExtras().get("data");
            userImage.setImageBitmap(imageBitmap);

            photoUri = FileProvider.getUriForFile(getApplicationContext(),
                    "packageName", new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CameraDemo"));
            photoBitmap = (Bitmap) intent.getExtras().get("data");

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            photoBitmap.compress(Bitmap.CompressFormat.JPEG, 0, bytes);

            String path = MediaStore.Images.Media.insertImage(getContentResolver(), photoBitmap, photoUri.getPath(), null);
            photoUri = Uri.parse(path);
            uploadButton.setTag(photoUri.getPath());
            photoPath = getRealPathFromUri(photoUri);
        }
    }

    //Translates a content URI to a file path
    public String getRealPathFromUri(Uri uri) {
        // Reads the DATA column of the first row. Any exception, for example a null cursor, a
        // missing column or a cursor with no rows, falls back to uri.getPath().
        String path = "";
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            try (Cursor cursor = getContentResolver().query(uri, proj, null, null, null)) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                path = cursor.getString(column_index);
            }
        } catch (Exception e) {
            path = uri.getPath();
        }

        return path;
    }

    //Encodes the image file at the given path as a Base64 JPEG; "na" (no new picture) when it cannot be read
    public String encodeImageToBase64(String path) {
        // A null bitmap from decodeFile (missing or unreadable path) throws at compress, and the
        // catch leaves "na". Quality 10 shrinks the upload heavily, and Base64.DEFAULT inserts
        // line breaks into the encoded text.
        Bitmap bm = null;
        String encImage = "na";
        try {
            bm = BitmapFactory.decodeFile(path);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 10, baos); //bm is the bitmap object
            byte[] byteArrayImage = baos.toByteArray();
             encImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
        } catch (Exception w) {
            w.printStackTrace();
        }
        return encImage;
    }


    /**
     * Offers a chooser over any image type, and the result returns to onActivityResult under
     * request code 2.
     */
    public void openImagePicker() {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.select_image)), 2);
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the same slide-out animation as the menu path, after the default back handling
        // has finished the activity.
        overridePendingTransition(R.anim.stay, R.anim.slide_to_right);
    }


}

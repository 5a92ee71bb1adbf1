/*
 * Full-screen viewer for one image whose address arrives in the "uri" extra and is loaded with
 * Glide. The share and save buttons record the wanted step in pendingAction and call
 * runPendingAction. That method runs the step at once when storage write permission is held and
 * asks for it otherwise; onRequestPermissionsResult then runs the recorded step if permission is
 * granted. pendingAction is saved with the instance state, so the step survives the activity being
 * recreated while the dialog is up. Sharing writes the shown bitmap to MediaStore, while saving
 * hands the original address to DownloadManager.
 */
package com.welsalia.pakbikes.activity;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.welsalia.pakbikes.R;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class FocusActivity extends AppCompatActivity {

    ImageView mainImageView;
    ImageView closeImageView;
    ImageView saveImageView;
    ImageView shareImageView;
    String imageUri;
    /**
     * Holds "share" or "download", or null before any button is pressed.
     */
    String pendingAction = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus);

        imageUri = getIntent().getStringExtra("uri");
        // The action that waits on the permission dialog outlives a recreation of the screen.
        if (savedInstanceState != null) {
            pendingAction = savedInstanceState.getString("pendingAction");
        }

        mainImageView = findViewById(R.id.image_view);

        closeImageView = findViewById(R.id.close_im);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Glide.with(getApplicationContext()).load(imageUri).into(mainImageView);


        shareImageView = findViewById(R.id.share_image);

        shareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the permission check so onRequestPermissionsResult knows what to
                // resume.
                pendingAction = "share";
                runPendingAction(view);
            }
        });

        saveImageView = findViewById(R.id.save);

        saveImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingAction = "download";
                runPendingAction(view);
            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("pendingAction", pendingAction);
    }

    public void runPendingAction(View view) {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is the only code onRequestPermissionsResult handles.
            ActivityCompat.requestPermissions(this, new String[]
                    {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);


        } else {

            if (pendingAction.equals("share")) {
                shareImage();
            } else if (pendingAction.equals("download")) {
                downloadImage(imageUri);
            }

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // On grant, the same two branches as in runPendingAction run; a denial only
                    // shows a toast and nothing is retried.
                    if (pendingAction.equals("share")) {
                        shareImage();
                    } else if (pendingAction.equals("download")) {
                        downloadImage(imageUri);
                    }
                } else {
                    Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
                }
                return;
        }
    }

    public void shareImage() {

        // The shared image is the bitmap the view currently draws, so it is whatever Glide has
        // displayed so far.
        mainImageView.buildDrawingCache();

        Bitmap image = mainImageView.getDrawingCache();

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage adds the bitmap to the shared image store and returns a content URI string,
        // which becomes the stream extra.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), image, "Title", null);

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        // The read and write grants let the receiving app open the content URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));

        // When no app can handle the chooser, a toast is shown instead of the activity crashing.
        try {
            startActivity(Intent.createChooser(share, "Share Post"));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), "Target App have not been installed.", Toast.LENGTH_LONG).show();
        }

    }


    public void downloadImage(String uri) {

        // The public Pictures directory is created if missing, since the download is written
        // there.
        File f = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        if (!f.exists()) {
            f.mkdirs();
        }

        DownloadManager downloadManager;

        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        Uri urii = Uri.parse(uri);
        DownloadManager.Request request = new DownloadManager.Request(urii);

        // Wi-Fi or mobile data is allowed but roaming is not, and the file name is the last path
        // segment of the address, so ".../bike.jpg" saves as bike.jpg.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false).setTitle("Imran khan App")
                .setDescription("Something useful. No, really.")
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, urii.getLastPathSegment());

        downloadManager.enqueue(request);

        Toast.makeText(FocusActivity.this, "Downloading...",
                Toast.LENGTH_LONG).show();

        // Opens the system downloads list right after enqueueing, so the user can watch the
        // transfer.
        startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS));

    }
}

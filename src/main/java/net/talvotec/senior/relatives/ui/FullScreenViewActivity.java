/*
 * Shows one image, given as the "urlImage" intent extra, full screen through a ViewPager of a
 * single page. When the adapter reports a download click, it saves a bitmap of the image to the
 * public Pictures folder. OnClickDownloadImage keeps the bitmap in a field because saving may wait
 * for the storage permission answer, which resumes the save in onRequestPermissionsResult.
 * downloadImage disables the adapter's download button. saveImage then writes a JPEG, asks the
 * media scanner to index it, shows a toast and enables the button again.
 */
package net.talvotec.senior.relatives.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.ui.adapter.FullScreenImageAdapter;

/**
 * Clase que gestiona un visualizador de imagen a pantalla completa.
 */

public class FullScreenViewActivity extends Activity implements FullScreenImageAdapter.ActionListener{

    private FullScreenImageAdapter adapter;
    private ViewPager viewPager;

    /**
     * Bitmap from the last download click, kept until the permission answer arrives.
     */
    private Bitmap bitmap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_view);

        viewPager = (ViewPager) findViewById(R.id.pager);
        String _urlImage=getIntent().getStringExtra("urlImage");
        ArrayList<String> _listURLImages=new ArrayList<String>();
        _listURLImages.add(_urlImage);
        adapter = new FullScreenImageAdapter(FullScreenViewActivity.this,_listURLImages,this);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Request code 1 matches the request made in isStoragePermissionGranted. A denied or
        // cancelled request, which gives empty results, saves nothing.
        if(requestCode == 1) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadImage();
            }
        }
    }

    /**
     * Returns true when saving may proceed at once. On false a permission request is started, and
     * the save continues in onRequestPermissionsResult if it is granted.
     */
    public  boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("tag","Permission is granted");
                return true;
            } else {
                Log.v("tag","Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }else { //permission is automatically granted on sdk<23 upon installation
            Log.v("tag","Permission is granted");
            return true;
        }
    }

    @Override
    public void OnClickDownloadImage(Bitmap mBitmap) {
        bitmap=mBitmap;

        if(isStoragePermissionGranted()){
            downloadImage();
        }

    }

    private void downloadImage() {
        adapter.downloadBottonEnabled(false);
        this.saveImage(bitmap);

    }

    private String saveImage(Bitmap finalBitmap) {

        // Seconds since the epoch name the file, so 5000 ms gives "JPEG_5.jpg". Two saves in the
        // same second share a name, and the second replaces the first file.
        Long tsLong = System.currentTimeMillis()/1000;
        String ts = tsLong.toString();
        String _nameFile="JPEG_" + ts + ".jpg";

        File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/TalvotecSenior");

        boolean success = true;
        if (!myDir.exists()) {
            success = myDir.mkdirs();
        }
        String _pathImage=null;

        // When the folder cannot be created, nothing is saved and null is returned.
        if (success) {

            File file = new File(myDir, _nameFile);
            _pathImage=file.getAbsolutePath();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // compress returns false when the bitmap could not be written, which leads to the
                // error toast.
                success = finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            }

            // The media scan runs only when the file was written.
            if (success) this.galleryAddPic(file.getAbsolutePath());

        }

        // The toast and the re-enabled button run on every path, including when the folder could
        // not be created.
        Toast.makeText(this,success ? R.string.alert_message_imagesaveok : R.string.error_generic,Toast.LENGTH_SHORT).show();
        adapter.downloadBottonEnabled(true);

        return _pathImage;
    }


    private void galleryAddPic(String _urlImage) {

        // The broadcast asks the media scanner to add the file, so it shows up in gallery apps.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(_urlImage);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }
}

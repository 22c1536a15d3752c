/*
 * Lets the user pick an image from the gallery or take a photo, then shows it scaled to the
 * ImageView's current size. The gallery button sends ACTION_PICK. The camera button checks CAMERA
 * and WRITE_EXTERNAL_STORAGE: if either is missing it requests both, and otherwise it starts the
 * camera with an output file shared through a FileProvider. After a granted request,
 * PermissionHelper calls the annotated method, which starts the camera through launchCamera.
 * onActivityResult turns the returned Uri or the recorded cameraFilePath into a file path and
 * decodes it with ImageUtils.
 */
package com.peltebex.halowarehouse.main;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import permission.lib.core.api.OnPermissionDenied;
import permission.lib.core.api.PermissionHelper;
import permission.lib.core.api.OnPermissionGranted;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseTopBarActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImagePickActivity extends BaseTopBarActivity {
    @Override
    public void initBundle(Bundle bundle) {
        setContentView(R.layout.test);
    }
    /**
     * Request codes: 100 marks the permission request sent to the annotated callbacks, 333 the
     * camera result and 222 the gallery result, both handled in onActivityResult.
     */
    private static final int REQUEST_PERMISSION = 100;
    private static final int REQUEST_CAMERA = 333;
    private static final int REQUEST_PICK = 222;
    public Button pickButton;
    public Button cameraButton;
    public ImageView imageView;
    String photoPath;
    /**
     * Absolute path of the file the camera writes to; it is set before the camera starts and read
     * when REQUEST_CAMERA returns.
     */
    private String cameraFilePath;
    private Uri photoUri;
    String imagePath;
    int imageWidth;
    int imageHeight;

    @Override
     public void initView() {
         pickButton= findViewById(R.id.bt1);
         cameraButton= findViewById(R.id.bt2);
         pickButton.setOnClickListener(this);
         cameraButton.setOnClickListener(this);
         imageView=findViewById(R.id.iv);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // bt1 opens the gallery picker and bt2 the camera.
        switch (v.getId()) {
            case R.id.bt1:
                pickFromGallery();
                break;
            case R.id.bt2:
                capturePhoto();
                break;
        }
    }

    public void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK);
    }

    private void capturePhoto() {
        // Both permissions are needed. If either is missing, both are requested and the photo is
        // taken later through onCameraPermissionGranted.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //请求权限
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_PERMISSION);
        } else {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = null;
                try {
                    // A failed file creation is only logged; photoFile stays null and the camera
                    // is not started.
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // The authority string must match the FileProvider declared for this app.
                    // getUriForFile turns the app's file into a content Uri the camera app can
                    // open.
                    Uri uri = FileProvider.getUriForFile(this, "com.peltebex.halowarehouse.provider", photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // Setting the Uri as ClipData as well carries the read and write grant to the
                    // camera app.
                    takePictureIntent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, uri));
                    // Stored before starting so that onActivityResult knows where the photo was
                    // written.
                    cameraFilePath = photoFile.getAbsolutePath();
                    startActivityForResult(takePictureIntent, REQUEST_CAMERA);
                }
            }
        }
    }

    //设置文件名和路径
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // App-specific Pictures directory on external storage.
        File  storageDir=getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        Log.d("TAH",storageDir.toString());

        File image = File.createTempFile(imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        photoPath = "file:" + image.getAbsolutePath();
        return image;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to PermissionHelper, which calls the method annotated with the matching
        // requestCode for grant or denial.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);

    }

    @OnPermissionGranted(requestCode = REQUEST_PERMISSION)
    public void onCameraPermissionGranted() {
        launchCamera();
    }

    @OnPermissionDenied(requestCode = REQUEST_PERMISSION)
    public void onCameraPermissionDenied() {

    }

    /**
     * Follows the same flow as the camera branch of capturePhoto, but takes its file from
     * ImageUtils.createTempImageFile and does no permission check, since it runs only after a
     * grant.
     */
    private void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (intent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = ImageUtils.createTempImageFile();
                cameraFilePath = photoFile.getAbsolutePath();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                // Lets the camera app open and write the content Uri handed over in EXTRA_OUTPUT.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);


                Uri uri = FileProvider.getUriForFile(this, "com.peltebex.halowarehouse.provider", photoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, uri));

                startActivityForResult(intent, REQUEST_CAMERA);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The view's current size bounds the decoded bitmap and is read again on every result.
        imageWidth = imageView.getWidth();
        imageHeight = imageView.getHeight();

        switch (requestCode) {
            case REQUEST_PICK://相册
                if (data != null) {
                    photoUri = data.getData();
                    // Build.VERSION.SDK is a string and is parsed here. From API 19 the path comes
                    // from ImageUtils.getPathFromDocumentUri, and on earlier versions from
                    // getPathFromUri.
                    if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 19) {
                        imagePath=photoUri.getPath();
                        imagePath=ImageUtils.getPathFromDocumentUri(this,photoUri);
                    } else {
                        imagePath = ImageUtils.getPathFromUri(this, photoUri);
                    }
                } else {
                    // A null data Intent returns before any decoding.
                    return;
                }
                break;
            case REQUEST_CAMERA: //相机
                if (resultCode == RESULT_OK) {
                    // cameraFilePath is a plain path, so getPath on the parsed Uri gives that path
                    // back; notifyGallery then receives the file path.
                    photoUri = Uri.parse(cameraFilePath);
                    imagePath=photoUri.getPath();
                    ImageUtils.notifyGallery(cameraFilePath, this);
                } else {
                    return;
                }
                break;

        }
        // Request codes other than the two handled above also reach this point, with whatever
        // imagePath was left from before.
        Bitmap bitmap = ImageUtils.createScaledBitmap(imagePath, imageWidth, imageHeight);
        imageView.setImageBitmap(bitmap);

    }
}

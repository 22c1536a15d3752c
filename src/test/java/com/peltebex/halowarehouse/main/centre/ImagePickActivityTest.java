/*
 * Drives ImagePickActivity's two sources. bt1 picks from the gallery with ACTION_PICK. bt2 first
 * asks for permissions, then starts ACTION_IMAGE_CAPTURE with a content URI from the app's file
 * provider as output. The test plays the other apps' parts, returning the picked file's URI or
 * copying a photo to the path behind the output URI, and then checks that the image view holds a
 * bitmap.
 */
package com.peltebex.halowarehouse.main.centre;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.ImagePickActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import testutil.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gallery / camera test screen: the picked or taken photo is shown scaled in the image view. */
public class ImagePickActivityTest extends AppTest {

    private static boolean showsAPhoto(Activity screen) {
        // A BitmapDrawable in the image view means a decoded photo was set; any other drawable, or
        // none, fails.
        return ((ImageView) screen.findViewById(R.id.iv)).getDrawable() instanceof BitmapDrawable;
    }

    @Test
    public void showsAPhotoPickedFromTheGallery() throws Exception {
        ImagePickActivity screen = launch(ImagePickActivity.class);
        screen.findViewById(R.id.bt1).performClick();
        ShadowActivity.IntentForResult pick = nextForResult(screen);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery's answer is a file URI to a test photo, carried in the result data.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(photo("gallery.png")))));
        assertTrue(showsAPhoto(screen));
    }

    @Test
    public void asksForTheCameraThenShowsThePhotoTaken() throws Exception {
        // Registering an activity for ACTION_IMAGE_CAPTURE lets the capture intent resolve to an
        // app.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Path storage = Files.createTempDirectory("sdcard");   // public Pictures lies under external storage, as on a device
        // Both the external storage root and its public directory point at the temp directory, so
        // the provider's output file falls inside it.
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        ImagePickActivity screen = launch(ImagePickActivity.class);

        screen.findViewById(R.id.bt2).performClick();
        // The first tap only requests permissions; the test grants them and reports the grant
        // back, with two grants in the results array, and that starts the camera.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        shadowOf(screen.getApplication()).grantPermissions(asked.requestedPermissions);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult shot = nextForResult(screen);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // 333 is the request code used for the camera.
        assertEquals(333, shot.requestCode);
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output is a content URI from the app's file provider, not a file URI.
        assertEquals("com.peltebex.halowarehouse.provider", output.getAuthority());
        // Stripping the provider's /external_files/ prefix maps the URI path onto the storage
        // directory; for a path such as /external_files/Pictures/a.jpg the file is
        // storage/Pictures/a.jpg.
        File taken = storage.resolve(output.getPath().replaceFirst("^/external_files/", "")).toFile();
        Files.copy(Paths.get(photo("shot.png")), taken.toPath(), StandardCopyOption.REPLACE_EXISTING);   // the camera app writes there
        // The camera returns no data, so the screen must read the photo from the output URI it
        // chose.
        shadowOf(screen).receiveResult(shot.intent, Activity.RESULT_OK, null);
        assertTrue(showsAPhoto(screen));

        screen.findViewById(R.id.bt2).performClick();   // permissions granted now: straight to the camera
        assertEquals(333, nextForResult(screen).requestCode);
    }
}

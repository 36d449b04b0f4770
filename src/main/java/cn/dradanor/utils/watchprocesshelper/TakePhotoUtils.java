package cn.dradanor.utils.watchprocesshelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.lt.watch.R;
import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * Gets the dial picture: open() lets the user take a photo (result 1021, the photo at
 * getPhotoUri()) or pick one (result 1022, its uri in the data); startPhotoCrop crops it square
 * into dir (result 69 with the output uri).
 */
public class TakePhotoUtils {
    private final Activity activity;
    private final String dir;
    private Uri photoUri;

    public TakePhotoUtils(Activity activity, String dir) {
        this.activity = activity;
        this.dir = dir;
    }

    public void open() {
        String[] items = {activity.getString(R.string.custom_dial_take_photo), activity.getString(R.string.custom_dial_album)};
        new AlertDialog.Builder(activity).setItems(items, (dialog, which) -> {
            if (which == 0) {
                photoUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider",
                        new File(dir, "take_photo.jpg"));
                activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), 1021);
            } else {
                activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 1022);
            }
        }).show();
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    public void startPhotoCrop(Uri src, String outName) {
        UCrop.of(src, Uri.fromFile(new File(dir, outName))).withAspectRatio(1, 1).start(activity);
    }
}

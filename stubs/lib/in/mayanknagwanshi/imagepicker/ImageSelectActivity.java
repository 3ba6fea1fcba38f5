// Stand-in for the image-picker library (not served): lets the user pick an image with the
// system's picker (camera and gallery are the device's), copies it to a file of the app and
// returns that file's path under RESULT_FILE_PATH.
package in.mayanknagwanshi.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageSelectActivity extends Activity {

    /**
     * FLAG_COMPRESS is never read here, so the image is copied unchanged; the library compresses
     * it unless this flag is false.
     */
    public static final String FLAG_COMPRESS = "flag_compress";
    public static final String FLAG_CAMERA = "flag_camera";
    public static final String FLAG_GALLERY = "flag_gallery";
    public static final String RESULT_FILE_PATH = "result_file_path";

    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        Intent chooser = Intent.createChooser(gallery, "Select image");
        if (getIntent().getBooleanExtra(FLAG_CAMERA, true)) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        startActivityForResult(getIntent().getBooleanExtra(FLAG_GALLERY, true) ? chooser : new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            File file = new File(getFilesDir(), "picked_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                setResult(RESULT_OK, new Intent().putExtra(RESULT_FILE_PATH, file.getAbsolutePath()));
            } catch (IOException e) {
                setResult(RESULT_CANCELED);
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}

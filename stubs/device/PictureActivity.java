// Stand-in for the device's camera, photo album and crop screens, which can't be had here: each hands
// back one plain picture (a solid square) in the form its intent asks for, as those apps would; asked
// for a video, the album hands back one plain clip (an MP4 with its file-type box only, no frames).
package device;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PictureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent asked = getIntent();
        Intent result = new Intent();
        try {
            if ("com.android.camera.action.CROP".equals(asked.getAction())) {
                // The cropped square comes back in "data", sized as asked.
                result.putExtra("data", picture(asked.getIntExtra("outputX", 200), asked.getIntExtra("outputY", 200)));
            } else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction())) {
                Uri out = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                write(new File(out.getPath()));
            } else if (asked.getType() != null && asked.getType().startsWith("video/")) {
                File file = new File(getCacheDir(), "album.mp4");
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(new byte[] {0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0});
                }
                result.setData(Uri.fromFile(file));
            } else { // the album (PICK / GET_CONTENT): the chosen picture's Uri
                File file = new File(getCacheDir(), "album.jpg");
                write(file);
                result.setData(Uri.fromFile(file));
            }
            setResult(RESULT_OK, result);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private static Bitmap picture(int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(0x5d, 0x97, 0xe7));
        return b;
    }

    private static void write(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            picture(640, 480).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
    }
}

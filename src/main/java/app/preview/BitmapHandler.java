/*
 * Handler callback that shows the Bitmap in a Message's obj on the target preview image and leaves
 * the image unchanged when obj is null. Returning true stops the Handler's own handleMessage from
 * running.
 */
package app.preview;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.util.Objects;

public final class BitmapHandler implements Handler.Callback {
    
    public final PreviewImageView target;
    
    @Override
    public final boolean handleMessage(Message message) {
        ImageView imageView = this.target;
        Objects.requireNonNull(imageView);
        Bitmap bitmap = (Bitmap)message.obj;
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }

        return true;
    }

    public BitmapHandler(PreviewImageView target) {
        this.target = target;
    }
}

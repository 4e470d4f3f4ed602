/*
 * Handles the result message of a blur load for one BlurImageView. It clears the view's loading
 * flag, then shows the view's source bitmap for message 1 or a default blurred drawable for any
 * other code.
 */
package app.ui.toggle;

import android.os.Handler;
import android.os.Message;

import com.welrovan.themefree.R;

    public final class BlurHandlerCallback implements Handler.Callback{

        public final BlurImageView blurImageView;

        public BlurHandlerCallback(BlurImageView blurImageView)
        {
            this.blurImageView = blurImageView;
        }

        @Override
        public final boolean handleMessage(Message msg) {

            BlurImageView imageView = blurImageView;
            // Cleared first, so the next time the view becomes visible a new load can start.
            imageView.loading = false;
            if (msg.what == 1) {
                // If the message is 1 but no source bitmap exists, the current image is left
                // unchanged.
                if(imageView.sourceBitmap != null) {
                    imageView.setImageBitmap(imageView.sourceBitmap);
                }
            } else {
                imageView.setImageResource(R.drawable.im_bg_def_blur);
            }
            return true;
        }
    }

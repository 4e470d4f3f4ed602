/*
 * Shows a contact as either a round photo or white initials by stacking a full-size ImageView and
 * TextView and switching which one is visible. loadContact picks the form: a URI loads a
 * circle-cropped photo through Glide, otherwise a name gives up to two initials, otherwise a
 * generic icon. The generic icon is also shown if Glide throws IllegalArgumentException. Touches
 * report the stored idPhone to an optional listener.
 */
package app.ui.toggle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.welrovan.themefree.R;

@SuppressLint("WrongConstant")
public class ContactAvatarView extends RelativeLayout {

    /**
     * Java runs field initialisers right after super(context), so getContext() is already
     * available here.
     */
    public ImageView avatar = new ImageView(getContext());
    public TextView initialsText;
    public String idPhone;
    public PhoneClickListener phoneClickListener;

    public ContactAvatarView(Context context) {
        super(context);

        initialsText = new TextView(getContext());
        initialsText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/SFProTextMedium.otf"));
        initialsText.setGravity(Gravity.CENTER);
        initialsText.setTextColor(Color.WHITE);

        // 7% text size
        initialsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDisplayMetrics().widthPixels * 7.f/100);

        // The avatar is added first, so the initials view, added later, draws on top of it.
        addView(avatar, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        addView(initialsText, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    public void loadContact(String url, String name) {

        if (url != null && !url.isEmpty()) {
            avatar.setVisibility(VISIBLE);
            initialsText.setVisibility(GONE);

            // If Glide throws IllegalArgumentException, control falls through to the generic icon
            // at the end.
            try {
                BaseRequestOptions<RequestOptions> options = new RequestOptions();
                // CenterInside runs before CircleCrop, on an image requested at 200x200.
                Transformation[] transformations = {new CenterInside(), new CircleCrop()};
                RequestManager requestManager = Glide.with(getContext());
                Uri uri = Uri.parse(url);
                ((RequestBuilder) requestManager.asBitmap().load(uri).override(200, 200))
                        .apply(options.transform(new MultiTransformation<>(transformations)))
                        .into(avatar);
                return;
            } catch (IllegalArgumentException i)
            {
            }
        } else if (name != null && !name.isEmpty()) {
            avatar.setVisibility(GONE);
            initialsText.setVisibility(VISIBLE);
            initialsText.setBackgroundResource(R.drawable.bg_no_contacts);

            // "#" remains when no word gives a letter, as for a name made only of spaces.
            String initials = "#";

            if(!name.isEmpty()) {
                // "mary jane watson" gives m and j, stops at two and becomes "MJ"; "  Ann" splits
                // into "", "", "Ann", the empty parts are skipped, giving "A".
                String[] nameArr = name.split(" ");
                if(nameArr.length != 0) {
                    StringBuilder b = new StringBuilder();
                    for (String s : nameArr) {
                        if (s != null && !s.isEmpty())
                            b.append(s.charAt(0));
                        if (b.length() == 2)
                            break;
                    }
                    if (b.length() != 0)
                        initials = b.toString().toUpperCase();
                }
            }
            initialsText.setText(initials);
            return;
        }

        // no picture and no name, or the picture could not be loaded
        avatar.setVisibility(VISIBLE);
        initialsText.setVisibility(GONE);

        // The fallback for no URI and no name, or for a photo request that Glide rejected.
        avatar.setImageResource(R.drawable.icon_no_contact);
    }

    public String getIdPhone() {
        return idPhone;
    }

    public void setIdPhone(String idPhone) {
        this.idPhone = idPhone;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (phoneClickListener != null)
            phoneClickListener.onPhoneClick(idPhone);
        return super.onTouchEvent(event);
    }

    public void setPhoneClickResult(PhoneClickListener phoneClickResult) {
        this.phoneClickListener = phoneClickResult;
    }

    /**
     * Size is in pixels and replaces the 7%-of-width default set in the constructor.
     */
    public void setTextSize(float size) {
        initialsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }


    public interface PhoneClickListener {
        void onPhoneClick(String idPhone);
    }
}

/*
 * Builds a fixed card that offers a new album: an elevated, rounded CardView holding a vertical
 * column of an add image, a title and a grey subtitle. Every size is a fraction of the screen
 * width or a multiple of the mar_item_theme dimension, using the same formulas as AlbumItemView so
 * both kinds of card line up. Nothing changes after construction, since the view keeps no fields
 * and has no setters.
 */
package theme.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;

public class AddAlbumView extends LinearLayout {
    public AddAlbumView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);

        final int wScreen = getResources().getDisplayMetrics().widthPixels;
        final int mar = (int) getResources().getDimension(R.dimen.mar_item_theme);
        CardView card = new CardView(context, null);
        // Elevation and corner radius scale with screen width at 1.1% and 2.5%, so a 1080 px
        // screen gives about 11.9 px and 27 px.
        card.setCardElevation(wScreen * 1.1f / 100);
        card.setRadius(wScreen * 2.5f / 100);
        LinearLayout.LayoutParams lpCard = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin is doubled, so two stacked cards are three margins apart: one from the
        // bottom of the first and two from the top of the next.
        lpCard.setMargins(mar, mar * 2, mar, mar);
        addView(card, lpCard);

        LinearLayout main = new LinearLayout(context);
        main.setOrientation(VERTICAL);
        card.addView(main, CardView.LayoutParams.MATCH_PARENT, CardView.LayoutParams.WRAP_CONTENT);

        ImageView im = new ImageView(context);
        im.setAdjustViewBounds(true);
        // Height is half the width left after six margins, scaled by 483/400. Integer division
        // runs left to right, so a 1080 px screen with a 10 px margin gives 1020 / 2 = 510, then
        // 510 * 483 / 400 = 615.
        LinearLayout.LayoutParams lpIm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (wScreen - mar * 6) / 2 * 483 / 400);
        main.addView(im, lpIm);

        TextView txtName = new TextM(context);
        txtName.setTextSize(TypedValue.COMPLEX_UNIT_PX, wScreen * 3.7f / 100);
        txtName.setSingleLine();
        txtName.setTextColor(Color.BLACK);
        txtName.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams lpName = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpName.setMargins(mar * 3 / 2, mar, mar, 0);
        main.addView(txtName, lpName);

        TextView txtEditions = new TextM(context);
        txtEditions.setTextSize(TypedValue.COMPLEX_UNIT_PX, wScreen * 3.3f / 100);
        txtEditions.setSingleLine();
        txtEditions.setTextColor(Color.parseColor("#aaaaaa"));
        txtEditions.setText(R.string.custom);
        RelativeLayout.LayoutParams lpEditions = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpEditions.setMargins(mar * 3 / 2, 0, mar, mar);
        main.addView(txtEditions, lpEditions);

        txtName.setText(R.string.new_album);
        im.setImageResource(R.drawable.ic_add_theme_custom);
    }
}

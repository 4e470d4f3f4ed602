/*
 * Lists ThemeInfo entries, inserting a native ad row at adapter position 2 once there are more
 * than two themes. Binding and the two click listeners convert adapter positions to items indices
 * by stepping over that slot. A null entry draws a new-theme tile. Any other entry shows a title,
 * a thumbnail and a status that depends on price, currentTheme and premiumUnlocked. Compact mode
 * hides the icon and the subtitle and sizes the title from the screen width. Taps on a row and on
 * its premium icon reach ThemeActionListener through ThemeSelectClickListener and
 * PremiumClickListener.
 */
package app.theme.gallery;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ThemeListItemView;

import com.welrovan.themefree.R;
import com.welrovan.themefree.ads.nativenew.ViewNative;

import app.model2.ThemeInfo;

import java.util.ArrayList;

public class ThemeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public final ThemeActionListener listener;
    public final ArrayList<ThemeInfo> items;
    /**
     * Compared at bind time against basePath + "/" + name to mark the applied theme. When it is
     * empty, a theme whose basePath equals the theme_default string counts as applied instead.
     * When it is null, no row shows as applied.
     */
    public String currentTheme;
    public final boolean premiumUnlocked;
    public final boolean compact;
    
    /**
     * Full mode: compact is false and premiumUnlocked is true, so no row ever takes the go-premium
     * branch.
     */
    public ThemeListAdapter(final ads.NativeAdHolder nativeAdHolder, final ArrayList<ThemeInfo> items, final String currentTheme, final ThemeActionListener listener) {
        this.items = items;
        this.listener = listener;
        this.currentTheme = currentTheme;
        this.premiumUnlocked = true;
        this.compact = false;
    }
    
    /**
     * Compact mode: currentTheme is null, so the applied branch is never taken. premiumUnlocked
     * comes from the caller and decides whether a priced theme shows as free or as go-premium.
     */
    public ThemeListAdapter(final ads.NativeAdHolder nativeAdHolder, final ArrayList<ThemeInfo> items, final String s, final boolean premiumUnlocked, final ThemeActionListener listener) {
        this.items = items;
        this.listener = listener;
        this.currentTheme = null;
        this.premiumUnlocked = premiumUnlocked;
        this.compact = true;
    }
    
    /**
     * Example: two themes give 2 rows and no ad, while three themes give 4 rows, with the ad at
     * position 2 and the themes at positions 0, 1 and 3.
     */
    @Override
    public int getItemCount() {
        // one extra row for the ad once there are more than two themes
        return (this.items.size() > 2) ? (this.items.size() + 1) : this.items.size();
    }
    
    /**
     * Position 2 is typed as an ad whatever the item count. With two or fewer themes, getItemCount
     * ends before position 2, so type 0 never occurs.
     */
    @Override
    public int getItemViewType(final int n) {
        // position 2 holds the native ad
        return (n == 2) ? 0 : 1;
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        // Ad rows are built in code around a RelativeLayout; every other type gets a
        // ThemeListItemView.
        if (n == 0) {
            return new AdViewHolder(new RelativeLayout(viewGroup.getContext()));
        }
        return new ThemeItemHolder(new ThemeListItemView(viewGroup.getContext()));
    }
    
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
        // Binding an ad row only gives its ViewNative the host Activity, taken from the
        // container's context. That context must be an Activity, or the cast fails.
        if (viewHolder.getItemViewType() == 0) {
            ((AdViewHolder)viewHolder).nativeAd.setActivity((Activity)((AdViewHolder)viewHolder).container.getContext());
        }
        else {
            int n2;
            // Worked mapping: positions 0 and 1 read items[0] and items[1], and position 3 reads
            // items[2]. Position 2 never reaches this branch because it is the ad type, so using n
            // > 2 here and n >= 2 in the listeners gives the same index for every theme row.
            if (n > 2) {
                n2 = n - 1;
            }
            else {
                n2 = n;
            }
            final ThemeInfo themeInfo = this.items.get(n2);
            final ThemeItemHolder themeItemHolder = (ThemeItemHolder)viewHolder;
            final String currentTheme = this.currentTheme;
            final boolean premiumUnlocked = this.premiumUnlocked;
            final boolean compact = this.compact;
            final ThemeListItemView themeListItemView = themeItemHolder.view;
            final ThemeListItemView view = themeListItemView;
            // A null entry is the new-theme tile. It hides the premium icon and uses a fixed
            // drawable in place of a thumbnail.
            if (themeInfo == null) {
                view.premiumIcon.setVisibility(View.INVISIBLE);
                themeListItemView.subtitleText.setText(R.string.custom);
                themeListItemView.titleText.setText(R.string.new_theme);
                themeListItemView.image.setImageResource(R.drawable.ic_add_theme_custom);
            }
            else {
                final String name = themeInfo.name;
                if (name != null) {
                    // The title is cut at the first underscore: for example, the name "Ocean_v2"
                    // shows as "Ocean". A null name leaves the title text as it was.
                    if (!name.contains("_")) {
                        themeListItemView.titleText.setText((CharSequence)themeInfo.name);
                    }
                    else {
                        final String name2 = themeInfo.name;
                        themeListItemView.titleText.setText((CharSequence)name2.substring(0, name2.indexOf("_")));
                    }
                }
                // With a null thumb, no load is started and the image view keeps whatever it held
                // before.
                if (themeInfo.thumb != null) {
                    com.bumptech.glide.Glide.with(themeListItemView.getContext()).load(app.net2.NetUtils.url(themeInfo.thumb)).placeholder(R.drawable.im_tran).into(themeListItemView.image);
                }
                // A negative price takes the applied/downloaded branch. Otherwise a price of 0 or
                // premiumUnlocked shows the row as free, and any other price shows go-premium with
                // a gradient subtitle.
                if (themeInfo.price < 0) {
                    // Example: a theme with basePath "themes" and name "Ocean" is applied when
                    // currentTheme is "themes/Ocean".
                    if (currentTheme != null && (currentTheme.equals(themeInfo.basePath + "/" + themeInfo.name) || (currentTheme.isEmpty() && themeInfo.basePath.equals(themeListItemView.getContext().getString(R.string.theme_default))))) {
                        themeListItemView.premiumIcon.setVisibility(View.VISIBLE);
                        themeListItemView.premiumIcon.setImageResource(R.drawable.ic_downloaded);
                        themeListItemView.subtitleText.setText(R.string.applied);
                        // The shader is cleared in every non-premium branch because a recycled row
                        // may still carry the go-premium gradient on its subtitle paint.
                        themeListItemView.subtitleText.getPaint().setShader((Shader)null);
                        themeListItemView.subtitleText.setTextColor(Color.parseColor("#B2B8C6"));
                    } else {
                    // A price of -2 hides the icon; any other negative price shows the delete
                    // icon.
                    if (themeInfo.price == -2) {
                        themeListItemView.premiumIcon.setVisibility(View.INVISIBLE);
                    }
                    else {
                        themeListItemView.premiumIcon.setVisibility(View.VISIBLE);
                        themeListItemView.premiumIcon.setImageResource(R.drawable.ic_delete_item_theme);
                    }
                    // A theme that is not applied shows "downloaded".
                    themeListItemView.subtitleText.setText(R.string.downloaded);
                    themeListItemView.subtitleText.getPaint().setShader((Shader)null);
                    themeListItemView.subtitleText.setTextColor(Color.parseColor("#B2B8C6"));
                    }
                }
                else if (themeInfo.price == 0 || premiumUnlocked) {
                    themeListItemView.subtitleText.setText(R.string.free);
                    themeListItemView.premiumIcon.setImageResource(R.drawable.ic_download_theme);
                    themeListItemView.subtitleText.getPaint().setShader((Shader)null);
                    themeListItemView.subtitleText.setTextColor(Color.parseColor("#B2B8C6"));
                }
                else {
                    themeListItemView.subtitleText.setText(R.string.go_premium);
                    themeListItemView.premiumIcon.setImageResource(R.drawable.ic_premium_theme);
                    // widthPixels / 5 is an integer division done before the float conversion. On
                    // a 1080 px wide screen n4 = 216, and the gradient runs from (0, 54) to (216,
                    // 0) and repeats along the text.
                    final float n4 = themeListItemView.getResources().getDisplayMetrics().widthPixels / 5;
                    themeListItemView.subtitleText.getPaint().setShader((Shader)new LinearGradient(0.0f, n4 / 4.0f, n4, 0.0f, new int[] { Color.parseColor("#FFB800"), Color.parseColor("#F93A20") }, (float[])null, Shader.TileMode.REPEAT));
                }
                // Compact mode runs after the status branches and overrides their visibility
                // settings. On a 1080 px wide screen, the title is 45.36 px and gets 10 px of
                // padding above and below.
                if (compact) {
                    themeListItemView.premiumIcon.setVisibility(View.GONE);
                    themeListItemView.subtitleText.setVisibility(View.GONE);
                    final int n3 = themeListItemView.getResources().getDisplayMetrics().widthPixels;
                    themeListItemView.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, n3 * 4.2f / 100.0f);
                    final int n5 = n3 / 100;
                    themeListItemView.titleText.setPadding(0, n5, 0, n5);
                }
            }
        }
    }
    
    /**
     * In both callbacks, p0 is the items index with the ad slot already removed, and p1 is the
     * entry at that index, which is null for the new-theme tile.
     */
    public interface ThemeActionListener
    {
        void onPremiumRequested(final int p0, final ThemeInfo p1);
        
        void onThemeSelected(final int p0, final ThemeInfo p1);
    }
    
    /**
     * Wraps a ViewNative in a container inside a CardView. On a 1080 px wide screen, the card's
     * elevation is 11.88 px and its radius is 27 px. Its margins are mar_item_theme on the sides
     * and bottom and twice that on top.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder
    {
        public RelativeLayout container;
        public ViewNative nativeAd;
        
        public AdViewHolder(final RelativeLayout relativeLayout) {
            super((View)relativeLayout);
            final int width = relativeLayout.getResources().getDisplayMetrics().widthPixels;
            final int n = (int)relativeLayout.getResources().getDimension(R.dimen.mar_item_theme);
            final CardView cardView = new CardView(relativeLayout.getContext(), (AttributeSet)null);
            cardView.setCardElevation(width * 1.1f / 100.0f);
            cardView.setRadius(width * 2.5f / 100.0f);
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            layoutParams.setMargins(n, n * 2, n, n);
            ((ViewGroup)relativeLayout).addView((View)cardView, (ViewGroup.LayoutParams)layoutParams);
            this.container = new RelativeLayout(relativeLayout.getContext());
            ((View)this.container).setBackgroundColor(-1);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the container and the ad fill the
            // card's width and wrap their height.
            cardView.addView((View)this.container, -1, -2);
            this.nativeAd = new ViewNative(relativeLayout.getContext());
            this.container.addView((View)this.nativeAd, -1, -2);
        }
    }
    
    /**
     * Holds a theme row. A tap anywhere on the row selects the theme, while a tap on its premium
     * icon, which getImPremium returns, goes to the premium handler instead. Both listeners reach
     * the adapter through the adapter field.
     */
    public class ThemeItemHolder extends RecyclerView.ViewHolder
    {
        final ThemeListAdapter adapter = ThemeListAdapter.this;
        public ThemeListItemView view;
        
        public ThemeItemHolder(final ThemeListItemView view) {
            super(view);
            this.view = view;
            view.setOnClickListener((View.OnClickListener)new ThemeSelectClickListener(this));
            this.view.getImPremium().setOnClickListener((View.OnClickListener)new PremiumClickListener(this));
        }
    }
}

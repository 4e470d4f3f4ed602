/*
 * Shows preview images for a list of strings. Each string is turned into a URL by NetUtils.url and
 * loaded with Glide, with center-crop and rounded-corner transforms and a placeholder.
 * getItemViewType marks the first and last items, so onCreateViewHolder picks StartPreviewHolder
 * or EndPreviewHolder for them and the base PreviewHolder for the rest. All three inflate the same
 * layout. The two subclasses replace the base holder's padding with extra space on the leading or
 * trailing side. Every size is derived from the screen width.
 */
package app.theme.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.themefree.R;

import java.util.ArrayList;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.BaseRequestOptions;

import com.bumptech.glide.load.Transformation;

public class ThemeAdapter extends RecyclerView.Adapter
{
    public final ArrayList<String> items;
    
    public ThemeAdapter(final ArrayList<String> items) {
        this.items = items;
    }
    
    @Override
    public int getItemCount() {
        return this.items.size();
    }
    
    @Override
    public int getItemViewType(final int n) {
        // 1 for the first item, 2 for the last, 0 otherwise
        int n2 = 1;
        // Trace with five items: position 0 gives 1, position 4 gives 2, and positions 1 to 3 give
        // 0. With a single item, position 0 is both first and last and gets 1, because the first
        // check wins.
        if (n != 0) {
            n2 = 2;
            if (n != this.items.size() - 1) {
                n2 = 0;
            }
        }
        return n2;
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        // Types 1 and 2 come only from getItemViewType: 1 for the first position and 2 for the
        // last. Any other value falls through to the plain PreviewHolder.
        if (n == 1) {
            return new StartPreviewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_theme_preview, viewGroup, false));
        }
        if (n == 2) {
            return new EndPreviewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_theme_preview, viewGroup, false));
        }
        return new PreviewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_theme_preview, viewGroup, false));
    }
    
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
        // Both StartPreviewHolder and EndPreviewHolder extend PreviewHolder, so this cast holds
        // for all three view types.
        final PreviewHolder previewHolder = (PreviewHolder) viewHolder;
        final BaseRequestOptions<RequestOptions> requestOptionsBase = new RequestOptions();
        // The corner radius comes from the mar_item_theme dimension in pixels, truncated to an
        // int. CenterCrop runs before RoundedCorners, so the rounding applies to the cropped
        // image.
        final Transformation[] array = {
                new CenterCrop(), new RoundedCorners((int)previewHolder.image.getContext().getResources().getDimension(R.dimen.mar_item_theme))
        };
        com.bumptech.glide.Glide.with(previewHolder.image.getContext()).load(app.net2.NetUtils.url(this.items.get(n))).apply((RequestOptions)requestOptionsBase.transform(array)).placeholder(R.drawable.im_ads).into(previewHolder.image);
    }
    
    public class EndPreviewHolder extends PreviewHolder
    {
        public EndPreviewHolder(final View view) {
            super(view);
            final int width = view.getResources().getDisplayMetrics().widthPixels;
            // Worked value for a 1080 px wide screen: n = 1080 * 4 / 100 = 43 with integer
            // division. The image is 1080 - 172 = 908 px wide, and the row gets 43 px of top
            // padding and 86 px of right padding.
            final int n = width * 4 / 100;
            // This replaces the layout params already set by PreviewHolder with the same size. The
            // image keeps the horizontal padding of n from the base constructor, and only the
            // row's padding differs.
            this.image.setLayoutParams(new LinearLayout.LayoutParams(width - n * 2 * 2, -2));
            view.setPadding(0, n, n * 2, 0);
        }
    }
    
    public class PreviewHolder extends RecyclerView.ViewHolder
    {
        public ImageView image;
        
        public PreviewHolder(final View view) {
            super(view);
            this.image = (ImageView)view.findViewById(R.id.im_preview);
            final int width = view.getResources().getDisplayMetrics().widthPixels;
            // For a 1080 px wide screen, n = 43. The image gets 43 px of padding on each side, a
            // width of 908 px and a wrap_content height (-2), and the row gets 43 px of top
            // padding.
            final int n = width * 4 / 100;
            this.image.setPadding(n, 0, n, 0);
            this.image.setLayoutParams(new LinearLayout.LayoutParams(width - n * 2 * 2, -2));
            view.setPadding(0, n, 0, 0);
        }
    }
    
    public class StartPreviewHolder extends PreviewHolder
    {
        public StartPreviewHolder(final View view) {
            super(view);
            final int width = view.getResources().getDisplayMetrics().widthPixels;
            final int n = width * 4 / 100;
            this.image.setLayoutParams(new LinearLayout.LayoutParams(width - n * 2 * 2, -2));
            // Mirror of the end holder: the first row gets left padding of 2n, 86 px on a 1080 px
            // wide screen, instead of right padding.
            view.setPadding(n * 2, n, 0, 0);
        }
    }
}

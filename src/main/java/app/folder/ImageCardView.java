/*
 * Shows a static image preview for photo groups and for several widget theme types. setApps places
 * the icon in adsContainer and calls loadImage. For photo groups, loadImage moves to the next
 * stored photo and loads it through Glide. For calendar, profile, contact, feed and post themes,
 * it renders a bitmap. Afterwards it turns off card elevation when any theme color is translucent.
 * Presses and clearState reload some item types, and reset handles calendar, feed and post themes.
 */
package app.folder;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.welrovan.themefree.R;

import app.calendar2.CalendarWidgetRenderer;
import app.icons.IconHelper;
import app.model.CalendarTheme;
import app.model.ContactItemTheme;
import app.model.FeedTheme;
import app.model.PhotoGroup;
import app.model.PostTheme;
import app.model.ProfileTheme;
import app.render.BatteryIconRenderer;
import app.ui.toggle.ClickableImageView;
import app.util.text.WidgetRenderer;
import countdown.render.CountdownRenderer;
import launcher.item.AppInfo;
import launcher.item.WidgetInfo;
import widget.DayCounterWidget;

public class ImageCardView extends AddAdsCardView {

    public ImageCardView(Context context) {
        super(context);

        // Center crop fills the square or wide card without letterboxing.
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void clearState() {
        // Photo groups and profile themes are left out here, so clearing state never advances the
        // photo rotation.
        if ((app instanceof ContactItemTheme || app instanceof FeedTheme || app instanceof PostTheme) && active) {
            loadImage();
        }
    }

    @Override
    public void onPressChanged(boolean value) {
        active = value;
        // Releasing the card only records the flag and reloads nothing.
        if (!active) return;

        // Calendar themes are not reloaded on press; they refresh through reset instead.
        if (app instanceof PhotoGroup || app instanceof ProfileTheme
                || app instanceof ContactItemTheme || app instanceof FeedTheme || app instanceof PostTheme) {
            loadImage();
        }
    }

    @Override
    public void setApps(AppInfo info) {
        super.setApps(info);
        adsContainer.addView(icon, -1, -1);
        loadImage();
    }

    public void loadImage() {
        ClickableImageView imageView = null;
        Bitmap bitmap = null;

        if (app instanceof PhotoGroup) {
            PhotoGroup app = (PhotoGroup) this.app;
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            // Corner radius scales with icon size: at 1080 px, 39.3% gives 424 and a radius of 424
            // / 18 = 23. Wide or large groups use 920, giving a radius of 51.
            int iconSize = (int) ((float) 39.3f * screenWidth / 100);
            if (app.getSize() == 8 || app.getSize() == 16) {
                iconSize = (int) ((float) 85.2f * screenWidth / 100);
            }

            String image_path;
            // An empty list yields an empty path, which falls through to the placeholder below.
            if (app.photos.size() == 0) {
                image_path = "";
            } else {
                // The index lives on the PhotoGroup and is advanced before reading. With 3 photos
                // and position 2, it becomes 3, wraps to 0, and photo 0 is shown.
                app.position++;
                if (app.position >= app.photos.size()) {
                    app.position = 0;
                }
                image_path = app.photos.get(app.position);
            }

            // Null entries in the photo list also get the placeholder.
            if (image_path == null || image_path.isEmpty()) {
                icon.setImageResource(R.drawable.im_preview_photo);
            } else {
                try {
                    RequestOptions options = new RequestOptions();
                    options = options.transform(new CenterCrop(), new RoundedCorners(iconSize / 18));
                    // Glide writes into icon directly, so this branch leaves imageView null and
                    // skips the bitmap step below. An IllegalArgumentException while building the
                    // request leaves the icon unchanged.
                    Glide.with(getContext().getApplicationContext()).asBitmap().load(image_path).apply(options).into(icon);
                } catch (IllegalArgumentException ignored) {
                }
            }
        } else if (app instanceof CalendarTheme) {
            imageView = icon;
            int format = app.getSize();
            // Format 4 renders the small widget, 8 the month view, and 16 the agenda. Any other
            // size clears imageView so nothing is drawn.
            if (format == 4) {
                bitmap = CalendarWidgetRenderer.renderSmallWidget(getContext(), null, (CalendarTheme) app);
            } else if (format == 8) {
                bitmap = CalendarWidgetRenderer.renderMonthWidget(getContext(), null, (CalendarTheme) app);
            } else if (format == 16) {
                bitmap = CalendarWidgetRenderer.renderAgendaWidget(getContext(), null, (CalendarTheme) app);
            } else {
                imageView = null;
            }
        } else if (app instanceof ProfileTheme) {
            bitmap = BatteryIconRenderer.renderBatteryIcon(getContext(), (ProfileTheme) app);
            imageView = icon;
        } else if (app instanceof ContactItemTheme) {
            int format = app.getSize();
            imageView = icon;
            if (format == 8) {
                // Any format other than 8 is rendered at size 4; the same holds in the feed and
                // post branches.
                bitmap = WidgetRenderer.createPreviewBitmap(getContext(), 8, (ContactItemTheme) app);
            } else {
                bitmap = WidgetRenderer.createPreviewBitmap(getContext(), 4, (ContactItemTheme) app);
            }
        } else if (app instanceof FeedTheme) {
            int format = app.getSize();
            imageView = icon;
            if (format == 8) {
                bitmap = CountdownRenderer.createWidgetBitmap(getContext(), 8, (FeedTheme) app);
            } else {
                bitmap = CountdownRenderer.createWidgetBitmap(getContext(), 4, (FeedTheme) app);
            }
        } else if (app instanceof PostTheme) {
            int format = app.getSize();
            imageView = icon;
            if (format == 8) {
                bitmap = DayCounterWidget.createWidgetBitmap(getContext(), 8, (PostTheme) app);
            } else {
                bitmap = DayCounterWidget.createWidgetBitmap(getContext(), 4, (PostTheme) app);
            }
        }

        // Both values must be set; item types that match no branch leave both null and the icon
        // keeps its image.
        if (imageView != null && bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }

        // Elevation depends on the theme colors
        WidgetInfo widgetInfo = (WidgetInfo) app;
        // -1 is the ARGB int for opaque white, and photo groups keep it for all three colors. The
        // line above casts every item to WidgetInfo, so photo groups must also be WidgetInfo.
        int firstColor = -1, secondColor = -1, thirdColor = -1;
        if (app instanceof CalendarTheme) {
            CalendarTheme calendarTheme = (CalendarTheme) widgetInfo;
            firstColor = calendarTheme.primaryColor;
            secondColor = calendarTheme.secondaryColor;
            thirdColor = calendarTheme.tertiaryColor;
        } else if (app instanceof ProfileTheme) {
            ProfileTheme batteryTheme = (ProfileTheme) widgetInfo;
            firstColor = batteryTheme.primaryColor;
            secondColor = batteryTheme.secondaryColor;
            thirdColor = batteryTheme.tertiaryColor;
        } else if (app instanceof ContactItemTheme) {
            ContactItemTheme contactTheme = (ContactItemTheme) widgetInfo;
            firstColor = contactTheme.primaryColor;
            secondColor = contactTheme.secondaryColor;
            thirdColor = contactTheme.tertiaryColor;
        } else if (app instanceof FeedTheme) {
            FeedTheme feedTheme = (FeedTheme) widgetInfo;
            firstColor = feedTheme.primaryColor;
            secondColor = feedTheme.secondaryColor;
            thirdColor = feedTheme.tertiaryColor;
        } else if (app instanceof PostTheme) {
            PostTheme postTheme = (PostTheme) widgetInfo;
            firstColor = postTheme.primaryColor;
            secondColor = postTheme.secondaryColor;
            thirdColor = postTheme.tertiaryColor;
        }
        // The card goes flat if any one of the three colors is translucent. Otherwise it gets a
        // float elevation of 3% of the width: 3 × 1080 / 100 = 32.4 px.
        if (IconHelper.isTranslucent(firstColor)
                || IconHelper.isTranslucent(secondColor)
                || IconHelper.isTranslucent(thirdColor)) {
            cardView.setCardElevation(0);
        } else {
            cardView.setCardElevation((float) 3 * getResources().getDisplayMetrics().widthPixels / 100);
        }
    }

    @Override
    public void reset() {
        // Calendar previews are re-rendered on reset. Feed and post themes only get the hint back.
        if (app instanceof CalendarTheme) {
            loadImage();
        }
        if (app instanceof FeedTheme || app instanceof PostTheme) {
            showAdsHint();
        }
    }
}

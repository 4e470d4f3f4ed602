/*
 * Drives the launcher's home screen the way a user would, for the widget tests. It builds on
 * HomeUser's home, activity, swipe and longPress. Every tap goes through click, which lets 800 ms
 * pass, so the next step sees what the tap caused. Larger steps are chains: add runs openGallery,
 * openPreview and addFromPreview, then waits for the page's widget list to grow. Other helpers
 * read the saved page text from preferences, feed a photo through the pick and crop requests, and
 * count coloured pixels in a bitmap.
 */
package com.welrovan.themefree;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.drawer.SearchPanel;
import app.folder.WobbleCardView;
import app.widget.editor.BaseEditor;
import app.widget.picker.WidgetPickerPanel;
import widget.ui.WidgetPanelView;

/**
 * The home screen as the widget tests drive it: started by the HOME intent, with the user's
 * touches on its widget page, gallery, preview sheets, menus and editors.
 */
final class WidgetHome extends HomeUser {
    /**
     * The body is empty, so all start-up work comes from the HomeUser constructor; that is why
     * this constructor declares InterruptedException.
     */
    private WidgetHome() throws InterruptedException {
    }

    /** Starts the launcher and swipes from the first grid page to the widget page. */
    static WidgetHome start() throws Exception {
        WidgetHome screen = new WidgetHome();
        // One backward swipe moves from the first grid page to the widget page, which the tests
        // then find as page 0.
        screen.turnPage(false);
        return screen;
    }

    /** A finger drawn across the middle of the screen: to the next page, or back to the one before. */
    void turnPage(boolean next) {
        float width = home.getWidth();
        // The swipe runs across 80% of home's width at half its height. If home is 720 px wide and
        // 1520 px high, a forward swipe goes from x=648 to x=72 at y=760, and a backward swipe
        // from 72 to 648.
        swipe(width * (next ? 0.9f : 0.1f), home.getHeight() / 2f, width * (next ? 0.1f : 0.9f), home.getHeight() / 2f);
    }

    void click(View view) {
        view.performClick();
        // Because every click is followed by this wait, callers do not wait after a tap
        // themselves.
        Phone.advance(800);
    }

    /** Edit, then + on the widget page: the gallery slides up and lists the apps' widgets. */
    WidgetPickerPanel openGallery() throws InterruptedException {
        click(home.widgetPage.editButton);
        click(home.widgetPage.addButton);
        WidgetPickerPanel gallery = home.widgetPicker;
        // A non-empty displayed list means the gallery has loaded. runUntil gives false when 5000
        // ms pass without that, and this becomes an AssertionError instead of a test that carries
        // on against an empty gallery.
        if (!Phone.runUntil(() -> gallery.adapter.displayed.size() > 0, 5000)) {
            throw new AssertionError("the gallery did not load");
        }
        // An extra 500 ms after the rows arrive, before the caller touches the gallery.
        Phone.advance(500);
        return gallery;
    }

    /** Taps the gallery's preview card with the given title: its preview sheet opens. */
    WidgetPanelView openPreview(int titleRes) {
        String title = activity.getString(titleRes);
        TextView label = Phone.find(home.widgetPicker, title);
        // The card's title text is not what gets tapped. The tap goes to its sibling whose id is
        // the label's id plus 100, looked up in the label's parent.
        click(((ViewGroup) label.getParent()).findViewById(label.getId() + 100));
        return home.detailPopup;
    }

    /** Add Widget on the open preview sheet, then the dialog's Premium button: with no ad to show, the widget is placed. */
    void addFromPreview() {
        click(home.detailPopup.addButton);
        // The dialog opened by Add Widget is the latest one. Its view 123 is the button that
        // places the widget, while view 124 cancels (see WidgetPageTest).
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(123));
    }

    /** Opens the gallery, the widget's preview and adds it; Done ends the edit mode. Returns the new card. */
    WobbleCardView add(int titleRes) throws InterruptedException {
        // The count is taken first, so the wait below ends once any card has been added.
        int before = home.widgetPage.widgets.size();
        openGallery();
        openPreview(titleRes);
        addFromPreview();
        Phone.runUntil(() -> home.widgetPage.widgets.size() > before, 3000);
        // Done ends the edit mode that openGallery entered with its Edit tap.
        click(home.widgetPage.doneButton);
        // The new card is taken to be the last entry in widgets.
        return home.widgetPage.widgets.get(home.widgetPage.widgets.size() - 1);
    }

    /** Long-presses the card and taps a row of its menu. */
    void menu(WobbleCardView card, int rowRes) {
        longPress(card.cardView);
        // The menu row is found by its text; the tap goes to the text view's parent.
        click((View) Phone.find(home.actionMenu, activity.getString(rowRes)).getParent());
    }

    /** Long-press on the card, Edit widget: its editor. */
    @SuppressWarnings("unchecked")
    <T extends BaseEditor> T edit(WobbleCardView card) {
        menu(card, R.string.edit_widget);
        // The cast is unchecked; if the open panel is not the type the caller asks for, the
        // ClassCastException is thrown at the caller's assignment.
        return (T) home.popupPanel;
    }

    /** The editor's style tab, then the style at that place of its list. */
    void style(BaseEditor editor, int style) {
        tab(editor, R.string.setting_style_option);
        // style is an adapter position in the editor's list; the tap goes to that item's
        // im_clock_style view, not to the item itself.
        click(Phone.item(editor.recyclerView, style).findViewById(R.id.im_clock_style));
    }

    /** Taps the editor's tab with this title. */
    void tab(BaseEditor editor, int titleRes) {
        click(Phone.find(editor.tabBar, activity.getString(titleRes)));
    }

    /** Types into the city search and taps the first city found. */
    void pickCity(SearchPanel cities, String query) throws InterruptedException {
        // More than one result means the city list has loaded before the query is typed.
        Phone.runUntil(() -> cities.resultsAdapter.getItemCount() > 1, 5000);
        cities.searchInput.setText(query);
        // The results list is taken as the last child of the panel's container.
        RecyclerView list = (RecyclerView) cities.container.getChildAt(cities.container.getChildCount() - 1);
        click(Phone.item(list, 0));
    }

    /** What the widget page saved, once the save in the background has written it. */
    String stored(String containing) throws InterruptedException {
        // The page is saved in the background, so this polls until the text appears and then reads
        // it again. If 5000 ms pass, it returns whatever is saved at that moment, possibly without
        // the text.
        Phone.runUntil(() -> saved().contains(containing), 5000);
        return saved();
    }

    String saved() {
        // If the page has never been saved, the result is "".
        return Phone.prefs().getString("page_widget", "");
    }

    /**
     * The gallery asked for with the request code hands back a photo of one colour; the crop
     * screen asked for next crops it. Returns the file the launcher had it cropped to.
     */
    File pickAndCrop(int color, int pickCode, int cropCode) throws Exception {
        // nanoTime in the name gives each call its own file in the cache directory.
        File photo = new File(activity.getCacheDir(), "photo" + System.nanoTime() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // PNG is lossless, so the quality value 100 has no effect, and the file holds exactly
            // the one colour.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The first request is expected to be the gallery pick and the second the crop. The
        // request codes are compared with the ones the caller expects.
        ShadowActivity.IntentForResult[] asked = Phone.pickAndCrop(activity, Uri.fromFile(photo));
        if (asked[0].requestCode != pickCode || asked[1].requestCode != cropCode) {
            throw new AssertionError("asked for the gallery with " + asked[0].requestCode + " and the crop with " + asked[1].requestCode);
        }
        Phone.advance(800);
        // The cropped result is read from the path the activity keeps in tempImagePath.
        return new File(activity.tempImagePath);
    }

    /** How many pixels of the bitmap are near the colour (a JPEG shifts it a little). */
    static int pixels(Bitmap bitmap, int color) {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
                // A pixel counts when each of red, green and blue is less than 40 away from the
                // colour and its alpha is above 200. For example, against (200,50,50), the pixel
                // (230,20,60) counts, but (240,50,50) does not, since its red is exactly 40 away.
                if (Math.abs(Color.red(pixel) - Color.red(color)) < 40 && Math.abs(Color.green(pixel) - Color.green(color)) < 40
                        && Math.abs(Color.blue(pixel) - Color.blue(color)) < 40 && Color.alpha(pixel) > 200) {
                    count++;
                }
            }
        }
        return count;
    }

    static Bitmap bitmap(ImageView view) {
        Drawable drawable = view.getDrawable();
        // The ImageView must hold a BitmapDrawable. Any other drawable throws ClassCastException,
        // and no drawable throws NullPointerException.
        return ((BitmapDrawable) drawable).getBitmap();
    }
}

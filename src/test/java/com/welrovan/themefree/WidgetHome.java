package com.welrovan.themefree;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.ucrop.UCropActivity;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.drawer.SearchPanel;
import app.folder.WobbleCardView;
import app.home.HomeScreenLayout;
import app.widget.editor.BaseEditor;
import app.widget.picker.WidgetPickerPanel;
import widget.ui.WidgetPanelView;

/**
 * The home screen as the widget tests drive it: started by the HOME intent, with the user's
 * touches on its widget page, gallery, preview sheets, menus and editors.
 */
final class WidgetHome {
    final HomeActivity activity;
    final HomeScreenLayout home;

    private WidgetHome(HomeActivity activity) {
        this.activity = activity;
        this.home = activity.workspace;
    }

    /** Starts the launcher and swipes from the first grid page to the widget page. */
    static WidgetHome start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClass(Phone.app(), HomeActivity.class);
        WidgetHome screen = new WidgetHome(Robolectric.buildActivity(HomeActivity.class, intent).setup().get());
        if (!Phone.runUntil(() -> screen.home.state == 1, 15000)) {
            throw new AssertionError("the home screen did not load");
        }
        Phone.advance(500);
        int width = screen.home.getWidth();
        screen.drag(width * 0.1f, width * 0.9f, screen.home.getHeight() / 2f);
        return screen;
    }

    /** A finger drag across the screen, then the release is judged. */
    void drag(float fromX, float toX, float y) {
        View decor = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 10; i++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, y, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, toX, y, 0));
        Phone.advance(1000);
    }

    /** Holds a finger on the view until the long press fires. */
    void longPress(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View decor = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        Phone.advance(1000);
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y, 0));
        Phone.advance(600);
    }

    void click(View view) {
        view.performClick();
        Phone.advance(800);
    }

    /** Edit, then + on the widget page: the gallery slides up and lists the apps' widgets. */
    WidgetPickerPanel openGallery() throws InterruptedException {
        click(home.widgetPage.editButton);
        click(home.widgetPage.addButton);
        WidgetPickerPanel gallery = home.widgetPicker;
        if (!Phone.runUntil(() -> gallery.adapter.displayed.size() > 0, 5000)) {
            throw new AssertionError("the gallery did not load");
        }
        Phone.advance(500);
        return gallery;
    }

    /** Taps the gallery's preview card with the given title: its preview sheet opens. */
    WidgetPanelView openPreview(int titleRes) {
        String title = activity.getString(titleRes);
        TextView label = find(home.widgetPicker, title);
        click(((ViewGroup) label.getParent()).findViewById(label.getId() + 100));
        return home.detailPopup;
    }

    /** Add Widget on the open preview sheet, then the dialog's Premium button: with no ad to show, the widget is placed. */
    void addFromPreview() {
        click(home.detailPopup.addButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(123));
    }

    /** Opens the gallery, the widget's preview and adds it; Done ends the edit mode. Returns the new card. */
    WobbleCardView add(int titleRes) throws InterruptedException {
        int before = home.widgetPage.widgets.size();
        openGallery();
        openPreview(titleRes);
        addFromPreview();
        Phone.runUntil(() -> home.widgetPage.widgets.size() > before, 3000);
        click(home.widgetPage.doneButton);
        return home.widgetPage.widgets.get(home.widgetPage.widgets.size() - 1);
    }

    /** Long-presses the card and taps a row of its menu. */
    void menu(WobbleCardView card, int rowRes) {
        longPress(card.cardView);
        click((View) find(home.actionMenu, activity.getString(rowRes)).getParent());
    }

    /** Taps the editor's tab with this title. */
    void tab(BaseEditor editor, int titleRes) {
        click(find(editor.tabBar, activity.getString(titleRes)));
    }

    /** Types into the city search and taps the first city found. */
    void pickCity(SearchPanel cities, String query) throws InterruptedException {
        Phone.runUntil(() -> cities.resultsAdapter.getItemCount() > 1, 5000);
        cities.searchInput.setText(query);
        RecyclerView list = (RecyclerView) cities.container.getChildAt(cities.container.getChildCount() - 1);
        click(item(list, 0));
    }

    /** What the widget page saved, once the save in the background has written it. */
    String stored(String containing) throws InterruptedException {
        Phone.runUntil(() -> saved().contains(containing), 5000);
        return saved();
    }

    String saved() {
        return activity.getSharedPreferences("sharedpreferences", 0).getString("page_widget", "");
    }

    /**
     * The gallery asked for with the request code hands back a photo of one colour; the crop
     * screen asked for next crops it. Returns the file the launcher had it cropped to.
     */
    File pickAndCrop(int color, int pickCode, int cropCode) throws Exception {
        ShadowActivity shadow = Shadows.shadowOf(activity);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        if (pick == null || pick.requestCode != pickCode) {
            throw new AssertionError("no gallery asked for with " + pickCode);
        }
        File photo = new File(activity.getCacheDir(), "photo" + System.nanoTime() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult cropRequest = shadow.getNextStartedActivityForResult();
        if (cropRequest == null || cropRequest.requestCode != cropCode) {
            throw new AssertionError("no crop asked for with " + cropCode);
        }
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropRequest.intent).setup().get();
        find(crop.getWindow().getDecorView(), "Crop").performClick();
        shadow.receiveResult(cropRequest.intent, Shadows.shadowOf(crop).getResultCode(), Shadows.shadowOf(crop).getResultIntent());
        Phone.advance(800);
        return new File(activity.tempImagePath);
    }

    /** The view of a list's item, laid out on screen. */
    static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Phone.advance(300);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no item " + position + " in " + list.getAdapter());
        }
        return holder.itemView;
    }

    /** How many pixels of the bitmap are near the colour (a JPEG shifts it a little). */
    static int pixels(Bitmap bitmap, int color) {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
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
        return ((BitmapDrawable) drawable).getBitmap();
    }

    /** The shown text view with exactly this text. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

/*
 * Builds a scrollable single-choice list of App Library categories in code. Each row keeps its
 * list index as a tag; a tap turns that index into a category id and stores it in selected. The
 * dialog is then handed to TaskRunner to act on.
 */
package dialogs;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.api.client.TaskRunner;
import app.icons.IconHelper;

import com.welrovan.themefree.custom.TextM;

import java.util.ArrayList;

import model.CategoryInfo;

/**
 * Lists the App Library categories, the current one ticked. A tap records the chosen id in
 * selected and hands the dialog to TaskRunner (kind 21), which applies it and closes the dialog.
 */
public class ItemChooser extends BaseDialog implements View.OnClickListener {
    /**
     * Declares no methods; the dialog only stores the listener.
     */
    public interface ChooserListener {
    }

    public final ArrayList<CategoryInfo> items;
    public final ChooserListener listener;
    /**
     * A category id compared against CategoryInfo.category, not a row index.
     */
    public int selected;

    public ItemChooser(Context context, ArrayList<CategoryInfo> items, int selected, ChooserListener listener) {
        super(context);
        this.items = items;
        this.selected = selected;
        this.listener = listener;
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int padding = width / 25;

        LinearLayout root = new LinearLayout(context);
        root.setGravity(Gravity.CENTER);
        ScrollView scrollView = new ScrollView(context);
        scrollView.setBackground(IconHelper.createRoundedDrawable(Color.parseColor("#eaffffff"), width / 25f));
        root.addView(scrollView, width * 72 / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list, -1, -2);
        setContentView(root);

        // The tick and the blue colour go on every row whose category equals selected, so
        // duplicate ids would mark more than one row.
        for (int i = 0; i < items.size(); i++) {
            CategoryInfo item = items.get(i);
            TextM row = new TextM(context);
            // The row's index in items is stored as the tag, and onClick uses it to find the
            // category.
            row.setTag(i);
            row.setText(item.category == selected ? "\u2713  " + item.name : item.name);
            row.setTextColor(item.category == selected ? Color.parseColor("#3478f6") : Color.BLACK);
            row.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.8f / 100f);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding / 2, padding, padding / 2);
            row.setOnClickListener(this);
            // Each row is 12% of the screen width tall; long lists scroll inside the width-limited
            // ScrollView.
            list.addView(row, -1, width * 12 / 100);
        }
    }

    @Override
    public void onClick(View view) {
        // The tag is always the Integer index set in the constructor.
        selected = items.get((Integer) view.getTag()).category;
        // The rows are not redrawn here, so the tick stays where it was until TaskRunner acts on
        // the dialog.
        new TaskRunner(this).run();
    }
}

/*
 * Dialog that presents one WidgetProviderGroup: the group's page icon and label, a cancel label,
 * and a horizontal strip of previews for each provider in the group. The constructor stores the
 * group and the chooser listener and makes the dialog cancelable. onCreate inflates
 * dialog_choose_widget and wires the views, with the preview adapter reporting to a
 * WidgetSelectListener that holds this dialog.
 */
package app.widget2;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.icons.IconHelper;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;

import app.picker.WidgetPreviewAdapter;
import dialogs.BaseDialog;
import widget.ui.WidgetProviderGroup;

import java.util.ArrayList;

public class WidgetChooserDialog extends BaseDialog {

    public final WidgetProviderGroup widget;
    public final ChooserListener listener;

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_widget);

        ((LinearLayout) findViewById(R.id.ll)).setBackground(IconHelper.createScreenRoundedDrawable(getContext(), Color.parseColor("#eaffffff")));
        findViewById(R.id.tv_cancel).setOnClickListener(new CancelClickListener(this));
        // The icon is drawn at 12.5% of the screen width, 135 px on a 1080 px wide screen.
        IconHelper.loadIcon(findViewById(R.id.im_icon), widget.pageInfo, (int) (getContext().getResources().getDisplayMetrics().widthPixels * 12.5f / 100));
        ((TextM)findViewById(R.id.tv_name)).setText(widget.pageInfo.label);
        RecyclerView rv_preview = findViewById(R.id.rv_preview);
        ArrayList<AppWidgetProviderInfo> providerInfos = widget.providers;
        WidgetSelectListener widgetSelectListener = new WidgetSelectListener(this);
        WidgetPreviewAdapter widgetPreviewAdapter = new WidgetPreviewAdapter(providerInfos, widgetSelectListener);
        rv_preview.setAdapter(widgetPreviewAdapter);
        // Horizontal layout, so the previews scroll side by side.
        rv_preview.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
    }

    public WidgetChooserDialog(Context context, WidgetProviderGroup widgetProviderGroup, ChooserListener chooserListener) {
        super(context);
        this.widget = widgetProviderGroup;
        this.listener = chooserListener;
        // Cancelable, so the back key cancels the dialog, as the cancel label does.
        this.setCancelable(true);
    }

    /**
     * Declares no methods here; the instance passed in is only stored in listener.
     */
    public interface ChooserListener {
    }
}

package app.ui.toggle;

import android.content.Context;
import android.widget.FrameLayout;

import com.welrovan.themefree.p019ui.main.meme.SwitchView;

public class SwitchContainer extends FrameLayout {

    public SwitchView switchView;
    public SwitchStatusListener statusListener;

    public SwitchContainer(Context context) {
        super(context);
        // The forwarder is attached once here, and the status listener is looked up through it on
        // every change.
        switchView = new SwitchView(context, null);
        addView(switchView);
        switchView.setOnCheckedChangeListener(new SwitchChangeForwarder(this));
    }

    public void setStatus(boolean status) {
        // setChecked2 is used for programmatic updates; whether it notifies the status listener
        // depends on SwitchView.
        switchView.setChecked2(status);
    }

    public interface SwitchStatusListener {
        void onStatusChanged(boolean enable);
    }

    public void setStatusResult(SwitchStatusListener listener) {
        statusListener = listener;
    }
}

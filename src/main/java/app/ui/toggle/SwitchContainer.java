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
        // Programmatic updates do not notify the status listener: a listener that forces the
        // switch back off from inside onStatusChanged would otherwise call itself without end.
        switchView.setChecked(status);
    }

    public interface SwitchStatusListener {
        void onStatusChanged(boolean enable);
    }

    public void setStatusResult(SwitchStatusListener listener) {
        statusListener = listener;
    }
}

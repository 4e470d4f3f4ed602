package settings.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.welrovan.themefree.p019ui.main.meme.SwitchView;

/**
 * Parcelable creator that rebuilds SwitchView.SavedState from a parcel during state restore.
 */
public final class SwitchStateCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return new SwitchView.SavedState(source);
    }

    @Override
    public Object[] newArray(int size) {
        // Array elements start null; the framework fills them.
        return new SwitchView.SavedState[size];
    }
}

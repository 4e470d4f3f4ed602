package settings.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.welrovan.themefree.p019ui.main.meme.SwitchState;

/**
 * Parcelable creator that rebuilds SwitchState from a parcel during state restore.
 */
public final class SwitchStateCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return new SwitchState(source);
    }

    @Override
    public Object[] newArray(int size) {
        // Array elements start null; the framework fills them.
        return new SwitchState[size];
    }
}

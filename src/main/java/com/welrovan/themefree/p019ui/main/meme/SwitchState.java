/*
 * Saved-state parcel for SwitchView that carries only the checked flag on top of the View's own
 * saved state.
 */
package com.welrovan.themefree.p019ui.main.meme;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import settings.ui.SwitchStateCreator;

public final class SwitchState extends View.BaseSavedState {

    public static final Parcelable.Creator CREATOR = new SwitchStateCreator();

    public boolean checked;

    public SwitchState(Parcelable superState) {
        super(superState);
    }

    public SwitchState(Parcel in) {
        super(in);
        // Must read in the same order that writeToParcel writes: superclass data first, then one
        // int where 1 means checked and any other value means unchecked.
        checked = 1 == in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        int check = checked ? 1 : 0;
        dest.writeInt(check);
    }
}

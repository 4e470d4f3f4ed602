/*
 * Packs a small deferred action into one object. Field c is a tag chosen by the constructor, and d
 * and e hold two values that are cast back to concrete types when a callback runs. Tags 0 through
 * 7 store an event snapshot plus a payload, except tag 3, which stores an a_2 and an an. The
 * one-argument invoke passes them with the listener to a static a_2 method picked by the tag. The
 * two-argument invoke and onRename read d and e as the pairs stored by the tag-3 and tag-9
 * constructors, so each instance must be driven through the callback that matches its constructor.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.ac;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.h.m_2;
import com.welrovan.themefree.ui.splash.SplashActivity;

import app.widget2.WidgetChooserDialog;

import data.AppDataConverter;

import dialogs.RenameListener;

import app.folder.AppIconView;

import app.home.DragMode;
import app.home.HomeScreenLayout;
import app.home.HomeScreenLayout.FragmentHolder;

import app.widget.picker.WidgetPickerPanel;

import widget.ui.WidgetProviderGroup;

public final class o_2 implements com.applovin.exoplayer2.l.p_2.a_2, com.applovin.exoplayer2.l.p_2.b_2,
        SplashActivity.ShowAdCallback, RenameListener, WidgetChooserDialog.ChooserListener {
    /**
     * Tag set by each constructor: 0 to 7 for the player-event forms, 9 for the rename form and 10
     * for the widget-picker form.
     */
    public final int c;
    public final Object d;
    public final Object e;

    public o_2(a_2 logger, an source) {
        c = 3;
        d = logger;
        e = source;
    }

    public o_2(b_2.a_2 eventTime, ac settings) {
        c = 7;
        d = eventTime;
        e = settings;
    }

    public o_2(b_2.a_2 eventTime, ak failure) {
        c = 4;
        d = eventTime;
        e = failure;
    }

    public o_2(b_2.a_2 eventTime, am info) {
        c = 5;
        d = eventTime;
        e = info;
    }

    public o_2(b_2.a_2 eventTime, an.a_2 options) {
        c = 0;
        d = eventTime;
        e = options;
    }

    public o_2(b_2.a_2 eventTime, com.applovin.exoplayer2.g.a_2 metadata) {
        c = 1;
        d = eventTime;
        e = metadata;
    }

    public o_2(b_2.a_2 eventTime, m_2 data) {
        c = 2;
        d = eventTime;
        e = data;
    }

    public o_2(b_2.a_2 eventTime, com.applovin.exoplayer2.m.o_2 info) {
        c = 6;
        d = eventTime;
        e = info;
    }

    public o_2(WidgetPickerPanel.PreviewItemListener row, WidgetProviderGroup group) {
        c = 10;
        d = row;
        e = group;
    }

    public o_2(FragmentHolder holder, AppIconView view) {
        c = 9;
        d = holder;
        e = view;
    }

    @Override // com.applovin.exoplayer2.l.p_2.b_2
    public final void invoke(Object listener, com.applovin.exoplayer2.l.m_2 flags) {
        // Casts d to a_2 and e to an, which is the pair only the tag-3 constructor stores. The tag
        // is not checked here.
        a_2.M((a_2) this.d, (an) this.e, (b_2) listener, flags);
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2
    public final void invoke(Object listener) {
        // Each case casts d to b_2.a_2 and e to the payload type its constructor stored. Tags 3
        // and 7, and any tag without its own case (such as 9 or 10), run the V call with e read as
        // ac.
        switch (this.c) {
            case 0:
                a_2.u((b_2.a_2) this.d, (an.a_2) this.e, (b_2) listener);
                return;
            case 1:
                a_2.d0((b_2.a_2) this.d, (com.applovin.exoplayer2.g.a_2) this.e, (b_2) listener);
                return;
            case 2:
                a_2.h0((b_2.a_2) this.d, (m_2) this.e, (b_2) listener);
                return;
            case 3:
            default:
                a_2.V((b_2.a_2) this.d, (ac) this.e, (b_2) listener);
                return;
            case 4:
                a_2.g0((b_2.a_2) this.d, (ak) this.e, (b_2) listener);
                return;
            case 5:
                a_2.k((b_2.a_2) this.d, (am) this.e, (b_2) listener);
                return;
            case 6:
                a_2.v((b_2.a_2) this.d, (com.applovin.exoplayer2.m.o_2) this.e, (b_2) listener);
                return;
            case 7:
                a_2.V((b_2.a_2) this.d, (ac) this.e, (b_2) listener);
                return;
        }
    }

    @Override // dialogs.RenameListener
    public void onRename(String name) {
        FragmentHolder fragmentHolder = (FragmentHolder) this.d;
        AppIconView appIconView = (AppIconView) this.e;
        appIconView.app.label = name;
        appIconView.label.setText(name);
        // The dragged item is cleared before saving, so the drag state does not carry over once
        // the rename finishes.
        fragmentHolder.outer.draggedItem = null;
        HomeScreenLayout homeScreenLayout = fragmentHolder.outer;
        // Pages are saved only while the layout is in DEFAULT mode. In any other mode the new
        // label exists only in memory until something else saves the pages.
        if (homeScreenLayout.statusMode == DragMode.DEFAULT) {
            AppDataConverter.save(homeScreenLayout.getContext(), fragmentHolder.outer.pages, null);
        }
    }
}

/*
 * Adapts a Toolbar to ActionBarBase through the wrapper built in the constructor, forwarding open,
 * close, collapse, title and display-option calls to it. The options menu is set up lazily:
 * ensureMenu attaches MenuPresenterCallback and PanelCallback on its first call, and every menu
 * access here goes through it. invalidateOptionsMenu removes any pending menuPopulator from the
 * wrapper's view before scheduling it again. The populator rebuilds the menu from the window
 * callback with panel feature 0, and open and close events are reported back to that callback with
 * feature id 108.
 */
package app.theme.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.e1_2;
import androidx.appcompat.widget.f0_2;

import java.util.ArrayList;
import java.util.Objects;
import java.util.WeakHashMap;

import k0.y_2;

public class ToolbarMenuCallback extends ActionBarBase {
    public boolean menuInvalidated;
    /**
     * Notified by dispatchMenuVisibilityChanged in list order.
     */
    public ArrayList<ActionBarBase.MenuVisibilityListener> menuVisibilityListeners = new ArrayList<>();
    /**
     * Set by ensureMenu once the two callbacks are attached, so they are attached at most once.
     */
    public boolean menuCreated;
    public final Runnable menuPopulator = new Runnable() {
        @Override
        public void run() {
            androidx.appcompat.view.menu.e_2 menu;
            Menu optionsMenu = ensureMenu();
            if (optionsMenu instanceof androidx.appcompat.view.menu.e_2) {
                menu = (androidx.appcompat.view.menu.e_2) optionsMenu;
            } else {
                menu = null;
            }
            if (menu != null) {
                // y() and x() bracket the rebuild in try/finally, so x() runs even when a window
                // callback throws. They are skipped if the menu is not an e_2.
                menu.y();
            }
            try {
                optionsMenu.clear();
                // The menu is cleared before rebuilding. If onCreatePanelMenu returns false,
                // onPreparePanel is not called. If either returns false, the menu is cleared again
                // and stays empty.
                if (!ToolbarMenuCallback.this.windowCallback.onCreatePanelMenu(0, optionsMenu) || !ToolbarMenuCallback.this.windowCallback.onPreparePanel(0, null, optionsMenu)) {
                    optionsMenu.clear();
                }
            } finally {
                if (menu != null) {
                    menu.x();
                }
            }
        }
    };
    /**
     * Holds the last value dispatched to the visibility listeners; it starts false.
     */
    public boolean overlayMode;
    public final ActionModeHost.Callback actionModeCallback;
    public final f0_2 toolbarWrapper;
    public final Window.Callback windowCallback;

    public final class MenuPresenterCallback implements androidx.appcompat.view.menu.i_2.a_2 {
        /**
         * Stops b from re-entering while h() and onPanelClosed run.
         */
        public boolean dispatching;

        @Override
        public void b(androidx.appcompat.view.menu.e_2 menu, boolean z) {
            if (!this.dispatching) {
                this.dispatching = true;
                ToolbarMenuCallback.this.toolbarWrapper.h();
                ToolbarMenuCallback.this.windowCallback.onPanelClosed(108, menu);
                this.dispatching = false;
            }
        }

        @Override
        public boolean c(androidx.appcompat.view.menu.e_2 menu) {
            ToolbarMenuCallback.this.windowCallback.onMenuOpened(108, menu);
            return true;
        }
    }

    public class NoOpCallback implements ActionModeHost.Callback {
    }

    public final class PanelCallback implements androidx.appcompat.view.menu.e_2.a_2 {
        @Override
        public boolean a(androidx.appcompat.view.menu.e_2 menu, MenuItem menuItem) {
            // Returns false for every item.
            return false;
        }

        @Override
        public void b(androidx.appcompat.view.menu.e_2 menu) {
            // When b() is true, the panel is reported closed. Otherwise it is reported open only
            // if onPreparePanel accepts the menu.
            if (ToolbarMenuCallback.this.toolbarWrapper.b()) {
                ToolbarMenuCallback.this.windowCallback.onPanelClosed(108, menu);
            } else if (ToolbarMenuCallback.this.windowCallback.onPreparePanel(0, null, menu)) {
                ToolbarMenuCallback.this.windowCallback.onMenuOpened(108, menu);
            }
        }
    }

    public ToolbarMenuCallback(Toolbar toolbar, CharSequence charSequence, Window.Callback callback) {
        Toolbar.f_2 menuListener = new Toolbar.f_2() {
        };
        e1_2 wrapper = new e1_2(toolbar, false);
        this.toolbarWrapper = wrapper;
        // callback is checked before it is stored both in windowCallback and in wrapper.l.
        Objects.requireNonNull(callback);
        this.windowCallback = callback;
        wrapper.l = callback;
        toolbar.setOnMenuItemClickListener(menuListener);
        // The title argument is applied only while the wrapper's h is false.
        if (!wrapper.h) {
            wrapper.x(charSequence);
        }
        this.actionModeCallback = new NoOpCallback();
    }

    @Override
    public boolean closeMenu() {
        return this.toolbarWrapper.f();
    }

    @Override
    public boolean collapseActionView() {
        if (!this.toolbarWrapper.j()) {
            return false;
        }
        this.toolbarWrapper.collapseActionView();
        return true;
    }

    @Override
    public void dispatchMenuVisibilityChanged(boolean z) {
        // Listeners run only when the value changes, so two true calls in a row notify once.
        if (z != this.overlayMode) {
            this.overlayMode = z;
            int size = this.menuVisibilityListeners.size();
            for (int i = 0; i < size; i++) {
                this.menuVisibilityListeners.get(i).onMenuVisibilityChanged(z);
            }
        }
    }

    @Override
    public int getDisplayOptions() {
        return this.toolbarWrapper.t();
    }

    @Override
    public Context getContext() {
        return this.toolbarWrapper.getContext();
    }

    @Override
    public boolean invalidateOptionsMenu() {
        // Removing before reposting keeps at most one run pending, so repeated calls before it
        // runs rebuild the menu once.
        this.toolbarWrapper.r().removeCallbacks(this.menuPopulator);
        ViewGroup viewGroup = this.toolbarWrapper.r();
        Runnable runnable = this.menuPopulator;
        WeakHashMap<View, y_2> animatorMap = k0.v_2.a;
        k0.v_2.d_2.m(viewGroup, runnable);
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public void onDestroy() {
        // Drops any pending rebuild so it does not run after destroy.
        this.toolbarWrapper.r().removeCallbacks(this.menuPopulator);
    }

    @Override
    public boolean onKeyShortcut(int keyCode, KeyEvent keyEvent) {
        int deviceId;
        Menu optionsMenu = ensureMenu();
        if (optionsMenu == null) {
            return false;
        }
        // With no event, device id -1 (KeyCharacterMap.VIRTUAL_KEYBOARD) is loaded.
        if (keyEvent != null) {
            deviceId = keyEvent.getDeviceId();
        } else {
            deviceId = -1;
        }
        // Qwerty mode is on for every keyboard type except 1 (KeyCharacterMap.NUMERIC).
        optionsMenu.setQwertyMode(KeyCharacterMap.load(deviceId).getKeyboardType() != 1);
        return optionsMenu.performShortcut(keyCode, keyEvent, 0);
    }

    @Override
    public boolean onMenuKeyEvent(KeyEvent keyEvent) {
        // Only action 1 (KeyEvent.ACTION_UP) opens the menu. Other actions are still consumed,
        // because true is returned.
        if (keyEvent.getAction() != 1) {
            return true;
        }
        this.toolbarWrapper.g();
        return true;
    }

    @Override
    public boolean openMenu() {
        return this.toolbarWrapper.g();
    }

    @Override
    public void setHomeAsUpDefault(boolean z) {
    }

    @Override
    public void setShowTitleEnabled(boolean z) {
        int titleBit;
        // For example, options 5 with z true gives 8 & 8 | ~8 & 5 = 13; with z false it gives 0 |
        // 5 = 5.
        if (z) {
            titleBit = 8;
        } else {
            titleBit = 0;
        }
        f0_2 wrapper = this.toolbarWrapper;
        int options = wrapper.t();
        // Only the title bit (8) changes; the other display options are kept
        wrapper.k(titleBit & 8 | ~8 & options);
    }

    @Override
    public void setAnimationEnabled(boolean z) {
    }

    @Override
    public void setWindowTitle(CharSequence charSequence) {
        this.toolbarWrapper.setWindowTitle(charSequence);
    }

    public final Menu ensureMenu() {
        if (!this.menuCreated) {
            // After the first call, l() alone supplies the menu. onKeyShortcut handles a null
            // result.
            this.toolbarWrapper.p(new MenuPresenterCallback(), new PanelCallback());
            this.menuCreated = true;
        }
        return this.toolbarWrapper.l();
    }
}

/*
 * A blank view that sends its own clicks through app.ui.toggle.ClickDispatcher, together with the
 * small classes that tie each library icon back to it. A ShortcutBinder holds only the host. A
 * ShortcutBinderCallback pairs a binder with one AppIconView and is what that icon's click
 * dispatcher receives.
 */
package app.shortcut;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import app.folder.AppIconView;
import app.ui.toggle.ClickDispatcher;

/**
 * The area around a library folder's card: a tap there closes the folder. Each app of the folder
 * is bound to it through a ShortcutBinder, whose callback opens the app.
 */
@SuppressLint("ViewConstructor")
public class ShortcutHost extends View {

    /** The folder the host belongs to; LibraryFolderView. */
    public interface ShortcutHostCallback {
    }

    public final ShortcutHostCallback callback;
    public final View folderView;

    public ShortcutHost(Context context, LibraryFolderView folder) {
        super(context);
        // Both fields point to the same folder object: one is typed for the callback interface,
        // the other for View calls.
        callback = folder;
        folderView = folder;
        setOnClickListener(new ClickDispatcher(this));
    }

    /** Ties one app icon of the folder to its host. */
    public static class ShortcutBinder {
        public final ShortcutHost host;

        public ShortcutBinder(ShortcutHost host) {
            this.host = host;
        }

        /** The tap on a bound icon: dialogs.ClickDispatcher opens source's app. */
        public static class ShortcutBinderCallback {
            public final ShortcutBinder binder;
            public final AppIconView source;

            public ShortcutBinderCallback(ShortcutBinder binder, AppIconView source) {
                this.binder = binder;
                this.source = source;
            }
        }
    }
}

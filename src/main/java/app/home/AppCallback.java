/*
 * Handles cancel from an app icon's dialog through the holder's layout: it updates the hidden-app
 * list in preferences, cleans the folder view only when it is attached, removes the app from the
 * layout's app list, then from the grid pages or the dock, and saves last so the stored layout
 * reflects every removal.
 */
package app.home;

import app.icons.AppPrefs;
import data.AppDataConverter;
import app.folder.AppIconView;
import app.folder.FolderIconView;
import app.launcher.FolderView;
import app.launcher.PageLayout;
import app.launcher.Workspace;
import app.launcher.layout.LauncherGrid;
import app.launcher.layout.SwipePage;
import launcher.item.AppInfo2;
import dialogs.ActionCallback;
import entry.PackageEntry;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * {@code AppCallback}: on cancel, adds the app to the hidden list, removes it from the open folder,
 * the app list and the pages or the dock, then saves the layout. {@code onConfirm} is empty.
 */
public class AppCallback implements ActionCallback {

	public final HomeScreenLayout.FragmentHolder owner;
	public final AppIconView view;

	public AppCallback(HomeScreenLayout.FragmentHolder owner, AppIconView view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void onCancel() {
		if (view.getApps() instanceof AppInfo2) {
			AppInfo2 info = (AppInfo2) view.getApps();
			// A null list from preferences starts empty; the entry is appended with no duplicate
			// check here.
			ArrayList<PackageEntry> hiddenPackageSet = AppPrefs.getHiddenApps(owner.layout.getContext());
			if (hiddenPackageSet == null) {
				hiddenPackageSet = new ArrayList<>();
			}
			hiddenPackageSet.add(new PackageEntry(info.packageName, info.className));
			AppPrefs.setHiddenApps(owner.layout.getContext(), hiddenPackageSet);

			// indexOfChild gives -1 when the folder view is not attached, so a folder that is not
			// on screen is skipped.
			if (owner.layout.indexOfChild(owner.layout.folderView) != -1) {
				FolderView folderView = owner.layout.folderView;
				String pkg = info.packageName;
				String name = info.className;
				Workspace folderContent = folderView.folderContent;
				for (PageLayout grid : folderContent.pages) {
					Iterator<FolderIconView> it = grid.items.iterator();
					while (it.hasNext()) {
						AppIconView item = it.next();
						// Folder items match on package and class name.
						if (((AppInfo2) item.getApps()).packageName.equals(pkg)) {
							if (((AppInfo2) item.getApps()).className.equals(name)) {
								grid.items.remove(item);
								grid.removeView(item);
								grid.relayout();
								// Leaves only this page's iterator loop, right after the list
								// changed; later pages are still searched.
								break;
							}
						}
					}
				}
				folderContent.removeEmptyPage();

				// A folder left with zero or one app is dismissed, e.g. a two-app folder that
				// loses one.
				if (folderView.folderContent.getArrApp().size() < 2) {
					folderView.animateDismiss();
				}
			}
			// Only the first entry matching both package and class is removed.
			for (Iterator<AppInfo2> it = owner.layout.allApps.iterator(); it.hasNext(); ) {
				AppInfo2 appInfo = it.next();
				if (appInfo.packageName.equals(info.packageName) && appInfo.className.equals(info.className)) {
					owner.layout.allApps.remove(appInfo);
					break;
				}
			}
		}
		// Each LauncherGrid is locked and filtered on the app's package and class; only the first
		// page left empty is removed.
		if (owner.layout.dock.indexOfChild(view) == -1) {
			for (SwipePage page : owner.layout.pages) {
				if (page instanceof LauncherGrid) {
					page.setLocked(true);
					page.onFilterChanged(((AppInfo2) view.getApps()).packageName, ((AppInfo2) view.getApps()).className);
					if (((LauncherGrid) page).isEmpty()) {
						owner.layout.removePage((LauncherGrid) page);
						break;
					}
				}
			}
		} else {
			owner.layout.dock.removeItem(view);
		}
		AppDataConverter.saveLayout(owner.layout.getContext(), owner.layout.pages, owner.layout.dock);
	}

	@Override
	public void onConfirm() {

	}
}

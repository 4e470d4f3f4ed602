/*
 * Moves an app onto a later page of the workspace. It builds a fresh icon view from the app's data
 * on the target page, and a full page passes its last item forward, page by page.
 */
package app.launcher;

import app.folder.FolderIconView;
import app.home.DragMode;
import launcher.item.AppInfo2;

public final class AppSlotInserter implements PageLayout.AppInsertListener {
    public final Workspace workspace;

    @Override
    public final void insertApp(int nextPage, FolderIconView app) {

        Workspace self = this.workspace;
        // An insert aimed at the page being shown skips to the next one: page 3 while viewing page
        // 3 means page 4. An index past the last page drops the request.
        if (nextPage == self.currentPage) {
            nextPage++;
        }
        if (nextPage < self.pages.size()) {
            PageLayout page = self.pages.get(nextPage);
            AppInfo2 apps = (AppInfo2) app.getApps();

            // Keep drag mode
            DragMode mode = self.mode;
            AppSlotInserter listener = new AppSlotInserter(self);

            FolderIconView child = page.createIconView(apps);
            int childCount = page.items.size();

            // a full page pushes its last item on to the following page
            if (childCount == 9) {
                FolderIconView lastChild = page.items.get(8);
                listener.insertApp(page.pageIndex + 1, lastChild);
                page.removeView(lastChild);
                page.items.remove(lastChild);
            }

            page.placeItem(apps, child, mode);

            page.relayout();
        }
    }

    public AppSlotInserter(Workspace w) {
        this.workspace = w;
    }
}

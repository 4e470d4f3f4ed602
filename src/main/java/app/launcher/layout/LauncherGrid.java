/*
 * Places launcher icons and cards on one page of a 4-column grid and keeps an occupancy matrix,
 * grid[column][row], in step with where each view is moved. Every item view sits in items. Its
 * span type (1, 4, 8 or 16) decides which cells it marks and which anchor cells it may take, and
 * pixel positions come from pageWidth and marTop. A move or removal clears the cells of the
 * affected sizes, places the moved item, then repacks the smaller items into the first free cells
 * in the order of items. grid must be created by setRow or setMatrixApp before any placement,
 * since every method indexes it directly.
 */
package app.launcher.layout;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import app.animation.ViewAnimators;
import app.api.client.TaskRunnable;
import app.folder.AnimatedBgCardView;
import app.folder.AppIconView;
import app.folder.AppWidgetCardView;
import app.folder.ClockCardView;
import app.folder.DockListener;
import app.folder.DragCardView;
import app.folder.FolderIconView;
import app.folder.ImageCardView;
import app.folder.ItemCardView;
import app.folder.SingleAppIconView;
import app.folder.SpinningFolderIconView;
import app.folder.WobbleCardView;
import app.home.DragMode;
import app.icons.AppPrefs;
import launcher.item.AppInfo;
import launcher.item.AppInfo2;
import launcher.item.FolderInfo;
import launcher.item.WidgetInfo;
import app.model.AppBackground;
import app.model.CalendarTheme;
import app.model.ClockTheme;
import app.model.ContactGroup;
import app.model.ContactItemTheme;
import app.model.FeedTheme;
import app.model.PhotoGroup;
import app.model.PlainItem;
import app.model.PostTheme;
import app.model.ProfileTheme;
import app.model.ThemeSettings;

public class LauncherGrid extends SwipePage {

    /**
     * Shared by every fade-in. A tension of 1.3 lets the scale run slightly past 1 before
     * settling, which gives appearing icons a small pop.
     */
    public static final Interpolator overshootInterpolator = new OvershootInterpolator(1.3f);
    /**
     * Every item view on this page. Its order decides which icon gets the first free cell when the
     * placement passes repack, which is why onPageChanged sorts it with AppOrderComparator.
     * animateRemove takes a view out of it at once.
     */
    public final ArrayList<AppIconView> items = new ArrayList();
    /**
     * Fade-ins queued by addItemAt. Nothing in this class starts them.
     */
    public final Collection<Animator> pendingAnimations;
    /**
     * Set in the constructor with a GridAnimatorListener bound to this page. createItemView
     * replaces it with a fresh set that uses ViewAnimators.trackingListener.
     */
    public AnimatorSet currentAnimator;
    // 0 = empty
    // 1 = single icon
    // 4 = card_2x2
    // 8 = card_4x2
    // 16= card_4x4
    public int[][] grid;
    /**
     * Handed to each view as its touch result by addItemToGrid and addItemAt. It also receives
     * onPageChanged with a widget id when an AppBackground's package goes, and onTargetSelected
     * for a dropped AppBackground card.
     */
    public DockListener touchListener;
    /**
     * The item being moved: bindApp sets it, onPageChanged places it and onAppAdded clears it.
     * onPageChanged acts only while this item is still a child of this view.
     */
    public AppIconView pendingItem;

    /**
     * The grid is not created here, so setRow or setMatrixApp has to run before anything is
     * placed.
     */
    public LauncherGrid(Context context) {
        super(context);
        AnimatorSet anset = new AnimatorSet();
        anset.addListener(new GridAnimatorListener(this));
        this.currentAnimator = anset;
        this.pendingAnimations = new ArrayList();
    }

    /**
     * Finds the first item whose FolderInfo lists this package and class, and calls launchContent
     * on its view. Later folders that hold the same app are not touched.
     */
    public void updateFolderContaining(AppInfo2 app) {
        for (AppIconView icon : this.items) {
            if (icon.getApps() instanceof FolderInfo && ((FolderInfo) icon.getApps()).contains(app.packageName, app.className)) {
                ((FolderIconView) icon).launchContent();
                break;
            }

        }
    }

    /**
     * Re-seats icons in reading order, rows top to bottom and columns left to right. Each icon
     * takes the first cell that is empty and, for a card, aligned and wholly free. The method
     * clears no cells itself, so callers first free the sizes being repacked, as setMatrixApp does
     * with clearCellsUpTo(1). An icon that finds no place keeps its old position and marks
     * nothing.
     */
    public void fillFreeSlots(AppInfo movedInfo) {
        // Geometry is a set of fractions of pageWidth. With a width of 1000 the left margin is 40,
        // each cell is 230 wide and 244 tall, and rows start 64 plus marTop down. Column 3 then
        // spans 730 to 960, which leaves 40 on the right.
        int width = this.pageWidth;
        float startY = width * 6.4F / 100.0F;
        float widthF = width;
        float startX = 4.0F * widthF / 100.0F;
        float cellWidth = 23.0F * widthF / 100.0F;
        float cellHeight = widthF * 24.4F / 100.0F;
        nextIcon:
        for (AppIconView icon : this.items) {
            int top;
            AppInfo app = icon.getApps();
            // Picks which items this pass moves. With no moved item, only single icons are
            // repacked. With a moved single, only other singles move. With a moved card of size s,
            // only smaller items move, and the moved item is skipped because its cells are already
            // marked. Example: a moved size 8 keeps sizes 1 and 4 and skips 8 and 16.
            if (movedInfo != null ? movedInfo == app || (movedInfo.getSize() == 1 ? app.getSize() > movedInfo.getSize() : app.getSize() >= movedInfo.getSize()) : app.getSize() > 1) {
                continue;
            }
            // grid[0].length is taken as the row count for every column.
            for (top = 0; top < grid[0].length; top++) {
                for (int i = 0; i < 4; i++) {
                    if (grid[i][top] == 0) {
                        float cellX = i * cellWidth + startX;
                        float cellY = top * cellHeight + (this.marTop + startY);
                        // A single icon fits any empty cell, so it is placed at once with no
                        // alignment check.
                        if (app.getSize() == 1) {
                            markCells(i, top, app.getSize());
                            icon.moveTo(cellX, cellY, this.locked);
                            continue nextIcon;
                        }

                        // Anchor rules for cards. A 2x2 starts on an even column and an even row.
                        // A 4x2 or 4x4 starts at column 0 on an even row. Each must leave room
                        // below: one more row for a 2x2 or 4x2, three more for a 4x4. With 6 rows,
                        // a 4x4 may anchor only at row 0 or row 2.
                        boolean cond = false;
                        if (app.getSize() == 4) {
                            if (i % 2 == 0 && top % 2 == 0 && top < grid[0].length - 1) {
                                cond = true;
                            }
                        } else if (app.getSize() == 8) {
                            if (i == 0 && top % 2 == 0 && top < grid[0].length - 1) {
                                cond = true;
                            }
                        } else if (app.getSize() == 16) {
                            if (i == 0 && top % 2 == 0 && top < grid[0].length - 3) {
                                cond = true;
                            }
                        }

                        // isSpanFree runs only after the alignment check passes, so it never
                        // indexes past the grid. The anchor is written back into the WidgetInfo so
                        // that later clears and swaps know where the card sits.
                        if (cond && isSpanFree(i, top, app.getSize())) {
                            markCells(i, top, app.getSize());
                            icon.moveTo(cellX, cellY, this.locked);
                            WidgetInfo widgetInfo = (WidgetInfo) app;
                            widgetInfo.column = i;
                            widgetInfo.row = top;
                            continue nextIcon;
                        }
                    }
                }
            }
        }
    }

    /**
     * Places a view with its top-left cell at column,row. It marks the span, optionally adds the
     * view as a child sized to the span, and moves it there. It returns false and marks nothing
     * when a card's anchor breaks the alignment rules or the size is not 1, 4, 8 or 16. Occupancy
     * is not checked, so whatever the cells held is overwritten.
     */
    public final boolean placeItemAt(int column, int row, AppIconView itemView, boolean addToParent) {
        int width = this.pageWidth;
        float cellWidth = width * 23.0F / 100.0F;
        float cellHeight = width * 24.4F / 100.0F;
        // Example with pageWidth 1000 and marTop 0: column 2, row 1 gives x = 2*230+40 = 500 and y
        // = 244+64 = 308.
        float cellX = column * cellWidth + width * 4.0F / 100.0F;
        float cellY = row * cellHeight + (width * 6.4F / 100.0F + this.marTop);
        AppInfo info = itemView.getApps();

        if (info.getSize() == 1) {
            markCells(column, row, info.getSize());
            if (addToParent) {
                addView(itemView, (int) cellWidth, (int) cellHeight);
            }
            itemView.moveTo(cellX, cellY, false);
            return true;
        }

        if (info.getSize() == 4) {
            if (column % 2 == 0 && row % 2 == 0 && row < grid[0].length - 1) {
                markCells(column, row, info.getSize());
                if (addToParent) {
                    // The cast binds before the multiplication, so the cell size is truncated and
                    // then doubled. A page 1085 wide has cells 249.55 wide, so the card is 249*2 =
                    // 498 wide rather than 499.
                    addView(itemView, (int) cellWidth * 2, (int) cellHeight * 2);
                }
                itemView.moveTo(cellX, cellY, false);
                // The anchor is stored on the WidgetInfo. Single icons keep no such record, so
                // this write happens only for cards.
                WidgetInfo widgetInfo = (WidgetInfo) itemView.getApps();
                widgetInfo.column = column;
                widgetInfo.row = row;
                return true;
            }
            return false;
        }

        if (info.getSize() == 8) {
            if (column == 0 && row % 2 == 0 && row < grid[0].length - 1) {
                markCells(column, row, info.getSize());
                if (addToParent) {
                    addView(itemView, (int) cellWidth * 4, (int) cellHeight * 2);
                }
                itemView.moveTo(cellX, cellY, false);
                WidgetInfo widgetInfo = (WidgetInfo) itemView.getApps();
                widgetInfo.column = column;
                widgetInfo.row = row;
                return true;
            }
            return false;
        }

        if (info.getSize() == 16) {
            if (column == 0 && row % 2 == 0 && row < grid[0].length - 3) {
                markCells(column, row, info.getSize());
                if (addToParent) {
                    addView(itemView, (int) cellWidth * 4, (int) cellHeight * 4);
                }
                itemView.moveTo(cellX, cellY, false);
                WidgetInfo widgetInfo = (WidgetInfo) itemView.getApps();
                widgetInfo.column = column;
                widgetInfo.row = row;
                return true;
            }
            return false;
        }

        return false;
    }

    /**
     * Removes every icon for the given package and class. The loop runs backwards because
     * animateRemove deletes from items while the list is being indexed. Only the first matching
     * entry is taken out of each folder. A folder left with more than one app is rebound, and one
     * left with a single app turns into that app's icon. An AppBackground card whose package
     * matches is passed to touchListener.onPageChanged with its widget id cast to int.
     */
    @Override
    public void onFilterChanged(String str, String str1) {
        for (int i = this.items.size() - 1; i >= 0; i--) {
            AppInfo info = this.items.get(i).getApps();
            if (info instanceof AppInfo2) {
                AppInfo2 ai_info2 = (AppInfo2) info;
                if (str.equals(ai_info2.packageName) && str1.equals(ai_info2.className)) {
                    animateRemove(this.items.get(i));
                }
            } else if (info instanceof FolderInfo) {
                FolderIconView folder = (FolderIconView) this.items.get(i);
                ArrayList<AppInfo2> arrayList = ((FolderInfo) folder.getApps()).apps;
                boolean remove = false;
                for (int j = 0; j < arrayList.size(); j++) {
                    if (str.equals(arrayList.get(j).packageName) && str1.equals(arrayList.get(j).className)) {
                        arrayList.remove(j);
                        remove = true;
                        break;
                    }
                }
                if (remove) {
                    if (arrayList.size() > 1) {
                        folder.bindFolder((FolderInfo) folder.getApps());
                    } else if (arrayList.size() == 1) {
                        // The system flag is read before setApps swaps the view's data. For a
                        // system app in ring mode, the delete button is hidden after the view
                        // switches to that single app.
                        boolean isSystem = arrayList.get(0).system;
                        folder.setApps(arrayList.get(0));
                        folder.animateOpen();
                        if (isSystem && folder.state == DragMode.RING) {
                            folder.hideDeleteButton();
                        }
                    }
                }
            } else if ((info instanceof AppBackground) && ((AppBackground) info).packageName.equals(str)) {
                this.touchListener.onPageChanged((int) ((AppBackground) info).widgetId);
            }

        }

    }

    /**
     * Drops pendingItem onto a target cell index. page counts cells in reading order, so column =
     * page % 4 and row = page / 4; page 9 gives column 1, row 2. Each branch first frees the cells
     * the move disturbs, then places the item. The shared pass below then repacks the smaller
     * items. A single icon takes an empty or single-icon cell, and a card snaps to the aligned
     * anchor whose block covers the target cell.
     */
    @Override
    public void onPageChanged(int page) {
        AppIconView pendingItem = this.pendingItem;
        if (pendingItem != null && this.indexOfChild(pendingItem) != -1) {
            if (this.pendingItem.getApps().getSize() == 1) {
                int column = page % 4;
                int row = (int) (page / 4);
                // A cell that holds 1 is accepted as well as an empty one, because all singles are
                // cleared and repacked next, so the icon already there just moves on.
                if ((row < this.grid[column].length) && (this.grid[column][row] <= 1)) {
                    this.clearCellsUpTo(1);
                    this.placeItemAt(column, row, this.pendingItem, false);
                    this.fillFreeSlots(this.pendingItem.getApps());
                    // Keeps items in AppOrderComparator order after a move, then packs the single
                    // icons in that order as a restore does, so an icon dropped on an empty cell past
                    // the last one takes the first free cell. The cells stay marked, so a full page
                    // takes no more icons.
                    Collections.sort(items, AppOrderComparator.INSTANCE);
                    setMatrixApp(grid);
                }
                // Returns here whether or not the icon moved, so the card repack below runs only
                // for cards.
                return;
            } else if (this.pendingItem.getApps().getSize() == 4) {
                // Each set of four indexes is the 2x2 block of cells under one aligned anchor.
                // 0,1,4,5 map to (0,0), 2,3,6,7 to (2,0), and so on down to 18,19,22,23 for (2,4),
                // which exists only when the page has more than five rows.
                if (isAnyOf(page, 0, 1, 4, 5)) {
                    int[][] grid = this.grid;
                    // A value of 4 or less means the anchor is empty, a single or another 2x2. A
                    // 2x2 anchored there trades places with the pending card, so the old cells
                    // stay marked 4 for it; otherwise the pending card's old cells are freed.
                    // clearCellsBelow(4) then frees the singles for the repack and keeps cells
                    // marked 4, 8 and 16.
                    if (grid[0][0] <= 4) {
                        if (grid[0][0] == 4) {
                            this.swapWithPending(0, 0);
                        } else {
                            this.clearCells(((WidgetInfo) this.pendingItem.getApps()).column, ((WidgetInfo) this.pendingItem.getApps()).row, this.pendingItem.getApps().getSize());
                        }

                        placeItemAt(0, 0, this.pendingItem, false);
                        this.clearCellsBelow(4);
                    }
                } else if (isAnyOf(page, 2, 3, 6, 7)) {
                    int[][] grid = this.grid;
                    if (grid[2][0] <= 4) {
                        if (grid[2][0] == 4) {
                            this.swapWithPending(2, 0);
                        } else {
                            this.clearCells(((WidgetInfo) this.pendingItem.getApps()).column, ((WidgetInfo) this.pendingItem.getApps()).row, this.pendingItem.getApps().getSize());
                        }

                        this.placeItemAt(2, 0, this.pendingItem, false);
                        this.clearCellsBelow(4);
                    }
                } else if (isAnyOf(page, 8, 9, 12, 13)) {
                    int[][] grid = this.grid;
                    if (grid[0][2] <= 4) {
                        if (grid[0][2] == 4) {
                            this.swapWithPending(0, 2);
                        } else {
                            this.clearCells(((WidgetInfo) this.pendingItem.getApps()).column, ((WidgetInfo) this.pendingItem.getApps()).row, this.pendingItem.getApps().getSize());
                        }

                        this.placeItemAt(0, 2, this.pendingItem, false);
                        this.clearCellsBelow(4);
                    }
                } else if (isAnyOf(page, 10, 11, 14, 15)) {
                    if (this.grid[2][2] <= 4) {
                        if (this.grid[2][2] == 4) {
                            this.swapWithPending(2, 2);
                        } else {
                            this.clearCells(((WidgetInfo) this.pendingItem.getApps()).column, ((WidgetInfo) this.pendingItem.getApps()).row, this.pendingItem.getApps().getSize());
                        }

                        this.placeItemAt(2, 2, this.pendingItem, false);
                        this.clearCellsBelow(4);
                    }
                } else if (isAnyOf(page, 16, 17, 20, 21)) {
                    // Rows 4 and 5 exist only on a page with more than five rows. The length check
                    // comes first, so grid[0][4] is never read on a shorter page.
                    if (this.grid[0].length > 5 && this.grid[0][4] <= 4) {
                        if (this.grid[0][4] == 4) {
                            this.swapWithPending(0, 4);
                        } else {
                            this.clearCells(((WidgetInfo) this.pendingItem.getApps()).column, ((WidgetInfo) this.pendingItem.getApps()).row, this.pendingItem.getApps().getSize());
                        }

                        this.placeItemAt(0, 4, this.pendingItem, false);
                        this.clearCellsBelow(4);
                    }
                } else if (isAnyOf(page, 18, 19, 22, 23)) {
                    if (this.grid[0].length > 5 && this.grid[2][4] <= 4) {
                        if (this.grid[2][4] == 4) {
                            this.swapWithPending(2, 4);
                        } else {
                            this.clearCells(((WidgetInfo) this.pendingItem.getApps()).column, ((WidgetInfo) this.pendingItem.getApps()).row, this.pendingItem.getApps().getSize());
                        }

                        this.placeItemAt(2, 4, this.pendingItem, false);
                        this.clearCellsBelow(4);
                    }
                } else {
                    return;
                }
            } else if (this.pendingItem.getApps().getSize() == 8) {
                // A 4x2 card fills whole rows, so the target index only picks its band. Indexes
                // below 8 mean rows 0-1, 8 to 15 mean rows 2-3, and 16 and up mean rows 4-5 when
                // there are more than five rows. The band's anchor must not hold a 4x4, whose
                // value is 16.
                if (page < 8 && this.grid[0][0] <= 8) {
                    if (this.grid[0][0] == 8) {
                        this.swapWithPending(0, 0);
                    } else {
                        this.clearCells(((WidgetInfo) this.pendingItem.getApps()).column, ((WidgetInfo) this.pendingItem.getApps()).row, this.pendingItem.getApps().getSize());
                    }

                    // clearCellsBelow(8) frees the singles and the 2x2 cards, and the pass below
                    // repacks them around the placed card.
                    this.clearCellsBelow(8);
                    this.placeItemAt(0, 0, this.pendingItem, false);
                } else if (page >= 8 && page < 16 && this.grid[0][2] <= 8) {
                    if (this.grid[0][2] == 8) {
                        this.swapWithPending(0, 2);
                    } else {
                        this.clearCells(((WidgetInfo) this.pendingItem.getApps()).column, ((WidgetInfo) this.pendingItem.getApps()).row, this.pendingItem.getApps().getSize());
                    }

                    this.clearCellsBelow(8);
                    this.placeItemAt(0, 2, this.pendingItem, false);
                } else if (page >= 16 && this.grid[0].length > 5 && this.grid[0][4] <= 8) {
                    if (this.grid[0][4] == 8) {
                        this.swapWithPending(0, 4);
                    } else {
                        this.clearCells(((WidgetInfo) this.pendingItem.getApps()).column, ((WidgetInfo) this.pendingItem.getApps()).row, this.pendingItem.getApps().getSize());
                    }

                    this.clearCellsBelow(8);
                    this.placeItemAt(0, 4, this.pendingItem, false);
                } else {
                    return;
                }
            } else if (this.pendingItem.getApps().getSize() == 16) {
                // A 4x4 card always moves. It takes row 2 when page is 8 or more and the page has
                // room below it, and row 0 otherwise, without checking what is there first.
                this.clearCells(((WidgetInfo) this.pendingItem.getApps()).column, ((WidgetInfo) this.pendingItem.getApps()).row, this.pendingItem.getApps().getSize());
                this.clearCellsBelow(16);
                if (page >= 8 && this.grid[0].length > 5) {
                    this.placeItemAt(0, 2, this.pendingItem, false);
                } else {
                    this.placeItemAt(0, 0, this.pendingItem, false);
                }
            } else {
                return;
            }

            // Repacks every item smaller than the placed one into the first free cells, in the
            // order of items. Unlike fillFreeSlots, a 2x2 here needs only an even column and may
            // anchor on an odd row, and a 4x2 may also start on an odd row.
            int size = this.pendingItem.getApps().getSize();
            float width = this.pageWidth;
            float startY = 6.4F * width / 100.0F;
            float startX = 4.0F * width / 100.0F;
            float cellWidth = 23.0F * width / 100.0F;
            float cellHeight = width * 24.4F / 100.0F;

            nextIcon:
            for (AppIconView icon : items) {
                AppInfo info = icon.getApps();
                if (info.getSize() < size && info != this.pendingItem.getApps()) {
                    for (int row = 0; row < grid[0].length; row++) {
                        for (int col = 0; col < 4; col++) {
                            if (grid[col][row] != 0) {
                                continue;
                            }

                            float cellX = col * cellWidth + startX;
                            float cellY = row * cellHeight + (marTop + startY);
                            if (info.getSize() == 1) {
                                markCells(col, row, info.getSize());
                                icon.moveTo(cellX, cellY, locked);
                                continue nextIcon;
                            }

                            boolean allowed = false;
                            if (info.getSize() == 4) {
                                if (col % 2 == 0 && row < grid[0].length - 1) {
                                    allowed = true;
                                }
                            } else if (info.getSize() == 8) {
                                if (col == 0 && row < grid[0].length - 1) {
                                    allowed = true;
                                }
                            } else if (info.getSize() == 16) {
                                if (col == 0 && row < grid[0].length - 3) {
                                    allowed = true;
                                }
                            }

                            if (allowed && isSpanFree(col, row, info.getSize())) {
                                markCells(col, row, info.getSize());
                                icon.moveTo(cellX, cellY, locked);
                                ((WidgetInfo) info).column = col;
                                ((WidgetInfo) info).row = row;
                                continue nextIcon;
                            }
                        }
                    }
                }
            }

            // Sorting after the repack leaves items in AppOrderComparator order for the next pass.
            Collections.sort(items, AppOrderComparator.INSTANCE);
        }
    }

    /**
     * Stores the lock flag that later placement passes hand to moveTo, and passes it on to each
     * item's onPressChanged.
     */
    @Override
    public void setLocked(boolean locked) {
        this.locked = locked;
        for (AppIconView icon : items) {
            icon.onPressChanged(locked);
        }
    }

    /**
     * Does the same clean-up as onFilterChanged but matches on package name alone, so icons for
     * any class of that package go. Folders still lose only their first matching entry.
     */
    @Override
    public void onAppRemoved(String packageName) {
        for (int index = items.size() - 1; index >= 0; index--) {
            AppInfo info = items.get(index).getApps();
            if (info instanceof AppInfo2) {
                if (packageName.equals(((AppInfo2) info).packageName)) {
                    animateRemove(items.get(index));
                }
                continue;
            }
            if (info instanceof FolderInfo) {
                FolderIconView folder = (FolderIconView) items.get(index);
                ArrayList<AppInfo2> apps = ((FolderInfo) folder.getApps()).apps;
                int i = 0;
                boolean found = false;
                while (i < apps.size()) {
                    if (packageName.equals(apps.get(i).packageName)) {
                        apps.remove(i);
                        found = true;
                        break;
                    }
                    i++;
                }
                if (found) {
                    if (apps.size() > 1) {
                        folder.bindFolder((FolderInfo) folder.getApps());
                    } else if (apps.size() == 1) {
                        boolean isSystem = apps.get(0).system;
                        folder.setApps(apps.get(0));
                        folder.animateOpen();
                        if (isSystem && folder.state == DragMode.RING) {
                            folder.hideDeleteButton();
                        }
                    }
                }
                continue;
            }
            if ((info instanceof AppBackground) && ((AppBackground) info).packageName.equals(packageName)) {
                touchListener.onPageChanged((int) ((AppBackground) info).widgetId);
            }

        }

    }

    /**
     * Detaches icon from this page when it is a child: it leaves items and the view tree, its
     * cells are freed, and fillFreeSlots repacks the smaller items. A FolderIconView frees every
     * cell holding its size or less, so a single frees all singles. A card frees its own span and
     * all cells of smaller sizes. pendingItem is cleared in every case.
     */
    @Override
    public void onAppAdded(AppIconView icon) {
        pendingItem = null;
        if (indexOfChild(icon) != -1) {
            removeView(icon);
            items.remove(icon);

            if (icon instanceof FolderIconView) {
                clearCellsUpTo(icon.getApps().getSize());

            } else if (icon.getApps() instanceof WidgetInfo) {
                WidgetInfo labels = (WidgetInfo) icon.getApps();
                clearCells(labels.column, labels.row, labels.getSize());
                clearCellsBelow(icon.getApps().getSize());
            }
            fillFreeSlots(icon.getApps());
        }
    }

    /**
     * Builds the view for info. An app gets SpinningFolderIconView for iconType 1,
     * SingleAppIconView for 2 and FolderIconView otherwise. A widget gets WobbleCardView, and
     * anything else falls back to FolderIconView. The view joins the grid only when hasFreeSpace
     * finds room for its size; otherwise it is returned unattached. Either way it starts hidden at
     * scale 0, and a 450 ms fade-in starts after 100 ms.
     */
    public AppIconView createItemView(AppInfo info) {
        AppIconView icon = null;
        if (info instanceof AppInfo2) {
            if (((AppInfo2) info).iconType == 1) {
                icon = new SpinningFolderIconView(getContext());
            } else if (((AppInfo2) info).iconType == 2) {
                icon = new SingleAppIconView(getContext());
            } else {
                icon = new FolderIconView(getContext());
            }
        } else if (info instanceof WidgetInfo) {
            icon = new WobbleCardView(getContext());
        }
        if (icon == null) {
            icon = new FolderIconView(getContext());
        }
        icon.setApps(info);
        icon.label.setTextColor(AppPrefs.getLabelColor(getContext()));
        if (hasFreeSpace(info.getSize())) {
            addItemToGrid(icon);
        }
        if (currentAnimator != null) {
            currentAnimator = null;
        }
        icon.setAlpha(0f);
        icon.setScaleX(0f);
        icon.setScaleY(0f);
        // This replaces the previous currentAnimator, including the constructor's one that carries
        // GridAnimatorListener.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(ViewAnimators.trackingListener);
        currentAnimator = animatorSet;
        currentAnimator.playTogether(createFadeInAnimator(icon, 1));
        currentAnimator.start();
        return icon;
    }

    /**
     * Registers icon with touchListener and items, then finds an anchor for its size. The anchor
     * is read only for a WobbleCardView. Any other view takes the first empty cell in reading
     * order where placeItemAt succeeds.
     */
    public final void addItemToGrid(AppIconView icon) {
        icon.setItemTouchResult(touchListener);
        items.add(icon);
        int[] cell = null;
        int appCell = icon.getApps().getSize();
        int column = 0;
        int row;
        // The 2x2 search walks even rows from the top and tries the left pair of columns (0-1)
        // before the right pair (2-3). With 6 rows the candidates are (0,0), (2,0), (0,2), (2,2),
        // (0,4) and (2,4). If none is free, the anchor falls back to (0,0).
        if (appCell == 4) {
            boolean isExit = false;
            row = 0;

            while (true) {
                if (row < grid[0].length - 1) {
                    for (column = 0; column < 2; ++column) {
                        if (grid[column * 2][row] == 0 && grid[column * 2 + 1][row] == 0 && grid[column * 2][row + 1] == 0 && grid[column * 2 + 1][row + 1] == 0) {
                            cell = new int[]{column * 2, row};
                            isExit = true;
                            break;
                        }
                    }

                    if (!isExit) {
                        row += 2;
                        continue;
                    }
                }

                if (!isExit) {
                    cell = new int[]{0, 0};
                }
                break;
            }
        } else if (appCell == 8) {
            row = 0;

            while (true) {
                if (row >= grid[0].length - 1) {
                    cell = new int[]{0, 0};
                    break;
                }
                if (grid[0][row] == 0 && grid[1][row] == 0 && grid[2][row] == 0 && grid[3][row] == 0 && grid[0][row + 1] == 0 && grid[1][row + 1] == 0 && grid[2][row + 1] == 0 && grid[3][row + 1] == 0) {
                    cell = new int[]{0, row};
                    break;
                }
                row += 2;
            }
        } else {
            // A 4x4 card tries rows 0 and 2. With 6 rows it checks all four rows. With 5 rows it
            // checks all four rows too, where they fit. Other heights check two rows and
            // catch out-of-range indexes.
            int grid_h = 0;
            while (grid_h < 3) {
                if (grid[0].length == 6) {
                    if (grid[0][grid_h] == 0 && grid[1][grid_h] == 0 && grid[2][grid_h] == 0 && grid[3][grid_h] == 0 && grid[0][grid_h + 1] == 0 && grid[1][grid_h + 1] == 0 && grid[2][grid_h + 1] == 0 && grid[3][grid_h + 1] == 0 && grid[0][grid_h + 2] == 0 && grid[1][grid_h + 2] == 0 && grid[2][grid_h + 2] == 0 && grid[3][grid_h + 2] == 0 && grid[0][grid_h + 3] == 0 && grid[1][grid_h + 3] == 0 && grid[2][grid_h + 3] == 0 && grid[3][grid_h + 3] == 0) {
                        cell = new int[]{0, grid_h};
                        break;
                    }
                } else if (grid[0].length == 5) {
                    if (grid_h + 3 < grid[0].length && grid[0][grid_h] == 0 && grid[1][grid_h] == 0 && grid[2][grid_h] == 0 && grid[3][grid_h] == 0 && grid[0][grid_h + 1] == 0 && grid[1][grid_h + 1] == 0 && grid[2][grid_h + 1] == 0 && grid[3][grid_h + 1] == 0 && grid[0][grid_h + 2] == 0 && grid[1][grid_h + 2] == 0 && grid[2][grid_h + 2] == 0 && grid[3][grid_h + 2] == 0 && grid[0][grid_h + 3] == 0 && grid[1][grid_h + 3] == 0 && grid[2][grid_h + 3] == 0 && grid[3][grid_h + 3] == 0) {
                        cell = new int[]{0, grid_h};
                        break;
                    }
                } else {
                    try {
                        if (grid[0][grid_h] == 0 && grid[1][grid_h] == 0 && grid[2][grid_h] == 0 && grid[3][grid_h] == 0 && grid[0][grid_h + 1] == 0 && grid[1][grid_h + 1] == 0 && grid[2][grid_h + 1] == 0 && grid[3][grid_h + 1] == 0) {
                            cell = new int[]{0, grid_h};
                            break;
                        }
                    } catch (IndexOutOfBoundsException ignored) {
                    }
                }

                grid_h += 2;
            }

            if (cell == null) {
                cell = new int[]{0, 0};
            }
        }

        if (icon instanceof WobbleCardView) {
            this.placeItemAt(cell[0], cell[1], icon, true);
        } else {
            for (int grid_h = 0; grid_h < grid[0].length; grid_h++) {
                for (int grid_w = 0; grid_w < 4; grid_w++) {
                    // placeItemAt returns false for a misaligned card anchor, so the scan goes on
                    // until an aligned empty cell accepts the view.
                    if (grid[grid_w][grid_h] == 0 && this.placeItemAt(grid_w, grid_h, icon, true)) {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Builds a view for appInfo and adds it to items and to the view tree, sized to its span. It
     * marks no grid cells and does not move the view. The spinning and single-app views are used
     * only when the app has no iconPath. With animStyle 0 the view starts hidden, and its fade-in
     * is queued in pendingAnimations rather than started, delayed by animDelay*100 ms (3 gives 300
     * ms). Other styles leave alpha and scale untouched.
     */
    public final AppIconView addItemAt(AppInfo appInfo, int animDelay, int animStyle) {
        AppIconView itemView = null;
        if (appInfo instanceof AppInfo2) {
            AppInfo2 app = (AppInfo2) appInfo;
            if (app.iconType == 1 && app.iconPath == null) {
                itemView = new SpinningFolderIconView(getContext());
            } else if (app.iconType == 2 && app.iconPath == null) {
                itemView = new SingleAppIconView(getContext());
            } else {
                itemView = new FolderIconView(getContext());
            }
        } else if (appInfo instanceof WidgetInfo) {
            itemView = new WobbleCardView(getContext());
        }

        if (itemView == null) {
            itemView = new FolderIconView(getContext());
        }
        itemView.setApps(appInfo);
        itemView.setItemTouchResult(touchListener);
        items.add(itemView);
        addSizedView(itemView);
        if (animStyle == 0) {
            itemView.setAlpha(0f);
            itemView.setScaleX(0f);
            itemView.setScaleY(0f);
            pendingAnimations.add(createFadeInAnimator(itemView, animDelay));
        }
        return itemView;
    }

    /**
     * Moves the card anchored at column,row into the pending card's slot. The first WidgetInfo
     * item with that anchor takes pending's stored column and row and is moved to pending's
     * current translation. This must run before the pending card is placed, since placeItemAt
     * overwrites both. Grid values are left alone, because callers swap only when the anchor cell
     * holds the pending card's own size. If no card is anchored there, nothing moves.
     */
    public final void swapWithPending(int column, int row) {
        int currX = ((WidgetInfo) pendingItem.getApps()).column;
        int currY = ((WidgetInfo) pendingItem.getApps()).row;

        for (AppIconView icon : items) {
            if (!(icon.getApps() instanceof WidgetInfo)) {
                continue;
            }

            WidgetInfo info = (WidgetInfo) icon.getApps();
            if (info.column == column && info.row == row) {
                info.column = currX;
                info.row = currY;
                icon.moveTo(pendingItem.getTranX(), pendingItem.getTranY(), true);
                return;
            }
        }
    }

    /**
     * Animates alpha and both scales to 1 over 450 ms from whatever values the view has, so
     * callers set them to 0 first. The delay counts in steps of 100 ms.
     */
    public final ValueAnimator createFadeInAnimator(View view, int delay) {
        ValueAnimator animator = ViewAnimators.createAnimator(view, PropertyValuesHolder.ofFloat(View.ALPHA, 1.0F), PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0F), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0F));
        animator.setDuration(450L);
        animator.setStartDelay(delay * 100L);
        animator.setInterpolator(overshootInterpolator);
        return animator;
    }

    /**
     * Frees the span of an item anchored at column,row. A column or row of -1 marks an item with
     * no position and clears nothing. The span grows with type: below 4 one cell, 4 a 2x2, 8 adds
     * columns +2 and +3 for a 4x2, and 16 adds rows +2 and +3 for a 4x4. A 4x2 or 4x4 therefore
     * needs column 0 so that column+3 stays within the four columns.
     */
    public final void clearCells(int column, int row, int type) {
        if (column == -1 || row == -1)
            return;
        grid[column][row] = 0;
        if (type < 4)
            return;
        grid[column + 1][row] = 0;
        grid[column][(row + 1)] = 0;
        grid[(column + 1)][(row + 1)] = 0;
        if (type < 8)
            return;
        grid[(column + 2)][row] = 0;
        grid[(column + 3)][row] = 0;
        grid[(column + 2)][(row + 1)] = 0;
        grid[(column + 3)][(row + 1)] = 0;
        if (type < 16)
            return;
        grid[column][(row + 2)] = 0;
        grid[(column + 1)][(row + 2)] = 0;
        grid[(column + 2)][(row + 2)] = 0;
        grid[(column + 3)][(row + 2)] = 0;
        grid[column][(row + 3)] = 0;
        grid[(column + 1)][(row + 3)] = 0;
        grid[(column + 2)][(row + 3)] = 0;
        grid[(column + 3)][(row + 3)] = 0;
    }

    /**
     * Frees every cell whose value is at most max, so clearCellsUpTo(1) frees the singles and
     * clearCellsUpTo(4) also frees 2x2 cards. An exception in one column is swallowed and the next
     * column is still processed.
     */
    public void clearCellsUpTo(int max) {
        for (int x = 0; x < 4; ++x) {
            try {
                for (int y = 0; y < grid[x].length; ++y) {
                    if (grid[x][y] <= max) {
                        grid[x][y] = 0;
                    }
                }
            } catch (Exception ignored) {
            }
        }

    }

    /**
     * The test is strictly below max. clearCellsBelow(4) frees singles but keeps 2x2 cards, unlike
     * clearCellsUpTo(4), and clearCellsBelow(16) frees everything except 4x4 cards. Cells holding
     * exactly max are kept.
     */
    public void clearCellsBelow(int max) {
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < grid[x].length; y++) {
                if (grid[x][y] < max) {
                    grid[x][y] = 0;
                }
            }
        }
    }

    /**
     * Writes type into every cell of the span, with the same growth steps as clearCells. The
     * stored value equals the number of cells covered: 4 for a 2x2, 8 for a 4x2, 16 for a 4x4.
     * This is what lets checks such as a cell value of 4 or less work as size limits. Column 0 is
     * required for 8 and 16.
     */
    public final void markCells(int column, int row, int type) {
        grid[column][row] = type;
        if (type < 4) {
            return;
        }

        grid[column + 1][row] = type;
        grid[column][row + 1] = type;
        grid[column + 1][row + 1] = type;
        if (type < 8) {
            return;
        }

        grid[column + 2][row] = type;
        grid[column + 3][row] = type;
        grid[column + 2][row + 1] = type;
        grid[column + 3][row + 1] = type;
        if (type < 16) {
            return;
        }

        grid[column][row + 2] = type;
        grid[column + 1][row + 2] = type;
        grid[column + 2][row + 2] = type;
        grid[column + 3][row + 2] = type;
        grid[column][row + 3] = type;
        grid[column + 1][row + 3] = type;
        grid[column + 2][row + 3] = type;
        grid[column + 3][row + 3] = type;
    }

    /**
     * Scrolling is handed to the superclass only when there are more than three pages; with three
     * or fewer the call does nothing. In ring mode, items enter the ring state when the target is
     * within one page of the current page and reset otherwise.
     */
    @Override
    public void scrollToPage(int targetPage, int velocity) {
        if (pageCount > 3) {
            super.scrollToPage(targetPage, velocity);
            if (this.statusListener != DragMode.RING) {
                return;
            } else if (Math.abs(targetPage - currentPage) < 2) {
                for (AppIconView icon : items) {
                    icon.enterRingState();
                }
            } else {
                for (AppIconView icon : items) {
                    icon.resetState();
                }
            }
        }
    }

    /**
     * Marks item as pendingItem. When the item is not yet a child, it is added through
     * addItemToGrid, which places it without asking hasFreeSpace.
     */
    @Override
    public void bindApp(AppIconView item) {
        pendingItem = item;
        if (indexOfChild(item) == -1) {
            addItemToGrid(item);
        }
    }

    @Override
    public void onPageShown() {
        for (AppIconView icon : items) {
            icon.refreshStyle();
        }
    }

    /**
     * Uses the same more-than-three-pages gate as scrollToPage.
     */
    @Override
    public void onPageScrolled(float offset, int page) {
        if (pageCount > 3) {
            super.onPageScrolled(offset, page);
        }
    }

    public ArrayList<AppIconView> getArrLauncher() {
        return items;
    }

    /**
     * Counts zero cells in all four columns; the outer loop walks the columns. A 4x6 page holding
     * three singles and one 2x2 reports 24 - 3 - 4 = 17.
     */
    public int getEmptyBox() {
        int empty = 0;
        for (int grid_h = 0; grid_h < 4; grid_h++) {
            for (int grid_w = 0; grid_w < grid[grid_h].length; grid_w++) {
                if (grid[grid_h][grid_w] == 0) {
                    empty++;
                }
            }
        }
        return empty;
    }

    /**
     * Returns the live grid array itself, so writes through it change this page's occupancy.
     */
    public int[][] getMatrixApp() {
        return grid;
    }

    @Override
    public void refreshPages() {
        for (AppIconView icon : items) {
            if (icon instanceof WobbleCardView) {
                ((WobbleCardView) icon).reset();
            }
        }

    }

    /**
     * Only a locked page clears item states.
     */
    @Override
    public void onPause() {
        if (this.locked) {
            for (AppIconView icon : items) {
                icon.clearState();
            }
        }
    }

    /**
     * Refreshes the background view of each animated card.
     */
    @Override
    public void onResume() {
        for (AppIconView icon : items) {
            if (icon instanceof AnimatedBgCardView) {
                ((AnimatedBgCardView) icon).backgroundView.refresh();
            }
        }
    }

    /**
     * Adds item as a child sized to its span, with the same truncate-then-multiply rounding as
     * placeItemAt. A size other than 1, 4, 8 or 16 is not added at all.
     */
    public final void addSizedView(AppIconView item) {
        int width = this.pageWidth;
        float column = 0.23F * width;
        float row = 0.244F * width;
        AppInfo appInfo = item.getApps();

        int colSpan = 0;
        int rowSpan = 0;

        if (appInfo.getSize() == 1) {
            colSpan = (int) column;
            rowSpan = (int) row;
        } else if (appInfo.getSize() == 4) {
            colSpan = 2 * (int) column;
            rowSpan = 2 * (int) row;
        } else if (appInfo.getSize() == 8) {
            colSpan = 4 * (int) column;
            rowSpan = 2 * (int) row;
        } else if (appInfo.getSize() == 16) {
            colSpan = 4 * (int) column;
            rowSpan = 4 * (int) row;
        } else {
            return;
        }

        addView(item, colSpan, rowSpan);
    }

    /**
     * Creates the card view for a dropped widget when hasFreeSpace allows its size, and returns
     * false otherwise. The view class follows the theme type, and the image-based themes share
     * ImageCardView. An AppBackground gets an AppWidgetCardView, which is also handed to
     * touchListener.onTargetSelected after placement.
     */
    public boolean addDroppedItem(WidgetInfo targetInfo) {
        if (!hasFreeSpace(targetInfo.getSize())) {
            return false;
        }

        WobbleCardView itemView = null;

        if (targetInfo instanceof CalendarTheme
                || targetInfo instanceof ProfileTheme
                || targetInfo instanceof PhotoGroup
                || targetInfo instanceof ContactItemTheme
                || targetInfo instanceof FeedTheme
                || targetInfo instanceof PostTheme) {
            itemView = new ImageCardView(getContext());
        } else if (targetInfo instanceof ClockTheme) {
            itemView = new ClockCardView(getContext());
        } else if (targetInfo instanceof PlainItem) {
            itemView = new AnimatedBgCardView(getContext());
        } else if (targetInfo instanceof AppBackground) {
            itemView = new AppWidgetCardView(getContext());
        } else if (targetInfo instanceof ContactGroup) {
            itemView = new DragCardView(getContext());
        } else if (targetInfo instanceof ThemeSettings) {
            itemView = new ItemCardView(getContext());
        }

        if (itemView != null) {
            itemView.setApps(targetInfo);
            itemView.onPressChanged(true);
            addItemToGrid(itemView);
            // The constant 0 is HapticFeedbackConstants.LONG_PRESS.
            performHapticFeedback(0);

            if (targetInfo instanceof AppBackground) {
                touchListener.onTargetSelected((AppWidgetCardView) itemView);
            }
        }
        return true;
    }

    /**
     * Adopts matrix as the grid without copying, so later marks land in the caller's array. It
     * then clears and repacks the single icons in the order of items. Cards keep the cells already
     * marked in matrix.
     */
    public void setMatrixApp(int[][] matrix) {
        grid = matrix;
        clearCellsUpTo(1);
        fillFreeSlots(null);
    }

    /**
     * Replaces the grid with an empty matrix of four columns and rowCount rows. Items and their
     * views stay where they are, so their cells are marked again only by later placement.
     */
    public void setRow(int rowCount) {
        grid = new int[4][rowCount];
    }

    /**
     * DEFAULT resets every item. RING puts items into the ring state only when the target page is
     * within one page of the current page, as scrollToPage does.
     */
    @Override
    public void setStatus(DragMode status) {
        super.setStatus(status);
        if (status == DragMode.DEFAULT) {
            for (AppIconView icon : items) {
                icon.resetState();
            }
        } else if (status == DragMode.RING && Math.abs(targetPage - currentPage) < 2) {
            for (AppIconView icon : items) {
                icon.enterRingState();
            }
        }
    }

    /**
     * Does nothing while the target page is two or more pages away. Otherwise each folder view
     * redraws its background from bitmap with the current page, page count, offset and mode.
     */
    public void updateFolderBitmap(Bitmap bitmap, float offset, int mode) {
        if (Math.abs(currentPage - targetPage) < 2) {
            for (AppIconView icon : items) {
                AppInfo info = icon.getApps();
                if (icon instanceof FolderIconView && info instanceof FolderInfo) {
                    ((FolderIconView) icon).updateBgFromBitmap(bitmap, currentPage, pageCount, offset, mode);
                }
            }
        }
    }

    /**
     * Reports whether an item of this size could be placed. Single icons need any empty cell. 4x2
     * and 4x4 cards need full-width empty rows; here the search tries only even starting rows, as
     * addItemToGrid does. With 5 rows, a 4x4 checks all four rows.
     */
    public boolean hasFreeSpace(int type) {
        boolean free = false;

        // For single icons, the scan stops at the first zero cell in any of the four columns.
        if (type == 1) {
            int grid_h = 0;
            while (grid_h < 4) {
                for (int grid_w = 0; grid_w < grid[grid_h].length; grid_w++) {
                    if (grid[grid_h][grid_w] == 0) {
                        free = true;
                        break;
                    }
                }
                if (free) {
                    break;
                }
                grid_h++;
            }
        } else if (type != 4) {
            // For a 4x2, row pairs start at 0, 2, 4 while a second row exists, so 5 rows try rows
            // 0-1 and 2-3 only.
            if (type == 8) {
                int grid_h = 0;
                while (true) {
                    if (grid_h < grid[0].length - 1) {
                        if (grid[0][grid_h] == 0 && grid[1][grid_h] == 0 && grid[2][grid_h] == 0 && grid[3][grid_h] == 0 && grid[0][grid_h + 1] == 0 && grid[1][grid_h + 1] == 0 && grid[2][grid_h + 1] == 0 && grid[3][grid_h + 1] == 0) {
                            free = true;
                            break;
                        }
                        grid_h += 2;
                    } else {
                        break;
                    }
                }
            } else {
                // Every size other than 1, 4 and 8 lands here. Candidates are even rows below the
                // row count minus 3. So 6 rows try rows 0 and 2, 5 rows try row 0, and 4 rows try
                // row 0 with only two rows checked. Fewer than 4 rows finds no space.
                int grid_h = 0;
                while (true) {
                    if (grid_h < grid[0].length - 3) {
                        if (grid[0].length == 6) {
                            if (grid[0][grid_h] == 0 && grid[1][grid_h] == 0 && grid[2][grid_h] == 0 && grid[3][grid_h] == 0 && grid[0][grid_h + 1] == 0 && grid[1][grid_h + 1] == 0 && grid[2][grid_h + 1] == 0 && grid[3][grid_h + 1] == 0 && grid[0][grid_h + 2] == 0 && grid[1][grid_h + 2] == 0 && grid[2][grid_h + 2] == 0 && grid[3][grid_h + 2] == 0 && grid[0][grid_h + 3] == 0 && grid[1][grid_h + 3] == 0 && grid[2][grid_h + 3] == 0 && grid[3][grid_h + 3] == 0) {
                                free = true;
                                break;
                            }
                        } else if (grid[0].length != 5) {
                            if (grid[0][grid_h] == 0 && grid[1][grid_h] == 0 && grid[2][grid_h] == 0 && grid[3][grid_h] == 0 && grid[0][grid_h + 1] == 0 && grid[1][grid_h + 1] == 0 && grid[2][grid_h + 1] == 0 && grid[3][grid_h + 1] == 0) {
                                free = true;
                                break;
                            }
                        } else if (grid[0][grid_h] == 0 && grid[1][grid_h] == 0 && grid[2][grid_h] == 0 && grid[3][grid_h] == 0 && grid[0][grid_h + 1] == 0 && grid[1][grid_h + 1] == 0 && grid[2][grid_h + 1] == 0 && grid[3][grid_h + 1] == 0 && grid[0][grid_h + 2] == 0 && grid[1][grid_h + 2] == 0 && grid[2][grid_h + 2] == 0 && grid[3][grid_h + 2] == 0 && grid[0][grid_h + 3] == 0 && grid[1][grid_h + 3] == 0 && grid[2][grid_h + 3] == 0 && grid[3][grid_h + 3] == 0) {
                            free = true;
                            break;
                        }
                        grid_h += 2;
                    } else {
                        break;
                    }
                }
            }
        } else {
            int grid_h = 0;

            while (true) {
                // The 2x2 check tries column pairs 0-1 and 2-3 at every even starting row. The first
                // loop variable picks the column pair, and the second the row.
                if (grid_h < 2) {
                    // Rows step by 2 while a second row exists, so 5 rows try starting rows 0 and
                    // 2, and each column pair is checked at both.
                    for (int grid_w = 0; grid_w < grid[grid_h].length - 1; grid_w += 2) {
                        if (grid[grid_h * 2][grid_w] == 0 && grid[grid_h * 2 + 1][grid_w] == 0 && grid[grid_h * 2][grid_w + 1] == 0 && grid[grid_h * 2 + 1][grid_w + 1] == 0) {
                            free = true;
                            break;
                        }
                    }

                    if (free) {
                        break;
                    }

                    ++grid_h;
                    continue;
                }
                break;
            }
        }

        return free;
    }

    /**
     * True when value equals any of args. An empty list gives false.
     */
    public final boolean isAnyOf(int value, int... args) {
        for (int arg : args) {
            if (value == arg) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the span's rectangle for any non-zero cell; by type the rectangle is 1x1, 2x2, 4x2 or
     * 4x4. There are no bounds checks, so callers run this only after the anchor passes the
     * alignment rules. Example: type 8 at (0,2) checks columns 0-3 of rows 2 and 3.
     */
    private boolean isSpanFree(int column, int row, int type) {
        int cols = type >= 8 ? 4 : (type >= 4 ? 2 : 1);
        int rows = type >= 16 ? 4 : (type >= 4 ? 2 : 1);
        for (int x = column; x < column + cols; x++) {
            for (int y = row; y < row + rows; y++) {
                if (grid[x][y] != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Based on items alone, not on the grid.
     */
    public boolean isEmpty() {
        return items.size() == 0;
    }

    /**
     * Takes item out of items at once, so later placement passes skip it. It then shrinks and
     * fades the view about its centre over 268 ms at a linear rate, and a TaskRunnable bound to
     * this page and the item runs when the animation ends. Grid cells are not cleared here.
     */
    public final void animateRemove(AppIconView item) {
        items.remove(item);
        item.resetState();
        item.setPivotX(item.getWidth() / 2);
        item.setPivotY(item.getHeight() / 2);
        ViewPropertyAnimator anim = item.animate();
        anim.scaleX(0f);
        anim.scaleY(0f);
        anim.alpha(0f);
        anim.setDuration(268L);
        anim.setInterpolator(new LinearInterpolator());
        anim.withEndAction(new TaskRunnable(this, item));
        anim.start();
    }
}

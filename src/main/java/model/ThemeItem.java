package model;

public class ThemeItem {

    public String title;
    public String author;
    public String preview;
    public String category;
    public String thumbnail;
    public int downloads;
    public int rating;

    /**
     * Empty form, filled field by field: the launcher saves its apps in this shape.
     */
    public ThemeItem() {
    }

    /**
     * Copies every field from the record, so later changes to the record do not reach this item.
     */
    public ThemeItem(ThemeItem themeInfo) {
        title = themeInfo.title;
        author = themeInfo.author;
        preview = themeInfo.preview;
        category = themeInfo.category;
        thumbnail = themeInfo.thumbnail;
        downloads = themeInfo.downloads;
        rating = themeInfo.rating;
    }

}

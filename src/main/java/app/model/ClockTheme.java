package app.model;

import country.Country;
import serialization.SerializedKey;
import widget.WidgetInfo;

/**
 * Clock widget with four time-zone slots; each slot starts with a preset country when the object
 * is built.
 */
public class ClockTheme extends WidgetInfo {

    @SerializedKey("style")
    public int style = 0;

    /**
     * Each default carries a fixed offset string such as "+0700" next to the zone id.
     */
    @SerializedKey("t1")
    public Country firstTimeZone = new Country("VNM",
            "Viet Nam",
            "Asia/Ho_Chi_Minh",
            "+0700",
            "Ha Noi");

    @SerializedKey("t2")
    public Country secondTimeZone = new Country("FRA",
            "France",
            "Europe/Paris",
            "+0100",
            "Paris");

    @SerializedKey("t3")
    public Country thirdTimeZone = new Country("USA",
            "United States",
            "America/New_York",
            "-0400",
            "New York");

    @SerializedKey("t4")
    public Country fourthTimeZone = new Country("GBR",
            "United Kingdom",
            "Europe/London",
            "+0000",
            "London");

    /**
     * No copy constructor here, unlike the other theme classes.
     */
    public ClockTheme(int width, int height, String name) {
        super(System.currentTimeMillis(), width, height, name);
    }
}

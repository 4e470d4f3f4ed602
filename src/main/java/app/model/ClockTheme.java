/*
 * Holds clock widget settings: a style number plus four time-zone slots that Gson writes under the
 * keys t1 to t4. Each slot starts with a fixed Country entry.
 */
package app.model;

import country.Country;
import com.google.gson.annotations.SerializedName;
import launcher.item.WidgetInfo;

public class ClockTheme extends WidgetInfo {

    @SerializedName("style")
    public int style = 0;

    /**
     * Each default slot passes five literal strings to Country, including a fixed offset string
     * that is written here and not derived from the zone id.
     */
    @SerializedName("t1")
    public Country firstTimeZone = new Country("VNM",
            "Viet Nam",
            "Asia/Ho_Chi_Minh",
            "+0700",
            "Ha Noi");

    @SerializedName("t2")
    public Country secondTimeZone = new Country("FRA",
            "France",
            "Europe/Paris",
            "+0100",
            "Paris");

    @SerializedName("t3")
    public Country thirdTimeZone = new Country("USA",
            "United States",
            "America/New_York",
            "-0400",
            "New York");

    @SerializedName("t4")
    public Country fourthTimeZone = new Country("GBR",
            "United Kingdom",
            "Europe/London",
            "+0000",
            "London");

    /**
     * The item id is the creation time in milliseconds.
     */
    public ClockTheme(int width, int height, String name) {
        super(System.currentTimeMillis(), width, height, name);
    }
}

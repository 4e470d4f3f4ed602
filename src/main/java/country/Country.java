/*
 * Holds one country entry that Gson fills from JSON, each field bound to the key named in
 * @SerializedName, so countryName reads nameCountry and shortName reads shortname.
 */
package country;

import com.google.gson.annotations.SerializedName;

public class Country {
    @SerializedName("alpha3")
    public String alpha3;

    @SerializedName("nameCountry")
    public String countryName;

    @SerializedName("name")
    public String name;

    @SerializedName("offset")
    public String offset;

    @SerializedName("shortname")
    public String shortName;

    public Country(String alpha3, String countryName, String name, String offset, String shortName) {
        this.alpha3 = alpha3;
        this.countryName = countryName;
        this.name = name;
        this.offset = offset;
        this.shortName = shortName;
    }

    /**
     * Copies each field reference from other, which must not be null.
     */
    public Country(Country other) {
        this.alpha3 = other.alpha3;
        this.countryName = other.countryName;
        this.name = other.name;
        this.offset = other.offset;
        this.shortName = other.shortName;
    }
}

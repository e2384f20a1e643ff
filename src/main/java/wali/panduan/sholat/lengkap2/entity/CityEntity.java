/*
 * Holds one city's location record, with coordinates and timezone kept as strings, built either
 * from separate values or from a JSON object whose keys it maps onto the fields.
 */
package wali.panduan.sholat.lengkap2.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class CityEntity {

    public String countryId;
    public String cityId;
    public String cityName;
    public String latitude;
    public String longitude;
    public String timezone;

    /**
     * cityId stays null with this constructor.
     */
    public CityEntity(String countryId, String cityName, String latitude, String longitude, String timezone) {
        this.countryId = countryId;
        this.cityName = cityName;
        this.latitude = latitude;
        this.longitude = longitude;
        this.timezone = timezone;
    }

    public CityEntity(String countryId, String cityName, String cityId, String latitude, String longitude, String timezone) {
        this.countryId = countryId;
        this.cityName = cityName;
        this.cityId = cityId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.timezone = timezone;
    }

    /**
     * The JSON form always sets countryId to "ID" and reads all five keys; getString throws when a
     * key is absent.
     */
    public CityEntity(JSONObject m) {
        this.countryId = "ID";
        try {
            this.cityName = m.getString("kabkoNama");
            this.cityId = m.getString("kabkoKode");
            this.latitude = m.getString("lat");
            this.longitude = m.getString("lon");
            this.timezone = m.getString("timeZone");

        } catch (JSONException e) {
            // A missing or unreadable key ends construction with an unchecked exception, so no
            // half-filled city is returned.
            throw new RuntimeException(e);
        }
    }

    /**
     * Lets a list of cities display by name alone.
     */
    @Override
    public String toString() {
        return cityName;
    }
}

/*
 * One channel's display name, shown by AdapterChannelList in each row.
 */
package wali.panduan.sholat.lengkap2.model;

public class Channel {

    public String name;

    public Channel(String name) {
        this.name = name;
    }
}

package wali.panduan.sholat.lengkap2.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import wali.panduan.sholat.lengkap2.R;
import wali.panduan.sholat.lengkap2.model.Channel;

public class Constant {

    /**
     * The channels are the app's sections, named in the channel_names string array.
     */
    public static List<Channel> getChannelData(Context ctx) {
        List<Channel> items = new ArrayList<>();
        for (String name : ctx.getResources().getStringArray(R.array.channel_names)) {
            items.add(new Channel(name));
        }
        return items;
    }
}

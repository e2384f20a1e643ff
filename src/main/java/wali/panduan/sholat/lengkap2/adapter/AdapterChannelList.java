/*
 * Binds a list of Channel objects to RecyclerView rows inflated from item_channel, putting each
 * channel's name into the row's name view. Row taps go to the listener given to
 * setOnItemClickListener, if there is one. The adapter keeps the list it was constructed with and
 * reads it on every bind and count, so the list must not be empty at a bound position.
 */
package wali.panduan.sholat.lengkap2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import wali.panduan.sholat.lengkap2.R;
import wali.panduan.sholat.lengkap2.model.Channel;

/**
 * List adapter for Channel rows, each showing the channel's name.
 */
public class AdapterChannelList extends RecyclerView.Adapter<AdapterChannelList.ViewHolder> {

    private List<Channel> items;
    private Context ctx;
    /**
     * Null until setOnItemClickListener is called; while it is null, taps on rows do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Channel obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;

        public ViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.name);
        }
    }

    public AdapterChannelList(Context ctx, List<Channel> items) {
        this.ctx = ctx;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Channel channel = items.get(position);
        holder.name.setText(channel.name);
        // A new listener replaces the old one on each bind, so a recycled row reports the channel
        // it was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still receives taps.
                if (mOnItemClickListener != null) {
                    // The position passed is the one the row was bound with, not looked up again
                    // at tap time.
                    mOnItemClickListener.onItemClick(v, channel, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

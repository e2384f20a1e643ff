/*
 * RecyclerView adapter that shows DetailItem objects in item_list rows with a title, explanation
 * text and an optional image. The image is loaded by Picasso from a resource id and hidden when
 * the id is R.raw.none. Row taps go to an optional OnItemClickListener, guarded by one clicked
 * flag shared by the whole adapter. Only one tap gets through until some row is bound again and
 * the flag resets. setItems swaps the list and triggers a full rebind.
 */
package wali.panduan.sholat.lengkap2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import wali.panduan.sholat.lengkap2.R;
import wali.panduan.sholat.lengkap2.model.DetailItem;

public class AdapterListPicture extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list as given, without copying it; getItemCount and getItem read it
     * directly, so it must not be null.
     */
    private List<DetailItem> items = new ArrayList<>();
    /**
     * A single flag for all rows, not one per row.
     */
    private boolean clicked = false;

    private Context ctx;
    /**
     * May stay null, and then taps are ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, DetailItem obj, int pos);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView short_content;
        public ImageView image;
        public LinearLayout lyt_parent;

        public ViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            short_content = v.findViewById(R.id.text_content);
            image = v.findViewById(R.id.imgPreview);
            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }

    public AdapterListPicture(Context ctx, List<DetailItem> items) {
        this.items = items;
        this.ctx = ctx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final DetailItem item = items.get(position);
        ViewHolder view = (ViewHolder) holder;
        view.title.setText(item.detailName);
        view.short_content.setText(item.strPenjelasan);
        // Visibility is set in both branches because a recycled holder may still carry the state
        // left by the item it showed before.
        if ( item.imagesName == R.raw.none ) {
            view.image.setVisibility(View.GONE);
        } else {
            view.image.setVisibility(View.VISIBLE);
            Picasso.with(ctx).load(item.imagesName).into(view.image);
        }

        // The listener captures the item and position of this particular bind.
        view.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap sets clicked, so later taps on any row are dropped. For example, a
                // double tap on row 2 calls the listener only once.
                if (!clicked && mOnItemClickListener != null) {
                    clicked = true;
                    mOnItemClickListener.onItemClick(v, item, position);
                }
            }
        });
        // Any bind clears the flag, for example when scrolling or after setItems.
        clicked = false;
    }

    /**
     * List.get throws IndexOutOfBoundsException outside 0 to size minus 1.
     */
    public DetailItem getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * notifyDataSetChanged rebinds the visible rows, which also clears clicked.
     */
    public void setItems(List<DetailItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * True only for the first position, 0.
     */
    private boolean isPositionHeader(int position) {
        return position == 0;
    }

}

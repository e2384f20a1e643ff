/*
 * Shows the channel list from Constant.getChannelData in a vertical RecyclerView and refreshes the
 * adapter each time the fragment resumes.
 */
package wali.panduan.sholat.lengkap2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import wali.panduan.sholat.lengkap2.R;
import wali.panduan.sholat.lengkap2.adapter.AdapterChannelList;
import wali.panduan.sholat.lengkap2.data.Constant;
import wali.panduan.sholat.lengkap2.model.Channel;

public class FragmentChannel extends Fragment {

    private View root_view;
    private RecyclerView recyclerView;
    private AdapterChannelList mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's own layout parameters are not applied
        // against the container.
        root_view = inflater.inflate(R.layout.app_news_fragment_channel, null);
        recyclerView = root_view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tells RecyclerView that item changes do not alter its own size, so it need not
        // re-measure itself.
        recyclerView.setHasFixedSize(true);

        //set data and list adapter
        mAdapter = new AdapterChannelList(getActivity(), Constant.getChannelData(getActivity()));
        recyclerView.setAdapter(mAdapter);

        // on item list clicked
        mAdapter.setOnItemClickListener(new AdapterChannelList.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Channel obj, int position) {
            }
        });

        return root_view;
    }

    /**
     * onCreateView runs before onResume, so mAdapter is set here; the refresh redraws rows whose
     * data changed while the fragment was paused.
     */
    @Override
    public void onResume() {
        mAdapter.notifyDataSetChanged();
        super.onResume();
    }
}

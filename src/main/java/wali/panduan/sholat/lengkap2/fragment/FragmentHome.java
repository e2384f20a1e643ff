/*
 * Builds the home screen for the menu chosen in GlobalVariable.currentMenu: tabs, a description
 * line and a picture list whose tapped item opens ActivityDetailItems. Menu 1 makes one tab per
 * sholatList entry, menu 0 makes wudhu and tayamum tabs, and other menus make one hidden tab.
 * Every shown list passes through displayList, which stores it in GlobalVariable.currentList, and
 * a tap stores its position in currentIndex before navigating. initTabLayout fills the first tab
 * itself because the tab listener is attached only after initAll has run.
 */
package wali.panduan.sholat.lengkap2.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import wali.panduan.sholat.lengkap2.ActivityDetailItems;
import wali.panduan.sholat.lengkap2.ActivityMain;
import wali.panduan.sholat.lengkap2.R;
import wali.panduan.sholat.lengkap2.adapter.AdapterListPicture;
import wali.panduan.sholat.lengkap2.data.GlobalVariable;
import wali.panduan.sholat.lengkap2.entity.QuranVariable;
import wali.panduan.sholat.lengkap2.model.DetailItem;
import wali.panduan.sholat.lengkap2.model.TitleDesc;

public class FragmentHome extends Fragment {

    /**
     * Shared app state: the menu choice, the item lists and the current list and index.
     */
    GlobalVariable globalVariable;
    private static final String TAG = "FragmentHome";
    private View root_view;
    private RecyclerView recyclerView;
    private AdapterListPicture mAdapter;
    private TabLayout tabLayout;
    private TextView textDesc;
    private AdView mAdView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        root_view = inflater.inflate(R.layout.app_news_fragment_home, null);
        mAdView = root_view.findViewById(R.id.adView);
        globalVariable = GlobalVariable.getInstance(getContext());
        recyclerView = root_view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        textDesc = root_view.findViewById(R.id.textDesc);
        // Hides the banner when ads are removed, though initAll still sends an ad request.
        if (QuranVariable.getInstance().isRemovedAds) {
            root_view.findViewById(R.id.adView).setVisibility(View.GONE);
        }
        tabLayout = root_view.findViewById(R.id.tabs);

        // Runs before the listener below is attached, so the first tab selected here triggers no
        // onTabSelected and initTabLayout must show its list directly.
        initAll(getContext());

        tabLayout.setOnTabSelectedListener(
                new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // The tag is the Integer index given to the tab in initTabLayout, so it
                        // matches list positions.
                        int position = (int) tab.getTag();
                        // sholatList and vectorSholat are read at the same index, so they must be
                        // parallel and equally long.
                        if (globalVariable.currentMenu == 1) { //sholat
                            textDesc.setText(globalVariable.sholatList.get(position).getDescription());
                            displayList(GlobalVariable.getInstance(getContext()).vectorSholat.get(position));
                        } else if (globalVariable.currentMenu == 0) { //wudhu
                            // Tab 0 uses menuList entry 0 with wudhuList; tab 1 uses menuList
                            // entry 4 with tayamumList.
                            if (position == 0) { //wudhu
                                textDesc.setText(globalVariable.menuList.get(0).getDescription());
                                displayList(GlobalVariable.getInstance(getContext()).wudhuList);
                            } else { //tayamum
                                textDesc.setText(globalVariable.menuList.get(4).getDescription());
                                displayList(GlobalVariable.getInstance(getContext()).tayamumList);
                            }
                        } else {
                            // Other menus have one hidden tab, so this runs only if that tab is
                            // selected again after a change.
                            displayList(getListByMenu(globalVariable.currentMenu));
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }
                }
        );

        return root_view;
    }

    /**
     * Public so the screen can be rebuilt for a new currentMenu: clears old tabs, adds the current
     * ones and shows the first list, then requests a banner ad.
     */
    public void initAll(Context context) {
        Log.w(TAG, "== MASUK KE INIT ALL ===");
        tabLayout.removeAllTabs();
        initTabLayout(context);

        //admob
        AdRequest adRequest = new AdRequest.Builder().build();
        // Load ads into Banner Ads
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onResume() {
        // mAdapter is the last adapter built by displayList, and every branch of initTabLayout
        // builds one.
        mAdapter.notifyDataSetChanged();
        super.onResume();
    }

    /**
     * Each call makes a fresh adapter and records the list as currentList, so the index saved on a
     * tap refers to this list.
     */
    private void displayList(List<DetailItem> items) {
        mAdapter = new AdapterListPicture(getActivity(), items);
        globalVariable.currentList = items;
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new AdapterListPicture.OnItemClickListener() {
            @Override
            public void onItemClick(View v, DetailItem obj, int position) {
                globalVariable.currentIndex = position;
                View shared_image = v.findViewById(R.id.imgPreview);

                // The cast needs the host activity to be ActivityMain; the preview image is passed
                // as the shared view for the transition.
                ActivityDetailItems.navigate((ActivityMain) getActivity(), shared_image, obj);
            }
        });
    }

    private void initTabLayout(Context context) {
        if (globalVariable.currentMenu == 1) { //sholat
            List<TitleDesc> tds = globalVariable.sholatList;
            // The first tab gets tag 0 and is selected at once.
            tabLayout.addTab(tabLayout.newTab().setText(tds.get(0).getTitle()).setTag(Integer.valueOf(0)), true);
            textDesc.setText(tds.get(0).getDescription());
            // getListByMenu(1) gives vectorSholat entry 0, which matches the first tab selected
            // above.
            displayList(getListByMenu(1));
            // Remaining tabs get tags 1 onward, matching their sholatList positions.
            for (int i = 1; i < tds.size(); i++) {
                tabLayout.addTab(tabLayout.newTab().setText(tds.get(i).getTitle()).setTag(Integer.valueOf(i)));
            }
            tabLayout.setVisibility(View.VISIBLE);
        } else if (globalVariable.currentMenu == 0) { //wudhu
            Log.w("ERROR WAe == ", "===== activity = " + getActivity());
            // Tags 0 and 1 are the positions the wudhu branch of onTabSelected tests.
            tabLayout.addTab(tabLayout.newTab().setText(context.getString(R.string.menu_wudhu)).setTag(Integer.valueOf(0)), true);
            textDesc.setText(globalVariable.menuList.get(0).getDescription());
            displayList(GlobalVariable.getInstance(getContext()).wudhuList);
            tabLayout.addTab(tabLayout.newTab().setText(context.getString(R.string.menu_tayamum)).setTag(Integer.valueOf(1)));
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            // Title and description come from menuList at currentMenu; menu 2 shows dzikirList,
            // menu 3 doaList, and any higher value an empty list.
            textDesc.setText(globalVariable.menuList.get(globalVariable.currentMenu).getDescription());
            tabLayout.addTab(tabLayout.newTab().setText(globalVariable.menuList.get(globalVariable.currentMenu).getTitle()).setTag(Integer.valueOf(0)), true);
            displayList(getListByMenu(globalVariable.currentMenu));
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Maps 0 to wudhuList, 1 to the first sholat list, 2 to dzikirList and 3 to doaList; any other
     * value yields a new empty list.
     */
    private List<DetailItem> getListByMenu(int menu) {
        List<DetailItem> list = new ArrayList<>();
        if(menu == 0){
            list = GlobalVariable.getInstance(getContext()).wudhuList;
        }else if(menu == 1){
            list = GlobalVariable.getInstance(getContext()).vectorSholat.get(0);
        }else if(menu == 2){
            list = GlobalVariable.getInstance(getContext()).dzikirList;
        }else if(menu == 3){
            list = GlobalVariable.getInstance(getContext()).doaList;
        }
        return list;
    }
}

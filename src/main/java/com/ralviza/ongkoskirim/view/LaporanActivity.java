/*
 * Shows saved shipping reports in four swipeable tabs: list, chart, total and delete. A ViewPager
 * gets a FragmentPagerAdapter, and the SlidingTabLayout is then bound to that pager to draw the
 * tab titles. Toolbar navigation and the home item both close the screen. An ad helper is loaded
 * in onCreate and released in onDestroy.
 */
package com.ralviza.ongkoskirim.view;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralviza.ongkoskirim.R;
import com.ralviza.ongkoskirim.customview.SlidingTabLayout;

import unnamed.AdsHelper;
import unnamed.BaseActivity;
import unnamed.ShippingChartFragment;
import unnamed.ShippingDeleteFragment;
import unnamed.ShippingListFragment;
import unnamed.ShippingTotalFragment;

public class LaporanActivity extends BaseActivity {

    public SlidingTabLayout slidingTabs;
    public ViewPager viewPager;
    public Toolbar toolbar;
    public AdsHelper adsHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slidingtab_main);

        this.toolbar = this.findViewById(R.id.toolbar);
        this.setupToolbar(this.toolbar);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        this.toolbar.setTitle(this.getString(R.string.laporan_title));
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setTitle(this.getString(R.string.laporan_title));
        }

        this.viewPager = this.findViewById(R.id.viewpager);
        // The adapter uses the support fragment manager, which keeps each tab's fragment under
        // this activity.
        this.viewPager.setAdapter(new LaporanPagerAdapter(this.getSupportFragmentManager()));
        this.slidingTabs = this.findViewById(R.id.sliding_tabs);
        // The tab strip is bound only after the pager has its adapter, so the page titles are
        // available.
        this.slidingTabs.setViewPager(this.viewPager);

        this.adsHelper = new AdsHelper.Builder()
                .setMode(1)
                .setType(3)
                .setActivity(this)
                .build();

        this.adsHelper.load();
    }

    @Override
    public void onDestroy() {
        this.adsHelper.destroy(this.getParent());
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps pager positions 0 to 3 onto title and fragment pairs. getItem is called only when the
     * manager does not already hold a fragment for that position, so a new instance is not made on
     * every swipe.
     */
    public class LaporanPagerAdapter extends FragmentPagerAdapter {

        /**
         * Receives the manager from getSupportFragmentManager.
         */
        public LaporanPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Must stay equal to the branch count in getPageTitle and getItem. Their final else
            // covers position 3 and any higher position.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return getString(R.string.action_daftar);
            } else if (position == 1) {
                return getString(R.string.action_grafik);
            } else if (position == 2) {
                return getString(R.string.action_total);
            } else {
                return getString(R.string.action_hapus);
            }
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new ShippingListFragment();
            } else if (position == 1) {
                return new ShippingChartFragment();
            } else if (position == 2) {
                return new ShippingTotalFragment();
            } else {
                return new ShippingDeleteFragment();
            }
        }
    }
}

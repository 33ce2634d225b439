package com.fenledex.lightweight.minifacebook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fenledex.lightweight.minifacebook.R;
import com.fenledex.lightweight.minifacebook.miniface_widget.CustomBragView;

import java.util.ArrayList;

public class SampleFragmentPagerAdapterMiniFace extends FragmentPagerAdapter {
    private int[] tabTitles = {R.string.new_feeds, R.string.friend_request, R.string.notifications, R.string.more};
    private int[] tabIcons = {R.drawable.ic_news_feed_face, R.drawable.ic_friend_request_face,
            R.drawable.ic_notification_face, R.drawable.ic_more_face};
    private Context context;
    private ArrayList<Fragment> listFragment;

    public SampleFragmentPagerAdapterMiniFace(FragmentManager fm, Context context, ArrayList<Fragment> listFragment) {
        super(fm);
        this.context = context;
        this.listFragment = listFragment;
    }

    @Override
    public Fragment getItem(int position) {
        return listFragment.get(position);
    }

    @Override
    public int getCount() {
        return listFragment.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(tabTitles[position]);
    }

    public View getTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tab_miniface, null);
        ((CustomBragView) view.findViewById(R.id.imgTab)).setImageMain(tabIcons[position]);
        return view;
    }
}

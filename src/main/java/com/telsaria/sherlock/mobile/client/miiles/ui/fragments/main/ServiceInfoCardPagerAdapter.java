package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telsaria.sherlock.mobile.client.miiles.dto.ServiceCarouselItem;

import java.util.ArrayList;

/**
 * One ServiceInfoCardFragment per service item. getItem returns the card already shown at a
 * position, so the carousel can switch the animation of the cards it has.
 */
public class ServiceInfoCardPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<ServiceCarouselItem> serviceCarouselItems;
    private final SparseArray<Fragment> cards = new SparseArray<>();

    public ServiceInfoCardPagerAdapter(FragmentManager fragmentManager, ArrayList<ServiceCarouselItem> serviceCarouselItems) {
        super(fragmentManager);
        this.serviceCarouselItems = serviceCarouselItems;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment card = cards.get(position);
        return card != null ? card : ServiceInfoCardFragment.getInstance(serviceCarouselItems.get(position), position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment card = (Fragment) super.instantiateItem(container, position);
        cards.put(position, card);
        return card;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        cards.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return serviceCarouselItems.size();
    }

    public ServiceCarouselItem getServiceCarouselItem(int position) {
        return serviceCarouselItems.get(position);
    }
}

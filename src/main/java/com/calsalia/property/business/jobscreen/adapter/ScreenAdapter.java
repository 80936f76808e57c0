package com.calsalia.property.business.jobscreen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selvevio.sdk.framework.adapter.BaseAdapter;

/**
 * An adapter typed to String items, built from a context alone through the base class's
 * one-argument constructor.
 */
public class ScreenAdapter extends BaseAdapter<String> {
    public ScreenAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}

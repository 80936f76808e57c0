/*
 * ArrayAdapter that also implements Spinner selection callbacks, both of which do nothing; the
 * constructor only forwards the context, layout resource and objects to ArrayAdapter.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.List;

public class FmJobPlanSpinnerAdapter<T> extends ArrayAdapter<T> implements AdapterView
        .OnItemSelectedListener {

    private List<String> mData;

    public FmJobPlanSpinnerAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}

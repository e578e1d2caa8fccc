/*
 * Backs a filterable list of strings, each row built from R.layout.item_text. getFilter hands out
 * one lazily created ArrayFilter. Its performFiltering works on a snapshot of the data taken on
 * first use and returns the matching strings. Its publishResults then swaps that result in as the
 * adapter's list and refreshes the view. Every copy of the snapshot is made while holding mLock.
 */
package com.fenmeto.qzynseller.ui.activity.login.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.Filter;
import android.widget.Filterable;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.utils.adapterUtils.CommonAdapter;
import com.fenmeto.qzynseller.utils.adapterUtils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LogTextAdapter extends CommonAdapter<String> implements Filterable{
    private ArrayFilter mFilter;
    private ArrayList<String> mOriginalValues;
    private final Object mLock = new Object();
    public LogTextAdapter(@NonNull Context context, List<String> datas) {
        super(context, datas, R.layout.item_text);
    }

    @Override
    public void convert(int position, ViewHolder holder, String item) {
        // Puts the row's string into the view with id aaaaaaaa inside item_text.
        holder.setText(R.id.aaaaaaaa,item);
    }

    @Override
    public Filter getFilter() {
        // Created once and reused, so every caller drives the same filter and shares its snapshot.
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }
    private class ArrayFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // The first pass snapshots the adapter's data; later passes always filter that snapshot,
            // never the already-filtered list.
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList<>(mDatas);
                }
            }

            // A null or empty prefix returns a copy of the whole snapshot, so clearing the text
            // brings back every item.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<String> list;
                synchronized (mLock) {
                    list = new ArrayList<>(mOriginalValues);
                }
                results.values = list;
                results.count = list.size();
            } else {
                String prefixString = prefix.toString().toLowerCase();

                ArrayList<String> values;
                synchronized (mLock) {
                    values = new ArrayList<>(mOriginalValues);
                }
                final int count = values.size();
                final ArrayList<String> newValues = new ArrayList<>();

                // A value matches, ignoring case, if it starts with the prefix or any
                // space-separated word in it does; for prefix "Ab" and value "Xy abc", "xy abc"
                // fails the first test but its word "abc" passes, and the break keeps the value
                // from being added twice.
                for (int i = 0; i < count; i++) {
                    final String value = values.get(i);
                    final String valueText = value.toLowerCase();

                    if (valueText.startsWith(prefixString)) {
                        newValues.add(value);
                    } else {
                        final String[] words = valueText.split(" ");
                        final int wordCount = words.length;

                        for (int k = 0; k < wordCount; k++) {
                            if (words[k].startsWith(prefixString)) {
                                newValues.add(value);
                                break;
                            }
                        }
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the inherited mDatas with the filtered list; mOriginalValues still holds
            // the full set for the next pass.
            mDatas = (List<String>) results.values;
            // An empty result invalidates the data set instead of reporting a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }
}

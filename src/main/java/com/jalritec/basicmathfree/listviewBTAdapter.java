/*
 * Feeds best-times rows, one btmathInstance each, to a ListView, writing date, percent and time
 * into a listview_bt layout. The list is held by reference, so showBestTimes fills it after
 * attaching the adapter and then calls notifyDataSetChanged.
 */
package com.jalritec.basicmathfree;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class listviewBTAdapter extends BaseAdapter {

    Activity activity;
    public ArrayList<btmathInstance> bestTimesList;

    public listviewBTAdapter(Activity activity,
            ArrayList<btmathInstance> bestTimesList) {
        super();
        this.activity = activity;
        this.bestTimesList = bestTimesList;
    }

    public int getCount() {
        return bestTimesList.size();
    }

    public Object getItem(int position) {
        return bestTimesList.get(position);
    }

    /**
     * Position doubles as the id, as in listviewAdapter.
     */
    public long getItemId(int position) {
        return position;
    }

    private static class ViewHolder {
        TextView bmDate;
        TextView bmPercent;
        TextView bmTime;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();

        // Inflates the row and caches its three text views only for a new row; a recycled row
        // reuses the ViewHolder stored in its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.listview_bt, null);

            holder = new ViewHolder();

            holder.bmDate   = view.findViewById(R.id.bmDate);
            holder.bmPercent = view.findViewById(R.id.bmPercent);
            holder.bmTime = view.findViewById(R.id.bmTime);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        btmathInstance btmathInstance = bestTimesList.get(i);

        // Each getter must return non-null, since toString is called on the result.
        holder.bmDate.setText(btmathInstance.getDate().toString());
        holder.bmPercent.setText(btmathInstance.getPercent().toString());
        holder.bmTime.setText(btmathInstance.getTime().toString());

        return view;

    }

}

/*
 * Feeds history rows, one mathInstance each, to a ListView, writing date, type, percent and time
 * into the four text views of a listview_row layout. The list is held by reference, so the owning
 * screen can add rows and then call notifyDataSetChanged to redraw.
 */
package com.jalritec.basicmathfree;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class listviewAdapter extends BaseAdapter {

    Activity activity;
    public ArrayList<mathInstance> historyList;

    public listviewAdapter(Activity activity,
            ArrayList<mathInstance> historyList) {
        super();
        this.activity = activity;
        this.historyList = historyList;
    }

    public int getCount() {
        return historyList.size();
    }

    public Object getItem(int position) {
        return historyList.get(position);
    }

    /**
     * Position doubles as the id, so ids shift whenever rows are inserted or removed ahead of a
     * row.
     */
    public long getItemId(int position) {
        return position;
    }

    private static class ViewHolder {
        TextView bmDate;
        TextView bmType;
        TextView bmPercent;
        TextView bmTime;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();

        // A recycled row already carries its ViewHolder in its tag, so findViewById runs only when
        // a row is first inflated.
        if (view == null) {
            view = inflater.inflate(R.layout.listview_row, null);

            holder = new ViewHolder();

            holder.bmDate   = view.findViewById(R.id.bmDate);
            holder.bmType = view.findViewById(R.id.bmType);
            holder.bmPercent = view.findViewById(R.id.bmPercent);
            holder.bmTime = view.findViewById(R.id.bmTime);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        mathInstance mathInstance = historyList.get(i);

        // Each getter must return non-null, since toString is called on the result.
        holder.bmDate.setText(mathInstance.getDate().toString());
        holder.bmType.setText(mathInstance.getType().toString());
        holder.bmPercent.setText(mathInstance.getPercent().toString());
        holder.bmTime.setText(mathInstance.getTime().toString());

        return view;

    }

}

/*
 * Base for the month lists: it maps a list of items to expandable groups, each with exactly one
 * child that returns the same item, and subclasses draw the rows. An empty list still reports one
 * group with no children and a null group object, so subclass views must check mItems before
 * indexing it.
 */
package net.talvotec.senior.relatives.ui.adapter;

import android.content.Context;
import android.widget.BaseExpandableListAdapter;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * What the month lists (consultations, visits, departures) share: one expandable row per item with
 * a single child holding its details, or one no-data row when the month has none.
 */
abstract class MonthItemsAdapter<T> extends BaseExpandableListAdapter {

    protected final Context mContext;
    protected final ArrayList<T> mItems;

    MonthItemsAdapter(Context context, ArrayList<T> items) {
        mContext = context;
        mItems = items;
    }

    public void addItem(T item) {
        mItems.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // Zero items give one group (the no-data row); three items give three groups.
        return mItems.size() > 0 ? mItems.size() : 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The no-data group has no child, so it cannot expand.
        return mItems.size() > 0 ? 1 : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mItems.size() > 0 ? mItems.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    static String format(Date date) {
        // A null date prints as a dash; a new formatter per call uses the default locale and time
        // zone.
        return date != null ? DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date) : "-";
    }
}

package net.talvotec.senior.relatives.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;

import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.io.model.Visita;

/**
 * Visits of a month: each row shows the visitor and the arrival and expands into the times,
 * relationship and comment; a no-data row when the month has none.
 */
public class VisitAdapter extends BaseExpandableListAdapter {

    private final Context mContext;
    private final ArrayList<Visita> mVisits;

    public VisitAdapter(Context context, ArrayList<Visita> visits) {
        mContext = context;
        mVisits = visits;
    }

    public void addItem(Visita visit) {
        mVisits.add(visit);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mVisits.size() > 0 ? mVisits.size() : 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mVisits.size() > 0 ? 1 : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mVisits.size() > 0 ? mVisits.get(groupPosition) : null;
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

    private static String format(java.util.Date date) {
        return date != null ? DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date) : "-";
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (mVisits.size() == 0) {
            return inflater.inflate(R.layout.layout_group_daily_control_item_nodata, parent, false);
        }
        Visita visit = mVisits.get(groupPosition);
        View view = inflater.inflate(R.layout.layout_group_daily_control_item_expandable, parent, false);
        ((TextView) view.findViewById(R.id.titleTextView)).setText(visit.getNombreVis());
        ((TextView) view.findViewById(R.id.stateTextView)).setText(format(visit.getEntradaVis()));
        ((ImageView) view.findViewById(R.id.indicatorImageView)).setImageResource(
                isExpanded ? R.mipmap.ic_expandable_up : R.mipmap.ic_expandable_down);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Visita visit = mVisits.get(groupPosition);
        StringBuilder text = new StringBuilder();
        text.append(mContext.getString(R.string.form_label_arrival)).append(": ").append(format(visit.getEntradaVis()));
        text.append('\n').append(mContext.getString(R.string.form_label_output)).append(": ").append(format(visit.getSalidaVis()));
        if (visit.getParentesco() != null) {
            text.append('\n').append(mContext.getString(R.string.form_label_relationship)).append(' ')
                    .append(visit.getParentesco().getNombrePar());
        }
        if (visit.getComentarioVis() != null && visit.getComentarioVis().length() > 0) {
            text.append('\n').append(visit.getComentarioVis());
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_child_item, parent, false);
        ((TextView) view.findViewById(R.id.itemTextView)).setText(text);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}

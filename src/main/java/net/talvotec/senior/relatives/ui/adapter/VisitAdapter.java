/*
 * Draws the visit rows for the shared month-list base. Each group row shows the visitor name and
 * the formatted arrival time. Its single child joins labelled arrival and departure times, plus an
 * optional relationship and comment, into one block of text. Both methods inflate a new view on
 * every call.
 */
package net.talvotec.senior.relatives.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.io.model.Visita;

/**
 * Visits of a month: each row shows the visitor and the arrival and expands into the times,
 * relationship and comment; a no-data row when the month has none.
 */
public class VisitAdapter extends MonthItemsAdapter<Visita> {

    public VisitAdapter(Context context, ArrayList<Visita> visits) {
        super(context, visits);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // With no items the base still reports one group, so this returns the no-data layout
        // instead of indexing the empty list.
        if (mItems.size() == 0) {
            return inflater.inflate(R.layout.layout_group_daily_control_item_nodata, parent, false);
        }
        Visita visit = mItems.get(groupPosition);
        // The arrow follows isExpanded, and the list asks for the row again when it expands or
        // collapses, so the arrow flips.
        View view = inflater.inflate(R.layout.layout_group_daily_control_item_expandable, parent, false);
        ((TextView) view.findViewById(R.id.titleTextView)).setText(visit.getNombreVis());
        ((TextView) view.findViewById(R.id.stateTextView)).setText(format(visit.getEntradaVis()));
        ((ImageView) view.findViewById(R.id.indicatorImageView)).setImageResource(
                isExpanded ? R.mipmap.ic_expandable_up : R.mipmap.ic_expandable_down);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Visita visit = mItems.get(groupPosition);
        StringBuilder text = new StringBuilder();
        // format prints a dash for a missing time, so the arrival and departure lines are always
        // present.
        text.append(mContext.getString(R.string.form_label_arrival)).append(": ").append(format(visit.getEntradaVis()));
        text.append('\n').append(mContext.getString(R.string.form_label_output)).append(": ").append(format(visit.getSalidaVis()));
        // The relationship line appears only when a relationship object is attached to the visit.
        if (visit.getParentesco() != null) {
            text.append('\n').append(mContext.getString(R.string.form_label_relationship)).append(' ')
                    .append(visit.getParentesco().getNombrePar());
        }
        // A null or empty comment adds no line, so a visit with neither a relationship nor a
        // comment shows just two lines.
        if (visit.getComentarioVis() != null && visit.getComentarioVis().length() > 0) {
            text.append('\n').append(visit.getComentarioVis());
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_child_item, parent, false);
        ((TextView) view.findViewById(R.id.itemTextView)).setText(text);
        return view;
    }
}

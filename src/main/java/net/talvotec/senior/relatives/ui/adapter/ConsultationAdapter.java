package net.talvotec.senior.relatives.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;

import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.io.model.Consulta;

/**
 * Consultations of a month: each row shows the date and reason and expands into who attended it
 * and the evolution noted; a no-data row when the month has none.
 */
public class ConsultationAdapter extends MonthItemsAdapter<Consulta> {

    public ConsultationAdapter(Context context, ArrayList<Consulta> consultations) {
        super(context, consultations);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (mItems.size() == 0) {
            return inflater.inflate(R.layout.layout_group_daily_control_item_nodata, parent, false);
        }
        Consulta consultation = mItems.get(groupPosition);
        View view = inflater.inflate(R.layout.layout_group_daily_control_item_expandable, parent, false);
        ((TextView) view.findViewById(R.id.titleTextView)).setText(consultation.getFechaCon() != null
                ? DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(consultation.getFechaCon()) : "");
        ((TextView) view.findViewById(R.id.stateTextView)).setText(consultation.getMotivoCon());
        ((ImageView) view.findViewById(R.id.indicatorImageView)).setImageResource(
                isExpanded ? R.mipmap.ic_expandable_up : R.mipmap.ic_expandable_down);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Consulta consultation = mItems.get(groupPosition);
        StringBuilder text = new StringBuilder();
        text.append(mContext.getString(R.string.form_label_reason)).append(' ')
                .append(consultation.getMotivoCon() != null ? consultation.getMotivoCon() : "");
        if (consultation.getTrabajador() != null) {
            text.append('\n').append(mContext.getString(R.string.form_label_attended_by)).append(' ')
                    .append(consultation.getTrabajador().getNombreCompletoTra());
        }
        if (consultation.getEvolucion() != null) {
            text.append('\n').append(mContext.getString(R.string.form_label_evolution)).append(' ')
                    .append(consultation.getEvolucion().getNombreEvo());
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_child_item, parent, false);
        ((TextView) view.findViewById(R.id.itemTextView)).setText(text);
        return view;
    }
}

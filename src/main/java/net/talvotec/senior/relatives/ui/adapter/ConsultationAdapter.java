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
import net.talvotec.senior.relatives.io.model.Consulta;

/**
 * Consultations of a month: each row shows the date and reason and expands into who attended it
 * and the evolution noted; a no-data row when the month has none.
 */
public class ConsultationAdapter extends BaseExpandableListAdapter {

    private final Context mContext;
    private final ArrayList<Consulta> mConsultations;

    public ConsultationAdapter(Context context, ArrayList<Consulta> consultations) {
        mContext = context;
        mConsultations = consultations;
    }

    public void addItem(Consulta consultation) {
        mConsultations.add(consultation);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mConsultations.size() > 0 ? mConsultations.size() : 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mConsultations.size() > 0 ? 1 : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mConsultations.size() > 0 ? mConsultations.get(groupPosition) : null;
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (mConsultations.size() == 0) {
            return inflater.inflate(R.layout.layout_group_daily_control_item_nodata, parent, false);
        }
        Consulta consultation = mConsultations.get(groupPosition);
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
        Consulta consultation = mConsultations.get(groupPosition);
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

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}

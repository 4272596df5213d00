package net.talvotec.senior.relatives.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.io.model.ControlDiario;
import net.talvotec.senior.relatives.io.model.ControlesDiariosActividades;
import net.talvotec.senior.relatives.io.model.ControlesDiariosActividadesProfesionales;
import net.talvotec.senior.relatives.io.model.ControlesDiariosServiciosEspeciales;

/**
 * Activities tab of the diary: a header per kind (activities, professional activities, special
 * services) followed by one row per entry of the day; a no-data row when there are none.
 */
public class DiaryActivitiesAdapter extends BaseExpandableListAdapter {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /** Header titles (String) and entries, in the order shown. */
    private final List<Object> mRows = new ArrayList<Object>();

    public DiaryActivitiesAdapter(Context context, ControlDiario dailyControl) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        if (dailyControl != null) {
            addSection(R.string.title_section_activities, dailyControl.getControlesDiariosActividades());
            addSection(R.string.title_section_professional_activities, dailyControl.getControlesDiariosActividadesProfesionales());
            addSection(R.string.title_section_special_services, dailyControl.getControlesDiariosServiciosEspeciales());
        }
    }

    private void addSection(int titleId, List<?> entries) {
        if (entries != null && entries.size() > 0) {
            mRows.add(mContext.getString(titleId));
            mRows.addAll(entries);
        }
    }

    @Override
    public int getGroupCount() {
        return mRows.size() > 0 ? mRows.size() : 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mRows.size() > 0 ? mRows.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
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
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Object row = getGroup(groupPosition);
        if (row == null) {
            return mLayoutInflater.inflate(R.layout.layout_group_daily_control_item_nodata, parent, false);
        }
        if (row instanceof String) {
            View view = mLayoutInflater.inflate(R.layout.layout_header, parent, false);
            ((TextView) view.findViewById(R.id.title_textView)).setText((String) row);
            return view;
        }
        View view = mLayoutInflater.inflate(R.layout.layout_group_daily_control_item, parent, false);
        TextView title = (TextView) view.findViewById(R.id.titleTextView);
        TextView state = (TextView) view.findViewById(R.id.stateTextView);
        state.setText(null);
        if (row instanceof ControlesDiariosActividades) {
            title.setText(((ControlesDiariosActividades) row).getActividad().getNombreAct());
        } else if (row instanceof ControlesDiariosActividadesProfesionales) {
            ControlesDiariosActividadesProfesionales professional = (ControlesDiariosActividadesProfesionales) row;
            title.setText(professional.getActividadProfesional().getNombreApr());
            String value = professional.getValoracion() != null ? professional.getValoracion().getNombreVal() : "";
            if (professional.getComentarioDap() != null && professional.getComentarioDap().length() > 0) {
                value = value.length() > 0 ? value + " \u00B7 " + professional.getComentarioDap() : professional.getComentarioDap();
            }
            state.setText(value);
        } else {
            title.setText(((ControlesDiariosServiciosEspeciales) row).getServicioEspecial().getNombreSer());
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}

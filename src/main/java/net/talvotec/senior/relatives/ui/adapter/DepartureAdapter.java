package net.talvotec.senior.relatives.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.io.model.Salida;

/**
 * Departures of a month: each row shows when the senior left and with whom, and expands into the
 * expected and real return, the companion's details and the remarks; a no-data row when the month
 * has none.
 */
public class DepartureAdapter extends MonthItemsAdapter<Salida> {

    public DepartureAdapter(Context context, ArrayList<Salida> departures) {
        super(context, departures);
    }

    private static String companion(Salida departure) {
        StringBuilder name = new StringBuilder();
        for (String part : new String[]{departure.getNombre_acompanianteSal(),
                departure.getApellido1_acompanianteSal(), departure.getApellido2_acompanianteSal()}) {
            if (part != null && part.length() > 0) {
                name.append(name.length() > 0 ? " " : "").append(part);
            }
        }
        return name.toString();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (mItems.size() == 0) {
            return inflater.inflate(R.layout.layout_group_daily_control_item_nodata, parent, false);
        }
        Salida departure = mItems.get(groupPosition);
        View view = inflater.inflate(R.layout.layout_group_daily_control_item_expandable, parent, false);
        ((TextView) view.findViewById(R.id.titleTextView)).setText(format(departure.getFecha_salidaSal()));
        ((TextView) view.findViewById(R.id.stateTextView)).setText(companion(departure));
        ((ImageView) view.findViewById(R.id.indicatorImageView)).setImageResource(
                isExpanded ? R.mipmap.ic_expandable_up : R.mipmap.ic_expandable_down);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Salida departure = mItems.get(groupPosition);
        StringBuilder text = new StringBuilder();
        text.append(mContext.getString(R.string.form_label_expected_return)).append(' ').append(format(departure.getFecha_previstaSal()));
        text.append('\n').append(mContext.getString(R.string.form_label_return)).append(' ').append(format(departure.getFecha_regresoSal()));
        text.append('\n').append(mContext.getString(R.string.form_label_companion)).append(' ').append(companion(departure));
        if (departure.getParentesco() != null) {
            text.append(" (").append(departure.getParentesco().getNombrePar()).append(')');
        }
        if (departure.getDni_acompanianteSal() != null && departure.getDni_acompanianteSal().length() > 0) {
            text.append('\n').append(mContext.getString(R.string.form_label_companion_dni)).append(' ').append(departure.getDni_acompanianteSal());
        }
        if (departure.getTelefono_acompanianteSal() != null && departure.getTelefono_acompanianteSal().length() > 0) {
            text.append('\n').append(mContext.getString(R.string.form_label_companion_phone)).append(' ').append(departure.getTelefono_acompanianteSal());
        }
        if (departure.getObservacionesSal() != null && departure.getObservacionesSal().length() > 0) {
            text.append('\n').append(departure.getObservacionesSal());
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_child_item, parent, false);
        ((TextView) view.findViewById(R.id.itemTextView)).setText(text);
        return view;
    }
}

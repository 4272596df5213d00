package net.talvotec.senior.relatives.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.io.model.Consulta;
import net.talvotec.senior.relatives.io.model.ControlDiario;
import net.talvotec.senior.relatives.io.model.DiasFestivos;
import net.talvotec.senior.relatives.io.model.MayoresComentario;
import net.talvotec.senior.relatives.io.model.Visita;

/**
 * Rows of the selected day under the calendar: holiday, daily control (the way into the diary),
 * comments, and one row each for the day's consultations, visits and departures.
 */
public class CalendarEventAdapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<Object> mEvents;

    public CalendarEventAdapter(Context context, ArrayList<Object> events) {
        mContext = context;
        mEvents = events;
    }

    @Override
    public int getCount() {
        return mEvents.size();
    }

    @Override
    public Object getItem(int position) {
        return mEvents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_calendar_event, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.title_textView);
        TextView info = (TextView) convertView.findViewById(R.id.info_textView);
        View color = convertView.findViewById(R.id.color_view);

        Object event = mEvents.get(position);
        String infoText = null;
        int colorId;
        if (event instanceof DiasFestivos) {
            title.setText(R.string.calendar_event_holiday);
            infoText = ((DiasFestivos) event).getTituloDia();
            colorId = R.color.calendar_holiday;
        } else if (event instanceof ControlDiario) {
            title.setText(R.string.calendar_event_dailycontrol);
            infoText = mContext.getString(R.string.calendar_event_dailycontrol_info);
            colorId = R.color.calendar_dailycontrol;
        } else if (event instanceof MayoresComentario) {
            title.setText(R.string.calendar_event_comment);
            infoText = ((MayoresComentario) event).getComentario().getTituloCom();
            colorId = R.color.calendar_comment;
        } else if (event instanceof Consulta) {
            title.setText(R.string.title_section_consultation);
            infoText = mContext.getString(R.string.calendar_event_consultation_info);
            colorId = R.color.calendar_consultation;
        } else if (event instanceof Visita) {
            title.setText(R.string.title_section_visits);
            infoText = mContext.getString(R.string.calendar_event_visit_info);
            colorId = R.color.calendar_visit;
        } else {
            title.setText(R.string.title_section_departures);
            infoText = mContext.getString(R.string.calendar_event_departure_info);
            colorId = R.color.calendar_departure;
        }
        info.setText(infoText);
        color.setBackgroundColor(ContextCompat.getColor(mContext, colorId));
        return convertView;
    }
}

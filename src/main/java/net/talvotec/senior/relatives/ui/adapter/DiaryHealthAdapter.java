/*
 * Shows one daily health control record as a flat expandable list in which each section (conduct,
 * weight, oxygen saturation, temperature, tension, glucose, postural changes, medication intake,
 * medicines) becomes a header row followed by value rows and an optional remarks row.
 * getGroupCount inspects the record and stores a row count per section in fields. getGroupId turns
 * a position into a numeric row kind by walking those counts in display order. getGroupView and
 * getChildView use the same counts to choose a layout and to index into the record's lists. The
 * counts change only in getGroupCount, so the list must call it before asking for ids or views.
 * Only medicine rows have a child, which shows the intake hour, the dose and an optional fridge
 * note.
 */
package net.talvotec.senior.relatives.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.io.model.ControlDiario;
import net.talvotec.senior.relatives.io.model.ControlesDiariosGlucosas;
import net.talvotec.senior.relatives.io.model.ControlesDiariosTemperaturas;
import net.talvotec.senior.relatives.io.model.ControlesDiariosTensiones;

public class DiaryHealthAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Record being displayed. Every row is read from it on demand, and this adapter never replaces
     * it.
     */
    private ControlDiario mDailyControl;

    /**
     * Rows per section, rebuilt on each getGroupCount call. A value is 0 when its section shows
     * nothing, otherwise 1 for the header plus its value and remarks rows. The other methods add
     * these up as offsets in display order (conduct, weight, saturation, temperature, tension,
     * glucose, postural, intake, medicines), which is not the field order.
     */
    private int numberConducta = 0;
    private int numberPeso = 0;
    private int numberSaturacion = 0;
    private int numberTem = 0;
    private int numberTen = 0;
    private int numberGlu = 0;
    private int numberPostural = 0;
    private int numberTomas = 0;
    private int numberMedicacion = 0;

    public DiaryHealthAdapter(Context context, ControlDiario dailyControl) {
        this.mContext = context;
        this.mDailyControl = dailyControl;
        // The inflater is fetched once here and reused for every row and child view.
        mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    /**
     * Counts the rows of every section and returns their sum plus one. When no section has
     * anything to show, it returns a fixed three rows instead.
     */
    @Override
    public int getGroupCount() {
        // The counts are built with increments, so they must start from zero on every call;
        // otherwise each refresh would add to the previous totals.
        numberConducta = 0;
        numberPeso = 0;
        numberSaturacion = 0;
        numberTem = 0;
        numberTen = 0;
        numberGlu = 0;
        numberPostural = 0;
        numberTomas = 0;
        numberMedicacion = 0;

        // The conduct section appears when a conduct id is set or its remarks are non-empty. Its
        // rows are the header, a value row only for a nonzero id, and a remarks row only for
        // non-empty text. For example, id and remarks give 3, and remarks alone give 2.
        if ((mDailyControl != null && mDailyControl.getIdConDia() != 0) || (mDailyControl.getObservConductaDia() != null && mDailyControl.getObservConductaDia().length() > 0)){
            numberConducta = numberConducta + 1;
            if (mDailyControl.getIdConDia() != 0){
                numberConducta = numberConducta +1;
            }
            if (mDailyControl.getObservConductaDia() != null && mDailyControl.getObservConductaDia().length() > 0){
                numberConducta = numberConducta +1;
            }
        }
        // A negative weight means no value, while 0 still counts as a value row. With weight 70
        // and no remarks, numberPeso is 2.
        if ((mDailyControl != null && mDailyControl.getPesoDia() >= 0) || (mDailyControl.getObservacionesPesoDia() != null && mDailyControl.getObservacionesPesoDia().length() > 0)){
            numberPeso = numberPeso + 1;
            if (mDailyControl.getPesoDia() >= 0){
                numberPeso = numberPeso +1;
            }
            if (mDailyControl.getObservacionesPesoDia() != null && mDailyControl.getObservacionesPesoDia().length() > 0){
                numberPeso = numberPeso +1;
            }
        }
        // For the section to show through its value branch, both the id from getIdMayDia and a
        // non-negative saturation are needed. Inside the section, though, the value row depends
        // only on the saturation being non-negative.
        if ((mDailyControl != null && mDailyControl.getIdMayDia() != 0 && mDailyControl.getSaturoxigenoDia() >= 0) || (mDailyControl.getObservSaturOxigenoDia() != null && mDailyControl.getObservSaturOxigenoDia().length() > 0)){
            numberSaturacion = numberSaturacion + 1;
            if (mDailyControl.getSaturoxigenoDia() >= 0){
                numberSaturacion = numberSaturacion +1;
            }
            if (mDailyControl.getObservSaturOxigenoDia() != null && mDailyControl.getObservSaturOxigenoDia().length() > 0){
                numberSaturacion = numberSaturacion +1;
            }
        }

        // Temperature gets one header, one row per reading and one remarks row. For example, two
        // readings plus remarks give 1 + 2 + 1 = 4.
        if ((mDailyControl != null && mDailyControl.getControlesDiariosTemperaturas() != null && mDailyControl.getControlesDiariosTemperaturas().size() > 0) ||
                (mDailyControl.getObservacionesTemperaturaDia() != null && mDailyControl.getObservacionesTemperaturaDia().length() > 0)){
            numberTem = numberTem + 1;
            if (mDailyControl.getControlesDiariosTemperaturas()!= null && mDailyControl.getControlesDiariosTemperaturas().size() > 0){
                numberTem = numberTem + mDailyControl.getControlesDiariosTemperaturas().size();
            }
            if (mDailyControl.getObservacionesTemperaturaDia() != null && mDailyControl.getObservacionesTemperaturaDia().length() > 0){
                numberTem = numberTem +1;
            }
        }

        // Same layout as temperature: a header, one row per tension reading, and remarks last when
        // present.
        if ((mDailyControl != null && mDailyControl.getControlesDiariosTensiones() != null && mDailyControl.getControlesDiariosTensiones().size() > 0) ||
                (mDailyControl.getObservacionesTensionDia() != null && mDailyControl.getObservacionesTensionDia().length() > 0)){
            numberTen = numberTen + 1;
            if (mDailyControl.getControlesDiariosTensiones() != null && mDailyControl.getControlesDiariosTensiones().size() > 0){
                numberTen = numberTen +mDailyControl.getControlesDiariosTensiones().size();
            }
            if (mDailyControl.getObservacionesTensionDia() != null && mDailyControl.getObservacionesTensionDia().length() > 0){
                numberTen = numberTen +1;
            }
        }

        // Same layout for glucose readings: a header, one row per reading, then an optional
        // remarks row.
        if ((mDailyControl != null && mDailyControl.getControlesDiariosGlucosas() != null && mDailyControl.getControlesDiariosGlucosas().size() > 0) ||
                (mDailyControl.getObservacionesGlucosaDia() != null && mDailyControl.getObservacionesGlucosaDia().length() > 0)){
            numberGlu = numberGlu + 1;
            if (mDailyControl.getControlesDiariosGlucosas() != null && mDailyControl.getControlesDiariosGlucosas().size() > 0){
                numberGlu = numberGlu + mDailyControl.getControlesDiariosGlucosas().size();
            }
            if (mDailyControl.getObservacionesGlucosaDia() != null && mDailyControl.getObservacionesGlucosaDia().length() > 0){
                numberGlu = numberGlu +1;
            }
        }

        // Postural changes follow the same pattern, with one row per recorded change.
        if ((mDailyControl != null && mDailyControl.getControlesDiariosCambiosPosturales() != null && mDailyControl.getControlesDiariosCambiosPosturales().size() > 0) ||
                (mDailyControl.getObservCambioposturalDia() != null && mDailyControl.getObservCambioposturalDia().length() > 0)){
            numberPostural = numberPostural + 1;
            if (mDailyControl.getControlesDiariosCambiosPosturales() != null && mDailyControl.getControlesDiariosCambiosPosturales().size() > 0){
                numberPostural = numberPostural +mDailyControl.getControlesDiariosCambiosPosturales().size();
            }
            if (mDailyControl.getObservCambioposturalDia() != null && mDailyControl.getObservCambioposturalDia().length() > 0){
                numberPostural = numberPostural +1;
            }
        }

        // The medication flags are Boolean objects, so null counts as false. Rows are the header,
        // then usual, then unusual, then remarks, each added only when its flag is true or its
        // text is non-empty.
        if ((mDailyControl != null && ((mDailyControl.getHabitualMedDia() != null && mDailyControl.getHabitualMedDia()) || (mDailyControl.getNohabitualMedDia() != null && mDailyControl.getNohabitualMedDia()) ||
                (mDailyControl.getObservMedicacionDia() != null && mDailyControl.getObservMedicacionDia().length() > 0)))){
            numberTomas = numberTomas + 1;
            if ((mDailyControl.getHabitualMedDia() != null && mDailyControl.getHabitualMedDia())){
                numberTomas = numberTomas + 1;
            }
            if ((mDailyControl.getNohabitualMedDia() != null && mDailyControl.getNohabitualMedDia())){
                numberTomas = numberTomas + 1;
            }
            if ((mDailyControl.getObservMedicacionDia() != null && mDailyControl.getObservMedicacionDia().length() > 0)){
                numberTomas = numberTomas + 1;
            }
        }

        // Medicines have no remarks row: a header plus one row per medicine, added only when the
        // list is non-empty. Three medicines give 4.
        if ((mDailyControl != null && (mDailyControl.getMedicamentosControl()!= null && mDailyControl.getMedicamentosControl().size() > 0))){
            numberMedicacion = numberMedicacion + mDailyControl.getMedicamentosControl().size() + 1;
        }


        int totalActivities = numberConducta + numberPeso + numberSaturacion + numberPostural + numberTomas + numberMedicacion + numberTem + numberTen + numberGlu;

        // The extra position past the last section gets id 0 from getGroupId and is drawn as a
        // header with an empty title.
        if (totalActivities > 0) {
            return numberConducta + numberPeso + numberSaturacion + numberPostural + numberTomas + numberMedicacion + numberTem + numberTen + numberGlu + 1;
        }
        else{
            // With no data, positions 0 and 2 get id 0 (blank headers) and position 1 gets id 10,
            // the no-data row.
            return 3;
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Only medicine rows (id 61) expand, and each one has exactly one child that holds its
        // detail.
        if (getGroupId(groupPosition) == 61) {
            return 1;
        }
        else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The group object is just its position. Row content is read from the record in
        // getGroupView.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Child content comes straight from the record in getChildView, so no child object is
        // provided.
        return null;
    }

    // Ids 1-9 are section headers; within a section, the id followed by 1 is a value row and by 2 the remarks row.
    // 50/51 mark usual/unusual medication and 10 the no-data row.
    @Override
    public long getGroupId(int groupPosition) {

        // Uses the counts left by the last getGroupCount call, which decide whether positions
        // follow the section layout or the three-row no-data layout.
        int totalActivities = numberConducta + numberPeso + numberSaturacion + numberPostural + numberTomas + numberMedicacion + numberTem + numberTen + numberGlu;

        if (totalActivities > 0) {

            // In each branch the first position of the section is its header. For conduct with id
            // and remarks (count 3), positions 0, 1 and 2 give 1, 11 and 12. With remarks only
            // (count 2), position 1 fails the id test and gives 12.
            if (groupPosition < numberConducta) {
                if (groupPosition == 0) {
                    return 1;
                } else if ((groupPosition == 1) && mDailyControl.getIdConDia() != 0) {
                    return 11;
                } else {
                    return 12;
                }
            } else if (groupPosition < numberConducta + numberPeso) {
                if (groupPosition == numberConducta) {
                    return 2;
                } else if ((groupPosition == numberConducta + 1) && mDailyControl.getPesoDia() >= 0) {
                    return 21;
                } else {
                    return 22;
                }
            } else if (groupPosition < numberConducta + numberPeso + numberSaturacion) {
                if (groupPosition == numberConducta + numberPeso) {
                    return 3;
                } else if ((groupPosition == numberConducta + numberPeso + 1) && (mDailyControl.getSaturoxigenoDia() >= 0)) {
                    return 31;
                } else {
                    return 32;
                }
            } else if (groupPosition < numberConducta + numberPeso + numberSaturacion + numberTem) {
                if (groupPosition == numberConducta + numberPeso + numberSaturacion) {
                    return 7;
                } else if (groupPosition < (numberConducta + numberPeso + numberSaturacion + numberTem - ((mDailyControl.getObservacionesTemperaturaDia() != null && mDailyControl.getObservacionesTemperaturaDia().length() > 0) ? 1 : 0))) {
                    return 71;
                } else {
                    return 72;
                }
            } else if (groupPosition < numberConducta + numberPeso + numberSaturacion + numberTem + numberTen) {
                if (groupPosition == numberConducta + numberPeso + numberSaturacion + numberTem) {
                    return 8;
                } else if (groupPosition < numberConducta + numberPeso + numberSaturacion + numberTem + numberTen - ((mDailyControl.getObservacionesTensionDia() != null && mDailyControl.getObservacionesTensionDia().length() > 0) ? 1 : 0)) {
                    return 81;
                } else {
                    return 82;
                }
            } else if (groupPosition < numberConducta + numberPeso + numberSaturacion + numberTem + numberTen + numberGlu) {
                if (groupPosition == numberConducta + numberPeso + numberSaturacion + numberTem + numberTen) {
                    return 9;
                } else if (groupPosition < numberConducta + numberPeso + numberSaturacion + numberTem + numberTen + numberGlu - ((mDailyControl.getObservacionesGlucosaDia() != null && mDailyControl.getObservacionesGlucosaDia().length() > 0) ? 1 : 0)) {
                    return 91;
                } else {
                    return 92;
                }
            } else if (groupPosition < numberConducta + numberPeso + numberSaturacion + numberTem + numberTen + numberGlu + numberPostural) {
                if (groupPosition == numberConducta + numberPeso + numberSaturacion + numberTem + numberTen + numberGlu) {
                    return 4;
                } else if (groupPosition < numberConducta + numberPeso + numberSaturacion + numberTem + numberTen + numberGlu + numberPostural - ((mDailyControl.getObservCambioposturalDia() != null && mDailyControl.getObservCambioposturalDia().length() > 0) ? 1 : 0)) {
                    return 41;
                } else {
                    return 42;
                }
            } else if (groupPosition < numberConducta + numberPeso + numberSaturacion + numberTem + numberTen + numberGlu + numberPostural + numberTomas) {
                if (groupPosition == numberConducta + numberPeso + numberSaturacion + numberTem + numberTen + numberGlu + numberPostural) {
                    return 5;
                } else if ((groupPosition == numberConducta + numberPeso + numberSaturacion + numberTem + numberTen + numberGlu + numberPostural + 1) && mDailyControl.getHabitualMedDia() != null && mDailyControl.getHabitualMedDia()) {
                    return 50;
                } else if ((groupPosition == numberConducta + numberPeso + numberSaturacion + numberTem + numberTen + numberGlu + numberPostural + 1 + ((mDailyControl.getHabitualMedDia() != null && mDailyControl.getHabitualMedDia()) ? 1 : 0))
                        && mDailyControl.getNohabitualMedDia() != null && mDailyControl.getNohabitualMedDia()) {
                    return 51;
                } else {
                    return 52;
                }
            } else if (groupPosition < numberConducta + numberPeso + numberSaturacion + numberTem + numberTen + numberGlu + numberPostural + numberTomas + numberMedicacion) {
                if (groupPosition == numberConducta + numberPeso + numberSaturacion + numberTem + numberTen + numberGlu + numberPostural + numberTomas) {
                    // The first medicines position is the header. Every later position in the
                    // section is a medicine row with id 61, so many positions share that id.
                    return 6;
                }
                return 61;
            } else {
                // Reached only by the extra position that getGroupCount adds after all sections.
                return 0;
            }
        }
        else {
            // Matches the three-row count that getGroupCount returns with no data.
            if (groupPosition == 0 || groupPosition == 2) {
                return 0;
            } else {
                return 10;
            }
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final long idHeader = getGroupId(groupPosition);

        final TextView txtTitle;
        final TextView txtValue;
        final TextView txtObservation;

        // Ids 0 to 9 use the header layout. Id 0 falls through to the empty title below.
        if (idHeader <= 9) {
            convertView = mLayoutInflater.inflate(R.layout.layout_header, parent, false);

            final TextView txtItem = convertView.findViewById(R.id.title_textView);

            txtItem.setVisibility(View.VISIBLE);
            if (getGroupId(groupPosition) == 1) {
                txtItem.setText(mContext.getString(R.string.title_section_conducta));
            } else if (getGroupId(groupPosition) == 2) {
                txtItem.setText(mContext.getString(R.string.title_section_weight));
            } else if (getGroupId(groupPosition) == 3) {
                txtItem.setText(mContext.getString(R.string.title_section_oxigen));
            } else if (getGroupId(groupPosition) == 4) {
                txtItem.setText(mContext.getString(R.string.form_label_titlepostural));
            } else if (getGroupId(groupPosition) == 5) {
                txtItem.setText(mContext.getString(R.string.form_label_titlemedication));
            } else if (getGroupId(groupPosition) == 6) {
                txtItem.setText(mContext.getString(R.string.form_label_titlemedicines));
            } else if (getGroupId(groupPosition) == 7) {
                txtItem.setText(mContext.getString(R.string.form_label_titletemperature));
            } else if (getGroupId(groupPosition) == 8) {
                txtItem.setText(mContext.getString(R.string.form_label_titletension));
            } else if (getGroupId(groupPosition) == 9) {
                txtItem.setText(mContext.getString(R.string.form_label_titleglucosa));
            } else {
                txtItem.setText("");
            }
        }
        else{
            // Id 10 is the no-data row and needs no text set.
            if (getGroupId(groupPosition) == 10) {
                convertView = mLayoutInflater.inflate(R.layout.layout_group_daily_control_item_nodata, parent, false);
            } else {
                if (getGroupId(groupPosition) == 11) {
                    convertView = mLayoutInflater.inflate(R.layout.layout_group_daily_control_item, parent, false);

                    txtTitle = convertView.findViewById(R.id.titleTextView);
                    txtValue = convertView.findViewById(R.id.stateTextView);

                    txtTitle.setText(mContext.getString(R.string.form_label_conducta) + ":");
                    // Shows the name from the record's conduct object for the value row.
                    txtValue.setText(this.mDailyControl.getConducta().getNombreCon());
                } else if (getGroupId(groupPosition) == 21) {
                    convertView = mLayoutInflater.inflate(R.layout.layout_group_daily_control_item, parent, false);

                    txtTitle = convertView.findViewById(R.id.titleTextView);
                    txtValue = convertView.findViewById(R.id.stateTextView);

                    // Formats using the default locale and then replaces commas with dots. For
                    // example, where the locale writes 72.5 as "72,5", the row shows "72.5". The
                    // decimal separator is hidden when it is not needed, so 70 shows as "70".
                    DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.getDefault());
                    df.setDecimalSeparatorAlwaysShown(false);

                    txtTitle.setText(mContext.getString(R.string.form_label_kilo) + ":");
                    txtValue.setText(df.format(this.mDailyControl.getPesoDia()).replace(',', '.'));
                } else if (getGroupId(groupPosition) == 31) {
                    convertView = mLayoutInflater.inflate(R.layout.layout_group_daily_control_item, parent, false);

                    txtTitle = convertView.findViewById(R.id.titleTextView);
                    txtValue = convertView.findViewById(R.id.stateTextView);

                    DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.getDefault());
                    df.setDecimalSeparatorAlwaysShown(false);

                    txtTitle.setText(mContext.getString(R.string.form_label_percent) + ":");
                    txtValue.setText(df.format(this.mDailyControl.getSaturoxigenoDia()).replace(',', '.'));
                } else if (getGroupId(groupPosition) == 71) {
                    convertView = mLayoutInflater.inflate(R.layout.layout_group_daily_control_observation, parent, false);

                    txtObservation = convertView.findViewById(R.id.observationTextView);

                    // The index is the position minus the rows of the three earlier sections,
                    // minus one for the temperature header. With base b, position b+1 reads
                    // reading 0.
                    ControlesDiariosTemperaturas temperature = this.mDailyControl.getControlesDiariosTemperaturas().get(groupPosition - numberConducta - numberPeso - numberSaturacion - 1);
                    String textIntake = "";
                    if (temperature.getHoraDte() != null) {
                        textIntake = "Toma " + temperature.getHoraDte() + " -> ";
                    }
                    // A negative reading shows only the time prefix, and with no time either, the
                    // row is empty.
                    txtObservation.setText(temperature.getValorDte() >= 0 ? textIntake + temperature.getValorDte() + "\u00ba" : textIntake);
                } else if (getGroupId(groupPosition) == 81) {
                    convertView = mLayoutInflater.inflate(R.layout.layout_group_daily_control_observation, parent, false);

                    txtObservation = convertView.findViewById(R.id.observationTextView);

                    // The index skips the earlier sections and the tension header, the same way as
                    // for temperature.
                    ControlesDiariosTensiones tension = this.mDailyControl.getControlesDiariosTensiones().get(groupPosition - numberConducta - numberPeso - numberSaturacion - numberTem - 1);
                    String textIntake = "";
                    if (tension.getHoraDta() != null) {
                        textIntake = "Toma " + tension.getHoraDta() + " -> ";
                    }
                    // Minimum and maximum are each added only when non-negative. For example, time
                    // 08:00 with 70 and 120 becomes "Toma 08:00 -> 70 (mín) 120 (máx)".
                    if (tension.getMinValorDta() >= 0) {
                        textIntake = textIntake + tension.getMinValorDta() + " (m\u00edn) ";
                    }
                    txtObservation.setText(tension.getMaxValorDta() >= 0 ? textIntake + tension.getMaxValorDta() + " (m\u00e1x)" : textIntake);
                } else if (getGroupId(groupPosition) == 91) {
                    convertView = mLayoutInflater.inflate(R.layout.layout_group_daily_control_observation, parent, false);

                    txtObservation = convertView.findViewById(R.id.observationTextView);

                    // The glucose index also skips the temperature and tension rows before
                    // subtracting one for the glucose header.
                    ControlesDiariosGlucosas glucose = this.mDailyControl.getControlesDiariosGlucosas().get(groupPosition - numberConducta - numberPeso - numberSaturacion - numberTem - numberTen - 1);
                    String textIntake = "";
                    if (glucose.getHoraDgl() != null) {
                        textIntake = "Toma " + glucose.getHoraDgl() + " -> ";
                    }
                    txtObservation.setText(glucose.getValorDgl() >= 0 ? textIntake + glucose.getValorDgl() + "mg/dl" : textIntake);
                } else if (getGroupId(groupPosition) == 41) {
                    convertView = mLayoutInflater.inflate(R.layout.layout_group_daily_control_observation, parent, false);

                    txtObservation = convertView.findViewById(R.id.observationTextView);

                    // A postural row shows only the recorded time of the change.
                    txtObservation.setText(this.mDailyControl.getControlesDiariosCambiosPosturales().get(groupPosition - numberConducta - numberPeso - numberSaturacion - numberTem - numberTen - numberGlu - 1).getHoraDcp());
                } else if (getGroupId(groupPosition) == 50 || getGroupId(groupPosition) == 51) {
                    convertView = mLayoutInflater.inflate(R.layout.layout_group_daily_control_item, parent, false);

                    txtTitle = convertView.findViewById(R.id.titleTextView);
                    txtValue = convertView.findViewById(R.id.stateTextView);

                    if (getGroupId(groupPosition) == 50) {
                        txtTitle.setText(mContext.getString(R.string.form_label_habitual) + ":");
                    } else {
                        txtTitle.setText(mContext.getString(R.string.form_label_nohabitual) + ":");
                    }

                    // Reached only when the matching flag is true, so the row always shows a check
                    // mark.
                    txtValue.setText("\u2714");
                } else if (getGroupId(groupPosition) == 61) {
                    convertView = mLayoutInflater.inflate(R.layout.layout_group_daily_control_item_expandable, parent, false);

                    txtTitle = convertView.findViewById(R.id.titleTextView);
                    txtValue = convertView.findViewById(R.id.stateTextView);
                    ImageView imgIndicator = convertView.findViewById(R.id.indicatorImageView);

                    // Medicine index is the position minus every earlier section, minus one for
                    // the medicines header. The same formula appears in getChildView.
                    txtTitle.setText(this.mDailyControl.getMedicamentosControl().get(groupPosition - numberConducta - numberPeso - numberSaturacion - numberTem - numberTen - numberGlu - numberPostural - numberTomas - 1).getNombreMedic());
                    txtValue.setVisibility(View.GONE);
                    imgIndicator.setVisibility(View.VISIBLE);

                    // The arrow follows the expanded state that the list passes in, so it flips on
                    // each redraw.
                    if (isExpanded) {
                        imgIndicator.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_expandable_up));
                    } else {
                        imgIndicator.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_expandable_down));
                    }

                } else if (getGroupId(groupPosition) == 72 || getGroupId(groupPosition) == 82 || getGroupId(groupPosition) == 92
                        || getGroupId(groupPosition) == 12 || getGroupId(groupPosition) == 22 || getGroupId(groupPosition) == 32
                        || getGroupId(groupPosition) == 42 || getGroupId(groupPosition) == 52) {
                    convertView = mLayoutInflater.inflate(R.layout.layout_group_daily_control_observation, parent, false);

                    txtObservation = convertView.findViewById(R.id.observationTextView);

                    // Each remarks id picks the text of its own section. The section counts
                    // already guarantee this text is non-empty whenever the row exists.
                    String observation = null;
                    if (getGroupId(groupPosition) == 12) {
                        observation = this.mDailyControl.getObservConductaDia();
                    } else if (getGroupId(groupPosition) == 22) {
                        observation = this.mDailyControl.getObservacionesPesoDia();
                    } else if (getGroupId(groupPosition) == 32) {
                        observation = this.mDailyControl.getObservSaturOxigenoDia();
                    } else if (getGroupId(groupPosition) == 42) {
                        observation = this.mDailyControl.getObservCambioposturalDia();
                    } else if (getGroupId(groupPosition) == 52) {
                        observation = this.mDailyControl.getObservMedicacionDia();
                    } else if (getGroupId(groupPosition) == 72) {
                        observation = this.mDailyControl.getObservacionesTemperaturaDia();
                    } else if (getGroupId(groupPosition) == 82) {
                        observation = this.mDailyControl.getObservacionesTensionDia();
                    } else if (getGroupId(groupPosition) == 92) {
                        observation = this.mDailyControl.getObservacionesGlucosaDia();
                    }

                    String textObservation = mContext.getString(R.string.text_remarks) + " " + observation;
                    Spannable textSpan = new SpannableString(textObservation);
                    // Only the remarks label prefix gets the BlackText style. The span ends at the
                    // label's length, before the space and the remark.
                    textSpan.setSpan(new TextAppearanceSpan(mContext, R.style.BlackText), 0, mContext.getString(R.string.text_remarks).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    txtObservation.setText(textSpan, TextView.BufferType.SPANNABLE);
                }
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Only medicine groups have a child, since getChildrenCount returns 1 only for id 61, so
        // this always describes a medicine.
        convertView = mLayoutInflater.inflate(R.layout.layout_child_item_medication, parent, false);

        final TextView txtIntake = convertView.findViewById(R.id.item1TextView);
        final TextView txtDosis = convertView.findViewById(R.id.item2TextView);
        final TextView txtNevera = convertView.findViewById(R.id.item3TextView);

        // Uses the same medicine index as the group row, so the child matches its parent medicine.
        txtIntake.setText(mContext.getString(R.string.form_label_hour_intake) + " " + this.mDailyControl.getMedicamentosControl().get(groupPosition - numberConducta - numberPeso - numberSaturacion - numberTem - numberTen - numberGlu - numberPostural - numberTomas - 1).getHorarioMedic());
        txtDosis.setText(mContext.getString(R.string.form_label_dose_intake) + " " + this.mDailyControl.getMedicamentosControl().get(groupPosition - numberConducta - numberPeso - numberSaturacion - numberTem - numberTen - numberGlu - numberPostural - numberTomas - 1).getDosisMedic());

        // The fridge line is shown only for medicines flagged for it and hidden otherwise.
        if (this.mDailyControl.getMedicamentosControl().get(groupPosition - numberConducta - numberPeso - numberSaturacion - numberTem - numberTen - numberGlu - numberPostural - numberTomas - 1).isNeveraMedic()) {
            txtNevera.setText(mContext.getString(R.string.form_label_nevera_intake));
            txtNevera.setVisibility(View.VISIBLE);
        }
        else {
            txtNevera.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return groupPosition == 61;
    }
}

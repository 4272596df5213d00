/*
 * Builds the rows of an expandable list that shows one day's diary record, section by section:
 * assistance, feeding, removals, petitions and general remarks. getGroupCount counts the rows each
 * section needs and stores the counts in fields. getGroupId then uses those counts to turn a list
 * position into a row-kind id, and getGroupView inflates a layout chosen by that id. Only regime
 * rows have children: the dishes in the menu that match the row's regime and the day's dining
 * room. Because every position lookup reads the stored counts, getGroupCount must run before the
 * other methods and again whenever the record changes.
 */
package net.talvotec.senior.relatives.ui.adapter;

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

import java.util.ArrayList;

import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.TalvotecSeniorContext;
import net.talvotec.senior.relatives.io.model.Comedor;
import net.talvotec.senior.relatives.io.model.ControlDiario;
import net.talvotec.senior.relatives.io.model.Plato;
import net.talvotec.senior.relatives.io.model.RegimenesPlato;

/**
 * Clase que configura el adaptador para mostrar de forma expansible los apartados del diario donde haya o no registros (en los que incluiremos campos
 * observaciones generales) en el controldiario actual.
 *
 */

public class DiaryGeneralAdapter extends BaseExpandableListAdapter {

    // Identificadores grupos, secciones (no hay registros)
    private static final int SECTION_ASSIST_NODATA = 1;
    private static final int SECTION_FEED_NODATA = 2;
    private static final int SECTION_REMOVAL_NODATA = 3;
    private static final int SECTION_PETITIONS_NODATA = 4;
    private static final int SECTION_GENERAL_NODATA = 5;
    /**
     * Id for the middle row of the no-data layout. That layout has three rows, and the first and
     * last of them get id 0.
     */
    private static final int SECTION_NODATA = 9;
    // Comedor y regímenes con platos en el comedor indicado (desplegables)
    private static final int DAILYCONTROL_LUNCH = 20;
    /**
     * Id for a regime assessment row. It is the only row kind that getChildrenCount gives children
     * to, so it is the only kind that can expand.
     */
    private static final int REGIMEN_PLATE = 21;
    // Horario entrada y salida
    private static final int ITEM_DAY_ARRIVAL = 10;
    private static final int ITEM_DAY_OUTPUT = 11;
    // Observaciones
    private static final int ITEM_REMARK_ASSISTANCE = 12;
    private static final int ITEM_REMARK_FEED = 22;
    private static final int ITEM_REMARK_REMOVAL = 32;
    private static final int ITEM_REMARK_PETITIONS = 42;
    private static final int ITEM_REMARK_GENERAL = 52;
    // Cabeceras de las secciones
    private static final int ITEM_ASSISTANCE = 1;
    /**
     * These header ids, together with ITEM_ASSISTANCE above, share the values 1–5 with the
     * SECTION_*_NODATA ids. getGroupView therefore titles a header that has data through the same
     * SECTION_*_NODATA comparisons.
     */
    private static final int ITEM_FEED = 2;
    private static final int ITEM_REMOVAL = 3;
    private static final int ITEM_PETITION = 4;
    private static final int ITEM_GENERAL = 5;
    // Número de filas de cada sección, calculado en getGroupCount
    private int numberAsistencia = 0;
    /**
     * These counters, including numberAsistencia above, are written only by getGroupCount. Until
     * it runs they stay 0, and getGroupId then takes the no-data branch.
     */
    private int numberAlimentacion = 0;
    private int numberEliminaciones = 0;
    private int numberPeticiones = 0;
    private int numberGeneral = 0;
    // ------------------------
    // Propiedades
    // ------------------------
    private Context mContext;
    /**
     * Instancia cacheada del objeto {@link LayoutInflater}
     */
    private LayoutInflater mLayoutInflater;
    /**
     * This field may be null. getGroupCount checks for null, but the view methods read it without
     * a check, because with a null record only no-data rows exist.
     */
    private ControlDiario mDailyControl;
    /**
     * Each entry links a regime id to a dish served in a dining room. Regime rows keep only the
     * entries whose regime id and dining room id match the day's record.
     */
    private ArrayList<RegimenesPlato> mMenu;

    // -------------------------
    // Constructor
    // -------------------------
    public DiaryGeneralAdapter(Context context, ControlDiario controlDiario, ArrayList<RegimenesPlato> menu) {
        super();
        mContext = context;
        mDailyControl = controlDiario;
        mMenu = menu;
        // The inflater is fetched once here and reused for every group and child view.
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Numero de grupos a pintar
     *
     * @return numero de grupos
     */
    @Override
    public int getGroupCount() {
        // Calcularemos el número de items que contienen las distintas secciones
        // Asistencia
        numberAsistencia = 0;
        // Alimentacion
        numberAlimentacion = 0;
        // Eliminaciones
        numberEliminaciones = 0;
        // Peticiones
        numberPeticiones = 0;
        // General.
        numberGeneral = 0;
        // Calcularemos el número de elementos dentro de cada sección con info relleno
        // Comprobaremos asistencia
        if (mDailyControl != null && ((mDailyControl.getHoraEntradaDia() != null || mDailyControl.getHoraSalidaDia() != null)
                || (mDailyControl.getObservAsistenciaDia() != null && mDailyControl.getObservAsistenciaDia().length() > 0))) {
            // One row is the section header; the arrival, departure and remark rows are added only
            // when present. Example: arrival set, no departure, remark "x" gives 1 + 1 + 1 = 3.
            numberAsistencia += 1;
            if (mDailyControl.getHoraEntradaDia() != null) {
                numberAsistencia += 1;
            }
            if (mDailyControl.getHoraSalidaDia() != null) {
                numberAsistencia += 1;
            }
            if (mDailyControl.getObservAsistenciaDia() != null && mDailyControl.getObservAsistenciaDia().length() > 0) {
                numberAsistencia += 1;
            }
        }
        // Comprobaremos Alimentaciones if(Regimenes o idComedor)
        if (mDailyControl != null && ((mDailyControl.getControlesDiariosValoracionesRegimenes() != null && mDailyControl.getControlesDiariosValoracionesRegimenes().size() > 0) || mDailyControl.getIdComDia() != 0
                || mDailyControl.getObservAlimentacionDia() != null)) {
            // This counts one row for the feed header plus one per regime assessment. It adds
            // another row for the dining room when its id is not 0, and one for a non-empty remark
            // (the same test getGroupId uses).
            numberAlimentacion += (mDailyControl.getControlesDiariosValoracionesRegimenes() != null ? mDailyControl.getControlesDiariosValoracionesRegimenes().size() : 0) + 1;
            // The dining-room row always sits directly after the feed header, which is why the
            // regime list index subtracts 2 when the id is not 0 and 1 when it is.
            if (mDailyControl != null && mDailyControl.getIdComDia() != 0) {
                numberAlimentacion += 1;
            }
            if (mDailyControl != null && mDailyControl.getObservAlimentacionDia() != null && mDailyControl.getObservAlimentacionDia().length() > 0) {
                numberAlimentacion += 1;
            }
        }
        // Comprobaremos Eliminaciones
        if (mDailyControl != null && ((mDailyControl.getControlesDiariosValoracionesEliminaciones() != null && mDailyControl.getControlesDiariosValoracionesEliminaciones().size() > 0) || mDailyControl.getObservEliminacionDia() != null)) {
            // This counts the removals header plus one row per assessment, and one more row for
            // a non-empty remark.
            numberEliminaciones += (mDailyControl.getControlesDiariosValoracionesEliminaciones() != null ? mDailyControl.getControlesDiariosValoracionesEliminaciones().size() : 0) + 1;
            if (mDailyControl != null && mDailyControl.getObservEliminacionDia() != null && mDailyControl.getObservEliminacionDia().length() > 0) {
                numberEliminaciones += 1;
            }
        }
        // Comprobaremos Peticiones
        if (mDailyControl != null && ((mDailyControl.getControlesDiariosPeticiones() != null && mDailyControl.getControlesDiariosPeticiones().size() > 0) || (mDailyControl.getObservacionesPeticionesDia() != null) && (mDailyControl.getObservacionesPeticionesDia().length() > 0))) {
            // This counts the petitions header. Then it adds one row per petition and one row for
            // a non-empty remark.
            numberPeticiones += 1;
            if (mDailyControl.getControlesDiariosPeticiones() != null && mDailyControl.getControlesDiariosPeticiones().size() > 0) {
                numberPeticiones += mDailyControl.getControlesDiariosPeticiones().size();
            }
            if (mDailyControl.getObservacionesPeticionesDia() != null && mDailyControl.getObservacionesPeticionesDia().length() > 0) {
                numberPeticiones += 1;
            }
        }
        // Comprobaremos general
        if (mDailyControl != null && mDailyControl.getObservacionesDia() != null && mDailyControl.getObservacionesDia().length() > 0) {
            // General has no list entries, so it gets exactly two rows: its header and its remark.
            // The total returned below adds one trailing row when any section has rows; otherwise
            // the list shows the three no-data rows.
            numberGeneral += 2;
        }
        // Con datos se añade una fila vacía al final; sin datos se muestran las filas de "sin registros"
        return numberAsistencia + numberAlimentacion + numberEliminaciones + numberPeticiones + numberGeneral > 0 ? numberAsistencia + numberAlimentacion + numberEliminaciones + numberPeticiones + numberGeneral + 1 : 3;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // shows the count according to the Group position
        if (this.getGroupId(groupPosition) == REGIMEN_PLATE) {
            // The dish list is rebuilt on each call rather than cached, so it always follows the
            // current menu and record.
            ArrayList<Plato> menu = new ArrayList<>();
            if (mMenu != null) {
                for (RegimenesPlato menuPlate : mMenu) {
                    // The regime index is the feed-relative position minus the header, and minus
                    // the dining-room row when there is one. Example: numberAsistencia 3, idComDia
                    // 5, groupPosition 6 gives 6 - 3 - 2 = 1, the second assessment.
                    if (menuPlate.getIdRegRpl() == (mDailyControl.getControlesDiariosValoracionesRegimenes().get(groupPosition - numberAsistencia - (mDailyControl.getIdComDia() != 0 ? 2 : 1))).getIdRegDvr() && menuPlate.getPlatosComedore().getIdComPco() == mDailyControl.getIdComDia()) {
                        menu.add(menuPlate.getPlatosComedore().getPlato());
                    }
                }
            }
            // The count can be 0 when no menu entry matches. The regime row then has no children,
            // and getGroupView hides its indicator.
            return menu.size();
        } else return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Groups carry no model object. The position itself is returned and all data is looked up
        // again by position.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // returns the child info per section position
        if (getGroupId(groupPosition) == REGIMEN_PLATE) {
            // The filter here must match the one in getChildrenCount exactly, because
            // childPosition indexes this rebuilt list.
            ArrayList<Plato> menu = new ArrayList<>();
            if (mMenu != null) {
                for (RegimenesPlato menuPlate : mMenu) {
                    if (menuPlate.getIdRegRpl() == (mDailyControl.getControlesDiariosValoracionesRegimenes().get(groupPosition - numberAsistencia - (mDailyControl.getIdComDia() != 0 ? 2 : 1))).getIdRegDvr() && menuPlate.getPlatosComedore().getIdComPco() == mDailyControl.getIdComDia()) {
                        menu.add(menuPlate.getPlatosComedore().getPlato());
                    }
                }
            }
            // childPosition must be below the size that getChildrenCount reported for the same
            // group.
            return menu.get(childPosition);
        } else return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // returns the ID of the unique item per section
        if (numberAsistencia + numberAlimentacion + numberEliminaciones + numberPeticiones + numberGeneral > 0) {
            // Example with arrival empty, departure set and no remark: numberAsistencia is 2.
            // Position 0 is the header; position 1 fails the arrival test and 1 < 2 - 0, so it
            // maps to ITEM_DAY_OUTPUT.
            if (groupPosition < numberAsistencia) {
                if (groupPosition == 0) {
                    return ITEM_ASSISTANCE;
                } else if (groupPosition == 1 && mDailyControl != null && mDailyControl.getHoraEntradaDia() != null) {
                    return ITEM_DAY_ARRIVAL;
                } else if (groupPosition < numberAsistencia - ((mDailyControl.getObservAsistenciaDia() != null && mDailyControl.getObservAsistenciaDia().length() > 0) ? 1 : 0)) {
                    return ITEM_DAY_OUTPUT;
                } else {
                    return ITEM_REMARK_ASSISTANCE;
                }
            } else if (groupPosition < numberAsistencia + numberAlimentacion) {
                if (groupPosition == numberAsistencia) {
                    return ITEM_FEED;
                } else if (groupPosition == numberAsistencia + 1 && mDailyControl.getIdComDia() != 0) {
                    return DAILYCONTROL_LUNCH;
                } else if (groupPosition < numberAsistencia + numberAlimentacion - ((mDailyControl.getObservAlimentacionDia() != null && mDailyControl.getObservAlimentacionDia().length() > 0) ? 1 : 0)) {
                    return REGIMEN_PLATE;
                } else {
                    return ITEM_REMARK_FEED;
                }
            } else if (groupPosition < numberAsistencia + numberAlimentacion + numberEliminaciones) {
                if (groupPosition == numberAsistencia + numberAlimentacion) {
                    return ITEM_REMOVAL;
                } else if (groupPosition < numberAsistencia + numberAlimentacion + numberEliminaciones - ((mDailyControl.getObservEliminacionDia() != null && mDailyControl.getObservEliminacionDia().length() > 0) ? 1 : 0)) {
                    // The literal 31 marks one removal assessment row. getGroupView tests for the
                    // same literal.
                    return 31;
                } else {
                    return ITEM_REMARK_REMOVAL;
                }
            } else if (groupPosition < numberAsistencia + numberAlimentacion + numberEliminaciones + numberPeticiones) {
                if (groupPosition == numberAsistencia + numberAlimentacion + numberEliminaciones) {
                    return ITEM_PETITION;
                } else if (groupPosition < numberAsistencia + numberAlimentacion + numberEliminaciones + numberPeticiones - ((mDailyControl.getObservacionesPeticionesDia() != null && mDailyControl.getObservacionesPeticionesDia().length() > 0) ? 1 : 0)) {
                    // The literal 41 marks one petition row. As with 31, it has no named constant
                    // and getGroupView compares against it directly.
                    return 41;
                } else {
                    return ITEM_REMARK_PETITIONS;
                }
            } else if (groupPosition < numberAsistencia + numberAlimentacion + numberEliminaciones + numberPeticiones + numberGeneral) {
                // The general section has exactly two rows, so anything after its header is the
                // remark.
                if (groupPosition == numberAsistencia + numberAlimentacion + numberEliminaciones + numberPeticiones) {
                    return ITEM_GENERAL;
                } else {
                    return ITEM_REMARK_GENERAL;
                }
            } else {
                // This branch is reached only by the trailing row that getGroupCount adds. Id 0
                // passes the <= ITEM_GENERAL test in getGroupView, so that row is drawn as a
                // header with an empty title.
                return 0;
            }
        } else {
            // With no data, getGroupCount reports three rows. Positions 0 and 2 get id 0 (empty
            // headers), and position 1 gets the no-data message.
            return (groupPosition == 0 || groupPosition == 2) ? 0 : SECTION_NODATA;
        }
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        // This branch covers ids 0 to 5: section headers, the no-data headers and the trailing
        // row.
        if (this.getGroupId(groupPosition) <= ITEM_GENERAL) {
            // Recibiremos un {Section} para las secciones de control diario con registros y otras sin registros
            View viewSection = mLayoutInflater.inflate(R.layout.layout_header,
                    parent, false);
            TextView titleTextView = (TextView) viewSection
                    .findViewById(R.id.title_textView);
            titleTextView.setVisibility(View.VISIBLE);
            // Here getGroupId is called again for every comparison. The result depends only on
            // groupPosition and the stored counts, so each call returns the same value.
            if (this.getGroupId(groupPosition) == SECTION_ASSIST_NODATA) {
                titleTextView.setText(mContext
                        .getString(R.string.title_section_assistance));
            } else if (this.getGroupId(groupPosition) == SECTION_FEED_NODATA) {
                titleTextView.setText(mContext
                        .getString(R.string.title_section_feed));
            } else if (this.getGroupId(groupPosition) == SECTION_REMOVAL_NODATA) {
                titleTextView.setText(mContext
                        .getString(R.string.title_section_removal));
            } else if (this.getGroupId(groupPosition) == SECTION_PETITIONS_NODATA) {
                titleTextView.setText(mContext
                        .getString(R.string.title_section_petition));
            } else if (this.getGroupId(groupPosition) == SECTION_GENERAL_NODATA) {
                titleTextView.setText(mContext
                        .getString(R.string.form_label_titlegeneral));
            } else {
                // Id 0 falls through to an empty title. This is how the trailing row and the outer
                // no-data rows render.
                titleTextView.setText("");
            }
            return viewSection;
        } else if (this.getGroupId(groupPosition) == SECTION_NODATA) {
            // Mostraremos una secció con información directa sobre que no existen registros de dichas secciones {nodata}
            return mLayoutInflater.inflate(
                    R.layout.layout_group_daily_control_item_nodata, parent, false);
        } else if (this.getGroupId(groupPosition) == ITEM_DAY_ARRIVAL
                || this.getGroupId(groupPosition) == ITEM_DAY_OUTPUT) {
            // Mostraremos entrada y salida {nombre_etiqueta}: {horario_entrada/salida}
            View view = mLayoutInflater.inflate(
                    R.layout.layout_group_daily_control_item, parent, false);
            TextView titleTextView = (TextView) view
                    .findViewById(R.id.titleTextView);
            TextView stateTextView = (TextView) view
                    .findViewById(R.id.stateTextView);
            // The arrival and departure rows share one layout and differ only in their label and
            // the time shown.
            if (this.getGroupId(groupPosition) == ITEM_DAY_ARRIVAL) {
                titleTextView.setText(mContext
                        .getString(R.string.form_label_arrival)
                        + ":");
                stateTextView.setText(mDailyControl.getHoraEntradaDia());
            } else if (this.getGroupId(groupPosition) == ITEM_DAY_OUTPUT) {
                titleTextView.setText(mContext
                        .getString(R.string.form_label_output)
                        + ":");
                stateTextView.setText(mDailyControl.getHoraSalidaDia());
            }
            return view;
        } else if (this.getGroupId(groupPosition) == DAILYCONTROL_LUNCH) {
            // Mostraremos el comedor {nombre_etiqueta}: {nombre_comedor}
            View view = mLayoutInflater.inflate(
                    R.layout.layout_group_daily_control_item, parent, false);
            TextView titleTextView = (TextView) view
                    .findViewById(R.id.titleTextView);
            TextView stateTextView = (TextView) view
                    .findViewById(R.id.stateTextView);
            titleTextView.setText(mContext
                    .getString(R.string.form_label_typelunch));
            // If no dining room in the shared list has a matching id, the state text keeps the
            // layout's default.
            if (mDailyControl.getIdComDia() != 0) {
                for (Comedor comedor : TalvotecSeniorContext.getComedores()) {
                    if (comedor.getIdCom() == mDailyControl.getIdComDia()) {
                        stateTextView.setText(comedor.getNombreCom());
                    }
                }
            }

            return view;
        } else if (this.getGroupId(groupPosition) == REGIMEN_PLATE) {
            // creando despliegues por regímenes de usuario por opcion de platos elegidos.
            View view = mLayoutInflater.inflate(R.layout.layout_group_daily_control_item_expandable,
                    parent, false);

            TextView titleTextView = (TextView) view
                    .findViewById(R.id.titleTextView);
            TextView stateTextView = (TextView) view
                    .findViewById(R.id.stateTextView);
            ImageView indicatorImageView = (ImageView) view
                    .findViewById(R.id.indicatorImageView);
            // The assessment index uses the same arithmetic as getChildrenCount and getChild, so
            // the title, the state and the children all refer to the same regime.
            titleTextView.setText((mDailyControl.getControlesDiariosValoracionesRegimenes().get(groupPosition - numberAsistencia - (mDailyControl.getIdComDia() != 0 ? 2 : 1))).getRegimen().getNombreReg() + ":");
            stateTextView.setText((mDailyControl.getControlesDiariosValoracionesRegimenes().get(groupPosition - numberAsistencia - (mDailyControl.getIdComDia() != 0 ? 2 : 1))).getValoracion().getNombreVal());
            // The indicator stays hidden unless at least one menu dish matches this regime and
            // dining room, which is the same condition that makes getChildrenCount non-zero.
            indicatorImageView.setVisibility(View.INVISIBLE);
            if (mMenu != null) {
                for (RegimenesPlato menuPlate : mMenu) {
                    if (menuPlate.getIdRegRpl() == (mDailyControl.getControlesDiariosValoracionesRegimenes().get(groupPosition - numberAsistencia - (mDailyControl.getIdComDia() != 0 ? 2 : 1))).getIdRegDvr() && menuPlate.getPlatosComedore().getIdComPco() == mDailyControl.getIdComDia()) {
                        indicatorImageView.setVisibility(View.VISIBLE);
                    }
                }
            }
            // The arrow follows the expansion state that the list passes in: up when the row is
            // expanded, down when it is collapsed.
            if (isExpanded) {
                // Establecemos cerrar si se puede desplegar
                indicatorImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_expandable_up));
            } else {
                // Establecemos expandir si se puede ver lo que hay dentro
                indicatorImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_expandable_down));
            }
            return view;
        } else if (this.getGroupId(groupPosition) == 31) {
            // Las eliminaciones por valoraciones {nombre_eliminacion}: {valoracion_eliminacion}
            View view = mLayoutInflater.inflate(
                    R.layout.layout_group_daily_control_item, parent, false);
            TextView titleTextView = (TextView) view
                    .findViewById(R.id.titleTextView);
            TextView stateTextView = (TextView) view
                    .findViewById(R.id.stateTextView);
            // The removal index skips the assistance and feed rows and then the removals header.
            // Example: 3 + 5 rows before it, groupPosition 9 gives 9 - 3 - 5 - 1 = 0.
            titleTextView.setText((mDailyControl.getControlesDiariosValoracionesEliminaciones().get(groupPosition - numberAsistencia - numberAlimentacion - 1)).getEliminacion().getNombreEli() + ":");
            stateTextView.setText((mDailyControl.getControlesDiariosValoracionesEliminaciones().get(groupPosition - numberAsistencia - numberAlimentacion - 1)).getValoracion().getNombreVal());
            return view;
        } else if (this.getGroupId(groupPosition) == 41) {
            // Las peticiones {nombre_peticion}
            View view = mLayoutInflater.inflate(
                    R.layout.layout_group_daily_control_item, parent, false);
            TextView titleTextView = (TextView) view
                    .findViewById(R.id.titleTextView);
            TextView stateTextView = (TextView) view
                    .findViewById(R.id.stateTextView);
            // Petition rows show only a name, so the state field is removed from the layout rather
            // than left empty.
            stateTextView.setVisibility(View.GONE);
            // The petition index also skips the removal rows, then the petitions header.
            titleTextView.setText((mDailyControl.getControlesDiariosPeticiones().get(groupPosition - numberAsistencia - numberAlimentacion - numberEliminaciones - 1)).getPeticion().getNombrePet());
            return view;
        } else if (this.getGroupId(groupPosition) == ITEM_REMARK_ASSISTANCE
                || this.getGroupId(groupPosition) == ITEM_REMARK_FEED
                || this.getGroupId(groupPosition) == ITEM_REMARK_REMOVAL
                || this.getGroupId(groupPosition) == ITEM_REMARK_PETITIONS
                || this.getGroupId(groupPosition) == ITEM_REMARK_GENERAL) {
            // Observaciones, aprovecharemos el mismo campo de observaciones sin tener en cuenta el item.
            View view = mLayoutInflater.inflate(
                    R.layout.layout_group_daily_control_observation, parent, false);
            TextView observationTextView = (TextView) view
                    .findViewById(R.id.observationTextView);
            // The five remark kinds share one layout. Only the source string differs.
            String remarks = null;
            if (this.getGroupId(groupPosition) == ITEM_REMARK_ASSISTANCE) {
                remarks = mDailyControl.getObservAsistenciaDia();
            } else if (this.getGroupId(groupPosition) == ITEM_REMARK_FEED) {
                remarks = mDailyControl.getObservAlimentacionDia();
            } else if (this.getGroupId(groupPosition) == ITEM_REMARK_REMOVAL) {
                remarks = mDailyControl.getObservEliminacionDia();
            } else if (this.getGroupId(groupPosition) == ITEM_REMARK_PETITIONS) {
                remarks = mDailyControl.getObservacionesPeticionesDia();
            } else if (this.getGroupId(groupPosition) == ITEM_REMARK_GENERAL) {
                remarks = mDailyControl.getObservacionesDia();
            }
            // The label and the remark are joined with a space. The span below then styles just
            // the label prefix, whose length is re-read from the same string resource.
            String remarksInLabel = mContext.getString(R.string.text_remarks)
                    + " " + remarks;
            // Separaremos texto
            Spannable WordtoSpan = new SpannableString(remarksInLabel);

            WordtoSpan.setSpan(new TextAppearanceSpan(mContext,
                            R.style.BlackText), 0,
                    mContext.getString(R.string.text_remarks).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            observationTextView.setText(WordtoSpan, TextView.BufferType.SPANNABLE);
            return view;
        } else {
            // Si no contiene ninguna seccion concreta se devuelve la vista reciclada.
            return convertView;
        }
    }

    /**
     * ChildView para cada plato del régimen desplegado
     */
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // inflating the child layout and setting the plate name
        View childView = mLayoutInflater.inflate(R.layout.layout_child_item, parent,
                false);
        TextView itemTextView = (TextView) childView
                .findViewById(R.id.itemTextView);
        // The cast relies on getChild returning a Plato for regime groups, since only those groups
        // report children. Each dish name is prefixed with a middle dot.
        itemTextView.setText("\u00B7 " + ((Plato) getChild(groupPosition, childPosition)).getTituloPla());
        return childView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Enabling just Meals Regime Section to expand list
        if (groupPosition == REGIMEN_PLATE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Todos los elementos están habilitados (clickables).
     */
    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are unique only within their group, because they are just the child position.
        return childPosition;
    }
}

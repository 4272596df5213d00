/*
 * Flattens diary records into list rows: an optional remarks block (a title row, then each record
 * with non-blank observation text) followed by one header row per task category and that
 * category's distinct tasks. The constructor does all grouping and counting once. getItem walks
 * the same row layout by position, so getCount, getItem and getView agree only while the
 * constructor's lists stay unchanged. getView uses a text row for tasks and remarks, and a header
 * row for titles, categories and positions without an item. With no content it shows three rows,
 * the middle one saying there is no data.
 */
package net.talvotec.senior.relatives.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.io.model.SadCategoria;
import net.talvotec.senior.relatives.io.model.SadRegistro;
import net.talvotec.senior.relatives.io.model.SadRegistrosSadTareas;
import net.talvotec.senior.relatives.io.model.SadTarea;

/**
 * Adapter que permite crear cada una de las notas y tareas de SadRegistro.
 * Si no hay datos, muestra un mensaje NO hay Datos; si los hay, las notas y la categoría + tarea(s).
 */
public class DiarySadAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<SadRegistro> mSadRegistrosList = new ArrayList<>();
    /**
     * Records whose observation is non-empty after trimming, in input order; each becomes one row
     * after the remarks title.
     */
    private List<SadRegistro> mObservList = new ArrayList<>();
    /**
     * Distinct categories in order of first appearance, each holding its tasks with duplicates
     * dropped by task id.
     */
    private List<SadCategoria> mSadCategoriaList = new ArrayList<>();
    /**
     * Content rows: remarks title plus remarks, one header per category, and all tasks; getCount
     * adds one trailing row.
     */
    private int count;

    /**
     * Constructor general
     */
    public DiarySadAdapter(Context context, List<SadRegistro> sadRegistros) {
        mContext = context;
        mSadRegistrosList = sadRegistros;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSadCategoriaList = new ArrayList<>();
        mObservList = new ArrayList<>();
        for (SadRegistro registro : mSadRegistrosList) {
            if (registro.getObservUsuSre() != null && registro.getObservUsuSre().toString().trim().length() > 0) {
                mObservList.add(registro);
            }
            for (SadRegistrosSadTareas sadRegTar : registro.getSadRegistrosSadTareas()) {
                // Find the task's category among those already collected by id, so records sharing
                // a category share one header.
                int position = -1;
                for (SadCategoria sadCategoria : mSadCategoriaList) {
                    if (sadCategoria.getIdSca() == sadRegTar.getSadTarea().getIdScaSta()) {
                        position = mSadCategoriaList.indexOf(sadCategoria);
                        break;
                    }
                }
                boolean taskListed = false;
                // For a known category the task is skipped if one with the same id is already
                // listed, so a task found in several records appears once.
                if (position >= 0) {
                    for (SadTarea sadTarea : mSadCategoriaList.get(position).getTareas()) {
                        if (sadTarea.getIdSta() == sadRegTar.getIdStaSrs()) {
                            taskListed = true;
                            break;
                        }
                    }
                } else {
                    // A newly seen category's own object is stored and its task list emptied, so
                    // it holds only tasks gathered here; its position is then found by indexOf.
                    mSadCategoriaList.add(sadRegTar.getSadTarea().getCategoria());
                    position = mSadCategoriaList.indexOf(sadRegTar.getSadTarea().getCategoria());
                    mSadCategoriaList.get(position).getTareas().clear();
                }
                if (!taskListed) {
                    mSadCategoriaList.get(position).getTareas().add(sadRegTar.getSadTarea());
                }
            }
        }
        count = 0;
        // Example: 2 remarks and one category with 3 tasks give (1 + 2) + 1 + 3 = 7; with no
        // remarks the title row is not counted either.
        count = count + (mObservList.size() > 0 ? (1 + mObservList.size()) : 0)
                + (mSadCategoriaList.size() > 0 ? mSadCategoriaList.size() : 0);
        for (SadCategoria sadCategoria : mSadCategoriaList) {
            count = count + sadCategoria.getTareas().size();
        }
    }

    @Override
    public int getCount() {
        // One extra row follows the content; getItem returns null for it and getView draws a blank
        // header, so count 7 gives 8 rows. With no content 3 rows are reported for the no-data
        // layout.
        return (count > 0) ? (1 + count) : 3;
    }

    @Override
    public Object getItem(int position) {
        if (count > 0) {
            // The remarks title is at position 0 only when at least one remark exists; with none,
            // position 0 falls through to the first category.
            if (position < mObservList.size() && position == 0) {
                return mContext.getString(R.string.title_section_remark);
            } else if (position <= mObservList.size() && position != 0) {
                return mObservList.get(position - 1);
            } else {
                // Categories start right after the remarks block and positionLocal counts each
                // header and its tasks in turn. Example: with 2 remarks, a category with tasks t1
                // and t2 takes positions 3, 4 and 5, and position 6 returns null.
                int positionLocal = mObservList.size() > 0 ? (1 + mObservList.size()) : 0;
                for (SadCategoria sadCategoria : mSadCategoriaList) {
                    if (positionLocal == position) {
                        return sadCategoria;
                    }
                    positionLocal++;
                    for (SadTarea sadTarea : sadCategoria.getTareas()) {
                        if (positionLocal == position) {
                            return sadTarea;
                        }
                        positionLocal++;
                    }
                }
            }
        }
        // Reached for the trailing row, positions past it, and every position when there is no
        // content.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (count > 0) {
            // Only SadTarea and SadRegistro items use the text layout; position 0, titles,
            // categories and null items get a header.
            if (position != 0 && getItem(position) != null && getItem(position).getClass() != String.class
                    && getItem(position).getClass() != SadCategoria.class) {
                TextViewHolder holder;
                // A recycled view is reused only if its tag holds the matching holder, because the
                // adapter reports the default single view type and the list may hand back a view
                // of the other layout.
                if (convertView != null && convertView.getTag() instanceof TextViewHolder) {
                    holder = (TextViewHolder) convertView.getTag();
                } else {
                    convertView = mLayoutInflater.inflate(R.layout.layout_item_text, parent, false);
                    holder = new TextViewHolder();
                    holder.mTextView = (TextView) convertView.findViewById(R.id.info_textView);
                }
                if (getItem(position).getClass() == SadTarea.class) {
                    holder.mTextView.setText(((SadTarea) getItem(position)).getNombreSta());
                } else {
                    holder.mTextView.setText(((SadRegistro) getItem(position)).getObservUsuSre());
                }
                convertView.setTag(holder);
            } else {
                SectionViewHolder holder;
                if (convertView != null && convertView.getTag() instanceof SectionViewHolder) {
                    holder = (SectionViewHolder) convertView.getTag();
                } else {
                    convertView = mLayoutInflater.inflate(R.layout.layout_header, parent, false);
                    holder = new SectionViewHolder();
                    holder.mTitleHeader = (TextView) convertView.findViewById(R.id.title_textView);
                }
                if (getItem(position) != null && getItem(position).getClass() == String.class) {
                    holder.mTitleHeader.setVisibility(View.VISIBLE);
                    holder.mTitleHeader.setText(getItem(position).toString());
                } else if (getItem(position) != null && getItem(position).getClass() == SadCategoria.class) {
                    holder.mTitleHeader.setVisibility(View.VISIBLE);
                    // Category names are upper-cased with the default locale.
                    holder.mTitleHeader.setText(((SadCategoria) getItem(position)).getNombreSca().toUpperCase());
                } else {
                    holder.mTitleHeader.setVisibility(View.VISIBLE);
                    holder.mTitleHeader.setText(" ");
                }
                convertView.setTag(holder);
            }
        } else {
            // No-content layout: position 1 shows the no-data text, with blank headers at
            // positions 0 and 2.
            if (position == 1) {
                TextViewHolder holder;
                if (convertView != null && convertView.getTag() instanceof TextViewHolder) {
                    holder = (TextViewHolder) convertView.getTag();
                } else {
                    convertView = mLayoutInflater.inflate(R.layout.layout_item_text, parent, false);
                    holder = new TextViewHolder();
                    holder.mTextView = (TextView) convertView.findViewById(R.id.info_textView);
                }
                holder.mTextView.setText(mContext.getString(R.string.form_label_nodata));
                convertView.setTag(holder);
            } else {
                SectionViewHolder holder;
                if (convertView != null && convertView.getTag() instanceof SectionViewHolder) {
                    holder = (SectionViewHolder) convertView.getTag();
                } else {
                    convertView = mLayoutInflater.inflate(R.layout.layout_header, parent, false);
                    holder = new SectionViewHolder();
                    holder.mTitleHeader = (TextView) convertView.findViewById(R.id.title_textView);
                }
                holder.mTitleHeader.setVisibility(View.VISIBLE);
                holder.mTitleHeader.setText(" ");
                convertView.setTag(holder);
            }
        }
        return convertView;
    }

    private static class SectionViewHolder {
        TextView mTitleHeader;
    }

    private static class TextViewHolder {
        TextView mTextView;
    }
}

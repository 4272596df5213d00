/*
 * Lists a senior's assessment data and home-care tasks grouped by category as read-only rows. The
 * constructor groups the tasks into sadCategoriaList and precomputes count. getItem turns a row
 * position into a title marker, the senior itself, a category, a task or null, and getView picks a
 * layout from that result and the position. Rows are an assessment title with rating and
 * dependency-grade rows when present, then each category followed by its tasks, then a blank
 * trailing title. With nothing to show, three rows appear, with a no-data message in the middle.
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
import net.talvotec.senior.relatives.io.model.Mayor;
import net.talvotec.senior.relatives.io.model.MayoresSadTareas;
import net.talvotec.senior.relatives.io.model.SadCategoria;
import net.talvotec.senior.relatives.io.model.SadTarea;

public class SeniorSadAdapter extends BaseAdapter {

	/**
	 * Read for the header rows; the constructor also writes each grouped task's periodicity id
	 * into its SadTarea.
	 */
	private Mayor							mSenior;

	/**
	 * Categories in reverse order of first appearance, each holding its tasks in reverse input
	 * order; built once in the constructor.
	 */
	private List<SadCategoria>				sadCategoriaList;
	
	/**
	 * Number of rows with data, fixed at construction; 0 selects the three-row no-data layout.
	 */
	private int count = 0;

	private Context							mContext;
	private LayoutInflater					mLayoutInflater;


	public SeniorSadAdapter(Context context, Mayor senior) {

		mContext = context;
		mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mSenior = senior;
		
		sadCategoriaList = new ArrayList<SadCategoria>();

		// separamos los sad tareas por categorias
		for (MayoresSadTareas sadTarea : mSenior.getMayoresSadTareas()) {

			// lo primero es crear la lista de categorias a partir de las tareas
			if (sadTarea.getIdPerMst() != 0) {
				// Tasks with a periodicity id of 0 are skipped. Categories are matched by
				// getIdSca(); if several matched, the last index would win.
				int posCategoria = -1;
				for (SadCategoria categoria : sadCategoriaList) {
					if (categoria.getIdSca() == sadTarea.getTarea().getCategoria().getIdSca()) {
						posCategoria = sadCategoriaList.indexOf(categoria);
					}
				}

				// A new category goes to the front with its own task list cleared, so it holds
				// only the tasks added below.
				if (posCategoria < 0) {
					sadCategoriaList.add(0, sadTarea.getTarea().getCategoria());
					posCategoria = sadCategoriaList.indexOf(sadTarea.getTarea().getCategoria());
					sadCategoriaList.get(posCategoria).getTareas().clear();
				}

				// The periodicity from the senior's task link is copied onto the SadTarea so
				// getView can read it, and each task is inserted at index 0.
				sadTarea.getTarea().setIdPerSta(sadTarea.getIdPerMst());
				sadCategoriaList.get(posCategoria).getTareas().add(0, sadTarea.getTarea());
			}
		}
		
		// calculamos cuantos items mostrar
		
		count = 0;
		
		// Header block: one row each for rating and dependency grade, plus the assessment title if
		// either exists. Example: a rating with grade 0 gives 2.
		count += (mSenior.getValoracionMay() != null) ? 1 : 0;
		count += (mSenior.getIdGdeMay() > 0) ? 1 : 0;
		count += (count > 0) ? 1 : 0;
		
		// Each category adds one row, plus one row for the trailing blank title. Example: two
		// categories holding 3 and 1 tasks add 3 here and 4 in the loop, so with the header above
		// count is 9.
		count += (sadCategoriaList.size() > 0) ? sadCategoriaList.size() + 1 : 0;		
		
		// contamos el numero de items
		for (SadCategoria categoria : sadCategoriaList) {
			
			count += categoria.getTareas().size();
		}	
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// When count is 0, getItem returns null for every position, so the empty layout below is
		// chosen by position alone.
		if(count > 0){

			// Non-title rows are tasks or the senior object at the rating and grade positions;
			// null items and categories fall to the title branch.
			if (position != 0 && getItem(position) != null && getItem(position).getClass() != SadCategoria.class) {
	
				if (getItem(position) != null && getItem(position).getClass() == SadTarea.class) {
	
					TextValueViewHolder holder = null;
	
					// BaseAdapter's default single view type means convertView may come from any
					// layout, so each branch checks the holder class before reusing it.
					if (convertView != null && convertView.getTag() instanceof TextValueViewHolder)
						holder = (TextValueViewHolder) convertView.getTag();
					else {
						convertView = mLayoutInflater.inflate(R.layout.layout_item_text, parent, false);
						holder = new TextValueViewHolder();
						holder.mTextView = (TextView) convertView.findViewById(R.id.info_textView);
						holder.mValueView = (TextView) convertView.findViewById(R.id.value_textView);
					}
	
					holder.mTextView.setText(((SadTarea) getItem(position)).getNombreSta());
	
					int periodicity = ((SadTarea) getItem(position)).getIdPerSta();
	
					// Periodicity ids 1, 2 and 3 map to the daily, weekly and monthly labels.
					switch (periodicity) {
						case 1:
							holder.mValueView.setText(mContext.getString(R.string.daily_option));
							break;
	
						case 2:
							holder.mValueView.setText(mContext.getString(R.string.weekly_option));
							break;
	
						case 3:
							holder.mValueView.setText(mContext.getString(R.string.monthly_option));
							break;
					}
					
					holder.mValueView.setVisibility(View.VISIBLE);
	
					convertView.setTag(holder);
				} else if (position == 1 && getItem(position) != null 
						&& getItem(position).getClass() == Mayor.class && ((Mayor) getItem(position)).getIdGdeMay() != 0){
	
					// Position 1 shows the grade name whenever the senior has a grade; any other
					// Mayor row shows the rating from getValoracionMay().
					TextViewHolder holder = null;
					
					if (convertView != null && convertView.getTag() instanceof TextViewHolder)
						holder = (TextViewHolder) convertView.getTag();
					else {
						convertView = mLayoutInflater.inflate(R.layout.layout_item_text, parent, false);
						holder = new TextViewHolder();
						holder.mTextView = (TextView) convertView.findViewById(R.id.info_textView);
					}
					
						holder.mTextView.setText( ((Mayor) getItem(position)).getGradoDependencia().getNombreGde());
	
						convertView.setTag(holder);
	
				} else {
	
					TextViewHolder holder = null;
	
					if (convertView != null && convertView.getTag() instanceof TextViewHolder)
						holder = (TextViewHolder) convertView.getTag();
					else {
						convertView = mLayoutInflater.inflate(R.layout.layout_item_text, parent, false);
						holder = new TextViewHolder();
						holder.mTextView = (TextView) convertView.findViewById(R.id.info_textView);
					}
	
					holder.mTextView.setText( ((Mayor) getItem(position)).getValoracionMay());
	
					convertView.setTag(holder);
				}
	
			} else {
	
				// titulo
	
				SectionViewHolder holder = null;
	
				if (convertView != null && convertView.getTag() instanceof SectionViewHolder)
					holder = (SectionViewHolder) convertView.getTag();
				else {
					convertView = mLayoutInflater.inflate(R.layout.layout_header, parent, false);
					holder = new SectionViewHolder();
					holder.mTitleHeader = (TextView) convertView.findViewById(R.id.title_textView);
				}
	
				// Row 0 is the assessment title, or the first category when there is no header block.
				if (position == 0 && !(getItem(position) instanceof SadCategoria)) {
	
					holder.mTitleHeader.setVisibility(View.VISIBLE);
					holder.mTitleHeader.setText(mContext.getString(R.string.title_section_assessment));
				} else {
					// Rows past the last task, where getItem returns null, become the blank
					// trailing title.
					if (getItem(position) != null && getItem(position).getClass() == SadCategoria.class) {
	
						holder.mTitleHeader.setVisibility(View.VISIBLE);
						holder.mTitleHeader.setText(((SadCategoria) getItem(position)).getNombreSca().toUpperCase());
					} else {
						
						holder.mTitleHeader.setVisibility(View.VISIBLE);
						holder.mTitleHeader.setText(" ");
					}
				}
	
				convertView.setTag(holder);
			}	
		}
		else{
			
			// Empty state: the middle of the three rows carries the no-data message, with blank
			// titles around it.
			if(position == 2){ // que no hay datos
				TextViewHolder holder = null;

				if (convertView != null && convertView.getTag() instanceof TextViewHolder)
					holder = (TextViewHolder) convertView.getTag();
				else {
					convertView = mLayoutInflater.inflate(R.layout.layout_item_text, parent, false);
					holder = new TextViewHolder();
					holder.mTextView = (TextView) convertView.findViewById(R.id.info_textView);
				}
				holder.mTextView.setText(mContext.getString(R.string.form_label_nodata));

				convertView.setTag(holder);
			}
			else{
				SectionViewHolder holder = null;

				if (convertView != null && convertView.getTag() instanceof SectionViewHolder)
					holder = (SectionViewHolder) convertView.getTag();
				else {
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

		TextView	mTitleHeader;
	}

	private static class TextViewHolder {

		TextView	mTextView;
	}

	private static class TextValueViewHolder {

		TextView	mTextView;
		TextView	mValueView;
	}

	@Override
	public int getCount() {
		
		if(count <= 0)
			return 3;// en caso de que no tenga datos
		else
			return count;
	}

	@Override
	public Object getItem(int position) {

		if(count > 0){
			
			// Missing header rows are skipped by shifting the position: by 3 when rating and grade
			// are both absent, so row 0 is the first category, or by 1 when one is absent, so rows
			// 0 and 1 both map to the senior and getView draws row 0 as the title.
			if(mSenior.getValoracionMay() == null && mSenior.getIdGdeMay() == 0 )
				position += 3;
			else if(mSenior.getValoracionMay() == null || mSenior.getIdGdeMay() == 0)
				position += 1;
					
			
			if(position == 0)
				return "title";
			else if(position == 1)
				return mSenior;
			else if(position == 2)
				return mSenior;
			else{
				// buscamos en la lista de categorias y tareas
				int pos = 3;
				// Walks categories in list order from slot 3, one slot per category and one per
				// task. Example: category A with 2 tasks and B with 1 put A at 3, its tasks at 4
				// and 5, B at 6 and its task at 7.
				for (SadCategoria categoria : sadCategoriaList) {
					if(pos == position)
						return categoria;
					else{
						pos++;
						for (SadTarea tarea : categoria.getTareas()) {
							if(pos == position)
								return tarea;
							else
								pos++;
						}
					}
				}
			}
		}
		
		// Positions past the last task, and every position when count is 0, give null.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

}

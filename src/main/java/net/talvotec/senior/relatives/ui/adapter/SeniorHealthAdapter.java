/*
 * Feeds an adapter view with a senior's daily-control form. Its rows are a feed title, a
 * dining-room spinner, two editable observation fields, a medication title with an add button, one
 * row per medication (or a no-medication row) and a trailing blank title. getCount, getItem,
 * getItemViewType and getView each first map the list position to an original position, adding two
 * when the current nursery home's getIdEmpCen() is 3, so the feed title and spinner rows drop out;
 * all four must keep that same mapping. Spinner and text edits are written straight back into
 * mSenior, and setEnabledControls toggles every editable control by rebinding.
 */
package net.talvotec.senior.relatives.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.TalvotecSeniorContext;
import net.talvotec.senior.relatives.io.model.Comedor;
import net.talvotec.senior.relatives.io.model.Mayor;
import net.talvotec.senior.relatives.io.model.MedicacionMayores;

public class SeniorHealthAdapter extends BaseAdapter {

	/**
	 * Model shown and edited by the rows; the spinner listener and the text watchers change it in
	 * place, so callers read the user's edits back from this object.
	 */
	public Mayor					mSenior;

	/**
	 * Character cap for each observation field, applied through an InputFilter.LengthFilter.
	 */
	private final static int		MAX_LENGHT_BIG = 800;
	
	/**
	 * Attached to the add button on the medication title row, and only while controls are enabled.
	 */
	private View.OnClickListener	mButtonClickListener;

	private SeniorHealthSpinnerListener mSpinnerListener;

	private Context					mContext;
	private LayoutInflater			mLayoutInflater;
	
	/**
	 * Read on every bind; change it through setEnabledControls so that visible rows are redrawn.
	 */
	private boolean					enabled = true;


	/**
	 * Callback for dining-room changes; the argument is the index in
	 * TalvotecSeniorContext.getComedores(), not the comedor id.
	 */
	public interface SeniorHealthSpinnerListener {

		public void onSpinnerChange(int number);

	}

	public SeniorHealthAdapter(Context context, Mayor senior, View.OnClickListener buttonClickListener, SeniorHealthSpinnerListener spinnerLister) {

		mContext = context;
		// The inflater is fetched once from the given context and reused for every row.
		mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mSenior = senior;
		mButtonClickListener = buttonClickListener;
		mSpinnerListener = spinnerLister;
	}

	/**
	 * Rows that are not medication, placeholder or spinner return a type per original position
	 * (20+ for text, 40+ for titles; the trailing title after the medications is 46 whatever their
	 * number), so each fixed row recycles only views of its own kind. Every value must stay below
	 * getViewTypeCount().
	 */
	@Override
	public int getItemViewType(int position) {
		
		int originalPosition = position;
		
		// si es una residencia no se muestra el comedor y ordenamos la lista
		if(TalvotecSeniorContext.getNurseryHome().getIdEmpCen() == 3){
			// In a residence, position 0 becomes original 2, the observation title, and so on down
			// the list.
			originalPosition = position+2;
		}
		
		// Medications get type 0 when enabled and 1 when not, so calling setEnabledControls
		// changes their view type.
		if (getItem(position).getClass() == MedicacionMayores.class) {
			// la medicacion que no es editable
			if (!enabled)
				return 1;
			else
				return 0;
		} else if (getItem(position).equals("nomedication"))
			return 2;
		else if (getItem(position).equals("spinner"))
			return 3;
		else if (getItem(position).equals("text"))
			return originalPosition+20;
		else
			return Math.min(originalPosition, 6)+40;
	}

	@Override
	public int getViewTypeCount() {
		// Must exceed the largest type from getItemViewType: the trailing title row's 46.
		return 60;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		int originalPosition = position;
		
		// si es una residencia no se muestra el comedor y ordenamos la lista
		if(TalvotecSeniorContext.getNurseryHome().getIdEmpCen() == 3){
			originalPosition = position+2;
		}

		// Original position 1 is the dining-room spinner; it never occurs in a residence, where
		// positions start at original 2.
		if (originalPosition == 1) {

			SpinnerViewHolder holder = null;

			// The holder class on the tag decides reuse; any other recycled view is dropped and
			// the spinner layout is inflated again.
			if (convertView != null && convertView.getTag() instanceof SpinnerViewHolder)
				holder = (SpinnerViewHolder) convertView.getTag();
			else {
				convertView = mLayoutInflater.inflate(R.layout.layout_group_daily_control_type_lunch, parent, false);
				holder = new SpinnerViewHolder();
				holder.mSpinner = (Spinner) convertView.findViewById(R.id.spinner);
			}

			// inicializo el spinner

			List<String> comedores = new ArrayList<String>();
			
			// Entries follow the order of TalvotecSeniorContext.getComedores(), so an entry's
			// index matches the index used in onItemSelected; a null or empty list leaves the
			// spinner empty.
			if(TalvotecSeniorContext.getComedores() != null && TalvotecSeniorContext.getComedores().size() > 0){
				for (Comedor comedor : TalvotecSeniorContext.getComedores())
					comedores.add(comedor.getNombreCom());
			}

			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item,
					comedores);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			holder.mSpinner.setAdapter(dataAdapter);

			// Preselects the comedor whose id equals getIdComMay(); an id of 0 keeps the new
			// adapter's first entry. Example: comedores with ids 4 and 9 and getIdComMay() 9
			// select index 1.
			if (mSenior.getIdComMay() != 0 && TalvotecSeniorContext.getComedores() != null && TalvotecSeniorContext.getComedores().size() > 0) {
				for (Comedor comedor : TalvotecSeniorContext.getComedores()) {
					if (comedor.getIdCom() == mSenior.getIdComMay())
						holder.mSpinner.setSelection(TalvotecSeniorContext.getComedores().indexOf(comedor));
				}
			}

			// A new listener is set on each bind, replacing the one on a recycled spinner.
			holder.mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

					// The spinner index is mapped to the id of the comedor at that index. Comparing
					// first stops the initial setSelection callback from firing the listener and
					// redrawing in a loop.
					int idCom = TalvotecSeniorContext.getComedores().get(pos).getIdCom();
					if (idCom != mSenior.getIdComMay()) {
						// The callback receives the index before mSenior is updated;
						// notifyDataSetChanged then rebinds every row with the new id.
						mSpinnerListener.onSpinnerChange(pos);
						mSenior.setIdComMay(idCom);
						notifyDataSetChanged();
					}

				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {}

			});

			holder.mSpinner.setEnabled(enabled);
			
			convertView.setTag(holder);

		} else {

			// Original position 6 is the first medication when there are any, otherwise the
			// no-medication row; both use the plain text layout.
			if (getItem(position).getClass() == MedicacionMayores.class || originalPosition == 6) {
				// si es un medicamento o el "no hay medicamentos"

				ItemViewHolder holder = null;

				if (convertView != null && convertView.getTag() instanceof ItemViewHolder)
					holder = (ItemViewHolder) convertView.getTag();
				else {
					convertView = mLayoutInflater.inflate(R.layout.layout_item_text, parent, false);
					holder = new ItemViewHolder();
					holder.mNameTextView = (TextView) convertView.findViewById(R.id.info_textView);
				}

				if (getItem(position).getClass() == MedicacionMayores.class) {

					MedicacionMayores medicamento = (MedicacionMayores) getItem(position);

					holder.mNameTextView.setText(medicamento.getNombreMedic().trim());

				} else { // no hay medicaciones
					holder.mNameTextView.setText(mContext.getString(R.string.form_label_no_medications));
				}

				convertView.setTag(holder);

			}
			else if (originalPosition == 3 || originalPosition == 4) {

				// para la observacion general y la medica

				EditViewHolder holder = null;

				if (convertView != null && convertView.getTag() instanceof EditViewHolder)
					holder = (EditViewHolder) convertView.getTag();
				else {
					convertView = mLayoutInflater.inflate(R.layout.layout_item_edittext, parent, false);
					holder = new EditViewHolder();
					holder.mEditText = (EditText) convertView.findViewById(R.id.editText);
				}

				// setText runs before this bind's watcher is attached, so filling the field from
				// the model does not trigger that watcher.
				if (originalPosition == 3) {

					holder.mEditText.setEnabled(enabled);
					holder.mEditText.setHint(mContext.getString(R.string.hint_observationgeneral));
					holder.mEditText.setText(mSenior.getObservacionesMay());
					// setFilters replaces any filters from an earlier bind rather than adding to
					// them.
					holder.mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_LENGHT_BIG) });
					holder.mEditText.addTextChangedListener(new TextWatcher() {
	
						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
	
							// Each change stores the trimmed text, so trailing spaces typed by the
							// user are not kept in the model.
							mSenior.setObservacionesMay(s.toString().trim());
						}
	
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	
						@Override
						public void afterTextChanged(Editable s) {}
					});

				} else if (originalPosition == 4) {

					holder.mEditText.setEnabled(enabled);
					holder.mEditText.setHint(mContext.getString(R.string.hint_observationmedical));
					holder.mEditText.setText(mSenior.getObservMedicasMay());
					holder.mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_LENGHT_BIG) });
					holder.mEditText.addTextChangedListener(new TextWatcher() {
	
						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
	
							// Medical observations are stored trimmed in mSenior in the same way.
							mSenior.setObservMedicasMay(s.toString().trim());
						}
	
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	
						@Override
						public void afterTextChanged(Editable s) {}
					});
				}

				convertView.setTag(holder);
				
			} 
			else {
				// otros titulos

				SectionViewHolder holder = null;

				if (convertView != null && convertView.getTag() instanceof SectionViewHolder)
					holder = (SectionViewHolder) convertView.getTag();
				else {
					convertView = mLayoutInflater.inflate(R.layout.layout_header, parent, false);
					holder = new SectionViewHolder();
					holder.mTitleHeader = (TextView) convertView.findViewById(R.id.title_textView);
					holder.mImageHeader = (ImageButton) convertView.findViewById(R.id.title_imageButton);
				}

				if (originalPosition == 0) {
					// titulo de alimentacion
					holder.mTitleHeader.setVisibility(View.VISIBLE);
					holder.mTitleHeader.setText(mContext.getString(R.string.title_section_feed));
				} 
				else if (originalPosition == 2) {
					// titulo de observacion general
					holder.mTitleHeader.setVisibility(View.VISIBLE);
					holder.mTitleHeader.setText(mContext.getString(R.string.title_section_remark));
				} 
				else if (originalPosition == 5) {
					// titulo de medicaciones
					holder.mTitleHeader.setVisibility(View.VISIBLE);
					holder.mTitleHeader.setText(mContext.getString(R.string.title_section_medicationhabitual));

					// When disabled the add button is hidden, also on a recycled header.
					if (enabled) {
						holder.mImageHeader.setVisibility(View.VISIBLE);
						holder.mImageHeader.setOnClickListener(mButtonClickListener);
						holder.mImageHeader.setImageResource(R.drawable.button_add_med_selector);
					} 
					else
						holder.mImageHeader.setVisibility(View.GONE);
				}
				else {
					// otros titulos
					holder.mTitleHeader.setVisibility(View.VISIBLE);
					// The row after the last medication or the no-medication row gets a single
					// space as its title.
					holder.mTitleHeader.setText(" ");
				}

				convertView.setTag(holder);
			}
		}

		return convertView;
	}

	/**
	 * Holds the header's title and add button; the button is only configured for original position
	 * 5.
	 */
	private static class SectionViewHolder {

		TextView	mTitleHeader;
		ImageButton	mImageHeader;
	}

	private static class SpinnerViewHolder {

		Spinner	mSpinner;
	}

	/**
	 * mEditText is typed as TextView but holds the EditText from the edit layout; only TextView
	 * methods are called on it.
	 */
	private static class EditViewHolder {

		TextView	mEditText;
	}

	private static class ItemViewHolder {

		TextView	mNameTextView;
	}

	@Override
	public int getCount() {
		
		// si es una residencia no se muestra el comedor y ordenamos la lista
		if(TalvotecSeniorContext.getNurseryHome().getIdEmpCen() == 3){
			// Row count is the fixed rows plus one per medication: the list size plus 7 normally
			// (3 medications give 10 rows, original 0 to 9), or plus 5 in a residence, which skips
			// two rows. With no medications the no-medication row fills one slot, giving 8 or 6.
			if (mSenior != null && mSenior.getMedicacion_Mayores() != null && mSenior.getMedicacion_Mayores().size() > 0)
				return mSenior.getMedicacion_Mayores().size()+5;
			else
				return 6;
		}
		else{
			if (mSenior != null && mSenior.getMedicacion_Mayores() != null && mSenior.getMedicacion_Mayores().size() > 0)
				return mSenior.getMedicacion_Mayores().size()+7;
			else
				return 8;
		}
	}

	/**
	 * Returns the MedicacionMayores for medication rows and a marker string (spinner,
	 * nomedication, text or title) for the others; getItemViewType branches on these. Example:
	 * three medications outside a residence sit at positions 6 to 8, and position 9 yields title.
	 */
	@Override
	public Object getItem(int position) {
		
		int originalPosition = position;
		
		// si es una residencia no se muestra el comedor y ordenamos la lista
		if(TalvotecSeniorContext.getNurseryHome().getIdEmpCen() == 3){
			originalPosition = position+2;
		}
		
		// Medications occupy original positions 6 to size+5. With an empty or null list this range
		// is empty, so position 6 falls through to "nomedication".
		if(originalPosition > 5 && mSenior.getMedicacion_Mayores() != null && originalPosition <= mSenior.getMedicacion_Mayores().size() +5)
			return mSenior.getMedicacion_Mayores().get(originalPosition-6);
		else if (originalPosition == 1)
			return "spinner";
		else if (originalPosition == 6)
			return "nomedication";
		else if (originalPosition == 3 || originalPosition == 4)
			return "text";
		else
			return "title";
	}

	@Override
	public long getItemId(int position) {

		// Ids are plain positions, so they shift when the medication list changes.
		return position;
	}

	/**
	 * Stores the flag and calls notifyDataSetChanged so every visible row is rebound: spinner,
	 * observation fields and add button follow the flag, and medication rows switch between view
	 * types 0 and 1.
	 */
	public void setEnabledControls(boolean enabled) {
		
		this.enabled = enabled;
		
		notifyDataSetChanged();
	}
}

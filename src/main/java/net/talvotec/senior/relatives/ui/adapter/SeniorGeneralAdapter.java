/*
 * Shows a senior's details as a flat run of expandable-list groups with no children. A relatives
 * header and one row per relative come first, then a referents header and one row per referent;
 * each section appears only when its list is non-empty. A module header and a module row follow
 * and are always present. getGroupCount sizes the run, getGroupId maps a position to one of the
 * section type constants, and getGroupView inflates a header or item layout from that type. It
 * indexes into the senior's lists by offsetting the position past the earlier sections.
 */
package net.talvotec.senior.relatives.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.io.model.Mayor;

/**
 * Class that populates the details of a Senior
 */
public class SeniorGeneralAdapter extends BaseExpandableListAdapter {

    /**
     * Returned by getGroupId for a position past the module row; getGroupView has no branch for
     * this value.
     */
    private static final long GROUP_NONE = 10;
    /**
     * Type codes returned by getGroupId: even values are section headers and odd values are the
     * rows beneath them.
     */
    private static final long GROUP_HEADER_FAM = 0;
    private static final long GROUP_ITEM_FAM = 1;
    private static final long GROUP_HEADER_TRA = 2;
    private static final long GROUP_ITEM_TRA = 3;
    private static final long GROUP_HEADER_MOD = 4;
    private static final long GROUP_ITEM_MOD = 5;

    private LayoutInflater mLayoutInflater;
    private Context mContext;

    /**
     * May be null; counts and ids then treat every list as empty.
     */
    private Mayor mSenior;


    /**
     * Constructor
     *
     * @param context the current context
     * @param senior  session of the senior's data
     */
    public SeniorGeneralAdapter(Context context, Mayor senior) {
        this.mContext = context;
        this.mSenior = senior;
        mLayoutInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getGroupCount() {

        // Each non-empty list adds its size plus one for its header, so 2 relatives and 1 referent
        // give 3 + 2, plus 2 below, for 7 groups.
        int tot = 0;

        if (mSenior != null && mSenior.getMayoresFamiliare() != null && mSenior.getMayoresFamiliare().size() > 0) {
            tot += mSenior.getMayoresFamiliare().size() + 1;
        }

        if (mSenior != null && mSenior.getTrabajadoresMayores() != null && mSenior.getTrabajadoresMayores().size() > 0) {
            tot += mSenior.getTrabajadoresMayores().size() + 1;
        }

        // The module header and module row are always counted, so the total is at least 2; a null
        // senior gives exactly 2.
        tot += 2;

        return tot;
    }

    @Override
    public Object getGroup(int groupPosition) {

        return groupPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {

        // Layout example with 2 relatives and 1 referent, 7 groups in all: 0 is the relatives
        // header, 1 and 2 are relatives, 3 is the referents header, 4 is the referent, 5 is the
        // module header and 6 is the module row.
        // A missing senior or list counts as an empty section, as in getGroupCount.
        int fam = mSenior != null && mSenior.getMayoresFamiliare() != null ? mSenior.getMayoresFamiliare().size() : 0;
        int tra = mSenior != null && mSenior.getTrabajadoresMayores() != null ? mSenior.getTrabajadoresMayores().size() : 0;
        // getGroupCount never returns less than 2, so this test always passes.
        if (getGroupCount() > 1) {

            // The checks run in section order, and each bound is the number of rows in the earlier
            // sections. With no relatives and 2 referents, 0 is the referents header, 1 and 2 are
            // referents, 3 is the module header and 4 is the module row. With both lists empty,
            // position 0 falls through to the module header and position 1 to the module row.
            if (groupPosition == 0 && fam > 0) {
                return GROUP_HEADER_FAM;
            }

            if (groupPosition <= fam && fam != 0) {
                return GROUP_ITEM_FAM;
            }

            if (groupPosition == (fam != 0 ? fam + 1 : 0) && tra != 0) {
                return GROUP_HEADER_TRA;
            }

            if (groupPosition <= (fam != 0 ? fam + 1 : 0) + tra && tra != 0) {
                return GROUP_ITEM_TRA;
            }

            // The module header sits right after every relatives and referents row, including both
            // headers.
            if (groupPosition == (fam != 0 ? fam + 1 : 0) + (tra != 0 ? tra + 1 : 0)) {
                return GROUP_HEADER_MOD;
            }

            if (groupPosition <= ((fam != 0 ? fam + 1 : 0) + (tra != 0 ? tra + 1 : 0)) + 1) {
                return GROUP_ITEM_MOD;
            }
        }

        return GROUP_NONE;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // Each getGroupId call recomputes the counts, and every branch inflates a new view rather
        // than reusing convertView.
        if (getGroupId(groupPosition) == GROUP_HEADER_FAM || getGroupId(groupPosition) == GROUP_HEADER_TRA || getGroupId(groupPosition) == GROUP_HEADER_MOD) {

            convertView = mLayoutInflater.inflate(R.layout.layout_header, parent, false);
            TextView textView = (TextView) convertView.findViewById(R.id.title_textView);
            textView.setVisibility(View.VISIBLE);

            if (getGroupId(groupPosition) == GROUP_HEADER_FAM) {

                textView.setText(mContext.getString(R.string.title_section_relatives));

            } else if (getGroupId(groupPosition) == GROUP_HEADER_TRA) {

                textView.setText(mContext.getString(R.string.title_section_referents));

            } else if (getGroupId(groupPosition) == GROUP_HEADER_MOD) {

                textView.setText(mContext.getString(R.string.title_section_module));
            }


        } else if (getGroupId(groupPosition) == GROUP_ITEM_FAM) {

            convertView = mLayoutInflater.inflate(R.layout.layout_group_senior_item, parent, false);

            TextView nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);

            TextView roomTextView = (TextView) convertView.findViewById(R.id.roomTextView);
            // Relative and referent rows hide the room line, which only the module row uses.
            roomTextView.setVisibility(View.GONE);
            // Relatives start at position 1, after their header, so the position minus 1 indexes
            // the list. mSenior is non-null here because this type is produced only for a
            // non-empty relatives list.
            nameTextView.setText(mSenior.getMayoresFamiliare().get(groupPosition - 1).getFamiliar().getNombreCompletoFam());

        } else if (getGroupId(groupPosition) == GROUP_ITEM_TRA) {

            convertView = mLayoutInflater.inflate(R.layout.layout_group_senior_item, parent, false);

            TextView nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);

            TextView roomTextView = (TextView) convertView.findViewById(R.id.roomTextView);
            roomTextView.setVisibility(View.GONE);

            // Subtracts the rows before the first referent: the relatives header, the relatives
            // and the referents header (fam + 2), or only the referents header (1). With 2
            // relatives, position 4 maps to index 0.
            int pos = groupPosition - (mSenior.getMayoresFamiliare() != null && mSenior.getMayoresFamiliare().size() != 0 ? mSenior.getMayoresFamiliare().size() + 2 : 1);

            nameTextView.setText(mSenior.getTrabajadoresMayores().get(pos).getTrabajador().getNombreCompletoTra());

        } else if (getGroupId(groupPosition) == GROUP_ITEM_MOD) {

            convertView = mLayoutInflater.inflate(R.layout.layout_group_senior_item, parent, false);

            TextView nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);
            TextView roomTextView = (TextView) convertView.findViewById(R.id.roomTextView);

            // Only the first module is shown; when there is none, the name view keeps the text
            // from its layout.
            if (mSenior != null && mSenior.getMayoresModulos() != null && mSenior.getMayoresModulos().size() > 0) {
                nameTextView.setText(mSenior.getMayoresModulos().get(0).getModulo().getNombreMod());
            }

            // The room line appears, prefixed by the form label, only when the first module has a
            // habitacion; otherwise the room view keeps the visibility its layout sets.
            if (mSenior != null && mSenior.getMayoresModulos() != null && mSenior.getMayoresModulos().size() > 0
                    && mSenior.getMayoresModulos().get(0).getModulo().getHabitacion() != null) {

                roomTextView.setVisibility(View.VISIBLE);
                roomTextView.setText(mContext.getString(R.string.form_label_habitacion) + " " + mSenior.getMayoresModulos().get(0).getModulo().getHabitacion().getNombreHab());
            }

        }

        return convertView;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // No group has children, so expanding a group adds no rows and the child methods have
        // nothing to supply.
        return 0;
    }
}

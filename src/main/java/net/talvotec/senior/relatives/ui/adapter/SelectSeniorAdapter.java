/*
 * Feeds a list view from a mixed list in which String entries become section headers and Mayor
 * entries become senior rows with a name and a thumbnail, plus one trailing blank header row.
 * getCount and getItem read the constructor's list directly instead of the ArrayAdapter's own
 * storage. getView then picks a layout from the type and value that getItem returns. When the list
 * is null or empty, three rows are produced: a blank header, a row showing the text from
 * setMessage, and another blank header.
 */
package net.talvotec.senior.relatives.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.io.model.Mayor;
import net.talvotec.senior.relatives.io.requestmanager.RequestManager;
import net.talvotec.senior.relatives.toolbox.HttpUtils;
import net.talvotec.senior.relatives.ui.view.CircleImageView;

/**
 * Class that populates the list of Senior
 */
public class SelectSeniorAdapter extends ArrayAdapter<Object> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;

    private List<Object> mObjectList;
    /**
     * Text of the placeholder row; it is read on each getView of that row, so a change shows on
     * the next redraw.
     */
    private String mMessage = "";

    /**
     * Constructor
     *
     * @param context    the current context
     * @param objectList the list of senior
     */
    public SelectSeniorAdapter(Context context, List<Object> objectList) {
        // The list is not passed to the superclass, so the superclass storage stays empty;
        // getCount and getItem are overridden to use mObjectList instead.
        super(context, android.R.layout.simple_list_item_1);
        this.mContext = context;
        this.mLayoutInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mObjectList = objectList;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Any String other than the "empty" marker is a header, including the " " that getItem
        // returns for blank rows; trimming that " " leaves the header with no visible text.
        if (getItem(position).getClass() == String.class && !getItem(position).equals("empty")) {

            SectionViewHolder sectionViewHolder;

            // The tag check keeps a recycled senior row from being reused as a header, since the
            // two layouts differ.
            if (convertView != null && convertView.getTag() instanceof SectionViewHolder) {
                sectionViewHolder = (SectionViewHolder) convertView.getTag();
            } else {
                // create the view and set the tag
                convertView = mLayoutInflater.inflate(R.layout.layout_header, parent, false);
                sectionViewHolder = new SectionViewHolder();
                sectionViewHolder.mTextView = (TextView) convertView.findViewById(R.id.title_textView);

                convertView.setTag(sectionViewHolder);
            }

            sectionViewHolder.mTextView.setVisibility(View.VISIBLE);
            sectionViewHolder.mTextView.setText(((String) getItem(position)).toUpperCase(Locale.getDefault()).trim());
        } else if (getItem(position).getClass() == String.class) { //empty

            // This row is inflated fresh each time and gets no tag, so if it is later recycled it
            // fails both instanceof checks and a new layout is inflated.
            convertView = mLayoutInflater.inflate(R.layout.layout_item_text, parent, false);
            TextView infoTextView = (TextView) convertView.findViewById(R.id.info_textView);
            infoTextView.setText(mMessage);

        } else {

            ItemViewHolder itemViewHolder;

            if (convertView != null && convertView.getTag() instanceof ItemViewHolder) {

                itemViewHolder = (ItemViewHolder) convertView.getTag();

            } else {

                // create the view and set the tag
                convertView = mLayoutInflater.inflate(R.layout.layout_item_children, parent, false);
                itemViewHolder = new ItemViewHolder();
                itemViewHolder.mThumbnailImageView = (CircleImageView) convertView.findViewById(R.id.children_thumbnail);
                itemViewHolder.mNameTextView = (TextView) convertView.findViewById(R.id.name_textView);
                itemViewHolder.mGradeTextView = (TextView) convertView.findViewById(R.id.grade_textView);
                itemViewHolder.mGroupTextView = (TextView) convertView.findViewById(R.id.group_textView);

            }

            // Every item that is not a String is treated as a Mayor.
            Mayor senior = ((Mayor) getItem(position));
            itemViewHolder.mNameTextView.setText(senior.getNombreCompletoMay().trim());
            // Default and error images both come from the senior's default image, so the same
            // picture shows while the URL loads and if loading fails.
            itemViewHolder.mThumbnailImageView.setDefaultImageResId(senior.getImageDefault());
            itemViewHolder.mThumbnailImageView.setErrorImageResId(senior.getImageDefault());

            // The image path is encoded by HttpUtils, then loaded through the image loader that
            // RequestManager supplies.
            itemViewHolder.mThumbnailImageView.setImageUrl(HttpUtils.encodePathUrl(senior.getImagenMay()), RequestManager.getInstance().doRequest().getImageLoader());

            // The tag is set on every bind, including reused views, so the next recycle of this
            // view takes the holder path.
            convertView.setTag(itemViewHolder);

        }

        return convertView;
    }

    @Override
    public int getCount() {
        // Adds one extra row beyond the list: 4 seniors give 5 rows, and position 4 is the
        // trailing blank header.
        if (this.mObjectList != null && this.mObjectList.size() > 0) {
            return (this.mObjectList.size() + 1);
        }

        // A null or empty list yields three rows: a blank header, the message row and a blank
        // header.
        return 3;
    }

    @Override
    public Object getItem(int position) {

        // For an empty list the count is 3, so positions 0 and 2 give " " and position 1 gives
        // "empty". With 4 items, position 4 fails the size check and equals getCount() - 1, so it
        // gives " ".
        if (this.mObjectList != null && this.mObjectList.size() > 0 && position < this.mObjectList.size()) {
            return this.mObjectList.get(position);
        } else if (position != 0 && position != getCount() - 1) {
            return "empty";
        }
        return " ";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    /**
     * ViewHolder class for Section.
     */
    private static class SectionViewHolder {

        TextView mTextView;

    }

    /**
     * ViewHolder class for Item.
     */
    private static class ItemViewHolder {

        CircleImageView mThumbnailImageView;
        TextView mNameTextView;
        TextView mGradeTextView;
        TextView mGroupTextView;

    }

}

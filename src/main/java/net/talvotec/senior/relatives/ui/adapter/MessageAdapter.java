/*
 * Binds chat messages to rows of two layouts, chosen per position by getItemViewType: messages
 * with a non-zero getIdFamMen() shown with the Familiar's data, and the rest shown with the
 * Trabajador's data. getView inflates or reuses a row according to the holder's saved type. It
 * then fills the text, a timestamp whose format depends on the message's age, an optional attached
 * image that opens full screen on tap, and an avatar. The avatar has two layers: the author's
 * initials rendered into a bitmap as background, and a remote photo loaded over it with a
 * transparent placeholder, so the initials stay visible unless the photo loads.
 */
package net.talvotec.senior.relatives.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.io.model.Message;
import net.talvotec.senior.relatives.io.requestmanager.RequestManager;
import net.talvotec.senior.relatives.toolbox.HttpUtils;
import net.talvotec.senior.relatives.ui.FullScreenViewActivity;
import net.talvotec.senior.relatives.ui.view.CircleImageView;

/**
 * Adapter que permite crear el listado de los mensajes
 */
public class MessageAdapter extends ArrayAdapter<Message> {
    /**
     * View type values must lie in 0 to getViewTypeCount() - 1, which the count of 2 covers.
     */
    private static final int RECEIVED = 1;
    private static final int SENT = 0;
    private List<Message> mMessages;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Constructor general
     */
    public MessageAdapter(Context context, List<Message> messages) {
        super(context, 0, messages);
        mMessages = messages;
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A position beyond the list also yields RECEIVED.
        return (mMessages.size() > position && getItem(position).getIdFamMen() != 0) ? SENT : RECEIVED;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String urlImage = null;
        ItemViewHolder holder = new ItemViewHolder();
        // A recycled row is reused only when its saved type matches this position's type, because
        // the two layouts differ. The cast assumes every recycled view carries an ItemViewHolder,
        // which the setTag at the end of getView provides.
        if (convertView != null && ((ItemViewHolder) convertView.getTag()).type == getItemViewType(position)) {
            // Get view holder for re-use
            holder = (ItemViewHolder) convertView.getTag();
        } else {
            // For "sent" message...
            switch (getItemViewType(position)) {
                case SENT:
                    convertView = mLayoutInflater.inflate(R.layout.layout_item_message_sent, parent, false);
                    break;
                // For "received" message...
                case RECEIVED:
                default:
                    convertView = mLayoutInflater.inflate(R.layout.layout_item_message_received, parent, false);
            }
            holder.mMessageTextView = (TextView) convertView.findViewById(R.id.message_TextView);
            holder.mTimeTextView = (TextView) convertView.findViewById(R.id.time_TextView);
            holder.mAuthorTextView = (TextView) convertView.findViewById(R.id.author_TextView);
            holder.mAuthorImageView = (CircleImageView) convertView.findViewById(R.id.user_imageView);
            holder.mImageView = (NetworkImageView) convertView.findViewById(R.id.image_imageView);
            // Save view type
            holder.type = getItemViewType(position);
        }
        // Rows are bound only for in-range positions whose item's class is exactly Message.
        if (mMessages.size() > position && getItem(position).getClass() == Message.class) {
            Message message = getItem(position);
            if (message.getTextoMen() == null || message.getTextoMen().trim().isEmpty()) {
                // Hide message text...
                holder.mMessageTextView.setVisibility(View.GONE);
            } else {
                holder.mMessageTextView.setText(message.getTextoMen());
                holder.mMessageTextView.setVisibility(View.VISIBLE);
            }
            // Off-screen TextView used only to paint initials; it copies the avatar's layout
            // params so its size matches.
            TextView textView = new TextView(mContext);
            textView.setLayoutParams(holder.mAuthorImageView.getLayoutParams());
            textView.setTextColor(mContext.getResources().getColor(R.color.gray));
            textView.setTextSize(mContext.getResources().getDimension(R.dimen.text_tab));
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, 15, 0, 0);
            textView.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
            switch (holder.type) {
                case SENT:
                    // Hide author...
                    holder.mAuthorTextView.setVisibility(View.GONE);
                    urlImage = message.getFamiliar().getImagenFam();
                    // Initials are shown only when the name and both surnames are non-empty: their
                    // first letters, upper-cased in the default locale.
                    if (!TextUtils.isEmpty(message.getFamiliar().getNombreFam()) && !TextUtils.isEmpty(message.getFamiliar().getApellido1fam()) && !TextUtils.isEmpty(message.getFamiliar().getApellido2fam())) {
                        textView.setText(String.valueOf(message.getFamiliar().getNombreFam().charAt(0)).toUpperCase(Locale.getDefault()) +
                                String.valueOf(message.getFamiliar().getApellido1fam().charAt(0)).toUpperCase(Locale.getDefault()) +
                                String.valueOf(message.getFamiliar().getApellido2fam().charAt(0)).toUpperCase(Locale.getDefault()));
                    }
                    break;
                case RECEIVED:
                    // Show author name...
                    holder.mAuthorTextView.setText(message.getTrabajador().getNombreCompletoTra());
                    urlImage = message.getTrabajador().getImagenTra();
                    // Same rule as for SENT, applied to the Trabajador: names "ana", "lopez",
                    // "ruiz" give "ALR"; if any is empty the TextView keeps no text and the avatar
                    // background is blank.
                    if (!TextUtils.isEmpty(message.getTrabajador().getNombreTra()) && !TextUtils.isEmpty(message.getTrabajador().getApellido1tra()) && !TextUtils.isEmpty(message.getTrabajador().getApellido2tra())) {
                        textView.setText(String.valueOf(message.getTrabajador().getNombreTra().charAt(0)).toUpperCase(Locale.getDefault()) +
                                String.valueOf(message.getTrabajador().getApellido1tra().charAt(0)).toUpperCase(Locale.getDefault()) +
                                String.valueOf(message.getTrabajador().getApellido2tra().charAt(0)).toUpperCase(Locale.getDefault()));
                    }
                    break;
            }
            // Bitmap.createBitmap needs positive sizes, so the avatar's layout width and height
            // must be fixed pixel values, not MATCH_PARENT or WRAP_CONTENT, which are negative.
            Bitmap bitmap = Bitmap.createBitmap(holder.mAuthorImageView.getLayoutParams().width, holder.mAuthorImageView.getLayoutParams().height, Bitmap.Config.ARGB_8888);
            // The TextView is never attached to a window, so it is laid out by hand to the bitmap
            // size before drawing.
            textView.layout(0, 0, holder.mAuthorImageView.getLayoutParams().width, holder.mAuthorImageView.getLayoutParams().height);
            Canvas canvas = new Canvas(bitmap);
            textView.draw(canvas);
            // setBackground exists from API 16; older versions use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.mAuthorImageView.setBackground(new BitmapDrawable(mContext.getResources(), bitmap));
            } else {
                holder.mAuthorImageView.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), bitmap));
            }
            // urlImage is the author image path chosen in the switch above, encoded before
            // loading.
            holder.mAuthorImageView.setImageUrl(HttpUtils.encodePathUrl(urlImage), RequestManager.getInstance().doRequest().getImageLoader());
            // Set default anc error image for volley
            holder.mAuthorImageView.setDefaultImageResId(R.mipmap.img_transparent);
            holder.mAuthorImageView.setErrorImageResId(R.mipmap.img_transparent);
            // Set time depending diff time
            if (message.getFechaMen() != null) {
                // A future timestamp gives a negative age and so takes the shortest format.
                final long diffInMils = (new Date()).getTime() - message.getFechaMen().getTime();
                SimpleDateFormat simpleDateFormat;
                // Example: a message 3 hours old is within DAY_IN_MILLIS (86,400,000 ms) and shows
                // only a time such as 14:05. Older ones up to the fixed limit add weekday and
                // date; beyond it day, month and year are shown.
                if (diffInMils <= DateUtils.DAY_IN_MILLIS) {
                    simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                } else if (diffInMils <= 1471228928L) {
                    simpleDateFormat = new SimpleDateFormat("HH:mm \u00b7 EEE, d MMM", Locale.getDefault());
                } else {
                    simpleDateFormat = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
                }
                holder.mTimeTextView.setText(simpleDateFormat.format(message.getFechaMen()));
            } else {
                // A missing date shows a placeholder instead of leaving a recycled row's text.
                holder.mTimeTextView.setText("...");
            }
            if (message.getImagenMen() == null || message.getImagenMen().isEmpty()) {
                // Hide image...
                holder.mImageView.setVisibility(View.GONE);
            } else {
                // Set default anc error image for volley
                holder.mImageView.setDefaultImageResId(R.mipmap.img_default);
                holder.mImageView.setErrorImageResId(R.mipmap.img_default);
                // Show image...
                holder.mImageView.setImageUrl(HttpUtils.encodePathUrl(message.getImagenMen()), RequestManager.getInstance().doRequest().getImageLoader());
                // The raw path is stored on the view so the click handler opens the image of
                // whatever message the recycled row now shows.
                holder.mImageView.setTag(message.getImagenMen());
                holder.mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(mContext, FullScreenViewActivity.class);
                        // The full-screen activity receives the encoded URL under the key
                        // "urlImage".
                        i.putExtra("urlImage", HttpUtils.encodePathUrl((String) v.getTag()));
                        v.getContext().startActivity(i);
                    }
                });
                holder.mImageView.setVisibility(View.VISIBLE);
            }
        }
        // Storing the holder lets the reuse check at the top of getView read this row's type
        // later.
        convertView.setTag(holder);
        return convertView;
    }

    /**
     * View holder used when displaying messages
     */
    private static class ItemViewHolder {
        /**
         * Views of one row, plus the layout type they were inflated for.
         */
        protected TextView mMessageTextView;
        protected TextView mTimeTextView;
        protected TextView mAuthorTextView;
        protected CircleImageView mAuthorImageView;
        protected NetworkImageView mImageView;
        protected int type;
    }
}

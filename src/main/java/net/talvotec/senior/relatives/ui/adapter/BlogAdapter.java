package net.talvotec.senior.relatives.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.io.model.Blog;
import net.talvotec.senior.relatives.io.requestmanager.RequestManager;
import net.talvotec.senior.relatives.toolbox.HttpUtils;

/**
 * Rows of the home's blog: title, date, author, text and the entry's image when it has one.
 */
public class BlogAdapter extends ArrayAdapter<Blog> {

    private final LayoutInflater mLayoutInflater;

    public BlogAdapter(Context context, List<Blog> entries) {
        super(context, 0, entries);
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = mLayoutInflater.inflate(R.layout.layout_item_blog, parent, false);
        Blog blog = getItem(position);

        ((TextView) convertView.findViewById(R.id.title_textView)).setText(blog.getTituloBlo());
        ((TextView) convertView.findViewById(R.id.date_textView)).setText(blog.getFechaBlo() == null ? ""
                : new SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(blog.getFechaBlo()));
        ((TextView) convertView.findViewById(R.id.author_textView)).setText(blog.getTrabajador() == null ? ""
                : blog.getTrabajador().getNombreCompletoTra());
        ((TextView) convertView.findViewById(R.id.text_textView)).setText(blog.getTextoBlo());

        NetworkImageView imageView = (NetworkImageView) convertView.findViewById(R.id.image_imageView);
        if (blog.getImagenBlo() == null || blog.getImagenBlo().isEmpty()) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setDefaultImageResId(R.mipmap.img_default);
            imageView.setErrorImageResId(R.mipmap.img_default);
            imageView.setImageUrl(HttpUtils.encodePathUrl(blog.getImagenBlo()), RequestManager.getInstance().doRequest().getImageLoader());
        }
        return convertView;
    }
}

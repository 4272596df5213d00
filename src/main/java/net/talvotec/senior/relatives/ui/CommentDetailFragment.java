/*
 * Shows a single comment: its upper-cased title, its description with clickable web links, a
 * full-style date, the worker's name and up to three attachment slots. The comment arrives as a
 * MayoresComentario parcel under "comment" in the arguments. The views are bound in onCreateView,
 * and loadData fills them from onActivityCreated. Image attachments show a thumbnail through the
 * shared Volley ImageLoader and open FullScreenViewActivity when tapped. Other files ask for
 * confirmation and then enqueue a DownloadManager download, showing a progress dialog. That dialog
 * is dismissed by a DOWNLOAD_COMPLETE receiver, which is created in onStart, registered in
 * onResume and unregistered in onPause.
 */
package net.talvotec.senior.relatives.ui;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.List;
import java.util.Locale;

import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.io.model.Comentario;
import net.talvotec.senior.relatives.io.model.Fichero;
import net.talvotec.senior.relatives.io.model.MayoresComentario;
import net.talvotec.senior.relatives.io.requestmanager.RequestManager;
import net.talvotec.senior.relatives.toolbox.HttpUtils;
import net.talvotec.senior.relatives.ui.view.AspectRatioImageView;

/**
 * Fragment that shows the detail of a comment and its attachments.
 */
public class CommentDetailFragment extends VolleyFragment {

	/**
	 * Comments
	 */
	private Comentario mComment;
	/**
	 * Parcel wrapper taken from the arguments; mComment is always its getComentario, and the two
	 * fields are set together.
	 */
	private MayoresComentario mAluComment;
    /**
     * Created anew in each onStart; since onStart runs before onResume, it exists by the time it
     * is registered. It matches on the action only, so any completed download dismisses the
     * dialog.
     */
    private BroadcastReceiver broadcastReceiver;

	/**
	 * Text with Title
	 */
	private TextView mTitleTextView;
	private TextView mAuthorTextView;
	private TextView mDateTextView;
    private TextView mInfoTextView;

	/**
	 * Three fixed slots, indexed 0 to 2 in loadData; a fourth or later attachment is never shown.
	 */
	private AspectRatioImageView mAttachOneButton;
	private AspectRatioImageView mAttachTwoButton;
	private AspectRatioImageView mAttachThreeButton;

	/**
	 * Hidden by loadData when the comment has no files.
	 */
	private LinearLayout mAttachLinearLayour;

    /**
     * Only the most recently started dialog is kept here, so completion dismisses that one.
     */
    private ProgressDialog progressDialog;

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 *
	 * @return A new instance of fragment CommentDetailFragment.
	 */
	public static CommentDetailFragment newInstance(Bundle b) {
        // The comment is copied into fields here as well as kept in arguments; after recreation
        // the fields start null and onActivityCreated reads them back from the arguments.
        CommentDetailFragment fragment = new CommentDetailFragment();
        if (b != null) {
            fragment.setArguments(b);
            if (b.getParcelable("comment") != null) {
                fragment.mAluComment = b.getParcelable("comment");
                fragment.mComment = fragment.mAluComment.getComentario();
            }
        }
        return fragment;

	}

    @Override
    public void onStart() {
        super.onStart();
        // The receiver is only built here; registration happens in onResume.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if( DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction()) )
                    progressdialogStart(false, null);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on the activity because a fragment cannot hold a receiver itself; onPause
        // must unregister it from the same activity.
        getActivity().registerReceiver(broadcastReceiver, new IntentFilter( DownloadManager.ACTION_DOWNLOAD_COMPLETE ));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mAluComment == null && getArguments() != null && getArguments().getParcelable("comment") != null) {
            mAluComment = getArguments().getParcelable("comment");
            mComment = mAluComment.getComentario();
        }
        // Runs after onCreateView, so the text views already exist; a fragment without a comment
        // keeps its layout defaults.
        if (mComment != null)
            loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume, so no receiver remains registered while the fragment is paused.
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(
                R.layout.fragment_comment_detail, container, false);

		//Init text view for title and text
		mTitleTextView 		= (TextView) contentView.findViewById(R.id.title_textView);
        mInfoTextView 		= (TextView) contentView.findViewById(R.id.description_textView);
		mAuthorTextView 	= (TextView) contentView.findViewById(R.id.author_textView);
		mDateTextView 		= (TextView) contentView.findViewById(R.id.date_textView);
		mAttachLinearLayour = (LinearLayout) contentView.findViewById(R.id.attach_layout);

		//Bind attach button
		mAttachOneButton 	= (AspectRatioImageView) contentView.findViewById(R.id.attachOne_imageButton);
		mAttachTwoButton 	= (AspectRatioImageView) contentView.findViewById(R.id.attachTwo_imageButton);
		mAttachThreeButton 	= (AspectRatioImageView) contentView.findViewById(R.id.attachThree_imageButton);

		// The press feedback is attached only on API level 11 and above. Pressing dims a slot to
		// half opacity, and releasing restores it.
		if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			//Touch listener for the attach button
			View.OnTouchListener mImageButtonTouch = new View.OnTouchListener() {
	        	@Override
	        	public boolean onTouch(View view, MotionEvent motionEvent) {

	    	        switch (motionEvent.getAction()) {
	    	        case MotionEvent.ACTION_DOWN: {
	                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
						    view.setAlpha(0.5f);
                        else {
                            // ALPHA SET FOR THE OLDER HONEYCOMB AND GINGERBREAD
                            final AlphaAnimation alpha = new AlphaAnimation(0.5f, 0.5f);
                            alpha.setDuration(0); // Make animation instant
                            alpha.setFillAfter(true); // Tell it to persist after the animation ends
                            view.startAnimation(alpha);
                        }
	    	            break;
	                }

	    	        case MotionEvent.ACTION_UP: {
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                            view.setAlpha(1.0f);
                        else {
                        // ALPHA SET FOR THE OLDER HONEYCOMB AND GINGERBREAD
                        final AlphaAnimation alpha = new AlphaAnimation(1.0f, 1.0f);
                        alpha.setDuration(0); // Make animation instant
                        alpha.setFillAfter(true); // Tell it to persist after the animation ends
                        view.startAnimation(alpha);
                    }
	    	            break;
	    	           }
	    	        }
	        		// Returning false leaves the event unconsumed, so the click listeners set in
	        		// loadData still fire.
	        		return false;
	        	}

	        };

	        //Bind touch listener to Attach button
	        mAttachOneButton.setOnTouchListener(mImageButtonTouch);
	        mAttachTwoButton.setOnTouchListener(mImageButtonTouch);
	        mAttachThreeButton.setOnTouchListener(mImageButtonTouch);
		}



		return contentView;
	}

    private void loadData() {
		// The title is upper-cased with the device's default locale and then trimmed.
		mTitleTextView.setText(mComment.getTituloCom().toString().toUpperCase(Locale.getDefault()).trim());
		mInfoTextView.setText(mComment.getDescripcionCom().toString().trim());
        // Turns web URLs in the description into tappable links.
        Linkify.addLinks(mInfoTextView, Linkify.WEB_URLS);
		// The date uses the FULL style of the default locale, which includes the weekday and month
		// names.
		mDateTextView.setText(DateFormat.getDateInstance(DateFormat.FULL).format(mComment.getFechaCom()));
        // The author line is filled only when the comment has a worker; otherwise it keeps the
        // layout's text.
        if ( mComment.getTrabajador() != null)
		mAuthorTextView.setText(mComment.getTrabajador().getNombreCompletoTra().toString().trim());

		//Hide the attach view if there are no attachments
		if(mComment.getFicheros() == null || mComment.getFicheros().size() == 0)
			mAttachLinearLayour.setVisibility(View.GONE);

		//Get the attachment for each ImageButton
		for(int i = 0; i<3; i++) {

			// Stops at the end of the list, so a comment with two files leaves the third slot
			// untouched.
			if(mComment.getFicheros() == null || i>=mComment.getFicheros().size())
				break;

			final Fichero file = mComment.getFicheros().get(i);
			// Takes the text after the last dot, compared below case-insensitively:
			// ".../photo.JPG" gives "JPG". A URL with no dot gives lastIndexOf -1, so the whole
			// URL becomes the extension.
			final String extFile = file.getUrlFic().substring(file.getUrlFic().lastIndexOf('.')+1, file.getUrlFic().length());

			AspectRatioImageView button = null;
			// Maps the loop index to its slot; i never exceeds 2, so button is always assigned.
			switch(i){
				case 0:
					button = mAttachOneButton;
					break;
				case 1:
					button = mAttachTwoButton;
					break;
				case 2:
					button = mAttachThreeButton;
					break;
			}
			// The Fichero goes into the view's tag, so the click listeners read the file from the
			// tapped view rather than from the loop variable.
			button.setVisibility(View.VISIBLE);
			button.setTag(file);

			// Anything other than gif, jpg, jpeg, png, tif or tiff is treated as a downloadable
			// document.
			if (!( extFile.equalsIgnoreCase("gif") || extFile.equalsIgnoreCase("jpg") || extFile.equalsIgnoreCase("jpeg") ||
					extFile.equalsIgnoreCase("png") || extFile.equalsIgnoreCase("tif") || extFile.equalsIgnoreCase("tiff")  ) ){

				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final Fichero file = (Fichero) v.getTag();

						// A file marked as deleted shows an attention notice naming it, instead of
						// offering a download.
						if (!file.getEliminadoFic()) {
                            new AlertDialog.Builder(getActivity())
                                    .setMessage(String.format(getString(R.string.alert_message_file), ((Fichero) v.getTag()).getUrlFic().replaceAll("(.*comment_([0-9]*)_([0-9]*)_)", "")))
                                    .setPositiveButton(R.string.button_label_download, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            // The greedy pattern removes everything up to and
                                            // including the last "comment_<digits>_<digits>_"
                                            // part, so ".../comment_12_3_report.pdf" becomes
                                            // "report.pdf". The same name appears in the dialogs
                                            // and is used for the saved file.
                                            String fileName = file.getUrlFic().replaceAll("(.*comment_([0-9]*)_([0-9]*)_)", "");
                                            // The dialog is opened before the download is
                                            // enqueued, and the completion receiver closes it.
                                            progressdialogStart(true, fileName);

                                                DownloadManager dMgr = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);

                                                // The stored URL is encoded by
                                                // HttpUtils.encodePathUrl before DownloadManager
                                                // parses it.
                                                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(HttpUtils.encodePathUrl(file.getUrlFic())));
                                                request.setTitle(fileName);
                                                request.setDescription(getResources().getText(R.string.title_label_talvotec));
                                                request.setVisibleInDownloadsUi(true);

                                                // On API level 11 and above, the notification stays
                                                // after completion and the file is saved under the
                                                // app's external Downloads directory with the
                                                // cleaned name. Older versions show only a running
                                                // notification and no destination is set.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                                                    request.setDestinationInExternalFilesDir(getActivity(),
                                                            Environment.DIRECTORY_DOWNLOADS, fileName);

                                                } else {
                                                    request.setShowRunningNotification(true);
                                                }

                                                // The returned download id is not stored; completion
                                                // is detected by action alone.
                                                dMgr.enqueue(request);
                                            }


                                    })
                                    .setNegativeButton(android.R.string.cancel, null)
                                    .show();
                        }
						else {
                            new AlertDialog.Builder(getActivity())
                                    .setTitle(R.string.alert_title_attention)
                                    .setMessage(String.format(getString(R.string.alert_message_nofile), ((Fichero) v.getTag()).getUrlFic().replaceAll("(.*comment_([0-9]*)_([0-9]*)_)", "")))
                                    .setNegativeButton(android.R.string.ok, null)
                                    .show();
                        }
                    }
				});

				// The placeholder icon depends on the extension: pdf, doc, or a generic attachment
				// icon for anything else.
				if (extFile.equalsIgnoreCase("pdf"))
					button.setDefaultImageResId(R.mipmap.ic_attach_pdf);
				else if (extFile.equalsIgnoreCase("doc"))
					button.setDefaultImageResId(R.mipmap.ic_attach_doc);
				else
					button.setDefaultImageResId(R.mipmap.ic_attach);
			}
			else {
                // The same image is used as placeholder and as error image, so a failed thumbnail
                // still shows the image icon.
                button.setDefaultImageResId(R.mipmap.ic_attach_jpg);
                button.setErrorImageResId(R.mipmap.ic_attach_jpg);
                // The thumbnail is loaded through the shared ImageLoader from the encoded file
                // URL.
                button.setImageUrl(HttpUtils.encodePathUrl(file.getUrlFic()), RequestManager.getInstance()
                        .doRequest().getImageLoader());
				button.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						
						// The full-screen activity receives the encoded image URL under
						// "urlImage".
						Intent i = new Intent(getActivity(), FullScreenViewActivity.class);				
						i.putExtra("urlImage", HttpUtils.encodePathUrl( ( (Fichero) v.getTag() ).getUrlFic() ));
						getActivity().startActivity(i);
						
					}
				});
			}
		}
	}
	
	/**
	 * Returns false below API level 9. Otherwise it checks whether the system download list
	 * activity resolves for a launcher intent, and any exception also yields false.
	 */
	public static boolean isDownloadManagerAvailable(Context context) {
	    try {
	        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD) {
	            return false;
	        }
            Intent intent = new Intent(Intent.ACTION_MAIN);
	        intent.addCategory(Intent.CATEGORY_LAUNCHER);
	        intent.setClassName("com.android.providers.downloads.ui", "com.android.providers.downloads.ui.DownloadList");
	        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent,
	                PackageManager.MATCH_DEFAULT_ONLY);
	        return list.size() > 0;
	    } catch (Exception e) {
	        return false;
	    }
	}

    /**
     * With start true, a new dialog is created showing the download label, a colon and the given
     * title. With false, the last dialog is dismissed if one exists.
     */
    private void progressdialogStart(Boolean start, String title ) {

        if (start) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getResources().getString(R.string.alert_message_downloadfile)+": "+title);
            progressDialog.show();
        }
        else {

            // A completion broadcast can arrive before this fragment has started any download,
            // leaving the field null.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
        Runtime.getRuntime().gc();
    }
}

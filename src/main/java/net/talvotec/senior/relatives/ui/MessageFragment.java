/*
 * Shows the relative's message thread with the senior, sends new messages and pages older ones in
 * from the server. onResume empties the list and asks for the first page. Scrolling to the top
 * asks for the next page through the link kept in mNextToken, and isLoading keeps one page request
 * at a time. A sent message is shown at once as a pending entry, which the insert listener swaps
 * for the server's copy or the error listener removes. While the fragment is resumed, a local
 * broadcast carrying a message id plays a sound and appends that one message.
 */
package net.talvotec.senior.relatives.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Collections;

import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.TalvotecSeniorContext;
import net.talvotec.senior.relatives.io.model.Message;
import net.talvotec.senior.relatives.io.parser.CentroJsonParser;
import net.talvotec.senior.relatives.io.parser.MessageJsonParser;
import net.talvotec.senior.relatives.io.requestmanager.RequestManager;
import net.talvotec.senior.relatives.io.requestmanager.VolleyErrorHelper;
import net.talvotec.senior.relatives.ui.adapter.MessageAdapter;
import net.talvotec.senior.relatives.ui.view.EditMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the list of messages and lets the relative send new ones.
 */
public class MessageFragment extends VolleyFragment {

    private MessageAdapter mAdapter;
    private EditMessage mEditMessage;
    private ListView mListView;
    private Button mSendButton;
    /**
     * Backs the adapter directly, so every change here needs notifyDataSetChanged. Older pages go
     * in at index 0; sent and notified messages go at the end.
     */
    private ArrayList<Message> mList = new ArrayList<>();
    /**
     * Next-page link from the last page answer, and null when there are no more pages. onResume
     * resets it to null before asking for the first page.
     */
    private String mNextToken = null;
    /**
     * Set when a page request starts and cleared when it answers or fails, so the scroll listener
     * does not ask for the same page twice.
     */
    private boolean isLoading = false;

    /**
     * Handles one page: it parses every entry of "value", records the next link, then puts the
     * page in front of the loaded messages.
     */
    private Response.Listener<JSONObject> mListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            setRefreshActionButtonState(false);
            ArrayList<Message> list = new ArrayList<>();

            try {
                for (int i = 0; i < response.getJSONArray("value").length(); i++) {
                    list.add((MessageJsonParser.parseResult(response.getJSONArray("value").getJSONObject(i))));
                }
                // getString throws when the key is absent, which skips the branch below. The catch
                // then clears the token by matching that exception's message.
                Log.d("error", response.getString("odata.nextLink"));
                if (!response.isNull("odata.nextLink")) {
                    mNextToken = response.getString("odata.nextLink");
                } else {
                    mNextToken = null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (e.getMessage().equals("No value for odata.nextLink")) mNextToken = null;
            }
            // The page is reversed and inserted at index 0, ahead of all messages loaded before.
            Collections.reverse(list);
            mList.addAll(0, list);
            mAdapter.notifyDataSetChanged();
            // This keeps the reader in place for a later, nonempty page. With 20 messages shown
            // and 10 prepended, mList holds 30 and selection 9 is the last new row, just above the
            // earlier top.
            if ((list.size() < mList.size()) && (list.size() > 0))
                mListView.setSelection(list.size() - 1);
            isLoading = false;
        }
    };
    /**
     * Handles the single message fetched for a broadcast: the first "value" entry goes to the end
     * of the list, and the same type 3, number 0 count broadcast as loadMessagesRequest is sent.
     */
    private Response.Listener<JSONObject> mNotificationListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            setRefreshActionButtonState(false);

            try {
                mList.add((MessageJsonParser.parseResult(response.getJSONArray("value").getJSONObject(0))));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mAdapter.notifyDataSetChanged();
            Intent messageCount = new Intent("net.talvotec.senior.notification.count");
            messageCount.putExtra("NotificationType", 3);
            messageCount.putExtra("number", 0);
            LocalBroadcastManager.getInstance(MessageFragment.this.getActivity()).sendBroadcast(messageCount);
        }
    };
    /**
     * Matches the server's copy to the pending entries by text. Every entry with id 0 and the same
     * text is replaced, and the current relative is attached to the copy.
     */
    private Response.Listener<JSONObject> mInsertListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            setRefreshActionButtonState(false);
            Message message = (MessageJsonParser.parseResult(response));
            message.setFamiliar(TalvotecSeniorContext.getRelative());
            // set only overwrites a slot and leaves the list's size unchanged, so it can run while
            // iterating.
            for (Message existing : mList) {
                if ((existing.getIdMen() == 0) && (existing.getTextoMen().equals(message.getTextoMen())))
                    mList.set(mList.indexOf(existing), message);
            }
            mAdapter.notifyDataSetChanged();
        }
    };
    /**
     * Stores each parsed nursery home in the shared context; with several entries, the last one
     * remains.
     */
    private Response.Listener<JSONObject> mNurseryListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            try {
                for (int i = 0; i < response.getJSONArray("value").length(); i++)
                    TalvotecSeniorContext.setNurseryHome(CentroJsonParser.parseResult(response.getJSONArray("value").getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Drops the first pending sent message (id 0, no date) so a failed send leaves no entry
     * behind. It then shows the error only if the fragment still has an activity.
     */
    protected Response.ErrorListener mErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            setRefreshActionButtonState(false);
            for (Message message : mList)
                if ((message.getIdMen() == 0) && (message.getFechaMen() == null)) {
                    mList.remove(message);
                    // Stopping right after the removal keeps the for-each iterator from advancing
                    // over the changed list, which would throw a ConcurrentModificationException.
                    break;
                }
            mAdapter.notifyDataSetChanged();
            if (getActivity() != null) {
                String errorString = VolleyErrorHelper.getMessage(error, getActivity());
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.alert_title_error)
                        .setMessage(errorString)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        }
    };
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The id arrives as a string extra; a missing or non-numeric value makes parseLong
            // throw.
            loadMessage(Long.parseLong(intent.getStringExtra("idOb")));

        }
    };

    /**
     * Returns a new instance of this fragment with the given arguments.
     */
    public static MessageFragment newInstance(Bundle arguments) {
        MessageFragment fragment = new MessageFragment();
        if (arguments != null) fragment.setArguments(arguments);
        return fragment;
    }

    public MessageFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without a loaded senior the nursery request is retried once after 3 s, if by then the
        // senior is loaded and the fragment still has its activity.
        if (TalvotecSeniorContext.getSenior() != null) this.loadData();
        else {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null && TalvotecSeniorContext.getSenior() != null) loadData();
                }
            }, 3000);

        }

    }

    /**
     * Sets the toolbar title and the senior's name, then fetches the nursery home. Its errors go
     * to the base class's listener, not this class's, so no pending message is touched.
     */
    private void loadData() {
        Toolbar mToolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        mToolbar.setTitle(getString(R.string.title_section_messages));
        mToolbar.setSubtitle(TalvotecSeniorContext.getSenior() != null ? TalvotecSeniorContext.getSenior().getNombreCompletoMay() : "");
        RequestManager.getInstance().doRequest().getNurseryHome(mNurseryListener, super.mErrorListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;

        view = inflater.inflate(R.layout.fragment_messages, container, false);
        mSendButton = (Button) view.findViewById(R.id.textSendButton);
        mListView = (ListView) view.findViewById(R.id.messages_ListView);
        mEditMessage = (EditMessage) view.findViewById(R.id.textinput);
        mAdapter = new MessageAdapter(getActivity(), mList);
        mListView = (ListView) view.findViewById(R.id.messages_ListView);
        mListView.setAdapter(mAdapter);

        // Normal transcript mode scrolls to new rows only when the last row is already visible, so
        // reading older messages is not interrupted.
        mListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView listView, int firstVisibleItem, int countVisibleItem, int countItems) {
                // onScroll fires repeatedly while the top row is visible, so the token check and
                // isLoading limit this to one request per page.
                if ((firstVisibleItem == 0) && (mNextToken != null) && (!isLoading))
                    loadMessagesRequest();
            }

            @Override
            public void onScrollStateChanged(AbsListView listView, int scrollState) {

            }

        });

        mEditMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field jumps to the end of the thread.
                mListView.setSelection(mList.size());
            }
        });

        mEditMessage.setOnEnterPressedListener(new EditMessage.OnEnterPressed() {
            @Override
            public void onEnterPressed() {
                // Enter in the field requests the next page with the current token. Sending goes
                // through the IME send action or the button.
                loadMessagesRequest();
            }
        });

        mEditMessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // Hides the keyboard before sending; returning true consumes the action.
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    sentMessageRequest();
                    return true;
                }
                return false;
            }
        });
        mEditMessage.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The button works only when the trimmed text is nonempty, so "   " leaves it
                // disabled; sentMessageRequest trims the same way.
                mSendButton.setEnabled(!s.toString().trim().isEmpty());
                mSendButton.setClickable(!s.toString().trim().isEmpty());
            }

        });

        // Starts disabled because onTextChanged has not run for the empty field.
        mSendButton.setEnabled(false);
        mSendButton.setClickable(false);

        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sentMessageRequest();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume rebuilds the thread from the first page, so messages already shown are not
        // loaded a second time.
        mList.clear();
        mAdapter.notifyDataSetChanged();
        mNextToken = null;
        // Registered here and unregistered in onPause, so broadcasts are handled only while the
        // fragment is resumed.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver, new IntentFilter("net.talvotec.senior.notification.loadmessage"));
        if (TalvotecSeniorContext.getSenior() != null) loadMessagesRequest();
        else {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null && TalvotecSeniorContext.getSenior() != null) loadMessagesRequest();
                }
            }, 3000);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
    }

    /**
     * Marks a page as loading, broadcasts the count intent with type 3 and number 0, and requests
     * the page for mNextToken.
     */
    private void loadMessagesRequest() {
        isLoading = true;
        Intent messageCount = new Intent("net.talvotec.senior.notification.count");
        messageCount.putExtra("NotificationType", 3);
        messageCount.putExtra("number", 0);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(messageCount);
        setRefreshActionButtonState(true);
        // The wrapper clears isLoading before delegating to this class's error listener.
        RequestManager.getInstance().doRequest().getMessages(mNextToken, mListener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed page may be asked for again.
                isLoading = false;
                mErrorListener.onErrorResponse(error);
            }
        });
    }

    /**
     * Sends the trimmed text. The entry is shown at once without an id or date set, which is how
     * mInsertListener and mErrorListener recognise it. The field is cleared before the request
     * goes out.
     */
    private void sentMessageRequest() {
        Message message = new Message();
        message.setTextoMen(mEditMessage.getText().toString().trim());
        message.setIdFamMen(TalvotecSeniorContext.getRelative().getIdFam());
        message.setFamiliar(TalvotecSeniorContext.getRelative());
        mList.add(message);
        mAdapter.notifyDataSetChanged();
        // Selecting at the row count scrolls to the new last row.
        mListView.setSelection(mListView.getCount());
        mEditMessage.setText("");
        setRefreshActionButtonState(true);
        RequestManager.getInstance().doRequest().insertMessage(message.getTextoMen(), mInsertListener, mErrorListener);
    }

    /**
     * Plays the notification sound, then fetches the one message; its errors go to the base
     * class's listener.
     */
    private void loadMessage(Long idMen) {
        MediaPlayer thethys = MediaPlayer.create(getActivity().getApplicationContext(), R.raw.thethys);
        thethys.start();
        setRefreshActionButtonState(true);
        RequestManager.getInstance().doRequest().getMessage(idMen, mNotificationListener, super.mErrorListener);
    }
}

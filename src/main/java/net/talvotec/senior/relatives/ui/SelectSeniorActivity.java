/*
 * Shows the seniors linked to the current relative across all of that relative's nursery homes and
 * lets the relative pick one. The activity copies any deep-link extras (database, senior id, type,
 * object id or a ready senior) into the arguments of its single fragment. The fragment sends one
 * getSeniors request per nursery home of the relative in TalvotecSeniorContext and merges each
 * response into a list grouped under home-name headers. requestNumber counts the requests still
 * outstanding, so finishRequest publishes the list and follows any deep link only once the last
 * one has answered. Picking a senior stores it in TalvotecSeniorContext and opens HomeActivity or
 * SeniorProfileActivity.
 */
package net.talvotec.senior.relatives.ui;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.Response;
import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.talvotec.senior.relatives.BaseActivity;
import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.TalvotecSeniorContext;
import net.talvotec.senior.relatives.io.model.Mayor;
import net.talvotec.senior.relatives.io.model.MayoresFamiliares;
import net.talvotec.senior.relatives.io.model.NurseryHomeInfo;
import net.talvotec.senior.relatives.io.parser.MayorJsonParser;
import net.talvotec.senior.relatives.io.requestmanager.RequestManager;
import net.talvotec.senior.relatives.ui.adapter.SelectSeniorAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for select the senior existing in the platform for the relative user.
 */
public class SelectSeniorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!isFinishing())
        {
            try {
                // The update check runs only while the activity is not finishing, and any
                // exception it throws is caught and ignored, so the screen is still built.
                AppUpdater appUpdater = new AppUpdater(this)
                        .setUpdateFrom(UpdateFrom.GOOGLE_PLAY)
                        .setDisplay(Display.DIALOG)
                        .showEvery(2)
                        .setButtonDoNotShowAgain(null);

                appUpdater.start();
            } catch (Exception e) {
            }
        }

        setContentView(R.layout.activity_default);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Arguments are built only on first creation; after a recreation the fragment manager
        // restores the fragment together with the arguments it was given.
        if (savedInstanceState == null) {
            Bundle bundle=null;
            bundle = new Bundle();

            if (getIntent().getStringExtra("bbdd") != null)
                bundle.putString("bbdd", getIntent().getStringExtra("bbdd"));

            // The ids arrive as string extras and are stored as ints; a value that is not a
            // decimal integer makes Integer.parseInt throw, and onCreate fails. The fragment later
            // reads an absent idMay, type or idOb as 0.
            if (getIntent().getStringExtra("idMay") != null)
                bundle.putInt("idMay", Integer.parseInt(getIntent().getStringExtra("idMay")));

            if (getIntent().getStringExtra("type") != null)
                bundle.putInt("type", Integer.parseInt(getIntent().getStringExtra("type")));

            if (getIntent().getStringExtra("idOb") != null)
                bundle.putInt("idOb", Integer.parseInt(getIntent().getStringExtra("idOb")));

            if (getIntent().getParcelableExtra("senior") != null){
                bundle.putParcelable("senior", getIntent().getParcelableExtra("senior"));
            }

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.sample_content_fragment, PlaceholderFragment.newInstance(bundle))
                    .commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to this list clears the senior chosen earlier, so no earlier choice stays
        // selected while the list is shown.
        TalvotecSeniorContext.setSenior(null);
    }

    @Override
    public void onBackPressed() {
        // Going back from this screen cancels all notifications, clears the relative, the seniors
        // list and the selected senior from TalvotecSeniorContext, and removes the stored email
        // and hash before the activity finishes.
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        TalvotecSeniorContext.setRelative(null);
        TalvotecSeniorContext.setSeniors(null);
        TalvotecSeniorContext.setSenior(null);

        //Borro usuario y password
        SharedPreferences sharedPref = getSharedPreferences("TalvotecSeniorPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.remove("emailUser");
        editor.remove("hashUser");
        editor.apply();

        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            // The toolbar's up arrow takes the same path as the back button, so it clears the same
            // state. Other items go to BaseActivity, and its result is returned.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * mObjectList is a mixed list for the adapter: String entries are nursery-home headers and
     * Mayor entries are seniors. seniorList keeps every parsed senior, including those hidden from
     * the display list.
     */
    public static class PlaceholderFragment extends VolleyFragment {

        private ListView mListView;
        private SelectSeniorAdapter mAdapter;
        private ArrayList<Mayor> seniorList = new ArrayList<Mayor>();
        private List<Object> mObjectList = new ArrayList<Object>();
        private int requestNumber = 0;

        public PlaceholderFragment() {}

        public static PlaceholderFragment newInstance(Bundle args) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            if(args!=null){
                fragment.setArguments(args);
            }
            return fragment;
        }

        @Override
        public void onResume() {
            super.onResume();
            // Data is loaded on every resume, so returning to this screen refreshes the list.
            if(TalvotecSeniorContext.getRelative()!=null){
                loadData();
            }else{
                // Relative not loaded yet: retry after a delay, unless the screen has been left
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (isAdded())
                            loadData();
                    }
                }, 3000);
            }
        }

        /**
         * Both lists are cleared and the adapter refreshed first, so rows from an earlier load are
         * neither shown again nor duplicated. This relies on onCreateView having already created
         * mAdapter.
         */
        private void loadData(){
            setRefreshActionButtonState(true);
            seniorList.clear();
            mObjectList.clear();
            mAdapter.notifyDataSetChanged();
            //Obtain all nurseries home for the relative
            if (TalvotecSeniorContext.getRelative()!=null && TalvotecSeniorContext.getRelative().getNurseryHomeInfoList().size() > 0) {
                for (NurseryHomeInfo nurseryHomeInfo : TalvotecSeniorContext.getRelative().getNurseryHomeInfoList()) {
                    // Each home is counted before its request is queued; each successful response
                    // goes through mListener to finishRequest, which counts it back down.
                    ++requestNumber;

                    RequestManager.getInstance().doRequest().getSeniors(nurseryHomeInfo.getDatabase(),
                        mListener, mErrorListener);
                }
            } else if (requestNumber == 0) {
                // Nothing to request: finish now, so the indicator stops and the empty message shows
                ++requestNumber;
                finishRequest();
            }

            // The warning shows when 10 or fewer days remain, including zero or negative values
            // after the validity span has ended. It is checked on every load, so it can appear
            // again on each resume.
            if (TalvotecSeniorContext.getRelative()!=null && TalvotecSeniorContext.getRelative().getFecha_PasswordFam()!=null ) {
                int dias = daysValidAccount(TalvotecSeniorContext.getRelative().getFecha_PasswordFam());

                if (TalvotecSeniorContext.getRelative().getFecha_PasswordFam()!=null && dias <= 10) {
                    new AlertDialog.Builder(getActivity()).setTitle(R.string.alert_title_attention)
                            .setMessage(String.format(getString(R.string.alert_message_passwordexpire),dias))
                            .setPositiveButton(android.R.string.ok, null)
                            .show();
                }
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_default_list, container, false);
            mListView = (ListView)rootView.findViewById(R.id.listView);

            mAdapter = new SelectSeniorAdapter(getActivity(), mObjectList);
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only rows holding a Mayor react; header rows, which hold a String, and
                    // positions past the end of the list are ignored.
                    if (mObjectList.size() > position){
                        if(mObjectList.get(position).getClass().equals(Mayor.class)){
                            Mayor senior = (Mayor)mObjectList. get(position);
                            // A senior whose home has a leave date (FechaBajaCen, copied from the
                            // nursery home in mListener) cannot be opened, and the dialog text
                            // differs for demo homes.
                            if ((senior).getFechaBajaCen()==null) {
                                // The senior needs at least one module. Then the link whose
                                // relative guid equals the current relative's is found, and the
                                // senior becomes the selected one. The link's data-check flag
                                // decides the screen: HomeActivity in a new cleared task that
                                // replaces this one, or SeniorProfileActivity on top of it. If no
                                // link matches, nothing happens.
                                if (senior.getMayoresModulos().size() > 0) {
                                    for (MayoresFamiliares mf : senior.getMayoresFamiliare()) {
                                        //Selecciono el existente
                                        if (mf.getFamiliar().getGuidFam().equals(TalvotecSeniorContext.getRelative().getGuidFam())) {
                                            TalvotecSeniorContext.setSenior(senior);
                                            //If the relative no check the data of senior, open the senior profile activity.
                                            if (mf.getComprobacion_datosMfa()) {
                                                Intent intent = new Intent(getActivity(), HomeActivity.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(intent);
                                                getActivity().finish();
                                            } else
                                                getActivity().startActivity(
                                                    new Intent(getActivity(), SeniorProfileActivity.class));
                                            break;
                                        }
                                    }
                                }else{
                                    new AlertDialog.Builder(getActivity()).setTitle(R.string.alert_title_attention)
                                            .setMessage(R.string.alert_message_nomodule)
                                            .setPositiveButton(android.R.string.ok, null)
                                            .show();
                                }
                            }else{
                                if (senior.isDemo()) {
                                    new AlertDialog.Builder(getActivity()).setTitle(R.string.alert_title_attention)
                                            .setMessage(R.string.alert_message_centrobajademo)
                                            .setPositiveButton(android.R.string.ok, null)
                                            .show();
                                }else{
                                    new AlertDialog.Builder(getActivity()).setTitle(R.string.alert_title_attention)
                                            .setMessage(R.string.alert_message_centrobaja)
                                            .setPositiveButton(android.R.string.ok, null)
                                            .show();
                                }
                            }
                        }
                    }
                }
            });

            return rootView;
        }

        /**
         * Handles one home's getSeniors response. dbName identifies the home; its name, company
         * id, demo flag and leave date come from the relative's NurseryHomeInfo with that database
         * (the last match if several share it). They are copied onto every parsed senior and stay
         * null, 0, false and null when no home matches.
         */
        private Response.Listener<JSONObject> mListener = new Response.Listener<JSONObject>()
        {
            public void onResponse(JSONObject response)
            {
                try {
                    String nurseryHome = null;
                    int idEmp = 0;
                    boolean isDemo = false;
                    Date fechaBaja = null;
                    String nameCen = response.getString("dbName");
                    //Buscar la residencia a la que pertenece
                    if (TalvotecSeniorContext.getRelative()!=null) {
                        for (NurseryHomeInfo cen : TalvotecSeniorContext.getRelative().getNurseryHomeInfoList()) {
                            if (cen.getDatabase().equals(nameCen)) {
                                nurseryHome = cen.getName();
                                idEmp = cen.getIdEmp();
                                isDemo = Boolean.TRUE.equals(cen.isDemo()); // a home sent without isDemo is no demo
                                fechaBaja = cen.getFechaBaja();
                            }
                        }
                    }

                    // Seniors are appended to seniorList, which keeps the earlier responses of the
                    // same load. If parsing fails midway, the seniors parsed before the failure
                    // are kept and the request is still counted down.
                    for(int i=0;i<response.getJSONArray("value").length();i++){
                        Mayor senior = MayorJsonParser.parseResult(response.getJSONArray("value").getJSONObject(i));
                        senior.setBbdd(nameCen);
                        senior.setIdEmpCen(idEmp);
                        senior.setNurseryHome(nurseryHome);
                        senior.setIsDemo(isDemo);
                        senior.setFechaBajaCen(fechaBaja);

                        seniorList.add(senior);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //update UI
                mObjectList.clear();
                // The display list is rebuilt from all seniors received so far, so its order
                // follows the order in which responses arrive. A home name is added as a header
                // before its first shown senior. Seniors with a leave date of their own
                // (fecha_bajaMay) stay in seniorList but are not shown. Example: home A with
                // seniors 1 and 2, then home B with senior 3, gives [A, 1, 2, B, 3].
                for (Mayor senior : seniorList) {
                    if (senior.getFecha_bajaMay()==null) {
                        if (!mObjectList.contains(senior.getNurseryHome())) {
                            if (senior.getNurseryHome()!=null) {
                                mObjectList.add(senior.getNurseryHome());
                            }
                        }
                        mObjectList.add(senior);
                    }
                }
                finishRequest();
            }
        };

        private void finishRequest(){
            // Each getSeniors call counts once in requestNumber, so this runs only when the last
            // response arrives. If none were sent, loadData runs it at once.
            if(--requestNumber == 0){
                // At zero the indicator stops and the full seniorList, hidden seniors included, is
                // shared through TalvotecSeniorContext.
                setRefreshActionButtonState(false);
                //Updateo on the singleton class the seniors list for the relative
                TalvotecSeniorContext.setSeniors(seniorList);

                //Si viene un senior concreto seleccionado, lo abro.
                if(getArguments().getString("bbdd")!=null && getArguments().getInt("idMay",0)!=0){
                    // A deep link needs both a database name and a non-zero idMay. The first
                    // senior matching both is selected and opens HomeActivity in a new cleared
                    // task, with type and idOb added only when they are non-zero, and this
                    // activity finishes.
                    for(Mayor senior : seniorList){
                        if(senior.getBbdd().equals(getArguments().getString("bbdd")) && senior.getIdMay() == getArguments().getInt("idMay",0)){
                            TalvotecSeniorContext.setSenior(senior);
                            //Abro el senior concreto
                            if(getActivity()!=null){
                                Intent intent = new Intent(getActivity(), HomeActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                                if(getArguments().getInt("type",0)!=0){
                                    intent.putExtra("type",getArguments().getInt("type",0));
                                }

                                if(getArguments().getInt("idOb",0)!=0){
                                    intent.putExtra("idOb",getArguments().getInt("idOb",0));
                                }

                                startActivity(intent);
                                getActivity().finish();
                            }
                            break;
                        }
                    }

                }

                // A senior passed in directly is selected and its profile opened. It is then
                // removed from the arguments, so a later load on resume does not open it again.
                if (getArguments().getParcelable("senior")!=null){
                    TalvotecSeniorContext.setSenior(getArguments().getParcelable("senior"));
                    getActivity().startActivity(new Intent(getActivity(), SeniorProfileActivity.class));
                    getArguments().putParcelable("senior", null);
                }

                // The adapter gets its no-senior message only when loading has ended, and only
                // while the fragment is attached.
                if (mAdapter != null && isAdded()) {
                    mAdapter.setMessage(getContext().getString(R.string.form_label_nosenior));
                    mAdapter.notifyDataSetChanged();
                }

            }
        }

        /**
         * Returns whole days from now until one year and one day after the password date. The
         * millisecond difference is divided by one day's length and truncated toward zero, so
         * partial days are dropped and a passed end gives zero or a negative number. Example: a
         * password date 356 days ago, with no leap day between, ends 366 days after it, which is
         * 10 days from now, so loadData shows the warning.
         */
        public static int daysValidAccount(Date fecha_PasswordFam) {
            Date today = new Date();
            Calendar c1 = Calendar.getInstance();
            c1.setTime(today);
            Calendar c2 = Calendar.getInstance();
            c2.setTime(fecha_PasswordFam);
            // add one year, according to the supplied constant
            c2.add(Calendar.YEAR, 1);
            // add one day more
            c2.add(Calendar.DAY_OF_MONTH, 1);

            return (int) ((c2.getTimeInMillis() - c1.getTimeInMillis()) / (1000l * 60 * 60 * 24));
        }
    }
}

/*
 * Lets the relative review and edit the selected senior's data and saves it with a batch of server
 * requests. The fragment edits a clone of the senior from TalvotecSeniorContext. A save sends the
 * senior update, a data-check update for the relative's link, an insert or update per medication,
 * and a delete for each stored medication the clone no longer lists. requestNumber counts those
 * requests, and every listener calls finishUpdate, which acts only when the last one answers.
 * After a failure it just resets; otherwise it publishes a new clone as the selected senior and
 * offers the way on to HomeActivity.
 */
package net.talvotec.senior.relatives.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.TalvotecSeniorContext;
import net.talvotec.senior.relatives.io.model.Mayor;
import net.talvotec.senior.relatives.io.model.MayoresFamiliares;
import net.talvotec.senior.relatives.io.model.MedicacionMayores;
import net.talvotec.senior.relatives.io.parser.MedicacionMayoreJsonParser;
import net.talvotec.senior.relatives.io.requestmanager.RequestManager;
import net.talvotec.senior.relatives.io.requestmanager.VolleyErrorHelper;
import net.talvotec.senior.relatives.ui.adapter.SeniorGeneralAdapter;

import org.json.JSONObject;

/**
 * Fragment that show up the form to complete the senior data, updating it.
 */
public class SeniorGeneralFragment extends VolleyFragment {

    private SeniorGeneralAdapter mAdapter;
    private ExpandableListView mExpandableListView;
    private Menu mMenu;
    private Mayor mSenior;
    /**
     * Holds the senior's medication as stored before the edits; it is used only to decide which
     * deletions updateSenior sends.
     */
    private ArrayList<MedicacionMayores> medList = new ArrayList<MedicacionMayores>();

    //Counter the number of update request
    private int requestNumber = 0;
    //Set when an update request fails: the save then ends without being shown or stored as done
    private boolean updateFailed = false;

    public static SeniorGeneralFragment newInstance(Bundle args) {
        SeniorGeneralFragment fragment = new SeniorGeneralFragment();
        if(args!=null){
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edits go to the object returned by clone() rather than to the shared senior, which
        // finishUpdate replaces only after a save in which no request failed.
        if(TalvotecSeniorContext.getSenior()!=null)
            mSenior = TalvotecSeniorContext.getSenior().clone();
        // The health step passes the senior as stored before its edits: its medication that the
        // edited senior no longer has is deleted on saving.
        Mayor stored = getActivity().getIntent().getParcelableExtra("medication");
        if (stored != null) medList.addAll(stored.getMedicacion_Mayores());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_default_expandable_list, container, false);
        mExpandableListView = (ExpandableListView)rootView.findViewById(R.id.listView);
        mAdapter = new SeniorGeneralAdapter(getActivity(), mSenior);
        mExpandableListView.setAdapter(mAdapter);

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        // Save actions appear only when the host is exactly SeniorGeneralActivity. The menu is
        // cleared first, which removes items added by the activity or by other fragments.
        if(getActivity().getClass()== SeniorGeneralActivity.class){
            inflater.inflate(R.menu.menu_save, menu);
        }

        mMenu = menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Hide the screen keyboard
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View formView = getView();
        imm.hideSoftInputFromWindow(formView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // Both save items run the same update, and every item is then passed to the superclass,
        // whose result is returned.
        switch (item.getItemId()) {
            case R.id.action_save:
                updateSenior();
                break;
            case R.id.action_save_children:
                updateSenior();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //Method to update the data of the senior.
    private void updateSenior(){
        // The first increment keeps the count above zero while requests are queued and is released
        // at the end. Example: one matching relative link, one new and one stored medication, and
        // one stored medication removed give 1 + 1 + 1 + 2 + 1 = 6, released to 5 expected
        // answers. When the host is another class, nothing is sent and the count returns to 0
        // without calling finishUpdate.
        setRefreshActionButtonState(true);
        ++requestNumber;

        if(getActivity().getClass()== SeniorGeneralActivity.class){
            //Actualizo el Mayor en la BD del Familiar
            ++requestNumber;
            // The senior update sends the edited clone mSenior, which finishUpdate then stores.
            RequestManager.getInstance().doRequest().updateSenior(mSenior,
                    mUpdateListener, mUpdateErrorListener);

            // The data-check flag is set on the links of the shared senior in
            // TalvotecSeniorContext. A check request is sent for each link whose relative id
            // equals the current relative's.
            for (MayoresFamiliares mf : TalvotecSeniorContext.getSenior().getMayoresFamiliare()) {
                //Selecciono el existente
                if (mf.getIdFamMfa() == TalvotecSeniorContext.getRelative().getIdFam()) {
                    //Pongo la comprobacion de datos a true;
                    mf.setComprobacion_datosMfa(true);
                    ++requestNumber;
                    RequestManager.getInstance().doRequest().updateSeniorRelativeCheck(mf.getIdMfa(),
                        mf.getIdParMfa(), mUpdateListener, mUpdateErrorListener);
                }
            }

            //Insert or update medications
            for (MedicacionMayores medic : mSenior.getMedicacion_Mayores()) {
                //If idMedic == 0 -> Insert medications
                if (medic.getIdMedic() == 0) {
                    ++requestNumber;
                    RequestManager.getInstance().doRequest().insertMedication(medic,
                        mInsertMedListener, mInsertErrorListener);
                }else{
                    ++requestNumber;
                    RequestManager.getInstance().doRequest().updateMedication(medic,
                        mUpdateListener, mUpdateErrorListener);
                }
            }

            //Borro los medicamentos
            for (MedicacionMayores medicnodb : medList){
                boolean delete = true;
                for (MedicacionMayores medicdb : mSenior.getMedicacion_Mayores()) {
                    if(medicnodb.getIdMedic()==medicdb.getIdMedic()) {
                        delete = false;
                        break;
                    }
                }

                if(delete){
                    ++requestNumber;
                    RequestManager.getInstance().doRequest().deleteMedication(medicnodb.getIdMedic(),
                        mDeleteListener, mDeleteErrorListener);
                }
            }
        }

        //Libero el incremento inicial
        --requestNumber;
    }

    //Method to finish the update request
    private void finishUpdate(){
        // Runs once per answered request, but only the call that brings the count to zero acts.
        // After a failed save, updateFailed is reset so the next save starts clean, and
        // TalvotecSeniorContext is left untouched.
        if(--requestNumber == 0){
            setRefreshActionButtonState(false);
            if(updateFailed){
                updateFailed = false;
                return;
            }
            // The shared senior is replaced with a clone of the edited one.
            TalvotecSeniorContext.setSenior(mSenior.clone());

            //Desde SeniorGeneralActivity se pasa al HomeActivity
            if(getActivity()!=null && getActivity().getClass()== SeniorGeneralActivity.class){
                if(getActivity()!=null){
                    // OK opens HomeActivity and finishes this activity; dismissing the dialog in
                    // another way leaves the screen open.
                    new AlertDialog.Builder(getActivity())
                            .setMessage(R.string.alert_message_updateprofile)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            getActivity().startActivity(new Intent(getActivity(), HomeActivity.class));
                            getActivity().finish();
                        }
                    }).show();
                }
            }
        }
    }

    /**
     * Shared by the senior update, the data-check updates and the medication updates. Their
     * response bodies are ignored, and each answer only counts down.
     */
    private Response.Listener<JSONObject> mUpdateListener = new Response.Listener<JSONObject>()
    {
        public void onResponse(JSONObject response)
        {
            finishUpdate();
        }
    };

    // Create a new MedicacionMayorEntidad
    private Response.Listener<JSONObject> mInsertMedListener = new Response.Listener<JSONObject>()
    {
        // Matches the saved medication back to the edited senior by name, dose and schedule among
        // entries still at id 0, and gives each match the server's id, so a later save updates it
        // instead of inserting it again. Identical unsaved entries all receive this same id.
        public void onResponse(JSONObject response)
        {
            MedicacionMayores medicDb = MedicacionMayoreJsonParser.parseResult(response);

            for(MedicacionMayores medic : mSenior.getMedicacion_Mayores()){
                //Si idMedic == 0 es que acaba de informarse, por lo tanto tratarlo.
                if(medic.getIdMedic()==0){
                    //Asigno el id al medicamento que coincide.
                    if(medic.getNombreMedic().equals(medicDb.getNombreMedic())
                            && medic.getDosisMedic().equals(medicDb.getDosisMedic())
                            && medic.getHorarioMedic().equals(medicDb.getHorarioMedic())){
                        medic.setIdMedic(medicDb.getIdMedic());
                    }
                }
            }

            finishUpdate();
        }
    };

    private Response.Listener<JSONObject> mDeleteListener = new Response.Listener<JSONObject>()
    {
        public void onResponse(JSONObject response)
        {
            finishUpdate();
        }
    };

    protected Response.ErrorListener mUpdateErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // A failed request is counted down through finishUpdate, which then ends the save
            // without the success dialog and leaves the shared senior as it was.
            updateFailed = true;
            if(getActivity()!=null){
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.alert_title_error)
                        .setMessage(VolleyErrorHelper.getMessage(error, getActivity()))
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
            finishUpdate();
        }
    };

    /**
     * Handles a failed insertion the same way as mUpdateErrorListener: the save is marked failed,
     * the error is shown, and the request is counted down.
     */
    protected Response.ErrorListener mInsertErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            updateFailed = true;
            if(getActivity()!=null){
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.alert_title_error)
                        .setMessage(VolleyErrorHelper.getMessage(error, getActivity()))
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
            finishUpdate();
        }
    };

    /**
     * Handles a failed deletion the same way, so that one failure anywhere in the batch stops
     * finishUpdate from storing the senior.
     */
    protected Response.ErrorListener mDeleteErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            updateFailed = true;
            if(getActivity()!=null){
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.alert_title_error)
                        .setMessage(VolleyErrorHelper.getMessage(error, getActivity()))
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
            finishUpdate();
        }
    };
}

/*
 * Base for the diary tabs: it holds the host activity as an UpdateCallback while attached, and
 * offers onSelectFragment as a no-op hook that subclasses override to receive a day's control,
 * menu and records.
 */
package net.talvotec.senior.relatives.ui;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import net.talvotec.senior.relatives.io.model.ControlDiario;
import net.talvotec.senior.relatives.io.model.MedicamentosControl;
import net.talvotec.senior.relatives.io.model.RegimenesPlato;
import net.talvotec.senior.relatives.io.model.SadRegistro;

public class DiaryFragment extends Fragment {

    interface UpdateCallback {
        void updateDailyControl(ControlDiario dailyControl, MedicamentosControl medications);
    }

    UpdateCallback updateCallback;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException unless the host activity implements UpdateCallback.
        updateCallback = (UpdateCallback) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment keeps no reference to the activity.
        updateCallback = null;
    }

    public void onSelectFragment(ControlDiario controlDiario, ArrayList<RegimenesPlato> menu,
                                 ArrayList<SadRegistro> sadRegistroList) {

    }
}

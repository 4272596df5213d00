/*
 * Writes models to an Android Parcel and reads them back through their CREATOR. The checks are
 * that unset flags come back as false, and that a daily control keeps its three measurement lists,
 * its four observation texts and its dining room.
 */
package net.talvotec.senior.relatives.io.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The models as they cross between components: written to a Parcel and read back.
 */
@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    private static <T extends Parcelable> T roundTrip(T model, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        // Rewinds to the start before reading; otherwise the read would begin after the written
        // data.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        // Recycled only after the copy is built, since the copy is read from this Parcel.
        parcel.recycle();
        return copy;
    }

    @Test
    public void flagsNeverSetTravelAsFalse() {
        // assertFalse unboxes the result, so a null would throw; each copy must carry an actual
        // false, although a parsed isDemo can be null.
        assertFalse(roundTrip(new ControlDiario(1), ControlDiario.CREATOR).getNohabitualMedDia());
        assertFalse(roundTrip(new Mayor(1), Mayor.CREATOR).isDemo());
        assertFalse(roundTrip(new NurseryHomeInfo(), NurseryHomeInfo.CREATOR).isDemo());
    }

    @Test
    public void aDailyControlKeepsItsMeasurementsNotesAndDiningRoom() {
        ControlDiario control = new ControlDiario(1);
        control.setHabitualMedDia(true);
        control.setNohabitualMedDia(false);
        control.getControlesDiariosTemperaturas().add(new ControlesDiariosTemperaturas(5));
        control.getControlesDiariosTensiones().add(new ControlesDiariosTensiones(6));
        control.getControlesDiariosGlucosas().add(new ControlesDiariosGlucosas(7));
        control.setObservacionesTensionDia("Estable");
        control.setObservacionesPesoDia("Sin cambios");
        control.setObservacionesGlucosaDia("En ayunas");
        control.setObservacionesTemperaturaDia("Sin fiebre");
        control.setComedor(new Comedor(2));

        // A single round trip carries all these fields, so a field written and read in a different
        // order would show up in the values below.
        ControlDiario copy = roundTrip(control, ControlDiario.CREATOR);

        // The lists are told apart by the ids 5, 6 and 7, so two swapped lists would fail here.
        assertEquals(5, copy.getControlesDiariosTemperaturas().get(0).getIdDte());
        assertEquals(6, copy.getControlesDiariosTensiones().get(0).getIdDta());
        assertEquals(7, copy.getControlesDiariosGlucosas().get(0).getIdDgl());
        // Joining the four texts into one expected string checks that each landed in its own
        // field; a swap changes the order.
        assertEquals("Estable Sin cambios En ayunas Sin fiebre", copy.getObservacionesTensionDia() + " "
                + copy.getObservacionesPesoDia() + " " + copy.getObservacionesGlucosaDia() + " "
                + copy.getObservacionesTemperaturaDia());
        assertEquals(2, copy.getComedor().getIdCom());
    }
}

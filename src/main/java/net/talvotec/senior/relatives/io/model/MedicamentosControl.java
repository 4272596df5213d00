/*
 * Adds an id and an optional ControlDiario to Medicacion. Both writeToParcel and readFromParcel
 * handle the base fields first, so the Parcel holds the Medicacion fields followed by idDiaMed and
 * then the nested object. Read it back with this class's CREATOR.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MedicamentosControl extends Medicacion {
    private long idDiaMed;
    private ControlDiario control_diario;

    public MedicamentosControl() {
        super();
    }

    public MedicamentosControl(final long idMed) {
        super(idMed);
    }

    /**
     * The fields get their values inside super(in) through the overridden readFromParcel. They
     * have no initializers, so nothing resets them after super returns.
     */
    protected MedicamentosControl(Parcel in) {
        super(in);
    }

    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);

        this.idDiaMed = in.readLong();
        // The nested object is rebuilt as a new instance, using ControlDiario's class loader to
        // locate its CREATOR.
        this.control_diario = in.readParcelable(ControlDiario.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeLong(this.idDiaMed);
        dest.writeParcelable(this.control_diario, flags);
    }

    public static final Parcelable.Creator<MedicamentosControl> CREATOR = new Parcelable.Creator<MedicamentosControl>() {
        public MedicamentosControl createFromParcel(Parcel in) {
            return new MedicamentosControl(in);
        }

        public MedicamentosControl[] newArray(int size) {
            return new MedicamentosControl[size];
        }
    };

    /**
     * @return the idDiaMed
     */
    public long getIdDiaMed() {
        return idDiaMed;
    }

    /**
     * @return the control_diario
     */
    public ControlDiario getControl_diario() {
        return control_diario;
    }

    /**
     * @param idDiaMed the idDiaMed to set
     */
    public void setIdDiaMed(long idDiaMed) {
        this.idDiaMed = idDiaMed;
    }

    /**
     * @param control_diario the control_diario to set
     */
    public void setControl_diario(ControlDiario control_diario) {
        this.control_diario = control_diario;
    }


}

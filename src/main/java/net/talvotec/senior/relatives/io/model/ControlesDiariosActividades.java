/*
 * Links one daily control record to one activity through their ids, optional references to both
 * objects, and two flags that start false. It is Parcelable: writeToParcel and the private Parcel
 * constructor, used by CREATOR, move the fields in one fixed order. ControlDiario writes and reads
 * lists of these entries.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

// esta clase almacena los datos de la tabla control diario actividad
public class ControlesDiariosActividades implements Parcelable{

    private long idDac;
    private long idDiaDac;
    private int idActDac;
    private ControlDiario controlDiario;
    private Actividad actividad;
    /**
     * Primitive fields, so they are never null; the Boolean getters box them and the setters unbox
     * their arguments.
     */
    private boolean isActivity = false;
    private boolean isWriting = false;


    public ControlesDiariosActividades() {

    }

    /**
     * The int argument widens to the long id; the other fields keep their defaults.
     */
    public ControlesDiariosActividades(int idDac) {
        this();
        this.idDac=idDac;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.idDac);
        dest.writeLong(this.idDiaDac);
        dest.writeInt(this.idActDac);
        // Writes the whole linked ControlDiario with all its lists, so the parcel grows with it; a
        // null reference is written as null and reads back as null.
        dest.writeParcelable(this.controlDiario,flags);
        dest.writeParcelable(this.actividad,flags);
        dest.writeBooleanArray(new boolean[]{this.isActivity});
        dest.writeBooleanArray(new boolean[]{this.isWriting});
    }


    // getter para obtener los diferentes datos correspondientes
    public long getIdDac() {
        return this.idDac;
    }
    public long getIdDiaDac() {
        return this.idDiaDac;
    }
    public int getIdActDac() {
        return this.idActDac;
    }
    public ControlDiario getControlDiario() {
        return this.controlDiario;
    }
    public Actividad getActividad() {
        return this.actividad;
    }
    public Boolean getIsActivity() {
        return this.isActivity;
    }
    public Boolean getIsWriting() {
        return this.isWriting;
    }

    // setter para modificar los atributos correspondientes
    public void setIdDac(long IdDac){
        this.idDac=IdDac;
    }
    public void setIdDiaDac(long IdDiaDac){
        this.idDiaDac=IdDiaDac;
    }
    public void setIdActDac(int IdActDac){
        this.idActDac=IdActDac;
    }
    public void setControlDiario(ControlDiario ControlDiario){
        this.controlDiario=ControlDiario;
    }
    public void setActividad(Actividad Actividad){
        this.actividad=Actividad;
    }
    /**
     * Unboxes its argument, so passing null throws NullPointerException.
     */
    public void setIsActivity(Boolean isActivity){
        this.isActivity=isActivity;
    }
    public void setIsWriting(Boolean isWriting){
        this.isWriting=isWriting;
    }


    // CONSTRUCTOR a partir del parcel
    private ControlesDiariosActividades(Parcel parcel){
        // Reads mirror writeToParcel in order; the single-slot array is reused for both flags,
        // which matches the one-element arrays written.
        boolean bools[] = new boolean[1];
        this.idDac=parcel.readLong();
        this.idDiaDac=parcel.readLong();
        this.idActDac=parcel.readInt();
        this.controlDiario=parcel.readParcelable(ControlDiario.class.getClassLoader());
        this.actividad=parcel.readParcelable(Actividad.class.getClassLoader());
        parcel.readBooleanArray(bools);
        this.isActivity = bools[0];
        parcel.readBooleanArray(bools);
        this.isWriting = bools[0];

    }

    // CREATOR
    public static final Parcelable.Creator<ControlesDiariosActividades> CREATOR = new Parcelable.Creator<ControlesDiariosActividades>() {

        @Override
        public ControlesDiariosActividades createFromParcel(Parcel source) {
            return new ControlesDiariosActividades(source);
        }

        @Override
        public ControlesDiariosActividades[] newArray(int size) {
            return new ControlesDiariosActividades[size];
        }
    };
}

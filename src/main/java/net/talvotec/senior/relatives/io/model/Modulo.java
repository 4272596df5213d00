/*
 * Models a module with two int ids, a name, an image string and a description, an optional
 * Habitacion, and two lists of link objects to workers and to Mayores, and flattens it all into an
 * Android Parcel. Lists are written with writeTypedList and read back with readTypedList using
 * each element type's CREATOR. They are read into lists that already exist, because the field
 * initializers create them before any constructor body runs. The link classes can in turn hold a
 * Modulo, so nested objects are written out as full copies.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Modulo implements Parcelable {
    private int idMod;
    private int idTmoMod;
    private String nombreMod;
    private String imagenMod;
    private String descripcionMod;

    private Habitacion habitacion;
    /**
     * Starts as an empty ArrayList, so the getter returns an empty list rather than null unless
     * the setter was given null. The Parcel constructor also relies on this list existing when it
     * calls readTypedList.
     */
    private List<ModulosTrabajadores> modulosTrabajadores = new ArrayList<>();
    private List<MayoresModulos> mayoresModulos = new ArrayList<>();

    public Modulo() {
        super();
    }

    /**
     * Reads in the write order: two ints, three strings, the Habitacion, then the two lists.
     */
    private Modulo(Parcel in) {
        this.idMod = in.readInt();
        this.idTmoMod = in.readInt();
        this.nombreMod = in.readString();
        this.imagenMod = in.readString();
        this.descripcionMod = in.readString();

        this.habitacion = in.readParcelable(MayoresComentario.class.getClassLoader());

        // readTypedList fills the existing list in place, building each element with
        // ModulosTrabajadores.CREATOR. The CREATOR must match the element type that writeTypedList
        // wrote.
        in.readTypedList(this.modulosTrabajadores, ModulosTrabajadores.CREATOR);
        in.readTypedList(this.mayoresModulos, MayoresModulos.CREATOR);
    }

    /**
     * Only the id is set. Both lists are still the empty ones from the field initializers.
     */
    public Modulo(final int idMod) {
            this();
            this.idMod = idMod;
    }
    
    @Override
    public int describeContents() { return 0; }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) { 
        dest.writeInt(this.idMod);
        dest.writeInt(this.idTmoMod);
        dest.writeString(this.nombreMod);
        dest.writeString(this.imagenMod);
        dest.writeString(this.descripcionMod);

        dest.writeParcelable(this.habitacion, flags);

        // Writes the list size, then flattens each element with its own writeToParcel. This list
        // comes before mayoresModulos, which the reader must follow.
        dest.writeTypedList(this.modulosTrabajadores);
        dest.writeTypedList(this.mayoresModulos);
    }     
    

    public static final Parcelable.Creator<Modulo> CREATOR = new Parcelable.Creator<Modulo>() {
        public Modulo createFromParcel(Parcel in) {
            return new Modulo(in);
        }

        public Modulo[] newArray(int size) {
            return new Modulo[size];
        }
    };
    
    /**
     * @return the idMod
     */
    public int getIdMod() {
        return idMod;
    }

    /**
     * @return the idTmoMod
     */
    public int getIdTmoMod() {
        return idTmoMod;
    }

    /**
     * @return the nombreMod
     */
    public String getNombreMod() {
        return nombreMod;
    }

    /**
     * @return the imagenMod
     */
    public String getImagenMod() {
        return imagenMod;
    }

    /**
     * @return the descripcionMod
     */
    public String getDescripcionMod() {
        return descripcionMod;
    }

    public Habitacion getHabitacion() {
        return habitacion;
    }

    /**
     * Returns the live list itself. Changes made through it show up in this Modulo and in whatever
     * is parceled next.
     */
    public List<ModulosTrabajadores> getModulosTrabajadores() {
        return modulosTrabajadores;
    }

    public List<MayoresModulos> getMayoresModulos() {
        return mayoresModulos;
    }

    /**
     * @param idMod the idMod to set
     */
    public void setIdMod(int idMod) {
        this.idMod = idMod;
    }

    /**
     * @param idTmoMod the idTmoMod to set
     */
    public void setIdTmoMod(int idTmoMod) {
        this.idTmoMod = idTmoMod;
    }

    /**
     * @param nombreMod the nombreMod to set
     */
    public void setNombreMod(String nombreMod) {
        this.nombreMod = nombreMod;
    }

    /**
     * @param imagenMod the imagenMod to set
     */
    public void setImagenMod(String imagenMod) {
        this.imagenMod = imagenMod;
    }

    /**
     * @param descripcionMod the descripcionMod to set
     */
    public void setDescripcionMod(String descripcionMod) {
        this.descripcionMod = descripcionMod;
    }

    public void setHabitacion(Habitacion habitacion) {
        this.habitacion = habitacion;
    }

    public void setModulosTrabajadores(List<ModulosTrabajadores> modulosTrabajadores) {
        this.modulosTrabajadores = modulosTrabajadores;
    }

    /**
     * Keeps the passed list reference rather than a copy, so later changes by the caller affect
     * this Modulo.
     */
    public void setMayoresModulos(List<MayoresModulos> mayoresModulos) {
        this.mayoresModulos = mayoresModulos;
    }

}

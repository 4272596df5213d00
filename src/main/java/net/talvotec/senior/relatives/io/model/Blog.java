/*
 * Holds one blog post: its id, the id of the worker who wrote it, the title, text and image
 * reference, the creation and modification dates, and the writing Trabajador object. It travels
 * between components as a Parcelable. The parcel constructor mirrors writeToParcel field for
 * field: two longs, three strings, two serialized dates, then the nested Trabajador.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class Blog implements Parcelable {

    private long idBlo;
    private long idTraBlo;
    private String tituloBlo;
    private String textoBlo;
    private String imagenBlo;

    private Date fechaBlo;
    private Date fecha_modificacionBlo;

    private Trabajador trabajador;

    public Blog() {
        super();
    }

    /**
     * The int argument widens to the long field, so ids beyond the int range can only be set
     * through setIdBlo.
     */
    public Blog(int idBlo) {
        this();
        this.idBlo = idBlo;
    }

    // Parcelling


    private Blog(Parcel in) {
        idBlo = in.readLong();
        idTraBlo = in.readLong();
        tituloBlo = in.readString();
        textoBlo = in.readString();
        imagenBlo = in.readString();
        // Dates go through Java serialization. A null date is written and read back as null, and
        // the cast needs the written object to be a Date.
        fechaBlo = (Date) in.readSerializable();
        fecha_modificacionBlo = (Date) in.readSerializable();
        // Trabajador is rebuilt with its own class loader, and a null trabajador comes back as
        // null.
        trabajador = in.readParcelable(Trabajador.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(idBlo);
        dest.writeLong(idTraBlo);
        dest.writeString(tituloBlo);
        dest.writeString(textoBlo);
        dest.writeString(imagenBlo);
        dest.writeSerializable(fechaBlo);
        dest.writeSerializable(fecha_modificacionBlo);
        dest.writeParcelable(trabajador, flags);
    }

    /**
     * Android uses CREATOR to recreate a Blog from a parcel by calling the private constructor,
     * and to allocate Blog arrays.
     */
    public static final Parcelable.Creator<Blog> CREATOR = new Parcelable.Creator<Blog>() {
        public Blog createFromParcel(Parcel in) {
            return new Blog(in);
        }

        public Blog[] newArray(int size) {
            return new Blog[size];
        }
    };

    public long getIdBlo() {
        return idBlo;
    }

    public long getIdTraBlo() {
        return idTraBlo;
    }

    public Date getFechaBlo() {
        return fechaBlo;
    }

    public Date getFecha_modificacionBlo() {
        return fecha_modificacionBlo;
    }

    public String getImagenBlo() {
        return imagenBlo;
    }

    public String getTextoBlo() {
        return textoBlo;
    }

    public String getTituloBlo() {
        return tituloBlo;
    }

    public Trabajador getTrabajador() { return trabajador; }

    public void setIdBlo(long idBlo) {
        this.idBlo = idBlo;
    }

    public void setIdTraBlo(long idTraBlo) {
        this.idTraBlo = idTraBlo;
    }

    public void setTrabajador(Trabajador trabajador) { this.trabajador = trabajador; }

    public void setFechaBlo(Date fechaBlo) {
        this.fechaBlo = fechaBlo;
    }

    public void setFecha_modificacionBlo(Date fecha_modificacionBlo) {
        this.fecha_modificacionBlo = fecha_modificacionBlo;
    }

    public void setImagenBlo(String imagenBlo) {
        this.imagenBlo = imagenBlo;
    }

    public void setTextoBlo(String textoBlo) {
        this.textoBlo = textoBlo;
    }

    public void setTituloBlo(String tituloBlo) {
        this.tituloBlo = tituloBlo;
    }

}

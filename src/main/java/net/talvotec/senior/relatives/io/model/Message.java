/*
 * Carries one message with its own id, the ids of a Trabajador, a Familiar and a Mayor, a date, an
 * image string and a text, plus the optional linked objects, and flattens them into an Android
 * Parcel. The Parcel order starts with the date, not the id. writeToParcel fixes that order and
 * the private constructor mirrors it. The Bitmap field lives only in memory: it is neither written
 * nor read, so a Message rebuilt from a Parcel has a null image.
 */
package net.talvotec.senior.relatives.io.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class Message implements Parcelable {
    private long idMen;
    private long idTraMen;
    private long idFamMen;
    private long idMayMen;
    private Date fechaMen;
    private String imagenMen;
    private String textoMen;

    private Mayor mayor;
    private Familiar familiar;
    private Trabajador trabajador;

    /**
     * Not part of the Parcel form. After unparceling it stays null until setImage is called on the
     * new instance.
     */
    private Bitmap image;

    public Message() {
        super();
    }

    /**
     * Sets only the id. The related ids stay zero and every object field stays null.
     */
    public Message(final long idMen) {
        this();
        this.idMen = idMen;
    }

    /**
     * Reads the date, then the ids for Mayor, Familiar, the message itself and Trabajador, then
     * the two strings and the three nested objects. This follows the write order, not the field
     * declaration order, so when adding a field, follow writeToParcel rather than the field list.
     */
    private Message(Parcel in) {
        // The cast is needed because readSerializable returns Serializable. A date written as null
        // reads back as null.
        this.fechaMen = (Date) in.readSerializable();
        this.idMayMen = in.readLong();
        this.idFamMen = in.readLong();
        this.idMen = in.readLong();
        this.idTraMen = in.readLong();
        this.imagenMen = in.readString();
        this.textoMen = in.readString();

        // Each nested object is found through its own class's loader and rebuilt as a new
        // instance, in the same Mayor, Familiar, Trabajador order used when writing.
        this.mayor = in.readParcelable(Mayor.class.getClassLoader());
        this.familiar = in.readParcelable(Familiar.class.getClassLoader());
        this.trabajador = in.readParcelable(Trabajador.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The date is the first item written, so the constructor must read it first too.
        dest.writeSerializable(this.fechaMen);
        dest.writeLong(this.idMayMen);
        dest.writeLong(this.idFamMen);
        dest.writeLong(this.idMen);
        dest.writeLong(this.idTraMen);
        dest.writeString(this.imagenMen);
        dest.writeString(this.textoMen);

        // Linked objects are written in full, not by reference, so the receiver gets separate
        // copies.
        dest.writeParcelable(this.mayor, flags);
        dest.writeParcelable(this.familiar, flags);
        dest.writeParcelable(this.trabajador, flags);
    }

    public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>() {
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    /**
     * @return the fechaMen
     */
    public Date getFechaMen() {
        return fechaMen;
    }

    public long getIdMayMen() {
        return idMayMen;
    }

    public long getIdFamMen() {
        return idFamMen;
    }

    /**
     * @return the idMen
     */
    public long getIdMen() {
        return idMen;
    }

    /**
     * @return the idTraMen
     */
    public long getIdTraMen() {
        return idTraMen;
    }

    /**
     * @return the imagenMen
     */
    public String getImagenMen() {
        return imagenMen;
    }

    /**
     * @return the textoMen
     */
    public String getTextoMen() {
        return textoMen;
    }

    /**
     * @return the mayor
     */
    public Mayor getMayor() {
        return mayor;
    }

    /**
     * @return the familiar
     */
    public Familiar getFamiliar() {
        return familiar;
    }
    
    public Trabajador getTrabajador() {
        return trabajador;
    }

    /**
     * @return the image
     */
    public Bitmap getImage() {
        return image;
    }

    /**
     * @param fechaMen the fechaMen to set
     */
    public void setFechaMen(Date fechaMen) {
        this.fechaMen = fechaMen;
    }

    /**
     * @param idMen the idMen to set
     */
    public void setIdMen(long idMen) {
        this.idMen = idMen;
    }

    /**
     * @param idTraMen the idTraMen to set
     */
    public void setIdTraMen(long idTraMen) {
        this.idTraMen = idTraMen;
    }

    public void setIdMayMen(long idMayMen) {
        this.idMayMen = idMayMen;
    }

    public void setIdFamMen(long idFamMen) {
        this.idFamMen = idFamMen;
    }

    /**
     * @param imagenMen the imagenMen to set
     */
    public void setImagenMen(String imagenMen) {
        this.imagenMen = imagenMen;
    }

    /**
     * @param textoMen the textoMen to set
     */
    public void setTextoMen(String textoMen) {
        this.textoMen = textoMen;
    }

    /**
     * @param mayor the mayor to set
     */
    public void setMayor(Mayor mayor) {
        this.mayor = mayor;
    }

    /**
     * @param familiar the familiar to set
     */
    public void setFamiliar(Familiar familiar) {
        this.familiar = familiar;
    }

    public void setTrabajador(Trabajador trabajador) {
        this.trabajador = trabajador;
    }

    /**
     * The Bitmap kept here belongs to this instance only and does not survive a trip through a
     * Parcel.
     */
    public void setImage(Bitmap image) {
        this.image = image;
    }


}

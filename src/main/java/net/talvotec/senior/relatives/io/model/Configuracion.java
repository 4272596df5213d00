/*
 * Holds a set of settings: an id, a second int id and eight on/off switches, passed between
 * Android components as a Parcelable nested inside Centro. The parcel layout is two ints followed
 * by eight one-element boolean arrays, written by writeToParcel and read back in the same order by
 * the private constructor that CREATOR calls. The switches are stored as primitives, while the
 * getters box them as Boolean and the setters unbox them.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Configuracion implements Parcelable {

	private int idSet;
	private int idCenSet;
	private boolean trabajadorRootSet;
	private boolean mensajeSet;
	private boolean blogSet;
	private boolean controlDiarioSet;
	private boolean comedorSet;
	private boolean consultasSet;
	private boolean visitasSet;
	private boolean salidasSet;
	
	public Configuracion () {

    }

    /**
     * Sets only idSet; the other int stays 0 and every switch starts false.
     */
    public Configuracion (int id) {
        this();
        this.idSet = id;
    }

    public static final Parcelable.Creator<Configuracion> CREATOR = new Parcelable.Creator<Configuracion>() {
        public Configuracion createFromParcel(Parcel in) {
            return new Configuracion(in);
        }

        public Configuracion[] newArray(int size) {
            return new Configuracion[size];
        }
    };

    /**
     * Reads the eight switches in exactly the order written. Since all of them are booleans, a
     * swap on one side would not fail at all but would silently hand one switch another's value.
     */
    private Configuracion(Parcel in) {

        idSet = in.readInt();
        idCenSet = in.readInt();

        // A single array is reused; each read overwrites index 0, so the value is copied into its
        // field before the next call.
        boolean[] bool = new boolean[1];
        in.readBooleanArray(bool);
        trabajadorRootSet = bool[0];

        in.readBooleanArray(bool);
        mensajeSet = bool[0];

        in.readBooleanArray(bool);
        blogSet = bool[0];

        in.readBooleanArray(bool);
        controlDiarioSet = bool[0];

        in.readBooleanArray(bool);
        comedorSet = bool[0];

        in.readBooleanArray(bool);
        consultasSet = bool[0];

        in.readBooleanArray(bool);
        visitasSet = bool[0];

        in.readBooleanArray(bool);
        salidasSet = bool[0];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each switch gets its own one-element array, matching the eight array reads in the
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(idSet);
        dest.writeInt(idCenSet);
        dest.writeBooleanArray(new boolean[] {trabajadorRootSet});
        dest.writeBooleanArray(new boolean[] {mensajeSet});
        dest.writeBooleanArray(new boolean[] {blogSet});
        dest.writeBooleanArray(new boolean[] {controlDiarioSet});
        dest.writeBooleanArray(new boolean[] {comedorSet});
        dest.writeBooleanArray(new boolean[] {consultasSet});
        dest.writeBooleanArray(new boolean[] {visitasSet});
        dest.writeBooleanArray(new boolean[] {salidasSet});
    }

    public int getIdSet () { return idSet; }
    public int getIdCenSet () { return idCenSet; }
    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Boolean getTrabajadorRootSet () { return trabajadorRootSet; }
    public Boolean getMensajeSet () { return mensajeSet; }
    public Boolean getBlogSet () { return blogSet; }
    public Boolean getControlDiarioSet () { return controlDiarioSet; }
    public Boolean getComedorSet () { return comedorSet; }
    public Boolean getConsultasSet () { return consultasSet; }
    public Boolean getVisitasSet () { return visitasSet; }
    public Boolean getSalidasSet () { return salidasSet; }

    public void setIdSet (int idSet){ this.idSet = idSet ;}
    public void setIdCenSet (int idCenSet){ this.idCenSet = idCenSet ;}
    /**
     * Setters take Boolean and unbox it into a primitive field, so passing null throws a
     * NullPointerException.
     */
    public void setTrabajadorRootSet (Boolean trabajadorRootSet){ this.trabajadorRootSet = trabajadorRootSet ;}
    public void setMensajeSet (Boolean mensajeSet){ this.mensajeSet = mensajeSet ;}
    public void setBlogSet (Boolean blogSet){ this.blogSet = blogSet ;}
    public void setControlDiarioSet (Boolean controlDiarioSet){ this.controlDiarioSet = controlDiarioSet ;}
    public void setComedorSet (Boolean comedorSet){ this.comedorSet = comedorSet ;}
    public void setConsultasSet (Boolean consultasSet){ this.consultasSet = consultasSet ;}
    public void setVisitasSet (Boolean visitasSet){ this.visitasSet = visitasSet ;}
    public void setSalidasSet (Boolean salidasSet){ this.salidasSet = salidasSet ;}

}

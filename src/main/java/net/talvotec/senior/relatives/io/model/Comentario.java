/*
 * Represents a comment with a description, a title, two dates, two ids, two flags, its Trabajador
 * and three lists of related entries, flattened to and from an Android Parcel. writeToParcel and
 * the private Parcel constructor walk the same fixed sequence of fields. The nested Trabajador and
 * the list element types are handled by their own writeToParcel and CREATOR. Lists start empty and
 * the getters return them directly, so the object and its callers share the same list instances.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Comentario implements Parcelable {

	private String descripcionCom;
    /**
     * Both dates travel in the parcel as serialized objects rather than as parcel primitives.
     */
    private Date fecha_creacionCom;
    private Date fechaCom;
    private long idCom;
    private boolean mailCom;
    private boolean notificacionCom;
    private long idTraCom;
    private String tituloCom;
    private List<MayoresComentario> mayoresComentarios = new ArrayList<MayoresComentario>();
    private Trabajador trabajador;
    private List<TrabajadoresComentario> trabajadoresComentarios = new ArrayList<TrabajadoresComentario>();
    private List<Fichero> ficheros = new ArrayList<Fichero>();
	
	public Comentario () {

    }

    /**
     * Sets only the id; strings, dates and the Trabajador stay null, the lists stay empty.
     */
    public Comentario (long id) {
        this();
        this.idCom = id;
    }

    public static final Parcelable.Creator<Comentario> CREATOR = new Parcelable.Creator<Comentario>() {
        public Comentario createFromParcel(Parcel in) {
            return new Comentario(in);
        }

        public Comentario[] newArray(int size) {
            return new Comentario[size];
        }
    };

    /**
     * Reads in the order written: a string, two dates, two longs, two flags, the title, a list,
     * the Trabajador, then two lists. The title comes after the flags here rather than beside the
     * description, so it must stay at exactly this position on both sides.
     */
    private Comentario(Parcel in) {

        descripcionCom = in.readString();
        // readSerializable returns Object, so each value is cast back to Date; writeToParcel puts
        // Date values at these two positions.
        fecha_creacionCom = (Date)in.readSerializable();
        fechaCom = (Date)in.readSerializable();
        idCom = in.readLong();
        idTraCom = in.readLong();

        // One array serves both flags; each value is copied out before the next read reuses index
        // 0.
        boolean[] bool = new boolean[1];
        in.readBooleanArray(bool);
        mailCom = bool[0];

        in.readBooleanArray(bool);
        notificacionCom = bool[0];

        tituloCom = in.readString();
        in.readTypedList(mayoresComentarios, MayoresComentario.CREATOR);
        // Trabajador's class loader lets the parcel find that class's CREATOR from the name stored
        // by writeParcelable.
        trabajador = in.readParcelable(Trabajador.class.getClassLoader());
        in.readTypedList(trabajadoresComentarios, TrabajadoresComentario.CREATOR);
        in.readTypedList(ficheros, Fichero.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Any field added here must be read at the same position in the Parcel constructor, or
        // every later value is misread.
        dest.writeString(descripcionCom);
        dest.writeSerializable(fecha_creacionCom);
        dest.writeSerializable(fechaCom);
        dest.writeLong(idCom);
        dest.writeLong(idTraCom);
        // Each flag is wrapped in a one-element array to match the array reads in the constructor.
        dest.writeBooleanArray(new boolean[] {mailCom});
        dest.writeBooleanArray(new boolean[] {notificacionCom});
        dest.writeString(tituloCom);
        dest.writeTypedList(mayoresComentarios);
        dest.writeParcelable(trabajador, flags);
        dest.writeTypedList(trabajadoresComentarios);
        dest.writeTypedList(ficheros);
    }

    public String getDescripcionCom () { return descripcionCom; }
    public Date getFecha_creacionCom () { return fecha_creacionCom; }
    public Date getFechaCom () { return fechaCom; }
    public long getIdCom () { return idCom; }
    public long getIdTraCom () { return idTraCom; }
    public boolean getMailCom () { return mailCom; }
    public boolean getNotificacionCom () { return notificacionCom; }
    public String getTituloCom () { return tituloCom; }
    /**
     * The list getters return the stored lists themselves, so changes made through them alter this
     * comment.
     */
    public List<MayoresComentario> getMayoresComentarios () { return mayoresComentarios; }
    public Trabajador getTrabajador () { return trabajador; }
    public List<TrabajadoresComentario> getTrabajadoresComentarios () { return trabajadoresComentarios; }
    public List<Fichero> getFicheros () { return ficheros; }

    public void setDescripcionCom (String descripcionCom){ this.descripcionCom = descripcionCom ;}
    public void setFecha_creacionCom (Date fecha_creacionCom){ this.fecha_creacionCom = fecha_creacionCom ;}
    public void setFechaCom (Date fechaCom){ this.fechaCom = fechaCom ;}
    public void setIdCom (long idCom){ this.idCom = idCom ;}
    public void setIdTraCom (long idTraCom){ this.idTraCom = idTraCom ;}
    public void setMailCom (boolean mailCom){ this.mailCom = mailCom ;}
    public void setNotificacionCom (boolean notificacionCom){ this.notificacionCom = notificacionCom ;}
    public void setTituloCom (String tituloCom){ this.tituloCom = tituloCom ;}
    public void setMayoresComentarios (List<MayoresComentario> mayoresComentarios){ this.mayoresComentarios = mayoresComentarios ;}
    public void setTrabajador (Trabajador trabajador){ this.trabajador = trabajador ;}
    public void setTrabajadoresComentarios (List<TrabajadoresComentario> trabajadoresComentarios){ this.trabajadoresComentarios = trabajadoresComentarios ;}
    public void setFicheros (List<Fichero> ficheros){ this.ficheros = ficheros ;}
}

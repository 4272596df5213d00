/*
 * Holds one centre's contact details, identifiers, two flags, a Configuracion and eleven lists of
 * related model objects, and lets Android pass it between components as a Parcelable.
 * writeToParcel flattens the fields in a fixed sequence, and the private Parcel constructor, used
 * by CREATOR, reads them back in that same sequence. Nested Configuracion, Comedor, Conducta and
 * the other element types are written and rebuilt through their own writeToParcel and CREATOR. The
 * lists start empty so the parcel reader always has a list to fill, and the getters hand out those
 * same list objects, so a caller that adds to one changes this instance.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Centro implements Parcelable {

	private int idCen;
	private String codigoCen;
	private String nombreCen;
	private String webCen;
	private String emailCen;
	private String poblacionCen;
	private String direccionCen;
	private int idProCen;
	private String telefonoCen;
	private String movilCen;
	private String cpCen;
	private String horarioCen;
    private int idEmpCen;
    private String guidCen;
    private Configuracion configuracionCen;
    private boolean logoCen;
    private boolean demoCen;
    /**
     * Each list is created with the object, so a new Centro, whether from a constructor or from a
     * parcel, starts with empty, non-null lists; the setters below can replace them later.
     */
    private List<Actividad> actividades = new ArrayList<Actividad>();
    private List<ActividadProfesional> actividadesProfesionales = new ArrayList<ActividadProfesional>();
    private List<ServicioEspecial> serviciosEspeciales = new ArrayList<ServicioEspecial>();
    private List<Conducta> conductas = new ArrayList<Conducta>();
    private List<Eliminacion> eliminaciones = new ArrayList<Eliminacion>();
    private List<Regimen> regimenes = new ArrayList<Regimen>();
    private List<Valoracion> valoraciones = new ArrayList<Valoracion>();
    private List<Comedor> comedores = new ArrayList<Comedor>();
    private List<Evolucion> evoluciones = new ArrayList<Evolucion>();
    private List<Peticion> peticiones = new ArrayList<Peticion>();
    private List<Trabajador> doctores = new ArrayList<Trabajador>();

	public Centro () {

    }

    /**
     * Sets only the id: every string and the Configuracion stay null, the other ints stay 0, both
     * flags stay false and the lists stay empty.
     */
    public Centro (int id) {
        this();
        this.idCen = id;
    }

    /**
     * Parcel looks up this public static field by the name CREATOR to rebuild a Centro, including
     * one inside a typed list or array; newArray only allocates, leaving every slot null.
     */
    public static final Parcelable.Creator<Centro> CREATOR = new Parcelable.Creator<Centro>() {
        public Centro createFromParcel(Parcel in) {
            return new Centro(in);
        }

        public Centro[] newArray(int size) {
            return new Centro[size];
        }
    };

    /**
     * Reads values strictly in the order writeToParcel wrote them: eleven strings and three ints
     * interleaved, then two flags, the Configuracion and eleven lists. A parcel stores no field
     * names, so moving, adding or dropping one read here without the matching write shifts every
     * later value onto the wrong field or type.
     */
    private Centro(Parcel in) {

        cpCen = in.readString();
        direccionCen = in.readString();
        emailCen = in.readString();
        guidCen = in.readString();
        horarioCen = in.readString();
        idCen = in.readInt();
        movilCen = in.readString();
        nombreCen = in.readString();
        poblacionCen = in.readString();
        idProCen = in.readInt();
        telefonoCen = in.readString();
        webCen = in.readString();
        codigoCen = in.readString();
        idEmpCen = in.readInt();

        // The one-element array is reused for both flags; each value is copied into its field
        // before the next read overwrites index 0. Its length matches the one-element arrays
        // written in writeToParcel.
        boolean[] bool = new boolean[1];
        in.readBooleanArray(bool);
        demoCen = bool[0];

        in.readBooleanArray(bool);
        logoCen = bool[0];

        // The class loader of Configuracion lets the parcel resolve the class name stored by
        // writeParcelable and find that class's CREATOR.
        configuracionCen = in.readParcelable(Configuracion.class.getClassLoader());

        // readTypedList fills the lists created by the field initialisers, rebuilding each element
        // with the named CREATOR; the element type at each position must match the one written
        // there.
        in.readTypedList(actividades, Actividad.CREATOR);
        in.readTypedList(actividadesProfesionales, ActividadProfesional.CREATOR);
        in.readTypedList(serviciosEspeciales, ServicioEspecial.CREATOR);
        in.readTypedList(conductas, Conducta.CREATOR);
        in.readTypedList(eliminaciones, Eliminacion.CREATOR);
        in.readTypedList(regimenes, Regimen.CREATOR);
        in.readTypedList(valoraciones, Valoracion.CREATOR);
        in.readTypedList(comedores, Comedor.CREATOR);
        in.readTypedList(evoluciones, Evolucion.CREATOR);
        in.readTypedList(peticiones, Peticion.CREATOR);
        in.readTypedList(doctores, Trabajador.CREATOR);
    }

    /**
     * Returns 0 because no field carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the sequence the Parcel constructor reads, so any change here needs the same
     * change there; flags are passed on to the nested Configuracion.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(cpCen);
        dest.writeString(direccionCen);
        dest.writeString(emailCen);
        dest.writeString(guidCen);
        dest.writeString(horarioCen);
        dest.writeInt(idCen);
        dest.writeString(movilCen);
        dest.writeString(nombreCen);
        dest.writeString(poblacionCen);
        dest.writeInt(idProCen);
        dest.writeString(telefonoCen);
        dest.writeString(webCen);
        dest.writeString(codigoCen);
        dest.writeInt(idEmpCen);
        // Each boolean goes out as a one-element array, matching the array reads in the
        // constructor.
        dest.writeBooleanArray(new boolean[] {demoCen});
        dest.writeBooleanArray(new boolean[] {logoCen});
        dest.writeParcelable(configuracionCen, flags);
        // Each list is written through its element type's own writeToParcel, in the order the
        // constructor reads them back.
        dest.writeTypedList(actividades);
        dest.writeTypedList(actividadesProfesionales);
        dest.writeTypedList(serviciosEspeciales);
        dest.writeTypedList(conductas);
        dest.writeTypedList(eliminaciones);
        dest.writeTypedList(regimenes);
        dest.writeTypedList(valoraciones);
        dest.writeTypedList(comedores);
        dest.writeTypedList(evoluciones);
        dest.writeTypedList(peticiones);
        dest.writeTypedList(doctores);
    }

    public String getCpCen () { return cpCen; }
    public String getDireccionCen () { return direccionCen; }
    public String getEmailCen () { return emailCen; }
    public String getGuidCen () { return guidCen; }
    public String getHorarioCen () { return horarioCen; }
    public int getIdCen () { return idCen; }
    public String getMovilCen () { return movilCen; }
    public String getNombreCen () { return nombreCen; }
    public String getPoblacionCen () { return poblacionCen; }
    public int getIdProCen () { return idProCen; }
    public String getTelefonoCen () { return telefonoCen; }
    public String getWebCen () { return webCen; }
    public String getCodigoCen () { return codigoCen; }
    public int getIdEmpCen () { return idEmpCen; }
    public Configuracion getConfiguracionCen () { return configuracionCen; }
    /**
     * These return the live lists held by this object, not copies, so a caller's changes appear in
     * the next parcel written.
     */
    public List<Actividad> getActividades() { return actividades; }
    public List<ActividadProfesional> getActividadesProfesionales() { return actividadesProfesionales; }
    public List<ServicioEspecial> getServiciosEspeciales() { return serviciosEspeciales; }
    public List<Conducta> getConductas() { return conductas; }
    public List<Eliminacion> getEliminaciones() { return eliminaciones; }
    public List<Regimen> getRegimenes() { return regimenes; }
    public List<Valoracion> getValoraciones() { return valoraciones ; }
    public List<Comedor> getComedores() { return comedores; }
    public List<Evolucion> getEvoluciones() { return evoluciones ; }
    public List<Peticion> getPeticiones() { return peticiones; }
    public List<Trabajador> getDoctores() { return doctores ; }

    public void setCpCen (String cpCen){ this.cpCen = cpCen ;}
    public void setDireccionCen (String direccionCen){ this.direccionCen = direccionCen ;}
    public void setEmailCen (String emailCen){ this.emailCen = emailCen ;}
    public void setGuidCen (String guidCen){ this.guidCen = guidCen ;}
    public void setHorarioCen (String horarioCen){ this.horarioCen = horarioCen ;}
    public void setIdCen (int idCen){ this.idCen = idCen ;}
    public void setMovilCen (String movilCen){ this.movilCen = movilCen ;}
    public void setNombreCen (String nombreCen){ this.nombreCen = nombreCen ;}
    public void setPoblacionCen (String poblacionCen){ this.poblacionCen = poblacionCen ;}
    public void setIdProCen (int idProCen){ this.idProCen = idProCen ;}
    public void setTelefonoCen (String telefonoCen){ this.telefonoCen = telefonoCen ;}
    public void setWebCen (String webCen){ this.webCen = webCen ;}
    public void setCodigoCen (String codigoCen){ this.codigoCen = codigoCen ;}
    public void setIdEmpCen (int idEmpCen){ this.idEmpCen = idEmpCen ;}
    public void setConfiguracionCen (Configuracion configuracionCen){ this.configuracionCen = configuracionCen ;}
    /**
     * Each setter stores the given list reference as is, so that list is shared with the caller.
     */
    public void setActividades(List<Actividad> aes) {this.actividades = aes;}
    public void setActividadesProfesionales(List<ActividadProfesional> apes) {this.actividadesProfesionales = apes;}
    public void setServiciosEspeciales(List<ServicioEspecial> sees) {this.serviciosEspeciales = sees;}
    public void setConductas(List<Conducta> cndts) {this.conductas = cndts;}
    public void setEliminaciones(List<Eliminacion> elims) {this.eliminaciones = elims;}
    public void setRegimenes(List<Regimen> regs) { this.regimenes = regs; }
    public void setValoraciones(List<Valoracion> vls) { this.valoraciones = vls; }
    public void setComedores(List<Comedor> cms) {this.comedores = cms; }
    public void setEvoluciones(List<Evolucion> evll) {this.evoluciones = evll; }
    public void setPeticiones(List<Peticion> pets) {this.peticiones = pets; }
    public void setDoctores(List<Trabajador> drs) {this.doctores= drs; }

    public boolean isLogoCen() { return logoCen; }
    public void setLogoCen(boolean logo) { this.logoCen = logo; }
    public boolean getDemoCen() { return demoCen; }
    public void setDemoCen(boolean demo) { this.demoCen = demo; }
}

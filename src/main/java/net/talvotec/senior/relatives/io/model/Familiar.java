/*
 * Holds one person's contact, identity, account and date fields together with three child lists,
 * and moves them between Android components as a Parcelable. writeToParcel writes thirty scalar
 * fields and then the three lists. The private Parcel constructor reads them back in exactly that
 * order, and CREATOR is the hook Android uses to call it. getNombreCompletoFam builds a display
 * name from the name fields and falls back to the email. Every other method just gets or sets one
 * field.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Familiar implements Parcelable {
    private String apellido1fam;
    private String apellido2fam;
    private String cpFam;
    private String device_tokenFam;
    private String device_typeFam;
    private String direccionFam;
    private String dniFam;
    private String emailFam;
    /**
     * The Date fields cross the parcel through Java serialization, so each one may be null.
     */
    private Date fecha_altaFam;
    private Date fecha_bajaFam;
    private Date fecha_nacimientoFam;
    private String guidFam;
    private long idFam;
    private String imagenFam;
    private Date last_loginFam;
    private String movilFam;
    private String nacionalidadFam;
    private String nombreFam;
    private String numeroFam;
    private String passwordFam;
    private String pisoFam;
    private String poblacionFam;
    private int idProFam;
    private String saltFam;
    private String sexoFam;
    private String telefono_trabajoFam;
    private String telefonoFam;
    private boolean terminosFam;
    private int login_incorrectoFam;
    private Date fecha_PasswordFam;

    /**
     * The three lists start out empty rather than null. This lets the Parcel constructor fill them
     * in place, and it means getters on a new object return an empty list instead of null.
     */
    private List<MayoresFamiliares> mayoresFamiliares = new ArrayList<MayoresFamiliares>();

    private List<FamiliaresMayoresComentario> familiaresMayoresComentarios = new ArrayList<FamiliaresMayoresComentario>();

    private List<NurseryHomeInfo> nurseryHomeInfoList = new ArrayList<NurseryHomeInfo>();


    public Familiar() {
        super();
    }

    /**
     * Only the id is set. Strings and dates stay null and the lists stay empty.
     */
    public Familiar(long idFam) {
        this();
        this.idFam = idFam;
    }

    /**
     * Field initializers run before this body, so the three lists already exist when readTypedList
     * fills them below.
     */
    private Familiar(Parcel in) {
        // readBooleanArray fills a caller-supplied array, so the array must have the single slot
        // that writeToParcel writes.
        boolean[] auxTerminosFamBool = new boolean[1];

        // From here down, each read must match the write at the same position in writeToParcel. A
        // field added, removed or moved in only one of the two methods shifts every later value,
        // and lists read after a shift can fail outright.
        apellido1fam = in.readString();
        apellido2fam = in.readString();
        cpFam = in.readString();
        device_tokenFam = in.readString();
        device_typeFam = in.readString();
        direccionFam = in.readString();
        dniFam = in.readString();
        emailFam = in.readString();
        // The cast undoes writeSerializable, and a null date written by writeToParcel comes back
        // as null.
        fecha_altaFam = (Date) in.readSerializable();
        fecha_bajaFam = (Date) in.readSerializable();
        fecha_nacimientoFam = (Date) in.readSerializable();
        guidFam = in.readString();
        idFam = in.readLong();
        imagenFam = in.readString();
        last_loginFam = (Date) in.readSerializable();
        movilFam = in.readString();
        nacionalidadFam = in.readString();
        nombreFam = in.readString();
        numeroFam = in.readString();
        passwordFam = in.readString();
        pisoFam = in.readString();
        poblacionFam = in.readString();
        idProFam = in.readInt();
        saltFam = in.readString();
        sexoFam = in.readString();
        telefono_trabajoFam = in.readString();
        telefonoFam = in.readString();
        // The one-element array is how the boolean crosses the parcel, so terminosFam is copied
        // out of slot 0.
        in.readBooleanArray(auxTerminosFamBool);
        terminosFam = auxTerminosFamBool[0];
        login_incorrectoFam = in.readInt();
        fecha_PasswordFam = (Date) in.readSerializable();

        // The lists are read in the same order they are written: mayoresFamiliares, then
        // familiaresMayoresComentarios, then nurseryHomeInfoList. Each element type's CREATOR
        // rebuilds its items.
        in.readTypedList(mayoresFamiliares, MayoresFamiliares.CREATOR);

        in.readTypedList(familiaresMayoresComentarios,
                FamiliaresMayoresComentario.CREATOR);

        in.readTypedList(nurseryHomeInfoList, NurseryHomeInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is wrapped in a one-element array so it can be written with
        // writeBooleanArray, which the constructor undoes with readBooleanArray.
        boolean[] auxTerminosFamBool = { terminosFam };

        dest.writeString(apellido1fam);
        dest.writeString(apellido2fam);
        dest.writeString(cpFam);
        dest.writeString(device_tokenFam);
        dest.writeString(device_typeFam);
        dest.writeString(direccionFam);
        dest.writeString(dniFam);
        dest.writeString(emailFam);
        // writeSerializable accepts null, so dates that were never set can be written.
        dest.writeSerializable(fecha_altaFam);
        dest.writeSerializable(fecha_bajaFam);
        dest.writeSerializable(fecha_nacimientoFam);
        dest.writeString(guidFam);
        dest.writeLong(idFam);
        dest.writeString(imagenFam);
        dest.writeSerializable(last_loginFam);
        dest.writeString(movilFam);
        dest.writeString(nacionalidadFam);
        dest.writeString(nombreFam);
        dest.writeString(numeroFam);
        dest.writeString(passwordFam);
        dest.writeString(pisoFam);
        dest.writeString(poblacionFam);
        dest.writeInt(idProFam);
        dest.writeString(saltFam);
        dest.writeString(sexoFam);
        dest.writeString(telefono_trabajoFam);
        dest.writeString(telefonoFam);
        dest.writeBooleanArray(auxTerminosFamBool);
        dest.writeInt(login_incorrectoFam);
        dest.writeSerializable(fecha_PasswordFam);

        // writeTypedList calls each element's own writeToParcel, so those classes must keep their
        // read and write orders in step as well.
        dest.writeTypedList(mayoresFamiliares);
        dest.writeTypedList(familiaresMayoresComentarios);
        dest.writeTypedList(nurseryHomeInfoList);
    }

    /**
     * Android finds this field by the name CREATOR, both when it unparcels a Familiar directly and
     * when a parent object calls readParcelable with this class's loader.
     */
    public static final Parcelable.Creator<Familiar> CREATOR = new Parcelable.Creator<Familiar>() {

        @Override
        public Familiar createFromParcel(Parcel source) {
            return new Familiar(source);
        }

        @Override
        public Familiar[] newArray(int size) {
            return new Familiar[size];
        }

    };


    public String getApellido1fam() {
        return apellido1fam;
    }

    public String getApellido2fam() {
        return apellido2fam;
    }

    public String getCpFam() {
        return cpFam;
    }

    public String getDevice_tokenFam() {
        return device_tokenFam;
    }

    public String getDevice_typeFam() {
        return device_typeFam;
    }

    public String getDireccionFam() {
        return direccionFam;
    }

    public String getDniFam() {
        return dniFam;
    }

    public String getEmailFam() {
        return emailFam;
    }

    public Date getFecha_altaFam() {
        return fecha_altaFam;
    }

    public Date getFecha_bajaFam() {
        return fecha_bajaFam;
    }

    public Date getFecha_nacimientoFam() {
        return fecha_nacimientoFam;
    }

    public String getGuidFam() {
        return guidFam;
    }

    public long getIdFam() {
        return idFam;
    }

    public String getImagenFam() {
        return imagenFam;
    }

    public Date getLast_loginFam() {
        return last_loginFam;
    }

    public String getMovilFam() {
        return movilFam;
    }

    public String getNacionalidadFam() {
        return nacionalidadFam;
    }

    public String getNombreFam() {
        return nombreFam;
    }

    public String getNumeroFam() {
        return numeroFam;
    }

    public String getPasswordFam() {
        return passwordFam;
    }

    public String getPisoFam() {
        return pisoFam;
    }

    public String getPoblacionFam() {
        return poblacionFam;
    }

    public int getIdProFam() {
        return idProFam;
    }

    public String getSaltFam() {
        return saltFam;
    }

    public String getSexoFam() {
        return sexoFam;
    }

    public String getTelefonoFam() {
        return telefonoFam;
    }

    public String getTelefono_trabajoFam() {
        return telefono_trabajoFam;
    }

    /**
     * Named with get rather than is, so anything that looks up accessors by the is prefix will not
     * find it.
     */
    public boolean getTerminosFam() {
        return terminosFam;
    }

    public int getLogin_incorrectoFam() {
        return login_incorrectoFam;
    }

    public Date getFecha_PasswordFam() {
        return fecha_PasswordFam;
    }

    /**
     * The stored list itself is returned, not a copy, so adding or removing items changes this
     * object and what it writes to a parcel.
     */
    public List<MayoresFamiliares> getMayoresFamiliares() {
        return mayoresFamiliares;
    }

    public List<FamiliaresMayoresComentario> getFamiliaresMayoresComentarios() {
        return familiaresMayoresComentarios;
    }

    public void setApellido1fam(String apellido1fam) {
        this.apellido1fam = apellido1fam;
    }

    public void setApellido2fam(String apellido2fam) {
        this.apellido2fam = apellido2fam;
    }

    public void setCpFam(String cpFam) {
        this.cpFam = cpFam;
    }

    public void setDevice_tokenFam(String device_tokenFam) {
        this.device_tokenFam = device_tokenFam;
    }

    public void setDevice_typeFam(String device_typeFam) {
        this.device_typeFam = device_typeFam;
    }

    public void setDireccionFam(String direccionFam) {
        this.direccionFam = direccionFam;
    }

    public void setDniFam(String dniFam) {
        this.dniFam = dniFam;
    }

    public void setEmailFam(String emailFam) {
        this.emailFam = emailFam;
    }

    public void setFecha_altaFam(Date fecha_altaFam) {
        this.fecha_altaFam = fecha_altaFam;
    }

    public void setFecha_bajaFam(Date fecha_bajaFam) {
        this.fecha_bajaFam = fecha_bajaFam;
    }

    public void setFecha_nacimientoFam(Date fecha_nacimientoFam) {
        this.fecha_nacimientoFam = fecha_nacimientoFam;
    }

    public void setGuidFam(String guidFam) {
        this.guidFam = guidFam;
    }

    public void setIdFam(long idFam) {
        this.idFam = idFam;
    }

    public void setImagenFam(String imagenFam) {
        this.imagenFam = imagenFam;
    }

    public void setLast_loginFam(Date last_loginFam) {
        this.last_loginFam = last_loginFam;
    }

    public void setMovilFam(String movilFam) {
        this.movilFam = movilFam;
    }

    public void setNacionalidadFam(String nacionalidadFam) {
        this.nacionalidadFam = nacionalidadFam;
    }

    public void setNombreFam(String nombreFam) {
        this.nombreFam = nombreFam;
    }

    public void setNumeroFam(String numeroFam) {
        this.numeroFam = numeroFam;
    }

    public void setPasswordFam(String passwordFam) {
        this.passwordFam = passwordFam;
    }

    public void setPisoFam(String pisoFam) {
        this.pisoFam = pisoFam;
    }

    public void setPoblacionFam(String poblacionFam) {
        this.poblacionFam = poblacionFam;
    }

    public void setIdProFam(int idProFam) {
        this.idProFam = idProFam;
    }

    public void setSaltFam(String saltFam) {
        this.saltFam = saltFam;
    }

    public void setSexoFam(String sexoFam) {
        this.sexoFam = sexoFam;
    }

    public void setTelefono_trabajoFam(String telefono_trabajoFam) {
        this.telefono_trabajoFam = telefono_trabajoFam;
    }

    public void setTelefonoFam(String telefonoFam) {
        this.telefonoFam = telefonoFam;
    }

    public void setTerminosFam(boolean terminosFam) {
        this.terminosFam = terminosFam;
    }

    public void setLogin_incorrectoFam(int login_incorrectoFam) {
        this.login_incorrectoFam = login_incorrectoFam;
    }

    public void setFecha_PasswordFam(Date fecha_PasswordFam) {
        this.fecha_PasswordFam = fecha_PasswordFam;
    }

    /**
     * The given reference is stored as is. Passing null makes the getter return null and replaces
     * the empty list the field started with.
     */
    public void setMayoresFamiliares(List<MayoresFamiliares> mayoresFamiliares) {
        this.mayoresFamiliares = mayoresFamiliares;
    }

    public void setFamiliaresMayoresComentarios(
            List<FamiliaresMayoresComentario> familiaresMayoresComentarios) {
        this.familiaresMayoresComentarios = familiaresMayoresComentarios;
    }

    public List<NurseryHomeInfo> getNurseryHomeInfoList() {
        return nurseryHomeInfoList;
    }

    public void setNurseryHomeInfoList(
            List<NurseryHomeInfo> nurseryHomeInfoList) {
        this.nurseryHomeInfoList = nurseryHomeInfoList;
    }

    /**
     * The name fields are used only when nombreFam is set; each surname is appended only when it
     * is non-null.
     */
    public String getNombreCompletoFam() {

        if (nombreFam != null) {
            // Example: "Ana", "Ruiz", "Gil" gives "Ana Ruiz Gil"; a missing surname adds no space.
            return nombreFam
                    + (apellido1fam != null ? " " + apellido1fam : "")
                    + (apellido2fam != null ? " " + apellido2fam : "");
        } else {
            // The surnames are ignored on this path even if they are set, and the result is null
            // when emailFam is also null.
            return emailFam;
        }
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}

/*
 * Holds one Mayor record with its personal, address, date and centre fields plus nine lists of
 * related records, and moves it between Android components as a Parcelable. writeToParcel and the
 * private Parcel constructor walk the fields in the same fixed order, and CREATOR hands that
 * constructor to the framework. clone gives a copy that shares every reference with the source
 * except the medication list, which is rebuilt from cloned elements. setImagenMay also starts an
 * image fetch through the shared RequestManager, and the fetched picture lands in imageBitmap,
 * which is never written to the parcel.
 */
package net.talvotec.senior.relatives.io.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.io.requestmanager.RequestManager;
import net.talvotec.senior.relatives.toolbox.HttpUtils;

/**
 * Implementing Cloneable is what lets super.clone in clone succeed, and Parcelable needs the
 * public static CREATOR field declared below.
 */
public class Mayor implements Parcelable,Cloneable{

    //region vars
    private long idMay;
    private int idComMay;
    private String guidMay;
    private String dniMay;
    private String nombreMay;
    private String apellido1May;
    private String apellido2May;
    private String imagenMay;
    private String direccionMay;
    private String numeroMay;
    private String pisoMay;
    private String cpMay;
    private String poblacionMay;
    private int idProMay;
    private String nacionalidadMay;
    private String telefonoMay;
    private String movilMay;
    /**
     * These dates, like fechaBajaCen, travel through writeSerializable and readSerializable, so a
     * null date is written as null and read back as null.
     */
    private Date fecha_bajaMay;
    private Date fecha_nacimientoMay;
    private Date fecha_altaMay;
    private String sexoMay;
    private String emailMay;
    private String observMedicasMay;
    private String observacionesMay;
    private int idGdeMay;
    private String valoracionMay;
    private String bbdd;
    private String nurseryHome;
    private int idEmpCen;
    /**
     * Boxed flag. writeToParcel writes a null flag as false.
     */
    private Boolean isDemo;
    private Date fechaBajaCen;
    private Comedor comedor;
    private MayoresModulos mayModulo;

    /**
     * Each list starts empty, so the getters return non-null on a new object and the Parcel
     * constructor can fill the lists in place with readTypedList; a setter can still replace one
     * with another list or with null.
     */
    private List<ControlDiario> controlesDiarios = new ArrayList<>();
    private List<MayoresComentario> mayoresComentarios = new ArrayList<>();
    private List<MayoresFamiliares> mayoresFamiliares= new ArrayList<>(); ;
    private List<TrabajadoresMayores> trabajadoresMayores = new ArrayList<>();
    private List<MedicacionMayores> medicacion_Mayores = new ArrayList<>();
    private List<MayoresModulos> mayoresModulos = new ArrayList<>();
    private List<HabitacionesMayores> habitacionesMayores = new ArrayList<>();
    private List<Message> messages = new ArrayList<>();
    private List<MayoresSadTareas> mayoresSadTareas = new ArrayList<>();

    private GradoDependencia gradoDependencia;
    /**
     * Set only through setImageBitmap, which the listener in setImagenMay calls; it is not
     * parcelled, so an instance rebuilt from a parcel starts with a null bitmap.
     */
    private Bitmap imageBitmap;

    //endregion

    //region constructors

    public Mayor() {
    }

    public Mayor(long idMayor) {
        this();
        this.idMay = idMayor;
    }

    //endregion
    //region Parcelable
    private Mayor(Parcel in) {
        // Reads the fields in exactly the order writeToParcel writes them; adding, removing or
        // moving a field on one side only shifts every later read onto the wrong bytes. imagenMay
        // is assigned directly here, so no image fetch starts the way it does in setImagenMay.
        idMay = in.readLong();
        idComMay = in.readInt();
        guidMay = in.readString();
        dniMay = in.readString();
        nombreMay = in.readString();
        apellido1May = in.readString();
        apellido2May = in.readString();
        imagenMay = in.readString();
        direccionMay = in.readString();
        numeroMay = in.readString();
        pisoMay = in.readString();
        cpMay = in.readString();
        poblacionMay = in.readString();
        idProMay = in.readInt();
        nacionalidadMay = in.readString();
        telefonoMay = in.readString();
        movilMay = in.readString();
        fecha_bajaMay = (Date) in.readSerializable();
        fecha_nacimientoMay = (Date) in.readSerializable();
        fecha_altaMay = (Date) in.readSerializable();
        sexoMay = in.readString();
        emailMay = in.readString();
        observMedicasMay = in.readString();
        observacionesMay = in.readString();
        idGdeMay = in.readInt();
        valoracionMay = in.readString();
        bbdd = in.readString();
        nurseryHome = in.readString();
        idEmpCen = in.readInt();
        // readBooleanArray needs a destination whose length matches the written length, which is
        // one; after this line isDemo is never null, because the writer already turned null into
        // false.
        boolean[] array = new boolean[1];
        in.readBooleanArray(array);
        isDemo = array[0];
        fechaBajaCen = (Date) in.readSerializable();
        // writeParcelable records a marker for a null object, so a missing comedor, module or
        // gradoDependencia comes back as null.
        comedor = in.readParcelable(Comedor.class.getClassLoader());
        mayModulo = in.readParcelable(Mayor.class.getClassLoader());
        gradoDependencia = in.readParcelable(GradoDependencia.class.getClassLoader());
        // The lists already exist from the field initializers, so readTypedList adds the entries
        // into them in the order they were written.
        in.readTypedList(controlesDiarios, ControlDiario.CREATOR);
        in.readTypedList(mayoresComentarios, MayoresComentario.CREATOR);
        in.readTypedList(mayoresFamiliares, MayoresFamiliares.CREATOR);
        in.readTypedList(trabajadoresMayores, TrabajadoresMayores.CREATOR);
        in.readTypedList(medicacion_Mayores, MedicacionMayores.CREATOR);
        in.readTypedList(mayoresModulos, MayoresModulos.CREATOR);
        in.readTypedList(habitacionesMayores, HabitacionesMayores.CREATOR);
        in.readTypedList(messages, Message.CREATOR);
        in.readTypedList(mayoresSadTareas, MayoresSadTareas.CREATOR);

    }

    /**
     * The framework calls createFromParcel to rebuild an instance from a parcel and newArray to
     * allocate a typed array of them.
     */
    public static final Parcelable.Creator<Mayor> CREATOR = new Parcelable.Creator<Mayor>() {
        public Mayor createFromParcel(Parcel in) {
            return new Mayor(in);
        }

        public Mayor[] newArray(int size) {
            return new Mayor[size];
        }
    };

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format and must stay in step with the Parcel constructor;
        // flags is forwarded only to the three nested writeParcelable calls.
        dest.writeLong(idMay);
        dest.writeInt(idComMay);
        dest.writeString(guidMay);
        dest.writeString(dniMay);
        dest.writeString(nombreMay);
        dest.writeString(apellido1May);
        dest.writeString(apellido2May);
        dest.writeString(imagenMay);
        dest.writeString(direccionMay);
        dest.writeString(numeroMay);
        dest.writeString(pisoMay);
        dest.writeString(cpMay);
        dest.writeString(poblacionMay);
        dest.writeInt(idProMay);
        dest.writeString(nacionalidadMay);
        dest.writeString(telefonoMay);
        dest.writeString(movilMay);
        dest.writeSerializable(fecha_bajaMay);
        dest.writeSerializable(fecha_nacimientoMay);
        dest.writeSerializable(fecha_altaMay);
        dest.writeString(sexoMay);
        dest.writeString(emailMay);
        dest.writeString(observMedicasMay);
        dest.writeString(observacionesMay);
        dest.writeInt(idGdeMay);
        dest.writeString(valoracionMay);
        dest.writeString(bbdd);
        dest.writeString(nurseryHome);
        dest.writeInt(idEmpCen);
        // A null isDemo is written as false.
        boolean[] array = {Boolean.TRUE.equals(isDemo)};
        dest.writeBooleanArray(array);
        dest.writeSerializable(fechaBajaCen);
        dest.writeParcelable(comedor, flags);
        dest.writeParcelable(mayModulo, flags);
        dest.writeParcelable(gradoDependencia, flags);
        // writeTypedList writes the list size and then each element through the element's own
        // writeToParcel, so each nested record is written in full.
        dest.writeTypedList(controlesDiarios);
        dest.writeTypedList(mayoresComentarios);
        dest.writeTypedList(mayoresFamiliares);
        dest.writeTypedList(trabajadoresMayores);
        dest.writeTypedList(medicacion_Mayores);
        dest.writeTypedList(mayoresModulos);
        dest.writeTypedList(habitacionesMayores);
        dest.writeTypedList(messages);
        dest.writeTypedList(mayoresSadTareas);
    }


    //endregion

    //region clone
    @Override
    public Mayor clone() {
        // Starts as null, so if the CloneNotSupportedException below is caught, the method prints
        // a message and returns null.
        Mayor mayor = null;
        try {
            // super.clone copies every field value, so right after this line both objects point at
            // the same lists, dates, nested objects and bitmap.
            mayor = (Mayor) super.clone();

            // Only the medication list gets a fresh ArrayList filled with each element's clone, so
            // adding, removing or replacing medication entries on the copy leaves the source list
            // alone; changes to any other list show up in both objects.
            mayor.medicacion_Mayores = new ArrayList<>();
            for (MedicacionMayores medicacionMayores : medicacion_Mayores) {
                mayor.medicacion_Mayores.add((MedicacionMayores) medicacionMayores.clone());
            }

        } catch (CloneNotSupportedException e) {
            System.out.println(" no se puede duplicar");
        }
        return mayor;
    }

    //endregion

    //region getters
    public String getApellido1May() {
        return apellido1May;
    }

    public String getApellido2May() {
        return apellido2May;
    }

    public String getCpMay() {
        return cpMay;
    }

    public String getDireccionMay() {
        return direccionMay;
    }

    public String getDniMay() {
        return dniMay;
    }

    public Date getFecha_bajaMay() {
        return fecha_bajaMay;
    }

    public Date getFecha_nacimientoMay() {
        return fecha_nacimientoMay;
    }

    public Date getFecha_altaMay() {
        return fecha_altaMay;
    }

    public String getGuidMay() {
        return guidMay;
    }

    public long getIdMay() {
        return idMay;
    }

    public int getIdComMay() {
        return idComMay;
    }

    public String getImagenMay() {
        return imagenMay;
    }

    public String getNacionalidadMay() {
        return nacionalidadMay;
    }

    public String getNombreMay() {
        return nombreMay;
    }

    public String getNumeroMay() {
        return numeroMay;
    }

    public String getPisoMay() {
        return pisoMay;
    }

    public String getPoblacionMay() {
        return poblacionMay;
    }

    public int getIdProMay() {
        return idProMay;
    }

    public String getSexoMay() {
        return sexoMay;
    }

    public String getObservMedicasMay() {
        return observMedicasMay;
    }

    public String getTelefonoMay() {
        return telefonoMay;
    }

    public String getMovilMay() {
        return movilMay;
    }

    public String getEmailMay() {
        return emailMay;
    }

    public String getObservacionesMay() {
        return observacionesMay;
    }

    public int getIdGdeMay() {
        return idGdeMay;
    }

    public String getValoracionMay() {
        return valoracionMay;
    }

    public int getIdEmpCen() {
        return idEmpCen;
    }


    /**
     * Returns the boxed flag as stored, so it can be null until it is set; an instance rebuilt
     * from a parcel always has true or false.
     */
    public Boolean isDemo() {
        return isDemo;
    }

    public Date getFechaBajaCen() {
        return fechaBajaCen;
    }

    public MayoresModulos getMayModulo() {
        return mayModulo;
    }

    public GradoDependencia getGradoDependencia() {
        return gradoDependencia;
    }

    /**
     * List getters hand back the live list, not a copy, so changes made by callers alter this
     * Mayor and what it will later parcel.
     */
    public List<MayoresComentario> getMayoresComentario() {
        return mayoresComentarios;
    }

    public List<HabitacionesMayores> getHabitacionesMayores() {
        return habitacionesMayores;
    }

    public List<MayoresModulos> getMayoresModulos() {
        return mayoresModulos;
    }

    public List<ControlDiario> getControlDiario() {
        return controlesDiarios;
    }

    public List<MayoresFamiliares> getMayoresFamiliare() {
        return mayoresFamiliares;
    }

    public List<MedicacionMayores> getMedicacion_Mayores() {
        return medicacion_Mayores;
    }

    public List<TrabajadoresMayores> getTrabajadoresMayores() {
        return trabajadoresMayores;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public List<MayoresSadTareas> getMayoresSadTareas() {
        return mayoresSadTareas;
    }

    public Comedor getComedor() {
        return comedor;
    }

    //endregion

    //region setters

    public void setApellido1May(String apellido1) {
        this.apellido1May = apellido1;
    }

    public void setApellido2May(String apellido2May) {
        this.apellido2May = apellido2May;
    }

    public void setCpMay(String cpMay) {
        this.cpMay = cpMay;
    }

    public void setDireccionMay(String direccionMay) {
        this.direccionMay = direccionMay;
    }

    public void setDniMay(String dniMay) {
        this.dniMay = dniMay;
    }

    public void setFecha_bajaMay(Date fecha_bajaMay) {
        this.fecha_bajaMay = fecha_bajaMay;
    }

    public void setFecha_nacimientoMay(Date fecha_nacimientoMay) {
        this.fecha_nacimientoMay = fecha_nacimientoMay;
    }

    public void setFecha_altaMay(Date fecha_altaMay) {
        this.fecha_altaMay = fecha_altaMay;
    }

    public void setGuidMay(String guidMay) {
        this.guidMay = guidMay;
    }

    public void setIdMay(long idMay) {
        this.idMay = idMay;
    }

    public void setIdComMay(int idComMay) {
        this.idComMay = idComMay;
    }

    /**
     * Stores the path first, so the field keeps the new value even when the fetch never starts,
     * then asks the Volley ImageLoader from the RequestManager singleton to load the URL-encoded
     * path. Any exception thrown while building or sending that request is swallowed, and load
     * errors are ignored, so on failure imageBitmap keeps its earlier value.
     */
    public void setImagenMay(String imagenMay) {
        this.imagenMay = imagenMay;
        try {
            RequestManager.getInstance().doRequest().getImageLoader().get(HttpUtils.encodePathUrl(getImagenMay()), new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
                    // Volley can call onResponse first with isImmediate true and no bitmap when
                    // the image is not cached, then again once it arrives; this check skips the
                    // empty call so an older bitmap is not cleared.
                    if (imageContainer.getBitmap() != null) {
                        setImageBitmap(imageContainer.getBitmap());
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            });
        } catch (Exception e) {

        }
    }

    public void setNacionalidadMay(String nacionalidadMay) {
        this.nacionalidadMay = nacionalidadMay;
    }

    public void setNombreMay(String nombreMay) {
        this.nombreMay = nombreMay;
    }

    public void setNumeroMay(String numeroMay) {
        this.numeroMay = numeroMay;
    }

    public void setPisoMay(String pisoMay) {
        this.pisoMay = pisoMay;
    }

    public void setPoblacionMay(String poblacionMay) {
        this.poblacionMay = poblacionMay;
    }

    public void setIdProMay(int idProMay) {
        this.idProMay = idProMay;
    }

    public void setSexoMay(String sexoMay) {
        this.sexoMay = sexoMay;
    }

    public void setTelefonoMay(String telefonoMay) {
        this.telefonoMay = telefonoMay;
    }

    public void setMovilMay(String movilMay) {
        this.movilMay = movilMay;
    }

    public void setEmailMay(String emailMay) {
        this.emailMay = emailMay;
    }

    public void setObservMedicasMay(String observMedicasMay) {
        this.observMedicasMay = observMedicasMay;
    }

    public void setObservacionesMay(String observacionesMay) {
        this.observacionesMay = observacionesMay;
    }

    public void setIdGdeMay(int idGdeMay) {
        this.idGdeMay = idGdeMay;
    }

    public void setValoracionMay(String valoracionMay) {
        this.valoracionMay = valoracionMay;
    }


    public void setIdEmpCen(int idEmpCen) {
        this.idEmpCen = idEmpCen;
    }

    public void setIsDemo(Boolean demo) {
        isDemo = demo;
    }

    public void setFechaBajaCen(Date fechaBajaCen) {
        this.fechaBajaCen = fechaBajaCen;
    }

    public void setMayModulo(MayoresModulos mayModulo) {
        this.mayModulo = mayModulo;
    }

    public void setGradoDependencia(GradoDependencia gradoDependencia) {
        this.gradoDependencia = gradoDependencia;
    }

    /**
     * List setters store the caller's list itself, so later changes through either reference are
     * seen by both.
     */
    public void setMayoresComentario(List<MayoresComentario> mayoresComentario) {
        this.mayoresComentarios = mayoresComentario;
    }

    public void setMayoresModulos(List<MayoresModulos> mayoresModulos) {
        this.mayoresModulos = mayoresModulos;
    }

    public void setHabitacionesMayores(List<HabitacionesMayores> habitacionesMayores) {
        this.habitacionesMayores = habitacionesMayores;
    }

    public void setControlDiario(List<ControlDiario> controlDiario) {
        this.controlesDiarios = controlDiario;
    }

    public void setMayoresFamiliare(List<MayoresFamiliares> mayoresFamiliare) {
        this.mayoresFamiliares = mayoresFamiliare;
    }

    public void setMedicacion_Mayores(List<MedicacionMayores> medicacionMayores) {
        this.medicacion_Mayores = medicacionMayores;
    }

    public void setTrabajadoresMayores(List<TrabajadoresMayores> trabajadoresMayores) {
        this.trabajadoresMayores = trabajadoresMayores;
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    public void setMayoresSadTareas(List<MayoresSadTareas> mayorSadTarea) {
        this.mayoresSadTareas = mayorSadTarea;
    }

    public void setComedor(Comedor comedor) {
        this.comedor = comedor;
    }

    public String getBbdd() {
        return bbdd;
    }

    public void setBbdd(String bbdd) {
        this.bbdd = bbdd;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    public String getNurseryHome() {
        return nurseryHome;
    }

    public void setNurseryHome(String nurseryHome) {
        this.nurseryHome = nurseryHome;
    }

    /**
     * Joins the non-null name parts, each surname after one space. For example, "Ana", "Ruiz" and
     * "Gil" give "Ana Ruiz Gil". All null gives "".
     */
    public String getNombreCompletoMay() {
        // Empty strings count as present: "Ana", "" and "Gil" give "Ana  Gil" with two spaces, and
        // a null first name with "Ruiz" and a null second surname gives " Ruiz" with a leading
        // space.
        String response = "";
        response += nombreMay != null ? nombreMay : "";
        response += apellido1May != null ? " " + apellido1May : "";
        response += apellido2May != null ? " " + apellido2May : "";
        return response;
    }

    public int getImageDefault() {
        // Only the exact string "F" picks the _f resource; null, "f" or any other value picks the
        // _m one.
        return sexoMay != null && sexoMay.equals("F") ? R.mipmap.img_default_children_f : R.mipmap.img_default_children_m;
    }


    //endregion
}

/*
 * Holds a worker record's scalar fields plus six lists of related records, and flattens all of it
 * into an Android Parcel so it can pass between components. writeToParcel writes the fields in a
 * fixed sequence, and the private Parcel constructor, reached through CREATOR, reads them back in
 * that same sequence. That sequence differs from the field declaration order, so the two methods
 * must always change together. The lists start empty from their initializers, which lets the
 * Parcel constructor fill them in place, and the getters hand out those same list objects.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.talvotec.senior.relatives.R;

public class Trabajador implements Parcelable {
	// trabajadores
	private long 			idTra;
	private String 			apellido1tra;
	private String 			apellido2tra;
	private String 			cpTra;
	private String 			device_tokenTra;
	private String 			device_typeTra;
	private String 			direccionTra;
	private String 			dniTra;
	private String 			emailTra;
	private Date 			fecha_altaTra;
	private Date 			fecha_bajaTra;
	private Date 			fecha_nacimientoTra;
	private Date 			last_loginTra;
	private String 			guidTra;
	private int 			idPerTra;
	private String 			imagenTra;
	private String 			movilTra;
	private String 			nacionalidadTra;
	private String 			nombreTra;
	private String 			numeroTra;
	private String 			passwordTra;
	private String			pisoTra;
	private String 			poblacionTra;
	private int 			idProTra;
	private String 			saltTra;
	private String			sexoTra;
	private String 			telefono_trabajoTra;
	private String 			telefonoTra;
	private boolean 		terminosTra;
	private int 			login_incorrectoTra;
	private Date 			fecha_PasswordTra;

	/**
	 * Each list starts empty rather than null. Field initializers run in every constructor,
	 * including the Parcel one that skips this(), so readTypedList always receives an existing
	 * list to fill instead of having to create one.
	 */
	private List<Comentario> 				comentarios 			= new ArrayList<>();
	private List<ModulosTrabajadores> 		modulosTrabajadores 	= new ArrayList<>();
	private List<TrabajadoresComentario> 	trabajadoresComentarios = new ArrayList<>();
	private List<TrabajadoresPrivilegios> 	trabajadoresPrivilegioses=new ArrayList<>();
	private List<TrabajadoresMayores>		trabajadoresMayores		= new ArrayList<>();
	private List<NurseryHomeInfo>			nurseryHomeInfoList		= new ArrayList<>();
	
	/**
	 * Leaves strings and dates null, the numeric fields 0, terminosTra false and every list empty.
	 */
	public Trabajador() {
	}
	
	/**
	 * Only idTra is set, so an object built this way parcels with null strings and dates and six
	 * empty lists.
	 */
	public Trabajador(long id) {
		this();
		this.idTra = id;
	}

	/**
	 * Android looks up this public static field by name when unparceling. The readParcelable calls
	 * in TrabajadoresComentario, TrabajadoresMayores and TrabajadoresPrivilegios go through it for
	 * their nested Trabajador.
	 */
	public static final Parcelable.Creator<Trabajador> CREATOR = new Parcelable.Creator<Trabajador>() {
		public Trabajador createFromParcel(Parcel in) {
			return new Trabajador(in);
		}

		// Returns an array of nulls of the requested size, for the framework to fill when it reads
		// arrays of this type.
		public Trabajador[] newArray(int size) {
			return new Trabajador[size];
		}
	};

	/**
	 * Reads exactly in the order writeToParcel writes. Moving, adding or dropping one read without
	 * the matching write shifts every later value onto the wrong field. For example, reading idTra
	 * before idPerTra would take the int bytes as part of a long.
	 */
	private Trabajador(Parcel in) {
		// The holder must have length one to match the single-element array written for
		// terminosTra, because Parcel.readBooleanArray throws when the lengths differ.
		boolean[] boolHolder = new boolean[1];

		apellido1tra = in.readString();
		apellido2tra = in.readString();
		cpTra = in.readString();
		device_tokenTra = in.readString();
		device_typeTra = in.readString();
		direccionTra = in.readString();
		dniTra = in.readString();
		emailTra = in.readString();
		// Dates travel as Serializable, so a null date reads back as null and a set date comes
		// back as a new Date holding the same time.
		fecha_altaTra = (Date) in.readSerializable();
		fecha_bajaTra = (Date) in.readSerializable();
		fecha_nacimientoTra = (Date) in.readSerializable();
		guidTra = in.readString();
		idPerTra = in.readInt();
		idTra = in.readLong();
		imagenTra = in.readString();
		last_loginTra = (Date) in.readSerializable();
		movilTra = in.readString();
		nacionalidadTra = in.readString();
		nombreTra = in.readString();
		numeroTra = in.readString();
		passwordTra = in.readString();
		pisoTra = in.readString();
		poblacionTra = in.readString();
		idProTra = in.readInt();
		saltTra = in.readString();
		sexoTra = in.readString();
		telefono_trabajoTra = in.readString();
		telefonoTra = in.readString();
		in.readBooleanArray(boolHolder);
		terminosTra = boolHolder[0];
		login_incorrectoTra = in.readInt();
		fecha_PasswordTra = (Date) in.readSerializable();
		// The lists are read in write order, modulosTrabajadores before comentarios, not in field
		// declaration order. Each item is rebuilt by its element type's CREATOR.
		in.readTypedList(modulosTrabajadores, ModulosTrabajadores.CREATOR);
		in.readTypedList(comentarios, Comentario.CREATOR);
		in.readTypedList(trabajadoresComentarios, TrabajadoresComentario.CREATOR);
		in.readTypedList(trabajadoresPrivilegioses, TrabajadoresPrivilegios.CREATOR);
		in.readTypedList(trabajadoresMayores, TrabajadoresMayores.CREATOR);
		in.readTypedList(nurseryHomeInfoList, NurseryHomeInfo.CREATOR);
	}

	/**
	 * Zero means no part of the contents is flagged as a file descriptor.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * idTra is written midway, after idPerTra, not first. Any new field must go at matching
	 * positions here and in the Parcel constructor.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(apellido1tra);
		out.writeString(apellido2tra);
		out.writeString(cpTra);
		out.writeString(device_tokenTra);
		out.writeString(device_typeTra);
		out.writeString(direccionTra);
		out.writeString(dniTra);
		out.writeString(emailTra);
		out.writeSerializable(fecha_altaTra);
		out.writeSerializable(fecha_bajaTra);
		out.writeSerializable(fecha_nacimientoTra);
		out.writeString(guidTra);
		out.writeInt(idPerTra);
		out.writeLong(idTra);
		out.writeString(imagenTra);
		out.writeSerializable(last_loginTra);
		out.writeString(movilTra);
		out.writeString(nacionalidadTra);
		out.writeString(nombreTra);
		out.writeString(numeroTra);
		out.writeString(passwordTra);
		out.writeString(pisoTra);
		out.writeString(poblacionTra);
		out.writeInt(idProTra);
		out.writeString(saltTra);
		out.writeString(sexoTra);
		out.writeString(telefono_trabajoTra);
		out.writeString(telefonoTra);
		// The boolean goes as a one-element array, paired with boolHolder on the read side.
		out.writeBooleanArray(new boolean[] { terminosTra });
		out.writeInt(login_incorrectoTra);
		out.writeSerializable(fecha_PasswordTra);
		// writeTypedList calls each element's own writeToParcel. The link types
		// TrabajadoresComentario, TrabajadoresMayores and TrabajadoresPrivilegios write their
		// nested Trabajador in full, lists included.
		out.writeTypedList(modulosTrabajadores);
		out.writeTypedList(comentarios);
		out.writeTypedList(trabajadoresComentarios);
		out.writeTypedList(trabajadoresPrivilegioses);
		out.writeTypedList(trabajadoresMayores);
		out.writeTypedList(nurseryHomeInfoList);
	}

	public String getApellido1tra() {
		return apellido1tra;
	}

	public String getApellido2tra() {
		return apellido2tra;
	}

	public String getCpTra() {
		return cpTra;
	}

	public String getDevice_tokenTra() {
		return device_tokenTra;
	}

	public String getDevice_typeTra() {
		return device_typeTra;
	}

	public String getDireccionTra() {
		return direccionTra;
	}

	public String getDniTra() {
		return dniTra;
	}

	public String getEmailTra() {
		return emailTra;
	}

	public Date getFecha_altaTra() {
		return fecha_altaTra;
	}

	public Date getFecha_bajaTra() {
		return fecha_bajaTra;
	}

	public Date getFecha_nacimientoTra() {
		return fecha_nacimientoTra;
	}

	public String getGuidTra() {
		return guidTra;
	}

	public int getIdPerTra() {
		return idPerTra;
	}

	public long getIdTra() {
		return idTra;
	}

	public String getImagenTra() {
		return imagenTra;
	}

	public Date getLast_loginTra() {
		return last_loginTra;
	}

	public String getMovilTra() {
		return movilTra;
	}

	public String getNacionalidadTra() {
		return nacionalidadTra;
	}

	public String getNombreTra() {
		return nombreTra;
	}

	public String getNumeroTra() {
		return numeroTra;
	}

	public String getPasswordTra() {
		return passwordTra;
	}

	public String getPisoTra() {
		return pisoTra;
	}

	public String getPoblacionTra() {
		return poblacionTra;
	}

	public int getIdProTra() {
		return idProTra;
	}

	public String getSaltTra() {
		return saltTra;
	}

	public String getSexoTra() {
		return sexoTra;
	}

	public String getTelefono_trabajoTra() {
		return telefono_trabajoTra;
	}

	public String getTelefonoTra() {
		return telefonoTra;
	}

	public boolean getTerminosTra() {
		return terminosTra;
	}

	public int getLogin_incorrectoTra() {
		return login_incorrectoTra;
	}

	public Date getFecha_PasswordTra() {
		return fecha_PasswordTra;
	}

	/**
	 * Returns the live list, not a copy, so adding to it changes what the next writeToParcel
	 * sends. The other list getters work the same way.
	 */
	public List<ModulosTrabajadores> getModulosTrabajadores() {
		return modulosTrabajadores;
	}

	public List<Comentario> getComentarios() {
		return comentarios;
	}

	public List<TrabajadoresComentario> getTrabajadoresComentarios() {
		return trabajadoresComentarios;
	}

	public List<TrabajadoresPrivilegios> getTrabajadoresPrivilegioses() {
		return trabajadoresPrivilegioses;
	}

	public List<TrabajadoresMayores> getTrabajadoresMayores() {
		return trabajadoresMayores;
	}

	public void setApellido1tra(String apellido1tra) {
		this.apellido1tra = apellido1tra;
	}

	public void setApellido2tra(String apellido2tra) {
		this.apellido2tra = apellido2tra;
	}

	public void setCpTra(String cpTra) {
		this.cpTra = cpTra;
	}

	public void setDevice_tokenTra(String device_tokenTra) {
		this.device_tokenTra = device_tokenTra;
	}

	public void setDevice_typeTra(String device_typeTra) {
		this.device_typeTra = device_typeTra;
	}

	public void setDireccionTra(String direccionTra) {
		this.direccionTra = direccionTra;
	}

	public void setDniTra(String dniTra) {
		this.dniTra = dniTra;
	}

	public void setEmailTra(String emailTra) {
		this.emailTra = emailTra;
	}

	public void setFecha_altaTra(Date fecha_altaTra) {
		this.fecha_altaTra = fecha_altaTra;
	}

	public void setFecha_bajaTra(Date fecha_bajaTra) {
		this.fecha_bajaTra = fecha_bajaTra;
	}

	public void setFecha_nacimientoTra(Date fecha_nacimientoTra) {
		this.fecha_nacimientoTra = fecha_nacimientoTra;
	}

	public void setGuidTra(String guidTra) {
		this.guidTra = guidTra;
	}

	public void setIdPerTra(int idPerTra) {
		this.idPerTra = idPerTra;
	}

	public void setIdTra(long idTra) {
		this.idTra = idTra;
	}

	public void setImagenTra(String imagenTra) {
		this.imagenTra = imagenTra;
	}

	public void setLast_loginTra(Date last_loginTra) {
		this.last_loginTra = last_loginTra;
	}

	public void setMovilTra(String movilTra) {
		this.movilTra = movilTra;
	}

	public void setNacionalidadTra(String nacionalidadTra) {
		this.nacionalidadTra = nacionalidadTra;
	}

	public void setNombreTra(String nombreTra) {
		this.nombreTra = nombreTra;
	}

	public void setNumeroTra(String numeroTra) {
		this.numeroTra = numeroTra;
	}

	public void setPasswordTra(String passwordTra) {
		this.passwordTra = passwordTra;
	}

	public void setPisoTra(String pisoTra) {
		this.pisoTra = pisoTra;
	}

	public void setPoblacionTra(String poblacionTra) {
		this.poblacionTra = poblacionTra;
	}

	public void setIdProTra(int idProTra) {
		this.idProTra = idProTra;
	}

	public void setSaltTra(String saltTra) {
		this.saltTra = saltTra;
	}

	public void setSexoTra(String sexoTra) {
		this.sexoTra = sexoTra;
	}

	public void setTelefono_trabajoTra(String telefono_trabajoTra) {
		this.telefono_trabajoTra = telefono_trabajoTra;
	}

	public void setTelefonoTra(String telefonoTra) {
		this.telefonoTra = telefonoTra;
	}

	public void setTerminosTra(boolean terminosTra) {
		this.terminosTra = terminosTra;
	}

	public void setLogin_incorrectoTra(int login_incorrectoTra) {
		this.login_incorrectoTra = login_incorrectoTra;
	}

	public void setFecha_PasswordTra(Date fecha_PasswordTra) {
		this.fecha_PasswordTra = fecha_PasswordTra;
	}

	/**
	 * Stores the caller's list reference, so the caller's later changes to that list show up here
	 * and in the next parcel.
	 */
	public void setComentarios(List<Comentario> comentarios) {
		this.comentarios = comentarios;
	}

	public void setModulosTrabajadores(List<ModulosTrabajadores> modulosTrabajadores) {
		this.modulosTrabajadores = modulosTrabajadores;
	}

	public void setTrabajadoresComentarios(List<TrabajadoresComentario> trabajadoresComentarios) {
		this.trabajadoresComentarios = trabajadoresComentarios;
	}

	public void setTrabajadoresPrivilegioses(List<TrabajadoresPrivilegios> trabajadoresPrivilegioses) {
		this.trabajadoresPrivilegioses = trabajadoresPrivilegioses;
	}

	public void setTrabajadoresMayores(List<TrabajadoresMayores> trabajadoresMayores) {
		this.trabajadoresMayores = trabajadoresMayores;
	}

	/**
	 * Null parts are skipped, each surname after one space: "Ana", "Ruiz" and "Gil" give
	 * "Ana Ruiz Gil", and all null gives "".
	 */
	public String getNombreCompletoTra(){
		// If nombreTra is null but both surnames are set, say "Ruiz" and "Gil", the result is "
		// Ruiz Gil" with a leading space, because only the surnames carry the separator.
		return  ((nombreTra!=null)?nombreTra:"")+	((apellido1tra!=null)?" "+apellido1tra:"")+
				((apellido2tra!=null)?" "+apellido2tra:"");
	}

	public List<NurseryHomeInfo> getNurseryHomeInfoList() {
		return nurseryHomeInfoList;
	}

	public void setNurseryHomeInfoList(List<NurseryHomeInfo> nurseryHomeInfoList) {
		this.nurseryHomeInfoList = nurseryHomeInfoList;
	}

	/**
	 * Returns a resource id from the generated R class. It is the same for every instance and does
	 * not depend on imagenTra.
	 */
	public int getImageDefault(){
		return  R.mipmap.image_default;
	}

}

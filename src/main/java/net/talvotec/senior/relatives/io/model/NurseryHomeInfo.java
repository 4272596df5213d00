/*
 * Holds one account's connection data (database, name, user and employee ids, demo flag, two dates
 * and a list of TrabajadoresPrivilegios) and moves it between Android components as a Parcelable.
 * A Parcel carries no field names, so writeToParcel and the private Parcel constructor must handle
 * the fields in exactly the same order and with the same types. CREATOR is the entry point Android
 * uses to rebuild an instance from that data.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NurseryHomeInfo implements Parcelable {

	private String database;
	private String name;
	private long userId;
	private int idEmp;
	private Boolean isDemo;
	private Date fechaAlta;
	private Date fechaBaja;
    private List<TrabajadoresPrivilegios> permissions = new ArrayList<TrabajadoresPrivilegios>();

	public NurseryHomeInfo() {

	}

	private NurseryHomeInfo(Parcel source) {
		// readBooleanArray only fills an array whose length matches the one written, so this array
		// must have size 1, like the one in writeToParcel. After unboxing, isDemo is never null on
		// a rebuilt object.
		boolean [] isDemoArray = new boolean[1];
		database = source.readString();
		name = source.readString();
		userId = source.readLong();
		idEmp = source.readInt();
		source.readBooleanArray(isDemoArray);
		isDemo = isDemoArray[0];
		// A date written as null reads back as null.
		fechaAlta = (Date) source.readSerializable();
		fechaBaja = (Date) source.readSerializable();
        // Fills the list the field initializer already created, so permissions must be non-null
        // before this runs.
        source.readTypedList(permissions, TrabajadoresPrivilegios.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(database);
		dest.writeString(name);
		dest.writeLong(userId);
		dest.writeInt(idEmp);
		// A null isDemo is written as false.
		dest.writeBooleanArray(new boolean[] { Boolean.TRUE.equals(isDemo) });
		dest.writeSerializable(fechaAlta);
		dest.writeSerializable(fechaBaja);
        dest.writeTypedList(permissions);
	}

	public static final Parcelable.Creator<NurseryHomeInfo> CREATOR = new Parcelable.Creator<NurseryHomeInfo>() {
		@Override
		public NurseryHomeInfo createFromParcel(Parcel source) {
			return new NurseryHomeInfo(source);
		}

		@Override
		public NurseryHomeInfo[] newArray(int size) {
			return new NurseryHomeInfo[size];
		}
	};

	public String getDatabase() {
		return database;
	}

	public String getName() {
		return name;
	}

	public long getUserId() {
		return userId;
	}

	public int getIdEmp() {
		return idEmp;
	}

    public Boolean isDemo() {
		return isDemo;
	}

	public Date getFechaAlta() {
		return fechaAlta;
	}

	public Date getFechaBaja() {
		return fechaBaja;
	}

    public List<TrabajadoresPrivilegios> getPermissions() {
        return permissions;
    }

    public void setDatabase(String database) {
		this.database = database;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setIdEmp(int idEmp) {
		this.idEmp = idEmp;
	}

    public void setIsDemo(Boolean isDemo) {
		this.isDemo = isDemo;
	}

	public void setFechaAlta(Date fechaAlta) {
		this.fechaAlta = fechaAlta;
	}

	public void setFechaBaja(Date fechaBaja) {
		this.fechaBaja = fechaBaja;
	}

    public void setPermissions(List<TrabajadoresPrivilegios> permissions) {
        this.permissions = permissions;
    }
}

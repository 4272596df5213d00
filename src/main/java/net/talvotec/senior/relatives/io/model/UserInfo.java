/*
 * Holds an account's password and salt, user type, terms-accepted flag, failed-login count, last
 * password change date and a list of NurseryHomeInfo entries, and carries them as an Android
 * Parcelable. writeToParcel and the private Parcel constructor must stay in step, because each
 * handles the same seven values in the same order. CREATOR sends unparcelling to that constructor.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserInfo implements Parcelable {
    private String password;
    private String salt;
    private int userType;
    private boolean termsAccepted;
    private int countIncorrectLogin;
    private Date lastChangePassword;
    /**
     * Starts as an empty list, not null, so the Parcel constructor can hand it straight to
     * readTypedList, which fills the given list in place.
     */
    private List<NurseryHomeInfo> nurseryHomeInfoList = new ArrayList<>();

    public UserInfo() {}

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side but not the other shifts every later read onto the wrong data.
     */
    private UserInfo(Parcel source) {
        boolean[] termsAcceptedArray = new boolean[1];

        password = source.readString();
        salt = source.readString();
        userType = source.readInt();
        // The flag was written as a one-element boolean array, so a one-element array is read here
        // and its single slot copied out.
        source.readBooleanArray(termsAcceptedArray);
        termsAccepted = termsAcceptedArray[0];
        countIncorrectLogin = source.readInt();
        // A null date written by writeSerializable reads back as null.
        lastChangePassword = (Date) source.readSerializable();
        source.readTypedList(nurseryHomeInfoList, NurseryHomeInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(password);
        dest.writeString(salt);
        dest.writeInt(userType);
        dest.writeBooleanArray(new boolean[]{termsAccepted});
        dest.writeInt(countIncorrectLogin);
        dest.writeSerializable(lastChangePassword);
        dest.writeTypedList(nurseryHomeInfoList);
    }

    @SuppressWarnings("UnusedDeclaration")
    public static final Parcelable.Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    /**
     * Returns the list this object holds, so changes the caller makes appear here and in the next
     * writeToParcel.
     */
    public List<NurseryHomeInfo> getNurseryHomeInfoList() {
        return nurseryHomeInfoList;
    }

    public String getPassword() {
        return password;
    }

    public String getSalt() {
        return salt;
    }

    public boolean getTermsAccepted() {
        return termsAccepted;
    }

    public int getUserType() {
        return userType;
    }

    public int getCountIncorrectLogin() {
        return countIncorrectLogin;
    }

    public Date getLastChangePassword() {
        return lastChangePassword;
    }

    public void setNurseryHomeInfoList(List<NurseryHomeInfo> nurseryHomeInfoList) {
        this.nurseryHomeInfoList = nurseryHomeInfoList;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public void setTermsAccepted(boolean termsAccepted) {
        this.termsAccepted = termsAccepted;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setCountIncorrectLogin(int countIncorrectLogin) {
        this.countIncorrectLogin = countIncorrectLogin;
    }

    public void setLastChangePassword(Date lastChangePassword) {
        this.lastChangePassword = lastChangePassword;
    }
}

/*
 * Holds one remote computer entry (nickname, computer name, status, ownership flag, creator email
 * and key) and makes it Parcelable so Android can pass it between components. writeToParcel and
 * the Parcel constructor must handle the fields in the same order, and CREATOR ties them together
 * when a parcel is read back.
 */
package com.zoho.assist.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MyComputer implements Parcelable {

    String computerName, nickName, status, creatorEmail, key;
    boolean owner;

    /**
     * The parameter order starts with nickName then computerName, which differs from the field
     * declaration order, so callers must match this signature rather than the field list.
     */
    public MyComputer(String nickName, String computerName, String status, boolean owner, String creatorEmail, String key) {
        this.nickName = nickName;
        this.computerName = computerName;
        this.status = status;
        this.owner = owner;
        this.creatorEmail = creatorEmail;
        this.key = key;
    }

    public String getNickName() {
        return nickName;
    }

    public String getComputerName() {
        return computerName;
    }

    public String getStatus() {
        return status;
    }

    public boolean isOwner() {
        return owner;
    }

    public String getCreatorEmail() {
        return creatorEmail;
    }

    public String getKey() {
        return key;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setComputerName(String computerName) {
        this.computerName = computerName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public void setCreatorEmail(String creatorEmail) {
        this.creatorEmail = creatorEmail;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: nickName, computerName,
     * status, owner, creatorEmail, key. Reordering one side without the other shifts every later
     * value into the wrong field.
     */
    protected MyComputer(Parcel in) {
        nickName = in.readString();
        computerName = in.readString();
        status = in.readString();
        // The boolean travels as a single byte, and any nonzero byte reads back as true.
        owner = in.readByte() != 0;
        creatorEmail = in.readString();
        key = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickName);
        dest.writeString(computerName);
        dest.writeString(status);
        // Writes true as 1 and false as 0, matching the read in the Parcel constructor.
        dest.writeByte((byte) (owner ? 1 : 0));
        dest.writeString(creatorEmail);
        dest.writeString(key);
    }

    /**
     * Android finds this static field by name to rebuild instances; newArray returns an array
     * whose slots are all null.
     */
    public static final Creator<MyComputer> CREATOR = new Creator<MyComputer>() {
        @Override
        public MyComputer createFromParcel(Parcel in) {
            return new MyComputer(in);
        }

        @Override
        public MyComputer[] newArray(int size) {
            return new MyComputer[size];
        }
    };

    @Override
    public String toString() {
        // Lists every field, quoting the strings; a null field prints as null inside the quotes.
        return "MyComputer{" +
                "computerName='" + computerName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", status='" + status + '\'' +
                ", owner=" + owner +
                ", creatorEmail='" + creatorEmail + '\'' +
                ", key='" + key + '\'' +
                '}';
    }
}

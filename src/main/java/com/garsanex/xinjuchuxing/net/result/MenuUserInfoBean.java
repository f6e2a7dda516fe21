/*
 * Holds the user profile used by a menu: a verification flag, avatar and document file ids, nick
 * name, user id, sex, user name and mobile account. It can be passed through a Parcel. Only
 * writeToParcel and the Parcel constructor touch all ten fields, and both must walk them in the
 * same order. Everything else is getters and setters over the fields declared at the end.
 */
package com.garsanex.xinjuchuxing.net.result;

import android.os.Parcel;
import android.os.Parcelable;

public class MenuUserInfoBean  implements Parcelable
{

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is is_verfied, avatar_file_id, nick_name, user_id, sex, the three file ids,
     * user_name, then mobile_account. The two ints sit in slots one and four, so a string read or
     * written in either slot throws off every field after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.is_verfied);
        dest.writeString(this.avatar_file_id);
        dest.writeString(this.nick_name);
        dest.writeInt(this.user_id);
        dest.writeString(this.sex);
        dest.writeString(this.drive_license_file_id);
        dest.writeString(this.identity_other_file_id);
        dest.writeString(this.user_name);
        dest.writeString(this.identity_positive_file_id);
        dest.writeString(this.mobile_account);
    }

    /**
     * Leaves every String null and both ints 0 until the setters run.
     */
    public MenuUserInfoBean() {
    }

    /**
     * Mirrors writeToParcel value by value. A change to one side alone shifts all later fields.
     */
    protected MenuUserInfoBean(Parcel in) {
        this.is_verfied = in.readInt();
        this.avatar_file_id = in.readString();
        this.nick_name = in.readString();
        this.user_id = in.readInt();
        this.sex = in.readString();
        this.drive_license_file_id = in.readString();
        this.identity_other_file_id = in.readString();
        this.user_name = in.readString();
        this.identity_positive_file_id = in.readString();
        this.mobile_account = in.readString();
    }

    /**
     * Required by Parcelable. Android reads this static field by its exact name.
     */
    public static final Creator<MenuUserInfoBean> CREATOR = new Creator<MenuUserInfoBean>() {
        @Override
        public MenuUserInfoBean createFromParcel(Parcel source) {
            return new MenuUserInfoBean(source);
        }

        @Override
        public MenuUserInfoBean[] newArray(int size) {
            return new MenuUserInfoBean[size];
        }
    };

    public String getAvatar_file_id() {
        return avatar_file_id;
    }

    public String getDrive_license_file_id() {
        return drive_license_file_id;
    }

    public String getIdentity_other_file_id() {
        return identity_other_file_id;
    }

    public String getIdentity_positive_file_id() {
        return identity_positive_file_id;
    }

    public int getIs_verfied() {
        return is_verfied;
    }

    public String getMobile_account() {
        return mobile_account;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getSex() {
        return sex;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setAvatar_file_id(String avatar_file_id) {
        this.avatar_file_id = avatar_file_id;
    }

    public void setDrive_license_file_id(String drive_license_file_id) {
        this.drive_license_file_id = drive_license_file_id;
    }

    public void setIdentity_other_file_id(String identity_other_file_id) {
        this.identity_other_file_id = identity_other_file_id;
    }

    public void setIdentity_positive_file_id(String identity_positive_file_id) {
        this.identity_positive_file_id = identity_positive_file_id;
    }

    public void setIs_verfied(int is_verfied) {
        this.is_verfied = is_verfied;
    }

    public void setMobile_account(String mobile_account) {
        this.mobile_account = mobile_account;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * is_verfied and user_id are ints and default to 0 rather than null, so a stored 0 cannot be
     * told apart from a value that was never set.
     */
    private int is_verfied;
    private String avatar_file_id;
    private String nick_name;
    private int user_id;
    private String sex;
    private String drive_license_file_id;
    private String identity_other_file_id;
    private String user_name;
    private String identity_positive_file_id;
    private String mobile_account;
}

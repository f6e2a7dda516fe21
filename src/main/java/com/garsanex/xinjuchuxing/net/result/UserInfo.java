/*
 * Holds one user's account and verification record as plain fields, and lets it be sent between
 * Android components as a Parcel. Values go in through the setters or the no-argument constructor
 * and come out through the getters. writeToParcel flattens the fields into a Parcel in a fixed
 * order. CREATOR rebuilds an object by calling the Parcel constructor, which reads them back in
 * that same order. The field order in the parcel is the only contract the two sides share, and
 * nothing here checks or converts any value.
 */
package com.garsanex.xinjuchuxing.net.result;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable {

    private String drive_license_file_id;// 驾驶证正面照
    private String mobile_account;
    private String avatar_file_id;// 用户头像
    private String user_id;
    private String sex;
    /**
     * Kept as an int, so it reads 0 until something sets it, and no code here gives its values a
     * meaning.
     */
    private int is_verfied;
    private String identity_positive_file_id;// 身份证正面照
    private String identity_other_file_id;
    private String nick_name;
    private String user_name;
    private String rental_discount;// 租车资费(租车折扣)
    private String free_margin_other_file_id;
    private int free_margin_status;// 免押金申请状态
    private String deposit_discount;// 押金折扣(押金减免)
    private String free_margin_file_id;
    private String verifiedMessage;
    private String bondMessage;
    /**
     * Plain ints that stay 0 when nothing sets them.
     */
    private int haveDeposit;
    private int youhui;

    public String getAvatar_file_id() {
        return avatar_file_id;
    }

    public String getBondMessage() {
        return bondMessage;
    }

    public String getDeposit_discount() {
        return deposit_discount;
    }

    public String getDrive_license_file_id() {
        return drive_license_file_id;
    }

    public String getFree_margin_file_id() {
        return free_margin_file_id;
    }

    public String getFree_margin_other_file_id() {
        return free_margin_other_file_id;
    }

    public int getFree_margin_status() {
        return free_margin_status;
    }

    public int getHaveDeposit() {
        return haveDeposit;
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

    public String getRental_discount() {
        return rental_discount;
    }

    public String getSex() {
        return sex;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getVerifiedMessage() {
        return verifiedMessage;
    }

    public int getYouhui() {
        return youhui;
    }

    public void setAvatar_file_id(String avatar_file_id) {
        this.avatar_file_id = avatar_file_id;
    }

    public void setBondMessage(String bondMessage) {
        this.bondMessage = bondMessage;
    }

    public void setDeposit_discount(String deposit_discount) {
        this.deposit_discount = deposit_discount;
    }

    public void setDrive_license_file_id(String drive_license_file_id) {
        this.drive_license_file_id = drive_license_file_id;
    }

    public void setFree_margin_file_id(String free_margin_file_id) {
        this.free_margin_file_id = free_margin_file_id;
    }

    public void setFree_margin_other_file_id(String free_margin_other_file_id) {
        this.free_margin_other_file_id = free_margin_other_file_id;
    }

    public void setFree_margin_status(int free_margin_status) {
        this.free_margin_status = free_margin_status;
    }

    public void setHaveDeposit(int haveDeposit) {
        this.haveDeposit = haveDeposit;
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

    public void setRental_discount(String rental_discount) {
        this.rental_discount = rental_discount;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setVerifiedMessage(String verifiedMessage) {
        this.verifiedMessage = verifiedMessage;
    }

    public void setYouhui(int youhui) {
        this.youhui = youhui;
    }

    @Override
    public String toString() {
        // Puts only bondMessage into the text, so no other field ever shows up when this object is
        // logged or printed.
        return "UserInfo{" +
                "bondMessage='" + bondMessage + '\'' +
                '}';
    }

    /**
     * Leaves every String field null and every int field 0 until the setters run.
     */
    public UserInfo() {
    }

    /**
     * Returns 0 because the parcel holds only strings and ints and carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gives outside code the same CREATOR instance that Android uses when it unparcels a UserInfo.
     */
    public static Parcelable.Creator<UserInfo> getCREATOR() {
        return CREATOR;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters here. A Parcel stores no field names, so the Parcel constructor must read
        // the values back in exactly this sequence and with the same types.
        dest.writeString(this.drive_license_file_id);
        dest.writeString(this.mobile_account);
        dest.writeString(this.avatar_file_id);
        dest.writeString(this.user_id);
        dest.writeString(this.sex);
        // is_verfied goes in sixth, as an int after five strings, so the reader must call readInt
        // at exactly that point.
        dest.writeInt(this.is_verfied);
        dest.writeString(this.identity_positive_file_id);
        dest.writeString(this.identity_other_file_id);
        dest.writeString(this.nick_name);
        dest.writeString(this.user_name);
        dest.writeString(this.rental_discount);
        dest.writeString(this.free_margin_other_file_id);
        dest.writeInt(this.free_margin_status);
        dest.writeString(this.deposit_discount);
        dest.writeString(this.free_margin_file_id);
        dest.writeString(this.verifiedMessage);
        dest.writeString(this.bondMessage);
        dest.writeInt(this.haveDeposit);
        dest.writeInt(this.youhui);
    }

    protected UserInfo(Parcel in) {
        // Each read takes the next value from the Parcel. If two lines are swapped here or in
        // writeToParcel, mobile_account could land in drive_license_file_id with no error raised.
        this.drive_license_file_id = in.readString();
        this.mobile_account = in.readString();
        this.avatar_file_id = in.readString();
        this.user_id = in.readString();
        this.sex = in.readString();
        this.is_verfied = in.readInt();
        this.identity_positive_file_id = in.readString();
        this.identity_other_file_id = in.readString();
        this.nick_name = in.readString();
        this.user_name = in.readString();
        this.rental_discount = in.readString();
        this.free_margin_other_file_id = in.readString();
        this.free_margin_status = in.readInt();
        this.deposit_discount = in.readString();
        this.free_margin_file_id = in.readString();
        this.verifiedMessage = in.readString();
        this.bondMessage = in.readString();
        this.haveDeposit = in.readInt();
        this.youhui = in.readInt();
    }

    /**
     * Android finds this by its exact name CREATOR through reflection, so it must stay public,
     * static and final.
     */
    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the caller then fills.
            return new UserInfo[size];
        }
    };
}

/*
 * Holds a title, description and image id string for a message. It passes through a Parcel by
 * writing and reading the three strings in one order: title, description, imageIdStr.
 */
package com.garsanex.xinjuchuxing.net.result;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageContent implements Parcelable {
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageIdStr() {
        return imageIdStr;
    }

    public void setImageIdStr(String imageIdStr) {
        this.imageIdStr = imageIdStr;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String description;
    private String imageIdStr;

    /**
     * The argument order (title, description, imageIdStr) matches the parcel order.
     */
    public MessageContent(String title, String description, String imageIdStr) {
        this.title = title;
        this.description = description;
        this.imageIdStr = imageIdStr;
    }


    private String title;
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each writeString here pairs with the readString at the same position in
     * MessageContent(Parcel). Null values come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.imageIdStr);
    }

    protected MessageContent(Parcel in) {
        this.title = in.readString();
        this.description = in.readString();
        this.imageIdStr = in.readString();
    }

    /**
     * The Android runtime finds this field by name when rebuilding a MessageContent.
     */
    public static final Creator<MessageContent> CREATOR = new Creator<MessageContent>() {
        @Override
        public MessageContent createFromParcel(Parcel source) {
            return new MessageContent(source);
        }

        @Override
        public MessageContent[] newArray(int size) {
            return new MessageContent[size];
        }
    };
}

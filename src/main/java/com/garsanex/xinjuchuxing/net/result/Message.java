/*
 * Models one pushed message: title, content, description, image link, creation time, push id, and
 * several int flags that steer display and navigation. It is built either from all its values at
 * once or from a Parcel. writeToParcel and Message(Parcel) define one shared field order for
 * passing it between Android components. The getters and setters are plain field access with no
 * checks.
 */
package com.garsanex.xinjuchuxing.net.result;

import android.os.Parcel;
import android.os.Parcelable;

public class   Message implements Parcelable {

    /**
     * Values are kept as received. Ints default to 0 and Strings to null when neither a
     * constructor nor a setter assigns them.
     */
    private String imgUrl;
    private String messageContent;
    private int isVisible;
    private String description;
    private String messageTitle;
    private String createTime;
    private int pushMessageId;
    private int isSuccess;
    private int detailType;
    private String detailMessage;
    private int appPage;
    private int isUrl;
    private int toolTipTime;

    public int getAppPage() {
        return appPage;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public String getDetailMessage() {
        return detailMessage;
    }

    public int getDetailType() {
        return detailType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getIsSuccess() {
        return isSuccess;
    }

    public int getIsUrl() {
        return isUrl;
    }

    public int getIsVisible() {
        return isVisible;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public int getPushMessageId() {
        return pushMessageId;
    }

    public int getToolTipTime() {
        return toolTipTime;
    }

    public void setAppPage(int appPage) {
        this.appPage = appPage;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetailMessage(String detailMessage) {
        this.detailMessage = detailMessage;
    }

    public void setDetailType(int detailType) {
        this.detailType = detailType;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setIsUrl(int isUrl) {
        this.isUrl = isUrl;
    }

    public void setIsVisible(int isVisible) {
        this.isVisible = isVisible;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public void setPushMessageId(int pushMessageId) {
        this.pushMessageId = pushMessageId;
    }

    public void setToolTipTime(int toolTipTime) {
        this.toolTipTime = toolTipTime;
    }

    /**
     * Takes twelve values. isUrl is not among them and stays 0 until setIsUrl runs.
     */
    public Message(String imgUrl, String messageContent, int isVisible, String description, String messageTitle, String createTime, int pushMessageId, int isSuccess, int detailType, String detailMessage, int appPage, int toolTipTime) {
        this.imgUrl = imgUrl;
        this.messageContent = messageContent;
        this.isVisible = isVisible;
        this.description = description;
        this.messageTitle = messageTitle;
        this.createTime = createTime;
        this.pushMessageId = pushMessageId;
        this.isSuccess = isSuccess;
        this.detailType = detailType;
        this.detailMessage = detailMessage;
        this.appPage = appPage;
        this.toolTipTime = toolTipTime;
    }

    /**
     * Returns 0 because nothing inside is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings and ints are interleaved, so the reader must call readString and readInt in this
     * exact sequence. For example, slot three is the int isVisible; reading a string there would
     * misalign every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imgUrl);
        dest.writeString(this.messageContent);
        dest.writeInt(this.isVisible);
        dest.writeString(this.description);
        dest.writeString(this.messageTitle);
        dest.writeString(this.createTime);
        dest.writeInt(this.pushMessageId);
        dest.writeInt(this.isSuccess);
        dest.writeInt(this.detailType);
        dest.writeString(this.detailMessage);
        dest.writeInt(this.appPage);
        dest.writeInt(this.toolTipTime);
        dest.writeInt(this.isUrl);
    }

    /**
     * Uses the same order as writeToParcel. A field added to one side must be added at the same
     * position in the other.
     */
    protected Message(Parcel in) {
        this.imgUrl = in.readString();
        this.messageContent = in.readString();
        this.isVisible = in.readInt();
        this.description = in.readString();
        this.messageTitle = in.readString();
        this.createTime = in.readString();
        this.pushMessageId = in.readInt();
        this.isSuccess = in.readInt();
        this.detailType = in.readInt();
        this.detailMessage = in.readString();
        this.appPage = in.readInt();
        this.toolTipTime = in.readInt();
        this.isUrl = in.readInt();
    }

    /**
     * Android locates this by the name CREATOR. newArray supports reading typed arrays of Message.
     */
    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            return new Message(source);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}

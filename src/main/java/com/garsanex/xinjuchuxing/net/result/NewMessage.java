/*
 * Wraps a list of messages and makes the wrapper Parcelable by passing the list through
 * Parcel.writeList and readList. Inside this class the name Message means the nested static class
 * NewMessage.Message, not the package-level Message class. The list type, the class loader used
 * for reading and the fields all therefore refer to the nested type. The nested class is a plain
 * holder with fields like the package-level Message, plus pushTimeType.
 */
package com.garsanex.xinjuchuxing.net.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class NewMessage implements Parcelable {

    /**
     * Stays null until setData or the Parcel constructor assigns it.
     */
    private List<Message> data;

    /**
     * Leaves data null; callers fill it through setData.
     */
    public  NewMessage(){
    }
    public List<Message> getData() {
        return data;
    }

    public void setData(List<Message> data) {
        this.data = data;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeList writes the list's size followed by each element, and the Parcel constructor
     * rebuilds the list element by element in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.data);
    }

    /**
     * Always creates a fresh ArrayList before readList fills it, so data is never null after
     * unparcelling. The nested Message's class loader is passed to readList for reading the
     * elements.
     */
    protected NewMessage(Parcel in) {
        this.data = new ArrayList<Message>();
        in.readList(this.data, Message.class.getClassLoader());
    }

    public static final Creator<NewMessage> CREATOR = new Creator<NewMessage>() {
        @Override
        public NewMessage createFromParcel(Parcel source) {
            return new NewMessage(source);
        }

        @Override
        public NewMessage[] newArray(int size) {
            return new NewMessage[size];
        }
    };

    /**
     * Shadows the top-level Message inside NewMessage. It adds pushTimeType, which that class
     * lacks.
     */
    public static class  Message implements java.io.Serializable {

        private String messageTitle;
        private String messageContent;
        private String createTime;
        private String description;
        private String imgUrl;
        private int pushMessageId;

        /**
         * An int code kept as received; it defaults to 0 until set.
         */
        private int pushTimeType;

        private int detailType;
        private String detailMessage;
        private int appPage;

        private int isSuccess;
        private int isVisible;

        private int isUrl;
        private int toolTipTime;

        public String getMessageTitle() {
            return messageTitle;
        }

        public void setMessageTitle(String messageTitle) {
            this.messageTitle = messageTitle;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public void setMessageContent(String messageContent) {
            this.messageContent = messageContent;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getPushMessageId() {
            return pushMessageId;
        }

        public void setPushMessageId(int pushMessageId) {
            this.pushMessageId = pushMessageId;
        }

        public int getPushTimeType() {
            return pushTimeType;
        }

        public void setPushTimeType(int pushTimeType) {
            this.pushTimeType = pushTimeType;
        }

        public int getDetailType() {
            return detailType;
        }

        public void setDetailType(int detailType) {
            this.detailType = detailType;
        }

        public String getDetailMessage() {
            return detailMessage;
        }

        public void setDetailMessage(String detailMessage) {
            this.detailMessage = detailMessage;
        }

        public int getAppPage() {
            return appPage;
        }

        public void setAppPage(int appPage) {
            this.appPage = appPage;
        }

        public int getIsSuccess() {
            return isSuccess;
        }

        public void setIsSuccess(int isSuccess) {
            this.isSuccess = isSuccess;
        }

        public int getIsVisible() {
            return isVisible;
        }

        public void setIsVisible(int isVisible) {
            this.isVisible = isVisible;
        }

        public int getIsUrl() {
            return isUrl;
        }

        public void setIsUrl(int isUrl) {
            this.isUrl = isUrl;
        }

        public int getToolTipTime() {
            return toolTipTime;
        }

        public void setToolTipTime(int toolTipTime) {
            this.toolTipTime = toolTipTime;
        }
    }

}

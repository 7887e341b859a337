/*
 * Holds the user-visible data of one push notification and carries it between components as a
 * Parcelable. fastjson fills title, text, ticker and url through the annotated setters, while
 * Builder sets every field, including id, group, source and actions. build() can take pushId from
 * the "pushid" query parameter of url, which overrides a value from setPushId. toBuilder wraps
 * this same instance rather than a copy, so builder calls change the original.
 */
package com.milavan.cntec.leader.module.notification;

import android.app.PendingIntent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送通知类，包含推送用户可见的必要信息
 */
@Keep
public class PendingNotification implements Parcelable {

    /**
     * Default id, kept when a builder never calls setId.
     */
    public final static int ID_AUTO_INCREMENT = 0;
    /**
     * Query parameter name that build() reads pushId from.
     */
    private static final String KEY_PUSH_ID = "pushid";

    /**
     * 通知的组Id
     */
    public final static int DEFAULT_GROUP = 1;

    private int group = DEFAULT_GROUP;
    private int id = ID_AUTO_INCREMENT;
    /**
     * 消息的title
     */
    private String title;
    /**
     * 消息的正文内容
     */
    private String content;
    /**
     * 内容的简短摘要，场景在于比如只能显示部分内容的解锁页面，或通知后补充显示一下
     */
    private String ticker;
    /**
     * 来源的Id
     */
    private String sourceId;
    /**
     * 快捷操作列表
     */
    private List<Action> actions;
    /**
     * 用户层面的响应操作，在收到通知后帮用户初始化相应的操作
     */
    private PendingIntent intent;
    /**
     * 用户层面的响应操作，需要打开通知后，由用户手动进行操作
     */
    private String url;

    /**
     * This class has no setter for pushId; only Builder.setPushId or the url in build() fill it.
     */
    private String pushId;

    public PendingNotification() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, which is not declaration
     * order; changing one side alone shifts every later field.
     */
    protected PendingNotification(Parcel in) {
        title = in.readString();
        content = in.readString();
        ticker = in.readString();
        group = in.readInt();
        id = in.readInt();
        sourceId = in.readString();
        // Gives null when a null list was written, so actions stays null across the parcel.
        actions = in.createTypedArrayList(Action.CREATOR);
        // The PendingIntent class loader lets the parcel rebuild that type.
        intent = in.readParcelable(PendingIntent.class.getClassLoader());
        url = in.readString();
        pushId = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTicker() {
        return ticker;
    }

    public int getGroup() {
        return group;
    }

    public int getId() {
        return id;
    }

    public String getSourceId() {
        return sourceId;
    }

    public List<Action> getActions() {
        return actions;
    }

    public PendingIntent getIntent() {
        return intent;
    }

    public String getUrl() {
        return url;
    }

    public String getPushId() {
        return pushId;
    }

    @JSONField(name = "title")
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The JSON key "text", not "content", fills this field.
     */
    @JSONField(name = "text")
    public void setContent(String content) {
        this.content = content;
    }

    @JSONField(name = "ticker")
    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    @JSONField(name = "url")
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The builder edits this very object, so build() returns this instance.
     */
    public Builder toBuilder() {

        return new Builder(this);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are needed.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.ticker);
        dest.writeInt(this.group);
        dest.writeInt(this.id);
        dest.writeString(this.sourceId);
        dest.writeTypedList(this.actions);
        dest.writeParcelable(this.intent, flags);
        dest.writeString(this.url);
        dest.writeString(this.pushId);
    }

    public static final Creator<PendingNotification> CREATOR = new Creator<PendingNotification>() {
        @Override
        public PendingNotification createFromParcel(Parcel source) {
            return new PendingNotification(source);
        }

        @Override
        public PendingNotification[] newArray(int size) {
            return new PendingNotification[size];
        }
    };

    @Override
    public String toString() {
        // Ticker, sourceId, actions, intent and url are left out of the text.
        return "PendingNotification{" +
                "id=" + id +
                ", group=" + group +
                ", pushId='" + pushId + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                '}';
    }

    /**
     * 通知的快捷操作按钮
     */
    @Keep
    public static class Action implements Parcelable {
        /**
         * The Builder gives each action either a PendingIntent or a url, never both.
         */
        private String buttonText;
        private PendingIntent intent;
        private String url;

        public String getButtonText() {
            return buttonText;
        }

        public PendingIntent getIntent() {
            return intent;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Package-private; instances come from Builder.addAction or from a parcel.
         */
        Action(String buttonText, PendingIntent intent, String url) {
            this.buttonText = buttonText;
            this.intent = intent;
            this.url = url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.buttonText);
            dest.writeParcelable(this.intent, flags);
            dest.writeString(this.url);
        }

        /**
         * Reads buttonText, intent and url in the same order as writeToParcel.
         */
        protected Action(Parcel in) {
            this.buttonText = in.readString();
            this.intent = in.readParcelable(PendingIntent.class.getClassLoader());
            this.url = in.readString();
        }

        public static final Creator<Action> CREATOR = new Creator<Action>() {
            @Override
            public Action createFromParcel(Parcel source) {
                return new Action(source);
            }

            @Override
            public Action[] newArray(int size) {
                return new Action[size];
            }
        };
    }

    public static class Builder {
        /**
         * build() returns this same object, so setters called after build() still change the
         * returned notification.
         */
        private PendingNotification result;

        public Builder() {
            result = new PendingNotification();
        }

        Builder(PendingNotification notification) {
            this.result = notification;
        }

        public Builder setTitle(String title) {
            result.title = title;
            return this;
        }

        public Builder setContent(String content) {
            result.content = content;
            return this;
        }

        public Builder setTicker(String ticker) {
            result.ticker = ticker;
            return this;
        }

        public Builder setGroup(int group) {
            result.group = group;
            return this;
        }

        public Builder setId(int id) {
            result.id = id;
            return this;
        }

        public Builder setSourceId(String sourceId) {
            result.sourceId = sourceId;
            return this;
        }

        public Builder setPushId(String pushId){
            result.pushId = pushId;
            return this;
        }

        public Builder addAction(String buttonText, PendingIntent intent) {
            // Empty button text or a null intent is ignored without error; the list is created
            // lazily, so actions stays null if nothing is added.
            if (TextUtils.isEmpty(buttonText) || intent == null) {
                return this;
            }
            if (result.actions == null) {
                result.actions = new ArrayList<>();
            }
            result.actions.add(new Action(buttonText, intent, null));
            return this;
        }

        public Builder addAction(String buttonText, String url) {
            // Only null is rejected for url, so an empty url is still added.
            if (TextUtils.isEmpty(buttonText) || url == null) {
                return this;
            }
            if (result.actions == null) {
                result.actions = new ArrayList<>();
            }
            result.actions.add(new Action(buttonText, null, url));
            return this;
        }

        public Builder setIntent(PendingIntent intent) {
            result.intent = intent;
            return this;
        }

        public Builder setUrl(String url) {
            result.url = url;
            return this;
        }

        public PendingNotification build() {
            if(result.url != null) {
                try {
                    Uri uri = Uri.parse(result.url);
                    String queryPushId = uri.getQueryParameter(KEY_PUSH_ID);
                    if (queryPushId != null) {
                        result.pushId = queryPushId;
                    }
                } catch (Exception e) {
                }
            }
            return result;
        }
    }

}

/*
 * Holds the data for one notification (text, grouping, an optional tap target given as a
 * PendingIntent or URL, and optional action buttons) and passes it between components as a
 * Parcelable. Instances are filled either by fastjson through the annotated setters or by the
 * Builder, whose build() also reads a push id out of the URL's query string. toBuilder() returns a
 * Builder over this same instance rather than a copy, so its setters change the original object.
 * The parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.milavan.cntec.leader.notification;

import android.app.PendingIntent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

@Keep
public class PendingNotification implements Parcelable {
    public static final int DEFAULT_GROUP = 1;
    public static final int ID_AUTO_INCREMENT = 0;
    /**
     * Query parameter name that build() reads from url; getQueryParameter matches it exactly, so a
     * differently cased key such as PushId is not picked up.
     */
    private static final String KEY_PUSH_ID = "pushid";
    private String title;
    private String content;
    private String ticker;
    private int group = DEFAULT_GROUP;
    private int id = ID_AUTO_INCREMENT;
    private String sourceId;
    private String pushId;

    /**
     * Stays null until the first accepted addAction call, so callers of getActions must handle
     * null as well as an empty list.
     */
    private List<Action> actions;

    private PendingIntent intent;

    private String url;


    public static final Parcelable.Creator<PendingNotification> CREATOR = new Parcelable.Creator<PendingNotification>() {
        @Override

        public PendingNotification createFromParcel(Parcel source) {
            return new PendingNotification(source);
        }

        @Override

        public PendingNotification[] newArray(int size) {
            return new PendingNotification[size];
        }
    };

    public PendingNotification() {

    }

    /**
     * Reads fields in the same order writeToParcel writes them; a new field must go at the same
     * position in both methods, or every later field is read from the wrong place. A null actions
     * list is written as length -1 and comes back as null.
     */
    protected PendingNotification(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        this.ticker = in.readString();
        this.group = in.readInt();
        this.id = in.readInt();
        this.sourceId = in.readString();
        this.actions = in.createTypedArrayList(Action.CREATOR);
        this.intent = in.readParcelable(PendingIntent.class.getClassLoader());
        this.url = in.readString();
        this.pushId = in.readString();
    }

    @Keep
    public static class Action implements Parcelable {
        private String buttonText;
        private PendingIntent intent;
        private String url;


        public static final Parcelable.Creator<Action> CREATOR = new Parcelable.Creator<Action>() {
            @Override

            public Action createFromParcel(Parcel source) {
                return new Action(source);
            }

            @Override

            public Action[] newArray(int size) {
                return new Action[size];
            }
        };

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
         * Package-private: actions are created through Builder.addAction, which fills either
         * intent or url and leaves the other null.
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

        protected Action(Parcel in) {
            this.buttonText = in.readString();
            this.intent = in.readParcelable(PendingIntent.class.getClassLoader());
            this.url = in.readString();
        }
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
     * Binds the JSON key text, not content, to the content field. None of these JSON setters
     * derive pushId from url; only Builder.build() does that.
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

    public Builder toBuilder() {
        return new Builder(this);
    }

    @Override
    public int describeContents() {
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


    public static class Builder {
        private PendingNotification result;


        public Builder() {
            this.result = new PendingNotification();
        }

        /**
         * Wraps an existing instance without copying it, so edits through this Builder change that
         * instance.
         */
        Builder(PendingNotification result) {
            this.result = result;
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


        public Builder setPushId(String pushId) {
            result.pushId = pushId;
            return this;
        }


        /**
         * Ignores the call when buttonText is null or empty or intent is null; the list is created
         * on the first accepted action.
         */
        public Builder addAction(String buttonText, PendingIntent intent) {
            if (!TextUtils.isEmpty(buttonText) && intent != null) {
                if (result.actions == null) {
                    result.actions = new ArrayList<>();
                }
                result.actions.add(new Action(buttonText, intent, null));
            }
            return this;
        }

        /**
         * Uses the same lazy list, but only a null url is rejected, so an empty string still adds
         * an action with a null intent and url "".
         */
        public Builder addAction(String buttonText, String url) {
            if (!TextUtils.isEmpty(buttonText) && url != null) {
                if (result.actions == null) {
                    result.actions = new ArrayList<>();
                }
                result.actions.add(new Action(buttonText, null, url));
            }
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
            if(result.url != null){
                try{
                    Uri uri = Uri.parse(result.url);
                    String pushId = uri.getQueryParameter(KEY_PUSH_ID);
                    if (pushId != null) {
                        result.pushId = pushId;
                    }
                }catch (Exception e){
                }
            }
            return result;
        }
    }


    /**
     * Includes only id, group, pushId, title and content; ticker, url, sourceId, actions and
     * intent are left out.
     */
    @Override
    public String toString() {
        return "PendingNotification{" +
                "id=" + id +
                ", group=" + group +
                ", pushId='" + pushId + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}

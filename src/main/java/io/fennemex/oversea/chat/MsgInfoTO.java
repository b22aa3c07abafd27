/*
 * A parcelable chat message that carries plain text, a bubble background colour and a list of
 * coloured, optionally linked text segments. The outer type and its nested segment type each write
 * their fields in a fixed order and read them back in that same order, through a Parcel
 * constructor that their CREATOR fields call.
 */
package io.fennemex.oversea.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义消息，含格式信息
 */
public class MsgInfoTO implements Parcelable {

    /**
     * 消息纯文本内容
     */
    private String fullText;

    /**
     * 消息气泡背景色
     */
    private String bgColor;

    /**
     * 消息分段内容
     */
    private List<MsgSegmentTO> segments;

    public String getFullText() {
        return fullText;
    }

    public void setFullText(String fullText) {
        this.fullText = fullText;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public List<MsgSegmentTO> getSegments() {
        return segments;
    }

    public void setSegments(List<MsgSegmentTO> segments) {
        this.segments = segments;
    }

    /**
     * One styled piece of a message. Its text, colour and link are all optional strings.
     */
    public static class MsgSegmentTO implements Parcelable {

        /**
         * 消息颜色
         */
        private String color;

        /**
         * 消息文本
         */
        private String text;

        /**
         * 消息内容点击链接
         */
        private String link;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as text, colour, link, which differs from the field declaration order. The
            // constructor at 815 must read in exactly this order, or text and colour would swap
            // values.
            dest.writeString(this.text);
            dest.writeString(this.color);
            dest.writeString(this.link);
        }

        public MsgSegmentTO() {
        }

        protected MsgSegmentTO(Parcel in) {
            this.text = in.readString();
            this.color = in.readString();
            this.link = in.readString();
        }

        public static final Creator<MsgSegmentTO> CREATOR = new Creator<MsgSegmentTO>() {
            @Override
            public MsgSegmentTO createFromParcel(Parcel source) {
                return new MsgSegmentTO(source);
            }

            @Override
            public MsgSegmentTO[] newArray(int size) {
                return new MsgSegmentTO[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fullText);
        dest.writeString(this.bgColor);
        // writeList stores each segment. The constructor restores them with MsgSegmentTO's class
        // loader so the nested type can be rebuilt.
        dest.writeList(this.segments);
    }

    public MsgInfoTO() {
    }

    protected MsgInfoTO(Parcel in) {
        this.fullText = in.readString();
        this.bgColor = in.readString();
        // A fresh list is always created, so segments comes back empty rather than null when none
        // were written.
        this.segments = new ArrayList<MsgSegmentTO>();
        in.readList(this.segments, MsgSegmentTO.class.getClassLoader());
    }

    public static final Creator<MsgInfoTO> CREATOR = new Creator<MsgInfoTO>() {
        @Override
        public MsgInfoTO createFromParcel(Parcel source) {
            return new MsgInfoTO(source);
        }

        @Override
        public MsgInfoTO[] newArray(int size) {
            return new MsgInfoTO[size];
        }
    };
}

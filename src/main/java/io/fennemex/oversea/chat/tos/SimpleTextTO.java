/*
 * Holds a piece of text and an at-all flag and can be passed through an Android Parcel.
 * writeToParcel writes the flag as one byte and then the text, and the Parcel constructor reads
 * them back in that order. CREATOR calls that constructor to rebuild each instance.
 */
package io.fennemex.oversea.chat.tos;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleTextTO implements Parcelable {
    private boolean isAtAll;
    private String text;

    public SimpleTextTO(boolean isAtAll, String text) {
        this.isAtAll = isAtAll;
        this.text = text;
    }

    protected SimpleTextTO(Parcel in) {
        // Reads must match the write order in writeToParcel, flag byte first then text; any
        // nonzero byte counts as true.
        isAtAll = in.readByte() != 0;
        text = in.readString();
    }

    public static final Creator<SimpleTextTO> CREATOR = new Creator<SimpleTextTO>() {
        @Override
        public SimpleTextTO createFromParcel(Parcel in) {
            return new SimpleTextTO(in);
        }

        @Override
        public SimpleTextTO[] newArray(int size) {
            return new SimpleTextTO[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the flag as 1 or 0; a new field must be written and read at the same position on
        // both sides.
        dest.writeByte((byte) (isAtAll ? 1 : 0));
        dest.writeString(text);
    }

    public boolean isAtAll() {
        return isAtAll;
    }

    public void setAtAll(boolean atAll) {
        isAtAll = atAll;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

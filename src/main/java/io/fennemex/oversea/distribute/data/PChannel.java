package io.fennemex.oversea.distribute.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped pay channel of the login reply's pcList; mode 2 is a web pay page, other modes go
 * through the pay plugin whose pay channel id equals the id. Parcelable so the channel picker can
 * keep the list in its arguments.
 */
public class PChannel implements Parcelable {
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    /**
     * 2 opens a web pay page; any other value pays through the plugin whose pay channel id equals
     * this id.
     */
    @SerializedName("mode")
    private int mode;

    @SerializedName("icon")
    private String icon;

    public PChannel() {
    }

    /**
     * Reads in the order writeToParcel writes: id, name, mode, icon. Changing one order without
     * the other scrambles the channel.
     */
    protected PChannel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        mode = in.readInt();
        icon = in.readString();
    }

    public static final Creator<PChannel> CREATOR = new Creator<PChannel>() {
        @Override
        public PChannel createFromParcel(Parcel in) {
            return new PChannel(in);
        }

        @Override
        public PChannel[] newArray(int size) {
            return new PChannel[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(mode);
        dest.writeString(icon);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getIcon() {
        return icon;
    }
}

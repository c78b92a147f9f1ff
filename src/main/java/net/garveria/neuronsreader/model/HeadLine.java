/*
 * One headline of a category list; passed to DetailActivity as a Parcelable extra.
 */
package net.garveria.neuronsreader.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds one headline's title, article link, image link, display time and provider name, and
 * carries them across components as a Parcel. The time stays the text the page showed and is never
 * parsed. writeToParcel and the private Parcel constructor handle the five strings in one shared
 * order; changing one without the other would shift every later field.
 */
public class HeadLine implements Parcelable {

    private String title;
    private String link;
    private String imageLink;
    private String time;
    private String providerName;

    /**
     * Empty so a parser or test can fill only the fields it has; the rest stay null.
     */
    public HeadLine() {
    }

    /**
     * Null fields survive the trip, since Parcel's writeString and readString carry null.
     */
    private HeadLine(Parcel in) {
        title = in.readString();
        link = in.readString();
        imageLink = in.readString();
        time = in.readString();
        providerName = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(link);
        dest.writeString(imageLink);
        dest.writeString(time);
        dest.writeString(providerName);
    }

    /**
     * Looked up by name when a HeadLine extra is read back, as DetailActivity does.
     */
    public static final Parcelable.Creator<HeadLine> CREATOR = new Parcelable.Creator<HeadLine>() {
        @Override
        public HeadLine createFromParcel(Parcel in) {
            return new HeadLine(in);
        }

        @Override
        public HeadLine[] newArray(int size) {
            return new HeadLine[size];
        }
    };
}

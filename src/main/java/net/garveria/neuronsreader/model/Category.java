/*
 * One news category of a provider, read from providers.xml; passed to fragments as a Parcelable.
 */
package net.garveria.neuronsreader.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds one category's name, title, link and provider name and moves it between components as a
 * Parcel. writeToParcel writes the four strings in a fixed order and the private Parcel
 * constructor reads them back in that same order, so a field added to one must be added to the
 * other at the same position.
 */
public class Category implements Parcelable {

    private String name;
    private String title;
    private String link;
    private String providerName;

    /**
     * Left empty so callers can build a category field by field through the setters; unset fields
     * stay null.
     */
    public Category() {
    }

    private Category(Parcel in) {
        name = in.readString();
        title = in.readString();
        link = in.readString();
        providerName = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(link);
        dest.writeString(providerName);
    }

    /**
     * Android finds this field by its name to rebuild categories; newArray only allocates, leaving
     * null slots.
     */
    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}

/*
 * Carries one store item through JSON, the store table and Parcels. The Parcel constructor and
 * writeToParcel must handle the thirteen fields in the same order, because Parcel strings are read
 * by position, not by name. The fields are public and also have getters and setters, so both
 * styles share the same storage.
 */
package com.norleto.dictionary.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item of the study-material store (a flash-card set or a quiz card), as store.json gives it
 * and the store table keeps it. Every value is text. It travels between screens as the parcelable
 * "material_data" extra.
 */
public class Materials implements Parcelable {

    public String id;
    public String title;
    public String price;
    public String hash;
    public String image_url;
    public String download_url;
    public String validity;
    public String description;
    public String description_hindi;
    public String type;
    public String version;
    public String available_as;
    public String discount;

    /**
     * Android's Parcelable contract requires a public static field named CREATOR, which the
     * framework looks up to rebuild objects. Renaming or removing it breaks unparcelling.
     */
    public static final Creator<Materials> CREATOR = new Creator<Materials>() {
        @Override
        public Materials createFromParcel(Parcel in) {
            return new Materials(in);
        }

        @Override
        public Materials[] newArray(int size) {
            // Returns an array of size null slots, which the framework fills afterwards.
            return new Materials[size];
        }
    };

    /**
     * Needed because declaring the Parcel constructor removes the implicit no-arg one. Objects
     * built this way start with every field null.
     */
    public Materials() {
    }

    /** Reads the fields in the order writeToParcel writes them. */
    protected Materials(Parcel in) {
        // readString gives back null for a null that writeString wrote, so null fields survive a
        // round trip. Reading one field too few or too many shifts every later value.
        id = in.readString();
        title = in.readString();
        price = in.readString();
        hash = in.readString();
        image_url = in.readString();
        download_url = in.readString();
        validity = in.readString();
        description = in.readString();
        description_hindi = in.readString();
        type = in.readString();
        version = in.readString();
        available_as = in.readString();
        discount = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be written here, read at the same position in the Parcel constructor,
        // and added to toString. Otherwise it is lost in transit and ignored when records are
        // compared.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(price);
        dest.writeString(hash);
        dest.writeString(image_url);
        dest.writeString(download_url);
        dest.writeString(validity);
        dest.writeString(description);
        dest.writeString(description_hindi);
        dest.writeString(type);
        dest.writeString(version);
        dest.writeString(available_as);
        dest.writeString(discount);
    }

    @Override
    public int describeContents() {
        // 0 because every field is a String and none holds a file descriptor.
        return 0;
    }

    /**
     * Every value, so that two records of the same material compare equal as text only when
     * nothing changed (NorletoStoreDatabase.isStoreMaterialExisted).
     */
    @Override
    public String toString() {
        // Concatenation prints a null field as the text null, so this never throws on an unset
        // record.
        return "Materials [id = " + id + ", title = " + title + ", price = " + price + ", hash = " + hash
                + ", image_url = " + image_url + ", download_url = " + download_url + ", validity = " + validity
                + ", description = " + description + ", description_hindi = " + description_hindi
                + ", type = " + type + ", version = " + version + ", available_as = " + available_as
                + ", discount = " + discount + "]";
    }

    /**
     * Each getter and setter works directly on the public field of the same name, so a change made
     * either way shows in toString and in the parcel.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription_hindi() {
        return description_hindi;
    }

    public void setDescription_hindi(String description_hindi) {
        this.description_hindi = description_hindi;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAvailable_as() {
        return available_as;
    }

    public void setAvailable_as(String available_as) {
        this.available_as = available_as;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }
}

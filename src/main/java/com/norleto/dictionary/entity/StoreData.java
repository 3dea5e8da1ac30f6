/*
 * Holds an array of Materials with a getter, a setter and a toString.
 */
package com.norleto.dictionary.entity;

public class StoreData {

    private Materials[] materials;

    public Materials[] getMaterials() {
        return this.materials;
    }

    public void setMaterials(Materials[] materials) {
        this.materials = materials;
    }

    @Override
    public String toString() {
        // Concatenating the array prints its type and hash, not its elements.
        return "ClassPojo [materials = " + materials + "]";
    }
}

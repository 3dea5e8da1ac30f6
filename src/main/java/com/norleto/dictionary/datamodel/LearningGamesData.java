/*
 * Holds one learning-game entry: a name, an optional Hindi name, an int image id, a description
 * and an optional Materials object. Each of the three constructors fills a different subset of
 * these fields, and any field a constructor skips stays null until its setter runs.
 */
package com.norleto.dictionary.datamodel;

import com.norleto.dictionary.entity.Materials;

public class LearningGamesData {
    private int imageId;
    private String hindiName;
    private String gameName;
    private String gameDescription;
    private Materials material;

    /**
     * The fourth argument is stored in material, whatever its parameter is called, and hindiName
     * stays null.
     */
    public LearningGamesData(String gameName, int imageId, String gameDescription, Materials learningGamesData) {
        this.gameName = gameName;
        this.imageId = imageId;
        this.gameDescription = gameDescription;
        this.material = learningGamesData;
    }

    /**
     * Leaves both hindiName and material null, so getHindiName and getMaterial return null for
     * objects built here.
     */
    public LearningGamesData(String gameName, int imageId, String gameDescription) {
        this.gameName = gameName;
        this.imageId = imageId;
        this.gameDescription = gameDescription;
    }

    /**
     * The Hindi name comes second and the image id third here, unlike the other constructors;
     * material stays null.
     */
    public LearningGamesData(String gameName,String hindiName,int imageId,String gameDiscription){
        this.gameName = gameName;
        this.hindiName = hindiName;
        this.imageId = imageId;
        this.gameDescription = gameDiscription;
    }

    public String getGameDescription() {
        return gameDescription;
    }

    public String getGameName() {
        return gameName;
    }

    public String getHindiName() {
        return hindiName;
    }

    public int getImageId() {
        return imageId;
    }

    public Materials getMaterial() {
        return material;
    }

    public void setGameDescription(String gameDescription) {
        this.gameDescription = gameDescription;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setHindiName(String hindiName) {
        this.hindiName = hindiName;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setMaterial(Materials material) {
        this.material = material;
    }


}

/*
 * A mutable holder filled through setters. colorCount and beadCount are stored values set on their
 * own, not computed from pixelData here, so new pixels must be matched by setting both counts. The
 * grid is square with one size for both sides, which the detail screen shows as size x size. With
 * no equals override, two templates compare equal only when they are the same object, which list
 * removal by template relies on.
 */
package tai.mengzhu.circle.entity;

import java.io.Serializable;

/**
 * A built-in bead template: its grid size, difficulty, pixel data (JSON rows of palette indices)
 * and the colour and bead counts derived from it.
 */
public class TemplateModel implements Serializable {
    private int id;
    private String name;
    private String category;
    private int size;
    private String difficulty;
    private String pixelData;
    private int colorCount;
    private int beadCount;
    private boolean favorite;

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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public String getPixelData() {
        return pixelData;
    }

    public void setPixelData(String pixelData) {
        this.pixelData = pixelData;
    }

    public int getColorCount() {
        return colorCount;
    }

    public void setColorCount(int colorCount) {
        this.colorCount = colorCount;
    }

    public int getBeadCount() {
        return beadCount;
    }

    public void setBeadCount(int beadCount) {
        this.beadCount = beadCount;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}

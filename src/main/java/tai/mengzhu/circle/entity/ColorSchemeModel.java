/*
 * A plain mutable holder with setters for every field and getters for all but the id; nothing
 * validates the values, so colors stays null until setColors is called. Being Serializable lets a
 * scheme be passed whole as a Serializable extra.
 */
package tai.mengzhu.circle.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A built-in colour scheme: its name, category, colour ints and favourite flag.
 */
public class ColorSchemeModel implements Serializable {
    private int id;
    private String name;
    private String category;
    private List<Integer> colors;
    private boolean favorite;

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

    public List<Integer> getColors() {
        return colors;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}

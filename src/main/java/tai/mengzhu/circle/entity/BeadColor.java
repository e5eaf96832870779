/*
 * Serializable holder for one bead palette entry: its index, display name, packed colour int and
 * hex text, with a no-arg constructor and plain getters and setters.
 */
package tai.mengzhu.circle.entity;

import java.io.Serializable;

public class BeadColor implements Serializable {
    private int color;
    private String colorHex;
    private int index;
    private String name;

    public BeadColor() {
    }

    /**
     * Argument order is index, name, color, colorHex, which differs from the field order above.
     */
    public BeadColor(int index, String name, int color, String colorHex) {
        this.index = index;
        this.name = name;
        this.color = color;
        this.colorHex = colorHex;
    }

    /**
     * The drawing code reads this int with Color.red/green/blue, so it is a packed colour value
     * rather than an index.
     */
    public int getColor() {
        return this.color;
    }

    public String getColorHex() {
        return this.colorHex;
    }

    public int getIndex() {
        return this.index;
    }

    public String getName() {
        return this.name;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }
}

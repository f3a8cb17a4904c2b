/*
 * Plain client model with no JSON or parcel support; path stays null for the add cell.
 */
package fun.dada.app.data.model;

/**
 * A cell of the image grid on the edit screens: type 0 is the "add" cell, 1 a picked file.
 */
public class LocalImage {

    public int type;

    // Absolute path of the picked file.
    public String path;

    public LocalImage(int type) {
        this.type = type;
    }
}

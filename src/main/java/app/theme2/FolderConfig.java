/*
 * Holds a folder's name, which starts equal to originalName and can then change on its own.
 */
package app.theme2;

public class FolderConfig {
    public String originalName;
    public String name;

    public FolderConfig(String originalName) {
        this.originalName = originalName;
        this.name = this.originalName;
    }

}

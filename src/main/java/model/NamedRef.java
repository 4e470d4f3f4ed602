/*
 * Immutable link from a text label to the ColorSpec that owns it.
 */
package model;

public class NamedRef {
    public final String label;
    public final ColorSpec owner;

    public NamedRef(ColorSpec colorSpec, String name) {
        owner = colorSpec;
        label = name;
    }
}

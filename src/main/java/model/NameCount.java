/*
 * Mutable pair of a name and its integer count, both set at construction.
 */
package model;

public class NameCount {
    public String name;
    public int count;

    public NameCount(String name, int count) {
        this.name = name;
        this.count = count;
    }
}

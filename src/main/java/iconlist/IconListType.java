package iconlist;

import java.util.ArrayList;

import iconpack.IconEntry;
import reflect.TypeCapture;

// Captures the ArrayList<IconEntry> type of assets/icon.json at runtime
public class IconListType extends TypeCapture<ArrayList<IconEntry>> {
}

package app.icons;

import java.util.ArrayList;

import albums.Album;
import reflect.TypeCapture;

// Captures the ArrayList<Album> type of the "arr_album_wallpaper" preference at runtime
public class AlbumListToken extends TypeCapture<ArrayList<Album>> {
}

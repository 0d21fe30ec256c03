/*
 * Copies a list of strings into a new ArrayList and returns an empty list for null input.
 */
package us.zoom.amdroidlib.util;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {
    public static ArrayList<String> convertList(List<String> source) {
        ArrayList<String> retArrayList = new ArrayList<String>();
        if ( null == source ) {
            return retArrayList;
        }
        retArrayList.addAll(source);
        return retArrayList;
    }
}

package us.zoom.androidlib.util;

import java.util.Locale;

/** Makes the letters an avatar shows for a name ("Ann Lee" gives "AL"). */
public interface INameAbbrGenerator {
    String getNameAbbreviation(String name, Locale locale);
}

package com.belrozo.videobox.util.stream;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * ObjectInputStream that finds the classes of the stored objects through the program's own class
 * loader, so that objects the program wrote can be read back from anywhere.
 */
public class CustomObjectInputStream extends ObjectInputStream {
    public CustomObjectInputStream(@NonNull InputStream in) throws IOException {
        super(in);
    }

    @Override
    protected Class<?> resolveClass(@NonNull ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        try {
            return Class.forName(desc.getName(), false, CustomObjectInputStream.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            return super.resolveClass(desc);
        }
    }
}

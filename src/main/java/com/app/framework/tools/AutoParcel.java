/*
 * Gives subclasses Parcelable support by reflection. writeToParcel writes the runtime class name
 * and then each instance field through writeValue; CREATOR loads that class, builds it with its
 * no-argument constructor and sets the fields from readValue in the same order.
 */
package com.app.framework.tools;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * Parcelable by reflection: the class name, then every field that is neither static nor
 * transient, from the subclass up. Parceled classes need a no-argument constructor.
 */
public abstract class AutoParcel implements Parcelable {

    public static final Parcelable.ClassLoaderCreator<AutoParcel> CREATOR = new Parcelable.ClassLoaderCreator<AutoParcel>() {
        @Override
        public AutoParcel createFromParcel(Parcel source) {
            // Without a loader from the caller, this class's own loader is used, and it must be
            // able to find the subclass named in the parcel.
            return createFromParcel(source, AutoParcel.class.getClassLoader());
        }

        @Override
        public AutoParcel createFromParcel(Parcel source, ClassLoader loader) {
            if (loader == null) {
                loader = AutoParcel.class.getClassLoader();
            }
            try {
                // setAccessible lets private constructors work; a missing no-argument constructor
                // ends in the RuntimeException below.
                Constructor<?> constructor = Class.forName(source.readString(), true, loader).getDeclaredConstructor();
                constructor.setAccessible(true);
                AutoParcel object = (AutoParcel) constructor.newInstance();
                // readValue carries no field names, so the fields must come back in exactly the
                // order writeToParcel wrote them or values land in the wrong fields.
                for (Field field : fields(object.getClass())) {
                    field.set(object, source.readValue(loader));
                }
                return object;
            } catch (Exception e) {
                throw new RuntimeException("Unable to unparcel", e);
            }
        }

        @Override
        public AutoParcel[] newArray(int size) {
            return new AutoParcel[size];
        }
    };

    private static ArrayList<Field> fields(Class<?> type) {
        ArrayList<Field> list = new ArrayList<Field>();
        // Walks from the runtime class up to, but not including, AutoParcel, so the subclass's own
        // fields come first, then each superclass's.
        for (Class<?> c = type; c != AutoParcel.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                    field.setAccessible(true);
                    list.add(field);
                }
            }
        }
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getClass().getName());
        try {
            for (Field field : fields(getClass())) {
                dest.writeValue(field.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Unable to parcel", e);
        }
    }
}

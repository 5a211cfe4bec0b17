/*
 * Converts Flow history state objects to Parcelables and back. Objects that are already Parcelable
 * pass through unchanged. Anything else is serialized by Gson into a JSON string keyed by its
 * runtime class name and carried in the private Wrapper parcelable. unwrap reverses only Wrappers:
 * it reads the class name, loads that class and has Gson rebuild an instance of it, and returns
 * any other parcelable as given. IO and class-lookup failures are rethrown unchecked.
 */
package com.velvivia.drivemode.commons.presentor.flow.parceler;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import flow.StateParceler;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

/**
 * A {@link StateParceler} that uses Gson.
 */
public class GsonParceler implements StateParceler
{
    private final Gson gson;

    public GsonParceler(Gson gson)
    {
        this.gson = gson;
    }

    @Override
    public Parcelable wrap(Object instance)
    {
        if (instance instanceof Parcelable)
        {
            return (Parcelable) instance;
        }
        else
        {
            try
            {
                // The resulting string has the shape {"<class name>": <Gson JSON of the
                // instance>}, a one-entry object that deserialize reads back.
                return new Wrapper(serialize(instance));
            }
            catch (IOException e)
            {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public Object unwrap(Parcelable parcelable)
    {
        if (parcelable instanceof Wrapper)
        {
            Wrapper wrapper = (Wrapper) parcelable;
            try
            {
                return deserialize(wrapper.state);
            }
            catch (IOException e)
            {
                throw new RuntimeException(e);
            }
        }
        else
        {
            return parcelable;
        }
    }

    private String serialize(Object instance) throws IOException
    {
        StringWriter stringWriter = new StringWriter();
        JsonWriter jsonWriter = new JsonWriter(stringWriter);
        try
        {
            Class<?> type = instance.getClass();
            //Write the type.
            jsonWriter.beginObject();
            // The runtime class is used rather than a declared type, so subclass fields are
            // written and deserialize can load the exact class. getName gives the binary name that
            // Class.forName accepts, with $ for nested classes.
            jsonWriter.name(type.getName());
            //Then write the instance.
            gson.toJson(instance, type, jsonWriter);
            jsonWriter.endObject();
            // The string is taken before close; closing the JsonWriter also closes the
            // StringWriter.
            return stringWriter.toString();
        }
        finally
        {
            jsonWriter.close();
        }
    }

    private Object deserialize(String state) throws IOException
    {
        JsonReader jsonReader = new JsonReader(new StringReader(state));
        try
        {
            //Read the type.
            jsonReader.beginObject();
            // This relies on serialize writing the class name as the first and only key. The class
            // must be loadable here, or the lookup failure is rethrown as a RuntimeException.
            Class<?> type = Class.forName(jsonReader.nextName());
            //Then read the instance of that type.
            return gson.fromJson(jsonReader, type);
        }
        catch (ClassNotFoundException e)
        {
            throw new RuntimeException(e);
        }
        finally
        {
            jsonReader.close();
        }
    }

    /**
     * Holds the JSON string and writes it to a Parcel as a single string. CREATOR reads that
     * string back, so the write and read order match.
     */
    private static class Wrapper implements Parcelable
    {

        public static final Creator<Wrapper> CREATOR = new Creator<Wrapper>()
        {
            @Override
            public Wrapper createFromParcel(Parcel source)
            {
                return readWrapper(source);
            }

            @Override
            public Wrapper[] newArray(int size)
            {
                return newWrapperArray(size);
            }

            public Wrapper readWrapper(Parcel in)
            {
                String state = in.readString();
                return new Wrapper(state);
            }

            public Wrapper[] newWrapperArray(int size)
            {
                return new Wrapper[size];
            }
        };

        final String state;

        Wrapper(String state)
        {
            this.state = state;
        }

        @Override
        public int describeContents()
        {
            // Holds no file descriptors, so no special content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeString(state);
        }
    }
}

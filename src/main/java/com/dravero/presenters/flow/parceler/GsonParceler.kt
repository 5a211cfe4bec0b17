/*
 * Lets Flow keep any state object as a Parcelable by turning non-Parcelable objects into JSON.
 * wrap passes Parcelables through and otherwise stores a one-key JSON object, class name to Gson
 * output, inside Wrapper. unwrap reads that name back, loads the class and has Gson rebuild the
 * object, while any other Parcelable comes back as is. IO and class-loading failures surface as
 * RuntimeException.
 */
package com.dravero.presenters.flow.parceler

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

import flow.StateParceler

import java.io.IOException
import java.io.StringReader
import java.io.StringWriter

class GsonParceler(private val gson: Gson) : StateParceler {

    override fun wrap(instance: Any): Parcelable {
        if (instance is Parcelable) {
            return instance
        } else {
            try {
                return Wrapper(serialize(instance))
            } catch (e: IOException) {
                throw RuntimeException(e)
            }
        }
    }

    override fun unwrap(parcelable: Parcelable): Any {
        if (parcelable is Wrapper) {
            try {
                return deserialize(parcelable.json)
            } catch (e: IOException) {
                throw RuntimeException(e)
            }
        } else {
            return parcelable
        }
    }

    private fun serialize(instance: Any): String {
        val sw = StringWriter()
        val writer = JsonWriter(sw)

        writer.use { writer: JsonWriter ->
            val clazz = instance.javaClass
            // Mandatory class info
            writer.beginObject()
            // The class name is the object's only key, so an instance of a hypothetical
            // com.example.Foo with a = 1 becomes {"com.example.Foo":{"a":1}}. deserialize depends
            // on this layout.
            writer.name(clazz.name)
            // Serialized object
            gson.toJson(instance, clazz, writer)
            writer.endObject()
        }

        return sw.toString()
    }

    private fun deserialize(json: String): Any {


        val reader = JsonReader(StringReader(json))

        try {
            reader.beginObject()
            // The stored name must still resolve through Class.forName, so a renamed or removed
            // class makes unwrap fail.
            val clazz = Class.forName(reader.nextName())

            return gson.fromJson<Any>(reader, clazz)
        } catch (e: ClassNotFoundException) {
            throw RuntimeException(e)
        } finally {
            reader.close()
        }
    }

    class Wrapper(val json: String) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Only the JSON string is written, and createFromParcel reads it back the same way.
            out.writeString(json)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Wrapper> = object : Parcelable.Creator<Wrapper> {
                override fun createFromParcel(`in`: Parcel): Wrapper {
                    return Wrapper(`in`.readString()!!)
                }

                override fun newArray(size: Int): Array<Wrapper?> {
                    return arrayOfNulls(size)
                }


            }
        }
    }

}

/*
 * Converts one place list item between a JSON object and ApiPlaceListItemResponse, using Moshi's
 * streaming reader and writer. Reading matches each key against a fixed name table and stores its
 * value in a local variable. It then checks the required fields and builds the object in one
 * constructor call, throwing if any required field is absent. Writing emits all eighteen keys in a
 * fixed order. String lists, the location and the bounding box go to adapters that the constructor
 * gets from Moshi and reuses on every call.
 */
package com.brilabex.travel.sdk.places.api.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.brilabex.travel.sdk.common.api.model.ApiLocationResponse;

import java.io.IOException;
import java.util.List;

import se.ansman.kotshi.KotshiUtils;
import se.ansman.kotshi.NamedJsonAdapter;

public final class KotshiApiPlaceListItemResponseJsonAdapter extends NamedJsonAdapter {
  /**
   * Each name's position in this table is the number selectName returns, so switch cases 0 to 17
   * depend on this order; inserting or moving a name means renumbering the cases.
   */
  private static final JsonReader.Options options = JsonReader.Options.of(
      "id",
      "level",
      "categories",
      "rating",
      "quadkey",
      "location",
      "bounding_box",
      "name",
      "name_suffix",
      "perex",
      "url",
      "thumbnail_url",
      "marker",
      "parent_ids",
      "star_rating",
      "star_rating_unofficial",
      "customer_rating",
      "owner_id"
  );

  /**
   * Shared by categories and parent_ids, which are both read and written as lists of strings.
   */
  private final JsonAdapter<List<String>> stringListAdapter;
  private final JsonAdapter<ApiLocationResponse> locationAdapter;
  private final JsonAdapter<ApiBoundsResponse> boundsAdapter;

  /**
   * Resolves the three nested adapters once, so later reads and writes do not look them up again;
   * the string passed to super is the adapter's name.
   */
  public KotshiApiPlaceListItemResponseJsonAdapter(Moshi moshi) {
    super("KotshiJsonAdapter(ApiPlaceListItemResponse)");
    stringListAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class));
    locationAdapter = moshi.adapter(ApiLocationResponse.class);
    boundsAdapter = moshi.adapter(ApiBoundsResponse.class);
  }

  @Override public Object fromJson(JsonReader reader) throws IOException {
    return readPlaceListItem(reader);
  }

  /**
   * The cast throws ClassCastException if it is given anything other than an
   * ApiPlaceListItemResponse.
   */
  @Override public void toJson(JsonWriter writer, Object place) throws IOException {
    writePlaceListItem(writer, (ApiPlaceListItemResponse) place);
  }

  /**
   * Returns null for a JSON null. Keys may arrive in any order, and a key seen twice keeps its
   * last non-null value: for {"id":"a","id":null} the null is consumed without touching id, which
   * stays "a".
   */
  public ApiPlaceListItemResponse readPlaceListItem(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL)
      return reader.nextNull();

    reader.beginObject();

    String id = null;
    String level = null;
    List<String> categories = null;
    // rating is a primitive, so 0 cannot stand for absent; ratingSet records whether a number was
    // read, so {"rating":0} counts as present while a missing or null rating counts as missing.
    float rating = 0F;
    boolean ratingSet = false;
    String quadkey = null;
    ApiLocationResponse location = null;
    ApiBoundsResponse boundingBox = null;
    String name = null;
    String nameSuffix = null;
    String perex = null;
    String url = null;
    String thumbnailUrl = null;
    String marker = null;
    List<String> parentIds = null;
    // Boxed, so absent or null star and customer ratings stay null and remain optional.
    Float starRating = null;
    Float starRatingUnofficial = null;
    Float customerRating = null;
    String ownerId = null;
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case 0:
          // An explicit null is consumed but leaves the local null, so a required string sent as
          // null is reported missing, just like an absent key.
          if (reader.peek() == JsonReader.Token.NULL)
            reader.nextNull();
          else
            id = reader.nextString();
          break;
        case 1:
          if (reader.peek() == JsonReader.Token.NULL)
            reader.nextNull();
          else
            level = reader.nextString();
          break;
        case 2:
          // The list adapter's result is stored as is; if it is null, categories is reported
          // missing below.
          categories = stringListAdapter.fromJson(reader);
          break;
        case 3:
          if (reader.peek() == JsonReader.Token.NULL)
            reader.nextNull();
          else {
            rating = KotshiUtils.nextFloat(reader);
            ratingSet = true;
          }
          break;
        case 4:
          if (reader.peek() == JsonReader.Token.NULL)
            reader.nextNull();
          else
            quadkey = reader.nextString();
          break;
        case 5:
          location = locationAdapter.fromJson(reader);
          break;
        case 6:
          boundingBox = boundsAdapter.fromJson(reader);
          break;
        case 7:
          if (reader.peek() == JsonReader.Token.NULL)
            reader.nextNull();
          else
            name = reader.nextString();
          break;
        case 8:
          if (reader.peek() == JsonReader.Token.NULL)
            reader.nextNull();
          else
            nameSuffix = reader.nextString();
          break;
        case 9:
          if (reader.peek() == JsonReader.Token.NULL)
            reader.nextNull();
          else
            perex = reader.nextString();
          break;
        case 10:
          if (reader.peek() == JsonReader.Token.NULL)
            reader.nextNull();
          else
            url = reader.nextString();
          break;
        case 11:
          if (reader.peek() == JsonReader.Token.NULL)
            reader.nextNull();
          else
            thumbnailUrl = reader.nextString();
          break;
        case 12:
          if (reader.peek() == JsonReader.Token.NULL)
            reader.nextNull();
          else
            marker = reader.nextString();
          break;
        case 13:
          parentIds = stringListAdapter.fromJson(reader);
          break;
        case 14:
          if (reader.peek() == JsonReader.Token.NULL)
            reader.nextNull();
          else
            starRating = KotshiUtils.nextFloat(reader);
          break;
        case 15:
          if (reader.peek() == JsonReader.Token.NULL)
            reader.nextNull();
          else
            starRatingUnofficial = KotshiUtils.nextFloat(reader);
          break;
        case 16:
          if (reader.peek() == JsonReader.Token.NULL)
            reader.nextNull();
          else
            customerRating = KotshiUtils.nextFloat(reader);
          break;
        case 17:
          if (reader.peek() == JsonReader.Token.NULL)
            reader.nextNull();
          else
            ownerId = reader.nextString();
          break;
        // Keys the table does not know are tolerated rather than rejected, so extra fields in a
        // response do not stop parsing.
        case -1:
          // Unknown property: skip its name and value
          reader.nextName();
          reader.skipValue();
          break;
      }
    }

    reader.endObject();

    // Stays null unless a check finds a missing field; each check appends its JSON key, and all of
    // them are reported together in one exception, so an object lacking both name and marker fails
    // once with both names.
    StringBuilder missingProperties = null;

    if (id == null)
      missingProperties = KotshiUtils.appendNullableError(missingProperties, "id");
    if (level == null)
      missingProperties = KotshiUtils.appendNullableError(missingProperties, "level");
    if (categories == null)
      missingProperties = KotshiUtils.appendNullableError(missingProperties, "categories");
    // Checks the flag rather than the value, since rating has no null state.
    if (!ratingSet)
      missingProperties = KotshiUtils.appendNullableError(missingProperties, "rating");
    if (quadkey == null)
      missingProperties = KotshiUtils.appendNullableError(missingProperties, "quadkey");
    if (location == null)
      missingProperties = KotshiUtils.appendNullableError(missingProperties, "location");
    if (name == null)
      missingProperties = KotshiUtils.appendNullableError(missingProperties, "name");

    if (marker == null)
      missingProperties = KotshiUtils.appendNullableError(missingProperties, "marker");

    if (parentIds == null)
      missingProperties = KotshiUtils.appendNullableError(missingProperties, "parent_ids");

    // Only the nine fields checked above are required; bounding_box, name_suffix, perex, url,
    // thumbnail_url, the three ratings and owner_id may be null in the result.
    if (missingProperties != null)
      throw new NullPointerException(missingProperties.toString());

    return new ApiPlaceListItemResponse(
        id,
        level,
        categories,
        rating,
        quadkey,
        location,
        boundingBox,
        name,
        nameSuffix,
        perex,
        url,
        thumbnailUrl,
        marker,
        parentIds,
        starRating,
        starRatingUnofficial,
        customerRating,
        ownerId
    );
  }

  /**
   * A null item is written as JSON null. Otherwise every key is written, including optional ones
   * whose values are null, and the writer's null setting decides whether those nulls appear in the
   * output.
   */
  public void writePlaceListItem(JsonWriter writer, ApiPlaceListItemResponse value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }

    writer.beginObject();

    writer.name("id"); writer.value(value.getId());
    writer.name("level"); writer.value(value.getLevel());
    writer.name("categories"); stringListAdapter.toJson(writer, value.getCategories());
    writer.name("rating"); writer.value(value.getRating());
    writer.name("quadkey"); writer.value(value.getQuadkey());
    writer.name("location"); locationAdapter.toJson(writer, value.getLocation());
    writer.name("bounding_box"); boundsAdapter.toJson(writer, value.getBoundingBox());
    writer.name("name"); writer.value(value.getName());
    writer.name("name_suffix"); writer.value(value.getNameSuffix());
    writer.name("perex"); writer.value(value.getPerex());
    writer.name("url"); writer.value(value.getUrl());
    writer.name("thumbnail_url"); writer.value(value.getThumbnailUrl());
    writer.name("marker"); writer.value(value.getMarker());
    writer.name("parent_ids"); stringListAdapter.toJson(writer, value.getParentIds());
    writer.name("star_rating"); writer.value(value.getStarRating());
    writer.name("star_rating_unofficial"); writer.value(value.getStarRatingUnofficial());
    writer.name("customer_rating"); writer.value(value.getCustomerRating());
    writer.name("owner_id"); writer.value(value.getOwnerId());

    writer.endObject();
  }
}

/*
 * Picks a Moshi JSON adapter for each API model type in the travel SDK, with one branch per class
 * covering trips, directions, places, tours, favorites, synchronization and session models, plus
 * the generic ApiResponse wrapper. Moshi calls create whenever it needs an adapter for a type and
 * qualifier set. This factory answers only unqualified requests whose type matches a branch
 * exactly, and returns null for everything else so Moshi moves on to its other factories. Adapters
 * for models with nested or collection fields receive the Moshi instance, so they can look up
 * adapters for their field types through it, which may bring Moshi back into this same method.
 */
package com.brilabex.travel.sdk.common.api.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.brilabex.travel.sdk.directions.api.model.ApiDirectionRequest;
import com.brilabex.travel.sdk.directions.api.model.ApiDirectionsResponse;
import com.brilabex.travel.sdk.directions.api.model.KotshiApiDirectionRequestJsonAdapter;
import com.brilabex.travel.sdk.directions.api.model.KotshiApiDirectionRequest_LocationJsonAdapter;
import com.brilabex.travel.sdk.directions.api.model.KotshiApiDirectionsResponseJsonAdapter;
import com.brilabex.travel.sdk.directions.api.model.KotshiApiDirectionsResponse_DirectionsJsonAdapter;
import com.brilabex.travel.sdk.directions.api.model.KotshiApiDirectionsResponse_Directions_DirectionJsonAdapter;
import com.brilabex.travel.sdk.directions.api.model.KotshiApiDirectionsResponse_Directions_Direction_LocationJsonAdapter;
import com.brilabex.travel.sdk.favorites.api.model.FavoriteRequest;
import com.brilabex.travel.sdk.favorites.api.model.KotshiFavoriteRequestJsonAdapter;
import com.brilabex.travel.sdk.places.api.model.ApiBoundsResponse;
import com.brilabex.travel.sdk.places.api.model.ApiMainMediaResponse;
import com.brilabex.travel.sdk.places.api.model.ApiMediumResponse;
import com.brilabex.travel.sdk.places.api.model.ApiPlaceItemResponse;
import com.brilabex.travel.sdk.places.api.model.ApiPlaceListItemResponse;
import com.brilabex.travel.sdk.places.api.model.ApiPlaceMediaResponse;
import com.brilabex.travel.sdk.places.api.model.ApiPlaceResponse;
import com.brilabex.travel.sdk.places.api.model.ApiPlacesListResponse;
import com.brilabex.travel.sdk.places.api.model.ApiPlacesResponse;
import com.brilabex.travel.sdk.places.api.model.KotshiApiBoundsResponseJsonAdapter;
import com.brilabex.travel.sdk.places.api.model.KotshiApiMainMediaResponseJsonAdapter;
import com.brilabex.travel.sdk.places.api.model.KotshiApiMediumResponseJsonAdapter;
import com.brilabex.travel.sdk.places.api.model.KotshiApiMediumResponse_ApiAttributionJsonAdapter;
import com.brilabex.travel.sdk.places.api.model.KotshiApiMediumResponse_ApiOriginalJsonAdapter;
import com.brilabex.travel.sdk.places.api.model.KotshiApiPlaceItemResponseJsonAdapter;
import com.brilabex.travel.sdk.places.api.model.KotshiApiPlaceItemResponse_ApiDescriptionJsonAdapter;
import com.brilabex.travel.sdk.places.api.model.KotshiApiPlaceItemResponse_ApiReferenceJsonAdapter;
import com.brilabex.travel.sdk.places.api.model.KotshiApiPlaceItemResponse_ApiTagJsonAdapter;
import com.brilabex.travel.sdk.places.api.model.KotshiApiPlaceListItemResponseJsonAdapter;
import com.brilabex.travel.sdk.places.api.model.KotshiApiPlaceMediaResponseJsonAdapter;
import com.brilabex.travel.sdk.places.api.model.KotshiApiPlaceResponseJsonAdapter;
import com.brilabex.travel.sdk.places.api.model.KotshiApiPlacesListResponseJsonAdapter;
import com.brilabex.travel.sdk.places.api.model.KotshiApiPlacesResponseJsonAdapter;
import com.brilabex.travel.sdk.session.api.model.AuthenticationRequest;
import com.brilabex.travel.sdk.session.api.model.ErrorResponse;
import com.brilabex.travel.sdk.session.api.model.KotshiAuthenticationRequestJsonAdapter;
import com.brilabex.travel.sdk.session.api.model.KotshiErrorResponseJsonAdapter;
import com.brilabex.travel.sdk.session.api.model.KotshiResetPasswordRequestJsonAdapter;
import com.brilabex.travel.sdk.session.api.model.KotshiSessionResponseJsonAdapter;
import com.brilabex.travel.sdk.session.api.model.KotshiUserRegistrationRequestJsonAdapter;
import com.brilabex.travel.sdk.session.api.model.KotshiUserRegistrationResponseJsonAdapter;
import com.brilabex.travel.sdk.session.api.model.ResetPasswordRequest;
import com.brilabex.travel.sdk.session.api.model.SessionResponse;
import com.brilabex.travel.sdk.session.api.model.UserRegistrationRequest;
import com.brilabex.travel.sdk.session.api.model.UserRegistrationResponse;
import com.brilabex.travel.sdk.synchronization.api.model.ApiChangesResponse;
import com.brilabex.travel.sdk.synchronization.api.model.KotshiApiChangesResponseJsonAdapter;
import com.brilabex.travel.sdk.synchronization.api.model.KotshiApiChangesResponse_ChangeEntryJsonAdapter;
import com.brilabex.travel.sdk.tours.api.model.ApiTourItemResponse;
import com.brilabex.travel.sdk.tours.api.model.ApiTourResponse;
import com.brilabex.travel.sdk.tours.api.model.KotshiApiTourItemResponseJsonAdapter;
import com.brilabex.travel.sdk.tours.api.model.KotshiApiTourResponseJsonAdapter;
import com.brilabex.travel.sdk.trips.api.model.ApiCloneTripRequest;
import com.brilabex.travel.sdk.trips.api.model.ApiCloneTripResponse;
import com.brilabex.travel.sdk.trips.api.model.ApiCreateTripResponse;
import com.brilabex.travel.sdk.trips.api.model.ApiDeleteTripsInTrashResponse;
import com.brilabex.travel.sdk.trips.api.model.ApiGetTripResponse;
import com.brilabex.travel.sdk.trips.api.model.ApiGetTripsResponse;
import com.brilabex.travel.sdk.trips.api.model.ApiTripItemRequest;
import com.brilabex.travel.sdk.trips.api.model.ApiTripItemResponse;
import com.brilabex.travel.sdk.trips.api.model.ApiTripListItemResponse;
import com.brilabex.travel.sdk.trips.api.model.ApiTripsListResponse;
import com.brilabex.travel.sdk.trips.api.model.ApiUpdateTripResponse;
import com.brilabex.travel.sdk.trips.api.model.KotshiApiCloneTripRequestJsonAdapter;
import com.brilabex.travel.sdk.trips.api.model.KotshiApiCloneTripResponseJsonAdapter;
import com.brilabex.travel.sdk.trips.api.model.KotshiApiCreateTripResponseJsonAdapter;
import com.brilabex.travel.sdk.trips.api.model.KotshiApiDeleteTripsInTrashResponseJsonAdapter;
import com.brilabex.travel.sdk.trips.api.model.KotshiApiGetTripResponseJsonAdapter;
import com.brilabex.travel.sdk.trips.api.model.KotshiApiGetTripsResponseJsonAdapter;
import com.brilabex.travel.sdk.trips.api.model.KotshiApiTripItemRequestJsonAdapter;
import com.brilabex.travel.sdk.trips.api.model.KotshiApiTripItemResponseJsonAdapter;
import com.brilabex.travel.sdk.trips.api.model.KotshiApiTripItemResponse_DayJsonAdapter;
import com.brilabex.travel.sdk.trips.api.model.KotshiApiTripItemResponse_Day_DayItemJsonAdapter;
import com.brilabex.travel.sdk.trips.api.model.KotshiApiTripItemResponse_Day_DayItem_TransportJsonAdapter;
import com.brilabex.travel.sdk.trips.api.model.KotshiApiTripItemResponse_Day_DayItem_Transport_WaypointJsonAdapter;
import com.brilabex.travel.sdk.trips.api.model.KotshiApiTripItemResponse_Day_DayItem_Transport_Waypoint_LocationJsonAdapter;
import com.brilabex.travel.sdk.trips.api.model.KotshiApiTripListItemResponseJsonAdapter;
import com.brilabex.travel.sdk.trips.api.model.KotshiApiTripListItemResponse_MediaJsonAdapter;
import com.brilabex.travel.sdk.trips.api.model.KotshiApiTripListItemResponse_Media_MediaPropertiesJsonAdapter;
import com.brilabex.travel.sdk.trips.api.model.KotshiApiTripListItemResponse_PrivilegesJsonAdapter;
import com.brilabex.travel.sdk.trips.api.model.KotshiApiTripsListResponseJsonAdapter;
import com.brilabex.travel.sdk.trips.api.model.KotshiApiUpdateTripResponseJsonAdapter;
import com.brilabex.travel.sdk.trips.api.model.KotshiApiUpdateTripResponse_ConflictInfoJsonAdapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Set;

/**
 * Declared abstract with only the package-private constructor below, so instances can come only
 * from a concrete subclass within this package. It keeps no fields, so one instance can serve any
 * number of create calls.
 */
public abstract class KotshiApplicationJsonAdapterFactory implements JsonAdapter.Factory {
  /**
   * Package-private, so code outside com.brilabex.travel.sdk.common.api.model cannot subclass or
   * instantiate the factory directly.
   */
  KotshiApplicationJsonAdapterFactory() {
  }

  /**
   * Works as a linear chain of checks: the qualifier guard first, then the one generic wrapper,
   * then exact Class equality for each model and nested model class. The first match builds and
   * returns a fresh adapter, and no match yields null. Moshi caches the adapters it has created,
   * so each branch normally runs once per type per Moshi instance, but nothing here relies on
   * that.
   */
  @Override public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations,
      Moshi moshi) {
    // Any qualifier annotation, for example a custom JsonQualifier on a field, makes the factory
    // decline and leave the request to a factory that handles that qualifier; an empty set is the
    // only case handled below.
    if (!annotations.isEmpty()) {
      return null;
    }
    // Generic types reach the factory as ParameterizedType rather than Class, so
    // ApiResponse<ApiTripsListResponse> would never equal ApiResponse.class, and its raw type is
    // compared instead. A bare, unparameterized ApiResponse request is a plain Class and matches
    // none of the branches, so it falls through to null.
    if (type instanceof ParameterizedType) {
      ParameterizedType parameterizedType = (ParameterizedType) type;
      if (parameterizedType.getRawType().equals(ApiResponse.class)) {
        // The actual type arguments are handed over as an array. For
        // ApiResponse<ApiTripsListResponse> that array holds ApiTripsListResponse.class, and if
        // the wrapper adapter asks moshi for that type, Moshi comes back into this method and
        // takes the ApiTripsListResponse branch. A parameterized type with any other raw type
        // skips this and, not being equal to any Class below, also ends at null.
        return new KotshiApiResponseJsonAdapter<>(moshi, parameterizedType.getActualTypeArguments());
      }
    }
    // From here on every check is exact equality with a Class object, so a subclass of a listed
    // model, or a nested class with no branch of its own, gets no adapter from this factory. The
    // trip item tree is listed level by level, from the response down through Day, DayItem,
    // Transport, Waypoint and Location, so each nesting level has its own adapter.
    if (type.equals(ApiTripItemResponse.class)) {
      return new KotshiApiTripItemResponseJsonAdapter(moshi);
    }
    if (type.equals(ApiTripItemResponse.Day.class)) {
      return new KotshiApiTripItemResponse_DayJsonAdapter(moshi);
    }
    if (type.equals(ApiTripItemResponse.Day.DayItem.class)) {
      return new KotshiApiTripItemResponse_Day_DayItemJsonAdapter(moshi);
    }
    if (type.equals(ApiTripItemResponse.Day.DayItem.Transport.class)) {
      return new KotshiApiTripItemResponse_Day_DayItem_TransportJsonAdapter(moshi);
    }
    if (type.equals(ApiTripItemResponse.Day.DayItem.Transport.Waypoint.class)) {
      return new KotshiApiTripItemResponse_Day_DayItem_Transport_WaypointJsonAdapter(moshi);
    }
    if (type.equals(ApiTripItemResponse.Day.DayItem.Transport.Waypoint.Location.class)) {
      // Constructed without the Moshi instance, unlike the levels above it. The same holds for
      // every adapter below that is built with no argument, so such an adapter has no Moshi from
      // which to request adapters for other types.
      return new KotshiApiTripItemResponse_Day_DayItem_Transport_Waypoint_LocationJsonAdapter();
    }
    if (type.equals(ApiTripListItemResponse.class)) {
      return new KotshiApiTripListItemResponseJsonAdapter(moshi);
    }
    if (type.equals(ApiTripListItemResponse.Privileges.class)) {
      return new KotshiApiTripListItemResponse_PrivilegesJsonAdapter();
    }
    if (type.equals(ApiTripListItemResponse.Media.class)) {
      return new KotshiApiTripListItemResponse_MediaJsonAdapter(moshi);
    }
    if (type.equals(ApiTripListItemResponse.Media.MediaProperties.class)) {
      return new KotshiApiTripListItemResponse_Media_MediaPropertiesJsonAdapter();
    }
    // Per-operation trip responses and requests follow. Every listed class is distinct, so at most
    // one branch can match a given type, and the order only affects how many comparisons run
    // before that match.
    if (type.equals(ApiGetTripResponse.class)) {
      return new KotshiApiGetTripResponseJsonAdapter(moshi);
    }
    if (type.equals(ApiCloneTripResponse.class)) {
      return new KotshiApiCloneTripResponseJsonAdapter();
    }
    if (type.equals(ApiDeleteTripsInTrashResponse.class)) {
      return new KotshiApiDeleteTripsInTrashResponseJsonAdapter(moshi);
    }
    if (type.equals(ApiGetTripsResponse.class)) {
      return new KotshiApiGetTripsResponseJsonAdapter(moshi);
    }
    if (type.equals(ApiTripItemRequest.class)) {
      return new KotshiApiTripItemRequestJsonAdapter(moshi);
    }
    if (type.equals(ApiCloneTripRequest.class)) {
      return new KotshiApiCloneTripRequestJsonAdapter();
    }
    if (type.equals(ApiUpdateTripResponse.class)) {
      return new KotshiApiUpdateTripResponseJsonAdapter(moshi);
    }
    if (type.equals(ApiUpdateTripResponse.ConflictInfo.class)) {
      return new KotshiApiUpdateTripResponse_ConflictInfoJsonAdapter();
    }
    if (type.equals(ApiTripsListResponse.class)) {
      return new KotshiApiTripsListResponseJsonAdapter(moshi);
    }
    if (type.equals(ApiCreateTripResponse.class)) {
      return new KotshiApiCreateTripResponseJsonAdapter(moshi);
    }
    // Directions request and response models, again one branch per nesting level.
    // ApiDirectionRequest.Location and ApiDirectionsResponse.Directions.Direction.Location are
    // distinct classes that need separate branches even though they share a simple name.
    if (type.equals(ApiDirectionRequest.class)) {
      return new KotshiApiDirectionRequestJsonAdapter(moshi);
    }
    if (type.equals(ApiDirectionRequest.Location.class)) {
      return new KotshiApiDirectionRequest_LocationJsonAdapter();
    }
    if (type.equals(ApiDirectionsResponse.class)) {
      return new KotshiApiDirectionsResponseJsonAdapter(moshi);
    }
    if (type.equals(ApiDirectionsResponse.Directions.class)) {
      return new KotshiApiDirectionsResponse_DirectionsJsonAdapter(moshi);
    }
    if (type.equals(ApiDirectionsResponse.Directions.Direction.class)) {
      return new KotshiApiDirectionsResponse_Directions_DirectionJsonAdapter(moshi);
    }
    if (type.equals(ApiDirectionsResponse.Directions.Direction.Location.class)) {
      return new KotshiApiDirectionsResponse_Directions_Direction_LocationJsonAdapter();
    }
    // Place and media models. Equality is on the Class object itself, so
    // ApiMediumResponse.ApiOriginal and ApiMediumResponse.ApiAttribution need their own branches
    // and get no adapter from the ApiMediumResponse check.
    if (type.equals(ApiMainMediaResponse.class)) {
      return new KotshiApiMainMediaResponseJsonAdapter(moshi);
    }
    if (type.equals(ApiMediumResponse.class)) {
      return new KotshiApiMediumResponseJsonAdapter(moshi);
    }
    if (type.equals(ApiMediumResponse.ApiOriginal.class)) {
      return new KotshiApiMediumResponse_ApiOriginalJsonAdapter();
    }
    if (type.equals(ApiMediumResponse.ApiAttribution.class)) {
      return new KotshiApiMediumResponse_ApiAttributionJsonAdapter();
    }
    if (type.equals(ApiPlaceResponse.class)) {
      return new KotshiApiPlaceResponseJsonAdapter(moshi);
    }
    if (type.equals(ApiPlaceItemResponse.class)) {
      return new KotshiApiPlaceItemResponseJsonAdapter(moshi);
    }
    if (type.equals(ApiPlaceItemResponse.ApiDescription.class)) {
      return new KotshiApiPlaceItemResponse_ApiDescriptionJsonAdapter();
    }
    if (type.equals(ApiPlaceItemResponse.ApiTag.class)) {
      return new KotshiApiPlaceItemResponse_ApiTagJsonAdapter();
    }
    if (type.equals(ApiPlaceItemResponse.ApiReference.class)) {
      return new KotshiApiPlaceItemResponse_ApiReferenceJsonAdapter(moshi);
    }
    if (type.equals(ApiBoundsResponse.class)) {
      return new KotshiApiBoundsResponseJsonAdapter();
    }
    if (type.equals(ApiPlacesResponse.class)) {
      return new KotshiApiPlacesResponseJsonAdapter(moshi);
    }
    if (type.equals(ApiPlacesListResponse.class)) {
      return new KotshiApiPlacesListResponseJsonAdapter(moshi);
    }
    if (type.equals(ApiPlaceListItemResponse.class)) {
      return new KotshiApiPlaceListItemResponseJsonAdapter(moshi);
    }
    if (type.equals(ApiPlaceMediaResponse.class)) {
      return new KotshiApiPlaceMediaResponseJsonAdapter(moshi);
    }
    if (type.equals(ApiTourResponse.class)) {
      return new KotshiApiTourResponseJsonAdapter(moshi);
    }
    if (type.equals(ApiTourItemResponse.class)) {
      return new KotshiApiTourItemResponseJsonAdapter(moshi);
    }
    // ApiLocationResponse and its adapter live in this same package, hence no imports for them,
    // and the adapter is built without Moshi.
    if (type.equals(ApiLocationResponse.class)) {
      return new KotshiApiLocationResponseJsonAdapter();
    }
    if (type.equals(FavoriteRequest.class)) {
      return new KotshiFavoriteRequestJsonAdapter();
    }
    // Synchronization changes: the response adapter gets Moshi, while the ChangeEntry adapter does
    // not.
    if (type.equals(ApiChangesResponse.class)) {
      return new KotshiApiChangesResponseJsonAdapter(moshi);
    }
    if (type.equals(ApiChangesResponse.ChangeEntry.class)) {
      return new KotshiApiChangesResponse_ChangeEntryJsonAdapter();
    }
    // Session and account models, all built without Moshi. ErrorResponse is in this group as well,
    // so an ErrorResponse requested from Moshi is served here just like the success payloads.
    if (type.equals(UserRegistrationResponse.class)) {
      return new KotshiUserRegistrationResponseJsonAdapter();
    }
    if (type.equals(ResetPasswordRequest.class)) {
      return new KotshiResetPasswordRequestJsonAdapter();
    }
    if (type.equals(UserRegistrationRequest.class)) {
      return new KotshiUserRegistrationRequestJsonAdapter();
    }
    if (type.equals(ErrorResponse.class)) {
      return new KotshiErrorResponseJsonAdapter();
    }
    if (type.equals(SessionResponse.class)) {
      return new KotshiSessionResponseJsonAdapter();
    }
    if (type.equals(AuthenticationRequest.class)) {
      return new KotshiAuthenticationRequestJsonAdapter();
    }
    // No branch matched: null tells Moshi this factory does not handle the type. Moshi then tries
    // its remaining factories and built-in adapters, and fails with IllegalArgumentException only
    // if none of them does.
    return null;
  }
}

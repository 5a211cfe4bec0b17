/*
 * Declares how the app builds its HTTP clients, Retrofit instances, image loader, preferences and
 * REST service interfaces for a Dagger object graph. One logging OkHttpClient is the root. Three
 * named clients derive from it by adding interceptors, and six Retrofit instances each pair a
 * client with a base URL and JSON converters. Clients, Retrofits, URLs and preferences are
 * singletons, while most service interfaces are re-created per injection. complete = false lets
 * the module take Application and four interceptor types that it does not bind itself.
 */
package com.velvivia.drivemode.data;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.velvivia.android.commons.gson.AndroidFieldNamingPolicy;
import com.velvivia.android.commons.utils.SharedPreferencesUtils;
import com.velvivia.drivemode.account.misc.APIKeyRequestInterceptor;
import com.velvivia.drivemode.account.misc.SessionRequestInterceptor;
import com.velvivia.drivemode.account.model.DeviceGateway;
import com.velvivia.drivemode.account.model.GCloudSpeechTokenGateway;
import com.velvivia.drivemode.account.model.SessionGateway;
import com.velvivia.drivemode.account.model.UserGateway;
import com.velvivia.drivemode.analytics.model.EventGateway;
import com.velvivia.drivemode.app.model.ApplicationGateway;
import com.velvivia.drivemode.commons.gson.DestinationSourceTranslator;
import com.velvivia.drivemode.commons.gson.LocationTrackTypeTranslator;
import com.velvivia.drivemode.commons.gson.RewardTypeTranslator;
import com.velvivia.drivemode.location.entity.LocationTrack;
import com.velvivia.drivemode.location.model.DestinationGateway;
import com.velvivia.drivemode.location.model.LocationGateway;
import com.velvivia.drivemode.location.model.LocationShareGateway;
import com.velvivia.drivemode.location.model.TripHistoryGateway;
import com.velvivia.drivemode.point.model.PointGateway;
import com.velvivia.drivemode.point.model.ProductVariantGateway;
import com.velvivia.drivemode.point.model.PurchasesGateway;
import com.velvivia.drivemode.location.provider.destinations.Source;
import com.velvivia.drivemode.reward.entity.RewardType;
import com.velvivia.drivemode.reward.model.RewardMilesGateway;
import com.dravero.datasource.google.gateway.ShortenUrlGateway;
import com.dravero.datasource.message.gateway.PresetTextsGateway;
import com.dravero.datasource.misc.gson.GsonConverter;
import com.dravero.datasource.pref.gateway.PreferenceGateway;
import com.dravero.datasource.weather.gateway.WeatherApiGateway;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import dagger.Module;
import dagger.Provides;

import io.reactivex.schedulers.Schedulers;

import java.util.Date;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import timber.log.Timber;

/**
 * These flags must agree with the ones DataModule$$ModuleAdapter passes to its superclass.
 */
@Module(library = true, complete = false)
public class DataModule {

	/**
	 * One shared, mutable builder. Each Retrofit calls create() on it and gets its own Gson with
	 * the same settings, so any later change to the builder affects every Gson created after it.
	 * Each custom type gets one serializer and one deserializer registration, one for each
	 * direction. serializeNulls writes a null field as "field":null instead of dropping it, and
	 * disableHtmlEscaping leaves characters such as < and = unescaped.
	 */
	private static final GsonBuilder DRIVEMODE_GSON_BUILDER = new GsonBuilder()
			// skip static (8) and transient (128) fields
			.excludeFieldsWithModifiers(new int[]{8, 128})
			.setFieldNamingStrategy(AndroidFieldNamingPolicy.API_CAMEL_CASE)
			.registerTypeAdapter(Date.class, new GsonConverter.DateDeserializer())
			.registerTypeAdapter(Date.class, new GsonConverter.DateSerializer())
			.registerTypeAdapter(Uri.class, new GsonConverter.UriDeserializer())
			.registerTypeAdapter(Uri.class, new GsonConverter.UriSerializer())
			.registerTypeAdapter(Source.class, new DestinationSourceTranslator.Serializer())
			.registerTypeAdapter(Source.class, new DestinationSourceTranslator.Deserializer())
			.registerTypeAdapter(LocationTrack.Type.class, new LocationTrackTypeTranslator.Serializer())
			.registerTypeAdapter(LocationTrack.Type.class, new LocationTrackTypeTranslator.Deserializer())
			.registerTypeAdapter(RewardType.class, new RewardTypeTranslator.Serializer())
			.registerTypeAdapter(RewardType.class, new RewardTypeTranslator.Deserializer())
			.serializeNulls()
			.disableHtmlEscaping();

	@Provides
	@Singleton
	Picasso providePicasso(Application application, OkHttpClient client) {
		// Image downloads use the plain injected client through OkHttp3Downloader, so they pass
		// the logger but none of the API interceptors.
		return new Picasso.Builder(application)
				.downloader(new OkHttp3Downloader(client))
				.listener((picasso, uri, exception) -> {
					// A failure is logged only for a non-null URI whose host is not
					// com.android.contacts; a failed contact photo load stays silent, while any
					// other host logs the exception.
					if (uri != null && ! "com.android.contacts".equals(uri.getHost())) {
						Timber.e(exception, "Failed to load image: %s", uri);
					}
				})
				.build();
	}

	@Provides
	@Singleton
	@Named("log")
	Interceptor provideLogInterceptor() {
		// HEADERS level logs the request and response lines and headers but no bodies.
		return new HttpLoggingInterceptor(new TimberLog("OkHttp")).setLevel(HttpLoggingInterceptor.Level.HEADERS);
	}

	@Provides
	@Singleton
	OkHttpClient providePlainOkHttpClient(@Named("log") Interceptor interceptor) {
		// Added as a network interceptor, so in every derived client it runs after their
		// application interceptors and logs the headers those interceptors set.
		return new OkHttpClient.Builder().addNetworkInterceptor(interceptor).build();
	}

	@Provides
	@Singleton
	@Named("nosessionclient")
	OkHttpClient provideOkHttpClient(OkHttpClient client, APIKeyRequestInterceptor apiKeyRequestInterceptor, UserAgentAppenderInterceptor userAgentAppenderInterceptor, SizeAppenderInterceptor sizeAppenderInterceptor) {
		// newBuilder keeps the root's logger and connection pool. Application interceptors run in
		// the order added: API key, then user agent, then size.
		return client.newBuilder().addInterceptor(apiKeyRequestInterceptor).addInterceptor(userAgentAppenderInterceptor)
				.addInterceptor(sizeAppenderInterceptor).build();
	}

	@Provides
	@Singleton
	@Named("sessionclient")
	OkHttpClient provideOkHttpClientWithInterceptors(OkHttpClient client, SessionRequestInterceptor sessionInterceptor, APIKeyRequestInterceptor apiKeyRequestInterceptor, UserAgentAppenderInterceptor userAgentAppenderInterceptor, SizeAppenderInterceptor sizeAppenderInterceptor) {
		// Chain order is API key, session, user agent, size, which differs from the parameter
		// order.
		return client.newBuilder().addInterceptor(apiKeyRequestInterceptor).addInterceptor(sessionInterceptor).addInterceptor(userAgentAppenderInterceptor)
				.addInterceptor(sizeAppenderInterceptor).build();
	}

	@Provides
	@Singleton
	@Named("analyticsclient")
	OkHttpClient provideAnalyticsOkHttpClient(OkHttpClient client, UserAgentAppenderInterceptor userAgentAppenderInterceptor) {
		// Adds only the user-agent interceptor to the root client.
		return client.newBuilder().addInterceptor(userAgentAppenderInterceptor).build();
	}

	@Provides
	@Singleton
	@Named("owm")
	Retrofit provideRestAdapterForOpenWeatherMaps(OkHttpClient client) {
		// Uses its own Gson with underscore naming, so a field feelsLike maps to the JSON name
		// feels_like, instead of the shared builder.
		return new Retrofit.Builder()
				.baseUrl(BaseUrls.of("https://api.openweathermap.org/"))
				.client(client)
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()))
				.addConverterFactory(ScalarsConverterFactory.create())
				.build();
	}

	@Provides
	@Singleton
	@Named("nosession")
	Retrofit provideRestAdapter(@Named("api") String url, @Named("nosessionclient") OkHttpClient client) {
		// Identical to the "session" Retrofit except for the client, which lacks the session
		// interceptor.
		return new Retrofit.Builder()
				.baseUrl(url)
				.client(client)
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.addConverterFactory(GsonConverterFactory.create(DRIVEMODE_GSON_BUILDER.create()))
				.addConverterFactory(ScalarsConverterFactory.create())
				.build();
	}

	@Provides
	@Singleton
	@Named("session")
	Retrofit provideRestAdapterWithSession(@Named("api") String url, @Named("sessionclient") OkHttpClient client) {
		return new Retrofit.Builder()
				.baseUrl(url)
				.client(client)
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.addConverterFactory(GsonConverterFactory.create(DRIVEMODE_GSON_BUILDER.create()))
				.addConverterFactory(ScalarsConverterFactory.create())
				.build();
	}

	@Provides
	@Singleton
	@Named("firebase_function")
	Retrofit provideFirebaseFunctionRestAdapter(OkHttpClient client) {
		// createWithScheduler(Schedulers.io()) subscribes each call on the io scheduler, whereas
		// create() in the other Retrofits runs calls on the subscribing thread.
		return new Retrofit.Builder()
				.baseUrl(BaseUrls.of("https://functions.app.example/"))
				.client(client)
				.addConverterFactory(GsonConverterFactory.create(DRIVEMODE_GSON_BUILDER.create()))
				.addConverterFactory(ScalarsConverterFactory.create())
				.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
				.build();
	}

	@Provides
	@Singleton
	@Named("shortUrl")
	Retrofit provideRestAdapterForShortenUrlApi(OkHttpClient client) {
		return new Retrofit.Builder()
				.baseUrl(BaseUrls.of("https://www.googleapis.com/"))
				.client(client)
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.addConverterFactory(GsonConverterFactory.create(DRIVEMODE_GSON_BUILDER.create()))
				.addConverterFactory(ScalarsConverterFactory.create())
				.build();
	}

	@Provides
	@Singleton
	@Named("event")
	Retrofit provideEventRestAdapter(@Named("analyticsclient") OkHttpClient client, @Named("analytics") String url) {
		// Combines the analytics client and the analytics URL, so event calls avoid the API-key
		// and session interceptors.
		return new Retrofit.Builder()
				.baseUrl(url)
				.client(client)
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.addConverterFactory(GsonConverterFactory.create(DRIVEMODE_GSON_BUILDER.create()))
				.addConverterFactory(ScalarsConverterFactory.create())
				.build();
	}

	@Provides
	@Named("api")
	@Singleton
	String provideApiHttpUrl() {
		return BaseUrls.of("https://api.app.example/");
	}

	@Provides
	@Named("analytics")
	@Singleton
	String provideAnalyticsHttpUrl() {
		return BaseUrls.of("https://analytics.app.example/");
	}

	@Provides
	@DefaultSharedPreferences
	@Singleton
	SharedPreferences provideSharedPreferences(Application application) {
		return SharedPreferencesUtils.getDefaultSharedPreferences(application);
	}

	@Provides
	@AnalyticsSharedPreferences
	@Singleton
	SharedPreferences provideAnalyticsSharedPreferences(Application application) {
		// A private preferences file named "analytics", separate from the default preferences.
		return SharedPreferencesUtils.getSharedPreferences(application, "analytics", Context.MODE_PRIVATE);
	}

	@Provides
	@LocationApiFrequency
	@Singleton
	Integer provideLocationApiFrequency() {
		// Returns the constant 100; the priority provider below also returns 100, under a
		// different qualifier.
		return 100;
	}

	@Provides
	@LocationApiPriority
	@Singleton
	Integer provideLocationApiPriority() {
		return 100;
	}

	@Provides
	@DefaultSharedPreferences
	@Singleton
	RxSharedPreferences provideRxSharedPreferences(@DefaultSharedPreferences SharedPreferences pref) {
		// Wraps the default preferences; the qualifier on the parameter picks which file is
		// wrapped.
		return RxSharedPreferences.create(pref);
	}

	@Provides
	@AnalyticsSharedPreferences
	@Singleton
	RxSharedPreferences provideAnalyticsRxSharedPreferences(@AnalyticsSharedPreferences SharedPreferences pref) {
		return RxSharedPreferences.create(pref);
	}

	@Provides
	ApplicationGateway provideApplicationGateway(@Named("session") Retrofit retrofit) {
		// No @Singleton, so each injection gets a new proxy; the "session" Retrofit behind it is
		// shared.
		return retrofit.create(ApplicationGateway.class);
	}

	@Provides
	SessionGateway provideSessionGateway(@Named("nosession") Retrofit retrofit) {
		// Uses "nosession", so these calls run without the session interceptor.
		return retrofit.create(SessionGateway.class);
	}

	@Provides
	@Named("session")
	DeviceGateway provideDeviceGatewayWithSession(@Named("session") Retrofit retrofit) {
		return retrofit.create(DeviceGateway.class);
	}

	@Provides
	@Named("nosession")
	DeviceGateway provideDeviceGatewayNoSession(@Named("nosession") Retrofit retrofit) {
		return retrofit.create(DeviceGateway.class);
	}

	@Provides
	UserGateway provideUserGateway(@Named("session") Retrofit retrofit) {
		return retrofit.create(UserGateway.class);
	}

	@Provides
	TripHistoryGateway provideTripHistoryGateway(@Named("session") Retrofit retrofit) {
		return retrofit.create(TripHistoryGateway.class);
	}

	@Provides
	PreferenceGateway providePreferenceGateway(@Named("session") Retrofit retrofit) {
		return retrofit.create(PreferenceGateway.class);
	}

	@Provides
	GCloudSpeechTokenGateway provideGCloudSpeechTokenGateway(@Named("nosession") Retrofit retrofit) {
		return retrofit.create(GCloudSpeechTokenGateway.class);
	}

	@Provides
	@Singleton
	WeatherApiGateway provideWeatherApiGateway(@Named("owm") Retrofit retrofit) {
		// The only gateway marked @Singleton, so one weather proxy serves the whole graph.
		return retrofit.create(WeatherApiGateway.class);
	}

	@Provides
	ShortenUrlGateway provideShortenUrlGateway(@Named("shortUrl") Retrofit retrofit) {
		return retrofit.create(ShortenUrlGateway.class);
	}

	@Provides
	PresetTextsGateway providePresetMessageGateway(@Named("session") Retrofit retrofit) {
		return retrofit.create(PresetTextsGateway.class);
	}

	@Provides
	EventGateway provideEventGateway(@Named("event") Retrofit retrofit) {
		return retrofit.create(EventGateway.class);
	}

	@Provides
	DestinationGateway provideDestinationGateway(@Named("session") Retrofit retrofit) {
		return retrofit.create(DestinationGateway.class);
	}

	@Provides
	LocationGateway provodeLocationGateway(@Named("session") Retrofit retrofit) {
		return retrofit.create(LocationGateway.class);
	}

	@Provides
	LocationShareGateway provideLocationShareGateway(@Named("firebase_function") Retrofit retrofit) {
		// The only gateway on "firebase_function", so its calls subscribe on the io scheduler.
		return retrofit.create(LocationShareGateway.class);
	}

	@Provides
	RewardMilesGateway provideRewardMilesGateway(@Named("session") Retrofit retrofit) {
		return retrofit.create(RewardMilesGateway.class);
	}

	@Provides
	PointGateway providePointGateway(@Named("session") Retrofit retrofit) {
		return retrofit.create(PointGateway.class);
	}

	@Provides
	ProductVariantGateway provideProductVariantGateway(@Named("session") Retrofit retrofit) {
		return retrofit.create(ProductVariantGateway.class);
	}

	@Provides
	PurchasesGateway providePurchasesGateway(@Named("session") Retrofit retrofit) {
		return retrofit.create(PurchasesGateway.class);
	}
}

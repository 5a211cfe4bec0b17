/*
 * Exposes each provider method of DataModule to the Dagger runtime as a ProvidesBinding subclass,
 * one per method, under a string key made of an optional qualifier annotation, a slash and the
 * fully qualified type. getBindings registers all of them. During linking, each binding's attach
 * asks the Linker for its parameters by key, getDependencies reports those parameters for graph
 * checks, and get pulls each dependency and calls the module method. Values flow from the log
 * interceptor into the plain OkHttpClient, then into three named clients and six named Retrofit
 * instances, and finally into the service interfaces.
 */
package com.velvivia.drivemode.data;

import android.app.Application;
import android.content.SharedPreferences;

import com.velvivia.drivemode.account.misc.APIKeyRequestInterceptor;
import com.velvivia.drivemode.account.misc.SessionRequestInterceptor;
import com.velvivia.drivemode.account.model.DeviceGateway;
import com.velvivia.drivemode.account.model.GCloudSpeechTokenGateway;
import com.velvivia.drivemode.account.model.SessionGateway;
import com.velvivia.drivemode.account.model.UserGateway;
import com.velvivia.drivemode.analytics.model.EventGateway;
import com.velvivia.drivemode.app.model.ApplicationGateway;
import com.velvivia.drivemode.location.model.DestinationGateway;
import com.velvivia.drivemode.location.model.LocationGateway;
import com.velvivia.drivemode.location.model.LocationShareGateway;
import com.velvivia.drivemode.location.model.TripHistoryGateway;
import com.velvivia.drivemode.reward.model.RewardMilesGateway;
import com.velvivia.drivemode.point.model.PointGateway;
import com.velvivia.drivemode.point.model.ProductVariantGateway;
import com.velvivia.drivemode.point.model.PurchasesGateway;
import com.dravero.datasource.google.gateway.ShortenUrlGateway;
import com.dravero.datasource.message.gateway.PresetTextsGateway;
import com.dravero.datasource.pref.gateway.PreferenceGateway;
import com.dravero.datasource.weather.gateway.WeatherApiGateway;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * A manifest of {@code @Provides} methods for {@link DataModule}.
 */
public final class DataModule$$ModuleAdapter extends ModuleAdapter<DataModule> {
  /**
   * The module names no entry-point classes, no static-injection classes and no included modules,
   * so all three arrays are empty and are passed unchanged to the superclass constructor.
   */
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public DataModule$$ModuleAdapter() {
    // complete false lets bindings here request keys this module never contributes, such as
    // android.app.Application and the four interceptor classes. library true keeps bindings that
    // nothing injects from being reported as unused. Both flags mirror the @Module attribute on
    // DataModule, so change them together.
    super(DataModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  /**
   * Used when the graph is given the module class rather than an instance; DataModule declares no
   * constructor, so its default one is used.
   */
  @Override public DataModule newModule() {
    return new DataModule();
  }

  @Override public void getBindings(BindingsGroup map, DataModule module) {
    // A qualifier without members is written with empty parentheses before the slash, as in this
    // AnalyticsSharedPreferences key; @Named keys spell out value=..., so the same type can be
    // bound several times under different names.
    map.contributeProvidesBinding("@com.velvivia.drivemode.data.AnalyticsSharedPreferences()/android.content.SharedPreferences",
        new ProvideAnalyticsSharedPreferencesProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=analyticsclient)/okhttp3.OkHttpClient",
        new ProvideAnalyticsOkHttpClientProvidesAdapter(module));
    // DeviceGateway is contributed twice, here under "nosession" and below under "session"; the
    // differing qualifiers keep the two keys distinct.
    map.contributeProvidesBinding("@javax.inject.Named(value=nosession)/com.velvivia.drivemode.account.model.DeviceGateway",
        new ProvideDeviceGatewayNoSessionProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.location.model.TripHistoryGateway",
        new ProvideTripHistoryGatewayProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.account.model.SessionGateway",
        new ProvideSessionGatewayProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=shortUrl)/retrofit2.Retrofit",
        new ProvideRestAdapterForShortenUrlApiProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=session)/retrofit2.Retrofit",
        new ProvideRestAdapterWithSessionProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=nosessionclient)/okhttp3.OkHttpClient",
        new ProvideOkHttpClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.dravero.datasource.weather.gateway.WeatherApiGateway",
        new ProvideWeatherApiGatewayProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.account.model.GCloudSpeechTokenGateway",
        new ProvideGCloudSpeechTokenGatewayProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=session)/com.velvivia.drivemode.account.model.DeviceGateway",
        new ProvideDeviceGatewayWithSessionProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.app.model.ApplicationGateway",
        new ProvideApplicationGatewayProvidesAdapter(module));
    map.contributeProvidesBinding("com.dravero.datasource.google.gateway.ShortenUrlGateway",
        new ProvideShortenUrlGatewayProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=nosession)/retrofit2.Retrofit",
        new ProvideRestAdapterProvidesAdapter(module));
    map.contributeProvidesBinding("com.dravero.datasource.message.gateway.PresetTextsGateway",
        new ProvidePresetMessageGatewayProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.analytics.model.EventGateway",
        new ProvideEventGatewayProvidesAdapter(module));
    map.contributeProvidesBinding("@com.velvivia.drivemode.data.DefaultSharedPreferences()/android.content.SharedPreferences",
        new ProvideSharedPreferencesProvidesAdapter(module));
    // This "api" string is the base URL shared by the "nosession" and "session" Retrofit bindings.
    map.contributeProvidesBinding("@javax.inject.Named(value=api)/java.lang.String",
        new ProvideApiHttpUrlProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=sessionclient)/okhttp3.OkHttpClient",
        new ProvideOkHttpClientWithInterceptorsProvidesAdapter(module));
    // This unqualified key is the plain logging client. Seven bindings request it directly:
    // Picasso, the three named clients, and the "owm", "firebase_function" and "shortUrl"
    // Retrofits.
    map.contributeProvidesBinding("okhttp3.OkHttpClient",
        new ProvidePlainOkHttpClientProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=owm)/retrofit2.Retrofit",
        new ProvideRestAdapterForOpenWeatherMapsProvidesAdapter(module));
    map.contributeProvidesBinding("com.dravero.datasource.pref.gateway.PreferenceGateway",
        new ProvidePreferenceGatewayProvidesAdapter(module));
    map.contributeProvidesBinding("com.squareup.picasso.Picasso",
        new ProvidePicassoProvidesAdapter(module));
    map.contributeProvidesBinding("@com.velvivia.drivemode.data.AnalyticsSharedPreferences()/com.f2prateek.rx.preferences.RxSharedPreferences",
        new ProvideAnalyticsRxSharedPreferencesProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.reward.model.RewardMilesGateway",
        new ProvideRewardMilesGatewayProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.point.model.PointGateway",
        new ProvidePointGatewayProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.point.model.ProductVariantGateway",
        new ProvideProductVariantGatewayProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.point.model.PurchasesGateway",
        new ProvidePurchasesGatewayProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=analytics)/java.lang.String",
        new ProvideAnalyticsHttpUrlProvidesAdapter(module));
    map.contributeProvidesBinding("@com.velvivia.drivemode.data.LocationApiPriority()/java.lang.Integer",
        new ProvideLocationApiPriorityProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.location.model.LocationGateway",
        new ProvodeLocationGatewayProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=event)/retrofit2.Retrofit",
        new ProvideEventRestAdapterProvidesAdapter(module));
    map.contributeProvidesBinding("@com.velvivia.drivemode.data.LocationApiFrequency()/java.lang.Integer",
        new ProvideLocationApiFrequencyProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.location.model.DestinationGateway",
        new ProvideDestinationGatewayProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=firebase_function)/retrofit2.Retrofit",
        new ProvideFirebaseFunctionRestAdapterProvidesAdapter(module));
    map.contributeProvidesBinding("@com.velvivia.drivemode.data.DefaultSharedPreferences()/com.f2prateek.rx.preferences.RxSharedPreferences",
        new ProvideRxSharedPreferencesProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.account.model.UserGateway",
        new ProvideUserGatewayProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.location.model.LocationShareGateway",
        new ProvideLocationShareGatewayProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=log)/okhttp3.Interceptor",
        new ProvideLogInterceptorProvidesAdapter(module));
  }

  /**
   * Returns an linked binding for {@link Picasso}
   * using {@link DataModule#providePicasso(Application, OkHttpClient)}
   *
   */
  public static final class ProvidePicassoProvidesAdapter extends ProvidesBinding<Picasso> {
    /**
     * The module instance passed to getBindings; get calls providePicasso on it, so every adapter
     * shares that one DataModule.
     */
    private final DataModule module;
    /**
     * Set by attach during linking and null before then, which is why get can only run on a linked
     * binding.
     */
    private Binding<Application> application;
    private Binding<OkHttpClient> client;

    public ProvidePicassoProvidesAdapter(DataModule module) {
      // true marks the binding as singleton, matching @Singleton on providePicasso, so one Picasso
      // is built per graph. The last two arguments name the source module class and method in the
      // binding's description.
      super("com.squareup.picasso.Picasso", true, "com.velvivia.drivemode.data.DataModule", "providePicasso");
      this.module = module;
      // Marks this binding as belonging to a library module, so it is not flagged when no
      // injection point uses it.
      setLibrary(true);
    }

    /**
     * Resolves both parameters by key. The bare OkHttpClient key gives the plain logging client,
     * not one of the named clients that add further interceptors.
     */
    @Override
    public void attach(Linker linker) {
      // DataModule contributes no Application binding; another module in the graph must provide
      // it, which complete = false permits.
      application = (Binding<Application>) linker.requestBinding("android.app.Application", DataModule.class, getClass().getClassLoader());
      client = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", DataModule.class, getClass().getClassLoader());
    }

    /**
     * Reads both dependencies and passes them in the order of providePicasso's parameters. Because
     * the binding is singleton, the framework keeps the first result.
     */
    @Override
    public Picasso get() {
      return module.providePicasso(application.get(), client.get());
    }

    /**
     * Lists both dependencies for graph checks. injectMembersBindings is left alone because a
     * provider method has no injected members.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(application);
      getBindings.add(client);
    }
  }

  /**
   * Returns an linked binding for {@link Interceptor}
   * using {@link DataModule#provideLogInterceptor()}
   *
   */
  public static final class ProvideLogInterceptorProvidesAdapter extends ProvidesBinding<Interceptor> {
    /**
     * Referenced only from get; this binding needs no Binding fields, since provideLogInterceptor
     * has no parameters.
     */
    private final DataModule module;

    /**
     * There is no attach or getDependencies override, because nothing needs to be resolved and the
     * inherited defaults fit a binding with no dependencies.
     */
    public ProvideLogInterceptorProvidesAdapter(DataModule module) {
      super("@javax.inject.Named(value=log)/okhttp3.Interceptor", true, "com.velvivia.drivemode.data.DataModule", "provideLogInterceptor");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Singleton, so the one HEADERS-level logger is shared by the plain client and by every client
     * derived from it through newBuilder.
     */
    @Override
    public Interceptor get() {
      return module.provideLogInterceptor();
    }
  }

  /**
   * Returns an linked binding for {@link OkHttpClient}
   * using {@link DataModule#providePlainOkHttpClient(Interceptor)}
   *
   */
  public static final class ProvidePlainOkHttpClientProvidesAdapter extends ProvidesBinding<OkHttpClient> {
    /**
     * The single dependency handle, bound to the "log" interceptor.
     */
    private final DataModule module;
    private Binding<Interceptor> interceptor;

    public ProvidePlainOkHttpClientProvidesAdapter(DataModule module) {
      // The unqualified key means any injection point asking for a bare OkHttpClient receives this
      // client.
      super("okhttp3.OkHttpClient", true, "com.velvivia.drivemode.data.DataModule", "providePlainOkHttpClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The qualifier is part of the key, so a bare okhttp3.Interceptor request would not match
      // the "log" binding.
      interceptor = (Binding<Interceptor>) linker.requestBinding("@javax.inject.Named(value=log)/okhttp3.Interceptor", DataModule.class, getClass().getClassLoader());
    }

    @Override
    public OkHttpClient get() {
      // Builds the one shared root client. The named clients copy it through newBuilder, so they
      // share its connection pool and its network-level logger.
      return module.providePlainOkHttpClient(interceptor.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(interceptor);
    }
  }

  /**
   * Returns an linked binding for {@link OkHttpClient}
   * using {@link DataModule#provideOkHttpClient(OkHttpClient, APIKeyRequestInterceptor, UserAgentAppenderInterceptor, SizeAppenderInterceptor)}
   *
   */
  public static final class ProvideOkHttpClientProvidesAdapter extends ProvidesBinding<OkHttpClient> {
    private final DataModule module;
    private Binding<OkHttpClient> client;
    private Binding<APIKeyRequestInterceptor> apiKeyInterceptor;
    private Binding<UserAgentAppenderInterceptor> userAgentInterceptor;
    private Binding<SizeAppenderInterceptor> sizeInterceptor;

    public ProvideOkHttpClientProvidesAdapter(DataModule module) {
      // Singleton; the "nosession" Retrofit requests this key and is its only consumer here.
      super("@javax.inject.Named(value=nosessionclient)/okhttp3.OkHttpClient", true, "com.velvivia.drivemode.data.DataModule", "provideOkHttpClient");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Requests the root client plus three interceptor classes. None of the interceptors is
     * contributed by DataModule, so the rest of the graph must resolve them.
     */
    @Override
    public void attach(Linker linker) {
      client = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", DataModule.class, getClass().getClassLoader());
      // Unqualified key of the API-key interceptor. The same key is also requested by the
      // "sessionclient" binding, so both clients receive whatever single binding answers it.
      apiKeyInterceptor = (Binding<APIKeyRequestInterceptor>) linker.requestBinding("com.velvivia.drivemode.account.misc.APIKeyRequestInterceptor", DataModule.class, getClass().getClassLoader());
      userAgentInterceptor = (Binding<UserAgentAppenderInterceptor>) linker.requestBinding("com.velvivia.drivemode.data.UserAgentAppenderInterceptor", DataModule.class, getClass().getClassLoader());
      sizeInterceptor = (Binding<SizeAppenderInterceptor>) linker.requestBinding("com.velvivia.drivemode.data.SizeAppenderInterceptor", DataModule.class, getClass().getClassLoader());
    }

    @Override
    public OkHttpClient get() {
      // Passes the values in the order of the method's parameters. The order the interceptors run
      // in is set inside provideOkHttpClient, not here.
      return module.provideOkHttpClient(client.get(), apiKeyInterceptor.get(), userAgentInterceptor.get(), sizeInterceptor.get());
    }

    /**
     * Reports all four dependencies. Omitting one would hide it from graph validation while get
     * still reads it.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(client);
      getBindings.add(apiKeyInterceptor);
      getBindings.add(userAgentInterceptor);
      getBindings.add(sizeInterceptor);
    }
  }

  /**
   * Returns an linked binding for {@link OkHttpClient}
   * using {@link DataModule#provideOkHttpClientWithInterceptors(OkHttpClient, SessionRequestInterceptor, APIKeyRequestInterceptor, UserAgentAppenderInterceptor, SizeAppenderInterceptor)}
   *
   */
  public static final class ProvideOkHttpClientWithInterceptorsProvidesAdapter extends ProvidesBinding<OkHttpClient> {
    /**
     * Same as the "nosessionclient" binding, plus one more handle for the session interceptor;
     * that one dependency is the only difference between the two clients.
     */
    private final DataModule module;
    private Binding<OkHttpClient> client;
    private Binding<SessionRequestInterceptor> sessionInterceptor;
    private Binding<APIKeyRequestInterceptor> apiKeyInterceptor;
    private Binding<UserAgentAppenderInterceptor> userAgentInterceptor;
    private Binding<SizeAppenderInterceptor> sizeInterceptor;

    public ProvideOkHttpClientWithInterceptorsProvidesAdapter(DataModule module) {
      // Singleton under "sessionclient". The "session" Retrofit is its only consumer here, and
      // twelve gateway bindings go through that Retrofit.
      super("@javax.inject.Named(value=sessionclient)/okhttp3.OkHttpClient", true, "com.velvivia.drivemode.data.DataModule", "provideOkHttpClientWithInterceptors");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      client = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", DataModule.class, getClass().getClassLoader());
      // The dependency that separates this client from "nosessionclient"; requests made through it
      // also pass the session interceptor.
      sessionInterceptor = (Binding<SessionRequestInterceptor>) linker.requestBinding("com.velvivia.drivemode.account.misc.SessionRequestInterceptor", DataModule.class, getClass().getClassLoader());
      apiKeyInterceptor = (Binding<APIKeyRequestInterceptor>) linker.requestBinding("com.velvivia.drivemode.account.misc.APIKeyRequestInterceptor", DataModule.class, getClass().getClassLoader());
      userAgentInterceptor = (Binding<UserAgentAppenderInterceptor>) linker.requestBinding("com.velvivia.drivemode.data.UserAgentAppenderInterceptor", DataModule.class, getClass().getClassLoader());
      sizeInterceptor = (Binding<SizeAppenderInterceptor>) linker.requestBinding("com.velvivia.drivemode.data.SizeAppenderInterceptor", DataModule.class, getClass().getClassLoader());
    }

    @Override
    public OkHttpClient get() {
      // The session interceptor is passed before the API-key one because that is the parameter
      // order. provideOkHttpClientWithInterceptors still adds the API-key interceptor first.
      return module.provideOkHttpClientWithInterceptors(client.get(), sessionInterceptor.get(), apiKeyInterceptor.get(), userAgentInterceptor.get(), sizeInterceptor.get());
    }

    /**
     * Five dependencies, matching the five handles resolved in attach.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(client);
      getBindings.add(sessionInterceptor);
      getBindings.add(apiKeyInterceptor);
      getBindings.add(userAgentInterceptor);
      getBindings.add(sizeInterceptor);
    }
  }

  /**
   * Returns an linked binding for {@link OkHttpClient}
   * using {@link DataModule#provideAnalyticsOkHttpClient(OkHttpClient, UserAgentAppenderInterceptor)}
   *
   */
  public static final class ProvideAnalyticsOkHttpClientProvidesAdapter extends ProvidesBinding<OkHttpClient> {
    /**
     * Two handles: the root client and the user-agent interceptor, the only interceptor this
     * client adds.
     */
    private final DataModule module;
    private Binding<OkHttpClient> client;
    private Binding<UserAgentAppenderInterceptor> userAgentInterceptor;

    public ProvideAnalyticsOkHttpClientProvidesAdapter(DataModule module) {
      // Singleton under "analyticsclient". It is consumed only by the "event" Retrofit, so event
      // requests skip the API-key, session and size interceptors.
      super("@javax.inject.Named(value=analyticsclient)/okhttp3.OkHttpClient", true, "com.velvivia.drivemode.data.DataModule", "provideAnalyticsOkHttpClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The same root client the other named clients start from, so its logger is inherited here
      // as well.
      client = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", DataModule.class, getClass().getClassLoader());
      userAgentInterceptor = (Binding<UserAgentAppenderInterceptor>) linker.requestBinding("com.velvivia.drivemode.data.UserAgentAppenderInterceptor", DataModule.class, getClass().getClassLoader());
    }

    @Override
    public OkHttpClient get() {
      // Parameter order is client first, then interceptor, as in provideAnalyticsOkHttpClient.
      return module.provideAnalyticsOkHttpClient(client.get(), userAgentInterceptor.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(client);
      getBindings.add(userAgentInterceptor);
    }
  }

  /**
   * Returns an linked binding for {@link Retrofit}
   * using {@link DataModule#provideRestAdapterForOpenWeatherMaps(OkHttpClient)}
   *
   */
  public static final class ProvideRestAdapterForOpenWeatherMapsProvidesAdapter extends ProvidesBinding<Retrofit> {
    /**
     * A single dependency: the plain client.
     */
    private final DataModule module;
    private Binding<OkHttpClient> client;

    public ProvideRestAdapterForOpenWeatherMapsProvidesAdapter(DataModule module) {
      // Singleton "owm" Retrofit. Its only consumer is the WeatherApiGateway binding.
      super("@javax.inject.Named(value=owm)/retrofit2.Retrofit", true, "com.velvivia.drivemode.data.DataModule", "provideRestAdapterForOpenWeatherMaps");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Uses the bare root client, so weather requests carry only the logger and none of the app's
      // request interceptors.
      client = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", DataModule.class, getClass().getClassLoader());
    }

    @Override
    public Retrofit get() {
      // The module builds this Retrofit with its own underscore-naming Gson rather than the shared
      // builder.
      return module.provideRestAdapterForOpenWeatherMaps(client.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(client);
    }
  }

  /**
   * Returns an linked binding for {@link Retrofit}
   * using {@link DataModule#provideRestAdapter(String, OkHttpClient)}
   *
   */
  public static final class ProvideRestAdapterProvidesAdapter extends ProvidesBinding<Retrofit> {
    /**
     * Two handles: the base URL string and the client.
     */
    private final DataModule module;
    private Binding<String> url;
    private Binding<OkHttpClient> client;

    public ProvideRestAdapterProvidesAdapter(DataModule module) {
      // Singleton under "nosession". SessionGateway, GCloudSpeechTokenGateway and the "nosession"
      // DeviceGateway are built from it.
      super("@javax.inject.Named(value=nosession)/retrofit2.Retrofit", true, "com.velvivia.drivemode.data.DataModule", "provideRestAdapter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Resolves the "api" URL. The "session" Retrofit requests the same key, so both Retrofits
      // point at one base URL.
      url = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=api)/java.lang.String", DataModule.class, getClass().getClassLoader());
      // Pairs the URL with "nosessionclient", the client without the session interceptor.
      client = (Binding<OkHttpClient>) linker.requestBinding("@javax.inject.Named(value=nosessionclient)/okhttp3.OkHttpClient", DataModule.class, getClass().getClassLoader());
    }

    @Override
    public Retrofit get() {
      // Order is url, then client, matching provideRestAdapter; the event binding uses the reverse
      // order.
      return module.provideRestAdapter(url.get(), client.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(url);
      getBindings.add(client);
    }
  }

  /**
   * Returns an linked binding for {@link Retrofit}
   * using {@link DataModule#provideRestAdapterWithSession(String, OkHttpClient)}
   *
   */
  public static final class ProvideRestAdapterWithSessionProvidesAdapter extends ProvidesBinding<Retrofit> {
    /**
     * Same shape as the "nosession" Retrofit binding; only the client key requested in attach
     * differs.
     */
    private final DataModule module;
    private Binding<String> url;
    private Binding<OkHttpClient> client;

    public ProvideRestAdapterWithSessionProvidesAdapter(DataModule module) {
      // Singleton under "session", the Retrofit behind most gateways, including the "session"
      // DeviceGateway, User, TripHistory and Point.
      super("@javax.inject.Named(value=session)/retrofit2.Retrofit", true, "com.velvivia.drivemode.data.DataModule", "provideRestAdapterWithSession");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Same "api" URL as the "nosession" Retrofit.
      url = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=api)/java.lang.String", DataModule.class, getClass().getClassLoader());
      // "sessionclient" adds the session interceptor, which is the only difference between the two
      // Retrofits.
      client = (Binding<OkHttpClient>) linker.requestBinding("@javax.inject.Named(value=sessionclient)/okhttp3.OkHttpClient", DataModule.class, getClass().getClassLoader());
    }

    @Override
    public Retrofit get() {
      // Both values pass straight into provideRestAdapterWithSession, in the order of its
      // parameters.
      return module.provideRestAdapterWithSession(url.get(), client.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(url);
      getBindings.add(client);
    }
  }

  /**
   * Returns an linked binding for {@link Retrofit}
   * using {@link DataModule#provideFirebaseFunctionRestAdapter(OkHttpClient)}
   *
   */
  public static final class ProvideFirebaseFunctionRestAdapterProvidesAdapter extends ProvidesBinding<Retrofit> {
    /**
     * One handle, the plain client; the base URL is fixed inside the module method.
     */
    private final DataModule module;
    private Binding<OkHttpClient> client;

    public ProvideFirebaseFunctionRestAdapterProvidesAdapter(DataModule module) {
      // Singleton under "firebase_function". Its only consumer is the LocationShareGateway
      // binding.
      super("@javax.inject.Named(value=firebase_function)/retrofit2.Retrofit", true, "com.velvivia.drivemode.data.DataModule", "provideFirebaseFunctionRestAdapter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The bare root client, so these calls carry only the logger.
      client = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", DataModule.class, getClass().getClassLoader());
    }

    @Override
    public Retrofit get() {
      // The Retrofit built here subscribes its calls on the io scheduler, unlike the other
      // Retrofits in this module.
      return module.provideFirebaseFunctionRestAdapter(client.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(client);
    }
  }

  /**
   * Returns an linked binding for {@link Retrofit}
   * using {@link DataModule#provideRestAdapterForShortenUrlApi(OkHttpClient)}
   *
   */
  public static final class ProvideRestAdapterForShortenUrlApiProvidesAdapter extends ProvidesBinding<Retrofit> {
    /**
     * One handle; like "owm" and "firebase_function", this Retrofit has no URL dependency.
     */
    private final DataModule module;
    private Binding<OkHttpClient> client;

    public ProvideRestAdapterForShortenUrlApiProvidesAdapter(DataModule module) {
      // Singleton under "shortUrl", consumed only by the ShortenUrlGateway binding.
      super("@javax.inject.Named(value=shortUrl)/retrofit2.Retrofit", true, "com.velvivia.drivemode.data.DataModule", "provideRestAdapterForShortenUrlApi");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The bare root client again, so no app interceptors apply to these requests.
      client = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", DataModule.class, getClass().getClassLoader());
    }

    @Override
    public Retrofit get() {
      // The module builds this Retrofit with the shared Gson settings and a fixed base URL.
      return module.provideRestAdapterForShortenUrlApi(client.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(client);
    }
  }

  /**
   * Returns an linked binding for {@link Retrofit}
   * using {@link DataModule#provideEventRestAdapter(OkHttpClient, String)}
   *
   */
  public static final class ProvideEventRestAdapterProvidesAdapter extends ProvidesBinding<Retrofit> {
    /**
     * Client comes before url, matching provideEventRestAdapter's parameter order, which is the
     * reverse of the "api"-based Retrofits.
     */
    private final DataModule module;
    private Binding<OkHttpClient> client;
    private Binding<String> url;

    public ProvideEventRestAdapterProvidesAdapter(DataModule module) {
      // Singleton under "event", consumed only by the EventGateway binding.
      super("@javax.inject.Named(value=event)/retrofit2.Retrofit", true, "com.velvivia.drivemode.data.DataModule", "provideEventRestAdapter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests "analyticsclient", the client that adds only the user-agent interceptor.
      client = (Binding<OkHttpClient>) linker.requestBinding("@javax.inject.Named(value=analyticsclient)/okhttp3.OkHttpClient", DataModule.class, getClass().getClassLoader());
      // Requests the "analytics" URL rather than "api", so event traffic goes to a different base.
      url = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=analytics)/java.lang.String", DataModule.class, getClass().getClassLoader());
    }

    @Override
    public Retrofit get() {
      // Arguments go client first, url second; swapping them would not compile, since the
      // parameter types differ.
      return module.provideEventRestAdapter(client.get(), url.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(client);
      getBindings.add(url);
    }
  }

  /**
   * Returns an linked binding for {@link String}
   * using {@link DataModule#provideApiHttpUrl()}
   *
   */
  public static final class ProvideApiHttpUrlProvidesAdapter extends ProvidesBinding<String> {
    /**
     * No Binding fields, because the URL provider takes no parameters.
     */
    private final DataModule module;

    public ProvideApiHttpUrlProvidesAdapter(DataModule module) {
      // Singleton String under "api"; an unqualified String key would not reach it.
      super("@javax.inject.Named(value=api)/java.lang.String", true, "com.velvivia.drivemode.data.DataModule", "provideApiHttpUrl");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      // Returns whatever BaseUrls.of yields for the fixed address, computed once per graph.
      return module.provideApiHttpUrl();
    }
  }

  /**
   * Returns an linked binding for {@link String}
   * using {@link DataModule#provideAnalyticsHttpUrl()}
   *
   */
  public static final class ProvideAnalyticsHttpUrlProvidesAdapter extends ProvidesBinding<String> {
    /**
     * No dependencies, like the "api" URL binding.
     */
    private final DataModule module;

    public ProvideAnalyticsHttpUrlProvidesAdapter(DataModule module) {
      // Singleton under "analytics", consumed only by the "event" Retrofit.
      super("@javax.inject.Named(value=analytics)/java.lang.String", true, "com.velvivia.drivemode.data.DataModule", "provideAnalyticsHttpUrl");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      // Result of BaseUrls.of for the analytics address, cached as a singleton.
      return module.provideAnalyticsHttpUrl();
    }
  }

  /**
   * Returns an linked binding for {@link SharedPreferences}
   * using {@link DataModule#provideSharedPreferences(Application)}
   *
   */
  public static final class ProvideSharedPreferencesProvidesAdapter extends ProvidesBinding<SharedPreferences> {
    /**
     * One dependency: the Application used to open the preferences.
     */
    private final DataModule module;
    private Binding<Application> application;

    public ProvideSharedPreferencesProvidesAdapter(DataModule module) {
      // The key carries the DefaultSharedPreferences qualifier, so it stays distinct from the
      // analytics preferences of the same type.
      super("@com.velvivia.drivemode.data.DefaultSharedPreferences()/android.content.SharedPreferences", true, "com.velvivia.drivemode.data.DataModule", "provideSharedPreferences");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Application comes from outside this module.
      application = (Binding<Application>) linker.requestBinding("android.app.Application", DataModule.class, getClass().getClassLoader());
    }

    @Override
    public SharedPreferences get() {
      // Returns the default preferences from SharedPreferencesUtils, one instance per graph.
      return module.provideSharedPreferences(application.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(application);
    }
  }

  /**
   * Returns an linked binding for {@link SharedPreferences}
   * using {@link DataModule#provideAnalyticsSharedPreferences(Application)}
   *
   */
  public static final class ProvideAnalyticsSharedPreferencesProvidesAdapter extends ProvidesBinding<SharedPreferences> {
    /**
     * Same shape as the default preferences binding.
     */
    private final DataModule module;
    private Binding<Application> application;

    public ProvideAnalyticsSharedPreferencesProvidesAdapter(DataModule module) {
      // Under the AnalyticsSharedPreferences qualifier; the analytics RxSharedPreferences binding
      // is its only consumer here.
      super("@com.velvivia.drivemode.data.AnalyticsSharedPreferences()/android.content.SharedPreferences", true, "com.velvivia.drivemode.data.DataModule", "provideAnalyticsSharedPreferences");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The same Application key the default preferences binding uses.
      application = (Binding<Application>) linker.requestBinding("android.app.Application", DataModule.class, getClass().getClassLoader());
    }

    @Override
    public SharedPreferences get() {
      // Opens the private file named "analytics", kept separate from the default preferences.
      return module.provideAnalyticsSharedPreferences(application.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(application);
    }
  }

  /**
   * Returns an linked binding for {@link Integer}
   * using {@link DataModule#provideLocationApiFrequency()}
   *
   */
  public static final class ProvideLocationApiFrequencyProvidesAdapter extends ProvidesBinding<Integer> {
    /**
     * No dependencies; the value is a constant from the module.
     */
    private final DataModule module;

    public ProvideLocationApiFrequencyProvidesAdapter(DataModule module) {
      // Boxed Integer under the LocationApiFrequency qualifier.
      super("@com.velvivia.drivemode.data.LocationApiFrequency()/java.lang.Integer", true, "com.velvivia.drivemode.data.DataModule", "provideLocationApiFrequency");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Integer get() {
      // Yields 100. The priority binding also yields 100, but the two stay separate keys because
      // their qualifiers differ.
      return module.provideLocationApiFrequency();
    }
  }

  /**
   * Returns an linked binding for {@link Integer}
   * using {@link DataModule#provideLocationApiPriority()}
   *
   */
  public static final class ProvideLocationApiPriorityProvidesAdapter extends ProvidesBinding<Integer> {
    /**
     * No dependencies, like the frequency binding.
     */
    private final DataModule module;

    public ProvideLocationApiPriorityProvidesAdapter(DataModule module) {
      // Boxed Integer under LocationApiPriority; a bare java.lang.Integer request would match
      // neither this key nor the frequency key.
      super("@com.velvivia.drivemode.data.LocationApiPriority()/java.lang.Integer", true, "com.velvivia.drivemode.data.DataModule", "provideLocationApiPriority");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Integer get() {
      // Returns the module constant, cached as a singleton.
      return module.provideLocationApiPriority();
    }
  }

  /**
   * Returns an linked binding for {@link RxSharedPreferences}
   * using {@link DataModule#provideRxSharedPreferences(SharedPreferences)}
   *
   */
  public static final class ProvideRxSharedPreferencesProvidesAdapter extends ProvidesBinding<RxSharedPreferences> {
    /**
     * One dependency: the default SharedPreferences.
     */
    private final DataModule module;
    private Binding<SharedPreferences> preferences;

    public ProvideRxSharedPreferencesProvidesAdapter(DataModule module) {
      // The Rx wrapper reuses the DefaultSharedPreferences qualifier, so each wrapper pairs with
      // its matching preferences.
      super("@com.velvivia.drivemode.data.DefaultSharedPreferences()/com.f2prateek.rx.preferences.RxSharedPreferences", true, "com.velvivia.drivemode.data.DataModule", "provideRxSharedPreferences");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The qualifier must be spelled exactly as the preferences binding contributes it.
      preferences = (Binding<SharedPreferences>) linker.requestBinding("@com.velvivia.drivemode.data.DefaultSharedPreferences()/android.content.SharedPreferences", DataModule.class, getClass().getClassLoader());
    }

    @Override
    public RxSharedPreferences get() {
      // Wraps the default preferences once per graph.
      return module.provideRxSharedPreferences(preferences.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }
  }

  /**
   * Returns an linked binding for {@link RxSharedPreferences}
   * using {@link DataModule#provideAnalyticsRxSharedPreferences(SharedPreferences)}
   *
   */
  public static final class ProvideAnalyticsRxSharedPreferencesProvidesAdapter extends ProvidesBinding<RxSharedPreferences> {
    /**
     * One dependency: the analytics SharedPreferences.
     */
    private final DataModule module;
    private Binding<SharedPreferences> preferences;

    public ProvideAnalyticsRxSharedPreferencesProvidesAdapter(DataModule module) {
      // The analytics Rx wrapper, keyed by AnalyticsSharedPreferences.
      super("@com.velvivia.drivemode.data.AnalyticsSharedPreferences()/com.f2prateek.rx.preferences.RxSharedPreferences", true, "com.velvivia.drivemode.data.DataModule", "provideAnalyticsRxSharedPreferences");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests the analytics preferences; using the default key here would wrap the wrong file.
      preferences = (Binding<SharedPreferences>) linker.requestBinding("@com.velvivia.drivemode.data.AnalyticsSharedPreferences()/android.content.SharedPreferences", DataModule.class, getClass().getClassLoader());
    }

    @Override
    public RxSharedPreferences get() {
      // Wraps the analytics preferences in RxSharedPreferences.
      return module.provideAnalyticsRxSharedPreferences(preferences.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }
  }

  /**
   * Returns an linked binding for {@link ApplicationGateway}
   * using {@link DataModule#provideApplicationGateway(Retrofit)}
   *
   */
  public static final class ProvideApplicationGatewayProvidesAdapter extends ProvidesBinding<ApplicationGateway> {
    /**
     * The Retrofit dependency handle; every gateway adapter from here on has exactly one.
     */
    private final DataModule module;
    private Binding<Retrofit> retrofit;

    public ProvideApplicationGatewayProvidesAdapter(DataModule module) {
      // false means not singleton, because provideApplicationGateway has no @Singleton. Each
      // injection gets a new proxy from retrofit.create, while the Retrofit behind it stays
      // shared.
      super("com.velvivia.drivemode.app.model.ApplicationGateway", false, "com.velvivia.drivemode.data.DataModule", "provideApplicationGateway");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Goes through the "session" Retrofit, so its requests carry the session interceptor.
      retrofit = (Binding<Retrofit>) linker.requestBinding("@javax.inject.Named(value=session)/retrofit2.Retrofit", DataModule.class, getClass().getClassLoader());
    }

    @Override
    public ApplicationGateway get() {
      // Creates the proxy from the shared Retrofit on every call.
      return module.provideApplicationGateway(retrofit.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(retrofit);
    }
  }

  /**
   * Returns an linked binding for {@link SessionGateway}
   * using {@link DataModule#provideSessionGateway(Retrofit)}
   *
   */
  public static final class ProvideSessionGatewayProvidesAdapter extends ProvidesBinding<SessionGateway> {
    /**
     * One Retrofit handle.
     */
    private final DataModule module;
    private Binding<Retrofit> retrofit;

    public ProvideSessionGatewayProvidesAdapter(DataModule module) {
      // Not singleton; a new SessionGateway proxy is made for each injection.
      super("com.velvivia.drivemode.account.model.SessionGateway", false, "com.velvivia.drivemode.data.DataModule", "provideSessionGateway");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Uses "nosession", so these requests go through the client without the session interceptor.
      retrofit = (Binding<Retrofit>) linker.requestBinding("@javax.inject.Named(value=nosession)/retrofit2.Retrofit", DataModule.class, getClass().getClassLoader());
    }

    @Override
    public SessionGateway get() {
      // Builds the proxy from the "nosession" Retrofit.
      return module.provideSessionGateway(retrofit.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(retrofit);
    }
  }

  /**
   * Returns an linked binding for {@link DeviceGateway} named "nosession"
   * using {@link DataModule#provideDeviceGatewayNoSession(Retrofit)}
   *
   */
  public static final class ProvideDeviceGatewayNoSessionProvidesAdapter extends ProvidesBinding<DeviceGateway> {
    /**
     * One Retrofit handle.
     */
    private final DataModule module;
    private Binding<Retrofit> retrofit;

    public ProvideDeviceGatewayNoSessionProvidesAdapter(DataModule module) {
      // Keyed by "nosession"; the "session" DeviceGateway binding below has a separate key of the
      // same type.
      super("@javax.inject.Named(value=nosession)/com.velvivia.drivemode.account.model.DeviceGateway", false, "com.velvivia.drivemode.data.DataModule", "provideDeviceGatewayNoSession");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The "nosession" Retrofit is the only thing that differs from the "session" variant.
      retrofit = (Binding<Retrofit>) linker.requestBinding("@javax.inject.Named(value=nosession)/retrofit2.Retrofit", DataModule.class, getClass().getClassLoader());
    }

    @Override
    public DeviceGateway get() {
      // Builds a new proxy on each call; not singleton.
      return module.provideDeviceGatewayNoSession(retrofit.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(retrofit);
    }
  }

  /**
   * Returns an linked binding for {@link DeviceGateway} named "session"
   * using {@link DataModule#provideDeviceGatewayWithSession(Retrofit)}
   *
   */
  public static final class ProvideDeviceGatewayWithSessionProvidesAdapter extends ProvidesBinding<DeviceGateway> {
    /**
     * One Retrofit handle.
     */
    private final DataModule module;
    private Binding<Retrofit> retrofit;

    public ProvideDeviceGatewayWithSessionProvidesAdapter(DataModule module) {
      // Keyed by "session", so injection points must name the variant they want.
      super("@javax.inject.Named(value=session)/com.velvivia.drivemode.account.model.DeviceGateway", false, "com.velvivia.drivemode.data.DataModule", "provideDeviceGatewayWithSession");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Takes the "session" Retrofit, so device requests here carry the session interceptor.
      retrofit = (Binding<Retrofit>) linker.requestBinding("@javax.inject.Named(value=session)/retrofit2.Retrofit", DataModule.class, getClass().getClassLoader());
    }

    @Override
    public DeviceGateway get() {
      // New proxy per call.
      return module.provideDeviceGatewayWithSession(retrofit.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(retrofit);
    }
  }

  /**
   * Returns an linked binding for {@link UserGateway}
   * using {@link DataModule#provideUserGateway(Retrofit)}
   *
   */
  public static final class ProvideUserGatewayProvidesAdapter extends ProvidesBinding<UserGateway> {
    /**
     * One Retrofit handle.
     */
    private final DataModule module;
    private Binding<Retrofit> retrofit;

    public ProvideUserGatewayProvidesAdapter(DataModule module) {
      // Not singleton.
      super("com.velvivia.drivemode.account.model.UserGateway", false, "com.velvivia.drivemode.data.DataModule", "provideUserGateway");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The "session" Retrofit.
      retrofit = (Binding<Retrofit>) linker.requestBinding("@javax.inject.Named(value=session)/retrofit2.Retrofit", DataModule.class, getClass().getClassLoader());
    }

    @Override
    public UserGateway get() {
      // Builds a UserGateway proxy each time.
      return module.provideUserGateway(retrofit.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(retrofit);
    }
  }

  /**
   * Returns an linked binding for {@link TripHistoryGateway}
   * using {@link DataModule#provideTripHistoryGateway(Retrofit)}
   *
   */
  public static final class ProvideTripHistoryGatewayProvidesAdapter extends ProvidesBinding<TripHistoryGateway> {
    /**
     * One Retrofit handle.
     */
    private final DataModule module;
    private Binding<Retrofit> retrofit;

    public ProvideTripHistoryGatewayProvidesAdapter(DataModule module) {
      // Not singleton.
      super("com.velvivia.drivemode.location.model.TripHistoryGateway", false, "com.velvivia.drivemode.data.DataModule", "provideTripHistoryGateway");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Goes through the session client.
      retrofit = (Binding<Retrofit>) linker.requestBinding("@javax.inject.Named(value=session)/retrofit2.Retrofit", DataModule.class, getClass().getClassLoader());
    }

    @Override
    public TripHistoryGateway get() {
      // New proxy per call.
      return module.provideTripHistoryGateway(retrofit.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(retrofit);
    }
  }

  /**
   * Returns an linked binding for {@link PreferenceGateway}
   * using {@link DataModule#providePreferenceGateway(Retrofit)}
   *
   */
  public static final class ProvidePreferenceGatewayProvidesAdapter extends ProvidesBinding<PreferenceGateway> {
    /**
     * One Retrofit handle.
     */
    private final DataModule module;
    private Binding<Retrofit> retrofit;

    public ProvidePreferenceGatewayProvidesAdapter(DataModule module) {
      // Not singleton.
      super("com.dravero.datasource.pref.gateway.PreferenceGateway", false, "com.velvivia.drivemode.data.DataModule", "providePreferenceGateway");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The "session" Retrofit.
      retrofit = (Binding<Retrofit>) linker.requestBinding("@javax.inject.Named(value=session)/retrofit2.Retrofit", DataModule.class, getClass().getClassLoader());
    }

    @Override
    public PreferenceGateway get() {
      // Builds a PreferenceGateway proxy on each call.
      return module.providePreferenceGateway(retrofit.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(retrofit);
    }
  }

  /**
   * Returns an linked binding for {@link GCloudSpeechTokenGateway}
   * using {@link DataModule#provideGCloudSpeechTokenGateway(Retrofit)}
   *
   */
  public static final class ProvideGCloudSpeechTokenGatewayProvidesAdapter extends ProvidesBinding<GCloudSpeechTokenGateway> {
    /**
     * One Retrofit handle.
     */
    private final DataModule module;
    private Binding<Retrofit> retrofit;

    public ProvideGCloudSpeechTokenGatewayProvidesAdapter(DataModule module) {
      // Not singleton.
      super("com.velvivia.drivemode.account.model.GCloudSpeechTokenGateway", false, "com.velvivia.drivemode.data.DataModule", "provideGCloudSpeechTokenGateway");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // One of three bindings on "nosession", with SessionGateway and the "nosession"
      // DeviceGateway.
      retrofit = (Binding<Retrofit>) linker.requestBinding("@javax.inject.Named(value=nosession)/retrofit2.Retrofit", DataModule.class, getClass().getClassLoader());
    }

    @Override
    public GCloudSpeechTokenGateway get() {
      // New proxy per call.
      return module.provideGCloudSpeechTokenGateway(retrofit.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(retrofit);
    }
  }

  /**
   * Returns an linked binding for {@link WeatherApiGateway}
   * using {@link DataModule#provideWeatherApiGateway(Retrofit)}
   *
   */
  public static final class ProvideWeatherApiGatewayProvidesAdapter extends ProvidesBinding<WeatherApiGateway> {
    /**
     * One Retrofit handle.
     */
    private final DataModule module;
    private Binding<Retrofit> retrofit;

    public ProvideWeatherApiGatewayProvidesAdapter(DataModule module) {
      // true here, unlike the other gateways, because provideWeatherApiGateway carries @Singleton,
      // so one proxy is shared.
      super("com.dravero.datasource.weather.gateway.WeatherApiGateway", true, "com.velvivia.drivemode.data.DataModule", "provideWeatherApiGateway");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The "owm" Retrofit, built on the plain client with underscore field naming.
      retrofit = (Binding<Retrofit>) linker.requestBinding("@javax.inject.Named(value=owm)/retrofit2.Retrofit", DataModule.class, getClass().getClassLoader());
    }

    @Override
    public WeatherApiGateway get() {
      // Called once; the framework caches the proxy.
      return module.provideWeatherApiGateway(retrofit.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(retrofit);
    }
  }

  /**
   * Returns an linked binding for {@link ShortenUrlGateway}
   * using {@link DataModule#provideShortenUrlGateway(Retrofit)}
   *
   */
  public static final class ProvideShortenUrlGatewayProvidesAdapter extends ProvidesBinding<ShortenUrlGateway> {
    /**
     * One Retrofit handle.
     */
    private final DataModule module;
    private Binding<Retrofit> retrofit;

    public ProvideShortenUrlGatewayProvidesAdapter(DataModule module) {
      // Not singleton.
      super("com.dravero.datasource.google.gateway.ShortenUrlGateway", false, "com.velvivia.drivemode.data.DataModule", "provideShortenUrlGateway");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The only consumer of the "shortUrl" Retrofit.
      retrofit = (Binding<Retrofit>) linker.requestBinding("@javax.inject.Named(value=shortUrl)/retrofit2.Retrofit", DataModule.class, getClass().getClassLoader());
    }

    @Override
    public ShortenUrlGateway get() {
      // New proxy per call.
      return module.provideShortenUrlGateway(retrofit.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(retrofit);
    }
  }

  /**
   * Returns an linked binding for {@link PresetTextsGateway}
   * using {@link DataModule#providePresetMessageGateway(Retrofit)}
   *
   */
  public static final class ProvidePresetMessageGatewayProvidesAdapter extends ProvidesBinding<PresetTextsGateway> {
    /**
     * One Retrofit handle.
     */
    private final DataModule module;
    private Binding<Retrofit> retrofit;

    public ProvidePresetMessageGatewayProvidesAdapter(DataModule module) {
      // Key type is PresetTextsGateway; the method-name string matches the module's
      // providePresetMessageGateway.
      super("com.dravero.datasource.message.gateway.PresetTextsGateway", false, "com.velvivia.drivemode.data.DataModule", "providePresetMessageGateway");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The "session" Retrofit.
      retrofit = (Binding<Retrofit>) linker.requestBinding("@javax.inject.Named(value=session)/retrofit2.Retrofit", DataModule.class, getClass().getClassLoader());
    }

    @Override
    public PresetTextsGateway get() {
      // New proxy per call.
      return module.providePresetMessageGateway(retrofit.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(retrofit);
    }
  }

  /**
   * Returns an linked binding for {@link EventGateway}
   * using {@link DataModule#provideEventGateway(Retrofit)}
   *
   */
  public static final class ProvideEventGatewayProvidesAdapter extends ProvidesBinding<EventGateway> {
    /**
     * One Retrofit handle.
     */
    private final DataModule module;
    private Binding<Retrofit> retrofit;

    public ProvideEventGatewayProvidesAdapter(DataModule module) {
      // Not singleton.
      super("com.velvivia.drivemode.analytics.model.EventGateway", false, "com.velvivia.drivemode.data.DataModule", "provideEventGateway");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The only consumer of "event", which pairs the analytics URL with the analytics client.
      retrofit = (Binding<Retrofit>) linker.requestBinding("@javax.inject.Named(value=event)/retrofit2.Retrofit", DataModule.class, getClass().getClassLoader());
    }

    @Override
    public EventGateway get() {
      // New proxy per call.
      return module.provideEventGateway(retrofit.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(retrofit);
    }
  }

  /**
   * Returns an linked binding for {@link DestinationGateway}
   * using {@link DataModule#provideDestinationGateway(Retrofit)}
   *
   */
  public static final class ProvideDestinationGatewayProvidesAdapter extends ProvidesBinding<DestinationGateway> {
    /**
     * One Retrofit handle.
     */
    private final DataModule module;
    private Binding<Retrofit> retrofit;

    public ProvideDestinationGatewayProvidesAdapter(DataModule module) {
      // Not singleton.
      super("com.velvivia.drivemode.location.model.DestinationGateway", false, "com.velvivia.drivemode.data.DataModule", "provideDestinationGateway");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The "session" Retrofit.
      retrofit = (Binding<Retrofit>) linker.requestBinding("@javax.inject.Named(value=session)/retrofit2.Retrofit", DataModule.class, getClass().getClassLoader());
    }

    @Override
    public DestinationGateway get() {
      // New proxy per call.
      return module.provideDestinationGateway(retrofit.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(retrofit);
    }
  }

  /**
   * Returns an linked binding for {@link LocationGateway}
   * using {@link DataModule#provodeLocationGateway(Retrofit)}
   *
   */
  public static final class ProvodeLocationGatewayProvidesAdapter extends ProvidesBinding<LocationGateway> {
    /**
     * One Retrofit handle.
     */
    private final DataModule module;
    private Binding<Retrofit> retrofit;

    public ProvodeLocationGatewayProvidesAdapter(DataModule module) {
      // The method-name string must match DataModule's method as spelled there,
      // provodeLocationGateway.
      super("com.velvivia.drivemode.location.model.LocationGateway", false, "com.velvivia.drivemode.data.DataModule", "provodeLocationGateway");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The "session" Retrofit.
      retrofit = (Binding<Retrofit>) linker.requestBinding("@javax.inject.Named(value=session)/retrofit2.Retrofit", DataModule.class, getClass().getClassLoader());
    }

    @Override
    public LocationGateway get() {
      // Calls the module method of the same spelling.
      return module.provodeLocationGateway(retrofit.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(retrofit);
    }
  }

  /**
   * Returns an linked binding for {@link LocationShareGateway}
   * using {@link DataModule#provideLocationShareGateway(Retrofit)}
   *
   */
  public static final class ProvideLocationShareGatewayProvidesAdapter extends ProvidesBinding<LocationShareGateway> {
    /**
     * One Retrofit handle.
     */
    private final DataModule module;
    private Binding<Retrofit> retrofit;

    public ProvideLocationShareGatewayProvidesAdapter(DataModule module) {
      // Not singleton.
      super("com.velvivia.drivemode.location.model.LocationShareGateway", false, "com.velvivia.drivemode.data.DataModule", "provideLocationShareGateway");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The only consumer of "firebase_function", so its calls subscribe on the io scheduler.
      retrofit = (Binding<Retrofit>) linker.requestBinding("@javax.inject.Named(value=firebase_function)/retrofit2.Retrofit", DataModule.class, getClass().getClassLoader());
    }

    @Override
    public LocationShareGateway get() {
      // New proxy per call.
      return module.provideLocationShareGateway(retrofit.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(retrofit);
    }
  }

  /**
   * Returns an linked binding for {@link RewardMilesGateway}
   * using {@link DataModule#provideRewardMilesGateway(Retrofit)}
   *
   */
  public static final class ProvideRewardMilesGatewayProvidesAdapter extends ProvidesBinding<RewardMilesGateway> {
    /**
     * One Retrofit handle.
     */
    private final DataModule module;
    private Binding<Retrofit> retrofit;

    public ProvideRewardMilesGatewayProvidesAdapter(DataModule module) {
      // Not singleton.
      super("com.velvivia.drivemode.reward.model.RewardMilesGateway", false, "com.velvivia.drivemode.data.DataModule", "provideRewardMilesGateway");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The "session" Retrofit.
      retrofit = (Binding<Retrofit>) linker.requestBinding("@javax.inject.Named(value=session)/retrofit2.Retrofit", DataModule.class, getClass().getClassLoader());
    }

    @Override
    public RewardMilesGateway get() {
      // New proxy per call.
      return module.provideRewardMilesGateway(retrofit.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(retrofit);
    }
  }

  /**
   * Returns an linked binding for {@link PointGateway}
   * using {@link DataModule#providePointGateway(Retrofit)}
   */
  public static final class ProvidePointGatewayProvidesAdapter extends ProvidesBinding<PointGateway> {
    /**
     * One Retrofit handle.
     */
    private final DataModule module;
    private Binding<Retrofit> retrofit;

    public ProvidePointGatewayProvidesAdapter(DataModule module) {
      // Not singleton.
      super("com.velvivia.drivemode.point.model.PointGateway", false, "com.velvivia.drivemode.data.DataModule", "providePointGateway");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The "session" Retrofit.
      retrofit = (Binding<Retrofit>) linker.requestBinding("@javax.inject.Named(value=session)/retrofit2.Retrofit", DataModule.class, getClass().getClassLoader());
    }

    @Override
    public PointGateway get() {
      // New proxy per call.
      return module.providePointGateway(retrofit.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(retrofit);
    }
  }

  /**
   * Returns an linked binding for {@link ProductVariantGateway}
   * using {@link DataModule#provideProductVariantGateway(Retrofit)}
   */
  public static final class ProvideProductVariantGatewayProvidesAdapter extends ProvidesBinding<ProductVariantGateway> {
    /**
     * One Retrofit handle.
     */
    private final DataModule module;
    private Binding<Retrofit> retrofit;

    public ProvideProductVariantGatewayProvidesAdapter(DataModule module) {
      // Not singleton.
      super("com.velvivia.drivemode.point.model.ProductVariantGateway", false, "com.velvivia.drivemode.data.DataModule", "provideProductVariantGateway");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The "session" Retrofit.
      retrofit = (Binding<Retrofit>) linker.requestBinding("@javax.inject.Named(value=session)/retrofit2.Retrofit", DataModule.class, getClass().getClassLoader());
    }

    @Override
    public ProductVariantGateway get() {
      // New proxy per call.
      return module.provideProductVariantGateway(retrofit.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(retrofit);
    }
  }

  /**
   * Returns an linked binding for {@link PurchasesGateway}
   * using {@link DataModule#providePurchasesGateway(Retrofit)}
   */
  public static final class ProvidePurchasesGatewayProvidesAdapter extends ProvidesBinding<PurchasesGateway> {
    /**
     * One Retrofit handle.
     */
    private final DataModule module;
    private Binding<Retrofit> retrofit;

    public ProvidePurchasesGatewayProvidesAdapter(DataModule module) {
      // Not singleton.
      super("com.velvivia.drivemode.point.model.PurchasesGateway", false, "com.velvivia.drivemode.data.DataModule", "providePurchasesGateway");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The "session" Retrofit, the last of its twelve gateway consumers.
      retrofit = (Binding<Retrofit>) linker.requestBinding("@javax.inject.Named(value=session)/retrofit2.Retrofit", DataModule.class, getClass().getClassLoader());
    }

    @Override
    public PurchasesGateway get() {
      // New proxy per call.
      return module.providePurchasesGateway(retrofit.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(retrofit);
    }
  }
}

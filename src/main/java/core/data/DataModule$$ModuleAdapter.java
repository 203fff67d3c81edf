/*
 * Registers DataModule's provider methods with a Dagger 1 object graph. getBindings contributes
 * one binding per provided type, under that type's string key, and each nested adapter forwards
 * get() to the matching DataModule method. Adapters whose method takes parameters look those up in
 * attach through the Linker, report them in getDependencies and read them in get, so attach has to
 * run before get or their Binding fields are still null. The bindings chain together: OkHttpClient
 * feeds Picasso and Api, GoogleAnalytics feeds Tracker, and Application feeds most of the rest.
 * Every binding is flagged singleton and library.
 */
package core.data;

import android.app.Application;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.Picasso;

import core.internal.node.Dock;
import core.internal.node.Help;
import core.internal.node.IconCategory;
import core.internal.node.Launcher;
import core.internal.node.MenuItem;
import core.internal.node.Social;
import core.internal.wallpaper.Api;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.List;
import java.util.Set;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public final class DataModule$$ModuleAdapter extends ModuleAdapter<DataModule> {
  private static final String[] INJECTS = { "members/core.app.fragment.HiddenMenuFragment", "members/core.app.fragment.DocksFragment", "members/core.app.fragment.ApplyFragment", "members/core.app.fragment.HelpFragment", "members/core.app.fragment.SocialFragment", "members/core.app.fragment.IconListFragment", "members/core.app.fragment.icon.IconFragment", "members/core.app.fragment.WallpaperCategoryFragment", "members/core.app.dialog.UpdatedDialog", "members/core.app.muzei.ThemeSource", "members/core.internal.adapter.SearchAdapter", "members/core.internal.widget.ApplyItemView", };
  /**
   * No static injections and no included modules, so the module contributes only what getBindings
   * adds.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public DataModule$$ModuleAdapter() {
    // After the module class and the arrays come overrides=false, so these bindings may not
    // replace others in the graph, then complete=true and library=true, which mirrors library =
    // true on the annotation.
    super(DataModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Used when the graph is given the module class rather than an instance. DataModule declares no
   * instance fields, so a fresh instance behaves the same as any other.
   */
  @Override public DataModule newModule() {
    return new DataModule();
  }

  /**
   * Keys are the type strings Dagger matches against injection sites. A nested class uses '$'
   * (RestAdapter$Log), a generic list spells out its type argument, and an array ends in "[]". A
   * key here that differs from the key a site asks for leaves that site without a binding.
   * Application is requested by several adapters but contributed by none, so the graph must
   * already hold it.
   */
  @Override public void getBindings(BindingsGroup map, DataModule module) {
    map.contributeProvidesBinding("com.google.analytics.tracking.android.GoogleAnalytics", new ProvideGoogleAnalyticsProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.analytics.tracking.android.Tracker", new ProvideTrackerProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.gson.Gson", new ProvideGsonProvidesAdapter(module));
    map.contributeProvidesBinding("com.squareup.okhttp.OkHttpClient", new ProvideOkHttpClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.squareup.picasso.Picasso", new ProvidePicassoProvidesAdapter(module));
    map.contributeProvidesBinding("retrofit.RequestInterceptor", new ProvideRequestInterceptorProvidesAdapter(module));
    map.contributeProvidesBinding("retrofit.RestAdapter$Log", new ProvideOkHttpLogProvidesAdapter(module));
    map.contributeProvidesBinding("core.internal.wallpaper.Api", new ProvideApiProvidesAdapter(module));
    map.contributeProvidesBinding("core.internal.node.Social[]", new ProvideSocialListProvidesAdapter(module));
    map.contributeProvidesBinding("java.util.List<core.internal.node.IconCategory>", new ProvideIconCategoryListProvidesAdapter(module));
    map.contributeProvidesBinding("java.util.List<core.internal.node.Dock>", new ProvideDockListProvidesAdapter(module));
    map.contributeProvidesBinding("java.util.List<core.internal.node.Launcher>", new ProvideLauncherListProvidesAdapter(module));
    map.contributeProvidesBinding("java.util.List<core.internal.node.MenuItem>", new ProvideHiddenMenuListProvidesAdapter(module));
    map.contributeProvidesBinding("java.util.List<core.internal.node.Help>", new ProvideFactsAndQuestionsListProvidesAdapter(module));
  }

  /**
   * Supplies the help list and depends only on Application.
   */
  public static final class ProvideFactsAndQuestionsListProvidesAdapter extends ProvidesBinding<List<Help>> implements Provider<List<Help>> {
    private final DataModule module;
    /**
     * Set by attach. It stays null until the graph links this binding.
     */
    private Binding<Application> app;

    public ProvideFactsAndQuestionsListProvidesAdapter(DataModule module) {
      // The true flag marks the binding singleton, matching @Singleton on
      // provideFactsAndQuestionsList. The last two strings name the module and method the binding
      // comes from.
      super("java.util.List<core.internal.node.Help>", true, "core.data.DataModule", "provideFactsAndQuestionsList");
      this.module = module;
      // Library bindings are exempt from the graph's check for bindings that nothing injects.
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // DataModule.class is passed as the requester, so a failure to resolve Application is
      // reported against this module.
      app = (Binding<Application>) linker.requestBinding("android.app.Application", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Declaring the dependency lets graph validation check that it exists and detect cycles.
      getBindings.add(app);
    }

    @Override public List<Help> get() {
      // Calls the module method on every get. Reuse of one result comes from the singleton flag
      // set in the constructor, not from this method.
      return module.provideFactsAndQuestionsList(app.get());
    }
  }

  /**
   * Supplies the fixed menu list. The module method takes no parameters, so this adapter overrides
   * neither attach nor getDependencies.
   */
  public static final class ProvideHiddenMenuListProvidesAdapter extends ProvidesBinding<List<MenuItem>> implements Provider<List<MenuItem>> {
    private final DataModule module;

    public ProvideHiddenMenuListProvidesAdapter(DataModule module) {
      super("java.util.List<core.internal.node.MenuItem>", true, "core.data.DataModule", "provideHiddenMenuList");
      this.module = module;
      setLibrary(true);
    }

    @Override public List<MenuItem> get() {
      return module.provideHiddenMenuList();
    }
  }

  /**
   * Supplies the fixed launcher list and, like the menu adapter, has no dependencies to link.
   */
  public static final class ProvideLauncherListProvidesAdapter extends ProvidesBinding<List<Launcher>> implements Provider<List<Launcher>> {
    private final DataModule module;

    public ProvideLauncherListProvidesAdapter(DataModule module) {
      super("java.util.List<core.internal.node.Launcher>", true, "core.data.DataModule", "provideLauncherList");
      this.module = module;
      setLibrary(true);
    }

    @Override public List<Launcher> get() {
      return module.provideLauncherList();
    }
  }

  /**
   * Supplies the dock list, which the module method reads from the resources of the injected
   * Application.
   */
  public static final class ProvideDockListProvidesAdapter extends ProvidesBinding<List<Dock>> implements Provider<List<Dock>> {
    private final DataModule module;
    private Binding<Application> app;

    public ProvideDockListProvidesAdapter(DataModule module) {
      super("java.util.List<core.internal.node.Dock>", true, "core.data.DataModule", "provideDockList");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      app = (Binding<Application>) linker.requestBinding("android.app.Application", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(app);
    }

    @Override public List<Dock> get() {
      return module.provideDockList(app.get());
    }
  }

  /**
   * Supplies the icon category list, which is also built from Application resources.
   */
  public static final class ProvideIconCategoryListProvidesAdapter extends ProvidesBinding<List<IconCategory>> implements Provider<List<IconCategory>> {
    private final DataModule module;
    private Binding<Application> app;

    public ProvideIconCategoryListProvidesAdapter(DataModule module) {
      super("java.util.List<core.internal.node.IconCategory>", true, "core.data.DataModule", "provideIconCategoryList");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      app = (Binding<Application>) linker.requestBinding("android.app.Application", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(app);
    }

    @Override public List<IconCategory> get() {
      return module.provideIconCategoryList(app.get());
    }
  }

  /**
   * The key ends in "[]" because the module method returns an array rather than a List.
   */
  public static final class ProvideSocialListProvidesAdapter extends ProvidesBinding<Social[]> implements Provider<Social[]> {
    private final DataModule module;

    public ProvideSocialListProvidesAdapter(DataModule module) {
      super("core.internal.node.Social[]", true, "core.data.DataModule", "provideSocialList");
      this.module = module;
      setLibrary(true);
    }

    @Override public Social[] get() {
      return module.provideSocialList();
    }
  }

  /**
   * Has the most dependencies of any binding here, and each of its four is contributed by this
   * same module. Building the Api therefore also builds, on first use, the OkHttpClient (and
   * through it needs Application), Gson, the request interceptor and the log.
   */
  public static final class ProvideApiProvidesAdapter extends ProvidesBinding<Api> implements Provider<Api> {
    private final DataModule module;
    private Binding<OkHttpClient> client;
    private Binding<Gson> gson;
    private Binding<RequestInterceptor> requestInterceptor;
    private Binding<RestAdapter.Log> log;

    public ProvideApiProvidesAdapter(DataModule module) {
      super("core.internal.wallpaper.Api", true, "core.data.DataModule", "provideApi");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      client = (Binding<OkHttpClient>) linker.requestBinding("com.squareup.okhttp.OkHttpClient", DataModule.class, getClass().getClassLoader());
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", DataModule.class, getClass().getClassLoader());
      requestInterceptor = (Binding<RequestInterceptor>) linker.requestBinding("retrofit.RequestInterceptor", DataModule.class, getClass().getClassLoader());
      // The '$' form is needed because Log is nested in RestAdapter; it matches the key
      // contributed in getBindings.
      log = (Binding<RestAdapter.Log>) linker.requestBinding("retrofit.RestAdapter$Log", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(client);
      getBindings.add(gson);
      getBindings.add(requestInterceptor);
      getBindings.add(log);
    }

    @Override public Api get() {
      // The argument order must match the parameter order of provideApi: client, gson,
      // requestInterceptor, log.
      return module.provideApi(client.get(), gson.get(), requestInterceptor.get(), log.get());
    }
  }

  /**
   * Supplies the Retrofit log sink. It needs nothing from the graph.
   */
  public static final class ProvideOkHttpLogProvidesAdapter extends ProvidesBinding<RestAdapter.Log> implements Provider<RestAdapter.Log> {
    private final DataModule module;

    public ProvideOkHttpLogProvidesAdapter(DataModule module) {
      super("retrofit.RestAdapter$Log", true, "core.data.DataModule", "provideOkHttpLog");
      this.module = module;
      setLibrary(true);
    }

    @Override public RestAdapter.Log get() {
      return module.provideOkHttpLog();
    }
  }

  /**
   * Supplies the interceptor that fills in the wallpaper path. It depends on Application because
   * the manifest URL is read from a string resource.
   */
  public static final class ProvideRequestInterceptorProvidesAdapter extends ProvidesBinding<RequestInterceptor> implements Provider<RequestInterceptor> {
    private final DataModule module;
    private Binding<Application> app;

    public ProvideRequestInterceptorProvidesAdapter(DataModule module) {
      super("retrofit.RequestInterceptor", true, "core.data.DataModule", "provideRequestInterceptor");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      app = (Binding<Application>) linker.requestBinding("android.app.Application", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(app);
    }

    @Override public RequestInterceptor get() {
      return module.provideRequestInterceptor(app.get());
    }
  }

  /**
   * Uses the same OkHttpClient binding as the Api adapter. Because that binding is a singleton,
   * image loading and API calls share one client.
   */
  public static final class ProvidePicassoProvidesAdapter extends ProvidesBinding<Picasso> implements Provider<Picasso> {
    private final DataModule module;
    private Binding<Application> app;
    private Binding<OkHttpClient> client;

    public ProvidePicassoProvidesAdapter(DataModule module) {
      super("com.squareup.picasso.Picasso", true, "core.data.DataModule", "providePicasso");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      app = (Binding<Application>) linker.requestBinding("android.app.Application", DataModule.class, getClass().getClassLoader());
      // OkHttpClient is itself a module binding that depends on Application, so Application is
      // reached by two paths here.
      client = (Binding<OkHttpClient>) linker.requestBinding("com.squareup.okhttp.OkHttpClient", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(app);
      getBindings.add(client);
    }

    @Override public Picasso get() {
      // The argument order follows providePicasso(app, client).
      return module.providePicasso(app.get(), client.get());
    }
  }

  /**
   * Supplies the HTTP client. Picasso and the Api both depend on it.
   */
  public static final class ProvideOkHttpClientProvidesAdapter extends ProvidesBinding<OkHttpClient> implements Provider<OkHttpClient> {
    private final DataModule module;
    private Binding<Application> app;

    public ProvideOkHttpClientProvidesAdapter(DataModule module) {
      super("com.squareup.okhttp.OkHttpClient", true, "core.data.DataModule", "provideOkHttpClient");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      app = (Binding<Application>) linker.requestBinding("android.app.Application", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(app);
    }

    @Override public OkHttpClient get() {
      return module.provideOkHttpClient(app.get());
    }
  }

  public static final class ProvideGsonProvidesAdapter extends ProvidesBinding<Gson> implements Provider<Gson> {
    private final DataModule module;

    public ProvideGsonProvidesAdapter(DataModule module) {
      super("com.google.gson.Gson", true, "core.data.DataModule", "provideGson");
      this.module = module;
      setLibrary(true);
    }

    @Override public Gson get() {
      return module.provideGson();
    }
  }

  /**
   * Supplies the analytics tracker. Its Application field is named application rather than app;
   * only its key string ties it to the graph.
   */
  public static final class ProvideTrackerProvidesAdapter extends ProvidesBinding<Tracker> implements Provider<Tracker> {
    private final DataModule module;
    private Binding<Application> application;
    private Binding<GoogleAnalytics> googleAnalytics;

    public ProvideTrackerProvidesAdapter(DataModule module) {
      super("com.google.analytics.tracking.android.Tracker", true, "core.data.DataModule", "provideTracker");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      application = (Binding<Application>) linker.requestBinding("android.app.Application", DataModule.class, getClass().getClassLoader());
      // GoogleAnalytics is another binding of this module, which itself needs Application, so
      // requesting a Tracker also creates the GoogleAnalytics singleton first.
      googleAnalytics = (Binding<GoogleAnalytics>) linker.requestBinding("com.google.analytics.tracking.android.GoogleAnalytics", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(application);
      getBindings.add(googleAnalytics);
    }

    @Override public Tracker get() {
      // The argument order follows provideTracker(app, googleAnalytics).
      return module.provideTracker(application.get(), googleAnalytics.get());
    }
  }

  /**
   * Supplies the GoogleAnalytics instance that the Tracker adapter depends on.
   */
  public static final class ProvideGoogleAnalyticsProvidesAdapter extends ProvidesBinding<GoogleAnalytics> implements Provider<GoogleAnalytics> {
    private final DataModule module;
    private Binding<Application> app;

    public ProvideGoogleAnalyticsProvidesAdapter(DataModule module) {
      super("com.google.analytics.tracking.android.GoogleAnalytics", true, "core.data.DataModule", "provideGoogleAnalytics");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      app = (Binding<Application>) linker.requestBinding("android.app.Application", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(app);
    }

    @Override public GoogleAnalytics get() {
      return module.provideGoogleAnalytics(app.get());
    }
  }
}

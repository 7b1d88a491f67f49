/*
 * Builds and hands out the app's shared objects: each provider field pairs a type with an id, and
 * SwitchingProvider.get constructs that type for the id, pulling its own dependencies through
 * sibling provider fields. Network access runs from the Gson converter and base URL, through the
 * Retrofit builder and the Retrofit instance, to the Api proxy that feeds the stations and
 * current-track repositories. Storage comes from two Room databases, "stations" with its two DAOs
 * and a separate "favorites" file. An ExoPlayer download stack of database provider, cache and
 * download manager handles downloads. The inject methods fill the widget's and the application's
 * fields from these providers, and provideStationsRepository builds a fresh repository on every
 * call.
 */
package app.di2

import android.content.Context
import androidx.room.Room
import app.fragment.FragmentContextFix
import app.prefs.AndroidPrefs
import app.stations.StationsComponent
import billing.BillingClient
import billing.BillingClientImpl
import billing.PremiumUseCase
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.common.collect.ImmutableSet
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import su.lornero.favs.FavoriteDao
import favorites.dao.FavoritesDao
import usage.FirstOpenTracker
import java.io.File
import java.util.concurrent.Executor
import javax.inject.Provider
import kotlinx.coroutines.flow.MutableSharedFlow
import app.timer.SleepTimerViewModel
import app.station.StationMigrations
import modules.AppDatabaseCallback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import stations.StationsMediaHolder
import providers.DaggerProviders
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.vk.store.sdk.analytics.SdkAnalytics
import sdkmeta.SdkInfo
import billing.SecuredPreferences
import station.dao.StationDao
import su.lornero.favs.FavoritableRepository
import su.lornero.mediabricks.favorites.FavoriteModel
import su.lornero.mediabricks.favorites.FavoritesDatabase
import su.lornero.mediabricks.favorites.ui.FavoriteUseCase
import su.lornero.mediaservice.MediaManager
import su.lornero.record.RecordApp
import su.lornero.record.data.AppDatabase
import su.lornero.record.data.remote.CurrentTrackRemote
import su.lornero.record.data.remote.StationsRemote
import su.lornero.record.data.repository.CurrentTrackRepository
import su.lornero.record.data.repository.StationsRepository
import su.lornero.record.di.CurrentTimeProvider
import su.lornero.record.downloads.PodcastDownloadsUseCase
import su.lornero.record.network.Api
import su.lornero.record.network.addStetho
import su.lornero.record.pref.BitrateHelper
import su.lornero.record.promo.PromoRepository
import su.lornero.record.widget.MusicWidget
import review.ReviewController

/** The context the component's module holds, read as generated code reads it. */
val ApplicationContextModule.context: Context
  get() = ApplicationContextModule_ProvideContextFactory.provideContext(this)

/**
 * Holds the application context module and every provider field, passing itself both to the
 * provider factory and to the component holders.
 */
class AppComponent(
  @JvmField val contextModule: ApplicationContextModule) : ActivityBaseInjector() {
  // The same object as this, kept as a value the builder methods hand to new holders.
  val self: AppComponent = this

  // Id 1 yields the CurrentTimeProvider clock; AndroidPrefs (id 0) and SecuredPreferences (id 27)
  // read time through this field.
  @JvmField var timeProvider: Provider<() -> Long> = DaggerProviders.provider(this,  1) 

  // The number passed with each field matches the branch of SwitchingProvider.get that builds its
  // type, here branch 0 for AndroidPrefs.
  @JvmField var prefsStoreProvider: Provider<AndroidPrefs> = DaggerProviders.provider(this,  0) 

  @JvmField var mediaManagerProvider: Provider<MediaManager> = DaggerProviders.provider(this,  2) 

  @JvmField var mediaHolderProvider: Provider<StationsMediaHolder> = DaggerProviders.provider(this,  3) 

  @JvmField var converterFactoryProvider: Provider<Converter.Factory> = DaggerProviders.provider(this,  7) 

  // Branch 6 yields a builder that has no base URL yet; only the Retrofit branch (5) adds one
  // before calling build.
  @JvmField var retrofitBuilderProvider: Provider<Retrofit.Builder> = DaggerProviders.provider(this,  6) 

  @JvmField var baseUrlProvider: Provider<HttpUrl> = DaggerProviders.provider(this,  8) 

  @JvmField var retrofitProvider: Provider<Retrofit> = DaggerProviders.provider(this,  5) 

  // End of the network chain: converter (7) and base URL (8) feed the builder (6), which feeds
  // Retrofit (5), which creates this Api (4).
  @JvmField var apiProvider: Provider<Api> = DaggerProviders.provider(this,  4) 

  @JvmField var stationsDaoProvider: Provider<StationDao> = DaggerProviders.provider(this,  9) 

  // A single Room database file backs both the station DAO (9) and the favoritable DAO (20).
  @JvmField var appDatabaseProvider: Provider<AppDatabase> = DaggerProviders.provider(this,  10) 

  @JvmField var billingClientProvider: Provider<BillingClient> = DaggerProviders.provider(this,  11) 

  @JvmField var appPrefsProvider: Provider<BitrateHelper> = DaggerProviders.provider(this,  12) 

  // Yields a ReviewController, built in branch 13 from prefs, the context and a newly created
  // FirstOpenTracker.
  @JvmField var trackSourceProvider: Provider<ReviewController> = DaggerProviders.provider(this,  13) 

  @JvmField var currentTrackRepositoryProvider: Provider<CurrentTrackRepository> = DaggerProviders.provider(this,  14) 

  @JvmField var sleepTimerViewModelProvider: Provider<SleepTimerViewModel> = DaggerProviders.provider(this,  15) 

  // The download manager (16) and the download cache (18) each take their DatabaseProvider from
  // the field below.
  @JvmField var downloadManagerProvider: Provider<DownloadManager> = DaggerProviders.provider(this,  16) 

  @JvmField var databaseProviderProvider: Provider<DatabaseProvider> = DaggerProviders.provider(this,  17) 

  @JvmField var downloadCacheProvider: Provider<Cache> = DaggerProviders.provider(this,  18) 

  @JvmField var favoritableRepositoryProvider: Provider<FavoritableRepository> = DaggerProviders.provider(this,  19) 

  @JvmField var favoritableDaoProvider: Provider<FavoriteDao> = DaggerProviders.provider(this,  20) 

  @JvmField var favoriteModelProvider: Provider<FavoriteModel> = DaggerProviders.provider(this,  21) 

  @JvmField var favoritesDaoProvider: Provider<FavoritesDao> = DaggerProviders.provider(this,  22) 

  // A separate Room file named "favorites", opened with no migrations, unlike the stations
  // database.
  @JvmField var favoritesDatabaseProvider: Provider<FavoritesDatabase> = DaggerProviders.provider(this,  23) 

  @JvmField var favoriteUseCaseProvider: Provider<FavoriteUseCase> = DaggerProviders.provider(this,  24) 

  @JvmField var podcastDownloadsUseCaseProvider: Provider<PodcastDownloadsUseCase> = DaggerProviders.provider(this,  25) 

  // Yields a PremiumUseCase built from the billing client, the context and the secured
  // preferences.
  @JvmField var billingClientWrapperProvider: Provider<PremiumUseCase> = DaggerProviders.provider(this,  26) 

  @JvmField var securedPreferencesProvider: Provider<SecuredPreferences> = DaggerProviders.provider(this,  27) 

  @JvmField var promoRepositoryProvider: Provider<PromoRepository> = DaggerProviders.provider(this,  28) 

  /** The TV screen's messages: its stations view model sends them, its app view model shows them. */
  @JvmField var tvMessagesProvider: Provider<MutableSharedFlow<String>> = DaggerProviders.provider(this,  29) 

  // The widget's repository comes from provideStationsRepository, so it is a new instance rather
  // than one held by a provider field.
  override fun injectMusicWidget(widget: MusicWidget) {
    widget.mediaManager = mediaManagerProvider.get()
    widget.prefsStore = prefsStoreProvider.get()
    widget.stationsRepository = provideStationsRepository()
    widget.mediaHolder = mediaHolderProvider.get()
  }

  // The same prefs provider feeds both the FirstOpenTracker and simpleStorage.
  override fun injectRecordApp(recordApp: RecordApp) {
    recordApp.firstOpenTracker = FirstOpenTracker(prefsStoreProvider.get())
    recordApp.mediaManager = mediaManagerProvider.get()
    recordApp.simpleStorage = prefsStoreProvider.get()
    recordApp.mediaHolder = mediaHolderProvider.get()
  }

  // Each call returns a new holder wrapping this component.
  override fun retainedComponentBuilder(): SingletonHolder = SingletonHolder(self)

  override fun serviceComponentBuilder(): ServiceComponentHolder = ServiceComponentHolder(self)

  // No flags are declared, so the result is an empty immutable set.
  override fun getFlags(): Set<Boolean> = ImmutableSet.of()

  // Each read goes through provideStationsRepository, so two reads return two distinct repository
  // objects.
  override val stations: StationsRepository
    get() = provideStationsRepository()

  // Wires a new StationsRemote over the Api together with the station DAO, the prefs and the
  // context; nothing is cached, so every caller, branch 3 included, gets its own remote and
  // repository.
  fun provideStationsRepository(): StationsRepository {
      val apiVal: Api = apiProvider.get()
      val remoteVal = StationsRemote(apiVal)
      val stationsDaoVal: StationDao = stationsDaoProvider.get()
      val prefsStoreVal: AndroidPrefs = prefsStoreProvider.get()
      val contextVal: Context = contextModule.context 
      return StationsRepository(remoteVal, stationsDaoVal, prefsStoreVal, contextVal)
  }

  // Builds the binding selected by the id the provider was created with.
  class SwitchingProvider<T : Any>(
    val singletonCImpl: AppComponent,
    val id: Int
  ) : Provider<T> {
    /**
     * Each branch reads its dependencies from the component's fields at call time. The cast to T
     * is unchecked, so a field whose declared type does not match its id's branch fails only where
     * the value is used, with ClassCastException.
     */
    override fun get(): T {
      return when (id) {
            0 -> {
        val contextVal: Context = singletonCImpl.contextModule.context 
        val timeProviderVal: () -> Long = singletonCImpl.timeProvider.get()
        AndroidPrefs(contextVal, timeProviderVal)  as T
        }
            // Returns the CurrentTimeProvider object itself as the () -> Long clock.
            1 -> CurrentTimeProvider as T
            2 -> {
        val contextVal: Context = singletonCImpl.contextModule.context 
        MediaManager(contextVal)  as T
        }
            // Takes a freshly built StationsRepository rather than one shared through a provider
            // field.
            3 -> {
        val mediaManagerVal: MediaManager = singletonCImpl.mediaManagerProvider.get()
        val stationsRepositoryVal = singletonCImpl.provideStationsRepository()
        StationsMediaHolder(mediaManagerVal, stationsRepositoryVal) as T
        }
            4 -> {
        val retrofitVal: Retrofit = singletonCImpl.retrofitProvider.get()
        retrofitVal.create(Api::class.java)  as T
        }
            // Joins the builder from 6 with the URL from 8. Retrofit's build throws
            // IllegalStateException when no base URL is set, so this branch is where the chain
            // becomes usable.
            5 -> {
        val builderVal: Retrofit.Builder = singletonCImpl.retrofitBuilderProvider.get()
        val baseUrlVal: HttpUrl = singletonCImpl.baseUrlProvider.get()
        builderVal.baseUrl(baseUrlVal).build()  as T
        }
            6 -> {
        val converterFactoryVal: Converter.Factory = singletonCImpl.converterFactoryProvider.get()
        // addStetho runs on the OkHttp builder before build, so whatever it configures becomes
        // part of the client Retrofit uses.
        val okHttpClientBuilderVal = OkHttpClient.Builder()
        okHttpClientBuilderVal.addStetho()
        Retrofit.Builder()
            .addConverterFactory(converterFactoryVal)
            .client(okHttpClientBuilderVal.build()) as T
        }
            7 -> {
        // The naming policy maps a field such as currentTrack to the JSON key current_track.
        // java.util.Date fields are parsed by Gson's own default Date adapter.
        val gsonVal = GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create()
        GsonConverterFactory.create(gsonVal) as T
        }
            // toHttpUrl throws IllegalArgumentException unless the api_base_url resource is a
            // well-formed http or https URL. Retrofit's baseUrl also rejects a path that does not
            // end in a slash, so a path such as /api/ passes while /api fails.
            8 -> singletonCImpl.contextModule.context.getString(su.lornero.record.R.string.api_base_url).toHttpUrl() as T
            9 -> {
        val appDatabaseVal: AppDatabase = singletonCImpl.appDatabaseProvider.get()
        appDatabaseVal.stationDao()  as T
        }
            // Room runs the registered steps in order when it opens an older file; for example, a
            // file at version 3 reaches 8 through 3->4, 4->5, the 5->6 auto-migration, 6->7 and
            // 7->8. A new schema version needs its own step here, or Room fails to open files
            // still at the old version.
            10 -> {
        val contextVal: Context = singletonCImpl.contextModule.context 
        val applicationContextVal: Context = contextVal.applicationContext
        Room.databaseBuilder(applicationContextVal, AppDatabase::class.java, "stations")
            .addCallback(AppDatabaseCallback(contextVal))
            .addMigrations(StationMigrations.MIGRATION_1_2)
            .addMigrations(StationMigrations.MIGRATION_2_3)
            .addMigrations(StationMigrations.MIGRATION_3_4)
            .addMigrations(StationMigrations.MIGRATION_4_5)
            // 5 -> 6 is the auto-migration (Migration5To6) that AppDatabase_Impl adds itself.
            .addMigrations(StationMigrations.MIGRATION_6_7)
            .addMigrations(StationMigrations.MIGRATION_7_8)
            .build()  as T
        }
            // Every run of this branch first reports the billing SDK's name and platform, with the
            // app's package name, to SdkAnalytics, then builds the client.
            11 -> {
        val contextVal: Context = singletonCImpl.contextModule.context 
        val packageNameVal: String = contextVal.packageName
        SdkAnalytics.report(contextVal, packageNameVal,
            SdkInfo("ru.rustore.sdk:billingclient", "1.1.1", "kotlin"))
        BillingClientImpl(contextVal, false)  as T
        }
            12 -> {
        val prefsStoreVal: AndroidPrefs = singletonCImpl.prefsStoreProvider.get()
        BitrateHelper(prefsStoreVal) as T
        }
            13 -> {
        val prefsStoreVal: AndroidPrefs = singletonCImpl.prefsStoreProvider.get()
        val contextVal: Context = singletonCImpl.contextModule.context 
        val usageAnalyticsVal = FirstOpenTracker(singletonCImpl.prefsStoreProvider.get())
        ReviewController(prefsStoreVal, contextVal, usageAnalyticsVal) as T
        }
            14 -> {
        val apiVal: Api = singletonCImpl.apiProvider.get()
        CurrentTrackRepository(CurrentTrackRemote(apiVal)) as T
        }
            15 -> {
        val mediaManagerVal: MediaManager = singletonCImpl.mediaManagerProvider.get()
        SleepTimerViewModel(mediaManagerVal)  as T
        }
            16 -> {
        val contextVal: Context = singletonCImpl.contextModule.context 
        val databaseProviderVal: DatabaseProvider = singletonCImpl.databaseProviderProvider.get()
        val downloadCacheVal: Cache = singletonCImpl.downloadCacheProvider.get()
        // The executor runs each download task directly on whichever thread calls execute, and at
        // most 3 downloads run in parallel.
        val downloadManagerVal = DownloadManager(contextVal, databaseProviderVal, downloadCacheVal,
            DefaultHttpDataSource.Factory(), Executor { it.run() })
        downloadManagerVal.maxParallelDownloads = 3
        downloadManagerVal  as T
        }
            17 -> {
        val contextVal: Context = singletonCImpl.contextModule.context 
        StandaloneDatabaseProvider(contextVal)  as T
        }
            18 -> {
        val contextVal: Context = singletonCImpl.contextModule.context 
        val databaseProviderVal: DatabaseProvider = singletonCImpl.databaseProviderProvider.get()
        // mkdir creates only the last directory level, which is enough because filesDir is the
        // parent.
        val downloadDirVal = File(contextVal.filesDir, "downloads")
        if (!downloadDirVal.exists()) {
            downloadDirVal.mkdir()
        }
        // NoOpCacheEvictor never removes entries, so downloaded media stay until removed
        // explicitly. ExoPlayer's SimpleCache refuses a second live instance on the same folder,
        // so running this branch twice without releasing the first one throws.
        SimpleCache(downloadDirVal, NoOpCacheEvictor(), databaseProviderVal)  as T
        }
            19 -> {
        val favoritableDaoVal: FavoriteDao = singletonCImpl.favoritableDaoProvider.get()
        FavoritableRepository(favoritableDaoVal) as T
        }
            20 -> {
        val appDatabaseVal: AppDatabase = singletonCImpl.appDatabaseProvider.get()
        appDatabaseVal.favoritableDao()  as T
        }
            // FavoriteModel reads through the separate favorites database, not the stations one.
            21 -> {
        val favoritesDaoVal: FavoritesDao = singletonCImpl.favoritesDaoProvider.get()
        FavoriteModel(favoritesDaoVal)  as T
        }
            22 -> {
        val favoritesDatabaseVal: FavoritesDatabase = singletonCImpl.favoritesDatabaseProvider.get()
        favoritesDatabaseVal.favoritesDao()  as T
        }
            23 -> {
        val contextVal: Context = singletonCImpl.contextModule.context 
        val applicationContextVal: Context = contextVal.applicationContext
        Room.databaseBuilder(applicationContextVal, FavoritesDatabase::class.java, "favorites").build()  as T
        }
            24 -> {
        val mediaManagerVal: MediaManager = singletonCImpl.mediaManagerProvider.get()
        val favoriteModelVal: FavoriteModel = singletonCImpl.favoriteModelProvider.get()
        FavoriteUseCase(mediaManagerVal, favoriteModelVal) as T
        }
            25 -> {
        val downloadManagerVal: DownloadManager = singletonCImpl.downloadManagerProvider.get()
        PodcastDownloadsUseCase(downloadManagerVal) as T
        }
            26 -> {
        val billingClientVal: BillingClient = singletonCImpl.billingClientProvider.get()
        val contextVal: Context = singletonCImpl.contextModule.context 
        val securedPreferencesVal: SecuredPreferences = singletonCImpl.securedPreferencesProvider.get()
        PremiumUseCase(contextVal, billingClientVal, securedPreferencesVal)  as T
        }
            27 -> {
        val contextVal: Context = singletonCImpl.contextModule.context 
        val timeProviderVal: () -> Long = singletonCImpl.timeProvider.get()
        SecuredPreferences(contextVal, timeProviderVal)  as T
        }
            28 -> {
        val prefsStoreVal: AndroidPrefs = singletonCImpl.prefsStoreProvider.get()
        PromoRepository(prefsStoreVal) as T
        }
            // The flow has no replay or extra buffer, so emit suspends until every subscriber has
            // taken the value. Values sent while nothing collects are dropped, so the TV screen
            // must already be collecting before messages go out.
            29 -> MutableSharedFlow<String>() as T
            else -> throw AssertionError(id)
      }
    }
  }
}

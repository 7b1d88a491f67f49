package app.di2;

import app.startup.AppEntryPoint;
import app.stations.SingletonEntryPoint;

/**
 * Groups the application-scope interfaces, including the RecordAppInjector that RecordAppBase
 * casts to.
 */
public abstract class ActivityBaseInjector implements th.a_2.a_3,
    wh.c_2.a_2, wh.h_2.a_2, zh.a_2,
    RecordAppInjector, SingletonEntryPoint, AppEntryPoint {

}

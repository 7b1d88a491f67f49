package app.di2;

/**
 * Groups the activity-scope interfaces that MainActivityComponent implements.
 */
public abstract class ActivityInjector implements vh.a_2.a_3, wh.f_2.a_2, zh.a_2, MainActivityInjector {

}

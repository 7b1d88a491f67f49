package app.di2;

/**
 * Groups the retained-scope interfaces that ActivityRetainedComponent implements.
 */
public abstract class RetainedInjector implements sh.a_2,
        wh.a_2.a_3, wh.c_2.c_3, zh.a_2 {

}

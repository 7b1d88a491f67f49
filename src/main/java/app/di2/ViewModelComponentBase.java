package app.di2;

/**
 * Marker base with no members; subclasses supply the interface methods.
 */
public abstract class ViewModelComponentBase implements vh.b_2.c_2, zh.a_2 {
}

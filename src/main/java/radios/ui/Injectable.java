package radios.ui;

/**
 * Called at most once per BaseGenreSheetDialog instance, on the object that g() returns.
 */
public interface Injectable {

    public void inject();

}

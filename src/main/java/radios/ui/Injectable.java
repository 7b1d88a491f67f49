package radios.ui;

/**
 * Called at most once per BaseGenreSheetDialog instance, on the object that generatedComponent()
 * returns.
 */
public interface Injectable {

    public void inject();

}

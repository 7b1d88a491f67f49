package app.fragment2;

import androidx.fragment.app.FragmentManager;

/**
 * Контейнер фрагментов.
 */
public interface FragmentHost {

    /**
     * Менеджер фрагментов фрагмента.
     *
     * @return {@link FragmentManager}
     */
    FragmentManager getFragmentManager();

    /**
     * Asks the host to refresh; takes no arguments and returns nothing.
     */
    void refresh();

}

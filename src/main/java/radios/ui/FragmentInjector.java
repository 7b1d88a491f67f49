/*
 * Injection target that BaseRadiosFragment calls once with itself on attach.
 */
package radios.ui;

import su.lornero.record.radios.RadiosFragment;

public interface FragmentInjector {

    public void injectFragment(RadiosFragment fragment);
}

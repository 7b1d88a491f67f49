package radios.ui;

import su.lornero.record.radios.RadiosFragment;

public final class RadiosClickListener extends i9.c_2 {

    public final RadiosFragment fragment;

    public RadiosClickListener(RadiosFragment radiosFragment) {
        fragment = radiosFragment;
    }

    /**
     * Ignores the event and always passes os.b_2.a to the header adapter.
     */
    @Override
    public final void e(i9.j_2 adEvent) {
        fragment.getHeaderAdapter().c(os.b_2.a);
    }
}

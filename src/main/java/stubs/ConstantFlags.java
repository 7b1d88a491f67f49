/*
 * FeatureFlags with fixed answers: the second and fifth flags are always false, and the other
 * seven are always true.
 */
package stubs;

import features.FeatureFlags;

public final class ConstantFlags implements FeatureFlags {
    @Override
    public final Boolean isFirstEnabled() {
        return Boolean.TRUE;
    }

    @Override
    public final Boolean isSecondEnabled() {
        return Boolean.FALSE;
    }

    @Override
    public final Boolean isThirdEnabled() {
        return Boolean.TRUE;
    }

    @Override
    public final Boolean isFourthEnabled() {
        return Boolean.TRUE;
    }

    @Override
    public final Boolean isFifthEnabled() {
        return Boolean.FALSE;
    }

    @Override
    public final Boolean isSixthEnabled() {
        return Boolean.TRUE;
    }

    /**
     * Does nothing, so the answers stay the same after a reset.
     */
    @Override
    public final void reset() {
    }

    @Override
    public final Boolean isSeventhEnabled() {
        return Boolean.TRUE;
    }

    @Override
    public final Boolean isEighthEnabled() {
        return Boolean.TRUE;
    }

    @Override
    public final Boolean isNinthEnabled() {
        return Boolean.TRUE;
    }
}

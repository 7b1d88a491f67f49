/*
 * Translates a deeplink outcome into a finish code and an optional message string resource. Both
 * methods key on ordinal() alone, so reordering the outcome values changes what each one maps to.
 */
package app.deeplink.factory;

import kotlin.NoWhenBranchMatchedException;

import ru.melrano.sdakit.paylibnative.api.entity.WelritecFinishCode;
import ru.melrano.sdakit.paylibnative.ui.screens.deeplinkresult.c_2;

import su.lornero.record.R;

public final class DeeplinkResultMapper {
    /**
     * Ordinals 0 through 4 map one-to-one onto the five codes. Any higher ordinal throws
     * NoWhenBranchMatchedException until a case is added here.
     */
    public static final WelritecFinishCode toFinishCode(c_2 deeplinkOutcome) {
        switch (deeplinkOutcome.ordinal()) {
            case 0:
                return WelritecFinishCode.SUCCESSFUL_PAYMENT;
            case 1:
                return WelritecFinishCode.CLOSED_BY_USER;
            case 2:
                return WelritecFinishCode.UNHANDLED_FORM_ERROR;
            case 3:
                return WelritecFinishCode.RESULT_UNKNOWN;
            case 4:
                return WelritecFinishCode.PAYMENT_TIMEOUT;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    // Returns the message string resource for the outcome, or -1 when there is none
    public static final int getErrorMessageRes(c_2 deeplinkOutcome) {
        // Starting at -1 means ordinal 0, which toFinishCode treats as a successful payment, gets
        // no message.
        int resId = -1;
        int ordinal = deeplinkOutcome.ordinal();
        if (ordinal != 0) {
            // Ordinals 2 and 4 fall through to this generic error. For example, 4 skips the 1, 2
            // and 3 checks and returns it. Ordinal 1 overrides it with the cancellation text.
            resId = R.string.welritec_native_payment_unknown_error;
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal == 3) {
                        return R.string.welritec_native_payment_unknown_deeplink;
                    }
                    // Only ordinals beyond 4 reach -1 here.
                    if (ordinal != 4) {
                        return -1;
                    }
                }
                return resId;
            }
            resId = R.string.welritec_native_payment_cancelled_by_user;
        }
        return resId;
    }
}

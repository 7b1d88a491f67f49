/*
 * Enumerates check-payment error cases, each holding four display values. The constructor derives
 * the description and action from a flags argument instead of taking them directly.
 */
package ru.rustore.sdk.billingclient.presentation.state;

import checkpayment.CheckPaymentErrorCompanion;

public enum CheckPaymentError {
    NOT_INSTALLED(2131952105, 2131952104, 2131952103, 4),
    OUTDATED(2131952108, 2131952107, 2131952106, 4),
    USER_UNAUTHORIZED(2131952115, 2131952114, 2131952113, 4),
    USER_BANNED(2131952111, 2131952112, null, 8),
    APPLICATION_BANNED(2131952111, 2131952109, null, 8),
    ERROR(2131952111, 2131952110, null, 8);

    public static final CheckPaymentErrorCompanion companion = new CheckPaymentErrorCompanion();
    public final int titleResId;
    public final int messageResId;
    public final Integer descriptionResId;
    public final Integer actionResId;

    CheckPaymentError(int titleResId, int messageResId, Integer actionResId, int flags) {
        // flag 4 picks the description resource, flag 8 drops the action
        Integer otherDescriptionResId = 2131951684;
        // Example: NOT_INSTALLED passes 4, so its description becomes 2131951700, while
        // USER_BANNED passes 8 and falls back to 2131951684.
        Integer description = (flags & 4) != 0 ? Integer.valueOf(2131951700) : otherDescriptionResId;
        // Flag-8 constants already pass null, so their action stays null either way.
        Integer action = (flags & 8) != 0 ? null : actionResId;
        this.titleResId = titleResId;
        this.messageResId = messageResId;
        this.descriptionResId = description;
        this.actionResId = action;
    }
}

/*
 * Attaches a suppressed exception to its cause, calling Throwable.addSuppressed when the Android
 * API level is 19 or higher or unknown, and otherwise deferring to the PlatformSupport base
 * behavior. The level is read reflectively once, when SdkVersion is first used.
 */
package error.suppression

import platform.PlatformSupport

/**
 * Safe strategy to suppress exceptions.
 */
internal open class SafeSuppressionStrategy : PlatformSupport() {
    final override fun addSuppressedException(cause: Throwable, exception: Throwable) {
        val sdkInt = SdkVersion.sdkInt
        // Unknown SDK version or API 19 and above
        if (sdkInt == null || sdkInt >= 19) {
            cause.addSuppressed(exception)
        } else {
            // For example, sdkInt 16 takes this path.
            super.addSuppressedException(cause, exception)
        }
    }

    object SdkVersion {
        val sdkInt: Int?

        init {
            sdkInt = try {
                // If the class or field is absent, the exception is caught and the level becomes
                // null.
                Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as Int
            } catch (e: Throwable) {
                null
            }.let {
                // Non-positive values are treated as unknown
                if (it == null || it <= 0) {
                    null
                } else {
                    it
                }
            }
        }
    }
}

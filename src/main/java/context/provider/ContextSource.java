package context.provider;

import android.content.Context;

/** Component dependency for accessing android Context. */
public interface ContextSource {
/**
 * Queried on every ContextProvider.getContext call; the value is not cached.
 */
Context provideContext();
}

/*
 * Supplies a Context read from the ContextSource on each call and passed to h.a_2.f before it is
 * returned, plus a component cast from a provider set once at construction.
 */
package context.provider;

import ai.c_2;
import ai.g_2;

import android.content.Context;

public final class ContextProvider implements iq.a_2 {
  public final ContextSource contextSource;
  
  public g_2 cachedProvider = c_2.b(jq.b_2.a_2.a);
  
  public ContextProvider(ContextSource contextSource) {
    this.contextSource = contextSource;
  }
  
  @Override public final Context getContext() {
    Context context = contextSource.provideContext();
    h.a_2.f(context);
    return context;
  }
  
  @Override public final hq.a_2 a() {
      hq.a_2 component = (hq.a_2) cachedProvider.get();
      return component;
  }
}

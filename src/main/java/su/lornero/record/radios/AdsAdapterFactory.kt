package su.lornero.record.radios

import app.ads.adapter.AdsAdapter

/**
 * Stateless factory; every call returns a new AdsAdapter, never a shared one.
 */
private object AdsAdapterFactory : () -> AdsAdapter {
  override fun invoke(): AdsAdapter {
    return AdsAdapter()
  }
}

/*
 * Builds a callback that calls q() on the sleep timer, skipping null.
 */
package su.lornero.record.di

import su.lornero.mediaservice.PlaybackManager

private fun sleepTimerStopAction(playbackManager: PlaybackManager): () -> Unit = { playbackManager.sleepTimer?.q() }

/*
 * Narrows a state flow of result resources to its Content values, so downstream code runs only
 * once a result exists. Because the source is a StateFlow, collection never completes on its own
 * and an equal value is not delivered twice in a row.
 */
package ru.melrano.sdakit.paylibnative.ui.widgets.card

import app.payment.model.Resource2
import app.payment.model.ResultInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

internal class ResultStateFlow(private val source: StateFlow<Resource2<ResultInfo>>) : Flow<Resource2<ResultInfo>> {
    override suspend fun collect(collector: FlowCollector<Resource2<ResultInfo>>) {
        source.collect(SuccessStateCollector(collector))
    }

    internal class SuccessStateCollector(private val downstream: FlowCollector<Resource2<ResultInfo>>) : FlowCollector<Resource2<ResultInfo>> {
        override suspend fun emit(resource: Resource2<ResultInfo>) {
            // Only Content results are forwarded; every other Resource2 state is dropped silently.
            if (resource is Resource2.Content<*>) {
                downstream.emit(resource)
                return
            }
            return
        }
    }
}

/*
 * Keeps the payment-way items shown in a widget, plus a loading state and button actions, as flows
 * for the UI to collect. On construction it subscribes in the given scope to three upstream flows,
 * turning statuses into loading states and forwarding button events. initTorlaNorViewModel loads
 * items under a mutex, reports the available methods to the dispatcher, publishes the list and
 * picks a selected way. observeSelectedWidget reloads the list whenever that selection changes,
 * and resetState clears it.
 */
package ru.melrano.sdakit.paylibnative.ui.widgets.torlanor

import buttonevents.PaymentButtonEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import loadingstate.LoadingState
import app.payment.state.ActionDispatcher
import app.payment.state.PaymentEvent
import paymentmethods.mapToPaymentMethods
import paymentwayitem.PaymentWayItem
import paymentwaystatus.PaymentWayStatus
import ru.melrano.sdakit.paylibnative.ui.common.view.PaymentButtonAction
import widgetstatus.WidgetStatus

internal class TorlaNorWidgetHandlerImpl(
    private val dispatcher: ActionDispatcher,
    private val scope: CoroutineScope,
    private val selectedWayHolder: SelectedPaymentWayHolder,
    private val paymentWayStatuses: Flow<PaymentWayStatus>,
    private val buttonEvents: Flow<PaymentButtonEvent>,
    private val widgetStatuses: Flow<WidgetStatus>,
    private val widgetsProvider: suspend (TorlaNorWidget.PaymentWayType?) -> List<PaymentWayItem>,
) {

    /**
     * Shared flow without replay, so values emitted before a collector subscribes are lost.
     */
    val loadingState = MutableSharedFlow<LoadingState>()

    /**
     * Holds the latest list; assigning an equal list does not notify collectors again.
     */
    val widgetsState = MutableStateFlow<List<PaymentWayItem>>(emptyList())

    val buttonActions = MutableSharedFlow<PaymentButtonAction>()

    /**
     * Written only under the mutex in initTorlaNorViewModel and used to build the available
     * methods sent to the dispatcher.
     */
    private var widgetNames = emptyList<TorlaNorWidget.PaymentWayType?>()

    private val mutex = Mutex()

    init {
        initSubscriptions()
    }

    fun initTorlaNorViewModel() {
        scope.launch {
            // Serializes overlapping init calls so that the names, the dispatch and the selection
            // all come from one load.
            mutex.withLock {
                val widgets = getWidgetsList(selectedWayHolder.observeSelectedWay().value)
                widgetNames = widgets.map { it.type }
                dispatcher.dispatch(
                    PaymentEvent.PaySheetPaymentAvailableMethods(mapToPaymentMethods(widgetNames))
                )
                setSelectedWidgets(widgets)

                // Fall back to the first way when none is marked as selected.
                val selected = widgets.firstOrNull { it.isSelected } ?: widgets.firstOrNull()
                // For example, items [A, B(selected)] select B, [A, B] with none selected selects
                // A, and an empty list selects nothing.
                selected?.type?.let { selectedWayHolder.selectWay(it) }

                widgetsState.emit(widgets)
            }
        }
    }

    private fun initSubscriptions() {
        paymentWayStatuses.onEach { status ->
            when (status) {
                is PaymentWayStatus.Loading -> loadingState.emit(LoadingState.Loading)
                is PaymentWayStatus.Loaded -> loadingState.emit(LoadingState.Loaded)
                is PaymentWayStatus.Error -> {
                    loadingState.emit(LoadingState.Error(status.error))
                    // An error also returns the button to Ready in addition to reporting the error
                    // state.
                    buttonActions.emit(PaymentButtonAction.Ready)
                }
            }
        }.launchIn(scope)

        buttonEvents.onEach {
            buttonActions.emit(it.action)
        }.launchIn(scope)

        widgetStatuses.onEach { status ->
            when (status) {
                is WidgetStatus.Loading -> loadingState.emit(LoadingState.Loading)
                is WidgetStatus.Loaded -> loadingState.emit(LoadingState.Loaded)
                is WidgetStatus.Error -> {
                    loadingState.emit(LoadingState.Error(status.error))
                    buttonActions.emit(PaymentButtonAction.Ready)
                }
            }
        }.launchIn(scope)
    }

    fun observeSelectedWidget() {
        selectedWayHolder.observeSelectedWay().onEach {
            // Each emitted selection replaces the whole list with the provider's result for that
            // type, and every call adds another collector.
            widgetsState.value = getWidgetsList(it)
        }.launchIn(scope)
    }

    fun resetState() {
        scope.launch {
            widgetsState.value = emptyList()
            // Runs after the list is cleared, inside the same coroutine.
            buttonActions.emit(PaymentButtonAction.Initial)
        }
    }

    private suspend fun getWidgetsList(type: TorlaNorWidget.PaymentWayType?): List<PaymentWayItem> {
        return widgetsProvider(type)
    }

    private fun setSelectedWidgets(widgets: List<PaymentWayItem>) {
        widgetsState.value = widgets
    }
}

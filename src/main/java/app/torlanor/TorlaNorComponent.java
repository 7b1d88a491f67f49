package app.torlanor;

import kotlinx.coroutines.flow.StateFlowImpl;

import app.home.HomeStateHolder;
import app.payment.async.PaymentRepository;

import animation.PlayerStateHolder;

import analytics.PaymentAnalytics;

import formatting.PaymentFormatter;

import mapping.PaymentWaysMapper;

import ru.melrano.sdakit.paylibnative.ui.widgets.torlanor.e_2;

/**
 * Extends e_2 and exposes the dependencies the payment-ways screen reads, including the state flow
 * that TorlaNorStateSource also provides.
 */
public interface TorlaNorComponent extends e_2 {
    HomeStateHolder getInteractor();

    PaymentWaysMapper getMapper();

    PaymentRepository getRepository();

    PaymentAnalytics getAnalytics();

    PaymentFormatter getFormatter();

    PlayerStateHolder getResolver();

    StateFlowImpl getState();
}

package app.session;

import logging.LoggerFactory;

/**
 * Поставщик зависимостей для сессии.
 */
public interface SessionProvider {

    /**
     * Возвращает фабрику логгеров.
     *
     * @return {@link LoggerFactory}
     */
    LoggerFactory getLoggerFactory();

}

package app.network2;

import network.ResponseMeta;

/**
 * Исполнитель запроса к серверу.
 *
 * @param <TResponse> контракт ответа сервера.
 */
public interface RequestExecutor<TResponse> {

    /**
     * Осуществляет запрос к серверу.
     *
     * @param meta параметры запроса к серверу.
     *
     * @return контракт ответа сервера.
     */
    TResponse execute(final ResponseMeta meta);

}

package com.lorvavo.httplibrary.model;

/**
 * Receives the parsed answer of a request.
 */
public interface IRequest<T> {

    void request(T reg);

}
